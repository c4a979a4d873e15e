/*
 * Checks the filter first on the dictionary it falls back to when the download fails, then on
 * words added by hand. A word prefixed with NameFormat.NAME_TEXT's text counts only when that
 * format is passed; a plain word counts in all text. The base URL is restored in finally because
 * AppConfig is static state shared with later tests.
 */
package com.alnevio.online.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.NameFormat;

import java.util.Arrays;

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
			// The instance is fetched again after every reset, and only that fetched instance is
			// used.
			SensitiveWordFilter.getInstance().reset();
			SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
			filter.loadDictionary();
			assertTrue(filter.containsSensitiveWord("有人开外挂了"));
			assertTrue(filter.containsSensitiveWord("FUCK"));
			assertFalse(filter.containsSensitiveWord("今天天气很好"));
			// a word marked for names only is refused in a name, not in a message
			assertTrue(filter.containsSensitiveWord("我是管理员", NameFormat.NAME_TEXT));
			assertFalse(filter.containsSensitiveWord("我是管理员"));
			assertTrue(filter.containsSensitiveWord("外挂大师", NameFormat.NAME_TEXT));
			// a word for names only that ends inside a longer word for all text
			filter.reset();
			filter = SensitiveWordFilter.getInstance();
			// The name-only word is the start of the all-text word, so its match must be reported
			// where it ends even though the longer word goes on; in plain text neither word is
			// complete here.
			filter.addWords(Arrays.asList("客服电话", NameFormat.NAME_TEXT.getText() + "客服"));
			assertTrue(filter.containsSensitiveWord("我是客服", NameFormat.NAME_TEXT));
			assertFalse(filter.containsSensitiveWord("我是客服"));
		} finally {
			AppConfig.apiBaseUrl = apiBaseUrl;
		}
	}
}
