package controlCenter.proposal;

/**
 * Receives the file name entered in PopupFileNameInputWindow.
 */
public interface PopupFileNameInputListener {
	/**
	 * @param fileName the name entered
	 * @param seriesIndex the selected series, 0 where the window has no series choice
	 * @param isEmpty true when an empty proposal was chosen
	 * @return false keeps the window open, for example when the name already exists
	 */
	boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmpty);
}
