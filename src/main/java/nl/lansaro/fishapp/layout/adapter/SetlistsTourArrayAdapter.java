/*
 * Shows the setlists of one tour using the activity_setlists_items layout. The tour_year view
 * holds each setlist's date and the tour_title view holds its tracks, one per line. Rows reuse
 * convertView and have no click listener.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.SetlistsTourData;

/**
 * SetlistsTourArrayAdapter class.
 * 
 *
 */
public class SetlistsTourArrayAdapter extends ArrayAdapter<SetlistsTourData.Setlists> {
	
	protected final Context context;
	
	/**
	 * Items are read from this list by position, so position must stay below its size.
	 */
	protected List<SetlistsTourData.Setlists> values;
	
	/**
	 * SetlistsTourArrayAdapter
	 * 
	 * @param context
	 * @param values
	 */
	public SetlistsTourArrayAdapter(Context context, List<SetlistsTourData.Setlists> values) {
		super(context, R.layout.activity_setlists_items, values);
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
		
		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = inflater.inflate(R.layout.activity_setlists_items, parent, false); 
		}
		
		SetlistsTourData.Setlists setlistsData = values.get(position);
		
		String date = setlistsData.getDate();

		TextView tourDateView = (TextView) rowView.findViewById(R.id.tour_year);
		
		tourDateView.setText(date);
		
		// The text starts with a newline and each track is followed by one. Tracks "Intro" and
		// "Finale" give "\nIntro\nFinale\n", and an empty track list leaves only the single
		// newline.
		StringBuffer buffer = new StringBuffer();
		buffer.append('\n');
	
		for (String track : setlistsData.getTracks()) {
			buffer.append(track);
			buffer.append('\n');
		}
		
		TextView tourTitle = (TextView) rowView.findViewById(R.id.tour_title);
		tourTitle.setText(buffer.toString());
		
		return rowView;
	}
}
