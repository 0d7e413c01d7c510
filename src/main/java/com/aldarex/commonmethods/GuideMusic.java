/*
 * Plays one background track at a time through an Android MediaPlayer, loaded from a file path or
 * from the app's assets, and lets it be paused, resumed and stopped. The current player lives in
 * mBackgroundMediaPlayer. mIsPaused records that this class paused it, so resume only restarts a
 * track paused here.
 */
package com.aldarex.commonmethods;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class GuideMusic {
	private Context mContext;
	private MediaPlayer mBackgroundMediaPlayer = null;
	private boolean mIsPaused = false;

	public GuideMusic(Context context) {
		mContext = context;
	}

	public void playBackgroundMusic(String path, boolean isLoop) {
		MediaPlayer player = null;
		try {
			player = new MediaPlayer();
			// A leading slash is read as a file-system path such as /sdcard/guide1.mp3. Anything
			// else, such as guide.mp3, is opened from the assets folder.
			if (path.startsWith("/")) {
				player.setDataSource(path);
			} else {
				AssetFileDescriptor afd = mContext.getAssets().openFd(path);
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			}
			player.prepare();
			player.setLooping(isLoop);
			player.start();
			// Stored only after start succeeds, so a failed load leaves the field unchanged, and
			// the half-built player is released in the catch.
			mBackgroundMediaPlayer = player;
		} catch (Exception e) {
			Log.e("GuideMusic", "playBackgroundMusic: " + path, e);
			if (player != null)
				player.release();
		}
	}

	public void stopBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.stop();
			mBackgroundMediaPlayer.release();
			mBackgroundMediaPlayer = null;
		}
		// Cleared even when there was no player, so a later resume does nothing.
		mIsPaused = false;
	}

	public void pauseBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
			mBackgroundMediaPlayer.pause();
			mIsPaused = true;
		}
	}

	public void resumeBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mIsPaused) {
			mBackgroundMediaPlayer.start();
			mIsPaused = false;
		}
	}
}
