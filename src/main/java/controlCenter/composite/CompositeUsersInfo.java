/*
 * Shows connected wireless clients in a single "Status" tab whose table is backed by the
 * ClientTableProvider that feeds the device list elsewhere in the window. createInfoView builds
 * the columns, then walks up the widget parents to a CompositeContentManager. It borrows that
 * manager's leftAPList viewer input as the content and label provider and registers this viewer
 * with it. A TableFilter narrows the rows to one client index or shows all of them.
 */
package controlCenter.composite;

import controlCenter.provider.ClientElement;
import controlCenter.provider.ClientTableProvider;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeUsersInfo extends Composite{
	private CTabFolder tabFolder;
	/**
	 * Text of the selected tab, kept current by the selection listener and set once the first tab
	 * exists.
	 */
	private String tab = "";

	private TableViewer tableViewer;
	
	public CompositeUsersInfo(Composite parent ,int style){
		super(parent,style);
		
		setLayout(new FormLayout());
		
		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		
		tabFolder.setBackground(new Color[] { SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY) }, new int[] { 100 }, true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		
		FormData fd_tabSettingsFolder = new FormData();
		fd_tabSettingsFolder.top = new FormAttachment(0, 5);
		fd_tabSettingsFolder.left = new FormAttachment(0, 5);
		fd_tabSettingsFolder.bottom = new FormAttachment(100, -5);
		fd_tabSettingsFolder.right = new FormAttachment(100, -5);
		tabFolder.setLayoutData(fd_tabSettingsFolder);

		tabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				CTabItem tabItem = (CTabItem) e.item;

				if (!tab.equals(tabItem.getText())) {
					tab = tabItem.getText();
				}

			}
		});
	
		CTabItem tbtmGeneralSettings = new CTabItem(tabFolder, SWT.NONE);
		tbtmGeneralSettings.setText("  Status  ");
		createInfoView(tbtmGeneralSettings);
		
		// Selecting index 0 right after adding the only tab makes getSelectionIndex return 0, so
		// reading the tab text cannot use an index of -1.
		tabFolder.setSelection(0);
		tab = tabFolder.getItem(tabFolder.getSelectionIndex()).getText();
	}

	private void createInfoView(CTabItem tabItem){
		int style = SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL;
		
			Table table = new Table(tabFolder, style);
			table.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			table.setLinesVisible(true); // show grid lines
			table.setHeaderVisible(true); // show column header
			table.addListener(SWT.Selection, new Listener() {
				@Override
				public void handleEvent(final Event event) {
				}
			});

			// A column's position is its list position; indexOf relies on every name being
			// distinct.
			ArrayList<String> columns = new ArrayList<String>();
			{
				columns.add("");
				columns.add("MAC");
				columns.add("SSID");
				columns.add("Connecting AP Name");
				columns.add("Index");
				columns.add("Wireless Mode");
				columns.add("Signal Strength");
				columns.add("Rx / Tx Rate");
				columns.add("Upload Traffic");
				columns.add("Download Traffic");
				columns.add("Connecting time");
			}

			for (String columnName : columns) {
				TableColumn tableColumn = new TableColumn(table, SWT.NONE, columns.indexOf(columnName));
				tableColumn.setAlignment(SWT.CENTER);
				
				tableColumn.setText(columnName);
			
				int i = columns.indexOf(columnName);
				// The first four columns are locked against resizing and moving and get no width
				// here. The switch sets widths for the other columns by table position: for
				// example, "Index" at position 4 gets 60 and "Connecting time" at 10 gets 100.
				if (i == 0 || i == 1 || i == 2 || i == 3) {
					tableColumn.setResizable(false);
					tableColumn.setMoveable(false);
				} else {
					switch (table.indexOf(tableColumn)) {
					case 0:
						tableColumn.setWidth(0);
						break;
					case 1:
						tableColumn.setWidth(0);
						break;
					case 2:
						tableColumn.setWidth(0);	
						break;
					case 3:
						tableColumn.setWidth(0);
						break;
					case 4:
						tableColumn.setWidth(60);
						break;
					case 5:
						tableColumn.setWidth(110);
						break;
					case 6:
						tableColumn.setWidth(110);
						break;
					case 7:
						tableColumn.setWidth(110);
						break;
					case 8:
						tableColumn.setWidth(110);
						break;
					case 9:
						tableColumn.setWidth(110);
						break;
					case 10:
						tableColumn.setWidth(100);
						break;
					default:
						tableColumn.setWidth(0);
						break;
					}
				}
			}

			tableViewer = new TableViewer(table);
			tableViewer.setColumnProperties(columns.toArray(new String[columns.size()]));
			ClientTableProvider tableProvider = null;
			
			//Find AP view and get the provider
			{
				Composite parent = this.getParent();
				// The loop stops at the top-level widget, whose parent is null, without testing
				// it; if no CompositeContentManager is found, tableProvider stays null.
				while (parent.getParent() != null) {
					if (parent instanceof CompositeContentManager) {
						CompositeContentManager manager = (CompositeContentManager) parent;
						CopyOfCompositeDeviceList list = manager.leftAPList;
						// The cast requires the device list's input to be a ClientTableProvider.
						tableProvider = (ClientTableProvider) list.tableViewer.getInput(); // need cast to the final provider type
						
						// The viewer is registered under this class's simple name.
						tableProvider.putTableViewer(CompositeUsersInfo.class.getSimpleName(), tableViewer);
						break;
					}
					parent = parent.getParent();
				}
			}
			
			// Without a provider the viewer gets no content, and the table shows only its headers.
			if (tableProvider != null) {
				tableViewer.setContentProvider(tableProvider);
				tableViewer.setLabelProvider(tableProvider);
				tableViewer.setInput(tableProvider);	
				tableViewer.addFilter(new TableFilter());
			}
		
		
		tabItem.setControl(table);
	}
	
	protected class TableFilter extends ViewerFilter {
		public TableFilter(){
			
		}
		
		public static final int ALL = -1;
		/**
		 * ALL (-1), or any other negative value, lets every client through.
		 */
		private int index = ALL;

		/**
		 * A new index takes effect at once because the viewer is refreshed.
		 */
		public void filter(int index) {
			this.index = index;
			tableViewer.refresh();
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			if (element instanceof ClientElement) {
				if (index >= 0) {
					ClientElement client = (ClientElement) element;
					if (index == client.getIndex())
						return true;
				} else
					return true;
			} 
			return false;
		}
	}

}
