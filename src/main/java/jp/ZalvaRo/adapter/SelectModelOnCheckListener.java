/*
 * Selects a model when its radio button becomes checked, reading the index from the button's
 * OperationTarget tag. Unchecking is ignored, so only the newly checked button sets the selection.
 */
package jp.ZalvaRo.adapter;

import android.widget.CompoundButton;

import jp.talrelor.geometry.ModelManager;

/**
 * モデル選択ラジオボタン選択を処理するクラス
 *
 */
class SelectModelOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NavigationListAdapter adapter;

    SelectModelOnCheckListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            OperationTarget target = (OperationTarget)compoundButton.getTag();
            ModelManager.getModelManager().setSelectedModelIndex(target.targetIndex);
        }
    }

}
