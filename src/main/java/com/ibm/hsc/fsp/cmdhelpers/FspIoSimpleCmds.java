/*
 * Wraps hypervisor commands for I/O slots, virtual slots and I/O pools. Each method turns its
 * unsigned arguments into strings, sends them by command name through FSPCmdMgr.doPhypCommand, and
 * either discards the response or returns selected fields from the result Hashtable. Callers get
 * one lazily created instance from getInstance and pass the command manager on every call, so no
 * state is shared between calls. setIoSlotOwnerAndPoolIdCmd resends its command while the reply
 * carries a wait code. varyOnOffIoCmd reads ERROR_TYPE itself and turns a non-zero code into an
 * exception.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements simple command helpers for IO slots
 * 
 *
 */
public class FspIoSimpleCmds {
    
    /** 
     * Singleton instance of FspIoSimpleCmds
     */
    private static FspIoSimpleCmds mInst = null;
    
    /* *************************************
     * Common Response Field Name Constants
     * *************************************
     */
    private static final String ERROR_TYPE = "ERROR_TYPE";
    /**
     * Response key holding the CmdExtendedErrorList when ERROR_TYPE reports extended errors;
     * varyOnOffIoCmd reads the same key through an equal string literal.
     */
    private static final String ERROR_DATA = "ERROR_DATA";
    
    /** Phyp commands timeout constants. */
    public static final int TIMEOUT_MINUTE         = 60000; //1 minute in millisec;
    /**
     * Seconds counterpart of TIMEOUT_MINUTE; varyOnOffIoCmd multiplies the requested minutes by
     * both, so 2 minutes gives 120000 ms for the command manager and 120 s sent to the command.
     */
    public static final int TIMEOUT_MINUTE_SECONDS = 60;    //1 minute in seconds.


    /* *********************************
     * SET_LPAR_PENDING_MAXIMUM_NUMBER_OF_VIRTUAL_SLOTS
     * *********************************
     */
    private static final String SET_LPAR_PENDING_MAXIMUM_NUMBER_OF_VIRTUAL_SLOTS =
                                                         "SET_LPAR_PENDING_MAXIMUM_NUMBER_OF_VIRTUAL_SLOTS";
    
    /* *********************************
     * CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE
     * *********************************
     */
    private static final String CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE =
                                                         "CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE";
    
    /* *********************************
     * GET_VIRTUAL_IO_CAPABILITIES
     * *********************************
     */
    private static final String GET_VIRTUAL_IO_CAPABILITIES = "GET_VIRTUAL_IO_CAPABILITIES";
    /**
     * Response key read by getVirtualIoCapabilitiesCmd; its value is cast to UnsignedInt16, so the
     * response must hold that type there.
     */
    private static final String MAX_VETH_IDS = "MAX_VETH_IDS";

    /* *********************************
     * GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME
     * *********************************
     */
    private static final String GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME =
                                                  "GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME";
    /**
     * Response key whose String value getVirtualIoDrcIndexAndNameCmd replaces in the table with
     * NUL-terminated bytes.
     */
    private static final String DRC_NAME = "DRC_NAME";

    /* *********************************
     * SET_IO_SLOT_OWNER_AND_POOL_ID
     * *********************************
     */
    private static final String SET_IO_SLOT_OWNER_AND_POOL_ID = 
                                                           "SET_IO_SLOT_OWNER_AND_POOL_ID";

    /* *********************************
     * VARY_ON_OFF_IO_SLOT
     * *********************************
     */
    private static final String VARY_ON_OFF_IO_SLOT = "VARY_ON_OFF_IO_SLOT";

    /* *********************************
     * GET_LPAR_IO_POOL_CONFIGURATION
     * *********************************
     */
    private static final String GET_LPAR_IO_POOL_CONFIGURATION = 
                                                       "GET_LPAR_IO_POOL_CONFIGURATION";
    /**
     * Response key holding an Object[] whose entries are Hashtables, one per pool.
     */
    private static final String IO_POOL_LIST = "IO_POOL_LIST";
    /**
     * Key read from each pool entry of IO_POOL_LIST.
     */
    private static final String IO_POOL_ID = "IO_POOL_ID";

    private static final String LPAR_ID = "LPAR_ID";
    
    /* *********************************
     * SET_LPAR_IO_POOL_CONFIGURATION
     * *********************************
     */
    private static final String SET_LPAR_IO_POOL_CONFIGURATION = 
                                                        "SET_LPAR_IO_POOL_CONFIGURATION";

