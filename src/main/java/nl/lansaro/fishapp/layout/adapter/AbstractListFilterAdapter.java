/*
 * Base list adapter for LyricsData with prefix filtering. An item matches when its lowercased
 * toString text starts with the typed prefix, or when any space-separated word in that text does.
 * values holds the currently shown list, and getCount reads it. The first filter pass copies it
 * into originalValues, so every later filter starts from that full snapshot. publishResults then
 * replaces values with the filtered list. Subclasses supply getView and read values, and they may
 * also read originalValues.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.model.LyricsData;

public abstract class AbstractListFilterAdapter extends ArrayAdapter<LyricsData> implements
        Filterable {

    /**
     * Guards the copies made from originalValues, because performFiltering runs on a Filter worker
     * thread.
     */
    private Object lockObject = new Object();
    private Filter filter;

    protected final Context context;
    protected List<LyricsData> values;
    /**
     * Stays null until the first filter; after that it holds the unfiltered list and is never
     * reassigned.
     */
    protected List<LyricsData> originalValues;

    public AbstractListFilterAdapter(Context context, List<LyricsData> values, int layoutId) {
        super(context, layoutId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        // The count follows the filtered values list, not the list that was handed to super.
        return values.size();
    }

    @Override
    public Filter getFilter() {

        // Created once and then reused for every filter request.
        if (filter == null) {
            filter = new ArrayFilter();
        }

        return filter;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // The snapshot is taken only once, from whatever values held at the first filter call.
            if (originalValues == null) {

                synchronized (lockObject) {
                    originalValues = new ArrayList<LyricsData>(values);
                }
            }

            // A null or empty prefix restores a copy of the full list.
            if (prefix == null || prefix.length() == 0) {

                ArrayList<LyricsData> list;

                synchronized (lockObject) {
                    list = new ArrayList<LyricsData>(originalValues);
                }

                results.values = list;
                results.count = list.size();

            } else {

                // With prefix "Lo" lowered to "lo", "Love Song" matches at the start and "Endless
                // love" matches through its word "love", but "Hello" does not match.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<LyricsData> values;

                synchronized (lockObject) {
                    values = new ArrayList<LyricsData>(originalValues);
                }

                final int count = values.size();
                final ArrayList<LyricsData> newValues = new ArrayList<LyricsData>();

                for (int i = 0; i < count; i++) {

                    final LyricsData value = values.get(i);
                    final String valueText = value.toString().toLowerCase();

                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {

                        // Words are split only on single spaces, so "(love" does not match "lo".
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {

                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                // Stops after the first matching word so that an item is added
                                // only once.
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //noinspection unchecked
            values = (List<LyricsData>) results.values;

            // If there are matches, the list redraws. If there are none, the data is reported as
            // invalid, and getCount returns 0 from the empty list.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
