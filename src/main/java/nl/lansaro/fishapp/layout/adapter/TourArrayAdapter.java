/*
 * Turns each TourData entry into a tour row showing the date, the venue with a country flag, a
 * tickets link and a share button. The date text gets a comma after its first word, and that same
 * text is parsed to decide whether the gig falls on today. If it does, the row replaces its date
 * with a now-playing label, shows a chat button and gets a darker background. Missing or "TBC"
 * venues fall back to a not-available flag and label, with no map action.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.action.social.GoogleMapsAction;
import nl.lansaro.fishapp.action.social.MyEkhoAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.model.TourData;
import nl.lansaro.fishapp.util.CountryEnum;
import nl.lansaro.fishapp.util.Utils;

public class TourArrayAdapter extends ArrayAdapter<TourData> {

	private final Context context;
	private final List<TourData> values;
	
	public TourArrayAdapter(Context context, List<TourData> values) {
		super(context, R.layout.activity_tour_items, values);
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TourData tourData = values.get(position);
		
		String venuePlace = tourData.getVenuePlace();
		String tourDate = tourData.getTourDate();
		
		// Only the first whitespace character changes, so "Fri 12 ..." becomes "Fri, 12 ..." and
		// later spaces stay as they are.
		tourDate = tourDate.replaceFirst("\\s", ", "); // replace actual space between week day and the date
		
		String site = tourData.getTicketsSite();
		
		View rowView = inflater.inflate(R.layout.activity_tour_items, parent, false);
		TextView tdate = (TextView) rowView.findViewById(R.id.tour_date);
		tdate.setText(tourDate);
		
		TextView vplace = (TextView) rowView.findViewById(R.id.venue_place);
		ImageView vlocation = (ImageView) rowView.findViewById(R.id.venue_location);
		if (venuePlace != null && !"TBC".equalsIgnoreCase(venuePlace)) {
			// Setting flag per venue/country
			String countryName = venuePlace.substring(venuePlace.indexOf(',') + 1, venuePlace.length()).trim();
			CountryEnum country = CountryEnum.findEnumByCountry(countryName);
			vlocation.setImageResource(country.getResId());
			vplace.setText(venuePlace);
			vlocation.setOnClickListener(new GoogleMapsAction(venuePlace));
		}
		else {
			vlocation.setImageResource(CountryEnum.NA.getResId());
			vplace.setText(R.string.venue_na);
		}
		
		// Show the chat button and highlight the row when the gig is today
		Date gigDate = Utils.convertToDate(tourDate, Utils.LONG_DATE);
		if (gigDate != null) {
			Date now = Calendar.getInstance().getTime();
			// Compares the day of month, month and year in the default time zone, so any time on
			// the same calendar day counts as today.
			if (gigDate.getDate() == now.getDate() && gigDate.getMonth() == now.getMonth()
					&& gigDate.getYear() == now.getYear()) {
				ImageView chatButton = (ImageView) rowView.findViewById(R.id.chat_button);
				chatButton.setVisibility(ImageView.VISIBLE);
				chatButton.setOnClickListener(new MyEkhoAction(context));
				tdate.setText(R.string.now_playing);
				View topItemsLayout = rowView.findViewById(R.id.top_items_layout);
				topItemsLayout.setBackgroundColor(0xFF523333);
			}
		}
		
		// Getting the tickets site <View>
		ImageView ticketImg = (ImageView) rowView.findViewById(R.id.tickets_ic);
		// Both an empty and a null site hide the ticket icon instead of attaching a browser
		// action.
		if (!"".equals(site) && site != null) {
			ticketImg.setOnClickListener(new BrowserAction("tickets_site", "fish", "tickets", site));
		}
		else {
			ticketImg.setVisibility(View.GONE);
		}
		ImageView shareTour = (ImageView) rowView.findViewById(R.id.share_tour);
		// Uses the raw venue text, not the not-available label shown in the row, so a "TBC" venue
		// is shared as "TBC".
		String formatString = context.getString(R.string.share_tour, venuePlace, tourDate);
		String message = MessageFormat.format(formatString, venuePlace, tourDate);
		shareTour.setOnClickListener(new ShareAction(context, "tour", message));
		
		return rowView;
	}

}
