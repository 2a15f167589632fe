/*
 * Stand-in for the remote support framework's data of a pass-through system (a system the call
 * home may go through): its IP address and a description.
 */
package com.ibm.hwmca.fw.rcs.conndata;

public class PassthruInfo implements java.io.Serializable
{
    private final String ipAddress;
    private final String description;

    public PassthruInfo(String ipAddress, String description)
    {
        this.ipAddress = ipAddress;
        this.description = description;
    }

    public String getIpAddress() { return ipAddress; }
    public String getDescription() { return description; }
}
