/*
 * Runs on the Timer's thread and only posts the runnable to the handler, so the work, which starts
 * an AsyncTask, runs on the handler's thread.
 */
package nl.lansaro.fishapp.task;

import android.os.Handler;

import java.util.TimerTask;

public class SongDetailsTaskWrapper extends TimerTask {

    private Handler handler;
    private SongDetailsRunnableTask task;

    public SongDetailsTaskWrapper(Handler handler, SongDetailsRunnableTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
