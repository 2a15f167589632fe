package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Hypervisor commands that assign barrier synchronization register (BSR) arrays to a partition.
 */
public class FspBsrCmds {
    private static FspBsrCmds instance = null;

    private static final String SET_LPAR_BSR_ASSIGNMENT = "SET_LPAR_BSR_ASSIGNMENT";
    private static final String GET_LPAR_BSR_ASSIGNMENT = "GET_LPAR_BSR_ASSIGNMENT";
    private static final String NUMBER_OF_BSR_ARRAYS = "NUMBER_OF_BSR_ARRAYS";

    public static synchronized FspBsrCmds getInstance() {
        if (instance == null) {
            instance = new FspBsrCmds();
        }
        return instance;
    }

    private FspBsrCmds() {
    }

    void setLparBsrAssignmentCmd(FSPCmdMgr cmdMgr, UnsignedInt16 parId, UnsignedInt32 bsrArrays)
            throws PIHscServerException, PIHscCmdMgrException {
        cmdMgr.doPhypCommand(SET_LPAR_BSR_ASSIGNMENT, new String[] {parId.toString(), bsrArrays.toString()});
    }

    UnsignedInt32 getLparBsrAssignmentCmd(FSPCmdMgr cmdMgr, UnsignedInt16 parId)
            throws PIHscServerException, PIHscCmdMgrException {
        Hashtable resp = cmdMgr.doPhypCommand(GET_LPAR_BSR_ASSIGNMENT, new String[] {parId.toString()});
        return (UnsignedInt32) resp.get(NUMBER_OF_BSR_ARRAYS);
    }
}
