/*
 * Stand-in for class RemoteSystem of the common problem-analysis framework: a problem-analysis
 * system reached over the network (a machine, or a partition on one). It can communicate while the
 * remote system manager counts it among the live systems; a newer view of the same system updates
 * its name and IP addresses.
 */
package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.pa.system.PASystem;

public class RemoteSystem extends PASystem
{
    private static final long serialVersionUID = 1L;

    public RemoteSystem()
    {
    }

    public RemoteSystem(String machineType, String machineModel, String machineSerial)
    {
        super(machineType, machineModel, machineSerial);
    }

    public boolean canCommunicate()
    {
        return RemoteSystemManager.getRemoteSystemManager().getLiveSystem(this) != null;
    }

    public void addIPAddr(String ipAddr)
    {
        if (!getIPAddrList().contains(ipAddr))
            getIPAddrList().add(ipAddr);
    }

    /** Takes the name and IP addresses of a newer view of this system. */
    public void liveUpdate(RemoteSystem system)
    {
        if (system == null || system == this)
            return;
        setSystemName(system.getSystemName());
        getIPAddrList().clear();
        getIPAddrList().addAll(system.getIPAddrList());
    }

    /** The object's class and unique key, for traces. */
    public String getObjectString()
    {
        return getClass().getName() + "[" + getUniqueKey() + "]@" + Integer.toHexString(System.identityHashCode(this));
    }
}
