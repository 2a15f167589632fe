/*
 * Stand-in for class CommonPaLogger of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.util;

public class CommonPaLogger
{

    public static Object logIt(short a0, int a1, com.ibm.hsc.common.exceptions.PIHscClientException a2, boolean a3)
    {
        throw new UnsupportedOperationException("CommonPaLogger.logIt is not provided by the stand-in");
    }
}
