/*
 * Lists SetlistsData tours as activity_setlists_items rows, reusing convertView. The tour year
 * appears as a header only where the year changes, and tapping a row runs a SetlistsAction built
 * from that tour's data.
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
import nl.lansaro.fishapp.action.social.SetlistsAction;
import nl.lansaro.fishapp.model.SetlistsData;

/**
 * SetlistsArrayAdapter class.
 * 
 *
 */
public class SetlistsArrayAdapter extends ArrayAdapter<SetlistsData> {
	
	protected final Context context;
	
	/**
	 * Rows are read from this list by position, and the header check also reads the row before.
	 */
	protected List<SetlistsData> values;
	
	/**
	 * SetlistsArrayAdapter
	 * 
	 * @param context
	 * @param values
	 */
	public SetlistsArrayAdapter(Context context, List<SetlistsData> values) {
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
		
		SetlistsData setlistsData = values.get(position);
		
		String year = setlistsData.getYear();
		String title = setlistsData.getTitle();
		
		TextView tourYearView = (TextView) rowView.findViewById(R.id.tour_year);
		
		// The header shows at position 0, or when this year does not equal the previous row's.
		// Years "1999", "1999", "2000" show 1999, nothing, 2000. Visibility is set in both
		// branches, so a reused row never keeps a stale header state.
		if (position == 0) {
			tourYearView.setText(year);
			tourYearView.setVisibility(View.VISIBLE);
		} else {
			SetlistsData previousData = values.get(position - 1);
			
			String prevYear = previousData.getYear();
			
			if (!prevYear.equals(year)) {
				tourYearView.setText(year);
				tourYearView.setVisibility(View.VISIBLE);
			} else {
				tourYearView.setVisibility(View.GONE);
			}
		}
		
		TextView tourTitle = (TextView) rowView.findViewById(R.id.tour_title);
		tourTitle.setText(title);
		
		SetlistsAction setlistsAction = new SetlistsAction(setlistsData);
		
		rowView.setOnClickListener(setlistsAction);
		
		return rowView;
	}
}
