/*
 * Keys for one model's values, used with NativeInfoType.Model and a model index. Type, counts,
 * names and descriptions are read after a load, and SelectedMotion and SelectedMorph are written
 * to switch playback.
 */
package jp.ZalvaRo.main;

public class NativeGLRenderer$ModelInfoType {
	final NativeGLRenderer renderer;

	public NativeGLRenderer$ModelInfoType(NativeGLRenderer renderer) {
		this.renderer = renderer;
	}

	public static final int Type = 0;
	public static final int ObjectCount = 1;
	public static final int MaterialCount = 2;
	public static final int JPDesc = 3;
	public static final int ENDesc = 4;
	public static final int JPName = 5;
	public static final int ENName = 6;
	public static final int SelectedMotion = 7;
	public static final int SelectedPose = 8;
	public static final int SelectedMorph = 9;
}
