/*
 * Forwards each change of the YZ mesh check box to the renderer through the parent toggle
 * listener, so the renderer's YZ mesh flag follows the box.
 */
package jp.ZalvaRo.adapter;

import android.widget.CompoundButton;

/**
 * YZメッシュの表示を処理するクラス
 *
 */
class MeshYZVisibleListener implements CompoundButton.OnCheckedChangeListener {
    final BoneAndAxisToggleListener parent;

    MeshYZVisibleListener(BoneAndAxisToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        parent.owner.adapter.nativeGLRenderer.setMeshYZVisible(isChecked);
    }

}
