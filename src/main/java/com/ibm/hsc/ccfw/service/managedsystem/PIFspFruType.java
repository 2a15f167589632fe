package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * Type-safe enumeration of FRU types with ids 1 to 5; only the constants below exist outside
 * deserialization.
 */
public class PIFspFruType
{

	public static final PIFspFruType NODE = new PIFspFruType(1);
	public static final PIFspFruType GXPLUS_ADAPTER = new PIFspFruType(2);
	public static final PIFspFruType FSP = new PIFspFruType(3);
	public static final PIFspFruType OP_PANEL = new PIFspFruType(4);
	public static final PIFspFruType CLOCK_CARD = new PIFspFruType(5);

	/** The iFruType for this FruType
	 */
	private int iFruType;

	private PIFspFruType(int i)
	{
		iFruType = i;
	}

	public int getFruTypeId()
	{
		return iFruType;
	}

	/**
	 * Return the FruType instance from the given id. If the id does not exist, then null
	 * is returned.
	 */
	public static final PIFspFruType valueOf(int i)
	{
		// Ids outside 1 to 5, including 0, leave this null.
		PIFspFruType fruType = null;

		if (i == NODE.getFruTypeId())
			fruType = NODE;

		if (i == GXPLUS_ADAPTER.getFruTypeId())
			fruType = GXPLUS_ADAPTER;

		if (i == FSP.getFruTypeId())
			fruType = FSP;

		if (i == OP_PANEL.getFruTypeId())
			fruType = OP_PANEL;

		if (i == CLOCK_CARD.getFruTypeId())
			fruType = CLOCK_CARD;

		return fruType;
	}

	/**
	 * Checks for equality.
	 */
	public boolean equals(Object object)
	{
		// Identity comparison relies on readResolve mapping every deserialized copy back to its
		// constant.
		return (object == this);
	}

	public int compareTo (Object object)
	{
		// Throws ClassCastException for other types and NullPointerException for null.
		PIFspFruType otherFruType = (PIFspFruType) object;
		return new Integer(iFruType).compareTo(new Integer(otherFruType.getFruTypeId()));
	}

	/**
	 * Returns a hash code for this instance.
	 */
	public int hashCode()
	{
		return iFruType;
	}

	/**
	 * Returns the String of this instance.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("FruType.");
		sb.append(iFruType);
		
		return sb.toString();
	}

	/**
	 * Called after the instances are deserialized and returns the exact singleton instances,
	 * that ensures a particular iFruType will always resolve to a single value (i.e.
	 * that the singleton pattern is retained).
	 */
	public Object readResolve() throws ObjectStreamException{
		PIFspFruType fruType = PIFspFruType.valueOf(iFruType);
		if (fruType == null) {
			// Unknown ids fail deserialization rather than producing an orphan instance.
			throw new InvalidClassException("The FruType instance with id=\"" + iFruType + " does not exist.");
		}
		return fruType;
	}
	
}
