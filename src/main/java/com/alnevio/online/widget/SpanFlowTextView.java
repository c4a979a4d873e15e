/*
 * Lays out and draws rich text itself instead of through TextView's layout. setRichText splits the
 * text, in order, into one String per code point and one SpanSegment per CharacterStyle span, then
 * asks for a layout. onMeasure picks an available width and calls measureHeight, which packs the
 * segments into TextLine rows. It wraps when a segment does not fit and splits background-colored
 * spans across rows. Results go into a per-text soft-referenced cache, and onDraw paints the rows
 * that measuring leaves in lines, so drawing depends on an earlier measure pass.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 自绘的富文本 TextView：按可用宽度换行，支持 ImageSpan 与 BackgroundColorSpan，并按文本缓存排版结果
 */
public class SpanFlowTextView extends TextView {
	/**
	 * Kept per instance and keyed by the text string alone. Soft references let the
	 * collector drop layouts under memory pressure, so any lookup may miss.
	 */
	private HashMap layoutCache = new HashMap();
	/**
	 * The counter is static, so every instance shares it, and each new cache entry takes the next
	 * value as its serial.
	 */
	private static int cacheSequence = 0;
	private int maxWidth;
	/**
	 * These are the rows from the last measure or cache hit. onDraw reads them, so they are only
	 * current after a measure at the present text and width.
	 */
	ArrayList lines = new ArrayList();
	private TextPaint paint = new TextPaint();
	private int textColor = 0xff000000;
	/**
	 * The value is in dp and is turned into lineGap once in the constructor.
	 */
	private int lineSpacing = 2;
	/**
	 * A value of -1 means the text takes more than one row. Any other value is the single-row
	 * width including padding, which onMeasure uses as the view width and onDraw uses to center
	 * the row vertically.
	 */
	private int singleLineWidth = -1;
	private float maxLineWidth = -1;
	/**
	 * The text is held here as single-code-point Strings and SpanSegments in order, and
	 * measureHeight may split an entry in place.
	 */
	private ArrayList segments = new ArrayList();
	/**
	 * When this is true, measuring and drawing fall back to TextView. setRichText sets it back to
	 * false.
	 */
	private boolean useSuper = false;
	private CharSequence text = "";
	private Paint bgPaint = new Paint();
	private Rect bgRect = new Rect();
	/**
	 * This is the pixel gap placed above the first row, between rows and below the last row.
	 */
	private float lineGap;
	/**
	 * The default is 30 dp. onMeasure never reports a height below it unless the height spec is
	 * EXACTLY.
	 */
	private int minHeight;

	private Context context;

	private DisplayMetrics metrics;

	public SpanFlowTextView(Context context) {
		super(context);
		this.context = context;
		this.paint.setAntiAlias(true);
		lineGap = dpToPx(context, this.lineSpacing);
		minHeight = dpToPx(context, 30);
		metrics = new DisplayMetrics();
	}

