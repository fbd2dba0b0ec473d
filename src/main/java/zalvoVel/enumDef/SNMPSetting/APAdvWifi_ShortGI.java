/*
 * Maps guard-interval titles to their integer setting values and back, by index or by exact title.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum APAdvWifi_ShortGI {
	NS400("400ns",1),
	NS800("800ns",0),
	;

	private String title;
	private int value;
	
	private APAdvWifi_ShortGI(String title,int value){
		this.title = title;
		this.value = value;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public int getValue(){
		return this.value;
	}
	/**
	 * Index follows the value, not declaration order. Index 0 gives NS800, although "400ns" is at
	 * position 0 of getTitleList.
	 */
	public static APAdvWifi_ShortGI getShortGI(int index){
		switch(index){
		case 0:return NS800;
		case 1:return NS400;
		default:return null;
		}
	}
	
	/**
	 * The title must match exactly, or null is returned.
	 */
	public static APAdvWifi_ShortGI getShortGI(String title){
		for(APAdvWifi_ShortGI status:APAdvWifi_ShortGI.values()){
			if(status.getTitle().equals(title))
				return status;
		}
		return null;
	}
	

	public static String[] getTitleList() {
		String[] titleList = new String[APAdvWifi_ShortGI.values().length];
		int i=0;
		for(APAdvWifi_ShortGI status:APAdvWifi_ShortGI.values()){
			titleList[i] = status.getTitle();
			i++;
		}
		return titleList;
	}
}
