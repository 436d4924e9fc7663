package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.GeometryObject;
import jp.talrelor.geometry.Model;

/**
 * Expands a model row into one view per geometry object.
 */
class ModelObjectExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelObjectExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);
    if (layerLayout.getVisibility() == 8) {
      // Object views are listed only for "mqo" models with at least one object, and any other
      // model expands with no children.
      if ((tempModel.getObjectList().size() > 0) && (tempModel.getType().equals("mqo"))) {
        for (GeometryObject temp : (ArrayList<GeometryObject>) tempModel.getObjectList()) {
          // Objects inflate without the model, unlike materials and poses.
          layerLayout.addView(temp.inflate(parent.adapter.act));
        }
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
