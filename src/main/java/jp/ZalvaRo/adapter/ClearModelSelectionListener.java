/*
 * Clears the model selection on click by setting the model manager's selected index to -1,
 * whichever view was clicked.
 */
package jp.ZalvaRo.adapter;

import android.view.View;

import jp.talrelor.geometry.ModelManager;

/**
 * モデル選択解除ボタンを処理するクラス
 *
 */
class ClearModelSelectionListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    ClearModelSelectionListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ModelManager.getModelManager().setSelectedModelIndex(-1);
    }

}
