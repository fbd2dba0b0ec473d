/*
 * Hosts a two-pane view whose left and right halves are swapped according to a selected top
 * button. The main PageBook shows a horizontal SashForm holding two PageBooks, and each of those
 * has a reusable container composite plus a persistent access-point page. changeTopState disposes
 * whatever the containers hold, records the key, and builds a new left/right pair in which
 * left-side selection callbacks drive the right-side content. The object observes AccountManager:
 * account-list changes refresh the account table if it is showing, and logout clears both panes.
 * It unregisters itself when disposed.
 */
package controlCenter.composite;

import controlCenter.SNMP_Main;
import controlCenter.ac_management.SDE_System;
import controlCenter.ac_management.STAGroup;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomLContentGroup;
import controlCenter.composite.custom.CustomLContentMap;
import controlCenter.composite.custom.CustomLContentStatistic;
import controlCenter.composite.custom.CustomLContentUsers;
import controlCenter.composite.custom.CustomLeftContent;
import controlCenter.composite.custom.CustomRContentAdmin;
import controlCenter.composite.custom.CustomRContentGroup;
import controlCenter.composite.custom.CustomRContentMap;
import controlCenter.composite.custom.CustomRContentStatistic;
import controlCenter.composite.custom.CustomRContentUsers;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphBasicClient;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.PageBook;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeContentManager extends Composite implements AccountManagerObserver {
	private final boolean isFixedSize = true, isRebuildAPList = false, isCreateAPListAtFirst = true;;
	/**
	 * Values of CustomButtom.key that changeTopState switches on; the switch spells some of them
	 * as literals with the same text, and Left_Account_Key also tags the account table so
	 * accountListUpdated can recognise it.
	 */
	private static final String Left_Account_Key = "Account", Left_Map_Key = "Map", Left_Alert_Key = "Alert",
			Left_Statistic_Key = "Statistic", Left_User_Key = "Users", Left_Proposal_Key = "Proposal",
			Left_Group_Key = "STA Group";
	public static final String Left_AP_Key = "AP List";
	/**
	 * Read during construction for the sash and the containers; setBackground later replaces it
	 * but repaints only this composite and the sash.
	 */
	private Color sashBackgroundColor = SWTResourceManager.getColor(16, 89, 166);
	/**
	 * Together with trashComposite this makes firstTimeCheck create a placeholder on its first
	 * call and dispose it on every later call.
	 */
	private boolean isFirstTime = true;
	private Composite trashComposite = null;
	
	// main pageBook, keep your code in sashForm
	private PageBook pageBook = null;
	private SashForm sashForm = null;
	private Composite filledContainer = null;
	
	// left&right pagebook, keep your code in container
	private PageBook leftPageBook = null, rightPageBook = null;
	/**
	 * Reusable hosts for the generated page content; their children are disposed and rebuilt on
	 * every changeTopState and forceCleanState.
	 */
	public  Composite leftComposite = null, rightComposite = null;

	/**
	 * Persistent AP pages that sit beside the containers in the left and right page books; they
	 * are never disposed by a page switch and are reused whenever the AP List key is selected.
	 */
	public CopyOfCompositeDeviceList leftAPList = null;
	public CompositeAccessPoints rightAPList = null;
	
	/**
	 * Order matters here: the observer registers before the AP pages exist, and a dispose listener
	 * undoes the registration.
	 */
	public CompositeContentManager(Composite parent, int style) {
		super(parent, style);
		
		// set main layout
		setLayout(new FormLayout());
		
		// firstTime
		firstTimeCheck();
		
		// prepare main pagebook
		pageBook = new PageBook(this, SWT.NONE);
		// Attaching top/left at 0% and right/bottom at 100% makes the page book fill this
		// composite.
		FormData pageFormData = new FormData();
			pageFormData.top    = new FormAttachment(0);
			pageFormData.left   = new FormAttachment(0);
			pageFormData.right  = new FormAttachment(100);
			pageFormData.bottom = new FormAttachment(100);
		pageBook.setLayoutData(pageFormData);
		
		// sashForm
		sashForm = new SashForm(pageBook, SWT.HORIZONTAL);
		sashForm.setBackground(sashBackgroundColor);
		// INHERIT_DEFAULT lets children with no background of their own paint the sash colour.
		sashForm.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		// prepare left & right pagebook
		leftPageBook = new PageBook(sashForm, SWT.NONE);
		rightPageBook = new PageBook(sashForm, SWT.NONE);
		
		// prepare left composite.
		leftComposite = new Composite(leftPageBook, SWT.NONE);
		leftComposite.setBackground(sashBackgroundColor);
		leftComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		leftComposite.setLayout(new FillLayout());
		
		// prepare right composite.
		rightComposite = new Composite(rightPageBook, SWT.NONE);
		rightComposite.setBackground(sashBackgroundColor);
		rightComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		rightComposite.setLayout(new FillLayout());
		
		// set weights for sashForm
		sashForm.setWeights(new int[] {2, 5});
		
		// create all kinds of pages
		AccountManager.getDefault().addObserver(this);
		// Created now but stays hidden until a page book shows it for the AP List key.
		leftAPList = new CopyOfCompositeDeviceList(leftPageBook, SWT.NONE, null);
		rightAPList = new CompositeAccessPoints(rightPageBook, SWT.NONE);
		
		// prepare filledContainer
		filledContainer = new Composite(pageBook, SWT.NONE);
		filledContainer.setBackground(sashBackgroundColor);
		filledContainer.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		// show first page
		pageBook.showPage(sashForm);
		leftPageBook.showPage(leftComposite);
		rightPageBook.showPage(rightComposite);
		
		// finish listener
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				finishEvent();
			}
		});
		
		// clean the content when a shell closes on this OS type
		if(AMITTools.getCurrentOSType() == 1){
			Display.getDefault().addListener(SWT.Close, new Listener() {
				@Override
				public void handleEvent(Event event) {
					forceCleanState();
				}
			});
		}
	}
	
	/**
	 * The first call adds a zero-size composite (all four edges attached at 0%); every later call
	 * disposes it and nulls the field, so it exists only until the first changeTopState.
	 */
	private void firstTimeCheck(){
		if(isFirstTime == true){
			trashComposite = new Composite(this, SWT.NONE);
				trashComposite.setLayout(new FillLayout());
				FormData trashFormData = new FormData();
					trashFormData.top    = new FormAttachment(0);
					trashFormData.left   = new FormAttachment(0);
					trashFormData.right  = new FormAttachment(0);
					trashFormData.bottom = new FormAttachment(0);
				trashComposite.setLayoutData(trashFormData);
			isFirstTime = false;
		} else {
			if(trashComposite != null){
				trashComposite.dispose();
				trashComposite = null;
			}
		}
	}
	
	/**
	 * Only the stored colour, this composite and the sash change; the containers keep the colour
	 * they were given in the constructor.
	 */
	public void setBackground(Color color){
		this.sashBackgroundColor = color;
		super.setBackground(color);
		sashForm.setBackground(color);
	}
	
	/**
	 * Stops AccountManager from calling back into a disposed widget.
	 */
	private void finishEvent(){
		AccountManager.getDefault().removeFromObservers(this);
	}
	
	/**
	 * Clears both containers, updates the supervisor's status and remembered key, then builds and
	 * shows the pages for the button's key before laying out the containers.
	 */
	public void changeTopState(CustomButtom selectedCButton){
		System.gc();
		// Runs before the null check, so even a rejected call disposes the placeholder.
		firstTimeCheck();
		if(selectedCButton == null){
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: changeTopState null input...");
			return;
		}
		
		// clean current contents
		if(leftComposite == null || rightComposite == null){
			System.err.println(AMITTools.getCurrentTimeString(true)+"CompositeContentManager Error: null container.");
		} else {
			// dispose left & right children
			for(int i = leftComposite.getChildren().length - 1; i >= 0; i--){
				leftComposite.getChildren()[i].dispose();
			}
			for(int i = rightComposite.getChildren().length - 1; i >= 0; i--){
				rightComposite.getChildren()[i].dispose();
			}
		}
		
		// set progressbar
		SNMP_Main.supervisor.status_ProgressBar(2);
		SNMP_Main.supervisor.status_CLable("");
		
		// remember the selected button key
		SNMP_Main.supervisor.setSelectedCButtonKey(selectedCButton.key);
		
		// An unmatched key leaves both containers empty, and "Alert" only shows the empty
		// containers.
		switch(selectedCButton.key){
		case "Account":
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			sashForm.setWeights(new int[] {290, 734});
			// The right side is built first so that the left side's listener can capture it.
			CustomRContentAdmin adminRightContent = new CustomRContentAdmin(rightComposite, SWT.NONE);
			CustomLeftContent adminLeftContent = new CustomLeftContent(leftComposite, SWT.NONE){
				public String[] fetchColumnHeader() {
					return new String[]{"Group", "User Name"};
				}

				public Listener fetchSelectionListener() {
					return new Listener() {
						public void handleEvent(Event event) {
							TableItem thisItem = TableItem.class.isInstance(event.item) ? (TableItem)event.item : null;
							if(thisItem != null){
								Table container = thisItem.getParent();
								int index = container.indexOf(thisItem);
								// Row 0 means "all"; every other row holds its real index as text
								// in column 0. For example, a row reading "3" calls
								// leftSelectTrueIndex(3), and non-numeric text would make parseInt
								// throw.
								if(index == 0){
									adminRightContent.leftSelectItemAll();
								} else {
									int realIndex = Integer.parseInt(thisItem.getText(0));
									adminRightContent.leftSelectTrueIndex(realIndex);
								}
							}	
						}
					};
				}
			};
			// Lets accountListUpdated find this table later and refresh it.
			adminLeftContent.key = Left_Account_Key;
			adminLeftContent.updateTableData(AccountManager.getDefault().getAccountTableData(2));
			adminLeftContent.fitColumnSize(2);
			// Starts with row 0, the "all" row, selected.
			adminLeftContent.setDataListSelection(0);
			break;
		case "Map":
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			sashForm.setWeights(new int[] {224, 800});
			final CustomRContentMap mapRightContent = new CustomRContentMap(rightComposite, SWT.NONE);
			new CustomLContentMap(leftComposite, SWT.NONE){
				public void informMapTableSelect(int index, String selectedFileName) {
					if(mapRightContent.isModified()){
						int okIndex = 0;
						String[] buttonLabels = new String[]{"OK", "Cancel"};
						// Swaps the button order when getCurrentOSType returns 0; open() returns
						// the index of the pressed button, so comparing it with okIndex saves only
						// when OK was pressed.
						if(AMITTools.getCurrentOSType() == 0){
							okIndex = 1;
							buttonLabels = new String[]{"Cancel", "OK"};
						}
						MessageDialog dialog = new MessageDialog(getShell(), "Save map file", null, "Do you want to save previous map file?", MessageDialog.QUESTION, buttonLabels, 0);
						int choice = dialog.open();
						if(okIndex == choice){
							mapRightContent.saveMapFile();
						}
					} 
					// The path is relative to the working directory: "floor1" loads
					// config/MapFile/floor1.map. It loads whether the user saved or not.
					File mapFile = new File("config/MapFile/"+selectedFileName+".map");
					mapRightContent.loadMapFile(mapFile.getAbsolutePath());
				}

				@Override
				public void informSelectedMapFileDeleted() {
					mapRightContent.cleanMapFile();
				}
			};
			break;
		case "Alert":
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			break;
		case "Statistic":
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			sashForm.setWeights(new int[] {290, 734});
			final CustomRContentStatistic statisticRightContent = new CustomRContentStatistic(rightComposite, SWT.NONE);
			new CustomLContentStatistic(leftComposite, SWT.NONE){
				public Listener fetchAPsSelectionListener() {
					// Inside the anonymous Listener, this would refer to the listener, so the left
					// content is captured here for the layout call below.
					final CustomLContentStatistic statisticLeftContentFinal = this;
					return new Listener() {
						public void handleEvent(Event event) {
							TableItem thisItem = TableItem.class.isInstance(event.item) ? (TableItem)event.item : null;
							if(thisItem != null){
								Table container = thisItem.getParent();
								int index = container.indexOf(thisItem);
								if(index == 0){
									statisticRightContent.changeToViewTypeAll();
								} else {
									int realIndex = Integer.parseInt(thisItem.getText(0));
									// A row index with no matching graph object leaves the view
									// unchanged.
									GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(realIndex);
									if(ap != null){
										statisticRightContent.changeToViewSingle(ap);
										statisticLeftContentFinal.layout();
									}
								}
							}
						}
					};
				}

				@Override
				public Listener fetchUsersSelectionListener() {
					return new Listener() {
						public void handleEvent(Event event) {
							TableItem thisItem = TableItem.class.isInstance(event.item) ? (TableItem)event.item : null;
							if(thisItem != null){
								Table container = thisItem.getParent();
								int index = container.indexOf(thisItem);
								if(index == 0){
									statisticRightContent.changeToViewTypeUserAll();
								} else {
									statisticRightContent.changeToViewUserSingle();
								}
							}
						}
					};
				}

				@Override
				public void informTagSelection(int selectedIndex) {
					// Tag 0 shows all APs and tag 1 shows all users; any other index is ignored.
					if(selectedIndex == 0){
						// APs
						statisticRightContent.changeToViewTypeAll();
					} else if(selectedIndex == 1){
						// Users
						statisticRightContent.changeToViewTypeUserAll();
					}
				}
			};
			break;
		case Left_AP_Key:
			// When the AP pages exist, the right page is refreshed by reselecting its current tab
			// by that tab's text.
			if(leftAPList == null){
				leftAPList = new CopyOfCompositeDeviceList(leftPageBook, SWT.NONE, null);
				rightAPList = new CompositeAccessPoints(rightPageBook, SWT.NONE);
			} else {
				CompositeAccessPoints tabAccessPointsFolder = rightAPList;
				tabAccessPointsFolder.tabSelector(tabAccessPointsFolder.tabAccessPointsFolder.getSelection().getText());
			}
			SNMP_Main.supervisor.reget_Proposal_Cache();
			pageBook.showPage(sashForm);
			// Shows the persistent AP pages instead of the containers; the containers were still
			// emptied above.
			leftPageBook.showPage(leftAPList);
			rightPageBook.showPage(rightAPList);
			sashForm.setWeights(new int[] {290, 734});
			break;
		case Left_User_Key:
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			sashForm.setWeights(new int[] {290, 734});
			final CustomRContentUsers usersRightContennt = new CustomRContentUsers(rightComposite, SWT.NONE);
			new CustomLContentUsers(leftComposite, SWT.NONE){
				public void informSelectedAllClient(ArrayList<GraphBasicClient> userList) {
					usersRightContennt.updateUserTable(userList);
				}

				public void informSelectedSingleClient(GraphBasicClient user, int index) {
					usersRightContennt.updateUserTable(user, index);
				}
			};
			break;
		case Left_Group_Key:
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			sashForm.setWeights(new int[] {290, 734});
			final CustomRContentGroup groupRightContent = new CustomRContentGroup(rightComposite, SWT.NONE);
			new CustomLContentGroup(leftComposite, SWT.NONE){
				@Override
				public void seletionChanged(SDE_System sdeSystem, STAGroup sTAGroup) {
					groupRightContent.selectionChanged(sdeSystem, sTAGroup);
				}
			};
			break;
		case Left_Proposal_Key:
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite);
			rightPageBook.showPage(rightComposite);
			sashForm.setWeights(new int[] {290, 734});
			// Below READ_WRITE, only the warning is shown and both panes stay empty.
			if(AccountManager.getDefault().getCurrentAccountLevel() < AccountItem.READ_WRITE){
				MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null, "Only admin can use proposal function.", 
						MessageDialog.WARNING, new String[]{"OK"}, 0);
				warnDialog.open();
			} else {
				new CompositeDeviceSettings(rightComposite, SWT.NONE, true);
				final CustomLContentStatistic proposalAPlist = new CustomLContentStatistic(leftComposite, SWT.NONE){
					@Override
					public Listener fetchAPsSelectionListener() {
						// No-op listeners, because this copy of the statistic list only displays
						// the APs.
						return new Listener() {
							public void handleEvent(Event event) {
							}
						};
					}

					@Override
					public Listener fetchUsersSelectionListener() {
						return new Listener() {
							public void handleEvent(Event event) {
							}
						};
					}

					@Override
					public void informTagSelection(int selectedIndex) {
						// this is not necessary for proposal statistic table
					}
				};
				proposalAPlist.hideSelector();
			}
			break;
		default:
			break;
		}
		// Needed so the FillLayout sizes the newly created children.
		leftComposite.layout();
		rightComposite.layout();
	}
	
	/**
	 * Uses the same disposal as changeTopState, then shows the empty containers again; the AP
	 * pages and the supervisor state are left untouched.
	 */
	public void forceCleanState(){
		if(leftComposite == null || rightComposite == null){
			System.err.println(AMITTools.getCurrentTimeString(true)+"CompositeContentManager Error: null container.");
		} else {
			// dispose left & right children
			for(int i = leftComposite.getChildren().length - 1; i >= 0; i--){
				leftComposite.getChildren()[i].dispose();
			}
			for(int i = rightComposite.getChildren().length - 1; i >= 0; i--){
				rightComposite.getChildren()[i].dispose();
			}
		}
		pageBook.showPage(sashForm);
		leftPageBook.showPage(leftComposite);
		rightPageBook.showPage(rightComposite);
		leftComposite.layout();
		rightComposite.layout();
	}

	@Override
	public void accountListUpdated() {
		// syncExec runs the update on the UI thread and blocks the notifying thread until it
		// finishes.
		getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				//update account table;
				if(leftComposite.getChildren().length == 1 && CustomLeftContent.class.isAssignableFrom(leftComposite.getChildren()[0].getClass())){
					CustomLeftContent leftContent = (CustomLeftContent)leftComposite.getChildren()[0];
					if(leftContent.key.equals(Left_Account_Key)){
						leftContent.updateTableData(AccountManager.getDefault().getAccountTableData(2));
					}
				}
			}
		});
	}

	@Override
	public void didLogin(AccountItem account) {
		// needless
	}

	@Override
	public void didLogout(AccountItem account) {
		// Clears both panes on the UI thread so that nothing from the previous session stays
		// visible.
		getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				forceCleanState();	
			}
		});
	}
}
