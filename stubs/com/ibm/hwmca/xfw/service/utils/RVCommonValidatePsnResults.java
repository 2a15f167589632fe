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

    public RVCommonValidatePsnResults(String vlanSwitchLoc, int vlanSwitchStatus, int vlanSwitchValPLID, com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnPortResults[] psnPortResults)
    {
        VLANSwitchLoc = vlanSwitchLoc;
        VLANSwitchStatus = vlanSwitchStatus;
        VLANSwitchValPLID = vlanSwitchValPLID;
        this.psnPortResults = psnPortResults;
    }
}
