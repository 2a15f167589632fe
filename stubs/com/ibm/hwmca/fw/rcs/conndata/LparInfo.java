/*
 * Stand-in for the remote support framework's data of a partition offered for a remote session:
 * its number, machine type, model, serial, name, and its IP address when known.
 */
package com.ibm.hwmca.fw.rcs.conndata;

public class LparInfo implements java.io.Serializable
{
    private final String number;
    private final String type;
    private final String model;
    private final String serial;
    private final String userName;
    private String ipAddress;

    public LparInfo(String number, String type, String model, String serial, String userName)
    {
        this.number = number;
        this.type = type;
        this.model = model;
        this.serial = serial;
        this.userName = userName;
    }

    public String getNumber() { return number; }
    public String getType() { return type; }
    public String getModel() { return model; }
    public String getSerial() { return serial; }
    public String getUserName() { return userName; }

    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
}
