package zalvoVel.enumDef.SNMPSetting;

/**
 * WAN connection types; the device reports the ordinal. toString() gives the title.
 */
public enum APInfo_OpsMode {
	DHCP("DHCP"),
	StaticIP("Static IP"),
	PPPoE("PPPoE"),
	PPTP("PPTP"),
	L2TP("L2TP"),
	;

	private String title;

	private APInfo_OpsMode(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
