package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.ZalvaRo;

/**
 * ポーズロードボタンを処理するクラス
 *
 */
class LoadPoseListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    LoadPoseListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // adapter.act must be a ZalvaRo or this cast throws. The drawer closes afterwards.
        ZalvaRo act = (ZalvaRo)adapter.act;
        act.loadPoseStart();
        act.closeNavigationDrawer();
    }

}
