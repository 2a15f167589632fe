package com.ibm.hsc.command;

import java.util.Hashtable;

/**
 * One hardware unit from a plan or inventory list, plus the units that could match it by
 * type-model and description. Matches are keyed by UID, so adding a second unit with the same UID
 * replaces the first rather than growing the count.
 */
public class PIActionValidatePlanListItem
{
	// UID of the hardware unit
	private String _uid = "";
	// Description
	private String _name = "";
	// Machine type-model
	private String _typeModel = "";
	// Total storage, 0 if no storage item
	private int _totalDriveStorage = 0;

	// The list of hardware units that match the machine type, model, and descriptions
	// UID is the table key
	private Hashtable _hardwareMatches = new Hashtable();

	// If this is true, the item was used in the validation process
	private boolean _itemUsed = false;
	
	/**
	 * Constructor for FSM hardware list item
	 * @param uid UID of the hardware unit
	 * @param name Description of the hardware unit
	 * @param typeModel Machine type-model
	 * @param totalDriveStorage Total storage in the unit, 0 if not storage item
	 */
	protected PIActionValidatePlanListItem(String uid, String name, String typeModel, int totalDriveStorage)
	{
		// Tracing calls come in push/pop pairs; every method pops before returning so the trace
		// nesting stays balanced.
		if(PISystemPlanUtils.isTracing())
        	PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem: "+uid +","+totalDriveStorage);
		
		// Arguments are stored as given; a null uid or typeModel replaces the empty-string default
		// and will show as "null" in trace text.
		_uid = uid;
		_name = name;
		_typeModel = typeModel;
		_totalDriveStorage = totalDriveStorage;
		
		if(PISystemPlanUtils.isTracing())
        	PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem");
	}

	/**
	 * Get the hardware item UID
	 * @return String UID 
	 */
	protected String getUID()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getUID");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getUID"+_uid);
		return _uid;
	}
	
	/**
	 * Get the hardware item machine type-model
	 * @return String machine type-model
	 */
	protected String getTypeModel()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getTypeModel");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getTypeModel"+_typeModel);
		return _typeModel;
	}
	
	/**
	 * Get the hardware item name
	 * @return String name 
	 */
	protected String getName()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getName");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getName"+_name);
		return _name;
	}
	/**
	 * Get the total storage in the hardware item
	 * @return int storage, 0 if no storage
	 */
	protected int getTotalDriveStorage()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getTotalDriveStorage");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getTotalDriveStorage"+_totalDriveStorage);
		return _totalDriveStorage;
	}
	
	/**
	 * Number of possible matches
	 * @return int 0 if no matches
	 */
	protected int numberPossibleMatches()
	{
		// Counts distinct UIDs, not calls to addUnitMatch, because duplicates overwrite.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:numberPossibleMatches");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:numberPossibleMatches"+_hardwareMatches.size());
		return _hardwareMatches.size();
	}
	
	/**
	 * Get the list of matches for a hardware units description
	 * @return Hashtable matching items keyed by UID
	 */
	protected Hashtable getUnitMatches()
	{
		// Returns the live table, so callers that change it change this item's match list
		// directly.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getUnitMatches");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getUnitMatches: there are "+_hardwareMatches.size()+"matches in the list for "+_uid+", "+_typeModel);
		
		return _hardwareMatches;
	}

	/**
	 * Get the first item from the list of matches for the unit
	 * @return PIActionValidatePlanListItem 
	 */
	protected PIActionValidatePlanListItem getFirstUnitMatch()
	{
		// The trace text here reads only this item's fields, so it is evaluated before the table
		// is touched.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getFirstUnitMatch()"+
					"there are "+_hardwareMatches.size()+"matches in the list for "+_uid+", "+_typeModel);
		
		// Precondition: at least one match must exist. With an empty table it.next() throws
		// NoSuchElementException.
		PIActionValidatePlanListItem listedItem = null;		
		// Hashtable has no insertion order, so "first" means whichever key the iterator yields
		// first, not the earliest one added.
		java.util.Iterator it = _hardwareMatches.keySet().iterator();
		Object key = it.next();
		listedItem = (PIActionValidatePlanListItem)_hardwareMatches.get(key);

		// The pop trace dereferences listedItem, so a null stored value would throw only when
		// tracing is on.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getFirstUnitMatch: get first unit matched: "+listedItem.getName()+", uid "+listedItem.getUID()+", model "+listedItem.getTypeModel());		

		return listedItem;
	}

	// Clears the list of possible matches
	protected void clearUnitMatches()
	{
		// Size is logged before clearing so the trace shows how many matches were dropped.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:clearUnitMatches: there are "+
					_hardwareMatches.size()+"matches that are going to be cleared in the list for "+
					_uid+", "+_typeModel);
		
		_hardwareMatches.clear();
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:clearUnitMatches");
	}
	
	/* 
	 * The stated item is one that has been taken from the list as a match
	 */
	protected void setItemUsed()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:setItemUsed true for item "+_uid+", "+_typeModel);
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:setItemUsed");
		_itemUsed = true;
	}
	
	/*
	 * return true if item matched to possible match
	 */
	protected boolean isItemUsed()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:getItemIndex");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:getItemIndex: item used value for "+_uid+", "+_typeModel+" is "+_itemUsed);
		
		return _itemUsed;
	}
	
	/**
	 * Add unit item to the list of possible matches
	 */	
	protected void addUnitMatch(PIActionValidatePlanListItem homelessItem)
	{
		// Tracing calls getters on homelessItem, but the put below dereferences it anyway, so null
		// input fails with tracing on or off.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidatePlanListItem:addUnitMatch: adding matching unit with UID"+
					homelessItem.getUID()+", "+homelessItem.getTypeModel()+" that has drive storage "+homelessItem.getTotalDriveStorage());

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidatePlanListItem:addUnitMatch");
		// Keying by the added unit's UID means the same unit offered twice is counted once;
		// Hashtable also rejects a null UID with NullPointerException.
		_hardwareMatches.put(homelessItem.getUID(), homelessItem);
		
	}

}
