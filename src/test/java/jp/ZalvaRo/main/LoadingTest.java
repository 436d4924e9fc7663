/*
 * Drives the app under Robolectric the way a user would. Each test writes model, archive, motion,
 * pose or sound files with App's helpers, then opens ZalvaRo either by a view intent or by the
 * main start. It taps drawer rows, finder entries and dialog buttons by their text, then checks
 * the shared ModelManager, MotionManager and MediaPlayerWrapper singletons and what the screen
 * shows. Where a request goes straight to the renderer, ZalvaRoStart.frames runs one update and
 * draw before the managers are read.
 */
package jp.ZalvaRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import jp.ZalvaRo.R;
import jp.ZalvaRo.sound.MediaPlayerWrapper;
import jp.talrelor.geometry.Camera;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.MotionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Loading models, archives, motions, poses and sound, and playing them, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	/**
	 * Tests call this only after exactly one model has loaded, so index 0 is that model; on an
	 * empty list get throws IndexOutOfBoundsException.
	 */
	static Model model(int index) {
		return ModelManager.getModelManager().getModelList().get(index);
	}

	/**
	 * Only the newest dialog is looked at, so an older dialog still open behind it is not seen;
	 * null means no dialog has been shown.
	 */
	static boolean dialogShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	@Test
	public void aModelOpenedByIntentIsLoadedListedAndEnablesItsRows() throws Exception {
		// The asserts below read back the two names and the material count passed here.
		File pmd = App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 2);
		ZalvaRo zalvaRo = App.view(pmd);
		Model model = model(0);
		// A model's name is the absolute path it was loaded from, and a PMD file reports the type
		// "mmd".
		assertEquals(pmd.getAbsolutePath(), model.getName());
		assertEquals("mmd", model.getType());
		assertEquals("ミク", model.getDescName("jp"));
		assertEquals("Miku", model.getDescName("en"));
		assertEquals(2, model.getMaterialList().size());
		assertFalse(dialogShowing());
		App.tap(zalvaRo, "home");
		// Row 1 is Load motion, which is disabled while no model exists; the load enables it.
		assertTrue(App.row(zalvaRo, 1).isEnabled());
		App.tap(zalvaRo, "Scene");
		App.tap(zalvaRo, "Models");
		// The scene's model list shows the bare file name, not the full path that getName returns.
		assertTrue(App.shown(zalvaRo, "miku.pmd"));
	}

	@Test
	public void anMqoAsksForItsScaleFirst() throws Exception {
		// An MQO with two named objects, "body" and "hat".
		File mqo = App.mqo(App.storage("box.mqo"), "body", "15", "hat", "0");
		ZalvaRo zalvaRo = App.view(mqo);
		// The view intent alone loads nothing, because the scale prompt has to be answered first.
		assertTrue(ModelManager.getModelManager().getModelList().isEmpty());
		// Confirming the prompt is what starts the load.
		App.tap(zalvaRo, "OK");
		assertEquals("mqo", model(0).getType());
		assertEquals(2, model(0).getObjectList().size());
		// Index 1 holds the second object written to the file.
		assertEquals("hat", model(0).getObjectList().get(1).getName());
	}

	@Test
	public void theDrawerLoadsAModelThroughTheFinderAndABrokenOneEndsInAnError() throws Exception {
		App.pmx(App.storage("model.pmx"), "モデル", "Model", 3);
		// A file of only the three bytes "Pmd" cannot be read as a model, so this load fails.
		App.write(App.storage("broken.pmd"), "Pmd".getBytes());
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load model");
		assertTrue(zalvaRo.findViewById(R.id.pocketfinder_view_parent).isShown());
		App.tap(zalvaRo, "broken.pmd");
		// The failed load adds no model to the list and leaves no dialog open.
		assertTrue(ModelManager.getModelManager().getModelList().isEmpty());
		assertFalse(dialogShowing());
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load model");
		App.tap(zalvaRo, "model.pmx");
		// Picking a file closes the finder.
		assertFalse(zalvaRo.findViewById(R.id.pocketfinder_view_parent).isShown());
		assertEquals("Model", model(0).getDescName("en"));
		assertEquals(3, model(0).getMaterialList().size());
	}

	@Test
	public void anArchiveIsUnpackedItsEntriesListedAndAPickedOneLoaded() throws Exception {
		File pmd = App.pmd(new File(App.storage("in"), "miku.pmd"), "ミク", "Miku", 1);
		App.zip(App.storage("pack.zip"), pmd);
		// The file begins with "PK" but is not a readable archive.
		App.write(App.storage("broken.zip"), "PK not a zip".getBytes());
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load model");
		App.tap(zalvaRo, "broken.zip");
		// A broken archive gives the same toast as an archive that holds no model.
		assertEquals("No model was found in the archive", ShadowToast.getTextOfLatestToast());
		assertFalse(dialogShowing());
		App.tap(zalvaRo, "pack.zip");
		App.tap(zalvaRo, "miku.pmd");
		// Entries are unpacked under files/pack in the app's private storage, and the model is
		// loaded from there, not from the archive's name.
		assertEquals(new File(zalvaRo.getFilesDir(), "pack/miku.pmd").getAbsolutePath(), model(0).getName());
	}

	@Test
	public void anArchiveWithSeveralModelsLetsTheUserChooseOne() throws Exception {
		File dir = App.storage("in");
		File zip = App.zip(App.storage("two.zip"), App.pmd(new File(dir, "a.pmd"), "エー", "A", 1),
				App.pmd(new File(dir, "b.pmd"), "ビー", "B", 1));
		ZalvaRo zalvaRo = App.view(zip);
		// When an archive holds several models, each is listed by its path under pack/, and only
		// the tapped one is loaded.
		App.tap(zalvaRo, "pack/b.pmd");
		assertEquals(1, ModelManager.getModelManager().getModelList().size());
		assertEquals("B", model(0).getDescName("en"));
	}

	@Test
	public void anArchiveWithoutAModelEndsInTheFailureAndLeavesNoFiles() throws Exception {
		File txt = App.write(new File(App.storage("in"), "readme.txt"), "hello".getBytes());
		ZalvaRo zalvaRo = App.view(App.zip(App.storage("notes.zip"), txt));
		assertEquals("No model was found in the archive", ShadowToast.getTextOfLatestToast());
		// When no model is found, the unpacked entries are deleted, so nothing remains under
		// files/pack.
		assertFalse(new File(zalvaRo.getFilesDir(), "pack/readme.txt").exists());
	}

	@Test
	public void loadsFinishWhileNoListenerIsSet() throws Exception {
		ZalvaRo zalvaRo = App.main();
		NativeGLRenderer renderer = zalvaRo.nativeRenderer;
		// With all three listeners null, each load must still finish and reach the managers.
		renderer.setOnModelLoadedListener(null);
		renderer.setOnMotionLoadedListener(null);
		renderer.setOnPoseLoadedListener(null);
		renderer.loadModel(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 1).getAbsolutePath(), 1.0f);
		// One frame follows each request so that the renderer handles it before the next one is
		// made.
		ZalvaRoStart.frames(zalvaRo, 1);
		renderer.loadMotion(App.vmd(App.storage("dance.vmd"), new int[] { 0, 90 }, new int[0], new int[0]).getAbsolutePath());
		ZalvaRoStart.frames(zalvaRo, 1);
		// A file with keys only in the third array is loaded as a camera.
		renderer.loadMotion(App.vmd(App.storage("camera.vmd"), new int[0], new int[0], new int[] { 0, 120 }).getAbsolutePath());
		ZalvaRoStart.frames(zalvaRo, 1);
		renderer.loadPose(App.vpd(App.storage("pose.vpd")).getAbsolutePath());
		ZalvaRoStart.frames(zalvaRo, 1);
		MotionManager motionManager = MotionManager.getMotionManager();
		assertEquals(1, ModelManager.getModelManager().getModelList().size());
		// One motion and one camera were loaded, yet both lists hold two, so each list starts with
		// an entry of its own; the pose list starts empty.
		assertEquals(2, motionManager.getMotionList().size());
		assertEquals(2, motionManager.getCameraList().size());
		assertEquals(1, motionManager.getPoseList().size());
	}

	@Test
	public void motionsAddAMotionAndAMorphOrACameraOnceEach() throws Exception {
		App.vmd(App.storage("dance.vmd"), new int[] { 0, 90 }, new int[] { 0, 60 }, new int[0]);
		App.vmd(App.storage("camera.vmd"), new int[0], new int[0], new int[] { 0, 120 });
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 1));
		MotionManager motionManager = MotionManager.getMotionManager();
		// dance.vmd is loaded twice, to check that a repeated load adds nothing.
		for (String file : new String[] { "dance.vmd", "dance.vmd", "camera.vmd" }) {
			App.tap(zalvaRo, "home");
			App.tap(zalvaRo, "Load motion");
			App.tap(zalvaRo, file);
		}
		// Index 0 is the entry the list starts with, so the dance is at index 1, and the second
		// load added no third entry.
		assertEquals(2, motionManager.getMotionList().size());
		assertEquals(App.storage("dance.vmd").getAbsolutePath(), motionManager.getMotionList().get(1).getName());
		// The motion's end frame is the last frame passed in the first array, here 90.
		assertEquals(90, motionManager.getMotionList().get(1).getEndframe());
		// The morph list also starts with one entry, and the dance's morph keys add the second.
		assertEquals(2, motionManager.getMorphList().size());
		// The loaded motion becomes the model's current motion, and the loaded camera becomes the
		// current camera.
		assertEquals(motionManager.getMotionList().get(1), model(0).getCurrentMotion());
		Camera camera = motionManager.getCameraList().get(1);
		assertEquals(120, camera.getEndframe());
		assertEquals(camera, motionManager.getCurrentCamera());
		// Loading a motion shows the play bar.
		assertTrue(zalvaRo.playMotionLayout.isViewVisibled());
		assertFalse(dialogShowing());
	}

	@Test
	public void thePlayBarPlaysRepeatsSeeksAndFollowsTheFrames() throws Exception {
		App.vmd(App.storage("dance.vmd"), new int[] { 0, 90 }, new int[0], new int[0]);
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 1));
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load motion");
		App.tap(zalvaRo, "dance.vmd");
		MotionManager motionManager = MotionManager.getMotionManager();
		App.tap(zalvaRo, "\u25b6");
		assertTrue(motionManager.isPlay());
		Thread.sleep(300);
		ZalvaRoStart.frames(zalvaRo, 1);
		int frame = motionManager.getCurrentFrame();
		// At 30 frames a second, 300 ms of playback is at least 9 frames, and the motion ends at
		// 90.
		assertTrue("frame " + frame, frame >= 9 && frame < 90);
		// The frame label starts with "current / end".
		assertTrue(((TextView) zalvaRo.findViewById(R.id.PlayMotionFrame)).getText().toString().startsWith(frame + " / 90"));
		App.tap(zalvaRo, "\u25a0");
		assertFalse(motionManager.isPlay());
		App.tap(zalvaRo, "Repeat");
		assertTrue(motionManager.isRepeat());
		SeekBar seekBar = (SeekBar) zalvaRo.findViewById(R.id.PlayMotionSeekBar);
		// The listener is called directly as a user drag (fromUser true) to frame 45.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 45, true);
		assertEquals(45, motionManager.getCurrentFrame());
		// The step is the position in seconds at 30 frames a second: 45 / 30 = 1.5.
		assertEquals(1.5f, motionManager.getCurrentStep(), 0.001f);
		Thread.sleep(1100);
		ZalvaRoStart.frames(zalvaRo, 1);
		// Once more than a second has passed, a frame replaces the title with an FPS readout.
		assertTrue(zalvaRo.getTitle().toString().startsWith("FPS:"));
	}

	@Test
	public void aPoseIsAppliedToTheModelsAndUncheckedThroughTheDetails() throws Exception {
		App.vpd(App.storage("pose.vpd"));
		App.write(App.storage("broken.vpd"), "not a pose".getBytes());
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 1));
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load pose");
		App.tap(zalvaRo, "broken.vpd");
		assertFalse(dialogShowing());
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load pose");
		App.tap(zalvaRo, "pose.vpd");
		assertEquals(App.storage("pose.vpd").getAbsolutePath(), MotionManager.getMotionManager().getPoseList().get(0).getName());
		// With the arguments used here, the native query is true once the pose is applied, and it
		// turns false after the check box is cleared.
		assertTrue(NativeGLRenderer.nativeGetBoolInfo(1, 0, 0, 8));
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Scene");
		App.tap(zalvaRo, "Models");
		App.tap(zalvaRo, "miku.pmd");
		App.tap(zalvaRo, "Pose");
		CheckBox check = (CheckBox) zalvaRo.findViewById(R.id.checkBoxMotion);
		assertTrue(check.isChecked());
		// Clearing the box deselects the pose from the model, and one frame lets the renderer
		// apply the change.
		check.performClick();
		ZalvaRoStart.frames(zalvaRo, 1);
		assertFalse(NativeGLRenderer.nativeGetBoolInfo(1, 0, 0, 8));
		assertFalse(model(0).isSelectedPose(MotionManager.getMotionManager().getPoseList().get(0)));
	}

	@Test
	public void aSoundPlaysWithTheMotionAndShowsInTheSceneList() throws Exception {
		App.write(App.storage("song.mp3"), new byte[] { 1 });
		App.zip(App.storage("girl.zip"), App.pmd(new File(App.storage("in"), "girl.pmd"), "ガール", "Girl", 1));
		App.vmd(App.storage("dance.vmd"), new int[] { 0, 90 }, new int[0], new int[0]);
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 1));
		App.tap(zalvaRo, "home");
		// Row 3, Load sound, is enabled once a model has loaded.
		assertTrue(App.row(zalvaRo, 3).isEnabled());
		App.tap(zalvaRo, "Load sound");
		App.tap(zalvaRo, "song.mp3");
		MediaPlayerWrapper wrapper = MediaPlayerWrapper.getMediaPlayerWrapper();
		assertEquals(App.storage("song.mp3").getAbsolutePath(), wrapper.getName());
		// Starting motion playback also starts the sound.
		MotionManager.getMotionManager().play();
		MediaPlayer player = mediaPlayer(wrapper);
		assertTrue(player.isPlaying());
		// Pausing the activity pauses the sound.
		zalvaRo.onPause();
		assertFalse(player.isPlaying());
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Scene");
		App.tap(zalvaRo, "Sound");
		assertTrue(App.shown(zalvaRo, "song.mp3"));
		// The sound is no longer pending, so an archive picked next is the one unpacked.
		App.tap(zalvaRo, "Load model");
		App.tap(zalvaRo, "girl.zip");
		// A tapped archive lists its unpacked model in the finder instead of loading it at once.
		assertTrue(App.find(zalvaRo.findViewById(R.id.pocketfinder_view_parent), "girl.pmd") != null);
	}

	/**
	 * Reads the wrapper's private mediaPlayer field by reflection; if no field has that name,
	 * getDeclaredField throws NoSuchFieldException.
	 */
	static MediaPlayer mediaPlayer(MediaPlayerWrapper wrapper) throws Exception {
		Field field = MediaPlayerWrapper.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(wrapper);
	}
}
