package jp.ZalvaRo.main;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.MotionManager;

class ZalvaRo$2 implements View.OnTouchListener {
  final ZalvaRo this$0;

  ZalvaRo$2(ZalvaRo paramZalvaRo) {
    this.this$0 = paramZalvaRo;
  }

  /**
   * Gesture state lives in static fields of ZalvaRo, so every instance shares it.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    // Masking with 0xFF drops the pointer index and keeps the action code: 0 down, 1 up, 2 move, 3
    // cancel, 5/6 extra pointer down/up.
    switch (0xFF & paramMotionEvent.getAction()) {
      default:
        return true;
      case 0:
        this.this$0.nativeRenderer.initialRotate(paramMotionEvent.getX(), paramMotionEvent.getY());
        ZalvaRo.hasRotate = true;
        return true;
      case 5:
        if (paramMotionEvent.getPointerCount() >= 2) {
          float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
          float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
          // The starting distance and finger positions are stored so the first move measures its
          // deltas from here.
          ZalvaRo.pinchLastDistance = ZalvaRo.pinchPreDistance = (float)Math.sqrt(f1 * f1 + f2 * f2);
          ZalvaRo.prePos1X = paramMotionEvent.getX(0);
          ZalvaRo.prePos1Y = paramMotionEvent.getY(0);
          ZalvaRo.prePos2X = paramMotionEvent.getX(1);
          ZalvaRo.prePos2Y = paramMotionEvent.getY(1);
          ZalvaRo.hasPinch = true;
        }
        return true;
      case 6:
        // Lifting any finger but the last ends both pinch and rotate. Rotation resumes only after
        // a new first-finger down.
        ZalvaRo.hasPinch = false;
        ZalvaRo.hasRotate = false;
        if (this.this$0.cameraView != null)
          this.this$0.cameraView.startAutoFocus();
        return true;
      case 3:
      case 1:
        // On lift or cancel, fullscreen (flag 1024) is cleared and the system UI and action bar
        // come back.
        this.this$0.getWindow().clearFlags(1024);
        ((ViewGroup)this.this$0.findViewById(2131361894)).setSystemUiVisibility(0);
        this.this$0.getSupportActionBar().show();
        // The play bar slides in only if it is hidden and either a model is playable or the next
        // camera differs from the free camera.
        if (!this.this$0.playMotionLayout.isViewVisibled()
            && (ModelManager.getModelManager().isPlayable()
                || !MotionManager.getMotionManager().getNextCamera().equals(this.this$0.nativeRenderer.getFreeCamera())))
          this.this$0.playMotionLayout.startEnterAnimation();
        this.this$0.nativeRenderer.initialRotate(-999.0F, -999.0F);
        ZalvaRo.hasRotate = false;
        return true;
      case 2:
        if (ZalvaRo.hasPinch && paramMotionEvent.getPointerCount() >= 2) {
          float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
          float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
          float f3 = (float)Math.sqrt(f1 * f1 + f2 * f2);
          float f4 = paramMotionEvent.getX(0) - ZalvaRo.prePos1X;
          float f5 = paramMotionEvent.getY(0) - ZalvaRo.prePos1Y;
          float f6 = paramMotionEvent.getX(1) - ZalvaRo.prePos2X;
          float f7 = paramMotionEvent.getY(1) - ZalvaRo.prePos2Y;
          // Both fingers moving the same way pans; otherwise the change in distance zooms
          float f8;
          // A pan counts on an axis only when both fingers move more than 0.05 the same way. For
          // example, dx 4 and 6 gives 5, while 4 and -6 gives 0.
          if ((f4 < -0.05F) && (f6 < -0.05F))
            f8 = (f4 + f6) / 2.0F;
          else if ((f4 > 0.05F) && (f6 > 0.05F))
            f8 = (f4 + f6) / 2.0F;
          else
            f8 = 0.0F;
          float f9;
          if ((f5 < -0.05F) && (f7 < -0.05F))
            f9 = (f5 + f7) / 2.0F;
          else if ((f5 > 0.05F) && (f7 > 0.05F))
            f9 = (f5 + f7) / 2.0F;
          else
            f9 = 0.0F;
          if ((f8 == 0.0F) && (f9 == 0.0F)) {
            // With no pan, the distance change zooms, ignoring jitter within ±0.05. For example,
            // going from 200 to 210 scales by 10.
            if (((f3 - ZalvaRo.pinchPreDistance) > 0.05F) || ((f3 - ZalvaRo.pinchPreDistance) < -0.05F))
              this.this$0.nativeRenderer.scale(f3 - ZalvaRo.pinchPreDistance);
          } else {
            this.this$0.nativeRenderer.translate(f8, f9);
          }
          // Each move is measured against the previous event, not the gesture start.
          ZalvaRo.pinchPreDistance = f3;
          ZalvaRo.prePos1X = paramMotionEvent.getX(0);
          ZalvaRo.prePos1Y = paramMotionEvent.getY(0);
          ZalvaRo.prePos2X = paramMotionEvent.getX(1);
          ZalvaRo.prePos2Y = paramMotionEvent.getY(1);
          return true;
        }
        if (ZalvaRo.hasRotate)
          this.this$0.nativeRenderer.rotate(paramMotionEvent.getX(), paramMotionEvent.getY());
        return true;
    }
  }
}
