/*
 * An immutable wrapper whose toString returns the hash, so it can be appended or concatenated
 * directly.
 */
package com.weldetec.utils;

/**
 * A request signature: the MD5 of the values' text joined in the order given, with nothing
 * between them. The server joins the same values in the same order to check it.
 */
public class Signature {
    private final String value;

    private Signature(String value) {
        this.value = value;
    }

    public static Signature newSignature(Object... values) {
        final StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            // For example, newSignature(1001, "demo", "k") hashes "1001demok"; a null value adds
            // the text "null".
            sb.append(value);
        }
        return new Signature(Md5Util.md5(sb.toString()));
    }

    @Override
    public String toString() {
        return value;
    }
}
