/*
 * Stand-in for the console framework's exception for a text that is no location code.
 */
package com.ibm.hwmca.fw.util;

public class LocationCodeParseException extends Exception
{
    public LocationCodeParseException(String message)
    {
        super(message);
    }
}
