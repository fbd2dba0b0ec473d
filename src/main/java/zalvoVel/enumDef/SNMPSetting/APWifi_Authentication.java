/*
 * Maps each wireless authentication type to the text shown for it and the number the device
 * stores, with a lookup from either side. Both lookups scan the constants in declaration order and
 * return null when nothing matches.
 */
package zalvoVel.enumDef.SNMPSetting;

/**
 * Wireless authentication types. The device stores the value, 0 (Open) to 8.
 */
public enum APWifi_Authentication {
	/**
	 * Each value here equals the constant's ordinal, 0 to 8.
	 */
	Open("Open", 0),
	Shared("Shared", 1),
	Auto("Auto", 2),
	WPA("WPA", 3),
	WPAPSK("WPA-PSK", 4),
	WPA2("WPA2", 5),
	WPA2PSK("WPA2-PSK", 6),
	WPAPSKWPA2PSK("WPA-PSK / WPA2-PSK", 7),
	WPAWPA2("WPA / WPA2", 8),
	;

	private String title;
	private int value;

	private APWifi_Authentication(String title, int value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for a value no constant has.
	 */
	public static APWifi_Authentication getAuthentication(int value) {
		for (APWifi_Authentication authentication : APWifi_Authentication.values()) {
			if (authentication.getValue() == value) {
				return authentication;
			}
		}
		return null;
	}

	/**
	 * The match is exact and case-sensitive: "WPA-PSK / WPA2-PSK" gives WPAPSKWPA2PSK, and a null
	 * or unknown title gives null.
	 */
	public static APWifi_Authentication getAPWifi_Authentication(String title) {
		for (APWifi_Authentication authentication : APWifi_Authentication.values()) {
			if (authentication.getTitle().equals(title)) {
				return authentication;
			}
		}
		return null;
	}
}
