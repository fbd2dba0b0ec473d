package controlCenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface rows of one AP, in ifIndex walk order. Filled from SNMP callback threads and read
 * on the UI thread.
 */
public class InterfaceResultModel {
	private final List<InterfaceResult> interfaceResults = new ArrayList<InterfaceResult>();

	public synchronized void addInterfaceResult(InterfaceResult interfaceResult) {
		interfaceResults.add(interfaceResult);
	}

	public synchronized void clearInterfaceResult() {
		interfaceResults.clear();
	}

	/**
	 * Replaces the row at the position given.
	 */
	public synchronized void setInterfaceResult(int row, InterfaceResult interfaceResult) {
		interfaceResults.set(row, interfaceResult);
	}

	/**
	 * A copy of the rows.
	 */
	public synchronized List<InterfaceResult> getInterfaceResults() {
		return new ArrayList<InterfaceResult>(interfaceResults);
	}
}
