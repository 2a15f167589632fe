/*
 * Stand-in for the console framework's location code: the physical location of a part, as
 * dash-separated segments from the unit down (e.g. "U78A0.001.1234567-P1-C3"); each segment
 * starts with a letter and holds letters, digits, '.', '_' and '/'. parse refuses any other
 * text; format gives the code's text.
 */
package com.ibm.hwmca.fw.util;

public class LocationCode implements java.io.Serializable
{
    private final String code;

    private LocationCode(String code)
    {
        this.code = code;
    }

    public static LocationCode parse(String text) throws LocationCodeParseException
    {
        if (text == null || text.length() == 0) {
            throw new LocationCodeParseException("Empty location code");
        }
        String[] segments = text.split("-", -1);
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.length() == 0 || !Character.isLetter(segment.charAt(0))) {
                throw new LocationCodeParseException("Invalid location code: " + text);
            }
            for (int j = 1; j < segment.length(); j++) {
                char c = segment.charAt(j);
                if (!Character.isLetterOrDigit(c) && c != '.' && c != '_' && c != '/') {
                    throw new LocationCodeParseException("Invalid location code: " + text);
                }
            }
        }
        return new LocationCode(text);
    }

    public String format()
    {
        return code;
    }

    public String toString()
    {
        return code;
    }
}
