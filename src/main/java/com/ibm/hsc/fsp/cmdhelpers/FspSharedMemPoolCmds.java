/*
 * Builds argument arrays for shared memory pool commands, sends each through
 * FSPCmdMgr.doPhypCommand, and unpacks the Hashtable replies into a MemPoolDataBean, an id array
 * or a single id. One instance is reached through getInstance and keeps no per-call state, so the
 * command methods can be called in any order. Pool sizes cross the boundary in LMBs: the read path
 * multiplies them by the LMB size from OmCecMgr and the write path divides by it. The value 65535
 * marks an absent paging partition in both directions.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.ArrayList;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Lazily created singleton that turns pool requests into hypervisor commands and converts sizes
 * between LMB counts and bytes.
 */
public class FspSharedMemPoolCmds {
    /**
     * Stays null until the first getInstance call, then holds the one shared instance for the life
     * of the class.
     */
    private static FspSharedMemPoolCmds instance = null;
    /**
     * Command names and reply keys. Most methods spell the same strings as literals, so renaming a
     * constant here does not change what they send or read.
     */
    private static final String SET_LPAR_PSP_ATTRIBUTE = "SET_LPAR_PSP_ATTRIBUTE";
    private static final String GET_VRM_POOL_INFO = "GET_VRM_POOL_INFO";
    private static final String NUM_VRM_POOLS = "NUM_VRM_POOLS";
    private static final String NUM_VRM_POOLS_IN_RESP = "NUM_VRM_POOLS_IN_RESP";
    private static final String NUM_POOLS_LEFT = "NUM_POOLS_LEFT";
    private static final String VRM_POOL_LIST = "VRM_POOL_LIST";
    private static final String POOL_ID = "POOL_ID";
    private static final String CURR_SIZE = "CURR_SIZE";
    private static final String MAX_SIZE = "MAX_SIZE";
    private static final String PENDING_SIZE = "PENDING_SIZE";
    private static final String PENDING_MAX_SIZE = "PENDING_MAX_SIZE";
    private static final String PSP1 = "PSP1";
    private static final String PSP2 = "PSP2";
    private static final String HIDDEN_ENTITLEMENT = "HIDDEN_ENTITLEMENT";
    /**
     * Marker for "no partition". getVRMPoolInfoCmd turns it into null and setVRMPoolInfoCmd turns
     * null back into it, so the two paths round-trip.
     */
    private static final int NO_LPAR_DEFINED = 65535;
    private static final String SET_VRM_POOL_INFO = "SET_VRM_POOL_INFO";
    private static final String FIND_VRM_STRM_LPAR = "FIND_VRM_STRM_LPAR";
    private static final String CLIENT_LPAR_ID = "CLIENT_LPAR_ID";
    private static final String LIST_VRM_PARTITIONS_IN_POOL = "LIST_VRM_PARTITIONS_IN_POOL";
    private static final String TOTAL_LPARS_IN_POOL = "TOTAL_LPARS_IN_POOL";
    private static final String LEN_LPAR_BITMAP = "LEN_LPAR_BITMAP";
    private static final String LPAR_BITMAP = "LPAR_BITMAP";
    private static final String SET_PENDING_LPAR_MEMORY_V2_VRM = "SET_PENDING_LPAR_MEMORY_V2_VRM";
    private static final String SET_PENDING_LPAR_MEMORY_V2_NON_VRM = "SET_PENDING_LPAR_MEMORY_V2_NON_VRM";
    private static final String FORCE_VRM_FAILOVER = "FORCE_VRM_FAILOVER";

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    static synchronized FspSharedMemPoolCmds getInstance() {
        if (instance == null) {
            instance = new FspSharedMemPoolCmds();
        }

        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private FspSharedMemPoolCmds() {
    }

    /**
     * Sends the partition id and the attribute as decimal strings. Any reply is ignored, and
     * exceptions from doPhypCommand reach the caller.
     */
    void setLparPSPAttributeCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparId, UnsignedInt8 pspAttribute)
            throws PIHscCmdMgrException {
        String[] data = new String[] { lparId.toString(), pspAttribute.toString() };
        cmdMgr.doPhypCommand("SET_LPAR_PSP_ATTRIBUTE", data);
        return;
    }

