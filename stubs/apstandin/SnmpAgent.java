/*
 * Stand-in for the access-point devices (see README, "stubs/"): not part of the program. The SNMP
 * agent of one stand-in AP on plain snmp4j: v1/v2c communities and the v3 user of the program's
 * DefaultSettings, GET/GETNEXT/GETBULK/SET, and traps sent from the AP's own address.
 */
package apstandin;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

import zalvoVel.DefaultSettings;
import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;

final class SnmpAgent implements CommandResponder {

	static final int PORT = 161;
	private static final int MAX_BULK = 60;

	private final Ap ap;
	private final Snmp snmp;
	private final String readCommunity, writeCommunity;

	SnmpAgent(Ap ap) throws IOException {
		this.ap = ap;
		DefaultSettings ds = new DefaultSettings();
		readCommunity = ds.readCommunity;
		writeCommunity = ds.writeCommunity;
		SecurityProtocols.getInstance().addDefaultProtocols();
		USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID(new OctetString(ap.mac))), 0);
		OctetString user = new OctetString(ds.usmUser);
		usm.addUser(user, new UsmUser(user, SNMPAuthAlgorithm.transOid(ds.authAlgorithm), new OctetString(ds.authPassword),
				SNMPPrivacyAlgorithm.transOid(ds.privacyAlgorithm), new OctetString(ds.privacyPassword)));
		usm.addUser(new OctetString(""), new UsmUser(new OctetString(""), null, null, null, null));
		MultiThreadedMessageDispatcher md = new MultiThreadedMessageDispatcher(ThreadPool.create("snmp-" + ap.ip, 4), new MessageDispatcherImpl());
		md.addMessageProcessingModel(new MPv1());
		md.addMessageProcessingModel(new MPv2c());
		md.addMessageProcessingModel(new MPv3(usm));
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(ap.addr, PORT), true);
		snmp = new Snmp(md, transport);
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	@Override
	public void processPdu(CommandResponderEvent e) {
		PDU req = e.getPDU();
		if (req == null || !ap.isUp())
			return;
		e.setProcessed(true);
		int mp = e.getMessageProcessingModel();
		boolean v1 = mp == MessageProcessingModel.MPv1;
		String version = v1 ? "v1" : mp == MessageProcessingModel.MPv2c ? "v2c" : "v3";
		String from = e.getPeerAddress() instanceof UdpAddress ? ((UdpAddress) e.getPeerAddress()).getInetAddress().getHostAddress() : "?";
		boolean write = true;
		if (mp != MessageProcessingModel.MPv3) {
			String community = new String(e.getSecurityName(), StandardCharsets.UTF_8);
			if (community.equals(writeCommunity))
				write = true;
			else if (community.equals(readCommunity))
				write = false;
			else {
				ApStandIn.log(ap.tag() + " SNMP " + version + " from " + from + ": community '" + community + "' dropped");
				return;
			}
		}
		if (e.getPeerAddress() instanceof UdpAddress)
			ap.noteRequester(((UdpAddress) e.getPeerAddress()).getInetAddress());
		PDU resp = (PDU) req.clone();
		resp.setType(PDU.RESPONSE);
		resp.setErrorStatus(0);
		resp.setErrorIndex(0);
		List<VariableBinding> vbs = new ArrayList<>(req.getVariableBindings());
		String what = PDU.getTypeString(req.getType());
		switch (req.getType()) {
		case PDU.GET:
			for (int i = 0; i < vbs.size(); i++) {
				org.snmp4j.smi.Variable v = ap.get(vbs.get(i).getOid());
				if (v == null && v1) {
					error(resp, req, PDU.noSuchName, i + 1);
					break;
				}
				resp.get(i).setVariable(v != null ? v : Null.noSuchObject);
			}
			break;
		case PDU.GETNEXT:
			for (int i = 0; i < vbs.size(); i++) {
				VariableBinding n = ap.next(vbs.get(i).getOid());
				if (n == null && v1) {
					error(resp, req, PDU.noSuchName, i + 1);
					break;
				}
				resp.set(i, n != null ? n : new VariableBinding(vbs.get(i).getOid(), Null.endOfMibView));
			}
			break;
		case PDU.GETBULK:
			bulk(req, resp, vbs);
			break;
		case PDU.SET:
			if (!write) {
				error(resp, req, v1 ? PDU.noSuchName : PDU.noAccess, 1);
				break;
			}
			int[] idx = new int[1];
			int status = ap.set(vbs, false, idx);
			if (status != 0)
				error(resp, req, v1 ? v1Status(status) : status, idx[0]);
			break;
		default:
			return;
		}
		ApStandIn.log(ap.tag() + " SNMP " + version + " " + what + " from " + from + ": " + Ap.brief(summary(vbs))
				+ (resp.getErrorStatus() != 0 ? " -> " + resp.getErrorStatusText() + "@" + resp.getErrorIndex() : ""));
		try {
			e.getMessageDispatcher().returnResponsePdu(mp, e.getSecurityModel(), e.getSecurityName(), e.getSecurityLevel(), resp,
					e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
		} catch (Exception ex) {
			ApStandIn.log(ap.tag() + " SNMP response failed: " + ex);
		}
	}

	private static String summary(List<VariableBinding> vbs) {
		StringBuilder sb = new StringBuilder();
		for (VariableBinding vb : vbs)
			sb.append(sb.length() > 0 ? ", " : "").append(vb.getOid()).append(vb.getVariable() instanceof Null ? "" : "=" + vb.getVariable());
		return sb.toString();
	}

	/** Error response: the request's varbinds unchanged, status and 1-based index set. */
	private static void error(PDU resp, PDU req, int status, int index) {
		resp.setVariableBindings(req.getVariableBindings());
		resp.setErrorStatus(status);
		resp.setErrorIndex(index);
	}

	private static int v1Status(int v2) {
		switch (v2) {
		case PDU.wrongType:
		case PDU.wrongValue:
		case PDU.wrongLength:
		case PDU.wrongEncoding:
		case PDU.inconsistentValue:
			return PDU.badValue;
		case PDU.noCreation:
		case PDU.notWritable:
		case PDU.noAccess:
		case PDU.inconsistentName:
		case PDU.authorizationError:
			return PDU.noSuchName;
		default:
			return PDU.genErr;
		}
	}

	private void bulk(PDU req, PDU resp, List<VariableBinding> vbs) {
		int nonRep = Math.max(0, Math.min(req.getNonRepeaters(), vbs.size()));
		int maxRep = Math.max(0, req.getMaxRepetitions());
		int requestId = req.getRequestID().getValue();
		resp.clear();
		resp.setType(PDU.RESPONSE);
		resp.setRequestID(new org.snmp4j.smi.Integer32(requestId));
		for (int i = 0; i < nonRep; i++) {
			VariableBinding n = ap.next(vbs.get(i).getOid());
			resp.add(n != null ? n : new VariableBinding(vbs.get(i).getOid(), Null.endOfMibView));
		}
		List<OID> cursor = new ArrayList<>();
		for (int i = nonRep; i < vbs.size(); i++)
			cursor.add(vbs.get(i).getOid());
		for (int r = 0; r < maxRep && !cursor.isEmpty() && resp.size() < MAX_BULK; r++) {
			boolean any = false;
			for (int j = 0; j < cursor.size(); j++) {
				VariableBinding n = ap.next(cursor.get(j));
				if (n == null) {
					resp.add(new VariableBinding(cursor.get(j), Null.endOfMibView));
				} else {
					resp.add(n);
					cursor.set(j, n.getOid());
					any = true;
				}
			}
			if (!any)
				break;
		}
	}

	/** SNMPv2c trap from this AP's address and port 161 to to:162. */
	void trap(InetAddress to, OID trapOid, String marker) {
		PDU pdu = new PDU();
		pdu.setType(PDU.TRAP);
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(ap.uptimeTicks())));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(trapOid).trim()));
		pdu.add(new VariableBinding(trapOid, new OctetString(marker)));
		CommunityTarget t = new CommunityTarget(new UdpAddress(to, Ap.TRAP_PORT), new OctetString(readCommunity));
		t.setVersion(SnmpConstants.version2c);
		try {
			snmp.send(pdu, t);
		} catch (IOException ex) {
			ApStandIn.log(ap.tag() + " trap failed: " + ex);
		}
	}

	void close() throws IOException {
		snmp.close();
	}
}
