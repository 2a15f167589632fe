// Stand-in for the Swing panel toolkit's string field formatter: accepts text whose length lies
// between a minimum and a maximum.
package com.ibm.ui.framework.swing;

public class StringFormatter {
    private final int minLength;
    private final int maxLength;

    public StringFormatter(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public Object parse(String value) throws IllegalUserDataException {
        int len = value == null ? 0 : value.length();
        if (len < minLength || len > maxLength) {
            throw new IllegalUserDataException("The length must be between " + minLength + " and " + maxLength + ".");
        }
        return value;
    }

    public String format(Object value) {
        return value == null ? "" : value.toString();
    }
}
