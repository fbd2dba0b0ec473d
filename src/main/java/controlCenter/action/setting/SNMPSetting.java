/*
 * Reads access-point settings from a device and writes settings back, over SNMP or, when the UDP
 * flag is off, over TCP, while driving the supervisor's status label and progress bar. Each kind
 * of read (general, wireless, advanced radio, proposal export) runs on its own worker thread, and
 * the whole run body holds that kind's lock, so two workers of one kind never query the device at
 * the same time. Workers store values on the shared APSetting constants and then hand the list to
 * the composite on the SWT display thread. A proposal save sends a clean, the buffers and an
 * execute command, in that order, and after a failure retries the clean in the background. The
 * Stop methods set flags that workers check between requests.
 */
package controlCenter.action.setting;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import zalvoVel.enumDef.SNMPSetting.ProposalEnum;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeAdvancedRFModule1Settings;
import controlCenter.composite.CompositeGeneralSettings;
import controlCenter.composite.CompositeWirelessSettings;
import controlCenter.manager.Supervisor;
import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.statistic.GraphSNMPListener;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.VariableBinding;

public class SNMPSetting {
	/**
	 * Port passed only to the TCP request of the proposal export.
	 */
	private final static int DEFAULT_PORT = 12823;
	/**
	 * Target device. When it is null, every reader logs and returns before sending anything.
	 * GeneralThread and the proposal export take a copy when they start; the other workers read
	 * this field directly.
	 */
	private BasicClass basicClass;


	/**
	 * Each lock guards the whole run of one worker kind. A replacement worker started while an old
	 * one is still running waits here until the old one finishes.
	 */
	private final Object WiFiLock = new Object();
	/**
	 * The placeholder workers are built without a composite and are never started. Their state is
	 * NEW, so the first get call replaces them, and the Stop methods can be called on them before
	 * any read has begun.
	 */
	private WiFiThread WiFithread = new WiFiThread(null, false);
	private final Object GeneralLock = new Object();
	private GeneralThread Generalthread = new GeneralThread(null);
	private final Object AdvWiFiLock = new Object();
	private AdvWiFiThread advWiFiThread = new AdvWiFiThread(null, false);
	private final Object ProposalLock = new Object();
	/**
	 * The cast binds null to the path parameter and leaves the control array empty.
	 */
	private ExportProposalThread exportProposalThread = new ExportProposalThread((String)null);

	/**
	 * Leaves the device null until setDeivceInfo is called.
	 */
	public SNMPSetting() {
	}

	public SNMPSetting(BasicClass basicClass) {
		this.basicClass = basicClass;
	}

	/**
	 * Replaces the target device. WiFi and advanced workers that are already running pick up the
	 * new device on their next field read.
	 */
	public void setDeivceInfo(BasicClass basicClass) {
		this.basicClass = basicClass;
	}

	public BasicClass getBasicClass() {
		return basicClass;
	}

	/**
	 * Writes each setting in list order and stops at the first failed SET. Writes made before the
	 * failure stay on the device. The method blocks the calling thread, and it returns true when
	 * the save failed, not when it succeeded.
	 */
	public boolean setSettings(ArrayList<APSetting> arrayList, int index) {
		String oid = "";
		String setValue = "";
		boolean error = false;

		SNMP_Main.supervisor.status_ProgressBar(1, 256);
		SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");

		for (APSetting setting: arrayList) {
			// Per-AP table entries are addressed by row. For example, with index 2 the SET goes to
			// the entry's OID followed by ".2".
			if (isTable(setting)) {
				oid = setting.getOID() + "." + index;
			}
			else {
				oid = setting.getOID();
			}
			setValue = setting.getValue();
			// snmpSet returns false for a null device, a refused SET or an exception. Any of these
			// ends the loop, and the remaining settings are not sent.
			if (!snmpSet(oid, setValue)) {
				SNMP_Main.supervisor.status_CLable(String.format("Setting save request interrupt, when %1$s.", setting.getTitle()), true);
				error = true;
				break;
			}
			// Percentage of settings sent so far. For the second of three settings this is
			// (1+1)/3*100 = 66.67, which the int cast truncates to 66. indexOf finds the first
			// match, so a setting that appears twice in the list reports the progress of its first
			// position.
			int progress = (int)((float)(arrayList.indexOf(setting) + 1) / arrayList.size() * 100);
			SNMP_Main.supervisor.status_ProgressBar(3, 256, progress);
		}
		if (!error) {
			SNMP_Main.supervisor.status_CLable("");
		}
		else {
			SNMP_Main.supervisor.status_CLable("Save failure!", true);
		}
		SNMP_Main.supervisor.status_ProgressBar(2);

		// True here means at least one write failed.
		return error;
	}
	
	/**
	 * Returns at once. The background thread disables the given controls, sends the buffers and
	 * re-enables the controls when it is done.
	 */
	public void saveSettings(String[] buffers, Control... controls) {
		new ProposalSaveThread(basicClass, buffers, controls).start();
	}

