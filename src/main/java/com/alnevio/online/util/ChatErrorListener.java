/*
 * On a MediaPlayer error, clears the owning SoundPlayer's playing state and tells its
 * errorCallback, if one is set, that playback stopped.
 */
package com.alnevio.online.util;

import android.media.MediaPlayer;

class ChatErrorListener implements MediaPlayer.OnErrorListener {

	final SoundPlayer owner;

	ChatErrorListener(SoundPlayer soundPlayer) {
		owner = soundPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.updatePlaying(false);
		if (owner.errorCallback != null)
			owner.errorCallback.onPlayStopped();
		return false;
	}

}
