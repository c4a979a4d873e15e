/*
 * Formats a message time relative to now and debounces clicks. formatMessageTime compares the
 * calendar year, month and day of both times in the default time zone and shows less of the date
 * the closer they are. The click checks share one static last-click time.
 */
package com.alnevio.online.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	private static long lastClickTime;

	public  static String formatMessageTime(long now, long time) {
		DateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		String nowTime = simpleDateFormat.format(c.getTime());
		c.setTimeInMillis(time);
		String createTime = simpleDateFormat.format(c.getTime());

		// Parts are cut from the fixed yyyy-MM-dd layout: characters 0 to 4 give the year, 5 to 7
		// the month, and 8 to 10 the day.
		String nowYear = nowTime.substring(0, 4);
		String createTimeYear = createTime.substring(0, 4);

		Date conversionTime = new Date(time);

		int v_now = Integer.parseInt(nowYear);
		int v_createTime = Integer.parseInt(createTimeYear);
		if (v_now > v_createTime) {
			return new SimpleDateFormat("yyyy年MM月dd日").format(conversionTime);
		} else if (v_now == v_createTime) {// 如果是今年，则不显示年份
			String nowMonth = nowTime.substring(5, 7);
			String createTimeMonth = createTime.substring(5, 7);
			int v_nowMonth = Integer.parseInt(nowMonth);
			int v_createTimeMonth = Integer.parseInt(createTimeMonth);
			if (v_nowMonth > v_createTimeMonth) {
				return new SimpleDateFormat("MM月dd日").format(conversionTime);
			} else if (v_nowMonth == v_createTimeMonth) {
				String nowDay = nowTime.substring(8, 10);
				String createTimeDay = createTime.substring(8, 10);
				int v_nowDay = Integer.parseInt(nowDay);
				int v_createTimeDay = Integer.parseInt(createTimeDay);
				if (v_nowDay > v_createTimeDay) {
					return new SimpleDateFormat("MM月dd日")
							.format(conversionTime);
				} else if (v_nowDay == v_createTimeDay) {// 如果是同一天，则只显示时间
					return new SimpleDateFormat("HH:mm").format(conversionTime);
				}
			}
		}

		// Reached only when time lies in a later year, month or day than now, so future times show
		// the full date and time.
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
				.format(conversionTime);
	}

	public static void resetClickTime() {
		// After a reset the next check measures from zero and returns false.
		lastClickTime = 0l;
	}

	/**
	 * 是否为重复单击，也就是快速的连续单击
	 * @return true为是，false为不是
	 */
	public static boolean isRepeatedClick() {
		long currentTime = System.currentTimeMillis();
		// Each call stores its own time, so clicks 500 ms apart keep returning true until a gap of
		// 600 ms or more.
		if (currentTime - lastClickTime < 600) { // two click in short time
			lastClickTime = currentTime;
			return true;
		} else {
			lastClickTime = currentTime;
			return false;
		}

	}

	/**
	 * 是否在时间之间的重复单击
	 */
	public static boolean isWithinInterval(int timeInterval) {
		long currentTime = System.currentTimeMillis();
		// Shares lastClickTime with isRepeatedClick, so a check by either method counts for the
		// other.
		if (currentTime - lastClickTime < timeInterval) {// two click in short time
			lastClickTime = currentTime;
			return true;
		} else {
			lastClickTime = currentTime;
			return false;
		}

	}


}
