/*
 * Converts dp to pixels by the context's display density, rounding half up: 10 dp at density 1.75
 * gives 18.
 */
package com.alnevio.online.util;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DensityUtil {

	/** dp 换成像素（四舍五入） */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
