package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * An editor of a few renderer values, one seek bar each. A bar's whole range spans min to max.
 */
abstract class SeekBarEditLayout extends LinearLayout {

	SeekBarEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows each value on its seek bar and reports the values on every change by the user.
	 */
	void bind(int[] seekBarIds, final float[] values, final float min, final float max) {
		for (int i = 0; i < seekBarIds.length; i++) {
			final int index = i;
			SeekBar seekBar = (SeekBar) findViewById(seekBarIds[i]);
			seekBar.setProgress(Math.round((values[i] - min) / (max - min) * seekBar.getMax()));
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					if (fromUser) {
						values[index] = min + (max - min) * progress / bar.getMax();
						onValuesChanged(values);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar bar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
		}
	}

	abstract void onValuesChanged(float[] values);
}
