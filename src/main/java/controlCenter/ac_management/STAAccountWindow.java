/*
 * Shows a modal SWT dialog that adds or edits station accounts on an SDE_System and sends the
 * changes to it from background threads. Popup builds the widgets and fills them from
 * currentAccount when editing. Its OK handler checks the input, builds STAAccount objects and
 * passes them to sendEditAccount or sendAddAccount. Those show a loading ring, call the sde's
 * sendSNMP_* methods on a new thread and wrap the caller's success and fail Runnables so the ring
 * stops after either one. The local group model is only changed inside the success Runnables. Adds
 * go in batches of up to eight and deletes go one account at a time, with pauses between requests.
 */
package controlCenter.ac_management;

import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class STAAccountWindow {
	/**
	 * Builds and opens the dialog, then returns at once, because Shell.open does not block. All
	 * later work happens in the listeners wired below. A null currentAccount means add mode.
	 * selectedGroup is only used to preselect the target group when adding.
	 */
	public static void Popup(Shell parent, final STAGroup selectedGroup, final SDE_System selectedSDE, final STAAccount currentAccount)
	{
		// Every later step reads the group list from the SDE, so a null SDE is logged and no shell
		// is created.
		if(selectedSDE == null)
		{
			System.out.println(AMITTools.getCurrentTimeString(false)+"STAAccountWindow Warning: null SDE!");
			return;
		}
		
		// This flag decides the title, whether fields are pre-filled, whether the option group is
		// shown and which branch the OK handler takes.
		final boolean isEdit = (currentAccount != null);
		
		final Shell popupWinsow = new Shell(parent, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		popupWinsow.setLayout(new FormLayout());
		popupWinsow.setText((isEdit ? "Edit" : "Add")+" User");
		
		// This is only a starting size. The real height is recomputed after packing, near the end
		// of Popup.
		popupWinsow.setSize(360, 420);
		popupWinsow.setLayout(new FormLayout());
		
		final Group optionContainer = new Group(popupWinsow, SWT.SHADOW_ETCHED_IN);
		optionContainer.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		optionContainer.setText("Option");
		FormData formData = new FormData();
		formData.top = new FormAttachment(0,5);
		formData.left = new FormAttachment(0,15);
		formData.right = new FormAttachment(100,-15);
		// When editing, the option group's top and bottom are both attached to the shell's top
		// edge, so it collapses to nothing and the user-count selector is hidden. contentContainer
		// then sits at the top of the shell.
		if(isEdit)
		{
			formData.top = new FormAttachment(0,0);
			formData.bottom = new FormAttachment(0,0);
			optionContainer.setSize(0, 0);
		}
		optionContainer.setLayoutData(formData);

		GridLayout gridLayout = new GridLayout(4, true);
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		optionContainer.setLayout(gridLayout);
		
		Label numberLabel = new Label(optionContainer, SWT.NONE);
		numberLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		numberLabel.setText("User Number:");
		numberLabel.pack();
		GridData gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 3;
		gridData.widthHint = numberLabel.getSize().x;
		numberLabel.setLayoutData(gridData);
		
		// These counts are used when the chosen group cannot be found by name. Index 0 means one
		// account with a typed name and password, and any higher index means that many random
		// accounts.
		final String[] defaultNumberSelectorItems = new String[]{"1","2","3","4","5","6","7","8"};
		final Combo numberSelector = new Combo(optionContainer, SWT.READ_ONLY);
		numberSelector.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		numberSelector.setItems(defaultNumberSelectorItems);
		numberSelector.setVisibleItemCount(16);
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 1;
		numberSelector.setLayoutData(gridData);
		numberSelector.select(0);

		final Group contentContainer = new Group(popupWinsow, SWT.SHADOW_ETCHED_IN);
		contentContainer.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		contentContainer.setText("User");
		formData = new FormData();
		formData.top = new FormAttachment(optionContainer, 5);
		formData.left = new FormAttachment(0,15);
		formData.right = new FormAttachment(100,-15);
		contentContainer.setLayoutData(formData);

		gridLayout = new GridLayout(4, true);
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		contentContainer.setLayout(gridLayout);
		
		Label nameLabel = new Label(contentContainer, SWT.NONE);
		nameLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		nameLabel.setText("User Name:");
		nameLabel.pack();
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = nameLabel.getSize().x;
		nameLabel.setLayoutData(gridData);

		final Text nameText = new Text(contentContainer, SWT.BORDER);
		nameText.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		nameText.setLayoutData(gridData);
		if(isEdit)
		{
			nameText.setText(currentAccount.getName());
		}

		Label passwordLabel = new Label(contentContainer, SWT.NONE);
		passwordLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		passwordLabel.setText("Password:");
		passwordLabel.pack();
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = passwordLabel.getSize().x;
		passwordLabel.setLayoutData(gridData);

		final Text passwordText = new Text(contentContainer, SWT.BORDER|SWT.PASSWORD);
		passwordText.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		passwordText.setLayoutData(gridData);
		if(isEdit)
		{
			passwordText.setText(currentAccount.getPassword());
		}

		Label levelLabel = new Label(contentContainer, SWT.NONE);
		levelLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		levelLabel.setText("User Level:");
		levelLabel.pack();
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = levelLabel.getSize().x;
		levelLabel.setLayoutData(gridData);

		final Combo levelSelector = new Combo(contentContainer, SWT.READ_ONLY);
		levelSelector.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// The level is stored as the combo index: 0 Admin, 1 Staff, 2 Guest. When editing,
		// getAccountLevel() is used directly as that index, and new accounts default to Guest.
		levelSelector.setItems(new String[]{"Admin","Staff","Guest"});
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		levelSelector.setLayoutData(gridData);
		if(isEdit)
		{
			levelSelector.select(currentAccount.getAccountLevel());
		}else
		{
			levelSelector.select(2);
		}

		Label leaseTimeLabel = new Label(contentContainer, SWT.NONE);
		leaseTimeLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		leaseTimeLabel.setText("Lease Time:");
		leaseTimeLabel.pack();
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = leaseTimeLabel.getSize().x;
		leaseTimeLabel.setLayoutData(gridData);

		final Text leaseTimeText = new Text(contentContainer, SWT.BORDER);
		leaseTimeText.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		leaseTimeText.setLayoutData(gridData);
		if(isEdit)
		{
			leaseTimeText.setText(currentAccount.getLeaseTime());
		}

		Label idleTimeLabel = new Label(contentContainer, SWT.NONE);
		idleTimeLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		idleTimeLabel.setText("Idle Timeout:");
		idleTimeLabel.pack();
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = idleTimeLabel.getSize().x;
		idleTimeLabel.setLayoutData(gridData);

		final Text idleTimeText = new Text(contentContainer, SWT.BORDER);
		idleTimeText.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		idleTimeText.setLayoutData(gridData);
		if(isEdit)
		{
			idleTimeText.setText(currentAccount.getIdleTimeout());
		}
		

		// The names are filled in groupList order, so a combo index equals a list index. The
		// indexOf-based preselection below relies on this.
		ArrayList<STAGroup> groupList = selectedSDE.getCopyOfGroupList();
		String[] groupNames = new String[groupList.size()];
		for(int i=0; i<groupNames.length; i++)
		{
			groupNames[i] = groupList.get(i).getName();
		}
		Label groupLabel = new Label(contentContainer, SWT.NONE);
		groupLabel.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		groupLabel.setText("Group To:");
		groupLabel.pack();
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		gridData.widthHint = groupLabel.getSize().x;
		groupLabel.setLayoutData(gridData);

		final Combo groupSelector = new Combo(contentContainer, SWT.READ_ONLY);
		groupSelector.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		groupSelector.setItems(groupNames);
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		groupSelector.setLayoutData(gridData);
		// When editing, the account's own group is selected if it is in the list, and otherwise
		// nothing is selected. When adding, selectedGroup is used if it is found, the first group
		// is used if selectedGroup is null, and nothing is selected if selectedGroup is not in the
		// list.
		if(isEdit)
		{
			STAGroup accountGroup = currentAccount.getGroup();
			if(accountGroup != null)
			{
				int index = groupList.indexOf(accountGroup);
				if(index != -1)
				{
					groupSelector.select(index);
				}
			}
		}else if(groupNames.length > 0)
		{
			if(selectedGroup != null)
			{
				int index = groupList.indexOf(selectedGroup);
				if(index >= 0)
				{
					groupSelector.select(index);
				}
			}else
			{
				groupSelector.select(0);
			}
		}

		final Button enableCheckBox = new Button(contentContainer, SWT.CHECK);
		enableCheckBox.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		enableCheckBox.setText("Enable");
		// New accounts start enabled, and edited ones take their stored flag.
		enableCheckBox.setSelection(true);
		if(isEdit)
		{
			enableCheckBox.setSelection(currentAccount.getEnabled());
		}
		gridData = new GridData(SWT.END, SWT.CENTER, true, false);
		gridData.horizontalSpan = 4;
		enableCheckBox.setLayoutData(gridData);
		
		final Button cancelButton = new Button(popupWinsow, SWT.PUSH);
		cancelButton.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		cancelButton.setText("Cancel");
		// Both FormData objects are final so they can be swapped between the buttons near the end
		// of Popup.
		final FormData cancelFormData = new FormData();
		cancelFormData.top = new FormAttachment(100,-30);
		cancelFormData.left = new FormAttachment(0,10);
		cancelFormData.right = new FormAttachment(0,110);
		cancelFormData.bottom = new FormAttachment(100,-5);
		cancelButton.setLayoutData(cancelFormData);
		cancelButton.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}

			@Override
			public void widgetSelected(SelectionEvent e) {
				popupWinsow.close();
			}
		});
		
		
		final Button okButton = new Button(popupWinsow, SWT.PUSH);
		okButton.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		okButton.setText("OK");
		final FormData okFormData = new FormData();
		okFormData.top = new FormAttachment(100,-30);
		okFormData.left = new FormAttachment(100,-110);
		okFormData.right = new FormAttachment(100,-10);
		okFormData.bottom = new FormAttachment(100,-5);
		okButton.setLayoutData(okFormData);
		okButton.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}

			@Override
			public void widgetSelected(SelectionEvent e) {
				if(isEdit)
				{
					String name = nameText.getText();
					String password = passwordText.getText();
					// Name and password must both be non-empty and contain only ASCII letters and
					// digits. For example, "user_1" fails because of the underscore.
					if(name.length() <= 0 || !name.matches("[A-Za-z0-9]+") ||
							password.length() <= 0 || !password.matches("[A-Za-z0-9]+"))
					{
						MessageDialog warnDialog = new MessageDialog(
								popupWinsow,
								"Warning",
								null,
								"Invalid name or password.",
								MessageDialog.WARNING,
								new String[]{"OK"},
								0);
						warnDialog.open();
					}else
					{
						// A non-null result from createAccount is taken to mean the name is free.
						// Keeping the account's own unchanged name is also accepted. Anything else
						// shows the duplicate-name warning.
						STAAccount accountChecker = selectedSDE.createAccount(nameText.getText(), passwordText.getText());
						if(accountChecker != null || currentAccount.getName().equals(nameText.getText()))
						{
							// The changes go into a separate object, and currentAccount is only
							// changed in the success block. A failed or timed-out request
							// therefore leaves the stored account as it was.
							final STAAccount targetAccount = new STAAccount(name, password);
							targetAccount.updateAccount(currentAccount);
							targetAccount.setName(nameText.getText());
							targetAccount.setPassword(passwordText.getText());
							targetAccount.setAccountLevel(levelSelector.getSelectionIndex());
							targetAccount.setLeaseTime(leaseTimeText.getText());
							targetAccount.setIdleTimeout(idleTimeText.getText());
							targetAccount.setGroup(selectedSDE.getGroup(groupSelector.getText()));
							targetAccount.setEnabled(enableCheckBox.getSelection());
							
							// The name passed as the original name is read from currentAccount
							// here, before the success block can rename it.
							sendEditAccount(parent, selectedSDE, targetAccount, currentAccount.getName(),
								new Runnable(){
									@Override
									public void run() {
										// This block is run from the sde's callback, which is
										// started off the UI thread. For that reason, closing the
										// shell is posted to the display thread with asyncExec.
										currentAccount.updateAccount(targetAccount);
										if(targetAccount.getGroup() != null)
										{
											// The existing currentAccount object is added to the
											// group, not the temporary targetAccount.
											targetAccount.getGroup().addAccount(currentAccount);
										}
										ACManager.getDefault().informSTAGroupUpdated(selectedSDE);
										Display.getDefault().asyncExec(new Runnable(){
											@Override
											public void run() {
												popupWinsow.close();
											}
										});
									}
								},
								new Runnable(){
									@Override
									public void run() {
										Display.getDefault().asyncExec(new Runnable(){
											@Override
											public void run() {
												MessageDialog warnDialog = new MessageDialog(
														popupWinsow,
														"Error",
														null,
														"Request timeout...please try again later.",
														MessageDialog.WARNING,
														new String[]{"OK"},
														0);
												warnDialog.open();
											}
										});
									}
								});
						}else
						{
							MessageDialog warnDialog = new MessageDialog(
									popupWinsow,
									"Warning",
									null,
									"Account with same name already exist.",
									MessageDialog.WARNING,
									new String[]{"OK"},
									0);
							warnDialog.open();
						}
					}
				}else
				{
					// "none" is the only item offered when the group already holds 32 or more
					// accounts, so nothing can be created there.
					if(numberSelector.getText().equals("none"))
					{
						MessageDialog warnDialog = new MessageDialog(
								popupWinsow,
								"Warning",
								null,
								"Group is full, please select another group.",
								MessageDialog.WARNING,
								new String[]{"OK"},
								0);
						warnDialog.open();
					}else
					{
						// The items are "1".."n" in order, so the count is the index plus one. For
						// example, index 4 creates 5 random accounts.
						int createCount = numberSelector.getSelectionIndex()+1;
						String name = nameText.getText();
						String password = passwordText.getText();
						// Name and password are only checked when creating a single account. For
						// larger counts, the fields hold the "Random Create"/"Random"
						// placeholders, and those are never read.
						if( (createCount > 1) ||
								(name.length() > 0 && name.matches("[A-Za-z0-9]+") &&
										password.length() > 0 && password.matches("[A-Za-z0-9]+")))
						{
							int level = levelSelector.getSelectionIndex();
							String leaseTime = leaseTimeText.getText();
							String idleTimeout = idleTimeText.getText();
							// The target group is looked up again by the text shown in the combo.
							final STAGroup groupTo = selectedSDE.getGroup(groupSelector.getText());
							boolean enabled = enableCheckBox.getSelection();
							
							final ArrayList<STAAccount> targetAccounts = new ArrayList<STAAccount>();
							// If createAccount returns null for a single account, the warning is
							// shown and targetAccounts stays empty. sendAddAccount does nothing
							// for an empty list, so the dialog stays open for another try.
							if(createCount == 1)
							{
								STAAccount account = selectedSDE.createAccount(nameText.getText(), passwordText.getText());
								if(account != null)
								{
									account.setAccountLevel(level);
									account.setLeaseTime(leaseTime);
									account.setIdleTimeout(idleTimeout);
									account.setGroup(groupTo);
									account.setEnabled(enabled);

									targetAccounts.add(account);
								}else
								{
									MessageDialog warnDialog = new MessageDialog(
											popupWinsow,
											"Warning",
											null,
											"Account with same name already exist.",
											MessageDialog.WARNING,
											new String[]{"OK"},
											0);
											warnDialog.open();
								}
							}else
							{
								// Each random account uses an 8-character name and password. The
								// loop keeps drawing new candidates until one is accepted.
								for(int i=0; i<createCount; i++)
								{
									STAAccount account = null;
									while(true)
									{
										account = selectedSDE.createAccount(
												AMITTools.randomString(8), 
												AMITTools.randomString(8));

										// A candidate is also compared with the accounts already
										// picked in this batch. A name clash discards it, and the
										// while loop draws again.
										for(int j=0; j<targetAccounts.size() && account != null; j++)
										{
											if(targetAccounts.get(j).getName().equals(account.getName()))
											{
												account = null;
											}
										}
										
										if(account != null)
										{
											account.setAccountLevel(level);
											account.setLeaseTime(leaseTime);
											account.setIdleTimeout(idleTimeout);
											account.setGroup(groupTo);
											account.setEnabled(enabled);

											targetAccounts.add(account);
											break;
										}
									}
								}
							}
							
							sendAddAccount(parent, selectedSDE, targetAccounts, 
								new Runnable(){
									@Override
									public void run() {
										// Accounts join groupTo only after the sde reports
										// success. If groupTo is null, the accounts are not placed
										// in any group.
										for(int i=0; i<targetAccounts.size(); i++)
										{
											if(groupTo != null)
												groupTo.addAccount(targetAccounts.get(i));
										}
										ACManager.getDefault().informSTAGroupUpdated(selectedSDE);
										Display.getDefault().asyncExec(new Runnable(){
											@Override
											public void run() {
												popupWinsow.close();
											}
										});
									}
								},
								new Runnable(){
									@Override
									public void run() {
										Display.getDefault().asyncExec(new Runnable(){
											@Override
											public void run() {
												MessageDialog warnDialog = new MessageDialog(
														popupWinsow,
														"Error",
														null,
														"Request timeout...please try again later.",
														MessageDialog.WARNING,
														new String[]{"OK"},
														0);
												warnDialog.open();
											}
										});
									}
								});
						}else
						{
							MessageDialog warnDialog = new MessageDialog(
									popupWinsow,
									"Warning",
									null,
									"Invalid name or password.",
									MessageDialog.WARNING,
									new String[]{"OK"},
									0);
								warnDialog.open();
						}
					}
				}
			}
		});
		
		// The count list is limited by the group's free slots out of 32. For example, a group
		// holding 29 accounts offers "1","2","3", and a group holding 32 or more offers only
		// "none". An unresolved group falls back to the default 1..8.
		if(!isEdit)
		{
			String groupName = groupSelector.getText();
			STAGroup group = selectedSDE.getGroup(groupName);
			String[] numberItems = null;
			if(group != null)
			{
				numberItems = new String[Math.max(1,32 - group.getAccountSize())];
				if(group.getAccountSize() < 32)
				{
					for(int i=0; i<numberItems.length; i++)
					{
						numberItems[i] = Integer.toString(i+1);
					}
				}else
				{
					numberItems[0] = "none";
				}
			}else
			{
				numberItems = defaultNumberSelectorItems;
			}
			numberSelector.setItems(numberItems);
			numberSelector.select(0);
		}

		// When the group changes, the count list is rebuilt with the same 32-slot rule as above.
		// The listener then tries to keep the previous choice.
		groupSelector.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}

			@Override
			public void widgetSelected(SelectionEvent e) {
				String groupName = groupSelector.getText();
				STAGroup group = selectedSDE.getGroup(groupName);
				String[] numberItems = null;
				if(group != null)
				{
					numberItems = new String[Math.max(1,32 - group.getAccountSize())];
					if(group.getAccountSize() < 32)
					{
						for(int i=0; i<numberItems.length; i++)
						{
							numberItems[i] = Integer.toString(i+1);
						}
					}else
					{
						numberItems[0] = "none";
					}
				}else
				{
					numberItems = defaultNumberSelectorItems;
				}
				int preSelection = numberSelector.getSelectionIndex();
				// The previous index is clamped to the new list. For example, a previous index of
				// 5 with only three items becomes index 2. If the result is index 0, the name and
				// password fields are re-enabled and cleared, because a single account needs typed
				// values.
				if(preSelection != 0)
				{
					numberSelector.setItems(numberItems);
					numberSelector.select(Math.min(numberSelector.getItemCount()-1, preSelection));
					if(numberSelector.getSelectionIndex() == 0)
					{
						nameText.setEnabled(true);
						nameText.setText("");
						passwordText.setEnabled(true);
						passwordText.setText("");
					}
				}else if(preSelection == 0)
				{
					numberSelector.setItems(numberItems);
					numberSelector.select(0);
				}else
				{
					numberSelector.setItems(numberItems);
					numberSelector.select(0);
					if(numberSelector.getSelectionIndex() == 0)
					{
						nameText.setEnabled(true);
						nameText.setText("");
						passwordText.setEnabled(true);
						passwordText.setText("");
					}
				}
			}
		});
		
		// Index 0 means one named account, so both fields are editable. Any other index disables
		// them and shows placeholder text, which the OK handler ignores for counts above one.
		numberSelector.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}

			@Override
			public void widgetSelected(SelectionEvent e) {
				if(numberSelector.getSelectionIndex() == 0)
				{
					nameText.setEnabled(true);
					nameText.setText("");
					passwordText.setEnabled(true);
					passwordText.setText("");
				}else
				{
					nameText.setEnabled(false);
					nameText.setText("Random Create");
					passwordText.setEnabled(false);
					passwordText.setText("Random");
				}
			}
		});
		
		// When the OS type is 0, the layout data are swapped, so OK sits on the left and Cancel on
		// the right.
		if(AMITTools.getCurrentOSType() == 0)
		{
			okButton.setLayoutData(cancelFormData);
			cancelButton.setLayoutData(okFormData);
		}

		optionContainer.pack();
		contentContainer.pack();
		popupWinsow.layout();
		// The height adds 30 above, both group heights, 5 between, 30 for the button row and 5
		// below.
		popupWinsow.setSize(360, 30+optionContainer.getSize().y+contentContainer.getSize().y+5+30+5);
		
		//popup in the center of parent
		popupWinsow.setLocation(
				parent.getBounds().x+(parent.getBounds().width-popupWinsow.getBounds().width)/2,
				parent.getBounds().y+(parent.getBounds().height-popupWinsow.getBounds().height)/2);
		
		popupWinsow.open();
	}
	
	/**
	 * Shows a loading ring over the parent and runs sendSNMP_EditAccount on a new thread. The
	 * caller's success or fail block runs first, and the ring is stopped afterwards.
	 */
	static void sendEditAccount(final Shell parent, final SDE_System sde, final STAAccount targetAccount, final String originName, final Runnable successBlock, final Runnable failBlock)
	{
		final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(parent);
		loadingRing.show();
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				sde.sendSNMP_EditAccount(targetAccount, originName, new Runnable(){
					@Override
					public void run() {
						successBlock.run();
						loadingRing.stop();
					}
				}, new Runnable(){
					@Override
					public void run() {
						failBlock.run();
						loadingRing.stop();
					}
				});
			}
		}).start();
	}
	
	/**
	 * Sends the accounts in batches through recursiveAddSending_Fast on a new thread. A null or
	 * empty list returns at once: no ring is shown and neither block runs.
	 */
	static void sendAddAccount(final Shell parent, final SDE_System sde, final ArrayList<STAAccount> targetAccounts, final Runnable successBlock, final Runnable failBlock)
	{
		if(targetAccounts != null && targetAccounts.size() > 0)
		{
			final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(parent);
			loadingRing.show();
			
			new Thread(new Runnable(){
				@Override
				public void run() 
				{
					Runnable inputSBlock = new Runnable(){
						@Override
						public void run() {
							successBlock.run();
							loadingRing.stop();
						}
					};
					Runnable inputFBlock = new Runnable(){
						@Override
						public void run() {
							failBlock.run();
							loadingRing.stop();
						}
					};
					recursiveAddSending_Fast(sde, targetAccounts, 0, inputSBlock, inputFBlock);
				}
			}).start();
		}
	}
	
	/**
	 * Sends the accounts one at a time, each after a 1500 ms pause. It finds the next account from
	 * the position of the previous one, and a null previous gives index -1, so sending starts at
	 * 0. The next account is sent only from the sde's success callback. A failure runs failBlock
	 * and ends the chain.
	 */
	private static void recursiveAddSending(final SDE_System sde, final ArrayList<STAAccount> targetAccounts, STAAccount previousAccount, final Runnable successBlock, final Runnable failBlock)
	{
		int previousIndex = targetAccounts.indexOf(previousAccount);
		if(previousIndex == targetAccounts.size()-1)
		{
			successBlock.run();
		}else
		{
			final STAAccount targetAccount = targetAccounts.get(previousIndex+1);

			try {
				Thread.sleep(1500);
			} catch (InterruptedException e1) {}
			sde.sendSNMP_AddAccount(targetAccount, new Runnable(){
				@Override
				public void run() {
					recursiveAddSending(sde, targetAccounts, targetAccount, successBlock, failBlock);
				}
			}, failBlock);
		}
	}

	/**
	 * currentID is the batch number, and batch k covers indices 8k to 8k+7. With 20 accounts,
	 * batches 0, 1 and 2 send indices 0-7, 8-15 and 16-19. Then 3*8 >= 20 and successBlock runs.
	 * The next batch starts only from the sde's success callback, and a failure runs failBlock and
	 * ends the chain.
	 */
	static void recursiveAddSending_Fast(final SDE_System sde, final ArrayList<STAAccount> targetAccounts, final int currentID, final Runnable successBlock, final Runnable failBlock)
	{
		if(currentID*8 >= targetAccounts.size())
		{
			successBlock.run();
		}else
		{
			ArrayList<STAAccount> targets = new ArrayList<STAAccount>();
			// This bound stops the last batch at the end of the list, so it may hold fewer than
			// eight accounts.
			for(int i=0; i<8 && currentID*8+i<targetAccounts.size(); i++)
				targets.add(targetAccounts.get(currentID*8+i));
			
			try {
				// The first batch goes out at once, and each later batch waits 3000 ms.
				if(currentID != 0)
					Thread.sleep(3000);
			} catch (InterruptedException e1) {}
			
			sde.sendSNMP_AddAccounts(targets, new Runnable(){
				@Override
				public void run() {
					recursiveAddSending_Fast(sde, targetAccounts, currentID+1, successBlock, failBlock);
				}
			}, failBlock);
		}
	}

	/**
	 * Deletes the accounts one at a time on a new thread while a loading ring is shown. The list
	 * is copied first, so the caller can change its own list during the long sequence without
	 * affecting it. A null or empty list does nothing, and neither block runs.
	 */
	public static void sendDeleteAccount(final Shell parent, final SDE_System sde, final ArrayList<STAAccount> targetAccounts, final Runnable successBlock, final Runnable failBlock)
	{
		if(targetAccounts != null && targetAccounts.size() > 0)
		{
			final ArrayList<STAAccount> copyOfTargetList = new ArrayList<STAAccount>(targetAccounts);
			final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(parent);
			loadingRing.show();
			
			new Thread(new Runnable(){
				@Override
				public void run() {
					final Runnable inputSBlock = new Runnable(){
						@Override
						public void run() {
							successBlock.run();
							loadingRing.stop();
						}	
					};
					final Runnable inputFBlock = new Runnable(){
						@Override
						public void run() {
							failBlock.run();
							loadingRing.stop();
						}	
					};
					// Passing null as the previous account makes indexOf return -1, so deletion
					// starts at index 0.
					recursiveDeleteSending(sde, copyOfTargetList, null, inputSBlock, inputFBlock);
				}
			}).start();
		}
	}
	
	/**
	 * Sends each delete by account name only, after a 3000 ms pause, including before the first
	 * one. The next delete is chained from the sde's success callback, and a failure runs
	 * failBlock and stops the chain.
	 */
	public static void recursiveDeleteSending(final SDE_System sde, final ArrayList<STAAccount> targetAccounts, STAAccount previousAccount, final Runnable successBlock, final Runnable failBlock)
	{
		int previousIndex = targetAccounts.indexOf(previousAccount);
		// With three accounts, the previous index goes -1, 0, 1, and those calls send items 0, 1
		// and 2. At previous index 2, which equals size-1, successBlock runs.
		if(previousIndex == targetAccounts.size()-1)
		{
			successBlock.run();
		}else
		{
			final STAAccount targetAccount = targetAccounts.get(previousIndex+1);

			try {
				// An interrupted sleep is ignored, and the delete is still sent.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {}
			sde.sendSNMP_DeleteAccount(targetAccount.getName(), new Runnable(){
				@Override
				public void run() {
					recursiveDeleteSending(sde, targetAccounts, targetAccount, successBlock, failBlock);
				}
			}, failBlock);
		}
	}
}
