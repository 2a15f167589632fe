/*
 * Queries CEC state from the FSP and holds the decoded values for callers. getCecStateCmd sends
 * GET_CEC_STATE and fills only the power state and the hypervisor command limit. getCecStateV3Cmd
 * sends GET_CEC_STATE_V3, fills all six fields and also updates the command manager's
 * hypervisor-ready flag. Both return null when the command yields no table and otherwise return
 * this, so fields the chosen command does not set keep whatever earlier calls left, or stay null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCecState {

    private UnsignedInt16 mCecStateSummary;
    private UnsignedInt8 mCecPowerState;
    private UnsignedInt8 mCecNextPowerState;
    private UnsignedInt8 mCecRunState;
    private UnsignedInt8 mCecNextRunState;
    private UnsignedInt16 mMaxHypCommands;

    private static final String GET_CEC_STATE = "GET_CEC_STATE";
    private static final String GET_CEC_STATE_V3 = "GET_CEC_STATE_V3";
    private static final String CEC_STATE_SUMMARY = "CEC_STATE_SUMMARY";
    private static final String CEC_POWER_STATE = "CEC_POWER_STATE";
    private static final String CEC_NEXT_POWER_STATE = "CEC_NEXT_POWER_STATE";
    private static final String CEC_RUN_STATE = "CEC_RUN_STATE";
    /**
     * The key string is "CE_NEXT_RUN_STATE", so the V3 reply table must use that exact spelling
     * for the next run state to be read.
     */
    private static final String CEC_NEXT_RUN_STATE = "CE_NEXT_RUN_STATE";
    private static final String MAX_HYP_COMMANDS = "MAX_HYP_COMMANDS";
    private static final String STATE = "STATE";

    /**
     * Package-private; instances are created inside this package and filled by one of the two
     * fetch methods.
     */
    FspCecState() {
    }

    FspCecState getCecStateCmd(FSPCmdMgr cmdMgr)
            throws PIHscServerException, PIHscCmdMgrException {
        // A null table ends the method before any field changes.
        Hashtable dataTable = cmdMgr.doFSPCommand(GET_CEC_STATE, null);
        if (dataTable == null) {
            return null;
        }
        // The legacy reply's STATE value is stored as the power state; the summary and the run and
        // next-state fields are not touched.
        mCecPowerState = (UnsignedInt8) dataTable.get(STATE);
        mMaxHypCommands = (UnsignedInt16) dataTable.get(MAX_HYP_COMMANDS);
        return this;
    }

    FspCecState getCecStateV3Cmd(FSPCmdMgr cmdMgr)
            throws PIHscServerException, PIHscCmdMgrException {
        Hashtable data = cmdMgr.doFSPCommand(GET_CEC_STATE_V3, null);
        if (data == null) {
            return null;
        }
        mCecStateSummary = (UnsignedInt16) data.get(CEC_STATE_SUMMARY);
        mCecPowerState = (UnsignedInt8) data.get(CEC_POWER_STATE);
        mCecNextPowerState = (UnsignedInt8) data.get(CEC_NEXT_POWER_STATE);
        mCecRunState = (UnsignedInt8) data.get(CEC_RUN_STATE);
        mCecNextRunState = (UnsignedInt8) data.get(CEC_NEXT_RUN_STATE);
        mMaxHypCommands = (UnsignedInt16) data.get(MAX_HYP_COMMANDS);
        // Logs the freshly read values before the ready flag is computed; the flag is rewritten on
        // every successful V3 call, so it turns false as soon as either state differs, e.g. power
        // 1 with run 14.
        HMCLogger.log("In getCecStateV3Cmd: " + toString());
        // Hypervisor is ready when power state is 1 and run state is 15
        cmdMgr.setPhypReady(mCecPowerState.intValue() == 1 &&
                mCecRunState.intValue() == 15);
        return this;
    }

    public UnsignedInt16 getCecStateSummary() {
        return mCecStateSummary;
    }

    public UnsignedInt8 getCecPowerState() {
        return mCecPowerState;
    }

    public UnsignedInt8 getCecNextPowerState() {
        return mCecNextPowerState;
    }

    public UnsignedInt8 getCecNextRunState() {
        return mCecNextRunState;
    }

    public UnsignedInt8 getCecRunState() {
        return mCecRunState;
    }

    public UnsignedInt16 getMaxHypCommands() {
        return mMaxHypCommands;
    }

    /**
     * Lists the power and run states first, then the next states, summary and command limit; unset
     * fields print as "null".
     */
    public String toString() {
        String retString = "mCecPowerState: " + mCecPowerState;
        retString += ", mCecRunState: " + mCecRunState;
        retString += ", mCecNextPowerState: " + mCecNextPowerState;
        retString += ", mCecNextRunState: " + mCecNextRunState;
        retString += ", mCecStateSummary: " + mCecStateSummary;
        retString += ", mMaxHypCommands: " + mMaxHypCommands;
        return retString;
    }

}
