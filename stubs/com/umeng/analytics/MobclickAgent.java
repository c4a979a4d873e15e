package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK (outside code that no registry serves): it sends nothing and
 * keeps the events, pages and errors it is given, in order, so that they can be read back.
 */
public class MobclickAgent {

	private static final List<String> events = new ArrayList<String>();

	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	private static synchronized void keep(String event) {
		events.add(event);
	}

	public static void onResume(Context context) {
		keep("resume");
	}

	public static void onPause(Context context) {
		keep("pause");
	}

	public static void onPageStart(String pageName) {
		keep("pageStart:" + pageName);
	}

	public static void onPageEnd(String pageName) {
		keep("pageEnd:" + pageName);
	}

	public static void onEvent(Context context, String eventId) {
		keep("event:" + eventId);
	}

	public static void onError(Context context, String msg) {
		keep("error:" + msg);
	}

	/**
	 * Ignored here; Umeng uses it to switch automatic activity page tracking.
	 */
	public static void openActivityDurationTrack(boolean track) {
	}

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Umeng fetches its online parameters here; this fetches nothing.
	 */
	public static void updateOnlineConfig(Context context) {
	}
}
