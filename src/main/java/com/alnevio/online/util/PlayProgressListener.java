/*
 * A single-method callback for the end of a playback.
 */
package com.alnevio.online.util;

public interface PlayProgressListener {

	void onPlayFinished();
}
