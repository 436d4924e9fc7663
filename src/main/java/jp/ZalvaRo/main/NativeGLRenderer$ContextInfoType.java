/*
 * Keys for context-wide values, passed as the last argument of nativeGet*Info and nativeSet*Info
 * with NativeInfoType.Context and index 0. Counts such as MotionCount and CameraCount are read
 * after loads, and settings such as EdgeStroke and CameraIndex are written.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$ContextInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$ContextInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int ModelCount = 0;
	public static final int MotionCount = 1;
	public static final int CameraCount = 2;
	public static final int CameraIndex = 3;
	public static final int SkeletonVisibled = 4;
	public static final int PhysicsVisibled = 5;
	public static final int PhysicsPrecision = 6;
	public static final int EdgeStroke = 7;
	public static final int OperationIndex = 8;
	public static final int ToonIntensity = 9;
	public static final int PoseCount = 10;
	public static final int LocateInitial = 11;
	public static final int RotateInitial = 12;
	public static final int MorphCount = 13;
}
