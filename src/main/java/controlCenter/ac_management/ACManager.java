/*
 * Keeps one shared registry of AP controllers and two observer lists, reached through getDefault.
 * Incoming controllers are offered to every stored entry through checkAndUpdate, and are appended
 * only when no entry takes them. SDE_System entries are picked out of the same list by type, both
 * for the IP-string list and for sdeSyncData. Each list is locked on itself, and notifications run
 * over a copy of the observer list. Close clears the observers and drops the instance, so the next
 * getDefault builds a new, empty manager.
 */
package controlCenter.ac_management;

import controlCenter.tools.AMITTools;

import java.util.ArrayList;

public class ACManager
{	
	/**
	 * Returned by getSDEListStrings when no SDE_System is stored, so that result always has at
	 * least one element; the same array object is handed to every caller.
	 */
	public static String[] EMPTY_SDE_STRINGS = {"None"};
	/**
	 * Created lazily by getDefault and set back to null by Close.
	 */
	private static ACManager _acManager = null;
	
	//------------------------------------------------------------------
	private ArrayList<APController> acList = new ArrayList<APController>();
	/**
	 * Each observer list is guarded by locking the list object itself, separately from acList.
	 */
	private ArrayList<ACManagerObserver> acManagerObservers = new ArrayList<ACManagerObserver>();
	private ArrayList<SDE_SystemObserver> sde_SystemObservers = new ArrayList<SDE_SystemObserver>();
	
	//------------------------------------------------------------------
	public void close()
	{
		// Only the observer lists are emptied; stored controllers stay in acList.
		synchronized (acManagerObservers)
		{
			acManagerObservers.clear();
		}
		synchronized (sde_SystemObservers)
		{
			sde_SystemObservers.clear();
		}
	}
	
	//------------------------------------------------------------------
	public void addOrUpdateAPController(APController apController)
	{
		synchronized (acList)
		{
			// The loop does not stop at the first match, so every entry whose checkAndUpdate
			// returns true is updated; the argument is appended only when none did.
			boolean isFound = false;
			// update existing AP controller
			for(int i=0;i<acList.size();i++)
			{
				if( acList.get(i).checkAndUpdate(apController) )
				{
					isFound = true;
				}
			}
			
			if(isFound == false)
				acList.add(apController);
		}
	}
		
	//------------------------------------------------------------------
	public void removeAPController(String mac)
	{
		if(mac != null)
		{
			synchronized (acList)
			{
				for(int i=0;i<acList.size();i++)
				{
					// Matching ignores case and removes only the first entry; the break also stops
					// the loop right after the list shifts.
					if( acList.get(i).getMACAddress().equalsIgnoreCase(mac) )
					{
						acList.remove(i);
						break;
					}
				}
			}
		}
	}
	
