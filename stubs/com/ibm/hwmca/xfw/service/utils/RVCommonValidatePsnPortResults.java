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

    public RVCommonValidatePsnPortResults(int a0, int a1, String a2, int a3)
    {
        VLANPortNum = a0;
        PortStatus = a1;
        IPAddr = a2;
        PortValPLID = a3;
    }
}
