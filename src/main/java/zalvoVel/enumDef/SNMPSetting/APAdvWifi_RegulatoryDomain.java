/*
 * Maps regulatory-domain display titles to their setting values. It builds a title list whose form
 * depends on the program type, and resolves entries from a list index or from a title. The lookup
 * also accepts a partial title, so shortened list entries still resolve.
 */
package zalvoVel.enumDef.SNMPSetting;

import controlCenter.tools.AMITTools;

public enum APAdvWifi_RegulatoryDomain {
	US_ch1_11("US(1-11)","0"),
	Europe_ch1_13("Europe(1-13)","1"),
	;
	
	private String title;
	private String value;
	
	private APAdvWifi_RegulatoryDomain(String title,String value){
		this.title = title;
		this.value = value;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static String[] getTitleList(){
		String[] strings = new String[APAdvWifi_RegulatoryDomain.values().length];
		for(int i=0;i<strings.length;i++){
			switch(AMITTools.programType){
			case 0:
				// With programType 0, each title is cut from "(" onward, so "US(1-11)" becomes
				// "(1-11)".
				strings[i] = APAdvWifi_RegulatoryDomain.values()[i].getTitle().substring(APAdvWifi_RegulatoryDomain.values()[i].getTitle().indexOf("("));
				break;
			default:
				strings[i] = APAdvWifi_RegulatoryDomain.values()[i].getTitle();
				break;
			}
		}
		return strings;
	}
	
	/**
	 * Index 0 is US and 1 is Europe, the same order as their values "0" and "1". Any other index
	 * gives null.
	 */
	public static APAdvWifi_RegulatoryDomain getRegulatoryDomain(int index){
		switch(index){
			case 0:return US_ch1_11;
			case 1:return Europe_ch1_13;
			default:return null;
		}
	}
	
	public static APAdvWifi_RegulatoryDomain getRegulatoryDomain(String title){
		// A fragment found in both titles, such as "(1-1", resolves to US because US is checked
		// first. A null title throws here.
		if(title.equals(US_ch1_11.getTitle()) || US_ch1_11.getTitle().contains(title))return US_ch1_11;
		if(title.equals(Europe_ch1_13.getTitle()) || Europe_ch1_13.getTitle().contains(title))return Europe_ch1_13;
		return null;
	}
}
