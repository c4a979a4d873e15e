/*
 * Called by DownloadCompleteReceiver after each Goods record is saved.
 */
package com.alnevio.online.callback;

import com.alnevio.online.enums.AttachmentType;

public interface DownloadListener2 {
	public void onDownloadComplete(AttachmentType shopType,long shopId,String url);
}
