package controlCenter.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import controlCenter.SNMP_Main;
import controlCenter.manager.Supervisor;

/**
 * The General page's input check (no network): a bad IP address or subnet mask turns its field red
 * and keeps Apply off; a valid one enables Apply again, whatever the platform's default text colour.
 */
public class InvalidAddressTest {

	@Test
	public void badAddressTurnsRedAndKeepsApplyOff() {
		if (SNMP_Main.supervisor == null)
			SNMP_Main.supervisor = new Supervisor(null);
		Shell shell = new Shell(Display.getDefault());
		try {
			CompositeGeneralSettings page = new CompositeGeneralSettings(shell, SWT.NONE);
			page.setUIEnable(true);
			page.textLanIP.setText("10.77.0.300");
			assertEquals(shell.getDisplay().getSystemColor(SWT.COLOR_RED), page.textLanIP.getForeground());
			assertFalse(page.btnGeneralSend.getEnabled());

			page.textLanIP.setText("10.77.0.30");
			assertNotEquals(shell.getDisplay().getSystemColor(SWT.COLOR_RED), page.textLanIP.getForeground());
			assertTrue(page.btnGeneralSend.getEnabled());

			// a mask whose ones do not run unbroken from the left is refused the same way
			page.textSubnetMask.setText("255.0.255.0");
			assertEquals(shell.getDisplay().getSystemColor(SWT.COLOR_RED), page.textSubnetMask.getForeground());
			assertFalse(page.btnGeneralSend.getEnabled());
		} finally {
			shell.dispose();
		}
	}
}
