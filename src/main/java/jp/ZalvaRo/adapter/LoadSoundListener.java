package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.ZalvaRo;

/**
 * サウンドロードボタンを処理するクラス
 *
 */
class LoadSoundListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    LoadSoundListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // adapter.act must be a ZalvaRo or this cast throws. The drawer closes afterwards.
        ZalvaRo act = (ZalvaRo)adapter.act;
        act.loadSoundStart();
        act.closeNavigationDrawer();
    }

}
