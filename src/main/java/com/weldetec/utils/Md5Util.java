/*
 * Hashes a string with MD5 and writes the 16 digest bytes as hex.
 */
package com.weldetec.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes, 32 characters.
     */
    public static String md5(String str) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            final StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking turns a byte such as -1 into 255, so it prints as "ff", and every byte
                // gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
