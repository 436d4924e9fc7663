/*
 * Collects LinkedFile entries for an archive, grouping them by parent directory in fileOfPathMap
 * and keeping the insertion order of names in fileList. The shortest parent directory seen becomes
 * rootPath, and listFiles returns only the entries stored directly under it.
 */
package jp.ZalvaRo.utility;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import jp.talrelor.log.Logger;

public class ArchiveFile {
	// --------------------------------------------------------------------
	// instance member variables

	private File archiveFile;

	LinkedList fileList;
	HashMap fileOfPathMap;
	private String rootPath = "";

	// --------------------------------------------------------------------
	// constructor
	
	public ArchiveFile(String filename) {
		// インスタンスの生成
		fileList = new LinkedList();
		fileOfPathMap = new HashMap();

		// ファイルの作成
		archiveFile = new File(filename);
	}

	// --------------------------------------------------------------------
	// instance method

	public void addFile(String filename, String urlFilename) {
		// ファイルリストに追加
		fileList.addLast(filename);

		// 保存ファイルリストの作成
		LinkedFile targetFile = new LinkedFile(filename, urlFilename, this);
		String parentPathName = targetFile.getParent();
		LinkedList pathList;
		// Entries sharing a parent go into the same list, in the order they were added.
		if (fileOfPathMap.containsKey(parentPathName)) {
			pathList = (LinkedList) fileOfPathMap.get(parentPathName);
		} else {
			// リストの作成
			pathList = new LinkedList();

			// ルートパスの設定
			if (rootPath.length() <= 0) {
				rootPath = parentPathName;
			} else if (rootPath.length() > parentPathName.length()) {
				rootPath = parentPathName;
			}

			fileOfPathMap.put(parentPathName, pathList);
		}
		Logger.outputDebug("ZalvaRo", "path=" + parentPathName
				+ ", filename=" + targetFile.getAbsolutePath());
		pathList.addLast(targetFile);
	}

	public String getAbsolutePath() {
		return archiveFile.getAbsolutePath();
	}

	public String getFilename() {
		return archiveFile.getName();
	}
 
	public File[] listFiles() {
		Logger.outputDebug("ZalvaRo", "rootPath=" + rootPath);
		// With no files added, rootPath is still empty and the map has no entry for it, so the
		// list is empty.
		LinkedList rootPathList = (LinkedList) fileOfPathMap.get(rootPath);
		if (rootPathList == null) {
			return new File[0];
		}
		// Passing an empty File array makes toArray allocate a result sized to the list.
		return (File[]) rootPathList.toArray(new File[0]);
	}
}
