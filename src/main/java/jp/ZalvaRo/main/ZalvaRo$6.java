package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;

class ZalvaRo$6 implements NativeGLRenderer.OnFPSUpdatedListener {
  final ZalvaRo this$0;

  ZalvaRo$6(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Forwards the frame rate under "update_fps". Unlike the load callbacks, it posts even when no
   * progress dialog exists.
   */
  public void onFPSUpdatedListener(int paramInt) {
    Message localMessage = this.this$0.uiHandler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.clear();
    localBundle.putInt("update_fps", paramInt);
    localMessage.setData(localBundle);
    this.this$0.uiHandler.sendMessage(localMessage);
  }
}
