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
		ShadowMediaPlayer.addException(DataSource.toDataSource("/no/such.mp3"), new java.io.IOException("missing"));
		assertFalse(wrapper.load(RuntimeEnvironment.getApplication(), "/no/such.mp3"));
		assertTrue(wrapper.empty());
		assertNull(wrapper.getName());
		assertFalse(wrapper.reload(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aLoadedFileIsReleasedWithItsName() {
		MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		assertTrue(wrapper.load(RuntimeEnvironment.getApplication(), "/music/a.mp3"));
		assertEquals("/music/a.mp3", wrapper.getName());
		wrapper.play();
		wrapper.release();
		assertTrue(wrapper.empty());
		assertNull(wrapper.getName());
	}
}
