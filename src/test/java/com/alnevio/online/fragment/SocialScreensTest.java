/*
 * End-to-end Robolectric tests of the social screens against a ChatServer started on a free local
 * port for each test. A test first makes any second clients with client(). startSession() then
 * befriends them with user 1001, drops that direct connection and logs 1001 in again through
 * SocialManager and SocialService, waiting until ConnectManager shows the session, profile and
 * friend list. Screens are built from the intent BaseFragment.startBaseFragment started, and every
 * controller is kept in screens so tearDown can destroy what is still alive before stopping the
 * service, clients and server. The static view helpers are also called from other test classes.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ZXIN.GroupInfo;
import ZXIN.KeyType;
import ZXIN.TerminalInfo;
import ZXIN.ValueInfo;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.SocialManager;
import com.alnevio.activity.BaseActivity;
import com.alnevio.activity.HomeActivity;
import com.alnevio.activity.SocialActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.FriendItemView;
import com.alnevio.online.widget.GroupHeadItemView;
import com.alnevio.online.widget.ImageCaptionView;
import com.alnevio.service.SocialService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChatServer;

/**
 * The social screens run against the stand-in chat server: user 1001 is logged in through
 * SocialManager.startSocialService, and users 2002 (Ann) and 2003 (Bob) are second clients.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {
	/**
	 * ME is the session user and is cast to int where SocialManager takes an int id; ANN and BOB
	 * are second clients.
	 */
	static final long ME = 1001, ANN = 2002, BOB = 2003;

	/**
	 * Started fresh in setUp on port 0 so each test gets a free port, which AppConfig.chatPort
	 * then points at.
	 */
	private ChatServer server;
	private Application app;
	/**
	 * Set only by startSession; it stays null when a test makes no session, which tearDown checks.
	 */
	private ServiceController<SocialService> service;
	/**
	 * Second clients keyed by user id and reset in tearDown. startSession removes ME from this map
	 * once its setup connection is no longer needed.
	 */
	private final Map<Long, ChatManager> clients = new HashMap<Long, ChatManager>();
	/** Every screen a test opens; closed after it, so none stays in AppContext's activity stack. */
	private final List<ActivityController<? extends BaseActivity>> screens = new ArrayList<ActivityController<? extends BaseActivity>>();
	/** "from:text" of every text message a second client got. */
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	/** Records one answer. */
	static class Answer implements CallBack, OnLoginListener, OnSendMsgResultListener {
		/**
		 * These are volatile because callbacks can run on network threads while await reads them
		 * on the test thread. result stays null until an answer comes.
		 */
		volatile String result;
		volatile long value;

		public void onFailed(String reason) { result = "failed " + reason; }
		public void onSuccessed() { result = "ok"; }
		/**
		 * The long variant also keeps the value, such as the id of the group createGroup made.
		 */
		public void onSuccessed(long value) { this.value = value; result = "ok"; }
		public void onLoginFailed(String reason, boolean network) { onFailed(reason); }
		public void onLoginSuccessed() { onSuccessed(); }
	}

	@Before
	public void setUp() throws Exception {
		server = new ChatServer(0).start();
		// AppConfig is pointed at the new server before any login, so every connection a test
		// makes reaches it.
		AppConfig.chatHost = "127.0.0.1";
		AppConfig.chatPort = server.getPort();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Screens are closed first, skipping those a test already destroyed, then the service,
		// then the clients, and the server last.
		for (ActivityController<? extends BaseActivity> screen : screens) {
			if (!screen.get().isActivityDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		if (service != null) {
			service.destroy();
		}
		for (ChatManager client : clients.values()) {
			client.reset();
		}
		server.stop();
	}

	/** Runs the main looper until the condition holds (network answers come on other threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		// Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds, before
		// the test fails. The condition is checked after each idle, so work posted back to the
		// main thread has already run.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static void await(final Answer answer) throws Exception {
		// Waits for any answer, then fails unless it was success, so a "failed reason" text
		// appears in the assertion message.
		await(() -> answer.result != null);
		assertEquals("ok", answer.result);
	}

	/** A second client that records the texts it gets, with a complete profile named nickname. */
	private ChatManager client(long id, String nickname) throws Exception {
		ChatManager client = new ChatManager();
		clients.put(id, client);
		// OnPushListener is implemented by a dynamic proxy, so only onStringMessage needs
		// handling. For it, args[3] is recorded as the sender and args[0] as the text, giving
		// "1001:你好" for a text from ME. Every other push call returns null.
		client.setPushListener((OnPushListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { OnPushListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("onStringMessage")) {
						received.add(args[3] + ":" + args[0]);
					}
					return null;
				}), null);
		Answer login = new Answer();
		// The second argument is the user id as a string, the terminal values are fixed and the
		// extra data is empty.
		client.login(id, "" + id, "", "", new TerminalInfo("imei", "model", "maker", "android", (short) 480, (short) 800, ""), new byte[0], login);
		await(login);
		// Nickname, sex, age and location are set so the profile is complete; the screens then
		// find these users by nickname.
		Map<KeyType, ValueInfo> values = new HashMap<KeyType, ValueInfo>();
		values.put(KeyType.UISNICKNAME, new ValueInfo(nickname, "nickname", KeyType.UISNICKNAME, 0, new String[0], new byte[0]));
		values.put(KeyType.UISSEX, new ValueInfo("1", "sex", KeyType.UISSEX, 0, new String[0], new byte[0]));
		values.put(KeyType.UISAGE, new ValueInfo("20", "age", KeyType.UISAGE, 0, new String[0], new byte[0]));
		values.put(KeyType.UISLOCATION, new ValueInfo("上海", "location", KeyType.UISLOCATION, 0, new String[0], new byte[0]));
		Answer update = new Answer();
		client.updateUserInfo(id, null, values, update);
		await(update);
		return client;
	}

	/** Me (1001, "小明", friends with the given clients) logged in as the game does it. */
	private ConnectManager startSession(long... friends) throws Exception {
		// ME is first logged in as a plain client only to make the friendships. ME invites each
		// friend and the friend adds ME back, and each answer is awaited before the next step.
		ChatManager me = client(ME, "小明");
		for (long friend : friends) {
			Answer invite = new Answer();
			me.inviteFriend(ME, friend, "bjzg", 1, invite);
			await(invite);
			Answer accept = new Answer();
			clients.get(friend).addFriend(friend, ME, 1, accept);
			await(accept);
		}
		// That direct connection is removed from clients and reset before the game-style login for
		// the same user.
		clients.remove(ME).reset();
		SocialManager.startSocialService(app, (int) ME);
		// startSocialService only records the service intent, so the service is created from it
		// here.
		Intent intent = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(SocialService.class, intent).create();
		// The wait below also requires the friend list size to equal the number of friends passed,
		// so with no friends it waits for an empty list.
		final ConnectManager manager = ConnectManager.getInstance();
		// InitThread (started by startSocialService) loads my profile once the session is in.
		await(() -> manager.getChatManager() != null && manager.getChatManager().checkClientConnect()
				&& AppContext.getInstance().getUserInfo() != null && friends.length == manager.getFriendList().size());
		return manager;
	}

	private <T extends BaseActivity> ActivityController<T> screen(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent);
		// Every controller is recorded so tearDown can close it even when the test fails midway.
		screens.add(screen);
		return screen;
	}

	/** The screen BaseFragment.startBaseFragment asked for, created as Android would. */
	private SocialActivity open(Class fragment, Bundle args) {
		BaseFragment.startBaseFragment(app, fragment, args);
		// The intent startBaseFragment started is taken and built into a fully set up
		// SocialActivity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return screen(SocialActivity.class, intent).setup().get();
	}

	private SocialActivity nextScreen() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The last started activity must be a SocialActivity; otherwise the assertion stops the
		// test before a wrong screen is built.
		assertEquals(SocialActivity.class.getName(), intent.getComponent().getClassName());
		return screen(SocialActivity.class, intent).setup().get();
	}

	static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
		// Depth-first walk that adds a view before its children, so the first match is the
		// outermost and earliest in child order.
		if (type.isInstance(root)) {
			into.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				find(((ViewGroup) root).getChildAt(i), type, into);
			}
		}
		return into;
	}

	static TextView text(View root, CharSequence text) {
		for (TextView view : find(root, TextView.class, new ArrayList<TextView>())) {
			// Compares by string value, so styled or other CharSequence texts still match; it
			// returns null when no TextView has that text.
			if (text.toString().equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	static Object field(Object target, String name) throws Exception {
		// Only fields declared on the object's own class are found, not inherited ones;
		// setAccessible lets private fields be read.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static boolean shows(ChatFragment chat, String text) {
		// Looks for a message in the chat's list whose Message2 content equals the text exactly.
		for (Object message : chat.messages) {
			if (text.equals(((Message2) message).getContent())) {
				return true;
			}
		}
		return false;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void socialHomeShowsItsThreeTabs() throws Exception {
		// A session with no friends is enough for the home screen.
		startSession();
		SocialManager.startSocialHome(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<HomeActivity> controller = screen(HomeActivity.class, intent).setup();
		View root = controller.get().getWindow().getDecorView();
		// The first ViewPager in the window is the home's tab pager.
		ViewPager pager = find(root, ViewPager.class, new ArrayList<ViewPager>()).get(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, find(root, com.alnevio.online.widget.ChatBottomLayout.class, new ArrayList<com.alnevio.online.widget.ChatBottomLayout>()).size());
		for (String key : new String[] { "home_tab_hall", "home_tab_chats", "home_tab_contacts" }) {
			assertTrue(key, text(root, LocalizedStrings.getString(key)) != null);
		}
		// Native graphics mode lets the decor view be measured, laid out and drawn at 480x800 into
		// a PNG in the temp directory.
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "social_home.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Opened without extras, the home starts on the first tab.
		assertEquals(0, pager.getCurrentItem());

		// Something unread (the floating icon's "tag" 1) opens the conversations tab.
		Bundle unread = new Bundle();
		unread.putInt("tag", 1);
		SocialManager.startSocialHome(app, unread);
		// A separate HomeActivity is built for this second start, and its pager must be on index
		// 1.
		HomeActivity home = screen(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(1, find(home.getWindow().getDecorView(), ViewPager.class, new ArrayList<ViewPager>()).get(0).getCurrentItem());
	}

	@Test
	public void startSocialLoadsTheUserThenOpensTheHome() throws Exception {
		startSession();
		// The profile is cleared so the check below proves that startSocial loaded it again.
		AppContext.getInstance().setUserInfo(null);
		SocialManager.startSocial(app, (int) ME);
		// The service intent is consumed so that the next started activity is the init screen.
		shadowOf(app).getNextStartedService();
		SocialActivity init = nextScreen();
		// The init screen runs in single-page mode and finishes once the user is loaded, after
		// which the home is started.
		assertTrue(init.isSinglePageMode());
		await(() -> init.isFinishing());
		assertEquals(ME, AppContext.getInstance().getUserInfo().getSdkUserId());
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void privateChatTextReachesTheOtherUserAndTheAnswerShows() throws Exception {
		// Ann must exist on the server before startSession can make her a friend.
		ChatManager ann = client(ANN, "安妮");
		startSession(ANN);
		Bundle args = new Bundle();
		args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
		args.putLong("key_user", ANN);
		// The chat is opened with the user chat type and Ann's id as the other party.
		ActivityController<SocialActivity> screen = screen(SocialActivity.class,
				intentFor(ChatFragment.class, args)).setup();
		final ChatFragment chat = (ChatFragment) screen.get().getCurrentFragment();
		View root = chat.getView();
		EditText input = find(root, EditText.class, new ArrayList<EditText>()).get(0);
		// The text goes into the chat's first EditText and is sent with the bottom layout's
		// private send button.
		input.setText("你好");
		((View) field(field(chat, "bottomLayout"), "sendButton")).performClick();
		// Ann's push listener records the text as "1001:你好".
		await(() -> received.contains(ME + ":你好"));

		Answer sent = new Answer();
		// Ann answers ME with a text, and the open chat must list it.
		ann.sendMsg(System.currentTimeMillis(), ME, "收到", sent);
		await(sent);
		await(() -> shows(chat, "收到"));

		// Once the chat is closed, a new answer counts as unread in the conversation list.
		screen.pause().stop().destroy();
		Answer again = new Answer();
		ann.sendMsg(System.currentTimeMillis(), ME, "在吗", again);
		await(again);
		final SocialActivity list = open(ChatListFragment.class, null);
		await(() -> text(list.getWindow().getDecorView(), "在吗") != null);
		// The row is the GroupHeadItemView holding the latest text. Its badge shows 1 because only
		// one text came after the chat closed.
		GroupHeadItemView row = (GroupHeadItemView) row(text(list.getWindow().getDecorView(), "在吗"), GroupHeadItemView.class);
		assertEquals("1", row.getUnreadBadge().getText().toString());
	}

	private Intent intentFor(Class fragment, Bundle args) {
		// Returns the started intent without building the activity, for tests that need the
		// controller itself.
		BaseFragment.startBaseFragment(app, fragment, args);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void roomIsCreatedRenamedLosesAMemberAndIsLeft() throws Exception {
		ChatManager ann = client(ANN, "安妮");
		ChatManager bob = client(BOB, "鲍勃");
		// Ann and Bob are made ME's friends so both can be ticked in the friend list.
		final ConnectManager manager = startSession(ANN, BOB);

		// Two friends ticked in the friend list, then the OK button of the title bar.
		Bundle create = new Bundle();
		create.putInt("type", 1);
		SocialActivity friends = open(FriendFragment.class, create);
		FriendFragment friendList = (FriendFragment) friends.getCurrentFragment();
		// Both friend rows must be laid out before they can be clicked.
		await(() -> friendList.listView.getChildCount() == 2);
		friendList.listView.getChildAt(0).performClick();
		friendList.listView.getChildAt(1).performClick();
		friendList.titleSecondaryIcon.performClick();
		// The room counts as created once ConnectManager holds exactly one group with three
		// members: ME and the two friends.
		await(() -> manager.getGroupInfoMap().size() == 1 && manager.getGroupInfoMap().values().iterator().next().grpMems.size() == 3);
		final long groupId = manager.getGroupInfoMap().keySet().iterator().next();
		// Creating the room opens its chat screen.
		final SocialActivity room = nextScreen();
		assertEquals(ChatFragment.class, room.getCurrentFragment().getClass());
		// The room list, left for the room's screens and come back to after the changes there.
		BaseFragment.startBaseFragment(app, ListRoomFragment.class, null);
		// The room list is set up and then paused and stopped, so a later restart and resume shows
		// it as when coming back to it.
		ActivityController<SocialActivity> rooms = screen(SocialActivity.class, shadowOf(app).getNextStartedActivity()).setup().pause().stop();

		// Renamed from its name screen.
		Bundle key = new Bundle();
		key.putLong("key_group", groupId);
		SocialActivity rename = open(UpdateRoomNameFragment.class, key);
		UpdateRoomNameFragment nameScreen = (UpdateRoomNameFragment) rename.getCurrentFragment();
		// The new name goes into the name screen's first EditText and is confirmed with the
		// title's right text.
		find(nameScreen.getView(), EditText.class, new ArrayList<EditText>()).get(0).setText("周末开黑");
		nameScreen.titleRightText.performClick();
		await(() -> "周末开黑".equals(manager.getGroupInfoMap().get(groupId).grpName));
		rooms.restart().resume();
		// After coming back, the room list must show the new name, and it is then left again.
		await(() -> text(rooms.get().getWindow().getDecorView(), "周末开黑") != null);
		rooms.pause().stop();

		// Bob removed: the room details' member grid, its remove cell, Bob ticked, the remove button.
		final SocialActivity details = open(GroupDetailsFragments.class, key);
		final View detailsView = details.getCurrentFragment().getView();
		// Bob's name showing means the member grid has loaded.
		await(() -> text(detailsView, "鲍勃") != null);
		ViewGroup grid = find(detailsView, android.widget.GridView.class, new ArrayList<android.widget.GridView>()).get(0);
		((ImageCaptionView) grid.getChildAt(grid.getChildCount() - 1)).getMainImage().performClick();
		final SocialActivity remove = nextScreen();
		final View removeView = remove.getCurrentFragment().getView();
		await(() -> text(removeView, "鲍勃") != null);
		// Only Ann and Bob: not me, the host, nor the grid's add and remove cells.
		assertEquals(2, find(removeView, FriendItemView.class, new ArrayList<FriendItemView>()).size());
		// Bob's row is found by climbing from his name to the FriendItemView, then ticked, and the
		// localized delete button confirms it.
		row(text(removeView, "鲍勃"), FriendItemView.class).performClick();
		button(removeView, LocalizedStrings.getString("delete_user_inroom")).performClick();
		// Removal is done when the group is down to two members and the removal screen is
		// finishing.
		await(() -> manager.getGroupInfoMap().get(groupId).grpMems.size() == 2 && remove.isFinishing());

		// Left from the room details: the room is gone and its screens close.
		button(detailsView, LocalizedStrings.getString("delete_exit")).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's negative button is pressed, and the wait below shows that this goes ahead
		// with leaving.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> !manager.getGroupInfoMap().containsKey(groupId) && details.isFinishing() && room.isFinishing());
		rooms.restart().resume();
		// Back on the room list, its adapter must hold no rooms.
		await(() -> ((ListRoomFragment) rooms.get().getCurrentFragment()).roomAdapter.getCount() == 0);
	}

	static View row(View child, Class<? extends View> type) {
		View row = child;
		// Starts with the child itself, so a child of the wanted type is returned as is.
		while (!type.isInstance(row)) {
			row = (View) row.getParent();
		}
		return row;
	}

	static Button button(View root, String text) {
		// Like text(), but it matches Button text exactly and returns null when none matches.
		for (Button view : find(root, Button.class, new ArrayList<Button>())) {
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void emptyRoomNameIsRefused() throws Exception {
		startSession();
		Bundle key = new Bundle();
		// No group with this id is created; the test only checks the screen's own refusal.
		key.putLong("key_group", 10001);
		SocialActivity rename = open(UpdateRoomNameFragment.class, key);
		UpdateRoomNameFragment nameScreen = (UpdateRoomNameFragment) rename.getCurrentFragment();
		// Confirming with no name must show the localized warning toast and leave the progress
		// dialog hidden.
		nameScreen.titleRightText.performClick();
		assertEquals(LocalizedStrings.getString("broadcast_edit_warn_tip"), ShadowToast.getTextOfLatestToast());
		assertFalse(nameScreen.progressDialog.isShowing());
	}

	@Test
	public void lobbyChatShowsAMessageFromAnotherUser() throws Exception {
		ChatManager ann = client(ANN, "安妮");
		startSession();
		// The lobby is the room the setting names; here one that Ann opened on this server.
		Answer lobbyRoom = new Answer();
		// Ann creates the room, and its id comes back through Answer.value.
		ann.createGroup(ANN, "大厅", lobbyRoom);
		await(lobbyRoom);
		// The configured lobby id is saved and restored in finally so later tests see the original
		// value.
		long shippedLobby = AppConfig.hotelGroupId;
		AppConfig.hotelGroupId = lobbyRoom.value;
		try {
			Bundle args = new Bundle();
			args.putInt("key_chat_type", ChatType.CHAT_HOTEL.getValue());
			final ChatFragment lobby = (ChatFragment) open(ChatFragment.class, args).getCurrentFragment();
			// The lobby page has joined the room once Ann sees me among its members.
			final boolean[] joined = new boolean[1];
			// Each polling round asks the server for the group again, and joined becomes true once
			// the members include ME. The callback can come later, so a round may read the
			// previous result.
			await(() -> {
				ann.getGroupInfo(AppConfig.hotelGroupId, "", new OnGetGroupInfoListener() {
					public void onFailed(String message) { }
					public void onSuccessed(GroupInfo info, String md5) { joined[0] = info.grpMems.containsKey(ME); }
				});
				return joined[0];
			});
			Answer sent = new Answer();
			// Ann sends a text to the lobby group, and the lobby chat must list it.
			ann.sendGroupMsg(System.currentTimeMillis(), 0, AppConfig.hotelGroupId, "大家好", 0, sent);
			await(sent);
			await(() -> shows(lobby, "大家好"));
		} finally {
			AppConfig.hotelGroupId = shippedLobby;
		}
	}

	@Test
	public void localSearchFindsAFriendByName() throws Exception {
		ChatManager ann = client(ANN, "安妮");
		startSession(ANN);
		// The contacts page loads the friends' profiles.
		SocialActivity contacts = open(FriendFragment.class, null);
		await(() -> text(contacts.getWindow().getDecorView(), "安妮") != null);
		// The search is opened only after Ann's profile has loaded. Typing "安" must then give
		// exactly one result, Ann, with no wait.
		SocialActivity search = open(SearchFragment.class, null);
		View root = search.getCurrentFragment().getView();
		find(root, EditText.class, new ArrayList<EditText>()).get(0).setText("安");
		ListView results = find(root, ListView.class, new ArrayList<ListView>()).get(0);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals(ANN, ((UserInfo) results.getAdapter().getItem(0)).getSdkUserId());
	}
}
