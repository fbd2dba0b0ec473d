/*
 * Callbacks MapFileManager sends when the map list changes or a file is imported.
 */
package controlCenter.map;

public interface MapFileObserver {
	void mapFileListUpdated();
	
	void mapFileImport( String fileName );
}
