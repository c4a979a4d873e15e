/*
 * Handles a download-complete broadcast by saving a Goods record for the logged-in user and then
 * telling every registered DownloadListener2. When the intent has a positive DownloadManager id
 * and that download succeeded, the attachment type, shop id and URL are read from PreferenceStore
 * under keys built from the id. These keys must have been written when the download was queued.
 * Otherwise the same three values come straight from the intent extras. The constructor opens the
 * goods database and close() releases it, so close() belongs after the last onReceive.
 */
package com.alnevio.online.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alnevio.SocialManager;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.DownloadListener2;
import com.alnevio.online.database.GoodsSqliteHelper;
import com.alnevio.online.domain.Goods;
import com.alnevio.online.enums.AttachmentType;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DownloadHelper;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.StringUtils;

import java.util.ArrayList;

/**
 * 下载完成广播
 *
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
	private DownloadHelper downloadHelper;
	private PreferenceStore preferences;
	private GoodsSqliteHelper goodsDb;
	public DownloadCompleteReceiver(Context context) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadHelper = new DownloadHelper(downloadManager);
		preferences = PreferenceStore.getInstance(context);
		goodsDb = new GoodsSqliteHelper(context);
	}
	
	public void close(){
		goodsDb.closeDatabase(); 
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		DebugLog.logDebug("DownloadCompleteReceiver:"+intent.getAction());
		// DownloadManager exists only from API level 9; on older devices every broadcast is
		// ignored.
		if (Build.VERSION.SDK_INT >= 9) {
			long id = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// A missing EXTRA_DOWNLOAD_ID gives -1, and any id of zero or less falls through to
			// the explicit-extras path below.
			if(id>0){
				int status = downloadHelper.getStatus(id);
				if(status==DownloadManager.STATUS_SUCCESSFUL){
					// A missing "down int" entry yields -1, which fromValue maps to UNKNOW, so the
					// download is dropped; shop id and URL default to -1 and empty and are saved
					// as read.
					final int shopType=preferences.getInt("down int"+id,-1);
					AttachmentType type=AttachmentType.fromValue(shopType);
					if(type!=AttachmentType.UNKNOW){
						final long shopId=preferences.getLong("down long"+id,-1);
						final String downUrl=preferences.getString("down str"+id,"");
						long userId =SocialManager.getLoginUserId();
						Goods goods=new Goods(userId,type,shopId,downUrl);
						goodsDb.save(goods);
						// Listeners are called only after the save, in list order, with the same
						// type, shop id and URL that were stored.
						for (DownloadListener2 listener : (ArrayList<DownloadListener2>) AppContext.getInstance().getDownloadListeners()) {
							listener.onDownloadComplete(type, shopId, downUrl);
						}
					}
				}
			}else{
				// Each of an empty URL, an UNKNOW type or a shop id of zero or less stops
				// processing before anything is saved.
				final String downUrl=intent.getStringExtra("downUrl");
				if(!StringUtils.isEmpty(downUrl)){
					final AttachmentType type=AttachmentType.fromValue(intent.getIntExtra("shopType",-1));
					if(type!=AttachmentType.UNKNOW){
						final long shopId=intent.getLongExtra("shopId",-1);
						if(shopId>0){
							long userId =SocialManager.getLoginUserId();
							Goods goods=new Goods(userId,type,shopId,downUrl);
							goodsDb.save(goods);
							for (DownloadListener2 listener : (ArrayList<DownloadListener2>) AppContext.getInstance().getDownloadListeners()) {
								listener.onDownloadComplete(type, shopId, downUrl);
							}
						}
					}
				}
			}
		}
		
	}
}
