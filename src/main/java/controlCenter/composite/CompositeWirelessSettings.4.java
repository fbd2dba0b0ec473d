package controlCenter.composite;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Bandwidth;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * panel of wireless settings; getUIValues turns the visible inputs into APSetting entries, and the
 * AP1-named widgets feed either the AP1 or the AP2 settings depending on the band
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings{

	/**
	 * when true, the band comes from the live comboOperationBand selection; otherwise
	 * oldOperationBandIndex is used
	 */
	private boolean isSetCurrent = true;
	
	
	/**
	 * selection index 0 routes every value to the BasicAP1 settings; any other index, including -1
	 * for no selection, routes them to BasicAP2
	 */
	public Combo comboOperationBand;
	/**
	 * band index used instead of the combo while isSetCurrent is false; 0 means AP1 and anything
	 * else AP2
	 */
	private int oldOperationBandIndex = 0;
	
	
	
	
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonAP1LazyMode;
	public Button buttonAP1GreenAP;
	public Button buttonAPNumber;
	public Text textAP1SSID;
	/**MAC**/
	public Text textDestinationAPMAC;
	/**
	 * an empty field is sent as "00"; its enable flag comes from buttonDestinationAPMAC2 and is
	 * sent in the same pass
	 */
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
	
	/**
	 * each remote MAC accepts ':' or '-' separators; empty or all-zero input is sent as "00"
	 */
	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;
	/**
	 * getUIValues reads this button's enabled state as the pre-shared key verdict after running
	 * the modify listener
	 */
	public Button btnWiFiSend;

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
	private Label lblAP1MaxSupportedStations;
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

	// last values handed out per setting, so only changed settings are sent again
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();



	/**
	 * collects the settings to send for the selected band. Each block runs only while its label is
	 * visible, whatever the state of the input itself. A setting is added when its value differs
	 * from the last value recorded in bufferSET under that key, or when nothing is recorded yet,
	 * so the first call returns every visible setting. List order follows block order. Side
	 * effects: invalid inputs are painted red and valid ones black, an unselected channel combo is
	 * set to item 0, and the pre-shared key modify listener is run.
	 */
	@Override
	public ArrayList<APSetting> getUIValues() {
	
		// set by any failed check; true at the end empties the whole list
		boolean error = false;
		ArrayList<APSetting> wireles_ArrayList = new ArrayList<APSetting>();
	
		if(lblWirelessModule.getVisible()){
			// checkbox toggles are sent as "1" when selected and "0" otherwise
			final String value = buttonWirelessModule.getSelection() ? "1" : "0";
			// recomputed the same way in every block; 0 selects the BasicAP1 keys and any other
			// value selects BasicAP2, including -1 when the combo has no selection, so the two
			// bands keep separate entries in bufferSET
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				// a key mapped to null counts as never sent, so the value goes out as on first use
				if(bufferSET.containsKey(APSetting.BasicAP1WirelessModuleEnable) && bufferSET.get(APSetting.BasicAP1WirelessModuleEnable) != null){
					if(!bufferSET.get(APSetting.BasicAP1WirelessModuleEnable).equals(value)){
						wireles_ArrayList.add(APSetting.BasicAP1WirelessModuleEnable);
						// setValue acts on the shared APSetting.BasicAP1WirelessModuleEnable
						// object itself, not on a copy, because the list holds that same
						// reference; if one setting is added twice in a pass, both entries carry
						// the last value set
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

		if(lblOperationMode.getVisible()){
			// with no selection the first item is used; the value is the mode's getValue, not its
			// ordinal
			final String value =APWifi_OperationMode.getOperationMode(comboOperationMode.getItem((comboOperationMode.getSelectionIndex()>=0) ? comboOperationMode.getSelectionIndex() : 0)).getValue()+"";
			int Band = isSetCurrent ? comboOperationBand.getSelectionIndex() : oldOperationBandIndex;
			if(Band==0){
				// unlike the other settings, operation mode is added on every call while its label
				// is visible, even when the buffered value is equal; both branches of this test do
				// the same thing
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
	
		if(lblAP1SSID.getVisible()){
			// the SSID is sent as typed, with no length or character check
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
			 // empty text becomes "00", so a cleared field is sent and compared as "00" on later
			 // calls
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
				// the MAC2 enable flag is sent together with MAC2, so both depend on the same
				// label's visibility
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
			// inverted: a selected button sends "0" and an unselected one sends "1"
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
	
			// the ID is read only while the checkbox is selected; unchecking sends just the "0"
			// flag and leaves the buffered ID as it was, so rechecking with unchanged text sends
			// only the flag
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
	
			// same rule as the VLAN ID: the station limit goes out only while its checkbox is
			// selected, and the text is not checked for being a number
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
			// without a selection, getItem(-1) would throw, so item 0 is selected in the widget
			// itself before reading
			if(comboAP1Channel.getSelectionIndex()<0)
				comboAP1Channel.select(0);
			final String ch = comboAP1Channel.getItem(comboAP1Channel.getSelectionIndex());
			
			
			// the value sent is the enum ordinal, so it depends on the declaration order of
			// APWifi_Channel; reordering those constants changes what is sent for the same channel
			// text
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
	
		if(lblWirelessMode.getVisible()){
			// needs a selection: with index -1, getItem throws IllegalArgumentException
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
	
			// the rate and the fixed transmit mode are derived from the same wireless mode entry
			// and buffered under their own keys, so each goes out only when its derived value
			// changes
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
			// the combo index picks the enum constant directly, so the combo items must be in
			// APWifi_Bandwidth declaration order; index -1 throws ArrayIndexOutOfBoundsException
			final APWifi_Bandwidth bandwidth = APWifi_Bandwidth.values()[comboAP1Bandwidth.getSelectionIndex()];
			final String value =bandwidth.getValue()+"";
			// value2 goes to BW_Bsscoexistence_24 when Band is 0 and to BW_Bsscoexistence_50
			// otherwise, next to the band's own bandwidth setting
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
			// needs a selection, as getItem(-1) throws; the value sent is getValue of the matching
			// entry, not its ordinal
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
			// no selection falls back to item 0; unlike authentication, the value sent is the enum
			// ordinal
			final String Encr = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>=0) ? comboAP1Encryption.getSelectionIndex() : 0);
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
			// values()[i].ordinal() is i, so value is the selection index as text; for example
			// index 1 gives "1". Index -1 throws ArrayIndexOutOfBoundsException, so the combo
			// needs a selection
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
			// type "0" expects hex: a length of 10 or 26, with every character accepted by isHEX;
			// 10 hex digits hold 5 bytes and 26 hold 13, the same sizes as the 5 or 13 character
			// keys the other types allow
			if(value.equals("0")){
				if((value2.length() != 10 && value2.length() != 26) || !isHEX(value2)){
					error = true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}else{
				// for any other type only the length is checked; any characters are allowed
				if(value2.length() != 5 && value2.length() != 13){
					error = true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else{
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
			}
			
			// the key text is listed even when it failed the check above; the error flag empties
			// the list at the end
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
			
			// the index goes out only for a selected key button, as the fixed text "1"; all four
			// key blocks share one index setting per band and compare against whichever index was
			// last recorded
			if(Band==0){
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
	
		// keys 2 to 4 follow the key 1 rules; each one's select button writes its own number into
		// the shared index setting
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
			// with widget set, the synthetic event reports textAP1PreshareKey as its source, so
			// the listener handles it as an edit of that field
			e.widget = textAP1PreshareKey;
			ModifyEvent arg0 = new ModifyEvent(e);
			modifyListener.modifyText(arg0);

			// the listener's verdict is read back from the send button: a disabled button means
			// the key is rejected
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
			// the address is listed even when isAddress rejects it; the error flag keeps it out of
			// the returned list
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
	
		if(lblAP1RadiusPort.getVisible()){
			// port and shared key text are sent as typed, with no range or format check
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
			// colons become dashes first, so "00:1a:2B:3c:4D:5e" and "00-1a-2B-3c-4D-5e" are
			// checked, buffered and sent as the same "00-1a-2B-3c-4D-5e"
			value = value.replaceAll(":", "-");
			// an empty field skips the check; anything else must split into six groups of two hex
			// digits
			if(value.length() > 0 && !isMAC(value.split("-"))){
				error = true;
				textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				// empty input and the all-zero address are both sent as "00", so switching between
				// them sends nothing new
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

		// on any failed check the whole list is emptied, so the caller gets an empty list both for
		// a rejected form and for a form with no changes; the failed inputs are the ones painted
		// red
		if(error){
			wireles_ArrayList.clear();
		}
		
		return wireles_ArrayList;
	}



	/**
	 * true only when every checked character is a digit or upper-case A to F; lower-case letters
	 * count as not hex. Empty input gives false, since the loop then has nothing to check
	 */
	private boolean isHEX(String pwd){
		String[] pwdsplit = pwd.split("");
		boolean checkHex = false;

		for (int i = 1; i < pwdsplit.length; i++) {
			if(pwdsplit[i].equals("0")||pwdsplit[i].equals("1")||
					pwdsplit[i].equals("2")||pwdsplit[i].equals("3")||
					pwdsplit[i].equals("4")||pwdsplit[i].equals("5")||
					pwdsplit[i].equals("6")||pwdsplit[i].equals("7")||
					pwdsplit[i].equals("8")||pwdsplit[i].equals("9")||
					pwdsplit[i].equals("A")||pwdsplit[i].equals("B")||
					pwdsplit[i].equals("C")||pwdsplit[i].equals("D")||
					pwdsplit[i].equals("E")||pwdsplit[i].equals("F")){
				// the flag stays true only while each element passes; the first failure breaks out
				// with false
				checkHex = true;
			}else{
				checkHex = false;
				break;
			}
		}
		return checkHex;
	}


	/**
	 * true only for exactly six groups of two characters, each parsing as base 16; case does not
	 * matter here, unlike in isHEX. null gives false
	 */
	public static boolean isMAC(String[] Mac){
		if(Mac == null || Mac.length != 6)
			return false;
		for(String mac : Mac){
			if(mac.length() != 2){
				return false;
			}
			try {
				// the parsed number is discarded; only the exception thrown for a non-hex group
				// matters
				Integer.valueOf(mac,16).toString();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}



	public static boolean isAddress(String address){
		// the dot is escaped because split takes a regular expression
		String[] addressSplit = address.split("\\.");
		if(addressSplit.length == 4){
			for (String ip : addressSplit) {
				try {
					int a = Integer.parseInt(ip);
					if(a < 0 || a > 255)
						return false;
				} catch (NumberFormatException e) {
					// an empty or non-numeric part, as in "1..2.3", ends the check here with false
					return false;
				}
			}
			return true;
		}
		return false;
	}



	/**
	 * replaces the channel list on the UI thread, so this can be called from any thread; the
	 * update runs later, so a getUIValues call made right afterwards may still see the old items
	 */
	public void setCountry(String[] channel_List) {

		// the array reference is captured for the Runnable, not copied; changes made to the array
		// before the Runnable runs show up in the combo
		final String[] channel_List2 = channel_List;
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				// if the new items leave the combo with no selection, getUIValues selects item 0
				// before reading the channel
				comboAP1Channel.setItems(channel_List2);
			
			}
		});
	}

}
