package jp.talrelor.view;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * What GLSurfaceView calls on its GL thread: the surface events, then once a frame onUpdateFrame
 * followed by onDrawFrame.
 */
public interface GLSurfaceView$Callback {
	void onSurfaceCreated(GL10 gl, EGLConfig config);

	void onSurfaceChanged(GL10 gl, int width, int height);

	void onUpdateFrame();

	void onDrawFrame(GL10 gl);
}
