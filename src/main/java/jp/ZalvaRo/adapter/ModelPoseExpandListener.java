/*
 * Toggles a model row's container of pose entries. On expand, each pose in the MotionManager
 * singleton's list inflates a view bound to the tagged model. The entries come from the shared
 * pose list, not from the model. Collapse hides and empties the container and switches the arrow
 * back to the right.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.geometry.Pose;

class ModelPoseExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelPoseExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);

    if (layerLayout.getVisibility() == View.GONE) {
      for (Pose pose : MotionManager.getMotionManager().getPoseList()) {
        // Each pose builds its row from the activity and the model on the row's tag.
        layerLayout.addView(pose.inflate(parent.adapter.act, tempModel));
      }

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(parent.adapter.act.getResources().getDrawable(R.drawable.menu_right_downarrow));
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      // Emptying here means the next expand rebuilds rows from the pose list as it then stands.
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
