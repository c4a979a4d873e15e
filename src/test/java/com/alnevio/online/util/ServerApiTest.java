/*
 * Runs the web API calls against a local WebServer on a port the system picks.
 * AppConfig.apiBaseUrl points at that server before each test and is put back afterwards. setUp
 * also initialises AppContext and sets the platform tag that the server's answers depend on;
 * tearDown stops the server and clears the tag. Asynchronous results arrive through the main
 * looper, so waitFor sleeps and idles it until a condition holds. The avatar test adds a
 * ChatServer whose avatar URLs point at the web server, and ImageLoader then fetches one of them.
 */
package com.alnevio.online.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import ZXIN.KeyType;
import ZXIN.TerminalInfo;
import ZXIN.UserInfo;
import ZXIN.ValueInfo;

import com.alnevio.SocialManager;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.LBSUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.ChatServer;
import standin.WebServer;

/** The web API jobs against the stand-in web server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
	private WebServer server;
	/**
	 * Read when the test object is built, before setUp changes the static, so that tearDown can
	 * put it back.
	 */
	private final String savedBaseUrl = AppConfig.apiBaseUrl;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port; getPort gives the port actually bound for the
		// URL.
		server = new WebServer(0).start();
		AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.getPort();
		AppContext.getInstance().init(RuntimeEnvironment.getApplication());
		AppContext.getInstance().setPlatformTag("bjzg");
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.apiBaseUrl = savedBaseUrl;
		AppContext.getInstance().setPlatformTag(null);
	}

	@Test
	public void isEnabledAnswersWhatTheServerSaysOfTheProduct() {
		assertTrue(SocialManager.isEnabled());
		// The same server answers false for the tag p2, so the result follows the current platform
		// tag.
		AppContext.getInstance().setPlatformTag("p2");
		assertFalse(SocialManager.isEnabled());
	}

	@Test
	public void gameInfoLoaderGivesTheGamesForumPage() throws Exception {
		GameInfo[] loaded = new GameInfo[1];
		// Cleared so that load asks the server instead of reusing a game loaded by an earlier
		// test.
		GameInfoLoader.clearCache();
		GameInfoLoader.load(new Handler(Looper.getMainLooper()), "bjzg", new Listener() {
			@Override
			public void onGameSelected(GameInfo game) {
				loaded[0] = game;
			}
		});
		waitFor(() -> loaded[0] != null);
		InputStream in = HttpUtils.fetchStream(loaded[0].getForumUrl(), 3000);
		// A delimiter of \A, the start of input, makes next() return the whole page as one token.
		assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("演示游戏论坛"));
	}

	@Test
	public void uploadedLocationsComeBackNearestFirst() {
		// Arguments go longitude first, then latitude. From the query point (116.40, 39.90), user
		// 101 is 0.10 degree east and user 102 only 0.01 east and 0.01 north, so 102 must come
		// first.
		ServerApi.updateUserLocation(116.50, 39.90, 101, null);
		ServerApi.updateUserLocation(116.41, 39.91, 102, null);
		// getData is cast to a raw list whose elements are LBSUserInfo.
		ArrayList users = (ArrayList) ServerApi.getNearbyUsers(116.40, 39.90, 0).getData();
		assertEquals(2, users.size());
		LBSUserInfo first = (LBSUserInfo) users.get(0);
		LBSUserInfo second = (LBSUserInfo) users.get(1);
		assertEquals(102, first.getSdkUserId());
		assertEquals(101, second.getSdkUserId());
		assertTrue(first.getDistance() < second.getDistance());
		assertEquals(39.91, first.getLatitude(), 1e-9);
		assertEquals(116.41, first.getLongitude(), 1e-9);
	}

	@Test
	public void sensitiveWordDictionaryIsDownloadedThenUsed() {
		// Reset first, so the words come from this server's download and not from a dictionary an
		// earlier test loaded.
		SensitiveWordFilter.getInstance().reset();
		SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
		filter.loadDictionary();
		// The dictionary URL is built on apiBaseUrl, so it points at this server.
		assertEquals(AppConfig.apiBaseUrl + "/files/senword_v1.txt", AppContext.getInstance().getSensitiveWordUrl());
		assertTrue(filter.containsSensitiveWord("高价卖号"));
		assertFalse(filter.containsSensitiveWord("今天天气不错"));
	}

	@Test
	public void feedbackIsStoredByTheServer() {
		assertEquals(1, ServerApi.feedback("希望增加语音聊天室").getCode());
		// The server keeps each entry as the current user id, a colon, then the text.
		assertEquals(Collections.singletonList(AppContext.getInstance().getCurrentUserId() + ":希望增加语音聊天室"), server.getFeedback());
	}

	@Test
	public void unreachableServerGivesTheFailurePaths() throws Exception {
		// The server is stopped first, so each call below meets a refused connection and shows its
		// failure result.
		server.stop();
		assertFalse(SocialManager.isEnabled());
		ApiResult help = ServerApi.getHelpDoc("1.2.0");
		assertEquals(0, help.getCode());
		assertNull(help.getData());
		boolean[] closed = new boolean[1];
		GameInfoLoader.clearCache();
		GameInfoLoader.load(new Handler(Looper.getMainLooper()), "bjzg", new Listener() {
			@Override
			public void onClose() {
				closed[0] = true;
			}
		});
		waitFor(() -> closed[0]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarUrlHandedOutByTheChatServerLoadsAsBitmap() throws Exception {
		ChatServer chatServer = new ChatServer(0).start();
		// Avatar URLs handed out by the chat server start with the web server's base, which is
		// checked below.
		chatServer.setImageBaseUrl(AppConfig.apiBaseUrl);
		AppConfig.chatHost = "127.0.0.1";
		AppConfig.chatPort = chatServer.getPort();
		ChatManager chat = new ChatManager();
		BlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();
		try {
			// Callbacks land in a blocking queue, so poll with a 15-second limit waits for them
			// without idling the looper. A failure puts a description in the queue instead, and
			// the equality check then fails.
			chat.login(7, "user7", "secret", "token", new TerminalInfo("imei", "model", "maker", "android", (short) 480, (short) 800, ""),
					new byte[0], new OnLoginListener() {
						public void onLoginFailed(String description, boolean isNetworkError) {
							answers.add(description);
						}

						public void onLoginSuccessed() {
							answers.add(Boolean.TRUE);
						}
					});
			assertEquals(Boolean.TRUE, answers.poll(15, TimeUnit.SECONDS));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			// A 24x24 PNG becomes user 7's avatar; its width is what the loaded bitmap must show
			// at the end.
			chat.updateUserInfo(7, png.toByteArray(), new HashMap<KeyType, ValueInfo>(), new CallBack() {
				public void onFailed(String message) {
					answers.add(message);
				}

				public void onSuccessed() {
					answers.add(Boolean.TRUE);
				}
			});
			assertEquals(Boolean.TRUE, answers.poll(15, TimeUnit.SECONDS));
			chat.selectUserInfo(new long[] { 7 }, new OnSelectUserInfoCallBackListener() {
				public void onFailed(String msg) {
					answers.add(msg);
				}

				public void onSuccessed(UserInfo[] userInfos) {
					answers.add(userInfos[0].userKeyInfos);
				}
			});
			// selectUserInfo answers with the key info map, which holds the avatar URL under
			// UISHEADIMAG.
			String url = ((ValueInfo) ((Map<?, ?>) answers.poll(15, TimeUnit.SECONDS)).get(KeyType.UISHEADIMAG)).value;
			assertTrue(url.startsWith(AppConfig.apiBaseUrl + "/img/"));
			Bitmap[] loaded = new Bitmap[1];
			ImageLoader.getInstance().load(url, new ImageCallback() {
				public void onStart() {
				}

				public void onLoaded(Object result) {
					loaded[0] = (Bitmap) result;
				}
			});
			waitFor(() -> loaded[0] != null);
			assertEquals(24, loaded[0].getWidth());
		} finally {
			// Runs even on failure, so the connection and the port are released for later tests.
			chat.reset();
			chatServer.stop();
		}
	}

	/**
	 * Checks up to 100 times 50 ms apart, about five seconds, idling the main looper so posted
	 * callbacks run; the last assert fails the test if the condition never held.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Every callback is empty, so each test overrides only the one it waits for.
	 */
	private static class Listener implements GameEventListener {
		@Override
		public void onGameSelected(GameInfo game) {
		}

		@Override
		public void onClose() {
		}

		@Override
		public void onError() {
		}
	}
}
