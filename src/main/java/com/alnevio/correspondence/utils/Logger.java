/*
 * Every line is logged at FINE. The default java.util.logging setup, with an INFO threshold, drops
 * such records unless the logger or handler level is lowered.
 */
package com.alnevio.correspondence.utils;

/**
 * Log of the chat connection, through java.util.logging (logger "com.alnevio.correspondence", level
 * FINE), so that it works on a device and in a plain JVM alike.
 */
public class Logger {

    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("com.alnevio.correspondence");

    public static void log(String msg) {
        LOG.fine(msg);
    }
}
