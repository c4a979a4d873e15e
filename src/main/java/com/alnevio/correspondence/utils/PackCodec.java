/*
 * Turns received payloads back into Ice structs. The ByteBuffer form copies the bytes and reads a
 * Package. The generic form builds an empty instance with its no-argument constructor and fills it
 * through reflected ice_read.
 */
package com.alnevio.correspondence.utils;

import Ice.Communicator;
import Ice.InputStream;
import Ice.Util;

import ZXIN.Package;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

/**
 * Decodes what IceSerializer encodes.
 */
public class PackCodec {

    /**
     * The Package held by the buffer's bytes from 0 to its limit.
     */
    public static Package decode(Communicator communicator, ByteBuffer buffer) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        byte[] data = new byte[buffer.limit()];
        // Reads from index 0 whatever the current position, and leaves the position at the limit
        // afterwards.
        buffer.position(0);
        buffer.get(data);
        return decode(communicator, data, Package.class);
    }

    public static <T> T decode(Communicator communicator, byte[] data, Class<T> type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        T value;
        try {
            // type needs an accessible no-argument constructor. InstantiationException is wrapped,
            // so instance and read failures reach the caller as the same exception kind.
            value = type.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throw new InvocationTargetException(e);
        }
        InputStream in = Util.createInputStream(communicator, data);
        try {
            type.getMethod("ice_read", InputStream.class).invoke(value, in);
        } finally {
            in.destroy();
        }
        return value;
    }
}
