/*
 * Timer callback that posts the visualizer task to the handler's thread instead of touching the
 * view on the timer's background thread.
 */
package nl.lansaro.fishapp.ui;

import android.os.Handler;

import java.util.TimerTask;

public class VisualizerTimerTask extends TimerTask {

    private Handler handler;
    private VisualizerRunnableTask task;

    public VisualizerTimerTask(Handler handler, VisualizerRunnableTask task ) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
