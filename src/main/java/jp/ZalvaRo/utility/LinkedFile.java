/*
 * A File for the real path that also keeps its owning ArchiveFile and a logical name;
 * getLinkedPath joins the archive's absolute path and that name with "/".
 */
package jp.ZalvaRo.utility;

import java.io.File;

public class LinkedFile extends File {
	
	public LinkedFile(String filename, String urlFilename, ArchiveFile parentFile) {
		super(filename);
		this.parent = parentFile;
		this.logicalFilename = urlFilename;
	}
	
	private ArchiveFile parent = null;
	private String logicalFilename = null;

	public String getLinkedPath() {
		return parent.getAbsolutePath() + "/" + logicalFilename;
	}

}
