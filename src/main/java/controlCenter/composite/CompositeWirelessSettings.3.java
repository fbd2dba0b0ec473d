package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Bandwidth;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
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
import java.util.logging.Level;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Scrollable page holding a device's wireless settings: operation band and mode, the per-AP SSID
 * and security rows, and the Apply, Save to proposal and Refresh actions. The same page edits a
 * proposal when isProposal is set, and then the three action buttons are hidden.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {
	/**
	 * isProposal is read while createWirelessPage builds the page. It picks the column offsets and
	 * decides whether the action buttons are hidden or get their mouse listeners, so it must be
	 * set before that call. Changing it later affects only the listener branches that test it
	 * again.
	 */
	private boolean isProposal=false;
	/**
	 * Held false only for the length of each updateProposalParserForUIChange call made when the
	 * band or AP number changes, and set back to true straight after.
	 */
	private boolean isSetCurrent=true;
	public Composite compositeWirelessPage;
	public Combo comboOperationBand;
	/**
	 * Set only after the parser has been written, so during updateProposalParserForUIChange it
	 * still holds the band shown before the change.
	 */
	private int oldOperationBandIndex=0;
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonAP1LazyMode;
	public Button buttonAP1GreenAP;
	public Combo comboAPNumber;
	/**
	 * Set only after the parser has been written, so during updateProposalParserForUIChange it
	 * still holds the AP shown before the change.
	 */
	private int oldAPNumberIndex=0;
	public Button buttonAPNumber;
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

	/**
	 * Builds every row from top to bottom. Each row attaches to the row above, and its columns
	 * follow lblWirelessModule and comboOperationMode, so a row must be created after the widgets
	 * it attaches to. Listeners refer to widgets created further down, so none may be triggered
	 * before the whole page exists.
	 */
	private void createWirelessPage() {				
		compositeWirelessPage = new Composite(this, SWT.NONE);
		compositeWirelessPage.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0);
		fd_composite.left = new FormAttachment(0);
		fd_composite.bottom = new FormAttachment(100);
		fd_composite.right = new FormAttachment(100);
		compositeWirelessPage.setLayoutData(fd_composite);
		
		/* Operation Band */
		lblOperationBand = new Label(compositeWirelessPage, SWT.NONE);
		lblOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblOperationBand.setText("Operation Band");
		FormData fd_lblOperationBand = new FormData();
		fd_lblOperationBand.top = new FormAttachment(0, 30);
		// In proposal mode the label column sits 20 pixels further right. It is 140 pixels wide
		// either way: -160 to -20 or -180 to -40 from the centre.
		if (isProposal) {
			fd_lblOperationBand.left = new FormAttachment(50, -160);
			fd_lblOperationBand.right = new FormAttachment(50, -20);
		}else {
			fd_lblOperationBand.left = new FormAttachment(50, -180);
			fd_lblOperationBand.right = new FormAttachment(50, -40);
		}
		lblOperationBand.setLayoutData(fd_lblOperationBand);
		
		ComboViewer comboViewerOperationBand = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboOperationBand = comboViewerOperationBand.getCombo();
		comboOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboOperationBand.setItems(new String[] {"2.4G Single Band", "5G Single Band"});
		FormData fd_comboOperationBand = new FormData();
		fd_comboOperationBand.top = new FormAttachment(lblOperationBand, -3, SWT.TOP);
		fd_comboOperationBand.left = new FormAttachment(lblOperationBand, 10, SWT.RIGHT);
		fd_comboOperationBand.right = new FormAttachment(comboOperationBand, 180);
		comboOperationBand.setLayoutData(fd_comboOperationBand);
		comboOperationBand.select(0);
		comboOperationBand.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Switching band saves the current fields into the parser, records the new index,
				// clears the page and reloads it from the new band's table. Index 0 reads
				// "Wireless_24" and any other index reads "Wireless_50". The AP number is passed
				// 1-based, so "AP 3" (index 2) loads entry 3. Both branches do the same, and
				// nothing happens while proposalParse is null.
				if (comboOperationBand.getSelectionIndex() == 0) {
					if (isProposal) {
						if (proposalParse != null) {
							isSetCurrent = false;
							updateProposalParserForUIChange(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex=comboOperationBand.getSelectionIndex();
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex()+1), false);
						}
					}else {
						if (proposalParse != null) {
							isSetCurrent = false;
							updateProposalParserForUIChange(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex=comboOperationBand.getSelectionIndex();
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex()+1), false);
						}
					}	
				}else {
					if (isProposal) {
						if (proposalParse != null) {
							isSetCurrent = false;
							updateProposalParserForUIChange(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex=comboOperationBand.getSelectionIndex();
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex()+1), false);
						}
					}else {
						if (proposalParse != null) {
							isSetCurrent = false;
							updateProposalParserForUIChange(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex=comboOperationBand.getSelectionIndex();
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex()+1), false);
						}
					}
				}
                // These listeners are also called directly with a null event to chain updates.
                // Only a real user event triggers ReformingUI, so a chain re-lays out the page
                // once, from the listener the user touched.
                if (e != null) {
                	ReformingUI();
                }
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		/* Divider */
		Label lblDivider = new Label(compositeWirelessPage, SWT.SEPARATOR | SWT.HORIZONTAL);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(lblOperationBand, 20);
		fd_lblDivider.left = new FormAttachment(compositeWirelessPage, 10);
		fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);

		/* Wireless Module */
		lblWirelessModule = new Label(compositeWirelessPage, SWT.NONE);
		lblWirelessModule.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWirelessModule.setText(SNMP_Main.supervisor.getString("lblWirelessModule"));
		FormData fd_lblWirelessModule = new FormData();
		fd_lblWirelessModule.top = new FormAttachment(lblDivider, 20);
		fd_lblWirelessModule.left = new FormAttachment(lblOperationBand, 0, SWT.LEFT);
		fd_lblWirelessModule.right = new FormAttachment(lblOperationBand, 0, SWT.RIGHT);
		lblWirelessModule.setLayoutData(fd_lblWirelessModule);

		buttonWirelessModule = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWirelessModule.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonWirelessModule = new FormData();
		fd_buttonWirelessModule.top = new FormAttachment(lblWirelessModule, 0, SWT.TOP);
		fd_buttonWirelessModule.left = new FormAttachment(lblWirelessModule, 10);
		buttonWirelessModule.setLayoutData(fd_buttonWirelessModule);
		buttonWirelessModule.setText("Enable");
		buttonWirelessModule.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
					setUIEnabled(buttonWirelessModule.getSelection()); 
			}
				
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		/* Operation Mode */
		lblOperationMode = new Label(compositeWirelessPage, SWT.NONE);
		lblOperationMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblOperationMode.setText(SNMP_Main.supervisor.getString("lblOperationMode"));
		FormData fd_lblOperationMode = new FormData();
		fd_lblOperationMode.top = new FormAttachment(lblWirelessModule, 20);
		fd_lblOperationMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblOperationMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblOperationMode.setLayoutData(fd_lblOperationMode);
		
		ComboViewer comboViewerOperationMode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboOperationMode = comboViewerOperationMode.getCombo();
		comboOperationMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboOperationMode.setItems(new String[] {APWifi_OperationMode.APOnly.getTitle(),
							APWifi_OperationMode.WDSHybrid.getTitle(), APWifi_OperationMode.WDSOnly.getTitle(),
							APWifi_OperationMode.UniversalRepeater.getTitle()});
		FormData fd_comboOperationMode = new FormData();
		fd_comboOperationMode.top = new FormAttachment(lblOperationMode, -3, SWT.TOP);
		fd_comboOperationMode.left = new FormAttachment(lblOperationMode, 10);
		fd_comboOperationMode.right = new FormAttachment(comboOperationBand, 0, SWT.RIGHT);
		comboOperationMode.setLayoutData(fd_comboOperationMode);
		comboOperationMode.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				ProposalItem item = null;
				APWifi_Authentication apwifi_Authentication = null;
				String[] tempara = null;
				Listener[] tp = null;

				// The authentication list is rebuilt for the new mode first, by running the
				// wireless-mode listener with a null event. With a null event that listener
				// neither cascades into the authentication listener nor re-lays out the page.
				tp=comboWirelessMode.getListeners(SWT.Selection);
				for (Listener listener : tp) {
					if (listener instanceof TypedListener) {
						SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
						typedlistener.widgetSelected(null);
					}
				}
				// The items are captured here, before any case below replaces the list with
				// setItems.
				tempara=comboAP1Authentication.getItems();
				if (e != null) {
					if (!isProposal) {
						if (proposalParse != null) {
							// Only on a user change outside proposal mode. The stored
							// authentication for the current AP is read from the 2.4G table, keyed
							// as the setting key plus "." and the 1-based AP number, so AP 2 gives
							// key + ".2". The entry must exist and hold an integer, or
							// getValue/parseInt throws.
							item = proposalParse.get("Wireless_24",                //查表
									APSetting.BasicAP1Authentication.getKey()+"."+(comboAPNumber.getSelectionIndex()+1));
							apwifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
							// Item 0 stays selected when no title matches the stored
							// authentication.
							comboAP1Authentication.select(0);
							for (int ii=0; ii<tempara.length; ii++) {  
								if (tempara[ii].equals(apwifi_Authentication.getTitle())) 
									{	
										comboAP1Authentication.select(ii);  
									break;  
								}  
							}
							// The authentication listener runs with a null event, so the
							// encryption list and key rows follow the restored authentication
							// without their own relayout.
							tp=comboAP1Authentication.getListeners(SWT.Selection);
							for (Listener listener : tp) {
								if (listener instanceof TypedListener) {
									SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
									typedlistener.widgetSelected(null);
								}
							}
						}
					} 
				}
				// The index is mapped through the enum's declaration order, so the combo items set
				// above must stay in the order of APWifi_OperationMode.values(). A selection of -1
				// throws ArrayIndexOutOfBoundsException. The other listeners look the mode up by
				// title instead.
				switch (APWifi_OperationMode.values()[comboOperationMode.getSelectionIndex()]) {
					case APOnly:
						lblAP1LazyMode.setVisible(false);
						lblAPNumber.setVisible(true);
						lblAP1SSID.setVisible(true);
						lblDestinationAPMAC.setVisible(false);
						lblDestinationAPMAC2.setVisible(false);
						lblAP1Broadcast.setVisible(true);
						lblAP1VLANID.setVisible(true);
						lblAP1MaxSupportedStations.setVisible(true);
	                    // With programType 9999 the WLAN partition row is hidden in AP-only and
	                    // WDS-hybrid modes. Every other program type shows it.
	                    if (AMITTools.programType==9999) {
	                    	lblWlanPartition.setVisible(false);
	                    }else {
	                    	lblWlanPartition.setVisible(true);
	                    }
	                    // The channel and wireless mode rows apply to the first AP only.
	                    lblAP1Channel.setVisible(comboAPNumber.getSelectionIndex()==0);
	                    lblWirelessMode.setVisible(comboAPNumber.getSelectionIndex()==0);
	                    
						lblAP1Bandwidth.setVisible(true);
						lblRemoteAPMAC1.setVisible(false);
						lblRemoteAPMAC2.setVisible(false);
						lblRemoteAPMAC3.setVisible(false);
						lblRemoteAPMAC4.setVisible(false);
	                    tp = comboAPNumber.getListeners(SWT.Selection);
	                    for (Listener listener : tp) {
	                        if (listener instanceof TypedListener) {
	                            SelectionListener typedlistener = (SelectionListener)((TypedListener) listener).getEventListener();
	                            typedlistener.widgetSelected(null);
	                        }
	                    }
						if (proposalParse != null) {
							ArrayList<APSetting> WiFis = proposalParse.get(comboOperationBand.getSelectionIndex()==0?"Wireless_24":"Wireless_50", comboAPNumber.getSelectionIndex()+1);
				        	// The operation-mode entries are removed before the list is applied,
				        	// so only the other settings are loaded back into the page.
				        	WiFis.remove(APSetting.BasicAP1WirelessOpMode);
				        	WiFis.remove(APSetting.BasicAP2WirelessOpMode);
				        	setUIValue(WiFis, !comboOperationMode.getEnabled());
						}
						break;
					case WDSHybrid:
						// Lazy mode is offered only for AP 1. The four remote AP MAC rows show
						// only while lazy mode is off, the same rule the lazy-mode checkbox
						// listener keeps.
						lblAP1LazyMode.setVisible(comboAPNumber.getSelectionIndex()==0);
						lblAPNumber.setVisible(true);
						lblAP1SSID.setVisible(true);
						lblDestinationAPMAC.setVisible(false);
						lblDestinationAPMAC2.setVisible(false);
						lblAP1Broadcast.setVisible(true);
						lblAP1VLANID.setVisible(true);
						lblAP1MaxSupportedStations.setVisible(true);
	                    if (AMITTools.programType==9999) {
	                    	lblWlanPartition.setVisible(false);
	                    }else {
	                    	lblWlanPartition.setVisible(true);
	                    }
	                    lblWirelessMode.setVisible(comboAPNumber.getSelectionIndex()==0);
	                    lblAP1Channel.setVisible(comboAPNumber.getSelectionIndex()==0);
						lblAP1Bandwidth.setVisible(true);
						lblRemoteAPMAC1.setVisible(!buttonAP1LazyMode.getSelection());
						lblRemoteAPMAC2.setVisible(!buttonAP1LazyMode.getSelection());
						lblRemoteAPMAC3.setVisible(!buttonAP1LazyMode.getSelection());
						lblRemoteAPMAC4.setVisible(!buttonAP1LazyMode.getSelection());
						if (proposalParse != null) {
							ArrayList<APSetting> WiFis = proposalParse.get(comboOperationBand.getSelectionIndex()==0?"Wireless_24":"Wireless_50", comboAPNumber.getSelectionIndex()+1);
				        	WiFis.remove(APSetting.BasicAP1WirelessOpMode);
				        	WiFis.remove(APSetting.BasicAP2WirelessOpMode);
				        	setUIValue(WiFis, false);
						}
						break;
					case WDSOnly:
						lblAP1LazyMode.setVisible(false);
						lblAPNumber.setVisible(false);
						lblAP1SSID.setVisible(false);
						lblDestinationAPMAC.setVisible(false);
						lblDestinationAPMAC2.setVisible(false);
						lblAP1Broadcast.setVisible(false);
						lblAP1VLANID.setVisible(false);
						lblAP1MaxSupportedStations.setVisible(false);
	                    lblWlanPartition.setVisible(false);
	                    lblWirelessMode.setVisible(false);  
						lblAP1Bandwidth.setVisible(false);
						// The 802.1X row hidden here stays hidden, because the authentication
						// listener leaves it alone in this mode.
						lbl8021X.setVisible(false);
						lblAP1PreshareKey.setVisible(false);
						lblRemoteAPMAC1.setVisible(true);
						lblRemoteAPMAC2.setVisible(true);
						lblRemoteAPMAC3.setVisible(true);
						lblRemoteAPMAC4.setVisible(true);
						if (proposalParse != null) {
							// WDS-only and universal repeater always take AP 1's authentication
							// from the 2.4G table, whatever the band. A missing entry falls back
							// to Open. With no parser the variable stays null and item 0 stays
							// selected.
							item = proposalParse.get("Wireless_24",                //查表
									APSetting.BasicAP1Authentication.getKey()+".1");
							if (item != null) {
								apwifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
							}else
								apwifi_Authentication=APWifi_Authentication.Open;
						}
						// These modes allow only Open, Shared, Auto, WPA-PSK and WPA2-PSK.
						comboAP1Authentication.setItems(new String[] {APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(),
								APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
						comboAP1Authentication.select(0);
						if (apwifi_Authentication!=null) {
							for (int ii=0; ii<tempara.length; ii++) {  
								if (tempara[ii].equals(apwifi_Authentication.getTitle()))
								{	
									comboAP1Authentication.select(ii);  
									break;  
								}  
							}
						}
						tp = comboAP1Authentication.getListeners(SWT.Selection);
						for (Listener listener : tp) {
							if (listener instanceof TypedListener) {
								SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
								typedlistener.widgetSelected(null);
							}
						}
						if (proposalParse != null) {
							ArrayList<APSetting> WiFis = proposalParse.get(comboOperationBand.getSelectionIndex()==0?"Wireless_24":"Wireless_50", comboAPNumber.getSelectionIndex()+1);
				        	WiFis.remove(APSetting.BasicAP1WirelessOpMode);
				        	WiFis.remove(APSetting.BasicAP2WirelessOpMode);
				        	setUIValue(WiFis, false);
						}
						break;
					case UniversalRepeater:
						lblAP1LazyMode.setVisible(false);
						lblAPNumber.setVisible(false);
						lblAP1SSID.setVisible(true);
						lblDestinationAPMAC.setVisible(true);
		                lblWlanPartition.setVisible(false);
						lblDestinationAPMAC2.setVisible(true);
						lblAP1Broadcast.setVisible(true);
						lblAP1VLANID.setVisible(true);
						lblAP1MaxSupportedStations.setVisible(true);
	                    lblWirelessMode.setVisible(false);  
						lblAP1Bandwidth.setVisible(true);
						lbl8021X.setVisible(false);
						lblRemoteAPMAC1.setVisible(false);
						lblRemoteAPMAC2.setVisible(false);
						lblRemoteAPMAC3.setVisible(false);
						lblRemoteAPMAC4.setVisible(false);
						if (proposalParse != null) {
							item = proposalParse.get("Wireless_24",                //查表
									APSetting.BasicAP1Authentication.getKey()+".1");
							if (item != null) { 
								apwifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
							}else
								apwifi_Authentication=APWifi_Authentication.Open;
						}
						comboAP1Authentication.setItems(new String[] {APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(),
								APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
						comboAP1Authentication.select(0);
						if (apwifi_Authentication!=null) {
							for (int ii=0; ii<tempara.length; ii++) {  
								if (tempara[ii].equals(apwifi_Authentication.getTitle()))
								{	
									comboAP1Authentication.select(ii);  
									break;  
								}  
							}
						}
						tp = comboAP1Authentication.getListeners(SWT.Selection);
						for (Listener listener : tp) {
							if (listener instanceof TypedListener) {
								SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
								typedlistener.widgetSelected(null);
							}
						}
						// Universal repeater always works on AP 1. select() sends no selection
						// event, so the AP-number listener does not run.
						comboAPNumber.select(0);
						if (proposalParse != null) {
							ArrayList<APSetting> WiFis = proposalParse.get(comboOperationBand.getSelectionIndex()==0?"Wireless_24":"Wireless_50", comboAPNumber.getSelectionIndex()+1);
				        	WiFis.remove(APSetting.BasicAP1WirelessOpMode);
				        	WiFis.remove(APSetting.BasicAP2WirelessOpMode);
							setUIValue(WiFis, false);
						}
						break;
				}
                if (e != null) {
                	ReformingUI();
                }
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		/* Lazy Mode */
		lblAP1LazyMode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1LazyMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1LazyMode = new FormData();
		fd_lblAP1LazyMode.top = new FormAttachment(lblOperationMode, 20);
		fd_lblAP1LazyMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1LazyMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1LazyMode.setLayoutData(fd_lblAP1LazyMode);
		lblAP1LazyMode.setText(SNMP_Main.supervisor.getString("lblLazyMode"));

		buttonAP1LazyMode = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1LazyMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonLazyMode = new FormData();
		fd_buttonLazyMode.top = new FormAttachment(lblAP1LazyMode, 0, SWT.TOP);
		fd_buttonLazyMode.left = new FormAttachment(lblAP1LazyMode, 10);
		buttonAP1LazyMode.setLayoutData(fd_buttonLazyMode);
		buttonAP1LazyMode.setText("Enable");
		buttonAP1LazyMode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// Remote AP MAC rows: WDS-hybrid shows them while lazy mode is off, AP-only and
				// universal repeater never show them, and WDS-only always does. The mode index
				// relies on the same enum-order rule as the operation-mode listener.
				APWifi_OperationMode apwifi_OperationMode=APWifi_OperationMode.values()[comboOperationMode.getSelectionIndex()];
				if (apwifi_OperationMode==APWifi_OperationMode.WDSHybrid) {
					lblRemoteAPMAC1.setVisible(!buttonAP1LazyMode.getSelection());
					lblRemoteAPMAC2.setVisible(!buttonAP1LazyMode.getSelection());
					lblRemoteAPMAC3.setVisible(!buttonAP1LazyMode.getSelection());
					lblRemoteAPMAC4.setVisible(!buttonAP1LazyMode.getSelection());
				}else if (apwifi_OperationMode==APWifi_OperationMode.APOnly || apwifi_OperationMode==APWifi_OperationMode.UniversalRepeater) {
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
				}else {
					lblRemoteAPMAC1.setVisible(true);
					lblRemoteAPMAC2.setVisible(true);
					lblRemoteAPMAC3.setVisible(true);
					lblRemoteAPMAC4.setVisible(true);
				}
                if (e != null) {
                	ReformingUI();
                }
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		/* Green AP */
		lblAP1GreenAP = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1GreenAP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1GreenAP.setText(SNMP_Main.supervisor.getString("lblAP1GreenAP"));
		FormData fd_lblAP1GreenAP = new FormData();
		fd_lblAP1GreenAP.top = new FormAttachment(lblAP1LazyMode, 20);
		fd_lblAP1GreenAP.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1GreenAP.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1GreenAP.setLayoutData(fd_lblAP1GreenAP);
		
		buttonAP1GreenAP = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1GreenAP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonAP1GreenAP.setText("Enable");
		buttonAP1GreenAP.setLayoutData(new FormData());
		FormData fd_buttonGreenAP = new FormData();
		fd_buttonGreenAP.top = new FormAttachment(lblAP1GreenAP, 0, SWT.TOP);
		fd_buttonGreenAP.left = new FormAttachment(lblAP1GreenAP, 10);
		fd_buttonGreenAP.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		buttonAP1GreenAP.setLayoutData(fd_buttonGreenAP);
		
		/* AP Number */
		lblAPNumber = new Label(compositeWirelessPage, SWT.NONE);
		lblAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAPNumber = new FormData();
		fd_lblAPNumber.top = new FormAttachment(lblAP1GreenAP, 20);
		fd_lblAPNumber.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAPNumber.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAPNumber.setLayoutData(fd_lblAPNumber);
		lblAPNumber.setText(SNMP_Main.supervisor.getString("lblAPNumber"));
		
		ComboViewer comboViewerAPNumber = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAPNumber = comboViewerAPNumber.getCombo();
		comboAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// There are eight APs, and the parser is always queried with the index plus one, so 1 to
		// 8.
		comboAPNumber.setItems(new String[] {"AP 1", "AP 2", "AP 3", "AP 4", "AP 5", "AP 6", "AP 7", "AP 8"});
		FormData fd_comboAPNumber = new FormData();
		fd_comboAPNumber.right = new FormAttachment(lblAPNumber, 100, SWT.RIGHT);
		fd_comboAPNumber.top = new FormAttachment(lblAPNumber, -3, SWT.TOP);
		fd_comboAPNumber.left = new FormAttachment(lblAPNumber, 10);
		comboAPNumber.setLayoutData(fd_comboAPNumber);
		comboAPNumber.select(0);
		comboAPNumber.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// A call with a null event does nothing, so chaining into this listener
				// programmatically has no effect. Only a user selection saves, clears and reloads
				// the page.
				if (e != null) {
					if (comboOperationBand.getSelectionIndex() == 0) {
						if (isProposal) {
							if (proposalParse != null) {
								isSetCurrent = false;
								updateProposalParserForUIChange(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex=comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex()+1), false);
								
							}
						}else {
							if (proposalParse != null) {
								isSetCurrent = false;
								updateProposalParserForUIChange(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex=comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex()+1), false);
							}
						}
						
					}else {
						if (isProposal) {
							if (proposalParse != null) {
								isSetCurrent = false;
								updateProposalParserForUIChange(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex=comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex()+1), false);
							}
						}else {
							if (proposalParse != null) {
								isSetCurrent = false;
								updateProposalParserForUIChange(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex=comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex()+1), false);
							}
						}
					}	
                	ReformingUI();
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		buttonAPNumber = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonAPNumber.setText("Enable");
		FormData fd_buttonAPNumber = new FormData();
		fd_buttonAPNumber.top = new FormAttachment(comboAPNumber, 3, SWT.TOP);
		fd_buttonAPNumber.left = new FormAttachment(comboAPNumber, 5);
		buttonAPNumber.setLayoutData(fd_buttonAPNumber);
		
		/* AP SSID */
		lblAP1SSID = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1SSID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1SSID = new FormData();
		fd_lblAP1SSID.top = new FormAttachment(lblAPNumber, 20);
		fd_lblAP1SSID.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1SSID.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1SSID.setLayoutData(fd_lblAP1SSID);
		lblAP1SSID.setText(SNMP_Main.supervisor.getString("lblAP1SSID"));
		
		textAP1SSID = new Text(compositeWirelessPage, SWT.BORDER) {
			// SWT throws when a widget class is subclassed outside its own package unless
			// checkSubclass is overridden.
			protected void checkSubclass() {
			}
			
			// Every "#qutation#" in text set on the field becomes a double quote, so
			// "My#qutation#AP" shows as My"AP. getText is not overridden, so reading the field
			// returns the plain quote. A null string skips the replacement and is passed on
			// unchanged.
			public void setText(String string) {
				if (string != null) {
					super.setText(string.replaceAll("#qutation#", "\""));
				}else {
					super.setText(string);
				}
			}
		};
		textAP1SSID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1SSID.setLayoutData(new FormData());
		FormData fd_textAP1SSID = new FormData();
		fd_textAP1SSID.top = new FormAttachment(lblAP1SSID, -3, SWT.TOP);
		fd_textAP1SSID.left = new FormAttachment(lblAP1SSID, 10);
		fd_textAP1SSID.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1SSID.setLayoutData(fd_textAP1SSID);
		
		/* Destination AP MAC */
		lblDestinationAPMAC = new Label(compositeWirelessPage, SWT.NONE);
		lblDestinationAPMAC.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDestinationAPMAC = new FormData();
		fd_lblDestinationAPMAC.top = new FormAttachment(lblAP1SSID, 20);
		fd_lblDestinationAPMAC.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblDestinationAPMAC.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblDestinationAPMAC.setLayoutData(fd_lblDestinationAPMAC);
		lblDestinationAPMAC.setText(SNMP_Main.supervisor.getString("lblDestinationAPMAC"));
		
		textDestinationAPMAC = new Text(compositeWirelessPage, SWT.BORDER);
		textDestinationAPMAC.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textDestinationAPMAC = new FormData();
		fd_textDestinationAPMAC.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textDestinationAPMAC.top = new FormAttachment(lblDestinationAPMAC, 0, SWT.TOP);
		fd_textDestinationAPMAC.left = new FormAttachment(lblDestinationAPMAC, 10);
		textDestinationAPMAC.setLayoutData(fd_textDestinationAPMAC);
		textDestinationAPMAC.addModifyListener(modifyListener);
		
		lblDestinationAPMAC2 = new Label(compositeWirelessPage, SWT.NONE);
		lblDestinationAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDestinationAPMAC2 = new FormData();
		fd_lblDestinationAPMAC2.top = new FormAttachment(lblDestinationAPMAC, 20);
		fd_lblDestinationAPMAC2.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblDestinationAPMAC2.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblDestinationAPMAC2.setLayoutData(fd_lblDestinationAPMAC2);
		lblDestinationAPMAC2.setText(SNMP_Main.supervisor.getString("lblDestinationAPMAC2"));
		
		buttonDestinationAPMAC2 = new Button(compositeWirelessPage, SWT.CHECK);
		buttonDestinationAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonDestinationAPMAC2.setText("Enable");
		FormData fd_buttonDestinationAPMAC2 = new FormData();
		fd_buttonDestinationAPMAC2.top = new FormAttachment(lblDestinationAPMAC2, 3, SWT.TOP);
		fd_buttonDestinationAPMAC2.left = new FormAttachment(lblDestinationAPMAC2, 10);
		buttonDestinationAPMAC2.setLayoutData(fd_buttonDestinationAPMAC2);
		buttonDestinationAPMAC2.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// The second destination MAC is editable only while its Enable box is ticked.
				textDestinationAPMAC2.setEnabled(buttonDestinationAPMAC2.getSelection());
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textDestinationAPMAC2 = new Text(compositeWirelessPage, SWT.BORDER);
		textDestinationAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textDestinationAPMAC2 = new FormData();
		fd_textDestinationAPMAC2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textDestinationAPMAC2.top = new FormAttachment(buttonDestinationAPMAC2, -3, SWT.TOP);
		fd_textDestinationAPMAC2.left = new FormAttachment(buttonDestinationAPMAC2, 5);
		textDestinationAPMAC2.setLayoutData(fd_textDestinationAPMAC2);
		textDestinationAPMAC2.addModifyListener(modifyListener);
		// The listener runs only on clicks, so the initial enabled state is synced here.
		textDestinationAPMAC2.setEnabled(buttonDestinationAPMAC2.getSelection());
		
		/* Broadcast */
		lblAP1Broadcast = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Broadcast.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Broadcast.setText(SNMP_Main.supervisor.getString("lblAP1Broadcast"));
		FormData fd_lblAP1Broadcast = new FormData();
		fd_lblAP1Broadcast.top = new FormAttachment(lblDestinationAPMAC2, 20);
		fd_lblAP1Broadcast.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Broadcast.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Broadcast.setLayoutData(fd_lblAP1Broadcast);
		
		buttonAP1Broadcast = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1Broadcast.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonAP1Broadcast = new FormData();
		fd_buttonAP1Broadcast.top = new FormAttachment(lblAP1Broadcast, 0, SWT.TOP);
		fd_buttonAP1Broadcast.left = new FormAttachment(lblAP1Broadcast, 10);
		buttonAP1Broadcast.setLayoutData(fd_buttonAP1Broadcast);
		buttonAP1Broadcast.setText("Enable");
		
		/* VLANID */
		lblAP1VLANID = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1VLANID = new FormData();
		fd_lblAP1VLANID.top = new FormAttachment(lblAP1Broadcast, 20);
		fd_lblAP1VLANID.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1VLANID.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1VLANID.setLayoutData(fd_lblAP1VLANID);
		lblAP1VLANID.setText(SNMP_Main.supervisor.getString("lblAP1VLANID"));
		
		buttonAP1VLANID = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnAP1VLANID = new FormData();
		fd_btnAP1VLANID.top = new FormAttachment(lblAP1VLANID, 0, SWT.TOP);
		fd_btnAP1VLANID.left = new FormAttachment(lblAP1VLANID, 10);
		buttonAP1VLANID.setLayoutData(fd_btnAP1VLANID);
		buttonAP1VLANID.setText("Enable");
		buttonAP1VLANID.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				textAP1VLANID.setEnabled(buttonAP1VLANID.getSelection());
				// setEnabled sends no modify event, so one is built and handed to modifyListener
				// to check the field again in its new state. The widget must be set, because the
				// event takes its source from it and a null source is rejected.
				Event ev = new Event();
				ev.widget = textAP1VLANID;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textAP1VLANID = new Text(compositeWirelessPage, SWT.BORDER) {
			@Override
			protected void checkSubclass() {
			}

			@Override
			public void setEnabled(boolean enabled) {
				// Disabling first resets the foreground to the default colour, so a colour set on
				// the enabled field is not left on the disabled one.
				if (!enabled) {
					super.setForeground(null);
				}
				super.setEnabled(enabled);
			}
		};
		textAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1VLANID = new FormData();
		fd_textAP1VLANID.right = new FormAttachment(buttonAP1VLANID, 80, SWT.RIGHT);
		fd_textAP1VLANID.top = new FormAttachment(buttonAP1VLANID, -3, SWT.TOP);
		fd_textAP1VLANID.left = new FormAttachment(buttonAP1VLANID, 10);
		textAP1VLANID.setLayoutData(fd_textAP1VLANID);
		// Starts disabled to match the unticked Enable box.
		textAP1VLANID.setEnabled(false);
		textAP1VLANID.addModifyListener(modifyListener);
		
		lblbtnAP1VLANID = new Label(compositeWirelessPage, SWT.NONE);
		lblbtnAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblbtnAP1VLANID = new FormData();
		fd_lblbtnAP1VLANID.top = new FormAttachment(textAP1VLANID, 3, SWT.TOP);
		fd_lblbtnAP1VLANID.left = new FormAttachment(textAP1VLANID, 10);
		lblbtnAP1VLANID.setLayoutData(fd_lblbtnAP1VLANID);
		lblbtnAP1VLANID.setText(SNMP_Main.supervisor.getString("lblbtnAP1VLANID"));
		
		/* Max Supported Station */
		lblAP1MaxSupportedStations = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1MaxSupportedStations = new FormData();
		fd_lblAP1MaxSupportedStations.top = new FormAttachment(lblbtnAP1VLANID, 20);
		fd_lblAP1MaxSupportedStations.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1MaxSupportedStations.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1MaxSupportedStations.setLayoutData(fd_lblAP1MaxSupportedStations);
		lblAP1MaxSupportedStations.setText(SNMP_Main.supervisor.getString("lblAP1MaxSupportedStations"));
		
		buttonAP1MaxSupportedStations = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnAP1MaxSupportedStations = new FormData();
		fd_btnAP1MaxSupportedStations.top = new FormAttachment(lblAP1MaxSupportedStations, 0, SWT.TOP);
		fd_btnAP1MaxSupportedStations.left = new FormAttachment(lblAP1MaxSupportedStations, 10);
		buttonAP1MaxSupportedStations.setLayoutData(fd_btnAP1MaxSupportedStations);
		buttonAP1MaxSupportedStations.setText("Enable");
		buttonAP1MaxSupportedStations.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				textAP1MaxSupportedStations.setEnabled(buttonAP1MaxSupportedStations.getSelection());
				Event ev = new Event();
				ev.widget = textAP1MaxSupportedStations;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textAP1MaxSupportedStations = new Text(compositeWirelessPage, SWT.BORDER) {
			@Override
			protected void checkSubclass() {
			}

			@Override
			public void setEnabled(boolean enabled) {
				if (!enabled) {
					super.setForeground(null);
				}
				super.setEnabled(enabled);
			}
		};
		textAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1MaxSupportedStations = new FormData();
		fd_textAP1MaxSupportedStations.right = new FormAttachment(buttonAP1MaxSupportedStations, 80, SWT.RIGHT);
		fd_textAP1MaxSupportedStations.top = new FormAttachment(buttonAP1MaxSupportedStations, -3, SWT.TOP);
		fd_textAP1MaxSupportedStations.left = new FormAttachment(buttonAP1MaxSupportedStations, 10);
		textAP1MaxSupportedStations.setLayoutData(fd_textAP1MaxSupportedStations);
		textAP1MaxSupportedStations.setEnabled(false);
		textAP1MaxSupportedStations.addModifyListener(modifyListener);
		
		lblbtnAP1MaxSupportedStations = new Label(compositeWirelessPage, SWT.NONE);
		lblbtnAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblbtnAP1MaxSupportedStations = new FormData();
		fd_lblbtnAP1MaxSupportedStations.top = new FormAttachment(textAP1MaxSupportedStations, 3, SWT.TOP);
		fd_lblbtnAP1MaxSupportedStations.left = new FormAttachment(textAP1MaxSupportedStations, 10);
		lblbtnAP1MaxSupportedStations.setLayoutData(fd_lblbtnAP1MaxSupportedStations);
		lblbtnAP1MaxSupportedStations.setText(SNMP_Main.supervisor.getString("lblbtnAP1MaxSupportedStations"));
		/* WLAN Partiton */
		lblWlanPartition = new Label(compositeWirelessPage, SWT.NONE);
		lblWlanPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWlanPartition.setText(SNMP_Main.supervisor.getString("lblWlanPartition"));
		FormData fd_lblWlanPartition = new FormData();
		fd_lblWlanPartition.top = new FormAttachment(lblbtnAP1MaxSupportedStations, 20);
		fd_lblWlanPartition.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblWlanPartition.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblWlanPartition.setLayoutData(fd_lblWlanPartition);
		
		buttonWlanPartition = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWlanPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWlanPartition.setText("Enable");
		FormData fd_buttonWlanPartition = new FormData();
		fd_buttonWlanPartition.top = new FormAttachment(lblWlanPartition, 0, SWT.TOP);
		fd_buttonWlanPartition.left = new FormAttachment(lblWlanPartition, 10);
		buttonWlanPartition.setLayoutData(fd_buttonWlanPartition);
		
		/* AP Channel */
		lblAP1Channel = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Channel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Channel.setText(SNMP_Main.supervisor.getString("lblAP1Channel"));
		FormData fd_lblAP1Channel = new FormData();
		fd_lblAP1Channel.top = new FormAttachment(lblWlanPartition, 20);
		fd_lblAP1Channel.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Channel.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Channel.setLayoutData(fd_lblAP1Channel);

		ComboViewer comboViewerAP1Channel = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Channel = comboViewerAP1Channel.getCombo();
		comboAP1Channel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// Index 0 is Auto, and index n is channel n, from 1 to 14.
		comboAP1Channel.setItems(new String[] {"Auto", "ch1", "ch2","ch3","ch4","ch5","ch6","ch7","ch8","ch9","ch10","ch11","ch12","ch13","ch14"});
		FormData fd_comboAP1Channel = new FormData();
		fd_comboAP1Channel.top = new FormAttachment(lblAP1Channel, -3, SWT.TOP);
		fd_comboAP1Channel.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Channel.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Channel.setLayoutData(fd_comboAP1Channel);
        // Wireless Mode
        lblWirelessMode = new Label(compositeWirelessPage, SWT.NONE);
        lblWirelessMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
        lblWirelessMode.setText(SNMP_Main.supervisor.getString("lblWirelessMode"));
        FormData fd_lblWirelessMode = new FormData();
        fd_lblWirelessMode.top = new FormAttachment(lblAP1Channel, 20);
		fd_lblWirelessMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblWirelessMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
        lblWirelessMode.setLayoutData(fd_lblWirelessMode);
		
        ComboViewer comboViewerWirelessMode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
        comboWirelessMode = comboViewerWirelessMode.getCombo();
        comboWirelessMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
        comboWirelessMode.setItems(new String[] {"N only", "G/N mixed", "B/G/N mixed"});
        FormData fd_comboWirelessMode = new FormData();
        fd_comboWirelessMode.top = new FormAttachment(lblWirelessMode, -3, SWT.TOP);
        fd_comboWirelessMode.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
        fd_comboWirelessMode.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
        comboWirelessMode.setLayoutData(fd_comboWirelessMode);
        comboWirelessMode.select(0);		
        comboWirelessMode.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                // setItems clears the selection, so the current authentication title is kept here
                // and looked up again in the new list. Item 0's title is kept when nothing is
                // selected.
                String tmpstr = comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex() > -1 ? comboAP1Authentication.getSelectionIndex() : 0);
                switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex()))) {
                case APOnly:
                    switch (APWifi_Mode.getAPWifi_Mode(comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex()))) {
                    // N only drops Shared and Auto; the other wireless modes get all nine entries.
                    case Nonly:
                        comboAP1Authentication.setItems(new String[] { APWifi_Authentication.Open.getTitle(),
								 APWifi_Authentication.WPA.getTitle() , APWifi_Authentication.WPAPSK.getTitle(),							
								 APWifi_Authentication.WPA2.getTitle(),  APWifi_Authentication.WPA2PSK.getTitle(),
							     APWifi_Authentication.WPAPSKWPA2PSK.getTitle(),  APWifi_Authentication.WPAWPA2.getTitle()});
                        break;
                    default:
                    	 comboAP1Authentication.setItems(new String[] {APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(),
													APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPA.getTitle(),
													APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2.getTitle(), 
													APWifi_Authentication.WPA2PSK.getTitle(), APWifi_Authentication.WPAPSKWPA2PSK.getTitle(),
													APWifi_Authentication.WPAWPA2.getTitle()});
                        		 break;
                        }
                        break;
                    case WDSHybrid:
                    	comboAP1Authentication.setItems(new String[] {APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(),
												APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
                        break;
                    // WDS-only and universal repeater keep their current list, which the
                    // operation-mode listener sets.
                    case WDSOnly:
                        break;
                    case UniversalRepeater:
                        break;
                }
                String[] itemList = comboAP1Authentication.getItems();
                for (int i = 0; i < itemList.length; ++i) {
                    if (itemList[i].equals(tmpstr)) {
                        comboAP1Authentication.select(i);
                        break;
                    }
                }
                // The previous title is not in the new list, so the first entry is selected.
                if (comboAP1Authentication.getSelectionIndex() == -1) {
                	comboAP1Authentication.select(0);
                }
                // Only a user change cascades into the authentication listener. It gets a real
                // SelectionEvent, so that listener also runs ReformingUI. The widget is set
                // because the event takes its source from it and a null source is rejected.
                if (e != null) {
	                Listener[] tp=comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : tp) {
						if (listener instanceof TypedListener) {
							SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
							Event ev = new Event();
							ev.widget = comboAP1Authentication;
							SelectionEvent se = new SelectionEvent(ev);
							typedlistener.widgetSelected(se);
						}
					}
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
            }
        });

		/* AP Bandwidth */
		lblAP1Bandwidth = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Bandwidth.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1Bandwidth = new FormData();
		fd_lblAP1Bandwidth.top = new FormAttachment(lblWirelessMode, 20);
		fd_lblAP1Bandwidth.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1Bandwidth.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1Bandwidth.setLayoutData(fd_lblAP1Bandwidth);
		lblAP1Bandwidth.setText(SNMP_Main.supervisor.getString("lblAP1Bandwidth"));
		
		ComboViewer comboViewer = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Bandwidth = comboViewer.getCombo();
		comboAP1Bandwidth.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Bandwidth.setItems(APWifi_Bandwidth.getTitleList());
		FormData fd_comboAP1Bandwidth = new FormData();
		fd_comboAP1Bandwidth.top = new FormAttachment(lblAP1Bandwidth, -3, SWT.TOP);
		fd_comboAP1Bandwidth.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_comboAP1Bandwidth.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		comboAP1Bandwidth.setLayoutData(fd_comboAP1Bandwidth);
		
		/* AP1 Authentication */
		lblAP1Authentication = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Authentication.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Authentication.setText(SNMP_Main.supervisor.getString("lblAP1Authentication"));
		FormData fd_lblAP1Authentication = new FormData();
		fd_lblAP1Authentication.top = new FormAttachment(lblAP1Bandwidth, 20);
		fd_lblAP1Authentication.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Authentication.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Authentication.setLayoutData(fd_lblAP1Authentication);
		
		ComboViewer comboViewerAP1Authentication = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Authentication = comboViewerAP1Authentication.getCombo();
		comboAP1Authentication.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// This is only the starting list; the wireless-mode and operation-mode listeners replace
		// it.
		comboAP1Authentication.setItems(new String[] {"Open", "Shared", "Auto", "WPA-PSK", "WPA", "WPA2-PSK", "WPA2",
										"WPA-PSK / WPA2-PSK", "WPA / WPA2"});
		FormData fd_comboAP1Authentication = new FormData();
		fd_comboAP1Authentication.top = new FormAttachment(lblAP1Authentication, -3, SWT.TOP);
		fd_comboAP1Authentication.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Authentication.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Authentication.setLayoutData(fd_comboAP1Authentication);
		comboAP1Authentication.select(0);
		comboAP1Authentication.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// Operation mode and wireless mode are read without a -1 guard. Both combos must
				// have a selection before this runs, and so must the authentication combo.
				String tmpstr=comboOperationMode.getItem(comboOperationMode.getSelectionIndex());
				String tmpstr2=comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex());
				String tmpstr3=comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex());
				// The encryption choices depend on all three: authentication, wireless mode and
				// operation mode.
				ArrayList<APWifi_Encryption> apwifi_EncryptionTemp = APWifi_Encryption.getEncryption(APWifi_Authentication.getAPWifi_Authentication(tmpstr3),APWifi_Mode.getAPWifi_Mode(tmpstr2),APWifi_OperationMode.getOperationMode(tmpstr));
				String[] enc_itemList = new String[apwifi_EncryptionTemp.size()];
				for (int i=0;i<apwifi_EncryptionTemp.size();i++) {
					enc_itemList[i] = apwifi_EncryptionTemp.get(i).getTitle();
				}
                // As with authentication, the current encryption title is kept across setItems.
                // Item 0 is used when that title is gone or nothing was selected.
                String tmpstr1 = comboAP1Encryption.getItem(comboAP1Encryption.getSelectionIndex() > -1 ? comboAP1Encryption.getSelectionIndex() : 0);
                comboAP1Encryption.setItems(enc_itemList);
				String[] itemList = comboAP1Encryption.getItems();
				for (int i = 0; i < itemList.length; ++i) {
				    if (itemList[i].equals(tmpstr1)) {
				    	comboAP1Encryption.select(i);
				    	break;
				    }
				}
                if (comboAP1Encryption.getSelectionIndex() == -1) {
                	comboAP1Encryption.select(0);
                }
                
				// Open authentication shows the 802.1X row only in AP-only and WDS-hybrid; the
				// other two modes leave it as the operation-mode listener set it. Any other
				// authentication hides 802.1X and the RADIUS rows.
				if (APWifi_Authentication.getAPWifi_Authentication(tmpstr3)==APWifi_Authentication.Open) {
					switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem((comboOperationMode.getSelectionIndex() >= 0)?comboOperationMode.getSelectionIndex():0))) {
					case APOnly:
						lbl8021X.setVisible(true);
						break;
					case WDSHybrid:
						lbl8021X.setVisible(true);
						break;
					case WDSOnly:
						break;
					case UniversalRepeater:
						break;
					}
				}else {
					lbl8021X.setVisible(false);
					lblAP1RadiusServerIP.setVisible(false);
					lblAP1RadiusPort.setVisible(false);
					lblAP1RadiusSharedKey.setVisible(false);
				}
				// The encryption listener runs with a null event so the key rows follow the new
				// list; the single relayout happens below.
				Listener[] tp=comboAP1Encryption.getListeners(SWT.Selection);
				for (Listener listener : tp) {
					if (listener instanceof TypedListener) {
						SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
						typedlistener.widgetSelected(null);
					}
				}
                if (e != null) {
                	ReformingUI();
                }
				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		lbl8021X = new Label(compositeWirelessPage, SWT.NONE);
		lbl8021X.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lbl8021X.setText(SNMP_Main.supervisor.getString("lbl8021X"));
		FormData fd_lbl8021X = new FormData();
		fd_lbl8021X.top = new FormAttachment(lblAP1Authentication, 20);
		fd_lbl8021X.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lbl8021X.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lbl8021X.setLayoutData(fd_lbl8021X);
		
		button8021X = new Button(compositeWirelessPage, SWT.CHECK);
		button8021X.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_button8021X = new FormData();
		fd_button8021X.top = new FormAttachment(lbl8021X, 0, SWT.TOP);
		fd_button8021X.left = new FormAttachment(lbl8021X, 10);
		button8021X.setLayoutData(fd_button8021X);
		button8021X.setText("Enable");
		button8021X.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// With 802.1X ticked the RADIUS rows take the place of the WEP key rows. Unticking
				// brings the WEP rows back only when WEP is the selected encryption.
				if (button8021X.getSelection()) {
					lblAP1RadiusServerIP.setVisible(true);
					lblAP1RadiusPort.setVisible(true);
					lblAP1RadiusSharedKey.setVisible(true);
					lblAP1WEPKey1Mode.setVisible(false);
					lblAP1WEPKey2Mode.setVisible(false);
					lblAP1WEPKey3Mode.setVisible(false);
					lblAP1WEPKey4Mode.setVisible(false);
				}else {
					lblAP1RadiusServerIP.setVisible(false);
					lblAP1RadiusPort.setVisible(false);
					lblAP1RadiusSharedKey.setVisible(false);
					String tmpstr = comboAP1Encryption.getItem(comboAP1Encryption.getSelectionIndex() > -1 ?comboAP1Encryption.getSelectionIndex() : 0);
					if (tmpstr.equals(APWifi_Encryption.WEP.getTitle())) {
						lblAP1WEPKey1Mode.setVisible(true);
						lblAP1WEPKey2Mode.setVisible(true);
						lblAP1WEPKey3Mode.setVisible(true);
						lblAP1WEPKey4Mode.setVisible(true);
					}
				}
                if (e != null) {
                	ReformingUI();
                }
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		lblAP1Encryption = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Encryption.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Encryption.setText(SNMP_Main.supervisor.getString("lblAP1Encryption"));
		FormData fd_lblAP1Encryption = new FormData();
		fd_lblAP1Encryption.top = new FormAttachment(lbl8021X, 20);
		fd_lblAP1Encryption.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Encryption.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Encryption.setLayoutData(fd_lblAP1Encryption);
		
		ComboViewer comboViewerAP1Encryption = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Encryption = comboViewerAP1Encryption.getCombo();
		comboAP1Encryption.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Encryption.setItems(new String[] {"None", "WEP", "TKIP", "AES", "TKIP / AES"});
		FormData fd_comboAP1Encryption = new FormData();
		fd_comboAP1Encryption.top = new FormAttachment(lblAP1Encryption, -3, SWT.TOP);
		fd_comboAP1Encryption.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Encryption.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Encryption.setLayoutData(fd_comboAP1Encryption);
		comboAP1Encryption.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				String tmpstr = comboAP1Encryption.getItem(comboAP1Encryption.getSelectionIndex() > -1 ? comboAP1Encryption.getSelectionIndex() : 0);
				// All key and RADIUS rows are hidden first, and then only those for the selected
				// encryption are shown again.
				lblAP1WEPKey1Mode.setVisible(false);
				lblAP1WEPKey2Mode.setVisible(false);
				lblAP1WEPKey3Mode.setVisible(false);
				lblAP1WEPKey4Mode.setVisible(false);
				lblAP1PreshareKey.setVisible(false);
				lblAP1RadiusServerIP.setVisible(false);
				lblAP1RadiusPort.setVisible(false);
				lblAP1RadiusSharedKey.setVisible(false);
				if (APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.WEP) {
					// WEP shows the RADIUS rows when 802.1X is shown and ticked, and the four WEP
					// key rows otherwise.
					if (lbl8021X.isVisible() && button8021X.getSelection()) {
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}else {
						lblAP1WEPKey1Mode.setVisible(true);
						lblAP1WEPKey2Mode.setVisible(true);
						lblAP1WEPKey3Mode.setVisible(true);
						lblAP1WEPKey4Mode.setVisible(true);
					}
				}else if (APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.None) {
					// No encryption shows the RADIUS rows only with 802.1X, and no key rows
					// otherwise.
					if (lbl8021X.isVisible() && button8021X.getSelection()) {
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}
				}else if (APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.TKIP || APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.AES || APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.TKIPAES) {
					// With TKIP, AES or both, WPA, WPA2 and WPA / WPA2 use the RADIUS rows, and
					// the PSK variants use the preshared key.
					tmpstr = comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex() > -1 ?comboAP1Authentication.getSelectionIndex() : 0);
					if (APWifi_Authentication.getAPWifi_Authentication(tmpstr)==APWifi_Authentication.WPA || APWifi_Authentication.getAPWifi_Authentication(tmpstr)==APWifi_Authentication.WPA2 || APWifi_Authentication.getAPWifi_Authentication(tmpstr)==APWifi_Authentication.WPAWPA2) {
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}else {
						lblAP1PreshareKey.setVisible(true);
					}
				}
                if (e != null) {
                	ReformingUI();
                }
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		lblAP1WEPKey1Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey1Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey1Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey1Mode"));
		FormData fd_lblAP1WEPKey1Mode = new FormData();
		fd_lblAP1WEPKey1Mode.top = new FormAttachment(lblAP1Encryption, 20);
		fd_lblAP1WEPKey1Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey1Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey1Mode.setLayoutData(fd_lblAP1WEPKey1Mode);
		
		ComboViewer comboViewerAP1WEPKey1Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey1Mode = comboViewerAP1WEPKey1Mode.getCombo();
		comboAP1WEPKey1Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey1Mode.setItems(new String[] {"HEX", "ASCII"});
		FormData fd_comboAP1WEPKey1Mode = new FormData();
		fd_comboAP1WEPKey1Mode.right = new FormAttachment(lblAP1WEPKey1Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey1Mode.top = new FormAttachment(lblAP1WEPKey1Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey1Mode.left = new FormAttachment(lblAP1WEPKey1Mode, 10);
		comboAP1WEPKey1Mode.setLayoutData(fd_comboAP1WEPKey1Mode);
		comboAP1WEPKey1Mode.select(0);
		comboAP1WEPKey1Mode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// HEX allows 26 characters and ASCII 13. Each ASCII character is one byte written
				// as two hex digits, so 13 × 2 = 26. A modify event is then sent so the current
				// key is checked again under the new mode.
				switch (comboAP1WEPKey1Mode.getItem(comboAP1WEPKey1Mode.getSelectionIndex())) {
				case "HEX":
					textAP1WEPKey1.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey1.setTextLimit(13);
					break;
				}
				Event ev = new Event();
				ev.widget = textAP1WEPKey1;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textAP1WEPKey1 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey1.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey1 = new FormData();
		fd_textAP1WEPKey1.top = new FormAttachment(lblAP1WEPKey1Mode, -3, SWT.TOP);
		fd_textAP1WEPKey1.left = new FormAttachment(comboAP1WEPKey1Mode, 5);
		fd_textAP1WEPKey1.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey1.bottom = new FormAttachment(comboAP1WEPKey1Mode, 0, SWT.BOTTOM);
		textAP1WEPKey1.setLayoutData(fd_textAP1WEPKey1);
		textAP1WEPKey1.addModifyListener(modifyListener);
		// select(0) above fires no event, so the HEX limit of 26 is applied here at creation.
		switch (comboAP1WEPKey1Mode.getItem(comboAP1WEPKey1Mode.getSelectionIndex())) {
		case "HEX":
			textAP1WEPKey1.setTextLimit(26);
			break;
		case "ASCII":
			textAP1WEPKey1.setTextLimit(13);
			break;
		}
		
		buttonWEPKey1Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey1Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey1Select.setText("Enable");
		FormData fd_buttonWEPKey1Select = new FormData();
		fd_buttonWEPKey1Select.top = new FormAttachment(textAP1WEPKey1, 3, SWT.TOP);
		fd_buttonWEPKey1Select.left = new FormAttachment(textAP1WEPKey1, 10);
		buttonWEPKey1Select.setLayoutData(fd_buttonWEPKey1Select);
		buttonWEPKey1Select.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// The four WEP Enable boxes act as one group: ticking one unticks the other three.
				// Unticking the only ticked box leaves none ticked, which Apply refuses while the
				// WEP rows are shown.
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		lblAP1WEPKey2Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey2Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey2Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey2Mode"));
		FormData fd_lblAP1WEPKey2Mode = new FormData();
		fd_lblAP1WEPKey2Mode.top = new FormAttachment(lblAP1WEPKey1Mode, 20);
		fd_lblAP1WEPKey2Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey2Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey2Mode.setLayoutData(fd_lblAP1WEPKey2Mode);
		
		ComboViewer comboViewerAP1WEPKey2Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey2Mode = comboViewerAP1WEPKey2Mode.getCombo();
		comboAP1WEPKey2Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey2Mode.setItems(new String[] {"HEX", "ASCII"});
		FormData fd_comboAP1WEPKey2Mode = new FormData();
		fd_comboAP1WEPKey2Mode.right = new FormAttachment(lblAP1WEPKey2Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey2Mode.top = new FormAttachment(lblAP1WEPKey2Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey2Mode.left = new FormAttachment(lblAP1WEPKey2Mode, 10);
		comboAP1WEPKey2Mode.setLayoutData(fd_comboAP1WEPKey2Mode);
		comboAP1WEPKey2Mode.select(0);
		comboAP1WEPKey2Mode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				switch (comboAP1WEPKey2Mode.getItem(comboAP1WEPKey2Mode.getSelectionIndex())) {
				case "HEX":
					textAP1WEPKey2.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey2.setTextLimit(13);
					break;
				}
				Event ev = new Event();
				ev.widget = textAP1WEPKey2;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textAP1WEPKey2 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey2.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey2 = new FormData();
		fd_textAP1WEPKey2.top = new FormAttachment(lblAP1WEPKey2Mode, -3, SWT.TOP);
		fd_textAP1WEPKey2.left = new FormAttachment(comboAP1WEPKey2Mode, 5);
		fd_textAP1WEPKey2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey2.bottom = new FormAttachment(comboAP1WEPKey2Mode, 0, SWT.BOTTOM);
		textAP1WEPKey2.setLayoutData(fd_textAP1WEPKey2);
		textAP1WEPKey2.addModifyListener(modifyListener);
		switch (comboAP1WEPKey2Mode.getItem(comboAP1WEPKey2Mode.getSelectionIndex())) {
		case "HEX":
			textAP1WEPKey2.setTextLimit(26);
			break;
		case "ASCII":
			textAP1WEPKey2.setTextLimit(13);
			break;
		}
		
		buttonWEPKey2Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey2Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey2Select.setText("Enable");
		FormData fd_buttonWEPKey2Select = new FormData();
		fd_buttonWEPKey2Select.top = new FormAttachment(textAP1WEPKey2, 3, SWT.TOP);
		fd_buttonWEPKey2Select.left = new FormAttachment(textAP1WEPKey2, 10);
		buttonWEPKey2Select.setLayoutData(fd_buttonWEPKey2Select);
		buttonWEPKey2Select.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		lblAP1WEPKey3Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey3Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey3Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey3Mode"));
		FormData fd_lblAP1WEPKey3Mode = new FormData();
		fd_lblAP1WEPKey3Mode.top = new FormAttachment(lblAP1WEPKey2Mode, 20);
		fd_lblAP1WEPKey3Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey3Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey3Mode.setLayoutData(fd_lblAP1WEPKey3Mode);
		
		ComboViewer comboViewerAP1WEPKey3Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey3Mode = comboViewerAP1WEPKey3Mode.getCombo();
		comboAP1WEPKey3Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey3Mode.setItems(new String[] {"HEX", "ASCII"});
		FormData fd_comboAP1WEPKey3Mode = new FormData();
		fd_comboAP1WEPKey3Mode.right = new FormAttachment(lblAP1WEPKey3Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey3Mode.top = new FormAttachment(lblAP1WEPKey3Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey3Mode.left = new FormAttachment(lblAP1WEPKey3Mode, 10);
		comboAP1WEPKey3Mode.setLayoutData(fd_comboAP1WEPKey3Mode);
		comboAP1WEPKey3Mode.select(0);
		comboAP1WEPKey3Mode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				switch (comboAP1WEPKey3Mode.getItem(comboAP1WEPKey3Mode.getSelectionIndex())) {
				case "HEX":
					textAP1WEPKey3.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey3.setTextLimit(13);
					break;
				}
				Event ev = new Event();
				ev.widget = textAP1WEPKey3;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textAP1WEPKey3 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey3.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey3 = new FormData();
		fd_textAP1WEPKey3.top = new FormAttachment(lblAP1WEPKey3Mode, -3, SWT.TOP);
		fd_textAP1WEPKey3.left = new FormAttachment(comboAP1WEPKey3Mode, 5);
		fd_textAP1WEPKey3.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey3.bottom = new FormAttachment(comboAP1WEPKey3Mode, 0, SWT.BOTTOM);
		textAP1WEPKey3.setLayoutData(fd_textAP1WEPKey3);
		textAP1WEPKey3.addModifyListener(modifyListener);
		switch (comboAP1WEPKey3Mode.getItem(comboAP1WEPKey3Mode.getSelectionIndex())) {
		case "HEX":
			textAP1WEPKey3.setTextLimit(26);
			break;
		case "ASCII":
			textAP1WEPKey3.setTextLimit(13);
			break;
		}
		
		buttonWEPKey3Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey3Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey3Select.setText("Enable");
		FormData fd_buttonWEPKey3Select = new FormData();
		fd_buttonWEPKey3Select.top = new FormAttachment(textAP1WEPKey3, 3, SWT.TOP);
		fd_buttonWEPKey3Select.left = new FormAttachment(textAP1WEPKey3, 10);
		buttonWEPKey3Select.setLayoutData(fd_buttonWEPKey3Select);
		buttonWEPKey3Select.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		lblAP1WEPKey4Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey4Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey4Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey4Mode"));
		FormData fd_lblAP1WEPKey4Mode = new FormData();
		fd_lblAP1WEPKey4Mode.top = new FormAttachment(lblAP1WEPKey3Mode, 20);
		fd_lblAP1WEPKey4Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey4Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey4Mode.setLayoutData(fd_lblAP1WEPKey4Mode);
		
		ComboViewer comboViewerAP1WEPKey4Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey4Mode = comboViewerAP1WEPKey4Mode.getCombo();
		comboAP1WEPKey4Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey4Mode.setItems(new String[] {"HEX", "ASCII"});
		FormData fd_comboAP1WEPKey4Mode = new FormData();
		fd_comboAP1WEPKey4Mode.right = new FormAttachment(lblAP1WEPKey4Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey4Mode.top = new FormAttachment(lblAP1WEPKey4Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey4Mode.left = new FormAttachment(lblAP1WEPKey4Mode, 10);
		comboAP1WEPKey4Mode.setLayoutData(fd_comboAP1WEPKey4Mode);
		comboAP1WEPKey4Mode.select(0);
		comboAP1WEPKey4Mode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				switch (comboAP1WEPKey4Mode.getItem(comboAP1WEPKey4Mode.getSelectionIndex())) {
				case "HEX":
					textAP1WEPKey4.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey4.setTextLimit(13);
					break;
				}
				Event ev = new Event();
				ev.widget = textAP1WEPKey4;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		textAP1WEPKey4 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey4.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey4 = new FormData();
		fd_textAP1WEPKey4.top = new FormAttachment(lblAP1WEPKey4Mode, -3, SWT.TOP);
		fd_textAP1WEPKey4.left = new FormAttachment(comboAP1WEPKey4Mode, 5);
		fd_textAP1WEPKey4.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey4.bottom = new FormAttachment(comboAP1WEPKey4Mode, 0, SWT.BOTTOM);
		textAP1WEPKey4.setLayoutData(fd_textAP1WEPKey4);
		textAP1WEPKey4.addModifyListener(modifyListener);
		switch (comboAP1WEPKey4Mode.getItem(comboAP1WEPKey4Mode.getSelectionIndex())) {
		case "HEX":
			textAP1WEPKey4.setTextLimit(26);
			break;
		case "ASCII":
			textAP1WEPKey4.setTextLimit(13);
			break;
		}
		
		buttonWEPKey4Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey4Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey4Select.setText("Enable");
		FormData fd_buttonWEPKey4Select = new FormData();
		fd_buttonWEPKey4Select.top = new FormAttachment(textAP1WEPKey4, 3, SWT.TOP);
		fd_buttonWEPKey4Select.left = new FormAttachment(textAP1WEPKey4, 10);
		buttonWEPKey4Select.setLayoutData(fd_buttonWEPKey4Select);
		buttonWEPKey4Select.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		lblAP1PreshareKey = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1PreshareKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1PreshareKey = new FormData();
		fd_lblAP1PreshareKey.top = new FormAttachment(lblAP1WEPKey4Mode, 20);
		fd_lblAP1PreshareKey.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1PreshareKey.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1PreshareKey.setLayoutData(fd_lblAP1PreshareKey);
		lblAP1PreshareKey.setText(SNMP_Main.supervisor.getString("lblAP1PreshareKey"));
		
		textAP1PreshareKey = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1PreshareKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1PreshareKey.setLayoutData(new FormData());
		FormData fd_textAP1PreshareKey = new FormData();
		fd_textAP1PreshareKey.top = new FormAttachment(lblAP1PreshareKey, -3, SWT.TOP);
		fd_textAP1PreshareKey.left = new FormAttachment(lblAP1PreshareKey, 10);
		fd_textAP1PreshareKey.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1PreshareKey.setLayoutData(fd_textAP1PreshareKey);
		textAP1PreshareKey.addModifyListener(modifyListener);
		// The preshared key is limited to 64 characters.
		textAP1PreshareKey.setTextLimit(64);
		
		lblAP1RadiusServerIP = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusServerIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusServerIP = new FormData();
		fd_lblAP1RadiusServerIP.top = new FormAttachment(lblAP1PreshareKey, 20);
		fd_lblAP1RadiusServerIP.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusServerIP.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusServerIP.setLayoutData(fd_lblAP1RadiusServerIP);
		lblAP1RadiusServerIP.setText(SNMP_Main.supervisor.getString("lblAP1RadiusServerIP"));
		
		textAP1RadiusServerIP = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusServerIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusServerIP.setLayoutData(new FormData());
		FormData fd_textAP1RadiusServerIP = new FormData();
		fd_textAP1RadiusServerIP.top = new FormAttachment(lblAP1RadiusServerIP, -3, SWT.TOP);
		fd_textAP1RadiusServerIP.left = new FormAttachment(lblAP1RadiusServerIP, 10);
		fd_textAP1RadiusServerIP.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusServerIP.setLayoutData(fd_textAP1RadiusServerIP);
		textAP1RadiusServerIP.addModifyListener(modifyListener);
		
		lblAP1RadiusPort = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusPort.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusPort = new FormData();
		fd_lblAP1RadiusPort.top = new FormAttachment(lblAP1RadiusServerIP, 20);
		fd_lblAP1RadiusPort.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusPort.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusPort.setLayoutData(fd_lblAP1RadiusPort);
		lblAP1RadiusPort.setText(SNMP_Main.supervisor.getString("lblAP1RadiusPort"));
		
		textAP1RadiusPort = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusPort.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusPort.setLayoutData(new FormData());
		FormData fd_textAP1RadiusPort = new FormData();
		fd_textAP1RadiusPort.top = new FormAttachment(lblAP1RadiusPort, -3, SWT.TOP);
		fd_textAP1RadiusPort.left = new FormAttachment(lblAP1RadiusPort, 10);
		fd_textAP1RadiusPort.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusPort.setLayoutData(fd_textAP1RadiusPort);
		textAP1RadiusPort.addModifyListener(modifyListener);
		// Five digits cover ports up to 65535.
		textAP1RadiusPort.setTextLimit(5);
		
		lblAP1RadiusSharedKey = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusSharedKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusSharedKey = new FormData();
		fd_lblAP1RadiusSharedKey.top = new FormAttachment(lblAP1RadiusPort, 20);
		fd_lblAP1RadiusSharedKey.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusSharedKey.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusSharedKey.setLayoutData(fd_lblAP1RadiusSharedKey);
		lblAP1RadiusSharedKey.setText(SNMP_Main.supervisor.getString("lblAP1RadiusSharedKey"));
		
		textAP1RadiusSharedKey = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusSharedKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusSharedKey.setLayoutData(new FormData());
		FormData fd_textAP1RadiusSharedKey = new FormData();
		fd_textAP1RadiusSharedKey.top = new FormAttachment(lblAP1RadiusSharedKey, -3, SWT.TOP);
		fd_textAP1RadiusSharedKey.left = new FormAttachment(lblAP1RadiusSharedKey, 10);
		fd_textAP1RadiusSharedKey.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusSharedKey.setLayoutData(fd_textAP1RadiusSharedKey);
		textAP1RadiusSharedKey.setTextLimit(64);
		
		lblRemoteAPMAC1 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC1 = new FormData();
		fd_lblRemoteAPMAC1.top = new FormAttachment(lblAP1RadiusSharedKey, 20);
		fd_lblRemoteAPMAC1.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC1.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC1.setLayoutData(fd_lblRemoteAPMAC1);
		lblRemoteAPMAC1.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC1"));
		
		textRemoteAPMAC1 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC1 = new FormData();
		fd_textRemoteAPMAC1.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC1.top = new FormAttachment(lblRemoteAPMAC1, 0, SWT.TOP);
		fd_textRemoteAPMAC1.left = new FormAttachment(lblRemoteAPMAC1, 10);
		textRemoteAPMAC1.setLayoutData(fd_textRemoteAPMAC1);
		textRemoteAPMAC1.addModifyListener(modifyListener);
		
		lblRemoteAPMAC2 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC2 = new FormData();
		fd_lblRemoteAPMAC2.top = new FormAttachment(lblRemoteAPMAC1, 20);
		fd_lblRemoteAPMAC2.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC2.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC2.setLayoutData(fd_lblRemoteAPMAC2);
		lblRemoteAPMAC2.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC2"));
		
		textRemoteAPMAC2 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC2 = new FormData();
		fd_textRemoteAPMAC2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC2.top = new FormAttachment(lblRemoteAPMAC2, 0, SWT.TOP);
		fd_textRemoteAPMAC2.left = new FormAttachment(lblRemoteAPMAC2, 10);
		textRemoteAPMAC2.setLayoutData(fd_textRemoteAPMAC2);
		textRemoteAPMAC2.addModifyListener(modifyListener);
		
		lblRemoteAPMAC3 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC3 = new FormData();
		fd_lblRemoteAPMAC3.top = new FormAttachment(lblRemoteAPMAC2, 20);
		fd_lblRemoteAPMAC3.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC3.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC3.setLayoutData(fd_lblRemoteAPMAC3);
		lblRemoteAPMAC3.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC3"));
		
		textRemoteAPMAC3 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC3 = new FormData();
		fd_textRemoteAPMAC3.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC3.top = new FormAttachment(lblRemoteAPMAC3, 0, SWT.TOP);
		fd_textRemoteAPMAC3.left = new FormAttachment(lblRemoteAPMAC3, 10);
		textRemoteAPMAC3.setLayoutData(fd_textRemoteAPMAC3);
		textRemoteAPMAC3.addModifyListener(modifyListener);
		
		lblRemoteAPMAC4 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC4 = new FormData();
		fd_lblRemoteAPMAC4.top = new FormAttachment(lblRemoteAPMAC3, 20);
		fd_lblRemoteAPMAC4.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblRemoteAPMAC4.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblRemoteAPMAC4.setLayoutData(fd_lblRemoteAPMAC4);
		lblRemoteAPMAC4.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC4"));
		
		textRemoteAPMAC4 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC4 = new FormData();
		fd_textRemoteAPMAC4.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC4.top = new FormAttachment(lblRemoteAPMAC4, 0, SWT.TOP);
		fd_textRemoteAPMAC4.left = new FormAttachment(lblRemoteAPMAC4, 10);
		textRemoteAPMAC4.setLayoutData(fd_textRemoteAPMAC4);
		textRemoteAPMAC4.addModifyListener(modifyListener);
		
		btnWiFiSend = new Button(compositeWirelessPage, SWT.NONE) {
			
			@Override
			protected void checkSubclass() {
			}
			
			@Override
			public void setEnabled(boolean enabled) {
				// Apply can be enabled only while Refresh is enabled; disabling always goes
				// through. The condition short-circuits on disable, so btnWiFiRefresh, created
				// further down this method, is touched only when enabling.
				if (!enabled || btnWiFiRefresh.getEnabled()) {
					// In proposal mode only a real change of state is passed to
					// applyButtonSetEnable, not a repeated call with the same value, and it is
					// passed before the widget itself changes.
					if (isProposal && btnWiFiSend.getEnabled() != enabled) {
						applyButtonSetEnable(enabled);
					}
					super.setEnabled(enabled);
				}
			}
		};
		btnWiFiSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiSend = new FormData();
		fd_btnWiFiSend.top = new FormAttachment(lblRemoteAPMAC4, 30);
		fd_btnWiFiSend.left = new FormAttachment(textAP1RadiusSharedKey, 0, SWT.LEFT);
		// Apply is 60 pixels wide, starting at the left edge of the RADIUS shared key field.
		fd_btnWiFiSend.right = new FormAttachment(textAP1RadiusSharedKey, 60, SWT.LEFT);
		btnWiFiSend.setLayoutData(fd_btnWiFiSend);
		btnWiFiSend.setText("Apply");
		if (isProposal) {
			btnWiFiSend.setVisible(false);
		}else {
			btnWiFiSend.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if (!isProposal) {
						SNMP_Main.logger.log(Level.INFO,"Click save button in Setting in wirless.");
						// Assumes this page sits directly in a CTabFolder whose parent is a
						// CompositeDeviceSettings; otherwise the casts throw ClassCastException.
						CTabFolder tabfolder = (CTabFolder)getParent();				
						// While the WEP rows are shown, one WEP key must be ticked before anything
						// is sent.
						if (lblAP1WEPKey1Mode.getVisible()) {
							if (!buttonWEPKey1Select.getSelection() && !buttonWEPKey2Select.getSelection() && !buttonWEPKey3Select.getSelection() && !buttonWEPKey4Select.getSelection()) {
								SNMP_Main.supervisor.status_CLable("Please select a WEP key!!", true);
								return;
							}
						}
						CompositeDeviceSettings cDSettings = (CompositeDeviceSettings)getParent().getParent();
						BasicClass bc=new BasicClass(cDSettings.snmpSetting.getBasicClass());
						// Nothing is sent while the device is busy.
						if (!SNMP_Main.supervisor.isIdle(bc)) {
							SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!",bc.mac), true);
							return;
						}
						// Nothing is sent without a parser. The page is written into the parser
						// first. The enabled state of Apply then decides whether the buffer is
						// saved to the device and the proposal file is exported.
						if (proposalParse!=null) {	
							updateProposalParser(proposalParse);
							if (btnWiFiSend.getEnabled()) {
								cDSettings.snmpSetting.saveSettings(proposalParse.createBuffer(), tabfolder, btnWiFiSend);
								proposalParse.exportFile();
							}else {
								SNMP_Main.supervisor.status_CLable("Invalid input value! Plaease check again!", true);
							}
						}
					}
				}
			});
		}
		
		btnWiFiExport = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiExport.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiExport = new FormData();
		fd_btnWiFiExport.top = new FormAttachment(btnWiFiSend, 0, SWT.TOP);
		fd_btnWiFiExport.left = new FormAttachment(btnWiFiSend, 20);
		fd_btnWiFiExport.right = new FormAttachment(btnWiFiSend, 140, SWT.RIGHT);
		btnWiFiExport.setLayoutData(fd_btnWiFiExport);
		btnWiFiExport.setText("Save to proposal");
		if (isProposal) {
			btnWiFiExport.setVisible(false);
		}else {
			btnWiFiExport.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if (!isProposal) {
						SNMP_Main.logger.log(Level.INFO,"Click export button in Setting in wirless.");
						// Proposal files live under config/ProposalFile, relative to the working
						// directory. The folder is created on first use.
						final File file = new File("config/ProposalFile/");
						if(!file.exists()) {
							new File("config/ProposalFile/").mkdirs();
						}
						Shell dialogContainer = new Shell(getShell());
						ProposalTypeSelectDialog pTypeSelectDialog = new ProposalTypeSelectDialog(dialogContainer);
						pTypeSelectDialog.open();
						// 0 means the dialog was dismissed. 1 writes the page's current values
						// through the parser. 2 hands the file to
						// snmpSetting.exportProposalSettings, with the tab folder and this button
						// disabled first.
						final int operationType = pTypeSelectDialog.getButtonID();
						if (operationType == 0) {
							return;
						}
						PopupFileNameInputWindow.Popup(getShell(), new PopupFileNameInputListener() {
							public boolean userEnterFileName(String userEnteredFileName,int seriesIndex, boolean isBatch) {
								// The entered name gets a ".proposal" suffix, so "office" becomes
								// config/ProposalFile/office.proposal.
								final File file = new File(String.format("config/ProposalFile/%1$s.proposal",userEnteredFileName));
								if(file.exists()){
									MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
									messageBox.setText("Warning!");
									messageBox.setMessage("File already exist, do you want to overwrite?");
									int buttonID = messageBox.open();
									// Returns false when the user declines the overwrite, and true
									// in every other case.
									if(buttonID == SWT.CANCEL){
										return false;
									}
									// An existing file is deleted before the new one is written.
									file.delete();
									if (operationType == 2) {
										CompositeDeviceSettings cDSettings=(CompositeDeviceSettings)getParent().getParent();
										CTabFolder tabfolder = (CTabFolder)getParent();
										tabfolder.setEnabled(false);
										CompositeWirelessSettings.this.btnWiFiExport.setEnabled(false);
										cDSettings.snmpSetting.exportProposalSettings(file.getAbsolutePath(), tabfolder, CompositeWirelessSettings.this.btnWiFiExport);
									}else if (operationType == 1) {
										// Type 1 needs proposalParse to be non-null.
										updateProposalParserForUIChange(proposalParse);
										proposalParse.exportFile(file.getAbsolutePath());
									}
								}else {
									if (operationType == 2) {
										CompositeDeviceSettings cDSettings=(CompositeDeviceSettings)getParent().getParent();
										CTabFolder tabfolder = (CTabFolder)getParent();
										tabfolder.setEnabled(false);
										CompositeWirelessSettings.this.btnWiFiExport.setEnabled(false);
										cDSettings.snmpSetting.exportProposalSettings(file.getAbsolutePath(), tabfolder, CompositeWirelessSettings.this.btnWiFiExport);
									}else if (operationType == 1) {
										updateProposalParserForUIChange(proposalParse);
										proposalParse.exportFile(file.getAbsolutePath());
									}
								}								
								return true;
							}
						});
					}
				}
			});
		}
		
		btnWiFiRefresh = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiRefresh.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiRefresh = new FormData();
		fd_btnWiFiRefresh.top = new FormAttachment(btnWiFiExport, 0, SWT.TOP);
		fd_btnWiFiRefresh.left = new FormAttachment(btnWiFiExport, 20);
		fd_btnWiFiRefresh.right = new FormAttachment(btnWiFiExport, 90, SWT.RIGHT);
		btnWiFiRefresh.setLayoutData(fd_btnWiFiRefresh);
		btnWiFiRefresh.setText("Refresh");
		if (isProposal) {
			btnWiFiRefresh.setVisible(false);
		}else {
			btnWiFiRefresh.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent senderBttn) {
					if (isProposal) {
						return;
					}					
					// The cached proposal is dropped before the device is asked to refresh.
					clearProposal();
					CompositeDeviceSettings deviceSettings = null;
					Composite comp = getParent();
					// Walks up the parents, remembering any CompositeDeviceSettings passed on the
					// way, and the first CompositeContentManager starts the refresh. Nothing is
					// refreshed if no device settings was passed by then, or if no content manager
					// is found before a widget with no parent.
					while (comp.getParent() != null) {
						if(comp instanceof CompositeDeviceSettings) {
							deviceSettings = (CompositeDeviceSettings)comp;
						}else if (comp instanceof CompositeContentManager) {
							CompositeContentManager ContentManager = (CompositeContentManager) comp;
							final CopyOfCompositeDeviceList compositeDeviceList = ContentManager.leftAPList;
							if (deviceSettings == null) {
								return;
							}
							final CompositeDeviceSettings deviceSettings2 = deviceSettings;						
							final CustomLoadingRing customLoadingRing = new CustomLoadingRing(getShell(), SWT.NONE);
							
					        // The device call and the wait run on a worker thread named "Refresh",
					        // so the UI thread is not blocked. Widget work goes back through
					        // syncExec.
					        new Thread(new Runnable() {
					            public void run() {
					            	boolean isClickDone=false;
					            	// The refresh request goes over SNMP when ThroughUDP is set
					            	// and over TCP otherwise. Either failure is logged and shown
					            	// as "fail!".
					            	if (SNMP_Main.ThroughUDP.get()) {
					                	SNMP4J_AMIT sTmp=new SNMP4J_AMIT(compositeDeviceList.selectBasicClass);
					                	try {
					                		sTmp.Set("1.3.6.1.4.1.12823.3.3.9.5.6.2.28.0","2",2);
					                		isClickDone = true;
					                	} catch (Exception e) {
											SNMP_Main.supervisor.Log(true,String.format("%1$s%2$s%3$s!", AMITTools.getCurrentTimeString(true), "Refresh notify fail form", compositeDeviceList.selectBasicClass.mac));
											SNMP_Main.supervisor.status_CLable("fail!", true);
										}
					            	}else {                		
					            		TCP_Response res =TCP_GetSet.set(new TCP_Info(compositeDeviceList.selectBasicClass.address).setValue("APMgnt_Set_RefreshConfig"));
					            		if (res.exception==null) {
					            			isClickDone = true;
					            		}else {
					            			SNMP_Main.supervisor.Log(true,String.format("%1$s%2$s%3$s!", AMITTools.getCurrentTimeString(true), "Refresh notify fail form", compositeDeviceList.selectBasicClass.mac));
											SNMP_Main.supervisor.status_CLable("fail!", true);
					                	}
					            	}
									// Only after a successful request does it clear the proposal,
									// show the loading ring and wait 5000 ms before reloading. An
									// interrupt just ends the wait early.
									if (isClickDone) {              		
											deviceSettings2.clearProposal();
											Display.getDefault().syncExec(new Runnable() {
												public void run() {
													customLoadingRing.show();
												}
											});
										try {
											Thread.sleep(5000);
											} catch (InterruptedException e1) {								
											}
									}
									// Runs whether or not the request succeeded. The proposal
									// cache and device info are reloaded for the selected device,
									// and the loading ring is stopped. syncExec keeps the worker
									// waiting until this has run.
									Display.getDefault().syncExec(new Runnable() {
										public void run() {	
											SNMP_Main.supervisor.refresh_Proposal_Cache(compositeDeviceList.selectBasicClass.mac);
											deviceSettings2.setDeivceInfo(compositeDeviceList.selectBasicClass);
											customLoadingRing.stop();
										}
									});
					            }
					        }, "Refresh").start();
					        return;
				        }
						comp = comp.getParent();
					}
				}
			});
		}
		
		// In proposal mode the page starts empty, without a relayout.
		if (isProposal) {
			clearUIWithoutReform(true);
		}
	}

}
