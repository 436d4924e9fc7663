package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;

import jp.talrelor.geometry.Pose;
import jp.talrelor.geometry.MotionManager;

/**
 * The drawer row of one pose; its tag is the Pose.
 */
public class PoseInfoLayout extends DiscardableLayout {

	public PoseInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void discard() {
		MotionManager.getMotionManager().deletePose(navigationListAdapter, (Pose) getTag());
	}
}
