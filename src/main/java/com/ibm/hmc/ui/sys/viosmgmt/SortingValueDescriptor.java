package com.ibm.hmc.ui.sys.viosmgmt;

import com.ibm.ui.framework.ValueDescriptor;

/**
 * A sub-class of ValueDescriptor for use in a sorting dropdown, which implements the Comparable interface
 * in order to do sorting, based on the Title. 
 */
public class SortingValueDescriptor extends ValueDescriptor implements Comparable {

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		
		// The cast fails with ClassCastException for any other type, so arrays sorted with this
		// must hold only SortingValueDescriptors; a null title on either side also throws during
		// the sort.
		SortingValueDescriptor comparedTo = (SortingValueDescriptor)o;
		return this.getTitle().compareTo(comparedTo.getTitle());
	}

	/**
	 * Constructs the direct parent class with the specified name and title
	 * @param name the name of the VD
	 * @param title the title of the VD
	 */
	public SortingValueDescriptor(String name, String title) {
		super(name, title);
	}

}
