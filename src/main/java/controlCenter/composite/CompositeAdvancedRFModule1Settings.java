/*
 * Builds a scrolled SWT page for one band's advanced radio settings and moves their values between
 * its widgets and a ProposalParser. The settings are regulatory domain, beacon interval, transmit
 * power, RTS threshold, fragmentation, DTIM interval, WMM, AP isolation, Short GI and TX rates.
 * readProposal stores the parser and fills the widgets through setUIValue from the Wireless_24 or
 * Wireless_50 section chosen by the band combo; getUIValues reads and range-checks the widgets
 * into APSetting constants, ExportHashMap merges them into that section's map, and
 * updateProposalParser writes the map back. When the band combo changes, the band being left is
 * saved before the new one is loaded, with isSetCurrent and oldOperationBandIndex pointing the
 * save at the old band. In proposal mode the page only edits the parser; otherwise Apply sends the
 * parser buffer to the device, Save to proposal writes a .proposal file, and Refresh asks the
 * device to reload on a worker thread.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_RegulatoryDomain;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_ShortGI;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_TXRates;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_TransmitPower;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Bandwidth;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.proposal.ProposalItem;
import controlCenter.proposal.ProposalParser;
import controlCenter.proposal.ProposalTypeSelectDialog;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Widgets that only some program types build (regulatory text or radio group, WLAN partition,
 * Short GI) stay null otherwise, so every method checks them before use; the always-built widgets
 * are used without checks.
 */
public class CompositeAdvancedRFModule1Settings extends ScrolledComposite implements UISettings
{
	/**
	 * True when the page edits a proposal: the Apply, Save and Refresh buttons are hidden and get
	 * no listeners, the page starts enabled, and setUIEnable also toggles the band combo. False is
	 * device mode, where the page starts disabled.
	 */
	private boolean isProposal = false;
	/**
	 * Normally true, so getUIValues, ExportHashMap and updateProposalParser work on the band shown
	 * in the combo. The band listener sets it false only around its save call, so that save goes
	 * to oldOperationBandIndex, the band that was on screen before the change.
	 */
	private boolean isSetCurrent = true;
	public Composite compositeAdvancedRFModule1Page;
	public Combo comboOperationBand;
	/**
	 * Index of the band last loaded by the band listener; it starts at 0 and readProposal does not
	 * change it.
	 */
	private int oldOperationBandIndex = 0;
	public Text textRegulatoryDomain;
	public Combo comboRegulatoryDomain;
	public Button buttonUS1_11;
	public Button buttonEurope1_13;
	public Text textBeaconInterval;
	public Combo comboTransmitPower;
	public Text textRTSThreshold;
	public Text textFragmentation;
	public Text textDTIMInterval;
	public Button buttonWMMCapable;
	public Button buttonWLANPartition;
	public Combo comboAPIsolation;
	public Combo comboShortGI;
	public Combo comboTXRates;
	public Button btnAdvWiFiSend;
	public Button btnAdvWiFiExport;
	public Button btnAdvWiFiRefresh;

	private Label lblOperationBand;
	private Label lblRegulatoryDomain;
	private Group groupRegulatoryDomain;
	private Label lblBeaconInterval;
	private Label lblBeaconInterval2;
	private Label lblTransmitPower;
	private Label lblRTSThreshold;
	private Label lblRTSThreshold2;
	private Label lblFragmentation;
	private Label lblFragmentation2;
	private Label lblDTIMInterval;
	private Label lblDTIMInterval2;
	private Label lblWMMCapable;
	private Label lblWLANPartition;
	private Label lblAPIsolation;
	private Label lblShortGI;
	private Label lblTXRates;
	private FormData fd_lblAPIsolation;
	private FormData fd_comboAPIsolation;
	private FormData fd_lblShortGI;
	private FormData fd_comboShortGI;
	private FormData fd_lblTXRates;
	private FormData fd_comboTXRates;
	/**
	 * Parser that values are loaded from and saved to; null means nothing is loaded (isInit then
	 * returns true) and is restored by clearProposal.
	 */
	private ProposalParser proposal;

	/**
	 * Device-mode constructor: same as the four-argument form with isProposal false, so the page
	 * starts disabled and shows its three action buttons.
	 */
	public CompositeAdvancedRFModule1Settings(Composite parent, int style, CTabItem tabitem)
	{
		this(parent, style, tabitem, false);
	}

	/**
	 * Builds the page, makes it the scrolled content and installs this composite as the tab's
	 * control; isProposal must be stored before createAdvancedRFModule1Page runs because layout,
	 * button visibility and listeners all branch on it.
	 */
	public CompositeAdvancedRFModule1Settings(final Composite parent, int style, CTabItem tabitem, boolean isProposal)
	{
		super(parent, style);
		this.isProposal = isProposal;
		setExpandHorizontal(true);
		setExpandVertical(true);

		// The FormData fills the parent from edge to edge (0 to 100 percent on all four sides).
		FormData fd_compositeWirelessSettings = new FormData();
		fd_compositeWirelessSettings.top = new FormAttachment(0);
		fd_compositeWirelessSettings.left = new FormAttachment(0);
		fd_compositeWirelessSettings.bottom = new FormAttachment(100);
		fd_compositeWirelessSettings.right = new FormAttachment(100);
		setLayoutData(fd_compositeWirelessSettings);
		setLayout(new FormLayout());
		
		// The page must exist before setContent and computeSize; computeSize(-1, -1) is its
		// preferred size, and the extra 20 pixels of minimum height leave a margin below the last
		// row before scrolling starts.
		createAdvancedRFModule1Page();
		setContent(compositeAdvancedRFModule1Page);
		Point point = compositeAdvancedRFModule1Page.computeSize(-1, -1);
		setMinSize(point.x, point.y + 20);

		tabitem.setControl(this);
		// Device mode starts disabled until device data arrives; the overridden setEnabled also
		// runs setUIEnable and disables the band combo and its label.
		if (!isProposal)
		{
			this.setEnabled(false);
		}
	}

	/**
	 * Create Advanced RF Module page
	 */
	private void createAdvancedRFModule1Page()
	{
		// Rows are built top to bottom, each label attached 20 pixels below the row above and each
		// input 10 pixels right of its label, so a row whose widget is not created makes the next
		// row attach to an earlier one instead.
		compositeAdvancedRFModule1Page = new Composite(this, SWT.NONE);
		compositeAdvancedRFModule1Page.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0);
		fd_composite.left = new FormAttachment(0);
		fd_composite.bottom = new FormAttachment(100);
		fd_composite.right = new FormAttachment(100);
		compositeAdvancedRFModule1Page.setLayoutData(fd_composite);

		lblOperationBand = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblOperationBand.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblOperationBand.setText("Operation Band");
		FormData fd_lblOperationBand = new FormData();
		fd_lblOperationBand.top = new FormAttachment(0, 30);
		// Proposal mode moves the label column 20 pixels right of the device-mode position; every
		// later label copies this left and right edge through lblRegulatoryDomain.
		if (isProposal)
		{
			fd_lblOperationBand.left = new FormAttachment(50, -160);
			fd_lblOperationBand.right = new FormAttachment(50, -30);
		}
		else
		{
			fd_lblOperationBand.left = new FormAttachment(50, -180);
			fd_lblOperationBand.right = new FormAttachment(50, -50);
		}
		lblOperationBand.setLayoutData(fd_lblOperationBand);

