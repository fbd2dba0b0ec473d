package controlCenter.provider;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Content and label provider for the AP status table. The elements list mirrors the viewer's rows
 * in the same order, and an element's row is its getIndex()-1. Every method that touches the
 * viewer must run on the UI thread.
 */
public class APListStatusTableProvider extends LabelProvider implements
		IStructuredContentProvider, ITableLabelProvider
{
	/**
	 * Column positions.
	 */
	private final int Index = 0;
	private final int Status = 1;
	private final int Channel = 2;
	private final int Upload = 3;
	private final int Download = 4;
	private final int Users = 5;
	private final int CPU = 6;
	private final int Memory = 7;
	private final int WorkTime = 8;

	private final ArrayList<APListStatusElement> elements = new ArrayList<APListStatusElement>();

	private final TableViewer tableViewer;

	public APListStatusTableProvider( TableViewer inTableViewer )
	{
		tableViewer = inTableViewer;
	}

	/**
	 * True once the table is gone; the status query then stops.
	 */
	public boolean isDispose()
	{
		return tableViewer == null || tableViewer.getTable().isDisposed();
	}

	public Object[] getElements( Object inputElement )
	{
		return elements.toArray();
	}

	public void clear()
	{
		elements.clear();
		if ( !isDispose() )
			tableViewer.refresh();
	}

	/**
	 * Null for a row that does not exist.
	 */
	public Object getElement( int row )
	{
		if ( row >= 0 && row < elements.size() )
			return elements.get( row );
		return null;
	}

	public void addElement( APListStatusElement insertItem )
	{
		elements.add( insertItem );
		if ( !isDispose() )
			tableViewer.add( insertItem );
	}

	/**
	 * Puts insertItem at row and redraws it; a row that does not exist is left alone.
	 */
	public void updateItme( APListStatusElement insertItem, int row )
	{
		if ( row >= 0 && row < elements.size() )
		{
			APListStatusElement oldItem = elements.set( row, insertItem );
			if ( isDispose() )
				return;
			if ( oldItem == insertItem )
				tableViewer.update( insertItem, null );
			else
				tableViewer.refresh();
		}
	}

	public String getColumnText( Object element, int columnIndex )
	{
		if ( element instanceof APListStatusElement )
		{
			APListStatusElement item = ( APListStatusElement ) element;
			switch ( columnIndex )
			{
				case Index:
					return String.valueOf( item.getIndex() );
				case Channel:
					return item.getChannel();
				case Upload:
					return item.getUploadTraffic();
				case Download:
					return item.getDownloadTraffic();
				case Users:
					return String.valueOf( item.getOnlineUsers() );
				case CPU:
					return item.getCPU();
				case Memory:
					return item.getMemory();
				case WorkTime:
					return item.getWorkTime();
			}
		}
		return "";
	}

	/**
	 * The status column shows the AP list's light for the same MAC: red for a black-listed AP or a
	 * failed proposal, green when online, grey when offline or not listed, yellow for every other
	 * state.
	 */
	public Image getColumnImage( Object element, int columnIndex )
	{
		if ( element instanceof APListStatusElement && columnIndex == Status )
		{
			APListStatusElement item = ( APListStatusElement ) element;
			if ( item.black )
				return SWTResourceManager.getImage( TableItem.class, "/images/circle_red_24.png" );
			String status = APStatus.Offline.toString();
			APListTableProvider apList = SNMP_Main.supervisor.getAPListTableProvider();
			if ( apList != null )
			{
				for ( Object obj : apList.getElements( null ) )
				{
					if ( obj instanceof BasicClass && ( ( BasicClass ) obj ).mac.equals( item.getMAC() ) )
					{
						status = ( ( BasicClass ) obj ).status;
						break;
					}
				}
			}
			switch ( APStatus.valueOf( status ) )
			{
				case Online:
				case PROPOSAL_Success:
				case Can_config:
					return SWTResourceManager.getImage( TableItem.class, "/images/circle_green_24.png" );
				case PROPOSAL_Fail:
					return SWTResourceManager.getImage( TableItem.class, "/images/circle_red_24.png" );
				case Offline:
					return SWTResourceManager.getImage( TableItem.class, "/images/circle_grey_24.png" );
				default:
					return SWTResourceManager.getImage( TableItem.class, "/images/circle_yellow_24.png" );
			}
		}
		return null;
	}
}
