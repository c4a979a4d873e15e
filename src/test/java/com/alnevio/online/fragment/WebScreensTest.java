/*
 * Robolectric tests of the screens tied to the web API and of cache cleaning. The forum screen
 * turns the platform tag into a forum address and starts a WebViewFragment, and the help screen
 * loads HTML into its WebView. Feedback is posted and checked on the helper's web server. Cleaning
 * is confirmed through the more menu, and the chat session must keep receiving afterwards.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.app.AlertDialog;
import android.widget.Button;

import com.alnevio.online.app.AppContext;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.MorePopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that show or post to the web API: forum, help and feedback; and the cache clean.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends ScreenTestSupport {

	@Test
	public void theForumOpensTheGamesForumPage() throws Exception {
		// The platform tag set here becomes the forum page name, bjzg.html.
		AppContext.getInstance().setPlatformTag("bjzg");
		open(InitForumFragment.class, null);
		await(() -> {
			// peek is used rather than get, so the started intent stays for reading its bundle
			// after the wait.
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && WebViewFragment.class.getName().equals(next.getStringExtra("fragment"));
		});
		Bundle args = shadowOf(app).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals(AppConfig.apiBaseUrl + "/forum/bjzg.html", args.getString("url"));
	}

	@Test
	public void theHelpPageShowsTheHelpHtml() throws Exception {
		Bundle args = new Bundle();
		args.putString("title", "帮助");
		args.putString("type", "help");
		final UsingHelpFragment screen = open(UsingHelpFragment.class, args);
		// Waits for loadDataWithBaseURL on the screen's WebView, then checks that the HTML holds
		// the help title text.
		await(() -> shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(screen.webView).getLastLoadDataWithBaseURL().data.contains("使用帮助"));
	}

	@Test
	public void postedFeedbackReachesTheWebServer() throws Exception {
		login(profile(1701, "我自己", 0, "签名", "北京市"));
		FeedBackFragment screen = open(FeedBackFragment.class, null);
		screen.feedbackEdit.setText("希望多出表情");
		((Button) field(screen, "commitButton")).performClick();
		// The feedback counts as posted when the web server's record holds the text, after which
		// the screen closes.
		await(() -> web.getFeedback().toString().contains("希望多出表情"));
		await(() -> screen.activity.isFinishing());
		// A new feedback screen starts with an empty field.
		assertEquals("", open(FeedBackFragment.class, null).feedbackEdit.getText().toString());
	}

	@Test
	public void cleaningTheCacheDropsTheStoredChatsAndKeepsTheSession() throws Exception {
		ConnectManager manager = login(profile(1702, "我自己", 0, "签名", "北京市"));
		ChatManager other = user(profile(2702, "阿明", 0, "天天向上", "上海市"));
		// A text from 2702 gives ME a conversation keyed by that id.
		other.sendMsg(1, 1702, "你好", null);
		await(() -> manager.getConversationMap().containsKey(2702L));

		ChatListFragment list = open(ChatListFragment.class, null);
		assertEquals(1, list.chatListAdapter.getCount());
		// The menu is created directly on the list's activity, and its private cache item is
		// clicked.
		MorePopupWindow menu = new MorePopupWindow(list.activity);
		menu.onClick(field(menu, "cacheItem"));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> LocalizedStrings.getString("cleanup_complete").equals(ShadowToast.getTextOfLatestToast()));
		// After cleaning, the conversation map, the list adapter and the stored single messages
		// must all be empty.
		assertTrue(manager.getConversationMap().isEmpty());
		assertEquals(0, list.chatListAdapter.getCount());
		MessageSqLiteHelper db = new MessageSqLiteHelper(app);
		assertTrue(db.getLatestSingleMessages().isEmpty());
		// The database helper opened by the test is closed here.
		db.closeDatabase();

		// A new text after the clean still arrives, so the session survived it.
		other.sendMsg(2, 1702, "还在吗", null);
		await(() -> manager.getConversationMap().containsKey(2702L));
	}
}
