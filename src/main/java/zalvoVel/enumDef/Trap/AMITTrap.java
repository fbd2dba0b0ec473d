/*
 * Describes AP management trap messages, each with a title, an SNMP OID, a TCP message key and a
 * value, and maps an incoming OID or message string to its constant. getAMITTrap walks values() in
 * declaration order and returns the first match, so the order of constants decides ties. Extracted
 * payloads are written into the matched constant through setValue, which changes enum state seen
 * by every caller. value is null for most entries, except the fixed "100" on the two success
 * constants.
 */
package zalvoVel.enumDef.Trap;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

public enum AMITTrap {

	PROPOSAL            ("Proposal Receive"				, "1.3.6.1.4.1.12823.3.3.9.5.10.5.0","", null),
	PROPOSAL_Receive    ("@Proposal_Receive@"           , ""       		  ,"APMgnt_Info_Proposal_Receive"      ,null),
	PROPOSAL_Set        ("@Proposal_Set@"               , ""       		  ,"APMgnt_Info_Proposal_Set"          ,null),
	PROPOSAL_Wait       (""                				  , ""                  ,""                                  ,null),
	PROPOSAL_Success    ("@Proposal_Success@"           , ""                  ,"APMgnt_Info_Proposal_Success"      ,null),
	PROPOSAL_Fail       ("@Proposal_Fail@"              , ""                  ,"APMgnt_Info_Proposal_Fail"         ,null),
	PROPOSAL_Reget      ("Ret Get Proposal"             ,"1.3.6.1.4.1.12823.3.3.9.5.10.11.0",  "APMgnt_Info_Proposal_Reget"        ,null),

	Cannot_config		("Can’t config", "1.3.6.1.4.1.12823.3.3.9.5.10.6.0","APMgnt_Info_WiFi_interface_not_initial_"      ,null),
	Can_config			("Can Config"  , "1.3.6.1.4.1.12823.3.3.9.5.10.7.0","APMgnt_Info_UpdateAPStatus,APMgnt_Info_WiFi_interface_initial"      ,null),

    FTPFWUPGRADE		("FTP FWUpgrade"                ,"1.3.6.1.4.1.12823.3.3.9.5.10.8.0" ,"",null) ,
	FTPFWUPGRADE_Start	("@FTP_FWUpgrade_Start@"		, "",""                               , null),
	FTPFWUPGRADE_Retry	("@FTP_FWUpgrade_Retry_Get@"    , "",""                               , null),
	FTPFWUPGRADE_Fail	("@FTP_FWUpgrade_Fail@"         , "",""                               , null),
	FTPFWUPGRADE_Success("@FTP_FWUpgrade_Bar_100@"      , "",""                               ,"100"),
    FTPFWUPGRADE_Process("@FTP_FWUpgrade_Bar_"          , "","APMgnt_Info_FTP_FWUpgrade_Bar_" , null),
    FTPFWUPGRADE_RomidError("@FTP_FWUpgrade_ROMID_error@", "","",  null),

	FTPFWRESTORE		("Config restore"               ,"1.3.6.1.4.1.12823.3.3.9.5.10.10.0",""                       ,null),
	FTPFWRESTORE_Fail	("@Config_Fail@"                ,""                 ,"APMgnt_Info_ConfigRestore_Fail"     ,null),
	FTPFWRESTORE_Success("@Config_Success@"             ,""                 ,"APMgnt_Info_ConfigRestore_Success","100"),

    Traffic				("AP Traffic"                   ,""                 ,"APMgnt_Info_Traffic_" ,null),

    ;

    private String title;
    private String oid;
    private String tcpOID;
    private String value;
    AMITTrap(String title, String oid, String tcpOID, String value){
    	this.title = title;
    	this.oid   = oid;
    	this.tcpOID = tcpOID;
    	this.value = value;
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
    /**
     * Returns this so a lookup can store the payload and return the constant in one step; the
     * value stays until the next setValue call overwrites it.
     */
    public AMITTrap setValue(String value){
    	this.value = value;
    	return this;
    }

    public String getTcpOid(){
    	return tcpOID;
    }
	public static final AMITTrap getAMITTrap(String OID) {
		for (AMITTrap _AMITTrap : AMITTrap.values())
			if (_AMITTrap == FTPFWUPGRADE_Process) {
	    		try {
		    		// SNMP_Main.ThroughUDP picks the delimiter: the @-wrapped title for UDP, the
		    		// TCP key otherwise. split reads it as a regex, and neither string holds
		    		// metacharacters. Without the delimiter, split yields one element and [1]
		    		// throws.
		    		String val = null;
					if (SNMP_Main.ThroughUDP.get())
			    		val = OID.split(_AMITTrap.getTitle())[1];
					else
						val = OID.split(_AMITTrap.getTcpOid())[1];

		    		val = val.replace("@", "");
		    		_AMITTrap.setValue(val);
		    		return _AMITTrap;
	    		} catch (ArrayIndexOutOfBoundsException e) {
	    			//not a progress message, keep searching
	    		}
			} else if (_AMITTrap.getTitle().equals(OID)
					|| _AMITTrap.getOID().equals(OID)
					|| _AMITTrap.getTcpOid().equals(OID)) {
				return _AMITTrap;
			} else if (_AMITTrap.getOID().length() > 0 && OID.contains(_AMITTrap.getOID())) {
				//split into single characters and check the one following the OID
				String[] tmp = ("_" + OID).split("");
				// The length check on the branch above keeps entries with no OID from matching
				// every string, since contains("") is true.
				if (tmp.length > _AMITTrap.getOID().length() &&
						tmp[_AMITTrap.getOID().length() + 1].equals("."))
					return _AMITTrap;
			} else if (_AMITTrap.getTcpOid().length() > 0 && OID.contains(_AMITTrap.getTcpOid())
					|| _AMITTrap.getTcpOid().contains(OID)) {
				// Java precedence groups this branch as (key non-empty and OID contains key) or
				// (key contains OID), so a fragment of a key also matches. Can_config keeps the
				// whole received string as its value.
				if (_AMITTrap == Can_config)
					_AMITTrap.setValue(OID);

				switch (_AMITTrap) {
				case Cannot_config:
					// A not-initial key followed by "0", e.g.
					// "APMgnt_Info_WiFi_interface_not_initial_0", is reported as Can_config
					// instead.
					if (OID.replace(_AMITTrap.getTcpOid(), "").equals("0")) {
						return Can_config;
					}
					break;
				default:
					break;
				}

				return _AMITTrap;
			}
		return null;
	}
}
