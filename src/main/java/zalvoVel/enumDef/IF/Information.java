/*
 * Labelled SNMP objects for an access point's information view: each constant pairs a display
 * title with an OID and keeps the last value set on it. getSysInfo arranges constants into
 * sections for each APListGroup, and getInformation resolves a title or OID back to a constant.
 * Enum constants are single instances, so a value stored through setValue is seen by every holder
 * of that constant, and readers get whatever was stored last.
 */
package zalvoVel.enumDef.IF;

import zalvoVel.enumDef.APListGroup;

import controlCenter.tools.AMITTools;

import java.util.ArrayList;

public enum Information {
	/**
	 * Trusted
	 */
	SysModelName("Device Name：","1.3.6.1.4.1.12823.3.3.9.5.6.1.1.0"),
	SysWANMAC("MAC Address：","1.3.6.1.4.1.12823.3.3.9.5.6.1.5.0"),
	SysFWVersion("Firmware Version：","1.3.6.1.4.1.12823.3.3.9.5.6.1.12.0"),
	SysCountryRegionAP1("Country：","1.3.6.1.4.1.12823.3.3.9.5.6.1.6.0"),
	SysCountryRegionAP2("Country：","1.3.6.1.4.1.12823.3.3.9.5.6.1.7.0"),  
	BasicAP1RegulatoryDomain("Country：", "1.3.6.1.4.1.12823.3.3.9.2.3.3.1.0"),
	BasicAP2RegulatoryDomain("Country：", "1.3.6.1.4.1.12823.3.3.9.2.3.4.1.0"),
	SysUpTime("Running Time：","1.3.6.1.4.1.12823.3.3.9.5.6.1.2.0"),
	OperationModeWan1("Operation Mode：","1.3.6.1.4.1.12823.3.3.9.2.1.1.1.1.0"),

	SysSSIDAP1("SSID：","1.3.6.1.4.1.12823.3.3.9.5.6.1.8.0"),
	BasicAP1Channel("Channel：","1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.7.1"),
	SysRSSIAP1("Transimit Power：","1.3.6.1.4.1.12823.3.3.9.5.6.1.10.0"),

	BasicAP1WirelessMode("Mode：","1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.8.1"),
	SysWLANMAC("WLAN MAC Address：","1.3.6.1.4.1.12823.3.3.9.5.6.1.3.0"),
	BasicAP1WirelessOpMode("Operation Mode：","1.3.6.1.4.1.12823.3.3.9.2.3.1.2.0"),
	BasicAP1Authentication("Authentication：","1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.9.1"),

	BasicAP1Encryption("Encryption：","1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.11.1"),
	Stat4IPAddress("IP address：","1.3.6.1.4.1.12823.3.3.9.1.1.1.2.0"),
	Stat4Gateway("Gateway address：","1.3.6.1.4.1.12823.3.3.9.1.1.1.4.0"),
	AdvBandWidthofUpstream("Upstream：","1.3.6.1.4.1.12823.3.3.9.3.2.1.1.0"),
	AdvBandWidthofDownstream("Downstream：","1.3.6.1.4.1.12823.3.3.9.3.2.1.2.0"),

	/**
	 * These OIDs begin with a dot. getOID's substring replace still rewrites them and keeps the
	 * leading dot.
	 */
	SYSAP24TRAFFICMBPS("AP 2.4G traffic statistic, unit:mbps：",".1.3.6.1.4.1.12823.3.3.9.5.6.1.18.0"),
	SYSAP50TRAFFICMBPS("AP 5G traffic statistic, unit:mbps：",".1.3.6.1.4.1.12823.3.3.9.5.6.1.19.0"),
	SYSAPLOGINUSERNAME("User name",".1.3.6.1.4.1.12823.3.3.9.5.6.1.20.0"),
	SYSAPLOGINUSERPASSWORD("User Password",".1.3.6.1.4.1.12823.3.3.9.5.6.1.21.0"),

