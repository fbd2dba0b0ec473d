package controlCenter.composite;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Read-only form of a device's SNMP system group. CopyOfSNMPQuery fills the public texts; it
 * recognises them by their parent, so every Text is a direct child of this composite.
 */
public class CompositeSNMPInfoQuery extends Composite {

	private Text textIPAddress;
	public Text textSysContact;
	public Text textSysLocation;
	public Text textSysUpTime;
	public Text textSysDescr;
	public Text textIFNumber;
	public Text textSysServices;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeSNMPInfoQuery(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));

		textIPAddress = createText(this, "IP Address");
		textSysContact = createText(this, "Contact");
		textSysLocation = createText(this, "Location");
		textSysUpTime = createText(this, "Up Time");
		textSysDescr = createText(this, "Description");
		textIFNumber = createText(this, "Interfaces");
		textSysServices = createText(this, "Services");
	}

	/**
	 * A labelled read-only field as a direct child of the page (the query listener tells the pages
	 * apart by a Text's parent); the device pages build their forms with it too.
	 */
	static Text createText(Composite page, String title) {
		Label label = new Label(page, SWT.NONE);
		label.setFont(AMITTools.getProperFont(page.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		label.setText(title + " :");
		label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));

		Text text = new Text(page, SWT.BORDER | SWT.READ_ONLY);
		text.setFont(AMITTools.getProperFont(page.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.widthHint = 250;
		text.setLayoutData(gridData);
		return text;
	}

	public void setTextIPAddress(String address) {
		textIPAddress.setText(address != null ? address : "");
	}
}
