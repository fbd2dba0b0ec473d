/*
 * Three FTP management actions, each pairing a title, an SNMP OID and a TCP command name, plus a
 * value slot shared by every holder of the constant; getFTPUpgrade maps a title or OID back to its
 * action.
 */
package zalvoVel.enumDef;

import controlCenter.tools.AMITTools;

public enum FTPUpgrade {

	SYSAPFTPFWUPG("Using For FTP FW UPG","1.3.6.1.4.1.12823.3.3.9.5.6.1.23.0","APMgnt_Set_FWUpgrade"), 

	SysAPConfigBackup("Using For FTP Config Backup","1.3.6.1.4.1.12823.3.3.9.5.6.1.28.0","APMgnt_Set_ConfigBackup"),
	SysAPConfigRestore("Using For FTP Config Restore","1.3.6.1.4.1.12823.3.3.9.5.6.1.24.0","APMgnt_Set_ConfigRestore");

	private String title,oid,tcpOID,value;
	FTPUpgrade(String title,String oid,String tcpOID) {
		this.title=title;
		this.oid=oid;
		this.tcpOID=tcpOID;
	}

	public String getTitle() {
		return title;
	}

	public String getOID() {
		// With programType 2 the vendor prefix is swapped, so SYSAPFTPFWUPG yields
		// 1.3.6.1.4.1.36293.1.2.2.4.5.6.1.23.0. Lookups compare against this rewritten form.
		switch (AMITTools.programType) {
		case 2:
			return oid.replace("1.3.6.1.4.1.12823.3.3.9.","1.3.6.1.4.1.36293.1.2.2.4.");
		default:
			return oid;
		}
	}

	public String getValue() {
		return value;
	}

	public FTPUpgrade setValue(String value) {
		this.value = value;
		return this;
	}

	public final static FTPUpgrade getFTPUpgrade(String key) {

		for (FTPUpgrade ftpUpgrade : FTPUpgrade.values()) {

			if(ftpUpgrade.getTitle().equals(key)||ftpUpgrade.getOID().equals(key)) {
				return ftpUpgrade;

			}else if(key.contains(ftpUpgrade.getOID())) {
				// For a key that begins with the OID, this checks that the next character is a
				// dot. So the OID plus ".1" matches, while "…23.01" is rejected.
				String[] strs =("_" + key).split("");
				if(strs.length>ftpUpgrade.getOID().length()+1&& strs[ftpUpgrade.getOID().length()+1].equals(".")) {
					return ftpUpgrade;
				}
			}
		}
		return null;
	}

	public String getTcpOid(String url) {
		return tcpOID+"_"+url;
	}

}
