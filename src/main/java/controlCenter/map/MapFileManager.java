/*
 * Lists map files kept in config/MapFile and relays map-file events to observers through a lazily
 * created shared instance. The static add, remove and inform methods act only after getDefault has
 * created that instance; before that, or after close, they do nothing, so observers added early
 * are not kept.
 */
package controlCenter.map;

import java.io.File;
import java.util.ArrayList;

public class MapFileManager {		
	private static MapFileManager _mapFileManager = null;
	
	private ArrayList<MapFileObserver> mapFileObservers = new ArrayList<MapFileObserver>();
	
	private File folder = null;
	
	public MapFileManager()
	{
		// The path is relative to the working directory; mkdir makes only the last level, so it
		// fails if config is missing.
		folder = new File("config/MapFile");
		
		if(folder.exists() == false)
			folder.mkdir();
	}
	
	/**
	 * Returns names ending in ".map" without that suffix, keeping inner dots: "floor.2.map" gives
	 * "floor.2", while "map" and "a.txt" are skipped.
	 */
	public String[] getMapList()
	{
		String[] totalFileList = folder.list();
		ArrayList<String> outputList = new ArrayList<String>();
		
		// the folder may be missing if it could not be created
		if(totalFileList == null)
			return new String[0];
		
		for(int i = 0 ; i < totalFileList.length ; i ++)
		{
			String[] spiltStrings = totalFileList[i].split("\\.");
			
			if(spiltStrings.length >= 2 && 
					spiltStrings[spiltStrings.length-1].equals("map") == true)
			{
				String fileName = "";
				for(int j = 0 ; j < spiltStrings.length - 1 ; j ++)
				{
					if(j != 0)
						fileName = fileName + '.';
					fileName = fileName + spiltStrings[j];
				}
				outputList.add(fileName);
			}
		}
		
		String[] output = new String[outputList.size()];
		
		for(int i = 0 ; i < outputList.size() ; i ++)
			output[i] = outputList.get(i);
		
		return output;
	}
	
	private void addObserver(MapFileObserver observer)
	{
		// A duplicate observer is ignored.
		if(mapFileObservers.indexOf(observer) == -1)
			mapFileObservers.add(observer);
	}
	
	private void removeObserver(MapFileObserver observer)
	{
		mapFileObservers.remove(observer);
	}
	
	private void informUpdated()
	{
		for(int i = 0 ; i < mapFileObservers.size() ; i ++)
			mapFileObservers.get(i).mapFileListUpdated();
	}
	
	private void informImport(String fileName)
	{
		for(int i = 0 ; i < mapFileObservers.size() ; i ++)
			mapFileObservers.get(i).mapFileImport(fileName);
	}
	
	public static MapFileManager getDefault()
	{
		if(_mapFileManager == null)
			_mapFileManager = new MapFileManager();
		
		return _mapFileManager;
	}
	
	public static void addToMapFileObservers(MapFileObserver observer)
	{
		if(_mapFileManager != null)
			_mapFileManager.addObserver(observer);
	}
	
	public static void removeFromMapFileObservers(MapFileObserver observer)
	{
		if(_mapFileManager != null)
			_mapFileManager.removeObserver(observer);
	}
	
	public static void informMapFileListUpdated()
	{
		if(_mapFileManager != null)
			_mapFileManager.informUpdated();
	}
	
	public static void informImportMapFile(String fileName)
	{
		if(_mapFileManager != null)
			_mapFileManager.informImport(fileName);
	}
	
	/**
	 * Drops the instance along with every observer registered on it.
	 */
	public static void close(){
		_mapFileManager = null;
	}
}
