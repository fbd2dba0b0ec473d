/*
 * Builds a left-hand panel with a 30-pixel bar of toggle image buttons above a PageBook that holds
 * an AP table page and a user table page. The constructor fills both tables from GraphDataManager
 * and registers the panel as an observer; the dispose listener removes it and frees the shared
 * colour. toggleCButton keeps at most one button selected and, when a button turns on, shows its
 * page, selects row 0 and calls informTagSelection. Update callbacks refresh the tables on the UI
 * thread through asyncExec. informTagSelection and the two fetch*SelectionListener methods do
 * nothing here and are meant to be overridden.
 */
package controlCenter.composite.custom;

import controlCenter.composite.NormalizeComposite;
import controlCenter.observer.GraphDataObserver;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.part.PageBook;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLContentStatistic extends Composite implements GraphDataObserver {
	
	private final boolean useTabs = false;
	
	private PageBook pageBook = null;
	
	private CustomButtom cAPButton = null;
	private CustomButtom cUserButtom = null;
	/**
	 * Button that is currently toggled on, or null when none is; only toggleCButton changes it
	 * after construction.
	 */
	private CustomButtom selectedCButton = null;
	
	private CustomLeftContent apsLeftContent = null;
	private CustomLeftContent userLeftContent = null;
	
	private NormalizeComposite selectorContainer = null;
	
	/**
	 * Create the composite.
	 */
	public CustomLContentStatistic(Composite parent, int style) {
		super(parent, style);
		
		this.setLayout(new FormLayout());
		GraphDataManager.getDefault().addToObserverList(this);
		
		// One Color is shared by the selector painting and both table pages; the dispose listener
		// below frees it once the panel is disposed.
		final Color commonColor = new Color(getDisplay(), 0x10, 0x59, 0xA6);
		
		selectorContainer = new NormalizeComposite(this, SWT.NONE)
		{
			@Override
			public void drawBackgroundWhenResize(GC gc, Composite composite) {
				Color fColor = commonColor;
				Color sColor = commonColor;
				// Both gradient ends use the same colour, so each half is filled solidly.
				gc.setForeground(sColor);
				gc.setBackground(fColor);
				gc.fillGradientRectangle(0, 0, composite.getBounds().width, composite.getBounds().height/2, true);
				gc.setForeground(fColor);
				gc.setBackground(sColor);
				// The +1 covers odd heights: at height 31 the top half fills rows 0–14, and this
				// half starts at 15 with height 16, reaching row 30.
				gc.fillGradientRectangle(0, composite.getBounds().height/2, composite.getBounds().width, composite.getBounds().height/2+1, true);
			}
		};
		selectorContainer.setLayout(new FormLayout());
		FormData sContainerData = new FormData();
		sContainerData.top = new FormAttachment(0);
		sContainerData.left = new FormAttachment(0);
		sContainerData.right = new FormAttachment(100);
		// Attaching the bottom to its own top with offset 30 fixes the bar at 30 pixels;
		// hideSelector sets that offset to 0.
		sContainerData.bottom = new FormAttachment(selectorContainer, 30, SWT.TOP);
		selectorContainer.setLayoutData(sContainerData);
		
		cAPButton = new CustomButtom(selectorContainer, SWT.TOGGLE)
		{
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(cAPButton, value);
			}
		};
		cAPButton.key = "APs";
		cAPButton.setNormalColor(null);
		cAPButton.setHighLightColor(null);
		cAPButton.setNormalImage(SWTResourceManager.getImage(cAPButton.getClass(), "/images/SL_APs_80x25_off.png"));
		cAPButton.setHighLighImage(SWTResourceManager.getImage(cAPButton.getClass(), "/images/SL_APs_80x25_on.png"));
		cAPButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		
		FormData cAPFormData = new FormData();
		cAPFormData.top = new FormAttachment(0, 5);
		cAPFormData.left = new FormAttachment(0, 5);
		// Right edge tied to its own left edge plus 90 gives the button a fixed 90-pixel width.
		cAPFormData.right = new FormAttachment(cAPButton, 90, SWT.LEFT);
		cAPFormData.bottom = new FormAttachment(100);
		cAPButton.setLayoutData(cAPFormData);
		
		cUserButtom = new CustomButtom(selectorContainer, SWT.TOGGLE)
		{
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value){
				toggleCButton(cUserButtom, value);
			}
		};
		cUserButtom.key = "Users";
		cUserButtom.setNormalColor(null);
		cUserButtom.setHighLightColor(null);
		cUserButtom.setNormalImage(SWTResourceManager.getImage(cUserButtom.getClass(), "/images/SL_Users_80x25_off.png"));
		cUserButtom.setHighLighImage(SWTResourceManager.getImage(cUserButtom.getClass(), "/images/SL_Users_80x25_on.png"));
		cUserButtom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		cUserButtom.setVisible(false);// no longer used on the bar
		FormData cUserFormData = new FormData();
		cUserFormData.top = new FormAttachment(0, 5);
		// Sits directly to the right of the AP button.
		cUserFormData.left = new FormAttachment(cAPButton);
		cUserFormData.right = new FormAttachment(cUserButtom, 90, SWT.LEFT);
		cUserFormData.bottom = new FormAttachment(100);
		cUserButtom.setLayoutData(cUserFormData);

		// The AP button starts selected and toggled on, matching the AP page that is shown first
		// below.
		selectedCButton = cAPButton;
		cAPButton.toggle();
		
		Composite pageBookContainer = new Composite(this, SWT.NONE);
		pageBookContainer.setLayout(new FillLayout());
		pageBookContainer.setBackground(commonColor);
		FormData pbContainerData = new FormData();
		pbContainerData.top = new FormAttachment(selectorContainer);
		pbContainerData.left = new FormAttachment(0);
		pbContainerData.right = new FormAttachment(100);
		pbContainerData.bottom = new FormAttachment(100);
		pageBookContainer.setLayoutData(pbContainerData);

		pageBook = new PageBook(pageBookContainer, SWT.NONE);
		apsLeftContent = new CustomLeftContent(pageBook, SWT.NONE)
		{
			@Override
			public String[] fetchColumnHeader() {
				// programType 1 drops the "Sts" column and uses shorter header names.
				if (AMITTools.programType == 1){
					return new String[]{"Name", "MAC", "IP", "Model"};
				}
				else{
					return new String[]{"Sts", "AP Name", "MAC Address", "IP Address", "Model"};	
				}
			}
			
			@Override
			public String[] fetchSearchItems(){
				if (AMITTools.programType == 1){
					// With programType 1 the AP table gets no search items.
					return null;
				}
				else{
					return new String[]{"AP Name", "MAC Address", "IP Address", "Model"};
				}
			}
			
			@Override
			public Listener fetchSelectionListener() {
				return fetchAPsSelectionListener();
			}
		};
		// The table is filled from the manager's current AP data before any update callback
		// arrives.
		apsLeftContent.updateTableData(GraphDataManager.getDefault().getAPsLeftTableData());
		apsLeftContent.setAliveSymbol(GraphDataManager.getDefault().getAPsStatusData());
		apsLeftContent.fitColumnSize(0);
		apsLeftContent.setDataListSelection(0);
		apsLeftContent.setBackground(commonColor);
		
		userLeftContent = new CustomLeftContent(pageBook, SWT.NONE)
		{
			@Override
			public String[] fetchColumnHeader() {
				return new String[]{"MAC Address", "SSID", "AP Name"};
			}
			@Override
			public Listener fetchSelectionListener() {
				return fetchUsersSelectionListener();
			}
		};
		userLeftContent.updateTableData(GraphDataManager.getDefault().getUsersLeftTableData());
		userLeftContent.fitColumnSize(1);
		userLeftContent.setDataListSelection(0);
		userLeftContent.setBackground(commonColor);
		
		// The AP page is shown first, matching the AP button toggled on above.
		pageBook.showPage(apsLeftContent);
		
		this.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (e.widget instanceof CustomLContentStatistic){
					GraphDataManager.RemoveFromGraphDataObserver((CustomLContentStatistic)e.widget);
				}
				commonColor.dispose();
			}	
		});
	}
	
	/**
	 * Setting the bottom offset to 0 collapses the selector bar to zero height, and the page book,
	 * attached to the bar's bottom, grows to fill the panel after layout().
	 */
	public void hideSelector(){
		FormData formData = (FormData)selectorContainer.getLayoutData();
		formData.bottom.offset = 0;
		this.layout();
	}
	
	/**
	 * to be adjusted by other
	 * @param tagNumber
	 */
	public void informTagSelection(int tagNumber){		
	}
	
	/**
	 * To be adjusted by outside to display different information
	 * need to use asyncExec if working on main UI
	 */
	public Listener fetchAPsSelectionListener(){
		return new Listener(){
			@Override
			public void handleEvent(Event event) {
			}
		};
	}
	
	public Listener fetchUsersSelectionListener(){
		return new Listener(){
			@Override
			public void handleEvent(Event event) {
			}
		};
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
		
		// Pages change only when a button turns on; turning the current button off keeps the
		// visible page.
		if (value == true){
			if (selectedCButton == cAPButton){
				pageBook.showPage(apsLeftContent);
				apsLeftContent.setDataListSelection(0);
				informTagSelection(0);
			}
			else if (selectedCButton == cUserButtom){
				pageBook.showPage(userLeftContent);
				userLeftContent.setDataListSelection(0);
				informTagSelection(1);
			}
		}
	}
	
	@Override
	public void graphData_APsUpdated() {
		// The refresh runs later on the UI thread, and the panel may be disposed by then, hence
		// the check.
		getDisplay().asyncExec(new Runnable(){
			@Override
			public void run() {
				if (!isDisposed()){
					// The selected row and scroll position are saved before the table is refilled
					// and restored afterwards, so an update does not move the view.
					int tempSelection = apsLeftContent.getDataListSelection();
					int topIndex = apsLeftContent.getDataListTable().getTopIndex();
					apsLeftContent.updateTableData(GraphDataManager.getDefault().getAPsLeftTableData());
					apsLeftContent.setAliveSymbol(GraphDataManager.getDefault().getAPsStatusData());
					apsLeftContent.setDataListSelection(tempSelection);
					apsLeftContent.getDataListTable().setTopIndex(topIndex);
				}
				else{
					System.out.println(AMITTools.getCurrentTimeString(false) + "graphData_APsUpdated: target is Disposed...");
				}
			}			
		});
	}
	
	@Override
	public void graphData_ClientUpdated() {
		getDisplay().asyncExec(new Runnable(){
			@Override
			public void run() {
				if (!isDisposed()){
					// Only the selection is kept here; the scroll position of the user table is
					// not restored.
					int tempUserSelection = userLeftContent.getDataListSelection();
					userLeftContent.updateTableData(GraphDataManager.getDefault().getUsersLeftTableData());
					userLeftContent.setDataListSelection(tempUserSelection);
				}
				else{
					System.out.println(AMITTools.getCurrentTimeString(false) + "graphData_ClientUpdated: target is Disposed...");
				}
			}			
		});
	}
}
