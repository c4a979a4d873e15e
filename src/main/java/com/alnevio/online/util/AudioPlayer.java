/*
 * Plays the audio of queued messages one at a time through a single shared MediaPlayer. Callers
 * enqueue messages and call playIfIdle. playNext polls a message and uses its content string as
 * the data source. The completion and error listeners keep calling playNext until the queue is
 * empty, then notify the PlayQueueListener. The playing flags on the messages follow what is
 * sounding.
 */
package com.alnevio.online.util;

import android.media.MediaPlayer;

import com.alnevio.online.domain.Message2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlayer {
	private static AudioPlayer instance;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	Queue messageQueue = new ConcurrentLinkedQueue();
	private Message2 currentMessage;
	private Message2 previousMessage;
	private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(
			this);
	private MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(
			this);

	PlayQueueListener listener;

	private AudioPlayer() {
		super();
	}

	public static AudioPlayer getInstance() {
		if (instance == null) {
			synchronized (AudioPlayer.class) {
				if (instance == null) {
					instance = new AudioPlayer();
				}
			}
		}
		return instance;
	}

	/**
	 * Clears the flag on the previous message and sets it on the current one, then records the
	 * current one as previous for the next call.
	 */
	void updatePlayingState(boolean playing) {

		if (playing) {
			if (previousMessage != null) {
				previousMessage.setPlaying(false);
			}
			if (currentMessage != null) {
				currentMessage.setPlaying(true);
			}
		} else {
			if (currentMessage != null) {
				currentMessage.setPlaying(false);
			}

		}
		previousMessage = currentMessage;

	}

	synchronized final void playNext() {
		if (messageQueue == null || messageQueue.isEmpty()) {
			return;
		}

		Message2 message = (Message2) messageQueue.poll();
		if (message == null) {
			return;
		}

		String path = message.getContent();

		// A message with empty content is dropped, and nothing more plays until playNext or
		// playIfIdle runs again.
		if (StringUtils.isEmpty(path)) {
			return;
		}

		currentMessage = message;
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.reset();
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			updatePlayingState(true);

		} catch (Exception e) {
			// Any setup failure skips this message and tries the next one recursively.
			e.printStackTrace();
			playNext();
		}

	}

	public void clearQueue() {
		messageQueue.clear();
		stop();
	}

	public void enqueue(Message2 message) {
		if (message != null) {
			messageQueue.offer(message);
		}

	}

	public void setListener(PlayQueueListener listener) {
		this.listener = listener;
	}

	public void release() {

		clearQueue();
		instance = null;
	}

	public void playIfIdle() {

		if (mediaPlayer == null || !this.mediaPlayer.isPlaying()) {
			playNext();
		}
	}

	public synchronized void stop() {
		updatePlayingState(false);

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			// playNext builds a new player when it finds this null.
			mediaPlayer = null;
			currentMessage = null;
			previousMessage = null;
		}

	}

}
