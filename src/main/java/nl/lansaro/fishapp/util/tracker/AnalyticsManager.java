/*
 * Wraps one Google Analytics tracker and the app's private shared-preferences file. recordEkhoUUID
 * reads or creates a random id kept in preferences, passes it and a trimmed saved nickname to
 * ObjectHolder, and does this once per process. trackEvent fills a label template from
 * TrackEventEnum.Label and sends an event. trackPage sets a custom variable from TrackPageEnum and
 * then records a page view. The tracker session starts on first use with the context of that first
 * call.
 */
package nl.lansaro.fishapp.util.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.MessageFormat;
import java.util.UUID;

import nl.lansaro.fishapp.util.ObjectHolder;

/**
 * Utility class that helps to track User interaction on the pages.
 */
public class AnalyticsManager {

    public static final int TWITTER_ACTION = 100;
    protected static final String FISHAPP_PREFS = "FISHAPP_PREFS";

    private static AnalyticsManager instance = new AnalyticsManager();
    private static GoogleAnalyticsTracker tracker;
    /**
     * Static, so it resets only with the process: the id is loaded once per launch, while the
     * stored preference keeps it the same across launches.
     */
    private static boolean ekhoUUIDLoaded;
    private static final String ANALYTICS_KEY = "UA-XXXXXXXX-X";

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }


    public void recordEkhoUUID(Context context) {
        if ( !ekhoUUIDLoaded ) {
            String ekhoUUID = getPropertyValue(context, "ekho_uuid");
            if ( ekhoUUID == null ) {
                ekhoUUID = UUID.randomUUID().toString();
                setPropertyValue(context, "ekho_uuid", ekhoUUID);
            }
            ObjectHolder objectHolder = ObjectHolder.getInstance();
            objectHolder.setEkhoUUID(ekhoUUID);
            ekhoUUIDLoaded = !ekhoUUIDLoaded;
            objectHolderInitialization(context);
        }
    }

    public void trackEvent(Context context, TrackEventEnum eventEnum, String buttonLabelKey, String... labelParams) {
        // Example: LINK_CLICKED with "x" gives "LINK_CLICKED: x"; with no parameters the template
        // is sent as is, "{0}" included. The cast passes the array itself as the varargs list.
        String label = (labelParams != null && labelParams.length > 0) ? MessageFormat.format(buttonLabelKey, (Object[])labelParams) : buttonLabelKey;
        getTracker(context).trackEvent(eventEnum.getCategory(), eventEnum.getAction(), label, 0);
    }

    public void trackPage(Context context, TrackPageEnum pageEnum, String screenName) {
        // The custom variable is set before the page view so that view carries the screen name.
        getTracker(context).setCustomVar(pageEnum.getIndex(), pageEnum.getType(), screenName);
        getTracker(context).trackPageView(pageEnum.getPage());
    }

    public final GoogleAnalyticsTracker getTracker(Context context) {
        if ( tracker == null ) {
            tracker = GoogleAnalyticsTracker.getInstance();
            // The 30 is the dispatch period in seconds for this tracker.
            tracker.startNewSession(ANALYTICS_KEY, 30, context);
        }
        return tracker;
    }

    public final String getPropertyValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(FISHAPP_PREFS, Context.MODE_PRIVATE);
        String value = settings.getString(key, null);
        return value;
    }


    public final void setPropertyValue(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(FISHAPP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void objectHolderInitialization(Context context) {
        ObjectHolder objectHolder = ObjectHolder.getInstance();

        // Loading saved user nickname if available
        String nickname = getPropertyValue(context, "user_nickname");
        // A stored nickname with surrounding spaces, such as " bob ", is saved back as "bob", so
        // later launches read it already trimmed.
        if ( nickname != null ) {
            String newnick = nickname.trim();
            if (!nickname.equals(newnick)) {
                setPropertyValue(context, "user_nickname", newnick);
            }
            objectHolder.setUserNickname(newnick);
        }
    }

}
