package controlCenter.composite.custom;

import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Right-hand content of the Account page: the local login accounts of AccountManager in one
 * "Account" tab, laid out like CustomRContentGroup's user tab (title, function bar with add, edit
 * and delete, a table with a check box per row). The left pane shows all accounts or one.
 * Accounts can be changed only while the admin (level ADMIN, account 0) is logged in; the admin
 * account itself is never deleted and only its password can be edited. It observes AccountManager
 * and the font size from construction until dispose.
 */
public class CustomRContentAdmin extends CustomRightContent implements FontChangeListener, AccountManagerObserver {
	/**
	 * Levels offered when adding or editing, in combo order; AccountManager accepts only these.
	 */
	private static final int[] EDITABLE_LEVELS = new int[]{AccountItem.READ_ONLY, AccountItem.READ_WRITE};
	/**
	 * Width of the add / edit / delete buttons, which show their name beside the icon.
	 */
	private static final int BUTTON_WIDTH = 80;
	
	private CTabFolder tabFolder = null;
	private Composite accountContainer = null;
	private Composite accountFunctionBar = null;
	private Label accountTitleLabel = null;
	private Table accountDataTable = null;
	
	private CustomButtom addButtom = null;
	private CustomButtom editButtom = null;
	private CustomButtom deleteButtom = null;
	
	/**
	 * Account picked in the left pane; null shows all accounts.
	 */
	private AccountItem shownAccount = null;
	
	/**
	 * One check box and one editor per table row, in row order.
	 */
	private ArrayList<Button> accountCBList = new ArrayList<Button>();
	private ArrayList<TableEditor> accountEditorList = new ArrayList<TableEditor>();
	/**
	 * Accounts whose boxes are checked; they decide which buttons are enabled.
	 */
	private ArrayList<AccountItem> selectedAccounts = new ArrayList<AccountItem>();
	