    MemPoolDataBean getVRMPoolInfoCmd(FSPCmdMgr cmdMgr, UnsignedInt8 sysID) throws PIHscCmdMgrException {
        // The command is sent before the start message is logged, so a failing command leaves no
        // start entry in the log.
        Hashtable cmdResp = cmdMgr.doPhypCommand("GET_VRM_POOL_INFO", new String[] { sysID.toString() });
        HMCLogger.log("FspSharedMemPoolCmds: getVRMPoolInfoCmd start");
        // These three counts are only logged. The loop below walks pool_list.length and does not
        // use them.
        UnsignedInt8 totalNumVrmPools = (UnsignedInt8) cmdResp.get("NUM_VRM_POOLS");
        UnsignedInt8 numVRMPoolsInResp = (UnsignedInt8) cmdResp.get("NUM_VRM_POOLS_IN_RESP");
        UnsignedInt8 num_pools_left = (UnsignedInt8) cmdResp.get("NUM_POOLS_LEFT");
        HMCLogger.log("getVRMPoolInfoCmd: totalNumVRMPools: " + totalNumVrmPools + "numVRMPoolsInResp: " + numVRMPoolsInResp + "num_pools_left = " + num_pools_left );
        // A null pool list gives an empty bean, but only after the LMB size lookup below has run.
        Object[] pool_list = ((Object[]) cmdResp.get("VRM_POOL_LIST"));
        OmCecMgr omMgr = (OmCecMgr)cmdMgr.getOmSysMgr();
        int LMB_size = 0;
        try {
            // On failure LMB_size stays 0 and every size in bytes below comes out as 0, not an
            // error.
            LMB_size = omMgr.getLMBSize();
        }
        catch (Exception e){
            HMCLogger.log("PIYER: getVRMPoolInfoCmd : exception while querying for LMB size!!!!");
        }
        MemPoolDataBean memPoolData = new MemPoolDataBean();
        if (pool_list == null) {
        	return memPoolData;
        }
        // Each list entry must be a Hashtable holding every size and PSP key. Hashtable.get
        // returns null for a missing key, and the following longValue or intValue call then throws
        // NullPointerException.
        for (int i = 0; i < pool_list.length; i++) {
            Hashtable poolHash = (Hashtable) pool_list[i];
            UnsignedInt8 poolId = (UnsignedInt8) poolHash.get("POOL_ID");

            UnsignedInt32 currSize = (UnsignedInt32) poolHash.get("CURR_SIZE");
            // The size arrives in LMBs and is scaled to bytes in long arithmetic, e.g. 4 LMBs at
            // 268435456 bytes each gives 1073741824. The product is computed as a long before it
            // is wrapped.
            UnsignedInt32 currSizeInBytes = new UnsignedInt32(currSize.longValue() * LMB_size);

            UnsignedInt32 maxSize = (UnsignedInt32) poolHash.get("MAX_SIZE");
            // Max, pending and pending max sizes are scaled from LMBs to bytes the same way as the
            // current size.
            UnsignedInt32 maxSizeInBytes = new UnsignedInt32(maxSize.longValue() * LMB_size);

            UnsignedInt32 pendingSize = (UnsignedInt32) poolHash.get("PENDING_SIZE");
            UnsignedInt32 pendingSizeInBytes = new UnsignedInt32(pendingSize.longValue() * LMB_size);

            UnsignedInt32 pendingMaxSize = (UnsignedInt32) poolHash.get("PENDING_MAX_SIZE");
            UnsignedInt32 pendingMaxSizeInBytes = new UnsignedInt32(pendingMaxSize.longValue() * LMB_size);

            UnsignedInt16 psp1 = (UnsignedInt16) poolHash.get("PSP1");
            // 65535 means no paging partition is assigned, so it is stored as null.
            if (psp1.intValue() == NO_LPAR_DEFINED) {
                psp1 = null;
            }
            UnsignedInt16 psp2 = (UnsignedInt16) poolHash.get("PSP2");
            if (psp2.intValue() == NO_LPAR_DEFINED) {
                psp2 = null;
            }
            // Hidden entitlement is passed on as received, with no LMB scaling.
            UnsignedInt32 hiddenEntitlement = (UnsignedInt32) poolHash.get("HIDDEN_ENTITLEMENT");
            HMCLogger.log( "mempool: id: " + poolId + "currSize: " + currSizeInBytes + "maxSixe: " + maxSizeInBytes + "pendingSize: " + pendingSizeInBytes + "pendingMaxSize: " + pendingMaxSizeInBytes + "psp1:" + psp1 + "hidden entitlement:" + hiddenEntitlement);
            // psp1 and psp2 may be null here after the 65535 mapping above.
            memPoolData.addMemPool(null, poolId, currSizeInBytes, maxSizeInBytes, pendingSizeInBytes, pendingMaxSizeInBytes, hiddenEntitlement, null, psp1, null, psp2);
            
            // Every pool is named the same, and the name is set by list position i, so this index
            // must match the order used by addMemPool.
            memPoolData.setMemPoolName("DefaultMemPool", i);
        }
        HMCLogger.log("PIYER: FspSharedMemPoolCmds: getVRMPoolInfoCmd end");
        return memPoolData;
    }

