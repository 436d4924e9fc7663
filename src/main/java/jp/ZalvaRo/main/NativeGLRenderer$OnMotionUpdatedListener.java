/*
 * Called from onUpdateFrame whenever MotionManager.nextFrame() returns true.
 */
package jp.ZalvaRo.main;

public interface NativeGLRenderer$OnMotionUpdatedListener {
	public void onMotionUpdatedListener();
}
