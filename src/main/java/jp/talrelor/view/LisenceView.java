package jp.talrelor.view;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.ZalvaRo;

/**
 * Shows one licence page of the assets' license folder over the model, until Back or home.
 */
public class LisenceView extends FrameLayout {
	private ZalvaRo zalvaRo = null;
	private ActionBarDrawerToggle drawerToggle = null;
	private final WebView webView;

	public LisenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void start(ZalvaRo zalvaRo, String title, ActionBarDrawerToggle drawerToggle) {
		this.zalvaRo = zalvaRo;
		this.drawerToggle = drawerToggle;
		webView.loadUrl("file:///android_asset/license/" + title);
		setVisibility(View.VISIBLE);
		bringToFront();
		drawerToggle.setDrawerIndicatorEnabled(false);
		zalvaRo.setMainMenuId(R.menu.license_menu);
		zalvaRo.invalidateOptionsMenu();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		setVisibility(View.GONE);
		drawerToggle.setDrawerIndicatorEnabled(true);
		zalvaRo.setMainMenuId(R.menu.main);
		zalvaRo.invalidateOptionsMenu();
	}
}
