/*
 * Gets a load result from onDrawFrame; isCamera is true for camera motion loads.
 */
package jp.ZalvaRo.main;

public interface NativeGLRenderer$OnMotionLoadedListener {
	public void onMotionLoadedListener(boolean isLoaded, boolean isCamera);
}
