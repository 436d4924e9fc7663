/*
 * Edits one renderer scalar through a single seek bar spanning 0 to 2; the row given to
 * initialLayout fixes which value is read and written.
 */
package jp.ZalvaRo.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.NativeGLRenderer;

/**
 * Edits the value its row names, from 0 to 2: the edge stroke, or else the toon intensity.
 */
public class ScalarEditLayout extends SeekBarEditLayout {
	private NativeGLRenderer renderer;
	private boolean edgeStroke;

	public ScalarEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialLayout(NativeGLRenderer renderer, View row, Activity act) {
		this.renderer = renderer;
		// Any row other than the edge-stroke one edits the toon intensity; with 100 steps on the
		// bar, progress 50 gives 0 + 2 × 50 / 100 = 1.0.
		edgeStroke = row.getId() == R.id.submenu_edge_stroke_id;
		bind(new int[] { R.id.ScalarEditValueSeekBar },
				new float[] { edgeStroke ? renderer.getEdgeStroke() : renderer.getToonIntensity() }, 0.0f, 2.0f);
	}

	@Override
	void onValuesChanged(float[] values) {
		if (edgeStroke) {
			renderer.setEdgeStroke(values[0]);
		} else {
			renderer.setToonIntensity(values[0]);
		}
	}
}
