/*
 * Stand-in for class RVCommonValidatePsnPortResults of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.utils;

public class RVCommonValidatePsnPortResults
{
    public String IPAddr;
    public int PortStatus;
    public int PortValPLID;
    public int VLANPortNum;

    public RVCommonValidatePsnPortResults(int vlanPortNum, int portStatus, String ipAddr, int portValPLID)
    {
        VLANPortNum = vlanPortNum;
        PortStatus = portStatus;
        IPAddr = ipAddr;
        PortValPLID = portValPLID;
    }
}
