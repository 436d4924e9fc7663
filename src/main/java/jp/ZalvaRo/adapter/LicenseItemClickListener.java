/*
 * Passes a click on the license row to the adapter's lisenceViewUpdate with the clicked view,
 * reaching the adapter through the parent toggle listener.
 */
package jp.ZalvaRo.adapter;

import android.view.View;

/**
 * ライセンス項目をクリックした時の動作を処理するクラス
 *
 */
class LicenseItemClickListener implements View.OnClickListener {

    final LicenseToggleListener parent;

    LicenseItemClickListener(LicenseToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.adapter.lisenceViewUpdate(view);
    }

}
