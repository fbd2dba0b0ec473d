package controlCenter.observer;

import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.widgets.Widget;

/**
 * Singleton created by getDefault. Keeps the FontChangeListeners; the list may change while it is
 * being informed.
 */
public class FontChangeListenerManager {
	private static FontChangeListenerManager defaultManager = null;

	private final CopyOnWriteArrayList<FontChangeListener> observerList = new CopyOnWriteArrayList<FontChangeListener>();

	public static synchronized FontChangeListenerManager getDefault() {
		if (defaultManager == null)
			defaultManager = new FontChangeListenerManager();

		return defaultManager;
	}

	/**
	 * A listener already in the list is not added twice.
	 */
	public void addToObserverList(FontChangeListener listener) {
		observerList.addIfAbsent(listener);
	}

	public void removeFromObserverList(FontChangeListener listener) {
		observerList.remove(listener);
	}

	/**
	 * Call on the UI thread. Listeners that are disposed widgets are skipped.
	 */
	public void informFontSizeChanged() {
		for (FontChangeListener listener : observerList) {
			if (listener instanceof Widget && ((Widget) listener).isDisposed())
				continue;
			listener.fontSizeChanged();
		}
	}
}
