/*
 * Scans text for codes matching emoji_ followed by digits and lays an ImageSpan over each match,
 * taking the image from ImageLoader's asset lookup at AppConstants.emojiPath plus the code plus
 * ".png". Matches without an image stay as text.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alnevio.online.config.AppConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情代码（emoji_1 … emoji_30）换成表情图片。
 */
public class EmojiParser {
	/**
	 * The greedy \d+ takes every following digit, so "emoji_123" is one code, never "emoji_12"
	 * followed by "3".
	 */
	private static final Pattern EMOJI = Pattern.compile("emoji_\\d+");
	private static final int EMOJI_SIZE_DP = 22;

	/** 有图片的表情代码显示为图片，其余文字不变；null 当作空串 */
	public static SpannableString toExpressionSpannable(Context context, String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = EMOJI.matcher(spannable);
		// Computed once per call; every image is drawn square, e.g. 22 dp at density 2 gives 44
		// px.
		int size = DensityUtil.dpToPx(context, EMOJI_SIZE_DP);
		while (matcher.find()) {
			// ImageLoader caches the bitmap, but each match gets its own Drawable, so setting
			// bounds on one does not affect another.
			Drawable drawable = ImageLoader.getInstance().getDrawable(context,
					AppConstants.emojiPath + matcher.group() + ".png");
			if (drawable != null) {
				drawable.setBounds(0, 0, size, size);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image
				// span.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
