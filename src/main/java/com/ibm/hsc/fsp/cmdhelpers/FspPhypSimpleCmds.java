/*
 * Wraps named commands sent through FSPCmdMgr.doPhypCommand. Each wrapper builds a String argument
 * array from its typed parameters, or passes null, and sends it with a command-name constant.
 * Query wrappers then read one keyed entry from the returned Hashtable and cast it to the expected
 * type. The class keeps no state between calls other than the single instance handed out by
 * getInstance, and getDefinedSlotStates is the only method that builds on another one. Some
 * commands inspect an ERROR_TYPE entry and only log failures, while
 * setLparPendingSharedProcessorsCmd catches the manager's exception and may replace it with a
 * different one.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Has no instance fields. The string constants below are the command names and reply keys that
 * FSPCmdMgr matches against, so changing a constant's value changes what is sent or read.
 */
public class FspPhypSimpleCmds
{
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static FspPhypSimpleCmds mInst = null;
	/**
	 * Reply key for an Integer error code that the batch and vary wrappers unbox before deciding
	 * whether to log.
	 */
	private static final String ERROR_TYPE="ERROR_TYPE";
	/**
	 * Reply key for the CmdExtendedErrorList that is read only when ERROR_TYPE is 33006.
	 */
	private static final String ERROR_DATA="ERROR_DATA";	

	/**
	 * Creates the instance on the first call and returns that same object on every later call. It
	 * is package-private, so only classes in this package can reach it.
	 */
	static FspPhypSimpleCmds getInstance()
	{
		if( mInst == null )
		{
	    	mInst = new FspPhypSimpleCmds(); 
		}
		return mInst;
	}
	
	//--- Get Number of LPAR slots
	private static final String GET_NUMBER_OF_LPAR_SLOTS = "GET_NUMBER_OF_LPAR_SLOTS";
  	private static final String NUM_LPAR_SLOTS = "NUM_LPAR_SLOTS";	
    /**
     * Sends the query with no arguments and casts the NUM_LPAR_SLOTS entry. A reply without that
     * key yields null, because Hashtable.get returns null for absent keys. An entry of another
     * type throws ClassCastException.
     */
    UnsignedInt16 getNumberOfLparSlotsCmd( FSPCmdMgr cmdMgr ) 
    		throws PIHscServerException, PIHscCmdMgrException
    {
		Hashtable table;
		table = cmdMgr.doPhypCommand( GET_NUMBER_OF_LPAR_SLOTS, null);
		return (UnsignedInt16)table.get(NUM_LPAR_SLOTS);
    }

	//--- Get Service LPAR ID
	private static final String GET_SERVICE_LPAR_ID = "GET_SERVICE_LPAR_ID";
  	private static final String LPAR_ID = "LPAR_ID";	
    /**
     * Same pattern as the slot count query: no arguments, then the LPAR_ID entry is cast to
     * UnsignedInt16.
     */
    UnsignedInt16 getServiceLparIdCmd( FSPCmdMgr cmdMgr ) 
    	throws PIHscServerException, PIHscCmdMgrException
    {
		Hashtable table;
		table = cmdMgr.doPhypCommand(GET_SERVICE_LPAR_ID, null);
		return (UnsignedInt16)table.get(LPAR_ID);
    }

	//--- Get LPAR Slot Definition State	
	private static final String GET_LPAR_SLOT_DEFINITION_STATE = "GET_LPAR_SLOT_DEFINITION_STATE";
	private static final String DEFINITION_STATE = "DEFINITION_STATE";
    /**
     * The slot travels as its toString form in args[0], so lparSlot must be non-null. The
     * DEFINITION_STATE entry is compared by getDefinedSlotStates against the state constants
     * declared further down.
     */
    UnsignedInt8 getLparSlotDefinitionStateCmd( FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		Hashtable table;
		UnsignedInt8 result;
		String[] args = new String[1];

	    args[0] = lparSlot.toString();
		table = cmdMgr.doPhypCommand(GET_LPAR_SLOT_DEFINITION_STATE, args);
	    result = (UnsignedInt8)table.get(DEFINITION_STATE);		
	
		return result;
    }	



    //--- Get LPAR User Defined Name
	private static final String GET_LPAR_NAME = "GET_LPAR_NAME";
	private static final String LPAR_NAME = "LPAR_NAME";
    /**
     * Returns the LPAR_NAME entry as a String, or null when the reply lacks it. No trimming of the
     * trailing NUL padding that setLparNameCmd adds is done here.
     */
    String getLparUserDefNameCmd( FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		String result = null;
	
		Hashtable table;
		String[] args = new String[1]; 

		args[0] = lparSlot.toString();
	    table = cmdMgr.doPhypCommand(GET_LPAR_NAME, args);
		result = (String)table.get(LPAR_NAME);

		return result;
    }	





