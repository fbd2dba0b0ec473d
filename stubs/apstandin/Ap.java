/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. One
 * instance is one simulated AP: its SNMP objects, the TCP get/set server, HTTP descriptions,
 * clients and traffic, triggers (reboot, reset, lock, FTP upgrade/restore/backup, proposals) and
 * notifications to the controller.
 */
package apstandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.PDU;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

import com.sun.net.httpserver.HttpServer;

import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.FTPUpgrade;
import zalvoVel.enumDef.IF.ClientTable;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPInfo.SNMPOID;
import zalvoVel.enumDef.SNMPSetting.APLock;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.ProposalEnum;
import zalvoVel.enumDef.Sys.SysAPInfo;
import zalvoVel.enumDef.Trap.AMITTrap;
import zalvoVel.enumDef.Trap.Traffic;
import zalvoVel.enumDef.Trap.TrafficType;

final class Ap {

	static final int TCP_PORT = 12823, NOTIFY_PORT = 12824, TRAP_PORT = 162, HTTP_PORT = 80;
	static final String OK = "APMgnt_Info_OK", ERROR = "APMgnt_Info_Error_";
	private static final String REC_SEP = "@AMIT@";
	private static final Pattern ROMID = Pattern.compile("[A-Z]{3}[0-9A-F]{9}");
	private static final Pattern VERSION = Pattern.compile("(?i)version\\s*[=:]\\s*([0-9A-Za-z.\\-]+)");

	// configuration
	final int index;
	final InetAddress addr;
	final String ip, mac, udn, model;
	final int snmpSta, maxAge;
	final boolean sde;
	/** Groups and accounts of an SDE controller (Sde), null unless sde. */
	private final Sde sdeTables;
	final String romId;
	String firmware;
	final String defaultName;
	/** MAC the AP is locked to (upper case), null when unlocked. */
	volatile String lockMac;

	// state
	private final TreeMap<OID, Variable> mib = new TreeMap<>();
	private TreeMap<OID, Variable> factory;
	private final java.util.Set<OID> readOnly = new java.util.HashSet<>();
	private volatile boolean up;
	private volatile boolean ssdpSilent;
	private long bootMillis = System.currentTimeMillis();
	private volatile InetAddress lastPeer;
	private final StringBuilder proposalBuffer = new StringBuilder();
	private List<String> exportChunks;
	private String pendingFirmware;
	private final Random rnd;

	// clients and traffic: index 0 = 2.4G, 1 = 5G
	private final List<List<Client>> clients = List.of(new ArrayList<>(), new ArrayList<>());
	private final long[][] vapBytes = new long[2][Mib.SSID_ROWS];
	private final long[] upBytes = new long[2], downBytes = new long[2], upRate = new long[2], downRate = new long[2];
	private int clientSerial;

	final ScheduledExecutorService exec;
	SnmpAgent agent;
	private ServerSocket tcpServer;
	private HttpServer http;

	Ap(int index, Map<String, String> cfg, ScheduledExecutorService exec) throws IOException {
		this.index = index;
		this.exec = exec;
		this.ip = cfg.get("ip");
		this.addr = InetAddress.getByName(ip);
		this.mac = cfg.get("mac").toUpperCase();
		this.udn = cfg.getOrDefault("udn", "uuid:0a0b0c0d-0000-1111-2222-" + mac.replace(":", "").toLowerCase());
		this.model = cfg.get("model");
		this.snmpSta = Integer.parseInt(cfg.get("snmpsta"));
		this.maxAge = Integer.parseInt(cfg.get("maxage"));
		this.sde = Boolean.parseBoolean(cfg.get("sde"));
		this.sdeTables = sde ? new Sde(tag()) : null;
		this.defaultName = cfg.get("name");
		this.firmware = cfg.get("firmware");
		String lock = cfg.get("lock");
		this.lockMac = lock == null || lock.isEmpty() ? null : lock.toUpperCase();
		AMITDeviceInfo info = AMITDeviceInfo.valueOf(model);
		String r = cfg.get("romid");
		if (r == null) {
			switch (controlCenter.tools.AMITTools.programType) {
			case 0:
				r = info.getNeutral_ROMID();
				break;
			case 2:
				r = info.getSmartLink_ROMID();
				break;
			default:
				r = info.getDDC_ROMID();
			}
		}
		this.romId = r;
		this.rnd = new Random(mac.hashCode());
		seed();
	}

	// ------------------------------------------------------------------ seeding

