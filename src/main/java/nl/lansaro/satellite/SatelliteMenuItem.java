package nl.lansaro.satellite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * An item of the SatelliteMenu: an image button with its own click listener.
 */
public class SatelliteMenuItem {

	private final ImageView view;

	public SatelliteMenuItem(Context context, int id, int drawable) {
		view = new ImageView(context);
		view.setId(id);
		view.setImageResource(drawable);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	View getView() {
		return view;
	}
}
