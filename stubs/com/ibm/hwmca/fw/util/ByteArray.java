/*
 * Stand-in for the console framework's byte array reader: unsigned 16- and 32-bit numbers (big
 * endian, or little endian when asked), hexadecimal text of a run of bytes, the characters of a
 * run of bytes, and a NUL-terminated string, each read at an offset.
 */
package com.ibm.hwmca.fw.util;

public class ByteArray
{
    public static int extractU16(byte[] bytes, int offset, boolean littleEndian)
    {
        int b0 = bytes[offset] & 0xff;
        int b1 = bytes[offset + 1] & 0xff;
        return littleEndian ? (b1 << 8) | b0 : (b0 << 8) | b1;
    }

    public static long extractU32(byte[] bytes, int offset, boolean littleEndian)
    {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int b = bytes[littleEndian ? offset + 3 - i : offset + i] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    /** The bytes from offset, length of them, as upper-case hexadecimal, two digits each. */
    public static String extractHexString(byte[] bytes, int offset, int length)
    {
        StringBuilder text = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            text.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 0xf, 16)));
            text.append(Character.toUpperCase(Character.forDigit(bytes[i] & 0xf, 16)));
        }
        return text.toString();
    }

    /** The characters of the bytes from offset, length of them. */
    public static String extractString(byte[] bytes, int offset, int length)
    {
        return new String(bytes, offset, length, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The characters from offset up to the first NUL byte (or the end of the array). */
    public static String extractNullString(byte[] bytes, int offset)
    {
        int end = offset;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, offset, end - offset, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
