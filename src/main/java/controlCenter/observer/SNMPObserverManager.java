package controlCenter.observer;

import zalvoVel.BasicClass;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton created by getDefault. Informs the SNMPObservers synchronously on the calling thread;
 * the list may change while it is being informed.
 */
public class SNMPObserverManager {
	private static SNMPObserverManager defaultManager = null;

	private final CopyOnWriteArrayList<SNMPObserver> observerList = new CopyOnWriteArrayList<SNMPObserver>();

	public static synchronized SNMPObserverManager getDefault() {
		if (defaultManager == null)
			defaultManager = new SNMPObserverManager();

		return defaultManager;
	}

	/**
	 * An observer already in the list is not added twice.
	 */
	public void addToObserverList(SNMPObserver observer) {
		observerList.addIfAbsent(observer);
	}

	public void removeFromObserverList(SNMPObserver observer) {
		observerList.remove(observer);
	}

	public void informDeviceListUpdated() {
		for (SNMPObserver observer : observerList)
			observer.deviceListDidUpdated();
	}

	public void informDeviceStatusChanged(BasicClass target, boolean isAlive) {
		for (SNMPObserver observer : observerList)
			observer.deviceStatusChanged(target, isAlive);
	}

	public void informDeviceValueChanged(BasicClass target) {
		for (SNMPObserver observer : observerList)
			observer.deviceValueChanged(target);
	}
}
