/*
 * Turns a download request from the shop page's script bridge into a system download plus its
 * bookkeeping. run resolves the numeric type, picks the destination directory, enqueues the goods
 * address with DownloadManager, and stores the type, goods id and address under keys built from
 * the returned download id. It also stores a reverse key from goods id and address back to that
 * id, then tells the page through ShopHtmlStatusTask that the goods is in progress.
 */
package com.alnevio.online.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.AttachmentType;
import com.alnevio.online.util.FileUtils;

import java.io.File;

/**
 * Starts the shop page's download of one goods with the system DownloadManager: an emoticon pack
 * goes where the emoticon panel reads packs, other goods to the download folder. The ids it
 * stores let DownloadCompleteReceiver record the goods and checkLocalStatus follow the download.
 */
class JsDownloadTask implements Runnable {
  final ShopFragment.JavascriptInterfaceObject bridge;
  final int type;
  final long goodsId;
  final String goodsAddress;

  JsDownloadTask(ShopFragment.JavascriptInterfaceObject bridge, int type, long goodsId, String goodsAddress) {
    this.bridge = bridge;
    this.type = type;
    this.goodsId = goodsId;
    this.goodsAddress = goodsAddress;
  }

  @Override
  public void run() {
    AttachmentType attachmentType = AttachmentType.fromValue(type);
    // An unrecognised type stops here, before any directory is made or download enqueued, so the
    // page gets no status update either.
    if (attachmentType == AttachmentType.UNKNOW) {
      return;
    }
    String dir = attachmentType == AttachmentType.EXPRESSION ? AppConfig.expressionPath : AppConfig.downloadDir;
    FileUtils.makeDirs(dir);
    File target = new File(dir + FileUtils.toSafeFileName(goodsAddress) + "." + FileUtils.getExtension(goodsAddress));
    DownloadManager downloadManager = (DownloadManager) bridge.context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(goodsAddress));
    request.setDestinationUri(Uri.fromFile(target));
    long downloadId = downloadManager.enqueue(request);
    bridge.settingsStore.putInt("down int" + downloadId, type);
    bridge.settingsStore.putLong("down long" + downloadId, goodsId);
    bridge.settingsStore.putString("down str" + downloadId, goodsAddress);
    // Reverse entry: goods id and address joined by a bar lead back to the download id, the
    // opposite direction of the three entries above.
    bridge.settingsStore.putLong("down" + goodsId + "|" + goodsAddress, downloadId);
    if (bridge.baseFragment instanceof ShopFragment) {
      new ShopHtmlStatusTask((ShopFragment) bridge.baseFragment, goodsId, 2, type).run();
    }
  }
}
