package zalvoVel.enumDef.SNMPInfo;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.smi.OID;

/**
 * SNMPv3 authentication protocols. Devices store the constant name.
 */
public enum SNMPAuthAlgorithm {
	MD5, SHA;

	/**
	 * Returns the snmp4j protocol ID of the named algorithm, or null for any other name.
	 */
	public static OID transOid(String name) {
		if (MD5.toString().equals(name)) {
			return AuthMD5.ID;
		} else if (SHA.toString().equals(name)) {
			return AuthSHA.ID;
		}
		return null;
	}
}
