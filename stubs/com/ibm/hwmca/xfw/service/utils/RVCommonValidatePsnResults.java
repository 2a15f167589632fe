/*
 * Stand-in for class RVCommonValidatePsnResults of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.utils;

public class RVCommonValidatePsnResults
{
    public static final Object VLANSwitchLoc = null;
    public static final Object VLANSwitchStatus = null;
    public static final Object VLANSwitchValPLID = null;
    public static final Object psnPortResults = null;

    public RVCommonValidatePsnResults(String a0, int a1, int a2, com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnPortResults[] a3)
    {
    }
}
