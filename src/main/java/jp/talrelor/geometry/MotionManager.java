/*
 * Keeps one shared store of loaded motions, morphs, poses and cameras, plus a playback clock that
 * turns wall-clock milliseconds into frames at 30 per second. Deletion happens in two steps:
 * deleteMotion, deleteCamera and deletePose only queue the item and remember the adapter that
 * asked, and the matching completeDelete method later removes the queued items from the lists,
 * from models and from the native renderer, renumbers what remains and notifies that adapter.
 * play, nextFrame, setCurrentFrame and stop drive the clock and keep the media player in step.
 * motionUpdated tells readers that playback jumped or restarted.
 */
package jp.talrelor.geometry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import jp.ZalvaRo.adapter.NavigationListAdapter;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.ZalvaRo.main.ZalvaRo;
import jp.ZalvaRo.sound.MediaPlayerWrapper;

public class MotionManager {

	/**
	 * Created eagerly as the single instance; the completeDelete methods reach the lists through
	 * getMotionManager(), which returns this same object.
	 */
	private static MotionManager motionManager = new MotionManager();
	
	private boolean play = false;
	private boolean repeat = false;
	/**
	 * Raised by clear, play, setCurrentFrame, a repeat wrap in nextFrame and
	 * updateMotionSelectedView; only setMotionUpdated can lower it.
	 */
	private boolean motionUpdated = false;
	private Camera currentCamera = null;
	/**
	 * Camera asked for by selectCamera; currentCamera changes only through setCurrentCamera, which
	 * sets both fields.
	 */
	private Camera nextCamera = null;
	private int currentFrame;
	private int maxFrame;
	/**
	 * Milliseconds of playback elapsed; nextFrame derives currentFrame and currentStep from it.
	 */
	private long currentTime;
	private long lastTime;
	/**
	 * Playback position in seconds; previewStep holds the value from the previous nextFrame call.
	 */
	private float currentStep;
	private float previewStep;
	
	ZalvaRo mainActivity = null;
	
	private ArrayList<Motion>	motionList			= new ArrayList<Motion>();
	private ArrayList<Morph>	morphList			= new ArrayList<Morph>();
	private ArrayList<Pose>	poseList			= new ArrayList<Pose>();
	private ArrayList<Camera>	cameraList			= new ArrayList<Camera>();

	/**
	 * Filled by the delete methods and drained by the completeDelete methods; these are raw lists,
	 * so items are cast as they are read.
	 */
	LinkedList		deleteMotionList	= new LinkedList();
	LinkedList		deletePoseList		= new LinkedList();
	LinkedList		deleteCameraList	= new LinkedList();
	
	/**
	 * Only the adapter from the most recent delete call of each kind is kept and notified.
	 */
	NavigationListAdapter deleteMotionOwner = null;
	NavigationListAdapter deleteCameraOwner = null;
	NavigationListAdapter deletePoseOwner = null;

	public static MotionManager getMotionManager() { return motionManager; }
	public void addCamera(Camera cameraMotion) { cameraList.add(cameraMotion); }
	public void addMorph(Morph morph) { morphList.add(morph); }
	public void addMotion(Motion motion) { motionList.add(motion); }
	public void addPose(Pose pose) { poseList.add(pose); }
	
	/**
	 * Resets the clock to a stopped frame 0 and keeps only the first motion in motionList; morphs,
	 * poses and cameras are left as they are.
	 */
	public void clear() {
		this.play = false;
		this.repeat = false;
		this.currentFrame = 0;
		this.currentTime = 0;
		this.lastTime = System.currentTimeMillis();
		this.maxFrame = 0;
		this.motionUpdated = true;
		
		// The guard is needed because get(0) on an empty list would throw.
		if (motionList.size() > 0) {
			Motion selectedMotion = (Motion)motionList.get(0);
			motionList.clear();
			motionList.add(selectedMotion);
		}
		
		this.currentStep = 0.0f;
		this.previewStep = 0.0f;
	}
	
