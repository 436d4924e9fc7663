package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;

class ZalvaRo$5 implements NativeGLRenderer.OnPoseLoadedListener {
  final ZalvaRo this$0;

  ZalvaRo$5(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Posts the "update_pose" and "exit" keys to the UI handler, but only while a progress dialog is
   * present.
   */
  public void onPoseLoadedListener() {
    if (this.this$0.progressDialog != null) {
      Message localMessage = this.this$0.uiHandler.obtainMessage();
      Bundle localBundle = new Bundle();
      localBundle.clear();
      localBundle.putString("update_pose", "");
      localBundle.putString("exit", "");
      localMessage.setData(localBundle);
      this.this$0.uiHandler.sendMessage(localMessage);
    }
  }
}
