/*
 * Checks the main screen's own behaviour under Robolectric: the menu and drawer rows at start,
 * touch gestures that rotate, zoom and pan the model, sharing a captured picture, fullscreen, the
 * camera preview, and exit on a second Back. event builds multi-pointer touches that are
 * dispatched to the top layout, and touch reads their effect from static fields of
 * NativeGLRenderer by reflection. ZalvaRoStart.frames advances the renderer and the main looper
 * wherever a change only shows after a frame.
 */
package jp.ZalvaRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import jp.ZalvaRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The main screen's own jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ZalvaRoTest {

	@Test
	public void startShowsTheModelViewTheMenuAndTheDrawerRows() throws Exception {
		ZalvaRo zalvaRo = App.main();
		Menu menu = shadowOf(zalvaRo).getOptionsMenu();
		assertEquals("Share", menu.getItem(0).getTitle());
		assertEquals("Fullscreen", menu.getItem(1).getTitle());
		assertTrue(zalvaRo.findViewById(R.id.surfaceview).isShown());

		App.tap(zalvaRo, "home");
		// App.row indexes follow this order, so row 1 is Load motion and row 3 is Load sound.
		String[] rows = { "Load model", "Load motion", "Load pose", "Load sound", "Scene", "Settings", "Operation", "About" };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], ((TextView) App.row(zalvaRo, i).findViewById(R.id.navigation_title)).getText());
		}
		// Without a model nothing can be animated or played.
		assertTrue(App.row(zalvaRo, 0).isEnabled());
		assertFalse(App.row(zalvaRo, 1).isEnabled());
		assertFalse(App.row(zalvaRo, 3).isEnabled());
		// Frames run after each call so the drawer can settle before isDrawerOpen is checked.
		zalvaRo.closeNavigationDrawer();
		ZalvaRoStart.frames(zalvaRo, 5);
		zalvaRo.openNavigationDrawer();
		ZalvaRoStart.frames(zalvaRo, 5);
		assertTrue(zalvaRo.drawerLayout.isDrawerOpen(zalvaRo.findViewById(R.id.navigation_list)));
	}

	/**
	 * Builds one pointer per (x, y) pair in points, with ids 0, 1, and so on; for example, (100,
	 * 100, 200, 100) gives two fingers 100 pixels apart on a line. An odd trailing value is
	 * dropped by the integer division.
	 */
	static MotionEvent event(int action, float... points) {
		int count = points.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[2 * i];
			coords[i].y = points[2 * i + 1];
		}
		// The times, meta state, device, source and flags are all zero, and both precisions are 1.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Returns one element of a static float array, or else the static field itself as a Float; a
	 * field of any other type makes the cast throw.
	 */
	static float touch(String name, int index) throws Exception {
		Field field = NativeGLRenderer.class.getDeclaredField(name);
		field.setAccessible(true);
		Object value = field.get(null);
		return value instanceof float[] ? ((float[]) value)[index] : (Float) value;
	}

	@Test
	public void touchesRotateZoomAndPanTheModel() throws Exception {
		ZalvaRo zalvaRo = App.view(App.pmd(App.storage("miku.pmd"), "ミク", "Miku", 1));
		View view = zalvaRo.findViewById(R.id.top_layout);
		// Thirty frames run first so the model is in place before the touches.
		ZalvaRoStart.frames(zalvaRo, 30);
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 100));
		// A 100-pixel drag along x sets rotateX[0] to -0.08, which is -0.0008 per pixel.
		assertEquals(-0.08f, touch("rotateX", 0), 0.001f);
		// The second finger's index, 1, is packed into the action above
		// ACTION_POINTER_INDEX_SHIFT.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		float z = touch("modelPosition", 2);
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 95, 100, 205, 100));
		// The fingers spread from 100 to 110 pixels apart, a gain of 10, so z moves by -10 × 0.015
		// = -0.15.
		assertEquals(z - 10 * 0.015f, touch("modelPosition", 2), 0.0001f);
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 145, 100, 255, 100));
		// Both fingers move +50 in x and stay 110 apart, so this is a pan: x goes from 0 to -50 ×
		// 0.004 = -0.2.
		assertEquals(-50 * 0.004f, touch("modelPosition", 0), 0.0001f);
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 145, 100, 255, 100));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 145, 100));
		float x = touch("modelPosition", 0);
		zalvaRo.nativeRenderer.onUpdateFrame();
		// After the fingers lift, each update scales x by 0.8, so -0.2 becomes -0.16.
		assertEquals(x * 0.8f, touch("modelPosition", 0), 0.0001f);
	}

	@Test
	public void panNeedsBothFingersTheSameWayAndZoomIgnoresJitter() throws Exception {
		ZalvaRo zalvaRo = App.main();
		View view = zalvaRo.findViewById(R.id.top_layout);
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		float x = touch("modelPosition", 0);
		float z = touch("modelPosition", 2);
		// A shift of 0.04 pixels, with the distance unchanged, leaves x and z exactly as they
		// were.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100.04f, 100, 200.04f, 100));
		assertEquals(x, touch("modelPosition", 0), 0.0f);
		assertEquals(z, touch("modelPosition", 2), 0.0f);
		// The fingers move opposite ways, by +4 and -6, so there is no pan, while their distance
		// shrinks from 100 to 90, so z rises by 10 × 0.015.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 104.04f, 100, 194.04f, 100));
		assertEquals(x, touch("modelPosition", 0), 0.0f);
		assertEquals(z + 10 * 0.015f, touch("modelPosition", 2), 0.0001f);
	}

	@Test
	public void shareCapturesThePictureAndSendsIt() throws Exception {
		ZalvaRo zalvaRo = App.main();
		MenuItem share = shadowOf(zalvaRo).getOptionsMenu().findItem(R.id.action_share);
		// Share disables its item until the next frame has captured the picture.
		zalvaRo.onOptionsItemSelected(share);
		assertFalse(share.isEnabled());
		ZalvaRoStart.frames(zalvaRo, 1);
		assertTrue(share.isEnabled());
		Intent sent = shadowOf(zalvaRo).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/png", sent.getType());
		File capture = App.storage("zalvaro_capture.png");
		assertEquals(Uri.fromFile(capture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] png = Files.readAllBytes(capture.toPath());
		// A PNG starts with a byte and then "PNG"; bytes 16 to 23 hold the width and height of the
		// IHDR chunk, here 64 and 48.
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
		assertEquals(64, ByteBuffer.wrap(png, 16, 8).getInt());
		assertEquals(48, ByteBuffer.wrap(png, 16, 8).getInt(20));
	}

	@Test
	public void fullscreenHidesTheBarsUntilAFingerLifts() throws Exception {
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "Fullscreen");
		assertFalse(zalvaRo.getSupportActionBar().isShowing());
		// Fullscreen hides the action bar and sets FLAG_FULLSCREEN on the window.
		assertTrue((zalvaRo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View view = zalvaRo.findViewById(R.id.top_layout);
		// A finger going down and up brings both back once frames have run.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
		ZalvaRoStart.frames(zalvaRo, 5);
		assertTrue(zalvaRo.getSupportActionBar().isShowing());
		assertEquals(0, zalvaRo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void theCameraItemGoesThroughTheCamerasThenTurnsThePreviewOff() throws Exception {
		// The permission and the two cameras have to exist before the activity starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "Camera");
		// The system creates the preview's surface.
		zalvaRo.cameraView.surfaceCreated(zalvaRo.cameraView.getHolder());
		ZalvaRoStart.frames(zalvaRo, 1);
		// The first tap opens camera 0 and gives the GL background an alpha of 0.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(0.0f, zalvaRo.nativeRenderer.getBackgroundColor().getA(), 0.0f);
		App.tap(zalvaRo, "Camera");
		zalvaRo.cameraView.surfaceCreated(zalvaRo.cameraView.getHolder());
		ZalvaRoStart.frames(zalvaRo, 1);
		// The second tap moves on to camera 1, and the preview's root stays inside the top layout.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(((ViewGroup) zalvaRo.findViewById(R.id.top_layout)).indexOfChild(zalvaRo.findViewById(R.id.cameraRoot)) >= 0);
		// With the preview on, the picture is taken first and the share starts from its callback.
		App.tap(zalvaRo, "Share");
		// With the preview on, the send intent is started for a result.
		Intent sent = shadowOf(zalvaRo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Uri.fromFile(App.storage("zalvaro_capture.png")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		App.tap(zalvaRo, "Camera");
		// The third tap turns the preview off, removes its view and makes the background opaque
		// again.
		assertEquals(null, zalvaRo.cameraView);
		assertEquals(null, zalvaRo.findViewById(R.id.cameraRoot));
		assertEquals(0.75f, zalvaRo.nativeRenderer.getBackgroundColor().getR(), 0.0f);
		assertEquals(1.0f, zalvaRo.nativeRenderer.getBackgroundColor().getA(), 0.0f);
	}

	@Test
	public void backTwiceWhileTheToastShowsDeletesThePrivateFilesAndExits() throws Exception {
		ZalvaRo zalvaRo = App.main();
		App.tap(zalvaRo, "home");
		App.tap(zalvaRo, "Load model");
		// The first Back only closes the finder: no toast is shown and the private files are still
		// there.
		App.tap(zalvaRo, "back");
		assertFalse(zalvaRo.findViewById(R.id.pocketfinder_view_parent).isShown());
		assertEquals(null, ShadowToast.getLatestToast());
		assertTrue(zalvaRo.fileList().length > 0);
		// With nothing open, Back shows the exit toast without finishing the activity.
		App.tap(zalvaRo, "back");
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(zalvaRo.isFinishing());
		// A second Back while the toast shows finishes the activity and deletes every file in
		// fileList.
		App.tap(zalvaRo, "back");
		assertTrue(zalvaRo.isFinishing());
		assertEquals(0, zalvaRo.fileList().length);
	}
}
