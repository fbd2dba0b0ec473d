/*
 * Shows a modal login dialog whose account and password fields are checked through
 * AccountManager's login. One shared action reads both fields and closes the dialog on success;
 * otherwise it shows a warning and keeps the dialog open. Pressing Enter in either field or
 * releasing the mouse on OK runs that action, and Cancel closes without logging in. Which side
 * each button sits on depends on OS type and program type, and a debug-only gesture on the Account
 * label bypasses typing.
 */
package controlCenter.account;

import controlCenter.tools.AMITTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PopupLoginWindow {
	/**
	 * When true, both fields start filled and the middle-button shortcut on the Account label is
	 * active; when false, neither happens.
	 */
	private static boolean DEBUG_MODE = false;
	
	/**
	 * Returns right after opening the dialog, so the login result is seen only through
	 * AccountManager. The parent must be non-null, because its bounds are used at the end to
	 * center the dialog.
	 */
	public static void Popup(Shell parent) {
		final Shell loginWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        loginWinsow.setLayout(new FormLayout());
        loginWinsow.setText("Login Window");
        loginWinsow.setSize(240, 120);
        Label labelName = new Label(loginWinsow, SWT.NONE);
        labelName.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
        labelName.setText("Account:");
        FormData temp01 = new FormData();
		temp01.top = new FormAttachment(0, 7);
		temp01.left = new FormAttachment(0, 10);
		temp01.right = new FormAttachment(0, 95);
		// Rows split the shell by percent: Account takes the top 30%, Password runs from 30% to
		// 60%, and the buttons sit below.
		temp01.bottom = new FormAttachment(30, -5);
		labelName.setLayoutData(temp01);
        Label labelPassword = new Label(loginWinsow, SWT.NONE);
        labelPassword.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
        labelPassword.setText("Password:");
        FormData temp02 = new FormData();
		temp02.top = new FormAttachment(30, 7);
		temp02.left = new FormAttachment(labelName, 0, SWT.LEFT);
		temp02.right = new FormAttachment(0, 95);
		temp02.bottom = new FormAttachment(60, -5);
		labelPassword.setLayoutData(temp02);
		final Text textName = new Text(loginWinsow, SWT.BORDER);
		// Focus goes to the account field so typing can start at once.
		textName.forceFocus();
		textName.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData temp03 = new FormData();
		// When getCurrentOSType() returns 0, each text box is inset 3 px at top and bottom. The
		// first row then gets top 8 and bottom -3 instead of 5 and 0.
		temp03.top = new FormAttachment(0, 5+(AMITTools.getCurrentOSType()==0?3:0));
		temp03.left = new FormAttachment(labelName);
		temp03.right = new FormAttachment(100, -5);
		temp03.bottom = new FormAttachment(30, -(AMITTools.getCurrentOSType()==0?3:0));
		textName.setLayoutData(temp03);
		if( DEBUG_MODE )
			textName.setText("admin");
		final Text textPassword = new Text(loginWinsow, SWT.PASSWORD | SWT.BORDER);
		textPassword.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData temp04 = new FormData();
		temp04.top = new FormAttachment(30, 5+(AMITTools.getCurrentOSType()==0?3:0));
		temp04.left = new FormAttachment(labelPassword);
		temp04.right = new FormAttachment(100, -5);
		temp04.bottom = new FormAttachment(60, -(AMITTools.getCurrentOSType()==0?3:0));
		textPassword.setLayoutData(temp04);
		if( DEBUG_MODE )
			textPassword.setText("admin");
		final Button buttonOK = new Button(loginWinsow, SWT.PUSH);
        buttonOK.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
        buttonOK.setText("OK");
        FormData temp05 = new FormData();
        temp05.top = new FormAttachment(textPassword, 5);
        temp05.left = new FormAttachment(50);
        temp05.right = new FormAttachment(100);
        temp05.bottom = new FormAttachment(100, -5);
        buttonOK.setLayoutData(temp05);
        // The Enter key and the OK button both run this action, so both paths validate the same
        // way. A failed login leaves both fields as typed.
        Runnable loginAction = new Runnable() {
			@Override
			public void run() {
				String name = textName.getText();
				String password = textPassword.getText();
				if( AccountManager.getDefault().login(name, password) )
					loginWinsow.close();
				else {
					MessageDialog warnDialog = new MessageDialog(loginWinsow, "Warning", null, "Wrong account name or passowrd, please try again.", MessageDialog.WARNING, new String[]{"OK"}, 0);
					warnDialog.open();
				}
			}
        };
        KeyListener keyListener = new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Acts on the key release of either Return or keypad Enter, in both the account
				// and the password field.
				if( e.keyCode==SWT.CR || e.keyCode==SWT.KEYPAD_CR ) {
					loginAction.run();
				}
			}
			@Override
			public void keyPressed(KeyEvent e) {
			}
		};
        textName.addKeyListener(keyListener);
        textPassword.addKeyListener(keyListener);
        buttonOK.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Only a release whose point lies inside the button's own area counts, so pressing
				// OK and dragging off cancels the click.
				Button button = (Button) e.widget;
				Rectangle bound = new Rectangle(0, 0, button.getBounds().width, button.getBounds().height);
	            if( bound.contains(e.x, e.y) ){
	            	loginAction.run();
	            }
			}
			@Override public void mouseDown(MouseEvent e) {}
			@Override public void mouseDoubleClick(MouseEvent e) {}
		});
        Button buttonCancel = new Button(loginWinsow, SWT.PUSH);
        buttonCancel.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
        buttonCancel.setText("Cancel");
        FormData temp06 = new FormData();
        temp06.top = new FormAttachment(textPassword, 5);
        temp06.left = new FormAttachment(0);
        temp06.right = new FormAttachment(50);
        temp06.bottom = new FormAttachment(100, -5);
        buttonCancel.setLayoutData(temp06);
        buttonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
	            // Selection fires on a release inside the button or on keyboard activation.
	            loginWinsow.close();
			}
		});
        // swap the OK and Cancel positions
        if( AMITTools.getCurrentOSType()==0 && AMITTools.programType!=1 ) {
        	// Swapping the FormData objects moves OK to the left half and Cancel to the right.
        	// This happens only for OS type 0, and not when programType is 1.
        	buttonOK.setLayoutData(temp06);
            buttonCancel.setLayoutData(temp05);
        }
        
        // in debug mode, middle-button double-click logs in with account 0
        labelName.addMouseListener(new MouseListener() {
			@Override public void mouseUp(MouseEvent e) {}
			@Override public void mouseDown(MouseEvent e) {}
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Uses account 0's own stored name and the password kept for its auth level, and
				// does nothing if that account is null.
				if( DEBUG_MODE && e.button==2 ) {
					AccountItem admin = AccountManager.getDefault().getAccount(0);
					if( admin != null ) {
						if( AccountManager.getDefault().login(admin.getAccountName(), admin.getPassword(admin.getAuthLevel())) )
							loginWinsow.close();
						else {
							MessageDialog warnDialog = new MessageDialog(loginWinsow, "Warning", null, "Wrong account name or passowrd, please try again.", MessageDialog.WARNING, new String[]{"OK"}, 0);
							warnDialog.open();
						}
					}
				}
			}
		});
        
		// Bounds are read after setSize, so the 240 x 120 dialog is the one centered: a parent at
		// x = 0 and 1000 wide puts it at x = 380.
		loginWinsow.setLocation(parent.getBounds().x+(parent.getBounds().width-loginWinsow.getBounds().width)/2, parent.getBounds().y+(parent.getBounds().height-loginWinsow.getBounds().height)/2); //seting the position of the window in the center
    	loginWinsow.open();
	}
}
