package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.ZalvaRo;

/**
 * モーションロードボタンを処理するクラス
 *
 */
class LoadMotionListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    LoadMotionListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // adapter.act must be a ZalvaRo or the cast throws. The drawer closes after the motion
        // load starts.
        ZalvaRo act = (ZalvaRo)adapter.act;
        act.loadMotionStart();
        act.closeNavigationDrawer();
    }

}
