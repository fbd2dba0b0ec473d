/*
 * Maps wireless transmit-rate choices between the integer codes and display titles of an access
 * point setting. Each constant pairs a base title with a code. The eight HT entries can extend
 * their title with a data rate, chosen by bandwidth and guard interval, through the public
 * two-argument getTitle and its private lookup. getTitleList builds the menu of titles for a
 * wireless mode. getTXRates turns a code or a chosen title back into a constant, matching HT
 * titles by their base prefix so the rate suffix does not matter.
 */
package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

public enum APAdvWifi_TXRates {
	Best("Best", 60),
	HT_MCS15("HT MCS 15 - ", 27),
	HT_MCS14("HT MCS 14 - ", 26),
	HT_MCS13("HT MCS 13 - ", 25),
	HT_MCS12("HT MCS 12 - ", 24),
	HT_MCS11("HT MCS 11 - ", 23),
	HT_MCS10("HT MCS 10 - ", 22),
	HT_MCS9("HT MCS 9 - ", 21),
	HT_MCS8("HT MCS 8 - ", 20),
	OFDM_MCS7_54("OFDM_MCS 7 - 54", 11),
	OFDM_MCS6_48("OFDM_MCS 6 - 48", 10),
	OFDM_MCS5_36("OFDM_MCS 5 - 36", 9),
	OFDM_MCS4_24("OFDM_MCS 4 - 24", 8),
	OFDM_MCS3_18("OFDM_MCS 3 - 18", 7),
	OFDM_MCS2_12("OFDM_MCS 2 - 12", 6),
	OFDM_MCS1_9("OFDM_MCS 1 - 9", 5),
	OFDM_MCS0_6("OFDM_MCS 0 - 6", 4),
	CCK_MCS3_11("CCK_MCS 3 - 11", 3),
	CCK_MCS2_55("CCK_MCS 2 - 5.5", 2),
	CCK_MCS1_2("CCK_MCS 1 - 2", 1),
	CCK_MCS0_1("CCK_MCS 0 - 1", 0),
	;
	
	/**
	 * Base title; each HT title ends in " - " so that a rate can be appended directly after it.
	 */
	private String title;
	/**
	 * Integer code decoded by getTXRates(int); Best stores 60, although 255 also decodes to Best.
	 */
	private int value;
	
