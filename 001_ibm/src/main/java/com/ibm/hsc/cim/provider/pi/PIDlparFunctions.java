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
    	int retval = -1;
    	
        return retval;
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
				results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(9))));
				encounteredError = true;
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			}			
			catch(HSCException e) {
				debug("adding HSCException for createRMCClient() : " + e.toString());
				results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(9))));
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
			results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(9))));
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
				results.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue("0", new CIMDataType(9))));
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
				results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(9))));
				encounteredError = true;
				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			}
			catch(HSCException e) {
				debug("remove HSCException for createRMCClient() : " + e.toString());
				results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(9))));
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
			results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(9))));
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
				results.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue("0", new CIMDataType(9))));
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

}
