/*
 * Shows small modal SWT dialogs that ask for a proposal name and hand it to a
 * PopupFileNameInputListener. One variant asks for the name only; the other also offers a series
 * combo and a Default/Empty type combo. Each OK press first checks the text with isValidName and
 * then calls userEnterFileName. The dialog closes only when that call returns true, so the
 * listener decides whether the name is accepted. Every variant returns as soon as its shell is
 * opened, so the answer arrives only through the listener callback.
 */
package controlCenter.proposal;

import controlCenter.account.PopupAPsSelectorWindow;
import controlCenter.tools.AMITTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PopupFileNameInputWindow {

	/**
	 * Name-only variant with the default window title.
	 */
	public static void Popup(Shell parent, PopupFileNameInputListener popupFileNameInputListener) {
		Popup(parent, "Proposal Name", popupFileNameInputListener);
	}

	public static void Popup(Shell parent, String title, PopupFileNameInputListener popupFileNameInputListener) {

		// A null parent or listener opens nothing and only logs an error line to stderr.
		if (parent != null && popupFileNameInputListener != null) {

			final Shell popWinsow = new Shell(parent, SWT.TITLE | SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
			popWinsow.setLayout(new FormLayout());
			popWinsow.setText(title);
			popWinsow.setSize(240, 95);
			// Centres the popup over the parent, e.g. parent x=100 and width 640 with popup width
			// 240 gives x = 100 + (640 - 240) / 2 = 300; a popup larger than its parent gets a
			// negative offset and starts left of or above it.
			popWinsow.setLocation(parent.getLocation().x + (parent.getSize().x - popWinsow.getSize().x) / 2,
					parent.getLocation().y + (parent.getSize().y - popWinsow.getSize().y) / 2);

			final Label labelFileName = new Label(popWinsow, SWT.NONE);
			labelFileName.setText("Name:");
			labelFileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData lfFormData = new FormData();
			lfFormData.top = new FormAttachment(0, 2);
			lfFormData.left = new FormAttachment(0, 5);
			// Attaching the right edge to the label's own left edge plus 65 fixes the label width
			// at 65 pixels, whatever its text.
			lfFormData.right = new FormAttachment(labelFileName, 65, SWT.LEFT);
			lfFormData.bottom = new FormAttachment(0, 27);
			labelFileName.setLayoutData(lfFormData);

			final Text fileName = new Text(popWinsow, SWT.BORDER);
			fileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData fnData = new FormData();
			fnData.left = new FormAttachment(labelFileName, 5);
			fnData.top = new FormAttachment(0, 5);
			fnData.right = new FormAttachment(100, -5);
			// Same self-attachment trick as the label: bottom is the field's own top plus 20,
			// giving a fixed 20-pixel height.
			fnData.bottom = new FormAttachment(fileName, 20, SWT.TOP);
			fileName.setLayoutData(fnData);

			Button okButton = new Button(popWinsow, SWT.PUSH);
			okButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			okButton.setText("OK");
			FormData okData = new FormData();
			okData.left = new FormAttachment(50, 5);
			// Both buttons hang below the label and stretch to the bottom edge, so they fill the
			// rest of the 95-pixel-high shell.
			okData.top = new FormAttachment(labelFileName, 5);
			okData.right = new FormAttachment(100, -5);
			okData.bottom = new FormAttachment(100, -5);
			okButton.setLayoutData(okData);
			okButton.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					if (isValidName(fileName.getText())) {
						// This variant has no selectors, so it always reports series index 0 and
						// false for the type flag; if the listener returns false the dialog stays
						// open with no message.
						if (popupFileNameInputListener.userEnterFileName(fileName.getText(), 0, false)) {
							popWinsow.close();
						}
					} else {
						// Shown for every isValidName failure, including an empty field.
						String warnString = "(Length must < 64 and can not contain /|\\?\"*:><)";
						MessageDialog warnDialog = new MessageDialog(popWinsow,
								"Warning", null, "Invalid proposal name. " + warnString, MessageDialog.WARNING, new String[] { "OK" }, 0);
						warnDialog.open();
					}
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

			Button cancelButton = new Button(popWinsow, SWT.PUSH);
			cancelButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			cancelButton.setText("Cancel");
			FormData cancelData = new FormData();
			cancelData.left = new FormAttachment(0, 5);
			cancelData.top = new FormAttachment(labelFileName, 5);
			cancelData.right = new FormAttachment(50, -5);
			cancelData.bottom = new FormAttachment(100, -5);
			cancelButton.setLayoutData(cancelData);
			cancelButton.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					popWinsow.close();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

			// Both conditions must hold; no other control is attached to either button, so
			// exchanging their FormData objects moves only the two buttons and leaves the rest of
			// the layout unchanged.
			if (AMITTools.getCurrentOSType() == 0 && AMITTools.programType != 1) {
				okButton.setLayoutData(cancelData); // switch
													// yes/no
													// location
				cancelButton.setLayoutData(okData); // switch
													// yes/no
													// location
			}

			// open() runs no event loop here, so Popup returns at once and the caller's own
			// display loop drives the dialog.
			popWinsow.open();
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
		}
	}

	/**
	 * Series-and-type variant; the chosen series index and the Empty flag reach the listener along
	 * with the name.
	 */
	public static void Popup(Shell parent, String[] serialText, PopupFileNameInputListener popupFileNameInputListener) {
		
		// Same null guard as the name-only variant: nothing opens, only a stderr line is written.
		if (parent != null && popupFileNameInputListener != null) {
			
			final Shell popWinsow = new Shell(parent, SWT.TITLE | SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
			popWinsow.setLayout(new FormLayout());
			popWinsow.setText("New Proposal");
			popWinsow.setSize(240, 160);
			popWinsow.setLocation(parent.getLocation().x + (parent.getSize().x - popWinsow.getSize().x) / 2,
					parent.getLocation().y + (parent.getSize().y - popWinsow.getSize().y) / 2);
			
			final Label labelSelector = new Label(popWinsow, SWT.NONE);
			labelSelector.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData lsFormData = new FormData();
			lsFormData.top = new FormAttachment(0, 7);
			lsFormData.left = new FormAttachment(0, 5);
			lsFormData.right = new FormAttachment(labelSelector, 65, SWT.LEFT);
			lsFormData.bottom = new FormAttachment(0, 32);
			labelSelector.setLayoutData(lsFormData);
			labelSelector.setText("Series:");

			final Combo serialSelector = new Combo(popWinsow, SWT.READ_ONLY);
			serialSelector.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			// SWT rejects a null items array with an IllegalArgumentException; with an empty array
			// select(0) is ignored and getSelectionIndex later yields -1.
			serialSelector.setItems(serialText);
			serialSelector.select(0);
			FormData serialFormData = new FormData();
			serialFormData.top = new FormAttachment(0, 5);
			serialFormData.left = new FormAttachment(labelSelector, 5);
			serialFormData.right = new FormAttachment(100, -5);
			serialFormData.bottom = new FormAttachment(serialSelector, 30, SWT.TOP);
			serialSelector.setLayoutData(serialFormData);

			final Label typeLabel = new Label(popWinsow, SWT.NONE);
			typeLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData typeFormData = new FormData();
			typeFormData.top = new FormAttachment(labelSelector, 5);
			typeFormData.left = new FormAttachment(0, 5);
			typeFormData.right = new FormAttachment(typeLabel, 65, SWT.LEFT);
			// Rows are chained top to bottom: each label hangs 5 pixels below the label above it
			// and has a fixed 65 by 25 size.
			typeFormData.bottom = new FormAttachment(typeLabel, 25, SWT.TOP);
			typeLabel.setLayoutData(typeFormData);
			typeLabel.setText("Type:");
			
			final Combo typeSelector = new Combo(popWinsow, SWT.READ_ONLY);
			typeSelector.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			typeSelector.setItems(new String[] {"Default", "Empty"});
			typeSelector.select(0);
			FormData typeSFormData = new FormData();
			// The combo starts 2 pixels above its label's top so the two look vertically aligned.
			typeSFormData.top = new FormAttachment(typeLabel, -2, SWT.TOP);
			typeSFormData.left = new FormAttachment(typeLabel, 5);
			typeSFormData.right = new FormAttachment(100, -5);
			typeSFormData.bottom = new FormAttachment(typeSelector, 30, SWT.TOP);
			typeSelector.setLayoutData(typeSFormData);

			final Label labelFileName = new Label(popWinsow, SWT.NONE);
			labelFileName.setText("Name:");
			labelFileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData lfFormData = new FormData();
			// Chained below the type label, as the series and type rows are chained to the rows
			// above them.
			lfFormData.top = new FormAttachment(typeLabel, 5);
			lfFormData.left = new FormAttachment(0, 5);
			lfFormData.right = new FormAttachment(labelFileName, 65, SWT.LEFT);
			lfFormData.bottom = new FormAttachment(labelFileName, 25, SWT.TOP);
			labelFileName.setLayoutData(lfFormData);

			final Text fileName = new Text(popWinsow, SWT.BORDER);
			fileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData fnData = new FormData();
			fnData.top = new FormAttachment(typeSelector, 5);
			fnData.left = new FormAttachment(labelFileName, 5);
			fnData.right = new FormAttachment(100, -5);
			fnData.bottom = new FormAttachment(fileName, 20, SWT.TOP);
			fileName.setLayoutData(fnData);

			Button okButton = new Button(popWinsow, SWT.PUSH);
			okButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			okButton.setText("OK");
			FormData okData = new FormData();
			okData.left = new FormAttachment(50, 5);
			// Buttons are pinned to a 30-pixel strip at the shell's bottom rather than chained to
			// the rows above, so they stay put if those rows change height.
			okData.top = new FormAttachment(100, -30);
			okData.right = new FormAttachment(100, -5);
			okData.bottom = new FormAttachment(100);
			okButton.setLayoutData(okData);
			okButton.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					if (isValidName(fileName.getText())) {
						// Type index 1 ("Empty") becomes true and index 0 ("Default") false; a
						// false return from the listener is reported as a name that already
						// exists, and the dialog stays open.
						if (popupFileNameInputListener.userEnterFileName(fileName.getText(), serialSelector.getSelectionIndex(), typeSelector.getSelectionIndex() == 1)) {
							popWinsow.close();
						} else {
							MessageDialog warnDialog = new MessageDialog(popWinsow, "Warning",
									null, "Invalid proposal name. (already exsit)", MessageDialog.WARNING, new String[] { "OK" }, 0);
							warnDialog.open();
						}
					} else {
						// Reached only when isValidName fails, before the listener is asked.
						String warnString = "(Length must < 64 and can not contain /|\\?\"*:><)";
						MessageDialog warnDialog = new MessageDialog(popWinsow, "Warning",
								null, "Invalid proposal name. " + warnString, MessageDialog.WARNING, new String[] { "OK" }, 0);
						warnDialog.open();
					}
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

			Button cancelButton = new Button(popWinsow, SWT.PUSH);
			cancelButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			cancelButton.setText("Cancel");
			FormData cancelData = new FormData();
			cancelData.left = new FormAttachment(0, 5);
			cancelData.top = new FormAttachment(100, -30);
			cancelData.right = new FormAttachment(50, -5);
			cancelData.bottom = new FormAttachment(100);
			cancelButton.setLayoutData(cancelData);
			cancelButton.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					popWinsow.close();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

			// Same conditional exchange of button positions as in the name-only variant.
			if (AMITTools.getCurrentOSType() == 0 && AMITTools.programType != 1) {
				okButton.setLayoutData(cancelData); // switch
													// yes/no
													// location
				cancelButton.setLayoutData(okData); // switch
													// yes/no
													// location
			}

			popWinsow.open();
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
		}
	}

	/**
	 * Rejects an empty string, a length above 64, and any of / | \ ? " * : > <; exactly 64
	 * characters passes. For example "Plan A" is accepted and "Plan:A" is rejected. A null
	 * argument throws NullPointerException, but Text.getText never returns null.
	 */
	public static boolean isValidName(String text) {
		if (text.length() == 0) {
			return false;
		} else if (text.length() > 64) {
			return false;
		} else if (text.contains("/")) {
			return false;
		} else if (text.contains("|")) {
			return false;
		} else if (text.contains("\\")) {
			return false;
		} else if (text.contains("?")) {
			return false;
		} else if (text.contains("\"")) {
			return false;
		} else if (text.contains("*")) {
			return false;
		} else if (text.contains(":")) {
			return false;
		} else if (text.contains(">")) {
			return false;
		} else if (text.contains("<")) {
			return false;
		}
		return true;
	}
	
}
