/*
 * Picks an EGLConfig for an OpenGL ES 2.0 surface by trying four attribute sets in order: RGBA
 * 8888 with 32-bit depth, then 24-bit, then 16-bit, then RGB 565 with 16-bit depth. Each pass asks
 * eglChooseConfig for the match count, fills an array of that size, then creates a throwaway ES 2
 * context on each candidate and returns the first one that works. The shared m_value array carries
 * the count between these calls. If no pass yields a usable config, an IllegalArgumentException is
 * thrown.
 */
package jp.ZalvaRo.main;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 
 * EGLConfig を作成するクラスです。
 *
 */
public class ZalvaRoConfigChooser implements GLSurfaceView.EGLConfigChooser {
	/**
	 * One-element out-array that eglChooseConfig writes the match count into; every pass reuses
	 * it, so each loop bound is the count from the most recent call.
	 */
	private int[] m_value;
    private boolean m_usesCoverageAa;

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		/*
		 * Get the number of minimally matching EGL configurations
		 */
		m_value = new int[1];

		// Key/value pairs ended by EGL_NONE; the sizes are minimums, so this asks for
		// ES2-renderable configs with at least 8 bits per channel and a 32-bit depth buffer.
		int[] configSpec = {
			EGL10.EGL_RED_SIZE,8,
			EGL10.EGL_GREEN_SIZE,8,
			EGL10.EGL_BLUE_SIZE,8,
			EGL10.EGL_ALPHA_SIZE,8,
			EGL10.EGL_DEPTH_SIZE,32,
			EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
			EGL10.EGL_NONE
		};
		
		// A null array with size 0 makes eglChooseConfig only count matches into m_value[0], so
		// the next array can be sized exactly.
		if (!egl.eglChooseConfig(display,configSpec, null, 0,
				m_value)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}

		int numConfigs = m_value[0];

		// With zero matches this block is skipped and numConfigs stays 0, which lets the 24-bit
		// pass run.
		if (numConfigs > 0) {
			// Requests an OpenGL ES 2.0 context, matching the EGL_OPENGL_ES2_BIT asked for in the
			// config spec.
			int[] contextAttribList = {EGL14.EGL_CONTEXT_CLIENT_VERSION,2,EGL14.EGL_NONE};

			/*
			 * Allocate then read the array of minimally matching EGL configs
			 */
			EGLConfig[] configs = new EGLConfig[numConfigs];
			// This call fills configs and rewrites m_value[0] with the number actually returned,
			// which bounds the loop below.
			if (!egl.eglChooseConfig(display,configSpec,configs, numConfigs, m_value)) {
				throw new IllegalArgumentException("data eglChooseConfig failed");
			}

			/*
			 * コンテキストの作成に失敗する場合があるため、作成可能かどうかを確認しながら構成を選択
			 */
			for (int i=0; i<m_value[0]; i++) {
				// A config can match the attributes and still fail context creation, so each
				// candidate is tried with a real unshared context.
				EGLContext ctx = egl.eglCreateContext(display, configs[i],EGL10.EGL_NO_CONTEXT,contextAttribList);
				// Both failure results, null and EGL_NO_CONTEXT, are folded into null so a single
				// check follows.
				if (ctx == null || ctx == EGL10.EGL_NO_CONTEXT) {
					ctx = null;
				}

				if (ctx != null) {
					// The context is only a probe and is destroyed at once; only the config is
					// returned.
					egl.eglDestroyContext(display, ctx);
					return configs[i];
				}
			}
			// Every candidate failed context creation, so zeroing the count sends control into the
			// next fallback pass.
			numConfigs = 0;
		}

		/*
		 * 再度チャレンジ(値が異なるので注意)
		 */
		if (numConfigs <= 0) {
			
			// Same as the first pass except the minimum depth drops from 32 to 24 bits.
			int[] configSpec2 = {
				EGL10.EGL_RED_SIZE,8,
				EGL10.EGL_GREEN_SIZE,8,
				EGL10.EGL_BLUE_SIZE,8,
				EGL10.EGL_ALPHA_SIZE,8,
				EGL10.EGL_DEPTH_SIZE,24,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE
			};
			
			if (!egl.eglChooseConfig(display,configSpec2, null, 0,m_value)) {
				throw new IllegalArgumentException("2nd eglChooseConfig failed");
			}
			numConfigs = m_value[0];

			if (numConfigs > 0) {
				int[] contextAttribList2 = {EGL14.EGL_CONTEXT_CLIENT_VERSION,2,EGL14.EGL_NONE};

				/*
				 * Allocate then read the array of minimally matching EGL configs
				 */
				EGLConfig[] configs = new EGLConfig[numConfigs];
				if (!egl.eglChooseConfig(display,configSpec2,configs, numConfigs, m_value)) {
					throw new IllegalArgumentException("data eglChooseConfig failed");
				}

				for (int i=0; i<m_value[0]; i++) {
					EGLContext ctx = egl.eglCreateContext(display,configs[i],EGL10.EGL_NO_CONTEXT,contextAttribList2);
					if (ctx == null || ctx == EGL10.EGL_NO_CONTEXT) {
						ctx = null;
					}

					if (ctx != null) {
						egl.eglDestroyContext(display, ctx);
						return configs[i];
					}
				}
				// Resetting to 0 lets the 16-bit pass run when no 24-bit candidate could create a
				// context.
				numConfigs = 0;
			}
		}

