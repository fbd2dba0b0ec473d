package controlCenter.provider;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Content and label provider shared by the client list and the client table. Every viewer is
 * registered under a key, and each added row goes to every registered viewer whose table still
 * exists, so all of them show the same elements in the same order.
 */
public class ClientTableProvider extends LabelProvider implements
		IStructuredContentProvider, ITableLabelProvider
{
	/**
	 * Column positions. Column 3 stays blank.
	 */
	private final int MAC = 0;
	private final int SSID = 1;
	private final int APName = 2;
	private final int Index = 4;
	private final int WirelessMode = 5;
	private final int Signal = 6;
	private final int Rate = 7;
	private final int Upload = 8;
	private final int Download = 9;
	private final int ConnectingTime = 10;

	private final ArrayList<Object> elements = new ArrayList<Object>();
	private final HashMap<String, TableViewer> tableViewers = new HashMap<String, TableViewer>();

	/**
	 * Handed out for a key that has no viewer yet. Its table is already disposed, so callers that
	 * check isDisposed() drop their results instead of failing.
	 */
	private TableViewer fallbackViewer = null;

	/**
	 * The running number given to the next client row; numbers are never reused.
	 */
	private int nextIndex = 1;

	/**
	 * Must run on the UI thread, which builds the fallback viewer.
	 */
	public ClientTableProvider()
	{
		Display display = Display.getCurrent();
		if ( display != null )
		{
			Shell shell = new Shell( display );
			fallbackViewer = new TableViewer( new Table( shell, SWT.NONE ) );
			shell.dispose();
		}
	}

	public void putTableViewer( String key, TableViewer tableViewer )
	{
		synchronized ( tableViewers )
		{
			tableViewers.put( key, tableViewer );
		}
	}

	/**
	 * Never null on a provider built on the UI thread: an unknown key gives a viewer whose table is
	 * disposed.
	 */
	public TableViewer getTableViewer( String key )
	{
		synchronized ( tableViewers )
		{
			TableViewer tableViewer = tableViewers.get( key );
			return tableViewer != null ? tableViewer : fallbackViewer;
		}
	}

	public Object[] getElements( Object inputElement )
	{
		// A fresh array each call, so later list changes do not alter what the viewer already
		// holds.
		Object[] objects = new Object[ elements.size() ];
		elements.toArray( objects );
		return objects;
	}

	/**
	 * Adds a plain row such as "All"; it shows its own text in every column.
	 */
	public void addElement( String insertItem )
	{
		elements.add( insertItem );
		for ( TableViewer tableViewer : liveViewers() )
			tableViewer.add( insertItem );
	}

	/**
	 * Gives the client the next running number, so a row picked in one viewer can be found in the
	 * others by getIndex().
	 */
	public void addElement( ClientElement insertItem )
	{
		insertItem.setIndex( nextIndex++ );
		elements.add( insertItem );
		for ( TableViewer tableViewer : liveViewers() )
			tableViewer.add( insertItem );
	}

	private ArrayList<TableViewer> liveViewers()
	{
		ArrayList<TableViewer> output = new ArrayList<TableViewer>();
		synchronized ( tableViewers )
		{
			for ( TableViewer tableViewer : tableViewers.values() )
			{
				if ( tableViewer.getTable() != null && !tableViewer.getTable().isDisposed() )
					output.add( tableViewer );
			}
		}
		return output;
	}

	public String getColumnText( Object element, int columnIndex )
	{
		if ( element instanceof ClientElement )
		{
			ClientElement client = ( ClientElement ) element;
			switch ( columnIndex )
			{
				case MAC:
					return client.getMAC();
				case SSID:
					return client.getSSID();
				case APName:
					return client.getConnectingAPName();
				case Index:
					return String.valueOf( client.getIndex() );
				case WirelessMode:
					return client.getWirelessMode();
				case Signal:
					return client.getSignalStrength();
				case Rate:
					return client.getRate();
				case Upload:
					return client.getUploadTraffic();
				case Download:
					return client.getDownloadTraffic();
				case ConnectingTime:
					return client.getConnectingTime();
			}
		}
		else if ( element instanceof String )
		{
			return ( String ) element;
		}
		return "";
	}

	public Image getColumnImage( Object element, int columnIndex )
	{
		return null;
	}
}
