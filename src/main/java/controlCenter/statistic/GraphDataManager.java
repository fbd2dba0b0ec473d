/*
 * Keeps a shared list of GraphBasicClass entries in step with the whitelist loaded through
 * XMLDevice and with SNMP observer callbacks, and tells GraphDataObserver listeners when APs
 * change. A Timer started by startDataUpdateTimer periodically runs an SSDP search, notifies
 * refresh listeners, asks each AP to fetch client, basic and detail data, then syncs through
 * ACManager, unless silent mode is set. The refresh loops walk clones taken under the lock, so
 * list edits during a fetch do not disturb them. Table getters flatten the list into arrays for
 * display and return null when it is empty, and close cancels timers, stops AP threads and
 * unregisters.
 */
package controlCenter.statistic;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;

import controlCenter.SNMP_Main;
import controlCenter.ac_management.ACManager;
import controlCenter.observer.GraphDataObserver;
import controlCenter.observer.RefreshTimerListener;
import controlCenter.observer.SNMPObserver;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GraphDataManager implements SNMPObserver {
	/**
	 * Read by setRefreshTime: when true the statistic data manager is closed and recreated instead
	 * of only restarted.
	 */
	public static boolean ChangeGraphTimeInterval_Redraw = false;
	
	private static GraphDataManager defaultManager = null;
	
	private final boolean Debug_Inform = false;
	
	private final ArrayList<RefreshTimerListener> refreshTimerListeners = new ArrayList<RefreshTimerListener>();
	private final ArrayList<GraphBasicClass> apsList = new ArrayList<GraphBasicClass>();
	private final ArrayList<GraphDataObserver> observerList = new ArrayList<GraphDataObserver>();
	
	/**
	 * Seconds between timer runs; setDataRefreshTime accepts only 10 or more.
	 */
	private int dataUpdateTimeInterval = 20;
	/**
	 * Seconds, at least 5 via setRefreshTime; in this class it is only stored and returned.
	 */
	private int updateTimeInterval = 15;
	private Timer updateTimer = null;
	private Timer debugInformTimer = null;
	
	private boolean silentMode = false;

	/**
	 * Registers as an SNMP observer, then builds the first list from the whitelist; the refresh
	 * timer is not started here and needs startDataUpdateTimer or setDataRefreshTime.
	 */
	public GraphDataManager() {
		super();
		
		SNMPObserverManager.getDefault().addToObserverList(this);
		
		this.updateAPsList();
	}
	
	/**
	 * Each AP's thread is cleared before the list is emptied, since afterwards the references are
	 * gone.
	 */
	public void close() {
		for (int i = 0; i < apsList.size(); i++) {
			apsList.get(i).clearThread();
		}
		apsList.clear();
		
		SNMPObserverManager.getDefault().removeFromObserverList(this);
		
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer.purge();
			updateTimer = null;
		}
		
		if (debugInformTimer != null) {
			debugInformTimer.cancel();
			debugInformTimer.purge();
			debugInformTimer = null;
		}
		
		refreshTimerListeners.clear();
		observerList.clear();
	}
	
	public void setSilentMode(boolean silent) {
		this.silentMode = silent;
	}
	public boolean isSilentMode() {
		return this.silentMode;
	}
	
	public void addToRefreshTimerListenrs(RefreshTimerListener listener) {
		// indexOf uses equals, so an equal listener is never added twice.
		if (refreshTimerListeners.indexOf(listener) == -1) {
			refreshTimerListeners.add(listener);
		}
	}
	public void removeFromRefreshTimerListenrs(RefreshTimerListener listener) {
		if (refreshTimerListeners.indexOf(listener) != -1) {
			refreshTimerListeners.remove(listener);
		}
	}
	/**
	 * When called from the timer, listeners run on the timer's thread.
	 */
	public void informTimerTriggered() {
		for (int i = 0; i < refreshTimerListeners.size(); i++) {
			refreshTimerListeners.get(i).timerTrigger();
		}
	}
	
	public void addToObserverList(GraphDataObserver observer) {
		if (observerList.indexOf(observer) == -1) {
			observerList.add(observer);
		}
	}
	public void removeFromObserverList(GraphDataObserver observer) {
		if (observerList.indexOf(observer) != -1) {
			observerList.remove(observer);
		}
	}
	private void informAPsUpdated() {
		for (int i = 0; i < observerList.size(); i++) {
			observerList.get(i).graphData_APsUpdated();
		}
	}
	
	public synchronized void activeInformClientUpdated() {
		for (int i = 0; i < observerList.size(); i++) {
			observerList.get(i).graphData_ClientUpdated();
		}
	}
	/**
	 * Two passes: first drop APs whose MAC is no longer on the whitelist, walking from the end so
	 * removals do not shift unvisited entries; then update or add each whitelist device.
	 */
	public synchronized void updateAPsList() {
		XMLDevice deviceLoader = new XMLDevice();
		ArrayList<BasicClass> deviceList = deviceLoader.loadWhite();
		
		//check remove;
		for (int i = apsList.size() - 1; i >= 0; i--) {
			boolean isFound = false;
			GraphBasicClass ap = apsList.get(i);
			for (int j = 0; j < deviceList.size(); j++) {
				if (ap.mac.equals(deviceList.get(j).mac)) {
					isFound = true;
					break;
				}
			}
			if (isFound == false) {
				apsList.remove(ap);
			}
		}
		
		//update old value or add
		for (int i = 0; i < deviceList.size(); i++) {
			BasicClass device = (BasicClass)deviceList.get(i);
			
			updateAPsList(device);
		}
	}
	
	/**
	 * Every entry equal to the target is updated, since the loop does not break; a new entry is
	 * appended only when none matched.
	 */
	public synchronized void updateAPsList(BasicClass target) {
		boolean isFound = false;
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass graphBasicClass = apsList.get(i);
			
			if (graphBasicClass.isEqualToBasicClass(target)) {
				isFound = true;
				graphBasicClass.updateWithBasicClass(target);
			}
		}
		if (isFound == false) {
			GraphBasicClass graphBasicClass = new GraphBasicClass(target);
			this.apsList.add(graphBasicClass);
		}
	}
	
	public synchronized void cleanAPsList() {
		this.apsList.clear();
	}
	
	/**
	 * Returns the live list itself; copyOfAPsList gives a snapshot for iteration.
	 */
	public final ArrayList<GraphBasicClass> getAPsList() {
		return apsList;
	}
	/**
	 * Shallow clone: the list is new but its GraphBasicClass objects are shared with the live
	 * list.
	 */
	public synchronized ArrayList<GraphBasicClass> copyOfAPsList() {
		@SuppressWarnings("unchecked")
		ArrayList<GraphBasicClass> output = (ArrayList<GraphBasicClass>)this.apsList.clone();
			
		return output;
	}
	
	/**
	 * First AP whose address matches, or null.
	 */
	public GraphBasicClass getGraphBasicClass(String address) {
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass ap = apsList.get(i);
			if (ap.address.equals(address)) {
				return ap;
			}
		}
		return null;
	}
	
	public GraphBasicClass getGraphBasicClass(BasicClass basicClass) {
		if (basicClass != null) {
			for (int i = 0; i < apsList.size(); i++) {
				GraphBasicClass ap = apsList.get(i);
				if (ap.mac.equals(basicClass.mac)) {
					return ap;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Out-of-range indexes log and return null instead of throwing.
	 */
	public GraphBasicClass getGraphBasicClass(int index) {
		if (index < apsList.size() && index >= 0) {
			return apsList.get(index);
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " GraphBasicClass Error: invalid input.");
			return null;
		}
	}
	
	/**
	 * Sums client counts over a snapshot of the list.
	 */
	public int getTotalUserCount() {
		int output = 0;
		ArrayList<GraphBasicClass> aps = copyOfAPsList();
		for (int i = 0; i < aps.size(); i++) {
			output += aps.get(i).getClientCount();
		}
		return output;
	}
	
	/**
	 * Restarts the timer at once with the new period; for example 30 gives a run after 5 s and
	 * then every 30000 ms.
	 */
	public void setDataRefreshTime(int time) {
		if (time >= 10) {
			this.dataUpdateTimeInterval = time;
			this.startDataUpdateTimer();
		} else {
			System.out.println(AMITTools.getCurrentTimeString(false) + this.getClass() + " setDataRefreshTime Error: input must >= 10.");
		}
	}
	public int getDataRefreshTime() {
		return this.dataUpdateTimeInterval;
	}

	/**
	 * Stores the interval and restarts graph data collection in StatisticDataManager.
	 */
	public void setRefreshTime(int time) {
		if (time >= 5) {
			this.updateTimeInterval = time;
			
			if (ChangeGraphTimeInterval_Redraw) {					
				StatisticDataManager.Close();
				StatisticDataManager.getDafault().startGetGraphData();
			} else {
				StatisticDataManager.getDafault().startGetGraphData();
			}
		} else {
			System.out.println(AMITTools.getCurrentTimeString(false) + this.getClass() + " setRefreshTime Error: input must >= 5.");
		}
	}
	public int getRefreshTime() {
		return this.updateTimeInterval;
	}
	
	/**
	 * Called from the timer before the basic and detail fetches.
	 */
	private void updateClientInformation() {
		ArrayList<GraphBasicClass> aps = copyOfAPsList();
		for (int i = 0; i < aps.size(); i++) {
			aps.get(i).fetchClientData();
		}
	}
	private void updateAPsBasicInformation() {
		ArrayList<GraphBasicClass> aps = copyOfAPsList();
		for (int i = 0; i < aps.size(); i++) {
			aps.get(i).fetchAPBasicData();
		}
	}
	private void updateAPsDetailInformation() {
		ArrayList<GraphBasicClass> aps = copyOfAPsList();
		for (int i = 0; i < aps.size(); i++) {
			aps.get(i).fetchDetailData();
		}
	}
	/**
	 * Any running timer is cancelled first so only one schedule exists; the first run comes after
	 * 5 s, then every dataUpdateTimeInterval seconds, 20000 ms by default.
	 */
	public void startDataUpdateTimer() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer.purge();
			updateTimer = null;
		}
		
		if (debugInformTimer != null) {
			debugInformTimer.cancel();
			debugInformTimer.purge();
			debugInformTimer = null;
		}
		
		updateTimer = new Timer();
		updateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Checked on each tick, so silent mode pauses the work without stopping the timer.
				if (silentMode == false) {
					SNMP_Main.cling_Manager.amitSSDP.startSearch();
					
					informTimerTriggered();
					updateClientInformation();
					updateAPsBasicInformation();
					updateAPsDetailInformation();
					
					ACManager.getDefault().sdeSyncData();
				}
			}
		}, 5000, dataUpdateTimeInterval * 1000);
	}
	
	/**
	 * Created on first call, which also registers with the SNMP manager and loads the list.
	 */
	public static GraphDataManager getDefault() {
		if (defaultManager == null) {
			defaultManager = new GraphDataManager();
		}
		return defaultManager;
	}
	
	/**
	 * Nulls the instance so the next getDefault builds a fresh one.
	 */
	public static void Close() {
		if (defaultManager != null) {
			defaultManager.close();
			defaultManager = null;
		}
	}
	
	/**
	 * These static helpers never create an instance when none exists.
	 */
	public static void RemoveFromGraphDataObserver(GraphDataObserver observer) {
		if (defaultManager != null)
			defaultManager.removeFromObserverList(observer);
	}
	public static void RemoveFromRefreshTimerListener(RefreshTimerListener listener) {
		if (defaultManager != null)
			defaultManager.removeFromRefreshTimerListenrs(listener);
	}
	/**
	 * Reloads the list from the whitelist before notifying, so observers see the new set.
	 */
	@Override
	public void deviceListDidUpdated() {
		this.updateAPsList();
		
		this.informAPsUpdated();
	}

	/**
	 * Every matching entry gets the new state; observers are informed even when nothing matched.
	 */
	@Override
	public void deviceStatusChanged(BasicClass target, boolean isAlive) {
		for (int i = 0; i < apsList.size(); i++) {
			if (apsList.get(i).isEqualToBasicClass(target)) {
				apsList.get(i).setIsAlive(isAlive);
			}
		}
		
		this.informAPsUpdated();
	}
	/**
	 * Observers are informed even when the device was not found.
	 */
	@Override
	public void deviceValueChanged(BasicClass target) {
		GraphBasicClass ap = this.getGraphBasicClass(target);
		if (ap != null) {
			ap.updateWithBasicClass(target);
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " deviceValueChanged Error: Can't find updated device(" + target.address + ", " + target.mac + ")");
		}
		
		this.informAPsUpdated();
	}
	
	/**
	 * Only the first AP with this address is handled, and observers are told only when its alive
	 * state actually changes.
	 */
	public void updateAliveInformationForCling(final String ipAddress, final boolean isAlive) {
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass ap = apsList.get(i);
			if (ap.address.equals(ipAddress)) {
				boolean needUpdateUI = true;
				if (isAlive == ap.isAlive()) {
					needUpdateUI = false;
				}
				
				if (needUpdateUI) {
					apsList.get(i).setIsAlive(isAlive);
					informAPsUpdated();
				}
				
				break;
			}
		}
	}
	/**
	 * Also applies when the AP is marked changing, so a report matching the current alive state is
	 * still passed to setIsAlive.
	 */
	public void updateAliveInformationForMACinCling(final String mac, final boolean isAlive) {
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass ap = apsList.get(i);
			if (ap.mac.equals(mac)) {
				boolean needUpdateUI = false;
				if (isAlive != ap.isAlive() || ap.isChangeing()) {
					needUpdateUI = true;
				}
				
				if (needUpdateUI) {
					apsList.get(i).setIsAlive(isAlive);
					informAPsUpdated();
				}
				break;
			}
		}
	}
	
	/**
	 * Marks the AP changing once; calls for an AP already changing do nothing and send no
	 * notification.
	 */
	public void updateChangingStateForCling(BasicClass target) {
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass ap = apsList.get(i);
			if (ap.mac.equals(target.mac)) {
				boolean needUpdateUI = false;
				if (ap.isChangeing() == false) {
					needUpdateUI = true;
				}
				
				if (needUpdateUI) {
					apsList.get(i).setChangeing(true);
					informAPsUpdated();
				}
				break;
			}
		}
	}
	/**
	 * Fields are always refreshed from the trap, but lightType is applied and observers told only
	 * when status_lock differs: 0 sets offline, 1 online, 2 changing; other values change no
	 * state.
	 */
	public void updateChangingStateForTrap(BasicClass target, final int lightType) {
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass ap = apsList.get(i);
			if (ap.mac.equals(target.mac)) {
				boolean needUpdateUI = false;
				
				if (ap.status_lock != target.status_lock) {
					needUpdateUI = true;
					
					ap.updateWithBasicClassForTrap(target);
					
					switch (lightType) {
						case 0:
							ap.setIsAlive(false);
							break;
						case 1:
							ap.setIsAlive(true);
							break;
						case 2:
							ap.setChangeing(true);
							break;
					}		
				} else {
					ap.updateWithBasicClassForTrap(target);
				}
				if (needUpdateUI) informAPsUpdated();
				break;
			}
		}
	}
	
	/**
	 * Unlike the trap path this always applies and notifies; type 2 sets the AP offline as well as
	 * changing.
	 */
	public void updateChangingStateForRetryLight(BasicClass target, final int lightType) {
		for (int i = 0; i < apsList.size(); i++) {
			GraphBasicClass ap = apsList.get(i);
			if (ap.mac.equals(target.mac)) {
				
				ap.updateWithBasicClass(target);
				
				switch (lightType) {
					case 0:
						ap.setIsAlive(false);
						break;
					case 1:
						ap.setIsAlive(true);
						break;
					case 2:
						ap.setIsAlive(false);
						ap.setChangeing(true);
						break;
				}
				
				informAPsUpdated();
				break;
			}
		}
	}
	
	/**
	 * programType 1 gets four columns (name, MAC, address, model); others get five with an empty
	 * first cell, so a list of two APs yields a 2x5 array.
	 */
	public String[][] getAPsLeftTableData() {
		if (apsList.size() > 0) {
			int outputCount = 5;
			if (AMITTools.programType == 1) outputCount--;
			
			String[][] output = new String[apsList.size()][outputCount];
			for (int i = 0; i < apsList.size(); i++) {
				if (AMITTools.programType == 1) {
					GraphBasicClass ap = apsList.get(i);
					output[i][0] = ap.deviceName;
					
					output[i][1] = ap.mac;
					output[i][2] = ap.address;
					output[i][3] = ap.model;
				} else {
					GraphBasicClass ap = apsList.get(i);
					output[i][0] = "";
					output[i][1] = ap.deviceName;
					output[i][2] = ap.mac;
					output[i][3] = ap.address;
					output[i][4] = ap.model;
				}
			}
			return output;
		} else {
			return null;
		}
	}
	
	public boolean[] getAPsAliveData() {
		if (apsList.size() > 0) {
			boolean[] output = new boolean[apsList.size()];
			for (int i = 0; i < apsList.size(); i++) {
				GraphBasicClass ap = apsList.get(i);
				output[i] = ap.isAlive();
			}
			return output;
		} else {
			return null;
		}
	}
	
	/**
	 * Codes per AP: 2 when changing, which wins over alive, else 1 alive or 0 not.
	 */
	public int[] getAPsStatusData() {
		if (apsList.size() > 0) {
			int[] output = new int[apsList.size()];
			for (int i = 0; i < apsList.size(); i++) {
				GraphBasicClass ap = apsList.get(i);
				
				if (ap.isChangeing()) {
					output[i] = 2;
				} else {
					output[i] = ap.isAlive() ? 1 : 0;
				}
			}
			return output;
		} else {
			return null;
		}
	}
	
	/**
	 * One row per client: uppercase MAC, SSID from its parent and AP name; the row count comes
	 * from getTotalUserCount.
	 */
	public String[][] getUsersLeftTableData() {
		if (apsList.size() > 0) {
			String[][] output = new String[getTotalUserCount()][3];
			// one row per client across all APs
			int row = 0;
			for (int i = 0; i < apsList.size(); i++) {
				for (int j = 0; j < apsList.get(i).getClientCount(); j++) {
					GraphBasicClient client = apsList.get(i).getClientList().get(j);
					output[row][0] = client.mac.toUpperCase();
					output[row][1] = client.getSSID();
					output[row][2] = apsList.get(i).deviceName;
					row++;
				}
			}
			return output;
		} else {
			return null;
		}
	}
}
