/*
 * Base class for the screen tests. Before each test it starts the chat and web servers on free
 * ports and points AppConfig at them; after each test it destroys the opened screens, the service
 * and the other users' clients before stopping the servers. user() signs in and stores a profile
 * for another user, and login() does the same for the app's user, then starts SocialService and
 * waits until the SDK's connection and AppContext's profile are ready. open() launches a screen
 * the way the app does and returns its fragment, and await() drives the main looper while the test
 * waits for network answers.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ZXIN.TerminalInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alnevio.SocialManager;
import com.alnevio.activity.SocialActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.service.SocialService;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.ChatServer;
import standin.WebServer;

/**
 * Screens run against the stand-in chat and web servers on free ports: user 1001 is the app's user,
 * logged in through SocialManager.startSocialService; other users are plain ChatManager clients.
 */
public abstract class ScreenTestSupport {
	protected ChatServer chat;
	protected WebServer web;
	protected Application app;
	private ServiceController<SocialService> service;
	/**
	 * Clients made by user() are kept here so that stopServers can reset each of them.
	 */
	private final List<ChatManager> others = new ArrayList<ChatManager>();
	/**
	 * Every activity made by open() is kept so that stopServers can take it through pause, stop
	 * and destroy.
	 */
	private final List<ActivityController<SocialActivity>> screens = new ArrayList<ActivityController<SocialActivity>>();

	/** Collects the answers of a call. */
	static class Answers implements CallBack, OnLoginListener {
		/**
		 * Callbacks record "ok" or "failed <reason>"; they run on network threads while has() is
		 * polled from the test thread, hence the synchronized methods.
		 */
		final List<Object> got = new ArrayList<Object>();

		public synchronized void onFailed(String reason) { got.add("failed " + reason); }
		public synchronized void onSuccessed() { got.add("ok"); }
		/**
		 * The login callbacks are folded into the same record, so await(() -> has("ok")) works for
		 * logins and ordinary calls alike.
		 */
		public void onLoginFailed(String reason, boolean network) { onFailed(reason); }
		public void onLoginSuccessed() { onSuccessed(); }
		synchronized boolean has(Object o) { return got.contains(o); }
	}

