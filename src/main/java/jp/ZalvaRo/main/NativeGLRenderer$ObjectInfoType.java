/*
 * Keys for an object's name and visibility, equal to the literals 0 and 1 the renderer passes when
 * reading MQO objects.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$ObjectInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$ObjectInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Name = 0;
	public static final int Visible = 1;
}
