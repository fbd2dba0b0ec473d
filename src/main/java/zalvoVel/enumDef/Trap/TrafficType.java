/*
 * Lists the OIDs polled for interface upload and download octets, CPU and memory, and maps a
 * polled OID to its type by trimming the final component.
 */
package zalvoVel.enumDef.Trap;

import controlCenter.tools.AMITTools;

public enum TrafficType {

    Upload      ("1.3.6.1.2.1.2.2.1.16"),
    Download    ("1.3.6.1.2.1.2.2.1.10"),
	CPU			("1.3.6.1.4.1.12823.3.3.9.5.6.2.11.0"),
	Memory		("1.3.6.1.4.1.12823.3.3.9.5.6.2")
    ;

    private String oid = null;
    TrafficType(String oid){
    	this.oid = oid;
    }

    public String getOID(){
    	switch(AMITTools.programType){
		case 2:	//alternate enterprise OID prefix
			return oid.replace("1.3.6.1.4.1.12823.3.3.9.", "1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
    }

    public void setOID(String oid){
    	this.oid = oid;
    }

	public static TrafficType getTrafficType(String OID) {
    	//drop the last OID component before matching
    	String prefix = OID.substring(0,OID.lastIndexOf("."));

    	for (TrafficType _TF : values()) {
    		if (_TF.getOID().equals(prefix))
    			return _TF;
    	}

    	// The fallback takes the first type whose OID contains the prefix. CPU is declared before
    	// Memory, whose OID it extends, so CPU wins when both contain the prefix.
    	for (TrafficType _TF : values()) {
    		if (_TF.getOID().contains(prefix))
    			return _TF;
    	}

    	return null;
    }

}
