/*
 * Told from onDrawFrame whether a model load was registered (true) or failed (false).
 */
package jp.ZalvaRo.main;

public interface NativeGLRenderer$OnModelLoadedListener {
	public void onModelLoadedListener(boolean isLoaded);
}
