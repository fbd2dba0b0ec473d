/*
 * Keeps per-access-point traffic series for charts, mirroring the access point list held by
 * GraphDataManager. Four parallel lists share one index per AP: the AP object, its client list, a
 * three-slot StatisticData array and a user list, and every read or write of them holds the
 * copyOfAPsList lock so they stay aligned. When GraphDataManager reports an AP change,
 * updateAPsList runs on the SWT display thread, reconciles the lists and tells
 * StatisticDataObservers if the count changed. startGetGraphData runs a timer that samples traffic
 * once per refresh period, and the create methods build chart data from the stored series.
 */
package controlCenter.statistic;

import controlCenter.observer.GraphDataObserver;
import controlCenter.observer.StatisticDataObserver;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;

public class StatisticDataManager implements GraphDataObserver {
	/**
	 * When false, startGetGraphData returns at once and no sampling timer is started.
	 */
	public static boolean ENABLE = true;
	/**
	 * Built lazily by getDafault and dropped by Close.
	 */
	private static StatisticDataManager defaultManager = null;
	private ArrayList<GraphBasicClass> copyOfAPsList = new ArrayList<GraphBasicClass>();
	private ArrayList<ArrayList<GraphBasicClient>> copyOfClientList = new ArrayList<ArrayList<GraphBasicClient>>();
	/**
	 * Each entry holds one total line in slot 0 and eight VAP lines each in slots 1 (2.4G) and 2
	 * (5G), as built by addAPLine.
	 */
	private ArrayList<StatisticData[]> graphDataList_AP = new ArrayList<StatisticData[]>();
	private ArrayList<ArrayList<StatisticData>> graphDataList_User = new ArrayList<ArrayList<StatisticData>>();
	private ArrayList<StatisticDataObserver> dataObservers = new ArrayList<StatisticDataObserver>();
	private Timer graphTimer = null;
	/**
	 * Set false on the first timer tick, so a later restart waits one full refresh period before
	 * sampling instead of starting at delay 0.
	 */
	private boolean isFirstTimeGet = true;
	/**
	 * While true, each timer tick returns before sampling, so no values are added.
	 */
	private boolean silentMode = false;
	
	/**
	 * The lists are filled from the current AP snapshot before registering, so the first update
	 * callback reconciles against a populated copy.
	 */
	public StatisticDataManager() {
		updateAPsList();
		GraphDataManager.getDefault().addToObserverList(this);
	}

	public void close() {
		if(graphTimer != null) {
			graphTimer.cancel();
			graphTimer.purge();
			graphTimer = null;
		}
		GraphDataManager.RemoveFromGraphDataObserver(this);
		dataObservers.clear();
	}
	
