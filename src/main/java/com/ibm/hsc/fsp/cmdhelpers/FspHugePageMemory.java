package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This class represents the Hypervisor Huge Page Memory Settings and its command helper.
 * Cmd = GET_CURRENT_PENDING_RUNTIME_HUGE_PAGE_MEMORY
 *
 */
public class FspHugePageMemory
{
    //keys/constants
    private static final String GET_CURRENT_PENDING_RUNTIME_HUGE_PAGE_MEMORY = "GET_CURRENT_PENDING_RUNTIME_HUGE_PAGE_MEMORY";
    private static final String RUNTIME_HUGE_PAGE = "RUNTIME_HUGE_PAGE";
    private static final String CURRENT_MIN_HUGE_PAGE = "CURRENT_MIN_HUGE_PAGE";
    private static final String CURRENT_HUGE_PAGE = "CURRENT_HUGE_PAGE";
    private static final String CURRENT_MAX_HUGE_PAGE = "CURRENT_MAX_HUGE_PAGE";
    private static final String PENDING_MIN_HUGE_PAGE = "PENDING_MIN_HUGE_PAGE";
    private static final String PENDING_MAX_HUGE_PAGE = "PENDING_MAX_HUGE_PAGE";
    private static final String PENDING_HUGE_PAGE = "PENDING_HUGE_PAGE";


    @Override
    public String toString()
    {
        // Each label is always printed and only gets a value when its field is non-null, so
        // missing reply values show as an empty value after the label.
        String s1 = "curMinHugePage=", s2 = "; curAllocHugePage=",
               s3 = "; curMaxHugePage=", s4 = "; pendMinHugePage=",
               s5 = "; pendAllocHugePage=", s6 = "; pendMaxHugePage=",
               s7 = "; runtimeHugePage=";

        if (mCurMinHPR != null)
        {
            s1 = s1 + mCurMinHPR.toString();
        }

        if (mCurAllocHPR != null)
        {
            s2 = s2 + mCurAllocHPR.toString();
        }

        if (mCurMaxHPR != null)
        {
            s3 = s3 + mCurMaxHPR.toString();
        }

        if (mPendMinHPR != null)
        {
            s4 = s4 + mPendMinHPR.toString();
        }
            
        if (mPendAllocHPR != null)
        {
            s5 = s5 + mPendAllocHPR.toString();
        }

        if (mPendMaxHPR != null)
        {
            s6 = s6 + mPendMaxHPR.toString();
        }

        if (mRuntimeHPR != null)
        {
            s7 = s7 + mRuntimeHPR.toString();
        }

        return s1 + s2 + s3 + s4 + s5 + s6 + s7;
    }    // toString

    // data object consists of min, max, current runtime huge page memory for Hypervisor
    private UnsignedInt16 mCurMinHPR;
    private UnsignedInt16 mCurAllocHPR;
    private UnsignedInt16 mCurMaxHPR;
    private UnsignedInt16 mPendMinHPR;
    private UnsignedInt16 mPendAllocHPR;
    private UnsignedInt16 mPendMaxHPR;
    private UnsignedInt16 mRuntimeHPR;

    /**
     * CTOR.
     */
    public FspHugePageMemory()
    {
    }

    /**
     * CTOR.
     */
    FspHugePageMemory(UnsignedInt16 curmin, UnsignedInt16 curhpr, UnsignedInt16 curmax,
                      UnsignedInt16 pendmin, UnsignedInt16 pendhpr, UnsignedInt16 pendmax,
                      UnsignedInt16 runtimehpr)
    {
        // Package-private; the arguments are stored as given, in the same order as the reply
        // fields.
        mCurMinHPR = curmin;
        mCurAllocHPR = curhpr;
        mCurMaxHPR = curmax;
        mPendMinHPR = pendmin;
        mPendAllocHPR = pendhpr;
        mPendMaxHPR = pendmax;
        mRuntimeHPR = runtimehpr;
    }

    /*
     *  Cmd: GET_CURRENT_PENDING_RUNTIME_HUGE_PAGE_MEMORY
     *  
     *  RUNTIME_HUGE_PAGE = uint16
     *  
     *  Reply:
     *  CURRENT_MIN_HUGE_PAGE = uint16
     *  CURRENT_HUGE_PAGE = uint16
     *  CURRENT_MAX_HUGE_PAGE = uint16
     *  PENDING_MIN_HUGE_PAGE = uint16
     *  PENDING_HUGE_PAGE = uint16
     *  PENDING_MAX_HUGE_PAGE = uint16
     *  RUNTIME_HUGE_PAGE = uint16
     */
    // issue cmd and parse results from Huge page memory (struct) request.
    public FspHugePageMemory getCurrPendRuntimeHugePageMemCmd(FSPCmdMgr cmdMgr, UnsignedInt16 hugePageReq) throws PIHscServerException,
                                                                                                                   PIHscCmdMgrException
    {
        // issue the command to the server
        Hashtable reply = cmdMgr.doPhypCommand(GET_CURRENT_PENDING_RUNTIME_HUGE_PAGE_MEMORY,
                                               new String[] { hugePageReq.toString() });

        // get the values returned
        mCurMinHPR = (UnsignedInt16)reply.get(CURRENT_MIN_HUGE_PAGE);
        // The reply key for the allocated value is CURRENT_HUGE_PAGE, and PENDING_HUGE_PAGE is
        // used for the pending allocated value.
        mCurAllocHPR = (UnsignedInt16)reply.get(CURRENT_HUGE_PAGE);
        mCurMaxHPR = (UnsignedInt16)reply.get(CURRENT_MAX_HUGE_PAGE);
        mPendMinHPR = (UnsignedInt16)reply.get(PENDING_MIN_HUGE_PAGE);
        mPendAllocHPR = (UnsignedInt16)reply.get(PENDING_HUGE_PAGE);
        mPendMaxHPR = (UnsignedInt16)reply.get(PENDING_MAX_HUGE_PAGE);
        // A key missing from the reply leaves its field null, which toString tolerates.
        mRuntimeHPR = (UnsignedInt16)reply.get(RUNTIME_HUGE_PAGE);

        return this;
    }

    // get the cur min huge page from Hypervisor
    public UnsignedInt16 getCurMinHugePage()
    {
        return mCurMinHPR;
    }

    // get the cur allocated huge page from Hypervisor
    public UnsignedInt16 getCurAllocHugePage()
    {
        return mCurAllocHPR;
    }

    // get the cur max huge page from Hypervisor
    public UnsignedInt16 getCurMaxHugePage()
    {
        return mCurMaxHPR;
    }
    
    // get the pending min huge page from Hypervisor
    public UnsignedInt16 getPendMinHugePage()
    {
        return mPendMinHPR;
    }

    // get the pending allocated huge page from Hypervisor
    public UnsignedInt16 getPendAllocHugePage()
    {
        return mPendAllocHPR;
    }

    // get the pending max huge page from Hypervisor
    public UnsignedInt16 getPendMaxHugePage()
    {
        return mPendMaxHPR;
    }

    // get the current runtime huge page from Hypervisor.
    public UnsignedInt16 getRuntimeHugePage()
    {
        return mRuntimeHPR;
    }

}    // endclass FspHugePageMemory
