/*
 * Keeps one TCP connection to a messaging server and reports traffic to a Receiver.
 * prepareMessageReceiver starts a background worker that connects, sends the given command, then
 * reads chunks and passes each to Receiver.update. It stops when the socket closes or a read
 * fails, which closes the connection. sendMessage writes on the same socket, blocks until the
 * write finishes and reports the result through Receiver.messageSent. The socket field and the
 * clientConnected flag are shared between the worker thread and callers.
 */
package nl.lansaro.protocol.client;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import nl.lansaro.myekho.api.concurrent.ReceiveMessageCallable;
import nl.lansaro.myekho.api.concurrent.SendMessageCallable;

public class EkhoClient {

	private static final String TAG = "EKHO_CLIENT";
	private SocketChannel socket;
	/**
	 * The worker sets this from connect's result and close clears it; prepareMessageReceiver
	 * starts nothing while it is true.
	 */
	private boolean clientConnected;

	private Receiver receiver;

	public EkhoClient(Receiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * The connect method setups and connects with the EKHO Server.
	 * 
	 * @param connCommand
	 * @return
	 */
	boolean connect(String connCommand) {

		// Starts true, so when a socket is already connected the call reports success without
		// sending the command again.
		boolean connected = true;

		if (socket == null || !socket.isConnected()) {
			try {
				InetAddress addr = InetAddress.getByName(System.getProperty("ekho.host", "messaging-server.example"));
				int port = 8181;
				socket = SocketChannel.open();
				socket.connect(new InetSocketAddress(addr, port));

				// If this send fails, sendMessage closes and nulls the socket, so the worker's
				// read loop never starts even though connect returns true.
				sendMessage(connCommand, false);

			} catch (UnknownHostException e) {
				Log.e(TAG, e.getMessage());
				connected = false;
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				connected = false;
			}
		}

		return connected;
	}

	/**
	 * Closes the current connection with the socket.
	 * 
	 * @return
	 */
	public boolean close() {

		boolean closed = false;

		if (socket != null && socket.isConnected()) {

			try {
				socket.close();
				socket = null;
				clientConnected = false;
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				clientConnected = false;
				return closed;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				clientConnected = false;
				return closed;
			}

		}

		// Also returns true when no socket was open; false comes back only when closing threw.
		return true;
	}

	public void prepareMessageReceiver(String connCommand) {

		if (!isClientConnected()) {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			RunnableWorker worker = new RunnableWorker(connCommand);
			executor.execute(worker);
			executor.shutdown();
		}
	}

	/**
	 * The sendMessage method sends a message to the server using the
	 * persistent(Single) connection instance. The outcome is reported to the
	 * receiver together with the resend flag.
	 * 
	 * @param message
	 * @param resend
	 */
	public void sendMessage(String message, boolean resend) {

		boolean hasError = false;

		try {

			// The write runs on a fresh single-thread executor, but get() blocks the caller until
			// it finishes.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			SendMessageCallable messageCallable = new SendMessageCallable(socket, message);
			Future<Boolean> wasSent = executor.submit(messageCallable);
			executor.shutdown();
			receiver.messageSent(wasSent.get().booleanValue(), resend);

		} catch (InterruptedException e) {
			Log.e(TAG, e.getMessage());
			hasError = true;
		} catch (ExecutionException e) {
			Log.e(TAG, e.getMessage());
			hasError = true;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			hasError = true;
		}

		finally {
			// On failure the connection is closed and the receiver gets messageSent(false,
			// resend), with the caller's resend flag passed back unchanged.
			if (hasError && receiver != null) {
				close();
				receiver.messageSent(false, resend);
			}
		}

	}

	/**
	 * @return the clientConnected
	 */
	public boolean isClientConnected() {
		return clientConnected;
	}

	class RunnableWorker implements Runnable {

		private String connCommand;

		public RunnableWorker(String connCommand) {
			this.connCommand = connCommand;
		}

		public void run() {
			try {
				clientConnected = connect(connCommand);
				// Each pass blocks on one read. An EOFException from a closed server surfaces as
				// an ExecutionException, which ends the loop through close().
				while (socket != null && socket.isConnected() && clientConnected) {
					ExecutorService executor = Executors.newSingleThreadExecutor();
					ReceiveMessageCallable messageCallable = new ReceiveMessageCallable(socket);
					Future<String> received = executor.submit(messageCallable);
					executor.shutdown();
					// The received value is null only when the buffer has no backing array.
					receiver.update(received.get());
				}
			} catch (InterruptedException e) {
				Log.e(TAG, e.getMessage());
				close();
			} catch (ExecutionException e) {
				Log.e(TAG, e.getMessage());
				close();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				close();
			}
		}
	}

}
