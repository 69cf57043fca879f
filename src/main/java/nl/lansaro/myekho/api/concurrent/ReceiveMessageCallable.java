/*
 * Reads one chunk of up to 1024 bytes from a SocketChannel and returns it decoded with the
 * platform default charset. It throws EOFException when the peer has closed the stream.
 */
package nl.lansaro.myekho.api.concurrent;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Callable;

public class ReceiveMessageCallable implements Callable<String> {

	private SocketChannel socketClient;

	public ReceiveMessageCallable(SocketChannel socketClient) {
		this.socketClient = socketClient;
	}

	public String call() throws Exception {
		String message = null;
		ByteBuffer buf = ByteBuffer.allocate(1024);
		buf.clear();

		// Only one read is made, so a longer message arrives over several calls, and a read of
		// zero bytes yields an empty string.
		if (socketClient.read(buf) != -1) {
			buf.flip();
			if (buf.hasArray()) {
				message = new String(buf.array(), 0, buf.limit());
			}
		} else {
			throw new EOFException("the server closed the connection");
		}

		return message;
	}

}
