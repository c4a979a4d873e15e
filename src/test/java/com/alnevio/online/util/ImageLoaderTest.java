/*
 * Checks ImageLoader under Robolectric with native graphics, so PNGs really decode and drawing
 * really reaches bitmap pixels. One test reads bundled screen images by name and builds a
 * two-state drawable whose pressed and normal looks must differ in drawn pixels. The other writes
 * a PNG into the cache directory and loads it through the asynchronous load path. It then idles
 * the main looper until the callback delivers a bitmap, and checks that the cache returns that
 * same object.
 */
package com.alnevio.online.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.alnevio.online.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	@Test
	public void givesScreenImagesAndPressedStates() {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = ImageLoader.getInstance();
		Drawable background = loader.getDrawable(context, "dialog_bg.9.png");
		assertNotNull(background);
		assertTrue(background.getIntrinsicWidth() > 0);
		// An empty name gives null instead of throwing.
		assertNull(loader.getDrawable(context, ""));

		Drawable button = loader.createStateDrawable(context, "userinfo_addfrind_bg.png", "userinfo_addfrind_bg_pressed.png");
		button.setState(new int[] { android.R.attr.state_pressed });
		int pressed = centrePixel(button);
		// An empty state set selects the normal look; each read draws again from the current
		// state.
		button.setState(new int[] {});
		int normal = centrePixel(button);
		assertNotEquals(pressed, normal);
	}

	@Test
	public void loadsAFileOnceThenServesItFromTheCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppContext.getInstance().init(context);
		File file = new File(context.getCacheDir(), "avatar.png");
		FileOutputStream out = new FileOutputStream(file);
		// A 4x4 PNG written at quality 100 puts a real image file on disk for load to decode.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final Object[] result = new Object[2];
		ImageLoader.getInstance().load(file.getPath(), new ImageCallback() {
			public void onStart() {
				result[0] = "started";
			}

			public void onLoaded(Object loaded) {
				result[1] = loaded;
			}
		});
		// onStart has already run when load returns, so it is called on the caller's thread before
		// any work is posted.
		assertEquals("started", result[0]);
		// Up to 100 rounds of 50 ms, about five seconds, idling the main looper each time so a
		// posted onLoaded can run.
		for (int i = 0; i < 100 && result[1] == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(result[1] instanceof Bitmap);
		// assertSame shows that the cache hands back the very bitmap that was delivered, not a
		// second decode.
		assertSame(result[1], ImageLoader.getInstance().getCachedObject(file.getPath(), false));
	}

	/**
	 * Draws into a 16x16 bitmap and reads the pixel at (8, 8), so two states can be compared by
	 * one colour.
	 */
	private static int centrePixel(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 16, 16);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(8, 8);
	}
}
