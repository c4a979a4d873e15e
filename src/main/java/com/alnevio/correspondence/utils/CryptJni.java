/*
 * Applies one symmetric AES-CTR transform in both directions. encryptV2 and decryptV2 are the same
 * call, so sender and receiver need only agree on the key.
 */
package com.alnevio.correspondence.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The package cipher: AES in counter mode with the first 16 bytes of the key and a zero counter, so
 * the output is as long as the input and encrypting twice gives the input back.
 */
public class CryptJni {

    public static byte[] encryptV2(byte[] key, byte[] data, int length) {
        return crypt(key, data, length);
    }

    public static byte[] decryptV2(byte[] key, byte[] data, int length) {
        return crypt(key, data, length);
    }

    private static byte[] crypt(byte[] key, byte[] data, int length) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // ENCRYPT_MODE serves decryption too, because in CTR the keystream XOR is its own
            // inverse; e.g. a 10-byte body comes back as 10 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
            // Only data[0..length) is transformed and returned; bytes past length are not included
            // in the output.
            return cipher.doFinal(data, 0, length);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so callers such as writePackage need no
            // extra throws clause.
            throw new IllegalStateException(e);
        }
    }
}
