/*
 * Shows a two-tab panel, Group and User, for the SDE system and optional group chosen elsewhere in
 * the program. selectionChanged stores that choice and clears the account selection when it
 * differs. It then resizes the group detail area through normalizeGroupView and calls
 * updateUIData, which refills the group table and detail labels and then rebuilds the user table
 * with one check box per row. Checked accounts are kept in selectedAccounts, which drives button
 * enabling in normalizeUserButton and is what the edit, delete and QR buttons act on. Delete sends
 * a list request to the SDE whose success and failure callbacks hand widget work to the UI thread
 * with asyncExec. The panel registers itself for font-size changes and unregisters when disposed.
 */
package controlCenter.composite.custom;

import controlCenter.ac_management.ACManager;
import controlCenter.ac_management.SDE_System;
import controlCenter.ac_management.STAAccount;
import controlCenter.ac_management.STAAccountWindow;
import controlCenter.ac_management.STAGroup;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.tools.AMITTools;
import controlCenter.tools.QRCodeArray;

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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Implements FontChangeListener so the font manager can call fontSizeChanged, which resets table
 * and tab fonts and rebuilds the user rows.
 */
public class CustomRContentGroup extends CustomRightContent implements FontChangeListener{
	/**
	 * Gates both the SNMP list-delete request and the local removal in its success callback; with
	 * it false the delete button shows the loading ring but sends nothing.
	 */
	private static final boolean USE_DELETE_LIST_ACCOUNTS_FLAG = true;
	
	private CTabFolder tabFolder = null;
	private Composite groupContainer = null ;
	private Composite groupDetailArea = null ;
	private Composite groupFunctionBar = null ;
	private Table groupDataTable = null ;
	private Label qosTypeValueLabel = null ;
	private Label minRValueLabel = null ;
	private Label maxRValueLabel = null ;
	private Label ifValueLabel = null ;
	/**
	 * Cached pixel height of the detail area; 0 means it has not been measured yet, and
	 * getPropoerDetailHeight fills it on first use.
	 */
	private int properDetailHeight = 0 ;
	
	private Composite userContainer = null ;
	private Composite userFunctionBar = null ;	
	private Label userTitleLabel = null ;	
	private Table userDataTable = null ;	
	
	private CustomButtom addButtom = null ;	
	private CustomButtom editButtom = null ;	
	private CustomButtom deleteButtom = null ;	
	private CustomButtom qrButtom = null ;	
	
	/**
	 * When non-null this takes precedence over selectedSDE in every update method; with both null
	 * the tables are left empty.
	 */
	private STAGroup selectedGroup = null ; 
	private SDE_System selectedSDE = null ;
	
	/**
	 * One check box per row of userDataTable, in row order, so index i matches table item i; the
	 * header's select-all handler relies on that pairing.
	 */
	private ArrayList<Button> accountCBList = new ArrayList<Button>();
	/**
	 * The table editors that place the check boxes, disposed with them on every rebuild.
	 */
	private ArrayList<TableEditor> accountEditorList = new ArrayList<TableEditor>();
	/**
	 * Accounts whose check boxes are ticked; edit needs exactly one, delete and QR need at least
	 * one.
	 */
	private ArrayList<STAAccount> selectedAccounts = new ArrayList<STAAccount>();
	
