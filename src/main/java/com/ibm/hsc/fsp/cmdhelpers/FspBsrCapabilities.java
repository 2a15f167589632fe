package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Barrier synchronization register (BSR) capabilities of the managed system, as the hypervisor
 * reports them.
 */
public class FspBsrCapabilities {
    private UnsignedInt32 mTotalNumberOfBsrArrays;
    private UnsignedInt32 mNumberOfBytesInBsrArray;
    private UnsignedInt32 mNumberOfBsrCurAvail;

    private static final String GET_BSR_CAPABILITIES = "GET_BSR_CAPABILITIES";

    private static final String TOTAL_NUMBER_OF_BSR_ARRAYS = "TOTAL_NUMBER_OF_BSR_ARRAYS";
    private static final String NUMBER_OF_BYTES_IN_BSR_ARRAY = "NUMBER_OF_BYTES_IN_BSR_ARRAY";
    private static final String NUMBER_OF_BSR_CUR_AVAIL = "NUMBER_OF_BSR_CUR_AVAIL";

    public FspBsrCapabilities getBsrCapabilities(FSPCmdMgr cmdMgr) throws PIHscServerException,
            PIHscCmdMgrException {
        Hashtable resp = cmdMgr.doPhypCommand(GET_BSR_CAPABILITIES, null);
        mTotalNumberOfBsrArrays = (UnsignedInt32) resp.get(TOTAL_NUMBER_OF_BSR_ARRAYS);
        mNumberOfBytesInBsrArray = (UnsignedInt32) resp.get(NUMBER_OF_BYTES_IN_BSR_ARRAY);
        mNumberOfBsrCurAvail = (UnsignedInt32) resp.get(NUMBER_OF_BSR_CUR_AVAIL);
        return this;
    }

    public UnsignedInt32 getTotalNumberOfBsrArrays() {
        return mTotalNumberOfBsrArrays;
    }

    public UnsignedInt32 getNumberOfBytesInBsrArray() {
        return mNumberOfBytesInBsrArray;
    }

    public UnsignedInt32 getNumberOfBsrCurAvail() {
        return mNumberOfBsrCurAvail;
    }
}
