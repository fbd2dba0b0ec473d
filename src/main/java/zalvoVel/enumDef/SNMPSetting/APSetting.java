/*
 * Describes each access-point setting reachable over SNMP as an enum constant. Each constant
 * carries a display title, an OID, a type code, a CSID and a tcpOID; group header rows use one
 * label as both title and OID. getAPSetting finds a constant by title, OID, indexed OID or CSID,
 * getGroup maps a setting to its header, and getSetting returns the list of settings under a
 * header. getOID and getKey rewrite the OID prefix when AMITTools.programType is 2, so OID
 * matching in getAPSetting follows that flag. The value and number fields live on the enum
 * singletons, so every caller shares them, and getSetting resets value to null on each constant it
 * returns.
 */
package zalvoVel.enumDef.SNMPSetting;

import controlCenter.tools.AMITTools;

import java.util.ArrayList;

public enum APSetting {

	/**
	 * Group header row whose OID is its label. The label contains no ".12823.", so key, getOID and
	 * getKey all return it unchanged. getSetting(General) returns the nine network rows below it.
	 */
	General("General", "General","General","General","APMgnt_Get_APInfo"), 
	/**
	 * Arguments are title, OID, type code, CSID and tcpOID, in that order, which differs from the
	 * field order. OIDs ending in .0 name a single instance. OIDs ending in a column number, such
	 * as the .4.1.n rows further down, are matched by getAPSetting with an index appended.
	 */
	BasicAPModeCNTType("Type", ".1.3.6.1.4.1.12823.3.3.9.2.2.1.3.0", "i", "010035",""), 
	BasicLanIpAddress("Ip Address", ".1.3.6.1.4.1.12823.3.3.9.2.2.1.1.0", "a", "010004",""),
	BasicSubnetMask("Subnet Mask Address", ".1.3.6.1.4.1.12823.3.3.9.2.2.1.2.0", "a","010005",""),
	BasicAPModeGateway("Gateway", ".1.3.6.1.4.1.12823.3.3.9.2.2.1.4.0", "a", "110013",""), 
	BasicAPModePriDNS("Primary DNS",  ".1.3.6.1.4.1.12823.3.3.9.2.2.1.5.0", "a", "110014",""), 
	BasicAPModeSecDNS("Secondary DNS",  ".1.3.6.1.4.1.12823.3.3.9.2.2.1.6.0", "a", "110015","" ),
	/**
	 * Shares the title "Ip Address" with BasicLanIpAddress. getAPSetting returns the first
	 * constant in declaration order whose title matches, so a lookup of "Ip Address" yields
	 * BasicLanIpAddress.
	 */
	BasicAPModeLanIpAddress("Ip Address", ".1.3.6.1.4.1.12823.3.3.9.2.2.1.7.0", "a", "110011",""),
	BasicAPModeSubnetMask("Subnet Mask Address",  ".1.3.6.1.4.1.12823.3.3.9.2.2.1.8.0", "a", "110012",""),
	/**
	 * Appears in no getSetting list and in no getGroup branch, so getGroup returns null for it.
	 */
	BasicAPModeAlerted("AP Mode Change Type Alerted",  ".1.3.6.1.4.1.12823.3.3.9.2.2.1.9.0", "", "",""),
	/**
	 * Its OID sits under the .5.6.1 branch rather than .2.2.1, and it carries a tcpOID.
	 * getSetting(General) includes it, but getGroup returns null for it.
	 */
	SYSAPCUSTOMNAME("Using For AP Custom Name",".1.3.6.1.4.1.12823.3.3.9.5.6.1.25.0","","","APMgnt_Get_CustomName"),
	
	
	/**
	 * getSetting(WiFi) covers both bands. The WiFi24G and WiFi50G sub-headers have no case in
	 * getSetting, which returns null for them.
	 */
	WiFi("WiFi", "WiFi","WiFi","WiFi","WiFi"),
	WiFi24G("WiFi 2.4G", "WiFi 2.4G","WiFi 2.4G","WiFi 2.4G","WiFi 2.4G"),
	/**
	 * AP1 rows sit under .2.3.1 and follow the 2.4G header. The AP2 block repeats the same columns
	 * under .2.3.2 with other CSIDs, and it reuses the same titles, so a title lookup lands on the
	 * AP1 row.
	 */
	BasicAP1WirelessModuleEnable("Enable", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.1.0", "i", "010010",""),
	BasicAP1NetworkIdSsid("SSID", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.4", "s", "19040",""),
	BasicAP1WirelessOpMode("Operation Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.2.0", "i", "190008",""),
	BasicAP1Channel("Channel", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.7", "i", "19020",""),
	BasicAP1WirelessMode("Wireless Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.8", "i", "190c0",""),
	BasicAP1Authentication("Authentication", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.9", "i", "19130",""),
	BasicAP1Encryption("Encryption", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.11", "i", "19140",""),
	BasicAP1WepKeyIndex("WEP Key Index", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.12", "i", "19160",""),
	BasicAP1WepKey1Type("WEPKey1 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.13", "i", "19170",""),
	BasicAP1WepKey1("WEPKey1", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.14", "s", "19180",""),
	BasicAP1WepKey2Type("WEPKey2 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.15", "i", "19190",""),
	BasicAP1WepKey2("WEPKey2", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.16", "s", "191a0",""),
	BasicAP1WepKey3Type("WEPKey3 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.17", "i", "191b0",""),
	BasicAP1WepKey3("WEPKey3", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.18", "s", "191c0",""),
	BasicAP1WepKey4Type("WEPKey4 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.19", "i", "191d0",""),
	BasicAP1WepKey4("WEPKey4", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.20", "s", "191e0",""),
	BasicAP1PreshareKey("Preshare Key", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.21", "s", "191f0",""),
	
	BasicAP1LazyModeEnable("Lazy Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.15.0", "i", "190010",""),
	BasicAP1GreenAPEnable("Green AP", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.3.0", "i", "192802",""),
	/**
	 * This OID ends in .4.1.2, which is a prefix of the .4.1.20 to .4.1.29 columns. For an indexed
	 * ".4.1.22.1" OID, getAPSetting requires a dot right after the OID, so the string is rejected
	 * here and matches BasicAP1RadiusServerIP further on.
	 */
	BasicAP1NmuberEnable("AP Nmuber", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.2", "i", "19010",""),
	BasicAP1WirelessSchedule("Wireless Schedule", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.3", "i", "0b010",""),
	BasicAP1SsidBroadcast("SSID Broadcast",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.5", "i", "190e0",""),
	BasicAP1WlanPartition("Wlan Partition", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.6", "i", "19270",""),
	BasicAP1IEEE8021X("802.1x", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.10", "i", "19150",""),
	BasicAP1RadiusServerIP("RADIUS Server IP", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.22", "a", "19300",""),
	BasicAP1RadiusPort("RADIUS Port", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.23", "i", "19380",""),
	BasicAP1RadiusSharedKey("RADIUS SharedKey", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.24", "s", "19400",""),
	
	/**
	 * Both VLAN rows share one title, as do both MaxStation rows below. A title lookup returns the
	 * Enable row because it is declared first.
	 */
	BasicAP1VLANIDEnable("AP Mode VLAN ID", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.25", "i", "93212",""),
	BasicAP1VLANIDValue("AP Mode VLAN ID", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.26", "i", "93210",""),
	BasicAP1MaxStationEnable("AP Mode Max Supported stations", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.27", "i", "19b50",""),
	BasicAP1MaxStationValue("AP Mode Max Supported stations", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.28", "i", "19b60",""),
	BasicAP1BandWidth("AP Mode Band Width", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.29", "i", "19860",""),
	
	/**
	 * Listed in getSetting(WiFi) but absent from getGroup, which returns null for it. The same
	 * holds for BasicAP1DestinationAPMAC2 and its Enable row.
	 */
	BW_Bsscoexistence_24("BW_Bsscoexistence_24", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.23.0", "i", "198f01",""),
	
	BasicAP1DestinationAPMAC("Destination AP MAC", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.18.0", "s", "32001f",""),
	BasicAP1DestinationAPMAC2("Destination AP MAC2", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.22.0", "s", "320023",""),
	BasicAP1DestinationAPMAC2Enable("Destination AP MAC2 Enable", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.21.0", "i", "320022",""),
	
	/**
	 * Four fixed instances, .1 to .4, of one table column. These AP1 rows use type code m, while
	 * the matching AP2 rows use s.
	 */
	BasicAP1RAMMAC_1("Remote AP MAC 1", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.1", "m", "195800",""),
	BasicAP1RAMMAC_2("Remote AP MAC 2",  ".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.2", "m", "195801",""),
	BasicAP1RAMMAC_3("Remote AP MAC 3", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.3", "m", "195802",""),
	BasicAP1RAMMAC_4("Remote AP MAC 4", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.4", "m", "195803",""),
	BasicAP1WDSMACList("WDS MAC List", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.19.0", "s", "195001",""),
	/**
	 * BasicRate and FixedTxMode map to WiFi in getGroup but appear in no getSetting list.
	 */
	BasicAP1BasicRate("Basic Rate", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.16.0", "i", "190500",""),
	BasicAP1FixedTxMode("Fixed Tx Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.1.17.0", "s", "192207",""),
	
	/**
	 * Header for the 5G band. The AP2 rows below mirror the AP1 columns under .2.3.2.
	 */
	WiFi50G("WiFi 5G", "WiFi 5G","WiFi 5G","WiFi 5G","WiFi 5G"),
	BasicAP2WirelessModuleEnable("Enable", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.1.0", "i", "010018",""),
	BasicAP2NetworkIdSsid("SSID", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.4", "s", "44040",""),
	BasicAP2WirelessOpMode("Operation Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.2.0", "i", "440008",""),
	BasicAP2Channel("Channel", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.7", "i", "44020",""),
	BasicAP2WirelessMode("Wireless Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.8", "i", "440c0",""),
	BasicAP2Authentication("Authentication", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.9", "i", "44130",""),
	BasicAP2Encryption("Encryption", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.11", "i", "44140",""),
	BasicAP2WepKeyIndex("WEP Key Index", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.12", "i", "44160",""),
	BasicAP2WepKey1Type("WEPKey1 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.13", "i", "44170",""),
	BasicAP2WepKey1("WEPKey1", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.14", "s", "44180",""),
	BasicAP2WepKey2Type("WEPKey2 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.15", "i", "44190",""),
	BasicAP2WepKey2("WEPKey2", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.16", "s", "441a0",""),
	BasicAP2WepKey3Type("WEPKey3 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.17", "i", "441b0",""),
	BasicAP2WepKey3("WEPKey3", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.18", "s", "441c0",""),
	BasicAP2WepKey4Type("WEPKey4 Type", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.19", "i", "441d0",""),
	BasicAP2WepKey4("WEPKey4", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.20", "s", "441e0",""),
	BasicAP2PreshareKey("Preshare Key", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.21", "s", "441f0",""),
	
	BasicAP2LazyModeEnable("Lazy Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.15.0", "i", "440010",""),
	BasicAP2GreenAPEnable("Green AP", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.3.0", "i", "442802",""),
	BasicAP2NmuberEnable("AP Nmuber", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.2", "i", "44010",""),
	BasicAP2WirelessSchedule("Wireless Schedule", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.3", "i", "0b030",""),
	BasicAP2SsidBroadcast("SSID Broadcast", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.5", "i", "440e0",""),
	BasicAP2WlanPartition("Wlan Partition", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.6", "i", "44270",""),
	BasicAP2IEEE8021X("802.1x", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.10", "i", "44150",""),
	BasicAP2RadiusServerIP("RADIUS Server IP", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.22", "a", "44300",""),
	BasicAP2RadiusPort("RADIUS Port", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.23", "i", "44380",""),
	BasicAP2RadiusSharedKey("RADIUS SharedKey", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.24", "s", "44400",""),
	
	BasicAP2VLANIDEnable("AP Mode VLAN ID", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.25", "i", "93218",""),
	BasicAP2VLANIDValue("AP Mode VLAN ID", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.26", "i", "93216",""),
	BasicAP2MaxStationEnable("AP Mode Max Supported stations", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.27", "i", "44b50",""),
	BasicAP2MaxStationValue("AP Mode Max Supported stations", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.28", "i", "44b60",""),
	BasicAP2BandWidth("AP Mode Band Width", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.29", "i", "44860",""),
	
	BW_Bsscoexistence_50("BW_Bsscoexistence_50", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.23.0", "i", "448f01",""),
	
	BasicAP2DestinationAPMAC("Destination AP MAC", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.18.0", "s", "45001f",""),
	BasicAP2DestinationAPMAC2("Destination AP MAC2", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.22.0", "s", "450023",""),
	BasicAP2DestinationAPMAC2Enable("Destination AP MAC2 Enable", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.21.0", "i", "450022",""),
	
	BasicAP2RAMMAC_1("Remote AP MAC 1", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.1", "s", "445800",""),
	BasicAP2RAMMAC_2("Remote AP MAC 2", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.2", "s", "445801",""),
	BasicAP2RAMMAC_3("Remote AP MAC 3", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.3", "s", "445802",""),
	BasicAP2RAMMAC_4("Remote AP MAC 4", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.4", "s", "445803",""),
	BasicAP2WDSMACList("WDS MAC List", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.19.0", "s", "445001",""),
	BasicAP2BasicRate("Basic Rate", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.16.0", "i", "440500",""),
	BasicAP2FixedTxMode("Fixed Tx Mode", ".1.3.6.1.4.1.12823.3.3.9.2.3.2.17.0", "s", "442207",""),
	
	/**
	 * getGroup returns this header for every RF row of both bands. getSetting returns RF lists
	 * only for the two band sub-headers declared next, and returns null for this header.
	 */
	AdvancedRFModule1("Advanced RF Module1", "Advanced RF Module1","Advanced RF Module1","Advanced RF Module1","Advanced RF Module1"),
	AdvancedRFModule124G("Advanced RF Module1 2.4G", "Advanced RF Module1 2.4G","Advanced RF Module1 2.4G","Advanced RF Module1 2.4G","Advanced RF Module1 2.4G"),
	BasicAP1RegulatoryDomain("Regulatory Domain", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.1.0", "i", "190300",""),
	/**
	 * Shares CSID 190300 with BasicAP1RegulatoryDomain. getAPSetting scans in declaration order,
	 * so a CSID lookup returns that earlier row; this one is found by its title or OID.
	 */
	SysAP24RegularDomain("Set AP 2.4G Regular Domain",".1.3.6.1.4.1.12823.3.3.9.5.6.1.31.0","i","190300","APMgnt_Set_RegularDomain24"),
	
	BasicAP1BeaconInterval("Beacon Interval", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.2.0", "i", "190900",""),
	BasicAP1TransmitPower("Transmit Power", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.3.0", "i", "190d00",""),
	BasicAP1RTSThreshold("RTS Threshold", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.4.0", "i", "190800",""),
	BasicAP1Fragmentation("Fragmentation", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.5.0", "i", "190700",""),
	BasicAP1DTIMInterval("DTIM Interval", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.6.0", "i", "190a00",""),
	BasicAP1WMMCapable("WMM Capable", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.7.0", "i", "196c00",""),
	BasicAP1TXRates("TX Rates", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.8.0", "i", "192801",""),
	BasicAP1Isolation("Isolation", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.9.0", "i", "192800",""),
	BasicAP1ShortGI("Short GI", ".1.3.6.1.4.1.12823.3.3.9.2.3.3.10.0", "i", "198a00",""),
	
	
	AdvancedRFModule150G("Advanced RF Module1 5G", "Advanced RF Module1 5G","Advanced RF Module1 5G","Advanced RF Module1 5G","Advanced RF Module1 5G"),
	BasicAP2RegulatoryDomain("Regulatory Domain", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.1.0", "i", "440300",""),
	/**
	 * Shares CSID 440300 with BasicAP2RegulatoryDomain, so a CSID lookup returns that earlier row
	 * instead of this one.
	 */
	SysAP50RegularDomain("Set AP 5G Regular Domain",".1.3.6.1.4.1.12823.3.3.9.5.6.1.32.0","i","440300","APMgnt_Set_RegularDomain50"),
	
	BasicAP2BeaconInterval("Beacon Interval", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.2.0", "i", "440900",""),
	BasicAP2TransmitPower("Transmit Power", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.3.0", "i", "440d00",""),
	BasicAP2RTSThreshold("RTS Threshold", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.4.0", "i", "440800",""),
	BasicAP2Fragmentation("Fragmentation", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.5.0", "i", "440700",""),
	BasicAP2DTIMInterval("DTIM Interval", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.6.0", "i", "440a00",""),
	BasicAP2WMMCapable("WMM Capable", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.7.0", "i", "446c00",""),
	BasicAP2TXRates("TX Rates", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.8.0", "i", "442801",""),
	BasicAP2Isolation("Isolation", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.9.0", "i", "442800",""),
	BasicAP2ShortGI("Short GI", ".1.3.6.1.4.1.12823.3.3.9.2.3.4.10.0", "i", "448a00",""),
	
	/**
	 * The Proposal header keeps its label as title and OID but has CSID 000000, so
	 * getAPSetting("000000") returns it.
	 */
	Proposal("Proposal", "Proposal","Proposal","000000",""),
	/**
	 * The CSID repeats the constant name, so getAPSetting("SysAPROMID") finds this row through the
	 * CSID test.
	 */
	SysAPROMID("AP ROM ID",".1.3.6.1.4.1.12823.3.3.9.5.6.1.17.0","s","SysAPROMID",""),
	/**
	 * Both buffer rows share the title "AP Get buf" and the same tcpOID. A title lookup returns
	 * SysAPGetStatusBuf because it is declared first.
	 */
	SysAPGetStatusBuf("AP Get buf", ".1.3.6.1.4.1.12823.3.3.9.5.8.5.0","s","SysAPGetStatusBuf","APMgnt_Get_Proposal"),
	SysAPGetBuf("AP Get buf", ".1.3.6.1.4.1.12823.3.3.9.5.8.6.0","s","SysAPGetBuf","APMgnt_Get_Proposal"),
	/**
	 * A column OID with no instance suffix. A string made of this OID plus ".1" resolves here
	 * through getAPSetting's indexed-OID branch.
	 */
	snmptrapReceiver("SNMP Trap Receiver", ".1.3.6.1.4.1.12823.3.3.9.3.5.2.10.1.2", "s","snmptrapReceiver","");
	
	private String	title;
	private String	oid;
	/**
	 * The OID from the 12823 arc onward, computed once in the constructor. getKey returns it only
	 * when programType is not 2.
	 */
	private String	key;
	/**
	 * The constructor does not set this, so it stays null until setNumber is called.
	 */
	private String	number;
	private String	type;
	/**
	 * getAPSetting matches this either exactly or with one extra trailing character on the input.
	 */
	private String	csid;
	private String	tcpOID;
	/**
	 * Mutable state on a singleton constant. Every holder of the constant sees the latest
	 * setValue, and getSetting overwrites it with null.
	 */
	private String	value;

	/**
	 * Enum constructors run once per constant, while the class initialises. Fields set here are
	 * fixed for the run; only value and number change later.
	 */
	private APSetting(String title, String oid, String type, String csid,String tcpOID) {
		this.title = title;
		this.oid = oid;
		// indexOf finds the dot before 12823, and +1 skips it:
		// ".1.3.6.1.4.1.12823.3.3.9.2.2.1.3.0" gives "12823.3.3.9.2.2.1.3.0". For a header label
		// indexOf returns -1, +1 gives 0, and the whole label is kept.
		this.key = oid.substring(oid.indexOf(".12823.") + 1);
		this.type = type;
		this.csid = csid;
		this.tcpOID = tcpOID;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * AMITTools.programType is read on every call, so the result follows the current value of that
	 * static field rather than the value at construction.
	 */
	public String getOID() {
		switch (AMITTools.programType) {
		case 2:
			// Replaces the .12823.3.3.9. prefix with .36293.1.2.2.4. and keeps the tail. For
			// example, ".1.3.6.1.4.1.12823.3.3.9.2.2.1.3.0" becomes
			// ".1.3.6.1.4.1.36293.1.2.2.4.2.2.1.3.0". Header labels lack the prefix and pass
			// through unchanged.
			return oid.replace(".1.3.6.1.4.1.12823.3.3.9.", ".1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}

	}

	/**
	 * Keeps the key consistent with getOID: for programType 2 it is rebuilt from the rewritten
	 * OID, otherwise the cached key is used.
	 */
	public String getKey() {
		switch (AMITTools.programType) {
		case 2:
			// Cuts at the dot before 36293. The example OID above yields
			// "36293.1.2.2.4.2.2.1.3.0". Header labels have no ".36293.", so the index is -1 + 1 =
			// 0 and the label comes back whole.
			return getOID().substring(getOID().indexOf(".36293.") + 1);
		default:
			return key;
		}
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}
	
	public String getCSID(){
		return csid;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returns this so the call can be chained inside list.add, as getSetting does. Because the
	 * constant is shared, the change is visible to every other caller.
	 */
	public APSetting setValue(String value) {
		this.value = value;
		return this;
	}

	/**
	 * Chainable like setValue, and it likewise mutates the shared constant.
	 */
	public APSetting setNumber(String number) {
		this.number = number;
		return this;
	}
	
	/**
	 * Builds a fresh ArrayList on each call, but its elements are the shared singletons. Two lists
	 * from separate calls therefore hold the same objects and see each other's setValue changes.
	 */
	static public ArrayList<APSetting> getSetting(APSetting setting){
		switch(setting) {
		case General:
			ArrayList<APSetting> general = new ArrayList<APSetting>();
			// setValue(null) clears any value an earlier caller left on the constant before it
			// goes into the list.
			general.add(BasicAPModeCNTType.setValue(null));
			general.add(BasicLanIpAddress.setValue(null));
			general.add(BasicSubnetMask.setValue(null));
			general.add(BasicAPModeGateway.setValue(null));
			general.add(BasicAPModePriDNS.setValue(null));
			general.add(BasicAPModeSecDNS.setValue(null));
			general.add(BasicAPModeLanIpAddress.setValue(null));
			general.add(BasicAPModeSubnetMask.setValue(null));
			general.add(SYSAPCUSTOMNAME.setValue(null));
			return general;
		// One list covers both bands: 41 AP1 rows followed by the same 41 columns for AP2.
		case WiFi:
			ArrayList<APSetting> wifi = new ArrayList<APSetting>();
			wifi.add(BasicAP1WirelessModuleEnable.setValue(null));
			wifi.add(BasicAP1NetworkIdSsid.setValue(null));
			wifi.add(BasicAP1WirelessOpMode.setValue(null));
			wifi.add(BasicAP1Channel.setValue(null));
			wifi.add(BasicAP1WirelessMode.setValue(null));
			wifi.add(BasicAP1Authentication.setValue(null));
			wifi.add(BasicAP1Encryption.setValue(null));
			wifi.add(BasicAP1WepKeyIndex.setValue(null));
			wifi.add(BasicAP1WepKey1Type.setValue(null));
			wifi.add(BasicAP1WepKey1.setValue(null));
			wifi.add(BasicAP1WepKey2Type.setValue(null));
			wifi.add(BasicAP1WepKey2.setValue(null));
			wifi.add(BasicAP1WepKey3Type.setValue(null));
			wifi.add(BasicAP1WepKey3.setValue(null));
			wifi.add(BasicAP1WepKey4Type.setValue(null));
			wifi.add(BasicAP1WepKey4.setValue(null));
			wifi.add(BasicAP1PreshareKey.setValue(null));
			
			wifi.add(BasicAP1LazyModeEnable.setValue(null));
			wifi.add(BasicAP1GreenAPEnable.setValue(null));
			wifi.add(BasicAP1NmuberEnable.setValue(null));
			wifi.add(BasicAP1WirelessSchedule.setValue(null));
			wifi.add(BasicAP1SsidBroadcast.setValue(null));			
			wifi.add(BasicAP1WlanPartition.setValue(null));
			wifi.add(BasicAP1IEEE8021X.setValue(null));
			wifi.add(BasicAP1RadiusServerIP.setValue(null));
			wifi.add(BasicAP1RadiusPort.setValue(null));
			wifi.add(BasicAP1RadiusSharedKey.setValue(null));
			wifi.add(BasicAP1VLANIDEnable.setValue(null));
			wifi.add(BasicAP1VLANIDValue.setValue(null));
			wifi.add(BasicAP1MaxStationEnable.setValue(null));
			wifi.add(BasicAP1MaxStationValue.setValue(null));
			wifi.add(BasicAP1BandWidth.setValue(null));
			wifi.add(BW_Bsscoexistence_24.setValue(null));
			wifi.add(BasicAP1DestinationAPMAC.setValue(null));
			wifi.add(BasicAP1DestinationAPMAC2.setValue(null));
			wifi.add(BasicAP1DestinationAPMAC2Enable.setValue(null));
			wifi.add(BasicAP1RAMMAC_1.setValue(null));
			wifi.add(BasicAP1RAMMAC_2.setValue(null));
			wifi.add(BasicAP1RAMMAC_3.setValue(null));
			wifi.add(BasicAP1RAMMAC_4.setValue(null));
			wifi.add(BasicAP1WDSMACList.setValue(null));

			wifi.add(BasicAP2WirelessModuleEnable.setValue(null));
			wifi.add(BasicAP2NetworkIdSsid.setValue(null));
			wifi.add(BasicAP2WirelessOpMode.setValue(null));
			wifi.add(BasicAP2Channel.setValue(null));
			wifi.add(BasicAP2WirelessMode.setValue(null));
			wifi.add(BasicAP2Authentication.setValue(null));
			wifi.add(BasicAP2Encryption.setValue(null));
			wifi.add(BasicAP2WepKeyIndex.setValue(null));
			wifi.add(BasicAP2WepKey1Type.setValue(null));
			wifi.add(BasicAP2WepKey1.setValue(null));
			wifi.add(BasicAP2WepKey2Type.setValue(null));
			wifi.add(BasicAP2WepKey2.setValue(null));
			wifi.add(BasicAP2WepKey3Type.setValue(null));
			wifi.add(BasicAP2WepKey3.setValue(null));
			wifi.add(BasicAP2WepKey4Type.setValue(null));
			wifi.add(BasicAP2WepKey4.setValue(null));
			wifi.add(BasicAP2PreshareKey.setValue(null));
			
			wifi.add(BasicAP2LazyModeEnable.setValue(null));
			wifi.add(BasicAP2GreenAPEnable.setValue(null));
			wifi.add(BasicAP2NmuberEnable.setValue(null));
			wifi.add(BasicAP2WirelessSchedule.setValue(null));
			wifi.add(BasicAP2SsidBroadcast.setValue(null));			
			wifi.add(BasicAP2WlanPartition.setValue(null));
			wifi.add(BasicAP2IEEE8021X.setValue(null));
			wifi.add(BasicAP2RadiusServerIP.setValue(null));
			wifi.add(BasicAP2RadiusPort.setValue(null));
			wifi.add(BasicAP2RadiusSharedKey.setValue(null));
			wifi.add(BasicAP2VLANIDEnable.setValue(null));
			wifi.add(BasicAP2VLANIDValue.setValue(null));
			wifi.add(BasicAP2MaxStationEnable.setValue(null));
			wifi.add(BasicAP2MaxStationValue.setValue(null));
			wifi.add(BasicAP2BandWidth.setValue(null));
			wifi.add(BW_Bsscoexistence_50.setValue(null));
			wifi.add(BasicAP2DestinationAPMAC.setValue(null));
			wifi.add(BasicAP2DestinationAPMAC2.setValue(null));
			wifi.add(BasicAP2DestinationAPMAC2Enable.setValue(null));
			wifi.add(BasicAP2RAMMAC_1.setValue(null));
			wifi.add(BasicAP2RAMMAC_2.setValue(null));
			wifi.add(BasicAP2RAMMAC_3.setValue(null));
			wifi.add(BasicAP2RAMMAC_4.setValue(null));
			wifi.add(BasicAP2WDSMACList.setValue(null));
			return wifi;
		// Eleven RF rows for 2.4G. BasicAP1WlanPartition appears here as well as in the WiFi list,
		// and both lists share that one constant and its value.
		case AdvancedRFModule124G:
			ArrayList<APSetting> advwifi24 = new ArrayList<APSetting>();
			advwifi24.add(BasicAP1RegulatoryDomain.setValue(null));		
			advwifi24.add(BasicAP1BeaconInterval.setValue(null));
			advwifi24.add(BasicAP1TransmitPower.setValue(null));
			advwifi24.add(BasicAP1RTSThreshold.setValue(null));
			advwifi24.add(BasicAP1Fragmentation.setValue(null));
			advwifi24.add(BasicAP1DTIMInterval.setValue(null));
			advwifi24.add(BasicAP1WMMCapable.setValue(null));
			advwifi24.add(BasicAP1WlanPartition.setValue(null));
			advwifi24.add(BasicAP1Isolation.setValue(null));
			advwifi24.add(BasicAP1ShortGI.setValue(null));
			advwifi24.add(BasicAP1TXRates.setValue(null));		
			return advwifi24;
		// The 5G counterpart of the list above, in the same order, again sharing
		// BasicAP2WlanPartition with the WiFi list.
		case AdvancedRFModule150G:
			ArrayList<APSetting> advwifi50 = new ArrayList<APSetting>();
			advwifi50.add(BasicAP2RegulatoryDomain.setValue(null));		
			advwifi50.add(BasicAP2BeaconInterval.setValue(null));
			advwifi50.add(BasicAP2TransmitPower.setValue(null));
			advwifi50.add(BasicAP2RTSThreshold.setValue(null));
			advwifi50.add(BasicAP2Fragmentation.setValue(null));
			advwifi50.add(BasicAP2DTIMInterval.setValue(null));
			advwifi50.add(BasicAP2WMMCapable.setValue(null));
			advwifi50.add(BasicAP2WlanPartition.setValue(null));
			advwifi50.add(BasicAP2Isolation.setValue(null));
			advwifi50.add(BasicAP2ShortGI.setValue(null));
			advwifi50.add(BasicAP2TXRates.setValue(null));	
			return advwifi50;	
		// Any other constant gets null, including the WiFi24G, WiFi50G and AdvancedRFModule1
		// headers and every leaf row, so callers must check for it.
		default:
			return null;
		}
	}
	
	/**
	 * Scans constants in declaration order and returns the first match, so duplicate titles or
	 * CSIDs resolve to the earliest row. A null str fails with NullPointerException at contains on
	 * the first constant, and a string with no match returns null.
	 */
	public static final APSetting getAPSetting(String str) {
		for (APSetting as : APSetting.values()) {
			// Exact match on title, OID or CSID. The OID comes from getOID, so under programType 2
			// only the rewritten 36293 OIDs match.
			if (as.getTitle().equals(str) || as.getOID().equals(str) || as.getCSID().equals(str)) {
				return as;
			}else if(str.contains(as.getOID())){
				// matches an indexed OID such as "<oid>.<n>"
				String[] tmp = ("_" + str).split("");
				// The "_" prefix shifts split("") indices by one, so tmp[oidLength+1] is the
				// character of str at index oidLength. When str starts with the OID, this is the
				// character right after it, and it must be a dot. The length test, together with
				// the equality test above, keeps the index inside tmp. If this check fails, the
				// CSID test is skipped for this constant and the scan moves on.
				if((tmp.length > as.getOID().length() && tmp[as.getOID().length()+1].equals(".")))
					return as;
			}else if(as.getCSID().equals(str.substring(0,str.length()-1))){
				return as;
			}
		}
		return null;
	}
	
	/**
	 * Maps a leaf row to its header by identity comparisons, tested in order: General, then WiFi,
	 * then AdvancedRFModule1. Because WiFi is tested first, both WlanPartition rows map to WiFi,
	 * even though getSetting also lists them under the RF sub-headers. getSetting returns null for
	 * AdvancedRFModule1, so fetching an RF list needs the band sub-header.
	 */
	public static final APSetting getGroup(APSetting str) {
		if(str == APSetting.BasicAPModeCNTType ||
				str == APSetting.BasicLanIpAddress ||
				str == APSetting.BasicSubnetMask ||
				str == APSetting.BasicAPModeGateway ||
				str == APSetting.BasicAPModePriDNS ||
				str == APSetting.BasicAPModeSecDNS ||
				str == APSetting.BasicAPModeLanIpAddress ||
				str == APSetting.BasicAPModeSubnetMask){
			// Only the eight network rows reach this branch; SYSAPCUSTOMNAME, though listed by
			// getSetting(General), is not among them.
			return APSetting.General;
		}else if(str == APSetting.BasicAP1WirelessModuleEnable ||
				str == APSetting.BasicAP1NetworkIdSsid ||
				str == APSetting.BasicAP1WirelessOpMode ||
				str == APSetting.BasicAP1Channel ||
				str == APSetting.BasicAP1WirelessMode ||
				str == APSetting.BasicAP1Authentication ||
				str == APSetting.BasicAP1Encryption ||
				str == APSetting.BasicAP1WepKeyIndex ||
				str == APSetting.BasicAP1WepKey1Type ||
				str == APSetting.BasicAP1WepKey1 ||
				str == APSetting.BasicAP1WepKey2Type ||
				str == APSetting.BasicAP1WepKey2 ||
				str == APSetting.BasicAP1WepKey3Type ||
				str == APSetting.BasicAP1WepKey3 ||
				str == APSetting.BasicAP1WepKey4Type ||
				str == APSetting.BasicAP1WepKey4 ||
				str == APSetting.BasicAP1PreshareKey ||
				
				str == APSetting.BasicAP1LazyModeEnable ||
				str == APSetting.BasicAP1GreenAPEnable ||
				str == APSetting.BasicAP1NmuberEnable ||
				str == APSetting.BasicAP1WirelessSchedule ||
				str == APSetting.BasicAP1SsidBroadcast ||			
				str == APSetting.BasicAP1WlanPartition ||
				str == APSetting.BasicAP1IEEE8021X ||
				str == APSetting.BasicAP1RadiusServerIP ||
				str == APSetting.BasicAP1RadiusPort ||
				str == APSetting.BasicAP1RadiusSharedKey ||
				str == APSetting.BasicAP1VLANIDEnable ||
				str == APSetting.BasicAP1VLANIDValue ||
				str == APSetting.BasicAP1MaxStationEnable ||
				str == APSetting.BasicAP1MaxStationValue ||
				str == APSetting.BasicAP1BandWidth ||
				
				str == APSetting.BasicAP1DestinationAPMAC ||
				
				str == APSetting.BasicAP1RAMMAC_1 ||
				str == APSetting.BasicAP1RAMMAC_2 ||
				str == APSetting.BasicAP1RAMMAC_3 ||
				str == APSetting.BasicAP1RAMMAC_4 ||
				str == APSetting.BasicAP1WDSMACList ||
				
				str == APSetting.BasicAP1BasicRate ||
				str == APSetting.BasicAP1FixedTxMode ||
				
				str == APSetting.BasicAP2WirelessModuleEnable ||
				str == APSetting.BasicAP2NetworkIdSsid ||
				str == APSetting.BasicAP2WirelessOpMode ||
				str == APSetting.BasicAP2Channel ||
				str == APSetting.BasicAP2WirelessMode ||
				str == APSetting.BasicAP2Authentication ||
				str == APSetting.BasicAP2Encryption ||
				str == APSetting.BasicAP2WepKeyIndex ||
				str == APSetting.BasicAP2WepKey1Type ||
				str == APSetting.BasicAP2WepKey1 ||
				str == APSetting.BasicAP2WepKey2Type ||
				str == APSetting.BasicAP2WepKey2 ||
				str == APSetting.BasicAP2WepKey3Type ||
				str == APSetting.BasicAP2WepKey3 ||
				str == APSetting.BasicAP2WepKey4Type ||
				str == APSetting.BasicAP2WepKey4 ||
				str == APSetting.BasicAP2PreshareKey ||
						
				str == APSetting.BasicAP2LazyModeEnable ||
				str == APSetting.BasicAP2GreenAPEnable ||
				str == APSetting.BasicAP2NmuberEnable ||
				str == APSetting.BasicAP2WirelessSchedule ||
				str == APSetting.BasicAP2SsidBroadcast ||			
				str == APSetting.BasicAP2WlanPartition ||
				str == APSetting.BasicAP2IEEE8021X ||
				str == APSetting.BasicAP2RadiusServerIP ||
				str == APSetting.BasicAP2RadiusPort ||
				str == APSetting.BasicAP2RadiusSharedKey ||
				str == APSetting.BasicAP2VLANIDEnable ||
				str == APSetting.BasicAP2VLANIDValue ||
				str == APSetting.BasicAP2MaxStationEnable ||
				str == APSetting.BasicAP2MaxStationValue ||
				str == APSetting.BasicAP2BandWidth ||
				
				str == APSetting.BasicAP2DestinationAPMAC ||
				
				str == APSetting.BasicAP2RAMMAC_1 ||
				str == APSetting.BasicAP2RAMMAC_2 ||
				str == APSetting.BasicAP2RAMMAC_3 ||
				str == APSetting.BasicAP2RAMMAC_4 ||
				str == APSetting.BasicAP2WDSMACList ||
				
				str == APSetting.BasicAP2BasicRate ||
				str == APSetting.BasicAP2FixedTxMode){
			// Covers the per-band rows of both bands, including BasicRate and FixedTxMode but not
			// the Bsscoexistence or DestinationAPMAC2 rows.
			return APSetting.WiFi;
		}else if(str == APSetting.BasicAP1RegulatoryDomain ||
				str == APSetting.BasicAP1BeaconInterval ||
				str == APSetting.BasicAP1TransmitPower ||
				str == APSetting.BasicAP1RTSThreshold ||
				str == APSetting.BasicAP1Fragmentation ||
				str == APSetting.BasicAP1DTIMInterval ||
				str == APSetting.BasicAP1WMMCapable ||
				
				str == APSetting.BasicAP1TXRates ||
				str == APSetting.BasicAP1Isolation ||
				str == APSetting.BasicAP1ShortGI ||
				
				str == APSetting.BasicAP2RegulatoryDomain ||
				str == APSetting.BasicAP2BeaconInterval ||
				str == APSetting.BasicAP2TransmitPower ||
				str == APSetting.BasicAP2RTSThreshold ||
				str == APSetting.BasicAP2Fragmentation ||
				str == APSetting.BasicAP2DTIMInterval ||
				str == APSetting.BasicAP2WMMCapable ||
				
				str == APSetting.BasicAP2TXRates ||
				str == APSetting.BasicAP2Isolation ||
				str == APSetting.BasicAP2ShortGI ){
			
			// Both bands share this single header, so the result does not say which band the row
			// belongs to.
			return APSetting.AdvancedRFModule1;
		}else{
			// Headers, SYSAPCUSTOMNAME, BasicAPModeAlerted, the Bsscoexistence rows, the
			// DestinationAPMAC2 pairs, the regulatory-domain setters, the Proposal rows and a null
			// argument all end here.
			return null;
		}
	}

	/**
	 * Returns the tcpOID exactly as passed to the constructor.
	 */
	public String getTcpOid() {
		return tcpOID;
	}
	
	/**
	 * Appends "_" and the value: "APMgnt_Set_RegularDomain24" with "3" gives
	 * "APMgnt_Set_RegularDomain24_3". A null value becomes the text "null" through string
	 * concatenation. The method returns null only when tcpOID itself is null.
	 */
	public String getTcpOid(String value) {
		return tcpOID==null?null:tcpOID+"_"+value;
	}
}
