/*
 * A tabbed access-point panel with Status, Configuration and System Tools pages. Configuration and
 * System Tools exist only for accounts that are not read-only. filterTabFolder hides Configuration
 * while "All" (a String) is selected and puts it back at index 1 when a single device (a
 * BasicClass) is chosen, reusing the kept page. tabSelector passes the device selected in the
 * enclosing CompositeContentManager's list to the Configuration page. The panel registers with the
 * refresh timer, font and account managers when built and unregisters when disposed; timer ticks
 * refresh the Status page and logins add or remove tabs.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;

import controlCenter.SNMP_Main;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.RefreshTimerListener;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeAccessPoints extends Composite implements RefreshTimerListener,DisposeListener,FontChangeListener, AccountManagerObserver {

	
	/**
	 * Shared static list of devices whose indexOf is overridden, so lookups through it find an
	 * entry with the same mac even when it is a different object.
	 */
	public static Vector<BasicClass> REGET = new Vector<BasicClass>(){
		
		private static final long serialVersionUID = -2767605614048989439L;
		private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;
		// Delegates to the two-argument scan from index 0, so both forms use the MAC comparison.
		public int indexOf(Object elem) {
	        return indexOf(elem, 0);
	    }
		
		// matches devices by MAC address instead of object equality
		public synchronized int indexOf(Object elem, int index) {
	        // A null argument searches for a null slot; a non-null one casts both it and each
	        // element to BasicClass.
	        if (elem == null) {
	            for (int i = index ; i < elementCount ; i++)
	                if (elementData[i]==null)
	                    return i;
	        } else {
	            for (int i = index ; i < elementCount ; i++)
	                if (((BasicClass) elem).mac.equals(((BasicClass) elementData[i]).mac))
	                    return i;
	        }
	        return -1;
	    }
	};
	
	public CTabFolder tabAccessPointsFolder;
	// The Configuration page while "All" hides its tab; it is shown again for the next device.
	private Control settingsPage;
	/**
	 * Holds the padded text of the selected tab, e.g. "  Status  ", so reselecting the same tab
	 * does nothing.
	 */
	private String tab;		//tab name
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeAccessPoints(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());
		
		// Paired with the removal in widgetDisposed.
		GraphDataManager.getDefault().addToRefreshTimerListenrs(this);
		
		this.addDisposeListener(this);
		
		tabAccessPointsFolder = new CTabFolder(this, SWT.BORDER);
		tabAccessPointsFolder.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_Content,SWT.NONE));
		tabAccessPointsFolder.setSimple(false);
		tabAccessPointsFolder.setTabHeight(35);
		// Vertical white-to-gray gradient across the full tab height.
		tabAccessPointsFolder.setBackground(new Color[]{SWTResourceManager.getColor(SWT.COLOR_WHITE),SWTResourceManager.getColor(SWT.COLOR_GRAY)}, new int[]{100}, true);
		tabAccessPointsFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		// Fills the composite with a 5-pixel margin on every side.
		FormData fd_tabSettingsFolder = new FormData();
		fd_tabSettingsFolder.top = new FormAttachment(0, 5);
		fd_tabSettingsFolder.left = new FormAttachment(0, 5);
		fd_tabSettingsFolder.bottom = new FormAttachment(100, -5);
		fd_tabSettingsFolder.right = new FormAttachment(100, -5);
		tabAccessPointsFolder.setLayoutData(fd_tabSettingsFolder);

		tabAccessPointsFolder.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				SNMP_Main.supervisor.status_ProgressBar(2);
				SNMP_Main.supervisor.status_CLable("");
				
				CTabItem tabItem = (CTabItem) e.item;
				// Only a change of tab reaches tabSelector.
				if (! tab.equals(tabItem.getText())){
					tab = tabItem.getText();
					tabSelector(tab);
				}
			}
		});
		
		//compositeStatusInfoFolder
		CTabItem tbtmStatusSettings = new CTabItem(tabAccessPointsFolder, 0, 0);		
		// The spaces are part of the text; every comparison with a tab name must use the same
		// padding.
		tbtmStatusSettings.setText("  Status  ");
		createStatusView(tbtmStatusSettings);
		
		//settings and tools tabs only for accounts that are not read-only
		if (AccountManager.getDefault().getCurrentAccountLevel() != AccountItem.READ_ONLY) {
			
			CTabItem tbtmSetting = new CTabItem(tabAccessPointsFolder, 0 , 1);		
			tbtmSetting.setText("  Configuration  ");
			createSettingView(tbtmSetting);
			
			CTabItem tbtmTools = new CTabItem(tabAccessPointsFolder, 0, 2);
			tbtmTools.setText("  System Tools  ");
			createToolsView(tbtmTools);
		}
		
		// Starts on Status, then hides Configuration as for "All": a non-read-only account ends
		// with [Status, System Tools] and the backup button disabled.
		tabAccessPointsFolder.setSelection(0);
		
		tab = tabAccessPointsFolder.getItem(tabAccessPointsFolder.getSelectionIndex()).getText();
		tabSelector(tab);
		filterTabFolder("All");
		FontChangeListenerManager.getDefault().addToObserverList(this);
		AccountManager.getDefault().addObserver(this);
		// e.widget is this composite, so the casts remove this panel from both observer lists.
		this.addDisposeListener(new DisposeListener(){

			@Override
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener) e.widget);
				AccountManager.getDefault().removeFromObservers((AccountManagerObserver) e.widget);
			}
			
		});

	}
	public void widgetDisposed(DisposeEvent e){
		// Clears the supervisor's proposal cache and drops this panel from the refresh timer
		// listeners.
		SNMP_Main.supervisor.clear_proposal_Cache();
		GraphDataManager.getDefault().removeFromRefreshTimerListenrs((RefreshTimerListener) e.widget);
	}

	/**
	 * Create statusView in Tab
	 * @param tabItem
	 */
	private void createStatusView(CTabItem tabItem) {
		tabItem.setControl(new CopyOfCompositeInformation(tabAccessPointsFolder, 0));
	}
	
	/**
	 * Create settingView in Tab
	 * @param tabItem
	 */
	private void createSettingView(CTabItem tabItem) {
		tabItem.setControl(new CompositeDeviceSettings(tabAccessPointsFolder, 0, false));
	}
	
	private void createProposalView(CTabItem tabItem) {
		tabItem.setControl(new CompositeDeviceSettings(tabAccessPointsFolder, 0, true));
	}
	
	private void createToolsView(CTabItem tabItem) {
		tabItem.setControl(new CompositeSystemTools(tabAccessPointsFolder, SWT.NONE));
	}
	
	
	/**
	 * Expects a String for "All" or a BasicClass for one device; any other object changes no tab
	 * but still disables backup. Read-only accounts have only the Status tab, so index 1 is never
	 * touched for them.
	 */
	public void filterTabFolder(Object object){
		if (AccountManager.getDefault().getCurrentAccountLevel() != AccountItem.READ_ONLY) {
			CTabItem tabItem = tabAccessPointsFolder.getItems()[1];
			
			if (object instanceof String) {
				if (tabItem.getText().equals("  Configuration  ")) {
					// The page is kept in settingsPage so it can be reattached.
					settingsPage = tabItem.getControl();
					tabItem.dispose();
				}
			}else if (object instanceof BasicClass){
				if (! tabItem.getText().equals("  Configuration  ")) {
					// Inserted at index 1, giving [Status, Configuration, System Tools];
					// tabSelector reads Configuration from that index.
					CTabItem tbtmSetting = new CTabItem(tabAccessPointsFolder, 0 , 1);		
					tbtmSetting.setText("  Configuration  ");
					if (settingsPage != null && !settingsPage.isDisposed()) {
						// Opens on General, as a new page does.
						((CompositeDeviceSettings) settingsPage).tabSettingsFolder.setSelection(0);
						tbtmSetting.setControl(settingsPage);
					} else {
						tbtmSetting.setControl(new CompositeDeviceSettings(tabAccessPointsFolder, 0, false));
					}
				}
			}
			
			// backup is only possible when a single device is selected
			tabItem = tabAccessPointsFolder.getItems()[tabAccessPointsFolder.getItems().length-1];
			// The last tab is taken to be System Tools in both the two-tab and the three-tab
			// layouts.
			CompositeSystemTools compositeSystemTools = (CompositeSystemTools) tabItem.getControl();
			compositeSystemTools.backup_Button.setEnabled((object instanceof BasicClass)); 
		}
	}
	
	/**
	 * tabSelector function for tab event action
	 * @param tab : text in tab item
	 */
	public void tabSelector(String tab){
		CompositeContentManager contentManager = null;
		Composite composite = this.getParent();
		// Walks up from the parent until a CompositeContentManager is found; the topmost composite
		// is never tested, and without a match nothing is done.
		while (composite.getParent() != null) {
			if (composite instanceof CompositeContentManager) {
				contentManager = (CompositeContentManager) composite;
				break;
			}
			composite = composite.getParent();
		}
		if (contentManager == null) {
			return;
		}
		
		CopyOfCompositeDeviceList compositeLeftAPList = contentManager.leftAPList;
		
		if (tab.equals("  Configuration  ")){
			// Relies on Configuration sitting at index 1, which filterTabFolder ensures.
			CompositeDeviceSettings compositeDeviceSettings = (CompositeDeviceSettings) tabAccessPointsFolder.getItem(1).getControl();
			compositeDeviceSettings.setDeivceInfo(compositeLeftAPList.selectBasicClass);
		}
	}


	@Override
	public void timerTrigger() {
		// Posts the work to the UI thread; the folder may be disposed before it runs, hence the
		// check below.
		Display.getDefault().asyncExec(new Runnable(){

			@Override
			public void run() {
				if (tabAccessPointsFolder.isDisposed()) {
					return;
				}
				for (CTabItem tabItem: tabAccessPointsFolder.getItems()) {
					if (!tabItem.isDisposed()) {
						// Only Status pages are refreshed.
						if (tabItem.getControl() instanceof CopyOfCompositeInformation) {
							((CopyOfCompositeInformation)tabItem.getControl()).updateDeviceInfo();
						}						
					}
				}
			}
			
		});
		
	}
	
	@Override
	public void accountListUpdated() {
	}
	@Override
	public void didLogin(AccountItem account) {
		if ((account.getAuthLevel() == AccountItem.READ_ONLY)) {
			int tabCount = tabAccessPointsFolder.getItemCount();
			// Goes backwards so removing an item does not shift the ones still to visit; index 0
			// (Status) is kept, and each page is disposed along with its tab.
			for (int i = tabCount - 1; i > 0; i--) {
				CTabItem item = tabAccessPointsFolder.getItem(i);
				if (item.getControl() != null) {
					item.getControl().dispose();
				}
				item.dispose();
			}
			// A hidden Configuration page belongs to no tab, so the loop above does not reach it;
			// the isDisposed check covers the case where it was still attached and already
			// disposed.
			if (settingsPage != null && !settingsPage.isDisposed()) {
				settingsPage.dispose();
			}
		}else {
			// Rebuilds the two tabs the constructor adds, only when the folder was reduced to
			// Status.
			if (tabAccessPointsFolder.getItemCount() == 1) {
				CTabItem tbtmSetting = new CTabItem(tabAccessPointsFolder, 0 , 1);		
				tbtmSetting.setText("  Configuration  ");
				createSettingView(tbtmSetting);
				
				CTabItem tbtmTools = new CTabItem(tabAccessPointsFolder, 0, 2);
				tbtmTools.setText("  System Tools  ");
				createToolsView(tbtmTools);
			}
		}
		this.tabAccessPointsFolder.layout();

	}
	@Override
	public void didLogout(AccountItem account) {
	}
	@Override
	public void fontSizeChanged() {
		// Reapplies the content font size used by the constructor.
		tabAccessPointsFolder.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_Content,SWT.NONE));
		
	}
	
}
