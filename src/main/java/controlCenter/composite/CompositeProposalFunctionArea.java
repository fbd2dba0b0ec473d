/*
 * Builds an SWT side panel that lists proposal files from a config folder and lets the user
 * create, load, edit, save, save as, remove and send them, with at most one proposal loaded at a
 * time. The constructor lays out a scrollable FormLayout holding a product combo, a button grid
 * and a three-column table (blank spacer, visible name, hidden full path). It then fills the table
 * from existing .proposal files without parsing them. Selecting or adding a row goes through
 * loadProposal, which updates loadedIndex and calls loadProposalTrigger to parse the file into
 * proposalParser, switch the buttons and select the matching product. The public inform methods
 * are hooks that subclasses override; most of them only print here.
 */
package controlCenter.composite;

import zalvoVel.XML.XMLDevice;

import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeProposalFunctionArea extends Composite {
	/**
	 * Offset used in the FormAttachments between buttons in the grid; with zero the buttons sit
	 * flush against each other.
	 */
	private final int buttonDistance = 0;
	/**
	 * Subtracted from properWidth when sizing controls so they fit beside the vertical scroll bar,
	 * and added to the scroll minimum height.
	 */
	private final int scrollBarWidth = 15;
	/**
	 * Table height reserved below the table's top edge when the resize listener computes the
	 * scroll area's minimum size.
	 */
	private final int properTableHight = 400;
	
	/**
	 * With both flags true, column 0 of every row gets "" instead of the path, and the resize
	 * listener widens column 1 instead of column 0.
	 */
	private final boolean invisibleColumnStorage = true;
	private final boolean emptyFirstColumn = true;
	
	private final boolean hideFileNameField = true;
	
	public final String proposalFolderPath = "config/ProposalFile/";
	public final String defaultAPWDataPath = "config/APW_default_data.dat";
	public final String defaultAPCDataPath = "config/APC_default_data.dat";
	/**
	 * Row layout as used here: index 0 is the product name shown in the combo, and index 1 is the
	 * ROMID sent on a combo selection. selectProductFromROMID matches an id against every index
	 * from 1 on.
	 */
	public static final String[][] ProductName_ROMID = AMITTools.getProduct_ROMID();
	/**
	 * Set by the drag-detect listener and cleared on the next mouse-up; together they implement
	 * drag-out-to-remove.
	 */
	private boolean isDragging = false;
	public ProposalParser proposalParser = null;
	/**
	 * Table row of the loaded proposal, or -1 when none is loaded; the PaintItem listener draws
	 * the check icon on this row.
	 */
	public int loadedIndex = -1;
	
	/**
	 * Base width for the grid: the combo gets 200-15-10=175 px, New and Load each get
	 * (200-15)/2=92 px, and Send gets 185 px.
	 */
	public int properWidth = 200;
	private Table proposalTable = null;
	private Text fileNameField = null;
	private Combo romIDSelector = null;
	
	private Button btnEdit = null;
	private Button btnSave = null;
	/**
	 * The overridden btnSave.setEnabled enables Save only while this equals 2 and Edit is
	 * disabled. It starts at 2, so one unmatched reduce keeps Save off until an increase brings it
	 * back to 2.
	 */
	private int proposalSaveEnableCounter = 2;
	
	/**
	 * Increments first, then asks to enable Save; e.g. counter 1 becomes 2 and Save turns on only
	 * if Edit is also disabled.
	 */
	public void proposalSaveEnableCounterIncrease()
	{
		proposalSaveEnableCounter++;
		btnSave.setEnabled(true);
	}
	/**
	 * Always leaves Save disabled, whatever the new count is.
	 */
	public void proposalSaveEnableCounterReduce()
	{
		proposalSaveEnableCounter--;
		btnSave.setEnabled(false);
	}
	public CompositeProposalFunctionArea(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		
		// Only vertical scrolling is used; the expand flags stretch the content to the viewport,
		// and the table's resize listener sets the minimum size that triggers scrolling.
		ScrolledComposite scrollComposite = new ScrolledComposite(this, SWT.V_SCROLL | SWT.BORDER);
		scrollComposite.setExpandVertical(true);
		scrollComposite.setExpandHorizontal(true);
		scrollComposite.setLayout(new FillLayout());
		
		Composite contentComposite = new Composite(scrollComposite, SWT.BORDER);
		contentComposite.setLayout(new FormLayout());
		scrollComposite.setContent(contentComposite);
		
		//Product-ROMID selector composite
		//combro
		romIDSelector = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		romIDSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData selectorData = new FormData();
		selectorData.top = new FormAttachment(0, 5);
		selectorData.left = new FormAttachment(0, 5);
		// Attaching the right edge to the combo's own left edge gives a fixed width of properWidth
		// - scrollBarWidth - 10.
		selectorData.right = new FormAttachment(romIDSelector, properWidth - scrollBarWidth - 10, SWT.LEFT);

		romIDSelector.setLayoutData(selectorData);
		romIDSelector.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The selection index addresses ProductName_ROMID directly, which works because
				// the items below are built from that array in the same order.
				productROMIDChangedTrigger(romIDSelector.getText(), ProductName_ROMID[romIDSelector.getSelectionIndex()][1]);
			}
		});
		
		//separate line
		String[] dStrings = new String[ProductName_ROMID.length];
		for (int i = 0; i < dStrings.length ; i++) {
			dStrings[i] = ProductName_ROMID[i][0];
		}
		romIDSelector.setItems(dStrings);
		// Starts disabled; selectProductFromROMID still changes its selection in code when a
		// proposal loads.
		romIDSelector.setEnabled(false);
		
		Label textSeparator = new Label(contentComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		FormData tSeparatorFormData = new FormData();
		tSeparatorFormData.top = new FormAttachment(romIDSelector, 5);
		tSeparatorFormData.left = new FormAttachment(0);
		tSeparatorFormData.right = new FormAttachment(100);
		textSeparator.setLayoutData(tSeparatorFormData);
		
		//button2 composite
		Button btnNew = new Button(contentComposite, SWT.PUSH);
		btnNew.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnNew.setText("New");
		FormData newFormData = new FormData();
		newFormData.top = new FormAttachment(textSeparator, 2);
		newFormData.left = new FormAttachment(0, buttonDistance);
		newFormData.right = new FormAttachment(btnNew, (properWidth - scrollBarWidth) / 2, SWT.LEFT);
		btnNew.setLayoutData(newFormData);
		btnNew.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				buttonNewClickEvent(e);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		
		Button btnLoad = new Button(contentComposite, SWT.PUSH);
		btnLoad.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// Shows "Import" when AMITTools.programType is 0 and "Load" otherwise; both labels open
		// the same file dialog.
		btnLoad.setText((AMITTools.programType == 0 ? "Import": "Load"));
		FormData loadFormData = new FormData();
		loadFormData.top = new FormAttachment(btnNew, 0, SWT.TOP);
		loadFormData.left = new FormAttachment(btnNew, buttonDistance, SWT.RIGHT);
		loadFormData.right = new FormAttachment(btnLoad, (properWidth - scrollBarWidth) / 2, SWT.LEFT);
		btnLoad.setLayoutData(loadFormData);
		btnLoad.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				buttonLoadClickEvent(e);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		
		btnEdit = new Button(contentComposite, SWT.PUSH);
		btnEdit.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnEdit.setText("Edit");
		btnEdit.setEnabled(false);
		FormData editFormData = new FormData();
		// Second row, left cell: its top attaches below Load and its sides match New.
		editFormData.top = new FormAttachment(btnLoad, buttonDistance);
		editFormData.left = new FormAttachment(btnNew, 0, SWT.LEFT);
		editFormData.right = new FormAttachment(btnNew, 0, SWT.RIGHT);
		btnEdit.setLayoutData(editFormData);
		btnEdit.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				// Edit must be disabled before Save is enabled, because the overridden
				// btnSave.setEnabled refuses while Edit is still enabled; in the reverse order
				// Save would stay off.
				btnEdit.setEnabled(false);
				btnSave.setEnabled(true);
				informProposalEdit(true);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		
		btnSave = new Button(contentComposite, SWT.PUSH) {
			// Overriding checkSubclass stops SWT from rejecting this Button subclass, and
			// setEnabled adds the counter and Edit-state conditions.
			protected void checkSubclass() {}
			public void setEnabled(boolean enabled) {
				if (enabled && proposalSaveEnableCounter == 2 && !btnEdit.getEnabled()) {
					super.setEnabled(true);
				}else {
					super.setEnabled(false);
				}
			};
		};
		btnSave.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnSave.setText("Save");
		btnSave.setEnabled(false);
		FormData saveFormData = new FormData();
		// Second row, right cell: below Load and aligned with Load's edges.
		saveFormData.top = new FormAttachment(btnLoad, 0);
		saveFormData.left = new FormAttachment(btnLoad, 0, SWT.LEFT);
		saveFormData.right = new FormAttachment(btnLoad, 0, SWT.RIGHT);
		btnSave.setLayoutData(saveFormData);
		btnSave.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				buttonSaveClickEvent(e);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		Button btnSaveAs = new Button(contentComposite, SWT.PUSH);
		btnSaveAs.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnSaveAs.setText("Save as");
		// Hidden, but it still occupies Save's cell, and Send attaches below it, so the layout
		// keeps working.
		btnSaveAs.setVisible(false);
		FormData saveAsFormData = new FormData();
		saveAsFormData.top = new FormAttachment(btnSave, 0, SWT.TOP);
		saveAsFormData.left = new FormAttachment(btnLoad, 0, SWT.LEFT);
		saveAsFormData.right = new FormAttachment(btnLoad, 0, SWT.RIGHT);
		btnSaveAs.setLayoutData(saveAsFormData);
		btnSaveAs.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				buttonSaveAsClickEvent(e);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		Button btnSend = new Button(contentComposite, SWT.PUSH);
		btnSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnSend.setText("Apply to APs");
		FormData sendFormData = new FormData();
		sendFormData.top = new FormAttachment(btnSaveAs, 0);
		sendFormData.left = new FormAttachment(btnNew, 0, SWT.LEFT);
		// Spans both columns: its width is properWidth - scrollBarWidth, e.g. 185 px.
		sendFormData.right = new FormAttachment(btnSend, properWidth - scrollBarWidth, SWT.LEFT);
		btnSend.setLayoutData(sendFormData);
		btnSend.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				buttonSendClickEvent(e);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		//seprate line
		Label separator = new Label(contentComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		FormData separatorFormData = new FormData();
		separatorFormData.top = new FormAttachment(btnSend, 2);
		separatorFormData.left = new FormAttachment(0);
		separatorFormData.right = new FormAttachment(100);
		separator.setLayoutData(separatorFormData);
		
		//proposal list table composite
		proposalTable = new Table(contentComposite, SWT.FULL_SELECTION | SWT.BORDER);
		proposalTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		proposalTable.setHeaderVisible(true);
		proposalTable.setLinesVisible(true);
		
		Menu tMenu = new Menu(proposalTable);
		MenuItem mItem = new MenuItem(tMenu, SWT.PUSH);
		mItem.setText("Remove");
		mItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (proposalTable.getSelectionIndex() != -1) {
					// The context-menu Remove passes true, so the file is also deleted from disk;
					// drag-out removal passes false.
					deleteProposal(proposalTable.getSelectionIndex(), true);
				}
			}
		});
		proposalTable.setMenu(tMenu);
		
		FormData tableFormData = new FormData();
		tableFormData.top = new FormAttachment(separator, 5);
		// Inset 5 px inside the button columns, and the bottom is pinned 5 px above the content's
		// bottom edge.
		tableFormData.left = new FormAttachment(btnNew, 5, SWT.LEFT);
		tableFormData.right = new FormAttachment(btnLoad, -5, SWT.RIGHT);
		tableFormData.bottom = new FormAttachment(100, -5);
		proposalTable.setLayoutData(tableFormData);
		
		// Local copy of the scroll composite so the anonymous resize listener can refer to it.
		ScrolledComposite fScrollPointer = scrollComposite;
		proposalTable.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				Table table = (Table) event.widget;
				// The minimum height is the table's top + 400 + 15, so the panel scrolls when the
				// viewport is shorter. The minimum width follows the parent, so there is no
				// horizontal scrolling.
				fScrollPointer.setMinSize(table.getParent().getSize().x, table.getBounds().y + properTableHight + scrollBarWidth);
				if (table.getColumnCount() > 0) {
					// Stretches the name column to the full table width; the path column at index
					// 2 is never given a width here.
					TableColumn column = table.getColumn(( emptyFirstColumn ? 1 : 0 ));
					column.setWidth(table.getBounds().width);
				}
			}
		});
		
		proposalTable.addListener(SWT.PaintItem, new Listener() {
			public void handleEvent(Event event) {
				Image image = SWTResourceManager.getImage(TableItem.class, "/images/check_icon_18.png");
				// The icon is scaled to a square the size of the row height and drawn at the
				// painted cell's origin, only for the row at loadedIndex.
				if (loadedIndex >= 0 && event.item.equals(proposalTable.getItem(loadedIndex))) {
					event.gc.drawImage(image, 
							0, 0, image.getBounds().width, image.getBounds().height, 
							event.x, event.y, event.height, event.height );
				}
			}
		});
		
		proposalTable.addDragDetectListener(new DragDetectListener() {
			public void dragDetected(DragDetectEvent e) {
				if (isDragging) {
					// A second drag before a mouse-up clears the flag is only logged; the flag
					// simply stays set.
					System.out.println(AMITTools.getCurrentTimeString(false) + "Debug: Drag delete function logical error!!!");
				}
				isDragging = true;
			}
		});
		
		proposalTable.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				if (isDragging) {
					// Mouse coordinates are relative to the table, so releasing a drag outside its
					// width or height removes the selected row but keeps its file.
					if (e.x < 0 | e.x > proposalTable.getBounds().width | 
							e.y < 0 | e.y > proposalTable.getBounds().height) {
						deleteProposal(proposalTable.getSelectionIndex(), false);
					}
					isDragging = false;
				}
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		proposalTable.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Every selection reloads the chosen row, which re-parses its file even if that
				// row is already loaded.
				TableItem item = proposalTable.getItem(proposalTable.getSelectionIndex());
				if (item != null) {
					loadProposal(item);
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Columns: 0 is a blank spacer, 1 is the proposal name and 2 is the full file path; every
		// item text array follows this order, and getText(2) is read as the path throughout.
		TableColumn emptyColumn = new TableColumn(proposalTable, SWT.CENTER | SWT.BORDER);
		emptyColumn.setMoveable(false);
		emptyColumn.setResizable(false);
		emptyColumn.setText("You can't see me");
		
		TableColumn column = new TableColumn(proposalTable, SWT.CENTER | SWT.BORDER);
		column.setAlignment(SWT.CENTER);
		column.setMoveable(false);
		column.setResizable(false);
		column.setText("Proposal Name");
		
		TableColumn invisiblecColumn = new TableColumn(proposalTable, SWT.CENTER | SWT.BORDER);
		invisiblecColumn.setAlignment(SWT.CENTER);
		invisiblecColumn.setMoveable(false);
		invisiblecColumn.setResizable(false);
		
		proposalTable.removeAll();
		// auto load
		File folder = new File(proposalFolderPath);
		if (folder.exists()) {
			String[] proposalName = folder.list();
			for (int i = 0; i < proposalName.length; i++) {
				String fileName = proposalName[i];
				// indexOf > 0 accepts names that contain ".proposal" after at least one character,
				// so a name that starts with it is skipped.
				if (fileName.indexOf(".proposal") > 0) {
					String pathKey = "/";
					// When AMITTools.getCurrentOSType() returns 0 the separator is a backslash,
					// otherwise a slash.
					if (AMITTools.getCurrentOSType() == 0) {
						pathKey = "\\";
					}
					String itemFilePath = folder.getAbsolutePath() + pathKey + fileName;
					// Adds rows without parsing them or changing loadedIndex, so nothing is loaded
					// after startup.
					loadProposalDataOnly(itemFilePath);
				}
			}
		}else {
			// File.mkdir creates only the last directory level, so this succeeds only if the
			// parent config folder already exists.
			folder.mkdir();
		}
	}

	/**
	 * Shows a name popup listing the product names. The listener returns false when the target
	 * file already exists and true after creating and loading it. It uses the absolute path, so
	 * the stored path matches the format of auto-loaded rows.
	 */
	public void buttonNewClickEvent(MouseEvent event) {
		String[] seriesName = new String[ProductName_ROMID.length];
		for (int i = 0; i < seriesName.length; i++) {
			seriesName[i] = ProductName_ROMID[i][0];
		}
		PopupFileNameInputWindow.Popup(getShell(), seriesName, new PopupFileNameInputListener() {
			public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmty) {
				String fullPath = proposalFolderPath + fileName + ".proposal";
				File file = new File(fullPath);
				if (file.exists() == false) {
					if (isEmty) {
						ProposalParser newParser = new ProposalParser(file.getAbsolutePath());
						// For an empty file, the ROMID comes from column 1 when
						// AMITTools.programType is 1 and from column 3 otherwise.
						if (AMITTools.programType == 1) {
							newParser.setROMID(ProductName_ROMID[seriesIndex][1]);
						}else {
							newParser.setROMID(ProductName_ROMID[seriesIndex][3]);
						}
						newParser.exportEmptyFile();
						loadProposal(file.getAbsolutePath());
					}else {
						String defaultDataPath = null;
						// Otherwise a default data file is parsed and exported to the new path:
						// series 0 uses the APW file, series 1 the APC file, and any other index
						// falls back to APW.
						switch (seriesIndex) {
						case 0:
							defaultDataPath = defaultAPWDataPath;
							break;
						case 1:
							defaultDataPath = defaultAPCDataPath;
							break;
							
						default:
							defaultDataPath = defaultAPWDataPath;
							break;
						}
						
						ProposalParser newParser = new ProposalParser(defaultDataPath);
						newParser.parseWithoutCache();
						newParser.exportFile(fullPath);
						loadProposal(file.getAbsolutePath());
					}
					return true;
				}else {
					return false;
				}
			}
		});
	}

	public void buttonLoadClickEvent(MouseEvent event) {
		FileDialog dialog  = new FileDialog(getShell(), SWT.OPEN);
		dialog.setFilterPath(proposalFolderPath);
		dialog.setFilterExtensions(new String[] {"*.proposal"});
		dialog.setText("Please select a proposal file");
		String path = dialog.open();
		// FileDialog.open returns null on cancel, and loadProposal ignores a null path.
		loadProposal(path);
		
	}
	public void buttonSaveClickEvent(MouseEvent event) {
		if (proposalParser != null) {
			// The hook runs before export, so an override can push pending edits into
			// proposalParser. The file is written only if a row is loaded, but edit mode ends
			// either way.
			informButtonWillSave();
			if (loadedIndex >= 0) {
				proposalParser.exportFile();
			}

			informProposalEdit(false);
			btnEdit.setEnabled(true);
			btnSave.setEnabled(false);
		}else {
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: you must load before save.");
		}
	}
	public void informButtonWillSave() {
		//override me.
	}
	public void buttonSaveAsClickEvent(MouseEvent event) {
		if (proposalParser != null) {
			informButtonWillSaveAs();
			FileDialog dialog  = new FileDialog(getShell(), SWT.SAVE);
			dialog.setFilterPath(proposalFolderPath);
			dialog.setFilterExtensions(new String[] {"*.proposal"});
			dialog.open();
			// The target folder comes from getFilterPath, and the file name is joined to it with
			// "/".
			String path = dialog.getFilterPath();
			if (path == null || path.length() <= 0 || path == proposalFolderPath) {
				return ;
			}
			String fullPath = (path + "/" + dialog.getFileName());
			
			int foundIndex = -1;
			TableItem[] itemList = proposalTable.getItems();
			
			for (TableItem item : itemList) {
				if (item.getText(2).equals(fullPath)) {
					foundIndex = proposalTable.indexOf(item);
					break;
				}
			}
			
			proposalParser.exportFile(fullPath);
			
			// If the written path is already listed, that row is re-selected, which re-parses the
			// file just written; otherwise loadProposal appends and loads a new row.
			if (foundIndex != -1) {
				TableItem	item = proposalTable.getItem(foundIndex);
				if (item != null) {
					loadProposal(item);
				}
				return ;
			}
			
			loadProposal(fullPath);
			
		}else {
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: you must load before save.");
		}
	}
	public void informButtonWillSaveAs() {
		//override me;
	}
	public void buttonSendClickEvent(MouseEvent event) {
		if (proposalParser == null) {
			MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null, "Please select(click) a proposal.",
					MessageDialog.WARNING, new String[] {"OK"}, MessageDialog.OK);
			warnDialog.open();
		}else {
			// Sending needs a loaded proposal and a non-empty white list from XMLDevice.loadWhite;
			// each case that fails shows a warning dialog instead.
			if (new XMLDevice().loadWhite().size() > 0) {		// has AP in white list
				final Shell sendWinsow = new Shell(getShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
				sendWinsow.setLayout(new FillLayout());
				sendWinsow.setText("Apply to APs");
				sendWinsow.setSize(400, 600);
				ArrayList<String[]> proposalDatas = new ArrayList<String[]>();
				// Passes a {name, path} pair for each table row to the send dialog.
				for (TableItem item: proposalTable.getItems()) {
					proposalDatas.add(new String[] {item.getText(1), item.getText(2)});
				}
				CompositeSendProposal sendComposite = new CompositeSendProposal(
						sendWinsow, SWT.BORDER, proposalDatas, new ProposalSendThread(getShell()), proposalParser
				);
				sendWinsow.setSize(sendComposite.properWidth, sendComposite.properHight);
				// Centres the dialog on the parent shell: e.g. a parent at x=100 that is 1000 px
				// wide and a dialog 400 px wide give x = 100 + 300 = 400.
				sendWinsow.setLocation(
						getShell().getLocation().x + (getShell().getSize().x - sendWinsow.getSize().x) / 2,
						getShell().getLocation().y + (getShell().getSize().y - sendWinsow.getSize().y) / 2
				);
				sendWinsow.open();
			}else {
				MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null, "Empty AP list.",
						MessageDialog.WARNING, new String[] {"OK"}, MessageDialog.OK);
				warnDialog.open();
				System.out.println(AMITTools.getCurrentTimeString(false) + "Ignore send event: Empty device.");
			}
		}
	}
	
	private void loadProposal(TableItem selectItem) {
		loadProposal(proposalTable.indexOf(selectItem));
	}
	
	/**
	 * loadedIndex is set before the redraw so the check icon moves at once; the trigger gets the
	 * previous and new items, with null for -1.
	 */
	private void loadProposal(int selectIndex) {
		int oldIndex = loadedIndex;
		loadedIndex = selectIndex;
		proposalTable.redraw();
		loadProposalTrigger(oldIndex >= 0 ? proposalTable.getItem(oldIndex): null, 
				loadedIndex >= 0 ? proposalTable.getItem(loadedIndex): null);
	}

	/**
	 * Adds a file as a new row and loads it. The name is the text before the first dot, e.g.
	 * "a.b.proposal" gives "a". A path already in column 2 only shows a warning and changes
	 * nothing.
	 */
	private void loadProposal(String filePath) {
		if (filePath != null) {
			File file = new File(filePath);
			String fullName = file.getName();
			int dotIndex = fullName.indexOf(".");
			String fileName = ( dotIndex != -1 ? fullName.substring(0, dotIndex) : fullName );
			
			TableItem[] itemList = proposalTable.getItems();
			for (TableItem item : itemList) {
				if (item.getText(2).equals(filePath)) {
					MessageDialog warnDialog	 = new MessageDialog(getShell(), "Warning", null, 
							"Warning: This file is already in list!!", MessageDialog.WARNING, 
							new String[] {"OK"}, MessageDialog.OK);
					warnDialog.open();
					return ;
				}
			}
			
			TableItem item = new TableItem(proposalTable, SWT.NULL);
			item.setText(new String[] {
					(invisibleColumnStorage && emptyFirstColumn ? "" : filePath),
					fileName,
					filePath});
			int oldIndex = loadedIndex;
			loadedIndex = proposalTable.indexOf(item);
			
			loadProposalTrigger(oldIndex >= 0 ? proposalTable.getItem(oldIndex): null, item);
			proposalTable.redraw();
		}
	}
	
	/**
	 * Keeps every dot-separated part except the last, e.g. "x.v1.proposal" gives "x.v1", and a
	 * name without a dot is kept whole.
	 */
	private void loadProposalDataOnly(String filePath) {
		if (filePath != null) {
			File file = new File(filePath);
			String fullName = file.getName();
			String[] spliteStrings = fullName.split("\\.");
			String fileName = spliteStrings.length > 0 ? spliteStrings[0] : fullName;
			for (int i = 1; i < spliteStrings.length - 1; i++) {		// last one must be "proposal"
				fileName += ("." + spliteStrings[i]);
			}
			
			TableItem item = new TableItem(proposalTable, SWT.NULL);
			item.setText(new String[] {
					(invisibleColumnStorage && emptyFirstColumn ? "" : filePath),
					fileName,
					filePath});
			proposalTable.redraw();
		}
	}

	/**
	 * Builds a fresh parser from the row's path on each load. On success it enables Edit, disables
	 * Save, calls the hooks and selects the product. On failure it clears the parser, resets
	 * loadedIndex to -1, redraws to drop the check icon, disables both buttons and warns, while
	 * the row stays in the table.
	 */
	private boolean loadProposalTrigger(TableItem oldItem, TableItem loadItem) {
		proposalParser = new ProposalParser(loadItem.getText(2));
		if (proposalParser.parseWithoutCache()) {
			btnEdit.setEnabled(true);
			btnSave.setEnabled(false);
			informLoadProposal(oldItem, loadItem);
			informProposalEdit(false);
			selectProductFromROMID(proposalParser.getROMID());
			return true;
		}else {
			proposalParser = null;
			loadedIndex = -1;
			proposalTable.redraw();
			btnEdit.setEnabled(false);
			btnSave.setEnabled(false);
			informProposalEdit(false);
			MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null,
					"Warning: Data parse failed. Invalid proposal file?", MessageDialog.WARNING, 
					new String[] {"OK"}, MessageDialog.OK);
			warnDialog.open();
			return false;
		}
	}
	
	private void deleteProposal(int tableIndex, boolean deleteFileFlag) {
		// The loaded item is captured before removal because removing a row shifts the indices;
		// e.g. with row 3 loaded, removing row 1 recomputes loadedIndex as 2.
		TableItem loadedItem = ( loadedIndex >= 0 ? proposalTable.getItem(loadedIndex) : null );
		boolean isDeleteLoaded = ( tableIndex == loadedIndex ? true : false );
		String oldPath = null;
		if (isDeleteLoaded) {
			oldPath = proposalTable.getItem(loadedIndex).getText(2);
		}
		
		if (deleteFileFlag) {
			File file = new File(proposalTable.getItem(tableIndex).getText(2));
			// The file is deleted only when the flag is set and the path names an existing regular
			// file.
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
		
		proposalTable.remove(tableIndex);
		if (loadedItem != null) {
			loadedIndex = proposalTable.indexOf(loadedItem);
			
			if (oldPath != null) {
				// Runs only when the removed row was the loaded one; it then clears the parser and
				// the product selection.
				deleteLoadedProposal(oldPath);
			}
		}
	}
	
	/**
	 * The default hook only prints the old and new items.
	 */
	public void informLoadProposal(TableItem oldItem, TableItem loadItem) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "Old:" + oldItem + " New:" + loadItem );
	}
	
	public void informProposalEdit(boolean isEdit) {
		//override me;
	}
	
	/**
	 * Clears the parser, the product selection and both edit buttons, then calls the hook;
	 * loadedIndex is left to the caller.
	 */
	public void deleteLoadedProposal(String filePath)
	{
		proposalParser = null;
		romIDSelector.deselectAll();
		btnEdit.setEnabled(false);
		btnSave.setEnabled(false);
		informDeleteLoadedProposal(filePath);
	}
	
	public void informDeleteLoadedProposal(String filePath) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "(Need OverWrite) Delete: " + filePath);
	}

	/**
	 * Checks every row at every index from 1 on. The first match selects that combo row and writes
	 * the id back to the parser. With no match it only logs to stderr and leaves the selection
	 * unchanged.
	 */
	private void selectProductFromROMID(String id) {
		for (int i = 0; i < ProductName_ROMID.length; i++) {
			String[] strings = ProductName_ROMID[i];
			for (int j = 1; j < strings.length; j++) {
				if (strings[j].equals(id)) {
					romIDSelector.select(i);
					proposalParser.setROMID(id);
					return ;
				}
			}
		}
		System.err.println(AMITTools.getCurrentTimeString(true) + "Error: Unknow ROMID - " + id);
	}
	
	private void productROMIDChangedTrigger(String productName, String romID) {
		// A product change is ignored while no proposal is loaded.
		if (proposalParser != null) {
			proposalParser.setROMID(romID);
			informSelectedProductROMIDChanged(productName, romID);
		}
	}
	
	public void informSelectedProductROMIDChanged(String productName, String romID) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "(Need OverWrite) Select:" + productName + " " + romID);
	}
	
	//In this project, this function just suport for FormLayout. But It can be easy modify to support other layout.
	public Button createCentralizeButton(Composite parent, String name) {
		// Creates the button only when the parent's layout is a FormLayout or a subclass of it;
		// otherwise it prints a warning and returns null.
		if (FormLayout.class.isAssignableFrom(parent.getLayout().getClass()) ) {
			Button btn = new Button(parent, SWT.PUSH);
			btn.setText((name != null ? name : "Button"));
			btn.addListener(SWT.Resize, new Listener() {
				public void handleEvent(Event event) {
					Button button = (Button.class.isAssignableFrom(event.widget.getClass()) ?
							(Button)event.widget: null );
					if (button != null) {
						FormData btnFormData = 
								( button.getLayoutData() != null && FormData.class.isAssignableFrom(button.getLayoutData().getClass()) ?
										(FormData)button.getLayoutData() : new FormData()
										);
						// Re-centres on each resize: both edges attach at 50% with offsets of
						// minus and plus half the width, e.g. 80 px gives -40 and +40. An existing
						// FormData is reused, otherwise a new one is created.
						btnFormData.left = new FormAttachment(50, -1 * button.getBounds().width / 2);
						btnFormData.right = new FormAttachment(50, button.getBounds().width / 2);
						button.setLayoutData(btnFormData);
					}
				}
			});
			return btn;
		}else {
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: parnet layout not FormLayout!!");
		}
		return null;
	}
}
