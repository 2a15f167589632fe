package com.ibm.hmc.ui.sysplan;

import java.util.Comparator;

/**
 * Raw Comparator meant for sorting strings, such as names, case-insensitively.
 */
public class NameIgnoreCaseComparator implements Comparator{

	// Method to compare two strings, ignoring case, for sorting
	public int compare(Object a, Object b) {
		if ((a instanceof String) && (b instanceof String)) {
			return ((String)a).compareToIgnoreCase((String)b);
		}
		// Anything that is not a pair of strings sorts before its peer, even a non-string compared
		// with itself.
		return -1;
	}
}
