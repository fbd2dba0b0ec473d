/*
 * Lists SNMP object identifiers, each paired with a second string that getTcpOid returns. getOID
 * picks the identifier according to the program type, and getValue turns an on/off flag into a set
 * value.
 */
package zalvoVel.enumDef.SNMPInfo;

import controlCenter.tools.AMITTools;

public  enum SNMPOID {
	SSID("1.3.6.1.4.1.12823.1.3.9.4.2.0" , ""),
	/* APDevice Function set*/
	SysReboot(".1.3.6.1.4.1.12823.3.3.9.5.3.4.3.0" , "APMgnt_Set_Reboot"),
	SysResetToDefault(".1.3.6.1.4.1.12823.3.3.9.5.3.4.2.0" , "APMgnt_Set_Reset"),
	Interface("1.3.6.1.2.1.2" , ""),
	;
	
	private String oid="";
	private String tcpOID="";
	
	private SNMPOID(String oid , String tcpOID){
		this.oid=oid;
		this.tcpOID=tcpOID;
	}
	
	public String getOID(){
		switch(AMITTools.programType){
			case 2:
				// With programType 2, only OIDs containing this prefix change. For example,
				// SysReboot becomes ".1.3.6.1.4.1.36293.1.2.2.4.5.3.4.3.0", while SSID and
				// Interface pass through unchanged.
				return this.oid.replace(".1.3.6.1.4.1.12823.3.3.9." , ".1.3.6.1.4.1.36293.1.2.2.4.");
			default:
				return this.oid;
		}
	}
	
	public String getValue(boolean enable) {
		switch(this){
		case SysReboot:
		case SysResetToDefault:
			return enable ? "1" : "0" ;
		}
		// SSID and Interface have no set value and get null.
		return null;
	}

	public String getTcpOid() {
		return this.tcpOID;
	}
}
