/*
 * Stores a string and a long, clears the singleton field, then reads both values through a new
 * instance, so they must come back from storage and not from fields of the first object.
 */
package com.alnevio.online.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	@Test
	public void keepsValuesForTheNextInstance() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Cleared first as well, so no instance left by an earlier test can answer the reads.
		dropInstance();
		PreferenceStore first = PreferenceStore.getInstance(context);
		first.putString("nick", "小明");
		first.putLong("down long7", 42L);
		dropInstance();
		PreferenceStore second = PreferenceStore.getInstance(context);
		assertNotSame(first, second);
		assertEquals("小明", second.getString("nick", ""));
		assertEquals(42L, second.getLong("down long7", -1L));
		// A value stored as a long is not an int.
		assertEquals(-1, second.getInt("down long7", -1));
	}

	/** Stands for a new process: the singleton is built again over the same database. */
	private static void dropInstance() throws Exception {
		// The private static field is looked up by the name instance; renaming it breaks this test
		// at run time, not at compile time.
		Field instance = PreferenceStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
