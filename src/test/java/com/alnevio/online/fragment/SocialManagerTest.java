/*
 * Robolectric test of the SocialManager calls a game makes. It registers a pay callback, opens the
 * social home, taps the recharge item of the home's more menu and expects the callback to run. It
 * then calls destroy and expects the home to finish, SocialService to stop and the logged-in user
 * id to read 0.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.alnevio.SocialManager;
import com.alnevio.activity.HomeActivity;
import com.alnevio.service.SocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the game sets through SocialManager shows in the SDK, and destroy ends it all. */
@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest extends ScreenTestSupport {

	@Test
	public void theRechargeItemCallsTheGameAndDestroyEndsTheSession() throws Exception {
		login(profile(1001, "小明", 1, "签名", "上海"));
		// A one-element array is used because the lambda can only capture an effectively final
		// local.
		final boolean[] paid = new boolean[1];
		SocialManager.setOnPayCallBack(() -> paid[0] = true);
		SocialManager.startSocialHome(app);
		// startSocialHome only records an intent, so the activity is built from it and set up
		// here.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((View) field(home, "moreButton")).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		((View) SocialScreensTest.text(menu.getContentView(), com.alnevio.online.util.LocalizedStrings.getString("recharge")).getParent()).performClick();
		assertTrue(paid[0]);

		SocialManager.destroy(app);
		assertTrue(home.isFinishing());
		// destroy must both stop SocialService and clear the user, seen as a login user id of 0.
		assertEquals(SocialService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, SocialManager.getLoginUserId());
	}
}
