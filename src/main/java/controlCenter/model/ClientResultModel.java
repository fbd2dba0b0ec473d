package controlCenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The clients of one AP. Filled from SNMP callback threads and read on the UI thread.
 */
public class ClientResultModel {
	private final List<ClientResult> clientResults = new ArrayList<ClientResult>();

	public synchronized void addClientResult(ClientResult clientResult) {
		clientResults.add(clientResult);
	}

	public synchronized void clearClientResult() {
		clientResults.clear();
	}

	/**
	 * A copy of the rows, in the order they were added.
	 */
	public synchronized List<ClientResult> getClientResults() {
		return new ArrayList<ClientResult>(clientResults);
	}
}
