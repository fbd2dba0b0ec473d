package controlCenter.statistic;

import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

/**
 * Result of one GraphBasicClass.asyncSNMP_Set request. Exactly one method is called, on the
 * request's worker thread, not on the UI thread.
 */
public interface GraphSNMPListener {
	/**
	 * The agent answered with error status 0; varbindList holds the bindings of its reply.
	 */
	public void requestSuccess(Vector<? extends VariableBinding> varbindList);

	/**
	 * The request could not be sent, timed out or was refused. responsePDU is the agent's reply,
	 * or null when none arrived.
	 */
	public void requestFailed(String description, PDU responsePDU);
}
