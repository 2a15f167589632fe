package com.ibm.hsc.cim.provider.pi;

import java.util.Comparator;

/**
 * Orders BSR value pairs by the number of BSR arrays the lpar holds, smallest first, so
 * PIBsrAllocationUtils.checkBsrForSteal takes arrays from the smallest holders first.
 */
class PIBsrComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		long val1 = ((PIBsrAllocationUtils.LparBsrValuePair) o1).bsrAmount;
		long val2 = ((PIBsrAllocationUtils.LparBsrValuePair) o2).bsrAmount;

		if (val1 == val2)
			return 0;
		return val1 > val2 ? 1 : -1;
	}
}
