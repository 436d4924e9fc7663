package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Material;
import jp.talrelor.geometry.Model;

/**
 * Expands a model row into one view per material of the model.
 */
class ModelMaterialExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelMaterialExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);

    if (layerLayout.getVisibility() == 8) {
      // With no materials the row never expands and its icon is left unchanged, because both steps
      // sit inside this check.
      if (tempModel.getMaterialList().size() > 0) {
        for (Material temp : (ArrayList<Material>) tempModel.getMaterialList()) {
          layerLayout.addView(temp.inflate(parent.adapter.act, tempModel));
        }

        ImageView iconView = (ImageView) view.findViewById(2131361905);

        iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837594));
        layerLayout.setVisibility(0);
      }
    } else {
      layerLayout.setVisibility(8);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837597));
    }
  }
}
