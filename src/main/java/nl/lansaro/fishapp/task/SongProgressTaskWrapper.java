/*
 * Runs on the Timer's thread and only posts the progress runnable, so updatePlayProgress runs on
 * the handler's thread, not the timer's.
 */
package nl.lansaro.fishapp.task;

import android.os.Handler;

import java.util.TimerTask;

public class SongProgressTaskWrapper extends TimerTask {

    private Handler handler;
    private SongProgressRunnableTask task;

    public SongProgressTaskWrapper(Handler handler, SongProgressRunnableTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
