/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. This
 * class seeds one AP's SNMP objects from the project's own enums and default data.
 */
package apstandin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

import controlCenter.proposal.ProposalDefaultData;
import controlCenter.tools.AMITTools;
import zalvoVel.enumDef.FTPUpgrade;
import zalvoVel.enumDef.IF.ClientTable;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPInfo.SNMPOID;
import zalvoVel.enumDef.SNMPSetting.APLock;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.ProposalEnum;
import zalvoVel.enumDef.Sys.SysAPInfo;
import zalvoVel.enumDef.Trap.Traffic;
import zalvoVel.enumDef.Trap.TrafficType;

/** OID helpers and the seeding of the per-AP object store. */
final class Mib {

	/** Enterprise prefix without trailing dot, e.g. 1.3.6.1.4.1.12823.3.3.9. */
	static final String E = AMITTools.SNMP_OID_HEADER().substring(0, AMITTools.SNMP_OID_HEADER().length() - 1);

	/** Rows of the SSID tables and of the trap-receiver table. */
	static final int SSID_ROWS = 8, TRAP_ROWS = 4;

	/** Default data lines "key type value" by OID, read once from ProposalDefaultData's file. */
	private static Map<OID, Variable> defaultData;

	private Mib() {
	}

	static OID oid(String text) {
		return new OID(text.startsWith(".") ? text.substring(1) : text);
	}

	/** E + "." + suffix. */
	static OID e(String suffix) {
		return new OID(E + "." + suffix);
	}

	/** An empty value of the type letter of the enums and the default data (i, s, a, m). */
	static Variable blank(String type) {
		switch (type) {
		case "s":
			return new OctetString("");
		case "a":
			return new IpAddress("0.0.0.0");
		case "m":
			return new OctetString("00-00-00-00-00-00");
		default:
			return new Integer32(0);
		}
	}

	/** Parses text into the syntax of like; IllegalArgumentException when it does not fit. */
	static Variable parse(Variable like, String text) {
		if (like instanceof Integer32)
			return new Integer32(Integer.parseInt(text.trim()));
		if (like instanceof IpAddress) {
			if (!text.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}"))
				throw new IllegalArgumentException("not an IPv4 address: " + text);
			return new IpAddress(text.trim());
		}
		return new OctetString(text);
	}

	/** Text of a value as the program's SyntaxToString shows it. */
	static String text(Variable v) {
		return v == null ? "" : v.toString();
	}

	/** True for the columns of the SSID tables (E2.3.X.4.1.N), which have rows 1..8. */
	static boolean isSsidColumn(String oid) {
		return oid.matches(".*\\.2\\.3\\.[12]\\.4\\.1\\.\\d+$");
	}

	/**
	 * The settings an AP starts with (and returns to on reset): every OID of the enums with its
	 * type, valued from ProposalDefaultData where it has a value.
	 */
	static TreeMap<OID, Variable> seedSettings() {
		TreeMap<OID, Variable> m = new TreeMap<>();
		for (APSetting s : APSetting.values()) {
			String o = s.getOID();
			if (!o.matches("\\.?1\\.3\\..*") || s == APSetting.SysAPGetBuf)
				continue;
			Variable v = s == APSetting.SYSAPCUSTOMNAME ? new OctetString("") : blank(s.getType());
			if (s == APSetting.snmptrapReceiver) {
				for (int r = 1; r <= TRAP_ROWS; r++)
					m.put(oid(o + "." + r), new OctetString(""));
			} else if (isSsidColumn(o)) {
				for (int r = 1; r <= SSID_ROWS; r++)
					m.put(oid(o + "." + r), (Variable) v.clone());
			} else {
				m.put(oid(o), v);
			}
		}
		m.put(oid(SNMPOID.SysReboot.getOID()), new Integer32(0));
		m.put(oid(SNMPOID.SysResetToDefault.getOID()), new Integer32(0));
		for (FTPUpgrade f : FTPUpgrade.values())
			m.put(oid(f.getOID()), new OctetString(""));
		m.put(oid(ProposalEnum.Clean.getOID()), new Integer32(0));
		m.put(oid(ProposalEnum.Execution.getOID()), new Integer32(0));
		m.put(oid(ProposalEnum.Buffer.getOID()), new OctetString(""));
		m.put(oid(APLock.MACLock.getOID()), new OctetString("00:00:00:00:00:00"));
		m.put(e("5.6.2.28.0"), new Integer32(0)); // refresh config, hard-coded in the program
		m.putAll(defaultData());
		return m;
	}