	public CustomRContentGroup(Composite parent, int style) {
		super(parent, style);
				
		tabFolder = new CTabFolder(this, SWT.BORDER);		
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);		
		// Two-colour vertical gradient, white at the top fading to gray at 100 percent of the tab
		// height.
		tabFolder.setBackground(
				new Color[]{
						SWTResourceManager.getColor(SWT.COLOR_WHITE), 
						SWTResourceManager.getColor(SWT.COLOR_GRAY)
				}, 
				new int[] {100}, 
				true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		// Set font size
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));		
					
		// Fills the parent with a 5 px margin on every side.
		FormData tabFolderFormData = new FormData() ;
		tabFolderFormData.top = new FormAttachment(0, 5) ;
		tabFolderFormData.left = new FormAttachment(0, 5) ;
		tabFolderFormData.right = new FormAttachment(100, -5) ;
		tabFolderFormData.bottom = new FormAttachment(100, -5) ;
		tabFolder.setLayoutData(tabFolderFormData) ;

		/**************************************************
		 * Group tab
		 */			
		groupContainer = new Composite(tabFolder, SWT.BORDER);
		groupContainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		// Lets child labels inherit the container background instead of drawing their own.
		groupContainer.setBackgroundMode(SWT.INHERIT_DEFAULT);		
		groupContainer.setLayout(new FormLayout());		
		CTabItem groupTabItem = new CTabItem(tabFolder, SWT.NONE);
		groupTabItem.setText("  Group  ");		
		groupTabItem.setControl(groupContainer);
		initializeGroupContainer();
		
		/**************************************************
		 * User tab
		 */			
		userContainer = new Composite(tabFolder, SWT.BORDER);
		userContainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		userContainer.setBackgroundMode(SWT.INHERIT_DEFAULT);		
		userContainer.setLayout(new FormLayout());		
		CTabItem userTabItem = new CTabItem(tabFolder, SWT.NONE);
		userTabItem.setText("  User  ");		
		userTabItem.setControl(userContainer);
		initializeUserContainer();
				
		// Shows the Group tab first.
		tabFolder.setSelection(0);
		        
		// Register font size observer
        FontChangeListenerManager.getDefault().addToObserverList(this);
        // Unregisters from the font manager on dispose so it is not called back on a disposed
        // widget; e.widget is this panel.
        addDisposeListener(new DisposeListener() {            
            public void widgetDisposed(DisposeEvent e) {
                FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener)e.widget);
            }
        });
		
		// Starts in multiple mode, collapsing the detail area, because no group is selected yet.
		normalizeGroupView(false);
		// Defaults to the first SDE; with an empty list selectedSDE stays null, the tables stay
		// empty and the add button stays disabled.
		if(ACManager.getDefault().getSDEList().size() > 0){
			// Select the first SDE by default
			this.selectedSDE = ACManager.getDefault().getSDEList().get(0);
		}		
		// Must run after both containers are built because it fills both tables and the title
		// label.
		this.updateUIData();
		
		// Update buttons
		normalizeUserButton();
	}

	//////////////////////////////////////////////////////////
	// Group Functions
	private void initializeGroupContainer(){		
		// Builds the detail area with six rows of labels, a zero-height function bar and the group
		// table between them.
		groupDetailArea = new Composite(groupContainer, SWT.NONE);
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(0, 20);
		formData.right = new FormAttachment(100, -20);
		// Attaching the bottom to the area's own top pins its height to the measured detail
		// height; normalizeGroupView later changes this offset to collapse or restore it.
		formData.bottom = new FormAttachment(groupDetailArea, getPropoerDetailHeight(), SWT.TOP);
		groupDetailArea.setLayoutData(formData);
		groupDetailArea.setLayout(new FormLayout());

		Label detailLabel = new Label(groupDetailArea, SWT.CENTER) ;
		detailLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		detailLabel.setText("Detail Info") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(0) ;
		// Centres the title in a 100 px slot around the horizontal middle.
		formData.left = new FormAttachment(50, -50) ;
		formData.right = new FormAttachment(50, 50) ;
		detailLabel.setLayoutData(formData) ;
		
		Label separatorLabel = new Label(groupDetailArea, SWT.HORIZONTAL | SWT.SEPARATOR) ;		
		formData = new FormData() ;
		formData.top = new FormAttachment(detailLabel, 5) ;
		formData.left = new FormAttachment(0) ;
		formData.right = new FormAttachment(100) ;
		separatorLabel.setLayoutData(formData) ;
		
		Label qosLabel = new Label(groupDetailArea, SWT.NONE) ;
		qosLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// A doubled ampersand shows one literal "&", because a single one marks a mnemonic in SWT
		// label text.
		qosLabel.setText("QoS&&BWM Property:") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(separatorLabel, 5) ;
		formData.left = new FormAttachment(0) ;
		qosLabel.setLayoutData(formData) ;
		
		qosTypeValueLabel = new Label(groupDetailArea, SWT.NONE) ;
		qosTypeValueLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// Placeholder only; updateGroupData overwrites it with the group's values or "--".
		qosTypeValueLabel.setText(STAGroup.BWM_TYPE_STRINGS[0]) ;
		formData = new FormData() ;
		formData.top = new FormAttachment(separatorLabel, 5) ;
		formData.left = new FormAttachment(qosLabel, 5) ;
		formData.right = new FormAttachment(100) ;
		qosTypeValueLabel.setLayoutData(formData) ;
		
		Label minRLabel = new Label(groupDetailArea, SWT.RIGHT) ;
		minRLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		minRLabel.setText("MINR:") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(qosLabel, 5) ;
		formData.left = new FormAttachment(0) ;
		// Right edge aligned to the QoS label, so the short captions right-align under the widest
		// one.
		formData.right = new FormAttachment(qosLabel, 0, SWT.RIGHT) ;
		minRLabel.setLayoutData(formData) ;

		minRValueLabel = new Label(groupDetailArea, SWT.NONE) ;
		minRValueLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		minRValueLabel.setText("0") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(qosLabel, 5) ;
		formData.left = new FormAttachment(minRLabel, 5) ;
		formData.right = new FormAttachment(100) ;
		minRValueLabel.setLayoutData(formData) ;

		Label maxRLabel = new Label(groupDetailArea, SWT.RIGHT) ;
		maxRLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		maxRLabel.setText("MAXR:") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(minRLabel, 5) ;
		formData.left = new FormAttachment(0) ;
		formData.right = new FormAttachment(qosLabel, 0, SWT.RIGHT) ;
		maxRLabel.setLayoutData(formData) ;

		maxRValueLabel = new Label(groupDetailArea, SWT.NONE) ;
		maxRValueLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		maxRValueLabel.setText("0") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(minRLabel, 5) ;
		formData.left = new FormAttachment(maxRLabel, 5) ;
		formData.right = new FormAttachment(100) ;
		maxRValueLabel.setLayoutData(formData) ;
		
		Label ifLabel = new Label(groupDetailArea, SWT.NONE) ;
		ifLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		ifLabel.setText("Routing Interface:") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(maxRLabel, 5) ;
		formData.left = new FormAttachment(0) ;
		ifLabel.setLayoutData(formData) ;
		
		ifValueLabel = new Label(groupDetailArea, SWT.NONE) ;
		ifValueLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		ifValueLabel.setText("--") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(maxRLabel, 5) ;
		formData.left = new FormAttachment(ifLabel, 5) ;
		formData.right = new FormAttachment(100) ;
		ifValueLabel.setLayoutData(formData) ;

		Label groupInfoLabel = new Label(groupDetailArea, SWT.NONE) ;
		groupInfoLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		groupInfoLabel.setText("Group Info:") ;
		formData = new FormData() ;
		formData.top = new FormAttachment(ifLabel, 5) ;
		formData.left = new FormAttachment(0) ;
		groupInfoLabel.setLayoutData(formData) ;

		/////////////////////////////////////////
		// Function Bar
		groupFunctionBar = new Composite(groupContainer, SWT.NONE) ;
		formData = new FormData() ;
		// Initial 95 px bar above the bottom edge; normalizeGroupView, called from the
		// constructor, replaces these offsets before the panel is shown.
		formData.top = new FormAttachment(100, -100) ;
		formData.left = new FormAttachment(groupDetailArea, 0, SWT.LEFT) ;
		formData.right = new FormAttachment(groupDetailArea, 0, SWT.RIGHT) ;
		formData.bottom = new FormAttachment(100, -5) ;
		groupFunctionBar.setLayoutData(formData) ;
		groupFunctionBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLUE));

		/////////////////////////////////////////
		// Data Table
		groupDataTable = new Table(groupContainer, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL) ;
		// Set font size
		groupDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		groupDataTable.setHeaderVisible(true) ;
		groupDataTable.setLinesVisible(true) ;
		formData = new FormData() ;
		// The table spans from 10 px below the detail area to 10 px above the function bar, so it
		// grows as either collapses.
		formData.top = new FormAttachment(groupDetailArea, 10, SWT.BOTTOM) ;
		formData.left = new FormAttachment(groupDetailArea, 0, SWT.LEFT) ;
		formData.right = new FormAttachment(groupDetailArea, 0, SWT.RIGHT) ;
		formData.bottom = new FormAttachment(groupFunctionBar, -10, SWT.TOP) ;
		groupDataTable.setLayoutData(formData) ;		
		TableColumn column ;
		column = new TableColumn(groupDataTable, SWT.LEFT) ;
		column.setMoveable(false);
		column.setResizable(false);
		// Zero-width, non-resizable first column; element 0 of each row array from
		// getRightGroupTableData lands here unseen, and the visible columns start at index 1.
		column.setWidth(0) ;
		column.setText("You can't see me!") ;

		column = new TableColumn(groupDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(50) ;
		column.setText("Index") ;
		
		column = new TableColumn(groupDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(135) ;
		column.setText("Group Name") ;
		
		column = new TableColumn(groupDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(390) ;
		column.setText("Multiple Bound Services") ;
				
		column = new TableColumn(groupDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(95) ;
		column.setText("Enable/Disable") ;
	}
	
	// Normalize Group view
	private void normalizeGroupView(boolean isSingle){
		// Constraint Group height by select status
		FormData formData = null ;
		// Offsets are changed in place on the existing attachments, so groupContainer.layout() at
		// the end is needed for them to take effect.
		if(isSingle){
			formData = (FormData) groupDetailArea.getLayoutData() ;
			// Restores the original margins and height. The bar's top and bottom both become 5 px
			// above the bottom edge, a zero-height bar, so the table ends 15 px above the bottom.
			formData.top.offset = 5;
			formData.left.offset = 20;
			formData.right.offset = -20 ;
			formData.bottom.offset = getPropoerDetailHeight() ;
			
			formData = (FormData) groupFunctionBar.getLayoutData() ;
			formData.top.offset = -5 ;
			formData.bottom.offset = -5 ;
		}
		else{
			// Multiple mode
			// Make "height" zero 
			formData = (FormData) groupDetailArea.getLayoutData() ;
			// Bottom offset 0 against its own top gives zero height; top -10 cancels the table's
			// +10 gap, so the table starts at the container top.
			formData.top.offset = -10;
			formData.left.offset = 0;
			formData.right.offset = 0 ;
			formData.bottom.offset = 0 ;
						
			formData = (FormData) groupFunctionBar.getLayoutData() ;			
			// Moves the zero-height bar 10 px below the visible edge; the table's -10 to the bar's
			// top then puts its bottom exactly at the container bottom.
			formData.top.offset = 10 ;
			formData.bottom.offset = 10 ;
		}		
		groupContainer.layout();
	}
	
	/**
	 * Refills the group table: one row for a selected group, one row per array entry for a
	 * selected SDE, none if neither is set.
	 */
	private void updateGroupData(){
		// Clean up
		groupDataTable.removeAll();
		
		if(this.selectedGroup != null){
			// Group selected			
			TableItem tableItem = new TableItem(groupDataTable, SWT.NONE) ;
			tableItem.setText(this.selectedGroup.getRightGroupTableData(1)) ;
		}
		else if(this.selectedSDE != null){
			// SDE selected
			String[][] tableData = this.selectedSDE.getRightGroupTableData();
			for(int i = 0 ; i < tableData.length ; i++){
				TableItem tableItem = new TableItem(groupDataTable, SWT.NONE) ;
				tableItem.setText(tableData[i]) ;
			}
		}
		
		// Detail labels show values only for a selected group; the SDE-only and empty cases show
		// "--".
		if(selectedGroup != null){
			qosTypeValueLabel.setText(this.selectedGroup.getBWMTypeString());
			minRValueLabel.setText(this.selectedGroup.getMINRString());
			maxRValueLabel.setText(this.selectedGroup.getMAXRString());
			ifValueLabel.setText(this.selectedGroup.getRoutingIFString());
		}
		else{
			qosTypeValueLabel.setText("--");
			minRValueLabel.setText("--");
			maxRValueLabel.setText("--");
			ifValueLabel.setText("--");
		}
	}
	
	/**
	 * Measures the height of "Ag" in the small font with a temporary label on the shell, then
	 * disposes it. Six rows each get that height plus 5 px spacing, plus a 5 px top margin. For
	 * example, a 15 px text height gives 15*6 + 6*5 + 5 = 125 px. The result is cached, so later
	 * font changes do not remeasure.
	 */
	private int getPropoerDetailHeight(){
		if(this.properDetailHeight == 0){
			int properStringHeight = 0 ;
			// Six rows: Detail Info, QoS, MINR, MAXR, Routing Interface and Group Info.
			int rowClount = 6 ;			
			Label sizeLabel = new Label(getShell(), SWT.NONE) ;
			sizeLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			sizeLabel.setText("Ag") ;
			sizeLabel.pack();
			properStringHeight = sizeLabel.getSize().y;
			sizeLabel.dispose();
			// Calculate total height
			this.properDetailHeight = properStringHeight * rowClount + rowClount * 5 + 5 ;
		}
		
		return this.properDetailHeight ;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// User Functions
	private void initializeUserContainer(){		
		/////////////////////////////////////////
		// Title Label		
		userTitleLabel = new Label(userContainer, SWT.NONE){
			// SWT normally refuses subclassing of Label via checkSubclass, so an empty override is
			// required for this anonymous subclass.
			public void checkSubclass(){}
			
			// Re-centres the title whenever its text changes. It packs to measure the width and
			// sets offsets of ± half that width around the 50% point, giving an odd extra pixel to
			// the right edge. For example, a width of 81 gives left -40 and right +41.
			public void setText(String text){
				super.setText(text);
				
				// During the first setText no FormData exists yet, so the centring is done by hand
				// below with the same arithmetic.
				if(getLayoutData() instanceof FormData){
					pack();
					int properWidth = getSize().x;
					FormData formData = (FormData)getLayoutData();
					formData.left.offset = -properWidth/2;
					formData.right.offset = properWidth/2 + properWidth%2;				
					getParent().layout();
				}
			}
		};
		userTitleLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		userTitleLabel.setText("All Users");
		userTitleLabel.pack();		
		
		int properWidth = userTitleLabel.getSize().x;
		FormData formData = new FormData() ;
		formData.top = new FormAttachment(0, 5) ;
		formData.left = new FormAttachment(50, -properWidth/2) ;
		formData.right = new FormAttachment(50, properWidth/2 + properWidth%2) ;
		userTitleLabel.setLayoutData(formData) ;
		
		////////////////////////////////
		// Separator
		Label separatorLabel = new Label(userContainer, SWT.HORIZONTAL | SWT.SEPARATOR) ;		
		formData = new FormData() ;
		formData.top = new FormAttachment(userTitleLabel, 5) ;
		formData.left = new FormAttachment(0, 20) ;
		formData.right = new FormAttachment(100, -20) ;
		separatorLabel.setLayoutData(formData) ;
		
		/////////////////////////////////////////
		// Function Bar
		userFunctionBar = new Composite(userContainer, SWT.BORDER) ;
		userFunctionBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		formData = new FormData() ;
		formData.top = new FormAttachment(separatorLabel, 5) ;
		formData.left = new FormAttachment(separatorLabel, 0, SWT.LEFT) ;
		formData.right = new FormAttachment(separatorLabel, 0, SWT.RIGHT) ;
		// Bottom tied to its own top fixes the bar at 40 px high.
		formData.bottom = new FormAttachment(userFunctionBar, 40, SWT.TOP) ;
		userFunctionBar.setLayoutData(formData) ;		
		userFunctionBar.setLayout(new FormLayout()) ;
		// add / edit / delete / qr

		addButtom = new CustomButtom(userFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				// Opening the account window needs an SDE that already has at least one group;
				// otherwise a warning is shown. selectedGroup may be null here.
				if(CustomRContentGroup.this.selectedSDE != null){
					if(CustomRContentGroup.this.selectedSDE.getCopyOfGroupList().size() > 0){
						STAAccountWindow.Popup(getShell(), CustomRContentGroup.this.selectedGroup, 
								CustomRContentGroup.this.selectedSDE, null) ;				
					}
					else{
						// Warn user
						MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null, "Please create any group first.", 
								MessageDialog.WARNING, new String[]{"OK"}, 0) ;
						warnDialog.open();
					}
				}
			}
		};
		addButtom.setToolTipText("Add Account");
		addButtom.setNormalColor(null) ;
		addButtom.setHighLightColor(null) ;
		addButtom.setNormalImage(SWTResourceManager.getImage(addButtom.getClass(), "/images/add_account_off.png")) ;
		addButtom.setHighLighImage(SWTResourceManager.getImage(addButtom.getClass(), "/images/add_account_on.png"));
		formData = new FormData() ;
		formData.top = new FormAttachment(0) ;
		// Add sits 45 px from the right edge and is 40 px wide via its right edge tied to its own
		// left.
		formData.left = new FormAttachment(100, -45) ;
		formData.right = new FormAttachment(addButtom, 40, SWT.LEFT) ;
		formData.bottom = new FormAttachment(100) ;
		addButtom.setLayoutData(formData) ;				
		
		editButtom = new CustomButtom(userFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				if(CustomRContentGroup.this.selectedSDE != null){
					STAAccount account = null ;
					// Acts only with exactly one checked account and otherwise does nothing;
					// normalizeUserButton keeps the button disabled in the other cases.
					if(CustomRContentGroup.this.selectedAccounts.size() == 1){
						account = CustomRContentGroup.this.selectedAccounts.get(0) ;
					}
					
					if(account != null){
						STAAccountWindow.Popup(getShell(), CustomRContentGroup.this.selectedGroup, 
								CustomRContentGroup.this.selectedSDE, account);
					}
				}
			}
		};		
		editButtom.setToolTipText("Edit");
		editButtom.setNormalColor(null) ;
		editButtom.setHighLightColor(null) ;
		editButtom.setNormalImage(SWTResourceManager.getImage(editButtom.getClass(), "/images/edit_account_off.png")) ;
		editButtom.setHighLighImage(SWTResourceManager.getImage(editButtom.getClass(), "/images/edit_account_on.png"));		
		formData = new FormData() ;
		formData.top = new FormAttachment(0) ;
		// Each next button starts 50 px left of the previous one and is 40 px wide, leaving a 10
		// px gap.
		formData.left = new FormAttachment(addButtom, -50, SWT.LEFT) ;
		formData.right = new FormAttachment(editButtom, 40, SWT.LEFT) ;
		formData.bottom = new FormAttachment(100) ;
		editButtom.setLayoutData(formData) ;	
		editButtom.setEnabled(false);
		
		deleteButtom = new CustomButtom(userFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				if(CustomRContentGroup.this.selectedSDE != null){
					// Try to fetch current selection accounts
					final ArrayList<STAAccount> targetAccounts = new ArrayList<STAAccount>(
							CustomRContentGroup.this.selectedAccounts);
					final SDE_System targetSDE = CustomRContentGroup.this.selectedSDE;
					
					// On success each account is detached from its group locally, ACManager is
					// told the SDE's groups changed, and then the UI thread clears all checks and
					// the selection.
					final Runnable successBlock = new Runnable(){
						public void run(){
							if(USE_DELETE_LIST_ACCOUNTS_FLAG){
								for(int i = 0 ; i < targetAccounts.size() ; i++){
									STAAccount account = targetAccounts.get(i) ;
									if(account.getGroup() != null){
										account.getGroup().removeAccount(account) ;
									}
								}
								
								// Notify SDE update group
								ACManager.getDefault().informSTAGroupUpdated(targetSDE);
								// Widget changes go through asyncExec, which hands them to the UI
								// thread as SWT requires when the callback runs on another thread.
								getDisplay().asyncExec(new Runnable(){
									public void run(){
										selectedAccounts.clear() ;
										for(int i = 0 ; i < accountCBList.size() ; i++){
											accountCBList.get(i).setSelection(false);
										}
										normalizeUserButton();
									}
								});
							}
						}
					};
					
					// On failure only a timeout warning is shown; selection and local data stay as
					// they were.
					final Runnable failBlock = new Runnable(){
						public void run(){
							getDisplay().asyncExec(new Runnable(){
								public void run(){
									MessageDialog warnDialog = new MessageDialog(
											getShell(), "Error", null, "Request timeout...please try again later.", 
											MessageDialog.WARNING, new String[]{"OK"}, 0) ;
									warnDialog.open() ;
								}
							});
						}
					};

					// The ring stays up until one of the two callbacks stops it; the success path
					// stops it after the local update, the failure path before the warning.
					final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(getShell());
					loadingRing.show();
					
					if(USE_DELETE_LIST_ACCOUNTS_FLAG){												
						// Sends the snapshot copy; the callbacks wrap successBlock and failBlock
						// to stop the ring.
						CustomRContentGroup.this.selectedSDE.sendSNMP_DeleteAccountsList(
								targetAccounts, 
								new Runnable(){
									public void run(){
										successBlock.run();
										loadingRing.stop();
									}
								},
								new Runnable(){
									public void run(){
										loadingRing.stop();
										failBlock.run();
									}
								}) ;
					}
				}
			}
		};		
		deleteButtom.setToolTipText("Delete");
		deleteButtom.setNormalColor(null) ;
		deleteButtom.setHighLightColor(null) ;
		deleteButtom.setNormalImage(SWTResourceManager.getImage(deleteButtom.getClass(), "/images/delete_account_off.png")) ;
		deleteButtom.setHighLighImage(SWTResourceManager.getImage(deleteButtom.getClass(), "/images/delete_account_on.png"));		
		formData = new FormData() ;
		formData.top = new FormAttachment(0) ;
		formData.left = new FormAttachment(editButtom, -50, SWT.LEFT) ;
		formData.right = new FormAttachment(deleteButtom, 40, SWT.LEFT) ;
		formData.bottom = new FormAttachment(100) ;
		deleteButtom.setLayoutData(formData) ;		
		deleteButtom.setEnabled(false);
		
		qrButtom = new CustomButtom(userFunctionBar, SWT.NONE){
			public void touchUpInside(MouseEvent event){
				// The shared array is emptied, then each checked account adds one "name,password"
				// entry with an empty first argument, and one print call covers them all.
				ArrayList<STAAccount> copyOfSelection = new ArrayList<STAAccount>(CustomRContentGroup.this.selectedAccounts);
				// With nothing checked the shared array is left untouched and nothing prints.
				if(copyOfSelection.size() > 0){
					QRCodeArray.getDefault().relese();
					for(STAAccount staAccount : copyOfSelection){
						QRCodeArray.getDefault().add("", staAccount.getName() + "," + staAccount.getPassword()) ;
					}
					QRCodeArray.getDefault().print(getShell());
				}
			}
		};
		qrButtom.setToolTipText("Print out info");
		qrButtom.setNormalColor(null) ;
		qrButtom.setHighLightColor(null) ;
		qrButtom.setNormalImage(SWTResourceManager.getImage(editButtom.getClass(), "/images/qr_off.png")) ;
		qrButtom.setHighLighImage(SWTResourceManager.getImage(editButtom.getClass(), "/images/qr_on.png"));		
		formData = new FormData() ;
		formData.top = new FormAttachment(0) ;
		formData.left = new FormAttachment(deleteButtom, -50, SWT.LEFT) ;
		formData.right = new FormAttachment(qrButtom, 40, SWT.LEFT) ;
		formData.bottom = new FormAttachment(100) ;
		qrButtom.setLayoutData(formData) ;		
		qrButtom.setEnabled(false);
		
		/////////////////////////////////////////
		// Data Table
		userDataTable = new Table(userContainer, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL) ;
		userDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		userDataTable.setHeaderVisible(true) ;
		userDataTable.setLinesVisible(true) ;
		formData = new FormData() ;
		formData.top = new FormAttachment(userFunctionBar, 10) ;
		formData.left = new FormAttachment(separatorLabel, 0, SWT.LEFT) ;
		formData.right = new FormAttachment(separatorLabel, 0, SWT.RIGHT) ;
		formData.bottom = new FormAttachment(100, -5) ;
		userDataTable.setLayoutData(formData) ;		
		
		TableColumn column ;
		// Column 0 hosts the check boxes placed by TableEditor; clicking its header toggles
		// select-all.
		column = new TableColumn(userDataTable, SWT.CHECK) ;
		column.setMoveable(false);
		column.setResizable(false);
		column.setWidth(25) ;
		column.setText("") ;
		// If every box is already checked, the handler clears them all and empties the selection.
		// Otherwise it checks every box and rebuilds selectedAccounts by looking up each row's
		// user name in column 2. For example, with 3 rows of which 2 are checked, all 3 become
		// checked and selected.
		column.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				if(accountCBList.size() > 0){
					boolean cleanAll = true ;
					for(int i = 0 ; i < accountCBList.size() ; i++){
						// Starts true and ANDs each box's state, so one unchecked box makes this a
						// select-all.
						cleanAll &= accountCBList.get(i).getSelection() ;
					}
					if(cleanAll){
						selectedAccounts.clear() ;
						// Clean all accounts
						for(int i = 0 ; i < accountCBList.size() ; i++){
							accountCBList.get(i).setSelection(false);
						}
					}
					else{
						selectedAccounts.clear() ;
						// Select all accounts
						for(int i = 0 ; i < accountCBList.size() ; i++){
							accountCBList.get(i).setSelection(true);
							STAAccount account = null ;
							if(CustomRContentGroup.this.selectedGroup != null){
								// Account names in the User Name column are the lookup keys; a
								// name that finds no account is checked but not added to the
								// selection.
								account = CustomRContentGroup.this.selectedGroup.getAccount(CustomRContentGroup.this.userDataTable.getItem(i).getText(2)) ;
							}
							else{
								// The SDE is used when no group is selected; a non-empty box list
								// means one of the two was set at the last rebuild.
								account = CustomRContentGroup.this.selectedSDE.getAccount(CustomRContentGroup.this.userDataTable.getItem(i).getText(2)) ;
							}
							if(account != null){
								selectedAccounts.add(account) ;
							}
						}
					}
					
					normalizeUserButton();
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(40) ;
		column.setText("Index") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(90) ;
		column.setText("User Name") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(80) ;
		column.setText("User Level") ;

		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(95) ;
		column.setText("Group Name") ;

		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(130) ;
		column.setText("IP Address") ;

		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(110) ;
		column.setText("On-line Status") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(100) ;
		column.setText("Enable/Disable") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(100) ;
		column.setText("Last Login Time") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(100) ;
		column.setText("Lease Time") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(100) ;
		column.setText("Expired Time") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(100) ;
		column.setText("Idle Timeout") ;
		
		column = new TableColumn(userDataTable, SWT.CENTER) ;
		column.setMoveable(false);
		column.setResizable(true);
		column.setWidth(100) ;
		column.setText("Idle Time") ;
	}
	
	/**
	 * Maps the checked count to button states. With 0 checked, edit, delete and QR are off. With
	 * 1, all are on. With 2 or more, delete and QR are on and edit is off. Add follows whether an
	 * SDE is selected.
	 */
	private void normalizeUserButton(){
		if(this.selectedSDE == null){
			addButtom.setEnabled(false);
		}
		else{
			addButtom.setEnabled(true);
		}
		
		if(this.selectedAccounts.size() == 0){
			deleteButtom.setEnabled(false); 
			editButtom.setEnabled(false);
			qrButtom.setEnabled(false) ;
		}
		else if(this.selectedAccounts.size() == 1){
			deleteButtom.setEnabled(true); 
			editButtom.setEnabled(true);
			qrButtom.setEnabled(true) ;
		}
		else{
			deleteButtom.setEnabled(true); 
			editButtom.setEnabled(false);
			qrButtom.setEnabled(true) ;
		}		
	}
	
	private void normalizeUserView(boolean isSingle){
	}
	
	/**
	 * Rebuilds the user table. It keeps the highlighted row's name and the scroll position,
	 * disposes the old check boxes and editors, and adds fresh rows. It re-checks accounts whose
	 * names were selected before, re-highlights the row with the same name and restores the
	 * scroll.
	 */
	private void updateUserData(){
		// With neither group nor SDE set, the title keeps its previous text.
		if(this.selectedGroup != null){
			// Group selected
			// Change top lable content			
			userTitleLabel.setText(this.selectedGroup.getName() + " Users");
		}
		else if(this.selectedSDE != null){
			userTitleLabel.setText("All Users");
		}
	
		int selectedIndex = this.userDataTable.getSelectionIndex() ;
		String selectedAccountName = "" ;
		if(selectedIndex >= 0){
			// Column 2 holds the user name, which identifies the row across rebuilds.
			selectedAccountName = this.userDataTable.getItem(selectedIndex).getText(2) ;
			// Reset so the loops can record the new index of that name.
			selectedIndex = -1 ;
		}
		int previousScrollSelection = this.userDataTable.getTopIndex();
		
		
		// Clean up
		this.userDataTable.removeAll();
		// Check boxes and editors are separate children of the table that removeAll does not
		// touch, so they are disposed by hand here.
		for(int i = 0 ; i < this.accountCBList.size() ; i++){
			this.accountCBList.get(i).dispose() ;
		}
		this.accountCBList.clear();
		for(TableEditor oldEditor : this.accountEditorList){
			oldEditor.dispose() ;
		}
		this.accountEditorList.clear();
		
		
		if(this.selectedGroup != null){
			String[][] tableData = this.selectedGroup.getRightUserTableData();
			// Save select data
			ArrayList<STAAccount> prviousSelectedAccounts = new ArrayList<STAAccount>(this.selectedAccounts) ;
			this.selectedAccounts.clear();
			for(int i = 0 ; i < tableData.length ; i++){
				final TableItem tableItem = new TableItem(this.userDataTable, SWT.NONE) ;
				tableItem.setText(tableData[i]) ;

				// Add check buttom
				final Button checkButton = new Button(this.userDataTable, SWT.CHECK);
				checkButton.setText("");
				this.accountCBList.add(checkButton) ;
				checkButton.pack() ;
				
				// Try to select data
				for(int prevIndex = 0 ; prevIndex < prviousSelectedAccounts.size() ;prevIndex++){
					if(prviousSelectedAccounts.get(prevIndex).getName().equals(tableItem.getText(2))){
						// Found previous account
						checkButton.setSelection(true);
						this.selectedAccounts.add(prviousSelectedAccounts.get(prevIndex)) ;
						// Remove from previous list, avoid to search again.
						prviousSelectedAccounts.remove(prevIndex);
						break ;
					}
				}
				
				// Captured at build time, so this listener looks accounts up in this group even
				// after the selection changes.
				final STAGroup group = this.selectedGroup ;
				checkButton.addSelectionListener(new SelectionListener(){
				    public void widgetSelected(SelectionEvent e) {
				    	STAAccount account = group.getAccount(tableItem.getText(2));
				    	if(account != null){
					    	// A checked box adds the account if it is not listed yet; an unchecked
					    	// box removes it.
					    	if(checkButton.getSelection() && CustomRContentGroup.this.selectedAccounts.indexOf(account) == -1){
					    		CustomRContentGroup.this.selectedAccounts.add(account);
					    	}
					    	else{
					    		CustomRContentGroup.this.selectedAccounts.remove(account);
					    	}
				    	}
				    	else{
				    		// A name that no longer resolves only logs to stderr; the button
				    		// states are still recomputed.
				    		System.err.println(AMITTools.getCurrentTimeString(true) + "Can't get account from name. (Account CheckBox)");
				    	}
				    	normalizeUserButton();
				    }
				    
				    public void widgetDefaultSelected(SelectionEvent e) {}
				  });
				
				// The check column is set to the packed width of the box on each row.
				this.userDataTable.getColumn(0).setWidth(checkButton.getSize().x);
				// Pins the box to column 0 of this row; it is kept in accountEditorList so the
				// next rebuild can dispose of it.
				TableEditor editor = new TableEditor(this.userDataTable);
				this.accountEditorList.add(editor) ;
				editor.grabHorizontal = true ;
				editor.minimumWidth = checkButton.getSize().x ;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(checkButton, tableItem, 0);
				
				// The first row whose name matches the old highlight becomes the new highlight.
				if(selectedIndex < 0 && tableData[i][2].equals(selectedAccountName)){
					selectedIndex = i ;
				}				
			}
			normalizeUserButton();
		}
		else if(this.selectedSDE != null){
			// Same rebuild as the group branch, except that names are looked up in the whole SDE.
			String[][] tableData = this.selectedSDE.getRightUserTableData();
			// Save select data
			ArrayList<STAAccount> prviousSelectedAccounts = new ArrayList<STAAccount>(this.selectedAccounts) ;
			this.selectedAccounts.clear();
			for(int i = 0 ; i < tableData.length ; i++){
				final TableItem tableItem = new TableItem(this.userDataTable, SWT.NONE) ;
				tableItem.setText(tableData[i]) ;
				
				// Add check buttom
				final Button checkButton = new Button(this.userDataTable, SWT.CHECK);
				checkButton.setText("");
				this.accountCBList.add(checkButton) ;				
				checkButton.pack() ;
				
				// Try to select data
				for(int prevIndex = 0 ; prevIndex < prviousSelectedAccounts.size() ;prevIndex++){
					if(prviousSelectedAccounts.get(prevIndex).getName().equals(tableItem.getText(2))){
						// Found previous account
						checkButton.setSelection(true);
						this.selectedAccounts.add(prviousSelectedAccounts.get(prevIndex)) ;
						// Remove from previous list, avoid to search again.
						prviousSelectedAccounts.remove(prevIndex);
						break ;
					}
				}
				
				final SDE_System sde = this.selectedSDE  ;
				checkButton.addSelectionListener(new SelectionListener(){
				    public void widgetSelected(SelectionEvent e) {
				    	STAAccount account = sde.getAccount(tableItem.getText(2));
				    	if(account != null){
					    	if(checkButton.getSelection() && CustomRContentGroup.this.selectedAccounts.indexOf(account) == -1){
					    		CustomRContentGroup.this.selectedAccounts.add(account);
					    	}
					    	else{
					    		CustomRContentGroup.this.selectedAccounts.remove(account);
					    	}
				    	}
				    	else{
				    		System.err.println(AMITTools.getCurrentTimeString(true) + "Can't get account from name. (Account CheckBox)");
				    	}
				    	normalizeUserButton();
				    }
				    
				    public void widgetDefaultSelected(SelectionEvent e) {}
				  });
				
				this.userDataTable.getColumn(0).setWidth(checkButton.getSize().x);
				TableEditor editor = new TableEditor(this.userDataTable);
				editor.grabHorizontal = true ;
				editor.minimumWidth = checkButton.getSize().x ;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(checkButton, tableItem, 0);
				this.accountEditorList.add(editor) ;
				
				if(selectedIndex < 0 && tableData[i][2].equals(selectedAccountName)){
					selectedIndex = i ;
				}				
			}
			normalizeUserButton();
		}
		
		// Try to select previous using account
		if(selectedIndex >= 0){
			this.userDataTable.select(selectedIndex) ;
		}
		// Restore scroll top index selection
		this.userDataTable.setTopIndex(previousScrollSelection);
	}
	//////////////////////////////////////////////////////////////////////////////////
	// Public functions
	public void selectionChanged(SDE_System sde, STAGroup group){
		if(this.selectedSDE != sde || this.selectedGroup != group){
			// Selection changed, clean selected accounts list
			this.selectedAccounts.clear();
			normalizeUserButton();
		}
		
		this.selectedSDE = sde ;
		this.selectedGroup = group ;
		
		// No group means multiple mode, where the detail area is collapsed and the table takes the
		// full height.
		if(this.selectedGroup == null){
			// SDE selected.
			this.normalizeGroupView(false);
			this.normalizeUserView(false);
		}
		else {
			this.normalizeGroupView(true);
			this.normalizeUserView(true);
		}
		
		this.updateUIData() ;
		normalizeUserButton();
	}
	
	/**
	 * Group data is filled before user data; both read the same selectedGroup and selectedSDE.
	 */
	private void updateUIData(){
		this.updateGroupData();
		this.updateUserData() ;
	}
	
	/**
	 * Applies the current content font to the tab folder and both tables, then rebuilds the user
	 * rows so the check boxes are re-packed to match.
	 */
	public void fontSizeChanged() {
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		groupDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		userDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		this.updateUserData();
	}

}
