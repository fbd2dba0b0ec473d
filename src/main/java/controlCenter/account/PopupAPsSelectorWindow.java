/*
 * Shows a modal picker that lists every AP from the shared GraphDataManager list, one checkbox row
 * per AP, and passes the ticked ones to an APsSelectorListener. Both methods build the same
 * dialog: a FormLayout shell centered on its parent, a six-column table, and a Send button below
 * the table. The second method also disables rows whose model differs from the one derived from a
 * ROMID. Checkbox i always belongs to list entry i, and on Send the list is fetched again and read
 * by that same index. The listener is called once, only when at least one box is ticked, and then
 * the dialog closes.
 */
package controlCenter.account;

import zalvoVel.BasicClass;

import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Holds no state. Each call builds its own dialog, and the widgets and the checkbox list live only
 * in that call's closures.
 */
public class PopupAPsSelectorWindow {
	/**
	 * Returns as soon as the dialog is opened and runs no event loop, so the caller gets the
	 * selection later through apsSelection, not as a return value. A null title falls back to a
	 * default caption. A null parent or listener only logs to stderr and shows nothing.
	 */
	public static void Popup(Shell parent, String title, APsSelectorListener apsSelectorListener) {
		if( parent==null || apsSelectorListener==null ) {
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
			return;
		}
		
		final Shell popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        popWinsow.setLayout(new FormLayout());
        popWinsow.setText( (title!=null)? title:"Default title" );
        popWinsow.setSize(415, 480);
        // Centering example: with the parent at x = 100 and 1015 wide, x = 100 + (1015 - 415) / 2
        // = 400. The same math sets y from the heights.
        popWinsow.setLocation(parent.getLocation().x+(parent.getSize().x-popWinsow.getSize().x)/2, parent.getLocation().y+(parent.getSize().y-popWinsow.getSize().y)/2); //seting the position of the window in the center
        
        final Table apsTable = new Table(popWinsow, SWT.BORDER | SWT.HIDE_SELECTION);
        apsTable.setHeaderVisible(true);
        apsTable.setLinesVisible(true);
        apsTable.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
        FormData temp01 = new FormData();
		temp01.top = new FormAttachment(0, 5);
		temp01.left = new FormAttachment(0, 5);
		temp01.right = new FormAttachment(100, -5);
		// The table ends at 90% of the shell height and leaves the bottom strip for the Send
		// button, which attaches to the table's bottom edge.
		temp01.bottom = new FormAttachment(90);
		apsTable.setLayoutData(temp01);
		
		// Column order matters: rows fill cells 0 and 2 to 5 by position, and the checkbox editor
		// is pinned to column 1.
		final TableColumn statusColumn = new TableColumn(apsTable, SWT.CENTER);// 0 (an invisible column that used for storing the row index)
        ((TableColumn) statusColumn).setText("");
        ((TableColumn) statusColumn).setWidth(0);
        ((TableColumn) statusColumn).setResizable(false);
        ((TableColumn) statusColumn).setMoveable(false);
        // The width of 25 is only a starting value; each row overwrites it with the packed
        // checkbox width.
        TableColumn checkBoxColumn = new TableColumn(apsTable, SWT.CENTER);// 1
        ((TableColumn) checkBoxColumn).setText("");
        ((TableColumn) checkBoxColumn).setWidth(25);
        ((TableColumn) checkBoxColumn).setResizable(false);
        ((TableColumn) checkBoxColumn).setMoveable(false);
        // Each row fills Status, but the column starts at zero width, so it stays hidden unless
        // someone widens it after the unlock below.
        TableColumn statusColumn1 = new TableColumn(apsTable, SWT.CENTER);// 2
        ((TableColumn) statusColumn1).setText("Status");
        ((TableColumn) statusColumn1).setWidth(0);
        ((TableColumn) statusColumn1).setResizable(false);
        ((TableColumn) statusColumn1).setMoveable(false);
		TableColumn nameColumn = new TableColumn(apsTable, SWT.CENTER);// 3
		((TableColumn) nameColumn).setText( (AMITTools.programType==0)? "AP Name":"Name" );
		((TableColumn) nameColumn).setWidth(130);
		((TableColumn) nameColumn).setResizable(false);
		((TableColumn) nameColumn).setMoveable(false);
		TableColumn macColumn = new TableColumn(apsTable, SWT.CENTER);// 4
		((TableColumn) macColumn).setText( (AMITTools.programType==0)? "MAC Address":"MAC" );
		((TableColumn) macColumn).setWidth(130);
		((TableColumn) macColumn).setResizable(false);
		((TableColumn) macColumn).setMoveable(false);
		TableColumn modelColumn = new TableColumn(apsTable, SWT.CENTER);// 5 model
        ((TableColumn) modelColumn).setText("Model");
        ((TableColumn) modelColumn).setWidth(120);
        ((TableColumn) modelColumn).setResizable(false);
        ((TableColumn) modelColumn).setMoveable(false);
        // A middle-button (button 2) double-click anywhere on the table only makes the hidden
        // Status column resizable; no other mouse event is handled here.
        apsTable.addMouseListener(new MouseListener() {  // allow resize the column
			@Override
			public void mouseUp(MouseEvent e) {
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				if( e.button == 2 ) {
					statusColumn1.setResizable(true);
				}
			}
		});
        // The list is read once here to build the rows. The Send handler reads it again and maps
        // checkbox i to entry i, so the pairing holds only while that list keeps the same order
        // and length.
        final ArrayList<GraphBasicClass> apsList=GraphDataManager.getDefault().getAPsList();
        final ArrayList<Button> checkBoxList=new ArrayList<Button>();
		for( int index=0 ; index<apsList.size() ; index++ ){
			final TableItem tableItem=new TableItem(apsTable, SWT.NONE);
			// Column 0 gets the row number, for example "3" for the fourth AP, in a column of zero
			// width.
			tableItem.setText(index+"");
			tableItem.setText(2, "Ready");
			tableItem.setText(3, apsList.get(index).deviceName);
			tableItem.setText(4, apsList.get(index).mac);
			tableItem.setText(5, apsList.get(index).model);
			final Button checkButton=new Button(apsTable, SWT.CHECK);
			checkButton.setText("");
			checkBoxList.add(checkButton);
			checkButton.pack();
			// Busy is tested before Offline, so an AP that is changing and also not alive shows
			// Busy. A disabled checkbox can't be ticked, so its AP never reaches the output.
			if( apsList.get(index).isChangeing() ) {
				tableItem.setText(2,"Busy");
				checkButton.setEnabled(false);
			} else if( !apsList.get(index).isAlive() ){
				tableItem.setText(2,"Offline");
				checkButton.setEnabled(false);
			}
			// Column 1 is set to the packed checkbox width on every row, so its final width comes
			// from the last row's button.
			checkBoxColumn.setWidth( checkButton.getSize().x );
			// One TableEditor per row keeps that row's checkbox laid over cell 1, centered, at
			// least as wide as the packed button.
			TableEditor editor = new TableEditor(apsTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(checkButton, tableItem, 1);
		}
        		
        final Button sendButton = new Button(popWinsow, SWT.PUSH);
        sendButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
        sendButton.setText("Send");
        FormData btnOKData = new FormData();
        btnOKData.top = new FormAttachment(apsTable, 5);
        btnOKData.left = new FormAttachment(0, 5);
        btnOKData.right = new FormAttachment(100, -5);
        btnOKData.bottom = new FormAttachment(100, -5);
        sendButton.setLayoutData(btnOKData);
        sendButton.addMouseListener(new MouseListener(){
			@Override
			public void mouseUp(MouseEvent e) {
					// mouseUp fires even when the press began elsewhere or the pointer was dragged
					// off. The release point, in button-local coordinates, is therefore checked
					// against (0, 0, width, height), and a release at x = -3 is ignored.
					Button tempButton = (Button) e.widget;
		            Rectangle tempBound = new Rectangle(0, 0, tempButton.getBounds().width, tempButton.getBounds().height);
		            if( tempBound.contains(e.x, e.y) ){
		            	// If no box is ticked, the click does nothing and the dialog stays open.
		            	boolean isSelected=false;
		            	for( int i=0 ; i<checkBoxList.size() ; i++ ) {
		            		if( checkBoxList.get(i).getSelection() ) {
		            			isSelected=true;
		            			break;
		            		}
		            	}
		            	if(isSelected) {
		            		// Wraps each ticked AP in a new BasicClass, in table order. With rows
		            		// 0 and 2 ticked, the output holds entries 0 and 2 of the list.
		            		ArrayList< BasicClass > output=new ArrayList<BasicClass>();
		            		ArrayList<GraphBasicClass> aps=GraphDataManager.getDefault().getAPsList();   
	                        for(int i=0;i< checkBoxList.size();i++){
	                        		if(checkBoxList.get(i).getSelection() ){            
	                        			   output.add(new BasicClass(aps.get(i)));
	                        		}	
	                        }
	                        // The listener runs before close, while the dialog's widgets still
	                        // exist.
	                        apsSelectorListener.apsSelection(output);
		            		popWinsow.close();
		            	}
		            }
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
         });
        
        popWinsow.open();	
	}

	//select AP that same model
	public static void PopupAndCheckROMID(Shell parent, String title, APsSelectorListener apsSelectorListener, String romid_Condition) {
		// Builds the same dialog as Popup but also disables every row whose model does not match
		// the one AMITTools derives from romid_Condition. The null checks, centering, columns and
		// Send handling work exactly as in Popup.
		if( parent==null || apsSelectorListener==null ) {
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
			return;
		}
		
		final Shell popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        popWinsow.setLayout(new FormLayout());
        popWinsow.setText( (title!=null)? title:"Default title" );
        popWinsow.setSize(415, 480);
        popWinsow.setLocation(parent.getLocation().x+(parent.getSize().x-popWinsow.getSize().x)/2, parent.getLocation().y+(parent.getSize().y-popWinsow.getSize().y)/2); //seting the position of the window in the center
        
        final Table apsTable = new Table(popWinsow, SWT.BORDER | SWT.HIDE_SELECTION);
        apsTable.setHeaderVisible(true);
        apsTable.setLinesVisible(true);
        apsTable.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
        FormData temp01 = new FormData();
		temp01.top = new FormAttachment(0, 5);
		temp01.left = new FormAttachment(0, 5);
		temp01.right = new FormAttachment(100, -5);
		temp01.bottom = new FormAttachment(90);
		apsTable.setLayoutData(temp01);
		
		final TableColumn statusColumn = new TableColumn(apsTable, SWT.CENTER);// 0 (an invisible column that used for storing the row index)
        ((TableColumn) statusColumn).setText("");
        ((TableColumn) statusColumn).setWidth(0);
        ((TableColumn) statusColumn).setResizable(false);
        ((TableColumn) statusColumn).setMoveable(false);
        TableColumn checkBoxColumn = new TableColumn(apsTable, SWT.CENTER);// 1
        ((TableColumn) checkBoxColumn).setText("");
        ((TableColumn) checkBoxColumn).setWidth(25);
        ((TableColumn) checkBoxColumn).setResizable(false);
        ((TableColumn) checkBoxColumn).setMoveable(false);
        TableColumn statusColumn1 = new TableColumn(apsTable, SWT.CENTER);// 2
        ((TableColumn) statusColumn1).setText("Status");
        ((TableColumn) statusColumn1).setWidth(0);
        ((TableColumn) statusColumn1).setResizable(false);
        ((TableColumn) statusColumn1).setMoveable(false);
		TableColumn nameColumn = new TableColumn(apsTable, SWT.CENTER);// 3
		((TableColumn) nameColumn).setText( (AMITTools.programType==0)? "AP Name":"Name" );
		((TableColumn) nameColumn).setWidth(130);
		((TableColumn) nameColumn).setResizable(false);
		((TableColumn) nameColumn).setMoveable(false);
		TableColumn macColumn = new TableColumn(apsTable, SWT.CENTER);// 4
		((TableColumn) macColumn).setText( (AMITTools.programType==0)? "MAC Address":"MAC" );
		((TableColumn) macColumn).setWidth(130);
		((TableColumn) macColumn).setResizable(false);
		((TableColumn) macColumn).setMoveable(false);
		TableColumn modelColumn = new TableColumn(apsTable, SWT.CENTER);// 5 model
        ((TableColumn) modelColumn).setText("Model");
        ((TableColumn) modelColumn).setWidth(120);
        ((TableColumn) modelColumn).setResizable(false);
        ((TableColumn) modelColumn).setMoveable(false);
        apsTable.addMouseListener(new MouseListener() {  // allow resize the column
			@Override
			public void mouseUp(MouseEvent e) {
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				if( e.button == 2 ) {
					statusColumn1.setResizable(true);
				}
			}
		});
        final ArrayList<GraphBasicClass> apsList=GraphDataManager.getDefault().getAPsList();
        final ArrayList<Button> checkBoxList=new ArrayList<Button>();
		for( int index=0 ; index<apsList.size() ; index++ ){
			final TableItem tableItem=new TableItem(apsTable, SWT.NONE);
			tableItem.setText(index+"");
			tableItem.setText(2, "Ready");
			tableItem.setText(3, apsList.get(index).deviceName);
			tableItem.setText(4, apsList.get(index).mac);
			tableItem.setText(5, apsList.get(index).model);
			final Button checkButton=new Button(apsTable, SWT.CHECK);
			checkButton.setText("");
			checkBoxList.add(checkButton);
			checkButton.pack();
			// The wanted model is derived from romid_Condition again for every row. Underscores in
			// the AP's model are turned into hyphens before the exact, case-sensitive equals
			// against it.
			String temp = AMITTools.getModelNameFromROMID(romid_Condition);
			String apsModel = apsList.get(index).model.replaceAll( "_", "-" );
			// The model check comes first, so a mismatched AP shows both model names even when it
			// is also busy or offline.
			if( !temp.equals(apsModel) ) {
				tableItem.setText(2,  "Wrong model: " + apsModel + " <--> " + temp );
				checkButton.setEnabled(false);
			} else if( apsList.get(index).isChangeing() ) {
				tableItem.setText(2,"Busy");
				checkButton.setEnabled(false);
			} else if( !apsList.get(index).isAlive() ) {
				tableItem.setText(2,"Offline");
				checkButton.setEnabled(false);
			}
			checkBoxColumn.setWidth( checkButton.getSize().x );
			TableEditor editor = new TableEditor(apsTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(checkButton, tableItem, 1);
		}
        		
        final Button sendButton = new Button(popWinsow, SWT.PUSH);
        sendButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
        sendButton.setText("Send");
        FormData btnOKData = new FormData();
        btnOKData.top = new FormAttachment(apsTable, 5);
        btnOKData.left = new FormAttachment(0, 5);
        btnOKData.right = new FormAttachment(100, -5);
        btnOKData.bottom = new FormAttachment(100, -5);
        sendButton.setLayoutData(btnOKData);
        sendButton.addMouseListener(new MouseListener(){
			@Override
			public void mouseUp(MouseEvent e) {
					Button tempButton = (Button) e.widget;
		            Rectangle tempBound = new Rectangle(0, 0, tempButton.getBounds().width, tempButton.getBounds().height);
		            // As in Popup, only a release inside the button's own bounds counts, and Send
		            // does nothing until at least one enabled box is ticked.
		            if( tempBound.contains(e.x, e.y) ){
		            	boolean isSelected=false;
		            	for( int i=0 ; i<checkBoxList.size() ; i++ ) {
		            		if( checkBoxList.get(i).getSelection() ) {
		            			isSelected=true;
		            			break;
		            		}
		            	}
		            	if(isSelected) {
		            		ArrayList< BasicClass > output=new ArrayList<BasicClass>();
		            		ArrayList<GraphBasicClass> aps=GraphDataManager.getDefault().getAPsList();   
	                        for(int i=0;i< checkBoxList.size();i++){
	                        		if(checkBoxList.get(i).getSelection() ){            
	                        			   // Checkbox i is matched to entry i of the freshly read
	                        			   // list, the same pairing used when the rows were built.
	                        			   output.add(new BasicClass(aps.get(i)));
	                        		}	
	                        }
	                        apsSelectorListener.apsSelection(output);
		            		popWinsow.close();
		            	}
		            }
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
         });
        
        // Opens and returns at once; the result arrives later through the listener.
        popWinsow.open();	
	}
}
