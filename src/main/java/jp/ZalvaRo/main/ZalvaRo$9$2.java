package jp.ZalvaRo.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class ZalvaRo$9$2 implements View.OnClickListener {
  final ZalvaRo$9 this$1;

  ZalvaRo$9$2(ZalvaRo$9 param9) {
    this.this$1 = param9;
  }

  /**
   * Posts "start" and then dismisses the dialog. Nulling the field leaves no reference to the
   * closed dialog.
   */
  public void onClick(View paramView) {
    Message localMessage = this.this$1.this$0.uiHandler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.clear();
    localBundle.putString("start", "");
    localMessage.setData(localBundle);
    this.this$1.this$0.uiHandler.sendMessage(localMessage);
    this.this$1.this$0.objectScaleDialog.dismiss();
    this.this$1.this$0.objectScaleDialog = null;
  }
}
