package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Base class for all VIOS virtual device Actionable Items 
 * </p>
*
 * <p>
 * For example, ethernet, SCSI, vLAN...
 * </p>
 */
public class PIActionableItemVIOSVirtualDev extends PIActionableItem implements Serializable
{

    private int     _partId;
    /**
     * This field defaults to false and is changed only by setLastitem; no constructor sets it.
     */
    private boolean lastitem;



	/**
	 * <p>
	 * Constructor for a VIOS virtual device Actionable item.
	 * </p>
	 *
	 * @param name
	 * @param title
	 * @param partId
	 * @param selectable
	 * @param description
	 * @param required
	 */
	public PIActionableItemVIOSVirtualDev(String name,String title, int partId,  boolean selectable, String description, boolean required)
	{

		// The title is passed as the label, so getPartitionName returns the title, not the name
		// argument.
		super(name,title,selectable, description, required);

        // The partition ID is stored before any tracing, so it is set whether tracing is on or
        // not.
        _partId = partId;
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSVirtualDev: "+name);
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSVirtualDev");
	}

	/**
	 * <p>
	 * The partition name associated with this PIActionableItemVIOSDevice item.
	 * </p>
	 *
	 * @return  			String for the Name of the partition.
	 *
	 */
	public String getPartitionName()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSVirtualDev:getPartitionName ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSVirtualDev:getPartitionName"+getLabel());

		return(getLabel());
	}

	/**
	 * <p>
	 * The partition ID associated with this PIActionableItemVIOSDevice item.
	 * </p>
	 *
	 * @return  	the ID of the partition.
	 *
	 */
	public int getPartitionId()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSVirtualDev:getPartitionId");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSVirtualDev:getPartitionId"+_partId);

		return _partId;
	}
	
	public boolean isLastitem(){
		return lastitem;
	}

	public void setLastitem(boolean lastitem){
		this.lastitem = lastitem;
	}

}
