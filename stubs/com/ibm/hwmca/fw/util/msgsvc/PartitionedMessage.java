/*
 * Stand-in for the console framework's partitioned message: a message whose receivers under one
 * message id tell its kinds apart by a partition name.
 */
package com.ibm.hwmca.fw.util.msgsvc;

public class PartitionedMessage extends Message
{
    private static final long serialVersionUID = 1L;

    private final Object partition;

    public PartitionedMessage(String messageId, Object partition, Object payload)
    {
        super(messageId, payload);
        this.partition = partition;
    }

    public Object getPartition()
    {
        return partition;
    }

    public String toString()
    {
        return getMessageId() + "[" + partition + "]: " + getPayload();
    }
}
