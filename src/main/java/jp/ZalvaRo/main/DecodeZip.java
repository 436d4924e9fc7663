/*
 * Extracts a ZIP archive into the app's files directory on a background thread and picks out files
 * by extension, according to the target type. It then reports the outcome to the owner's UI
 * handler as a Bundle message. Callers set the filename and target type before run. Run clears and
 * refills the owner's targetFileList or, in archive mode, fills an ArchiveFile it registers with
 * ArchiveFileManager. Each file written is remembered so release can delete it, which run does
 * itself when no usable file was found.
 */
package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import jp.ZalvaRo.utility.ArchiveFile;
import jp.ZalvaRo.utility.ArchiveFileManager;
import jp.talrelor.log.Logger;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * DecodeZip
 */
class DecodeZip implements Runnable
{
	/** ZalvaRo */
	final ZalvaRo		owner;
	/**
	 * Path of the ZIP to extract; it must be set with setFilename before run.
	 */
	private String		decodeFilename		= "";
	/**
	 * Chooses the extraction rules: "motion" keeps .vmd, "pose" keeps .vpd, "archive" records
	 * models, motions, poses, .txt and directories into an ArchiveFile, and any other value keeps
	 * .mqo, .pmd and .pmx; it is also sent back in the selectable-file and failure messages.
	 */
	private String		decodeTargetType	= "";
	/** temporary files */
	private LinkedList	temporaryFiles		= new LinkedList();
	
	DecodeZip(ZalvaRo owner)
	{
		this.owner = owner;
	}
	/**
	 * 解放処理
	 */
	public void release()
	{
		// Deletes every path recorded by run; a false result from delete is ignored and the list
		// is not emptied, so a second call retries the same paths.
		Iterator ite = temporaryFiles.iterator();
		while(ite.hasNext()){
			String filename = (String)ite.next();
			new File(filename).delete();
		}
	}
	
	public void setDecodeTargetType(String decodeTargetType)
	{
		this.decodeTargetType = decodeTargetType;
	}
	
