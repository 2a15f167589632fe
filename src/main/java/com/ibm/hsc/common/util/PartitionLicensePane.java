package com.ibm.hsc.common.util;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/** 
 * A subclass of the partition  JEditorPane
 */
class PartitionLicensePane extends JEditorPane {
	
	private final LicenseManager licenseManager;
	
	/*
	 * Construct a new PartitionLicensePane.
	 * @param lm - the manager of this license
	 */
	PartitionLicensePane(LicenseManager lm, URL url) throws IOException {
		// Throws IOException when the URL is null or cannot be read; LicenseManager relies on this
		// to fall back.
		super(url);
		this.licenseManager = lm;
	}
	
	public boolean isManagingFocus() {
		return false;
	}
	
	public boolean isFocusTraversable() {
		// Not focusable itself, so focus lands on the surrounding scroll pane.
		return false;
	}
	
}
