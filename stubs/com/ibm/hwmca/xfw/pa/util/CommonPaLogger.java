/*
 * Stand-in for class CommonPaLogger of the common problem-analysis framework: it logs a problem
 * analysis failure (reason code, detail, exception) for service; here it goes to the framework
 * trace.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.util.Trace;

public class CommonPaLogger
{

    public static void logIt(short reasonCode, int detail, Exception exception, boolean flag)
    {
        Trace.trace("CommonPaLogger", "reason " + reasonCode + " detail " + detail + " " + flag, exception);
    }
}
