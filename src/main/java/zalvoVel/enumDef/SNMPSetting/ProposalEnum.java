/*
 * Holds three SNMP settings, each with an OID, a TCP key and a changeable value; getOID adjusts
 * the OID for the program type and getTcpOid builds the TCP key.
 */
package zalvoVel.enumDef.SNMPSetting;

import controlCenter.tools.AMITTools;

public enum ProposalEnum {
	
	Clean(".1.3.6.1.4.1.12823.3.3.9.5.8.2.0", "APMgnt_Set_CleanProposal", "2"),
	Buffer(".1.3.6.1.4.1.12823.3.3.9.5.8.3.0", "APMgnt_Set_BlockProposal", null), 
	Execution(".1.3.6.1.4.1.12823.3.3.9.5.8.1.0", "APMgnt_Set_ParseProposal", "2");

	private String oid;
	private String value;
	private String tcpOID;

	/**
	 * Arguments come as oid, tcpOID, value, which is not the field order; Buffer starts with a
	 * null value.
	 */
	private ProposalEnum(String oid, String tcpOID, String value) {
		this.oid = oid;
		this.value = value;
		this.tcpOID = tcpOID;
	}

	public String getOID() {
		switch (AMITTools.programType) {
		case 2:
			// program type 2 uses a different enterprise OID prefix
			return oid.replace(".1.3.6.1.4.1.12823.3.3.9.", ".1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Each enum constant is one shared instance, so the new value stays for every later user of
	 * that constant.
	 */
	public ProposalEnum setValue(String value) {
		this.value = value;
		return this;
	}

	/**
	 * Example: Clean with buf "x" gives "APMgnt_Set_CleanProposal_x".
	 */
	public String getTcpOid(String buf) {
		if (buf == null) {
			return tcpOID;
		}
		return tcpOID + "_" + buf;
	}
}