    /**
     * Converts the bean into five command arguments: pool id, pending size and pending max size in
     * LMBs, then the two PSP ids. Unlike the read path, a failure in getLMBSize is not caught here
     * and reaches the caller.
     */
    void setVRMPoolInfoCmd(FSPCmdMgr cmdMgr, MemPoolDataBean memPoolData) throws PIHscCmdMgrException, RException {
        HMCLogger.log("PIYER: FspSharedMemPoolCmds: setVRMPoolInfoCmd start");
        HMCLogger.log("PIYER: setVRMPoolInfoCmd MemPoolDataBean : " + memPoolData.toString());
        // A null PSP ID is sent as 65535, the same marker that the read path turns back into null.
        String psp1_str = Integer.toString(NO_LPAR_DEFINED);
        String psp2_str = Integer.toString(NO_LPAR_DEFINED);
        if (memPoolData.getPsp1ID() != null) {
            psp1_str = memPoolData.getPsp1ID().toString();
        }
        if (memPoolData.getPsp2ID() != null) {
            psp2_str = memPoolData.getPsp2ID().toString();
        }
        OmCecMgr omMgr = (OmCecMgr)cmdMgr.getOmSysMgr();
        // Fetched even when both sizes end up as -1 and no division takes place.
        int LMB_size = omMgr.getLMBSize();
        int pendSize_in_lmbSized_chunks;
        int pendMaxSize_in_lmbSized_chunks;

        // A null or all-ones pending size is sent as -1 instead of being divided. Other values are
        // bytes converted to whole LMBs by integer division, which rounds down. A zero LMB size
        // throws here.
        if (memPoolData.getPendMemPoolSize() == null || memPoolData.getPendMemPoolSize().equals(new UnsignedInt32(4294967295L))) {
            System.out.println("Setting PendMemPoolSize to FFFFFFFF");
            pendSize_in_lmbSized_chunks = -1;
        }
        else {
            // For example, 1342177280 bytes with a 268435456-byte LMB gives 5, and 1476395008
            // bytes gives 5 as well because the remainder is dropped. The quotient of a 32-bit
            // value by a positive LMB size fits in an int.
            pendSize_in_lmbSized_chunks = (int) (memPoolData.getPendMemPoolSize().longValue() / LMB_size);
        }
        // Same rule for the pending max size: null or 4294967295 becomes -1, and any other value
        // becomes whole LMBs.
        if (memPoolData.getPendMemPoolMaxSize() == null || memPoolData.getPendMemPoolMaxSize().equals(new UnsignedInt32(4294967295L))) { 
            System.out.println("Setting PendMemPoolMaxSize to FFFFFFFF");
            pendMaxSize_in_lmbSized_chunks = -1;
        }
        else {
            pendMaxSize_in_lmbSized_chunks = (int) (memPoolData.getPendMemPoolMaxSize().longValue() / LMB_size);
        }

        // The argument order (pool id, pending size, pending max, psp1, psp2) is positional and
        // must match what the command expects. A null pool id throws NullPointerException here.
        String[] data = new String[] { memPoolData.getMemPoolID().toString(),
                Integer.toString(pendSize_in_lmbSized_chunks), Integer.toString(pendMaxSize_in_lmbSized_chunks), psp1_str,
                psp2_str };
        cmdMgr.doPhypCommand("SET_VRM_POOL_INFO", data);
        HMCLogger.log("PIYER: FspSharedMemPoolCmds: setVRMPoolInfoCmd end");
        return;
    }

