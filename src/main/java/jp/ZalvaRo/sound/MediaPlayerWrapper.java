/*
 * Wraps a single looping MediaPlayer together with the path it was loaded from; a shared instance
 * is built in the static block and returned by getMediaPlayerWrapper. load releases any current
 * player, then creates, sets the data source, prepares synchronously and enables looping; on any
 * exception both fields are cleared. play, pause, stop and seek do nothing while no player is
 * loaded.
 */
package jp.ZalvaRo.sound;

import android.content.Context;
import android.media.MediaPlayer;

import jp.talrelor.log.Logger;

public class MediaPlayerWrapper {

	private static MediaPlayerWrapper mediaPlayerWrapper;
	static {
		mediaPlayerWrapper = new MediaPlayerWrapper();
	}
	public static MediaPlayerWrapper getMediaPlayerWrapper() {
		return mediaPlayerWrapper;
	}

	public boolean empty() {
		return (mediaPlayer == null);
	}

	// --------------------------------------------------------------------
	// instance member variables

	public MediaPlayerWrapper() {
		mediaPlayer = null;
		mediaFilename = null;
	}
	
	private MediaPlayer mediaPlayer;
	private String mediaFilename;

	// --------------------------------------------------------------------
	// instance member accessor method
	
	public String getName() {
		return this.mediaFilename;
	}
	
	// --------------------------------------------------------------------
	// instance method
	
	public boolean load(Context context, String filename) {
		// Returns true only when setDataSource and prepare both succeeded.
		try {
			Logger.outputInfo("ZalvaRo", "MediaPlayer.load start");
			
			// すでにロードされているメディアプレイヤーを解放
			this.release();
			
			// MediaPlayerの作成
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setDataSource(filename);
			this.mediaPlayer.prepare();
			this.mediaPlayer.setLooping(true);
			// The name is stored only after prepare succeeds, so mediaFilename and mediaPlayer are
			// null together.
			this.mediaFilename = filename;
		} catch (Exception ex) {
			// The player can exist here if setDataSource or prepare threw, so its resources are
			// released before the field is cleared.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.release();
			}
			this.mediaPlayer = null;
			this.mediaFilename = null;
		}
		Logger.outputInfo("ZalvaRo", "MediaPlayer.load end");
		return (this.mediaPlayer != null);
	}
	
	public void pause() {
		if (this.mediaPlayer != null) {
			if (this.mediaPlayer.isPlaying()) {
				Logger.outputInfo("ZalvaRo", "MediaPlayer.pause start");
				this.mediaPlayer.pause();
				Logger.outputInfo("ZalvaRo", "MediaPlayer.pause end");
			}
		}
	}
	
	public void play() {
		if (this.mediaPlayer != null) {
			Logger.outputInfo("ZalvaRo", "MediaPlayer.play start");
			this.mediaPlayer.start();
			Logger.outputInfo("ZalvaRo", "MediaPlayer.play end");
		}
	}
	
	public void release() {
		if (this.mediaPlayer != null) {
			Logger.outputInfo("ZalvaRo", "MediaPlayer.release start");
			// A player that never started cannot be paused.
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
			}
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			// Clearing both fields keeps empty() and getName() consistent with each other.
			this.mediaPlayer = null;
			this.mediaFilename = null;
			Logger.outputInfo("ZalvaRo", "MediaPlayer.release end");
		}
	}
	
	public boolean reload(Context context) {
		Logger.outputInfo("ZalvaRo", "MediaPlayer.reload start");
		// load calls release first, which nulls mediaFilename, but the path has already been
		// passed as an argument, so it is loaded again; with nothing loaded this returns false.
		if (this.mediaFilename != null) {
			this.load(context, this.mediaFilename);
		}
		Logger.outputInfo("ZalvaRo", "MediaPlayer.reload end");
		return (this.mediaPlayer != null);
	}
	
	public void seek(int msec) {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.seekTo(msec);
		}
	}
	
	public void stop() {
		if (this.mediaPlayer != null) {
			// Only a playing player is stopped, so a paused one stays paused; a stopped
			// MediaPlayer must be prepared before it can start again, which load or reload does by
			// building a new one.
			if (this.mediaPlayer.isPlaying()) {
				Logger.outputInfo("ZalvaRo", "MediaPlayer.stop start");
				this.mediaPlayer.stop();
				Logger.outputInfo("ZalvaRo", "MediaPlayer.stop end");
			}
		}
	}
}
