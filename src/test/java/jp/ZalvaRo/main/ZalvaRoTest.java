package jp.ZalvaRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import jp.ZalvaRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		String[] rows = { "Load model", "Load motion", "Load pose", "Load sound", "Scene", "Settings", "Operation", "About" };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], ((TextView) App.row(zalvaRo, i).findViewById(R.id.navigation_title)).getText());
		}
		// Without a model nothing can be animated or played.
		assertTrue(App.row(zalvaRo, 0).isEnabled());
		assertFalse(App.row(zalvaRo, 1).isEnabled());
		assertFalse(App.row(zalvaRo, 3).isEnabled());
	}
}
