package jp.talrelor.view;

import android.content.Context;
import android.os.Environment;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
public class PocketFinderView extends LinearLayout {
	/**
	 * Archives that ZalvaRo unpacks; they are listed with every kind but sound.
	 */
	private static final String ARCHIVE_FILTER = ".*\\.zip$|.*\\.mmz$";

	private ZalvaRo zalvaRo = null;
	private ActionBarDrawerToggle drawerToggle = null;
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
		this.zalvaRo = zalvaRo;
		this.kind = kind;
		this.drawerToggle = drawerToggle;
		filter = kind.length() > 0 ? regex + "|" + ARCHIVE_FILTER : regex;
		adapter = new FileSelectAdapter(zalvaRo.getSupportActionBar(), zalvaRo, R.layout.item_file, new ArrayList(), listView, filter);
		listView.setAdapter(adapter);
		adapter.createView(Environment.getExternalStorageDirectory());
		setVisibility(View.VISIBLE);
		bringToFront();
		drawerToggle.setDrawerIndicatorEnabled(false);
		zalvaRo.setMainMenuId(R.menu.pocketfinder);
		zalvaRo.invalidateOptionsMenu();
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

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			close();
		}
		return true;
	}

	void close() {
		adapter.cancel();
		setVisibility(View.GONE);
		drawerToggle.setDrawerIndicatorEnabled(true);
		zalvaRo.setMainMenuId(R.menu.main);
		zalvaRo.invalidateOptionsMenu();
	}
}
