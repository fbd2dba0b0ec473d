package controlCenter.observer;

/**
 * Told by GraphDataManager that the AP list or the client data changed.
 */
public interface GraphDataObserver {
	void graphData_APsUpdated();

	void graphData_ClientUpdated();
}
