package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;

import jp.talrelor.geometry.Motion;
import jp.talrelor.geometry.MotionManager;

/**
 * The drawer row of one motion; its tag is the Motion.
 */
public class MotionInfoLayout extends DiscardableLayout {

	public MotionInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void discard() {
		MotionManager.getMotionManager().deleteMotion(navigationListAdapter, (Motion) getTag());
	}
}
