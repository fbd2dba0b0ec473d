/*
 * Builds a client list panel with three toggle buttons (all, 2.4G, 5G) above a single table.
 * updateClientData flattens every AP's clients into an all list and splits it by is5G;
 * normalizeTableData fills the table from the list chosen by the selected button and finds the
 * previously selected client again. Table row 0 stands for the whole list, so client i sits on row
 * i+1. Selections are reported through informSelectedSingleClient and informSelectedAllClient,
 * which do nothing here and are meant to be overridden. Client updates from GraphDataManager
 * rebuild the lists on the UI thread.
 */
package controlCenter.composite.custom;

import controlCenter.composite.NormalizeComposite;
import controlCenter.observer.GraphDataObserver;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphBasicClient;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLContentUsers extends Composite implements GraphDataObserver {

	
	private CustomButtom cAllButton = null;
	private CustomButtom c24GButton = null;
	private CustomButtom c5GButton = null;
	private CustomButtom selectedCButton = null;
	
	/**
	 * The all list holds every client; the 2.4G and 5G lists split it into two parts by is5G.
	 */
	private ArrayList<GraphBasicClient> copyOfClientListAll = new ArrayList<GraphBasicClient>();
	private ArrayList<GraphBasicClient> copyOfClientList24G = new ArrayList<GraphBasicClient>();
	private ArrayList<GraphBasicClient> copyOfClientList5G = new ArrayList<GraphBasicClient>();
	
	/**
	 * Client chosen in the table, or null when row 0 (all clients) is selected; normalizeTableData
	 * looks it up again after each rebuild.
	 */
	private GraphBasicClient selectedClient = null;
	
	private CustomLeftContent leftDataContentTable = null;
	
	/**
	 * Create the composite.
	 */
	public CustomLContentUsers(Composite parent, int style) {
		super(parent, style);
		
		this.setLayout(new FormLayout());
		
		// Shared by the selector painting and freed by the dispose listener.
		final Color commonColor = new Color(getDisplay(), 0x10, 0x59, 0xA6);
		
		NormalizeComposite selectorContainer = new NormalizeComposite(this, SWT.NONE)
		{
			@Override
			public void drawBackgroundWhenResize(GC gc, Composite composite) {
				Color fColor = commonColor;
				Color sColor = commonColor;
				gc.setForeground(sColor);
				gc.setBackground(fColor);
				gc.fillGradientRectangle(0, 0, composite.getBounds().width, composite.getBounds().height/2, true);
				gc.setForeground(fColor);
				gc.setBackground(sColor);
				gc.fillGradientRectangle(0, composite.getBounds().height/2, composite.getBounds().width, composite.getBounds().height/2+1, true);
			}
		};
		selectorContainer.setLayout(new FormLayout());
		FormData sContainerData = new FormData();
		sContainerData.top = new FormAttachment(0);
		sContainerData.left = new FormAttachment(0);
		sContainerData.right = new FormAttachment(100);
		// Fixed 30-pixel bar height, from the bar's bottom attached to its own top plus 30.
		sContainerData.bottom = new FormAttachment(selectorContainer, 30, SWT.TOP);
		selectorContainer.setLayoutData(sContainerData);
		
		cAllButton = new CustomButtom(selectorContainer, SWT.TOGGLE)
		{
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(cAllButton, value);
			}
		};
		cAllButton.key = "All";
		cAllButton.setNormalColor(null);
		cAllButton.setHighLightColor(null);
		cAllButton.setNormalImage(SWTResourceManager.getImage(cAllButton.getClass(), "/images/UL_All_80x25_off.png"));
		cAllButton.setHighLighImage(SWTResourceManager.getImage(cAllButton.getClass(), "/images/UL_All_80x25_on.png"));
		cAllButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData cAllFormData = new FormData();
		cAllFormData.top = new FormAttachment(0, 5);
		cAllFormData.left = new FormAttachment(0, 5);
		// Each button is 90 pixels wide and is placed to the right of the one before it.
		cAllFormData.right = new FormAttachment(cAllButton, 90, SWT.LEFT);
		cAllFormData.bottom = new FormAttachment(100);
		cAllButton.setLayoutData(cAllFormData);
		
		c24GButton = new CustomButtom(selectorContainer, SWT.TOGGLE)
		{
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(c24GButton, value);
			}
		};
		c24GButton.key = "2.4G";
		c24GButton.setNormalColor(null);
		c24GButton.setHighLightColor(null);
		c24GButton.setNormalImage(SWTResourceManager.getImage(c24GButton.getClass(), "/images/UL_24g_80x25_off.png"));
		c24GButton.setHighLighImage(SWTResourceManager.getImage(c24GButton.getClass(), "/images/UL_24g_80x25_on.png"));
		c24GButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData c24GFormData = new FormData();
		c24GFormData.top = new FormAttachment(0, 5);
		c24GFormData.left = new FormAttachment(cAllButton);
		c24GFormData.right = new FormAttachment(c24GButton, 90, SWT.LEFT);
		c24GFormData.bottom = new FormAttachment(100);
		c24GButton.setLayoutData(c24GFormData);
		
		c5GButton = new CustomButtom(selectorContainer, SWT.TOGGLE)
		{
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value){
				toggleCButton(c5GButton, value);
			}
		};
		c5GButton.key = "5G";
		c5GButton.setNormalColor(null);
		c5GButton.setHighLightColor(null);
		c5GButton.setNormalImage(SWTResourceManager.getImage(c5GButton.getClass(), "/images/UL_5g_80x25_off.png"));
		c5GButton.setHighLighImage(SWTResourceManager.getImage(c5GButton.getClass(), "/images/UL_5g_80x25_on.png"));
		c5GButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		
		FormData cUserFormData = new FormData();
		cUserFormData.top = new FormAttachment(0, 5);
		cUserFormData.left = new FormAttachment(c24GButton);
		cUserFormData.right = new FormAttachment(c5GButton, 90, SWT.LEFT);
		cUserFormData.bottom = new FormAttachment(100);
		c5GButton.setLayoutData(cUserFormData);
		
		// The all filter starts selected and toggled on.
		selectedCButton = cAllButton;
		cAllButton.toggle();
		
		leftDataContentTable = new CustomLeftContent(this, SWT.NONE)
		{
			@Override
			public String[] fetchColumnHeader() {
				if (AMITTools.programType == 0){
					return new String[]{"MAC Address", "SSID", "AP Name"};
				}
				else{
					return new String[]{"MAC", "SSID", "Name"};
				}
			}
			@Override
			public Listener fetchSelectionListener() {
				return new Listener(){
					@Override
					public void handleEvent(Event event) {
						// Events whose item is not a TableItem are ignored.
						TableItem item = TableItem.class.isInstance(event.item) ? (TableItem)event.item : null;
						if (item != null){
							Table table = item.getParent();
							// The list matching the current filter button is used; with no button
							// selected the all list applies.
							ArrayList<GraphBasicClient> selectedList = copyOfClientListAll;
							if (selectedCButton == c24GButton){
								selectedList = copyOfClientList24G;
							}
							else if (selectedCButton == c5GButton){
								selectedList = copyOfClientList5G;
							}
							// Row 0 selects every client in the current list and clears
							// selectedClient.
							if (table.indexOf(item) == 0){
								selectedClient = null;
								informSelectedAllClient(selectedList);
							}
							else{
								// The text in column 0 is parsed as the client's index in the
								// current list, and indexes at or beyond the list size are logged
								// and not selected.
								int realIndex = Integer.parseInt(item.getText(0));
								if (realIndex < selectedList.size()){
									selectedClient = selectedList.get(realIndex);
									informSelectedSingleClient(selectedClient, realIndex);
								}
								else{
									System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " select Error: out of bound...");
								}
							}
						}
					}
				};
			}
		};
		FormData pbContainerData = new FormData();
		pbContainerData.top = new FormAttachment(selectorContainer);
		pbContainerData.left = new FormAttachment(0);
		pbContainerData.right = new FormAttachment(100);
		pbContainerData.bottom = new FormAttachment(100);
		leftDataContentTable.setLayoutData(pbContainerData);
		
		// Fills the lists and the table before the initial row-0 selection is set.
		updateClientData();
		leftDataContentTable.fitColumnSize(1);
		leftDataContentTable.setDataListSelection(0);
		
		
		// Registration happens only once the table and lists exist.
		GraphDataManager.getDefault().addToObserverList(this);
		
		this.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this panel, so it is removed from the manager's observer list.
				GraphDataManager.RemoveFromGraphDataObserver((GraphDataObserver) e.widget);
				commonColor.dispose();
			}	
		});
	}
	
	/**
	 * Rebuilds the client lists (all, 2.4G, 5G) from the current AP list and refreshes the table.
	 */
	private void updateClientData(){
		copyOfClientListAll.clear();
		copyOfClientList24G.clear();
		copyOfClientList5G.clear();
		ArrayList<GraphBasicClass> apList = GraphDataManager.getDefault().copyOfAPsList();
		for (int i=0; i<apList.size(); i++){
			ArrayList<GraphBasicClient> tempList = apList.get(i).copyOfClientList();
			for (int j=0; j<tempList.size(); j++){
				copyOfClientListAll.add(tempList.get(j));
				if (tempList.get(j).is5G == true){
					copyOfClientList5G.add(tempList.get(j));
				}
				else{
					copyOfClientList24G.add(tempList.get(j));
				}
			}
		}
		normalizeTableData();
	}
	
	/**
	 * If selectedClient is still in the chosen list at index 2, table row 3 is selected and
	 * informSelectedSingleClient(client, 2) is called. If it is missing, because it left or the
	 * filter changed to a band it is not on, row 0 is selected, selectedClient is cleared and the
	 * whole list is reported.
	 */
	private void normalizeTableData(){
		ArrayList<GraphBasicClient> selectedList = copyOfClientListAll;
		if (selectedCButton == c24GButton){
			selectedList = copyOfClientList24G;
		}
		else if (selectedCButton == c5GButton){
			selectedList = copyOfClientList5G;
		}
		//should normalize selection and update left clients
		leftDataContentTable.updateTableData(getTableDataFromList(selectedList));
		if (selectedClient != null){
			int newSelectedIndex = selectedList.indexOf(selectedClient);
			if (newSelectedIndex >= 0){
				leftDataContentTable.setDataListSelection(newSelectedIndex+1);
				informSelectedSingleClient(selectedClient, newSelectedIndex);
			}
			else{//not found
				leftDataContentTable.setDataListSelection(0);
				selectedClient = null;
				informSelectedAllClient(selectedList);
			}
		}
		else{//update to select all button
			leftDataContentTable.setDataListSelection(0);
			informSelectedAllClient(selectedList);
		}
	}
	
	/**
	 * Returns null for an empty list, otherwise one row per client with the MAC in upper case, the
	 * SSID and the AP's device name. A client whose ap.get() returns null shows "null?" in the
	 * third column.
	 */
	private String[][] getTableDataFromList(ArrayList<GraphBasicClient> input){
		if (input.size() > 0){
			String[][] output = new String[input.size()][3];
			for (int i=0; i<input.size(); i++){
				output[i][0] = input.get(i).mac.toUpperCase();
				output[i][1] = input.get(i).getSSID();
				if (input.get(i).ap.get() != null){
					output[i][2] = input.get(i).ap.get().deviceName;
				}
				else{
					output[i][2] = "null?";
				}
			}
			return output;
		}
		return null;
	}
	
	/**
	 * To be adjusted by outside to display different information
	 * need to use asyncExec if working on main UI
	 */
	
	public void informSelectedSingleClient(GraphBasicClient user, int index){		
	}
	
	/**
	 * Receives the list for the current filter whenever row 0 is selected or the selection is
	 * reset.
	 */
	public void informSelectedAllClient(ArrayList<GraphBasicClient> userList){		
	}
	
	/**
	 * 
	 * @param mainTarget
	 * @param value : updated value after toggled
	 */
	public void toggleCButton(CustomButtom mainTarget, boolean value){
		if (mainTarget == null){
			if (selectedCButton != null && selectedCButton.getToggleValue() == true){
				selectedCButton.toggle();
			}
			selectedCButton = null;
			return;
		}
		if (selectedCButton != null){
			if (mainTarget != selectedCButton){
				if (value == true){
					selectedCButton.toggle();
					selectedCButton = mainTarget;
				}
				else{// this value should not happen
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
				}
			}
			else{
				if (value == false){//close current
					selectedCButton = null;
				}
				else{// this value should not happen
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
				}
			}
		}
		else{
			if (value == true){
				selectedCButton = mainTarget;
			}
			else{// this value should not happen
				System.err.println(AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
			}
		}
		
		if (value == true){
			if (selectedCButton == cAllButton){
				normalizeTableData();				
			}
			else if (selectedCButton == c24GButton){
				normalizeTableData();	
			}
			else if (selectedCButton == c5GButton){
				normalizeTableData();
			}
		}
	}

	/**
	 * AP updates are ignored; client lists are rebuilt only on client updates.
	 */
	@Override
	public void graphData_APsUpdated() {
	}

	@Override
	public void graphData_ClientUpdated() {
		// Rebuild is posted to the UI thread because it touches the table, which may be gone by
		// then with the page.
		getDisplay().asyncExec(new Runnable(){
			@Override
			public void run() {
				if (!isDisposed()) updateClientData();
			}			
		});
		
	}
}
