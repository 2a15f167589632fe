package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * This class represent iSeries Min and Max Interactive Performance 
 * Cmd = GET_VALID_INTERACTIVE_RANGE
 *
 */
public class FspISeriesPerfRanges
{

    // min and max interactive performance returned by the command
    private UnsignedInt16 mMinIntPerf;

    private UnsignedInt16 mMaxIntPerf;

    //keys/constants
    private static final String GET_VALID_INTERACTIVE_RANGE = "GET_VALID_INTERACTIVE_RANGE";
    private static final String MIN_INTERACTIVE = "MIN_INTERACTIVE";
    private static final String MAX_INTERACTIVE = "MAX_INTERACTIVE";

    /**
	 * CTOR.
	 */
    FspISeriesPerfRanges()
    {
    }

    /**
     * This method performs a command that get valid LPAR performance ranges for iSeries
     * @param cmdMgr 
     * @param procType 
     */
    FspISeriesPerfRanges getLparValidPerformanceRangesCmd(FSPCmdMgr cmdMgr, UnsignedInt32 procType)
                   throws PIHscServerException, PIHscCmdMgrException
    {
        
        // issue the command to the server
        Hashtable reply = cmdMgr.doPhypCommand(GET_VALID_INTERACTIVE_RANGE,
                                               new String[] { procType.toString() });

        // get the valid min max performance range returned                              
        mMinIntPerf = (UnsignedInt16)reply.get(MIN_INTERACTIVE);
        mMaxIntPerf = (UnsignedInt16)reply.get(MAX_INTERACTIVE);
       
        // Returns this so a call can be chained on a freshly built instance.
        return this;
    }
    
    public UnsignedInt16 getMinIntPerf()
    {
        return mMinIntPerf;
    }
    
    public UnsignedInt16 getMaxIntPerf()
    {
        return mMaxIntPerf;
    }

    @Override
    public String toString()
    {
        String s1 = "minIntPerf=", s2 = "; maxIntPerf=";

        // A null field prints its label with no value rather than "null".
        if (mMinIntPerf != null)
        {
            s1 = s1 + mMinIntPerf.toString();
        }

        if (mMaxIntPerf != null)
        {
            s2 = s2 + mMaxIntPerf.toString();
        }

        return  s1 + s2;
    }    // toString
}    // endclass FspISeriesPerfRanges
