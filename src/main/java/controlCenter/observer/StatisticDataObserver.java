package controlCenter.observer;

/**
 * Told by StatisticDataManager that the number of APs with statistic data changed.
 */
public interface StatisticDataObserver {
	void statisticAPsDataCountChanged();
}
