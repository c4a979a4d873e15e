/*
 * Static string helpers for emptiness checks, null-safe equality, space compaction, digit checks
 * and mm:ss duration text. formatDuration writes through one StringBuilder and Formatter pair held
 * in static fields.
 */
package com.alnevio.online.util;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 静态字符串工具类.
 */
public class StringUtils {
    /** <tt>SharedStringBuilder</tt>. */
    private static StringBuilder builder = new StringBuilder();

    /** <tt>SharedFormatter</tt>. */
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());


    /**
     * Count the number of spaces of the given text, starting from given index.
     * 
     * @param text
     *            the given text
     * @param index
     *            the start index
     * @return the number of spaces, 0 if character at given index is not space
     */
    public static int countLeadingSpaces(final String text, final int index) {
        if (index < text.length()) {
            // Recursive count of consecutive ' ' characters from index: "a   b" gives 3 at index 1
            // and 0 at index 0, and an index at or past the end gives 0.
            return (text.charAt(index) == 32) ? 1 + countLeadingSpaces(text, index + 1) : 0;
        } else {
            return 0;
        }
    }

    /**
     * Gets the duration string.
     * 
     * @param totalMillCecond
     *            the total mill second
     * @return the duration string
     */
	public static String formatDuration(long totalMillCecond) {
		// 61500 ms gives second 61, min 1 and "01:01", while 3725000 ms gives hour 1, min 2,
		// second 5 and "1:02:05". Hours are not zero-padded, and fractions of a second are
		// dropped.
		int second = (int) (totalMillCecond / 1000L);
		int min = second / 60;
		int hour = min / 60;

		second %= 60;
		min %= 60;

		// The builder is emptied first because the formatter appends to it and toString returns
		// its whole content.
		builder.setLength(0);
		return hour > 0 ? formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(second)}).toString()
				: formatter.format("%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(second)}).toString();
	}

    /**
     * 如果字符串Null,转为空字符串.
     * 
     * @param str the string
     * @return the string, or the empty string if null
     */
    public static String nullToEmpty(String str) {
        return (null != str) ? str : "";
    }
    
	/**
	 * 判断字符是否为空或长度为零.
	 * 
	 * @param cs
	 *            the cs
	 * @return true, if is empty
	 */
	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	/**
	 * 判断两个字符是否相等.
	 * 
	 * @param a
	 *            the first
	 * @param b
	 *            the second
	 * @return true, if is equal
	 */
	public static boolean isEqual(CharSequence a, CharSequence b) {
	    return ObjectUtils.equalsNullSafe(a, b);  
	}

	/**
     * 判断字符是否为空或只含空白.
     * 
     * @param s
     *            the s
     * @return true, if is blank
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

	/**
     * 压缩重复空格,一个空格起作用,并去掉换行.
     * 
     * @param s
     *            the text
     * @return the string
     */
    public static String compactSpaces(String s) {
        String result = "";
        if (null != s) {
            String lineBreaker = "\n";
            int iLen = s.length();
            for (int i = 0; i < iLen; i++) {
                // Each run of two or more spaces is cut to one by removing leadingSpace-1 of them.
                // iLen keeps the original length, and indices past the shortened string count 0
                // spaces, so "a   b\n" becomes "a b".
                int leadingSpace = countLeadingSpaces(s, i);
                if (leadingSpace < 2) {
                    continue;
                }
                s = s.substring(0, i) + s.substring(i + leadingSpace - 1, s.length());
            }

            // Only "\n" is removed; "\r", tabs and single spaces stay.
            Pattern pattern = Pattern.compile(lineBreaker);
            Matcher matcher = pattern.matcher(s);
            s = matcher.replaceAll("");

            result = s;
        }
        return result;
    }
    
    /**
     * 用正则表达式判断字符是否是数字.
     * 
     * @param str
     *            the input str
     * @return true, if is a number
     */
    public static boolean isNumeric(String str) {
        // Only strings of unsigned ASCII digits match: "42" gives true, while "-1", "4.2" and "
        // 42" give false.
        return !isBlank(str) && Pattern.compile("[0-9]+").matcher(str).matches();
    }
}