	public CustomRContentAdmin(Composite parent, int style) {
		super(parent, style);
		
		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		tabFolder.setBackground(
				new Color[]{
						SWTResourceManager.getColor(SWT.COLOR_WHITE), 
						SWTResourceManager.getColor(SWT.COLOR_GRAY)
				}, 
				new int[] {100}, 
				true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		
		FormData tabFolderFormData = new FormData();
		tabFolderFormData.top = new FormAttachment(0, 5);
		tabFolderFormData.left = new FormAttachment(0, 5);
		tabFolderFormData.right = new FormAttachment(100, -5);
		tabFolderFormData.bottom = new FormAttachment(100, -5);
		tabFolder.setLayoutData(tabFolderFormData);
		
		accountContainer = new Composite(tabFolder, SWT.BORDER);
		accountContainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		accountContainer.setBackgroundMode(SWT.INHERIT_DEFAULT);
		accountContainer.setLayout(new FormLayout());
		CTabItem accountTabItem = new CTabItem(tabFolder, SWT.NONE);
		accountTabItem.setText("  Account  ");
		accountTabItem.setControl(accountContainer);
		initializeAccountContainer();
		
		tabFolder.setSelection(0);
		
		// Register font size and account observers; both are dropped on dispose.
		FontChangeListenerManager.getDefault().addToObserverList(this);
		AccountManager.getDefault().addObserver(this);
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList(CustomRContentAdmin.this);
				AccountManager.getDefault().removeFromObservers(CustomRContentAdmin.this);
			}
		});
		
		updateAccountData();
	}
	
	private void initializeAccountContainer() {
		/////////////////////////////////////////
		// Title Label
		accountTitleLabel = new Label(accountContainer, SWT.CENTER);
		accountTitleLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		accountTitleLabel.setText("All Accounts");
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(0, 20);
		formData.right = new FormAttachment(100, -20);
		accountTitleLabel.setLayoutData(formData);
		
		////////////////////////////////
		// Separator
		Label separatorLabel = new Label(accountContainer, SWT.HORIZONTAL | SWT.SEPARATOR);
		formData = new FormData();
		formData.top = new FormAttachment(accountTitleLabel, 5);
		formData.left = new FormAttachment(0, 20);
		formData.right = new FormAttachment(100, -20);
		separatorLabel.setLayoutData(formData);
		
		/////////////////////////////////////////
		// Function Bar: add / edit / delete, growing leftward from the right edge. CustomButtom
		// sets only its image on clicks, so the text set here stays.
		accountFunctionBar = new Composite(accountContainer, SWT.BORDER);
		accountFunctionBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		formData = new FormData();
		formData.top = new FormAttachment(separatorLabel, 5);
		formData.left = new FormAttachment(separatorLabel, 0, SWT.LEFT);
		formData.right = new FormAttachment(separatorLabel, 0, SWT.RIGHT);
		formData.bottom = new FormAttachment(accountFunctionBar, 40, SWT.TOP);
		accountFunctionBar.setLayoutData(formData);
		accountFunctionBar.setLayout(new FormLayout());
		
		addButtom = new CustomButtom(accountFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				if(isEnabled()){
					popupAccountWindow(null);
				}
			}
		};
		addButtom.setToolTipText("Add Account");
		addButtom.setText("Add");
		addButtom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		addButtom.setNormalColor(null);
		addButtom.setHighLightColor(null);
		addButtom.setNormalImage(SWTResourceManager.getImage(addButtom.getClass(), "/images/add_account_off.png"));
		addButtom.setHighLighImage(SWTResourceManager.getImage(addButtom.getClass(), "/images/add_account_on.png"));
		formData = new FormData();
		formData.top = new FormAttachment(0);
		formData.left = new FormAttachment(100, -(BUTTON_WIDTH + 5));
		formData.right = new FormAttachment(addButtom, BUTTON_WIDTH, SWT.LEFT);
		formData.bottom = new FormAttachment(100);
		addButtom.setLayoutData(formData);
		
		editButtom = new CustomButtom(accountFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				// Acts only with exactly one checked account, matching normalizeAccountButton.
				if(isEnabled() && selectedAccounts.size() == 1){
					popupAccountWindow(selectedAccounts.get(0));
				}
			}
		};
		editButtom.setToolTipText("Edit");
		editButtom.setText("Edit");
		editButtom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		editButtom.setNormalColor(null);
		editButtom.setHighLightColor(null);
		editButtom.setNormalImage(SWTResourceManager.getImage(editButtom.getClass(), "/images/edit_account_off.png"));
		editButtom.setHighLighImage(SWTResourceManager.getImage(editButtom.getClass(), "/images/edit_account_on.png"));
		formData = new FormData();
		formData.top = new FormAttachment(0);
		formData.left = new FormAttachment(addButtom, -(BUTTON_WIDTH + 10), SWT.LEFT);
		formData.right = new FormAttachment(editButtom, BUTTON_WIDTH, SWT.LEFT);
		formData.bottom = new FormAttachment(100);
		editButtom.setLayoutData(formData);
		
		deleteButtom = new CustomButtom(accountFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				if(isEnabled()){
					deleteSelectedAccounts();
				}
			}
		};
		deleteButtom.setToolTipText("Delete");
		deleteButtom.setText("Delete");
		deleteButtom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		deleteButtom.setNormalColor(null);
		deleteButtom.setHighLightColor(null);
		deleteButtom.setNormalImage(SWTResourceManager.getImage(deleteButtom.getClass(), "/images/delete_account_off.png"));
		deleteButtom.setHighLighImage(SWTResourceManager.getImage(deleteButtom.getClass(), "/images/delete_account_on.png"));
		formData = new FormData();
		formData.top = new FormAttachment(0);
		formData.left = new FormAttachment(editButtom, -(BUTTON_WIDTH + 10), SWT.LEFT);
		formData.right = new FormAttachment(deleteButtom, BUTTON_WIDTH, SWT.LEFT);
		formData.bottom = new FormAttachment(100);
		deleteButtom.setLayoutData(formData);
		
		/////////////////////////////////////////
		// Data Table
		accountDataTable = new Table(accountContainer, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		accountDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		accountDataTable.setHeaderVisible(true);
		accountDataTable.setLinesVisible(true);
		formData = new FormData();
		formData.top = new FormAttachment(accountFunctionBar, 10);
		formData.left = new FormAttachment(separatorLabel, 0, SWT.LEFT);
		formData.right = new FormAttachment(separatorLabel, 0, SWT.RIGHT);
		formData.bottom = new FormAttachment(100, -5);
		accountDataTable.setLayoutData(formData);
		
		TableColumn column = new TableColumn(accountDataTable, SWT.CHECK);
		column.setMoveable(false);
		column.setResizable(false);
		column.setWidth(25);
		column.setText("");
		// Header click on the check column: if every box is checked, uncheck all; otherwise check
		// all.
		column.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				if(accountCBList.size() > 0){
					boolean cleanAll = true;
					for(int i = 0 ; i < accountCBList.size() ; i++){
						cleanAll &= accountCBList.get(i).getSelection();
					}
					selectedAccounts.clear();
					for(int i = 0 ; i < accountCBList.size() ; i++){
						accountCBList.get(i).setSelection(!cleanAll);
						if(!cleanAll){
							selectedAccounts.add((AccountItem)accountDataTable.getItem(i).getData());
						}
					}
					normalizeAccountButton();
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		String[] titles = new String[]{"Index", "User Name", "User Level", "Connected Time", "Last Login Time"};
		int[] widths = new int[]{50, 130, 120, 140, 170};
		for(int i = 0 ; i < titles.length ; i++){
			column = new TableColumn(accountDataTable, SWT.CENTER);
			column.setMoveable(false);
			column.setResizable(true);
			column.setWidth(widths[i]);
			column.setText(titles[i]);
		}
	}
	
	/**
	 * Every button needs the admin logged in. Edit needs exactly one checked account, delete at
	 * least one besides the admin account.
	 */
	private void normalizeAccountButton(){
		boolean canManage = AccountManager.getDefault().getCurrentAccountLevel() == AccountItem.ADMIN;
		
		setButtomEnabled(addButtom, canManage);
		setButtomEnabled(editButtom, canManage && selectedAccounts.size() == 1);
		setButtomEnabled(deleteButtom, canManage && getDeletableSelection().size() > 0);
	}
	
	/**
	 * The text of a disabled button is grayed, as its icon is.
	 */
	private static void setButtomEnabled(CustomButtom buttom, boolean enabled){
		buttom.setEnabled(enabled);
		buttom.setForeground(SWTResourceManager.getColor(enabled ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
	}
	
	/**
	 * The checked accounts without the admin account, which is never deleted.
	 */
	private ArrayList<AccountItem> getDeletableSelection(){
		ArrayList<AccountItem> output = new ArrayList<AccountItem>();
		for(AccountItem account : selectedAccounts){
			if(account.getAuthLevel() != AccountItem.ADMIN){
				output.add(account);
			}
		}
		return output;
	}
	
	/**
	 * Position of the account in AccountManager's list, or -1 once it has been removed.
	 */
	private static int indexOfAccount(AccountItem account){
		AccountManager manager = AccountManager.getDefault();
		for(int i = 0 ; i < manager.getAccountsCount() ; i++){
			if(manager.getAccount(i) == account){
				return i;
			}
		}
		return -1;
	}
	
	private static String getLevelString(int level){
		if(level == AccountItem.READ_ONLY){
			return "User";
		}
		else if(level == AccountItem.READ_WRITE){
			return "Admin";
		}
		else if(level == AccountItem.ADMIN){
			return "Administrator";
		}
		return "--";
	}
	
	/**
	 * Removes the checked accounts, except the admin account, by their current index. Each
	 * removal saves the file and refreshes this table through accountListUpdated.
	 */
	private void deleteSelectedAccounts(){
		ArrayList<AccountItem> targets = getDeletableSelection();
		for(AccountItem account : targets){
			int index = indexOfAccount(account);
			if(index > 0){
				AccountManager.getDefault().removeAccount(index);
			}
		}
		selectedAccounts.removeAll(targets);
		updateAccountData();
	}
	
	/**
	 * Rebuilds the table from AccountManager. Checked accounts that still exist stay checked.
	 */
	private void updateAccountData(){
		AccountManager manager = AccountManager.getDefault();
		if(shownAccount != null && indexOfAccount(shownAccount) < 0){
			// The shown account was deleted: fall back to all accounts.
			shownAccount = null;
		}
		accountTitleLabel.setText(shownAccount == null ? "All Accounts" : shownAccount.getAccountName());
		
		int previousScrollSelection = accountDataTable.getTopIndex();
		accountDataTable.removeAll();
		for(int i = 0 ; i < accountCBList.size() ; i++){
			accountEditorList.get(i).dispose();
			accountCBList.get(i).dispose();
		}
		accountCBList.clear();
		accountEditorList.clear();
		
		ArrayList<AccountItem> previousSelectedAccounts = new ArrayList<AccountItem>(selectedAccounts);
		selectedAccounts.clear();
		
		// name, connected time, last login time
		String[][] tableData = manager.getAccountTableData(1);
		for(int i = 0 ; i < tableData.length ; i++){
			final AccountItem account = manager.getAccount(i);
			if(shownAccount != null && account != shownAccount){
				continue;
			}
			TableItem tableItem = new TableItem(accountDataTable, SWT.NONE);
			tableItem.setText(new String[]{"", "" + (i + 1), tableData[i][0], getLevelString(account.getAuthLevel()), 
					tableData[i][1], tableData[i][2]});
			tableItem.setData(account);
			
			final Button checkButton = new Button(accountDataTable, SWT.CHECK);
			checkButton.setText("");
			checkButton.pack();
			if(previousSelectedAccounts.contains(account)){
				checkButton.setSelection(true);
				selectedAccounts.add(account);
			}
			checkButton.addSelectionListener(new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					if(checkButton.getSelection()){
						if(selectedAccounts.indexOf(account) == -1){
							selectedAccounts.add(account);
						}
					}
					else{
						selectedAccounts.remove(account);
					}
					normalizeAccountButton();
				}
				public void widgetDefaultSelected(SelectionEvent e) {}
			});
			accountCBList.add(checkButton);
			
			accountDataTable.getColumn(0).setWidth(checkButton.getSize().x);
			TableEditor editor = new TableEditor(accountDataTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(checkButton, tableItem, 0);
			accountEditorList.add(editor);
		}
		accountDataTable.setTopIndex(previousScrollSelection);
		normalizeAccountButton();
	}
	
	/**
	 * Modal add (null account) or edit window. The name is fixed when editing, and an empty
	 * password keeps the current one. AccountManager's warning is shown and the window stays open
	 * when it refuses the input.
	 */
	private void popupAccountWindow(final AccountItem account){
		final boolean isEdit = (account != null);
		final boolean isAdminAccount = isEdit && account.getAuthLevel() == AccountItem.ADMIN;
		
		final Shell popupWindow = new Shell(getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popupWindow.setText((isEdit ? "Edit" : "Add") + " Account");
		popupWindow.setLayout(new FormLayout());
		
		Group contentContainer = new Group(popupWindow, SWT.SHADOW_ETCHED_IN);
		contentContainer.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		contentContainer.setText("Account");
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(0, 15);
		formData.right = new FormAttachment(100, -15);
		contentContainer.setLayoutData(formData);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		contentContainer.setLayout(gridLayout);
		
		Label nameLabel = new Label(contentContainer, SWT.NONE);
		nameLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		nameLabel.setText("User Name:");
		final Text nameText = new Text(contentContainer, SWT.BORDER);
		nameText.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if(isEdit){
			nameText.setText(account.getAccountName());
			nameText.setEditable(false);
		}
		
		Label passwordLabel = new Label(contentContainer, SWT.NONE);
		passwordLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		passwordLabel.setText("Password:");
		final Text passwordText = new Text(contentContainer, SWT.BORDER | SWT.PASSWORD);
		passwordText.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if(isEdit){
			passwordText.setToolTipText("Leave empty to keep the current password.");
		}
		
		Label levelLabel = new Label(contentContainer, SWT.NONE);
		levelLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		levelLabel.setText("User Level:");
		final Combo levelSelector = new Combo(contentContainer, SWT.READ_ONLY);
		levelSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		levelSelector.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if(isAdminAccount){
			// The admin keeps its level; AccountManager forces it anyway.
			levelSelector.setItems(new String[]{getLevelString(AccountItem.ADMIN)});
			levelSelector.select(0);
			levelSelector.setEnabled(false);
		}
		else{
			for(int i = 0 ; i < EDITABLE_LEVELS.length ; i++){
				levelSelector.add(getLevelString(EDITABLE_LEVELS[i]));
			}
			levelSelector.select(0);
			for(int i = 0 ; isEdit && i < EDITABLE_LEVELS.length ; i++){
				if(EDITABLE_LEVELS[i] == account.getAuthLevel()){
					levelSelector.select(i);
				}
			}
		}
		
		Button buttonOK = new Button(popupWindow, SWT.PUSH);
		buttonOK.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		buttonOK.setText("OK");
		FormData btnOKData = new FormData();
		btnOKData.top = new FormAttachment(contentContainer, 10);
		btnOKData.left = new FormAttachment(50, 5);
		btnOKData.right = new FormAttachment(100, -15);
		btnOKData.bottom = new FormAttachment(100, -10);
		buttonOK.setLayoutData(btnOKData);
		buttonOK.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				AccountManager manager = AccountManager.getDefault();
				// The admin branch of AccountManager sets ADMIN itself but still checks the level
				// range, so an editable level is passed for it.
				int level = isAdminAccount ? AccountItem.READ_WRITE : EDITABLE_LEVELS[levelSelector.getSelectionIndex()];
				String warning = null;
				if(isEdit){
					int index = indexOfAccount(account);
					if(index < 0){
						// Removed while the window was open.
						popupWindow.close();
						return;
					}
					String password = passwordText.getText();
					if(password.length() == 0){
						password = account.getPassword(manager.getCurrentAccountLevel());
					}
					warning = manager.editeAccountWithErrorString(index, account.getAccountName(), password, level);
				}
				else{
					warning = manager.addAcountWithErrorString(nameText.getText(), passwordText.getText(), level);
				}
				
				if(warning == null){
					popupWindow.close();
				}
				else{
					MessageDialog warnDialog = new MessageDialog(popupWindow, "Warning", null, warning, 
							MessageDialog.WARNING, new String[]{"OK"}, 0);
					warnDialog.open();
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		Button buttonCancel = new Button(popupWindow, SWT.PUSH);
		buttonCancel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		buttonCancel.setText("Cancel");
		FormData btnCancelData = new FormData();
		btnCancelData.top = new FormAttachment(contentContainer, 10);
		btnCancelData.left = new FormAttachment(0, 15);
		btnCancelData.right = new FormAttachment(50, -5);
		btnCancelData.bottom = new FormAttachment(100, -10);
		buttonCancel.setLayoutData(btnCancelData);
		buttonCancel.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				popupWindow.close();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		// Swap the OK and Cancel positions for this OS / program type combination
		if(AMITTools.getCurrentOSType() == 0 && AMITTools.programType != 1){
			buttonOK.setLayoutData(btnCancelData);
			buttonCancel.setLayoutData(btnOKData);
		}
		
		popupWindow.setDefaultButton(buttonOK);
		popupWindow.setSize(popupWindow.computeSize(360, SWT.DEFAULT));
		// Centred over the main window.
		popupWindow.setLocation(getShell().getLocation().x + (getShell().getSize().x - popupWindow.getSize().x) / 2,
				getShell().getLocation().y + (getShell().getSize().y - popupWindow.getSize().y) / 2);
		popupWindow.open();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Public functions
	public void leftSelectItemAll(){
		if(shownAccount != null){
			selectedAccounts.clear();
		}
		shownAccount = null;
		updateAccountData();
	}
	
	/**
	 * realIndex is the position in AccountManager's list; an unknown index shows all accounts.
	 */
	public void leftSelectTrueIndex(int realIndex){
		AccountItem account = (realIndex >= 0) ? AccountManager.getDefault().getAccount(realIndex) : null;
		if(account != shownAccount){
			selectedAccounts.clear();
		}
		shownAccount = account;
		updateAccountData();
	}
	
	/**
	 * AccountManager callbacks may come off the UI thread; syncExec runs the refresh on it.
	 */
	private void refreshInUIThread(final boolean reloadTable){
		if(isDisposed()){
			return;
		}
		getDisplay().syncExec(new Runnable() {
			public void run() {
				if(!isDisposed()){
					if(reloadTable){
						updateAccountData();
					}
					else{
						normalizeAccountButton();
					}
				}
			}
		});
	}
	
	@Override
	public void accountListUpdated() {
		refreshInUIThread(true);
	}
	
	@Override
	public void didLogin(AccountItem account) {
		refreshInUIThread(false);
	}
	
	@Override
	public void didLogout(AccountItem account) {
		refreshInUIThread(false);
	}
	
	@Override
	public void fontSizeChanged() {
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		accountDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		// Rebuilt so the check boxes are re-packed for the new row height.
		updateAccountData();
	}
}
