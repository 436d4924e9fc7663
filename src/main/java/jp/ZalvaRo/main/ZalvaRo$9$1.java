package jp.ZalvaRo.main;

import android.widget.SeekBar;
import android.widget.TextView;

class ZalvaRo$9$1 implements SeekBar.OnSeekBarChangeListener {
  final ZalvaRo$9 this$1;

  ZalvaRo$9$1(ZalvaRo$9 param9) {
    this.this$1 = param9;
  }

  /**
   * Progress 0 gives 0.001, 999 and 1000 give 1.0, 1001 gives 1.1 and 1090 gives 10.0, so the
   * scale is continuous at 1000.
   */
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
    // Below 1000 shrinks in 1/1000 steps, above 1000 grows in 1/10 steps
    if (paramInt < 1000)
      NativeGLRenderer.setObjectScale((paramInt + 1) / 1000.0F);
    else if (paramInt > 1000)
      NativeGLRenderer.setObjectScale((10 + (paramInt - 1000)) / 10.0F);
    else
      NativeGLRenderer.setObjectScale(1.0F);
    // The label shows the value read back from the renderer rather than the computed one.
    TextView localTextView = (TextView)this.this$1.this$0.objectScaleDialog.findViewById(2131362019);
    String str = this.this$1.this$0.getResources().getString(2131034188);
    localTextView.setText(str + "(" + NativeGLRenderer.getObjectScale() + ")");
  }

  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
