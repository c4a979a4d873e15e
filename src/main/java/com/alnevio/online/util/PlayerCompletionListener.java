/*
 * When a message finishes, clears its playing flag, then starts the next queued message or, if
 * none is left, tells the queue listener the queue is empty.
 */
package com.alnevio.online.util;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlayer player;

	PlayerCompletionListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.updatePlayingState(false);
		if (player.messageQueue != null && !player.messageQueue.isEmpty()) {
			player.playNext();
		} else {
			if (player.listener != null) {
				player.listener.onQueueEmpty();
			}
		}
	}

}
