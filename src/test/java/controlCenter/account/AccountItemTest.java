package controlCenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountItemTest {

	@Test
	public void accountLinesSurviveTheAccountFileAfterLoginAndLogout() {
		// the line AccountManager writes on a fresh install
		AccountItem admin = new AccountItem("admin,admin," + AccountItem.ADMIN + ", , ");
		assertFalse(admin.login("wrong"));
		assertTrue(admin.login("admin"));
		admin.logout();
		assertNotEquals(" ", admin.getLastLoginTime());

		// the admin is file line 0 without its name; AccountManager puts "admin," in front
		AccountItem reread = new AccountItem("admin," + admin.exportToString(AccountItem.ADMIN));
		assertEquals(admin.exportToString(), reread.exportToString());
		assertEquals(AccountItem.ADMIN, reread.getAuthLevel());
		assertTrue(reread.login("admin"));

		// an account that never logged in keeps all five fields
		AccountItem user = new AccountItem("guest,pw," + AccountItem.READ_ONLY + ", , ");
		assertEquals("guest,pw,1, , ", user.exportToString());
		assertEquals(user.exportToString(), new AccountItem(user.exportToString()).exportToString());
	}
}
