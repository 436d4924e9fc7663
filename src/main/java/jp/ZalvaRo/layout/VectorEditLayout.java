/*
 * Edits the light position with three seek bars from -1 to 1, one per axis, and sends all three to
 * the renderer on each move.
 */
package jp.ZalvaRo.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.talrelor.math.Vector;

/**
 * Edits the light's direction, each axis from -1 to 1.
 */
public class VectorEditLayout extends SeekBarEditLayout {
	private NativeGLRenderer renderer;

	public VectorEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialLayout(NativeGLRenderer renderer, View row, Activity act) {
		this.renderer = renderer;
		Vector position = renderer.getLightPosition();
		// A centred bar means 0: value 0 sets progress 50 of 100, and progress 100 gives -1 + 2 ×
		// 100 / 100 = 1.
		bind(new int[] { R.id.VectorEditXSeekBar, R.id.VectorEditYSeekBar, R.id.VectorEditZSeekBar },
				new float[] { position.x, position.y, position.z }, -1.0f, 1.0f);
	}

	@Override
	void onValuesChanged(float[] values) {
		renderer.setLightPosition(values[0], values[1], values[2]);
	}
}
