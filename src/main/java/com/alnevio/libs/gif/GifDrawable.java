/*
 * Plays a decoded Movie as a Drawable. Each draw picks the frame from the time elapsed since the
 * first draw and scales it to the bounds. It then schedules the next redraw for the attached
 * callback view and for every view added through addCallback. Views are held through weak
 * references, so the list never keeps a view alive. A GIF with zero duration draws one still frame
 * and schedules no redraw.
 */
package com.alnevio.libs.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 播放GIF动画的Drawable。可以同时显示在多个View上（addCallback），每帧重画这些View。
 */
public class GifDrawable extends Drawable {
	/**
	 * Gives about 10 redraws per second (1000 / 100), whatever the GIF's own frame delays.
	 */
	private static final int FRAME_DELAY = 100;

	private final Movie movie;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final ArrayList<WeakReference<View>> views = new ArrayList<WeakReference<View>>();
	private long startTime;

	public GifDrawable(byte[] data) throws IOException {
		// A null array, data the decoder can't read, and a zero-size result all raise the same
		// IOException.
		movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			throw new IOException("not a gif");
		}
	}

	public GifDrawable(File file) throws IOException {
		this(readAll(file));
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// The array is sized from file.length() up front. read returns -1 at end of stream,
			// which ends the loop, and bytes that were not read stay 0.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	/** 让view随动画重画 */
	public void addCallback(View view) {
		for (WeakReference<View> ref : views) {
			// The check compares identity, so a view is added only once; cleared references are
			// not removed.
			if (ref.get() == view) {
				return;
			}
		}
		views.add(new WeakReference<View>(view));
	}

	@Override
	public void draw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// The first draw fixes time zero, so the animation starts on its first frame when first
		// shown.
		if (startTime == 0) {
			startTime = now;
		}
		int duration = movie.duration();
		// The time is the position within the loop; e.g. 2500 ms after start, a 1000 ms GIF shows
		// its 500 ms frame.
		movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
		Rect bounds = getBounds();
		int save = canvas.save();
		canvas.translate(bounds.left, bounds.top);
		// With empty bounds, the movie draws at its own size instead of being scaled to zero.
		if (bounds.width() > 0 && bounds.height() > 0) {
			canvas.scale((float) bounds.width() / movie.width(), (float) bounds.height() / movie.height());
		}
		movie.draw(canvas, 0, 0, paint);
		canvas.restoreToCount(save);
		if (duration > 0) {
			Callback callback = getCallback();
			// The drawable's own callback view is scheduled here and skipped in the loop below, so
			// it is not invalidated twice.
			if (callback instanceof View) {
				((View) callback).postInvalidateDelayed(FRAME_DELAY);
			}
			for (WeakReference<View> ref : views) {
				View view = ref.get();
				if (view != null && view != callback) {
					view.postInvalidateDelayed(FRAME_DELAY);
				}
			}
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return movie.width();
	}

	@Override
	public int getIntrinsicHeight() {
		return movie.height();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT because GIF frames can have transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}
}
