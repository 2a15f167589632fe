/*
 * Manages memory changes for partitions that draw on a shared memory pool: it checks proposed
 * sizes against the CEC region size and partition limits, measures free entitled memory in the
 * pool, and changes a partition's entitled memory for virtual I/O. Each memory change is built by
 * setComplCmd as a complex command of a pending-memory update plus, when the running value
 * differs, a vary on/off step, then executed and checked for failure. Per-adapter base entitled
 * memory comes from a properties file, cached in static fields and reloaded when the file's
 * modification time changes. Constructors fix the CEC manager, partition, RMC client and CIMOM
 * handle; methods that read the partition need a constructor that sets it. obtainLock takes
 * migration, code-update and FSP locks, and releaseLock gives them back.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.util.CommandException;
import com.ibm.hmc.common.util.ComplexCommandImpl;
import com.ibm.hmc.common.util.PIHSCCommand;
import com.ibm.hmc.common.util.SetPendingVRMMem;
import com.ibm.hmc.common.util.VaryOnOffMem;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIVRMUtils
{

	// constants which define the action to perform on entitled mem used by vio
	// servers
	public static final int ADD_ENT_MEM = 1;
	public static final int REMOVE_ENT_MEM = 2;
	public static final int ADD_VRM_WEIGHT = 3;
	public static final int REMOVE_VRM_WEIGHT = 4;
	protected static final int SET_VRM_WEIGHT = 5;
	protected static final int SET_ENT_USAGE = 6;
	/**
	 * Bit flags on separate bits (1 << 10 and 1 << 9), so they can be combined with OR and tested
	 * with AND without overlapping.
	 */
	public static final int DLPAR_VRM = 1 << 10; // 0x400
	protected static final int DLPAR_VMGR = 1 << 9; // 0x200

	protected static final int MEM_AVAIL_IN_POOL = 1;
	protected static final int STEEL_MEM = 2;

	/**
	 * Passed as the capacityType argument to setComplCmd by both the add and remove virtual I/O
	 * paths.
	 */
	public static final byte ENTITLED_CAPACITY_TYPE = 1;
	public static final byte VARIABLE_WEIGHT_TYPE = 2;

	// VRM weight value goes from 0(low) to 255(high).
	protected static final int VRM_WEIGHT_MIN = 0;
	protected static final int VRM_WEIGHT_MAX = 255;

	// Entitled memory usage modes
	protected static final UnsignedInt8 VRM_ENTITLED_USAGE_DEFAULT = new UnsignedInt8(
			(short) 0);

	protected static final UnsignedInt8 VRM_ENTITLED_USAGE_MANUAL = new UnsignedInt8(
			(short) 1);
	/**
	 * Turns megabyte counts into bytes for the vary on/off delta; the long literal makes int times
	 * MEGA a long product, so a 4096 MB delta becomes 4294967296 instead of overflowing an int.
	 */
	public static final long MEGA = 1024 * 1024L;
	/**
	 * The three lock helpers are created by obtainLock in the order migration, code update, FSP,
	 * and released by releaseLock in reverse order; they stay set after release.
	 */
	private FspLockHelper m_cuLockHelper = null;
	private FspLockHelper m_migLockHelper = null;
	private FspLockHelper m_fspLockHelper = null;
	/**
	 * Passed as the lock type when the FSP lock helper is built in obtainLock.
	 */
	private int mLockType = 64;
	/**
	 * Properties file read by setProperty; its modification time is compared with lastModified to
	 * decide when to reload.
	 */
	private static final String fileSysPath = "/opt/hsc/data/SharedMemoryPoolConst.properties";
	/**
	 * Keys looked up in the properties file, one per adapter type; a missing key fails number
	 * parsing in setProperty.
	 */
	private static final String VLAN_TYPE_STR = "VLANBaseEntMem";
	private static final String VSCSI_TYPE_STR = "VSCSIBaseEntMem";
	private static final String VSERIAL_TYPE_STR = "VserialBaseEntMem";
	private static final String NPIV_TYPE_STR = "NPIVBaseEntMem";
	private static final String VASI_TYPE_STR = "VASIBaseEntMem";
	/**
	 * Adapter type codes used by getBaseEntitledMem and by the slot-vector overload of
	 * getTotalBaseEntMem.
	 */
	private static final short VLAN_TYPE = 1;
	private static final short VSERIAL_TYPE = 2;
	private static final short VSCSI_TYPE = 3;
	private static final short VASI_TYPE = 4;
	private static final short NPIV_TYPE = 7;
	/**
	 * Return codes of setProperty, which getBaseEntitledMem maps to exceptions A442 and A443.
	 */
	private final  static int NUMBER_FORMATE_EXP = 1;
	private final  static int IO_EXP = 2;
	private final  static int NO_ERR = 0;
	
	/**
	 * Sentinel passed as the H2P argument of setPendingLparMemoryV2VRM in setPendingMem.
	 */
	public final UnsignedInt8 NO_CHANGE_H2P = new UnsignedInt8((short) -1);

	/**
	 * Use this constant to send to server indicate to ignore this parameter
	 */
	public final Long NO_CHANGE_PEND_MIN_MEM = new Long(-1);

	/**
	 * Use this constant to send to server indicate to ignore this parameter
	 */
	public static final Long NO_CHANGE_PEND_MEM = new Long(-1);

	/**
	 * Use this constant to send to server indicate to ignore this parameter
	 */
	public final Long NO_CHANGE_PEND_MAX_MEM = new Long(-1);
	
	/**
	 * Passed as the PSP usage argument in setPendingMem, so pending memory updates here never
	 * change PSP usage.
	 */
	private final UnsignedInt8 NO_CHANGE_PSP_USAGE = new UnsignedInt8((short) -1);

	/**
	 * Both stream id sentinels use the largest unsigned 64-bit value and are sent unchanged by
	 * setPendingMem.
	 */
	public final UnsignedInt64 NO_CHANGE_PRI_VASI_STREAM_ID = new UnsignedInt64(	UnsignedInt64.MAX_VALUE);

	public final UnsignedInt64 NO_CHANGE_SEC_VASI_STREAM_ID = new UnsignedInt64(	UnsignedInt64.MAX_VALUE);
	
	public final UnsignedInt8 NO_CHANGE_ENT_USAGE = new UnsignedInt8((short) -1);
	
	/**
	 * 0xffff lies outside the 0 to 255 weight range, so it cannot be taken for a real weight;
	 * addVIOEntMem and removeVIOEntMem pass it.
	 */
	public final UnsignedInt16 NO_CHANGE_VRM_WEIGHT = new UnsignedInt16(0xffff);
	
	public final UnsignedInt32 NO_CHANGE_ENT_MEM = new UnsignedInt32(-1);
	
	private OmCecMgr m_cecMgr = null;

	private RObject m_lparInst = null;

	private PIHSCRMCClient m_rmcClient = null;

	/**
	 * Handed to each VaryOnOffMem built in setComplCmd together with m_rmcClient.
	 */
	private boolean m_noRMCConnection = false;

	/**
	 * Used as the message argument of the A43B and A43C failures.
	 */
	public String m_lparName = null;

	private ProviderCIMOMHandle m_cimomHandle = null;
	
	/**
	 * checkAvailableMem looks up accessible partitions only when both this path and m_cimomHandle
	 * are non-null.
	 */
	private CIMObjectPath m_cop= null;

	
	/**
	 * Static cache shared by all instances; -1 in a base value means not yet loaded, and
	 * lastModified starts at -1 so the first call reloads.
	 */
	private static Properties fileProperties = null;
	private static long lastModified = -1;
	private static int NOT_BASE_ENT_MEM = -1;
	private static int VLAN_BASE_ENT_MEM  = NOT_BASE_ENT_MEM;
	private static int VSERIAL_BASE_ENT_MEM  = NOT_BASE_ENT_MEM;
	private static int VASI_BASE_ENT_MEM  = NOT_BASE_ENT_MEM;
	private static int NPIV_BASE_ENT_MEM  = NOT_BASE_ENT_MEM;
	private static int VSCSI_BASE_ENT_MEM  = NOT_BASE_ENT_MEM;
	
	/**
	 * Map keys returned by getPSPNames.
	 */
	public static String SECONDARY_PSP = "SECONDARY_PSP";
	public static String PRIMARY_PSP = "PRIMARY_PSP";
	/**
	 * Usage codes; getPSPNames tests only the low bit, so 0 and 2 select the first PSP as primary
	 * while 1 and 3 select the second.
	 */
	public static int PRI_PSP_USAGE=0;
	public static int SEC_PSP_USAGE=1;
	public static int PRI_SEC_PSP_USAGE=2;
	public static int SEC_PRI_PSP_USAGE=3; 
	/**
	 * Same values as PRI_SEC_PSP_USAGE and SEC_PRI_PSP_USAGE, the two codes isPSPRedundant treats
	 * as redundant.
	 */
	public final UnsignedInt8 FIRST_PSP_PRIMARY_SECOND_PSP_SECONDARY = new UnsignedInt8((short)2);
	public final UnsignedInt8 SECOND_PSP_PRIMARY_FIRST_PSP_SECONDARY = new UnsignedInt8((short)3);
    
    public static final byte CURR_SERV_PSP1 = (byte) 0x0;

    public static final byte CURR_SERV_PSP2 = (byte) 0x1;

    public static final byte TARGET_PSP_1 = (byte) 0x0;

    public static final byte TARGET_PSP_2 = (byte) 0x1;
    
    public static final String PROC_IO_STD_ERR_STRING = "standard error is:";
    
    public static final String RMC_RETURN_CODE_STRING = "The RMC return code is";
    
    public static final String INACTIVE_STATE = "inactive";
    
    public static final String ACTIVE_STATE = "active";
    
	/**
	 * Full form: sets the RMC client and flag used by vary on/off commands and the CIMOM handle
	 * and path used for the accessible partition lookup.
	 */
	public PIVRMUtils(OmCecMgr cecMgr, RObject lparInst,
			PIHSCRMCClient rmcClient, boolean noRMCConnection,
			ProviderCIMOMHandle cimomHandle, CIMObjectPath cop) throws RException {
		m_cecMgr = cecMgr;
		m_lparInst = lparInst;
		m_rmcClient = rmcClient;
		m_noRMCConnection = noRMCConnection;
		// Reads the partition's user-defined name once; lparInst must not be null.
		m_lparName = (String) m_lparInst
				.getProperty(R50Partition.Index_UserDefinedName);
		m_cimomHandle = cimomHandle;
		m_cop=cop;
	}
	
	/**
	 * Leaves m_rmcClient null and m_noRMCConnection false; these are still passed to any
	 * VaryOnOffMem built later.
	 */
	public PIVRMUtils(OmCecMgr cecMgr, RObject lparInst, ProviderCIMOMHandle cimomHandle, CIMObjectPath cop) throws RException {
		m_cecMgr = cecMgr;
		m_lparInst = lparInst;
		m_lparName = (String) m_lparInst
				.getProperty(R50Partition.Index_UserDefinedName);
		m_cimomHandle = cimomHandle;
		m_cop=cop;
	}

	/**
	 * Without a CIMOM handle or path, checkAvailableMem passes a null accessible-partition list to
	 * listMemoryReleasablePartitions.
	 */
	public PIVRMUtils(OmCecMgr cecMgr, RObject lparInst,
			PIHSCRMCClient rmcClient, boolean noRMCConnection)
			throws RException {
		m_cecMgr = cecMgr;
		m_lparInst = lparInst;
		m_rmcClient = rmcClient;
		m_noRMCConnection = noRMCConnection;
		m_lparName = (String) m_lparInst
				.getProperty(R50Partition.Index_UserDefinedName);
	}

	public PIVRMUtils(OmCecMgr cecMgr, RObject lparInst) throws RException {
		m_cecMgr = cecMgr;
		m_lparInst = lparInst;
		m_lparName = (String) m_lparInst
				.getProperty(R50Partition.Index_UserDefinedName);
	}
	
	/**
	 * Leaves m_lparInst and m_lparName null, so methods that read the partition, such as
	 * setPendingMem or checkMinMaxMemLimit, cannot be used with this form.
	 */
	public PIVRMUtils(OmCecMgr cecMgr){
		m_cecMgr = cecMgr;
	}

	/**
	 * Returns true if primary and secondary vio controllers both serve the vio
	 * client regardless of if the secondary vio controller is in active or
	 * standby state
	 * 
	 * @param pspUsage
	 *            - primary secondary vio usage
	 */
	public static boolean isPSPRedundant(UnsignedInt8 pspUsage) {
		boolean pspFlag = false;
		int pspUsageInt = pspUsage.intValue();
		System.out.println(" pspUsageInt = " + pspUsageInt);
		// Codes 2 and 3 equal PRI_SEC_PSP_USAGE and SEC_PRI_PSP_USAGE; codes 0 and 1 give false. A
		// null argument fails at intValue.
		if ((pspUsageInt == 2)
				|| (pspUsageInt == 3)) {
			pspFlag = true;
		}
		return pspFlag;
	}

	/**
	 * Check to see if memory limits are a multiple of the region size.
	 * 
	 * @param mem
	 *            The proposed current memory limit
	 * @param pendingMem
	 *            The proposed pending memory limit
	 * @param maxMem
	 *            The proposed maximum memory limit
	 */
	public void isMemMultipleOfRegionSize(UnsignedInt32 mem,
			UnsignedInt32 pendingMem, UnsignedInt32 maxMem) throws
			PIHscServerException, RException {
		int regionSize;

		// The region size comes from the CEC's LMBSize; with 256, a value of 1024 passes and 1000
		// fails (1000 % 256 = 232). The three values are checked in order and the first failure
		// throws 0229 with that value and the size; a size of zero makes the modulo throw
		// ArithmeticException.
		regionSize = ((UnsignedInt16) m_cecMgr.getObject().getProperty("LMBSize")).intValue();
		if ((mem.longValue() % regionSize) != 0) {
			throw new PIHscServerException("0229",
					new String[] { String.valueOf(mem),
							String.valueOf(regionSize) }, null);
		}

		if ((pendingMem.longValue() % regionSize) != 0) {
			throw new PIHscServerException("0229",
					new String[] { String.valueOf(pendingMem),
							String.valueOf(regionSize) }, null);
		}

		if ((maxMem.longValue() % regionSize) != 0) {
			throw new PIHscServerException("0229",
					new String[] { String.valueOf(maxMem),
							String.valueOf(regionSize) }, null);
		}
	}
	
	/**
	 * Compares the partition's current entitled memory with pendAllocMem and, when they differ,
	 * sets the pending entitled memory to the current value while leaving pending logical memory
	 * unchanged. Returns true only when a sync was sent; for example current 512 and pending 768
	 * sends 512 and returns true.
	 */
	public boolean syncPendingMemToCurrentMemEnt(UnsignedInt16 lparId, int pendAllocMem, UnsignedInt8 entUsage, UnsignedInt16 vrmWeight)
	throws PIHscServerException,RException {
		HMCLogger.log("inside PIVRMUtis.syncPendingMemToCurrentMem()");
		UnsignedInt32 currAllocMem = (UnsignedInt32)m_lparInst.getProperty(R50Partition.Index_CurrEntMem);
		HMCLogger.log("Check for out of sync: currAllocMem= " + currAllocMem + ", pendAllocMem=" + pendAllocMem);
		if(currAllocMem.intValue() != pendAllocMem){
			HMCLogger.log("Pending and Current are OUT OF SYNC, calling sync in routine");

			try{
		    	HMCLogger.log("calling sync in set pending with value " + currAllocMem + " lmbs");
		    	setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, currAllocMem, lparId, entUsage, vrmWeight);
		    	HMCLogger.log("sync in set pending succeeded");
			}catch(PIHscServerException e){
		    	HMCLogger.log("sync in pending/current failed");
				e.printStackTrace();
		    	// The set-pending failure is wrapped as 0637 carrying the partition id, with the
		    	// original as cause.
		    	throw new PIHscServerException("0637", new String[]{lparId.toString()}, e);
			}
			
			return true;
		}
		HMCLogger.log("Pending and Current are IN SYNC");
		return false;
	}
	
	/**
	 * Returns null when the pool's free entitled memory covers memToAdd; otherwise returns the
	 * releasable-partition bean with the shortfall set as memory required, or throws A45E when
	 * nothing can be released.
	 */
	public ReleasePartitionBean checkAvailableMem(int lparId, int memToAdd) throws PIHscServerException,
	RException
	{
		HMCLogger.log("inside PIVRMUtils.checkAvailableMem()");
		ReleasePartitionBean rp = null;
		// The partition's first associator is read through R50MemPool indexes; an empty result
		// makes get(0) throw.
		Vector vrmv = m_cecMgr.getLparObject(lparId).associators(126);
		
		HMCLogger.log("lpars attached mem pool  "+vrmv.size());
		RObject vrmObj = null;
		vrmObj = (RObject)vrmv.get(0);
		// The pool's pending size serves as the pool capacity in the free-memory sum below.
		UnsignedInt32 poolCurSize = (UnsignedInt32)vrmObj.getProperty(R50MemPool.Index_PendPoolSize);
		HMCLogger.log("poolCurSize is " + poolCurSize);
		UnsignedInt8 poolid =(UnsignedInt8) vrmObj.getProperty(R50MemPool.Index_MemPoolID);
		HMCLogger.log("poolid is " + poolid);	
		Vector lpars=vrmObj.associators(126);
		HMCLogger.log("lpars in mem pool "+lpars.size());
		int assignedEntMemInPool=0;
		// Sums the current entitled memory of every partition associated with the pool, including
		// the one being changed.
		for (int i= 0; i<lpars.size(); i++)
		{
			assignedEntMemInPool += ((UnsignedInt32)((RObject)lpars.get(i)).getProperty(R50Partition.Index_CurrEntMem)).intValue();
		}
		HMCLogger.log("poolCurSize.intValue() = " + poolCurSize.intValue());
		HMCLogger.log("assignedEntMemInPool = " + assignedEntMemInPool);
		HMCLogger.log("memToAdd = " + memToAdd);
		int hiddenEntMem = ((UnsignedInt32)vrmObj.getProperty(R50MemPool.Index_SysFwPoolMemory)).intValue();
		HMCLogger.log("hiddenEntMem = " + hiddenEntMem);
		// Free memory is pool size minus assigned minus firmware pool memory; with pool 4096,
		// assigned 3000, firmware 512 and memToAdd 1024, free is 584, so the else branch runs with
		// a shortfall of 440.
		if((poolCurSize.intValue() - assignedEntMemInPool - hiddenEntMem) >= memToAdd)
		{
			HMCLogger.log("no need to steel have suffecient ent mem");
			rp=null;
		}
		else
		{
			Vector accessiableLparID = null;
			
			HMCLogger.log("getting release part bean");
			// The try block is the body of this if, so the lookup runs only when both path and
			// handle are set; otherwise the list stays null.
			if (m_cop != null && m_cimomHandle != null)
			try
			{
				accessiableLparID = PIResourcesAllocationUtils.getAccessibleLparIds(m_cecMgr.getCecName(),m_cop.getNameSpace(), m_cimomHandle);
			} catch (CIMException e) {
				throw new PIHscServerException("A438");
			}
	
			HMCLogger.log("got the accessibleLpars " + accessiableLparID);
			rp =  m_cecMgr.listMemoryReleasablePartitions(poolid, accessiableLparID);
			
			// not enough memory can be released by the partitions
			if ((null == rp.getTotalMemoryCanBeReleased()) ||
				(0 == rp.getTotalMemoryCanBeReleased().intValue()))
			{			
				HMCLogger.log("check available mem : no partition can be used to release memory!");
				// The message carries the shortfall, memToAdd minus free memory, the same value
				// later stored as memory required.
				throw new PIHscServerException("A45E", new String[] { Integer.toString(memToAdd -poolCurSize.intValue() + assignedEntMemInPool + hiddenEntMem)}, null);
			}
	
			HMCLogger.log("setMemoryRequired = " + (memToAdd -poolCurSize.intValue() + assignedEntMemInPool + hiddenEntMem));
			HMCLogger.log(" getTotalMemoryCanBeReleased = " + rp.getTotalMemoryCanBeReleased());
	
			// Callers read this as how much must be released from the listed partitions before the
			// add can succeed.
			rp.setMemoryRequired(new UnsignedInt32(memToAdd - poolCurSize.intValue() + assignedEntMemInPool + hiddenEntMem));
	
		}
		
		return rp;		
	}
	
	/**
	 * Check memory is within maximum and minimum memory limit
	 * 
	 * @param entMem
	 *            The memory to check
	 * @param op
	 *            Add or remove memory
	 */
	public void checkMinMaxMemLimit(int entMem, int op)
			throws PIHscServerException, RException {
		// CurAllocMem is the ceiling for adding entitled memory and the current entitled memory is
		// the floor for removing it.
		int currAllocMem = ((UnsignedInt32) m_lparInst
				.getProperty("CurAllocMem")).intValue();
		int currMaxMem = ((UnsignedInt32) m_lparInst
				.getProperty("CurMaxMem")).intValue();
		int currMinMem = ((UnsignedInt32) m_lparInst
				.getProperty("CurMinMem")).intValue();
		int currentmem = ((UnsignedInt32) m_lparInst.getProperty(R50Partition.Index_CurrEntMem)).intValue();
		
		int canAdd = currMaxMem - currAllocMem;
		int canRemove = currAllocMem - currMinMem;
		HMCLogger.log("inside checkMinMaxMemLimit ");
		HMCLogger.log("currAllocMem = " + currAllocMem + " currMaxMem = " + currMaxMem);
		HMCLogger.log("currMinMem = " + currMinMem + " currentmem = " + currentmem);
		HMCLogger.log("canAdd = " + canAdd + " canRemove = " + canRemove);
		HMCLogger.log(" entMem = " + entMem + " op = " + op);
		// With CurAllocMem 2048 and current entitled 1536, adding 600 gives 2136 and throws A440
		// reporting 512 as the room left. Removing more than the current entitled value throws
		// A441; any other op value passes.
		if (op == ADD_ENT_MEM) {
			if ((entMem + currentmem) > currAllocMem) {
				throw new PIHscServerException("A440", new String[] { new Integer(currAllocMem - currentmem).toString()}, null );
			}
		} else if (op == REMOVE_ENT_MEM) {
			if (entMem > currentmem) {
				throw new PIHscServerException("A441", new String[] { new Integer(currentmem).toString()}, null);
			}
		}
	}
	/**
	 * Set the pending memory limits .
	 * 
	 * @param pendLogMem
	 *            The proposed current memory limit
	 * @param pendEntMem
	 *            The entitled memory 
	 */
	public void setPendingMem(Long pendLogMem, UnsignedInt32 pendEntMem, UnsignedInt16 lparId, UnsignedInt8 entUsage, UnsignedInt16 vrmWeight)
			throws PIHscServerException,RException 
	{
		HMCLogger.log("Entering:PIDlparVirMemory::setPendingMem());");
		RObject vrmObj;
		
		// The pool id is taken from the partition's first associator; the call fails if the
		// partition has none.
		Vector vrmv = m_lparInst
				.associators(126);

		vrmObj = (RObject) vrmv.get(0);

		UnsignedInt8 vrmPoolId = (UnsignedInt8) vrmObj
				.getProperty(R50MemPool.Index_MemPoolID);
		
		HMCLogger.log("lparIDVal = " + lparId);
		HMCLogger.log("vrmPoolId = " + vrmPoolId);
		HMCLogger.log("NO_CHANGE_H2P = " + NO_CHANGE_H2P);
		HMCLogger.log("NO_CHANGE_PEND_MIN_MEM = " + NO_CHANGE_PEND_MIN_MEM);
		HMCLogger.log("pendLogMem = " + pendLogMem);
		HMCLogger.log("NO_CHANGE_PEND_MAX_MEM = " + NO_CHANGE_PEND_MAX_MEM);
		HMCLogger.log("pendEntMem = " + pendEntMem);
		HMCLogger.log("NO_CHANGE_PSP_USAGE = " + NO_CHANGE_PSP_USAGE);
		HMCLogger.log("VRMWeight = " + vrmWeight);
		HMCLogger.log("entUsage = " + entUsage);
		HMCLogger.log("NO_CHANGE_PRI_VASI_STREAM_ID = " + NO_CHANGE_PRI_VASI_STREAM_ID);
		HMCLogger.log("NO_CHANGE_SEC_VASI_STREAM_ID = " + NO_CHANGE_SEC_VASI_STREAM_ID);
		
		// Only logical memory, entitled memory, weight and usage carry caller values; every other
		// field gets its no-change sentinel.
		m_cecMgr
			.getCmdHelper()
			.setPendingLparMemoryV2VRM(
				 lparId,
				 vrmPoolId,
				 NO_CHANGE_H2P,
				 NO_CHANGE_PEND_MIN_MEM,
				 pendLogMem,
				 NO_CHANGE_PEND_MAX_MEM,
				 pendEntMem,
				 NO_CHANGE_PSP_USAGE,
				 vrmWeight,
				 entUsage,
				 NO_CHANGE_PRI_VASI_STREAM_ID,
				 NO_CHANGE_SEC_VASI_STREAM_ID);		
	}

	/**
	 * IEEEremainder rounds to the nearest multiple, so 1000 and 256 give 1000 - 4 * 256 = -24 and
	 * return false, while 1024 gives 0 and returns true. A zero lmbSize yields NaN, which is not
	 * 0, so the result is false.
	 */
	public static boolean checkForLmbDivisable(int entMem, int lmbSize)
	{
		boolean divisable = true;
		// check if the entMem is divisable by lmbSize
		if(Math.IEEEremainder(entMem, lmbSize) != 0)
			divisable = false;
		return divisable;
	}
	
	/**
	 * Determines whether a given LPAR is part of a user-defined cluster.
	 * 
	 * @param oldLparCimPath CIMObjectPath for the LPAR
	 * @param cimomCH CIMOMHandle
	 */
	public boolean isLparInCluster(CIMObjectPath oldLparCimPath,
			ProviderCIMOMHandle cimomCH) throws PIHscServerException {
		// A null result, the pair 65535 and -1, or a non-user-defined cluster id all give false;
		// only the last check can give true.
		int wlmInfo[] = PIClusterModifier.getLparClusterInfo(cimomCH, oldLparCimPath);
		if (wlmInfo != null) {
			HMCLogger.log("isLparInCluster(): wlmInfo[0]=" + wlmInfo[0] + ", wlmInfo[1]=" + wlmInfo[1]);
			if (wlmInfo[0]==65535 && wlmInfo[1]==-1){
				HMCLogger.log("lpar is not in eWLM group");
				return false;
			}
					
			if (PIClusterModifier.isUserDefinedCluster(wlmInfo[0])) {
				// there's a cluster on the partition
				HMCLogger.log("lpar is in eWLM group");				
				return true;
			} 
			HMCLogger.log("lpar is not in eWLM group");
			return false; 
		} else {
			HMCLogger.log("isLparInCluster(): wlmInfo is null");
			return false;
		}	
	}
	public void obtainLock(CIMObjectPath lparCimPath) throws PIHscServerException,RException
	{	
		HMCLogger.log("FFG: Enter lockFSP");
		boolean locked = false;
		try {
			try {
				// Any Throwable while taking the migration lock becomes A203; the finally block
				// below still unlocks this helper because locked is false.
				this.m_migLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), 0);
				m_migLockHelper.addMigrationLock(lparCimPath,
						0,false);
				HMCLogger.log("obtain migration lock...");
				m_migLockHelper.lock(0, 1);
			} catch (Throwable e) {
				throw new PIHscServerException("A203", null);
			}

			// The code-update lock is taken after the migration lock and before the FSP lock; an
			// RException here or later becomes 0262.
			this.m_cuLockHelper = new FspLockHelper(
					this.m_cecMgr.getFspLockMgr(),
					0);
			this.m_cuLockHelper.addCecCodeUpdateLock(
					this.m_cecMgr.getObjectId(),
					0, true);
			this.m_cuLockHelper.lock();
			HMCLogger.log("locking FSP...");			
			// One FSP helper holds both the memory lock and the CoD code lock, and both are taken
			// by a single lock call.
			this.m_fspLockHelper = new FspLockHelper(
					this.m_cecMgr.getFspLockMgr(), this.mLockType);
			this.m_fspLockHelper.addMemLock(this.m_cecMgr.getObjectId(),
					64, false);
			this.m_fspLockHelper.addCecCoDCodeLock(this.m_cecMgr.getObjectId(),
					0, true);
			this.m_fspLockHelper.lock();
			HMCLogger.log("FFG: Exit lockFSP");
			// Set only after all three locks succeed; while false, the finally block unlocks
			// whichever helpers exist.
			locked = true;

		} catch (RException e) {
			e.printStackTrace();
			throw new PIHscServerException("0262");
		}
		finally {
			try {
			// Each unlock has its own try, so a failure releasing one helper does not stop release
			// of the next.
			if(!locked && m_migLockHelper!= null){
			
					this.m_migLockHelper.unlock();
			} }
			catch(Throwable e)
			{
				this.debug("caught exception when release the FSP CecCoDCode lock");
				e.printStackTrace();
			}
			try {
				if (!locked && this.m_cuLockHelper != null) {
					this.m_cuLockHelper.unlock();
				}
			} catch (Throwable e) {
				this.debug("caught exception when release the FSP CU lock");
			}
			try {
				if (!locked && this.m_fspLockHelper != null) {
					this.m_fspLockHelper.unlock();
				}
			} catch (Throwable e) {
				this.debug("caught exception when release the FSP CU lock");
				
			}
		}
	}
	
	/**
	 * Releases in reverse order of obtainLock: FSP, then code update, then migration. Each step
	 * catches Throwable so every lock is attempted; fields are not cleared.
	 */
	public void releaseLock() 
	{
		try {
			if (this.m_fspLockHelper != null) {
				HMCLogger.log("Releasing the FSP LOCK");
				this.m_fspLockHelper.unlock();
			}
		} catch (Throwable e) {
			HMCLogger.log("caught exception when release the FSP lock");
			e.printStackTrace();
		}
		try {
			if (this.m_cuLockHelper != null) {
				HMCLogger.log("Releasing the FSP CU LOCK");
				this.m_cuLockHelper.unlock();
			}
		} catch (Throwable e) {
			HMCLogger.log("caught exception when release the FSP CU lock");
			e.printStackTrace();
		}
		try {
			if(this.m_migLockHelper!= null){
	
				this.m_migLockHelper.unlock();
	
			}}
		catch(Throwable e)
		{
			HMCLogger.log("caught exception when release the FSP mig lock");
			e.printStackTrace();
		}
	}

	public boolean isEntitledMemRequired(int lparEntMem, int ioEntMem) throws PIHscServerException, RException
	{
		int currentMem = ((UnsignedInt32) m_lparInst
				.getProperty(R50Partition.Index_CurrEntMem)).intValue();
		
		// Required memory is the base for all associated virtual adapters plus ioEntMem; with a
		// base of 40, ioEntMem 20 and current 50, required is 60 and the result is true.
		int requiredMem = getTotalBaseEntMem(m_lparInst) + ioEntMem;
		
		HMCLogger.log("in side isEntitledMemRequired currMem = " + currentMem + " mem = " + ioEntMem + " reqMem = " + requiredMem);
		
		if(requiredMem <= currentMem)
			return false;
		return true;
	}

	private void addMemForVirIO(int memToAdd, int lparId,UnsignedInt32 currEntMem, UnsignedInt16 vrmWeight, UnsignedInt16 vscsiId, short type) throws PIHscServerException,RException
	{
		// The new entitled target is compared with the partition's runtime entitled memory, not
		// with currEntMem, to decide the direction of the vary step.
		UnsignedInt32 newEntMem = new UnsignedInt32(currEntMem.intValue() + memToAdd);
		int currentMem = ((UnsignedInt32) m_lparInst.getProperty(R50Partition.Index_RuntimeEntMem))
		.intValue();
		boolean isDrMgrRequired = true;
		long deltaMem = 0;
		boolean add = false;
		if (newEntMem.intValue() > currentMem) {
			add = true;
			// ask drmgr to increase memory
			deltaMem = ((newEntMem.intValue() - currentMem) * MEGA);
			HMCLogger.log("drmgr command should add " + deltaMem);
		} else if (newEntMem.intValue() < currentMem) {

			add = false;
			// ask drmgr to decrease memory
			deltaMem = ((currentMem - newEntMem.intValue()) * MEGA);
			HMCLogger.log("drmgr command should subtract " + deltaMem);
		} else {
			// Equal values build a command with only the pending-memory update.
			isDrMgrRequired = false;
			HMCLogger
					.log("drmgr command is not required lpar is already has the required value");
		}

		ComplexCommandImpl complCmd = setComplCmd(currEntMem, // currEntMem
				newEntMem, // newEntMem
				new UnsignedInt16 (lparId), // lparID
				VRM_ENTITLED_USAGE_DEFAULT, // currEntUsage
				VRM_ENTITLED_USAGE_DEFAULT, // pendEntUsage
				vrmWeight, // vrmWeight
				isDrMgrRequired, add, deltaMem, vscsiId, type,
				PIVRMUtils.ENTITLED_CAPACITY_TYPE,

				true

				/* waitforcompletion - true */
				);

		// A CommandException is only printed; failure is detected through isExecutionFailed and
		// reported as A43B.
		try {
			complCmd.execute();
		} catch (CommandException e) {
			e.printStackTrace();
		}

		if (complCmd.isExecutionFailed()) {
			throw new PIHscServerException("A43B",
					new String[] { m_lparName }, null);
		}
	}

	/**
	 * Removes entitled memory without changing the weight and returns true whenever no exception
	 * is thrown.
	 */
	public boolean removeVIOEntMem(int memToRemove, UnsignedInt32 currEntMem, int currVirMem,
			int lparId, UnsignedInt16 vscsiId, short type) throws PIHscServerException,
			RException
	{
		System.out.println(" removeVIOEntMem currEntMem = " + currEntMem);
		removeMemForVirIO(memToRemove, currEntMem, currVirMem, lparId, NO_CHANGE_VRM_WEIGHT, vscsiId, type);
		return true;
	}

	private void removeMemForVirIO(int memToRemove, UnsignedInt32 currEntMem, int currVirMem, int lparId,
			UnsignedInt16 vrmWeight, UnsignedInt16 vscsiId, short type) throws RException, PIHscServerException
	{
		// newEntMem has to be updated to reflect the new Entitled mem
		UnsignedInt32 newEntMem = new UnsignedInt32((currEntMem.intValue()
				- memToRemove));
		HMCLogger.log(" runEntMem = " + currVirMem);
		boolean isDrMgrRequired = true;
		long deltaMem = 0;
		boolean add = false;
		
		// Here the running value comes from the caller's currVirMem; with currEntMem 512,
		// memToRemove 128 and currVirMem 512, the target 384 gives a subtract of 128 MB.
		if (newEntMem.intValue() > currVirMem) {
			add = true;
			// ask drmgr to increase memory
			deltaMem = ((newEntMem.intValue() - currVirMem) * MEGA);
			HMCLogger.log("drmgr command should add " + deltaMem);
		} else if (newEntMem.intValue() < currVirMem) {

			add = false;
			// ask drmgr to decrease memory
			deltaMem = ((currVirMem - newEntMem.intValue()) * MEGA);
			HMCLogger.log("drmgr command should subtract " + deltaMem);
		} else {
			isDrMgrRequired = false;
			HMCLogger
					.log("drmgr command is not required lpar is already has the required value");
		}
		ComplexCommandImpl complCmd = setComplCmd(currEntMem, // currEntMem
				newEntMem, // newEntMem
				new UnsignedInt16(lparId), // lparID
				VRM_ENTITLED_USAGE_DEFAULT, // currEntUsage
				VRM_ENTITLED_USAGE_DEFAULT, // pendEntUsage
				vrmWeight, // vrmWeight
				isDrMgrRequired, // is DR Mgr required as per checks above
				add, // add or remove memory
				deltaMem, vscsiId, // Virtual IO
				type,
				PIVRMUtils.ENTITLED_CAPACITY_TYPE,

				true

				/* waitforcompletion - true */
				);

		try {
			complCmd.execute();
		} catch (CommandException e) {
			e.printStackTrace();
		}

		// As in the add path, execution errors surface only through isExecutionFailed, here as
		// A43C.
		if (complCmd.isExecutionFailed()) {
			throw new PIHscServerException("A43C",
					new String[] { m_lparName }, null);
		}
	}

	/**
	 * Multiplies the size of each of four associator lists by one adapter base value and skips
	 * null lists; each lookup may reload the properties file or throw A442 or A443.
	 */
	public static int getTotalBaseEntMem(RObject m_lparInst) throws PIHscServerException, RException{
		int currBaseEntMem  = 0;
		
		Vector vfcVector = m_lparInst.associators(132);
		if (vfcVector != null){
			currBaseEntMem += vfcVector.size()  * getVSCSIBaseEntMem();
		}
		
		Vector vSerialVector = m_lparInst.associators(134);
		if (vSerialVector != null){
			currBaseEntMem += vSerialVector.size() * getVserialBaseEntMem();
		}
		
		Vector lanVector = m_lparInst.associators(130);
		if(lanVector != null)
		{
			currBaseEntMem  += lanVector.size()  * getVLANBaseEntMem();
		}
		
		Vector sriVector = m_lparInst.associators(131);
		if (sriVector != null){
			currBaseEntMem += sriVector.size() * getNPIVBaseEntMem() ;
		}
		
		return currBaseEntMem;
	}
	
	
	public int getTotalBaseEntMem(Vector<UnsignedInt8> slotVector) throws PIHscServerException
	{
		int totalEntMem = 0;
		for (int i = 0; i < slotVector.size(); i++)
		{
			// get the slot type
			UnsignedInt8 slotType = slotVector.elementAt(i);
			// Codes 7, 1, 3 and 2 add the NPIV, VLAN, VSCSI and VSERIAL bases; any other code,
			// VASI included, adds nothing, and an empty vector gives 0.
			switch(slotType.shortValue())
			{
				case PIVRMUtils.NPIV_TYPE:
					totalEntMem += getNPIVBaseEntMem();
					break;

				case PIVRMUtils.VLAN_TYPE:
					totalEntMem += getVLANBaseEntMem();
					break;

				case PIVRMUtils.VSCSI_TYPE:
					totalEntMem += getVSCSIBaseEntMem();
					break;

				case PIVRMUtils.VSERIAL_TYPE:
					totalEntMem += getVserialBaseEntMem();
					break;

				default:
			}
		}
		return totalEntMem;
	}
	
	/**
	 * Acts only when the partition's entitled usage is the default mode; in any other mode nothing
	 * is done and false is returned.
	 */
	public boolean addVIOEntMem(int memToAdd,
			UnsignedInt32 currEntMem, int lparId,
			ArrayList<ReleasePartitionBean> rBeans, UnsignedInt16 vscsiId, short type) throws RException, PIHscServerException
	{
		HMCLogger.log("inside addVIOEntMem()");		
		ReleasePartitionBean rp = null;		
		boolean drChange = false;
		// add the entitled mem
		if(((UnsignedInt8)m_lparInst.getProperty(R50Partition.Index_EntUsage)).equals(this.VRM_ENTITLED_USAGE_DEFAULT))
		{
			HMCLogger.log(" ent usasge is default");
			rp = checkAvailableMem(lparId, memToAdd);
			HMCLogger.log(" rp = " + rp);
			// When the pool lacks free memory the bean is appended to rBeans, which must then be
			// non-null, and false is returned; only a direct add returns true.
			if(rp != null)
			{
				rBeans.add(rp);
			}
			else
			{
				addMemForVirIO(memToAdd, lparId, currEntMem, NO_CHANGE_VRM_WEIGHT, vscsiId, type);	
				drChange = true;

			}
		}
		return drChange;
	}
	
	/**
	 * Each getter delegates to getBaseEntitledMem with its type code and shares its caching and
	 * errors.
	 */
	public static int getVASIBaseEntMem() throws PIHscServerException {
		return getBaseEntitledMem(VASI_TYPE);
	}

	public static int getNPIVBaseEntMem() throws PIHscServerException {
		return getBaseEntitledMem(NPIV_TYPE);
	}

	public static int getVLANBaseEntMem() throws PIHscServerException {
		return getBaseEntitledMem(VLAN_TYPE);
	}

	public static int getVSCSIBaseEntMem() throws PIHscServerException {
		return getBaseEntitledMem(VSCSI_TYPE);
	}

	public static int getVserialBaseEntMem() throws PIHscServerException {
		return getBaseEntitledMem(VSERIAL_TYPE);
	}
	
	/**
	 * lastModified is recorded before the values are parsed, and values are assigned one by one,
	 * so a parse failure leaves earlier keys updated.
	 */
	static  int setProperty()
	{
		try
		{
			InputStream fis = new FileInputStream(fileSysPath);
			fileProperties = new Properties();
			fileProperties.load(fis);
			fis.close();
			lastModified = new File(fileSysPath).lastModified();
			try
			{
				// A missing key returns null and new Integer(null) throws NumberFormatException,
				// giving NUMBER_FORMATE_EXP.
				VLAN_BASE_ENT_MEM  = new Integer(fileProperties.getProperty(VLAN_TYPE_STR));
				VASI_BASE_ENT_MEM  = new Integer(fileProperties.getProperty(VASI_TYPE_STR));
				VSERIAL_BASE_ENT_MEM  = new Integer(fileProperties.getProperty(VSERIAL_TYPE_STR));
				VSCSI_BASE_ENT_MEM  = new Integer(fileProperties.getProperty(VSCSI_TYPE_STR));
				NPIV_BASE_ENT_MEM  = new Integer(fileProperties.getProperty(NPIV_TYPE_STR));
				return NO_ERR;
			}
			catch(NumberFormatException  e)
			{
				e.printStackTrace(System.out);	
				return NUMBER_FORMATE_EXP;			
			}
		}catch(IOException e)
		{
			e.printStackTrace(System.out);
			return IO_EXP;
		}
	}

	public static int getBaseEntitledMem(short vrmType) throws PIHscServerException 
	{
		int baseEntMem = 0;
		File entMemPropFile = new File(fileSysPath);
		int errAction = NO_ERR;
				switch (vrmType) {
				case VLAN_TYPE:
					// Reloads when this type has never loaded or the file's time differs; a
					// missing file reports 0, which differs from the stored time, so the reload
					// fails with IO_EXP.
					if (VLAN_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified != entMemPropFile.lastModified()) 
					{
						errAction = setProperty();
					}
					baseEntMem = VLAN_BASE_ENT_MEM;
					break;

				case VSERIAL_TYPE:
					if (VSERIAL_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified != entMemPropFile.lastModified()) 
					{
						errAction = setProperty();
					}
					baseEntMem = VSERIAL_BASE_ENT_MEM;
					break;
				case VSCSI_TYPE:
					if (VSCSI_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified != entMemPropFile.lastModified()) 
					{
						errAction = setProperty();
					}
					baseEntMem = VSCSI_BASE_ENT_MEM;
					break;

		
				case VASI_TYPE:
					if (VASI_BASE_ENT_MEM == NOT_BASE_ENT_MEM  || lastModified != entMemPropFile.lastModified()) 
					{
						errAction = setProperty();
					}
					baseEntMem = VASI_BASE_ENT_MEM;
					break;
		
				case NPIV_TYPE:
					if (NPIV_BASE_ENT_MEM == NOT_BASE_ENT_MEM  || lastModified != entMemPropFile.lastModified()) 
					{
						errAction = setProperty();
					}
					baseEntMem = NPIV_BASE_ENT_MEM;
					break;
				// An unknown type returns 0 without touching the file.
				default:
	
					break;
				}
		
			// check for error to be thrown
			if (errAction == NUMBER_FORMATE_EXP)
			{
				throw new PIHscServerException("A442", new String[] { fileSysPath } , null);
			}

			if (errAction == IO_EXP)
			{
				throw new PIHscServerException("A443", new String[] { fileSysPath } , null);
			}
	 	
		return baseEntMem;
	}


	/**
	 * outParams must already have an element at position, since setElementAt replaces rather than
	 * appends.
	 */
	public void setOutParam(String val, String name, Vector outParams,
			int position) {
		// data type 9 is the CIM string type
		if (GlobalConfig.callMethodsWithValues)
			outParams.setElementAt(new CIMValue(val, new CIMDataType(
					9)), position);
		else
			outParams.setElementAt(new CIMProperty(name, new CIMValue(val,
					new CIMDataType(CIMDataType.STRING))), position);
	}
	
	/**
	 * Builds a complex command that sets the pending entitled memory and,
	 * when a DR change is required, varies the memory on or off.
	 */
	protected ComplexCommandImpl setComplCmd(UnsignedInt32 currEntMem,
			UnsignedInt32 newEntMem, UnsignedInt16 lparID,
			UnsignedInt8 currEntUsage, UnsignedInt8 pendEntUsage,
			UnsignedInt16 vrmWeight, boolean isDrMgrRequired, boolean add,
			long deltaMem, UnsignedInt16 xid, short type,
			byte capacityType,
			boolean doWait) {
		// The pending-memory command is always included; its position depends on the direction of
		// the change.
		SetPendingVRMMem setpendmem = new SetPendingVRMMem(currEntMem, newEntMem, lparID,
				currEntUsage, pendEntUsage, this, vrmWeight);
		ComplexCommandImpl complCmd = null;

		// For a removal the vary-off step runs before the pending update; for an add the update
		// runs first and the vary-on step is appended after it.
		if (isDrMgrRequired && !add) {
			HMCLogger.log("creating varyonoff instance in remove");
			
			VaryOnOffMem varyOnOffMem = new VaryOnOffMem(
					add, // add or remove memory
					deltaMem, // memory delta in bytes
					lparID, // lpar id
					m_rmcClient, // rmc client object
					m_noRMCConnection,// RMC Connection is supported or not
					xid,type,
					capacityType, m_cecMgr, // cec object
					m_cimomHandle, doWait, // wait for completion
					newEntMem, // setpendmem value
					this, // this object--utility class
					currEntMem, vrmWeight); // current entitled memory
			complCmd = new ComplexCommandImpl(new PIHSCCommand[] { varyOnOffMem });
		}
		// With no removal step the command starts with the pending update alone, which is the
		// whole command when no DR change is required.
		if (complCmd == null) {
			HMCLogger.log("creating complex cmmand in side null check");
			complCmd = new ComplexCommandImpl(new PIHSCCommand[] { setpendmem });
		} else {
			HMCLogger.log("updated with setpendmem");
			complCmd.addCommand(setpendmem);
			
		}
		if (add && isDrMgrRequired) {
			HMCLogger.log("creating varyonoff instance in add");
			VaryOnOffMem varyOnOffMem = new VaryOnOffMem(
					add, // add or remove memory
					deltaMem, // memory delta in bytes
					lparID, // lpar id
					m_rmcClient, // rmc client object
					m_noRMCConnection,// RMC Connection is supported or not
					xid,type,
					capacityType, m_cecMgr, // cec object
					m_cimomHandle, doWait, // wait for completion
					newEntMem, // setpendmem value
					this, // this object--utility class
					currEntMem, // current entitled memory
					vrmWeight);
			complCmd.addCommand(varyOnOffMem);
		}
		HMCLogger.log("printing complex command " + complCmd.toString());

		return complCmd;
	}
	
	private static void debug(String s) {
		HMCLogger.log("| VRM DLPAR." + s);
	}
	
    public HashMap getPSPNames(com.ibm.hsc.rep.RObject vrmObj, UnsignedInt8 virIOUsage) throws com.ibm.hsc.rep.RException
    {
        HMCLogger.log("ROBIN:PIVRMUtils::getPSPNames");
        HashMap pspMap = new HashMap();
        // Only the low bit of the usage decides order: 0 or 2 make the first PSP primary, 1 or 3
        // make the second PSP primary.
        int usage=virIOUsage.intValue() & 0x1;
        HMCLogger.log("ROBIN: vrmObj--->"+vrmObj);
        UnsignedInt16 psp1ID = (UnsignedInt16) vrmObj.getProperty(R50MemPool.Index_Psp1ID);
        UnsignedInt16 psp2ID = (UnsignedInt16) vrmObj.getProperty(R50MemPool.Index_Psp2ID);
        String psp1Name=null;
        String psp2Name=null;																			
        // A missing PSP id leaves its name null, and that null is still stored under its key.
        if(psp1ID != null){
        	psp1Name =m_cecMgr.getLparMgr(psp1ID.intValue()).getLparName();
        }
        if(psp2ID != null){
        	psp2Name =m_cecMgr.getLparMgr(psp2ID.intValue()).getLparName();
        }
        if (usage == PRI_PSP_USAGE)
        {
        	pspMap.put(PRIMARY_PSP, psp1Name);
        	pspMap.put(SECONDARY_PSP, psp2Name);
        }else
        {
        	pspMap.put(PRIMARY_PSP, psp2Name);
        	pspMap.put(SECONDARY_PSP, psp1Name);
        }
        return pspMap;
    }
	
}
