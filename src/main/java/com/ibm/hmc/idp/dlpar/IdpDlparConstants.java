/*
 * Holds the string keys and fixed values that the DLPAR classes share: adapter method names, the
 * names of entries put into input HashMaps or read from results, numeric sentinels, message
 * templates and the resource bundle name. Nothing here is computed. Callers such as IdpDlparCommon
 * and IdpDlparHea put these keys into HashMaps that are handed to the adapter, so changing a
 * string changes the entry the receiving side looks up. Some keys share one string and so address
 * the same map entry.
 */
package com.ibm.hmc.idp.dlpar;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Every member is a public static final field, so no instance state exists for callers to share or
 * change.
 */
public class IdpDlparConstants {

							
	/**
	 * DLPAR Method Names
	 */
	public static final String METHOD_DLPAR_ADD_MEM = "addMem";
	/**
	 * These METHOD_ strings are method names, passed as plain text; IdpDlparHea passes its own
	 * method names as literals rather than using constants from here.
	 */
	public static final String METHOD_DLPAR_ADD_RES_MEM = "addReservedMem";
	public static final String METHOD_DLPAR_ADD_MEM_RMC = "addMemRMC";
	public static final String METHOD_DLPAR_REMOVE_MEM = "removeMem";
	public static final String METHOD_DLPAR_REMOVE_RES_MEM = "removeReservedMem";
	public static final String METHOD_DLPAR_REMOVE_MEM_RMC= "removeMemRMC";
	public static final String METHOD_DLPAR_MOVE_MEM = "moveMem";
	public static final String METHOD_DLPAR_ADD_IO = "addIo";
	public static final String METHOD_DLPAR_REMOVE_IO = "removeIo";
	public static final String METHOD_DLPAR_MOVE_IO = "moveIo";
	public static final String METHOD_VARY_ON_IO = "varyOnIo";
	public static final String METHOD_VARY_OFF_IO = "varyOffIo";
	public static final String METHOD_VARY_ON_MEMORY = "varyOnMemory";
	public static final String METHOD_VARY_OFF_MEMORY = "varyOffMemory";
	public static final String METHOD_OS400_RPA_CHECK = "OS400RPACheck";
	public static final String METHOD_ADD_VIRTUAL_ETH = "addVirtualEthernet";
	public static final String METHOD_ADD_VIRTUAL_SCSI_SERIAL = "addVirtualSerialSCSI";
	public static final String METHOD_REMOVE_VIRTUAL_SLOTS = "removeVirtualSlots";
	
	
	/**
	 * DLPAR common 
	 */
	public static final String MOF_DEST_SLOT_ID = "DestinationSlotID";
	public static final String MOF_PENDING_MEM="PendingMem";
	public static final String MOF_RES_PENDING_MEM = "PendingReservedMem";
	public static final String MOF_RES_MEM_TYPE = "resMemType";
	public static final String MOF_GET_MEM_INFO = "getMemInfo";
	public static final String MOF_GET_RES_MEM_INFO = "getResMemInfo";
	/**
	 * IdpDlparCommon.getInputVector stores the parsed slot id under this key, wrapped in an
	 * UnsignedInt16.
	 */
	public static final String MOF_LPAR_SLOT_ID = 	"LPARSlotID";
	/**
	 * getPartitionSlotId keeps the text before the first "*" and parses it as a short, so "12*web"
	 * gives 12 and "7" gives 7; text that is not a number throws NumberFormatException. indexOf
	 * matches "*" literally, not as a pattern.
	 */
	public static final String PARTITION_NAME_SEP ="*";
	public static final String MOF_PARTITION_TYPE = "PartitionType";
	public static final String MOF_MEM_REGION = "memRegion";
	public static final String MOF_DESIRED_BATCH_SIZE = "desiredBatchSize";

	//	Dlpar Common Constants
	public static final String METHOD_START_BATCH_MODE = "startLparBatchMode";
	public static final String METHOD_COMMIT_BATCH_MODE = "commitLparBatch";
	public static final int DESIRED_BATCH_SIZE = 2;
	public static final String MEM_CAPABLE = "mem";
	public static final String CPU_CAPABLE = "cpu";
	public static final String IO_CAPABLE = "io";
	public static final int DEFAULT_TIMEOUT = 300;
	
