package controlCenter.composite;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Read-only form of one access point's device information. CopyOfSNMPQuery fills the public
 * texts and decodes country and network type by text identity, so every Text is a direct child of
 * this composite.
 */
public class CompositeDeviceInfo extends Composite {

	private Text textAliasName;
	private Text textIPAddress;
	public Text textDeviceName;
	public Text textAMITModel;
	public Text textCustomerModel;
	public Text textFWVersion;
	public Text textCountry;
	public Text textNetworkType;
	public Text textGateway;
	public Text textMACAddress;
	public Text textSysUpTime;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeDeviceInfo(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));

		textAliasName = createText("Name");
		textIPAddress = createText("IP Address");
		textDeviceName = createText("Device Name");
		textAMITModel = createText("Model");
		textCustomerModel = createText("Customer Model");
		textFWVersion = createText("Firmware Version");
		textCountry = createText("Country");
		textNetworkType = createText("Network Type");
		textGateway = createText("Gateway");
		textMACAddress = createText("MAC Address");
		textSysUpTime = createText("Up Time");
	}

	private Text createText(String title) {
		Label label = new Label(this, SWT.NONE);
		label.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		label.setText(title + " :");
		label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));

		Text text = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.widthHint = 250;
		text.setLayoutData(gridData);
		return text;
	}

	public void setTextAliasName(String name) {
		if (!textAliasName.isDisposed())
			textAliasName.setText(name != null ? name : "");
	}

	public void setTextIPAddress(String address) {
		if (!textIPAddress.isDisposed())
			textIPAddress.setText(address != null ? address : "");
	}
}
