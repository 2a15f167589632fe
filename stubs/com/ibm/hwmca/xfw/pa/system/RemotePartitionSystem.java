/*
 * Stand-in for class RemotePartitionSystem of the common problem-analysis framework: a partition of
 * a remote machine, known by the machine's type, model and serial, the partition's name and slot id
 * and its host name. Partitions of one machine differ by slot id.
 */
package com.ibm.hwmca.xfw.pa.system;

public class RemotePartitionSystem extends RemoteSystem
{
    private static final long serialVersionUID = 1L;

    private final String partitionName;
    private final String partitionSlotId;
    private final String hostName;

    public RemotePartitionSystem(String machineType, String machineModel, String machineSerial,
                                 String partitionName, String partitionSlotId, String hostName)
    {
        super(machineType, machineModel, machineSerial);
        this.partitionName = partitionName;
        this.partitionSlotId = partitionSlotId;
        this.hostName = hostName;
    }

    public String getPartitionName()
    {
        return partitionName;
    }

    public String getPartitionSlotId()
    {
        return partitionSlotId;
    }

    public String getHostName()
    {
        return hostName;
    }

    public String getUniqueKey()
    {
        return getMTMS() + "/" + partitionSlotId;
    }
}
