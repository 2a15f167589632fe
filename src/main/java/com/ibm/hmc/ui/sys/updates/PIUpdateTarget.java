package com.ibm.hmc.ui.sys.updates;

import java.util.List;

/**
 * Holder for the update target info passed into the updater.
 */
public class PIUpdateTarget {

	/** the updater instance used to perform updates for this target */
	private PIUpdater updater;
	
	/** the owner being updated */
	private PIUpdatesOwner owner;
	
	/** the update levels being imported for this target */
	private List updateLevels;

	/** the set of components being updated for this target */
	private List updateComponents;
    /**
	 * Constructs an instance of this class using the given data.
     */
	public PIUpdateTarget(PIUpdater updater, PIUpdatesOwner owner, List updateLevels, List updateComponents) {
		// The lists are stored by reference, not copied, so later changes by the caller are
		// visible here.
		this.updater = updater;
		this.owner = owner;
		this.updateLevels = updateLevels;
		this.updateComponents = updateComponents;
	}

}
