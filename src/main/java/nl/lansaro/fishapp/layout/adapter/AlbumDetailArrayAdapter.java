/*
 * Builds one row per song of an album. Each row has a disc heading that appears only where the
 * disc title changes, the song title, a lyrics button when lyrics exist, a share button and a
 * YouTube search button. Every call inflates a fresh row without using convertView, and attaches
 * new listeners built from that song's data.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.LyricsAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.action.youtube.YoutubeSearchAction;
import nl.lansaro.fishapp.model.SongData;

public class AlbumDetailArrayAdapter extends ArrayAdapter<SongData> {

    private final Context context;
    private final List<SongData> values;

    public AlbumDetailArrayAdapter(Context context, List<SongData> values) {
        super(context, R.layout.activity_album_details_items, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SongData songData = values.get(position);

        String discTitle = songData.getDiscTitle();
        String albumTitle = songData.getAlbumTitle();
        String albumId = songData.getAlbumId();
        String songTitle = songData.getSongTitle();
        String songId = songData.getSongId();
        boolean hasLyrics = songData.hasLyrics();

        View rowView = inflater.inflate(R.layout.activity_album_details_items, parent, false);

        TextView discTitleView = (TextView) rowView.findViewById(R.id.disc_title);

        // The disc heading works as a group header: the first row always shows it, and each later
        // row compares its title with the previous song's disc title.
        if (position == 0) {

            discTitleView.setText(discTitle);
            discTitleView.setVisibility(View.VISIBLE);

        } else {

            // Only the previous title is trimmed. For example, a previous "Disc 1 " becomes "Disc
            // 1", which equals a current "Disc 1", so the heading is hidden.
            String oldDiscTitle = values.get(position - 1).getDiscTitle().trim();

            if (!oldDiscTitle.equals(discTitle)) {

                discTitleView.setText(discTitle);
                discTitleView.setVisibility(View.VISIBLE);

            } else {
                discTitleView.setVisibility(View.GONE);
            }
        }

        TextView songTitleView = (TextView) rowView.findViewById(R.id.song_title);
        songTitleView.setText(songTitle);

        // For a song without lyrics, the lyrics icon keeps its visibility from the layout and the
        // row gets no click listener.
        if (hasLyrics) {

            ImageView lyricsView = (ImageView) rowView.findViewById(R.id.song_lyrics);

            LyricsAction lyricsAction = new LyricsAction(albumTitle, albumId, songId, songTitle);
            lyricsView.setOnClickListener(lyricsAction);
            lyricsView.setVisibility(View.VISIBLE);

            // Clicking the whole row runs the same lyrics action as the icon.
            rowView.setOnClickListener(lyricsAction);
        }

        String shareMsg = context.getString(R.string.share_lyric, songTitle);
        // The song title fills both a %-style placeholder through getString and a {0} placeholder
        // through MessageFormat.
        String shareMsgFmt = MessageFormat.format(shareMsg, songTitle);

        ImageView shareView = (ImageView) rowView.findViewById(R.id.share_song);
        shareView.setOnClickListener(new ShareAction(context, songTitle, shareMsgFmt));

        ImageView youtubeView = (ImageView) rowView.findViewById(R.id.youtube);
        // The YouTube button searches by song title only, not by album.
        youtubeView.setOnClickListener(new YoutubeSearchAction(songTitle));

        return rowView;
    }
}
