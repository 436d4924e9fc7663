/*
 * Forwards each change of the axis check box to the renderer, reached through the parent toggle
 * listener, so the renderer's axis flag follows the box.
 */
package jp.ZalvaRo.adapter;

import android.widget.CompoundButton;

/**
 * 軸の表示を処理するクラス
 *
 */
class AxisVisibleListener implements CompoundButton.OnCheckedChangeListener {
    final BoneAndAxisToggleListener parent;

    AxisVisibleListener(BoneAndAxisToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        parent.owner.adapter.nativeGLRenderer.setAxisVisible(isChecked);
    }

}
