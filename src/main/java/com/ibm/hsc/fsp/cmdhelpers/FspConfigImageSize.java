/*
 * Queries the size of the LPAR configuration image with the GET_LPAR_CONFIGURATION_IMAGE_SIZE
 * command. getLparConfigurationImageSizeCmd stores the reply's handle, block size and block count
 * in this object and returns it, so the getters answer null until that call has been made.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

//This class helps in returning the LPAR config image size
public class FspConfigImageSize {

    private UnsignedInt64 mHandle;
    private UnsignedInt16 mBlockSize;
    private UnsignedInt16 mNumberOfBlocks;

    private static final String HANDLE = "HANDLE";
    private static final String BLOCK_SIZE = "BLOCK_SIZE";
    private static final String NUM_BLOCKS = "NUM_BLOCKS";

    private static final String GET_LPAR_CONFIGURATION_IMAGE_SIZE = "GET_LPAR_CONFIGURATION_IMAGE_SIZE";

    /**
     * @param cmdMgr
     * @return this object, filled with the reported sizes
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    FspConfigImageSize getLparConfigurationImageSizeCmd(FSPCmdMgr cmdMgr) throws PIHscServerException,
            PIHscCmdMgrException {
        // No arguments are sent; the reply hashtable is read by the three key constants.
        Hashtable<String, Object> hash = cmdMgr.doPhypCommand(GET_LPAR_CONFIGURATION_IMAGE_SIZE, null);

        mHandle = (UnsignedInt64) hash.get(HANDLE);
        mBlockSize = (UnsignedInt16) hash.get(BLOCK_SIZE);
        mNumberOfBlocks = (UnsignedInt16) hash.get(NUM_BLOCKS);
        // Fills and returns the receiver itself, so calling the method again overwrites the
        // earlier values.
        return this;
    }

    public UnsignedInt64 getHandle() {
        return mHandle;
    }

    public UnsignedInt16 getBlockSize() {
        return mBlockSize;
    }

    public UnsignedInt16 getNumberOfBlocks() {
        return mNumberOfBlocks;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as "null", e.g. "Handle=null; BlockSize=null;
        // NumberOfBlocks=null" before the command has run.
        return "Handle=" + mHandle + "; BlockSize=" + mBlockSize + "; NumberOfBlocks=" + mNumberOfBlocks;
    }

}