    /**
     * Sends the stream id and returns the reply's CLIENT_LPAR_ID unchanged. If the reply lacks
     * that key, Hashtable.get makes the result null.
     */
    UnsignedInt16 findVRMStrmLparCmd(FSPCmdMgr cmdMgr, UnsignedInt64 streamID) throws PIHscCmdMgrException {
        HMCLogger.log("PIYER: FspSharedMemPoolCmds: findVRMStrmLparCmd start");
        String[] data = new String[] { streamID.toString() };
        Hashtable cmdResp = cmdMgr.doPhypCommand("FIND_VRM_STRM_LPAR", data);
        UnsignedInt16 clientLparId = (UnsignedInt16) cmdResp.get("CLIENT_LPAR_ID");
        HMCLogger.log("PIYER: findVRMStrmLparCmd : clientLparId = " + clientLparId);
        HMCLogger.log("PIYER: FspSharedMemPoolCmds: findVRMStrmLparCmd end");
        return clientLparId;
    }

    UnsignedInt16[] listVRMPartitionsInPoolCmd(FSPCmdMgr cmdMgr, UnsignedInt8 poolId) throws PIHscCmdMgrException {
        HMCLogger.log( "PIYER: FspSharedMemPoolCmds: listVRMPartitionsInPoolCmd start");
        String[] data = new String[] { poolId.toString() };
        Hashtable cmdResp = cmdMgr.doPhypCommand("LIST_VRM_PARTITIONS_IN_POOL", data);
        // The total is used only for the zero test below. If the key is missing, intValue throws
        // NullPointerException.
        UnsignedInt16 totalLparsInPool = (UnsignedInt16) cmdResp.get("TOTAL_LPARS_IN_POOL");
        UnsignedInt16 lenLparBitmap = (UnsignedInt16) cmdResp.get("LEN_LPAR_BITMAP");
        HMCLogger.log("PIYER: listVRMPartitionsInPoolCmd: lenLparBitMap = " + lenLparBitmap);
        byte lparBitmap[] = ((byte[]) cmdResp.get("LPAR_BITMAP"));
        if (lparBitmap != null) {
            HMCLogger.log( "PIYER: listVRMPartitionsInPoolCmd: lparBitMap byte[] size = " + lparBitmap.length);
        }
        // Returns null, not an empty array, when the pool has no partitions, so callers must check
        // for null.
        if (totalLparsInPool.intValue() == 0) {
            HMCLogger.log( "Returning null from listVRMPartitionsInPoolCmd");
            return null;
        }
        ArrayList lparList = new ArrayList();
        // A null bitmap with a nonzero total yields an empty array, not null.
        if (lparBitmap != null) {
            // each set bit in the bitmap marks an lpar id belonging to the pool
            for (int i = 0; i < lenLparBitmap.intValue(); i++) {
                // id starts at the first bit of byte i, and ids are added 1-based as i*8+bit+1.
                // For example, byte index 1 holding 0x81 adds ids 9 and 16.
                int id = (i * 8);
                HMCLogger.log( "lpar id:" + id);
                int bit = 0;
                HMCLogger.log( "lparBitMap[" + i + "] = " + lparBitmap[i]);
                while (bit < 8) {
                    // Shifting left by bit and masking 0x80 tests bit (7-bit) of the byte. For
                    // example, byte 0x40 with i=0 matches at bit=1 and adds id 2.
                    if ((lparBitmap[i] << bit & 0x80) == 128) {
                        HMCLogger.log( "Add:" + (id + 1));
                        lparList.add(new UnsignedInt16(id + 1));
                    }
                    id++;
                    bit++;
                }
            }
        }
        HMCLogger.log( "PIYER: FspSharedMemPoolCmds: listVRMPartitionsInPoolCmd end");
        return (UnsignedInt16[]) lparList.toArray(new UnsignedInt16[lparList.size()]);
    }

