/*
 * Resets the renderer's rotation and offset, then calls nativeSetBoolInfo with 11 and true,
 * passing -1 where the per-model listener passes a model index.
 */
package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.NativeGLRenderer;

/**
 * 操作メニューの項目1ボタンを処理するクラス
 *
 */
class OperationItem1Listener implements View.OnClickListener {

    final OperationMenuToggleListener parent;

    OperationItem1Listener(OperationMenuToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        NativeGLRenderer nativeGLRenderer = parent.adapter.nativeGLRenderer;
        nativeGLRenderer.clearRotate();
        nativeGLRenderer.clearOffset();
        NativeGLRenderer.nativeSetBoolInfo(0, -1, 0, 11, true);
    }

}
