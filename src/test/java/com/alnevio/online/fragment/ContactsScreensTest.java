/*
 * Drives the contacts screens end to end under Robolectric. Each test registers users, logs one
 * account in, opens a fragment, clicks its views, and then waits until the logged-in
 * ConnectManager, an adapter or another user reflects the action. The tests cover four flows:
 * creating and editing a room, friend recommendations for a user with an empty friend list, the
 * nearby screen's gender filter, and the profile dialog that must be completed before a first
 * lobby message goes out.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ServerApi;
import com.alnevio.online.widget.FriendItemView;
import com.alnevio.online.widget.ImageCaptionView;
import com.alnevio.online.widget.UserInfoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest extends ScreenTestSupport {

	@Test
	public void roomDetailsInviteAFriendChangeTheImageAndSwitchNoticesOff() throws Exception {
		ChatManager ann = user(profile(2502, "安妮", 1, "一", "上海市"));
		ChatManager bob = user(profile(2503, "鲍勃", 0, "二", "上海市"));
		// Registers the account that is logged in below, so the two friend requests have a target.
		user(profile(1501, "我自己", 0, "签名", "北京市"));
		for (long friend : new long[] { 2502, 2503 }) {
			Answers added = new Answers();
			(friend == 2502 ? ann : bob).addFriend(friend, 1501, 1, added);
			await(() -> added.has("ok"));
		}
		final ConnectManager manager = login(profile(1501, "我自己", 0, "签名", "北京市"));
		// The friend screen below needs both friends loaded to show two rows.
		await(() -> manager.getFriendList().size() == 2);

		// A room with Ann, made from the friend list.
		Bundle create = new Bundle();
		create.putInt("type", 1);
		final FriendFragment friends = open(FriendFragment.class, create);
		await(() -> friends.listView.getChildCount() == 2);
		// Row order is not fixed, so Ann's row is taken from friendIds: row 0 if the first id is
		// 2502, otherwise row 1.
		int annRow = friends.friendIds.get(0) == 2502 ? 0 : 1;
		friends.listView.getChildAt(annRow).performClick();
		friends.titleSecondaryIcon.performClick();
		// Picking Ann and then pressing the title's second icon creates the room, which shows up
		// as the single entry in the group map.
		await(() -> manager.getGroupInfoMap().size() == 1);
		final long groupId = manager.getGroupInfoMap().keySet().iterator().next();
		// Consumes the activity started by the creation, so the next call returns the one started
		// by the add cell instead.
		shadowOf(app).getNextStartedActivity();

		// Bob invited from the room details' add cell.
		Bundle key = new Bundle();
		key.putLong("key_group", groupId);
		GroupDetailsFragments details = open(GroupDetailsFragments.class, key);
		// find collects every GridView under the details view, and the first one is the member
		// grid.
		final GridView grid = SocialScreensTest.find(details.getView(), GridView.class, new ArrayList<GridView>()).get(0);
		await(() -> grid.getChildCount() == 4); // me, Ann, add, remove
		((ImageCaptionView) grid.getChildAt(2)).getMainImage().performClick();
		// The add cell starts an activity whose "bundle" extra opens the invite list; that list
		// shows one row, Bob.
		final FriendFragment invite = open(FriendFragment.class, shadowOf(app).getNextStartedActivity().getBundleExtra("bundle"));
		await(() -> invite.listView.getChildCount() == 1);
		invite.listView.getChildAt(0).performClick();
		invite.titleSecondaryIcon.performClick();
		// The member map is keyed by Long, so the check needs the long literal to match.
		await(() -> manager.getGroupInfoMap().get(groupId).grpMems.containsKey(2503L));

		// Notices off, then a picked picture becomes the room image.
		((View) field(details, "notifyRow")).performClick();
		// Notify state is keyed by the group id and the user id joined with "|"; one click on the
		// row leaves it at -1.
		assertEquals(-1L, manager.getNotifyState(groupId + "|1501"));
		File picture = new File(app.getCacheDir(), "room.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// Writes a real 100×100 PNG so that onImagePicked gets a readable file.
			Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		details.onImagePicked(picture.getPath());
		await(() -> manager.getGroupInfoMap().get(groupId).grpHeadImageUrls.length == 1);
	}

	@Test
	public void aUserWithoutFriendsGetsRecommendationsAndAddsOne() throws Exception {
		user(profile(2512, "安妮", 1, "一", "上海市"));
		final ChatManager bob = user(profile(2513, "鲍勃", 0, "二", "上海市"));
		final ConnectManager manager = login(profile(1511, "我自己", 0, "签名", "北京市"));
		Bundle create = new Bundle();
		create.putInt("type", 1);
		final FriendFragment friends = open(FriendFragment.class, create);
		// The empty friend list, as it answers once the screen shows, brings the recommendations.
		manager.requestFriends(1511, 1, friends);
		await(() -> friends.loadingDialog.isShowing());
		final GridView grid = field(friends.loadingDialog, "gridView");
		await(() -> grid.getChildCount() == 2);
		// Grid order is not fixed, so the clicked row is the one whose adapter item is Bob, 2513.
		grid.getChildAt(((UserInfo) grid.getAdapter().getItem(0)).getSdkUserId() == 2513 ? 0 : 1).performClick();
		// A new batch moves the users along the recycled rows, and each row shows its own user's tick.
		user(profile(2511, "卡尔", 0, "三", "上海市"));
		((View) field(friends.loadingDialog, "changeButton")).performClick();
		await(() -> grid.getChildCount() == 3);
		for (int i = 0; i < 3; i++) {
			// Row i must be ticked exactly when its item is Bob, so a tick left on a recycled view
			// by another user fails here.
			assertEquals(((UserInfo) grid.getAdapter().getItem(i)).getSdkUserId() == 2513, ((FriendItemView) grid.getChildAt(i)).getCheckBox().isChecked());
		}
		((View) field(friends.loadingDialog, "addFriendButton")).performClick();
		// The add worked once Bob's own friends include 1511 and the friend screen lists one row.
		await(() -> friends(bob, 2513).contains(1511L) && friends.listView.getAdapter().getCount() == 1);
	}

	@Test
	public void theNearbyGenderMenuKeepsOneSex() throws Exception {
		login(profile(1521, "我自己", 0, "签名", "北京市"));
		user(profile(2522, "女的", 1, "一", "北京市"));
		user(profile(2523, "男的", 0, "二", "北京市"));
		// Gives both users nearby positions so the nearby screen lists the two of them.
		ServerApi.updateUserLocation(116.41, 39.90, 2522, null);
		ServerApi.updateUserLocation(116.42, 39.90, 2523, null);
		final LBSFragment screen = open(LBSFragment.class, null);
		await(() -> screen.userList.size() == 2);
		// The popup's content is a ListView, and clicking an item filters userList to that sex.
		android.widget.ListView menu = (android.widget.ListView) screen.createGenderMenu().getContentView();
		menu.performItemClick(null, 0, 0); // women
		await(() -> screen.userList.size() == 1 && ((LBSUserInfo) screen.userList.get(0)).getSdkUserId() == 2522);
		menu.performItemClick(null, 1, 0); // men
		await(() -> screen.userList.size() == 1 && ((LBSUserInfo) screen.userList.get(0)).getSdkUserId() == 2523);
	}

	@Test
	public void aNewPlayerCompletesHisProfileInTheDialogAndHisLobbyMessageGoes() throws Exception {
		ChatManager ann = user(profile(2532, "安妮", 1, "一", "上海市"));
		Answers joined = new Answers();
		// Ann joins the hotel lobby group so she receives what the new player sends there.
		ann.joinGroup(AppConfig.hotelGroupId, joined);
		await(() -> joined.has("ok"));
		// Synchronized because the push callback and the polling test thread both use the list.
		final List<String> received = Collections.synchronizedList(new ArrayList<String>());
		// A dynamic proxy stands in as the push listener: it records the first argument of
		// onStringMessage and answers null to every call.
		ann.setPushListener((OnPushListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { OnPushListener.class },
				(proxy, method, args) -> {
					if (method.getName().equals("onStringMessage")) {
						received.add((String) args[0]);
					}
					return null;
				}), null);
		// Empty nickname, signature and area, so sending in the lobby first asks for the profile.
		login(profile(1531, "", 1, "", ""));
		Bundle args = new Bundle();
		args.putInt("key_chat_type", ChatType.CHAT_HOTEL.getValue());
		ChatFragment chat = open(ChatFragment.class, args);
		Object bottom = field(chat, "bottomLayout");
		((EditText) field(bottom, "messageInput")).setText("你好");
		((View) field(bottom, "sendButton")).performClick();
		// Sending with an incomplete profile opens this dialog instead of sending.
		UserInfoDialog dialog = (UserInfoDialog) ShadowDialog.getLatestDialog();
		// an empty nickname saves nothing
		EditText nickname = field(dialog, "nicknameEdit");
		nickname.setText("");
		((View) field(dialog, "confirmButton")).performClick();
		assertEquals(LocalizedStrings.getString("sava_userinfo_nickname_illegal_tip"), ShadowToast.getTextOfLatestToast());
		nickname.setText("新玩家");
		((View) field(dialog, "confirmButton")).performClick();
		// Confirming a valid nickname saves the profile, and the held message then reaches Ann.
		await(() -> received.contains("你好"));
		// the area is the city of the fix taken when the session started
		assertEquals("北京市", select(ann, 1531).getArea());
		// the sex she had stays, as she did not touch it
		assertEquals(1, select(ann, 1531).getSex());
	}
}
