/*
 * Builds a search-and-list panel: a column selector and a search bar sit above a table whose rows
 * are filtered copies of the rows held in storeData. Callers push rows through updateTableData and
 * status flags through setAliveSymbol. Those calls, a selector change and every key press in the
 * search bar all rebuild the table through searchTableDataFromKey. Headers, search labels and
 * row-selection behaviour come from fetchColumnHeader, fetchSearchItems and
 * fetchSelectionListener, which the constructor calls, so any override runs before subclass field
 * initializers. Column 0 of the table has zero width and holds each row's storeData position, or
 * -1 for the optional "All" row.
 */
package controlCenter.composite.custom;

import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLeftContent extends Composite implements FontChangeListener {
	
	//Type
	public static final int TYPE_APs_LIST=0;
	public static final int TYPE_USERs_LIST=1;
	public static final int TYPE_Account_LIST =2;	
	public static final int TYPE_Map_LIST =3;
	//UI Offset
	private final int tableAdjust = AMITTools.getCurrentOSType() == 0?-6:-4;
	
	//Class Component
	//Data
	private ArrayList<ArrayList<String>> storeData = new ArrayList<ArrayList<String>>();
	/**
	 * Status flag per storeData row: 1 shows a green icon, 2 yellow, and 0 or any other value
	 * grey. Null means no icons, and rows past the array's end get grey.
	 */
	private int[] storeDataState = null;
	public String key = null;
	
	//UI Component
	private Combo searchTypeSelector = null;
	private CustomSearchBar searchTextField = null;
	private Table dataListTable = null;
	
	private boolean isSingle =false;
	
	public CustomLeftContent(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());
				
		// Bit 4 of the style sets isSingle; when that bit is absent, the table starts with an
		// "All" row.
		isSingle = (4&style)>0;
		
		//Element
		searchTypeSelector = new Combo(this, SWT.DROP_DOWN|SWT.READ_ONLY);
		searchTypeSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData selectorData = new FormData();
		selectorData.top = new FormAttachment(0,(AMITTools.getCurrentOSType() == 0)?3:0);
		selectorData.bottom = new FormAttachment(0,30);
		selectorData.left = new FormAttachment(0,5);
		searchTypeSelector.setLayoutData(selectorData);
		// When no separate search labels are supplied, the selector lists the column headers, so
		// selection index i searches data column i.
		if(fetchSearchItems()!= null){
			searchTypeSelector.setItems(fetchSearchItems());
		}else{
			searchTypeSelector.setItems(fetchColumnHeader());
		}		
		searchTypeSelector.select(0);
		// Changing the searched column re-filters using the text already in the search bar.
		searchTypeSelector.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				searchTableDataFromKey(searchTextField.getContentString());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Enter, backspace and every other key all re-run the filter on the bar's current text, so
		// the table tracks the text as it is typed.
		searchTextField = new CustomSearchBar(this, SWT.NONE) {
			@Override
			public void informKeyEventEnter(KeyEvent event) {
				searchTableDataFromKey(getContentString());
			}
			
			@Override
			public void informKeyEventBS(KeyEvent event) {
				searchTableDataFromKey(getContentString());
			}
		
			@Override
			public void informKeyEventElse(KeyEvent event) {
				searchTableDataFromKey(getContentString());				
			}
		};
		
		FormData textFieldData = new FormData();
		textFieldData.top = new FormAttachment(0);
		textFieldData.left = new FormAttachment(searchTypeSelector);
		textFieldData.right = new FormAttachment(100);
		textFieldData.bottom = new FormAttachment(searchTextField,30	,SWT.TOP);
		searchTextField.setLayoutData(textFieldData);
		// When the panel becomes narrower than the selector, the search bar moves under the
		// selector at the left edge; once the panel is wide enough, it moves back beside it. The
		// control checks skip replacing attachments that are already in the wanted position.
		this.addListener(SWT.Resize, new Listener(){
			@Override
			public void handleEvent(Event event) {

				CustomLeftContent container = CustomLeftContent.class.isInstance(event.widget)?
						(CustomLeftContent)event.widget:null;
				if(container != null){
					FormData formData = (FormData) searchTextField.getLayoutData();
					if(container.getBounds().width < searchTypeSelector.getBounds().width){
						if(formData.top.control != searchTypeSelector){
							formData.top = new FormAttachment(searchTypeSelector);
							formData.left = new FormAttachment(0);
						}
					}else{
						if(formData.left.control != searchTypeSelector){
							formData.top = new FormAttachment(0);
							formData.left = new FormAttachment(searchTypeSelector);
						}
					}
				}
			}});
		
		//Table
		dataListTable = new Table(this, SWT.BORDER|SWT.FULL_SELECTION|SWT.SINGLE|SWT.H_SCROLL|SWT.V_SCROLL);
		dataListTable.setHeaderVisible(true);
		dataListTable.setLinesVisible(true);
		dataListTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		FormData tableListData = new FormData();
		tableListData.top = new FormAttachment(searchTextField,5+tableAdjust);
		tableListData.left = new FormAttachment(0,5);
		tableListData.right = new FormAttachment(100,-5);
		tableListData.bottom = new FormAttachment(100,-5);
		dataListTable.setLayoutData(tableListData);		
		
		/*Build Table*/
		TableColumn invisibleColumn = new TableColumn(this.dataListTable, SWT.LEFT);
		invisibleColumn.setMoveable(false);
		invisibleColumn.setResizable(false);
		invisibleColumn.setWidth(0);
		invisibleColumn.setText("You can't see me!");
		String[] columnHeader = fetchColumnHeader();
		for(int i =0;i<columnHeader.length;i++){
			TableColumn column = new TableColumn(this.dataListTable, SWT.CENTER);
			column.setAlignment(SWT.CENTER);
			column.setText(columnHeader[i]);
			column.setMoveable(false);
			// With several columns, each starts at 80 pixels and can be resized; a lone column is
			// fixed and instead follows the table width through the listener below.
			if(columnHeader.length != 1){
				column.setResizable(true);
				column.setWidth(80);
			}else{
				column.setResizable(false);
			}
		}
		if(columnHeader.length == 1){
			dataListTable.addListener(SWT.Resize, new Listener(){
				@Override
				public void handleEvent(Event event) {
					if(dataListTable == event.widget){
						dataListTable.getColumn(1).setWidth(dataListTable.getBounds().width);
					}
				}});
		}
	   	this.dataListTable.addListener(SWT.Selection, this.fetchSelectionListener());
	   	
	   	//"All" row
	   	if(!isSingle){
		   	TableItem itemAll = new TableItem(dataListTable, SWT.NONE);
		   	itemAll.setText(0,"-1");
		   	for(int i=0;i<columnHeader.length;i++){
		   		itemAll.setText(1+i,"All");
		   	}
	   	}
	   	
		//Font Change Listener
		FontChangeListenerManager.getDefault().addToObserverList(this);
		this.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener)e.widget);
			}});
	}
	/**
	 * Applies fixed widths chosen by the table's column count, which includes the hidden column,
	 * and by the list type. Example: one header gives a count of 2, which matches no branch and
	 * only logs an error. For TYPE_Map_LIST with three columns, the second data column gets width
	 * 0 and is locked, which hides it.
	 */
	public void fitColumnSize(int type){
		// The expected count is 5 when AMITTools.programType is 1, otherwise 6.
		if(dataListTable.getColumnCount()==(AMITTools.programType==1?5:6)){
			if(type == TYPE_APs_LIST){
				if(AMITTools.programType==1){
					dataListTable.getColumn(1).setWidth(145);
					dataListTable.getColumn(2).setWidth(130);
					dataListTable.getColumn(3).setWidth(120);
					dataListTable.getColumn(4).setWidth(130);
				}else{
					dataListTable.getColumn(1).setWidth(30);
					dataListTable.getColumn(2).setWidth(115);
					dataListTable.getColumn(3).setWidth(130);
					dataListTable.getColumn(4).setWidth(120);
					dataListTable.getColumn(5).setWidth(130);
				}
			}else{
				System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid type input.");
			}
		}else if(dataListTable.getColumnCount()==4){
			if(type == TYPE_USERs_LIST){
				dataListTable.getColumn(1).setWidth(145);
				dataListTable.getColumn(2).setWidth(130);
				dataListTable.getColumn(3).setWidth(120);
			}else{
				System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid type input.");
			}
		}else if(dataListTable.getColumnCount()==3){
			if(type == TYPE_Account_LIST){
				dataListTable.getColumn(1).setWidth(130);
				dataListTable.getColumn(2).setWidth(145);
			}else if (type == TYPE_Map_LIST){
				dataListTable.getColumn(1).setWidth(210);
				dataListTable.getColumn(2).setWidth(0);
				dataListTable.getColumn(2).setResizable(false);
			}else{
				System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid type input.");
			}
		}else{
			System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid column count.");
		}
	}
	/**
	 * Keeps the array itself without copying and rebuilds the table so the icons follow the new
	 * flags; flags are matched to rows by storeData position.
	 */
	public void setAliveSymbol(int[] stateFlags){
		storeDataState = stateFlags;
		searchTableDataFromKey(searchTextField.getContentString());
	}
	public String[] fetchColumnHeader(){
		return new String[]{"First Column"};
	}
	public String[] fetchSearchItems(){
		return null;
	}
	/**
	 * The default handler prints the first visible cell of the selected row; overriding this
	 * method changes what a row selection does.
	 */
	public Listener fetchSelectionListener(){
		return new Listener(){
			@Override
			public void handleEvent(Event event) {
				TableItem item = TableItem.class.isInstance(event.item)?(TableItem)(Object)event.item:null;
				System.out.println(AMITTools.getCurrentTimeString(false)+item.getText(1));
			}
		};
	}
	
	/*Private Function*/
	private void searchTableDataFromKey(String key){
		/*Basic Check*/
		int cIndex = this.searchTypeSelector.getSelectionIndex();
		int columnCount = this.fetchColumnHeader().length;
		String[] searchItems = this.fetchSearchItems();
		// With separate search labels, the selected label is looked up among the headers; if no
		// header equals it, cIndex keeps the selector index.
		if(searchItems != null){
			String selectedKey = searchItems[cIndex];
			for(int i=0;i<columnCount;i++){
				if(this.fetchColumnHeader()[i].equals(selectedKey)){
					cIndex = i;
					break;
				}
			}
		}
		
		/*Reset Item*/
		dataListTable.removeAll();
		
		/*"All" row*/
		if(!isSingle){
		   	TableItem itemAll = new TableItem(dataListTable, SWT.NONE);
		   	itemAll.setText(0,"-1");
		   	for(int i=0;i<columnCount;i++){
		   		itemAll.setText(1+i,"All");
		   	}
		}
				
		/*Add item*/
		/*-------------------------------------------------------------------------*/
		if(key.length()>0)
		{
			/*pick suitable items*/
			for(int i=0;i<this.storeData.size();i++){
				ArrayList<String> itemData = storeData.get(i);
		        // Pattern.quote makes characters such as . or * in the typed text match literally.
		        Pattern p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
		        String cellText = itemData.get(cIndex);
		        // A null cell is searched as empty text, so it never matches a non-empty key.
		        Matcher m = p.matcher(cellText != null ? cellText : "");
		        
		        if(m.find())
		        {
					TableItem item = new TableItem(dataListTable, SWT.NONE);
					// The hidden column holds the row's storeData position i, so identical rows
					// keep their own positions.
					item.setText(i+"");
					// The icon in column 1 comes from the row's status flag.
					if(this.storeDataState == null){
						item.setImage(1, null);
					}else if (i<this.storeDataState.length){
						if(this.storeDataState[i]==1)
						{
							item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_green_24.png"));
						}else if (this.storeDataState[i]==0)
						{
							item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_grey_24.png"));
						}else if (this.storeDataState[i]==2)
						{
							item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_yellow_24.png"));
						}else{
							item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_grey_24.png"));
						}
					}else{
						item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_grey_24.png"));
					}
					// Copies cells into table columns 1 onward; null cells become empty text,
					// without a log entry in this branch.
					for(int j=0;j<itemData.size();j++){
						item.setText(1+j, itemData.get(j) != null ? itemData.get(j) : "");
					}
		        }
			}
		}else{
			/*Key is empty, pick everything*/
			for(int i=0;i<this.storeData.size();i++){
				ArrayList<String> itemData = this.storeData.get(i);	
				TableItem item = new TableItem(dataListTable, SWT.NONE);
				item.setText(i+"");
				if(this.storeDataState == null){
					item.setImage(1, null);
				}else if (i<this.storeDataState.length){
					if(this.storeDataState[i]==1)
					{
						item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_green_24.png"));
					}else if (this.storeDataState[i]==0)
					{
						item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_grey_24.png"));
					}else if (this.storeDataState[i]==2)
					{
						item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_yellow_24.png"));
					}else{
						item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_grey_24.png"));
					}
				}else{
					item.setImage(1, SWTResourceManager.getImage(TableItem.class,"/images/circle_grey_24.png"));
				}
				for(int j=0;j<itemData.size();j++){
					if(itemData.get(j) != null)
						item.setText(1+j, itemData.get(j));
					else{
						//Null entries are shown as empty text
						item.setText(1+j, "");
						System.err.println(AMITTools.getCurrentTimeString(true)+"Custom Left content Error... null input? (j = "+j+")");
					}
				}
			}
		}	
	}
	
	/*Public Function*/
	public void updateTableData(String[][] input){
		if(input != null){
			this.storeData.clear();
			for(int i=0;i<input.length;i++){
				String[] inputData = input[i];
				ArrayList<String> itemData = new ArrayList<String>();
				for(int j=0;j<inputData.length;j++){
					itemData.add(inputData[j]);
				}
				this.storeData.add(itemData);
			}
			searchTableDataFromKey(searchTextField.getContentString());
		}else{
			this.storeData.clear();
			this.searchTextField.setContentString("");
			searchTableDataFromKey(searchTextField.getContentString());
		}
	}
	public boolean isSingle(){
		return this.isSingle;
	}
	public Table getDataListTable(){
		return this.dataListTable;
	}
	/**
	 * The index counts the "All" row when it exists, and filtering shifts positions, so read the
	 * hidden column 0 of the item to reach the storeData row.
	 */
	public int getDataListSelection(){
		return this.dataListTable.getSelectionIndex();
	}
	/**
	 * Indexes outside 0 to itemCount-1 are logged and ignored.
	 */
	public void setDataListSelection(int index){
		if(index < this.dataListTable.getItemCount() && index >= 0)this.dataListTable.setSelection(index);
		else System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" setDataListSelection Error: invalid input...");
	}
	
	/*Font change observer*/
	@Override
	public void fontSizeChanged() {
		this.dataListTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
	}
}
