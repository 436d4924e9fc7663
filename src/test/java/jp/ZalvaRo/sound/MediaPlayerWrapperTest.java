/*
 * Checks under Robolectric how MediaPlayerWrapper handles a load that fails and a load that
 * replaces an earlier one. Each test builds its own wrapper and registers shadow data sources
 * before calling load, because the shadow player only knows the paths it was given.
 */
package jp.ZalvaRo.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWrapperTest {

	@Test
	public void aFailedLoadLeavesNothingLoaded() {
		MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
		// Registering an IOException makes the shadow player throw when this path is set as the
		// data source, so load must return false and keep no partial state.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/no/such.mp3"), new java.io.IOException("missing"));
		assertFalse(wrapper.load(RuntimeEnvironment.getApplication(), "/no/such.mp3"));
		assertTrue(wrapper.empty());
		assertNull(wrapper.getName());
		// With no name kept after the failure, there is nothing to reload.
		assertFalse(wrapper.reload(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aLoadedFileIsReleasedWithItsName() {
		MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
		// As on a device, a call in a state that does not allow it throws.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// Each file is given a 3000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/b.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		assertTrue(wrapper.load(RuntimeEnvironment.getApplication(), "/music/a.mp3"));
		// The first player never started when the second file replaces it.
		assertTrue(wrapper.load(RuntimeEnvironment.getApplication(), "/music/b.mp3"));
		assertEquals("/music/b.mp3", wrapper.getName());
		wrapper.play();
		wrapper.release();
		assertTrue(wrapper.empty());
		assertNull(wrapper.getName());
	}
}
