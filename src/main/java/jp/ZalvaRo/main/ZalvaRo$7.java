package jp.ZalvaRo.main;

import jp.ZalvaRo.layout.PlayMotionLayout;

class ZalvaRo$7 implements NativeGLRenderer.OnMotionUpdatedListener {
  final ZalvaRo this$0;

  ZalvaRo$7(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Updates the view directly instead of posting through uiHandler as the other renderer callbacks
   * do.
   */
  public void onMotionUpdatedListener() {
    ((PlayMotionLayout)this.this$0.findViewById(2131361896)).updateFrame();
  }
}
