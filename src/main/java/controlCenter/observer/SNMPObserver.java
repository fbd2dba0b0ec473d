package controlCenter.observer;

import zalvoVel.BasicClass;

/**
 * Told by SNMPObserverManager about changes of the device list and of single devices. Calls come
 * from discovery and worker threads.
 */
public interface SNMPObserver {
	void deviceListDidUpdated();

	void deviceStatusChanged(BasicClass target, boolean isAlive);

	void deviceValueChanged(BasicClass target);
}
