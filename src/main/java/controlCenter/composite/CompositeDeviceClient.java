package controlCenter.composite;

import controlCenter.model.ClientResult;
import controlCenter.model.ClientResultModel;
import controlCenter.tools.AMITTools;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The clients associated with one access point's first wireless interface. CopyOfSNMPQuery binds
 * the model when the last client request is answered; answers to earlier requests may still come
 * in, so the bound model is shown again every second while this page lives and its row count has
 * changed.
 */
public class CompositeDeviceClient extends Composite {

	/**
	 * Column titles and the client entry field each shows (-1: the row number). An entry reads
	 * ClientMAC, TimeTag, MAC, WirelessMode, LastSeen, Signal, SNR, ConnectedTime.
	 */
	private static final String[] COLUMNS = { "No.", "MAC", "Wireless Mode", "Signal Strength", "SNR Info", "Last Seen", "Connected Time" };
	private static final int[] FIELDS = { -1, 2, 3, 5, 6, 4, 7 };

	private TableViewer tableViewer;
	private ClientResultModel clientResultModel = null;
	private int shownCount = -1;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeDeviceClient(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());

		Table table = new Table(this, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		for (int i = 0; i < COLUMNS.length; i++) {
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setAlignment(SWT.CENTER);
			tableColumn.setText(COLUMNS[i]);
			tableColumn.setWidth(i == 0 ? 50 : 130);
		}

		tableViewer = new TableViewer(table);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		tableViewer.setLabelProvider(new ClientLabelProvider());
		// Answers come in any order; rows are shown by client number.
		tableViewer.setComparator(new ViewerComparator() {
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				return Integer.parseInt(((ClientResult) e1).getIndex()) - Integer.parseInt(((ClientResult) e2).getIndex());
			}
		});
	}

	/**
	 * Shows the rows of the model, and keeps showing rows added to it later.
	 */
	public void InitDataBinding(ClientResultModel model) {
		boolean polling = clientResultModel != null;
		clientResultModel = model;
		shownCount = -1;
		showModel();
		if (!polling) {
			getDisplay().timerExec(1000, new Runnable() {
				@Override
				public void run() {
					if (isDisposed())
						return;
					showModel();
					getDisplay().timerExec(1000, this);
				}
			});
		}
	}

	private void showModel() {
		List<ClientResult> rows = clientResultModel.getClientResults();
		if (rows.size() != shownCount) {
			shownCount = rows.size();
			tableViewer.setInput(rows);
		}
	}

	private static class ClientLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public String getColumnText(Object element, int columnIndex) {
			ClientResult clientResult = (ClientResult) element;
			if (FIELDS[columnIndex] >= 0)
				return clientResult.getClientResult(FIELDS[columnIndex]);
			// The result is named by its 0-based client number.
			return String.valueOf(Integer.parseInt(clientResult.getIndex()) + 1);
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}
}
