/*
 * Wraps a component in a scroll pane tied to a LicenseManager.
 */
package com.ibm.hsc.common.util;

import java.awt.Component;

import javax.swing.JScrollPane;

class PartitionTextScrollPane extends JScrollPane {
	private final LicenseManager licenseManager;
	
	PartitionTextScrollPane(LicenseManager lm, Component c) {
		super(c);
		this.licenseManager = lm;
	}
	
	/**
	 * Returning true makes the pane a stop in keyboard focus traversal.
	 */
	public boolean isFocusTraversable() {

		return true;

	}
}
