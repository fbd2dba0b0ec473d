/*
 * Builds an SWT panel for editing one device's name and LAN addressing: static or DHCP, IP, subnet
 * mask, gateway and two DNS servers. Values come in through setUIValue, which fills the widgets
 * and records each value in bufferSET. getUIValues compares the widgets against that buffer and
 * returns the settings to send. The Apply handler sends them from a worker thread, either as TCP
 * text commands or through snmpSetting.setSettings depending on SNMP_Main.ThroughUDP, and then
 * updates the stored device record on the UI thread. modifyListener paints invalid fields red, and
 * Apply's enabled state is derived from those foreground colours. In proposal mode the buttons are
 * hidden, values are read from a ProposalParser, and changes are exported back as OID-keyed
 * strings.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeGeneralSettings extends Composite implements UISettings
{
	/**
	 *  as proposal mode
	 */
	private boolean isProposal = false;
	
	/**
	 * device name
	 */
	public Text textDeviceName;
	
	/**
	 * network type radio buttons
	 */
	public Button btnStatic;
	/**
	 * btnStatic and btnDhcp are radio buttons sharing one Group, so selecting one deselects the
	 * other; Static corresponds to BasicAPModeCNTType "1" in both getUIValues and setUIValue.
	 */
	public Button btnDhcp;
	
	/**
	 * LAN IP Address
	 */
	public Text textLanIP;
	
	/**
	 * Subnet Mask
	 */
	public Text textSubnetMask;
	
	/**
	 * Gateway
	 */
	public Text textGateway;
	
	/**
	 * Primary DNS
	 */
	public Text textPrimaryDNS;
	
	/**
	 * Secondary DNS
	 */
	public Text textSecondaryDNS;
	
	/**
	 * Action buttons
	 */
	public Button btnGeneralSend;
	/**
	 * Never assigned in this class; setUIEnable checks it for null before enabling it.
	 */
	public Button btnGeneralExport;
	public Button btnGeneralRefresh;
	
	private Label lblDeviceName;
	private Label lblNetworkType;
	private Label lblLanIP;
	private Label lblSubnetMask;
	private Label lblGateway;
	private Label lblPrimaryDNS;
	private Label lblSecondaryDNS;
	
	/**
	 * Last value seen for each setting, filled by setUIValue and refreshed by getUIValues whenever
	 * it reports a setting. Its keys are the only settings getUIValues examines, so while it is
	 * empty getUIValues returns an empty list.
	 */
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();
	
	
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeGeneralSettings(Composite parent, int style) {
		// Delegates with isProposal false, so the Apply and Refresh buttons are visible and get
		// their mouse handlers.
		this(parent, style, false);
	}
	
	/**
	 * Create the composite. with proposal mode
	 * @param parent
	 * @param style
	 */
	public CompositeGeneralSettings(Composite parent, int style, boolean isProposal) {
		super(parent, style);
		// Must be assigned before createInfoPage runs, because the layout, button visibility and
		// listener wiring all read it.
		this.isProposal = isProposal;
		
		// The label texts looked up with supervisor.getString in createInfoPage are registered
		// here, so this call has to come first.
		setLanguage();
		createInfoPage(this);
	}
	
	/** Validates the edited field, marks it red when invalid and toggles the apply button. */
	private ModifyListener modifyListener = new ModifyListener()
	{
		@Override
		public void modifyText(ModifyEvent event)
		{
			// Every branch follows the same rule. A disabled field is forced black and counts as
			// valid. An enabled field turns black and lets butRecovery decide Apply when its text
			// passes the check, or turns red and disables Apply when it fails.
			if (event.widget.equals(textLanIP))
			{
				if (textLanIP.getEnabled())
					if (CompositeWirelessSettings.isAddress(textLanIP.getText()))
					{
						textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						// Apply is enabled only when none of the five address fields is red.
						btnGeneralSend.setEnabled(butRecovery());
					}
					else
					{
						textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						// butRecovery is not needed here, since this field has just been made red.
						btnGeneralSend.setEnabled(false);
					}
				else
				{
					textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
			else if (event.widget.equals(textSubnetMask))
			{
				if (textSubnetMask.getEnabled())
					if (isMask(textSubnetMask.getText()))
					{
						textSubnetMask.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}
					else
					{
						textSubnetMask.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				else
				{
					textSubnetMask.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
			else if (event.widget.equals(textGateway))
			{
				if (textGateway.getEnabled())
					if (CompositeWirelessSettings.isAddress(textGateway.getText()))
					{
						textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}
					else
					{
						textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				else
				{
					textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
			else if (event.widget.equals(textPrimaryDNS))
			{
				if (textPrimaryDNS.getEnabled())
					if (CompositeWirelessSettings.isAddress(textPrimaryDNS.getText()))
					{
						textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}
					else
					{
						textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				else
				{
					textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
			else if (event.widget.equals(textSecondaryDNS))
			{
				if (textSecondaryDNS.getEnabled())
					if (CompositeWirelessSettings.isAddress(textSecondaryDNS.getText()))
					{
						textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}
					else
					{
						textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				else
				{
					textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
			else if (event.widget.equals(textDeviceName))
			{
				// The name only has to be non-empty; setTextLimit caps it at 32 characters.
				if (textDeviceName.getEnabled())
					if (textDeviceName.getText().length() > 0)
					{
						textDeviceName.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}
					else
					{
						textDeviceName.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				else
				{
					textDeviceName.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
		}
		
		// Reads validity back from the widgets' foreground colours, so any code that sets a field
		// red or black also changes this result. For example, a black LAN IP with a red subnet
		// mask returns false.
		private boolean butRecovery()
		{
			Color color = SWTResourceManager.getColor(SWT.COLOR_RED);
			if (!textLanIP.getForeground().equals(color))
				if (!textSubnetMask.getForeground().equals(color))
					if (!textGateway.getForeground().equals(color))
						if (!textPrimaryDNS.getForeground().equals(color))
							if (!textSecondaryDNS.getForeground().equals(color))
								return true;
			return false;
		}
	};
	
	/** whether input legal mask
	 * @param subMask
	 * @return */
	public static boolean isMask(String subMask)
	{
		// The dot is escaped because split takes a regex. split drops trailing empty strings, so
		// "255.255.255." yields 3 parts and fails, while "255..255.0" yields an empty part and
		// fails with a format error.
		String[] masks = subMask.split("\\.");
		if (masks.length == 4)
			try
			{
				int illegal_255 = 0;
				int illegal_0 = 0;
				int address;
				// Starting prev at 255 means the first octet is never constrained by a
				// predecessor.
				int prev = 0xFF;
				for (String sub : masks)
					if (sub.length() > 0)
					{
						// A non-numeric octet throws NumberFormatException, which the catch below
						// turns into false; negative or over-range numbers fail the allowed-value
						// list instead.
						address = Integer.parseInt(sub);
						// Once an octet is below 255, every following octet must be 0.
						if (prev != 0xFF && address != 0)
							throw new Exception("Address is not mask address.");
						prev = address;
						// These are the only octet values whose set bits are contiguous from the
						// top (0, 128, 192, 224, 240, 248, 252, 254, 255), so each octet taken
						// alone is a valid mask piece.
						if (address == 0 || address == 0x80 || address == 0xC0 || address == 0xE0 || address == 0xF0 || address == 0xF8 || address == 0xFC || address == 0xFE || address == 0xFF)
						{
							if (address == 0)
								illegal_0 ++;
							else if (address == 0xFF)
								illegal_255 ++;
						}
						else
							throw new Exception("Address is not mask address.");
					}
					else
						throw new Exception("Address format error.");
				if (illegal_0 != 4 && illegal_255 != 4)
					return true;
				else
					throw new Exception("Address is illegal.");
			}
			catch (Exception e)
			{}
		return false;
	}
	
	/**
	 * Create contents of the composite.
	 */
	private void createInfoPage(Composite GeneralSettingsComposite)
	{
		// The parameter is this panel itself. Each row's label is attached below the previous
		// row's label, so inserting or moving a row means re-pointing the following row's top
		// attachment.
		setLayout(new FormLayout());
			
		/**
		 * Device Name	
		 */
		lblDeviceName = new Label(GeneralSettingsComposite, SWT.NONE);
		lblDeviceName.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblDeviceName.setText(SNMP_Main.supervisor.getString("lblDeviceName"));
		FormData fd_lblDeviceName = new FormData();
		fd_lblDeviceName.top = new FormAttachment(0, 30);
		if (isProposal)
		{
			fd_lblDeviceName.left = new FormAttachment(50, -170);
			fd_lblDeviceName.right = new FormAttachment(50, -40);
		}
		else
		{
			fd_lblDeviceName.left = new FormAttachment(50, -170);
			fd_lblDeviceName.right = new FormAttachment(50,  -40);
		}
		lblDeviceName.setLayoutData(fd_lblDeviceName);
		
		// checkSubclass is emptied because SWT otherwise refuses subclasses of its widgets.
		// Disabling resets the foreground to the default colour, which removes a red mark; as a
		// result butRecovery stops counting a disabled field as invalid, and setForeground fires
		// no modify event.
		textDeviceName = new Text(GeneralSettingsComposite, SWT.BORDER)
		{
			protected void checkSubclass() {}
			
			@Override
			public void setEnabled(boolean enabled)
			{
				if (!enabled)
					super.setForeground(null);
				super.setEnabled(enabled);
			}
		};
		textDeviceName.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_textDeviceName = new FormData();
		fd_textDeviceName.top = new FormAttachment(lblDeviceName, -3, SWT.TOP);
		fd_textDeviceName.left = new FormAttachment(lblDeviceName, 10);
		fd_textDeviceName.right = new FormAttachment(lblDeviceName, 180, SWT.RIGHT);
		textDeviceName.setLayoutData(fd_textDeviceName);
		textDeviceName.addModifyListener(modifyListener);
		// Input beyond 32 characters is refused by the widget itself, so the name never exceeds
		// that length.
		textDeviceName.setTextLimit(32);
		
		
		Label lblDivider = new Label(GeneralSettingsComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_lblDivider = new FormData();
			fd_lblDivider.top = new FormAttachment(lblDeviceName, 20);
			fd_lblDivider.left = new FormAttachment(GeneralSettingsComposite, 10);
			fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);
		
		
		
		/**
		 * Network type
		 */
		lblNetworkType = new Label(GeneralSettingsComposite, SWT.NONE);
		lblNetworkType.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblNetworkType.setText(SNMP_Main.supervisor.getString("lblNetworkType"));
		FormData fd_lblNetworkType = new FormData();
		fd_lblNetworkType.top = new FormAttachment(lblDivider, 20);
		fd_lblNetworkType.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblNetworkType.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblNetworkType.setLayoutData(fd_lblNetworkType);
		
		// The Group is the common parent that makes the two radio buttons mutually exclusive.
		Group groupNetworkType = new Group(GeneralSettingsComposite, SWT.NONE);
		groupNetworkType.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, 0));
		groupNetworkType.setLayout(new FormLayout());
			FormData fd_groupNetworkType = new FormData();
			fd_groupNetworkType.top = new FormAttachment(lblNetworkType, -10, SWT.TOP);
			fd_groupNetworkType.left = new FormAttachment(lblNetworkType, 10);
			fd_groupNetworkType.right = new FormAttachment(lblNetworkType, 180, SWT.RIGHT);
		groupNetworkType.setLayoutData(fd_groupNetworkType);
		
		
			btnStatic = new Button(groupNetworkType, SWT.RADIO);
			btnStatic.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
				FormData fd_btnStatic = new FormData();
				fd_btnStatic.top = new FormAttachment(lblNetworkType, -2, SWT.TOP);
				
				fd_btnStatic.left = new FormAttachment(lblNetworkType, 10, SWT.RIGHT);
				fd_btnStatic.right = new FormAttachment(lblNetworkType, 60, SWT.RIGHT);
			btnStatic.setLayoutData(fd_btnStatic);
			btnStatic.setText(SNMP_Main.supervisor.getString("btnStatic"));
			btnStatic.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// Re-validates the five address fields by feeding modifyListener synthetic
					// events, so text that was in the fields while they were disabled is checked
					// again and Apply reflects the result.
					Event event = new Event();
					event.widget = textLanIP;
					// Only event.widget is set, because widget is the only thing modifyListener
					// reads from the event.
					modifyListener.modifyText(new ModifyEvent(event));
					event.widget = textSubnetMask;
					modifyListener.modifyText(new ModifyEvent(event));
					event.widget = textGateway;
					modifyListener.modifyText(new ModifyEvent(event));
					event.widget = textPrimaryDNS;
					modifyListener.modifyText(new ModifyEvent(event));
					event.widget = textSecondaryDNS;
					modifyListener.modifyText(new ModifyEvent(event));
				}
			});
			
			
		
			btnDhcp = new Button(groupNetworkType, SWT.RADIO);
			btnDhcp.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
				FormData fd_btnDhcp = new FormData();
				fd_btnDhcp.top = new FormAttachment(lblNetworkType, -2, SWT.TOP);
				fd_btnDhcp.left = new FormAttachment(btnStatic, 30, SWT.RIGHT);
				fd_btnDhcp.right = new FormAttachment(btnStatic, 90, SWT.RIGHT);
			btnDhcp.setLayoutData(fd_btnDhcp);
			btnDhcp.setText(SNMP_Main.supervisor.getString("btnDhcp"));
			btnDhcp.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent event)
				{
					// SWT sends a selection event to a radio button when it is selected and also
					// when it is deselected. Reading getSelection makes the address fields enabled
					// exactly when DHCP is not chosen.
					setUIEnabled(!btnDhcp.getSelection());
					// Apply is enabled here unconditionally, not through the red-field check used
					// by modifyListener.
					btnGeneralSend.setEnabled(true);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {}
			});
			
			
		/**
		 * lan ip address
		 */
		lblLanIP = new Label(GeneralSettingsComposite, SWT.NONE);
		lblLanIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_lblLanIP = new FormData();
		fd_lblLanIP.top = new FormAttachment(lblNetworkType, 30);
		fd_lblLanIP.left = new FormAttachment(lblNetworkType, 0, SWT.LEFT);
		fd_lblLanIP.right = new FormAttachment(lblNetworkType, 0, SWT.RIGHT);
		lblLanIP.setLayoutData(fd_lblLanIP);
		lblLanIP.setText(SNMP_Main.supervisor.getString("lblLanIP"));
			
		textLanIP = new Text(GeneralSettingsComposite, SWT.BORDER)
		{
			protected void checkSubclass() {}
			
			@Override
			public void setEnabled(boolean enabled)
			{
				if (!enabled)
					super.setForeground(null);
				super.setEnabled(enabled);
			}
		};
		textLanIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_textLanIP = new FormData();
			fd_textLanIP.top = new FormAttachment(lblLanIP, -3, SWT.TOP);
			fd_textLanIP.left = new FormAttachment(lblLanIP, 10);
			fd_textLanIP.right = new FormAttachment(lblLanIP, 180, SWT.RIGHT);
		textLanIP.setLayoutData(fd_textLanIP);
		textLanIP.addModifyListener(modifyListener);
		
		/**
		 * Subnet Mask
		 */
		lblSubnetMask = new Label(GeneralSettingsComposite, SWT.NONE);
		lblSubnetMask.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_lblSubnetMask = new FormData();
			fd_lblSubnetMask.top = new FormAttachment(lblLanIP, 30);
			fd_lblSubnetMask.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
			fd_lblSubnetMask.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
		lblSubnetMask.setLayoutData(fd_lblSubnetMask);
		lblSubnetMask.setText(SNMP_Main.supervisor.getString("lblSubnetMask"));
			
			textSubnetMask = new Text(GeneralSettingsComposite, SWT.BORDER)
			{
				protected void checkSubclass() {}
				
				@Override
				public void setEnabled(boolean enabled)
				{
					if (!enabled)
						super.setForeground(null);
					super.setEnabled(enabled);
				}
			};
			textSubnetMask.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, 0));
				FormData fd_textSubnetMask = new FormData();
				fd_textSubnetMask.top = new FormAttachment(lblSubnetMask, -3, SWT.TOP);
				fd_textSubnetMask.left = new FormAttachment(lblSubnetMask, 10);
				fd_textSubnetMask.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
			textSubnetMask.setLayoutData(fd_textSubnetMask);
			textSubnetMask.addModifyListener(modifyListener);

		/**
		 * Gateway
		 */
		lblGateway = new Label(GeneralSettingsComposite, SWT.NONE);
		lblGateway.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_lblGateway = new FormData();
			fd_lblGateway.top = new FormAttachment(lblSubnetMask, 30);
			fd_lblGateway.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
			fd_lblGateway.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
		lblGateway.setLayoutData(fd_lblGateway);
		lblGateway.setText(SNMP_Main.supervisor.getString("lblGateway"));
			
			textGateway = new Text(GeneralSettingsComposite, SWT.BORDER)
			{
				protected void checkSubclass() {}
				
				@Override
				public void setEnabled(boolean enabled)
				{
					if (!enabled)
						super.setForeground(null);
					super.setEnabled(enabled);
				}
			};
			textGateway.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
				FormData fd_textGateway = new FormData();
				fd_textGateway.top = new FormAttachment(lblGateway, -3, SWT.TOP);
				fd_textGateway.left = new FormAttachment(lblGateway, 10);
				fd_textGateway.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
			textGateway.setLayoutData(fd_textGateway);
			textGateway.addModifyListener(modifyListener);

		/**
		 * Primary DNS
		 */
		lblPrimaryDNS = new Label(GeneralSettingsComposite, SWT.NONE);
		lblPrimaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_lblPrimaryDNS = new FormData();
			fd_lblPrimaryDNS.top = new FormAttachment(lblGateway, 30);
			fd_lblPrimaryDNS.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
			fd_lblPrimaryDNS.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
		lblPrimaryDNS.setLayoutData(fd_lblPrimaryDNS);
		lblPrimaryDNS.setText(SNMP_Main.supervisor.getString("lblPrimaryDNS"));
			
			textPrimaryDNS = new Text(GeneralSettingsComposite, SWT.BORDER)
			{
				protected void checkSubclass() {}
				
				@Override
				public void setEnabled(boolean enabled)
				{
					if (!enabled)
						super.setForeground(null);
					super.setEnabled(enabled);
				}
			};
			textPrimaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
				FormData fd_textPrimaryDNS = new FormData();
				fd_textPrimaryDNS.top = new FormAttachment(lblPrimaryDNS, -3, SWT.TOP);
				fd_textPrimaryDNS.left = new FormAttachment(lblPrimaryDNS, 10);
				fd_textPrimaryDNS.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
			textPrimaryDNS.setLayoutData(fd_textPrimaryDNS);
			textPrimaryDNS.addModifyListener(modifyListener);

		/**
		 * Secondary DNS
		 */
		lblSecondaryDNS = new Label(GeneralSettingsComposite, SWT.NONE);
		lblSecondaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_lblSecondaryDNS = new FormData();
			fd_lblSecondaryDNS.top = new FormAttachment(lblPrimaryDNS, 30);
			fd_lblSecondaryDNS.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
			fd_lblSecondaryDNS.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
		lblSecondaryDNS.setLayoutData(fd_lblSecondaryDNS);
		lblSecondaryDNS.setText(SNMP_Main.supervisor.getString("lblSecondaryDNS"));
			
			textSecondaryDNS = new Text(GeneralSettingsComposite, SWT.BORDER)
			{
				protected void checkSubclass() {}
				
				@Override
				public void setEnabled(boolean enabled)
				{
					if (!enabled)
						super.setForeground(null);
					super.setEnabled(enabled);
				}
			};
			textSecondaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
				FormData fd_textSecondaryDNS = new FormData();
				fd_textSecondaryDNS.top = new FormAttachment(lblSecondaryDNS, -3, SWT.TOP);
				fd_textSecondaryDNS.left = new FormAttachment(lblSecondaryDNS, 10);
				fd_textSecondaryDNS.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
			textSecondaryDNS.setLayoutData(fd_textSecondaryDNS);
			textSecondaryDNS.addModifyListener(modifyListener);

			
	
		/**
		 * Save button
		 */
		btnGeneralSend = new Button(GeneralSettingsComposite, SWT.NONE);
		btnGeneralSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
			FormData fd_btnGeneralSend = new FormData();
			fd_btnGeneralSend.top = new FormAttachment(textSecondaryDNS, 30);
			fd_btnGeneralSend.left = new FormAttachment(textSecondaryDNS, 0, SWT.LEFT);
			fd_btnGeneralSend.right = new FormAttachment(textSecondaryDNS, 60, SWT.LEFT);
		btnGeneralSend.setLayoutData(fd_btnGeneralSend);
		btnGeneralSend.setText("Apply");
		// In proposal mode the button is hidden and no handler is attached, so nothing here is
		// ever sent from that mode.
		if (isProposal)
			btnGeneralSend.setVisible(false);
		else
			btnGeneralSend.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click save button in Setting in LAN.");
						// Assumes this panel sits inside a tab item of a CTabFolder whose parent
						// is the CompositeDeviceSettings; a different nesting makes this cast
						// throw ClassCastException.
						final CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings) getParent().getParent().getParent());
						// A copy of the current device, used for the busy check and for the busy
						// message.
						final BasicClass device = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
						if (SNMP_Main.supervisor.isIdle(device))
						{
							final CTabFolder tabFolder = (CTabFolder) getParent().getParent();
							// The tab folder and Apply stay disabled while the request runs; they
							// are enabled again only in the final UI-thread block.
							tabFolder.setEnabled(false);
							btnGeneralSend.setEnabled(false);
							// getUIValues also writes each returned value into its shared
							// APSetting constant and into bufferSET, so calling it counts as
							// accepting the change.
							final ArrayList<APSetting> settings = getUIValues();
							// BasicAPModeAlerted = "1" is appended whenever anything other than
							// the name alone changed. With only the name in the list nothing is
							// added; with the name and a gateway the flag is added.
							if (settings.size() > 1 || (settings.size() == 1 && settings.get(0) != APSetting.SYSAPCUSTOMNAME))
								settings.add(APSetting.BasicAPModeAlerted.setValue("1"));
							// The TCP or SNMP calls run on a separate thread so they do not block
							// the SWT UI thread.
							new Thread(new Runnable()
							{
								// These initialisers run when the Runnable is constructed, still
								// on the UI thread. They capture the shared constants' current
								// address and name, which are used later to update the device
								// record.
								boolean		success = false;
								final String BasicLanIpAddress = APSetting.BasicLanIpAddress.getValue(),
										SYSAPCUSTOMNAME = APSetting.SYSAPCUSTOMNAME.getValue();
								
								@Override
								public void run()
								{
									// Without UDP, the settings are turned into TCP text commands.
									// Otherwise snmpSetting.setSettings is used, and its return
									// value is inverted, so a true return counts as failure.
									if (!SNMP_Main.ThroughUDP.get())
									{
										// positions of the fields in the LAN info command
										final int 	Type = 0,
													LANIP = 1,
													GateWay = 2,
													DNS1 = 3,
													DNS2 = 4,
													SubnetMask = 5;
										final String[] values = new String[6];
										// success starts true only when the name is not in the
										// list. With a name change, the name command's result
										// decides whether the LAN command is attempted.
										success = settings.indexOf(APSetting.SYSAPCUSTOMNAME) == -1;
										for (APSetting setting : settings)
											switch (setting)
											{
												case BasicAPModeCNTType:
													values[Type] = setting.getValue();
													break;
												case BasicLanIpAddress:
													// The connection type is read from the shared
													// BasicAPModeCNTType constant, not from this list.
													// Type "0" takes the IP from BasicLanIpAddress and
													// type "1" takes it from BasicAPModeLanIpAddress;
													// the subnet mask cases below follow the same split.
													if (APSetting.BasicAPModeCNTType.getValue().equals("0"))
														values[LANIP] = setting.getValue();
													break;
												case BasicSubnetMask:
													if (APSetting.BasicAPModeCNTType.getValue().equals("0"))
														values[SubnetMask] = setting.getValue();
													break;
												case BasicAPModeGateway:
													if (setting.getValue() == null)
														values[GateWay] = "0.0.0.0";
													else
														values[GateWay] = setting.getValue();
													break;
												case BasicAPModePriDNS:
													if (setting.getValue() == null)
														values[DNS1] = "0.0.0.0";
													else
														values[DNS1] = setting.getValue();
													break;
												case BasicAPModeSecDNS:
													if (setting.getValue() == null)
														values[DNS2] = "0.0.0.0";
													else
														values[DNS2] = setting.getValue();
													break;
												case BasicAPModeLanIpAddress:
													if (APSetting.BasicAPModeCNTType.getValue().equals("1"))
														values[LANIP] = setting.getValue();
													break;
												case BasicAPModeSubnetMask:
													if (APSetting.BasicAPModeCNTType.getValue().equals("1"))
														values[SubnetMask] = setting.getValue();
													break;
												case SYSAPCUSTOMNAME:
													// The name goes as its own command. Success requires
													// both no exception and a non-null response.
													TCP_Response response = TCP_GetSet.set(new TCP_Info(compositeDeviceSettings.snmpSetting.getBasicClass().address).setValue("APMgnt_Set_CustomName_" + setting.getValue()));
													success = response.exception == null && response.response != null;
													if (!success)
														SNMP_Main.supervisor.Log(true, String.format("%1$sTCP set(%2$s) name fail!! (%3$s)", AMITTools.getCurrentTimeString(true), response.address, response.exception));
													break;
												default:
													break;
											}
										if (success)
											if (settings.size() > 1)
											{
												String SetValue = "APMgnt_Set_LANInfo";
												for (String value : values)
													SetValue += "_" + value;
												TCP_Response response = TCP_GetSet.set(new TCP_Info(compositeDeviceSettings.snmpSetting.getBasicClass().address).setValue(SetValue));
												success = response.exception == null && response.response != null;
												if (!success)
													SNMP_Main.supervisor.Log(true, String.format("%1$sTCP set(%2$s) LAN info fail!! (%3$s)", AMITTools.getCurrentTimeString(true), response.address, response.exception));
											}
									}
									else
										success = !compositeDeviceSettings.snmpSetting.setSettings(settings, 1);
									// Widgets may only be touched on the UI thread, so the result
									// is handed back with asyncExec before the loading ring is
									// shown.
									Display.getDefault().asyncExec(new Runnable()
									{
										@Override
										public void run()
										{
											CustomLoadingRing.Show(getShell(), 2, new Runnable()
											{
												@Override
												public void run()
												{
													// Wrapped in syncExec so the widget updates happen
													// on the UI thread, whichever thread
													// CustomLoadingRing runs its callback on.
													Display.getDefault().syncExec(new Runnable()
													{
														@Override
														public void run()
														{
															if (success)
															{
																// On success, the new record copies the old one and
																// takes over the captured address and name. The
																// supervisor and graph data are updated only if
																// XMLDevice.edit accepts the replacement.
																BasicClass newBasicClass = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
																if (BasicLanIpAddress != null)
																	newBasicClass.address = BasicLanIpAddress;
																if (SYSAPCUSTOMNAME != null)
																	newBasicClass.deviceName = SYSAPCUSTOMNAME;
																XMLDevice xmlDevice = new XMLDevice();
																if (xmlDevice.edit(compositeDeviceSettings.snmpSetting.getBasicClass(), newBasicClass))
																{
																	SNMP_Main.supervisor.updateDevice(newBasicClass);
																	GraphDataManager.getDefault().deviceValueChanged(newBasicClass);
																}
															}
															
															// Runs whether or not the request succeeded, so the
															// panel is always usable again afterwards.
															btnGeneralSend.setEnabled(true);
															tabFolder.setEnabled(true);
															if (success)
																SNMP_Main.supervisor.status_CLable("saved!", true);
															else
																SNMP_Main.supervisor.status_CLable("fail!", true);
														}
													});
												}
											});
										}
									});
								}
							}).start();
						}
						else
							SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!", device.mac), true);
					}
				}
			});

			

		/**
		 * Refresh button
		 */
		btnGeneralRefresh = new Button(GeneralSettingsComposite, SWT.NONE);
			FormData fd_btnGeneralRefresh = new FormData();
			fd_btnGeneralRefresh.top = new FormAttachment(btnGeneralSend, 0, SWT.TOP);
			fd_btnGeneralRefresh.left = new FormAttachment(btnGeneralSend, 20);
			fd_btnGeneralRefresh.right = new FormAttachment(btnGeneralSend, 90, SWT.RIGHT);
		btnGeneralRefresh.setLayoutData(fd_btnGeneralRefresh);
		btnGeneralRefresh.setText("Refresh");
		if (isProposal)
			btnGeneralRefresh.setVisible(false);
		else
			btnGeneralRefresh.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click refresh button in Setting in LAN.");
						Composite c;
						// Walks up the widget tree until it finds a CompositeDeviceSettings. The
						// loop stops before testing the top-level shell, and if no match is found
						// the click does nothing.
						for (c = btnGeneralRefresh.getParent() ; c.getParent() != null ; c = c.getParent())
							if (c instanceof CompositeDeviceSettings)
							{
								final CompositeDeviceSettings deviceSettings = (CompositeDeviceSettings) c;
								
								/**--- show loading ---*/
								final CustomLoadingRing customLoadingRing = new CustomLoadingRing(getShell(), 0);
								// Shows a loading ring, waits five seconds on this worker thread,
								// then reloads the device through clickDeviceProcess and stops the
								// ring. Both widget steps go through syncExec because they touch
								// the UI.
								new Thread(new Runnable()
								{
									@Override
									public void run()
									{
										Display.getDefault().syncExec(new Runnable()
										{
											@Override
											public void run()
											{
												/**--- show loading ---*/
												customLoadingRing.show();
											}
										});
										// If the sleep is interrupted, the exception is ignored
										// and the reload simply happens early.
										try
										{
											/**-- set the sleep time --*/
											Thread.sleep(5000);
										} catch (InterruptedException e){}
										Display.getDefault().syncExec(new Runnable()
										{
											@Override
											public void run()
											{
												deviceSettings.clickDeviceProcess();
												/**--- show stop loading ---*/
												customLoadingRing.stop();
											}
										});
									}
								}).start();
								// Stops at the nearest enclosing CompositeDeviceSettings, so only
								// one reload is started per click.
								break;
							}
					}
				}
			});

		// In proposal mode the panel starts from the values held by the general setting constants,
		// loaded through setUIValue.
		if (isProposal)
			clearUIWithoutReform(true);
	}
	

	/** get now setting on the UI.
	 * @return
	 * @see controlCenter.ui_interface.UISettings#getUIValues() 	 */
	@Override
	public ArrayList<APSetting> getUIValues()
	{
		// Only settings already present as keys in bufferSET are examined, in HashMap order, so
		// the returned list has no fixed order. Both LAN IP constants read textLanIP and both mask
		// constants read textSubnetMask.
		String value = null;
		ArrayList<APSetting> Generals = new ArrayList<APSetting>();
		for (APSetting setting : bufferSET.keySet())
		{
			switch (setting)
			{
				case BasicAPModeCNTType:
					value = btnStatic.getSelection() ? "1" : "0";
					break;
				case BasicLanIpAddress:
					value = textLanIP.getText();
					break;
				case BasicSubnetMask:
					value = textSubnetMask.getText();
					break;
				case BasicAPModeGateway:
					value = textGateway.getText();
					break;
				case BasicAPModePriDNS:
					value = textPrimaryDNS.getText();
					break;
				case BasicAPModeSecDNS:
					value = textSecondaryDNS.getText();
					break;
				case BasicAPModeLanIpAddress:
					value = textLanIP.getText();
					break;
				case BasicAPModeSubnetMask:
					value = textSubnetMask.getText();
					break;
				case SYSAPCUSTOMNAME:
					value = textDeviceName.getText();
					break;
				default:
					value = null;
					break;
			}
			// value is null only for settings this panel does not show, and those are skipped.
			if (value != null)
				if (SNMP_Main.ThroughUDP.get())
				{
					if (!value.equals(bufferSET.get(setting) == null ? "" : bufferSET.get(setting)))
						if (!btnDhcp.getSelection() || setting == APSetting.SYSAPCUSTOMNAME || setting == APSetting.BasicAPModeCNTType)
						{
							// Writes into the shared enum constant, so every later reader of that
							// constant sees this value; updating bufferSET stops an unchanged
							// setting from being reported again.
							setting.setValue(value);
							Generals.add(setting);
							bufferSET.put(setting, value);
						}
				}
				else
					if (setting == APSetting.SYSAPCUSTOMNAME || setting == APSetting.BasicAPModeCNTType)
					{
						if (!value.equals(bufferSET.get(setting) == null ? "" : bufferSET.get(setting)))
							if (!btnDhcp.getSelection() || setting == APSetting.SYSAPCUSTOMNAME || setting == APSetting.BasicAPModeCNTType)
							{
								setting.setValue(value);
								Generals.add(setting);
								bufferSET.put(setting, value);
							}
					}
					else
						if (!btnDhcp.getSelection() || setting == APSetting.SYSAPCUSTOMNAME || setting == APSetting.BasicAPModeCNTType)
						{
							setting.setValue(value);
							Generals.add(setting);
							bufferSET.put(setting, value);
						}
		}
		return Generals;
	}

	/** set the ui enable.
	 * @param enabled active(true) or not.
	 * @see controlCenter.ui_interface.UISettings#setUIEnable(boolean) 	 */
	@Override
	public void setUIEnable(final boolean enabled)
	{
		// Uses syncExec so it can be called from worker threads, and checks isDisposed because the
		// panel may be closed by the time the runnable runs.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run() {
				if (isDisposed())
					return;
				textDeviceName.setEnabled(enabled);
				lblDeviceName.setEnabled(enabled);
				
				btnStatic.setEnabled(enabled);
				btnDhcp.setEnabled(enabled);
				// Re-enabling restores the address fields only when DHCP is not selected, so DHCP
				// mode keeps them locked.
				if (enabled)
					setUIEnabled(!btnDhcp.getSelection());
				else
					setUIEnabled(enabled);
				lblNetworkType.setEnabled(enabled);
				
				btnGeneralSend.setEnabled(enabled);
				if (btnGeneralExport != null)
					btnGeneralExport.setEnabled(enabled);
				btnGeneralRefresh.setEnabled(enabled);
			}
		});
	}

	/**
	 * Toggles the five address fields together with their labels. Disabling also clears any red
	 * mark through the overridden Text.setEnabled.
	 */
	private void setUIEnabled(boolean enabled)
	{
		textLanIP.setEnabled(enabled);
		lblLanIP.setEnabled(enabled);
		
		textSubnetMask.setEnabled(enabled);
		lblSubnetMask.setEnabled(enabled);
		
		textGateway.setEnabled(enabled);
		lblGateway.setEnabled(enabled);
		
		textPrimaryDNS.setEnabled(enabled);
		lblPrimaryDNS.setEnabled(enabled);
		
		textSecondaryDNS.setEnabled(enabled);
		lblSecondaryDNS.setEnabled(enabled);
	}
	
	/** set setting on the UI.
	 * @param Generals setting values.
	 * @see controlCenter.ui_interface.UISettings#setUIValue(java.util.ArrayList) 	 */
	@Override
	public void setUIValue(final ArrayList<APSetting> Generals)
	{
		// Each value is buffered before the switch, even when the widget is not updated, so
		// getUIValues later compares against it. Since the IP and mask cases depend on the radio
		// state, BasicAPModeCNTType must come before them in the list to take effect.
		for (APSetting setting : Generals)
		{
			if (isDisposed())
				return;
			bufferSET.put(setting, setting.getValue());
			switch (setting)
			{
				// "1" selects Static, any other non-null value selects DHCP, and null defaults to
				// Static.
				case BasicAPModeCNTType:
					if (setting.getValue() != null)
						if (setting.getValue().equals("1"))
						{
							btnStatic.setSelection(true);
							btnDhcp.setSelection(false);
						}
						else
						{
							btnStatic.setSelection(false);
							btnDhcp.setSelection(true);
						}
					else
					{
						btnStatic.setSelection(true);
						btnDhcp.setSelection(false);
					}
					setUIEnabled(!btnDhcp.getSelection());
					break;
				case BasicLanIpAddress:
					// BasicLanIpAddress is shown only while DHCP is selected and
					// BasicAPModeLanIpAddress only while Static is selected, so the field displays
					// the address that matches the current mode.
					if (btnDhcp.getSelection())
						if (setting.getValue() != null)
							textLanIP.setText(setting.getValue());
						else
						{
							textLanIP.setText("");
							// setText fires modifyListener, which may mark the empty text red if
							// the field is enabled. Setting black afterwards overrides that mark.
							textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						}
					break;
				case BasicSubnetMask:
					// A null mask, in either mode, leaves the field's current text unchanged.
					if (btnDhcp.getSelection())
						if (setting.getValue() != null)
							textSubnetMask.setText(setting.getValue());
					break;
				case BasicAPModeGateway:
					if (setting.getValue() != null)
						textGateway.setText(setting.getValue());
					else
					{
						textGateway.setText("");
						textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAPModePriDNS:
					if (setting.getValue() != null)
						textPrimaryDNS.setText(setting.getValue());
					else
					{
						textPrimaryDNS.setText("");
						textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAPModeSecDNS:
					if (setting.getValue() != null)
						textSecondaryDNS.setText(setting.getValue());
					else
					{
						textSecondaryDNS.setText("");
						textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAPModeLanIpAddress:
					if (btnStatic.getSelection())
						if (setting.getValue() != null)
							textLanIP.setText(setting.getValue());
						else
						{
							textLanIP.setText("");
							textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						}
					break;
				case BasicAPModeSubnetMask:
					if (btnStatic.getSelection())
						if (setting.getValue() != null)
							textSubnetMask.setText(setting.getValue());
					break;
				case SYSAPCUSTOMNAME:
					// A null name is shown as empty; if the field is enabled, the modify listener
					// then marks it red and disables Apply.
					textDeviceName.setText(setting.getValue() == null ? "" : setting.getValue());
					break;
				default:
					break;
			}
		}
	}

	/** clear UI without change form. Only stored content will delete.
	 * @see controlCenter.ui_interface.UISettings#clearUIWithoutReform(boolean) 	 */
	@Override
	public void clearUIWithoutReform(boolean willReform)
	{
		// Reloads the panel from the general setting constants' current values, which also reseeds
		// bufferSET with them.
		ArrayList<APSetting> clear = APSetting.getSetting(APSetting.General);
		setUIValue(clear);
	}
	
	private ProposalParser	proposalParse;
	
	/**
	 * read the proposal file.
	 * @param parser the ProposalParser Class.
	 */
	@Override
	public void readProposal(ProposalParser parser)
	{
		// Keeps the parser for ExportHashMap; passing null only drops it, without changing the
		// widgets.
		proposalParse = parser;
		if (proposalParse != null)
			setUIValue(proposalParse.get("LAN", 1));
	}
	
	@Override
	public HashMap<String, String> ExportHashMap()
	{
		// Starts from the stored parser's "LAN" section, so a parser must first be set through
		// readProposal or updateProposalParser. Calling getUIValues here also updates bufferSET
		// and the shared constants.
		HashMap<String, String> 	updateData = proposalParse.get("LAN");
		ArrayList<APSetting>		uiOID_s = getUIValues();
		if (updateData == null)
			updateData = new HashMap<String, String>();
		for (APSetting setting_UI : uiOID_s)
			if (setting_UI.getValue() == null)
				continue;
			else
			{
				String 		oid = "";
				if (!SNMPSetting.isTable(setting_UI))
					oid = setting_UI.getOID().substring(".1.3.6.1.4.1.".length(), setting_UI.getOID().length());
				String[] toggleValue = new String[3];
				if (updateData.containsKey(oid))
				{
					// Entries are stored as "oid type value". With only two space-separated parts,
					// the value is appended to the stored text unchanged. Otherwise the third part
					// is replaced and any further parts are dropped; for example "x s old" becomes
					// "x s new".
					toggleValue = updateData.get(oid).split(" ");
					if (toggleValue.length == 2)
						updateData.put(oid, updateData.get(oid) + setting_UI.getValue());
					else
					{
						toggleValue[2] = setting_UI.getValue();
						updateData.put(oid, toggleValue[0] + " " + toggleValue[1] + " " + toggleValue[2]);
					}
				}
				else
				{
					toggleValue[0] = oid;
					toggleValue[1] = setting_UI.getType();
					toggleValue[2] = setting_UI.getValue();
					updateData.put(oid, toggleValue[0] + " " + toggleValue[1] + " " + toggleValue[2]);
				}
			}
		return updateData;
	}
	
	/**
	 * Update data to proposal file.
	 * @param proposalParser the ProposalParser Class.
	 */
	public void updateProposalParser(ProposalParser proposalParser)
	{
		// Sets the parser first, because ExportHashMap reads it, and then writes the merged map
		// back under "LAN".
		proposalParse = proposalParser;
		HashMap<String, String> data = ExportHashMap();
		if (data != null)
			proposalParser.updateData("LAN", data);
		else
			System.err.println(AMITTools.getCurrentTimeString(true)+getClass() + "Error: ExportHashMap null return.");
	}
	
	/**
	 * this default state
	 */
	public boolean isInit()
	{
		// True while no proposal parser is held, meaning the panel is in its default state.
		if (proposalParse == null)
			return true;
		else
			return false;
	}
	
	/**
	 * Clear the current proposal file, it will change the init file to standby mode
	 */
	@Override
	public void clearProposal()
	{
		// After this, ExportHashMap needs a parser to be set again before it can be called.
		proposalParse = null;
	}
	
	/**
	 * Set the language setting
	 */
	private void setLanguage()
	{
		// Registers three strings per key in the shared supervisor.languages map; put overwrites
		// earlier entries, so repeating this on each construction just rewrites the same keys.
		SNMP_Main.supervisor.languages.put("lblDeviceName", new String[]{"Device Name", "Device Name", "Device Name"});
		SNMP_Main.supervisor.languages.put("lblNetworkType", new String[]{"Device Network Type", "Network Type", "Device Network Type"});
		SNMP_Main.supervisor.languages.put("btnStatic", new String[]{"Static", "Static", "Static"});
		SNMP_Main.supervisor.languages.put("btnDhcp", new String[]{"DHCP", "DHCP", "DHCP"});
		SNMP_Main.supervisor.languages.put("lblLanIP", new String[]{"LAN IP Address", "LAN IP Address", "LAN IP Address"});
		SNMP_Main.supervisor.languages.put("lblSubnetMask", new String[]{"Subnet Mask", "Subnet Mask", "Subnet Mask"});
		SNMP_Main.supervisor.languages.put("lblGateway", new String[]{"Gateway", "Gateway", "Gateway"});
		SNMP_Main.supervisor.languages.put("lblPrimaryDNS", new String[]{"Primary DNS", "Primary DNS", "Primary DNS"});
		SNMP_Main.supervisor.languages.put("lblSecondaryDNS", new String[]{"Secondary DNS", "Secondary DNS", "Secondary DNS"});
	}
}
