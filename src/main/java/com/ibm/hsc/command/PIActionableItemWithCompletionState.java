package com.ibm.hsc.command;

/**
 * An abstract base class for items that may be considered undetermined or incomplete.
 * <br>Undetermined items are items that will be examined sometime in the
 * future for their appropriateness for automatic repossession or other handling.<br>
 * <br>Incomplete items are items that will have additional information
 * gathered later, to add to the information gathered at discovery time.<br>
 * <br>Undetermined items can be signified for incomplete items if their initial
 * characterization is ambiguous.  
 */
public abstract class PIActionableItemWithCompletionState extends PIActionableItem {

	/**
	 * Constructor.
	 * @param label Non-null label.
	 * @param deviceName Canonical name.
	 * @param reported True if device seen by firmware, 
	 *  				false if resident only in PI, and not seen by firmware ("orphan").
	 */
	public PIActionableItemWithCompletionState (
			String label, 
			String deviceName,
			boolean reported,
			String description,
			boolean lastFlag) {
			
		// Call up to the base class constructor
		super(label, deviceName, reported, description, lastFlag);
		
	}
	
	/** This method must be implemented in derived classes (and defined as final).<br>
	 *  If an item is definition complete, it has all the fields that were discovered
	 *  for it filled in.  If an item is not definition complete, it may have additional
	 *  information collected later.
	 *  @return True if item is definition complete, false otherwise. */
	public abstract boolean isDefinitionComplete();
	
	
	/** This method must be implemented in derived classes (and defined as final).<br>
	 *  If an item is determined, it has sufficient information to be acted upon
	 *  if the user directs it.  If an item is not determined, it has ambiguities 
	 *  in its characterization that must be resolved before the item is considered
	 *  suitable for automatic movement across systems.  If the user initiates the
	 *  operation for the item, its determination can be ignored.
	 *  @return  True if item is determined, false otherwise. */
	public abstract boolean isDetermined();
}
