/*
 * Resets the renderer's rotation and offset, then calls nativeSetBoolInfo with 12 and true for the
 * index of the model tagged on the clicked button. The tag must be a Model or the cast throws.
 */
package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.NativeGLRenderer;
import jp.talrelor.geometry.Model;

/**
 * モデル操作メニューの項目2ボタンを処理するクラス
 *
 */
class ModelOperationItem2Listener implements View.OnClickListener {

    final ModelOperationToggleListener parent;

    ModelOperationItem2Listener(ModelOperationToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        Model mdl = (Model)view.getTag();
        NativeGLRenderer nativeGLRenderer = parent.adapter.nativeGLRenderer;
        nativeGLRenderer.clearRotate();
        nativeGLRenderer.clearOffset();
        NativeGLRenderer.nativeSetBoolInfo(0, mdl.getModelIndex(), 0, 12, true);
    }

}
