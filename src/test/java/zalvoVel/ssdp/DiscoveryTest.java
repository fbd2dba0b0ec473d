package zalvoVel.ssdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.action.discover.CopyOfAmitSSDP;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramIOConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramProcessorImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

/**
 * SSDP discovery against the AP stand-in; runs only through stubs/netns.sh (2 stand-in APs).
 */
public class DiscoveryTest {

	private static final String AP1 = "00:11:22:33:44:55", AP2 = "00:11:22:33:44:66";

	@BeforeClass
	public static void startProgram() {
		TestApp.loggedIn();
	}

	private static boolean online(String mac) {
		// The list is read under CopyOfAmitSSDP.lock_onlineAddresss, the same object the discovery
		// class exposes for it.
		synchronized (CopyOfAmitSSDP.lock_onlineAddresss) {
			return SNMP_Main.cling_Manager.amitSSDP.onlineMAC.contains(mac);
		}
	}

	@Test
	public void searchFindsTheStandInAps() throws Exception {
		SNMP_Main.cling_Manager.amitSSDP.startSearch();

		// Polls for up to 20000 ms until both MACs are listed; on timeout the assert fails with
		// the message.
		assertTrue("both APs online", TestApp.waitFor(() -> online(AP1) && online(AP2), 20000));
		BasicClass ap1 = SNMP_Main.supervisor.findDevices(AP1);
		assertEquals(APStatus.Online.toString(), ap1.status);
		assertEquals("10.77.0.2", ap1.address);
		assertEquals("10.77.0.3", SNMP_Main.supervisor.findDevices(AP2).address);
		// SNMP_STA 3 (the stand-in's default): v1 and v2c
		assertEquals(SNMPVersion.v1 + "," + SNMPVersion.v2c, ap1.availableVersion);
	}

	/** Records what the IO passes on. */
	private static class RecordingRouter implements Router {
		/**
		 * A CopyOnWriteArrayList, because the IO thread adds to it while the test thread reads its
		 * size and first element.
		 */
		final List<IncomingDatagramMessage> received = new CopyOnWriteArrayList<IncomingDatagramMessage>();

		/**
		 * Returns null and ignores sends: the IO under test only calls received here.
		 */
		public NetworkAddressFactory getNetworkAddressFactory() {
			return null;
		}

		public void received(IncomingDatagramMessage message) {
			received.add(message);
		}

		public void send(OutgoingDatagramMessage message) {
		}

		public StreamResponseMessage send(StreamRequestMessage message) {
			return null;
		}

		public void shutdown() {
		}
	}

	private static byte[] searchResponse(String uuid, String lock) {
		return ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://10.77.0.9:80/description.xml\r\n"
				+ "ST: upnp:rootdevice\r\nUSN: uuid:" + uuid + "::upnp:rootdevice\r\nSNMP_STA: 3\r\nMIB_LOCATION: 1.3.6.1.4.1.12823.3.3.9\r\n"
				+ "MAC: 02:00:00:00:00:09\r\nAMITLOCK: " + lock + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void responseLockedToAnotherControllerIsDropped() throws Exception {
		// v0 has to exist. Its hardware address, written as upper-case hex pairs joined by colons,
		// is the lock value that counts as this controller.
		NetworkInterface v0 = NetworkInterface.getByName("v0");
		StringBuilder ownMac = new StringBuilder();
		// For example, the bytes 0x0a and 0x1b give "0A:1B".
		for (byte b : v0.getHardwareAddress())
			ownMac.append(ownMac.length() == 0 ? "" : ":").append(String.format("%02X", b));
		// The locked-elsewhere device is registered first, so the null lookup at the end shows
		// that the dropped response removed it, not just that it was never added.
		Registry registry = SNMP_Main.cling_Manager.amitSSDP.upnpService.getRegistry();
		registry.addDevice(new RemoteDevice(new RemoteDeviceIdentity(new UDN("locked-elsewhere"), 1800,
				new URL("http://10.77.0.9:80/description.xml"))));

		RecordingRouter router = new RecordingRouter();
		AMITDatagramIOImpl io = new AMITDatagramIOImpl(new DatagramIOConfigurationImpl(), v0);
		io.init(InetAddress.getByName("10.77.0.1"), router, new DatagramProcessorImpl());
		new Thread(io).start();
		try (DatagramSocket ap = new DatagramSocket()) {
			InetAddress to = InetAddress.getByName("10.77.0.1");
			// The port of the IO's own socket, so both responses are sent straight to it.
			int port = io.socket.getLocalPort();
			byte[] locked = searchResponse("locked-elsewhere", "02:00:00:00:00:01");
			ap.send(new DatagramPacket(locked, locked.length, to, port));
			byte[] ours = searchResponse("locked-here", ownMac.toString());
			ap.send(new DatagramPacket(ours, ours.length, to, port));

			// The locked response is sent first, so if it were passed on it would be the first one
			// recorded and the check below would fail.
			assertTrue(TestApp.waitFor(() -> router.received.size() == 1, 5000));
			assertEquals("locked-here", new IncomingSearchResponse(router.received.get(0)).getRootDeviceUDN().getIdentifierString());
			assertNull(registry.getRemoteDevice(new UDN("locked-elsewhere"), true));
		} finally {
			// Runs even when an assert fails, so the IO thread and its socket do not outlive the
			// test.
			io.stop();
		}
	}
}
