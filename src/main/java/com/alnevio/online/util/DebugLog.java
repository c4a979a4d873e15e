/*
 * Writes debug-level logs under the "SocialSdk-Online" tag, only when AppConfig.debugEnabled is
 * set. The three message methods all write the same way, and logException reduces an exception to
 * a short summary.
 */
package com.alnevio.online.util;

import android.util.Log;

import com.alnevio.online.config.AppConfig;

/**
 * 日志类.
 */
public class DebugLog {


    /** The Constant TAG. */
    private final static String TAG = "SocialSdk-Online";

    /**
     * Log exception.
     * 
     * @param e
     *            the exception
     */
    public static void logException(Exception e) {
        if (null != e) {
            StringBuilder strBuilder = new StringBuilder();
            StackTraceElement[] elements = e.getStackTrace();
            if (null == elements || elements.length == 0) {
                strBuilder.append(e.toString());
            }
            else {
                //只查看最后一条日志
                StackTraceElement element = elements[elements.length - 1];
                
                // The last stack element is the outermost frame of the call chain, not the point
                // where the exception was thrown, so File, Line and Method name the bottom caller.
                strBuilder.append(e.toString()).append("\r\n");
                strBuilder.append("File=").append(element.getFileName()).append("\r\n");
                strBuilder.append("Line=").append(element.getLineNumber()).append("\r\n");
                strBuilder.append("Method=").append(element.getMethodName());
            }
            
            // The message is built even when debugging is off; only the Log.d call is skipped.
            String msg = strBuilder.toString();
            
            if (AppConfig.debugEnabled) {
                Log.d(TAG, msg);
            }
        }
    }

    /**
     * Log debug.
     * 
     * @param msg
     *            the msg
     */
    public static void logDebug(String msg) {
        if (AppConfig.debugEnabled) {
            // Prefixing "" turns a null msg into the text "null", so Log.d always receives a
            // non-null string.
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * Log notice.
     * 
     * @param msg
     *            the msg
     */
    public static void logNotice(String msg) {
        if (AppConfig.debugEnabled) {
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * Log verbose.
     * 
     * @param msg
     *            the msg
     */
    public static void logVerbose(String msg) {
        if (AppConfig.debugEnabled) {
            Log.d(TAG, "" + msg);
        }
    }
}
