/*
 * Renders one activity_photographers_items row per PhotographersData, inflating a new row each
 * time. Text fields come straight from the model. The magazine name is shown underlined and opens
 * its URL through BrowserAction. The portrait loads through DownloadImageTask, and the pictures
 * image opens PhotosGalleryActivity with the photographer's name and pictures URL through
 * StartActivityFromIntent.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.StartActivityFromIntent;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.activity.PhotosGalleryActivity;
import nl.lansaro.fishapp.model.PhotographersData;
import nl.lansaro.fishapp.task.DownloadImageTask;

/**
 * PhotographersArrayAdapter class.
 * 
 *
 */
public class PhotographersArrayAdapter extends ArrayAdapter<PhotographersData> {
	private final Context context;
	private final List<PhotographersData> values;

	/**
	 * PhotographersArrayAdapter constructor.
	 * 
	 * @param context
	 * @param values
	 */
	public PhotographersArrayAdapter(Context context, List<PhotographersData> values) {
		super(context, R.layout.activity_photographers_items, values);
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
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PhotographersData photographerData = values.get(position);

		String name = photographerData.getName();
		String home = photographerData.getHome();
		String magazine = photographerData.getMagazine();
		String magazineUrl = photographerData.getMagazineUrl();
		String bio = photographerData.getBio();
		String portrait = photographerData.getPortrait();
		String url = photographerData.getPicturesUrl();

		View rowView = inflater.inflate(R.layout.activity_photographers_items, parent, false);

		TextView nameView = (TextView) rowView.findViewById(R.id.photographer_name);
		nameView.setText(name);

		TextView homeView = (TextView) rowView.findViewById(R.id.photographer_home);
		homeView.setText(home);

		TextView magazineView = (TextView) rowView.findViewById(R.id.magazine);

		// The span runs from index 0 to magazine.length(), so it underlines the whole name, for
		// example 0 to 6 for a six-letter name. The trailing 0 passes no span flags.
		SpannableString content = new SpannableString(magazine);
		content.setSpan(new UnderlineSpan(), 0, magazine.length(), 0);
		magazineView.setText(content);
		magazineView.setOnClickListener(new BrowserAction("press_site", magazine, name, magazineUrl));

		TextView bioView = (TextView) rowView.findViewById(R.id.bio);
		bioView.setText(bio);

		// The portrait field is a MessageFormat pattern whose {0} receives the dev_key string. The
		// resulting URL is what DownloadImageTask fetches into the portrait view.
		String devKey = context.getString(R.string.dev_key);
		String portraitFmt = MessageFormat.format(portrait, devKey);

		ImageView portraitView = (ImageView) rowView.findViewById(R.id.photographer_pic);
		new DownloadImageTask(portraitView).execute(portraitFmt);

		ImageView picturesView = (ImageView) rowView.findViewById(R.id.pictures);
		// Only the name and pictures URL are passed, and the gallery activity is named by its
		// class-name string.
		picturesView.setOnClickListener(new StartActivityFromIntent(PhotosGalleryActivity.class.getName(), name, url));

		return rowView;
	}
}
