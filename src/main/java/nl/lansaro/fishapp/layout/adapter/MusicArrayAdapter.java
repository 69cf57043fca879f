/*
 * Binds each AlbumLayoutEnum value to an activity_music_items row for a list view. The row shows
 * the value's cover drawable, title and year, and a click on the row runs the listener that the
 * value supplies.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.AlbumLayoutEnum;

/**
 * MusicArrayAdapter class.
 * 
 *
 */
public class MusicArrayAdapter extends ArrayAdapter<AlbumLayoutEnum> {
	private final Context context;
	/**
	 * This is the same list given to the superclass. getView reads from it by position, so
	 * position must stay below its size.
	 */
	private final List<AlbumLayoutEnum> values;
	
	/**
	 * MusicArrayAdapter
	 * 
	 * @param context
	 * @param values
	 */
	public MusicArrayAdapter(Context context, List<AlbumLayoutEnum> values) {
		super(context, R.layout.activity_music_items, values);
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
		
		View rowView;
		
		// Reusing convertView is safe because every view in the row, including the row's click
		// listener, is overwritten below.
		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = inflater.inflate(R.layout.activity_music_items, parent, false); 
		}
		
		AlbumLayoutEnum albumData = values.get(position);
		
		ImageView cover = (ImageView) rowView.findViewById(R.id.album_thumb);
		cover.setImageResource(albumData.getDrawable());
		
		TextView albumTitle = (TextView) rowView.findViewById(R.id.album_title);
		albumTitle.setText(albumData.getTitle());
		
		TextView albumYear = (TextView) rowView.findViewById(R.id.album_year);
		albumYear.setText(albumData.getYear());
		
		rowView.setOnClickListener(albumData.getAction());
				
		return rowView;
	}
}
