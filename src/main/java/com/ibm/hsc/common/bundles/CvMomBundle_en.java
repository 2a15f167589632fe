/*
 * Carries the English-locale message patterns for rejected property get and set operations, which
 * ResourceBundle.getBundle chooses for English locales ahead of the base bundle.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class CvMomBundle_en extends ListResourceBundle {

	public final static String myName = "com.ibm.hsc.common.bundles.CvMomBundle_en";

	public static final String UNSUPPORTED_GET_OPERATION =
		"UNSUPPORTED_GET_OPERATION";
	public static final String UNSUPPORTED_GET_OPERATIONS =
		"UNSUPPORTED_GET_OPERATIONS";
	public static final String UNSUPPORTED_SET_OPERATION =
		"UNSUPPORTED_SET_OPERATION";
	public static final String UNSUPPORTED_SET_OPERATIONS =
		"UNSUPPORTED_SET_OPERATIONS";

	/**
	 * The keys and patterns repeat the base bundle exactly. A caller fills each {0}, for example
	 * through MessageFormat, with one property name or a list of names.
	 */
	static final Object[][] _contents = {
		{ UNSUPPORTED_GET_OPERATION, "Unsupported get operation for the property: {0}." },
		{ UNSUPPORTED_GET_OPERATIONS, "Unsupported get operation for the properties: {0}." },
		{ UNSUPPORTED_SET_OPERATION, "Unsupported set operation for the property: {0}." },
		{ UNSUPPORTED_SET_OPERATIONS, "Unsupported set operation for the properties: {0}." }
	};

	private static ResourceBundle _myResourceBundle = null;

	public Object[][] getContents() {
		return _contents;
	}

	public static String getName() {
		return "com.ibm.hsc.common.bundles.CvMomBundle_en";
	}

} // end CvMomBundle_en
