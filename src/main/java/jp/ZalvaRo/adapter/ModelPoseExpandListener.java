package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.geometry.Pose;

/**
 * Expands a model row into one view per pose. With no poses the row still expands and shows
 * nothing.
 */
class ModelPoseExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelPoseExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);

    if (layerLayout.getVisibility() == 8) {
      // Unlike motions and morphs, no selection info is cleared before the poses are inflated.
      for (Pose tempMPO : (ArrayList<Pose>) MotionManager.getMotionManager().getPoseList()) {
        layerLayout.addView(tempMPO.inflate(parent.adapter.act, tempModel));
      }

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(parent.adapter.act.getResources().getDrawable(2130837594));
      layerLayout.setVisibility(0);
    } else {
      layerLayout.setVisibility(8);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837597));
    }
  }
}
