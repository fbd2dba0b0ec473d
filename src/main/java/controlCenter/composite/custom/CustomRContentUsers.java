/*
 * Builds a bordered tab folder with a single Status tab whose table lists wireless clients, one
 * row per GraphBasicClient showing index, mode, signal, rate and connection time. Callers refresh
 * the rows through either updateUserTable overload, and each overload clears the table first. The
 * instance registers itself with the shared FontChangeListenerManager on construction and
 * unregisters when disposed, and fontSizeChanged applies the content font again to the folder and
 * the table.
 */
package controlCenter.composite.custom;

import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.statistic.GraphBasicClient;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomRContentUsers extends CustomRightContent implements FontChangeListener
{
	private CTabFolder tabFolder = null;
	private Table userDataTable = null;
	
	public CustomRContentUsers(Composite parent, int style) 
	{
		super(parent, style);
		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		// The tab background is a vertical gradient from white to gray, reaching gray at 100
		// percent of the height.
		tabFolder.setBackground(new Color[]
		{
			SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY)}, 
			new int[] {100}, 
			true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		FormData tabFolderFormData = new FormData();
		tabFolderFormData.top = new FormAttachment(0,5);
		tabFolderFormData.left = new FormAttachment(0,5);
		tabFolderFormData.right = new FormAttachment(100,-5);
		tabFolderFormData.bottom = new FormAttachment(100,-5);
		tabFolder.setLayoutData(tabFolderFormData);
		
		// This creates the only tab, so the index 0 selected next is the Status tab.
		createStatusComposite(tabFolder);
		
		tabFolder.setSelection(0);
		
		FontChangeListenerManager.getDefault().addToObserverList(this);
		// Unregistering on dispose stops the manager from calling fontSizeChanged on a disposed
		// widget; e.widget is this composite, hence the cast.
		this.addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e) 
			{
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener)e.widget);
			}
		});
	}
	
	private void createStatusComposite(CTabFolder parent)
	{
		Composite statusComposite = new Composite(parent, SWT.NONE);
		statusComposite.setLayout(new FillLayout());
		
		CTabItem statusTabItem = new CTabItem(parent, SWT.NONE);
		statusTabItem.setText("  Status  ");
		statusTabItem.setControl(statusComposite);
		
		// userDataTable is assigned here, so updateUserTable and fontSizeChanged rely on the
		// constructor having run this method.
		userDataTable = new Table(statusComposite, SWT.HIDE_SELECTION);
		userDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		userDataTable.setHeaderVisible(true);
		userDataTable.setLinesVisible(true);
		
		// Zero width and not resizable, so this first column never shows; the update methods still
		// fill it with the same index as column 1.
		TableColumn invisibleColumn = new TableColumn(userDataTable, SWT.CENTER);
		invisibleColumn.setText("");
		invisibleColumn.setMoveable(false);
		invisibleColumn.setResizable(false);
		invisibleColumn.setWidth(0);
		
		TableColumn indexColumn = new TableColumn(userDataTable, SWT.CENTER);
		indexColumn.setText("Index");
		indexColumn.setMoveable(false);
		indexColumn.setResizable(false);
		indexColumn.setWidth(104);
		
		TableColumn wirelessModeColumn = new TableColumn(userDataTable, SWT.CENTER);
		wirelessModeColumn.setText("Wireless Mode");
		wirelessModeColumn.setMoveable(false);
		wirelessModeColumn.setResizable(false);
		wirelessModeColumn.setWidth(154);
		
		TableColumn singnalColumn = new TableColumn(userDataTable, SWT.CENTER);
		singnalColumn.setText("Signal Strength");
		singnalColumn.setMoveable(false);
		singnalColumn.setResizable(false);
		singnalColumn.setWidth(154);
		
		TableColumn rxtxColumn = new TableColumn(userDataTable, SWT.CENTER);
		rxtxColumn.setText("Rate");
		rxtxColumn.setMoveable(false);
		rxtxColumn.setResizable(false);
		rxtxColumn.setWidth(154);
		
		TableColumn connectionTimeColumn = new TableColumn(userDataTable, SWT.CENTER);
		connectionTimeColumn.setText("Connecting time");
		connectionTimeColumn.setMoveable(false);
		connectionTimeColumn.setResizable(false);
		connectionTimeColumn.setWidth(144);
	}
	
	/**
	 * Replaces every row with one per list entry, numbered from 1 in list order; an empty list
	 * leaves the table empty. Like any SWT widget call, it must run on the display thread.
	 */
	public void updateUserTable(ArrayList<GraphBasicClient> userList)
	{
		userDataTable.removeAll();
		
		for (int i=0;i<userList.size();i++)
		{
			GraphBasicClient user = userList.get(i);
			TableItem tItem = new TableItem(userDataTable, SWT.NONE);
			tItem.setText(0, ""+(i+1));
			tItem.setText(1, ""+(i+1));
			tItem.setText(2, user.mode);
			// The signal is shown with a percent sign appended, so 87 becomes 87%.
			tItem.setText(3, user.signal + "%");
			tItem.setText(4, user.rate);
			tItem.setText(5, user.connectionTime);
		}
	}
	
	/**
	 * Shows just one client; index is zero-based and is displayed plus one, so index 2 appears as
	 * 3.
	 */
	public void updateUserTable(GraphBasicClient singleUser, final int index)
	{
		userDataTable.removeAll();
		
		TableItem tItem = new TableItem(userDataTable, SWT.NONE);
		tItem.setText(0, ""+(index+1));
		tItem.setText(1, ""+(index+1));
		tItem.setText(2, singleUser.mode);
		tItem.setText(3, singleUser.signal + "%");
		tItem.setText(4, singleUser.rate);
		tItem.setText(5, singleUser.connectionTime);
	}
	
	/**
	 * Called by FontChangeListenerManager; it asks AMITTools again for the FontSize_Content font
	 * so the folder and the table pick up the current setting.
	 */
	@Override
	public void fontSizeChanged() 
	{
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		userDataTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
	}
}
