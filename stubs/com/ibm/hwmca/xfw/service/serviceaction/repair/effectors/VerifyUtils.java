/*
 * Stand-in for class VerifyUtils of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

public class VerifyUtils
{

    public static String evaluateException(java.util.Map userData, com.ibm.hwmca.fw.service.managedsystem.VerifyException exception)
    {
        throw new UnsupportedOperationException("VerifyUtils.evaluateException is not provided by the stand-in");
    }

    public static void defaultVerifyWithWait(java.util.Map userData, int waitTime) throws com.ibm.hwmca.fw.service.managedsystem.VerifyException
    {
        throw new UnsupportedOperationException("VerifyUtils.defaultVerifyWithWait is not provided by the stand-in");
    }
}
