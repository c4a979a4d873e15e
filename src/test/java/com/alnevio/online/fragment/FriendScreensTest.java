/*
 * Exercises friend search and friend invites against the local servers from ScreenTestSupport. The
 * first test searches with part of a nickname and checks that exactly the two matching users are
 * found. The second sends an invite from another client, follows it from the chat list's invite
 * row into FriendsMessageCenterFragment, accepts it there, and checks that the server and the
 * app's friend list both show the new friendship.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.widget.FriendRequestItemView;
import com.alnevio.online.widget.GroupHeadItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest extends ScreenTestSupport {

	@Test
	public void aFriendSearchFindsBothUsersByPartOfTheirNickname() throws Exception {
		login(profile(1301, "我自己", 0, "签名", "北京市"));
		user(profile(2302, "阿明哥", 0, "一", "上海市"));
		user(profile(2303, "小明", 1, "二", "上海市"));
		user(profile(2304, "老王", 0, "三", "上海市"));
		final SearchFriendFragment screen = open(SearchFriendFragment.class, null);
		((EditText) field(screen, "searchEdit")).setText("明");
		((View) field(screen, "searchButton")).performClick();
		// The typed text occurs in the nicknames of 2302 and 2303 but not in those of 2304 or the
		// searching user, so exactly two ids are expected.
		await(() -> screen.userIds.size() == 2);
		assertTrue(screen.userIds.contains(2302L));
		assertTrue(screen.userIds.contains(2303L));
	}

	@Test
	public void aFriendInviteOpensFromTheChatListAndIsAcceptedInTheMessageCentre() throws Exception {
		final ConnectManager manager = login(profile(1311, "我自己", 0, "签名", "北京市"));
		ChatManager other = user(profile(2312, "阿明", 0, "天天向上", "上海市"));
		// The Answers object is not awaited; the test waits instead for the invite to appear in
		// the app's messages.
		other.inviteFriend(2312, 1311, "", 1, new Answers());
		await(() -> !manager.getMessages().isEmpty());
		ChatListFragment chats = open(ChatListFragment.class, null);
		// getView builds row 0 directly; this is the friend-messages entry, with its unread badge
		// showing.
		GroupHeadItemView invites = (GroupHeadItemView) chats.chatListAdapter.getView(0, null, chats.chatListView);
		assertEquals("好友消息", invites.getNameText().getText().toString());
		assertEquals(View.VISIBLE, invites.getUnreadBadge().getVisibility());
		// The tap marks the latest request as read and starts the activity named by the "fragment"
		// extra, which is checked before the screen is opened by hand.
		chats.chatListView.performItemClick(invites, 0, 0);
		assertTrue(manager.getLatestRequest().isRead());
		assertEquals(FriendsMessageCenterFragment.class.getName(), shadowOf(app).getNextStartedActivity().getStringExtra("fragment"));
		FriendsMessageCenterFragment screen = open(FriendsMessageCenterFragment.class, null);
		assertEquals(1, screen.adapter.getCount());
		FriendRequestItemView row = (FriendRequestItemView) screen.adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.getActionLayout().getVisibility());
		row.getAgreeView().performClick();
		// Acceptance is checked on both sides: the server lists 1311 as a friend of 2312, and the
		// app's friend list has one entry.
		await(() -> friends(other, 2312).contains(1311L) && manager.getFriendList().size() == 1);
	}
}
