/*
 * Places a main button in the bottom-left corner of a FrameLayout and lays the given item views
 * out on a quarter circle around that corner. The open flag is shared between the main button's
 * click listener and the item list. Each click flips the flag and sets every item added so far to
 * visible or gone. Items start hidden, so addItems is meant to be called while the menu is closed.
 */
package nl.lansaro.satellite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;

/**
 * A main button in the bottom left corner; a tap on it shows or hides
 * the items, placed on a quarter circle around it.
 */
public class SatelliteMenu extends FrameLayout {

	/**
	 * Radius of the quarter circle in density-independent pixels; addItems converts it to pixels
	 * with the screen density.
	 */
	private static final int DISTANCE_DP = 120;

	private final List<View> itemViews = new ArrayList<View>();

	private boolean open;

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		View mainButton = LayoutInflater.from(context).inflate(R.layout.sat_main, this, false);
		mainButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the flag decides visibility: each tap flips it and then applies it to every
				// item view.
				open = !open;
				for (View itemView : itemViews) {
					itemView.setVisibility(open ? VISIBLE : GONE);
				}
			}
		});
		addView(mainButton);
	}

	public void addItems(List<SatelliteMenuItem> items) {
		float distance = DISTANCE_DP * getResources().getDisplayMetrics().density;
		int count = items.size();

		for (int i = 0; i < count; i++) {
			// Items are spread evenly from 0 (straight right) to π/2 (straight up). With 5 items
			// the angles are 0, π/8, π/4, 3π/8 and π/2. A single item gets angle 0, which avoids
			// dividing by zero.
			double angle = count > 1 ? Math.PI / 2 * i / (count - 1) : 0;

			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.LEFT);
			// At density 2 the radius is 240 px, so for π/4 both margins are (int)(240 × 0.707) =
			// 169.
			params.leftMargin = (int) (distance * Math.cos(angle));
			params.bottomMargin = (int) (distance * Math.sin(angle));

			View itemView = items.get(i).getView();
			// Hidden at first, to match the closed state of the main button.
			itemView.setVisibility(GONE);
			addView(itemView, params);
			itemViews.add(itemView);
		}
	}
}
