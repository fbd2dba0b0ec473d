package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

/**
 * Wireless modes with the value the device stores (9, b/g/n mixed, is the shipped default). Each
 * mode also fixes the basic-rate bitmap (bit 0 = 1 Mbps, 1 = 2, 2 = 5.5, 3 = 11, 4 = 6, 6 = 12,
 * 8 = 24) and the fixed transmit mode written with it.
 */
public enum APWifi_Mode {
	BGmixed("B/G mixed", 0, false, "15", "OFDM"),
	Bonly("B only", 1, false, "3", "CCK"),
	Gonly("G only", 4, false, "351", "OFDM"),
	Nonly("N only", 6, false, "15", "HT"),
	GNmixed("G/N mixed", 7, false, "351", "HT"),
	BGNmixed("B/G/N mixed", 9, false, "15", "HT"),
	Aonly("A only", 2, true, "336", "OFDM"),
	ANmixed("A/N mixed", 8, true, "336", "HT"),
	;

	private String title;
	private int value;
	private boolean is5G;
	private String rate;
	private String fixedTxMode;

	private APWifi_Mode(String title, int value, boolean is5G, String rate, String fixedTxMode) {
		this.title = title;
		this.value = value;
		this.is5G = is5G;
		this.rate = rate;
		this.fixedTxMode = fixedTxMode;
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
	public static APWifi_Mode getMode(int value) {
		for (APWifi_Mode mode : APWifi_Mode.values()) {
			if (mode.getValue() == value) {
				return mode;
			}
		}
		return null;
	}

	public static APWifi_Mode getAPWifi_Mode(String title) {
		for (APWifi_Mode mode : APWifi_Mode.values()) {
			if (mode.getTitle().equals(title)) {
				return mode;
			}
		}
		return null;
	}

	/**
	 * Titles of the 2.4G modes (false) or of the 5G-only modes (true), in declaration order.
	 */
	public static String[] getTitleList(boolean is5G) {
		ArrayList<String> titleList = new ArrayList<String>();
		for (APWifi_Mode mode : APWifi_Mode.values()) {
			if (mode.is5G == is5G) {
				titleList.add(mode.getTitle());
			}
		}
		return titleList.toArray(new String[titleList.size()]);
	}

	/**
	 * The basic-rate bitmap written with the mode. A null mode throws NullPointerException.
	 */
	public static String getRate(APWifi_Mode mode) {
		return mode.rate;
	}

	/**
	 * "HT", "OFDM" or "CCK". A null mode throws NullPointerException.
	 */
	public static String getFixedTxMode(APWifi_Mode mode) {
		return mode.fixedTxMode;
	}
}