	/**
	 * Waits a second before a failed read is tried again; false when the reader is interrupted.
	 */
	private static boolean pauseBeforeRetry() {
		try {
			Thread.sleep(1000);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Lists the settings that live in per-AP tables for both radio modules, plus the trap
	 * receiver. Readers and writers append a row number to the OID only for these entries, and
	 * cacheToProposal uses the same test to give a setting its row number. A new per-AP setting
	 * has to be added here, or it is addressed by its bare OID.
	 */
	public static boolean isTable(APSetting setting) {
		if (setting == APSetting.BasicAP1NetworkIdSsid || setting == APSetting.BasicAP1Channel ||
			setting == APSetting.BasicAP1WirelessMode || setting == APSetting.BasicAP1Authentication ||
			setting == APSetting.BasicAP1Encryption || setting == APSetting.BasicAP1SsidBroadcast ||
			setting == APSetting.BasicAP1VLANIDEnable || setting == APSetting.BasicAP1VLANIDValue ||
			setting == APSetting.BasicAP1MaxStationEnable || setting == APSetting.BasicAP1MaxStationValue ||
			setting == APSetting.BasicAP1NmuberEnable || setting == APSetting.BasicAP1WirelessSchedule ||
			setting == APSetting.BasicAP1WlanPartition || setting == APSetting.BasicAP1BandWidth ||
			setting == APSetting.BasicAP1IEEE8021X || setting == APSetting.BasicAP1WepKeyIndex || 
			setting == APSetting.BasicAP1WepKey1Type || setting == APSetting.BasicAP1WepKey1 ||
			setting == APSetting.BasicAP1WepKey2Type || setting == APSetting.BasicAP1WepKey2 ||
			setting == APSetting.BasicAP1WepKey3Type || setting == APSetting.BasicAP1WepKey3 ||
			setting == APSetting.BasicAP1WepKey4Type || setting == APSetting.BasicAP1WepKey4 ||
			setting == APSetting.BasicAP1PreshareKey || setting == APSetting.BasicAP1RadiusServerIP ||
			setting == APSetting.BasicAP1RadiusPort || setting == APSetting.BasicAP1RadiusSharedKey ||

			setting == APSetting.BasicAP2NetworkIdSsid || setting == APSetting.BasicAP2Channel ||
			setting == APSetting.BasicAP2WirelessMode || setting == APSetting.BasicAP2Authentication ||
			setting == APSetting.BasicAP2Encryption || setting == APSetting.BasicAP2SsidBroadcast ||
			setting == APSetting.BasicAP2VLANIDEnable || setting == APSetting.BasicAP2VLANIDValue ||
			setting == APSetting.BasicAP2MaxStationEnable || setting == APSetting.BasicAP2MaxStationValue ||
			setting == APSetting.BasicAP2NmuberEnable || setting == APSetting.BasicAP2WirelessSchedule ||
			setting == APSetting.BasicAP2WlanPartition || setting == APSetting.BasicAP2BandWidth ||
			setting == APSetting.BasicAP2IEEE8021X || setting == APSetting.BasicAP2WepKeyIndex ||
			setting == APSetting.BasicAP2WepKey1Type || setting == APSetting.BasicAP2WepKey1 ||
			setting == APSetting.BasicAP2WepKey2Type || setting == APSetting.BasicAP2WepKey2 ||
			setting == APSetting.BasicAP2WepKey3Type || setting == APSetting.BasicAP2WepKey3 ||
			setting == APSetting.BasicAP2WepKey4Type || setting == APSetting.BasicAP2WepKey4 ||
			setting == APSetting.BasicAP2PreshareKey || setting == APSetting.BasicAP2RadiusServerIP ||
			setting == APSetting.BasicAP2RadiusPort || setting == APSetting.BasicAP2RadiusSharedKey ||
			setting == APSetting.snmptrapReceiver
			) return true;
		else return false;
	}

	/**
	 * Performs one blocking SET against the current device. It returns false when no device is
	 * set, when the wrapper reports failure, or when the call throws.
	 */
	private boolean snmpSet(String oid, String setValue) {
		if (basicClass == null) {
			System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
			return false;
		}

		BasicClass device = basicClass;
		// Defaults are loaded from XML on every call, so edits to the timeout take effect on the
		// next write.
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		// Passes the string "3" where the readers pass the configured retry setting.
		SNMP4J_AMIT snmp4jAmit = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, "3");
		try {
			if (!snmp4jAmit.Set(oid, setValue))
				return false;
		} catch (Exception e) {
			System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Settings SNMP SET failure(%1$s).", device.address));
			return false;
		}
		return true;
	}

	/**
	 * Starts a new general read only when the current worker has never started, has ended or has
	 * been flagged to stop. Otherwise the call is ignored and the composite passed in is dropped.
	 * A stopped worker that is still running keeps GeneralLock, so the new one waits for it to
	 * finish.
	 */
	public void getGeneralSettings(CompositeGeneralSettings composite) {

		if (Generalthread.getState() == Thread.State.TERMINATED || Generalthread.getState() == Thread.State.NEW || Generalthread.isStop()) {
			Generalthread = new GeneralThread(composite);
			Generalthread.start();
		}
	}

	/**
	 * Same start rule as getGeneralSettings. This variant runs the full discovery read for the
	 * chosen band.
	 */
	public void getWiFiSettings(CompositeWirelessSettings composite, boolean is5G) {
		if (WiFithread.getState() == Thread.State.TERMINATED || WiFithread.getState() == Thread.State.NEW || WiFithread.isStop()) {
			WiFithread = new WiFiThread(composite, is5G);
			WiFithread.start();
		}
	}

	/**
	 * Same start rule as getGeneralSettings. This variant reads from a list the caller supplies,
	 * and the WiFiThread constructor works out the band from that list.
	 */
	public void getWiFiSettings(CompositeWirelessSettings composite, ArrayList<APSetting> WiFis) {
		if (WiFithread.getState() == Thread.State.TERMINATED || WiFithread.getState() == Thread.State.NEW || WiFithread.isStop()) {
			WiFithread = new WiFiThread(composite, WiFis);
			WiFithread.start();
		}
	}

	/**
	 * Same start rule as getGeneralSettings, applied to the advanced radio reader.
	 */
	public void getAdvWiFiSettings(CompositeAdvancedRFModule1Settings composite, boolean is5G) {
		if (advWiFiThread.getState() == Thread.State.TERMINATED || advWiFiThread.getState() == Thread.State.NEW || advWiFiThread.isStop()) {
			advWiFiThread = new AdvWiFiThread(composite, is5G);
			advWiFiThread.start();
		}
	}

	/**
	 * Same start rule as getGeneralSettings, applied to the proposal export. A new parser is built
	 * for the given path.
	 */
	public void exportProposalSettings(String path, Control... controls) {
		if (exportProposalThread.getState() == Thread.State.TERMINATED || exportProposalThread.getState() == Thread.State.NEW || exportProposalThread.isStop()) {
			exportProposalThread = new ExportProposalThread(path, controls);
			exportProposalThread.start();
		}
	}
	
	/**
	 * Carries one int out of a Display.syncExec call. Each use overrides run to set i on the
	 * display thread, and the caller reads i after syncExec returns.
	 */
	private class MainThreadAccess implements Runnable {
		public int i;
		@Override
		public void run() {
		}
	}

	/**
	 * Reads the general settings once per start, then pushes them to the composite and updates the
	 * status bar only if its tab is showing.
	 */
	private class GeneralThread extends Thread {
		private boolean stop = false;
		private CompositeGeneralSettings composite;
		/**
		 * Retries allowed for one setting after consecutive failures. reTry goes back to 0 after
		 * each success, so a setting can be attempted at most four times.
		 */
		final int maxReTry = 3;
		int reTry = 0;
		/**
		 * Positions of fields in the underscore-split TCP info reply. For example, field 17 feeds
		 * both LAN IP settings.
		 */
		final int LANType = 16;
		final int LANIP = 17;
		final int LANGateWay = 18;
		final int LANDNS1 = 19;
		final int LANDNS2 = 20;
		final int LANSubnetMask = 21;

		public GeneralThread(CompositeGeneralSettings composite) {
			this.composite = composite;

			setName("GeneralThread - " + hashCode());
		}

		@Override
		public void run() {
			synchronized (GeneralLock) {
				// A disposed composite ends the run before the UI is touched.
				if (composite.isDisposed()) return;
				final CompositeGeneralSettings composite = this.composite;
				composite.setUIEnable(false);
				// With no device or an empty MAC, the run ends before any status is shown.
				if (basicClass == null || basicClass.mac.length() == 0) return;
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				// False means a GET failed beyond its retries, the read was stopped or disposed,
				// or the TCP reply was empty or failed.
				final boolean success = GeneralSettingsProcess(composite);
				// A stopped worker leaves the UI enabled state and the status bar as they are.
				if (!stop) {
					composite.setUIEnable(success);
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if (GeneralThread.this.composite.isDisposed()) return;
							// Assumes the composite sits two levels below a CTabFolder. The status
							// bar is touched only when the selected tab's first child is this
							// composite, so a read that finishes in a hidden tab does not clear
							// another tab's status.
							CTabFolder cTabFolder = (CTabFolder)GeneralThread.this.composite.getParent().getParent();
							Composite composite = (Composite)cTabFolder.getSelection().getControl();
							if (composite.getChildren()[0].equals(GeneralThread.this.composite)) {
								SNMP_Main.supervisor.status_ProgressBar(2);
								if (success) {
									SNMP_Main.supervisor.status_CLable("");
								}
								else {
									SNMP_Main.supervisor.status_CLable("Timeout!", true);
								}

							}
						}
					});
				}
			}

		}

		/**
		 * Fills the general settings either by one SNMP GET per setting or by one TCP reply parsed
		 * by position. It then sets the values on the composite synchronously, so the caller sees
		 * them applied before it continues.
		 */
		private boolean GeneralSettingsProcess(CompositeGeneralSettings composite) {
			if (basicClass == null) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				return false;
			}

			// Works on a copy, so a device change made during the read does not switch targets
			// partway through.
			BasicClass device = new BasicClass(basicClass);
			// Values are stored on the shared enum constants, so anyone else who holds these
			// constants sees the new values.
			ArrayList<APSetting> Generals = APSetting.getSetting(APSetting.General);
			// The shared flag chooses SNMP over UDP; otherwise the TCP branch runs.
			if (SNMP_Main.ThroughUDP.get()) { 
				DefaultSettings defaultSettings = new XMLDefaultSettings().load();
				final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
	
				final Thread thread = Thread.currentThread();
				// The timer checks once a second, starting after one second. It interrupts this
				// thread once the Generalthread field points to another worker or this worker has
				// terminated, and then it cancels itself.
				final Timer timer = new Timer("GeneralTimer - " + hashCode());
				// Interrupts this thread once a newer GeneralThread replaced it or it has terminated
				timer.schedule(new TimerTask() {
					// Captured when the task is created, while Generalthread still refers to this
					// worker.
					int id = Generalthread.hashCode();
					@Override
					public void run() {
						if (id != Generalthread.hashCode() || (id == Generalthread.hashCode() && Generalthread.getState() == State.TERMINATED)) {
							thread.interrupt();
							timer.cancel();
							timer.purge();
						}
					}
				}, 1000, 1000);
				for (int i = 0; i < Generals.size(); i++) {
					// Checked before each request, so a stop takes effect between GETs and not
					// during one.
					if (stop || composite.isDisposed()) return false;
					APSetting setting = Generals.get(i);
					try {
						Vector<? extends VariableBinding> vector = snmp4j_AMIT.Get(setting.getOID());
						// Only the first variable binding of the reply is used.
						setting.setValue(SyntaxToString.VariableTransform(vector.get(0).getVariable()));
						reTry = 0;
					}
					catch (IllegalAccessError e) {
						SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(false) + String.format("General settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
						return false;
					}
					catch (Exception e) { 
						SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(false) + String.format("General settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
						// These two network errors end the read at once. Any other exception
						// repeats the same setting without a pause, until reTry reaches maxReTry.
						if ("No route to host".equals(e.getMessage()) || "Host is down".equals(e.getMessage())) return false;
						if (reTry >= maxReTry) return false;
						// Moving i back makes the loop request the same setting again. With
						// maxReTry 3, the fourth consecutive failure sees reTry == 3 and returns
						// false.
						i--;
						reTry++;
					}
	
				}
				// Cancelled here on a normal finish. After an early return, the task cancels
				// itself once it sees this thread TERMINATED.
				timer.cancel();
				timer.purge();
			}
			else { //through TCP
				// The whole general block comes back in one TCP reply, with a read timeout of
				// 10000 passed to the request.
				TCP_Response response = TCP_GetSet.get(new TCP_Info(device.address).setReadTimeout(10000).setValue(APSetting.General.getTcpOid()));
				if (response.exception != null || response.response == null) {
					SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(false) + String.format("General settings TCP GET exception(%2$s) : %1$s", response.exception, device.address));
					return false;
				}
				
				TCPAPInfo_parser(response, Generals);
				// The parser reports an empty reply by setting exception on the response.
				if (response.exception != null) return false;
			}

			// Skipped when the read was stopped or the composite was disposed, but true is still
			// returned in those cases.
			if (!composite.isDisposed() && !stop)
				Display.getDefault().syncExec(new Runnable() {

					@Override
					public void run() {
						composite.setUIValue(Generals);
					}
				});
			return true;
		}
		
		/**
		 * Strips the reply prefix, splits the rest on underscores and assigns each field by its
		 * fixed position. The custom name needs a second request of its own. The positions are
		 * correct only when no field contains an underscore.
		 */
		private void TCPAPInfo_parser(TCP_Response response, ArrayList<APSetting> Generals) {
			
			// Removing and then re-adding moves the custom-name entry to the end of the list. That
			// way it runs after the positional fields and sits last in the list handed to the
			// composite.
			Generals.remove(APSetting.SYSAPCUSTOMNAME);
			Generals.add(APSetting.SYSAPCUSTOMNAME);
			
			String buf = response.response;
			// replaceAll removes every occurrence of the prefix, not only the first one.
			buf = buf.replaceAll("APMgnt_Info_APInfo_", "");
			
			// An empty reply makes the caller return false.
			if (buf.length() == 0) {
				response.exception = "No data!";
				return;
			}
			
			String[] ApInfos = buf.split("_");
			for (APSetting apSetting: Generals) {
				switch (apSetting) {
				case BasicAPModeCNTType:
					apSetting.setValue(ApInfos[LANType]);
					break;
				case BasicLanIpAddress:
					apSetting.setValue(ApInfos[LANIP]);
					break;
				case BasicSubnetMask:
					apSetting.setValue(ApInfos[LANSubnetMask]);
					break;
				case BasicAPModeGateway:
					apSetting.setValue(ApInfos[LANGateWay]);
					break;
				case BasicAPModePriDNS:
					apSetting.setValue(ApInfos[LANDNS1]);
					break;
				case BasicAPModeSecDNS:
					apSetting.setValue(ApInfos[LANDNS2]);
					break;
					
				case BasicAPModeLanIpAddress:
					apSetting.setValue(ApInfos[LANIP]);
					break;
				case BasicAPModeSubnetMask:
					apSetting.setValue(ApInfos[LANSubnetMask]);
					break;
					
				case SYSAPCUSTOMNAME:
					// Sends a second request to the address of the first reply. Reassigning the
					// parameter does not affect the caller's response, so a failure here is only
					// logged. The name keeps its old value and the general read still succeeds.
					response = TCP_GetSet.set(new TCP_Info(response.address).setValue(APSetting.SYSAPCUSTOMNAME.getTcpOid()));
					if (response.exception != null || response.response == null) {
						SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(false) + String.format("General settings TCP GET exception(%2$s) : %1$s", response.exception, response.address));
						break;
					}
					buf = response.response;
					buf = buf.replaceAll("APMgnt_Info_CustomName_", "");
					// The placeholder token means no name is set, and it is shown as empty.
					if (buf.equals("@AMIT@")) buf = "";
					apSetting.setValue(buf);
				}
			}
			
		}

		public boolean isStop() {
			return stop;
		}

		/**
		 * A thread that is BLOCKED (for example, waiting on GeneralLock) is not flagged or
		 * interrupted. It runs its read later, and until then getGeneralSettings will not start a
		 * replacement.
		 */
		public void Stop() {
			if (getState() != Thread.State.BLOCKED) {
				stop = true;
				interrupt();
			}
		}
	}

	/**
	 * Reads the wireless settings of one radio module, either by discovery starting from the
	 * module-enable flag or by expanding a list the caller supplies.
	 */
	private class WiFiThread extends Thread {
		private boolean stop = false;
		private CompositeWirelessSettings composite;
		private ArrayList<APSetting> WiFis;
		private boolean is5G = false;

		public WiFiThread(CompositeWirelessSettings composite, boolean is5G) {
			this.composite = composite;
			this.is5G = is5G;
		}

		/**
		 * With a non-empty list, the band comes from whether the first setting's OID contains the
		 * 5G table prefix for the current program type. With an empty list, is5G stays false.
		 */
		public WiFiThread(CompositeWirelessSettings composite, ArrayList<APSetting> WiFis) {
			this.composite = composite;
			this.WiFis = WiFis;
			if (WiFis.size() > 0) {
				switch (AMITTools.programType) {
				case 2:
					is5G = WiFis.get(0).getOID().contains(".1.3.6.1.4.1.36293.1.2.2.4.2.3.2");
					break;
				default:
					is5G = WiFis.get(0).getOID().contains(".1.3.6.1.4.1.12823.3.3.9.2.3.2");

				}
			}
		}

		@Override
		public void run() {
			synchronized (WiFiLock) {
				if (composite.isDisposed()) return;
				composite.setUIEnable(false);
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				// A caller-supplied list takes the expand-and-read path; otherwise discovery runs.
				if (WiFis != null) WiFiSettingsProcess(composite, WiFis);
				else WiFiSettingsProcess(composite);
				// The UI is re-enabled whatever the outcome, even after a stop.
				composite.setUIEnable(true);
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						// Here the composite is a direct child of the CTabFolder. The status is
						// cleared only when its tab is the selected one.
						CTabFolder cTabFolder = (CTabFolder)composite.getParent();
						if (cTabFolder.getSelection().getControl().equals(composite)) {
							SNMP_Main.supervisor.status_CLable("");
							SNMP_Main.supervisor.status_ProgressBar(2);
						}
					}
				});
				
				// After a stop, the send button is disabled once the other queued UI updates have
				// run.
				if (stop) {
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if (!composite.isDisposed()) composite.btnWiFiSend.setEnabled(false);
						}
					});
				}
			}
		}

		/**
		 * Runs in three stages. First it reads the regulatory domain until it succeeds and builds
		 * the channel list from it. Next it reads the AP number from the combo. Finally it walks a
		 * list that grows as values are read: each reply decides which settings are appended and
		 * then read.
		 */
		private void WiFiSettingsProcess(CompositeWirelessSettings composite) {
			if (basicClass == null) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				return;
			}

			BasicClass device = basicClass;
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

			// Retries until the channel list for the regulatory domain has been read
			while (true) {
				// Only a stop or an interrupt ends this loop without a channel list.
				if (stop) return;
				try {
					Information info_Country = null;
					ArrayList<APWifi_Channel> channel_ArrayList;
					if (is5G) {
						info_Country = Information.BasicAP2RegulatoryDomain;
						// The domain is stored on a shared Information constant. A non-numeric
						// value throws NumberFormatException, which is caught below and retried.
						info_Country.setValue(SyntaxToString.VariableTransform(snmp4j_AMIT.Get(Information.BasicAP2RegulatoryDomain.getOID()).get(0).getVariable()));
						channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(info_Country.getValue()), true);
					}
					else {
						info_Country = Information.BasicAP1RegulatoryDomain;
						info_Country.setValue(SyntaxToString.VariableTransform(snmp4j_AMIT.Get(Information.BasicAP1RegulatoryDomain.getOID()).get(0).getVariable()));
						channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(info_Country.getValue()), false);
					}
					String[] channel_List = new String[channel_ArrayList.size()];
					for (int i = 0; i < channel_ArrayList.size(); i++) {
						channel_List[i] = channel_ArrayList.get(i).getTitle();
					}
					if (!composite.isDisposed()) composite.setCountry(channel_List);
					break;
				} catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				} catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}
				// Waits one second before retrying. An interrupt ends the read, and the composite
				// is not updated.
				if (!pauseBeforeRetry())
					return;
			}
			// The loop below checks size() on every pass, so settings appended during the walk are
			// read as well.
			final ArrayList<APSetting> WiFis = new ArrayList<APSetting>();
			if (is5G) WiFis.add(APSetting.BasicAP2WirelessModuleEnable);
			else WiFis.add(APSetting.BasicAP1WirelessModuleEnable);
			// Reads the combo on the display thread. Index 0 becomes AP number 1; no selection
			// (-1) becomes 0.
			final MainThreadAccess mainThreadAccess = new MainThreadAccess() {
				@Override
				public void run() {
					i = composite.comboAPNumber.getSelectionIndex() + 1;
				}
			};
			Display.getDefault().syncExec(mainThreadAccess);
			int apNumber = mainThreadAccess.i;
			
			for (int i = 0; i < WiFis.size(); i++) {
				if (stop) return;
				final APSetting setting = WiFis.get(i);
				try { 
					Vector<? extends VariableBinding> vector;
					// Per-AP settings are read from the row of the chosen AP number.
					if (isTable(setting)) {
						vector = snmp4j_AMIT.Get(setting.getOID() + "." + apNumber);
					}
					else {
						vector = snmp4j_AMIT.Get(setting.getOID());
					}
					setting.setValue(SyntaxToString.VariableTransform(vector.get(0).getVariable()));
					// Each value read decides which further settings are fetched
					switch (setting) {
					// Only the value "1" adds the operation mode and green-AP settings. Any other
					// value ends discovery after this entry.
					case BasicAP1WirelessModuleEnable:
						if (setting.getValue().equals("1")) {
							WiFis.add(APSetting.BasicAP1WirelessOpMode);
							WiFis.add(APSetting.BasicAP1GreenAPEnable);
						}
						break;
					case BasicAP1WirelessOpMode:
						// The mode value decides which settings follow. A mode not listed here
						// adds nothing.
						switch (APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue()))) {
						case APOnly:
							WiFis.add(APSetting.BasicAP1NmuberEnable);
							WiFis.add(APSetting.BasicAP1NetworkIdSsid);
							WiFis.add(APSetting.BasicAP1SsidBroadcast);
							WiFis.add(APSetting.BasicAP1VLANIDEnable);
							WiFis.add(APSetting.BasicAP1VLANIDValue);
							WiFis.add(APSetting.BasicAP1MaxStationEnable);
							WiFis.add(APSetting.BasicAP1MaxStationValue);
							// Channel and wireless mode are read only when AP 1 is selected.
							if (apNumber == 1) {
								WiFis.add(APSetting.BasicAP1Channel);
								WiFis.add(APSetting.BasicAP1WirelessMode);
							}
							WiFis.add(APSetting.BasicAP1BandWidth);
							WiFis.add(APSetting.BasicAP1Authentication);
							WiFis.add(APSetting.BasicAP1Encryption);
							break;
						// Switches the combo to its first entry on the display thread. The
						// apNumber read earlier stays as it was for the rest of the walk.
						case UniversalRepeater:
							final CompositeWirelessSettings wireless = composite;
							MainThreadAccess mainThreadAccess3 = new MainThreadAccess() {
								@Override
								public void run() {
									wireless.comboAPNumber.select(0);
								}
							};
							Display.getDefault().syncExec(mainThreadAccess3);
							WiFis.add(APSetting.BasicAP1NetworkIdSsid);
							WiFis.add(APSetting.BasicAP1DestinationAPMAC);
							WiFis.add(APSetting.BasicAP1SsidBroadcast);
							WiFis.add(APSetting.BasicAP1VLANIDEnable);
							WiFis.add(APSetting.BasicAP1VLANIDValue);
							WiFis.add(APSetting.BasicAP1MaxStationEnable);
							WiFis.add(APSetting.BasicAP1MaxStationValue);
							WiFis.add(APSetting.BasicAP1Channel);
							WiFis.add(APSetting.BasicAP1BandWidth);
							WiFis.add(APSetting.BasicAP1Authentication);
							WiFis.add(APSetting.BasicAP1Encryption);
							break;
						case WDSHybrid:
							WiFis.add(APSetting.BasicAP1LazyModeEnable);
							WiFis.add(APSetting.BasicAP1NmuberEnable);
							WiFis.add(APSetting.BasicAP1NetworkIdSsid);
							WiFis.add(APSetting.BasicAP1SsidBroadcast);
							WiFis.add(APSetting.BasicAP1VLANIDEnable);
							WiFis.add(APSetting.BasicAP1VLANIDValue);
							WiFis.add(APSetting.BasicAP1MaxStationEnable);
							WiFis.add(APSetting.BasicAP1MaxStationValue);
							WiFis.add(APSetting.BasicAP1Channel);
							WiFis.add(APSetting.BasicAP1WirelessMode);
							WiFis.add(APSetting.BasicAP1BandWidth);
							WiFis.add(APSetting.BasicAP1Authentication);
							WiFis.add(APSetting.BasicAP1Encryption);
							break;
						// In this mode no SSID is read. Channel, security and the four RAMMAC
						// entries are read instead.
						case WDSOnly:
							final CompositeWirelessSettings wireless1 = composite;
							MainThreadAccess mainThreadAccess2 = new MainThreadAccess() {
								@Override
								public void run() {
									wireless1.comboAPNumber.select(0);
								}
							};
							Display.getDefault().syncExec(mainThreadAccess2);
							WiFis.add(APSetting.BasicAP1Channel);
							WiFis.add(APSetting.BasicAP1Authentication);
							WiFis.add(APSetting.BasicAP1Encryption);
							WiFis.add(APSetting.BasicAP1RAMMAC_1);
							WiFis.add(APSetting.BasicAP1RAMMAC_2);
							WiFis.add(APSetting.BasicAP1RAMMAC_3);
							WiFis.add(APSetting.BasicAP1RAMMAC_4);
							break;
						}
						break;
					case BasicAP1Authentication:
						// Only Open authentication adds the 802.1X setting.
						switch (APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()))) {
						case Open:
							WiFis.add(APSetting.BasicAP1IEEE8021X);
							break;
						}
						break;
					// Every key and RADIUS setting is appended, whatever encryption value was
					// read.
					case BasicAP1Encryption:
							WiFis.add(APSetting.BasicAP1WepKeyIndex);
							WiFis.add(APSetting.BasicAP1WepKey1Type);
							WiFis.add(APSetting.BasicAP1WepKey1);
							WiFis.add(APSetting.BasicAP1WepKey2Type);
							WiFis.add(APSetting.BasicAP1WepKey2);
							WiFis.add(APSetting.BasicAP1WepKey3Type);
							WiFis.add(APSetting.BasicAP1WepKey3);
							WiFis.add(APSetting.BasicAP1WepKey4Type);
							WiFis.add(APSetting.BasicAP1WepKey4);
							WiFis.add(APSetting.BasicAP1PreshareKey);
							WiFis.add(APSetting.BasicAP1RadiusServerIP);
							WiFis.add(APSetting.BasicAP1RadiusPort);
							WiFis.add(APSetting.BasicAP1RadiusSharedKey);
						break;
					// The same rules as for module 1 follow, applied to module 2.
					case BasicAP2WirelessModuleEnable:
						if (setting.getValue().equals("1")) {
							WiFis.add(APSetting.BasicAP2WirelessOpMode);
							WiFis.add(APSetting.BasicAP2GreenAPEnable);
						}
						break;
					case BasicAP2WirelessOpMode :
						switch (APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue()))) {
						case APOnly:
							
							WiFis.add(APSetting.BasicAP2NmuberEnable);
							WiFis.add(APSetting.BasicAP2NetworkIdSsid);
							WiFis.add(APSetting.BasicAP2SsidBroadcast);
							WiFis.add(APSetting.BasicAP2VLANIDEnable);
							WiFis.add(APSetting.BasicAP2VLANIDValue);
							WiFis.add(APSetting.BasicAP2MaxStationEnable);
							WiFis.add(APSetting.BasicAP2MaxStationValue);
							if (apNumber == 1) {
								WiFis.add(APSetting.BasicAP2Channel);
								WiFis.add(APSetting.BasicAP2WirelessMode);
							}
							WiFis.add(APSetting.BasicAP2BandWidth);
							WiFis.add(APSetting.BasicAP2Authentication);
							WiFis.add(APSetting.BasicAP2Encryption);
							break;
						case UniversalRepeater:
							final CompositeWirelessSettings wireless1 = composite;
							MainThreadAccess mainThreadAccess1 = new MainThreadAccess() {
								
								@Override
								public void run() {
									wireless1.comboAPNumber.select(0);
								}
							};
							Display.getDefault().syncExec(mainThreadAccess1);
							
							WiFis.add(APSetting.BasicAP2NetworkIdSsid);
							WiFis.add(APSetting.BasicAP2DestinationAPMAC);
							WiFis.add(APSetting.BasicAP2SsidBroadcast);
							WiFis.add(APSetting.BasicAP2VLANIDEnable);
							WiFis.add(APSetting.BasicAP2VLANIDValue);
							WiFis.add(APSetting.BasicAP2MaxStationEnable);
							WiFis.add(APSetting.BasicAP2MaxStationValue);
							WiFis.add(APSetting.BasicAP2Channel);
							WiFis.add(APSetting.BasicAP2BandWidth);
							WiFis.add(APSetting.BasicAP2Authentication);
							WiFis.add(APSetting.BasicAP2Encryption);
							break;
						case WDSHybrid:
							
							WiFis.add(APSetting.BasicAP2LazyModeEnable);
							WiFis.add(APSetting.BasicAP2NmuberEnable);
							WiFis.add(APSetting.BasicAP2NetworkIdSsid);
							WiFis.add(APSetting.BasicAP2SsidBroadcast);
							WiFis.add(APSetting.BasicAP2VLANIDEnable);
							WiFis.add(APSetting.BasicAP2VLANIDValue);
							WiFis.add(APSetting.BasicAP2MaxStationEnable);
							WiFis.add(APSetting.BasicAP2MaxStationValue);
							WiFis.add(APSetting.BasicAP2Channel);
							WiFis.add(APSetting.BasicAP2WirelessMode);
							WiFis.add(APSetting.BasicAP2BandWidth);
							WiFis.add(APSetting.BasicAP2Authentication);
							WiFis.add(APSetting.BasicAP2Encryption);
							break;
						case WDSOnly:
							final CompositeWirelessSettings wireless2 = composite;
							MainThreadAccess mainThreadAccess2 = new MainThreadAccess() {
								@Override
								public void run() {
									wireless2.comboAPNumber.select(0);
								}
							};
							Display.getDefault().syncExec(mainThreadAccess2);
							WiFis.add(APSetting.BasicAP2Channel);
							WiFis.add(APSetting.BasicAP2Authentication);
							WiFis.add(APSetting.BasicAP2Encryption);
							WiFis.add(APSetting.BasicAP2RAMMAC_1);
							WiFis.add(APSetting.BasicAP2RAMMAC_2);
							WiFis.add(APSetting.BasicAP2RAMMAC_3);
							WiFis.add(APSetting.BasicAP2RAMMAC_4);
							break;
						}
						break;
					case BasicAP2Authentication:
						switch (APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()))) {
						case Open:
							WiFis.add(APSetting.BasicAP2IEEE8021X);
							break;
						}
						break;
					case BasicAP2Encryption:
							WiFis.add(APSetting.BasicAP2WepKeyIndex);
							WiFis.add(APSetting.BasicAP2WepKey1Type);
							WiFis.add(APSetting.BasicAP2WepKey1);
							WiFis.add(APSetting.BasicAP2WepKey2Type);
							WiFis.add(APSetting.BasicAP2WepKey2);
							WiFis.add(APSetting.BasicAP2WepKey3Type);
							WiFis.add(APSetting.BasicAP2WepKey3);
							WiFis.add(APSetting.BasicAP2WepKey4Type);
							WiFis.add(APSetting.BasicAP2WepKey4);
							WiFis.add(APSetting.BasicAP2PreshareKey);
							WiFis.add(APSetting.BasicAP2RadiusServerIP);
							WiFis.add(APSetting.BasicAP2RadiusPort);
							WiFis.add(APSetting.BasicAP2RadiusSharedKey);
						break;
					}
				}
				catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}
				catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					i--;
					if (!pauseBeforeRetry())
						return;
				}
			}
				// Applies every value to the composite and waits until that is done. This is
				// reached only when the walk was not stopped.
				Display.getDefault().syncExec(new Runnable() {
	
					@Override
					public void run() {
						composite.setUIValue(WiFis);
					}
				});
		}
		
		/**
		 * Expands a caller-supplied list using values the constants already hold. An
		 * operation-mode entry is not read again; its value picks which settings to append, and
		 * then the walk moves on. Authentication and encryption entries append their dependants
		 * and are then read from the device.
		 */
		private void WiFiSettingsProcess(CompositeWirelessSettings composite, ArrayList<APSetting> WiFis) {
			if (basicClass == null) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				return;
			}

			BasicClass device = basicClass;
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

			final MainThreadAccess mainThreadAccess = new MainThreadAccess() {
				@Override
				public void run() {
					i = composite.comboAPNumber.getSelectionIndex() + 1;
				}
			};
			Display.getDefault().syncExec(mainThreadAccess);
			int apNumber = mainThreadAccess.i;
			
			for (int i = 0; i < WiFis.size(); i++) {
				if (stop) return;
				APSetting setting = WiFis.get(i);
				final CompositeWirelessSettings wireless;
				// These cases use the value each constant held before this pass, not a freshly
				// read one.
				switch (setting) {

				case BasicAP1WirelessOpMode:
					switch (APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue()))) {
					case APOnly:
						WiFis.add(APSetting.BasicAP1NmuberEnable);
						WiFis.add(APSetting.BasicAP1NetworkIdSsid);
						WiFis.add(APSetting.BasicAP1SsidBroadcast);
						WiFis.add(APSetting.BasicAP1VLANIDEnable);
						WiFis.add(APSetting.BasicAP1VLANIDValue);
						WiFis.add(APSetting.BasicAP1MaxStationEnable);
						WiFis.add(APSetting.BasicAP1MaxStationValue);
						if (apNumber == 1) {
							WiFis.add(APSetting.BasicAP1Channel);
							WiFis.add(APSetting.BasicAP1WirelessMode);
						}
						WiFis.add(APSetting.BasicAP1BandWidth);
						WiFis.add(APSetting.BasicAP1Authentication);
						WiFis.add(APSetting.BasicAP1Encryption);
						break;
					case UniversalRepeater:
						wireless = composite;
						MainThreadAccess mainThreadAccess3 = new MainThreadAccess() {
							@Override
							public void run() {
								wireless.comboAPNumber.select(0);
							}
						};
						Display.getDefault().syncExec(mainThreadAccess3);
						WiFis.add(APSetting.BasicAP1NetworkIdSsid);
						WiFis.add(APSetting.BasicAP1DestinationAPMAC);
						WiFis.add(APSetting.BasicAP1SsidBroadcast);
						WiFis.add(APSetting.BasicAP1VLANIDEnable);
						WiFis.add(APSetting.BasicAP1VLANIDValue);
						WiFis.add(APSetting.BasicAP1MaxStationEnable);
						WiFis.add(APSetting.BasicAP1MaxStationValue);
						WiFis.add(APSetting.BasicAP1Channel);
						WiFis.add(APSetting.BasicAP1BandWidth);
						WiFis.add(APSetting.BasicAP1Authentication);
						WiFis.add(APSetting.BasicAP1Encryption);
						break;
					case WDSHybrid:
						WiFis.add(APSetting.BasicAP1LazyModeEnable);
						WiFis.add(APSetting.BasicAP1NmuberEnable);
						WiFis.add(APSetting.BasicAP1NetworkIdSsid);
						WiFis.add(APSetting.BasicAP1SsidBroadcast);
						WiFis.add(APSetting.BasicAP1VLANIDEnable);
						WiFis.add(APSetting.BasicAP1VLANIDValue);
						WiFis.add(APSetting.BasicAP1MaxStationEnable);
						WiFis.add(APSetting.BasicAP1MaxStationValue);
						WiFis.add(APSetting.BasicAP1Channel);
						WiFis.add(APSetting.BasicAP1WirelessMode);
						WiFis.add(APSetting.BasicAP1BandWidth);
						WiFis.add(APSetting.BasicAP1Authentication);
						WiFis.add(APSetting.BasicAP1Encryption);
						break;
					case WDSOnly:
						wireless = composite;
						MainThreadAccess mainThreadAccess2 = new MainThreadAccess() {
							@Override
							public void run() {
								wireless.comboAPNumber.select(0);
							}
						};
						Display.getDefault().syncExec(mainThreadAccess2);
						WiFis.add(APSetting.BasicAP1Channel);
						WiFis.add(APSetting.BasicAP1Authentication);
						WiFis.add(APSetting.BasicAP1Encryption);
						WiFis.add(APSetting.BasicAP1RAMMAC_1);
						WiFis.add(APSetting.BasicAP1RAMMAC_2);
						WiFis.add(APSetting.BasicAP1RAMMAC_3);
						WiFis.add(APSetting.BasicAP1RAMMAC_4);
						break;
					}
					// The operation mode already carries its value; read the next entry instead
					i++;
					// The entry after the mode is read directly, without going through its own
					// case in the switch.
					setting = WiFis.get(i);
					break;
				case BasicAP1Authentication:
					switch (APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()))) {
					case Open:
						WiFis.add(APSetting.BasicAP1IEEE8021X);
						break;
					}
					break;
				case BasicAP1Encryption:
						WiFis.add(APSetting.BasicAP1WepKeyIndex);
						WiFis.add(APSetting.BasicAP1WepKey1Type);
						WiFis.add(APSetting.BasicAP1WepKey1);
						WiFis.add(APSetting.BasicAP1WepKey2Type);
						WiFis.add(APSetting.BasicAP1WepKey2);
						WiFis.add(APSetting.BasicAP1WepKey3Type);
						WiFis.add(APSetting.BasicAP1WepKey3);
						WiFis.add(APSetting.BasicAP1WepKey4Type);
						WiFis.add(APSetting.BasicAP1WepKey4);
						WiFis.add(APSetting.BasicAP1PreshareKey);
						WiFis.add(APSetting.BasicAP1RadiusServerIP);
						WiFis.add(APSetting.BasicAP1RadiusPort);
						WiFis.add(APSetting.BasicAP1RadiusSharedKey);
					break;

				case BasicAP2WirelessOpMode :
					switch (APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue()))) {
					case APOnly:
						WiFis.add(APSetting.BasicAP2NmuberEnable);
						WiFis.add(APSetting.BasicAP2NetworkIdSsid);
						WiFis.add(APSetting.BasicAP2SsidBroadcast);
						WiFis.add(APSetting.BasicAP2VLANIDEnable);
						WiFis.add(APSetting.BasicAP2VLANIDValue);
						WiFis.add(APSetting.BasicAP2MaxStationEnable);
						WiFis.add(APSetting.BasicAP2MaxStationValue);
						if (apNumber == 1) {
							WiFis.add(APSetting.BasicAP2Channel);
							WiFis.add(APSetting.BasicAP2WirelessMode);
						}
						WiFis.add(APSetting.BasicAP2BandWidth);
						WiFis.add(APSetting.BasicAP2Authentication);
						WiFis.add(APSetting.BasicAP2Encryption);
						break;
					case UniversalRepeater:
						wireless = composite;
						MainThreadAccess mainThreadAccess3 = new MainThreadAccess() {
							@Override
							public void run() {
								wireless.comboAPNumber.select(0);
							}
						};
						Display.getDefault().syncExec(mainThreadAccess3);
						WiFis.add(APSetting.BasicAP2NetworkIdSsid);
						WiFis.add(APSetting.BasicAP2DestinationAPMAC);
						WiFis.add(APSetting.BasicAP2SsidBroadcast);
						WiFis.add(APSetting.BasicAP2VLANIDEnable);
						WiFis.add(APSetting.BasicAP2VLANIDValue);
						WiFis.add(APSetting.BasicAP2MaxStationEnable);
						WiFis.add(APSetting.BasicAP2MaxStationValue);
						WiFis.add(APSetting.BasicAP2Channel);
						WiFis.add(APSetting.BasicAP2BandWidth);
						WiFis.add(APSetting.BasicAP2Authentication);
						WiFis.add(APSetting.BasicAP2Encryption);
						break;
					case WDSHybrid:
						WiFis.add(APSetting.BasicAP2LazyModeEnable);
						WiFis.add(APSetting.BasicAP2NmuberEnable);
						WiFis.add(APSetting.BasicAP2NetworkIdSsid);
						WiFis.add(APSetting.BasicAP2SsidBroadcast);
						WiFis.add(APSetting.BasicAP2VLANIDEnable);
						WiFis.add(APSetting.BasicAP2VLANIDValue);
						WiFis.add(APSetting.BasicAP2MaxStationEnable);
						WiFis.add(APSetting.BasicAP2MaxStationValue);
						WiFis.add(APSetting.BasicAP2Channel);
						WiFis.add(APSetting.BasicAP2WirelessMode);
						WiFis.add(APSetting.BasicAP2BandWidth);
						WiFis.add(APSetting.BasicAP2Authentication);
						WiFis.add(APSetting.BasicAP2Encryption);
						break;
					case WDSOnly:
						wireless = composite;
						MainThreadAccess mainThreadAccess2 = new MainThreadAccess() {
							@Override
							public void run() {
								wireless.comboAPNumber.select(0);
							}
						};
						Display.getDefault().syncExec(mainThreadAccess2);
						WiFis.add(APSetting.BasicAP2Channel);
						WiFis.add(APSetting.BasicAP2Authentication);
						WiFis.add(APSetting.BasicAP2Encryption);
						WiFis.add(APSetting.BasicAP2RAMMAC_1);
						WiFis.add(APSetting.BasicAP2RAMMAC_2);
						WiFis.add(APSetting.BasicAP2RAMMAC_3);
						WiFis.add(APSetting.BasicAP2RAMMAC_4);
						break;
					}
					i++;
					setting = WiFis.get(i);
					break;
				case BasicAP2Authentication:
					switch (APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()))) {
					case Open:
						WiFis.add(APSetting.BasicAP2IEEE8021X);
						break;
					}
					break;
				case BasicAP2Encryption:
						WiFis.add(APSetting.BasicAP2WepKeyIndex);
						WiFis.add(APSetting.BasicAP2WepKey1Type);
						WiFis.add(APSetting.BasicAP2WepKey1);
						WiFis.add(APSetting.BasicAP2WepKey2Type);
						WiFis.add(APSetting.BasicAP2WepKey2);
						WiFis.add(APSetting.BasicAP2WepKey3Type);
						WiFis.add(APSetting.BasicAP2WepKey3);
						WiFis.add(APSetting.BasicAP2WepKey4Type);
						WiFis.add(APSetting.BasicAP2WepKey4);
						WiFis.add(APSetting.BasicAP2PreshareKey);
						WiFis.add(APSetting.BasicAP2RadiusServerIP);
						WiFis.add(APSetting.BasicAP2RadiusPort);
						WiFis.add(APSetting.BasicAP2RadiusSharedKey);
					break;
				}
			
				try { 
					Vector<? extends VariableBinding> vector;
					// Per-AP settings are read from the row of the selected AP number.
					if (isTable(setting)) {
						vector = snmp4j_AMIT.Get(setting.getOID() + "." + apNumber);
					}
					else {
						vector = snmp4j_AMIT.Get(setting.getOID());
					}
					setting.setValue(SyntaxToString.VariableTransform(vector.get(0).getVariable()));
				}
				catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}
				catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					// Repeats the same index once a second after a failed GET, until it succeeds
					// or an interrupt ends the read.
					i--;
					if (!pauseBeforeRetry())
						return;
				}
			}
			// Pushes all values to the composite and waits for that to finish.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					composite.setUIValue(WiFis);
				}
			});
		}
		
		public boolean isStop() {
			return stop;
		}

		/**
		 * Only sets the flag, which is checked before each request. A GET already in progress
		 * completes, and the thread is not interrupted.
		 */
		public void Stop() {
			stop = true;
		}
	}

	/**
	 * Reads the advanced radio settings of one band and applies them to the composite.
	 */
	private class AdvWiFiThread extends Thread {
		private boolean stop = false;
		private CompositeAdvancedRFModule1Settings composite;
		private boolean is5G;

		public AdvWiFiThread(CompositeAdvancedRFModule1Settings composite, boolean is5G) {
			this.composite = composite;
			this.is5G = is5G;
		}

		@Override
		public void run() {
			synchronized (AdvWiFiLock) {
				if (composite.isDisposed()) return;
				composite.setUIEnable(false);
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				AdvWiFiSettingsProcess(composite);
				composite.setUIEnable(true);
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						CTabFolder cTabFolder = (CTabFolder)composite.getParent();
						if (cTabFolder.getSelection().getControl().equals(composite)) {
							SNMP_Main.supervisor.status_CLable("");
							SNMP_Main.supervisor.status_ProgressBar(2);
						}
					}
				});
				
				if (stop) {
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if (!composite.isDisposed()) composite.btnAdvWiFiSend.setEnabled(false);
						}
					});
				}
			}
		}

		private void AdvWiFiSettingsProcess(CompositeAdvancedRFModule1Settings composite2) {
			if (basicClass == null) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				return;
			}

			BasicClass device = basicClass;
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
			// The band chooses between the two advanced setting groups.
			final ArrayList<APSetting> AdvWiFis = is5G ? (APSetting.getSetting(APSetting.AdvancedRFModule150G)) : APSetting.getSetting(APSetting.AdvancedRFModule124G);

			for (int i = 0; i < AdvWiFis.size(); i++) {
				if (stop) return;
				APSetting setting = AdvWiFis.get(i);
				try { 
					// Per-AP settings here are always read from row 1.
					Vector<? extends VariableBinding> vector = isTable(setting) ? snmp4j_AMIT.Get(setting.getOID() + ".1") : snmp4j_AMIT.Get(setting.getOID());
					setting.setValue(SyntaxToString.VariableTransform(vector.get(0).getVariable()));
				}
				catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Advanced wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}
				catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Advanced wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					// A failed GET other than IllegalAccessError repeats the same setting, once a
					// second, until the reader is stopped.
					i--;
					if (!pauseBeforeRetry())
						return;
				}

			}
				// Reached only when no stop cut the loop short.
				Display.getDefault().syncExec(new Runnable() {

					@Override
					public void run() {
						composite.setUIValue(AdvWiFis);
					}
				});
			
		}

		public boolean isStop() {
			return stop;
		}

		public void Stop() {
			stop = true;
		}
	}

	/**
	 * Collects the device's proposal buffer into a ProposalParser and writes it to the chosen
	 * file.
	 */
	public class ExportProposalThread extends Thread {
		private boolean stop = false;
		private ProposalParser proposalParser;
		private Control[] controls;

		public ExportProposalThread(String path, Control... controls) {
			// The parser keeps the target path. A failure path sets the parser to null, and run
			// reads that as failure.
			proposalParser = new ProposalParser(path);
			this.controls = controls;
		}

		@Override
		public void run() {
			// The success text means only that no failure path cleared the parser. Over SNMP, the
			// file itself is written from the walk's listener.
			synchronized (ProposalLock) {
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				ProposalProcess();
				// Each control is re-enabled through its own display, because this code runs on
				// the worker thread.
				for (final Control control: controls) {					
					control.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							control.setEnabled(true);
						}
					});
				}
				if (proposalParser != null) SNMP_Main.supervisor.status_CLable("success!");
				else SNMP_Main.supervisor.status_CLable("fail!", true);
			}
		}

		/**
		 * Returns the ROM ID read by one SNMP GET, or null when there is no device or the GET
		 * fails.
		 */
		private String getROMID() {
			if (basicClass == null) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				return null;
			}
			String RomId;
			BasicClass device = basicClass;
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

			Vector<? extends VariableBinding> vectors;
			try {
				vectors = snmp4j_AMIT.Get(APSetting.SysAPROMID.getOID());
				RomId = SyntaxToString.VariableTransform(vectors.get(0).getVariable());
				return RomId;
			} catch (IllegalAccessError e) {
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
			} catch (Exception e) {
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
			}
			return null;
		}

		/**
		 * Sets the ROM ID on the parser before anything else, so a null device still leaves the
		 * given ID stored.
		 */
		private void ProposalProcess(String RomId) {
			proposalParser.setROMID(RomId);

			if (basicClass == null) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				return;
			}
			final BasicClass device = basicClass;
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

			try {
				// Walks the subtree whose root is the buffer OID with its last four characters
				// removed. For an OID ending in ".1.0", that suffix is dropped.
				snmp4j_AMIT.GetSubTree(APSetting.SysAPGetBuf.getOID().substring(0, APSetting.SysAPGetBuf.getOID().length() - 4), APSetting.SysAPGetStatusBuf.getOID(), null, new ResponseListener() {
					@Override
					public void onResponse(ResponseEvent event) {

						PDU response = event.getResponse();
						VariableBinding variableBinding = (VariableBinding) response.getVariableBindings().get(0);

						String message = SyntaxToString.VariableTransform(variableBinding.getVariable());
						
						// A disposed first control stops the walk. The record in hand is still
						// processed below.
						if (controls.length > 0 && controls[0].isDisposed()) snmp4j_AMIT.Stop();
						if (!message.equals("No data"))
							cacheToProposal(message);
						else {
							snmp4j_AMIT.Stop();
							if (controls.length > 0 && !controls[0].isDisposed()) proposalParser.exportFile();
						}
					}

				});
			} catch (Exception e) {
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
			}

		}

		/**
		 * Exports the device's proposal buffer by an SNMP walk or a single TCP request. Any
		 * failure sets the parser to null.
		 */
		private void ProposalProcess() {
			BasicClass device = null;
			if (basicClass == null) {
				proposalParser = null;
				System.out.println(AMITTools.getCurrentTimeString(false) + "basicClass is null!");
				
				return;
			}
			else device = new BasicClass(basicClass);
			if (SNMP_Main.ThroughUDP.get()) { // SNMP
				DefaultSettings defaultSettings = new XMLDefaultSettings().load();
				final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

				try {
					// Each reply passes its first binding to cacheToProposal. A "No data" reply
					// ends the walk and writes the file, as long as the first control still
					// exists. With no controls given, no file is written.
					snmp4j_AMIT.GetSubTree(APSetting.SysAPGetBuf.getOID().substring(0, APSetting.SysAPGetBuf.getOID().length() - 4), APSetting.SysAPGetStatusBuf.getOID(), null, new ResponseListener() {
						@Override
						public void onResponse(ResponseEvent event) {

							PDU response = event.getResponse();
							VariableBinding variableBinding = (VariableBinding) response.getVariableBindings().get(0);

							String message = SyntaxToString.VariableTransform(variableBinding.getVariable());

							if (controls.length > 0 && controls[0].isDisposed()) snmp4j_AMIT.Stop();
							if (!message.equals("No data"))
								cacheToProposal(message);
							else {
								snmp4j_AMIT.Stop();
								if (controls.length > 0 && !controls[0].isDisposed()) proposalParser.exportFile();
							}
						}
					});
				} catch (Exception e) {
					proposalParser = null;
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}
			}

			else { // TCP
				// The whole buffer arrives in one reply. It is parsed and written at once.
				TCP_Response response = TCP_GetSet.get(new TCP_Info(device.address, DEFAULT_PORT, 10000).setValue(APSetting.SysAPGetBuf.getTcpOid()));
				if (response.exception != null || response.response == null) {
					proposalParser = null;
					System.out.println(AMITTools.getCurrentTimeString(false) + String.format("TCP Proposal settings export file exception(%2$s) : %1$s", response.exception, device.address));
				}
				else {
					cacheToProposal(response.response);
					if (controls.length > 0 && !controls[0].isDisposed()) proposalParser.exportFile();
				}
			}

		}

		/**
		 * Parses records separated by the separator token, each holding name, type and value
		 * joined by commas, and stores each one in its parser block under an OID-based key. The
		 * method is synchronized, so calls from listener callbacks and from this thread do not
		 * interleave. The Proposal record supplies the ROM ID instead of a value.
		 */
		private synchronized void cacheToProposal(String message) {
			String [] datas = message.split("@AMIT@");
			for (String data : datas) {
				String[] CTV = data.split(",");
				APSetting apSetting = APSetting.getAPSetting(CTV[0]);
				if (apSetting != null) {
					if (apSetting == APSetting.Proposal) {
						proposalParser.setROMID(CTV[2]);
					}
					else {
						if (isTable(apSetting)) {
							// A table setting takes its row from the last character of its name
							// plus one. A name ending in "0" maps to row "1"; a last character
							// that is not a digit throws NumberFormatException.
							String number = Integer.toString(Integer.parseInt(CTV[0].substring(CTV[0].length() - 1)) + 1);
							apSetting.setNumber(number);
						}
						// Only a record with exactly three fields carries a value. If the value
						// holds a comma, the record splits into more fields and falls to the
						// defaults below.
						if (CTV.length == 3) {
							// A MAC-typed value of "00" is stored as an all-zero MAC written out
							// in six groups.
							if (CTV[2].equals("00") && CTV[1].equals("m")) apSetting.setValue("00-00-00-00-00-00");
							else apSetting.setValue(CTV[2]);
						}
						else {
							// A record without a value gets a default: the SSID gets "default",
							// WEP and preshared keys get a fixed digit string, and everything else
							// gets an empty string.
							switch (apSetting) {
							case BasicAP1NetworkIdSsid:
								apSetting.setValue("default");
								break;
							case BasicAP1WepKey1:
							case BasicAP1WepKey2:
							case BasicAP1WepKey3:
							case BasicAP1WepKey4:
							case BasicAP1PreshareKey:
								apSetting.setValue("1234567890");
								break;
								default:
									apSetting.setValue("");
									break;
							}
						}

						String blockName = proposalParser.getBlock(apSetting);
						// Table settings include their row number in the key, for example the OID
						// followed by ".1".
						String valueKey = (apSetting.getNumber() != null ? apSetting.getOID() + "." + apSetting.getNumber() : apSetting.getOID());

						int cutStart =  valueKey.indexOf(".12823.");
						// The switch always replaces the first search and looks for the segment
						// that belongs to the current program type.
						switch (AMITTools.programType) {
						case 2:
							cutStart =  valueKey.indexOf(".36293.");
							break;
						default:
							cutStart =  valueKey.indexOf(".12823.");
							
						}

						if (cutStart >= 0) {
							// The key starts just after the leading dot of that segment. The
							// stored line is "key type value", separated by spaces.
							valueKey = valueKey.substring(cutStart + 1);
							String value = valueKey + " " + apSetting.getType() + " " + apSetting.getValue();

							proposalParser.updateData(blockName, valueKey, value);
						}
						else {
							// A key without the segment is logged and not stored.
							System.err.println(AMITTools.getCurrentTimeString(true) + "Illegal information(ExportProposal) : " + data);
						}
					}
				}
				else if (data.length() > 0) {
					// Empty records, such as the one before a leading separator, are dropped
					// silently.
					System.err.println(AMITTools.getCurrentTimeString(true) + "Not find information(ExportProposal) : " + data);
				}
			}
		}

		public boolean isStop() {
			return stop;
		}

		/**
		 * Sets only the flag, which the export never reads. exportProposalSettings then treats
		 * this worker as replaceable, and the new worker waits on ProposalLock.
		 */
		public void Stop() {
			stop = true;
		}
	}
	/**
	 * Saves proposal buffers to one device captured when the thread is built, then writes the
	 * cached proposal file and restores the UI.
	 */
	private class ProposalSaveThread extends Thread {
		private BasicClass basicClass;
		private String[] buffers;
		private Display display;
		private Control[] controls;
		/**
		 * Keeps "saved!" unless either transport path fails.
		 */
		private String errorMessage = "saved!";
		
		public ProposalSaveThread(BasicClass basicClass, String[] buffers, Control... controls) {
			this.basicClass = basicClass;
			this.buffers = buffers;
			this.controls = controls;
			// The first control supplies the display. With no controls, no UI is touched and the
			// cached proposal file is not written.
			if (controls.length > 0) display = controls[0].getDisplay();
		}
		@Override
		public void run() {
			if (display != null) {
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						for (Control control: controls) {
							// A disposed control stops the loop. The remaining controls stay as
							// they are and the status is not set.
							if (control.isDisposed()) return;
							control.setEnabled(false);
						}
						
						SNMP_Main.supervisor.status_ProgressBar(1, 256);
						SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
					}
				});
			}
			if (SNMP_Main.ThroughUDP.get()) {
				SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
				try {
					// Regulatory domains are sent first, and only when a value is present. A false
					// result is ignored here; only an exception aborts the save.
					if (APSetting.SysAP24RegularDomain.getValue() != null) snmp4j_AMIT.Set(APSetting.SysAP24RegularDomain.getOID(), APSetting.SysAP24RegularDomain.getValue(), 2);
					if (APSetting.SysAP50RegularDomain.getValue() != null) snmp4j_AMIT.Set(APSetting.SysAP50RegularDomain.getOID(), APSetting.SysAP50RegularDomain.getValue(), 2);
					
					boolean isSuccess = snmp4j_AMIT.Set(ProposalEnum.Clean.getOID(), ProposalEnum.Clean.getValue(), 2);
					if ( !isSuccess ) {
						throw new Exception("clean failure");
					}
					// Integer steps of 33, 66 and 100 after the clean, the buffers and the
					// execute.
					SNMP_Main.supervisor.status_ProgressBar(3, 256, 100 / 3);
					for ( String buffer: buffers ) {
						// Buffers are sent in array order. The first failure aborts the rest and
						// the execute.
						isSuccess = snmp4j_AMIT.Set(ProposalEnum.Buffer.getOID(), buffer, 4);
						if ( !isSuccess ) {
							throw new Exception("buffer failure");
						}
					}
					SNMP_Main.supervisor.status_ProgressBar(3, 256, (100 / 3) * 2);
					if ( isSuccess ) {
						isSuccess = snmp4j_AMIT.Set(ProposalEnum.Execution.getOID(), ProposalEnum.Execution.getValue(), 2);
						if ( !isSuccess ) {
							throw new Exception("execution failure");
						}
						SNMP_Main.supervisor.status_ProgressBar(3, 256, 100);
					}
					
				}catch ( Exception e ) {
					SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(true) + String.format("Settings save failure(%1$s)! : %2$s", snmp4j_AMIT.AgentIP, e.getMessage()));
					errorMessage = "Settings save failure!";
					// Tries up to five times to clean the device's proposal buffer
					Timer timer = new Timer();
					// Runs at once and then every second. Each tick below five sends an
					// asynchronous clean and adds one to the count. A success sets the count to 5,
					// so the next tick cancels the timer. At most five cleans are sent.
					timer.schedule(new TimerTask() {
						int number = 0;
						@Override
						public void run() {
							if (number < 5) {
								GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(basicClass);
								ap.asyncSNMP_Set(ProposalEnum.Clean.getOID(), new Integer(4), 5000, new GraphSNMPListener() {
									@Override
									public void requestSuccess(Vector<? extends org.snmp4j.smi.VariableBinding> varbindList) {
										number = 5;
									}
									
									@Override
									public void requestFailed(String description, org.snmp4j.PDU responsePDU) {
										SNMP_Main.supervisor.Log(true, String.format("%1$s%2$s clear(0): %3$s", AMITTools.getCurrentTimeString(true), ap.mac, description));
									}
								});
								number++;
							}
							else {
								timer.cancel();
								timer.purge();
							}
						}
					}, 0, 1000);
					// The pause lets the retry ticks at 0 to 4 seconds run before the controls are
					// re-enabled.
					try {
						Thread.sleep(5000);
					}catch (InterruptedException e1) {}
				}
			}
			else { // TCP
				try {
					// Unlike the SNMP path, a failed domain write here aborts the save.
					if (APSetting.SysAP24RegularDomain.getValue() != null) {
						TCP_Response response = TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(APSetting.SysAP24RegularDomain.getTcpOid(APSetting.SysAP24RegularDomain.getValue())));
						if (response.exception != null) throw new Exception(String.format("TCP save(2.4G regular domain) failure!! %1$s", response.exception));
					}
					if (APSetting.SysAP50RegularDomain.getValue() != null) {
						TCP_Response response = TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(APSetting.SysAP50RegularDomain.getTcpOid(APSetting.SysAP50RegularDomain.getValue())));					
						if (response.exception != null) throw new Exception(String.format("TCP save(5G regular domain) failure!! %1$s", response.exception));
					}
				
					TCP_Response response = TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(ProposalEnum.Clean.getTcpOid(null)));
					// Only the clean also requires a reply body. The buffer and execute steps
					// check only for an exception.
					if (response.exception != null || response.response == null) throw new Exception(String.format("TCP save(Clean) failure!! %1$s", response.exception));
					SNMP_Main.supervisor.status_ProgressBar(3, 256, 100 / 3);
					for (String buffer: buffers) {
						response = TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(ProposalEnum.Buffer.getTcpOid(buffer)));
						if (response.exception != null) throw new Exception(String.format("TCP save(Buffer) failure!! %1$s", response.exception));
					}
					SNMP_Main.supervisor.status_ProgressBar(3, 256, (100 / 3) * 2);
					response = TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(ProposalEnum.Execution.getTcpOid(null)));
					if (response.exception != null) throw new Exception(String.format("TCP save(Execution) failure!! %1$s", response.exception));
					SNMP_Main.supervisor.status_ProgressBar(3, 256, 100);
				}
				catch (Exception e) {
					SNMP_Main.supervisor.Log(true, String.format("%1$s(%2$s)%3$s", AMITTools.getCurrentTimeString(true), basicClass.address, e.getMessage()));
					errorMessage = "Settings save failure!";
					Timer timer = new Timer();
					// Same retry pattern as the SNMP path, but each clean is a blocking TCP
					// request with a 5000 read timeout, run on the timer thread.
					timer.schedule(new TimerTask() {
						int number = 0;
						@Override
						public void run() {
							if (number < 5) {
								
								TCP_Response response = TCP_GetSet.set(new TCP_Info(basicClass.address).setReadTimeout(5000).setValue(ProposalEnum.Clean.getTcpOid(null)));
								if (response.exception == null && response.response != null) {
									number = 5;
								}
								else {
									SNMP_Main.supervisor.Log(true, String.format("%1$s%2$s TCP clear: %3$s", AMITTools.getCurrentTimeString(true), basicClass.mac, response.exception));
								}
								number++;
							}
							else {
								timer.cancel();
								timer.purge();
							}
						}
					}, 0, 1000);
					try {
						Thread.sleep(5000);
					}catch (InterruptedException e1) {}
				}
			}
			if (display != null) {
				// Written on this worker thread, after either outcome.
				SNMP_Main.supervisor.getCacheProposalParser().exportFile();
								
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						for (Control control: controls) {
							if (control.isDisposed()) return;
							control.setEnabled(true);
						}
						
						SNMP_Main.supervisor.status_ProgressBar(2, 256);
						// The message is shown with the flag set to true even when the save
						// succeeded.
						SNMP_Main.supervisor.status_CLable(errorMessage, true);
					}
				});
			}
		}
		
	}

	/**
	 * Flags the four current workers. The placeholder fields make this work before any read has
	 * started.
	 */
	public void StopAll() {
		WiFithread.Stop();
		Generalthread.Stop();
		advWiFiThread.Stop();
		exportProposalThread.Stop();
	}

	/**
	 * Sets only the WiFi worker's flag. Its pending GET still finishes first.
	 */
	public void StopWiFi() {
		WiFithread.Stop();
	}

	/**
	 * Does nothing to a general worker that is blocked on its lock.
	 */
	public void StopGeneral() {
		Generalthread.Stop();
	}

	public void StopadvWiFi() {
		advWiFiThread.Stop();
	}

	public void StopExportProposal() {
		exportProposalThread.Stop();
	}
}