	private synchronized void seed() {
		mib.clear();
		mib.putAll(Mib.seedSettings());
		Mib.seedStatus(mib);
		String gw = ip.substring(0, ip.lastIndexOf('.')) + ".1";
		put(APSetting.BasicAPModeCNTType.getOID(), new Integer32(0));
		put(APSetting.BasicLanIpAddress.getOID(), new IpAddress(ip));
		put(APSetting.BasicSubnetMask.getOID(), new IpAddress("255.255.255.0"));
		put(APSetting.BasicAPModeGateway.getOID(), new IpAddress(gw));
		put(APSetting.BasicAPModePriDNS.getOID(), new IpAddress(gw));
		put(APSetting.BasicAPModeSecDNS.getOID(), new IpAddress("0.0.0.0"));
		put(APSetting.BasicAPModeLanIpAddress.getOID(), new IpAddress(ip));
		put(APSetting.BasicAPModeSubnetMask.getOID(), new IpAddress("255.255.255.0"));
		put(APSetting.SYSAPCUSTOMNAME.getOID(), new OctetString(defaultName));
		put(Information.SYSAPLOGINUSERNAME.getOID(), new OctetString("admin"));
		put(Information.SYSAPLOGINUSERPASSWORD.getOID(), new OctetString("admin"));
		put(APLock.MACLock.getOID(), new OctetString(lockMac == null ? "00:00:00:00:00:00" : lockMac));
		put(Information.SysContact.getOID(), new OctetString("admin"));
		put(Information.SysName.getOID(), new OctetString(defaultName));
		put(Information.SysLocation.getOID(), new OctetString("lab"));
		factory = new TreeMap<>(mib);

		// read-only status values
		String modelName = AMITDeviceInfo.getMedol(romId);
		ro(Information.SysModelName.getOID(), new OctetString(modelName != null ? modelName : model.replace('_', '-')));
		ro(SysAPInfo.SysLANMAC.getOID(), new OctetString(mac));
		ro(SysAPInfo.SysWANMAC.getOID(), new OctetString(macPlus(1)));
		ro(SysAPInfo.SysWLANMAC.getOID(), new OctetString(macPlus(2)));
		ro(SysAPInfo.APMACAddress.getOID(), new OctetString(mac));
		ro(Information.SysFWVersion.getOID(), new OctetString(firmware));
		ro(APSetting.SysAPROMID.getOID(), new OctetString(romId));
		ro(Information.OperationModeWan1.getOID(), new Integer32(0));
		ro(Information.Stat4IPAddress.getOID(), new IpAddress(ip));
		ro(Information.Stat4Gateway.getOID(), new IpAddress(gw));
		ro(Information.AdvBandWidthofUpstream.getOID(), new Integer32(100000));
		ro(Information.AdvBandWidthofDownstream.getOID(), new Integer32(100000));
		ro(APSetting.SysAPGetStatusBuf.getOID(), new OctetString("No data"));
		ro(Information.SysDescr.getOID(), new OctetString("Linux " + defaultName + " " + model + " " + firmware));
		ro("1.3.6.1.2.1.1.2.0", new OID(Mib.E));
		ro(Information.SysServices.getOID(), new Integer32(2));
		String[] ifNames = { "lo", "eth0", "ra0", "rai0" };
		ro(Information.IfNumber.getOID(), new Integer32(ifNames.length));
		for (int i = 1; i <= ifNames.length; i++) {
			String c = "1.3.6.1.2.1.2.2.1.";
			ro(c + "1." + i, new Integer32(i));
			ro(c + "2." + i, new OctetString(ifNames[i - 1]));
			ro(c + "3." + i, new Integer32(i == 1 ? 24 : i == 2 ? 6 : 71));
			ro(c + "4." + i, new Integer32(i == 1 ? 65536 : 1500));
			ro(c + "5." + i, new Gauge32(i == 1 ? 10000000L : i == 2 ? 1000000000L : i == 3 ? 300000000L : 867000000L));
			ro(c + "6." + i, i == 1 ? new OctetString("") : OctetString.fromHexString(macPlus(i == 2 ? 0 : i - 1), ':'));
			ro(c + "7." + i, new Integer32(1));
			ro(c + "8." + i, new Integer32(1));
			// ifLastChange stays 0 here, even when tick switches ifOperStatus of ra0 and rai0.
			// MIB-II sets it to sysUpTime at each such change.
			ro(c + "9." + i, new TimeTicks(0));
			for (int col = 10; col <= 20; col++)
				ro(c + col + "." + i, new Counter32(0));
			ro(c + "21." + i, new Gauge32(0));
			ro(c + "22." + i, new OID("0.0"));
		}
		ro("1.3.6.1.2.1.4.1.0", new Integer32(2)); // ip.ipForwarding: notForwarding, the object after the ifTable
		for (OID o : mib.keySet())
			if (o.toDottedString().startsWith("1.3.6.1.2.1.") && !o.toDottedString().matches("1\\.3\\.6\\.1\\.2\\.1\\.1\\.[46]\\.0"))
				readOnly.add(o);
		java.util.Set<OID> settings = Mib.seedSettings().keySet();
		java.util.Set<Information> writable = java.util.EnumSet.of(Information.SYSAPLOGINUSERNAME, Information.SYSAPLOGINUSERPASSWORD,
				Information.SysContact, Information.SysLocation);
		for (Information i : Information.values())
			if (i.getOID().endsWith(".0") && !settings.contains(Mib.oid(i.getOID())) && !writable.contains(i))
				readOnly.add(Mib.oid(i.getOID()));
		for (SysAPInfo i : SysAPInfo.values())
			readOnly.add(Mib.oid(i.getOID()));
		readOnly.add(Mib.oid(SNMPOID.SSID.getOID()));
		readOnly.add(Mib.oid(TrafficType.Memory.getOID() + ".12.0"));
		for (Traffic t : Traffic.values())
			readOnly.add(Mib.oid(t.getOID()));
		readOnly.add(Mib.oid(ClientTable.APAssociatedStationAP1.getOID()));
		readOnly.add(Mib.oid(ClientTable.APAssociatedStationAP2.getOID()));
		readOnly.add(Mib.oid(TrafficType.CPU.getOID()));
		readOnly.add(Mib.oid(Information.SysUpTime.getOID()));
		readOnly.add(Mib.oid(Information.SYSAP24TRAFFICMBPS.getOID()));
		readOnly.add(Mib.oid(Information.SYSAP50TRAFFICMBPS.getOID()));
		if (sdeTables != null)
			sdeTables.seed(mib, readOnly);
		refresh();
	}

	private void put(String oid, Variable v) {
		mib.put(Mib.oid(oid), v);
	}

	private void ro(String oid, Variable v) {
		put(oid, v);
		readOnly.add(Mib.oid(oid));
	}

	private String macPlus(int add) {
		long v = Long.parseLong(mac.replace(":", ""), 16) + add;
		String h = String.format("%012X", v & 0xFFFFFFFFFFFFL);
		return h.replaceAll("(..)(?!$)", "$1:");
	}

	// ------------------------------------------------------------------ life cycle

	boolean isUp() {
		return up;
	}

	/** SSDP answers and NOTIFYs are sent only while this is true. */
	boolean announces() {
		return up && !ssdpSilent;
	}

	synchronized void start() throws IOException {
		if (up)
			return;
		if (pendingFirmware != null) {
			firmware = pendingFirmware;
			pendingFirmware = null;
			mib.put(Mib.oid(Information.SysFWVersion.getOID()), new OctetString(firmware));
			mib.put(Mib.oid(Information.SysDescr.getOID()), new OctetString("Linux " + name() + " " + model + " " + firmware));
		}
		bootMillis = System.currentTimeMillis();
		for (List<Client> l : clients)
			l.clear();
		startTcp();
		startHttp();
		up = true;
		ssdpSilent = false;
		ApStandIn.log(tag() + " up (" + model + ", " + mac + ", firmware " + firmware + ")");
		ApStandIn.ssdp.alive(this);
	}

	/** Goes silent: byebye, then no SNMP/TCP/HTTP/SSDP answers. */
	synchronized void stop() {
		if (!up)
			return;
		ApStandIn.ssdp.byebye(this);
		up = false;
		try {
			if (tcpServer != null)
				tcpServer.close();
		} catch (IOException ignored) {
		}
		if (http != null)
			http.stop(0);
		ApStandIn.log(tag() + " down");
	}

	/** Simulated reboot: down for 10-20 s, then up again. */
	void reboot() {
		stop();
		int secs = 10 + rnd.nextInt(11);
		ApStandIn.log(tag() + " rebooting, back in " + secs + " s");
		exec.schedule(() -> {
			try {
				start();
			} catch (IOException ex) {
				ApStandIn.log(tag() + " restart failed: " + ex);
			}
		}, secs, TimeUnit.SECONDS);
	}