    /**
     * Sends twelve arguments in fixed positional order. Only the 8-bit weight is translated before
     * sending. A null Long or id argument throws NullPointerException when the array is built.
     */
    void setPendingLparMemoryV2VRMCmd(FSPCmdMgr cmdMgr, UnsignedInt16 clientLparId,
            UnsignedInt8 pendingMemPoolId, UnsignedInt8 pendingHPTRatio, Long pendingMinMem, Long pendingMem,
            Long pendingMaxMem, UnsignedInt32 pendingEntitledMem, UnsignedInt8 pendingPSPUsage, UnsignedInt8 pendingMemWeight,
            UnsignedInt8 pendingUsageScheme, UnsignedInt64 strm1, UnsignedInt64 strm2) throws PIHscCmdMgrException {
        HMCLogger.log( "PIYER: FspSharedMemPoolCmds: setPendingLparMemoryV2VRM start");
        HMCLogger.log("PIYER: setPendingLparMemoryV2VRM : lparId = " + clientLparId + "vrmPoolId = " + pendingMemPoolId + "pendingHptRatio = " + pendingHPTRatio + "pendingMinMemory = " + pendingMinMem + "pendingMemory = " + pendingMem + "pendingMaxMemory = " + pendingMaxMem + "pendingEntitledMemory = " + pendingEntitledMem + "pspUsage = " + pendingPSPUsage + "vrmWeight = " + pendingMemWeight + "entitledUsageScheme = " +  pendingUsageScheme + "strmId = " + strm1 + "altStrmId = " + strm2);
        UnsignedInt16 pendingMemWeight16;
        // An 8-bit weight of 0xFF widens to the 16-bit 0xFFFF, so the all-ones marker keeps its
        // meaning. Any other value is sent unchanged.
        if ( pendingMemWeight.byteValue() == (byte)0xFF )
			pendingMemWeight16 = new UnsignedInt16( 0xFFFF );
		else
			pendingMemWeight16 = new UnsignedInt16( pendingMemWeight.shortValue() );
        
        // The same argument layout as the 16-bit weight overload, so the two differ only in how
        // the weight is prepared.
        String[] data = new String[] { clientLparId.toString(), pendingMemPoolId.toString(), pendingHPTRatio.toString(), pendingMinMem.toString(), pendingMem.toString(), pendingMaxMem.toString(), pendingEntitledMem.toString(), pendingPSPUsage.toString(), pendingMemWeight16.toString(), pendingUsageScheme.toString(), strm1.toString(), strm2.toString() };
        cmdMgr.doPhypCommand("SET_PENDING_LPAR_MEMORY_V2_VRM", data);
        HMCLogger.log( "PIYER: FspSharedMemPoolCmds: setPendingLparMemoryV2VRM end");
        return;
    }
    