	private void updateAPsList() {
		synchronized (copyOfAPsList) {
			boolean isAPsNumberChanged = false;
			// Matching below relies on indexOf, so an AP counts as known when it equals a stored
			// GraphBasicClass.
			ArrayList<GraphBasicClass> tempList = GraphDataManager.getDefault().copyOfAPsList();
			// Starts as every known AP; each one seen in the new snapshot is taken out, leaving
			// only the APs to delete.
			ArrayList<GraphBasicClass> notFoundList = new ArrayList<GraphBasicClass>(copyOfAPsList);
			for(int i=0; i<tempList.size(); i++) {
				int foundIndex = copyOfAPsList.indexOf(tempList.get(i));
				if(foundIndex >=0) {
					// A known AP is relabelled with its position in the new snapshot, e.g. one
					// that is now first becomes "name(AP0)".
					graphDataList_AP.get(foundIndex)[0].changeLineName(0, copyOfAPsList.get(foundIndex).deviceName+"(AP"+i+")");
					notFoundList.remove(tempList.get(i));
				}
				else {
					// For a new AP all four lists grow together so indices stay aligned. Its label
					// then takes the source position, as for a known AP.
					copyOfAPsList.add(tempList.get(i));
					copyOfClientList.add(new ArrayList<GraphBasicClient>());
					addAPLine(tempList.get(i));
					graphDataList_AP.get(graphDataList_AP.size()-1)[0].changeLineName(0, tempList.get(i).deviceName+"(AP"+i+")");
					graphDataList_User.add(new ArrayList<StatisticData>());
					isAPsNumberChanged = true;
				}
			}
			for(int i=0; i<notFoundList.size(); i++) {
				// The index is looked up again for each removal because earlier removals shift
				// later positions; all four lists drop the same index.
				int needDeleteIndex = copyOfAPsList.indexOf(notFoundList.get(i));
				if(needDeleteIndex >=0) {
					copyOfAPsList.remove(needDeleteIndex);
					copyOfClientList.remove(needDeleteIndex);
					graphDataList_AP.remove(needDeleteIndex);
					graphDataList_User.remove(needDeleteIndex);
					isAPsNumberChanged = true;
				}
				else {
					System.err.println(AMITTools.getCurrentTimeString(true)+getClass()+" updateAPsList error: logical error...(something wrong)");
				}
			}
			// Observers hear only of additions or removals; relabelling alone does not notify
			// them.
			if(isAPsNumberChanged) {
				for(int i=0; i<dataObservers.size(); i++) {
					dataObservers.get(i).statisticAPsDataCountChanged();
				}
				System.out.println(AMITTools.getCurrentTimeString(false)+"StatisticDataManager APs count changed...");
			}

		}
	}

	private void updateClientList() {
		synchronized (copyOfAPsList) {
		}
	}


	/**
	 * The label uses the AP's index in copyOfAPsList, so the AP must already be added there, as
	 * updateAPsList does before calling this.
	 */
	private void addAPLine(GraphBasicClass ap) {
		StatisticData apData = new StatisticData();
		apData.addLine(ap.deviceName+"(AP"+copyOfAPsList.indexOf(ap)+")");

		StatisticData vap24gData = new StatisticData();
		// Eight lines per band match the timer's VAP indices 0-7 (2.4G) and 8-15 (5G).
		for(int i=0; i<8; i++) {
			vap24gData.addLine("VAP " +(i+1));
		}
		
		StatisticData vap5gData = new StatisticData();
		for(int i=0; i<8; i++) {
			vap5gData.addLine("VAP " +(i+1));
		}
		StatisticData[] apGraphSet = new StatisticData[3];
		apGraphSet[0] = apData;
		apGraphSet[1] = vap24gData;
		apGraphSet[2] = vap5gData;
		
		// Appended at the end, so it lines up with the AP just appended to copyOfAPsList.
		graphDataList_AP.add(apGraphSet);
	}
	
