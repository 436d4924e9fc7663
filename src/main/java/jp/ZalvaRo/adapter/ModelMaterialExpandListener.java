/*
 * Toggles a model row's container, listing one view per material of the model tagged on the row.
 * If the material list is empty, expanding changes nothing: the row stays collapsed with its right
 * arrow. Collapsing empties the container, so each expand builds fresh views from the current
 * list.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Material;
import jp.talrelor.geometry.Model;

class ModelMaterialExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelMaterialExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);

    if (layerLayout.getVisibility() == View.GONE) {
      if (tempModel.getMaterialList().size() > 0) {
        for (Material temp : tempModel.getMaterialList()) {
          // Each material inflates its own view from the activity and the model.
          layerLayout.addView(temp.inflate(parent.adapter.act, tempModel));
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

        iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
        layerLayout.setVisibility(View.VISIBLE);
      }
    } else {
      layerLayout.setVisibility(View.GONE);
      // Clearing here means a second expand never stacks duplicate material rows.
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
