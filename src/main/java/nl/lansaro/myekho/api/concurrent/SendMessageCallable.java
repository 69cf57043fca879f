/*
 * Encodes a message with the platform default charset and writes all of it to a SocketChannel. It
 * returns whether the number of bytes written matches the encoded length.
 */
package nl.lansaro.myekho.api.concurrent;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Callable;

public class SendMessageCallable implements Callable<Boolean> {

    private String message;
    private SocketChannel socketClient;

    public SendMessageCallable(SocketChannel socketClient, String message) {
		this.socketClient = socketClient;
		this.message = message;
	}

	public Boolean call() throws Exception {
        
        byte[] bytesToWrite = message.getBytes();
        ByteBuffer buf = ByteBuffer.allocate(bytesToWrite.length);
        buf.put(bytesToWrite);
        buf.flip(); 
        
        int written = 0;
        // A single write may take only part of the buffer, so the loop repeats until nothing
        // remains.
        while(buf.hasRemaining())
            written += socketClient.write(buf);
        
        return written == bytesToWrite.length ? true : false;
    }
}
