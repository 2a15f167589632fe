/*
 * Builds UnsupportedOperationException instances whose messages come from the CvMomBundle resource
 * bundle. Each factory picks a message key, a fallback text and one argument. The argument is
 * either a single operation name or several names joined with a comma and a space, and all three
 * are handed to HSCResourceBundleUtil.getMessage. The exceptions are returned, not thrown, so
 * callers throw them.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * CV utility class
 */
public class Util {
    public static final String CVMOM_BUNDLE_NAME = "CvMomBundle";
    private static final String sUNSUPPORTED_GET_OPERATION = "UNSUPPORTED_GET_OPERATION";
    private static final String sUNSUPPORTED_GET_OPERATIONS = "UNSUPPORTED_GET_OPERATIONS";
    private static final String sUNSUPPORTED_SET_OPERATION = "UNSUPPORTED_SET_OPERATION";
    private static final String sUNSUPPORTED_SET_OPERATIONS = "UNSUPPORTED_SET_OPERATIONS";

    /**
     * Method getUnsupportedGetOperationException() Gets an UnsupportedOperationException for an unsupported get operation
     * 
     * @param pUnsupportedOperationName
     * @return unsupportedOperationException UnsupportedOperationException
     */
    public static UnsupportedOperationException getUnsupportedGetOperationException(String pUnsupportedOperationName) {
        // The single name is passed unchanged as the only message argument.
        String message = HSCResourceBundleUtil.getMessage(CVMOM_BUNDLE_NAME, sUNSUPPORTED_GET_OPERATION,
        "Unsupported get operation.", new String[] { pUnsupportedOperationName });
        return new UnsupportedOperationException(message);
    }

    /**
     * Method getUnsupportedGetOperationException() Gets an UnsupportedOperationException for an unsupported get operationS
     * 
     * @param pUnsupportedOperationNames
     * @return unsupportedOperationException UnsupportedOperationException
     */
    public static UnsupportedOperationException getUnsupportedGetOperationException(String[] pUnsupportedOperationNames) {
        // The plural key is used even when the array holds one name.
        String key = Util.sUNSUPPORTED_GET_OPERATIONS;
        String defaultValue = "Unsupported get operation.";
        String operations = "";
        // Null or empty input leaves operations as an empty string, which is still passed as the
        // one argument.
        if (pUnsupportedOperationNames != null) {
            for (int i = 0; i < pUnsupportedOperationNames.length; i++) {
                // Every name except the last gets a trailing separator: {"a","b","c"} becomes "a,
                // b, c", and {"a"} becomes just "a".
                if (i < pUnsupportedOperationNames.length - 1) {
                    operations = operations + pUnsupportedOperationNames[i] + ", ";
                } else
                    operations = operations + pUnsupportedOperationNames[i];
            }
        }
        String[] args = new String[] { operations };

        String message = HSCResourceBundleUtil.getMessage(CVMOM_BUNDLE_NAME, key, defaultValue, args);

        return new UnsupportedOperationException(message);
    }

    /**
     * Method getUnsupportedSetOperationException() Gets an UnsupportedOperationException for an unsupported set operation
     * 
     * @param pUnsupportedOperationName
     * @return unsupportedOperationException UnsupportedOperationException
     */
    public static UnsupportedOperationException getUnsupportedSetOperationException(String pUnsupportedOperationName) {
        // Mirrors the single get case with the set-operation key and fallback text.
        String message = HSCResourceBundleUtil.getMessage(CVMOM_BUNDLE_NAME, sUNSUPPORTED_SET_OPERATION,
        "Unsupported set operation.", new String[] { pUnsupportedOperationName });
        return new UnsupportedOperationException(message);
    }

    /**
     * Method getUnsupportedSetOperationException() Gets an UnsupportedOperationException for an unsupported set operation
     * 
     * @param pUnsupportedOperationMap the map of operations not found for a set operation
     * @return unsupportedOperationException UnsupportedOperationException
     */
    public static UnsupportedOperationException getUnsupportedSetOperationException(Map pUnsupportedOperationMap) {
        String key = Util.sUNSUPPORTED_SET_OPERATIONS;
        String defaultValue = "Unsupported set operations.";
        String operations = "";
        if (pUnsupportedOperationMap != null) {
            // Only the map's keys are used, and each is cast to String, so a non-String key throws
            // ClassCastException; their order is the map's iteration order, which for a HashMap is
            // not insertion order.
            Iterator i = pUnsupportedOperationMap.keySet().iterator();
            while (i.hasNext()) {
                operations = operations + (String) i.next();
                // The separator is added only when another key follows, so keys "x" and "y" yield
                // "x, y" with no trailing comma.
                if (i.hasNext())
                    operations = operations + ", ";
            }
        }
        String[] args = new String[] { operations };

        String message = HSCResourceBundleUtil.getMessage(CVMOM_BUNDLE_NAME, key, defaultValue, args);

        return new UnsupportedOperationException(message);
    }
}
