/*
 * Lists a directory's readable entries in a file picker ListView, folders first and then files,
 * each group sorted by name ignoring case. createView and createArchiveView fill the adapter from
 * a directory. They cache each directory's filtered listing in cashedFileList by absolute path, so
 * later visits skip listFiles and the regex tests, and they record the list's scroll position
 * before each switch. backPress climbs from currentPath to its parent and reselects the folder
 * just left. search replaces the rows and starts a background Searcher that reports each visited
 * path, and each match, to a Handler. getView picks each row's icon from a fixed drawable, a
 * MediaStore thumbnail or the icon of an app that resolves the file.
 */
package jp.ZalvaRo.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ArchiveFile;
import jp.ZalvaRo.utility.ContentTypeHelper;
import jp.ZalvaRo.utility.IntentHelper;
import jp.ZalvaRo.utility.LinkedFile;
import jp.talrelor.log.Logger;

public class FileSelectAdapter extends ArrayAdapter
{
	/**
	 * Host activity, used to find the path label, the package manager and the content resolver.
	 */
	private Activity act;
	private List 	items;
	private LayoutInflater inflater;
	/**
	 * Drawable resource ids that getView falls back to; fileImageArchive is also the icon for
	 * every directory row.
	 */
	private int		fileImageArchive;
	private int		fileImageCompose;
	/**
	 * currentTop* hold the first visible row and its pixel offset, as captured by the latest
	 * createView; previewTop* hold the values captured by the createView before that, so a return
	 * to a folder can restore its scroll.
	 */
	private int		currentTopPosition;
	private int		currentTopYPosition;
	private int		previewTopPosition;
	private int		previewTopYPosition;
	/**
	 * Last search started, kept so cancel can reach it; null until search runs.
	 */
	private Searcher	searcher = null;
	/**
	 * Regex that a plain file's whole name must match (String.matches) to be listed by createView
	 * and to count as a search hit.
	 */
	String filter = "*";
	/**
	 * Absolute path of the directory shown, or the folder searched while a search is shown.
	 */
	private String currentPath = "/";
	ListView fileListView;
	ActionBar actionBar = null;
	/**
	 * Path at which backPress stops and returns false.
	 */
	private String root;
	/**
	 * Whole-name regexes, case-insensitive letter by letter, so "Photos.ZiP" matches but "zip"
	 * alone does not, since ".+" needs at least one character before the dot.
	 */
	private String archiveFileExtensions = ".+\\.[zZ][iI][pP]$";
	private String readmeFileExtensions  = ".+\\.[tT][xX][tT]$";
	/**
	 * Maps a directory's absolute path to its FileListHolder; this class adds entries and never
	 * removes them, so a revisit reuses the first listing.
	 */
	public HashMap cashedFileList = new HashMap();
	
