/*
 * Treats a playback error like a completion: clears the current message's playing flag and moves
 * on to the next queued message, or reports an empty queue.
 */
package com.alnevio.online.util;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayer player;

	PlayerErrorListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.updatePlayingState(false);
		if (player.messageQueue != null && !player.messageQueue.isEmpty()) {
			player.playNext();
		} else {
			if (player.listener != null) {
				player.listener.onQueueEmpty();
			}
		}

		return false;
	}

}
