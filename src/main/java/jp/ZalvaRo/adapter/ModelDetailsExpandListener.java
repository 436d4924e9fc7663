/*
 * Toggles a model row's detail section. Expanding inflates the detail layout and sets up each of
 * its six rows: a title from a string array, the clicked row's tag, and the matching expand
 * listener. Each child listener keeps this object as its parent and reaches the adapter's activity
 * through it. Collapsing hides and empties the container.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;

/**
 * A model row's click: toggles the model's details under the row. Each detail row carries the
 * model as its tag and expands through its own listener: description, motion, morph, pose,
 * objects, materials.
 */
class ModelDetailsExpandListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  ModelDetailsExpandListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    if (layerLayout.getVisibility() == View.GONE) {
      ViewGroup details =
          (ViewGroup) adapter.act.getLayoutInflater().inflate(R.layout.navigation_scene_model_info, null);
      // The ids, listeners and titles are matched by index, so all three must keep the same order;
      // a title array shorter than six entries makes titles[i] throw.
      int[] rowIds = {R.id.detail_root, R.id.motion_root, R.id.morph_root, R.id.pose_root, R.id.object_root, R.id.material_root};
      View.OnClickListener[] listeners = {new ModelDescriptionExpandListener(this), new ModelMotionExpandListener(this),
          new ModelMorphExpandListener(this), new ModelPoseExpandListener(this),
          new ModelObjectExpandListener(this), new ModelMaterialExpandListener(this)};
      String[] titles = adapter.act.getResources().getStringArray(R.array.model_detail_titles);
      for (int i = 0; i < rowIds.length; i++) {
        View row = details.findViewById(rowIds[i]);
        ((TextView) row.findViewById(R.id.navigation_title)).setText(titles[i]);
        // Child listeners cast this tag to Model, so the clicked row's tag must be the model.
        row.setTag(view.getTag());
        row.setOnClickListener(listeners[i]);
      }
      layerLayout.addView(details);
      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);
      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.menu_right_downarrow));
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      // Removing the section drops its listeners too, so the next expand builds new ones.
      layerLayout.removeAllViews();
      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);
      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
