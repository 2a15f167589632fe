/*
 * Fetches system CPW figures by sending the GET_SYSTEM_CPW command through FSPCmdMgr.doPhypCommand
 * and copying three values from the returned Hashtable into fields. Callers create an instance
 * with the package-private constructor, call getSystemCpwCmd, then read the values through the
 * getters. Before that call, every getter returns null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspSystemCpw {
    private static final String GET_SYSTEM_CPW = "GET_SYSTEM_CPW";
    private static final String TOTAL_CPW = "TOTAL_CPW";
    private static final String INTERACTIVE_CPW = "INTERACTIVE_CPW";
    private static final String ALLOW_HMC_ASSIGN_INTERACTIVE = "ALLOW_HMC_ASSIGN_INTERACTIVE";

    private UnsignedInt32 mTotalCpw;
    public UnsignedInt32 getTotalCpw() {
        return mTotalCpw;
    }

    private UnsignedInt32 mInteractiveCpw;
    public UnsignedInt32 getInteractiveCpw() {
        return mInteractiveCpw;
    }

    private UnsignedInt8 mAllowHmcAssignInteractive;
    public UnsignedInt8 getAllowHmcAssignInteractive() {
        return mAllowHmcAssignInteractive;
    }

    FspSystemCpw() {}

    FspSystemCpw getSystemCpwCmd(FSPCmdMgr fspCmdMgr) throws PIHscCmdMgrException {
        // The command is sent with no arguments (null second parameter). A missing key leaves the
        // matching field null, and a value of another type throws ClassCastException.
        Hashtable returnHt = fspCmdMgr.doPhypCommand(GET_SYSTEM_CPW, null);
        mTotalCpw = (UnsignedInt32)returnHt.get(TOTAL_CPW);
        mInteractiveCpw = (UnsignedInt32)returnHt.get(INTERACTIVE_CPW);
        mAllowHmcAssignInteractive = (UnsignedInt8)returnHt.get(ALLOW_HMC_ASSIGN_INTERACTIVE);
        return this;
    }
}
