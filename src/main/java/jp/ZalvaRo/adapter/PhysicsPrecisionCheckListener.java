/*
 * Makes the adapter's separate precision buttons act as one exclusive choice. It applies the
 * chosen precision to the renderer and saves it in preferences.
 */
package jp.ZalvaRo.adapter;

import android.content.Context;
import android.widget.CompoundButton;

class PhysicsPrecisionCheckListener implements CompoundButton.OnCheckedChangeListener {
  final NavigationListAdapter adapter;

  PhysicsPrecisionCheckListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Each button's tag must be its PHYSICS_PRECISION value; the loop below matches that value by
    // ordinal.
    PHYSICS_PRECISION precision =
        (PHYSICS_PRECISION) compoundButton.getTag();

    // Uncheck events are ignored, so clearing the other buttons below never reapplies a precision.
    if (isChecked) {
      // The loop stops before PHYSICS_PRECISION_MAX, so only the values ahead of it have buttons
      // in the array.
      for (int i = 0;
          i < PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal();
          i++) {
        if (i == precision.ordinal()) {
          adapter.physicsPrecisionCheckBoxArray[i].setChecked(true);
          adapter.nativeGLRenderer.setPhysicsPrecision(precision);
          // Kept as the ordinal that NativeGLRenderer.onSurfaceCreated reads back.
          adapter.act.getSharedPreferences("ZalvaRo_PREF", Context.MODE_PRIVATE).edit().putInt("PHYSICS_PRECISION", i).apply();
        } else {
          adapter.physicsPrecisionCheckBoxArray[i].setChecked(false);
        }
      }
    }
  }
}
