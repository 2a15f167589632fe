/*
 * Stand-in for the console framework's id of a console on the network, as its communication
 * service knows it: its name, machine type, model and serial, and its network addresses. Two ids
 * of the same machine (type, model, serial) are equal.
 */
package com.ibm.hwmca.fw.fcs;

import java.net.InetAddress;
import java.util.Objects;

public class MachineId implements java.io.Serializable
{
    private final String name;
    private final String machineType;
    private final String machineModel;
    private final String machineSerial;
    private final InetAddress[] nicAddresses;

    public MachineId(String name, String machineType, String machineModel, String machineSerial, InetAddress[] nicAddresses)
    {
        this.name = name;
        this.machineType = machineType;
        this.machineModel = machineModel;
        this.machineSerial = machineSerial;
        this.nicAddresses = nicAddresses;
    }

    public String getName() { return name; }
    public String getMachineType() { return machineType; }
    public String getMachineModel() { return machineModel; }
    public String getMachineSerial() { return machineSerial; }
    public InetAddress[] getNicAddresses() { return nicAddresses; }

    public boolean equals(Object o)
    {
        if (!(o instanceof MachineId))
            return false;
        MachineId m = (MachineId) o;
        return Objects.equals(machineType, m.machineType) && Objects.equals(machineModel, m.machineModel)
            && Objects.equals(machineSerial, m.machineSerial);
    }

    public int hashCode()
    {
        return Objects.hash(machineType, machineModel, machineSerial);
    }

    public String toString()
    {
        return name + " " + machineType + "-" + machineModel + "*" + machineSerial;
    }
}