    /**
     * Overload that takes the weight already as 16 bits and passes it through without any 0xFF
     * mapping.
     */
    void setPendingLparMemoryV2VRMCmd(FSPCmdMgr cmdMgr, UnsignedInt16 clientLparId,
            UnsignedInt8 pendingMemPoolId, UnsignedInt8 pendingHPTRatio, Long pendingMinMem, Long pendingMem,
            Long pendingMaxMem, UnsignedInt32 pendingEntitledMem, UnsignedInt8 pendingPSPUsage, UnsignedInt16 pendingMemWeight,
            UnsignedInt8 pendingUsageScheme, UnsignedInt64 strm1, UnsignedInt64 strm2) throws PIHscCmdMgrException {
        HMCLogger.log( "PWANG: FspSharedMemPoolCmds: setPendingLparMemoryV2VRM start");
        HMCLogger.log("PWANG: setPendingLparMemoryV2VRM : lparId = " + clientLparId + "vrmPoolId = " + pendingMemPoolId + "pendingHptRatio = " + pendingHPTRatio + "pendingMinMemory = " + pendingMinMem + "pendingMemory = " + pendingMem + "pendingMaxMemory = " + pendingMaxMem + "pendingEntitledMemory = " + pendingEntitledMem + "pspUsage = " + pendingPSPUsage + "vrmWeight = " + pendingMemWeight + "entitledUsageScheme = " +  pendingUsageScheme + "strmId = " + strm1 + "altStrmId = " + strm2);
        
        // The weight is passed through as given, so the caller must already supply 0xFFFF for the
        // all-ones marker.
        String[] data = new String[] { clientLparId.toString(), pendingMemPoolId.toString(), pendingHPTRatio.toString(), pendingMinMem.toString(), pendingMem.toString(), pendingMaxMem.toString(), pendingEntitledMem.toString(), pendingPSPUsage.toString(), pendingMemWeight.toString(), pendingUsageScheme.toString(), strm1.toString(), strm2.toString() };
        cmdMgr.doPhypCommand("SET_PENDING_LPAR_MEMORY_V2_VRM", data);
        HMCLogger.log( "PWANG: FspSharedMemPoolCmds: setPendingLparMemoryV2VRM end");
        return;
    }

    /**
     * Sends six arguments: partition id, fixed pool id, minimum memory, memory regions, max memory
     * regions and HPT ratio. No LMB conversion is done, so values go out in whatever units the
     * caller passes.
     */
    void setPendingLparMemoryV2NonVRMCmd(FSPCmdMgr cmdMgr, UnsignedInt16 clientLparId,
            Long pendingMinMem, Long pendingMemRegions, Long pendingMaxMemRegions,
            UnsignedInt8 pendingHPTRatio) throws PIHscCmdMgrException {
        HMCLogger.log( "PIYER: FspSharedMemPoolCmds: setPendingLparMemoryV2NonVRM start");
        HMCLogger.log("PIYER: setPendingLparMemoryV2NonVRM : lparId = " + clientLparId + "pendingMinMemory = " + pendingMinMem + "pendingMemoryRegions = " + pendingMemRegions + "pendingMaxMemoryRegions = " + pendingMaxMemRegions + "pendingHptRatio = " + pendingHPTRatio );
        // Pool id 255 is always sent on the non-VRM path.
        UnsignedInt8 vrmPoolId = new UnsignedInt8("255");
        String[] data = new String[] { clientLparId.toString(), vrmPoolId.toString(), pendingMinMem.toString(), pendingMemRegions.toString(), pendingMaxMemRegions.toString(), pendingHPTRatio.toString() };
        cmdMgr.doPhypCommand("SET_PENDING_LPAR_MEMORY_V2_NON_VRM", data);
        HMCLogger.log( "PIYER: FspSharedMemPoolCmds: setPendingLparMemoryV2NonVRM end");
        return;
    }

	/**
	 * Sends the partition and pool ids with no checks and no reply handling.
	 */
	public void forceVRMFailOver(FSPCmdMgr cmdMgr, UnsignedInt16 lparID, UnsignedInt8 vrmPoolId) throws PIHscCmdMgrException 
	{
		String[] data = new String[] {lparID.toString(), vrmPoolId.toString() };
		// Unlike the other methods, this one names the command through its constant, which holds
		// the same string as the literal used elsewhere.
		cmdMgr.doPhypCommand( FORCE_VRM_FAILOVER, data );
		return;		
	}

}
