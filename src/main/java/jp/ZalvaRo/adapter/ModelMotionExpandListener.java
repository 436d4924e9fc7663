package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.Motion;
import jp.talrelor.geometry.MotionManager;

/**
 * Expands a model row into one toggle per motion held by the MotionManager.
 */
class ModelMotionExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelMotionExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);
    if (layerLayout.getVisibility() == 8) {
      // The model's motion selection info is cleared before the toggles are rebuilt.
      tempModel.clearSelectMotionInfo();
      for (Motion tempMMO : (ArrayList<Motion>) MotionManager.getMotionManager().getMotionList()) {
        ViewGroup toggleView = tempMMO.inflate(parent.adapter.act, tempModel);
        // A motion may inflate to null for this model, and that motion is then left out.
        if (toggleView != null) layerLayout.addView(toggleView);
      }

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837594));
      layerLayout.setVisibility(0);
    } else {
      layerLayout.setVisibility(8);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837597));
    }
  }
}
