/*
 * Turns each NewsData entry into an activity_news_items row showing its date and title, inflating
 * a new row for every position. The row has two tap targets: a read-more image that opens the
 * entry's URL through BrowserAction, and a share image that hands a formatted message to
 * ShareAction.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.model.NewsData;

/**
 * NewsArrayAdapter class.
 * 
 *
 */
public class NewsArrayAdapter extends ArrayAdapter<NewsData> {
	private final Context context;
	private final List<NewsData> values;
	
	/**
	 * NewsArrayAdapter
	 * 
	 * @param context
	 * @param values
	 */
	public NewsArrayAdapter(Context context, List<NewsData> values) {
		super(context, R.layout.activity_news_items, values);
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
		NewsData newsData = values.get(position);
		
		String date = newsData.getNewsDate();
		String title = newsData.getNewsTitle();
		String url = newsData.getUrl();

		View rowView = inflater.inflate(R.layout.activity_news_items, parent, false);

		TextView newsDate = (TextView) rowView.findViewById(R.id.news_date_eweb);
		newsDate.setText(date);
		
		TextView newsTitle = (TextView) rowView.findViewById(R.id.news_title_eweb);
		newsTitle.setText(title);
		
		ImageView viewNews = (ImageView) rowView.findViewById(R.id.read_more_eweb);
		viewNews.setOnClickListener(new BrowserAction("eweb", "eWeb", title, url));
		
		ImageView shareNews = (ImageView) rowView.findViewById(R.id.share_eweb);
		// The share_news resource is formatted with the title once by getString. The result is
		// then run through MessageFormat with the title as argument {0}, so a {0} left in the text
		// is also replaced by the title. MessageFormat treats single quotes as quote marks, so
		// apostrophes in that text do not pass through unchanged.
		String messagePattern = context.getString(R.string.share_news, title);
		String messageFmt = MessageFormat.format(messagePattern, title);
		shareNews.setOnClickListener(new ShareAction(context, title, messageFmt));
		
		return rowView;
	}
}
