package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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

	@Test
	public void anEmoticonPackDownloadedFromTheShopShowsInTheEmoticonPanel() throws Exception {
		login(profile(1601, "我自己", 0, "签名", "北京市"));
		ShopFragment shop = open(ShopFragment.class, null);
		ShopFragment.JavascriptInterfaceObject social =
				(ShopFragment.JavascriptInterfaceObject) shadowOf(shop.webView).getJavascriptInterface("social");
		String pack = AppConfig.shopBaseUrl + "/goods/1.zip";
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Robolectric numbers downloads from 0, a device from 1: spend the 0.
		downloads.enqueue(new DownloadManager.Request(Uri.parse(pack)));
		social.download(2, 1, pack);
		await(() -> PreferenceStore.getInstance(app).getLong("down1|" + pack, 0) > 0);

		// The system's DownloadManager fetches the file and announces it, as on a device.
		long downloadId = PreferenceStore.getInstance(app).getLong("down1|" + pack, 0);
		DownloadManager.Request request = shadowOf(downloads).getRequest(downloadId);
		ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
		try (InputStream in = HttpUtils.fetchStream(pack, 5000);
				FileOutputStream out = new FileOutputStream(shadowRequest.getDestination().getPath())) {
			in.transferTo(out);
		}
		shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
		await(() -> social.checkLocalStatus(2, 1, pack) == 1);

		Bundle args = new Bundle();
		args.putLong("key_user", 2602);
		args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
		ChatFragment chatScreen = open(ChatFragment.class, args);
		Object panel = field(field(chatScreen, "bottomLayout"), "expressionView");
		// its groups: the built-in emoji and the downloaded pack
		assertEquals(2, ((java.util.List) field(panel, "pendingPages")).size());
	}
}
