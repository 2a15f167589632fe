/*
 * Defines three shared status constants whose only state is a name string, and bases equality and
 * the hash code on that string. toString writes the class name with the status in quotes, and
 * fromString reads that form back into the matching constant. readResolve maps each deserialized
 * copy onto the same constant, so identity comparisons keep working.
 */
package com.ibm.hmc.common.util;

import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Type safe enum that represents the status of a field-replaceable-unit's 
 * (FRU) location in the containing system.
 */
public class FruLocationStatus
    implements Serializable
{

    /**
     * Status of Occupied.
     */
	public static final FruLocationStatus OCCUPIED = new FruLocationStatus("OCCUPIED");

    /**
     * Status of Unoccupied.
     */
	public static final FruLocationStatus UNOCCUPIED = new FruLocationStatus("UNOCCUPIED");

    /**
     * Unknown status
     */
	public static final FruLocationStatus UNKNOWN = new FruLocationStatus("UNKNOWN");

    /**
     * The status passed to the constructor.
     */
	private String status = null;

	/**
	 * Being private, it limits direct construction to the three constants; deserialization creates
	 * other instances, which readResolve replaces.
	 */
	private FruLocationStatus( String status )
	{
		this.status = status;
	}

	public boolean equals( Object notThis )
	{
		boolean retValue = false;
		if(notThis instanceof FruLocationStatus)
		{
			retValue = status.equals(((FruLocationStatus)notThis).status);
		}
		return retValue;
	}

	public int hashCode()
	{
		return status.hashCode();
	}

	public String toString()
	{
    	StringBuffer buf = new StringBuffer(this.getClass().getName()).append(" { status=\"");
    	buf.append(status).append("\" }");
    	return buf.toString();
	}

	public static final FruLocationStatus fromString( String stringRepresentation )
	{
		FruLocationStatus returnValue = null;
		if(stringRepresentation != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(stringRepresentation,"\"");
			// Splitting on quotes must give exactly three tokens: the text before the status, the
			// status itself, and the closing " }". So x { status="UNKNOWN" } yields UNKNOWN, while
			// any other shape or an unmatched status gives null.
			if(tokenizer.countTokens() == 3)
			{
				String token = tokenizer.nextToken(); // class name.
				token        = tokenizer.nextToken(); // status
				returnValue  = getFruLocationStatusInstance(token);
			}
		}
		return returnValue;
	}

	/**
	 * Returns the constant with the given status, or null if there is none.
	 */
	private static final FruLocationStatus getFruLocationStatusInstance(String status)
	{
		FruLocationStatus instance = null;
		if(status.equals(OCCUPIED.status))
			instance = OCCUPIED;
		else if(status.equals(UNOCCUPIED.status))
			instance = UNOCCUPIED;
		else if(status.equals(UNKNOWN.status))
			instance = UNKNOWN;
		return instance;
	}

	public Object readResolve()
		throws InvalidObjectException
	{
		FruLocationStatus instance = null;
		instance = getFruLocationStatusInstance(status);
		// A stream naming a status other than the three constants is rejected instead of producing
		// a fourth instance.
		if(instance == null)
		{
			InvalidObjectException ioe =  new InvalidObjectException(this.toString() + " does not exist.");
		    throw ioe;
		}
		return instance;
	}


}
