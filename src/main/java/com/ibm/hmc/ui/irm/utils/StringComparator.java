/*
 * Shared singleton comparator that orders Strings by String.compareTo and ranks a null first
 * argument lower, returning -1 even when both are null.
 */
package com.ibm.hmc.ui.irm.utils;

import java.util.Comparator;

public class StringComparator implements Comparator {
	  private static StringComparator _this = new StringComparator();

	  private StringComparator() {}

	  public static StringComparator getInstance() { return _this; }

	  public int compare(Object obj0, Object obj1) {
	    if (obj0 == null) return -1;
	    if (obj1 == null) return 1;
	    return ((String)obj0).compareTo((String)obj1);
	  }
	}
