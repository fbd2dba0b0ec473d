/*
 * Names the AP traffic counters (total, 2.4G, 5G) with their SNMP OIDs. It maps an OID back to its
 * counter by exact comparison with the prefix-adjusted getOID result.
 */
package zalvoVel.enumDef.Trap;

import controlCenter.tools.AMITTools;

public enum Traffic {

    TotalTraffic("AP Traffic(unit:bytes, 2.4G+5G)", "1.3.6.1.4.1.12823.3.3.9.5.7.10.0"),
    Traffic24   ("AP 2.4G Traffic(unit: bytes,SSID 8)"  , "1.3.6.1.4.1.12823.3.3.9.5.7.11.0"),
    Traffic50   ("AP 5G Traffic(unit: bytes,SSID 8)"  , "1.3.6.1.4.1.12823.3.3.9.5.7.12.0")

    ;

    private String title;
    private String oid;
    /**
     * The constructor does not set this, so it stays null until setValue; it is shared by all
     * users of the constant.
     */
    private String value;
    Traffic(String title, String oid){
    	this.title = title;
    	this.oid   = oid;
    }


    public String getTitle(){
    	return title;
    }

    public String getOID(){
    	switch(AMITTools.programType){
		case 2:	//alternate enterprise OID prefix
			return oid.replace("1.3.6.1.4.1.12823.3.3.9.", "1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
    }

    public String getValue(){
    	return value;
    }
    public Traffic setValue(String value){
    	this.value = value;
    	return this;
    }

	public static final Traffic getTraffic(String OID) {
		for (Traffic _Traffic : Traffic.values())
			if (_Traffic.getOID().equals(OID))
				return _Traffic;
		return null;
	}
}
