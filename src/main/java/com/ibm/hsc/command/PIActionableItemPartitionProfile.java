package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * The Class PIActionableItemPartitionProfile represents an operating
 * system profile for a logical partition, which includes the profile name
 * and unique id, owning partition id and environment type and flag to
 * indicate if it is the default profile for the owning logical partition.
 */
@SuppressWarnings("serial")
public class PIActionableItemPartitionProfile extends PIActionableItem implements Serializable
{
    private int      _owningPartitionID       = 0;
    private String   _owningPartitionEnvType  = "";
    /**
     * Set only through the constructor. This class has no setter, so the default flag is fixed for
     * the life of the item.
     */
    private boolean  _isDefault               = false;        // flag to indicate if this is the default profile for the owning logical partition.

    
    /**
     * Inits an instance of the partition profile actionable item.
     * 
     * @param id
     *            The id
     * @param label
     *            The label
     * @param owningPartitionID
     *            The owning partition id
     * @param isDefault
     *            Flag indicates if it is the default profile for the owning partition or not
     * @param osPartitionEnv
     *            The OS partition environment (OS type)
     * @param enabled
     *            The enabled flag
     * @param extra
     *            The extra
     * @param visible
     *            The flag indicates if visible to user
     */
    public PIActionableItemPartitionProfile(String id, String label, int owningPartitionID, boolean isDefault, String osPartitionEnv, boolean enabled, String extra, boolean visible)
    {
        // Unlike the partition item, the caller decides visibility here.
        super(id, label, enabled, extra, visible);

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartitionProfile: " + owningPartitionID + "," + osPartitionEnv + "," + isDefault);

        _owningPartitionID = owningPartitionID;
        // Stored under a different name from the constructor argument (osPartitionEnv). It is
        // expected to hold one of the environment strings such as os400, aixlinux or vioserver,
        // but nothing here checks that.
        _owningPartitionEnvType = osPartitionEnv;
        _isDefault = isDefault;
        
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartitionProfile");
    }

    /**
     * Get the owning partition id.
     * 
     * @return The owning partition id
     */
    public int getOwningPartitionID()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartitionProfile:getOwningPartitionID");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartitionProfile:getOwningPartitionID: " + _owningPartitionID);
        return _owningPartitionID;
    }
    
    /**
     * Get the owning partition environment type.
     * 
     * @return The partition environment type
     */
    public String getOwningPartitionEnvType()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartitionProfile:getOwningPartitionEnvType");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartitionProfile:getOwningPartitionEnvType: " + _owningPartitionEnvType);
        return _owningPartitionEnvType;
    }
    
    /**
     * Is the default profile.
     * 
     * @return true if the default profile of the specific logical partition
     */
    public boolean isDefault()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartitionProfile:isDefault");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartitionProfile:isDefault: " + _isDefault);
        return _isDefault;
    }
        
    /**
     * Get the profile name.
     * 
     * @return The profile name
     */
    public String getProfileName()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemPartitionProfile:getProfileName");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemPartitionProfile:getProfileName: " + getLabel());
        return getLabel();
    }
 }
