package controlCenter.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.action.backup.FirmwareBackup_FTP;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The System Tools tab against the stand-in APs (run through stubs/netns.sh, as root: FTP on port
 * 21, traps on port 162): configuration backup and firmware upgrade over the program's FTP server.
 */
public class SystemToolsTest {
	private static final String AP1 = "10.77.0.2", AP2 = "10.77.0.3";

	/** Logs in on the default settings: upgrade progress arrives only as notifications. */
	@BeforeClass
	public static void loginOnDefaultSettings() {
		// Default settings are written before login so the application starts from them. Per the
		// existing comment, upgrade progress then reaches the tab only through notifications.
		TestApp.start();
		new XMLDefaultSettings().edit(new DefaultSettings());
		TestApp.loggedIn();
		// Every test needs both APs answering, so setup waits up to 40 seconds for both.
		assertTrue(TestApp.waitFor(() -> TestApp.alive(AP1, AP2), 40000));
	}

	/**
	 * The graph data manager's entry for the address; tests wrap it in a new BasicClass before
	 * handing it to the tools.
	 */
	private static GraphBasicClass ap(String address) {
		return GraphDataManager.getDefault().getGraphBasicClass(address);
	}

	private static String onAP(String address, String oid) {
		try {
			return SyntaxToString.VariableTransform(new SNMP4J_AMIT(new BasicClass(address)).Get(oid).get(0).getVariable());
		} catch (Exception e) {
			return null;
		}
	}

	/** The System Tools tab of the AP page. */
	private static CompositeSystemTools tools() {
		SNMP_Main main = TestApp.loggedIn();
		// The tab exists only once the AP page is showing, so that page is selected before the tab
		// folder is searched.
		main.selectPage(main.getPageButton(CompositeContentManager.Left_AP_Key));
		for (CTabItem item : main.contentManager.rightAPList.tabAccessPointsFolder.getItems())
			if (item.getControl() instanceof CompositeSystemTools)
				return (CompositeSystemTools) item.getControl();
		throw new AssertionError("no System Tools tab");
	}

	/**
	 * What the Upgrade button does once its file dialog returned the file: FwUpgrade of the APs
	 * with filePath set; returns the tab.
	 */
	private static CompositeSystemTools upgrade(File firmware, String address) throws Exception {
		CompositeSystemTools tools = tools();
		Field filePath = CompositeSystemTools.class.getDeclaredField("filePath");
		filePath.setAccessible(true);
		// Setting filePath stands in for the file dialog's result, which FwUpgrade reads.
		filePath.set(tools, firmware.getPath());
		Method fwUpgrade = CompositeSystemTools.class.getDeclaredMethod("FwUpgrade", ArrayList.class);
		fwUpgrade.setAccessible(true);
		ArrayList<BasicClass> aps = new ArrayList<BasicClass>();
		// Only the one AP is upgraded, so another AP's progress group cannot satisfy the waits.
		aps.add(new BasicClass(ap(address)));
		fwUpgrade.invoke(tools, aps);
		return tools;
	}

