package jp.ZalvaRo.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jp.ZalvaRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user would, under Robolectric:
 * mvn -q test -Dtest=ZalvaRoStart [-Dfile=/path/model.pmd] [-Dstorage=/path/folder] [-Dtaps="home;Load motion;dance.vmd"]
 * The folder's files are copied to the external storage, where the in-app finder starts. It opens ZalvaRo with ACTION_VIEW of the file (else ACTION_MAIN), does the GL thread's part for
 * some frames, taps the views or menu items with the given texts in turn ("home" is the action
 * bar's drawer button, "back" the Back key) and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalvaRoStart {

	@Test
	public void start() throws Exception {
		// The device plays any sound for a minute, has two cameras and grants the camera.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		for (File source : new File(System.getProperty("storage", "-")).listFiles() == null ? new File[0]
				: new File(System.getProperty("storage")).listFiles()) {
			Files.copy(source.toPath(), new File(Environment.getExternalStorageDirectory(), source.getName()).toPath());
		}
		String file = System.getProperty("file");
		Intent intent = file == null ? new Intent(Intent.ACTION_MAIN)
				: new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file)));
		ZalvaRo zalvaRo = Robolectric.buildActivity(ZalvaRo.class, intent).setup().get();
		zalvaRo.nativeRenderer.onSurfaceCreated(null, null);
		zalvaRo.nativeRenderer.onSurfaceChanged(null, 640, 480);
		frames(zalvaRo, 5);
		for (String text : System.getProperty("taps", "").split(";")) {
			if (!text.isEmpty()) {
				System.out.println("tap " + text + (tap(zalvaRo, text) ? "" : " (not found)"));
				frames(zalvaRo, 5);
			}
		}
		System.out.println("title: " + zalvaRo.getTitle() + (zalvaRo.isFinishing() ? " (finished)" : ""));
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Menu menu = shadowOf(zalvaRo).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++) {
			System.out.println("menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isEnabled() ? "" : " [disabled]"));
		}
		print(zalvaRo.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	/** Taps in the dialog on top, else on the screen. */
	static boolean tap(ZalvaRo zalvaRo, String text) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing() && tap(zalvaRo, dialog.getWindow().getDecorView(), text))
				|| tap(zalvaRo, zalvaRo.getWindow().getDecorView(), text);
	}

	/**
	 * The GL thread's part: update, then draw, with the main looper run between frames 20 ms apart.
	 * The system's part: a camera preview's surface is created.
	 */
	static void frames(ZalvaRo zalvaRo, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(20);
			if (zalvaRo.cameraView != null) {
				zalvaRo.cameraView.surfaceCreated(zalvaRo.cameraView.getHolder());
			}
			zalvaRo.nativeRenderer.onUpdateFrame();
			zalvaRo.nativeRenderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View decor = zalvaRo.getWindow().getDecorView();
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** Taps the first shown view whose text is the given one (its clickable parent or list item), else the menu item. */
	static boolean tap(ZalvaRo zalvaRo, View view, String text) throws InterruptedException {
		if (text.equals("home")) {
			return zalvaRo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		}
		if (text.equals("back")) {
			return zalvaRo.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View target = view;
			while (!target.hasOnClickListeners() && !(target instanceof CompoundButton) && target.getParent() instanceof View) {
				if (target.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) target.getParent();
					int position = list.getPositionForView(target);
					return list.performItemClick(target, position, list.getItemIdAtPosition(position));
				}
				target = (View) target.getParent();
			}
			target.performClick();
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tap(zalvaRo, ((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		Menu menu = shadowOf(zalvaRo).getOptionsMenu();
		for (int i = 0; view == zalvaRo.getWindow().getDecorView() && menu != null && i < menu.size(); i++) {
			if (text.equals(menu.getItem(i).getTitle().toString())) {
				return zalvaRo.onOptionsItemSelected(menu.getItem(i));
			}
		}
		return false;
	}

	/** Prints the shown texts, indented by depth, with their state. */
	static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println(indent + "page " + ((WebView) view).getUrl());
		}
		if (view instanceof SeekBar) {
			System.out.println(indent + "seek " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax());
		}
		if (view instanceof TextView && (((TextView) view).getText().length() > 0 || view instanceof CompoundButton)) {
			System.out.println(indent + ((TextView) view).getText()
					+ (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "")
					+ (view.isEnabled() ? "" : " [disabled]"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
