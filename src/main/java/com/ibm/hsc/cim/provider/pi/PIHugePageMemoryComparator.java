/*
 * Orders LparHugePageMemValuePair objects by memAmount, smallest first, returning -1, 0 or 1. Both
 * arguments must be of that type, or compare throws ClassCastException.
 */
package com.ibm.hsc.cim.provider.pi;

import java.util.Comparator;

class PIHugePageMemoryComparator implements Comparator
{
	PIHugePageMemoryComparator(){}
	
	PIHugePageMemoryComparator(PIResourcesAllocationUtils.LparHugePageMemValuePair objInitiallyPresent)
	{
		this.objInitiallyPresent = objInitiallyPresent;
	}
	public int compare(Object o1 , Object o2)
	{
		long memAmt1 = ((PIResourcesAllocationUtils.LparHugePageMemValuePair)o1).memAmount;
		long memAmt2 = ((PIResourcesAllocationUtils.LparHugePageMemValuePair)o2).memAmount;
		if(memAmt1 == memAmt2)
			return 0;
		else if(memAmt1 > memAmt2)
			return 1;
		else
			return -1;
	}
	PIResourcesAllocationUtils.LparHugePageMemValuePair objInitiallyPresent = null;
}