	//Methods
	public static final String MOF_GET_PROC_INFO = "getProcessorData";
	
	// CPU DLPAR Methods and constants
	public static final String MOF_LPAR_ID = "lparID";
	public static final String MOF_CPU_LPAR_TASK = "CPULPARTask";
	public static final String METHOD_ADD_CPU = "addCpu";
	public static final String METHOD_REMOVE_CPU = "removeCpu";
	public static final String METHOD_MOVE_CPU = "moveCpu";
	public static final String MOF_CPU_QUANTITY = "numProcs";
	public static final String MOF_PROC_UNIT_QUANTITY = "numProcUnits";
	
	public static final String MOF_INTERACTIVE = "interactive";
	public static final String MOF_UNCAPPED_WEIGHT = "uncappedWeight";
	public static final String MOF_PROC_MODE = "ProcMode";
	public  static final String MOF_SHARING_MODE = "sharingMode";
	/**
	 * Has the same string as MOF_DLPAR_TIMEOUT, so either key fills the same map entry.
	 */
	public static final String MOF_TIMEOUT = "timeout";
	
	//ProcUnit Constants
	public static final int NO_PROCS = -1;
	/**
	 * Each -1 sentinel has the same primitive type as the value it marks (int, long or short), so
	 * comparisons need no cast; -1 is below any non-negative count, unit amount or weight.
	 */
	public static final long NO_PROC_UNITS = -1L;
	public static final short NO_SHARING_MODE = -1;
	public static final int NO_UNCAPPED_WEIGHT = -1;
	public static final int NO_INTERACTIVE = -1;
	public static final short UNASSIGNED_IO = -1;
	/**
	 * The two sharing modes are 0 and 1; NO_SHARING_MODE (-1) is distinct from both.
	 */
	public static final short SHARING_MODE_CAPPED = 0;
	public static final short SHARING_MODE_UNCAPPED = 1;
	/**
	 * 0x10000 is 65536, one more than the largest value an UnsignedInt16 can hold.
	 */
	public static final int NO_POOL_ID = 0x10000;
	
	//Response value
	public static final String IS_ERROR = "IsError";
	public static final String INFO_MSG = "InfoMsg";
	public static final String PROC_SUCCESS = "ProcSuccess";
	public static final String PROC_UNIT_SUCCESS = "ProcUnitSuccess";
	public static final String UNCAPPED_WEIGHT_SUCCESS = "UncappedWeightSuccess";
	
	// I/O DLPAR  Methods and constants
	public static final String VARY_ON_OFF_PROCESSING = "varyOnOffProcessing";
    public static final String MOF_GET_IO_INFO = "getIoInfo"; //$NON-NLS-1$
	public static final String MOF_GET_IO_SLOT_INFO = "getIoSlotInfo"; //$NON-NLS-1$
	/**
	 * IO_SUCCESS and IO_FAILURE are shorts 1 and 0, unlike the -1 sentinels above.
	 */
	public static final short IO_SUCCESS = 1;
	public static final short IO_FAILURE = 0;
	public static final String MOF_DRC_INDEX = "DRCIndex"; //$NON-NLS-1$
	public static final String MOF_POOL_ID = "poolID"; //$NON-NLS-1$
	public static final String MOF_PHY_LOCATION = "PhyLocCode"; //$NON-NLS-1$
	public static final String MOF_DEST_SLOT_INDEX = "DestinationSlotIndex";
	public static final String MOF_BUS = "busId";
	
	//Return values for getIoInfo
	public static final String BUS_SLOT_INFO = "busSlotInfo";
	public static final String BUS_HAS_ACTIVE_SLOTS = "busHasActiveSlots";
	public static final String BUS_DRC_NAME = "busDRCName";

