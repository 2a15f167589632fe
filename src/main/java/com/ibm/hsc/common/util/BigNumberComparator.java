package com.ibm.hsc.common.util;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * This class compares two big number strings as if it were Big Integers.
 */
@SuppressWarnings(value = {"unchecked"})
public class BigNumberComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Compares by numeric value, so "9" sorts before "10". A non-integer string throws
        // NumberFormatException.
        return new BigInteger(o1.toString()).compareTo(new BigInteger(o2.toString()));
    }
}
