package jp.ZalvaRo.main;


import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.ZalvaRo.R;
import jp.ZalvaRo.sound.MediaPlayerWrapper;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.MotionManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts ZalvaRo for a test on a fresh scene, as ZalvaRoStart does, and writes small files in the
 * formats' own layouts.
 */
final class App {

	/** Empties the scene that the singletons and the renderer keep between activities, then starts the app. */
	static ZalvaRo start(Intent intent) throws Exception {
		ModelManager.getModelManager().getModelList().clear();
		ModelManager.getModelManager().getDeletedModelList().clear();
		ModelManager.getModelManager().setSelectedModelIndex(-1);
		MotionManager motionManager = MotionManager.getMotionManager();
		motionManager.clear();
		motionManager.getMotionList().clear();
		motionManager.getMorphList().clear();
		motionManager.getPoseList().clear();
		motionManager.getCameraList().clear();
		motionManager.setCurrentCamera(null);
		MediaPlayerWrapper.getMediaPlayerWrapper().release();
		while (NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 0) > 0) {
			NativeGLRenderer.nativeDeleteModel(0);
		}
		while (NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 1) > 0) {
			NativeGLRenderer.nativeDeleteModelMotion(0);
		}
		while (NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 2) > 0) {
			NativeGLRenderer.nativeDeleteCameraMotion(0);
		}
		while (NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 10) > 0) {
			NativeGLRenderer.nativeDeleteModelPose(0);
		}
		while (NativeGLRenderer.nativeGetIntInfo(0, 0, 0, 13) > 0) {
			NativeGLRenderer.nativeDeleteMorph(0);
		}
		// What the last activity left pending goes, as when it is destroyed.
		Method release = NativeGLRenderer.class.getDeclaredMethod("releaseMetasequoia");
		release.setAccessible(true);
		release.invoke(null);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ZalvaRo zalvaRo = Robolectric.buildActivity(ZalvaRo.class, intent).setup().get();
		zalvaRo.nativeRenderer.onSurfaceCreated(null, null);
		zalvaRo.nativeRenderer.onSurfaceChanged(null, 64, 48);
		ZalvaRoStart.frames(zalvaRo, 2);
		return zalvaRo;
	}

	static ZalvaRo view(File file) throws Exception {
		return start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
	}

	static ZalvaRo main() throws Exception {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/** Taps the shown view or menu item with this text, then lets some frames pass. */
	static void tap(ZalvaRo zalvaRo, String text) throws InterruptedException {
		if (!ZalvaRoStart.tap(zalvaRo, text)) {
			throw new AssertionError("nothing to tap: " + text);
		}
		ZalvaRoStart.frames(zalvaRo, 5);
	}

	/** The first shown text view with this text, or null. */
	static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view with this id in the row that shows the label. */
	static View control(ZalvaRo zalvaRo, String label, int id) {
		View view = find(zalvaRo.getWindow().getDecorView(), label);
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		return view.findViewById(id);
	}

	static boolean shown(ZalvaRo zalvaRo, String text) {
		return find(zalvaRo.getWindow().getDecorView(), text) != null;
	}

	/** The drawer's row at a position, laid out in its list. */
	static View row(ZalvaRo zalvaRo, int position) {
		return ((ListView) zalvaRo.findViewById(R.id.navigation_list)).getChildAt(position);
	}

	static File storage(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	static File write(File file, byte[] bytes) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream output = new FileOutputStream(file);
		output.write(bytes);
		output.close();
		return file;
	}

	static ByteBuffer buffer() {
		return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
	}

	static byte[] bytes(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.position()];
		buffer.flip();
		buffer.get(bytes);
		return bytes;
	}

	static void fixed(ByteBuffer buffer, String text, int length) {
		byte[] bytes = text.getBytes(Charset.forName("Shift_JIS"));
		buffer.put(bytes).put(new byte[length - bytes.length]);
	}

	/** A PMD with one vertex, one face, the given number of materials, no bones and an English block. */
	static File pmd(File file, String name, String englishName, int materials) throws IOException {
		ByteBuffer b = buffer();
		b.put("Pmd".getBytes()).putFloat(1.0f);
		fixed(b, name, 20);
		fixed(b, name + "のコメント", 256);
		b.putInt(1).put(new byte[38]).putInt(3).put(new byte[6]).putInt(materials).put(new byte[70 * materials]);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 0).put((byte) 0).put((byte) 0).putInt(0);
		b.put((byte) 1);
		fixed(b, englishName, 20);
		fixed(b, englishName + " comment", 256);
		return write(file, bytes(b));
	}

	static void text16(ByteBuffer buffer, String text) {
		byte[] bytes = text.getBytes(Charset.forName("UTF-16LE"));
		buffer.putInt(bytes.length).put(bytes);
	}

	/** A PMX in UTF-16 with one vertex, one face, one texture and the given number of materials. */
	static File pmx(File file, String name, String englishName, int materials) throws IOException {
		ByteBuffer b = buffer();
		b.put("PMX ".getBytes()).putFloat(2.0f).put(new byte[] { 8, 0, 0, 4, 1, 1, 1, 1, 1 });
		text16(b, name);
		text16(b, englishName);
		text16(b, name + "のコメント");
		text16(b, englishName + " comment");
		b.putInt(1).put(new byte[32]).put((byte) 0).put((byte) 0).putFloat(1.0f);
		b.putInt(3).putInt(0).putInt(0).putInt(0);
		b.putInt(1);
		text16(b, "tex.png");
		b.putInt(materials);
		return write(file, bytes(b));
	}

	/** A Metasequoia document; each object is a name and its visible value. */
	static File mqo(File file, String... objects) throws IOException {
		StringBuilder text = new StringBuilder("Metasequoia Document\nFormat Text Ver 1.0\n\n");
		for (int i = 0; i < objects.length; i += 2) {
			text.append("Object \"").append(objects[i]).append("\" {\n\tvisible ").append(objects[i + 1]).append("\n}\n");
		}
		return write(file, text.append("Eof\n").toString().getBytes("UTF-8"));
	}

	/** A VMD with key frames of one bone, one morph and the camera at the given frames. */
	static File vmd(File file, int[] bones, int[] morphs, int[] cameras) throws IOException {
		ByteBuffer b = buffer();
		fixed(b, "Vocaloid Motion Data 0002", 30);
		fixed(b, "model", 20);
		b.putInt(bones.length);
		for (int frame : bones) {
			fixed(b, "bone", 15);
			b.putInt(frame).put(new byte[92]);
		}
		b.putInt(morphs.length);
		for (int frame : morphs) {
			fixed(b, "smile", 15);
			b.putInt(frame).putFloat(1.0f);
		}
		b.putInt(cameras.length);
		for (int frame : cameras) {
			b.putInt(frame).put(new byte[57]);
		}
		return write(file, bytes(b));
	}

	static File vpd(File file) throws IOException {
		return write(file, "Vocaloid Pose Data file\n\nmodel.osm;\n0;\n".getBytes("UTF-8"));
	}

	/** A zip holding the given files under a folder named after it. */
	static File zip(File file, File... entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (File entry : entries) {
			zip.putNextEntry(new ZipEntry("pack/" + entry.getName()));
			zip.write(java.nio.file.Files.readAllBytes(entry.toPath()));
			zip.closeEntry();
		}
		zip.close();
		return write(file, bytes.toByteArray());
	}
}
