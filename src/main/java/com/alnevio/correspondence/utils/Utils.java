/*
 * Small static helpers shared by the chat client.
 */
package com.alnevio.correspondence.utils;

import com.alnevio.correspondence.action.PendingAction;

import java.lang.reflect.InvocationTargetException;

public class Utils {

    /**
     * Calls the action's method on its target with its (possibly changed) arguments and returns
     * what the method returns.
     */
    public static Object invokeMethod(PendingAction action) throws IllegalAccessException, InvocationTargetException {
        // An exception thrown by the invoked method reaches the caller wrapped in
        // InvocationTargetException.
        return action.getMethod().invoke(action.getTarget(), action.getResults());
    }

    /**
     * The 8 bytes of value, most significant first.
     */
    public static byte[] longToByte(long value) {
        byte[] bytes = new byte[8];
        // Fills the array from index 7 down, taking the low byte each time; e.g. 0x0102 gives 00
        // 00 00 00 00 00 01 02.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /**
     * A new positive message id: the current time in ms in the high bits and the low 20 bits of
     * userId below, so that ids made for different users at the same moment differ.
     */
    public static long createMsgID(long userId) {
        // Only the low 20 bits of userId are kept; e.g. userId 0x123456 contributes 0x23456.
        return (System.currentTimeMillis() << 20) | (userId & 0xFFFFF);
    }
}
