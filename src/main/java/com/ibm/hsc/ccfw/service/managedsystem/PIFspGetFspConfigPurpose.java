package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * <pre>
 * PIFspGetFspConfigPurpose.java
 *
 *  Enumeration class to hold all possible 'Purpose' values for Get FSP
 *  Config operations.
 *
 * </pre>
 */
 
public class PIFspGetFspConfigPurpose
{
	
	///////////////////////////////////////////////////////////////////////////////

	public static final PIFspGetFspConfigPurpose GENERAL = new PIFspGetFspConfigPurpose(0);
	/**
	 * Only ids 0 and 1 exist; the class defines no other way to create an instance.
	 */
	public static final PIFspGetFspConfigPurpose SYSTEM  = new PIFspGetFspConfigPurpose(1);

	private int iGetFspConfigPurpose;

	private PIFspGetFspConfigPurpose(int i)                       
	{                                                          
		iGetFspConfigPurpose = i;                                 
	}                                                          
												   
	public int getGetFspConfigPurposeId()                
	{                                                          
		return iGetFspConfigPurpose;                             
	}                                                          
	
	/**
	 * Return the PIFspGetFspConfigPurpose instance from the given id. If the id does not exist, then null
	 * is returned.
	 */ 
	public static final PIFspGetFspConfigPurpose valueOf(int i)
	{
		// Both checks always run, but ids 0 and 1 are distinct, so at most one matches; any other
		// id returns null.
		PIFspGetFspConfigPurpose purpose = null;
		if (i == GENERAL.getGetFspConfigPurposeId()) {purpose = GENERAL;}
		if (i == SYSTEM.getGetFspConfigPurposeId()) {purpose = SYSTEM;}
		return purpose;
	}
	
	/**
	 * Checks for equality.
	 */ 
	public boolean equals(Object object)
	{
		// Identity equality depends on readResolve returning GENERAL or SYSTEM for deserialized
		// copies.
		return (object == this);
	}
	
	public int compareTo (Object object)                              
	{                                                                 
		PIFspGetFspConfigPurpose otherGetFspConfigPurpose = (PIFspGetFspConfigPurpose) object;     
		// Orders GENERAL (0) before SYSTEM (1); throws ClassCastException for other types.
		return new Integer(iGetFspConfigPurpose).compareTo(new Integer(otherGetFspConfigPurpose.getGetFspConfigPurposeId()));	
	}
	
	/** 
	 * Returns a hash code for this instance. 
	 */ 
	public int hashCode()
	{
		return iGetFspConfigPurpose;
	}
	
	/** 
	 * Returns the String of this instance. 
	 */ 
	public String toString() 
	{ 
		StringBuffer sb = new StringBuffer("PIFspGetFspConfigPurpose."); 
		sb.append(iGetFspConfigPurpose);
		return sb.toString(); 
	}
	
	/**
	 * Called after the instances are deserialized and returns the exact
	 * singleton instances, that ensures a particular iGetFspConfigPurpose will always 
	 * resolve to a single value (i.e. that the singleton pattern is retained).
	 */ 
	public Object readResolve() throws ObjectStreamException{ 
		// Maps a deserialized id back to its constant so identity equality still holds.
		PIFspGetFspConfigPurpose fspGetFspConfigPurpose = PIFspGetFspConfigPurpose.valueOf(iGetFspConfigPurpose); 
		// Any id other than 0 or 1 in the stream fails with InvalidClassException.
		if (fspGetFspConfigPurpose == null) { 
			throw new InvalidClassException("The PIFspGetFspConfigPurpose instance with id=\"" + iGetFspConfigPurpose + " does not exist."); 
		} 
		return fspGetFspConfigPurpose; 
	}
	
	///////////////////////////////////////////////////////////////////////////////
	
}
