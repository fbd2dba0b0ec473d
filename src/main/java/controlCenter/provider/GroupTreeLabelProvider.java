/*
 * Supplies text, icons, background colours and fonts for a tree viewer of TreeGroup, DevicesGroup
 * and Devices nodes. A group named after an APListGroup constant gets a trust icon, and a device
 * gets a coloured dot for its APStatus. Columns show group names, a device's address in column 0
 * and its device name in column 1. Several methods cast the element to TreeGroupInterface before
 * checking its type, so every node must implement it.
 */
package controlCenter.provider;

import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.model.Devices;
import controlCenter.model.DevicesGroup;
import controlCenter.model.TreeGroup;
import controlCenter.model.TreeGroupInterface;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class GroupTreeLabelProvider extends LabelProvider implements
		 ILabelProvider , ITableLabelProvider , ITableFontProvider ,
		ITableColorProvider
{

	/**
	 * Every icon is fetched through SWTResourceManager once, when the provider is built, and
	 * reused on each call.
	 */
	private final Image trustedIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/trustedicon.png" );
	private final Image knownIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/knownicon.png" );
	private final Image rogueIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/rogueicon.png" );
	
	private final Image aliveIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/circle_green_24.png" );
	private final Image deadIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/circle_grey_24.png" );
	private final Image aliveNoSNMPIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/circle_yellow_24.png" );

	private final Image busyIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/circle_red_24.png" );
	private final Image unusedIcon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/circle_orange_24.png" );
	private final Image unused1Icon = SWTResourceManager.getImage( SNMP_Main.class ,
			"/images/circle_blue_24.png" );

	/**
	 * Owned by this provider; getFont derives bold fonts from it on demand.
	 */
	private FontRegistry registry = new FontRegistry();

	private int totalSize = -1;

	public GroupTreeLabelProvider()
	{

	}

	/**
	 * A DevicesGroup or any other node shows its name and a Devices node shows its address; the
	 * cast comes first, so a node outside TreeGroupInterface throws ClassCastException.
	 */
	public String getText( Object element )
	{
		TreeGroupInterface node = ( TreeGroupInterface ) element;
		if ( element instanceof DevicesGroup )
		{
			return node.getName();
		}
		else if ( element instanceof Devices )
		{
			Devices device = ( Devices ) element;
			return device.getAddress();
		}
		return node.getName();
	}

	/**
	 * valueOf throws IllegalArgumentException when a group name is not an APListGroup constant or
	 * a device status is not an APStatus constant. Trusted, Known and Rogue get their icons;
	 * Online, NoSNMP and Offline get green, yellow and grey; any other value gets null.
	 */
	public Image getImage( Object element )
	{
		if ( element instanceof DevicesGroup )
		{
			DevicesGroup devicesGroup = ( DevicesGroup ) element;
			switch ( APListGroup.valueOf( devicesGroup.getName() ) )
			{
				case Trusted :
					return trustedIcon;
				case Known :
					return knownIcon;
				case Rogue :
					return rogueIcon;
			}
			return null;
		}
		else if ( element instanceof Devices )
		{
			Devices devices = ( Devices ) element;
			switch ( APStatus.valueOf( devices.getStatus() ) )
			{
				case Online :
					return aliveIcon;
				case NoSNMP:
					return aliveNoSNMPIcon;
				case Offline :
					return deadIcon;
			}
			return null;
		}
		return null;
	}

	/**
	 * In columns 0 and 1, a node of none of the three kinds gets null. Column 2 and above show the
	 * node's name for every kind.
	 */
	public String getColumnText( Object element, int columnIndex )
	{
		TreeGroupInterface node = ( TreeGroupInterface ) element;
		switch ( columnIndex )
		{
			case 0 :
				if ( element instanceof TreeGroup )
				{
					return node.getName();
				}
				else if ( element instanceof DevicesGroup )
				{
					return node.getName();
				}
				else if ( element instanceof Devices )
				{
					Devices device = ( Devices ) element;
					return device.getAddress();
				}
				return null;
			case 1:
				if ( element instanceof TreeGroup )
				{
					return node.getName();
				}
				else if ( element instanceof DevicesGroup )
				{
					return node.getName();
				}
				else if ( element instanceof Devices )
				{
					Devices device = ( Devices ) element;
					return device.getDeviceName();
				}
				return null;				
		   default:
			return node.getName();
		}
	}

	/**
	 * The node's own image is returned for every column.
	 */
	public Image getColumnImage( Object element, int columnIndex )
	{
		TreeGroupInterface node = ( TreeGroupInterface ) element;
		switch ( columnIndex )
		{
			case 0 :
				return node.getImage();
		}
		return node.getImage();
	}

	public Color getForeground( Object element, int columnIndex )
	{
		return null;

	}

	/**
	 * TreeGroup, DevicesGroup and Devices each get their own colour from an integer id passed to
	 * SWTResourceManager; any other element keeps the viewer's default.
	 */
	public Color getBackground( Object element, int columnIndex )
	{
		if ( element instanceof TreeGroup )
		{
			 return SWTResourceManager.getColor( 32 );
		}
		else if ( element instanceof DevicesGroup )
		{
			return SWTResourceManager.getColor( 34 );
		}
		else if ( element instanceof Devices )
			return SWTResourceManager.getColor( 33 );
		return null;
	}

	/**
	 * A DevicesGroup is drawn in bold, using the name of the system font's first FontData.
	 * Display.getCurrent() is only non-null on the UI thread, so this must run there; any other
	 * element gets null, the default font.
	 */
	public Font getFont( Object element, int columnIndex )
	{
		if ( element instanceof DevicesGroup )
			return registry.getBold( Display.getCurrent().getSystemFont().getFontData()[ 0 ]
					.getName() );
		return null;
	}
}
