/*
 * Checks the profile-editing screens through the server. The first test feeds EditUserInfoFragment
 * a nickname, a sex and a city, saves with the title's right text, and reads the stored profile
 * back through another user's client with select(). The second test types a nickname into
 * UpdateUserInfoFragment that its filter refuses, and checks that a warning toast appears while
 * the activity neither finishes nor sets a result.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.LocalizedStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoFragmentTest extends ScreenTestSupport {

	@Test
	public void myEditedProfileOnceSavedIsWhatOthersSelect() throws Exception {
		login(profile(1201, "旧名字", 0, "签名", "北京市"));
		ChatManager other = user(profile(2202, "阿明", 0, "天天向上", "上海市"));
		final EditUserInfoFragment screen = open(EditUserInfoFragment.class, null);
		// The test waits for the screen to have its location before it makes any edit.
		await(() -> screen.location != null);

		// the nickname comes back from UpdateUserInfoFragment, the city from the city picker
		screen.onActivityResult(17, 17, new Intent().putExtra("type", 0).putExtra("value", "新名字"));
		screen.onClick((View) field(screen, "sexRow"));
		// Item 1 of the sex dialog is chosen, which the saved sex of 1 confirms below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		screen.onAddressSelected("广东省", "广州市", "");
		Thread.sleep(700); // taps closer than 600 ms count as one
		screen.titleRightText.performClick();

		// Saving is asynchronous, so the test polls another client until the trimmed display name
		// shows the new nickname, and only then reads sex and area.
		await(() -> "新名字".equals(select(other, 1201).getDisplayName().toString().trim()));
		UserInfo saved = select(other, 1201);
		assertEquals(1, saved.getSex());
		assertEquals("广州市", saved.getArea());
	}

	@Test
	public void aNicknameTheFilterRefusesIsNotSaved() throws Exception {
		login(profile(1211, "旧名字", 0, "签名", "北京市"));
		Bundle args = new Bundle();
		args.putInt("type", 0);
		args.putString("value", "");
		UpdateUserInfoFragment screen = open(UpdateUserInfoFragment.class, args);
		((EditText) field(screen, "valueEdit")).setText("外挂大王");
		screen.titleRightText.performClick();
		assertEquals(LocalizedStrings.getString("sensitive_warn_tip"), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.getActivity().isFinishing());
		// A null result intent means nothing was handed back to the editing screen.
		assertTrue(shadowOf(screen.getActivity()).getResultIntent() == null);
	}
}
