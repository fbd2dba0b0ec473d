/*
 * Entries kept by ACManager; checkAndUpdate tells whether an entry took over another's data.
 */
package controlCenter.ac_management;

public interface APController
{
	public String getMACAddress();
	
	public String getIPAddress();
	
	public String getSeriesName();
	
	public boolean checkAndUpdate(APController input);
	
}
