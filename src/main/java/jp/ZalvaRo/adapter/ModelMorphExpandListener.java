/*
 * Toggles a model row's container of morph entries. On expand it first calls clearSelectMorphInfo
 * on the tagged model. It then inflates one view per morph from the MotionManager singleton's
 * list, each bound to that model. The entries therefore come from the shared list, not from the
 * model.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.Morph;
import jp.talrelor.geometry.MotionManager;

class ModelMorphExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelMorphExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    if (layerLayout.getVisibility() == View.GONE) {
      // Runs on every expand, before any morph view is built.
      tempModel.clearSelectMorphInfo();
      for (Morph morph : MotionManager.getMotionManager().getMorphList()) {
        layerLayout.addView(morph.inflate(parent.adapter.act, tempModel));
      }

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      // After emptying, the next expand clears the selection again and rebuilds from the shared
      // list as it then stands.
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
