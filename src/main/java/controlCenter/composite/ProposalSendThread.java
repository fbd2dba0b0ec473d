/*
 * Pushes one or more proposal files to a list of devices over SNMP, one worker thread per distinct
 * device address, and shows a popup that collects each device's result. Callers add paths and
 * devices, then start the thread. run starts the workers, opens the popup on the UI thread, then
 * blocks until every worker has reported. Each worker sends a Clean SET, then a Buffer SET for
 * each string that ProposalParser produces from each path, then an Execution SET. The workers
 * share popupControl and count themselves in finishedSenders under this object's monitor.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;

import controlCenter.SNMP_Main;
import controlCenter.manager.Supervisor;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

class ProposalSendThread extends Thread {
	private Shell parent;

	/**
	 * Each constant pairs an OID with the value to SET. Buffer has no fixed value because its
	 * payload comes from the parsed proposal.
	 */
	private enum proposalSendEnum {
		// Clean OID
		Clean(".1.3.6.1.4.1.12823.3.3.9.5.8.2.0", "2"),
		// Buffer OID
		Buffer(".1.3.6.1.4.1.12823.3.3.9.5.8.3.0", null),
		// Execution OID
		Execution(".1.3.6.1.4.1.12823.3.3.9.5.8.1.0", "2");

		private String oid;
		private String value;

		proposalSendEnum(String oid, String value) {
			this.oid = oid;
			this.value = value;
		}

		/**
		 * With programType 2 only the prefix is swapped, so Clean becomes
		 * ".1.3.6.1.4.1.36293.1.2.2.4.5.8.2.0". Any other type returns the OID unchanged.
		 */
		public String getOID() {
			switch (AMITTools.programType) {
			case 2:
				return (oid.replace(".1.3.6.1.4.1.12823.3.3.9.", ".1.3.6.1.4.1.36293.1.2.2.4."));
			default:
				return oid;
			}
		}

		public String getValue() {
			return this.value;
		}
	}

	/**
	 * Holds only the workers actually started, one per distinct address. Its size is the count
	 * that run waits for.
	 */
	private ArrayList<Thread> deviceSend = new ArrayList<Thread>();
	private ArrayList<String> proposalPathList = new ArrayList<String>();
	private ArrayList<BasicClass> DeviceList = new ArrayList<BasicClass>();
	// Number of senders that have reported; guarded by this object's monitor.
	private int finishedSenders = 0;

	public ProposalSendThread(Shell shell2) {
		this.parent = shell2;
	}

	@Override
	public void run() {
		final Supervisor.PopupControl popupControl = new Supervisor.PopupControl();
		// one send process per distinct device address
		Set<String> address = new HashSet<String>();
		// Only the first device with a given address gets a worker. Later duplicates are skipped,
		// yet the popup still receives the whole DeviceList.
		for (int i = 0; i < DeviceList.size(); i++) {
			if (address.add(DeviceList.get(i).address)) {
				SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(DeviceList.get(i));
				// The thread name is the DeviceList index i as text.
				Thread thread = new Thread(new SendProcess(this, snmp4j_AMIT, proposalPathList, popupControl),
						i + "");
				deviceSend.add(thread);
				thread.start();
			}
		}

		// syncExec blocks this thread until the popup call has returned on the UI thread. The
		// workers are already running, so they may report results during that time.
		parent.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				SNMP_Main.supervisor.popup(parent, "Apply to APs", popupControl,
						DeviceList.toArray(new Object[DeviceList.size()]));
			}
		});

		// If DeviceList is empty, deviceSend is empty and the loop never waits.
		synchronized (this) {
			try {
				while (finishedSenders < deviceSend.size()) {
					Thread.currentThread().wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Printed once every sender has reported or on interrupt, whatever the per-device
			// results were.
			System.out.println(AMITTools.getCurrentTimeString(false) + "Apply proposal success!");
		}
	}

	/**
	 * Paths and devices must be added before start(), because run hands this same list to every
	 * worker, and each worker iterates it on its own thread.
	 */
	public void addProposalPath(String path) {
		proposalPathList.add(path);
	}

	public void addDevice(BasicClass basicClass) {
		DeviceList.add(basicClass);
	}

	private class SendProcess implements Runnable {
		private String ResultMessage;

		/**
		 * This is the enclosing ProposalSendThread. Its monitor guards finishedSenders and is the
		 * one the waiting thread sleeps on.
		 */
		private Thread parent;
		private SNMP4J_AMIT snmp4j_AMIT;
		private ArrayList<String> proposalPathList;
		private Supervisor.PopupControl popupControl;

		public SendProcess(Thread thread, SNMP4J_AMIT snmp4j_AMIT, ArrayList<String> proposalPaths,
				Supervisor.PopupControl popupControl) {
			this.parent = thread;
			this.snmp4j_AMIT = snmp4j_AMIT;
			this.proposalPathList = proposalPaths;
			this.popupControl = popupControl;
		}

		@Override
		public void run() {
			try {
				// SET clean
				boolean isSuccess = snmp4j_AMIT.Set(proposalSendEnum.Clean.getOID(), proposalSendEnum.Clean.getValue());
				if (isSuccess) {
					for (String proposalPath : proposalPathList) {
						// Each worker parses every path itself, so the parsing is repeated once
						// per device.
						ProposalParser parser = new ProposalParser(proposalPath);
						parser.parser();
						for (String buffer : parser.createBuffer()) {
							// SET buffer
							isSuccess = snmp4j_AMIT.Set(proposalSendEnum.Buffer.getOID(), buffer);
							if (!isSuccess) {
								// irregular occurrence
								System.err.println(AMITTools.getCurrentTimeString(true) + "SET buffer set batch proposal str is failure");
								ResultMessage = "Failed";
								break;
							}
						}
						
						// The break above leaves only the buffer loop. This check stops the
						// remaining paths and skips Execution. It reports and notifies before
						// returning, because the report at the end of run is never reached.
						if (!isSuccess) {
							// irregular occurrence
							System.err.println(AMITTools.getCurrentTimeString(true) + "SET buffer set batch proposal str is failure, so this device skip");
							popupControl.setResult(snmp4j_AMIT.basicClass.mac, "Failed");
							proposalSendNotify();
							return;
						}
					}

					// SET execution
					isSuccess = snmp4j_AMIT.Set(proposalSendEnum.Execution.getOID(), proposalSendEnum.Execution.getValue());
					if (!isSuccess) {
						// irregular occurrence
						System.err.println(AMITTools.getCurrentTimeString(true) + "SET execution is failure");
						ResultMessage = "Failed";
					} else {
						ResultMessage = "Success";
						SNMP_Main.supervisor.refresh_Proposal_Cache(snmp4j_AMIT.basicClass.mac);
					}
				} else {
					// irregular occurrence
					System.err.println(AMITTools.getCurrentTimeString(true) + "SET clean is failure");
					ResultMessage = "Failed";
				}
			} catch (Exception e) {
				e.printStackTrace();
				ResultMessage = "Timeout";
			}

			// The early-return path reports on its own. Every other path through run reaches this
			// report.
			popupControl.setResult(snmp4j_AMIT.basicClass.mac, ResultMessage);
			proposalSendNotify();
		}

		/**
		 * Counts this sender as finished and wakes the waiting thread, which keeps waiting until
		 * every sender has reported.
		 */
		private synchronized void proposalSendNotify() {
			// The lock is taken on the enclosing thread rather than on this worker, because the
			// waiter holds and waits on that monitor.
			synchronized (parent) {
				finishedSenders++;
				parent.notifyAll();
			}
		}
	}
}
