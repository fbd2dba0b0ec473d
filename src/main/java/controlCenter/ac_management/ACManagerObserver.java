/*
 * Callback run by ACManager.infromAPControllerUpdated on each registered observer.
 */
package controlCenter.ac_management;

public interface ACManagerObserver
{
	public void infromAPControllerUpdated();
}
