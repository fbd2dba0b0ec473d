package controlCenter.observer;

/**
 * Told on the UI thread, through FontChangeListenerManager, that the content font size changed.
 */
public interface FontChangeListener {
	void fontSizeChanged();
}
