/*
 * Receives the finished recording's file path and its duration in milliseconds from AudioRecorder.
 */
package com.alnevio.online.util;

public abstract interface RecordListener {
	public abstract void onRecordFinished(String path, int duration);
}
