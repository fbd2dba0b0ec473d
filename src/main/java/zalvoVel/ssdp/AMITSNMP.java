/*
 * Declares accessors for extra device values (SNMP_STA, MIB_LOCATION, MAC, device name, model,
 * AMITLOCK and EXT), the M-SEARCH and mandatory-notify flags, and the isSDE and isUtility checks.
 */
package zalvoVel.ssdp;

public interface AMITSNMP {
    void setSNMP_STA(String stack);

	String getSNMP_STA();
	
    void setMIB_LOCATION(String location);

	String getMIB_LOCATION();
	
    boolean isMSearch();

    void isMSearch(boolean search);
	
	 boolean isMandatoryNotify();

	 void isMandatoryNotify(boolean mandatoryNotify);
	
	void setMAC(String MAC);

	String getMAC();
	
	void setDeviceName(String deviceName);

	String getDeviceName();
	
	void setModel(String model);

	String getModel();
	
	void setAMITLOCK(String version);

	String getAMITLOCK();
	
	void setEXT(String EXT);

	String getEXT();
	
	boolean isSDE();

	boolean isUtility();

	
}
