/*
 * Asks whether a proposal should be saved from the current edit or from the AP original. It works
 * on the shell passed as parent: open() retitles and fills that shell, then blocks in its own
 * event loop until the shell is disposed. Each button records its choice and closes the shell. If
 * the shell is closed by other means, such as its title-bar close button, getButtonID stays at
 * CANCEL.
 */
package controlCenter.proposal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ProposalTypeSelectDialog extends Dialog {
	
	/**
	 * Possible results of getButtonID; CANCEL is also the starting value.
	 */
	public static final int CANCEL = 0;
	public static final int CURRENT_EDITING = 1;
	public static final int AP_ORIGINAL = 2;
	/**
	 * createContents reads this field, so setMessage takes effect only when called before open.
	 */
	private String message = "Save to proposal from...";
	private Shell shell;
	private int buttonID = CANCEL;
	
	public ProposalTypeSelectDialog(Shell parent) {
		this(parent, SWT.TITLE | SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
		shell = parent;
	}
	
	/**
	 * The style is passed only to the SWT Dialog base class; open() uses the parent shell as it
	 * is.
	 */
	public ProposalTypeSelectDialog(Shell parent, int style) {
		super(parent, style);
		shell = parent;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void open() {
		shell.setText("Proposal Type");
		createContents(shell);
		shell.pack();
		// Centres the shell on its own parent's bounds, e.g. parent at x=0 and width 800 with
		// shell width 300 gives x = 250.
		shell.setLocation(
				shell.getParent().getBounds().x + (shell.getParent().getBounds().width - shell.getBounds().width) / 2,
				shell.getParent().getBounds().y + (shell.getParent().getBounds().height - shell.getBounds().height) / 2);
		shell.open();
		Display display = getParent().getDisplay();
		// Keeps open() blocking until a button or the close box disposes the shell, so getButtonID
		// is meaningful once open returns.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	public int getButtonID() {
		return buttonID;
	}

	private void createContents(final Shell shell) {
		// Two equal-width columns: the message label spans both, and each button fills one.
		shell.setLayout(new GridLayout(2, true));
		
		// Show Text
		Label label = new Label(shell, SWT.NONE);
		label.setText(message);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		label.setLayoutData(data);
		
		// BUTTONS
		Button preview = new Button(shell, SWT.PUSH);
		preview.setText("Current editing");
		data = new GridData(SWT.FILL, SWT.END, true, true);
		preview.setLayoutData(data);
		preview.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Stored before close(), because after close() disposes the shell only this field
				// still holds the choice.
				buttonID = CURRENT_EDITING;
				shell.close();
			}
		});
		Button delete = new Button(shell, SWT.PUSH);
		delete.setText("AP original");
		data = new GridData(SWT.FILL, SWT.END, true, true);
		delete.setLayoutData(data);
		delete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				buttonID = AP_ORIGINAL;
				shell.close();
			}
		});

		// Pressing Enter selects "Current editing".
		shell.setDefaultButton(preview);
	}
}