	String tag() {
		return "AP" + index + "(" + ip + ")";
	}

	synchronized String name() {
		return Mib.text(mib.get(Mib.oid(APSetting.SYSAPCUSTOMNAME.getOID())));
	}

	long uptimeTicks() {
		return (System.currentTimeMillis() - bootMillis) / 10;
	}

	void noteRequester(InetAddress peer) {
		lastPeer = peer;
	}

	// ------------------------------------------------------------------ SNMP access

	synchronized Variable get(OID oid) {
		OID base = Mib.oid(APSetting.SysAPGetBuf.getOID()).trim();
		if (oid.startsWith(base) && oid.size() == base.size() + 1) {
			if (exportChunks == null)
				exportChunks = exportChunks();
			int i = oid.last();
			return i < exportChunks.size() ? new OctetString(exportChunks.get(i)) : i == exportChunks.size() ? new OctetString("No data") : null;
		}
		Variable v = mib.get(oid);
		return v == null ? null : (Variable) v.clone();
	}

	/**
	 * Lexicographic successor, except that the proposal read-back (GETNEXT from E5.8.5.0 on)
	 * streams the export chunks as E5.8.6.0, E5.8.6.1, ... and ends with "No data".
	 */
	synchronized VariableBinding next(OID oid) {
		OID status = Mib.oid(APSetting.SysAPGetStatusBuf.getOID());
		OID base = Mib.oid(APSetting.SysAPGetBuf.getOID()).trim();
		if (oid.startsWith(new OID(status).trim()) && oid.compareTo(status) >= 0 || oid.equals(base)) {
			exportChunks = exportChunks();
			return new VariableBinding(new OID(base).append(0), get(new OID(base).append(0)));
		}
		if (oid.startsWith(base)) {
			if (exportChunks == null)
				exportChunks = exportChunks();
			int i = oid.get(base.size()) + 1;
			if (i <= exportChunks.size())
				return new VariableBinding(new OID(base).append(i), get(new OID(base).append(i)));
			OID k = mib.ceilingKey(new OID(base).nextPeer());
			return k == null ? null : new VariableBinding(k, (Variable) mib.get(k).clone());
		}
		OID k = mib.higherKey(oid);
		return k == null ? null : new VariableBinding(k, (Variable) mib.get(k).clone());
	}

	/**
	 * Applies a SET (all or nothing). Returns 0 or an SNMPv2 error status with the 1-based index
	 * in errIdx[0]; triggers run afterwards, the config backup before this returns.
	 */
	int set(List<? extends VariableBinding> vbs, boolean viaTcp, int[] errIdx) {
		List<VariableBinding> applied = new ArrayList<>();
		synchronized (this) {
			for (int i = 0; i < vbs.size(); i++) {
				VariableBinding vb = vbs.get(i);
				OID o = vb.getOid();
				Variable cur = mib.get(o);
				errIdx[0] = i + 1;
				if (cur == null)
					return PDU.noCreation;
				if (readOnly.contains(o))
					return PDU.notWritable;
				if (cur.getSyntax() != vb.getVariable().getSyntax())
					return PDU.wrongType;
				if (!valueOk(o, vb.getVariable()))
					return PDU.wrongValue;
			}
			errIdx[0] = 0;
			for (VariableBinding vb : vbs) {
				mib.put(vb.getOid(), (Variable) vb.getVariable().clone());
				applied.add(vb);
			}
			if (sdeTables != null)
				for (VariableBinding vb : applied)
					sdeTables.apply(vb.getOid(), vb.getVariable(), mib);
			refresh();
		}
		for (VariableBinding vb : applied)
			trigger(vb.getOid(), vb.getVariable(), viaTcp);
		return 0;
	}

	private boolean valueOk(OID o, Variable v) {
		String s = Mib.text(v);
		if (sdeTables != null && !sdeTables.accepts(o, v, mib))
			return false;
		if (o.equals(Mib.oid(APLock.MACLock.getOID())))
			return s.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");
		if (o.equals(Mib.oid(FTPUpgrade.SysAPConfigBackup.getOID())))
			return s.matches("\\d{1,3}(\\.\\d{1,3}){3}");
		if (o.equals(Mib.oid(FTPUpgrade.SYSAPFTPFWUPG.getOID())) || o.equals(Mib.oid(FTPUpgrade.SysAPConfigRestore.getOID())))
			return s.startsWith("ftp://");
		return true;
	}

	/** Mirrors settings into the status values that show them. */
	private void refresh() {
		Variable ssid = mib.get(Mib.oid(APSetting.BasicAP1NetworkIdSsid.getOID() + ".1"));
		mib.put(Mib.oid(Information.SysSSIDAP1.getOID()), new OctetString(Mib.text(ssid)));
		mib.put(Mib.oid(SNMPOID.SSID.getOID()), new OctetString(Mib.text(ssid)));
		Variable power = mib.get(Mib.oid(APSetting.BasicAP1TransmitPower.getOID()));
		mib.put(Mib.oid(Information.SysRSSIAP1.getOID()), power != null ? (Variable) power.clone() : new Integer32(0));
		mib.put(Mib.oid(Information.SysCountryRegionAP1.getOID()), intOf(APSetting.BasicAP1RegulatoryDomain.getOID()));
		mib.put(Mib.oid(Information.SysCountryRegionAP2.getOID()), intOf(APSetting.BasicAP2RegulatoryDomain.getOID()));
		mib.put(Mib.oid(Information.SysName.getOID()), new OctetString(name()));
	}

	private Integer32 intOf(String oid) {
		Variable v = mib.get(Mib.oid(oid));
		return new Integer32(v instanceof Integer32 ? ((Integer32) v).getValue() : 0);
	}

	private int intValue(String oid) {
		return intOf(oid).getValue();
	}

	// ------------------------------------------------------------------ triggers

