package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import java.util.HashSet;
import org.snia.wbem.cim.CIMClass;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.client.rmc.PIHSCRMCClientImpl;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMemory;
import com.ibm.hmc.common.cec.CecState;
import java.util.Hashtable;
import org.snia.wbemcfg.GlobalConfig;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.objmgr.cec.OmCecActResourceUpdater;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVioSlotStates;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVirtualFCConfig;
import com.ibm.hsc.common.util.PropertyBean;
import org.snia.wbem.cim.UnsignedInt64;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import java.util.Enumeration;
import com.ibm.hsc.common.util.CmdExtendedError;

/**
 * Dynamic LPAR (DLPAR) operations on partitions.
 */
public abstract class PIDlparFunctions {

    /**
     * A few constants which vary depending on whether we are getting/setting memory
     * or a processor
     */
    private static final String VARY_ON_OFF_MEMORY = "VARY_ON_OFF_MEMORY";
    private static final String VARY_ON_OFF_IO_SLOT = "VARY_ON_OFF_IO_SLOT";
    private static final String VARY_ON_OFF_PROCESSING = "VARY_ON_OFF_PROCESSING";
    private static final String ERROR_TYPE = "ERROR_TYPE";
    private static final String ERROR_DATA = "ERROR_DATA";


    /**
     * CIM property names for memory values and results
     */
    private static final String MOF_MIN_MEM = "minMem";
    private static final String MOF_AVAIL_MEM = "allocMem";
    private static final String MOF_MAX_MEM = "maxMem";
    private static final String MOF_CURR_MIN_MEM = "currentMinMem";
    private static final String MOF_CURR_ALLOC_MEM = "currentAllocMem";
    private static final String MOF_CURR_MAX_MEM = "currentMaxMem";
    private static final String MOF_PEND_MIN_MEM = "pendingMinMem";
    private static final String MOF_PEND_ALLOC_MEM = "pendingAllocMem";
    private static final String MOF_PEND_MAX_MEM = "pendingMaxMem";
    private static final String MOF_RUNTIME_MEM = "runtimeMem";
    private static final String MOF_RUNTIME_MIN_MEM = "runtimeMinMem";
    /**
     * Built from -1L, which the unsigned type presumably reads as all bits set, used as a min/max
     * sentinel.
     */
    private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1L);
    private static final String MOF_ACTUAL_BATCH_SIZE = "actualBatchSize";
    private static final String MOF_DLPAR_RMC_VALUE = "rmcValue";

    private static final String MOF_REMOVE_MEM_RMC_ERROR = "removeMemRMCError";
    private static final String MOF_ADD_MEM_RMC_ERROR = "addMemRMCError";


    private static final int ADD = 1;
    private static final int REMOVE = 2;
    private static final int MOVE = 3;
    private static final int RECOVER = 4;


    /*
     * The following are all the unsigned byte, short, and int field values
     * which are not being used in a modify call and therefore we tell the
     * server to ignore them.
     */

    private static final short IGNORE_FIELD_BYTE = 255;
    private static final int   IGNORE_FIELD_SHORT =65535 ;
    
    /**
     * A 32-bit unsigned field with all bits set is the ignore value, held here as -1.
     */
    private static final long   IGNORE_FIELD_INT = -1;

    /**
     * This value corresponds to IGNORE_FIELD_BYTE - DLPAR max possible processors/memory, given 1 byte last bit used to IGNORE.
     *
     * We have to do this because we compare it to a value read in as a signed byte.
     */
    
    private static final byte   IGNORE_FIELD_BYTE_TEST = -1; 
    /**
     * A short read back as signed gives -1 for the unsigned 65535 ignore value, so tests compare
     * against -1.
     */
    private static final short  IGNORE_FIELD_SHORT_TEST = -1;

    private static final short  NO_PROCS = -1;
    private static final long   NO_PROC_UNITS = -1;
    private static final short  NO_SHARING_MODE = -1;
    private static final short  NO_UNCAPPED_WEIGHT = -1;
    private static final short  NO_INTERACTIVE = -1;
    private static final int MANU_GENESIS_MODE = 0;
   
	// donor mode value passed when no donor mode is requested
    private static final UnsignedInt8 NO_DONOR_MODE = new UnsignedInt8((short)255);

	/**
	 * The name of the property in the CIM output array which contains the IOResults
	 * for one of the i/o slot operations.
	 */
	private static final String MOF_IO_RESULTS = "ioResults";
	
	//constants for setting the IO Results for vary on or off
    /**
     * A couple of constants for describing the success/failure of an I/O slot range call
     */
    private static final short IO_SUCCESS = 0;
    /**
     * Shares its value 7 with SLOT_OPERATION_FAILED.
     */
    private static final short IO_FAILURE = 7;

	/**
     * Constants for the two properties which are ignored when we are varying on or off
     * an I/O slot.
     */
    private static final UnsignedInt16 UNASSIGNED = new UnsignedInt16(65535);
    private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8((short)1);
    private static final UnsignedInt8 IO_PRIORITY_REQUIRED = new UnsignedInt8((short)2);


	private static final short SLOT_OPERATION_SUCCESS = 0;
    private static final short SLOT_INITIAL_VAL = 1;
    public static final short SLOT_IS_REQUIRED = 2;
    private static final short SLOT_INVALID_STATE = 3;
    private static final short SLOT_ID_NOT_MATCH = 4;
    private static final short SLOT_SAME_GROUP = 5;
    private static final short SLOT_WRONG_SRC_PARTITION = 6;
    private static final short SLOT_OPERATION_FAILED = 7;
    private static final short SLOT_RECOVERY_FAILED = 8;

    /**
     * These are the constants which determine whether the I/O slot operation
     * is varying on or off the slot.
     */

    private static final UnsignedInt8 VARY_OFF = new UnsignedInt8((short)0);
    private static final UnsignedInt8 VARY_ON = new UnsignedInt8((short)1);
    /**
     * Vary flag for a forced vary off of an I/O slot.
     */
    private static final UnsignedInt8 VARY_OFF_FORCE = new UnsignedInt8((short)2);

    /**
     * Two constants for determining whether you want to commit the vary operation
     * immediately or not.
     */
    private static final UnsignedInt8 NO_COMMIT = new UnsignedInt8((short)0);
    private static final UnsignedInt8 COMMIT = new UnsignedInt8((short)1);

	/**
	 * Miscellaneous constants
	 */
	private static final String MOF_NAME = "Name";

    private static final String RPA_PARTITION = "RPA_PARTITION";
    private static final String OS400_PARTITION = "OS400_PARTITION";
    
    /** 
     * Return codes for virtual I/O operations.
     */
	public static final int VIRTUAL_OP_SUCCESS = 11;
	private static final int VIRTUAL_OP_FAILURE = 12;
	public static final int VIRTUAL_SLOT_EXISTS = 13;
    public static final int VIRTUAL_SLOT_INVALID_RANGE = 14;
    public static final int VLANID_INVALID_RANGE = 15; 
    public static final int INVALID_ADD_VLAN_ID = 16;
    public static final int ADDL_VLAN_IDS_NOT_ALLOWED = 17;
    public static final int TOO_MANY_VLAN_IDS = 18;
    public static final int DUPLICATE_VLAN_IDS = 19;
    public static final int INVALID_IEEE_VALUE = 20;
    public static final int GOT_EXCEPTION_SETTING = 21;
    public static final int INVALID_DEVICE_ATTR_VALUE = 22;
    public static final int INVALID_REQ_DES_FLAG = 23;
    public static final int INVALID_VIRTUAL_SLOT_ID = 24;
    public static final int INVALID_SERV_LPAR_ID= 25;
    public static final int INVALID_HMC_SUPPORT_VALUE = 26;
    public static final int VIRTUAL_DOES_NOT_EXISTS = 27;
    public static final int GOT_EXCEPTION_CLEARING = 28;
    public static final int INVALID_DEV_CLASS = 29;
    public static final int GOT_EXCEPTION_VARYING_ONOFF = 30;
    public static final int EXCEP_DRC_UNABLE_TO_UNSET = 31;
    public static final int GOT_EXCEPTION_GETTING_DRCNAME_INDEX = 32;
    public static final int RMC_OPERATION_FAILED = 33; 
    public static final int RMC_RESET_FAILED = 34;
    public static final int VARYONOFF_RESET_FAILED = 35;
    public static final int INVALID_TRUNK_VALUE = 36;
    public static final int SCSI_SERVER_NOT_ALLOWED = 37;
    public static final int SERIAL_CLIENT_NOT_ALLOWED = 38;
    public static final int INVALID_TRUNK_PRIORITY_VALUE = 39;
    
    /**
     * Placeholder DRC name used where no real one is available.
     */
    private static final String DUMMY_DRCNAME = "INVALID";
    private static final String VIRTUAL_IO_RESULTS = "Results";

	/**
	 * Server partition ids outside 1 to 254 are treated as invalid.
	 */
	private static final int MIN_SERVER_LPAR_ID = 1;
    private static final int MAX_SERVER_LPAR_ID = 254;
    /**
     * The lowest virtual slot number depends on class: serial may start at 0, SCSI at 2.
     */
    private static final int MIN_VIR_SLOT_NUM_SERIAL = 0;    
    private static final int MIN_VIR_SLOT_NUM_SCSI = 2;
    /**
     * A constant max value for MIN_VIR_SLOT_NUM_xxx as it is dynamically set based on virtual class type...
     *   serial -- 0; scsi -- 2...  easiest just to have a constant max for the comparison
     */
    
    private static final int MAX_VIR_SLOT_NUM = 65535;
    
    /**
     * two constants used to for determining if its creating the serial or scsi pair
     */
    private static final short CLASS_SERIAL = 2;
    private static final short CLASS_SCSI = 3;
    
    
    private static final short CLASS_ETH = 1;
    private static final short CLASS_VASI = 4;
    
   
    /**
     * Keys used to read values from virtual I/O results.
     */
    private static final String SLOT_ID = "SLOT_ID";
    private static final String DRC_NAME ="DRC_NAME";
    private static final String DRC_INDEX ="DRC_INDEX";
    private static final String VIRT_CLASS ="VIRT_CLASS";
    
    /**
     * constants describing what type of dlpar operation this is over rmc
     */
    public static final int DLPAR_ADD = 0x00000002;
    public static final int DLPAR_MOVE = 0x00000004;
    public static final int DLPAR_REMOVE = 0x00000008;
    public static final int DLPAR_CAPPED_TO_UNCAPPED = 0x00000010;
	
    
    private static final String STD_ERR_STRING="The partition standard error is:";
	private static final String PROC_IO_STD_ERR_STRING="standard error is:";
	private static final String RMC_RETURN_CODE_STRING="The RMC return code is";
	
    private static final int PHYP_EXT_ERR_C1 = 193;
    private static final int PHYP_EXT_ERR_C9 = 201;
    private static final int PHYP_EXT_ERR_140 = 320;
    private static final int PHYP_EXT_ERR_142 = 322;
    private static final int PHYP_EXT_ERR_143 = 323;
    private static final int PHYP_EXT_ERR_144 = 324;
    private static final int PHYP_EXT_ERR_145 = 325;
    private static final int PHYP_EXT_ERR_146 = 326;
    private static final int PHYP_EXT_ERR_147 = 327;
    private static final int PHYP_EXT_ERR_148 = 328;
    private static final int PHYP_EXT_ERR_149 = 329;
    private static final int PHYP_EXT_ERR_D4 = 212;
    private static final int PHYP_EXT_ERR_182 = 386;
    private static final int PHYP_EXT_ERR_183 = 387;
    private static final int PHYP_EXT_ERR_185 = 389;
    private static final int PHYP_EXT_ERR_186 = 390;
    private static final int PHYP_EXT_ERR_187 = 391;
    private static final int PHYP_EXT_ERR_188 = 392;
    private static final int PHYP_EXT_ERR_151B = 5403;
    private static final int PHYP_EXT_ERR_151C = 5404;
   
    private static final int PHYP_EXT_ERR_BE = 190;
    private static final int PHYP_EXT_ERR_BF = 191;

  
    //The rmc error message obtained from the error code
    
    private static String m_rmcMsg = "";

    private static final String IOP = "iop";
    private static final String IOA = "ioa";
    private static final String DRC_INDEX_VECTOR = "drcIndexVector";
    private static final String SRC_LPAR_VECTOR = "srcLparVector";
    private static final String PHY_LOC_VECTOR = "phyLocVector";
    private static final String POOL_ID_VECTOR = "poolIdVector";
    
    /**
     * For debug where each of the methods starts
     *
     * @param msg
     */
    private static void debug(String msg) {
        HMCLogger.log("| DLPAR." + msg);
    }
    
    /**
     * Reads the DefinitionState of the partition and returns whether
     * it is an RPA or an OS400 partition.
     *
     * @param aPartRef A Reference which points to a partition
     * @param chandle the CIMOM handle used to read the partition instance
     * @return A string representing the type of partition we are working with.
     */
    private static String getPartitionType(CIMObjectPath aPartRef, ProviderCIMOMHandle chandle) {
        debug("getPartitionType()");
		
		CIMInstance partInst = null;
		try{
			partInst = CimomWrapper.getInstance( chandle,
			                                     aPartRef,
			                                     ((CIMOMHandle) chandle).getClass(aPartRef, false),
			                                     false);
			debug("found the lparInst");
		}
		catch(CIMException e){
			HMCLogger.log("ERROR: cannot find partition instance");	
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
		}

        // partInst stays null when the lookup throws, so a missing partition surfaces here as a
        // NullPointerException rather than as the logged CIMException. DefinitionState is read as
        // an unsigned byte, so values run 0 to 255.
        short defState = ((UnsignedInt8)partInst.getProperty("DefinitionState").getValue().getValue()).shortValue();
        HMCLogger.log("defState = " + defState);


        // definition states 129 and 130 denote OS400 partitions
        if (defState != 130 && defState != 129) {
            debug("getPartitionType() -> RPA partition");
            return RPA_PARTITION;
        } else {
            debug("getPartitionType() -> OS400 partition");
            return OS400_PARTITION;
        }

    }
    
    
    /**
     * Memory move over rmc; performs no operation and always returns -1.
     * 
     * @param amount - number of lmb's
     * @param lparId - the target lpar
     * @param type - the type of operation
     * @param hmcName - the hmcname from the lparref objectpath
     * @param lpuid - the lpuid of the target lpar
     * @param sourceMemoryResource - the resource name of the memory device to move
     * @param targetMemoryResource - the resource name of the target device to hold the memory
     * @param op - the operation
     * @param force - whether the operation should be forced.
     */
    public static int moveMemRMC(int amount, int lparId, short type, String hmcName, String lpuid, String sourceMemoryResource, String targetMemoryResource, String op, boolean force) 
    throws PIHscServerException, HSCRMCException {
    	
    	debug(" Entering moveMemRMC() ");
    	// Nothing below assigns retval, so callers always get -1 and no RMC request is sent.
        return -1;
    }
    
    /**
     * adds memory using rmc protocol.
     * amount is the int value of the number of lmb's to add to the lparid.
     */
    public static void addMemRMC(int amount, int lparId, short type, String hmcName, String lpuid, Vector results) 
    throws PIHscServerException, HSCRMCException, HSCException {
    	// Holds an RMC failure so the finally block can rethrow it after the result property has
    	// been added. A failure in client creation alone is not thrown until finally runs.
    	HSCRMCException hscRmcExc = null;    	
    	if(Trace.LEVEL >= 1) Trace.trace("appahscT", "-> addMemRMC");
    	int retval = -1;
    	debug("Entering addMemRMC()");
    	boolean encounteredError = false;
			// Stays null if createRMCClient throws HSCRMCException; the DLPAR call is then skipped
			// and the error is rethrown from finally.
			PIHSCRMCClient rmcClient = null;
    	try {
			PIHSCRMCClientFactory rmcClientFactory = PIHSCRMCClientFactory.getInstance(hmcName);
    		debug("creating a RMC client");
			try {
				rmcClient = rmcClientFactory.createRMCClient(lpuid);
			}
			catch(HSCRMCException e) {
				hscRmcExc = e;
				debug("adding HSCRMCException for createRMCClient() : " + e.toString());
				// Data type 9 is used here for the string value of each result property. Every
				// path adds exactly one addMemRMCError entry: the exception text on failure, or
				// "0" on success.
				results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
				encounteredError = true;
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			}			
			catch(HSCException e) {
				debug("adding HSCException for createRMCClient() : " + e.toString());
				results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
				encounteredError = true;
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				// HSCException is rethrown at once. It is not an HSCRMCException, so the outer
				// catch does not see it, but finally still runs first.
				throw e;
			}
			debug("calling RMC to add " + amount + " lmbs");
			// Skipped when client creation failed, so retval stays -1 and "0" is not written
			// because encounteredError is already set.
			if(null != rmcClient) {
    		// "a" asks RMC to add amount LMBs of "mem" to lparId. The return code is only logged,
    		// never checked, so a nonzero drmgr result still reports "0".
    		retval = rmcClient.rmcDLPAROp(amount, lparId, type, "mem", null, "a");    		
			}
    	}
		catch(HSCRMCException e) {
			hscRmcExc = e;
			debug("adding HSCRMCException for rmcDLPAROp : " + e.toString());
			results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
			encounteredError = true;
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			// The return is overridden by the throw in finally, because hscRmcExc was set just
			// above. Callers see the exception after the error property is in results.
			return ;
		}
    	finally {
			debug("return val for drmgr add : " + retval);	    
			// Writes the success marker only when no catch ran, so results never holds both an
			// error and "0" for one call.
			if(!encounteredError) {
				results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
			}
			
			if(Trace.LEVEL >= 1) Trace.trace("appahscT", "<- addMemRMC");
	    	if(hscRmcExc != null) {
				debug("about to throw exception : " + hscRmcExc.toString());
	    		// Throwing from finally replaces any pending return or exception. An HSCException
	    		// thrown earlier is lost if an HSCRMCException was also recorded.
	    		throw hscRmcExc;
	    	}
		}
    }
    
    /**
     * removes memory using rmc protocol.
     * amount is the int value of the number of lmb's to remove from the lparid.
     */
    public static void removeMemRMC(int amount, int lparId, short type, String hmcName, String lpuid, Vector results)
    throws PIHscServerException, HSCRMCException, HSCException {
    	// Same flow as addMemRMC, except that results are written under removeMemRMCError.
    	HSCRMCException hscRmcExc = null;
        if(Trace.LEVEL >= 1) Trace.trace("appahscT", "->removeMemRMC");
    	int retval = -1;
    	debug("Entering removeMemRMC()");
			PIHSCRMCClient rmcClient = null; 
    	boolean encounteredError =false;
    	try {
			PIHSCRMCClientFactory rmcClientFactory = PIHSCRMCClientFactory.getInstance(hmcName);
			try {
				rmcClient = rmcClientFactory.createRMCClient(lpuid);
			}
			catch(HSCRMCException e) {
				hscRmcExc = e;
				results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
				encounteredError = true;
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			}
			catch(HSCException e) {
				debug("remove HSCException for createRMCClient() : " + e.toString());
				results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
				encounteredError = true;
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				throw e;
			}
			if(null != rmcClient) {
    		// "r" selects removal of amount LMBs from lparId. The return value is logged but not
    		// checked.
    		retval = rmcClient.rmcDLPAROp(amount, lparId, type, "mem", null, "r");    			
			}
    	}
		catch(HSCRMCException e) {
			hscRmcExc = e;
			results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
			encounteredError = true;
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			// As in addMemRMC, the finally block turns this return into a rethrow of hscRmcExc.
			return;
		}
    	finally {
			debug("return val for drmgr remove : " + retval);	    
    		//rmc exception came back empty...
    		if(!encounteredError) {
				// "0" in removeMemRMCError tells the caller that neither client creation nor the
				// RMC call threw.
				results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
    		}
			if(Trace.LEVEL >= 1) Trace.trace("appahscT", "<- removeMemRMC");
    		if(hscRmcExc != null)
    			throw hscRmcExc;
		}
       
    }
    
    /**
     * Returns true when amount is a whole multiple of LMBSize. For example, 512 with 256 gives
     * true, and 300 with 256 gives false. A zero LMBSize gives a NaN remainder, which is not 0.0,
     * so the result is false.
     */
    private static boolean checkForLmbDivisable(int amount, int LMBSize) {
	// IEEEremainder may be negative, so any non-zero remainder means not divisible
	if (Math.IEEEremainder(amount,LMBSize) != 0.0){
		return false;
		
	}
	return true;

    }
	
	/**
	* check if a lpar is in WLM cluster
	*/
	private static boolean isLparInCluster(CIMObjectPath lparRef, ProviderCIMOMHandle cihdl)
	throws PIHscServerException {
		
		// A null result is treated as "not in a cluster" below. Otherwise at least two elements
		// are read.
		int wlmInfo[] = PIClusterModifier.getLparClusterInfo(cihdl, lparRef);
		if(wlmInfo != null) {
			debug("isLparInCluster(): wlmInfo[0]=" + wlmInfo[0] + ", wlmInfo[1]=" + wlmInfo[1]);
			/** A cluster ID of 65535 together with -1 means the lpar is in no cluster. */
			if(wlmInfo[0] != 65535 || wlmInfo[1] != -1) {
				// A cluster that is not user defined is reported as not in a cluster, so this
				// method is true only for eWLM groups.
				if(PIClusterModifier.isUserDefinedCluster(wlmInfo[0])) {
					debug("lpar is in eWLM group");
					return true;
				}
				else {
					debug("lpar is not in eWLM group");
					return false;
				}
			}
			else {
				debug("lpar is not in eWLM group");
				return false;
			}
		}
		else {
			debug("isLparInCluster(): wlmInfo is null");
			return false;
		}
	}


    private static void syncInPendingMemToCurrentMem( OmCecMgr omcecmgr, UnsignedInt16 lparID, CIMInstance partInstance, int lmbSize )
                            throws PIHscServerException
    {
    	int currAllocMem = ((UnsignedInt32) partInstance.getProperty("CurAllocMem").getValue().getValue()).intValue();
    	int pendAllocMem = ((UnsignedInt32) partInstance.getProperty("PendAllocMem").getValue().getValue()).intValue();
    	
	debug("Check for out of sync: currAllocMem=" + currAllocMem +
		", pendAllocMem=" + pendAllocMem);

        if (currAllocMem != pendAllocMem)
        {
           // only pending above current can be synced back to current
           if (currAllocMem < pendAllocMem)
           {
              debug("Pending and Current are OUT OF SYNC, calling sync in routine");
              // This converts current memory to LMBs, so the set-pending call pulls pending back
              // down to current before the add runs.
              UnsignedInt32 LMBCount = new UnsignedInt32(currAllocMem / lmbSize);

              try
              {
                 debug("calling sync in set pending with value " + LMBCount.intValue() + " lmbs");
                 omcecmgr.getCmdHelper().setLparPendingMemory(lparID, omcecmgr.getRecommandedHptRatio(),
                                                              MIN_MAX_CONSTANT, LMBCount, MIN_MAX_CONSTANT);
		 debug("sync in set pending succeeded");
              }
              catch (PIHscServerException e)
              {
                 debug("sync in pending/current failed");
                 e.printStackTrace();
                 throw new PIHscServerException("0637", new String[] { lparID.toString() }, e);
              }
           }
           else
           {
              // Pending below current cannot be synced, so the operation stops with "297A".
              throw new PIHscServerException("297A");
           }
        }
        else
        {
           debug("Pending and Current are IN SYNC");
        }
    }

    
    
  private static CIMInstance getCIMInstance (CIMObjectPath op, ProviderCIMOMHandle cimom) throws CIMException
  {
	  CIMInstance filteredInstance = null;
	  try
	  {
		  // A lookup failure is logged and the method returns null instead of throwing, so callers
		  // must handle a null instance.
		  CIMClass cc = ((CIMOMHandle) cimom).getClass(op, false);
		  filteredInstance = CimomWrapper.getInstance(cimom, op, cc, false);
	  } catch (CIMException e)
	  {
		  HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
		  HMCLogger.log("ERROR: cannot find partition instance");
		  // just log an error here, since this error does not cause an operation
		  // failure
	  }
	  return (filteredInstance);
  }

  /**
     * Adds memory to a partition under the migration and CEC code update locks.
     */
    public static CIMValue addMem(CIMInstance i, CIMObjectPath op, OmCecMgr omcecmgr, Vector inParms,
                                  Vector outParms, ProviderCIMOMHandle cimom,CIMInstance filteredInstance) throws PIHscServerException
    {
       FspLockHelper lkHelper1 = null;
       FspLockHelper lkHelper2 = null;

       debug("Entering addMem() ");

       try
       {
          // set locks for migration
          try {
             // create FspLockHelper object, and getMigrationLock.
             lkHelper1 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
             
             // migration locks and class locks
             // 0: migration lock is on the target CEC or partition
             lkHelper1.addMigrationLock( op, 0, false );
             HMCLogger.log("addMem: obtain migration lock...");
             // A failure of any kind while taking the migration lock is reported only as "A203",
             // so its cause is lost.
             lkHelper1.lock( 0, 1 );
          } catch ( Throwable t )
          {
             throw new PIHscServerException( "A203", null );
          }

          // CEC code update lock
          lkHelper2 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
          // The CEC code update lock is taken after the migration lock, and the finally block
          // releases them in reverse order. removeMem uses the same order.
          lkHelper2.addCecCodeUpdateLock( omcecmgr.getObjectId(), 0, true );
          lkHelper2.lock();

          // call the workhorse - addMem0
          return addMem0(i, op, omcecmgr, inParms, outParms, cimom, filteredInstance);
       } 
       
       catch ( RException rse )
       {
            rse.printStackTrace();
            // The original exception is dropped from the thrown error here, so it can be seen only
            // in the printed stack trace.
            throw new PIHscServerException("0262");
       }
       finally
       {
            // release locks.
            try
            {
                if ( lkHelper2 != null )
                {
                    debug("Releasing the FSP CU LOCK");
                    lkHelper2.unlock();
                }
                if ( lkHelper1 != null )
                {
                    lkHelper1.unlock();
                }
            }
            catch ( Throwable e )
            {
                debug("caught exception when release the FSP CU lock");
                e.printStackTrace();
            }
        }
    }

    private static CIMValue addMem0(CIMInstance i, CIMObjectPath op, OmCecMgr omcecmgr, Vector inParms,
                                    Vector outParms, ProviderCIMOMHandle cimom,CIMInstance filteredInstance) throws PIHscServerException
    {
       if (Trace.LEVEL >= 1)
       {
           Trace.trace("appahscT", "->PIDlparFunctions.addMem");
       }
       debug("Entering addMem0() ");

       boolean varyedOn = false;
    
       debug("inParms  : " + inParms.size());
       // get/drmgr parameters
       UnsignedInt16 lparID = (UnsignedInt16) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
       debug("lparID : " + lparID.toString());
       UnsignedInt32 allocMem = (UnsignedInt32) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
       debug("allocMem : " + allocMem.intValue());
       
       CIMProperty cimNum = ((CIMProperty) inParms.elementAt(2));
       UnsignedInt32 cimNum32 = (UnsignedInt32) cimNum.getValue().getValue();
       debug("num32 : " + cimNum32.toString());
       
       int num = ((UnsignedInt32) cimNum.getValue().getValue()).intValue();
 debug("num : " + num);
         
       UnsignedInt16 timeout = (UnsignedInt16) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
       debug("timeout : " + timeout.intValue());
       short detail = ((UnsignedInt16) ((CIMProperty) inParms.elementAt(4)).getValue().getValue()).shortValue();
       debug("deatil : " + detail);
       String cecIntName = (String) ((CIMProperty) inParms.elementAt(5)).getValue().getValue();
       debug("cecIntName : " + cecIntName);
       boolean noRMCConnection = ((Boolean) ((CIMProperty) inParms.elementAt(6)).getValue().getValue()).booleanValue();
       debug("noRMCConnection : " + noRMCConnection);

       // The partition's internal name is built as "<lparID>*<cecIntName>".
       String lparIntName = lparID.toString().trim() + "*" + cecIntName;
       
       debug("lparIntName : " + lparIntName);
       
       int lmbSize = getLMBSize(i);
       PIResourcesAllocationUtils.AllocMemAndLparInfo memAlloc = null;
       String partitionName = null;
       
       try
       {
          partitionName = (String) i.getProperty("Name").getValue().getValue();
       }
       catch (Throwable T2) 
       {
          HSCLogUtils.serverLog(T2, HSCLogUtils._LPARClassLogInfo);
          throw new PIHscServerException("2523",
                                         new String[] { "R50ComputerSystem" + "."
                                                        + "Name" }, T2);
       }
        
       //---------------------------------------------------------------------
       // Is the add memory request a multiple of lmb memory size on the
       // managed system?
       //---------------------------------------------------------------------
       if (!checkForLmbDivisable(num, lmbSize))
       {
           String[] parms = new String[1];
           parms[0] = Integer.toString(num);
           throw new PIHscServerException("2951", parms, null);
       }

       // get the UnsignedInt32 value to send to the set pending method
       UnsignedInt32 mem = new UnsignedInt32(((allocMem.intValue() + num) / lmbSize));
       debug("mem : " + mem);
       
       debug("Input values are : \n" +
             "lparID = " + lparID.toString() + "\n" +
             "allocMem = " + allocMem.intValue() + "\n" +
             "num = " + num + "\n" +
             "timeout = " + timeout.intValue() + "\n" +
             "detail = " + detail + "\n" +
             "cecIntName = " + cecIntName + "\n" +
             "noRMCConnection = " + noRMCConnection + "\n" +
             "lparIntName = " + lparIntName + "\n" +
             "Amount to add = " + mem.intValue());

       FspLockHelper lkHelper = null;   

       try
       {
        // set FSP memory lock
            lkHelper = new FspLockHelper( omcecmgr.getFspLockMgr(), 64 );
            
            lkHelper.addMemLock( omcecmgr.getObjectId() );
            // This FSP memory lock is held across the sync, the availability check, set pending
            // and the RMC or vary-on step. It is released in the finally block even when one of
            // those steps throws.
            lkHelper.lock();
        
        // Pending and current are brought back in line only for partitions that are not in a
        // cluster.
        if (!isLparInCluster(op, cimom))
        	syncInPendingMemToCurrentMem(omcecmgr, lparID, filteredInstance, lmbSize);
        
        String namespace = op.getNameSpace();
             
         try
         {
           
             UnsignedInt32 iZero = new UnsignedInt32(0L);
           // Only the requested amount (num) is checked, and every processor argument is zero. Any
           // error here is swallowed, leaving memAlloc null so that the next check raises "03F9".
           memAlloc = PIResourcesAllocationUtils.checkMemForAlloc(
                                cimNum32,
                                 cimNum32,
                                cimNum32,
                                iZero, iZero, iZero, iZero, iZero, iZero,
                                op, partitionName, cimom, false);
         }
         catch (Throwable L)
         {
            L.printStackTrace();
         }
         if (null == memAlloc)
         {
            HMCLogger.log("ERROR: unable to allocate mem for partition");
         	throw new PIHscServerException("03F9", null);
         }
         
        // If the allocator cannot supply the whole requested amount, the add fails before pending
        // memory is touched.
        if (memAlloc.allocatedMem.longValue() < cimNum32.longValue()) {
        	HMCLogger.log("addMem:NOT ENOUGH MEMORY AVAILABLE FOR DLPAR ADD OPERATION.");
          	throw new PIHscServerException("2914",null);
        }
            
        HashSet s = new HashSet();
        
        if (null != memAlloc.lparIDs)
        {
           // When memory was taken from other partitions to satisfy the request, those partitions
           // are marked not bootable.
           PILparActivateFunc.setStolenLparsToNotBootable(
               s, null /* proc */, omcecmgr, memAlloc, null);
        }
        
        long availMem = PIResourcesAllocationUtils.getAvailableMem(filteredInstance, i, cimom, namespace);
      
        HMCLogger.log("DOING AN ADD" + " - availableMem = " + availMem);

       //---------------------------------------------------------------------
       // Set pending memory to updated value - this will set the memory in the
       // drmgr structure.
       //---------------------------------------------------------------------
       debug("Calling SET Pending" );
       omcecmgr.getCmdHelper().setLparPendingMemory(lparID, omcecmgr.getRecommandedHptRatio(),
                                                    MIN_MAX_CONSTANT, mem, MIN_MAX_CONSTANT);

       debug("SET Pending call over");
       
	   if ( "RPA_PARTITION".equals(getPartitionType(op, cimom)) )
	   {
		   //---------------------------------------------------------------------
		   // No rmc was made on purpose, do not throw an exception
		   //---------------------------------------------------------------------
		   if (noRMCConnection)
		   {
			   // Successful make virtual call
			   outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(
			   9))));
		   } 
		   else
		   {
			try
			{
				debug("making a call to RMC add on lpar " +
					lparIntName + " with value " + num + " lmbs" );
			   //----------------------------------------------------------------
			   // Call to rmc.
			   // All we really care about here is a successful set pending
			   // call and whether or not there is a failure on rpa
			   //----------------------------------------------------------------
				PIDlparFunctions.addMemRMC(num / lmbSize, timeout.intValue(),
			                                     detail, cecIntName, lparIntName, outParms);
		
			    debug("RMC call over");
			}
			catch (HSCRMCException e)
			{

			    debug("Error when drmgr executes -a cmd, RECOVERY Started");
				int successHandle = e.getNumberOfSuccesses();
				debug(
			        "Requested : " + (num/lmbSize) + " , Succeeded : " + successHandle);
				// rmc failed, set pending memory back...
				debug("RMC VaryOn failed, going to set pending (recover) " +
					((allocMem.intValue() / lmbSize) + successHandle) + " lmbs back" );
				// Recovery rolls pending back to the old size plus the LMBs the RMC call reports
				// as already added, so those stay counted. Example: allocMem 4096 with lmbSize 256
				// is 16 LMBs; if 3 of the 4 requested got in before the failure, pending goes to
				// 19.
				omcecmgr.getCmdHelper().setLparPendingMemory(lparID, omcecmgr.getRecommandedHptRatio(),
				MIN_MAX_CONSTANT, new UnsignedInt32(allocMem.intValue()
					/ lmbSize+successHandle), MIN_MAX_CONSTANT);
				
				debug("RPA Recovery is over");
				// Throw new hsc exception here since hsc is the only one with access
				// to trace data.

				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				String standardErrorString = e.getMessage();
				String tempStandardError = null;
 
				// The message between "standard error is:" and the later "The RMC return code is"
				// text becomes the insert for error 2931. If the second marker is missing, index2
				// is -1 and substring throws. If the first marker is missing, the insert is null.
				int index1 = standardErrorString.lastIndexOf("standard error is:");

				if (index1 >= 0)
				{
					int index2 = standardErrorString.lastIndexOf("The RMC return code is");
					tempStandardError = standardErrorString.substring(
					index1 + "standard error is:".length(), index2);
				}
				throw new PIHscServerException("2931", new String[] { tempStandardError }, e);
			}
			catch (HSCException ex)
			{
				debug("adding HSCException for createRMCClient() : " + ex.toString());
				HSCLogUtils.serverLog(ex, HSCLogUtils._PartActClassLogInfo);
				throw new PIHscServerException("2931", new String[] { ex.toString() }, ex);
			}
		  }
	   } 
	   else
	   {
		  // we are an OS400 partition doing a varyonmemory
		  try
		  {
			     debug("OS400 Varying ON started");

			     // The timeout comes in minutes and varyOnOffMemory takes seconds, so 5 becomes
			     // 300. A value above 1092 minutes goes past the range of an unsigned 16-bit
			     // value.
			     UnsignedInt16 timeoutSeconds = new UnsignedInt16(timeout.intValue() * 60);

			     int numLMBs = mem.intValue();
			     omcecmgr.getCmdHelper().varyOnOffMemory(lparID, timeoutSeconds, numLMBs);
			     // set the error message to 0 in the vector
			     outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(
			     9))));
			     debug("Vary On Over");
			     // This is set only after vary-on succeeds. The outer handlers read it so that
			     // they don't add a second addMemRMCError entry after the "0" one has been added.
			     varyedOn = true;
		  }
			 catch (PIHscServerException e)
			 {
				// we have to reset pending memory back
				debug("OS400 VaryOn failed, going to set pending(recover) " +
				(allocMem.intValue() / lmbSize) + " lmbs back");
			    // Unlike the RPA path, this rollback returns pending to exactly the starting size
			    // (allocMem / lmbSize), with no credit for partial progress, and then rethrows.
			    omcecmgr.getCmdHelper().setLparPendingMemory(
			        lparID, omcecmgr.getRecommandedHptRatio(),
			        MIN_MAX_CONSTANT, new UnsignedInt32(allocMem.intValue()
			                        / lmbSize), MIN_MAX_CONSTANT);
			    debug("OS400 Recovery is over");
			    throw e;
		   }
           
	   }
       }
       catch (PIHscServerException e)
       {
           // report the error in the output parameters for non RPA partitions not yet varied on
           if (!"RPA_PARTITION".equals(getPartitionType(op, cimom)) && !varyedOn)
           {
               outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
           }
           debug("addMem error : " + e.toString());
           HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
           throw e;
       }
       catch (Throwable t)
       {
           if (!"RPA_PARTITION".equals(getPartitionType(op, cimom)) && !varyedOn)
           {
               outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue(t.toString(), new CIMDataType(CIMDataType.STRING))));
           }
           debug("addMem error : " + t.toString());
           // Unexpected throwables are wrapped as "2920" so that callers see only
           // PIHscServerException.
           throw new PIHscServerException("2920", t);
       }
       finally
       {
           // release the FSP memory lock
           try
           {
               if ( lkHelper != null )
               {
                   debug("Releasing the FSP LOCK");
                   lkHelper.unlock();
               }
               Trace.trace("aplphscT", "<- PIDlparFunctions.addMem");
           }
           catch ( Throwable e )
           {
               debug("caught exception when release the FSP lock");
               e.printStackTrace();
           }
       }
     

    // This point is reached only when no exception is thrown. A return value of 0 means success.
    debug("Exiting addMem()");
    if (Trace.LEVEL >= 1)
    {
        Trace.trace("appahscT", "<- PIDlparFunctions.addMem");
    }
    return new CIMValue(new UnsignedInt8((short) 0));
    
}

 public static CIMValue removeMem(CIMInstance i, CIMObjectPath op, OmCecMgr omcecmgr,
                                     Vector inParms, Vector outParms, ProviderCIMOMHandle cimom) throws PIHscServerException
    {
        // migration lock and cec lock are needed for removeMem as well.
        FspLockHelper lkHelper1 = null;
        FspLockHelper lkHelper2 = null;
        
        debug( "Entering removeMem()");
        
        try
        {
            // set locks for migration
            try {
                // create FspLockHelper object, and getMigrationLock.
                lkHelper1 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
                // migration locks and class locks
                lkHelper1.addMigrationLock( op, 0, false );
                HMCLogger.log("removeMem: obtain migration lock...");
                lkHelper1.lock( 0, 1 );
            } catch ( Throwable t )
            {
                throw new PIHscServerException( "A203", null );
            }            
            
            // CEC code update lock
            lkHelper2 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
            lkHelper2.addCecCodeUpdateLock( omcecmgr.getObjectId(), 0, true );
            lkHelper2.lock();
            
            return removeMem0(i, op, omcecmgr, inParms, outParms, cimom);
        }
        
        catch ( RException rse )
        {
            rse.printStackTrace();
            throw new PIHscServerException("0262");
        }
        finally
        {
            // release locks.
            try
            {
                if ( lkHelper2 != null )
                {
                    debug("Releasing the FSP CU LOCK");
                    lkHelper2.unlock();
                }
                if ( lkHelper1 != null )
                {
                    lkHelper1.unlock();
                }
            }
            catch ( Throwable e )
            {
                debug("caught exception when release the FSP CU lock");
                e.printStackTrace();
            }
        }
    }

	/**
	 * Removes memory from a partition while holding the FSP memory and CoD code locks. The pending
	 * memory is lowered first; then either the OS removes the memory over RMC, or the memory is
	 * varied off through the command helper. On a partial or failed removal, pending is set back
	 * so it matches what the partition really holds.
	 */
	private static CIMValue removeMem0(CIMInstance wbemLparInstance, CIMObjectPath wbemLparObjectPath, OmCecMgr cecMgr,
			Vector inputParams, Vector outputRTVParams, ProviderCIMOMHandle server) throws PIHscServerException {
		if (Trace.LEVEL >= 1)
			Trace.trace("appahscT", "-> PIDlparFunctions.removeMem");
		debug("Entering removeMem0()");

		boolean isVaryOffPart = false;

		// The input vector is positional: 0 lparID, 1 allocated MB, 2 MB to remove, 3 timeout in
		// minutes, 4 detail, 5 CEC internal name, 6 noRMCConnection flag. A different order or
		// type fails with a ClassCastException.
		UnsignedInt16 lparID = (UnsignedInt16) ((CIMProperty) (inputParams.elementAt(0))).getValue().getValue();
		UnsignedInt32 allocMem = (UnsignedInt32) ((CIMProperty) (inputParams.elementAt(1))).getValue().getValue();
		final int removeMemTotal = ((UnsignedInt32) ((CIMProperty) (inputParams.elementAt(2))).getValue().getValue())
				.intValue();
		UnsignedInt16 timeout = (UnsignedInt16) ((CIMProperty) (inputParams.elementAt(3))).getValue().getValue();
		short detail = ((UnsignedInt16) ((CIMProperty) (inputParams.elementAt(4))).getValue().getValue()).shortValue();
		String cecIntName = (String) ((CIMProperty) (inputParams.elementAt(5))).getValue().getValue();
		boolean noRMCConnection = ((Boolean) ((CIMProperty) (inputParams.elementAt(6))).getValue().getValue())
				.booleanValue();
		String lparIntName = new StringBuffer().append(lparID.toString().trim()).append("*").append(cecIntName)
				.toString();
		final int lmbSize = getLMBSize(wbemLparInstance);

		// check if lmbSize is divisable
		if (!checkForLmbDivisable(removeMemTotal, lmbSize)) {
			// The divisibility check runs before any lock is taken, so this rejection never needs
			// a pending-memory rollback.
			throw new PIHscServerException("2951", new String[] { Integer.toString(removeMemTotal) }, null);
		}
		// Despite its name, this holds the LMB count the partition keeps after removal, not the
		// amount removed. Example: allocMem 4096 MB, removeMemTotal 1024 MB, lmbSize 256 gives
		// (4096-1024)/256 = 12 LMBs, which becomes the new pending value.
		UnsignedInt32 removeMemInLmbs = new UnsignedInt32((allocMem.intValue() - removeMemTotal) / lmbSize);
		UnsignedInt32 allocMemInLmbs = new UnsignedInt32(allocMem.intValue() / lmbSize);

		debug(new StringBuffer().append("Input values are : \nlparID = ").append(lparID.toString())
				.append("\nallocMem = ").append(allocMem.intValue()).append("\nnum = ").append(removeMemTotal)
				.append("\ntimeout = ").append(timeout.intValue()).append("\ndetail = ").append(detail)
				.append("\ncecIntName = ").append(cecIntName).append("\nnoRMCConnection = ").append(noRMCConnection)
				.append("\nlparIntName = ").append(lparIntName).append("\nAmount to add = ")
				.append(removeMemInLmbs.intValue()).toString());

		FspLockHelper myLockHelper = null;
		int lockType = 64;
		try {
			debug("locking FSP...");
			myLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), lockType);
			myLockHelper.addMemLock(cecMgr.getObjectId(), 0, false);
			myLockHelper.addCecCoDCodeLock(cecMgr.getObjectId());

			// Try to get lock
			myLockHelper.lock();

			// Sync current memory with pending memory
			wbemLparInstance = getCIMInstance(wbemLparObjectPath, server);
			// The pending-to-current sync is skipped for partitions in a cluster.
			if (!isLparInCluster(wbemLparObjectPath, server)) {
				syncInPendingMemToCurrentMem(cecMgr, lparID, wbemLparInstance, lmbSize);
			}

			// Set pending memory
			debug("Calling SET Pending");
			// Pending is lowered before the OS removes memory. Every failure path below must
			// restore it, or the pending value stays below the memory actually held.
			cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT,
					removeMemInLmbs, MIN_MAX_CONSTANT);
			debug("SET Pending Over");

			// Remove Memory
			if ("RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server))) {
				// AIX/Linux calls RMC
				if (noRMCConnection == false) {
					try {
						debug(new StringBuffer().append("making a RMC call to remove ").append(removeMemTotal / lmbSize)
								.append(" lmbs").toString());
						removeMemRMC(removeMemTotal / lmbSize, timeout.intValue(), detail, cecIntName, lparIntName,
								outputRTVParams);
						debug("RMC call is over");

					} catch (HSCRMCException e) {
						debug("Error when drmgr executes -r cmd, RECOVERY started");
						// The number of LMBs the OS already removed before the failure; restoring
						// pending to allocMemInLmbs minus this count keeps pending equal to what
						// is still assigned.
						int numberLmbRemovedFromHw = e.getNumberOfSuccesses();

						debug(new StringBuffer().append("Requested : ").append((removeMemTotal / lmbSize))
								.append(" , Succeeded : ").append(numberLmbRemovedFromHw).toString());

						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						// Set pending the remainder of the memory
						debug(new StringBuffer().append("VaryOff failed, going to set pending(recover) ").append(
								allocMemInLmbs.intValue() - numberLmbRemovedFromHw)
								.append(" lmbs back").toString());
						cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(),
								MIN_MAX_CONSTANT, new UnsignedInt32(
										allocMemInLmbs.intValue() - numberLmbRemovedFromHw),
								MIN_MAX_CONSTANT);
						debug("Recovery is over");
						String sTmp1 = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_REM_MEM",
								"DLPAR Remove memory resources partially succeeded:");
						String sTmp2 = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_REM_FAIL_REASON",
								"The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:",
								new String[] { new StringBuffer().append("").append(
										numberLmbRemovedFromHw * lmbSize).toString(),
										new StringBuffer().append("").append(removeMemTotal).toString() });
						String sTmp3 = e.getMessage();
						String sTmp4 = "";
						// Only the text between the last "standard error is:" and the last "The
						// RMC return code is" is kept. If the first marker is missing, the message
						// carries no OS output.
						int index = sTmp3.lastIndexOf("standard error is:");
						if (index >= 0) {
							sTmp4 = sTmp3.substring(index + "standard error is:".length(),
									sTmp3.lastIndexOf("The RMC return code is"));
						}
						String sTmp5 = new StringBuffer().append(sTmp2).append(sTmp4).toString();
						throw new PIHscServerException("2932", new String[] { sTmp5 }, e);

					} catch (HSCException e) {
						debug(new StringBuffer().append("remove HSCException for createRMCClient() : ")
								.append(e.toString()).toString());
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						throw new PIHscServerException("2932", new String[] { e.toString() }, e);
					}
				} else {
					// Without an RMC connection no OS removal is attempted. Pending is left
					// lowered and an empty "0" error string is returned.
					outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue("0",
							new CIMDataType((short) 9))));
				}
			} else {
				// do it via varyOn/Off
				try {
					int remToSet = removeMemInLmbs.intValue();
					debug(new StringBuffer().append("Start Varying Off ").append(remToSet).append(" on ").append(lparID)
							.toString());
					// The timeout is given in minutes and converted to seconds for the vary-off
					// call. Unlike the RMC path, this passes the target LMB count rather than the
					// amount to remove.
					cecMgr.getCmdHelper().varyOnOffMemory(lparID, new UnsignedInt16(timeout.intValue() * 60), remToSet);
					outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue("0",
							new CIMDataType((short) 9))));

					// Once vary-off has succeeded, later failures no longer add a
					// removeMemRMCError entry in the outer handlers.
					isVaryOffPart = true;

					debug("Vary Off over");
				} catch (PIHscServerException e) {
					// set pending back to the original amount
					debug(new StringBuffer().append("VaryOff failed, going to set pending(recover) ")
							.append(allocMemInLmbs.intValue()).append(" lmbs back").toString());
					// Vary-off failed outright, so pending goes back to the full original
					// allocation.
					cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(),
							MIN_MAX_CONSTANT, allocMemInLmbs, MIN_MAX_CONSTANT);
					debug("Recovery is over");
					throw e;
				}

				// Start runtime memory checking
				debug("Starting runtime check routine ....");
				// OS400 specific
				if (!"RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server))) {
					int currentMemInLmbs = 0;
					int remainingDiffLmbs = 0;
					try {
						int afterRemove = allocMem.intValue() - removeMemTotal;
						debug(new StringBuffer().append("afterRemove=").append(afterRemove).toString());
						long secondsTurnedOff = 0;
						long maxSecondsToCheck = timeout.intValue() * 60;

						// Runtime memory is polled every 30 seconds until it reaches the target or
						// the timeout elapses. The exit compares for equality with
						// maxSecondsToCheck; that value is always a multiple of 60, so a 30-second
						// step lands on it. A timeout of 0 minutes never matches, though, and then
						// only reaching the target ends the loop.
						do {
							// poll the runtime memory every 30 seconds
							final int sleepTimeSeconds = 30;
							debug("sleeping " + sleepTimeSeconds + " seconds....");
							Thread.currentThread();
							Thread.sleep(sleepTimeSeconds * 1000);
							secondsTurnedOff += sleepTimeSeconds;
							currentMemInLmbs = cecMgr.getCmdHelper().getRuntimeLparMem(lparID).getRuntimeMem()
									.intValue();

							debug(new StringBuffer().append("pending=").append(afterRemove).append(" mb and current/runtime=").append(currentMemInLmbs * lmbSize).append(" mb").toString());
							if ((secondsTurnedOff == maxSecondsToCheck) || (afterRemove == currentMemInLmbs * lmbSize)) {
								debug(new StringBuffer().append("timed out in ").append(secondsTurnedOff)
										.append(" seconds").toString());
								break;
							}

						} while (afterRemove != currentMemInLmbs * lmbSize);

					} catch (InterruptedException e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

						debug("ERROR: cannot find partition instance");
						outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(e.toString(),
								new CIMDataType((short) 9))));
					} catch (PIHscCmdMgrException e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						debug(new StringBuffer().append("ERROR: command manager exception :").append(e.toString())
								.toString());
						outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(e.toString(),
								new CIMDataType((short) 9))));
					} catch (PIHscServerException e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						debug(new StringBuffer().append("PIHscServerException:").append(e.toString()).toString());
						outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(e.toString(),
								new CIMDataType((short) 9))));
					} finally {
						// continue to get results
						remainingDiffLmbs = allocMemInLmbs.intValue() - currentMemInLmbs;
						debug(new StringBuffer().append("succeededSource=").append(remainingDiffLmbs).toString());
					}

					// Check for success
					if (!((remainingDiffLmbs == (removeMemTotal / lmbSize)) || (currentMemInLmbs == 0))) {
						// Not all requested memory was removed
						debug(new StringBuffer().append("Internal Cleanup for OS400: requested=")
								.append(allocMemInLmbs).append(",succeeded=").append(remainingDiffLmbs)
								.append(",set pending=").append(currentMemInLmbs).append(" lmbs").toString());

						// Set pending memory back up for OS400
						cecMgr.getCmdHelper().setLparPendingMemory(lparID, cecMgr.getRecommandedHptRatio(),
								MIN_MAX_CONSTANT, new UnsignedInt32(currentMemInLmbs), MIN_MAX_CONSTANT);
						debug("Internal Cleanup for OS400 is over");

						String[] sInsert = new String[] {
								HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove"),
								HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEMORY", "Memory"),
								new StringBuffer().append(Integer.toString(removeMemTotal)).append(" MB").toString(),
								new StringBuffer().append(Integer.toString(remainingDiffLmbs * lmbSize)).append(" MB")
										.toString() };
						throw new PIHscServerException("2935", sInsert, null);
					}
				}
				debug("Stopping runtime check routine");

			}

		} catch (PIHscServerException ihpe) {
			HSCLogUtils.serverLog(ihpe, HSCLogUtils._PartActClassLogInfo);
			// VaryOnOff: return OK with error setting
			if (!"RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server)) && isVaryOffPart == false) {
				outputRTVParams.addElement(new CIMProperty("removeMemRMCError", new CIMValue(ihpe.toString(),
						new CIMDataType((short) 9))));
			}
			throw ihpe;
		} catch (Throwable e) {
			// VaryOnOff: return OK with error setting
			if (!"RPA_PARTITION".equals(getPartitionType(wbemLparObjectPath, server)) && isVaryOffPart == false) {
				outputRTVParams.addElement(new CIMProperty("addMemRMCError", new CIMValue(e.toString(),
						new CIMDataType((short) 9))));
			}
			debug(new StringBuffer().append("addMem error : ").append(e.toString()).toString());
			// Any non-server exception is wrapped as 2922. The output key "addMemRMCError" and the
			// "addMem" text differ from the names used in the remove paths.
			throw new PIHscServerException("2922", e);
		} finally {
			// Unlock failures are caught and printed here so they cannot replace the exception or
			// the result of the operation.
			try {
				// unlock
				if (myLockHelper != null) {
					debug("Releasing the FSP LOCK");
					myLockHelper.unlock();
				}
				Trace.trace("aplphscT", "<- PIDlparFunctions.removeMem()");
			} catch (Throwable t) {
				debug("caught exception when release the FSP lock in removeMem()");
				t.printStackTrace();
			}
		}
		debug("Exiting removeMem()");
		if (Trace.LEVEL >= 1)
			Trace.trace("appahscT", "<- PIDlparFunctions.removeMem");
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Takes the migration lock on the referenced partition and then the CEC code update lock
	 * before delegating to moveMem0. Failure to get the migration lock is reported as A203. The
	 * locks are released in reverse order of acquisition, and an unlock failure is only logged.
	 */
	public static CIMValue moveMem(CIMInstance moveMemLparInstance, CIMObjectPath getLparCimInstanceFromRefPath,
			OmCecMgr cecMgr, Vector inputParams, Vector outParams, ProviderCIMOMHandle server)
			throws PIHscServerException {

		FspLockHelper myLockHelper1 = null;
		FspLockHelper cuLockHelper = null;
		debug("Entering moveMem()");
		try {
			try {
				myLockHelper1 = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
				myLockHelper1.addMigrationLock(getLparCimInstanceFromRefPath, 0, false);
				HMCLogger.log("moveMem: obtain migration lock...");
				myLockHelper1.lock(0, 1);
			} catch (Throwable e) {
				// Every failure while getting the migration lock, including the helper's
				// construction, is reported as A203 and drops the original cause.
				throw new PIHscServerException("A203", null);
			}
			// Get CU Lock
			cuLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
			cuLockHelper.addCecCodeUpdateLock(cecMgr.getObjectId(), 0, true);
			cuLockHelper.lock();

			return moveMem0(moveMemLparInstance, getLparCimInstanceFromRefPath, cecMgr, inputParams, outParams, server);

		} catch (RException e) {
			e.printStackTrace();
			// An RException from getting the code update lock or from moveMem0 becomes 0262. Both
			// locks are still released in the finally block.
			throw new PIHscServerException("0262");
		} finally {

			try {
				// release CU lock
				if (cuLockHelper != null) {
					debug("Releasing the FSP CU LOCK");
					cuLockHelper.unlock();
				}
				// release migration lock
				if (myLockHelper1 != null) {
					myLockHelper1.unlock();
				}
			} catch (Throwable t) {
				debug("caught exception when release the FSP CU lock");
				t.printStackTrace();
			}
		}

	}

	/**
	 * Moves memory from the source partition (targetObject, lparID) to the destination partition
	 * (destLparID) on the same CEC. inParms must hold, in order: lparID, allocMem, num (MB to
	 * move), timeout (minutes), detail, cecIntName, noRMCConnection, destination, destLparID and
	 * destAllocMem. outParms receives removeMemRMCError at index 0 and addMemRMCError at index 1.
	 */
	private static CIMValue moveMem0(CIMInstance inst, CIMObjectPath targetObject, OmCecMgr internalContext, 
			Vector inParms, Vector outParms, ProviderCIMOMHandle _ch)
			throws PIHscServerException
	{

		if (1 <= Trace.LEVEL) Trace.trace("appahscT", "-> PIDlparFunction.moveMem");

		debug("Entering moveMem0()");
		
		debug("inParms for moveMem() = " + inParms.toString());

		// Both output slots are seeded with "0" first so the later outParms.set(0, ...) and set(1,
		// ...) calls always have an element to replace.
		outParms.addElement(new CIMProperty("removeMemRMCError", new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
		outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
		
		//variables to determine if removing or adding errors occurred 
		int _removingMemVaryOffOccurred = 0;
		int _varyOnMemAddingOccurred  = 0;
		
		CIMValue v = null;

		//method input variables
		UnsignedInt16 lparID = null;
		UnsignedInt32 allocMem = null;
		int num = 0;
		UnsignedInt16 timeout = null;
		short detail = 0;
		String cecIntName = null;
		boolean noRMCConnection = false;
		String lparIntName = null;
		int lparID_int = -1;

		String destination = null;
		UnsignedInt16 destLparID = null;
		String destIntName = null;
		UnsignedInt32 destAllocMem = null;
		
		//fetch method input parameters
		v = ((CIMProperty) inParms.elementAt(0)).getValue();
		lparID = (UnsignedInt16) v.getValue();
		debug("lparID = " + lparID);
		
		v = ((CIMProperty) inParms.elementAt(1)).getValue();
		allocMem = (UnsignedInt32) v.getValue();
		debug("allocMem = " + allocMem);
		
		v = ((CIMProperty) inParms.elementAt(2)).getValue();
		num = ((UnsignedInt32) v.getValue()).intValue();
		debug("num = " + num);

		v = ((CIMProperty) inParms.elementAt(3)).getValue();
		timeout = (UnsignedInt16) v.getValue();
		debug("timeout = " + timeout);
		
		v = ((CIMProperty) inParms.elementAt(4)).getValue();
		detail = ((UnsignedInt16) v.getValue()).shortValue();
		debug("detail = " + detail);
		
		v = ((CIMProperty) inParms.elementAt(5)).getValue();
		cecIntName = (String) v.getValue();
		debug("cecIntName = " + cecIntName);

		// Internal partition names take the form "<lpar id>*<cec internal name>". For example, id
		// 5 gives "5*" followed by cecIntName.
		lparIntName = lparID.toString().trim() + "*" + cecIntName;

		v = ((CIMProperty) inParms.elementAt(6)).getValue();
		noRMCConnection = ((Boolean) v.getValue()).booleanValue();
		debug("noRMCConnection = " + noRMCConnection);

		//fetch more method input parameters
		v = ((CIMProperty) inParms.elementAt(7)).getValue();
		destination = (String) v.getValue();
		debug("destination = " + destination);
		
		v = ((CIMProperty) inParms.elementAt(8)).getValue();
		destLparID =  (UnsignedInt16) v.getValue();
		debug("destLparID = " + destLparID);

		destIntName = destLparID.toString().trim() + "*" + cecIntName;
		
		// WLM check
		int[] maxMemAllocTo = null;
		// Although named lparCOP, this path points at the destination partition. The WLM check,
		// the permission check and the destination instance lookup all use it.
		CIMObjectPath lparCOP = new CIMObjectPath("IBMHSC_Partition", targetObject.getNameSpace());
		lparCOP.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
		lparCOP.addKey("Name",new CIMValue(destIntName));

		maxMemAllocTo = PIClusterModifier.checkWlmPolicy(7, _ch, targetObject, lparCOP, -1);
		
		// A nonzero first element from the WLM policy check forbids moving memory between these
		// partitions.
		if(maxMemAllocTo[0] != 0){
			HMCLogger.log("WLM: do not allow to MOVE MEM among \n  " + targetObject + "\n  " + lparCOP);
			throw new PIHscServerException("0500");
		}

		boolean privileged; 
		//check for the authorization
		try
		{
			String mtminfo = PIHmcAccessUtils.getInternalResInstId(lparCOP);
			// creating the vector with the required properties
			Vector propVec = new Vector();

			propVec.addElement(mtminfo);
			
			// Permission is checked against the destination partition. Both a failed check and an
			// exception during the check give the same error 1584.
			privileged = PIHscProviderUtils.checkPermission(propVec,"dlparOperation");

		}
		catch (Throwable em)
		{
			throw new PIHscServerException("1584");
		}

		if (!privileged) {
			throw new PIHscServerException("1584");
		}
		
		//fetch more method input parameters
		v = ((CIMProperty) inParms.elementAt(9)).getValue();
		destAllocMem = (UnsignedInt32) v.getValue();
		debug("destAllocMem = " + destAllocMem);
		
		// batch mode options
		UnsignedInt16 anUnsignedInt16 = new UnsignedInt16(2);

		//add this to check for LMB
		int LMB_Size = getLMBSize(inst);

		debug("check for lmb");
		
		//initialize destination lpar path
		CIMObjectPath destLparCOP = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
		String destLparName = destLparID.toString() + "*" + cecIntName;
		destLparCOP.addKey("Name",new CIMValue(new String(destLparName)));
		destLparCOP.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
		
		// num must be a whole number of logical memory blocks. All later pending values are
		// expressed in blocks, not MB.
		boolean isDivisable = checkForLmbDivisable(num, LMB_Size);
		if(!isDivisable){
			String[] args = new String[1];
			args[0] = Integer.toString(num);
			throw new PIHscServerException("2951", args, null);
		}
		
		//updating the variables
		int rem = allocMem.intValue() - num;
		UnsignedInt32 rmAllocMem = new UnsignedInt32(rem/LMB_Size);
		int add = destAllocMem.intValue() + num;
		UnsignedInt32 addAllocMem = new UnsignedInt32(add/LMB_Size);
		UnsignedInt32 srcAllocMem = new UnsignedInt32(allocMem.intValue() / LMB_Size);
		// input values
		debug("Input values are : \n"
				+"lparID = " +lparID.toString()+"\n"
				+"allocMem = " +allocMem.intValue()+"\n"
				+"num = " + num +"\n"
				+"timeout = "+ timeout.intValue()+"\n"
				+"detail = " + detail+"\n"
				+"cecIntName = " +cecIntName+"\n"
				+"noRMCConnection = " +noRMCConnection+"\n"
				+"lparIntName = " +lparIntName+"\n"
				+"destination = " + 	destination+"\n"
				+"destLparID = " + destLparID.toString()+"\n"
				+"destIntName = " +destIntName+"\n"
				+"destAllocMem = " +destAllocMem.intValue()+"\n"
				+"memToRemove = " + rmAllocMem.intValue()+"\n"
				+"memToAdd = " + addAllocMem.intValue()
			);
		
		//get the fsp_lock
		
		FspLockHelper fspLock = null;
		int flags = 64;
		
		try {
			
			debug("locking FSP...");
			
			// The memory and CoD locks are only registered here and taken by lock(). The finally
			// block at the end always releases them, even when a later step throws.
			fspLock = new FspLockHelper(internalContext.getFspLockMgr(),flags);
			fspLock.addMemLock(internalContext.getObjectId(),0, false);
			fspLock.addCecCoDCodeLock(internalContext.getObjectId());
			fspLock.lock();
			
		
			// get objects required for calculation
			CIMInstance memAllocInstSource = getCIMInstance(targetObject,_ch);
			CIMInstance memAllocInstDest = null;
			
			debug("check for a source isLparInCluster()");
			// Pending memory is synced to current memory only for partitions that are not in a
			// cluster. This is done before the new pending values are set.
			boolean isSrcsLPARinCluster = isLparInCluster(targetObject, _ch);
			if(!isSrcsLPARinCluster){
				syncInPendingMemToCurrentMem(internalContext, lparID, memAllocInstSource, LMB_Size);
			}
			
			debug("getting destLparInst");
			memAllocInstDest = getCIMInstance(lparCOP,_ch);
				
			debug("check for a dest isLparInCluster()");
			boolean isDstLPARinCluster = isLparInCluster(lparCOP, _ch);
			if(!isDstLPARinCluster){
				syncInPendingMemToCurrentMem(internalContext, destLparID, memAllocInstDest, LMB_Size);
			}
			
			//START - sendin commands to dlpar
			
			//start the batch buffer
			debug("Start the Batch command");
			internalContext.getCmdHelper().startLparBatchMode(anUnsignedInt16);
			debug("StartBatch command over");
			try{
				// to update the pending of the source
				debug("First SET PENDING on lparID : " + lparID +" with value : "+ rmAllocMem.intValue());
				internalContext.getCmdHelper().setLparPendingMemory(lparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT,rmAllocMem, MIN_MAX_CONSTANT);
				debug("First SET Pending Over");
				//to update the pending of the dest
				debug("Second SET PENDING on destLparID : " + destLparID +" with destAllocMem : "+ addAllocMem.intValue());
				internalContext.getCmdHelper().setLparPendingMemory(destLparID,internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT,addAllocMem, MIN_MAX_CONSTANT);
				debug("Second SET Pending Over");
			}catch(Throwable ec){
				HMCLogger.log("Caught exception issuing commands to batch stream");
				HMCLogger.log("Exception = " + ec);
				internalContext.getCmdHelper().commitLparBatch(NO_COMMIT);
				//2933=An error occurred when attempting to start the dynamic logical partitioning operation.{0}
				if(ec instanceof PIHscServerException){
					throw (PIHscServerException)ec;
				}
				throw new PIHscServerException("2933",ec);
			}
			
			debug("Start the Commit Batch command");
			internalContext.getCmdHelper().commitLparBatch(COMMIT);
			debug("CommitBatch Over");
			

	     //END - sendin commands to dlpar
			
			//start removing memory from the lpar
			//RMC call has to be made only to RPA partitions
			
			int removedLMB = 0;
			try {
				//RMC call has to be made only to RPA partitions
				
				
				if(!("RPA_PARTITION".equals(getPartitionType(targetObject,_ch)))){
					try {
					    int anonDebugVar = rmAllocMem.intValue();
						debug("Source VaryOff started with value "+ anonDebugVar);
						
						//calling hmccmds of varyoff
						internalContext.getCmdHelper().varyOnOffMemory(lparID, new UnsignedInt16(timeout.intValue()*60), anonDebugVar);
						
						outParms.set(0,new CIMProperty("removeMemRMCError", new CIMValue("0", new CIMDataType(CIMDataType.STRING))));						
						debug("Source VaryOff Over");
						//varyOff is completed successfully so a flag : _removingMemVaryOffOccurred set as _removingMemVaryOffOccurred =1
						_removingMemVaryOffOccurred  = 1;
					}catch (PIHscServerException pihscserex) {
						
						// put the pending values back
						
						
						debug("Recovery on dest lpar : calling SET PENDING with value "+(destAllocMem.intValue()/LMB_Size));
						internalContext.getCmdHelper().setLparPendingMemory(destLparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(destAllocMem.intValue()/LMB_Size), MIN_MAX_CONSTANT);
						debug("Recovery on dest lpar : SET Pending Over");
						debug("Recovery on source lpar : calling SET PENDING with value : "+ srcAllocMem.intValue());
						internalContext.getCmdHelper().setLparPendingMemory(lparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT,srcAllocMem , MIN_MAX_CONSTANT);
						debug("Recovery on source lpar : SET Pending Over");
						
						String errmsg= "DLPAR Move Memory: Source Vary Off Failed in OS400."+"\n" + pihscserex.getMessage();
						
						throw pihscserex;
					}
					
					
				}else{
				//RPA_PARTITION
				
				
					if(noRMCConnection == false){
				
						try {
							debug("making a RMC call to remove "+num+" lmbs on source lpar "+ lparIntName);
							Vector affectedLmbs = new Vector();
							// RMC removal is asked for a block count (num / LMB_Size), not MB. The
							// first affected entry, if any, becomes the removeMemRMCError output.
							removeMemRMC(num/LMB_Size,timeout.intValue() , detail, cecIntName, lparIntName,affectedLmbs);
							if(affectedLmbs.size() > 0){
								outParms.set(0,affectedLmbs.get(0));
							}
							debug("RMC call over");
						} catch (HSCRMCException anRMCException) {
							debug("Error when drmgr excecutes -r cmd on source");
							//need to find out the actual removed lmbs from the exception 
							removedLMB = anRMCException.getNumberOfSuccesses();
							debug("Requested : "+(num/LMB_Size)+" , Succeeded : "+removedLMB);
							
							HSCLogUtils.serverLog(anRMCException, HSCLogUtils._PartActClassLogInfo);
							String removeMemRMCErrorMessages = null;
							
							
							// put the pending values back
							// in hmccmds set to pending values
							
							debug("Recovery on dest lpar : calling SET PENDING with value "+(destAllocMem.intValue()/LMB_Size));
							internalContext.getCmdHelper().setLparPendingMemory(destLparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(destAllocMem.intValue()/LMB_Size), MIN_MAX_CONSTANT);
							debug("Recovery on dest lpar : SET Pending Over");
							
							debug("Recovery on source lpar : calling SET PENDING with value : "+ (srcAllocMem.intValue()-removedLMB));
							internalContext.getCmdHelper().setLparPendingMemory(lparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(srcAllocMem.intValue()-removedLMB), MIN_MAX_CONSTANT);
							debug("Recovery on source lpar : SET Pending Over");
							
							
							String memRemovalRecoveryErrors = HSCResourceBundleUtil.getMessage(
									"PIDLPARBundle", 
									"DLPAR_REM_FAIL_REASON", 
									"The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:", 
									new String[]{
											removedLMB*LMB_Size+"",
											num+""});
							removeMemRMCErrorMessages = anRMCException.getMessage();
							String stderror = null;
							// Only the text between the last "standard error is:" and the last
							// "The RMC return code is" is kept from the RMC message for the error
							// text.
							int indx = removeMemRMCErrorMessages.lastIndexOf("standard error is:");
							if(indx>=0){
								stderror = removeMemRMCErrorMessages.substring(indx+"standard error is:".length(), removeMemRMCErrorMessages.lastIndexOf("The RMC return code is"));
							}
							removeMemRMCErrorMessages =memRemovalRecoveryErrors+stderror;
							
							throw new PIHscServerException("2933", new String[]{removeMemRMCErrorMessages}, anRMCException);
						} catch (HSCException aHmcRMCException) {
							debug("move HSCException for createRMCClient() : " + aHmcRMCException.toString());
							HSCLogUtils.serverLog(aHmcRMCException, HSCLogUtils._PartActClassLogInfo);
							String[] messageFnO = new String[]{aHmcRMCException.toString()};
							throw new PIHscServerException("2933", messageFnO, aHmcRMCException);
						}
					}else{
						outParms.set(0,new CIMProperty("removeMemRMCError", new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
					}
				}
			
			} catch (PIHscServerException hex1) {
				HSCLogUtils.serverLog(hex1, HSCLogUtils._PartActClassLogInfo);
				if(!("RPA_PARTITION".equals(getPartitionType(targetObject,_ch))) && _removingMemVaryOffOccurred == 0){
					outParms.set(0, new CIMProperty("removeMemRMCError", new CIMValue(hex1.toString(), new CIMDataType(CIMDataType.STRING))));
				}
				throw hex1;			
			}
			
			
			// poll until mems are removed			
			debug("Starting runtime check routine ....");
			int runtimeDiffOld = 0;
			int runtimeDiff = 0;
			int diff = 0;
			if("RPA_PARTITION".equals(getPartitionType(targetObject,_ch))){
				// On the RPA success path removedLMB is still 0, because a partial removal has
				// already thrown. So diff is the full requested block count.
				if(removedLMB ==0 ){
					diff = num/LMB_Size;
				}else{
					diff = removedLMB;
				}
			}else{
				try {
					
					// poll the runtime memory of the source instead of its static memory
					long currentTime = 0L;
					// The loop polls every 30 seconds until runtime memory reaches the new size,
					// or until currentTime equals finalTime. Since finalTime is timeout * 60, it
					// is always a multiple of 30. For example, a timeout of 5 allows at most 10
					// polls.
					long finalTime = timeout.intValue() * 60;
					
					int intAlloContInSource = allocMem.intValue() - num;
					
		        	debug("afterRemove=" + intAlloContInSource);
					
		        	// implement the loop
		        	do
                    {
		        		debug("waited " + currentTime + "seconds, sleeping 30 more seconds....");
						Thread.currentThread().sleep(30 * 1000);
						currentTime += 30L;
						

						//hmccmds runtime
						runtimeDiff = internalContext.getCmdHelper().getRuntimeLparMem(lparID).getRuntimeMem().intValue();
					   
					   debug("source values are: pending=" + intAlloContInSource + " mb" + " and current/runtime="	+ (runtimeDiff * LMB_Size) + " mb");
					   
					   if ((currentTime == finalTime) || (intAlloContInSource == (runtimeDiff * LMB_Size)))
					   {
						   debug("timed out in " + currentTime + " seconds");
						   // On timeout, sampleInt is the number of blocks actually removed, the
						   // original source blocks minus runtime blocks. The destination pending
						   // is raised by only that amount, and the source pending is set to its
						   // runtime value.
						   if((intAlloContInSource != (runtimeDiff * LMB_Size))){
							   int sampleIntMPS = allocMem.intValue()/LMB_Size;
							   int sampleInt = sampleIntMPS - runtimeDiff;
							   if(sampleInt >= 0){
									   int upToDestPending = destAllocMem.intValue()/LMB_Size + sampleInt;
									   debug("setting pending ("+upToDestPending+") to destination");
									   internalContext.getCmdHelper().setLparPendingMemory(destLparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(upToDestPending), MIN_MAX_CONSTANT);
								   
							   }
							   debug("pending("+intAlloContInSource+" mb) is not equal to current/runtime("+(runtimeDiff * LMB_Size)+" mb), need to sync current to pending");
							   internalContext.getCmdHelper().setLparPendingMemory(lparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(runtimeDiff), MIN_MAX_CONSTANT);
						   }
						   break;
					   }
                   } while (intAlloContInSource != (runtimeDiff * LMB_Size));
					
				} catch (InterruptedException e1) {
					HSCLogUtils.serverLog(e1, HSCLogUtils._PartActClassLogInfo);
					debug("ERROR: cannot find partition instance");
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(e1.toString(), new CIMDataType(CIMDataType.STRING))));
				} catch (PIHscCmdMgrException e2) {
					HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
					debug("ERROR: cannot find partition instance");
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(e2.toString(), new CIMDataType(CIMDataType.STRING))));
				} catch (PIHscServerException e3) {
					HSCLogUtils.serverLog(e3, HSCLogUtils._PartActClassLogInfo);
					debug("ERROR: cannot find partition instance");
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(e3.toString(), new CIMDataType(CIMDataType.STRING))));
				}finally{
					// diff becomes the number of blocks really removed from the source. It decides
					// how much is added to the destination below.
					diff = srcAllocMem.intValue() - runtimeDiff;
				}
			}
			//done with polling
			debug("Stopping runtime check routine ....");
			
			//START - adding mem
			int removedLMBForAdding = 0;

			//if the target partition is RPA_PARTITION make RMC call
			destLparCOP = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
			destLparName = destLparID.toString() + "*" + cecIntName;
			destLparCOP.addKey("Name",new CIMValue(new String(destLparName)));
			destLparCOP.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
			
			//RMC call has to be made only to RPA partitions
			if(("RPA_PARTITION".equals(getPartitionType(destLparCOP,_ch)))){
				if(noRMCConnection == false){
					
					int drmgrAddFailed = 0;// set when drmgr did not add the requested memory to the destination
					
					try{
	
						debug("making a call to RMC to Vary On destination lpar");
						Vector affectedLmbs =  new Vector();
						// The destination receives diff blocks, the amount actually freed on the
						// source, not the amount requested.
						addMemRMC(diff,timeout.intValue(),detail,cecIntName,destIntName, affectedLmbs);							
						if(affectedLmbs.size() > 0){
							outParms.set(1,affectedLmbs.get(0));
						}
						debug("RMC call over");
					}catch (HSCRMCException anRMCException) {
						debug("Error when drmgr executes -a on dest lpar");
			
		
						removedLMBForAdding = anRMCException.getNumberOfSuccesses();
						drmgrAddFailed = 1;
						debug("Requested : "+diff+" , Succeeded : "+removedLMBForAdding);
						// For a partial add, the destination pending is set to its original blocks
						// plus the blocks that were actually added.
						if(diff != removedLMBForAdding){
							// set the destination pending to what was actually added
							UnsignedInt32 destPendingMem = new UnsignedInt32(destAllocMem.intValue()/LMB_Size + removedLMBForAdding);
							debug("Recovery on dest lpar : calling SET PENDING with value : " + destPendingMem.intValue());
							internalContext.getCmdHelper().setLparPendingMemory(destLparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, destPendingMem, MIN_MAX_CONSTANT);
							debug("Recovery on dest lpar : SET Pending Over");
						}
						
						HSCLogUtils.serverLog(anRMCException, HSCLogUtils._PartActClassLogInfo);
						String addMemRMCErrorMessages = anRMCException.getMessage();
						String stderror = null;
						int indx = addMemRMCErrorMessages.lastIndexOf("standard error is:");
						if(indx>=0){
							stderror = addMemRMCErrorMessages.substring(indx+"standard error is:".length(), addMemRMCErrorMessages.lastIndexOf("The RMC return code is"));
						}
						throw new PIHscServerException("2933", new String[]{stderror}, anRMCException);
					}catch (HSCException aHmcRMCException) {
						removedLMBForAdding = 0;
						drmgrAddFailed = 1;
						debug("adding HSCException for createRMCClient() : " + aHmcRMCException.toString());
						HSCLogUtils.serverLog(aHmcRMCException, HSCLogUtils._PartActClassLogInfo);
						throw new PIHscServerException("2931", new String[]{aHmcRMCException.toString()}, aHmcRMCException);
					}finally{
						// When no exception occurred, the whole diff is taken as added.
						if(drmgrAddFailed == 0 && removedLMBForAdding == 0){
							removedLMBForAdding = diff;
						}
					}
				}else{
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
				}
			}else{					
				//Call varyOn for the current pending for destination on the destination.
				int addedLMB;
				try {
					
					//need to vary on only the removed lmb's worth of memory
					int anVYOp = destAllocMem.intValue()/LMB_Size + diff;
					debug("Dest VaryON started with value "+anVYOp);
					//calling hmccmds vary on
					internalContext.getCmdHelper().varyOnOffMemory(destLparID, new UnsignedInt16(timeout.intValue()*60), anVYOp);
					addedLMB = diff;
					
					outParms.set(1, new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
					
					debug("Dest VaryON Over");
					//varyOn is completed successfully so a flag : _varyOnMemAddingOccurred set as _varyOnMemAddingOccurred =1
					_varyOnMemAddingOccurred  = 1;
					
				} catch (PIHscServerException pihscserex) {
					// undo the pending 
					
					
					debug("Recovery on dest lpar : calling  SET PENDING with value : " + (destAllocMem.intValue()/LMB_Size));
					
					internalContext.getCmdHelper().setLparPendingMemory(destLparID, internalContext.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(destAllocMem.intValue()/LMB_Size),  MIN_MAX_CONSTANT);
					
					debug("Recovery on dest lpar : SET Pending Over");
					boolean varyOnExecuted = false;
					String errMsg = "DLPAR Move Memory: Destination Vary ON Failed in OS400."+"\n"+ pihscserex.getMessage();
					
					throw  pihscserex;
				}
	
				// For partitions that are not RPA, error 2935 is raised when fewer blocks moved
				// than requested. The placeholders show the requested MB and the MB actually
				// added.
				if(addedLMB != (num/LMB_Size)){
					String [] placeHolder = new String[4];
					placeHolder[0] = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
					placeHolder[1] = HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEMORY", "Memory");
					placeHolder[2] = Integer.toString(num) + " MB";
					placeHolder[3] = Integer.toString(addedLMB*LMB_Size)+" MB";
					throw new PIHscServerException("2935", placeHolder, null);
				}
			}
		
		} catch (PIHscServerException exp1) {
			HSCLogUtils.serverLog(exp1, HSCLogUtils._PartActClassLogInfo);
			// For partitions that are not RPA, the error text is written to addMemRMCError only
			// when vary-on had not yet succeeded.
			if(!("RPA_PARTITION".equals(getPartitionType(destLparCOP,_ch))) && _varyOnMemAddingOccurred  == 0){
				outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(exp1.toString(), new CIMDataType(CIMDataType.STRING))));
			}
			throw exp1;
		} catch(Throwable ae1){
			// Any other throwable is recorded in the same way for partitions that are not RPA,
			// then wrapped as 2921.
			if(!("RPA_PARTITION".equals(getPartitionType(targetObject,_ch))) && _varyOnMemAddingOccurred  == 0){
				outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(ae1.toString(), new CIMDataType(CIMDataType.STRING))));
			}
			debug("addMem error : " + ae1.toString());
			throw new PIHscServerException("2921",ae1);
		} finally{
			// Errors while unlocking are only printed, so they never replace the method's own
			// result or exception.
			try{
				if (fspLock != null) {
	                debug("Releasing the FSP LOCK");
					fspLock.unlock() ;
				}
				Trace.trace("aplphscT", "<- PIDlparFunctions.moveMem()");
			}catch(Throwable tex){
				debug("caught exception when release the FSP lock in moveMem()");
				tex.printStackTrace();
			}
		}
		
		debug("Exiting moveMem()");
		
		if (1 <= Trace.LEVEL) Trace.trace("appahscT", "<- PIDlparFunction.moveMem");

		// A return value of 0 signals a completed move. Every failure leaves by an exception
		// instead.
		return new CIMValue(new UnsignedInt8((short) 0));		
	}

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: varyOnMemory
    // Parameters: OmCecMgr
    // Vector of inParams
    //
    // Description: This function receives memory size and identifier, then
    // calls corresponding function from cmdHelper.
    // /////////////////////////////////////////////////////////////////////////////
    public static void varyOnMemory(OmCecMgr mgr, Vector inParams)
	throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.varyOnMemory");
	HMCLogger.log("in<- PIDlparFunctions : varyOnMemory");

	// Expected order is lpar id, memory size, CEC id; a missing or differently typed element fails
	// here with an index or cast exception.
	CIMProperty propLparId = (CIMProperty) inParams.elementAt(0);
	UnsignedInt16 lparId = (UnsignedInt16) propLparId.getValue().getValue();
	CIMProperty propMemSize = (CIMProperty) inParams.elementAt(1);
	UnsignedInt32 u_memSize = (UnsignedInt32) propMemSize.getValue()
		.getValue();
	// intValue() turns the unsigned 32-bit size into a signed int, so a size above
	// Integer.MAX_VALUE arrives negative at varyOnOffMemory.
	int memSize = u_memSize.intValue();
	CIMProperty propCecId = (CIMProperty) inParams.elementAt(2);
	UnsignedInt16 cecId = (UnsignedInt16) propCecId.getValue().getValue();

	// Vary on and vary off both call varyOnOffMemory with the same arguments, so the direction is
	// not chosen in this method.
	mgr.getCmdHelper().varyOnOffMemory(lparId, cecId, memSize);
	HMCLogger.log("out-> PIDlparFunctions : varyOnMemory");
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.varyOnMemory");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: varyOffMemory
    // Parameters: OmCecMgr
    // Vector of inParams
    //
    // Description: This function receives memory size and identifier, then
    // calls corresponding function from cmdHelper.
    // /////////////////////////////////////////////////////////////////////////////
    public static void varyOffMemory(OmCecMgr mgr, Vector inParams)
	throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.varyOffMemory");

	HMCLogger.log("in<- PIDlparFunctions : varyOffMemory");
	CIMProperty propLparId = (CIMProperty) inParams.elementAt(0);
	UnsignedInt16 lparId = (UnsignedInt16) propLparId.getValue().getValue();
	CIMProperty propMemSize = (CIMProperty) inParams.elementAt(1);
	UnsignedInt32 u_memSize = (UnsignedInt32) propMemSize.getValue()
		.getValue();

	int memSize = u_memSize.intValue();

	CIMProperty propCecId = (CIMProperty) inParams.elementAt(2);
	UnsignedInt16 cecId = (UnsignedInt16) propCecId.getValue().getValue();

	// Same call as varyOnMemory; nothing in this method marks the request as a vary off.
	mgr.getCmdHelper().varyOnOffMemory(lparId, cecId, memSize);
	HMCLogger.log("out-> PIDlparFunctions : varyOffmemory");

	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.varyOffMemory");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: startLparBatchMode
    // Parameters: OmCecMgr
    // Vector of inParams
    // Vector of outParams
    //
    // Description: This function checks if the number of operations in batch is
    // supported or not and retuns the actual number of batched operations
    // /////////////////////////////////////////////////////////////////////////////
    public static void startLparBatchMode(OmCecMgr mgr, Vector inParams,
	    Vector outParams) throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.startLparBatchMode");
	HMCLogger.log("in<- PIDlparFunctions : startLparBatchMode()");

	CIMProperty propReqBatchSize = (CIMProperty) inParams.elementAt(0);
	UnsignedInt16 reqBatchSize = (UnsignedInt16) propReqBatchSize
		.getValue().getValue();

	// Just check what actual operations can be in batch
	UnsignedInt16 u_actualBatchSize = mgr.getCmdHelper().startLparBatchMode(
		reqBatchSize);
	// Type code 3 is passed to CIMDataType unchanged and must match the UnsignedInt16 value it
	// wraps.
	CIMProperty propActualBatchSize = new CIMProperty("actualBatchSize", new CIMValue(
		u_actualBatchSize, new CIMDataType(CIMDataType.UINT16)));
	outParams.addElement(propActualBatchSize);

	HMCLogger.log("out-> PIDlparFunctions : startLparBatchMode()");
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.startLparBatchMode");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: commitLparBatch
    // Parameters: OmCecMgr
    //
    // Description: This function commits the batched lpar operations
    // through cmdHelper.
    // /////////////////////////////////////////////////////////////////////////////
    public static void commitLparBatch(OmCecMgr mgr)
	    throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.commitLparBatchMode");
	HMCLogger.log("in<- PIDlparFunctions : commitLparBatch()");

	// The batch is committed with the fixed COMMIT flag value of 1.
	mgr.getCmdHelper().commitLparBatch(COMMIT);

	HMCLogger.log("out-> PIDlparFunctions : commitLparBatchMode()");
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<-  PIDlparFunction.commitLparBatchMode");
    }

    private static int getLMBSize(CIMInstance cage) {
	UnsignedInt16 uLMBSize = (UnsignedInt16) cage.getProperty("LMBSize")
		.getValue().getValue();
	// LMBSize is unsigned 16-bit, so the int result is always between 0 and 65535.
	return uLMBSize.intValue();
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: getMemInfo
    // Parameters: Cage instance
    // Lpar instance
    // Vector of outParams
    // OmCecMgr
    //
    // Description: This function retrieves the LMB size from the cage instance
    // and gets the memory available to allocate.
    // Then it gets the minimum, maximum, current and pending values of
    // lpar memory and adds them as different properties
    // to the outParams Vector.
    // /////////////////////////////////////////////////////////////////////////////

    public static void getMemInfo(CIMInstance lmc, CIMInstance lpar,
	    Vector outParams, OmCecMgr mgr, CIMObjectPath cop,
	    ProviderCIMOMHandle ch) throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.getMemInfo");

	// Only runtimeMinMem has an initial value; it stays 0 when no runtime memory record is
	// returned.
	int lmbSize, pendMinMem, pendMaxMem, currentMinMem, currentAllocMem, currentMaxMem, pendingMinMem, pendingAllocMem, pendingMaxMem, runtimeMem, runtimeMinMem = 0;
	long ul_allocableMem = 0;
	String name_space = cop.getNameSpace();

	lmbSize = getLMBSize(lmc);
	HMCLogger.log("PIDlparFunctions.java -> getMemInfo() -> lmbSize = "
		+ lmbSize);

	// A zero LMB size is rejected with error 2924 before any memory values are read, and the zero
	// is passed as the message parameter.
	if (lmbSize == 0) {// if LMB size is zero then return error
	    String[] parms = { Integer.toString(lmbSize) };
	    throw new PIHscServerException("2924", parms, null);
	}
	ul_allocableMem = PIResourcesAllocationUtils.getAvailableMem(lpar, lmc,
		ch, name_space);
	HMCLogger.log("PIDlparFunctions -> getMemInfo -> Available Memory : "
		+ ul_allocableMem);
	pendMinMem = ((UnsignedInt32) lpar.getProperty("PendMinMem")
		.getValue().getValue()).intValue();

	pendMaxMem = ((UnsignedInt32) lpar.getProperty("PendMaxMem")
		.getValue().getValue()).intValue();

	currentMinMem = ((UnsignedInt32) lpar.getProperty("CurMinMem")
		.getValue().getValue()).intValue();

	currentAllocMem = ((UnsignedInt32) lpar.getProperty("CurAllocMem")
		.getValue().getValue()).intValue();

	currentMaxMem = ((UnsignedInt32) lpar.getProperty("CurMaxMem")
		.getValue().getValue()).intValue();

	// PendMinMem and PendMaxMem are each read twice, so minMem always equals pendingMinMem and
	// maxMem always equals pendingMaxMem.
	pendingMinMem = ((UnsignedInt32) lpar.getProperty("PendMinMem")
		.getValue().getValue()).intValue();

	pendingAllocMem = ((UnsignedInt32) lpar.getProperty("PendAllocMem")
		.getValue().getValue()).intValue();

	pendingMaxMem = ((UnsignedInt32) lpar.getProperty("PendMaxMem")
		.getValue().getValue()).intValue();

	runtimeMem = ((UnsignedInt32) lpar.getProperty("RuntimeMem")
		.getValue().getValue()).intValue();

	// the lpar id is the part of the name before '*'
	String name = (String) lpar.getProperty("Name").getValue().getValue();
	// A name with no '*' makes indexOf return -1, and substring throws; a non-numeric prefix makes
	// parseInt throw NumberFormatException. Example: "5*abc" gives id 5.
	int lparID = Integer.parseInt(name.substring(0, name.indexOf('*')));
	UnsignedInt16 uLparID = new UnsignedInt16(lparID);

	FspLparMemory lparMemory = mgr.getCmdHelper().getRuntimeLparMem(uLparID);
	if (lparMemory != null) {
	    runtimeMinMem = lparMemory.getRuntimeMinMem().intValue();
	    HMCLogger.log("runtimeMinMem=" + runtimeMinMem);
	}

	// The reported minimum is the larger of the runtime minimum and the pinned memory, so it is
	// never below the pinned amount; with runtime 1024 and pinned 2048, 2048 is reported.
	int runtimeMinPinnedMem = getLparPinnedMem(lpar);
	if (runtimeMinPinnedMem > runtimeMinMem)
	    runtimeMinMem = runtimeMinPinnedMem;

	/* add the partition memory configuration data into the output */

	CIMProperty outProp = new CIMProperty("allocMem",
		getCIMValueFromLong(ul_allocableMem));
	// Output properties are added in a fixed order; callers that read outParams by position depend
	// on this sequence.
	outParams.addElement(outProp);

	outProp = new CIMProperty("minMem", getCIMValueFromInt(pendMinMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("maxMem", getCIMValueFromInt(pendMaxMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("currentMinMem",
		getCIMValueFromInt(currentMinMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("currentAllocMem",
		getCIMValueFromInt(currentAllocMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("currentMaxMem",
		getCIMValueFromInt(currentMaxMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("pendingMinMem",
		getCIMValueFromInt(pendingMinMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("pendingAllocMem",
		getCIMValueFromInt(pendingAllocMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("pendingMaxMem",
		getCIMValueFromInt(pendingMaxMem));
	outParams.addElement(outProp);

	/* add current running memory */
	outProp = new CIMProperty("runtimeMem", getCIMValueFromInt(runtimeMem));
	outParams.addElement(outProp);

	/* add current running minimum memory */
	outProp = new CIMProperty("runtimeMinMem",
		getCIMValueFromInt(runtimeMinMem));
	outParams.addElement(outProp);
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.getMemInfo");
	return;
    }

    /**
     * Returns 0 for an inactive partition, and also on any failure, because every Throwable is
     * caught here.
     */
    private static int getLparPinnedMem(CIMInstance lparInstance) {
	int pinnedMem = 0;
	boolean isActive = true;

	try {
	    // definition state 130 means the partition is not active
	    if ((((UnsignedInt8) lparInstance.getProperty("DefinitionState")
		    .getValue().getValue()).intValue() == 130)) {
		isActive = false;
	    }

	    if (isActive) {
		String lparName = (String) lparInstance
			.getProperty("Name").getValue().getValue();

		HMCLogger.log("lparName=" + lparName);

		// Pinned memory is looked up by the full partition Name, not by the numeric id taken from
		// it.
		pinnedMem = PIHSCRMCClientImpl.rmcGetLparPinnedMemory(lparName);
	    }
	} catch (Throwable t) {
	    // pinned memory stays 0 on failure
	}

	HMCLogger.log("<- getPinnedMem =" + pinnedMem);
	return pinnedMem;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: The following functions return the CIMValue of the data type
    // specified in the function name from the input parameter
    // /////////////////////////////////////////////////////////////////////////////
    private static CIMValue getCIMValueFromInt(int value) {
	return new CIMValue(new UnsignedInt32(value));
    }

    private static CIMValue getCIMValueFromLong(long value) {
	// The long is wrapped as UnsignedInt32, so the available memory has to fit in 32 unsigned bits
	// for this conversion.
	return new CIMValue(new UnsignedInt32(value));
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: cpuDlparTask
    // Parameters: CIMObjectPath cop
    // Vector cpuData
    // Vector outArgs
    // OmCecMgr
    //
    // Description: This function obtains the migration lock as well as
    // the CEC code update lock and calls cpuDlparTask0() to do
    // the CPU Dlpar operation. Both locks are released afterwards.
    // /////////////////////////////////////////////////////////////////////////////

    protected static CIMValue cpuDlparTask(CIMObjectPath cop, Vector cpuData,
	    Vector outArgs, OmCecMgr mgr, ProviderCIMOMHandle ch)
	    throws PIHscServerException {

	FspLockHelper flh = null;
	FspLockHelper flh1 = null;

	debug("Entering cpuDlparTask()");

	try {

	    try {
		// The migration lock is taken first and the CEC code update lock second; the finally block
		// releases them in reverse order.
		flh = new FspLockHelper(mgr.getFspLockMgr(), 0);
		flh.addMigrationLock(cop, 0, false);
		HMCLogger.log("cpuDlparTask: obtain migration lock...");
		flh.lock(0, 1);
	    } catch (Throwable t) {
		// Any failure while getting the migration lock becomes error A203, and the original cause
		// is dropped.
		throw new PIHscServerException("A203", null);
	    }

	    flh1 = new FspLockHelper(mgr.getFspLockMgr(), 0);
	    flh1.addCecCodeUpdateLock(mgr.getObjectId(), 0, true);

	    // An RException thrown by this lock call or by cpuDlparTask0 becomes error 0262; the
	    // finally block still releases any lock helper that was created.
	    flh1.lock();

	    return cpuDlparTask0(cop, cpuData, outArgs, mgr, ch);

	} catch (RException e) {
	    e.printStackTrace();
	    throw new PIHscServerException("0262");
	} finally {
	    try {
		// A helper that was created is unlocked even if its lock call failed, so unlock runs
		// without a prior successful lock.
		if (flh1 != null) {
		    debug("Releasing the FSP CU LOCK");
		    flh1.unlock();
		}
		if (flh != null) {
		    flh.unlock();
		}
	    } catch (Throwable t) {
		debug("caught exception when release the FSP CU lock");
		t.printStackTrace();
	    }
	}
    }

/**
 * Use cpuDlparTask as the generic method for adding, removing and moving processing units of a partition.
 * 
 * @param path The object path of the source partition
 * @param inputs input params to the method
 * @param outputs output params to the method
 * @return returnValue type CIMValue
 * @throws PIHscServerException
 */
private static CIMValue cpuDlparTask0(CIMObjectPath path, Vector inputs, Vector outputs, OmCecMgr cecMgr, ProviderCIMOMHandle ch)
                                                               throws PIHscServerException {

    // Moves processors or processing units between partitions, or changes processor settings on
    // one. The source is the partition at path, and the destination id comes from inputs. The
    // whole run holds the processor lock on the managed system. On success it fills outputs with
    // four entries: processors, processing units, uncapped weight and interactive performance. A
    // missing source partition, destination partition or managed system returns 0 without filling
    // outputs. Every other failure surfaces as PIHscServerException.
    if (Trace.LEVEL >= 3) Trace.trace("apcshscD","in PIDLPARUtils.cpuDlparTask method");
    HMCLogger.log("In cpuDlparTask!");

    /*
     * source partition
     */
    CIMInstance sourceLinst = null;

    int pendingCPU = 0;
    int currentCPU = 0;
    int minCPU = 0;
    int maxCPU = 0;
    int mode = 0;
    long minProcUnits = 0;
    long maxProcUnits = 0;
    long currentProcUnits = 0;
    long pendingProcUnits = 0;
    int destinationLparId = 0;
    int destinationCurrentCPU = 0;
    int destinationPendingCPU = 0;
    long destinationCurrentProcUnits = 0;
    long destinationPendingProcUnits = 0;
    int operationType = 0;
    UnsignedInt16 minInteractivePerf = null;
    UnsignedInt16 maxInteractivePerf = null;
    UnsignedInt16 newInteractivePerf = null;
    int sourceInteractivePerf = 0;
    int destinationInteractivePerf = 0;
    long availProcessing = 0;
    
    CIMInstance destinationLinst = null;
    short uncappedWeight = 0;
    short destinationUncappedWeight = 0;
    short destinationMode = 0;
    short destinationSharingMode = 0;
    CIMValue destProcModeVal = null;
    int allocProcs = 0;
    long allocProcUnits = 0;
    int interactive = 0;
    long returnProcUnits0 = 0;
    int returnProcs0 = 0;
    int setOper = 0;
    int interactiveCapable = 0;
    boolean destInCluster = false;

    String namespace = path.getNameSpace();

    // ******************************************************************
    // acquire partition locks
    // ******************************************************************
    FspLockHelper fspLockHelper = null;
    // Lock priority passed to FspLockHelper for the processor lock.
    int priority = 64;

    try {
        // The lock is taken before the partition instances are read, so the current and pending
        // values checked below cannot be changed by another processor operation mid-run. The
        // finally block releases it on every path, including the early returns.
        fspLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), priority);
        fspLockHelper.addProcLock(cecMgr.getObjectId());
        fspLockHelper.lock();

        /*
         * destination partition
         */
        if (GlobalConfig.callMethodsWithValues) {
            destinationLparId = ((UnsignedInt16) ((CIMValue) inputs.elementAt(0)).getValue())
                .intValue();
            allocProcs = ((UnsignedInt16) ((CIMValue) inputs.elementAt(1)).getValue()).intValue();
            // Processing units arrive as an UnsignedInt32 but are read through intValue(). The
            // sentinel comparisons below rely on the resulting long being -1 when nothing was
            // requested.
            allocProcUnits = ((UnsignedInt32) ((CIMValue) inputs.elementAt(2)).getValue())
                .intValue();
            // A value of 0xFF means no sharing mode was requested. 0 means capped and 1 means
            // uncapped, as the checks below use them.
            destinationSharingMode = ((UnsignedInt8) ((CIMValue) inputs.elementAt(3)).getValue())
                .shortValue();
            // The uncapped weight goes through shortValue(), so a value of -1 stands for "not
            // requested" in the checks below.
            uncappedWeight = ((UnsignedInt16) ((CIMValue) inputs.elementAt(4)).getValue())
                .shortValue();
            interactive = ((UnsignedInt16) ((CIMValue) inputs.elementAt(5)).getValue()).intValue();
        } else {
            destinationLparId = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(0)).getValue()
                .getValue()).intValue();
            allocProcs = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(1)).getValue().getValue())
                .intValue();
            allocProcUnits = ((UnsignedInt32) ((CIMProperty) inputs.elementAt(2)).getValue()
                .getValue()).intValue();
            destinationSharingMode = ((UnsignedInt8) ((CIMProperty) inputs.elementAt(3)).getValue()
                .getValue()).shortValue();
            uncappedWeight = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(4)).getValue()
                .getValue()).shortValue();
            interactive = ((UnsignedInt16) ((CIMProperty) inputs.elementAt(5)).getValue()
                .getValue()).intValue();
        }
        // ******************************************************************
        // Check resource authorization to perform DLPAR operation on
        // destination partition.
        // ******************************************************************
        String destLparName = destinationLparId + "*" + cecMgr.getCecName();
        CIMObjectPath destLparPath = new CIMObjectPath("IBMHSC_Partition", path.getNameSpace());
        destLparPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
        destLparPath.addKey("Name", new CIMValue(destLparName));

        boolean pass;
        // The workload-management policy check comes first. A nonzero first element of the result
        // denies the move, and no partition data is read in that case.
        if (PIClusterModifier.checkWlmPolicy(7, ch, path, destLparPath, -1)[0] != 0) {
            HMCLogger.log("WLM: do not allow to MOVE CPU among \n  " + path + "\n  " + destLparPath);
            throw new PIHscServerException("0500"); // WlmDeniedOperation
        }

        // Any failure while resolving the destination's internal id or checking permission is
        // reported as the same authorization error as a plain denial.
        try {
            String internalObjId = PIHmcAccessUtils.getInternalResInstId(destLparPath);

            Vector vector = new Vector();
            vector.addElement(internalObjId);

            String operation = "dlparOperation";
            pass = PIHscProviderUtils.checkPermission(vector, operation);
        } catch (Throwable t) {
            throw new PIHscServerException("1584");
        }
        if (!pass) {
            throw new PIHscServerException("1584");
        }
        // ******************************************************************
        // End check resource authorization
        // ******************************************************************

        HMCLogger.log("destination part. ID: " + destinationLparId);
        HMCLogger.log("numProcs: " + allocProcs);
        HMCLogger.log("numProcUnits: " + allocProcUnits);
        HMCLogger.log("sharingMode: " + destinationSharingMode);
        HMCLogger.log("uncappedWeight: " + uncappedWeight);
        HMCLogger.log("interactive: " + interactive);

        try {
            sourceLinst = CimomWrapper.getInstance(ch, path, ((CIMOMHandle) ch)
                .getClass(path, false), false);
        } catch (CIMException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            return new CIMValue(new UnsignedInt8((short) 0));
        }
        if (sourceLinst == null) {
            HMCLogger.log("ERROR: cannot find partition instance");
            return new CIMValue(new UnsignedInt8((short) 0));
        }

        // The CEC name and the numeric source id are both taken from the source partition's Name,
        // split at the first '*'. A name without '*' makes indexOf return -1, and then the
        // substring call throws.
        String sourceName = (String) sourceLinst.getProperty("Name").getValue()
            .getValue();
        String cecName = sourceName.substring(sourceName.indexOf('*') + 1);
        int xindex = sourceName.indexOf("*");
        String srcId = sourceName.substring(0, xindex);
        int srcLparID = Integer.parseInt(srcId);
        UnsignedInt16 tmpSrcLparID = new UnsignedInt16(srcLparID);

        // When a partition belongs to the group checked here, its pending-to-current
        // synchronisation is skipped further down.
        boolean inCluster = isLparInCluster(path, ch);
        if (inCluster) {
            HMCLogger.log("cpuDlparTask: partition is in an eWLM group");
        } else {
            HMCLogger.log("cpuDlparTask: partition is NOT in an eWLM group");
        }

        HMCLogger.log("cpuDlparTask:  sourcelpar = " + sourceLinst
            + " destinationLpar = " + destinationLparId);

        // The operation type is derived from the source and destination ids. Type 3 is the only
        // one that loads a destination partition and gets the move checks. Types 2 and 3 get the
        // source-minimum check.
        operationType = getOperType(srcLparID, destinationLparId);
        HMCLogger.log("Operation Type == " + operationType);

        // neither a processor count nor processing units given: only settings change
        if ((allocProcs == IGNORE_FIELD_SHORT) && (allocProcUnits == -1L)) {
            HMCLogger.log("THIS IS A SET: not adding procs/proc units---------------");
            setOper = 1;
        }

        if (operationType == MOVE) {

            // The destination is looked up on the same CEC as the source, with its name built the
            // same way.
            CIMObjectPath objPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
            String destinationName = String.valueOf(destinationLparId);
            String arg0 = destinationName + "*" + cecName;
            HMCLogger.log("destPartName = " + arg0);
            objPath.addKey("Name", new CIMValue(arg0));
            objPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));

            destInCluster = isLparInCluster(objPath, ch);
            if (destInCluster) {
                HMCLogger.log("cpuDlparTask: target partition is in an eWLM group");
            } else {
                HMCLogger.log("cpuDlparTask: target partition is NOT in an eWLM group");
            }

            try {
                destinationLinst = CimomWrapper.getInstance(ch, objPath,
                    ((CIMOMHandle) ch).getClass(objPath, false), false);
            } catch (CIMException e) {
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                HMCLogger.log("ERROR: cannot find destination partition instance");
                return new CIMValue(new UnsignedInt8((short) 0));
            }

            if (destinationLinst == null) {
                HMCLogger.log("ERROR: cannot find destination partition instance");
                return new CIMValue(new UnsignedInt8((short) 0));
            }
        }
        // get the managed system of the partition
        CIMObjectPath objPath = PIResourcesAllocationUtils.constructCecPath(cecName,
                                                                            "root/ibmhscS1_0");
        CIMInstance managedSys = null;
        try {
            managedSys = CimomWrapper.getInstance(ch, objPath,
                                                                ((CIMOMHandle) ch).getClass(objPath, false),
                                                                false);
        } catch (CIMException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: managed system doesn't exist");
            return new CIMValue(new UnsignedInt8((short) 0));
        }

        if (managedSys == null) {
            HMCLogger.log("ERROR: managed system doesn't exist");
            return new CIMValue(new UnsignedInt8((short) 0));
        }

        // get the mode from the managed system
        UnsignedInt8 modeTemp = (UnsignedInt8) managedSys.getProperty("Mode")
            .getValue().getValue();
        mode = modeTemp.intValue();
        HMCLogger.log("mode = " + mode);

        // fail the operation if the CEC is powered-off
        UnsignedInt8 cecStateuint8 = (UnsignedInt8) managedSys.getProperty("State")
            .getValue().getValue();
        int cecState = cecStateuint8.intValue();
        // A powered-off CEC is rejected before any pending values are changed.
        if (CecState.isPowerOff(cecState)) {
            HMCLogger.log("CEC is powered off - can't do DLPAR op!");
            throw new PIHscServerException("2912", null);
        }

        HMCLogger.log("cecState = " + cecState);

        // A null CurProcMode becomes 0xFF, which the rest of the method treats as a
        // dedicated-processor partition. Any other value is treated as shared.
        CIMValue procModeVal = sourceLinst.getProperty("CurProcMode").getValue();
        HMCLogger.log("procModeVal = " + procModeVal);
        short curProcMode;
        if (procModeVal != null) {
            curProcMode = ((UnsignedInt8) procModeVal.getValue()).shortValue();
        } else {
            // an unset processor mode is treated as dedicated
            curProcMode = 0xFF;
        }

        // Get the sharing mode from the partition
        CIMValue lparSharingModeVal = sourceLinst.getProperty("CurSharingMode").getValue();
        HMCLogger.log("lparSharingModeVal = " + lparSharingModeVal);

        // CurSharingMode must be present. A null value here throws a NullPointerException, which
        // surfaces as error 061F.
        UnsignedInt8 tmpsharingModeInUnit8 = (UnsignedInt8) lparSharingModeVal.getValue();
        short tmpSharingMode = tmpsharingModeInUnit8.shortValue();

        Object uint = sourceLinst.getProperty("DefinitionState").getValue().getValue();
        UnsignedInt8 t = (UnsignedInt8) uint;
        // DefinitionState 130 marks a partition that can take interactive performance. The
        // interactive checks and the i5/OS capacity check depend on this flag.
        if (t.intValue() == 130) interactiveCapable = 1;

        // For operation type 1, the requested counts are written straight back as the source's
        // pending values. All min and max limits are left unchanged (65535 and -1), and the method
        // returns without running any of the validation below.
        if (operationType == ADD) {
            HMCLogger.log(
                "removeCpu: RECOVERY RECOVERY RECOVERY RECOVERY RECOVERY RECOVERY");
            UnsignedInt8 src_mode = (UnsignedInt8) procModeVal.getValue();
            UnsignedInt16 minProcs = new UnsignedInt16(65535);
            UnsignedInt16 maxProcs = new UnsignedInt16(65535);
            UnsignedInt32 minPU = new UnsignedInt32(-1L);
            UnsignedInt32 maxPU = new UnsignedInt32(-1L);
            UnsignedInt8   desiredUC = new UnsignedInt8(uncappedWeight);
            UnsignedInt16 desiredPerf = new UnsignedInt16(interactive);

            UnsignedInt16 actVCs = new UnsignedInt16(allocProcs);
            UnsignedInt32 actPUs = new UnsignedInt32 (allocProcUnits);
            try {
                // A raw processor mode of 255 takes the dedicated command. Any other value takes
                // the shared command, which also carries the uncapped weight.
                if (src_mode.intValue() == 255) {
                    // no sharing mode
                    setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minProcs, actVCs, maxProcs);
                } else {
                    cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode, minProcs,
                        actVCs, maxProcs, minPU, actPUs, maxPU, desiredUC);
                }
            } catch (Throwable e) {
                HMCLogger.log ("DLPAR removeCpu: failure in recovery.");
                throw new PIHscServerException("294F", null);
            }

            // The recovery path reports back exactly the values it applied, in the same four
            // output slots as the normal path.
            outputs.setSize(4);

            if (GlobalConfig.callMethodsWithValues) {
                outputs.setElementAt(new CIMValue(actVCs), 0);
                outputs.setElementAt(new CIMValue(actPUs), 1);
                outputs.setElementAt(new CIMValue(desiredUC), 2);
                outputs.setElementAt(new CIMValue(desiredPerf), 3);
            } else {
                outputs.setElementAt(new CIMProperty("CPUSuccesses", new CIMValue(actVCs)), 0);
                outputs.setElementAt(new CIMProperty("ProcUnitSuccesses", new CIMValue(actPUs)), 1);
                // In the named-property form, the uncapped weight is widened to UnsignedInt16,
                // matching the type of the input.
                outputs.setElementAt(new CIMProperty("UncappedWeightOut", new CIMValue(new UnsignedInt16(desiredUC.intValue()))), 2);
                outputs.setElementAt(new CIMProperty("InteractiveOut", new CIMValue(desiredPerf)), 3);
            }
            HMCLogger.log("in cpuDlparTask -  size of results = "+outputs.size());
            return new CIMValue(new UnsignedInt8((short) 0));
        } // END of RECOVERY

        // validate requested uncapped weight
        if (uncappedWeight != -1) {
            if (curProcMode == 0xFF) {
                // requested uncapped weight with a dedicated partition
                HMCLogger.log("ERROR - uncapped and dedicated");
                throw new PIHscServerException("294F", null);
            }

            if ((destinationSharingMode != IGNORE_FIELD_BYTE) && (destinationSharingMode == 0)
                && (uncappedWeight != 0)) {
                // requested sharing mode is capped while the requested
                // uncapped weight is different from 0
                throw new PIHscServerException("294F", null);
            }

            if ((destinationSharingMode == IGNORE_FIELD_BYTE) && (tmpSharingMode == 0)
                && (uncappedWeight != 0)) {
                // existing sharing mode for the partition is capped while the
                // requested uncapped weight is different from 0
                throw new PIHscServerException("294F", null);
            }
        } else {
            // uncapped weight is not specified in the request
            if (curProcMode == 0xFF) {
                // this is a dedicated partition so uncapped weight does not
                // make any sense
            } else if (tmpSharingMode == 0) {
                // uncapped weight is not set in the request but the existing
                // processor sharing mode for the partition is capped.
                HMCLogger.log("Setting uncapped weight to 0 for capped mode");
                uncappedWeight = 0;
            } else {
                // uncapped weight is not set in the request; use the existing
                // weight if that one is defined
                CIMValue uncappedWeightVal = sourceLinst.getProperty("CurUncappedWeight").getValue();
                HMCLogger.log("uncappedWeightVal = " + uncappedWeightVal);
                if (uncappedWeightVal != null) {
                    UnsignedInt8 tmpUnint8 = (UnsignedInt8) uncappedWeightVal.getValue();
                    uncappedWeight = tmpUnint8.shortValue();
                    HMCLogger.log("uncappedWeightVal = " + uncappedWeightVal);
                }
            }
        }

        /*
         * Reflect the PEND->CUR if there exists pending requests before issuing a DLPAR command
         */
        if (curProcMode != 0xFF) {
            UnsignedInt16 currentVirtCPU = (UnsignedInt16) sourceLinst.getProperty("CurAllocProcs").getValue().getValue();
            currentCPU = currentVirtCPU.intValue();
            UnsignedInt16 pendingVirtCPU = (UnsignedInt16) sourceLinst.getProperty("PendAllocProcs").getValue().getValue();
            pendingCPU = pendingVirtCPU.intValue();
            HMCLogger.log("addCpu: current virtual CPU = "+currentCPU);
            HMCLogger.log("addCpu: pending virtual CPU = "+pendingCPU);

            UnsignedInt32 currentProcUnit = (UnsignedInt32) sourceLinst.getProperty("CurAllocProcUnits").getValue().getValue();
            currentProcUnits = currentProcUnit.longValue();
            UnsignedInt32 pendingProcUnit = (UnsignedInt32) sourceLinst.getProperty("PendAllocProcUnits").getValue().getValue();
            pendingProcUnits = pendingProcUnit.longValue();
            HMCLogger.log("addCpu: currentProcUnits = "+currentProcUnits);
            HMCLogger.log("addCpu: pendingProcUnits = "+pendingProcUnits);

            if (setOper != 1) {
                if ((currentCPU != pendingCPU) || (currentProcUnits != pendingProcUnits)) {
                    if (!inCluster) {
                        syncPendingProcstoCurrentProcsShared(cecMgr, tmpSrcLparID, tmpSharingMode, currentCPU, currentProcUnits, uncappedWeight);
                    }
                }
            }

        } else {
            UnsignedInt16 currentCPU1 = (UnsignedInt16) sourceLinst.getProperty("CurAllocProcs").getValue().getValue();
            currentCPU = currentCPU1.intValue();
            UnsignedInt16 pendingCPU1 = (UnsignedInt16) sourceLinst.getProperty("PendAllocProcs").getValue().getValue();
            pendingCPU = pendingCPU1.intValue();
            HMCLogger.log("addCpu: currentCPU = "+currentCPU);
            HMCLogger.log("addCpu: pendingCPU = "+pendingCPU);

            if (setOper != 1) {
                if ((currentCPU != pendingCPU) && (!inCluster)) {
                    syncPendingProcstoCurrentProcsDedicated(cecMgr, tmpSrcLparID, currentCPU);
                }
            }
        }

        // determine the min. CPU & max. CPU
        UnsignedInt16 tmpMinCpu = (UnsignedInt16) sourceLinst.getProperty("CurMinProcs").getValue().getValue();
        minCPU = tmpMinCpu.intValue();
        HMCLogger.log("min. CPU: " + minCPU);
        UnsignedInt16 tmpMaxCpu = (UnsignedInt16) sourceLinst.getProperty("CurMaxProcs").getValue().getValue();
        maxCPU = tmpMaxCpu.intValue();
        HMCLogger.log("max. CPU: " + maxCPU);
        // Processing-unit limits are read only for a shared source. For a dedicated source they
        // stay 0.
        if (0xFF != curProcMode) {
            // determine min/max Proc Units
            UnsignedInt32 tmpMinProcUnits = (UnsignedInt32) sourceLinst.getProperty("CurMinProcUnits")
                .getValue().getValue();
            // Processing units are in hundredths of a processor. For example, 150 means 1.5
            // processors.
            minProcUnits = tmpMinProcUnits.intValue();
            HMCLogger.log("minProcUnits: " + minProcUnits);
            UnsignedInt32 tmpMaxProcUnits = (UnsignedInt32) sourceLinst.getProperty("CurMaxProcUnits")
                .getValue().getValue();
            maxProcUnits = tmpMaxProcUnits.intValue();
            HMCLogger.log("maxProcUnits: " + maxProcUnits);
        }

        // Destination data for a move: its mode, its maximums, and its current and pending counts.
        // The destination is also synchronised from pending to current, with the same rules as the
        // source.
        if (operationType == MOVE) {

            destProcModeVal = destinationLinst.getProperty("CurProcMode").getValue();
            HMCLogger.log("destProcModeVal = " + destProcModeVal);
            UnsignedInt8 curProcModeDestInUint8 = null;

            if (destProcModeVal != null) {
                curProcModeDestInUint8 = (UnsignedInt8) destProcModeVal.getValue();
                destinationMode = curProcModeDestInUint8.shortValue();
            } else {
                // an unset processor mode is treated as dedicated
                destinationMode = 0xFF;
            }

            if (destinationMode == 0xFF) {
                // get max Procs from the destination partition
                UnsignedInt16 tmpMaxProcs = (UnsignedInt16) destinationLinst.getProperty("CurMaxProcs")
                    .getValue().getValue();
                maxCPU = tmpMaxProcs.intValue();
                HMCLogger.log("dest. max CPU: " + maxCPU);

                // determine the destination partition's currentCPU
                UnsignedInt16 destinationCurrentCPUInt16 = (UnsignedInt16) destinationLinst.getProperty(
                    "CurAllocProcs").getValue().getValue();
                destinationCurrentCPU = destinationCurrentCPUInt16.intValue();

                // determine the destination partition's pendingCPU
                UnsignedInt16 destinationPendingCPUInt16 = (UnsignedInt16) destinationLinst.getProperty(
                    "PendAllocProcs").getValue().getValue();
                destinationPendingCPU = destinationPendingCPUInt16.intValue();
                HMCLogger.log("destCurrentCPU = " + destinationCurrentCPU);
                HMCLogger.log("destPendingCPU = " + destinationPendingCPU);
            } else {
                // get max Procs from the destination partition
                tmpMaxCpu = (UnsignedInt16) destinationLinst.getProperty("CurMaxProcs")
                    .getValue().getValue();
                maxCPU = tmpMaxCpu.intValue();
                // get max Proc units from the destination partition
                UnsignedInt32 tmpMaxProcUnits = (UnsignedInt32) destinationLinst.getProperty(
                    "CurMaxProcUnits").getValue().getValue();
                maxProcUnits = tmpMaxProcUnits.intValue();
                HMCLogger.log("dest. maxProcUnits: " + maxProcUnits);

                // determine the destination partition's currentCPU
                tmpMaxCpu = (UnsignedInt16) destinationLinst.getProperty(
                    "CurAllocProcs").getValue().getValue();
                destinationCurrentCPU = tmpMaxCpu.intValue();

                // determine the destination partition's pendingCPU
                tmpMaxCpu = (UnsignedInt16) destinationLinst.getProperty(
                    "PendAllocProcs").getValue().getValue();
                destinationPendingCPU = tmpMaxCpu.intValue();
                HMCLogger.log("destCurrentCPU = " + destinationCurrentCPU);
                HMCLogger.log("destPendingCPU = " + destinationPendingCPU);

                // determine the destination partition's currentProcUnits
                UnsignedInt32 destinationCurrentProcUnitsInt32 = (UnsignedInt32) destinationLinst
                    .getProperty("CurAllocProcUnits").getValue().getValue();
                destinationCurrentProcUnits = destinationCurrentProcUnitsInt32.longValue();

                // determine the destination partition's pendingProcUnits
                UnsignedInt32 destinationPendingProcUnitsInt32 = (UnsignedInt32) destinationLinst
                    .getProperty("PendAllocProcUnits").getValue().getValue();
                destinationPendingProcUnits = destinationPendingProcUnitsInt32.longValue();
                HMCLogger.log("destCurrentProcUnits = " + destinationCurrentProcUnits);
                HMCLogger.log("destPendingProcUnits = " + destinationPendingProcUnits);
            } // end if destinationMode == 0xFF

            // ******************************************************************************
            // get the destination partition's sharing mode 
            // (capped vs. uncapped option for shared procs mode partitions)
            // ******************************************************************************
            CIMValue destLparSharingModeVal = destinationLinst.getProperty("CurSharingMode").getValue();
            HMCLogger.log("destLparSharingModeVal = " + destLparSharingModeVal);
            UnsignedInt8 curDestinationSharingModeInt32 = (UnsignedInt8) destLparSharingModeVal.getValue();
            destinationSharingMode = curDestinationSharingModeInt32.shortValue();

            // ******************************************************************************
            // get the destination partition's uncapped weight
            // ******************************************************************************
            if (destinationMode != 0xFF && destinationSharingMode == 0) {
                // the destination partition's sharing mode is capped
                HMCLogger.log("Setting dest uncapped weight to 0 for capped mode");
                destinationUncappedWeight = 0;
            } else if (destinationMode != 0xFF) {
                CIMValue destUncappedWeightVal = destinationLinst.getProperty("CurUncappedWeight")
                    .getValue();
                HMCLogger.log("destUncappedWeightVal = " + destUncappedWeightVal);
                if (destUncappedWeightVal != null) {
                    UnsignedInt8 destUncappedWeightUint8 = (UnsignedInt8) destUncappedWeightVal
                        .getValue();
                    destinationUncappedWeight = destUncappedWeightUint8.shortValue();
                    HMCLogger.log("destUncappedWeight = " + destinationUncappedWeight);
                }
            }
            // ******************************************************************************
            // end section get the destination partition's uncapped weight
            // ******************************************************************************
            UnsignedInt16 destinationLparId1 = new UnsignedInt16(destinationLparId);

            if (destinationMode == 0xFF) { // destination is dedicated
                if (setOper != 1) {
                    if ((destinationCurrentCPU != destinationPendingCPU) && (destInCluster == false)) {
                        syncPendingProcstoCurrentProcsDedicated(cecMgr, destinationLparId1, destinationCurrentCPU);
                    }
                }
            } else {
                if (setOper != 1) {
                    if (((destinationCurrentCPU != destinationPendingCPU) ||
                            (destinationCurrentProcUnits != destinationPendingProcUnits)) && (destInCluster == false)) {
                        syncPendingProcstoCurrentProcsShared(cecMgr, destinationLparId1, destinationSharingMode,
                            destinationCurrentCPU, destinationCurrentProcUnits,
                            destinationUncappedWeight);
                    }
                }
            }

        } // mover

        /*
         * Removing or moving processors must not go below the source minimum
         */
        if (operationType == MOVE || operationType == REMOVE) {

            // The units branch assumes allocProcUnits was given. If it is still -1, subtracting it
            // increases the value instead of decreasing it.
            if (setOper != 1) {
                if (curProcMode == 0xFF) {
                    if ((currentCPU - allocProcs) < minCPU) {
                        HMCLogger.log("Below minimum!!");
                        HMCLogger.log("minimum CPU: " + minCPU);
                        HMCLogger.log("number assigned: " + currentCPU);
                        String arg0 = Integer.toString(currentCPU - minCPU);
                        HMCLogger.log("most that can be removed: " + arg0);
                        throw new PIHscServerException("2903", new String[] { arg0 }, null);
                    }
                } else {
                    if ((currentProcUnits - allocProcUnits) < minProcUnits) {
                        HMCLogger.log("Below minimum!!");
                        HMCLogger.log("minimum Proc Units: " + minProcUnits);
                        HMCLogger.log("number assigned: " + currentProcUnits);
                        String arg0 = Long.toString(currentProcUnits - minProcUnits);
                        HMCLogger.log("most that can be removed: " + arg0);
                        throw new PIHscServerException("2903", new String[] { arg0 }, null);
                    }
                }
            }
        }

        // moving processors must not go above the destination maximum
        if (setOper != 1 && operationType == MOVE) {

            if (curProcMode == 0xFF) { // src is dedicated
                if (destinationMode == 0xFF) {
                    HMCLogger.log("src is DEDICATED and destination is DEDICATED ---- check ----");
                    if ((destinationCurrentCPU + allocProcs) > maxCPU) {
                        HMCLogger.log("Above maximum!");
                        HMCLogger.log("maximum CPU: " + maxCPU);
                        HMCLogger.log("number assigned: " + destinationCurrentCPU);
                        String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                        HMCLogger.log("most that can be added: " + arg0);
                        throw new PIHscServerException("2904", new String[] { arg0 }, null);
                    }
                } else {
                    HMCLogger.log("src is DEDICATED and destination is SHARED ---- check ----");
                    // A dedicated processor given to a shared destination counts as 100 units. For
                    // example, 2 processors add 200 units.
                    if ((destinationCurrentProcUnits + allocProcs * 100) > maxProcUnits) {
                        HMCLogger.log("Above maximum!");
                        HMCLogger.log("maxProcUnits: " + maxProcUnits);
                        HMCLogger.log("number assigned: " + destinationCurrentProcUnits);
                        String arg0 = Long.toString(maxProcUnits - destinationCurrentProcUnits);
                        HMCLogger.log("most that can be added: " + arg0);
                        throw new PIHscServerException("2904", new String[] { arg0 }, null);
                    }
                }
            } else { // src is shared
                // virtual processors cannot be moved to a dedicated partition
                if (destinationMode == 0xFF && allocProcs != IGNORE_FIELD_SHORT) {
                    String arg0 = HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle",
                        "DLPAR_VIRTUAL_TO_DEDICATED_ERROR");
                    throw new PIHscServerException("2927", new String[] { arg0 }, null);
                }

                if (allocProcUnits != -1L) {
                    if (destinationMode == 0xFF) { // destination is dedicated and src is shared
                        HMCLogger.log("src is SHARED and destination is DEDICATED ---- check ----");
                        // max. procs for the dest is examined using floor (i.e., truncated)
                        if ((destinationCurrentCPU + (int) (allocProcUnits / 100)) > maxCPU) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + maxCPU);
                            HMCLogger.log("number assigned: " + destinationCurrentCPU);
                            String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                            HMCLogger.log("most that can be added: " + arg0);
                            throw new PIHscServerException("2904", new String[] { arg0 }, null);
                        }
                    } else { // both src and destination are shared
                        HMCLogger.log("src is SHARED and destination is SHARED ---- check ----");
                        if ((allocProcs != IGNORE_FIELD_SHORT)
                            && (destinationCurrentCPU + allocProcs) > maxCPU) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + maxCPU);
                            HMCLogger.log("number assigned: " + destinationCurrentCPU);
                            String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                            HMCLogger.log("most that can be added: " + arg0);
                            throw new PIHscServerException("2904", new String[] { arg0 }, null);
                        }

                        if ((destinationCurrentProcUnits + allocProcUnits) > maxProcUnits) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum Proc Units: " + maxProcUnits);
                            HMCLogger.log("number assigned: " + destinationCurrentProcUnits);
                            String arg0 = Long.toString(maxProcUnits - destinationCurrentProcUnits);
                            HMCLogger.log("most that can be added: " + arg0);
                            throw new PIHscServerException("2904", new String[] { arg0 }, null);
                        }
                    }
                } else if ((allocProcs != IGNORE_FIELD_SHORT)
                    && (destinationCurrentCPU + allocProcs) > maxCPU) {
                    HMCLogger.log("Above maximum!");
                    HMCLogger.log("maximum CPU: " + maxCPU);
                    HMCLogger.log("number assigned: " + destinationCurrentCPU);
                    String arg0 = Integer.toString(maxCPU - destinationCurrentCPU);
                    HMCLogger.log("most that can be added: " + arg0);
                    throw new PIHscServerException("2904", new String[] { arg0 }, null);
                }
            }

            // check to make sure that the move does not use up all of the i5_os maximum proc units
            int maxI5OSProcUnits = ((UnsignedInt16) managedSys.getProperty("MaxI5OSProcUnits").getValue().getValue()).intValue();
            if (maxI5OSProcUnits > 0) {
                boolean destInteractive = false;
                boolean srcInteractive = (interactiveCapable == 1);
                t = (UnsignedInt8) destinationLinst.getProperty("DefinitionState").getValue().getValue();
                if (t.intValue() == 130) destInteractive = true;

                boolean destSharedUncapped = false;
                boolean destSharedCapped = false;
                boolean destDedicated = false;
                boolean srcSharedCapped = false;
                boolean srcSharedUncapped = false;

                if (destInteractive && (destinationMode != 0xFF) && (destinationSharingMode == 1))
                    destSharedUncapped = true;
                if (destInteractive && (destinationMode != 0xFF) && (destinationSharingMode == 0))
                    destSharedCapped = true;
                if (destInteractive && (destinationMode == 0xFF))
                    destDedicated = true;
                if (srcInteractive && (curProcMode != 0xFF) && (tmpSharingMode == 0))
                    srcSharedCapped = true;
                if (srcInteractive && (curProcMode != 0xFF) && (tmpSharingMode == 1))
                    srcSharedUncapped = true;

                boolean srcToDestDed = false;
                boolean srcToDestShare = false;
                boolean srcShareToDestDed = false;
                boolean srcShareToDestShare = false;
                boolean srcDedToDestShareUncap = false;

                if (curProcMode == 0xFF) {
                    if (destinationMode == 0xFF)
                        srcToDestDed = true;
                    else
                        srcToDestShare = true;
                } else {
                    if (destinationMode == 0xFF)
                        srcShareToDestDed = true;
                    else
                        srcShareToDestShare = true;
                }

                if (srcToDestShare && destSharedUncapped) {
                    srcDedToDestShareUncap = true;
                }

                // since in certain cases we convert an interactive partition
                // into shared mode we also need to do the i5_os capacity check
                boolean checkI5OSCapacity = false;
                if (!srcInteractive && destInteractive && (!srcDedToDestShareUncap)) {
                    checkI5OSCapacity = true;
                }

                if (srcSharedCapped && destSharedUncapped) {
                    checkI5OSCapacity = true;
                }

                if (srcSharedUncapped && destSharedCapped) {
                    checkI5OSCapacity = true;
                }

                if (srcSharedUncapped && destDedicated) { // possible change from uncap to dedicated
                    checkI5OSCapacity = true;
                }

                // Sentinels become 0, so an amount that was not requested adds nothing to the
                // projected destination totals.
                long numProcUnits = 0;
                int numProcs = 0;
                if (allocProcUnits != -1L)
                    numProcUnits = allocProcUnits;
                if (allocProcs != IGNORE_FIELD_SHORT)
                    numProcs = allocProcs;

                if (checkI5OSCapacity) {
                    boolean updateSharingMode = true;
                    int allocOption = 4;
                    try {
                        PIResourcesAllocationUtils.AllocProcAndLparInfo allocInfo = null;
                        long dummyProcUnits = 0;
                        int dummyProcs = 0;

                        // checkProcsForAlloc is called with the destination's projected totals
                        // after the move. For a dedicated destination, the processor count is also
                        // passed as units at 100 each. For example, 3 processors become 300.
                        if (!srcToDestDed && !srcShareToDestDed) {
                            // destination is shared
                            if (srcToDestShare) {
                                dummyProcUnits = destinationCurrentProcUnits + numProcs * 100;
                                dummyProcs = destinationCurrentCPU;
                            } else if (srcShareToDestShare) {
                                dummyProcUnits = destinationCurrentProcUnits + numProcUnits;
                                dummyProcs = destinationCurrentCPU + numProcs;
                            }
                            allocInfo = PIResourcesAllocationUtils.checkProcsForAlloc(
                                    destinationLinst, destinationMode,
                                    managedSys, 0, dummyProcUnits, ch,
                                    namespace, destinationSharingMode,
                                    dummyProcUnits, dummyProcs, dummyProcs, allocOption,
                                    updateSharingMode);
                        } else {
                            // destination is dedicated
                            if (srcToDestDed) {
                                dummyProcs = destinationCurrentCPU + numProcs;
                            } else if (srcShareToDestDed) {
                                dummyProcs = destinationCurrentCPU + (int) (numProcUnits / 100);
                            }
                            allocInfo = PIResourcesAllocationUtils.checkProcsForAlloc(
                                    destinationLinst, destinationMode,
                                    managedSys, 0, (dummyProcs * 100L), ch, namespace,
                                    destinationSharingMode, (dummyProcs * 100L), dummyProcs,
                                    dummyProcs, allocOption, updateSharingMode);
                        }

                        if (allocInfo.i5OSCapacityCheckingFailed) {
                            // FAIL the request
                            String getProcUnits = allocInfo.allocatedProc
                                                           .toString();
                            // The reported delta is in whole processors. For example, an
                            // allocation of 350 against a current 200 gives "1.5".
                            String deltaUnits = Double
                                                     .toString((allocInfo.allocatedProcUnits.longValue() -
                                destinationCurrentProcUnits) / 100.0);
                            String destName = (String) (destinationLinst
                                .getProperty("Name").getValue()).getValue();
                            // The error code depends on the destination's mode: shared capped,
                            // shared uncapped, or otherwise. The i5/OS limit is reported in whole
                            // processors, using integer division.
                            if (destSharedCapped) {
                                throw new PIHscServerException("2969",
                                    new String[] {
                                        String.valueOf(destinationLparId),
                                        Integer.toString(maxI5OSProcUnits/100),
                                        deltaUnits,
                                        String.valueOf(srcLparID),
                                        String.valueOf(destinationLparId) }, null);
                            } else if (destSharedUncapped) {
                                throw new PIHscServerException("296A",
                                        new String[] {
                                            String.valueOf(destinationLparId),
                                            Integer.toString(maxI5OSProcUnits/100) }, null);
                            } else {
                                throw new PIHscServerException("2968",
                                            new String[] {
                                                String.valueOf(destinationLparId),
                                                Integer.toString(maxI5OSProcUnits/100) }, null);
                            }
                        }

                        // mark the LPARs whose processors are taken as not bootable
                        HashSet plannedLparIds = new HashSet();
                        Hashtable plannedLparTypes = new Hashtable();
                        if (null != allocInfo.lparIDs) {
                            for (int i = 0; i < allocInfo.lparIDs.length; i++) {
                                plannedLparIds.add(allocInfo.lparIDs[i]);
                                plannedLparTypes.put(allocInfo.lparIDs[i], allocInfo.lparProcTypes.get(allocInfo.lparIDs[i]));
                            }

                            PILparActivateFunc.setStolenLparsToNotBootable(plannedLparIds, plannedLparTypes, cecMgr, null, allocInfo);
                        }
                    } catch (Throwable e) {
                        HMCLogger.log ("cpuDlparTask: caught something while checking I5OS Capacity ----- "+e);
                        e.printStackTrace();
                        // Server exceptions pass through unchanged, so their specific codes reach
                        // the caller. Anything else is wrapped as 2927.
                        if (!(e instanceof PIHscServerException)) {
                               throw new PIHscServerException("2927", e);
                        } else {
                               throw (PIHscServerException)e;
                        }
                    } // end of catch
                } // if(checkI5OSCapacity) end.
            } // if I5OS_MAX_PROC_UNITS > 0 end.
        } // DST == MOVE  IF, only

        // An interactive value of 65535 means interactive performance was not requested. A
        // non-capable partition only gets a log line here; its request is not rejected.
        if (interactive != IGNORE_FIELD_SHORT) {
            // interactive performance is given in the request
            if (interactiveCapable != 1) HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");

            UnsignedInt16 srcMin = (UnsignedInt16) sourceLinst.getProperty("CurMinInteractivePerf").getValue().getValue();
            minInteractivePerf = srcMin;
            UnsignedInt16 srcCur = (UnsignedInt16) sourceLinst.getProperty("PendAllocInteractivePerf").getValue().getValue();
            UnsignedInt16 tmpInteractivePerf = new UnsignedInt16(interactive);
            newInteractivePerf = tmpInteractivePerf;
            UnsignedInt16 srcMax = (UnsignedInt16) sourceLinst.getProperty("CurMaxInteractivePerf").getValue().getValue();
            maxInteractivePerf = srcMax;

            if (operationType == MOVE) {
                // Determine the destination partition current interactive
                UnsignedInt16 destIntCur;
                // Missing or null destination interactive values count as 0. With a maximum of 0,
                // any positive move fails the range check below.
                try {
                    destIntCur = (UnsignedInt16) destinationLinst.getProperty(
                         "PendAllocInteractivePerf").getValue().getValue();
                } catch (Throwable t1) {
                    // If this property doesn't exist then just assume it is 0.
                    destIntCur = new UnsignedInt16(0);
                }
                if (destIntCur == null) {
                    destIntCur = new UnsignedInt16(0);
                }

                // Determine the destination partition maximum interactive
                // performance
                UnsignedInt16 destIntMax;
                try {
                    destIntMax = (UnsignedInt16) destinationLinst.getProperty(
                         "PendMaxInteractivePerf").getValue().getValue();
                } catch (Throwable t1) {
                    // If this property doesn't exist then just assume it is 0.
                    destIntMax = new UnsignedInt16(0);
                }

                if (destIntMax == null) {
                    destIntMax = new UnsignedInt16(0);
                }

                int srcMinInt = minInteractivePerf.intValue();
                sourceInteractivePerf = srcCur.intValue();
                destinationInteractivePerf = destIntCur.intValue();
                int destMaxInt = destIntMax.intValue();
                // The source must stay at or above its minimum, and the destination at or below
                // its maximum. Both are checked against pending values.
                if (((sourceInteractivePerf - interactive) < srcMinInt)
                    || ((destinationInteractivePerf + interactive) > destMaxInt)) {
                    throw new PIHscServerException("07DE", null);
                }
            }

            UnsignedInt32 newProcUnit = null;
            if (setOper == 1) {
                newProcUnit = new UnsignedInt32 (currentProcUnits);
            } else {
                // Type 1 adds the source's available processing, which is fetched at most once
                // because availProcessing is 0 only before the first fetch. Other types subtract
                // the requested units.
                long newPU = currentProcUnits;
                if (operationType == ADD) {
                    if (availProcessing == 0) {
                        availProcessing = PIResourcesAllocationUtils.getAvailProcessing(sourceLinst, managedSys,
                            curProcMode, ch, namespace);
                    }
                    newPU = currentProcUnits + availProcessing;
                } else {
                    newPU = currentProcUnits - allocProcUnits;
                }
                newProcUnit = new UnsignedInt32(newPU);
            }
        } // interactive != 65535

        try {
            UnsignedInt8 src_mode = (UnsignedInt8) procModeVal.getValue();
            UnsignedInt16 destLPAR = new UnsignedInt16(destinationLparId);
            // 65535 and -1 in the minimum, desired and maximum slots leave a value unchanged. Only
            // the fields set below are actually modified.
            UnsignedInt16 minVC = new UnsignedInt16(65535);
            UnsignedInt16 desiredVC = new UnsignedInt16(65535);
            UnsignedInt16 maxVC = new UnsignedInt16(65535);
            UnsignedInt32 minPU       = new UnsignedInt32(-1L);
            UnsignedInt32 desiredPU   = new UnsignedInt32(-1L);
            UnsignedInt32 maxPU       = new UnsignedInt32(-1L);
            UnsignedInt8   desiredUC  = new UnsignedInt8(uncappedWeight);
            UnsignedInt8   destUC     = new UnsignedInt8(destinationUncappedWeight);
            UnsignedInt8   desiredMode = new UnsignedInt8(destinationSharingMode);

            // The mode change is sent before the processor counts, so the counts are applied under
            // the new mode. The four-argument form is used when the CEC supports shared-dedicated
            // processors, and it passes no donor mode.
            if (operationType == ADD) {
                if ((destinationSharingMode != IGNORE_FIELD_BYTE) && (destinationSharingMode != tmpSharingMode)) {
                    // Set the proc mode first then the processors are added.
                    if (!cecMgr.isLPARSharedDedicatedProcSupported()) {
                        cecMgr.getCmdHelper().setLparPendingProcessoringMode(tmpSrcLparID, src_mode, desiredMode);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingProcessoringMode(tmpSrcLparID, src_mode,
                            desiredMode, NO_DONOR_MODE);
                    }
                }
                if (setOper != 1) {
                    if (curProcMode == 0xFF) {
                        // For a dedicated source the count is always applied. For a shared source,
                        // each field is applied only when it was given.
                        desiredVC = new UnsignedInt16(currentCPU + allocProcs);
                    } else {
                        if (allocProcs != IGNORE_FIELD_SHORT) desiredVC = new UnsignedInt16(currentCPU + allocProcs);
                        if (allocProcUnits != -1L) desiredPU =  new UnsignedInt32 (currentProcUnits + allocProcUnits);
                    }
                }

                if (src_mode.intValue() == 255) {
                    // no sharing mode
                    setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minVC, desiredVC, maxVC);
                } else {
                    cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode,
                        minVC, desiredVC, maxVC, minPU, desiredPU, maxPU, desiredUC);
                }

                if (setOper != 1) {
                    if (curProcMode == 0xFF) {
                        returnProcs0 = allocProcs;
                        returnProcUnits0 = allocProcUnits;
                    } else {
                        returnProcUnits0 = allocProcUnits;
                        returnProcs0 = allocProcs;
                    }
                } else {
                    returnProcs0 = allocProcs;
                    returnProcUnits0 = allocProcUnits;
                }

                if (interactive != IGNORE_FIELD_SHORT) {
                    if (interactiveCapable != 1) HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                    cecMgr.getCmdHelper().setLparPendingPerformance(tmpSrcLparID, minInteractivePerf, newInteractivePerf, maxInteractivePerf);
                }
            } else if (operationType == REMOVE) {
                if (setOper != 1) {
                    if (curProcMode == 0xFF) {
                        desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                    } else {
                        if (allocProcs != IGNORE_FIELD_SHORT) desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                        if (allocProcUnits != -1L) desiredPU =  new UnsignedInt32 (currentProcUnits - allocProcUnits);
                    }

                    if (src_mode.intValue() == 255) {
                        // no sharing mode
                        setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minVC, desiredVC, maxVC);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode, minVC, desiredVC, maxVC, minPU, desiredPU, maxPU, desiredUC);
                    }
                    if (curProcMode == 0xFF) {
                        returnProcs0 = allocProcs;
                        returnProcUnits0 = allocProcUnits;
                    } else {
                        returnProcUnits0 = allocProcUnits;
                        returnProcs0 = allocProcs;
                    }
                }
                // the uncapped weight is set together with the proc/proc units
                HMCLogger.log(" setting UNCAPPED_WEIGHT - to " + desiredUC);
                // A requested weight is sent again with the same values, so the weight is applied
                // even for a settings-only change, where the block above sends nothing.
                if (uncappedWeight != -1) {
                    cecMgr.getCmdHelper().
                        setLparPendingSharedProcessors(tmpSrcLparID, src_mode, minVC, desiredVC, maxVC, minPU,
                            desiredPU, maxPU, desiredUC);
                }
                if (interactive != IGNORE_FIELD_SHORT)  {
                    if (interactiveCapable != 1) HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                    cecMgr.getCmdHelper().setLparPendingPerformance(tmpSrcLparID, minInteractivePerf, newInteractivePerf, maxInteractivePerf);
                }
            } else if (operationType == MOVE) {
                // destProcModeVal is dereferenced without a null check. A null destination mode,
                // which counts as dedicated above, throws here and is reported as 061F.
                UnsignedInt8 dest_mode = (UnsignedInt8) destProcModeVal.getValue();
                UnsignedInt16 desiredDestinationVC = new UnsignedInt16(65535);
                UnsignedInt32 desiredDestinationPU = new UnsignedInt32(-1L);

                // The source loses what the destination gains. A dedicated amount is converted at
                // 100 units per processor, and units going to a dedicated destination are
                // truncated to whole processors.
                if (curProcMode == 0xFF) { // src is dedicated
                    if (allocProcs != IGNORE_FIELD_SHORT) {
                        desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                        if (destinationMode == 0xFF) {
                            // destination is dedicated
                            desiredDestinationVC = new UnsignedInt16(destinationCurrentCPU + allocProcs);
                        } else {
                            // destination is shared
                            desiredDestinationPU = new UnsignedInt32(
                                destinationCurrentProcUnits + allocProcs * 100);
                        }
                    }
                } else { // src is shared
                    // Virtual processors move only between shared partitions. The same rule was
                    // enforced above with error 2927.
                    if ((allocProcs != IGNORE_FIELD_SHORT) && (destinationMode != 0xFF)) {
                        desiredVC = new UnsignedInt16(currentCPU - allocProcs);
                        desiredDestinationVC = new UnsignedInt16(destinationCurrentCPU + allocProcs);
                    }
                    if (allocProcUnits != -1L) {
                        desiredPU = new UnsignedInt32(currentProcUnits - allocProcUnits);
                        if (destinationMode == 0xFF) {
                            desiredDestinationVC = new UnsignedInt16(
                                destinationCurrentCPU + (int) (allocProcUnits / 100));
                        } else {
                            desiredDestinationPU = new UnsignedInt32(destinationCurrentProcUnits + allocProcUnits);
                        }
                    }
                }
                // Start new command batch
                HMCLogger.log("STARTING up BATCH job........");
                // The source and destination updates run in one batch, so either both are
                // committed or neither is. Any failure inside the batch rolls it back with
                // NO_COMMIT before rethrowing.
                UnsignedInt16 batchMode = new UnsignedInt16(2);
                cecMgr.getCmdHelper().startLparBatchMode(batchMode);
                try {
                    HMCLogger.log("FIRST SET PENDING.......");
                    if (src_mode.intValue() == 255) {
                        // no sharing mode for source lpar
                        setLparPendingDedicatedProcessors(cecMgr, tmpSrcLparID, minVC, desiredVC, maxVC);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingSharedProcessors(tmpSrcLparID, src_mode,
                            minVC, desiredVC, maxVC, minPU, desiredPU, maxPU, desiredUC);
                    }
                    HMCLogger.log("SECOND SET PENDING.......");
                    if (dest_mode.intValue() == 255) {
                        // no sharing mode for destination lpar
                        setLparPendingDedicatedProcessors(cecMgr, destLPAR, minVC, desiredDestinationVC, maxVC);
                    } else {
                        cecMgr.getCmdHelper().setLparPendingSharedProcessors(destLPAR, dest_mode,
                            minVC, desiredDestinationVC, maxVC, minPU, desiredDestinationPU, maxPU, destUC);
                    }
                    // move the interactive performance from the source to the destination
                    if (interactive != IGNORE_FIELD_SHORT) {
                        // Interactive performance moves as a pair of updates: the source decreases
                        // and the destination increases by the same amount. Min and max are left
                        // unchanged through 65535.
                        if (interactiveCapable == 1) {
                            UnsignedInt16 unchanged = new UnsignedInt16(65535);
                            cecMgr.getCmdHelper().setLparPendingPerformance(tmpSrcLparID, unchanged,
                                new UnsignedInt16(sourceInteractivePerf - interactive), unchanged);
                            cecMgr.getCmdHelper().setLparPendingPerformance(destLPAR, unchanged,
                                new UnsignedInt16(destinationInteractivePerf + interactive), unchanged);
                        } else {
                            HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                        }
                    }
                } catch (Throwable e) {
                    HMCLogger.log("Caught exception issuing commands to batch stream");
                    HMCLogger.log("Exception = " + e);
                    // Rollback the command batch.
                    cecMgr.getCmdHelper().commitLparBatch (NO_COMMIT);
                    if (!(e instanceof PIHscServerException)) {
                           throw new PIHscServerException("061F", e);
                    } else {
                           throw (PIHscServerException)e;
                    }
                }

                HMCLogger.log("COMMITTING BATCH job........");
                // Commit the command batch
                cecMgr.getCmdHelper().commitLparBatch (COMMIT);
            } // end move
        } catch (Throwable e) {
            if (!(e instanceof PIHscServerException)) {
                e.printStackTrace();
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                throw new PIHscServerException("061F", null);
            } else {
                throw (PIHscServerException)e;
            }
        }
        // This runs only after every command has succeeded, for both the source and the
        // destination id.
        deFastActivate (new Integer(srcLparID), new Integer(destinationLparId), cecName, cecMgr);
        /*
         * if we are here all operations have completed
         */
        HMCLogger.log("Successful ---- ");
        UnsignedInt16 returnProcs = new UnsignedInt16(returnProcs0);
        UnsignedInt32 returnProcUnits = new UnsignedInt32(returnProcUnits0);
        // The reported weight is the effective one: the requested weight, the inherited weight, or
        // 0 for capped.
        UnsignedInt8 returnUC = new UnsignedInt8(uncappedWeight);
        UnsignedInt16 returnPerf = new UnsignedInt16(interactive);
        outputs.setSize(4);

        if (GlobalConfig.callMethodsWithValues) {
            outputs.setElementAt(new CIMValue(returnProcs), 0);
            outputs.setElementAt(new CIMValue(returnProcUnits), 1);
            outputs.setElementAt(new CIMValue(returnUC), 2);
            outputs.setElementAt(new CIMValue(returnPerf), 3);
        } else {
            outputs.setElementAt(new CIMProperty("CPUSuccesses", new CIMValue(returnProcs)), 0);
            outputs.setElementAt(new CIMProperty("ProcUnitSuccesses", new CIMValue(returnProcUnits)), 1);
            outputs.setElementAt(new CIMProperty("UncappedWeightOut", new CIMValue(returnUC)), 2);
            outputs.setElementAt(new CIMProperty("InteractiveOut", new CIMValue(returnPerf)), 3);
        }
        HMCLogger.log("in the PROVIDER size of results = "+outputs.size());
    } catch (Throwable e) {
        e.printStackTrace();
        HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
        if (!(e instanceof PIHscServerException)) {
               throw new PIHscServerException("061F", e);
        } else {
               throw (PIHscServerException)e;
        }
    } finally {
        // Unlock failures are only printed, so they never replace the result or the exception
        // already in progress.
        try {
            if (fspLockHelper != null) {
                HMCLogger.log("leaving cpuDlparTask: Releasing the FSP LOCK");
                fspLockHelper.unlock();
            }
            Trace.trace( "aplphscT","<- PIDLPARUtils.addCpu method");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    return new CIMValue(new UnsignedInt8((short) 0));
}
/**
 * Wrapper method for addition of processor units to a Logical Partition.
 * 
 * @param path The object path of the logical partition
 * @param inputs the input params to the method
 * @param outputs the output params to the method
 * @return the result of addCpu0
 * @throws PIHscServerException
 */
protected static CIMValue addCpu(CIMObjectPath path, Vector inputs, Vector outputs, OmCecMgr cecMgr, ProviderCIMOMHandle ch)
throws PIHscServerException {
    FspLockHelper migrationLockHelper = null;
    FspLockHelper cuLockHelper = null;
	CIMValue returnValue=null;
	debug("Entering addCpu()");
	try {
        try {
            // The migration lock is taken first, and the finally block releases it last. A failure
            // here throws before the code-update lock is created, so only the migration helper, if
            // created, is unlocked.
            migrationLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
            migrationLockHelper.addMigrationLock( path, 0, false);
            HMCLogger.log("addCpu: obtain migration lock...");
            migrationLockHelper.lock(0, 1);
        } catch (Throwable t) {
            throw new PIHscServerException("A203",null);
        }
        // Hold the CEC code update lock while the processors are added.
		cuLockHelper =  new FspLockHelper(cecMgr.getFspLockMgr(), 0);
    	cuLockHelper.addCecCodeUpdateLock( cecMgr.getObjectId(), 0, true);
	    cuLockHelper.lock();
	    returnValue = addCpu0(path, inputs,outputs, cecMgr, ch);
	} catch (RException e) {
	    e.printStackTrace();
		throw new PIHscServerException("0262");
	} finally {
	    // Both locks are released on every path. An error unlocking the code-update lock skips the
	    // migration unlock, because both calls share a single try.
	    try {
	        if (cuLockHelper != null) {
	            debug("Releasing the FSP CU LOCK");
	            cuLockHelper.unlock();    
	        }
            if (migrationLockHelper != null) {
                migrationLockHelper.unlock();
            }
        } catch (Throwable t) {
            debug("caught exception when release the FSP CU lock");
            t.printStackTrace();
        }
	}
return returnValue;
}

    /*
     * Processing mode 255 is a dedicated processor partition, sharing mode 0 is capped
     * and a sharing mode of 255 means that no sharing mode was requested.
     */
	private static CIMValue addCpu0(CIMObjectPath path, Vector inParms, Vector outParms, OmCecMgr mgr, ProviderCIMOMHandle hdl) throws PIHscServerException {
        int detailTrc = 3;
        if (detailTrc <=  Trace.LEVEL) {
            Trace.trace("apcshscD", "in PIDLPARUtils.addCpu method");
        }

        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");
        HMCLogger.log("entering addCpu");
        HMCLogger.log("*************************************");
        HMCLogger.log("*************************************");

        PIResourcesAllocationUtils.AllocProcAndLparInfo procInfo = null;
        boolean extendedDLPARCapabilities = false;
        FspLockHelper lockHelper = null;
        // Slot count given to FspLockHelper. Only the processor lock for this manager's object is
        // added.
        int lockSlotCount = 64;
        int dlparCapabilities = 0;
        boolean setOnly = false;
        boolean uncappedToCapped = false;
        short currUWeight = 0;
        CIMValue currentUncappedWeightVal = null;
        long currentProcUnits = 0;
        int maxProcessors = 0;
        long maxProcUnits = 0;
        UnsignedInt16 minInteractPerf = null;
        UnsignedInt16 maxInteractPerf = null;

        String namespace = path.getNameSpace();
        PIHSCRMCClient mRMCClient = null;
        long availProcessing = 0;
        // A value of -1 is passed on to varyOnOffProcessing when no interactive change is
        // requested. It becomes the granted CPW, or 0, when one is.
        UnsignedInt16 allocated5250CPW = new UnsignedInt16(-1);
        int PARTITION_TYPE = 0;
        int mode = 0;
        String cecName = null;
    	try {
            lockHelper = new FspLockHelper(mgr.getFspLockMgr(), lockSlotCount);
            lockHelper.addProcLock(mgr.getObjectId());
            // The lock is taken before any instance is read, so the reads and the pending writes
            // see one consistent state. The outer finally releases it on every path.
            lockHelper.lock();

            UnsignedInt16 procSuccessVal;
            // Under callMethodsWithValues the inputs arrive as bare CIMValues, otherwise as
            // CIMProperties wrapping a value. Both forms must be read at the same index.
            if (GlobalConfig.callMethodsWithValues) {
                procSuccessVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(0)).getValue();
            } else {
                procSuccessVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            }
            short procSuccess = procSuccessVal.shortValue();

            UnsignedInt32 procUnitSuccessVal;
            if (GlobalConfig.callMethodsWithValues) {
                procUnitSuccessVal = (UnsignedInt32) ((CIMValue) inParms.elementAt(1)).getValue();
            } else {
                procUnitSuccessVal = (UnsignedInt32) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            }
            // intValue is used here, so a count above Integer.MAX_VALUE does not stay non-negative
            // after the widening to long. -1 is the "not requested" marker.
            long procUnitMHZSuccess = procUnitSuccessVal.intValue();

            UnsignedInt8 sharingModeVal;
            if (GlobalConfig.callMethodsWithValues) {
                sharingModeVal = (UnsignedInt8) ((CIMValue) inParms.elementAt(2)).getValue();
            } else {
                sharingModeVal = (UnsignedInt8) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
            }
            // A mode of 255 means no sharing-mode change was requested, 0 is capped and 1 is
            // uncapped.
            short sharingMode = sharingModeVal.shortValue();

            UnsignedInt16 uncappedWeightVal;
            if (GlobalConfig.callMethodsWithValues) {
                uncappedWeightVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(3)).getValue();
            } else {
                uncappedWeightVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
            }
            // -1 means no uncapped weight was requested.
            short uncappedWeight = uncappedWeightVal.shortValue();

            UnsignedInt16 interactiveVal;
            if (GlobalConfig.callMethodsWithValues) {
                interactiveVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(4)).getValue();
            } else {
                interactiveVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(4)).getValue().getValue();
            }
            // 65535 means no interactive performance change was requested.
            int interactive = interactiveVal.intValue();

            UnsignedInt16 timeoutVal;
            if (GlobalConfig.callMethodsWithValues) {
                timeoutVal = (UnsignedInt16) ((CIMValue) inParms.elementAt(5)).getValue();
            } else {
                timeoutVal = (UnsignedInt16) ((CIMProperty) inParms.elementAt(5)).getValue().getValue();
            }

            UnsignedInt8 detailLevelVal;
            if (GlobalConfig.callMethodsWithValues) {
                detailLevelVal = (UnsignedInt8) ((CIMValue) inParms.elementAt(6)).getValue();
            } else {
                detailLevelVal = (UnsignedInt8) ((CIMProperty) inParms.elementAt(6)).getValue().getValue();
            }

            boolean noRMCConnection;
            if (GlobalConfig.callMethodsWithValues) {
                noRMCConnection = ((Boolean) ((CIMValue) inParms.elementAt(7)).getValue()).booleanValue();
            } else {
                noRMCConnection = ((Boolean) ((CIMProperty) inParms.elementAt(7)).getValue().getValue()).booleanValue();
            }

            HMCLogger.log("numProcs: " + procSuccess);
            HMCLogger.log("numProcUnits: " + procUnitMHZSuccess);
            HMCLogger.log("sharingMode: " + sharingMode);
            HMCLogger.log("uncappedWeight: " + uncappedWeight);
            HMCLogger.log("interactive: " + interactive);
            HMCLogger.log("timeout: " + timeoutVal);
            HMCLogger.log("detailLevel: " + detailLevelVal);
            HMCLogger.log("noRMCConnection: " + noRMCConnection);

            // If the partition is in a cluster, pending values are not synced to current before
            // the add.
            boolean ewlmPartition = isLparInCluster(path, hdl);

            if (ewlmPartition) {
                HMCLogger.log("addCPU: partition is in an eWLM group");
            } else {
                HMCLogger.log("addCPU: partition is NOT in an eWLM group");
            }
            CIMInstance lparInst;
            String cimLparName;
            UnsignedInt16 lparId;
            int logParId;
            CIMInstance cecInst;
            int cecstate;
            try {
            	 lparInst = CimomWrapper.getInstance(hdl, path, ((CIMOMHandle) hdl).getClass(path, false), false);

            	 cimLparName = (String) lparInst.getProperty("Name").getValue().getValue();
                 HMCLogger.log("lpar name: " + cimLparName);

                 // The partition Name has the form "<lparId>*<cecName>", for example "3*sysA"
                 // gives id 3 and cec "sysA". With no '*', indexOf returns -1 and substring(0, -1)
                 // throws, which ends up as "294E".
                 cecName = cimLparName.substring(cimLparName.indexOf('*') + 1);
                 HMCLogger.log("cec name: " + cecName);

                 lparId = new UnsignedInt16(cimLparName.substring(0, cimLparName.indexOf("*")));
                 logParId = lparId.intValue();
                 HMCLogger.log("lparID = " + logParId);

                 // DefinitionState 129 and 130 map to an OS/400 partition (type 129). 1 to 4, 65
                 // and 66 map to RPA (type 1). Any other state leaves type 0, which follows
                 // neither the OS/400 nor the RMC path.
                 short definationState = ((UnsignedInt8) (lparInst.getProperty("DefinitionState").getValue().getValue())).shortValue();

                 // partition type 129 is an OS/400 partition, 1 an RPA partition
                 if (130 == definationState || 129 == definationState) {
                     PARTITION_TYPE = 129;
                 } else if (2 == definationState || 1 == definationState || 4 == definationState || 3 == definationState
                         || 66 == definationState || 65 == definationState) {
                     PARTITION_TYPE = 1;
                 }
                 HMCLogger.log("PARTITION_TYPE = " + PARTITION_TYPE);

	            // The CEC instance is always read from the fixed "root/ibmhscS1_0" namespace, not
	            // from the caller's namespace.
	            CIMObjectPath cecRef = PIResourcesAllocationUtils.constructCecPath(cecName, "root/ibmhscS1_0");
	            cecInst = CimomWrapper.getInstance(hdl, cecRef, ((CIMOMHandle) hdl).getClass(cecRef, false), false);
	            // Mode 0 skips every max check and every pending-value write below. Only the vary
	            // or RMC step runs.
	            mode = ((UnsignedInt8) cecInst.getProperty("Mode").getValue().getValue()).intValue();
	            HMCLogger.log("mode = " + mode);

                 //getting the cec state
                 cecstate = ((UnsignedInt8) cecInst.getProperty("State").getValue().getValue()).intValue();
                 HMCLogger.log("cecState = " + cecstate);
                 // An RMC client is only built for RPA partitions reachable over RMC. Later RMC
                 // calls depend on this guard, so they are also gated by PARTITION_TYPE and
                 // noRMCConnection.
                 if ((PARTITION_TYPE == 1) && (!noRMCConnection)) {
                     mRMCClient = PIHSCRMCClientFactory.getInstance(cecName).createRMCClient(cimLparName);
                     HMCLogger.log("lpar name = " + cimLparName);
                     HMCLogger.log("mRMCClient = " + mRMCClient);
                     CIMValue DLPARCapabilitiesVal = lparInst.getProperty("DLPARCapabilities").getValue();
                     if (DLPARCapabilitiesVal != null) {
                         dlparCapabilities = ((UnsignedInt32) DLPARCapabilitiesVal.getValue()).intValue();
                         // Capability bits above the low four mark the partition as supporting
                         // extended DLPAR operations. That flag is passed to every RMC command.
                         if (dlparCapabilities > 0xf) {
                             extendedDLPARCapabilities = true;
                         }
                     }
                     HMCLogger.log("dlparCapabilities = " + dlparCapabilities);

                 }
            } catch (Throwable t) {
                HMCLogger.log(" couldn't get instances  -- bailing.... ");
                HMCLogger.log ("Caught exception during provider setup: " + t);
                t.printStackTrace();
                HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
                throw new PIHscServerException("294E", null);
            }

            // A DLPAR operation on a powered-off CEC fails with "2912" before any pending value is
            // touched.
            if (CecState.isPowerOff(cecstate)) {
                HMCLogger.log("CEC is powered off - can't do DLPAR op!");
                throw new PIHscServerException("2912", null);
            }
            /*
             *  get the PROC mode of the partition
             */
            CIMValue procModeVal = lparInst.getProperty("CurProcMode").getValue();
            HMCLogger.log("procModeVal = " + procModeVal);

            // With no CurProcMode the partition is treated as dedicated (255). procModeVal is
            // still dereferenced further down, so a null value fails there and is reported as
            // "294E".
            short procMode;
            if (procModeVal != null) {
                procMode = ((UnsignedInt8) procModeVal.getValue()).shortValue();
            } else {
                /*
                 * no processing mode - treat the partition as dedicated
                 */
                procMode = 255;
            }

            CIMValue lparSharingModeVal = lparInst.getProperty("CurSharingMode").getValue();
            HMCLogger.log("lparSharingModeVal = " + lparSharingModeVal);
            short lparCurSharingMode = ((UnsignedInt8) lparSharingModeVal.getValue()).shortValue();

            // Both counts equal to -1 means only the mode, weight or interactive value is changed.
            // No processors or units are added and no sync is done.
            if ((procSuccess == -1) && (procUnitMHZSuccess == -1)) {
                HMCLogger.log("THIS IS A SET: not adding procs/proc units---------------");
                setOnly = true;
            }

            /*
             *  see what the current uncapped weight of this partition is
             */
            boolean requestSetUncappedWeight = true;

            if (procMode == 255) {
                /*
                 * if this is a DEDICATED processor partition - we should IGNORE
                 * the uncapped weight
                 */
                requestSetUncappedWeight = false;
            } else {
                // The current weight is read as UnsignedInt8 even though the requested weight is
                // UnsignedInt16. If the property is null, currUWeight stays 0.
                currentUncappedWeightVal = lparInst.getProperty("CurUncappedWeight").getValue();
                HMCLogger.log("currentUncappedWeightVal = " + currentUncappedWeightVal);
                if (currentUncappedWeightVal != null) {
                    currUWeight = ((UnsignedInt8) currentUncappedWeightVal.getValue()).shortValue();
                }

                HMCLogger.log("in addCPU: currUWeight = " + currUWeight);
            }
            // The checks on the weight and sharing mode only apply when mode is not 0.
            if (mode != 0) {
                if (uncappedWeight != -1) {
                    if (procMode == 255) {
                        HMCLogger.log("ERROR - uncapped and dedicated parameters passed in - invalid combination");
                        throw new PIHscServerException("294E", null);
                    }

                    // A request that switches to capped (0) must carry a weight of 0.
                    if ((sharingMode != IGNORE_FIELD_BYTE) && (sharingMode == 0) && (uncappedWeight != 0)) {
                        HMCLogger.log("ERROR - setting sharingMode to capped, uncapped parameter must be 0");
                        HMCLogger.log("sharing mode = " + sharingMode);
                        HMCLogger.log("uncappedWeight = " + uncappedWeight);
                        throw new PIHscServerException("294E", null);
                    }

                    // With no mode change on a partition that is already capped, any nonzero
                    // weight is rejected.
                    if ((sharingMode == IGNORE_FIELD_BYTE) && (lparCurSharingMode == 0) && (uncappedWeight != 0)) {
                        throw new PIHscServerException("294E", null);
                    }
                } else {
                    /*
                     * they did NOT request to set the uncapped weight - see if
                     * a reset is required
                     */
                    if (procMode != 255) {
                        /*
                         * if the partition is capped - set to 0 - if uncapped -
                         * leave the weight the same
                         */
                        if (lparCurSharingMode == 0) {
                            HMCLogger.log("Setting uncapped weight to 0 for capped mode");
                            requestSetUncappedWeight = true;
                            HMCLogger.log("ignoring uncapped weight");
                            uncappedWeight = 0;
                        } else {
                            requestSetUncappedWeight = false;
                            HMCLogger.log("ignoring uncapped weight");
                            if (currentUncappedWeightVal != null) {
                                uncappedWeightVal = new UnsignedInt16(((UnsignedInt8) currentUncappedWeightVal.getValue()).intValue());
                                HMCLogger.log("uncappedWeightVal = " + currentUncappedWeightVal);
                                uncappedWeight = uncappedWeightVal.shortValue();
                            }
                        }
                    }
                }
            }

            int currProcessors;
            int pendingProcessors;
            long pendingProcUnits = 0;

            if (procMode == 255) {

            	currProcessors = ((UnsignedInt16) lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
            pendingProcessors = ((UnsignedInt16) lparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();

                HMCLogger.log("addCpu: currentCPU = " + currProcessors);
                HMCLogger.log("addCpu: pendingCPU = " + pendingProcessors);

                // Pending processor values that differ from current ones are pulled back to
                // current before the add, so the new desired value is measured from what is
                // actually running.
                if ((!setOnly) && (currProcessors != pendingProcessors)) {
                    if (!ewlmPartition) {
                        syncPendingProcstoCurrentProcsDedicated(mgr, lparId, currProcessors);
                    }
                }
            } else {
                /*
                 * this is a SHARED PROCESSING partition
                 */
                currProcessors = ((UnsignedInt16) lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
            pendingProcessors = ((UnsignedInt16) lparInst.getProperty("PendAllocProcs").getValue().getValue()).intValue();


                HMCLogger.log("addCpu: current virtual CPU = " + currProcessors);
                HMCLogger.log("addCpu: pending virtual CPU = " + pendingProcessors);

                currentProcUnits = ((UnsignedInt32) lparInst.getProperty("CurAllocProcUnits").getValue().getValue()).longValue();
                pendingProcUnits = ((UnsignedInt32) lparInst.getProperty("PendAllocProcUnits").getValue().getValue()).longValue();

                HMCLogger.log("addCpu: currentProcUnits = " + currentProcUnits);
                HMCLogger.log("addCpu: pendingProcUnits = " + pendingProcUnits);

                if (!setOnly)
                {
                    if ((currProcessors != pendingProcessors) || (currentProcUnits != pendingProcUnits)) {
                        if (!ewlmPartition) {
                            // The shared sync also carries the sharing mode and weight, so the
                            // weight resolved above must already be final here.
                            syncPendingProcstoCurrentProcsShared(mgr, lparId, lparCurSharingMode, currProcessors, currentProcUnits, uncappedWeight);
                        }
                    }
                }
            }

            if (mode != 0) {
                maxProcessors = ((UnsignedInt16) lparInst.getProperty("CurMaxProcs").getValue().getValue()).intValue();
                HMCLogger.log("addCpu: max CPU " + maxProcessors);

                if (procMode != 255) {
                    // intValue is used here, so a max above Integer.MAX_VALUE in proc units does
                    // not keep its value in maxProcUnits.
                    maxProcUnits = ((UnsignedInt32) (lparInst.getProperty("CurMaxProcUnits").getValue().getValue())).intValue();
                    HMCLogger.log("addCpu: maxProcUnits " + maxProcUnits);
                }
                if (!setOnly) {
                    if (procMode == 255) {
                        /*
                         * it's a DEDICATED partition
                         */
                        if ((currProcessors + procSuccess) > maxProcessors) {
                            HMCLogger.log("Above maximum!");
                            HMCLogger.log("maximum CPU: " + maxProcessors);
                            HMCLogger.log("number assigned: " + currProcessors);
                            String maxCanBeAdded = Integer.toString(maxProcessors - currProcessors);
                            HMCLogger.log("most that can be added: " + maxCanBeAdded);
                            throw new PIHscServerException("2904", new String[] { maxCanBeAdded }, null);
                        }
                    } else {
                        /*
                         * it's a SHARED PROCESSING partition
                         */
                        /*
                         * handle the max virtual proc case
                         */
                        if (procSuccess != -1) {
                            if ((currProcessors + procSuccess)  > maxProcessors) {
                                HMCLogger.log("Above VIRTUAL maximum!");
                                HMCLogger.log("maximum VIRTUAL CPU: " + maxProcessors);
                                HMCLogger.log("number requested to be assigned: " + currProcessors);
                                String maxCanBeAdded = Integer.toString(maxProcessors - currProcessors);
                                HMCLogger.log("most that can be added: " + maxCanBeAdded);
                                throw new PIHscServerException("2904", new String[] { maxCanBeAdded }, null);
                            }
                        }

                        /*
                         * handle the max processor units case
                         */
                        if (procUnitMHZSuccess != -1) {
                            // Proc units are in hundredths of a processor, as the /100 conversions
                            // below show. Current 150 plus 100 against a max of 200 fails with a
                            // headroom of "50".
                            if ((currentProcUnits + procUnitMHZSuccess) > maxProcUnits) {
                                HMCLogger.log("Above maximum!");
                                HMCLogger.log("maximum Proc Units: " + maxProcUnits);
                                HMCLogger.log("number assigned: " + currentProcUnits);
                                String maxCanBeAdded = Long.toString(maxProcUnits - currentProcUnits);
                                HMCLogger.log("most that can be added: " + maxCanBeAdded);
                                throw new PIHscServerException("2904", new String[] { maxCanBeAdded }, null);
                            }
                        }
                    }
                }

                // Interactive performance is only accepted on OS/400 partitions.
                if (interactive != IGNORE_FIELD_SHORT) {
                    UnsignedInt16 totInterActPerf = null;
                    if (PARTITION_TYPE != 129) {
                        /*
                         * if they tried to set it on an RPA partition - error!
                         */
                        HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
                        throw new PIHscServerException("294E", null);
                    }

                    minInteractPerf = (UnsignedInt16) (lparInst.getProperty("CurMinInteractivePerf").getValue().getValue());
                    UnsignedInt16 allocInteractPerf = (UnsignedInt16) (lparInst.getProperty("CurAllocInteractivePerf").getValue().getValue());
                    maxInteractPerf = (UnsignedInt16) (lparInst.getProperty("CurMaxInteractivePerf").getValue().getValue());

                    HMCLogger.log("in addCpu: minInteractPerf = " + minInteractPerf);
                    HMCLogger.log("in addCpu: maxInteractPerf = " + maxInteractPerf);

                    UnsignedInt32 perfProcUnits = null;

                    // The CPW check measures against the partition's own units on a set-only call.
                    // On an add it adds the machine's available processing, fetched at most once
                    // because availProcessing starts at 0.
                    if (setOnly) {
                        /*
                         * we are NOT adding procs - only this partition's proc units count
                         */
                        perfProcUnits = new UnsignedInt32(currentProcUnits);
                    } else {
                        /*
                         * add up all available proc - including this partitions procs
                         */
                        if (availProcessing == 0) {
                            availProcessing = PIResourcesAllocationUtils.getAvailProcessing(lparInst, cecInst, procMode, hdl, namespace);
                        }

                        perfProcUnits = new UnsignedInt32(currentProcUnits + availProcessing);
                    }

                    // The request is a delta: 20 requested on 30 already allocated checks for 50
                    // in total.
                    totInterActPerf = new UnsignedInt16(interactive + allocInteractPerf.intValue());
                    HMCLogger.log("totInterActPerf = " + totInterActPerf);
                    PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo alloc5250CPWInfo = PIResourcesAllocationUtils.checkInterPerfForAlloc(minInteractPerf, totInterActPerf, maxInteractPerf, perfProcUnits, path, cecName, hdl, null);
                    HMCLogger.log("activatePartition -> alloc5250CPWInfo = " + alloc5250CPWInfo);

                    // If fewer CPW were granted than the total requested, the call fails with
                    // "0616" before any pending write.
                    if ((alloc5250CPWInfo != null) && (alloc5250CPWInfo.allocated5250CPW != null) && (totInterActPerf.intValue() > alloc5250CPWInfo.allocated5250CPW.intValue())) {
                        HMCLogger.log(" WE ARE ASKING FOR MORE THAN WE HAVE --------");
                        throw new PIHscServerException("0616", null);
                    }

                    if (alloc5250CPWInfo != null) {
                        if (alloc5250CPWInfo.allocated5250CPW != null) {
                            allocated5250CPW = alloc5250CPWInfo.allocated5250CPW;
                            // Partitions whose CPW was taken to satisfy this request are marked
                            // not bootable.
                            PILparActivateFunc.setStolenLparsToNotBootable(new HashSet(), (Hashtable) null, mgr, (PIResourcesAllocationUtils.AllocMemAndLparInfo) null, (PIResourcesAllocationUtils.AllocProcAndLparInfo) null, alloc5250CPWInfo, lparId);
                        } else {
                            allocated5250CPW = new UnsignedInt16(0);
                        }
                    } else {
                        allocated5250CPW = new UnsignedInt16(0);
                    }
                }
            }

            UnsignedInt8 procModeInstance = ((UnsignedInt8) procModeVal.getValue());
            UnsignedInt16 procMinVal = null;
            UnsignedInt16 procDesiredVal = null;
            UnsignedInt16 desiredMaxProcVal = null;
            UnsignedInt16 procMinValInstance = null;
            UnsignedInt32 procUnitMinVal = null;
            UnsignedInt32 procUnitDesiredVal = null;
            UnsignedInt32 desiredMaxProcUnitVal = null;
            UnsignedInt32 procUnitMinValInstance = null;

            {
                // -1 in these values means "leave unchanged" for the pending commands. Min values
                // always stay -1 in this method.
                procMinVal = new UnsignedInt16(-1);
                procDesiredVal = new UnsignedInt16(-1);
                desiredMaxProcVal = new UnsignedInt16(-1);
                procMinValInstance = new UnsignedInt16(-1);
                procUnitMinVal = new UnsignedInt32(-1L);
                procUnitDesiredVal = new UnsignedInt32(-1L);
                desiredMaxProcUnitVal = new UnsignedInt32(-1L);
                procUnitMinValInstance = new UnsignedInt32(-1L);
            }

            try {
                // Getting the max i5 OS Proc Units
                int maxI5OSProcUnits = ((UnsignedInt16) (cecInst.getProperty("MaxI5OSProcUnits").getValue().getValue())).intValue();

                if (mode != 0) {

                    // The sharing mode is only changed when a mode was requested and it differs
                    // from the current one.
                    if ((sharingMode != IGNORE_FIELD_BYTE) && (sharingMode != lparCurSharingMode)) {
                        boolean cappedToUncapped = false;

                        if ((sharingMode == 1) && (lparCurSharingMode == 0)) {
                            cappedToUncapped = true;
                        }

                        // Moving an OS/400 partition from capped to uncapped, when the CEC limits
                        // i5/OS proc units, first checks its max processors against that limit.
                        // Its current allocation is then re-checked against the i5/OS capacity.
                        if ((PARTITION_TYPE == 129) && (maxI5OSProcUnits > 0) && cappedToUncapped) {
                            if (maxProcessors > maxI5OSProcUnits) {
                                throw new PIHscServerException("296B", new String[] { cimLparName }, null);
                            }
                            // check the current processing again against the i5/OS capacity for the new sharing mode
                            boolean forceResourceAvailabilityCheck = true;
                            // Only the current units and processors are passed, so the check asks
                            // whether the existing allocation fits as uncapped. Nothing is added.
                            // 16 selects which partition types may donate.
                            PIResourcesAllocationUtils.AllocProcAndLparInfo i5ProcInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, currentProcUnits, hdl, namespace, sharingMode, currentProcUnits, currProcessors, currProcessors, 16, forceResourceAvailabilityCheck);
                            if (i5ProcInfo.i5OSCapacityCheckingFailed) {
                                throw new PIHscServerException("296B", new String[] { String.valueOf(logParId) }, null);
                            }
                            HashSet parsThatWereStolen = new HashSet();
                            Hashtable lparProcTypes = new Hashtable();
                            if (null != i5ProcInfo.lparIDs) {

                                for(int k = 0; k < i5ProcInfo.lparIDs.length; k++) {
                                    parsThatWereStolen.add(i5ProcInfo.lparIDs[k]);
                                    lparProcTypes.put(i5ProcInfo.lparIDs[k], i5ProcInfo.lparProcTypes.get(i5ProcInfo.lparIDs[k]));
                                }
                                PILparActivateFunc.setStolenLparsToNotBootable(parsThatWereStolen, lparProcTypes, mgr, null, i5ProcInfo);
                            }
                        }

                        try {
                            // Going to capped sets the pending weight to 0 before the mode change.
                            // If the partition had a nonzero weight, the weight is also dropped
                            // live: by vary on OS/400, or by an RMC remove of the whole weight on
                            // RPA.
                            if (sharingMode == 0) {
                                HMCLogger.log("addCpu:  uWeight = " + uncappedWeight);
                                HMCLogger.log("addCpu: uncapped to capped - set pending command");
                                mgr.getCmdHelper().setLparPendingSharedProcessors(lparId, procModeInstance, procMinVal, procDesiredVal, procMinValInstance, procUnitMinVal, procUnitDesiredVal, procUnitMinValInstance, new UnsignedInt8((short) 0));

                                if (currUWeight != 0) {
                                    if (PARTITION_TYPE == 129) {
                                        HMCLogger.log("addCpu: uncapped to capped - vary command");
                                        mgr.getCmdHelper().varyOnOffProcessing(lparId, timeoutVal, procDesiredVal, new UnsignedInt8((short) 0), procUnitDesiredVal, new UnsignedInt16(-1));
                                    } else {
                                        HMCLogger.log("addCpu: uncapped to capped - drmgr command");
                                        if (!noRMCConnection) {
                                            rmcDLPARCpuOp(mRMCClient, (short) -1, -1L, currUWeight, timeoutVal.intValue(), detailLevelVal.shortValue(), "r", extendedDLPARCapabilities);
                                        } else {
                                            HMCLogger.log("addCpu: no RMC connection - will not issue RMC command to partition");
                                        }
                                    }
                                }

                                // Records that the weight was already zeroed, so the later weight
                                // step and the rollback do not act on it again.
                                uncappedToCapped = true;
                            }

                            if (mgr.isLPARSharedDedicatedProcSupported()) {
                                mgr.getCmdHelper().setLparPendingProcessoringMode(lparId, procModeInstance, sharingModeVal, NO_DONOR_MODE);
                            } else {
                                mgr.getCmdHelper().setLparPendingProcessoringMode(lparId, procModeInstance, sharingModeVal);
                            }
                        } catch (Throwable e) {
                            HMCLogger.log("addCpu: failed somewhere trying to set the mode to capped");
                            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                            e.printStackTrace();
                            if (!(e instanceof PIHscServerException)) {
                                throw new PIHscServerException("294E", e);
                            }
                            throw (PIHscServerException) e;
                        }
                    }
                    if (!setOnly) {
                        if (procMode == 255) {
                            // A dedicated add sets the desired count and desired max to the same
                            // new total, for example 4 current plus 2 gives 6.
                            procDesiredVal = new UnsignedInt16(currProcessors + procSuccess);
                            desiredMaxProcVal = procDesiredVal;
                        } else {
                            // A -1 (not requested) amount counts as 0, so the desired value stays
                            // at current for the part not being changed.
                            short desiredNumProcs = 0;
                            if (procSuccess == -1) {
                                desiredNumProcs = 0;
                            } else {
                                desiredNumProcs = procSuccess;
                            }
                            long desiredProcUnits = 0;
                            if (procUnitMHZSuccess == -1) {
                                desiredProcUnits = 0;
                            } else {
                                desiredProcUnits = procUnitMHZSuccess;
                            }
                            procDesiredVal = new UnsignedInt16(currProcessors + desiredNumProcs);
                            desiredMaxProcVal = procDesiredVal;

                            procUnitDesiredVal = new UnsignedInt32(currentProcUnits + desiredProcUnits);
                            desiredMaxProcUnitVal = procUnitDesiredVal;
                        }
                    }

                    if (!setOnly) {
                        short lparCurSharingMode2 = ((UnsignedInt8) (lparInst.getProperty("CurSharingMode").getValue().getValue())).shortValue();

                        boolean forceResourceAvailabilityCheck = false;
                        // An uncapped OS/400 partition on a CEC with an i5/OS limit is always
                        // checked for capacity, even if only virtual processors are added.
                        if ((PARTITION_TYPE == 129) && (maxI5OSProcUnits > 0) && lparCurSharingMode2 == 1) {
                            forceResourceAvailabilityCheck = true;
                        }

                        int lookAtPartsOfType = 2;
                        try {
                            HMCLogger.log("in addCpu: checkProcsForAlloc -------------");
                            try {
                                if (procMode == 255) {
                                    // Dedicated counts are turned into hundredths for the check,
                                    // so 6 processors is checked as 600.
                                    procInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, procDesiredVal.intValue() * 100L, hdl, namespace, lparCurSharingMode2, desiredMaxProcVal.intValue() * 100L, procDesiredVal.intValue(), desiredMaxProcVal.intValue(), lookAtPartsOfType, false);
                                } else if (procUnitMHZSuccess != -1) {
                                    HMCLogger.log("desiredProcUnits = " + procUnitDesiredVal);
                                    procInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, procUnitDesiredVal.longValue(), hdl, namespace, lparCurSharingMode2, desiredMaxProcUnitVal.longValue(), procDesiredVal.intValue(), desiredMaxProcVal.intValue(), lookAtPartsOfType, false);
                                } else if (forceResourceAvailabilityCheck) {
                                    procInfo = PIResourcesAllocationUtils.checkProcsForAlloc(lparInst, procMode, cecInst, 0, procUnitDesiredVal.longValue(), hdl, namespace, lparCurSharingMode2, desiredMaxProcUnitVal.longValue(), procDesiredVal.intValue(), desiredMaxProcVal.intValue(), lookAtPartsOfType, true);
                                }
                            } catch (Throwable t) {
                                HMCLogger.log("BARFED - trying to checkProcsForAlloc");
                                HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
                                t.printStackTrace();
                            }
                            HMCLogger.log("in addCpu: procConfigData = " + procInfo);
                            if ((null != procInfo) && (procInfo.i5OSCapacityCheckingFailed == true)) {
                                String procsNeeded = "";
                                String procUnitsNeeded = "";
                                if (procInfo.allocatedProc != null) {
                                    // procsNeeded is what was granted minus current, for example 5
                                    // granted on 3 current gives "2".
                                    procsNeeded = Integer.toString(procInfo.allocatedProc.intValue() - currProcessors);
                                }
                                if (procInfo.allocatedProcUnits != null) {
                                    if (procMode == 255) {
                                        // whole processors, from 1-100th of a proc unit
                                        procUnitsNeeded = Integer.toString((procInfo.allocatedProcUnits.intValue() - (currProcessors * 100)) / 100);
                                    } else {
                                        // 100s of proc unit delta as a double
                                        procUnitsNeeded = Double.toString((procInfo.allocatedProcUnits.longValue() - currentProcUnits) / 100.0);
                                    }
                                }

                                // The i5/OS capacity error code depends on the mode: "2965"
                                // dedicated, "2966" capped shared, "2967" uncapped shared.
                                if (procMode == 255) {
                                    throw new PIHscServerException("2965", new String[] { procUnitsNeeded }, null);
                                }
                                if (lparCurSharingMode2 == 0) {
                                    throw new PIHscServerException("2966", new String[] { procUnitsNeeded }, null);
                                }
                                throw new PIHscServerException("2967", new String[] { procsNeeded }, null);
                            }

                            HMCLogger.log("in addCpu: procConfigData = " + procInfo);
                            if (((procMode == 255) || (procUnitMHZSuccess != -1)) && (procInfo == null)) {
                                HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                                throw new PIHscServerException("2914", null);
                            }

                            if (procMode == 255) {
                                // Fewer granted than requested fails the whole call with "2914",
                                // so no partial add is ever applied.
                                if (procInfo.allocatedProc.intValue() < procSuccess) {
                                    HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                                    throw new PIHscServerException("2914", null);
                                }
                            } else {
                                if (procUnitMHZSuccess != -1) {
                                    if (procInfo.allocatedProcUnits.longValue() < procUnitMHZSuccess) {
                                        HMCLogger.log("addCpu:NOT ENOUGH PROCESSING AVAILABLE FOR DLPAR ADD OPERATION.");
                                        throw new PIHscServerException("2914", null);
                                    }
                                }
                            }

                            HashSet parsThatWereStolen = new HashSet();
                            Hashtable lparProcTypes = new Hashtable();
                            // Donor partitions are collected here. parsThatWereStolen is passed
                            // empty and only lparProcTypes is filled.
                            if (((procMode == 255) || (procUnitMHZSuccess != -1) || (forceResourceAvailabilityCheck)) && (null != procInfo.lparIDs)) {

                                for(int k = 0; k < procInfo.lparIDs.length; k++) {
                                    lparProcTypes.put(procInfo.lparIDs[k], procInfo.lparProcTypes.get(procInfo.lparIDs[k]));
                                }
                                PILparActivateFunc.setStolenLparsToNotBootable(parsThatWereStolen, lparProcTypes, mgr, null, procInfo);
                            }
                        } catch (Throwable e) {
                            HMCLogger.log("addCpu: caught something trying to get avail processing ----- " + e);
                            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                            e.printStackTrace();
                            if (!(e instanceof PIHscServerException)) {
                                throw new PIHscServerException("294E", e);
                            }
                            throw (PIHscServerException) e;
                        }
                    }

                    if (procMode == 255) {
                        if (!setOnly) {
                            setLparPendingDedicatedProcessors(mgr, lparId, procMinVal, procDesiredVal, procMinValInstance);
                        }
                    } else {
                        // A set-only change to capped already wrote the shared pending values with
                        // weight 0. Writing them again would overwrite that.
                        if (setOnly && uncappedToCapped) {
                            HMCLogger.log("addCpu: - just setting uncappedToCapped - already did setLparPendingSharedProcessors");
                        } else {
                            // set the pending value of the LPARs Processors to reflect it's new allocation
                            mgr.getCmdHelper().setLparPendingSharedProcessors(lparId, procModeInstance, procMinVal, procDesiredVal, procMinValInstance, procUnitMinVal, procUnitDesiredVal, procUnitMinValInstance, new UnsignedInt8(uncappedWeight));
                        }
                    }
                    if (interactive != IGNORE_FIELD_SHORT) {
                        mgr.getCmdHelper().setLparPendingPerformance(lparId, minInteractPerf, allocated5250CPW, maxInteractPerf);
                    }
                }
            } catch (Throwable e) {
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                if (!(e instanceof PIHscServerException)) {
                    HMCLogger.log("addCpu: caught exception during setPending operation - " + e);
                    e.printStackTrace();
                    throw new PIHscServerException("294E", e);
                }
                throw (PIHscServerException) e;
            }
            // With mode 0 the desired values are only computed here, for the vary call. No pending
            // write was made.
            if (mode == 0) {
                if (procMode == 255) {
                    procDesiredVal = new UnsignedInt16(currProcessors + procSuccess);
                } else {
                    if (procSuccess != -1) {
                        procDesiredVal = new UnsignedInt16(currProcessors + procSuccess);
                    }
                    if (procUnitMHZSuccess != -1) {
                        procUnitDesiredVal = new UnsignedInt32(currentProcUnits + procUnitMHZSuccess);
                    }
                }
            }

            {
                // A pure change to capped with no interactive change has already been applied, so
                // the vary or RMC step is skipped.
                if (setOnly && uncappedToCapped && (interactive == IGNORE_FIELD_SHORT)) {
                    HMCLogger.log("addCpu: ignoring procs and only setting uncapped to capped");
                } else {
                    try {
                        if (PARTITION_TYPE == 129) {
                            HMCLogger.log("addCpu: going to add procs to OS400 partition------");
                            // OS/400 gets one vary carrying the processors, units, weight and CPW.
                            // -1 fields are left unchanged.
                            mgr.getCmdHelper().varyOnOffProcessing(lparId, timeoutVal, procDesiredVal, new UnsignedInt8(uncappedWeight), procUnitDesiredVal, allocated5250CPW);

                        } else {
                            if (!noRMCConnection) {
                                if (!setOnly) {
                                    HMCLogger.log("addCpu: going to add procs/procunits to RPA partition------");
                                    // RPA adds take the delta, not the new total, and -1 for the
                                    // part not being changed.
                                    rmcDLPARCpuOp(mRMCClient, procSuccess, procUnitMHZSuccess, (short) -1, timeoutVal.intValue(), detailLevelVal.shortValue(), "a", extendedDLPARCapabilities);
                                }
                                {
                                    // The RMC weight command also takes a delta. For example,
                                    // current 128 to requested 64 issues a remove of 64. It is
                                    // skipped for dedicated partitions, for an uncapped partition
                                    // keeping its weight, and after a change to capped.
                                    if ((!requestSetUncappedWeight) || (uncappedToCapped)) {
                                    } else {
                                        if (uncappedWeight < currUWeight) {
                                            short decr = (short) (currUWeight - uncappedWeight);
                                            rmcDLPARCpuOp(mRMCClient, (short) -1, -1L, decr, timeoutVal.intValue(), detailLevelVal.shortValue(), "r", extendedDLPARCapabilities);
                                        } else if (uncappedWeight > currUWeight) {
                                            short incr = (short) (uncappedWeight - currUWeight);
                                            rmcDLPARCpuOp(mRMCClient, (short) -1, -1L, incr, timeoutVal.intValue(), detailLevelVal.shortValue(), "a", extendedDLPARCapabilities);
                                        } else {
                                            HMCLogger.log("addCpu: ignoring call to set uncapped weight to current value.");
                                        }
                                    }
                                }
                            } else {
                                HMCLogger.log("THERE IS NO RMC CONNECTION - JUST IGNORE -----");
                            }
                        }
                    } catch (Throwable e) {
                        HMCLogger.log("in addCpu: attempt to vary on resources failed");
                        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                            HMCLogger.log("in addCpu: attempt to roll back after failed vary on");
                            try{
                                if (mode != 0) {
                                    if (procMode == 255) {
                                        if (!setOnly)
                                        	setLparPendingDedicatedProcessors(mgr, lparId, procMinVal, new UnsignedInt16(currProcessors), procMinValInstance);
                                    } else {
                                        if (uncappedToCapped) {
                                            // After a change to capped the rollback writes weight
                                            // 0, because the live weight was already removed.
                                            currUWeight = 0;
                                        }

                                        mgr.getCmdHelper().setLparPendingSharedProcessors(lparId, procModeInstance, procMinVal, new UnsignedInt16(currProcessors), procMinValInstance, procUnitMinVal, new UnsignedInt32(currentProcUnits), procUnitMinValInstance, new UnsignedInt8(currUWeight));

                                    }
                                }
                            } catch (Throwable t1) {
                                HSCLogUtils.serverLog(t1, HSCLogUtils._PartActClassLogInfo);
                                if (!(t1 instanceof PIHscServerException)) {
                                    HMCLogger.log("addCpu: caught exception during ROLL BACK  - " + t1);
                                    t1.printStackTrace();
                                    throw new PIHscServerException("294E", t1);
                                }
                                throw (PIHscServerException) t1;
                            }
                        if (!(e instanceof PIHscServerException)) {
                            HMCLogger.log("addCpu: caught exception during VARY ON operation - " + e);
                            e.printStackTrace();
                            throw new PIHscServerException("294E", e);
                        }
                        throw (PIHscServerException) e;
                    }
                }
            }

            if (mode != 0) {
                // deFastActivate is called after a successful change when mode is not 0.
                deFastActivate(new Integer(logParId), null, cecName, mgr);
            }

            HMCLogger.log("addCpu: Successful ---- ");

            Boolean isError = Boolean.FALSE;
            String infoMsg = "addCpu:  ";
            // The weight returned is the requested one, or the current weight kept for an uncapped
            // partition. For a capped reset it is still the -1 marker narrowed to UnsignedInt8.
            UnsignedInt8 uncappedWeightSuccessOutput = new UnsignedInt8(uncappedWeightVal.shortValue());

            // Outputs must stay in this order and use these names, matching how the inputs are
            // read.
            if (GlobalConfig.callMethodsWithValues) {
                outParms.addElement(new CIMValue(isError));
                outParms.addElement(new CIMValue(infoMsg));
                outParms.addElement(new CIMValue(procSuccessVal));
                outParms.addElement(new CIMValue(procUnitSuccessVal));
                outParms.addElement(new CIMValue(uncappedWeightSuccessOutput));
                outParms.addElement(new CIMValue(interactiveVal));
            } else {
                outParms.addElement(new CIMProperty("IsError", new CIMValue(isError)));
                outParms.addElement(new CIMProperty("InfoMsg", new CIMValue(infoMsg)));
                outParms.addElement(new CIMProperty("ProcSuccess", new CIMValue(procSuccessVal)));
                outParms.addElement(new CIMProperty("ProcUnitSuccess", new CIMValue(procUnitSuccessVal)));
                outParms.addElement(new CIMProperty("UncappedWeightSuccess", new CIMValue(uncappedWeightSuccessOutput)));
                outParms.addElement(new CIMProperty("InteractiveSuccess", new CIMValue(interactiveVal)));
            }

            HMCLogger.log("leaving addCpu: results = " + outParms);
            return new CIMValue(new UnsignedInt8((short) 0));
        } catch (Throwable e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("leaving addCpu: caught exception - " + e);
            e.printStackTrace();
            if (!(e instanceof PIHscServerException)) {
                throw new PIHscServerException("294E", e);
            }
            throw (PIHscServerException) e;
        } finally {
            try {
                if (lockHelper != null) {
                    HMCLogger.log("leaving addCpu: Releasing the FSP LOCK");
                    lockHelper.unlock();
                }
                Trace.trace("aplphscT", "<- PIDLPARUtils.addCpu method");

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Takes the migration lock for the partition, then the CEC code-update lock in read mode,
     * before removeCpu0 runs. Both are released in reverse order in the finally block.
     */
    protected static CIMValue removeCpu(CIMObjectPath path, Vector inParms, Vector outParms, OmCecMgr mgr, ProviderCIMOMHandle hdl) throws PIHscServerException {
        FspLockHelper lockHelper = null;
        FspLockHelper cuLockHelper = null;
        debug("Entering removeCpu()");
        try {
            // Obtain migration lock.
            try {
                lockHelper = new FspLockHelper(mgr.getFspLockMgr(), 0);
                lockHelper.addMigrationLock(path, 0, false);

                HMCLogger.log("removeCpu: obtain migration lock...");
                // Failing to get the migration lock is reported as "A203" and no removal is tried.
                lockHelper.lock(0, 1);
            } catch (Throwable t) {
                throw new PIHscServerException("A203", null);
            }

            // Obtain CODE_UPDATE lock.
            cuLockHelper = new FspLockHelper(mgr.getFspLockMgr(), 0);
            boolean forRead = true;
            cuLockHelper.addCecCodeUpdateLock(mgr.getObjectId(), 0, forRead);
            cuLockHelper.lock();
            return PIDlparFunctions.removeCpu0(path, inParms, outParms, mgr, hdl);
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("0262");
        } finally {
            try {
                if (cuLockHelper != null) {
                    debug("Releasing the FSP CU LOCK");
                    cuLockHelper.unlock();
                }
                if (lockHelper != null) {
                    lockHelper.unlock();
                }
            } catch (Throwable t) {
                debug("caught exception when release the FSP CU lock");
                t.printStackTrace();
            }
        }
    }

   /**
    * Removes processors or processor units from a partition, or only changes its sharing mode,
    * uncapped weight or interactive performance. inputParams must hold eight entries in a fixed
    * order: procs, proc units, sharing mode, uncapped weight, interactive, timeout, detail level,
    * no-RMC flag. outputParams is resized to four result entries. Every failure reaches the caller
    * as a PIHscServerException, and the FSP lock is always released in the finally block.
    */
   private static CIMValue removeCpu0(CIMObjectPath op, 
                                      Vector inputParams,
                                      Vector outputParams, 
                                      OmCecMgr objMgr, 
                                      ProviderCIMOMHandle handle)
                                      throws PIHscServerException
   {
      
      if (3 <= Trace.LEVEL)
      {
         Trace.trace("apcshscD", "in PIDlparFunctions.removeCpu method");
      }
      HMCLogger.log("*************************************");
      HMCLogger.log("*************************************");
      HMCLogger.log("entering removeCpu");
      HMCLogger.log("*************************************");
      HMCLogger.log("*************************************");


      long currentProcUnits = 0;
      Object currentVirtualCpu =null; 
      Object pendingVirtual = null; 

      long lparAllocatedMinimum = 0;
      PIHSCRMCClient mRMCClient = null;
      CIMValue procModeVal = null;
      CIMValue lparSharingModeVal = null;      
      CIMValue currentUncappedWeightVal = null;
      CIMValue uncappedWeightVal = null;
      short currentSharingMode = 0;
      
      
      int i_procMode = 0;
      int numAllocatedVirtualProcs = 0;
      int pendingAllocatedVirtualProcs = 0;
      long pendingAllocatedProcessors= 0;
      
      int i_minAllocatedProcs = 0;
      
      int dlparCapabilities = 0;
      boolean hasDlparCapability = false;
      int ii_partitionType = 0;

      //----------------------------------
      // Interactive performance values
      //----------------------------------
      UnsignedInt16 allocatedMinimumCap = null; 
      UnsignedInt16 allocatedMaximumCap = null; 
      UnsignedInt16 newAvailableRatio = new UnsignedInt16(-1);
           
      
      //----------------------------
      // Variables to hold params  
      //----------------------------
      short a_numProcs = 0;
      long a_numProcUnits = 0;
      UnsignedInt8 a_sharingModeVal = null;
      short a_sharingMode = 0;
      short a_uncappedWeight = 0;
      int a_interactive  = 0;
      UnsignedInt16 a_timeout  = null;
      UnsignedInt8  a_detailLevel = null;
      boolean a_noRMCConnection = false;

      op.getNameSpace();
      
      FspLockHelper lockHelper = null;
      // The lock type handed to FspLockHelper. The processor lock on this CEC object is held for
      // the whole operation, so pending values and varies are not interleaved with other changes
      // to the same CEC.
      int lockToUse = 64;
      boolean lparInCluster = false;
      try{
           lockHelper = new FspLockHelper(objMgr.getFspLockMgr(), lockToUse);
           lockHelper.addProcLock(objMgr.getObjectId());
           lockHelper.lock();

           int i = 0;
           // The parameters come either as bare CIMValues or as CIMProperties wrapping them. Both
           // branches read the same positions, so any reordering has to be done in both.
           if (GlobalConfig.callMethodsWithValues)
           {
              i = 0;
              a_numProcs = ((UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue()).shortValue();
              // intValue() on the unsigned 32-bit value. A units count above Integer.MAX_VALUE
              // would wrap to a negative number here.
              a_numProcUnits = ((UnsignedInt32) ((CIMValue) inputParams.elementAt(i++)).getValue()).intValue();
              a_sharingModeVal = (UnsignedInt8) ((CIMValue) inputParams.elementAt(i++)).getValue();
              a_sharingMode = a_sharingModeVal.shortValue();
              a_uncappedWeight = ((UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue()).shortValue();
              a_interactive = ((UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue()).intValue();
              a_timeout = (UnsignedInt16) ((CIMValue) inputParams.elementAt(i++)).getValue();
              a_detailLevel = (UnsignedInt8) ((CIMValue) inputParams.elementAt(i++)).getValue();
              a_noRMCConnection = ((Boolean) ((CIMValue) inputParams.elementAt(i++)).getValue()).booleanValue();
           }
           else
           {
              i = 0;
              a_numProcs = ((UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).shortValue();
              i++;
              a_numProcUnits = ((UnsignedInt32) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).intValue();
              i++;
              a_sharingModeVal = (UnsignedInt8) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue();
              a_sharingMode = a_sharingModeVal.shortValue();
              i++;
              a_uncappedWeight = ((UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).shortValue();
              i++;
              a_interactive = ((UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).intValue();
              i++;
              a_timeout = (UnsignedInt16) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue();
              i++;
              a_detailLevel = (UnsignedInt8) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue();
              i++;
              a_noRMCConnection = ((Boolean) ((CIMProperty) inputParams.elementAt(i)).getValue().getValue()).booleanValue();
              i++;
           }
           HMCLogger.log("numProcs: "+ a_numProcs);
           HMCLogger.log("numProcUnits: "+ a_numProcUnits);
           HMCLogger.log("sharingMode: "+ a_sharingMode);
           HMCLogger.log("uncappedWeight: "+ a_uncappedWeight);
           HMCLogger.log("interactive: "+ a_interactive);
           HMCLogger.log("timeout: "+ a_timeout);
           HMCLogger.log("detailLevel: "+ a_detailLevel);
           HMCLogger.log("noRMCConnection: "+ a_noRMCConnection);


      //-------------------------
      // Is LPAR in an eWLM group
      //-------------------------
      lparInCluster = isLparInCluster(op, handle);
      if (lparInCluster)
      {
         HMCLogger.log("removeCpu: partition is in an eWLM group");
      }
      else
      {
         HMCLogger.log("removeCpu: partition is NOT in an eWLM group");
      }

      //---------------------------------------------------------------------------------------
      // Grab the LPAR and CEC instances.  If we can't do this, something is seriously wrong.
      //---------------------------------------------------------------------------------------
      CIMInstance lparInstance = null;
      CIMInstance cecInstance = null;
      String cecName = "";
      String lparNameStr="";
      UnsignedInt16 aLpar = null;
      int lparID = 0;
      int i_defState;
      int l_cecState;
      int cecmode;
      try
      {
         //------------------------------------
         // Read the LPAR instance from the CIMOM
         //------------------------------------
         lparInstance = CimomWrapper.getInstance(handle, op, ((CIMOMHandle) handle).getClass(op, false), false);
         lparNameStr = (String) lparInstance.getProperty("Name").getValue().getValue();
         HMCLogger.log("lpar name: "+lparNameStr);
         // the LPAR name has the form "<lparID>*<cecName>"
         cecName = lparNameStr.substring(lparNameStr.indexOf('*') + 1);

         HMCLogger.log("cec name: "+cecName);
         aLpar = new UnsignedInt16(lparNameStr.substring(0, lparNameStr.indexOf("*")));
         lparID = aLpar.intValue();
         HMCLogger.log("lparID = "+lparID);

         //------------------------------------------------------------------
         // Partition type from the definition state:
         // 129 = OS/400 partition, 1 = partition reached over RMC
         //------------------------------------------------------------------
         i_defState = ((UnsignedInt8) lparInstance.getProperty("DefinitionState").getValue().getValue()).shortValue();
         if( (130 == i_defState) || (129 == i_defState))
         {
            ii_partitionType = 129;
         }
         else 
         {
            if( (2 == i_defState) || (1 == i_defState) || (4 == i_defState) || (3 == i_defState)
                  || (66 == i_defState) || (65 == i_defState) ) 
            {
               ii_partitionType = 1;
            }
         }
         HMCLogger.log("PARTITION_TYPE = "+ii_partitionType);


         //-------------
         // Get cecState
         //-------------
         CIMObjectPath Cecop = PIResourcesAllocationUtils.constructCecPath(cecName, "root/ibmhscS1_0");
         cecInstance = CimomWrapper.getInstance(handle, Cecop, ((CIMOMHandle) handle).getClass(Cecop, false), false);
         l_cecState = ((UnsignedInt8) cecInstance.getProperty("State").getValue().getValue()).intValue();
         HMCLogger.log("cecState = "+l_cecState);

         //--------------
         // Get cec mode
         //--------------
         cecmode = ((UnsignedInt8) cecInstance.getProperty("Mode").getValue().getValue()).intValue();
         HMCLogger.log("mode = "+cecmode);



         // An RMC client exists only for type-1 partitions that allow an RMC connection. Every
         // later rmcDLPARCpuOp call is guarded by the same no-RMC flag.
         if ((ii_partitionType == 1) && (!a_noRMCConnection))
         {
            //----------------------------------------------
            // Create rmc client for communication to LPARs
            //----------------------------------------------
            mRMCClient = (PIHSCRMCClientFactory.getInstance(cecName)).createRMCClient(lparNameStr);
            HMCLogger.log("lpar name = "+lparNameStr);
            HMCLogger.log("mRMCClient = " +mRMCClient);
            
            //-------------------------------
            // Gather capabilities for RTAS
            //-------------------------------
            CIMValue dlparCapabilitiesVal = lparInstance.getProperty("DLPARCapabilities").getValue();
            if (dlparCapabilitiesVal != null)
            {
               dlparCapabilities = ((UnsignedInt32) dlparCapabilitiesVal.getValue()).intValue();
               // Any capability value above 15 counts as having the RTAS DLPAR capability that is
               // passed to rmcDLPARCpuOp.
               if (dlparCapabilities > 15)
               {
                  hasDlparCapability = true;
               }
            }
            HMCLogger.log("removeCpu: dlparCapabilities = "+dlparCapabilities);
         }      
      }   

      catch (Throwable e)
      {
         HMCLogger.log("ERROR: couldn't get instances  -- bailing.... ")  ;
         HMCLogger.log("Caught exception during provider setup: " + e);
         e.printStackTrace();
         HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
         throw new PIHscServerException ("294F", null);
      }



      //-----------------------
      // Complain if power off.
      //-----------------------
      if(CecState.isPowerOff(l_cecState))
      {                           
         HMCLogger.log("removeCpu: CEC is powered off - can't do DLPAR op!");
         throw new PIHscServerException("2912", null);
      }



      //-----------------------------------------------
      // Read the current processor and sharing modes
      //-----------------------------------------------
      procModeVal = lparInstance.getProperty("CurProcMode").getValue();
      HMCLogger.log("procModeVal = "+procModeVal);
      if (procModeVal != null)
      {
         i_procMode = ((UnsignedInt8) procModeVal.getValue()).shortValue();
      }
      else
      {
         // A missing current processor mode is treated as dedicated (0xff). Note that procModeVal
         // stays null in that case and is still dereferenced when currentProcMode is built.
         i_procMode = 0xff;
      }

      lparSharingModeVal = lparInstance.getProperty("CurSharingMode").getValue();
      HMCLogger.log("lparSharingModeVal = "+lparSharingModeVal);
      currentSharingMode = ((UnsignedInt8) lparSharingModeVal.getValue()).shortValue();

      //------------------------------------------------------------
      // -1 for both counts means nothing is removed: only a set
      //------------------------------------------------------------
      boolean setOperation = false;
      short numProcs = a_numProcs;
      long numProcUnits =  a_numProcUnits;
      // Both counts at -1 means a pure set of mode, weight or interactive values. No resync is
      // done and no processors are removed.
      if ((numProcs == -1) && (numProcUnits == -1))
      {
         HMCLogger.log("removeCpu: THIS IS A SET: not a remove---------------");
         setOperation = true;
      }

      short uncappedWeight ;      
      short currentUncappedWeight = 0;
      boolean dedicated = false;
      if (i_procMode == 0xff)
      {
         dedicated = true;
      }
      else
      {
         currentUncappedWeightVal = lparInstance.getProperty("CurUncappedWeight").getValue();
         HMCLogger.log("currentUncappedWeightVal = "+currentUncappedWeightVal);
         if (currentUncappedWeightVal != null) 
         {
            currentUncappedWeight = ((UnsignedInt8) currentUncappedWeightVal.getValue()).shortValue();
         }
         HMCLogger.log("in removeCPU: currUncappedWeight = "+currentUncappedWeight);
      }
     
      uncappedWeight =  a_uncappedWeight;  
      // Weight validation applies only when cecmode is non-zero. An explicit weight is rejected
      // for a dedicated partition and for a partition that is, or is becoming, capped (sharing
      // mode 0) with a non-zero weight. 0xff as the sharing mode means "keep the current mode".
      if(cecmode != 0)
      {
         if(uncappedWeight != -1)
         {
            if(i_procMode == 0xff){
                  HMCLogger.log("ERROR - uncapped and dedicated");
                  throw new PIHscServerException ("294F", null);
               }
            if((a_sharingMode != IGNORE_FIELD_BYTE)&& (a_sharingMode == 0) && (uncappedWeight != 0) )
            {
               throw new PIHscServerException ("294F", null);                                        
            }
            if((a_sharingMode == IGNORE_FIELD_BYTE)&& (currentSharingMode == 0) && (uncappedWeight != 0) )
            {
               throw new PIHscServerException ("294F", null);                                        
            }
         }
         else
         {
            // With no weight requested, a capped shared partition gets 0 and an uncapped one keeps
            // its current weight. A dedicated partition keeps -1.
            if((i_procMode != 0xff)&& (currentSharingMode == 0))
            {
               HMCLogger.log("Setting uncapped weight to 0 for capped mode");
               uncappedWeight = 0;
            }
            else if (i_procMode != 0xff)
               {
                  uncappedWeightVal = lparInstance.getProperty("CurUncappedWeight").getValue();
                  HMCLogger.log("uncappedWeightVal = "+uncappedWeightVal);
                  if(uncappedWeightVal != null) 
                  {
                     uncappedWeight = ((UnsignedInt8) uncappedWeightVal.getValue()).shortValue();                        
                     HMCLogger.log("uncappedWeightVal = "+uncappedWeightVal);
                  }
               }
         }       
      }
      
      
          
      //------------------------------------------
      // Check original values and sync them before 
      // removing the procs.
      //------------------------------------------

      if(i_procMode == 0xff){
         currentVirtualCpu = lparInstance.getProperty("CurAllocProcs").getValue().getValue(); 
         pendingVirtual = lparInstance.getProperty("PendAllocProcs").getValue().getValue(); 
         numAllocatedVirtualProcs = ((UnsignedInt16) currentVirtualCpu).intValue();
         pendingAllocatedVirtualProcs = ((UnsignedInt16)pendingVirtual).intValue();
         HMCLogger.log("removeCpu: currentCPU = "+numAllocatedVirtualProcs);
         HMCLogger.log("removeCpu: pendingCPU = "+pendingAllocatedVirtualProcs);
         try{
            if( (setOperation == false) && (numAllocatedVirtualProcs != pendingAllocatedVirtualProcs) )
            {
               if( lparInCluster == false)
               {
                  syncPendingProcstoCurrentProcsDedicated(objMgr, aLpar, numAllocatedVirtualProcs);
               }
            }
         }
         catch(PIHscServerException e)
         {
            if ( pendingAllocatedVirtualProcs < numAllocatedVirtualProcs)
            {
               HMCLogger.log("removeCpu: resync failed, but attempting to complete operation.");
            }
            else
            {
               throw e;
            }
         }
         
      }
      else
      {
         currentVirtualCpu = lparInstance.getProperty("CurAllocProcs").getValue().getValue(); 
         pendingVirtual = lparInstance.getProperty("PendAllocProcs").getValue().getValue(); 
         numAllocatedVirtualProcs = ((UnsignedInt16) currentVirtualCpu).intValue();
         pendingAllocatedVirtualProcs = ((UnsignedInt16)pendingVirtual).intValue();
         HMCLogger.log("removeCpu: current virtual CPU = "+numAllocatedVirtualProcs);
         HMCLogger.log("removeCpu: pending virtual CPU = "+pendingAllocatedVirtualProcs);
         currentVirtualCpu = lparInstance.getProperty("CurAllocProcUnits").getValue().getValue(); 
         pendingVirtual = lparInstance.getProperty("PendAllocProcUnits").getValue().getValue(); 
         currentProcUnits = ((UnsignedInt32) currentVirtualCpu).longValue();
         pendingAllocatedProcessors = ((UnsignedInt32)pendingVirtual).longValue();
         HMCLogger.log("removeCpu: currentProcUnits = "+currentProcUnits);
         HMCLogger.log("removeCpu: pendingProcUnits = "+pendingAllocatedProcessors);


         try
         {
            if( (setOperation == false) 
                  && ((numAllocatedVirtualProcs != pendingAllocatedVirtualProcs) 
                        || (currentProcUnits != pendingAllocatedProcessors)) ) 
            {
               if( lparInCluster == false)
               {
                  syncPendingProcstoCurrentProcsShared(objMgr, aLpar, currentSharingMode,
                        numAllocatedVirtualProcs, currentProcUnits, uncappedWeight);
               }
            }
         }
         catch(PIHscServerException e)
         {
            // Same tolerance rule for shared mode. Note that the units test is reversed compared
            // with the procs test.
            if ( (pendingAllocatedVirtualProcs < numAllocatedVirtualProcs) ||
                  (currentProcUnits < pendingAllocatedProcessors) )
            {
               HMCLogger.log("removeCpu: resync failed, but attempting to complete operation.");
            }
            else
            {
               throw e;
            }
         }
      }  //end if (i_procMode == 0xff)


      //---------------------------------------
      // Check/set min/assigned meta-attributes
      //---------------------------------------                            

      boolean interactiveUnsupported = true;
      
      // Minimum checks and pending values apply only when cecmode is non-zero. With cecmode 0 the
      // new values are computed after the pending block instead.
      if(cecmode != 0)
      {
         //-----------------------------------------------------------------
         // Get the minimum procs and proc units ----
         //-----------------------------------------------------------------
         i_minAllocatedProcs = ((UnsignedInt16)lparInstance.getProperty("CurMinProcs").getValue().getValue()).intValue();
         HMCLogger.log("min. CPU: "+ i_minAllocatedProcs);
         if(255 != i_procMode)
         {
            lparAllocatedMinimum = ((UnsignedInt32)lparInstance.getProperty("CurMinProcUnits").getValue().getValue()).intValue();
            HMCLogger.log("minProcUnits: "+ lparAllocatedMinimum);
            
         }
         // Input data validation
         if(setOperation == false){
            if(i_procMode == 0xff)
            {
            
               //----------------------------------------
               // Lets Do the Virtual of the Proc limits
               //----------------------------------------
               if( (numAllocatedVirtualProcs - numProcs) < i_minAllocatedProcs )
               {
                  HMCLogger.log("Below minimum!!");
                  HMCLogger.log("minimum CPU: "+ i_minAllocatedProcs);
                  HMCLogger.log("number assigned: "+  numAllocatedVirtualProcs);
                  String s = Integer.toString(numAllocatedVirtualProcs - i_minAllocatedProcs);
                  HMCLogger.log("most that can be removed: " + s);
                  String[] strArray = new String[] {s};
                  throw new PIHscServerException("2903", strArray, null);
               }         
            }//end if(i_procMode == 0xff)
            else //...not dedicated
            {
               // Same rule in processor units. Example: 150 current, 100 minimum, removing 80 is
               // refused with 70 as the most that can be removed.
               if( (currentProcUnits - numProcUnits) < lparAllocatedMinimum )
               {
                  HMCLogger.log("Below minimum!!");
                  HMCLogger.log("minimum Proc Units: "+ lparAllocatedMinimum);
                  HMCLogger.log("number assigned: "+  currentProcUnits);
                  String s = Long.toString(currentProcUnits - lparAllocatedMinimum);
                  HMCLogger.log("most that can be removed: " + s);
                  String[] strArray = new String[] {s};
                  throw new PIHscServerException("2903", strArray, null);
               }         
            }            
         }           

         //-----------------------------
         // Set up for Interactive check
         //-----------------------------
         if(a_interactive != IGNORE_FIELD_SHORT)
         {
            
            if(true == interactiveUnsupported)
            {
               HMCLogger.log("ERROR: trying to set interactive performance on an RPA partition");
            }
            
            // only look at Interactive values if interactive feature was requested
            allocatedMinimumCap = (UnsignedInt16) lparInstance.getProperty("CurMinInteractivePerf").getValue().getValue();
            UnsignedInt16 allocatedAvailableRatio = (UnsignedInt16) lparInstance.getProperty("CurAllocInteractivePerf").getValue().getValue();
            newAvailableRatio = new UnsignedInt16(a_interactive);
            allocatedMaximumCap = (UnsignedInt16) lparInstance.getProperty("CurMaxInteractivePerf").getValue().getValue(); 
            
            UnsignedInt32   allocatedProcessors = null;
            if(setOperation == false)
            {
               allocatedProcessors = new UnsignedInt32(currentProcUnits - numProcUnits); 
            }
            else
            {
               allocatedProcessors = new UnsignedInt32(currentProcUnits);
            } 
            
            // The requested interactive value is subtracted from the allocated ratio, so this call
            // removes interactive performance rather than setting it.
            newAvailableRatio = new UnsignedInt16(allocatedAvailableRatio.intValue() - a_interactive);
            UnsignedInt16 interactPerf =  
               PIResourcesAllocationUtils.checkInterPerfForAlloc(allocatedMinimumCap, 
                     newAvailableRatio, allocatedMaximumCap, 
                     allocatedProcessors, op, cecName, handle);
            
            HMCLogger.log("removeCpu: activatePartition -> allocatedInteractPerf = "+interactPerf);
         }
      }  


      UnsignedInt8            currentProcMode = (UnsignedInt8) procModeVal.getValue();
      // 0xffff and -1 are the "leave unchanged" markers in the pending-processor commands.
      // newVirtualProcValue and newProcUnitsValue keep them unless a count is actually removed.
      UnsignedInt16           ignoreMin16Value = new UnsignedInt16(0xffff); 
      UnsignedInt16           newVirtualProcValue = new UnsignedInt16(0xffff);
      UnsignedInt16           ignoreMax16Value = new  UnsignedInt16(0xffff); 
      UnsignedInt32           ignore32Value = new  UnsignedInt32(-1L);
      UnsignedInt32           newProcUnitsValue = new  UnsignedInt32(-1L);
      UnsignedInt32           notSet32Value = new  UnsignedInt32(-1L);
      UnsignedInt8            convertUncappedWeight = new UnsignedInt8(uncappedWeight);
      boolean switchedToCapped = false;  


      try
      {
         
         if(cecmode != 0)
         {
            
            if((a_sharingMode != IGNORE_FIELD_BYTE)&& (a_sharingMode != currentSharingMode))
            {
               
               try
               {
                  //------------------------
                  // Changing sharing mode
                  //------------------------
                  if(a_sharingMode == 0) {
                     HMCLogger.log("removeCpu:  uncappedWeight = "+uncappedWeight);
                     HMCLogger.log("removeCpu: setting uncapped to capped - set pending command");
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode, ignoreMin16Value, newVirtualProcValue,
                           ignoreMax16Value, ignore32Value, newProcUnitsValue, notSet32Value, new UnsignedInt8((short)0));

                     // a non-zero uncapped weight has to be brought down to 0
                     // before the partition runs capped
                     if (0 != currentUncappedWeight)
                     {
                        if(ii_partitionType == 129)
                        {
                           HMCLogger.log("removeCpu: uncapped to capped - vary command");
                           objMgr.getCmdHelper().varyOnOffProcessing(aLpar, a_timeout, newVirtualProcValue, new UnsignedInt8((short) 0), newProcUnitsValue, new UnsignedInt16(-1));
                        }
                        else
                        {
                           HMCLogger.log("removeCpu: uncapped to capped - drmgr command");
                           if (!a_noRMCConnection)
                           {
                              rmcDLPARCpuOp(mRMCClient, (short)-1, -1L, currentUncappedWeight, a_timeout.intValue(), a_detailLevel.shortValue(), "r", hasDlparCapability);                        
                           }
                           else
                           {
                              HMCLogger.log("removeCpu: no RMC connection");
                              HMCLogger.log(" - will not issue RMC command to partition");
                           }
                        }
                     }
                     // Marks that the weight is already handled. This stops later weight
                     // adjustments, and recovery then restores weight 0 instead of the old weight.
                     switchedToCapped = true;
                  }

                  //....................
                  // Set the pending sharing mode
                  //....................
                  if(objMgr.isLPARSharedDedicatedProcSupported()){
                     objMgr.getCmdHelper().setLparPendingProcessoringMode(aLpar, currentProcMode, 
                           a_sharingModeVal,  NO_DONOR_MODE);
                  }
                  else{
                     objMgr.getCmdHelper().setLparPendingProcessoringMode(aLpar, currentProcMode, 
                           a_sharingModeVal);
                  }

               }catch (Throwable e){

                  HMCLogger.log("removeCpu: failed somewhere trying to set the mode to capped");
                  HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                  e.printStackTrace();
                  if(!(e instanceof PIHscServerException)){
                     throw new PIHscServerException ("294F", e);
                  } else {
                     throw (PIHscServerException) e;
                  }
               }

               
            }//end if(sharingMode != 255)
            
            //-------------------------------------------------------------
            // Set pending to number of desired resources
            //-------------------------------------------------------------
            if(setOperation == false)
            {
               if( i_procMode == 255 )    
               {
                  newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
               }
               else{
                  if(numProcs != -1)
                  {
                     newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
                  }  
                  if(numProcUnits != -1)
                  {
                     newProcUnitsValue = new UnsignedInt32(currentProcUnits - numProcUnits); 
                  }                
               }
               
               
               if( currentProcMode.intValue() == 255 )    
               {
                  // If pending is already below current and the removal does not go under pending,
                  // pending is left as it is, so that an earlier lower pending is not raised
                  // again.
                  if( (pendingAllocatedVirtualProcs < numAllocatedVirtualProcs) 
                        && ((numAllocatedVirtualProcs - numProcs) >= pendingAllocatedVirtualProcs) )
                  {
                     HMCLogger.log("removeCpu: not doing the set pending of dedicated procs.");
                  }
                  else
                  {
                     setLparPendingDedicatedProcessors(objMgr, aLpar, ignoreMin16Value, newVirtualProcValue, ignoreMax16Value);
                  }
               }   
               else
               {
                  // Shared counterpart. The pending command is still issued, with the unchanged
                  // markers, so that the uncapped weight is applied.
                  if( (pendingAllocatedProcessors < currentProcUnits) 
                        && ((currentProcUnits - numProcUnits) >= pendingAllocatedProcessors) )
                  {
                     // pending units already cover the removal: leave procs and units as they are
                     UnsignedInt16 keepVirtualProcValue = new UnsignedInt16(0xffff);
                     UnsignedInt32 keepProcUnitsValue = new UnsignedInt32(-1L);
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode, 
                           ignoreMin16Value, keepVirtualProcValue, ignoreMax16Value, 
                           ignore32Value, keepProcUnitsValue, notSet32Value, convertUncappedWeight);
                     
                  }
                  else
                  {
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode, 
                           ignoreMin16Value, newVirtualProcValue, ignoreMax16Value, 
                           ignore32Value, newProcUnitsValue, notSet32Value, convertUncappedWeight);
                  }
                  
               }
            }
            else
            {
               //?if uncapped, is uncappedWeight set ?
               if((uncappedWeight != -1 )&& (switchedToCapped == false))
               {
                  HMCLogger.log("removeCpu: setting UNCAPPED_WEIGHT - to " + convertUncappedWeight);
                  objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode,    
                        ignoreMin16Value, newVirtualProcValue, ignoreMax16Value,
                        ignore32Value, newProcUnitsValue, notSet32Value, convertUncappedWeight);
               }
            }

            if (a_interactive != IGNORE_FIELD_SHORT)
            {
               if(true == interactiveUnsupported)
               {
                  HMCLogger.log("removeCpu: ERROR: trying to set interactive performance on an RPA partition");
               }

               objMgr.getCmdHelper().setLparPendingPerformance(aLpar,  
                     allocatedMinimumCap, newAvailableRatio, allocatedMaximumCap);
            }

         }// end if (cecmode != 0) //no pending set
      
      }// end try for setting pending 
      catch(Throwable e)
      {
         if(!(e instanceof PIHscServerException))
         {
            e.printStackTrace();
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException ("294E", null);
         } else {
            throw (PIHscServerException) e;
         }
      }     //end catch - set pending
      
      
      //----------------------------------
      // No pending set in this CEC mode:
      // compute the new values here.
      //----------------------------------
      if(cecmode == 0)
      {
         if( i_procMode == 255 )    
         {
            newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
         }
         else{
            if(numProcs != -1)
            {
               newVirtualProcValue = new UnsignedInt16(numAllocatedVirtualProcs - numProcs); 
            }  
            if(numProcUnits != -1)
            {
               newProcUnitsValue = new UnsignedInt32(currentProcUnits - numProcUnits); 
            }                
         }
      }


      //------------------------------------
      // Thats it if its a set and switching
      // modes from uncapped to capped
      //------------------------------------

      if((setOperation == true) && (switchedToCapped == true) && (a_interactive == IGNORE_FIELD_SHORT))
      {
         HMCLogger.log("removeCpu: set operation, going from uncapped to capped - done");
      }
      else
      {
         try
         {
            if ( ii_partitionType == 129)
            {
               HMCLogger.log("removeCpu: going to remove procs from OS400 partition------");
               // For OS/400 the procs, units, weight and interactive ratio are all applied in one
               // vary operation.
               objMgr.getCmdHelper().varyOnOffProcessing(aLpar, a_timeout, newVirtualProcValue, 
                     new UnsignedInt8(uncappedWeight), newProcUnitsValue,
                     newAvailableRatio);               
            }
            else
            {
               if (!a_noRMCConnection)
               {
                  // remove the procs/proc units through RMC
                  if(setOperation == false)
                  {
                     HMCLogger.log("removeCpu: going to remove procs/procunits from RPA partition------");
                     // Removes only procs and units. The weight argument -1 leaves the weight
                     // unchanged, and a -1 count leaves that resource alone.
                     rmcDLPARCpuOp(mRMCClient, numProcs, numProcUnits, (short)-1, a_timeout.intValue(), a_detailLevel.shortValue(), "r", hasDlparCapability);
                  }
                  
                  // adjust the uncapped weight by the difference to the current value
                  if (!dedicated && (!switchedToCapped))
                  {
                     // RMC adjusts the weight by a delta: "r" lowers it and "a" raises it.
                     // Example: current 128, wanted 100 sends r 28.
                     if(uncappedWeight < currentUncappedWeight)
                     {
                        rmcDLPARCpuOp(mRMCClient, (short)-1, -1L, (short)(currentUncappedWeight - uncappedWeight), a_timeout.intValue(), a_detailLevel.shortValue(), "r", hasDlparCapability);                       
                     }
                     else
                     {
                        if(uncappedWeight > currentUncappedWeight)
                        {
                           rmcDLPARCpuOp(mRMCClient, (short)-1, -1L, (short)(uncappedWeight - currentUncappedWeight), a_timeout.intValue(), a_detailLevel.shortValue(), "a", hasDlparCapability); 
                        }
                        else
                        {
                           HMCLogger.log ("removeCpu: ignoring call to set uncapped weight to current value.");
                        }
                     }
                  }
               }
               else
               {
                  HMCLogger.log("THERE IS NO RMC CONNECTION - JUST IGNORE -----");
               }
            }
            
         }
         catch(Throwable e)
         {
            HMCLogger.log("in removeCpu: attempt to vary off resources failed");
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

            // If the vary fails, pending is restored to the values read at the start, so pending
            // does not show a removal that never happened. The original error is rethrown
            // afterwards unless recovery itself fails.
            HMCLogger.log("in removeCpu: attempt to recover after failed vary off");
           
            try
            {   
               
               if(cecmode != 0)
               {
                  if( 255 == i_procMode ){
                     if(setOperation == false)
                     {
                        setLparPendingDedicatedProcessors(objMgr, aLpar, 
                              ignoreMin16Value, new UnsignedInt16(numAllocatedVirtualProcs), ignoreMax16Value);
                     }
                  } else {
                     if(switchedToCapped == true){ 
                        currentUncappedWeight = 0; 
                     }
                     objMgr.getCmdHelper().setLparPendingSharedProcessors(aLpar, currentProcMode,  
                           ignoreMin16Value,  new UnsignedInt16(numAllocatedVirtualProcs), ignoreMax16Value,
                           ignore32Value, new UnsignedInt32(currentProcUnits), notSet32Value, 
                           new UnsignedInt8(currentUncappedWeight));
                  }
               }
               
            } catch (Throwable e1) {
               
                  HSCLogUtils.serverLog(e1, HSCLogUtils._PartActClassLogInfo);
                  if(!(e1 instanceof PIHscServerException)){
                     HMCLogger.log("removeCpu: caught exception during RECOVERY  - " +e1);
                     e1.printStackTrace();
                     throw new PIHscServerException ("294F", e1);
                  } else {
                     throw (PIHscServerException) e1;
                  }                  
                  
            }

            if(!(e instanceof PIHscServerException)){
               HMCLogger.log("removeCpu: caught exception during VARY OFF operation - " +e);
               e.printStackTrace();
               throw new PIHscServerException ("294F", e);
            } else{
               throw (PIHscServerException) e;
            }
         }         
      }
         

      
      // Runs only when cecmode is non-zero, and only after a successful vary.
      if(cecmode != 0){
         deFastActivate(new Integer(lparID), null,  cecName, objMgr);
      }
      



      HMCLogger.log("removeCpu: Successful ---- ");


      //-----------------------------------------
      // Build the return values
      //-----------------------------------------  
      short numProcsVal_ret;
      long numProcUnitsVal_ret;     
      
      // Both branches return the requested counts unchanged. The outputs echo the input rather
      // than values read back from the partition.
      if(i_procMode == 255)
      {
         numProcsVal_ret = a_numProcs;
         numProcUnitsVal_ret = a_numProcUnits;
      } else {
         numProcUnitsVal_ret = a_numProcUnits;
         numProcsVal_ret = a_numProcs;
      }

      HMCLogger.log("Successful ---- ");
      UnsignedInt16 returnValue = new UnsignedInt16(numProcsVal_ret);
      UnsignedInt32 returnValue1 = new UnsignedInt32(numProcUnitsVal_ret);
      UnsignedInt8 unCapVal =  new UnsignedInt8(uncappedWeight);
      UnsignedInt16 interactiveVal = new UnsignedInt16(a_interactive);

      // Four results in a fixed order: procs, units, weight, interactive. They are bare values or
      // named properties, matching the input convention.
      outputParams.setSize(4);
      if (GlobalConfig.callMethodsWithValues)
      {
         outputParams.setElementAt(new CIMValue(returnValue), 0);
         outputParams.setElementAt(new CIMValue(returnValue1), 1);
         outputParams.setElementAt(new CIMValue(unCapVal), 2);
         outputParams.setElementAt(new CIMValue(interactiveVal), 3);
      }
      else
      {
         outputParams.setElementAt(new CIMProperty("ProcSuccess", new CIMValue(returnValue)), 0);
         outputParams.setElementAt(new CIMProperty("ProcUnitSuccess", new CIMValue(returnValue1)), 1);
         outputParams.setElementAt(new CIMProperty("UncappedWeightSuccess", new CIMValue(unCapVal)), 2);
         outputParams.setElementAt(new CIMProperty("InteractiveSuccess", new CIMValue(interactiveVal)), 3);
      }
      HMCLogger.log("in the PROVIDER size of results = "+ outputParams.size());

         

      }// end try overall
      catch (Throwable e)
      {  
         e.printStackTrace();
         HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
         if(!(e instanceof PIHscServerException))
         {
            throw new PIHscServerException ("294E", e);
         } else{                  
            throw (PIHscServerException) e;
         }
      } finally {
         try {
            if(lockHelper != null){
               HMCLogger.log("leaving removeCpu: Releasing the FSP LOCK");
               lockHelper.unlock();
            }
            Trace.trace("aplphscT", "<- PIDlparFunctions.removeCpu method");
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
      
      // The method always returns 0. Failures are reported only through exceptions.
      return new CIMValue(new UnsignedInt8((short) 0));
   }

	/**
	 * Adds ("a") or removes processors and processing units through RMC,
	 * then applies the uncapped weight if one is given.
	 */
	private static void rmcDLPARCpuOp(PIHSCRMCClient hscRMCClient, short sHWSysId, long sHWPartId, short iProcUnits, int iOut, short iGrpId,String StartOrStop, boolean isInHmcOnlyEnvironment )  throws PIHscServerException{
			
			HMCLogger.log("in<- PIDlparFunctions : rmcDLPARCpuOp");
			
			// "a" selects the add path. Any other value, not only a specific remove code, takes
			// the remove path.
			if ( StartOrStop.equals( "a" ) ) {
				
				// A value of -1 or 0 means there are no processing units to change, so the RMC
				// call is skipped. The add path changes processing units before whole processors.
				if ( sHWPartId == -1 || sHWPartId == 0 ) {
					HMCLogger.log ("---------- NO_PROC_UNITS ---------------");
				} else {
					try {
						HMCLogger.log("Starting RMC call for Proc Units");
						// Passing -1 in the processor and weight slots limits this RMC call to
						// processing units only.
						hscRMCClient.rmcDLPARCpuOp(-1, sHWPartId, -1, iOut, iGrpId, StartOrStop );
						HMCLogger.log("Finished RMC Entitled Capacity call for operation: " + StartOrStop);						
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							// The message between the last "standard error is:" and the last "The
							// RMC return code is" is passed as the 294E argument. If the first
							// marker is missing, the argument is null.
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							throw new PIHscServerException("294E", new String[]{stdErr}, null);
						}
						
						// A PIHscServerException passes through unchanged. Any other failure is
						// wrapped as 294E.
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("addCpu: caught non-PIHscServerException exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log("addCpu: caught PIHscServerException exception during RMC VARY ON operation - " + t);
						throw (PIHscServerException)t;
					}
				}
				
				// A processor count of -1 or 0 skips the processor RMC call.
				if ( sHWSysId == -1 || sHWSysId == 0 ) {
					HMCLogger.log ("---------- NO_PROCS ---------------");
				} else {
					try {
						HMCLogger.log( "Starting RMC call to add Procs");
						
						// In an HMC-only environment the whole count goes in one call. Otherwise
						// one processor is sent per call. If a call fails partway through, the
						// earlier calls stay applied and are not rolled back.
						if ( isInHmcOnlyEnvironment ) {
							hscRMCClient.rmcDLPARCpuOp(sHWSysId, -1L, -1, iOut, iGrpId, StartOrStop );						
							
						} else {
							// For example, a count of 3 makes three calls that each pass 1.
							for ( int ii = 0; ii < sHWSysId ; ii++ ) {
								hscRMCClient.rmcDLPARCpuOp(1, -1L, -1, iOut, iGrpId, StartOrStop );
							}
					
						}
						HMCLogger.log( "Finished RMC call to add Procs");
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							throw new PIHscServerException( "294E", new String[]{stdErr}, null );
						}
						
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log( "rmcDLPARCpuOp: caught PIHscServerException exception during RMC VARY ON operation - " + t);
						throw (PIHscServerException)t;
					}
				}
			}
			else {
				// The remove path changes whole processors before processing units, which is the
				// reverse of the add order.
				if ( sHWSysId == -1 || sHWSysId == 0 ) {	// no processors to remove
					HMCLogger.log ("---------- NO_PROCS ---------------");
				} else {							
					try {
						HMCLogger.log("Starting RMC call to remove Procs");
						
						if ( isInHmcOnlyEnvironment ) {
							hscRMCClient.rmcDLPARCpuOp(sHWSysId, -1L, -1, iOut, iGrpId, StartOrStop );						
						} else {
							for ( int ii = 0; ii < sHWSysId ; ii++ ) {
								hscRMCClient.rmcDLPARCpuOp(1, -1L, -1, iOut, iGrpId, StartOrStop );
							}
					
						}
						
						HMCLogger.log("Finished RMC call to remove Procs");
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							// A failed RMC removal is reported as 294F. Non-RMC failures below are
							// still wrapped as 294E.
							throw new PIHscServerException( "294F", new String[]{stdErr}, null);
						}
						
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log("rmcDLPARCpuOp: caught PIHscServerException exception during RMC VARY OFF operation - " + t);
						throw (PIHscServerException)t;
					}
				}
				
				if ( sHWPartId == -1 || sHWPartId == 0 ) { // no units to remove!
					HMCLogger.log( "---------- NO_PROC_UNITS ---------------");
				} else {
					try {
						HMCLogger.log( "Starting RMC call for Proc Units");
						hscRMCClient.rmcDLPARCpuOp( -1, sHWPartId, -1, iOut, iGrpId, StartOrStop );
						HMCLogger.log("Finished RMC Entitled Capacity call for operation: " + StartOrStop);			
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							throw new PIHscServerException( "294F", new String[]{stdErr}, null );
						}
						
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log("rmcDLPARCpuOp: caught PIHscServerException exception during RMC VARY OFF operation - " + t);
						throw (PIHscServerException)t;
					}
				}
			}
			
			// -1 means no uncapped weight is given. This step runs after the processor and unit
			// changes for both add and remove, and only if those changes did not throw.
			if ( iProcUnits == -1 ) {
				HMCLogger.log ("---------- NO_UNCAPPED_WEIGHT ---------------");
			} else {
				try {
					HMCLogger.log( "Started RMC call to modify uncapped weight");
					// iProcUnits is sent in the weight slot, with -1 in the processor and unit
					// slots.
					hscRMCClient.rmcDLPARCpuOp( -1, -1L, iProcUnits, iOut, iGrpId, StartOrStop );
					HMCLogger.log( "Finished RMC call to add uncapped weight");
				} 
				catch (Throwable t) {
					HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
					
					if ( t instanceof HSCRMCException ) {
						HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC uncappedWeight operation - " + t);
						t.printStackTrace();
						
						String lsErrMsg = t.getMessage();
						int liIdxSrt = -1;
						String stdErr = null;
						
						if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
							stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
						}
						
						// The error code follows the operation, 294E for add and 294F for remove.
						if ( StartOrStop.equals( "a" ) ) {
							throw new PIHscServerException( "294E", new String[]{stdErr}, null);
						}
						else {
							throw new PIHscServerException( "294F", new String[]{stdErr}, null);
						}
					}
					if ( !( t instanceof PIHscServerException ) ) {
						HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC uncappedWeight operation - " + t);
						t.printStackTrace();
						PIHscServerException ptse = new PIHscServerException( "294E", t);
						throw ptse;
					}
					HMCLogger.log("rmcDLPARCpuOp: caught PIHscServerException exception during RMC uncappedWeight operation - " + t);
					throw (PIHscServerException)t;
				}
			}
			
			HMCLogger.log("out-> PIDlparFunctions : rmcDLPARCpuOp");
			}
	
	
	
	/**
	 * Runs the vary on/off processing for processors while holding the FSP
	 * processor lock.
	 */
	public static void varyOnOffProcessing(CIMObjectPath path,
			Vector modifiedProps,
			Vector ppe,
            OmCecMgr omCECMgr,
            ProviderCIMOMHandle ch) throws PIHscServerException
            {
	
		HMCLogger.log("in<- PIDlparFunctions : varyOnOffProcessing");
		
		FspLockHelper lockHelper= null ;
		
		// The FSP lock manager defines the meaning of this lock type value.
		int lockType = 64;
		
		try{
			// lockHelper is assigned before lock() is called. This way the finally block still
			// reaches unlock() when addProcLock or lock throws.
			lockHelper= new FspLockHelper(omCECMgr.getFspLockMgr(),lockType);
			lockHelper.addProcLock(omCECMgr.getObjectId());
			lockHelper.lock();
			
			// modifiedProps is read by position. Index 0 must be the virtual processor count, then
			// 1 min procs, 2 processing units, 3 processing mode, 4 vary on/off flag and 5 dynamic
			// load flag. Changing this order silently mixes up the values or causes a
			// ClassCastException, which is then reported as 294E.
			UnsignedInt16 tempVP =  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(0)).getValue().getValue();
			UnsignedInt16 onOffMinProcs=  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(1)).getValue().getValue();
			UnsignedInt32 procUnits = (UnsignedInt32)((CIMProperty)modifiedProps.elementAt(2)).getValue().getValue();
			UnsignedInt16 tempProcMode =  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(3)).getValue().getValue();
			// The command helper takes the processing mode as UnsignedInt8, so the UnsignedInt16
			// value is narrowed through its short value.
			UnsignedInt8 procMode= new UnsignedInt8(tempProcMode.shortValue());
			
			
			UnsignedInt16 varyOnOffFlag=  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(4)).getValue().getValue();
			UnsignedInt16 dynLoadFlag=  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(5)).getValue().getValue();
			
			omCECMgr.getCmdHelper().varyOnOffProcessing(tempVP,dynLoadFlag,onOffMinProcs,procMode,procUnits,varyOnOffFlag);
			
			HMCLogger.log("out-> PIDlparFunctions : varyOnOffProcessing");
		
		}catch(Throwable t){
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("leaving addCpu: caught exception - " + t);
			t.printStackTrace();
			// Any failure while holding the lock, including a ClassCastException from the property
			// casts, is rethrown as a PIHscServerException.
			if(!(t instanceof PIHscServerException))
			{
				PIHscServerException ptse = new PIHscServerException("294E", t);
				throw ptse;
			}
			
			throw (PIHscServerException)t;
		}finally{
			//release FSP Lock.
			try{
			    if ( lockHelper != null ) {
			    	HMCLogger.log("leaving addCpu: Releasing the FSP LOCK");
			    	lockHelper.unlock();
			    }
			    Trace.trace( "aplphscT", "<- PIDLPARUtils.addCpu method" );
			}catch(Throwable t1){
				t1.printStackTrace();
			}			
		}
		
	}		
	            
	/**
	 * Builds a map of the partition's current processor settings, keyed by CIM property name. A
	 * null value is replaced by a fixed sentinel so that later code always finds every key.
	 */
	private static Hashtable getLparProcessorInfo(CIMInstance lParpartInst,CIMInstance sysInst,OmCecMgr omCECMgr, ProviderCIMOMHandle ch) throws PIHscServerException
	{
		Hashtable lParProcInfo = new Hashtable();
		
		CIMValue value=null;
		//current processing mode
		value = lParpartInst.getProperty("CurProcMode").getValue();

		HMCLogger.log("procModeVal = " + value);

		short procModeVal;

		// A null processing mode is stored as 255, the largest UnsignedInt8 value.
		if(value!=null)
		{
			procModeVal = ((UnsignedInt8)value.getValue()).shortValue();			
		}
		else
			procModeVal = 255;

		lParProcInfo.put("CurProcMode", new UnsignedInt8(procModeVal));

		
		//Read processor counts, processing units, interactive performance, sharing mode and uncapped weight.
		lParProcInfo.put("CurMaxProcs",
				(UnsignedInt16)lParpartInst.getProperty("CurMaxProcs").getValue().getValue());

		lParProcInfo.put("CurMinProcs",
				(UnsignedInt16)lParpartInst.getProperty("CurMinProcs").getValue().getValue());

		lParProcInfo.put("CurAllocProcs",
				(UnsignedInt16)lParpartInst.getProperty("CurAllocProcs").getValue().getValue());
		
		// A null processing-unit value is stored as UnsignedInt32 built from -1L, which callers
		// must treat as unset.
		if (lParpartInst.getProperty("CurMaxProcUnits").getValue() == null) {
			lParProcInfo.put("CurMaxProcUnits", new UnsignedInt32(-1L));
		} else {
			lParProcInfo.put("CurMaxProcUnits",
					(UnsignedInt32)lParpartInst.getProperty("CurMaxProcUnits").getValue().getValue());
		}

		if (lParpartInst.getProperty("CurMinProcUnits").getValue() == null) {
			lParProcInfo.put("CurMinProcUnits", new UnsignedInt32(-1L));
		} else {
			lParProcInfo.put("CurMinProcUnits",
					(UnsignedInt32)lParpartInst.getProperty("CurMinProcUnits").getValue().getValue());
		}

		if (lParpartInst.getProperty("CurAllocProcUnits").getValue() == null) {
			lParProcInfo.put("CurAllocProcUnits", new UnsignedInt32(-1L));
		} else {
			lParProcInfo.put("CurAllocProcUnits",
					(UnsignedInt32)lParpartInst.getProperty("CurAllocProcUnits").getValue().getValue());
		}
		// A null interactive performance value is stored as 65535, the largest UnsignedInt16
		// value.
		if (lParpartInst.getProperty("CurAllocInteractivePerf").getValue() == null) {
			lParProcInfo.put("CurAllocInteractivePerf", new UnsignedInt16(65535));
		} else {
			lParProcInfo.put("CurAllocInteractivePerf",
					(UnsignedInt16)lParpartInst.getProperty("CurAllocInteractivePerf").getValue().getValue());
		}
		if (lParpartInst.getProperty("CurMaxInteractivePerf").getValue() == null) {
			lParProcInfo.put("CurMaxInteractivePerf", new UnsignedInt16(65535));
		} else {
			lParProcInfo.put("CurMaxInteractivePerf",
					(UnsignedInt16)lParpartInst.getProperty("CurMaxInteractivePerf").getValue().getValue());
		}
		if (lParpartInst.getProperty("CurMinInteractivePerf").getValue() == null) {
			lParProcInfo.put("CurMinInteractivePerf", new UnsignedInt16(65535));
		} else {
			lParProcInfo.put("CurMinInteractivePerf",
					(UnsignedInt16)lParpartInst.getProperty("CurMinInteractivePerf").getValue().getValue());
		}
		// A null sharing mode is stored as 255, the same sentinel used for processing mode.
		if (lParpartInst.getProperty("CurSharingMode").getValue() == null) {
			lParProcInfo.put("CurSharingMode", new UnsignedInt8((short)255));
		} else {
			lParProcInfo.put("CurSharingMode",
					(UnsignedInt8)lParpartInst.getProperty("CurSharingMode").getValue().getValue());
		}
		// The weight is read as UnsignedInt8 but stored as UnsignedInt16. This keeps the 65535
		// sentinel apart from every real weight, which can be at most 255.
		if (lParpartInst.getProperty("CurUncappedWeight").getValue() == null) {
			lParProcInfo.put("CurUncappedWeight", new UnsignedInt16(65535));
		} else {
			UnsignedInt8 uncappedWeight= (UnsignedInt8) lParpartInst.getProperty("CurUncappedWeight").getValue().getValue();
			lParProcInfo.put("CurUncappedWeight", new UnsignedInt16(uncappedWeight.intValue()));

		}
		// The returned Hashtable is new on every call, so callers may change it freely.
		return lParProcInfo;
	}       

	/**
	 * Method getProcessorData
	 *
	 * @param    pathLpar            a  CIMObjectPath
	 * @param    attributes          a  Vector that the proc values will be placed in
	 * @param    cecMgr              a  OmCecMgr
	 * @param    handle              a  ProviderCIMOMHandle
	 *
	 * @return a  CIMValue
	 *
	 * @throws   PIHscServerException
	 *
	 */

	public static CIMValue getProcessorData(
		CIMObjectPath pathLpar,
		Vector attributes,
		OmCecMgr cecMgr,
		ProviderCIMOMHandle handle)
		throws PIHscServerException {

		CIMInstance lparInst = null;
		CIMObjectPath cecPath = null;
		CIMInstance cecInst = null;
		String cecName = null;
		long availProcessing = 0;
		CIMValue rval = null;

		int actSlotId = 0;


		String nameSpace = pathLpar.getNameSpace();

		try {


			lparInst = CimomWrapper.getInstance(handle,pathLpar, ((CIMOMHandle)handle).getClass(pathLpar,false), false);
		} catch (Throwable t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: cannot find partition instance");
			rval = new CIMValue( new UnsignedInt8((short)0) );
			return rval;
		}

		HMCLogger.log("Partition instance: " + lparInst);

		if( lparInst == null) {
			HMCLogger.log("ERROR: cannot find partition instance");
			rval = new CIMValue( new UnsignedInt8((short)0) );
			return rval;
		}


		// the partition name has the form "<slot id>*<cec name>"
		String lparName = (String)lparInst.getProperty("Name").getValue().getValue();
		// The name must contain '*': without it indexOf returns -1, so cecName becomes the whole
		// name here and the substring below throws StringIndexOutOfBoundsException.
		cecName = lparName.substring(lparName.indexOf('*')+1);
		HMCLogger.log("cec name: " + cecName);

		String targetActSlotId = lparName.substring(0, lparName.indexOf("*"));

		// The part before '*' must be a decimal integer, or parseInt throws NumberFormatException,
		// which is not caught here. For "3*sysA" the slot ID is 3 and the CEC name is "sysA".
		actSlotId = Integer.parseInt(targetActSlotId);
		HMCLogger.log("partition slot ID: " + actSlotId);



		//get the cec instance
		try {
			// The CEC is looked up in the fixed namespace "root/ibmhscS1_0", not in the partition
			// path's namespace, which is passed on only to getAvailProcessing.
			cecPath = PIResourcesAllocationUtils.constructCecPath(cecName, "root/ibmhscS1_0");
			cecInst = CimomWrapper.getInstance(handle,cecPath, ((CIMOMHandle)handle).getClass(cecPath,false), false);
		} catch (CIMException t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: managed system doesn't exist");
			return new CIMValue( new UnsignedInt8((short)0) );
		}

		if( cecInst == null) {
			HMCLogger.log("ERROR: managed system doesn't exist");
			return new CIMValue( new UnsignedInt8((short)0) );
		}

		HMCLogger.log("in getProcessorData:  cecInst = "+cecInst);

			HMCLogger.log("=============================================================");

			HMCLogger.log("in getProcessorData:  lparInst = "+lparInst);


		Hashtable procInfoTable = getLparProcessorInfo(lparInst, cecInst, cecMgr, handle);
		// The table must hold "CurProcMode" as an UnsignedInt8; a missing entry throws
		// NullPointerException here, before any property is added to the vector.
		short procMode = ((UnsignedInt8)procInfoTable.get("CurProcMode")).shortValue();
		try {
			//get the available processing
			availProcessing = PIResourcesAllocationUtils.getAvailProcessing(lparInst,
																cecInst,
																procMode,
																handle,
																nameSpace);

			HMCLogger.log("availProcessing = "+availProcessing);

			// Only in mode 255 is the result divided by 100 with integer division, so 250 becomes
			// 2 and 99 becomes 0.
			if(procMode == 255)
				availProcessing = availProcessing/100L;

		} catch (Exception e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: can't get processor data");
			return new CIMValue( new UnsignedInt8((short)0) );
		}

		// now put the requested values in the vector
		CIMProperty cpClient1 = null;

		// Each value below is cast to a fixed CIM type, so the table must hold exactly those types
		// or a ClassCastException is thrown partway through, leaving earlier properties already
		// added to the caller's vector.
		cpClient1 = new CIMProperty("procMode",
					new CIMValue( (UnsignedInt8) procInfoTable.get("CurProcMode")));
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("availProcs",
					new CIMValue( new UnsignedInt32(availProcessing)) );
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("currAllocProcs",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurAllocProcs")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMaxProcs",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMaxProcs")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMinProcs",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMinProcs")) );
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("currAllocProcUnits",
					new CIMValue((UnsignedInt32)(procInfoTable.get("CurAllocProcUnits"))) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMaxProcUnits",
					new CIMValue((UnsignedInt32)(procInfoTable.get("CurMaxProcUnits"))) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMinProcUnits",
					new CIMValue((UnsignedInt32)(procInfoTable.get("CurMinProcUnits"))) );
		attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("sharingMode",
					new CIMValue((UnsignedInt8)(procInfoTable.get("CurSharingMode"))) );
		attributes.addElement( cpClient1 );

			cpClient1 = new CIMProperty("uncappedWeight",
						new CIMValue((UnsignedInt16)(procInfoTable.get("CurUncappedWeight"))) );
			attributes.addElement( cpClient1 );


		cpClient1 = new CIMProperty("curAllocInteractivePerf",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurAllocInteractivePerf")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMaxInteractivePerf",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMaxInteractivePerf")) );
		attributes.addElement( cpClient1 );

		cpClient1 = new CIMProperty("curMinInteractivePerf",
					new CIMValue((UnsignedInt16)procInfoTable.get("CurMinInteractivePerf")) );
		attributes.addElement( cpClient1 );


		// Success and every failure path return the same value, 0, so a caller cannot tell them
		// apart by the return value; on failure before this point nothing has been added to the
		// vector.
		return new CIMValue( new UnsignedInt8((short)0) );
	}

	/**
	 * Method getOperType
	 *
	 * @param    currValue           an int
	 * @param    newValue            an int
	 *
	 * @return an int: 1 same value, 2 new value 0, 4 new value -1, 3 otherwise
	 *
	 */

	public static int getOperType(int currValue, int newValue) {

		// Checks run in order: an unchanged value gives 1 even when both values are 0 or -1.
		int rval = 1;

		if( currValue == newValue) {
			rval = 1;
		} else if( newValue == 0) {
			rval = 2;
		} else if( newValue == -1 ) {
			rval = 4;
		} else {
			rval = 3;
		}

		return rval;
	}

	protected static void deFastActivate(Integer profileId, Integer profileIdForLpar,String cecName, OmCecMgr cecMgr)
			throws PIHscServerException {
		PIHMCSaveArea saveAreaPerSystem = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
		if (saveAreaPerSystem == null) {
			HMCLogger.log("deFastActivate:: saveArea table is null for CecName: "+cecName);
		}
		try {
			// Only positive IDs are cleared. If the save area is null, the null is only logged,
			// and the first call that reaches it throws a NullPointerException, which is rethrown
			// below as PIHscServerException "05E9".
			if (profileId != null && profileId.intValue() > 0) {
				saveAreaPerSystem.setFastActivation(profileId, false);
			}

			if (profileIdForLpar != null && profileIdForLpar.intValue() > 0) {
				saveAreaPerSystem.setFastActivation(profileIdForLpar, false);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		    HSCLogUtils.serverLog(t,HSCLogUtils._CECClassLogInfo);
		    
			// PIHscServerException is rethrown unchanged; every other throwable is wrapped with
			// code "05E9".
			if (t instanceof PIHscServerException) {
				throw (PIHscServerException)t;
			}
			
			throw new PIHscServerException("05E9", null);				
		}

	}

	/**
	 * getIoSlotInfo calls the command helper to get the IO slot info
	 *
	 * @param    cecMgr                a  OmCecMgr
	 * @param    ioSlotComponentPath   a  Vector
	 * @param    actSlotAttributes     a  Vector
	 *
	 * @return  a  CIMValue
	 *
	 * @throws   PIHscServerException
	 *
	 */

	public static CIMValue getIoSlotInfo(
		OmCecMgr cecMgr,
		Vector ioSlotComponentPath,
		Vector actSlotAttributes)
			throws PIHscServerException {

		debug("in<-PIDlparFunctions : getIoSlotInfo");
		HMCLogger.log("in<-PIDlparFunctions : getIoSlotInfo");

		// The vector must hold at least three properties in this order: partition ID as
		// UnsignedInt16, hardware module as UnsignedInt16, then port number as UnsignedInt32.
		CIMProperty cp = (CIMProperty)ioSlotComponentPath.elementAt(0);
		CIMValue cv = cp.getValue();
		UnsignedInt16 partID = (UnsignedInt16)cv.getValue();

		cp = (CIMProperty)ioSlotComponentPath.elementAt(1);
		cv = cp.getValue();
		UnsignedInt16 hwModVal = (UnsignedInt16)cv.getValue();

		cp = (CIMProperty)ioSlotComponentPath.elementAt(2);
		cv = cp.getValue();
		UnsignedInt32 portNumVal = (UnsignedInt32)cv.getValue();

		cecMgr.getCmdHelper().getIoSlotsInfo(partID, hwModVal, portNumVal);
		  debug("->PIDlparFunctions : getIoSlotInfo");
		// The result of getIoSlotsInfo is not used; a good response is returned whenever that call
		// does not throw.
		return  goodResponse();
	}
	/**
	 * reorderSlotVectors - reorder the vectors...loop though the vectors,
	 * an IOP goes to the beginning when the reorder type is "iop", an IOA
	 * goes to the beginning when the reorder type is "ioa"; everything else
	 * is added at the end
	 *
	 */

	public static Hashtable reorderSlotVectors(CIMObjectPath cimOMObjPath,
					 OmCecMgr cecMgr,
					 UnsignedInt16 lparID,
					 ProviderCIMOMHandle handle,
					 Vector slotIds,
					 Vector sourcePLIds,
					 Vector phyLocCodes,
					 Vector poolIds,
					 String iopOnly) {


		HMCLogger.log("enter reorderSlotVectors");
		HMCLogger.log("lparID = "+lparID);
		HMCLogger.log("drcIndices = "+slotIds);
		HMCLogger.log("srcLparIds = "+sourcePLIds);
		HMCLogger.log("phyLocCodes = "+phyLocCodes);
		HMCLogger.log("poolIDs = "+poolIds);
		HMCLogger.log("reorderType = "+iopOnly);

		Hashtable retVec = new Hashtable();

		Vector firstDrcIndexVector =  null;
		Vector firstSrcLparVector = null;
		Vector firstPhyLocVector = null;
		Vector firstPoolIDVector = null;

		int i = 0;
		// slotIds sets the loop length, so phyLocCodes, poolIds and a non-null sourcePLIds must
		// each have at least as many elements, or elementAt throws and the method returns null.
		int len = slotIds.size();

		String nameSpace = cimOMObjPath.getNameSpace();

		CIMInstance stlInst = null;
		PIResourcesAllocationUtils.IOInfo ioInfo = null;

		// The four output vectors are kept parallel: every branch adds to or inserts into all of
		// them at the same position. srcLparVector is left empty when sourcePLIds is null.
		firstDrcIndexVector = new Vector();
		firstSrcLparVector = new Vector();
		firstPhyLocVector = new Vector();
		firstPoolIDVector = new Vector();

		RObject pp = null;
		try {

		CIMObjectPath sysPath = PIResourcesAllocationUtils.constructCecPath(cecMgr.getCecName(), nameSpace);

		//
		// build IOInfo to process IO Slots...
		//

		HMCLogger.log(" step 1: get ioInfo");

		ioInfo = PIResourcesAllocationUtils.buildIOInfo(sysPath, lparID, handle);

		// A null return means either no IO info was found or an exception was caught; callers get
		// no partial result.
		if(ioInfo == null)
		{
			return null;
		}

		HMCLogger.log(" step 2: for each slot - get slotInfo");
		for( i = 0; i < len; i++) {

			UnsignedInt32 unsignDrcIndex = (UnsignedInt32) slotIds.elementAt(i);

			//
			//slot instance pair for drcIndex
			//

			PIResourcesAllocationUtils.SlotInstLparIDPair slotInfoPair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo.ioSlotInfoTable.get(unsignDrcIndex);

			// A slot missing from the IO info table goes to the end, keeping its input order
			// relative to other slots added at the end.
			if (slotInfoPair == null) {
				firstDrcIndexVector.addElement(slotIds.elementAt(i));
				if (sourcePLIds != null) {
					firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
				}
				firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
				firstPoolIDVector.addElement(poolIds.elementAt(i));
			} else {
				//
				//get the stlInst from the SlotInst Pair
				//and look up its repository object
				//

				stlInst = slotInfoPair.ioSlotInst;

				CIMObjectPath _path = new CIMObjectPath(stlInst.getClassName(),cimOMObjPath.getNameSpace());
				_path.setKeys( stlInst.getKeyValuePairs() );
				pp = RCimUtils.getInstance().getRObjectId(_path).getObject();

				// A slot whose repository object is null is treated like an unknown slot and goes
				// to the end.
				if (pp == null) {
					//  put the entry in the end and get out
					firstDrcIndexVector.addElement(slotIds.elementAt(i));
					if (sourcePLIds != null) {
						firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
					}
					firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
					firstPoolIDVector.addElement(poolIds.elementAt(i));


				} else {

					UnsignedInt16 ppVal = null;

					try {

						// Failure to read IOPInfo is only logged; ppVal stays null and the slot is
						// handled as an IOA placed at the end.
						ppVal = (UnsignedInt16)pp.getProperty("IOPInfo");

						HMCLogger.log("iopInfo = "+ppVal);
					} catch (Throwable t) {
						HMCLogger.log(" hit a snag trying to get IOP info");
						t.printStackTrace();
					}

					if (ppVal != null) {
						// Bit 0 of IOPInfo set marks an IOP; any other value, including 0, marks
						// an IOA.
						if ((ppVal.intValue() & 0x1) == 0x1) {
							//
							//an IOP - to the beginning for an "iop" reorder, else to the end
							//---------------------------------------------
							HMCLogger.log("found an IOP : drcIndex = "+unsignDrcIndex);
							if("iop".equals(iopOnly))
							{
								HMCLogger.log("reordering IOP priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOP to beginning of vector");
								// Inserting at index 0 puts matching slots at the front in reverse
								// input order: slots A, B, C that all match give C, B, A.
								firstDrcIndexVector.insertElementAt(slotIds.elementAt(i), 0);
								if (sourcePLIds != null) {
								      firstSrcLparVector.insertElementAt(sourcePLIds.elementAt(i), 0);
								}
								firstPhyLocVector.insertElementAt((phyLocCodes.elementAt(i)), 0);
								firstPoolIDVector.insertElementAt(poolIds.elementAt(i), 0);
							}
							else
							{
								HMCLogger.log("reordering IOA priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOP to end of vector");
								firstDrcIndexVector.addElement(slotIds.elementAt(i));
								if (sourcePLIds != null) {
									firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
								}
								firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
								firstPoolIDVector.addElement(poolIds.elementAt(i));
							}

							//---------------------------------------------
						} else {
							//
							//an IOA - to the beginning for an "ioa" reorder, else to the end
							//--------------------------------------
							HMCLogger.log(" found an IOA ");
							if("ioa".equals(iopOnly))
							{
								HMCLogger.log("reordering IOA priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOA to beginning of vector");
								firstDrcIndexVector.insertElementAt(slotIds.elementAt(i), 0);
								if (sourcePLIds != null) {
									firstSrcLparVector.insertElementAt(sourcePLIds.elementAt(i), 0);
								}
								firstPhyLocVector.insertElementAt((phyLocCodes.elementAt(i)), 0);
								firstPoolIDVector.insertElementAt(poolIds.elementAt(i), 0);
							}
							else
							{
								HMCLogger.log("reordering IOA priority: drcIndex = "+unsignDrcIndex);
								HMCLogger.log("adding IOA to end of vector");
								firstDrcIndexVector.addElement(slotIds.elementAt(i));
								if (sourcePLIds != null) {
									firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
								}
								firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
								firstPoolIDVector.addElement(poolIds.elementAt(i));
							}
							//--------------------------------------
						}
					} else {
						HMCLogger.log("did not find iopInfo - assuming IOA");
						firstDrcIndexVector.addElement(slotIds.elementAt(i));
						if (sourcePLIds != null) {
							firstSrcLparVector.addElement(sourcePLIds.elementAt(i));
						}
						firstPhyLocVector.addElement((phyLocCodes.elementAt(i)));
						firstPoolIDVector.addElement(poolIds.elementAt(i));
					}

				} //end else pp

			} // slot info pair not null

		}// end for drc indices

		} catch (Throwable t) { t.printStackTrace(); return null; }

		//
		//at this point, all the entries should be in their correct place
		//

		HMCLogger.log(" drcIndxVector = "+firstDrcIndexVector );
		HMCLogger.log(" srcLparIdVector = "+firstSrcLparVector );
		HMCLogger.log(" phyLocCodeVector = "+firstPhyLocVector );
		HMCLogger.log(" poolIDVector = "+firstPoolIDVector );


		// Callers read the results by these four keys, so changing a key name requires changing
		// the callers.
		retVec.put("drcIndexVector", firstDrcIndexVector );
		retVec.put("srcLparVector", firstSrcLparVector );
		retVec.put("phyLocVector", firstPhyLocVector );
		retVec.put("poolIdVector", firstPoolIDVector );

		return retVec;

	} //end reorderSlotVector



	/**
	 * addIo - runs addIo0 while holding the FSP code update lock
	 *
	 * @param    cimOMObjPath        a  CIMObjectPath
	 * @param    cecMgr              a  OmCecMgr
	 * @param    drcIndexVector      a  Vector
	 * @param    srcLparVector       a  Vector
	 * @param    handle              a  ProviderCIMOMHandle
	 *
	 * @return a  CIMValue
	 *
	 * @throws   PIHscServerException, CIMException
	 *
	 */

	public static CIMValue addIo(CIMObjectPath cimOMObjPath,
					 OmCecMgr cecMgr,
					 Vector drcIndexVector,
					 Vector srcLparVector,
					 ProviderCIMOMHandle handle) throws PIHscServerException, CIMException {
    FspLockHelper lockHelper = null;
    debug(
      "Entering addIo()");

    // The code update lock is taken before addIo0 runs and is always released in finally, even if
    // addIo0 throws.
    try {
          lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
          lockHelper.addCecCodeUpdateLock(cecMgr.getObjectId(), 0, true);
          lockHelper.lock();
          return addIo0(cimOMObjPath, cecMgr, drcIndexVector,
                          srcLparVector, handle);
    }
    catch (RException rex)
	{
		rex.printStackTrace();
		// Only RException is mapped to "0262"; PIHscServerException and CIMException from addIo0
		// reach the caller unchanged.
		throw new PIHscServerException("0262");
	}
    finally {
        // Errors while unlocking are logged and not rethrown, so they cannot hide the result or
        // exception from the try block.
        try {
          if (lockHelper != null) {
          	debug("Releasing the FSP CU LOCK");
            lockHelper.unlock();
          }
        }
        catch (Throwable t) {
          debug("caught exception when release the FSP CU lock");
          t.printStackTrace();
        }
  }
}
   
   /**
    * Add one or more I/O slots to a partition.
    * 
    * @param path Object Path
    * 
    * @param omCecMgr cec Manager
    * 
    * @param inParams Add I/O parameters
    * 
    * @param outParams Add I/O results
    * 
    * @param handle CIMOM handle
    * 
    * @return status
    * 
    * @exception PIHscServerException
    */
   private static CIMValue addIo0(CIMObjectPath path, OmCecMgr omCecMgr, Vector inParams, Vector outParams, ProviderCIMOMHandle handle)
       throws PIHscServerException, CIMException {
	 HMCLogger.log("entering: addIo0");
      // 1 = partition reached through RMC, 129 = partition whose slots are varied on directly
      int partitionType = 0;
      boolean errorCondition = false;
      PIHSCRMCClient mRMCClient = null;
      String failedSlotBusID = null;
      Hashtable ddteMap = new Hashtable();
      Vector addedPHBs = new Vector();
      int rmcTotal = 0;
      
      StringBuffer exceptionMsg = new StringBuffer();
      exceptionMsg.append(" ");
      FspLockHelper fspLockHelper = null;
      int fspLockReason = 64;
      Hashtable lparProfileMap = new Hashtable();
      
      boolean ownerClassLockingEnabled = false;
      boolean ownerClassEnumerationsNew = omCecMgr.isNewSlotLockEnumerations();
      int hmcOwnerClassId = -1;
      try
      {
        // The second returned value is this HMC's owner class id, used to check slot lock
        // ownership. Any failure leaves it at -1, which no valid pending lock owner id matches.
        UnsignedInt16[] rcs = FspHmcInfoData.getNumOfHMCInfoSlots(omCecMgr.getCmdMgr());
        if (rcs != null && rcs.length >= 2)
           hmcOwnerClassId = rcs[1].intValue();
      }
      catch(Throwable x) {}
      
      try {
         // Extract the I/O parameters
    	  HMCLogger.log("addIo: inParams = " + inParams);

         exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle","ERR_SLOT_HMC"));
         exceptionMsg.append("  ");

         UnsignedInt16 targetLparID = (UnsignedInt16) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
         
         Vector srcLparIDs = (Vector) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
         Vector drcIndexes = (Vector) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
         Vector locationCodes = (Vector) ((CIMProperty) inParams.elementAt(3)).getValue().getValue();
         Vector poolIDs = (Vector) ((CIMProperty) inParams.elementAt(4)).getValue().getValue();

         UnsignedInt16 delayTime = (UnsignedInt16) ((CIMProperty) inParams.elementAt(5)).getValue().getValue();
         UnsignedInt16 refCode = (UnsignedInt16) ((CIMProperty) inParams.elementAt(6)).getValue().getValue();
         UnsignedInt8 priorVirtualOnLpar = (UnsignedInt8) ((CIMProperty) inParams.elementAt(7)).getValue().getValue();
         
         boolean simulationModeEnabled = ((Boolean) ((CIMProperty) inParams.elementAt(8)).getValue().getValue()).booleanValue();

         int numSlots = drcIndexes.size();
         
         UnsignedInt8[] ioResults = new UnsignedInt8[numSlots];
         
         HMCLogger.log(" about to call reorderSlotVectors");
         // The slot vectors are reordered together so that index i refers to the same slot in all
         // four of them. With a single slot there is nothing to reorder, and a null map keeps the
         // input order.
         if (numSlots > 1)
         {
        	 Hashtable vectorMap = reorderSlotVectors(path, omCecMgr, targetLparID, handle, drcIndexes,  srcLparIDs, locationCodes, poolIDs ,"iop");
        	 if (vectorMap != null)
            {
               drcIndexes = (Vector) vectorMap.get("drcIndexVector");
               srcLparIDs = (Vector) vectorMap.get("srcLparVector");
               locationCodes = (Vector) vectorMap.get("phyLocVector");
               poolIDs = (Vector) vectorMap.get("poolIdVector");
            }
         }
         HMCLogger.log(" in addIo after reordering -------------------");
         HMCLogger.log(" drcIndices = " + drcIndexes);
         HMCLogger.log(" srcLparIds = " + srcLparIDs);
         HMCLogger.log(" phyLocCodes = " + locationCodes);
         HMCLogger.log(" poolIDs = " + poolIDs);
         HMCLogger.log(" size of drcIndices/numSlots = " + numSlots);
         HMCLogger.log(" size of srcLparIds = " + srcLparIDs.size());
         HMCLogger.log(" size of poolIDs = " + poolIDs.size());
       
         // ALWAYS grab the lock!
         fspLockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), fspLockReason);
         
         // Lock the individual slots, or all slots of the system when there are too many
         if (numSlots <= OmConsoleMgr.DlparLockNumOfIoSlot)
         {
            for (int i = 0; i < numSlots; i++)
            {
               long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
     	      RObjectId drcIOSlotLockOID =
     	         new RObjectId("root/ibmhscS1_0", 46);
     	         drcIOSlotLockOID.setKeyValue(R50PCISlot.
     	            Key_DeviceID, "" + deviceID);
     	         
     	         drcIOSlotLockOID.setKeyValue(R50PCISlot.
    	            Key_SystemCreationClassName, "IBMHSC_IODrawer");
     	         
     	           drcIOSlotLockOID.setKeyValue(R50PCISlot.
      	            Key_CreationClassName, "IBMHSC_PCISlot");
     	         drcIOSlotLockOID.setKeyValue(R50PCISlot.
     	            Key_SystemName, omCecMgr.getCecName());
              
               fspLockHelper.addIoSlotLock(drcIOSlotLockOID);
            }
         }
         else
         {
            HMCLogger.log("obtaining the entire slot lock");
            fspLockHelper.addAllSlotLock(omCecMgr.getObject().getObjectId());
         }
         
      	      RObjectId rPartitionID =
      	    	 new RObjectId("root/ibmhscS1_0", 47);
      	         rPartitionID.setKeyValue(R50Partition.
      		            Key_Name, (targetLparID + "*" + omCecMgr.getCecName()));
      	         rPartitionID.setKeyValue(R50Partition.
     	            Key_CreationClassName, "IBMHSC_Partition");
      	         fspLockHelper.addLparLock(rPartitionID);
      	         
        	 fspLockHelper.lock();
        	 
        	 // Set all of the slots in processing state update them later.
         for (int i = 0; i < numSlots; i++) {
            ioResults[i] = new UnsignedInt8((short) 0);
         }

         String lparName;
         String cecName;
         CIMObjectPath cecOP;
         try {
            // Get the lpar instance
            CIMInstance tmpLparInst = CimomWrapper.getInstance(handle, path, ((CIMOMHandle) handle).getClass(path, false), false);

            lparName = (String) tmpLparInst.getProperty("Name").getValue().getValue();
            HMCLogger.log("target lpar name: " + lparName);

            // Get the cec cim op
            cecName = lparName.substring(lparName.indexOf('*') + 1);
            HMCLogger.log("cec name: " + cecName);

            cecOP = PIResourcesAllocationUtils.constructCecPath(cecName, path.getNameSpace());
            HMCLogger.log("cecPath: " + cecOP);

            // Derive the partition type from the definition state
            short tmpState = ((UnsignedInt8) tmpLparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();

            // Definition states 129 and 130 give partition type 129, whose slots are varied on
            // directly. States 1 to 4, 65 and 66 give type 1, which is reached through RMC. Any
            // other state leaves the type at 0, and later slots then fall into the unknown type
            // branch.
            if (130 == tmpState || 129 == tmpState) {
               partitionType = 129;
            } else if (2 == tmpState
                || 1 == tmpState
                || 4 == tmpState
                || 3 == tmpState
                || 66 == tmpState
                || 65 == tmpState) {
               partitionType = 1;
            }
            HMCLogger.log("PARTITION_TYPE = " + partitionType);

         } catch (Throwable e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("Caught exception trying to get lparInst: "
					+ e);
			e.printStackTrace();
			throw new PIHscServerException("2928", null);
		}

         if (1 == partitionType && !simulationModeEnabled) {
            try {
               mRMCClient = (PIHSCRMCClientFactory.getInstance(cecName)).createRMCClient(lparName);
               HMCLogger.log("lpar name = " + lparName);
               HMCLogger.log("mRMCClient = " + mRMCClient);
            } catch (Throwable e) {
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				e.printStackTrace();
				HMCLogger.log("addIo: Exception while trying to create RMC Client");
				throw new PIHscServerException("2928", null);
			}
         }

         // Type 1 partitions need an RMC client outside simulation mode; without one the whole
         // request fails before any slot is changed.
         if (1 == partitionType && !simulationModeEnabled && mRMCClient == null) {
			HMCLogger.log("addIo: unable to create RMC Client");
			throw new PIHscServerException("2928", null);
		}

         // Security check -- can we add from the identified source partition?
         Vector accessibleLparIDs = PIResourcesAllocationUtils.getAccessibleLparIds(cecName, path.getNameSpace(), handle);
         // A null list is treated as no access, so every slot owned by another partition fails the
         // access check.
         if (accessibleLparIDs == null) {
            accessibleLparIDs = new Vector();
         }
         
         for (int i = 0; i < srcLparIDs.size(); i++) {	
            UnsignedInt16 lparIdItr = (UnsignedInt16) srcLparIDs.elementAt(i);
            int lparId = lparIdItr.intValue();
            HMCLogger.log("srcLparIdVal = " + lparId);
            // 0xFFFF or 0 as the source id means the slot is unassigned, so it needs no access
            // check and no change to the source partition.
            if (lparIdItr.equals(UNASSIGNED) || (lparId == 0)) {
               HMCLogger.log("addIo: THE SLOT IS CURRENTLY UNASSIGNED--------");
            } else if (!accessibleLparIDs.contains(lparIdItr)) {
				HMCLogger.log("addIo: bad slot - trying to add with no access");
				errorCondition = true;
				exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","1584"));
				exceptionMsg.append("   ");
				String locCode = (String) locationCodes.elementAt(i);
				long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
				exceptionMsg.append("  " + ploc + "      ");
				ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
			}
         
            else if (lparId == targetLparID.intValue()) { // already owned -- client should have caught it
				HMCLogger.log("bad slot - adding already owned -- CLIENT should have caught");
				errorCondition = true;
				String locCode = (String) locationCodes.elementAt(i);
				long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
				exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle",
					"SLOT_ALREADY_ASSIGNED", "",
					new String[] { ploc }));
				exceptionMsg.append("      ");
				ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
			}
            
            else { // assigned to another partition we have access to
               // a slot earlier in the list from the same source lpar already handled that lpar
               boolean skipSlot = false;
               for (int index = 0; index < i; index++) {
                  if ((lparId == ((UnsignedInt16) srcLparIDs.elementAt(index)).intValue())) {
                     HMCLogger.log("srcLparId = " + lparIdItr + "   and compared element = " + srcLparIDs.elementAt(index));
                     // A failed earlier slot from the same source partition marks this slot failed
                     // too; a successful one means the source partition was already handled, so
                     // this slot is skipped without touching its state again.
                     if (ioResults[index].shortValue() == SLOT_OPERATION_FAILED) {
                        // skip slot and append error string
                        HMCLogger.log("already has one SSDS failure - skip it");
                        errorCondition = true;
                        exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","293E"));
                        String locCode = (String) locationCodes.elementAt(i);
                        long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
        				String ploc = locCode + " (" + Long.toString(deviceID,16) + ")";
        				exceptionMsg.append(" " + ploc + "      ");
        				ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                        skipSlot = true;
                     } else { // set skipSlot
                        skipSlot = true;
                        HMCLogger.log("skipping - previous SSDS success");
                     }
                  }
               }
               if (!skipSlot) {
                  try {
                	  String name = lparIdItr.intValue() + "*" + cecName;
                	  HMCLogger.log("srcLparName name: " + name);
                	  CIMObjectPath template2 = new CIMObjectPath("IBMHSC_Partition", path.getNameSpace());
                	  template2.addKey("Name", new CIMValue(name));
                	  template2.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
                   CIMInstance sourceLparInst = CimomWrapper.getInstance(handle, template2, ((CIMOMHandle) handle).getClass(template2,
                         false), false);
                   
                   boolean needToChangeState = false;

                   // Cache the profiles associated with each source lpar
                   if (!lparProfileMap.containsKey(lparIdItr))
                   {
                	   try
                	   {
                		   Vector associatedProfiles = omCecMgr.getLparMgr(name).getObject().associators(80);
                		   if (associatedProfiles != null && associatedProfiles.size() > 0)
                		   {
                			   lparProfileMap.put(lparIdItr, associatedProfiles);
                		   }
                		   else
                		   {
                			   lparProfileMap.put(lparIdItr, new Vector());
                		   }
                	   }
                	   catch (Throwable e) {}
                   }

                   if (lparProfileMap.containsKey(lparIdItr))
                   {
                      Vector sourceLparsProfileVector = (Vector) lparProfileMap.get(lparIdItr);
                      if (sourceLparsProfileVector != null && sourceLparsProfileVector.size() > 0)
                      {
                         RObject actProfile = (RObject) sourceLparsProfileVector.firstElement();
                         HMCLogger.log("actProfile = " + actProfile);

                         UnsignedInt32 myDRCIndex = (UnsignedInt32)drcIndexes.elementAt(i);
                         
                         HMCLogger.log("in addIo: drcIndex = " + myDRCIndex);
                         
                         try
                         {
                        	 Vector associatedIOSlotsDRCIndexes = (Vector)actProfile.getProperty("IOSlots");
                        	 Vector associatedIOSlotsRequirement = (Vector)actProfile.getProperty("IORequirement");
                        	 // a required slot of the source profile forces a definition state change
                        	 if (associatedIOSlotsDRCIndexes != null)
                        	 {
                        		 int index2 = associatedIOSlotsDRCIndexes.indexOf(myDRCIndex);
                        		 // Only a slot marked "R" (required) in the first profile of the
                        		 // source partition forces the state change; any error while
                        		 // reading the profile is ignored and leaves no change.
                        		 if (index2 != -1
                        				 && ((String)associatedIOSlotsRequirement.elementAt(index2)).equalsIgnoreCase("R"))
                        		 {
                        			 needToChangeState = true;
                        		 }
                        	 }
                         }
                         catch (Throwable e2) {}
                      }
                   }

                   UnsignedInt8 lparState = (UnsignedInt8)sourceLparInst.getProperty("DefinitionState").getValue().getValue();
                   if (lparState == null)
                   {
                      HMCLogger.log("addIo: Failed to get lpar slot definition state");
                      errorCondition = true;
                      exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","293E"));
                      String locCode = (String) locationCodes.elementAt(i);
                      long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
       				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
       				exceptionMsg.append("  " + ploc + "     ");
       				
                      ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                   }
                    else if (needToChangeState)// change the lpar state
                      {
                        int lparStateInt = lparState.intValue();
                        int lparStateNeeded = 0;
                        // Each paired state (130, 2, 4, 66) is moved to its partner one lower
                        // (129, 1, 3, 65) before a required slot can be taken from the source
                        // partition. A state that already has that value needs no change, and any
                        // other state fails the slot.
                        if (lparStateInt == 130)
                        {
                           lparStateNeeded = 129;
                        }
                         else if (lparStateInt == 2)
                        {
                           lparStateNeeded = 1;
                        }
                      else if (lparStateInt == 4)
                        {
                           lparStateNeeded = 3;
                        }
                      else if (lparStateInt==66)
                      {
                         lparStateNeeded = 65;
                      }
                      else if (lparStateInt == 129 || lparStateInt == 1 
                         || lparStateInt == 3 || lparStateInt ==65 )
                      {
                         // 0 means no change is requested, so setLparSlotDefinitionState is
                         // skipped.
                         lparStateNeeded = 0; // already correct state, set to zero so we don't try to change it
                      }
                      else
                      {
                            HMCLogger.log("addIo: Failed to set lpar slot definition state");
                            errorCondition = true;
                            exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","293E"));
                            String locCode = (String) locationCodes.elementAt(i);
                            long deviceID =  ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
                   				String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
                   				exceptionMsg.append("  " + ploc + "      ");
                            ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                      }
                      if (lparStateNeeded != 0)
                      {
                         omCecMgr.getCmdHelper().setLparSlotDefinitionState(lparIdItr, new UnsignedInt8((short)lparStateNeeded));
                      }
                   }
                  } catch (PIHscCmdMgrException e) {
                     ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                     HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                     e.printStackTrace();
                     errorCondition = true;
                     String locCode = (String) locationCodes.elementAt(i);
                     long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
                     String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
                     // Codes 1552 and 1400 are both reported with the generic 1552 text; other
                     // errors use the extended error text when one is present.
                     if (!e.getHscExId().equals("1552") && !e.getHscExId().equals("1400")) {
                        if (e.isExtendedError()) {
                           exceptionMsg.append(extractExtendedErrorExceptionString(e, ploc));
                           exceptionMsg.append("      ");
                        } else {
                           exceptionMsg.append(e.getMessage());
                           exceptionMsg.append("  " + ploc + "      ");
                        }
                     } else {
                        exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
                        exceptionMsg.append("  " + ploc + "      ");
                     }
                  } catch (Throwable e) {
                     ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                     HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                     e.printStackTrace();
                     errorCondition = true;
                     exceptionMsg.append(e.getMessage());
                     String locCode = (String) locationCodes.elementAt(i);
                     long deviceID = ((UnsignedInt32)drcIndexes.elementAt(i)).longValue();
                     String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
                     exceptionMsg.append("  " + ploc + "      ");
                  }
               }     // END !skipSlot
            }
         } // For each slot to add

         HMCLogger.log("in addIo: number of slots passed in = " + numSlots);
         PIResourcesAllocationUtils.IOInfo ioInfo = PIResourcesAllocationUtils.buildIOInfo(cecOP, targetLparID, handle);

         // If the io info is null then there's something gone awfully wrong
         if (ioInfo == null) {
        	HMCLogger.log("couldn't retrieve io info for partition; marking all slots bad.......");
        for (int i = 0; i < numSlots; i++) {
        	ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
			}

			throw new PIHscServerException("2928", null);
         }
         for (int i = 0; i < numSlots; i++) {
            UnsignedInt32 intPortIndex = (UnsignedInt32) drcIndexes.elementAt(i);
            UnsignedInt16 poolID = (UnsignedInt16) poolIDs.elementAt(i);
            String locCode = (String) locationCodes.elementAt(i);
            long deviceID = intPortIndex.longValue();
			String ploc = locCode + " (" + Long.toString(deviceID,16) + ") ";
			
                // Slots already marked 7 (failed) in the first pass are not retried; their
                // messages were already appended, so this loop only logs and moves on.
                if (ioResults[i].shortValue() == SLOT_OPERATION_FAILED)
                {
                    HMCLogger.log(" continuing beyond a known failure");
                }
               else
                {
            try {
                    PIResourcesAllocationUtils.SlotInstLparIDPair sIP = (PIResourcesAllocationUtils.SlotInstLparIDPair) ioInfo.ioSlotInfoTable
                    .get(intPortIndex);
                    if (sIP == null) {
                       errorCondition = true;
                       exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","2944"));
                       exceptionMsg.append("  " + ploc + "      ");
                        ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                    }
                    else
                    {
                       CIMInstance ioSlotInst = sIP.ioSlotInst;
                       RObject ioObjSlot = null;
                        try
                        {
                        	RObjectId ioSlotOID = new RObjectId("root/ibmhscS1_0", 46);
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_DeviceID, "" + intPortIndex);
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");
                        	String fullSlotLoc = omCecMgr.drcIndexToFullLocCode(intPortIndex);
                        	HMCLogger.log("fullSlotLoc = " + fullSlotLoc);
                        	String systemName = "";
                        	// The drawer location is the full location code up to the last space,
                        	// joined to the CEC name with '*'. Without a space, the system name
                        	// stays empty and the lookup is expected to fail, leaving ioObjSlot
                        	// null.
                        	if (fullSlotLoc.lastIndexOf(' ') != -1)
                        	{
                        		String drawerLoc = fullSlotLoc.substring(0, fullSlotLoc.lastIndexOf(' '));
                        		systemName = drawerLoc + "*" + omCecMgr.getCecName();
                        	}
                        	ioSlotOID.setKeyValue(R50PCISlot.Key_SystemName, systemName);
                        	ioObjSlot = ioSlotOID.getObject();
                       }catch (Throwable e)
                        {
                        } 

                         if (ioObjSlot != null)
                         {
                       	 // The slot must be locked by this HMC's owner class; otherwise it fails
                       	 // with message 1511 and is not changed.
                       	 if (!ownsIOSlotLock(ioObjSlot, hmcOwnerClassId, 65535, ownerClassEnumerationsNew, DLPAR_ADD))
                       	    {
                       		 errorCondition = true;
                              exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","1511","",new String[]{ploc}));
                              exceptionMsg.append("      ");
                              ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                              continue;
                       	    }
                       	 // a pending lock held by this HMC needs the ownership set again
                       	 UnsignedInt8 pendLockOwnerClass = (UnsignedInt8) ioObjSlot.getProperty("PendLockOwnerClass");
                       	 if (pendLockOwnerClass != null && ownerClassEnumerationsNew && pendLockOwnerClass.intValue() == 1)
                       	 {
                       		 UnsignedInt16 pendLockOwnerId = (UnsignedInt16) ioObjSlot.getProperty("PendLockOwnerId");
                       		 if (pendLockOwnerId != null && pendLockOwnerId.intValue() == hmcOwnerClassId)
                       		 {
                       			 ownerClassLockingEnabled = true;
                       		 }
                       	 }
                         }
                       
                       // Ownership is only changed when the slot state check passes; otherwise the
                       // result is 3.
                       if (PIResourcesAllocationUtils.checkIOSlotStateStatus(ioSlotInst)) {
                          if (1 == partitionType && !simulationModeEnabled && mRMCClient != null) {
                             CIMObjectPath busOP = sIP.busOP;
                             RObject busObject;
                             try // getting instance of the bus for this slot
                             {
                                CIMInstance tempBusInstance = RCimUtils.getInstance().getInstance(handle, busOP);
                                busObject =  RCimUtils.getInstance().createRObject("root/ibmhscS1_0", tempBusInstance );
                             } catch (CIMException e) {
    							HMCLogger
    									.log(" unable to get busInst ----- mark slot bad and continue ------");
    							errorCondition = true;
    							exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","157F"));
    	                        exceptionMsg.append("  " + ploc + "      ");
    	                        ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
    	                        continue;
    	                    }
                             HMCLogger.log(" busObject= " + busObject);
                             failedSlotBusID = (String)busObject.getProperty("DrcName");
                             HMCLogger.log(" busID = " + failedSlotBusID);

                             // count the slots added under each bus; add the PHB for the first one
                             Integer numSlotsUnderPHB = (Integer) ddteMap.get(failedSlotBusID);
                             if (numSlotsUnderPHB != null) {
                              	 int slotCount = numSlotsUnderPHB.intValue() + 1;
                               ddteMap.put(failedSlotBusID, new Integer(slotCount));
                             } else if (!busHasActiveSlots(cecOP, busOP, targetLparID, handle)
                                   && !PICommonUtilMethods.isPHBSlot(ioSlotInst, path.getNameSpace())) {
                               	 HMCLogger.log(" Bus HAS NO active slots or slot mode slot -  ADD PHB");
                                 try {
                                    HMCLogger.log("Starting RMC_OP_ADD PHB operation");
                                    mRMCClient.rmcDLPARPHBOp(failedSlotBusID, delayTime.intValue(), refCode.shortValue(), "a");
                                    HMCLogger.log("Finished RMC_OP_ADD PHB operation");
                                 } catch (HSCRMCException e) {
								HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
								e.printStackTrace();
								errorCondition = true;
								String beanMessage = e.getMessage();
								String msgParam = null;
								// The RMC message text between "standard error is:" and "The RMC
								// return code is" goes into the user message. If the marker is
								// missing, msgParam stays null and "null" is appended.
								int stdErrIndex = beanMessage.lastIndexOf("standard error is:");
								if (stdErrIndex >= 0) {
									msgParam = beanMessage.substring(stdErrIndex + "standard error is:".length(),
											beanMessage.lastIndexOf("The RMC return code is"));
								}
								exceptionMsg.append(msgParam);
								exceptionMsg.append("  " + ploc + "      ");
								ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								continue;
                                 }
                                 ddteMap.put(failedSlotBusID, new Integer(1));
                             } else if (PICommonUtilMethods.isPHBSlot(ioSlotInst, path.getNameSpace())) {
                        	   HMCLogger.log(" Bus HAS P5 IOC -  DO NOT ADD PHB");
                             } else {
                             	  HMCLogger.log(" Bus HAS ACTIVE SLOTS -  DO NOT ADD PHB");
                             }
                          }

                          HMCLogger.log(" trying to set slot ownership - calling method ");
                           try
                         {
                            omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, targetLparID, poolID,
                             IO_PRIORITY_DESIRED);
                         } catch (PIHscCmdMgrException e) {
								ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
								e.printStackTrace();
								errorCondition = true;
								String tempBeanMessage = e.getHscExId();
								// Same mapping as for the source state change: 1552 and 1400 both
								// produce the 1552 message, and the loop continues with the next
								// slot.
								if (tempBeanMessage.equals("1552") || tempBeanMessage.equals("1400")) {
									exceptionMsg.append(ploc + " : ");
									exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																						  "1552"));
									exceptionMsg.append("  " + ploc + "      ");
									continue;
								}
								if (e.isExtendedError()) {
									String msgParam = extractExtendedErrorExceptionString(e, ploc);
									exceptionMsg.append(msgParam);
									exceptionMsg.append("      ");
									continue;
								} else {
									exceptionMsg.append(e.getMessage());
									exceptionMsg.append("  " + ploc + "      ");
									continue;
								}
							}
                     catch (Throwable e)
                     {
                        ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                        e.printStackTrace();
                        errorCondition =  true;
                        exceptionMsg.append(e.getMessage());
                        exceptionMsg.append("  " + ploc + "      ");
                        continue;
                     }
                  // When this HMC holds the pending lock under the new owner class enumerations,
                  // the ownership is set a second time and any failure of that call is ignored.
                  // The flag is never cleared, so once set it applies to every later slot as well.
                  if (ownerClassLockingEnabled)
                  {
                	  try
                	  {
                		   omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, targetLparID, poolID,
                                   IO_PRIORITY_DESIRED);
                	  }
                	  catch (Throwable e)
                	  {
                	  }
                   }

                  // set I/O slots to varyon
                  if (129 == partitionType) {
                     boolean tempNeedToThrowFailedRecoveries = false;
                     try {
                        omCecMgr.getCmdHelper().varyOnOffIo(targetLparID, delayTime, intPortIndex, VARY_ON,
                          priorVirtualOnLpar);
                     } catch (PIHscCmdMgrException e) {
							ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
							tempNeedToThrowFailedRecoveries = true;
							HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
							e.printStackTrace();
							errorCondition = true;
							String tempBeanMessage = e.getHscExId();
							if (tempBeanMessage.equals("1552") || tempBeanMessage.equals("1400")) {
								HMCLogger
										.log("GOT a PHYP_EXT_ERR_DEF or a PI_SYSTEM_EXCEPTION exception trying to vary off slot");
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
								exceptionMsg.append("  " + ploc + "      ");
							} else if (e.isExtendedError()) {
								String eeString = extractExtendedErrorExceptionString(e, ploc);
								exceptionMsg.append(eeString);
								exceptionMsg.append("      ");
							} else {
								HMCLogger.log("got some kind of error trying to vary on slot");
								exceptionMsg.append(e.getMessage());
								exceptionMsg.append("  " + ploc + "      ");
							}
						} catch (Throwable e) {
							ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
							tempNeedToThrowFailedRecoveries = true;
							HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
							e.printStackTrace();
							errorCondition = true;
							exceptionMsg.append(e.getMessage());
							exceptionMsg.append("  " + ploc + "      ");
						}
                     // If vary on fails, the slot is handed back to UNASSIGNED so it is not left
                     // owned by the target without being varied on. A failure of this recovery is
                     // only logged.
                     if (tempNeedToThrowFailedRecoveries) {
                        try {
                           omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, UNASSIGNED, poolID,
                             IO_PRIORITY_DESIRED);
                        } catch (Throwable e2) {
                           HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
                           HMCLogger.log(" addIo: OS400 recovery - EXCEPTION!!! trying to set slot to UNASSIGNED");
                           e2.printStackTrace();
                        }
                     }
                  }

                  // Perform the RMC DLPAR operation to add the IO slots
                  else if (1 == partitionType && !simulationModeEnabled) {
                     HMCLogger.log("Starting RMC IO ADD operation on slot ploc " + locationCodes.elementAt(i));
                     String[] phZLocCodes = new String[] { (String) locationCodes.elementAt(i) };
                     try {
                        if (PICommonUtilMethods.isPHBSlot(ioSlotInst, path.getNameSpace())) {
                           HMCLogger.log("Switching to RMC_OP_ADD PHB operation on PHB " + failedSlotBusID);
                           mRMCClient.rmcDLPARPHBOp(failedSlotBusID, delayTime.intValue(), refCode.shortValue(), "a");
                           HMCLogger.log("Finished RMC_OP_ADD PHB operation");
                           ddteMap.put(failedSlotBusID, new Integer(1));
                        } else {
                           HMCLogger.log("Starting RMC IO ADD operation");
                           rmcTotal = mRMCClient.rmcDLPAROp(phZLocCodes.length, delayTime.intValue(), refCode.shortValue(),
                             "slot", phZLocCodes, "a");
                        }

                     } catch (HSCRMCException e)
                     {
                        ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
                        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                        e.printStackTrace();
                        errorCondition = true;
                        String beanMessage = e.getMessage();
                        String msgParam = null;
                        int stdErrIndex = beanMessage.lastIndexOf("standard error is:");
                        if (stdErrIndex >= 0) {
                           msgParam = beanMessage.substring(stdErrIndex + "standard error is:".length(), beanMessage
                             .lastIndexOf("The RMC return code is"));
                        }
                       exceptionMsg.append(msgParam);
                        exceptionMsg.append("  " + ploc + "      ");
                       // Rolls the owner back to UNASSIGNED after a failed RMC add, matching the
                       // recovery used on the vary on path.
                       try {
                           HMCLogger.log("RMC ADD IO operation failed -- setting slot back to unassigned --");
                           omCecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(intPortIndex, UNASSIGNED, poolID,
                             IO_PRIORITY_DESIRED);
                        }
						catch (Throwable e2)
						{
							HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
							HMCLogger.log(" addIo: RPA recovery - EXCEPTION!!! ");
							e2.printStackTrace();
						}
						// A failed RMC add lowers the slot count for its bus and records the bus,
						// so the recovery pass after the loop can remove a PHB that was added but
						// ended up with no slots. A bus recorded twice is removed once, because
						// its map entry is dropped after removal.
						if (failedSlotBusID != null)
						{
							addedPHBs.addElement(failedSlotBusID);
		
							Integer numSlotsUnderPHB = (Integer) ddteMap.get(failedSlotBusID);
							if (numSlotsUnderPHB != null && numSlotsUnderPHB.intValue() != 0) {
								int slotCount = numSlotsUnderPHB.intValue() - 1;
								ddteMap.put(failedSlotBusID, new Integer(slotCount));
                        HMCLogger.log("numSlotsUnderPHB = " + slotCount);
                      }
                        }
                     }

                     // Reset per slot so a later failure is never charged to the bus of an earlier
                     // slot.
                     failedSlotBusID = null;
                     HMCLogger.log("Finished RMC IO ADD operation - total = " + rmcTotal);
                  }
                   
                   else {
                      HMCLogger.log(" got some unknown partition type -------------");
                   }
                  
               } else   {
                  HMCLogger.log(" slot not in correct state to set ownership.... ");
                  errorCondition = true;
                  exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle",
                    "ERR_SLOT_NOT_STOPPED"));
                  exceptionMsg.append("  " + ploc + "      ");
                  ioResults[i] = new UnsignedInt8(SLOT_INVALID_STATE);
               }
                }
            } catch (Throwable e) {
               ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
               HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
               e.printStackTrace();
               errorCondition = true;
               exceptionMsg.append(e.getMessage());
               exceptionMsg.append("  " + ploc + "      ");
            }
                }
         } // for loop

         // recovery processing - remove PHBs that were added but ended up with no slots under them
         if (1 == partitionType && !simulationModeEnabled && mRMCClient != null) {
            for (int i = 0; i < addedPHBs.size(); i++) {
            	String failedSlotBusID1 = (String) addedPHBs.elementAt(i);
               Integer numSlotsUnderPHB1 = (Integer) ddteMap.get(failedSlotBusID1);
               // Only buses whose count fell back to zero are removed. A failed remove leaves the
               // entry in the map and the loop continues with the next bus.
               if (numSlotsUnderPHB1 != null && numSlotsUnderPHB1.intValue() == 0) {

                  HMCLogger.log("removing PHB  " + failedSlotBusID1);
                  try {
                     HMCLogger.log("Starting RMC_OP_REMOVE PHB operation - RECOVERY");
                     mRMCClient.rmcDLPARPHBOp(failedSlotBusID1, delayTime.intValue(), refCode.shortValue(), "r");
                     HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
                  } catch (HSCRMCException e) {
                     HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                     HMCLogger.log("addIo: RECOVERY - RMC PHB REMOVE operation failed ");
                     continue;
                  }
                  HMCLogger.log("removing failedSlotBusID from addedPHBs " + failedSlotBusID1);
                  ddteMap.remove(failedSlotBusID1);
               }
            }
         }
         // Any failure on any slot turns the whole call into exception 2928 that carries the
         // collected messages. ioResults only reaches outParams when every slot succeeded.
         if (errorCondition) {
            String theExceptionMsg = exceptionMsg.toString();
            HMCLogger.log("addIo: exceptionMsg = " + theExceptionMsg);
            throw new PIHscServerException("2928", new String[] { theExceptionMsg }, null);
         }
         outParams.addElement(new CIMProperty("ioResults", new CIMValue(ioResults, new CIMDataType(CIMDataType.UINT8_ARRAY))));
         return goodResponse();
      } catch (Throwable e) {
		  HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
         HMCLogger.log("addIo: unexpected exception");
         e.printStackTrace();
         if (e instanceof PIHscServerException)
            throw (PIHscServerException)e;
         else {
        	 HMCLogger.log("addIo: caught a really unexpected exception");
        	 throw new PIHscServerException("2928", null);
         }
      } finally {
         try
         {
       	  if (fspLockHelper != null)
       	  {
       		HMCLogger.log("leaving addIo: Releasing the FSP LOCK");
       		  fspLockHelper.unlock();
       	  }
      	Trace.trace("aplphscT", "<- PIDLPARUtils.addIo method");
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * removeIo. Remove one or more I/O slots from a partition.
    * 
    * @param path Object Path
    * 
    * @param omCecMgr cec Manager
    * 
    * @param inParams Remove I/O parameters
    * 
    * @param outParams Remove I/O results
    * 
    * @param handle CIMOM handle
    * 
    * @return status
    * 
    * @exception PIHscServerException
    */
   public static CIMValue removeIo(CIMObjectPath path, OmCecMgr omCecMgr, Vector inParams,
                                   Vector outParams, ProviderCIMOMHandle handle)
       throws PIHscServerException, CIMException {
	   
	   FspLockHelper migrationLockHelper = null;
	   FspLockHelper fspLockHelper = null;
      debug("Entering removeIo()");
      try 
      {
    	  try
    	  {
    		  // The migration lock is taken first and any failure becomes A203. The code update
    		  // lock on the CEC then covers removeIo0, and both locks are released in reverse
    		  // order in finally.
    		  migrationLockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), 0);
    		  migrationLockHelper.addMigrationLock(path, 0, false);
    		   migrationLockHelper.lock(0, 1);
    	  }
    	  catch (Throwable x)
    	  {
    		  throw new PIHscServerException("A203", null);
    	  }
    	  
    	  fspLockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), 0);
    	  fspLockHelper.addCecCodeUpdateLock(omCecMgr.getObjectId(), 0, true);
 		  fspLockHelper.lock();
    	  return removeIo0(path, omCecMgr, inParams, outParams, handle);
      } catch (RException e) {
          e.printStackTrace();
          throw new PIHscServerException("0262");
      } finally {
          try {
        	  if (fspLockHelper != null)
        	  {
        		  debug("Releasing the FSP CU LOCK");
              fspLockHelper.unlock();
        	  }
        		  if (migrationLockHelper != null)
        		  {
        		  migrationLockHelper.unlock();
        	  }
          } catch (Throwable e) {
          	  debug("caught exception when release the FSP CU lock"); 
        	  e.printStackTrace();
          }
        }

   }

    /**
     * Removes one or more IO slots from a partition.
     *
     * @param  ref The partition.
     * @param  mgr The OmCecMgr.
     * @param  inParams The input parameters.
     * @param  outParams The output parameters; gets the "ioResults" status array on success.
     * @param  handle The CIMOM handle.
     * @return the good response value.
     * @exception PIHscServerException If any of the slots could not be removed.
     */
    private static CIMValue removeIo0(CIMObjectPath ref, OmCecMgr mgr, Vector inParams, Vector outParams, ProviderCIMOMHandle handle)
            throws PIHscServerException {
        HMCLogger.log("in<-PIDlparFunctions : removeIo");
        RObjectId adapterId = null;
        RObjectId lparLockId = null;
        RObject slotObj = null;
        String cecName = null;
        int definitionState = 0;
        boolean isExceptionFound = false;
        PIHSCRMCClient mRMCClient = null;
        CIMInstance activatedProfile = null;
        // PHB DRC names already removed, mapped to the number of slots found under each
        Hashtable removedPHBs = new Hashtable();
        Vector phbForIOAs = new Vector();
        OmCecActResourceUpdater resourceUpdater = new OmCecActResourceUpdater(mgr);
        boolean OSLevelCheckFlag = mgr.isNewSlotLockEnumerations();
        int numHMCInfoSlots = -1;

        try {
            // Element 1 of the totals is the HMC info slot count; any failure leaves -1 for the
            // ownership check.
            UnsignedInt16[] hmcInfoTotals = FspHmcInfoData.getNumOfHMCInfoSlots( mgr.getCmdMgr() );
            if( (hmcInfoTotals != null) && (hmcInfoTotals.length >= 2) ) {
                numHMCInfoSlots = hmcInfoTotals[1].intValue();
            }
        }
        catch( Throwable t ) {}
        // StringBuffer that collects the error messages of the failed slots.
        // *------------------------------------------------------------------*
        StringBuffer exceptionMsgBuf = new StringBuffer();
        exceptionMsgBuf.append( " " );

        // The FSP Lock handles the slot locks and the lpar lock
        // *------------------------------------------------------------------*
        FspLockHelper fspLockHdlr = null;
        // Lock timeout passed to FspLockHelper, 2 * 32 = 64.
        int FSP_TIME_OUT_TIME = 2 * 32;

        try {

            // get the input parameters
            // *------------------------------------------------------------------*
            HMCLogger.log("in<-PIDlparFunctions : inParams = " + inParams);
            // Inputs are positional: lpar ID, DRC indices, location codes, pool IDs, RMC op type
            // and flags, EPOW flags and the force flag; the three vectors must be the same length
            // and in the same order.
            UnsignedInt16 lparID = (UnsignedInt16) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
            Vector drcIndexVector = (Vector) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
            Vector phyLocVector = (Vector) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
            Vector poolIDVector = (Vector) ((CIMProperty) inParams.elementAt(3)).getValue().getValue();
            UnsignedInt16 rmcOpType = (UnsignedInt16) ((CIMProperty) inParams.elementAt(4)).getValue().getValue();
            UnsignedInt16 rmcOpFlags = (UnsignedInt16) ((CIMProperty) inParams.elementAt(5)).getValue().getValue();
            UnsignedInt8 ioEpowFlags = (UnsignedInt8) ((CIMProperty) inParams.elementAt(6)).getValue().getValue();
            boolean forceIo = ((Boolean) ((CIMProperty) inParams.elementAt(7)).getValue().getValue()).booleanValue();

            // remove slot will always be HMC
            exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "PIDLPARBundle", new String("ERR_SLOT_HMC") ) );
            exceptionMsgBuf.append( "  " );

            int size = drcIndexVector.size();
            UnsignedInt8[] ioResults = new UnsignedInt8[size];
            // phbForIOAs gets one null entry per slot so setElementAt by slot index works during
            // removal.
            phbForIOAs.setSize( size );

            // Reordering is needed only with more than one slot; when it returns null the request
            // order is kept.
            if( size > 1 ) {
                Hashtable ioaVector1ReorderedData = reorderSlotVectors( ref, mgr, lparID, handle, drcIndexVector,
                                                                                      null, phyLocVector, poolIDVector, "ioa" );

                if( ioaVector1ReorderedData != null ) {
                    drcIndexVector = (Vector)ioaVector1ReorderedData.get( "drcIndexVector" );
                    phyLocVector   = (Vector)ioaVector1ReorderedData.get( "phyLocVector" );
                    poolIDVector   = (Vector)ioaVector1ReorderedData.get( "poolIdVector" );
                }
            }


            HMCLogger.log(" in removeIo ---------------");
            HMCLogger.log(" drcIndices = " + drcIndexVector);
            HMCLogger.log(" phyLocCodes = " + phyLocVector);
            HMCLogger.log(" poolIDs = " + poolIDVector);


             // Do a MC lock
             //*******************************************************************
            fspLockHdlr = new FspLockHelper( mgr.getFspLockMgr(), FSP_TIME_OUT_TIME );

            // Up to DlparLockNumOfIoSlot slots are locked one at a time; larger requests take the
            // lock on all slots of the managed system.
            if( size <= OmConsoleMgr.DlparLockNumOfIoSlot ) {
                for( int i = 0; i < size; i++ ) {
                    long drcIndex = ((UnsignedInt32) drcIndexVector.elementAt( i )).longValue();
                    adapterId = new RObjectId( "root/ibmhscS1_0", 46 );
                    adapterId.setKeyValue( R50PCISlot.Key_DeviceID, drcIndex + "" );
                    adapterId.setKeyValue( R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer" );
                    adapterId.setKeyValue( R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot" );
                    adapterId.setKeyValue( R50PCISlot.Key_SystemName, mgr.getCecName() );

                    fspLockHdlr.addIoSlotLock( adapterId );
                }
            }
            else {
                HMCLogger.log("obtaining the entire slot lock");
                fspLockHdlr.addAllSlotLock( mgr.getObject().getObjectId() );
            }

            // Do a Lpar lock
             //*******************************************************************
            lparLockId = new RObjectId( "root/ibmhscS1_0", 47 );
            // The partition lock key is "<lparID>*<cecName>", the same form as the partition Name
            // property parsed below.
            lparLockId.setKeyValue( R50Partition.Key_Name, lparID + "*" + mgr.getCecName() );
            lparLockId.setKeyValue( R50Partition.Key_CreationClassName, "IBMHSC_Partition" );

            fspLockHdlr.addLparLock( lparLockId );


            // All slot locks and the partition lock are taken together, before any slot data is
            // read or changed; the finally block releases them.
            fspLockHdlr.lock();

            HMCLogger.log("in removeIo: number of slots passed in = " + size);
            for( int i = 0; i < size; i++ )  ioResults[i] = new UnsignedInt8( (short) 0 );


            String lparname;
            CIMObjectPath targetObj;
            try {
                CIMInstance lparInst = CimomWrapper.getInstance( handle, ref, ((CIMOMHandle) handle).getClass( ref, false ), false );
                lparname = (String) lparInst.getProperty( "Name" ).getValue().getValue();

                HMCLogger.log("target lpar name: " + lparname);

                // The partition Name has the form "<id>*<cecName>"; everything after the first '*'
                // is used as the CEC name, and with no '*' the whole name is used.
                int index = lparname.indexOf( '*' );
                cecName = lparname.substring( index + 1 );

                HMCLogger.log("cec name: " + cecName);
                targetObj = PIResourcesAllocationUtils.constructCecPath( cecName, ref.getNameSpace() );
                HMCLogger.log("cecPath: " + targetObj);


                // Map the definition state of the lpar to the way the slots are removed:
                // 1 removes them through RMC, 129 varies them off.
                // *******************************************************************
                UnsignedInt8 defStateProp = (UnsignedInt8) lparInst.getProperty( "DefinitionState" ).getValue().getValue();
                short lparDefState = defStateProp.shortValue();

                // Any other definition state leaves definitionState at 0, so neither the RMC
                // removal nor the vary-off runs and the slots only get their owner released below.
                if( 130 == lparDefState || 129 == lparDefState )
                    definitionState = 129;
                else if( 2 == lparDefState || 1 == lparDefState ||
                                  4 == lparDefState  || 3 == lparDefState ||
                                  66 == lparDefState || 65 == lparDefState
                                )
                    definitionState = 1;

                HMCLogger.log("PARTITION_TYPE = " + definitionState);



                // Look for ACTIVATED profile
                 // *------------------------------------------------------------------*
                CIMObjectPath profileOP = new CIMObjectPath( "IBMHSC_ActivatedLparProfile", ref.getNameSpace() );
                Vector vecActProfile = CimomWrapper.references( handle, profileOP, ref, "Element", true, true, null );
                HMCLogger.log( "Current activated profile association = " + vecActProfile );

                if( vecActProfile != null && vecActProfile.size() > 0 ) {
                    profileOP = (CIMObjectPath) ((CIMInstance) vecActProfile.firstElement()).getProperty( "Setting" ).getValue().getValue() ;
                    activatedProfile = CimomWrapper.getInstance( handle, profileOP, ((CIMOMHandle) handle).getClass( profileOP, false ), false );

                }
            }
            catch( Throwable t ) {
                HSCLogUtils.serverLog( t, HSCLogUtils._PartActClassLogInfo );
                HMCLogger.log(" couldn't get lpar inst  -- bailing.... ");
                HMCLogger.log("Caught exception trying to get lparInst: " + t);
                t.printStackTrace();
                throw new PIHscServerException( "2929", null );
            }


            // We have a running lpar but does NOT have force flag set.
            // we can try to do RMC.
            if( definitionState == 1   && false == forceIo ) {
                try {
                    mRMCClient = PIHSCRMCClientFactory.getInstance( cecName ).createRMCClient( lparname );
                    HMCLogger.log("lpar name = " + lparname);
                    HMCLogger.log("mRMCClient = " + mRMCClient);
                }
                catch( Throwable t1 ) {
                    HSCLogUtils.serverLog( t1, HSCLogUtils._PartActClassLogInfo );
                    t1.printStackTrace();
                    HMCLogger.log("removeIo: Exception while trying to create RMC Client");
                    throw new PIHscServerException( "2929", null );
                }
            }

            // Reached only if the factory returned null rather than throwing; the RMC path cannot
            // go on without a client.
            if( definitionState == 1 &&  false == forceIo && null == mRMCClient ) {
                HMCLogger.log("removeIo: Exception while trying to create RMC Client");
                throw new PIHscServerException( "2929", null );
            }

            // Check that the slot is ours to manipulate.
            for( int i = 0; i < size; i++ ) {
                long drcIndex = ((UnsignedInt32) drcIndexVector.elementAt( i )).longValue();
                String phyLocCode = (String) phyLocVector.elementAt( i );

                adapterId = new RObjectId( "root/ibmhscS1_0", 46 );
                adapterId.setKeyValue( R50PCISlot.Key_DeviceID, drcIndex + "" );
                adapterId.setKeyValue( R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer" );
                adapterId.setKeyValue( R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot" );

                String fullLocCode = mgr.drcIndexToFullLocCode( new UnsignedInt32( drcIndex ) );
                HMCLogger.log("fullSlotLoc = " + fullLocCode);

                // The slot SystemName is the full location code up to its last blank plus "*" and
                // the CEC name; with no blank it stays empty.
                int lastBlankPos = fullLocCode.lastIndexOf( ' ' );
                String slotLoc = "";
                if( lastBlankPos != -1 ) {
                    String slotFrame = fullLocCode.substring( 0, lastBlankPos );
                    slotLoc = slotFrame + ("*") + mgr.getCecName();
                }

                adapterId.setKeyValue( R50PCISlot.Key_SystemName, slotLoc );

                slotObj = adapterId.getObject();
                HMCLogger.log( "slotObj = " + slotObj );

                HMCLogger.log("before ownsIOSlotLock");
                // A slot that fails the ownership check is marked 7 and left out of every later
                // step, but the loop goes on so that all bad slots are reported together.
                if( !ownsIOSlotLock( slotObj, numHMCInfoSlots, lparID.intValue(), OSLevelCheckFlag, DLPAR_REMOVE ) ) {
                    HMCLogger.log("failed slot lock check");
                    isExceptionFound = true;
                    exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle",
                                                                                new String("1511"), "", new String[] {phyLocCode} ) );
                    exceptionMsgBuf.append( "      " );

                    ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                    continue;
                }
            }

            // look for REQUIRED slots in the ACTIVATED profile
             // *------------------------------------------------------------------*
            if( activatedProfile != null ) {

                Vector activeIOSlots = new Vector();
                Vector activeIOReqs = new Vector();

                // If the profile lacks either property, both vectors stay empty and no slot is
                // treated as required.
                try {
                    activeIOSlots =         (Vector) (activatedProfile.getProperty( "IOSlots" )).getValue().getValue();
                    activeIOReqs = (Vector) (activatedProfile.getProperty( "IORequirement" )).getValue().getValue();
                }
                catch( Throwable t6 ) {
                    HMCLogger.log("in removeIo: IO vectors not initialized..................");
                }

                HMCLogger.log("IOSlots = " + activeIOSlots);
                HMCLogger.log("IORequirement = " + activeIOReqs);

                for( int i = 0; i < size; i++ ) {
                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    for( int j = 0; j < activeIOSlots.size(); j++ ) {
                        HMCLogger.log( "drcIndex = " + drcIndex.toString() );
                        HMCLogger.log( "Profile IOSlot = " + activeIOSlots.elementAt( j ).toString() );

                        // drcIndex and profile entries are compared as strings; IOSlots and
                        // IORequirement are parallel, so entry j of one matches entry j of the
                        // other.
                        if( drcIndex.toString().equals( activeIOSlots.elementAt( j ).toString() ) ) {
                            // A slot marked "R" (required) in the activated profile cannot be
                            // removed and gets result 2.
                            if( ((String) activeIOReqs.elementAt( j )).equalsIgnoreCase( "R" ) ) {
                                HMCLogger.log( "found a REQUIRED slot......... " + drcIndex );

                                isExceptionFound = true;
                                exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "PIDLPARBundle", new String( "ERR_SLOT_REQUIRED" ) ) );

                                exceptionMsgBuf.append( "   " ).append( " " ).append( slotToPrint ).append( "      " );
                                ioResults[i] = new UnsignedInt8( SLOT_IS_REQUIRED );
                            }
                        }
                    }
                }
            }
            else {
                HMCLogger.log(" there is NO ACTIVATED profile - no check for required slots");
            }


            // remove the slots that passed the checks, through RMC or by varying them off
             // *------------------------------------------------------------------*

            if( (definitionState == 1)  && (false == forceIo) && (null != mRMCClient) ) {

                int rmcSuccesseCount = 0;

                for( int i = 0; i < size; i++ ) {
                    // A non-zero result means an earlier check already rejected the slot (7 for
                    // lock ownership, 2 for a required slot), so only slots still at 0 are
                    // removed.
                    if( ioResults[i].shortValue() != 0 )  continue;

                    String[] slotLocation = new String[1];
                    slotLocation[0] = (String) phyLocVector.elementAt( i );

                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    CIMInstance slotInst = getIoSlotInstFromDrcIndex(drcIndex, mgr, ref.getNameSpace(), handle );
                    try {

                      int rmcResponse = 0;
                      HMCLogger.log("Starting RMC IO REMOVE operation");

                      if( !PICommonUtilMethods.isPHBSlot(slotInst,  ref.getNameSpace() ) ) {

                    rmcResponse = mRMCClient.rmcDLPAROp( slotLocation.length, rmcOpType.intValue(),
                                                 rmcOpFlags.shortValue(), "slot", slotLocation, "r" );
                      }
                      else {
                      HMCLogger.log("Switching to RMC_OP_REMOVE PHB operation");

                      String phb = getPHBDRCNameFromSlotInst(slotInst,  ref.getNameSpace(), handle );
                      // The PHB name is kept per slot index so that, if releasing the slot fails
                      // later, recovery adds back the PHB rather than the single slot.
                      phbForIOAs.setElementAt( phb, i );
                      mRMCClient.rmcDLPARPHBOp( phb, rmcOpType.intValue(),
                                                rmcOpFlags.shortValue(), "r" );

                      // The PHB is recorded as removed here so the PHB cleanup pass later counts
                      // further slots under it instead of trying to remove it a second time.
                      removedPHBs.put( phb, new Integer( 1 ) );
                      HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
                      }

                        HMCLogger.log("Finished RMC IO REMOVE operation - cmdTotal = " + rmcResponse);
                        rmcSuccesseCount++;
                        HMCLogger.log("Finished RMC IO REMOVE operation - running total = " + rmcSuccesseCount);
                    }
                    catch( HSCRMCException rmcException ) {
                        HSCLogUtils.serverLog( rmcException, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC IO Remove operation failed ");
                        rmcException.printStackTrace();
                        // don't throw it yet since we want to get an error string for the whole
                   // set of slots, not just the slots which error'd.
                        isExceptionFound = true;
                        String errMsg = rmcException.getMessage().replace('\n', ' ');
                        HMCLogger.log("=============================================");
                        HMCLogger.log("=============================================");
                        HMCLogger.log(" exception message = " + errMsg);
                        HMCLogger.log("=============================================");
                        HMCLogger.log("=============================================");

                        int indexOfStdErr = errMsg.lastIndexOf( "standard error is:" );
                        String errStringToUse = null;

                   if( indexOfStdErr >= 0 ) {
                            errStringToUse = errMsg.substring( indexOfStdErr + "standard error is:".length(),
                                                               errMsg.lastIndexOf( "The RMC return code is" ) );

                        }
                        // When the RMC message has no "standard error is:" part, errStringToUse
                        // stays null and StringBuffer.append writes the text "null" before the
                        // slot.
                        exceptionMsgBuf.append( errStringToUse ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                        continue;
                    }
                    catch( Throwable t1 ) {
                        HSCLogUtils.serverLog( t1, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC IO Remove operation failed ");
                        t1.printStackTrace();
                        isExceptionFound = true;
                        exceptionMsgBuf.append( t1.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                        continue;
                    }
                }

                HMCLogger.log("total successes for RMC = " + rmcSuccesseCount);
            }
            else if( definitionState == 129 ) {
                for( int i = 0; i < size; i++ ) {
                    if( ioResults[i].shortValue() != 0 )  continue;

                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    HMCLogger.log(" vary off the slot " + slotToPrint);
                    try {
                        // Force uses vary flag 2; a normal vary off uses 0.
                        if( forceIo ) {
                            HMCLogger.log(" Do a FORCE vary off of the slot " + drcIndex);
                            mgr.getCmdHelper().varyOnOffIo( lparID, rmcOpType, drcIndex, VARY_OFF_FORCE, ioEpowFlags );
                        }
                        else {
                            HMCLogger.log(" Do a NORMAL vary off of the slot " + drcIndex);
                            mgr.getCmdHelper().varyOnOffIo( lparID, rmcOpType, drcIndex, VARY_OFF, ioEpowFlags );
                        }
                    }
                    catch( PIHscCmdMgrException vEx ) {
                        ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                        HSCLogUtils.serverLog( vEx, HSCLogUtils._PartActClassLogInfo );
                        vEx.printStackTrace();
                        isExceptionFound = true;
                        // standard error
                       if( vEx.getHscExId().equals( "1552" ) || vEx.getHscExId().equals( "1400" ) ) {
                            exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", new String("1552") ) );
                            exceptionMsgBuf.append( " " ).append( slotToPrint ).append( "      " );
                        }
                   else if(vEx.isExtendedError() ) {
                            exceptionMsgBuf.append( extractExtendedErrorExceptionString( vEx, slotToPrint ) ).append( "      " );
                        }
                        else {
                            HMCLogger.log("got some kind of error trying to vary on slot");
                            exceptionMsgBuf.append( vEx.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                        }
                        continue;
                    }
                    catch( Throwable t1 ) {
                        HSCLogUtils.serverLog( t1, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC IO Remove operation failed ");
                        t1.printStackTrace();
                        isExceptionFound = true;
                        exceptionMsgBuf.append( t1.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                        continue;
                    }
                }

            }

            // go through the list of slots and update the data-
            // ie release owner and pool ID and IO priority
             // *------------------------------------------------------------------*
            for( int i = 0; i < size; i++ ) {
                UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                UnsignedInt16 poolID   = (UnsignedInt16) poolIDVector.elementAt( i );
                String phyLocCode = (String) phyLocVector.elementAt( i );
                long slotIndex = drcIndex.longValue();
                String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                if( ioResults[i].shortValue() != 0 ) {
                    HMCLogger.log("skipping failed slot " + drcIndex);
                    continue;
                }

                try {
                    // Only slots whose removal succeeded get here; the owner becomes UNASSIGNED
                    // (65535) while the pool ID from the request is kept.
                    mgr.getCmdHelper().setIoSlotOwnerAndPoolId( drcIndex, PIDlparFunctions.UNASSIGNED,
                                                                poolID, PIDlparFunctions.IO_PRIORITY_DESIRED );
                    // The result is set back to 0 only after the owner update succeeds; any later
                    // failure sets it to 7.
                    ioResults[i] = new UnsignedInt8( (short) 0 );

                    try {
                        if( (definitionState == 1)  && (false == forceIo) ) {
                            HMCLogger.log("removeIo: updating io slot info --------------");
                            // The activated-resource record is updated only for the RMC path; a
                            // failure here is logged and does not fail the slot.
                            resourceUpdater.updateRemoveIoSlotOwnerAndPoolId( drcIndex );
                            HMCLogger.log("removeIo: updated io slot info --------------");
                        }
                    }
                    catch( Throwable t5 ) {
                        HMCLogger.log("removeIo: updating io slot info failed --------------");
                    }
                }
                catch( PIHscCmdMgrException e ) {
                    HSCLogUtils.serverLog( e, HSCLogUtils._PartActClassLogInfo );
                    ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                    e.printStackTrace();
                    isExceptionFound = true;

                    // standard error
                if( e.getHscExId().equals( "1552" ) || e.getHscExId().equals( "1400" ) ) {
                        exceptionMsgBuf.append( slotToPrint ).append( " : " );
                        exceptionMsgBuf.append( HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", new String("1552") ) );
                        exceptionMsgBuf.append( " " ).append( slotToPrint ).append( "      " );
                    }
                    else if( e.isExtendedError() ) {
                        exceptionMsgBuf.append( extractExtendedErrorExceptionString( e, slotToPrint ) ).append( "      " );
                    }
                    else {
                        exceptionMsgBuf.append( e.getMessage() ).append( "  " ).append( slotToPrint ).append( "      " );
                    }

                    // give the slot back to the partition

                   try {
                        if( (definitionState == 1) && (false == forceIo) && (null != mRMCClient) ) {

                            HMCLogger.log("removeIo: RECOVERY - do add op");

                            // A non-null entry means this slot went out through a PHB operation,
                            // so it must come back through a PHB add; otherwise the plain slot add
                            // is used.
                            Object phbObj = phbForIOAs.get( i );
                            if( phbObj != null ) {
                            HMCLogger.log("RECOVERY - switching to PHB operation add op");
                            mRMCClient.rmcDLPARPHBOp( (String) phbObj, rmcOpType.intValue(),
                                                      rmcOpFlags.shortValue(), "a" );
                            }
                            else {
                            String loc = (String) phyLocVector.elementAt( i );
                            String[] locStr = { loc };
                            int rmcCmdVal = mRMCClient.rmcDLPAROp( locStr.length, rmcOpType.intValue(),
                                                                   rmcOpFlags.shortValue(), "slot", locStr, "a" );

                            HMCLogger.log("Finished RMC IO ADD operation - total = " + rmcCmdVal);
                            }
                        }
                        else if( definitionState == 129 ) {
                            HMCLogger.log(" os400 trying to vary on slot where failed to set unassigned");
                            mgr.getCmdHelper().varyOnOffIo( lparID, rmcOpType, drcIndex,
                                                            VARY_ON, ioEpowFlags );
                        }
                    }
                    catch( Throwable t3 ) {
                        HSCLogUtils.serverLog( t3, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("removeIo: RECOVERY FAILED - WE ARE OUT OF SYNC");

                    }
                }
            }


           // ---------------------------------------------------------------------------------------
            // ----------------------- PHB CLEANUP CODE ------------------------------------------
            // ---------------------------------------------------------------------------------------

            if( (definitionState == 1) && (false == forceIo) && (null != mRMCClient) ) {
                PIResourcesAllocationUtils.IOInfo ioInfo = null;
                Vector failedPHBSlotsIdx = new Vector();

                try {
                    ioInfo = PIResourcesAllocationUtils.buildIOInfo( targetObj, lparID, handle );
                }
                catch( Throwable t ) {
                    HMCLogger.log("removeIo: caught exception from buildIOInfo: " + t);
                    t.printStackTrace();
                    HMCLogger.log("removeIo: failed to get io info necessary for PHB removal");
                }

                for( int i = 0; i < size; i++ ) {
                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( i );
                    HMCLogger.log("removeIo: PHB removal - slot drcIndex = " + drcIndex);

                    String phyLocCode = (String) phyLocVector.elementAt( i );
                    long slotIndex = drcIndex.longValue();
                    String slotToPrint = phyLocCode + " (" + Long.toString( slotIndex, 16 ) + ") ";

                    // if this slot had an error during removal, don't worry about its PHB.
                    if( ioResults[i].shortValue() != 0 ) {
                        HMCLogger.log("removeIo: skipping failed slot " + drcIndex);
                        continue;
                    }

                    // Without the IO info no PHB can be checked, so every successfully removed
                    // slot is queued for recovery back into the partition.
                    if( ioInfo == null ) {
                        HMCLogger.log("removeIo: couldn't retrieve io info, unable to check PHB");
                        failedPHBSlotsIdx.addElement( new Integer( i ) );
                        continue;
                    }

                    PIResourcesAllocationUtils.SlotInstLparIDPair slotPair =
                                    (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo.ioSlotInfoTable.get( drcIndex );
                    if( slotPair == null ) {
                        HMCLogger.log("removeIo: couldn't retrieve io slot info for PHB removal .......");
                        failedPHBSlotsIdx.addElement( new Integer( i ) );
                        continue;
                    }

                    CIMInstance phbSlotInst = slotPair.ioSlotInst;
                    HMCLogger.log("removeIo: PHB --  slotInst " + phbSlotInst);

                    CIMObjectPath busOP = slotPair.busOP;
                    HMCLogger.log("removeIo: busOP = " + busOP);

                    CIMInstance busInst = null;
                    RObject busROBJ = null;

                    try {
                        busInst = RCimUtils.getInstance().getInstance( handle, busOP );
                        busROBJ = RCimUtils.getInstance().createRObject( "root/ibmhscS1_0", busInst );
                    }
                    catch( Throwable t1 ) {
                        HMCLogger.log("removeIo: unable to get busInst, continue ------");
                        failedPHBSlotsIdx.addElement( new Integer( i ) );
                        continue;
                    }

                    HMCLogger.log("removeIo: busInst = " + busInst);
                    String phb = (String)busROBJ.getProperty( "DrcName" );
                    HMCLogger.log("removeIo: busID = " + phb);

                    // A PHB already in the table was removed with an earlier slot of this request,
                    // so only its slot count grows and no second remove is sent.
                    Integer numSlots = (Integer)removedPHBs.get( phb );
                    if( numSlots != null ) {
                        int tmp = numSlots.intValue() + 1;
                        removedPHBs.put( phb, new Integer( tmp ) );
                        HMCLogger.log("removeIo: PHB already varied OFF skip it --------------------");
                        HMCLogger.log("removeIo: Number of slots (so far) under this PHB: " + tmp);
                        continue;
                    }

                    // A PHB is removed only when no slot left on the bus is still active in the
                    // partition and this slot is not itself a PHB slot, since a PHB slot was
                    // handled by the PHB operation in the removal pass.
                    if( busHasActiveSlots( targetObj, busOP, lparID, handle ) ||
                        PICommonUtilMethods.isPHBSlot( phbSlotInst, ref.getNameSpace() )  ) {
                        HMCLogger.log("removeIo: Bus HAS ACTIVE SLOTS -  DO NOT REMOVE PHB");
                        continue;
                    }

                    HMCLogger.log("removeIo: Bus HAS NO active slots -  REMOVE PHB");

                    try {
                        HMCLogger.log("Starting RMC_OP_REMOVE PHB operation");
                        mRMCClient.rmcDLPARPHBOp( phb, rmcOpType.intValue(),
                                                  rmcOpFlags.shortValue(), "r" );
                        HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
                    }
                    catch(HSCRMCException rmcException) {
                        HSCLogUtils.serverLog( rmcException, HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log("RMC PHB REMOVE operation failed ");
                        // don't throw it yet since we want to get an error string for the whole
                       // set of slots, not just the slots which error'd.
                        isExceptionFound = true;
                        String errMsg = rmcException.getMessage();

                   int indexOfStdErr = errMsg.lastIndexOf( "standard error is:" );
                        String errStringToUse = null;

                   if( indexOfStdErr >= 0 ) {
                            errStringToUse = errMsg.substring( indexOfStdErr + "standard error is:".length(),
                                                               errMsg.lastIndexOf( "The RMC return code is" ) );

                        }
                        exceptionMsgBuf.append( errStringToUse ).append( "  " ).append( slotToPrint ).append( "      " );
                        ioResults[i] = new UnsignedInt8( SLOT_OPERATION_FAILED );
                        failedPHBSlotsIdx.addElement( new Integer( i ) );

                        continue;
                    }

                    HMCLogger.log("ADDING PHB " + phb);
                    removedPHBs.put( phb, new Integer( 1 ) );
                }


                // at the end lets see if there are any PHB to add back - ie recover
                // if we have any failures look at the list of failures and bring the slots back into
                // the partition for which they belong since they were not removed because of a PHB failure.
                // any further failures will be ignored.
                for( int i = 0; i < failedPHBSlotsIdx.size(); i++ ) {
                    HMCLogger.log("removeIo: Recovery: trying to add PHB failures back ......");
                    int slot = ((Integer)failedPHBSlotsIdx.elementAt( i )).intValue();
                    UnsignedInt32 drcIndex = (UnsignedInt32) drcIndexVector.elementAt( slot );
                    UnsignedInt16 poolID   = (UnsignedInt16) poolIDVector.elementAt( slot );

                    try {
                        mgr.getCmdHelper().setIoSlotOwnerAndPoolId( drcIndex, lparID,
                                                                    poolID, PIDlparFunctions.IO_PRIORITY_DESIRED );
                        String loc = (String) phyLocVector.elementAt( slot );
                        String[] locStr = { loc };
                        mRMCClient.rmcDLPAROp( locStr.length, rmcOpType.intValue(),
                                               rmcOpFlags.shortValue(), "slot", locStr, "a" );

                        HMCLogger.log("removeIo: Recovery: successfully recovered slot " + loc);
                    }
                    catch( Throwable t ) {
                        HMCLogger.log("removeIo: Recovery: failure to recover - we are out of sync.");
                    }
                }
            }

            // if any of the slots failed
            if( isExceptionFound ) {
                String exceptionMsg = exceptionMsgBuf.toString();
                HMCLogger.log("addIo: exceptionMsg = " + exceptionMsg);
                throw new PIHscServerException( "2929", new String[] { exceptionMsg }, null );
            }

            // CIMDataType 21 is the array type used for the UnsignedInt8 ioResults.
            outParams.addElement( new CIMProperty( "ioResults", new CIMValue( ioResults, new CIMDataType( 21 ) ) ) );
            return (PIDlparFunctions.goodResponse());
        }
        catch( Throwable t ) {
            HSCLogUtils.serverLog( t, HSCLogUtils._PartActClassLogInfo );
            HMCLogger.log("removeIo: unexpected exception");
            t.printStackTrace();


            // Server exceptions carrying slot messages pass through unchanged; anything else
            // becomes a plain 2929.
            if( !(t instanceof PIHscServerException) ) {
                throw new PIHscServerException( "2929", null );
            }
            else {
                throw (PIHscServerException) t;
            }
        }
        finally {
        // Lock release errors are only printed so they never hide the exception or result already
        // on its way out.
        try {
            if( fspLockHdlr != null ) {
                HMCLogger.log("leaving removeIo: Releasing the FSP LOCK");
                fspLockHdlr.unlock();
            }

            Trace.trace( "aplphscT", "<- PIDLPARUtils.removeIo method" );
        }
        catch( Throwable t2 ) {
            t2.printStackTrace();
        }
        }
    }

    /**
     * The moveIo() entrypoint that acquires the needed locks surrounding
     * moveIO0.
     *
     */
    public static CIMValue moveIo(CIMObjectPath ref, OmCecMgr mgr, Vector inParams, Vector outParams, ProviderCIMOMHandle handle )
            throws PIHscServerException, CIMException {

        FspLockHelper vsLockHdlr = null;
        FspLockHelper cuLockHdlr = null;
        debug( "Entering moveIo()" );
        try{
            try{
                vsLockHdlr = new FspLockHelper(mgr.getFspLockMgr(), 0);
                vsLockHdlr.addMigrationLock(ref, 0, false);
                vsLockHdlr.lock(0, 1);
            }
            catch(Throwable t){
                throw new PIHscServerException( "A203", null );
            }
           // acquire a CU lock
           cuLockHdlr = new FspLockHelper( mgr.getFspLockMgr(), 0 );
           cuLockHdlr.addCecCodeUpdateLock( mgr.getObjectId(), 0, true );
           cuLockHdlr.lock();

           return moveIo0(ref, mgr, inParams, outParams, handle );
        }
        catch( RException re ) {
            re.printStackTrace();
            throw new PIHscServerException( "0262" );
        }
        finally {
           try {
                 // The code-update lock is released before the migration lock, the reverse of the
                 // order they were taken.
                 if( cuLockHdlr != null ) {
                     debug( "Releasing the FSP CU LOCK" );
                     cuLockHdlr.unlock();
                 }
                 if(vsLockHdlr != null){
                     vsLockHdlr.unlock();
                 }
            }
            catch( Throwable t ) {
                debug( "caught exception when release the FSP CU lock" );
                t.printStackTrace();
            }
        }
    }
    
	// MOVE IO Method
	private static CIMValue moveIo0(CIMObjectPath operation, OmCecMgr cecMgr, Vector inParams, Vector outParams, ProviderCIMOMHandle cimom)
	   	throws PIHscServerException
	{
        HMCLogger.log("in<-PIDlparFunctions : moveIo");
        HMCLogger.log((new StringBuffer()).append("inParams = ").append(inParams).toString());
		FspLockHelper lockHelper = null;
		UnsignedInt16 destLparId = null;
		Vector drcIndexVector = null;
		Vector phyLocVector = null;
		Vector poolIdVector = null;
		UnsignedInt16 inDlparOpID = null;
		UnsignedInt16 inDlparRsrcID = null;
		UnsignedInt8 varyOnOffResources = null;
		boolean force = false;
		
		int partitionType1 = 0;
		int partitionType2 = 0;
		
		boolean anyFailure = false;
		PIHSCRMCClientFactory factory = null;
		PIHSCRMCClient mRMCClient1 = null;
		PIHSCRMCClient mRMCClient2 = null;
		String cecName = null;
		// Timeout handed to FspLockHelper for the FSP lock.
		int partOpTimeout = 64;
		CIMInstance activatedProfileInst = null;
		int actualNumberOfSlots = 0;
		int numberSlotsRMC = 0;
		UnsignedInt8 ioResults[] = null;

		ProviderCIMOMHandle ch = cimom;

		// For DLPAR PHB support
		Hashtable phbAddedTable = new Hashtable();
		Hashtable phbRemovedTable = new Hashtable();
		Vector newPHBDRCNames = new Vector();
		int source_partition_dlpar_capable = 0;
		int dest_partition_dlpar_capable = 0;

		StringBuffer exceptionMsg = new StringBuffer();
		// Begins with a space so the NLS messages appended below are separated from whatever text
		// goes in front of them.
		exceptionMsg.append(" ");
		
		boolean clearHmcSlotLockSupport = cecMgr.isClearHmcSlotLockSupported();
		boolean newClearHSCSlotLockEnum = cecMgr.isNewSlotLockEnumerations();
		// -1 means unknown. It stays -1 when the HMC info slot query throws or returns fewer than
		// two numbers, and it is passed as is to the slot lock check.
		int numberOfAllocatableHMCSlots = -1;
        try
        {
            // Only the second returned number is used, as the count of allocatable HMC slots.
            // Failures are ignored because the count is advisory.
            UnsignedInt16 numbers[] = FspHmcInfoData.getNumOfHMCInfoSlots(cecMgr.getCmdMgr());
            if(numbers != null && numbers.length >= 2)
                numberOfAllocatableHMCSlots = numbers[1].intValue();
        }
        catch(Throwable t) { }
		OmCecActResourceUpdater updater =  new OmCecActResourceUpdater(cecMgr);
		
		try
		{	
            exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle", "ERR_SLOT_HMC"));
			// The input parameters are read by position: 0 destination ID, 1 DRC indices, 2
			// location codes, 3 pool IDs, 4 operation ID, 5 resource ID, 6 vary resources flag, 7
			// force. Vectors 1 to 3 must be parallel and the same length, because they are indexed
			// together throughout.
			destLparId = (UnsignedInt16)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
			// Partition names have the form "<lparId>*<cecName>". For example, ID 5 on a CEC named
			// sys1 gives "5*sys1".
			String destPartitionName = (new StringBuffer()).append(destLparId).append("*").append(cecMgr.getCecName()).toString();
			boolean permssion;
			try 
			{
				CIMObjectPath rootObjectPath = new CIMObjectPath("IBMHSC_Partition", operation.getNameSpace());
				rootObjectPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
				rootObjectPath.addKey("Name", new CIMValue(destPartitionName));
				String resourceInstanceID = PIHmcAccessUtils.getInternalResInstId(rootObjectPath);
				Vector parms = new Vector();
				parms.addElement(resourceInstanceID);
				
				// The permission check is made against the destination partition only. Any error
				// during the check is reported the same way as a denial (1584).
				permssion = PIHscProviderUtils.checkPermission(parms, "dlparOperation");
			} catch (Throwable error) 
			{
				throw new PIHscServerException("1584");
			}

			// Check for permissions
			if (!permssion)
			{
				throw new PIHscServerException("1584");
			}	

			drcIndexVector = (Vector)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
			phyLocVector = (Vector)((CIMProperty)inParams.elementAt(2)).getValue().getValue();
			poolIdVector = (Vector)((CIMProperty)inParams.elementAt(3)).getValue().getValue();
			inDlparOpID = (UnsignedInt16)((CIMProperty)inParams.elementAt(4)).getValue().getValue();
			inDlparRsrcID = (UnsignedInt16)((CIMProperty)inParams.elementAt(5)).getValue().getValue();
			varyOnOffResources = (UnsignedInt8)((CIMProperty)inParams.elementAt(6)).getValue().getValue();
			force = ((Boolean)((CIMProperty)inParams.elementAt(7)).getValue().getValue()).booleanValue();
			// actualNumberOfSlots is fixed here. Later loops index ioResults and newPHBDRCNames
			// with it even after reordering, so the reordered vectors must keep the same length.
			actualNumberOfSlots = drcIndexVector.size();
			ioResults = new UnsignedInt8[actualNumberOfSlots];
			// One entry per slot. An entry stays null unless the slot is a PHB (slot mode) slot. A
			// non-null entry switches the later add and rollback steps to PHB operations.
			newPHBDRCNames.setSize(actualNumberOfSlots);
			
			lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), partOpTimeout);

			// Up to DlparLockNumOfIoSlot slots are locked one by one. Above that threshold, a
			// single lock covering every slot on the CEC is taken instead.
			if (actualNumberOfSlots <= OmConsoleMgr.DlparLockNumOfIoSlot) {
				for (int i = 0; i < actualNumberOfSlots; i++)
				{
					
					long drcIndex = ((UnsignedInt32)drcIndexVector.elementAt(i)).longValue();
					// Object type 46 is used for PCI slot IDs and type 47 for partition IDs. The
					// slot IDs are keyed by DRC index in decimal.
					RObjectId ol = new RObjectId("root/ibmhscS1_0", (short) 46);
					ol.setKeyValue(R50PCISlot.Key_DeviceID, (new StringBuffer("")).append(drcIndex).toString());
					ol.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
					ol.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");
					ol.setKeyValue(R50PCISlot.Key_SystemName, cecMgr.getCecName());
					lockHelper.addIoSlotLock(ol);
				}
			} else {
				HMCLogger.log("obtaining the entire slot lock");
				lockHelper.addAllSlotLock(cecMgr.getObject().getObjectId());
			}
			HMCLogger.log((new StringBuffer()).append("in moveIo: number of slots passed in = ").append(actualNumberOfSlots).toString());
			// Every slot starts at 0 (pending). Later phases act only on slots still at 0 and skip
			// slots marked 7.
			for (int k = 0; k < actualNumberOfSlots; k++)
			{
				ioResults[k] = new UnsignedInt8((short)0);
			}

			CIMInstance partitionInstance = null;
			String targetLparName1 = null;
			UnsignedInt16 targetLparId1 = null;
			CIMObjectPath cecPath = null;
			String destPartitionName1 = null;
			CIMInstance dp = null;
			try
			{
				Vector associatedPartitions = null;
				partitionInstance = CimomWrapper.getInstance(ch, operation, ((CIMOMHandle)ch).getClass(operation, false), false);
				targetLparName1 = (String)partitionInstance.getProperty("Name").getValue().getValue();
				// The source ID is the text before '*' in the partition name. A name without '*'
				// makes substring throw, and the catch below reports this as 2952.
				targetLparId1 = new UnsignedInt16(targetLparName1.substring(0, targetLparName1.indexOf("*")));
				HMCLogger.log((new StringBuffer()).append("target lpar name: ").append(targetLparName1).toString());
				HMCLogger.log((new StringBuffer()).append("target lpar ID: ").append(targetLparId1).toString());
				
				// The CEC name is taken from the source partition name, not from cecMgr. It is
				// also used to build the destination name further down.
				cecName = targetLparName1.substring(targetLparName1.indexOf('*') + 1);
				cecPath = PIResourcesAllocationUtils.constructCecPath(cecName, operation.getNameSpace());
				HMCLogger.log((new StringBuffer()).append("cec name: ").append(cecName).toString());
				HMCLogger.log((new StringBuffer()).append("cecPath: ").append(cecPath).toString());
				short stateOfPartition1 = ((UnsignedInt8)partitionInstance.getProperty("DefinitionState").getValue().getValue()).shortValue();

				// Derive the partition type from the definition state
				if ((130 == stateOfPartition1) || (129 == stateOfPartition1))
				{
					partitionType1 = 129;
				}
				else if ((2 == stateOfPartition1) || (1 == stateOfPartition1)
						|| (4 == stateOfPartition1) || (3 == stateOfPartition1)
						|| (66 == stateOfPartition1) || (65 == stateOfPartition1))
				{
					partitionType1 = 1;
				}
				
				HMCLogger.log((new StringBuffer().append("SOURCE PARTITION_TYPE = ").append(partitionType1).toString()));
				
				associatedPartitions = CimomWrapper.references(ch,
						new CIMObjectPath("IBMHSC_ActivatedLparProfile", operation.getNameSpace()), operation, "Element",
						true, true, null);
				HMCLogger.log((new StringBuffer()).append("Current activated profile association = ").append(associatedPartitions).toString());			
				// The result of this call is not used. Only the references call above decides
				// activatedProfileInst.
				CimomWrapper.referenceNames(ch,
						new CIMObjectPath("IBMHSC_ActivatedLparProfile", operation.getNameSpace()), operation, null)
						.elements();
		
				if ((associatedPartitions != null) && (associatedPartitions.size() > 0))				
				{ 
				// Only the first association is used. Its Setting reference locates the activated
				// profile instance.
				CIMObjectPath setting = (CIMObjectPath)((CIMInstance)associatedPartitions.firstElement()).getProperty("Setting")
				.getValue().getValue();
				activatedProfileInst = CimomWrapper.getInstance(ch, setting, ((CIMOMHandle)ch).getClass(setting, false), false);
				}			

				// Check if there is an activated profile
				if (activatedProfileInst != null)
				{
					HMCLogger.log(" there is an ACTIVATED profile----");
				}
				else
				{
					HMCLogger.log(" there is NO ACTIVATED profile---- ?????");
				}
				
				CIMObjectPath targetLpar = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
				String number = String.valueOf(destLparId);
				destPartitionName1 = (new StringBuffer()).append(number).append("*").append(cecName).toString();
				HMCLogger.log((new StringBuffer()).append("destPartName = ").append(destPartitionName1).toString());
				targetLpar.addKey("Name", new CIMValue(destPartitionName1));
				targetLpar.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
				dp = CimomWrapper.getInstance(ch, targetLpar, ((CIMOMHandle)ch).getClass(targetLpar, false), false);
				
				short stateOfPartition2 = ((UnsignedInt8)dp.getProperty("DefinitionState").getValue().getValue()).shortValue();
				
				if ((130 == stateOfPartition2) || (129 == stateOfPartition2))
				{
					partitionType2 = 129;
				}
				else if ((2 == stateOfPartition2) || (1 == stateOfPartition2)
						|| (4 == stateOfPartition2) || (3 == stateOfPartition2)
						|| (66 == stateOfPartition2) || (65 == stateOfPartition2))
				{
					partitionType2 = 1;
				}

				HMCLogger.log((new StringBuffer().append("DESTINATION PARTITION_TYPE = ").append(partitionType2).toString()));
			}
			catch (Throwable t)
			{
				HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
				HMCLogger.log(" couldn't get the necessary lpar instances   -- bailing.... ");
				HMCLogger.log((new StringBuffer()).append("Caught exception trying to get lparInst: ").append(t).toString());
				t.printStackTrace();
				throw new PIHscServerException("2952", null);
			}
			
			// Reordering is done only when there is more than one slot. If reorderSlotVectors
			// returns null, the original order is kept.
			if (1 < actualNumberOfSlots) 
			{			
				Hashtable reOrderedTable;
				reOrderedTable = reorderSlotVectors(operation, cecMgr, targetLparId1, ch, drcIndexVector, null, phyLocVector, poolIdVector, "ioa");				
				if (reOrderedTable != null) 
				{
					drcIndexVector = (Vector)reOrderedTable.get("drcIndexVector");
					phyLocVector = (Vector)reOrderedTable.get("phyLocVector");
					poolIdVector = (Vector)reOrderedTable.get("poolIdVector");
				}	
			}

			HMCLogger.log(" in moveIo ---------------");
			HMCLogger.log((new StringBuffer()).append(" drcIndices = ").append(drcIndexVector).toString());
			HMCLogger.log((new StringBuffer()).append(" phyLocCodes = ").append(phyLocVector).toString());
			HMCLogger.log((new StringBuffer()).append(" poolIDs = ").append(poolIdVector).toString());

			// The partition locks are added after the slot locks, and nothing is held until lock()
			// is called. From here on, the finally block releases everything.
			RObjectId ol = new RObjectId("root/ibmhscS1_0", (short) 47);
			ol.setKeyValue(R50Partition.Key_Name, targetLparName1);
			ol.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
			lockHelper.addLparLock(ol);
			RObjectId l21 = new RObjectId("root/ibmhscS1_0", (short) 47);
			l21.setKeyValue(R50Partition.Key_Name, destPartitionName);
			l21.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
			lockHelper.addLparLock(l21);				
			lockHelper.lock();

			// Create the remote RMC Client object for PHB DLPAR support
			if (partitionType1 == 1)
			{
				// Find whether the source partition is DLPAR capable
				try 
				{
					CIMValue cv = partitionInstance.getProperty("DLPARCapabilities").getValue();
					int dlparCapabilitiesProp = 0;
					if (cv != null) 
					{
						dlparCapabilitiesProp = ((UnsignedInt32)cv.getValue()).intValue();
						if(dlparCapabilitiesProp == 0) {
							HMCLogger.log("moveIo: UNABLE TO GET DLPAR CAPABILITIES of src");
							source_partition_dlpar_capable = 0;
						}
						else {
							HMCLogger.log("moveIo: RMC Connection to src exists");
							HMCLogger.log((new StringBuffer().append("dlpar capabilities = ").append(dlparCapabilitiesProp).toString()));
							source_partition_dlpar_capable = 1;
						}
					} 
					else {
						source_partition_dlpar_capable = 0;
					}
				} catch (Throwable t) {
					HMCLogger.log((new StringBuffer().append("moveIo: caught exception trying to get src Dlpar Capabilities: ").append(t).toString()));
					t.printStackTrace();
					source_partition_dlpar_capable = 0;
				}

				if(source_partition_dlpar_capable == 1) {
					try {
						factory = PIHSCRMCClientFactory.getInstance(cecName);
						mRMCClient1 = factory.createRMCClient(targetLparName1);
						HMCLogger.log((new StringBuffer()).append("lpar name = ").append(targetLparName1).toString());
						HMCLogger.log((new StringBuffer()).append("mRMCClient = ").append(mRMCClient1).toString());
					}
					catch (Throwable e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						e.printStackTrace();
						HMCLogger.log("moveIo: Exception while trying to create Source RMC Client");
						throw new PIHscServerException("2952", null);
					}	
				} else {
					if(force == false) {
						throw new PIHscServerException("2957", new String[] {
							targetLparName1
						}, null);
					}
				}
			}

			if (partitionType2 == 1)
			{	
				// Find whether the dest partition is DLPAR capable
				
				try 
				{
					CIMValue cv = dp.getProperty("DLPARCapabilities").getValue();
					int dlparCapabilitiesProp = 0;
					if (cv != null) 
					{
						dlparCapabilitiesProp = ((UnsignedInt32)cv.getValue()).intValue();
						if(dlparCapabilitiesProp == 0) 
						{
							HMCLogger.log("moveIo: UNABLE TO GET DLPAR CAPABILITIES of dest");
							dest_partition_dlpar_capable = 0;
						}
						else 
						{
							HMCLogger.log("moveIo: RMC Connection to dest exists");
							HMCLogger.log((new StringBuffer().append("dlpar capabilities = ").append(dlparCapabilitiesProp).toString()));
							dest_partition_dlpar_capable = 1;
						}
					} 
					else 
					{
						dest_partition_dlpar_capable = 0;
					}
				} 
				catch (Throwable t) 
				{
					HMCLogger.log((new StringBuffer().append("moveIo: caught exception trying to get dest Dlpar Capabilities: ").append(t).toString()));
					t.printStackTrace();
					dest_partition_dlpar_capable = 0;
				}

				if(dest_partition_dlpar_capable == 1) {
					try {
						// The factory is per CEC, so one instance is shared when both partitions
						// need a client.
						if(null == factory) {
							factory = PIHSCRMCClientFactory.getInstance(cecName);
						}
						mRMCClient2 = factory.createRMCClient(destPartitionName1);
						HMCLogger.log((new StringBuffer()).append("lpar name = ").append(destPartitionName1).toString());
						HMCLogger.log((new StringBuffer()).append("mRMCClient = ").append(mRMCClient2).toString());
					}
					catch (Throwable e) {
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						e.printStackTrace();
						HMCLogger.log("moveIo: Exception while trying to create Destination RMC Client");
						throw new PIHscServerException("2952", null);
					}
				} else {
					if(force == false) {
						throw new PIHscServerException("2957", new String[] {
							destPartitionName
						}, null);
					}
				}
			}

			// Slots marked required ("R") in the source partition's active profile get result 2
			// and count as a failure. Code 2 is not 0, so the later lock, remove and ownership
			// phases do not act on them. The ownership loop at the end still does, because it only
			// skips code 7.
			if(activatedProfileInst != null) 
			{
				Vector ioSlots = new Vector();
				Vector ioRequirements = new Vector();
				try 
				{
					// If the profile lacks these properties, the empty vectors created above
					// remain and no slot is treated as required. The two vectors are matched by
					// index.
					ioSlots = (Vector)activatedProfileInst.getProperty("IOSlots").getValue().getValue();
					ioRequirements = (Vector)activatedProfileInst.getProperty("IORequirement").getValue().getValue();
				} 
				catch (Throwable t) 
				{
					HMCLogger.log("in removeIo: IO vectors not initialized..................");
				}

				HMCLogger.log((new StringBuffer()).append("IOSlots = ").append(ioSlots).toString());
				HMCLogger.log((new StringBuffer()).append("IORequirement = ").append(ioRequirements).toString());
	
				// Loop through the drc indices and check for any required IO slot.
				for (int k = 0; k < actualNumberOfSlots; k++)
				{
					UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
					String phyLoc = (String)phyLocVector.elementAt(k);
					long longval = drcIndexTemp.longValue();
					// Each message shows the location code and the DRC index in hex. For example,
					// index 553713665 appears as "(21010201)".
					String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
					for (int i=0; i < ioSlots.size(); i++) 
					{
						HMCLogger.log((new StringBuffer()).append("drcIndex = ").append(drcIndexTemp.toString()).toString());
						HMCLogger.log((new StringBuffer()).append("Profile IOSlot = ").append(ioSlots.elementAt(i).toString()).toString());
						if ((drcIndexTemp.toString().equals(ioSlots.elementAt(i).toString()))
								&& (((String) ioRequirements.elementAt(i)).equalsIgnoreCase("R")))
						{	// found a required slot
							HMCLogger.log((new StringBuffer()).append("found a REQUIRED slot......... ").append(drcIndexTemp).toString());
							anyFailure = true;
							exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("PIDLPARBundle", "ERR_SLOT_REQUIRED"));
							exceptionMsg.append("    ").append(reason).append("      ");
							ioResults[k] = new UnsignedInt8(SLOT_IS_REQUIRED);
						}
					}
				}
			} else
			{
				HMCLogger.log(" there is NO ACTIVATED profile - no checking for required slots");
			}
			
			// This is the destination's I/O view. If it cannot be built, the whole move is aborted
			// before any slot changes.
			PIResourcesAllocationUtils.IOInfo ioInfo = PIResourcesAllocationUtils.buildIOInfo(cecPath, destLparId, ch);
			if(ioInfo == null) 
			{
				HMCLogger.log("couldn't retrieve io info for partition .......");
				throw new PIHscServerException("1585", null); 
			}

			// PHB operation 
			if (partitionType2 == 1) 
			{
				for (int i = 0; i < drcIndexVector.size(); i++)
				{
					UnsignedInt32 drcIndex = (UnsignedInt32)drcIndexVector.elementAt(i);
					UnsignedInt16 poolId = (UnsignedInt16)poolIdVector.elementAt(i);
					String phyLoc = (String)phyLocVector.elementAt(i);
					long longval = drcIndex.longValue();
					String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();

					if(ioResults[i].shortValue() == SLOT_OPERATION_FAILED) 
					{ 
						HMCLogger.log(" continuing beyond a known failure");
					} 
					else
					{

						try
						{

							PIResourcesAllocationUtils.SlotInstLparIDPair pair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo.ioSlotInfoTable.get(drcIndex);
							if(pair == null) 
							{
								anyFailure = true;
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "2944"));
								exceptionMsg.append(" ").append(reason).append("      ");
								ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								continue;
							}
							CIMInstance slotInstance1 = pair.ioSlotInst;
							CIMObjectPath pciBusOp = pair.busOP;

							// Add the PHB if its bus has no active slots.
							String pciHostBridgeName = null;
							CIMInstance pciHostBridge = null;
							RObject pciHostBridgeRObject = null;
							

							try
							{
								pciHostBridge = RCimUtils.getInstance().getInstance(ch, pciBusOp);
								pciHostBridgeRObject = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", pciHostBridge);
							} catch (Throwable t)
							{
								HMCLogger.log(" unable to get busInst ----- mark slot bad and continue ------");
								anyFailure = true;
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "157F"));
								exceptionMsg.append(" ").append(reason).append("      ");
								ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								continue;
							}
							
							HMCLogger.log((new StringBuffer()).append(" busInst = ").append(pciHostBridge).toString());
							pciHostBridgeName = (String)pciHostBridgeRObject.getProperty("DrcName");
							HMCLogger.log((new StringBuffer()).append(" busID = ").append(pciHostBridgeName).toString());
							Integer i0 = (Integer)phbAddedTable.get(pciHostBridgeName);
							if(i0 != null)
							{
								int j = i0.intValue() + 1;
								phbAddedTable.put(pciHostBridgeName, new Integer(j));
							}
							else
							if(!busHasActiveSlots(cecPath, pciBusOp, destLparId, ch) && !PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
							{
								HMCLogger.log(" Bus HAS NO active slots or slot mode slot -  ADD PHB");
								try
								{
									HMCLogger.log("Starting RMC_OP_ADD PHB operation");
									mRMCClient2.rmcDLPARPHBOp(pciHostBridgeName, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a"); 								
									HMCLogger.log("Finished RMC_OP_ADD PHB operation");
								}
								catch (HSCRMCException rmcEx) 
								{
									HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
									rmcEx.printStackTrace();
									anyFailure = true;

									String err = rmcEx.getMessage();
									String err1 = null;
									int j = err.lastIndexOf("standard error is:");
									if (j >= 0) 
									{
										// Only the text between "standard error is:" and the last
										// "The RMC return code is" is kept. If the first marker is
										// missing, the string "null" is appended.
										err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
									}									
									exceptionMsg.append(err1).append("  ").append(reason).append("      ");
									ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
									continue;
								} 
								phbAddedTable.put(pciHostBridgeName, new Integer(1) );
							}
							else if(PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
							{
								HMCLogger.log(" Bus HAS P5 IOC -  DO NOT ADD PHB");
							}
							else
							{
								HMCLogger.log(" Bus HAS ACTIVE SLOTS -  DO NOT ADD PHB");
							} 
						} 
						catch (Throwable t) 
						{
							ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);

							HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
							t.printStackTrace();
							anyFailure = true;
							exceptionMsg.append(t.getMessage()).append("  ").append(reason).append("      ");
						}
					}
				}
			}
			
			// set the pending slot lock owner
			HMCLogger.log("Requesting SLOT LOCKS for IO slots to be moved.......");
			// This runs only for slots still at 0. A slot passes only if ownsIOSlotLock accepts it
			// for the source partition. Its pending lock owner is then set to the source ID. On
			// failure the slot is marked 7 and later phases skip it.
			for (int k = 0; k < actualNumberOfSlots; k++)
			{
				if(ioResults[k].shortValue() == 0) {
				
					// Create the R object ID of the slot.
					UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);					
					String phyLoc = (String)phyLocVector.elementAt(k);	
					RObjectId pendingSlotLockId = new RObjectId("root/ibmhscS1_0", (short) 46);

					// set the key values
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_DeviceID, (new StringBuffer("")).append(drcIndexTemp).toString());
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_SystemCreationClassName, "IBMHSC_IODrawer");
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_CreationClassName, "IBMHSC_PCISlot");			

					String fullLocCode = cecMgr.drcIndexToFullLocCode(drcIndexTemp);
					HMCLogger.log((new StringBuffer()).append("fullSlotLoc = ").append(fullLocCode).toString());
					// The system name is the full location code up to its last space, followed by
					// "*" and the CEC name. If the code has no space, an empty system name is
					// used.
					String systemName = "";
					if (fullLocCode.lastIndexOf(' ') != -1) {
						systemName = fullLocCode.substring(0, fullLocCode.lastIndexOf(' '));
						systemName = (new StringBuffer()).append(systemName).append("*").append(cecMgr.getCecName()).toString();
					}
					pendingSlotLockId.setKeyValue(R50PCISlot.Key_SystemName, systemName);
					
					RObject slotObject = pendingSlotLockId.getObject();
					HMCLogger.log((new StringBuffer()).append(" set pending slot lock owner for slot ").append(drcIndexTemp).toString());
					if (!ownsIOSlotLock(slotObject,numberOfAllocatableHMCSlots, targetLparId1.intValue(), newClearHSCSlotLockEnum, DLPAR_MOVE)) 
					{
						HMCLogger.log("failed slot lock check");
						anyFailure = true;
						exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[] { phyLoc }));
						exceptionMsg.append("      ");
						ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
						continue;
					} else {
						try {
							cecMgr.getCmdHelper().setPendingSlotLockOwner(drcIndexTemp, targetLparId1);
						} catch (Throwable pe) 							{
							anyFailure = true;
							if (pe instanceof PIHscCmdMgrException) {
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", ((PIHscCmdMgrException)pe).getHscExId()));		
							} else {
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[] { phyLoc }));									
							}
							exceptionMsg.append("  ").append(phyLoc).append("      ");
							ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);

							HMCLogger.log((new StringBuffer()).append("caught exception trying to pending slot lock owner ").append(pe).toString());
							pe.printStackTrace();
							ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
						}
					}
				}
			}


			//  remove slot from the original partition using RMC
			if (partitionType1 == 1)
			{
				if(source_partition_dlpar_capable != 0) 
				{
					// Use RMC to do remove slot
					for (int k = 0; k < actualNumberOfSlots; k++)
					{
						if(ioResults[k].shortValue() == 0) 
						{
							String[] locationCode = {(String)phyLocVector.elementAt(k)};
							UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
							String phyLoc = (String)phyLocVector.elementAt(k);
							long longval = drcIndexTemp.longValue();
							String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
							
							CIMInstance slotInst1 = getIoSlotInstFromDrcIndex(drcIndexTemp, cecMgr, operation.getNameSpace(), ch);								
							try 
							{
								HMCLogger.log("Starting RMC IO REMOVE operation");
								int cmdTotal = 0;
								if(PICommonUtilMethods.isPHBSlot(slotInst1, operation.getNameSpace())) {
									HMCLogger.log("Switching to RMC_OP_REMOVE PHB operation");
									String phb_drcname = getPHBDRCNameFromSlotInst(slotInst1,operation.getNameSpace(),ch);
									// The PHB name is recorded by slot index so that the add to
									// the destination and any rollback use the same name.
									newPHBDRCNames.setElementAt(phb_drcname,k);
									mRMCClient1.rmcDLPARPHBOp(phb_drcname, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "r"); 								
									phbRemovedTable.put(phb_drcname, new Integer(1) );
									HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
								} else {
									cmdTotal = mRMCClient1.rmcDLPAROp(locationCode.length, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "r"); 
								}
								
								HMCLogger.log((new StringBuffer()).append("Finished RMC IO REMOVE operation - cmdTotal = ").append(cmdTotal).toString());
								
								numberSlotsRMC++;
								HMCLogger.log((new StringBuffer()).append("Finished RMC IO REMOVE operation - running total = ").append(numberSlotsRMC).toString());
								// Skips the error handling below. cmdTotal stays 0 for PHB slots.
								continue;
							} catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC IO operation failed ");
								rmcEx.printStackTrace();
								if (clearHmcSlotLockSupport) {
									try {
										cecMgr.getCmdHelper().clearHmcSlotLock(drcIndexTemp, new UnsignedInt16(0));
									} catch (Throwable t) {
									}
								}
								anyFailure = true;
								String err = rmcEx.getMessage();

								// Newlines are replaced only on this path, before the standard
								// error text is pulled out.
								err = err.replace('\n', ' ');
								String err1 = null;
								
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								}
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");									
								ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								
							} catch (Throwable t) 
							{
								HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC IO Remove operation failed ");
								t.printStackTrace();
								if (clearHmcSlotLockSupport) {
									try {
										cecMgr.getCmdHelper().clearHmcSlotLock(drcIndexTemp, new UnsignedInt16(0));
									} catch (Throwable t1) {
									}
								}
								anyFailure = true;
								exceptionMsg.append(t.getMessage()).append("  ").append(reason).append("      ");
								ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);	
							}
						}
					}
				HMCLogger.log((new StringBuffer()).append("total successes for RMC = ").append(numberSlotsRMC).toString());
				} 
			}
			else if (partitionType1 == 129)
			{
				for (int i = 0; i < actualNumberOfSlots; i++)
				{
					if(ioResults[i].shortValue() == 0) {
						UnsignedInt32 drcIndex = (UnsignedInt32)drcIndexVector.elementAt(i);
						String phyLoc = (String)phyLocVector.elementAt(i);
						long longval = drcIndex.longValue();
						String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
						HMCLogger.log((new StringBuffer()).append(" vary off the slot ").append(reason).toString());
						CIMInstance slotInst1 = getIoSlotInstFromDrcIndex(drcIndex, cecMgr, operation.getNameSpace(), ch);
						try {
							// For PHB DLPAR work, if slot mode slot, query for PHB bridge name
							if (PICommonUtilMethods.isPHBSlot(slotInst1, operation.getNameSpace())) {
								HMCLogger.log(" IO MOVE: varying off a slot mode slot");
								String phb_drc_name = getPHBDRCNameFromSlotInst(slotInst1, operation.getNameSpace(), ch);
								newPHBDRCNames.setElementAt(phb_drc_name, i);
							}
							// Vary off the resource
							if(force == true) {
								HMCLogger.log((new StringBuffer()).append(" IO MOVE: Vary Off FORCE the slot ").append(drcIndex).toString());
								cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndex, VARY_OFF_FORCE, varyOnOffResources);
							} else {
								HMCLogger.log((new StringBuffer()).append(" IO MOVE: Vary Off NORMAL the slot ").append(drcIndex).toString());									
								cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndex, VARY_OFF, varyOnOffResources);
							}
						} catch (PIHscCmdMgrException hse) 
						{
							// Set the error result appropriately and remove any pending slot locks
							ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);
							HSCLogUtils.serverLog(hse, HSCLogUtils._PartActClassLogInfo);
							hse.printStackTrace();
							if (clearHmcSlotLockSupport) {
								try {
									cecMgr.getCmdHelper().clearHmcSlotLock(drcIndex, new UnsignedInt16(0));
								} catch (Throwable t1) {
								}
							}							
							anyFailure = true;
							// IDs 1552 and 1400 are both reported with the single message 1552.
							if (hse.getHscExId().equals("1552") || hse.getHscExId().equals("1400")) {
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));	
								exceptionMsg.append("  ").append(reason).append("      ");	
							} else if (hse.isExtendedError()) 
								exceptionMsg.append(extractExtendedErrorExceptionString(hse, reason)).append("      ");
							else
							{
								HMCLogger.log("got some kind of error trying to vary on slot");
								exceptionMsg.append(hse.getMessage()).append("  ").append(reason).append("      ");
							}
						} catch (Throwable t) {
							HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
							HMCLogger.log("moveIo: IO Remove operation failed ");
							t.printStackTrace();
							if (clearHmcSlotLockSupport) {
								try {
									cecMgr.getCmdHelper().clearHmcSlotLock(drcIndex, new UnsignedInt16(0));
								} catch (Throwable t1) {}
							}
							anyFailure = true;
							exceptionMsg.append(t.getMessage()).append("  ").append(reason).append("      ");
							ioResults[i] = new UnsignedInt8(SLOT_OPERATION_FAILED);	
						}
					}
				}
			}

			// Ownership is set from the last slot to the first. Slots already at 7 are skipped.
			// Any other code, including 2, is processed.
			for (int k = actualNumberOfSlots - 1; k >= 0; k--)
			{
				boolean setSlotOwnershipFailed = false;
				boolean varyONFailed = false;
				UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
				String phyLoc = (String)phyLocVector.elementAt(k);
				long longval = drcIndexTemp.longValue();
				String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
				String[] locationCode = {(String)phyLocVector.elementAt(k)};
				UnsignedInt16 poolIdTemp=(UnsignedInt16)poolIdVector.elementAt(k);
				if(ioResults[k].shortValue() == SLOT_OPERATION_FAILED) 
				{
					// Something bad already happened -- pass on this one
					HMCLogger.log("moveIo:  while setting ownership:  continuing beyond a known failure");
					
				} 
				else
				{
					HMCLogger.log("moveIo: trying to set slot ownership - calling method -  ");
					HMCLogger.log((new StringBuffer()).append("moveIo: drcIndex = ").append(drcIndexTemp).toString());
					HMCLogger.log((new StringBuffer()).append("moveIo: destLparID = ").append(destLparId).toString());

					// set the slot ownership
					try
					{
						// Ownership and pool ID go to the destination with desired priority. The
						// activated resource record is updated only when the slot was removed by
						// RMC.
						cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(drcIndexTemp, destLparId, poolIdTemp, IO_PRIORITY_DESIRED);
						
						if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
							HMCLogger.log("moveIo: updating io slot info --------------");
							updater.updateRemoveIoSlotOwnerAndPoolId(drcIndexTemp);
							HMCLogger.log("moveIo: updated io slot info --------------");
						}
					}
					catch (PIHscCmdMgrException pe) 
					{
						HMCLogger.log((new StringBuffer()).append("moveIo: caught an exception trying to call set slot ownership---- ").append(pe).toString());
						HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
						pe.printStackTrace();
						anyFailure = true;
						setSlotOwnershipFailed = true;
						if ((pe.getHscExId().equals("1552")) || (pe.getHscExId().equals("1400"))) {
							exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));	
							exceptionMsg.append("  ").append(reason).append("      ");	
						} else {
							if (pe.isExtendedError()) {
								exceptionMsg.append(extractExtendedErrorExceptionString(pe, reason)).append("      ");
							} else {
								exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
							}
						}
					}
					catch (Throwable pe) 
					{
						HMCLogger.log((new StringBuffer()).append("moveIo: caught an exception trying to call set slot ownership---- ").append(pe).toString());
						HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
						pe.printStackTrace();
						setSlotOwnershipFailed = true;
						anyFailure = true;
						exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
					} 
					
					// If the ownership change failed, the slot still belongs to the source. The
					// rollback only brings it back online there: vary on for type 129, or an RMC
					// re-add (PHB or slot) for a capable type 1 source. If that also fails, the
					// HMC slot lock is cleared and the code stays 7.
					if ( setSlotOwnershipFailed )
					{
						ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);						
						try {
							if(partitionType1 == 129) 
							{
								cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
								HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
								HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
								HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot drcIndex = ").append(drcIndexTemp).toString());
							} 
							else if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
								Object phbDRCNameObj = newPHBDRCNames.get(k);
								if(phbDRCNameObj != null) {
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: switching to varying on PHB = ").append(phbDRCNameObj).toString());
									mRMCClient1.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a");
								} else {
									numberSlotsRMC =  mRMCClient1.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a");
								}
								HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
								HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
								HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot physical location code = ").append(locationCode[0]).toString());
								HMCLogger.log((new StringBuffer()).append("moveIo recovery: total = ").append(numberSlotsRMC).toString()); 
							}
						} catch (Throwable t) {
							HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
							HMCLogger.log("moveIo recovery: Unable vary back on the slot after failure to set ownership to destination lpar.");
							HMCLogger.log("moveIo recovery: We are offically OUT OF SYNC");
							HMCLogger.log((new StringBuffer()).append("moveIo recovery: caught exception ").append(t).toString());		
							t.printStackTrace();
							if (clearHmcSlotLockSupport) {
								try {
									cecMgr.getCmdHelper().clearHmcSlotLock(drcIndexTemp, new UnsignedInt16(0));
								} catch (Throwable t1) {
								}
							}								
						}				
					} 
					else if (partitionType2 == 129)
					{
						// Ownership is set; vary the slot on in the destination partition
						try 
						{
							cecMgr.getCmdHelper().varyOnOffIo(destLparId, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
						} 
						catch (PIHscCmdMgrException pe) 
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: caught exception trying to vary on slot OS400 ").append(pe).toString());
							ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
							varyONFailed = true;
							HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
							pe.printStackTrace();
							anyFailure = true;
							if ((pe.getHscExId().equals("1552")) || (pe.getHscExId().equals("1400"))) {
								HMCLogger.log("GOT a PHYP_EXT_ERR_DEF or a PI_SYSTEM_EXCEPTION exception trying to vary off slot");
								exceptionMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));	
								exceptionMsg.append("  ").append(reason).append("      ");	
							}				
							else
							{
								if (pe.isExtendedError())
								{
									exceptionMsg.append(extractExtendedErrorExceptionString(pe, reason)).append("      ");
								}
								else
								{
									HMCLogger.log("got some kind of error trying to vary on slot");
									exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
								}
							}

						} 
						catch (Throwable pe) 
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: caught exception trying to vary on slot OS400 ").append(pe).toString());
							ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
							varyONFailed = true;
							HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
							pe.printStackTrace();
							anyFailure = true;
							exceptionMsg.append(pe.getMessage()).append("  ").append(reason).append("      ");
						}

						if ( varyONFailed )
						{
							
							//(rollback) set owner back to original owner and vary the slot back on
							try 
							{
								cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(drcIndexTemp, targetLparId1, UNASSIGNED, IO_PRIORITY_DESIRED);
								if(partitionType1 == 129) 
								{	
									cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
									HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
									HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot drcIndex = ").append(drcIndexTemp).toString());
								} 
								else if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
									Object phbDRCNameObj = newPHBDRCNames.get(k);
									if(phbDRCNameObj != null) {
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: switching to varying on PHB = ").append(phbDRCNameObj).toString());
										mRMCClient1.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a");
									} else {
										numberSlotsRMC =  mRMCClient1.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a");
									}
									HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
									HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot physical location code = ").append(locationCode[0]).toString());
									HMCLogger.log((new StringBuffer()).append("moveIo recovery: total = ").append(numberSlotsRMC).toString());
								}
							} 
							catch (Throwable pTe) 
							{
								HSCLogUtils.serverLog(pTe, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log((new StringBuffer()).append("moveIo: caught an exception trying to call set back to orig owner ----- ").append(pTe).toString());
								ioResults[k] = new UnsignedInt8(SLOT_RECOVERY_FAILED);
								HMCLogger.log("moveIo: Unable to set ownership back to original owner and vary on the slot.");
								HMCLogger.log("moveIo: We are offically OUT OF SYNC");
								
								pTe.printStackTrace();
							}
						}
					}
					else
					{
						// For a capable type 1 destination, the slot is added by RMC, as a PHB
						// when a name was recorded for it. If the add fails, the same rollback as
						// above runs, but a failed rollback here keeps code 7, not 8. A type 1
						// destination that is not capable gets only the ownership change.
						if(partitionType2 == 1 && dest_partition_dlpar_capable != 0) {
							numberSlotsRMC = 0;
							HMCLogger.log((new StringBuffer()).append("moveIo: PHYSICAL LOCATION CODE = ").append(locationCode[0]).toString());
							try 
							{
								HMCLogger.log("moveIo: Starting RMC IO ADD operation");
								Object phbDRCNameObj = newPHBDRCNames.get(k);
								if(phbDRCNameObj != null) 
								{
									HMCLogger.log("moveIo : switching to PHB IO ADD");
									mRMCClient2.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a"); 								
									phbAddedTable.put((String)phbDRCNameObj, new Integer(1) );								
								} 
								else 
								{
									numberSlotsRMC =  mRMCClient2.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a"); 
								}
								HMCLogger.log((new StringBuffer()).append("moveIo: Finished RMC IO ADD operation - total = ").append(numberSlotsRMC).toString());
							}  
							catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("moveIo: RMC IO operation add to dest failed ");
								rmcEx.printStackTrace();
								ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								anyFailure = true;
								String err = rmcEx.getMessage();
								
								String err1 = null;
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								} 							
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");								
	
								try 
								{
	
									cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(drcIndexTemp, targetLparId1, UNASSIGNED, IO_PRIORITY_DESIRED);
									if(partitionType1 == 129) 
									{	
										cecMgr.getCmdHelper().varyOnOffIo(targetLparId1, inDlparOpID, drcIndexTemp, VARY_ON, varyOnOffResources);
										HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
										HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot drcIndex = ").append(drcIndexTemp).toString());
									} 
									else if(partitionType1 == 1 && source_partition_dlpar_capable != 0) {
										Object phbDRCNameObj = newPHBDRCNames.get(k);
										if(phbDRCNameObj != null) {
											HMCLogger.log((new StringBuffer()).append("moveIo recovery: switching to varying on PHB = ").append(phbDRCNameObj).toString());
											mRMCClient1.rmcDLPARPHBOp((String)phbDRCNameObj, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "a");
										} else {
											numberSlotsRMC =  mRMCClient1.rmcDLPAROp(1, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "slot", locationCode, "a");
										}
										HMCLogger.log("moveIo recovery: successfully varied back on a slot after ");
										HMCLogger.log("moveIo recovery: a failed attempt to set ownership ");
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: slot physical location code = ").append(locationCode[0]).toString());
										HMCLogger.log((new StringBuffer()).append("moveIo recovery: total = ").append(numberSlotsRMC).toString());
	
									}
								}							
								catch (Throwable iPCTe) 
								{
									HSCLogUtils.serverLog(iPCTe, HSCLogUtils._PartActClassLogInfo);
									HMCLogger.log("moveIo: RECOVERY : Unable to set ownership back to original owner and vary on the slot.");
									HMCLogger.log("moveIo: We are offically OUT OF SYNC");
									HMCLogger.log((new StringBuffer()).append("moveIo: caught exception ").append(iPCTe).toString());		
									iPCTe.printStackTrace();
								}
							} 
						}
					}

				}
			}
			
			// Remove the PHB from the source partition
			if (partitionType1 == 1 && source_partition_dlpar_capable != 0)
			{
				PIResourcesAllocationUtils.IOInfo ioInfo2 = null;
				try {
					// The source view is rebuilt here because ownership has changed since the
					// first view was taken. If the rebuild fails, PHB cleanup is skipped for every
					// slot.
					ioInfo2 = PIResourcesAllocationUtils.buildIOInfo(cecPath, targetLparId1, ch);
				} catch (Throwable iIFe) {
					HMCLogger.log((new StringBuffer()).append("moveIo: caught exception from buildIOInfo: ").append(iIFe).toString());
					iIFe.printStackTrace();
					HMCLogger.log("moveIo: failed to get io info necessary for PHB removal");
				}
	
				for (int k = 0; k < actualNumberOfSlots; k++)
				{
					UnsignedInt32 drcIndexTemp = (UnsignedInt32)drcIndexVector.elementAt(k);
					HMCLogger.log((new StringBuffer()).append("removeIo: SRC PHB removal - slot drcIndex = ").append(drcIndexTemp).toString());
					String phyLoc = (String)phyLocVector.elementAt(k);
					long longval = drcIndexTemp.longValue();
					String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
					if((ioResults[k].shortValue() == 0) || 
							(ioResults[k].shortValue() == SLOT_RECOVERY_FAILED))
					{
						CIMInstance slotInstance1 = null;
						if(ioInfo2 == null) 
						{
							HMCLogger.log("moveIo: couldn't retrieve io info, unable to check PHB");
							HMCLogger.log("moveIo: potential DANGLING PHB ");
							continue;
						}
	
						String pciHostBridgeName = null;
						CIMInstance pciHostBridge = null;
						RObject pciHostBridgeRObject = null;
						CIMObjectPath pciBusOp = null;
						try
						{
							PIResourcesAllocationUtils.SlotInstLparIDPair pair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo2.ioSlotInfoTable.get(drcIndexTemp);
	
							if(pair == null) 
							{
								HMCLogger.log("moveIo: couldn't retrieve io slot info for PHB removal .......");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
							slotInstance1 = pair.ioSlotInst;
							HMCLogger.log((new StringBuffer()).append("moveIo: SRC PHB removal: slotInst ").append( slotInstance1 ).toString() );

							pciBusOp = pair.busOP;
							HMCLogger.log((new StringBuffer()).append("moveIo: SRC PHB removal: busOP = ").append(pciBusOp).toString());
							pciHostBridge = RCimUtils.getInstance().getInstance(ch, pciBusOp);
							pciHostBridgeRObject = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", pciHostBridge);

							// Reached only when getInstance returned null. The RObject was created
							// before this check.
							if (pciHostBridge == null) {
								HMCLogger.log("moveIo: SRC PHB removal: unable to get busInst");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
						} catch (Throwable e)
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: SRC PHB removal: caught exception getting info: ").append(e).toString());
							e.printStackTrace();
							continue;
						}
							
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from src: busInst = ").append(pciHostBridge).toString());
						pciHostBridgeName = (String)pciHostBridgeRObject.getProperty("DrcName");
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from src: busID = ").append(pciHostBridgeName).toString());
	
						Integer i0 = (Integer)phbRemovedTable.get(pciHostBridgeName);
	
						if(i0 != null)
						{
							int j = i0.intValue() + 1;
							phbRemovedTable.put(pciHostBridgeName, new Integer(j));
							HMCLogger.log("removeIo: PHB already varied OFF skip it --------------------");
							HMCLogger.log((new StringBuffer()).append("removeIo: Number of slots (so far) under this PHB: ").append(j).toString());
						}
						else if(!busHasActiveSlots(cecPath, pciBusOp, targetLparId1, ch) && !PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
						{
							HMCLogger.log("removeIo: Bus HAS NO active slots or slot mode slots -  REMOVE PHB");
							try
							{
								HMCLogger.log("Starting RMC_OP_REMOVE PHB operation");
								mRMCClient1.rmcDLPARPHBOp(pciHostBridgeName, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "r"); 								
								HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
							}
							catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC PHB REMOVE operation failed ");
								anyFailure = true;

								String err = rmcEx.getMessage();
								
								String err1 = null;
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								} 							
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");								
								ioResults[k] = new UnsignedInt8(SLOT_OPERATION_FAILED);
								continue;
							} 
							HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB ").append(pciHostBridgeName).toString());
							phbRemovedTable.put(pciHostBridgeName, new Integer(1) );
						}
						else
						{
							HMCLogger.log("moveIo: Bus HAS ACTIVE SLOTS -  DO NOT REMOVE PHB");
						} 
					} else {
						HMCLogger.log((new StringBuffer()).append("removeIo: skipping failed slot ").append(drcIndexTemp).toString());

					}
				} 
			}

		      // Remove the PHB for the destination in the failed case
		      if ( partitionType2 == 1 && dest_partition_dlpar_capable != 0 )
		      {
 
				PIResourcesAllocationUtils.IOInfo ioInfo2 = null;
				
				try {
					ioInfo2 = PIResourcesAllocationUtils.buildIOInfo(cecPath, destLparId, ch);
				} catch (Throwable e0) 
				{
					HMCLogger.log((new StringBuffer()).append("removeIo: caught exception from buildIOInfo: ").append(e0).toString());
					e0.printStackTrace();
					HMCLogger.log("removeIo: failed to get io info necessary for PHB removal");
 				}
    
			    	for (int k = 0; k < actualNumberOfSlots; k++)
			    	{
						UnsignedInt32 drcIndexTemp = (UnsignedInt32) drcIndexVector.elementAt(k);
						HMCLogger.log((new StringBuffer()).append("moveIo: PHB RECOVERY removing phbs added to dest - slot drcIndex = ").append(drcIndexTemp).toString());
						String phyLoc = (String)phyLocVector.elementAt(k);
						long longval = drcIndexTemp.longValue();
						String reason =  (new StringBuffer()).append(phyLoc).append(" (").append(Long.toString(longval, 16)).append(") ").toString();
	    
						if(ioResults[k].shortValue() == 0)
						{
							HMCLogger.log((new StringBuffer()).append("moveIo: PHB RECOVERY skipping successfully moved slot ").append(drcIndexTemp).toString());
							continue;
						}
						CIMInstance slotInstance1;
						if(ioInfo2 == null) 
						{
							HMCLogger.log("moveIo:  PHB RECOVERY couldn't retrieve io info, unable to check PHB");
							HMCLogger.log("moveIo: potential DANGLING PHB ");
							continue;
						} 
						
						// Check if the PHB contains the IO slots
						// Remove the PHB if its last slot.
						CIMInstance pciHostBridge = null;
						String pciHostBridgeName = null;
						RObject pciHostBridgeRObject = null;
						CIMObjectPath pciBusOp = null;

						try
						{
							PIResourcesAllocationUtils.SlotInstLparIDPair pair = (PIResourcesAllocationUtils.SlotInstLparIDPair)ioInfo2.ioSlotInfoTable.get(drcIndexTemp);
							if(pair == null) 
							{
								HMCLogger.log("moveIo:  PHB RECOVERY couldn't retrieve io info, unable to check PHB");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
							slotInstance1 = pair.ioSlotInst;
							HMCLogger.log((new StringBuffer()).append("removeIo: PHB --  slotInst ").append(slotInstance1).toString());

							pciBusOp = pair.busOP;		
							HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from src: busOP = ").append(pciBusOp).toString());
							pciHostBridge = RCimUtils.getInstance().getInstance(ch, pciBusOp);
							pciHostBridgeRObject = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", pciHostBridge);

							if (pciHostBridge == null) {
								HMCLogger.log("moveIo: SRC PHB removal: unable to get busInst");
								HMCLogger.log("moveIo: potential DANGLING PHB ");
								continue;
							}
						} catch (Throwable e)
						{
							HMCLogger.log("moveIo:  PHB RECOVERY couldn't retrieve busInst, unable to check PHB");
							HMCLogger.log("moveIo: potential DANGLING PHB ");
							e.printStackTrace();
							continue;
						}
							
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from dest: busInst = ").append(pciHostBridge).toString());
						pciHostBridgeName = (String)pciHostBridgeRObject.getProperty("DrcName");
						HMCLogger.log((new StringBuffer()).append("moveIo: removing PHB from dest: busID = ").append(pciHostBridgeName).toString());
						
						Integer i0 = (Integer)phbRemovedTable.get(pciHostBridgeName);

						if(i0 != null)
							{
							// PHB already varied off skip this one
							int j = i0.intValue() + 1;
							phbRemovedTable.put(pciHostBridgeName, new Integer(j));
							HMCLogger.log("removeIo: PHB already varied OFF skip it --------------------");
							HMCLogger.log((new StringBuffer()).append("removeIo: Number of slots (so far) under this PHB: ").append(j).toString());
						}

						else if(!busHasActiveSlots(cecPath, pciBusOp, destLparId, ch) && !PICommonUtilMethods.isPHBSlot(slotInstance1, operation.getNameSpace()))
						{
							HMCLogger.log("moveIo: Dest Part Bus HAS NO active slots or slot mode slots -  REMOVE PHB");
							try
							{
								HMCLogger.log("Starting RMC_OP_REMOVE PHB operation");
								mRMCClient2.rmcDLPARPHBOp(pciHostBridgeName, inDlparOpID.intValue(), inDlparRsrcID.shortValue(), "r"); 								
								HMCLogger.log("Finished RMC_OP_REMOVE PHB operation");
							}
							catch (HSCRMCException rmcEx) 
							{
								HSCLogUtils.serverLog(rmcEx, HSCLogUtils._PartActClassLogInfo);
								HMCLogger.log("RMC PHB RECOVERY REMOVE operation failed ");
								anyFailure = true;

								String err = rmcEx.getMessage();
								String err1 = null;
								int j = err.lastIndexOf("standard error is:");
								if (j >= 0) 
								{
									err1 = err.substring(j + "standard error is:".length(), err.lastIndexOf("The RMC return code is"));
								} 							
								exceptionMsg.append(err1).append("  ").append(reason).append("      ");								
								// A failed recovery remove adds a message and sets anyFailure, but
								// the slot's result code is left unchanged.
								continue;
							} 
							HMCLogger.log((new StringBuffer()).append("removed PHB ").append(pciHostBridgeName).toString());
							phbRemovedTable.put(pciHostBridgeName, new Integer(1) );
						} 
						else
						{
							HMCLogger.log("moveIo: Bus HAS ACTIVE SLOTS -  DO NOT REMOVE PHB");
						} 
			     	} 
		      }

			// Any failure throws 2930 with every collected message. In that case the per-slot
			// ioResults are not returned.
			if (anyFailure == true) {
				String returnedMsg = exceptionMsg.toString();
				HMCLogger.log((new StringBuffer()).append("addIo: exceptionMsg = ").append(returnedMsg).toString());
				
				throw new PIHscServerException("2930", new String[] {
					returnedMsg
				}, null);
			}
			// CIM data type 21 is used for the ioResults array of UnsignedInt8 values.
			outParams.addElement(new CIMProperty("ioResults", new CIMValue(ioResults, new CIMDataType(CIMDataType.UINT8_ARRAY))));
			return goodResponse();
    	}
		catch (Throwable t) 
		{
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("moveIo: unexpected exception");
			t.printStackTrace();
			// PIHscServerException passes through unchanged, including 2930 and the permission
			// errors. Any other throwable becomes 2952.
			if (!(t instanceof PIHscServerException)) {
				throw new PIHscServerException("2952", null);
			} else {
				throw ((PIHscServerException) t);
			}
		}
    	finally {
    		// Errors while unlocking are only printed, so they never replace the result or the
    		// exception from the try block.
    		try {
    			if (lockHelper != null) {
    				HMCLogger.log("leaving moveIo: Releasing the FSP LOCK");
    				lockHelper.unlock();
    			}
    			
    			Trace.trace("aplphscT", "<- PIDLPARUtils.moveIo method");
    		}
    		catch (Throwable t) {
    			t.printStackTrace();
    		}
    	}

	}

  
  /**
   *   Calls PIHSCRMCClient to issue vary on or vary off the PHB pass in
   * 
   * @param phbPath The object path of the partition instance whose name identifies the lpar and CEC
   * @param cecMgr OmCecMgr Object Manager for CEC
   * @param methodInParms Vector of inParms defined for the method call
   * @param methodOutParms Vector of outParms to be set for method call
   * @throws com.ibm.hsc.common.exceptions.PIHscServerException Throws exception if the CEC name or 
   *   lpar name of the lpar where the operation is performed can not be retrieved, or if the
   *   RMC client can not be created.
   * @param handle a {@link org.snia.wbem.client.ProviderCIMOMHandle} object.
   * @throws org.snia.wbem.cim.CIMException if any.
   * @return a {@link org.snia.wbem.cim.CIMValue} object.
   */
  public static CIMValue varyOnOffPHB(CIMObjectPath phbPath,
                                     OmCecMgr  cecMgr,
                                     Vector    methodInParms,
                                     Vector    methodOutParms,
                                     ProviderCIMOMHandle handle
     ) throws PIHscServerException, CIMException {

    HMCLogger.log("in<- PIDlparFunctions : varyOnOffPHB");

    PIHSCRMCClient mRMCClient = null;
    String newMsg = "RMC PHB:  ";
    boolean isErrorState = false;
    String phbIdString = null;
    CIMObjectPath currentConfig = null;

    String phbName    =      (String)((CIMProperty)methodInParms.elementAt(0)).getValue().getValue();
   	int    partID     = ((UnsignedInt16)( (CIMProperty)methodInParms.elementAt( 1 ) ).getValue().getValue()).intValue();
	short  operation  = ((UnsignedInt16)((CIMProperty)methodInParms.elementAt(2)).getValue().getValue()).shortValue();
   	String phbIdPath   =      (String)((CIMProperty)methodInParms.elementAt(3)).getValue().getValue();
   	int    destlpar  = ((UnsignedInt16)((CIMProperty)methodInParms.elementAt(4)).getValue().getValue()).intValue();
    boolean isLastPHB = (Boolean)((CIMProperty)methodInParms.elementAt( 5 )).getValue().getValue();
    int lparID = 0;
    String lparName;
    String cecName;

    try {  
      lparName = (String)CimomWrapper.getInstance( handle, phbPath,
                             ((CIMOMHandle)handle).getClass( phbPath, false ), false )
                             .getProperty( "Name" ).getValue().getValue();
      // Names have the form "<lparId>*<cecName>"; the CEC part is everything after the first '*'.
      // A name without '*' makes the parse below fail with a runtime exception.
      cecName = lparName.substring( lparName.indexOf( '*' ) + 1 );
      // For "3*SysA", lparID is 3 and cecName is "SysA". Any failure here, including a missing
      // partition instance, is reported as "2950".
      lparID = Integer.parseInt( lparName.substring( 0, lparName.indexOf("*") ) );
    } catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      HMCLogger.log("ERROR: cannot find partition instance.");
      t.printStackTrace();
      throw new PIHscServerException("2950", null);
    }
    
    HMCLogger.log("lparName = " + lparName);
    HMCLogger.log("cecName = " + cecName);
    HMCLogger.log("lparID = " + lparID);
    HMCLogger.log("destLparID = " + destlpar);
    
    // When the destination partition differs from the one named by phbPath, the RMC client is
    // opened on "<destlpar>*<cecName>" instead, so a PHB move talks to the target partition on the
    // same CEC.
    if (lparID != destlpar) {
      HMCLogger.log("in varyOnOffPHB -- lparID = " + lparID);
      HMCLogger.log("in varyOnOffPHB -- destLparID = " + destlpar);
      lparName = String.valueOf(destlpar) + "*" + cecName;
      HMCLogger.log("in varyOnOffPHB - Move - dest lpar = " + lparName);
    }
    
    String phbId1 = null;
    String phbId2 = null;
    
    try {
      // A PIHscServerException from client creation is rethrown as is; any other Throwable becomes
      // "2950".
      mRMCClient = PIHSCRMCClientFactory.getInstance( cecName ).createRMCClient( lparName );
      HMCLogger.log("mRMCClient = " + mRMCClient);
    } catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      HMCLogger.log("varyOnOffPHB: Exception while trying to create RMC Client");
      t.printStackTrace();
      if( t instanceof PIHscServerException ) {
        throw (PIHscServerException)t;
      } else {
        throw new PIHscServerException("2950", null);
      }
    }   
    
    // When isLastPHB is true, no RMC call is made, and the out parameters report no error with the
    // bare "RMC PHB:  " prefix as the message.
    if( !isLastPHB ) {
      // only do the PHB operation if this is NOT the last PHB operation
            
      try {
          HMCLogger.log("Starting RMC PHB " + phbIdPath + " operation");
          
          mRMCClient.rmcDLPARPHBOp( phbName, partID, operation, phbIdPath );
          
          HMCLogger.log("Finished RMC PHB " + phbIdPath + " operation");

      } catch (HSCRMCException rmce) {        
        // PHB operation error
        HSCLogUtils.serverLog(rmce, HSCLogUtils._PartActClassLogInfo);
        HMCLogger.log("RMC PHB operation failed ");
        // The RMC message is appended to the "RMC PHB:  " prefix, so the caller receives the
        // failure text in InfoMsg rather than as an exception.
        newMsg += rmce.getMessage();
       
        isErrorState = true;
      }
    }

    // Both out parameters are always added, so callers can read IsError and InfoMsg by position 0
    // and 1 on every return path that reaches here.
    methodOutParms.addElement(new CIMProperty("IsError", new CIMValue(Boolean.valueOf(isErrorState))));
    methodOutParms.addElement(new CIMProperty("InfoMsg", new CIMValue(newMsg)));
    
    HMCLogger.log("in<- PIDlparFunctions : varyOnOffPHB");
    
    // always return good response
    return goodResponse();
  }
  
  /**
   * <p>varyOnOffIo</p>
   *   Invokes the method to vary on or vary off the IO passed in
   * 
   * @param cecMgr The CEC object manager of this CEC instance 
   * @param inParms inParms the InVector of input values required by
   *               method varyOnOffIo
   * @param outParms The outVector of output values from method varyOnOffIo
   * @throws com.ibm.hsc.common.exceptions.PIHscServerException if any.
   * @return a {@link org.snia.wbem.cim.CIMValue} object.
   */
  public static CIMValue varyOnOffIo(OmCecMgr cecMgr, Vector inParms, 
		                  Vector outParms ) throws PIHscServerException {
    debug("in<- PIDlparFunctions : varyOnOffIo");
    FspLockHelper lockHelper = null;
    // The lock mode value 64 is passed to FspLockHelper unchanged.
    int currentFspLockMode = 64;
    try
    {
      lockHelper = new FspLockHelper( cecMgr.getFspLockMgr(), currentFspLockMode);
      // All slots of the CEC are locked for the whole request, before any slot is touched, and are
      // released in the finally block on every path.
      lockHelper.addAllSlotLock( cecMgr.getObjectId() );
      lockHelper.lock();
      
      Object ioResults= null;
	   // The input vector must hold five properties in this order: partition id, operation type,
	   // slot-number vector, force flag, timeout. A wrong type or count raises an exception that
	   // is reported as "2930".
	   UnsignedInt16    partId = (UnsignedInt16)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
	   UnsignedInt16    operationType = (UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
	   Vector           slotNumbers  = (Vector)((CIMProperty)inParms.elementAt(2)).getValue().getValue();
	   UnsignedInt8     forceFlag = (UnsignedInt8)((CIMProperty)inParms.elementAt(3)).getValue().getValue();
	   UnsignedInt8     timeout = (UnsignedInt8)((CIMProperty)inParms.elementAt(4)).getValue().getValue();
	   
	   // call fsp for each slot requested
	   int n = slotNumbers.size();
	   // One result per requested slot, in the same order as the input slot numbers; an empty slot
	   // vector yields an empty result array.
	   UnsignedInt8[] arrOfResultValues = new UnsignedInt8[n]; 
	   HMCLogger.log("in varyOnOffIo: number of slots passed in = "+n);
	   
	   for(int i=0;i<n;i++)
	   {
		   UnsignedInt32    slotNumber = (UnsignedInt32)slotNumbers.elementAt(i); 
		   try
		   {
			   // A failure on one slot does not stop the loop; the remaining slots are still
			   // processed.
			   cecMgr.getCmdHelper().varyOnOffIo(partId, operationType, slotNumber, forceFlag, timeout );
		   		arrOfResultValues[i] = new UnsignedInt8( (short) 0);
		   }
		   catch( PIHscServerException dlpe )
		   {
			   // 0 marks success and 7 marks a PIHscServerException for that slot. Other
			   // exceptions leave the loop and fail the whole call.
			   arrOfResultValues[i] = new UnsignedInt8( (short) 7);
		   }
	   }
	   //set the ioResults and send to client
	   outParms.addElement(new CIMProperty("ioResults", new CIMValue(arrOfResultValues, new CIMDataType(CIMDataType.UINT8_ARRAY))));
       debug( "out-> PIDlparFunctions : varyOnOffIo" );
       return goodResponse();
    } catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      HMCLogger.log("varyOnOffIo: unexpected exception");
      t.printStackTrace();
      // A PIHscServerException keeps its own code; any other Throwable becomes "2930".
      if (t instanceof PIHscServerException) {
        throw (PIHscServerException)t;
      } else {
        throw new PIHscServerException("2930", null);
      }
    } finally {
    	//release the lock
        try {
            if (lockHelper != null) {
            	HMCLogger.log("leaving moveIo: Releasing the FSP LOCK");
            	// Errors from unlocking are printed and swallowed so they never replace the
            	// method's result or exception.
            	lockHelper.unlock();
            }
            Trace.trace("aplphscT", "<- PIDLPARUtils.moveIo method");
          } catch (Throwable t) {
            t.printStackTrace();
          }
     }      

  }
  
  /**
   * <p>getVirtualIoSlotInfo</p>
   *  Calls FSP to get virtual I/O slot state and slot count  
   * 
   * @param cecMgr is the CEC Object Manager for managing this CEC
   * @param inParms The Invector containing the input parameters to FspCmdHelper getFspLparVioSlotStates()
   * @param outParms   The Outvector to set the response values from the 
   *                   method call getVirtualIoSlotInfo
   * @throws com.ibm.hsc.common.exceptions.PIHscServerException if any.
   * @return a {@link org.snia.wbem.cim.CIMValue} object.
   */
  public static CIMValue getVirtualIoSlotInfo(OmCecMgr cecMgr, 
                                  Vector inParms,
                                  Vector outParms
       ) throws PIHscServerException{
    debug("in<-PIDlparFunctions : getVirtualIoSlotInfo");
    final String currentMaxValueProp = "currentMaxSlots";
    final String pendingMaxValueProp = "pendingMaxSlots";
    final String slotCountProp = "slotCount";
    final String slotNbrValProp = "virtualSlotNumber";
    final String configStateProp = "configState";
    final String runtimeStateProp = "runtimeState";
    
    Object cecID = null;

    // The input vector must hold three UnsignedInt16 properties: CEC id, partition id and slot
    // number.
    UnsignedInt16 cecIdValue    = ((UnsignedInt16)((CIMProperty)inParms.elementAt(0)).getValue().getValue());
    UnsignedInt16 lparIdValue   = ((UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue());
    UnsignedInt16 slotNumberValue  = ((UnsignedInt16)((CIMProperty)inParms.elementAt(2)).getValue().getValue());
    
    FspLparVioSlotStates fspLparVioSlotStates = cecMgr.getCmdHelper().getFspLparVioSlotStates( cecIdValue, lparIdValue, slotNumberValue );
    // vioSlotStates must be non-null here; its length becomes the reported slot count.
    VioSlotState vioSlotStates[] = fspLparVioSlotStates.getVioSlotStates();
    
    // populate the outParms Vector with value set into FspLparVioSlotStates object
    outParms.setSize(6);
    
      outParms.setElementAt( new CIMProperty( currentMaxValueProp, 
                          new CIMValue( fspLparVioSlotStates.getCurMaxVirtualIOSlots() )) , 0 );
      outParms.setElementAt( new CIMProperty( pendingMaxValueProp, 
                          new CIMValue( fspLparVioSlotStates.getPendMaxVirtualIOSlots() )) , 1 );
    int slotCount = vioSlotStates.length ;
    outParms.setElementAt( new CIMProperty( slotCountProp, 
                          new CIMValue( new UnsignedInt16( slotCount )) ) , 2 );
    
    Vector propArray_1 = new Vector();
    Vector propArray_2 = new Vector();
    Vector propArray_3 = new Vector();

    Hashtable vioSlotState;
    for ( int i=0; i<slotCount; i++  ) {
    
    	// Each slot state is read as a Hashtable keyed by property name; a missing key adds null
    	// at that position, so all three arrays stay aligned by slot index.
    	vioSlotState = (Hashtable) (Object) vioSlotStates[i];
    	propArray_1.add(i, vioSlotState.get(slotNbrValProp));    
    	propArray_2.add(i, vioSlotState.get(configStateProp));    
    	propArray_3.add(i, vioSlotState.get(runtimeStateProp));
    	
    }//end for loop

    outParms.setElementAt(new CIMProperty( slotNbrValProp, 
            new CIMValue( propArray_1, new CIMDataType( 23 ) ))  , 3);
    outParms.setElementAt(new CIMProperty( configStateProp, 
    						new CIMValue( propArray_2, new CIMDataType( 21 ) ))  , 4);
    outParms.setElementAt( new CIMProperty( runtimeStateProp, 
												new CIMValue( propArray_3, new CIMDataType( 21 ))) , 5 );	
    debug("->PIDlparFunctions : getVirtualIoSlotInfo");
    return goodResponse();
  }

 /**
  *
  * @return A CIMvalue Object
  */
 private static CIMValue goodResponse() {
    // Success is always signalled by an UnsignedInt8 0; errors come back through out parameters or
    // exceptions.
    return new CIMValue( new UnsignedInt8( (short) 0 ) );
 }


 /**
  * Set the error message
  * 
  * @param error error message string to be set
  */
 private static void setRMCError( String error ){
   // Each message ends in a newline, so accumulated messages read one per line. The text is held
   // in a static field, so it is shared by all callers until it is initialized again.
   m_rmcMsg = m_rmcMsg + error + "\n";
 }
 
 /**
  * Returns the error string saved
  * 
  * @return String error message string 
  */
 private static String getRMCError(){
  debug("Final RMC error is =" + m_rmcMsg);
   return m_rmcMsg;
 }
 
 /**
  * Initializes the error message to empty String
  *  
  */
 private static void initializeRMCError(){
   m_rmcMsg = "";
 }
    
    /**
     * Adds Virtual Ethernet adapters to a Logical Partition.
     * 
     * @param objPath CIMObjectPath containing name/key property keys
     * @param inParam Input parameters, in this order:
     *    SlotNum                   -  The virtual slots where the adapters will be added.
     *    IeeeFlag                  -  If the 802.1 IEEE VLAN tagging is to be used.
     *    PvidNum                   -  The PVID of the vlan.
     *    AdditionalVlanIdCount     -  Number of additional VLANs the Adapter belongs to.
     *    AdditionalVlanIds         -  Array of additional VLANs IDs to which the Adapters belongs to
     *    isTrunkAdapter            -  If the adapter is a trunk Adapter.
     *    RequiredOrDesiredFlag     -  If the adapter is required or desired
     *    LparId                    -  The partition id passed on to the vary and RMC calls.
     *    Priority                  -  The priority passed on to the RMC calls.
     *    SkipRMC                   -  If the RMC calls are to be skipped.
     *    TrunkPriorities           -  The trunk priorities of the adapters.
     * @param outParam Results
     *    results -  Array of results of the overall operation
     *    errMsg  - The error messages
     * @param omCecManager manager of the managed system
     * 
     * @return CIMValue containing 0; the per slot results are returned in outParam.
     * 
     * @throws PIHscServerException 
     */
    public static CIMValue addVirtualEthernet(CIMObjectPath objPath, 
                                              Vector inParam, 
                                              Vector outParam,
                                              OmCecMgr omCecManager) 
                                              throws PIHscServerException {
        
        Vector slotNums = null;
        Vector ieeeFlags = null;
        Vector portVids = null;
        Vector numAddlVlanIds = null;
        Vector addlVlanIds = null;
        Vector reqDesFlags = null;
        Vector trunkFlags = null;
        UnsignedInt16 lparId = null;
        UnsignedInt16 lparIndex = null;
        Vector vioTrunkPriorities = null;
        int addlVlanIdsOffset = 0;
        Vector successfulSlots = new Vector();
        Vector successfulDrcName = new Vector();
        Vector successfulDrcIndex = new Vector();
        Hashtable drcProperties = null;
        short reqVirtualEthernetAdapPriority = 0;
        short[] results = null;
        PIHSCRMCClient mRMCClient = null;
        boolean skipRMC = false;
        FspLockHelper lockHelper = null;
        String errMsg = "";
        
        //Error Statement Concatenation String buffer
        StringBuffer strErrBuffArrRefToRMCHandler = new StringBuffer();
        
        Trace.trace("aplphscT", "-> PIDlparFunctions.addVirtualEthernet");
        HMCLogger.log("In addVirtualEthernet");
        
        PIVirtualEthernetMACAddressUtils macAddrUtils = new PIVirtualEthernetMACAddressUtils(omCecManager);
        
        /** The lock timeout. */
        int lockTimeout = 64;
        
        try {
            // Inputs are positional, indexes 0 to 10 as listed in the method doc. Depending on the
            // global flag they arrive as bare CIMValues or wrapped in CIMProperty, so any
            // reordering must be made in both branches.
            if( GlobalConfig.callMethodsWithValues ) {
                //Convert the input values into their required data types
                slotNums = (Vector)((CIMValue)inParam.elementAt(0)).getValue();
                ieeeFlags = (Vector)((CIMValue)inParam.elementAt(1)).getValue();
                portVids = (Vector)((CIMValue)inParam.elementAt(2)).getValue();
                numAddlVlanIds = (Vector)((CIMValue)inParam.elementAt(3)).getValue();
                addlVlanIds = (Vector)((CIMValue)inParam.elementAt(4)).getValue();
                trunkFlags = (Vector)((CIMValue)inParam.elementAt(5)).getValue();
                reqDesFlags = (Vector)((CIMValue)inParam.elementAt(6)).getValue();
                lparId = ((UnsignedInt16)((CIMValue)inParam.elementAt(7)).getValue());
                reqVirtualEthernetAdapPriority = ((UnsignedInt8)((CIMValue)inParam.elementAt(8)).getValue()).shortValue();
                skipRMC  = ((Boolean) ( ( CIMValue ) inParam.elementAt( 9 ) ).getValue( ) ).booleanValue( );
                vioTrunkPriorities = (Vector)((CIMValue)inParam.elementAt(10)).getValue();
            } else {
                //Convert the input values into their required data types
                slotNums = (Vector)((CIMProperty)inParam.elementAt(0)).getValue().getValue();
                ieeeFlags = (Vector)((CIMProperty)inParam.elementAt(1)).getValue().getValue();
                portVids = (Vector)((CIMProperty)inParam.elementAt(2)).getValue().getValue();
                numAddlVlanIds = (Vector)((CIMProperty)inParam.elementAt(3)).getValue().getValue();
                addlVlanIds = (Vector)((CIMProperty)inParam.elementAt(4)).getValue().getValue();
                trunkFlags = (Vector)((CIMProperty)inParam.elementAt(5)).getValue().getValue();
                reqDesFlags = (Vector)((CIMProperty)inParam.elementAt(6)).getValue().getValue();
                lparId = ((UnsignedInt16)((CIMProperty)inParam.elementAt(7)).getValue().getValue());
                reqVirtualEthernetAdapPriority = ((UnsignedInt8)((CIMProperty)inParam.elementAt(8)).getValue().getValue()).shortValue();
                skipRMC  = ((Boolean) ( ( CIMProperty ) inParam.elementAt( 9 ) ).getValue( ).getValue() ).booleanValue( );
                vioTrunkPriorities = (Vector)((CIMProperty)inParam.elementAt(10)).getValue().getValue();
            }
            
            //Get the command helper from the CEC manager.
            FspCmdHelper hscHelper = omCecManager.getCmdHelper();
            
            UnsignedInt16 slotNum = null;
            String partitionName = getNameFromKeys(objPath);
            Trace.trace( "aplphscF", "The partition name is :"+partitionName );
            HMCLogger.log( "The partition name is :"+partitionName );
            
            OmLparMgr lparMgr = omCecManager.getLparMgr(partitionName);
            if( lparMgr == null ) {
                HMCLogger.log( "The lpar manager not available in repository" );
                Trace.trace( "aplphscT", "The lpar manager not available in repository" );
                Trace.trace( "aplphscT", "<- PIDlparFunctions.addVirtualEthernet" );
                // The method exits here before the lock is taken, so the finally block finds no
                // lock helper.
                throw new PIHscServerException("2916", null);
            }
            
            RObject partition = lparMgr.getObject();
            
            short partDefState = ((UnsignedInt8)partition.getProperty("DefinitionState")).shortValue();
            Trace.trace( "aplphscF", "The Partition def state is :"+partDefState );
            HMCLogger.log( "The Partition def state is :"+partDefState );
            
            //In case its an AIX partition get the Client instance
            if( ( 2 == partDefState ) || ( 4 == partDefState ) ) {
                HMCLogger.log( "Its an AIX partition" );
                
                //Find out whether the RMC calls are to be skipped
                if( !skipRMC ) {
                    // The CEC name is the part after the first '*' in the partition name. Without
                    // a '*', indexOf gives -1 and the whole name is used.
                    String cecName = partitionName.substring( partitionName.indexOf( '*' )+ 1 );
                    Trace.trace( "aplphscF", "The cec name is :"+cecName );
                    HMCLogger.log( "The cec name is :"+cecName );
                    
                    try
                    {
                        mRMCClient = PIHSCRMCClientFactory.getInstance( cecName ).createRMCClient( partitionName );
                        Trace.trace( "aplphscF", "The mRMCClient = "+mRMCClient );
                        HMCLogger.log( "mRMCClient = "+mRMCClient );
                    }
                    catch( HSCException hscEx )
                    {
                        //logging the exception
                        HSCLogUtils.serverLog( hscEx,HSCLogUtils._PartActClassLogInfo );
                        HMCLogger.log( "Got Exception while trying to create RMC Client" );
                        throw new PIHscServerException("2925",hscEx);
                    }
                }//end if RMC not skipped
            }//end if its an AIX partition
            
            //Get the max Vlan ids per port so that it can be checked. 
            RObject hmcCec = omCecManager.getObject();
            HMCLogger.log( "The R cec instance is : "+hmcCec );
            
            UnsignedInt16 maxVlanIdsPerPortInCec = (UnsignedInt16)hmcCec.getProperty(R50ComputerSystem.Index_MaxVLANIDsPerPort);
            int maxVlanIdsInCec = maxVlanIdsPerPortInCec.intValue();
            if( 3 <= Trace.LEVEL ) {
                Trace.trace( "aplphscD", "The max VLAN IDs :" + maxVlanIdsInCec );
            }
            HMCLogger.log( "The max VLAN IDs :"+maxVlanIdsInCec );
            
            //Get the maximum number of virtual slots to check that the latest added
            //slot doesn't exceed that limit.
            UnsignedInt16 maxVirtualSlots = (UnsignedInt16)partition.getProperty("CurMaxVirtualIOSlots");
            int maxVirSlots = maxVirtualSlots.intValue();
            if( 3 <= Trace.LEVEL ) {
                Trace.trace( "aplphscD", "The max virtual slots is :" + maxVirSlots );
            }
            HMCLogger.log( "The max virtual slots is :"+maxVirSlots );
            
            //Get all the existing slots so that when a slot number is given as 65535
            //a check can be made that the slot number is unique.
            Vector existingVirtualSlots = getExistingVirtualSlotNums(partition); 
            Trace.trace( "aplphscF", "The existing Virtual slots are :"+existingVirtualSlots );
            HMCLogger.log( "The existing Virtual slots are :"+existingVirtualSlots );
            
            //Get the lparIndex
            int tmpPartIdx = lparMgr.getLparIndex();
            lparIndex = new UnsignedInt16(tmpPartIdx);
            
            //Initializing the results
            results = new short[ slotNums.size() ];
            
            //UnsignedInt8 for varyOff slot
            UnsignedInt8 action = new UnsignedInt8((short) 0);
            
            // The CEC lock is taken once for the whole batch. The finally block releases it even
            // when a later step throws, and its null check covers failures that happen before the
            // helper exists.
            lockHelper = new FspLockHelper(omCecManager.getFspLockMgr(), lockTimeout);
            lockHelper.addCecLock(omCecManager.getObjectId());
            lockHelper.lock();

            int osIndex = 0;
            
            //var for the minimum slot number of the virt slots
            int minVirSlots;
            
            //If this is an eClipz system and the partition is VIOS
            if( ( omCecManager.isEclipzCec() ) && lparMgr.isVios() ) {
                HMCLogger.log( "Its an eclipz VIOS partition." );
                // On an eClipz VIOS partition, slots below 11 are never handed out or accepted.
                minVirSlots = 11;
                HMCLogger.log( "The Min Virtual slots number is :"+minVirSlots );
            
            } else {
                HMCLogger.log( "Its not a VIOS partition." );
                minVirSlots = 2;
                HMCLogger.log( "The Min Virtual slots number is :"+minVirSlots );
            }
            
            // Each slot is handled best effort. A failed check stores a result code at results[i],
            // appends a message, and moves on to the next slot. Only a fully set slot gets 11 and
            // is added to successfulSlots.
            for ( int i=0; i < slotNums.size(); i++ )  {
                
                slotNum = (UnsignedInt16)slotNums.elementAt(i);
                //65535 requests the first free slot number
                if( 65535 == slotNum.intValue() ) {
                    int tmpSlotNum = minVirSlots;
                    slotNum = new UnsignedInt16(tmpSlotNum);
                    while( existingVirtualSlots.contains(slotNum) ) {
                        tmpSlotNum++;
                        slotNum = new UnsignedInt16(tmpSlotNum);
                    }
                    
                    HMCLogger.log( "assigned slot id: " + tmpSlotNum);
                    
                    // The assigned slot is recorded as taken, so a second 65535 in the same
                    // request gets the next free number. In the example above that would be 6.
                    existingVirtualSlots.add(slotNum);                                  
                }
                
                else {
                    // An explicit slot number that is already in use is rejected with 13.
                    if( existingVirtualSlots.contains(slotNum) ) {
                        HMCLogger.log( "The slot already exists" );
                        Trace.trace( "aplphscF", "The slot already exists" );
                     
                        results[i] = 13;
                        Object [] substitution1 = new Object[] { slotNum } ;
                        String virtualSlAlreadyExistsStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "VIRTUAL_SLOT_EXISTS",
                                        "A Virtual I/O device already exists at slot " + slotNum + ".",
                                        substitution1);     
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(virtualSlAlreadyExistsStr);
                        continue;
                    }
                }
                
                // minVirSlots is inclusive and maxVirSlots is exclusive. With a max of 10 on a
                // non-VIOS partition, slots 2 to 9 pass. A slot assigned from 65535 is
                // range-checked here too.
                if( slotNum.intValue() < minVirSlots || slotNum.intValue() >= maxVirSlots ){
                    HMCLogger.log( "The slot is not in the valid range" );
                    Trace.trace( "aplphscF", "The slot is not in the valid range" );
                    results[i] = 14;
                    UnsignedInt16 validMin = new UnsignedInt16(minVirSlots);
                    UnsignedInt16 validMax = new UnsignedInt16(maxVirSlots);
                    Object [] substitution1 = new Object[] { slotNum, validMin, validMax } ;
                    String virtualSLInvalidRNG = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "VIRTUAL_SLOT_INVALID_RANGE",
                            "Slot " + slotNum + " is not in the valid range. The valid range is " + 
                                    validMin + " to " + validMax + ".",
                            substitution1);      
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(virtualSLInvalidRNG);
                    continue;
                }
                
                //Check that the PortVidNum is in range
                UnsignedInt16 portVidNum = (UnsignedInt16)portVids.elementAt(i);
                int portVid = portVidNum.intValue();
                // The port VLAN id must lie in 1 to 4094.
                if( ( portVid < 1 ) || ( portVid > 4094 ) ){
                    Trace.trace( "aplphscF", "The Vlan id is not in the valid range" );
                    HMCLogger.log( "The Vlan id is not in the valid range" );
                    results[i] = 15;
                    Object [] substitution1 = new Object[] { portVidNum } ;
                    String vLidInRyRange = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "VLANID_INVALID_RANGE",
                            "Vlan id " + portVidNum + " is not in the valid range.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(vLidInRyRange);
                    continue;
                }
                
                UnsignedInt8 ieeeFlag = (UnsignedInt8)ieeeFlags.elementAt(i);
                short isIeeeFlag = ieeeFlag.shortValue();
                //Check that the ieeeFlag is a valid value
                if( ( isIeeeFlag != 1 ) && ( isIeeeFlag != 0 ) ) {
                    results[i] = 20;
                    Object [] substitution1 = new Object[] { ieeeFlag } ;
                    String invIeeeVal = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "INVALID_IEEE_VALUE",
                            "IEEE value " + ieeeFlag + " is not in the valid range.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(invIeeeVal);
                    continue;
                }
                
                //Check that the number of additional vlan ids is correct.
                int addVlanIdNum = ((UnsignedInt16)numAddlVlanIds.elementAt(i)).intValue();
                if( 3 <= Trace.LEVEL ) {
                    Trace.trace("aplphscD", "The number of additional vlan ids is :"+addVlanIdNum);
                }
                HMCLogger.log( "The number of additional vlan ids is :"+addVlanIdNum );
                
                UnsignedInt16[] additionalVlanIdArray = new UnsignedInt16[addVlanIdNum];
                // addlVlanIds is one flat list shared by all slots. Each slot takes the next
                // numAddlVlanIds[i] entries. For example, counts [2,0,3] give slot 0 entries 0-1
                // and slot 2 entries 2-4.
                int k = addlVlanIdsOffset;//this is used to index the additional vlan id array which works as a two dimensional array.
                boolean vidsNotInRange = false;
                for( int j=0; j < addVlanIdNum; j++ )  {
                    additionalVlanIdArray[j] = (UnsignedInt16)addlVlanIds.elementAt(k++);
                    // Each additional id must be in 2 to 4094 (code 16) and must differ from the
                    // port VLAN id (code 19). Checking stops at the first bad id.
                    if( ( additionalVlanIdArray[j].intValue() < 2 )
                             || ( additionalVlanIdArray[j].intValue() > 4094 ) )  {
                        vidsNotInRange = true;
                        results[i] = 16;
                        Object [] substitution1 = new Object[] { new Integer( additionalVlanIdArray[j].intValue())};
                        String OutOfRange = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "INVALID_ADD_VLAN_ID",
                                        "Additional Vlan id " + additionalVlanIdArray[j].intValue() +
                                " is not in the valid range.",
                                substitution1);   
                        
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(OutOfRange);
                        break;
                    }
                    if( additionalVlanIdArray[j].intValue() == portVid ) {
                        vidsNotInRange = true;
                        results[i] = 19;
                        Object [] substitution1 = new Object[] { new Integer( additionalVlanIdArray[j].intValue())};
                        String dupVlanStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "DUPLICATE_VLAN_IDS",
                                        "Additional Vlan id " + additionalVlanIdArray[j].intValue() +
                                " is a duplicate of the first Vlan id.",
                                substitution1);   
                        
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(dupVlanStr);
                        break;
                    }
                }//end for loop for additional vlan ids.
                
                //Calculating the additional vlan id offset
                addlVlanIdsOffset = addlVlanIdsOffset + addVlanIdNum;
                
                if( vidsNotInRange ) {
                    continue;
                }
                
                HMCLogger.log( "The additional vlan id is :"+additionalVlanIdArray);

                //additional vlan ids are only allowed for IEEE 802.1 adapters
                if( ( additionalVlanIdArray != null ) && ( additionalVlanIdArray.length != 0 )
                     && ( isIeeeFlag == 0 ) ) {
                    results[i] = 17;
                    String addlVlanNotAllowed = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "ADDL_VLAN_IDS_NOT_ALLOWED",
                            "Additional Vlan ids not allowed when adaptor is IEEE 802.1 compatible.");   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(addlVlanNotAllowed);
                    continue;
                }
                
                // The number of additional ids must stay below the CEC's per-port maximum. With a
                // maximum of 20, at most 19 are accepted.
                if( additionalVlanIdArray.length >= maxVlanIdsInCec ) {
                    results[i] = 18;
                    Object [] substitution1 = new Object[] { new Integer( maxVlanIdsInCec )};
                    String tooManyAddrStr = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "TOO_MANY_VLAN_IDS",
                            "No more than " + maxVlanIdsInCec + " Vlan ids allowed.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(tooManyAddrStr);
                    continue;
                }
                
                // This is a pairwise check for repeated ids within one slot's list. The first
                // repeat ends the check with 19.
                boolean dupAddlVlanIdInInput = false;
                for( int j=0; j < addVlanIdNum; j++ )  {
                    int vlanId = additionalVlanIdArray[j].intValue();
                    for( int x=j+1; x < addVlanIdNum; x++ )  {
                        if( vlanId == additionalVlanIdArray[x].intValue() ) {
                            results[i] = 19;
                            Object [] substitution1 = new Object[] { new Integer( vlanId )};
                            String dupVlan = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "DUPLICATE_VLAN_IDS",
                                    "Duplicate Vlan id " + vlanId + " not allowed.",
                                    substitution1);   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(dupVlan);
                            dupAddlVlanIdInInput = true;
                            break;
                        }
                    }
                    if( dupAddlVlanIdInInput ) {
                        break;
                    }
                }
                if( dupAddlVlanIdInInput ) {
                    continue;
                }
                
                short reqDesFlag = ((UnsignedInt8)reqDesFlags.elementAt(i)).shortValue();
                //The UI value of mapping for IOPRIORITY is 1, 
                //its priority is for desired, 
                //and 2 are for required. 
                //Anything else is considered an error
                //Check that the reqdesflag is a valid value
                if( ( reqDesFlag != 1 ) && ( reqDesFlag != 2 ) ) {
                    results[i] = 23;
                    String invalidReqDesFlag = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "INVALID_REQ_DES_FLAG",
                            "Invalid Required/Desired flag.");   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(invalidReqDesFlag);
                    continue;
                }
                UnsignedInt8 priority;
                if( reqDesFlag == 1 ) {
                    priority = IO_PRIORITY_DESIRED;
                } else {
                    priority = IO_PRIORITY_REQUIRED;
                }

                //check that the trunkFlag is a valid value
                boolean bIsTrunk = false;
                UnsignedInt8 isTrunk = (UnsignedInt8)trunkFlags.elementAt(i);
                short isTrunkFlag = isTrunk.shortValue();
                // The trunk flag accepts only 0 or 1; anything else gives 36.
                if( ( isTrunkFlag == 1 ) || ( isTrunkFlag == 0 ) ) {
                    if( isTrunkFlag == 1 ) {
                        bIsTrunk = true;
                    }
                    else {
                        bIsTrunk = false;
                    }
                }
                else {
                    results[i] = 36;
                    Object [] substitution1 = new Object[] { new Short( isTrunkFlag )};
                    String notTrunkAd = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "INVALID_TRUNK_VALUE",
                            isTrunkFlag + " is not a valid trunk adaptor.",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(notTrunkAd);
                    continue;
                }

                //Check the trunk priority: 1-15 with VIO failover support, otherwise 0
                UnsignedInt8 vioTrunkFlag = null;
                // For a trunk adapter, the priority must be 1 to 15 when the CEC supports VIO
                // failover, and 0 otherwise. Both cases fail with 39.
                if( bIsTrunk )  {
                    if( (vioTrunkPriorities != null) ) {
                        vioTrunkFlag = (UnsignedInt8)vioTrunkPriorities.elementAt(i);
                        short vioTrunkFlagShort = vioTrunkFlag.shortValue();
                        if( (omCecManager.isVIOFailoverSupported()) && ((vioTrunkFlagShort < 1)
                                  || (vioTrunkFlagShort > 15)) ) {
                            results[i] = 39;
                            String invalidTrunk = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "INVALID_TRUNK_PRIORITY_VALUE",
                                    "Invalid trunk priority value.");   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(invalidTrunk);
                            continue;
                        } else if( !omCecManager.isVIOFailoverSupported() && (((UnsignedInt8) vioTrunkPriorities.elementAt(i)).intValue() != 0) ) {
                            results[i] = 39;
                            String invalidTrunk = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "INVALID_TRUNK_PRIORITY_VALUE",
                                    "Invalid trunk priority value.");   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(invalidTrunk);
                            continue;
                        }
                    }
                } else { // not trunk
                    // A non-trunk adapter may carry a priority only of 0. The size check lets a
                    // shorter priority list stand for zeros.
                    if(vioTrunkPriorities != null && vioTrunkPriorities.size() > i && (((UnsignedInt8) vioTrunkPriorities.elementAt(i)).intValue() != 0)) {
                        results[i] = 39;
                        Object [] substitution1 = new Object[] { ieeeFlag };
                        String invalidTrunk = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "INVALID_TRUNK_PRIORITY_VALUE",
                                "Invalid trunk priority value.");   
                        
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(invalidTrunk);
                        continue;
                    }
                    vioTrunkFlag = new UnsignedInt8( (short)0 );
                }
                
                short[] vysTmpResults = new short[1];
                UnsignedInt8 vysTmpOnOff = new UnsignedInt8((short)0);
                Vector varyDrcIndex = new Vector();
                Vector varySlotIds = new Vector();
                
                // On the partition type with definition state 130, the empty slot is looked up by
                // DRC index and varied off before it is set. A vary result other than 11 skips the
                // slot with that result.
                if( 130 == partDefState ){
                    HMCLogger.log("Its an os400 partition so get the drc index to vary off the slot");
                    
                    try{
                        drcProperties = null;
                        drcProperties = hscHelper.getVirtualIoDrcIndexAndName(lparIndex, slotNum);
                    }
                    catch(Throwable th){
                        HMCLogger.log("Got exception getting the DRC Index of the empty Virtual slot" );
                        th.printStackTrace();
                        
                        HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
                        results[ i ] = 32;
                        Object [] substitution1 = new Object[] { slotNum };
                        String getDrcStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                "GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                "Error retrieving the DRC index for virtual slot "+slotNum+".",
                                substitution1);   
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(getDrcStr);
                        continue;
                    }
                    
                    HMCLogger.log("Calling the varyOnOffSlots function");
                    
                    HMCLogger.log("The DRC Index is :"+drcProperties.get("DRC_INDEX"));
                    varyDrcIndex.addElement(drcProperties.get("DRC_INDEX"));
                    varySlotIds.addElement(slotNum);
                    
                    // action and vysTmpOnOff are both 0 here, which is the off direction. The
                    // later calls pass 1 to vary the slot back on.
                    varyOnOffSlots(varyDrcIndex, lparIndex, hscHelper, vysTmpResults, lparId, 
                                     action, vysTmpOnOff, varySlotIds, false, errMsg);
                     
                    if( vysTmpResults[ 0 ] != VIRTUAL_OP_SUCCESS) {                 
                        results[ i ] = vysTmpResults[ 0 ];
                        // make this best effort.  Do as many as we can.
                        continue;
                    } 
                }
                
                FspVioEtherConfig virtualEthernetConfig = new FspVioEtherConfig();
                virtualEthernetConfig.setIsIEEE( ieeeFlag );
                virtualEthernetConfig.setPortVid( portVidNum );
                virtualEthernetConfig.setAdditionalVids( additionalVlanIdArray );
                virtualEthernetConfig.setPriority( priority );
                virtualEthernetConfig.setIsTrunk( isTrunk );

                //init to 0 if null
                if (vioTrunkPriorities != null) {
                    virtualEthernetConfig.setTrunkPriority( vioTrunkFlag );
                } else {
                    virtualEthernetConfig.setTrunkPriority( new UnsignedInt8 ( (short)0 ) );
                }            
              
                //Get the MAC address for the new adapter.
                if (omCecManager.isEclipzCec()){
                    HMCLogger.log("PIDlparFunctions: This IS an eClipz managed system.");
                    HMCLogger.log("Calling PIVirtualEthernetMACAddressUtils.getMACAddress method.");
                    virtualEthernetConfig.setMACAddress( macAddrUtils.getMACAddress (lparIndex, slotNum ) );  
                }
                else{
                    HMCLogger.log("PIDlparFunctions: This IS NOT an eClipz managed system.");
                    HMCLogger.log("Calling PIVirtualEthernetMACAddressUtils.getMACAddress_Squadrons method.");
                    virtualEthernetConfig.setMACAddress( macAddrUtils.getMACAddress_Squadrons (lparIndex, slotNum ) );                   
                }
                
                HMCLogger.log("The Virtual Ethernet Config is :"+virtualEthernetConfig);
                if( 3 <= Trace.LEVEL ) {
                    Trace.trace("aplphscD", "The Virtual Ethernet Config is :"+virtualEthernetConfig);
                }
              
                try{
                    HMCLogger.log("Setting the Virtual ethernet");
                    hscHelper.setVirtualEthernetSlotConfiguration( lparIndex, slotNum, virtualEthernetConfig );
                    HMCLogger.log(" Finished Setting the Virtual ethernet");
                }
                catch(PIHscCmdMgrException hscCmdMgrEx){
                    hscCmdMgrEx.printStackTrace();
                    // Command manager ids 1552 and 1400 both map to the same 1552 message text.
                    if (hscCmdMgrEx.getHscExId().equals("1552") || hscCmdMgrEx.getHscExId().equals("1400")) {
                        errMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                    } else if (hscCmdMgrEx.isExtendedError()) {
                        errMsg += "\n" + extractExtendedErrorExceptionString(hscCmdMgrEx,null);
                    } else {
                        errMsg += "\n" + hscCmdMgrEx.getMessage();
                    }

                    // The set failed after the slot was varied off, so for state 130 the slot is
                    // varied back on before the failure is recorded as 21.
                    if( 130 == partDefState ){
                        UnsignedInt8 actionOnForVarySet = new UnsignedInt8((short) 1);
                        HMCLogger.log("Calling the varyon slot since the set failed");
                        varyOnOffSlots(varyDrcIndex, lparIndex, hscHelper, vysTmpResults, lparId, 
                                 action, actionOnForVarySet, varySlotIds, false, errMsg);
                    }
                    
                    results[i] = 21;
                    Object [] substitution1 = new Object[] { slotNum } ;
                    String virNetDevcErrStr = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "GOT_EXCEPTION_SETTING",
                            "Error seting Virtual slot " + slotNum + ".",
                            substitution1);   
                    
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(virNetDevcErrStr);         
                    continue;
                }
                catch(PIHscServerException hscServerEx){
                    HMCLogger.log( "Got exception seting the the Virtual ethernet slot" );
                    hscServerEx.printStackTrace();
                    
                    HSCLogUtils.serverLog(hscServerEx, HSCLogUtils._LPARClassLogInfo);
                    
                    if( 130 == partDefState ){
                        UnsignedInt8 actionOnForVarySet = new UnsignedInt8((short) 1);
                        HMCLogger.log("Calling the varyon slot since the set failed");
                        varyOnOffSlots(varyDrcIndex, lparIndex, hscHelper, vysTmpResults, lparId, 
                                     action, actionOnForVarySet, varySlotIds, false, errMsg);
                    }
                    
                    results[i] = 21;
                    Object [] substitution1 = new Object[] { slotNum };
                    String virNetDevcErrStr = 
                            HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                    "GOT_EXCEPTION_SETTING",
                            "Error setting Virtual I/O slot " + slotNum, 
                            substitution1); 
                    strErrBuffArrRefToRMCHandler.append("\r\n");
                    strErrBuffArrRefToRMCHandler.append(virNetDevcErrStr);
                    continue;
                }
                
                // For other partition types, the DRC name and index come from reading back the
                // configuration just written. If that read fails, the set is reverted. A revert
                // result of 28 turns the slot's result into 31.
                if( 130 != partDefState ){
                    FspVioEtherConfig setVirtualEthConfig = null;
                    
                    try{
                        HMCLogger.log("Getting the Virtual ethernet for DRCs");
                        setVirtualEthConfig = hscHelper.getVirtualEthernetSlotConfiguration(lparIndex, slotNum);
                    }
                    catch(Throwable th){
                        if (th instanceof PIHscCmdMgrException) {
                            PIHscCmdMgrException hscCmdMgrEx = (PIHscCmdMgrException) th;
                            if (hscCmdMgrEx.getHscExId().equals("1552") || hscCmdMgrEx.getHscExId().equals("1400")) {
                                errMsg += "\n"
                                        + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                            } else if (hscCmdMgrEx.isExtendedError()) {
                                errMsg += "\n" + extractExtendedErrorExceptionString(hscCmdMgrEx, null);
                            } else {
                                errMsg += "\n" + hscCmdMgrEx.getMessage();
                            }
                        }

                        HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
                        th.printStackTrace();
                        
                        results[i] = 32;
                        Object [] substitution1 = new Object[] { slotNum };
                        String drcErrStr = 
                                HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                        "GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                "Error retrieving the DRC index for virtual slot " + slotNum + ".",
                                substitution1);   
                        strErrBuffArrRefToRMCHandler.append("\r\n");
                        strErrBuffArrRefToRMCHandler.append(drcErrStr);
                        
                        UnsignedInt16 [] failedSlot = new UnsignedInt16[1];
                        failedSlot[0] = slotNum;
                        
                        //errResults is filled in by revertTheSet()
                        short[] errResults = new short [1];
                        
                        //Calling the revert if the call to get the drc name fails
                        revertTheSet(lparIndex, failedSlot, errResults, hscHelper,errMsg);
                        
                        if( errResults[0] == GOT_EXCEPTION_CLEARING ) {
                            results[i] = 31;
                            Object [] substitution2 = new Object[] { failedSlot };
                            String unableUnsetStr = 
                                    HSCResourceBundleUtil.getMessage("DLPARBundle", 
                                            "EXCEP_DRC_UNABLE_TO_UNSET",
                                    "Unable to unset slot "+failedSlot+".",
                                    substitution2);   
                            
                            strErrBuffArrRefToRMCHandler.append("\r\n");
                            strErrBuffArrRefToRMCHandler.append(unableUnsetStr);
                        }
                        //revert done and continue the for loop for the rest of the slots
                        continue;
                    }//try catch for getting the set drc values.
                    
                    // successfulSlots, successfulDrcName and successfulDrcIndex grow together and
                    // stay index-aligned. The RMC step and slotTrim depend on that alignment.
                    successfulDrcName.addElement(setVirtualEthConfig.getDrcName());
                    successfulDrcIndex.addElement(setVirtualEthConfig.getDrcIndex());
                    HMCLogger.log("The drcIndex is :"+setVirtualEthConfig.getDrcIndex());
                    Trace.trace("aplphscF", "The drcIndex is :" + setVirtualEthConfig.getDrcIndex());
                }
                else {
                    HMCLogger.log("The drcName is :"+drcProperties.get("DRC_NAME"));
                    Trace.trace("aplphscF", "The drcName is :" + drcProperties.get("DRC_NAME"));
                    successfulDrcName.addElement(drcProperties.get("DRC_NAME"));
                    successfulDrcIndex.addElement(drcProperties.get("DRC_INDEX"));
                }
                
                results[ i ] = 11;
                successfulSlots.addElement(slotNum);
                HMCLogger.log("The slot number is :"+slotNum );
            }//end for loop for the number of slots.
            
            HMCLogger.log("Finished the setting of the slots");
            
            if( successfulSlots.size() > 0 ) {
                HMCLogger.log( "The Partition def state is :"+partDefState );
                // All surviving slots on a state-130 partition are varied on in one call. The
                // per-slot outcomes are then mapped back to positions in results.
                if( 130 == partDefState ){
                    HMCLogger.log( "Its an OS400 partition" );
                    short[] tempResult = new short[ successfulSlots.size() ];
                    UnsignedInt8 varyOMOnOff = new UnsignedInt8((short) 1);
                    HMCLogger.log("Calling the varyOnOffSlots function");
                    varyOnOffSlots(successfulDrcIndex, lparIndex, hscHelper, tempResult, lparId, 
                            action, varyOMOnOff, successfulSlots, true, errMsg);
                    
                    HMCLogger.log("updating the results array");
                    UpdateResultsArray( results, slotNums, successfulSlots, tempResult );
                }
                else {
                    HMCLogger.log( "Its an AIX partition" );
                    if( !skipRMC ) {
                        // doRMCFlows returns how many leading DRC names succeeded. The slots after
                        // that count are taken as RMC failures.
                        int tempResults = doRMCFlows( mRMCClient,successfulDrcName,lparId,
                                                        reqVirtualEthernetAdapPriority,
                                                        "slot","a",errMsg);
                        Trace.trace( "aplphscF","The number of successes after the RMC call is:" + tempResults);
                        HMCLogger.log( "The number of successes after the RMC call is:" + tempResults);
                        HMCLogger.log( "The number of elements in the before RMC is:" + successfulDrcName.size() );
                        
                        if( errMsg.trim().length() > 0 ) {
                            HMCLogger.log( "RMC err msg is: " + errMsg );
                        }
                        
                        // For example, with 5 set slots and 3 RMC successes, slots at positions 3
                        // and 4 are reverted. Their revert outcomes become 33 or 34 in results.
                        if( tempResults != successfulDrcName.size() ) {
                            //the slots after the successful RMC calls are the RMC failures
                            Vector vector = slotTrim( successfulSlots, tempResults );
                            short[] tempResult = new short[ vector.size() ];
                            
                            HMCLogger.log("Calling the revert function for the RMC failures");
                            revertTheSet(lparIndex, 
                                           (UnsignedInt16 [])vector.toArray( new UnsignedInt16[ vector.size()] ), 
                                        tempResult,hscHelper,errMsg);

                            setTheResultsArray(tempResult);
                            HMCLogger.log("updating the results array");
                            UpdateResultsArray( results, slotNums, vector, tempResult );
                        }//end if
                    }//end if
                }//end else is its an AIX or Linux partition
            }//end if
            
            // The pending RMC error text is appended and then cleared, so it is not carried into
            // the next call.
            String tmpRMCErrStr = getRMCError();
            if( tmpRMCErrStr.trim().length() != 0 ){//non empty
                strErrBuffArrRefToRMCHandler.append("\r\n");
                strErrBuffArrRefToRMCHandler.append(tmpRMCErrStr); 
            }

            //Build the error message to be sent back.
            String allErrs = (new StringBuffer()).append(errMsg).append(strErrBuffArrRefToRMCHandler.toString()).toString();
            
            //resetting the RMC error string 
            initializeRMCError();
            
            // Output order is the result array followed by the combined error text, in the same
            // wrapping style as the inputs.
            UnsignedInt8[] copyResults = _convertShortArrayToUint8(results);
            if( GlobalConfig.callMethodsWithValues ) {
                outParam.addElement(new CIMValue(copyResults, new CIMDataType(CIMDataType.UINT8_ARRAY)));
                outParam.addElement(new CIMValue(allErrs, new CIMDataType(CIMDataType.STRING)));    
            } else {
                outParam.addElement(new CIMProperty("Results", new CIMValue(copyResults, new CIMDataType(CIMDataType.UINT8_ARRAY))));
                outParam.addElement(new CIMProperty("errMsg", new CIMValue(allErrs, new CIMDataType(CIMDataType.STRING))));
            }
            HMCLogger.log( "The outParam Vector is :"+outParam );

            // The return value is always 0. Callers must read the per-slot codes from outParam.
            return new CIMValue(new UnsignedInt8((short) 0));
        }
        catch(Throwable th) {
            HSCLogUtils.serverLog( th,HSCLogUtils._LPARClassLogInfo );
            th.printStackTrace();
            // A PIHscServerException is rethrown as is. Any other Throwable is wrapped as 2925.
            if( th instanceof PIHscServerException ) {
                throw(PIHscServerException)th;
            }
            else {
                throw new PIHscServerException("2925",th);
            }
        }
        finally{
            if (lockHelper != null) {
                HMCLogger.log( "Releasing the FSP LOCK");
                lockHelper.unlock();
            }

            Trace.trace( "aplphscT", "<- PIDLPARUtils.addVirtualEthernet method" );
        }
    }
    
    /**
     * This functions sets the results for the slots reverted after RMC failures
     * @param results
     */
    private static void setTheResultsArray(short[] results) {
        Trace.trace( "aplphscT", "-> PIDlparFunctions.setTheResultsArray" );
        // A revert result of 28 (could not unset) becomes 34, and 11 (reverted) becomes 33. Other
        // codes are left unchanged.
        for( int c=0; c<results.length; c++ ) {
            if( results[ c ] == GOT_EXCEPTION_CLEARING ) {
                results[ c ] = 34;
            }
            //successfully reverted slots
            else if( results[ c ] == VIRTUAL_OP_SUCCESS ) {
                results[ c ] = 33;
            }
        }
        Trace.trace( "aplphscT", "<- PIDlparFunctions.setTheResultsArray" );
    }

    /**
     * Returns the elements of the vector starting at the given index.
     */
    private static Vector slotTrim(Vector slots, int start) {
        Trace.trace( "aplphscT", "-> PIDlparFunctions.slotTrim" );
        Vector trimmed = new Vector();
        // If start is at or beyond the vector size, the result is empty.
        for( int c=start; c<slots.size(); c++ ) {
            trimmed.addElement(slots.elementAt(c));
        }
        Trace.trace( "aplphscT", "<- PIDlparFunctions.slotTrim" );
        return trimmed;
    }

    /**
     * Marks the slots from the given index on as 33 in the results and removes them
     * from the slot and name vectors.
     */
    private static void slotTrimSuccess(Vector slots, int start, Vector allSlots, short[] results, Vector slotNames) {
        Trace.trace( "aplphscT", "-> PIDlparFunctions.slotTrimSuccess" );
        // Removing at start shifts later elements down, so the loop runs until the vector ends at
        // start. slots and slotNames must be index-aligned. Each slot must be present in allSlots,
        // because indexOf returns -1 otherwise.
        while( start < slots.size() ) {
            results[ allSlots.indexOf((UnsignedInt16) slots.elementAt(start)) ] = 33;
            slots.remove(start);
            slotNames.remove(start);
        }
        Trace.trace( "aplphscT", "<- PIDlparFunctions.slotTrimSuccess" );
    }
        /**
     * DLPAR add of virtual fibre channel adapters. Each slot of the encoded property bean
     * ("propBean": slotNum, deviceAttr, RemoteLparID, RemoteSlotID, Required, WWPN1, WWPN2,
     * rmcConnection) is set on the service processor; on an AIX or Linux partition the operating
     * system is then told of the new slots through RMC (unless rmcConnection is false), and the
     * slots RMC could not add are unset again. Per slot Results holds 11 (added), 21 (not set),
     * 32 (no DRC name) or the unset codes, errMsg the messages, as for the other virtual slots.
     */
    public static CIMValue addVirtualFC(CIMObjectPath cop, Vector inputParameters, Vector errors, OmCecMgr mCecMgr) throws PIHscServerException {
        Trace.trace("aplphscT", "-> PIDLPARUtils.addVirtualFC");
        StringBuffer errMsgBuff = new StringBuffer();
        String extendedErrorString = "";
        try {
            String encoded = GlobalConfig.callMethodsWithValues
                ? (String) ((CIMValue) inputParameters.elementAt(0)).getValue()
                : (String) ((CIMProperty) inputParameters.elementAt(0)).getValue().getValue();
            PropertyBean bean = PropertyBean.decode(encoded);
            Vector slotNums = (Vector) bean.getProperty("slotNum");
            Vector devAttrs = (Vector) bean.getProperty("deviceAttr");
            Vector remoteLparIds = (Vector) bean.getProperty("RemoteLparID");
            Vector remoteSlots = (Vector) bean.getProperty("RemoteSlotID");
            Vector required = (Vector) bean.getProperty("Required");
            Vector wwpn1 = (Vector) bean.getProperty("WWPN1");
            Vector wwpn2 = (Vector) bean.getProperty("WWPN2");
            Boolean rmc = (Boolean) bean.getProperty("rmcConnection");

            FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
            String lparName = PIDlparFunctions.getNameFromKeys(cop);
            OmLparMgr lparMgr = mCecMgr.getLparMgr(lparName);
            if (lparMgr == null) {
                throw new PIHscServerException("2916", null);
            }
            UnsignedInt16 myLparId = lparMgr.getLparIndexUint16();
            short partitionDefState = ((UnsignedInt8) lparMgr.getObject().getProperty("DefinitionState")).shortValue();

            short results[] = new short[slotNums.size()];
            Vector succSlots = new Vector();
            Vector successSlotsDrcNames = new Vector();
            for (int index = 0; index < slotNums.size(); index++) {
                UnsignedInt16 slotNum = (UnsignedInt16) slotNums.elementAt(index);
                Object[] msgInserts = new Object[] { slotNum.toString() };
                Boolean req = (Boolean) required.elementAt(index);
                FspVirtualFCConfig config = new FspVirtualFCConfig((UnsignedInt16) remoteLparIds.elementAt(index),
                        (UnsignedInt16) remoteSlots.elementAt(index), (UnsignedInt8) devAttrs.elementAt(index),
                        new UnsignedInt8((short) (req != null && req.booleanValue() ? 2 : 1)),
                        wwpn1 == null ? null : (UnsignedInt64) wwpn1.elementAt(index),
                        wwpn2 == null ? null : (UnsignedInt64) wwpn2.elementAt(index), null, null);
                try {
                    cmdHelper.setVirtualFCConfigCmd(myLparId, slotNum, config);
                    config = cmdHelper.getVirtualFCConfigCmd(myLparId, slotNum);
                } catch (Throwable ex) {
                    if (ex instanceof PIHscCmdMgrException && ((PIHscCmdMgrException) ex).isExtendedError()) {
                        extendedErrorString = extendedErrorString + "\n" + extractExtendedErrorExceptionString((PIHscCmdMgrException) ex, null);
                    }
                    HSCLogUtils.serverLog(ex, HSCLogUtils._LPARClassLogInfo);
                    results[index] = 21;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "GOT_EXCEPTION_SETTING",
                                      "Error seting Virtual slot " + slotNum + ".", msgInserts));
                    continue;
                }
                if (config == null || config.getDrcName() == null) {
                    results[index] = 32;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                      "Error retrieving the DRC index for virtual slot " + slotNum + ".", msgInserts));
                    short revertResults[] = new short[1];
                    revertTheSet(myLparId, new UnsignedInt16[] { slotNum }, revertResults, cmdHelper, extendedErrorString);
                    continue;
                }
                results[index] = 11;
                succSlots.addElement(slotNum);
                successSlotsDrcNames.addElement(config.getDrcName());
            }

            // the operating system of an AIX or Linux partition configures the new slots
            boolean useRmc = rmc == null || rmc.booleanValue();
            if (succSlots.size() > 0 && useRmc && ((2 == partitionDefState) || (4 == partitionDefState))) {
                PIHSCRMCClient rmcClient = PIHSCRMCClientFactory.getInstance(mCecMgr.getCecName()).createRMCClient(lparName);
                int numSuccessfulRMCCalls = doRMCFlows(rmcClient, successSlotsDrcNames, myLparId, (short) -1, "slot", "a", extendedErrorString);
                if (numSuccessfulRMCCalls != successSlotsDrcNames.size()) {
                    Vector badSlots = slotTrim(succSlots, numSuccessfulRMCCalls);
                    short slotUnsetResults[] = new short[badSlots.size()];
                    revertTheSet(myLparId, (UnsignedInt16[]) badSlots.toArray(new UnsignedInt16[badSlots.size()]), slotUnsetResults, cmdHelper, extendedErrorString);
                    setTheResultsArray(slotUnsetResults);
                    UpdateResultsArray(results, slotNums, badSlots, slotUnsetResults);
                }
            }

            String rmcErrors = PIDlparFunctions.getRMCError();
            if (rmcErrors.trim().length() != 0) {
                errMsgBuff.append("\r\n");
                errMsgBuff.append(rmcErrors);
            }
            PIDlparFunctions.initializeRMCError();
            if (errors.size() == 0) {
                errors.setSize(2);
            }
            UnsignedInt8[] tmpUi8Results = _convertShortArrayToUint8(results);
            if (GlobalConfig.callMethodsWithValues) {
                errors.setElementAt(new CIMValue(tmpUi8Results, new CIMDataType(CIMDataType.UINT8_ARRAY)), 0);
                errors.setElementAt(new CIMValue(errMsgBuff.toString(), new CIMDataType(CIMDataType.STRING)), 1);
            } else {
                errors.setElementAt(new CIMProperty("Results", new CIMValue(tmpUi8Results, new CIMDataType(CIMDataType.UINT8_ARRAY))), 0);
                errors.setElementAt(new CIMProperty("errMsg", new CIMValue(errMsgBuff.toString(), new CIMDataType(CIMDataType.STRING))), 1);
            }
            Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualFC");
            return new CIMValue(new UnsignedInt8((short) 0));
        } catch (PIHscServerException e) {
            throw e;
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
            throw new PIHscServerException("2925", t);
        }
    }

/**
     * Add Virtual Serial and SCSI Slots
     *
     * @param cop
     *            object path of the partition to add the slots to
     * @param inputParameters
     *            the method parameters, in order: the slots to add (65535
     *            assigns the next available slot number), the device class of
     *            each slot (3=SCSI, 2=Serial), the device attributes
     *            (0=client, 1=server), the support HMC attributes (only 0 is
     *            accepted), the server lpar ids, the server slot numbers, the
     *            priority flags (1=desired, 2=required), the target lpar id
     *            and endpoint passed to the RMC call, and a flag that skips
     *            the RMC flows when set
     * @param errors
     *            receives the result code of each slot and the error message
     * @param mCecMgr
     *            manager of the managed system that holds the partition
     * @return 0
     * @throws PIHscServerException
     */
    public static CIMValue addVirtualSerialSCSI(CIMObjectPath cop, Vector inputParameters, Vector errors, OmCecMgr mCecMgr) throws PIHscServerException {
        int maxSlots = 0;
        int LastConfiguredSlot = 0;
        Vector listOfExistingSlots = null;
        //keep a list of success ( well, at least attempted) slot numbers and drc names
        Vector succSlots = new Vector();
        Vector successSlotsDrcNames = new Vector();
        Vector successSlotsDrcIndexes = new Vector();
        Hashtable htSlotData = null;
        FspLockHelper lockHelper = null;
        int tempIndex = 0;
        boolean vscAdapterAllowed = true;
        boolean vsAdapterAllowed = true;
        PIHSCRMCClient mRMCClient = null;
        String extendedErrorString = "";
		StringBuffer errMsgBuff = new StringBuffer();
        Trace.trace("aplphscT", "-> PIDLPARUtils.addVirtualSerialSCSI");
        HMCLogger.log("In addVirtualSerialSCSI");
        int hmcLockWaitTime = 64;
        try {
		    //Get the parameters
            Vector slotNums = null;
            Vector devClasses = null;
            Vector devAttrs = null;
            Vector supportHMC = null;
            Vector servLparIds = null;
            Vector servSlotNums = null;
            Vector priorityFlags = null;
            short endpoint = -1;
            boolean force = false;
            UnsignedInt16 targetLparId = null;
            // The ten parameters are read by position. The order must match the method definition,
            // and every vector is indexed with the same slot index. A shorter vector causes an
            // out-of-range error that ends the whole call as 2925.
            if ( GlobalConfig.callMethodsWithValues ) {
                slotNums = (Vector) ((CIMValue)inputParameters.elementAt(0)).getValue();
                devClasses = (Vector) ((CIMValue)inputParameters.elementAt(1)).getValue();
                devAttrs = (Vector) ((CIMValue)inputParameters.elementAt(2)).getValue();
                supportHMC = (Vector) ((CIMValue)inputParameters.elementAt(3)).getValue();
                servLparIds = (Vector) ((CIMValue)inputParameters.elementAt(4)).getValue();
                servSlotNums = (Vector) ((CIMValue)inputParameters.elementAt(5)).getValue();
                priorityFlags = (Vector) ((CIMValue)inputParameters.elementAt(6)).getValue();
                targetLparId = (UnsignedInt16) ((CIMValue)inputParameters.elementAt(7)).getValue();
                endpoint = ((UnsignedInt8) ((CIMValue)inputParameters.elementAt(8)).getValue()).shortValue();
                force = (Boolean)((CIMValue)inputParameters.elementAt(9)).getValue();
            } else {
                slotNums = (Vector) ((CIMProperty)inputParameters.elementAt(0)).getValue().getValue();
                devClasses = (Vector) ((CIMProperty)inputParameters.elementAt(1)).getValue().getValue();
                devAttrs = (Vector) ((CIMProperty)inputParameters.elementAt(2)).getValue().getValue();
                supportHMC = (Vector) ((CIMProperty)inputParameters.elementAt(3)).getValue().getValue();
                servLparIds = (Vector) ((CIMProperty)inputParameters.elementAt(4)).getValue().getValue();
                servSlotNums = (Vector) ((CIMProperty)inputParameters.elementAt(5)).getValue().getValue();
                priorityFlags = (Vector) ((CIMProperty)inputParameters.elementAt(6)).getValue().getValue();
                targetLparId = (UnsignedInt16) ((CIMProperty)inputParameters.elementAt(7)).getValue().getValue();
                endpoint = ((UnsignedInt8) ((CIMProperty)inputParameters.elementAt(8)).getValue().getValue()).shortValue();
                force = (Boolean)((CIMProperty)inputParameters.elementAt(9)).getValue().getValue();
            }
            FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
            /* get a handle to the LPAR manager object	*/
            String lparName = PIDlparFunctions.getNameFromKeys(cop);
            Trace.trace("aplphscF", "The partition name is :" + lparName);
            HMCLogger.log("The partition name is :" + lparName);
            OmLparMgr lparMgr = mCecMgr.getLparMgr(lparName);
            if (lparMgr == null) {
                 Trace.trace("aplphscT", "The lpar manager not available in repository");
                 HMCLogger.log("The lpar manager not available in repository");
                 Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerialSCSI");
                 throw new PIHscServerException("2916", null);
            }
            // This single partition object supplies the definition state, the maximum slot count
            // and the existing slot numbers. It also names the target of the RMC client.
            RObject lparTopObj = lparMgr.getObject(); // will be used in RMC call as well as check for slot number being associated to already existing slot
            short partitionDefState = ((UnsignedInt8) lparTopObj.getProperty("DefinitionState")).shortValue();
            HMCLogger.log("The Partition def state is :" + partitionDefState);
            /* Do pre-checks if its an AIX partiton or OS400 partition. */
            if ((2 == partitionDefState) || (4 == partitionDefState)) {
                  HMCLogger.log("Its an AIX partition");
                  if (!force)
                  {
                      // The managed system name is taken as everything after the first '*' in the
                      // partition name. If there is no '*', indexOf returns -1 and the whole name
                      // is used.
                      String cecName = lparName.substring(lparName.indexOf('*') + 1);
                      Trace.trace("aplphscF", "The cec name is :" + cecName);
                      HMCLogger.log("The cec name is :" + cecName);
                      try {
                            mRMCClient = PIHSCRMCClientFactory.getInstance(cecName).createRMCClient(lparName);
                            Trace.trace("aplphscF", "The mRMCClient = " + mRMCClient);
                            HMCLogger.log("mRMCClient = " + mRMCClient);
                      } catch (Throwable t) {
                            HMCLogger.log("Got Exception while trying to create RMC Client");
                            Trace.trace("aplphscT", "Got Exception while trying to create RMC Client");
                            Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerialSCSI");
                            throw new PIHscServerException("2925", t);
                      }
                  }
                  if (2 == partitionDefState) {
                      vscAdapterAllowed = false;
                  }
            } else if (130 == partitionDefState) {
                 mCecMgr.getObject();
                 PhypNodeCapabilities nodeCapabilities = mCecMgr.getPhypNodeCapabilities();
                 HMCLogger.log("i5 io serv capable: " + nodeCapabilities.isOS400IoServerCapable());
                 if (!nodeCapabilities.isOS400IoServerCapable()) {
                     vscAdapterAllowed = false;
                     vsAdapterAllowed = false;
                 }
            }
            /* Get the max slots */
            maxSlots = ((UnsignedInt16)lparTopObj.getProperty("CurMaxVirtualIOSlots")).intValue();
            Trace.trace("aplphscF", "The max virtual slots is :" + maxSlots);
            HMCLogger.log("The max virtual slots is :" + maxSlots);
            /* get the existing slots for the lpar */
            listOfExistingSlots = getExistingVirtualSlotNums(lparTopObj);
            Trace.trace("aplphscF", "The existing Virtual slots are :" + listOfExistingSlots);
            HMCLogger.log("The existing Virtual slots are :" + listOfExistingSlots);
            /* Get the lpar Id */
            int lparId = lparMgr.getLparIndex();
            Trace.trace("aplphscF", "The lpar id is :" + lparId);
            HMCLogger.log("The lpar id is :" + lparId);
            UnsignedInt16 myLparId = new UnsignedInt16(lparId);
            /* Create the results array */
            short results[] = new short[slotNums.size()];
            /* Create the varyOn constant for OS400 */
            UnsignedInt8 varyOnFlag = new UnsignedInt8((short) 0);
            /** Get the hmc lock */
            lockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), hmcLockWaitTime);
            lockHelper.addCecLock(mCecMgr.getObjectId());
            lockHelper.lock();
            /* Determine the lowest slot number that may be added */
            if (mCecMgr.isEclipzCec() && lparMgr.isVios()) {
                LastConfiguredSlot = 11;
                HMCLogger.log("Its an eclipz VIOS partition.");
                HMCLogger.log("The Min Virtual slots number is :" + LastConfiguredSlot);
            } else {
                LastConfiguredSlot = 2;
                HMCLogger.log("Its not a VIOS partition.");
                HMCLogger.log("The Min Virtual slots number is :" + LastConfiguredSlot);
            }
            /* Loop through the array of slots and try to add them */
            for (int index = 0; index < slotNums.size(); ++index) {
                UnsignedInt16 slotNum = (UnsignedInt16) slotNums.elementAt(index);
                Object msgInserts[] = new Object[] {slotNum};
                // 65535 asks for automatic numbering. The search starts at the lowest allowed slot
                // and takes the first number not in listOfExistingSlots. For example, with a
                // lowest slot of 2 and slots 2 and 3 taken, slot 4 is assigned.
                if (new Integer(65535).equals(slotNum.intValue()))
                {
                    tempIndex = LastConfiguredSlot;
                    slotNum = new UnsignedInt16(tempIndex);
                    while (listOfExistingSlots.contains(slotNum))
                    {
                         tempIndex++;
                         slotNum = new UnsignedInt16(tempIndex);
                    }
                    HMCLogger.log("assigned slot id: " + tempIndex);
                    /* add this assigned number to the list of existing slot numbers */
                    listOfExistingSlots.add(slotNum);
                }
                else if (listOfExistingSlots.contains(slotNum)) {
                    Trace.trace("aplphscF", "The slot already exists ");
                    HMCLogger.log("The slot already exists");
                    results[index] = 13;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "VIRTUAL_SLOT_EXISTS",
                                      "A Virtual I/O device already exists at slot " + slotNum + ".", msgInserts));
                    continue;
                }
                /* Check if the slot id is valid */
                if ((slotNum.intValue() < LastConfiguredSlot)
                    || (slotNum.intValue() >= maxSlots)) {
                    Trace.trace("aplphscF", "The slot is not in the valid range");
                    HMCLogger.log("The slot is not in the valid range");
                    results[index] = 14;
                    UnsignedInt16 min = new UnsignedInt16(LastConfiguredSlot);
                    UnsignedInt16 max = new UnsignedInt16(maxSlots);
                    Object insertsArray[] = new Object[] { slotNum, min, max };
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "VIRTUAL_SLOT_INVALID_RANGE",
                                      "Slot " + slotNum + " is not in the valid range. The Valid range is " + min + " to " + max + ".", insertsArray));
                    continue;
                }
                /* Check if the device class is valid */
                /** PI values are 3=SCSI and 2=Serial */
                int deviceClass = ((UnsignedInt8) devClasses.elementAt(index)).shortValue();
                if ( (deviceClass != CLASS_SCSI) && (deviceClass != CLASS_SERIAL) ) {
                        Trace.trace("aplphscF", "The device class is invalid");
                        HMCLogger.log("The device class is invalid");
                        results[index] = 29;
                        errMsgBuff.append("\r\n");
                        errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_DEV_CLASS",
                                          "The device class specified for slot " + slotNum + " is invalid.", msgInserts));
                        continue;
                }
                UnsignedInt8 deviceAttr = (UnsignedInt8) devAttrs.elementAt(index);
                short deviceAttrVal = deviceAttr.shortValue();
                /* Check if the device attribute is valid */
                if ( !((deviceAttrVal == 0) || (deviceAttrVal == 1)) ) {
                    Trace.trace("aplphscF", "The device attribute is invalid");
                    HMCLogger.log("The device attr is invalid");
                    results[index] = 22;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_DEVICE_ATTR_VALUE",
                                      "The device attribute specified for slot " + slotNum + " is invalid.", msgInserts));
                    continue;
                }
                if (!vscAdapterAllowed && deviceAttrVal == 1 && deviceClass == CLASS_SCSI)/* This is a server SCSI */
                {
                    Trace.trace("aplphscF", "The partition cannot have SCSI server adapters");
                    HMCLogger.log("The partition cannot have SCSI server adapters!");
                    results[index] = 37;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "SCSI_SERVER_NOT_ALLOWED",
                                      "The partition cannot have SCSI server adapters."));
                    continue;
                }
                if (!vsAdapterAllowed && deviceAttrVal == 0 && deviceClass == CLASS_SERIAL)/* This is a client serial */
                {
                    Trace.trace("aplphscF", "The partition cannot have serial client adapters");
                    HMCLogger.log("The partition cannot have serial client adapters!");
                    results[index] = 38;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "SERIAL_CLIENT_NOT_ALLOWED",
                                      "The partition cannot have serial client adapters."));
                    continue;
                }
                /* Check if the server lpar id and slot is valid */
                UnsignedInt16 serverLparId = (UnsignedInt16) servLparIds.elementAt(index);
                int serverLpar = serverLparId.intValue();
                Trace.trace("aplphscF", "The server lpar is is :" + serverLpar);
                HMCLogger.log("The server lpar is is :" + serverLpar);
                UnsignedInt16 servSlotNum = (UnsignedInt16) servSlotNums.elementAt(index);
                int servSlot = servSlotNum.intValue();
                Trace.trace("aplphscF", "The server slot id is :" + servSlot);
                HMCLogger.log("The server slot id is :" + servSlot);
                // A server adapter either names a server partition from 1 to 254, or uses 65535
                // for the partition. Using 65535 for the partition requires the server slot to be
                // 65535 as well.
                if (deviceAttrVal == 1) {/* This is a server */
                    HMCLogger.log("In server checks");
                    if (!new Integer(65535).equals(serverLpar)) {
                        if ((serverLpar < 1) || (serverLpar > 254)) {
                            Trace.trace("aplphscF", "Invalid server lpar id");
                            HMCLogger.log("Invalid server lpar id");
                            results[index] = 25;
                            errMsgBuff.append("\r\n");
                            errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_SERV_LPAR_ID",
                                              "Invalid server lpar id specified."));
                            continue;
                        }
                    } else {
                        if (!new Integer(65535).equals(servSlot)) {
                            Trace.trace("aplphscF", "Invalid virtual slot id");
                            HMCLogger.log("Invalid virtual slot id");
                            results[index] = 24;
                            errMsgBuff.append("\r\n");
                            errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_VIRTUAL_SLOT_ID",
                                              "Virtual slot " + slotNum + " is invalid.", msgInserts));
                            continue;
                        }
                    }
                }
                // A client adapter must name a concrete server partition and server slot, so 65535
                // is rejected for either one.
                if (deviceAttrVal == 0) {/* This is a client */
                  HMCLogger.log("In client checks");
                  if (new Integer(65535).equals(serverLpar)) {
                      Trace.trace("aplphscF", "Invalid server lpar id");
                      HMCLogger.log("Invalid server lpar id");
                      results[index] = 25;
                      errMsgBuff.append("\r\n");
                      errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_SERV_LPAR_ID",
                                        "Invalid server lpar id specified."));
                      continue;
                  } else {
                      if (new Integer(65535).equals(servSlot)) {
                          Trace.trace("aplphscF", "Invalid virtual slot id");
                          HMCLogger.log("Invalid virtual slot id");
                          results[index] = 24;
                          errMsgBuff.append("\r\n");
                          errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_VIRTUAL_SLOT_ID",
                                            "Virtual slot " + slotNum + " is invalid.", msgInserts));
                          continue;
                      } else {
                          if ((servSlot < 0) || (servSlot > 65535)) {
                              Trace.trace("aplphscF", "Invalid virtual slot id");
                              HMCLogger.log("Invalid virtual slot id");
                              results[index] = 24;
                              errMsgBuff.append("\r\n");
                              errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_VIRTUAL_SLOT_ID",
                                                "Virtual slot " + slotNum + " is invalid.", msgInserts));
                              continue;
                          }
                      }
                  }
                }
                /* Check if the support HMC attribute is valid */
                UnsignedInt8 supportHMCClient = (UnsignedInt8) supportHMC.elementAt(index);
                if (supportHMCClient.shortValue() != 0) {
                   Trace.trace("aplphscF", "Invalid support HMC attribute");
                   HMCLogger.log("Invalid support HMC attribute");
                   results[index] = 26;
                   errMsgBuff.append("\r\n");
                   errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_HMC_SUPPORT_VALUE",
                                     "Invalid support HMC attribute for slot " + slotNum + ".", msgInserts));
                   continue;
                }
                /* Check if the priority flag is valid */
                UnsignedInt8 priorityFlag = (UnsignedInt8) priorityFlags.elementAt(index);
                short priorityFlagVal = priorityFlag.shortValue();
                if ((priorityFlagVal != 1) && (priorityFlagVal != 2)) {
                    Trace.trace("aplphscF", "Invalid required flag");
                    HMCLogger.log("Invalid required flag");
                    results[index] = 23;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "INVALID_REQ_DES_FLAG",
                                     "Invalid required/desired flag for slot " + slotNum + ".", msgInserts));
                    continue;
                }
                else
                    priorityFlag = (priorityFlagVal == 1) ? IO_PRIORITY_DESIRED : IO_PRIORITY_REQUIRED;
                /* Special handling for OS400 for setting the slots */
                /* Vary off the slot first */
                short[] varyOnOffResults = new short[1];
                UnsignedInt8 varyOffFlag = new UnsignedInt8((short) 0);
                Vector virtualIoDrcIndex = new Vector();
                Vector virtSlotNums = new Vector();
                // On an OS400 partition the empty slot is varied off before it is set. If the
                // vary-off returns anything other than 11, its code replaces this slot's result
                // and the slot is skipped without any FSP set.
                if (130 == partitionDefState )
                {
                     //Get the drc index for the empty slot
                     HMCLogger.log("Its an os400 partition so get the drc index to vary off the slot");
                     try
                     {
                           // htSlotData is shared across loop iterations. It is cleared first so
                           // that a failed lookup cannot leave the previous slot's DRC data in
                           // place. That data is read again after a successful set.
                           htSlotData = null;
                           htSlotData = cmdHelper.getVirtualIoDrcIndexAndName(myLparId, slotNum);
                     }
                     catch(Throwable t)
                     {
                          HMCLogger.log("Got exception getting the DRC Index of the empty Virtual slot");
                          t.printStackTrace();
                          HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
                          results[index] = 32;
                          errMsgBuff.append("\r\n");
                          errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle","GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                                                   "Error retrieving the DRC index for virtual slot "+slotNum+".",msgInserts));
                          continue;
                     }
                     HMCLogger.log("Calling the varyOnOffSlots function");
                     HMCLogger.log("The DRC Index is :"+htSlotData.get("DRC_INDEX"));
                     virtualIoDrcIndex.addElement(htSlotData.get("DRC_INDEX"));
                     virtSlotNums.addElement(slotNum);
                     varyOnOffSlots(virtualIoDrcIndex, myLparId, cmdHelper, varyOnOffResults, targetLparId, varyOnFlag, varyOffFlag, virtSlotNums, false, extendedErrorString);
                     if (varyOnOffResults[0] != VIRTUAL_OP_SUCCESS) {
                         // update the original results with the failure
                         results[index] = varyOnOffResults[0];
                         continue;
                     }
                     //The slot was varied off successfully
                     //Now call the FSP to perform the actual set
                }
            
                /* Set the slot using FSP command */
                FspVioScsiConfig obConfig = new FspVioScsiConfig();
                obConfig.setServerLparId(serverLparId);
                obConfig.setServerVirtSlotNum(servSlotNum);
                obConfig.setVirtDeviceAttr(deviceAttr);
                obConfig.setSupportHmcClient(supportHMCClient);
                obConfig.setPriorityFlag(priorityFlag);
                // The FSP numbers device classes the other way round from the method parameter.
                // Parameter 3 (SCSI) becomes FSP class 2, and parameter 2 (serial) becomes FSP
                // class 3. The earlier check guarantees that one of these two branches runs.
                if (3 == deviceClass) {
                    HMCLogger.log("Setting the device class to SCSI");
                    obConfig.setVirtDeviceClass(new UnsignedInt8((short) 2));
                } else if (2 == deviceClass) {
                    HMCLogger.log("Setting the device class to Serial");
                    obConfig.setVirtDeviceClass(new UnsignedInt8((short) 3));
                }
                HMCLogger.log("The Virtual SCSI Config class is :" + obConfig);
                try {
                    HMCLogger.log("Sending the setVirtualScsiSerialConfig cmd");
                    cmdHelper.setVirtualScsiSerialConfig(myLparId, slotNum, obConfig);
                    HMCLogger.log("Finished the setVirtualScsiSerialConfig cmd");
                } catch (Throwable ex) {
                    if (ex instanceof PIHscCmdMgrException) {
                        PIHscCmdMgrException ae = (PIHscCmdMgrException) ex;
                        // Command errors 1552 and 1400 both map to the same message, 1552. Other
                        // extended errors are decoded, and the rest use the exception's message
                        // text.
                        if (ae.getHscExId().equals("1552") || ae.getHscExId().equals("1400")) {
                            extendedErrorString = extendedErrorString + "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                        } else if (ae.isExtendedError()) {
                            extendedErrorString = extendedErrorString + "\n" + extractExtendedErrorExceptionString(ae, null);
                        } else {
                            extendedErrorString = extendedErrorString + "\n" + ae.getMessage();
                        }
                    }
                    HMCLogger.log("Got exception seting the the Virtual serial/scsi slot");
                    ex.printStackTrace();
                    /* log the exception in the server logs */
                    HSCLogUtils.serverLog(ex,HSCLogUtils._LPARClassLogInfo);
                    /*If its an OS400 partition, then vary-on all the slots that were previously varied off. */
                    if (130 == partitionDefState )
                    {
                        // varyOffFlag = now varyOnFlag
                        varyOffFlag = new UnsignedInt8((short) 1);
                        HMCLogger.log("Calling the varyon slot since the set failed");
                        varyOnOffSlots(virtualIoDrcIndex, myLparId, cmdHelper, varyOnOffResults, targetLparId, varyOnFlag, varyOffFlag, virtSlotNums, false, extendedErrorString);
                        /* At this point the slot would be uncofingured so no need to update any vectors */
                    }
                    results[index] = 21;
                    errMsgBuff.append("\r\n");
                    errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "GOT_EXCEPTION_SETTING",
                                      "Error seting Virtual slot "+slotNum+".", msgInserts));
                    continue;
                }
                /* Get the DRC name from the config object and add to the Vector */
                /* Get the drc info from the FSP unless it is an OS400 partition */
                if (130 != partitionDefState ){
                     try {
                         HMCLogger.log("Issuing the getVirtualScsiSerialConfig");
                         obConfig = cmdHelper.getVirtualScsiSerialConfig(myLparId, slotNum);
                         HMCLogger.log("Done the getVirtualScsiSerialConfig");
                     } catch (Throwable ex) {
                         if (ex instanceof PIHscCmdMgrException) {
                             PIHscCmdMgrException ae = (PIHscCmdMgrException) ex;
                             if (ae.getHscExId().equals("1552") || ae.getHscExId().equals("1400")) {
                                 extendedErrorString = extendedErrorString + "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                             } else if (ae.isExtendedError()) {
                                 extendedErrorString = extendedErrorString + "\n" + extractExtendedErrorExceptionString(ae, null);
                             } else {
                                 extendedErrorString = extendedErrorString + "\n" + ae.getMessage();
                             }
                         }
                               HMCLogger.log("Got exception getting the the Virtual serial/scsi slot");
                               ex.printStackTrace();
                               /* log the exception in the server logs */
                               HSCLogUtils.serverLog(ex,HSCLogUtils._LPARClassLogInfo);
                               /** go ahead and error out */
                               results[index] = 32;
                               errMsgBuff.append("\r\n");
                               errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle","GOT_EXCEPTION_GETTING_DRCNAME_INDEX",
                                                                        "Error retrieving the DRC index for virtual slot "+slotNum+".",msgInserts));
                                /*unset the slot that has been set earlier */
                                UnsignedInt16[] revertUis = new UnsignedInt16[1];
                                revertUis[0] = slotNum;
                                short revertResults[] = new short[1];
                                revertTheSet(myLparId, revertUis, revertResults, cmdHelper, extendedErrorString);
                                if (revertResults[0] == GOT_EXCEPTION_CLEARING) {
                                     results[index] = 31;
                                     errMsgBuff.append("\r\n");
                                     errMsgBuff.append(HSCResourceBundleUtil.getMessage("DLPARBundle", "EXCEP_DRC_UNABLE_TO_UNSET",
                                                       "Unable to unset slot "+slotNum+".", msgInserts));
                                }
                                continue;
                     }
                     HMCLogger.log("Adding the drcName/drcIndex Info to the Vectors");
                     successSlotsDrcNames.addElement(obConfig.getDrcName());
                     Trace.trace("aplphscF", "The drcName is :" + obConfig.getDrcName());
                     HMCLogger.log("The drcName is :" + obConfig.getDrcName());
                     successSlotsDrcIndexes.addElement(obConfig.getDrcIndex());
                     Trace.trace("aplphscF", "The drcIndex is :" + obConfig.getDrcIndex());
                     HMCLogger.log("The drcIndex is :" + obConfig.getDrcIndex());
                }
                else
                {
                     // OS400 slots reuse the DRC name and index that were fetched before the
                     // vary-off. No second FSP query is made.
                     HMCLogger.log("Adding the drcName/drcIndex Info to the Vectors");
                     successSlotsDrcNames.addElement(htSlotData.get("DRC_NAME"));
                     successSlotsDrcIndexes.addElement(htSlotData.get("DRC_INDEX"));
                     Trace.trace("aplphscF","The drcName is :"+htSlotData.get("DRC_NAME"));
                     Trace.trace("aplphscF","The drcIndex is :"+htSlotData.get("DRC_INDEX"));
                 }
                 // The three success vectors grow together, one entry per slot that reaches this
                 // point. The later RMC and vary-on steps rely on them having matching positions.
                 results[index] = 11;
                 succSlots.addElement(slotNum);
                 HMCLogger.log("The slot number is :"+slotNum);
            }
            HMCLogger.log("Finished the setting of the slots");
            /* Call the RMC flows to add the metadata */
            /* Only if there is atleast 1 slot without an error */
            if (succSlots.size() > 0) {
                /* call the vary-off vary-on and RMC flows  to add the metadata info.*/
                HMCLogger.log("The Partition def state is :" + partitionDefState);
                if (130 == partitionDefState) {
                    HMCLogger.log("Its an OS400 partition");
                    short slotAddResults[] = new short[succSlots.size()];
                    UnsignedInt8 varyOnFlagForOS400 = new UnsignedInt8((short) 1);
                    HMCLogger.log("Calling the varyOnOffSlots function");
                    // All set OS400 slots are varied on in one call. The per-slot codes are then
                    // merged back into results using succSlots to find each slot's position.
                    varyOnOffSlots(successSlotsDrcIndexes, myLparId, cmdHelper, slotAddResults, targetLparId, varyOnFlag, varyOnFlagForOS400, succSlots, true, extendedErrorString);
                    HMCLogger.log("updating the results array");
                    UpdateResultsArray(results, slotNums, succSlots, slotAddResults);
                } else {
                    HMCLogger.log("Its an AIX partition");
                    // Setting force skips the RMC flow. No RMC client was created in that case, so
                    // mRMCClient is null here.
                    if (!force) {
                        int numSuccessfulRMCCalls = 0;
                        numSuccessfulRMCCalls = doRMCFlows(mRMCClient, successSlotsDrcNames, targetLparId, endpoint, "slot", "a", extendedErrorString);
                        Trace.trace("aplphscF", "The number of successes after the RMC call is:" + numSuccessfulRMCCalls);
                        HMCLogger.log("The number of successes after the RMC call is:" + numSuccessfulRMCCalls);
                        HMCLogger.log("The number of elements in the before RMC is:" + successSlotsDrcNames.size());
                        // doRMCFlows reports only a count of successes. slotTrim is given that
                        // count to pick the slots treated as failed. Those slots are unset, and
                        // their unset codes are written into results.
                        if (numSuccessfulRMCCalls != successSlotsDrcNames.size()) {
                            /* Some of the slots did not update the ODM correctly */
                            Vector badSlots = slotTrim(succSlots, numSuccessfulRMCCalls);
                            short slotUnsetResults[] = new short[badSlots.size()];
                            HMCLogger.log("Calling the revert function for the RMC failures");
                            revertTheSet(myLparId, (UnsignedInt16[]) badSlots.toArray(new UnsignedInt16[badSlots.size()]), slotUnsetResults, cmdHelper, extendedErrorString);
                            setTheResultsArray(slotUnsetResults);
                            HMCLogger.log("updating the results array");
                            UpdateResultsArray(results, slotNums, badSlots, slotUnsetResults);
                        }
                    }// vscsi/vserial adapter flow
                }// end of else
            }// end of if (succSlots.size() > 0)
            // The caller may pass an empty vector. It is sized to two so that position 0 holds the
            // per-slot results and position 1 holds the message text.
            if (errors.size() == 0) {
                errors.setSize(2);
            }
            // Errors gathered during the RMC calls are held outside this method. They are appended
            // to this call's messages and then cleared, so a later call does not report them
            // again.
            String rmcErrors = PIDlparFunctions.getRMCError();
            if (rmcErrors.trim().length() != 0) {
                errMsgBuff.append("\r\n");
                errMsgBuff.append(rmcErrors);
            }
            // must be reset after each use
            String errCodeString = errMsgBuff.toString();
            PIDlparFunctions.initializeRMCError();
            // The results are returned as a uint8 array with CIM type 21. The message text uses
            // type 9. Whether values or named properties are used follows the same GlobalConfig
            // switch as the input parsing.
            UnsignedInt8[] tmpUi8Results = _convertShortArrayToUint8(results);
            if ( GlobalConfig.callMethodsWithValues ) {
                errors.setElementAt(new CIMValue(tmpUi8Results, new CIMDataType(CIMDataType.UINT8_ARRAY)), 0);
                errors.setElementAt(new CIMValue(errCodeString, new CIMDataType(CIMDataType.STRING)), 1);
            } else {
                errors.setElementAt(new CIMProperty("Results", new CIMValue(tmpUi8Results, new CIMDataType(CIMDataType.UINT8_ARRAY))), 0);
                errors.setElementAt(new CIMProperty("errMsg", new CIMValue(errCodeString, new CIMDataType(CIMDataType.STRING))), 1);
            }
            HMCLogger.log("The outParam Vector is :" + errors);
            Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerial");
            // Per-slot failures do not change the return value. It is always 0, and callers must
            // inspect the results array. Only failures outside the per-slot checks reach the catch
            // below.
            return new CIMValue(new UnsignedInt8((short) 0));
        } catch (Throwable t) {
            HSCLogUtils.serverLog(t,HSCLogUtils._LPARClassLogInfo);
            t.printStackTrace();
           // A PIHscServerException is rethrown unchanged, which keeps codes such as 2916. Any
           // other throwable is wrapped as 2925.
           if (t instanceof PIHscServerException) {
                throw (PIHscServerException) t;
            } else {
                throw new PIHscServerException("2925", t);
            }
        }
        finally {
                /** Release lock */
                if (null != lockHelper) {
                    HMCLogger.log("Releasing the FSP LOCK");
                    lockHelper.unlock();
                }
                Trace.trace("aplphscT", "<- PIDLPARUtils.addVirtualSerial");
        }
    }

    
	 /**
    *  Return a single Vector composed of an
    *  accumulation of the slot numbers of all virtual slots:
    *
    *		SCSI slots
    *		Serial slots
    *		Ethernet slots
    */
   public static Vector getExistingVirtualSlotNums(RObject partition) throws RException {
      // Slot numbers are appended in a fixed order (SCSI, then serial, then Ethernet), so the
      // result is grouped by type rather than sorted. An association that returns null adds
      // nothing.
      Vector vsn = new Vector();
      Trace.trace("aplphscT", "-> PIDlparFunctions.getExistingVirtualSlotNums");
      HMCLogger.log("In getExistingVirtualSlotNums");

      // collect SCSI slots
      Vector vSCSI = partition.associators(116);
      if(vSCSI != null) {
         for(Enumeration i = vSCSI.elements(); i.hasMoreElements();)  {
            RObject vscsiSlot = (RObject) i.nextElement();
            // The Name property holds the slot number as a string, which is turned into an
            // UnsignedInt16 for the caller.
            String slotNum = (String) vscsiSlot.getProperty("Name");
            UnsignedInt16 viScsiSlotWInt16 = new UnsignedInt16 (slotNum);
            Trace.trace ("aplphscF", "The virtual scsi slot number is :" + viScsiSlotWInt16);
            HMCLogger.log("The virtual scsi slot number is :" + viScsiSlotWInt16);
            vsn.addElement(viScsiSlotWInt16);
         }
      }

      //  collect Serial slots
      Vector vSerial = partition.associators(118);
      if(vSerial != null) {
         for(Enumeration i = vSerial.elements(); i.hasMoreElements();)  {
            RObject vserialSlot = (RObject) i.nextElement();
            String slotNum = (String) vserialSlot.getProperty("Name");
            UnsignedInt16 viSerialSlotWInt16 = new UnsignedInt16 (slotNum);
            Trace.trace ("aplphscF", "The virtual serial slot number is :" + viSerialSlotWInt16);
            HMCLogger.log("The virtual serial slot number is :" + viSerialSlotWInt16);
            vsn.addElement(viSerialSlotWInt16);
         }
      }

      // collect Ethernet slots
      Vector vEthernet = partition.associators(115);
      if(vEthernet != null) {
         for(Enumeration i = vEthernet.elements(); i.hasMoreElements();)  {
            RObject vethernetSlot = (RObject) i.nextElement();
            String slotNum = (String) vethernetSlot.getProperty("Name");
            UnsignedInt16 viEthernetSlotWInt16 = new UnsignedInt16 (slotNum);
            Trace.trace ("aplphscF", "The virtual ethernet slot number is :" + viEthernetSlotWInt16);
            HMCLogger.log("The virtual ethernet slot number is :" + viEthernetSlotWInt16);
            vsn.addElement(viEthernetSlotWInt16);
         }
      }

      Trace.trace("aplphscT", "<- PIDlparFunctions.getExistingVirtualSlotNums");
      return vsn;
   }

	public static CIMValue removeVirtualSlots(
                                          CIMObjectPath pathName, 
                                          Vector vinputparams, 
                                          Vector voutputparams, 
                                          OmCecMgr cecMgr)
                                          throws PIHscServerException
	{
      PIHSCRMCClient     mRMCClient         = null; 
      FspLockHelper hlprLock = null;
      String  errMsg = ""; 

		Trace.trace("aplphscT", "-> PIDLPARUtils.removeVirtualSlot");
      HMCLogger.log("In removeVirtualSlots");
      int maxWaitSeconds = 64; // lock wait passed to the FSP lock helper
      try {
			Vector viVslots;
			UnsignedInt16 slot_index;
			short vslotType;
			boolean fForceVaryOff;
			if (GlobalConfig.callMethodsWithValues) {
				// The input parameters are positional. Index 0 is the requested slots, 1 is the
				// slot index, 2 is the slot type and 3 is the force flag. Both branches must keep
				// this order.
				viVslots	 = (Vector)((CIMValue)vinputparams.elementAt(0)).getValue();
				slot_index = (UnsignedInt16)((CIMValue)vinputparams.elementAt(1)).getValue();
            vslotType = ((UnsignedInt8)((CIMValue)vinputparams.elementAt(2)).getValue()).shortValue();
            fForceVaryOff = ((Boolean)((CIMValue)vinputparams.elementAt(3)).getValue()).booleanValue();
			} else {
				viVslots = (Vector)((CIMProperty)vinputparams.elementAt(0)).getValue().getValue();
				slot_index = (UnsignedInt16)((CIMProperty)vinputparams.elementAt(1)).getValue().getValue();
            vslotType  = ((UnsignedInt8)((CIMProperty)vinputparams.elementAt(2)).getValue().getValue()).shortValue();
            fForceVaryOff = ((Boolean)((CIMProperty)vinputparams.elementAt(3)).getValue().getValue()).booleanValue();
			}

			FspCmdHelper cmdHelper = cecMgr.getCmdHelper();

         //  Retrieve the partition name from the object path keys...
			String str_PartitionName = getNameFromKeys(pathName);
			Trace.trace("aplphscF", "The partition name is :" + str_PartitionName);
         HMCLogger.log("The partition name is :" + str_PartitionName);

         //  Note that this call retrieves the partition as an OmLparMgr object
			OmLparMgr lparMgr = cecMgr.getLparMgr(str_PartitionName);
			if (lparMgr == null)   {
            HMCLogger.log("The lpar manager not available in repository");
				Trace.trace("aplphscT", "The lpar manager not available in repository");
				Trace.trace("aplphscT", "<- PIDLPARUtils.removeVirtualSlot");
				throw new PIHscServerException ("2916", null);
			}

         RObject partition = lparMgr.getObject();

			int lparIndex = lparMgr.getLparIndex();
			UnsignedInt16 lparIdAsWrapper = new UnsignedInt16(lparIndex);

			short statusResult[] = null;
			// statusResult is indexed in step with viVslots, so entry i always reports on
			// requested slot i, even when that slot is dropped later.
			statusResult = new short[viVslots.size()];

         //  validate the requested slots; statusResult receives the per-slot status
			Hashtable slotIds;        	
         slotIds = slotInfoToRemove(partition, viVslots, statusResult); 
         HMCLogger.log("The Hashtable after the slotinfoToRemove :" + slotIds);

         // no valid slots to remove: report the statuses with an invalid-argument message
			if (slotIds.isEmpty () == true) {
            HMCLogger.log ("No valid slots available to remove");
            updateParam(statusResult, voutputparams);
				return new CIMValue(new UnsignedInt8((short)0));
			}

			Vector slot_ids_vector   = (Vector)slotIds.get("SLOT_ID");         // virtual slot ids
         Vector slot_drcs_vector  = (Vector)slotIds.get("DRC_INDEX");       // drc index 
         Vector slot_names_vector = (Vector)slotIds.get("DRC_NAME");        // drc name 

			/** Get lock for the cec object   */
			hlprLock = new FspLockHelper(cecMgr.getFspLockMgr(), maxWaitSeconds);
			hlprLock.addCecLock(cecMgr.getObjectId());
			hlprLock.lock();

			// defState decides both the vary off path and the roll back path below. Both checks
			// must use the same two values.
			short defState = ((UnsignedInt8)partition.getProperty("DefinitionState")).shortValue();
         HMCLogger.log("The Partition def state is :"  + defState);

         //  Definition states 2 and 4 are handled as AIX partitions through RMC;
         //  all others are OS400 partitions whose slots are varied off directly.
         if(    ((short) 2 != defState)
             && ((short) 4 != defState)) {
            HMCLogger.log("Its an OS400 partition");
            short  statusForVirtualSlots[];

            // This array is sized to the validated slots, not to the request. UpdateResultsArray
            // maps it back onto statusResult.
            statusForVirtualSlots = new short[slot_ids_vector.size()];
            UnsignedInt8 cmdStatus   = new UnsignedInt8((short) 0);
										
            if (fForceVaryOff) {   // forced vary off requested
               HMCLogger.log ("Calling the varyOnOffSlots function with force vary off");
               HMCLogger.log ("The drc Index vector is :" + slot_drcs_vector);
               varyOnOffSlots(slot_drcs_vector, lparIdAsWrapper,
                          cmdHelper, statusForVirtualSlots,
                          slot_index, cmdStatus, VARY_OFF_FORCE, slot_ids_vector,
                          false, errMsg);
            } else {
               HMCLogger.log ("Calling the varyOnOffSlots function with vary off");
               HMCLogger.log ("The drc Index vector is :" + slot_drcs_vector);
               varyOnOffSlots(slot_drcs_vector, lparIdAsWrapper,
                         cmdHelper, statusForVirtualSlots,
                         slot_index, cmdStatus, VARY_OFF, slot_ids_vector,
                         false, errMsg);
            }
             
            // 'statusForVirtualSlots' now contains the vary off status of each slot.
            HMCLogger.log ("updating the results array");
            // copy the per-slot status values into statusResult[]
            UpdateResultsArray(statusResult, viVslots, slot_ids_vector, statusForVirtualSlots);
            // keep only the slots that were varied off successfully
            slotTrimSuccess(slot_ids_vector, statusForVirtualSlots, slot_drcs_vector);
         } else {
            HMCLogger.log("Its an AIX partition");
            // On this path a forced remove skips RMC entirely and goes straight to clearing the
            // slots.
            if(!fForceVaryOff) { 
               // The CEC name is the text after the first '*' in the partition name. For
               // "lp1*cecA" that gives "cecA". With no '*', indexOf returns -1 and the whole name
               // is used.
               String str_CECName = str_PartitionName.substring(str_PartitionName.indexOf('*') +1);
               HMCLogger.log("The cec name is :" + str_CECName);
               try {
                      // A failure here is only logged. mRMCClient then stays null and is still
                      // passed to doRMCFlows.
                      mRMCClient = PIHSCRMCClientFactory.getInstance(str_CECName).createRMCClient(str_PartitionName);
                      HMCLogger.log("mRMCClient = " + mRMCClient);
               } catch (Throwable e) {
                      HMCLogger.log("Got Exception while trying to create RMC Client");
               }
               int currOpPosition = doRMCFlows(mRMCClient, slot_names_vector, slot_index, vslotType, "slot", "r", errMsg ); 

               HMCLogger.log("The number of successes after the RMC call is:" + currOpPosition);
               HMCLogger.log("The number of elements in the before RMC is:" + slot_names_vector.size());
               HMCLogger.log("doRMCFlows().errMsg: " + errMsg);
               // currOpPosition is the number of slots RMC handled. When it is smaller than the
               // list, the remainder is trimmed so that only handled slots are cleared.
               if (currOpPosition != slot_names_vector.size()) { // Remove as needed...
                  slotTrimSuccess(slot_ids_vector, currOpPosition, viVslots, statusResult, slot_names_vector);
               }
            }
         }

         //  This code segment removes the virtual slots specified, and records the status
         //  of each clear...
			int numOfSlotsToRemove = slot_ids_vector.size();
			short statusArray[] = new short[numOfSlotsToRemove];
         int virtualSlotClearFailed = 0;
			// Every remaining slot is attempted even after a failure. The flag records that at
			// least one clear failed, so the roll back covers the whole batch.
			for (int i = 0; i < numOfSlotsToRemove; i++)   {
				int indx     = i;
				UnsignedInt16 virtualSlot = (UnsignedInt16) slot_ids_vector.elementAt(i);
				try {
					UnsignedInt16 viLparID = new UnsignedInt16(lparIndex);
					cmdHelper.clearVirtualIoSlotConfiguration(viLparID, virtualSlot);
					// Status 11 is the value that slotTrimSuccess and slotTrimFailed treat as
					// success. Changing it here would break both trims.
					statusArray[indx] = (short) 11;
				} catch (Throwable th) {
					if (th instanceof PIHscCmdMgrException) {
						PIHscCmdMgrException cmd_mgr_ex = (PIHscCmdMgrException)th;
                  // Codes 1552 and 1400 both map to the same bundled message 1552.
                  if(    (  cmd_mgr_ex.getHscExId().equals("1552")) 
                      || (  cmd_mgr_ex.getHscExId().equals("1400")) ){
                     errMsg += "\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","1552");
                  } else if(cmd_mgr_ex.isExtendedError()) {            
                     errMsg +=  "\n" + extractExtendedErrorExceptionString(cmd_mgr_ex, null);
                  } else {
                     errMsg +=  "\n" + cmd_mgr_ex.getMessage();
                  }
					}
					HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
					// Status 28 marks a failed clear. The exception is logged and the loop
					// continues rather than aborting.
					statusArray[indx] = (short) 28;
               virtualSlotClearFailed =1;           // roll back is needed now.
				}
			}

	      // statusResult is updated from the clear results only when something failed. Otherwise
	      // it keeps the earlier statuses.
	      if(virtualSlotClearFailed!=0) {
             HMCLogger.log ("updating the results array after the clear");
             // statusResult[] array is updated with the status of each clear
             UpdateResultsArray(statusResult, viVslots, slot_ids_vector, statusArray);
             if(     ((short) 2 != defState)
                  && ((short) 4 != defState)) {
                // OS400 roll back: vary the slots on again
                HMCLogger.log ("In remove Virtual Vary On roll back");
   					// The OS400 roll back varies on every slot that reached the clear stage,
   					// including slots that were cleared successfully. Value 1 is passed as the
   					// vary state, after 0 and 2 for the off cases.
   					short varyOnRollBackstatus[] = new short[slot_ids_vector.size()] ;
                UnsignedInt8 cmdStatusFromVaryon   = new UnsignedInt8((short) 0);

   					varyOnOffSlots(slot_drcs_vector, lparIdAsWrapper,
   									cmdHelper, varyOnRollBackstatus,
   									slot_index, cmdStatusFromVaryon, new UnsignedInt8((short) 1), slot_ids_vector,
   									false, errMsg);             
                    HMCLogger.log("varyOnOffSlots().errMsg: " + errMsg);
             } else {                                       // AIX roll back through RMC
                HMCLogger.log ("In remove Virtual RMC roll back");
                // keep only the slots whose clear failed, then add them back
                slotTrimFailed(slot_ids_vector, statusArray, slot_names_vector);
                int currOpPosition = doRMCFlows(mRMCClient, slot_names_vector, slot_index, vslotType, "slot", "a", errMsg );
                HMCLogger.log("The number of successes after the RMC call is:" + currOpPosition);
                HMCLogger.log("The number of elements in the before RMC is:" + slot_names_vector.size());
                HMCLogger.log("doRMCFlows().errMsg: " + errMsg);
             }
         }

		   //  Room for the Results and errMsg output parameters
			if (voutputparams.size()==0) 
         {
				voutputparams.setSize(2);
			}
          
         // Retrieve the error string stemming from possible RMC calls...
         String rmcErrMsg = getRMCError();
         // A non-blank RMC error replaces errMsg outright instead of being appended to it.
         if (rmcErrMsg.trim().length()!=0) {
             errMsg = rmcErrMsg;
         }

         // Reset the clean state...
	      initializeRMCError();

         UnsignedInt8[] outputSlotStatus;

         // Statuses are sent as a uint8 array (CIM type 21). errMsg is sent as a string (type 9).
         outputSlotStatus = _convertShortArrayToUint8(statusResult);
			if (GlobalConfig.callMethodsWithValues) {
				voutputparams.setElementAt(new CIMValue(outputSlotStatus, new CIMDataType(CIMDataType.UINT8_ARRAY)), 0);
				voutputparams.setElementAt(new CIMValue(errMsg, new CIMDataType(CIMDataType.STRING)), 1);
			} else {
				voutputparams.setElementAt(new CIMProperty("Results", new CIMValue(outputSlotStatus, new CIMDataType(CIMDataType.UINT8_ARRAY))), 0);
				voutputparams.setElementAt(new CIMProperty("errMsg", new CIMValue(errMsg, new CIMDataType(CIMDataType.STRING))), 1);
			}
			return new CIMValue(new UnsignedInt8((short) 0));
		} catch (Throwable th) {
			HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
         th.printStackTrace();
			// A PIHscServerException, such as 2916 for a missing LPAR manager, is rethrown
			// unchanged. Any other failure is wrapped as 2926.
			if (th instanceof PIHscServerException)
				throw ((PIHscServerException)th);
			throw new PIHscServerException ("2926", th);
		} finally {
          if(hlprLock!=null) {
             HMCLogger.log("Releasing the FSP LOCK");
             hlprLock.unlock();
          }
          Trace.trace("apcshscT", "<- removeVirtualSlot PIDLPARUtils. method");
      }

	}
	
	/**
    *  Removes the slots whose status is successful, so that only
    *  the failed slots remain in the vectors.
    **/
   protected static void slotTrimFailed(
                        Vector orgVSlotList,
                        short[] statusArray,
                        Vector orgDRCSlotList
                            ) {
      // walk backwards so that removing an entry does not shift the ones still to check
      for( int i = orgVSlotList.size() - 1; i >= 0; i-- ) {

         // Walking backwards keeps indices valid while removing. statusArray must be aligned with
         // both vectors and be at least as long as orgVSlotList.
         if( statusArray[i] == VIRTUAL_OP_SUCCESS) {
             orgVSlotList.remove(i);
             orgDRCSlotList.remove(i);
          }
       }
   }
   /**
    * Removes the slots whose status is not successful, so that only
    * the successful slots remain in the vectors.
    */
	protected static void slotTrimSuccess(
                                  Vector orgVSlotList,
                                  short[] statusArray,
                                  Vector orgDRCSlotList
                         ) {
		// walk backwards so that removing an entry does not shift the ones still to check
		for(int i = orgVSlotList.size() - 1; i >= 0; i-- )  {
			// The same alignment rule applies here: statusArray index i describes entry i of both
			// vectors.
			if (statusArray[i] != VIRTUAL_OP_SUCCESS) {
            orgVSlotList.remove(i);
            orgDRCSlotList.remove(i);
			}
		}
	}

   /**
    * Fills the output parameters with the given statuses and an
    * invalid slot argument message.
    */
   protected static void updateParam(short[] statusArray, Vector voutputparams) {
      // setSize(2) runs unconditionally, so this truncates any extra entries and always produces
      // the two-element Results/errMsg layout.
      voutputparams.setSize(2);
      String errMsg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INVALID_SLOT_ARGUMENT_SPECIFIED",
                                                       "Invalid slot argument specified.");
      if (GlobalConfig.callMethodsWithValues) {
         // Unlike removeVirtualSlots, this passes the short array directly instead of converting
         // it to UnsignedInt8 first.
         voutputparams.setElementAt(new CIMValue(statusArray, new CIMDataType(CIMDataType.UINT8_ARRAY)), 0);
         voutputparams.setElementAt(new CIMValue(errMsg, new CIMDataType(CIMDataType.STRING)), 1);
      } else {
         voutputparams.setElementAt(new CIMProperty("Results", new CIMValue(statusArray, new CIMDataType(CIMDataType.UINT8_ARRAY))), 0);
         voutputparams.setElementAt(new CIMProperty("errMsg", new CIMValue(errMsg, new CIMDataType(CIMDataType.STRING))), 1);
      }
   }
	//----------------------------------------------------------------------------------------
	
	
	public static Hashtable slotInfoToRemove(RObject activationProfile,
			Vector asIds,
			short []	results) throws PIHscServerException, RException {
		
		Vector rSlotIdVec = new Vector();
		Vector rSlotNumVec = new Vector();
		Vector rSlotNameVec = new Vector();
		Object errMsgArr[] = null;
		Hashtable removeInfoHT = new Hashtable();
		RObject HMC_ActivationProfile = null;
		
		
		HMCLogger.log("In slotInfoToRemove");
		
		// Get the associated HMC Activation Profile instance that we
		// will use for our info
		Vector a_Vec = activationProfile.associators(80);
		
		if(a_Vec!=null)
		{
			Enumeration profEnum = a_Vec.elements();
			
			// only the last one is kept
			while(profEnum.hasMoreElements())
			{
				HMC_ActivationProfile = (RObject) profEnum.nextElement();
			}
		}
			
		// When several profiles are associated, only the last one survives the loop. An exception
		// is thrown only when there are none at all.
		if (HMC_ActivationProfile==null)
		{
			HMCLogger.log("Not able to get the ACTIVATION PROFILE");
			throw new PIHscServerException("2926", (String[]) errMsgArr, null);
		}		
		
		Vector t_CurrentAsVirtualsSlotIDs =
			(Vector)HMC_ActivationProfile.getProperty("VirSerialAdapters");
		Vector t_vAR =
			(Vector) HMC_ActivationProfile.getProperty("VirSerialSlotReqDesAttribute");
		Vector t_CurrentSCSIVirtualsSlotIDs =
			(Vector) HMC_ActivationProfile.getProperty("VirSCSIAdapters");
		Vector t_sAR =
			(Vector) HMC_ActivationProfile.getProperty("VirSCSISlotReqDesAttribute");
		Vector t_CurrentLanVirtualsSlotIDs =
			(Vector) HMC_ActivationProfile.getProperty("VirtualLanSlotIDs");
		Vector t_lAR =
			(Vector) HMC_ActivationProfile.getProperty("VLANSlotReqDesAttribute");
		
		Vector t_CurrentVsSlotIDs = null;
		Vector t_CurrentVsDrcIndexes = null;
		Vector t_CurrentVsDrcNames = null;
		Vector t_CurrentVsVirtClass = null;
		Hashtable t_ExistingVirtualsInfo = null;
		try
		{
			/* Log any failure here, and rethrow it as a server exception */
			t_ExistingVirtualsInfo = getExistingVirtualSlotInfo(activationProfile);
			HMCLogger.log("The hashtable after the getExistingVirtualInfo : " + t_ExistingVirtualsInfo);
		}
		catch(Throwable t)
		{
			HSCLogUtils.serverLog(t,
					HSCLogUtils._LPARClassLogInfo);
			
			t.printStackTrace();
					
			// A server exception is rethrown as is, so its own message ID survives. Anything else
			// is wrapped with "2926".
			if(t instanceof PIHscServerException)
			{
				throw(PIHscServerException)t;
			}
			
			throw new PIHscServerException("2926", t);
		}
		
		// The four vectors are always present, because getExistingVirtualSlotInfo puts all of them
		// even when no adapters are found. They may be empty.
		t_CurrentVsSlotIDs = (Vector) t_ExistingVirtualsInfo.get("SLOT_ID");
		t_CurrentVsDrcIndexes = (Vector) t_ExistingVirtualsInfo.get("DRC_INDEX");
		t_CurrentVsDrcNames 	= (Vector) t_ExistingVirtualsInfo.get("DRC_NAME");
		t_CurrentVsVirtClass = (Vector) t_ExistingVirtualsInfo.get("VIRT_CLASS");
	
		HMCLogger.log("The size of the slot number vector after getExistingVirtualSlotInfo :"+t_CurrentVsSlotIDs.size());
		
		for(int slotVecIdx = 0; slotVecIdx < asIds.size(); slotVecIdx++)
		{
			UnsignedInt16 tempSsID = (UnsignedInt16) asIds.elementAt(slotVecIdx);
			HMCLogger.log("The system slot id is :"+tempSsID);
			
			// Check the block range
			if(tempSsID.intValue()<2)
			{
				results[slotVecIdx] = 2; //error code
				continue;
			}
			
			// If it is among the existing slots, queue it for removal, otherwise,
			// set the result to the appropriate error code.
			if(t_CurrentVsSlotIDs.contains(tempSsID))
			{
				
				HMCLogger.log("The slot exists");
				
				/* 
				First we need to grab the index, we use that to get the other info
				from the virt class vector.  If that was an index of say 2, then 
				the values at index 2 in the Drc Vector, etc, need to be checked*/
				int slotIndexToRemove = t_CurrentVsSlotIDs.indexOf(tempSsID);
				
				// The class values come from getExistingVirtualSlotInfo. Class 4 has no branch
				// below, so an existing slot of that class is never held back as required.
				short slotThisIterClass = ((Short)t_CurrentVsVirtClass.elementAt(slotIndexToRemove)).shortValue();
				
				
				// A required slot of the matching class cannot be removed.
				int retCheck = 0;
				HMCLogger.log("The class Type is :"+slotThisIterClass);
				if(slotThisIterClass == CLASS_SCSI)
				{
					// The profile may have no adapters of this class.
					if(t_CurrentSCSIVirtualsSlotIDs!=null)
					{
						if(checkForRequired(tempSsID, 
								t_CurrentSCSIVirtualsSlotIDs, 
								t_sAR))
						{
							results[slotVecIdx] = 2;
							continue;
						}
					}
				}
				else
				{
					if(slotThisIterClass==CLASS_SERIAL)
					{
						// The profile may have no adapters of this class.
						if(t_CurrentAsVirtualsSlotIDs!=null)
						{
							if(checkForRequired(tempSsID, 
									t_CurrentAsVirtualsSlotIDs, 
									t_vAR))
							{
								results[slotVecIdx] = 2;
								continue;
							}
						}
					}
					else
					{
						if(slotThisIterClass==CLASS_ETH)
						{
							// The profile may have no adapters of this class.
							if(t_CurrentLanVirtualsSlotIDs!=null)
							{
								if(checkForRequired(tempSsID, 
										t_CurrentLanVirtualsSlotIDs, 
										t_lAR))
								{
									results[slotVecIdx] = 2;
									continue;
								}
							}
						}
					}
				}
				
				/*  Slots that are skipped are not added here, so the indexes
				of these vectors may not match the indexes of the results array. */
				rSlotIdVec.addElement(tempSsID);
				rSlotNumVec.addElement(t_CurrentVsDrcIndexes.elementAt(slotIndexToRemove));
				rSlotNameVec.addElement(t_CurrentVsDrcNames.elementAt(slotIndexToRemove));
				// set its success
				results[slotVecIdx] = 11;
			}
			else
			{
				HMCLogger.log("The does not slot exists");
				// if not, set it to not exist
				results[slotVecIdx] = 27;
			} 
		}
		
		int sizeOfUpdatedSlotNumVec = rSlotIdVec.size();
		
			HMCLogger.log("The size of the rslotNum is :"+sizeOfUpdatedSlotNumVec);
		
		
		// When nothing was queued, the returned hashtable is empty and has no keys. Callers must
		// not assume "SLOT_ID" is present.
		if(sizeOfUpdatedSlotNumVec==0)
			return removeInfoHT;
		else
		{
			
			
			// The three vectors are parallel. Index n of each describes the nth slot queued, which
			// is not necessarily the nth requested slot.
			removeInfoHT.put("SLOT_ID", rSlotIdVec);
			removeInfoHT.put("DRC_INDEX", rSlotNumVec);
			removeInfoHT.put("DRC_NAME", rSlotNameVec);
			
			return removeInfoHT;
		}
	}
	
	//---------------------------------------------------------------------------------

	/**
	 * This method does a linear search for the first slot number in the
	 * existing set whose reqDesAttr is "R" and whose slot number
	 * equals the passed in slot number.
	 * 
	 * If it finds one, returns true, otherwise it returns false.
	 * 
	 * @param otherSlotNum The other slot number that we are 
	 *                search for in the set.
	 * @param t_CurrentVs The slot numbers of the set.
	 * @param reqDesAttr The reqDesAttr values, stored at the same index
	 *                as the slot number of a given adapter in the set. 
	 * @return A boolean indicating success
	 *                (found it) or failure (didn't find it).
	 */
	public static boolean checkForRequired(
			UnsignedInt16 otherSlotNum,
			Vector t_CurrentVs,
			Vector reqDesAttr){
		
		
		/* the length of either the reqdesattr or t_currentVs array
		could be used this for loop */
			for (int containCheckIdx =0;
					containCheckIdx < t_CurrentVs.size();
					containCheckIdx++)
			{
					HMCLogger.log("The slot ID is :"+otherSlotNum);
					UnsignedInt16 slotNum = (UnsignedInt16) t_CurrentVs.elementAt(containCheckIdx);
					// reqDesAttr is read at every index of t_CurrentVs, so it must be at least as
					// long as t_CurrentVs.
					String reqDesAttrStr =  (String)reqDesAttr.elementAt(containCheckIdx);
					HMCLogger.log("The profile slot id is :"+slotNum);
					HMCLogger.log("The profile slot RD is :"+reqDesAttrStr);
					
					/* if it equals and it is REQUIRED! */
					if(otherSlotNum.toString().equals(slotNum.toString()) && reqDesAttrStr.equals("R"))
					{
						HMCLogger.log("Its a required slot");
						return true;
					}
			}
			
			/* no required slot with this number was found */ 
			return false;		
	}
	
	//---------------------------------------------------
	public static Hashtable getExistingVirtualSlotInfo
	(RObject activationProfile) throws RException, PIHscServerException
	{
		Vector slotNumsVec = new Vector();
		Vector drcIndexVec = new Vector();
		Vector drcNameVec = new Vector();
		Vector classVec = new Vector();
		Hashtable vInfoHT = new Hashtable();
		
		HMCLogger.log("In getExistingVirtualSlotNums");
		
		// Vscsi's
		Vector vscsiObjVec = activationProfile.associators(116);
		HMCLogger.log("vscsiObjVec = "+vscsiObjVec);
		
		if(vscsiObjVec!=null)
		{
			Enumeration e = vscsiObjVec.elements();
			
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				
				String t_slot_num = ((String)tempObj.getProperty("Name"));
				// Each Name must parse as an unsigned 16-bit number. Otherwise the constructor
				// throws, and slotInfoToRemove rethrows that as a server exception.
				UnsignedInt16 t_slot = new UnsignedInt16(t_slot_num);
				
				HMCLogger.log("The virtual scsi slot number is :"+t_slot);
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				// Add to vectors that will be returned
				slotNumsVec.addElement(t_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				// The class tag is appended together with the slot, so classVec stays aligned with
				// slotNumsVec.
				classVec.addElement(new Short((short)3));
			}
		}
		
		// Vserials
		Vector vserialObjVec = activationProfile.associators(118);
		
		if(vserialObjVec!=null)
		{
			Enumeration e = vserialObjVec.elements();
			
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				String v_slot_num = ((String)tempObj.getProperty("Name"));
				UnsignedInt16 v_slot = new UnsignedInt16(v_slot_num);
				
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				HMCLogger.log("The virtual serial slot number is :"+v_slot);
				slotNumsVec.addElement(v_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				classVec.addElement(new Short((short)2));
			}
		}
		
		// Veth
		Vector vethObjVec = activationProfile.associators(115);
		
		if(vethObjVec!=null)
		{
			Enumeration e = vethObjVec.elements();
		
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				String v_slot_num = ((String)tempObj.getProperty("Name"));
				UnsignedInt16 v_slot = new UnsignedInt16(v_slot_num);
				
				HMCLogger.log("The virtual ethernet slot number is :"+v_slot);
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				HMCLogger.log("The virtual serial slot number is :"+v_slot);
				slotNumsVec.addElement(v_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				classVec.addElement(new Short((short)1));
				
			}
		}
		
		// Vasi
		Vector vvasiObjVec = activationProfile.associators(119);
		
		if(vvasiObjVec!=null)
		{
			Enumeration e = vvasiObjVec.elements();
		
			while(e.hasMoreElements())
			{
				RObject tempObj = (RObject) e.nextElement();
				String v_slot_num = ((String)tempObj.getProperty("Name"));
				UnsignedInt16 v_slot = new UnsignedInt16(v_slot_num);
				
				HMCLogger.log("The virtual VASI slot number is :"+v_slot);
				String t_drcName 		=	(String) tempObj.getProperty("DrcName");
				UnsignedInt32 t_drcIndex = (UnsignedInt32)tempObj.getProperty("DrcIndex");
				
				HMCLogger.log("The drc Name is :"+t_drcName);
				HMCLogger.log("The drc Index is :"+t_drcIndex);
				
				HMCLogger.log("The virtual VASI slot number is :"+v_slot);
				slotNumsVec.addElement(v_slot);
				drcIndexVec.addElement(t_drcIndex);
				drcNameVec.addElement(t_drcName);
				classVec.addElement(new Short((short)4));
			}
		}
		
		// Populate hashtable to return
		vInfoHT.put("SLOT_ID", slotNumsVec);
		vInfoHT.put("DRC_NAME", drcNameVec);
		vInfoHT.put("DRC_INDEX", drcIndexVec);
		vInfoHT.put("VIRT_CLASS", classVec);
			
		return vInfoHT;
	}
	//----------------------------------------------------------------------------------------
	
	
	/**
	 * Try to clear the specified slotIDs for the specified partition.
	 * Set their results while doing this.  Failures are logged and
	 * reported in the results instead of being thrown.
	 * 
	 * @param lparID
	 * @param setMembersIDs
	 * @param results
	 * @param fspCmdHelper
	 * @param errMsg
	 * @throws PIHscServerException
	 */
	public static void revertTheSet(UnsignedInt16 lparID, 
			UnsignedInt16 	[] setMembersIDs, 
			short 			 [] results,
			FspCmdHelper fspCmdHelper,
			String errMsg) throws PIHscServerException 
	{		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "-> PIDLPARFunction. revertTheSet method");
		
		HMCLogger.log("In revertTheSet");
		
		// results is indexed like setMembersIDs. Every member is attempted even after an earlier
		// one fails.
		for(int slotSetIdx = 0; slotSetIdx < setMembersIDs.length; slotSetIdx++)
		{
			try
			{
				
				fspCmdHelper.clearVirtualIoSlotConfiguration(
							lparID, setMembersIDs[slotSetIdx]);
				
				results[slotSetIdx] = 11;
			}
			catch(Throwable t)
			{
				if(t instanceof PIHscCmdMgrException)
				{
					PIHscCmdMgrException cmx = ((PIHscCmdMgrException)t);
						
						// Both exception IDs are reported with the same bundle message, keyed by
						// "1552".
						if(cmx.getHscExId().equals("1552") ||
								cmx.getHscExId().equals("1400"))
						{
							errMsg+=("\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
						}
						else
						{
							if(cmx.isExtendedError())
							{
								errMsg += ("\n" + extractExtendedErrorExceptionString(cmx, null));
							}
							else
							{
								errMsg += ("\n" + cmx.getMessage());
							}
						}
				}
				
				HSCLogUtils.serverLog(t,
						HSCLogUtils._LPARClassLogInfo);
				
				// Any Throwable, not only command manager exceptions, marks the slot as failed.
				// Only PIHscCmdMgrException adds text to errMsg.
				results[slotSetIdx] = 28;
				
			}
		}
		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction. revertTheSet method");
	}
	
	//--------------------------------------------------------------------------------------
	
	/**
	 * This method will try to vary on or off the io slots whose drc indexes are given.
	 * If a single vary on/off fails and bRevert is set, the failing slot is reverted
	 * with revertTheSet, and the results show which ones succeeded and failed.
	 * 
	 * @param pSIOSlotDrcIndexesToRemove
	 * @param lparID
	 * @param fspCmdHelper
	 * @param resultsArray
	 * @param hmcIDAndType
	 * @param moID
	 * @param varyMode
	 * @param vSlotIDs
	 * @param bRevert
	 * @param errMsg
	 */
	public static void varyOnOffSlots(			Vector 	pSIOSlotDrcIndexesToRemove,
			UnsignedInt16 lparID,
			FspCmdHelper fspCmdHelper,
			short [] resultsArray,
			UnsignedInt16 hmcIDAndType,
			UnsignedInt8 moID,
			UnsignedInt8 varyMode,
			Vector vSlotIDs,
			boolean bRevert,
			String errMsg)
	throws PIHscServerException
	{
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "-> PIDLPARFunction.varyOnOffSlots method");
		
		Object errMsgArr[] = null;
		
		HMCLogger.log("In varyOnSlots");

		for(int setSlotIdx = 0; setSlotIdx < pSIOSlotDrcIndexesToRemove.size();setSlotIdx++)
		{
			// resultsArray and vSlotIDs are indexed by the same position as this DRC index list.
			// Both must be at least as long as it.
			UnsignedInt32 drcIndex = (UnsignedInt32) pSIOSlotDrcIndexesToRemove.elementAt(setSlotIdx);
			HMCLogger.log("The drcindex is :"+drcIndex);
			try
			{
				// Each slot is tried on its own, so one failure does not stop the remaining slots.
				fspCmdHelper.varyOnOffIo(lparID, hmcIDAndType, drcIndex, varyMode, moID);
				
				resultsArray[setSlotIdx] = 11;
			}
			catch (Throwable t)
			{
				
				
				if(t instanceof PIHscCmdMgrException)
				{
				    PIHscCmdMgrException cmx = ((PIHscCmdMgrException)t);
				    if(cmx.getHscExId().equals("1552") ||
				    		cmx.getHscExId().equals("1400"))
				    {
				       errMsg+=("\n" + HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552"));
				    }
					else
					{
					     if(cmx.isExtendedError())
					     {
					          errMsg += ("\n" + extractExtendedErrorExceptionString(cmx, null));
					     }
					     else
					     {
				                errMsg += cmx.getMessage();
					     }
				     }
				}

				
				HSCLogUtils.serverLog(t,
						HSCLogUtils._LPARClassLogInfo);
				
				if(bRevert)
				{
					// A one-element set makes revertTheSet clear just the slot that failed. Its
					// result comes back in tempFailure instead of overwriting resultsArray.
					UnsignedInt16 [] failedID = new UnsignedInt16[1];
					
					failedID[0] = 
						(UnsignedInt16) vSlotIDs.elementAt(setSlotIdx);
					short [] tempFailure = new short[1];
					revertTheSet(lparID,
							failedID, 
							tempFailure, 
							fspCmdHelper, errMsg);
					
					// A failed vary whose revert also failed gets a different code than a failed
					// vary whose slot was cleared. Without bRevert the plain failure code is used.
					if(tempFailure[0] == GOT_EXCEPTION_CLEARING)
						resultsArray[setSlotIdx]
						                     = 35;
					else
						resultsArray[setSlotIdx] = 
							30;
				}	/* end of revert block */
				else
				{
					resultsArray[setSlotIdx] = 
						30;
				}
			} /* end of failure block */   
		}
		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction.varyOnOffSlots method");
    }
	
	
	public static void UpdateResultsArray(short[] resultsArray,
			Vector allSlotIDs,
			Vector terms, 
			short[] tResArr)
	{
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction.UpdateResultsArray method");
		
		// go through results array length of tResArr
		for(int i = 0; i < tResArr.length; i++)
		{
			// Only failures are copied back. Successful entries keep whatever the caller already
			// put in resultsArray.
			if(tResArr[i]!=VIRTUAL_OP_SUCCESS)
			{
				// terms[i] and tResArr[i] describe the same slot. resultsArray is indexed like
				// allSlotIDs, so the slot ID is mapped back to its position in the full request.
				int indexOf = allSlotIDs.indexOf((UnsignedInt16)terms.elementAt(i));
				HMCLogger.log("The index is : "+indexOf);
				
				resultsArray[indexOf] = tResArr[i];
			}
		}
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "-> PIDLPARFunction.UpdateResultsArray method");
	}
	
    /**
     * Runs the RMC DLPAR operation for the given drc names and returns
     * the number of successful operations.  On an RMC failure the error
     * is recorded and logged, and the number of successes is returned.
     * 
     * @param currRMCClient
     * @param drcNames
     * @param lparID
     * @param modification
     * @param target
     * @param methName
     * @param rmcFailureMsg
     * @throws PIHscServerException
     */
	public static int
	doRMCFlows(	PIHSCRMCClient currRMCClient,
			Vector drcNames,
			UnsignedInt16 lparID, 
			short modification, 
			String target, 
			String methName,
			String rmcFailureMsg)
	throws PIHscServerException
	{
		int i = 0;
		
		if(Trace.LEVEL >=3)Trace.trace("aplphscD", "<- PIDLPARFunction.doRMCFlows method");
		try
		{
			HMCLogger.log("Starting RMC for virtual IO "+ methName + " operation");
            // drcNames must hold only Strings. The array is sized to the vector, so the count
            // passed and the array length always agree.
            int numberOfDRCs =
            	currRMCClient.rmcDLPAROp(
            			drcNames.size(),
            			lparID.intValue(),
            			modification, 
            			target, 
            			(String[])(drcNames.toArray(new String[drcNames.size()])), 
            			methName);
           
            HMCLogger.log("Finished RMC for Virtual IO "+ methName + " operation" +
            		" - total = "+numberOfDRCs);
            
            return numberOfDRCs;
		}
		catch(HSCRMCException re)
		{
			
			HMCLogger.log("RMC IO " + "operation failed ");
			re.printStackTrace();
			String rcMsg = re.getMessage();	
			
			HMCLogger.log("exception msg = " + rcMsg);

			// The RMC message is recorded before logging, so the failure text is available even
			// though nothing is thrown.
			setRMCError(rcMsg);
			HMCLogger.log(rmcFailureMsg + "\n" + rcMsg);
           
			// On an RMC failure, the caller still gets the count of operations that succeeded
			// before the failure, not zero.
			return re.getNumberOfSuccesses();
		}
	}
	
	/**
	 * getNameFromKeys method which returns the Name
	 * property that is a key for use with this 
	 * and other similar calls.
	 */
	public static String getNameFromKeys(CIMObjectPath keys) throws CIMException
	{
		String nameStr = null;
		Object errMsgArr[] = null;
		
		Vector keysVec = keys.getKeys();
		int numKeys = keysVec.size();
		
		for(int keyIdx = 0; keyIdx < numKeys; keyIdx++)
		{
			CIMProperty keyProp = (CIMProperty)keysVec.elementAt(keyIdx);
			
			// The first key named "Name" wins. If no such key exists, null is returned.
			if(keyProp.getName().equals("Name"))
			{
				// The key value is cast to String, so a non-string Name key throws
				// ClassCastException.
				nameStr = (String)keyProp.getValue().getValue();
				break;
			}
		}
		
		return nameStr;
	}
	
	/**
	 *   Sets the pending dedicated processors of the logical partition, using the
	 *   shared dedicated form when the server supports shared dedicated configurations.
	 */
	private static void setLparPendingDedicatedProcessors(OmCecMgr mgr,UnsignedInt16 lpar_id, UnsignedInt16 minProcUnits, 
			UnsignedInt16 desiredProcUnits, 
			UnsignedInt16 maxProcUnits
	) throws PIHscServerException, PIHscCmdMgrException {
		// Servers that support shared dedicated processors take the shared dedicated form. All
		// others take the plain dedicated call with the same arguments.
		if ( mgr.isLPARSharedDedicatedProcSupported() ) {
			mgr.getCmdHelper().setLparPendingSharedDedicatedProcessors(lpar_id,
					minProcUnits, desiredProcUnits, maxProcUnits);
		}
		else {
			mgr.getCmdHelper().setLparPendingDedicatedProcessors(lpar_id,
					minProcUnits, desiredProcUnits, maxProcUnits);
		}
	}
	
	//----------------------------------------------------------------------------------------
    
    /*********************************************************************************
     **
     **  METHOD   : syncPendingProcstoCurrentProcsDedicated()
     **
     **  THROWS   :  0636 - PIHscServerException
     **
     **  FUNCTION : syncs pending procs to curr procs. 
     ** 
     *********************************************************************************/
    public static void syncPendingProcstoCurrentProcsDedicated(OmCecMgr omCec, 
    		                                                   UnsignedInt16 lparID,
    		                                                   int currProcs)
                       throws PIHscServerException
    {
    	UnsignedInt16 currentProcs = new UnsignedInt16(currProcs);
    	// UnsignedInt16(-1) is passed for the type and the last value in the pending-processor
    	// call. Only currentProcs carries the current setting.
    	UnsignedInt16   type = new UnsignedInt16(-1);
        UnsignedInt16   val = new UnsignedInt16(-1);
        	
    	HMCLogger.log("in syncPendingProcstoCurrentProcs: ");
    	HMCLogger.log("lparID = " + lparID);
    	HMCLogger.log("currentProcs = " + currentProcs);
    	try
    	{
    		
            setLparPendingDedicatedProcessors(omCec, lparID, type, currentProcs, val);
    	}
    	catch (Throwable t1)
    	{
    		HMCLogger.log("in syncPendingProcstoCurrentProcsDedicated: failed to sync ");
    		t1.printStackTrace();
        	// Any failure, including a runtime error, is reported as message 0636 with the
        	// partition id as the insert, and the cause is kept.
        	throw new PIHscServerException("0636", new String[]{lparID.toString()}, t1);
       	} 

    }
    /*********************************************************************************
     **
     **  METHOD   : syncPendingProcstoCurrentProcsShared()
     **
     **  THROWS   :  0636 - PIHscServerException
     **
     **  FUNCTION : syncs pending procs to curr procs. 
     ** 
     *********************************************************************************/
    public static void syncPendingProcstoCurrentProcsShared(OmCecMgr omCec, 
    		                                                UnsignedInt16 lparID,
    		                                                short currSharingMode, 
                                                            int currProcs,
                                                            long currProcUnits,
                                                            short currUncappedWeight)
                       throws PIHscServerException
    {
    	UnsignedInt8 currentSharingMode = new UnsignedInt8(currSharingMode);
    	UnsignedInt16 currentProcs = new UnsignedInt16(currProcs);
        // UnsignedInt16(-1) and UnsignedInt32(-1L) fill every argument slot that the current
        // values do not set. Only the sharing mode, the processor count, the processing units and
        // the uncapped weight carry real values.
        UnsignedInt16 val = new UnsignedInt16(-1);
        UnsignedInt32 currProcUnitsUI = new UnsignedInt32(currProcUnits);
        UnsignedInt32 val2 = new UnsignedInt32(-1L);
        UnsignedInt8 currentUncappedWeight = new UnsignedInt8(currUncappedWeight);
        
  	
    	HMCLogger.log("in syncPendingProcstoCurrentProcsShared: ");
    	HMCLogger.log("lparID = " + lparID);
    	HMCLogger.log("currSharingMode = " + currSharingMode);
    	HMCLogger.log("currentProcs = " + currProcs);
    	HMCLogger.log("currProcUnits = " + currProcUnits);
    	HMCLogger.log("currUncappedWeight = " + currUncappedWeight);
    	try
    	{
    		
            omCec.getCmdHelper().setLparPendingSharedProcessors(lparID, 
            		                                            currentSharingMode,
                                                                val, currentProcs,
                                                                val, val2,
                                                                currProcUnitsUI, val2, currentUncappedWeight);
    	}
    	catch (Throwable t1)
    	{
    		HMCLogger.log("in syncPendingProcstoCurrentProcsShared: failed to sync ");
    		t1.printStackTrace();
        	throw new PIHscServerException("0636", new String[]{lparID.toString()}, t1);
       	} 

    }
    
    
    /*********************************************************************************
    *
    *  Returns the IBMHSC_PCISlot instance for the given DRC index, or null.
    *
    ***************************************************************************/  
    public static CIMInstance getIoSlotInstFromDrcIndex(UnsignedInt32 drcIndex, 
                                                        OmCecMgr         cecMgr,
                                                        String           cimNameSpace, 
                                                        ProviderCIMOMHandle cimHandle)
    {
        CIMInstance slotInst = null;
        String slotLoc = "";
        
        // Ask OmCecMgr for the full slot location code. The part before the last blank
        // is the location code of the unit; together with "*" and the managed system
        // name it forms the SystemName key of the slot.
        // The DeviceID key is the drcIndex.
        
      
       slotLoc = cecMgr.drcIndexToFullLocCode(drcIndex);
       HMCLogger.log("fullSlotLoc = " + slotLoc);
       
       // A location code with no blank has no unit part. The lookup is then skipped and null is
       // returned. A null location code throws NullPointerException here.
       if (slotLoc.lastIndexOf(' ') != -1)
       {
      
           String slotLoc2 = slotLoc.substring(0, slotLoc.lastIndexOf(' ')); // String up to the last blank
           // For example, a location code "U1.2-P1 C3" gives the SystemName "U1.2-P1*" followed by
           // the managed system name.
           String syslocCode = slotLoc2 + "*" + cecMgr.getCecName();
           CIMObjectPath slotPath = new CIMObjectPath("IBMHSC_PCISlot", cimNameSpace);
           slotPath.addKey("SystemCreationClassName", new CIMValue("IBMHSC_IODrawer") );
           slotPath.addKey("SystemName", new CIMValue(syslocCode) );
           slotPath.addKey("CreationClassName", new CIMValue("IBMHSC_PCISlot") );
           slotPath.addKey("DeviceID", new CIMValue(drcIndex.toString()) );
           HMCLogger.log("slotPath = " + slotPath);
      
           try {
               // A failed lookup is printed and swallowed, so callers see null both for a missing
               // slot and for an error.
               slotInst = getCIMInstance(slotPath, cimHandle);
               HMCLogger.log("slotInst = " + slotInst);
           } catch (Throwable t) {
               t.printStackTrace();
           }
       }
       return slotInst;
    }
    
    /***************************************************************************
    *
    *  Returns the DrcName of the PCI bus holding the given slot, or null.
    *
    ***************************************************************************/  
   public static String getPHBDRCNameFromSlotInst(CIMInstance slotInst, 
                                                               String cimNameSpace, 
                                                               ProviderCIMOMHandle cimHandle )
   {
       
       String phbDrcName = null;
       // Create a name for the enumeration - this can be done through the associators() method
       CIMObjectPath slotInPH = new CIMObjectPath("IBMHSC_SlotInBus", cimNameSpace);
       //  The slot path needs the full key properties
       CIMObjectPath pceInstPath = new CIMObjectPath("IBMHSC_PCISlot", cimNameSpace );
       // The associators query needs the full key set of the slot, so all keys are copied from the
       // given instance.
       pceInstPath.setKeys(slotInst.getKeyValuePairs());
      
       Vector ph = null;

      try
       {
    	  ph = CimomWrapper.associators( cimHandle, slotInPH, pceInstPath,
                                   "IBMHSC_PCIBus", "PartComponent", "GroupComponent",
                                   false, false, null );
    	   
       if (null != ph && ph.size() > 0)
       {
           // Only the first bus returned is used. A bus without a DrcName property throws
           // NullPointerException, which is not caught here.
           CIMInstance phbInst = (CIMInstance) ph.firstElement();
           phbDrcName = (String) phbInst.getProperty("DrcName").getValue().getValue();
       }
       }
       catch (CIMException ce)
       {
           ce.printStackTrace();
       }
       return phbDrcName;
   }
   
   
   /*********************************************************************************
    *
    *  Returns true if a slot under the given bus is allocated to the given partition.
    *
    ****************************************************************************/
   public static boolean busHasActiveSlots(CIMObjectPath cecPath, 
           								   CIMObjectPath busCimPath, 
                                           UnsignedInt16 lparID,
                                           ProviderCIMOMHandle cimHandle)
   										   throws PIHscServerException
   {
       Trace.trace("appahscT", "-> PIDlparFunctions: busHasActiveSlots");

       Trace.trace("appahscF", "cecPath = " + cecPath);
       Trace.trace("appahscF", "busPath = " + busCimPath);
       Trace.trace("appahscF", "lparID = " + lparID);
       Trace.trace("appahscF", "cimHandle = " + cimHandle);

       CIMInstance cecInst = null;
       CIMInstance partInst = null;
       CIMInstance ioSlotInst = null;
       
       String cecName = "";
       String cimNameSpace = cecPath.getNameSpace();
       boolean currentBusOwned = false;

       CIMObjectPath slotInPH = new CIMObjectPath("IBMHSC_SlotInBus", cimNameSpace);
       Vector slotVec = null;
       Vector slotOwnVec = null;
       // vars to walk thru all the slots beneath bus and check for owners
       UnsignedInt16 ownerid;
       UnsignedInt8 clas;
       
       // objects used by partition logic to check owner
       UnsignedInt16    tempLparID;
       int tempLpar;
       
       // Step 1: get the managed system instance

       try
       {
           // Any failure to read the managed system is treated as not found and reported as 0228.
           cecInst = CimomWrapper.getInstance(cimHandle, cecPath, 
        		                                 ((CIMOMHandle)cimHandle).getClass(cecPath, false), false);
       }
       catch (Throwable t)
       {
           cecInst = null;
       }
       if (cecInst == null)
       {
      	   // managed system object not found
           throw new PIHscServerException("0228", null);
       }
       else
       {
           if (3<=Trace.LEVEL)
           {
      		   Trace.trace("appahscD", "cecInst =" + cecInst);
      	   }
       }

       try
       {
    	   cecName = (String)cecInst.getProperty("Name").getValue().getValue();
    	   // After the name is read, the instance is not needed again.
    	   cecInst = null;
       }

       catch (NullPointerException e)
       {
    	   HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
           throw new PIHscServerException( "2523", new String[] {"R50ComputerSystem.Name"}, e );
       }

        //    Step 2:  Examine the Slots
       
       try
       {
           // If the slots cannot be listed, the method goes on to return false, so a query error
           // looks the same as a bus with no partition-owned slots.
           slotVec = CimomWrapper.associatorNames( cimHandle, slotInPH, busCimPath, 
          		                                 "IBMHSC_PCISlot", "GroupComponent", "PartComponent");

           }
           catch (CIMException e)
           {
               HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
               HMCLogger.log("busHasActiveSlots: unable to determine if bus has active slots ===========");
               slotVec = null;
            }
       
      if (null != slotVec && slotVec.size() > 0)
      {
    	  CIMObjectPath slotPath = null;
 
          for (int ii=0; ii < slotVec.size(); ii++)
          {
        	  slotPath = (CIMObjectPath) slotVec.elementAt(ii);
        	  
        	  ioSlotInst = null;
        	  try
         	  {
        		  ioSlotInst = CimomWrapper.getInstance(cimHandle, slotPath, 
                 			((CIMOMHandle)cimHandle).getClass(slotPath, false), false);
        		  HMCLogger.log(" ioSlotInst = " + ioSlotInst);      	    	  
           		if (3<=Trace.LEVEL)
           		{
           			Trace.trace("appahscD", "ioSlotInst =" + ioSlotInst);
           		}
        	  }
        	  catch (CIMException ce)
              {
        		  HMCLogger.log("caught exception trying to get slot inst - skip it and continue");
        		  HSCLogUtils.serverLog(ce, HSCLogUtils._LPARClassLogInfo);
        		  // A slot that cannot be read is skipped, so one bad slot does not stop the check
        		  // of the others under the bus.
        		  continue;
              }
        		 
        	  // No null check is made on the slot properties. A slot instance without
        	  // CurLockOwnerClass or CurLockOwnerId throws NullPointerException, which is not
        	  // caught in this method.
        	  clas = (UnsignedInt8) ioSlotInst.getProperty("CurLockOwnerClass").getValue().getValue();
        	  ownerid = (UnsignedInt16) ioSlotInst.getProperty("CurLockOwnerId").getValue().getValue();
        	 
           	  
              // A slot counts as active for the partition when its current lock owner class is 2
              // (locked by a partition) and the owner id equals lparID. This branch only logs. The
              // return value is decided solely by the partition associations in steps 3 and 4.
              if ((clas.shortValue() == 2) && (ownerid.intValue() == lparID.intValue()))
        		{
            	  HMCLogger.log(" PARTITION HAS AN ACTIVE SLOT UNDER THIS PHB===================================");
           		}
        	  

              // Step 3:  Examine the slots (associators from the slots to partition)

               CIMObjectPath slotAssoc = new CIMObjectPath ("IBMHSC_AllocatedSlot", cimNameSpace);
              
               try
               {
            	   slotOwnVec = CimomWrapper.associators( cimHandle, slotAssoc, slotPath,
                                "IBMHSC_Partition", "PartComponent", "GroupComponent",
                                false, false, null );
               }
               catch (CIMException e)
               {
                   HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
                   slotOwnVec = null;
                }
   
        		// Step 4:  Examine the partitions owning the slot
        
            	if (3<=Trace.LEVEL)
        		{
        			Trace.trace("appahscD", "slotOwnVec =" + slotOwnVec);

        		}
             if (null != slotOwnVec && slotOwnVec.size() > 0)
             {
	             partInst = null;
         	   
	          String ptName = "";
	           
	          for (int jj=0; jj < slotOwnVec.size(); jj++)
	          {
        	  	   // 0xFFFF is the reset value before each name is parsed. It is overwritten only
        	  	   // when the partition belongs to this managed system.
        	  	   tempLpar = 0xFFFF;
        		   partInst = (CIMInstance) slotOwnVec.elementAt(jj);
        		   	ptName = "";
        		   
        		   	try
        		   	{
        		   		ptName = (String) partInst.getProperty("Name").getValue().getValue();
        		   	}
        		   	catch (NullPointerException e)
        		   	{
        		   		throw new PIHscServerException( "2523", new String[] {"R50Partition.Name"}, e );
        		   	}
        		   	
        		   	
        		   	// partition names have the form <lparId>*<managed system name>
        		
        		   	if (ptName.substring(ptName.indexOf('*')+1).equals(cecName))
        		   	{
        		   			
        		   		// Partition names have the form <lparId>*<managed system name>, so the
        		   		// text before the first '*' is the partition id. For "5*SysA" the id is 5.
        		   		// A name with no '*' is not split here: indexOf gives -1, the whole name
        		   		// is compared with cecName, and if that matches, substring(0,-1) throws
        		   		// StringIndexOutOfBoundsException. A non-numeric id throws
        		   		// NumberFormatException. Neither is caught here.
        		   		tempLpar = Integer.parseInt(ptName.substring(0,ptName.indexOf('*')));
        		   					
        		   		tempLparID = new UnsignedInt16(tempLpar);
        		   		
        		   		if (tempLpar == lparID.intValue())
        		   		{
        		   			currentBusOwned = true;

        		   			Trace.trace("appahscT", "busHasActiveSlots <-");		
        		   			// Returns on the first owning partition found, so later slots and
        		   			// partitions are not examined.
        		   			return currentBusOwned;
        		   		}
        		   	}
        		
        	  }//jj loop
        	
          }
      }
     }
      HMCLogger.log("busHasActiveSlots: returning false - no active slots ===========");
	   
      Trace.trace("appahscT", "busHasActiveSlots <-");
       return currentBusOwned;
   }
   /*
    *********************************************************************************
    *
    *  NAME:  extractExtendedErrorExceptionString
    *
    *  Builds the message for the extended error of a command manager exception.
    *
    ****************************************************************************/
   public static String extractExtendedErrorExceptionString(PIHscCmdMgrException pice, String suffix)  
   {
       String retVal = "";
       long errCode = 0;
       
       try
       {
           CmdExtendedError[] cef = pice.getExtendedError().getErrorArray();
           if ( (cef != null) && ( cef.length > 0) )
           {
        	   // errCode read from extended err array
        	   errCode = cef[0].extractErrorCode();
        	   HMCLogger.log(" errCode = " + errCode);
        	   
        	   // extErrCode is the low order two bytes
        	   int extErrCode = (int) (errCode & 0x0000FFFF);
        	   HMCLogger.log("extErrCode = " + extErrCode);

        	   // Cases 193, 201, 320, 326 and 329 append the suffix after a blank, and a null
        	   // suffix becomes the text "null". Cases 322 to 325, 327 and 328 pass the suffix as
        	   // a message insert instead. The default case appends it only when it is non-null.
        	   switch (extErrCode)
        	   	{

        		   case PHYP_EXT_ERR_BE:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1555");
        			   break;
        			   
        		   case PHYP_EXT_ERR_BF:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1556");
        			   break;
        			   
        		   case PHYP_EXT_ERR_C1:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1466");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case PHYP_EXT_ERR_C9:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "146D");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case PHYP_EXT_ERR_D4:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1478");
        			   break;
        			   
        		   case PHYP_EXT_ERR_140:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150B");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case PHYP_EXT_ERR_142:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150C", "", new String[] { suffix });
        			   break;
        			   
        		   case PHYP_EXT_ERR_143:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150D", "", new String[] { suffix });
        			   break;
        			   
        		   case PHYP_EXT_ERR_144:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150E", "", new String[] { suffix });
        			   break;
        			   
        		   case PHYP_EXT_ERR_145:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150F", "", new String[] { suffix });
        			   break;
        			   
        		   case PHYP_EXT_ERR_146:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1510");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case PHYP_EXT_ERR_147:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[] { suffix });
        			   break;
        			   
        		   case PHYP_EXT_ERR_148:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1512", "", new String[] { suffix });
        			   break;
        			   
        		   case PHYP_EXT_ERR_149:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1513");
        			   retVal += " " + suffix;
        			   break;
        			   
        		   case PHYP_EXT_ERR_182:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1515");
        			   break;
        			   
        		   case PHYP_EXT_ERR_183:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1516");
        			   break;
        			   
        		   case PHYP_EXT_ERR_185:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1517");
        			   break;
        			   
        		   case PHYP_EXT_ERR_186:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1518");
        			   break;
        			   
        		   case PHYP_EXT_ERR_187:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1519");
        			   break;
        			   
        		   case PHYP_EXT_ERR_188:
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "151A");
        			   break;

        		   default:
        			   // generic msg when no specific extended err msg is defined
        			   retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
        			   if (suffix != null)
        				   retVal += " " + suffix;
        			   break;

        	   	}

        	   	HMCLogger.log(" eeMsg = " + retVal);
       
       }
       else    // cef is null or empty
       {
           retVal = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552" );
           if (suffix != null)
        	   retVal += " " + suffix;
       }              
    }
    catch (Throwable t1)
    {
      	HMCLogger.log("extractExtendedErrorExceptionString: caught exception " + t1);
      	t1.printStackTrace();
      	// Any failure while building the message, including a null extended error, falls back to
      	// this fixed English text rather than a bundle message.
      	retVal = "The firmware operation failed with extended error.";
    }
    return retVal;
}
   
   
   /*******************************************************************************
   *
   *     ownsIOSlotLock
   *
   ******************************************************************************/
  public static boolean ownsIOSlotLock(RObject repObj, int mgmtPartID, 
                                       int lparID, boolean checkPendState,
                                       int checkAgainst)
  {
     boolean ret = false;
 	 
 	 boolean ret1 = false;
     boolean ret2 = false;
    
    try
    {
        if (null != repObj)
        {
            UnsignedInt8 curLockOwnerClass = (UnsignedInt8) repObj.getProperty("CurLockOwnerClass");
            UnsignedInt8 pendLockOwnerClass = (UnsignedInt8) repObj.getProperty("PendLockOwnerClass");
            HMCLogger.log("curLockOwnerClass = " + curLockOwnerClass);
            
 		    if (curLockOwnerClass != null)
 		    {
 		        // 0 - unlocked, 2 - locked by a partition, 1 - locked by the managed system
 		        if (curLockOwnerClass.intValue() == 0)
 		        {
 		        	ret1 = true;
 		        }
 		        else if (curLockOwnerClass.intValue() == 2)
 		        {
 		        	if ( (checkAgainst == DLPAR_REMOVE)
 		        		||
 		        		 (checkAgainst == DLPAR_MOVE) )
 		        	{
 		        		UnsignedInt16 curLockOwnerID = (UnsignedInt16) repObj.getProperty("CurLockOwnerId");
 		        		HMCLogger.log("curLockOwnerId = " + curLockOwnerID);
 		        		HMCLogger.log("lparID = " + lparID);
 		         
 		        		if ((curLockOwnerID != null) && (curLockOwnerID.intValue() == lparID))
 		        		{
 		        			ret1 = true;
 		        		}
 		        	}
 		        }
 		        else if (checkPendState)
 		        {
		        	if (curLockOwnerClass.intValue() == 1)
		        	{
		        		UnsignedInt16 curLockOwnerID = (UnsignedInt16) repObj.getProperty("CurLockOwnerId");
		        		if ((curLockOwnerID != null) && (curLockOwnerID.intValue() == mgmtPartID))
		        		{
		        			 ret1 = true;
		        		}
  		        	}
 		        } 
  		    }
 		    else
 		    {
 		    	ret1 = true; // class is null 
 		    }

 		    if (pendLockOwnerClass != null)
 		    {
 		        // The pending owner follows the same rules as the current owner, except that
 		        // pending class 2 is never accepted. A slot pending to any partition therefore
 		        // gives false.
 		        if (pendLockOwnerClass.intValue() == 0)
 		        {
 		        	ret2 = true;
 		        }
 		        else if (checkPendState)
 		        {
 		        	if (pendLockOwnerClass.intValue() == 1)
 		        	{
 		        		UnsignedInt16 curLockOwnerID = (UnsignedInt16) repObj.getProperty("PendLockOwnerId");
 		        		if ((curLockOwnerID != null) && (curLockOwnerID.intValue() == mgmtPartID))
 		        		{
 		        			ret2 = true;
 		        		}
 		        	}
 		        }
 		     }
 		     else
 		     {
 		    	 ret2 = true; // Pend Owner Class is null 
 		     }

 		     // Both the current and the pending owner must pass. A null repObj or any thrown
 		     // exception leaves the result false.
 		     ret = (ret1 && ret2);     
 		   }
       }
 	  catch (Throwable t)
 	  {
 		t.printStackTrace();
 	  }
 	  return ret;
  }
  /******************************************************************************
  *
  **                                  PRIVATE 
  *
  *****************************************************************************/

  private static UnsignedInt8[] _convertShortArrayToUint8(short[] vals)
  {
	  // A null vals throws NullPointerException. An empty array gives an empty result.
	  UnsignedInt8[] uiArr = new UnsignedInt8[vals.length];
	 
	  for (int n = 0; n < vals.length; n++)
		  uiArr[n] = new UnsignedInt8(vals[n]);
	  
	  return uiArr;
  }
}
