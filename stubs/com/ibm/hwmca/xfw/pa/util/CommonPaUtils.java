/*
 * Stand-in for class CommonPaUtils of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.util;

public class CommonPaUtils
{

    public static void resolveFileList(java.util.List associatedFiles, java.util.List fileList)
    {
        throw new UnsupportedOperationException("CommonPaUtils.resolveFileList is not provided by the stand-in");
    }
}
