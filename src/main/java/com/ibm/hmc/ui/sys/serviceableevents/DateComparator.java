package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compares date strings in the current user's locale (medium date and time
 * format); strings that can't be parsed fall back to a simple text comparison.
 */
public class DateComparator implements Comparator, Serializable {

	/**
	 * Class serial version id number
	 */
	private static final long serialVersionUID = 1L;
	private static final String TRACE_MASKT = "JSEVENTT" ;
	private static final String TRACE_MASKF = "JSEVENTF" ;	
    private static final String TRACE_MASKD = "JSEVENTD" ;

	/**
	 * Both arguments must be non-null Strings, or this throws a ClassCastException or
	 * NullPointerException.
	 */
	public int compare(Object arg0, Object arg1) {
		String s0 = (String) arg0;
		String s1 = (String) arg1;
		
		//an empty string sorts before a non-empty one
		int l0 = s0.length();
		int l1 = s1.length();
		// Returns a negative value when s0 is empty and s1 is not, a positive one in the reverse
		// case, and 0 when both are empty.
		if ((l0 == 0) || (l1 == 0)) {
			return l0 - l1;
		}
				
		UserContext context = UserContext.getCurrentUserContext();
		if (context != null) {
			Locale locale = context.getLocale();
			if (locale != null) {
				// The string is parsed in the user's medium date and time style. Without a user
				// context or locale, or when either string fails to parse, the strings are
				// compared as plain text instead.
				DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
				try {
					int compared = format.parse(s0).compareTo(format.parse(s1));
					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "DateComparator.compare() comparing Date objects from Strings " + s0 + " and " + s1);
					
					return compared;
				} catch (ParseException e) {
					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "DateComparator.compare() can't parse dates: " + e);
				}
			}
			
		}
		
		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "DateComparator.compare() comparing Strings " + s0 + " and " + s1);				

		return s0.compareTo(s1);
	}

}
