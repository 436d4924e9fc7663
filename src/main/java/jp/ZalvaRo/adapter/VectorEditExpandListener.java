/*
 * Each expand inflates a new VectorEditLayout, sets it up through initialLayout with the adapter's
 * renderer, the clicked row and the activity, and adds it to the row's menu container. Collapse
 * removes it, so the editor exists only while the row is open.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.layout.VectorEditLayout;
import jp.ZalvaRo.utility.ActivityHelper;

/**
 * Toggles an inline vector editor under the clicked row. GONE means the row is collapsed and VISIBLE
 * means it is expanded.
 */
class VectorEditExpandListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  VectorEditExpandListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    // Visibility of the row's container is the only record of its state.
    if (layerLayout.getVisibility() == View.GONE) {
      VectorEditLayout vectorEditLayout =
          (VectorEditLayout) adapter.act.getLayoutInflater().inflate(R.layout.vector_edit_view, null);
      // The editor is initialised before being added, so it is complete when the container is
      // shown.
      vectorEditLayout.initialLayout(adapter.nativeGLRenderer, view, adapter.act);

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.menu_right_downarrow));
      layerLayout.addView(vectorEditLayout);
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      // Emptying the container ensures the next expand holds exactly one vector editor.
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
