/*
 * Static helpers that turn bitmaps into drawables, scale them, and shrink image files to
 * size-bounded JPEG bytes. compressToBytes is the core path: it reads only the image bounds,
 * decodes at a power-of-two sample size, scales the result down to fit, then lowers JPEG quality
 * until the bytes fit. decodeSampled and compressAndSave both build on it. No state is kept
 * between calls.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 位图的解码、缩放、压缩和转换。
 */
public class BitmapUtils {

	public static Bitmap decodeStream(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// toDrawable(bitmap) below always takes the branch without a context, where no Resources
		// are handed to BitmapDrawable.
		return context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return toDrawable(null, bitmap);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			// A null bitmap or a non-positive size returns the input itself, not a copy.
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 按下时用 pressedColor，其余用 normalColor */
	public static Drawable createColorStateDrawable(int normalColor, int pressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
		// The empty state set matches every state and StateListDrawable uses the first matching
		// entry, so this must be added after the pressed entry.
		drawable.addState(new int[] {}, new ColorDrawable(normalColor));
		return drawable;
	}

	/**
	 * 读图片文件，缩到不大于 width x height（保持比例），压成不超过 maxKb 的 JPEG；读不出为 null。
	 */
	public static byte[] compressToBytes(String path, int width, int height, int maxKb) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight without allocating pixels; an
		// unreadable file leaves them non-positive and the method returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while the image halved again would still cover the target in both
		// directions; e.g. 4000x3000 to 1000x700 gives sample 2, then 4 (1000 ≥ 1000, 750 ≥ 700),
		// then stops because 500 < 1000, so it decodes at 1000x750.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Continuing the example, min(1000/1000, 700/750) is about 0.933, so the 1000x750 bitmap
		// is scaled to 933x700; a scale of 1 or more leaves it as decoded.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale < 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			// createScaledBitmap can hand back the source itself, so the source is recycled only
			// when a different bitmap came back.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops by 10 from 90 and stops at 10 even if the bytes are still too big; maxKb
		// 300 allows 307200 bytes.
		while (out.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// Only the bytes outlive this method; the caller never sees the bitmap.
		bitmap.recycle();
		return out.toByteArray();
	}

	/** compressToBytes 的结果解成位图 */
	public static Bitmap decodeSampled(String path, int width, int height, int maxKb) {
		byte[] bytes = compressToBytes(path, width, height, maxKb);
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** 把大图缩到屏幕大小、压到 300KB 以内存为 JPEG */
	public static void compressAndSave(String srcPath, String destPath) throws IOException {
		// Uses the system display metrics, so the target is the full screen size in pixels,
		// independent of any activity.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		byte[] bytes = compressToBytes(srcPath, metrics.widthPixels, metrics.heightPixels, 300);
		if (bytes == null) {
			// A file that cannot be decoded becomes an IOException, so nothing is written to
			// destPath.
			throw new IOException("cannot decode " + srcPath);
		}
		FileUtils.createFile(destPath);
		FileOutputStream out = new FileOutputStream(destPath);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}
}
