/*
 * Callback that AudioPlayer's completion and error listeners call when no queued message remains.
 */
package com.alnevio.online.util;

public interface PlayQueueListener {

	void onQueueEmpty();
}