	public void removeAPController(APController apController)
	{
		synchronized (acList)
		{
			// Removes the first element equal to the argument by equals; nothing happens if it is
			// absent.
			acList.remove(apController);
		}
	}
	
	
	//------------------------------------------------------------------
	public void remvoeAPController(int index)
	{
		synchronized (acList)
		{
			// An out-of-range index only prints a warning, so callers never get an exception here.
			if( (index >= 0) && (index < acList.size()) )
			{
				acList.remove(index);
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"ACManager.remvoeAPController() Warning: invalid index : "+index);
			}
		}
	}
	//------------------------------------------------------------------
	public ArrayList<APController> getCopyOfACList()
	{
		synchronized (acList)
		{
			// A new list holding the same controller objects, so callers can iterate without
			// holding the lock while the entries stay shared.
			return new ArrayList<APController>(acList);
		}
	}
	
	//------------------------------------------------------------------
	public ArrayList<SDE_System> getSDEList()
	{
		synchronized (acList)
		{
			// Builds a fresh list in acList order with only the SDE_System entries; it is empty,
			// not null, when there are none.
			ArrayList<SDE_System> output = new ArrayList<SDE_System>();
			for(int i=0;i<acList.size();i++)
			{
				if( acList.get(i) instanceof SDE_System )
				{
					output.add( (SDE_System)acList.get(i));
				}
			}
			return output;
		}
	}
	
	//------------------------------------------------------------------
	public String[] getSDEListStrings()
	{
		// getSDEList takes the acList lock only while it copies, so this method runs unlocked over
		// its own snapshot.
		ArrayList<SDE_System> list = getSDEList();
		if(list.size() == 0)
			return EMPTY_SDE_STRINGS;
		
		String[] output = new String[list.size()];
		for(int i=0;i<list.size();i++)
		{
			// Element i is the IP of the i-th SDE in getSDEList order, so an index chosen in this
			// array maps back to that list.
			output[i] = list.get(i).getIPAddress();
		}
		return output;
	}
	
	//------------------------------------------------------------------
	public void addToACManagerObserversList(ACManagerObserver observer)
	{
		synchronized (acManagerObservers)
		{
			// indexOf compares with equals, so a second registration of an equal observer is
			// rejected with a warning.
			if( acManagerObservers.indexOf(observer) == -1 )
			{
				acManagerObservers.add(observer);
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"ACManager.addToACManagerObserversList Warning: already in list!");
			}
		}
	}
	
	//------------------------------------------------------------------
	public void removeFromACManagerObserversList(ACManagerObserver observer)
	{
		synchronized (acManagerObservers)
		{
			acManagerObservers.remove(observer);
		}
	}
	
	//----------------------------------------------------------------------------------
	public void addToSDEObserversList(SDE_SystemObserver observer)
	{
		synchronized (sde_SystemObservers)
		{
			if( sde_SystemObservers.indexOf(observer) == -1 )
			{
				sde_SystemObservers.add(observer);
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"ACManager.addToSDEObserversList Warning: already in list!");
			}
		}
	}
	
	//----------------------------------------------------------------------------------
	public void removeFromSDEObserversList(SDE_SystemObserver observer)
	{
		synchronized (sde_SystemObservers)
		{
			sde_SystemObservers.remove(observer);
		}
	}
	
	//------------------------------------------------------------------
	public void infromAPControllerUpdated()
	{
		// Callbacks run on a copy, outside the list lock: a callback waits for the UI thread, which
		// may itself be waiting for the lock to remove an observer.
		ArrayList<ACManagerObserver> observers;
		synchronized (acManagerObservers)
		{
			observers = new ArrayList<ACManagerObserver>(acManagerObservers);
		}
		for(int i=0;i<observers.size();i++)
		{
			observers.get(i).infromAPControllerUpdated();
		}
	}
	
	//------------------------------------------------------------------
	public void informSTAGroupUpdated(SDE_System targetSDE)
	{
		ArrayList<SDE_SystemObserver> observers;
		// Same snapshot pattern as infromAPControllerUpdated: observers are copied under the lock
		// and called after it is released.
		synchronized (sde_SystemObservers)
		{
			observers = new ArrayList<SDE_SystemObserver>(sde_SystemObservers);
		}
		for(int i=0;i<observers.size();i++)
		{
			observers.get(i).informSTAGroupUpdated(targetSDE);
		}
	}

	//------------------------------------------------------------------
	public void informSTAAccountUpdated(SDE_System targetSDE)
	{
		ArrayList<SDE_SystemObserver> observers;
		synchronized (sde_SystemObservers)
		{
			observers = new ArrayList<SDE_SystemObserver>(sde_SystemObservers);
		}
		for(int i=0;i<observers.size();i++)
		{
			observers.get(i).informSTAAccountUpdated(targetSDE);
		}
	}
	
	//------------------------------------------------------------------
	public synchronized void sdeSyncData()
	{
		// Runs under the manager's own monitor, so two sdeSyncData calls cannot overlap; syncData
		// runs only for SDEs whose isFocus is true.
		ArrayList<SDE_System> sdeList = getSDEList();
		for(int i=0;i<sdeList.size();i++)
		{
			SDE_System sde = sdeList.get(i);
			if( sde.isFocus() == true )
				sde.syncData();
		}
	}
	
	//----------------------------------------------------------------------------------
	public static ACManager getDefault()
	{
		// The class lock makes sure only one instance is created even when several threads call
		// getDefault at once.
		synchronized (ACManager.class)
		{
			if(_acManager == null)
			{
				_acManager = new ACManager();
			}
			return _acManager;
		}
	}
	
	//----------------------------------------------------------------------------------
	public static void Close() 
	{
		// After this, getDefault creates a new, empty manager; while the reference is null,
		// calling Close again does nothing.
		if(_acManager != null)
		{
			_acManager.close();
			_acManager = null;
		}
	}
	
}
