/*
 * A single-method callback for when playback has stopped.
 */
package com.alnevio.online.util;

public interface PlayStopListener {

	void onPlayStopped();
}
