package com.ibm.hsc.common.util;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * A subclass of the HMC Machine license JEditorPane
 */
class MachineLicensePane extends JEditorPane {
	
	private final LicenseManager licenseManager;
	
	/*
	 * Construct a new MachineLicensePane.
	 * @param lm - the manager of this license
	 */
	MachineLicensePane(LicenseManager lm, URL url) throws IOException {
		super(url);
		this.licenseManager = lm;
	}
	
	/*
	 * @see javax.swing.JComponent#isManagingFocus()
	 */
	public boolean isManagingFocus() {
		// Returning false lets Tab leave the pane instead of being handled inside the editor.
		return false;
	}

	/*
	 * @see java.awt.Component#isFocusTraversable()
	 */
	public boolean isFocusTraversable() {
		// The pane is skipped in focus traversal; its scroll pane takes focus in its place.
		return false;
	}


}
