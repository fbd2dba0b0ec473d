/*
 * Builds a panel with a 40-pixel bar above a group table. The bar holds an SDE selector combo and
 * an add-group button. In the table, the first row stands for no group. Choosing an SDE idles the
 * previous one, focuses and syncs the new one, and reloads the table from its group data. Choosing
 * a row sets the selected group, toggles the Edit and Delete context-menu items, and calls the
 * overridable seletionChanged hook. The panel registers as an ACManager observer, rebuilds the
 * selector and table when the SDE list or an SDE's groups or accounts change, and on dispose idles
 * the selected SDE and unregisters.
 */
package controlCenter.composite.custom;

import controlCenter.ac_management.ACManager;
import controlCenter.ac_management.ACManagerObserver;
import controlCenter.ac_management.SDE_System;
import controlCenter.ac_management.SDE_SystemObserver;
import controlCenter.ac_management.STAGroup;
import controlCenter.ac_management.STAGroupWindow;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLContentGroup extends Composite implements ACManagerObserver, SDE_SystemObserver {
	
	private Composite menuComposite = null;
	private CustomLeftContent groupLeftContent = null;
	private Combo linkedSDESelector = null;
	private CustomButtom addButtom = null;
	private MenuItem deleteMenuItem = null;
	private MenuItem editMenuItem = null;
	
	/**
	 * SDE whose groups are listed, or null when the manager has none; switching away from it or
	 * disposing the panel calls idle() on it.
	 */
	private SDE_System selectedSDE = null;
	/**
	 * Group of the selected table row, or null when row 0 is selected; it decides whether Edit and
	 * Delete are enabled.
	 */
	private STAGroup selectedGroup = null;		

	public CustomLContentGroup(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());
		
		menuComposite = new Composite(this, SWT.NONE);
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		// Attaching the bottom 40 pixels below the composite's own top fixes the bar at 40 pixels
		// tall whatever its parent's size.
		formData.bottom = new FormAttachment(menuComposite, 40, SWT.TOP);		
		menuComposite.setLayoutData(formData);
		menuComposite.setLayout(new FormLayout());
		
		//SDE label
		Label linkStateLabel = new Label(menuComposite, SWT.NONE);
		linkStateLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		linkStateLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		linkStateLabel.setText("SDE:");
		linkStateLabel.pack();
		Point properSize = linkStateLabel.getSize();
		formData = new FormData();
		// Centers the label vertically in the 40-pixel bar: a label 14 pixels high gets a top
		// offset of 20 - 7 = 13.
		formData.top = new FormAttachment(0, 20 - properSize.y / 2);
		formData.left = new FormAttachment(0, 5);
		formData.right = new FormAttachment(linkStateLabel, properSize.x, SWT.LEFT);
		formData.bottom = new FormAttachment(100, -2);
		linkStateLabel.setLayoutData(formData);
				
		//controller selector
		linkedSDESelector = new Combo(menuComposite, SWT.READ_ONLY);
		linkedSDESelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(linkStateLabel, 5);
		// Fixes the combo at 145 pixels wide, measured from its own left edge.
		formData.right = new FormAttachment(linkedSDESelector, 145, SWT.LEFT);
		formData.bottom = new FormAttachment(100, -2);
		linkedSDESelector.setLayoutData(formData);
		linkedSDESelector.setItems(ACManager.getDefault().getSDEListStrings());
		// Matches the constructor's closing step, which selects the first SDE in the list.
		linkedSDESelector.select(0);
		linkedSDESelector.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				ArrayList<SDE_System> sdeList = ACManager.getDefault().getSDEList();
				if (sdeList.size() > 0) {
					// The combo index is used directly as an index into getSDEList, so the two
					// lists must keep the same order.
					SDE_System targetSDE = sdeList.get(linkedSDESelector.getSelectionIndex());
					// Reselecting the SDE that is already shown does nothing, which avoids a
					// second sync.
					if (targetSDE != selectedSDE) {
						if (selectedSDE != null) {
							selectedSDE.idle();
						}						
						selectedSDE = targetSDE;
						selectedSDE.focusAndSyncData(getShell());
						// The group is reset and row 0 selected, so informSelectionChanged
						// disables Edit and Delete for the new SDE.
						selectedGroup = null;
						groupLeftContent.updateTableData(selectedSDE.getLeftGroupTableData());
						groupLeftContent.setDataListSelection(0);
						informSelectionChanged(selectedSDE, selectedGroup);
						normalizeButton();
					}
				}
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		//add buttom
		addButtom = new CustomButtom(menuComposite, SWT.NONE) {
			@Override
			public void touchUpInside(MouseEvent event) {
				if (selectedSDE != null) {
					// A null group asks the window to create a new group in the selected SDE.
					STAGroupWindow.Popup(getShell(), null, selectedSDE);
				}
			}
		};
		addButtom.setToolTipText("Add Group");
		addButtom.setNormalColor(null);
		addButtom.setHighLightColor(null);
		addButtom.setNormalImage(SWTResourceManager.getImage(addButtom.getClass(), 
				"/images/add_group_off.png"));
		addButtom.setHighLighImage(SWTResourceManager.getImage(addButtom.getClass(),
				"/images/add_group_on.png"));
		formData = new FormData();
		formData.top = new FormAttachment(0, 7);
		// Places the button in the 40 pixels ending 5 pixels from the bar's right edge.
		formData.left = new FormAttachment(100, -45);
		formData.right = new FormAttachment(100, -5);
		formData.bottom = new FormAttachment(100, -7);
		addButtom.setLayoutData(formData);
		
		//set a separator
		Label separator = new Label(menuComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		formData = new FormData();
		formData.left = new FormAttachment(0);
		formData.right = new FormAttachment(100);
		formData.bottom = new FormAttachment(100, -1);
		separator.setLayoutData(formData);
		
		//left content group 		
		groupLeftContent = new CustomLeftContent(this, SWT.NONE) {
			@Override
			public String[] fetchColumnHeader() {
				return new String[] {"Group Name"};
			}
					
			@Override
			public String[] fetchSearchItems() {
				return null;
			}
			@Override
			public Listener fetchSelectionListener() {
				return new Listener() {                    
		            @Override              
		            public void handleEvent(Event event) {
		                TableItem item = TableItem.class.isInstance(event.item)? (TableItem)event.item : null;
		                if (item != null) {
		                	Table table = item.getParent();
		                	// Row 0 means no group; every other row holds the group's index as
		                	// text in column 0, which is parsed and looked up in the selected SDE.
		                	if (table.indexOf(item) == 0) {
		                		selectedGroup = null;
		                		informSelectionChanged(selectedSDE, null);
		                	} else {
		                		int realIndex = Integer.parseInt(item.getText(0));
		                		selectedGroup = selectedSDE.getGroup(realIndex);
		                		informSelectionChanged(selectedSDE, selectedGroup);
		                	}		                	
		                }     
		            }           
		        };  
			}
		};
		formData = new FormData();
		formData.top = new FormAttachment(menuComposite);
		formData.left = new FormAttachment(0);
		formData.right = new FormAttachment(100);
		formData.bottom = new FormAttachment(100);
		groupLeftContent.setLayoutData(formData);
		groupLeftContent.setDataListSelection(0);
		
		// Must run after groupLeftContent exists, since the menu is attached to its table; until
		// then the menu items are null, which informSelectionChanged checks for.
		setupMenu();
		
		//register ac manager
		ACManager.getDefault().addToACManagerObserversList(this);
		ACManager.getDefault().addToSDEObserversList(this);
		
		//setup dispose listener, when the composite was dispose, remove it from ac manager
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (selectedSDE != null) {
					selectedSDE.idle();
					selectedSDE = null;
				}
				// e.widget is this panel, so both checks pass and both registrations made just
				// above are undone.
				if (e.widget instanceof SDE_SystemObserver) {
					ACManager.getDefault().removeFromSDEObserversList((SDE_SystemObserver)e.widget);
				}
				if (e.widget instanceof ACManagerObserver) {
					ACManager.getDefault().removeFromACManagerObserversList((ACManagerObserver)e.widget);
				}
			}
		});
		
		//populate initial data
		String[] items = ACManager.getDefault().getSDEListStrings();
		// Array equals compares identity, so this branch runs only when getSDEListStrings returns
		// the EMPTY_SDE_STRINGS array itself; otherwise the first SDE is selected and synced, in
		// step with the combo's select(0).
		if (items.equals(ACManager.EMPTY_SDE_STRINGS)) {
			selectedSDE = null;
			groupLeftContent.updateTableData(null);
			groupLeftContent.setDataListSelection(0);
		} else {
			selectedSDE = (SDE_System)ACManager.getDefault().getSDEList().get(0);
			selectedSDE.focusAndSyncData(getShell());
			groupLeftContent.updateTableData(selectedSDE.getLeftGroupTableData());
			groupLeftContent.setDataListSelection(0);
		}
		// The add button is enabled only while an SDE is selected, since a new group needs an SDE
		// to belong to.
		normalizeButton();
	}
	
	private void normalizeButton() {
		if (selectedSDE != null) {
			addButtom.setEnabled(true);
		} else {
			addButtom.setEnabled(false);
		}
	}
	
	private void setupMenu() {
		//get table
		Table groupTable = groupLeftContent.getDataListTable();
		Menu tableMenu = new Menu(groupTable);
		groupTable.setMenu(tableMenu);
		
		deleteMenuItem = new MenuItem(tableMenu, SWT.PUSH);
		deleteMenuItem.setText("Delete");
		deleteMenuItem.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedIndex = groupLeftContent.getDataListSelection();
				// Row 0 is the no-group row, so only a selection above 0 names a group to delete.
				if ((selectedIndex > 0) && (selectedSDE != null)) {
					// The group and its SDE are captured before the thread starts, so a later
					// selection change cannot alter which group is deleted, or where.
					final STAGroup targetGroup = selectedGroup;
					final SDE_System targetSDE = selectedSDE;
					final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(getShell());
					loadingRing.show();
					// The SNMP request runs off the UI thread. The loading ring is stopped in both
					// the success and the timeout callback; the warning is opened on the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							targetSDE.sendSNMP_DeleteGroup(targetGroup.getName(), 
								new Runnable() {
									@Override
									public void run() {
										loadingRing.stop();
										// On success the group is removed from the SDE's local
										// list before ACManager is told that the SDE's groups
										// changed.
										targetSDE.removeGroup(targetGroup);
										ACManager.getDefault().informSTAGroupUpdated(targetSDE);
									}
								}, 
								new Runnable() {
									@Override
									public void run() {
										loadingRing.stop();
										getDisplay().asyncExec(new Runnable() {
											@Override
											public void run() {
												MessageDialog warnDialog = 
													new MessageDialog(getShell(),
														"Error", null, "Request timeout...please try again later.",
														MessageDialog.WARNING,
														new String[]{"OK"}, 0);
														warnDialog.open();
											}
										});
									}
								});
						}
					}).start();
				}
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		deleteMenuItem.setEnabled(false);
		
		editMenuItem = new MenuItem(tableMenu, SWT.PUSH);
		editMenuItem.setText("Edit");
		editMenuItem.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedIndex = groupLeftContent.getDataListSelection();
				// Unlike Delete, Edit also requires a resolved group, because the window is opened
				// on that group.
				if ((selectedIndex > 0) && (selectedSDE != null) && (selectedGroup != null)) {
					STAGroupWindow.Popup(getShell(), selectedGroup, selectedSDE);
				}
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		editMenuItem.setEnabled(false);
	}
	
	/**
	 * Keeps both menu items in step with the selection, so they are enabled only while a real
	 * group is selected, then passes the pair to the hook.
	 */
	private void informSelectionChanged(SDE_System sde, STAGroup group) {
		if (group == null) {
			if (deleteMenuItem != null) {
				deleteMenuItem.setEnabled(false);
				editMenuItem.setEnabled(false);
			}
		} else {
			if (deleteMenuItem != null) {
				deleteMenuItem.setEnabled(true);
				editMenuItem.setEnabled(true);
			}
		}
		seletionChanged(sde, group);
	}
	
	/**
	 * Rebuilds the table from the selected SDE and tries to keep the selected group, clearing it
	 * if the group is no longer in the SDE's list.
	 */
	private void updateLeftDataTable() {
		if (selectedSDE == null) {
			groupLeftContent.updateTableData(null);
			groupLeftContent.setDataListSelection(0);
			selectedGroup = null;
			informSelectionChanged(null, null);
		} else {
			groupLeftContent.updateTableData(selectedSDE.getLeftGroupTableData());
			if (selectedGroup != null) {
				// Table rows are shifted by one for the leading row: a group at list position 2 is
				// row 3, and a missing group gives -1 + 1 = row 0.
				int selectedIndex = selectedSDE.getCopyOfGroupList().indexOf(selectedGroup);
				groupLeftContent.setDataListSelection(selectedIndex + 1);
				if (selectedIndex == -1) {
					selectedGroup = null;
				}
			} else {
				groupLeftContent.setDataListSelection(0);
			}
			informSelectionChanged(selectedSDE, selectedGroup);
		}
		
	}
	
	/**
	 * Empty hook for subclasses, called after every selection change; sde and group may each be
	 * null.
	 */
	public void seletionChanged(SDE_System sde, STAGroup group) {
		
	}
	
	@Override
	public void infromAPControllerUpdated() {
		// syncExec makes the calling thread wait until the UI thread has rebuilt the selector and
		// table.
		getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				// the page may have been left while the update waited for the UI thread
				if (isDisposed())
					return;
				//update the selector
				linkedSDESelector.setItems(ACManager.getDefault().getSDEListStrings());
				//check current sde
				ArrayList<SDE_System> sdeList = ACManager.getDefault().getSDEList();
				// With no SDE selected before, the first SDE is taken if one exists;
				// updateLeftDataTable handles the case where it stays null.
				if (selectedSDE == null) {
					linkedSDESelector.select(0);
					if (sdeList.size() > 0) {
						selectedSDE = sdeList.get(0);
						selectedSDE.focusAndSyncData(getShell());
					}				
					updateLeftDataTable();
				} else {
					boolean isDeleted = false;
					//check if still exist
					if (sdeList.indexOf(selectedSDE) == -1) {
						linkedSDESelector.select(0);
						if (sdeList.size() == 0) {
							selectedSDE = null;
						} else {
							selectedSDE = sdeList.get(0);
							selectedSDE.focusAndSyncData(getShell());
						}
						isDeleted = true;
					} else {
						// Re-selects the current SDE's position, since the combo items were just
						// replaced.
						linkedSDESelector.select(sdeList.indexOf(selectedSDE));
					}				
					updateLeftDataTable();
					if (isDeleted) {
						MessageDialog warnDialog = 
							new MessageDialog(getShell(),
								"Warning", null, "Current SDE disconected!!",
								MessageDialog.WARNING,
								new String[]{"OK"}, 0);
								// The dialog does not block, so run() returns without waiting for
								// the user, and the thread waiting in syncExec is not held up.
								warnDialog.setBlockOnOpen(false);
								warnDialog.open();
					}
				}
				normalizeButton();
			}
		});		
	}
	
	@Override
	public void informSTAGroupUpdated(final SDE_System targetSDE) {
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Updates for SDEs other than the selected one are ignored, since only the
				// selected SDE's groups are shown.
				if (targetSDE == selectedSDE) {
					updateLeftDataTable();
				}
			}
		});		
	}
	@Override
	public void informSTAAccountUpdated(final SDE_System targetSDE) {
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Account changes also rebuild the table, and again only for the selected SDE.
				if (targetSDE == selectedSDE) {
					updateLeftDataTable();
				}
			}
		});	
	}
	
}
