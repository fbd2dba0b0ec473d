package controlCenter.statistic;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.IF.ClientTable;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.Trap.Traffic;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * One access point as the statistics, users and map pages see it: its alive and changing state,
 * its clients on both bands, the SSIDs of its VAPs and its traffic counters. The periodic fetches
 * run on worker threads, at most one per kind at a time; the traffic fetches and syncSNMP_Get
 * block the caller. SNMP always goes through SNMP4J_AMIT with this object's settings; the client
 * list uses the TCP get/set protocol instead when SNMP_Main.ThroughUDP is false.
 */
public class GraphBasicClass extends BasicClass {
	private static final int CLIENT = 0, BASIC = 1, DETAIL = 2;
	private static final String[] WORKER_NAMES = {"clients", "basic", "detail"};

	/**
	 * Timeout of the traffic reads, which run one AP after another on the statistics timer.
	 */
	private static final int TRAFFIC_TIMEOUT = 3000;
	/**
	 * Client rows asked for in one GET.
	 */
	private static final int ROWS_PER_REQUEST = 10;

	private volatile boolean isAlive = false;
	private volatile boolean isChangeing = false;

	/**
	 * Replaced as a whole on every change and never modified after it is published, so readers on
	 * other threads always see a complete list.
	 */
	private volatile ArrayList<GraphBasicClient> clientList = new ArrayList<GraphBasicClient>();

	/**
	 * 0-7 are VAP 1-8 of 2.4G, 8-15 VAP 1-8 of 5G.
	 */
	private final String[] ssids = new String[16];

	private final Thread[] workers = new Thread[3];
	/**
	 * Raised by clearThread; a worker started under an older value discards its result.
	 */
	private int generation = 0;

	private final Object trafficLock = new Object();
	private long lastTotalTraffic = -1;
	/**
	 * The latest VAP counters read by fetchTrafficChange and the ones last reported per VAP by
	 * fetchVAPTrafficChange; -1 = unknown.
	 */
	private final long[] vapTraffic = new long[16];
	private final long[] lastVAPTraffic = new long[16];

	/**
	 * SNMP settings from the saved default settings, for APs known only by address.
	 */
	public GraphBasicClass() {
		super(loadDefaultSettings());
		init();
	}

	public GraphBasicClass(BasicClass src) {
		super(src);
		init();
		if (src != null && SNMP_Main.cling_Manager != null) {
			isAlive = SNMP_Main.cling_Manager.isAlive_address(src);
		}
	}

	private static BasicClass loadDefaultSettings() {
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		return defaultSettings != null ? new BasicClass(defaultSettings) : null;
	}

	private void init() {
		Arrays.fill(ssids, "");
		Arrays.fill(vapTraffic, -1);
		Arrays.fill(lastVAPTraffic, -1);
	}

	public boolean isAlive() {
		return isAlive;
	}

	/**
	 * Also ends the changing state. An AP that goes offline loses its clients and its traffic
	 * history at once.
	 */
	public void setIsAlive(boolean alive) {
		this.isAlive = alive;
		this.isChangeing = false;
		if (alive == false) {
			resetTraffic();
			boolean hadClients;
			synchronized (workers) {
				hadClients = clientList.size() > 0;
				clientList = new ArrayList<GraphBasicClient>();
			}
			if (hadClients) informClientUpdated();
		}
	}

	public boolean isChangeing() {
		return isChangeing;
	}

	public void setChangeing(boolean changeing) {
		this.isChangeing = changeing;
	}

	/**
	 * Matches by MAC; when either MAC is empty, by address.
	 */
	public boolean isEqualToBasicClass(BasicClass target) {
		if (target == null) return false;
		if (target.mac.length() == 0 || this.mac.length() == 0) {
			return this.address.equals(target.address);
		}
		return this.mac.equals(target.mac);
	}

	/**
	 * Copies every BasicClass field of src except timestamp and tag.
	 */
	public void updateWithBasicClass(BasicClass src) {
		if (src == null) return;
		deviceName = src.deviceName;
		address = src.address;
		port = src.port;
		readCommunity = src.readCommunity;
		writeCommunity = src.writeCommunity;
		snmpVersion = src.snmpVersion;
		availableVersion = src.availableVersion;
		usmUser = src.usmUser;
		securityLevel = src.securityLevel;
		authAlgorithm = src.authAlgorithm;
		authPassword = src.authPassword;
		privacyAlgorithm = src.privacyAlgorithm;
		privacyPassword = src.privacyPassword;
		contextName = src.contextName;
		group = src.group;
		status = src.status;
		mac = src.mac;
		model = src.model;
		black = src.black;
		status_lock = src.status_lock;
		ac_lock = src.ac_lock;
	}

