package controlCenter.composite;

import controlCenter.model.InterfaceResult;
import controlCenter.model.InterfaceResultModel;
import controlCenter.tools.AMITTools;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The interface table (IF-MIB ifTable) of one access point. CopyOfSNMPQuery binds the model once
 * the interface indices are known and keeps filling its columns afterwards, so the bound model is
 * shown again every second while this page lives and its content has changed.
 */
public class CompositeSNMPIfQuery extends Composite {

	/**
	 * Titles of the ifTable columns 1 to 22, in column order.
	 */
	private static final String[] COLUMNS = { "Index", "Description", "Type", "MTU", "Speed",
			"Physical Address", "Admin Status", "Oper Status", "Last Change", "In Octets",
			"In Ucast Pkts", "In NUcast Pkts", "In Discards", "In Errors", "In Unknown Protos",
			"Out Octets", "Out Ucast Pkts", "Out NUcast Pkts", "Out Discards", "Out Errors",
			"Out QLen", "Specific" };

	private TableViewer tableViewer;
	private InterfaceResultModel interfaceResultModel = null;
	private String shownContent = null;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeSNMPIfQuery(Composite parent, int style) {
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
			tableColumn.setWidth(i == 0 ? 60 : 110);
		}

		tableViewer = new TableViewer(table);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		tableViewer.setLabelProvider(new InterfaceLabelProvider());
	}

	/**
	 * Shows the rows of the model, and keeps showing its later changes.
	 */
	public void InitDataBinding(InterfaceResultModel model) {
		boolean polling = interfaceResultModel != null;
		interfaceResultModel = model;
		shownContent = null;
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
		List<InterfaceResult> rows = interfaceResultModel.getInterfaceResults();
		StringBuilder content = new StringBuilder();
		for (InterfaceResult row : rows) {
			for (int column = 1; column <= COLUMNS.length; column++)
				content.append(row.getInterfaceResult(column)).append('\t');
			content.append('\n');
		}
		if (!content.toString().equals(shownContent)) {
			shownContent = content.toString();
			tableViewer.setInput(rows);
		}
	}

	private static class InterfaceLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public String getColumnText(Object element, int columnIndex) {
			return ((InterfaceResult) element).getInterfaceResult(columnIndex + 1);
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}
}
