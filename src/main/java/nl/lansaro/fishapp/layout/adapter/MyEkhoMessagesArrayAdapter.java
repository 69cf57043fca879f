/*
 * Builds chat-style rows for a list of MyEkhoMessageData, inflating one activity_myekho_items view
 * per message. Each row holds both a user side and a client side. Two independent flag checks on
 * the message hide one side and style the body for the other, so a message with both flags false
 * gets both treatments and one with both true gets neither. The sent date is shown converted from
 * UTC, or as "Now" when the message has none.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.PickUserEkhoLocationAction;
import nl.lansaro.fishapp.model.MyEkhoMessageData;
import nl.lansaro.fishapp.util.Utils;

/**
 * MyEkhoMessagesArrayAdapter class.
 * 
 *
 */
public class MyEkhoMessagesArrayAdapter extends ArrayAdapter<MyEkhoMessageData> {
	private final Context context;
	private final List<MyEkhoMessageData> values;

	/**
	 * MyEkhoMessagesArrayAdapter
	 * 
	 * @param context
	 * @param values
	 */
	public MyEkhoMessagesArrayAdapter(Context context, List<MyEkhoMessageData> values) {
		super(context, R.layout.activity_myekho_items, values);
		this.context = context;
		this.values = values;
	}

	/**
	 * getView method.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		MyEkhoMessageData messageData = values.get(position);

		// A fresh row is inflated on every call instead of reusing convertView. The code below
		// only ever hides views, so a recycled row could keep views hidden for an earlier message.
		View rowView = inflater.inflate(R.layout.activity_myekho_items, parent, false);

		TextView messagebody = (TextView) rowView.findViewById(R.id.message_body);
		messagebody.setText(messageData.getMessage());

		TextView userNkn = (TextView) rowView.findViewById(R.id.from_user_nkn);

		TextView clientNkn = (TextView) rowView.findViewById(R.id.from_client_nkn);

		String userDateSent = messageData.getDateSent();
		String userDateFmt;

		// A null date gives the label "Now". Otherwise the text goes to
		// Utils.convertFromUTCToLocal with the PYTHON_UTC_DATE pattern and a UTC zone.
		if (userDateSent != null) {
			TimeZone utcZone = TimeZone.getTimeZone("UTC");

			userDateFmt = Utils.convertFromUTCToLocal(userDateSent, Utils.PYTHON_UTC_DATE, utcZone);
		} else {
			userDateFmt = "Now";
		}

		TextView userSent = (TextView) rowView.findViewById(R.id.user_msg_sent);

		TextView clientSent = (TextView) rowView.findViewById(R.id.client_msg_sent);

		ImageView clientSentIcon = (ImageView) rowView.findViewById(R.id.client_msg_sent_ic);

		ImageView fromUser = (ImageView) rowView.findViewById(R.id.from_user);

		ImageView fromClient = (ImageView) rowView.findViewById(R.id.from_client);

		// Client side: the user avatar, nickname and date are hidden, and an unsent message swaps
		// the client's sent icon for ic_off.
		if (!messageData.isShowFromUser()) {
			fromUser.setVisibility(View.INVISIBLE);
			userNkn.setVisibility(View.INVISIBLE);
			userSent.setVisibility(View.GONE);

			if (!messageData.wasSent()) {
				clientSentIcon.setImageResource(R.drawable.ic_off);

			}

			clientNkn.setText(messageData.getNickName());

			clientSent.setText(userDateFmt);

			messagebody.setTextColor(0xFF006396);

			messagebody.setGravity(Gravity.RIGHT);

			messagebody.setBackgroundResource(R.drawable.shape_chat_local);

			fromClient.setFocusable(false);
		}

		// User side: the client views are hidden and the body is left-aligned on the remote shape.
		// Tapping the user avatar starts a PickUserEkhoLocationAction for the message's nickname.
		if (!messageData.isShowFromClient()) {
			fromClient.setVisibility(View.INVISIBLE);
			clientNkn.setVisibility(View.INVISIBLE);
			clientSent.setVisibility(View.GONE);
			clientSentIcon.setVisibility(View.GONE);

			userNkn.setText(messageData.getNickName());

			userSent.setText(userDateFmt);

			messagebody.setTextColor(0xFF7B6D6D);

			messagebody.setGravity(Gravity.LEFT);

			messagebody.setBackgroundResource(R.drawable.shape_chat_remote);

			PickUserEkhoLocationAction pickUserEkhoLocationAction = new PickUserEkhoLocationAction(messageData.getNickName());
			fromUser.setOnClickListener(pickUserEkhoLocationAction);

			fromUser.setFocusable(false);
		}

		return rowView;
	}
}
