/*
 * Click handler that reads the text typed into the hosting activity's message field. Unless that
 * text is empty or whitespace only, it is formatted as a message request with MyEkhoCommandFormat
 * and sent through the EkhoClient given at construction.
 */
package nl.lansaro.fishapp.action.social;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.activity.AbstractActivity;
import nl.lansaro.protocol.client.EkhoClient;
import nl.lansaro.protocol.client.MyEkhoCommandFormat;

public class SendEkhoMessageAction implements View.OnClickListener {

	private final EkhoClient ekhoClient;


	public SendEkhoMessageAction(final EkhoClient ekhoClient) {
		this.ekhoClient = ekhoClient;
	}
	
	@Override
	public void onClick(View v) {
		final Context context = v.getContext();
		final EditText messageBox = (EditText) ((AbstractActivity) context).findViewById(R.id.message);
		final String message = messageBox.getText().toString();
		
		// Only the blank check uses the trimmed text; the untrimmed message is formatted, so
		// leading and trailing spaces are kept.
		if (message != null && !"".equals(message.trim())) {
			
			final String cmdMessage = MyEkhoCommandFormat.formatMessageRequest(message);
			this.ekhoClient.sendMessage(cmdMessage, false);
		}
	}
}
