package com.ibm.hsc.common.util;

/**
 * Base64 (the standard alphabet, with '=' padding and no line breaks) over byte arrays of ASCII
 * characters.
 */
public class Base64 {

    /**
     * @return the Base64 characters of data, as ASCII bytes
     */
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * @param data Base64 characters as ASCII bytes; characters outside the alphabet (such as
     *            line breaks) are skipped
     * @return the decoded bytes
     */
    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
