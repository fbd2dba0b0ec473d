/*
 * Receives AP notifications and turns each one into a firmware-upgrade step or an AP status
 * change. Depending on SNMP_Main.ThroughUDP when start() runs, it listens either for SNMP traps
 * over UDP or for single text lines over TCP. Both paths feed received(), which maps the OID or
 * line to an AMITTrap, finds the sending device by address and dispatches on the trap. start() and
 * stop() are synchronized over the shared snmp and serverSocket fields, and stop() clears both so
 * a later start() can open a new listener.
 */
package controlCenter.manager;

import zalvoVel.BasicClass;
import zalvoVel.SyntaxToString;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.Trap.AMITTrap;

import controlCenter.SNMP_Main;
import controlCenter.action.upgrade.FirmwareUpgrade_FTP;
import controlCenter.composite.CompositeAccessPoints;
import controlCenter.composite.CompositeSystemTools;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Receives the notifications of the APs: SNMP traps on udp/162, or in TCP mode one
 * APMgnt_Info_... line per connection on tcp/12824. Upgrade progress goes to the running
 * firmware upgrade, proposal states and configuration changes to the AP list.
 */
public class TrapReceiver {
	public static final int TRAP_PORT = Integer.getInteger("cc.trapPort", 162);
	public static final int NOTIFY_PORT = Integer.getInteger("cc.notifyPort", 12824);

	private Snmp snmp = null;
	private ServerSocket serverSocket = null;

