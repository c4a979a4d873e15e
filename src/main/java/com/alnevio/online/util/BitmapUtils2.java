/*
 * Decodes image files into bitmaps sized for the screen. decodeFile opens a read-only descriptor
 * and hands it to decodeFileDescriptor. That method first reads only the bounds, then uses
 * computeSampleSize to pick a sample size that keeps the result within twice the screen's pixel
 * count. It then decodes with BitmapDecoder and closes the descriptor in its finally block.
 */
package com.alnevio.online.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;

public class BitmapUtils2 {

	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		// Sizes up to 8 are rounded up to a power of two, and larger sizes up to a multiple of 8:
		// 3 becomes 4, 8 stays 8, 9 becomes 16 and 17 becomes 24.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	public static Bitmap decodeFile(String path) {
		Bitmap bitmap = null;
		try {
			bitmap = decodeFileDescriptor(path, openDescriptor(path));

		} catch (Exception e) {
			Log.e("SocialSdk-Online", "got exception decoding bitmap ", e);
			e.printStackTrace();
		}
		return bitmap;

	}

	private static Bitmap decodeFileDescriptor(String path,
			ParcelFileDescriptor descriptor) {

		if (null == path || TextUtils.isEmpty(path))
			return null;

		Bitmap bitmap = null;
		File file = new File(path);
		if (file == null || !file.exists() || file.isDirectory()
				|| file.isHidden())
			return null;

		ParcelFileDescriptor local_descriptor = descriptor;
		try {
			try {
				if (null == local_descriptor) {
					local_descriptor = openDescriptor(path);
				}

				if (null == local_descriptor)
					return null;

				BitmapFactory.Options options = new BitmapFactory.Options();
				FileDescriptor fd = local_descriptor.getFileDescriptor();

				options.inJustDecodeBounds = true;
				BitmapDecoder.getInstance().decode(fd, options);
				if (options.mCancel || options.outWidth == -1
						|| options.outHeight == -1) {
					return null;
				}
				// Example: a 4000x3000 image on a 1080x1920 screen allows 4147200 pixels.
				// sqrt(12000000/4147200) = 1.70 rounds up to 2, so the decode uses inSampleSize 2.
				options.inSampleSize = computeSampleSize(options, -1,
						DeviceUtils.getCurrentScreenWidth()
								* DeviceUtils.getCurrentScreenHeight() * 2);

				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// On out of memory, free the cache and retry with a larger sample size until it reaches 8
				while (true) {
					// Starting from 2, the retries run at 3, 4 and up to 8; a failure at 8 breaks
					// out with bitmap still null.
					try {
						bitmap = BitmapDecoder.getInstance().decode(fd, options);
						break;
					} catch (java.lang.OutOfMemoryError e) {
						ImageLoader.getInstance().clearCache();
						System.gc();
						if (options.inSampleSize != 8) {
							options.inSampleSize += 1;
							continue;
						}
						break;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
		} finally {
			closeQuietly(local_descriptor);
		}
		return bitmap;
	}

	private static ParcelFileDescriptor openDescriptor(String path) {
		if (null == path || TextUtils.isEmpty(path))
			return null;

		ParcelFileDescriptor descriptor = null;
		try {
			descriptor = ParcelFileDescriptor.open(new File(path),
					ParcelFileDescriptor.MODE_READ_ONLY);

		} catch (FileNotFoundException e) {
		}
		return descriptor;
	}

	public static void closeQuietly(ParcelFileDescriptor closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (Throwable t) {

		}
	}

	private static int calculateSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest whole factor that keeps w*h/size² within maxNumOfPixels.
		// upperBound is the largest factor that keeps both sides at least minSideLength, or 128
		// when no side limit is given.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// When both limits are given and their ranges overlap, the side limit decides.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
