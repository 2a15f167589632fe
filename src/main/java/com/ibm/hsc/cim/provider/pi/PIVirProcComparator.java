package com.ibm.hsc.cim.provider.pi;

import java.util.Comparator;

/**
 * Orders pairs by virProcAmount in ascending order. The stored mLpar is not used by compare.
 */
class PIVirProcComparator implements Comparator
{
    PIResourcesAllocationUtils.LparProcValuePair mLpar;

    PIVirProcComparator()
    {
    }

    PIVirProcComparator(PIResourcesAllocationUtils.LparProcValuePair lpar)
    {
        mLpar = lpar;
    }

    /**
      * Compare two objects.
      * @param obj1 First object.
      * @param obj2 Second object.
      * @return -1 if first object is smaller than second.
      *          0 if objects are equal.
      *          1 if first object is larger than second.
      */
    @Override
    public int compare(Object obj1, Object obj2)
    {
        // Both arguments must be LparProcValuePair, or the cast throws ClassCastException.
        long p0 = ((PIResourcesAllocationUtils.LparProcValuePair)obj1).virProcAmount;
        long p1 = ((PIResourcesAllocationUtils.LparProcValuePair)obj2).virProcAmount;

        // The values are compared explicitly rather than subtracted, which avoids long overflow on
        // extreme values.
        if (p0 == p1)
        {
            return 0;
        }
        else if (p0 > p1)
        {
            return 1;
        }
        else
        {
            return -1;
        }
    }
}
