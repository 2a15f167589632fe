package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * The Class PIActionableItemPartitionServicePartition represents a service
 * partition. It includes the service partition id.
 */
@SuppressWarnings("serial")
public class PIActionableItemPartitionServicePartition extends PIActionableItem implements Serializable
{
    /**
     * Defaults to 0 and is set only by the constructor.
     */
    private int    _partitionID            = 0;    // partition ID of the service partition

    /**
     * Inits an instance of the service partition actionable item.
     * 
     * @param id
     *            The id
     * @param label
     *            The label
     * @param enabled
     *            The enabled flag
     * @param extra
     *            The extra
     * @param visible
     *            The visible flag indicates if it is visible to user or not
     * @param partitionID
     *            The partition id
     */
    public PIActionableItemPartitionServicePartition(String id, String label, boolean enabled, String extra, boolean visible, int partitionID)
    {
        // Visibility is passed through from the caller, unlike the partition item, which always
        // passes false.
        super(id, label, enabled, extra, visible);

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartitionServicePartition: ID: " + partitionID);

        _partitionID = partitionID;

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartitionServicePartition");
    }

    /**
     * Get the partition id.
     * 
     * @return The partition id
     */
    public int getPartitionID()
    {
        return _partitionID;
    }
}
