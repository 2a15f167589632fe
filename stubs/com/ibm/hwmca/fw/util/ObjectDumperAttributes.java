/*
 * Stand-in for the console framework's settings of how Trace writes out an object; DEFAULT
 * writes its toString(), and a Throwable with its stack trace.
 */
package com.ibm.hwmca.fw.util;

public class ObjectDumperAttributes
{
    public static final ObjectDumperAttributes DEFAULT = new ObjectDumperAttributes();
}
