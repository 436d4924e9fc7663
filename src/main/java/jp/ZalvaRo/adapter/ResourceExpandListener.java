/*
 * Inflates whatever layout id the adapter holds in inflateResource and adds it under the clicked
 * row. For the resource row it then sets up the precision radio buttons in three passes over the
 * ordinals below PHYSICS_PRECISION_MAX. First it stores each button, found by an id from
 * physicsPrecisionResources, into the adapter's shared array. Then it registers a listener per
 * precision, and finally it checks only the button matching the renderer's current precision.
 * Collapse empties the container, so the buttons are looked up again on the next expand.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;

/**
 * Expands a section inflated from adapter.inflateResource. Only the row with id R.id.resource also
 * gets the physics precision radio setup.
 */
class ResourceExpandListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  ResourceExpandListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    if (layerLayout.getVisibility() == View.GONE) {
      LinearLayout sectionLayout =
          (LinearLayout) adapter.act.getLayoutInflater().inflate(adapter.inflateResource, null);

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.menu_right_downarrow));

      layerLayout.addView(sectionLayout);

      // The array must be filled before the listener pass, which works on precisions indexed the
      // same way as the array.
      if (view.getId() == R.id.resource) {
        for (int i = 0;
            i < PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
            i++) {
          // Buttons are looked up inside the newly inflated section, so the array always points at
          // the currently shown buttons.
          adapter.physicsPrecisionCheckBoxArray[i] =
              ((RadioButton) sectionLayout.findViewById(adapter.physicsPrecisionResources[i]));
        }

        for (int i = 0;
            i < PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
            i++) {
          adapter.setPrecisionCheckChangedListener(
              PHYSICS_PRECISION.values()[i]);
        }

        // The buttons follow the renderer's precision: e.g. if getPhysicsPrecision returns ordinal
        // 1, button 1 is checked and every other one is cleared.
        for (int i = 0;
            i < PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
            i++) {
          if (i == adapter.nativeGLRenderer.getPhysicsPrecision().ordinal())
            adapter.physicsPrecisionCheckBoxArray[i].setChecked(true);
          else {
            adapter.physicsPrecisionCheckBoxArray[i].setChecked(false);
          }
        }
      }

      layerLayout.setVisibility(View.VISIBLE);
    } else {
      layerLayout.setVisibility(View.GONE);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
