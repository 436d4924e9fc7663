package jp.ZalvaRo.main;

import jp.talrelor.log.Logger;
import jp.talrelor.view.CameraView;

class ZalvaRo$10 implements CameraView.OnStartedPreview {
  final ZalvaRo this$0;

  ZalvaRo$10(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Once the camera preview has started, the renderer's background becomes all-zero RGBA, which is
   * fully transparent.
   */
  public void onStartedPreview() {
    Logger.outputInfo("ZalvaRo", "ZalvaRo::onOptionsItemSelected start preview");
    this.this$0.nativeRenderer.setBackgroundColor(0.0F, 0.0F, 0.0F, 0.0F);
  }
}