    // Virtual Slot Management
    public static final String MOF_MAX_INDEX = "maxIndex";    
	public static final String MOF_SLOT_NUM = "slotNum";
	public static final String MOF_IEEE = "ieee";
	public static final String MOF_VLAN_ID = "vlanID";
	public static final String MOF_LENGTH = "addLength";
	public static final String MOF_ADD_VLAN_ID = "addVlanIDs";
	public static final String MOF_TRUNK = "trunk";
	public static final String MOF_TRUNK_PRIORITY = "trunkPriority";
	public static final String MOF_REQUIRED = "Required";
	public static final String MOF_CLEAR_FLAG = "clearFlag";
	public static final String MOF_DEVICE_CLASS = "deviceClass";
	public static final String MOF_DEVICE_ATTR = "deviceAttr";
	public static final String MOF_OP = "op";
	public static final String MOF_SUPPORT_HMC = "supportHMC";
	public static final String MOF_SERVER_LPAR_ID = "serverLparId";
	public static final String MOF_SERVER_V_SLOT_NUM = "serverVirtualSlot";
	public static final String MOF_RMC_CONNECTION = "rmcConnection";
	/**
	 * Has the same string as MOF_NO_RMC_CONNECTION; IdpDlparHea uses that key for its Boolean
	 * flag.
	 */
	public static final String MOF_DLPAR_RMC_CONNECTION = "noRMCConnection";
	public static final String MOF_DLPAR_DESTINATION_NAME = "destination";
	public static final String MOF_DLPAR_DEST_LPAR_ID = "destLparID";
	public static final String MOF_DLPAR_QUANTITY = "quantity";
	public static final String MOF_DLPAR_TIMEOUT = "timeout";
	public static final String MOF_DLPAR_DETAIL = "detail";
	public static final String MOF_DLPAR_CEC_INT_NAME = "cecIntName";
	public static final String MOF_DLPAR_DEST_PEND_MEM = "destPendingMem";
	
	//Constants for Slot Management
    public static final UnsignedInt8 DEVICE_CLASS_SCSI = new UnsignedInt8((short) 3);
    /**
     * These UnsignedInt8 values are single objects created when the class loads, and every caller
     * that reads a field gets the same instance.
     */
    public static final UnsignedInt8 DEVICE_CLASS_SERIAL = new UnsignedInt8((short) 2);
    public static final UnsignedInt8 NO_HMC_SUPPORT = new UnsignedInt8((short) 0);
	
	//Message Constants
	public static final String DLPAR_BUNDLE_NAME = "PIDLPARBundle";
	
	/**
	 * {0} is a positional argument slot in java.text.MessageFormat pattern form; each template
	 * ends with a newline.
	 */
	public static final String INFO_ADD_RPA = "RPA adding {0} ......\n";
	public static final String INFO_REMOVE_RPA = "RPA removing {0} .....\n";
	public static final String INFO_ADD_HMC = "HMC adding {0} ......\n";
	public static final String INFO_REMOVE_HMC = "HMC removing {0} ......\n";
	public static final String INFO_MOVE_HMC = "HMC moving {0} ......\n";
	public static final String INFO_ADD_SUCC = "HMC adding of {0} operation finished successfully.\n";
	
	
	//Hea Management
	
	public static final String MOF_RMC_OPERATION = "operation";
	/**
	 * Has the same string as MOF_RMC_OPERATION, so both keys address one entry.
	 */
	public static final String MOF_OPERATION = "operation";
	
	public static final String MOF_DESIRED_PROCESSING = "desiredProcessing";
	public static final String VARY_ON_OFF_PHB = "varyOnOffPHB";
	public static final String MOF_DEST_LPAR_ID = "DestinationLparID";
	public static final String MOF_SRC_LPAR_ID = "SrcLparID";
	public static final String MOF_PHB_DRC_NAME = "PhbDrcName";
	
	/**
	 * IdpDlparHea stores its detail argument under this key as an UnsignedInt16; MOF_DLPAR_DETAIL
	 * ("detail") is a different key.
	 */
	public static final String MOF_DETAIL_LEVEL = "detailLevel";
	public static final String MOF_NO_RMC_CONNECTION = "noRMCConnection";


}
