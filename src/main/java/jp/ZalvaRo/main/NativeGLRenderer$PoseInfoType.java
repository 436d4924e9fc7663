/*
 * Key for a pose's name, read with NativeInfoType.Pose at poseCount - 1.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$PoseInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$PoseInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Name = 0;
}
