/*
 * Orders LparProcValuePair objects by their procAmount, smallest first.
 */
package com.ibm.hsc.cim.provider.pi;

import java.util.Comparator;

    class PIProcComparator implements Comparator
    {
        /**
         * Set only by the one-argument constructor; compare reads its two arguments, not this
         * field.
         */
        PIResourcesAllocationUtils.LparProcValuePair value;
        PIProcComparator(){
            
        }
        PIProcComparator(PIResourcesAllocationUtils.LparProcValuePair value)
        {
            this.value = value;
        }
        /**
         * Compares explicitly rather than subtracting, since the difference of two longs could
         * overflow or lose bits when narrowed to int. For example, 5 against 3 gives 1 and 3
         * against 5 gives -1. Arguments of another type throw ClassCastException.
         */
        public int compare(Object o1, Object o2)
        {
            long val1 = ((PIResourcesAllocationUtils.LparProcValuePair)o1).procAmount;
            long val2 = ((PIResourcesAllocationUtils.LparProcValuePair)o2).procAmount;
            
            if(val1 == val2)
                return 0;
            else if(val1 > val2)
            {               
                return 1;
            }
            else
            {               
                return -1;
            }
            
        }
    };
