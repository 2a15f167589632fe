/*
 * Stand-in for class VerifyUtils of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

public class VerifyUtils
{

    public static String evaluateException(java.util.Map a0, com.ibm.hwmca.fw.service.managedsystem.VerifyException a1)
    {
        throw new UnsupportedOperationException("VerifyUtils.evaluateException is not provided by the stand-in");
    }

    public static void defaultVerifyWithWait(java.util.Map a0, int a1) throws com.ibm.hwmca.fw.service.managedsystem.VerifyException
    {
        throw new UnsupportedOperationException("VerifyUtils.defaultVerifyWithWait is not provided by the stand-in");
    }
}
