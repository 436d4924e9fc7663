package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.Morph;
import jp.talrelor.geometry.MotionManager;

/**
 * Expands a model row into one view per morph held by the MotionManager. An empty morph list still
 * expands, with no children.
 */
class ModelMorphExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelMorphExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);
    if (layerLayout.getVisibility() == 8) {
      // The model's morph selection info is cleared before the morph views are rebuilt.
      tempModel.clearSelectMorphInfo();
      for (Morph tempMRP : (ArrayList<Morph>) MotionManager.getMotionManager().getMorphList()) {
        layerLayout.addView(tempMRP.inflate(parent.adapter.act, tempModel));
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
