package com.ibm.hsc.cim.provider.pi;

import java.util.Comparator;

/**
 * Orders LparMemValuePair entries by their total memory amount, reserved amounts included.
 */
class PIMemoryComparator implements Comparator
{
	PIResourcesAllocationUtils.LparMemValuePair memPair;

	PIMemoryComparator()
	{
		super();
	}
	PIMemoryComparator(PIResourcesAllocationUtils.LparMemValuePair memPair)
	{
		this();
		this.memPair = memPair;
	}
	// memPair is not used here, only the compared pairs themselves
	public int compare(Object o1, Object o2)
	{
		// Sums in long so that large amounts are not cut short when added.
		long mem1 = ((PIResourcesAllocationUtils.LparMemValuePair) o1).memAmount +
			((PIResourcesAllocationUtils.LparMemValuePair) o1).reserv1MemAmount + ((PIResourcesAllocationUtils.LparMemValuePair) o1).reserv2MemAmount;
		long mem2 = ((PIResourcesAllocationUtils.LparMemValuePair) o2).memAmount + 
			((PIResourcesAllocationUtils.LparMemValuePair) o2).reserv1MemAmount + ((PIResourcesAllocationUtils.LparMemValuePair) o2).reserv2MemAmount;
		
		// Compares explicitly instead of subtracting, since the difference of two longs can
		// overflow to the wrong sign.
		if (mem1 == mem2)
			return 0;
		if (mem1 > mem2)
			return 1;
		return -1;
	}
}
