package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;

import jp.talrelor.geometry.Camera;
import jp.talrelor.geometry.MotionManager;

/**
 * The drawer row of one camera; its tag is the Camera.
 */
public class CameraInfoLayout extends DiscardableLayout {

	public CameraInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void discard() {
		MotionManager.getMotionManager().deleteCamera(navigationListAdapter, (Camera) getTag());
	}
}
