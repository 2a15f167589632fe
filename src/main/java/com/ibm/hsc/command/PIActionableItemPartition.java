package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * The Class PIActionableItemPartition represents a logical partition, with
 * default profile id and name, partition id and environment type.
 */

@SuppressWarnings("serial")
public class PIActionableItemPartition extends PIActionableItem implements Serializable
{
    private int    _partitionID               = 0;
    private String _partitionEnv              = "";
    private String _partitionDesc             = "";
    private int    _hostingPartitionID       = 0;
    private String _hostingPartitionUID       = "";
    private String _partDftProfUID            = "";
    private String _partDftProfName           = "";

    // Partition environment (OS type) values
    public static final String os400       = "os400";
    public static final String aixlinux    = "aixlinux";
    public static final String vioserver   = "vioserver";

    /**
     * Same value as the default _hostingPartitionID, so a partition built with hosting ID 0 reads
     * as not hosted.
     */
    public static final int notHosted = 0; // Partition does not have a hosting Partition.

    // Service Partition flag
    private boolean _isServicePartition   = false;
    
    // HEA related switchIndex (if there's a HEA connection) 
    private String  _HEAdrcIndex          = "";
    
    /**
     * Inits an instance of the partition actionable item.
     * 
     * @param id
     *            The id
     * @param label
     *            The label
     * @param partitionID
     *            The partition id
     * @param partitionEnv
     *            The partition environment (os type)
     * @param partitionDesc
     *            The partition description
     * @param hostingPartitionID
     *            The hosting partition id
     * @param hostingPartitionUID
     *            The hosting partition UID
     * @param enabled
     *            The enabled flag
     * @param extra
     *            The extra
     * @param isServicePartition
     *            true/false   
     */
    public PIActionableItemPartition(String id, String label, int partitionID, String partitionEnv, String partitionDesc, int hostingPartitionID, String hostingPartitionUID, boolean enabled, String extra, boolean isServicePartition)
    {
        // Partition items are always passed to the parent as not visible, whatever the caller
        // wants.
        super(id, label, enabled, extra, false);
        
        // The trace arguments are only built when tracing is on, so there is no string cost
        // otherwise.
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition: " + partitionID + "," + partitionEnv + "," + partitionDesc + "," + hostingPartitionID + "," + hostingPartitionUID);
        
        _partitionID = partitionID;
        _partitionEnv = partitionEnv;
        _partitionDesc = partitionDesc;
        _hostingPartitionID = hostingPartitionID;
        _hostingPartitionUID = hostingPartitionUID;
        // The profile UID, profile name and HEA index are not constructor arguments. They keep
        // their empty-string defaults until their setters are called.
        _isServicePartition = isServicePartition;           // SP Support

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition");
    }

    /**
     * Gets the partition name.
     * 
     * @return The partition name
     */
    public String getPartitionName()
    {
        // Each getter pushes and then pops a trace entry so the trace stack stays balanced. Keep
        // the two lines paired if either is changed.
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getPartitionName");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getPartitionName: " + getLabel());
        return getLabel();
    }
        
    /**
     * Get the partition id.
     * 
     * @return The partition id
     */
    public int getPartitionID()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getPartitionID");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getPartitionID: " + _partitionID);
        return _partitionID;
    }
        
    /**
     * Get the partition environment (OS type).
     * 
     * @return The partition environment (OS type)
     */
    public String getPartitionEnv()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getPartitionEnv");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getPartitionEnv: " + _partitionEnv);
        return _partitionEnv;
    }
        
    /**
     * Get the partition description.
     * 
     * @return The partition description
     */
    public String getPartitionDesc()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getPartitionDesc");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getPartitionDesc: " + _partitionDesc);
        return _partitionDesc;
    }
    
    /**
     * Get the default profile uid chosen for this partition.
     * 
     * @return The default profile ID
     */
    public String getPartDftProfUID()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getPartDftProfUID");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getPartDftProfUID: " + _partDftProfUID);
        return _partDftProfUID;
    }
    
    /**
     * Get the default profile name chosen for this partition.
     * 
     * @return The default profile name
     */
    public String getPartDftProfName()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getPartDftProfName");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getPartDftProfName: " + _partDftProfName);
        return _partDftProfName;
    }   
        
    /**
     * Get the hosting partition id.
     * 
     * @return The hosting partition id
     */
    public int getHostingPartitionID()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getHostingPartitionID");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getHostingPartitionID: " + _hostingPartitionID);
        return _hostingPartitionID;
    }

    /**
     * Get the hosting partition UID.
     * 
     * @return The hosting partition UID
     */
    public String getHostingPartitionUID()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getHostingPartitionUID");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getHostingPartitionUID: " + _hostingPartitionUID);
        return _hostingPartitionUID;
    }
        
    /**
     * Returns whether this partition is a Service Partition.
     *
     * @return true if this partition is a Service Partition, false otherwise
     */
    public boolean isServicePartition()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:isServicePartition");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:isServicePartition: " + _isServicePartition);
        return _isServicePartition;
    }
    
    /**
    * Set the default profile uid chosen for this partition.
    * 
    * @param partDftProfUID The default profile ID
    */
    public void setPartDftProfUID(String partDftProfUID)
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:setPartDftProfUID: " + partDftProfUID);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:setPartDftProfUID");
        _partDftProfUID = partDftProfUID;
    }       
    
    /**
    * Set the default profile name chosen for this partition.
    * 
    * @param partDftProfName The default profile name
    */
    public void setPartDftProfName(String partDftProfName)
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:setPartDftProfName: " + partDftProfName);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:setPartDftProfName");
        _partDftProfName = partDftProfName;
    }      
    // HEA switch index for this partition (if there's a HEA connection) 
    
    
    public void setHEAdrcIndex(String HEAdrcIndex)
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:setHEAdrcIndex: " + HEAdrcIndex);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:setHEAdrcIndex");
        _HEAdrcIndex = HEAdrcIndex;
    }      
    
    /**
     * Returns "" unless setHEAdrcIndex was called.
     */
    public String getHEAdrcIndex()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartition:getHEAdrcIndex");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartition:getHEAdrcIndex: " + _HEAdrcIndex);
        return _HEAdrcIndex;
    }

}
