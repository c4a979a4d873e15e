/*
 * Robolectric test, in native graphics mode for the screenshot, that another user's profile screen
 * shows their name and signature. Its friend button first adds them, on both sides, and then
 * deletes them, with the open contacts screen following each change.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoFragmentTest extends ScreenTestSupport {

	@Test
	public void anotherUsersProfileShowsThemAndItsFriendButtonAddsAndDeletesThemInTheContacts() throws Exception {
		login(profile(1101, "我自己", 0, "签名", "北京市"));
		ChatManager other = user(profile(2102, "阿明", 0, "天天向上", "上海市"));
		final FriendFragment contacts = open(FriendFragment.class, null);
		Bundle args = new Bundle();
		args.putLong(FriendFragment.friendUserIdKey, 2102);
		final UserInfoFragment screen = open(UserInfoFragment.class, args);
		// The signature arrives from the server, so it is awaited before the name is checked.
		await(() -> "天天向上".equals(screen.signatureView.getText().toString()));
		assertEquals("阿明", screen.nameView.getText().toString().trim());
		screenshot(screen.getActivity(), "profile");

		screen.addFriendButton.performClick();
		// The add is done when the other user's friends include 1101 and the contacts list holds
		// 2102.
		await(() -> friends(other, 2102).contains(1101L) && contacts.friendIds.contains(2102L));
		assertEquals("删除好友", screen.addFriendButton.getText().toString());
		TimeUtils.resetClickTime(); // as if past the repeated-tap guard
		screen.addFriendButton.performClick();
		// The second tap deletes: the other user's list drops 1101 and the contacts list ends
		// empty.
		await(() -> !friends(other, 2102).contains(1101L) && contacts.friendIds.isEmpty());
	}
}
