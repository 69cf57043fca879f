/*
 * Shows video search results as rows. Each row has a title, a shortened description and a
 * thumbnail loaded in the background. Clicking the row opens the video, and a share button sends a
 * message containing a watch URL built from the video id. Rows come from convertView when one is
 * available.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.ChannelVideoAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.model.FreebaseData;
import nl.lansaro.fishapp.task.DownloadThumbTask;

public class FreebaseResultsArrayAdapter extends ArrayAdapter<FreebaseData> {

    private final Context context;
    private final List<FreebaseData> values;

    public FreebaseResultsArrayAdapter(Context context, List<FreebaseData> values) {
        super(context, R.layout.activity_freebase_feed_items, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = null;

        if (convertView != null) {
            rowView = convertView;
        } else {
            rowView = inflater.inflate(R.layout.activity_freebase_feed_items, parent, false);
        }

        FreebaseData data = values.get(position);

        String videoId = data.getVideoId();
        String videoTitle = data.getVideoTitle();
        String videoDesc = data.getVideoDesc();

        // A description longer than 200 characters is cut to its first 200 characters and "..." is
        // added, so 250 characters become 203. videoDesc must not be null.
        if (videoDesc.length() > 200) {
            videoDesc = videoDesc.substring(0, 200);
            videoDesc += "...";
        }

        String thumbURL = data.getThumbUrl();

        TextView title = (TextView) rowView.findViewById(R.id.video_title);
        title.setText(videoTitle);

        TextView description = (TextView) rowView.findViewById(R.id.video_description);
        description.setText(videoDesc);

        ImageView thumb = (ImageView) rowView.findViewById(R.id.video_thumb);
        // A blank 75x50 ALPHA_8 bitmap is set first, replacing any thumbnail left in a recycled
        // row while the download runs.
        thumb.setImageBitmap(Bitmap.createBitmap(75, 50, Bitmap.Config.ALPHA_8));

        // A new download task starts on every getView call, including when a row scrolls back into
        // view.
        new DownloadThumbTask(context, thumb, false).execute(thumbURL);

        rowView.setOnClickListener(new ChannelVideoAction(videoTitle, videoId));

        String videoURL = context.getString(R.string.youtube_watch_video_url, videoId);
        // The video id fills the URL pattern in both formatting stages, so a pattern "X{0}" with
        // id "abc" gives "Xabc".
        videoURL = MessageFormat.format(videoURL, videoId);

        String messagePattern = context.getString(R.string.share_video, videoTitle, videoURL);
        // The title fills placeholder {0} or %1$s, and the URL fills {1} or %2$s.
        String messageFmt = MessageFormat.format(messagePattern, videoTitle, videoURL);

        ImageView share = (ImageView) rowView.findViewById(R.id.share_video);
        share.setOnClickListener(new ShareAction(context, videoTitle, messageFmt));

        return rowView;
    }

}
