/*
 * Called from onDrawFrame when the capture bit appears, with the name given to saveCapture.
 */
package jp.ZalvaRo.main;

public interface NativeGLRenderer$OnCaptureCompletedListener {
	public void onCaptureCompletedListener(String keepCaptureName);
}