	/**
	 * Copies only what a trap changes: the status and the locks.
	 */
	public void updateWithBasicClassForTrap(BasicClass src) {
		if (src == null) return;
		status = src.status;
		status_lock = src.status_lock;
		ac_lock = src.ac_lock;
	}

	public int getClientCount() {
		return clientList.size();
	}

	/**
	 * The current list itself. It is not changed afterwards: a later update publishes a new list.
	 */
	public ArrayList<GraphBasicClient> getClientList() {
		return clientList;
	}

	public ArrayList<GraphBasicClient> copyOfClientList() {
		return new ArrayList<GraphBasicClient>(clientList);
	}

	/**
	 * vapIndex 0-7 gives the SSID of 2.4G VAP 1-8, 8-15 that of 5G VAP 1-8; "" while unknown.
	 */
	public String getSSID(int vapIndex) {
		if (vapIndex < 0 || vapIndex >= ssids.length) return "";
		synchronized (ssids) {
			return ssids[vapIndex];
		}
	}

	//----------------------------periodic fetches--------------------------------

	/**
	 * Reads the clients of both bands and merges them into the client list. Skipped while the AP
	 * is offline or changing, or while the previous client fetch still runs.
	 */
	public void fetchClientData() {
		startWorker(CLIENT, new Runnable() {
			public void run() {
				final int startGeneration = currentGeneration();
				boolean tcp = SNMP_Main.ThroughUDP.get() == false;
				ArrayList<GraphBasicClient> clients24 = tcp ? tcpClients(false) : snmpClients(false);
				ArrayList<GraphBasicClient> clients50 = tcp ? tcpClients(true) : snmpClients(true);
				mergeClients(startGeneration, clients24, clients50);
			}
		});
	}

	/**
	 * Reads the SSIDs of the 2.4G VAPs.
	 */
	public void fetchAPBasicData() {
		startWorker(BASIC, new Runnable() {
			public void run() {
				fetchSSIDs(APSetting.BasicAP1NetworkIdSsid.getOID(), 0);
			}
		});
	}

	/**
	 * Reads the SSIDs of the 5G VAPs.
	 */
	public void fetchDetailData() {
		startWorker(DETAIL, new Runnable() {
			public void run() {
				fetchSSIDs(APSetting.BasicAP2NetworkIdSsid.getOID(), 8);
			}
		});
	}

	/**
	 * Stops the running fetches; results that arrive later are dropped.
	 */
	public void clearThread() {
		synchronized (workers) {
			generation++;
			for (int i = 0; i < workers.length; i++) {
				if (workers[i] != null) {
					workers[i].interrupt();
					workers[i] = null;
				}
			}
		}
	}

	private int currentGeneration() {
		synchronized (workers) {
			return generation;
		}
	}

	private void startWorker(int kind, Runnable job) {
		if (!isAlive || isChangeing) return;
		synchronized (workers) {
			if (workers[kind] != null && workers[kind].isAlive()) return;
			Thread thread = new Thread(job, "GraphBasicClass " + WORKER_NAMES[kind] + " " + address);
			thread.setDaemon(true);
			workers[kind] = thread;
			thread.start();
		}
	}

	private void fetchSSIDs(String tableOID, int offset) {
		final int startGeneration = currentGeneration();
		String[] oids = new String[8];
		for (int i = 0; i < 8; i++) {
			oids[i] = tableOID + "." + (i + 1);
		}
		Vector<? extends VariableBinding> response = syncSNMP_Get(oids);
		if (response == null || startGeneration != currentGeneration()) return;
		synchronized (ssids) {
			for (int i = 0; i < response.size() && i < 8; i++) {
				Variable variable = response.get(i).getVariable();
				if (variable != null && !variable.isException()) {
					ssids[offset + i] = variable.toString();
				}
			}
		}
	}

