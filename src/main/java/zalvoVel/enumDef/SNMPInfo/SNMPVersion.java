package zalvoVel.enumDef.SNMPInfo;

import org.snmp4j.mp.SnmpConstants;

/**
 * SNMP versions. Devices store the constant name; the value is the SnmpConstants version number.
 */
public enum SNMPVersion {
	v1(SnmpConstants.version1),
	v2c(SnmpConstants.version2c),
	v3(SnmpConstants.version3),
	;

	private int value;

	private SNMPVersion(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns the SnmpConstants number of the version named, or -1 for any other name.
	 */
	public static int getVersion(String name) {
		for (SNMPVersion version : SNMPVersion.values()) {
			if (version.toString().equals(name)) {
				return version.getValue();
			}
		}
		return -1;
	}
}
