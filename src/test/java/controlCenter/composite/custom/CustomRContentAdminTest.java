/*
 * Checks that the Account page's right pane drives AccountManager through its own controls. The
 * Add Account dialog and the Delete button are reached by tooltip, and the dialog's fields by
 * their order. After each step the test checks the manager, the table and the login result. Each
 * test starts logged in as admin with a fresh pane in its own Shell. Afterwards the test account
 * is removed and the user logged out, so a failed run does not leave a stray account or login.
 */
package controlCenter.composite.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import controlCenter.TestApp;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Account page's right pane drives AccountManager: an account added there can log in, one
 * deleted there can't, and an empty name is refused with AccountManager's warning. Logs in, so it
 * runs through stubs/netns.sh; needs a display.
 */
public class CustomRContentAdminTest {
	private static final String NAME = "panesTester";
	private final AccountManager manager = AccountManager.getDefault();
	private Display display;
	private Shell shell;
	private CustomRContentAdmin pane;

	@Before
	public void openPaneAsAdmin() {
		assertNotNull("run through stubs/netns.sh", System.getenv("CC_NETNS"));
		AccountItem current = manager.getCurrentAccount();
		// The pane's admin buttons depend on the current account's level, so any other login is
		// replaced by admin before the pane is built.
		if (current == null || current.getAuthLevel() != AccountItem.ADMIN) {
			if (current != null)
				manager.logout();
			assertTrue(manager.login("admin", "admin"));
		}
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		pane = new CustomRContentAdmin(shell, SWT.NONE);
		shell.setSize(900, 500);
		// Sizing and laying out the pane before the tests means its children get real bounds.
		shell.layout(true, true);
	}

	@After
	public void cleanUp() {
		shell.dispose();
		AccountItem left = manager.getAccount(NAME);
		// The account is matched by identity against each index and removed there. The loop does
		// nothing when the test already deleted it.
		for (int i = 0; left != null && i < manager.getAccountsCount(); i++)
			if (manager.getAccount(i) == left)
				manager.removeAccount(i);
		if (manager.getCurrentAccount() != null)
			manager.logout();
	}

	@Test
	public void addedAccountLogsInDeletedOneCannot() {
		Shell dialog = pressForDialog("Add Account", "Add Account");
		find(dialog, Text.class, 0).setText(NAME);
		find(dialog, Text.class, 1).setText("pw1");
		Combo level = find(dialog, Combo.class, 0);
		level.select(level.indexOf("User"));
		click(button(dialog, "OK"));
		assertTrue("accepted: the window closes", dialog.isDisposed());
		// Choosing User in the level combo must map to READ_ONLY.
		assertEquals(AccountItem.READ_ONLY, manager.getAccount(NAME).getAuthLevel());
		Table table = find(pane, Table.class, 0);
		int row = rowOf(table, NAME);
		// The check is for a row above 0, not just any row.
		assertTrue("the table shows the new account", row > 0);

		manager.logout();
		assertTrue(manager.login(NAME, "pw1"));
		assertEquals(AccountItem.READ_ONLY, manager.getCurrentAccountLevel());
		// Checked with the pane still showing, so the button's state follows the current account's
		// level.
		assertFalse("only the admin manages accounts", buttonWithTip("Add Account").getEnabled());
		manager.logout();
		assertTrue(manager.login("admin", "admin"));

		// check its box (one check box per row, in row order) and delete
		Button check = find(table, Button.class, rowOf(table, NAME));
		check.setSelection(true);
		check.notifyListeners(SWT.Selection, new Event());
		assertTrue(buttonWithTip("Delete").getEnabled());
		press(buttonWithTip("Delete"));
		assertNull(manager.getAccount(NAME));
		assertEquals(-1, rowOf(table, NAME));
		manager.logout();
		assertFalse(manager.login(NAME, "pw1"));
	}

	@Test
	public void emptyNameIsRefusedWithTheWarning() {
		// The count before and after shows that a refused dialog adds no account.
		int count = manager.getAccountsCount();
		final Shell dialog = pressForDialog("Add Account", "Add Account");
		find(dialog, Text.class, 1).setText("pw1");
		final String[] warning = { null };
		// the warning is modal: read and close it from inside its event loop
		display.timerExec(200, new Runnable() {
			public void run() {
				Shell[] shells = dialog.isDisposed() ? new Shell[0] : dialog.getShells();
				if (shells.length == 0) {
					display.timerExec(200, this);
					return;
				}
				for (Control control : TestApp.all(shells[0]))
					if (control instanceof Label && ((Label) control).getText().startsWith("Warning"))
						warning[0] = ((Label) control).getText();
				shells[0].close();
			}
		});
		click(button(dialog, "OK"));
		assertEquals("Warning: Empty input!", warning[0]);
		assertFalse("refused: the window stays open", dialog.isDisposed());
		assertEquals(count, manager.getAccountsCount());
	}

	private Shell pressForDialog(String buttonTip, String title) {
		press(buttonWithTip(buttonTip));
		// Only direct child shells of the test shell are searched, matched by title.
		for (Shell child : shell.getShells())
			if (title.equals(child.getText()))
				return child;
		throw new AssertionError("no window " + title);
	}

	private CustomButtom buttonWithTip(String tip) {
		for (Control control : TestApp.all(pane))
			if (control instanceof CustomButtom && tip.equals(control.getToolTipText()))
				return (CustomButtom) control;
		throw new AssertionError("no button " + tip);
	}

	private static void press(CustomButtom button) {
		Event event = new Event();
		// CustomButtom reacts to mouse events, so a left-button MouseDown and MouseUp pair is sent
		// instead of Selection.
		event.button = 1;
		button.notifyListeners(SWT.MouseDown, event);
		button.notifyListeners(SWT.MouseUp, event);
	}

	private static void click(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	private static Button button(Composite parent, String text) {
		for (Control control : TestApp.all(parent))
			if (control instanceof Button && text.equals(((Button) control).getText()))
				return (Button) control;
		throw new AssertionError("no button " + text);
	}

	/**
	 * Column 2 holds the account name; -1 means no row has it.
	 */
	private static int rowOf(Table table, String name) {
		for (int i = 0; i < table.getItemCount(); i++)
			if (name.equals(table.getItem(i).getText(2)))
				return i;
		return -1;
	}

	/**
	 * Counts only controls of the given type, in TestApp.all order. For example, index 1 with Text
	 * returns the second Text found.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type, int index) {
		int n = 0;
		for (Control control : TestApp.all(parent))
			if (type.isInstance(control) && n++ == index)
				return type.cast(control);
		throw new AssertionError("no " + type.getSimpleName() + " " + index);
	}
}
