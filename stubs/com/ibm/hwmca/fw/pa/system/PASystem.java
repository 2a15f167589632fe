/*
 * Stand-in for the console framework's problem-analysis system: a machine known by its machine
 * type, model and serial number (its MTMS, written "type-model*serial"), a system name and its
 * IP addresses. Its unique key is the MTMS; systems with the same unique key are equal. A plain
 * system stands for no managed object, so it has no managed object name.
 */
package com.ibm.hwmca.fw.pa.system;

import java.util.ArrayList;
import java.util.List;

public class PASystem implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String machineType;
    private String machineModel;
    private String machineSerial;
    private String systemName;
    private final List ipAddrList = new ArrayList();

    public PASystem()
    {
    }

    public PASystem(String machineType, String machineModel, String machineSerial)
    {
        this.machineType = machineType;
        this.machineModel = machineModel;
        this.machineSerial = machineSerial;
    }

    public String getMachineType() { return machineType; }
    public String getMachineModel() { return machineModel; }
    public String getMachineSerial() { return machineSerial; }

    public void setMachineType(String machineType) { this.machineType = machineType; }
    public void setMachineModel(String machineModel) { this.machineModel = machineModel; }
    public void setMachineSerial(String machineSerial) { this.machineSerial = machineSerial; }

    public String getMTMS()
    {
        return machineType + "-" + machineModel + "*" + machineSerial;
    }

    /** The system's name; the MTMS until one is set. */
    public String getSystemName()
    {
        return systemName != null ? systemName : getMTMS();
    }

    public void setSystemName(String systemName)
    {
        this.systemName = systemName;
    }

    public String getUniqueKey()
    {
        return getMTMS();
    }

    public String getUniqueCIMKey()
    {
        return getUniqueKey();
    }

    public String getMOSystemName()
    {
        return null;
    }

    /** The system's IP addresses (Strings); empty until some are added. */
    public List getIPAddrList()
    {
        return ipAddrList;
    }

    public boolean equals(Object o)
    {
        return o instanceof PASystem && getUniqueKey().equals(((PASystem) o).getUniqueKey());
    }

    public int hashCode()
    {
        return getUniqueKey().hashCode();
    }

    public String toString()
    {
        return getSystemName();
    }
}
