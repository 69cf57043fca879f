/*
 * Hosts EkhoesMapActivity inside this screen through a LocalActivityManager, and adds an
 * action-bar drop-down list that changes what the map shows. onCreate restores the manager's saved
 * state and starts the embedded activity, passing this instance as an extra. It then uses the
 * embedded window's decor view as its own content. Each lifecycle callback below is forwarded to
 * the manager so the embedded activity follows this one. Drop-down selections reach the map only
 * after setMapWrapper has supplied the map object.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;

import java.io.Serializable;

import nl.lansaro.fishapp.R;

public class EkhoesMapFragmentActivity extends AbstractActivity implements Serializable, ActionBar.OnNavigationListener {

	/**
	 * Key under which onSaveInstanceState stores the manager's state and onCreate reads it back.
	 */
	private final static String KEY_STATE_BUNDLE = "localActivityManagerState";

	private static final long serialVersionUID = -6250226587758972959L;

	static final int[] filter = new int[] { 1, 7, 15, 30 };

	int selectedItem = filter[0];

	private EkhoesMapActivity mapWrapper;

	/**
	 * Created in onCreate; the lifecycle overrides below all call into it.
	 */
	private LocalActivityManager localActivityManager;

	protected LocalActivityManager getLocalActivityManager() {
		return localActivityManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle state = null;
		if (savedInstanceState != null) {
			// Stays null on a first launch, so dispatchCreate starts the embedded activities
			// without restored state.
			state = savedInstanceState.getBundle(KEY_STATE_BUNDLE);
		}

		final ActionBar actionBar = getActionBar();
		actionBar.setTitle("Ekhoes");
		actionBar.setDisplayHomeAsUpEnabled(true);
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(actionBar.getThemedContext(), R.array.ekhoes,
				android.R.layout.simple_spinner_item);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ActionBar.OnNavigationListener listener = this;
		actionBar.setListNavigationCallbacks(list, listener);
		localActivityManager = new LocalActivityManager(this, false);
		localActivityManager.dispatchCreate(state);
		Intent i = new Intent(this, EkhoesMapActivity.class);
		// Putting this activity into the intent as an extra relies on the class implementing
		// Serializable.
		i.putExtra("nl.lansaro.fishapp.EkhoesMapFragment", this);
		// The window returned for the "ekhoes_map" id supplies the view hierarchy that becomes
		// this activity's content.
		Window window = localActivityManager.startActivity("ekhoes_map", i);
		View currentView = window.getDecorView();
		currentView.setVisibility(View.VISIBLE);
		((ViewGroup) currentView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		setContentView(currentView);

		setProgressBarIndeterminateVisibility(true);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		boolean result = false;
		// Until setMapWrapper has run, selections are ignored and false is returned. Otherwise the
		// list position goes to the map, e.g. picking the second entry of R.array.ekhoes passes 1.
		if (mapWrapper != null) {
			mapWrapper.updateMapView(itemPosition);
			result = true;
		}
		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(KEY_STATE_BUNDLE, localActivityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
		// Embedded activities are removed only when this activity is finishing, not when it merely
		// stops.
		if (isFinishing()) {
			localActivityManager.removeAllActivities();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	public void setMapWrapper(EkhoesMapActivity ekhoesMapActivity) {
		mapWrapper = ekhoesMapActivity;
	}

}
