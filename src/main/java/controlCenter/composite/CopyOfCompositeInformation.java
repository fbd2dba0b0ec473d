package controlCenter.composite;

import zalvoVel.BasicClass;

import controlCenter.action.query.CopyOfSNMPQuery;
import controlCenter.provider.APListStatusElement;
import controlCenter.provider.APListStatusTableProvider;
import controlCenter.provider.APListTableProvider;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * The AP page's Status tab. Its "  Status  " tab is a table with one status row per AP of the AP
 * list (row n = the n-th AP), read by CopyOfSNMPQuery; with one AP selected only that AP's row is
 * shown, and the tabs "Device", "Wi-Fi", "Clients", "Interface" and "System" show that AP's pages,
 * read when their tab is chosen. Each page sits in a ScrolledComposite directly in
 * tabInformationFolder, which is the path CopyOfSNMPQuery walks from the interface page.
 */
public class CopyOfCompositeInformation extends Composite {

	private static final String STATUS_TAB = "  Status  ";
	private static final String DEVICE_TAB = "Device";
	private static final String WIFI_TAB = "Wi-Fi";
	private static final String CLIENTS_TAB = "Clients";
	private static final String INTERFACE_TAB = "Interface";
	private static final String SYSTEM_TAB = "System";

	public CTabFolder tabInformationFolder;

	private TableViewer tableViewer;
	private APListStatusTableProvider tableProvider;
	private TableFilter tableFilter;

