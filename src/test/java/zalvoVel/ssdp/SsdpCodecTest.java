package zalvoVel.ssdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramProcessorImpl;

/**
 * Rules of the SSDP codec the discovery relies on.
 */
public class SsdpCodecTest {

	private static IncomingSearchResponse response(String usn, String ext) {
		byte[] data = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\n" + ext + "LOCATION: http://10.77.0.2:80/description.xml\r\n"
				+ "ST: upnp:rootdevice\r\nUSN: " + usn + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
		return new IncomingSearchResponse(new DatagramProcessorImpl().read(null, new DatagramPacket(data, data.length)));
	}

	@Test
	public void searchResponseWithoutExtIsInvalid() {
		assertTrue(response("uuid:ap", "EXT:\r\n").isSearchResponseMessage());
		assertTrue(response("uuid:ap", "EXT: Utility\r\n").isSearchResponseMessage());
		assertFalse(response("uuid:ap", "").isSearchResponseMessage());
	}

	@Test
	public void udnFromEveryUsnForm() {
		for (String usn : new String[] { "uuid:0a0b-55", "uuid:0a0b-55::upnp:rootdevice", "uuid:0a0b-55::urn:schemas-upnp-org:device:Basic:1" })
			assertEquals(usn, "0a0b-55", response(usn, "EXT:\r\n").getRootDeviceUDN().getIdentifierString());
	}
}
