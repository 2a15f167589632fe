/*
 * Stand-in for the remote support framework's data of a system offered for a remote session:
 * machine type, model, serial, the name the user knows it by, and its partitions (LparInfo).
 */
package com.ibm.hwmca.fw.rcs.conndata;

import java.util.List;

public class CecInfo implements java.io.Serializable
{
    private final String type;
    private final String model;
    private final String serial;
    private final String userName;
    private final List partitions;

    public CecInfo(String type, String model, String serial, String userName, List partitions)
    {
        this.type = type;
        this.model = model;
        this.serial = serial;
        this.userName = userName;
        this.partitions = partitions;
    }

    public String getType() { return type; }
    public String getModel() { return model; }
    public String getSerial() { return serial; }
    public String getUserName() { return userName; }
    public List getPartitions() { return partitions; }

    /** The system as shown: the name the user knows it by. */
    public String getDisplayName() { return userName; }
}
