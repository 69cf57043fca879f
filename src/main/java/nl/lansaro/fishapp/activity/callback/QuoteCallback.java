/*
 * Shows a downloaded quote on an activity. It makes the quote panel visible, writes the quote text
 * and gives the share button a message built from a string resource. It holds two references: the
 * Activity is used to find views, and the Context is used for resources and the share action.
 */
package nl.lansaro.fishapp.activity.callback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.util.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteCallback implements Callback<JSONObject> {

    private final Context context;
    private final Activity view;

    public QuoteCallback(Context context, Activity view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void handle(JSONObject quoteData) {

        // The panel is revealed before parsing, so it appears even when the quote key is missing.
        RelativeLayout quoteLayout = (RelativeLayout) view.findViewById(R.id.quote_layout);
        quoteLayout.setVisibility(View.VISIBLE);

        // If the JSON has no "quote" string, getString throws and the text stays "NA", which is
        // then also the text that gets shared.
        String quote = "NA";
        try {
            quote = quoteData.getString("quote");
        } catch (JSONException e) { /* Default NA message */ }

        TextView quoteView = (TextView) view.findViewById(R.id.quote);
        quoteView.setText(quote);

        ImageView shareQuote = (ImageView) view.findViewById(R.id.share_quote);

        // The quote is passed to getString as a format argument and then again to MessageFormat.
        // The resource can therefore use either a %-style or a {0}-style placeholder.
        String messagePattern = context.getString(R.string.share_quote, quote);
        String messageFmt = MessageFormat.format(messagePattern, quote);

        shareQuote.setOnClickListener(new ShareAction(context, "quote", messageFmt));
    }

    @Override
    public void handleError(String error) { /* Not used */ }

}
