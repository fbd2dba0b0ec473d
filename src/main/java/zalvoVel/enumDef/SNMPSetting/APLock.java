/*
 * Describes the SNMP setting that locks an access point's MAC address. It holds the setting's OID,
 * a type code and a TCP key, plus a value that the caller stores before use.
 */
package zalvoVel.enumDef.SNMPSetting;

import controlCenter.tools.AMITTools;

public enum APLock {
	MACLock(".1.3.6.1.4.1.12823.3.3.9.5.6.1.26.0", "s", "APMgnt_Set_LockMAC"),
	;
	
	private String oid;
	private String type;
	private String tcpOID;
	private String value;
	
	private APLock(String oid, String type, String tcpOID) {
		this.oid = oid;
		this.type = type;
		this.tcpOID = tcpOID;
	}
	
	public String getOID() {
		// program type 2 uses a different enterprise OID prefix
		switch(AMITTools.programType) {
		case 2 :
			// For example, the MACLock OID becomes ".1.3.6.1.4.1.36293.1.2.2.4.5.6.1.26.0".
			return oid.replace(".1.3.6.1.4.1.12823.3.3.9.", ".1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
	}
	
	/**
	 * Returns 4 whether or not the type is "s".
	 */
	public int getType() {
		if(type.equals("s")) {
			return 4;
		}
		return 4;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * The value is stored on the shared enum constant, so every user of MACLock sees the last
	 * value set; the method returns the constant to allow chaining.
	 */
	public APLock setValue(String value) {
		this.value = value;
		return this;
	}
	
	public String getTcpOid(String suffix) {
		return tcpOID == null ? null : (tcpOID + "_" + suffix);
	}
}
