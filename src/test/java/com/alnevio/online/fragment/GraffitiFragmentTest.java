/*
 * Draws a stroke on GraffitiFragment, sends it, and checks that the other user's client receives a
 * file that decodes as a picture. GraphicsMode NATIVE makes the drawing produce real pixels, so
 * both the screenshots and the final decode depend on it. The board and the chat screen are built
 * as separate activities, so the board's result is passed to ChatFragment.onActivityResult by
 * hand. The receiving side collects file paths from its listener, and the test waits until one
 * arrives.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.widget.BrushSettingsView;
import com.alnevio.online.widget.GraffitiView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiFragmentTest extends ScreenTestSupport {

	@Test
	public void aGraffitiDrawnAndSentArrivesAsAPicture() throws Exception {
		login(profile(1501, "我自己", 0, "签名", "北京市"));
		ChatManager other = user(profile(2502, "阿明", 0, "天天向上", "上海市"));
		final List<String> files = new ArrayList<String>();
		// One proxy implements both listener interfaces so it can be passed as both arguments of
		// setPushListener; processMessageFinished's second argument is the received file's path.
		Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { OnPushListener.class, OnFileMessageListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("processMessageFinished")) {
						// Callbacks arrive on network threads while await reads the list on the
						// test thread, so both sides lock on files.
						synchronized (files) {
							files.add((String) args[1]);
						}
					}
					return null;
				});
		other.setPushListener((OnPushListener) listener, (OnFileMessageListener) listener);

		Bundle args = new Bundle();
		args.putLong("key_user", 2502);
		args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
		ChatFragment chatScreen = open(ChatFragment.class, args);
		// the chat's graffiti button opens the board for request code 223
		GraffitiFragment board = open(GraffitiFragment.class, null);
		screenshot(board.getActivity(), "graffiti-empty");
		// The field name is spelled as the class declares it; reflection needs the exact name.
		GraffitiView view = field(board, "grafiitiView");
		// the brush button's bar shows a toggle that turns the colours into sizes
		View paintButton = field(board, "paintButton");
		paintButton.performClick();
		BrushSettingsView brushes = field(view, "settingsView");
		View toggle = field(brushes, "toggleView");
		assertTrue(toggle.isShown());
		// The toggle switches the bar from colours to sizes, and the check below requires
		// sizeLayout to be visible after it.
		toggle.performClick();
		assertEquals(View.VISIBLE, ((View) field(brushes, "sizeLayout")).getVisibility());
		// The brush button is tapped a second time before the stroke is drawn.
		paintButton.performClick();
		long now = SystemClock.uptimeMillis();
		// All four events share downTime now and are 10 ms apart, drawing a line from (60,60)
		// through (200,150) to (300,300).
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 300, 300, 0));
		screenshot(board.getActivity(), "graffiti");
		((View) field(board, "sendButton")).performClick();

		// Sending sets result code 18; the chat expects it under request code 223.
		assertEquals(18, shadowOf(board.getActivity()).getResultCode());
		Intent result = shadowOf(board.getActivity()).getResultIntent();
		chatScreen.onActivityResult(223, 18, result);
		await(() -> {
			synchronized (files) {
				return !files.isEmpty();
			}
		});
		// The received bytes must decode into a Bitmap, so a file that is not a valid image would
		// fail the test.
		byte[] picture = java.nio.file.Files.readAllBytes(new java.io.File(files.get(0)).toPath());
		assertNotNull(BitmapFactory.decodeByteArray(picture, 0, picture.length));
	}
}