	private void trigger(OID o, Variable v, boolean viaTcp) {
		String s = Mib.text(v);
		if (o.equals(Mib.oid(SNMPOID.SysReboot.getOID())) && s.equals("1")) {
			reset(o);
			exec.schedule(this::reboot, 1, TimeUnit.SECONDS);
		} else if (o.equals(Mib.oid(SNMPOID.SysResetToDefault.getOID())) && s.equals("1")) {
			synchronized (this) {
				for (Map.Entry<OID, Variable> en : factory.entrySet())
					if (!readOnly.contains(en.getKey()) && !en.getKey().equals(Mib.oid(APLock.MACLock.getOID())))
						mib.put(en.getKey(), (Variable) en.getValue().clone());
				refresh();
			}
			ApStandIn.log(tag() + " reset to default values");
			ApStandIn.ssdp.alive(this);
		} else if (o.equals(Mib.e("5.6.2.28.0")) && !s.equals("0")) {
			reset(o);
			notifyController(AMITTrap.Cannot_config.getOID(), "@WiFi_interface_not_initial@", AMITTrap.Cannot_config.getTcpOid() + "1", viaTcp);
			exec.schedule(() -> notifyController(AMITTrap.Can_config.getOID(), "@WiFi_interface_initial@",
					AMITTrap.Can_config.getTcpOid().split(",")[1], viaTcp), 2, TimeUnit.SECONDS);
		} else if (o.equals(Mib.oid(FTPUpgrade.SYSAPFTPFWUPG.getOID()))) {
			exec.submit(() -> upgrade(s, viaTcp));
		} else if (o.equals(Mib.oid(FTPUpgrade.SysAPConfigRestore.getOID()))) {
			exec.submit(() -> restore(s, viaTcp));
		} else if (o.equals(Mib.oid(FTPUpgrade.SysAPConfigBackup.getOID()))) {
			backup(s);
		} else if (o.equals(Mib.oid(APLock.MACLock.getOID()))) {
			String m = s.toUpperCase().replace('-', ':');
			lockMac = m.equals("00:00:00:00:00:00") ? null : m;
			ApStandIn.log(tag() + (lockMac == null ? " unlocked" : " locked to " + lockMac));
			ApStandIn.ssdp.alive(this);
		} else if (o.equals(Mib.oid(APSetting.SysAP24RegularDomain.getOID()))) {
			copy(o, APSetting.BasicAP1RegulatoryDomain.getOID());
		} else if (o.equals(Mib.oid(APSetting.SysAP50RegularDomain.getOID()))) {
			copy(o, APSetting.BasicAP2RegulatoryDomain.getOID());
		} else if (o.equals(Mib.oid(ProposalEnum.Clean.getOID()))) {
			synchronized (this) {
				proposalBuffer.setLength(0);
			}
		} else if (o.equals(Mib.oid(ProposalEnum.Buffer.getOID()))) {
			synchronized (this) {
				proposalBuffer.append(s);
			}
		} else if (o.equals(Mib.oid(ProposalEnum.Execution.getOID()))) {
			String buf;
			synchronized (this) {
				buf = proposalBuffer.toString();
				proposalBuffer.setLength(0);
			}
			exec.submit(() -> executeProposal(buf, viaTcp));
		} else if (o.equals(Mib.oid(APSetting.SYSAPCUSTOMNAME.getOID()))) {
			ApStandIn.log(tag() + " renamed to " + s);
			ApStandIn.ssdp.alive(this);
		}
	}

	private synchronized void reset(OID o) {
		mib.put(o, new Integer32(0));
	}

	private synchronized void copy(OID from, String to) {
		mib.put(Mib.oid(to), (Variable) mib.get(from).clone());
		refresh();
	}

	// ------------------------------------------------------------------ FTP jobs

	private void upgrade(String url, boolean viaTcp) {
		String trap = AMITTrap.FTPFWUPGRADE.getOID();
		ApStandIn.log(tag() + " firmware upgrade from " + url);
		byte[] data;
		try {
			notifyController(trap, AMITTrap.FTPFWUPGRADE_Start.getTitle(), null, viaTcp);
			data = fetch(url);
		} catch (Exception ex) {
			ApStandIn.log(tag() + " upgrade download failed: " + ex);
			notifyController(trap, AMITTrap.FTPFWUPGRADE_Fail.getTitle(), null, viaTcp);
			return;
		}
		String head = new String(data, 0, Math.min(data.length, 65536), StandardCharsets.ISO_8859_1);
		Matcher rom = ROMID.matcher(head);
		if (!rom.find() || !rom.group().substring(3).equals(romId.substring(3))) {
			ApStandIn.log(tag() + " upgrade refused: ROM-ID " + (rom.find(0) ? rom.group() : "missing") + " != " + romId);
			notifyController(trap, AMITTrap.FTPFWUPGRADE_RomidError.getTitle(), null, viaTcp);
			return;
		}
		Matcher ver = VERSION.matcher(head);
		String path = URI.create(url).getPath();
		Matcher inName = Pattern.compile("(\\d+(\\.\\d+)+)").matcher(path.substring(path.lastIndexOf('/') + 1));
		String newVersion = ver.find() ? ver.group(1) : inName.find() ? inName.group(1) : firmware;
		ssdpSilent = true; // flashing: the controller expects the AP to be gone from discovery
		try {
			for (int n = 10; n <= 100; n += 10) {
				Thread.sleep(1000 + rnd.nextInt(800));
				notifyController(trap, AMITTrap.FTPFWUPGRADE_Process.getTitle() + n + "@", AMITTrap.FTPFWUPGRADE_Process.getTcpOid() + n, viaTcp);
			}
		} catch (InterruptedException ex) {
			return;
		}
		synchronized (this) {
			pendingFirmware = newVersion;
		}
		ApStandIn.log(tag() + " firmware " + newVersion + " written (" + data.length + " bytes)");
		reboot();
	}

	private void restore(String url, boolean viaTcp) {
		String trap = AMITTrap.FTPFWRESTORE.getOID();
		ApStandIn.log(tag() + " config restore from " + url);
		try {
			String text = new String(fetch(url), StandardCharsets.UTF_8);
			String[] lines = text.split("\r?\n");
			if (!lines[0].trim().matches("CFG[0-9A-F]{9}") || !lines[0].trim().substring(3).equals(romId.substring(3)))
				throw new IOException("not a configuration of this model: " + lines[0]);
			int n = 0;
			synchronized (this) {
				for (int i = 1; i < lines.length; i++) {
					String[] f = lines[i].split(" ", 3);
					OID o = f.length >= 2 ? new OID("1.3.6.1.4.1." + f[0]) : null;
					if (o != null && mib.containsKey(o) && !readOnly.contains(o)) {
						mib.put(o, Mib.parse(mib.get(o), f.length > 2 ? f[2] : ""));
						n++;
					}
				}
				refresh();
			}
			ApStandIn.log(tag() + " restored " + n + " values");
			notifyController(trap, AMITTrap.FTPFWRESTORE_Success.getTitle(), AMITTrap.FTPFWRESTORE_Success.getTcpOid(), viaTcp);
			exec.schedule(this::reboot, 2, TimeUnit.SECONDS);
		} catch (Exception ex) {
			ApStandIn.log(tag() + " config restore failed: " + ex);
			notifyController(trap, AMITTrap.FTPFWRESTORE_Fail.getTitle(), AMITTrap.FTPFWRESTORE_Fail.getTcpOid(), viaTcp);
		}
	}

