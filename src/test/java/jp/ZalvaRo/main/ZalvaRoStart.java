package jp.ZalvaRo.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import jp.ZalvaRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a user would, under Robolectric:
 * mvn -q test -Dtest=ZalvaRoStart [-Dfile=/path/model.pmd] [-Dtaps="home;Load motion;dance.vmd"]
 * It opens ZalvaRo with ACTION_VIEW of the file (else ACTION_MAIN), does the GL thread's part for
 * some frames, taps the views or menu items with the given texts in turn ("home" is the action
 * bar's drawer button, "back" the Back key) and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalvaRoStart {

	@Test
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		String file = System.getProperty("file");
		Intent intent = file == null ? new Intent(Intent.ACTION_MAIN)
				: new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file)));
		ZalvaRo zalvaRo = Robolectric.buildActivity(ZalvaRo.class, intent).setup().get();
		zalvaRo.nativeRenderer.onSurfaceCreated(null, null);
		zalvaRo.nativeRenderer.onSurfaceChanged(null, 640, 480);
		frames(zalvaRo, 5);
		for (String text : System.getProperty("taps", "").split(";")) {
			if (!text.isEmpty()) {
				System.out.println("tap " + text + (tap(zalvaRo, zalvaRo.getWindow().getDecorView(), text) ? "" : " (not found)"));
				frames(zalvaRo, 5);
			}
		}
		System.out.println("title: " + zalvaRo.getTitle());
		Menu menu = shadowOf(zalvaRo).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++) {
			System.out.println("menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isEnabled() ? "" : " [disabled]"));
		}
		print(zalvaRo.getWindow().getDecorView(), "");
	}

	/** The GL thread's part: update, then draw, with the main looper run between frames. */
	static void frames(ZalvaRo zalvaRo, int count) {
		for (int i = 0; i < count; i++) {
			zalvaRo.nativeRenderer.onUpdateFrame();
			zalvaRo.nativeRenderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View decor = zalvaRo.getWindow().getDecorView();
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** Taps the first shown view whose text is the given one (its clickable parent), else the menu item. */
	static boolean tap(ZalvaRo zalvaRo, View view, String text) {
		if (text.equals("home")) {
			return zalvaRo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		}
		if (text.equals("back")) {
			return zalvaRo.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View target = view;
			while (!target.hasOnClickListeners() && !(target instanceof CompoundButton) && target.getParent() instanceof View) {
				target = (View) target.getParent();
			}
			return target.performClick();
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
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
