/*
 * Translates the lyrics of the LyricsData in ObjectHolder, which must be set before this activity
 * starts. onCreate shows the original text and a language spinner. The button sends the selected
 * language and the original lyrics to the translate service, and handle puts the answer both on
 * screen and in that LyricsData. The menu's always-shown email item uses SendLyricsEmailAction.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.SendLyricsEmailAction;
import nl.lansaro.fishapp.model.LyricsData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.Callback;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translates the lyrics held in ObjectHolder into the language picked; the translation is kept in
 * the LyricsData so that it can be emailed.
 */
public class LyricsTranslationActivity extends AbstractActivity implements Callback<JSONObject> {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A submenu supplies the item, which is shown as an icon in the action bar rather than in
		// the overflow.
		SubMenu emailMenu = menu.addSubMenu("email");
		MenuItem sendEmail = emailMenu.getItem();
		sendEmail.setIcon(R.drawable.ic_send_email);

		sendEmail.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		sendEmail.setOnMenuItemClickListener(new SendLyricsEmailAction(this, true, "send-translated-lyrics"));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_lyrics);

		// Read once here; a null LyricsData would fail on getTitle below.
		final LyricsData lyricsData = ObjectHolder.getInstance().getLyricsData();

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(lyricsData.getTitle());
		actionBar.setSubtitle("Translation");

		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackPage(this, TrackPageEnum.TRANSLATE_LYRICS, lyricsData.getTitle());

		final Spinner languages = (Spinner) findViewById(R.id.language_selection);
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(this, R.array.languages,
				android.R.layout.simple_spinner_item);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languages.setAdapter(list);

		TextView lyricsView = (TextView) findViewById(R.id.trans_lyrics);
		lyricsView.setText(lyricsData.getLyrics());

		Button translate = (Button) findViewById(R.id.trans_button);
		translate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Always sends the original lyrics, so picking another language translates from
				// the source again rather than from the last translation.
				translate(languages.getSelectedItem().toString(), lyricsData.getLyrics());
			}
		});

		showAds(R.id.translaAdView);
	}

	private void translate(String language, String lyrics) {
		AnalyticsManager manager = AnalyticsManager.getInstance();
		manager.trackEvent(this, TrackEventEnum.BUTTON_CLICKED, "TRANSLATE_LYRICS_CLICKED: {0}", language);

		try {
			// Lyrics are form-encoded before going into the URL: spaces become + and line breaks
			// become %0A, so la la becomes la+la.
			String text = URLEncoder.encode(lyrics, "UTF-8");
			String url = getString(R.string.translate_service_site, language, text);
			// The same double fill as elsewhere: getString fills format specifiers, then
			// MessageFormat fills {0} with the language and {1} with the text.
			String urlFmt = MessageFormat.format(url, language, text);

			setProgressBarIndeterminateVisibility(true);
			new DownloadJSONObjectTask(this, false).execute(urlFmt);
		} catch (UnsupportedEncodingException e) {
		}
	}

	@Override
	public void handle(JSONObject jsonObject) {
		try {
			// A reply without a translation key throws, and the screen and LyricsData then keep
			// their previous text.
			String translation = jsonObject.getString("translation");
			ObjectHolder.getInstance().getLyricsData().setTranslatedLyrics(translation);

			TextView lyricsView = (TextView) findViewById(R.id.trans_lyrics);
			lyricsView.setText(translation);
		} catch (JSONException e) {
		}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void handleError(String message) {
		// As in the lyrics list, the passed message is ignored in favour of a fixed text.
		showMessage(getString(R.string.translate_error));
		setProgressBarIndeterminateVisibility(false);
	}
}
