/*
 * Gets the frame count of the last period over 1000 ms, only when that count changed.
 */
package jp.ZalvaRo.main;

public interface NativeGLRenderer$OnFPSUpdatedListener {
	public void onFPSUpdatedListener(int drawFPS);
}
