/*
 * SNMP OIDs for associated-station counts and per-radio client tables, two of them paired with a
 * TCP command name. setValue stores a result on the shared constant and returns it for chaining.
 */
package zalvoVel.enumDef.IF;

import controlCenter.tools.AMITTools;

public enum ClientTable {

	APAssociatedStationAP1(".1.3.6.1.4.1.12823.3.3.9.5.6.2.9.0", ""), 
	APAssociatedStationAP2(".1.3.6.1.4.1.12823.3.3.9.5.6.2.10.0", ""),
	AP1AllCli(".1.3.6.1.4.1.12823.3.3.9.5.6.2.41.1.2", "APMgnt_Get_CliInfo24"),
	AP2AllCli(".1.3.6.1.4.1.12823.3.3.9.5.6.2.42.1.2", "APMgnt_Get_CliInfo50");

	private String oid,value,tcpOID;

	ClientTable(String oid,String tcpOID) {
		this.oid=oid;
		this.tcpOID=tcpOID;
	}

	public String getOID() {
		/**
		 * programType為2時、將OID轉換成另一廠商OID
		 */
		switch (AMITTools.programType) {
		case 2:
			// Prefixes carry a leading dot here, so .1.3.6.1.4.1.12823.3.3.9.5.6.2.9.0 becomes
			// .1.3.6.1.4.1.36293.1.2.2.4.5.6.2.9.0.
			return oid.replace(".1.3.6.1.4.1.12823.3.3.9.",".1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
	}

	/**
	 * SNMP獲取到的值
	 */
	public String getValue() {
		return value;
	}

	public ClientTable setValue(String value) {
		this.value=value;
		return this;
	}

	public String getTcpOid() {
		return tcpOID;
	}

}
