/*
 * Stand-in for class DumpInfo of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.util;

public class DumpInfo
{

    public static com.ibm.hwmca.xfw.pa.util.PADump getDumpData()
    {
        throw new UnsupportedOperationException("DumpInfo.getDumpData is not provided by the stand-in");
    }
}
