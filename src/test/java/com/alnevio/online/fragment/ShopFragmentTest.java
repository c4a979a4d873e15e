/*
 * Robolectric tests that drive the shop page through its JavaScript interface and then check that
 * the downloaded goods appear in a chat screen. The download helper walks the path a device takes.
 * It calls the page's "social" interface and waits for the download id the shop stores in
 * PreferenceStore. It then writes the file to the request's destination itself, marks the request
 * successful and broadcasts completion. Finally it polls until the interface reports local status
 * 1 for the goods.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.util.HttpUtils;
import com.alnevio.online.util.PreferenceStore;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest extends ScreenTestSupport {

	/** The shop page's download button for one goods, then the system's DownloadManager fetches it and announces it, as on a device. */
	private void download(ShopFragment shop, int type, int goodsId, String address) throws Exception {
		ShopFragment.JavascriptInterfaceObject social =
				(ShopFragment.JavascriptInterfaceObject) shadowOf(shop.webView).getJavascriptInterface("social");
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Robolectric numbers downloads from 0, a device from 1: spend the 0.
		downloads.enqueue(new DownloadManager.Request(Uri.parse(address)));
		social.download(type, goodsId, address);
		// The shop keeps the enqueued id under "down" + goods id + "|" + address, so goods 1 at
		// .../goods/1.zip gives "down1|" followed by the address. The wait treats 0 as not yet
		// stored, which is why id 0 has to be used up beforehand.
		String key = "down" + goodsId + "|" + address;
		await(() -> PreferenceStore.getInstance(app).getLong(key, 0) > 0);

		long downloadId = PreferenceStore.getInstance(app).getLong(key, 0);
		// Robolectric's DownloadManager fetches nothing, so the request the shop enqueued is
		// looked up by that id to learn its destination file.
		ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(shadowOf(downloads).getRequest(downloadId));
		// The goods are fetched through HttpUtils.fetchStream (timeout argument 5000) and copied
		// to that destination, so the file exists before completion is announced.
		try (InputStream in = HttpUtils.fetchStream(address, 5000);
				FileOutputStream out = new FileOutputStream(shadowRequest.getDestination().getPath())) {
			in.transferTo(out);
		}
		// The status is set before the completion broadcast, so anything that queries the request
		// on receiving it finds it successful.
		shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
		await(() -> social.checkLocalStatus(type, goodsId, address) == 1);
	}

	private ChatFragment openChat(long userId) {
		Bundle args = new Bundle();
		args.putLong("key_user", userId);
		args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
		return open(ChatFragment.class, args);
	}

	@Test
	public void anEmoticonPackDownloadedFromTheShopShowsInTheEmoticonPanel() throws Exception {
		login(profile(1601, "我自己", 0, "签名", "北京市"));
		ShopFragment shop = open(ShopFragment.class, null);
		download(shop, 2, 1, AppConfig.shopBaseUrl + "/goods/1.zip");

		// The emoticon panel is reached through private fields of a newly opened chat with user
		// 2602.
		Object panel = field(field(openChat(2602), "bottomLayout"), "expressionView");
		// its groups: the built-in emoji and the downloaded pack
		assertEquals(2, ((java.util.List) field(panel, "pendingPages")).size());
	}

	@Test
	public void aGraffitiBackgroundDownloadedFromTheShopOpensTheGraffitiBoardInAnOpenChat() throws Exception {
		login(profile(1602, "我自己", 0, "签名", "北京市"));
		Object bottomLayout = field(openChat(2603), "bottomLayout");
		GridView morePanel = field(bottomLayout, "graffitiGrid");
		// Before the download the grid has a single cell.
		assertEquals(1, morePanel.getAdapter().getCount());

		download(open(ShopFragment.class, null), 1, 2, AppConfig.shopBaseUrl + "/goods/2.png");
		// the chat's panel now offers the graffiti board next to the pictures
		assertEquals(2, morePanel.getAdapter().getCount());
		// Position 1 is the cell the downloaded background added. Tapping it must start an
		// activity whose "fragment" extra names GraffitiFragment.
		morePanel.performItemClick(null, 1, 1);
		assertEquals(GraffitiFragment.class.getName(), shadowOf(app).getNextStartedActivity().getStringExtra("fragment"));
	}
}
