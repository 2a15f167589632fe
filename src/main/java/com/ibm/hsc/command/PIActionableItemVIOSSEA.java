/*
 * Describes a shared Ethernet adapter as a VIOS virtual device item: the slot numbers of its
 * physical and virtual adapters, which virtual slot is the default, and its default PVID. All four
 * are fixed by the constructor and exposed through plain getters, each wrapped in paired push and
 * pop trace calls that run only while tracing is on.
 */
package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an actionable item used for selecting an existing PIActionableItemVIOSSEA.
 * </p>
 *
 * <p>
 * For example, used for selecting existing Sea Adapters to be included in a
 * partition profile.
 * </p>
 */
public class PIActionableItemVIOSSEA extends
		PIActionableItemVIOSVirtualDev implements Serializable
{
    /**
     * Physical and virtual slot lists are held as the caller's arrays, not copies, so the item and
     * the caller share them.
     */
    private String[]    _pAdapterSlotNumbers;
    private String[]    _vAdapterSlotNumbers;
    /**
     * Kept as a String like the slot lists; the constructor does not check that it appears among
     * the virtual slots.
     */
    private String      _defaultVAdapterSlotNumber;
    /**
     * The PVID is also a String, stored unparsed.
     */
    private String      _defaultPVID;
    
	public PIActionableItemVIOSSEA(String name,String title,int partId,
		boolean selectable,String[] physicalAdaptersSlotNumbers,String[]  virtualAdaptersSlotNumbers, String defaultVAdapterSlotNumber, String defaultPVID, String description, boolean required)
	{
		// The superclass receives name, title, partition ID and the selectable, description and
		// required values; this class adds only the adapter data.
		super(name, title, partId, selectable, description, required);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSEA: "+name);

		_pAdapterSlotNumbers = physicalAdaptersSlotNumbers;
		_vAdapterSlotNumbers = virtualAdaptersSlotNumbers;
                _defaultVAdapterSlotNumber = defaultVAdapterSlotNumber;
                _defaultPVID = defaultPVID;
        
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSEA");
	}
	
	/*
	 * returns default PVID of SEA 
	 */
	public String getdefaultPVID()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSEA:getdefaultPVID ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSEA:getdefaultPVID"+_defaultPVID);
		
		return _defaultPVID;
	}

	/*
	 * returns default VAdapter Slot of Sea
	 */
        
	public String getdefaultVAdapterSlotNumber()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSEA:getdefaultVAdapterSlotNumber ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSEA:getdefaultVAdapterSlotNumber"+_defaultVAdapterSlotNumber);
		
		return _defaultVAdapterSlotNumber;
	}

	/*
	 * returns the physical adapter slot numbers
	 */
        
	public String [] getpAdapterSlotNumber() 
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSEA:getpAdapterSlotNumber ");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSEA:getpAdapterSlotNumber"+_pAdapterSlotNumbers);
		
		return _pAdapterSlotNumbers;
	}

	/*
	 * returns the virtual adapter slot numbers
	 */
	public String[] getvAdapterSlotNumbers() 
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSSEA:getvAdapterSlotNumbers ");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSSEA:getvAdapterSlotNumbers"+_vAdapterSlotNumbers.toString());
		
		return _vAdapterSlotNumbers;
	}
}
