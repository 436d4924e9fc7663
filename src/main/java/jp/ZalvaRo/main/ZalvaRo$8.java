package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;

import jp.talrelor.log.Logger;

class ZalvaRo$8 implements NativeGLRenderer.OnCaptureCompletedListener {
  final ZalvaRo this$0;

  ZalvaRo$8(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * The captured file name goes to the UI handler under "capture_completed" and is also logged. It
   * is sent whether or not a dialog is showing.
   */
  public void onCaptureCompletedListener(String paramString) {
    Logger.outputInfo("ZalvaRo", "ZalvaRo::setOnCaptureCompletedListener capture completed filename=" + paramString);
    Message localMessage = this.this$0.uiHandler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.clear();
    localBundle.putString("capture_completed", paramString);
    localMessage.setData(localBundle);
    this.this$0.uiHandler.sendMessage(localMessage);
  }
}