		ComboViewer comboViewerOperationBand = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboOperationBand = comboViewerOperationBand.getCombo();
		comboOperationBand.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_SS,SWT.NONE));
		// Index 0 is 2.4G and index 1 is 5G throughout the class; readProposal may cut the list to
		// the 2.4G item alone for devices without 5G.
		comboOperationBand.setItems(new String[] { "2.4G Single Band", "5G Single Band" });
		FormData fd_comboOperationBand = new FormData();
		fd_comboOperationBand.top = new FormAttachment(lblOperationBand, -3, SWT.TOP);
		fd_comboOperationBand.left = new FormAttachment(lblOperationBand, 10);
		// The right edge is 180 pixels past the label's right edge and the left edge 10 past it,
		// so the combo is 170 pixels wide; the regulatory text and the lower combos align their
		// right edges to this width.
		fd_comboOperationBand.right = new FormAttachment(lblOperationBand, 180, SWT.RIGHT);
		comboOperationBand.setLayoutData(fd_comboOperationBand);
		comboOperationBand.select(0);
		comboOperationBand.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Proposal and device modes take the same steps here, and nothing happens while no
				// proposal is loaded.
				if (comboOperationBand.getSelectionIndex() == 0)
				{
					if (isProposal)
					{
						if (proposal != null)
						{
							// Order matters: with isSetCurrent false the save goes to the old
							// band, and only then is oldOperationBandIndex moved. Example: 2.4G
							// shown (old 0), user picks 5G, so the UI is saved into Wireless_24,
							// old becomes 1 and Wireless_50 is loaded. The save is skipped when
							// Apply is disabled, that is when a field is invalid.
							isSetCurrent = false;
							updateProposalParserForUIChange(proposal);
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex();
							// Widgets are first reset through the full list of both bands, so a
							// field missing from the new section does not keep the old band's
							// value.
							clearUIWithoutReform(true);
							setUIValue(proposal.get(proposal.Wireless_24, 1));
						}
					}
					else
					{
						if (proposal != null)
						{
							isSetCurrent = false;
							updateProposalParserForUIChange(proposal);
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex();
							clearUIWithoutReform(true);
							setUIValue(proposal.get(proposal.Wireless_24, 1));
						}
					}
				}
				else
				{
					if (isProposal)
					{			
						if (proposal != null)
						{
							isSetCurrent = false;
							updateProposalParserForUIChange(proposal);
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex();
							clearUIWithoutReform(true);
							setUIValue(proposal.get(proposal.Wireless_50, 1));
						}
					}
					else
					{
						if (proposal != null)
						{
							isSetCurrent = false;
							updateProposalParserForUIChange(proposal);
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex();
							clearUIWithoutReform(true);
							setUIValue(proposal.get(proposal.Wireless_50, 1));
						}
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		Label lblDivider = new Label(compositeAdvancedRFModule1Page, SWT.SEPARATOR | SWT.HORIZONTAL);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(lblOperationBand, 20);
		fd_lblDivider.left = new FormAttachment(compositeAdvancedRFModule1Page, 10);
		fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);

		lblRegulatoryDomain = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblRegulatoryDomain.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblRegulatoryDomain.setText("Regulatory Domain");
		FormData fd_lblRegulatoryDomain = new FormData();
		fd_lblRegulatoryDomain.top = new FormAttachment(lblDivider, 20);
		fd_lblRegulatoryDomain.left = new FormAttachment(lblOperationBand, 0, SWT.LEFT);
		fd_lblRegulatoryDomain.right = new FormAttachment(lblOperationBand, 0, SWT.RIGHT);
		lblRegulatoryDomain.setLayoutData(fd_lblRegulatoryDomain);

		// Program types 0 and 2 show the domain as read-only text and type 1 as two radio buttons;
		// with any other type neither is created, and the right edges of the lower combos and the
		// Apply button attached to them stay unset.
		if (AMITTools.programType == 0 || AMITTools.programType == 2)
		{
			textRegulatoryDomain = new Text(compositeAdvancedRFModule1Page, SWT.BORDER)
			{
				@Override
				protected void checkSubclass()
				{
					// no check
				}
				
				// Disabling resets the foreground to the platform default so a red error color
				// does not stay on a disabled field; re-enabling keeps that default color.
				@Override
				public void setEnabled(boolean enabled)
				{
					if (!enabled)
					{
						super.setForeground(null);
					}
					super.setEnabled(enabled);
				}
			};
			textRegulatoryDomain.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
			textRegulatoryDomain.setLayoutData(new FormData());
			FormData fd_textRegulatoryDomain = new FormData();
			fd_textRegulatoryDomain.top = new FormAttachment(lblRegulatoryDomain, -3, SWT.TOP);
			fd_textRegulatoryDomain.left = new FormAttachment(lblRegulatoryDomain, 10);
			fd_textRegulatoryDomain.right = new FormAttachment(comboOperationBand, 0, SWT.RIGHT);
			textRegulatoryDomain.setLayoutData(fd_textRegulatoryDomain);
			// Not editable: setUIValue writes the domain title here and getUIValues turns the text
			// back into a domain with getRegulatoryDomain.
			textRegulatoryDomain.setEditable(false);
		}
		else if (AMITTools.programType == 1)
		{
			groupRegulatoryDomain = new Group(compositeAdvancedRFModule1Page, SWT.NONE);
			groupRegulatoryDomain.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_SS,SWT.NONE));
			groupRegulatoryDomain.setLayout(new FormLayout());
			FormData fd_groupRegulatoryDomain = new FormData();
			fd_groupRegulatoryDomain.top = new FormAttachment(lblRegulatoryDomain, -12, SWT.TOP);
			fd_groupRegulatoryDomain.left = new FormAttachment(lblRegulatoryDomain, 10);
			// The group's right edge is its own left plus 232, giving a fixed width of 232 pixels.
			fd_groupRegulatoryDomain.right = new FormAttachment(groupRegulatoryDomain, 232, SWT.LEFT);
			groupRegulatoryDomain.setLayoutData(fd_groupRegulatoryDomain);
			
			// Both radios share the group as parent, so SWT keeps at most one selected;
			// getUIValues reads whichever is selected.
			buttonUS1_11 = new Button(groupRegulatoryDomain, SWT.RADIO);
			buttonUS1_11.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
			buttonUS1_11.setText("FCC(United States)");
			FormData fd_buttonUS1_11 = new FormData();
			fd_buttonUS1_11.top = new FormAttachment(lblRegulatoryDomain, -2, SWT.TOP);
			fd_buttonUS1_11.left = new FormAttachment(lblRegulatoryDomain, 10, SWT.RIGHT);
			fd_buttonUS1_11.right = new FormAttachment(buttonUS1_11, 113, SWT.LEFT);
			buttonUS1_11.setLayoutData(fd_buttonUS1_11);
			
			buttonEurope1_13 = new Button(groupRegulatoryDomain, SWT.RADIO);
			buttonEurope1_13.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
			buttonEurope1_13.setText("ETSI(Europe)");
			FormData fd_buttonEurope1_13 = new FormData();
			fd_buttonEurope1_13.top = new FormAttachment(lblRegulatoryDomain, -2, SWT.TOP);
			fd_buttonEurope1_13.left = new FormAttachment(buttonUS1_11, 10, SWT.RIGHT);
			fd_buttonEurope1_13.right = new FormAttachment(buttonEurope1_13, 84, SWT.LEFT);
			buttonEurope1_13.setLayoutData(fd_buttonEurope1_13);
		}

		lblBeaconInterval = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblBeaconInterval.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblBeaconInterval.setText("Beacon Interval");
		FormData fd_lblBeaconInterval = new FormData();
		fd_lblBeaconInterval.top = new FormAttachment(lblRegulatoryDomain, 20);
		fd_lblBeaconInterval.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblBeaconInterval.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblBeaconInterval.setLayoutData(fd_lblBeaconInterval);

		// The modify listener added below is a field initialized after the superclass constructor
		// and before this constructor body runs, so it is already set here even though it is
		// declared at the end of the class.
		textBeaconInterval = new Text(compositeAdvancedRFModule1Page, SWT.BORDER)
		{
			@Override
			protected void checkSubclass()
			{
				// no check
			}

			@Override
			public void setEnabled(boolean enabled)
			{
				if (!enabled)
				{
					super.setForeground(null);
				}
				super.setEnabled(enabled);
			}
		};
		textBeaconInterval.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		textBeaconInterval.setLayoutData(new FormData());
		FormData fd_textBeaconInterval = new FormData();
		fd_textBeaconInterval.top = new FormAttachment(lblBeaconInterval, -3, SWT.TOP);
		fd_textBeaconInterval.left = new FormAttachment(lblBeaconInterval, 10);
		// The right edge is the field's own left plus 65, a fixed width of 65 pixels; the other
		// three numeric fields use the same width.
		fd_textBeaconInterval.right = new FormAttachment(textBeaconInterval, 65, SWT.LEFT);
		textBeaconInterval.setLayoutData(fd_textBeaconInterval);
		textBeaconInterval.addModifyListener(modifyListener);

		lblBeaconInterval2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblBeaconInterval2.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		// The label shows the same range, 1 to 1000, that modifyListener and getUIValues enforce;
		// the RTS, fragmentation and DTIM hints also match their checks.
		lblBeaconInterval2.setText("(msec, range:1~1000)");
		FormData fd_lblBeaconInterval2 = new FormData();
		fd_lblBeaconInterval2.top = new FormAttachment(textBeaconInterval, 3, SWT.TOP);
		fd_lblBeaconInterval2.left = new FormAttachment(textBeaconInterval, 10);
		lblBeaconInterval2.setLayoutData(fd_lblBeaconInterval2);

		lblTransmitPower = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblTransmitPower.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblTransmitPower.setText("Transmit Power");
		FormData fd_lblTransmitPower = new FormData();
		fd_lblTransmitPower.top = new FormAttachment(lblBeaconInterval, 20);
		fd_lblTransmitPower.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblTransmitPower.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblTransmitPower.setLayoutData(fd_lblTransmitPower);

		ComboViewer comboViewerTransmitPower = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboTransmitPower = comboViewerTransmitPower.getCombo();
		comboTransmitPower.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_SS,SWT.NONE));
		// The combo index is used as the enum ordinal in both directions, so this list must keep
		// APAdvWifi_TransmitPower order.
		comboTransmitPower.setItems(APAdvWifi_TransmitPower.getTitleList());
		FormData fd_comboTransmitPower = new FormData();
		fd_comboTransmitPower.top = new FormAttachment(lblTransmitPower, -3, SWT.TOP);
		fd_comboTransmitPower.left = new FormAttachment(lblTransmitPower, 10);
		// The combo's right edge follows whichever regulatory widget exists; the Short GI, TX rate
		// and isolation combos use the same chain.
		if (textRegulatoryDomain != null)
		{
			fd_comboTransmitPower.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
		}
		else
		{
			if (comboRegulatoryDomain != null)
			{
				fd_comboTransmitPower.right = new FormAttachment(comboRegulatoryDomain, 0, SWT.RIGHT);
			}
			else 
			{
				if (groupRegulatoryDomain != null)
					fd_comboTransmitPower.right = new FormAttachment(groupRegulatoryDomain, 0, SWT.RIGHT);
			}
		}
		comboTransmitPower.setLayoutData(fd_comboTransmitPower);
		comboTransmitPower.select(0);

		lblRTSThreshold = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblRTSThreshold.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblRTSThreshold.setText("RTS Threshold");
		FormData fd_lblRTSThreshold = new FormData();
		fd_lblRTSThreshold.top = new FormAttachment(lblTransmitPower, 20);
		fd_lblRTSThreshold.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblRTSThreshold.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblRTSThreshold.setLayoutData(fd_lblRTSThreshold);

		textRTSThreshold = new Text(compositeAdvancedRFModule1Page, SWT.BORDER)
		{
			@Override
			protected void checkSubclass()
			{
				// no check
			}

			@Override
			public void setEnabled(boolean enabled)
			{
				if (!enabled)
				{
					super.setForeground(null);
				}
				super.setEnabled(enabled);
			}
		};
		textRTSThreshold.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		textRTSThreshold.setLayoutData(new FormData());
		FormData fd_textRTSThreshold = new FormData();
		fd_textRTSThreshold.top = new FormAttachment(lblRTSThreshold, -3, SWT.TOP);
		fd_textRTSThreshold.left = new FormAttachment(lblRTSThreshold, 10);
		fd_textRTSThreshold.right = new FormAttachment(textRTSThreshold, 65, SWT.LEFT);
		textRTSThreshold.setLayoutData(fd_textRTSThreshold);
		textRTSThreshold.addModifyListener(modifyListener);

		lblRTSThreshold2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblRTSThreshold2.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblRTSThreshold2.setText("(1~2347)");
		FormData fd_lblRTSThreshold2 = new FormData();
		fd_lblRTSThreshold2.top = new FormAttachment(textRTSThreshold, 3, SWT.TOP);
		fd_lblRTSThreshold2.left = new FormAttachment(textRTSThreshold, 10);
		lblRTSThreshold2.setLayoutData(fd_lblRTSThreshold2);

		lblFragmentation = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblFragmentation.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblFragmentation.setText("Fragmentation");
		FormData fd_lblFragmentation = new FormData();
		fd_lblFragmentation.top = new FormAttachment(lblRTSThreshold, 20);
		fd_lblFragmentation.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblFragmentation.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblFragmentation.setLayoutData(fd_lblFragmentation);

		textFragmentation = new Text(compositeAdvancedRFModule1Page, SWT.BORDER)
		{
			@Override
			protected void checkSubclass()
			{
				// no check
			}

			@Override
			public void setEnabled(boolean enabled)
			{
				if (!enabled)
				{
					super.setForeground(null);
				}
				super.setEnabled(enabled);
			}
		};
		textFragmentation.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		textFragmentation.setLayoutData(new FormData());
		FormData fd_textFragmentation = new FormData();
		fd_textFragmentation.top = new FormAttachment(lblFragmentation, -3, SWT.TOP);
		fd_textFragmentation.left = new FormAttachment(lblFragmentation, 10);
		fd_textFragmentation.right = new FormAttachment(textFragmentation, 65, SWT.LEFT);
		textFragmentation.setLayoutData(fd_textFragmentation);
		textFragmentation.addModifyListener(modifyListener);

		lblFragmentation2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblFragmentation2.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblFragmentation2.setText("(256~2346)");
		FormData fd_lblFragmentation2 = new FormData();
		fd_lblFragmentation2.top = new FormAttachment(textFragmentation, 3, SWT.TOP);
		fd_lblFragmentation2.left = new FormAttachment(textFragmentation, 10);
		lblFragmentation2.setLayoutData(fd_lblFragmentation2);

		lblDTIMInterval = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblDTIMInterval.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblDTIMInterval.setText("DTIM Interval");
		FormData fd_lblDTIMInterval = new FormData();
		fd_lblDTIMInterval.top = new FormAttachment(lblFragmentation, 20);
		fd_lblDTIMInterval.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblDTIMInterval.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblDTIMInterval.setLayoutData(fd_lblDTIMInterval);

		textDTIMInterval = new Text(compositeAdvancedRFModule1Page, SWT.BORDER)
		{
			@Override
			protected void checkSubclass()
			{
				// no check
			}

			@Override
			public void setEnabled(boolean enabled)
			{
				if (!enabled)
				{
					super.setForeground(null);
				}
				super.setEnabled(enabled);
			}
		};
		textDTIMInterval.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		textDTIMInterval.setLayoutData(new FormData());
		FormData fd_textDTIMInterval = new FormData();
		fd_textDTIMInterval.top = new FormAttachment(lblDTIMInterval, -3, SWT.TOP);
		fd_textDTIMInterval.left = new FormAttachment(lblDTIMInterval, 10);
		fd_textDTIMInterval.right = new FormAttachment(textDTIMInterval, 65, SWT.LEFT);
		textDTIMInterval.setLayoutData(fd_textDTIMInterval);
		textDTIMInterval.addModifyListener(modifyListener);

		lblDTIMInterval2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblDTIMInterval2.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblDTIMInterval2.setText("range (1~255)");
		FormData fd_lblDTIMInterval2 = new FormData();
		fd_lblDTIMInterval2.top = new FormAttachment(textDTIMInterval, 3, SWT.TOP);
		fd_lblDTIMInterval2.left = new FormAttachment(textDTIMInterval, 10);
		lblDTIMInterval2.setLayoutData(fd_lblDTIMInterval2);

		lblWMMCapable = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblWMMCapable.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		FormData fd_lblWMMCapable = new FormData();
		fd_lblWMMCapable.top = new FormAttachment(lblDTIMInterval, 20);
		fd_lblWMMCapable.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		fd_lblWMMCapable.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		lblWMMCapable.setLayoutData(fd_lblWMMCapable);
		lblWMMCapable.setText("WMM Capable");

		buttonWMMCapable = new Button(compositeAdvancedRFModule1Page, SWT.CHECK);
		buttonWMMCapable.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		FormData fd_buttonWMMCapable = new FormData();
		fd_buttonWMMCapable.top = new FormAttachment(lblWMMCapable, 0, SWT.TOP);
		fd_buttonWMMCapable.left = new FormAttachment(lblWMMCapable, 10);
		buttonWMMCapable.setLayoutData(fd_buttonWMMCapable);
		buttonWMMCapable.setText("Enable");
		
		// The WLAN partition row is built only for program type 9999; for other types both fields
		// stay null and every use below is skipped by a null check.
		if (AMITTools.programType == 9999)
		{
			lblWLANPartition = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
			lblWLANPartition.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
			FormData fd_lblWLANPartition = new FormData();
			fd_lblWLANPartition.top = new FormAttachment(lblWMMCapable, 20);
			fd_lblWLANPartition.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
			fd_lblWLANPartition.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
			lblWLANPartition.setLayoutData(fd_lblWLANPartition);
			lblWLANPartition.setText("WLAN Partition");

			buttonWLANPartition = new Button(compositeAdvancedRFModule1Page, SWT.CHECK);
			buttonWLANPartition.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
			FormData fd_buttonWLANPartition = new FormData();
			fd_buttonWLANPartition.top = new FormAttachment(lblWLANPartition, 0, SWT.TOP);
			fd_buttonWLANPartition.left = new FormAttachment(lblWLANPartition, 10);
			buttonWLANPartition.setLayoutData(fd_buttonWLANPartition);
		}
		
		lblAPIsolation = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblAPIsolation.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblAPIsolation.setText("AP Isolation");
		// Kept as a field so readProposal can hand this FormData to the next row when the
		// isolation row is hidden.
		fd_lblAPIsolation = new FormData();
		if (lblWLANPartition != null)
			fd_lblAPIsolation.top = new FormAttachment(lblWLANPartition, 20);
		else
			fd_lblAPIsolation.top = new FormAttachment(lblWMMCapable, 20);
		fd_lblAPIsolation.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblAPIsolation.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblAPIsolation.setLayoutData(fd_lblAPIsolation);

		ComboViewer comboViewerAPIsolation = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboAPIsolation = comboViewerAPIsolation.getCombo();
		comboAPIsolation.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_SS,SWT.NONE));
		// Index 0 ("On") is stored as "1" and index 1 ("Off") as "0"; setUIValue maps the same way
		// back.
		comboAPIsolation.setItems(new String[]
		{"On", "Off" });
		fd_comboAPIsolation = new FormData();
		fd_comboAPIsolation.top = new FormAttachment(lblAPIsolation, -3, SWT.TOP);
		fd_comboAPIsolation.left = new FormAttachment(lblAPIsolation, 10);
		if (textRegulatoryDomain != null)
		{
			fd_comboAPIsolation.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
		}
		else
		{
			if (comboRegulatoryDomain != null)
			{
				fd_comboAPIsolation.right = new FormAttachment(comboRegulatoryDomain, 0, SWT.RIGHT);
			}
			else 
			{
				if (groupRegulatoryDomain != null)
					fd_comboAPIsolation.right = new FormAttachment(groupRegulatoryDomain, 0, SWT.RIGHT);
			}
		}
		comboAPIsolation.setLayoutData(fd_comboAPIsolation);
		comboAPIsolation.select(0);
		
		
		// Short GI exists only for program types 0 and 2; without it setUIValue builds the TX rate
		// titles with its default Short GI.
		if (AMITTools.programType == 0 || AMITTools.programType == 2)
		{
			lblShortGI = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
			lblShortGI.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
			lblShortGI.setText("Short GI");
			fd_lblShortGI = new FormData();
			fd_lblShortGI.top = new FormAttachment(lblAPIsolation, 20);
			fd_lblShortGI.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
			fd_lblShortGI.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
			lblShortGI.setLayoutData(fd_lblShortGI);
			
			ComboViewer comboViewerShortGI = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
			comboShortGI = comboViewerShortGI.getCombo();
			comboShortGI.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_SS,SWT.NONE));
			comboShortGI.setItems(APAdvWifi_ShortGI.getTitleList());
			fd_comboShortGI = new FormData();
			fd_comboShortGI.top = new FormAttachment(lblShortGI, -3, SWT.TOP);
			fd_comboShortGI.left = new FormAttachment(lblShortGI, 10);
			if (textRegulatoryDomain != null)
			{
				fd_comboShortGI.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
			}
			else
			{
				if (comboRegulatoryDomain != null)
				{
					fd_comboShortGI.right = new FormAttachment(comboRegulatoryDomain, 0, SWT.RIGHT);
				}
				else 
				{
					if (groupRegulatoryDomain != null)
						fd_comboShortGI.right = new FormAttachment(groupRegulatoryDomain, 0, SWT.RIGHT);
				}
			}
			comboShortGI.setLayoutData(fd_comboShortGI);
			comboShortGI.select(0);
			// TX rate titles depend on wireless mode, bandwidth and Short GI, so a new Short GI
			// rebuilds the list. The mode and bandwidth keys are read from the section of the
			// selected band here.
			comboShortGI.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// save current value
					APAdvWifi_TXRates txRates = APAdvWifi_TXRates.getTXRates(comboTXRates.getItems()[comboTXRates.getSelectionIndex()]);
					// change title
					APAdvWifi_ShortGI shortGI = APAdvWifi_ShortGI.getShortGI(comboShortGI.getItem(comboShortGI.getSelectionIndex()));
					if (proposal != null)
					{
						// New titles come from the band shown in the combo; without a proposal the
						// item list stays as it is.
						comboTXRates.setItems(txRateTitles(comboOperationBand.getSelectionIndex() == 0, shortGI));
					}
					// recovery value
					if (txRates != null)
					{
						String[] items = comboTXRates.getItems();
						// SWT's setItems clears the selection, so if no new title maps to the
						// saved rate the index is -1 and the first item is chosen. With no
						// proposal the old items stay, and a non-matching rate keeps the previous
						// selection.
						for (int i = 0; i < items.length; i++)
						{
							if (APAdvWifi_TXRates.getTXRates(items[i]) == txRates)
							{
								comboTXRates.select(i);
							}
						}
						if (comboTXRates.getSelectionIndex() == -1)
						{
							comboTXRates.select(0);
						}
					}
					else
					{
						comboTXRates.select(0);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
					
				}
			});
		}

		lblTXRates = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblTXRates.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		lblTXRates.setText("TX Rates");
		fd_lblTXRates = new FormData();
		// The TX rate row sits under Short GI when that row exists, else under AP isolation.
		if (lblShortGI != null)
		{
			fd_lblTXRates.top = new FormAttachment(lblShortGI, 20);	
		}
		else
		{
			fd_lblTXRates.top = new FormAttachment(lblAPIsolation, 20);
		}
		fd_lblTXRates.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblTXRates.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblTXRates.setLayoutData(fd_lblTXRates);

		ComboViewer comboViewerTXRates = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboTXRates = comboViewerTXRates.getCombo();
		comboTXRates.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_SS,SWT.NONE));
		// The initial titles use BGNmixed mode with no bandwidth and no Short GI; they are
		// replaced once a proposal supplies mode and bandwidth.
		comboTXRates.setItems(APAdvWifi_TXRates.getTitleList(APWifi_Mode.BGNmixed, null, null));
		fd_comboTXRates = new FormData();
		fd_comboTXRates.top = new FormAttachment(lblTXRates, -3, SWT.TOP);
		fd_comboTXRates.left = new FormAttachment(lblTXRates, 10);
		if (textRegulatoryDomain != null)
		{
			fd_comboTXRates.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
		}
		else
		{
			if (comboRegulatoryDomain != null)
			{
				fd_comboTXRates.right = new FormAttachment(comboRegulatoryDomain, 0, SWT.RIGHT);
			}
			else 
			{
				if (groupRegulatoryDomain != null)
					fd_comboTXRates.right = new FormAttachment(groupRegulatoryDomain, 0, SWT.RIGHT);
			}
		}
		comboTXRates.setLayoutData(fd_comboTXRates);
		comboTXRates.select(0);

		btnAdvWiFiSend = new Button(compositeAdvancedRFModule1Page, SWT.NONE)
		{
			@Override
			protected void checkSubclass()
			{
				//none
			}

			// Besides its normal role, the enabled state of this button serves as the
			// all-fields-valid flag: modifyListener disables it on bad input and
			// updateProposalParserForUIChange saves only while it is enabled.
			@Override
			public void setEnabled(boolean enabled)
			{
				// judge it is proposal SNMPSet
				if (isProposal)
				{
					// In proposal mode applyButtonSetEnable runs only when the state actually
					// changes, not on every call with the same value.
					if (btnAdvWiFiSend.getEnabled() != enabled)
					{
						applyButtonSetEnable(enabled);
					}
				}
				super.setEnabled(enabled);
			}
		};
		btnAdvWiFiSend.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		FormData fd_btnAdvWiFiSend = new FormData();
		fd_btnAdvWiFiSend.top = new FormAttachment(lblTXRates, 30);
		// The button's left edge aligns with the regulatory widget and is 60 pixels wide; with
		// none of those widgets it gets no horizontal attachment.
		if (textRegulatoryDomain != null)
		{
			fd_btnAdvWiFiSend.left = new FormAttachment(textRegulatoryDomain, 0, SWT.LEFT);
			fd_btnAdvWiFiSend.right = new FormAttachment(textRegulatoryDomain, 60, SWT.LEFT);
		}
		else
		{
			if (comboRegulatoryDomain != null)
			{
				fd_btnAdvWiFiSend.left = new FormAttachment(comboRegulatoryDomain, 0, SWT.LEFT);
				fd_btnAdvWiFiSend.right = new FormAttachment(comboRegulatoryDomain, 60, SWT.LEFT);
			}
			else 
			{
				if (groupRegulatoryDomain != null)
				{
					fd_btnAdvWiFiSend.left = new FormAttachment(groupRegulatoryDomain, 0, SWT.LEFT);
					fd_btnAdvWiFiSend.right = new FormAttachment(groupRegulatoryDomain, 60, SWT.LEFT);
				}
			}
		}
		btnAdvWiFiSend.setLayoutData(fd_btnAdvWiFiSend);
		btnAdvWiFiSend.setText("Apply");
		// In proposal mode the three action buttons are hidden and never get mouse listeners.
		if (isProposal)
		{
			this.btnAdvWiFiSend.setVisible(false);
		}
		else
		{
			btnAdvWiFiSend.addMouseListener(new MouseAdapter()
			{
				public void mouseUp(MouseEvent e)
				{
					// judge it is proposal SNMPSet
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click save button in Setting in advanced wirless.");
						// The casts require this page to sit in a CTabFolder whose parent is a
						// CompositeDeviceSettings; any other nesting throws ClassCastException.
						CTabFolder tabFolder = (CTabFolder) getParent();
						CompositeDeviceSettings compositeDeviceSettings = (CompositeDeviceSettings) (getParent().getParent());
						BasicClass device = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
						// A busy device only gets a status message; nothing is sent or saved.
						if (SNMP_Main.supervisor.isIdle(device))
						{
							if (proposal != null)
							{
								// UI values are written into the parser first, so createBuffer
								// sends them and exportFile stores the same data; with a rejected
								// field getUIValues returns an empty list and the section's
								// earlier values are sent unchanged.
								updateProposalParser(proposal);
								compositeDeviceSettings.snmpSetting.saveSettings(proposal.createBuffer(), tabFolder, btnAdvWiFiSend);
								proposal.exportFile();
							}
						}
						else
						{
							SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!", device.mac), true);
						}
					}
				}
			});
		}

		btnAdvWiFiExport = new Button(compositeAdvancedRFModule1Page, SWT.NONE);
		btnAdvWiFiExport.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		FormData fd_btnAdvWiFiExport = new FormData();
		fd_btnAdvWiFiExport.top = new FormAttachment(btnAdvWiFiSend, 0, SWT.TOP);
		fd_btnAdvWiFiExport.left = new FormAttachment(btnAdvWiFiSend, 20);
		fd_btnAdvWiFiExport.right = new FormAttachment(btnAdvWiFiSend, 140, SWT.RIGHT);
		btnAdvWiFiExport.setLayoutData(fd_btnAdvWiFiExport);
		btnAdvWiFiExport.setText("Save to proposal");
		if (isProposal)
		{
			btnAdvWiFiExport.setVisible(false);
		}
		else
		{
			btnAdvWiFiExport.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click export button in Setting in advanced wirless.");
						// The relative folder is created on first use; the name typed below
						// becomes the file name inside it with a .proposal suffix.
						File file = new File("config/ProposalFile/");
						if (!file.exists())
						{
							file.mkdirs();
						}
						Shell popup = new Shell(getShell());
						ProposalTypeSelectDialog proposalTypeSelectDialog = new ProposalTypeSelectDialog(popup);
						proposalTypeSelectDialog.open();
						// Button ID 0 ends the export; 2 hands the file path to
						// snmpSetting.exportProposalSettings, and 1 saves the UI into this page's
						// proposal and writes that to the file.
						final int proposalSourceType = proposalTypeSelectDialog.getButtonID();
						if (proposalSourceType != 0)
						{
							PopupFileNameInputWindow.Popup(getShell(), new PopupFileNameInputListener()
							{
								@Override
								public boolean userEnterFileName(String input, int itemCount, boolean isEmptySelect)
								{
									File proposalFile = new File("config/ProposalFile/" + input + ".proposal");
									// An existing file is overwritten only after the user
									// confirms; Cancel returns false and nothing is written.
									if (proposalFile.exists())
									{
										MessageBox mb = new MessageBox(getShell(), SWT.OK | SWT.CANCEL | SWT.ICON_WARNING);
										mb.setText("Warning!");
										mb.setMessage("File already exist, do you want to overwrite?");
										int resp = mb.open();
										if (resp == SWT.CANCEL)
										{
											return false;
										}
										proposalFile.delete();
										if (proposalSourceType == 2)
										{
											CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings) getParent().getParent());
											CTabFolder tabFolder = (CTabFolder) getParent();
											// lock UI component
											tabFolder.setEnabled(false);
											btnAdvWiFiExport.setEnabled(false);
											compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnAdvWiFiExport);
										}
										else if (proposalSourceType == 1)
										{
											// Through updateProposalParserForUIChange the UI is
											// written into the proposal only while Apply is
											// enabled, so invalid fields leave the proposal's
											// earlier values in the file.
											updateProposalParserForUIChange(proposal);
											proposal.exportFile(proposalFile.getAbsolutePath());
										}
										return true;
									}
									if (proposalSourceType == 2)
									{
										CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings) getParent().getParent());
										CTabFolder tabFolder = (CTabFolder) getParent();
										// lock UI component
										tabFolder.setEnabled(false);
										btnAdvWiFiExport.setEnabled(false);
										compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnAdvWiFiExport);
									}
									else if (proposalSourceType == 1)
									{
										updateProposalParserForUIChange(proposal);
										proposal.exportFile(proposalFile.getAbsolutePath());
									}
									return true;
								}
							});
						}
					}
				}
			});
		}

		btnAdvWiFiRefresh = new Button(compositeAdvancedRFModule1Page, SWT.NONE);
		btnAdvWiFiRefresh.setFont(AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		FormData fd_btnAdvWiFiRefresh = new FormData();
		fd_btnAdvWiFiRefresh.top = new FormAttachment(btnAdvWiFiExport, 0, SWT.TOP);
		fd_btnAdvWiFiRefresh.left = new FormAttachment(btnAdvWiFiExport, 20);
		fd_btnAdvWiFiRefresh.right = new FormAttachment(btnAdvWiFiExport, 90, SWT.RIGHT);
		btnAdvWiFiRefresh.setLayoutData(fd_btnAdvWiFiRefresh);
		btnAdvWiFiRefresh.setText("Refresh");
		if (isProposal)
		{
			this.btnAdvWiFiRefresh.setVisible(false);
		}
		else
		{
			btnAdvWiFiRefresh.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						// The proposal is dropped and the page disabled before anything else, so
						// stale values cannot be saved while the device reloads.
						clearProposal();
						// find the enclosing device settings and content manager
						CompositeDeviceSettings com = null;
						Composite find = getParent();
						// Walks up the parents, remembering the device settings composite, until
						// it reaches the content manager; the topmost composite, whose parent is
						// null, is never examined.
						while (find.getParent() != null)
						{
							if (find instanceof CompositeDeviceSettings)
							{
								com = (CompositeDeviceSettings) find;
							}
							else if (find instanceof CompositeContentManager)
							{
								final CompositeContentManager content = (CompositeContentManager) find;
								final CopyOfCompositeDeviceList compositeDeviceList = content.leftAPList;
								// Without a device settings composite below the content manager
								// the refresh is abandoned.
								if (com == null)
								{
									return;
								}
								final CompositeDeviceSettings deviceSettings = com;
								// The loading ring is created here on the UI thread, before the
								// worker starts, and the worker shows and stops it through
								// syncExec.
								final CustomLoadingRing customLoadingRing = new CustomLoadingRing(getShell(), SWT.NONE);
								new Thread(new Runnable()
								{
									@Override
									public void run()
									{
										boolean success = false;
										// The request goes by SNMP set when ThroughUDP is true and
										// by the TCP command otherwise; a thrown exception or a
										// non-null response exception counts as failure, logged
										// with the device MAC.
										if (SNMP_Main.ThroughUDP.get())
										{
											SNMP4J_AMIT refresh = new SNMP4J_AMIT(compositeDeviceList.selectBasicClass);
											try
											{
												refresh.Set("1.3.6.1.4.1.12823.3.3.9.5.6.2.28.0", "2", 2);
												success = true;
											}
											catch (Exception e)
											{
												SNMP_Main.supervisor.Log(true, String.format("%1$s%2$s%3$s!", AMITTools.getCurrentTimeString(true), "Refresh notify fail form", compositeDeviceList.selectBasicClass.mac));
												SNMP_Main.supervisor.status_CLable("fail!", true);
											}
										}
										else
										{
											TCP_Response set_response;
											set_response = TCP_GetSet.set(new TCP_Info(compositeDeviceList.selectBasicClass.address).setValue("APMgnt_Set_RefreshConfig"));
											if (set_response.exception == null)
											{
												success = true;
											}
											else
											{
												SNMP_Main.supervisor.Log(true, String.format("%1$s%2$s%3$s!", AMITTools.getCurrentTimeString(true), "Refresh notify fail form", compositeDeviceList.selectBasicClass.mac));
												SNMP_Main.supervisor.status_CLable("fail!", true);
											}
										}
										// Only on success is the ring shown and the worker paused
										// 5000 ms before reloading; an interrupt just ends the
										// pause early.
										if (success)
										{
											deviceSettings.clearProposal();
											Display.getDefault().syncExec(new Runnable()
											{
												@Override
												public void run()
												{
													customLoadingRing.show();
												}
											});
											try
											{
												Thread.sleep(5000);
											}
											catch (InterruptedException e1)
											{
											}
										}
										// Runs whether or not the request worked: the cached
										// proposal for the MAC is refreshed, the device info is
										// set on the device settings composite again, and the ring
										// is stopped.
										Display.getDefault().syncExec(new Runnable()
										{
											@Override
											public void run()
											{
												SNMP_Main.supervisor.refresh_Proposal_Cache(compositeDeviceList.selectBasicClass.mac);
												deviceSettings.setDeivceInfo(compositeDeviceList.selectBasicClass);
												customLoadingRing.stop();
											}
										});
									}
								}, "Refresh").start();
								return;
							}
							find = find.getParent();
						}
					}
				}
			});
		}
		if (isProposal)
		{
			// A new proposal page starts from the values the settings constants hold, through the
			// same reset the band listener uses.
			clearUIWithoutReform(true);
		}
	}

	@Override
	public void setUIEnable(final boolean enabled)
	{
		// syncExec lets worker threads call this; it waits until the UI thread has run the block,
		// and the disposal check covers a page closed in the meantime.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				if (isDisposed())
				{
					return;
				}
				// The band combo is switched here only in proposal mode; in device mode only the
				// overridden setEnabled changes it.
				if (isProposal)
				{					
					comboOperationBand.setEnabled(enabled);
					lblOperationBand.setEnabled(enabled);
				}
				if (textRegulatoryDomain != null)
				{
					textRegulatoryDomain.setEnabled(enabled);
				}
				if (comboRegulatoryDomain != null)
				{
					comboRegulatoryDomain.setEnabled(enabled);
				}
				if (groupRegulatoryDomain != null)
				{
					groupRegulatoryDomain.setEnabled(enabled);
					buttonUS1_11.setEnabled(enabled);
					buttonEurope1_13.setEnabled(enabled);
				}
				lblRegulatoryDomain.setEnabled(enabled);
				textBeaconInterval.setEnabled(enabled);
				lblBeaconInterval.setEnabled(enabled);
				lblBeaconInterval2.setEnabled(enabled);
				comboTransmitPower.setEnabled(enabled);
				lblTransmitPower.setEnabled(enabled);
				textRTSThreshold.setEnabled(enabled);
				lblRTSThreshold.setEnabled(enabled);
				lblRTSThreshold2.setEnabled(enabled);
				textFragmentation.setEnabled(enabled);
				lblFragmentation.setEnabled(enabled);
				lblFragmentation2.setEnabled(enabled);
				textDTIMInterval.setEnabled(enabled);
				lblDTIMInterval.setEnabled(enabled);
				lblDTIMInterval2.setEnabled(enabled);
				buttonWMMCapable.setEnabled(enabled);
				lblWMMCapable.setEnabled(enabled);
				if (buttonWLANPartition != null)
					buttonWLANPartition.setEnabled(enabled);
				if (lblWLANPartition != null)
					lblWLANPartition.setEnabled(enabled);
				comboAPIsolation.setEnabled(enabled);
				lblAPIsolation.setEnabled(enabled);
				if (comboShortGI != null)
					comboShortGI.setEnabled(enabled);
				if (lblShortGI != null)
					lblShortGI.setEnabled(enabled);
				comboTXRates.setEnabled(enabled);
				lblTXRates.setEnabled(enabled);
				// Disabling Apply here also stops updateProposalParserForUIChange from saving
				// until the page is enabled again.
				btnAdvWiFiSend.setEnabled(enabled);
				btnAdvWiFiExport.setEnabled(enabled);
				btnAdvWiFiRefresh.setEnabled(enabled);
			}
		});
	}

	/**
	 * The TX rate titles for the proposal's wireless mode and bandwidth of one band: the AP1 keys of
	 * the Wireless_24 section, or the AP2 keys of the Wireless_50 section. Missing items fall back
	 * to Nonly and bandwidth 0; a missing coexistence item leaves the bandwidth Auto, even when the
	 * bandwidth item exists.
	 */
	private String[] txRateTitles(boolean is24, APAdvWifi_ShortGI shortGI)
	{
		// The caller must have a proposal loaded. Item values are parsed as integers, so a
		// non-numeric mode, bandwidth or coexistence value throws NumberFormatException.
		String section = is24 ? proposal.Wireless_24 : proposal.Wireless_50;
		ProposalItem pi = proposal.get(section, (is24 ? APSetting.BasicAP1WirelessMode : APSetting.BasicAP2WirelessMode).getKey() + ".1");
		APWifi_Mode mode = (pi != null) ? APWifi_Mode.getMode(Integer.parseInt(pi.getValue())) : APWifi_Mode.Nonly;
		pi = proposal.get(section, (is24 ? APSetting.BasicAP1BandWidth : APSetting.BasicAP2BandWidth).getKey() + ".1");
		int bandWidth = (pi != null) ? Integer.parseInt(pi.getValue()) : 0;
		pi = proposal.get(section, (is24 ? APSetting.BW_Bsscoexistence_24 : APSetting.BW_Bsscoexistence_50).getKey());
		APWifi_Bandwidth bandwidth = (pi != null) ? APWifi_Bandwidth.getBandwidth(bandWidth, Integer.parseInt(pi.getValue())) : APWifi_Bandwidth.Auto;
		return APAdvWifi_TXRates.getTitleList(mode, bandwidth, shortGI);
	}

	@Override
	public void setUIValue(ArrayList<APSetting> AdvWiFis)
	{
		// Defaults used when an entry has no value; they are shared by all entries in the list, so
		// a Short GI read earlier sets the Short GI used for the TX rate titles later.
		APAdvWifi_RegulatoryDomain regulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
		APAdvWifi_TransmitPower transmitPower = APAdvWifi_TransmitPower.Unlimited;
		APAdvWifi_ShortGI shortGI = APAdvWifi_ShortGI.NS400;
		APAdvWifi_TXRates txRates = APAdvWifi_TXRates.Best;

		// move ShortGI and TXRates to the end so TX rate titles use the new ShortGI
		int findTXRatesIndex = -1;
		int findShortGIIndex = -1;
		// AP1 entries found in the list are appended again, so they are applied last. AP2 ShortGI
		// and AP2 TXRates keep their place in the list.
		for (int i = 0; i < AdvWiFis.size(); i++)
		{
			if (AdvWiFis.get(i) == APSetting.BasicAP1TXRates)
			{
				findTXRatesIndex = i;
				AdvWiFis.remove(i);
				// After i = 0 the loop's i++ resumes the scan at index 1.
				i = 0;
			}
			else if (AdvWiFis.get(i) == APSetting.BasicAP1ShortGI)
			{
				findShortGIIndex = i;
				AdvWiFis.remove(i);
				i = 0;
			}
			else if (findTXRatesIndex == -1 || findShortGIIndex == -1)
			{
				
			}
			else
			{
				break;
			}
		}
		if (findShortGIIndex != -1)
			AdvWiFis.add(APSetting.BasicAP1ShortGI);
		if (findTXRatesIndex != -1)
			AdvWiFis.add(APSetting.BasicAP1TXRates);
		
		switch (AMITTools.programType)
		{
			case 2:
			{
				// ArrayList.remove(Object) removes only the first occurrence of each partition
				// entry.
				AdvWiFis.remove(APSetting.BasicAP1WlanPartition);
				AdvWiFis.remove(APSetting.BasicAP2WlanPartition);
			}
				break;

			default:
				break;
		}
		
		// Both bands' entries use the same widgets, so when a list holds both (as in
		// clearUIWithoutReform) the entry applied later decides what is shown.
		for (APSetting setting : AdvWiFis)
		{
			switch (setting)
			{
				// 2.4G
				case BasicAP1WlanPartition :
					if (buttonWLANPartition != null)
					{
						// Value "0" unchecks the partition box, any other value checks it, and a
						// missing value unchecks it.
						if (setting.getValue() != null)
						{
							if (setting.getValue().equals("0"))
							{
								buttonWLANPartition.setSelection(false);
							}
							else
							{
								buttonWLANPartition.setSelection(true);
							}
						}
						else
						{
							buttonWLANPartition.setSelection(false);
						}
					}
					break;

				case BasicAP2WlanPartition :
					if (buttonWLANPartition != null)
					{
						if (setting.getValue() != null)
						{
							if (setting.getValue().equals("0"))
							{
								buttonWLANPartition.setSelection(false);
							}
							else
							{
								buttonWLANPartition.setSelection(true);
							}
						}
						else
						{
							buttonWLANPartition.setSelection(false);
						}
					}
					break;

				case BasicAP1RegulatoryDomain :
					if (setting.getValue() != null)
					{
						// A non-numeric value throws NumberFormatException from parseInt.
						regulatoryDomain = APAdvWifi_RegulatoryDomain.getRegulatoryDomain(Integer.parseInt(setting.getValue()));
						String countryString = regulatoryDomain.getTitle();
						if (AMITTools.programType == 0)
						{		
							if (textRegulatoryDomain != null)
							{
								// Program type 0 shows the title from its first "(" onward, so
								// "Name(Info)" shows "(Info)"; the title must contain "(", because
								// indexOf returns -1 otherwise and substring then throws. Other
								// types show the whole title.
								textRegulatoryDomain.setText(countryString.substring(countryString.indexOf("(")));
							}
							else if (comboRegulatoryDomain != null)
							{
								comboRegulatoryDomain.select(regulatoryDomain.ordinal());
							}
							else if (groupRegulatoryDomain != null)
							{
								// Only the US and Europe domains have a radio button; any other
								// domain leaves both radios as they were.
								switch (regulatoryDomain)
								{
									case US_ch1_11 :
										buttonUS1_11.setSelection(true);
										buttonEurope1_13.setSelection(false);
										break;
									
									case Europe_ch1_13 :
										buttonUS1_11.setSelection(false);
										buttonEurope1_13.setSelection(true);
										break;

									default :
										break;
								}
							}
						}
						else
						{
							if (textRegulatoryDomain != null)
							{
								textRegulatoryDomain.setText(countryString);
							}
							else if (comboRegulatoryDomain != null)
							{
								comboRegulatoryDomain.select(regulatoryDomain.ordinal());
							}
							else if (groupRegulatoryDomain != null)
							{
								switch (regulatoryDomain)
								{
									case US_ch1_11 :
										buttonUS1_11.setSelection(true);
										buttonEurope1_13.setSelection(false);
										break;
									
									case Europe_ch1_13 :
										buttonUS1_11.setSelection(false);
										buttonEurope1_13.setSelection(true);
										break;

									default :
										break;
								}
							}
						}
					}
					else
					{
						if (textRegulatoryDomain != null)
						{
							// setText fires a Modify event, so modifyListener turns the field red;
							// the two color calls then return it to the default foreground.
							textRegulatoryDomain.setText("");
							textRegulatoryDomain.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textRegulatoryDomain.setForeground(null);
						}
						else if (comboRegulatoryDomain != null)
						{
							comboRegulatoryDomain.select(0);
						}
						else if (groupRegulatoryDomain != null)
						{
							buttonUS1_11.setSelection(true);
							buttonEurope1_13.setSelection(false);
						}
					}
					break;

				case BasicAP1BeaconInterval :
					if (setting.getValue() != null)
					{
						// setText fires a Modify event, so modifyListener checks the loaded value
						// at once, colors it and enables or disables Apply.
						textBeaconInterval.setText(setting.getValue());
					}
					else
					{
						// The empty text fails parsing in modifyListener, which disables Apply;
						// the color is then reset to default but Apply stays disabled until a
						// valid value is entered.
						textBeaconInterval.setText("");
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textBeaconInterval.setForeground(null);
					}
					break;

				case BasicAP1TransmitPower :
					if (setting.getValue() != null)
					{
						transmitPower = APAdvWifi_TransmitPower.getTransmitPower(Integer.parseInt(setting.getValue()));
					}
					// The combo index is taken as the enum ordinal, so the combo items must stay
					// in enum order. A null or unknown value selects Unlimited.
					comboTransmitPower.select(transmitPower != null ? transmitPower.ordinal() : APAdvWifi_TransmitPower.Unlimited.ordinal());
					break;

				case BasicAP1RTSThreshold :
					if (setting.getValue() != null)
					{
						textRTSThreshold.setText(setting.getValue());
					}
					else
					{
						textRTSThreshold.setText("");
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textRTSThreshold.setForeground(null);
					}
					break;

				case BasicAP1Fragmentation :
					if (setting.getValue() != null)
					{
						textFragmentation.setText(setting.getValue());
					}
					else
					{
						textFragmentation.setText("");
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textFragmentation.setForeground(null);
					}
					break;

				case BasicAP1DTIMInterval :
					if (setting.getValue() != null)
					{
						textDTIMInterval.setText(setting.getValue());
					}
					else
					{
						textDTIMInterval.setText("");
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textDTIMInterval.setForeground(null);
					}
					break;

				// For AP1, only "0" unchecks WMM and any other value checks it; the AP2 case below
				// checks only for "1".
				case BasicAP1WMMCapable :
					if (setting.getValue() != null)
					{
						if (setting.getValue().equals("0"))
						{
							buttonWMMCapable.setSelection(false);
						}
						else
						{
							buttonWMMCapable.setSelection(true);
						}
					}
					else
					{
						buttonWMMCapable.setSelection(false);
					}
					break;

				case BasicAP1TXRates :
					if (setting.getValue() != null)
					{
						// An unknown rate number gives null, which selects the first item below.
						txRates = APAdvWifi_TXRates.getTXRates(Integer.parseInt(setting.getValue()));
					}
					// change title
					if (proposal != null)
					{
						// Uses the Short GI from this call, which the reordering above has already
						// applied when a Short GI entry was in the list.
						comboTXRates.setItems(txRateTitles(true, shortGI));
					}
					// recovery value
					if (txRates != null)
					{
						String[] items = comboTXRates.getItems();
						for (int i = 0; i < items.length; i++)
						{
							if (APAdvWifi_TXRates.getTXRates(items[i]) == txRates)
							{
								comboTXRates.select(i);
							}
						}
						if (comboTXRates.getSelectionIndex() == -1)
						{
							comboTXRates.select(0);
						}
					}
					else
					{
						comboTXRates.select(0);
					}
					break;

				case BasicAP1Isolation :
					if (setting.getValue() != null)
					{
						// "0" selects "Off" at index 1; any other value, or none, selects "On" at
						// index 0.
						if (setting.getValue().equals("0"))
						{
							comboAPIsolation.select(1);
						}
						else
						{
							comboAPIsolation.select(0);
						}
					}
					else
					{
						comboAPIsolation.select(0);
					}
					break;

				case BasicAP1ShortGI :
					if (comboShortGI != null)
					{
						if (setting.getValue() != null)
						{
							shortGI = APAdvWifi_ShortGI.getShortGI(Integer.parseInt(setting.getValue()));
						}
						// The combo index is the Short GI ordinal, so its titles must stay in enum
						// order.
						comboShortGI.select(shortGI.ordinal());
					}
					break;
								
				// 5G
				case BasicAP2RegulatoryDomain :
					if (setting.getValue() != null)
					{
						regulatoryDomain = APAdvWifi_RegulatoryDomain.getRegulatoryDomain(Integer.parseInt(setting.getValue()));
						String countryString = regulatoryDomain.getTitle();
						if (AMITTools.programType == 0)
						{		
							if (textRegulatoryDomain != null)
							{
								textRegulatoryDomain.setText(countryString.substring(countryString.indexOf("(")));
							}
							else if (comboRegulatoryDomain != null)
							{
								comboRegulatoryDomain.select(regulatoryDomain.ordinal());
							}
							else if (groupRegulatoryDomain != null)
							{
								switch (regulatoryDomain)
								{
									case US_ch1_11 :
										buttonUS1_11.setSelection(true);
										buttonEurope1_13.setSelection(false);
										break;
									
									case Europe_ch1_13 :
										buttonUS1_11.setSelection(false);
										buttonEurope1_13.setSelection(true);
										break;

									default :
										break;
								}
							}
						}
						else
						{
							if (textRegulatoryDomain != null)
							{
								textRegulatoryDomain.setText(countryString);
							}
							else if (comboRegulatoryDomain != null)
							{
								comboRegulatoryDomain.select(regulatoryDomain.ordinal());
							}
							else if (groupRegulatoryDomain != null)
							{
								switch (regulatoryDomain)
								{
									case US_ch1_11 :
										buttonUS1_11.setSelection(true);
										buttonEurope1_13.setSelection(false);
										break;
									
									case Europe_ch1_13 :
										buttonUS1_11.setSelection(false);
										buttonEurope1_13.setSelection(true);
										break;

									default :
										break;
								}
							}
						}
					}
					else
					{
						if (textRegulatoryDomain != null)
						{
							textRegulatoryDomain.setText("");
							textRegulatoryDomain.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textRegulatoryDomain.setForeground(null);
						}
						else if (comboRegulatoryDomain != null)
						{
							comboRegulatoryDomain.select(0);
						}
						else if (groupRegulatoryDomain != null)
						{
							buttonUS1_11.setSelection(true);
							buttonEurope1_13.setSelection(false);
						}
					}
					break;

				case BasicAP2BeaconInterval :
					if (setting.getValue() != null)
					{
						textBeaconInterval.setText(setting.getValue());
					}
					else
					{
						textBeaconInterval.setText("");
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textBeaconInterval.setForeground(null);
					}
					break;

				case BasicAP2TransmitPower :
					if (setting.getValue() != null)
					{
						transmitPower = APAdvWifi_TransmitPower.getTransmitPower(Integer.parseInt(setting.getValue()));
					}
					// If the lookup returns null, Unlimited is selected instead of failing on
					// ordinal().
					comboTransmitPower.select(transmitPower != null ? transmitPower.ordinal() : APAdvWifi_TransmitPower.Unlimited.ordinal());
					break;

				case BasicAP2RTSThreshold :
					if (setting.getValue() != null)
					{
						textRTSThreshold.setText(setting.getValue());
					}
					else
					{
						textRTSThreshold.setText("");
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textRTSThreshold.setForeground(null);
					}
					break;

				case BasicAP2Fragmentation :
					if (setting.getValue() != null)
					{
						textFragmentation.setText(setting.getValue());
					}
					else
					{
						textFragmentation.setText("");
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textFragmentation.setForeground(null);
					}
					break;

				case BasicAP2DTIMInterval :
					if (setting.getValue() != null)
					{
						textDTIMInterval.setText(setting.getValue());
					}
					else
					{
						textDTIMInterval.setText("");
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textDTIMInterval.setForeground(null);
					}
					break;

				case BasicAP2WMMCapable :
					if (setting.getValue() != null)
					{
						// For AP2, only "1" checks WMM; unlike the AP1 case, values such as "2"
						// leave it unchecked.
						if (setting.getValue().equals("1"))
						{
							buttonWMMCapable.setSelection(true);
						}
						else
						{
							buttonWMMCapable.setSelection(false);
						}
					}
					else
					{
						buttonWMMCapable.setSelection(false);
					}
					break;

				case BasicAP2TXRates :
					if (setting.getValue() != null)
					{
						txRates = APAdvWifi_TXRates.getTXRates(Integer.parseInt(setting.getValue()));
					}
					
					// change title
					if (proposal != null)
					{
						comboTXRates.setItems(txRateTitles(false, shortGI));
					}
					// recovery value
					if (txRates != null)
					{
						String[] items = comboTXRates.getItems();
						for (int i = 0; i < items.length; i++)
						{
							if (APAdvWifi_TXRates.getTXRates(items[i]) == txRates)
							{
								comboTXRates.select(i);
							}
						}
						if (comboTXRates.getSelectionIndex() == -1)
						{
							comboTXRates.select(0);
						}
					}
					else
					{
						comboTXRates.select(0);
					}
					break;

				case BasicAP2Isolation :
					if (setting.getValue() != null)
					{
						if (setting.getValue().equals("0"))
						{
							comboAPIsolation.select(1);
						}
						else
						{
							comboAPIsolation.select(0);
						}
					}
					else
					{
						comboAPIsolation.select(0);
					}
					break;
					
				case BasicAP2ShortGI :
					if (comboShortGI != null)
					{
						if (setting.getValue() != null)
						{
							shortGI = APAdvWifi_ShortGI.getShortGI(Integer.parseInt(setting.getValue()));
						}
						comboShortGI.select(shortGI.ordinal());
					}
					break;
							
				default :
					break;
			}
		}
	}

	@Override
	public void clearUIWithoutReform(boolean willReform)
	{
		// Both band groups are applied, 2.4G first, and the widgets show whatever values those
		// constants currently hold.
		ArrayList<APSetting> clearSettings = new ArrayList<APSetting>();
		clearSettings.addAll(APSetting.getSetting(APSetting.AdvancedRFModule124G));
		clearSettings.addAll(APSetting.getSetting(APSetting.AdvancedRFModule150G));
		setUIValue(clearSettings);
	}

	@Override
	public ArrayList<APSetting> getUIValues()
	{
		// Any out-of-range or non-numeric field sets this, and the whole list is then returned
		// empty.
		boolean reject = false;
		APAdvWifi_RegulatoryDomain regulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
		ArrayList<APSetting> advRFModule_ArrayList = null;
		if (isSetCurrent)
		{
			// A fresh list from getSetting is taken for the band in the combo, or for the previous
			// band while the band listener is saving.
			advRFModule_ArrayList = (comboOperationBand.getSelectionIndex() == 0) ? APSetting.getSetting(APSetting.AdvancedRFModule124G) : APSetting.getSetting(APSetting.AdvancedRFModule150G);
		}
		else
		{
			advRFModule_ArrayList = (oldOperationBandIndex == 0) ? APSetting.getSetting(APSetting.AdvancedRFModule124G) : APSetting.getSetting(APSetting.AdvancedRFModule150G);
		}
		// The group's first entry is always dropped; program type 1 puts the current band's system
		// regulatory domain at the front instead, chosen by the combo even while isSetCurrent is
		// false.
		advRFModule_ArrayList.remove(0);
		
		switch (AMITTools.programType)
		{
			case 1:
			{
				if (comboOperationBand.getSelectionIndex() == 0)
				{
					advRFModule_ArrayList.add(0, APSetting.SysAP24RegularDomain);
				}
				else
				{
					advRFModule_ArrayList.add(0, APSetting.SysAP50RegularDomain);
				}
			}
				break;

			case 2:
			{
				advRFModule_ArrayList.remove(APSetting.BasicAP1WlanPartition);
				advRFModule_ArrayList.remove(APSetting.BasicAP2WlanPartition);
			}
				break;

			default:
				break;
		}
		
		// APSetting values are stored on the enum constants by setValue, so reading the UI updates
		// constants that are shared with every other user of them.
		for (APSetting setting : advRFModule_ArrayList)
		{
			switch (setting)
			{
				// 2.4G
				case BasicAP1WlanPartition :
					if (buttonWLANPartition != null)
					{
						if (buttonWLANPartition.getSelection())
						{
							setting.setValue("1");
						}
						else
						{
							setting.setValue("0");
						}
					}
					break;
					
				case BasicAP2WlanPartition :
					if (buttonWLANPartition != null)
					{
						if (buttonWLANPartition.getSelection())
						{
							setting.setValue("1");
						}
						else
						{
							setting.setValue("0");
						}
					}
					break;
					
				case SysAP24RegularDomain :
					if (textRegulatoryDomain != null)
					{
						// The text is looked up by its title; a null result or no selected radio
						// falls back to US_ch1_11 below.
						regulatoryDomain = APAdvWifi_RegulatoryDomain.getRegulatoryDomain(textRegulatoryDomain.getText());
					}
					else if (comboRegulatoryDomain != null)
					{
						regulatoryDomain = APAdvWifi_RegulatoryDomain.values()[comboRegulatoryDomain.getSelectionIndex()];
					}
					else if (groupRegulatoryDomain != null)
					{
						if (buttonUS1_11.getSelection())
						{
							regulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
						}
						else if (buttonEurope1_13.getSelection())
						{
							regulatoryDomain = APAdvWifi_RegulatoryDomain.Europe_ch1_13;
						}
					}
					
					if (regulatoryDomain == null)
					{
						regulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
					}
					setting.setValue(regulatoryDomain.getValue());
					break;

				case BasicAP1BeaconInterval :
					try
					{
						// Example: "1500" is above 1000 and "abc" fails parsing; both turn the
						// field red and set reject. Either way the text is still stored, but the
						// list is cleared at the end.
						if (Integer.parseInt(textBeaconInterval.getText()) >= 1 && Integer.parseInt(textBeaconInterval.getText()) <= 1000)
						{
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textBeaconInterval.setForeground(null);
						}
						else
						{
							reject = true;
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textBeaconInterval.getText());
					break;

				case BasicAP1TransmitPower :
					// The combo index is taken as the enum ordinal, matching the item order set at
					// construction.
					APAdvWifi_TransmitPower transmitPower = APAdvWifi_TransmitPower.values()[comboTransmitPower.getSelectionIndex()];
					setting.setValue(transmitPower.getValue() + "");
					break;

				case BasicAP1RTSThreshold :
					try
					{
						if (Integer.parseInt(textRTSThreshold.getText()) >= 1 && Integer.parseInt(textRTSThreshold.getText()) <= 2347)
						{
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textRTSThreshold.setForeground(null);
						}
						else
						{
							reject = true;
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textRTSThreshold.getText());
					break;

				case BasicAP1Fragmentation :
					try
					{
						if (Integer.parseInt(textFragmentation.getText()) >= 256 && Integer.parseInt(textFragmentation.getText()) <= 2346)
						{
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textFragmentation.setForeground(null);
						}
						else
						{
							reject = true;
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textFragmentation.getText());
					break;

				case BasicAP1DTIMInterval :
					try
					{
						if (Integer.parseInt(textDTIMInterval.getText()) >= 1 && Integer.parseInt(textDTIMInterval.getText()) <= 255)
						{
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textDTIMInterval.setForeground(null);
						}
						else
						{
							reject = true;
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textDTIMInterval.getText());
					break;

				case BasicAP1WMMCapable :
					if (buttonWMMCapable.getSelection())
					{
						setting.setValue("1");
					}
					else
					{
						setting.setValue("0");
					}
					break;

				case BasicAP1TXRates :
					// The rate is found from the selected title, because the titles change with
					// mode, bandwidth and Short GI and the index alone is not stable.
					APAdvWifi_TXRates txRates = APAdvWifi_TXRates.getTXRates(comboTXRates.getItems()[comboTXRates.getSelectionIndex()]);
					setting.setValue(txRates.getValue() + "");
					break;

				case BasicAP1Isolation :
					// "On" at index 0 is stored as "1", "Off" as "0".
					if (comboAPIsolation.getSelectionIndex() == 0)
					{
						setting.setValue("1");
					}
					else
					{
						setting.setValue("0");
					}
					break;

				case BasicAP1ShortGI :
					if (comboShortGI != null)
					{
						APAdvWifi_ShortGI shortGI = APAdvWifi_ShortGI.getShortGI(comboShortGI.getItems()[comboShortGI.getSelectionIndex()]);
						setting.setValue(shortGI.getValue() + "");
					}
					break;
					
				// 5G
				case SysAP50RegularDomain :
					if (textRegulatoryDomain != null)
					{
						regulatoryDomain = APAdvWifi_RegulatoryDomain.getRegulatoryDomain(textRegulatoryDomain.getText());
					}
					else if (comboRegulatoryDomain != null)
					{
						regulatoryDomain = APAdvWifi_RegulatoryDomain.values()[comboRegulatoryDomain.getSelectionIndex()];
					}
					else if (groupRegulatoryDomain != null)
					{
						if (buttonUS1_11.getSelection())
						{
							regulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
						}
						else if (buttonEurope1_13.getSelection())
						{
							regulatoryDomain = APAdvWifi_RegulatoryDomain.Europe_ch1_13;
						}
					}
					
					if (regulatoryDomain == null)
					{
						regulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
					}
					setting.setValue(regulatoryDomain.getValue());
					break;

				case BasicAP2BeaconInterval :
					try
					{
						if (Integer.parseInt(textBeaconInterval.getText()) >= 1 && Integer.parseInt(textBeaconInterval.getText()) <= 1000)
						{
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textBeaconInterval.setForeground(null);
						}
						else
						{
							reject = true;
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textBeaconInterval.getText());
					break;

				case BasicAP2TransmitPower :
					transmitPower = APAdvWifi_TransmitPower.values()[comboTransmitPower.getSelectionIndex()];
					setting.setValue(transmitPower.getValue() + "");
					break;

				case BasicAP2RTSThreshold :
					try
					{
						if (Integer.parseInt(textRTSThreshold.getText()) >= 1 && Integer.parseInt(textRTSThreshold.getText()) <= 2347)
						{
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textRTSThreshold.setForeground(null);
						}
						else
						{
							reject = true;
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textRTSThreshold.getText());
					break;

				case BasicAP2Fragmentation :
					try
					{
						if (Integer.parseInt(textFragmentation.getText()) >= 256 && Integer.parseInt(textFragmentation.getText()) <= 2346)
						{
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textFragmentation.setForeground(null);
						}
						else
						{
							reject = true;
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textFragmentation.getText());
					break;

				case BasicAP2DTIMInterval :
					try
					{
						if (Integer.parseInt(textDTIMInterval.getText()) >= 1 && Integer.parseInt(textDTIMInterval.getText()) <= 255)
						{
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							textDTIMInterval.setForeground(null);
						}
						else
						{
							reject = true;
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					}
					catch (NumberFormatException ex)
					{
						reject = true;
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textDTIMInterval.getText());
					break;

				case BasicAP2WMMCapable :
					if (buttonWMMCapable.getSelection())
					{
						setting.setValue("1");
					}
					else
					{
						setting.setValue("0");
					}
					break;

				case BasicAP2TXRates :
					txRates = APAdvWifi_TXRates.getTXRates(comboTXRates.getItems()[comboTXRates.getSelectionIndex()]);
					setting.setValue(txRates.getValue() + "");
					break;

				case BasicAP2Isolation :
					if (comboAPIsolation.getSelectionIndex() == 0)
					{
						setting.setValue("1");
					}
					else
					{
						setting.setValue("0");
					}
					break;
					
				case BasicAP2ShortGI :
					if (comboShortGI != null)
					{
						APAdvWifi_ShortGI shortGI = APAdvWifi_ShortGI.getShortGI(comboShortGI.getItems()[comboShortGI.getSelectionIndex()]);
						setting.setValue(shortGI.getValue() + "");
					}
					break;
					
				default :
					break;
			}
		}
		if (reject)
		{
			// Callers then merge nothing, so a section keeps its earlier values while any field is
			// invalid.
			advRFModule_ArrayList.clear();
		}
		return advRFModule_ArrayList;
	}

	@Override
	public void readProposal(ProposalParser properties)
	{
		proposal = properties;

		if (proposal != null)
		{
			// A ROM ID with no device info skips all loading below; the proposal stays stored, but
			// the widgets keep their old values.
			AMITDeviceInfo amitDeviceInfo = AMITDeviceInfo.getAMITDeviceInfo(proposal.getROMID());
			if (amitDeviceInfo != null)
			{
				if (amitDeviceInfo.isSupport50G())
				{
					// setItems clears the selection, so the index is saved and restored; without
					// 5G support only the 2.4G item remains and is selected.
					int selectionIndex = comboOperationBand.getSelectionIndex();
					this.comboOperationBand.setItems(new String[] { "2.4G Single Band", "5G Single Band" });
					this.comboOperationBand.select(selectionIndex);
				}
				else
				{
					this.comboOperationBand.setItems(new String[] { "2.4G Single Band" });
					this.comboOperationBand.select(0);
				}
				// The operation mode of the shown band decides whether the AP isolation row is
				// visible.
				ProposalItem pi = proposal.get(comboOperationBand.getSelectionIndex() == 0 ? proposal.Wireless_24 : proposal.Wireless_50, comboOperationBand.getSelectionIndex() == 0 ? APSetting.BasicAP1WirelessOpMode.getKey() : APSetting.BasicAP2WirelessOpMode.getKey());
				if (pi != null)
				{
					APWifi_OperationMode operationMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(pi.getValue()));
					// For WDSOnly or UniversalRepeater the isolation row is hidden and the next
					// row (Short GI, or TX rates when Short GI is absent) takes the isolation
					// label's FormData so it moves up into that slot; otherwise each row gets its
					// own FormData back.
					if (operationMode == APWifi_OperationMode.WDSOnly || operationMode == APWifi_OperationMode.UniversalRepeater)
					{
						lblAPIsolation.setVisible(false);
						comboAPIsolation.setVisible(false);
						if (lblShortGI != null)
							lblShortGI.setLayoutData(fd_lblAPIsolation);
						else
							lblTXRates.setLayoutData(fd_lblAPIsolation);
					}
					else
					{
						lblAPIsolation.setVisible(true);
						comboAPIsolation.setVisible(true);
						if (lblShortGI != null)
							lblShortGI.setLayoutData(fd_lblShortGI);
						else
							lblTXRates.setLayoutData(fd_lblTXRates);
					}
					// The parent must be laid out again for the swapped FormData to take effect.
					lblTXRates.getParent().layout();
				}
				setUIValue(proposal.get(comboOperationBand.getSelectionIndex() == 0 ? proposal.Wireless_24 : proposal.Wireless_50, 1));
			}
			else
			{
				SNMP_Main.supervisor.Log(true, String.format("%1$sUnknow ROMID: %2$s.", AMITTools.getCurrentTimeString(true), proposal.getROMID()));
			}
		}
	}

	/**
	 * Builds the proposal data of the current band from the UI values.
	 */
	@Override
	public HashMap<String, String> ExportHashMap()
	{
		// With no proposal this returns null, which updateProposalParser reports as an error.
		if (proposal == null)
		{
			return null;
		}
		HashMap<String, String> advWiFis = null;
		if (isSetCurrent)
		{
			// The map starts from the current section, so keys the UI does not cover are kept as
			// they were.
			advWiFis = proposal.get(comboOperationBand.getSelectionIndex() == 0 ? proposal.Wireless_24 : proposal.Wireless_50);
		}
		else
		{
			advWiFis = proposal.get(oldOperationBandIndex == 0 ? proposal.Wireless_24 : proposal.Wireless_50);
		}
		ArrayList<APSetting> UIAdvWiFis = getUIValues();
		if (advWiFis == null)
		{
			advWiFis = new HashMap<String, String>();
		}
		// save UIAdv Wifi to hashmap(advWiFis)
		for (APSetting setting : UIAdvWiFis)
		{
			// store the system regulatory domain entries as BasicAP1RegulatoryDomain
			if (setting == APSetting.SysAP24RegularDomain || setting == APSetting.SysAP50RegularDomain)
			{
				// Both system regulatory entries, including the 5G one, are stored under the
				// BasicAP1RegulatoryDomain key.
				setting = APSetting.BasicAP1RegulatoryDomain.setValue(setting.getValue());
			}

			String key = "";
			// The key is the OID with its fixed leading prefix removed; table settings get ".1"
			// appended, so an OID ".1.3.6.1.4.1.A.B" gives "A.B" or "A.B.1".
			if (SNMPSetting.isTable(setting))
			{
				key = setting.getOID().substring(".1.3.6.1.4.1.".length(), setting.getOID().length()) + "." + 1;
			}
			else
			{
				key = setting.getOID().substring(".1.3.6.1.4.1.".length(), setting.getOID().length());
			}
			String[] pi = new String[3];
			if (advWiFis.containsKey(key))
			{
				// Entries are stored as "key type value". A stored "A.B t " splits into two parts,
				// so the value is appended to the old string, giving "A.B t 5"; with three or more
				// parts the third is replaced and any later parts are dropped.
				pi = advWiFis.get(key).split(" ");
				if (pi.length == 2)
				{
					advWiFis.put(key, new StringBuilder(advWiFis.get(key)).append(setting.getValue()).toString());
				}
				else
				{
					pi[2] = setting.getValue();
					advWiFis.put(key, new StringBuilder(pi[0]).append(" ").append(pi[1]).append(" ").append(pi[2]).toString());
				}
			}
			else
			{
				// A new key gets the setting's own type with the value.
				pi[0] = key;
				pi[1] = setting.getType();
				pi[2] = setting.getValue();
				advWiFis.put(key, new StringBuilder(pi[0]).append(" ").append(pi[1]).append(" ").append(pi[2]).toString());
			}
		}
		return advWiFis;
	}

	public void updateProposalParser(ProposalParser properties)
	{
		// The parser is stored first because ExportHashMap reads this.proposal, not the argument.
		proposal = properties;
		HashMap<String, String> exportHashMap = ExportHashMap();
		if (exportHashMap != null)
		{
			if (isSetCurrent)
			{
				properties.updateData(comboOperationBand.getSelectionIndex() == 0 ? proposal.Wireless_24 : proposal.Wireless_50, exportHashMap);
			}
			else
			{
				properties.updateData(oldOperationBandIndex == 0 ? proposal.Wireless_24 : proposal.Wireless_50, exportHashMap);
			}
		}
		else
		{
			System.err.println(new StringBuilder(AMITTools.getCurrentTimeString(true)).append(this.getClass()).append("Error: ExportHashMap null return.").toString());
		}
	}

	public void updateProposalParserForUIChange(ProposalParser properties)
	{
		// Saves only while Apply is enabled; since modifyListener disables Apply on any invalid
		// field, and setUIEnable(false) disables it too, band switches and exports then leave the
		// parser untouched.
		if (btnAdvWiFiSend.getEnabled())
		{
			updateProposalParser(properties);
		}
	}

	/**
	 * Called from the Apply button's setEnabled in proposal mode whenever the state changes; it
	 * has no body here.
	 */
	public void applyButtonSetEnable(boolean enabled)
	{
	}

	public boolean isInit()
	{
		if (proposal == null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Checks each numeric field on every text change with the same ranges getUIValues uses, colors
	 * it, and drives the Apply button's enabled state.
	 */
	private ModifyListener modifyListener = new ModifyListener()
	{
		@Override
		public void modifyText(ModifyEvent e)
		{									
			if (e.widget.equals(textBeaconInterval))
			{
				try
				{
					int lenghth = Integer.parseInt(textBeaconInterval.getText());
					if (lenghth >= 1 && lenghth <= 1000)
					{
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textBeaconInterval.setForeground(null);
						// A valid field re-enables Apply only if no other field is red. Example:
						// DTIM "0" turns red and disables Apply; typing "3" clears the red, but
						// Apply stays disabled while Beacon Interval is still red.
						btnAdvWiFiSend.setEnabled(butRecovery());
					}
					else
					{
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				}
				catch (NumberFormatException ex)
				{
					textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			}
			else if (e.widget.equals(textRTSThreshold))
			{
				try
				{
					int lenghth = Integer.parseInt(textRTSThreshold.getText());
					if (lenghth >= 1 && lenghth <= 2347)
					{
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textRTSThreshold.setForeground(null);
						btnAdvWiFiSend.setEnabled(butRecovery());
					}
					else
					{
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				}
				catch (NumberFormatException ex)
				{
					textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			}
			else if (e.widget.equals(textFragmentation))
			{
				try
				{
					int lenghth = Integer.parseInt(textFragmentation.getText());
					if (lenghth >= 256 && lenghth <= 2346)
					{
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textFragmentation.setForeground(null);
						btnAdvWiFiSend.setEnabled(butRecovery());
					}
					else
					{
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				}
				catch (NumberFormatException ex)
				{
					textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			}
			else if (e.widget.equals(textDTIMInterval))
			{
				try
				{
					int lenghth = Integer.parseInt(textDTIMInterval.getText());
					if (lenghth >= 1 && lenghth <= 255)
					{
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						textDTIMInterval.setForeground(null);
						btnAdvWiFiSend.setEnabled(butRecovery());
					}
					else
					{
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				}
				catch (NumberFormatException ex)
				{
					textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			}
		}

		// A field counts as valid unless its foreground is red, so a field reset to the default
		// color (not black on every platform) counts as valid too.
		private boolean butRecovery()
		{
			Color color = SWTResourceManager.getColor(SWT.COLOR_RED);
			if (!textBeaconInterval.getForeground().equals(color) && !textRTSThreshold.getForeground().equals(color) && !textFragmentation.getForeground().equals(color) && !textDTIMInterval.getForeground().equals(color))
			{
				return true;
			}
			return false;
		}
	};
	
	@Override
	public void clearProposal()
	{
		// Disabling the page also disables Apply, which keeps updateProposalParserForUIChange from
		// saving into a later proposal.
		proposal = null;
		setUIEnable(false);
	}

	@Override
	protected void checkSubclass()
	{
		// no check
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// setUIEnable changes the band combo only in proposal mode, so it is set here as well, and
		// device mode gets it too.
		super.setEnabled(enabled);
		this.setUIEnable(enabled);
		this.comboOperationBand.setEnabled(enabled);
		this.lblOperationBand.setEnabled(enabled);
	}
}
