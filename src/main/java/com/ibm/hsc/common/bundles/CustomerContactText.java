/*
 * Supplies the default contact-information strings as a key/value table, which ResourceBundle
 * lookups read through getContents.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The CustomerContactText resource bundle class.
 */
public class CustomerContactText extends ListResourceBundle {
	/**
	 * Holds the same text that getName returns, which is the base name to pass to
	 * ResourceBundle.getBundle.
	 */
	public static final String myName = "com.ibm.hsc.common.bundles.CustomerContactText";

	public static final String COMMIT_DESCRIPTION = "COMMIT_DESCRIPTION";
	public static final String TASK_DESCRIPTION = "TASK_DESCRIPTION";
	public static final String TITLE_BAR_EXT = "TITLE_BAR_EXT";
	public static final String REQUIRED_FIELD_ERROR_TITLE =
		"REQUIRED_FIELD_ERROR_TITLE";

	/**
	 * Each row pairs a key constant with its text, and each key equals its constant's name, so
	 * getString("TITLE_BAR_EXT") returns "Specify Contact Information".
	 */
	static final Object[][] _contents = {
		{ COMMIT_DESCRIPTION, "Committing contact information" },
		{ TASK_DESCRIPTION, "Specify contact information" },
		{ TITLE_BAR_EXT, "Specify Contact Information" },
		{ REQUIRED_FIELD_ERROR_TITLE, "Required Field Error" },
	};

	private static ResourceBundle _myResourceBundle = null;

	public Object[][] getContents() {
		return _contents;
	}

	public static String getName() {
		return "com.ibm.hsc.common.bundles.CustomerContactText";
	}
}
