package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.Comparator;

//Internal compare class for sorting LparMgr by 
//ascending order of (by mode)
//0: SoftStealableProcAmount
//1: HardStealableProcAmount
//2: SoftStealableMemAmount
//3: HardStealableMemAmount
public class OmLparComparator implements Comparator {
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
    
    public int compare(Object oLpar1, Object oLpar2)
    {
        long lParam1; 
        long lParam2;
        OmLparMgr lparMgr1 = (OmLparMgr)oLpar1;
        OmLparMgr lparMgr2 = (OmLparMgr)oLpar2;
        
        // A repository failure or an unknown mode surfaces as IllegalArgumentException, which
        // aborts the sort in progress.
        try {
        if( mMode == 0)
        {
            lParam1 = lparMgr1.getSoftStealableProcAmount();
            lParam2 = lparMgr2.getSoftStealableProcAmount();
        }
        else if (mMode == 1)
        {
            lParam1 = lparMgr1.getHardStealableProcAmount();
            lParam2 = lparMgr2.getHardStealableProcAmount();
        }
        else if (mMode == 2)
        {
            lParam1 = lparMgr1.getSoftStealableMemAmount();
            lParam2 = lparMgr2.getSoftStealableMemAmount();
        }
        else if (mMode == 3)
        {
            lParam1 = lparMgr1.getHardStealableMemAmount();
            lParam2 = lparMgr2.getHardStealableMemAmount();
        }
        else
            throw new IllegalArgumentException("OmLparComparator: unknown stealing mode");
        } catch (RException e){
        	//TODO: handle repository error
        	e.printStackTrace();
        	throw new IllegalArgumentException("OmLparComparator: repostiroy error");
        }
        // Explicit comparison instead of subtracting, so large long differences cannot overflow
        // when cast to int.
        if (lParam1 < lParam2)
            return -1;
        // Equality
        if (lParam1 == lParam2)
             return 0;
        // Larger than
        else
             return 1;
    }
}
