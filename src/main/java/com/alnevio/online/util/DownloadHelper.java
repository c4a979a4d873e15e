/*
 * Wraps a DownloadManager supplied by the caller and reads one download's row by id.
 * getDownloadProgress runs the query, copies three columns into an int array and always closes the
 * cursor; getStatus only takes the array's third element.
 */
package com.alnevio.online.util;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * 查询 DownloadManager 里下载任务的状态和进度。
 */
public class DownloadHelper {
	private final DownloadManager downloadManager;

	public DownloadHelper(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/** {已下载字节, 总字节, 状态}；查不到时为 {-1, -1, 0} */
	public int[] getDownloadProgress(long downloadId) {
		// These defaults stay when no row matches the id; a status of 0 equals none of the
		// DownloadManager STATUS_ constants, so it marks "not found".
		int[] result = new int[] { -1, -1, 0 };
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			// Only the first row is read, since filtering by one id gives at most one.
			if (cursor != null && cursor.moveToFirst()) {
				result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				result[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			// Closed in finally, so a missing column, which getColumnIndexOrThrow reports by
			// throwing, still releases the cursor.
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/** DownloadManager.STATUS_*，查不到为 0 */
	public int getStatus(long downloadId) {
		return getDownloadProgress(downloadId)[2];
	}
}
