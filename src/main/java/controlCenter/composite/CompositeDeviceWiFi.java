package controlCenter.composite;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Read-only summary of one access point's first wireless interface (AP1). CopyOfSNMPQuery fills
 * the public texts and decodes them by text identity, so every Text is a direct child of this
 * composite.
 */
public class CompositeDeviceWiFi extends Composite {

	public Text textAPNumber;
	public Text textWirelessEnable;
	public Text textOperationMode;
	public Text textChannel;
	public Text textWirelessMode;
	public Text textAP1SSID;
	public Text textAP1Authentication;
	public Text textAP1Encryption;
	public Text textAP1ClientNumber;
	public Text textAP1Broadcast;
	public Text textTransmitPower;
	public Text textAP1MacAddress;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeDeviceWiFi(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));

		textAPNumber = CompositeSNMPInfoQuery.createText(this, "AP Number");
		textWirelessEnable = CompositeSNMPInfoQuery.createText(this, "Wireless");
		textOperationMode = CompositeSNMPInfoQuery.createText(this, "Operation Mode");
		textChannel = CompositeSNMPInfoQuery.createText(this, "Channel");
		textWirelessMode = CompositeSNMPInfoQuery.createText(this, "Wireless Mode");
		textAP1SSID = CompositeSNMPInfoQuery.createText(this, "SSID");
		textAP1Authentication = CompositeSNMPInfoQuery.createText(this, "Authentication");
		textAP1Encryption = CompositeSNMPInfoQuery.createText(this, "Encryption");
		textAP1ClientNumber = CompositeSNMPInfoQuery.createText(this, "Clients");
		textAP1Broadcast = CompositeSNMPInfoQuery.createText(this, "SSID Broadcast");
		textTransmitPower = CompositeSNMPInfoQuery.createText(this, "Transmit Power");
		textAP1MacAddress = CompositeSNMPInfoQuery.createText(this, "MAC Address");
	}

}
