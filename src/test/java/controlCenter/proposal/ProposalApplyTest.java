package controlCenter.proposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.manager.Supervisor;

/**
 * Against the stand-in AP at 10.77.0.2 (run through stubs/netns.sh): a proposal applied with
 * SNMPSetting.saveSettings changes the AP's settings, and the AP's settings saved to a proposal
 * file show the AP's values.
 */
public class ProposalApplyTest {
	private static final String AP = "10.77.0.2";
	private static final String SSID_1 = APSetting.BasicAP1NetworkIdSsid.getOID() + ".1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void supervisor() {
		assertNotNull("run through stubs/netns.sh", System.getenv("CC_NETNS"));
		if (SNMP_Main.supervisor == null)
			SNMP_Main.supervisor = new Supervisor(null);
	}

	private static String ssidOnAP() throws Exception {
		return SyntaxToString.VariableTransform(new SNMP4J_AMIT(new BasicClass(AP)).Get(SSID_1).get(0).getVariable());
	}

	@Test
	public void appliedProposalChangesTheAP() throws Exception {
		File file = tmp.newFile("Lobby.proposal");
		try (InputStream in = getClass().getResourceAsStream("/config/APW_default_data.dat")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		ProposalParser proposal = new ProposalParser(file.getPath());
		assertTrue(proposal.parseWithoutCache());
		String ssid = "Lobby " + System.nanoTime() % 100000;
		String key = APSetting.BasicAP1NetworkIdSsid.getKey() + ".1";
		proposal.updateData(ProposalParser.Wireless_24, key, key + " s " + ssid);

		new SNMPSetting(new BasicClass(AP)).saveSettings(proposal.createBuffer());
		long end = System.currentTimeMillis() + 20000;
		while (!ssid.equals(ssidOnAP()) && System.currentTimeMillis() < end)
			Thread.sleep(300);
		assertEquals(ssid, ssidOnAP());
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
			assertEquals(ssidOnAP(), fromAP.get(ProposalParser.Wireless_24, APSetting.BasicAP1NetworkIdSsid.getKey() + ".1").getValue());
			assertTrue(fromAP.get("LAN", 1).contains(APSetting.BasicLanIpAddress));
		} finally {
			shell.dispose();
		}
	}
}
