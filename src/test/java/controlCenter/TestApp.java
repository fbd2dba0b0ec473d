package controlCenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import controlCenter.account.AccountManager;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * The program as a test class shares it (each class has its own JVM): started once through SNMP_Main,
 * in the network namespace of stubs/netns.sh, with the event loop driven by the waiting test.
 */
public final class TestApp {
	private static SNMP_Main main = null;

	private TestApp() {
	}

	/**
	 * Fails at once outside the namespaces: logging in starts SSDP discovery.
	 */
	public static void requireNamespace() {
		assertNotNull("run through stubs/netns.sh", System.getenv("CC_NETNS"));
	}

	/**
	 * The started program, its window open (no login yet on the first call).
	 */
	public static SNMP_Main start() {
		requireNamespace();
		if (main == null) {
			main = new SNMP_Main();
			main.shell.open();
		}
		return main;
	}

	/**
	 * The started program with admin logged in.
	 */
	public static SNMP_Main loggedIn() {
		start();
		if (AccountManager.getDefault().getCurrentAccount() == null)
			assertTrue(AccountManager.getDefault().login("admin", "admin"));
		return main;
	}

	/**
	 * Whether the program's polling finds every AP given alive (the tools and the proposal Apply
	 * dialog offer only those).
	 */
	public static boolean alive(String... addresses) {
		for (String address : addresses) {
			GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(address);
			if (ap == null || !ap.isAlive())
				return false;
		}
		return true;
	}

	/**
	 * Runs the event loop until the condition holds or the time is up; returns the condition.
	 */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Lets the event loop run for a while.
	 */
	public static void spin(long ms) {
		waitFor(() -> false, ms);
	}

	/**
	 * Every control below the parent, depth first.
	 */
	public static List<Control> all(Composite parent) {
		List<Control> out = new ArrayList<Control>();
		for (Control control : parent.getChildren()) {
			out.add(control);
			if (control instanceof Composite)
				out.addAll(all((Composite) control));
		}
		return out;
	}

	/**
	 * Selects the tab as a click does: the folder's selection listeners get the event.
	 */
	public static void selectTab(CTabFolder folder, int index) {
		folder.setSelection(index);
		Event event = new Event();
		event.item = folder.getItem(index);
		folder.notifyListeners(SWT.Selection, event);
	}
}
