package jp.ZalvaRo.main;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import jp.talrelor.log.Logger;
import jp.talrelor.view.CameraView;

class ZalvaRo$9$3 implements CameraView.OnTakePictureCompleted {
  final ZalvaRo$9 this$1;

  ZalvaRo$9$3(ZalvaRo$9 param9) {
    this.this$1 = param9;
  }

  public void onTakePictureCompleted(String paramString) {
    Logger.outputInfo("ZalvaRo", "ZalvaRo::CameraView::onTakePictureCompleted capture completed filename=" + paramString);
    // Logs whether the saved file exists and can be read or written. Each check builds a new File
    // for the same path.
    Logger.outputInfo("ZalvaRo", "ZalvaRo::CameraView::onTakePictureCompleted exits=" + new File(paramString).exists());
    Logger.outputInfo("ZalvaRo", "ZalvaRo::CameraView::onTakePictureCompleted canRead=" + new File(paramString).canRead());
    Logger.outputInfo("ZalvaRo", "ZalvaRo::CameraView::onTakePictureCompleted canWrite=" + new File(paramString).canWrite());
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.SEND");
    localIntent.setType("image/png");
    localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(paramString)));
    // Flag 1 grants the receiving app read access to the shared URI.
    localIntent.addFlags(1);
    // The request code is the enum ordinal, so reordering ACTIVITY_REQUEST changes which code the
    // result comes back with.
    this.this$1.this$0.startActivityForResult(localIntent, ZalvaRo.ACTIVITY_REQUEST.ACTIVITY_REQUEST_SHARE.ordinal());
  }
}
