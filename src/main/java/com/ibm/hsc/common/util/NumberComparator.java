package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders numbers, or strings of digits, by their numeric value, so that "10" comes after "9".
 * Values that are not numbers come after all numbers, in their string order.
 */
public class NumberComparator implements Comparator, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Object o1, Object o2) {
        Double d1 = toNumber(o1);
        Double d2 = toNumber(o2);

        if (d1 != null && d2 != null) {
            return d1.compareTo(d2);
        }
        if (d1 != null) {
            return -1;
        }
        if (d2 != null) {
            return 1;
        }
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }

    private static Double toNumber(Object o) {
        if (o instanceof Number) {
            return Double.valueOf(((Number) o).doubleValue());
        }
        if (o == null) {
            return null;
        }
        try {
            return Double.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