	private APAdvWifi_TXRates(String title, int value) {
		this.title = title;
		this.value = value;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Only HT_MCS8 through HT_MCS15 get a rate suffix, and only when both arguments are non-null;
	 * every other case returns the base title unchanged. For example, HT_MCS15 with MHz20 and
	 * NS400 gives "HT MCS 15 - 144.4".
	 */
	public String getTitle(APWifi_Bandwidth bandwidth, APAdvWifi_ShortGI shortGI) {
		if((this == HT_MCS15
			|| this == HT_MCS14
			|| this == HT_MCS13
			|| this == HT_MCS12
			|| this == HT_MCS11
			|| this == HT_MCS10
			|| this == HT_MCS9
			|| this == HT_MCS8)
			&& bandwidth != null && shortGI != null
			) {
			return title + getTitle(this, bandwidth, shortGI);
		} else {
			return title;
		}
	}
	/**
	 * Looks up the rate text by bandwidth, then guard interval, then MCS entry. It starts from an
	 * empty string, which is returned when no case matches, such as a guard-interval constant
	 * other than NS400 or NS800.
	 */
	private String getTitle(APAdvWifi_TXRates value, APWifi_Bandwidth bandwidth, APAdvWifi_ShortGI shortGI) {
		String returnValue = "";
		
		switch(bandwidth) {
		case MHz20:
			switch(shortGI) {
			case NS400:
				switch(value) {
				case HT_MCS15 : returnValue = "144.4"; break;
				case HT_MCS14 : returnValue = "130"; break;
				case HT_MCS13 : returnValue = "115.6"; break;
				case HT_MCS12 : returnValue = "86.7"; break;
				case HT_MCS11 : returnValue = "57.8"; break;
				case HT_MCS10 : returnValue = "43.3"; break;
				case HT_MCS9  : returnValue = "28.9"; break;
				case HT_MCS8  : returnValue = "14.4"; break;
				}
				break;
			case NS800:
				switch(value) {
				case HT_MCS15 : returnValue = "130"; break;
				case HT_MCS14 : returnValue = "117"; break;
				case HT_MCS13 : returnValue = "104"; break;
				case HT_MCS12 : returnValue = "78"; break;
				case HT_MCS11 : returnValue = "52"; break;
				case HT_MCS10 : returnValue = "39"; break;
				case HT_MCS9  : returnValue = "26"; break;
				case HT_MCS8  : returnValue = "13"; break;
				}
				break;
			}
			break;
		case MHz40:
			switch(shortGI) {
			case NS400:
				switch(value) {
				case HT_MCS15 : returnValue = "300"; break;
				case HT_MCS14 : returnValue = "270"; break;
				case HT_MCS13 : returnValue = "240"; break;
				case HT_MCS12 : returnValue = "180"; break;
				case HT_MCS11 : returnValue = "120"; break;
				case HT_MCS10 : returnValue = "90"; break;
				case HT_MCS9  : returnValue = "60"; break;
				case HT_MCS8  : returnValue = "30"; break;
				}
				break;
			case NS800:
				switch(value) {
				case HT_MCS15 : returnValue = "270"; break;
				case HT_MCS14 : returnValue = "243"; break;
				case HT_MCS13 : returnValue = "216"; break;
				case HT_MCS12 : returnValue = "162"; break;
				case HT_MCS11 : returnValue = "108"; break;
				case HT_MCS10 : returnValue = "81"; break;
				case HT_MCS9  : returnValue = "54"; break;
				case HT_MCS8  : returnValue = "27"; break;
				}
				break;
			}
			break;
		// Auto uses the same figures as MHz40; for example, HT_MCS8 with NS800 gives "27" under
		// both.
		case Auto:
			switch(shortGI) {
			case NS400:
				switch(value) {
				case HT_MCS15 : returnValue = "300"; break;
				case HT_MCS14 : returnValue = "270"; break;
				case HT_MCS13 : returnValue = "240"; break;
				case HT_MCS12 : returnValue = "180"; break;
				case HT_MCS11 : returnValue = "120"; break;
				case HT_MCS10 : returnValue = "90"; break;
				case HT_MCS9  : returnValue = "60"; break;
				case HT_MCS8  : returnValue = "30"; break;
				}
				break;
			case NS800:
				switch(value) {
				case HT_MCS15 : returnValue = "270"; break;
				case HT_MCS14 : returnValue = "243"; break;
				case HT_MCS13 : returnValue = "216"; break;
				case HT_MCS12 : returnValue = "162"; break;
				case HT_MCS11 : returnValue = "108"; break;
				case HT_MCS10 : returnValue = "81"; break;
				case HT_MCS9  : returnValue = "54"; break;
				case HT_MCS8  : returnValue = "27"; break;
				}
				break;
			}
			break;
		}
		return returnValue;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Decodes an integer code. Both 60 and 255 give Best, so a Best decoded from 255 reports 60
	 * through getValue. Any code without a case returns null, which callers have to handle.
	 */
	public static APAdvWifi_TXRates getTXRates(int value) {
		switch(value) {
		case 60: return Best;
		case 27: return HT_MCS15;
		case 26: return HT_MCS14;
		case 25: return HT_MCS13;
		case 24: return HT_MCS12;
		case 23: return HT_MCS11;
		case 22: return HT_MCS10;
		case 21: return HT_MCS9;
		case 20: return HT_MCS8;
		case 11: return OFDM_MCS7_54;
		case 10: return OFDM_MCS6_48;
		case 9: return OFDM_MCS5_36;
		case 8: return OFDM_MCS4_24;
		case 7: return OFDM_MCS3_18;
		case 6: return OFDM_MCS2_12;
		case 5: return OFDM_MCS1_9;
		case 4: return OFDM_MCS0_6;
		case 3: return CCK_MCS3_11;
		case 2: return CCK_MCS2_55;
		case 1: return CCK_MCS1_2;
		case 0: return CCK_MCS0_1;
		case 255: return Best;
		default: return null;
		}
	}
	
	/**
	 * Matches a display title to its constant, scanning in declaration order. An HT entry matches
	 * when the title contains its base title, so "HT MCS 12 - 180" and "HT MCS 12 - 78" both give
	 * HT_MCS12; every other entry needs an exact match. No match returns null. A null title throws
	 * NullPointerException at the first HT check, because contains is called on it.
	 */
	public static APAdvWifi_TXRates getTXRates(String title) {
		for(APAdvWifi_TXRates value : APAdvWifi_TXRates.values()) {
			if(value == HT_MCS15
					|| value == HT_MCS14
					|| value == HT_MCS13
					|| value == HT_MCS12
					|| value == HT_MCS11
					|| value == HT_MCS10
					|| value == HT_MCS9
					|| value == HT_MCS8) {
				if(title.contains(value.getTitle())) {
					return value;
				}
			} else {
				if(value.getTitle().equals(title)) {
					return value;
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds the selectable titles in a fixed order: Best first, then HT entries with rate
	 * suffixes, then OFDM, then CCK, depending on mode. Nonly gives 9 titles, GNmixed 17 and
	 * BGNmixed 21. A mode with no case here leaves only Best.
	 */
	public static String[] getTitleList(APWifi_Mode mode, APWifi_Bandwidth bandwidth, APAdvWifi_ShortGI shortGI) {
		ArrayList<String> titleList = new ArrayList<String>();
		
		titleList.add(Best.getTitle());
		
		// With Auto bandwidth the list holds only Best and returns before the mode is examined, so
		// a null mode does not throw in that case.
		if(bandwidth == APWifi_Bandwidth.Auto) {
			String[] list = new String[titleList.size()];
			titleList.toArray(list);
			return list;
		}
		
		switch(mode) {
			case Nonly : {
				// HT titles carry the rate for the given bandwidth and guard interval; if either
				// is null they fall back to the bare base title.
				titleList.add(HT_MCS15.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS14.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS13.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS12.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS11.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS10.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS9.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS8.getTitle(bandwidth, shortGI));
			} break;
			case GNmixed : {
				titleList.add(HT_MCS15.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS14.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS13.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS12.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS11.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS10.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS9.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS8.getTitle(bandwidth, shortGI));
				titleList.add(OFDM_MCS7_54.getTitle());
				titleList.add(OFDM_MCS6_48.getTitle());
				titleList.add(OFDM_MCS5_36.getTitle());
				titleList.add(OFDM_MCS4_24.getTitle());
				titleList.add(OFDM_MCS3_18.getTitle());
				titleList.add(OFDM_MCS2_12.getTitle());
				titleList.add(OFDM_MCS1_9.getTitle());
				titleList.add(OFDM_MCS0_6.getTitle());
			} break;
			case BGNmixed : {
				titleList.add(HT_MCS15.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS14.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS13.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS12.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS11.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS10.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS9.getTitle(bandwidth, shortGI));
				titleList.add(HT_MCS8.getTitle(bandwidth, shortGI));
				titleList.add(OFDM_MCS7_54.getTitle());
				titleList.add(OFDM_MCS6_48.getTitle());
				titleList.add(OFDM_MCS5_36.getTitle());
				titleList.add(OFDM_MCS4_24.getTitle());
				titleList.add(OFDM_MCS3_18.getTitle());
				titleList.add(OFDM_MCS2_12.getTitle());
				titleList.add(OFDM_MCS1_9.getTitle());
				titleList.add(OFDM_MCS0_6.getTitle());
				titleList.add(CCK_MCS3_11.getTitle());
				titleList.add(CCK_MCS2_55.getTitle());
				titleList.add(CCK_MCS1_2.getTitle());
				titleList.add(CCK_MCS0_1.getTitle());
			} break;
		}
		
		String[] list = new String[titleList.size()];
		titleList.toArray(list);
		return list;
	}
}
