/*
 * Lists map file names in a one-column table, keeps the selected name across refreshes, and offers
 * a Delete context-menu item that removes that map file from disk. The panel registers with
 * MapFileManager on construction and unregisters on dispose. List updates and imports from the
 * manager rebuild the table. Row selections and deletions are passed to the empty
 * informMapTableSelect and informSelectedMapFileDeleted hooks for subclasses.
 */
package controlCenter.composite.custom;

import controlCenter.map.MapFileManager;
import controlCenter.map.MapFileObserver;
import controlCenter.tools.AMITTools;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class CustomLContentMap extends Composite implements MapFileObserver {
	
	private CustomLeftContent mapLeftContent = null;
	/**
	 * Map name without its .map extension; it outlives table rebuilds so the row can be
	 * reselected, and it is cleared after a successful delete.
	 */
	private String selectedFileName = null;

	public CustomLContentMap(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		
		mapLeftContent = new CustomLeftContent(this, SWT.SINGLE) {
			
			@Override
			public String[] fetchColumnHeader() {
				return new String[] {"Map"};
			}
					
			@Override
			public String[] fetchSearchItems() {
				return null;
			}
			@Override
			public Listener fetchSelectionListener() {
				return new Listener() {                    
		            @Override              
		            public void handleEvent(Event event) {
		                TableItem item = TableItem.class.isInstance(event.item)? (TableItem)event.item : null; 
		                String fileName = item.getText(1);
		                // The row index and the column 1 text go to the hook, and the name is kept
		                // for a later Delete.
		                int index = item.getParent().indexOf(item);
		                selectedFileName = fileName;		                
		                informMapTableSelect(index, fileName);
		            }           
		        };  
			}
		};
		
		fetchMapFileData();
		setupMenu();
		
		//add to map file observers
 		MapFileManager.addToMapFileObservers(CustomLContentMap.this);
		
		//setup dispose listener, when the composite was dispose, remove it from map file manager
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				MapFileManager.removeFromMapFileObservers(CustomLContentMap.this);
			}
		});
	}
	
	private void fetchMapFileData() {
		String[] fileList = MapFileManager.getDefault().getMapList();
		String[][] input = new String[fileList.length][1];
		// Stays -1 when no name is selected or the name is absent from the new list, and in that
		// case no row is selected after the rebuild.
		int index = -1;
		if (selectedFileName != null) {
			for (int i = 0; i < fileList.length; i++) {
				input[i] = new String[] {fileList[i]};
				if (selectedFileName.equals(fileList[i])) {
					index = i;
				}
			}
		} else {
			for (int i = 0; i < fileList.length; i++) {
				input[i] = new String[] {fileList[i]};
			}
		}		
		mapLeftContent.updateTableData(input);
		if (index >= 0) {
			mapLeftContent.getDataListTable().select(index);
		}
	}
	
	private void setupMenu() {
		//get table
		Table mapTable = mapLeftContent.getDataListTable();
		Menu tableMenu = new Menu(mapTable);
		mapTable.setMenu(tableMenu);
		
		MenuItem menuItem = new MenuItem(tableMenu, SWT.PUSH);
		menuItem.setText("Delete");
		menuItem.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedFileName != null) {
					// Path is relative to the working directory, built from the stored name plus
					// ".map".
					File mapFile = new File("config/MapFile/" + selectedFileName + ".map");
					if (mapFile.exists()) {
						mapFile.delete();
						selectedFileName = null;
					} else {
						System.out.println(AMITTools.getCurrentTimeString(false) +
								"Warning: unknown map file name " + selectedFileName + ".map");
					}
					// The table is rebuilt and the hook called even when the file was not found,
					// so subclasses hear of every Delete attempt.
					fetchMapFileData();
					informSelectedMapFileDeleted();
				} 
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});				
	}
	
	public void informMapTableSelect(int index, String selectedFileName) {
		
	}
	
	public void informSelectedMapFileDeleted() {
		
	}

	/**
	 * implementation of MapFileObserver
	 */
	@Override
	public void mapFileListUpdated() {
		fetchMapFileData();
	}

	@Override
	public void mapFileImport(String fileName) {
		// Drops the last dot-separated part: "site.v2.map" splits into site, v2 and map, and
		// rejoins as "site.v2"; a name with no dot gives "".
		String[] spiltStrings = fileName.split("\\.");
		selectedFileName = "";
		for (int j = 0; j < spiltStrings.length - 1; j++) {
			if (j != 0) {
				selectedFileName += ".";
			}
			selectedFileName += spiltStrings[j];
		}
		fetchMapFileData();
	}

}
