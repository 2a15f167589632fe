/*
 * Wraps a given component in a scroll pane that holds its LicenseManager and takes part in focus
 * traversal.
 */
package com.ibm.hsc.common.util;

import java.awt.Component;

import javax.swing.JScrollPane;

class MachineLicenseScrollPane extends JScrollPane {
	
	private final LicenseManager licenseManager;
	
	MachineLicenseScrollPane(LicenseManager lm, Component c) {
		super(c);
		this.licenseManager = lm;
	}
	
	/**
	 * True lets focus traversal reach the pane, whereas MachineLicensePane reports false for
	 * itself.
	 */
	public boolean isFocusTraversable() {

		return true;

	}
}
