package com.alnevio.online.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensitiveWordFilterTest {

	@Test
	public void refusesDictionaryWordsAndPassesCleanText() {
		AppContext.getInstance().init(RuntimeEnvironment.getApplication());
		String apiBaseUrl = AppConfig.apiBaseUrl;
		// No web server answers: the dictionary shipped in the assets is used.
		AppConfig.apiBaseUrl = "http://127.0.0.1:1";
		try {
			SensitiveWordFilter.getInstance().reset();
			SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
			filter.loadDictionary();
			assertTrue(filter.containsSensitiveWord("有人开外挂了"));
			assertTrue(filter.containsSensitiveWord("FUCK"));
			assertFalse(filter.containsSensitiveWord("今天天气很好"));
		} finally {
			AppConfig.apiBaseUrl = apiBaseUrl;
		}
	}
}
