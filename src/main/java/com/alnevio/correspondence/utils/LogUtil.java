/*
 * Thin forwarder to Logger.log, so both names write the same FINE records.
 */
package com.alnevio.correspondence.utils;

/**
 * The name CorrespondenceClient logs through; it writes to Logger.
 */
public class LogUtil {

    public static void log(String msg) {
        Logger.log(msg);
    }
}
