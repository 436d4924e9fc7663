package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.layout.VectorEditLayout;
import jp.ZalvaRo.utility.ActivityHelper;

/**
 * Toggles an inline vector editor under the clicked row. GONE (8) means the row is collapsed and
 * VISIBLE (0) means it is expanded.
 */
class VectorEditExpandListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  VectorEditExpandListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);
    if (layerLayout.getVisibility() == 8) {
      VectorEditLayout vectorEditLayout =
          (VectorEditLayout) adapter.act.getLayoutInflater().inflate(2130903124, null);
      vectorEditLayout.initialLayout(adapter.nativeGLRenderer, view, adapter.act);

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, 2130837594));
      layerLayout.addView(vectorEditLayout);
      layerLayout.setVisibility(0);
    } else {
      // The editor is removed on collapse, so every expand inflates and initializes a fresh one
      // against the renderer.
      layerLayout.setVisibility(8);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, 2130837597));
    }
  }
}
