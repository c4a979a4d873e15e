package com.alnevio.online.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevio.activity.SocialActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.HttpUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.PreferenceStore;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class A3ScratchTest extends ScreenTestSupport {

	SocialActivity openNext() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity a = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	void download(ShopFragment shop, int type, int id, String url) throws Exception {
		ShopFragment.JavascriptInterfaceObject social =
				(ShopFragment.JavascriptInterfaceObject) shadowOf(shop.webView).getJavascriptInterface("social");
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		downloads.enqueue(new DownloadManager.Request(Uri.parse(url)));
		social.download(type, id, url);
		await(() -> PreferenceStore.getInstance(app).getLong("down" + id + "|" + url, 0) > 0);
		long downloadId = PreferenceStore.getInstance(app).getLong("down" + id + "|" + url, 0);
		ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(downloads).getRequest(downloadId));
		try (InputStream in = HttpUtils.fetchStream(url, 5000); FileOutputStream out = new FileOutputStream(r.getDestination().getPath())) {
			in.transferTo(out);
		}
		r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
		await(() -> social.checkLocalStatus(type, id, url) == 1);
	}

	@Test
	public void graffiti() throws Exception {
		login(profile(1801, "我", 0, "s", "北京市"));
		Bundle args = new Bundle();
		args.putLong("key_user", 2802);
		args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
		ChatFragment chat = open(ChatFragment.class, args);
		BaseAdapter more = field(field(chat, "bottomLayout"), "graffitiAdapter");
		System.out.println("A3 graffiti before " + more.getCount());
		ShopFragment shop = open(ShopFragment.class, null);
		download(shop, 1, 2, AppConfig.shopBaseUrl + "/goods/2.png");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("A3 graffiti after " + more.getCount());
		System.out.println("A3 shop js " + shadowOf(shop.webView).getLastLoadedUrl());
	}

	@Test
	public void filter() throws Exception {
		login(profile(1802, "我", 0, "s", "北京市"));
		ShopFragment shop = open(ShopFragment.class, null);
		await(() -> shop.dialog != null);
		shop.titleRightText.performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(d).clickOnItem(1);
		System.out.println("A3 filter " + shadowOf(shop.webView).getLastLoadedUrl());
	}

	@Test
	public void level() throws Exception {
		login(profile(1803, "我", 0, "s", "北京市"));
		user(profile(2803, "他", 0, "s", "上海市"));
		Bundle b = new Bundle();
		b.putLong(FriendFragment.friendUserIdKey, 2803);
		UserInfoFragment info = open(UserInfoFragment.class, b);
		TextView level = field(info, "levelView");
		level.performClick();
		SocialActivity a = openNext();
		UsingHelpFragment page = (UsingHelpFragment) a.getCurrentFragment();
		await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
		System.out.println("A3 level " + shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void cache() throws Exception {
		ConnectManager m = login(profile(1804, "我", 0, "s", "北京市"));
		ChatManager other = user(profile(2804, "他", 0, "s", "上海市"));
		other.sendMsg(System.currentTimeMillis(), 1804, "你好", null);
		await(() -> m.getConversationMap().size() > 0);
		FeedBackFragment f = open(FeedBackFragment.class, null);
		com.alnevio.online.widget.MorePopupWindow pop = new com.alnevio.online.widget.MorePopupWindow(f.activity);
		View cacheItem = field(pop, "cacheItem");
		pop.onClick(cacheItem);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> LocalizedStrings.getString("cleanup_complete").equals(ShadowToast.getTextOfLatestToast()));
		System.out.println("A3 cache conv " + m.getConversationMap().size() + " inst same " + (ConnectManager.getInstance() == m)
				+ " chat " + ConnectManager.getInstance().getChatManager());
		Thread.sleep(1000);
		other.sendMsg(System.currentTimeMillis(), 1804, "还在吗", null);
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("A3 cache after conv " + ConnectManager.getInstance().getConversationMap().size());
	}

	@Test
	public void sensitive() throws Exception {
		login(profile(1805, "我", 0, "s", "北京市"));
		user(profile(2805, "他", 0, "s", "上海市"));
		Bundle args = new Bundle();
		args.putLong("key_user", 2805);
		args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
		ChatFragment chat = open(ChatFragment.class, args);
		Object bottom = field(chat, "bottomLayout");
		android.widget.EditText input = field(bottom, "messageInput");
		input.setText("有人开外挂");
		Thread.sleep(1500);
		((View) field(bottom, "sendButton")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("A3 sensitive toast " + ShadowToast.getTextOfLatestToast());
	}
}
