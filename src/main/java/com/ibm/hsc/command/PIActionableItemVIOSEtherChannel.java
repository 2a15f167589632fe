/*
 * Holds the slot numbers of an ether channel's primary adapters and of its one backup adapter, as
 * a VIOS virtual device item whose partition ID and selection flags live in the superclass. Both
 * values are set only by the constructor and read back unchanged by the two getters.
 */
package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an actionable item used for selecting an existing VIOS ether channel.
 * </p>
 *
 * <p>
 * For example, used for selecting existing ether channel adapters to be included in a
 * partition profile.
 * </p>
 */
public class PIActionableItemVIOSEtherChannel extends
		PIActionableItemVIOSVirtualDev implements Serializable
{	
	/**
	 * The caller's array itself, not a copy, so later changes to it show through
	 * get_pAdapterSlotNumbers.
	 */
	private String[] _pAdapterSlotNumbers;
	/**
	 * A single backup slot, unlike the array of primaries; null is stored as given.
	 */
	private String _backupAdapterSlotNumber;
	
	public PIActionableItemVIOSEtherChannel(String name,String title,int partId,
			boolean selectable, String[] primaryadapterSlotNumbers, String backupadapterSlotNumber, String description, boolean required)
	{
		super(name, title, partId, selectable, description, required);
      		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSEtherChannel: "+name);

      	        _pAdapterSlotNumbers = primaryadapterSlotNumbers;
      	        _backupAdapterSlotNumber = backupadapterSlotNumber;
       
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSEtherChannel");
	}
	
	public String get_backupAdapterSlotNumber() 
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSEtherChannel:get_backupAdapterSlotNumber ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSEtherChannel:get_backupAdapterSlotNumber"+_backupAdapterSlotNumber);
		
		return _backupAdapterSlotNumber;
	}

	/**
	 * Returns the stored array reference, so callers can alter this item's slot list.
	 */
	public  String[] get_pAdapterSlotNumbers() 
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSEtherChannel:get_pAdapterSlotNumbers ");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSEtherChannel:get_pAdapterSlotNumbers"+_pAdapterSlotNumbers.toString());
		
		return _pAdapterSlotNumbers;
	}
}
