/*
 * Passes every click to the adapter's operationViewUpdate with the clicked view; all of the
 * handling happens in the adapter.
 */
package jp.ZalvaRo.adapter;

import android.view.View;

/**
 * 操作ビューを更新するクラス
 *
 */
class OperationViewUpdateListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    OperationViewUpdateListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.operationViewUpdate(view);
    }

}
