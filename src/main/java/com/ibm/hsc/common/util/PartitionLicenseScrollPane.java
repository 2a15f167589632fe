/*
 * Wraps a given component in a scroll pane that stores the LicenseManager passed at construction.
 */
package com.ibm.hsc.common.util;

import java.awt.Component;

import javax.swing.JScrollPane;

class PartitionLicenseScrollPane extends JScrollPane {
	
	private final LicenseManager licenseManager;
	
	PartitionLicenseScrollPane(LicenseManager lm, Component c) {
		super(c);	
		this.licenseManager = lm;
	}
	
	/**
	 * This always returns true, so tab traversal can land on the pane, while PartitionLicensePane
	 * reports false.
	 */
	public boolean isFocusTraversable() {
		return true;
	}
}
