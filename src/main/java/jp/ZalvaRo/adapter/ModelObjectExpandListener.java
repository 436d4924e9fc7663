/*
 * Toggles a model row's container listing the model's geometry objects, one inflated view each.
 * Rows are added only for models whose type is "mqo"; collapsing empties the container and
 * restores the right arrow.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.GeometryObject;
import jp.talrelor.geometry.Model;

class ModelObjectExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelObjectExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    if (layerLayout.getVisibility() == View.GONE) {
      // Both conditions must hold. An "mqo" model with no objects, or a model of any other type,
      // opens an empty container with the arrow still turned down.
      if ((tempModel.getObjectList().size() > 0) && (tempModel.getType().equals("mqo"))) {
        for (GeometryObject temp : tempModel.getObjectList()) {
          // Objects inflate from the activity alone, without the model passed in.
          layerLayout.addView(temp.inflate(parent.adapter.act));
        }
      }

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      // Clearing prevents duplicate object rows on the next expand.
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
