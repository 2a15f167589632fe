/*
 * Stand-in for class DirectorySpy of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.util;

public class DirectorySpy
{

    public static java.io.File[] waitOn(java.io.File a0, java.io.File[] a1, int a2, int a3, int a4) throws FileGrowingException
    {
        throw new UnsupportedOperationException("DirectorySpy.waitOn is not provided by the stand-in");
    }
}