    /* *********************************
     * SET_SHARED_MEMORY_CLUSTER_IO
     * *********************************
     */
    private static final String SET_SHARED_MEMORY_CLUSTER_IO =                    
                                               "SET_SHARED_MEMORY_CLUSTER_IO";
   
    /**
     * Get the singleton instance of FspIoSimpleCmds
     * @return singleton instance of FspIoSimpleCmds
     */
    static FspIoSimpleCmds getInstance() {
        // Created on the first call; later calls return the same object, which carries no per-call
        // state because every method takes the command manager as a parameter.
        if (mInst == null) {
            mInst = new FspIoSimpleCmds();
        }
        return mInst;
    }

    /**
     * Private Constructor
     *
     */
    private FspIoSimpleCmds() {
    }
    
    /**
     * SET_LPAR_PENDING_MAXIMUM_NUMBER_OF_VIRTUAL_SLOTS
     * @param fspCmdMgr
     * @param lparId
     * @param maxSlots
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void setLparPendingNumberOfVirtualSlotsCmd(FSPCmdMgr fspCmdMgr, 
                                               UnsignedInt16 lparId, 
                                               UnsignedInt16 maxSlots) 
                                                throws PIHscServerException,
                                                        PIHscCmdMgrException {
        // Arguments are sent in their toString forms; the 0 fills the parameter that
        // varyOnOffIoCmd uses for its millisecond timeout, and maxSlots is also passed in the last
        // position. No response field is read.
        fspCmdMgr.doPhypCommand(SET_LPAR_PENDING_MAXIMUM_NUMBER_OF_VIRTUAL_SLOTS, 
                                 new String[] {lparId.toString(), maxSlots.toString()},
                                 0, null, null, null, null, maxSlots);
    }
    
    /**
     * CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE
     * @param fspCmdMgr
     * @param lparId
     * @param slotId
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void clearVirtualIoSlotConfigurationCmd(FSPCmdMgr fspCmdMgr, 
                                             UnsignedInt16 lparId, 
                                             UnsignedInt16 slotId) 
                                                throws PIHscServerException,
                                                        PIHscCmdMgrException {
        // Same call shape as setLparPendingNumberOfVirtualSlotsCmd, with slotId in the last
        // position; the method returns nothing, so failures reach the caller only as exceptions.
        fspCmdMgr.doPhypCommand(CLEAR_VIRTUAL_IO_SLOT_CONFIGURATION_STATE, 
                                  new String[] {lparId.toString(), slotId.toString()},
                                  0, null, null, null, null, slotId);
    }
    
    /**
     * GET_VIRTUAL_IO_CAPABILITIES
     * @param fspCmdMgr
     * @return
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    UnsignedInt16 getVirtualIoCapabilitiesCmd(FSPCmdMgr fspCmdMgr)
                                                 throws PIHscServerException,
                                                         PIHscCmdMgrException {
        // Sent with a null argument array through the two-argument doPhypCommand overload.
        Hashtable resultTable = fspCmdMgr.doPhypCommand(GET_VIRTUAL_IO_CAPABILITIES, null);
        // Returns null if the response has no MAX_VETH_IDS entry.
        return (UnsignedInt16) resultTable.get(MAX_VETH_IDS);
    }
    
    /**
     * GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME
     * @param fspCmdMgr
     * @param lparId
     * @param veth
     * @return
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    Hashtable getVirtualIoDrcIndexAndNameCmd(FSPCmdMgr fspCmdMgr, 
                                             UnsignedInt16 lparId, 
                                             UnsignedInt16 veth) 
                                                throws PIHscServerException,
                                                        PIHscCmdMgrException {
        String drcName = null;

        // The veth number is passed both as a command argument and in the last position, as the
        // other slot-specific calls do.
        Hashtable resultTable = fspCmdMgr.doPhypCommand(GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME, 
                                                         new String[] {lparId.toString(), veth.toString()},
                                                         0, null, null, null, null, veth);

        // Append a NUL character to convert the string into a null terminated string
        drcName = (String)resultTable.get(DRC_NAME);

        // When the name is missing, the table is returned unchanged, so callers must allow
        // DRC_NAME to be absent.
        if (drcName != null) {
           // The String is replaced by a byte array with a trailing zero byte, encoded in the
           // platform default charset; a name "C5" becomes three bytes, the last being 0. Callers
           // therefore get byte[] under DRC_NAME, not String.
           resultTable.put(DRC_NAME,(drcName + "\0").getBytes());
        }

        // Returns the table the command manager produced, changed in place.
        return resultTable;

    }
    
    /**
     * SET_IO_SLOT_OWNER_AND_POOL_ID
     * @param fspCmdMgr
     * @param drcIndex
     * @param ownerPartitionId
     * @param ioPoolId
     * @param ownerClass
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void setIoSlotOwnerAndPoolIdCmd(FSPCmdMgr fspCmdMgr, 
                                     UnsignedInt32 drcIndex, 
                                     UnsignedInt16 ownerPartitionId,
                                     UnsignedInt16 ioPoolId, 
                                     UnsignedInt8 ownerClass) 
                                        throws PIHscServerException,
                                                PIHscCmdMgrException {
        // Stays true only while the latest failure carried the wait code, which keeps the loop
        // going.
        boolean waitingForVDOC = true;
        int retry = 0;
        // With the post-increment check below, failures are retried while retry is 0, 1 or 2, so
        // the command is sent at most four times and the fourth failure is rethrown.
        int maxRetries = 2;
        
        do {
            try {
                // This overload takes only the name, the arguments and drcIndex; success clears
                // the flag and ends the loop without a sleep.
                fspCmdMgr.doPhypCommand(SET_IO_SLOT_OWNER_AND_POOL_ID, 
                                        new String[] {drcIndex.toString(),
                                                ownerPartitionId.toString(), ioPoolId.toString(), 
                                                ownerClass.toString()}, drcIndex);
                waitingForVDOC = false;
            } catch (PIHscCmdMgrException e) {
                // Checked before the error details, so once the limit is passed any failure is
                // rethrown, wait code or not.
                if (retry++ > maxRetries)
                    throw e;
                // Failures without extended error data, or with a null or empty error array, are
                // rethrown at once and never retried.
                if (! e.isExtendedError())
                    throw e;
                CmdExtendedError[] errs = e.getExtendedError().getErrorArray();
                if (errs == null || errs.length <= 0)
                    throw e;
                // Only retry while one of the extended errors is the VDOC wait code
                waitingForVDOC = false;
                // One matching entry is enough; other codes in the same array do not stop the
                // retry.
                for (int i = 0; i < errs.length; i++)
                    if (errs[i].extractErrorCode() == 0x40000147) {
                        waitingForVDOC = true;
                        break;
                    }
                if (waitingForVDOC == false)
                    throw e;
            }
            // Sleeps five seconds between attempts, so a command that keeps returning the wait
            // code blocks for about 15 seconds plus command time before the final failure.
            if (waitingForVDOC) {
                
                try {
                    Thread.currentThread().sleep(5000);
                } catch (InterruptedException e) {
                    // An interrupt is printed and swallowed, and the loop goes on to the next
                    // attempt.
                    e.printStackTrace();
                }
            }
        } while (waitingForVDOC);
        
    }
    
    /**
     * VARY_ON_OFF_IO_SLOT
     * @param fspCmdMgr
     * @param lparId
     * @param timeoutMinutes
     * @param drcIndex
     * @param mode
     * @param inputFlags
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void varyOnOffIoCmd(FSPCmdMgr fspCmdMgr, 
                         UnsignedInt16 lparId, 
                         UnsignedInt16 timeoutMinutes, 
                         UnsignedInt32 drcIndex, 
                         UnsignedInt8 mode,
                         UnsignedInt8 inputFlags) 
                            throws PIHscServerException, PIHscCmdMgrException {

        // int arithmetic: inputs above 35791 minutes make the product exceed Integer.MAX_VALUE and
        // wrap to a negative or wrong value.
        int timeoutMill = timeoutMinutes.intValue() * TIMEOUT_MINUTE;
        // The seconds value is sent to the command as an argument, while the milliseconds value
        // goes to the command manager; 5 minutes gives 300 and 300000.
        int timeoutSeconds = timeoutMinutes.intValue() * TIMEOUT_MINUTE_SECONDS;

        Hashtable resultTable = fspCmdMgr.doPhypCommand(VARY_ON_OFF_IO_SLOT, 
                                                         new String[] {lparId.toString(), 
                                                                    Integer.toString(timeoutSeconds), 
                                                                    drcIndex.toString(), 
                                                                    mode.toString(), inputFlags.toString()}, 
                                                         timeoutMill, null, drcIndex, null, null, null);
        // ERROR_TYPE must be present as an Integer; this method inspects it itself and turns a
        // non-zero value into an exception.
        int resultCode = ((Integer) resultTable.get(ERROR_TYPE)).intValue();
    
        // Failures are logged and thrown, with the extended errors or the code.
        if (resultCode == 0x000080EE) { //Device returns Extended Error
            // Reads the extended error list with a literal equal to ERROR_DATA.
            CmdExtendedErrorList extErrors = (CmdExtendedErrorList) resultTable.get("ERROR_DATA");
            HMCLogger.log("varyOnOffIo() failed, extended errors:\n" +
                         extErrors);
            // The extended-error code is matched before the generic non-zero check, so its list is
            // thrown instead of the bare code.
            throw new PIHscCmdMgrException(VARY_ON_OFF_IO_SLOT, extErrors);
        }
        else if (resultCode != 0x00000000 ) { //Any other non-zero code is a failure
            HMCLogger.log("varyOnOffIo() failed, error code " + resultCode);
            // Any other non-zero code, for example 5, is logged and thrown as the bare code; 0
            // returns normally.
            throw new PIHscCmdMgrException(VARY_ON_OFF_IO_SLOT, resultCode);
        }
    }
    
    /**
     * GET_LPAR_IO_POOL_CONFIGURATION
     * @param fspCmdMgr
     * @param parId
     * @return
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    UnsignedInt16[] getLparIoPoolConfigurationCmd(FSPCmdMgr fspCmdMgr, 
                                                  UnsignedInt16 parId) 
                                                        throws PIHscServerException,
                                                                PIHscCmdMgrException {
        
        Hashtable resultTable;
        Hashtable poolTable;
        Object[] poolList = null;
        UnsignedInt16[] poolIDs = null;
        // Only the partition id is sent.
        resultTable = fspCmdMgr.doPhypCommand(GET_LPAR_IO_POOL_CONFIGURATION, 
                                               new String[] {parId.toString()});
        poolList = (Object[])resultTable.get(IO_POOL_LIST);
        
        // One id per list entry, in response order; an empty list gives an empty array.
        poolIDs = new UnsignedInt16[poolList.length];
        for (int x = 0; x < poolList.length; x++){
            poolTable = (Hashtable) poolList[x];
            // A pool entry without IO_POOL_ID leaves null at that position.
            poolIDs[x] =  ((UnsignedInt16)poolTable.get(IO_POOL_ID));
        }
        
        return poolIDs;
    }
    
    /**
     * SET_LPAR_IO_POOL_CONFIGURATION
     * @param fspCmdMgr
     * @param parId
     * @param poolIdList
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    void setLparIoPoolConfigurationCmd(FSPCmdMgr fspCmdMgr, 
                                       UnsignedInt16 parId, 
                                       UnsignedInt16[] poolIdList) 
                                            throws PIHscServerException,
                                                    PIHscCmdMgrException {

        // A null array and an empty array are treated alike: the count is sent as "0" with empty
        // id data.
        String argIdList = ""; // empty string for 0 IDs.
        int argListNum = 0;
        if ((poolIdList!=null) && (poolIdList.length>0)) {
            // A non-empty list is encoded by ByteUtilities.toHexString, and the count is the array
            // length, so three pools send "3" followed by the encoded ids.
            argIdList = ByteUtilities.toHexString(poolIdList);
            argListNum = poolIdList.length;
        } // else empty set.

        // Arguments are the partition id, the count as a decimal string and the encoded id list;
        // no response field is read.
        fspCmdMgr.doPhypCommand(SET_LPAR_IO_POOL_CONFIGURATION, 
                                 new String[] {parId.toString(),
                                               ""+argListNum, argIdList});
    }

    /**
     * SET_SHARED_MEMORY_CLUSTER_IO
     * @param fspCmdMgr
     * @param memClient
     * @param memClusterHostId
     * @param drcIndex
     * @param clusterId
     * @param clientId
     * @param streamId
     * @param inputClusterId
     * @throws PIHscServerException
     */
    void setSharedMemClusterIoCmd(FSPCmdMgr fspCmdMgr, 
                                  UnsignedInt16 memClient,
                                  UnsignedInt16 memClusterHostId,
                                  UnsignedInt32 drcIndex,
                                  UnsignedInt16 clusterId,
                                  UnsignedInt16 clientId,
                                  UnsignedInt16 streamId,
                                  UnsignedInt8 inputClusterId) throws PIHscServerException {
        // The seven values are sent in parameter order; drcIndex, clusterId and memClusterHostId
        // are also passed in later positions of the overload. Only PIHscServerException is
        // declared here.
        fspCmdMgr.doPhypCommand(SET_SHARED_MEMORY_CLUSTER_IO, 
                                new String[] {memClient.toString(), memClusterHostId.toString(), 
                                              drcIndex.toString(), clusterId.toString(), 
                                              clientId.toString(), streamId.toString(), inputClusterId.toString()},
                                              0, null, 
                                              drcIndex, null, clusterId, 
                                              memClusterHostId);
    }
}