	/**
	 * Applies queued camera deletions: each camera leaves cameraList and is removed from the
	 * native renderer by the index it had before the renumbering below.
	 */
	public void completeDeleteCamera() {
		
		for (Iterator iterator = deleteCameraList.iterator(); iterator.hasNext(); ) {
			Camera camera = (Camera) iterator.next();
			
			// MotionManagerからカメラモーション削除
			getMotionManager().getCameraList().remove(camera);
	
			// ネィティブクラスからカメラモーション削除
			NativeGLRenderer.nativeDeleteCameraMotion(camera.getCameraIndex());
			
			// カレントのカメラ削除時、0番目のカメラを選択状態に設定。
			if (getMotionManager().getCurrentCamera() == camera) {
				// selectCamera sets only nextCamera, so currentCamera still refers to the deleted
				// camera until setCurrentCamera is called.
				getMotionManager().selectCamera(getMotionManager().getCameraList().get(0));
			}			
		}
		
		
		// The queue is emptied only after the loop, because removing from a LinkedList while
		// iterating over it would throw ConcurrentModificationException.
		deleteCameraList.clear();
		
		// インデックス再設定
		
		int index = -1;
		for (Iterator iterator = getMotionManager().getCameraList().iterator(); iterator.hasNext(); ) {
			((Camera) iterator.next()).setCameraIndex(index++);
		}

		// The adapter is notified after the list and indexes are updated, so it sees the final
		// state.
		if (deleteCameraOwner != null) {
			deleteCameraOwner.postDeleteCameraMotion();
		}
		
	}
	
	/**
	 * Applies queued motion deletions; a motion that carries a morph also takes that morph out of
	 * morphList, out of any model showing it, and out of the native renderer. Morph-only motions
	 * skip the model and native motion steps.
	 */
	public void completeDeleteMotion() {
		
		Motion motion;
		Morph morph;
		
		for (Iterator iterator = deleteMotionList.iterator(); iterator.hasNext(); ) {
				motion = (Motion) iterator.next();
			
				// motionListから削除
				getMotionManager().getMotionList().remove(motion);

				if (!motion.getMorphOnly()) {
					
					// Modelからモーション削除
					for (Iterator mIterator = ModelManager.getModelManager().getModelList().iterator(); mIterator.hasNext(); ) {
						Model model = (Model) mIterator.next();
						if (model.getCurrentMotion() == motion) {
							// The break stops at the first model found showing this motion; that
							// model switches to whichever motion is now first in the list.
							model.selectMotion(getMotionManager().getMotionList().get(0));
							break;
						}
					}
					
					// ネィティブクラスからモーション削除
					NativeGLRenderer.nativeDeleteModelMotion(motion.getMotionIndex());
				}

				morph = motion.getMorph();
				if (morph != null) {
					// morphListから削除
					getMotionManager().getMorphList().remove(morph);

					// Modelからモーフ削除
					for (Iterator mIterator = ModelManager.getModelManager().getModelList().iterator(); mIterator.hasNext(); ) {
						Model model = (Model) mIterator.next();
						if (model.getCurrentMorph() == morph) {
							model.selectMorph(getMotionManager().getMorphList().get(0));
							break;
						}
					}					
					// ネィティブクラスからモーフ削除
					NativeGLRenderer.nativeDeleteMorph(morph.getMorphIndex());
				}
		}
		
		deleteMotionList.clear();
		
		// The owner is notified before the indexes below are rewritten.
		if (deleteMotionOwner != null) {
			deleteMotionOwner.postDeleteModelMotion();
		}
		
		// インデックス再設定
		
		// Morph-only motions have no motion on the native side, so they take no index.
		int index = -1;
		for (Iterator iterator = getMotionManager().getMotionList().iterator(); iterator.hasNext(); ) {
			Motion remaining = (Motion) iterator.next();
			if (!remaining.getMorphOnly()) {
				remaining.setMotionIndex(index++);
			}
		}

		index =-1;
		for (Iterator iterator = getMotionManager().getMorphList().iterator(); iterator.hasNext(); ) {
			((Morph) iterator.next()).setMorphIndex(index++);
		}

	}
	
	/**
	 * Drains deletePoseList one pose at a time, taking a fresh iterator each round and removing
	 * that pose from the queue at the end, so the loop ends once the queue is empty. Each pose
	 * leaves poseList, every model and the native renderer.
	 */
	public void completeDeletePose() {
		
		Iterator iterator;
		Pose pose;
		
		for (; deletePoseList.size() > 0; ) {
			iterator = deletePoseList.iterator();
			
			if (iterator.hasNext()) {
				pose = (Pose) iterator.next();

				// poseListから削除
				getMotionManager().getPoseList().remove(pose);
				
				// Modelからポーズ削除
				for (Iterator pIterator = ModelManager.getModelManager().getModelList()
						.iterator(); pIterator.hasNext();) {
					Model model = (Model) pIterator.next();
					model.removePose(pose);
				}
				
				// ネィティブクラスからポーズ削除
				NativeGLRenderer.nativeDeleteModelPose(pose.getPoseIndex());

				// poseListから削除
				getMotionManager().getPoseList().remove(pose);
				
				// Modelからポーズ削除
				for (Iterator pIterator = ModelManager.getModelManager()
						.getModelList().iterator(); pIterator.hasNext();) {
					Model model = (Model) pIterator.next();
					model.removePose(pose);
				}

				// インデックス再設定
				int index = 0;
				for (Iterator pIterator = getMotionManager().getPoseList().iterator(); pIterator
						.hasNext();) {
					((Pose) pIterator.next()).setPoseIndex(index++);
				}

				deletePoseList.remove(pose);
			}

		}
		
		// Notified once, after every queued pose is gone.
		if (deletePoseOwner != null) {
			deletePoseOwner.postDeleteModelPose();
		}

	}

