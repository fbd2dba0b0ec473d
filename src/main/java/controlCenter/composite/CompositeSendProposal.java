/*
 * Builds the body of a dialog that sends one proposal file to devices. A left table lists the
 * proposals passed in, a right table lists every device from GraphDataManager with a checkbox, and
 * an Apply button queues the parser's file and each checked device on the send thread. The
 * expected model is derived once from the parser's ROM ID and the program type. Each device row is
 * then marked, and its checkbox disabled, when the model differs, the device is offline or it is
 * busy. The Apply handler relies on the right table's rows and its checkbox list being in the same
 * order.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;

import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

class CompositeSendProposal extends Composite {
	final boolean simpleStyle = true;
	final boolean singleProposalFlag = true;

	public int properWidth = 400;
	/**
	 * The constructor replaces both initial values with 545 and 400.
	 */
	public int properHight = 600;

	/**
	 * Holds the list passed to the constructor; each entry needs at least two strings, the name at
	 * [0] and the file path at [1].
	 */
	private ArrayList<String[]> proposalData = null;

	private Table leftProposalTable = null;

	private Table rightProposalTable = null;

	private Table rightAPTable = null;


	/**
	 * Create the composite.
	 */
	public CompositeSendProposal(Composite parent,final int style,final ArrayList<String[]> data,final ProposalSendThread sendThread,final ProposalParser proposalParser) {
		super(parent, style);

		this.setLayout(new FormLayout());

		this.proposalData = data;
		properWidth = 545;
		properHight = 400;

		leftProposalTable = new Table(this, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		leftProposalTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		leftProposalTable.setHeaderVisible(true); 
		leftProposalTable.setLinesVisible(true);
		FormData lpFormData = new FormData();
		lpFormData.top = new FormAttachment(0,10);
		lpFormData.left = new FormAttachment(0, 10);
		lpFormData.right = new FormAttachment(leftProposalTable,0,SWT.LEFT);
		lpFormData.bottom = new FormAttachment(90,-10);
		leftProposalTable.setLayoutData(lpFormData);

		final ArrayList<Button> proposalCBList = new ArrayList<Button>();
		// The zero-width column 0 stores each row's position as text. Column 1 hosts the checkbox
		// editor, column 2 the name, and the zero-width column 3 the path.
		final TableColumn pInvisibleColumn = new TableColumn(leftProposalTable, SWT.NONE);
		pInvisibleColumn.setText("Not seen!!");
		pInvisibleColumn.setResizable(false);
		pInvisibleColumn.setMoveable(false);
		pInvisibleColumn.setWidth(0);

		final TableColumn pCheckBoxColumn = new TableColumn(leftProposalTable, SWT.NONE);
		pCheckBoxColumn.setText("");
		pCheckBoxColumn.setResizable(false);
		pCheckBoxColumn.setMoveable(false);
		pCheckBoxColumn.setWidth(25);

		final TableColumn proposalColumn = new TableColumn(leftProposalTable, SWT.CENTER | SWT.BORDER);
		proposalColumn.setText("Proposal list");
		proposalColumn.setResizable(false);
		proposalColumn.setMoveable(false);
		proposalColumn.setWidth(140);

		final TableColumn pLocationColumn = new TableColumn(leftProposalTable, SWT.CENTER | SWT.BORDER);
		pLocationColumn.setText("File path");
		pLocationColumn.setResizable(false);
		pLocationColumn.setMoveable(false);
		pLocationColumn.setWidth(0);

		// Adds one row and one checkbox per entry; for an empty list the table shows only headers
		// and the checkbox column stays 25 pixels wide.
		for(int i = 0;i < proposalData.size();i++){
			TableItem tableItem = new TableItem(leftProposalTable, SWT.NONE);
			tableItem.setText(0, ""+i);
			tableItem.setText(2, data.get(i)[0]);
			tableItem.setText(3, data.get(i)[1]);

			final Button checkButton = new Button(leftProposalTable,SWT.CHECK);
			checkButton.setText("");
			proposalCBList.add(checkButton);
			checkButton.pack();
			// Fitting the column to the packed checkbox on each pass replaces the initial 25
			// pixels with the real checkbox width.
			pCheckBoxColumn.setWidth(checkButton.getSize().x);
			TableEditor editor = new TableEditor(leftProposalTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize ().x;
			editor.horizontalAlignment = SWT.CENTER;
			// The checkbox is an overlay on cell 1, not cell content, so its state lives in the
			// Button kept in proposalCBList, not in the TableItem.
			editor.setEditor(checkButton, tableItem, 1);
		}

		{
			rightAPTable = new Table(this, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
			rightAPTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			rightAPTable.setHeaderVisible(true); 
			rightAPTable.setLinesVisible(true);
			FormData rapFormData = new FormData();
			rapFormData.top = new FormAttachment(leftProposalTable,0,SWT.TOP);
			rapFormData.left = new FormAttachment(leftProposalTable, 0);
			rapFormData.right = new FormAttachment(rightAPTable,525,SWT.LEFT);
			rapFormData.bottom = new FormAttachment(90,-10);
			rightAPTable.setLayoutData(rapFormData);

			final ArrayList<Button> apsCBList = new ArrayList<Button>();
			final TableColumn apInvisibleColumn = new TableColumn(rightAPTable, SWT.NONE);
			apInvisibleColumn.setText("Not seen!!");
			apInvisibleColumn.setResizable(false);
			apInvisibleColumn.setMoveable(false);
			apInvisibleColumn.setWidth(0);

			final TableColumn apCheckBoxColumn = new TableColumn(rightAPTable, SWT.NONE);
			apCheckBoxColumn.setText("");
			apCheckBoxColumn.setResizable(false);
			apCheckBoxColumn.setMoveable(false);
			apCheckBoxColumn.setWidth(25);

			final TableColumn apStatusColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
			apStatusColumn.setText("Status");
			apStatusColumn.setResizable(false);
			apStatusColumn.setMoveable(false);
			// The Status column starts at width zero, so the status text written below stays out
			// of sight until the column is unlocked and dragged wider.
			apStatusColumn.setWidth(0);

			final TableColumn apsNameColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
			// A programType of 0 gets the longer header labels; any other value gets the short
			// ones.
			apsNameColumn.setText(AMITTools.programType == 0?"AP Name":"Name");
			apsNameColumn.setResizable(false);
			apsNameColumn.setMoveable(false);
			apsNameColumn.setWidth(120);

			final TableColumn apsModelColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
			apsModelColumn.setText("Model");
			apsModelColumn.setResizable(false);
			apsModelColumn.setMoveable(false);
			apsModelColumn.setWidth(120);

			final TableColumn apsIPColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
			apsIPColumn.setText(AMITTools.programType == 0?"IP address":"IP");
			apsIPColumn.setResizable(false);
			apsIPColumn.setMoveable(false);
			apsIPColumn.setWidth(130);

			final TableColumn apsMacColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
			apsMacColumn.setText(AMITTools.programType == 0?"MAC Address":"MAC");
			apsMacColumn.setResizable(false);
			apsMacColumn.setMoveable(false);
			apsMacColumn.setWidth(130);

			rightAPTable.addMouseListener(new MouseListener(){
				@Override
				public void mouseUp(MouseEvent e) {
				}

				@Override
				public void mouseDown(MouseEvent e) {
				}

				@Override
				public void mouseDoubleClick(MouseEvent e) {
					// Middle-button double click unlocks the hidden status column
					if(e.button == 2){
						// This only allows resizing; the width is still zero, so the user must
						// drag the column border to reveal it.
						apStatusColumn.setResizable(true);
					}
				}
			});


			//Find the model
			String modelString = "WrongType";
			if(AMITTools.programType == 2){
				if(proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][1])){
					modelString="DG-WM2005SI";
				}
			}else if(AMITTools.programType == 1){
				if(proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][1]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][2]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][3]) ){
					modelString="WAP-615";
				}else if(proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][1]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][2]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][3]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][4])){
					modelString="WAP-610";
				}
			}else{
				if(proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][1]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][2])){
					modelString="APW";
				}else if(proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][1]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][2]) ||
						proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][3])){
					modelString="APC";
				}else if(proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][4])){
					modelString="APP";
				}
			}


			// Rows are built once from this list here; nothing in this class rebuilds them later.
			final ArrayList<GraphBasicClass> apsList = GraphDataManager.getDefault().getAPsList();
			for(int i = 0;i < apsList.size();i++){
				TableItem tableItem = new TableItem(rightAPTable, SWT.NONE);
				// Column 0 stores the device's position i in apsList, which the Apply handler
				// parses back into the index for getGraphBasicClass.
				tableItem.setText(0, ""+i);
				tableItem.setText(2, "Ready");
				tableItem.setText(3, apsList.get(i).deviceName);
				tableItem.setText(4, apsList.get(i).model);
				tableItem.setText(5, apsList.get(i).address);
				tableItem.setText(6, apsList.get(i).mac);
				final Button checkButton = new Button(rightAPTable,SWT.CHECK);
				checkButton.setText("");
				apsCBList.add(checkButton);
				checkButton.pack();

				// The checks run in order and the first failing one sets the status: wrong model,
				// then offline, then busy. A device passing all three keeps "Ready" and an enabled
				// checkbox. The model test is a substring match, so a device model "WAP-610 v2"
				// passes for "WAP-610", and with "WrongType" every device whose model lacks that
				// text is disabled.
				if(!apsList.get(i).model.contains(modelString)){
					tableItem.setText(2,"Wrong model: " +apsList.get(i).model+" <--> "+modelString);
					checkButton.setEnabled(false);
				}else if(!apsList.get(i).isAlive()){
					tableItem.setText(2,"Offline");
					checkButton.setEnabled(false);
				}else if(apsList.get(i).isChangeing())
				{
					tableItem.setText(2,"Busy");
					checkButton.setEnabled(false);
				}

				apCheckBoxColumn.setWidth(checkButton.getSize().x);
				TableEditor editor = new TableEditor(rightAPTable);
				editor.grabHorizontal = true;
				editor.minimumWidth = checkButton.getSize ().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(checkButton, tableItem, 1);
			}



			//Send Button

			Button sendButton = new Button(this, SWT.PUSH);
			sendButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			sendButton.setText("Apply");
			FormData sButtonFormData = new FormData();
			// The button sits 5 pixels below the left table and spans from its left edge to the
			// right table's right edge, reaching down to 5 pixels above the bottom.
			sButtonFormData.top = new FormAttachment(leftProposalTable,5);
			sButtonFormData.left = new FormAttachment(leftProposalTable,0,SWT.LEFT);
			sButtonFormData.right = new FormAttachment(rightAPTable,0,SWT.RIGHT);
			sButtonFormData.bottom = new FormAttachment(100,-5);

			sendButton.setLayoutData(sButtonFormData);

			sendButton.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {
					boolean isSelected = false;
					// Disabled boxes cannot be ticked by the user, so only devices that passed the
					// checks above can set isSelected.
					for(int i = 0;i < apsCBList.size();i++){
						if(apsCBList.get(i).getSelection())
							isSelected = true;
					}
					// With nothing checked, the handler returns and the dialog stays open so the
					// selection can be changed.
					if(isSelected && apsCBList.size()!=0){
						//Add proposal path
						sendThread.addProposalPath(proposalParser.getFile().getAbsolutePath());
						
						// Index i refers to the same device in apsCBList and in rightAPTable
						// because both were filled in the same loop. For the third row, column 0
						// reads "2", so getGraphBasicClass(2) supplies the target.
						for(int i = 0;i < apsCBList.size();i++){
							if(apsCBList.get(i).getSelection()){
								//Add target device
								BasicClass target = new BasicClass(GraphDataManager.getDefault().getGraphBasicClass(Integer.parseInt(rightAPTable.getItem(i).getText(0))));
								sendThread.addDevice(target);
							}
						}
						// start is called only after the path and every device are queued, and
						// closing the shell right after ends the dialog, so Apply acts once per
						// dialog.
						sendThread.start();
						getShell().close();
					}else return;
				}});

		}
	}
}