	public void startGetGraphData() {
		if(ENABLE==false) return;
		// Any running timer is cancelled first so only one sampler feeds the series.
		if(graphTimer!=null) {
			graphTimer.cancel();
			graphTimer.purge();
			graphTimer = null;
		}
		graphTimer = new Timer();
		// Delay and period are refresh time times 1000 in milliseconds; the first delay is 0 until
		// a tick has run.
		graphTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(silentMode) return;				
				isFirstTimeGet = false;
				synchronized (copyOfAPsList) {
					for(int i=0; i<copyOfAPsList.size(); i++) {// for each AP
						// The change is divided by 1024 twice, multiplied by 8, then divided by
						// the refresh time: a change of 1310720 over 10 gives 10 then 1.0.
						double ap_Traffic_Input = copyOfAPsList.get(i).fetchTrafficChange() / 1024.0 /1024.0*8;
						graphDataList_AP.get(i)[0].addValue(0, ap_Traffic_Input/GraphDataManager.getDefault().getRefreshTime());

						// VAPs 0-7 are 2.4G, 8-15 are 5G
						for(int j=0; j<16; j++) {
							if(j<8) {
								double vap_24G_Input = copyOfAPsList.get(i).fetchVAPTrafficChange(j) / 1024.0 /1024.0*8;
								graphDataList_AP.get(i)[1].addValue(j, vap_24G_Input/GraphDataManager.getDefault().getRefreshTime());
							}
							else {
								double vap_5G_Input = copyOfAPsList.get(i).fetchVAPTrafficChange(j) / 1024.0 /1024.0*8;
								graphDataList_AP.get(i)[2].addValue(j-8, vap_5G_Input/GraphDataManager.getDefault().getRefreshTime());
							}
						}
						
					
					}				
				}
			}
		}, (isFirstTimeGet?0:GraphDataManager.getDefault().getRefreshTime()*1000), GraphDataManager.getDefault().getRefreshTime()*1000);
	}
	
	public void addToDataObserver(StatisticDataObserver observer) {
		synchronized (dataObservers) {
			// Duplicates are ignored, so each observer is notified at most once per change.
			if(dataObservers.indexOf(observer) == -1) {
				dataObservers.add(observer);
			}
		}
	}
	
	public void removeFromDataObserver(StatisticDataObserver observer) {
		synchronized (dataObservers) {
			int index = dataObservers.indexOf(observer);
			if(index >= 0) {
				dataObservers.remove(index);
			}
		}
	}

	/**
	 * Merges each AP's total line into one multi-line series; with no APs the result has no lines.
	 */
	public StatisticData createAllAPsStatisticData() {
		synchronized (copyOfAPsList) {
			StatisticData allAPsData = new StatisticData();
			for(int i=0; i<graphDataList_AP.size(); i++) {
				allAPsData.addLine(graphDataList_AP.get(i)[0]);
			}
			return allAPsData;
		}
	}

	public StatisticData createSingleAPGraph(GraphBasicClass graphBasicClass, boolean isVAPs, boolean is5G) {
		synchronized (copyOfAPsList) {
			StatisticData singleAPData = new StatisticData();
			int index = copyOfAPsList.indexOf(graphBasicClass);
			if(index >=0) {
				// isVAPs false picks slot 0 whatever is5G is; true picks 2 for 5G and 1 for 2.4G.
				singleAPData.addLine(graphDataList_AP.get(index)[isVAPs?(is5G?2:1):0]);
			}
			else {
				System.err.println(AMITTools.getCurrentTimeString(false)+getClass()+" createSingleAPGraph Error: input GraphBasicClass not found.");
			}
			return singleAPData;
		}
	}
	
	public StatisticData createAPsStatisticData(int[] indicesSet) {
		synchronized (copyOfAPsList) {
			StatisticData apsData = new StatisticData();
			for(int i=0; i<indicesSet.length; i++) {
				// Indices at or past the AP count are skipped.
				if(indicesSet[i]<graphDataList_AP.size()) {
					apsData.addLine(graphDataList_AP.get(indicesSet[i])[0]);
				}
			}
			return apsData;
		}
	}
	
	/**
	 * Creates the shared manager on first call and returns the same one until Close clears it.
	 */
	public static StatisticDataManager getDafault() {
		if(defaultManager == null) {
			defaultManager = new StatisticDataManager();
		}
		return defaultManager;
	}
	
	public static void Close() {
		if(defaultManager!=null) {
			defaultManager.close();
			defaultManager = null;
		}
	}

	/**
	 * Does nothing if no default manager exists, so it never creates one.
	 */
	public static void RemoveFromObserverList(StatisticDataObserver observer) {
		if(defaultManager != null) {
			defaultManager.removeFromDataObserver(observer);
		}
	}

	@Override
	public void graphData_APsUpdated() {
		// Queues the reconcile to run on the SWT display thread; this callback returns without
		// waiting.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				updateAPsList();
			}
		});
	}

	@Override
	public void graphData_ClientUpdated() {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				updateClientList();
			}
		});
	}

}