	/**
	 * Only queues the camera; nothing is removed until completeDeleteCamera runs, and a later call
	 * replaces the owner to notify.
	 */
	public void deleteCamera(NavigationListAdapter owner, Camera cameraMotion) {
		deleteCameraList.add(cameraMotion);
		deleteCameraOwner = owner;
	}

	public void deleteMotion(NavigationListAdapter owner, Motion motion) {
		deleteMotionList.add(motion);
		deleteMotionOwner = owner;
	}

	public void deletePose(NavigationListAdapter owner, Pose pose) {
		deletePoseList.add(pose);
		deletePoseOwner = owner;
	}
	
	/**
	 * A new model clears the current pose: every model's applied poses are released, in the next
	 * frame's completeChangeSelectedPose.
	 */
	public void deletePoseMotion() {
		for (Model model : ModelManager.getModelManager().getModelList()) {
			for (Pose pose : poseList) {
				// Calls changeSelectedPose(pose, false) for every pair of model and known pose,
				// whether or not that pose was selected.
				model.changeSelectedPose(pose, false);
			}
		}
	}

	public ArrayList<Camera> getCameraList() { return cameraList; }
	public Camera getCurrentCamera() { return currentCamera; }
	public int getCurrentFrame() { return currentFrame; }
	public float getCurrentStep() { return currentStep; }
	public LinkedList getDeleteCameraList() { return deleteCameraList; }
	public LinkedList getDeleteMotionList() { return deleteMotionList; }
	public LinkedList getDeletePoseList() { return deletePoseList; }
	public int getMaxFrame() { return maxFrame; }
	/**
	 * Counts the motions that are not morph-only, which are the ones completeDeleteMotion gives an
	 * index.
	 */
	public int getModelMotionCount() {
		int count = 0;
		for (Iterator iterator = motionList.iterator(); iterator.hasNext();) {
			Motion motion = (Motion) iterator.next();
			count += motion.getMorphOnly() ? 0 : 1;
		}
		return count;		
	}
	public ArrayList<Morph> getMorphList() { return morphList; }
	public ArrayList<Motion> getMotionList() { return motionList; }
	public boolean getMotionUpdated() { return this.motionUpdated; }
	public Camera getNextCamera() { return nextCamera; }
	public ArrayList<Pose> getPoseList() { return poseList; }
	public float getPreviewStep() { return previewStep; }
	
	/**
	 * Motions and cameras share one name space: returns true if any motion or camera has exactly
	 * this name, compared case-sensitively.
	 */
	public boolean hasMotion(String strName) {

		for (Iterator iterator = motionList.iterator(); iterator.hasNext();) {
			Motion motion = (Motion) iterator.next();
			if (motion.getName().equals(strName)) return true;
		}

		for (Iterator cIterator = cameraList.iterator(); cIterator.hasNext();) {
			Camera camera = (Camera) cIterator.next();
			if (camera.getName().equals(strName)) return true;
		}
		
		return false;

	}
	
	public boolean hasPose(String strName) {
		for (Iterator iterator = poseList.iterator(); iterator.hasNext();) {
			Pose pose = (Pose) iterator.next();
			if (pose.getName().equals(strName)) return true;
		}
		return false;
	}
	
	public boolean isPlay() { return play; }
	public boolean isRepeat() { return repeat; }
		
	/**
	 * Advances the clock by the wall-clock time since the last call; returns false only when
	 * playback is stopped.
	 */
	public boolean nextFrame() {
		boolean isSet = true;
		
		if (play) {
			long nextTime = System.currentTimeMillis();
			currentTime += nextTime - lastTime;
			lastTime = nextTime;
			// At 30 frames per second, 2500 ms gives (int)(2.5 * 30) = frame 75.
			currentFrame = (int)(currentTime / 1000.0f * 30.0f);

			// At or past the end, a non-repeating run stops on maxFrame with the steps unchanged,
			// while a repeating run rewinds the clock, the steps and the media player to 0 and
			// raises motionUpdated.
			if (currentFrame >= maxFrame) {
				if (!isRepeat()) {
					currentFrame = maxFrame;
					stop();
				} else {
					currentFrame = 0;
					currentTime = 0;
					previewStep = currentStep = 0.0f;
					MediaPlayerWrapper mp = MediaPlayerWrapper.getMediaPlayerWrapper();
					if (mp != null) mp.seek(0);
					motionUpdated = true;
				}
			} else {
				// currentStep is in seconds, so 2500 ms gives 2.5, and the old value moves into
				// previewStep.
				previewStep = currentStep;
				currentStep = currentTime / 1000.0f;				
			}
		} else {
			isSet = false;
		}

		return isSet;
	}
	
