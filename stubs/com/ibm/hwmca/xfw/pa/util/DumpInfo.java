/*
 * Stand-in for class DumpInfo of the common problem-analysis framework: the dumps the framework's
 * problem analysis has been told of. No dump is reported to this stand-in's framework, so it knows
 * none (null, as the framework answers then); callers look in the dump directory themselves.
 */
package com.ibm.hwmca.xfw.pa.util;

public class DumpInfo
{

    public static com.ibm.hwmca.xfw.pa.util.PADump getDumpData()
    {
        return null;
    }
}