	/**
	 * OIDs of the status values (read-only, refreshed while the AP runs), from the enums:
	 * Information, SysAPInfo, ClientTable counts, Traffic, TrafficType.CPU/Memory, SNMPOID.SSID.
	 */
	static void seedStatus(Map<OID, Variable> m) {
		for (Information i : Information.values()) {
			String o = i.getOID();
			if (o.endsWith(".0") && !m.containsKey(oid(o)))
				m.put(oid(o), new OctetString(""));
		}
		for (SysAPInfo s : SysAPInfo.values())
			m.put(oid(s.getOID()), new OctetString(""));
		m.put(oid(ClientTable.APAssociatedStationAP1.getOID()), new Integer32(0));
		m.put(oid(ClientTable.APAssociatedStationAP2.getOID()), new Integer32(0));
		for (Traffic t : Traffic.values())
			m.put(oid(t.getOID()), new OctetString("0"));
		m.put(oid(TrafficType.CPU.getOID()), new OctetString("0%"));
		m.put(oid(TrafficType.Memory.getOID() + ".12.0"), new Integer32(0));
		m.put(oid(SNMPOID.SSID.getOID()), new OctetString(""));
	}

	/**
	 * Runs ProposalDefaultData.CreateDefaultAPCData() in the working directory (config/ is made
	 * here) and reads the file back. A program type whose block has no Wireless_50 section takes
	 * the 5G keys from the type-0 block.
	 */
	private static synchronized Map<OID, Variable> defaultData() {
		if (defaultData != null)
			return defaultData;
		Map<OID, Variable> own = new LinkedHashMap<>();
		new File("config").mkdirs();
		int type = AMITTools.programType;
		try {
			boolean has50 = readDefaultData(own);
			if (!has50 && type != 0) {
				Map<OID, Variable> other = new LinkedHashMap<>();
				AMITTools.programType = 0;
				readDefaultData(other);
				String w50 = E + ".2.3.2.", adv50 = E + ".2.3.4.";
				for (Map.Entry<OID, Variable> en : other.entrySet()) {
					String k = en.getKey().toDottedString();
					if (k.startsWith(w50) || k.startsWith(adv50))
						own.putIfAbsent(en.getKey(), en.getValue());
				}
			}
		} catch (IOException ex) {
			ApStandIn.log("default data not readable: " + ex);
		} finally {
			AMITTools.programType = type;
		}
		defaultData = own;
		return own;
	}

	/** Reads config/APC_default_data.dat into m; true if it had a Wireless_50 block. */
	private static boolean readDefaultData(Map<OID, Variable> m) throws IOException {
		ProposalDefaultData.CreateDefaultAPCData();
		boolean has50 = false;
		try (BufferedReader r = new BufferedReader(new FileReader("config/APC_default_data.dat"))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] f = line.split(" ", 3);
				if (f.length < 2) {
					has50 |= line.trim().equals("Wireless_50");
					continue;
				}
				String value = f.length > 2 ? f[2] : "";
				try {
					m.put(new OID("1.3.6.1.4.1." + f[0]), parse(blank(f[1]), value));
				} catch (IllegalArgumentException ex) {
					ApStandIn.log("default data line skipped: " + line);
				}
			}
		}
		return has50;
	}
}
