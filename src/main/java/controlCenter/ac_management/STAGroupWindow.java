/*
 * Builds and shows a modal dialog that either creates a new station group on the given SDE system
 * or edits an existing one, depending on whether a current group is passed in. Popup lays out the
 * form, pre-fills it from the current group in edit mode, and validates the input when OK is
 * pressed. It then builds a fresh STAGroup from the form and hands it to sendEditGroup or
 * sendAddGroup. Those helpers show a loading ring and run the SNMP request on a new thread. The
 * local model is changed, listeners are informed and the dialog closes only in the success
 * callback; on failure the dialog stays open with an error so the user can retry.
 */
package controlCenter.ac_management;

import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.tools.AMITTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class STAGroupWindow 
{
	/**
	 * Passing null as currentGroup selects add mode; any other value selects edit mode and fills
	 * every control from that group. The method returns as soon as the shell is opened, and the
	 * rest of the work happens in the button listeners.
	 */
	public static void Popup(Shell parent, STAGroup currentGroup, SDE_System selectedSDE)
	{
		// the flag indicates is it editing status
		boolean isEdit = (currentGroup != null);
		
		/* * * * * * * * * * * * * * * * 
		 * Init Window
		 * * * * * * * * * * * * * * * */
		final Shell popupWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popupWinsow.setLayout(new FormLayout());
		// The title reads "Edit Group" or "Add Group", following the same null test that sets
		// isEdit.
		popupWinsow.setText((isEdit ? "Edit" : "Add") + " Group");
		popupWinsow.setSize(360, 420);
		popupWinsow.setLayout(new FormLayout());
		
		/* * * * * * * * * * * * * * * * 
		 * Init UI
		 * * * * * * * * * * * * * * * */
		// container
		Group container = new Group(popupWinsow, SWT.SHADOW_ETCHED_IN);
		container.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		container.setText("Group");
		// The group box is pinned 5px from the top and 15px in from each side, with no bottom
		// attachment, so its height comes from its packed content.
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 5);
		fd.left = new FormAttachment(0, 15);
		fd.right = new FormAttachment(100, -15);
		container.setLayoutData(fd);
		// name
		GridLayout gl = new GridLayout(4, true);
		gl.marginWidth = 5;
		gl.marginHeight = 5;
		// Four equal-width columns let each row split evenly: a span of 2 takes half the width and
		// a span of 4 takes the full row.
		container.setLayout(gl);
		Label lb_name = new Label(container, SWT.NONE);
		lb_name.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lb_name.setText("Group Name:");
		// The label is packed first so its natural width can be used as the widthHint below.
		lb_name.pack();
		GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		gd.widthHint = lb_name.getSize().x;
		lb_name.setLayoutData(gd);
		Text tb_name = new Text(container, SWT.BORDER);
		tb_name.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		tb_name.setLayoutData(gd);
		if (isEdit)
			tb_name.setText(currentGroup.getName());
		// multiple service
		Label lb_service = new Label(container, SWT.NONE);
		lb_service.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lb_service.setText("Multiple Bound Services:");
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gd.horizontalSpan = 4;
		lb_service.setLayoutData(gd);
		// Three equal columns put the six service check boxes into two rows of three.
		Composite cp_service = new Composite(container, SWT.BORDER);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 4;
		gd.verticalSpan = 2;
		cp_service.setLayoutData(gd);
		cp_service.setLayout(new GridLayout(3, true));
			Button bt_xauthService = new Button(cp_service, SWT.CHECK);
			bt_xauthService.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			bt_xauthService.setText("X-Auth");
			// Each check box reads one bit of the service flag: X-Auth 1, NAS 2, RADIUS 4, VPN 8,
			// Accounting 16, Billing 32. These match the bits the OK handler sets when it rebuilds
			// the flag.
			if(isEdit)
				bt_xauthService.setSelection((currentGroup.getServiceFlag()&1)!=0);
			Button bt_nasService = new Button(cp_service, SWT.CHECK);
			bt_nasService.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			bt_nasService.setText("NAS");
			if(isEdit)
				bt_nasService.setSelection((currentGroup.getServiceFlag()&2)!=0);
			Button bt_radiusService = new Button(cp_service, SWT.CHECK);
			bt_radiusService.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			bt_radiusService.setText("RADIUS");
			if(isEdit)
				bt_radiusService.setSelection((currentGroup.getServiceFlag()&4)!=0);
			Button bt_vpnService = new Button(cp_service, SWT.CHECK);
			bt_vpnService.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			bt_vpnService.setText("VPN");
			if(isEdit)
				bt_vpnService.setSelection((currentGroup.getServiceFlag()&8)!=0);
			Button bt_acctService = new Button(cp_service, SWT.CHECK);
			bt_acctService.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			bt_acctService.setText("Accounting");
			if(isEdit)
				bt_acctService.setSelection((currentGroup.getServiceFlag()&16)!=0);
			Button bt_pricingService = new Button(cp_service, SWT.CHECK);
			bt_pricingService.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			bt_pricingService.setText("Billing");
			if(isEdit)
				bt_pricingService.setSelection((currentGroup.getServiceFlag()&32)!=0);
		// QoS&&BWM
		Label lb_qos = new Label(container,SWT.NONE);
		lb_qos.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// SWT treats a single '&' in label text as a mnemonic marker, so "&&" is needed to show
		// one '&'.
		lb_qos.setText("QoS&&BWM Property:");
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		lb_qos.setLayoutData(gd);
		Composite cp_qos = new Composite(container, SWT.BORDER);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 4;
		gd.verticalSpan = 2;
		cp_qos.setLayoutData(gd);
		cp_qos.setLayout(new GridLayout(4, true));
			// QoS type
			Label lb_qosType = new Label(cp_qos,SWT.NONE);
			lb_qosType.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			lb_qosType.setText("Control Type:");
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
			gd.horizontalSpan = 2;
			lb_qosType.setLayoutData(gd);
			final Combo cb_qosType = new Combo(cp_qos,SWT.READ_ONLY);
			cb_qosType.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			cb_qosType.setItems(STAGroup.BWM_TYPE_STRINGS);
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
			gd.horizontalSpan = 2;
			cb_qosType.setLayoutData(gd);
			// Index 0 is selected first as the add-mode default. In edit mode the stored BWM type
			// is used as an index into BWM_TYPE_STRINGS; SWT ignores an out-of-range index, which
			// leaves 0 selected.
			cb_qosType.select(0);
			if(isEdit)
				cb_qosType.select(currentGroup.getBWMType());
			// QoS R
			Label lb_minR = new Label(cp_qos,SWT.NONE);
			lb_minR.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			lb_minR.setText("MINR:");
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
			gd.horizontalSpan = 1;
			lb_minR.setLayoutData(gd);
			final Text tb_minR = new Text(cp_qos,SWT.BORDER);
			tb_minR.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.horizontalSpan = 1;
			tb_minR.setLayoutData(gd);
			// Both rate boxes start at "0" so an untouched add form still parses as integers.
			tb_minR.setText("0");
			if(isEdit)
				tb_minR.setText(Integer.toString(currentGroup.getMINR()));
			Label lb_maxR = new Label(cp_qos,SWT.NONE);
			lb_maxR.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			lb_maxR.setText("MAXR:");
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
			gd.horizontalSpan = 1;
			lb_maxR.setLayoutData(gd);
			final Text tb_maxR = new Text(cp_qos,SWT.BORDER);
			tb_maxR.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.horizontalSpan = 1;
			tb_maxR.setLayoutData(gd);
			tb_maxR.setText("0");
			if(isEdit)
				tb_maxR.setText(Integer.toString(currentGroup.getMAXR()));
		// Routing IF
		Label lb_if = new Label(container,SWT.NONE);
		lb_if.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		lb_if.setText("Policy Routing Property:");
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gd.horizontalSpan = 4;
		lb_if.setLayoutData(gd);
		Composite cp_if = new Composite(container, SWT.BORDER);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 4;
		gd.verticalSpan = 1;
		cp_if.setLayoutData(gd);
		cp_if.setLayout(new GridLayout(2, true));
			// routing if
			Label lb_routingIf = new Label(cp_if,SWT.NONE);
			lb_routingIf.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			lb_routingIf.setText("Routing Interface:");
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
			lb_routingIf.setLayoutData(gd);
			final Combo cb_routingIf = new Combo(cp_if,SWT.READ_ONLY);
			cb_routingIf.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			// The interface choices come from the selected SDE. If that list is empty, select(0)
			// has no effect and getSelectionIndex later returns -1, which is passed on as the
			// routing selection.
			cb_routingIf.setItems(selectedSDE.getIFAbility());
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
			cb_routingIf.setLayoutData(gd);
			cb_routingIf.select(0);
			if(isEdit)
				cb_routingIf.select(currentGroup.getRoutingIFSelection());
		// enable
		final Button bt_enable = new Button(container, SWT.CHECK);
		bt_enable.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		bt_enable.setText("Enable");
		// New groups default to enabled; in edit mode the stored state replaces this default.
		bt_enable.setSelection(true);
		if(isEdit)
			bt_enable.setSelection(currentGroup.getEnabled());
		gd = new GridData(SWT.END, SWT.CENTER, true, false);
		gd.horizontalSpan = 4;
		bt_enable.setLayoutData(gd);
		// cancel
		Button bt_cls = new Button(popupWinsow, SWT.PUSH);
		bt_cls.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		bt_cls.setText("Cancel");
		fd = new FormData();
		// Cancel sits at the bottom left: 100px wide, 10px from the left edge and 5px above the
		// bottom.
		fd.top = new FormAttachment(100, -30);
		fd.left = new FormAttachment(0, 10);
		fd.right = new FormAttachment(0, 110);
		fd.bottom = new FormAttachment(100, -5);
		bt_cls.setLayoutData(fd);
		bt_cls.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent arg0) {
				
			}

			// Cancel only closes the shell; nothing is sent and the group is left as it was.
			public void widgetSelected(SelectionEvent arg0) {
				popupWinsow.close();
			}
			
		});
		Button bt_ok = new Button(popupWinsow, SWT.PUSH);
		bt_ok.setFont(AMITTools.getProperFont(parent.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		bt_ok.setText("OK");
		FormData fd2 = new FormData();
		fd2.top = new FormAttachment(100, -30);
		// OK mirrors Cancel on the right edge. The layout data fd and fd2 are swapped further down
		// for OS type 0.
		fd2.left = new FormAttachment(100, -110);
		fd2.right = new FormAttachment(100, -10);
		fd2.bottom = new FormAttachment(100, -5);
		bt_ok.setLayoutData(fd2);
		bt_ok.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent arg0) {

			}

			public void widgetSelected(SelectionEvent arg0) {
				// check name
				String groupName = tb_name.getText();
				// Name lookup on the SDE gives the duplicate rule. In add mode currentGroup is
				// null, so any existing group with this name is rejected. In edit mode keeping the
				// group's own name is allowed, because the lookup returns currentGroup itself.
				STAGroup originSTAGroup = selectedSDE.getGroup(groupName);
				if(originSTAGroup != null && originSTAGroup != currentGroup)
				{
					// The warning leaves the dialog open so the name can be changed.
					MessageDialog dialog = new MessageDialog(
							popupWinsow, "Warning", null, "Group with same name already exist.", MessageDialog.WARNING, new String[] { "OK" }, 0);
					dialog.open();
				}else
				{
				// get properties
				try
				{
					// check param
					if(groupName.length()==0)
						throw new Exception();
					// get R
					int minR = Integer.parseInt(tb_minR.getText());
					// An empty name has already thrown a plain Exception before this point. Text
					// that is not an integer in either rate box throws NumberFormatException. Both
					// cases end in the same "Invalid input!" warning.
					int maxR = Integer.parseInt(tb_maxR.getText());
					// create service flag
					int serviceFlag = 0;
					// Each checked box ORs in its bit. For example, X-Auth and VPN checked give
					// 0x01 | 0x08 = 9, and all six checked give 0x3F = 63.
					if(bt_xauthService.getSelection())
						serviceFlag |= 0x01;
					if(bt_nasService.getSelection())
						serviceFlag |= 0x02;
					if(bt_radiusService.getSelection())
						serviceFlag |= 0x04;
					if(bt_vpnService.getSelection())
						serviceFlag |= 0x08;
					if(bt_acctService.getSelection())
						serviceFlag |= 0x10;
					if(bt_pricingService.getSelection())
						serviceFlag |= 0x20;
					// set group
					if(isEdit)
					{
						// The stored name is captured because the text box may hold a new name, so
						// the request can still identify the group on the device.
						String originGroupName = currentGroup.getName();
						// A separate STAGroup carries the edited values, so currentGroup is left
						// unchanged unless the request succeeds.
						final STAGroup targetGroup = new STAGroup(selectedSDE, groupName, 0, serviceFlag,
								cb_qosType.getSelectionIndex(), minR, maxR, cb_routingIf.getSelectionIndex());
						targetGroup.setEnabled(bt_enable.getSelection());
						sendEditGroup(parent, selectedSDE, targetGroup, originGroupName, 
								new Runnable(){
							public void run() {
								// The local group is updated and ACManager is told about the
								// change only after the device reports success.
								currentGroup.updateData(targetGroup);
								// inform update
								ACManager ac = ACManager.getDefault();
								ac.informSTAGroupUpdated(selectedSDE);
								// The callback may run outside the SWT UI thread, so closing the
								// shell is queued onto the display thread with asyncExec.
								Display.getDefault().asyncExec(new Runnable(){

									public void run() {
										popupWinsow.close();
									}
									
								});
							}}, 
								new Runnable(){
							public void run() {
								// On failure no local data changes; a timeout message is queued
								// onto the UI thread, and the dialog stays open for another try.
								Display.getDefault().asyncExec(new Runnable(){

									public void run() {
										MessageDialog dialog = new MessageDialog(
												popupWinsow, "Error", null, "Request timeout...please try again later.", MessageDialog.WARNING, new String[] { "OK" }, 0);
												dialog.open();
									}
									
								});
							}});
					}else
					{
						final STAGroup targetGroup = new STAGroup(selectedSDE, groupName, 0, serviceFlag,
								cb_qosType.getSelectionIndex(), minR, maxR, cb_routingIf.getSelectionIndex());
						targetGroup.setEnabled(bt_enable.getSelection());
						// The add path matches the edit path, except the group is added to the
						// SDE's list only in the success callback.
						sendAddGroup(parent, selectedSDE, targetGroup, 
								new Runnable(){
							public void run() {
								selectedSDE.addGroup(targetGroup);
								// inform update
								ACManager ac = ACManager.getDefault();
								ac.informSTAGroupUpdated(selectedSDE);
								Display.getDefault().asyncExec(new Runnable(){

									public void run() {
										popupWinsow.close();
									}
									
								});
							}}, 
								new Runnable(){
							public void run() {
								Display.getDefault().asyncExec(new Runnable(){

									public void run() {
										MessageDialog dialog = new MessageDialog(
												popupWinsow, "Error", null, "Request timeout...please try again later.", MessageDialog.WARNING, new String[] { "OK" }, 0);
												dialog.open();
									}
									
								});
							}});
					}
				}catch(NumberFormatException ex)
				{
					// A rate that is not a valid integer ends here, and the dialog stays open.
					MessageDialog dialog = new MessageDialog(
							popupWinsow, "Warning", null, "Invalid input!", MessageDialog.WARNING, new String[] { "OK" }, 0);
					dialog.open();
				}catch(Exception ex)
				{
					// The empty-name Exception thrown above ends here, with the same message.
					MessageDialog dialog = new MessageDialog(
							popupWinsow, "Warning", null, "Invalid input!", MessageDialog.WARNING, new String[] { "OK" }, 0);
					dialog.open();
				}
				}
			}
			
		});
		// check system: swap the button positions for OS type 0
		if(AMITTools.getCurrentOSType() == 0)
		{
			// The swap puts OK bottom-left and Cancel bottom-right; fd now holds Cancel's layout
			// data, because it was reassigned before Cancel was placed.
			bt_ok.setLayoutData(fd);
			bt_cls.setLayoutData(fd2);
		}
		// The group box is packed before sizing the shell so its real height is known.
		container.pack();
		// Height is 30 above the group box, then the box, then 5 + 30 + 5 for the button row; for
		// example, a 300px box gives a 370px window.
		popupWinsow.setSize(360, 30+container.getSize().y + 5 + 30 + 5);
		
		// put shell to the center of the Parent shell
		popupWinsow.setLocation(parent.getBounds().x
				+ (parent.getBounds().width - popupWinsow.getBounds().width) / 2,
				parent.getBounds().y
				+ (parent.getBounds().height - popupWinsow
						.getBounds().height) / 2);
		
		// Shell.open does not block, so the caller's existing event loop drives the dialog.
		popupWinsow.open();
		
	}

	/**
	 * The loading ring is shown on the parent shell before the request starts. The SNMP edit runs
	 * on a new thread so the UI thread is not held up while waiting. Exactly one of the two blocks
	 * is expected to run, and the ring is stopped after it.
	 */
	static void sendEditGroup(Shell parent, final SDE_System sde, final STAGroup targetGroup, final String originName,
			final Runnable successBlock, final Runnable failBlock)
	{
		// block a ring
		final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(parent);
		// The ring is created and shown on the calling thread before the worker starts, so it is
		// visible for the whole request.
		loadingRing.show();
		// try send
		Thread sendThread = new Thread(new Runnable() {

			public void run() {
				// send
				sde.sendSNMP_EditGroup(targetGroup, originName, new Runnable() {

					public void run() {
						// The caller's block runs before the ring is stopped, so any UI work it
						// queued is already posted when the ring goes away.
						successBlock.run();
						loadingRing.stop();
					}} , new Runnable() {

						public void run() {
							failBlock.run();
							loadingRing.stop();
						}} );
			}});
		// The method returns right after starting the thread; the result arrives only through the
		// callbacks.
		sendThread.start();
	}
	
	/**
	 * Same flow as sendEditGroup, but it sends an add request, and no original name is needed
	 * because the group does not exist yet.
	 */
	static void sendAddGroup(Shell parent, final SDE_System sde, final STAGroup targetGroup, 
			final Runnable successBlock, final Runnable failBlock)
	{
		// block a ring
		final CustomLoadingRing loadingRing = CustomLoadingRing.CreateLoadingRing(parent);
		loadingRing.show();
		// try send
		Thread sendThread = new Thread(new Runnable() {

			public void run() {
				// send
				sde.sendSNMP_AddGroup(targetGroup, new Runnable() {

					public void run() {
						successBlock.run();
						loadingRing.stop();
					}} , new Runnable() {

						public void run() {
							failBlock.run();
							loadingRing.stop();
						}} );
			}});
		// The worker is started and control returns at once to the OK handler, which leaves the
		// dialog open until a callback closes it.
		sendThread.start();
	}
	
}
