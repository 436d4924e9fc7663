/*
 * Keys for a motion's name and end frame; the renderer also uses them for camera motions under
 * NativeInfoType.Camera.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$MotionInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$MotionInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Name = 0;
	public static final int EndFrame = 1;
}
