/*
 * Keys read with NativeInfoType.Morph and morphCount - 1 to get a newly loaded morph's name and
 * end frame.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$MorphInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$MorphInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Name = 0;
	public static final int EndFrame = 1;
}
