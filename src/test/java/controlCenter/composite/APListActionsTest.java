/*
 * Drives the shared running program against two test APs and checks each change by reading the AP
 * itself over SNMP, outside the program. The lock and rename tests do their step once with
 * ThroughUDP true (SNMP) and once with it false (TCP). The After method puts that mode and the
 * first AP tab back, since later tests reuse the same program.
 */
package controlCenter.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPSetting.APLock;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.composite.custom.CustomSearchBar;
import controlCenter.provider.APListTableProvider;

/**
 * The AP list (run through stubs/netns.sh): its Lock/Unlock menu, its search, a rename on the
 * General page and the Status tab reach the stand-in APs, over SNMP and over TCP.
 */
public class APListActionsTest {
	private static final String AP1 = "10.77.0.2", MAC1 = "00:11:22:33:44:55", AP2 = "10.77.0.3", MAC2 = "00:11:22:33:44:66";

	/**
	 * Read when the test instance is built, before any test changes it, so restoreMode can put
	 * back the program's own setting.
	 */
	private final boolean throughUDP = SNMP_Main.ThroughUDP.get();
	private SNMP_Main main;
	private APListTableProvider list;

	@Before
	public void namespace() {
		TestApp.requireNamespace();
	}

	@After
	public void restoreMode() {
		SNMP_Main.ThroughUDP.set(throughUDP);
		if (main != null)
			TestApp.selectTab(main.contentManager.rightAPList.tabAccessPointsFolder, 0);
	}

	/**
	 * Uses a new SNMP session per read; any failure, including an empty reply list, gives null, so
	 * a wait built on it just stays false.
	 */
	private static String onAP(String ap, String oid) {
		try {
			return SyntaxToString.VariableTransform(new SNMP4J_AMIT(new BasicClass(ap)).Get(oid).get(0).getVariable());
		} catch (Exception e) {
			return null;
		}
	}

	/** Selects the AP's row in the list once the AP is online (All first, so the selection changes). */
	private BasicClass select(String mac) {
		main = TestApp.loggedIn();
		list = SNMP_Main.supervisor.getAPListTableProvider();
		BasicClass[] row = new BasicClass[1];
		// Every pass rescans all elements, and the event loop runs between passes, so the row can
		// appear as discovery fills the list within 30 s.
		assertTrue(mac + " online in the list", TestApp.waitFor(() -> {
			for (Object o : list.getElements(null))
				if (o instanceof BasicClass && mac.equals(((BasicClass) o).mac) && APStatus.Online.toString().equals(((BasicClass) o).status))
					row[0] = (BasicClass) o;
			return row[0] != null;
		}, 30000));
		// Selecting the first element first makes the second setSelection a real change, so the
		// listeners fire even if the row was already selected.
		list.tableViewer.setSelection(new StructuredSelection(list.getElements(null)[0]));
		list.tableViewer.setSelection(new StructuredSelection(row[0]));
		return row[0];
	}