	/**
	 * items is also handed to ArrayAdapter as its backing list, so clear and add here change the
	 * same list that getView reads by index.
	 */
	public FileSelectAdapter(
			ActionBar actionBar,
			android.app.Activity act, 
			int resoruceId,
			List items,
			ListView fileListView,
			String filter){
		super(
				act,
				resoruceId,
				items);
		this.actionBar = actionBar;
		this.act = act;
		this.items = items;
		this.inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fileListView = fileListView;
		this.filter = filter;
		
		// From Android 7.0 the browsable root is the external storage directory.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			root = Environment.getExternalStorageDirectory().getAbsolutePath();
		else
			root = "/";
		
		this.fileImageArchive	= R.drawable.icon_archive_medium;
		this.fileImageCompose	= R.drawable.icon_compose_medium;

	}
	/**
	 * Returns false and changes nothing when already at root; otherwise shows the parent and
	 * scrolls to the folder just left. Example: "/a/b/c" gives startIndex 4, prevPath "c" and
	 * parent "/a/b/", which File normalizes to "/a/b".
	 */
	public boolean backPress(){
		
		int 	 startIndex;
		String   prevPath;
		
		boolean  isBackPress = false;
		
		if(currentPath.equals(root)){
			return isBackPress;
		}
		
		startIndex = currentPath.lastIndexOf("/");
		Logger.outputInfo("PocketFinder", "startIndex=" + startIndex + ", currentPath=" + currentPath);
		// For a top-level path such as "/a", startIndex is 0, so prevPath stays empty, no row
		// matches and the parent is "/".
		if(startIndex > 0){
			prevPath = currentPath.substring(startIndex + 1);
		}
		else{
			prevPath = "";
		}
		Logger.outputInfo("PocketFinder", "prevPath=" + prevPath);
		File file = new File(currentPath.substring(0,startIndex + 1));
		createView(file);
		for(int index=0;index<getCount();index++){
			File item = null;
			item = (File) getItem(index);
			if(item != null){
				Logger.outputInfo("PocketFinder", "prevPath=" + prevPath + ", name=" + item.getName());
				if(item.getName().equals(prevPath)){
					final int position = index;
					// Selection is applied now and again after the current message, when the list
					// has handled the new rows.
					fileListView.post(new Runnable() {
						@Override
						public void run() {
							fileListView.setSelectionFromTop(position, 0);
						}
					});
					
					fileListView.setSelectionFromTop(index, 0);
					Logger.outputInfo("PocketFinder", "prevPath=" + prevPath + ", name=" + item.getName() + " mathced!!");
					break;
				}
			}
		}
		isBackPress = true;
		
		return isBackPress;
	}
	/**
	 * Only sets the searcher's flag; its loops check it before each entry, so the search ends
	 * after the entry in progress and the "exit" message is still sent.
	 */
	public void cancel(){
		if(searcher != null){
			searcher.cancel();
		}
	}
	/**
	 * Like createView, but also keeps .zip and .txt names that fail the filter, and it lists the
	 * argument without checking that it is a directory. The cache is shared with createView, so
	 * whichever method lists a path first decides what later visits to that path show.
	 */
	public String createArchiveView(ArchiveFile file){
		
		TextView textView = null;
		textView = (TextView)act.findViewById(R.id.use_select_label);
		
		currentPath = file.getAbsolutePath();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Shift the last capture into previewTop* before taking a new one from the list being
		// left.
		previewTopPosition  = currentTopPosition;
		previewTopYPosition = currentTopYPosition;
		
		if (this.fileListView != null) {
			currentTopPosition = this.fileListView.getFirstVisiblePosition();
			ViewGroup firstChild = (ViewGroup) this.fileListView.getChildAt(0);
			if (firstChild == null){
				currentTopYPosition = 0;
			}
			else{
				currentTopYPosition = firstChild.getTop();
			}
		} else {
			currentTopPosition = 0;
			currentTopYPosition = 0;
		}
		
		textView.setText(file.getAbsolutePath());
		
		if(file != null){
			LinkedList 	listFiles = null;
			File		files[] =  null;

			clear();
			FileListHolder holder = (FileListHolder)cashedFileList.get(file.getAbsolutePath());

			if(holder == null){
				files = file.listFiles();
				if(files != null){
					listFiles = new LinkedList();
					for(int index=0;index<files.length;index++){
						// Directories short-circuit the test, so an invalid filter throws only for
						// files; such a file is skipped and logged.
						try{
							if(
								(files[index].isDirectory())
							    ||(
							    	(files[index].isFile())
							      &&(files[index].getName().matches(filter))
							      )
							  ){
								listFiles.add(files[index]);
							}
							else if(
									(files[index].isFile())
								  &&(files[index].getName().matches(archiveFileExtensions))
								  ){
								listFiles.add(files[index]);
								Logger.outputDebug("ZalvaRo", files[index].getName() + " added.");
							}
							else if(
									(files[index].isFile())
								  &&(files[index].getName().matches(readmeFileExtensions))
								  ){
								listFiles.add(files[index]);
								Logger.outputDebug("ZalvaRo", files[index].getName() + " added.");
							}
						}
						catch(Exception e){
							Logger.outputError("ZalvaRo", files[index].getName() + " matches syntax error.");
						}
					}
					// Sorted once here; the two passes below keep this order inside the directory
					// group and the file group.
					Collections.sort(listFiles, new Comparator<File>() {
		                @Override
		                public int compare(File  lhs, File  rhs) {
								return lhs.getName().compareToIgnoreCase(rhs.getName());
		                }
		            });

					// The raw listFiles array is cached alongside the filtered list.
					cashedFileList.put(file.getAbsolutePath(), new FileListHolder(listFiles, files));
				}
			}
			else{
				listFiles = holder.getFilesList();
			}
			// canRead is tested at display time, not in the cache, so an entry whose permission
			// changes appears or vanishes on the next visit.
			if(listFiles != null){
				for(int index=0;index<listFiles.size();index++){
					if(
					   ((File)listFiles.get(index)).isDirectory()
					 &&((File)listFiles.get(index)).canRead()
					  ){
						this.add(listFiles.get(index));
					}
				}
				for(int index=0;index<listFiles.size();index++){
					if(
					   ((File)listFiles.get(index)).isFile()
					 &&((File)listFiles.get(index)).canRead()
					  ){
						this.add(listFiles.get(index));
					}
				}
			}
		}
		return currentPath;
	}
	/*
	 * 指定パス配下を表示する.
	 */
	public String createView(File file){
		
		TextView textView = null;
		textView = (TextView)act.findViewById(R.id.use_select_label);
		
		currentPath = file.getAbsolutePath();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		previewTopPosition  = currentTopPosition;
		previewTopYPosition = currentTopYPosition;
		
		if (this.fileListView != null) {
			currentTopPosition = this.fileListView.getFirstVisiblePosition();
			ViewGroup firstChild = (ViewGroup) this.fileListView.getChildAt(0);
			if (firstChild == null){
				currentTopYPosition = 0;
			}
			else{
				currentTopYPosition = firstChild.getTop();
			}
		} else {
			currentTopPosition = 0;
			currentTopYPosition = 0;
		}
		
		// A LinkedFile shows its linked path in the label instead of its own absolute path.
		if(file instanceof LinkedFile){
			textView.setText(((LinkedFile)file).getLinkedPath());
		}
		else{
			textView.setText(file.getAbsolutePath());
		}
		
		if(file != null){
			LinkedList 	listFiles = null;
			File		files[] =  null;
			
			clear();
			if(file.isDirectory()){
				FileListHolder holder = (FileListHolder)cashedFileList.get(file.getAbsolutePath());

				if(holder == null){
					files = file.listFiles();
					if(files != null){
						listFiles = new LinkedList();
						for(int index=0;index<files.length;index++){
							try{
								if( files[index].isDirectory()
								  ||(
								        files[index].isFile()
								     &&(files[index].getName().matches(filter))
								     )
								  ){
									listFiles.add(files[index]);
								}
							}
							catch(Exception e){
								Logger.outputError("ZalvaRo", files[index].getName() + " matches syntax error.");
							}
						}
						Collections.sort(listFiles, new Comparator<File>() {
			                @Override
			                public int compare(File  lhs, File  rhs) {
									return lhs.getName().compareToIgnoreCase(rhs.getName());
			                }
			            });

						cashedFileList.put(file.getAbsolutePath(), new FileListHolder(listFiles, files));
					}
				}
				else{
					listFiles = holder.getFilesList();
					files = holder.getFiles();
				}
				if(listFiles != null){
					for(int index=0;index<listFiles.size();index++){
						if(
						   ((File)listFiles.get(index)).isDirectory()
						 &&((File)listFiles.get(index)).canRead()
						  ){
							this.add(listFiles.get(index));
						}
					}
					for(int index=0;index<listFiles.size();index++){
						if(
						   ((File)listFiles.get(index)).isFile()
						 &&((File)listFiles.get(index)).canRead()
						  ){
							this.add(listFiles.get(index));
						}
					}
				}
			}
		}
		return currentPath;
	}
	/**
	 * Restores the saved scroll when isBackPath is set. Trace: X shown at scroll s, then
	 * createView(Y) stores s in currentTop*; going back to X moves s into previewTop*, which is
	 * then applied. getView resets isBackPath to false, so the caller must set it.
	 */
	public String createView(FileSelectorViewHolder v){
		boolean isBackPath = v.isBackPath;
		String  returnValue;
		
		returnValue = createView(v.file);
		if(isBackPath){
			fileListView.setSelectionFromTop(previewTopPosition, previewTopYPosition);
		}
		return returnValue;
	}
	public String getCurrentPath(){
		return currentPath;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		FileSelectorViewHolder v = null;
		Drawable drawable = null;
		
		if(convertView == null){
			// Rows are inflated without a parent; an existing convertView and its tagged holder
			// are reused.
			convertView = inflater.inflate(R.layout.item_file, null);
		}
		
		v = (FileSelectorViewHolder)convertView.getTag();
		if (v == null) {
			v = new FileSelectorViewHolder();
			v.fileImage = (ImageView)convertView.findViewById(R.id.file_image);
			v.fileText  = (TextView)convertView.findViewById(R.id.file_text);
		}

		// Reads the backing list directly; it is the same list the adapter holds.
		File file = (File)items.get(position);
		if(file.isDirectory()){
			v.fileImage.setImageResource(fileImageArchive);
		}
		else if(file.getName().matches(filter)){
			
			PackageManager pm = act.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(act.getIntent(), 0);
            if(0 < list.size()){
            	drawable = pm.getApplicationIcon(list.get(0).activityInfo.applicationInfo);
            }
            if(drawable != null){
				v.fileImage.setImageDrawable(drawable);
            }
			else{
				v.fileImage.setImageResource(fileImageCompose);
			}
		}
		else{
			ContentResolver contentResolver = null;
			Bitmap thumbnail = null;
			
			contentResolver = act.getContentResolver();
			try{
				String srcPath = file.getAbsolutePath();
				String dstPath; 
				
				// Paths under "/sdcard/" gain a "/mnt" prefix before the MediaStore DATA lookup. A
				// path shorter than eight characters makes substring throw, and the catch below
				// treats that as no thumbnail.
				if((srcPath.substring(0, "/sdcard/".length())).equals("/sdcard/")){
					dstPath = "/mnt" + srcPath;
				}
				else{
					dstPath = srcPath;
				}
				Cursor cursor = act.getContentResolver().query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
									null, 
									MediaStore.Images.Media.DATA + "=?", 
									new String[]{ dstPath }, null);
				if(cursor.moveToFirst()){
					long org_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
					cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					// Uses the image's row id to fetch a micro-size thumbnail; any failure in this
					// block leaves thumbnail null.
					thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, org_id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
				}
			}
			catch(Exception e){
				thumbnail = null;
				Logger.outputError("ZalvaRo", file.getName() + " toURL error" + "(" + e.toString() + ")");
			}
			if(thumbnail != null){
				v.fileImage.setImageBitmap(thumbnail);
			}
			else{
				try{
					PackageManager pm = act.getPackageManager();
				    // Extension is taken after the last dot, so "a.tar.gz" gives "gz"; a name with
				    // no dot gets the compose icon.
				    int extentionsPosition = file.getName().lastIndexOf(".");
				    if(0 <= extentionsPosition){
						String contentType = 
								ContentTypeHelper.getContentTypeByExtention(file.getName().substring(extentionsPosition + 1));
			            List<ResolveInfo> list = 
			            		pm.queryIntentActivities(
			            				IntentHelper.get(act, file, Intent.ACTION_VIEW, contentType), 
			            				0);
			            if(0 < list.size()){
			            	drawable = pm.getApplicationIcon(list.get(0).activityInfo.applicationInfo);
			            }
			            if(drawable != null){
							v.fileImage.setImageDrawable(drawable);
			            }
						else{
							v.fileImage.setImageResource(fileImageCompose);
						}
				    }
					else{
						v.fileImage.setImageResource(fileImageCompose);
					}
				}
				catch(Exception e){
					v.fileImage.setImageResource(fileImageCompose);
				}
			}
		}
		v.fileText.setText(file.getName());
		// The holder carries the row's File, and isBackPath is cleared, for whoever reads the tag
		// later.
		v.isBackPath = false;
		v.file = file;
		convertView.setTag(v);
		
