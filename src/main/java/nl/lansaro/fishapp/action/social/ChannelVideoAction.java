/*
 * Click listener that logs a video-click event with the video title and asks the system to view
 * the video through the vnd.youtube: URI scheme. If no installed app handles that scheme,
 * startActivity throws ActivityNotFoundException. That exception is caught and turned into a long
 * toast instead of a crash.
 */
package nl.lansaro.fishapp.action.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackEventEnum;

public class ChannelVideoAction implements View.OnClickListener {

    private final String videoTitle;
    private final String videoId;

    public ChannelVideoAction(String videoTitle, String videoId) {
        this.videoTitle = videoTitle;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(context, TrackEventEnum.BUTTON_CLICKED, TrackEventEnum.Label.YOUTUBE_VIDEO_CLICKED, videoTitle);

        // The id is appended as-is, so an id abc gives the URI vnd.youtube:abc.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.video_play_error, Toast.LENGTH_LONG).show();
        }
    }
}
