package zalvoVel.enumDef.SNMPInfo;

import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.OID;

/**
 * SNMPv3 privacy protocols. Devices store the constant name.
 */
public enum SNMPPrivacyAlgorithm {
	DES, AES;

	/**
	 * Returns the snmp4j protocol ID of the named algorithm, or null for any other name.
	 */
	public static OID transOid(String name) {
		if (DES.toString().equals(name)) {
			return PrivDES.ID;
		} else if (AES.toString().equals(name)) {
			return PrivAES128.ID;
		}
		return null;
	}
}
