/*
 * Edits one light colour or the background colour with three seek bars from 0 to 1. initialLayout
 * reads the colour that the row's id names and binds it to the bars. Each user move rebuilds the
 * colour and passes it to the matching renderer setter. The background alone is also saved in the
 * preferences.
 */
package jp.ZalvaRo.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.talrelor.math.ColorRGBA;

/**
 * Edits the red, green and blue of the colour its row names: the ambient, diffuse or specular
 * light, or else the background, which is kept in the preferences.
 */
public class RGBAEditLayout extends SeekBarEditLayout {
	private NativeGLRenderer renderer;
	private Activity act;
	/**
	 * Set once by initialLayout. Both methods branch on it in the same order, so a new row must be
	 * added to both.
	 */
	private int rowId;
	private ColorRGBA color;

	public RGBAEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialLayout(NativeGLRenderer renderer, View row, Activity act) {
		this.renderer = renderer;
		this.act = act;
		rowId = row.getId();
		if (rowId == R.id.rgbEditLayout1) {
			color = renderer.getAmbientLightColor();
		} else if (rowId == R.id.rgbEditLayout2) {
			color = renderer.getDiffuseLightColor();
		} else if (rowId == R.id.rgbEditLayout3) {
			color = renderer.getSpecularLightColor();
		} else {
			color = renderer.getBackgroundColor();
		}
		bind(new int[] { R.id.RGBAEditRSeekBar, R.id.RGBAEditGSeekBar, R.id.RGBAEditBSeekBar },
				new float[] { color.getR(), color.getG(), color.getB() }, 0.0f, 1.0f);
	}

	@Override
	void onValuesChanged(float[] values) {
		// Alpha has no bar, so it keeps the value read at initialLayout; values holds all three
		// bars, so moving one bar resends the other two unchanged.
		ColorRGBA newColor = new ColorRGBA(values[0], values[1], values[2], color.getA());
		if (rowId == R.id.rgbEditLayout1) {
			renderer.setAmbientLightColor(newColor);
		} else if (rowId == R.id.rgbEditLayout2) {
			renderer.setDiffuseLightColor(newColor);
		} else if (rowId == R.id.rgbEditLayout3) {
			renderer.setSpecularLightColor(newColor);
		} else {
			renderer.setBackgroundColor(newColor.getR(), newColor.getG(), newColor.getB(), newColor.getA());
			// All four components are written on every move, including those the user did not
			// touch.
			act.getSharedPreferences("ZalvaRo_PREF", Context.MODE_PRIVATE).edit().putFloat("BG_COLOR_R", newColor.getR())
					.putFloat("BG_COLOR_G", newColor.getG()).putFloat("BG_COLOR_B", newColor.getB())
					.putFloat("BG_COLOR_A", newColor.getA()).apply();
		}
	}
}
