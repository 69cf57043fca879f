/*
 * Home screen that sets a random background and builds an expandable navigation drawer and a
 * satellite menu of shortcuts to other screens. It also starts two background downloads, a quote
 * and the user's location, keyed by the stored UUID. On each resume it builds a new in-app billing
 * helper. When no premium product id is stored, it sets billing up and queries the inventory. The
 * listener reports back through the two updateUi overloads, which store the SKU and hide the
 * upgrade button. onPause and onDestroy dispose of the helper and null it, so every resume starts
 * over with a fresh one.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.android.vending.billing.QueryInventoryFinishedListener;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.StartActivityFromIntent;
import nl.lansaro.fishapp.action.social.MyEkhoAction;
import nl.lansaro.fishapp.activity.callback.MyEkhoLocationCallback;
import nl.lansaro.fishapp.activity.callback.QuoteCallback;
import nl.lansaro.fishapp.layout.adapter.NavigationDrawerAdapter;
import nl.lansaro.fishapp.model.DrawerMenuData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;
import nl.lansaro.satellite.SatelliteMenu;
import nl.lansaro.satellite.SatelliteMenuItem;

public class DashboardActivity extends AbstractActivity 
						implements EkhomusicPremium {
	
	private static final String TAG = "FISH_EKHOMUSIC_HOME";
	
	/**
	 * Maps indexes 0 to 6 to background drawables. This matches the range of random.nextInt(7) in
	 * onCreate, so the default of 0 passed to get is never used.
	 */
	private static final SparseIntArray backgrounds = new SparseIntArray();
	
	static {
		backgrounds.put(0, R.drawable.ic_background_i);
		backgrounds.put(1, R.drawable.ic_background_ii);
		backgrounds.put(2, R.drawable.ic_background_iii);
		backgrounds.put(3, R.drawable.ic_background_iv);
		backgrounds.put(4, R.drawable.ic_background_v);
		backgrounds.put(5, R.drawable.ic_background_vi);
		backgrounds.put(6, R.drawable.ic_background_vii);
	}
	
	private ExpandableListView drawerList;
	
	private DrawerLayout drawerLayout;
	private NavigationDrawerAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<DrawerMenuData>> listDataChild;
	
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * Shown in the action bar while the drawer is closed. mDrawerTitle holds the activity title
	 * taken in onCreate and is shown while the drawer is open.
	 */
	private final CharSequence title = "Marillion";
	private CharSequence mDrawerTitle;
	
	private IabHelper helper;
	
	private IabPurchaseCallback purchaseCallback;
	
	private IabHelper.QueryInventoryFinishedListener gotInventoryListener;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        
        final Context baseContext = getBaseContext();
        
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        
        // nextInt(7) gives 0 to 6, which picks one of the seven backgrounds, for example 3 picks
        // ic_background_iv.
        final Random random = new Random();
        final int index = random.nextInt(7);
        final int resource = backgrounds.get(index, 0);
        drawerLayout.setBackgroundResource(resource);
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        
        drawerList = (ExpandableListView) findViewById(R.id.navigation_drawer);
        
        // Must run before the adapter is built, because it fills the header list and the child map
        // the adapter is given.
        prepareListData();
        
        listAdapter = new NavigationDrawerAdapter(baseContext, listDataHeader, listDataChild);
        drawerList.setAdapter(listAdapter);
        
        drawerLayout.closeDrawer(drawerList);
        
        mDrawerTitle = getTitle();
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        
        // The toggle keeps the drawer indicator in sync and swaps the title on open and close.
        // invalidateOptionsMenu makes the action bar rebuild its menu for the new state.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 
        											R.drawable.ic_drawer, 
        											R.string.drawer_open,
        											R.string.drawer_close) {

        	public void onDrawerClosed(View view) {
        		actionBar.setTitle(title);
        		invalidateOptionsMenu();
        	}

        	public void onDrawerOpened(View drawerView) {
        		actionBar.setTitle(mDrawerTitle);
        		invalidateOptionsMenu();
        	}
        };
        
        drawerLayout.setDrawerListener(mDrawerToggle);
        
        // Satellite Menu
        final SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menu);
        final List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();

        // Each item gets a distinct id from 1 to 5 and a click listener. Most listeners open
        // another activity with a tracking label, and the chat item runs MyEkhoAction instead.
        final SatelliteMenuItem playlistItem = new SatelliteMenuItem(baseContext, 1, R.drawable.ic_playlist_dashboard);
        playlistItem.setOnClickListener(new StartActivityFromIntent(ListeningPartyActivity.class.getName(), TrackEventEnum.Label.LISTENING_PARTY_CLICKED, null));

        final SatelliteMenuItem chatItem = new SatelliteMenuItem(baseContext, 2, R.drawable.ic_chat_dashboard);
        chatItem.setOnClickListener(new MyEkhoAction(baseContext));
        
        final SatelliteMenuItem soundcloudItem = new SatelliteMenuItem(baseContext, 3, R.drawable.ic_soundcloud_dashoard);
        soundcloudItem.setOnClickListener(new StartActivityFromIntent(SoundcloudActivity.class.getName(), "soundcloud", null));
        
        final SatelliteMenuItem youtubeItem = new SatelliteMenuItem(baseContext, 4, R.drawable.ic_youtube_dashboard);
        youtubeItem.setOnClickListener(new StartActivityFromIntent(YoutubeFreebaseActivity.class.getName(), "videre", null));
        
        final SatelliteMenuItem radioItem = new SatelliteMenuItem(baseContext, 5, R.drawable.ic_radio_dashboard);
        radioItem.setOnClickListener(new StartActivityFromIntent(RadioStationActivity.class.getName(), TrackEventEnum.Label.RADIO_STATION, null));
        
        items.add(playlistItem);
        items.add(chatItem);
        items.add(soundcloudItem);
        items.add(youtubeItem);
        items.add(radioItem);

        menu.addItems(items);
        
        final AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(getBaseContext(), TrackPageEnum.HOME, "home");
		
		// The stored UUID is put into the location URL below, again using both String.format and
		// MessageFormat placeholder styles.
		final String ekhoUUID = ObjectHolder.getInstance().getEkhoUUID();
		
		final QuoteCallback quoteCallback = new QuoteCallback(getBaseContext(), this);
		new DownloadJSONObjectTask(quoteCallback, false).execute(getString(R.string.quote_site));
		
		final String url = getString(R.string.my_ekho_ekholocation_url, ekhoUUID);
		final String urlFmt = MessageFormat.format(url, ekhoUUID);
		
		final MyEkhoLocationCallback ekhoLocationCallback = new MyEkhoLocationCallback();
		new DownloadJSONObjectTask(ekhoLocationCallback, false).execute(urlFmt);
		
		// Made once here and shared by every billing helper built in onResume. It receives setup
		// errors and stores purchased SKUs.
		purchaseCallback = new IabPurchaseCallback(baseContext, this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after the activity has restored its state, so the drawer indicator matches
		// whether the drawer is actually open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home button to open or close the drawer. Other items
		// fall through to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void restoreActionBar() {
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }
	
	/**
	 * Group order follows the order of listDataHeader, and each header string is also the key of
	 * its children in listDataChild. Renaming a header therefore has to keep both in step. Each
	 * child carries a label, an icon and a listener that starts the named activity under a
	 * tracking label.
	 */
	private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<DrawerMenuData>>();
 
        // Adding header data
        listDataHeader.add("News");
        listDataHeader.add("Connect");
        listDataHeader.add("Music");
        listDataHeader.add("Tour");
        
        final List<DrawerMenuData> news = new ArrayList<DrawerMenuData>();
        news.add(new DrawerMenuData("Latest News", 
        								R.drawable.ic_news, 
        								new StartActivityFromIntent(NewsActivity.class.getName(),
        														TrackEventEnum.Label.NEWS,
        														null)));
        news.add(new DrawerMenuData("Brand New", 
        								R.drawable.ic_brandnew_album, 
        								new StartActivityFromIntent(BrandnewActivity.class.getName(),
        														"BRAND_NEW",
        														null)));

        final List<DrawerMenuData> connect = new ArrayList<DrawerMenuData>();
        connect.add(new DrawerMenuData("Band", 
        									R.drawable.ic_the_band, 
        									new StartActivityFromIntent(TheBandActivity.class.getName(),
        																TrackEventEnum.Label.THE_BAND_CLICKED,
        																null)));
        connect.add(new DrawerMenuData("Channel", 
								R.drawable.ic_youtube, 
								new StartActivityFromIntent(ChannelActivity.class.getName(),
															TrackEventEnum.Label.CHANNEL,
															null)));
        connect.add(new DrawerMenuData("Twitter", 
						R.drawable.ic_twitter, 
						new StartActivityFromIntent(TweetsActivity.class.getName(),
													TrackEventEnum.Label.TWEETS_BAND_CLICKED,
													null)));
        connect.add(new DrawerMenuData("Fanpage", 
						R.drawable.ic_facebook, 
						new StartActivityFromIntent(FanpageActivity.class.getName(),
													"FANPAGE",
													null)));
        connect.add(new DrawerMenuData("Photographers", 
						R.drawable.ic_pictures, 
						new StartActivityFromIntent(PhotographersActivity.class.getName(),
													"PHOTOGRAPHERS",
													null)));
        connect.add(new DrawerMenuData("Info", 
						R.drawable.ic_about, 
						new StartActivityFromIntent(AboutActivity.class.getName(),
													"ABOUT",
													null)));
        
        final List<DrawerMenuData> music = new ArrayList<DrawerMenuData>();
        music.add(new DrawerMenuData("Discography", 
									R.drawable.ic_music, 
									new StartActivityFromIntent(MusicActivity.class.getName(),
																TrackEventEnum.Label.DISCOGRAPHY,
																null)));

        music.add(new DrawerMenuData("Lyrics A-Z", 
				R.drawable.ic_lyrics_note, 
				new StartActivityFromIntent(LyricsActivity.class.getName(),
											TrackEventEnum.Label.LYRICS,
											null)));
        music.add(new DrawerMenuData("Top Songs", 
		R.drawable.ic_top_songs, 
		new StartActivityFromIntent(TopSongsActivity.class.getName(),
									TrackEventEnum.Label.TOP_SONGS,
									null)));
        
        final List<DrawerMenuData> tour = new ArrayList<DrawerMenuData>();
        tour.add(new DrawerMenuData("Tour Dates", 
									R.drawable.ic_tour, 
									new StartActivityFromIntent(TourActivity.class.getName(),
																TrackEventEnum.Label.TOUR,
																null)));
        tour.add(new DrawerMenuData("Setlists", 
									R.drawable.ic_setlists, 
									new StartActivityFromIntent(SetlistsActivity.class.getName(),
																TrackEventEnum.Label.SETLIST,
																null)));
 
        // Header, Child data
        listDataChild.put(listDataHeader.get(0), news);
        listDataChild.put(listDataHeader.get(1), connect);
        listDataChild.put(listDataHeader.get(2), music);
        listDataChild.put(listDataHeader.get(3), tour);
    }

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "Creating IAB helper.");
		
		// A new helper is built each time, because onPause disposes of the previous one and sets
		// the field to null.
		helper = new IabHelper(getBaseContext());

		helper.init();

		// hasSKU also shows or hides the upgrade button. When a product id is already stored,
		// billing setup and the inventory query are skipped entirely.
		if (!hasSKU()) {
			gotInventoryListener = new QueryInventoryFinishedListener(helper, this, purchaseCallback);

			helper.enableDebugLogging(true);
			Log.d(TAG, "Starting setup.");
			
			helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					if (!result.isSuccess()) {
						// On a failed setup the error goes to the purchase callback and no
						// inventory query is made.
						purchaseCallback.complain("Problem setting up in-app billing: " + result);
						return;
					}

					// Have we been disposed of in the meantime? If so, quit.
					if (helper == null)
						return;

					Log.d(TAG, "Setup successful. Querying inventory.");
					// The query runs asynchronously. Its listener reports results through the
					// updateUi overloads, using the shared purchaseCallback.
					helper.queryInventoryAsync(gotInventoryListener);
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause: Destroying helper.");
		// Disposing and clearing here is what the helper == null check in the setup listener
		// relies on when setup finishes after the activity has paused.
		if (helper != null) { helper.dispose(); helper = null; }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy: Destroying helper.");
		if (helper != null) { helper.dispose(); helper = null; }
	}
	
	@Override
	public void updateUi(Purchase purchase) {
		if (purchase != null) {
			// successful purchase
			updatePurchase(purchase.getSku());
		} else {
			Log.d(TAG, "Error: Purchase is null");
		}
	}
	
	@Override
	public void updateUi(SkuDetails skuDetails) {
		if (skuDetails != null) {
			// item already purchased
			updatePurchase(skuDetails.getSku());
		} else {
			Log.d(TAG, "Error: SkuDetails is null");
		}
	}
	
	/**
	 * Premium status is read from the analytics manager's stored productId property. When it is
	 * null the upgrade button is shown and wired to open the purchase screen and false is
	 * returned. Otherwise the button is hidden and true is returned.
	 */
	private boolean hasSKU() {
		boolean hasSKU = false;
		AnalyticsManager manager =  AnalyticsManager.getInstance();
		String productId = manager.getPropertyValue(getBaseContext(), "productId");
		
		
		if (productId == null) {
			final Button upgradeButton = (Button) findViewById(R.id.upgrade);
			upgradeButton.setVisibility(View.VISIBLE);
			upgradeButton.setOnClickListener(new StartActivityFromIntent(EkhomusicPurchaseActivity.class.getName(), "ekhomusic_premium", null));
		} else {
			final Button button = (Button) findViewById(R.id.upgrade);
			button.setVisibility(View.GONE);
			hasSKU = true;
		}
		
		return hasSKU;
	}
	
	/**
	 * Saves the SKU with the stored UUID through the purchase callback, then hides the upgrade
	 * button so it is not offered again.
	 */
	private void updatePurchase(String sku) {
		final ObjectHolder holder = ObjectHolder.getInstance();
		purchaseCallback.saveData(sku, holder.getEkhoUUID());
		
		final Button button = (Button) findViewById(R.id.upgrade);
		button.setVisibility(View.GONE);
	}

	@Override
	public void purchaseSuccessful() {
	}
	
	@Override
	public void purchaseError() {
	}
}
