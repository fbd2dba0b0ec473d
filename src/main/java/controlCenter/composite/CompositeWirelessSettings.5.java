package controlCenter.composite;

import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Bandwidth;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Scrolled settings page for the wireless interface. setUIValue copies values received for
 * APSetting entries into the widgets, and the widgets' own listeners then refresh any dependent
 * controls.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {
	public Combo comboOperationBand;
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonAP1LazyMode;
	public Button buttonAP1GreenAP;
	public Combo comboAPNumber;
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

	/**
	 * last value received for each setting
	 */
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();
	/**
	 * The switches below index these tables by enum ordinal. The case numbers are entries in the
	 * tables, not ordinals, so a case is reached only through its table entry.
	 */
	private static int[] $SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APWifi_OperationMode;
	private static int[] $SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APSetting;

	/**
	 * WiFis is changed in place, and each entry's value is read through getValue(). A value that
	 * is not numeric where Integer.parseInt is used throws NumberFormatException, and the
	 * remaining entries are then not applied. willReform decides whether ReformingUI runs after
	 * all entries are applied.
	 */
	public void setUIValue(ArrayList<APSetting> WiFis, boolean willReform) {
		// OpMode and Ch keep their value across iterations. An entry with a null value therefore
		// selects whatever index an earlier entry left, or 0 if none did.
		int OpMode = 0;
		int Ch = 0;
		APWifi_Bandwidth bandwidth = APWifi_Bandwidth.Auto;
		APWifi_Encryption Enc;
		APWifi_Authentication Auth;

		// apply the channels last, after the channel lists have been filled
		WiFis.remove(APSetting.BasicAP1Channel);
		// remove drops only the first occurrence, and add appends either way. Both channel entries
		// are therefore always processed, even when the caller did not pass them.
		WiFis.add(APSetting.BasicAP1Channel);
		WiFis.remove(APSetting.BasicAP2Channel);
		WiFis.add(APSetting.BasicAP2Channel);

		for (APSetting setting : WiFis) {
			// For this setting only the first value ever received is kept in bufferSET. Later
			// values still update the widgets but do not replace the buffered one.
			if (setting == APSetting.BasicAP1WirelessOpMode) {
				if (!bufferSET.containsKey(setting))
					bufferSET.put(setting, setting.getValue());
			} else
				bufferSET.put(setting, setting.getValue());

			// Some cases also read the current value of another constant, for example
			// BW_Bsscoexistence_24 in the bandwidth case. That value must already be in place when
			// the entry is handled.
			switch ($SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APSetting()[setting.ordinal()]) {
				case 14:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonWirelessModule.setSelection(false);
							// When the module is switched off, every dependent widget is disabled,
							// and a missing value counts as off.
							setUIEnabled(false);
						} else {
							buttonWirelessModule.setSelection(true);
							// Switching the module on restores the enabled state of
							// comboOperationBand rather than forcing true. The AP2 counterpart
							// below enables unconditionally.
							setUIEnabled(comboOperationBand.getEnabled());
						}
					} else {
						buttonWirelessModule.setSelection(false);
						setUIEnabled(false);
					}
					break;
				case 15:
					if (setting.getValue() != null)
						textAP1SSID.setText(setting.getValue());
					else
						textAP1SSID.setText("");
					break;
				case 16:
					if (setting.getValue() != null)
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					// The enum ordinal is used directly as the combo index. This requires the
					// combo items to be in the same order as APWifi_OperationMode.
					comboOperationMode.select(OpMode);
					// run the selection listeners so that dependent widgets follow the new value
					{
						// Only TypedListener entries are invoked, and they receive a null event.
						// Any selection listener registered here must therefore not dereference
						// its event.
						Listener[] listeners = comboOperationMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case 17:
					if (setting.getValue() != null)
						Ch = APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).ordinal();
					comboAP1Channel.select(Ch);
					break;
				case 18:
					boolean ordo = false;
					// This falls back to the first operation mode so that getItem is never called
					// with index -1.
					if (comboOperationMode.getSelectionIndex() < 0)
						comboOperationMode.select(0);
					APWifi_OperationMode operationMode =
						APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex()));

					switch ($SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APWifi_OperationMode()[operationMode.ordinal()]) {
						case 1:
							// A wireless mode is applied only for the operation modes at table
							// entries 1 and 2, and only when comboAPNumber is at its first item.
							// For all other modes the wireless mode combo is left as it is.
							ordo = (comboAPNumber.getSelectionIndex() == 0);
							break;
						case 2:
							ordo = (comboAPNumber.getSelectionIndex() == 0);
							break;
						default:
							break;
					}

					if (ordo && setting.getValue() != null) {
						// The item list is rebuilt before matching, with item 0 as the default. If
						// the title is not found, item 0 stays selected. If several items match,
						// the last one wins.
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
				case 19: {
					if (setting.getValue() != null)
						Auth = APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()));
					else
						Auth = APWifi_Authentication.Open;
					// If no item matches, i ends one past the last item. SWT ignores out-of-range
					// indices in select, so the previous selection stays.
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
				case 20: {
					Enc = APWifi_Encryption.TKIP;
					if (setting.getValue() != null)
						Enc = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					int k = 0;
					for (String item : comboAP1Encryption.getItems()) {
						if (Enc.getTitle().equals(item))
							break;
						k++;
					}

					// The same rule applies here: when no title matches, k is out of range and the
					// current selection is kept.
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
				case 21:
					// All four are cleared first so that at most one key is marked. Values outside
					// 1 to 4 leave none marked, and a missing value marks key 1.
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
				case 22:
					if (setting.getValue() != null)
						comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey1Mode.select(0);
					break;
				case 23:
					if (setting.getValue() != null)
						textAP1WEPKey1.setText(setting.getValue());
					else
						textAP1WEPKey1.setText("");
					break;
				case 24:
					if (setting.getValue() != null)
						comboAP1WEPKey2Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey2Mode.select(0);
					break;
				case 25:
					if (setting.getValue() != null)
						textAP1WEPKey2.setText(setting.getValue());
					else
						textAP1WEPKey2.setText("");
					break;
				case 26:
					if (setting.getValue() != null)
						comboAP1WEPKey3Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey3Mode.select(0);
					break;
				case 27:
					if (setting.getValue() != null)
						textAP1WEPKey3.setText(setting.getValue());
					else
						textAP1WEPKey3.setText("");
					break;
				case 28:
					if (setting.getValue() != null)
						comboAP1WEPKey4Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey4Mode.select(0);
					break;
				case 29:
					if (setting.getValue() != null)
						textAP1WEPKey4.setText(setting.getValue());
					else
						textAP1WEPKey4.setText("");
					break;
				case 30:
					if (setting.getValue() != null)
						textAP1PreshareKey.setText(setting.getValue());
					else
						textAP1PreshareKey.setText("");
					break;
				case 31:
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
						// The listeners are fired so that controls tied to this checkbox follow
						// the new state.
						Listener[] listeners = buttonAP1LazyMode.getListeners(SWT.Selection);
						for (Listener listener : listeners) {
							if (listener instanceof TypedListener) {
								SelectionListener selectionListener = (SelectionListener) ((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
						}
					}
					break;
				case 32:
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
				case 33:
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
				case 35:
					if (setting.getValue() != null) {
						// The meaning is inverted here: "1" clears the broadcast box and any other
						// value sets it. A missing value also clears it.
						if (setting.getValue().equals("1")) {
							buttonAP1Broadcast.setSelection(false);
						} else {
							buttonAP1Broadcast.setSelection(true);
						}
					} else {
						buttonAP1Broadcast.setSelection(false);
					}
					break;
				case 36:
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
				case 37:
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
				case 38:
					if (setting.getValue() != null)
						textAP1RadiusServerIP.setText(setting.getValue());
					else
						textAP1RadiusServerIP.setText("");
					break;
				case 39:
					if (setting.getValue() != null)
						textAP1RadiusPort.setText(setting.getValue());
					else
						textAP1RadiusPort.setText("");
					break;
				case 40:
					if (setting.getValue() != null)
						textAP1RadiusSharedKey.setText(setting.getValue());
					else
						textAP1RadiusSharedKey.setText("");
					break;
				case 41:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonAP1VLANID.setSelection(false);
							// The checkbox also gates its text field, so the two always change
							// together.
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
				case 42:
					if (setting.getValue() != null)
						textAP1VLANID.setText(setting.getValue());
					else
						textAP1VLANID.setText("");
					break;
				case 43:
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
				case 44:
					if (setting.getValue() != null)
						textAP1MaxSupportedStations.setText(setting.getValue());
					else
						textAP1MaxSupportedStations.setText("");
					break;
				case 45:
					// The bandwidth is derived from two values, this setting and
					// BW_Bsscoexistence_24. If either is missing, or getBandwidth returns null,
					// Auto is used.
					if (setting.getValue() != null && APSetting.BW_Bsscoexistence_24.getValue() != null) {
						int index = Integer.parseInt(setting.getValue());
						int index2 = Integer.parseInt(APSetting.BW_Bsscoexistence_24.getValue());
						bandwidth = APWifi_Bandwidth.getBandwidth(index, index2);
					} else
						bandwidth = APWifi_Bandwidth.Auto;

					if (bandwidth == null)
						bandwidth = APWifi_Bandwidth.Auto;
					{
						// The combo is matched by title. If no item matches, the selection is left
						// unchanged.
						for (int k = 0; k < comboAP1Bandwidth.getItems().length; k++) {
							if (comboAP1Bandwidth.getItems()[k].equals(bandwidth.getTitle()))
								comboAP1Bandwidth.select(k);
						}
					}
					break;
				case 47:
					if (setting.getValue() != null) {
						// "00" is shown as an empty field, and so is a missing value.
						if (setting.getValue().equals("00"))
							textDestinationAPMAC.setText("");
						else
							textDestinationAPMAC.setText(setting.getValue());
					} else
						textDestinationAPMAC.setText("");
					break;
				case 48:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC2.setText("");
						else
							textDestinationAPMAC2.setText(setting.getValue());
					} else
						textDestinationAPMAC2.setText("");
					break;
				case 49:
					if (setting.getValue() == null)
						buttonDestinationAPMAC2.setSelection(false);
					else
						buttonDestinationAPMAC2.setSelection(!setting.getValue().equals("0"));
					textDestinationAPMAC2.setEnabled(buttonDestinationAPMAC2.getSelection());
					break;
				case 50:
					if (setting.getValue() != null) {
						// An all-zero MAC, in either separator style or as "00", is shown blank.
						// Any other value is normalised: for example, "aa-bb-cc-dd-ee-ff" becomes
						// "AA:BB:CC:DD:EE:FF".
						if (!(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00") || setting.getValue().equals("00")))
							textRemoteAPMAC1.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC1.setText("");
					} else
						textRemoteAPMAC1.setText("");
					break;
				case 51:
					if (setting.getValue() != null) {
						if (!(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00") || setting.getValue().equals("00")))
							textRemoteAPMAC2.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC2.setText("");
					} else
						textRemoteAPMAC2.setText("");
					break;
				case 52:
					if (setting.getValue() != null) {
						if (!(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00") || setting.getValue().equals("00")))
							textRemoteAPMAC3.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC3.setText("");
					} else
						textRemoteAPMAC3.setText("");
					break;
				case 53:
					if (setting.getValue() != null) {
						if (!(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00") || setting.getValue().equals("00")))
							textRemoteAPMAC4.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
						else
							textRemoteAPMAC4.setText("");
					} else
						textRemoteAPMAC4.setText("");
					break;
				case 58:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("0")) {
							buttonWirelessModule.setSelection(false);
							setUIEnabled(false);
						} else {
							buttonWirelessModule.setSelection(true);
							// Unlike the AP1 case, switching on enables the widgets without
							// looking at comboOperationBand.
							setUIEnabled(true);
						}
					} else {
						buttonWirelessModule.setSelection(false);
						setUIEnabled(false);
					}
					break;
				case 59:
					if (setting.getValue() != null)
						textAP1SSID.setText(setting.getValue());
					else
						textAP1SSID.setText("");
					break;
				case 60:
					if (setting.getValue() != null)
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					comboOperationMode.select(OpMode);
					// Here the listeners run only when a value was received. A missing value still
					// changes the selection, but it does not notify dependents.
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
				case 61:
					if (setting.getValue() != null)
						Ch = APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).ordinal();
					comboAP1Channel.select(Ch);
					break;
				case 62:
					boolean ordo2 = false;
					// An operation mode must already be selected here, because getItem throws on
					// index -1.
					APWifi_OperationMode operationMode2 = APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex()));

					switch ($SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APWifi_OperationMode()[operationMode2.ordinal()]) {
						case 1:
							ordo2 = (comboAPNumber.getSelectionIndex() == 0);
							break;
						case 2:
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
				case 63: {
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
				case 64: {
					Enc = APWifi_Encryption.TKIP;
					if (setting.getValue() != null) {
						Enc = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					}
					int m = 0;
					for (String item : comboAP1Encryption.getItems()) {
						if (Enc.toString().equals(item))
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
				case 65:
					// This follows the same rule as AP1: at most one key is marked, and a missing
					// value marks key 1.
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
				case 66:
					if (setting.getValue() != null)
						comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey1Mode.select(0);
					break;
				case 67:
					if (setting.getValue() != null)
						textAP1WEPKey1.setText(setting.getValue());
					else
						textAP1WEPKey1.setText("");
					break;
				case 68:
					if (setting.getValue() != null)
						comboAP1WEPKey2Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey2Mode.select(0);
					break;
				case 69:
					if (setting.getValue() != null)
						textAP1WEPKey2.setText(setting.getValue());
					else
						textAP1WEPKey2.setText("");
					break;
				case 70:
					if (setting.getValue() != null)
						comboAP1WEPKey3Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey3Mode.select(0);
					break;
				case 71:
					if (setting.getValue() != null)
						textAP1WEPKey3.setText(setting.getValue());
					else
						textAP1WEPKey3.setText("");
					break;
				case 72:
					if (setting.getValue() != null)
						comboAP1WEPKey4Mode.select(Integer.parseInt(setting.getValue()));
					else
						comboAP1WEPKey4Mode.select(0);
					break;
				case 73:
					if (setting.getValue() != null)
						textAP1WEPKey4.setText(setting.getValue());
					else
						textAP1WEPKey4.setText("");
					break;
				case 74:
					if (setting.getValue() != null)
						textAP1PreshareKey.setText(setting.getValue());
					else
						textAP1PreshareKey.setText("");
					break;
				case 75:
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
				case 76:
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
				case 77:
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
				case 79:
					if (setting.getValue() != null) {
						// "1" clears the broadcast box, as in the AP1 case.
						if (setting.getValue().equals("1")) {
							buttonAP1Broadcast.setSelection(false);
						} else {
							buttonAP1Broadcast.setSelection(true);
						}
					} else {
						buttonAP1Broadcast.setSelection(false);
					}
					break;
				case 80:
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
				case 81:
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
				case 82:
					if (setting.getValue() != null)
						textAP1RadiusServerIP.setText(setting.getValue());
					else
						textAP1RadiusServerIP.setText("");
					break;
				case 83:
					if (setting.getValue() != null)
						textAP1RadiusPort.setText(setting.getValue());
					else
						textAP1RadiusPort.setText("");
					break;
				case 84:
					if (setting.getValue() != null)
						textAP1RadiusSharedKey.setText(setting.getValue());
					else
						textAP1RadiusSharedKey.setText("");
					break;
				case 85:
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
				case 86:
					if (setting.getValue() != null)
						textAP1VLANID.setText(setting.getValue());
					else
						textAP1VLANID.setText("");
					break;
				case 87:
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
				case 88:
					if (setting.getValue() != null)
						textAP1MaxSupportedStations.setText(setting.getValue());
					else
						textAP1MaxSupportedStations.setText("");
					break;
				case 89:
					// This uses BW_Bsscoexistence_50 as the second value, with Auto when either
					// value is missing.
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
				case 91:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC.setText("");
						else
							textDestinationAPMAC.setText(setting.getValue());
					} else
						textDestinationAPMAC.setText("");
					break;
				case 92:
					if (setting.getValue() != null) {
						if (setting.getValue().equals("00"))
							textDestinationAPMAC2.setText("");
						else
							textDestinationAPMAC2.setText(setting.getValue());
					} else
						textDestinationAPMAC2.setText("");
					break;
				case 93:
					if (setting.getValue() == null)
						buttonDestinationAPMAC2.setSelection(false);
					else
						buttonDestinationAPMAC2.setSelection(!setting.getValue().equals("0"));
					textDestinationAPMAC2.setEnabled(buttonDestinationAPMAC2.getSelection());
					break;
				case 94:
					if (setting.getValue() != null)
						textRemoteAPMAC1.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC1.setText("");
					break;
				case 95:
					if (setting.getValue() != null)
						textRemoteAPMAC2.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC2.setText("");
					break;
				case 96:
					if (setting.getValue() != null)
						textRemoteAPMAC3.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC3.setText("");
					break;
				case 97:
					if (setting.getValue() != null)
						textRemoteAPMAC4.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						textRemoteAPMAC4.setText("");
					break;
				case 103:
					if (setting.getValue() != null) {
						// The channel list is replaced from this value. A missing value leaves the
						// current list untouched.
						ArrayList<APWifi_Channel> channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(setting.getValue()), false);
						String[] channel_List = new String[channel_ArrayList.size()];
						for (int k = 0; k < channel_ArrayList.size(); k++)
							channel_List[k] = channel_ArrayList.get(k).getTitle();
						// setItems drops the current selection. This is why the channel entries
						// are moved to the end of WiFis.
						comboAP1Channel.setItems(channel_List);
					}
					break;
				case 115:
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

		// ReformingUI runs once, after every entry has been applied, so it sees the final widget
		// state.
		if (willReform)
			ReformingUI();

		// let the modify listener re-check the four WEP key fields
		{
			// The synthetic event carries only its widget, so modifyListener must work from
			// event.widget alone. The four calls run whether or not their text was set above.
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
}
