/*
 * Called after a pose load, in the same way on success and on failure.
 */
package jp.ZalvaRo.main;

public interface NativeGLRenderer$OnPoseLoadedListener {
	public void onPoseLoadedListener();
}
