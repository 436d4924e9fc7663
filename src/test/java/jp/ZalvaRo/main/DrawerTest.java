package jp.ZalvaRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.time.Duration;

import jp.ZalvaRo.R;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.MotionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's settings, lists and operations, clicked on the rows that ZalvaRo builds. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	static ZalvaRo withModel() throws Exception {
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 2));
		App.tap(zalvaRo, "home");
		return zalvaRo;
	}

	static void seek(View bar, int progress) {
		SeekBar seekBar = (SeekBar) bar;
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
	}

	/** Lets a row's discard animation finish, then the next frame complete the deletion. */
	static void discard(ZalvaRo zalvaRo, View icon) throws Exception {
		icon.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ZalvaRoStart.frames(zalvaRo, 2);
	}

	@Test
	public void displaySettingsReachTheRenderer() throws Exception {
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Settings");
		App.tap(zalvaRo, "Display");
		App.tap(zalvaRo, "Axis");
		assertFalse(zalvaRo.nativeRenderer.getAxisVisible());
		App.tap(zalvaRo, "YZ mesh");
		assertTrue(zalvaRo.nativeRenderer.getMeshYZVisible());
		App.tap(zalvaRo, "Skeleton");
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(0, 0, 0, 4));
		App.tap(zalvaRo, "Edge stroke");
		seek(App.control(zalvaRo, "Edge stroke", R.id.ScalarEditValueSeekBar), 50);
		assertEquals(1.0f, NativeGLRenderer.nativeGetFloatInfo(0, 0, 0, 7), 0.001f);
		App.tap(zalvaRo, "Toon intensity");
		seek(App.control(zalvaRo, "Toon intensity", R.id.ScalarEditValueSeekBar), 25);
		assertEquals(0.5f, NativeGLRenderer.nativeGetFloatInfo(0, 0, 0, 9), 0.001f);
	}

	@Test
	public void withoutAModelTheSkeletonAndTheEdgeAreDisabled() throws Exception {
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Settings");
		App.tap(zalvaRo, "Display");
		assertFalse(App.control(zalvaRo, "Skeleton", R.id.submenu_show_bone_switch_id).isEnabled());
		assertFalse(zalvaRo.findViewById(R.id.submenu_edge_stroke_id).isEnabled());
		assertTrue(App.control(zalvaRo, "Axis", R.id.submenu_show_axis_switch_id).isEnabled());
	}

	@Test
	public void lightAndBackgroundEditorsReachTheRendererAndTheBackgroundIsKept() throws Exception {
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Settings");
		App.tap(zalvaRo, "Light");
		App.tap(zalvaRo, "Ambient light");
		seek(zalvaRo.findViewById(R.id.RGBAEditRSeekBar), 40);
		assertEquals(0.4f, zalvaRo.nativeRenderer.getAmbientLightColor().getR(), 0.001f);
		App.tap(zalvaRo, "Light direction");
		seek(zalvaRo.findViewById(R.id.VectorEditYSeekBar), 100);
		assertEquals(1.0f, zalvaRo.nativeRenderer.getLightPosition().y, 0.001f);
		App.tap(zalvaRo, "Display");
		App.tap(zalvaRo, "Background colour");
		seek(App.control(zalvaRo, "Background colour", R.id.RGBAEditBSeekBar), 20);
		assertEquals(0.2f, zalvaRo.nativeRenderer.getBackgroundColor().getB(), 0.001f);
		SharedPreferences preferences = zalvaRo.getSharedPreferences("ZalvaRo_PREF", 0);
		assertEquals(0.2f, preferences.getFloat("BG_COLOR_B", 0), 0.001f);
		assertEquals(0.75f, preferences.getFloat("BG_COLOR_R", 0), 0.001f);
	}

	@Test
	public void physicsVisibilityAndPrecisionReachTheRendererAndThePrecisionIsKept() throws Exception {
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Settings");
		App.tap(zalvaRo, "Physics");
		App.tap(zalvaRo, "Show rigid bodies");
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(0, 0, 0, 5));
		App.tap(zalvaRo, "Precision");
		assertTrue(((RadioButton) zalvaRo.findViewById(R.id.nav_donate_physics_low1_checkbox)).isChecked());
		App.tap(zalvaRo, "60 fps");
		assertEquals(60, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 6));
		assertFalse(((RadioButton) zalvaRo.findViewById(R.id.nav_donate_physics_low1_checkbox)).isChecked());
		assertEquals(2, zalvaRo.getSharedPreferences("ZalvaRo_PREF", 0).getInt("PHYSICS_PRECISION", 0));
	}
}