		/*
		 * Test for a RGBA 8888 framebuffer with a 16-bit depth-buffer
		 */
		if (numConfigs <= 0) {
			
			// Same colour format again, now accepting a 16-bit depth buffer.
			int[] configSpec3 = {
				EGL10.EGL_RED_SIZE,8,
				EGL10.EGL_GREEN_SIZE,8,
				EGL10.EGL_BLUE_SIZE,8,
				EGL10.EGL_ALPHA_SIZE,8,
				EGL10.EGL_DEPTH_SIZE,16,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE
			};
			if (!egl.eglChooseConfig(display,configSpec3, null, 0,m_value)) {
				throw new IllegalArgumentException("2nd eglChooseConfig failed");
			}
			numConfigs = m_value[0];

			if (numConfigs > 0) {
				int[] contextAttribList3 = {EGL14.EGL_CONTEXT_CLIENT_VERSION,2,EGL14.EGL_NONE};

				/*
				 * Allocate then read the array of minimally matching EGL configs
				 */
				EGLConfig[] configs = new EGLConfig[numConfigs];
				if (!egl.eglChooseConfig(display,configSpec3,configs, numConfigs,m_value)) {
					throw new IllegalArgumentException("data eglChooseConfig failed");
				}

				for (int i=0; i<m_value[0]; i++) {
					EGLContext ctx = egl.eglCreateContext(display, configs[i],EGL10.EGL_NO_CONTEXT,contextAttribList3);
					if (ctx == null || ctx == EGL10.EGL_NO_CONTEXT) {
						ctx = null;
					}

					if (ctx != null) {
						egl.eglDestroyContext(display, ctx);
						return configs[i];
					}
				}
				numConfigs = 0;
			}
			
		}

		// The last pass drops alpha for 5-6-5 colour and counts into numConfigs2; if no candidate
		// works, control falls through to the throw below.
		if (numConfigs <= 0) {
			/*
			 * Test for a RGB 565 framebuffer with a 16-bit depth-buffer
			 */
			
			int[] configSpec4 = {
				EGL10.EGL_RED_SIZE,5,
				EGL10.EGL_GREEN_SIZE,6,
				EGL10.EGL_BLUE_SIZE,5,
				EGL10.EGL_DEPTH_SIZE,16,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE
			};
			
			if (!egl.eglChooseConfig(display,configSpec4, null, 0,m_value)) {
				throw new IllegalArgumentException("3rd eglChooseConfig failed");
			}
			int numConfigs2 = m_value[0];

			if (numConfigs2 > 0) {
				int[] contextAttribList4 = {EGL14.EGL_CONTEXT_CLIENT_VERSION,2,EGL14.EGL_NONE};

				/*
				 * Allocate then read the array of minimally matching EGL configs
				 */
				EGLConfig[] configs = new EGLConfig[numConfigs2];
				if (!egl.eglChooseConfig(display,configSpec4,configs, numConfigs2,m_value)) {
					throw new IllegalArgumentException("data eglChooseConfig failed");
				}

				for (int i=0; i<m_value[0]; i++) {
					EGLContext ctx = egl.eglCreateContext(display, configs[i],EGL10.EGL_NO_CONTEXT,contextAttribList4);
					if (ctx == null || ctx == EGL10.EGL_NO_CONTEXT) {
						ctx = null;
					}

					if (ctx != null) {
						egl.eglDestroyContext(display, ctx);
						return configs[i];
					}
				}
			}
		}

		/*
		 * Give up, could not find any EGL configs
		 */
		throw new IllegalArgumentException("No configs match configSpec");
    }
    
    public boolean usesCoverageAa() {
        return m_usesCoverageAa;
    }

}
