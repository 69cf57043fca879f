/*
 * Feeds the navigation drawer's expandable list: listDataHeader gives the groups in order, and
 * listDataChild maps each header string to its menu items. Each header must have a list in the
 * map, since child counts and children are looked up by header. Rows are inflated fresh on every
 * call, and a child row takes the click listener of its DrawerMenuData.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.model.DrawerMenuData;

/**
 * NavigationDrawerAdapter class: the drawer's groups and their menu items.
 * 
 *
 */
public class NavigationDrawerAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<String> listDataHeader;
	/**
	 * Keyed by the header text, so two groups with equal headers share one list.
	 */
	private final HashMap<String, List<DrawerMenuData>> listDataChild;

	/**
	 * NavigationDrawerAdapter
	 * 
	 * @param context
	 * @param listDataHeader
	 * @param listDataChild
	 */
	public NavigationDrawerAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<DrawerMenuData>> listDataChild) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A header with no entry in the map makes get return null, and this call then throws.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public DrawerMenuData getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so children of different groups share ids; hasStableIds below
		// returns false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is not reused; each call inflates a new row.
		View rowView = inflater.inflate(R.layout.drawer_group, parent, false);

		TextView header = (TextView) rowView.findViewById(R.id.label_header);
		header.setText(getGroup(groupPosition));

		return rowView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DrawerMenuData menuData = getChild(groupPosition, childPosition);

		View rowView = inflater.inflate(R.layout.drawer_item, parent, false);

		TextView label = (TextView) rowView.findViewById(R.id.label_item);
		label.setText(menuData.getTitle());

		ImageView icon = (ImageView) rowView.findViewById(R.id.icon_item);
		icon.setImageResource(menuData.getIcon());

		// The listener sits on the row view itself, so the item's own action runs on a tap.
		rowView.setOnClickListener(menuData.getListener());

		return rowView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
