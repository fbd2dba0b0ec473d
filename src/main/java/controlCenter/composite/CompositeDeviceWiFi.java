package controlCenter.composite;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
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

		textAPNumber = createText("AP Number");
		textWirelessEnable = createText("Wireless");
		textOperationMode = createText("Operation Mode");
		textChannel = createText("Channel");
		textWirelessMode = createText("Wireless Mode");
		textAP1SSID = createText("SSID");
		textAP1Authentication = createText("Authentication");
		textAP1Encryption = createText("Encryption");
		textAP1ClientNumber = createText("Clients");
		textAP1Broadcast = createText("SSID Broadcast");
		textTransmitPower = createText("Transmit Power");
		textAP1MacAddress = createText("MAC Address");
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
}
