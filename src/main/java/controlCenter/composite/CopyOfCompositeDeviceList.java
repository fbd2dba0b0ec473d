/*
 * Shows a panel that lists either access-point devices or connected users in a JFace TableViewer,
 * with a column combo and a search bar that drive a text filter. The constructor calls
 * createSearchPage, which lays out the header widgets for the chosen mode and then calls
 * createListPage. That method creates the columns, the provider, the filter and, in AP mode, a
 * context menu and rows loaded from XMLDevice. Selecting a row in the AP table updates the menu's
 * enabled state, the shared selectBasicClass field and the tabs of the CompositeAccessPoints found
 * among the ancestors; menu actions change the stored device list and the SSDP online bookkeeping.
 * In user mode, selecting a row narrows the CompositeUsersInfo table instead.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPSetting.APLock;

import controlCenter.SNMP_Main;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.action.discover.CopyOfAmitSSDP;
import controlCenter.action.query.CopyOfSNMPQuery;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.composite.custom.CustomSearchBar;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.provider.APListTableProvider;
import controlCenter.provider.ClientElement;
import controlCenter.provider.ClientTableProvider;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TypedListener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * The mode comes from the key of the CustomButtom given to the constructor: null or "AP List"
 * builds the device list with its menu, and "Users" builds the client list with the All, 2.4G and
 * 5G selector strip.
 */
public class CopyOfCompositeDeviceList extends Composite implements FontChangeListener,AccountManagerObserver{

	private final String APList = "AP List";
	private final String USER = "Users";
	private static final boolean SHOW_ADD_DEVICE = false;
	/**
	 * Vertical offset added to the table's top attachment below the combo: when getCurrentOSType
	 * returns 0 the table starts 5 + -6 = -1 pixels below it, otherwise 5 + -4 = 1.
	 */
	private final int tableAdjust= AMITTools.getCurrentOSType() == 0 ? -6 : -4;

	/**
	 * Device chosen in the AP table, or null while the "All" row is chosen; set by the selection
	 * listener and cleared after a successful menu action.
	 */
	public BasicClass selectBasicClass;
	// UI relevant
	private CustomSearchBar search_Text;
	/**
	 * Its selection index is the column number that TableFilter.filterStr switches on, so the item
	 * order must stay name, MAC, IP, model.
	 */
	private Combo filter_Combo;
	/**
	 * Column labels in table order; index 0 is the empty spacer column, and the same list becomes
	 * the viewer's column properties.
	 */
	private ArrayList<String> list_Header = new ArrayList<>();
	private Table list_Table;
	// Customize ui components
	private CustomButtom discoverCButton = null;
	private CustomButtom addAPCButton = null;

	// Customize ui components for User info
	private CustomButtom cButtonAll = null;
	private CustomButtom cButton24 = null;
	private CustomButtom cButton50 = null;
	/**
	 * The one button of All, 2.4G and 5G that is currently on, kept by toggleCButton; it starts as
	 * cButtonAll.
	 */
	private CustomButtom selectedCButton = null;

	/**
	 * Created in createListPage; its first filter must be the TableFilter, because tableFilter
	 * fetches it by index 0.
	 */
	public TableViewer tableViewer;

