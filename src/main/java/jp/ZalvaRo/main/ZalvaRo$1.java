package jp.ZalvaRo.main;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.ListView;

/**
 * Drawer toggle that acts only when the drawer opens: the drawer and its list are made visible (0
 * is VISIBLE), raised above sibling views, and the list is made focusable.
 */
class ZalvaRo$1 extends ActionBarDrawerToggle {
  final ZalvaRo this$0;

  ZalvaRo$1(ZalvaRo paramZalvaRo, Activity paramActivity, DrawerLayout paramDrawerLayout, int paramInt1, int paramInt2) {
    super(paramActivity, paramDrawerLayout, paramInt1, paramInt2);
    this.this$0 = paramZalvaRo;
  }

  public void onDrawerClosed(View paramView) {
  }

  public void onDrawerOpened(View paramView) {
    this.this$0.drawerLayout.setVisibility(0);
    this.this$0.drawerLayout.bringToFront();
    ListView localListView = (ListView)this.this$0.findViewById(2131361899);
    localListView.setVisibility(0);
    localListView.bringToFront();
    localListView.setFocusable(true);
  }
}
