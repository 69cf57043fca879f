/*
 * Lists LyricsData songs through the filter-capable base adapter, grouping rows under a letter
 * header and giving each row an add/remove button. A boolean array indexed by row position records
 * which songs are toggled, and getView picks the button icon from it. AddRemoveSongAction receives
 * this adapter and the position, so it can flip the entry through toggleItem. resizeToggleItems
 * rebuilds the array to the current values length.
 */
package nl.lansaro.fishapp.layout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.youtube.AddRemoveSongAction;
import nl.lansaro.fishapp.model.LyricsData;

/**
 * PlaylistSongsArrayAdapter.
 * 
 *
 */
public class PlaylistSongsArrayAdapter extends AbstractListFilterAdapter {
	/**
	 * Sized to values at construction, so positions must stay below that length. A true entry
	 * shows ic_remove_song and false shows ic_add_song.
	 */
	private boolean[] toggleItems;
	
	/**
	 * PlaylistSongsArrayAdapter constructor.
	 * 
	 * @param context
	 * @param values
	 */
	public PlaylistSongsArrayAdapter(Context context, List<LyricsData> values) {
		super(context, values, R.layout.activity_playlist_items);
		toggleItems = new boolean[values.size()];
	}
	
	/**
	 * getView method.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 * 
	 * @see nl.lansaro.fishapp.layout.adapter.AbstractListFilterAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView;
		
		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = inflater.inflate(R.layout.activity_playlist_items, parent, false); 
		}
		
		List<LyricsData> tempList;
		
		LyricsData lyricsData;
		
		// Positions past the filtered values fall back to originalValues, and the previous-row
		// lookup below then uses that same list.
		if (position < values.size()) {
			tempList = values;
			lyricsData = values.get(position);
		} else {
			tempList = originalValues;
			lyricsData = originalValues.get(position);
		}
		
		String albumTitle = lyricsData.getAlbumTitle();
		String title = lyricsData.getTitle();
		
		TextView songLetterView = (TextView) rowView.findViewById(R.id.song_letter);
		
		// The header shows at the first row and wherever the title's first character differs from
		// the previous row's. Titles "Alpha", "Apple", "Bravo" show A, nothing, B. The previous
		// title is trimmed before its first character is taken, but the current one is not.
		if (position == 0) {
			songLetterView.setText(String.valueOf(title.charAt(0)));
			songLetterView.setVisibility(View.VISIBLE);
		} else {
			LyricsData previousData = tempList.get(position-1);
			
			char prevTitle = previousData.getTitle().trim().charAt(0);
			
			if (prevTitle != title.charAt(0)) {
				songLetterView.setText(String.valueOf(title.charAt(0)));
				songLetterView.setVisibility(View.VISIBLE);
			} else {
				songLetterView.setVisibility(View.GONE);
			}
		}
		
		TextView songTitle = (TextView) rowView.findViewById(R.id.song_title);
		songTitle.setText(title);
		
		TextView albumView = (TextView) rowView.findViewById(R.id.album_title);
		albumView.setText(albumTitle);
		
		ImageView selectSong = (ImageView) rowView.findViewById(R.id.select_song);
		selectSong.setImageResource(toggleItems[position] ?  R.drawable.ic_remove_song : R.drawable.ic_add_song);
		selectSong.setOnClickListener(new AddRemoveSongAction(title, this, position));
		
		return rowView;
	}
	
	/**
	 * getToggleItems method.
	 * 
	 * @return boolean[]
	 */
	public boolean[] getToggleItems() {
		return toggleItems;
	}
	
	/**
	 * resizeToggleItems method.
	 * 
	 * @param size
	 */
	public void resizeToggleItems(int size) {
		// A new array starts all false, so every toggle is cleared.
		toggleItems = new boolean[values.size()]; 
	}
	
	/**
	 * toggleItem method.
	 * 
	 * @param position
	 */
	public void toggleItem(int position) {
		toggleItems[position] =! toggleItems[position];
	}
}