	/**
	 * Only a start from the stopped state resets lastTime, so time spent stopped is not counted by
	 * nextFrame. The media player is seeked to the current frame on every call, so frame 75 seeks
	 * to 2500 ms.
	 */
	public void play() {
		if (!play) {
			lastTime = System.currentTimeMillis();
			motionUpdated = true;
		}
		play = true;
		
		MediaPlayerWrapper mp = MediaPlayerWrapper.getMediaPlayerWrapper();
		if (mp != null) {
			int seekTime = (int)(currentFrame / 30.0f * 1000);
			mp.seek(seekTime);
			mp.play();
		}
	}
	
	/**
	 * Moves only the clock, using integer math: frame 45 gives 1500 ms. currentFrame and the steps
	 * follow on the next nextFrame call while playing, and the media player is not moved.
	 */
	public void seek(int frame) {
		currentTime = frame * 1000 / 30;
		lastTime = System.currentTimeMillis();
	}
	
	/**
	 * Sets only the pending camera; updateCameraSelectedView marks it as checked.
	 */
	public void selectCamera(Camera camera) {
		nextCamera = camera;
	}
	
	public void setCurrentCamera(Camera camera) {
		currentCamera = camera;
		nextCamera = camera;
	}

	/**
	 * Jumps the clock, the steps and the media player straight to a frame, so frame 45 gives 1500
	 * ms and a step of 1.5 seconds, and sets previewStep equal to currentStep.
	 */
	public void setCurrentFrame(int frame) {
		currentFrame = frame;
		currentTime = (long)(currentFrame / 30.0f * 1000);
		previewStep = currentStep = currentFrame / 30.0f;

		MediaPlayerWrapper mp = MediaPlayerWrapper.getMediaPlayerWrapper();
		if (mp != null) {
			int seekTime = frame * 1000 / 30;
			mp.seek(seekTime);
		}

		motionUpdated = true;
	}
	
	public void setMainActivity(ZalvaRo activity) {
		mainActivity = activity;
	}
	
	public void setMaxFrame(int frame) { this.maxFrame = frame; }
	public void setMotionUpdated(boolean updated) { this.motionUpdated = updated; }
	public void setRepeat(boolean repeat) { this.repeat = repeat; }

	/**
	 * Pauses rather than rewinds; currentTime is kept, so play resumes from the same frame.
	 */
	public void stop() {
		play = false;
		MediaPlayerWrapper mp = MediaPlayerWrapper.getMediaPlayerWrapper();
		if (mp != null) mp.pause();
	}
	
	/**
	 * Checks only nextCamera and sets maxFrame from its end frame the first time maxFrame is 0 or
	 * less, then asks the main activity to send the camera update. setMainActivity must have been
	 * called first, and on that first call nextCamera must not be null.
	 */
	public void updateCameraSelectedView() {
		
		for (Iterator iterator = cameraList.iterator(); iterator.hasNext();) {
			Camera camera = (Camera) iterator.next();

			if (nextCamera == camera) {
				camera.setChecked(true);
			} else {
				camera.setChecked(false);			
			}
		}

		// 初回のカメラ更新時、最大フレーム数設定		
		if (maxFrame <= 0) {
			maxFrame = nextCamera.getEndframe();
		}

		// クエリ発行
		mainActivity.sendCameraUpdated();
		
	}

	/**
	 * Sets the radio button in infoClass from whether its model's next motion is infoClass.motion,
	 * makes maxFrame that motion's end frame, and raises motionUpdated.
	 */
	public void updateMotionSelectedView(Motion.SelectMotionInfo infoClass) {

		for (Iterator iterator = motionList.iterator(); iterator.hasNext();) {
			Motion motion = (Motion) iterator.next();

			if (infoClass.model.getNextMotion() == infoClass.motion) {
				infoClass.selectedRadioButton.setChecked(true);
			} else {
				infoClass.selectedRadioButton.setChecked(false);
			}
			
			if (infoClass.motion.getEndframe() != maxFrame) {
				maxFrame = infoClass.motion.getEndframe();
			}
		}

		// クエリ発行
		motionUpdated = true;
	}
	
}
