package jp.talrelor.view;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.ZalvaRo;

/**
 * A view over the model that owns the menu while it is open; home closes it and brings the main
 * menu and the drawer back.
 */
abstract class OverlayLayout extends LinearLayout {
	protected ZalvaRo zalvaRo = null;
	private ActionBarDrawerToggle drawerToggle = null;

	OverlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void show(ZalvaRo zalvaRo, ActionBarDrawerToggle drawerToggle, int menuId) {
		this.zalvaRo = zalvaRo;
		this.drawerToggle = drawerToggle;
		setVisibility(View.VISIBLE);
		bringToFront();
		drawerToggle.setDrawerIndicatorEnabled(false);
		zalvaRo.setMainMenuId(menuId);
		zalvaRo.invalidateOptionsMenu();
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
