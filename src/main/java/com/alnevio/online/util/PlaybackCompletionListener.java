/*
 * MediaPlayer completion callback that clears the owning SoundPlayer's playing state, then tells
 * its playbackListener, if set, that playback finished.
 */
package com.alnevio.online.util;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundPlayer owner;

	PlaybackCompletionListener(SoundPlayer owner) {
		this.owner = owner;
	}

	public void onCompletion(MediaPlayer arg0) {
		this.owner.updatePlaying(false);
		if (this.owner.playbackListener != null)
			this.owner.playbackListener.onPlayFinished();
	}
}
