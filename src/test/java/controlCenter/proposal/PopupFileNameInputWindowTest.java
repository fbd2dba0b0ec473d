/*
 * Opens the "New Proposal" popup over a throwaway shell and fires its OK button, once with an
 * empty name and once with "Lobby". A timer polls every 200 ms for a child shell of the popup,
 * records its title and closes it, so the modal warning cannot block the test. The listener
 * collects each name it receives, so an empty list after the first press shows that it was not
 * called.
 */
package controlCenter.proposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The "New Proposal" popup refuses an empty name: a warning shows, the listener is not called and
 * the popup stays open. Needs a display (DISPLAY set, e.g. Xvfb).
 */
public class PopupFileNameInputWindowTest {

	@Test
	public void emptyNameIsRefused() {
		final Display display = Display.getDefault();
		Shell parent = new Shell(display);
		try {
			final List<String> names = new ArrayList<String>();
			PopupFileNameInputWindow.Popup(parent, new String[] { "APW Series", "APC Series" }, new PopupFileNameInputListener() {
				public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmpty) {
					names.add(fileName);
					return true;
				}
			});
			// The popup is expected to be the parent's first child shell.
			Shell popup = parent.getShells()[0];
			assertEquals("New Proposal", popup.getText());
			Text name = null;
			Button ok = null;
			// Only the popup's direct children are searched.
			for (Control control : popup.getChildren()) {
				if (control instanceof Text)
					name = (Text) control;
				else if (control instanceof Button && "OK".equals(((Button) control).getText()))
					ok = (Button) control;
			}
			assertNotNull(name);
			assertNotNull(ok);

			final String[] warning = { null };
			final Shell dialogParent = popup;
			// the warning is modal: note and close it from inside its event loop
			display.timerExec(200, new Runnable() {
				public void run() {
					// Stops polling once the popup is gone.
					if (dialogParent.isDisposed())
						return;
					Shell[] dialogs = dialogParent.getShells();
					if (dialogs.length == 0) {
						display.timerExec(200, this);
						return;
					}
					warning[0] = dialogs[0].getText();
					dialogs[0].close();
				}
			});
			name.setText("");
			// notifyListeners runs synchronously. The warning's own event loop runs the timer, so
			// warning[0] is set by the time this call returns.
			ok.notifyListeners(SWT.Selection, new Event());
			assertEquals("Warning", warning[0]);
			assertTrue(names.isEmpty());
			assertFalse(popup.isDisposed());

			name.setText("Lobby");
			ok.notifyListeners(SWT.Selection, new Event());
			// A name that is accepted reaches the listener once and closes the popup.
			assertEquals("[Lobby]", names.toString());
			assertTrue(popup.isDisposed());
		} finally {
			parent.dispose();
		}
	}
}
