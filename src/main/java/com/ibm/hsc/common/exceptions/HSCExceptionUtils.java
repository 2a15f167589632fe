/*
 * Converts a CIMException whose first parameter carries tagged HSC fields into an HSCException
 * with an "HSCL"-prefixed id and message, and returns null whenever the fields can't be found.
 */
package com.ibm.hsc.common.exceptions;

import org.snia.wbem.cim.CIMException;

/**
 * Utility class for HSC exceptions.
 */
public class HSCExceptionUtils {

	static public HSCException convertCIMException(CIMException e) {
		String exceptionID = null;
		String exceptionMessage = null;
		int exceptionIDIdx = -1;
		int exceptionMessageIdx = -1;
		int exceptionLoggedIdx = -1;
		try {
			Object[] cimParams = e.getParams();
			if (cimParams == null) {
				return null;
			}
			// Only the first parameter is examined and it must be a String; a cast failure or
			// empty array is caught below and yields null.
			String cimParam = (String)cimParams[0];
			// Use last IndexOf so we can accept values with '=' in them 
			exceptionIDIdx = cimParam.lastIndexOf("HSCCIMExceptionID=");
			exceptionLoggedIdx = cimParam.lastIndexOf("HSCCIMExceptionIsLogged=");
			exceptionMessageIdx = cimParam.lastIndexOf("HSCCIMExceptionMessage=");
			if (exceptionIDIdx == -1 || exceptionLoggedIdx == -1 || exceptionMessageIdx == -1) {
				return null;
			}
			// The id is the text between the id tag and the logged tag, so
			// "HSCCIMExceptionID=1234HSCCIMExceptionIsLogged=" gives "1234"; the id must come
			// before the logged field.
			exceptionID = cimParam.substring(exceptionIDIdx + "HSCCIMExceptionID=".length(), exceptionLoggedIdx);
			// The message runs up to the last closing tag "=HSCCIMExceptionMessage"; if that tag
			// is absent, substring throws and null is returned.
			exceptionMessage = cimParam.substring(exceptionMessageIdx + "HSCCIMExceptionMessage=".length(), cimParam.lastIndexOf("=HSCCIMExceptionMessage"));
			
			String hscExceptionMsg = new String("HSCL" + exceptionID + "\n" + exceptionMessage);
			return new HSCException(hscExceptionMsg);
		} catch(Throwable t) {
			return null;
		}
	}
}
