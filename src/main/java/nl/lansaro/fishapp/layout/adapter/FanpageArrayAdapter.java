/*
 * Shows fan page posts as rows. Each row has an HTML title, an HTML body whose images are fetched
 * through URLImageDrawableParser, an update time and a click that opens the post link. The adapter
 * reuses convertView when one is given, so every field of the row is set on each call and replaces
 * the previous item's content.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.BrowserAction;
import nl.lansaro.fishapp.model.FanpageItemData;
import nl.lansaro.fishapp.ui.parser.URLImageDrawableParser;
import nl.lansaro.fishapp.util.Utils;

public class FanpageArrayAdapter extends ArrayAdapter<FanpageItemData> {

    protected final Context context;
    protected List<FanpageItemData> values;

    public FanpageArrayAdapter(Context context, List<FanpageItemData> values) {
        super(context, R.layout.activity_fanpage_items, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = null;

        // A recycled row keeps no stale content, because the title, body, time and click listener
        // are all reassigned below.
        if (convertView != null) {
            rowView = convertView;
        } else {
            rowView = inflater.inflate(R.layout.activity_fanpage_items, parent, false);
        }

        FanpageItemData itemData = values.get(position);

        String title = itemData.getTitle();

        // A null, empty or blank title such as "  " gets the fixed heading, and that heading is
        // also passed to the click action.
        if (title == null || (title != null && "".equals(title.trim()))) {
            title = "Fish Status Update";
        }

        String content = itemData.getDescription();

        TextView titleView = (TextView) rowView.findViewById(R.id.post_title);
        // The title is parsed as HTML, so an entity such as &amp; is displayed as &.
        titleView.setText(Html.fromHtml(title));

        TextView contentView = (TextView) rowView.findViewById(R.id.post_content);

        // A new parser is created for each row and bound to this TextView, and it resolves each
        // img tag in the post body.
        URLImageDrawableParser parser = new URLImageDrawableParser(contentView);
        Spanned htmlSpan = Html.fromHtml(content, parser, null);

        contentView.setText(htmlSpan);

        String fmtDate = itemData.getDate();

        // The stored date string is passed with the LONG_DATE pattern and the UTC zone to
        // Utils.convertFromUTCToLocal, and the result is shown unchanged.
        TimeZone utcZone = TimeZone.getTimeZone("UTC");

        String date = Utils.convertFromUTCToLocal(fmtDate, Utils.LONG_DATE, utcZone);

        TextView updated = (TextView) rowView.findViewById(R.id.update_time);
        updated.setText(date);

        // The click opens the item's link and uses the possibly replaced title.
        BrowserAction action = new BrowserAction("fanpage_post", title, itemData.getLink(), context);
        rowView.setOnClickListener(action);

        return rowView;
    }

}
