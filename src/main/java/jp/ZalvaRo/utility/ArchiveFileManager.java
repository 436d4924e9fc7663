/*
 * Keeps ArchiveFile objects keyed by file name without directory, in one shared instance.
 * getArchive returns null for names never added.
 */
package jp.ZalvaRo.utility;

import java.util.HashMap;

public class ArchiveFileManager {

	public static ArchiveFileManager archiveManager = new ArchiveFileManager(); 

	/**
	 * インスタンスの取得
	 */
	public static ArchiveFileManager getInstance() {
		return archiveManager;
	}
	
	// --------------------------------------------------------------------
	// instance member variables
	
	private HashMap archiveFileMap;
	
	// --------------------------------------------------------------------
	// constructor
	
	public ArchiveFileManager() {
		archiveFileMap = new HashMap();
	}
	
	// --------------------------------------------------------------------
	// instance method
	
	public void addArchive(ArchiveFile archiveFile) {
		// The first archive registered under a name is kept, and later ones with the same name are
		// ignored, even when they come from different directories.
		if (!archiveFileMap.containsKey(archiveFile.getFilename())) {
			archiveFileMap.put(archiveFile.getFilename(), archiveFile);
		}
	}
	
	public ArchiveFile getArchive(String filename) {
		return (ArchiveFile) archiveFileMap.get(filename);
	}
		
}
