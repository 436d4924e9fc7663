package jp.talrelor.view;

import android.content.Context;
import android.os.Environment;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import jp.ZalvaRo.R;
import jp.ZalvaRo.adapter.FileSelectAdapter;
import jp.ZalvaRo.main.ZalvaRo;
import jp.ZalvaRo.utility.ArchiveFileManager;

/**
 * The in-app file finder. It lists folders, the files of the kind being loaded and archives;
 * an archive is unpacked and its entries listed, and a picked file is handed to ZalvaRo.
 */
public class PocketFinderView extends OverlayLayout {
	/**
	 * Archives that ZalvaRo unpacks; they are listed with every kind but sound.
	 */
	private static final String ARCHIVE_FILTER = ".*\\.zip$|.*\\.mmz$";

	/**
	 * "model", "motion", "pose", or "" for sound.
	 */
	private String kind = "";
	private String filter = "";
	private final ListView listView;
	private FileSelectAdapter adapter = null;

	public PocketFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick((File) adapter.getItem(position));
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Opens the finder on the external storage for one kind of file.
	 */
	public void start(ZalvaRo zalvaRo, String kind, String regex, ActionBarDrawerToggle drawerToggle) {
		this.kind = kind;
		filter = kind.length() > 0 ? regex + "|" + ARCHIVE_FILTER : regex;
		adapter = new FileSelectAdapter(zalvaRo.getSupportActionBar(), zalvaRo, R.layout.item_file, new ArrayList(), listView, filter);
		listView.setAdapter(adapter);
		adapter.createView(Environment.getExternalStorageDirectory());
		show(zalvaRo, drawerToggle, R.menu.pocketfinder);
	}

	/**
	 * Lists the entries of an archive that DecodeZip has unpacked.
	 */
	public void updateArchiveView(String archiveName) {
		adapter.createArchiveView(ArchiveFileManager.getInstance().getArchive(archiveName));
	}

	void pick(File file) {
		if (file.isDirectory()) {
			adapter.createView(file);
		} else if (kind.length() > 0 && file.getName().toLowerCase().matches(ARCHIVE_FILTER)) {
			zalvaRo.startDecode(file);
		} else if (file.getName().matches(filter)) {
			close();
			if (kind.equals("motion")) {
				zalvaRo.loadMotionFromFile(file);
			} else if (kind.equals("pose")) {
				zalvaRo.loadPoseFromFile(file);
			} else {
				zalvaRo.loadModelFromFile(file);
			}
		}
	}

	/**
	 * Back goes up one folder, and closes the finder at the top.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !adapter.backPress()) {
			close();
		}
		return true;
	}

	@Override
	void close() {
		adapter.cancel();
		super.close();
	}
}