	/** Uploads this AP's configuration to ftp://pc/C/config.bin (before the SET is answered). */
	private void backup(String pcIp) {
		StringBuilder sb = new StringBuilder("CFG" + romId.substring(3) + "\r\n");
		synchronized (this) {
			for (Map.Entry<OID, Variable> en : mib.entrySet()) {
				String k = en.getKey().toDottedString();
				if (factory.containsKey(en.getKey()) && !readOnly.contains(en.getKey()) && k.startsWith("1.3.6.1.4.1.") && isConfig(en.getKey()))
					sb.append(k.substring(12)).append(' ').append(letter(en.getValue())).append(' ').append(Mib.text(en.getValue())).append("\r\n");
			}
		}
		try (FtpClient ftp = new FtpClient(pcIp, addr)) {
			ftp.stor("C/config.bin", sb.toString().getBytes(StandardCharsets.UTF_8));
			ApStandIn.log(tag() + " configuration stored to ftp://" + pcIp + "/C/config.bin");
		} catch (IOException ex) {
			ApStandIn.log(tag() + " config backup failed: " + ex);
		}
	}

	/** Settings, not triggers: what a backup holds and what a restore writes. */
	private boolean isConfig(OID o) {
		for (FTPUpgrade f : FTPUpgrade.values())
			if (o.equals(Mib.oid(f.getOID())))
				return false;
		for (ProposalEnum p : ProposalEnum.values())
			if (o.equals(Mib.oid(p.getOID())))
				return false;
		return !o.equals(Mib.oid(SNMPOID.SysReboot.getOID())) && !o.equals(Mib.oid(SNMPOID.SysResetToDefault.getOID()))
				&& !o.equals(Mib.e("5.6.2.28.0")) && !o.equals(Mib.oid(APLock.MACLock.getOID()));
	}

	private static String letter(Variable v) {
		return v instanceof Integer32 ? "i" : v instanceof IpAddress ? "a" : "s";
	}

	private byte[] fetch(String url) throws IOException {
		URI u = URI.create(url);
		try (FtpClient ftp = new FtpClient(u.getHost(), addr)) {
			String p = u.getPath();
			return ftp.retr(p.startsWith("/") ? p.substring(1) : p);
		}
	}

	// ------------------------------------------------------------------ proposals

	/** Records csid,type,value of every setting, starting with the ROM-ID record 000000. */
	synchronized String exportRecords() {
		List<String> rec = exportList();
		return String.join(REC_SEP, rec);
	}

	private List<String> exportList() {
		List<String> rec = new ArrayList<>();
		rec.add(APSetting.Proposal.getCSID() + ",s," + romId);
		java.util.Set<String> seen = new java.util.HashSet<>();
		for (APSetting s : APSetting.values()) {
			String o = s.getOID();
			if (!o.matches("\\.?1\\.3\\..*") || s.getCSID().isEmpty() || s.getCSID().equals(s.name()) || !seen.add(s.getCSID()))
				continue;
			if (Mib.isSsidColumn(o)) {
				for (int r = 1; r <= Mib.SSID_ROWS; r++)
					rec.add(s.getCSID() + (r - 1) + "," + s.getType() + "," + clean(mib.get(Mib.oid(o + "." + r))));
			} else {
				rec.add(s.getCSID() + "," + s.getType() + "," + clean(mib.get(Mib.oid(o))));
			}
		}
		return rec;
	}

	private static String clean(Variable v) {
		return Mib.text(v).replace(",", ";").replace(REC_SEP, "");
	}

	/** The export split into OctetString chunks of whole records. */
	private List<String> exportChunks() {
		List<String> chunks = new ArrayList<>();
		StringBuilder cur = new StringBuilder();
		for (String r : exportList()) {
			if (cur.length() > 0 && cur.length() + REC_SEP.length() + r.length() > 1000) {
				chunks.add(cur.toString());
				cur.setLength(0);
			}
			cur.append(cur.length() > 0 ? REC_SEP : "").append(r);
		}
		if (cur.length() > 0)
			chunks.add(cur.toString());
		return chunks;
	}

	/** Applies records key,type,value (key = OID without 1.3.6.1.4.1. or a csid) and reports. */
	private void executeProposal(String buffer, boolean viaTcp) {
		String trap = AMITTrap.PROPOSAL.getOID();
		notifyController(trap, AMITTrap.PROPOSAL_Receive.getTitle(), AMITTrap.PROPOSAL_Receive.getTcpOid(), viaTcp);
		int ok = 0, bad = 0;
		synchronized (this) {
			for (String r : buffer.split(REC_SEP)) {
				String[] f = r.split(",", 3);
				if (f.length < 2 || f[0].isEmpty() || f[0].equals(APSetting.Proposal.getCSID()) || ROMID.matcher(f[0]).matches())
					continue;
				String value = f.length > 2 ? f[2] : "";
				OID o = keyToOid(f[0]);
				if (value.equals("null"))
					continue;
				try {
					if (o == null || !mib.containsKey(o) || readOnly.contains(o))
						throw new IllegalArgumentException("unknown key");
					mib.put(o, Mib.parse(mib.get(o), value));
					ok++;
				} catch (IllegalArgumentException ex) {
					bad++;
					ApStandIn.log(tag() + " proposal record skipped: " + r);
				}
			}
			refresh();
		}
		ApStandIn.log(tag() + " proposal applied: " + ok + " values, " + bad + " skipped");
		sleep(500);
		notifyController(trap, AMITTrap.PROPOSAL_Set.getTitle(), AMITTrap.PROPOSAL_Set.getTcpOid(), viaTcp);
		sleep(500);
		AMITTrap result = ok > 0 ? AMITTrap.PROPOSAL_Success : AMITTrap.PROPOSAL_Fail;
		notifyController(trap, result.getTitle(), result.getTcpOid(), viaTcp);
		notifyController(AMITTrap.Can_config.getOID(), "@WiFi_interface_initial@", AMITTrap.Can_config.getTcpOid().split(",")[1], viaTcp);
	}

