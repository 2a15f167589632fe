package com.ibm.hsc.ccfw.service;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Enum-like type with exactly two fixed instances; compare them by reference.
 */
public class RvFlowType
{
    /* RvFlowType instances */
	public static final RvFlowType CONCURRENT          = new RvFlowType("CONCURRENT");
	public static final RvFlowType NON_CONCURRENT      = new RvFlowType("NON_CONCURRENT");

    /* The member field is used to achieve typesafe enums. */
	private String strRvFlowType = null;

    /**
     * Constructor of this class RvFlowType.
     *
     * <p>This constructor is private because callers must get instances of
     * this class using the static final fields of this class.</p>
     */
	private RvFlowType(
		String strRvFlowType)
	{
		this.strRvFlowType = strRvFlowType;
	} /* RvFlowType() */

    /**
     * Get a RvFlowType ID.
     */
	public String getRvFlowTypeId()
	{
		return (strRvFlowType);
	} /* getRvFlowTypeId() */

    /**
     * Get a RvFlowType instance of the specified RvFlowType ID.
     */
	public static final RvFlowType valueOf(
		String strRvFlowType)
	{
		RvFlowType rftRvFlowType = null;

		// Throws NullPointerException for a null id; an unknown id returns null.
		if (strRvFlowType.equals(RvFlowType.CONCURRENT.getRvFlowTypeId()))
		{
			rftRvFlowType = RvFlowType.CONCURRENT;
		}
		else if (strRvFlowType.equals(RvFlowType.NON_CONCURRENT.getRvFlowTypeId()))
		{
			rftRvFlowType = RvFlowType.NON_CONCURRENT;
		}

		return rftRvFlowType;
	} /* valueOf() */

    /**
     * Determine if this RvFlowType object is equal to another.
     */
	@Override
	public boolean equals(
		Object other)
	{
		// Identity comparison depends on readResolve returning the shared constants after
		// deserialization.
		return (other == this);
	} /* equals() */

    /**
     * Compare the IDs of this and another RvFlowType instance.
     */
	public int compareTo(
		Object other)
	{
		RvFlowType rftOther = (RvFlowType) other;

		// Orders by id text, so "CONCURRENT" sorts before "NON_CONCURRENT". Throws
		// ClassCastException for any other type.
		return (strRvFlowType.compareTo(rftOther.getRvFlowTypeId()));
	} /* compareTo() */

    /**
     * Get the hash code for the RvFlowType instance.
     */
	@Override
	public int hashCode()
	{
		return (strRvFlowType.hashCode());
	} /* hashCode() */

    /**
     * Get the String represented by the RvFlowType instance.
     */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer("RvFlowType.");

		sb.append(strRvFlowType);

		return (sb.toString());
	} /* toString() */

    /**
     * Resolve the de-serialized RvFlowType instance to a pre-defined
     * RvFlowType instance.
     */
	public Object readResolve() throws ObjectStreamException
	{
		// Maps a deserialized copy to the constant with the same id, and rejects an unknown id so
		// that no third instance can exist.
		RvFlowType rftRvFlowType = valueOf(this.strRvFlowType);

		if (rftRvFlowType == null)
		{
			throw new InvalidClassException("The RvFlowType instance " +
											"with id=\"" +
											this.strRvFlowType +
											" does not exist.");
		}

		return (rftRvFlowType);
	} /* readResolve() */

    /**
     * Get the traceable object attributes.
     */
    public Map traceObjectAttributes()
    {
        Map attributes = new LinkedHashMap();

        // Populate all the attributes of the object,
        // i.e. all the data members associated with this object's state
        attributes.put("strRvFlowType", strRvFlowType);

        return (attributes);
    } /* End of method traceObjectAttributes */

} /* End of class RvFlowType */
