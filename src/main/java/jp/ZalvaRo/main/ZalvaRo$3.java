package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;

class ZalvaRo$3 implements NativeGLRenderer.OnModelLoadedListener {
  final ZalvaRo this$0;

  ZalvaRo$3(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Posts only while a progress dialog exists. The loaded flag is ignored, and the keys carry
   * empty values.
   */
  public void onModelLoadedListener(boolean paramBoolean) {
    if (this.this$0.progressDialog != null) {
      Message localMessage = this.this$0.uiHandler.obtainMessage();
      Bundle localBundle = new Bundle();
      localBundle.putString("update_motion", "");
      localBundle.putString("exit", "");
      localMessage.setData(localBundle);
      this.this$0.uiHandler.sendMessage(localMessage);
    }
  }
}
