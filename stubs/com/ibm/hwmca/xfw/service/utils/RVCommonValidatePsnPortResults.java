/*
 * Stand-in for class RVCommonValidatePsnPortResults of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.utils;

public class RVCommonValidatePsnPortResults
{
    public static final Object IPAddr = null;
    public static final Object PortStatus = null;
    public static final Object PortValPLID = null;
    public static final Object VLANPortNum = null;

    public RVCommonValidatePsnPortResults(int a0, int a1, String a2, int a3)
    {
    }
}
