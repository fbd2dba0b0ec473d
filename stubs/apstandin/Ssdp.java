/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. The SSDP
 * side of the stand-in APs: one shared multicast socket on port 1900 that answers M-SEARCH for
 * every AP by unicast, and NOTIFY alive / byebye per AP.
 */
package apstandin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;

final class Ssdp {

	static final String GROUP = "239.255.255.250";
	static final int PORT = 1900;
	private static final String SERVER = "Linux/4.14 UPnP/1.0 APStandIn/1.0";
	private static final Pattern AC_IP = Pattern.compile("AC_IP:\\s*(\\d{1,3}(?:\\.\\d{1,3}){3})");

	private final List<Ap> aps;
	private final NetworkInterface nif;
	private final InetSocketAddress group;
	private final MulticastSocket listener;
	private final Map<Ap, MulticastSocket> senders = new HashMap<>();
	private final Random rnd = new Random();
	/** Controller address from the EXT line of the last M-SEARCH. */
	volatile InetAddress lastAcIp;

	Ssdp(List<Ap> aps) throws IOException {
		this.aps = aps;
		this.nif = NetworkInterface.getByInetAddress(aps.get(0).addr);
		if (nif == null)
			throw new IOException("no interface holds " + aps.get(0).ip);
		this.group = new InetSocketAddress(InetAddress.getByName(GROUP), PORT);
		listener = new MulticastSocket(PORT);
		listener.joinGroup(group, nif);
		for (Ap ap : aps) {
			MulticastSocket s = new MulticastSocket(new InetSocketAddress(ap.addr, 0));
			s.setTimeToLive(4);
			s.setNetworkInterface(nif);
			senders.put(ap, s);
		}
		Thread t = new Thread(this::receive, "ssdp");
		t.setDaemon(true);
		t.start();
	}

	private void receive() {
		byte[] buf = new byte[2048];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				listener.receive(p);
			} catch (IOException ex) {
				return;
			}
			String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
			if (!msg.startsWith("M-SEARCH"))
				continue;
			Map<String, String> h = headers(msg);
			String st = h.getOrDefault("ST", "");
			if (!"\"ssdp:discover\"".equals(h.get("MAN")) || !(st.equals("ssdp:all") || st.equals("upnp:rootdevice")))
				continue;
			String ext = h.getOrDefault(AMITHeaders.EXT, "");
			Matcher m = AC_IP.matcher(ext);
			if (m.find()) {
				try {
					lastAcIp = InetAddress.getByName(m.group(1));
				} catch (IOException ignored) {
				}
			}
			InetSocketAddress to = new InetSocketAddress(p.getAddress(), p.getPort());
			ApStandIn.log("M-SEARCH from " + to.getAddress().getHostAddress() + ":" + to.getPort() + " ST " + st + (ext.isEmpty() ? "" : " EXT " + ext));
			int mx = 2;
			try {
				mx = Math.max(0, Math.min(2, Integer.parseInt(h.getOrDefault("MX", "2").trim())));
			} catch (NumberFormatException ignored) {
			}
			for (Ap ap : aps) {
				if (!ap.announces())
					continue;
				ap.exec.schedule(() -> {
					if (ap.announces())
						send(ap, response(ap), to, "response to " + to.getAddress().getHostAddress());
				}, mx == 0 ? 0 : rnd.nextInt(mx * 1000), TimeUnit.MILLISECONDS);
			}
		}
	}

	private static Map<String, String> headers(String msg) {
		Map<String, String> h = new HashMap<>();
		String[] lines = msg.split("\r?\n");
		for (int i = 1; i < lines.length; i++) {
			int c = lines[i].indexOf(':');
			if (c > 0)
				h.put(lines[i].substring(0, c).trim().toUpperCase(Locale.ROOT), lines[i].substring(c + 1).trim());
		}
		return h;
	}

	private static String location(Ap ap) {
		return "http://" + ap.ip + ":" + Ap.HTTP_PORT + "/description.xml";
	}

	private static String amitHeaders(Ap ap) {
		StringBuilder sb = new StringBuilder();
		sb.append(AMITHeaders.SNMP_STA).append(": ").append(ap.snmpSta).append("\r\n");
		sb.append(AMITHeaders.MIB_LOCATION).append(": ").append(Mib.E).append("\r\n");
		sb.append(AMITHeaders.MAC).append(": ").append(ap.mac).append("\r\n");
		sb.append(AMITHeaders.MODEL).append(": ").append(ap.model).append("\r\n");
		sb.append(AMITHeaders.DEVICENAME).append(": ").append(ap.name()).append("\r\n");
		String lock = ap.lockMac;
		if (lock != null)
			sb.append(AMITHeaders.AMITLOCK).append(": ").append(lock).append("\r\n");
		if (ap.sde)
			sb.append(AMITHeaders.SDE).append(": 1\r\n");
		return sb.toString();
	}

	private static String response(Ap ap) {
		return "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=" + ap.maxAge + "\r\nEXT:\r\nLOCATION: " + location(ap) + "\r\nSERVER: " + SERVER
				+ "\r\nST: upnp:rootdevice\r\nUSN: " + ap.udn + "::upnp:rootdevice\r\n" + amitHeaders(ap) + "\r\n";
	}

	/** NOTIFY ssdp:alive (twice, as UDP may drop one). */
	void alive(Ap ap) {
		if (!ap.announces())
			return;
		String msg = "NOTIFY * HTTP/1.1\r\nHOST: " + GROUP + ":" + PORT + "\r\nCACHE-CONTROL: max-age=" + ap.maxAge + "\r\nLOCATION: "
				+ location(ap) + "\r\nNT: upnp:rootdevice\r\nNTS: ssdp:alive\r\nSERVER: " + SERVER + "\r\nUSN: " + ap.udn
				+ "::upnp:rootdevice\r\n" + amitHeaders(ap) + "\r\n";
		send(ap, msg, group, "alive");
		ap.exec.schedule(() -> {
			if (ap.announces())
				send(ap, msg, group, "alive");
		}, 300, TimeUnit.MILLISECONDS);
	}

	void byebye(Ap ap) {
		String msg = "NOTIFY * HTTP/1.1\r\nHOST: " + GROUP + ":" + PORT + "\r\nLOCATION: " + location(ap)
				+ "\r\nNT: upnp:rootdevice\r\nNTS: ssdp:byebye\r\nUSN: " + ap.udn + "::upnp:rootdevice\r\n" + amitHeaders(ap) + "\r\n";
		send(ap, msg, group, "byebye");
	}

	private void send(Ap ap, String msg, InetSocketAddress to, String what) {
		byte[] b = msg.getBytes(StandardCharsets.UTF_8);
		try {
			senders.get(ap).send(new DatagramPacket(b, b.length, to));
			ApStandIn.log(ap.tag() + " SSDP " + what + " (" + b.length + " bytes)");
		} catch (IOException ex) {
			ApStandIn.log(ap.tag() + " SSDP " + what + " failed: " + ex);
		}
	}
}
