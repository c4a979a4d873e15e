/*
 * Drives the ProjectTK screen by tapping its buttons by their text, and checks what each one sets
 * going: sign-in to chat through SocialService, the payment dialog, the forum and URL intents, the
 * floating icon, voice chat and the crash log. setUp builds a fresh activity for each test. signIn
 * starts a ChatServer and a WebServer on free ports, points AppConfig's hosts at them, and starts
 * the requested service by hand. tearDown undoes shared static state (float visibility, the voice
 * chat switch, the default exception handler) and stops the servers and service. press and await
 * are package-visible for reuse by StartTest.
 */
package com.valvivex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.Button;
import android.widget.LinearLayout;

import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;

import com.alnevio.SocialConfig;
import com.alnevio.SocialManager;
import com.alnevio.activity.CrashHandler;
import com.alnevio.activity.HomeActivity;
import com.alnevio.online.app.AppContext;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.config.NetConstance;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.service.SocialService;
import com.baidu.tiebasdk.BarActivity;
import com.zz.sdk.SDKManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import standin.ChatServer;
import standin.WebServer;

/** The game's screen (ProjectTK) and what each of its controls sets going. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTKTest {

	private ActivityController<ProjectTK> controller;
	private ProjectTK game;
	private ChatServer chat;
	private WebServer web;
	/**
	 * A second chat client, logged in as another player, used only by the voice test; it is reset
	 * in tearDown whenever the servers ran.
	 */
	private final ChatManager teammate = new ChatManager();
	private ServiceController<SocialService> service;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(ProjectTK.class).setup();
		game = controller.get();
	}

	@After
	public void tearDown() {
		SocialManager.setShowFloat(true);
		// service, chat and web are set only by signIn, so tests that never sign in skip these
		// steps.
		if (service != null) {
			service.destroy();
		}
		if (chat != null) {
			teammate.reset();
			chat.stop();
			web.stop();
		}
		SocialConfig.SUPPORT_VOICECHAT = false;
		// Sign-in installs CrashHandler as the default handler; clearing it keeps it from catching
		// failures in later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		controller.pause().stop().destroy();
	}

	/**
	 * Idles the main looper before each check so that posted work runs, and sleeps 50 ms between
	 * checks for up to 300 rounds, about 15 seconds, before failing.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	private void press(String text) {
		press(game, text);
	}

	/** Taps the game's control with this text. */
	static void press(Activity game, String text) {
		// Expects the content's first child to be a LinearLayout holding only Buttons; after the
		// click the looper is idled so that work the click posted has run before press returns.
		LinearLayout buttons = (LinearLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button button = (Button) buttons.getChildAt(i);
			if (button.getText().toString().equals(text)) {
				button.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no button " + text);
	}

	/** Sign-in, then the service the game asked for is started as Android starts it. */
	private ConnectManager signIn() throws Exception {
		chat = new ChatServer(0).start();
		web = new WebServer(0).start();
		AppConfig.chatHost = "127.0.0.1";
		AppConfig.chatPort = chat.getPort();
		// The API, shop and SDK base URLs all point at the one WebServer.
		AppConfig.apiBaseUrl = AppConfig.shopBaseUrl = NetConstance.HOST_SDK = "http://127.0.0.1:" + web.getPort();
		press("登录");
		// The sign-in tap only asks for SocialService. Robolectric records the intent, and the
		// service is built and started from it here.
		Intent intent = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(SocialService.class.getName(), intent.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
		service = Robolectric.buildService(SocialService.class, intent).create().startCommand(0, 1);
		final ConnectManager manager = ConnectManager.getInstance();
		// Sign-in counts as done only once the chat client exists and reports a connection.
		await(() -> manager.getChatManager() != null && manager.getChatManager().checkClientConnect());
		return manager;
	}

	@Test
	public void signInGivesTheAuthCodeToTheGameAndLogsThePlayerInToChat() throws Exception {
		ConnectManager manager = signIn();
		// The login info holds the auth code at index 0 and the user id, as text, at index 2.
		String[] info = SDKManager.getInstance(game).getLoginInfo();
		assertEquals(ZZSDKManager.instance().auth_code, info[0]);
		assertEquals(info[2], String.valueOf(SocialManager.getLoginUserId()));
		assertTrue(manager.getChatManager().checkClientConnect());
		assertEquals(Long.parseLong(info[2]), AppContext.getInstance().getUserInfo().getSdkUserId());
		assertEquals("bjzg", AppContext.getInstance().getPlatformTag());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	@Test
	public void payShowsThePaymentViewAndComesBackUnpaid() {
		press("支付");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// what closing the view runs, called here so that the answer can be seen in the queue
		Message closed = ReflectionHelpers.getField(dialog, "mDismissMessage");
		((DialogInterface.OnDismissListener) closed.obj).onDismiss(dialog);
		// The head of the main queue is the message the dismiss posted: what 1 and arg2 1. Once
		// handled, it logs payFail under the tag GameEngine.
		Message answer = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		assertEquals(1, answer.what);
		assertEquals(1, answer.arg2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("payFail", ShadowLog.getLogsForTag("GameEngine").get(0).msg);

		ShadowDialog.reset();
		// A pay call made directly on ZZSDKManager, not through the button, shows no dialog.
		ZZSDKManager.instance().pay("{\"roleID\":\"1\",\"amount\":6}");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theBarAndUrlsOpen() {
		press("贴吧");
		// Robolectric does not start the activity; it records the intent, which is read back here.
		Intent bar = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(BarActivity.class.getName(), bar.getComponent().getClassName());

		ZZSDKManager.instance().goUpUrl("http://127.0.0.1/news.html");
		Intent url = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("http://127.0.0.1/news.html", url.getDataString());
	}

	/**
	 * Sets the running tasks so that the top activity belongs to this package name; the icon is
	 * shown only while the game's package is on top.
	 */
	private void gameInFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, "Top");
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** A window FloatService put over the game: 786 the icon, 788 the voice bubble. */
	private View floatingView(int id) {
		// Searched among the views held by the shadow of the service's window manager.
		WindowManagerImpl windows = (WindowManagerImpl) service.get().getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (view.getId() == id) {
				return view;
			}
		}
		// null when no window with that id has been added.
		return null;
	}

	@Test
	public void theFloatingIconShowsOverTheGameHidesWhenToldAndATapOpensTheSocialHome() throws Exception {
		// The game is put on top before sign-in, so the icon is shown as soon as it is created.
		gameInFront(game.getPackageName());
		signIn();
		final View icon = floatingView(786);
		await(() -> icon.isShown());

		// With the launcher on top the icon is hidden, and it shows again when the game returns;
		// each change is seen only after a wait.
		gameInFront("com.android.launcher");
		await(() -> icon.getVisibility() == View.GONE);
		gameInFront(game.getPackageName());
		await(() -> icon.isShown());

		// The button toggles the icon: the first tap hides it, the second shows it again.
		press("悬浮窗");
		await(() -> icon.getVisibility() == View.GONE);
		press("悬浮窗");
		await(() -> icon.isShown());

		// A down and an up 50 ms apart at the same point make a tap, which starts HomeActivity.
		long now = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent home = shadowOf(game.getApplication()).getNextStartedActivity();
		assertNotNull(home);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
	}

	/** Collects the answers of the teammate's calls. */
	static class Answers implements CallBack, OnLoginListener, OnSendMsgResultListener {
		/**
		 * volatile, so a value written by a callback on another thread is seen by the thread that
		 * polls in await.
		 */
		volatile Object last;

		public void onFailed(String reason) { last = "failed " + reason; }
		public void onSuccessed() { last = "ok"; }
		/**
		 * The long answer carries an id, such as the new group's id from createGroup.
		 */
		public void onSuccessed(long value) { last = value; }
		public void onLoginFailed(String reason, boolean network) { onFailed(reason); }
		public void onLoginSuccessed() { onSuccessed(); }
	}

	@Test
	public void inVoiceChatALongPressSendsVoiceAndATeammatesVoiceShowsTheBubble() throws Exception {
		// Switched on before anything starts; tearDown switches it off again.
		SocialConfig.SUPPORT_VOICECHAT = true;
		gameInFront(game.getPackageName());
		signIn();
		final Answers answers = new Answers();
		// The teammate logs in as 2002 on the same ChatServer and creates the group that the
		// player then joins with startVoiceChat.
		teammate.login(2002, "2002", "", "", new TerminalInfo("imei", "model", "maker", "android", (short) 480, (short) 800, ""), new byte[0], answers);
		await(() -> "ok".equals(answers.last));
		teammate.createGroup(2002, "voice", answers);
		// createGroup's answer is told apart from the earlier ok by its type, Long.
		await(() -> answers.last instanceof Long);
		final long groupId = (Long) answers.last;
		SocialManager.startVoiceChat(groupId, answers);
		await(() -> "ok".equals(answers.last) && ConnectManager.getInstance().getGroupId() == groupId);

		View icon = floatingView(786);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the first-use tip goes
		long now = SystemClock.uptimeMillis();
		// A down, two seconds of looper time, then an up 2000 ms later make a long press, which
		// records and sends voice; a toast reports success.
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
		await(() -> "发送语音成功！".equals(ShadowToast.getTextOfLatestToast()));

		final View bubble = floatingView(788);
		// The bubble window already exists but stays hidden until a teammate's voice arrives.
		assertEquals(View.GONE, bubble.getVisibility());
		File clip = File.createTempFile("voice", ".amr");
		// Three bytes are enough: only the message's arrival is checked, not its sound.
		Files.write(clip.toPath(), new byte[] { 1, 2, 3 });
		// STREAMPTT sends the file as a voice message to the group, with MSG_NOT_OFFLINE's value
		// as its flag.
		teammate.sendGroupFileMsg(99001, 0, groupId, clip.getPath(), STMTYPE.STREAMPTT, MsgInfoFlag.MSG_NOT_OFFLINE.getValue(), answers);
		await(() -> bubble.getVisibility() == View.VISIBLE);
	}

	@Test
	public void anUncaughtExceptionIsWrittenToErrLog() throws Exception {
		File errLog = new File(AppConfig.SDK_DIR, "err.log");
		errLog.delete();
		// onPlayerSignedIn installs CrashHandler, which writes err.log under AppConfig.SDK_DIR.
		game.onPlayerSignedIn("10001");
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash test");
		});
		// CrashHandler ends with System.exit(1): refused here so that the test's JVM lives on.
		SecurityManager previous = System.getSecurityManager();
		// checkPermission is left empty so every other action is allowed; only checkExit throws.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			thread.start();
			// join waits until the handler has finished writing, before the file is read.
			thread.join();
		} finally {
			System.setSecurityManager(previous);
		}
		String log = new String(Files.readAllBytes(errLog.toPath()), StandardCharsets.UTF_8);
		// The log is passed as the failure message, so a failure shows what was written.
		assertTrue(log, log.contains("java.lang.IllegalStateException: crash test"));
	}
}
