/*
 * Checks that LocalizedStrings returns the Chinese text for a key and an empty string for an
 * unknown key. It also checks that devices set to English or traditional Chinese get that same
 * Chinese text. Each test initialises the app context first and clears the cached instance, so
 * that every lookup loads the strings anew.
 */
package com.alnevio.online.util;

import static org.junit.Assert.assertEquals;

import com.alnevio.online.app.AppContext;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

	@Test
	public void givesTheChineseTextOfAKey() {
		AppContext.getInstance().init(RuntimeEnvironment.getApplication());
		// Drops any cached table so the lookups below load it fresh.
		LocalizedStrings.release();
		assertEquals("确定", LocalizedStrings.getString("confirm"));
		assertEquals("初始化社交数据失败", LocalizedStrings.getString("init_socia_data_err"));
		assertEquals("", LocalizedStrings.getString("no_such_key"));
	}

	@Test
	public void aDeviceInEnglishOrTraditionalChineseGetsTheShippedText() throws Exception {
		AppContext.getInstance().init(RuntimeEnvironment.getApplication());
		// The cached singleton is reached through reflection so it can be cleared before each
		// locale's first lookup.
		Field instance = LocalizedStrings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Locale device = Locale.getDefault();
		try {
			for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.TRADITIONAL_CHINESE }) {
				Locale.setDefault(locale);
				instance.set(null, null); // the app's first lookup on such a device
				assertEquals("确定", LocalizedStrings.getString("confirm"));
			}
		} finally {
			// Restores the device locale and clears the cache, so later tests do not reuse a table
			// loaded under a test locale.
			Locale.setDefault(device);
			instance.set(null, null);
		}
	}
}
