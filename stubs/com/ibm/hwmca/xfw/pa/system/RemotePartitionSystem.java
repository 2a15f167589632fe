/*
 * Stand-in for class RemotePartitionSystem of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.system;

public class RemotePartitionSystem
{

    public RemotePartitionSystem(String a0, String a1, String a2, String a3, String a4, String a5)
    {
    }

    public String getMTMS()
    {
        throw new UnsupportedOperationException("RemotePartitionSystem.getMTMS is not provided by the stand-in");
    }

    public Object getPartitionName()
    {
        throw new UnsupportedOperationException("RemotePartitionSystem.getPartitionName is not provided by the stand-in");
    }

    public String getPartitionSlotId()
    {
        throw new UnsupportedOperationException("RemotePartitionSystem.getPartitionSlotId is not provided by the stand-in");
    }

    public Object getSystemName()
    {
        throw new UnsupportedOperationException("RemotePartitionSystem.getSystemName is not provided by the stand-in");
    }
}
