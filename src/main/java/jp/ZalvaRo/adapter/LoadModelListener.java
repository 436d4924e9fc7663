package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.ZalvaRo;

/**
 * モデルロードボタンを処理するクラス
 *
 */
class LoadModelListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    LoadModelListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // adapter.act must be a ZalvaRo or this cast throws. The drawer closes after the load
        // starts.
        ZalvaRo act = (ZalvaRo)adapter.act;
        act.loadModelStart();
        act.closeNavigationDrawer();
    }

}
