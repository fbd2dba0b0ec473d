package controlCenter.composite;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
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

		textAliasName = CompositeSNMPInfoQuery.createText(this, "Name");
		textIPAddress = CompositeSNMPInfoQuery.createText(this, "IP Address");
		textDeviceName = CompositeSNMPInfoQuery.createText(this, "Device Name");
		textAMITModel = CompositeSNMPInfoQuery.createText(this, "Model");
		textCustomerModel = CompositeSNMPInfoQuery.createText(this, "Customer Model");
		textFWVersion = CompositeSNMPInfoQuery.createText(this, "Firmware Version");
		textCountry = CompositeSNMPInfoQuery.createText(this, "Country");
		textNetworkType = CompositeSNMPInfoQuery.createText(this, "Network Type");
		textGateway = CompositeSNMPInfoQuery.createText(this, "Gateway");
		textMACAddress = CompositeSNMPInfoQuery.createText(this, "MAC Address");
		textSysUpTime = CompositeSNMPInfoQuery.createText(this, "Up Time");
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
