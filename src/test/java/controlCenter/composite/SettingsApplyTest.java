package controlCenter.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.manager.Supervisor;

/**
 * Against the second stand-in AP (run through stubs/netns.sh): each settings page, filled with the
 * AP's values, writes an edited value to the AP through its Apply button and SNMPSetting.
 */
public class SettingsApplyTest {
	private static final String AP = "10.77.0.3";

	private Shell shell;
	private CompositeDeviceSettings settings;
	private BasicClass ap;
	private File cache;

	@Before
	public void deviceSettings() {
		// The AP is only reachable inside the network namespace that script sets up, so the test
		// stops at once with that hint when CC_NETNS is unset.
		assertNotNull("run through stubs/netns.sh", System.getenv("CC_NETNS"));
		// The supervisor is static and shared by every test in the run, so it is created only if
		// no earlier test made one.
		if (SNMP_Main.supervisor == null)
			SNMP_Main.supervisor = new Supervisor(null);
		shell = new Shell(Display.getDefault());
		settings = new CompositeDeviceSettings(shell, SWT.NONE);
		ap = new BasicClass(AP);
		// a MAC the device list does not hold: a General apply moves the listed AP to the new address
		ap.mac = "00:11:22:33:44:F0";
		ap.status = APStatus.Online.toString();
		// The cache name is the MAC with its colons removed, so "00:11:22:33:44:F0" gives
		// "0011223344F0.proposal".
		cache = new File(Supervisor.PROPOSAL_CACHE_FOLDER, "0011223344F0.proposal");
	}

	@After
	public void dispose() {
		SNMP_Main.supervisor.clear_proposal_Cache();
		cache.delete();
		shell.dispose();
	}

