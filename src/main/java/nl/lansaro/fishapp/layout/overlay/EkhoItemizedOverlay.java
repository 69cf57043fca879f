package nl.lansaro.fishapp.layout.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The ekhoes markers of the map: a tap shows the place and its count of ekhoes.
 */
public class EkhoItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private final List<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private final Context context;

	public EkhoItemizedOverlay(Drawable defaultMarker, Context context) {
		super(boundCenterBottom(defaultMarker));
		this.context = context;
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
	}

	public void populateNow() {
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		final OverlayItem item = overlays.get(index);
		// a Toast, since a dialog cannot be shown from an activity hosted in another one
		Toast.makeText(context, item.getTitle() + "\n" + item.getSnippet(), Toast.LENGTH_LONG).show();
		return true;
	}
}
