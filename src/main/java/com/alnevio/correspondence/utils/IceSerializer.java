/*
 * Finds ice_write by reflection, so any generated Ice struct can be encoded without a shared
 * interface. PackCodec.decode reverses it through ice_read.
 */
package com.alnevio.correspondence.utils;

import Ice.Communicator;
import Ice.OutputStream;
import Ice.Util;

import java.lang.reflect.InvocationTargetException;

/**
 * Encodes a ZXIN struct (anything with ice_write(Ice.OutputStream)) into bytes.
 */
public class IceSerializer {

    public static byte[] serialize(Communicator communicator, Object value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OutputStream out = Util.createOutputStream(communicator);
        try {
            // getMethod needs a public ice_write(OutputStream); a type without one throws
            // NoSuchMethodException to the caller.
            value.getClass().getMethod("ice_write", OutputStream.class).invoke(value, out);
            return out.finished();
        } finally {
            // destroy releases the stream whether encoding succeeded or threw.
            out.destroy();
        }
    }
}
