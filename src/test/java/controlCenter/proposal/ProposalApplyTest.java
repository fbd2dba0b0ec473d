package controlCenter.proposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.composite.CompositeContentManager;
import controlCenter.composite.CompositeDeviceSettings;
import controlCenter.composite.CompositeProposalFunctionArea;
import controlCenter.composite.CompositeWirelessSettings;
import controlCenter.manager.Supervisor;
import controlCenter.provider.APListTableProvider;

/**
 * Against the stand-in APs (run through stubs/netns.sh): a proposal made on the Proposal page and
 * applied to both APs changes their settings, and an AP's settings saved to a proposal file show
 * the AP's values.
 */
public class ProposalApplyTest {
	private static final String AP = "10.77.0.2", AP2 = "10.77.0.3", MAC1 = "00:11:22:33:44:55", MAC2 = "00:11:22:33:44:66";
	private static final String SSID_1 = APSetting.BasicAP1NetworkIdSsid.getOID() + ".1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void supervisor() {
		assertNotNull("run through stubs/netns.sh", System.getenv("CC_NETNS"));
		if (SNMP_Main.supervisor == null)
			SNMP_Main.supervisor = new Supervisor(null);
	}

	private static String ssidOn(String ap) {
		try {
			return SyntaxToString.VariableTransform(new SNMP4J_AMIT(new BasicClass(ap)).Get(SSID_1).get(0).getVariable());
		} catch (Exception e) {
			return null;
		}
	}

	private static <T> T find(Control root, Class<T> type, String text) {
		if (type.isInstance(root) && root.isVisible() && (text == null || text.equals(((Button) root).getText())))
			return type.cast(root);
		if (root instanceof Composite)
			for (Control child : ((Composite) root).getChildren()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Shell shell(String title) {
		for (Shell shell : Display.getDefault().getShells())
			if (!shell.isDisposed() && title.equals(shell.getText()))
				return shell;
		return null;
	}

	/** AP List: the AP's row selected and its Configuration > WiFi page shown; returns that page. */
	private static CompositeWirelessSettings wifiOf(SNMP_Main main, String mac) {
		main.selectPage(main.getPageButton(CompositeContentManager.Left_AP_Key));
		APListTableProvider list = SNMP_Main.supervisor.getAPListTableProvider();
		BasicClass[] row = new BasicClass[1];
		assertTrue(mac + " not offline", TestApp.waitFor(() -> {
			for (Object o : list.getElements(null))
				if (o instanceof BasicClass && mac.equals(((BasicClass) o).mac) && !APStatus.Offline.toString().equals(((BasicClass) o).status))
					row[0] = (BasicClass) o;
			return row[0] != null;
		}, 30000));
		list.tableViewer.setSelection(new StructuredSelection(row[0]));
		CTabFolder folder = main.contentManager.rightAPList.tabAccessPointsFolder;
		TestApp.selectTab(folder, 1);
		CompositeDeviceSettings settings = (CompositeDeviceSettings) folder.getItem(1).getControl();
		TestApp.selectTab(settings.tabSettingsFolder, 1);
		return (CompositeWirelessSettings) settings.tabSettingsFolder.getItem(1).getControl();
	}

	/**
	 * The Proposal page as a person uses it: New (APC series, Default), Edit, an SSID, Save, then
	 * Apply to APs with both stand-in APs ticked, sent by ProposalSendThread. Back on AP List, each
	 * AP's Configuration shows the applied SSID, also after switching from one AP to the other.
	 */
	@Test
	public void proposalMadeOnTheProposalPageIsAppliedToBothAPs() throws Exception {
		SNMP_Main main = TestApp.loggedIn();
		// AP-Test-2's settings are shown before the apply (fetched anew, no cache of an earlier run)
		for (String mac : new String[] { MAC1, MAC2 })
			new File(Supervisor.PROPOSAL_CACHE_FOLDER, mac.replace(":", "") + ".proposal").delete();
		CompositeWirelessSettings shown = wifiOf(main, MAC2);
		assertTrue(TestApp.waitFor(() -> shown.textAP1SSID.getText().equals(ssidOn(AP2)), 30000));
		main.selectPage(main.getPageButton("Proposal"));
		CompositeProposalFunctionArea area = find(main.shell, CompositeProposalFunctionArea.class, null);
		CompositeWirelessSettings wifi = find(area.getParent().getParent(), CompositeWirelessSettings.class, null);
		String name = "Apply" + System.nanoTime() % 100000;
		File file = new File(area.proposalFolderPath + name + ".proposal");
		try {
			find(area, Button.class, "New").notifyListeners(SWT.MouseUp, new Event());
			Shell popup = shell("New Proposal");
			// series: the APC one, the stand-ins' model
			find(popup, Combo.class, null).select(1);
			find(popup, Text.class, null).setText(name);
			find(popup, Button.class, "OK").notifyListeners(SWT.Selection, new Event());
			assertTrue(file.exists());

			find(area, Button.class, "Edit").notifyListeners(SWT.MouseUp, new Event());
			String ssid = "Lobby " + System.nanoTime() % 100000;
			wifi.textAP1SSID.setText(ssid);
			Button save = find(area, Button.class, "Save");
			assertTrue(save.getEnabled());
			save.notifyListeners(SWT.MouseUp, new Event());
			ProposalParser saved = new ProposalParser(file.getPath());
			assertTrue(saved.parseWithoutCache());
			assertEquals(ssid, saved.get(ProposalParser.Wireless_24, APSetting.BasicAP1NetworkIdSsid.getKey() + ".1").getValue());

			assertTrue(TestApp.waitFor(() -> TestApp.alive(AP, AP2), 30000));
			find(area, Button.class, "Apply to APs").notifyListeners(SWT.MouseUp, new Event());
			Shell send = shell("Apply to APs");
			// the AP table is the second one; its rows' check boxes are its children
			int ticked = 0;
			for (Control control : ((Table) ((Composite) send.getChildren()[0]).getChildren()[1]).getChildren())
				if (control instanceof Button && control.getEnabled()) {
					((Button) control).setSelection(true);
					ticked++;
				}
			assertEquals(2, ticked);
			find(send, Button.class, "Apply").notifyListeners(SWT.Selection, new Event());
			TestApp.waitFor(() -> ssid.equals(ssidOn(AP)) && ssid.equals(ssidOn(AP2)), 30000);
			assertEquals(ssid, ssidOn(AP));
			assertEquals(ssid, ssidOn(AP2));
			for (String mac : new String[] { MAC1, MAC2 }) {
				CompositeWirelessSettings page = wifiOf(main, mac);
				TestApp.waitFor(() -> ssid.equals(page.textAP1SSID.getText()), 30000);
				assertEquals(mac, ssid, page.textAP1SSID.getText());
			}
		} finally {
			file.delete();
			// the popups of this test; a loading ring closes itself
			for (String title : new String[] { "New Proposal", "Apply to APs" })
				if (shell(title) != null)
					shell(title).close();
			main.selectPage(main.getPageButton(SNMP_Main.PAGE_KEYS[0]));
		}
	}

	@Test
	public void apSettingsSavedToAProposalShowTheAPsValues() throws Exception {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			Label status = new Label(shell, 0);
			// the export thread enables its controls again when it is done
			status.setEnabled(false);
			File file = new File(tmp.getRoot(), "FromAP.proposal");
			new SNMPSetting(new BasicClass(AP)).exportProposalSettings(file.getPath(), status);
			long end = System.currentTimeMillis() + 20000;
			while (!status.getEnabled() && System.currentTimeMillis() < end) {
				if (!display.readAndDispatch())
					Thread.sleep(50);
			}
			ProposalParser fromAP = new ProposalParser(file.getPath());
			assertTrue(fromAP.parseWithoutCache());
			assertNotNull(fromAP.getROMID());
			assertEquals(ssidOn(AP), fromAP.get(ProposalParser.Wireless_24, APSetting.BasicAP1NetworkIdSsid.getKey() + ".1").getValue());
			assertTrue(fromAP.get("LAN", 1).contains(APSetting.BasicLanIpAddress));
		} finally {
			shell.dispose();
		}
	}
}
