/*
 * Renders each BrandnewData item as a row with a title, a description and a link button. The
 * button's icon and click target depend on the item's action text, which is compared, ignoring
 * case, with the toString text of BrandnewActionEnum constants. Browser items open the link
 * through BrowserAction, YouTube items pass it to ChannelVideoAction, and intent items pass it to
 * StartActivityFromIntent. A fresh row is inflated on every call.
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
import nl.lansaro.fishapp.action.StartActivityFromIntent;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.action.social.ChannelVideoAction;
import nl.lansaro.fishapp.model.BrandnewData;
import nl.lansaro.fishapp.util.BrandnewActionEnum;

public class BrandnewArrayAdapter extends ArrayAdapter<BrandnewData> {

    private final Context context;
    private final List<BrandnewData> values;

    public BrandnewArrayAdapter(Context context, List<BrandnewData> values) {
        super(context, R.layout.activity_brandnew_items, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        BrandnewData brandnew = values.get(position);

        String title = brandnew.getTitle();
        String content = brandnew.getContent();
        String action = brandnew.getAction();
        String link = brandnew.getLink();

        View rowView = inflater.inflate(R.layout.activity_brandnew_items, parent, false);

        TextView titleView = (TextView) rowView.findViewById(R.id.brandnew_title);
        titleView.setText(title);

        TextView contentView = (TextView) rowView.findViewById(R.id.brandnew_description);
        contentView.setText(content);

        ImageView linkView = (ImageView) rowView.findViewById(R.id.brandnew_link);

        // action must not be null. An action that matches none of the three constants leaves the
        // link icon as the layout defines it, with no click listener.
        if (action.equalsIgnoreCase(BrandnewActionEnum.BROWSER.toString())) {

            linkView.setImageResource(R.drawable.button_site_link);
            // The link string is given to BrowserAction as its last argument, with fixed
            // "brand-new" labels.
            linkView.setOnClickListener(new BrowserAction("brand-new", "brand-new", null, link));

        } else if (action.equalsIgnoreCase(BrandnewActionEnum.YOUTUBE.toString())) {

            linkView.setImageResource(R.drawable.button_youtube);
            // The link goes in the same position where FreebaseResultsArrayAdapter passes a video
            // id.
            linkView.setOnClickListener(new ChannelVideoAction(title, link));

        } else if (action.equalsIgnoreCase(BrandnewActionEnum.INTENT.toString())) {

            linkView.setImageResource(R.drawable.button_action_link);

            // The link string is handed to StartActivityFromIntent, with "brand-new/intent" as its
            // label.
            linkView.setOnClickListener(new StartActivityFromIntent(link, "brand-new/intent", null));
        }

        return rowView;
    }
}
