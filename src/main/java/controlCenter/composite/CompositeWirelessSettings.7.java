package controlCenter.composite;

import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;

public class CompositeWirelessSettings extends ScrolledComposite implements UISettings{
	/**
	 * When true, exports use the current combo selections. When false, they use the saved old band
	 * and AP indexes.
	 */
	private boolean isSetCurrent = true;
	
	public Combo comboOperationBand;
	private int oldOperationBandIndex = 0;
	public Combo comboAPNumber;
	private int oldAPNumberIndex = 0;

	public Button btnWiFiSend;

	private ProposalParser proposalParse;

	@Override
	public void readProposal(ProposalParser ppasrse){
		proposalParse = ppasrse;

		if(proposalParse != null){
			AMITDeviceInfo amitDeviceInfo = AMITDeviceInfo.getAMITDeviceInfo(proposalParse.getROMID());
			if( amitDeviceInfo != null && amitDeviceInfo.isSupport50G() ){
				// setItems clears the selection, so the index is saved first and restored
				// afterwards. select ignores an out-of-range index, so -1 leaves nothing selected.
				int selectedIndex = CompositeWirelessSettings.this.comboOperationBand.getSelectionIndex();
				CompositeWirelessSettings.this.comboOperationBand.setItems(new String[]{"2.4G Single Band", "5G Single Band"});
				CompositeWirelessSettings.this.comboOperationBand.select(selectedIndex);
			}
			else{
				CompositeWirelessSettings.this.comboOperationBand.setItems(new String[]{"2.4G Single Band"});
				CompositeWirelessSettings.this.comboOperationBand.select(0);
			}

			// Selection 0 means the 2.4G band and anything else the 5G band. The AP combo index is
			// 0-based, so 1 is added to get the AP number.
			ArrayList<APSetting> value = proposalParse.get((CompositeWirelessSettings.this.comboOperationBand.getSelectionIndex() == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50,CompositeWirelessSettings.this.comboAPNumber.getSelectionIndex()+1);
			
			// reset to default status
			value.clear();
			value.add(APSetting.BasicAP1WirelessModuleEnable);
			value.add(APSetting.BasicAP1WirelessOpMode);
			setUIValue(value);
		}
	}
	@Override
	public HashMap<String, String> ExportHashMap() {
		// A null return means no proposal is loaded; updateProposalParser reports this and writes
		// nothing back.
		if (proposalParse == null) {
			return null;
		}
		HashMap<String, String> proposalHashMap = null;
		// The band chosen here must match the band chosen in updateProposalParser, or the map is
		// written back to the wrong band.
		if (isSetCurrent) {
			proposalHashMap = proposalParse.get((comboOperationBand.getSelectionIndex() == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50);
		} else {
			proposalHashMap = proposalParse.get((oldOperationBandIndex == 0)? proposalParse.Wireless_24:proposalParse.Wireless_50);
		}
		
		ArrayList<APSetting> cmd = this.getUIValues();
		// With no existing entries for the band, exporting starts from an empty map, so every
		// setting takes the add branch.
		if (proposalHashMap == null) {
			proposalHashMap = new HashMap<>();
		}
		for (APSetting apSetting : cmd) {
			String key = "" ;
			if(SNMPSetting.isTable(apSetting)){
				if (isSetCurrent) {
					// The key is the OID with its leading ".1.3.6.1.4.1." removed, plus a 1-based
					// AP row for table settings. For example, ".1.3.6.1.4.1.9.4" with the second
					// AP selected gives "9.4.2".
					key =  apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length()) + "."+(comboAPNumber.getSelectionIndex() + 1) ;
				} else {
					key =  apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length()) + "."+(oldAPNumberIndex + 1) ;
				}
			}
			else{
				 key = apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length());
			}
			
			String[] strings = {"","",""};
			if(apSetting == APSetting.BasicAP1BandWidth || apSetting == APSetting.BasicAP2BandWidth){ // 换为8个set一组去更新proposal
				// The key built above is replaced here. The same bandwidth value is written to
				// rows 1 through 8, whatever AP is selected.
				for (int i = 1; i <= 8; i++){
					key =  apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length()) + "."+i ;

					strings = new String[]{"","",""};
					if (proposalHashMap.containsKey(key)) { 
						strings = proposalHashMap.get(key).split(" ");
						// split drops trailing empty strings, so an entry like "key type " gives
						// two parts. The value is then appended straight after that trailing
						// space.
						if(strings.length == 2){
							proposalHashMap.put(key, proposalHashMap.get(key)+apSetting.getValue());
						}
						else{
							// Only the first three parts are rebuilt, so any further
							// space-separated parts of the old entry are dropped.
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
	public void updateProposalParser(ProposalParser ppaser){
		// The new parser is stored before exporting, so the export reads from it and not from the
		// one held before.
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
	public void updateProposalParserForUIChange(ProposalParser ppaser) {
		// Changes in the UI reach the proposal only while the send button is enabled.
		if (this.btnWiFiSend.getEnabled() == true) {
			updateProposalParser(ppaser);
		}
	}

	// Intentionally does nothing.
	public void applyButtonSetEnable(boolean isEnable){
	}
	/**
	 * True means no proposal is loaded, the same state that clearProposal leaves.
	 */
	public boolean isInit() {
		if(proposalParse == null){
			 return true;
		}
		return false;
	}
	
	@Override
	public void clearProposal(){
		// After this, ExportHashMap returns null until a proposal is read again.
		proposalParse = null;
		this.setUIEnable(false);
	}
	
	// Returns true if the string holds any character that is not a hexadecimal digit.
	public static boolean isACSII(String string){
		// Only the ASCII digits and the letters a-f and A-F pass. An empty string returns false. A
		// multi-byte character in the platform charset yields bytes outside these ranges, so it
		// returns true.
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
	private void setLanguage(){
		// Each key gets the same text in all three slots.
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
