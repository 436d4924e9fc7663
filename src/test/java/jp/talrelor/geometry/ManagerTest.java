/*
 * Exercises MotionManager and ModelManager: frame timing during playback, name lookup across
 * motions and cameras, and renumbering after deletions. Each delete call is followed by a complete
 * call before results are checked, and two deletions can share one complete call. The last test
 * uses the shared MotionManager instance, so it clears its lists first.
 */
package jp.talrelor.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playback and deletion rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

	@Test
	public void playbackRunsAt30FramesASecondAndStopsOrWrapsAtTheEnd() throws Exception {
		MotionManager motionManager = new MotionManager();
		motionManager.setMaxFrame(300);
		motionManager.play();
		Thread.sleep(200);
		assertTrue(motionManager.nextFrame());
		int frame = motionManager.getCurrentFrame();
		// After 200 ms at 30 frames a second, at least six frames have passed, and the step is the
		// frame count in seconds.
		assertTrue("frame " + frame, frame >= 6 && frame < 300);
		assertEquals(frame / 30.0f, motionManager.getCurrentStep(), 0.05f);

		motionManager.setMaxFrame(frame + 1);
		// Waiting 100 ms passes about three more frames, so the frame must stop at the new maximum
		// and playback must end.
		Thread.sleep(100);
		motionManager.nextFrame();
		assertEquals(frame + 1, motionManager.getCurrentFrame());
		assertFalse(motionManager.isPlay());
		assertFalse(motionManager.nextFrame());

		motionManager.setRepeat(true);
		motionManager.play();
		// The flag is cleared here so the assertion below shows that wrapping to frame 0 sets it
		// again.
		motionManager.setMotionUpdated(false);
		Thread.sleep(100);
		motionManager.nextFrame();
		assertEquals(0, motionManager.getCurrentFrame());
		assertTrue(motionManager.isPlay());
		assertTrue(motionManager.getMotionUpdated());
	}

	@Test
	public void namesAreLoadedOnceAndMorphOnlyMotionsAreNoModelMotions() {
		MotionManager motionManager = new MotionManager();
		Motion motion = new Motion();
		motion.setName("/a/dance.vmd");
		Motion morphOnly = new Motion();
		morphOnly.setName("/a/smile.vmd");
		morphOnly.setMorphOnly(true);
		Camera camera = new Camera();
		camera.setName("/a/camera.vmd");
		motionManager.addMotion(motion);
		motionManager.addMotion(morphOnly);
		motionManager.addCamera(camera);
		assertTrue(motionManager.hasMotion("/a/dance.vmd"));
		assertTrue(motionManager.hasMotion("/a/camera.vmd"));
		assertFalse(motionManager.hasMotion("/a/pose.vpd"));
		// Only the plain motion counts; the morph-only motion and the camera do not.
		assertEquals(1, motionManager.getModelMotionCount());
	}

	@Test
	public void deletingModelsRenumbersThemAndMovesTheSelectionDown() {
		ModelManager modelManager = new ModelManager();
		Model[] models = { new Model(), new Model(), new Model(), new Model() };
		for (Model model : models) {
			modelManager.addModel(model);
		}
		modelManager.setSelectedModelIndex(3);
		assertTrue(modelManager.isChangedSelectedModelIndex());
		// The flag is read once and then cleared.
		assertFalse(modelManager.isChangedSelectedModelIndex());
		modelManager.deleteModel(null, models[0]);
		modelManager.completeDeleteModel();
		// Removing the model at index 0 shifts each later index down by one, which moves the
		// selection from 3 to 2.
		assertEquals(2, modelManager.getSelectedModelIndex());
		assertEquals(0, models[1].getModelIndex());
		assertEquals(2, models[3].getModelIndex());
		assertTrue(modelManager.isChangedSelectedModelIndex());
		// The selected model and the one below it go in one pass.
		modelManager.deleteModel(null, models[2]);
		modelManager.deleteModel(null, models[3]);
		modelManager.completeDeleteModel();
		assertEquals(models[1], modelManager.getActiveModel());
		modelManager.deleteModel(null, models[1]);
		modelManager.completeDeleteModel();
		assertEquals(-1, modelManager.getSelectedModelIndex());
		assertEquals(null, modelManager.getActiveModel());
	}

	@Test
	public void deletingAMotionRenumbersTheMotionsThatTheRendererHolds() {
		MotionManager motionManager = MotionManager.getMotionManager();
		motionManager.getMotionList().clear();
		motionManager.getMorphList().clear();
		Motion[] motions = { new Motion(), new Motion(), new Motion(), new Motion() };
		motions[2].setMorphOnly(true);
		for (int i = 0; i < motions.length; i++) {
			// Indexes start as -1, 0, 1, 2, and motions[3] is then set to 1. Deleting motions[1]
			// at index 0 should bring that 1 down to 0 while -1 stays.
			motions[i].setMotionIndex(i - 1);
			motionManager.addMotion(motions[i]);
		}
		motions[3].setMotionIndex(1);
		motionManager.deleteMotion(null, motions[1]);
		motionManager.completeDeleteMotion();
		assertEquals(-1, motions[0].getMotionIndex());
		assertEquals(0, motions[3].getMotionIndex());
		assertEquals(3, motionManager.getMotionList().size());

		// A motion's row is checked when the model's next motion is that motion.
		Model model = new Model();
		model.selectMotion(motions[0]);
		RadioButton button = new RadioButton(RuntimeEnvironment.getApplication());
		// The info object is bound to motions[0] through the inner-class creation form.
		motionManager.updateMotionSelectedView(motions[0].new SelectMotionInfo(model, motions[0], button));
		assertTrue(button.isChecked());
	}
}
