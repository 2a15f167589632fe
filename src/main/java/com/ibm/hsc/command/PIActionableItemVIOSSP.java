package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an actionable item used for selecting an existing VIOS storage pool.
 * </p>
 *
 * <p>
 * For example, used for selecting existing storage pools to be included in a
 * partition profile.
 * </p>
 */
public class PIActionableItemVIOSSP extends
		PIActionableItemVIOSVirtualDev implements Serializable
{	
	
    
    private String 	_isDefault;
    private String  _size;
    private String  _sizeMetric;
    private String  []  _pvAttachedSlotNos;
	
        
	public PIActionableItemVIOSSP(String name,String title,int partId,
			boolean selectable, String isDefault, String size, String sizeMetric, String[] pvAttachedSlotNos, String description, boolean required)
	{
		super(name, title, partId, selectable, description, required);
                if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSP: "+name);
                // The default flag, size and metric are kept as strings exactly as given; nothing
                // here parses or checks them.
                _isDefault = isDefault;
                _size = size;
                _sizeMetric = sizeMetric;
                _pvAttachedSlotNos = pvAttachedSlotNos;

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSP");
	}
	
	/*
	 * returns whether this is the default storage pool
	 */
	public String getIsDefault()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSP:getIsDefault ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSP:getIsDefault"+_isDefault);
		
		return _isDefault;
	}


		/*
	 * returns the slot numbers of the attached physical volumes
	 */
        
	public String [] getPvAttachedSlotNos() 
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSP:getPvAttachedSlotNos ");
		
		// With tracing on, a null array throws NullPointerException when toString is called.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSP:getPvAttachedSlotNos"+_pvAttachedSlotNos.toString());
		
		return _pvAttachedSlotNos;
	}

	/*
	 * returns Size of SP
	 */
	public String getSize()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSP:getSize ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSP:getSize"+_size);
		
		return _size;
	}
	
	public String getSizeMetric()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSP:getSizeMetric ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSP:getSizeMetric"+_sizeMetric);
		
		return _sizeMetric;
	}

}
