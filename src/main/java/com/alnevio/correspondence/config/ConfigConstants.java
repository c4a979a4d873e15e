/*
 * Holds static, mutable settings that the package cipher and file receiving read at run time.
 */
package com.alnevio.correspondence.config;

/**
 * Keys of the package cipher (Package.encodeType 1 and 2, see CryptJni) and where received files go.
 */
public class ConfigConstants {

    /**
     * getBytes uses the platform default charset; CryptJni reads only the first 16 bytes of each
     * key.
     */
    public static byte[] keyV1 = "ZXIN-key-v1.0.00".getBytes();

    public static byte[] keyV2 = "ZXIN-key-v2.0.00".getBytes();

    /** "ZzXxKkJj" followed by the 8 bytes of the user id; set when the socket connects. */
    public static byte[] loginKey;

    /** Received files are joined under cacheDir/<user id>/. */
    public static String cacheDir = System.getProperty("java.io.tmpdir") + "/social/chat";
}
