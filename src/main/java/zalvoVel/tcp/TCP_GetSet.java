package zalvoVel.tcp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * The AP's TCP get/set protocol. Each request is one connection to the AP: the command and "\n"
 * are written and the output is shut down, then one reply is read until the AP closes the
 * connection or the read timeout passes. A reply starting with "APMgnt_Info_Error" is an error.
 */
public class TCP_GetSet {
	/** connect timeout in ms */
	private static final int CONNECT_TIMEOUT = 3000;
	private static final String ERROR_REPLY = "APMgnt_Info_Error";

	/**
	 * Sends the request and waits for the reply.
	 */
	public static TCP_Response get(TCP_Info info) {
		TCP_Response response = new TCP_Response();
		exchange(info, response);
		return response;
	}

	/**
	 * The same exchange as get.
	 */
	public static TCP_Response set(TCP_Info info) {
		return get(info);
	}

	/**
	 * Sends the request on a daemon thread and returns at once. The callback's fields are filled,
	 * then callback.response(reply) or callback.error(text) is called on that thread.
	 *
	 * @return the callback
	 */
	public static TCP_Response set(final TCP_Info info, final TCP_Response callback) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				exchange(info, callback);
				if (callback.exception == null)
					callback.response(callback.response);
				else
					callback.error(callback.exception);
			}
		}, "TCP_GetSet " + info.address);
		thread.setDaemon(true);
		thread.start();
		return callback;
	}

	private static void exchange(TCP_Info info, TCP_Response response) {
		response.address = info.address;
		response.response = null;
		response.exception = null;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(info.address, info.port), CONNECT_TIMEOUT);
			socket.setSoTimeout(info.readTimeout);
			OutputStream out = socket.getOutputStream();
			out.write((info.value + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			socket.shutdownOutput();

			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream in = socket.getInputStream();
			byte[] buffer = new byte[4096];
			try {
				int n;
				while ((n = in.read(buffer)) != -1)
					reply.write(buffer, 0, n);
			} catch (SocketTimeoutException e) {
				// a timeout ends the reply; without any data it is an error
				if (reply.size() == 0)
					throw e;
			}
			String text = stripLineEnd(new String(reply.toByteArray(), StandardCharsets.UTF_8));
			if (text.startsWith(ERROR_REPLY))
				response.exception = text;
			else
				response.response = text;
		} catch (IOException | RuntimeException e) {
			response.exception = e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	private static String stripLineEnd(String text) {
		int end = text.length();
		while (end > 0) {
			char c = text.charAt(end - 1);
			if (c != '\r' && c != '\n' && c != '\0')
				break;
			end--;
		}
		return text.substring(0, end);
	}
}
