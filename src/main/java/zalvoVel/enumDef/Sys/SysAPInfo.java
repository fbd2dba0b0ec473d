/*
 * Maps access-point system fields to their SNMP OIDs and resolves an incoming title, OID or id
 * string back to its constant. getOID swaps the enterprise prefix when AMITTools.programType is 2,
 * and the lookup compares against that adjusted OID.
 */
package zalvoVel.enumDef.Sys;

import controlCenter.tools.AMITTools;

public enum SysAPInfo{
	SysModelName      ("Model Name"       	, ".1.3.6.1.4.1.12823.3.3.9.5.6.1.1.0" , "s", "SysModelName"    ),
	SysWLANMAC        ("AP WLAN MAC Address" , ".1.3.6.1.4.1.12823.3.3.9.5.6.1.3.0" , "s", "SysWLANMAC"      ),
	SysLANMAC         ("AP LAN MAC Address"  , ".1.3.6.1.4.1.12823.3.3.9.5.6.1.4.0" , "s", "SysLANMAC"       ),
	SysWANMAC         ("AP WAN MAC Address"  , ".1.3.6.1.4.1.12823.3.3.9.5.6.1.5.0" , "s", "SysWANMAC"       ),
	APMACAddress      ("AP MAC Address"      , ".1.3.6.1.4.1.12823.3.3.9.5.6.2.3.0" , "s", "APMACAddress"    );

	private String title;
	private String oid;
	private String type;
	private String csid;
	SysAPInfo(String title, String oid, String type, String csid) {
		this.title  = title;
		this.oid    = oid;
		this.type   = type;
		this.csid   = csid;
	}

	public String getTitle() {
		return title;
	}

	public String getOID() {
		switch(AMITTools.programType){
		case 2:	//alternate enterprise OID prefix
			return oid.replace(".1.3.6.1.4.1.12823.3.3.9.", ".1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
	}

	public String getType() {
		return type;
	}
	public String getCSID() {
		return csid;
	}

	/**
	 * Each constant is tried in declaration order and the first hit is returned; oCs must not be
	 * null, and must not be empty either, since the last branch calls substring(0, -1) on it.
	 */
	public static final SysAPInfo getSysACInfo(String oCs) {
		for (SysAPInfo _SysAPInfo : SysAPInfo.values())
			if(_SysAPInfo.getTitle().equals(oCs)|| _SysAPInfo.getOID().equals(oCs) || _SysAPInfo.getCSID().equals(oCs))
				return _SysAPInfo;
			else if (oCs.contains(_SysAPInfo.getOID())) {
				//split into single characters and check the one following the OID
				String[] tmp = ("_" + oCs).split("");
				// The "_" prefix shifts every index by one, so tmp[n+1] is the character at index
				// n of oCs, where n is the OID length; a "." there means the OID is followed by a
				// further component, e.g. OID + ".2".
				if (tmp.length > _SysAPInfo.getOID().length() && tmp[_SysAPInfo.getOID().length() + 1].equals("."))
					return _SysAPInfo;
			} else if (_SysAPInfo.getCSID().equals(oCs.substring(0, oCs.length()-1))) {
				return _SysAPInfo;
			}
		return null;
	}
}
