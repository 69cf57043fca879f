/*
 * Wraps one byte buffer; the constructor keeps the given array itself, not a copy.
 */
package nl.lansaro.fishapp.ui;

public class AudioData {

    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }

}