	public void setFilename(String filename)
	{
		decodeFilename = filename;
	}
	/*
	 * (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		ZipFile zipFile;
		ZipEntry zipEntry;
		Enumeration enm;
		InputStream inStream;
		FileOutputStream outStream;
		int readSize;
		// One 1 KB buffer is reused for every entry; each read writes only readSize bytes, so a
		// final chunk of 300 bytes writes exactly 300.
		byte buffer[] = new byte[1024];
		File outFile;
		File outDir;
		ArchiveFile archiveFile = null;
		String realFilename = "";
		File filesDir = owner.getFilesDir();
		// Parent directories already checked or created, keyed by absolute path, so mkdirs is
		// tried once per directory rather than once per file.
		HashMap outDirMap = new HashMap();
		
		File zipFilename = new File(decodeFilename);
		// Cleared first so matches from an earlier run never mix with this archive's matches.
		owner.targetFileList.clear();
		
		inStream = null;
		outStream = null;
		try{
			// Entry names are decoded with the MS932 charset (the Windows Japanese code page).
			zipFile = new ZipFile(zipFilename, "MS932");
			try{
				// In archive mode the ArchiveFile is registered with the manager before any entry
				// is read, so it stays registered even if extraction later throws.
				if(decodeTargetType.equals("archive")){
					archiveFile = new ArchiveFile(decodeFilename);
					ArchiveFileManager.getInstance().addArchive(archiveFile);
				}
				for(enm = zipFile.getEntries(); enm.hasMoreElements();){
					zipEntry = (ZipEntry)enm.nextElement();
					Logger.outputInfo("ZalvaRo", "decompress(" + zipEntry.getName() + ")");
					
					if(zipEntry.isDirectory()){
						// ディレクトリ
						outDir = new File(filesDir, "/" + zipEntry.getName());
						// A directory entry only creates the directory; with filesDir "/x/files"
						// and entry "models/" the result is "/x/files/models".
						if(!outDir.exists()){
							// 生成
							if(!outDir.mkdirs()){
								throw new Exception("ディレクトリの生成に失敗しました。dir=" + outDir);
							}
						}
						if(decodeTargetType.equals("archive")){
							// Archive mode also records directories, pairing the absolute path
							// with the entry's name inside the ZIP.
							realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
							archiveFile.addFile(realFilename, zipEntry.getName());
							Logger.outputInfo("ZalvaRo", "Directory found. real=" + realFilename + ", logical=" + zipEntry.getName());
						}
						continue;
					}
					
					// ファイル
					outFile = new File(filesDir + "/" + zipEntry.getName());
					// 展開先ディレクトリの外を指すエントリは展開しない
					if(!outFile.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)){
						// For example an entry "../x.pmd" resolves outside files and is skipped;
						// the appended separator also stops a sibling such as "files2/a.pmd" from
						// passing the prefix test.
						Logger.outputInfo("ZalvaRo", "skip(" + zipEntry.getName() + ")");
						continue;
					}
					// The output file is rebuilt as the parent's absolute path plus the bare file
					// name; outDir is also the key for the directory cache below.
					outDir = outFile.getParentFile();
					if(outDir != null){
						outFile = new File(outDir.getAbsolutePath() + "/", outFile.getName());
					}else{
						outFile = new File(filesDir.getAbsolutePath() + "/", outFile.getName());
					}
					Logger.outputInfo("ZalvaRo", "output(" + outFile.getAbsolutePath() + ")");
					if(!outDirMap.containsKey(outDir.getAbsolutePath())){
						outDirMap.put(outDir.getAbsolutePath(), outDir);
						if(!outDir.exists()){
							if(!outDir.mkdirs()){
								throw new Exception("親ディレクトリの生成に失敗しました。parent=" + outDir);
							}
						}
					}
					// Reset for each entry so the finally block closes only the streams opened for
					// this entry.
					inStream = null;
					outStream = null;
					try{
						// An existing file at the same path is overwritten, so a duplicate entry
						// name leaves the last entry's contents and is recorded again.
						outStream = new FileOutputStream(outFile);
						inStream = zipFile.getInputStream(zipEntry);
						while((readSize = inStream.read(buffer)) != -1){
							outStream.write(buffer, 0, readSize);
						}
						outStream.flush();
						
						// Matching uses the lower-cased name of the written file, so "A.VMD"
						// counts; realFilename then holds the last match, which the messages below
						// use when only one is found.
						if(decodeTargetType.equals("motion")){
							// VMD
							if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".vmd")){
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								owner.targetFileList.add(realFilename);
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}
						}else if(decodeTargetType.equals("pose")){
							// VPD
							if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".vpd")){
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								owner.targetFileList.add(realFilename);
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}
						}else if(decodeTargetType.equals("archive")){
							// Archive mode keeps six extensions, each stored with its absolute
							// path and its name inside the ZIP; other files are still extracted
							// but not recorded.
							if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".mqo")){
								// MQO
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								archiveFile.addFile(realFilename, zipEntry.getName());
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".pmd")){
								// PMD
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								archiveFile.addFile(realFilename, zipEntry.getName());
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".pmx")){
								// PMX
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								archiveFile.addFile(realFilename, zipEntry.getName());
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".vpd")){
								// VPD
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								archiveFile.addFile(realFilename, zipEntry.getName());
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".vmd")){
								// VMD
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								archiveFile.addFile(realFilename, zipEntry.getName());
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".txt")){
								// TXT
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								archiveFile.addFile(realFilename, zipEntry.getName());
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}
						}else{
							// Any other target type collects .mqo, .pmd and .pmx paths into the
							// owner's list.
							if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".mqo")){
								// MQO
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								owner.targetFileList.add(realFilename);
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".pmd")){
								// PMD
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								owner.targetFileList.add(realFilename);
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}else if(outFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".pmx")){
								// PMX
								realFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
								owner.targetFileList.add(realFilename);
								Logger.outputInfo("ZalvaRo", "filename=" + zipEntry.getName());
							}
						}
						
						// 後で消す
						String tempFilename = filesDir.getAbsolutePath() + File.separator + zipEntry.getName();
						// Every written file is queued for deletion whether or not it matched, so
						// release can remove all of them when nothing usable was found.
						temporaryFiles.add(tempFilename);
					}finally{
						if(outStream != null){
							outStream.close();
						}
						if(inStream != null){
							inStream.close();
						}
					}
				}
			}finally{
				// The ZipFile is closed in finally even when an entry throws, before the outer
				// catch resets the results.
				zipFile.close();
			}
		}catch(Exception e){
			Logger.outputInfo("ZalvaRo", "decompress error(" + e.getMessage() + ")");
			// A broken extraction ends as a failure below, not with the files written so far.
			archiveFile = null;
			realFilename = "";
			owner.targetFileList.clear();
		}
		
		// Message priority: archive mode, then several matches (user chooses), then a single match
		// by extension, otherwise failure.
		// An archive that could not be opened has no ArchiveFile and ends as a failure below.
		if(decodeTargetType.equals("archive") && archiveFile != null){
			// アーカイブ作成完了
			Message message;
			Bundle bundle;
			
			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			// The handler gets the archive's filename under "decoded_archive"; the extracted files
			// stay on disk.
			bundle.putString("decoded_archive", archiveFile.getFilename());
			message.setData(bundle);
			owner.uiHandler.sendMessage(message);
		}else if(owner.targetFileList.size() > 1){
			// 対象ファイルが複数見つかった
			Message message;
			Bundle bundle;

			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			// Several matches are left to the user: the handler gets the target type under
			// "set_selectable_file", and the paths remain in targetFileList.
			bundle.putString("set_selectable_file", decodeTargetType);
			message.setData(bundle);
			owner.uiHandler.sendMessage(message);
		}else if(realFilename != null && realFilename.length() > 0
				 && realFilename.toLowerCase(Locale.ENGLISH).endsWith(".mqo")){
			// MQO
			Message message;
			Bundle bundle;
			
			// With exactly one match realFilename is that match's path; an .mqo asks the handler
			// for "set_object_scale" rather than "start".
			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			bundle.putString("set_object_scale", "");
			message.setData(bundle);
			
			// pocketFinderResult is assigned before sendMessage, so the chosen file is already in
			// place whenever the handler runs.
			owner.pocketFinderResult = new File(realFilename);
			owner.uiHandler.sendMessage(message);
		}else if(realFilename != null && realFilename.length() > 0
				 && (realFilename.toLowerCase(Locale.ENGLISH).endsWith(".pmd")
					 || realFilename.toLowerCase(Locale.ENGLISH).endsWith(".pmx")) ){
			// PMD, PMX
			Message message;
			Bundle bundle;
			
			// The PMD/PMX, VMD and VPD branches send the same "start" key and differ only in the
			// extension they test.
			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			bundle.putString("start", "");
			message.setData(bundle);
			
			owner.pocketFinderResult = new File(realFilename);
			owner.uiHandler.sendMessage(message);
		}else if(realFilename != null && realFilename.length() > 0
				 && realFilename.toLowerCase(Locale.ENGLISH).endsWith(".vmd")){
			// VMD
			Message message;
			Bundle bundle;
			
			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			bundle.putString("start", "");
			message.setData(bundle);
			
			owner.pocketFinderResult = new File(realFilename);
			owner.uiHandler.sendMessage(message);
		}else if(realFilename != null && realFilename.length() > 0
				 && realFilename.toLowerCase(Locale.ENGLISH).endsWith(".vpd")){
			// VPD
			Message message;
			Bundle bundle;
			
			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			bundle.putString("start", "");
			message.setData(bundle);
			
			owner.pocketFinderResult = new File(realFilename);
			owner.uiHandler.sendMessage(message);
		}else{
			// 対象ファイルが見つからない
			try{
				// With no usable file the extracted files are deleted before the failure message,
				// which carries the target type under "decode_zip_failed"; an exception from
				// release is only logged.
				release();
			}catch(Exception e){
				Logger.outputDebug("ZalvaRo", "model(mqo,pmd) file not found(" + e.getMessage() + ")");
			}
			Message message;
			Bundle bundle;
			
			message = owner.uiHandler.obtainMessage();
			bundle = new Bundle();
			bundle.clear();
			bundle.putString("decode_zip_failed", decodeTargetType);
			message.setData(bundle);
			
			owner.uiHandler.sendMessage(message);
		}
	}
}
