/*
 * Reports progress as one int; this interface sets no range.
 */
package com.alnevio.online.callback;

public interface ProgressListener {
	public void onProgress(int progress);
}
