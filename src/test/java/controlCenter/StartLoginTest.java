/*
 * Checks logging in and out against the started program: pages stay disabled until admin logs in,
 * then every page key can be selected in turn, and logging out disables them again and turns the
 * menu item back to Login. A wrong password must leave nobody logged in.
 */
package controlCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;

import java.io.File;

import org.junit.Test;

public class StartLoginTest {

	@Test
	public void startLoginSwitchPagesLogout() {
		SNMP_Main main = TestApp.start();
		assertTrue(new File("config/account.dat").exists());
		assertTrue(new File("config/DefaultSettings.xml").exists());
		// TestApp shares one program across the class's tests, so an earlier test may have left
		// admin logged in; logging out first gives a known start.
		if (AccountManager.getDefault().getCurrentAccount() != null)
			AccountManager.getDefault().logout();
		assertFalse(main.getPageButton("AP List").getEnabled());

		assertTrue(AccountManager.getDefault().login("admin", "admin"));
		assertTrue(main.getPageButton("AP List").getEnabled());
		assertEquals("AP List", SNMP_Main.supervisor.getSelectedCButtonKey());
		for (String key : SNMP_Main.PAGE_KEYS) {
			main.selectPage(main.getPageButton(key));
			// Spinning lets the event loop handle the page switch before the selected key is read.
			TestApp.spin(200);
			assertEquals(key, SNMP_Main.supervisor.getSelectedCButtonKey());
			assertTrue(main.getPageButton(key).getToggleValue());
		}

		AccountManager.getDefault().logout();
		assertEquals(AccountItem.NOT_LOGIN, AccountManager.getDefault().getCurrentAccountLevel());
		assertFalse(main.getPageButton("AP List").getEnabled());
		assertEquals("Login", main.loginItem.getText());
	}

	@Test
	public void wrongPasswordIsRefused() {
		SNMP_Main main = TestApp.start();
		if (AccountManager.getDefault().getCurrentAccount() != null)
			AccountManager.getDefault().logout();
		assertFalse(AccountManager.getDefault().login("admin", "not-the-password"));
		assertEquals(AccountItem.NOT_LOGIN, AccountManager.getDefault().getCurrentAccountLevel());
		assertFalse(main.getPageButton("AP List").getEnabled());
	}
}
