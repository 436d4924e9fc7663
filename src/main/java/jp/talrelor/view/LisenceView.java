/*
 * Loads an asset licence page into a full-size WebView and shows it as an overlay with the licence
 * menu; Back closes it.
 */
package jp.talrelor.view;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.ZalvaRo;

/**
 * Shows one licence page of the assets' license folder over the model, until Back or home.
 */
public class LisenceView extends OverlayLayout {
	private final WebView webView;

	public LisenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The WebView is the first child, which is where the about test looks for the loaded page.
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void start(ZalvaRo zalvaRo, String title, ActionBarDrawerToggle drawerToggle) {
		// The title is appended as it is, so it must include the extension, as in the .html page
		// the about test expects.
		webView.loadUrl("file:///android_asset/license/" + title);
		show(zalvaRo, drawerToggle, R.menu.license_menu);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		// Every key is consumed, not only Back.
		return true;
	}
}
