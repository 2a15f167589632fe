/*
 * Stand-in for the console framework's binary number conversions: a big-endian run of bytes
 * (as many as given) as a short, int or long.
 */
package com.ibm.hwmca.fw.util;

public class BinaryNumber
{
    public static short toShort(byte[] bytes)
    {
        return (short) toLong(bytes);
    }

    public static int toInt(byte[] bytes)
    {
        return (int) toLong(bytes);
    }

    public static long toLong(byte[] bytes)
    {
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