	/** The progress group of the AP's upgrade, or null. */
	private static Group progress(Composite parent, String address) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Group && ((Group) control).getText().contains(" - " + address + " "))
				return (Group) control;
			if (control instanceof Composite) {
				Group group = progress((Composite) control, address);
				if (group != null)
					return group;
			}
		}
		return null;
	}

	/**
	 * The percentage is the first ProgressBar child's selection, or -1 when the group has none.
	 */
	private static int percent(Group group) {
		for (Control control : group.getChildren())
			if (control instanceof ProgressBar)
				return ((ProgressBar) control).getSelection();
		return -1;
	}

	private static boolean labelled(Group group, String text) {
		for (Control control : group.getChildren())
			if (control instanceof Label && ((Label) control).getText().equals(text))
				return true;
		return false;
	}

	private static File firmware(String name, String romID, String version) throws Exception {
		File file = new File(name).getAbsoluteFile();
		// ISO-8859-1 writes each character as one byte, including the NUL separators around the
		// ROM ID. The ROM ID and version given here are what the upgrade checks and what the AP
		// reports afterwards.
		Files.write(file.toPath(), ("FWHDR\0" + romID + "\0VERSION=" + version + "\n").getBytes(StandardCharsets.ISO_8859_1));
		file.deleteOnExit();
		return file;
	}

	@Test
	public void pingOfAllAPsAnswersFromEach() throws Exception {
		CompositeSystemTools tools = tools();
		TableViewer list = TestApp.loggedIn().contentManager.leftAPList.tableViewer;
		// Row 0 is the All entry, and selectBasicClass must then be null so that ping targets
		// every AP rather than one.
		list.setSelection(new StructuredSelection(list.getElementAt(0))); // "All"
		assertNull(TestApp.loggedIn().contentManager.leftAPList.selectBasicClass);
		Field field = CompositeSystemTools.class.getDeclaredField("ping_Button");
		field.setAccessible(true);
		Button ping = (Button) field.get(tools);
		field = CompositeSystemTools.class.getDeclaredField("ping_Text");
		field.setAccessible(true);
		Text text = (Text) field.get(tools);
		ping.notifyListeners(SWT.Selection, new Event());
		// The button reads Stop while pinging and Ping again once done. The test waits for both in
		// turn so it reads the text only after the run has ended.
		assertTrue(TestApp.waitFor(() -> "Stop".equals(ping.getText()), 5000));
		assertTrue(TestApp.waitFor(() -> "Ping".equals(ping.getText()), 60000));
		assertTrue(text.getText(), text.getText().contains("bytes from " + AP1) && text.getText().contains("bytes from " + AP2));
	}

	@Test
	public void backupStoresTheAPsConfigurationInTheUsersFile() throws Exception {
		// a folder on another file system than the program's config/ (tmpfs)
		File user = new File("/dev/shm/SystemToolsTest-backup.bin");
		user.delete();
		user.deleteOnExit();
		String name = onAP(AP2, APSetting.SYSAPCUSTOMNAME.getOID()), otherName = onAP(AP1, APSetting.SYSAPCUSTOMNAME.getOID());
		// The two APs' custom names must differ, so finding one name and not the other in the file
		// shows whose configuration was saved.
		assertFalse(name.equals(otherName));
		FirmwareBackup_FTP backup = new FirmwareBackup_FTP(tools().getShell(), new BasicClass(ap(AP2)), user.getPath());
		backup.start();
		// The backup runs on its own thread; the checks start only after it has ended or 20
		// seconds have passed.
		assertTrue(TestApp.waitFor(() -> !backup.isAlive(), 20000));
		assertTrue(user.exists());
		String content = new String(Files.readAllBytes(user.toPath()), StandardCharsets.UTF_8);
		assertTrue(content, content.contains(name) && !content.contains(otherName));
		// The backup must leave no config/C/config.bin behind in the program's folder.
		assertFalse(new File("config/C/config.bin").exists());
	}

	@Test
	public void upgradeReachesFullProgressAndTheAPRunsTheNewFirmware() throws Exception {
		// For example, a clock ending in 417 ms gives "2.417". The version reported by the AP
		// afterwards then shows that this particular file was installed.
		String version = "2." + (System.currentTimeMillis() % 1000);
		// The file carries AP1's own ROM ID, so the model check passes.
		File file = firmware("SystemToolsTest-fw.bin", onAP(AP1, APSetting.SysAPROMID.getOID()), version);
		CompositeSystemTools tools = upgrade(file, AP1);
		// The group is looked up again on each poll because it may not exist yet when the upgrade
		// starts.
		assertTrue(TestApp.waitFor(() -> progress(tools, AP1) != null && percent(progress(tools, AP1)) == 100, 60000));
		Group group = progress(tools, AP1);
		assertTrue(labelled(group, "100%"));
		assertTrue(TestApp.waitFor(() -> group.getText().startsWith("Rebooting"), 5000));
		// done: the AP is no longer busy for the other tools
		assertTrue(TestApp.waitFor(() -> SNMP_Main.supervisor.isIdle(new BasicClass(ap(AP1))), 5000));
		// After the reboot, the AP must report the file's version and answer again.
		assertTrue(TestApp.waitFor(() -> version.equals(onAP(AP1, Information.SysFWVersion.getOID())), 40000));
		assertTrue(TestApp.waitFor(() -> TestApp.alive(AP1), 20000));
	}

	@Test
	public void fileOfAnotherModelIsRefused() throws Exception {
		String romID = onAP(AP2, APSetting.SysAPROMID.getOID());
		String other = null;
		// The loop searches every device info's three ROM IDs. It keeps one that shares the AP's
		// first three characters but belongs to a different device info, and the last match wins.
		// If none matches, other stays null.
		for (AMITDeviceInfo info : AMITDeviceInfo.values())
			for (String id : new String[] { info.getNeutral_ROMID(), info.getDDC_ROMID(), info.getSmartLink_ROMID() })
				if (info != AMITDeviceInfo.getAMITDeviceInfo(romID) && id.startsWith(romID.substring(0, 3)))
					other = id;
		String firmwareBefore = onAP(AP2, Information.SysFWVersion.getOID());
		File file = firmware("SystemToolsTest-other.bin", other, "9.9");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is teed so the refusal message is still printed and can also be searched.
		// Autoflush is on and the original stream is restored in finally.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				log.write(b);
			}
		}, true));
		try {
			CompositeSystemTools tools = upgrade(file, AP2);
			assertTrue(TestApp.waitFor(() -> progress(tools, AP2) != null && progress(tools, AP2).getText().startsWith("Upgrade failure - "), 10000));
			// A refused file must fail before any transfer, leaving the bar at 0.
			assertEquals(0, percent(progress(tools, AP2)));
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().contains(String.format("Device's ROMID(%1$s) does not natch with file's ROMID(%2$s).", romID, other)));
		assertEquals(firmwareBefore, onAP(AP2, Information.SysFWVersion.getOID()));
		// The main shell must be enabled again, so the failure does not leave the window locked.
		assertTrue(TestApp.waitFor(() -> TestApp.loggedIn().shell.getEnabled(), 5000));
	}
}
