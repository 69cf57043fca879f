/*
 * Callbacks an audio player calls to report progress, set the play/pause icon and show messages.
 */
package nl.lansaro.fishapp.util;

import android.widget.ImageView;
import android.widget.ProgressBar;

public interface AudioPlayerProgress {

    void updateProgressBar(ProgressBar progressBar, int progress);
    void updatePlayPauseButton(ImageView imageView, int drawable);
    void showMessage(String message);

}
