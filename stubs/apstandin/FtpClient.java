/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. The FTP
 * client side of a stand-in AP (anonymous login, passive mode, binary RETR and STOR), waiting for
 * the server's transfer-complete reply so that an upload is on disk before the AP answers.
 */
package apstandin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FtpClient implements Closeable {

	static final int PORT = 21;
	private static final int TIMEOUT = 10000;
	private static final Pattern PASV = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");

	private final Socket control;
	private final BufferedReader in;
	private final Writer out;
	private final InetAddress local;

	/** Connects from local to host:21 and logs in anonymously in binary mode. */
	FtpClient(String host, InetAddress local) throws IOException {
		this.local = local;
		control = new Socket();
		control.bind(new InetSocketAddress(local, 0));
		control.connect(new InetSocketAddress(host, PORT), TIMEOUT);
		control.setSoTimeout(TIMEOUT);
		in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.UTF_8));
		out = new OutputStreamWriter(control.getOutputStream(), StandardCharsets.UTF_8);
		expect(reply(), "220");
		String r = command("USER anonymous");
		if (r.startsWith("331"))
			r = command("PASS apstandin@");
		expect(r, "230");
		expect(command("TYPE I"), "200");
	}

	byte[] retr(String path) throws IOException {
		try (Socket data = passive()) {
			expect(command("RETR " + path), "150", "125");
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream d = data.getInputStream();
			d.transferTo(buf);
			data.close();
			expect(reply(), "226", "250");
			return buf.toByteArray();
		}
	}

	void stor(String path, byte[] content) throws IOException {
		try (Socket data = passive()) {
			expect(command("STOR " + path), "150", "125");
			OutputStream d = data.getOutputStream();
			d.write(content);
			d.flush();
			data.close();
			expect(reply(), "226", "250");
		}
	}

	private Socket passive() throws IOException {
		String r = command("PASV");
		expect(r, "227");
		Matcher m = PASV.matcher(r);
		if (!m.find())
			throw new IOException("bad PASV reply: " + r);
		int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
		Socket s = new Socket();
		s.bind(new InetSocketAddress(local, 0));
		s.connect(new InetSocketAddress(control.getInetAddress(), port), TIMEOUT);
		s.setSoTimeout(TIMEOUT);
		return s;
	}

	private String command(String line) throws IOException {
		out.write(line + "\r\n");
		out.flush();
		return reply();
	}

	/** One reply, multi-line replies ("123-" ... "123 ") collapsed to their last line. */
	private String reply() throws IOException {
		String line = in.readLine();
		if (line == null)
			throw new IOException("FTP connection closed");
		if (line.length() > 3 && line.charAt(3) == '-') {
			String code = line.substring(0, 3) + " ";
			while ((line = in.readLine()) != null && !line.startsWith(code))
				;
			if (line == null)
				throw new IOException("FTP connection closed");
		}
		return line;
	}

	private static void expect(String reply, String... codes) throws IOException {
		for (String c : codes)
			if (reply.startsWith(c))
				return;
		throw new IOException("FTP: " + reply);
	}

	@Override
	public void close() throws IOException {
		try {
			command("QUIT");
		} catch (IOException ignored) {
		} finally {
			control.close();
		}
	}
}
