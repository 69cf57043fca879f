/*
 * Shows each TweetData as a row with the user's thumbnail, name, tweet text and creation time,
 * plus reply, reply-all and retweet icons. Each icon gets its own action built from the user name,
 * and the two that quote the tweet also take its text. The thumbnail starts as a blank bitmap that
 * DownloadThumbTask replaces. The creation stamp is passed through Utils.convertFromUTCToLocal
 * before display.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.PostReplyAllTweetAction;
import nl.lansaro.fishapp.action.social.PostReplyTweetAction;
import nl.lansaro.fishapp.action.social.ReTweetAction;
import nl.lansaro.fishapp.model.TweetData;
import nl.lansaro.fishapp.task.DownloadThumbTask;
import nl.lansaro.fishapp.util.Utils;

public class TweetsArrayAdapter extends ArrayAdapter<TweetData> {

	private final Context context;
	private final List<TweetData> values;
	
	public TweetsArrayAdapter(Context context, List<TweetData> values) {
		super(context, R.layout.activity_tweets_items, values);
		
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		TweetData tweetData = values.get(position);
		
		View rowView = inflater.inflate(R.layout.activity_tweets_items, parent, false);
		
		// Download thumb
		ImageView thumb = (ImageView) rowView.findViewById(R.id.user_thumb);
		// A 48 by 48 alpha-only bitmap reserves the thumbnail size until the download task sets
		// the fetched image on this view.
		thumb.setImageBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ALPHA_8));
		
		DownloadThumbTask task = new DownloadThumbTask(context, thumb, false);
		task.execute(new String[] {tweetData.getThumbUrl()});
		
		// Tweet user
		String userName = tweetData.getTweetUser(); 
		TextView tweetUser = (TextView) rowView.findViewById(R.id.user_name);
		tweetUser.setText(userName);
		
		// Tweet itself
		String tweet = tweetData.getTweet(); 
		TextView formedTweet = (TextView) rowView.findViewById(R.id.tweet);
		formedTweet.setText(tweet);
		
		// Post reply tweet click action
		ImageView postReply = (ImageView) rowView.findViewById(R.id.post_reply);
		// A plain reply needs only the user name, while the reply-all and retweet actions below
		// also take the tweet text.
		postReply.setOnClickListener(new PostReplyTweetAction(userName));
		
		// Post reply all tweet click action
		ImageView postReplyAll = (ImageView) rowView.findViewById(R.id.post_reply_all);
		postReplyAll.setOnClickListener(new PostReplyAllTweetAction(userName, tweet));

		// Retweet click action
		ImageView retweet = (ImageView) rowView.findViewById(R.id.retweet);
		retweet.setOnClickListener(new ReTweetAction(userName, tweet));
		
		// Formed Tweet time of creation
		String fmtDate = tweetData.getCreatedAt();
		// UTC is the zone the converter is told the creation stamp is written in. The result is
		// formatted with the Utils.LONG_DATE pattern.
		TimeZone utc = TimeZone.getTimeZone("UTC");
		String date = Utils.convertFromUTCToLocal(fmtDate, Utils.LONG_DATE, utc);
		TextView formedTweetDate = (TextView) rowView.findViewById(R.id.update_time);
		formedTweetDate.setText(date);

		return rowView;
	}

}