	public synchronized void start() {
		try {
			if (SNMP_Main.ThroughUDP.get()) {
				if (snmp == null) {
					snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + TRAP_PORT)));
					snmp.addCommandResponder(new CommandResponder() {
						@Override
						public void processPdu(CommandResponderEvent event) {
							// The peer is cast to IpAddress, as UDP traps carry one. Each varbind
							// of the PDU becomes its own received() call with its OID and its
							// value as text.
							String address = ((IpAddress) event.getPeerAddress()).getInetAddress().getHostAddress();
							for (VariableBinding binding : event.getPDU().getVariableBindings())
								received(address, binding.getOid().toString(), SyntaxToString.VariableTransform(binding.getVariable()));
						}
					});
					snmp.listen();
				}
			} else if (serverSocket == null) {
				// The thread uses the local server rather than the field. After stop() closes the
				// socket and nulls the field, isClosed() still reports true on this object, so the
				// loop ends.
				final ServerSocket server = new ServerSocket(NOTIFY_PORT);
				serverSocket = server;
				Thread thread = new Thread(() -> {
					while (!server.isClosed()) {
						try (Socket socket = server.accept()) {
							// A silent client could otherwise block the single accept loop. A read
							// timeout throws an IOException, which drops only that connection.
							socket.setSoTimeout(3000);
							// Only the first line of a connection is read; any further lines are
							// ignored.
							String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
							if (line != null)
								received(socket.getInetAddress().getHostAddress(), line.trim(), null);
						} catch (IOException e) {
							// closed by stop(), or one broken connection
						}
					}
				}, "Notification receiver");
				// As a daemon thread, the accept loop does not keep the JVM running on exit.
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// When the socket cannot be opened, its constructor throws before the field is
			// assigned, so a later start() tries again.
			SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(true) + "Notification receiver not started: " + e.getMessage());
		}
	}

	public synchronized void stop() {
		try {
			if (snmp != null)
				snmp.close();
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
		}
		// Both fields are cleared even if a close threw, so start() always builds fresh listeners.
		snmp = null;
		serverSocket = null;
	}

	/**
	 * One notification: a trap varbind (OID and marker) or, with a null value, a TCP line.
	 */
	public void received(String address, String oid, String value) {
		AMITTrap trap = AMITTrap.getAMITTrap(oid);
		// These three traps are group OIDs whose actual event is in the varbind value. For
		// example, the PROPOSAL OID with a value matching PROPOSAL_Success becomes
		// PROPOSAL_Success. A TCP line, which has a null value, that matches a group OID is
		// dropped.
		if (trap == AMITTrap.PROPOSAL || trap == AMITTrap.FTPFWUPGRADE || trap == AMITTrap.FTPFWRESTORE)
			trap = value == null ? null : AMITTrap.getAMITTrap(value);
		BasicClass device = GraphDataManager.getDefault().getGraphBasicClass(address);
		// Unknown notifications and addresses with no graph entry are ignored.
		if (trap == null || device == null)
			return;
		SNMP_Main.supervisor.DebugLog(false, AMITTools.getCurrentTimeString(false) + String.format("Notification %1$s from %2$s", trap, address));
		switch (trap) {
		case FTPFWUPGRADE_Start:
			upgradeProcess(device, 0, false);
			break;
		case FTPFWUPGRADE_Process:
			upgradeProcess(device, Integer.parseInt(trap.getValue().trim()), false);
			break;
		case FTPFWUPGRADE_Success:
		case FTPFWRESTORE_Success:
			upgradeProcess(device, 100, false);
			break;
		case FTPFWUPGRADE_Fail:
		case FTPFWUPGRADE_RomidError:
		case FTPFWRESTORE_Fail:
			upgradeProcess(device, 0, true);
			break;
		case PROPOSAL_Receive:
			// Intermediate proposal states set status_lock and pass light 2. Success passes 1 and
			// failure passes 0, while -1 for the config states leaves the graph unchanged.
			proposalState(device, APStatus.PROPOSAL_Receive, true, 2);
			break;
		case PROPOSAL_Set:
			proposalState(device, APStatus.PROPOSAL_Set, true, 2);
			break;
		case PROPOSAL_Wait:
			proposalState(device, APStatus.PROPOSAL_Wait, true, 2);
			break;
		case PROPOSAL_Success:
			proposalState(device, APStatus.PROPOSAL_Success, false, 1);
			SNMP_Main.supervisor.refresh_Proposal_Cache(device.mac);
			break;
		case PROPOSAL_Fail:
			proposalState(device, APStatus.PROPOSAL_Fail, false, 0);
			break;
		case PROPOSAL_Reget:
			// A new entry is queued only when no equal entry is already in REGET.
			if (CompositeAccessPoints.REGET.indexOf(device) == -1)
				CompositeAccessPoints.REGET.add(new BasicClass(device));
			break;
		case Can_config:
			proposalState(device, APStatus.Can_config, false, -1);
			break;
		case Cannot_config:
			proposalState(device, APStatus.Cannot_config, false, -1);
			break;
		default:
			break;
		}
	}

	private void upgradeProcess(BasicClass device, int process, boolean fail) {
		FirmwareUpgrade_FTP upgrade = null;
		synchronized (CompositeSystemTools.firmwareUpgrades) {
			// Only the lookup runs under the list's lock; the upgrade itself is updated outside
			// it. Notifications for a finished upgrade are ignored.
			int index = CompositeSystemTools.firmwareUpgrades.indexOf(device);
			if (index != -1)
				upgrade = CompositeSystemTools.firmwareUpgrades.get(index);
		}
		if (upgrade == null || upgrade.finish)
			return;
		if (fail)
			upgrade.fail();
		else
			upgrade.setProcess(process);
	}

	private void proposalState(BasicClass device, APStatus status, boolean lock, int light) {
		// The supervisor's own entry is changed in place. A second object built from the device
		// carries the same status to the graph and to updateDevice().
		BasicClass live = SNMP_Main.supervisor.findDevices(device.mac);
		live.status_lock = lock;
		live.status = status.toString();
		BasicClass changed = new BasicClass(device);
		changed.status_lock = lock;
		changed.status = status.toString();
		if (light >= 0)
			GraphDataManager.getDefault().updateChangingStateForTrap(changed, light);
		SNMP_Main.supervisor.updateDevice(changed);
	}
}
