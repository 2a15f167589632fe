/*
 * Stand-in for the console framework's exception for an XML document that does not have the
 * form its reader expects.
 */
package com.ibm.hwmca.fw.util;

public class MalformedXMLException extends Exception
{
    public MalformedXMLException(String message)
    {
        super(message);
    }
}
