/*
 * Chooses which native table a nativeGet*Info or nativeSet*Info call addresses, and index and
 * subindex are read within it; for example, Object takes a model index and an object number.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$NativeInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$NativeInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Context = 0;
	public static final int Model = 1;
	public static final int Object = 2;
	public static final int Material = 3;
	public static final int Motion = 4;
	public static final int Camera = 5;
	public static final int Pose = 6;
	public static final int Morph = 7;
}
