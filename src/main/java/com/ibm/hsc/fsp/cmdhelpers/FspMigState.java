package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Runs the command that gets partition mig state.
 */
public class FspMigState
                 {
    /**
     * Both fields are null until getLparMigStateCmd is called.
     */
    private UnsignedInt8 mState;           // Migration state
    private UnsignedInt8 mHmcLostConn;     // HMC lost connection flag
    
    /**
     *  GET_PAR_MIG_STATE response field names.
     */
    private static final String GET_PAR_MIG_STATE = "GET_PAR_MIG_STATE";  // Command
    private static final String STATE = "STATE";
    private static final String HMC_LOST_CONN = "HMC_LOST_CONN";

    /**
     * Constructor
     */
    FspMigState() {
        mState = null;
        mHmcLostConn = null;
    }

    /**
     * Issues the GET_PAR_MIG_STATE command, populating this
     * FspMigState instance from the returned data.
     *
     * @param lparId the lpar id.
     * @return A reference to this populated instance.
     * @throws PIHscCmdMgrException
     */
    FspMigState getLparMigStateCmd(FSPCmdMgr fspCmdMgr, UnsignedInt16 lparId)
      throws PIHscCmdMgrException {

        // Issue hcall with passed in UnsignedInt16 lparId
        Hashtable response = fspCmdMgr.doPhypCommand(GET_PAR_MIG_STATE, new String[] { lparId.toString() });
        
        // Fields absent from the response leave null here. The getters then return null.
        mState = (UnsignedInt8) response.get(STATE);
        mHmcLostConn = (UnsignedInt8) response.get(HMC_LOST_CONN);

        // The receiver itself is returned, so calls can be chained after the command.
        return this;
    }

    public UnsignedInt8 getMigState() { return mState; }

    public UnsignedInt8 getHmcLostConn() { return mHmcLostConn; }

}