	/**
	 * Null when the AP did not answer, so that the band keeps its clients.
	 */
	private ArrayList<GraphBasicClient> snmpClients(boolean is5G) {
		String countOID = (is5G ? ClientTable.APAssociatedStationAP2 : ClientTable.APAssociatedStationAP1).getOID();
		String rowOID = (is5G ? ClientTable.AP2AllCli : ClientTable.AP1AllCli).getOID();

		Vector<? extends VariableBinding> response = syncSNMP_Get(countOID);
		if (response == null || response.size() == 0) return null;
		long count = toLong(response.get(0).getVariable());
		if (count < 0) return null;

		ArrayList<GraphBasicClient> output = new ArrayList<GraphBasicClient>();
		for (int first = 1; first <= count; first += ROWS_PER_REQUEST) {
			int last = (int)Math.min(count, first + ROWS_PER_REQUEST - 1);
			String[] oids = new String[last - first + 1];
			for (int i = first; i <= last; i++) {
				oids[i - first] = rowOID + "." + i;
			}
			Vector<? extends VariableBinding> rows = syncSNMP_Get(oids);
			if (rows == null) return null;
			for (VariableBinding row : rows) {
				if (row.getVariable() != null && !row.getVariable().isException()) {
					addClient(output, row.getVariable().toString(), false, is5G);
				}
			}
		}
		return output;
	}

	/**
	 * The reply carries the client records joined by "@AMIT@", after an optional
	 * "APMgnt_Info_CliInfo24_" or "APMgnt_Info_CliInfo50_" prefix. Null when the AP did not answer.
	 */
	private ArrayList<GraphBasicClient> tcpClients(boolean is5G) {
		String command = (is5G ? ClientTable.AP2AllCli : ClientTable.AP1AllCli).getTcpOid();
		TCP_Response response = TCP_GetSet.get(new TCP_Info(address).setValue(command));
		if (response == null || response.exception != null || response.response == null) return null;

		String value = response.response;
		String prefix = command.replace("_Get_", "_Info_");
		if (value.startsWith(prefix)) {
			value = value.substring(prefix.length());
			if (value.startsWith("_")) value = value.substring(1);
		}
		ArrayList<GraphBasicClient> output = new ArrayList<GraphBasicClient>();
		for (String record : value.split("@AMIT@")) {
			if (record.trim().length() > 0) {
				addClient(output, record.trim(), true, is5G);
			}
		}
		return output;
	}

