/*
 * Two push flags fixed at construction; the class offers no accessors or setters to read or change
 * them.
 */
package nl.lansaro.fishapp.model;

public class Settings {

    private boolean pushNotification;
    private boolean pushVibration;

    public Settings(boolean pushNotification, boolean pushVibration) {
        this.pushNotification = pushNotification;
        this.pushVibration = pushVibration;
    }
}