	/**
	 * The selected AP (null = All) and its row in the AP list (first AP = 1, All = 0).
	 */
	private BasicClass device = null;
	private int index = 0;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CopyOfCompositeInformation(Composite parent, int style) {
		super(parent, style);

		setLayout(new FormLayout());

		tabInformationFolder = new CTabFolder(this, SWT.BORDER);
		tabInformationFolder.setSimple(false);
		tabInformationFolder.setTabHeight(35);
		tabInformationFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));

		// Vertical gradient from white to gray across the full height.
		tabInformationFolder.setBackground(new Color[] { SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY) }, new int[] { 100 }, true);
		tabInformationFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));

		FormData fd_tabInformationFolder = new FormData();
		fd_tabInformationFolder.top = new FormAttachment(0, 5);
		fd_tabInformationFolder.left = new FormAttachment(0, 5);
		fd_tabInformationFolder.bottom = new FormAttachment(100, -5);
		fd_tabInformationFolder.right = new FormAttachment(100, -5);
		tabInformationFolder.setLayoutData(fd_tabInformationFolder);

		tabInformationFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showPage((CTabItem) e.item);
			}
		});

		CTabItem tbtmStatus = new CTabItem(tabInformationFolder, SWT.NONE);
		tbtmStatus.setText(STATUS_TAB);
		createStatusView(tbtmStatus);

		tabInformationFolder.setSelection(0);

		// The first rows are read once the AP page is built, without waiting for the timer.
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!isDisposed())
					queryStatus();
			}
		});
	}

	private void createStatusView(CTabItem tabItem) {
		int style = SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL;

		Table table = new Table(tabInformationFolder, style);
		table.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		table.setLinesVisible(true); // show grid lines
		table.setHeaderVisible(true); // show column header

		// The order is the column order of APListStatusTableProvider.
		String[] columns = { "Index", "Status", "Channel (2.4G / 5G)", "Upload", "Download", "Users", "CPU", "Memory", "Up Time" };
		int[] widths = { 60, 60, 170, 180, 180, 60, 60, 80, 130 };
		for (int i = 0; i < columns.length; i++) {
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setAlignment(SWT.CENTER);
			tableColumn.setText(columns[i]);
			tableColumn.setWidth(widths[i]);
		}

		tableViewer = new TableViewer(table);
		tableViewer.setColumnProperties(columns);
		tableProvider = new APListStatusTableProvider(tableViewer);
		tableViewer.setContentProvider(tableProvider);
		tableViewer.setLabelProvider(tableProvider);
		tableViewer.setInput(tableProvider);
		tableFilter = new TableFilter();
		tableViewer.addFilter(tableFilter);

		tabItem.setControl(table);
	}

	/**
	 * Shows one AP (or all when device is null) and refreshes the status rows.
	 * @param device the selected AP, null for All
	 * @param index the AP's row in the AP list, first AP = 1; ignored for All
	 * @param clear empties the status rows first, so they are all read again
	 * @param refresh reads the status now, instead of at the next timer refresh
	 */
	public void setDeviceInfo(BasicClass device, int index, boolean clear, boolean refresh) {
		this.device = device;
		this.index = device != null ? index : 0;
		tableFilter.filter(this.index);
		if (clear)
			tableProvider.clear();
		filterTabFolder();
		if (refresh) {
			queryStatus();
			CTabItem tabItem = tabInformationFolder.getSelection();
			if (tabItem != null && !tabItem.getText().equals(STATUS_TAB))
				showPage(tabItem);
		}
	}

	/**
	 * Reads the status rows again (the refresh timer calls this). The selected AP is looked up again
	 * in the AP list, so its row follows when the list changes; when it is gone, All is shown.
	 */
	public void updateDeviceInfo() {
		if (device != null) {
			APListTableProvider apListTableProvider = getAPListTableProvider();
			int row = apListTableProvider != null ? apListTableProvider.getElementIndex(device) : -1;
			if (row > 0)
				index = row;
			else {
				device = null;
				index = 0;
				filterTabFolder();
			}
			tableFilter.filter(index);
		}
		queryStatus();
	}

	/**
	 * With one AP selected only its row is read, once every AP has a row; otherwise every row is
	 * read and the table rebuilt.
	 */
	private void queryStatus() {
		ArrayList<BasicClass> devices = getDevices();
		if (devices == null)
			return;
		int queryIndex = index > 0 && index <= devices.size() && tableProvider.getElements(null).length == devices.size() ? index : 0;
		new CopyOfSNMPQuery(tableProvider, devices, queryIndex);
	}

	/**
	 * The APs of the AP list in its order (row 0, "All", is left out), or null when there is no AP
	 * list.
	 */
	private ArrayList<BasicClass> getDevices() {
		APListTableProvider apListTableProvider = getAPListTableProvider();
		if (apListTableProvider == null)
			return null;
		ArrayList<BasicClass> devices = new ArrayList<BasicClass>();
		for (Object object : apListTableProvider.getElements(null)) {
			if (object instanceof BasicClass)
				devices.add((BasicClass) object);
		}
		return devices;
	}

	private APListTableProvider getAPListTableProvider() {
		Composite parent = this.getParent();
		while (parent != null) {
			if (parent instanceof CompositeContentManager) {
				CopyOfCompositeDeviceList list = ((CompositeContentManager) parent).leftAPList;
				if (list != null && list.tableViewer != null && list.tableViewer.getInput() instanceof APListTableProvider)
					return (APListTableProvider) list.tableViewer.getInput();
				return null;
			}
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * Adds the pages of one AP when an AP is selected, and removes them for All.
	 */
	private void filterTabFolder() {
		if (device != null) {
			if (tabInformationFolder.getItemCount() == 1) {
				for (String title : new String[] { DEVICE_TAB, WIFI_TAB, CLIENTS_TAB, INTERFACE_TAB, SYSTEM_TAB }) {
					CTabItem tabItem = new CTabItem(tabInformationFolder, SWT.NONE);
					tabItem.setText(title);
				}
			}
		} else {
			tabInformationFolder.setSelection(0);
			for (int i = tabInformationFolder.getItemCount() - 1; i > 0; i--) {
				CTabItem tabItem = tabInformationFolder.getItem(i);
				if (tabItem.getControl() != null)
					tabItem.getControl().dispose();
				tabItem.dispose();
			}
		}
	}

	/**
	 * Builds the page of the tab anew for the selected AP and starts reading it.
	 */
	private void showPage(CTabItem tabItem) {
		String title = tabItem.getText();
		if (title.equals(STATUS_TAB) || device == null)
			return;

		if (tabItem.getControl() != null)
			tabItem.getControl().dispose();
		ScrolledComposite container = new ScrolledComposite(tabInformationFolder, SWT.H_SCROLL | SWT.V_SCROLL);
		container.setExpandHorizontal(true);
		container.setExpandVertical(true);

		Composite page;
		if (title.equals(DEVICE_TAB))
			page = new CompositeDeviceInfo(container, SWT.NONE);
		else if (title.equals(WIFI_TAB))
			page = new CompositeDeviceWiFi(container, SWT.NONE);
		else if (title.equals(CLIENTS_TAB))
			page = new CompositeDeviceClient(container, SWT.NONE);
		else if (title.equals(INTERFACE_TAB))
			page = new CompositeSNMPIfQuery(container, SWT.NONE);
		else
			page = new CompositeSNMPInfoQuery(container, SWT.NONE);
		container.setContent(page);
		// Forms scroll as a whole; tables scroll inside themselves.
		if (page instanceof CompositeDeviceInfo || page instanceof CompositeDeviceWiFi || page instanceof CompositeSNMPInfoQuery)
			container.setMinSize(page.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		tabItem.setControl(container);

		if (page instanceof CompositeDeviceInfo)
			new CopyOfSNMPQuery((CompositeDeviceInfo) page, device);
		else if (page instanceof CompositeDeviceWiFi)
			new CopyOfSNMPQuery((CompositeDeviceWiFi) page, device);
		else if (page instanceof CompositeDeviceClient)
			new CopyOfSNMPQuery((CompositeDeviceClient) page, device);
		else if (page instanceof CompositeSNMPIfQuery)
			new CopyOfSNMPQuery((CompositeSNMPIfQuery) page, device);
		else
			new CopyOfSNMPQuery((CompositeSNMPInfoQuery) page, device);
	}

	/**
	 * ALL (0) passes every row; an index of 1 or more keeps only the row of that AP.
	 */
	protected class TableFilter extends ViewerFilter {
		public static final int ALL = 0;
		private int index = ALL;

		public void filter(int index) {
			if (this.index != index) {
				this.index = index;
				// Refresh so the new index is applied at once.
				tableViewer.refresh();
			}
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			if (element instanceof APListStatusElement)
				return index == ALL || index == ((APListStatusElement) element).getIndex();
			return false;
		}
	}
}
