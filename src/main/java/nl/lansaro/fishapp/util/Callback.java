/*
 * Generic listener: handle receives a result of type T, handleError a message.
 */
package nl.lansaro.fishapp.util;

public interface Callback<T> {


    void handle(T data);
    void handleError(String message);
}
