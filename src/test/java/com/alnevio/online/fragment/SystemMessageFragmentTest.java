/*
 * Robolectric test of a system notice's path from the server to its screens. A notice sent through
 * the chat helper reaches ConnectManager and shows as a SYS row in the conversation list. That row
 * opens SystemMessageFragment, which puts newer notices first, and a tap there opens TextFragment
 * with the notice text and its image. next() builds whatever screen the last tap started and runs
 * pending main-looper work before returning its fragment.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnevio.activity.SocialActivity;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageFragmentTest extends ScreenTestSupport {

	/** The screen that the last tap started. */
	private BaseFragment next() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity screen = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen.getCurrentFragment();
	}

	@Test
	public void aSystemNoticeFromTheServerOpensFromTheChatListIntoTheTextPage() throws Exception {
		ConnectManager manager = login(profile(1901, "我自己", 0, "签名", "北京市"));
		// The second argument is the text TextFragment later shows, and the third an image address
		// on the web API whose image must become visible.
		chat.systemNotice("维护通知", "今晚十点停服维护", AppConfig.apiBaseUrl + "/img/goods/1.png");
		await(() -> manager.getSysMessage() != null);

		ChatListFragment chats = open(ChatListFragment.class, null);
		await(() -> chats.chatListAdapter.getCount() > 0);
		// Other conversations may come first, so rows are scanned until the system-notice session.
		int row = 0;
		while (chats.chatListAdapter.getSession(row).getMessageType() != NoticeType.SYS) {
			row++;
		}
		View rowView = chats.chatListAdapter.getView(row, null, chats.chatListView);
		// The row's view is made by the adapter and passed in with its position and id.
		chats.chatListView.performItemClick(rowView, row, row);
		SystemMessageFragment messages = (SystemMessageFragment) next();
		await(() -> messages.messages.size() == 1);
		// one that arrives while the screen is open goes on top
		chat.systemNotice("活动", "周末双倍经验", "");
		await(() -> messages.messages.size() == 2);
		// getFirst() holds the newest notice.
		assertEquals("周末双倍经验", messages.messages.getFirst().getContent());

		// the list's header row comes first
		messages.messageListView.performItemClick(null, 2, 2);
		// Position 2 is the first notice received, below the header and the newer notice.
		TextFragment text = (TextFragment) next();
		assertEquals("今晚十点停服维护", ((TextView) field(text, "contentView")).getText().toString());
		// The image's visibility is awaited rather than checked at once.
		await(() -> text.imageView.getVisibility() == View.VISIBLE);
	}
}
