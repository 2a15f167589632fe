/*
 * Holds the English-locale copy of the dump policy label table, which ResourceBundle.getBundle
 * finds for English locales before the base bundle.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The DumpPolicyList_en resource bundle class.
 */
public class DumpPolicyList_en extends ListResourceBundle {
	public static final String myName = "com.ibm.hsc.common.bundles.DumpPolicyList_en";

	public static final String CP0 = "CP0";
	public static final String CP1 = "CP1";
	public static final String HP0 = "HP0";
	public static final String HP1 = "HP1";
	public static final String PP0 = "PP0";
	public static final String PP1 = "PP1";
	public static final String PP2 = "PP2";
	public static final String PP3 = "PP3";
	public static final String PP4 = "PP4";
	public static final String PP5 = "PP5";

	/**
	 * These are the same rows as the base bundle. "Automatic" and "Maximum" each appear under two
	 * keys, so a reverse lookup from label to key is ambiguous; edit labels in both classes
	 * together.
	 */
	static final Object[][] _contents = {
		{ CP0, "Enabled" },
		{ CP1, "Disabled" },
		{ HP0, "Automatic" },
		{ HP1, "Maximum" },
		{ PP0, "Automatic" },
		{ PP1, "Maximum" },
		{ PP2, "Physical I/O" },
		{ PP3, "Virtual I/O" },
		{ PP4, "HPS Cluster" },
		{ PP5, "HCA I/O" }
	};

	private static ResourceBundle _myResourceBundle = null;

	/**
	 * Returns the static array itself rather than a copy.
	 */
	public Object[][] getContents() {
		return _contents;
	}

	public static String getName() {
	  return "com.ibm.hsc.common.bundles.DumpPolicyList_en";
	}
}
