/*
 * Turns Bundle-keyed messages into work on the ZalvaRo screen: progress and selector dialogs,
 * background archive decoding, native model, motion, pose and sound loads, playback sync, the FPS
 * title and sharing captures. The first group of keys forms an else-if chain, so one message
 * triggers at most one of decode, decode result, file selection, scale dialog or start. The later
 * keys (setmax, update, camera, motion, pose, fps, capture, exit) are each tested on their own and
 * can combine in one message. State is shared through ZalvaRo fields: progressDialog is created by
 * one message and dismissed by a later one, and pocketFinderResult holds the picked file until a
 * decode or start message consumes it. A usual path is: the scale dialog's OK posts start, start
 * begins a native load, and a later message closes the dialog.
 */
package jp.ZalvaRo.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

import jp.ZalvaRo.R;
import jp.ZalvaRo.layout.PlayMotionLayout;
import jp.ZalvaRo.sound.MediaPlayerWrapper;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.log.Logger;
import jp.talrelor.view.CameraView;
import jp.talrelor.view.PocketFinderView;

class UIHandler extends Handler {

	/**
	 * Owning screen whose fields (dialogs, picked file, renderer, adapters) every branch reads and
	 * writes.
	 */
	final ZalvaRo zalvaRo;

	/**
	 * The no-argument Handler constructor binds to the Looper of the creating thread, so
	 * handleMessage runs on that thread.
	 */
	UIHandler(ZalvaRo zalvaRo) {
		super();
		this.zalvaRo = zalvaRo;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message except FPS updates is logged with its whole Bundle.
		if (!msg.getData().containsKey("update_fps")) {
			Logger.outputDebug("ZalvaRo","Handle message. msg="+msg.getData().toString());
		}
		if (msg.getData().containsKey("decode_zip")) {
			// A file picked in the finder is decoded and then cleared so a later start message
			// will not load it again; with no picked file, the path under "archive" is decoded
			// instead. If a progress dialog already exists, neither branch runs and the request is
			// dropped.
			if (zalvaRo.progressDialog == null && zalvaRo.pocketFinderResult != null) {
				zalvaRo.progressDialog = new ProgressDialog(zalvaRo.activity);
				zalvaRo.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				zalvaRo.progressDialog.setTitle(zalvaRo.getResources().getString(R.string.progress_dialog_zipdecorde_title));
				zalvaRo.progressDialog.setMessage(zalvaRo.getResources().getString(R.string.progress_dialog_zipdecorde_message));
				zalvaRo.progressDialog.setCancelable(false);
				zalvaRo.progressDialog.show();
				zalvaRo.zipDecorder.setFilename(zalvaRo.pocketFinderResult.getAbsolutePath());
				zalvaRo.zipDecorder.setDecodeTargetType(msg.getData().getString("decode_zip"));
				zalvaRo.pocketFinderResult = null;
				// The decoder runs on its own thread; the dialog cannot be cancelled, so it stays
				// up until a later message here dismisses it.
				new Thread(zalvaRo.zipDecorder).start();
			} else if (zalvaRo.progressDialog == null && zalvaRo.pocketFinderResult == null) {
				zalvaRo.progressDialog = new ProgressDialog(zalvaRo.activity);
				zalvaRo.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				zalvaRo.progressDialog.setTitle(zalvaRo.getResources().getString(R.string.progress_dialog_zipdecorde_title));
				zalvaRo.progressDialog.setMessage(zalvaRo.getResources().getString(R.string.progress_dialog_zipdecorde_message));
				zalvaRo.progressDialog.setCancelable(false);
				zalvaRo.progressDialog.show();
				zalvaRo.zipDecorder.setFilename(msg.getData().getString("archive"));
				zalvaRo.zipDecorder.setDecodeTargetType(msg.getData().getString("decode_zip"));
				new Thread(zalvaRo.zipDecorder).start();
			}
		}else if (msg.getData().containsKey("decode_zip_failed")) {
			if (zalvaRo.progressDialog != null) {
				zalvaRo.progressDialog.dismiss();
				zalvaRo.progressDialog = null;
			}
			// "motion" and "pose" get their own toasts; any other value, null included, shows the
			// model-archive failure text.
			String zipType = msg.getData().getString("decode_zip_failed");
			if(zipType != null && zipType.equals("motion")) {
				Toast.makeText(zalvaRo.activity, zalvaRo.getResources().getString(R.string.failed_decode_motion_archive), Toast.LENGTH_SHORT).show();
			}else if (zipType != null && zipType.equals("pose")) {
				Toast.makeText(zalvaRo.activity, zalvaRo.getResources().getString(R.string.failed_decode_pose_archive), Toast.LENGTH_SHORT).show();
			}  else {
				Toast.makeText(zalvaRo.activity, zalvaRo.getResources().getString(R.string.failed_decode_model_archive), Toast.LENGTH_SHORT).show();
			}
		}else if (msg.getData().containsKey("decoded_archive")) {
			if (zalvaRo.progressDialog != null) {
				zalvaRo.progressDialog.dismiss();
				zalvaRo.progressDialog = null;
			}
			((PocketFinderView)zalvaRo.findViewById(R.id.pocketfinder_view_parent)).updateArchiveView(msg.getData().getString("decoded_archive"));
		}else if (msg.getData().containsKey("set_selectable_file")) {
			try {
				// The adapter receives the candidate file list and the message's value; an open
				// selector is dismissed before the field is replaced, so only one selector stays
				// on screen.
				FileSelectableAdapter adapter = new FileSelectableAdapter(zalvaRo, zalvaRo.activity, 0, zalvaRo.targetFileList, msg.getData().getString("set_selectable_file"));
				ListView view = new ListView(zalvaRo.activity);
				view.setAdapter(adapter);
				if(zalvaRo.fileSelectableDialog != null) {
					zalvaRo.fileSelectableDialog.dismiss();
				}
				zalvaRo.fileSelectableDialog = new AlertDialog.Builder(zalvaRo.activity).setTitle(zalvaRo.activity.getResources().getString(R.string.decompressed_file_selector)).setView(view).create();
				zalvaRo.fileSelectableDialog.show();

			}finally {
				// Runs even if building the selector throws, closing the decode progress dialog
				// either way.
				zalvaRo.progressDialog.dismiss();
				zalvaRo.progressDialog = null;
			}
		}else if (msg.getData().containsKey("set_object_scale")) {
			zalvaRo.objectScaleDialog = new Dialog(zalvaRo.activity);
			zalvaRo.objectScaleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			zalvaRo.objectScaleDialog.setContentView(R.layout.seekbar_dialog);

			final SeekBar seekbar = (SeekBar)zalvaRo.objectScaleDialog.findViewById(R.id.seekbar_scale);
			final TextView seekbarMess = (TextView)zalvaRo.objectScaleDialog.findViewById(R.id.seekbar_message);
			String message = zalvaRo.getResources().getString(R.string.scale_dialog_default_message);
			seekbarMess.setText(message+"("+ NativeGLRenderer.getObjectScale()+")");
			// The seek bar holds the scale times 1000, so a scale of 1.5 shows as progress 1500.
			seekbar.setProgress((int)(NativeGLRenderer.getObjectScale()*1000));
			seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					String message = zalvaRo.getResources().getString(R.string.scale_dialog_default_message);
					// While dragging, only the label changes, e.g. progress 750 reads "(0.75)".
					seekbarMess.setText(message+"("+((float)progress/1000)+")");
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
					// The renderer's scale changes only when the drag ends, not on every step.
					NativeGLRenderer.setObjectScale(((float) seekBar.getProgress()) / 1000);
				}
			});
			Button dialogCancelButton = (Button)zalvaRo.objectScaleDialog.findViewById(R.id.dialog_cancel_button);
			dialogCancelButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Cancel sets the scale to 1.0, whatever value it had before the dialog
					// opened.
					NativeGLRenderer.setObjectScale(1.0f);
					zalvaRo.objectScaleDialog.dismiss();
					zalvaRo.objectScaleDialog = null;
				}
			});
			Button dialogOkButton = (Button)zalvaRo.objectScaleDialog.findViewById(R.id.object_scaledlg_ok);
			dialogOkButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// OK posts a start message to this same handler, so loading begins after this
					// callback returns and uses the scale already set by the seek bar.
					Message startMessage = zalvaRo.uiHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.clear();
					bundle.putString("start", "");
					startMessage.setData(bundle);
					zalvaRo.uiHandler.sendMessage(startMessage);
					zalvaRo.objectScaleDialog.dismiss();
					zalvaRo.objectScaleDialog = null;
				}
			});
			zalvaRo.objectScaleDialog.show();

		}else if (msg.getData().containsKey("start") && zalvaRo.pocketFinderResult != null) {
			if (zalvaRo.pocketFinderResult.getName().toLowerCase(Locale.ENGLISH).endsWith(".mqo") ||
					zalvaRo.pocketFinderResult.getName().toLowerCase(Locale.ENGLISH).endsWith(".pmd") ||
					zalvaRo.pocketFinderResult.getName().toLowerCase(Locale.ENGLISH).endsWith(".pmx")) {
				// An existing progress dialog is reused; its style and texts are set again each
				// time.
				if(zalvaRo.progressDialog == null) {
					zalvaRo.progressDialog = new ProgressDialog(zalvaRo.activity);
				}
				zalvaRo.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				zalvaRo.progressDialog.setCancelable(false);
				zalvaRo.progressDialog.setTitle(zalvaRo.getResources().getString(R.string.progress_dialog_loadmodel_title));
				zalvaRo.progressDialog.setMessage(zalvaRo.getResources().getString(R.string.progress_dialog_loadmodel_message));
				zalvaRo.progressDialog.show();
				// The model loads at the current object scale; clearing the picked file afterwards
				// makes a repeated start do nothing.
				zalvaRo.nativeRenderer.loadModel(zalvaRo.pocketFinderResult.getAbsolutePath(),NativeGLRenderer.getObjectScale());
				zalvaRo.pocketFinderResult = null;
			}else if (zalvaRo.pocketFinderResult.getName().toLowerCase().endsWith(".vmd") ||
					zalvaRo.pocketFinderResult.getName().toLowerCase().endsWith(".mkm")) {
				if(zalvaRo.progressDialog == null) {
					zalvaRo.progressDialog = new ProgressDialog(zalvaRo.activity);
					zalvaRo.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					zalvaRo.progressDialog.setCancelable(false);
				}
				zalvaRo.progressDialog.setTitle(zalvaRo.getResources().getString(R.string.progress_dialog_loadmodel_title));
				zalvaRo.progressDialog.setMessage(zalvaRo.getResources().getString(R.string.progress_dialog_loadmodel_message));
				// If the motion is already held, nothing loads, the picked file stays set and any
				// dialog is dismissed.
				if(!MotionManager.getMotionManager().hasMotion(zalvaRo.pocketFinderResult.getAbsolutePath())) {
					zalvaRo.nativeRenderer.loadMotion(zalvaRo.pocketFinderResult.getAbsolutePath());
					zalvaRo.pocketFinderResult = null;
					zalvaRo.progressDialog.show();
				}else {
					if (zalvaRo.progressDialog != null) {
						zalvaRo.progressDialog.dismiss();
						zalvaRo.progressDialog = null;
					}
				}
			}else if (zalvaRo.pocketFinderResult.getName().toLowerCase().endsWith(".vpd")) {
				if(zalvaRo.progressDialog == null) {
					zalvaRo.progressDialog = new ProgressDialog(zalvaRo.activity);
					zalvaRo.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					zalvaRo.progressDialog.setCancelable(false);
				}
				zalvaRo.progressDialog.setTitle(zalvaRo.getResources().getString(R.string.progress_dialog_loadmodel_title));
				zalvaRo.progressDialog.setMessage(zalvaRo.getResources().getString(R.string.progress_dialog_loadmodel_message));
				// If the pose is already held, nothing loads, the picked file stays set and the
				// dialog is left unshown.
				if(!MotionManager.getMotionManager().hasPose(zalvaRo.pocketFinderResult.getAbsolutePath())) {
					zalvaRo.nativeRenderer.loadPose(zalvaRo.pocketFinderResult.getAbsolutePath());
					zalvaRo.pocketFinderResult = null;
					zalvaRo.progressDialog.show();
				}
			}else {
				// Any other extension is treated as sound: it loads without a progress dialog and
				// the scene list refreshes at once.
				zalvaRo.nativeRenderer.loadSound(zalvaRo.pocketFinderResult.getAbsolutePath());
				zalvaRo.pocketFinderResult = null;
				zalvaRo.navigationListAdapter.updateScene();
			}
		}
		// "setmax" and "update" carry numeric strings for the progress bar and expect a progress
		// dialog to be present.
		if(msg.getData().containsKey("setmax")) {
			zalvaRo.progressDialog.setMax(Integer.parseInt(msg.getData().getString("setmax")));
		}
		if (msg.getData().containsKey("update")) {
			zalvaRo.progressDialog.setProgress(Integer.parseInt(msg.getData().getString("update")));
		}
		// Reapplies the static camera index and calls surfaceCreated again on the view's holder so
		// the camera setting takes effect.
		if (msg.getData().containsKey("update_camera")) {
			if (zalvaRo.cameraView != null) {
				zalvaRo.cameraView.setCameraId(ZalvaRo.cameraIndex);
				zalvaRo.cameraView.surfaceCreated(zalvaRo.cameraView.getHolder());
			}
			// A hidden player panel slides in unless no model is playable and the next camera
			// equals the free camera; a visible panel slides out in exactly that case. The motion
			// and pose blocks repeat this rule.
			if(zalvaRo.playMotionLayout.isViewVisibled() == false) {
				if(ModelManager.getModelManager().isPlayable() == false && MotionManager.getMotionManager().getNextCamera().equals(zalvaRo.nativeRenderer.getFreeCamera()) == true) {
				}else {
					zalvaRo.playMotionLayout.startEnterAnimation();
				}
			}else {
				if(ModelManager.getModelManager().isPlayable() == false && MotionManager.getMotionManager().getNextCamera().equals(zalvaRo.nativeRenderer.getFreeCamera()) == true) {
					zalvaRo.playMotionLayout.startExitAnimation();
				}
			}
			// Refreshes the player panel's frame display after the camera change.
			PlayMotionLayout.updateFrameDirect();

		}
		// After a motion change, sound loading is enabled only when a model is playable, and the
		// media player follows the motion's position and play state.
		if (msg.getData().containsKey("update_motion")) {
			if(zalvaRo.playMotionLayout.isViewVisibled() == false) {
				if(ModelManager.getModelManager().isPlayable() == false && MotionManager.getMotionManager().getNextCamera().equals(zalvaRo.nativeRenderer.getFreeCamera()) == true) {
				}else {
					zalvaRo.playMotionLayout.startEnterAnimation();
				}
			}else {
				if(ModelManager.getModelManager().isPlayable() == false && MotionManager.getMotionManager().getNextCamera().equals(zalvaRo.nativeRenderer.getFreeCamera()) == true) {
					zalvaRo.playMotionLayout.startExitAnimation();
				}
			}
			if(ModelManager.getModelManager().isPlayable() == false) {
				zalvaRo.navigationListAdapter.enableSoundLoad(false);
			}else {
				zalvaRo.navigationListAdapter.enableSoundLoad(true);
			}
			MediaPlayerWrapper wrapper = MediaPlayerWrapper.getMediaPlayerWrapper();
			// Sync is skipped when no media player wrapper is returned.
			if(wrapper!=null) {
				// The step in seconds becomes milliseconds, so step 2.7 seeks to 2700.
				wrapper.seek((int)(MotionManager.getMotionManager().getCurrentStep()*1000));
				if(MotionManager.getMotionManager().isPlay()) {
					wrapper.play();
				}else {
					wrapper.pause();
				}
			}
			PlayMotionLayout.updateFrameDirect();
			zalvaRo.navigationListAdapter.updateScene();
		}
		// A pose change is handled exactly like a motion change: panel visibility, sound-load
		// enabling, media sync and refresh.
		if (msg.getData().containsKey("update_pose")) {
			if(zalvaRo.playMotionLayout.isViewVisibled() == false) {
				if(ModelManager.getModelManager().isPlayable() == false && MotionManager.getMotionManager().getNextCamera().equals(zalvaRo.nativeRenderer.getFreeCamera()) == true) {
				}else {
					zalvaRo.playMotionLayout.startEnterAnimation();
				}
			}else {
				if(ModelManager.getModelManager().isPlayable() == false && MotionManager.getMotionManager().getNextCamera().equals(zalvaRo.nativeRenderer.getFreeCamera()) == true) {
					zalvaRo.playMotionLayout.startExitAnimation();
				}
			}
			if(ModelManager.getModelManager().isPlayable() == false) {
				zalvaRo.navigationListAdapter.enableSoundLoad(false);
			}else {
				zalvaRo.navigationListAdapter.enableSoundLoad(true);
			}
			MediaPlayerWrapper wrapper = MediaPlayerWrapper.getMediaPlayerWrapper();
			if(wrapper!=null) {
				wrapper.seek((int)(MotionManager.getMotionManager().getCurrentStep()*1000));
				if(MotionManager.getMotionManager().isPlay()) {
					wrapper.play();
				}else {
					wrapper.pause();
				}
			}
			PlayMotionLayout.updateFrameDirect();
			zalvaRo.navigationListAdapter.updateScene();
		}
		// The title shows the integer rate in small text, e.g. 30 becomes "FPS:30"; from API 24
		// (N) the flag-taking fromHtml overload is used.
		if (msg.getData().containsKey("update_fps")) {
			int fps = msg.getData().getInt("update_fps");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				zalvaRo.activity.setTitle(Html.fromHtml("<small>FPS:" +fps+ "</small>", Html.FROM_HTML_MODE_LEGACY));
			}else{
				zalvaRo.activity.setTitle(Html.fromHtml("<small>FPS:" +fps+ "</small>"));
			}
		}
		// Re-enables the share menu item, then shares the capture as a PNG.
		if (msg.getData().containsKey("capture_completed")) {
			zalvaRo.mainMenu.findItem(R.id.action_share).setEnabled(true);
			String filename = msg.getData().getString("capture_completed");
			Logger.outputInfo("ZalvaRo","ZalvaRo::UIHandler capture completed filename="+filename);
			if(zalvaRo.cameraView != null){
				// With a camera view, a camera picture is taken under the capture's filename and
				// shared once it completes, using the share request code.
				zalvaRo.cameraView.setOnTakePictureCompleted(new CameraView.OnTakePictureCompleted() {
					public void onTakePictureCompleted(String pictureFilename) {
						Logger.outputInfo("ZalvaRo", "ZalvaRo::CameraView::onTakePictureCompleted capture completed filename=" + pictureFilename);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("image/png");
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pictureFilename)));
						// The flag grants the receiving app read access to the shared URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						zalvaRo.startActivityForResult(intent, ZalvaRo.ACTIVITY_REQUEST.ACTIVITY_REQUEST_SHARE.ordinal());
					}
				});
				zalvaRo.cameraView.startTakePicture(filename);
			}else{
				// Without a camera view, the captured file itself is shared, with no result
				// expected back.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filename)));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				zalvaRo.startActivity(intent);
			}
		}
		// Closes the progress dialog, which must exist here, and refreshes the model view.
		if(msg.getData().containsKey("exit")) {
			zalvaRo.progressDialog.dismiss();
			zalvaRo.progressDialog = null;
			zalvaRo.modelViewUpdate();
		}
	}
}
