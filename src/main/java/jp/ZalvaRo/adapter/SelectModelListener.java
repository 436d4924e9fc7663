package jp.ZalvaRo.adapter;

import android.view.View;

import jp.talrelor.geometry.ModelManager;

/**
 * モデル選択ボタンを処理するクラス
 *
 */
class SelectModelListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    SelectModelListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a OperationTarget. Its targetIndex is passed
        // straight to the model manager.
        OperationTarget target = (OperationTarget)view.getTag();
        ModelManager.getModelManager().setSelectedModelIndex(target.targetIndex);
    }

}