	/**
	 * Rogue
	 */
	SysDescr("Description：",".1.3.6.1.2.1.1.1.0"),
	/**
	 * From SysDescr onward the OIDs sit in the standard MIB-2 tree. They contain no vendor prefix,
	 * so they come back unchanged whatever programType is.
	 */
	SysUpTimeInstance("Running Time：",".1.3.6.1.2.1.1.3.0"),
	SysContact("Ccontact：",".1.3.6.1.2.1.1.4.0"),
	SysName("Name：",".1.3.6.1.2.1.1.5.0"),
	SysLocation("Location：",".1.3.6.1.2.1.1.6.0"),
	SysServices("Services：",".1.3.6.1.2.1.1.7.0"),
	IfNumber("Interface count：",".1.3.6.1.2.1.2.1.0"),
	IfIndex("Interface Index：",".1.3.6.1.2.1.2.2.1.1"),                       //Index of the interface,This variable refers to the entry in the table by the array.
	ifDescr("Interface Description：",".1.3.6.1.2.1.2.2.1.2");  		//A textual string containing information about the interface.

	private String title,oid,value;
	Information(String title,String oid) {
		this.title=title;
		this.oid=oid;
	}

	public String getTitle() {
		return title;
	}

	public String getOID() {
		switch (AMITTools.programType) {
		case 2:
			// Under programType 2, SysModelName's 1.3.6.1.4.1.12823.3.3.9.5.6.1.1.0 becomes
			// 1.3.6.1.4.1.36293.1.2.2.4.5.6.1.1.0.
			return oid.replace("1.3.6.1.4.1.12823.3.3.9.","1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
	}

	public String getValue() {
		return value;
	}

	/**
	 * Unlike the setters in FTPUpgrade and ClientTable, this returns nothing, so calls cannot be
	 * chained.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Builds fresh lists on every call, so callers may modify them. Trusted yields three sections
	 * in the order device, Wi-Fi, system status. Rogue yields one general section, and any other
	 * group yields null.
	 */
	public static ArrayList<ArrayList<Information>> getSysInfo(APListGroup group) {
		switch (group) {
		case Trusted:
			ArrayList<Information>  Device= new ArrayList<Information>();
			Device.add(Information.SysModelName);
			Device.add(Information.SysWANMAC);
			Device.add(Information.SysFWVersion);
			Device.add(Information.SysCountryRegionAP1);
			Device.add(Information.SysUpTime);
			Device.add(Information.OperationModeWan1);

			ArrayList<Information>  WiFi	= new ArrayList<Information>();
			WiFi.add(Information.SysSSIDAP1);
			WiFi.add(Information.BasicAP1Channel);
			WiFi.add(Information.SysRSSIAP1);
			WiFi.add(Information.BasicAP1WirelessMode);
			WiFi.add(Information.SysWLANMAC);
			WiFi.add(Information.BasicAP1WirelessOpMode);
			WiFi.add(Information.BasicAP1Authentication);
			WiFi.add(Information.BasicAP1Encryption);

			ArrayList<Information>  SystemStatus= new ArrayList<Information>();
			SystemStatus.add(Information.Stat4IPAddress);
			SystemStatus.add(Information.Stat4Gateway);
			SystemStatus.add(Information.AdvBandWidthofUpstream);
			SystemStatus.add(Information.AdvBandWidthofDownstream);

			ArrayList<ArrayList<Information>> Trusted_informationsList =new ArrayList<ArrayList<Information>>();
			Trusted_informationsList.add(Device);
			Trusted_informationsList.add(WiFi);
			Trusted_informationsList.add(SystemStatus);

			return Trusted_informationsList;

		// Known has no sections, so callers get an empty outer list rather than null.
		case Known:
			ArrayList<ArrayList<Information>> Known_informationsList =new ArrayList<ArrayList<Information>>();
			return Known_informationsList;

		case Rogue:
			ArrayList<Information> General = new ArrayList<Information>();
			General.add(Information.SysDescr);
			General.add(Information.SysUpTimeInstance);
			General.add(Information.SysContact);
			General.add(Information.SysName);
			General.add(Information.SysLocation);
			General.add(Information.SysServices);
			General.add(Information.IfNumber);

			ArrayList<ArrayList<Information>> Rogue_informationsList =new ArrayList<ArrayList<Information>>();
			Rogue_informationsList.add(General);
			return Rogue_informationsList;

		default:
			return null;
		}
	}

	public final static  Information getInformation(String key) {

		for (Information information : Information.values()) {

			// Titles repeat, so the first in declaration order wins: "Country：" returns
			// SysCountryRegionAP1, "Running Time：" returns SysUpTime and "Operation Mode：" returns
			// OperationModeWan1. Keys must include the full-width colon. OIDs are compared in
			// rewritten form, so under programType 2 an unrewritten OID finds nothing. A null key
			// matches nothing and yields null.
			if(information.getTitle().equals(key)||information.getOID().equals(key)) {
				return information;
			}
		}
		return null;
	}



}
