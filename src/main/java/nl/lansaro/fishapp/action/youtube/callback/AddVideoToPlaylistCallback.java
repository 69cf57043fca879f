/*
 * On success the playlist URL is ignored and the action's dialog is dismissed with true and null;
 * errors are passed to the action's handleError.
 */
package nl.lansaro.fishapp.action.youtube.callback;

import nl.lansaro.fishapp.action.youtube.CreatePlaylistAction;
import nl.lansaro.fishapp.util.Callback;

public class AddVideoToPlaylistCallback implements Callback<String> {

	private CreatePlaylistAction action;

	public AddVideoToPlaylistCallback(CreatePlaylistAction action) {
		this.action = action;
	}

	@Override
	public void handle(String playlistURL) {
		this.action.dismissDialog(true, null);
	}

	@Override
	public void handleError(String message) {
		this.action.handleError(message);
	}

}
