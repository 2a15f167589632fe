package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents the information extracted from Hypervisor of the current State of the Inactive part of the 
 * Partition being Migrated. 
 * Cmd = EXTRACT_INACT_MIG_STATE
 *
 */
public class FspInactMigState
{

    // data objects used by the EXTRACT_INACT_MIG_STATE cmd.
    private UnsignedInt8 mComplete;

    private UnsignedInt16 mTotalNumReigon;

    private UnsignedInt16 mRegionNumInPacket;

    private byte[] mStateData;

    // keys/constants
    private static final String EXTRACT_INACT_MIG_STATE = "EXTRACT_INACT_MIG_STATE";
    private static final String COMPLETE = "COMPLETE";
    private static final String TOTAL_REIGON_NUM = "TOTAL_REIGON_NUM";
    private static final String REIGON_NUM_IN_PACKET = "REIGON_NUM_IN_PACKET";
    private static final String STATE_DATA = "STATE_DATA";
    
    /**
     * CTOR.
     */
    FspInactMigState()
    {
    }

    /**
     * This Method Performs the Command by using a normal command mode.
     * @param cmdMgr 
     * @param operation 
     */
    FspInactMigState extractInactMigStateCmd(FSPCmdMgr cmdMgr, UnsignedInt16 operation) throws PIHscCmdMgrException
    {
        
        // issue the command to the server
        Hashtable reply = cmdMgr.doPhypCommand(EXTRACT_INACT_MIG_STATE,
                                               new String[] { operation.toString() });

        // Casts assume the reply types; a missing key gives null.
        mComplete = (UnsignedInt8)reply.get(COMPLETE);

        // The TOTAL_REIGON_NUM and REIGON_NUM_IN_PACKET key spellings must match the reply keys
        // exactly.
        mTotalNumReigon = (UnsignedInt16)reply.get(TOTAL_REIGON_NUM);
        
        mRegionNumInPacket = (UnsignedInt16)reply.get(REIGON_NUM_IN_PACKET);
        
        // The reply array is kept as returned, not copied, and getStateData hands out that same
        // array.
        mStateData = (byte[])reply.get(STATE_DATA);
        
        return this;
    }
    
    // get if the extract of inactive migration state. is complete
    public UnsignedInt8 getComplete()
    {
        return mComplete;
    }

    // get the total number of reigons
    public UnsignedInt16 getTotalNumOfReigons()
    {
        return mTotalNumReigon;
    }

    // get the number of reigons being returned in this packet of data
    public UnsignedInt16 getReigonNumInPacket()
    {
        return mRegionNumInPacket;
    }

    // get the state data bytes returned by the command.
    public byte[] getStateData()
    {
        return mStateData;
    }

}
