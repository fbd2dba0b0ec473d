/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. It
 * plays several wireless access points at once, one JVM, each AP with its own IP address (SSDP
 * discovery, HTTP descriptions, SNMP agent, TCP get/set server, traps and TCP notifications, FTP
 * client side of upgrade/restore/backup). It runs only in the "aps" network namespace made by
 * stubs/netns.sh.
 *
 * Usage: java apstandin.ApStandIn [--aps N] [--sde M] [--config FILE] [ap.<i>.<key>=<value> ...]
 * The M SDE controllers (default 0) follow the N APs as units N+1..N+M, named SDE-Test-<j>, with
 * sde true (their groups and accounts: Sde).
 * Keys per AP i (1-based) and defaults: ip 10.77.0.<i+1>, mac 00:11:22:33:44:55 / :66 / :77 ...,
 * model APC772AM_P01 (an AMITDeviceInfo constant), name AP-Test-<i>, snmpsta 3 (v1+v2c: the
 * program's asynchronous pages need a v1/v2c target), romid (from the model and program type),
 * firmware 1.0.0, maxage 1800, lock (controller MAC, empty = unlocked), sde false, udn.
 * FILE is a properties file with the same keys (and "aps", "sde"). A control port (TCP 12899 on
 * every address of the namespace) takes one line: "list", "stop <i|ip>", "start <i|ip>",
 * "reboot <i|ip>".
 */
package apstandin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ApStandIn {

	static final int CONTROL_PORT = 12899;
	static Ssdp ssdp;
	private static final List<Ap> aps = new ArrayList<>();

	private ApStandIn() {
	}

	static synchronized void log(String line) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--aps"))
				p.setProperty("aps", args[++i]);
			else if (args[i].equals("--sde"))
				p.setProperty("sde", args[++i]);
			else if (args[i].equals("--config"))
				try (FileReader r = new FileReader(args[++i])) {
					Properties f = new Properties();
					f.load(r);
					f.forEach((k, v) -> p.putIfAbsent(k, v));
				}
			else if (args[i].contains("="))
				p.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
			else
				throw new IllegalArgumentException("unknown argument " + args[i]);
		}
		int n = Integer.parseInt(p.getProperty("aps", "2"));
		ScheduledExecutorService exec = Executors.newScheduledThreadPool(32, r -> {
			Thread t = new Thread(r, "apstandin");
			t.setDaemon(true);
			return t;
		});
		int sdes = Integer.parseInt(p.getProperty("sde", "0"));
		for (int i = 1; i <= n + sdes; i++) {
			Map<String, String> c = new HashMap<>();
			c.put("ip", "10.77.0." + (i + 1));
			c.put("mac", String.format("00:11:22:33:44:%02X", (0x55 + 0x11 * (i - 1)) & 0xFF));
			c.put("model", "APC772AM_P01");
			c.put("name", i <= n ? "AP-Test-" + i : "SDE-Test-" + (i - n));
			c.put("snmpsta", "3");
			c.put("firmware", "1.0.0");
			c.put("maxage", "1800");
			c.put("sde", String.valueOf(i > n));
			String prefix = "ap." + i + ".";
			for (String k : p.stringPropertyNames())
				if (k.startsWith(prefix))
					c.put(k.substring(prefix.length()), p.getProperty(k));
			aps.add(new Ap(i, c, exec));
		}
		ssdp = new Ssdp(aps);
		for (Ap ap : aps)
			ap.agent = new SnmpAgent(ap);
		for (Ap ap : aps)
			ap.start();
		startControl();
		exec.scheduleAtFixedRate(() -> {
			for (Ap ap : aps)
				try {
					ap.tick();
				} catch (RuntimeException ex) {
					log(ap.tag() + " tick failed: " + ex);
				}
		}, 1, 1, TimeUnit.SECONDS);
		for (Ap ap : aps)
			exec.scheduleAtFixedRate(() -> ssdp.alive(ap), Math.max(1, ap.maxAge / 3), Math.max(1, ap.maxAge / 3), TimeUnit.SECONDS);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			for (Ap ap : aps)
				ap.stop();
			log("stopped");
		}));
		log("APSTANDIN READY " + n + " APs" + (sdes > 0 ? ", " + sdes + " SDE" : ""));
		Thread.currentThread().join();
	}

	private static void startControl() throws IOException {
		ServerSocket ss = new ServerSocket(CONTROL_PORT);
		Thread t = new Thread(() -> {
			while (true) {
				try (Socket s = ss.accept()) {
					s.setSoTimeout(5000);
					String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
					String reply = control(line == null ? "" : line.trim());
					log("control: " + line + " -> " + reply.replace("\n", "; "));
					OutputStream o = s.getOutputStream();
					o.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
				} catch (IOException ex) {
					log("control: " + ex);
				}
			}
		}, "control");
		t.setDaemon(true);
		t.start();
	}

	private static String control(String line) {
		String[] f = line.split("\\s+");
		if (f[0].equals("list")) {
			StringBuilder sb = new StringBuilder();
			for (Ap ap : aps)
				sb.append(sb.length() > 0 ? "\n" : "").append(ap.index).append(' ').append(ap.ip).append(' ').append(ap.mac).append(' ')
						.append(ap.name()).append(' ').append(ap.isUp() ? "up" : "down").append(ap.lockMac != null ? " locked " + ap.lockMac : "");
			return sb.toString();
		}
		if (f.length != 2)
			return "usage: list | stop <i|ip> | start <i|ip> | reboot <i|ip>";
		Ap ap = null;
		for (Ap a : aps)
			if (String.valueOf(a.index).equals(f[1]) || a.ip.equals(f[1]))
				ap = a;
		if (ap == null)
			return "no AP " + f[1];
		try {
			switch (f[0]) {
			case "stop":
				ap.stop();
				break;
			case "start":
				ap.start();
				break;
			case "reboot":
				ap.reboot();
				break;
			default:
				return "unknown command " + f[0];
			}
		} catch (IOException ex) {
			return "failed: " + ex;
		}
		return "ok";
	}
}
