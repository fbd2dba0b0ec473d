package controlCenter.composite;

import zalvoVel.enumDef.SNMPSetting.APSetting;
import controlCenter.proposal.ProposalParser;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Scrollable page holding one access point's wireless settings. Its controls are public so other
 * classes can read and fill them.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {

	public Composite compositeWirelessPage;
	public Combo comboOperationBand;
	public Button buttonWirelessModule;
	public Button buttonAP1LazyMode;
	public Button buttonAP1GreenAP;
	public Button buttonAPNumber;
	public Combo comboOperationMode;
	public Combo comboAPNumber;
	public Text textAP1SSID;
	public Text textDestinationAPMAC;
	public Text textDestinationAPMAC2;
	public Button buttonDestinationAPMAC2;
	public Button buttonAP1Broadcast;
	public Button buttonAP1VLANID;
	public Text textAP1VLANID;
	public Button buttonAP1MaxSupportedStations;
	public Text textAP1MaxSupportedStations;
	public Button buttonWlanPartition;
	public Combo comboAP1Channel;
	public Combo comboWirelessMode;
	public Combo comboAP1Bandwidth;
	public Combo comboAP1Authentication;
	public Button button8021X;
	public Combo comboAP1Encryption;
	public Combo comboAP1WEPKey1Mode;
	public Text textAP1WEPKey1;
	public Button buttonWEPKey1Select;
	public Combo comboAP1WEPKey2Mode;
	public Text textAP1WEPKey2;
	public Button buttonWEPKey2Select;
	public Combo comboAP1WEPKey3Mode;
	public Text textAP1WEPKey3;
	public Button buttonWEPKey3Select;
	public Combo comboAP1WEPKey4Mode;
	public Text textAP1WEPKey4;
	public Button buttonWEPKey4Select;
	public Text textAP1PreshareKey;
	public Text textAP1RadiusServerIP;
	public Text textAP1RadiusPort;
	public Text textAP1RadiusSharedKey;
	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;
	public Button btnWiFiSend;
	public Button btnWiFiExport;
	public Button btnWiFiRefresh;
	private Label lblOperationBand;
	private Label lblWirelessModule;
	private Label lblOperationMode;
	private Label lblAP1LazyMode;
	private Label lblAP1GreenAP;
	private Label lblAPNumber;
	private Label lblAP1SSID;
	private Label lblDestinationAPMAC;
	private Label lblDestinationAPMAC2;
	private Label lblAP1Broadcast;
	private Label lblAP1VLANID;
	private Label lblbtnAP1VLANID;
	private Label lblAP1MaxSupportedStations;
	private Label lblbtnAP1MaxSupportedStations;
	private Label lblWlanPartition;
	private Label lblAP1Channel;
	private Label lblWirelessMode;
	private Label lblAP1Authentication;
	private Label lbl8021X;
	private Label lblAP1Encryption;
	private Label lblAP1WEPKey1Mode;
	private Label lblAP1WEPKey2Mode;
	private Label lblAP1WEPKey3Mode;
	private Label lblAP1WEPKey4Mode;
	private Label lblAP1Bandwidth;
	private Label lblAP1PreshareKey;
	private Label lblAP1RadiusServerIP;
	private Label lblAP1RadiusPort;
	private Label lblAP1RadiusSharedKey;
	private Label lblRemoteAPMAC1;
	private Label lblRemoteAPMAC2;
	private Label lblRemoteAPMAC3;
	private Label lblRemoteAPMAC4;
	private ProposalParser proposalParse;

	@Override
	public void setUIValue(ArrayList<APSetting> WiFis) {
		// The public entry point always re-lays out the page after filling it.
		setUIValue(WiFis, true);
	}

	private void clearUIWithoutReform() {
		// The private no-argument form clears the page without re-laying it out.
		clearUIWithoutReform(false);
	}

	@Override
	public void clearUIWithoutReform(boolean willReform) {
		// Clearing means loading the default WiFi setting list into the controls.
		ArrayList<APSetting> clear = APSetting.getSetting(APSetting.WiFi);
		setUIValue(clear, willReform);
	}

	/**
	 * When enabling, the controls are filled from the proposal for the selected AP number, which
	 * is the selection index plus one. With no selection that is 0.
	 */
	public void setProposalUIEnable(boolean enable) {
		if (enable) {
			setUIEnable(enable);
			ProposalParser proposalParse = this.proposalParse;
			this.proposalParse.getClass();
			ArrayList<APSetting> list = proposalParse.get("Wireless_24",
					comboAPNumber.getSelectionIndex() + 1);
			boolean isfound = false;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) == APSetting.BasicAP1WirelessModuleEnable) {
					isfound = true;
					break;
				}
			}
			// Ensures the result always contains the wireless module entry, added with a null
			// value if the proposal lacks it.
			if (!isfound)
				list.add(APSetting.BasicAP1WirelessModuleEnable.setValue(null));
			// Passing false here means the page is not re-laid out.
			setUIValue(list, false);
		} else
			setUIEnable(enable);
	}

	@Override
	public void setUIEnable(final boolean enabled) {
		// Runs on the UI thread and blocks the caller until done. A page that is already disposed
		// is left untouched.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				if (isDisposed()) {
					return;
				}
				// Operation band and wireless module are toggled only here, so a direct
				// setUIEnabled call leaves them as they are.
				comboOperationBand.setEnabled(enabled);
				lblOperationBand.setEnabled(enabled);
				buttonWirelessModule.setEnabled(enabled);
				lblWirelessModule.setEnabled(enabled);
				setUIEnabled(enabled);
			}
		});
	}

	private void setUIEnabled(boolean enabled) {
		comboOperationMode.setEnabled(enabled);
		lblOperationMode.setEnabled(enabled);
		buttonAP1LazyMode.setEnabled(enabled);
		lblAP1LazyMode.setEnabled(enabled);
		buttonAP1GreenAP.setEnabled(enabled);
		lblAP1GreenAP.setEnabled(enabled);
		comboAPNumber.setEnabled(enabled);
		lblAPNumber.setEnabled(enabled);
		buttonAPNumber.setEnabled(enabled);
		lblAPNumber.setEnabled(enabled);
		textAP1SSID.setEnabled(enabled);
		lblAP1SSID.setEnabled(enabled);
		textDestinationAPMAC.setEnabled(enabled);
		lblDestinationAPMAC.setEnabled(enabled);
		buttonDestinationAPMAC2.setEnabled(enabled);
		lblDestinationAPMAC2.setEnabled(enabled);
		// When enabling, the second destination MAC field follows its checkbox. When disabling, it
		// is always turned off.
		if (enabled) {
			textDestinationAPMAC2
					.setEnabled(buttonDestinationAPMAC2.getSelection());
		} else {
			textDestinationAPMAC2.setEnabled(enabled);
		}
		buttonAP1Broadcast.setEnabled(enabled);
		lblAP1Broadcast.setEnabled(enabled);
		buttonAP1VLANID.setEnabled(enabled);
		lblAP1VLANID.setEnabled(enabled);
		lblbtnAP1VLANID.setEnabled(enabled);
		buttonAP1MaxSupportedStations.setEnabled(enabled);
		lblAP1MaxSupportedStations.setEnabled(enabled);
		lblbtnAP1MaxSupportedStations.setEnabled(enabled);
		// When enabling, the VLAN ID and station-limit fields are enabled only if their checkbox
		// is selected, and are otherwise left in their current state.
		if (enabled) {
			if (buttonAP1VLANID.getSelection())
				textAP1VLANID.setEnabled(enabled);
			if (buttonAP1MaxSupportedStations.getSelection())
				textAP1MaxSupportedStations.setEnabled(enabled);
		} else {
			textAP1VLANID.setEnabled(enabled);
			textAP1MaxSupportedStations.setEnabled(enabled);
		}
		buttonWlanPartition.setEnabled(enabled);
		lblWlanPartition.setEnabled(enabled);
		comboAP1Channel.setEnabled(enabled);
		lblAP1Channel.setEnabled(enabled);
		comboWirelessMode.setEnabled(enabled);
		lblWirelessMode.setEnabled(enabled);
		comboAP1Bandwidth.setEnabled(enabled);
		lblAP1Bandwidth.setEnabled(enabled);
		comboAP1Authentication.setEnabled(enabled);
		lblAP1Authentication.setEnabled(enabled);
		button8021X.setEnabled(enabled);
		lbl8021X.setEnabled(enabled);
		comboAP1Encryption.setEnabled(enabled);
		lblAP1Encryption.setEnabled(enabled);
		comboAP1WEPKey1Mode.setEnabled(enabled);
		lblAP1WEPKey1Mode.setEnabled(enabled);
		textAP1WEPKey1.setEnabled(enabled);
		buttonWEPKey1Select.setEnabled(enabled);
		comboAP1WEPKey2Mode.setEnabled(enabled);
		lblAP1WEPKey2Mode.setEnabled(enabled);
		textAP1WEPKey2.setEnabled(enabled);
		buttonWEPKey2Select.setEnabled(enabled);
		comboAP1WEPKey3Mode.setEnabled(enabled);
		lblAP1WEPKey3Mode.setEnabled(enabled);
		textAP1WEPKey3.setEnabled(enabled);
		buttonWEPKey3Select.setEnabled(enabled);
		comboAP1WEPKey4Mode.setEnabled(enabled);
		lblAP1WEPKey4Mode.setEnabled(enabled);
		textAP1WEPKey4.setEnabled(enabled);
		buttonWEPKey4Select.setEnabled(enabled);
		textAP1PreshareKey.setEnabled(enabled);
		lblAP1PreshareKey.setEnabled(enabled);
		textAP1RadiusServerIP.setEnabled(enabled);
		lblAP1RadiusServerIP.setEnabled(enabled);
		textAP1RadiusPort.setEnabled(enabled);
		lblAP1RadiusPort.setEnabled(enabled);
		textAP1RadiusSharedKey.setEnabled(enabled);
		lblAP1RadiusSharedKey.setEnabled(enabled);
		textRemoteAPMAC1.setEnabled(enabled);
		lblRemoteAPMAC1.setEnabled(enabled);
		textRemoteAPMAC2.setEnabled(enabled);
		lblRemoteAPMAC2.setEnabled(enabled);
		textRemoteAPMAC3.setEnabled(enabled);
		lblRemoteAPMAC3.setEnabled(enabled);
		textRemoteAPMAC4.setEnabled(enabled);
		lblRemoteAPMAC4.setEnabled(enabled);

		// A null foreground resets each control to its default colour.
		comboOperationMode.setForeground(null);
		buttonAP1LazyMode.setForeground(null);
		buttonAP1GreenAP.setForeground(null);
		comboAPNumber.setForeground(null);
		buttonAPNumber.setForeground(null);
		textAP1SSID.setForeground(null);
		textDestinationAPMAC.setForeground(null);
		textDestinationAPMAC2.setForeground(null);
		buttonAP1Broadcast.setForeground(null);
		buttonAP1VLANID.setForeground(null);
		buttonAP1MaxSupportedStations.setForeground(null);
		textAP1VLANID.setForeground(null);
		// A synthetic modify event, carrying the field as its widget, makes modifyListener
		// evaluate these two fields again after their colour was reset.
		Event event = new Event();
		event.widget = textAP1VLANID;
		modifyListener.modifyText(new ModifyEvent(event));
		textAP1MaxSupportedStations.setForeground(null);
		event = new Event();
		event.widget = textAP1MaxSupportedStations;
		modifyListener.modifyText(new ModifyEvent(event));
		buttonWlanPartition.setForeground(null);
		comboAP1Channel.setForeground(null);
		comboWirelessMode.setForeground(null);
		comboAP1Bandwidth.setForeground(null);
		comboAP1Authentication.setForeground(null);
		button8021X.setForeground(null);
		comboAP1Encryption.setForeground(null);
		comboAP1WEPKey1Mode.setForeground(null);
		textAP1WEPKey1.setForeground(null);
		buttonWEPKey1Select.setForeground(null);
		comboAP1WEPKey2Mode.setForeground(null);
		textAP1WEPKey2.setForeground(null);
		buttonWEPKey2Select.setForeground(null);
		comboAP1WEPKey3Mode.setForeground(null);
		textAP1WEPKey3.setForeground(null);
		buttonWEPKey3Select.setForeground(null);
		comboAP1WEPKey4Mode.setForeground(null);
		textAP1WEPKey4.setForeground(null);
		buttonWEPKey4Select.setForeground(null);
		textAP1PreshareKey.setForeground(null);
		textAP1RadiusServerIP.setForeground(null);
		textAP1RadiusPort.setForeground(null);
		textAP1RadiusSharedKey.setForeground(null);
		textRemoteAPMAC1.setForeground(null);
		textRemoteAPMAC2.setForeground(null);
		textRemoteAPMAC3.setForeground(null);
		textRemoteAPMAC4.setForeground(null);
	}

	/**
	 * Re-lays out the page from the order of its children. Labels after index 3 start rows, and
	 * the controls after a label follow that label's visibility. Visible rows are stacked 20 px
	 * apart and aligned with child 3. Hidden rows are pinned to the top. Adding or reordering
	 * children changes the result.
	 */
	private void ReformingUI() {
		FormData formData_hide = new FormData();
		formData_hide.top = new FormAttachment(0, 0);

		Control[] controls = compositeWirelessPage.getChildren();

		int item = 0;
		// Child 3 is the anchor row, so the first visible label attaches below it.
		int show = 3;

		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Label) {
				// Children 0 to 3 are fixed and never moved or hidden here.
				if (i > 3) {
					// These two labels sit inside a row, not at its head. Any label whose text
					// equals theirs copies the row label's visibility and does not start a new
					// row.
					if (((Label) controls[i]).getText().equals(
							lblbtnAP1VLANID.getText())
							|| ((Label) controls[i]).getText().equals(
									lblbtnAP1MaxSupportedStations.getText())) {
						controls[i].setVisible(controls[item].getVisible());
					} else {
						item = i;

						if (controls[i].getVisible() == true) {
							FormData formData_show = new FormData();
							formData_show.top = new FormAttachment(
									controls[show], 20);
							formData_show.right = new FormAttachment(
									controls[3], 0, SWT.RIGHT);
							formData_show.left = new FormAttachment(controls[3],
									0, SWT.LEFT);

							controls[i].setLayoutData(formData_show);
							show = i;
						} else {
							controls[i].setLayoutData(formData_hide);
						}
					}
				}
			} else if (controls[i].equals(btnWiFiSend)
					|| controls[i].equals(btnWiFiExport)
					|| controls[i].equals(btnWiFiRefresh)) {

				if (controls[i].equals(btnWiFiSend)) {
					FormData formData_show = new FormData();
					// Send goes 20 px below the child just after the last visible row label, and
					// is 50 px wide from its left edge. Export and Refresh are not repositioned
					// here.
					formData_show.top = new FormAttachment(controls[show + 1],
							20);
					formData_show.left = new FormAttachment(controls[show + 1],
							0, SWT.LEFT);
					formData_show.right = new FormAttachment(controls[show + 1],
							50, SWT.LEFT);
					controls[i].setLayoutData(formData_show);
				}
			} else {
				// A control before the first row label follows child 0, because item starts at 0.
				controls[i].setVisible(controls[item].getVisible());
			}
		}

		compositeWirelessPage.layout();

		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT,
				SWT.DEFAULT);
		// The extra 20 px keeps the bottom of the page reachable by scrolling.
		setMinSize(point.x, point.y + 20);
	}
}