	@Before
	public void startServers() throws Exception {
		// Port 0 makes each server take a free port, read back through getPort.
		chat = new ChatServer(0).start();
		web = new WebServer(0).start();
		AppConfig.chatHost = "127.0.0.1";
		AppConfig.chatPort = chat.getPort();
		// The API and shop addresses both point at the one web server.
		AppConfig.apiBaseUrl = AppConfig.shopBaseUrl = "http://127.0.0.1:" + web.getPort();
		// Image urls handed out by the chat server are built on the web server's address.
		chat.setImageBaseUrl(AppConfig.apiBaseUrl);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServers() {
		// Closed screens leave AppContext's activity stack, as on a device.
		for (ActivityController<SocialActivity> screen : screens) {
			// Screens are closed before the service and the servers stop, so their teardown still
			// has a connection.
			screen.pause().stop().destroy();
		}
		// service stays null in tests that never call login.
		if (service != null) {
			service.destroy();
		}
		for (ChatManager other : others) {
			other.reset();
		}
		chat.stop();
		web.stop();
	}

	/** Runs the main looper until the condition holds (answers come on network threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		// The loop waits at most 300 rounds of 50 ms, about 15 seconds plus looper time; it idles
		// before each check so that callbacks posted to the main thread have run.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static UserInfo profile(long userId, String nickname, int sex, String sign, String area) {
		UserInfo info = new UserInfo();
		info.setSdkUserId(userId);
		info.setNickName(nickname);
		info.setSex(sex);
		// Every profile gets age 20; the tests never vary it.
		info.setAge(20);
		info.setSign(sign);
		info.setArea(area);
		return info;
	}

	/** Another user logs in with this profile and stays online. */
	protected ChatManager user(UserInfo info) throws Exception {
		ChatManager other = new ChatManager();
		others.add(other);
		long id = info.getSdkUserId();
		Answers login = new Answers();
		// The password sent is the user id as a string, with a fixed TerminalInfo and an empty
		// byte array.
		other.login(id, String.valueOf(id), "", "", new TerminalInfo("imei", "model", "maker", "android", (short) 480, (short) 800, ""), new byte[0], login);
		await(() -> login.has("ok"));
		Answers saved = new Answers();
		// The profile is stored from its value map, and the method waits for "ok" so that later
		// reads see it.
		other.updateUserInfo(id, null, info.toValueMap(), saved);
		await(() -> saved.has("ok"));
		return other;
	}

	/** The app's user 1001 (with this profile) logs in as the game starts the SDK. */
	protected ConnectManager login(UserInfo me) throws Exception {
		// The profile is stored on the server through a temporary client made by user(), which is
		// then reset before the SDK starts its own session for this id.
		user(me).reset();
		SocialManager.startSocialService(app, (int) me.getSdkUserId(), "bjzg");
		// The started service is only recorded, so it is taken from the queue and created by hand.
		Intent intent = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(SocialService.class, intent).create();
		ConnectManager manager = ConnectManager.getInstance();
		// Comparing the sign confirms that AppContext holds this test's profile, not one from
		// earlier, before the test goes on.
		await(() -> manager.getChatManager() != null && manager.getChatManager().checkClientConnect()
				&& AppContext.getInstance().getUserInfo() != null
				&& me.getSign().equals(AppContext.getInstance().getUserInfo().getSign()));
		return manager;
	}

	/** Opens a screen as BaseFragment.startBaseFragment does and returns its fragment. */
	@SuppressWarnings("unchecked")
	protected <T extends BaseFragment> T open(Class<T> screen, Bundle arguments) {
		BaseFragment.startBaseFragment(app, screen, arguments);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The launch must target SocialActivity; setup then runs the activity through create,
		// start and resume so its fragment is in place.
		assertEquals(SocialActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<SocialActivity> controller = Robolectric.buildActivity(SocialActivity.class, intent).setup();
		screens.add(controller);
		// Idling runs work the fragment posted while starting, before the test touches its views.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) controller.get().getCurrentFragment();
	}

	/** A private view or value of a screen, where the test taps what the user taps. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField only looks at the owner's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Asks the chat server for a user's profile, as another client sees it. */
	static UserInfo select(ChatManager client, long userId) throws Exception {
		// A one-element array lets the callback store its result; if the lookup fails, found stays
		// null and await times out.
		final UserInfo[] found = new UserInfo[1];
		client.selectUserInfo(new long[] { userId }, new com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener() {
			public void onFailed(String msg) {
			}

			public void onSuccessed(ZXIN.UserInfo[] infos) {
				UserInfo info = new UserInfo();
				// Only the first entry is converted, since exactly one id is asked for.
				info.updateFrom(infos[0]);
				found[0] = info;
			}
		});
		await(() -> found[0] != null);
		return found[0];
	}

	/** The ids of a user's friends on the chat server. */
	static List<Long> friends(ChatManager client, long userId) throws Exception {
		final List<Long> ids = new ArrayList<Long>();
		final boolean[] done = new boolean[1];
		client.selectUserAllFriends(userId, 1, new com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener() {
			public void onFailed(String reason) {
				// done is set on failure too, so a failed lookup returns an empty list instead of
				// timing out.
				done[0] = true;
			}

			public void onSuccessed(long[] blackList, ZXIN.FriendInfo[] infos, ZXIN.FGroupInfo[] groups) {
				for (ZXIN.FriendInfo info : infos) {
					ids.add(info.friendId);
				}
				done[0] = true;
			}
		});
		await(() -> done[0]);
		return ids;
	}

	/** Draws the activity's window into /tmp/h8screens2/<name>.png to look at. */
	static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window is measured and laid out at exactly 480×800 so that it draws at that size
		// even when it is not attached to a real display.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		new java.io.File("/tmp/h8screens2").mkdirs();
		try (FileOutputStream out = new FileOutputStream("/tmp/h8screens2/" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