    //--- Get LPAR Redundant Error Path
	private static final String GET_LPAR_REDUNDANT_ERROR_PATH = "GET_LPAR_REDUNDANT_ERROR_PATH";
	private static final String REDUNDANT_ERROR_PATH_FLAG = "REDUNDANT_ERROR_PATH_FLAG";
    /**
     * Reads the REDUNDANT_ERROR_PATH_FLAG entry for one slot. setLparRedundantErrorPathCmd sends
     * the matching value back.
     */
    UnsignedInt8 getLparRedundantErrorPathCmd( FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		Hashtable table;
		UnsignedInt8 result;
		String[] args = new String[1];

		args[0] = lparSlot.toString();
	    table = cmdMgr.doPhypCommand(GET_LPAR_REDUNDANT_ERROR_PATH, args);
	    result = (UnsignedInt8)table.get(REDUNDANT_ERROR_PATH_FLAG);

		return result;
    }	


	
	//--- Get Hypervisor Capabilities
	private static final String GET_HYPERVISOR_CAPABILITIES = "GET_HYPERVISOR_CAPABILITIES";
	private static final String CAPABILITIES = "CAPABILITIES";
	/**
	 * These three masks are the top three bits (15, 14 and 13) of a 16-bit value.
	 */
	public static final int FSP_PHYP_LPAR_CAPABLE             = 0x8000;
	public static final int FSP_PHYP_OS400_CAPABLE            = 0x4000;
	public static final int FSP_PHYP_COD_CAPABLE              = 0x2000;
    /**
     * Converts the raw CAPABILITIES bytes through ByteUtilities.byteArrayToBitSet. How bytes map
     * to BitSet indexes is decided by that helper, so check it before testing the masks above
     * against the returned set.
     */
    BitSet getHypervisorCapabilitiesCmd( FSPCmdMgr cmdMgr )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		return ByteUtilities.byteArrayToBitSet(
				(byte[])cmdMgr.doPhypCommand(GET_HYPERVISOR_CAPABILITIES, null).get(CAPABILITIES));
    }	

	//--- Set Hypervisor Power Policy
	private static final String SET_HYPERVISOR_POWER_OFF_POLICY = "SET_HYPERVISOR_POWER_OFF_POLICY";
    /**
     * Sends the policy as the only argument; the reply is not read.
     */
    void setHypervisorPowerPolicyCmd( FSPCmdMgr cmdMgr, UnsignedInt8 policy )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[1];
		args[0] = policy.toString();
		cmdMgr.doPhypCommand(SET_HYPERVISOR_POWER_OFF_POLICY, args);
    }	

	//--- Set Hypervisor Global Attributes
	private static final String SET_HYPERVISOR_GLOBAL_ATTRIBUTES = "SET_HYPERVISOR_GLOBAL_ATTRIBUTES";
    /**
     * Writes the value that getHypervisorGlobalAttributesCmd reads back under LID_UPDATE.
     */
    void setHypervisorGlobalAttributesCmd( FSPCmdMgr cmdMgr, UnsignedInt8 attributes )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[1];
		args[0] = attributes.toString();
		cmdMgr.doPhypCommand(SET_HYPERVISOR_GLOBAL_ATTRIBUTES, args);
    }	

	//--- Set Service LPAR ID
	private static final String SET_SERVICE_LPAR_ID = "SET_SERVICE_LPAR_ID";
    /**
     * Counterpart of getServiceLparIdCmd; the id is sent as its toString form.
     */
    void setServiceLparIdCmd( FSPCmdMgr cmdMgr, UnsignedInt16 id )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[1];
		args[0] = id.toString();
		cmdMgr.doPhypCommand(SET_SERVICE_LPAR_ID, args);
    }	
	
	
	//--- Get All LPAR Slot Definition States
	private static final String GET_ALL_LPAR_SLOT_DEFINITION_STATES = "GET_ALL_LPAR_SLOT_DEFINITION_STATES";
	/**
	 * Reply key for an Object[] in which each element is a Hashtable holding one DEFINITION_STATE
	 * entry.
	 */
	private static final String SLOT_DEF_LIST = "SLOT_DEF_LIST";
    /**
     * Sends no arguments. The result has one entry per list element, kept in reply order, and
     * getDefinedSlotStates treats index i as slot i+1. The reply must contain SLOT_DEF_LIST,
     * because its length is read before any check.
     */
    UnsignedInt8[] getAllLparSlotDefinitionStatesCmd( FSPCmdMgr cmdMgr ) throws
    	PIHscServerException, PIHscCmdMgrException
    {
    	UnsignedInt8[] result = null;
	
		Hashtable table = cmdMgr.doPhypCommand(GET_ALL_LPAR_SLOT_DEFINITION_STATES, null);
		Object[] slotDefListList = (Object[])table.get(SLOT_DEF_LIST);
		result = new UnsignedInt8[slotDefListList.length];
		
		for( int i = 0; i < slotDefListList.length; i++ )
		{
			Hashtable oneStateTable = (Hashtable)slotDefListList[i];
			result[i] = (UnsignedInt8)oneStateTable.get(DEFINITION_STATE);
		}

		return result;
    }	

	
	/**
	 * Sends the same command name as the version without arguments, but adds minVersion as
	 * args[0]. The reply is parsed identically.
	 */
	UnsignedInt8[] getAllLparSlotDefinitionStatesV2Cmd( FSPCmdMgr cmdMgr,
			int minVersion ) throws PIHscServerException, PIHscCmdMgrException
    {
    	UnsignedInt8[] result = null;
	
		String[] args = new String[1];
		// String concatenation gives the decimal form; for example, 2 is sent as "2".
		args[0] = ""+minVersion;
		
		Hashtable table = cmdMgr.doPhypCommand(GET_ALL_LPAR_SLOT_DEFINITION_STATES, args);
		Object[] slotDefListList = (Object[])table.get(SLOT_DEF_LIST);
		result = new UnsignedInt8[slotDefListList.length];
		
		for( int i = 0; i < slotDefListList.length; i++ )
		{
			Hashtable oneStateTable = (Hashtable)slotDefListList[i];
			result[i] = (UnsignedInt8)oneStateTable.get(DEFINITION_STATE);
		}

		return result;
    }	

	
	/**
	 * Maps 1-based slot numbers to their states, dropping every slot whose state is
	 * LPAR_UNDEFINED. For example, states [0x02, 0x00, 0x42] give {1→0x02, 3→0x42}. The result is
	 * a HashMap, so iteration order is not slot order.
	 */
	Map getDefinedSlotStates( FSPCmdMgr cmdMgr ) 
		throws PIHscServerException, PIHscCmdMgrException
    {
		Map result = new HashMap();
		UnsignedInt8[] allSlots = getAllLparSlotDefinitionStatesCmd( cmdMgr );
		for( int x = 0; x < allSlots.length; x++ )
		{
			if( allSlots[x].intValue() != LPAR_UNDEFINED )
			{
				// Adding 1 converts the zero-based list index into a slot number, so index 0
				// becomes slot 1.
				result.put( new UnsignedInt16( x + 1 ), allSlots[x] );
			}
		}
		return result;
	}
	
	
	
	//--- Get Hypervisor Global Attributes
	private static final String GET_HYPERVISOR_GLOBAL_ATTRIBUTES = "GET_HYPERVISOR_GLOBAL_ATTRIBUTES";
	private static final String LID_UPDATE = "LID_UPDATE";
    UnsignedInt8 getHypervisorGlobalAttributesCmd( FSPCmdMgr cmdMgr )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		// Casts the LID_UPDATE entry directly from the reply table, without holding the table.
		return (UnsignedInt8)cmdMgr.doPhypCommand(GET_HYPERVISOR_GLOBAL_ATTRIBUTES, null).get(LID_UPDATE);
    }	

	
	
	
	//--- Set LPAR Slot Definition State
	private static final String SET_LPAR_SLOT_DEFINITION_STATE = "SET_LPAR_SLOT_DEFINITION_STATE";
	/**
	 * LPAR_UNDEFINED (0) is the value getDefinedSlotStates filters out. The other constants pair a
	 * low nibble of 1 (NOT_BOOTABLE) or 2 (VALID) with high bits of 0x00, 0x40 or 0x80.
	 */
	public static final int LPAR_UNDEFINED              = 0x00;
	public static final int RPA_LPAR_NOT_BOOTABLE       = 0x01;
	public static final int RPA_LPAR_VALID              = 0x02;
	public static final int MM_LPAR_NOT_BOOTABLE        = 0x41;
	public static final int MM_LPAR_VALID               = 0x42;
	public static final int OS400_LPAR_NOT_BOOTABLE     = 0x81;
	public static final int OS400_LPAR_VALID            = 0x82;
    /**
     * Sends two arguments, the slot and then the state. The argument order must match what the
     * command manager expects.
     */
    void setLparSlotDefinitionStateCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot, UnsignedInt8 definitionState )
		throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[2];
		args[0] = slot.toString();
		args[1] = definitionState.toString();
		cmdMgr.doPhypCommand(SET_LPAR_SLOT_DEFINITION_STATE, args);
	}	

	
	//--- Set UTF-8 LPAR Name
	private static final String SET_LPAR_NAME = "SET_LPAR_NAME";
    /**
     * Pads the name with NUL characters before sending it. args[1] holds the padded character
     * count, and args[2] holds the hex of name.getBytes(), which uses the platform default
     * charset. name must be non-null.
     */
    void setLparNameCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot, String name )
    	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[3];
		args[0] = slot.toString();
		
		// At least one NUL is always added. Length 5 gives 5%4=1, so 3 NULs are added for a total
		// of 8. Length 8 gives 0, which becomes 4 NULs for a total of 12.
		int paddingNeeded = name.length() % 4;
		if( paddingNeeded == 0 )
			paddingNeeded += 4;
		else
			paddingNeeded = 4 - paddingNeeded;

		// Make sure the length of the name is exactly a multiple of 4.
		for( int i = 0; i < paddingNeeded; i++ )
		{
			name += "\0"; 
		}

		// The length is taken after padding, so it includes the NULs; "abcde" is sent with length
		// "8".
		args[1] = new Integer( name.length() ).toString();
		args[2] = ByteUtilities.toHexString( name.getBytes() );
		cmdMgr.doPhypCommand(SET_LPAR_NAME, args);		
	}	

	
	//--- Set LPAR Hosting Partition ID's
	private static final String SET_LPAR_HOSTING_PARTITION_ID = "SET_LPAR_HOSTING_PARTITION_ID";
    /**
     * args[1] is the number of IDs, not the hex length, and args[2] is the IDs encoded by
     * ByteUtilities.toHexString. The hex width of each element is decided by that helper.
     */
    void setLparHostingPartitionIdsCmd( FSPCmdMgr cmdMgr, UnsignedInt16 vioServerLparId, UnsignedInt16[] Ids )
    	throws PIHscServerException, PIHscCmdMgrException
    {
    	String hostingIdsAsString = ByteUtilities.toHexString(Ids);
    	String[] args = new String[3];	
    	args[0] = vioServerLparId.toString();
    	args[1] = Integer.toString(Ids.length);
    	args[2] = hostingIdsAsString;
		cmdMgr.doPhypCommand(SET_LPAR_HOSTING_PARTITION_ID, args);
    }	

	
	//--- Set LPAR Cluster ID
	private static final String SET_LPAR_CLUSTER_GROUP_ID = "SET_LPAR_CLUSTER_GROUP_ID";
    void setLparClusterIdCmd( FSPCmdMgr cmdMgr, UnsignedInt16 vioServerLparId, UnsignedInt16 cgid )
    	throws PIHscServerException, PIHscCmdMgrException
    {
    	// Always ensure cgid is of form 0x80xx
    	int tmpInt= cgid.intValue();
    	// Any cgid of 0x8000 or more is forced to 0x8000 plus the server LPAR id, so id 5 with
    	// cgid 0x8007 is sent as 0x8005, while 0x8005 is sent unchanged. Values below 0x8000 pass
    	// through as given.
    	if( (tmpInt >= 0x8000) && (tmpInt != (0x8000 + vioServerLparId.intValue())) )
    	{
    		cgid = new UnsignedInt16(0x8000+vioServerLparId.intValue());
    	}
    	
    	String[] args = new String[2];	
    	args[0] = vioServerLparId.toString();
		args[1] = cgid.toString();
		cmdMgr.doPhypCommand(SET_LPAR_CLUSTER_GROUP_ID, args);
    }	
	
	
	//--- Start LPAR Batch Mode 
	private static final String START_LPAR_BATCH_MODE = "START_LPAR_BATCH_MODE";
	private static final String SIZE = "SIZE";
    /**
     * Sends the LPAR id and returns the SIZE entry. Failures reported through ERROR_TYPE are only
     * logged, and SIZE is still read and returned, possibly as null. The reply must carry an
     * Integer ERROR_TYPE, because it is unboxed without a check.
     */
    UnsignedInt16 startLparBatchModeCmd( FSPCmdMgr cmdMgr, UnsignedInt16 lparId ) throws PIHscServerException, PIHscCmdMgrException
    {
		UnsignedInt16 result;

		String[] args = new String[1]; 
		args[0] = lparId.toString();

		Hashtable table = cmdMgr.doPhypCommand(START_LPAR_BATCH_MODE, args);
		
		// check for extended error list
		int errType = ((Integer)table.get(ERROR_TYPE)).intValue();
		// Status 33006 is the case where ERROR_DATA holds a CmdExtendedErrorList, which is logged
		// through its string form. Any other nonzero code is logged by number only, and zero logs
		// nothing.
		if( errType == 33006 )
		{
			CmdExtendedErrorList errList = (CmdExtendedErrorList)table.get(ERROR_DATA);
			HMCLogger.log("startLparBatchMode() failed, extended errors:\n" + errList);
		}
		else if( errType != 0 )
		{
			HMCLogger.log("startLparBatchMode() failed, error code "+errType);
		}
		
		result = (UnsignedInt16)table.get(SIZE);
			return result;
    }	
	
	
	//--- Commit LPAR Batch
	private static final String COMMIT_LPAR_BATCH = "COMMIT_LPAR_BATCH";
    /**
     * Sends the batch value and applies the same ERROR_TYPE check and logging as
     * startLparBatchModeCmd. No failure is raised to the caller, and nothing is returned.
     */
    void commitLparBatchCmd( FSPCmdMgr cmdMgr, UnsignedInt8 lparBatch ) throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[1];
		args[0] = lparBatch.toString();
		
		Hashtable table = cmdMgr.doPhypCommand(COMMIT_LPAR_BATCH, args);
		
		// check for extended error list
		int errType = ((Integer)table.get(ERROR_TYPE)).intValue();
		if( errType == 33006 )
		{
			CmdExtendedErrorList errList = (CmdExtendedErrorList)table.get(ERROR_DATA);
			HMCLogger.log("commitLparBatch() failed, extended errors:\n" + errList);
		}
		else if( errType != 0 )
		{
			HMCLogger.log("commitLparBatch() failed, error code "+errType);
		}
    }	

	
	//--- Vary On or Off Memory Units
	private static final String VARY_ON_OFF_MEMORY = "VARY_ON_OFF_MEMORY";
	/**
	 * Sends slot, memory units and region in that order. ERROR_TYPE is handled as in the batch
	 * wrappers: failures are logged and not thrown.
	 */
	void varyOnOffMemoryCmd( FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot, UnsignedInt16 memUnits, int memRegion ) throws PIHscServerException, PIHscCmdMgrException
	{
		HMCLogger.log("in LparLPClient.varyOnOffMemory() -> lparID = " + lparSlot + " , memRegion = " + memRegion);
		String[] args = new String[3];  
		args[0] = lparSlot.toString();
		args[1] = memUnits.toString();
		args[2] = Integer.toString(memRegion);

		Hashtable table = cmdMgr.doPhypCommand(VARY_ON_OFF_MEMORY, args);

		// check for extended error list
		int errType = ((Integer)table.get(ERROR_TYPE)).intValue();
		if( errType == 33006 )
		{
			CmdExtendedErrorList errList = (CmdExtendedErrorList)table.get(ERROR_DATA);
			HMCLogger.log("varyOnOffMemory() failed, extended errors:\n" + errList);
		}
		else if( errType != 0 )
		{
			HMCLogger.log("varyOnOffMemory() failed, error code "+errType);
		}
	}   


	//--- Vary On or Off Processing Units
	private static final String VARY_ON_OFF_PROCESSING = "VARY_ON_OFF_PROCESSING";
    /**
     * Uses the eight-argument doPhypCommand so that a timeout can be given. attnTimeoutMins must
     * be non-null, because it feeds both the seconds argument and the timeout.
     */
    void varyOnOffProcessingCmd( FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot ,
    							 UnsignedInt16 attnTimeoutMins,
    							 UnsignedInt16 dedicatedCount,
    							 UnsignedInt16 sharedCount,
    							 UnsignedInt32 sharedUnits,
    							 UnsignedInt16 forceOption ) 
    	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[6];  
				
		args[0] = lparSlot.toString();
		// The attention timeout is sent in seconds, so 3 minutes becomes "180".
		args[1] = String.valueOf(attnTimeoutMins.intValue()*60);
		args[2] = dedicatedCount.toString();
		args[3] = sharedCount.toString();
		args[4] = sharedUnits.toString();
		args[5] = forceOption.toString();
		
		// The same minutes are converted to milliseconds for the command manager's timeout; 3
		// minutes gives 180000, and 0 minutes gives 0 for both values.
		int timeoutInMillis = 60000;
		timeoutInMillis *= attnTimeoutMins.intValue();
		Hashtable table = cmdMgr.doPhypCommand(VARY_ON_OFF_PROCESSING,args,timeoutInMillis,null,null,null,null,null);

		// check for extended error list
		int errType = ((Integer)table.get(ERROR_TYPE)).intValue();
		if( errType == 33006 )
		{
			CmdExtendedErrorList errList = (CmdExtendedErrorList)table.get(ERROR_DATA);
			HMCLogger.log("varyOnOffProcessing() failed, extended errors:\n" + errList);
		}
		else if( errType != 0 )
		{
			HMCLogger.log("varyOnOffProcessing() failed, error code "+errType);
		}
	}   
    
    
    //--- Set Partition Availability Priorities
	private static final String SET_PARTITION_AVAILABILITY_PRIORITIES = "SET_PARTITION_AVAILABILITY_PRIORITIES";
    /**
     * Flattens the map into alternating key and value entries, so {1→3, 2→5} becomes [1,3,2,5].
     * args[0] is the pair count (2), not the array length (4). Pair order follows HashMap
     * iteration, and both keys and values must be UnsignedInt16 or the casts throw.
     */
    void setPartitionAvailabilityPriorities( FSPCmdMgr cmdMgr, HashMap lparPriorities ) 
        throws PIHscServerException, PIHscCmdMgrException
    {
    	UnsignedInt16[] priorArray = new UnsignedInt16[lparPriorities.size()*2];
    	Iterator keys = lparPriorities.keySet().iterator();
    	// Starts at -1 because each write pre-increments, so the first key lands at index 0 and
    	// its value at index 1.
    	int i = -1;
    	while (keys.hasNext())
    	{
    		UnsignedInt16 key = (UnsignedInt16)keys.next();
    		UnsignedInt16 value = (UnsignedInt16)lparPriorities.get(key);
    		
    		priorArray[++i] = key;
    		priorArray[++i] = value;
    	}
    	
    	String factor = String.valueOf(lparPriorities.size());
    	String priors = ByteUtilities.toHexString(priorArray);
    	
		String[] args = new String[2];  
		args[0] = factor;
		args[1] = priors;
				
		cmdMgr.doPhypCommand(SET_PARTITION_AVAILABILITY_PRIORITIES,args);
    }

    //--- Set LPAR Attributes
    private static final String SET_LPAR_ATTRIBUTES = "SET_LPAR_ATTRIBUTES";
    /**
     * Sends the slot and the attribute mask as two arguments; the reply is not read.
     */
    void setLparAttributes( FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot, 
    						UnsignedInt8 attrMask)
       	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[2];
		args[0] = lparSlot.toString();
		args[1] = attrMask.toString();
		cmdMgr.doPhypCommand(SET_LPAR_ATTRIBUTES, args);
    } 


    //--- Set Pending LPAR Dedicated Processing
    private static final String SET_PENDING_LPAR_SHARED_PROCESSING="SET_PENDING_LPAR_SHARED_PROCESSING";
    private static final String SET_PENDING_LPAR_DED_PROCESSING="SET_PENDING_LPAR_DED_PROCESSING";
    private static final String SET_PENDING_LPAR_PROCESSING="SET_PENDING_LPAR_PROCESSING";
    private static final String SET_PENDING_DEDICATED_LPAR_PROCESSING="SET_PENDING_DEDICATED_LPAR_PROCESSING";
    private static final String SET_PENDING_LPAR_PROCESSING_MODE="SET_PENDING_LPAR_PROCESSING_MODE";
    private static final String SET_PENDING_DEDICATED_LPAR_PROCESSING_MODE="SET_PENDING_DEDICATED_LPAR_PROCESSING_MODE";
    /**
     * Sends six arguments. The 0xff placeholders are concatenated into the decimal string "255".
     * The reply table is assigned but not examined, so failures surface only through exceptions
     * from doPhypCommand.
     */
    void setLparPendingDedicatedProcessorsCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot,
    										  UnsignedInt16 desiredDedicatedProcessors,
    										  UnsignedInt16 minimumDedicatedProcessors,
    										  UnsignedInt16 maximumDedicatedProcessors )
    									throws PIHscServerException,PIHscCmdMgrException
    {
    	Hashtable table = null;
    	
    	String[] args = new String[6];
    	args[0] = lparSlot.toString();
    	
    	// ii) Current processing mode is left unchanged (Dedicated) 
    	args[1] = "" + 0xff;

    	// iii) Current Sharing mode is left unchanged (Donate to pool) 
    	args[2] = ""+0xff;

    	// iv) Desired Dedicated Processors
    	args[3] = desiredDedicatedProcessors.toString();

    	// v) Minimum Dedicated Processors
    	args[4] = minimumDedicatedProcessors.toString();

    	// vi) Maxmium Dedicated Processors
    	args[5] = maximumDedicatedProcessors.toString();

    	table = cmdMgr.doPhypCommand(SET_PENDING_LPAR_DED_PROCESSING, args);
    }

    /**
     * Uses a different command name from setLparPendingDedicatedProcessorsCmd and sends seven
     * arguments instead of six.
     */
    void setLparPendingSharedDedicatedProcessorsCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot,
			  						UnsignedInt16 desiredDedicatedProcessors,
			  						UnsignedInt16 minimumDedicatedProcessors,
			  						UnsignedInt16 maximumDedicatedProcessors )
			throws PIHscServerException,PIHscCmdMgrException
    {
    	Hashtable table = null;
    	String[] args = new String[7];
    	args[0] = lparSlot.toString();

    	// ii) Current processing mode is left unchanged (Dedicated) 
    	args[1] = "" + 0xff;

    	// iii) Current Sharing mode is left unchanged (Donate to pool) 
    	args[2] = ""+0xff;

    	// iv) Desired Dedicated Processors
    	args[3] = desiredDedicatedProcessors.toString();
    	// v) Minimum Dedicated Processors
    	args[4] = minimumDedicatedProcessors.toString();
    	// vi) Maxmium Dedicated Processors
    	args[5] = maximumDedicatedProcessors.toString();
    	// The extra seventh argument is fixed at "255", the same string the two mode placeholders
    	// produce.
    	args[6] = "255";
    	table = cmdMgr.doPhypCommand(SET_PENDING_DEDICATED_LPAR_PROCESSING, args);
    }

    /**
     * procMode and the three processor counts must be non-null. The capacities and pool id may be
     * null, in which case they are sent as "0". Unlike most setters, this one translates one
     * failure case into a different exception.
     */
    void setLparPendingSharedProcessorsCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot,
   						  UnsignedInt8 procMode,
   						  UnsignedInt16 desiredSharedProcessors,
   						  UnsignedInt16 minimumSharedProcessors,
   						  UnsignedInt16 maximumSharedProcessors,
   						  UnsignedInt32 desiredProcessingCapacity,
   					      UnsignedInt32 minimumProcessingCapacity,
				          UnsignedInt32 maximumProcessingCapacity,
   						  UnsignedInt8 sharedPoolId )
   					throws PIHscServerException,PIHscCmdMgrException
    {
    	Hashtable table = null;
    	String[] args = new String[10];
    	args[0] = lparSlot.toString();

    	args[1] = procMode.toString();

    	// iii) Current Sharing mode is left unchanged (Donate to pool) 
    	args[2] = ""+0xff;

    	// iv) Desired Shared Processors
    	args[3] = desiredSharedProcessors.toString();

    	// v) Minimum Shared Processors
    	args[4] = minimumSharedProcessors.toString();

    	// vi) Maximum Shared Processors
    	args[5] = maximumSharedProcessors.toString();

    	// vii) Processing capacities and shared pool ID, "0" when not given
    	{
    		String desiredProcessingCapacityString = "0";
    		String minimumProcessingCapacityString = "0";
    		String maximumProcessingCapacityString = "0";
    		String sharedPoolIdString = "0";

    		if( null != desiredProcessingCapacity )
    		{
    			desiredProcessingCapacityString = desiredProcessingCapacity.toString();
    		}

    		if( null != minimumProcessingCapacity )
    		{
    			minimumProcessingCapacityString = minimumProcessingCapacity.toString();
    		}

    		if( null != maximumProcessingCapacity )
    		{
    			maximumProcessingCapacityString = maximumProcessingCapacity.toString();
    		}

    		if( null != sharedPoolId )
    		{
    			sharedPoolIdString = sharedPoolId.toString();
    		}

    		args[6] = desiredProcessingCapacityString;
    		args[7] = minimumProcessingCapacityString;
    		args[8] = maximumProcessingCapacityString;
    		args[9] = sharedPoolIdString;
    	}

    	try
    	{
    		table = cmdMgr.doPhypCommand(SET_PENDING_LPAR_SHARED_PROCESSING, args);
    	}
    	catch(PIHscCmdMgrException plee)
    	{
    		// Only status 33006 carries an extended error list. It is logged and then scanned, and
    		// any other status rethrows the original exception.
    		if(plee.getStatus() == 33006)
    		{
    			CmdExtendedErrorList errList = plee.getExtendedError();
    			HMCLogger.log("setLparPendingSharedProcessors() failed, extended errors:\n"+errList);

    			int errNum=errList.getNumberOfErrors();
    			boolean hvCdeh0423=false;
    			long ResourcUnavailReturnCode = 0x40000028L;
    			// The loop stops at the first entry whose extracted code equals 0x40000028L. An
    			// empty list leaves the flag false.
    			for(int i=0;i<errNum && hvCdeh0423==false;i++)
    			{
    				if(errList.getErrorAt(i).extractErrorCode()==ResourcUnavailReturnCode)
    				{
    					hvCdeh0423=true;
    				}
    			}

    			// A matching code replaces the manager exception with a PIHscServerException built
    			// from "1554". Otherwise the original exception propagates unchanged.
    			if(hvCdeh0423)
    			{
    				throw new PIHscServerException("1554");
    			}
    			else
    			{
    				throw plee;
    			}
    		}
    		else
    		{
    			throw plee;
    		}
    	}
    }

    /**
     * The three-argument form sends slot, processing mode and sharing mode, and every value must
     * be non-null.
     */
    void setLparPendingProcessoringModeCmd(FSPCmdMgr cmdMgr, UnsignedInt16 lparSlot,
    									   UnsignedInt8 procMode, UnsignedInt8 sharingMode)
    									throws PIHscServerException,PIHscCmdMgrException
    {
    	String args[] = new String[3];
    	
    	args[0]=lparSlot.toString();
    	args[1]=procMode.toString();
    	args[2]=sharingMode.toString();
    	
    	cmdMgr.doPhypCommand(SET_PENDING_LPAR_PROCESSING_MODE,args);
    }
    
    /**
     * A null sharingMode is logged and sent as 0. A null donatingMode is chosen from procMode:
     * procMode 0xff gives 0, and any other value gives 0xff. procMode itself must be non-null,
     * because it is read in that choice.
     */
    void setLparPendingProcessoringModeCmd(FSPCmdMgr cmdMgr,UnsignedInt16 lparSlot,
    									   UnsignedInt8 procMode,UnsignedInt8 sharingMode,
    									   UnsignedInt8 donatingMode)
    									throws PIHscServerException,PIHscCmdMgrException
    {
    	if(sharingMode==null)
    	{
    		HMCLogger.log("sharingMode is null for setting proc mode cmd");
    		sharingMode = new UnsignedInt8((short)0x0);
    	}
    	
		if(donatingMode==null)
		{
			HMCLogger.log("donorgMode is null for setting proc mode cmd");
			if(procMode.intValue()==0xff)
				donatingMode = new UnsignedInt8((short)0x0);
			else
				donatingMode = new UnsignedInt8((short)0xff);
		}
		
	    String args[] = new String[4];
	    args[0] = lparSlot.toString();
	    args[1] = procMode.toString();
	    args[2] = sharingMode.toString();
	    args[3] = donatingMode.toString(); 

    	cmdMgr.doPhypCommand(SET_PENDING_DEDICATED_LPAR_PROCESSING_MODE,args);
    }
    
    //--- Get LPAR Runtime Interactive Performance
    private static final String GET_RUNTIME_INTERACTIVE_PERFORMANCE="GET_RUNTIME_INTERACTIVE_PERFORMANCE";
    private static final String INTERACTIVE="INTERACTIVE";
    
    /**
     * Returns the INTERACTIVE entry for one slot, or null if the reply lacks it.
     */
    UnsignedInt16 getLparRuntimePerformanceCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot ) 
    								throws PIHscServerException, PIHscCmdMgrException
    {
    	String args[] = new String[1];
    	args[0] = slot.toString();
    	
		Hashtable table = cmdMgr.doPhypCommand(GET_RUNTIME_INTERACTIVE_PERFORMANCE, args);
   	
		return (UnsignedInt16)table.get(INTERACTIVE);
    }
    
    //--- Set LPAR Pending Interactive Performance Parameters
    private static final String SET_PENDING_LPAR_INTERACTIVE_PERFORMANCE="SET_PENDING_LPAR_INTERACTIVE_PERFORMANCE";
    /**
     * Each null pending value is logged and replaced by UnsignedInt16(0xFFFF)'s toString, so any
     * subset can be left null. slot must be non-null.
     */
    void setLparPendingPerformanceCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot 
    								 , UnsignedInt16 pendMinInt
    								 , UnsignedInt16 pendAllocInt
    								 , UnsignedInt16 pendMaxInt ) throws PIHscServerException, PIHscCmdMgrException
    {
    	String[] args = new String[4];
		args[0] = slot.toString();	
		if(null != pendMinInt)
			args[1] = pendMinInt.toString();
		else
		{
			HMCLogger.log("minInt is null, set 0xFFFF" );
			args[1] = new UnsignedInt16(0xFFFF).toString();	
		}
		
		if( null != pendAllocInt )
			args[2] = pendAllocInt.toString();
		else
		{
			HMCLogger.log("allocInt is null, set 0xFFFF" );
			args[2] = new UnsignedInt16(0xFFFF).toString();	
		}
			
		if( null != pendMaxInt )
			args[3] = pendMaxInt.toString(); 
		else
		{
			HMCLogger.log("maxInt is null, set 0xFFFF" );
			args[3] = new UnsignedInt16(0xFFFF).toString();	
		}

    	cmdMgr.doPhypCommand(SET_PENDING_LPAR_INTERACTIVE_PERFORMANCE, args);
    }
    
	//--- Set Pending LPAR Huge Page Memory
	private static final String SET_PENDING_HUGE_PAGE_MEMORY="SET_PENDING_HUGE_PAGE_MEMORY"; 
	/**
	 * idx only fills positions 0 to 3 in order. All four values must be non-null, because none is
	 * checked.
	 */
	void setLparPendingHugePageMemoryCmd( FSPCmdMgr cmdMgr
										, UnsignedInt16 slot 
		                                , UnsignedInt16 pendMinHPMem
		                                , UnsignedInt16 pendReqHPMem
		                                , UnsignedInt16 pendMaxHPMem ) throws PIHscServerException, PIHscCmdMgrException
	{
		int idx = 0;
    	String[] args = new String[4];
		args[idx++] = slot.toString();	
		
		args[idx++] = pendMinHPMem.toString();	
		args[idx++] = pendReqHPMem.toString();	
		args[idx++] = pendMaxHPMem.toString();	

    	cmdMgr.doPhypCommand(SET_PENDING_HUGE_PAGE_MEMORY, args);
	}
		
    
    //--- Set Pending LPAR Memory
    private static final String SET_PENDING_LPAR_MEMORY="SET_PENDING_LPAR_MEMORY";
    private static final String MM_SET_PEND_LPAR_MEM="MM_SET_PEND_LPAR_MEM";
    /**
     * Sends five arguments. The memory mode goes second, between the slot and the
     * min/requested/max amounts.
     */
    void setLparPendingMemoryCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot 
    									, UnsignedInt8 pendMemMode
    									, UnsignedInt32 pendMinMem
    									, UnsignedInt32 pendReqMem
    									, UnsignedInt32 pendMaxMem ) throws PIHscServerException, PIHscCmdMgrException
    {
    	String[] args = new String[5];
		args[0] = slot.toString();	
		args[1] = pendMemMode.toString();		
		args[2] = pendMinMem.toString(); 
        args[3] = pendReqMem.toString();	
        args[4] = pendMaxMem.toString(); 

    	cmdMgr.doPhypCommand(SET_PENDING_LPAR_MEMORY, args);
    }
    
    /**
     * Uses the MM_SET_PEND_LPAR_MEM command name with seven non-null arguments. Current memory
     * precedes min/requested/max, and the extracted quantity and slot id come last.
     */
    void setMMLparPendingMemoryCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot 
    							, UnsignedInt32 currentLPARMemory
    							, UnsignedInt32 pendMinMem
    							, UnsignedInt32 pendReqMem
    							, UnsignedInt32 pendMaxMem
    							, UnsignedInt32 extractedMemoryQuantity
    							, UnsignedInt32 extractedMemorySlotId ) throws PIHscServerException, PIHscCmdMgrException
    {
    	String[] args = new String[7];
		args[0] = slot.toString();	
		args[1] = currentLPARMemory.toString();		
		args[2] = pendMinMem.toString();
		args[3] = pendReqMem.toString();
		args[4] = pendMaxMem.toString();
		args[5] = extractedMemoryQuantity.toString();
		args[6] = extractedMemorySlotId.toString();

    	cmdMgr.doPhypCommand(MM_SET_PEND_LPAR_MEM, args);
    }
    
    // --- Manage Reserved Memory Slot State
    private static final String MM_SET_RESERVED_SLOT = "MM_SET_RESERVED_SLOT";
    /**
     * Sends the slot id and the operation code. The meaning of op is left to the receiver.
     */
    void setMMReservedSlotCmd(FSPCmdMgr cmdMgr, UnsignedInt32 slotID, UnsignedInt8 op)
    	throws PIHscServerException, PIHscCmdMgrException
    {
    	String args[] = new String[2];
    	
    	args[0] = slotID.toString();
    	args[1] = op.toString();
    	
    	cmdMgr.doPhypCommand(MM_SET_RESERVED_SLOT,args);
    }
    
    //--- LPAR Asynch Acknowledge
    private static final String LPAR_ASYNC_ACKNOWLEDGE="LPAR_ASYNC_ACKNOWLEDGE";
    /**
     * Asynchronous acknowledges send no argument array, a timeout of 0, and the response bytes in
     * the fourth parameter of the eight-argument doPhypCommand. The remaining parameters are null.
     */
    void lparAsyncAcknowledgeCmd( FSPCmdMgr cmdMgr, byte[] response ) throws PIHscServerException
	{
		cmdMgr.doPhypCommand( LPAR_ASYNC_ACKNOWLEDGE, null, 0, response, null, null, null, null );
	}
	
	//--- Migration Asynch Acknowledge
    private static final String MIG_ASYNC_ACKNOWLEDGE="MIG_ASYNC_ACKNOWLEDGE";
    /**
     * Same shape as lparAsyncAcknowledgeCmd; only the command name differs.
     */
    void migAsyncAcknowledgeCmd( FSPCmdMgr cmdMgr, byte[] response ) throws PIHscServerException
	{
		cmdMgr.doPhypCommand( MIG_ASYNC_ACKNOWLEDGE, null, 0, response, null, null, null, null );
	}
    
    //--- SMA Asynch Acknowledge
    private static final String SMA_ASYNC_ACKNOWLEDGE="SMA_ASYNC_ACKNOWLEDGE";
    /**
     * Same shape as lparAsyncAcknowledgeCmd, sent under the SMA command name.
     */
    void smaAsyncAcknowledgeCmd( FSPCmdMgr cmdMgr, byte[] response ) throws PIHscServerException
	{
		cmdMgr.doPhypCommand( SMA_ASYNC_ACKNOWLEDGE, null, 0, response, null, null, null, null );
	}
    
    //--- HEA Asynch Acknowledge
    private static final String HEA_ASYNC_ACKNOWLEDGE="HEA_ASYNC_ACKNOWLEDGE";
    /**
     * Same shape as lparAsyncAcknowledgeCmd, sent under the HEA command name.
     */
    void heaAsyncAcknowledgeCmd( FSPCmdMgr cmdMgr, byte[] response ) throws PIHscServerException
    {
    	cmdMgr.doPhypCommand( HEA_ASYNC_ACKNOWLEDGE, null, 0, response, null, null, null, null );
    }
 
    
    // --- Set LPAR Shared Pool CPU Utilization Authority
    private static final String SET_LPAR_SHARED_POOL_UTIL_AUTH="SET_LPAR_SHARED_POOL_UTIL_AUTH";
	/**
	 * Sends the slot and the authority source; the reply is ignored.
	 */
	void setLparSharedPoolUtilizationAuthorityCmd( FSPCmdMgr cmdMgr, 
			UnsignedInt16 slot, 
			UnsignedInt8 authoritySource ) throws PIHscServerException
	{
		String[] args = new String[2];
		args[0] = slot.toString();
		args[1] = authoritySource.toString();
		cmdMgr.doPhypCommand(SET_LPAR_SHARED_POOL_UTIL_AUTH, args);
	}

	// --- Set LPAR Redundant Error Path
	private static final String SET_LPAR_REDUNDANT_ERROR_PATH="SET_LPAR_REDUNDANT_ERROR_PATH";
    /**
     * Counterpart of getLparRedundantErrorPathCmd; it sends slot and flag.
     */
    void setLparRedundantErrorPathCmd( FSPCmdMgr cmdMgr, UnsignedInt16 slot, UnsignedInt8 redundantErrPath )
        	throws PIHscServerException, PIHscCmdMgrException
    {
		String[] args = new String[2];
		args[0] = slot.toString();
		args[1] = redundantErrPath.toString();
		cmdMgr.doPhypCommand(SET_LPAR_REDUNDANT_ERROR_PATH, args);	
    }    
	
    // --- Set Pending Slot Lock Owner
	private static final String SET_PEND_SLOT_LOCK_OWNER="SET_PEND_SLOT_LOCK_OWNER";
	/**
	 * hmcIdentifier goes both into args[0] and into the three-argument doPhypCommand overload as
	 * its own parameter.
	 */
	void setPendingSlotLockOwnerCmd( FSPCmdMgr cmdMgr
			, UnsignedInt32 hmcIdentifier
			, UnsignedInt16 platformSlotIdentifier ) throws PIHscServerException
	{
		String[] args = new String[2];
		args[0] = hmcIdentifier.toString();
		args[1] = platformSlotIdentifier.toString();

		cmdMgr.doPhypCommand(SET_PEND_SLOT_LOCK_OWNER, args, hmcIdentifier);
	}	 

	// --- Clear HMC Slot Lock
	private static final String CLEAR_HMC_SLOT_LOCK="CLEAR_HMC_SLOT_LOCK";
    /**
     * Uses the same argument layout and overload as setPendingSlotLockOwnerCmd, under the clear
     * command name.
     */
    void clearHmcSlotLockCmd( FSPCmdMgr cmdMgr, UnsignedInt32 hmcIdentifier
   	 , UnsignedInt16 platformSlotIdentifier ) throws PIHscServerException
       {
   		String[] args = new String[2];
   		args[0] = hmcIdentifier.toString();
   		args[1] = platformSlotIdentifier.toString();

   		cmdMgr.doPhypCommand(CLEAR_HMC_SLOT_LOCK, args, hmcIdentifier);
       }
	// --- Manage On/Off CoD Processors
	private static final String MANAGE_ONOFF_PROCESSORS="MANAGE_ONOFF_PROCESSORS";
	/**
	 * Sends the entitlement and then the on/off units; nothing is returned.
	 */
	void manageOnoffProcessorsCmd(FSPCmdMgr cmdMgr,UnsignedInt32 codEntitlement,UnsignedInt32 onOffUnits)throws PIHscCmdMgrException
	{
		String[] args = new String[2];
		args[0]=codEntitlement.toString();
		args[1]=onOffUnits.toString();
		
		cmdMgr.doPhypCommand(MANAGE_ONOFF_PROCESSORS,args);
	}
	
	// --- Manage On/Off CoD Memory
	private static final String MANAGE_ONOFF_MEMORY="MANAGE_ONOFF_MEMORY";
	/**
	 * Same two-argument layout as manageOnoffProcessorsCmd, for the memory command.
	 */
	void manageOnoffMemoryCmd(FSPCmdMgr cmdMgr,UnsignedInt32 codEntitlement,UnsignedInt32 onOffUnits)throws PIHscCmdMgrException
	{
		String[] args = new String[2];
		args[0]=codEntitlement.toString();
		args[1]=onOffUnits.toString();
		
		cmdMgr.doPhypCommand(MANAGE_ONOFF_MEMORY,args);
	}
	
	// --- Manage Metered CuOD Processors
	private static final String MANAGE_METERED_PROCESSORS="MANAGE_METERED_PROCESSORS";
	/**
	 * Sends only the entitlement value.
	 */
	void manageMeteredProcessorsCmd(FSPCmdMgr cmdMgr,UnsignedInt32 codEntitlement)throws PIHscCmdMgrException
	{
		String[] args = new String[1];
		args[0]=codEntitlement.toString();
		
		cmdMgr.doPhypCommand(MANAGE_METERED_PROCESSORS,args);
	}
	
	// --- Manage CuOD Utility Processors 
	private static final String MANAGE_UTILITY_PROCESSORS="MANAGE_UTILITY_PROCESSORS";
	/**
	 * Same single-argument layout as manageMeteredProcessorsCmd.
	 */
	void manageUtilityProcessorsCmd(FSPCmdMgr cmdMgr,UnsignedInt32 codEntitlement)throws PIHscCmdMgrException
	{
		String[] args = new String[1];
		args[0]=codEntitlement.toString();
		
		cmdMgr.doPhypCommand(MANAGE_UTILITY_PROCESSORS,args);
	}
	// --- Set CuOD Utility Usage Limit
	private static final String SET_UTILITY_USAGE_LIMIT="SET_UTILITY_USAGE_LIMIT";
	/**
	 * Sends the limit as its toString form.
	 */
	void setUtilityUsageLimitCmd(FSPCmdMgr cmdMgr,UnsignedInt16 proclimit)throws PIHscCmdMgrException
	{
		String[] args = new String[1];
		args[0]=proclimit.toString();
		
		cmdMgr.doPhypCommand(SET_UTILITY_USAGE_LIMIT,args);
	}
	// --- Disable Trial Resources
	private static final String DISABLE_TRIAL_RESOURCES="DISABLE_TRIAL_RESOURCES";
	/**
	 * codType selects which trial resources the command applies to, and it is sent as the only
	 * argument.
	 */
	void disableTrialResourcesCmd(FSPCmdMgr cmdMgr,UnsignedInt8 codType)throws PIHscCmdMgrException
	{
		String[] args=new String[1];
		args[0]=codType.toString();
		
		cmdMgr.doPhypCommand(DISABLE_TRIAL_RESOURCES,args);
	}
	
	// --- Get CoD State
	private static final String GET_COD_STATE="GET_COD_STATE";
	private static final String COD_STATE="COD_STATE";
	/**
	 * Returns the COD_STATE entry, or null if absent.
	 */
	UnsignedInt8 getCodStateCmd(FSPCmdMgr cmdMgr)throws PIHscCmdMgrException
	{
		Hashtable table = cmdMgr.doPhypCommand(GET_COD_STATE,null);
		return (UnsignedInt8)table.get(COD_STATE);
	}
	
	// --- Get CoD CTA Value
	private static final String GET_COD_CTA_VALUE="GET_COD_CTA_VALUE";
	private static final String CTA_VALUE="CTA_VALUE";
	/**
	 * Reads CTA_VALUE. setCodCtaValueCmd writes the matching value.
	 */
	UnsignedInt8 getCodCtaValueCmd(FSPCmdMgr cmdMgr)throws PIHscCmdMgrException
	{
		Hashtable table = cmdMgr.doPhypCommand(GET_COD_CTA_VALUE,null);
		return (UnsignedInt8)table.get(CTA_VALUE);
	}
	
	// --- Set CoD CTA Value
	private static final String SET_COD_CTA_VALUE="SET_COD_CTA_VALUE";
	/**
	 * Sends the enable value as the only argument.
	 */
	void setCodCtaValueCmd(FSPCmdMgr cmdMgr,UnsignedInt8 ctaEnable)throws PIHscCmdMgrException
	{
		String[] args = new String[1];
		args[0] = ctaEnable.toString();
		
		cmdMgr.doPhypCommand(SET_COD_CTA_VALUE,args);
	}
	
	// --- Set CoD Recovery Complete
	private static final String SET_COD_RECOVERY_COMPLETE = "SET_COD_RECOVERY_COMPLETE";
	/**
	 * Sends bootedOnReserves as the only argument.
	 */
	void setCodRecoveryCompleteCmd( FSPCmdMgr cmdMgr, UnsignedInt8 bootedOnReserves) throws PIHscCmdMgrException
	{
		String[] args = new String[1];
		args[0] = bootedOnReserves.toString();
		cmdMgr.doPhypCommand(SET_COD_RECOVERY_COMPLETE, args);
	}
	
	// --- Get CoD Capabilities
	private static final String GET_COD_CAPABILITIES = "GET_COD_CAPABILITIES";
	private static final String COD_CAPABILITIES = "COD_CAPABILITIES";
	/**
	 * Uses the same BitSet conversion as getHypervisorCapabilitiesCmd, applied to the
	 * COD_CAPABILITIES bytes.
	 */
	BitSet getCodCapabilitiesCmd( FSPCmdMgr cmdMgr ) throws PIHscCmdMgrException
	{
		return ByteUtilities.byteArrayToBitSet((byte[])cmdMgr.doPhypCommand(GET_COD_CAPABILITIES, null).get(COD_CAPABILITIES));
	}
	
	// --- Exchange AP Capabilities
	private static final String EXCHANGE_AP_CAPABILITIES = "EXCHANGE_AP_CAPABILITIES";
	private static final String AP_CAPABILITIES = "AP_CAPABILITIES";
	/**
	 * Sends the element count and the hex encoding of the array. The hex string is copied into a
	 * StringBuffer and read back unchanged. The reply bytes come back as unsigned values, so byte
	 * -1 becomes 255.
	 */
	UnsignedInt8[] exchangeAPCapabilitiesCmd( FSPCmdMgr cmdMgr, UnsignedInt8[] capabilitiesArray) throws PIHscCmdMgrException
	{
		UnsignedInt8[] result=null;
		StringBuffer stb =new StringBuffer(ByteUtilities.toHexString(capabilitiesArray));
		byte[] res = (byte[])cmdMgr.doPhypCommand(EXCHANGE_AP_CAPABILITIES, 
				new String[] {""+capabilitiesArray.length, stb.toString()}).get(AP_CAPABILITIES);
		// A missing reply yields null, not an empty array. Each reply byte is masked to its
		// unsigned value before being wrapped.
		if(res!=null) {
			result=new UnsignedInt8[res.length];
			for(int i=0; i < result.length; i++) {
				result[i]=new UnsignedInt8((short) (res[i] & 0xFF));
			}
		}
		return result;
	}
	
	// --- COD Async Acknowledge		
	private static final String COD_ASYNC_ACKNOWLEDGE = "COD_ASYNC_ACKNOWLEDGE";
    /**
     * Same acknowledge shape as the other asynchronous acknowledges, under the COD command name.
     */
    void codAsyncAcknowledgeCmd(FSPCmdMgr cmdMgr, byte[] response) throws PIHscCmdMgrException
    {	    
		cmdMgr.doPhypCommand( COD_ASYNC_ACKNOWLEDGE, null, 0, response, null, null, null, null );	
	}

    // --- Acknowledge Hypervisor Pipe Response
	private static final String HYP_PIPE_RESP_ACKNOWLEDGE = "HYP_PIPE_RESP_ACKNOWLEDGE";
	/**
	 * Unlike the other acknowledges, this one sends reqId as a one-element argument array
	 * alongside the response bytes.
	 */
	void acknowledgeHypPipeRespCmd(FSPCmdMgr cmdMgr, byte[] response, int reqId) throws PIHscCmdMgrException
    {    	
    	cmdMgr.doPhypCommand( HYP_PIPE_RESP_ACKNOWLEDGE, new String[] {new Integer(reqId).toString()}, 0, response, null, null, null, null );		
	}
	
	// --- Acknowledge LPAR Hypervisor Pipe Response
	private static final String LPAR_HYP_PIPE_RESP_ACKNOWLEDGE = "LPAR_HYP_PIPE_RESP_ACKNOWLEDGE";
	/**
	 * Same shape as acknowledgeHypPipeRespCmd, under the LPAR pipe command name.
	 */
	void acknowledgeLparHypPipeRespCmd(FSPCmdMgr cmdMgr, byte[] response, int id) throws PIHscCmdMgrException
	{		
    	cmdMgr.doPhypCommand( LPAR_HYP_PIPE_RESP_ACKNOWLEDGE, new String[] {new Integer(id).toString()}, 0, response, null, null, null, null );	
	}
	
	// --- Clear Stale IO Bus
	private static final String CLEAR_NON_REPORTING_BUS = "CLEAR_NON_REPORTING_BUS";
	/**
	 * Sends the bus id as a single argument.
	 */
	void clearStaleIoBusCmd(FSPCmdMgr cmdMgr, UnsignedInt16 nrBusId) throws PIHscCmdMgrException
    {
    	String[] args = new String[]{ nrBusId.toString() };
		
		cmdMgr.doPhypCommand(CLEAR_NON_REPORTING_BUS, args);	
	}
	
	
	// --- Get OS/400 Capacity
	private static final String GET_OS400_CAPACITY = "GET_OS400_CAPACITY";
	private static final String MAX_OS400_PROCUNITS = "MAX_OS400_PROCUNITS";
	/**
	 * Casts MAX_OS400_PROCUNITS straight from the reply.
	 */
	UnsignedInt16 getOS400CapacityCmd( FSPCmdMgr cmdMgr ) throws PIHscCmdMgrException 
	{
		return (UnsignedInt16)cmdMgr.doPhypCommand(GET_OS400_CAPACITY, null).get(MAX_OS400_PROCUNITS);	
	}
	
	// --- Get Node CCM bus list
	private static final String GET_NODE_CCM_BUS_LIST = "GET_NODE_CCM_BUS_LIST";
	private static final String BUS_ID_MASK = "BUS_ID_MASK";
	private static final String BUS_ID_MASK_LEN = "BUS_ID_MASK_LEN";
	/**
	 * Returns null when BUS_ID_MASK_LEN is missing or not positive, so callers must handle null
	 * rather than an empty array. Otherwise it returns the BUS_ID_MASK bytes as stored in the
	 * reply, without comparing their length to BUS_ID_MASK_LEN.
	 */
	byte[] getNodeCcmBusListCmd( FSPCmdMgr cmdMgr ) throws PIHscCmdMgrException 
	{
		Hashtable result = cmdMgr.doPhypCommand(GET_NODE_CCM_BUS_LIST, null);
		
		UnsignedInt16 len = (UnsignedInt16)result.get(BUS_ID_MASK_LEN);
		if( len==null || len.intValue()<=0 )
			return null;
		return (byte[])result.get(BUS_ID_MASK);
	}
	
	// --- Report Command Status Asynch Acknowledge
	private static final String REPORT_CMD_STATUS_ASYNC_ACKNOWLEDGE = "REPORT_CMD_STATUS_ASYNC_ACKNOWLEDGE";
	/**
	 * Same acknowledge shape as the others. The final modifier on cmdMgr has no effect on the
	 * call.
	 */
	void acknowledgeReportCmdStatusAsyncCmd(final FSPCmdMgr cmdMgr, byte[] response) 
		throws PIHscCmdMgrException 
	{
		cmdMgr.doPhypCommand(REPORT_CMD_STATUS_ASYNC_ACKNOWLEDGE, null, 0, response, null, null, null, null);
	}
	
	// --- Clear ALL Temp Partitions
	private static final String CLEAR_TEMP_PARTITIONS = "CLEAR_TEMP_PARTITIONS";
    private static final String CLEARED_TEMP_LPARS = "CLEARED_TEMP_LPARS";
	/**
	 * Unwraps the CLEARED_TEMP_LPARS count to an int. The entry must be present, because it is
	 * unboxed without a null check.
	 */
	int clearTempPartitionsCmd(FSPCmdMgr cmdMgr) throws PIHscCmdMgrException
	{
		return ((UnsignedInt16)cmdMgr.doPhypCommand(CLEAR_TEMP_PARTITIONS, null).get(CLEARED_TEMP_LPARS)).intValue();
	}
}
