package jp.talrelor.view;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.ZalvaRo.main.ZalvaRoConfigChooser;

/**
 * The model's view: an OpenGL ES 2.0 surface with ZalvaRoConfigChooser's configuration that
 * updates and then draws its callback on every frame.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

	/**
	 * What GLSurfaceView calls on its GL thread: the surface events, then once a frame onUpdateFrame
	 * followed by onDrawFrame.
	 */
	public interface Callback {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onUpdateFrame();

		void onDrawFrame(GL10 gl);
	}

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setEGLConfigChooser(new ZalvaRoConfigChooser());
	}

	public void setCallback(final Callback callback) {
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				callback.onSurfaceCreated(gl, config);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				callback.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				callback.onUpdateFrame();
				callback.onDrawFrame(gl);
			}
		});
	}

	/**
	 * Stops the GL thread's rendering when the app closes.
	 */
	public void exit() {
		onPause();
	}
}
