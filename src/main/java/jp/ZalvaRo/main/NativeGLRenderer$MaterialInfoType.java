/*
 * Keys for a material's values; Visible equals the literal 1 the renderer passes when reading
 * material visibility.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$MaterialInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$MaterialInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Name = 0;
	public static final int Visible = 1;
}
