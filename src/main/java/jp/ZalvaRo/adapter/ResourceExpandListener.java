package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import jp.ZalvaRo.utility.ActivityHelper;

/**
 * Expands a section inflated from adapter.inflateResource. Only the row with id 2131361956 also
 * gets the physics precision radio setup.
 */
class ResourceExpandListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  ResourceExpandListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    LinearLayout testLayout = (LinearLayout) view.findViewById(2131361906);
    if (testLayout.getVisibility() == 8) {
      LinearLayout edgeColorLayout =
          (LinearLayout) adapter.act.getLayoutInflater().inflate(adapter.inflateResource, null);

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, 2130837594));

      testLayout.addView(edgeColorLayout);

      if (view.getId() == 2131361956) {
        // Buttons are bound by ordinal first, because the listener and check steps below index the
        // array by ordinal.
        for (int i = 0;
            i < PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
            i++) {
          adapter.physicsPrecisionCheckBoxArray[i] =
              ((RadioButton) edgeColorLayout.findViewById(adapter.physicsPrecisionResources[i]));
        }

        for (int i = 0;
            i < PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
            i++) {
          adapter.setPrecisionCheckChangedListener(
              PHYSICS_PRECISION.values()[i]);
        }

        // Initial check states mirror the renderer's current precision, so exactly one button is
        // checked when the section opens.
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

      testLayout.setVisibility(0);
    } else {
      // Collapsing drops the radio buttons from the layout, but the array keeps them until the
      // next expand rebinds it.
      testLayout.setVisibility(8);
      testLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(adapter.act, 2130837597));
    }
  }
}
