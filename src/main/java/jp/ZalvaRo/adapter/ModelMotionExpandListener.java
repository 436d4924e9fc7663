/*
 * Toggles a model row's container of motion entries. On expand it first calls
 * clearSelectMotionInfo on the tagged model. It then asks each motion in the MotionManager
 * singleton's list to inflate a view bound to that model, adding only the views that are returned.
 * Collapse hides and empties the container and restores the right arrow.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.Motion;
import jp.talrelor.geometry.MotionManager;

class ModelMotionExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelMotionExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    if (layerLayout.getVisibility() == View.GONE) {
      // Runs on every expand, before the entries are built.
      tempModel.clearSelectMotionInfo();
      for (Motion motion : MotionManager.getMotionManager().getMotionList()) {
        ViewGroup toggleView = motion.inflate(parent.adapter.act, tempModel);
        // A null from inflate gives that motion no entry; e.g. three motions with one null yield
        // two rows.
        if (toggleView != null) layerLayout.addView(toggleView);
      }

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      // Emptying the container means each expand rebuilds entries from the current motion list.
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
