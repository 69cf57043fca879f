/*
 * Each run fills a 360-byte buffer with values picked at random from a fixed table and hands it to
 * the view's updateVisualizer.
 */
package nl.lansaro.fishapp.ui;

import java.util.Random;

public class VisualizerRunnableTask implements Runnable {

    private VisualizerView visualizerView;

    public VisualizerRunnableTask(VisualizerView visualizerView) {
        this.visualizerView = visualizerView;
    }

    @Override
    public void run() {
        Random r = new Random();
        // Each output slot gets one of these 16 values, chosen uniformly by index with a fresh
        // Random per run.
        byte [] bytes = new byte[] {7, 11, 13, 17, 67, 71, 73, 79, 89, 97, 101, 103, 107, 109, 113, 127 };
        byte[] mock = new byte[360];
        for (int i = 0; i < mock.length; i++) {
            int index = r.nextInt(bytes.length);
            mock[i] = bytes[index];
        }
        visualizerView.updateVisualizer(mock);
    }
}
