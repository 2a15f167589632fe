/*
 * Wraps a given component in a scroll pane that holds the LicenseManager passed at construction.
 */
package com.ibm.hsc.common.util;

import java.awt.Component;

import javax.swing.JScrollPane;

class FooterScrollPane extends JScrollPane {
	
	private final LicenseManager licenseManager;
		
	FooterScrollPane(LicenseManager lm, Component c) {
		super(c);
		this.licenseManager = lm;
	}
	
	/**
	 * Returning true lets keyboard focus traversal stop on this pane.
	 */
	public boolean isFocusTraversable() {
		return true;
	}

}
