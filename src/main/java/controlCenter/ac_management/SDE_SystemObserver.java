/*
 * Callbacks that ACManager passes to each registered observer on SDE group or account updates.
 */
package controlCenter.ac_management;

public interface SDE_SystemObserver
{
	public void informSTAGroupUpdated(SDE_System targetSDE);
	
	public void informSTAAccountUpdated(SDE_System targetSDE);
}
