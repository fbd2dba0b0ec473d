/*
 * Serves a JFace TableViewer of devices as its content provider, label provider and cell modifier.
 * It keeps its own list of rows, which are BasicClass devices or plain strings. addElement,
 * updateItme and removeElement change that list and the viewer together, so a viewer must be set
 * before they run. Columns 1 to 5 map to a status icon, name, MAC, IP and model; the icon depends
 * on AMITTools.programType, the device status and its black flag. An edit goes through modify,
 * which saves the new name with XMLDevice, refreshes the row and tells the observer manager.
 */
package controlCenter.provider;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.composite.CopyOfCompositeDeviceList;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class APListTableProvider extends LabelProvider implements
         IStructuredContentProvider, ITableLabelProvider, ICellModifier
{
	/**
	 * Column positions compared against the index of a property in the viewer's column properties;
	 * column 0 has no mapping, so it gets "" text and no image.
	 */
	private final int STS = 1;
	private final int Name = 2;
	private final int MAC = 3;
	private final int IP = 4;
	private final int Model = 5;

	/**
	 * The rows in display order; getElements, getElementIndex, updateItme and modify all index
	 * into it, so it must stay in step with the viewer.
	 */
	private ArrayList<Object> elements = new ArrayList<Object>();

	public TableViewer tableViewer;

	/**
	 * Leaves the viewer null, so setTableViewer must be called before any add, update or remove,
	 * which all use it.
	 */
	public APListTableProvider()
	{
		this( null );
	}

	public APListTableProvider(TableViewer inTableViewer )
	{
		tableViewer = inTableViewer;
	}

	public void dispose()
	{
		elements.clear();
		tableViewer = null;
	}

	/**
	 * The supervisor is told about the provider only when the new input is itself an
	 * APListTableProvider; any other input is ignored here.
	 */
	public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
	{
		if ( newInput instanceof APListTableProvider )
			SNMP_Main.supervisor.setAPListTableProvider( ( APListTableProvider ) newInput );
	}

	/**
	 * Returns a fresh array copy of the list each time; inputElement is ignored, so setInput only
	 * triggers a refresh.
	 */
	public Object[] getElements( Object inputElement )
	{
		Object[] objects = new Object[ elements.size() ];
		elements.toArray( objects );
		return objects;
	}

	/**
	 * Matches on mac, skipping string rows, and returns the position of the first match, or -1
	 * when none matches; both macs must be non-null.
	 */
	public int getElementIndex( BasicClass inBasic )
	{
		for ( Object obj : elements )
		{
			if ( obj instanceof BasicClass )
			{
				BasicClass basic = ( BasicClass ) obj;
				if ( basic.mac.equals( inBasic.mac ) )
				{
					return elements.indexOf( obj );
				}
			}
		}
		return -1;
	}

	/**
	 * A non-BasicClass row is cast to String and shows the same text in every column; device rows
	 * give "" for the status column and unmapped indexes.
	 */
	public String getColumnText( Object element, int columnIndex )
	{
		if ( element instanceof BasicClass )
		{
			BasicClass tableElement = ( BasicClass ) element;
			switch ( columnIndex )
			{
				case Name:
					return tableElement.deviceName;
				case MAC:
					return tableElement.mac;
				case IP:
					return tableElement.address;
				case Model:
					return tableElement.model;
			}
		}
		else
		{
			return ( String ) element;
		}
		return "";
	}

	/**
	 * The status icon goes in column STS only when programType is 0 or 2, and in the Name column
	 * only when it is 1; in any other case the result is null. A black device always gets the red
	 * icon, whatever its status.
	 */
	public Image getColumnImage( Object element, int columnIndex )
	{
		if ( element instanceof BasicClass )
		{
			BasicClass tableElement = ( BasicClass ) element;
			switch ( columnIndex )
			{
				case STS:
					if ( AMITTools.programType != 0 && AMITTools.programType != 2 )
						break;
					if ( !tableElement.black )
					{
						// The message is logged each time the viewer asks for the image, not only
						// when the status changes; the format puts the status first, in brackets,
						// and the mac after it.
						SNMP_Main.supervisor.Log( false ,
								AMITTools.getCurrentTimeString( false ) + String.format( "Device status change = (%2$s)%1$s" , tableElement.mac , tableElement.status , tableElement.ac_lock ) );
								
						// valueOf throws IllegalArgumentException if status is not an APStatus
						// constant name. Online, PROPOSAL_Success and Can_config map to green,
						// Offline to grey, PROPOSAL_Fail to red, and Changing, AMITRetry and
						// anything else to yellow.
						switch ( APStatus.valueOf( tableElement.status ) )
						{
							case Online:
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_green_24.png" );
							case Offline :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_grey_24.png" );
							case Changing :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_yellow_24.png" );
							case AMITRetry :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_yellow_24.png" );
							case PROPOSAL_Success :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_green_24.png" );
							case PROPOSAL_Fail :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_red_24.png" );
							case Can_config :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_green_24.png" );
							default :
								return SWTResourceManager.getImage( TableItem.class ,
										"/images/circle_yellow_24.png" );
						}
					}
					else
					{
						return SWTResourceManager.getImage( TableItem.class , "/images/circle_red_24.png" );
					}
				case Name:
					// in program type 1 the status icon is shown in the name column
					if ( AMITTools.programType == 1 )
					{
						if ( !tableElement.black )
						{
							SNMP_Main.supervisor.Log( false , AMITTools
									.getCurrentTimeString( false )
									+ String.format( "Device status change = (%2$s)%1$s" , tableElement.mac , tableElement.status ) );
							switch ( APStatus.valueOf( tableElement.status ) )
							{
								case Online :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_green_24.png" );
								case Offline :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_grey_24.png" );
								case Changing :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_yellow_24.png" );
								case AMITRetry :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_yellow_24.png" );
								case PROPOSAL_Success :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_green_24.png" );
								case PROPOSAL_Fail :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_red_24.png" );
								case Can_config :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_green_24.png" );
								default :
									return SWTResourceManager.getImage( TableItem.class ,
											"/images/circle_yellow_24.png" );
							}
						}
						else
						{
							return SWTResourceManager.getImage( TableItem.class , "/images/circle_red_24.png" );
						}
					}
			}
		}
		return null;
	}

	public void setTableViewer( TableViewer inTableViewer )
	{
		tableViewer = inTableViewer;
	}

	// do not add items whose mac is already listed, or, with an empty mac, whose address is
	public void addElement( BasicClass insertItem )
	{
		for ( Object obj : elements )
		{
			if ( obj instanceof BasicClass )
			{
				BasicClass basic = ( BasicClass ) obj;
				if ( basic.mac.equals( insertItem.mac ) )
				{
					if ( insertItem.mac.length() == 0 )
					{
						if ( basic.address.equals( insertItem.address ) )
						{
							return;
						}
						continue;
					}
					return;
				}
			}
		}
		// The list and the viewer are appended together so that row positions in both stay equal.
		elements.add( insertItem );
		tableViewer.add( insertItem );
	}

	public void addElement( String insertItem )
	{
		// Unlike the device overload, strings are appended with no duplicate check.
		elements.add( insertItem );
		tableViewer.add( insertItem );
	}

	public boolean updateItme( BasicClass insertItem , int indext )
	{
		// An index out of range returns false. A string row at a valid index fails the cast with
		// ClassCastException.
		if ( indext >= 0 && elements.size() > indext )
		{
			BasicClass oleElement = ( BasicClass ) elements.get( indext );
			// Any row with an empty mac is always refreshed, and so is one whose status, version,
			// address or name differs; ^ on booleans is true only when the two flags differ.
			if ( oleElement.mac.length() == 0 ||
					!oleElement.status.equals( insertItem.status ) ||
					!oleElement.availableVersion.equals( insertItem.availableVersion ) ||
					!oleElement.address.equals( insertItem.address ) ||
					!oleElement.deviceName.equals( insertItem.deviceName ) || 
					oleElement.black ^ insertItem.black ||
					oleElement.ac_lock ^ insertItem.ac_lock
				)
			{
				oleElement.status = insertItem.status;
				oleElement.availableVersion = insertItem.availableVersion;
				oleElement.address = insertItem.address;
				oleElement.deviceName = insertItem.deviceName;
				// mac and model are taken from the new data only while the listed row has none, so
				// a known mac is never overwritten.
				if ( oleElement.mac.length() == 0 )
				{
					oleElement.mac = insertItem.mac;
					oleElement.model = insertItem.model;
				}
				oleElement.black = insertItem.black;
				oleElement.ac_lock = insertItem.ac_lock;
				tableViewer.getTable().getSelectionIndex();
				// Assumes the table sits directly in a CopyOfCompositeDeviceList; any other parent
				// makes this cast throw.
				CopyOfCompositeDeviceList copyOfCompositeDeviceList = ( CopyOfCompositeDeviceList )tableViewer.getTable().getParent();
				// keep the selection listener from firing during the update
				tableViewer.removeSelectionChangedListener( copyOfCompositeDeviceList.tableSelectionChangedListener );
				// A null property list makes the viewer refresh every column of this row's labels.
				tableViewer.update( oleElement , null );
				tableViewer.addSelectionChangedListener(  copyOfCompositeDeviceList.tableSelectionChangedListener );
				return true;
			}
		}
		return false;
	}

	public void removeElement( BasicClass deleteItem )
	{
		// Removes the first row equal to deleteItem from both the list and the viewer.
		elements.remove( deleteItem );
		tableViewer.remove( deleteItem );
	}

	/**
	 * Returns false for every property, matched or not, so cells cannot be edited through this
	 * provider.
	 */
	public boolean canModify( Object element, String property )
	{
		Object[] columnProperty = tableViewer.getColumnProperties();
		for ( int i = 0; i < columnProperty.length; ++i )
		{
			if ( ( ( String ) columnProperty[ i ] ).equals( property ) )
			{
				switch ( i )
				{
					case Name :
					case MAC:
					case IP :
					case Model :
					case STS:
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Only the Name column yields a value: the device name, or the string itself for a string row.
	 * Any other element falls through the later empty cases to null.
	 */
	public Object getValue( Object element, String property )
	{
		Object[] columnProperty = tableViewer.getColumnProperties();
		for ( int i = 0; i < columnProperty.length; ++i )
		{
			if ( ( ( String ) columnProperty[ i ] ).equals( property ) )
			{
				switch ( i )
				{
					case Name :
						if ( element instanceof BasicClass )
						{
							return ( ( BasicClass ) element ).deviceName;
						}
						else if ( element instanceof String )
						{
							return ( String ) element;
						}
					case MAC:
					case IP :
					case Model :
					case STS:
				}
				return null;
			}
		}
		return null;
	}

	public void modify( Object element, String property, Object value )
	{
		// The element is cast to TableItem and its data is read from there; a device row is edited
		// on a copy, newBucket, while oldBucket stays as it was for XMLDevice.edit.
		TableItem item = ( TableItem ) element;

		if ( item.getData() instanceof BasicClass )
		{
			XMLDevice xmlDevice = new XMLDevice();
			BasicClass oldBucket = ( BasicClass ) item.getData();
			BasicClass newBucket = new BasicClass( ( BasicClass ) item.getData() );
			Object[] columnProperty = tableViewer.getColumnProperties();
			for ( int i = 0; i < columnProperty.length; ++i )
			{
				if ( ( ( String ) columnProperty[ i ] ).equals( property ) )
				{
					switch ( i )
					{
						case Name :
							newBucket.deviceName = ( String ) value;
							break;
						case MAC:
						case IP :
						case Model :
						case STS:
					}
				}
			}

			xmlDevice.edit( oldBucket , newBucket );

			// The listed row is found by equals against the item's data; updateItme then copies
			// the new name into it, and setInput with the same input reloads all rows from the
			// list.
			for ( int i = 0; i < elements.size(); ++i )
			{
				if ( elements.get( i ).equals( item.getData() ) )
				{
					updateItme( newBucket , i );
					tableViewer.setInput( tableViewer.getInput() );
					break;
				}
			}

			// Observers get newBucket even when no listed row matched.
			SNMPObserverManager.getDefault().informDeviceValueChanged( newBucket );
		}
	}

	/**
	 * Shared by saveScrollPosition and moveScrollPosition; after a restore both go back to 0, so a
	 * second restore with no save between moves to the top.
	 */
	private int scrollVerticalPosition = 0;
	private int topIndex = 0;
	public void saveScrollPosition()
	{	
		scrollVerticalPosition = tableViewer.getTable().getVerticalBar().getSelection();
		topIndex = tableViewer.getTable().getTopIndex();
		System.err.println(String.format("Nick() = scroll:%1$s , top:%2$s",  scrollVerticalPosition , topIndex ));
	}
	
	/**
	 * Sets both the scrollbar selection and the table's top row, using the values from the last
	 * save.
	 */
	public void moveScrollPosition()
	{
		tableViewer.getTable().getVerticalBar().setSelection(scrollVerticalPosition);
		tableViewer.getTable().setTopIndex(topIndex );
		scrollVerticalPosition=0;
		topIndex = 0;
	}
}
