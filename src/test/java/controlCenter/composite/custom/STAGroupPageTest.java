/*
 * Exercises the STA Group page of a logged-in application against the first discovered SDE,
 * through synthetic widget events and direct SDE_System calls. openPage must run first in each
 * test: it stores the main window that every lookup helper reads. Changes made through the page
 * are checked by calling sde.syncData and reading the SDE's groups and accounts. Calls such as
 * sendSNMP_DeleteGroup bypass the page and report through callbacks, whose flags are polled with
 * TestApp.waitFor. The lookup helpers walk TestApp.all and throw AssertionError when nothing
 * matches.
 */
package controlCenter.composite.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.ac_management.ACManager;
import controlCenter.ac_management.SDE_System;
import controlCenter.ac_management.STAAccount;
import controlCenter.tools.QRCodeArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The STA Group page against the SDE of the stand-in (found by discovery): a group added and
 * deleted there, a delete the SDE refuses, a batch of random guest accounts, and the QR code
 * printed for an account. Runs through stubs/netns.sh (it logs in); needs a display and a printer
 * (GTK's "Print to File").
 */
public class STAGroupPageTest {
	/**
	 * Set by openPage. pane, window and withTip read it, so they fail with a null main window if
	 * openPage has not run.
	 */
	private SNMP_Main main;

	/** The page open on the discovered SDE, its groups read from the SDE. */
	private SDE_System openPage() {
		main = TestApp.loggedIn();
		// Discovery is given up to 40 s. Only the first SDE in the list is used afterwards.
		assertTrue("the SDE is discovered", TestApp.waitFor(() -> ACManager.getDefault().getSDEList().size() > 0, 40000));
		main.selectPage(main.getPageButton("STA Group"));
		SDE_System sde = ACManager.getDefault().getSDEList().get(0);
		assertTrue("its groups are read", TestApp.waitFor(() -> rowOf(groupList(), "Default", 1) > 0, 20000));
		return sde;
	}

	/** A group added through the page's Add Group window and read back from the SDE; the list. */
	private Table addGroup(SDE_System sde, String name) {
		press(withTip("Add Group"));
		Shell dialog = window("Add Group");
		// The dialog's first Text is the group name field.
		find(dialog, Text.class, 0).setText(name);
		click(button(dialog, "OK"));
		Table list = groupList();
		// Both conditions must hold together: the dialog has closed and the new name appears in
		// column 1 of the group list.
		assertTrue(TestApp.waitFor(() -> dialog.isDisposed() && rowOf(list, name, 1) > 0, 15000));
		sde.syncData(); // the poll: read back from the SDE, and the row a delete names
		assertNotNull(sde.getGroup(name));
		return list;
	}

	/** The group's row selected and its menu's Delete clicked. */
	private static void deleteInPage(Table list, String name) {
		// The name must be listed; with -1, Table.getItem throws.
		int row = rowOf(list, name, 1);
		list.setSelection(row);
		Event event = new Event();
		event.item = list.getItem(row);
		// The list's Selection listener reads event.item, as in a real click, before the menu is
		// used.
		list.notifyListeners(SWT.Selection, event);
		MenuItem delete = list.getMenu().getItem(0);
		assertEquals("Delete", delete.getText());
		delete.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void groupAddedAndDeleted() {
		SDE_System sde = openPage();
		Table list = addGroup(sde, "Lobby");
		deleteInPage(list, "Lobby");
		assertTrue(TestApp.waitFor(() -> rowOf(list, "Lobby", 1) < 0, 15000));
		sde.syncData();
		assertNull("gone from the SDE", sde.getGroup("Lobby"));
		// Deleting one group must leave the "Default" group in place.
		assertNotNull(sde.getGroup("Default"));
	}

	@Test
	public void deleteThatTheSDERefusesWarns() {
		SDE_System sde = openPage();
		Table list = addGroup(sde, "Hall");
		// One-element arrays let the lambdas and the anonymous Runnable set flags that the test
		// thread polls.
		boolean[] gone = new boolean[1], warned = new boolean[1];
		// deleted on the SDE first; the page still lists it until its next poll
		sde.sendSNMP_DeleteGroup("Hall", () -> gone[0] = true, () -> {
		});
		assertTrue(TestApp.waitFor(() -> gone[0], 15000));
		Display display = main.shell.getDisplay();
		// The timer re-arms every 200 ms until it finds and closes a shell titled "Error". Because
		// it runs in the event loop, it can also close a modal dialog that blocks deleteInPage.
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell shell : main.shell.getShells())
					if ("Error".equals(shell.getText())) {
						warned[0] = true;
						shell.close();
					}
				if (!warned[0])
					display.timerExec(200, this);
			}
		});
		// The page still lists "Hall", so its delete goes to an SDE that no longer holds the
		// group.
		deleteInPage(list, "Hall");
		assertTrue("the refusal is shown", TestApp.waitFor(() -> warned[0], 15000));
	}

	@Test
	public void batchOfRandomGuestAccounts() {
		SDE_System sde = openPage();
		List<STAAccount> before = sde.getTotalAccountList();
		userTab();
		press(withTip("Add Account"));
		Shell dialog = window("Add User");
		Combo number = find(dialog, Combo.class, 0);
		// SWT's select does not send Selection, so the event is fired by hand for the dialog to
		// take the count of 10.
		number.select(number.indexOf("10"));
		number.notifyListeners(SWT.Selection, new Event());
		click(button(dialog, "OK"));
		assertTrue(TestApp.waitFor(dialog::isDisposed, 30000));

		sde.syncData();
		List<STAAccount> added = sde.getTotalAccountList();
		// removeAll matches by equals; the test expects exactly the 10 new accounts to remain.
		added.removeAll(before);
		assertEquals(10, added.size());
		for (STAAccount account : added) {
			// Both name and password must be eight lowercase letters or digits.
			assertTrue(account.getName(), account.getName().matches("[a-z0-9]{8}") && account.getPassword().matches("[a-z0-9]{8}"));
			assertTrue("listed by the SDE", account.getDBIndex() >= 0);
			assertEquals("Default", account.getParentGroupName());
		}
	}

	@Test
	public void deleteListLeavesOutAnAccountPastTheDeleteMasks() {
		SDE_System sde = openPage();
		STAAccount leaving = new STAAccount("leaving1", "leaving1");
		leaving.setGroup(sde.getGroup("Default"));
		// done[0] marks the add as complete and done[1] the list delete.
		boolean[] done = new boolean[2];
		sde.sendSNMP_AddAccount(leaving, () -> done[0] = true, () -> {
		});
		assertTrue(TestApp.waitFor(() -> done[0], 15000));
		sde.syncData();
		// the SDE lists up to 512 accounts; its eight 32-bit delete masks reach the first 256
		STAAccount far = new STAAccount("far", "far12345");
		// This account is never added to the SDE. Its index 300 lies between 257 and 512, so it is
		// listed but past the masks, and the delete of "leaving1" beside it must still succeed.
		far.setDBIndex(300);
		ArrayList<STAAccount> list = new ArrayList<STAAccount>();
		list.add(sde.getAccount("leaving1"));
		list.add(far);
		sde.sendSNMP_DeleteAccountsList(list, () -> done[1] = true, () -> {
		});
		assertTrue(TestApp.waitFor(() -> done[1], 15000));
		sde.syncData();
		assertNull(sde.getAccount("leaving1"));
	}

	@Test
	public void printPreviewShowsTheAccountsQRCode() throws Exception {
		assertTrue("a printer (GTK's Print to File)", Printer.getPrinterList().length > 0);
		SDE_System sde = openPage();
		Table users = userTab();
		assertTrue(TestApp.waitFor(() -> users.getItemCount() > 0, 15000));
		// Column 2 of the first row holds the account name that is looked up on the SDE.
		STAAccount account = sde.getAccount(users.getItem(0).getText(2));
		Button check = find(users, Button.class, 0);
		check.setSelection(true);
		// setSelection alone does not notify, so the check box's Selection event is fired for the
		// page to record the tick.
		check.notifyListeners(SWT.Selection, new Event());
		for (int time = 0; time < 2; time++) { // the second print holds this account only, once
			press(withTip("Print out info"));
			Shell preview = window("Print preview");
			boolean page = false;
			for (Control control : TestApp.all(preview))
				page |= control instanceof Label && ((Label) control).getImage() != null;
			assertTrue("the preview shows a page", page);

			// the tiles the preview and the printer draw from
			Image[] tiles = QRCodeArray.getDefault().newGetImage(preview.getDisplay());
			// Tiles and the preview are disposed even when an assert fails, so the second pass
			// opens a new preview and does not find the old one.
			try {
				assertEquals(1, tiles.length);
				// The code is expected to hold the name and password joined by a comma.
				assertEquals(account.getName() + "," + account.getPassword(), decode(tiles[0].getImageData()));
			} finally {
				for (Image tile : tiles)
					tile.dispose();
				preview.dispose();
			}
		}
	}

	/**
	 * Turns each pixel into a packed RGB int for RGBLuminanceSource by going through the palette,
	 * which works for both indexed and direct palettes. For example, red 255, green 128 and blue 0
	 * becomes 0xFF8000. QRCodeReader throws if it finds no code.
	 */
	private static String decode(ImageData data) throws Exception {
		int[] pixels = new int[data.width * data.height];
		for (int y = 0; y < data.height; y++)
			for (int x = 0; x < data.width; x++) {
				org.eclipse.swt.graphics.RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				pixels[y * data.width + x] = rgb.red << 16 | rgb.green << 8 | rgb.blue;
			}
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(data.width, data.height, pixels))), hints)
				.getText();
	}

	/** The "User" tab of the right pane selected; its table. */
	private Table userTab() {
		find(pane(CustomRContentGroup.class), CTabFolder.class, 0).setSelection(1);
		// The User tab's table is the second Table inside the right group pane.
		return find(pane(CustomRContentGroup.class), Table.class, 1);
	}

	private Table groupList() {
		return find(pane(CustomLContentGroup.class), Table.class, 0);
	}

	private <T extends Composite> T pane(Class<T> type) {
		return find(main.shell, type, 0);
	}

	private Shell window(String title) {
		for (Shell child : main.shell.getShells())
			if (title.equals(child.getText()) && !child.isDisposed())
				return child;
		throw new AssertionError("no window " + title);
	}

	/**
	 * Only visible buttons count, so a hidden page's button with the same tooltip is skipped.
	 */
	private CustomButtom withTip(String tip) {
		for (Control control : TestApp.all(main.shell))
			if (control instanceof CustomButtom && tip.equals(control.getToolTipText()) && control.isVisible())
				return (CustomButtom) control;
		throw new AssertionError("no button " + tip);
	}

	/**
	 * Sends MouseDown then MouseUp with button 1 instead of a Selection event.
	 */
	private static void press(CustomButtom button) {
		Event event = new Event();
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
	 * Returns the first matching row, or -1 when none matches.
	 */
	private static int rowOf(Table table, String text, int column) {
		for (int i = 0; i < table.getItemCount(); i++)
			if (text.equals(table.getItem(i).getText(column)))
				return i;
		return -1;
	}

	/**
	 * Counts only non-disposed controls of the type, so index 0 means the first live match. n++
	 * runs only after both earlier tests pass.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type, int index) {
		int n = 0;
		for (Control control : TestApp.all(parent))
			if (type.isInstance(control) && !control.isDisposed() && n++ == index)
				return type.cast(control);
		throw new AssertionError("no " + type.getSimpleName() + " " + index);
	}
}
