package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens that show or post to the web API: forum, help and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends ScreenTestSupport {

	@Test
	public void theForumOpensTheGamesForumPage() throws Exception {
		AppContext.getInstance().setPlatformTag("bjzg");
		open(InitForumFragment.class, null);
		await(() -> {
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
		await(() -> shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(screen.webView).getLastLoadDataWithBaseURL().data.contains("使用帮助"));
	}

	@Test
	public void postedFeedbackReachesTheWebServer() throws Exception {
		login(profile(1701, "我自己", 0, "签名", "北京市"));
		FeedBackFragment screen = open(FeedBackFragment.class, null);
		screen.feedbackEdit.setText("希望多出表情");
		((Button) field(screen, "commitButton")).performClick();
		await(() -> web.getFeedback().toString().contains("希望多出表情"));
	}
}
