package jp.talrelor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;

import jp.talrelor.log.Logger;

/**
 * The camera preview behind the model. The preview starts on the chosen camera when the surface
 * is created; a picture taken from it is put under the model's capture.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	public interface OnStartedPreview {
		void onStartedPreview();
	}

	public interface OnTakePictureCompleted {
		void onTakePictureCompleted(String filename);
	}

	private Camera camera = null;
	private int cameraId = 0;
	private OnStartedPreview onStartedPreview = null;
	private OnTakePictureCompleted onTakePictureCompleted = null;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnStartedPreview(OnStartedPreview listener) {
		onStartedPreview = listener;
	}

	public void setOnTakePictureCompleted(OnTakePictureCompleted listener) {
		onTakePictureCompleted = listener;
	}

	/**
	 * Chooses the camera; a preview already running on another camera is released, so the next
	 * surfaceCreated opens the new one.
	 */
	public void setCameraId(int cameraId) {
		if (camera != null && this.cameraId != cameraId) {
			releasePreview();
		}
		this.cameraId = cameraId;
	}

	/**
	 * Opens the chosen camera and starts its preview, unless one is running already.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open(cameraId);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Logger.outputError("ZalvaRo", "camera " + cameraId + " preview error. " + e);
			releasePreview();
			return;
		}
		if (onStartedPreview != null) {
			onStartedPreview.onStartedPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releasePreview();
	}

	public void releasePreview() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startAutoFocus() {
		if (camera != null) {
			camera.autoFocus(null);
		}
	}

	/**
	 * Takes a picture and draws the PNG capture at filename over it, into the same file, then
	 * reports the file. Before the preview runs there is no picture, and the capture is reported
	 * as it is.
	 */
	public void startTakePicture(final String filename) {
		if (camera == null) {
			if (onTakePictureCompleted != null) {
				onTakePictureCompleted.onTakePictureCompleted(filename);
			}
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera taken) {
				try {
					Bitmap capture = BitmapFactory.decodeFile(filename);
					Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
					Bitmap result = Bitmap.createBitmap(capture.getWidth(), capture.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(result);
					canvas.drawBitmap(picture, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
					canvas.drawBitmap(capture, 0, 0, null);
					FileOutputStream output = new FileOutputStream(filename);
					result.compress(Bitmap.CompressFormat.PNG, 100, output);
					output.close();
				} catch (Exception e) {
					Logger.outputError("ZalvaRo", "picture error. " + e);
				}
				taken.startPreview();
				if (onTakePictureCompleted != null) {
					onTakePictureCompleted.onTakePictureCompleted(filename);
				}
			}
		});
	}
}
