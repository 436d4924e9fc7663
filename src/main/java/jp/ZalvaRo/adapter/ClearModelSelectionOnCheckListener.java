/*
 * Sets the model manager's selected index to -1 when its radio button becomes checked; unchecking
 * is ignored, so only the button that was newly checked acts on the selection.
 */
package jp.ZalvaRo.adapter;

import android.widget.CompoundButton;

import jp.talrelor.geometry.ModelManager;

/**
 * モデル選択解除ラジオボタン選択を処理するクラス
 *
 */
class ClearModelSelectionOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NavigationListAdapter adapter;

    ClearModelSelectionOnCheckListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ModelManager.getModelManager().setSelectedModelIndex(-1);
        }
    }

}