	/**
	 * Records without the field count of their format are skipped, and so are records whose
	 * connection time is not a number.
	 */
	private void addClient(ArrayList<GraphBasicClient> output, String record, boolean isTCP, boolean is5G) {
		if (record.split(",").length != (isTCP ? 6 : 8)) {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " fetchClientData Error: invalid record... " + record);
			return;
		}
		try {
			GraphBasicClient client = new GraphBasicClient(record, isTCP);
			client.is5G = is5G;
			client.ap = new WeakReference<GraphBasicClass>(this);
			if (output.indexOf(client) == -1) {
				output.add(client);
			}
		} catch (NumberFormatException e) {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " fetchClientData Error: invalid record... " + record);
		}
	}

	/**
	 * Known clients (same MAC and band) keep their object and take the new values; new ones are
	 * added and missing ones removed. A band that was not read (null) keeps its clients.
	 * startGeneration is the clearThread generation the fetch started under.
	 */
	private void mergeClients(int startGeneration, ArrayList<GraphBasicClient> clients24, ArrayList<GraphBasicClient> clients50) {
		if (clients24 == null && clients50 == null) return;
		synchronized (workers) {
			// Dropped when clearThread ran or the AP went offline meanwhile.
			if (startGeneration != generation || !isAlive) return;
			ArrayList<GraphBasicClient> merged = new ArrayList<GraphBasicClient>();
			for (GraphBasicClient old : clientList) {
				ArrayList<GraphBasicClient> fresh = old.is5G ? clients50 : clients24;
				if (fresh == null) {
					merged.add(old);
				} else {
					int index = fresh.indexOf(old);
					if (index >= 0) {
						old.updateWithClient(fresh.get(index));
						merged.add(old);
					}
				}
			}
			for (ArrayList<GraphBasicClient> fresh : Arrays.asList(clients24, clients50)) {
				if (fresh == null) continue;
				for (GraphBasicClient client : fresh) {
					if (merged.indexOf(client) == -1) {
						merged.add(client);
					}
				}
			}
			clientList = merged;
		}
		informClientUpdated();
	}

	/**
	 * Observers of the AP list hear of the change, and the status bar shows the new user total.
	 */
	private void informClientUpdated() {
		GraphDataManager.getDefault().activeInformClientUpdated();
		if (SNMP_Main.supervisor != null) {
			SNMP_Main.supervisor.setUserCount(GraphDataManager.getDefault().getTotalUserCount());
		}
	}

	//----------------------------traffic--------------------------------

	/**
	 * Bytes the AP moved since the previous call, over both bands. It also reads the VAP counters
	 * that fetchVAPTrafficChange reports, so it is called first on every statistics tick. 0 on the
	 * first call, while the AP is offline or changing, and when it does not answer.
	 */
	public long fetchTrafficChange() {
		if (!isAlive || isChangeing) {
			resetTraffic();
			return 0;
		}
		Vector<? extends VariableBinding> response = request(new SNMP4J_AMIT(this, TRAFFIC_TIMEOUT, 0),
				PDU.GET, bindings(new String[]{Traffic.TotalTraffic.getOID(), Traffic.Traffic24.getOID(), Traffic.Traffic50.getOID()}, null), null);
		if (response == null || response.size() < 3) {
			resetTraffic();
			return 0;
		}
		long[] total = toCounters(response.get(0).getVariable());
		long totalTraffic = -1;
		for (int i = 0; i < total.length; i++) {
			totalTraffic = (i == 0 ? 0 : totalTraffic) + total[i];
		}
		long[] traffic24 = toCounters(response.get(1).getVariable());
		long[] traffic50 = toCounters(response.get(2).getVariable());
		synchronized (trafficLock) {
			for (int i = 0; i < 8; i++) {
				vapTraffic[i] = i < traffic24.length ? traffic24[i] : -1;
				vapTraffic[i + 8] = i < traffic50.length ? traffic50[i] : -1;
			}
			long change = difference(lastTotalTraffic, totalTraffic);
			lastTotalTraffic = totalTraffic;
			return change;
		}
	}

	/**
	 * Bytes of one VAP since the previous call for that VAP: j 0-7 are 2.4G VAP 1-8, 8-15 are 5G
	 * VAP 1-8. Uses the counters of the latest fetchTrafficChange.
	 */
	public long fetchVAPTrafficChange(int j) {
		if (j < 0 || j >= vapTraffic.length) return 0;
		synchronized (trafficLock) {
			long change = difference(lastVAPTraffic[j], vapTraffic[j]);
			lastVAPTraffic[j] = vapTraffic[j];
			return change;
		}
	}

	/**
	 * A counter that went down was reset (for example by a reboot), so all of its value is new.
	 */
	private static long difference(long previous, long current) {
		if (previous < 0 || current < 0) return 0;
		return current >= previous ? current - previous : current;
	}

	private void resetTraffic() {
		synchronized (trafficLock) {
			lastTotalTraffic = -1;
			Arrays.fill(vapTraffic, -1);
			Arrays.fill(lastVAPTraffic, -1);
		}
	}

	/**
	 * A numeric counter, or text holding byte counters separated by "," (or ";", space, "_").
	 * Text that is not numeric gives no counters.
	 */
	private static long[] toCounters(Variable variable) {
		if (variable == null || variable.isException()) return new long[0];
		if (isNumber(variable)) return new long[]{variable.toLong()};
		String text = variable.toString().trim();
		if (text.length() == 0) return new long[0];
		String[] parts = text.split("[,; _]+");
		long[] output = new long[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				output[i] = Long.parseLong(parts[i].trim());
			}
		} catch (NumberFormatException e) {
			return new long[0];
		}
		return output;
	}

	/**
	 * -1 for a value that is neither a number nor numeric text.
	 */
	private static long toLong(Variable variable) {
		if (variable == null || variable.isException()) return -1;
		if (isNumber(variable)) return variable.toLong();
		try {
			return Long.parseLong(variable.toString().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static boolean isNumber(Variable variable) {
		switch (variable.getSyntax()) {
			case SMIConstants.SYNTAX_INTEGER32:
			case SMIConstants.SYNTAX_COUNTER32:
			case SMIConstants.SYNTAX_GAUGE32:
			case SMIConstants.SYNTAX_COUNTER64:
			case SMIConstants.SYNTAX_TIMETICKS:
				return true;
			default:
				return false;
		}
	}

	//----------------------------SNMP--------------------------------

	/**
	 * One GET with all the OIDs in a single request. Null when the AP did not answer or refused
	 * the request.
	 */
	public Vector<? extends VariableBinding> syncSNMP_Get(String... oids) {
		return request(new SNMP4J_AMIT(this), PDU.GET, bindings(oids, null), null);
	}

	/**
	 * Writes all values in one SET on a worker thread; Integer values are sent as Integer32, all
	 * others as OctetString.
	 */
	public void asyncSNMP_Set(String[] oids, Object[] values, GraphSNMPListener listener) {
		asyncSet(new SNMP4J_AMIT(this), oids, values, listener);
	}

	public void asyncSNMP_Set(String oid, Object value, GraphSNMPListener listener) {
		asyncSet(new SNMP4J_AMIT(this), new String[]{oid}, new Object[]{value}, listener);
	}

	public void asyncSNMP_Set(String oid, Object value, int timeoutMs, GraphSNMPListener listener) {
		asyncSet(new SNMP4J_AMIT(this, timeoutMs, 0), new String[]{oid}, new Object[]{value}, listener);
	}

	private void asyncSet(final SNMP4J_AMIT snmp4j_AMIT, final String[] oids, final Object[] values, final GraphSNMPListener listener) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String[] description = new String[1];
				PDU[] responsePDU = new PDU[1];
				Vector<? extends VariableBinding> response = request(snmp4j_AMIT, PDU.SET, bindings(oids, values), new Object[]{description, responsePDU});
				if (listener == null) return;
				if (response != null) {
					listener.requestSuccess(response);
				} else {
					listener.requestFailed(description[0], responsePDU[0]);
				}
			}
		}, "GraphBasicClass set " + address);
		thread.setDaemon(true);
		thread.start();
	}

	private static VariableBinding[] bindings(String[] oids, Object[] values) {
		VariableBinding[] output = new VariableBinding[oids.length];
		for (int i = 0; i < oids.length; i++) {
			if (values == null) {
				output[i] = new VariableBinding(new OID(oids[i]));
			} else {
				Object value = i < values.length ? values[i] : null;
				Variable variable = value instanceof Integer ? new Integer32((Integer)value) : new OctetString(String.valueOf(value));
				output[i] = new VariableBinding(new OID(oids[i]), variable);
			}
		}
		return output;
	}

	/**
	 * Sends one request through the session SNMP4J_AMIT sets up for this AP and waits for the
	 * reply. The bindings of a reply with error status 0 are returned; otherwise null, and when
	 * failure is given its two slots get the reason (String[1]) and the reply (PDU[1], null when
	 * none arrived).
	 */
	private Vector<? extends VariableBinding> request(SNMP4J_AMIT snmp4j_AMIT, int type, VariableBinding[] bindings, Object[] failure) {
		String description;
		PDU response = null;
		try {
			snmp4j_AMIT.Create(type == PDU.SET ? snmp4j_AMIT.SET : snmp4j_AMIT.GET);
			try {
				PDU pdu;
				Target target;
				if (snmp4j_AMIT.Version == 3) {
					ScopedPDU scopedPDU = new ScopedPDU();
					switch (snmp4j_AMIT.securityLevel) {
						case 1:
							scopedPDU.setContextName(new OctetString("noAuth"));
							break;
						case 2:
							scopedPDU.setContextName(new OctetString("auth"));
							break;
						case 3:
							scopedPDU.setContextName(new OctetString("priv"));
							break;
						default:
							throw new IllegalAccessError("SecurityLevel is Illegal!");
					}
					pdu = scopedPDU;
					target = snmp4j_AMIT.userTarget;
				} else {
					pdu = snmp4j_AMIT.requestPDU;
					target = snmp4j_AMIT.communityTarget;
				}
				pdu.setType(type);
				pdu.addAll(bindings);
				ResponseEvent event = snmp4j_AMIT.snmp.send(pdu, target);
				response = event != null ? event.getResponse() : null;
			} finally {
				snmp4j_AMIT.snmp.close();
			}
			if (response == null) {
				description = "Response timeout";
			} else if (response.getType() == PDU.REPORT) {
				description = "Report " + (response.size() > 0 ? response.get(0).getOid() : "");
			} else if (response.getErrorStatus() != PDU.noError) {
				description = response.getErrorStatusText() + " (index " + response.getErrorIndex() + ")";
			} else {
				return response.getVariableBindings();
			}
		} catch (Exception | IllegalAccessError e) {
			description = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		if (SNMP_Main.supervisor != null) {
			SNMP_Main.supervisor.DebugLog(true, AMITTools.getCurrentTimeString(true) + getClass() + " SNMP request to " + address + " failed: " + description);
		}
		if (failure != null) {
			((String[])failure[0])[0] = description;
			((PDU[])failure[1])[0] = response;
		}
		return null;
	}
}
