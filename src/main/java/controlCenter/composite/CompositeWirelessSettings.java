/*
 * Builds an SWT page for one device's or one proposal's wireless settings and moves values between
 * its widgets, a ProposalParser and the device. Selection listeners cascade: operation mode
 * rebuilds the authentication list, authentication rebuilds encryption, and encryption and 802.1X
 * pick the visible key rows, which ReformingUI then restacks. One ModifyListener validates the
 * text fields, colours bad input red and lets Apply be enabled only while no checked field is red.
 * setUIValue writes APSetting values into the widgets and records them in bufferSET, and
 * getUIValues returns only visible settings that differ from it. ExportHashMap merges that delta
 * into the parser's 2.4G or 5G table, and band or AP switches save the previous selection first.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Bandwidth;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey;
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

import java.beans.PropertyChangeSupport;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Scrollable page that holds the wireless settings widgets and implements UISettings. The widget
 * fields are public, so any class can read or replace them directly.
 *
 * 無線設定
 *
 * Scrollable page holding a device's wireless settings: operation band and mode, the per-AP SSID
 * and security rows, and the Apply, Save to proposal and Refresh actions. The same page edits a
 * proposal when isProposal is set, and then the three action buttons are hidden.
 *
 * panel of wireless settings; getUIValues turns the visible inputs into APSetting entries, and the
 * AP1-named widgets feed either the AP1 or the AP2 settings depending on the band
 *
 * Scrolled settings page for the wireless interface. setUIValue copies values received for
 * APSetting entries into the widgets, and the widgets' own listeners then refresh any dependent
 * controls.
 *
 * Scrollable page holding one access point's wireless settings. Its controls are public so other
 * classes can read and fill them.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings
{

	/**
	 * Both flags start with fixed defaults (false and true) until code changes them.
	 *
	 * Chosen once in the constructor. When false, the constructor disables the page.
	 *
	 * isProposal is read while createWirelessPage builds the page. It picks the column offsets and
	 * decides whether the action buttons are hidden or get their mouse listeners, so it must be
	 * set before that call. Changing it later affects only the listener branches that test it
	 * again.
	 */
	private boolean isProposal = false;
	/**
	 * Held false only for the length of each updateProposalParserForUIChange call made when the
	 * band or AP number changes, and set back to true straight after.
	 *
	 * when true, the band comes from the live comboOperationBand selection; otherwise
	 * oldOperationBandIndex is used
	 *
	 * When true, exports use the current combo selections. When false, they use the saved old band
	 * and AP indexes.
	 */
	private boolean isSetCurrent = true;
	/**
	 * Parent of every widget on the page. ReformingUI walks its children by creation order, so
	 * child index 3 must stay the Wireless Module label and each row's label must be created
	 * before that row's inputs. Inserting, removing or reordering widgets in createWirelessPage
	 * changes which controls follow which label and where the rows stack.
	 */
	public Composite compositeWirelessPage;
	/**
	 * Index 0 selects the Wireless_24 tables and the AP1-prefixed settings; any other index
	 * selects Wireless_50 and the AP2-prefixed settings. readProposal may cut the items down to
	 * the 2.4G entry alone when the proposal's device does not report 5G support.
	 */
	public Combo comboOperationBand;
	/**
	 * Set only after the parser has been written, so during updateProposalParserForUIChange it
	 * still holds the band shown before the change.
	 *
	 * band index used instead of the combo while isSetCurrent is false; 0 means AP1 and anything
	 * else AP2
	 */
	private int oldOperationBandIndex = 0;
	/**
	 * Checkbox for the whole radio. Its listener calls setUIEnabled, which enables or disables
	 * every row below it but leaves the band combo and this checkbox as they are.
	 */
	public Button buttonWirelessModule;
	/**
	 * Item order must match APWifi_OperationMode.values(): the mode listener turns the selected
	 * index into a constant with values()[index], and setUIValue selects the ordinal of the stored
	 * mode. Other code matches entries by title, so titles must also be unique.
	 */
	public Combo comboOperationMode;
	public Button buttonAP1LazyMode;
	public Button buttonAP1GreenAP;
	/**
	 * Index plus one is the table row number passed to proposalParse.get and appended to table
	 * keys in ExportHashMap, so "AP 3" reads and writes row 3. In APOnly and WDSHybrid only AP 1
	 * shows the channel and wireless mode rows, because those rows are set once for the radio.
	 */
	public Combo comboAPNumber;
	/**
	 * AP index that was shown before the latest AP switch. ExportHashMap uses it in place of
	 * comboAPNumber while isSetCurrent is false, so edits made for AP 2 are written under the .2
	 * keys even though the combo already shows the new AP. Only the AP combo listener updates it,
	 * and only after the save has run.
	 */
	private int oldAPNumberIndex = 0;
	/**
	 * Enable checkbox beside the AP combo, sent as BasicAP1NmuberEnable or BasicAP2NmuberEnable
	 * depending on the band index.
	 */
	public Button buttonAPNumber;
	public Text textAP1SSID;
	/**MAC**/
	public Text textDestinationAPMAC;
	public Text textDestinationAPMAC2;
	/**
	 * Its selection decides whether textDestinationAPMAC2 is editable; its own listener,
	 * setUIEnabled and setUIValue each derive that enabled state from it again.
	 */
	public Button buttonDestinationAPMAC2;
	/**
	 * Inverted against the stored value: a checked box is sent as "0", and a stored "1" leaves it
	 * unchecked.
	 */
	public Button buttonAP1Broadcast;
	/**
	 * Its selection gates textAP1VLANID: the VLAN value is sent only while this is checked, and
	 * the modify listener validates that field only while it is enabled.
	 */
	public Button buttonAP1VLANID;
	public Text textAP1VLANID;
	/**
	 * Same gating as the VLAN box, for textAP1MaxSupportedStations, whose accepted range is 1 to
	 * 16.
	 */
	public Button buttonAP1MaxSupportedStations;
	public Text textAP1MaxSupportedStations;
	public Button buttonWlanPartition;
	/**
	 * Items come from the regulatory-domain case of setUIValue or from setCountry. getUIValues
	 * sends the ordinal of the APWifi_Channel whose title matches the chosen item, and setUIValue
	 * selects by the ordinal of the stored channel, so the items must follow that enum's order.
	 */
	public Combo comboAP1Channel;
	/**
	 * Radio-wide mode; its selection feeds the authentication list and, through getUIValues, three
	 * settings: the mode value, the basic rate and the fixed TX mode.
	 */
	public Combo comboWirelessMode;
	public Combo comboAP1Bandwidth;
	/**
	 * Its items are replaced by the wireless-mode listener and by the WDSOnly and
	 * UniversalRepeater cases of the mode listener, so the code here finds entries by title rather
	 * than by a fixed index.
	 */
	public Combo comboAP1Authentication;
	public Button button8021X;
	/**
	 * Items are rebuilt by the authentication listener from APWifi_Encryption.getEncryption,
	 * keeping the previous title when it is still allowed.
	 */
	public Combo comboAP1Encryption;
	/**
	 * Each of the four key rows uses index 0 for HEX and 1 for ASCII, matching
	 * APWifi_Encryption_Webkey.values(); the chosen mode sets the text limit and the length rule
	 * the modify listener applies to the key beside it.
	 */
	public Combo comboAP1WEPKey1Mode;
	public Text textAP1WEPKey1;
	/**
	 * The four select checkboxes behave as one radio group through their listeners; the checked
	 * one is sent as BasicAP1WepKeyIndex or BasicAP2WepKeyIndex with a value from "1" to "4".
	 */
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

	/**
	 * Visible only for PSK authentication with TKIP or AES encryption; the validator accepts 8 to
	 * 63 characters, or 64 when every character is a hex digit.
	 */
	public Text textAP1PreshareKey;
	public Text textAP1RadiusServerIP;
	public Text textAP1RadiusPort;
	public Text textAP1RadiusSharedKey;

	/**
	 * Shown in WDSOnly, and in WDSHybrid while lazy mode is off. Addresses are displayed with
	 * colons in upper case; getUIValues converts them to dashes and sends an empty or all-zero
	 * address as "00".
	 */
	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;

	/**
	 * Apply button. Its enabled state doubles as the page's validity flag: the modify listener
	 * sets it, getUIValues reads it after checking the preshare key, and
	 * updateProposalParserForUIChange saves to the parser only while it is enabled.
	 */
	public Button btnWiFiSend;
	public Button btnWiFiExport;
	/**
	 * Refresh's enabled state also gates Apply: the overridden setEnabled of btnWiFiSend refuses
	 * to enable Apply while this button is disabled.
	 */
	public Button btnWiFiRefresh;

	/**
	 * Row labels decide which rows take part: getUIValues reads a row only while its label is
	 * visible, the listeners toggle labels rather than inputs, and ReformingUI copies each label's
	 * visibility to the controls created after it.
	 */
	private Label	lblOperationBand;			
	private Label 	lblWirelessModule;		
	private Label	lblOperationMode;			
	
	private Label	lblAP1LazyMode ;
	private Label	lblAP1GreenAP ;	
	private Label	lblAPNumber ;	
	private Label	lblAP1SSID ;	
	private Label	lblDestinationAPMAC ;	
	private Label	lblDestinationAPMAC2 ;	
	private Label	lblAP1Broadcast ;	
	private Label	lblAP1VLANID ;	
	/**
	 * Range hint shown right of the VLAN field. ReformingUI recognises it by its text and keeps it
	 * beside the field instead of stacking it as a row of its own.
	 */
	private Label	lblbtnAP1VLANID ;	
	private Label	lblAP1MaxSupportedStations ;	
	private Label	lblbtnAP1MaxSupportedStations ;	
	private Label	lblWlanPartition ;	
	
	private Label	lblAP1Channel ;	
	private Label	lblWirelessMode ;	
	private Label	lblAP1Authentication ;	
	private Label	lbl8021X ;	
	private Label	lblAP1Encryption ;	
	private Label	lblAP1WEPKey1Mode ;	
	private Label	lblAP1WEPKey2Mode ;	
	private Label	lblAP1WEPKey3Mode ;	
	private Label	lblAP1WEPKey4Mode ;	
	private Label	lblAP1Bandwidth ;	
	private Label	lblAP1PreshareKey ;	
	private Label	lblAP1RadiusServerIP ;
	
	private Label	lblAP1RadiusPort ;	
	private Label	lblAP1RadiusSharedKey ;
	private Label	lblRemoteAPMAC1 ;
	private Label	lblRemoteAPMAC2 ;
	private Label	lblRemoteAPMAC3 ;
	private Label	lblRemoteAPMAC4 ;
	
	public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	/**
	 * Keyed by APSetting, so it holds at most one pending String per setting; a second put for the
	 * same setting replaces the earlier value.
	 *
	 * last value received for each setting
	 */
	// last values handed out per setting, so only changed settings are sent again
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();
	/**
	 * Proposal this page reads from and writes to. It is null until readProposal or
	 * updateProposalParser sets it and again after clearProposal; while it is null, band and AP
	 * switches and the mode listener's reloads do nothing, and isInit reports true.
	 */
	private ProposalParser proposalParse;

    /**
     * One listener for every validated text field. It picks its branch by event.widget, colours
     * that field red or black and enables Apply only through butRecovery. Other code calls
     * modifyText directly with a synthetic ModifyEvent to re-run one field's check after a mode,
     * checkbox or enable change, since those changes fire no modify event.
     */
    private ModifyListener modifyListener = new ModifyListener() {
        @Override
		public void modifyText(ModifyEvent event) {
            // Destination MAC: an empty field is accepted; otherwise the text split on ':' must
            // give six parts of two hex digits each, as in "00:1A:2B:3C:4D:5E". A hidden row never
            // marks itself red and leaves Apply to the other fields.
            if (event.widget.equals(textDestinationAPMAC)) {
                if (lblDestinationAPMAC.getVisible()) {
                    if (textDestinationAPMAC.getText().length() != 0 && !isMAC(textDestinationAPMAC.getText().split(":"))) {
                        textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        // A field turning valid must not enable the button on its own, because
                        // another visible field may still be red. The button is enabled only when
                        // butRecovery finds no checked field red.
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textDestinationAPMAC2)) {
                if (lblDestinationAPMAC2.getVisible()) {
                    if (textDestinationAPMAC2.getText().length() != 0 && !isMAC(textDestinationAPMAC2.getText().split(":"))) {
                        textDestinationAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textDestinationAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1VLANID)) {
                // VLAN and max-stations are gated by the text field's enabled state, which follows
                // their Enable checkbox, not by label visibility as the other fields are.
                if (textAP1VLANID.getEnabled()) {
                    try {
                        // 3 ~ 4094
                        int val = Integer.parseInt(textAP1VLANID.getText());
                        // Leading zeros are rejected even when the number is in range, so "0100"
                        // is red while "100" is black; "2" and "4095" fall outside 3 to 4094 and
                        // are red as well.
                        if (textAP1VLANID.getText().startsWith("0") || (val < 3 || val > 4094)) {
                            textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        } else {
                            textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        }
                    } catch (NumberFormatException e) {
                        textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1MaxSupportedStations)) {
                if (textAP1MaxSupportedStations.getEnabled()) {
                    try {
                        // 1 ~ 16
                        int val = Integer.parseInt(textAP1MaxSupportedStations.getText());
                        // Same scheme for the station count: "16" passes, while "17", "0" and "08"
                        // are red.
                        if (textAP1MaxSupportedStations.getText().startsWith("0") || (val < 1 || val > 16)) {
                            textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        } else {
                            textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        }
                    } catch (NumberFormatException e) {
                        textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey1)) {
                // A WEP key counts only while its mode label is visible, which the encryption and
                // 802.1X listeners decide.
                if (lblAP1WEPKey1Mode.getVisible()) {
                    String key = textAP1WEPKey1.getText();
                    // The key format comes from the combo index through
                    // APWifi_Encryption_Webkey.values(), so the combo's HEX, ASCII order must
                    // match that enum.
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey1Mode.getSelectionIndex()];

                    switch (mode) {
                    case HEX:
                        // HEX keys must be 10 or 26 characters of 0-9 or upper-case A-F, as isHEX
                        // checks; "0123456789" passes, while a lower-case "abcdef0123" or a
                        // 12-character key is red.
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        // ASCII keys are checked by length only: 5 or 13 characters of any kind,
                        // so "abcde" passes and "abcdef" is red.
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    // Only HEX and ASCII are handled; any other constant leaves the colour and
                    // Apply as they were.
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey2)) {
                if (lblAP1WEPKey2Mode.getVisible()) {
                    String key = textAP1WEPKey2.getText();
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey2Mode.getSelectionIndex()];
                    switch (mode) {
                    case HEX:
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey3)) {
                if (lblAP1WEPKey3Mode.getVisible()) {
                    String key = textAP1WEPKey3.getText();
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey3Mode.getSelectionIndex()];

                    switch (mode) {
                    case HEX:
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey4)) {
                if (lblAP1WEPKey4Mode.getVisible()) {
                    String key = textAP1WEPKey4.getText();
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey4Mode.getSelectionIndex()];
                    switch (mode) {
                    case HEX:
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1PreshareKey)) {
                // The preshare row is visible only for PSK authentication with TKIP, AES or
                // TKIP/AES.
                if (lblAP1PreshareKey.getVisible()) {
                    String str = textAP1PreshareKey.getText();
                    // The upper bound depends on content: isACSII reports whether any character is
                    // not a hex digit, which allows 63 characters, while an all-hex key may be 64.
                    // A 64-digit hex key passes, the same length with one 'g' is red, and anything
                    // under 8 characters is red either way.
                    int MAX_LENGTH = isACSII(str) ? 63 : 64;
                    if (str.length() < 8 || str.length() > MAX_LENGTH) {
                        textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1RadiusServerIP)) {
                if (lblAP1RadiusServerIP.getVisible()) {
                    // Must be a dotted quad whose four parts are 0 to 255, as isAddress checks; a
                    // host name is red.
                    if (isAddress(textAP1RadiusServerIP.getText())) {
                        textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    } else {
                        textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1RadiusPort)) {
                if (lblAP1RadiusPort.getVisible()) {
                    try {
                        // The port must parse and lie in 1 to 65535; "0" and "70000" are red, and
                        // empty text throws and is red. The text limit of 5 keeps input to five
                        // characters.
                        int port = Integer.parseInt(textAP1RadiusPort.getText());
                        if (port <= 0 || port > 65535) {
                            textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        } else {
                            textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        }
                    } catch (NumberFormatException e) {
                        textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1RadiusSharedKey)) {
                if (lblAP1RadiusSharedKey.getVisible()) {
                    String str = textAP1RadiusSharedKey.getText();
                    // The shared key must be 8 to 63 characters; the field's text limit is 64, so
                    // a 64-character entry fits but is shown red.
                    if (str.length() < 8 || str.length() > 63) {
                        textAP1RadiusSharedKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textAP1RadiusSharedKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC1)) {
                if (lblRemoteAPMAC1.getVisible()) {
                    String str = textRemoteAPMAC1.getText();
                    // A remote MAC may be left empty and is then shown black. Non-empty text needs
                    // exactly 17 characters and six two-digit hex parts separated by ':', for
                    // example "00:1A:2B:3C:4D:5E".
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC2)) {
                if (lblRemoteAPMAC2.getVisible()) {
                    String str = textRemoteAPMAC2.getText();
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC3)) {
                if (lblRemoteAPMAC3.getVisible()) {
                    String str = textRemoteAPMAC3.getText();
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC4)) {
                if (lblRemoteAPMAC4.getVisible()) {
                    String str = textRemoteAPMAC4.getText();
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            }
        }

        // Re-derives whether the send button may be enabled. A field counts as invalid exactly
        // when its foreground is red, so the red colouring set in modifyText is the only record
        // of validation state; black and the default text colour both count as valid.
        private boolean butRecovery() {
            // Red is the single "invalid" colour that every field's foreground is compared against
            // with equals.
            Color fore = SWTResourceManager.getColor(SWT.COLOR_RED);

            if (lblDestinationAPMAC.getVisible() && textDestinationAPMAC.getForeground().equals(fore)) {
                return false;
            }
            if (lblDestinationAPMAC2.getVisible() && textDestinationAPMAC2.getForeground().equals(fore)) {
                return false;
            }
            // VLAN and station fields are counted by enabled state, matching how modifyText checks
            // them; the other fields by their label's visibility.
            if (textAP1VLANID.getEnabled() && textAP1VLANID.getForeground().equals(fore)) {
                return false;
            }
            if (textAP1MaxSupportedStations.getEnabled() && textAP1MaxSupportedStations.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey1Mode.getVisible() && textAP1WEPKey1.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey2Mode.getVisible() && textAP1WEPKey2.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey3Mode.getVisible() && textAP1WEPKey3.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey4Mode.getVisible() && textAP1WEPKey4.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1PreshareKey.getVisible() && textAP1PreshareKey.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1RadiusServerIP.getVisible() && textAP1RadiusServerIP.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1RadiusPort.getVisible() && textAP1RadiusPort.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1RadiusSharedKey.getVisible() && textAP1RadiusSharedKey.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC1.getVisible() && textRemoteAPMAC1.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC2.getVisible() && textRemoteAPMAC2.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC3.getVisible() && textRemoteAPMAC3.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC4.getVisible() && textRemoteAPMAC4.getForeground().equals(fore)) {
                return false;
            }

            // Nothing counted is red, so Apply may be enabled; the button's own setEnabled can
            // still refuse while Refresh is disabled.
            return true;
        }
    };

    /**
     * Create the composite
     * @param parent
     * @param style
     * @param tabItem parent's item
     */
    public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem) {
        // Device-page constructor: isProposal is false, so the Apply, Save and Refresh buttons get
        // their handlers and the scrolled page starts disabled.
        this(parent, style, tabItem, false);
    }

    /**
     * Full constructor. isProposal picks a proposal editor, where the three action buttons are
     * hidden and the page stays enabled, or a device page.
     */
    public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem, boolean isProposal) {
    	super(parent, style);
        this.isProposal = isProposal;

        // Registers the label texts in the supervisor's language table. It must run before
        // createWirelessPage, whose labels fetch those keys through getString.
        setLanguage();

        setExpandHorizontal(true);
        setExpandVertical(true);

        // Stretch this scrolled page over the whole parent, whose layout is expected to be a
        // FormLayout.
        FormData fd_compositeWirelessSettings = new FormData();
        fd_compositeWirelessSettings.top = new FormAttachment(0);
        fd_compositeWirelessSettings.left = new FormAttachment(0);
        fd_compositeWirelessSettings.bottom = new FormAttachment(100);
        fd_compositeWirelessSettings.right = new FormAttachment(100);
        setLayoutData(fd_compositeWirelessSettings);
        setLayout(new FormLayout());

        // Builds every widget into compositeWirelessPage; isProposal is already set at this point,
        // so the column offsets and button handling follow the chosen page kind.
        createWirelessPage();

        setContent(compositeWirelessPage);
		// The minimum size is the page's preferred size plus 20 pixels of height, so scroll bars
		// appear instead of clipping the bottom buttons; ReformingUI recomputes it whenever rows
		// change.
		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		setMinSize(point.x, point.y + 20);

        // Puts this page into the given tab, so the tab shows the scrolled settings.
        tabItem.setControl(this);

        // On a device page the scrolled page itself is disabled here; setUIEnable changes only the
        // child widgets, not this composite's own enabled state.
        if (!isProposal) {
            setEnabled(false);
        }
    }

	/**
	 * Creates all rows top to bottom. Each label is created before its inputs and anchored 20
	 * pixels under the previous label; ReformingUI later rewrites those anchors by child order, so
	 * the creation order here is part of the layout.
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
		// Proposal pages shift the label column 20 pixels to the right; every later label aligns
		// with lblWirelessModule, which aligns with this one.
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
		// Both band entries start listed; readProposal may reduce them to the 2.4G entry.
		comboOperationBand.setItems(new String[] {"2.4G Single Band", "5G Single Band"});
		FormData fd_comboOperationBand = new FormData();
		fd_comboOperationBand.top = new FormAttachment(lblOperationBand, -3, SWT.TOP);
		fd_comboOperationBand.left = new FormAttachment(lblOperationBand, 10, SWT.RIGHT);
		fd_comboOperationBand.right = new FormAttachment(comboOperationBand, 180);
		comboOperationBand.setLayoutData(fd_comboOperationBand);
		comboOperationBand.select(0);
		// Band switch. For both page kinds, whose branches are the same, and only with a proposal
		// loaded, it saves the widgets under the band that was shown, then loads the new band's
		// table for the current AP.
		comboOperationBand.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (comboOperationBand.getSelectionIndex() == 0) {
					if (isProposal) {
						if (proposalParse != null) {
							// isSetCurrent false makes getUIValues and ExportHashMap use
							// oldOperationBandIndex, so the edits go to the table of the band
							// still on record. The flag must be restored before the new index is
							// stored, or later exports would keep writing to the old band.
							isSetCurrent = false;
							updateProposalParserForUIChange(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex=comboOperationBand.getSelectionIndex();
							// Reset every wireless widget from the WiFi setting list without
							// restacking, so values left over from the old band do not survive
							// where the new table has no entry.
							clearUIWithoutReform();
							// Load the 2.4G table row for the current AP, for example row 2 when
							// "AP 2" is selected.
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
					// Any index other than 0 reads the 5G table instead, with the same save, clear
					// and load order.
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
                // Only a real user event restacks the rows; programmatic calls pass null and leave
                // the restack to their caller.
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
		// Toggles every row below through setUIEnabled; the band combo and this checkbox stay as
		// they are.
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
		// Operation mode change. It rebuilds the authentication list, re-selects the stored
		// authentication on user changes, sets which rows are visible for the new mode and then
		// reloads the current band and AP from the proposal.
		comboOperationMode.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				ProposalItem item = null;
				APWifi_Authentication apwifi_Authentication = null;
				String[] tempara = null;
				Listener[] tp = null;

				// Run the wireless-mode listener first with a null event: it rebuilds the
				// authentication items for the new mode while keeping the current title where
				// possible, and with null it does not cascade further.
				tp=comboWirelessMode.getListeners(SWT.Selection);
				for (Listener listener : tp) {
					if (listener instanceof TypedListener) {
						SelectionListener typedlistener=(SelectionListener)((TypedListener)listener).getEventListener();
						typedlistener.widgetSelected(null);
					}
				}
				// The items are captured here for the restore below; the WDS-only and repeater cases
				// read them again after their setItems.
				tempara=comboAP1Authentication.getItems();
				// Only for a user change on a device page with a proposal: look up the stored
				// authentication for the current AP in the Wireless_24 table under
				// "<authentication key>.<AP number>", select its title in the new list, first item
				// when absent, and let the authentication listener rebuild encryption.
				if (e != null) {
					if (!isProposal) {
						if (proposalParse != null) {
							item = proposalParse.get("Wireless_24",                //查表
									APSetting.BasicAP1Authentication.getKey()+"."+(comboAPNumber.getSelectionIndex()+1));
							apwifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
							comboAP1Authentication.select(0);
							for (int ii=0; ii<tempara.length; ii++) {  
								if (tempara[ii].equals(apwifi_Authentication.getTitle())) 
									{	
										comboAP1Authentication.select(ii);  
									break;  
								}  
							}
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
	                    // programType 9999 hides the WLAN partition row in APOnly and WDSHybrid;
	                    // any other program type shows it.
	                    if (AMITTools.programType==9999) {
	                    	lblWlanPartition.setVisible(false);
	                    }else {
	                    	lblWlanPartition.setVisible(true);
	                    }
	                    // Channel and wireless mode are shown only when AP 1 (index 0) is
	                    // selected.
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
						// Reload the current band and AP from the proposal. The operation-mode
						// entries are removed first because setUIValue would select the mode and
						// call this listener again, which would repeat the reload without end.
						if (proposalParse != null) {
							ArrayList<APSetting> WiFis = proposalParse.get(comboOperationBand.getSelectionIndex()==0?"Wireless_24":"Wireless_50", comboAPNumber.getSelectionIndex()+1);
				        	WiFis.remove(APSetting.BasicAP1WirelessOpMode);
				        	WiFis.remove(APSetting.BasicAP2WirelessOpMode);
				        	// setUIValue restacks only while the mode combo is disabled; for a
				        	// user event the restack happens at the end of this listener instead.
				        	setUIValue(WiFis, !comboOperationMode.getEnabled());
						}
						break;
					case WDSHybrid:
						// In WDSHybrid lazy mode applies to AP 1 only, and the four remote MAC
						// rows appear while lazy mode is unchecked.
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
					// WDSOnly hides the SSID and per-AP rows and shows the four remote MACs;
					// authentication is limited to the five listed types and taken from AP 1 of
					// the Wireless_24 table, Open when that entry is missing.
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
						lbl8021X.setVisible(false);
						lblAP1PreshareKey.setVisible(false);
						lblRemoteAPMAC1.setVisible(true);
						lblRemoteAPMAC2.setVisible(true);
						lblRemoteAPMAC3.setVisible(true);
						lblRemoteAPMAC4.setVisible(true);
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
						tempara=comboAP1Authentication.getItems();
						comboAP1Authentication.select(0);
						// Without a proposal apwifi_Authentication stays null and the first item,
						// Open, stays selected.
						if (apwifi_Authentication!=null) {
							for (int ii=0; ii<tempara.length; ii++) {  
								if (tempara[ii].equals(apwifi_Authentication.getTitle()))
								{	
									comboAP1Authentication.select(ii);  
									break;  
								}  
							}
						}
						// Re-run the authentication listener with a null event so the encryption
						// list and key rows match the restricted list.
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
					// UniversalRepeater shows the two destination MAC rows, hides the AP selector,
					// the remote MACs and 802.1X, and restricts authentication the same way
					// WDSOnly does.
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
						tempara=comboAP1Authentication.getItems();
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
						// The AP selector is hidden in this mode, so AP 1 is forced before the
						// reload and proposal row 1 is read.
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
		// Lazy mode decides the remote MAC rows: hidden while checked in WDSHybrid, hidden in
		// APOnly and UniversalRepeater, and shown in WDSOnly through the else branch.
		buttonAP1LazyMode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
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
		comboAPNumber.setItems(new String[] {"AP 1", "AP 2", "AP 3", "AP 4", "AP 5", "AP 6", "AP 7", "AP 8"});
		FormData fd_comboAPNumber = new FormData();
		fd_comboAPNumber.right = new FormAttachment(lblAPNumber, 100, SWT.RIGHT);
		fd_comboAPNumber.top = new FormAttachment(lblAPNumber, -3, SWT.TOP);
		fd_comboAPNumber.left = new FormAttachment(lblAPNumber, 10);
		comboAPNumber.setLayoutData(fd_comboAPNumber);
		comboAPNumber.select(0);
		// AP switch, applied only for real user events. Like the band switch, it writes the edits
		// of the AP that was shown into the current band's table, then clears the widgets and
		// loads the newly chosen AP's row.
		comboAPNumber.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (e != null) {
					if (comboOperationBand.getSelectionIndex() == 0) {
						if (isProposal) {
							if (proposalParse != null) {
								// isSetCurrent false routes ExportHashMap's table keys to
								// oldAPNumberIndex, so when "AP 1" was shown and "AP 4" is picked,
								// the edits land under .1 before row 4 is loaded.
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
		
		// Sent as the AP-number enable flag of the current band, "1" when checked.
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
		
		// setText turns each "#qutation#" token into a double quote before display, so a stored
		// a#qutation#b shows as a"b. The empty checkSubclass override lifts SWT's check that
		// otherwise forbids subclassing widgets.
		textAP1SSID = new Text(compositeWirelessPage, SWT.BORDER) {
			protected void checkSubclass() {
			}
			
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
		// MAC2 is editable only while its Enable box is checked.
		buttonDestinationAPMAC2.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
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
		// Start disabled to match the unchecked box.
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
		// Enable or disable the VLAN text, then re-run its validation through a synthetic event so
		// Apply reflects the change at once; disabling a red, empty field, for example, lets Apply
		// come back if nothing else is red.
		buttonAP1VLANID.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				textAP1VLANID.setEnabled(buttonAP1VLANID.getSelection());
				Event ev = new Event();
				ev.widget = textAP1VLANID;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Disabling this field resets its colour to the default first, so a red value does not
		// stay red while greyed out.
		textAP1VLANID = new Text(compositeWirelessPage, SWT.BORDER) {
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
		textAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1VLANID = new FormData();
		fd_textAP1VLANID.right = new FormAttachment(buttonAP1VLANID, 80, SWT.RIGHT);
		fd_textAP1VLANID.top = new FormAttachment(buttonAP1VLANID, -3, SWT.TOP);
		fd_textAP1VLANID.left = new FormAttachment(buttonAP1VLANID, 10);
		textAP1VLANID.setLayoutData(fd_textAP1VLANID);
		// Starts disabled because its Enable box starts unchecked.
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
				// Same enable-then-revalidate order as the VLAN box, so Apply follows the station
				// field's new state.
				textAP1MaxSupportedStations.setEnabled(buttonAP1MaxSupportedStations.getSelection());
				Event ev = new Event();
				ev.widget = textAP1MaxSupportedStations;
				modifyListener.modifyText(new ModifyEvent(ev));
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Same disabling rule as the VLAN field: the colour is reset whenever the field is
		// disabled.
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
		
		// Sent as BasicAP1WlanPartition or BasicAP2WlanPartition, "1" when checked, while its
		// label is visible.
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
		// Initial channel list; the regulatory-domain case of setUIValue and setCountry replace it
		// with the device's channels.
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
        // Initial titles; setUIValue swaps in APWifi_Mode.getTitleList(false) when it applies a
        // stored wireless mode.
        comboWirelessMode.setItems(new String[] {"N only", "G/N mixed", "B/G/N mixed"});
        FormData fd_comboWirelessMode = new FormData();
        fd_comboWirelessMode.top = new FormAttachment(lblWirelessMode, -3, SWT.TOP);
        fd_comboWirelessMode.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
        fd_comboWirelessMode.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
        comboWirelessMode.setLayoutData(fd_comboWirelessMode);
        comboWirelessMode.select(0);		
        // Rebuilds the authentication choices from the operation mode and wireless mode. In APOnly
        // "N only" drops Shared and Auto, other wireless modes list all nine, WDSHybrid gets five,
        // and WDSOnly and UniversalRepeater keep the list the mode listener set.
        comboWirelessMode.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                // Remember the current authentication title, first item when nothing is selected,
                // so it can be selected again after the list is replaced.
                String tmpstr = comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex() > -1 ? comboAP1Authentication.getSelectionIndex() : 0);
                switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex()))) {
                case APOnly:
                    switch (APWifi_Mode.getAPWifi_Mode(comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex()))) {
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
                // If the old title is not in the new list, fall back to the first entry; both
                // lists built here start with Open.
                if (comboAP1Authentication.getSelectionIndex() == -1) {
                	comboAP1Authentication.select(0);
                }
                // For a user event, run the authentication listener with a non-null synthetic
                // event so that it also restacks; with a null event the caller handles the rest of
                // the cascade.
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
		// Titles come from APWifi_Bandwidth.getTitleList(); getUIValues maps the index back with
		// values()[index], so both must list the constants in the same order.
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
		comboAP1Authentication.setItems(new String[] {"Open", "Shared", "Auto", "WPA-PSK", "WPA", "WPA2-PSK", "WPA2",
										"WPA-PSK / WPA2-PSK", "WPA / WPA2"});
		FormData fd_comboAP1Authentication = new FormData();
		fd_comboAP1Authentication.top = new FormAttachment(lblAP1Authentication, -3, SWT.TOP);
		fd_comboAP1Authentication.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Authentication.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Authentication.setLayoutData(fd_comboAP1Authentication);
		comboAP1Authentication.select(0);
		// Authentication change: derive the allowed encryptions from authentication, wireless mode
		// and operation mode, keep the current encryption if it is still allowed, set 802.1X
		// visibility and cascade to the encryption listener.
		comboAP1Authentication.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				String tmpstr=comboOperationMode.getItem(comboOperationMode.getSelectionIndex());
				String tmpstr2=comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex());
				String tmpstr3=comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex());
				ArrayList<APWifi_Encryption> apwifi_EncryptionTemp = APWifi_Encryption.getEncryption(APWifi_Authentication.getAPWifi_Authentication(tmpstr3),APWifi_Mode.getAPWifi_Mode(tmpstr2),APWifi_OperationMode.getOperationMode(tmpstr));
				String[] enc_itemList = new String[apwifi_EncryptionTemp.size()];
				for (int i=0;i<apwifi_EncryptionTemp.size();i++) {
					enc_itemList[i] = apwifi_EncryptionTemp.get(i).getTitle();
				}
                // Current encryption title, first item when none is selected, read before setItems
                // clears the selection.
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
                
				// 802.1X is offered only with Open authentication in APOnly or WDSHybrid; in
				// WDSOnly and UniversalRepeater its visibility stays as the mode listener set it.
				// Any other authentication hides 802.1X and the three RADIUS rows.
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
				// Run the encryption listener with a null event so the key rows match the new
				// encryption without a second restack; this listener restacks once at its end for
				// user events.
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
		// 802.1X on shows the RADIUS rows and hides the WEP keys. Off hides RADIUS and brings the
		// WEP key rows back only if WEP is the selected encryption; the preshare row is not
		// touched here.
		button8021X.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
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
		// Encryption change: hide every key row, then show one group. WEP shows RADIUS when 802.1X
		// is visible and checked, else the four WEP keys; None shows RADIUS only under 802.1X;
		// TKIP, AES and TKIP/AES show RADIUS for WPA, WPA2 and WPA/WPA2 and the preshare key
		// otherwise.
		comboAP1Encryption.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				String tmpstr = comboAP1Encryption.getItem(comboAP1Encryption.getSelectionIndex() > -1 ? comboAP1Encryption.getSelectionIndex() : 0);
				lblAP1WEPKey1Mode.setVisible(false);
				lblAP1WEPKey2Mode.setVisible(false);
				lblAP1WEPKey3Mode.setVisible(false);
				lblAP1WEPKey4Mode.setVisible(false);
				lblAP1PreshareKey.setVisible(false);
				lblAP1RadiusServerIP.setVisible(false);
				lblAP1RadiusPort.setVisible(false);
				lblAP1RadiusSharedKey.setVisible(false);
				if (APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.WEP) {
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
					if (lbl8021X.isVisible() && button8021X.getSelection()) {
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}
				}else if (APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.TKIP || APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.AES || APWifi_Encryption.getAPWifi_Encryption(tmpstr)==APWifi_Encryption.TKIPAES) {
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
		// Switching the key format sets the text limit to the longest valid key, 26 for HEX or 13
		// for ASCII, then re-validates the key under the new rule, so a 10-character key that was
		// valid as HEX turns red under ASCII.
		comboAP1WEPKey1Mode.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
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
		// Apply the initial limit for the default HEX selection, 26 characters.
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
		// Checking key 1 clears the other three, so at most one select box stays on; unchecking
		// leaves none, which Apply rejects with a status message while the WEP rows are visible.
		buttonWEPKey1Select.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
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
		// Same mutual exclusion for key 2 against keys 1, 3 and 4.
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
		// 64 is the largest length the validator accepts, and only for an all-hex key.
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
		// Five characters cover the largest valid port, 65535.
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
		textAP1RadiusSharedKey.addModifyListener(modifyListener);
		// The limit admits 64 characters, one more than the validator accepts for the shared key.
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
		
		// Apply button subclass. Disabling passes through every time; enabling passes only while
		// Refresh is enabled, so Apply cannot come back on while Refresh is off. On a proposal
		// page each actual change of state is also reported to applyButtonSetEnable.
		btnWiFiSend = new Button(compositeWirelessPage, SWT.NONE) {
			
			@Override
			protected void checkSubclass() {
			}
			
			@Override
			public void setEnabled(boolean enabled) {
				if (!enabled || btnWiFiRefresh.getEnabled()) {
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
		fd_btnWiFiSend.right = new FormAttachment(textAP1RadiusSharedKey, 60, SWT.LEFT);
		btnWiFiSend.setLayoutData(fd_btnWiFiSend);
		btnWiFiSend.setText("Apply");
		// Proposal pages hide the three action buttons and attach no handlers; the buttons still
		// exist because validation and ReformingUI refer to them.
		if (isProposal) {
			btnWiFiSend.setVisible(false);
		}else {
			// Apply: checks the WEP key choice and that the device is idle, writes the page into
			// the proposal and, only if the page is still valid, sends the buffered settings to
			// the device and saves the proposal file.
			btnWiFiSend.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if (!isProposal) {
						SNMP_Main.logger.log(Level.INFO,"Click save button in Setting in wirless.");
						// The page's parent is expected to be a CTabFolder inside a
						// CompositeDeviceSettings; the casts here and below rely on that nesting.
						CTabFolder tabfolder = (CTabFolder)getParent();				
						// With WEP rows visible one of the four keys must be chosen; otherwise the
						// status bar shows a message and nothing is sent.
						if (lblAP1WEPKey1Mode.getVisible()) {
							if (!buttonWEPKey1Select.getSelection() && !buttonWEPKey2Select.getSelection() && !buttonWEPKey3Select.getSelection() && !buttonWEPKey4Select.getSelection()) {
								SNMP_Main.supervisor.status_CLable("Please select a WEP key!!", true);
								return;
							}
						}
						CompositeDeviceSettings cDSettings = (CompositeDeviceSettings)getParent().getParent();
						// A copy of the device's BasicClass is used for the busy check; a busy
						// device stops the apply and its MAC appears in the status message.
						BasicClass bc=new BasicClass(cDSettings.snmpSetting.getBasicClass());
						if (!SNMP_Main.supervisor.isIdle(bc)) {
							SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!",bc.mac), true);
							return;
						}
						if (proposalParse!=null) {	
							// updateProposalParser runs getUIValues, which re-validates the
							// preshare key and may disable Apply, so the enabled check below sees
							// the result of that pass.
							updateProposalParser(proposalParse);
							if (btnWiFiSend.getEnabled()) {
								// Sends the parser's buffer through SNMPSetting, passing the tab
								// folder and this button along, then writes the proposal file.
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
			// Save to proposal: makes sure config/ProposalFile exists, asks for a type (0 cancels,
			// 1 saves this page's values, 2 hands the export to SNMPSetting), then asks for a name
			// and writes config/ProposalFile/<name>.proposal.
			btnWiFiExport.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if (!isProposal) {
						SNMP_Main.logger.log(Level.INFO,"Click export button in Setting in wirless.");
						final File file = new File("config/ProposalFile/");
						if(!file.exists()) {
							new File("config/ProposalFile/").mkdirs();
						}
						Shell dialogContainer = new Shell(getShell());
						ProposalTypeSelectDialog pTypeSelectDialog = new ProposalTypeSelectDialog(dialogContainer);
						pTypeSelectDialog.open();
						final int operationType = pTypeSelectDialog.getButtonID();
						if (operationType == 0) {
							return;
						}
						PopupFileNameInputWindow.Popup(getShell(), new PopupFileNameInputListener() {
							public boolean userEnterFileName(String userEnteredFileName,int seriesIndex, boolean isBatch) {
								final File file = new File(String.format("config/ProposalFile/%1$s.proposal",userEnteredFileName));
								// An existing file needs confirmation: Cancel returns false to the
								// popup, OK deletes the old file before the chosen export writes
								// the new one. Both branches then run the same type 1 or type 2
								// export.
								if(file.exists()){
									MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
									messageBox.setText("Warning!");
									messageBox.setMessage("File already exist, do you want to overwrite?");
									int buttonID = messageBox.open();
									if(buttonID == SWT.CANCEL){
										return false;
									}
									file.delete();
									// Type 2 disables the tab folder and this button before
									// handing the export to SNMPSetting; re-enabling them is left
									// to that code.
									if (operationType == 2) {
										CompositeDeviceSettings cDSettings=(CompositeDeviceSettings)getParent().getParent();
										CTabFolder tabfolder = (CTabFolder)getParent();
										tabfolder.setEnabled(false);
										CompositeWirelessSettings.this.btnWiFiExport.setEnabled(false);
										cDSettings.snmpSetting.exportProposalSettings(file.getAbsolutePath(), tabfolder, CompositeWirelessSettings.this.btnWiFiExport);
									}else if (operationType == 1) {
										// Type 1 first merges the page's current edits into the
										// parser, which happens only while Apply is enabled, then
										// writes the parser to the chosen absolute path.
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
			// Refresh: drops the loaded proposal, finds the enclosing device settings and content
			// manager, asks the selected device to refresh its configuration on a background
			// thread and then reloads the device info on the UI thread.
			btnWiFiRefresh.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent senderBttn) {
					if (isProposal) {
						return;
					}					
					clearProposal();
					CompositeDeviceSettings deviceSettings = null;
					Composite comp = getParent();
					// Walk up from the tab folder. The device settings composite is expected
					// first; reaching the content manager without it returns, and finding no
					// content manager ends the loop at the top without a request.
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
							// The loading ring is created here on the UI thread; the worker
							// reaches it only through syncExec.
							final CustomLoadingRing customLoadingRing = new CustomLoadingRing(getShell(), SWT.NONE);
							
					        new Thread(new Runnable() {
					            public void run() {
					            	boolean isClickDone=false;
					            	// Over UDP the request is a single SNMP set to the fixed OID
					            	// shown; otherwise it is a TCP "APMgnt_Set_RefreshConfig"
					            	// request. Either failure is logged with the device MAC and
					            	// shows "fail!" in the status bar.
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
									// On success, clear the proposal again, show the ring and wait
									// 5 seconds before reloading; an interrupted sleep just ends
									// the wait early.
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
									// Runs whether or not the request succeeded: refresh the
									// proposal cache for the device MAC, reload its info into the
									// device settings and stop the ring.
									Display.getDefault().syncExec(new Runnable() {
										public void run() {	
											SNMP_Main.supervisor.refresh_Proposal_Cache(compositeDeviceList.selectBasicClass.mac);
											deviceSettings2.setDeivceInfo(compositeDeviceList.selectBasicClass);
											customLoadingRing.stop();
										}
									});
					            }
					        }, "Refresh").start();
					        // Stop walking once the worker has started.
					        return;
				        }
						comp = comp.getParent();
					}
				}
			});
		}
		
		// A proposal page starts from the WiFi setting list and restacks once, now that every row
		// exists.
		if (isProposal) {
			clearUIWithoutReform(true);
		}
	}

	/**
	 * Collects the visible rows as APSetting entries for the band that isSetCurrent picks: the
	 * band combo, or oldOperationBandIndex during a band or AP switch. A row is added only if
	 * bufferSET has no value for it or holds a different one, and bufferSET then takes the new
	 * value. Failed checks colour fields red and empty the result.
	 */
	@Override
	public ArrayList<APSetting> getUIValues() {
	
		// Any failed check sets this; the list is cleared at the end, while bufferSET keeps what
		// this pass recorded.
		boolean error = false;
		ArrayList<APSetting> wireles_ArrayList = new ArrayList<APSetting>();
	
		// The pattern below repeats for every row: a missing or null bufferSET entry counts as
		// changed. After setUIValue stored "1" for module enable, a checked box gives "1" and
		// nothing is added; unchecking gives "0", which is added and stored.
		if(lblWirelessModule.getVisible()){
			final String value = buttonWirelessModule.getSelection() ? "1" : "0";
			// Band 0 writes the AP1-prefixed setting and any other band the AP2-prefixed one.
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WirelessModuleEnable) && bufferSET.get(APSetting.BasicAP1WirelessModuleEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1WirelessModuleEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WirelessModuleEnable);
						// The list holds the APSetting enum constants themselves, so setValue
						// changes the value carried by that shared constant, which every other
						// holder of the constant sees.
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WirelessModuleEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WirelessModuleEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessModuleEnable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WirelessModuleEnable) && bufferSET.get(APSetting.BasicAP2WirelessModuleEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP2WirelessModuleEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WirelessModuleEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WirelessModuleEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WirelessModuleEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessModuleEnable, value);
				}
			}
		}

		// Operation mode is added whenever its row is visible, changed or not: both branches of
		// each check add it.
		if(lblOperationMode.getVisible()){
			// Sends the mode's getValue, not its ordinal; the title is mapped back through
			// getOperationMode, first item when nothing is selected.
			final String value =APWifi_OperationMode.getOperationMode(comboOperationMode.getItem((comboOperationMode.getSelectionIndex()>=0) ? comboOperationMode.getSelectionIndex() : 0)).getValue()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WirelessOpMode) && bufferSET.get(APSetting.BasicAP1WirelessOpMode) != null){
					wireles_ArrayList.add(APSetting.BasicAP1WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessOpMode, value);
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessOpMode, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WirelessOpMode) && bufferSET.get(APSetting.BasicAP2WirelessOpMode) != null){
					wireles_ArrayList.add(APSetting.BasicAP2WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessOpMode, value);
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessOpMode, value);
				}
			}
		}
		// Lazy mode is sent as "1" or "0" for the band, but only while its label is visible, that
		// is in WDSHybrid with AP 1.
		if(lblAP1LazyMode.getVisible()){
			final String value = buttonAP1LazyMode.getSelection() ? "1" : "0";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1LazyModeEnable) && bufferSET.get(APSetting.BasicAP1LazyModeEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1LazyModeEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1LazyModeEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1LazyModeEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1LazyModeEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1LazyModeEnable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2LazyModeEnable) && bufferSET.get(APSetting.BasicAP2LazyModeEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP2LazyModeEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2LazyModeEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2LazyModeEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2LazyModeEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2LazyModeEnable, value);
				}
			}
		}
		// Green AP's label is not hidden by any listener here, so it is read on every call.
		if(lblAP1GreenAP.getVisible()){
			final String value = buttonAP1GreenAP.getSelection() ? "1" : "0";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1GreenAPEnable) && bufferSET.get(APSetting.BasicAP1GreenAPEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1GreenAPEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1GreenAPEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1GreenAPEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1GreenAPEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1GreenAPEnable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2GreenAPEnable) && bufferSET.get(APSetting.BasicAP2GreenAPEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP2GreenAPEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2GreenAPEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2GreenAPEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2GreenAPEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2GreenAPEnable, value);
				}
			}
		}
	
		// The SSID text is sent as shown; the "#qutation#" replacement done by the field's setText
		// is not reversed here.
		if(lblAP1SSID.getVisible()){
			final String value = textAP1SSID.getText();
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1NetworkIdSsid) && bufferSET.get(APSetting.BasicAP1NetworkIdSsid) != null){
					if(!bufferSET.get(APSetting.BasicAP1NetworkIdSsid).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1NetworkIdSsid);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1NetworkIdSsid, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1NetworkIdSsid);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1NetworkIdSsid, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2NetworkIdSsid) && bufferSET.get(APSetting.BasicAP2NetworkIdSsid) != null){
					if(!bufferSET.get(APSetting.BasicAP2NetworkIdSsid).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2NetworkIdSsid);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2NetworkIdSsid, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2NetworkIdSsid);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2NetworkIdSsid, value);
				}
			}
		}
	
		if(lblDestinationAPMAC.getVisible()){
			String value = textDestinationAPMAC.getText();
			 // An empty destination MAC is sent as "00", which setUIValue shows as an empty field.
			 if(value.length()==0){
				 value = "00";
			 }
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1DestinationAPMAC) && bufferSET.get(APSetting.BasicAP1DestinationAPMAC) != null){
					if(!bufferSET.get(APSetting.BasicAP1DestinationAPMAC).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1DestinationAPMAC, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1DestinationAPMAC, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2DestinationAPMAC) && bufferSET.get(APSetting.BasicAP2DestinationAPMAC) != null){
					if(!bufferSET.get(APSetting.BasicAP2DestinationAPMAC).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2DestinationAPMAC, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2DestinationAPMAC, value);
				}
			}
		}
		if(lblDestinationAPMAC2.getVisible()){
			String value = textDestinationAPMAC2.getText();
			 if(value.length()==0){
				 value = "00";
			 }
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1DestinationAPMAC2) && bufferSET.get(APSetting.BasicAP1DestinationAPMAC2) != null){
					if(!bufferSET.get(APSetting.BasicAP1DestinationAPMAC2).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1DestinationAPMAC2, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1DestinationAPMAC2, value);
				}
				// MAC2 also sends its Enable flag for the same band, "1" when checked.
				value = buttonDestinationAPMAC2.getSelection() ? "1" : "0";
				if(bufferSET.containsKey(APSetting.BasicAP1DestinationAPMAC2Enable) && bufferSET.get(APSetting.BasicAP1DestinationAPMAC2Enable) != null){
					if(!bufferSET.get(APSetting.BasicAP1DestinationAPMAC2Enable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC2Enable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1DestinationAPMAC2Enable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC2Enable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1DestinationAPMAC2Enable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2DestinationAPMAC2) && bufferSET.get(APSetting.BasicAP2DestinationAPMAC2) != null){
					if(!bufferSET.get(APSetting.BasicAP2DestinationAPMAC2).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2DestinationAPMAC2, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2DestinationAPMAC2, value);
				}
				value = buttonDestinationAPMAC2.getSelection() ? "1" : "0";
				if(bufferSET.containsKey(APSetting.BasicAP2DestinationAPMAC2Enable) && bufferSET.get(APSetting.BasicAP2DestinationAPMAC2Enable) != null){
					if(!bufferSET.get(APSetting.BasicAP2DestinationAPMAC2Enable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC2Enable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2DestinationAPMAC2Enable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC2Enable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2DestinationAPMAC2Enable, value);
				}
			}
		}
	
		if(lblAP1Broadcast.getVisible()){
			// Inverted: a checked broadcast box sends "0" and an unchecked one "1".
			final String value = buttonAP1Broadcast.getSelection() ? "0" : "1";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1SsidBroadcast) && bufferSET.get(APSetting.BasicAP1SsidBroadcast) != null){
					if(!bufferSET.get(APSetting.BasicAP1SsidBroadcast).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1SsidBroadcast);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1SsidBroadcast, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1SsidBroadcast);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1SsidBroadcast, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2SsidBroadcast) && bufferSET.get(APSetting.BasicAP2SsidBroadcast) != null){
					if(!bufferSET.get(APSetting.BasicAP2SsidBroadcast).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2SsidBroadcast);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2SsidBroadcast, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2SsidBroadcast);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2SsidBroadcast, value);
				}
			}
		}
	
		if(lblAP1VLANID.getVisible()){
			final String value = buttonAP1VLANID.getSelection() ? "1" : "0";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1VLANIDEnable) && bufferSET.get(APSetting.BasicAP1VLANIDEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1VLANIDEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1VLANIDEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1VLANIDEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1VLANIDEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1VLANIDEnable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2VLANIDEnable) && bufferSET.get(APSetting.BasicAP2VLANIDEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP2VLANIDEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2VLANIDEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2VLANIDEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2VLANIDEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2VLANIDEnable, value);
				}
			}
	
			// The VLAN value is sent only while Enable is checked and is not validated again here;
			// the modify listener's red colour and Apply cover it.
			if(buttonAP1VLANID.getSelection()){
				final String value2 = textAP1VLANID.getText();
				if(Band==0){
					if(bufferSET.containsKey(APSetting.BasicAP1VLANIDValue) && bufferSET.get(APSetting.BasicAP1VLANIDValue) != null){
						if(!bufferSET.get(APSetting.BasicAP1VLANIDValue).equals(value2)){
							wireles_ArrayList.add(APSetting.BasicAP1VLANIDValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP1VLANIDValue, value2);
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1VLANIDValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1VLANIDValue, value2);
					}
				}else{
					if(bufferSET.containsKey(APSetting.BasicAP2VLANIDValue) && bufferSET.get(APSetting.BasicAP2VLANIDValue) != null){
						if(!bufferSET.get(APSetting.BasicAP2VLANIDValue).equals(value2)){
							wireles_ArrayList.add(APSetting.BasicAP2VLANIDValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP2VLANIDValue, value2);
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2VLANIDValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2VLANIDValue, value2);
					}
				}
			}
		}
	
		if(lblAP1MaxSupportedStations.getVisible()){
			final String value = buttonAP1MaxSupportedStations.getSelection() ? "1" : "0";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1MaxStationEnable) && bufferSET.get(APSetting.BasicAP1MaxStationEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1MaxStationEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1MaxStationEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1MaxStationEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1MaxStationEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1MaxStationEnable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2MaxStationEnable) && bufferSET.get(APSetting.BasicAP2MaxStationEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP2MaxStationEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2MaxStationEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2MaxStationEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2MaxStationEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2MaxStationEnable, value);
				}
			}
	
			// Same rule for the station count: sent only while its Enable box is checked.
			if(buttonAP1MaxSupportedStations.getSelection()){
				final String value2 = textAP1MaxSupportedStations.getText();
				if(Band==0){
					if(bufferSET.containsKey(APSetting.BasicAP1MaxStationValue) && bufferSET.get(APSetting.BasicAP1MaxStationValue) != null){
						if(!bufferSET.get(APSetting.BasicAP1MaxStationValue).equals(value2)){
							wireles_ArrayList.add(APSetting.BasicAP1MaxStationValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP1MaxStationValue, value2);
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1MaxStationValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1MaxStationValue, value2);
					}
				}else{
					if(bufferSET.containsKey(APSetting.BasicAP2MaxStationValue) && bufferSET.get(APSetting.BasicAP2MaxStationValue) != null){
						if(!bufferSET.get(APSetting.BasicAP2MaxStationValue).equals(value2)){
							wireles_ArrayList.add(APSetting.BasicAP2MaxStationValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP2MaxStationValue, value2);
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2MaxStationValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2MaxStationValue, value2);
					}
				}
			}
		}
	
		if(lblWlanPartition.getVisible()){
			final String value = buttonWlanPartition.getSelection() ? "1" : "0";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WlanPartition) && bufferSET.get(APSetting.BasicAP1WlanPartition) != null){
					if(!bufferSET.get(APSetting.BasicAP1WlanPartition).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WlanPartition);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WlanPartition, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WlanPartition);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WlanPartition, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WlanPartition) && bufferSET.get(APSetting.BasicAP2WlanPartition) != null){
					if(!bufferSET.get(APSetting.BasicAP2WlanPartition).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WlanPartition);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WlanPartition, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WlanPartition);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WlanPartition, value);
				}
			}
		}
	
		if(lblAP1Channel.getVisible()){
			// With nothing selected the first channel is chosen, and that selection stays on the
			// combo afterwards.
			if(comboAP1Channel.getSelectionIndex()<0)
				comboAP1Channel.select(0);
			final String ch = comboAP1Channel.getItem(comboAP1Channel.getSelectionIndex());
			
			
			// Sends the ordinal of the APWifi_Channel whose title matches the selected item.
			final String value = APWifi_Channel.getAPWifi_Channel(ch).ordinal()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1Channel) && bufferSET.get(APSetting.BasicAP1Channel) != null){
					if(!bufferSET.get(APSetting.BasicAP1Channel).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1Channel);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1Channel, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1Channel);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1Channel, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2Channel) && bufferSET.get(APSetting.BasicAP2Channel) != null){
					if(!bufferSET.get(APSetting.BasicAP2Channel).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2Channel);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2Channel, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2Channel);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2Channel, value);
				}
			}
		}
	
		// One wireless-mode choice yields three settings for the band: the mode's getValue, the
		// basic rate from getRate and the fixed TX mode from getFixedTxMode, each compared with
		// bufferSET on its own.
		if(lblWirelessMode.getVisible()){
			final String WirelessMode = comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex());
			
			String value = APWifi_Mode.getAPWifi_Mode(WirelessMode).getValue()+"";
			
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WirelessMode) && bufferSET.get(APSetting.BasicAP1WirelessMode) != null){
					if(!bufferSET.get(APSetting.BasicAP1WirelessMode).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WirelessMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WirelessMode, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WirelessMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessMode, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WirelessMode) && bufferSET.get(APSetting.BasicAP2WirelessMode) != null){
					if(!bufferSET.get(APSetting.BasicAP2WirelessMode).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WirelessMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WirelessMode, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WirelessMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessMode, value);
				}
			}
	
			value = APWifi_Mode.getRate(APWifi_Mode.getAPWifi_Mode(WirelessMode));
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1BasicRate) && bufferSET.get(APSetting.BasicAP1BasicRate) != null){
					if(!bufferSET.get(APSetting.BasicAP1BasicRate).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1BasicRate);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1BasicRate, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1BasicRate);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1BasicRate, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2BasicRate) && bufferSET.get(APSetting.BasicAP2BasicRate) != null){
					if(!bufferSET.get(APSetting.BasicAP2BasicRate).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2BasicRate);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2BasicRate, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2BasicRate);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2BasicRate, value);
				}
			}
	
			value = APWifi_Mode.getFixedTxMode(APWifi_Mode.getAPWifi_Mode(WirelessMode));
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1FixedTxMode) && bufferSET.get(APSetting.BasicAP1FixedTxMode) != null){
					if(!bufferSET.get(APSetting.BasicAP1FixedTxMode).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1FixedTxMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1FixedTxMode, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1FixedTxMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1FixedTxMode, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2FixedTxMode) && bufferSET.get(APSetting.BasicAP2FixedTxMode) != null){
					if(!bufferSET.get(APSetting.BasicAP2FixedTxMode).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2FixedTxMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2FixedTxMode, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2FixedTxMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2FixedTxMode, value);
				}
			}
	
		}
	
		if(lblAP1Bandwidth.getVisible()){
			// Bandwidth yields two settings: getValue for the band's bandwidth and getValue2 for
			// its BSS coexistence entry, BW_Bsscoexistence_24 or _50; setUIValue combines the two
			// back into one selection.
			final APWifi_Bandwidth bandwidth = APWifi_Bandwidth.values()[comboAP1Bandwidth.getSelectionIndex()];
			final String value =bandwidth.getValue()+"";
			final String value2 =bandwidth.getValue2()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1BandWidth) && bufferSET.get(APSetting.BasicAP1BandWidth) != null){
					if(!bufferSET.get(APSetting.BasicAP1BandWidth).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1BandWidth);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1BandWidth, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1BandWidth);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1BandWidth, value);
				}

				if(bufferSET.containsKey(APSetting.BW_Bsscoexistence_24) && bufferSET.get(APSetting.BW_Bsscoexistence_24) != null){
					if(!bufferSET.get(APSetting.BW_Bsscoexistence_24).equals(value2)){
						wireles_ArrayList.add(APSetting.BW_Bsscoexistence_24);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BW_Bsscoexistence_24, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BW_Bsscoexistence_24);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BW_Bsscoexistence_24, value2);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2BandWidth) && bufferSET.get(APSetting.BasicAP2BandWidth) != null){
					if(!bufferSET.get(APSetting.BasicAP2BandWidth).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2BandWidth);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2BandWidth, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2BandWidth);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2BandWidth, value);
				}

				if(bufferSET.containsKey(APSetting.BW_Bsscoexistence_50) && bufferSET.get(APSetting.BW_Bsscoexistence_50) != null){
					if(!bufferSET.get(APSetting.BW_Bsscoexistence_50).equals(value2)){
						wireles_ArrayList.add(APSetting.BW_Bsscoexistence_50);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BW_Bsscoexistence_50, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BW_Bsscoexistence_50);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BW_Bsscoexistence_50, value2);
				}
			}
		}
	
		if(lblAP1Authentication.getVisible()){
			// Sends getValue of the authentication constant whose title is selected.
			final String Auth = comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex());
			final String value = APWifi_Authentication.getAPWifi_Authentication(Auth).getValue()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1Authentication) && bufferSET.get(APSetting.BasicAP1Authentication) != null){
					if(!bufferSET.get(APSetting.BasicAP1Authentication).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1Authentication);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1Authentication, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1Authentication);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1Authentication, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2Authentication) && bufferSET.get(APSetting.BasicAP2Authentication) != null){
					if(!bufferSET.get(APSetting.BasicAP2Authentication).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2Authentication);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2Authentication, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2Authentication);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2Authentication, value);
				}
			}
		}
	
		// The 802.1X flag is sent only while its label is visible, that is with Open
		// authentication in APOnly or WDSHybrid.
		if(lbl8021X.getVisible()){
			final String value = button8021X.getSelection() ? "1" : "0";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1IEEE8021X) && bufferSET.get(APSetting.BasicAP1IEEE8021X) != null){
					if(!bufferSET.get(APSetting.BasicAP1IEEE8021X).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1IEEE8021X);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1IEEE8021X, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1IEEE8021X);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1IEEE8021X, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2IEEE8021X) && bufferSET.get(APSetting.BasicAP2IEEE8021X) != null){
					if(!bufferSET.get(APSetting.BasicAP2IEEE8021X).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2IEEE8021X);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2IEEE8021X, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2IEEE8021X);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2IEEE8021X, value);
				}
			}
		}
		
		if(lblAP1Encryption.getVisible()){
			final String Encr = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>=0) ? comboAP1Encryption.getSelectionIndex() : 0);
			// Encryption sends the constant's ordinal, first item when nothing is selected.
			final String value = APWifi_Encryption.getAPWifi_Encryption(Encr).ordinal()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1Encryption) && bufferSET.get(APSetting.BasicAP1Encryption) != null){
					if(!bufferSET.get(APSetting.BasicAP1Encryption).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1Encryption);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1Encryption, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1Encryption);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1Encryption, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2Encryption) && bufferSET.get(APSetting.BasicAP2Encryption) != null){
					if(!bufferSET.get(APSetting.BasicAP2Encryption).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2Encryption);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2Encryption, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2Encryption);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2Encryption, value);
				}
			}	
		}
	
		if(lblAP1WEPKey1Mode.getVisible()){
			// The key type is the combo index itself, since values()[i].ordinal() equals i, so "0"
			// means HEX and "1" ASCII.
			final String value =  APWifi_Encryption_Webkey.values()[comboAP1WEPKey1Mode.getSelectionIndex()].ordinal()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey1Type) && bufferSET.get(APSetting.BasicAP1WepKey1Type) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey1Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey1Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey1Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey1Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey1Type, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey1Type) && bufferSET.get(APSetting.BasicAP2WepKey1Type) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey1Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey1Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey1Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey1Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey1Type, value);
				}
			}
			
			final String value2 = textAP1WEPKey1.getText();
			// Key 1 is checked again with the modify listener's rules, colouring the field and
			// setting error; the key is still recorded in the list and bufferSET below.
			if(value.equals("0")){
				if((value2.length() != 10 && value2.length() != 26) || !isHEX(value2)){
					error = true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}else{
				if(value2.length() != 5 && value2.length() != 13){
					error = true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}
			
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey1) && bufferSET.get(APSetting.BasicAP1WepKey1) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey1).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey1, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey1, value2);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey1) && bufferSET.get(APSetting.BasicAP2WepKey1) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey1).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey1, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey1, value2);
				}
			}
			
			if(Band==0){
				// The key index is sent only from the key whose select box is checked; with none
				// checked no index entry is produced.
				if(buttonWEPKey1Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex) && bufferSET.get(APSetting.BasicAP1WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("1")){
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "1");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "1");
					}
				}
			}else{
				if(buttonWEPKey1Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex) && bufferSET.get(APSetting.BasicAP2WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("1")){
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "1");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "1");
					}
				}
			}
		}
	
		// Key 2 follows the same type, check, value and index steps as key 1, with index value
		// "2".
		if(lblAP1WEPKey2Mode.getVisible()){
			final String value =  APWifi_Encryption_Webkey.values()[comboAP1WEPKey2Mode.getSelectionIndex()].ordinal()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey2Type) && bufferSET.get(APSetting.BasicAP1WepKey2Type) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey2Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey2Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey2Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey2Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey2Type, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey2Type) && bufferSET.get(APSetting.BasicAP2WepKey2Type) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey2Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey2Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey2Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey2Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey2Type, value);
				}
			}
			
			final String value2 = textAP1WEPKey2.getText();
			if(value.equals("0")){
				if((value2.length() != 10 && value2.length() != 26) || !isHEX(value2)){
					error = true;
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}else{
				if(value2.length() != 5 && value2.length() != 13){
					error = true;
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey2) && bufferSET.get(APSetting.BasicAP1WepKey2) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey2).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey2, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey2, value2);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey2) && bufferSET.get(APSetting.BasicAP2WepKey2) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey2).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey2, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey2, value2);
				}
			}
			
			if(Band==0){
				if(buttonWEPKey2Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex) && bufferSET.get(APSetting.BasicAP1WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("2")){
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "2");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "2");
					}
				}
			}else{
				if(buttonWEPKey2Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex) && bufferSET.get(APSetting.BasicAP2WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("2")){
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "2");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "2");
					}
				}
			}
		}
	
		// Key 3 follows the same steps, with index value "3".
		if(lblAP1WEPKey3Mode.getVisible()){
			final String value =  APWifi_Encryption_Webkey.values()[comboAP1WEPKey3Mode.getSelectionIndex()].ordinal()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey3Type) && bufferSET.get(APSetting.BasicAP1WepKey3Type) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey3Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey3Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey3Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey3Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey3Type, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey3Type) && bufferSET.get(APSetting.BasicAP2WepKey3Type) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey3Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey3Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey3Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey3Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey3Type, value);
				}
			}
			
			
			final String value2 = textAP1WEPKey3.getText();
			if(value.equals("0")){
				if((value2.length() != 10 && value2.length() != 26) || !isHEX(value2)){
					error = true;
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}else{
				if(value2.length() != 5 && value2.length() != 13){
					error = true;
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey3) && bufferSET.get(APSetting.BasicAP1WepKey3) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey3).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey3, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey3, value2);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey3) && bufferSET.get(APSetting.BasicAP2WepKey3) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey3).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey3, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey3, value2);
				}
			}
			if(Band==0){
				if(buttonWEPKey3Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex) && bufferSET.get(APSetting.BasicAP1WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("3")){
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "3");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "3");
					}
				}
			}else{
				if(buttonWEPKey3Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex) && bufferSET.get(APSetting.BasicAP2WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("3")){
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "3");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "3");
					}
				}
			}
			
		}
	
		// Key 4 follows the same steps, with index value "4".
		if(lblAP1WEPKey4Mode.getVisible()){
			
			final String value =  APWifi_Encryption_Webkey.values()[comboAP1WEPKey4Mode.getSelectionIndex()].ordinal()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey4Type) && bufferSET.get(APSetting.BasicAP1WepKey4Type) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey4Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey4Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey4Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey4Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey4Type, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey4Type) && bufferSET.get(APSetting.BasicAP2WepKey4Type) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey4Type).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey4Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey4Type, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey4Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey4Type, value);
				}
			}
			
			final String value2 = textAP1WEPKey4.getText();
			if(value.equals("0")){
				if((value2.length() != 10 && value2.length() != 26) || !isHEX(value2)){
					error = true;
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}else{
				if(value2.length() != 5 && value2.length() != 13){
					error = true;
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}
			
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1WepKey4) && bufferSET.get(APSetting.BasicAP1WepKey4) != null){
					if(!bufferSET.get(APSetting.BasicAP1WepKey4).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP1WepKey4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey4, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1WepKey4);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey4, value2);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2WepKey4) && bufferSET.get(APSetting.BasicAP2WepKey4) != null){
					if(!bufferSET.get(APSetting.BasicAP2WepKey4).equals(value2)){
						wireles_ArrayList.add(APSetting.BasicAP2WepKey4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey4, value2);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2WepKey4);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey4, value2);
				}
			}
			
			if(Band==0){
				if(buttonWEPKey4Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex) && bufferSET.get(APSetting.BasicAP1WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("4")){
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "4");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "4");
					}
				}
			}else{
				if(buttonWEPKey4Select.getSelection()){
					if(bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex) && bufferSET.get(APSetting.BasicAP2WepKeyIndex) != null){
						if(!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("4")){
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "4");
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "4");
					}
				}
			}
		
		}

		if(lblAP1PreshareKey.getVisible()){
			// run the key validation of the modify listener; it enables the send button only for a valid key
			Event e = new Event();
			e.widget = textAP1PreshareKey;
			ModifyEvent arg0 = new ModifyEvent(e);
			modifyListener.modifyText(arg0);

			// error takes the Apply state after the preshare check, replacing the value earlier
			// rows set.
			error = !btnWiFiSend.getEnabled();

		
			final String value = textAP1PreshareKey.getText();
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1PreshareKey) && bufferSET.get(APSetting.BasicAP1PreshareKey) != null){
					if(!bufferSET.get(APSetting.BasicAP1PreshareKey).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1PreshareKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1PreshareKey, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1PreshareKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1PreshareKey, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2PreshareKey) && bufferSET.get(APSetting.BasicAP2PreshareKey) != null){
					if(!bufferSET.get(APSetting.BasicAP2PreshareKey).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2PreshareKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2PreshareKey, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2PreshareKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2PreshareKey, value);
				}
			}
		}
		
		if(lblAP1RadiusServerIP.getVisible()){
			final String value = textAP1RadiusServerIP.getText();
			// The RADIUS address is checked again here; the port and shared key below are sent
			// without a new check.
			if(isAddress(textAP1RadiusServerIP.getText())){
				textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}else{
				error = true;
				textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}
			
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1RadiusServerIP) && bufferSET.get(APSetting.BasicAP1RadiusServerIP) != null){
					if(!bufferSET.get(APSetting.BasicAP1RadiusServerIP).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1RadiusServerIP);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RadiusServerIP, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1RadiusServerIP);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RadiusServerIP, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2RadiusServerIP) && bufferSET.get(APSetting.BasicAP2RadiusServerIP) != null){
					if(!bufferSET.get(APSetting.BasicAP2RadiusServerIP).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2RadiusServerIP);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RadiusServerIP, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2RadiusServerIP);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RadiusServerIP, value);
				}
			}
		
		}
	
		// The port text is sent as typed; its range check lives in the modify listener.
		if(lblAP1RadiusPort.getVisible()){
			final String value = textAP1RadiusPort.getText();
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1RadiusPort) && bufferSET.get(APSetting.BasicAP1RadiusPort) != null){
					if(!bufferSET.get(APSetting.BasicAP1RadiusPort).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1RadiusPort);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RadiusPort, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1RadiusPort);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RadiusPort, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2RadiusPort) && bufferSET.get(APSetting.BasicAP2RadiusPort) != null){
					if(!bufferSET.get(APSetting.BasicAP2RadiusPort).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2RadiusPort);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RadiusPort, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2RadiusPort);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RadiusPort, value);
				}
			}
		}
	
		if(lblAP1RadiusSharedKey.getVisible()){
			final String value = textAP1RadiusSharedKey.getText();
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1RadiusSharedKey) && bufferSET.get(APSetting.BasicAP1RadiusSharedKey) != null){
					if(!bufferSET.get(APSetting.BasicAP1RadiusSharedKey).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1RadiusSharedKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RadiusSharedKey, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1RadiusSharedKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RadiusSharedKey, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2RadiusSharedKey) && bufferSET.get(APSetting.BasicAP2RadiusSharedKey) != null){
					if(!bufferSET.get(APSetting.BasicAP2RadiusSharedKey).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2RadiusSharedKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RadiusSharedKey, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2RadiusSharedKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RadiusSharedKey, value);
				}
			}
		}

		// The AP-number enable flag is sent only while the AP selector's label is visible, which
		// WDSOnly and UniversalRepeater hide.
		if(lblAPNumber.getVisible()){
			String value = buttonAPNumber.getSelection()?"1":"0";

			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1NmuberEnable) && bufferSET.get(APSetting.BasicAP1NmuberEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1NmuberEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1NmuberEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1NmuberEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1NmuberEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1NmuberEnable, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2NmuberEnable) && bufferSET.get(APSetting.BasicAP2NmuberEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP2NmuberEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2NmuberEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2NmuberEnable, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2NmuberEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2NmuberEnable, value);
				}
			}
		}

		if(lblRemoteAPMAC1.getVisible()){
			String value = textRemoteAPMAC1.getText();
			// Colons become dashes before the check and the send: "00:1a:2b:3c:4d:5e" is sent as
			// "00-1a-2b-3c-4d-5e", while empty text or "00-00-00-00-00-00" is sent as "00".
			value = value.replaceAll(":", "-");
			if(value.length() > 0 && !isMAC(value.split("-"))){
				error = true;
				textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				if(value.length() == 0 || value.equals("00-00-00-00-00-00"))
					value = "00";
				textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1RAMMAC_1) && bufferSET.get(APSetting.BasicAP1RAMMAC_1) != null){
					if(!bufferSET.get(APSetting.BasicAP1RAMMAC_1).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_1, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_1, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2RAMMAC_1) && bufferSET.get(APSetting.BasicAP2RAMMAC_1) != null){
					if(!bufferSET.get(APSetting.BasicAP2RAMMAC_1).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_1, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_1, value);
				}
			}
				
		}

		// Remote MACs 2 to 4 repeat the first one's conversion, check and "00" rule.
		if(lblRemoteAPMAC2.getVisible()){
			String value = textRemoteAPMAC2.getText();
			value = value.replaceAll(":", "-");
			if(value.length() > 0 && !isMAC(value.split("-"))){
				error = true;
				textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				if(value.length() == 0 || value.equals("00-00-00-00-00-00"))
					value = "00";
				textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1RAMMAC_2) && bufferSET.get(APSetting.BasicAP1RAMMAC_2) != null){
					if(!bufferSET.get(APSetting.BasicAP1RAMMAC_2).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_2, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_2, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2RAMMAC_2) && bufferSET.get(APSetting.BasicAP2RAMMAC_2) != null){
					if(!bufferSET.get(APSetting.BasicAP2RAMMAC_2).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_2, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_2, value);
				}
			}

		}

		if(lblRemoteAPMAC3.getVisible()){
			String value = textRemoteAPMAC3.getText();
			value = value.replaceAll(":", "-");
			if(value.length() > 0 && !isMAC(value.split("-"))){
				error = true;
				textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				if(value.length() == 0 || value.equals("00-00-00-00-00-00"))
					value = "00";
				textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				if(bufferSET.containsKey(APSetting.BasicAP1RAMMAC_3) && bufferSET.get(APSetting.BasicAP1RAMMAC_3) != null){
					if(!bufferSET.get(APSetting.BasicAP1RAMMAC_3).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_3, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_3, value);
				}
			}else{
				if(bufferSET.containsKey(APSetting.BasicAP2RAMMAC_3) && bufferSET.get(APSetting.BasicAP2RAMMAC_3) != null){
					if(!bufferSET.get(APSetting.BasicAP2RAMMAC_3).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_3, value);
					}
				}else{
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_3, value);
				}
			}
		}

		if(lblRemoteAPMAC4.getVisible()){
				String value = textRemoteAPMAC4.getText();
				value = value.replaceAll(":", "-");
				if(value.length() > 0 && !isMAC(value.split("-"))){
					error = true;
					textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					if(value.length() == 0 || value.equals("00-00-00-00-00-00"))
						value = "00";
					textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
				int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
				if(Band==0){
					if(bufferSET.containsKey(APSetting.BasicAP1RAMMAC_4) && bufferSET.get(APSetting.BasicAP1RAMMAC_4) != null){
						if(!bufferSET.get(APSetting.BasicAP1RAMMAC_4).equals(value)){
							wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_4);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
							bufferSET.put(APSetting.BasicAP1RAMMAC_4, value);
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_4, value);
					}
				}else{
					if(bufferSET.containsKey(APSetting.BasicAP2RAMMAC_4) && bufferSET.get(APSetting.BasicAP2RAMMAC_4) != null){
						if(!bufferSET.get(APSetting.BasicAP2RAMMAC_4).equals(value)){
							wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_4);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
							bufferSET.put(APSetting.BasicAP2RAMMAC_4, value);
						}
					}else{
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_4, value);
					}
				}
		}

		// On any error the caller gets an empty list, so nothing partial is exported or sent.
		if(error){
			wireles_ArrayList.clear();
		}
		
		return wireles_ArrayList;
	}



	/**
	 * true only when every checked character is a digit or upper-case A to F; lower-case letters
	 * count as not hex. Empty input gives false
	 */
	private boolean isHEX(String pwd){
		// split("") yields one string per character; an empty input yields a single empty string,
		// which fails the test.
		String[] pwdsplit = pwd.split("");
		boolean checkHex = false;

		for (int i = 0; i < pwdsplit.length; i++) {
			if(pwdsplit[i].equals("0")||pwdsplit[i].equals("1")||
					pwdsplit[i].equals("2")||pwdsplit[i].equals("3")||
					pwdsplit[i].equals("4")||pwdsplit[i].equals("5")||
					pwdsplit[i].equals("6")||pwdsplit[i].equals("7")||
					pwdsplit[i].equals("8")||pwdsplit[i].equals("9")||
					pwdsplit[i].equals("A")||pwdsplit[i].equals("B")||
					pwdsplit[i].equals("C")||pwdsplit[i].equals("D")||
					pwdsplit[i].equals("E")||pwdsplit[i].equals("F")){
				checkHex = true;
			}else{
				checkHex = false;
				break;
			}
		}
		return checkHex;
	}


	/**
	 * An all-zero MAC, in either separator style or as "00"; the remote AP fields show it blank.
	 */
	private static boolean isZeroMAC(String mac){
		return mac.equals("00:00:00:00:00:00") || mac.equals("00-00-00-00-00-00") || mac.equals("00");
	}

	/**
	 * Takes a MAC already split by the caller: exactly six parts, each two characters that parse
	 * in base 16, upper or lower case. "00:1A:2b:3C:4D:5E" split on ':' passes; "0:1A:2B:3C:4D:5E"
	 * fails on its one-character part.
	 */
	public static boolean isMAC(String[] Mac){
		if(Mac == null || Mac.length != 6)
			return false;
		for(String mac : Mac){
			if(mac.length() != 2){
				return false;
			}
			try {
				Integer.valueOf(mac,16).toString();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}



	public static boolean isAddress(String address){
		String[] addressSplit = address.split("\\.");
		if(addressSplit.length == 4){
			for (String ip : addressSplit) {
				try {
					int a = Integer.parseInt(ip);
					if(a < 0 || a > 255)
						return false;
				} catch (NumberFormatException e) {
					return false;
				}
			}
			return true;
		}
		return false;
	}



	/**
	 * Replaces the channel items on the UI thread through asyncExec, so it may be called from
	 * another thread and returns before the change is made; setItems leaves the combo with no
	 * selection.
	 */
	public void setCountry(String[] channel_List) {

		final String[] channel_List2 = channel_List;
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				comboAP1Channel.setItems(channel_List2);
			
			}
		});
	}

	/**
	 * Applies each setting in WiFis to the matching widget, AP1- and AP2-prefixed settings alike,
	 * and records its value in bufferSET so later getUIValues calls send only changes. Selects
	 * inside it run the dependent listeners with null events, which do not restack; willReform
	 * restacks once at the end.
	 */
	public void setUIValue(ArrayList<APSetting> WiFis, boolean willReform) {
		int OpMode = 0;
		int Ch = 0;
		APWifi_Bandwidth bandwidth = APWifi_Bandwidth.Auto;
		APWifi_Encryption Enc;
		APWifi_Authentication Auth;

		// apply the channels last, after the channel lists have been filled
		WiFis.remove(APSetting.BasicAP1Channel);
		WiFis.add(APSetting.BasicAP1Channel);
		WiFis.remove(APSetting.BasicAP2Channel);
		WiFis.add(APSetting.BasicAP2Channel);

		for (APSetting setting : WiFis) {
			// AP1 operation mode is recorded only when bufferSET has no entry for it yet; every
			// other setting overwrites its entry.
			if (setting == APSetting.BasicAP1WirelessOpMode) {
				if (!bufferSET.containsKey(setting))
					bufferSET.put(setting, setting.getValue());
			} else
				bufferSET.put(setting, setting.getValue());

			switch (setting) {
				// Module on enables the rows only as far as the band combo is enabled, so a
				// disabled page stays disabled; "0" or null disables them.
				case BasicAP1WirelessModuleEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonWirelessModule.setSelection(false);
							setUIEnabled(false);
						} else {
							buttonWirelessModule.setSelection(true);
							setUIEnabled(comboOperationBand.getEnabled());
						}
					} else {
						buttonWirelessModule.setSelection(false);
						setUIEnabled(false);
					}
					break;
				case BasicAP1NetworkIdSsid:
					if (setting.getValue() != null)
						textAP1SSID.setText(setting.getValue());
					else
						textAP1SSID.setText("");
					break;
				case BasicAP1WirelessOpMode:
					if (setting.getValue() != null)
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					comboOperationMode.select(OpMode);
					// run the selection listeners so that dependent widgets follow the new value
					{
						// Running the mode listener with null sets row visibility and, with a
						// proposal loaded, reloads the band's row for the current AP through a
						// nested setUIValue without the mode entries.
						Listener[] listeners = comboOperationMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP1Channel:
					if (setting.getValue() != null)
						Ch = APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).ordinal();
					comboAP1Channel.select(Ch);
					break;
				case BasicAP1WirelessMode:
					boolean ordo = false;
					// With no operation mode selected the first is chosen, so getItem gets a valid
					// index.
					if (comboOperationMode.getSelectionIndex() < 0)
						comboOperationMode.select(0);
					APWifi_OperationMode operationMode =
						APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex()));

					switch (operationMode) {
						case APOnly:
							// A wireless mode is applied only for the operation modes APOnly and
							// WDSHybrid, and only when comboAPNumber is at its first item.
							// For all other modes the wireless mode combo is left as it is.
							ordo = (comboAPNumber.getSelectionIndex() == 0);
							break;
						case WDSHybrid:
							ordo = (comboAPNumber.getSelectionIndex() == 0);
							break;
						default:
							break;
					}

					// Only then are the items reset to getTitleList(false) and the stored mode's
					// title selected, first item if not found, followed by the wireless-mode
					// listener to rebuild authentication.
					if (ordo && setting.getValue() != null) {
						comboWirelessMode.setItems(APWifi_Mode.getTitleList(false));
						comboWirelessMode.select(0);
						if (setting.getValue() != null) {
							String wifi_Mode = APWifi_Mode.getMode(Integer.parseInt(setting.getValue())).getTitle();
							for (int k = 0; k < comboWirelessMode.getItems().length; k++) {
								if (comboWirelessMode.getItems()[k].equals(wifi_Mode.toString()))
									comboWirelessMode.select(k);
							}
						}
						Listener[] listeners = comboWirelessMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP1Authentication: {
					if (setting.getValue() != null)
						Auth = APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()));
					else
						Auth = APWifi_Authentication.Open;
					// Finds the title's index; if it is absent, i equals the item count and SWT
					// ignores the out-of-range select, leaving the previous selection in place.
					int i = 0;
					for (String item : comboAP1Authentication.getItems()) {
						if (Auth.getTitle().equals(item))
							break;
						i++;
					}
					comboAP1Authentication.select(i);
					{
						Listener[] listeners = comboAP1Authentication.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				}
				case BasicAP1Encryption: {
					// A null value falls back to TKIP; the title is then looked up like
					// authentication, and the listener shows the matching key rows.
					Enc = APWifi_Encryption.TKIP;
					if (setting.getValue() != null)
						Enc = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					int k = 0;
					for (String item : comboAP1Encryption.getItems()) {
						if (Enc.getTitle().equals(item))
							break;
						k++;
					}

					comboAP1Encryption.select(k);
					{
						Listener[] listeners = comboAP1Encryption.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				}
				// All four select boxes are cleared and one is set: "1" to "4" pick that key, null
				// picks key 1, and any other number leaves none checked.
				case BasicAP1WepKeyIndex:
					buttonWEPKey1Select.setSelection(false);
					buttonWEPKey2Select.setSelection(false);
					buttonWEPKey3Select.setSelection(false);
					buttonWEPKey4Select.setSelection(false);
					if (setting.getValue() != null) {
						switch (Integer.parseInt(setting.getValue())) {
							case 1:
								buttonWEPKey1Select.setSelection(true);
								break;
							case 2:
								buttonWEPKey2Select.setSelection(true);
								break;
							case 3:
								buttonWEPKey3Select.setSelection(true);
								break;
							case 4:
								buttonWEPKey4Select.setSelection(true);
								break;
						}
					} else
						buttonWEPKey1Select.setSelection(true);
					break;
				case BasicAP1WepKey1Type:
					// The value is used directly as the combo index, 0 HEX and 1 ASCII; select
					// does not notify the combo's listener, so the key's text limit is not updated
					// here.
					if (setting.getValue() != null)
						comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey1Mode.select(0);
					break;
				case BasicAP1WepKey1:
					// Text.setText fires the modify listener, so the key is validated against its
					// type combo as it stands at this point in the list.
					if (setting.getValue() != null)
						textAP1WEPKey1.setText(setting.getValue());
					else
						textAP1WEPKey1.setText("");
					break;
				case BasicAP1WepKey2Type:
					if (setting.getValue() != null)
						comboAP1WEPKey2Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey2Mode.select(0);
					break;
				case BasicAP1WepKey2:
					if (setting.getValue() != null)
						textAP1WEPKey2.setText(setting.getValue());
					else
						textAP1WEPKey2.setText("");
					break;
				case BasicAP1WepKey3Type:
					if (setting.getValue() != null)
						comboAP1WEPKey3Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey3Mode.select(0);
					break;
				case BasicAP1WepKey3:
					if (setting.getValue() != null)
						textAP1WEPKey3.setText(setting.getValue());
					else
						textAP1WEPKey3.setText("");
					break;
				case BasicAP1WepKey4Type:
					if (setting.getValue() != null)
						comboAP1WEPKey4Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey4Mode.select(0);
					break;
				case BasicAP1WepKey4:
					if (setting.getValue() != null)
						textAP1WEPKey4.setText(setting.getValue());
					else
						textAP1WEPKey4.setText("");
					break;
				// The preshare text is set even while its row is hidden; validation then treats it
				// as valid until the row is shown.
				case BasicAP1PreshareKey:
					if (setting.getValue() != null)
						textAP1PreshareKey.setText(setting.getValue());
					else
						textAP1PreshareKey.setText("");
					break;
				// The lazy-mode listener runs with null so the remote MAC rows follow the stored
				// value without a restack.
				case BasicAP1LazyModeEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1LazyMode.setSelection(false);
						} else {
							buttonAP1LazyMode.setSelection(true);
						}
					} else {
						buttonAP1LazyMode.setSelection(false);
					}
					{
						Listener[] listeners = buttonAP1LazyMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP1GreenAPEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1GreenAP.setSelection(false);
						} else {
							buttonAP1GreenAP.setSelection(true);
						}
					} else {
						buttonAP1GreenAP.setSelection(false);
					}
					break;
				case BasicAP1NmuberEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAPNumber.setSelection(false);
						} else {
							buttonAPNumber.setSelection(true);
						}
					} else {
						buttonAPNumber.setSelection(false);
					}
					break;
				case BasicAP1SsidBroadcast:
					// Stored "1" unchecks broadcast and any other value checks it, the inverse of
					// what getUIValues sends.
					if (setting.getValue() != null) {
						if (setting.getValue().equals("1")) {
							buttonAP1Broadcast.setSelection(false);
						} else {
							buttonAP1Broadcast.setSelection(true);
						}
					} else {
						buttonAP1Broadcast.setSelection(false);
					}
					break;
				case BasicAP1WlanPartition:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonWlanPartition.setSelection(false);
						} else {
							buttonWlanPartition.setSelection(true);
						}
					} else {
						buttonWlanPartition.setSelection(false);
					}
					break;
				// Running the 802.1X listener with null swaps between the RADIUS and WEP rows to
				// match the stored flag.
				case BasicAP1IEEE8021X:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							button8021X.setSelection(false);
						} else {
							button8021X.setSelection(true);
						}
					} else {
						button8021X.setSelection(false);
					}
					{
						Listener[] listeners = button8021X.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP1RadiusServerIP:
					if (setting.getValue() != null)
						textAP1RadiusServerIP.setText(setting.getValue());
					else
						textAP1RadiusServerIP.setText("");
					break;
				case BasicAP1RadiusPort:
					if (setting.getValue() != null)
						textAP1RadiusPort.setText(setting.getValue());
					else
						textAP1RadiusPort.setText("");
					break;
				case BasicAP1RadiusSharedKey:
					if (setting.getValue() != null)
						textAP1RadiusSharedKey.setText(setting.getValue());
					else
						textAP1RadiusSharedKey.setText("");
					break;
				case BasicAP1VLANIDEnable:
					// setEnabled(false) on the VLAN field also resets its colour through the
					// field's subclass.
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1VLANID.setSelection(false);
							textAP1VLANID.setEnabled(false);
						} else {
							buttonAP1VLANID.setSelection(true);
							textAP1VLANID.setEnabled(true);
						}
					} else {
						buttonAP1VLANID.setSelection(false);
						textAP1VLANID.setEnabled(false);
					}
					break;
				case BasicAP1VLANIDValue:
					if (setting.getValue() != null)
						textAP1VLANID.setText(setting.getValue());
					else
						textAP1VLANID.setText("");
					break;
				case BasicAP1MaxStationEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1MaxSupportedStations.setSelection(false);
							textAP1MaxSupportedStations.setEnabled(false);
						} else {
							buttonAP1MaxSupportedStations.setSelection(true);
							textAP1MaxSupportedStations.setEnabled(true);
						}
					} else {
						buttonAP1MaxSupportedStations.setSelection(false);
						textAP1MaxSupportedStations.setEnabled(false);
					}
					break;
				case BasicAP1MaxStationValue:
					if (setting.getValue() != null)
						textAP1MaxSupportedStations.setText(setting.getValue());
					else
						textAP1MaxSupportedStations.setText("");
					break;
				case BasicAP1BandWidth:
					// The coexistence part is read from the shared BW_Bsscoexistence_24 constant,
					// not from WiFis, so it uses the value that constant last received. If either
					// value is missing, or getBandwidth finds no match, Auto is selected.
					if (setting.getValue() != null && APSetting.BW_Bsscoexistence_24.getValue() != null) {
						int index = Integer.parseInt(setting.getValue());
						int index2 = Integer.parseInt(APSetting.BW_Bsscoexistence_24.getValue());
						bandwidth = APWifi_Bandwidth.getBandwidth(index, index2);
					} else
						bandwidth = APWifi_Bandwidth.Auto;

					if (bandwidth == null)
						bandwidth = APWifi_Bandwidth.Auto;
					{
						for (int k = 0; k < comboAP1Bandwidth.getItems().length; k++) {
							if (comboAP1Bandwidth.getItems()[k].equals(bandwidth.getTitle()))
								comboAP1Bandwidth.select(k);
						}
					}
					break;
				case BasicAP1DestinationAPMAC:
					// "00" is the empty-MAC marker written by getUIValues.
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC.setText("");
						else
							textDestinationAPMAC.setText(setting.getValue());
					} else
						textDestinationAPMAC.setText("");
					break;
				case BasicAP1DestinationAPMAC2:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC2.setText("");
						else
							textDestinationAPMAC2.setText(setting.getValue());
					} else
						textDestinationAPMAC2.setText("");
					break;
				// A null flag unchecks MAC2; the text's enabled state then follows the box.
				case BasicAP1DestinationAPMAC2Enable:
					if (setting.getValue() == null)
						buttonDestinationAPMAC2.setSelection(false);
					else
						buttonDestinationAPMAC2.setSelection(!setting.getValue().equals("0"));
					textDestinationAPMAC2.setEnabled(buttonDestinationAPMAC2.getSelection());
					break;
				case BasicAP1RAMMAC_1:
					if (setting.getValue() != null) {
						// A zero address in any of its forms shows blank; others are shown with
						// colons in upper case, so "00-1a-2b-3c-4d-5e" becomes
						// "00:1A:2B:3C:4D:5E".
						if (!isZeroMAC(setting.getValue()))
							textRemoteAPMAC1.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC1.setText("");
					} else
						textRemoteAPMAC1.setText("");
					break;
				case BasicAP1RAMMAC_2:
					if (setting.getValue() != null) {
						if (!isZeroMAC(setting.getValue()))
							textRemoteAPMAC2.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC2.setText("");
					} else
						textRemoteAPMAC2.setText("");
					break;
				case BasicAP1RAMMAC_3:
					if (setting.getValue() != null) {
						if (!isZeroMAC(setting.getValue()))
							textRemoteAPMAC3.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC3.setText("");
					} else
						textRemoteAPMAC3.setText("");
					break;
				case BasicAP1RAMMAC_4:
					if (setting.getValue() != null) {
						if (!isZeroMAC(setting.getValue()))
							textRemoteAPMAC4.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC4.setText("");
					} else
						textRemoteAPMAC4.setText("");
					break;
				// Unlike the AP1 case, turning the module on enables the rows without looking at
				// the band combo.
				case BasicAP2WirelessModuleEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonWirelessModule.setSelection(false);
							setUIEnabled(false);
						} else {
							buttonWirelessModule.setSelection(true);
							setUIEnabled(true);
						}
					} else {
						buttonWirelessModule.setSelection(false);
						setUIEnabled(false);
					}
					break;
				case BasicAP2NetworkIdSsid:
					if (setting.getValue() != null)
						textAP1SSID.setText(setting.getValue());
					else
						textAP1SSID.setText("");
					break;
				case BasicAP2WirelessOpMode:
					if (setting.getValue() != null)
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					comboOperationMode.select(OpMode);
					// For AP2 the mode listener runs only when a value is present.
					if (setting.getValue() != null) {
						Listener[] listeners = comboOperationMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP2Channel:
					if (setting.getValue() != null)
						Ch = APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).ordinal();
					comboAP1Channel.select(Ch);
					break;
				case BasicAP2WirelessMode:
					boolean ordo2 = false;
					APWifi_OperationMode operationMode2 = APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex()));

					switch (operationMode2) {
						case APOnly:
							ordo2 = (comboAPNumber.getSelectionIndex() == 0);
							break;
						case WDSHybrid:
							ordo2 = (comboAPNumber.getSelectionIndex() == 0);
							break;
						default:
							break;
					}

					if (ordo2 && setting.getValue() != null) {
						comboWirelessMode.setItems(APWifi_Mode.getTitleList(false));
						comboWirelessMode.select(0);
						if (setting.getValue() != null) {
							String wifi_Mode = APWifi_Mode.getMode(Integer.parseInt(setting.getValue())).getTitle();
							for (int k = 0; k < comboWirelessMode.getItems().length; k++) {
								if (comboWirelessMode.getItems()[k].equals(wifi_Mode.toString()))
									comboWirelessMode.select(k);
							}
						}
						Listener[] listeners = comboWirelessMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				// Same title lookup as for AP1, in the same shared authentication combo.
				case BasicAP2Authentication: {
					if (setting.getValue() != null) {
						Auth = APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()));
					} else
						Auth = APWifi_Authentication.Open;
					int k = 0;
					for (String item : comboAP1Authentication.getItems()) {
						if (Auth.getTitle().equals(item))
							break;
						k++;
					}
					comboAP1Authentication.select(k);
					{
						Listener[] listeners = comboAP1Authentication.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				}
				case BasicAP2Encryption: {
					Enc = APWifi_Encryption.TKIP;
					if (setting.getValue() != null) {
						Enc = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					}
					int m = 0;
					for (String item : comboAP1Encryption.getItems()) {
						if (Enc.getTitle().equals(item))
							break;
						m++;
					}
					comboAP1Encryption.select(m);
					{
						Listener[] listeners = comboAP1Encryption.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				}
				// Same rule as the AP1 key index: null selects key 1 and values outside 1 to 4
				// select none.
				case BasicAP2WepKeyIndex:
					buttonWEPKey1Select.setSelection(false);
					buttonWEPKey2Select.setSelection(false);
					buttonWEPKey3Select.setSelection(false);
					buttonWEPKey4Select.setSelection(false);
					if (setting.getValue() != null) {
						switch (Integer.parseInt(setting.getValue())) {
							case 1:
								buttonWEPKey1Select.setSelection(true);
								break;
							case 2:
								buttonWEPKey2Select.setSelection(true);
								break;
							case 3:
								buttonWEPKey3Select.setSelection(true);
								break;
							case 4:
								buttonWEPKey4Select.setSelection(true);
								break;
						}
					} else
						buttonWEPKey1Select.setSelection(true);
					break;
				case BasicAP2WepKey1Type:
					if (setting.getValue() != null)
						comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey1Mode.select(0);
					break;
				case BasicAP2WepKey1:
					if (setting.getValue() != null)
						textAP1WEPKey1.setText(setting.getValue());
					else
						textAP1WEPKey1.setText("");
					break;
				case BasicAP2WepKey2Type:
					if (setting.getValue() != null)
						comboAP1WEPKey2Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey2Mode.select(0);
					break;
				case BasicAP2WepKey2:
					if (setting.getValue() != null)
						textAP1WEPKey2.setText(setting.getValue());
					else
						textAP1WEPKey2.setText("");
					break;
				case BasicAP2WepKey3Type:
					if (setting.getValue() != null)
						comboAP1WEPKey3Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey3Mode.select(0);
					break;
				case BasicAP2WepKey3:
					if (setting.getValue() != null)
						textAP1WEPKey3.setText(setting.getValue());
					else
						textAP1WEPKey3.setText("");
					break;
				case BasicAP2WepKey4Type:
					if (setting.getValue() != null)
						comboAP1WEPKey4Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey4Mode.select(0);
					break;
				case BasicAP2WepKey4:
					if (setting.getValue() != null)
						textAP1WEPKey4.setText(setting.getValue());
					else
						textAP1WEPKey4.setText("");
					break;
				case BasicAP2PreshareKey:
					if (setting.getValue() != null)
						textAP1PreshareKey.setText(setting.getValue());
					else
						textAP1PreshareKey.setText("");
					break;
				case BasicAP2LazyModeEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1LazyMode.setSelection(false);
						} else {
							buttonAP1LazyMode.setSelection(true);
						}
					} else {
						buttonAP1LazyMode.setSelection(false);
					}
					{
						Listener[] listeners = buttonAP1LazyMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP2GreenAPEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1GreenAP.setSelection(false);
						} else {
							buttonAP1GreenAP.setSelection(true);
						}
					} else {
						buttonAP1GreenAP.setSelection(false);
					}
					break;
				case BasicAP2NmuberEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAPNumber.setSelection(false);
						} else {
							buttonAPNumber.setSelection(true);
						}
					} else {
						buttonAPNumber.setSelection(false);
					}
					break;
				case BasicAP2SsidBroadcast:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("1")) {
							buttonAP1Broadcast.setSelection(false);
						} else {
							buttonAP1Broadcast.setSelection(true);
						}
					} else {
						buttonAP1Broadcast.setSelection(false);
					}
					break;
				case BasicAP2WlanPartition:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonWlanPartition.setSelection(false);
						} else {
							buttonWlanPartition.setSelection(true);
						}
					} else {
						buttonWlanPartition.setSelection(false);
					}
					break;
				case BasicAP2IEEE8021X:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							button8021X.setSelection(false);
						} else {
							button8021X.setSelection(true);
						}
					} else {
						button8021X.setSelection(false);
					}
					{
						Listener[] listeners = button8021X.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case BasicAP2RadiusServerIP:
					if (setting.getValue() != null)
						textAP1RadiusServerIP.setText(setting.getValue());
					else
						textAP1RadiusServerIP.setText("");
					break;
				case BasicAP2RadiusPort:
					if (setting.getValue() != null)
						textAP1RadiusPort.setText(setting.getValue());
					else
						textAP1RadiusPort.setText("");
					break;
				case BasicAP2RadiusSharedKey:
					if (setting.getValue() != null)
						textAP1RadiusSharedKey.setText(setting.getValue());
					else
						textAP1RadiusSharedKey.setText("");
					break;
				case BasicAP2VLANIDEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1VLANID.setSelection(false);
							textAP1VLANID.setEnabled(false);
						} else {
							buttonAP1VLANID.setSelection(true);
							textAP1VLANID.setEnabled(true);
						}
					} else {
						buttonAP1VLANID.setSelection(false);
						textAP1VLANID.setEnabled(false);
					}
					break;
				case BasicAP2VLANIDValue:
					if (setting.getValue() != null)
						textAP1VLANID.setText(setting.getValue());
					else
						textAP1VLANID.setText("");
					break;
				case BasicAP2MaxStationEnable:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1MaxSupportedStations.setSelection(false);
							textAP1MaxSupportedStations.setEnabled(false);
						} else {
							buttonAP1MaxSupportedStations.setSelection(true);
							textAP1MaxSupportedStations.setEnabled(true);
						}
					} else {
						buttonAP1MaxSupportedStations.setSelection(false);
						textAP1MaxSupportedStations.setEnabled(false);
					}
					break;
				case BasicAP2MaxStationValue:
					if (setting.getValue() != null)
						textAP1MaxSupportedStations.setText(setting.getValue());
					else
						textAP1MaxSupportedStations.setText("");
					break;
				case BasicAP2BandWidth:
					// Same combination as for AP1, using the shared BW_Bsscoexistence_50 constant
					// for the second part.
					if (setting.getValue() != null && APSetting.BW_Bsscoexistence_50.getValue() != null) {
						int index = Integer.parseInt(setting.getValue());
						int index2 = Integer.parseInt(APSetting.BW_Bsscoexistence_50.getValue());
						bandwidth = APWifi_Bandwidth.getBandwidth(index, index2);
					} else
						bandwidth = APWifi_Bandwidth.Auto;
					for (int k = 0; k < comboAP1Bandwidth.getItems().length; k++) {
						if (comboAP1Bandwidth.getItems()[k].equals(bandwidth.getTitle()))
							comboAP1Bandwidth.select(k);
					}
					break;
				case BasicAP2DestinationAPMAC:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC.setText("");
						else
							textDestinationAPMAC.setText(setting.getValue());
					} else
						textDestinationAPMAC.setText("");
					break;
				case BasicAP2DestinationAPMAC2:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC2.setText("");
						else
							textDestinationAPMAC2.setText(setting.getValue());
					} else
						textDestinationAPMAC2.setText("");
					break;
				case BasicAP2DestinationAPMAC2Enable:
					if (setting.getValue() == null)
						buttonDestinationAPMAC2.setSelection(false);
					else
						buttonDestinationAPMAC2.setSelection(!setting.getValue().equals("0"));
					textDestinationAPMAC2.setEnabled(buttonDestinationAPMAC2.getSelection());
					break;
				case BasicAP2RAMMAC_1:
					if (setting.getValue() != null && !isZeroMAC(setting.getValue()))
						textRemoteAPMAC1.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC1.setText("");
					break;
				case BasicAP2RAMMAC_2:
					if (setting.getValue() != null && !isZeroMAC(setting.getValue()))
						textRemoteAPMAC2.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC2.setText("");
					break;
				case BasicAP2RAMMAC_3:
					if (setting.getValue() != null && !isZeroMAC(setting.getValue()))
						textRemoteAPMAC3.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC3.setText("");
					break;
				case BasicAP2RAMMAC_4:
					if (setting.getValue() != null && !isZeroMAC(setting.getValue()))
						textRemoteAPMAC4.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC4.setText("");
					break;
				// The regulatory domain replaces the channel items with getChannelArray's titles,
				// which clears the selection; this is why the channel entries were moved to the
				// end of the list.
				case BasicAP1RegulatoryDomain:
					if (setting.getValue() != null) {
						ArrayList<APWifi_Channel> channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(setting.getValue()), false);
						String[] channel_List = new String[channel_ArrayList.size()];
						for (int k = 0; k < channel_ArrayList.size(); k++)
							channel_List[k] = channel_ArrayList.get(k).getTitle();
						comboAP1Channel.setItems(channel_List);
					}
					break;
				// AP2's regulatory domain fills the same channel combo the same way.
				case BasicAP2RegulatoryDomain:
					if (setting.getValue() != null) {
						ArrayList<APWifi_Channel> channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(setting.getValue()), false);
						String[] channel_List = new String[channel_ArrayList.size()];
						for (int k = 0; k < channel_ArrayList.size(); k++)
							channel_List[k] = channel_ArrayList.get(k).getTitle();
						comboAP1Channel.setItems(channel_List);
					}
					break;
				default:
					break;
			}
		}

		if (willReform)
			ReformingUI();

		// let the modify listener re-check the four WEP key fields
		{
			// The key-type combos were set with select, which notifies no listener, so each key is
			// checked again under its final type.
			Event event = new Event();
			event.widget = textAP1WEPKey1;
			ModifyEvent me = new ModifyEvent(event);
			modifyListener.modifyText(me);
		}
		{
			Event event = new Event();
			event.widget = textAP1WEPKey2;
			ModifyEvent me = new ModifyEvent(event);
			modifyListener.modifyText(me);
		}
		{
			Event event = new Event();
			event.widget = textAP1WEPKey3;
			ModifyEvent me = new ModifyEvent(event);
			modifyListener.modifyText(me);
		}
		{
			Event event = new Event();
			event.widget = textAP1WEPKey4;
			ModifyEvent me = new ModifyEvent(event);
			modifyListener.modifyText(me);
		}

	}

	/**
	 * Interface entry point: applies the values and restacks the rows.
	 */
	@Override
	public void setUIValue(ArrayList<APSetting> WiFis) {
		setUIValue(WiFis, true);
	}

	private void clearUIWithoutReform() {
		clearUIWithoutReform(false);
	}

	/**
	 * Pushes APSetting.getSetting(APSetting.WiFi) through setUIValue, so each covered widget takes
	 * the value that list's settings carry; with willReform false the rows are not restacked.
	 */
	@Override
	public void clearUIWithoutReform(boolean willReform) {
		ArrayList<APSetting> clear = APSetting.getSetting(APSetting.WiFi);
		setUIValue(clear, willReform);
	}

	/**
	 * Enabling reloads the Wireless_24 row for the current AP. If that row has no module-enable
	 * entry, one with a null value is added, and setUIValue treats null as off, unchecking the
	 * module and disabling the rows below it.
	 */
	public void setProposalUIEnable(boolean enable) {
		if (enable) {
			setUIEnable(enable);
			ProposalParser proposalParse = this.proposalParse;
			// Throws NullPointerException when no proposal is loaded, before anything is read.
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
			if (!isfound)
				list.add(APSetting.BasicAP1WirelessModuleEnable.setValue(null));
			setUIValue(list, false);
		} else
			setUIEnable(enable);
	}

	/**
	 * May be called from a non-UI thread: the work runs synchronously on the display thread and is
	 * skipped once the page is disposed.
	 */
	@Override
	public void setUIEnable(final boolean enabled) {
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				if (isDisposed()) {
					return;
				}
				comboOperationBand.setEnabled(enabled);
				lblOperationBand.setEnabled(enabled);
				buttonWirelessModule.setEnabled(enabled);
				lblWirelessModule.setEnabled(enabled);
				setUIEnabled(enabled);
			}
		});
	}

	/**
	 * Enables or disables every row except the band combo and module checkbox. Fields tied to a
	 * checkbox (MAC2, VLAN, max stations) are enabled only while their box is checked and are all
	 * disabled when enabled is false.
	 */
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

		// Colours return to the default, clearing red marks; only the VLAN and station fields are
		// then validated again, so the other fields count as valid for Apply until they are edited
		// or checked again.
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
	 * Restacks the rows by child order. controls[3] is lblWirelessModule; each later visible label
	 * is anchored 20 pixels under the previous visible one and aligned with controls[3], a hidden
	 * label is pinned to the top, and each non-label control copies its row label's visibility. In
	 * WDSOnly, with Lazy Mode hidden, Green AP's label moves up under Operation Mode's.
	 */
	private void ReformingUI() {
		FormData formData_hide = new FormData();
		formData_hide.top = new FormAttachment(0, 0);

		Control[] controls = compositeWirelessPage.getChildren();

		int item = 0;
		int show = 3;

		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Label) {
				// The first four children (band label, band combo, divider, module label) keep
				// their fixed layout.
				if (i > 3) {
					// The two range hints are found by text and follow the visibility of the
					// current row label without becoming rows themselves.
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

				// Apply is anchored under the control created right after the last visible label,
				// 50 pixels wide; Export and Refresh are attached to Apply and follow it.
				if (controls[i].equals(btnWiFiSend)) {
					FormData formData_show = new FormData();
					formData_show.top = new FormAttachment(controls[show + 1],
							20);
					formData_show.left = new FormAttachment(controls[show + 1],
							0, SWT.LEFT);
					formData_show.right = new FormAttachment(controls[show + 1],
							50, SWT.LEFT);
					controls[i].setLayoutData(formData_show);
				}
			} else {
				// Inputs show or hide with the last row label; item is only advanced for labels
				// after index 3, so the band combo and the module checkbox follow the band label.
				controls[i].setVisible(controls[item].getVisible());
			}
		}

		// Lay out again and refresh the scroll minimum, 20 pixels taller than the content needs.
		compositeWirelessPage.layout();

		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT,
				SWT.DEFAULT);
		setMinSize(point.x, point.y + 20);
	}

	/**
	 * Takes a proposal and shows it. The band list depends on whether the device behind the
	 * proposal's ROM ID supports 5G; without that support only 2.4G is offered and selected.
	 */
	@Override
	public void readProposal(ProposalParser ppasrse){
		proposalParse = ppasrse;

		if(proposalParse != null){
			AMITDeviceInfo amitDeviceInfo = AMITDeviceInfo.getAMITDeviceInfo(proposalParse.getROMID());
			if( amitDeviceInfo != null && amitDeviceInfo.isSupport50G() ){
				// setItems drops the selection, so the previous index is selected again.
				int selectedIndex = CompositeWirelessSettings.this.comboOperationBand.getSelectionIndex();
				CompositeWirelessSettings.this.comboOperationBand.setItems(new String[]{"2.4G Single Band", "5G Single Band"});
				CompositeWirelessSettings.this.comboOperationBand.select(selectedIndex);
			}
			else{
				CompositeWirelessSettings.this.comboOperationBand.setItems(new String[]{"2.4G Single Band"});
				CompositeWirelessSettings.this.comboOperationBand.select(0);
			}

			// Only module enable and operation mode are applied, with the values those shared
			// constants hold; the list from the parser is emptied for that. Selecting the mode
			// runs the mode listener, which loads the rest of the row from the parser now that
			// proposalParse is set.
			ArrayList<APSetting> value = proposalParse.get((CompositeWirelessSettings.this.comboOperationBand.getSelectionIndex() == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50,CompositeWirelessSettings.this.comboAPNumber.getSelectionIndex()+1);
			
			// reset to default status
			value.clear();
			value.add(APSetting.BasicAP1WirelessModuleEnable);
			value.add(APSetting.BasicAP1WirelessOpMode);
			setUIValue(value);
		}
	}
	/**
	 * Merges the changed settings from getUIValues into the parser's map for the band (the combo,
	 * or oldOperationBandIndex while isSetCurrent is false) and returns that map, or null without
	 * a proposal. Entries are "key type value" strings; keys are the OID with its ".1.3.6.1.4.1."
	 * prefix cut off, plus ".<AP number>" for table settings.
	 */
	@Override
	public HashMap<String, String> ExportHashMap() {
		if (proposalParse == null) {
			return null;
		}
		HashMap<String, String> proposalHashMap = null;
		if (isSetCurrent) {
			proposalHashMap = proposalParse.get((comboOperationBand.getSelectionIndex() == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50);
		} else {
			proposalHashMap = proposalParse.get((oldOperationBandIndex == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50);
		}
		
		ArrayList<APSetting> cmd = this.getUIValues();
		if (proposalHashMap == null) {
			proposalHashMap = new HashMap<>();
		}
		for (APSetting apSetting : cmd) {
			String key = "" ;
			if(SNMPSetting.isTable(apSetting)){
				if (isSetCurrent) {
					// A table setting with OID .1.3.6.1.4.1.A.B and AP 3 selected gets key A.B.3.
					key =  apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length()) + "."+(comboAPNumber.getSelectionIndex() + 1) ;
				} else {
					key =  apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length()) + "."+(oldAPNumberIndex + 1) ;
				}
			}
			else{
				 key = apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length());
			}
			
			String[] strings = {"","",""};
			// Bandwidth is written to all eight AP rows, keys .1 to .8, in place of the single key
			// computed above.
			if(apSetting == APSetting.BasicAP1BandWidth || apSetting == APSetting.BasicAP2BandWidth){ // 换为8个set一组去更新proposal
				for (int i = 1; i <= 8; i++){
					key =  apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length()) + "."+i ;

					strings = new String[]{"","",""};
					// An existing entry with two space-separated parts gets the value appended to
					// the stored text as it stands; otherwise the third part is replaced and the
					// first two kept, so "k t old" becomes "k t new".
					if (proposalHashMap.containsKey(key)) { 
						strings = proposalHashMap.get(key).split(" ");
						if(strings.length == 2){
							proposalHashMap.put(key, proposalHashMap.get(key)+apSetting.getValue());
						}
						else{
							strings[2] = apSetting.getValue();
							proposalHashMap.put(key, strings[0]+" "+strings[1]+" "+strings[2]);
						}
					}
					else {
						// 需要增加 
						strings[0] = key; strings[1] = apSetting.getType();
						// A new entry is built as key, the setting's type and the value, joined by
						// single spaces.
						strings[2] = apSetting.getValue();
						proposalHashMap.put(key, strings[0]+" "+strings[1]+" "+strings[2]);
					}
				}
				
			}
			else{
				strings = new String[]{"","",""};
				if (proposalHashMap.containsKey(key)) { 
					strings = proposalHashMap.get(key).split(" ");
					if(strings.length == 2){
						proposalHashMap.put(key, proposalHashMap.get(key)+apSetting.getValue());
					}
					else{
						strings[2] = apSetting.getValue();
						proposalHashMap.put(key, strings[0]+" "+strings[1]+" "+strings[2]);
					}
				}
				else {
					// 需要增加
					strings[0] = key; strings[1] = apSetting.getType();
					strings[2] = apSetting.getValue();
					proposalHashMap.put(key, strings[0]+" "+strings[1]+" "+strings[2]);
				}

			}
		}

		return proposalHashMap;
	} 
	/**
	 * Binds the given parser, then writes ExportHashMap's result into its Wireless_24 or
	 * Wireless_50 data, chosen the same way as in ExportHashMap. A null map is only logged to
	 * standard error.
	 */
	public void updateProposalParser(ProposalParser ppaser){
		proposalParse = ppaser;
		HashMap<String, String> hashMap = ExportHashMap();
		if(hashMap != null){
			if (isSetCurrent) {
				ppaser.updateData((comboOperationBand.getSelectionIndex() == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50, hashMap);
			} else {
				ppaser.updateData((oldOperationBandIndex == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50, hashMap);
			}
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true)+getClass()+"Error: ExportHashMap null return.");
		}
	}
	/**
	 * Saves edits only while Apply is enabled, so invalid input on screen is not written when the
	 * band or AP is switched.
	 */
	public void updateProposalParserForUIChange(ProposalParser ppaser) {
		if (this.btnWiFiSend.getEnabled() == true) {
			updateProposalParser(ppaser);
		}
	}

	// Intentionally does nothing.
	public void applyButtonSetEnable(boolean isEnable){
	}
	/**
	 * Reports whether no proposal is loaded.
	 */
	public boolean isInit() {
		if(proposalParse == null){
			 return true;
		}
		return false;
	}
	
	/**
	 * Forgets the proposal and disables the rows; band and AP switches then stop saving until a
	 * proposal is read again.
	 */
	@Override
	public void clearProposal(){
		proposalParse = null;
		this.setUIEnable(false);
	}
	
	// Returns true if the string holds any character that is not a hexadecimal digit.
	public static boolean isACSII(String string){
		// Works on getBytes() in the platform charset, so a non-ASCII character yields bytes
		// outside the listed codes and counts. "0a1B" gives false, "pass word" gives true, and an
		// empty string gives false.
		for (byte b : string.getBytes()) {
			switch (b) {
				case 48:case 49:case 50:case 51:case 52:case 53:case 54:case 55:case 56:case 57:
					break;
				case 97:case 98:case 99:case 100:case 101:case 102:case 65:case 66:case 67:case 68:case 69:case 70:
					break;
				default:
					return true;
			}
		}
		return false;
	}
	/**
	 * Puts one entry per label key into the supervisor's language map, each holding three copies
	 * of the same English text; createWirelessPage reads them back through getString. Calling it
	 * again overwrites the same keys.
	 */
	private void setLanguage(){
		SNMP_Main.supervisor.languages.put("lblWirelessModule", new String[]{"Wireless Module","Wireless Module","Wireless Module"});
		SNMP_Main.supervisor.languages.put("lblOperationMode",new String[]{"Wireless Operation Mode","Wireless Operation Mode","Wireless Operation Mode"});
		SNMP_Main.supervisor.languages.put("lblLazyMode", new String[]{"Lazy Mode","Lazy Mode","Lazy Mode"});
		SNMP_Main.supervisor.languages.put("lblAPNumber", new String[]{ "AP Number", "AP Number", "AP Number" });
		SNMP_Main.supervisor.languages.put("lblAP1GreenAP", new String[]{"Green AP","Green AP","Green AP"});
		SNMP_Main.supervisor.languages.put("lblAP1SSID", new String[]{"Network ID(SSID)","Network ID(SSID)","Network ID(SSID)"});
		SNMP_Main.supervisor.languages.put("lblDestinationAPMAC", new String[]{"Destination AP MAC","Destination AP MAC","Destination AP MAC"});
		SNMP_Main.supervisor.languages.put("lblDestinationAPMAC2", new String[]{"Destination AP MAC2","Destination AP MAC2","Destination AP MAC2"});
		SNMP_Main.supervisor.languages.put("lblAP1Broadcast", new String[]{"SSID Broadcast","SSID Broadcast","SSID Broadcast"});
		SNMP_Main.supervisor.languages.put("lblAP1VLANID", new String[]{"VLAN ID","VLAN ID","VLAN ID"});
		SNMP_Main.supervisor.languages.put("lblbtnAP1VLANID",new String[]{"(3~4094)","(3~4094)","(3~4094)"});
		SNMP_Main.supervisor.languages.put("lblAP1MaxSupportedStations",new String[]{"Max Supported Stations","Max Supported Stations","Max Supported Stations"});
		SNMP_Main.supervisor.languages.put("lblbtnAP1MaxSupportedStations",new String[]{"(1~16)","(1~16)","(1~16)"});
		SNMP_Main.supervisor.languages.put("lblWlanPartition",new String[]{"WLAN Partition","WLAN Partition","WLAN Partition"});
		SNMP_Main.supervisor.languages.put("lblAP1Channel", new String[]{"Channel","Channel","Channel"});
		SNMP_Main.supervisor.languages.put("lblWirelessMode", new String[]{"Wireless Mode","Wireless Mode","Wireless Mode"});
		SNMP_Main.supervisor.languages.put("lblAP1Authentication",new String[]{"Authentication","Authentication","Authentication"});
		SNMP_Main.supervisor.languages.put("lbl8021X",new String[]{"802.1X","802.1X","802.1X"});
		SNMP_Main.supervisor.languages.put("lblAP1Encryption", new String[]{"Encryption","Encryption","Encryption"});
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey1Mode",new String[]{"WEP Key 1","WEP Key 1","WEP Key 1"});
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey2Mode",new String[]{"WEP Key 2","WEP Key 2","WEP Key 2"});
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey3Mode",new String[]{"WEP Key 3","WEP Key 3","WEP Key 3"});
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey4Mode",new String[]{"WEP Key 4","WEP Key 4","WEP Key 4"});
		SNMP_Main.supervisor.languages.put("lblAP1Bandwidth", new String[]{"Bandwidth","Bandwidth","Bandwidth"});
		SNMP_Main.supervisor.languages.put("lblAP1PreshareKey",new String[]{"Preshare Key","Preshare Key","Preshare Key"});
		SNMP_Main.supervisor.languages.put("lblAP1RadiusServerIP", new String[]{"RADIUS Server IP","RADIUS Server IP","RADIUS Server IP"});
		SNMP_Main.supervisor.languages.put("lblAP1RadiusPort", new String[]{"RADIUS port","RADIUS port","RADIUS port"});
		SNMP_Main.supervisor.languages.put("lblAP1RadiusSharedKey", new String[]{"RADIUS Shared Key","RADIUS Shared Key","RADIUS Shared Key"});
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC1", new String[]{"Remote AP MAC 1","Remote AP MAC 1","Remote AP MAC 1"});
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC2", new String[]{"Remote AP MAC 2","Remote AP MAC 2","Remote AP MAC 2"});
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC3", new String[]{"Remote AP MAC 3","Remote AP MAC 3","Remote AP MAC 3"});
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC4", new String[]{"Remote AP MAC 4","Remote AP MAC 4","Remote AP MAC 4"});
	}
}