	private static OID keyToOid(String key) {
		if (key.contains(".")) {
			String k = key.startsWith(".") ? key.substring(1) : key;
			return new OID(k.startsWith("1.3.6.1.4.1.") ? k : "1.3.6.1.4.1." + k);
		}
		APSetting s = APSetting.getAPSetting(key);
		if (s == null || !s.getOID().matches("\\.?1\\.3\\..*"))
			return null;
		if (Mib.isSsidColumn(s.getOID()))
			return Mib.oid(s.getOID() + "." + (key.equals(s.getCSID()) ? 1 : Integer.parseInt(key.substring(key.length() - 1)) + 1));
		return Mib.oid(s.getOID());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ignored) {
		}
	}

	// ------------------------------------------------------------------ notifications

	/** Trap receivers written into the table, else the AC_IP of the last M-SEARCH, else the last requester. */
	synchronized List<InetAddress> controllers() {
		List<InetAddress> out = new ArrayList<>();
		for (int r = 1; r <= Mib.TRAP_ROWS; r++) {
			String s = Mib.text(mib.get(Mib.oid(APSetting.snmptrapReceiver.getOID() + "." + r))).trim();
			if (s.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
				out.add(addrOf(s));
		}
		if (out.isEmpty() && ApStandIn.ssdp.lastAcIp != null)
			out.add(ApStandIn.ssdp.lastAcIp);
		if (out.isEmpty() && lastPeer != null)
			out.add(lastPeer);
		return out;
	}

	private static InetAddress addrOf(String dotted) {
		try {
			return InetAddress.getByName(dotted);
		} catch (IOException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	/**
	 * SNMPv2c trap (trapOid = marker) or, when the trigger came over TCP, one line to the
	 * controller's tcp/12824 (skipped when tcpLine is null: no TCP form exists).
	 */
	void notifyController(String trapOid, String marker, String tcpLine, boolean viaTcp) {
		for (InetAddress to : controllers()) {
			if (!viaTcp) {
				agent.trap(to, Mib.oid(trapOid), marker);
				ApStandIn.log(tag() + " trap to " + to.getHostAddress() + ": " + trapOid + " = " + marker);
			} else if (tcpLine != null) {
				try (Socket s = new Socket()) {
					s.bind(new InetSocketAddress(addr, 0));
					s.connect(new InetSocketAddress(to, NOTIFY_PORT), 3000);
					s.getOutputStream().write((tcpLine + "\n").getBytes(StandardCharsets.US_ASCII));
					ApStandIn.log(tag() + " notification to " + to.getHostAddress() + ": " + tcpLine);
				} catch (IOException ex) {
					ApStandIn.log(tag() + " notification to " + to.getHostAddress() + " failed: " + ex);
				}
			}
		}
	}

	// ------------------------------------------------------------------ TCP get/set

	private void startTcp() throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(addr, TCP_PORT));
		tcpServer = ss;
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					exec.submit(() -> serveTcp(s));
				} catch (IOException ex) {
					break;
				}
			}
		}, "tcp-" + ip);
		t.setDaemon(true);
		t.start();
	}

	private void serveTcp(Socket s) {
		try (Socket sock = s) {
			sock.setSoTimeout(5000);
			InputStream in = sock.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) >= 0 && c != '\n')
				line.write(c);
			String cmd = line.toString(StandardCharsets.UTF_8).replaceAll("[\r\0]+$", "");
			noteRequester(sock.getInetAddress());
			String reply = tcpCommand(cmd);
			ApStandIn.log(tag() + " TCP " + brief(cmd) + " -> " + brief(reply));
			OutputStream out = sock.getOutputStream();
			out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException ex) {
			ApStandIn.log(tag() + " TCP error: " + ex);
		}
	}

	static String brief(String s) {
		return s.length() > 120 ? s.substring(0, 117) + "..." : s;
	}

	/** One TCP command (snmp-tcp-ftp.md §3.3), same data and side effects as the SNMP side. */
	String tcpCommand(String cmd) {
		try {
			if (cmd.equals(APSetting.General.getTcpOid()))
				return "APMgnt_Info_APInfo_" + apInfo();
			if (cmd.equals(APSetting.SYSAPCUSTOMNAME.getTcpOid())) {
				String n = name();
				return "APMgnt_Info_CustomName_" + (n.isEmpty() ? REC_SEP : n);
			}
			if (cmd.equals(APSetting.SysAPGetBuf.getTcpOid()))
				return exportRecords();
			if (cmd.equals(ClientTable.AP1AllCli.getTcpOid()) || cmd.equals(ClientTable.AP2AllCli.getTcpOid())) {
				int band = cmd.equals(ClientTable.AP1AllCli.getTcpOid()) ? 0 : 1;
				List<String> rec = new ArrayList<>();
				synchronized (this) {
					for (Client c : clients.get(band))
						rec.add(c.tcpRecord());
				}
				return cmd.replace("_Get_", "_Info_") + "_" + String.join(REC_SEP, rec);
			}
			String arg;
			if (cmd.equals("APMgnt_Set_RefreshConfig"))
				return set(viaTcp(Mib.e("5.6.2.28.0"), new Integer32(2)));
			if (cmd.equals(SNMPOID.SysReboot.getTcpOid()))
				return set(viaTcp(Mib.oid(SNMPOID.SysReboot.getOID()), new Integer32(1)));
			if (cmd.equals(SNMPOID.SysResetToDefault.getTcpOid()))
				return set(viaTcp(Mib.oid(SNMPOID.SysResetToDefault.getOID()), new Integer32(1)));
			if (cmd.equals(ProposalEnum.Clean.getTcpOid(null)))
				return set(viaTcp(Mib.oid(ProposalEnum.Clean.getOID()), new Integer32(2)));
			if (cmd.equals(ProposalEnum.Execution.getTcpOid(null)))
				return set(viaTcp(Mib.oid(ProposalEnum.Execution.getOID()), new Integer32(2)));
			if ((arg = arg(cmd, ProposalEnum.Buffer.getTcpOid(null))) != null)
				return set(viaTcp(Mib.oid(ProposalEnum.Buffer.getOID()), new OctetString(arg)));
			if ((arg = arg(cmd, "APMgnt_Set_CustomName")) != null)
				return set(viaTcp(Mib.oid(APSetting.SYSAPCUSTOMNAME.getOID()), new OctetString(arg)));
			if ((arg = arg(cmd, APSetting.SysAP24RegularDomain.getTcpOid())) != null)
				return set(viaTcp(Mib.oid(APSetting.SysAP24RegularDomain.getOID()), new Integer32(Integer.parseInt(arg))));
			if ((arg = arg(cmd, APSetting.SysAP50RegularDomain.getTcpOid())) != null)
				return set(viaTcp(Mib.oid(APSetting.SysAP50RegularDomain.getOID()), new Integer32(Integer.parseInt(arg))));
			if ((arg = arg(cmd, "APMgnt_Set_LockMAC")) != null)
				return set(viaTcp(Mib.oid(APLock.MACLock.getOID()), new OctetString(arg)));
			for (FTPUpgrade f : FTPUpgrade.values())
				if ((arg = arg(cmd, f.getTcpOid("").replaceAll("_$", ""))) != null)
					return set(viaTcp(Mib.oid(f.getOID()), new OctetString(arg)));
			if ((arg = arg(cmd, "APMgnt_Set_LANInfo")) != null)
				return setLan(arg.split("_", -1));
			return ERROR + "Unknown command";
		} catch (RuntimeException ex) {
			return ERROR + ex.getMessage();
		}
	}

	/** The argument after "prefix_", or null when cmd has another prefix. */
	private static String arg(String cmd, String prefix) {
		return cmd.startsWith(prefix + "_") ? cmd.substring(prefix.length() + 1) : null;
	}

	private static List<VariableBinding> viaTcp(OID o, Variable v) {
		List<VariableBinding> l = new ArrayList<>();
		l.add(new VariableBinding(o, v));
		return l;
	}

	private String set(List<VariableBinding> vbs) {
		int[] idx = new int[1];
		int st = set(vbs, true, idx);
		return st == 0 ? OK : ERROR + PDU.toErrorStatusText(st);
	}

	/** type_ip_gw_dns1_dns2_mask; type 0 writes the LAN IP/mask, 1 the AP-mode IP/mask; "null" keeps a value. */
	private String setLan(String[] f) {
		if (f.length != 6)
			throw new IllegalArgumentException("LANInfo needs 6 fields");
		boolean apMode = f[0].equals("1");
		String[] oids = { APSetting.BasicAPModeCNTType.getOID(),
				(apMode ? APSetting.BasicAPModeLanIpAddress : APSetting.BasicLanIpAddress).getOID(),
				APSetting.BasicAPModeGateway.getOID(), APSetting.BasicAPModePriDNS.getOID(), APSetting.BasicAPModeSecDNS.getOID(),
				(apMode ? APSetting.BasicAPModeSubnetMask : APSetting.BasicSubnetMask).getOID() };
		List<VariableBinding> vbs = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			if (f[i].equals("null"))
				continue;
			OID o = Mib.oid(oids[i]);
			Variable like;
			synchronized (this) {
				like = mib.get(o);
			}
			vbs.add(new VariableBinding(o, Mib.parse(like, f[i].isEmpty() && i > 1 ? "0.0.0.0" : f[i])));
		}
		vbs.add(new VariableBinding(Mib.oid(APSetting.BasicAPModeAlerted.getOID()), new Integer32(1)));
		return set(vbs);
	}

	/** APMgnt_Info_APInfo fields (22, none containing "_"). */
	private synchronized String apInfo() {
		long up = (System.currentTimeMillis() - bootMillis) / 1000;
		String[] f = { model.replace('_', '-'), firmware, mac, uptimeText(up), Mib.text(mib.get(Mib.oid(TrafficType.CPU.getOID()))),
				Mib.text(mib.get(Mib.oid(TrafficType.Memory.getOID() + ".12.0"))), name(), romId,
				Mib.text(mib.get(Mib.oid(APSetting.BasicAP1NetworkIdSsid.getOID() + ".1"))),
				Mib.text(mib.get(Mib.oid(APSetting.BasicAP2NetworkIdSsid.getOID() + ".1"))),
				String.valueOf(intValue(APSetting.BasicAP1Channel.getOID() + ".1")), String.valueOf(intValue(APSetting.BasicAP2Channel.getOID() + ".1")),
				String.valueOf(clients.get(0).size()), String.valueOf(clients.get(1).size()),
				"(" + mbps(upRate[0]) + "," + mbps(downRate[0]) + ")", "(" + mbps(upRate[1]) + "," + mbps(downRate[1]) + ")",
				String.valueOf(intValue(APSetting.BasicAPModeCNTType.getOID())), Mib.text(mib.get(Mib.oid(APSetting.BasicLanIpAddress.getOID()))),
				Mib.text(mib.get(Mib.oid(APSetting.BasicAPModeGateway.getOID()))), Mib.text(mib.get(Mib.oid(APSetting.BasicAPModePriDNS.getOID()))),
				Mib.text(mib.get(Mib.oid(APSetting.BasicAPModeSecDNS.getOID()))), Mib.text(mib.get(Mib.oid(APSetting.BasicSubnetMask.getOID()))) };
		StringBuilder sb = new StringBuilder();
		for (String s : f)
			sb.append(sb.length() > 0 ? "_" : "").append(s.isEmpty() ? "-" : s.replace('_', '-'));
		return sb.toString();
	}

	private static String uptimeText(long s) {
		return String.format("%d day %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
	}

	private static String mbps(long bytesPerSec) {
		return String.format("%.2f", bytesPerSec * 8 / 1e6);
	}

	// ------------------------------------------------------------------ HTTP

	private void startHttp() throws IOException {
		HttpServer h = HttpServer.create(new InetSocketAddress(addr, HTTP_PORT), 0);
		h.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String body, type = "text/xml; charset=\"utf-8\"";
			int code = 200;
			if (path.equals("/description.xml"))
				body = description();
			else if (path.equals("/scpd.xml"))
				body = "<?xml version=\"1.0\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
						+ "<specVersion><major>1</major><minor>0</minor></specVersion><actionList/><serviceStateTable>"
						+ "<stateVariable sendEvents=\"no\"><name>Status</name><dataType>string</dataType></stateVariable>"
						+ "</serviceStateTable></scpd>\n";
			else if (path.equals("/") || path.equals("/index.html")) {
				body = "<html><body><h1>" + xml(name()) + "</h1><p>" + xml(model) + " " + xml(firmware) + " " + mac + "</p></body></html>\n";
				type = "text/html; charset=utf-8";
			} else {
				body = "not found\n";
				type = "text/plain";
				code = 404;
			}
			ApStandIn.log(tag() + " HTTP " + ex.getRequestMethod() + " " + path + " from " + ex.getRemoteAddress().getAddress().getHostAddress() + " -> " + code);
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, b.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(b);
			}
		});
		h.setExecutor(exec);
		h.start();
		http = h;
	}

	private String description() {
		return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
				+ "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
				+ "<deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType><friendlyName>" + xml(name()) + "</friendlyName>"
				+ "<manufacturer>AP stand-in</manufacturer><modelName>" + xml(model) + "</modelName><modelNumber>" + xml(firmware)
				+ "</modelNumber><serialNumber>" + mac.replace(":", "") + "</serialNumber><UDN>" + udn + "</UDN><serviceList><service>"
				+ "<serviceType>urn:schemas-upnp-org:service:APStatus:1</serviceType><serviceId>urn:upnp-org:serviceId:APStatus1</serviceId>"
				+ "<SCPDURL>/scpd.xml</SCPDURL><controlURL>/control</controlURL><eventSubURL>/event</eventSubURL>"
				+ "</service></serviceList></device></root>\n";
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ------------------------------------------------------------------ clients and traffic

	private final class Client {
		final String ip, host, mac, mode, rate;
		final int vap;
		final long since = System.currentTimeMillis();
		int signal;

		Client(int band, int vap) {
			int n = ++clientSerial;
			this.ip = "10.77." + (100 + index) + "." + (n % 250 + 2);
			this.host = "sta" + index + "-" + n;
			this.mac = String.format("02:%02X:%02X:%02X:%02X:%02X", index & 0xFF, band, n >> 8 & 0xFF, n & 0xFF, rnd.nextInt(256));
			this.mode = band == 0 ? "11n" : "11ac";
			this.rate = band == 0 ? "144" : "433";
			this.vap = vap;
			this.signal = -40 - rnd.nextInt(30);
		}

		long seconds() {
			return (System.currentTimeMillis() - since) / 1000;
		}

		String snmpRecord() {
			return ip + "," + host + "," + mac + "," + mode + "," + rate + "," + signal + ",VAP" + vap + "," + seconds();
		}

		String tcpRecord() {
			return mac + "," + mode + "," + rate + "," + signal + ",VAP" + vap + "," + seconds();
		}
	}

	/** Once a second: uptime, CPU/memory, clients joining and leaving, traffic counters. */
	synchronized void tick() {
		if (!up)
			return;
		long upSecs = (System.currentTimeMillis() - bootMillis) / 1000;
		put(Information.SysUpTimeInstance.getOID(), new TimeTicks((System.currentTimeMillis() - bootMillis) / 10));
		put(Information.SysUpTime.getOID(), new OctetString(uptimeText(upSecs)));
		int cpu = 3 + rnd.nextInt(20) + 2 * (clients.get(0).size() + clients.get(1).size());
		put(TrafficType.CPU.getOID(), new OctetString(cpu + "%"));
		put(TrafficType.Memory.getOID() + ".12.0", new Integer32(35 + rnd.nextInt(10)));
		AMITDeviceInfo info = AMITDeviceInfo.valueOf(model);
		String[] enable = { APSetting.BasicAP1WirelessModuleEnable.getOID(), APSetting.BasicAP2WirelessModuleEnable.getOID() };
		String[] vapOn = { APSetting.BasicAP1NmuberEnable.getOID(), APSetting.BasicAP2NmuberEnable.getOID() };
		String[] rows = { ClientTable.AP1AllCli.getOID(), ClientTable.AP2AllCli.getOID() };
		String[] counts = { ClientTable.APAssociatedStationAP1.getOID(), ClientTable.APAssociatedStationAP2.getOID() };
		String[] mbpsOid = { Information.SYSAP24TRAFFICMBPS.getOID(), Information.SYSAP50TRAFFICMBPS.getOID() };
		String[] trafficOid = { Traffic.Traffic24.getOID(), Traffic.Traffic50.getOID() };
		for (int band = 0; band < 2; band++) {
			List<Client> l = clients.get(band);
			boolean radio = (band == 0 ? info.isSupport24G() : info.isSupport50G()) && intValue(enable[band]) == 1;
			List<Integer> vaps = new ArrayList<>();
			for (int r = 1; r <= Mib.SSID_ROWS; r++)
				if (intValue(vapOn[band] + "." + r) == 1)
					vaps.add(r);
			// leave: radio off, VAP disabled, or now and then
			for (Iterator<Client> it = l.iterator(); it.hasNext();) {
				Client c = it.next();
				if (!radio || !vaps.contains(c.vap) || rnd.nextInt(40) == 0)
					it.remove();
			}
			int want = band == 0 ? 2 + index % 3 : 1 + index % 2;
			if (radio && !vaps.isEmpty() && (l.size() < want && rnd.nextInt(3) == 0 || l.size() < 6 && rnd.nextInt(40) == 0))
				l.add(new Client(band, vaps.get(rnd.nextInt(vaps.size()))));
			long up = 0, down = 0;
			for (Client c : l) {
				c.signal = Math.max(-90, Math.min(-30, c.signal + rnd.nextInt(5) - 2));
				long bytes = Integer.parseInt(c.rate) * 125000L * (1 + rnd.nextInt(20)) / 1000;
				long u = bytes * 3 / 10;
				up += u;
				down += bytes - u;
				vapBytes[band][c.vap - 1] += bytes;
			}
			upRate[band] = up;
			downRate[band] = down;
			upBytes[band] += up;
			downBytes[band] += down;
			OID prefix = Mib.oid(rows[band]);
			mib.keySet().removeIf(k -> k.startsWith(prefix) && k.size() == prefix.size() + 1);
			for (int i = 0; i < l.size(); i++)
				mib.put(new OID(prefix).append(i + 1), new OctetString(l.get(i).snmpRecord()));
			put(counts[band], new Integer32(l.size()));
			put(mbpsOid[band], new OctetString(mbps(up) + "," + mbps(down) + "@" + l.size()));
			StringBuilder sb = new StringBuilder();
			for (long b : vapBytes[band])
				sb.append(sb.length() > 0 ? "," : "").append(b);
			put(trafficOid[band], new OctetString(sb.toString()));
			// ifTable: ra0 = 3 (2.4G), rai0 = 4 (5G); in = from the clients, out = to them
			int ifIndex = 3 + band;
			setIf(ifIndex, 8, new Integer32(radio ? 1 : 2));
			setIf(ifIndex, 10, new Counter32(upBytes[band] & 0xFFFFFFFFL));
			// Packet counts here are the byte count divided by 1200, a fixed ratio. A real
			// interface counts each packet it passes.
			setIf(ifIndex, 11, new Counter32(upBytes[band] / 1200 & 0xFFFFFFFFL));
			setIf(ifIndex, 16, new Counter32(downBytes[band] & 0xFFFFFFFFL));
			setIf(ifIndex, 17, new Counter32(downBytes[band] / 1200 & 0xFFFFFFFFL));
		}
		long totalUp = upBytes[0] + upBytes[1], totalDown = downBytes[0] + downBytes[1];
		setIf(2, 10, new Counter32(totalDown & 0xFFFFFFFFL));
		// eth0 packet counters use the same fixed 1200-byte ratio rather than counted packets.
		setIf(2, 11, new Counter32(totalDown / 1200 & 0xFFFFFFFFL));
		setIf(2, 16, new Counter32(totalUp & 0xFFFFFFFFL));
		setIf(2, 17, new Counter32(totalUp / 1200 & 0xFFFFFFFFL));
		put(Traffic.TotalTraffic.getOID(), new OctetString(String.valueOf(totalUp + totalDown)));
	}

	private void setIf(int ifIndex, int column, Variable v) {
		put("1.3.6.1.2.1.2.2.1." + column + "." + ifIndex, v);
	}
}
