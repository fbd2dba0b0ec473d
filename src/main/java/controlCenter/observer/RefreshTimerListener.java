package controlCenter.observer;

/**
 * Told by GraphDataManager on every tick of its refresh timer.
 */
public interface RefreshTimerListener {
	void timerTrigger();
}
