package nl.lansaro.protocol.client;

import nl.lansaro.fishapp.util.ObjectHolder;

public final class MyEkhoCommandFormat {

	/**
	 * The formatConnectRequest method formats the ConnectRequest() command
	 * request needed for the EKHO server. The result will be put on a connection socket
	 * to establish a connection to the server.
	 * 
	 * @param wall
	 * @return String
	 */
	public static String formatConnectRequest(String wall) {

		ObjectHolder holder = ObjectHolder.getInstance();
		StringBuffer buffer = new StringBuffer();

		buffer.append("{'EKHO' : {'REQUEST' : 'ConnectRequest()', 'EKHO_UUID' : '");
		buffer.append(escape(holder.getEkhoUUID()));
		buffer.append("', 'USER_NKN' : '");
		buffer.append(escape(holder.getUserNickname()));
		buffer.append("', 'WALL_ID' : '");
		buffer.append(escape(wall));
		buffer.append("'}}");

		return buffer.toString();
	}

	/**
	 * The formatDisconnectRequest method formats the DisconnectRequest()
	 * command request needed for the EKHO server. The result will be put on a
	 * connection socket to notify the server that a breakdown of the connection
	 * is needed.
	 * 
	 * @param wall
	 * @return String
	 */
	public static String formatDisconnectRequest(String wall) {

		ObjectHolder holder = ObjectHolder.getInstance();
		StringBuffer buffer = new StringBuffer();

		buffer.append("{'EKHO' : {'REQUEST' : 'DisconnectRequest()', 'EKHO_UUID' : '");
		buffer.append(escape(holder.getEkhoUUID()));
		buffer.append("', 'USER_NKN' : '");
		buffer.append(escape(holder.getUserNickname()));
		buffer.append("', 'WALL_ID' : '");
		buffer.append(escape(wall));
		buffer.append("'}}");

		return buffer.toString();
	}

	/**
	 * The formatMessageRequest method formats the SendMessageRequest() command
	 * request needed for the EKHO server. The result will be put on a connection
	 * socket to send a message to the wall selected for sending.
	 * 
	 * @param message
	 * @return String
	 */
	public static String formatMessageRequest(String message) {

		ObjectHolder holder = ObjectHolder.getInstance();
		StringBuffer buffer = new StringBuffer();

		buffer.append("{'EKHO' : {'REQUEST' : 'SendMessageRequest()', 'EKHO_UUID' : '");
		buffer.append(escape(holder.getEkhoUUID()));
		buffer.append("', 'USER_NKN' : '");
		buffer.append(escape(holder.getUserNickname()));
		buffer.append("', 'MESSAGE' : '");
	
		// replace all backslashes and single quotes with escaped ones.
		buffer.append(escape(message));
		
		buffer.append("', 'WALL_ID' : '");
		buffer.append(escape(holder.getWallToSendMsg()));
		buffer.append("'}}");

		return buffer.toString();

	}

	/**
	 * The formatPvtMessageRequest method formats the
	 * SendPrivateMessageRequest() command request needed for the EKHO server.
	 * The result will be put on a connection socket to send a private message
	 * to another user.
	 * 
	 * @param message
	 * @param toUser
	 * @return String
	 */
	public static String formatPvtMessageRequest(String message, String toUser) {

		ObjectHolder holder = ObjectHolder.getInstance();
		StringBuffer buffer = new StringBuffer();

		buffer.append("{'EKHO' : {'REQUEST' : 'SendPrivateMessageRequest()', 'EKHO_UUID' : '");
		buffer.append(escape(holder.getEkhoUUID()));
		buffer.append("', 'USER_NKN' : '");
		buffer.append(escape(holder.getUserNickname()));
		buffer.append("', 'MESSAGE' : '");

		// replace all backslashes and single quotes with escaped ones.
		buffer.append(escape(message));

		buffer.append("', 'TO_USER_NKN' : '");
		buffer.append(escape(toUser));
		buffer.append("'}}");

		return buffer.toString();
	}

	/**
	 * The formatJumpToWallRequest method formats the JumpToWallRequest()
	 * command request needed for the EKHO server.
	 * 
	 * @param newWall
	 * @return String
	 */
	public static String formatJumpToWallRequest(String newWall) {

		ObjectHolder holder = ObjectHolder.getInstance();
		StringBuffer buffer = new StringBuffer();

		buffer.append("{'EKHO' : {'REQUEST' : 'JumpToWallRequest()', 'EKHO_UUID' : '");
		buffer.append(escape(holder.getEkhoUUID()));
		buffer.append("', 'USER_NKN' : '");
		buffer.append(escape(holder.getUserNickname()));
		buffer.append("', 'TO_WALL_ID' : '");
		buffer.append(escape(newWall));
		buffer.append("'}}");

		return buffer.toString();
	}

	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

}
