/*
 * Static wrappers around the Umeng MobclickAgent that do nothing unless SocialConfig.SUPPORT_UMENG
 * is set. initAnalytics turns off automatic activity duration tracking, so callers report screens
 * themselves. onResume and onPause bracket each session, and onPageStart and onPageEnd bracket
 * each named page, with the same page name passed to both.
 */
package com.alnevio.online.util;

import android.content.Context;

import com.alnevio.SocialConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟Analytics包装类.
 */
public class AnalyticsUtils {

	/**
	 * resume session.
	 * 
	 * @param context
	 *            the context
	 */
	public static void onResume(Context context) {
		if (SocialConfig.SUPPORT_UMENG) {
		    MobclickAgent.onResume(context);
		}
	}

	/**
	 * pause session.
	 * 
	 * @param context
	 *            the context
	 */
	public static void onPause(Context context) {
		if (SocialConfig.SUPPORT_UMENG) {
		    MobclickAgent.onPause(context);
		}
	}

	/**
     * 在该页面获得的焦点.
     * 
     * @param pageName
     *            the page name
     */
    public static void onPageStart(String pageName) {
        // A null or empty page name is dropped here, so it never reaches the agent and needs no
        // matching end call.
        if (SocialConfig.SUPPORT_UMENG && !StringUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    /**
     * 页面失去焦点.
     * 
     * @param pageName
     *            the page name
     */
    public static void onPageEnd(String pageName) {
        if (SocialConfig.SUPPORT_UMENG && !StringUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }
    
	/**
     * 插入统计事件.
     * 
     * @param context
     *            the context
     * @param eventId
     *            the event id
     */
	public static void onEvent(Context context, String eventId) {
        // eventId is passed on without any check, unlike page names, so an empty id still reaches
        // the agent.
        if (SocialConfig.SUPPORT_UMENG) {
        	MobclickAgent.onEvent(context, eventId);
        }
    }

	/**
     * 插入错误情报.
     * 
     * @param context
     *            the context
     * @param msg
     *            the msg
     */
    public static void onError(Context context, String msg) {
        if (SocialConfig.SUPPORT_UMENG) {
        	MobclickAgent.onError(context, msg);
        }
    }

    /**
     * init analytic.
     * 
     * @param context
     *            the context
     */
    public static void initAnalytics(Context context) {
        if (SocialConfig.SUPPORT_UMENG) {
        	
            // 禁止默认的页面统计方式.
            MobclickAgent.openActivityDurationTrack(false);

            // 关闭Debug级输出.
            MobclickAgent.setDebugMode(false);

            MobclickAgent.updateOnlineConfig(context);
        }
    }

}
