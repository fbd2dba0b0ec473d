package zalvoVel;

import controlCenter.tools.AMITTools;

/**
 * Log helpers for the zalvoVel classes.
 */
public class DebugLog {

	/**
	 * Log prefix, the same as AMITTools.getCurrentTimeString: a timestamp followed by " [err]: " or
	 * " [out]: ".
	 */
	public static String getCurrentTimeString(boolean isError) {
		return AMITTools.getCurrentTimeString(isError);
	}
}
