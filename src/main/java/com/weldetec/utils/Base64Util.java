/*
 * Wraps Android's Base64 with NO_WRAP, so even long input encodes to one line.
 */
package com.weldetec.utils;

import android.util.Base64;

public class Base64Util {
    /**
     * Base64 of the input on one line, with no line breaks.
     */
    public static byte[] encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }
}
