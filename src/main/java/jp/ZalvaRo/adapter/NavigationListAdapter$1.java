package jp.ZalvaRo.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import jp.talrelor.geometry.Camera;
import jp.talrelor.geometry.MotionManager;

class NavigationListAdapter$1 extends Handler {
  final NavigationListAdapter adapter;

  NavigationListAdapter$1(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void handleMessage(Message msg) {
    // Each key is tested on its own, so one message can report several kinds of deletion at once.
    if (msg.getData().containsKey("model_delete_completed")) {
      adapter.operationViewUpdate(adapter.operationLayout);
    }
    if (msg.getData().containsKey("motion_delete_completed")) {
      if (adapter.modelInfoLayout != null) {
        adapter.modelViewUpdate(adapter.modelInfoLayout);
      }

      // Motion info is turned off once at most one motion remains, while pose info below waits
      // until none remain.
      if (MotionManager.getMotionManager().getMotionList().size() <= 1) {
        adapter.enableMotionInfo(false);
      }
    }
    if (msg.getData().containsKey("pose_delete_completed")) {
      if (adapter.modelInfoLayout != null) {
        adapter.modelViewUpdate(adapter.modelInfoLayout);
      }

      if (MotionManager.getMotionManager().getPoseList().size() <= 0) {
        adapter.enablePoseInfo(false);
      }
    }
    if (msg.getData().containsKey("camera_delete_completed")) {
      // Camera check marks are reset so that only the current camera, matched by identity, stays
      // checked.
      for (Camera temp : (ArrayList<Camera>) MotionManager.getMotionManager().getCameraList()) {
        if (temp == MotionManager.getMotionManager().getCurrentCamera()) {
          temp.setChecked(true);
        } else {
          temp.setChecked(false);
        }
      }
    }
  }
}