	/**
	 * Reads the first variable bound to the OID as text. Any failure gives null, which never
	 * equals an expected value, so waits on it keep polling and asserts on it fail.
	 */
	private static String onAP(String oid) {
		try {
			return SyntaxToString.VariableTransform(new SNMP4J_AMIT(new BasicClass(AP)).Get(oid).get(0).getVariable());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Selects the AP as the AP list does, its settings cached from the AP by SNMPSetting, and
	 * returns the page of the tab, filled by CompositeDeviceSettings.
	 */
	private Control show(int tab) {
		// The AP must be set on SNMPSetting first, because the export reads its settings from that
		// AP.
		settings.snmpSetting.setDeivceInfo(ap);
		cache.getParentFile().mkdirs();
		// The disabled label serves only as a completion flag: the test treats the export as done
		// once something enables it, and waits up to 20 seconds for that.
		Label status = new Label(shell, 0);
		status.setEnabled(false);
		settings.snmpSetting.exportProposalSettings(cache.getPath(), status);
		assertTrue(TestApp.waitFor(status::getEnabled, 20000));
		// Selecting the proposal by MAC makes the supervisor parse the cache file just written; a
		// null parser means the export produced nothing usable.
		SNMP_Main.supervisor.selectProposal(ap.mac);
		assertNotNull(SNMP_Main.supervisor.getCacheProposalParser());
		settings.tabSettingsFolder.setSelection(tab);
		// The tab is selected before setDeivceInfo so the page that gets filled is the one
		// returned.
		settings.setDeivceInfo(ap);
		return settings.tabSettingsFolder.getItem(tab).getControl();
	}

	/** Clicks Apply, then runs the event loop until the AP holds the value and the page is done. */
	private void apply(Button apply, String oid, String value) {
		assertTrue(apply.getEnabled());
		// Apply reacts to MouseUp, not Selection, so that is the event sent.
		apply.notifyListeners(SWT.MouseUp, new Event());
		// The wait result is ignored; the assertEquals after it reports the AP's actual value if
		// the wait timed out.
		TestApp.waitFor(() -> value.equals(onAP(oid)), 20000);
		assertEquals(value, onAP(oid));
		// The test waits for the tab folder to report enabled before going on, so the next step
		// does not overlap the page's own work.
		assertTrue(TestApp.waitFor(settings.tabSettingsFolder::getEnabled, 10000));
	}

	private static void select(Combo combo, String item) {
		// indexOf gives -1 for a missing item, and Combo ignores an out-of-range index. In that
		// case the selection stays as it was and the field checks fail later.
		combo.select(combo.indexOf(item));
		// Programmatic select sends no Selection event, so one is sent here to let the page react
		// as it would to a user.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void generalApplyWritesTheLanSettings() {
		// Static: the address fields are the AP-mode ones
		String[] oids = { APSetting.BasicAPModeCNTType.getOID(), APSetting.BasicAPModeLanIpAddress.getOID(),
				APSetting.BasicAPModeSubnetMask.getOID(), APSetting.BasicAPModeGateway.getOID(), APSetting.BasicAPModePriDNS.getOID(),
				APSetting.BasicLanIpAddress.getOID(), APSetting.BasicSubnetMask.getOID() };
		// The before values are read first so the finally block can write the AP's LAN settings
		// back even if an assert fails.
		String[] before = new String[oids.length];
		for (int i = 0; i < oids.length; i++)
			before[i] = onAP(oids[i]);
		// The General page sits inside a ScrolledComposite on tab 0 and is filled directly by
		// setDeivceInfo, without the proposal cache that show uses.
		CompositeGeneralSettings page = (CompositeGeneralSettings) ((ScrolledComposite) settings.tabSettingsFolder.getItem(0).getControl()).getContent();
		settings.setDeivceInfo(ap);
		assertTrue(TestApp.waitFor(() -> AP.equals(page.textLanIP.getText()), 20000));
		try {
			// Both radios are set first and then both get a Selection event, because setSelection
			// alone fires nothing. Static must end selected so the AP-mode address fields are the
			// ones that get sent.
			page.btnDhcp.setSelection(false);
			page.btnStatic.setSelection(true);
			page.btnDhcp.notifyListeners(SWT.Selection, new Event());
			page.btnStatic.notifyListeners(SWT.Selection, new Event());
			page.textLanIP.setText("10.77.0.33");
			page.textSubnetMask.setText("255.255.0.0");
			page.textGateway.setText("10.77.0.254");
			page.textPrimaryDNS.setText("10.77.0.253");
			apply(page.btnGeneralSend, oids[1], "10.77.0.33");
			assertEquals("255.255.0.0", onAP(oids[2]));
			assertEquals("10.77.0.254", onAP(oids[3]));
			assertEquals("10.77.0.253", onAP(oids[4]));
		} finally {
			// the AP's LAN settings go back for the tests that follow
			SNMP4J_AMIT snmp = new SNMP4J_AMIT(new BasicClass(AP));
			for (int i = 0; i < oids.length; i++) {
				try {
					snmp.Set(oids[i], before[i]);
				} catch (Exception e) {
					// A failed restore fails the test, since a later test would otherwise run
					// against changed LAN settings.
					throw new AssertionError("restoring " + oids[i], e);
				}
			}
		}
	}

	@Test
	public void wifiApplyWritesTheSsidAndSecurity() {
		CompositeWirelessSettings page = (CompositeWirelessSettings) show(1);
		assertEquals(onAP(APSetting.BasicAP1NetworkIdSsid.getOID() + ".1"), page.textAP1SSID.getText());

		// For example, a nanoTime ending in 12345 gives "Hall 12345". The value almost always
		// differs from what the AP holds, so a successful wait proves the write happened.
		String ssid = "Hall " + System.nanoTime() % 100000;
		page.textAP1SSID.setText(ssid);
		select(page.comboAP1Authentication, APWifi_Authentication.WPA2PSK.getTitle());
		select(page.comboAP1Encryption, "AES");
		page.textAP1PreshareKey.setText("key-" + ssid);
		apply(page.btnWiFiSend, APSetting.BasicAP1NetworkIdSsid.getOID() + ".1", ssid);
		// The authentication OID holds the enum's numeric value, so the expected text is that
		// number and not its title.
		assertEquals(String.valueOf(APWifi_Authentication.WPA2PSK.getValue()), onAP(APSetting.BasicAP1Authentication.getOID() + ".1"));
		assertEquals("key-" + ssid, onAP(APSetting.BasicAP1PreshareKey.getOID() + ".1"));
	}

	@Test
	public void wifiAdvancedApplyWritesTheBeaconInterval() {
		CompositeAdvancedRFModule1Settings page = (CompositeAdvancedRFModule1Settings) show(2);
		String oid = APSetting.BasicAP1BeaconInterval.getOID();
		assertEquals(onAP(oid), page.textBeaconInterval.getText());

		// The test writes whichever of 150 and 250 the AP does not hold now. If the AP reports
		// "150", it writes "250"; otherwise it writes "150", so the value always changes.
		String interval = "150".equals(onAP(oid)) ? "250" : "150";
		page.textBeaconInterval.setText(interval);
		apply(page.btnAdvWiFiSend, oid, interval);
	}
}
