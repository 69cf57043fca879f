/*
 * Renders a ranked list of top songs. For each row it reuses the recycled view when one is passed
 * in, otherwise it inflates a new one. It then overwrites every field: rank, album cover, title,
 * likes, loves and points. The album id is resolved to an AlbumEnum, whose cover resource and
 * album title both feed the row. The YouTube and lyrics icons get click actions built from the
 * song's title and ids.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.social.LyricsAction;
import nl.lansaro.fishapp.action.youtube.YoutubeSearchAction;
import nl.lansaro.fishapp.model.TopSongData;
import nl.lansaro.fishapp.util.AlbumEnum;

public class TopSongsArrayAdapter extends ArrayAdapter<TopSongData> {

	protected final Context context;
	/**
	 * Protected and not final, unlike the context field, so subclasses may read or replace the
	 * list that getView indexes into.
	 */
	protected List<TopSongData> values;
	
	public TopSongsArrayAdapter(Context context, List<TopSongData> values) {
		super(context, R.layout.activity_topsongs_items, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView;
		// Every field below is set again for each position, so a recycled row keeps no leftover
		// text, cover or click action from its previous item.
		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = inflater.inflate(R.layout.activity_topsongs_items, parent, false);
		}
		
		final TopSongData topSongsData = values.get(position);

		// Ranking number of the song
		TextView songPosition = (TextView) rowView.findViewById(R.id.topsong_position);
		// Rank is the zero-based position plus one, so the first item shows "1." and the tenth
		// shows "10.".
		songPosition.setText(String.valueOf(position+1) + ".");
		
		// Album cover
		AlbumEnum albumEnum = AlbumEnum.valueOf(topSongsData.getAlbumId());
		ImageView album = (ImageView) rowView.findViewById(R.id.topsong_album);
		album.setImageResource(albumEnum.getCoverRes());
		
		TextView songTitle = (TextView) rowView.findViewById(R.id.topsong_title);
		songTitle.setText(topSongsData.getSongTitle());
		
		// Likes count
		TextView likes = (TextView) rowView.findViewById(R.id.topsong_likes);
		final String likesCount = String.valueOf(topSongsData.getLikes());
		likes.setText("Likes: " + likesCount);

		// Loves count
		TextView loves = (TextView) rowView.findViewById(R.id.topsong_loves);
		String lovesCount = String.valueOf(topSongsData.getLoves());
		loves.setText("Loves: " + lovesCount);

		// Overall points
		TextView points = (TextView) rowView.findViewById(R.id.topsong_points);
		// The pattern always prints two decimals and at least one integer digit, so 12.5 shows as
		// "12.50", 0.456 as "0.46" and 3 as "3.00".
		DecimalFormat df = new DecimalFormat("#########0.00");
		String pointsCount = df.format(topSongsData.getPoints());
		points.setText("Points: " + pointsCount);
		
		// Adapter YouTube icon
		ImageView topYouTube = (ImageView)rowView.findViewById(R.id.topsongs_youtube);
		topYouTube.setOnClickListener(new YoutubeSearchAction(topSongsData.getSongTitle()));

		// Adapter Lyrics icon
		ImageView topLyrics = (ImageView)rowView.findViewById(R.id.topsongs_lyrics);
		// The album title from AlbumEnum goes along with the raw album id, song id and title, so
		// the lyrics action gets both display text and ids for this song.
		LyricsAction lyricsAction = new LyricsAction(albumEnum.getAlbumTitle(), topSongsData.getAlbumId(), topSongsData.getSongId(), topSongsData.getSongTitle());
		topLyrics.setOnClickListener(lyricsAction);
		
		return rowView;
	}
}
