/*
 * Forwards each change of the ZX mesh check box to the renderer through the parent toggle
 * listener, so the renderer's ZX mesh flag follows the box.
 */
package jp.ZalvaRo.adapter;

import android.widget.CompoundButton;

/**
 * ZXメッシュの表示を処理するクラス
 *
 */
class MeshZXVisibleListener implements CompoundButton.OnCheckedChangeListener {
    final BoneAndAxisToggleListener parent;

    MeshZXVisibleListener(BoneAndAxisToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        parent.owner.adapter.nativeGLRenderer.setMeshZXVisible(isChecked);
    }

}
