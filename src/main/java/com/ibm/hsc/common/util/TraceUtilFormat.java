package com.ibm.hsc.common.util;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

/**
 * Typesafe enum for the Trace utility classes's trace format.
 * 
 **********************************************************************/
public class TraceUtilFormat implements Comparable
{
    //////////////////////////////////////////////////////////////////////////////////////
    // all valid enumerated TraceFormat constants
    //////////////////////////////////////////////////////////////////////////////////////

    /** single line constant */
    public static final TraceUtilFormat SINGLE_LINE = new TraceUtilFormat("SINGLE_LINE");

    /** multi-line line constant */
    public static final TraceUtilFormat MULTI_LINE = new TraceUtilFormat("MULTI_LINE");

    //////////////////////////////////////////////////////////////////////////////////////
    // local attributes 
    //////////////////////////////////////////////////////////////////////////////////////

    /** external String represenation of a TraceUtilFormat object */
    private String strTraceFormat;

    /**
     * Private constructor.
     * 
     * @param strTraceFormat String representation of a TraceUtilFormat object
     **********************************************************************/
    private TraceUtilFormat(String strTraceFormat)
    {
        // Only the two constants call this constructor, so valid instances are always SINGLE_LINE
        // or MULTI_LINE.
        this.strTraceFormat = strTraceFormat;
    }

    /**
     * Accessor method for the TraceUtilFormat's String value.
     **********************************************************************/
    public String getTraceFormat()
    {
        return strTraceFormat;
    }

    /**
     * Returns a string representation of this object ...
     * 
     * @return a string representation of this TraceUtilFormat object
     **********************************************************************/
    public String toString()
    {
        return strTraceFormat;
    }

    /**
     * Returns a hashcode for this object.
     * <p>
     * 
     * @return a hashcode for this object
     **********************************************************************/
    public int hashCode()
    {
        // Consistent with compareTo and valueOf, which identify a format by its string value.
        return strTraceFormat.hashCode();
    }

    /**
     * Implements the Comparable interface.
     * 
     * @param obj the Object to be compared to the TraceUtilFormat object
     ***********************************************************************/
    public int compareTo(Object obj)
    {
        // Compares with the other object's toString, so any object can be compared, and a null
        // argument throws NullPointerException.
        return strTraceFormat.compareTo(obj.toString());
    }

    /**
     * Service method to generate a TraceUtilFormat object based on the String
     * representation of an allowed TraceUtilFormat.
     * 
     * @param strTraceFormatIn the String value to be converted to a TraceUtilFormat 
     *                  object
     * @return a TraceUtilFormat object
     **********************************************************************/
    public static final TraceUtilFormat valueOf(String strTraceFormatIn)
    {
    	TraceUtilFormat traceUtilFormat = null;
    	
		// Matching is exact and case-sensitive. A null input throws NullPointerException rather
		// than IllegalArgumentException.
		if (strTraceFormatIn.equals(SINGLE_LINE.toString()))
		{
			traceUtilFormat = SINGLE_LINE;
		}
		else if (strTraceFormatIn.equals(MULTI_LINE.toString()))
		{
			traceUtilFormat = MULTI_LINE;
		}
		else
		{
		    StringBuffer errorStrBuff = new StringBuffer("My strTraceFormat attribute value=");
            errorStrBuff.append(strTraceFormatIn).append(" is not a valid TraceUtilFormat");
		    throw new IllegalArgumentException(errorStrBuff.toString());
		}
		
		return traceUtilFormat;
    }

    /**
     * Method used during unserialization to guarantee only valid TraceUtilFormat
     * constants are initialized on readObject.
     * <p>
     * 
     * @return a resolved TraceUtilFormat based on the its string value
     ***********************************************************************/
    public Object readResolve() throws ObjectStreamException
    {
        // Returns the shared constant instead of the newly read copy, so identity comparison with
        // == keeps working after deserialization.
        Object obj = null;
        
        if (strTraceFormat.equals(SINGLE_LINE.toString()))
        {
            obj = SINGLE_LINE;
        }
        else if (strTraceFormat.equals(MULTI_LINE.toString()))
        {
            obj = MULTI_LINE;
        }
        else
        {
            StringBuffer errorStrBuff = new StringBuffer("My strTraceFormat attribute value=");
            errorStrBuff.append(strTraceFormat).append(" is not valid.");
            throw new InvalidObjectException(errorStrBuff.toString());
        }

        return obj;
    }

}
