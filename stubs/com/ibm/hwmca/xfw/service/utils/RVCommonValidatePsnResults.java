/*
 * Stand-in for class RVCommonValidatePsnResults of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.utils;

public class RVCommonValidatePsnResults
{
    public String VLANSwitchLoc;
    public int VLANSwitchStatus;
    public int VLANSwitchValPLID;
    public com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnPortResults[] psnPortResults;

    public RVCommonValidatePsnResults(String a0, int a1, int a2, com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnPortResults[] a3)
    {
        VLANSwitchLoc = a0;
        VLANSwitchStatus = a1;
        VLANSwitchValPLID = a2;
        psnPortResults = a3;
    }
}
