/*
 * Drives the drawer of a started ZalvaRo through Robolectric, tapping rows by their text and
 * checking what the renderer, the managers and the preferences report. Most tests start from one
 * loaded two-material PMD. seek moves an editor bar as a user would, and discard waits out a row's
 * animation before the next frames finish a deletion.
 */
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

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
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

	/**
	 * Opens a two-material PMD through a view intent, so each test starts with one model, then
	 * taps home before the drawer rows are used.
	 */
	static ZalvaRo withModel() throws Exception {
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 2));
		App.tap(zalvaRo, "home");
		return zalvaRo;
	}

	static void seek(View bar, int progress) {
		SeekBar seekBar = (SeekBar) bar;
		// The listener is called with fromUser true because the editors ignore every other change;
		// progress is out of 100 steps, as the asserted values imply.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
	}

	/** Lets a row's discard animation finish, then the next frame complete the deletion. */
	static void discard(ZalvaRo zalvaRo, View icon) throws Exception {
		icon.performClick();
		// The main looper's clock is advanced one second so that the animation's end runs before
		// the frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ZalvaRoStart.frames(zalvaRo, 2);
	}

	@Test
	public void displaySettingsReachTheRenderer() throws Exception {
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Settings");
		App.tap(zalvaRo, "Motion player");
		// Tapping the same heading twice shows its contents and then hides them.
		assertEquals(View.VISIBLE, App.control(zalvaRo, "Motion player", R.id.navigationListItemContents).getVisibility());
		App.tap(zalvaRo, "Motion player");
		assertEquals(View.GONE, App.control(zalvaRo, "Motion player", R.id.navigationListItemContents).getVisibility());
		App.tap(zalvaRo, "Display");
		App.tap(zalvaRo, "Axis");
		// Axis starts shown, so one tap turns it off; YZ mesh starts off and one tap turns it on.
		assertFalse(zalvaRo.nativeRenderer.getAxisVisible());
		App.tap(zalvaRo, "YZ mesh");
		assertTrue(zalvaRo.nativeRenderer.getMeshYZVisible());
		App.control(zalvaRo, "Skeleton", R.id.submenu_show_bone_switch_id).performClick();
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(0, 0, 0, 4));
		App.tap(zalvaRo, "Edge stroke");
		// Edge stroke spans 0 to 2, so progress 50 gives 1.0; toon intensity's 25 gives 0.5.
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
		// With no model, the skeleton switch and the edge-stroke row are disabled while the axis
		// switch stays enabled.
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
		// Red at 40 of 100 on a 0-to-1 bar gives 0.4.
		seek(zalvaRo.findViewById(R.id.RGBAEditRSeekBar), 40);
		assertEquals(0.4f, zalvaRo.nativeRenderer.getAmbientLightColor().getR(), 0.001f);
		App.tap(zalvaRo, "Light direction");
		// The direction bars span -1 to 1, so the full bar gives -1 + 2 × 100 / 100 = 1.
		seek(zalvaRo.findViewById(R.id.VectorEditYSeekBar), 100);
		assertEquals(1.0f, zalvaRo.nativeRenderer.getLightPosition().y, 0.001f);
		App.tap(zalvaRo, "Display");
		App.tap(zalvaRo, "Background colour");
		// control looks for the bar inside the background row, since another colour row's bar with
		// the same id could otherwise be found first.
		seek(App.control(zalvaRo, "Background colour", R.id.RGBAEditBSeekBar), 20);
		assertEquals(0.2f, zalvaRo.nativeRenderer.getBackgroundColor().getB(), 0.001f);
		SharedPreferences preferences = zalvaRo.getSharedPreferences("ZalvaRo_PREF", 0);
		assertEquals(0.2f, preferences.getFloat("BG_COLOR_B", 0), 0.001f);
		// Red was never moved, yet it is stored alongside blue, at the 0.75 the background started
		// with.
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
		// The low1 radio starts checked; choosing 60 fps unchecks it, gives the renderer 60 and
		// stores 2 under PHYSICS_PRECISION.
		assertTrue(((RadioButton) zalvaRo.findViewById(R.id.nav_donate_physics_low1_checkbox)).isChecked());
		App.tap(zalvaRo, "60 fps");
		assertEquals(60, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 6));
		assertFalse(((RadioButton) zalvaRo.findViewById(R.id.nav_donate_physics_low1_checkbox)).isChecked());
		assertEquals(2, zalvaRo.getSharedPreferences("ZalvaRo_PREF", 0).getInt("PHYSICS_PRECISION", 0));
	}

	@Test
	public void aModelRowSelectsTheModelShowsItsDetailsAndItsIconDeletesIt() throws Exception {
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Scene");
		App.tap(zalvaRo, "Models");
		// Tapping the model's file name selects it, so the manager reports index 0 and the
		// renderer query also reads 0.
		App.tap(zalvaRo, "miku.pmd");
		assertEquals(0, ModelManager.getModelManager().getSelectedModelIndex());
		assertEquals(0, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 8));
		App.tap(zalvaRo, "Description");
		// The description shows the Japanese name written into the PMD's name field.
		assertTrue(App.shown(zalvaRo, "ミク"));
		App.tap(zalvaRo, "Motion");
		App.tap(zalvaRo, "Nothing");
		assertEquals(-1, NativeGLRenderer.nativeGetIntInfo(1, 0, 0, 7));
		App.tap(zalvaRo, "Materials");
		// Only the clicked material changes: the same query turns false with 1 in its third
		// argument and stays true with 0.
		App.control(zalvaRo, "\u6750\u8d28" + 1, R.id.nlmi_imageview_vis).performClick();
		assertFalse(NativeGLRenderer.nativeGetBoolInfo(3, 0, 1, 1));
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(3, 0, 0, 1));

		// Deleting the model empties both the manager's list and the renderer's model count, and
		// disables the drawer row at position 1.
		discard(zalvaRo, zalvaRo.findViewById(R.id.navigation_pmd_view_and_delete));
		assertTrue(ModelManager.getModelManager().getModelList().isEmpty());
		assertEquals(0, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 0));
		assertFalse(App.row(zalvaRo, 1).isEnabled());
		assertFalse(App.shown(zalvaRo, "miku.pmd"));
	}

	@Test
	public void theObjectsOfASecondModelAreShownAndHiddenForThatModel() throws Exception {
		// body is written visible and hat hidden, so hat's state starts false before its icon is
		// clicked.
		App.mqo(App.storage("box.mqo"), "body", "15", "hat", "0");
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Load model");
		App.tap(zalvaRo, "box.mqo");
		App.tap(zalvaRo, "OK");
		assertFalse(NativeGLRenderer.nativeGetBoolInfo(2, 1, 1, 1));
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Scene");
		App.tap(zalvaRo, "Models");
		App.tap(zalvaRo, "box.mqo");
		App.tap(zalvaRo, "Objects");
		// Each visibility icon flips only its own object: hat turns true, then body turns false.
		App.control(zalvaRo, "hat", R.id.nlgi_imageview_vis).performClick();
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(2, 1, 1, 1));
		App.control(zalvaRo, "body", R.id.nlgi_imageview_vis).performClick();
		assertFalse(NativeGLRenderer.nativeGetBoolInfo(2, 1, 0, 1));
	}

	@Test
	public void sceneListsDeleteMotionsPosesAndCamerasAndChooseTheCamera() throws Exception {
		// dance.vmd holds only bone key frames, at frames 0 and 90, and camera.vmd holds only
		// camera key frames, at frames 0 and 120.
		App.vmd(App.storage("dance.vmd"), new int[] { 0, 90 }, new int[0], new int[0]);
		App.vmd(App.storage("camera.vmd"), new int[0], new int[0], new int[] { 0, 120 });
		App.vpd(App.storage("pose.vpd"));
		ZalvaRo zalvaRo = withModel();
		// Each file is picked in the finder, and home is tapped to return to the drawer before the
		// scene lists are opened.
		for (String file : new String[] { "Load motion", "dance.vmd", "home", "Load motion", "camera.vmd", "home",
				"Load pose", "pose.vpd", "home", "Scene", "Motions", "Poses", "Cameras" }) {
			App.tap(zalvaRo, file);
		}
		MotionManager motionManager = MotionManager.getMotionManager();
		// Choosing Free camera takes one frame to reach the renderer; the current camera is then
		// the renderer's own free camera.
		App.control(zalvaRo, "Free camera", R.id.nli_radiobutton_select).performClick();
		ZalvaRoStart.frames(zalvaRo, 1);
		assertEquals(zalvaRo.nativeRenderer.getFreeCamera(), motionManager.getCurrentCamera());
		assertEquals(-1, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 3));
		// A listed camera can still be saved or passed along.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(motionManager.getCurrentCamera());

		// Each deletion waits on its own animation; the camera row uses a different remove icon
		// from the motion and pose rows.
		discard(zalvaRo, App.control(zalvaRo, "dance", R.id.discardImage));
		discard(zalvaRo, App.control(zalvaRo, "pose", R.id.discardImage));
		discard(zalvaRo, App.control(zalvaRo, "camera", R.id.nli_imageview_remove));
		// One motion and the free camera stay listed, while the renderer's counts of model
		// motions, camera motions and poses, the same counts App.start empties, drop to 0.
		assertEquals(1, motionManager.getMotionList().size());
		assertEquals(0, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 1));
		assertTrue(motionManager.getPoseList().isEmpty());
		assertEquals(0, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 10));
		assertEquals(1, motionManager.getCameraList().size());
		assertEquals(0, NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 2));
		assertFalse(App.shown(zalvaRo, "dance"));
		assertTrue(App.shown(zalvaRo, "Free camera"));
	}

	@Test
	public void operationsChooseTheTargetAndResetItsPositionAndRotation() throws Exception {
		ZalvaRo zalvaRo = withModel();
		App.tap(zalvaRo, "Operation");
		// Each model and All have a radio in one group: All starts checked, choosing one unchecks
		// the other, and All selects index -1.
		CompoundButton model = (CompoundButton) App.control(zalvaRo, "miku.pmd", R.id.nav_operation_radio);
		CompoundButton all = (CompoundButton) App.control(zalvaRo, "All", R.id.nav_operation_radio);
		assertTrue(all.isChecked());
		model.performClick();
		assertEquals(0, ModelManager.getModelManager().getSelectedModelIndex());
		assertFalse(all.isChecked());
		all.performClick();
		assertEquals(-1, ModelManager.getModelManager().getSelectedModelIndex());
		assertFalse(model.isChecked());

		// The scene is moved first so that the reset has something to undo.
		zalvaRo.nativeRenderer.translate(100, 0);
		App.tap(zalvaRo, "miku.pmd");
		App.tap(zalvaRo, "Reset rotation");
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(0, 0, 0, 12));
		App.tap(zalvaRo, "All");
		App.tap(zalvaRo, "Reset position");
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(0, 0, 0, 11));
	}

	@Test
	public void aboutShowsTheVersionAndOpensALicenceInTheApp() throws Exception {
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "About");
		assertTrue(App.shown(zalvaRo, "1.0"));
		App.tap(zalvaRo, "Licences");
		// The licence row's text lacks the extension that the loaded page's URL carries.
		App.tap(zalvaRo, "apache_license_2.0");
		assertTrue(zalvaRo.findViewById(R.id.license_view_parent).isShown());
		WebView page = (WebView) ((ViewGroup) zalvaRo.findViewById(R.id.license_view_parent)).getChildAt(0);
		assertEquals("file:///android_asset/license/apache_license_2.0.html", page.getUrl());
		// Back closes the overlay and puts the main menu back.
		App.tap(zalvaRo, "back");
		assertFalse(zalvaRo.findViewById(R.id.license_view_parent).isShown());
		assertEquals(R.menu.main, zalvaRo.mainMenuId);
	}
}