	/**
	 * Returns the content height for a full view width. As side effects it fills lines,
	 * maxLineWidth and singleLineWidth for onMeasure and onDraw. A cached value above 0 restores
	 * those fields and returns at once; otherwise the layout runs in full and is then cached.
	 */
	private int measureHeight(int width) {
		int height = findCachedHeight(text.toString(), width);
		if (height > 0) {
			return height;
		}

		float size = this.getTextSize();

		float lineHeight = lineGap;
		int paddingLeft = getCompoundPaddingLeft();
		int paddingRight = getCompoundPaddingRight();

		// max is the content width, and a segment wider than the space left in it starts a new
		// row.
		int max = width - paddingLeft - paddingRight;

		// singleLineWidth is reset so that only a single-row result below sets it again.
		singleLineWidth = -1;

		lines.clear();
		TextLine line = new TextLine(this);
		// lineHeight1 is the current row's height: the text size, raised by any taller image on
		// that row.
		float lineHeight1 = size;
		// remaining is the width already used on the current row, not the space that is left.
		float remaining = 0;
		boolean resort = false;
		for (int i = 0; i < segments.size(); i++) {
			float widthf;
			Object o = segments.get(i);
			float heightf = size;
			if (o instanceof String) {
				widthf = paint.measureText((String) o);
			} else {
				SpanSegment span = (SpanSegment) o;
				Object object = span.span;
				if (object instanceof ImageSpan) {
					ImageSpan span2 = (ImageSpan) object;
					// The drawable's bounds give its size. onDraw later calls setBounds on the
					// same drawable with the row's height, so a later measure reads the changed
					// bounds.
					Rect bounds = span2.getDrawable().getBounds();
					widthf = bounds.right - bounds.left;
					heightf = bounds.bottom - bounds.top;
					if (heightf > lineHeight1) {
						lineHeight1 = heightf;
					}
				} else if (object instanceof BackgroundColorSpan) {
					String test = ((SpanSegment) o).text.toString();
					widthf = paint.measureText(test);
					// j indexes the last char kept, and as j falls, widthf always holds the width
					// of test.substring(0, j + 1).
					int j = test.length() - 1;
					// Drops trailing chars until the prefix fits in the space left, keeping at least
					// the first char; after the loop the prefix is test.substring(0, j + 1). E.g.
					// "abcd" where only "abc" fits: j ends at 2, prefix "abc", rest "d".
					while (j > 0 && max - remaining < widthf) {
						widthf = paint.measureText(test.substring(0, j));
						j--;
					}
					// 背景色片段放不下时拆成两段，剩余部分重新排到下一行
					if (j < test.length() - 1) {
						// The split stays in segments, so later measures at any width start from
						// the two pieces until setRichText rebuilds the list.
						SpanSegment span3 = new SpanSegment(this);
						span3.start = ((SpanSegment) o).start;
						span3.end = span3.start + j;
						span3.text = test.substring(0, j + 1);
						span3.span = ((SpanSegment) o).span;
						SpanSegment rest = new SpanSegment(this);
						rest.start = span3.end;
						rest.end = ((SpanSegment) o).end;
						rest.text = test.substring(j + 1, test.length());
						rest.span = ((SpanSegment) o).span;
						// The prefix replaces the segment in place and the remainder follows it, so
						// the loop visits the remainder next. resort forces a line break before the
						// prefix is added.
						segments.set(i, span3);
						segments.add(i + 1, rest);
						o = span3;
						resort = true;
					}

				} else {
					// Other span types are laid out as plain text, and their style is not applied
					// here or in onDraw.
					String str = ((SpanSegment) o).text.toString();
					widthf = paint.measureText((String) str);
					heightf = size;
				}
			}

			// A row breaks when the segment is wider than the space left or right after a split.
			if (max - remaining < widthf || resort) {
				// wrap
				resort = false;
				lines.add(line);
				if (remaining > maxLineWidth)
					maxLineWidth = remaining;

				// The finished row's height and one gap are added to the running total, and the
				// new row starts at the height of the segment that caused the wrap.
				lineHeight += line.height + lineGap;
				line = new TextLine(this);
				remaining = 0;
				lineHeight1 = heightf;
			}

			remaining += widthf;

			// Adjacent plain characters merge into one String, so onDraw draws runs rather than
			// single chars. The width is cut to an int after the addition, so a 7.6 px char after
			// a stored 7 gives 14.
			if (o instanceof String && line.items.size() > 0
					&& line.items.get(line.items.size() - 1) instanceof String) {
				int index = line.items.size();
				String prev = (String) line.items.get(index - 1);
				String newString = prev + (String) o;
				widthf = widthf
						+ ((Integer) line.widths.get(index - 1)).intValue();

				line.items.set(index - 1, (Object) newString);
				line.widths.set(index - 1, Integer.valueOf((int) widthf));
				line.height = (int) lineHeight1;
			} else {
				line.items.add(o);
				line.widths.add(Integer.valueOf((int) widthf));
				line.height = (int) lineHeight1;
			}

		}

		if (remaining > maxLineWidth)
			maxLineWidth = remaining;
		// The last row is never closed by a wrap, so it is added here. With a 4 px gap, two 40 px
		// rows total 4 + (40 + 4) + (4 + 40) = 92 px.
		if (line != null && line.items.size() > 0) {
			lines.add(line);
			lineHeight += lineGap + lineHeight1;
		}

		// For one row or none, the height becomes gap + row + gap, for example 4 + 40 + 4 = 48 px.
		// Empty text still gets one row of text-size height.
		if (lines.size() <= 1) {
			singleLineWidth = (int) remaining + paddingLeft + paddingRight;
			lineHeight = lineGap + lineHeight1 + lineGap;
		}

		// The entry stores the content width max, not the width passed in.
		cacheLayout(max, (int) lineHeight);
		height = (int) lineHeight;
		return height;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 2 dp gives 3.5
	 * and then 3, and 30 dp gives 45.5 and then 45.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp + 0.5f);
	}

	/**
	 * Returns -1 when there is no entry for the string, when the entry was collected, or when its
	 * text size or width differs. On a hit it restores lines, maxLineWidth and singleLineWidth and
	 * returns the stored height.
	 */
	private int findCachedHeight(String str, int width) {
		SoftReference reference = (SoftReference) layoutCache.get(str);

		if (reference == null)
			return -1;
		LayoutCacheEntry entry = (LayoutCacheEntry) reference.get();
		if (entry == null)
			return -1;
		if (entry.textSize != this.getTextSize())
			return -1;

		if (width != entry.width)
			return -1;

		this.maxLineWidth = entry.maxWidth;
		// The shallow copy keeps the cached list from being emptied when measureHeight clears
		// lines. The TextLine objects are shared between the cache and this view.
		this.lines = (ArrayList) entry.lines.clone();
		this.singleLineWidth = entry.singleLineWidth;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			sb.append(lines.get(i).toString());
		}

		return entry.height;
	}

	private void cacheLayout(int width, int height) {
		LayoutCacheEntry entry = new LayoutCacheEntry(this);

		// The list is cloned for the same reason, because measureHeight clears lines at its start.
		entry.lines = (ArrayList) lines.clone();
		entry.textSize = this.getTextSize();
		entry.maxWidth = this.maxLineWidth;
		entry.singleLineWidth = singleLineWidth;
		entry.height = height;
		entry.width = width;
		entry.serial = ++cacheSequence;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			sb.append(lines.get(i).toString());
		}

		SoftReference reference = new SoftReference(entry);
		// A new entry for the same string replaces the previous one, whatever its width or text
		// size.
		layoutCache.put(text.toString(), reference);
	}

	/**
	 * Rebuilds segments from the text and requests a layout. lines are only rebuilt on the next
	 * measure pass.
	 */
	public void setRichText(CharSequence text) {
		this.text = text;
		segments.clear();

		ArrayList spanSegments = new ArrayList();
		useSuper = false;
		// Spans are read only from a SpannableString. Any other CharSequence, including other
		// Spanned types, is treated as plain characters.
		if (text instanceof SpannableString) {
			SpannableString spannable = (SpannableString) text;
			CharacterStyle[] spans = (CharacterStyle[]) spannable.getSpans(0,
					spannable.length(), CharacterStyle.class);
			for (int i = 0; i < spans.length; i++) {
				int start = spannable.getSpanStart(spans[i]);
				int end = spannable.getSpanEnd(spans[i]);

				SpanSegment segment = new SpanSegment(this);
				segment.span = spans[i];
				segment.start = start;
				segment.end = end;
				segment.text = spannable.subSequence(start, end);
				spanSegments.add(segment);
			}
		}

		SpanSegment[] bps = new SpanSegment[spanSegments.size()];
		spanSegments.toArray(bps);
		// Sorting by start lets the walk below take spans in text order with a single index.
		Arrays.sort(bps, 0, bps.length, new SegmentComparator(this));

		spanSegments.clear();
		for (int i = 0; i < bps.length; i++) {
			spanSegments.add(bps[i]);
		}

		int index = 0;
		String str = text.toString();
		// Chars before the next span become one-code-point Strings. A span is added whole, and i
		// jumps to its end.
		for (int i = 0; i < text.length();) {
			SpanSegment sp = null;
			if (index < spanSegments.size()) {
				sp = (SpanSegment) spanSegments.get(index);
				if (i < sp.start) {
					Integer codePoint = str.codePointAt(i);
					// A surrogate pair advances i by 2, so a code point above the BMP, such as
					// U+1F600, stays one segment.
					i = (Character.isSupplementaryCodePoint(codePoint)) ? i + 2
							: i + 1;
					segments.add(new String(Character.toChars(codePoint)));

				} else if (i >= sp.start) {
					segments.add(sp);
					index++;
					i = sp.end;
				}
			} else {
				Integer codePoint = str.codePointAt(i);
				i = (Character.isSupplementaryCodePoint(codePoint)) ? i + 2
						: i + 1;
				segments.add(new String(Character.toChars(codePoint)));
			}
		}

		this.requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (useSuper) {
			super.onDraw(canvas);
			return;
		}

		// Nothing is drawn until a measure pass has filled lines.
		if (lines.isEmpty())
			return;

		int paddingLeft = getCompoundPaddingLeft();
		int paddingTop = getCompoundPaddingTop();

		float x = paddingLeft;
		// Drawing starts one lineGap below the top padding, matching the top gap counted in
		// measureHeight.
		float y = paddingTop + 0 + lineGap;

		// A single row is centered vertically instead. With a measured height of 60 and a 40 px
		// row, y = 30 - 20 = 10.
		if (singleLineWidth != -1) {
			y = getMeasuredHeight() / 2
					- ((TextLine) lines.get(0)).height / 2;
		}

		for (TextLine line : (ArrayList<TextLine>) lines) {
			x = paddingLeft;

			for (int j = 0; j < line.items.size(); j++) {
				Object o = line.items.get(j);
				int width = ((Integer) line.widths.get(j)).intValue();
				if (o instanceof String) {
					// y is the top of the row, so line.height + y puts the text baseline on the
					// row's bottom edge.
					canvas.drawText((String) o, x, line.height + y, paint);
					x += width;
				} else {
					SpanSegment segEl = (SpanSegment) o;
					Object span = segEl.span;

					if (span instanceof ImageSpan) {
						ImageSpan imgSpan = (ImageSpan) span;
						Drawable dr = imgSpan.getDrawable();
						// Each image is stretched to its stored width and the full row height, and
						// these bounds stay on the drawable after drawing.
						dr.setBounds((int) x,// left
								(int) y,// top
								(int) (x + width),// right
								(int) (line.height + y));// bottom
						dr.draw(canvas);
						x += width;
					} else if (span instanceof BackgroundColorSpan) {
						BackgroundColorSpan bgSpan = (BackgroundColorSpan) span;

						bgPaint.setColor(bgSpan.getBackgroundColor());
						bgPaint.setStyle(Paint.Style.FILL);

						// The fill runs from one text size above the baseline to two gaps below it
						// and is drawn before the text. For example, baseline 44, size 40 and gap
						// 4 give a top of 4 and a bottom of 52.
						bgRect.left = (int) x;
						int textSize = (int) this.getTextSize();

						bgRect.top = (int) (line.height + y - textSize);
						bgRect.right = bgRect.left + width;
						bgRect.bottom = (int) (line.height + y + lineGap * 2);
						canvas.drawRect(bgRect, bgPaint);

						canvas.drawText(segEl.text.toString(), x, line.height
								+ y, paint);
						x += width;
					} else {
						canvas.drawText(segEl.text.toString(), x, line.height
								+ y, paint);
						x += width;
					}
				}
			}

			// y advances by the row height plus one gap, the same step measureHeight adds for each
			// row.
			y += line.height + lineGap;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (useSuper) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);

		int result;
		// EXACTLY and AT_MOST both take the spec size as the wrap limit.
		switch (widthMode) {
		case MeasureSpec.EXACTLY:
			result = specWidth;
			break;
		case MeasureSpec.AT_MOST:
			result = specWidth;
			break;
		// Reads the screen size through the window service of the context.
		case MeasureSpec.UNSPECIFIED:
			// 宽度不受限时取屏幕宽度
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(metrics);
			result = metrics.widthPixels;
			break;
		default:
			result = 0;
		}

		// A positive maxWidth from setMaxWidth caps the wrap width, and a value of 0 or less
		// leaves it alone.
		if (maxWidth > 0) {
			result = Math.min(result, maxWidth);
		}

		// The paint gets the current text size and color before measuring, because measureText and
		// drawText both use it.
		paint.setTextSize(this.getTextSize());
		paint.setColor(textColor);

		int height = measureHeight(result);
		int paddingLeft = getCompoundPaddingLeft();
		int paddingRight = getCompoundPaddingRight();
		// The view shrinks to the widest row plus padding when that is under the limit, and a
		// single row uses singleLineWidth outright.
		int width = Math.min(result,
				paddingLeft + (int) maxLineWidth + paddingRight);
		if (singleLineWidth > -1)
			width = singleLineWidth;

		// Only EXACTLY replaces the content height. AT_MOST and UNSPECIFIED keep the height as
		// measured.
		switch (heightMode) {
		case MeasureSpec.EXACTLY:
			height = specHeight;
			break;
		case MeasureSpec.AT_MOST:
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			height = 0;
		}

		// Padding is added and the result is then raised to minHeight; an exact spec overrides
		// both.
		height = height + getCompoundPaddingTop()
				+ getCompoundPaddingBottom();

		height = Math.max(height, minHeight);
		if (heightMode == MeasureSpec.EXACTLY)
			height = specHeight;
		setMeasuredDimension(width, height);
	}

	/**
	 * These setters keep private copies because onMeasure, measureHeight and the paint read the
	 * fields, not TextView's own values.
	 */
	@Override
	public void setMaxWidth(int maxWidth) {
		super.setMaxWidth(maxWidth);
		this.maxWidth = maxWidth;
	}

	@Override
	public void setMinHeight(int minHeight) {
		super.setMinHeight(minHeight);
		this.minHeight = minHeight;
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		this.textColor = color;
	}

}