	/** Clicks the menu item once the menu, updated for the row as a selection does, offers it. */
	private void click(BasicClass row, String text) {
		MenuItem[] item = new MenuItem[1];
		assertTrue(text + " offered", TestApp.waitFor(() -> {
			((CopyOfCompositeDeviceList) list.tableViewer.getTable().getParent()).menuUpdateVisible(row);
			for (MenuItem i : list.tableViewer.getTable().getMenu().getItems())
				if (i.getText().equals(text) && i.getEnabled())
					item[0] = i;
			return item[0] != null;
		}, 10000));
		// Notifies the item's Selection listeners directly, without opening the menu.
		item[0].notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void lockThenUnlockChangeTheLockOnTheAP() throws Exception {
		StringBuilder mac = new StringBuilder();
		for (byte b : NetworkInterface.getByInetAddress(InetAddress.getByName("10.77.0.1")).getHardwareAddress())
			mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
		for (boolean udp : new boolean[] { true, false }) {
			SNMP_Main.ThroughUDP.set(udp);
			BasicClass row = select(MAC1);
			click(row, "Lock");
			// The wait's result is ignored; the assert after it then reports the value actually
			// read if time ran out.
			TestApp.waitFor(() -> mac.toString().equals(onAP(AP1, APLock.MACLock.getOID())), 15000);
			assertEquals(mac.toString(), onAP(AP1, APLock.MACLock.getOID()));
			assertTrue(TestApp.waitFor(() -> row.ac_lock, 10000));

			click(row, "Unlock");
			TestApp.waitFor(() -> "00:00:00:00:00:00".equals(onAP(AP1, APLock.MACLock.getOID())), 15000);
			assertEquals("00:00:00:00:00:00", onAP(AP1, APLock.MACLock.getOID()));
			assertTrue(TestApp.waitFor(() -> !row.ac_lock, 10000));
		}
	}

	@Test
	public void searchFindsNamesWhateverTheirCase() {
		// both APs listed
		select(MAC2);
		select(MAC1);
		Text search = null;
		for (Control bar : main.contentManager.leftAPList.getChildren())
			if (bar instanceof CustomSearchBar)
				for (Control control : ((Composite) bar).getChildren())
					if (control instanceof Text)
						search = (Text) control;
		// Lowercase text must still match names starting "AP-Test-"; KeyUp is sent because setText
		// alone fires no key event.
		search.setText("ap-test");
		search.notifyListeners(SWT.KeyUp, new Event());
		try {
			int shown = 0;
			for (TableItem item : list.tableViewer.getTable().getItems())
				if (item.getText(2).startsWith("AP-Test-"))
					shown++;
			assertEquals(2, shown);
		} finally {
			// Cleared even on failure, so later tests in the shared program see the full list.
			search.setText("");
			search.notifyListeners(SWT.KeyUp, new Event());
		}
	}

	@Test
	public void renameChangesTheNameOnTheAPAndInTheList() {
		TestApp.loggedIn();
		String name = onAP(AP1, APSetting.SYSAPCUSTOMNAME.getOID());
		// over SNMP to a new name, then over TCP back to the old one
		for (String to : new String[] { "Hall-" + System.nanoTime() % 1000, name }) {
			SNMP_Main.ThroughUDP.set(!to.equals(name));
			String from = onAP(AP1, APSetting.SYSAPCUSTOMNAME.getOID());
			BasicClass row = select(MAC1);
			CompositeAccessPoints right = main.contentManager.rightAPList;
			// Tab 1 holds the device settings, whose tab 0 is the General page inside a
			// ScrolledComposite.
			TestApp.selectTab(right.tabAccessPointsFolder, 1);
			CompositeDeviceSettings settings = (CompositeDeviceSettings) right.tabAccessPointsFolder.getItem(1).getControl();
			CompositeGeneralSettings page = (CompositeGeneralSettings) ((ScrolledComposite) settings.tabSettingsFolder.getItem(0).getControl()).getContent();
			// Waiting for the AP's current name and an enabled Send means the page has loaded this
			// AP before it is edited.
			assertTrue(TestApp.waitFor(() -> from.equals(page.textDeviceName.getText()) && page.btnGeneralSend.getEnabled(), 20000));

			page.textDeviceName.setText(to);
			page.btnGeneralSend.notifyListeners(SWT.MouseUp, new Event());
			TestApp.waitFor(() -> to.equals(onAP(AP1, APSetting.SYSAPCUSTOMNAME.getOID())), 20000);
			assertEquals(to, onAP(AP1, APSetting.SYSAPCUSTOMNAME.getOID()));
			// The list row's name updates separately from the AP, hence its own wait.
			assertTrue(TestApp.waitFor(() -> to.equals(row.deviceName), 10000));
			assertEquals(to, list.tableViewer.getTable().getItem(list.getElementIndex(row)).getText(2));
			// the Apply ends by enabling the tab folder again
			assertTrue(TestApp.waitFor(settings.tabSettingsFolder::getEnabled, 10000));
		}
	}

	@Test
	public void statusTabShowsTheSelectedAPsOwnValues() throws Exception {
		TestApp.loggedIn();
		SNMP4J_AMIT snmp = new SNMP4J_AMIT(new BasicClass(AP2));
		String ch24 = APSetting.BasicAP1Channel.getOID() + ".1", ch50 = APSetting.BasicAP2Channel.getOID() + ".1";
		// Kept so the finally block leaves the AP's channels as they were.
		String[] before = { onAP(AP2, ch24), onAP(AP2, ch50) };
		try {
			// the status row read over SNMP, then over TCP, each after the AP's channels change
			for (String[] channels : new String[][] { { "11", "3" }, { "6", "0" } }) {
				SNMP_Main.ThroughUDP.set(channels[0].equals("11"));
				assertTrue(snmp.Set(ch24, channels[0]) && snmp.Set(ch50, channels[1]));
				// The status column shows the 2.4G and 5G channels, with 0 as Auto: {11,3} gives
				// "11 / 3" and {6,0} gives "6 / Auto".
				String shown = channels[0] + " / " + (channels[1].equals("0") ? "Auto" : channels[1]);
				BasicClass row = select(MAC2);
				String index = String.valueOf(list.getElementIndex(row));
				CopyOfCompositeInformation info = (CopyOfCompositeInformation) main.contentManager.rightAPList.tabAccessPointsFolder.getItem(0).getControl();
				Table table = (Table) info.tabInformationFolder.getItem(0).getControl();
				// Also waits for column 8 to be filled, so the row is complete before its cells
				// are checked.
				TestApp.waitFor(() -> table.getItemCount() == 1 && shown.equals(table.getItem(0).getText(2)) && table.getItem(0).getText(8).length() > 0, 20000);
				assertEquals(1, table.getItemCount());
				TableItem item = table.getItem(0);
				assertEquals(index, item.getText(0));
				assertEquals(shown, item.getText(2));
				assertTrue(item.getText(6) + " " + item.getText(7), item.getText(6).endsWith("%") && item.getText(7).endsWith("%"));
			}
		} finally {
			snmp.Set(ch24, before[0]);
			snmp.Set(ch50, before[1]);
		}
	}
}
