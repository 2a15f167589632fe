/*
 * Defines two removable media kinds as shared constants. Equality, hashing and the string form all
 * use only the int code, so a deserialized copy with the same code equals its constant.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;

public class RemoveableMediaType implements Serializable
{
	//~ Static fields/initializers ============================
	public final static RemoveableMediaType FLOPPY = new RemoveableMediaType(0);
	public final static RemoveableMediaType DVD = new RemoveableMediaType(1);

	private final int value;


	//~ Constructors ==========================================
	private RemoveableMediaType(int value)
	{
		this.value = value;
	}


	//~ Methods ===============================================
	@Override
	public boolean equals(Object x)
	{
		if (!(x instanceof RemoveableMediaType))
		{
			return false;
		} else {
			RemoveableMediaType other = (RemoveableMediaType)x;
			return value == other.value;
		}
	}


	@Override
	public int hashCode()
	{
		// The code itself is the hash (FLOPPY gives 0, DVD gives 1), which stays consistent with
		// equals.
		return value;
	}


	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
