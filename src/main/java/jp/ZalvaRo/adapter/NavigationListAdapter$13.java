package jp.ZalvaRo.adapter;

import android.widget.CompoundButton;

class NavigationListAdapter$13 implements CompoundButton.OnCheckedChangeListener {
  final NavigationListAdapter adapter;

  NavigationListAdapter$13(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // The tag must be a PHYSICS_PRECISION. PHYSICS_PRECISION_MAX only bounds the loops and is
    // never a selectable value.
    NavigationListAdapter$PHYSICS_PRECISION precision =
        (NavigationListAdapter$PHYSICS_PRECISION) compoundButton.getTag();

    // Only checking acts, so the peers this loop unchecks cause no further renderer updates.
    if (isChecked) {
      for (int i = 0;
          i < NavigationListAdapter$PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
          i++) {
        if (i == precision.ordinal()) {
          adapter.physicsPrecisionCheckBoxArray[i].setChecked(true);
          adapter.nativeGLRenderer.setPhysicsPrecision(precision);
        } else {
          adapter.physicsPrecisionCheckBoxArray[i].setChecked(false);
        }
      }
    }
  }
}
