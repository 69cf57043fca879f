/*
 * Callbacks for incoming server text and for the outcome of each send.
 */
package nl.lansaro.protocol.client;

public interface Receiver {
	
	void update(String message);
	
	void messageSent(boolean wasSent, boolean resend);

}
