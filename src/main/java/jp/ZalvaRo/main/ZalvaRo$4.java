package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;

class ZalvaRo$4 implements NativeGLRenderer.OnMotionLoadedListener {
  final ZalvaRo this$0;

  ZalvaRo$4(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Like the model callback, but the second flag is forwarded as "isCamera" and the first is
   * dropped. It posts only while a progress dialog exists.
   */
  public void onMotionLoadedListener(boolean paramBoolean1, boolean paramBoolean2) {
    if (this.this$0.progressDialog != null) {
      Message localMessage = this.this$0.uiHandler.obtainMessage();
      Bundle localBundle = new Bundle();
      localBundle.clear();
      localBundle.putString("update_motion", "");
      localBundle.putString("exit", "");
      localBundle.putBoolean("isCamera", paramBoolean2);
      localMessage.setData(localBundle);
      this.this$0.uiHandler.sendMessage(localMessage);
    }
  }
}