		return convertView;
	}
	public boolean isArchiveFile(File file){
		
		return file.getName().matches(archiveFileExtensions);
	}
	public boolean isReadmeFile(File file){
		
		return file.getName().matches(readmeFileExtensions);
	}
	/**
	 * Always returns true. Results reach the UI only through handler messages; this method does
	 * not add them to the adapter.
	 */
	public boolean search(
			Handler handler,
			String searchFileName,
			String searchFolderName,
			boolean isSubDirectory){
		Thread thread = null;
		searcher = new Searcher(
				handler,
				searchFolderName,
				searchFileName,
				isSubDirectory
				);
		thread	 = new Thread(searcher);
		currentPath = searchFolderName;
		
		TextView textView = (TextView)act.findViewById(R.id.use_select_label);
		textView.setText(currentPath);
		
		this.clear();
		// Adapter is reduced to one row for the search folder's parent, e.g. "/x/Music" gives
		// "/x".
		int startIndex = currentPath.lastIndexOf("/");
		this.add(new File(currentPath.substring(0,startIndex)));
		thread.start();
		
		return true;
	}
	/**
	 * Tag object stored on each row view by getView.
	 */
	public class FileSelectorViewHolder{
		public ImageView fileImage;
		public TextView	 fileText;
		public boolean   isBackPath;
		public File      file;
	}
	
	/**
	 * Cached listing for one directory: the filtered, sorted list and the raw listFiles array.
	 */
	class FileListHolder{
		LinkedList filesList;
		File[]     files;
		
		public FileListHolder(LinkedList filesList, File[] files){
			this.filesList = filesList;
			this.files     = files;
		}
		public File[] getFiles(){
			return files;
		}
		public LinkedList getFilesList(){
			return filesList;
		}
		
	}
	
	/**
	 * Runs on the thread started by search and talks to the UI only through handler messages.
	 */
	class Searcher implements Runnable{
		
		private Handler handler = null;
		private	String searchPath = "";
		private String searchText = "";
		private boolean isSearchSubDirectory = false;
		/**
		 * Set by cancel and read by the loops before each entry.
		 */
		private boolean isExit = false;
		
		public Searcher(
				Handler handler, 
				String searchPath, 
				String searchText, 
				boolean isSearchSubDirectory){
			
			this.handler         	  = handler;
			this.searchPath      	  = searchPath;
			this.searchText    		  = searchText;
			this.isSearchSubDirectory = isSearchSubDirectory;
		}
		public void cancel(){
			isExit = true;
		}
		@Override
		public void run(){
			// Without subdirectories, every entry of the folder sends one message with
			// "set_message", and a match also carries "found_file". A match must be a file whose
			// name contains searchText and matches filter.
			if(isSearchSubDirectory){
				searchDirectory(new File(searchPath));
			}
			else{
				File file[] = new File(searchPath).listFiles();
				for(int index=0;((index<file.length) && (!isExit));index++){
					
					Bundle bundle = new Bundle();
					bundle.putString("set_message",file[index].getAbsolutePath());
					// A lone "*" is not a usable regex, so it becomes ".*", which matches every
					// name.
					if(searchText.equals("*")){
						searchText = ".*";
					}
					try{
						// Three tiers: searchText as a contained regex, then as a whole-name
						// regex, then as an exact name. Example: "[" is invalid in both regex
						// forms, so only a file named "[" matches.
						if(
							(file[index].isFile())
						  &&(file[index].getName().matches(".*" + searchText + ".*"))
						  &&(file[index].getName().matches(filter))
						  ){
							bundle.putString("found_file",file[index].getAbsolutePath());
						}
					}
					catch(PatternSyntaxException e){
						try{
							if(
								(file[index].isFile())
							  &&(file[index].getName().matches(searchText))
							  &&(file[index].getName().matches(filter))
							  ){
								bundle.putString("found_file",file[index].getAbsolutePath());
							}
						}
						catch(PatternSyntaxException f){
							if(
								(file[index].isFile())
							  &&(file[index].getName().equals(searchText))
							  &&(file[index].getName().matches(filter))
							  ){
								bundle.putString("found_file",file[index].getAbsolutePath());
							}
						}
					}
					
					Message msg = new Message();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
			

			// The final message has key "exit" mapped to null and is sent even after cancel, so
			// the handler can tell that the search has ended.
			Bundle bundle = new Bundle();
			bundle.putString("exit",null);
			Message msg = new Message();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		/**
		 * Depth-first recursion into readable subdirectories. Only readable files send messages,
		 * and directories are never reported; isExit is checked before each entry at every level.
		 */
		public void searchDirectory(File file){

			if(file.isDirectory()){
				File  		child[] = file.listFiles();
				
				for(int index=0;((index<child.length) && (!isExit));index++){
					if(
						(child[index].isDirectory())	
						  &&(child[index].canRead())
					  ){
						searchDirectory(child[index]);
					}
					else if(
						(child[index].isFile())	
						  &&(child[index].canRead())
					  ){
						Bundle bundle = new Bundle();
						bundle.putString("set_message",child[index].getAbsolutePath());
						if(searchText.equals("*")){
							searchText = ".*";
						}

						try{
							if(
								(child[index].getName().matches(".*" + searchText + ".*"))
							  &&(child[index].isFile())
							  &&(child[index].getName().matches(filter))
							  ){
								bundle.putString("found_file",child[index].getAbsolutePath());
							}
						}
						catch(PatternSyntaxException e){
							try{
								if(
									(child[index].getName().matches(searchText))
								  &&(child[index].isFile())
								  &&(child[index].getName().matches(filter))
								  ){
									bundle.putString("found_file",child[index].getAbsolutePath());
								}
							}
							catch(PatternSyntaxException f){
								if(
									(child[index].getName().equals(searchText))
								  &&(child[index].isFile())
								  &&(child[index].getName().matches(filter))
								  ){
									bundle.putString("found_file",child[index].getAbsolutePath());
								}
							}
						}
								
						Message msg = new Message();
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}
		}
	}
}
