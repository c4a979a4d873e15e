/*
 * Starts WXPayEntryActivity, checks that its only content view is a TextView whose text ends with
 * the class name, and that it finishes itself after more than four and at most five seconds of
 * main-looper time.
 */
package com.pay.sdk.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	@Test
	public void showsItsPageThenClosesItself() {
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		TextView text = (TextView) content.getChildAt(0);
		assertTrue(text.getText().toString().endsWith("WXPayEntryActivity"));
		// Idling by time moves the looper clock forward, so the delayed finish runs only after the
		// full five seconds.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(activity.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
	}
}
