package jp.ZalvaRo.main;

import jp.talrelor.log.Logger;
import jp.talrelor.view.CameraView;

class ZalvaRo$11 implements CameraView.OnStartedPreview {
  final ZalvaRo this$0;

  ZalvaRo$11(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * As with the other preview callback, the GL background turns transparent once the camera
   * preview is running.
   */
  public void onStartedPreview() {
    Logger.outputInfo("ZalvaRo", "ZalvaRo::onOptionsItemSelected start preview");
    this.this$0.nativeRenderer.setBackgroundColor(0.0F, 0.0F, 0.0F, 0.0F);
  }
}
