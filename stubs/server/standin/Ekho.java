// Stand-in for the EKHO chat server (not rebuilt): a TCP server that reads the client's
// single-quoted command objects (MyEkhoCommandFormat), keeps who is on which wall, stores each
// wall message as a post of the StandInServer and relays it to every other user on that wall as
// {"MESSAGE","USER_NKN","DATE_SENT"}, one object per write, as the client's Receiver reads it.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

class Ekho {

	/** One connected client: its socket, who it is and the wall it is on (null: none). */
	static final class Conn {
		final Socket socket;
		String uuid, nickname, wall;

		Conn(Socket socket) {
			this.socket = socket;
		}
	}

	private final StandInServer server;
	private final ServerSocket socket;
	private final List<Conn> conns = new CopyOnWriteArrayList<>();

	Ekho(StandInServer server, int port) throws Exception {
		this.server = server;
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(port));
		daemon(() -> {
			while (!socket.isClosed())
				try {
					Conn c = new Conn(socket.accept());
					conns.add(c);
					daemon(() -> session(c));
				} catch (Exception e) {
					// closed
				}
		});
	}

	void stop() {
		try {
			socket.close();
			for (Conn c : conns)
				c.socket.close();
		} catch (Exception e) {
			// already closed
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/** Splits the byte stream into whole objects (braces outside quoted strings) and runs each. */
	private void session(Conn c) {
		try (InputStream in = c.socket.getInputStream()) {
			ByteArrayOutputStream pending = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				pending.write(buf, 0, n);
				byte[] a = pending.toByteArray();
				int start = 0, depth = 0;
				byte quote = 0;
				boolean escaped = false;
				for (int i = 0; i < a.length; i++) {
					byte ch = a[i];
					if (escaped)
						escaped = false;
					else if (quote != 0 && ch == '\\')
						escaped = true;
					else if (quote != 0)
						quote = ch == quote ? 0 : quote;
					else if (ch == '\'' || ch == '"')
						quote = ch;
					else if (ch == '{')
						depth++;
					else if (ch == '}' && --depth == 0) {
						command(c, new JSONObject(new String(a, start, i + 1 - start, StandardCharsets.UTF_8)).getJSONObject("EKHO"));
						start = i + 1;
					}
				}
				pending.reset();
				pending.write(a, start, a.length - start);
			}
		} catch (Exception e) {
			// the client went away
		}
		conns.remove(c);
	}

	private void command(Conn c, JSONObject e) throws Exception {
		synchronized (server) {
			c.uuid = e.getString("EKHO_UUID");
			c.nickname = e.getString("USER_NKN");
			server.nicknames.put(c.uuid, c.nickname);
			switch (e.getString("REQUEST")) {
			case "ConnectRequest()":
				c.wall = e.getString("WALL_ID");
				break;
			case "JumpToWallRequest()":
				c.wall = e.getString("TO_WALL_ID");
				break;
			case "DisconnectRequest()":
				c.wall = null;
				break;
			case "SendMessageRequest()":
				long now = System.currentTimeMillis();
				server.post(e.getString("WALL_ID"), c.uuid, e.getString("MESSAGE"), now);
				relay(c, e.getString("WALL_ID"), StandInServer.message(e.getString("MESSAGE"), c.nickname, now));
				break;
			}
		}
	}

	/** Sends the message to the others on the wall. */
	private void relay(Conn from, String wall, JSONObject message) {
		byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
		for (Conn c : conns)
			if (c != from && wall.equals(c.wall))
				try {
					c.socket.getOutputStream().write(bytes);
					c.socket.getOutputStream().flush();
				} catch (Exception ex) {
					// that client went away
				}
	}
}
