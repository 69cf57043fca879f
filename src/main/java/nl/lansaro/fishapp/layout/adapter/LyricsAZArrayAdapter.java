/*
 * Lists songs for an A–Z lyrics index and adds filtering from AbstractListFilterAdapter. Each row
 * shows a first-letter heading only where the letter differs from the previous row's, along with
 * the song and album titles and buttons to view lyrics, share or search YouTube. Clicking the row
 * also opens the lyrics. Rows reuse convertView when one is given.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.LyricsAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.action.youtube.YoutubeSearchAction;
import nl.lansaro.fishapp.model.LyricsData;

public class LyricsAZArrayAdapter extends AbstractListFilterAdapter {

    public LyricsAZArrayAdapter(Context context, List<LyricsData> values) {
        super(context, values, R.layout.activity_lyrics_items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;

        if (convertView != null) {
            rowView = convertView;
        } else {
            rowView = inflater.inflate(R.layout.activity_lyrics_items, parent, false);
        }

        List<LyricsData> tempList;
        LyricsData lyricsData;

        // Items normally come from the filtered values list. A position past its end is read from
        // originalValues instead, and the previous-row comparison below uses the same list.
        if (position < values.size()) {
            tempList = values;
            lyricsData = values.get(position);
        } else {
            tempList = originalValues;
            lyricsData = originalValues.get(position);
        }

        String albumTitle = lyricsData.getAlbumTitle();
        String albumId = lyricsData.getAlbumId();
        String musicId = lyricsData.getMusicId();

        String title = lyricsData.getTitle();

        /* First Letter of the Song Title */
        TextView songLetterView = (TextView) rowView.findViewById(R.id.song_letter);

        // The first row always shows its letter, and every title needs at least one character.
        if (position == 0) {

            songLetterView.setText(String.valueOf(title.charAt(0)));
            songLetterView.setVisibility(View.VISIBLE);

        } else {

            // Only the previous title is trimmed. After "Angel", "Apple" hides the heading and
            // "Beast" shows "B". The comparison is case-sensitive, so "apple" after "Angel" shows
            // "a".
            char prevTitle = tempList.get(position - 1).getTitle().trim().charAt(0);

            if (prevTitle != title.charAt(0)) {

                songLetterView.setText(String.valueOf(title.charAt(0)));
                songLetterView.setVisibility(View.VISIBLE);

            } else {
                songLetterView.setVisibility(View.GONE);
            }
        }

        /* Song Title */
        TextView songTitle = (TextView) rowView.findViewById(R.id.song_title);
        songTitle.setText(title);

        /* Album Title */
        TextView albumView = (TextView) rowView.findViewById(R.id.album_title);
        albumView.setText(albumTitle);

        /* View Lyrics Button*/
        ImageView viewLyrics = (ImageView) rowView.findViewById(R.id.view_lyric);

        // The same LyricsAction serves both the icon and the click on the row.
        LyricsAction lyricsAction = new LyricsAction(albumTitle, albumId, musicId, title);
        viewLyrics.setOnClickListener(lyricsAction);

        /* Share Lyrics Button */
        String messagePattern = context.getString(R.string.share_lyric, title);
        // The song title fills both a %-style placeholder and a {0} placeholder in the share text.
        String messageFmt = MessageFormat.format(messagePattern, title);

        ImageView share = (ImageView) rowView.findViewById(R.id.share_lyric);
        share.setOnClickListener(new ShareAction(context, title, messageFmt));

        ImageView youtube = (ImageView) rowView.findViewById(R.id.youtube);
        // The YouTube button searches by song title alone.
        youtube.setOnClickListener(new YoutubeSearchAction(title));

        /* Clicking on the row */
        rowView.setOnClickListener(lyricsAction);

        return rowView;
    }
}
