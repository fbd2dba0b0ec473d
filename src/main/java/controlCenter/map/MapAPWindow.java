/*
 * Builds small modal SWT popup shells for access-point nodes on a map, each placed at a
 * caller-given screen point. Two status popups lay out Model, MAC and IP label/value rows in a
 * bordered two-column grid, then shrink the shell's height to fit those rows; the MapCNode_AP
 * variant also re-reads the node on every repaint and returns its shell. The coverage editor reads
 * a radius from a text field, parses it and writes it to the node, warning and staying open on bad
 * input. None of the methods runs an event loop, so the caller's display loop drives them.
 */
package controlCenter.map;

import controlCenter.tools.AMITTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MapAPWindow
{
	public static final boolean ADJUST_LOCATION = true;
	
	/**
	 * Shows a read-only status popup for a MapNode_AP. The labels are filled once when it opens
	 * and the shell is not returned, so the caller cannot refresh or close it later.
	 */
	public static void PopupStatusWindow(Shell parent, Boolean readOnly, MapNode_AP node, final Point location)
	{
		// Computed once. When the node has no AP, the title, model and IP show "--", while the MAC
		// falls back to node.getNodeMAC().
		final boolean foundAP = node.getAP() != null;
		final Shell popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popWinsow.setText(foundAP ? node.getAP().deviceName : "--");
		popWinsow.setLayout(new FormLayout());
		// Only the width of 260 lasts; the height of 200 is a provisional value that the measured
		// height replaces further down.
		popWinsow.setSize(260, 200);
		
		FormData normalFormData = null;
		
		Label lblModel;
		Label lblModelValue;
		Label lblMAC;
		Label lblMACValue;
		Label lblIP;
		Label lblIPValue;
		
		Label labelStatus = new Label(popWinsow, SWT.CENTER);
		labelStatus.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		labelStatus.setText("Status");
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		labelStatus.setLayoutData(normalFormData);
		
		Composite composite = new Composite(popWinsow, SWT.BORDER);
		// The grid has two columns, so each label and value pair created below fills one row.
		// Creation order therefore sets the row order.
		composite.setLayout(new GridLayout(2, false));
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(labelStatus, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		// With its bottom tied to the shell, the composite stretches or shrinks with whatever
		// height the shell is given later.
		normalFormData.bottom = new FormAttachment(100, -5);
		composite.setLayoutData(normalFormData);
		
		lblModel = new Label(composite, SWT.NONE);
		lblModel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblModel.setText("Model:");
		lblModel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		lblModelValue = new Label(composite, SWT.NONE);
		lblModelValue.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblModelValue.setText(foundAP ? node.getAP().model : "--");
		lblModelValue.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		
		lblMAC = new Label(composite, SWT.NONE);
		lblMAC.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblMAC.setText("MAC:");
		lblMAC.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		lblMACValue = new Label(composite, SWT.NONE);
		lblMACValue.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblMACValue.setText(foundAP ? node.getAP().mac : node.getNodeMAC());
		lblMACValue.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		
		lblIP = new Label(composite, SWT.NONE);
		lblIP.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblIP.setText("IP Address:");
		lblIP.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		lblIPValue = new Label(composite, SWT.NONE);
		lblIPValue.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblIPValue.setText(foundAP ? node.getAP().address : "--");
		lblIPValue.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		
		// This first layout pass gives the composite and labels real positions and sizes. Without
		// it, the getLocation and getSize calls below would read zeros.
		popWinsow.layout();
		
		// The IP row is the last grid row, so its bottom inside the composite, plus the
		// composite's own top, marks where content ends; 35 fixed pixels are added on top.
		// Example: composite at y=25, lblIP at y=45 and 15 high gives 25+45+15+35 = 120.
		int height = composite.getLocation().y + lblIP.getLocation().y + lblIP.getSize().y + 5 + 5 + 25;
		
		popWinsow.setSize(popWinsow.getSize().x, height);
		// A second layout is needed after the resize so the bottom-attached composite is fitted to
		// the new height.
		popWinsow.layout();
		
		// The coordinates are copied into a fresh Point rather than passing the caller's object.
		popWinsow.setLocation(new Point(location.x, location.y));
		
		// Shell.open shows the shell and returns at once; the caller's event loop handles its
		// input from then on.
		popWinsow.open();
		
	}
	
	/**
	 * Works like the MapNode_AP version, but returns the open shell and keeps its text current
	 * through a paint listener.
	 */
	public static Shell PopupStatusWindow(Shell parent, Boolean readOnly, MapCNode_AP node, final Point location)
	{
		final boolean foundAP = node.getAP() != null;
		final Shell popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popWinsow.setText(foundAP ? node.getAP().deviceName : "--");
		popWinsow.setLayout(new FormLayout());
		popWinsow.setSize(260, 200);
		
		FormData normalFormData = null;
		
		Label lblModel;
		// The value labels are final because the anonymous paint listener below captures them.
		final Label lblModelValue;
		Label lblMAC;
		final Label lblMACValue;
		Label lblIP;
		final Label lblIPValue;
		
		Label labelStatus = new Label(popWinsow, SWT.CENTER);
		labelStatus.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		labelStatus.setText("Status");
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		labelStatus.setLayoutData(normalFormData);
		
		Composite composite = new Composite(popWinsow, SWT.BORDER);
		composite.setLayout(new GridLayout(2, false));
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(labelStatus, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		normalFormData.bottom = new FormAttachment(100, -5);
		composite.setLayoutData(normalFormData);
		
		lblModel = new Label(composite, SWT.NONE);
		lblModel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblModel.setText("Model:");
		lblModel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		lblModelValue = new Label(composite, SWT.NONE);
		lblModelValue.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblModelValue.setText(foundAP ? node.getAP().model : "--");
		lblModelValue.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		
		lblMAC = new Label(composite, SWT.NONE);
		lblMAC.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblMAC.setText("MAC:");
		lblMAC.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		lblMACValue = new Label(composite, SWT.NONE);
		lblMACValue.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblMACValue.setText(foundAP ? node.getAP().mac : node.getNodeMAC());
		lblMACValue.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		
		lblIP = new Label(composite, SWT.NONE);
		lblIP.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblIP.setText("IP Address:");
		lblIP.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		lblIPValue = new Label(composite, SWT.NONE);
		lblIPValue.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lblIPValue.setText(foundAP ? node.getAP().address : "--");
		lblIPValue.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false));
		
		popWinsow.layout();
		
		int height = composite.getLocation().y + lblIP.getLocation().y + lblIP.getSize().y + 5 + 5 + 25;
		
		popWinsow.setSize(popWinsow.getSize().x, height);
		popWinsow.layout();
		
		popWinsow.setLocation(new Point(location.x, location.y));
		
		// Each repaint calls node.getAP() again and rewrites the title and values, so the popup
		// reflects the node's state at paint time rather than at open time.
		popWinsow.addPaintListener(new PaintListener() {
				
			@Override
			public void paintControl(PaintEvent e) {
				// This local shadows the outer foundAP, which was fixed when the popup opened; the
				// null check must be redone for each paint.
				boolean foundAP = node.getAP() != null;
				popWinsow.setText(foundAP ? node.getAP().deviceName : "--");
				lblModelValue.setText(foundAP ? node.getAP().model : "--");
				lblMACValue.setText(foundAP ? node.getAP().mac : node.getNodeMAC());
				lblIPValue.setText(foundAP ? node.getAP().address : "--");
			}
		});
		
		
		popWinsow.open();
		
		return popWinsow;
		
	}
	
	
    /**
     * Opens a modal editor for the node's coverage radius and returns its shell. The node changes
     * only when OK is pressed with a valid, non-negative number.
     */
    public static Shell PopupEditCoverageWindow(Shell parent, final MapCNode_AP node, final Point location) 
    {
		final Shell popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popWinsow.setText("Edit Coverage");
		popWinsow.setLayout(new FormLayout());
		// The size is fixed at 260 by 95 and never recomputed, so the label row and button row
		// must fit within it.
		popWinsow.setSize(260, 95);
		
		FormData normalFormData = null;
		
		final Text radiusText;
		Button buttonOK;
		Button buttonCancel;
		
		Label radiusLabel = new Label(popWinsow, SWT.NONE);
		radiusLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		radiusLabel.setText("Radius (meter): ");
		// Pack gives the label its natural size first, so getSize().x used in the right attachment
		// is the text width rather than 0.
		radiusLabel.pack();
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0, 10);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(radiusLabel, radiusLabel.getSize().x + 3, SWT.LEFT);;
		radiusLabel.setLayoutData(normalFormData);
		
		radiusText = new Text(popWinsow, SWT.BORDER);
		radiusText.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// The current coverage is turned into its string form by concatenation, giving the field a
		// starting value to edit.
		radiusText.setText(node.getCoverage() + "");
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0, 10);
		normalFormData.left = new FormAttachment(radiusLabel, 5);
		normalFormData.right = new FormAttachment(100, -5);
		radiusText.setLayoutData(normalFormData);
		
		buttonOK = new Button(popWinsow, SWT.PUSH);
		buttonOK.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		buttonOK.setText("OK");
		// Each button's FormData is kept in a variable so the swap block near the end can hand it
		// to the other button.
		final FormData btnOKData = new FormData();
		btnOKData.top = new FormAttachment(radiusText, 8);
		// OK takes the right half and Cancel the left half, split at the 50% mark with 5-pixel
		// gaps on either side.
		btnOKData.left = new FormAttachment(50, 5);
		btnOKData.right = new FormAttachment(100, -5);
		btnOKData.bottom = new FormAttachment(100, -5);
		buttonOK.setLayoutData(btnOKData);
		buttonOK.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				try
			    {
				    // Double.parseDouble throws NumberFormatException for text such as "abc" or an
				    // empty field. Control then jumps to the warning without changing the node.
				    double Radius = Double.parseDouble(radiusText.getText());
				    
				    // A value like "-1" parses, but it is turned into the same exception, so
				    // negative radii get the same warning as unparsable text.
				    if (Radius < 0)
				    {
				    	throw new NumberFormatException();
				    }
				    
				    node.setCoverage(Radius);
				    // The shell closes only after a successful setCoverage, so after a warning the
				    // user can correct the entry in place.
				    popWinsow.close();
			    }
			    catch (NumberFormatException exception)
			    {
			    	// The warning is parented to the popup and has one OK button at index 0, which
			    	// is also its default.
			    	MessageDialog warnDialog = new MessageDialog(popWinsow, "Warning", null, "Invalid input, must key in something like \"123.45\".", MessageDialog.WARNING, new String[]{"OK"}, 0);
			    	warnDialog.open();
			    }
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) 
			{
			}
		});
		
		buttonCancel = new Button(popWinsow, SWT.PUSH);
		buttonCancel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		buttonCancel.setText("Cancel");
		final FormData btnCancelData = new FormData();
		btnCancelData.top = new FormAttachment(radiusText, 8);
		btnCancelData.left = new FormAttachment(0, 5);
		btnCancelData.right = new FormAttachment(50, -5);
		btnCancelData.bottom = new FormAttachment(100, -5);
		buttonCancel.setLayoutData(btnCancelData);
		buttonCancel.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Selection fires on a mouse release inside the button or on keyboard activation,
				// so dragging off the button before releasing does not close.
				popWinsow.close();
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) 
			{
			}
		});
		
		// Swap the OK and Cancel positions for this OS / program type combination
		if (AMITTools.getCurrentOSType() == 0 && AMITTools.programType != 1)
		{
			// The two buttons swap FormData objects, so OK moves to the left half and Cancel to
			// the right half.
			buttonOK.setLayoutData(btnCancelData);
			buttonCancel.setLayoutData(btnOKData);
		}
		
		// The location is set just before opening; no measuring pass runs here because the size
		// was fixed when the shell was built.
		popWinsow.setLocation(new Point(location.x, location.y));
		popWinsow.open();
		
		return popWinsow;
		
    }
}