	/**
	 * Both observer registrations made here are undone in the dispose listener, so the shared
	 * managers stop calling this panel once it is disposed.
	 */
	public CopyOfCompositeDeviceList(Composite parent, int style,CustomButtom cButton) {
		super(parent, style);
		setLayout(new FormLayout());

		createSearchPage(this,cButton);
		
		FontChangeListenerManager.getDefault().addToObserverList(this);
		AccountManager.getDefault().addObserver(this);
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this panel, so the casts to both listener interfaces succeed.
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener) e.widget);
				AccountManager.getDefault().removeFromObservers((AccountManagerObserver) e.widget);
			}
		});
	}

	/**
	 * Builds the header widgets for the mode named by cButton, then always calls createListPage
	 * with the same button; every widget is parented to this panel.
	 */
	private void createSearchPage(Composite compositeDeviceList,CustomButtom cButton){
		if (cButton == null || cButton.key.equals(this.APList)){
			discoverCButton = new CustomButtom(this, 0x00) {
				@Override
				public void touchUpInside(MouseEvent event) {
					// With programType 1 a discover click also refreshes proposal caches: only the
					// selected device's MAC when a device row is selected, or every device after
					// confirmation otherwise.
					if (AMITTools.programType == 1){	
						StructuredSelection structuredSelection = (StructuredSelection) tableViewer.getSelection();
						if (structuredSelection.getFirstElement() instanceof BasicClass) {
							BasicClass basicClass = (BasicClass) structuredSelection.getFirstElement();
							SNMP_Main.supervisor.refresh_Proposal_Cache(basicClass.mac);
						}else{
							// Row 0 is the "All" entry, so more than one item means at least one
							// device; for example "All" plus two devices gives 3 items and the
							// warning appears, while "All" alone refreshes nothing.
							if (tableViewer.getTable().getItemCount() > 1){
								MessageBox messageBox = new MessageBox(getShell(),SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
								messageBox.setText("Warning!");
								messageBox.setMessage("You want to refresh all the devices settings?");
								int buttonID = messageBox.open();
								if (buttonID == SWT.OK){
									// REGET is cleared before the full refresh, so the change
									// popup in the selection listener stays silent for those
									// devices until they are added again.
									CompositeAccessPoints.REGET.clear();
									SNMP_Main.supervisor.refresh_Proposal_Cache(null);
								}
							}
						}
					}
					// The SSDP search starts on every click, whatever programType is and whatever
					// the confirmation answer was.
					SNMP_Main.cling_Manager.amitSSDP.startSearch();
					SNMP_Main.logger.log(Level.INFO,"Click discover button in APList.");
					final CustomLoadingRing ring = CustomLoadingRing.CreateLoadingRing(getShell());
					ring.show();
					// The Timer's own thread stops the ring after 15000 ms and then cancels the
					// timer so that thread ends; the click handler returns at once without waiting
					// for the search.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							ring.stop();
							timer.cancel();
						}
					}, 15000);
				}
			};

			// Null colors leave the button drawn only by its off and on images.
			discoverCButton.setNormalColor(null);
			discoverCButton.setHighLightColor(null);
			discoverCButton.setNormalImage(SWTResourceManager.getImage(discoverCButton.getClass(), "/images/Discover_100x28_off.png"));
			discoverCButton.setHighLighImage(SWTResourceManager.getImage(discoverCButton.getClass(), "/images/Discover_100x28_on.png"));
			FormData discover_FormData = new FormData();
			discover_FormData.top = new FormAttachment(0, 5);
			discover_FormData.left = new FormAttachment(0, 0);
			// Attaching right and bottom to the button's own left and top edges fixes its size at
			// 120 by 30 pixels; didLogin later rewrites the bottom offset.
			discover_FormData.right = new FormAttachment(discoverCButton, 120, SWT.LEFT);
			discover_FormData.bottom = new FormAttachment(discoverCButton, 30,SWT.TOP);
			discoverCButton.setLayoutData(discover_FormData);


			// Horizontal separator placed directly under the discover button and stretched across
			// the full width.
			Label line = new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
			line.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			FormData lineFormData = new FormData();
			lineFormData.top = new FormAttachment(discoverCButton, 0);
			lineFormData.left = new FormAttachment(0);
			lineFormData.right = new FormAttachment(100);
			line.setLayoutData(lineFormData);

			FormData search_FormData = new FormData();
			search_FormData.top = new FormAttachment(discoverCButton, 0, SWT.TOP);
			search_FormData.left = new FormAttachment(discoverCButton, 0, SWT.RIGHT);
			search_FormData.right = new FormAttachment(100);
			search_FormData.bottom = new FormAttachment(discoverCButton, 0, SWT.BOTTOM);

			filter_Combo = new Combo(this,SWT.READ_ONLY);
			filter_Combo.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			search_FormData = new FormData();
			// Top offset is 2 pixels below the discover button, plus 3 more when getCurrentOSType
			// returns 0.
			search_FormData.top = new FormAttachment(discoverCButton,2 + (AMITTools.getCurrentOSType() == 0 ? 3 : 0));
			search_FormData.left = new FormAttachment(0,5);
			// Right and bottom are attached to the combo's own left and top edges, which makes it
			// 80 pixels wide and 30 high.
			search_FormData.right = new FormAttachment(filter_Combo,80,SWT.LEFT);
			search_FormData.bottom = new FormAttachment(filter_Combo, 30,SWT.TOP);
			filter_Combo.setLayoutData(search_FormData);
			// Both label sets list the same four fields in the same order, matching the cases in
			// TableFilter.filterStr.
			if (AMITTools.programType == 1)
				filter_Combo.setItems(new String[]{"Name","MAC","IP","Model"});
			else
				filter_Combo.setItems(new String[]{"AP Name","MAC Address","IP Address","Model"});
			// Starting on index 0 makes the name column the default search target.
			filter_Combo.select(0);
			filter_Combo.addSelectionListener(createSelectListener());


			// The search bar fills the width between the combo and the right edge, on the same row
			// as the combo.
			search_Text = createSearchBar();
			search_Text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			
			search_FormData = new FormData();
			search_FormData.top = new FormAttachment(discoverCButton, 2);
			search_FormData.left = new FormAttachment(filter_Combo);
			search_FormData.right = new FormAttachment(100);
			search_FormData.bottom = new FormAttachment(search_Text, 30,SWT.TOP);


			search_Text.setLayoutData(search_FormData);
		}else if(cButton.key.equals(this.USER)){
			// Separate button panel
			Color commonColor = SWTResourceManager.getColor(0x10, 0x59, 0xa6);
			// Both gradient halves use one color, so the strip is a solid fill; the second half is
			// one pixel taller so an odd height is covered, e.g. height 31 gives rows 0-14 and
			// 15-30.
			NormalizeComposite selectorContainer = new NormalizeComposite(this, SWT.NONE){
				@Override public void drawBackgroundWhenResize(GC e, Composite composite) {
					Color fColor = commonColor;
					Color sColor = commonColor;
					e.setForeground(sColor);
					e.setBackground(fColor);
					e.fillGradientRectangle(0, 0, composite.getBounds().width, composite.getBounds().height/2, true);
					e.setForeground(fColor);
					e.setBackground(sColor);
					e.fillGradientRectangle(0, composite.getBounds().height/2, composite.getBounds().width, composite.getBounds().height/2+1, true);	
				}};
			selectorContainer.setLayout(new FormLayout());

			FormData sContainerData = new FormData();
			sContainerData.top = new FormAttachment(0);	
			sContainerData.left = new FormAttachment(0);
			sContainerData.right = new FormAttachment(100);	
			sContainerData.bottom = new FormAttachment(selectorContainer,30,SWT.TOP);
			// The strip is fixed at 30 pixels high by attaching its bottom to its own top.
			selectorContainer.setLayoutData(sContainerData);
			// All selector
			cButtonAll = new CustomButtom(selectorContainer, SWT.TOGGLE){
				// Each toggle button reports its new value to toggleCButton, which keeps only one
				// of All, 2.4G and 5G switched on at a time.
				@Override
				public void toggleValueChanged(MouseEvent e, boolean value) {
					toggleCButton(cButtonAll, value);
				}
			};
			cButtonAll.setText("All");
			cButtonAll.key="All";
			cButtonAll.setNormalColor(SWTResourceManager.getColor(122,188,255));
			cButtonAll.setHighLightColor(SWTResourceManager.getColor(255,255,122));
			cButtonAll.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData cAllFormData = new FormData();
			cAllFormData.top = new FormAttachment(0);
			cAllFormData.left = new FormAttachment(0, 5);
			cAllFormData.bottom = new FormAttachment(100);	
			cButtonAll.setLayoutData(cAllFormData);
			//2.4 G button
			cButton24 = new CustomButtom(selectorContainer, SWT.TOGGLE){
				@Override
				public void toggleValueChanged(MouseEvent e, boolean value) {
					toggleCButton(cButton24, value);
				}
			};
			cButton24.setText("2.4G");
			cButton24.key="2.4G";
			cButton24.setNormalColor(SWTResourceManager.getColor(122,188,255));
			cButton24.setHighLightColor(SWTResourceManager.getColor(255,255,122));
			cButton24.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData c24FormData = new FormData();
			c24FormData.top = new FormAttachment(0);
			// Each button is attached 1 pixel right of the previous one, so the three sit side by
			// side across the strip.
			c24FormData.left = new FormAttachment(cButtonAll,1);
			c24FormData.bottom = new FormAttachment(100);	
			cButton24.setLayoutData(c24FormData);
			// 5G button
			cButton50 = new CustomButtom(selectorContainer, SWT.TOGGLE){
				@Override
				public void toggleValueChanged(MouseEvent e, boolean value) {
					toggleCButton(cButton50, value);
				}
			};
			cButton50.setText("5G");
			cButton50.key="5G";
			cButton50.setNormalColor(SWTResourceManager.getColor(122,188,255));
			cButton50.setHighLightColor(SWTResourceManager.getColor(255,255,122));
			cButton50.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData c50FormData = new FormData();
			c50FormData.top = new FormAttachment(0);
			c50FormData.left = new FormAttachment(cButton24,1);
			c50FormData.bottom = new FormAttachment(100);	
			cButton50.setLayoutData(c50FormData);

			// All starts switched on and is recorded as the selected button.
			cButtonAll.toggle();
			selectedCButton = cButtonAll;


			//Combo Layout
			filter_Combo = new Combo(this,SWT.READ_ONLY);
			// In this branch the combo receives no items, so select(0) leaves it without a
			// selection and getSelectionIndex returns -1.
			filter_Combo.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));

			FormData search_FormData = new FormData();
			// The combo sits under the selector strip, 3 pixels lower when getCurrentOSType
			// returns 0.
			search_FormData.top = new FormAttachment(selectorContainer,AMITTools.getCurrentOSType() == 0 ? 3 : 0);
			search_FormData.left = new FormAttachment(0,5);
			search_FormData.right = new FormAttachment(filter_Combo,80,SWT.LEFT);
			search_FormData.bottom = new FormAttachment(filter_Combo, 30,SWT.TOP);
			filter_Combo.setLayoutData(search_FormData);
			filter_Combo.select(0);
			filter_Combo.addSelectionListener(createSelectListener());

			search_Text = createSearchBar();
			search_Text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));

			search_FormData = new FormData();
			
			search_FormData.top = new FormAttachment(selectorContainer);
			search_FormData.left = new FormAttachment(filter_Combo);
			search_FormData.right = new FormAttachment(100);
			search_FormData.bottom = new FormAttachment(search_Text, 30,SWT.TOP);

			search_Text.setLayoutData(search_FormData);
		}			

		// Runs last because the table's top is attached to filter_Combo, which must already exist.
		createListPage(cButton);
	}
	/**
	 * Reuses the table's menu when one exists, so repeated calls append items to one menu; the
	 * menu is attached to the table only on the first call.
	 */
	private void addMenuItem(Table table, String itemName, SelectionListener selectionListener) {
		Menu menu = table.getMenu() != null ? table.getMenu() : new Menu(table);
		MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
		menuItem.setText(itemName);
		menuItem.addSelectionListener(selectionListener);
		if (table.getMenu() == null)
			table.setMenu(menu);
	}
	/**
	 * Called with the first selected element. A device row enables items by its state, while the
	 * "All" row, any other object or null disables every item. Does nothing when the table has no
	 * menu, as in user mode.
	 */
	public final void menuUpdateVisible(Object object){
		Menu menu = tableViewer.getTable().getMenu(); 
		if (menu != null){
			BasicClass basicClass = null;
			if (object instanceof BasicClass){
				basicClass = (BasicClass) object;
			}else{
				basicClass = null;
			}
			if (basicClass != null){
				// status must hold the name of an APStatus constant; Enum.valueOf throws
				// IllegalArgumentException for any other text and NullPointerException for null.
				APStatus apStatus = APStatus.valueOf(basicClass.status);
				boolean black = basicClass.black;
				boolean ac_lock = basicClass.ac_lock;
				for (MenuItem menuItem : menu.getItems()){
					if (menuItem.getText().equals("Delete")){
						menuItem.setEnabled(true);
					}else if (menuItem.getText().equals("Allow")){
						// Allow and Deny are opposites: a device with black set can only be
						// allowed, and one without it can only be denied.
						menuItem.setEnabled(black);
					}else if (menuItem.getText().equals("Deny")){
						menuItem.setEnabled(!black);
					}else if (menuItem.getText().equals("Lock") || menuItem.getText().equals("Unlock") ){
						if (apStatus != APStatus.Offline){
							if (ac_lock){
								menuItem.setText("Unlock");
							}else{
								menuItem.setText("Lock");
							}
							menuItem.setEnabled(true);
						}else{
							menuItem.setText("Lock");
							menuItem.setEnabled(false);
						}
					}
				}
			}else{
				for (MenuItem menuItem : menu.getItems()){
					menuItem.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Creates the table once, then fills list_Header and the columns for the mode and wires a new
	 * TableViewer. The provider object serves as content provider, label provider and viewer
	 * input, and in AP mode also as cell modifier. Row 0 is always the "All" entry, added before
	 * any device.
	 */
	private void createListPage(CustomButtom customButtom){
		IContentProvider contentProvider = null;		
		int listStyle = SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
		if (list_Table == null){
			list_Table = new Table(this,listStyle);
			list_Table.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
			list_Table.setLinesVisible(true);
			list_Table.setHeaderVisible(true);
		}
		// Cleared so the headers describe only the mode being built now.
		list_Header.clear();
		// Empty index 0
		list_Header.add("");
		list_Table.setLayout(new FormLayout());
		FormData list_FormData = new FormData();
		// The table's top follows the combo, shifted by tableAdjust; the other sides keep a
		// 5-pixel margin.
		list_FormData.top = new FormAttachment(filter_Combo,5+tableAdjust);
		list_FormData.left = new FormAttachment(0,5);
		list_FormData.right = new FormAttachment(100,-5);
		list_FormData.bottom = new FormAttachment(100,-5);
		list_Table.setLayoutData(list_FormData);


		if (customButtom == null || customButtom.key.equals(this.APList)){
			if (AMITTools.programType == 1){
				list_Header.add("Sts");
				list_Header.add("Name");
				list_Header.add("MAC");
				list_Header.add("IP");
				list_Header.add("Model");
			}else{
				list_Header.add("Sts");
				list_Header.add("AP Name");
				list_Header.add("MAC Address");
				list_Header.add("IP Address");
				list_Header.add("Model");
			}
			contentProvider = new APListTableProvider();
		}else if(customButtom.key.equals(this.USER)){
			list_Header.add("MAC");
			list_Header.add("SSID");
			list_Header.add("Connecting AP Name");
			contentProvider = new ClientTableProvider();
		}	

		for (String label : list_Header) {
			// The label's position in list_Header is used as the column index; the labels are
			// distinct, so indexOf returns each one's own position and columns appear in header
			// order.
			TableColumn tableColumn = new TableColumn(list_Table, SWT.NONE, list_Header.indexOf(label));        
			if (contentProvider instanceof ClientTableProvider){
				tableColumn.setAlignment(SWT.LEFT);
			}else{
				tableColumn.setAlignment(SWT.CENTER);
			}
			tableColumn.setText(label);

			// The empty spacer column at index 0 can be neither moved nor resized; the other
			// columns are packed to their header text before the widths set at the end of this
			// method replace those sizes.
			if (label.length()==0) {
				tableColumn.setResizable(false);
				tableColumn.setMoveable(false);
			} else {
				tableColumn.pack();
			}
		}
		tableViewer = new TableViewer(list_Table);
		String[] columnProperties = new String[list_Header.size()];
		list_Header.toArray(columnProperties);
		tableViewer.setColumnProperties(columnProperties);

		if (contentProvider instanceof APListTableProvider) {
			// Editors exist only for columns 1 to 4 and share one TextCellEditor; columns 0 and 5
			// have null entries and so no editor.
			CellEditor[] cellEditors = new CellEditor[columnProperties.length];
			TextCellEditor  textCellEditor = new TextCellEditor(list_Table);
			cellEditors[1] = textCellEditor;
			cellEditors[2] = textCellEditor;
			cellEditors[3] = textCellEditor;
			cellEditors[4] = textCellEditor;
			tableViewer.setCellEditors(cellEditors);
			tableViewer.setCellModifier((ICellModifier) contentProvider);
		}
		// The provider is also the viewer input; TableFilter and both listeners test the input's
		// type to tell the two modes apart.
		tableViewer.addSelectionChangedListener(tableSelectionChangedListener);
		tableViewer.setContentProvider(contentProvider);
		tableViewer.setLabelProvider((IBaseLabelProvider) contentProvider);
		tableViewer.setInput(contentProvider);
		// tableFilter reads getFilters()[0], so this must remain the first filter added.
		tableViewer.addFilter( new TableFilter());

		if (contentProvider instanceof APListTableProvider) {
			// The four labels here are the strings menuUpdateVisible and
			// tableMenuSelectionListener compare against; the fourth item is relabelled between
			// Lock and Unlock later.
			addMenuItem(tableViewer.getTable(), "Delete", tableMenuSelectionListener);
			addMenuItem(tableViewer.getTable(), "Allow", tableMenuSelectionListener);
			addMenuItem(tableViewer.getTable(), "Deny", tableMenuSelectionListener);
			addMenuItem(tableViewer.getTable(), "Lock", tableMenuSelectionListener);
			// The SSDP handler receives this provider, and the provider receives the viewer,
			// before any rows are added.
			SNMP_Main.cling_Manager.amitSSDP.setTableViewer((APListTableProvider) contentProvider);
			((APListTableProvider) contentProvider).setTableViewer(tableViewer);
			((APListTableProvider) contentProvider).addElement("All");
			// Selecting row 0 starts the view on the "All" entry.
			tableViewer.getTable().select(0);
			XMLDevice xmlDevice = new XMLDevice();
			ArrayList<BasicClass> localArrayList = xmlDevice.load();
			for (BasicClass item : localArrayList) {
				// Each stored device's status is recomputed from isAlive_address before its row is
				// added, so the status saved in the file is not what is shown.
				item.status = SNMP_Main.cling_Manager.isAlive_address(item) ? APStatus.Online.toString() : APStatus.Offline.toString();
				((APListTableProvider) contentProvider).addElement(item);
			}
		}else if(contentProvider instanceof ClientTableProvider){
			((ClientTableProvider) contentProvider).putTableViewer(CopyOfCompositeDeviceList.class.getSimpleName(), tableViewer);
			((ClientTableProvider) contentProvider).addElement("All");
			tableViewer.getTable().select(0);
			// The user count is reset to 0 before one CopyOfSNMPQuery is created per stored
			// device, each given the client provider.
			SNMP_Main.supervisor.setUserCount(0);
			XMLDevice xmlDevice = new XMLDevice();
			ArrayList<BasicClass> localArrayList = xmlDevice.load();
			for (BasicClass item : localArrayList) {
				// The query object is not kept; each one only receives the provider and its
				// device.
				new CopyOfSNMPQuery((ClientTableProvider) contentProvider, item);
			}
		}
		// Widths are set per mode after the columns were packed; with programType 1 column 1 gets
		// width 0, hiding it while its data stays in the model.
		boolean isAPList = customButtom == null || customButtom.key.equals(this.APList);
		if (isAPList){
			if (AMITTools.programType == 1){
				list_Table.getColumn(1).setWidth(0);
				list_Table.getColumn(2).setWidth(145);				
				list_Table.getColumn(3).setWidth(130);
				list_Table.getColumn(4).setWidth(120);
				list_Table.getColumn(5).setWidth(130);
			}else{
				list_Table.getColumn(1).setWidth(30);
				list_Table.getColumn(2).setWidth(115);				
				list_Table.getColumn(3).setWidth(130);
				list_Table.getColumn(4).setWidth(120);
				list_Table.getColumn(5).setWidth(130);
			}
		}else{
			// In user mode only columns 1 to 3 exist beside the spacer, so only those get widths.
			list_Table.getColumn(1).setWidth(145);
			list_Table.getColumn(2).setWidth(130);
			list_Table.getColumn(3).setWidth(120);
		}
	}
	/**
	 * Enter does not filter; Backspace and every other key re-run the filter with the bar's whole
	 * current text, so each keystroke refreshes the viewer.
	 */
	private CustomSearchBar createSearchBar(){
		CustomSearchBar customSearchBar = new CustomSearchBar(CopyOfCompositeDeviceList.this, SWT.NONE) {
			@Override
			public void informKeyEventEnter(KeyEvent e) {

			}
			@Override
			public void informKeyEventBS(KeyEvent e) {
				String filterStr = this.getContentString();
				tableFilter( filter_Combo.getSelectionIndex(), filterStr);
			}
			@Override
			public void informKeyEventElse(KeyEvent e) {
				String filterStr = this.getContentString();
				tableFilter( filter_Combo.getSelectionIndex(), filterStr);
			}
		};
		return customSearchBar;
	}
	/**
	 * Changing the combo re-applies the current search text to the newly chosen column and logs
	 * the text.
	 */
	private SelectionListener createSelectListener(){
		return new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				tableFilter( filter_Combo.getSelectionIndex(), search_Text.getContentString());
				SNMP_Main.logger.log(Level.INFO,String.format("Filter %1$s in APList.",CopyOfCompositeDeviceList.this.search_Text.getContentString()));
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};
	}
	/**
	 * Fetches the viewer's TableFilter by index 0, stores the combo's current index and the text
	 * in it, and lets it refresh the viewer.
	 */
	private void tableFilter(int column, String filterStr){
		TableFilter tableFilter = (TableFilter) tableViewer.getFilters()[0];
		tableFilter.filter(filter_Combo.getSelectionIndex(), filterStr);
	}
	/**
	 * Holds the search state: filter() stores column and filterStr, then the refresh calls select
	 * for each row. With showAll true the black flag of a device does not matter; with it false,
	 * onlyBlack chooses between rows with black set and rows without it.
	 */
	private class TableFilter extends ViewerFilter{
		public boolean showAll = true;
		public boolean onlyBlack = false;
		public boolean onlyWhite = false;
		private int column;
		private String filterStr;

		/**
		 * Refreshing right after storing the state makes the viewer run select on every row with
		 * the new criteria.
		 */
		public void filter(int column,String filterStr){
			this.column = column;
			this.filterStr = filterStr;
			tableViewer.refresh();
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement,	Object element) {
			// Only the AP list is filtered; any other input keeps every row.
			if (viewer.getInput() instanceof APListTableProvider){
				if (element instanceof BasicClass){
					BasicClass basicClass = (BasicClass) element;
					// Example: with showAll false, onlyWhite false and onlyBlack true, a device
					// with black set is kept only if it matches the text, and a device without it
					// is dropped.
					if (showAll){
						return filterStr(basicClass);
					}else{
						if (onlyWhite){

						}else{
							if (onlyBlack){
								if (basicClass.black)
									return filterStr(basicClass);
								return false;
							}else{
								if (basicClass.black == false){
									return filterStr(basicClass);
								}
								return false;
							}
						}
					}
				}else{
					// Non-device rows, i.e. the "All" entry, are hidden while search text is
					// present and shown when it is empty or null.
					if (filterStr != null && filterStr.length() > 0)
						return false;
				}
			}
			return true;
		}

		/**
		 * Case-insensitive substring test on the field picked by column: 0 deviceName, 1 mac, 2
		 * address, 3 model. Example: text "ab" matches mac "00:AB:CD:01:02:03" because both sides
		 * are lowercased. Empty or null text, or a column outside 0-3 such as -1, keeps the row.
		 */
		private boolean filterStr(BasicClass basicClass){
			if (filterStr != null && filterStr.length() > 0){
				switch (column) {
				case 0:
					if (basicClass.deviceName.toLowerCase().contains(filterStr.toLowerCase())){
						// Under showAll any match is kept; otherwise a matching device with black
						// set is kept only when onlyBlack is set, and a matching device without it
						// is kept.
						if (showAll)
							return true;
						if (basicClass.black)
							return onlyBlack;

						return true;
					}
					return false;
				case 1:
					if (basicClass.mac.toLowerCase().contains(filterStr.toLowerCase())){
						if (showAll)
							return true;
						if (basicClass.black)
							return onlyBlack;

						return true;
					}
					return false;	
				case 2:
					if (basicClass.address.toLowerCase().contains(filterStr.toLowerCase())){
						if (showAll)
							return true;
						if (basicClass.black)
							return onlyBlack;

						return true;
					}
					return false;
				case 3:
					if (basicClass.model.toLowerCase().contains(filterStr.toLowerCase())){
						if (showAll)
							return true;
						if (basicClass.black)
							return onlyBlack;

						return true;
					}
					return false;
				default:
					break;
				}

			}
			return true;
		}

	}
	/**
	 * Runs the clicked context-menu action on the selected device, chosen by the item's text.
	 * Delete, Allow and Deny change the stored list through XMLDevice and set success when it
	 * reports one. Lock and Unlock run asynchronously and leave success false.
	 */
	private SelectionListener tableMenuSelectionListener = new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent event) {
			if (tableViewer.getSelection() instanceof StructuredSelection){
				final StructuredSelection structuredSelection = (StructuredSelection) tableViewer.getSelection();
				if (structuredSelection.getFirstElement() instanceof BasicClass){
					final BasicClass basicClass = (BasicClass) structuredSelection.getFirstElement();
					XMLDevice xmlDevice = new XMLDevice();
					if (tableViewer.getInput() instanceof APListTableProvider){
						boolean success = false;
						APListTableProvider tableProvider = (APListTableProvider) tableViewer.getInput();
						// Allow and Deny edit a copy, so xmlDevice.edit receives both the old and
						// the new entry and the shown row is replaced by the copy.
						BasicClass newBasicClass = new BasicClass(basicClass);
						if (event.widget instanceof MenuItem){
							if (((MenuItem) event.widget).getText().equals("Delete")){
								SNMP_Main.logger.log(Level.INFO,String.format("Delete %1$s device.",basicClass.deviceName));
								success = xmlDevice.remove(basicClass);
								if (success){
									if (AMITTools.programType == 1){
										StringBuilder sbProposalFileName = new StringBuilder();
										// Cache file name is the MAC without colons plus
										// ".proposal"; e.g. 00:11:22:33:44:55 gives
										// 001122334455.proposal under ./config/ProposalCache.
										sbProposalFileName.append(basicClass.mac.replace(":", "")).append(".proposal");
										File fProposalCache = new File("./config/ProposalCache", sbProposalFileName.toString());
										// Removing ".\" from the absolute path drops the
										// current-directory segment of a Windows path, e.g.
										// C:\app\.\config becomes C:\app\config.
										fProposalCache = new File(fProposalCache.getAbsolutePath().replace(".\\", ""));
										if (fProposalCache.exists())
											fProposalCache.delete();
									}
									tableProvider.removeElement(basicClass);

									// total is decremented only for a device without black set, in
									// step with Deny, which decrements it when black is set.
									// onlineMAC and the offline call change under
									// lock_onlineAddresss so other holders of that lock see both
									// changes together.
									if (!basicClass.black){
										SNMP_Main.cling_Manager.amitSSDP.total--;
										synchronized (CopyOfAmitSSDP.lock_onlineAddresss ) {
											SNMP_Main.cling_Manager.amitSSDP.onlineMAC.remove(basicClass.mac);
											SNMP_Main.cling_Manager.amitSSDP.offline(basicClass);
										}
									}
								}
							}else if (((MenuItem) event.widget).getText().equals("Allow")){
								SNMP_Main.logger.log(Level.INFO,String.format("Allow %1$s device.",basicClass.deviceName));
								newBasicClass.black = false;
								success = xmlDevice.edit(basicClass, newBasicClass);
								if (success){
									tableProvider.updateItme(newBasicClass, tableProvider.getElementIndex(newBasicClass));
									// Allow increments total, reversing the decrement done by
									// Deny.
									SNMP_Main.cling_Manager.amitSSDP.total++;
									boolean doOnline = false;
									synchronized (CopyOfAmitSSDP.lock_onlineAddresss ) {
										// The device goes online again only if its MAC is still in
										// onlineMAC, and offline otherwise; the scan and the state
										// change both happen under the same lock.
										for (String mac : SNMP_Main.cling_Manager.amitSSDP.onlineMAC){
											if (mac.equals(newBasicClass.mac)){
												doOnline = true;
											}
										}
										if( doOnline ){
											//online
											SNMP_Main.cling_Manager.amitSSDP.online(newBasicClass);
										}else{
											//offline
											SNMP_Main.cling_Manager.amitSSDP.offline(newBasicClass);
										}
									}

								}
							}else if (((MenuItem) event.widget).getText().equals("Deny")){
								// Deny marks the copy black, lowers total and removes the MAC from
								// onlineMAC before marking the device offline under the lock.
								SNMP_Main.logger.log(Level.INFO,String.format("Deny %1$s device.",basicClass.mac));
								newBasicClass.black = true;
								success = xmlDevice.edit(basicClass, newBasicClass);
								if (success){
									tableProvider.updateItme(newBasicClass, tableProvider.getElementIndex(newBasicClass));
									SNMP_Main.cling_Manager.amitSSDP.total--;
									synchronized (CopyOfAmitSSDP.lock_onlineAddresss ) {
										SNMP_Main.cling_Manager.amitSSDP.onlineMAC.remove(newBasicClass.mac);
										SNMP_Main.cling_Manager.amitSSDP.offline(newBasicClass);
									}
								}
							}else if (((MenuItem) event.widget).getText().equals("Lock")){
								SNMP_Main.logger.log(Level.INFO,String.format("Lock %1$s device.",basicClass.mac));
								// Lock is handed to the supervisor with a loading ring; success
								// stays false, so the reset block below is skipped and no failure
								// is printed.
								CustomLoadingRing loading = CustomLoadingRing.CreateLoadingRing(getShell());
								SNMP_Main.supervisor.APLock(getDisplay(), loading, basicClass);
							}else if (((MenuItem) event.widget).getText().equals("Unlock")){
								SNMP_Main.logger.log(Level.INFO,String.format("Unlock %1$s device.",basicClass.mac));
								final Display display = getDisplay();
								final CustomLoadingRing loading = CustomLoadingRing.CreateLoadingRing(getShell());
								// The SNMP set runs on a new thread so the UI thread keeps
								// running; the widget work before and after is queued with
								// display.asyncExec.
								new Thread(new Runnable() {
									public void run() {
										display.asyncExec(new Runnable() {
											public void run() {
												loading.show();
											}
										});
										SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
										try {

											// Writes the string shown to the MACLock OID with its
											// declared type; only when the set returns without an
											// exception is ac_lock cleared on the selected object.
											snmp4j_AMIT.Set(APLock.MACLock.getOID(), "00:00:00:00:00:00", APLock.MACLock.getType());
											SNMP_Main.supervisor.status_CLable("save!", true);
											basicClass.ac_lock = false;

										} catch (Exception e) {
											System.err.println(AMITTools.getCurrentTimeString(true)+String.format("Device(%2$s) %1$s fail!","Unlock",basicClass.address));
											SNMP_Main.supervisor.status_CLable("fail!", true);
										}
										display.asyncExec(new Runnable() {
											public void run() {
												// Refreshing the menu afterwards relabels the item
												// to Lock when ac_lock was cleared, or leaves Unlock
												// after a failure.
												menuUpdateVisible(structuredSelection.getFirstElement());
												loading.stop();
											}
										});
									};
								}).start();
							}
						}
						// Do action if set action success
						if (success){
							// After a successful Delete, Allow or Deny the table returns to the
							// "All" row and selectBasicClass is null, so the tab folder is
							// filtered by "All" and the information tabs receive null with index
							// 0.
							selectBasicClass = null;
							tableViewer.getTable().select(0);
							CompositeContentManager contentManager = null;
							Composite composite = CopyOfCompositeDeviceList.this.getParent();
							// The loop tests each ancestor's parent and keeps overwriting
							// contentManager, so it ends with the outermost
							// CompositeContentManager, unlike the selection listener, which stops
							// at the nearest one.
							while (composite.getParent() != null) {
								if (composite.getParent() instanceof CompositeContentManager) {
									contentManager = (CompositeContentManager) composite.getParent();
								}
								composite = composite.getParent();
							}
							if (contentManager != null){
								if (contentManager.rightAPList instanceof CompositeAccessPoints){
									CompositeAccessPoints accessPoints = (CompositeAccessPoints) contentManager.rightAPList;
									accessPoints.tabAccessPointsFolder.setSelection(0);
									accessPoints.filterTabFolder((selectBasicClass != null ? selectBasicClass : "All"));
									for (CTabItem cTabItem : accessPoints.tabAccessPointsFolder.getItems()) {
										if (cTabItem.getControl() instanceof CopyOfCompositeInformation){
											CopyOfCompositeInformation copyOfCompositeInformation = (CopyOfCompositeInformation) cTabItem.getControl();
											copyOfCompositeInformation.setDeviceInfo(selectBasicClass, 0, false,true);
										}
									}

								}
							}
							// Inform APListObserver.
							SNMPObserverManager.getDefault().informDeviceListUpdated();
						}else{
							// Lock and Unlock are left out because they always reach this branch
							// with success false.
							if (!((MenuItem) event.widget).getText().equals("Lock") && !((MenuItem) event.widget).getText().equals("Unlock"))
								System.err.println(AMITTools.getCurrentTimeString(true)+String.format("Device(%2$s) %1$s fail!",((MenuItem) event.widget).getText(),basicClass.address));
						}
					}

				}
			}
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {

		}
	};

	/**
	 * Handles selection in both modes; the viewer's input type decides which branch runs.
	 */
	public ISelectionChangedListener tableSelectionChangedListener = new ISelectionChangedListener() {	
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			if (((TableViewer) event.getSource()).getInput() instanceof APListTableProvider){
				if (event.getSelection() instanceof StructuredSelection){
					StructuredSelection structuredSelection = (StructuredSelection) event.getSelection();
					// The menu is updated for every selection, including the "All" row, which
					// disables all items.
					menuUpdateVisible(structuredSelection.getFirstElement());

					if (structuredSelection.getFirstElement() instanceof BasicClass){
						// Stored first because the tab updates and the REGET check below read
						// selectBasicClass.
						selectBasicClass = (BasicClass) structuredSelection.getFirstElement();
						SNMP_Main.supervisor.selectProposal(selectBasicClass.mac);
						SNMP_Main.logger.log(Level.INFO,String.format("Select %1$s device in APList.",CopyOfCompositeDeviceList.this.selectBasicClass.deviceName));
						CompositeContentManager contentManager = null;
						Composite composite = CopyOfCompositeDeviceList.this.getParent();
						// Walks up from the parent and stops at the nearest
						// CompositeContentManager; the loop ends at the topmost control without
						// testing it. Without a manager the method returns early and the REGET
						// check is skipped.
						while (composite.getParent() != null) {
							if (composite instanceof CompositeContentManager) {
								contentManager = (CompositeContentManager) composite;
								break;
							}
							composite = composite.getParent();
						}
						if (contentManager == null)
							return;
						if (contentManager.rightAPList instanceof CompositeAccessPoints){
							CompositeAccessPoints accessPoints = (CompositeAccessPoints) contentManager.rightAPList;
							accessPoints.filterTabFolder(structuredSelection.getFirstElement());
							// Keep same tab or updated;
							if (accessPoints.tabAccessPointsFolder.getItem(accessPoints.tabAccessPointsFolder.getSelectionIndex()).getControl() instanceof CompositeDeviceSettings){
								// When a device-settings tab is showing it is updated in place,
								// keeping that tab open; otherwise every information tab receives
								// the device and its position.
								CompositeDeviceSettings deviceSettings = (CompositeDeviceSettings) accessPoints.tabAccessPointsFolder.getItem(accessPoints.tabAccessPointsFolder.getSelectionIndex()).getControl();
								deviceSettings.setDeivceInfo(selectBasicClass);
							}else{
								for (CTabItem cTabItem : accessPoints.tabAccessPointsFolder.getItems()) {
									if (cTabItem.getControl() instanceof CopyOfCompositeInformation){
										CopyOfCompositeInformation copyOfCompositeInformation = (CopyOfCompositeInformation) cTabItem.getControl();
										APListTableProvider tableProvider = (APListTableProvider) ((TableViewer)event.getSource()).getInput();
										Object[] objects = tableProvider.getElements(null);
										// The search starts at 1 because element 0 is the "All"
										// entry; i is the device's position in the provider's
										// array, e.g. the second device gives i = 2.
										for (int i = 1; i < objects.length; i++) {
											if (objects[i].equals(selectBasicClass)){
												copyOfCompositeInformation.setDeviceInfo(selectBasicClass, i,false,true);
											}
										}
									}
								}
							}
						}
						//alert discards change
						if (CompositeAccessPoints.REGET.indexOf(selectBasicClass) != -1){
							// A device in REGET has a pending change notice: OK calls
							// deviceNotifyChange, and any other answer removes the device from
							// REGET so this popup does not repeat for it.
							int returnvalue = SNMP_Main.supervisor.popupBox(getShell(), "Warning","AP config change notify");
							if (returnvalue == SWT.OK){
								SNMP_Main.supervisor.deviceNotifyChange();
							}else{
								int index = -1;
								if ((index = CompositeAccessPoints.REGET.indexOf(selectBasicClass)) != -1){
									CompositeAccessPoints.REGET.remove(index);
								}
							}
						}
					}else{
						// The "All" row or an empty selection clears selectBasicClass before the
						// tabs are reset.
						selectBasicClass = null;
						SNMP_Main.logger.log(Level.INFO,"Select All in APList.");
						CompositeContentManager contentManager = null;
						Composite composite = CopyOfCompositeDeviceList.this.getParent();
						while (composite.getParent() != null) {
							if (composite instanceof CompositeContentManager) {
								contentManager = (CompositeContentManager) composite;
								break;
							}
							composite = composite.getParent();
						}
						if (contentManager == null)
							return;
						if (contentManager.rightAPList instanceof CompositeAccessPoints){
							CompositeAccessPoints accessPoints = (CompositeAccessPoints) contentManager.rightAPList;
							accessPoints.filterTabFolder(structuredSelection.getFirstElement());
							accessPoints.tabAccessPointsFolder.setSelection(0);
							// SWT's setSelection sends no Selection event, so the listeners
							// registered as SelectionAdapter are called by hand with an event
							// naming the newly selected tab.
							Listener[] listeners = accessPoints.tabAccessPointsFolder.getListeners(SWT.Selection);
							for (Listener listener : listeners) {
								if (listener instanceof TypedListener && ((TypedListener) listener).getEventListener() instanceof SelectionAdapter){
									SelectionAdapter selectionAdapter = (SelectionAdapter) ((TypedListener) listener).getEventListener();
									Event tabEvent = new Event();
									tabEvent.item = accessPoints.tabAccessPointsFolder.getSelection();
									tabEvent.widget = accessPoints.tabAccessPointsFolder;
									selectionAdapter.widgetSelected(new SelectionEvent(tabEvent));
								}
							}
							// An information tab that is now showing is reset with no device and
							// index 0.
							if (accessPoints.tabAccessPointsFolder.getItem(accessPoints.tabAccessPointsFolder.getSelectionIndex()).getControl() instanceof CopyOfCompositeInformation){
								CopyOfCompositeInformation copyOfCompositeInformation = (CopyOfCompositeInformation) accessPoints.tabAccessPointsFolder.getItem(accessPoints.tabAccessPointsFolder.getSelectionIndex()).getControl();
								copyOfCompositeInformation.setDeviceInfo(selectBasicClass, 0,false,true);
							}
						}
					}
				}
			}else if( ((TableViewer) event.getSource()).getInput() instanceof ClientTableProvider){
				// Selecting a client narrows the viewer registered in the provider under
				// CompositeUsersInfo's simple name to that client's index; the "All" row passes
				// -1. That viewer must already be registered and carry a
				// CompositeUsersInfo.TableFilter as its first filter.
				StructuredSelection structuredSelection = (StructuredSelection) event.getSelection();
				if (structuredSelection.getFirstElement() instanceof ClientElement){
					ClientElement clientElement = (ClientElement) structuredSelection.getFirstElement();
					ClientTableProvider tableProvider = (ClientTableProvider) ((TableViewer)event.getSource()).getInput();
					CompositeUsersInfo.TableFilter filter = (CompositeUsersInfo.TableFilter) tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName()).getFilters()[0];
					filter.filter(clientElement.getIndex());
				}else{
					ClientTableProvider tableProvider = (ClientTableProvider) ((TableViewer)event.getSource()).getInput();
					CompositeUsersInfo.TableFilter filter = (CompositeUsersInfo.TableFilter) tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName()).getFilters()[0];
					filter.filter(-1);
				}
			}
		}
	};

	/**
	 * Builds the search page for the given button.
	 * @param cButton
	 */
	public void selectionEvent(CustomButtom cButton){
		createSearchPage(this,cButton);
	}
	/**
	 * Keeps at most one of the three toggle buttons on. Passing null switches the current one off
	 * and forgets it. Example: with All on, turning 5G on calls All.toggle() and records 5G;
	 * turning 5G off again leaves none recorded. A value that contradicts the recorded state, such
	 * as an off report from a button that is not recorded, only prints an error.
	 */
	public void toggleCButton(CustomButtom mainTarget,boolean value){
		if (mainTarget == null){
			if (selectedCButton != null && selectedCButton.getToggleValue()){
				selectedCButton.toggle();
			}
			selectedCButton = null;
		}else{
			if ( selectedCButton != null){
				if (mainTarget != selectedCButton){
					if (value){
						selectedCButton.toggle();
						selectedCButton = mainTarget;
					}else{
						System.err.println(AMITTools.getCurrentTimeString(true)+"Error: UI function toggleCButton logical error...");
					}
				}else{
					if (!value)
						selectedCButton = null;
					else
						System.err.println(AMITTools.getCurrentTimeString(true)+"Error: UI function toggleCButton logical error...");
				}
			}else{
				if (value)
					selectedCButton = mainTarget;
				else
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: UI function toggleCButton logical error...");
			}
		}
	}

	@Override
	public void accountListUpdated() {		
	}
	@Override
	public void didLogin(AccountItem account) {
		// A READ_ONLY login collapses the discover button to zero height by setting the offset of
		// its bottom, which is attached to its own top, to 0; any other level restores 30 pixels.
		// layout() applies the changed FormData.
		if (account.getAuthLevel() == AccountItem.READ_ONLY){
			((FormData)discoverCButton.getLayoutData()).bottom.offset = 0;
		}else{
			((FormData)discoverCButton.getLayoutData()).bottom.offset = 30;
		}
		layout();
	}
	@Override
	public void didLogout(AccountItem account) {
	}
	@Override
	public void fontSizeChanged() {
		// Only the table's font follows the new size; the combo and search bar keep the font set
		// when they were built.
		list_Table.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_Content,SWT.NORMAL));
	}
}
