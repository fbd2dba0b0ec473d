/*
 * Lists the channel bandwidth choices, each with a display title and a pair of integer codes, and
 * converts between these forms. The two codes identify a choice together: Auto shares the first
 * code, 1, with MHz40 and differs only in the second. The title list shown to users depends on the
 * program type.
 */
package zalvoVel.enumDef.SNMPSetting;

import controlCenter.tools.AMITTools;

public enum APWifi_Bandwidth {
	MHz20("20MHz", 0, 0),
	MHz40("40MHz", 1, 0),
	Auto("Auto", 1, 1),
	;
	
	private String title;
	private int value;
	private int value2;
	
	private APWifi_Bandwidth(String title, int value, int value2) {
		this.title = title;
		this.value = value;
		this.value2 = value2;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getValue() {
		return value;
	}
	
	public int getValue2() {
		return value2;
	}
	
	/**
	 * Decodes the code pair: (0,0) is MHz20, (1,0) is MHz40 and (1,1) is Auto. Any other pair,
	 * such as (0,1) or (2,0), gives null.
	 */
	public static APWifi_Bandwidth getBandwidth(int value,int value2) {
		if(value == 0){
			if(value2 == 0)
			return MHz20;
		}else if(value == 1){
			if(value2 == 0)
			return MHz40;
			else if(value2 == 1)
			return Auto;
		}else{
			return null;
		}
		
		return null;
	}
	
	/**
	 * Needs an exact, case-sensitive title match; otherwise it returns null.
	 */
	public static APWifi_Bandwidth getBandwidth(String title) {
		for(APWifi_Bandwidth value : APWifi_Bandwidth.values()) {
			if(value.getTitle().equals(title)) {
				return value;
			}
		}
		return null;
	}
	
	/**
	 * Program type 2 omits MHz40 and gives ["20MHz", "Auto"]; the array is sized one short of
	 * values() because exactly one constant is skipped. Other program types list all three titles
	 * in declaration order.
	 */
	public static String[] getTitleList() {
		switch(AMITTools.programType) {
		case 2 : {
			String[] titleList = new String[values().length-1];
			int i = 0;
			for(APWifi_Bandwidth value : values()) {
				if(value != MHz40) {
					titleList[i] = value.getTitle();
					i++;
				}
			}
			return titleList;
		} 
		default: {	
			String[] titleList = new String[values().length];
			int i = 0;
			for(APWifi_Bandwidth value : values()) {
				titleList[i] = value.getTitle();
				i++;
			}
			return titleList;
		} }
	}
}
