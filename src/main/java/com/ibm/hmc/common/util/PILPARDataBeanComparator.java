package com.ibm.hmc.common.util;

import com.ibm.hsc.client.PILPARDataBean;

import java.util.Comparator;

/**
 * The <code>PILPARDataBeanComparator</code> class is used as a way to compare two
 * PILPARDataBeans against one another.
 */
public class PILPARDataBeanComparator implements Comparator<PILPARDataBean>
{

	/**
	 * Constructor.
	 */
	public PILPARDataBeanComparator()
	{
		super();
	}

	/**
	 * Compares by user defined name, then by internal name; null beans sort last.
	 */
	public int compare( PILPARDataBean o1,
	                    PILPARDataBean o2 )
	{
		int returnValue = 0;

		// Ties on user defined name are broken by internal name so distinct partitions with the
		// same display name still order consistently.
		if ( o1 != null && o2 != null )
		{
			returnValue = compareString(o1.getUserDefinedName(),o2.getUserDefinedName());
			if (returnValue == 0)
			{
				returnValue = compareString(o1.getInternalName(),o2.getInternalName());
			}
		}
		else
		{
			if( o1 == null && o2 == null)
			{
				returnValue = 0;
			}			
			else if( o1 == null)
			{
				// A null bean is greater than any bean, placing nulls at the end.
				returnValue = 1;
			}
			else
			{
				returnValue = -1;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * compareString
	 * 
	 * @param s1
	 * @param s2
	 * @return the comparison result, a null string sorting first
	 */
	private int compareString(String s1, String s2 )
	{
		int returnValue = 0;
		
		if ( s1 != null )
		{
			// Plain compareTo makes the order case-sensitive, with uppercase before lowercase.
			returnValue = (s2 == null) ? 1 : s1.compareTo( s2 );
		}
		else
		{
			if( s2 == null )
			{
				returnValue = 0;
			}			
			else
			{
				// A null name is less than any name, so beans without a name sort first, the
				// opposite of null beans.
				returnValue = -1;
			}
		}
		return returnValue;
	}
}
