package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.Comparator;

/**
 * Orders partitions by a stealable processor or memory amount, with the smaller amount first.
 */
public class OmLparComparator implements Comparator
{ 
	private int mMode = 0;

	/**
	 * getInstance returns a separate instance for each call, so sorts with different modes
	 * running at the same time do not interfere with each other.
	 */
	public static OmLparComparator getInstance(int mode)
	{
		OmLparComparator comparator = new OmLparComparator();
		comparator.mMode = mode;
		
		return comparator;
	}
	
	@Override
	public int compare(Object o1, Object o2)
	{
		OmLparMgr lpar1 = (OmLparMgr)o1;
		OmLparMgr lpar2 = (OmLparMgr)o2;
		
		long amt1 = 0;
		long amt2 = 0;
		
		try
		{
		    // 0: soft proc, 1: hard proc, 2: soft mem, 3: hard mem
		    if(mMode == 0)
			{
				amt1 = lpar1.getSoftStealableProcAmount();
				amt2 = lpar2.getSoftStealableProcAmount(); 
			}
			else if(mMode == 1)
			{
				amt1 = lpar1.getHardStealableProcAmount();
				amt2 = lpar2.getHardStealableProcAmount(); 
			}
			else if(mMode == 2)
			{
				amt1 = lpar1.getSoftStealableMemAmount();
				amt2 = lpar2.getSoftStealableMemAmount();
			}
			else if(mMode == 3)
			{
				amt1 = lpar1.getHardStealableMemAmount();
				amt2 = lpar2.getHardStealableMemAmount(); 
			}
			else
			{
				// Any mode outside 0..3 fails every comparison.
				throw new IllegalArgumentException("A31D");
			}
        }
        catch (RException e)
        {
            e.printStackTrace();
            throw new IllegalArgumentException("2521");
        }
		
		// Compares explicitly rather than subtracting, so a long difference cannot overflow.
		if(amt1 < amt2)
			return -1;
		else if(amt1 == amt2)
			return 0;
		else
			return 1;
	}
}
