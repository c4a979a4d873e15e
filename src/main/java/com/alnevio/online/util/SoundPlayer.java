/*
 * Singleton that plays the audio at the URL held in a message's content through one shared
 * MediaPlayer. It also marks which message is playing so the lists showing it can redraw. play
 * resets the player, prepares synchronously and starts. updatePlaying then moves the playing flag
 * from the previous message to the current one and notifies their adapters. stop releases the
 * player and clears the tracked messages, and play creates a new player when the field is null.
 */
package com.alnevio.online.util;

import android.media.MediaPlayer;
import android.widget.BaseAdapter;

import com.alnevio.online.domain.Message2;

public class SoundPlayer {
    /**
     * Set to null by stop after release; play creates a new player when the field is null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new ChatErrorListener(this);

    PlayProgressListener playbackListener;
    // Notified when playback fails to start
    PlayStopListener errorCallback;

    private static SoundPlayer instance;

    private Message2 currentItem;

    private BaseAdapter currentAdapter;
    private Message2 previousItem;

    private BaseAdapter previousAdapter;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    // Updates the playing flags of the current and previous items and refreshes their adapters
    final void updatePlaying(boolean isPlay) {

        if (isPlay) {
            if (previousItem != null)
                previousItem.setPlaying(false);
            if (currentItem != null)
                currentItem.setPlaying(true);
            if (previousAdapter != null) {
                previousAdapter.notifyDataSetChanged();
            }
            // When both messages share one adapter, the second notify is skipped because one
            // refresh redraws both rows.
            if (currentAdapter != null && currentAdapter != previousAdapter) {
                currentAdapter.notifyDataSetChanged();
            }
        } else {
            if (currentItem != null) {
                currentItem.setPlaying(false);
            }
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
        // The current message becomes the previous one, so the next play or stop clears this
        // message's flag.
        previousItem = currentItem;
        previousAdapter = currentAdapter;
    }

    public void destroy() {
        stop();
        // The next getInstance call then builds a fresh player.
        instance = null;
    }

    public synchronized void play(Message2 item, BaseAdapter adapter) {
        if (item == null) {
            return;
        }
        com.alnevio.online.domain.Message2 message = item;
        String url = message.getContent();
        // Nothing is played and no state changes when the content holds no URL.
        if (StringUtils.isEmpty((url))) {
            return;
        }
        this.currentItem = item;
        this.currentAdapter = adapter;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset stops any playing audio and returns the player to the idle state, which
            // setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setDataSource(url);
            // prepare is synchronous, so the calling thread blocks until the source is loaded.
            mediaPlayer.prepare();
            mediaPlayer.start();
            updatePlaying(true);
        } catch (Exception e) {
            e.printStackTrace();
            // reset already stopped the earlier message, so its playing flag is cleared too.
            if (previousItem != null)
                previousItem.setPlaying(false);
            if (previousAdapter != null)
                previousAdapter.notifyDataSetChanged();
            if (errorCallback != null) {
                errorCallback.onPlayStopped();
            }
        }
    }

    public synchronized void stop() {
        // Runs before the null check, so the current flag is cleared even when the player was
        // already released.
        updatePlaying(false);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // The message and adapter references are cleared only when a player existed to
            // release.
            currentAdapter = null;
            currentItem = null;
            previousAdapter = null;
            previousItem = null;
        }
    }

}
