/*
 * Tests the XML device list and default settings against files in a temporary folder. One
 * XMLDevice adds, finds, edits and removes BasicClass records, while fresh instances on the same
 * file check that each change reached the disk. A second case gives the list a file that is not
 * XML: it expects the store to start empty and the old bytes to be moved to a .unreadable copy. A
 * third case writes a settings file with XMLBasic, then reads and edits it through
 * XMLDefaultSettings.
 */
package zalvoVel.XML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;

public class XMLDeviceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void deviceStoreAddFindEditRemove() {
		// The config folder does not exist under the temporary root yet, so the check below also
		// needs the store to create it.
		File file = new File(folder.getRoot(), "config/DeviceList.xml");
		XMLDevice store = new XMLDevice(file);
		assertTrue("an empty list is written at once", file.exists());

		BasicClass ap = new BasicClass("10.77.0.2");
		ap.mac = "00:11:22:33:44:55";
		ap.deviceName = "AP-Test-1";
		assertTrue(store.add(ap));
		// A copy with the same MAC but another address: the add has to fail on the MAC alone.
		BasicClass sameMac = new BasicClass(ap);
		sameMac.address = "10.77.0.9";
		assertFalse("a known MAC is added only once", new XMLDevice(file).add(sameMac));

		// another instance reads what the first one wrote
		BasicClass found = new XMLDevice(file).findFirstDevice("MAC", "00:11:22:33:44:55");
		assertEquals("AP-Test-1", found.deviceName);
		assertEquals("10.77.0.2", found.address);

		// a stale copy still finds its record (by MAC); deny it
		BasicClass denied = new BasicClass(found);
		denied.deviceName = "Lobby";
		denied.black = true;
		// edit gets the original ap as the record to replace, not the copy read back from disk,
		// and still has to find it.
		assertTrue(store.edit(ap, denied));
		assertEquals("Lobby", store.findFirstDevice("Address", "10.77.0.2").deviceName);
		assertEquals(1, store.findDevice("Black", "true").size());
		assertEquals(0, store.loadWhite().size());

		// a manual record has no MAC; discovery fills it in, matched by MAC and address
		BasicClass manual = new BasicClass("10.77.0.3");
		assertTrue(store.add(manual));
		BasicClass discovered = new BasicClass(manual);
		discovered.mac = "00:11:22:33:44:66";
		// The two extra names pick the fields that locate the old record; the manual entry has an
		// empty MAC, so matching on the new MAC alone would miss it.
		assertTrue(store.edit(manual, discovered, "MAC", "Address"));
		assertEquals("10.77.0.3", store.findFirstDevice("MAC", "00:11:22:33:44:66").address);

		assertTrue(store.remove(denied));
		// The record is already gone, so a second remove finds nothing and gives false.
		assertFalse(store.remove(denied));
		assertNull(store.findFirstDevice("MAC", "00:11:22:33:44:55"));
		assertEquals(1, store.load().size());
	}

	@Test
	public void unreadableListIsKeptAside() throws Exception {
		File file = new File(folder.getRoot(), "DeviceList.xml");
		Files.write(file.toPath(), "not xml".getBytes(StandardCharsets.UTF_8));
		XMLDevice store = new XMLDevice(file);
		// The file that is not XML reads as an empty list rather than an error.
		assertEquals(0, store.load().size());
		assertTrue(store.add(new BasicClass("10.77.0.2")));
		assertEquals(1, store.load().size());
		// The original bytes are kept unchanged beside the list under the .unreadable name, while
		// the add above has rewritten the list file itself.
		assertEquals("not xml", new String(Files.readAllBytes(new File(folder.getRoot(), "DeviceList.xml.unreadable").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void defaultSettingsReadAndEditThroughXMLBasic() throws Exception {
		File file = new File(folder.getRoot(), "DefaultSettings.xml");
		XMLBasic writer = new XMLBasic();
		writer.setFile(file);
		// Structure holds only the root element name here.
		writer.Structure = new String[][] { { "DefaultSettings" } };
		writer.Create();
		// Writes the values the assertions below read back: AutoTrapListener true, ReadCommunity
		// public and an empty USMUser.
		writer.add(new String[] { "General" }, new String[] { "AutoTrapListener", "true" },
				new String[] { "SNMPDefault" }, new String[] { "ReadCommunity", "public" }, new String[] { "USMUser", "" });

		XMLDefaultSettings xml = new XMLDefaultSettings(file);
		DefaultSettings settings = xml.load();
		assertEquals("true", settings.autoTrapListener);
		assertEquals("an empty leaf keeps the default", "exampleuser", settings.usmUser);

		settings.readCommunity = "secret";
		assertTrue(xml.edit(settings));
		// A new instance rereads the file, so the changed community and the untouched
		// AutoTrapListener must both have been written.
		DefaultSettings reread = new XMLDefaultSettings(file).load();
		assertEquals("secret", reread.readCommunity);
		assertEquals("true", reread.autoTrapListener);
	}
}
