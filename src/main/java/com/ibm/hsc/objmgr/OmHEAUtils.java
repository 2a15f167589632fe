/*
 * Reads and changes HEA adapters, their logical ports, LHEA entries and the partitions that own
 * them in the object repository. It also parses "/"- and ","-separated profile strings and turns
 * firmware extended error codes into messages. Many lookups start from the CEC manager's HEA
 * objects, walk numbered repository associations to logical ports and partitions, and match
 * objects by DRC index strings read as hexadecimal. The one path that changes state is
 * checkForPendMCSVal: it derives which logical port IDs a higher pending MCS value would drop,
 * refuses if any owning partition is not shut down, and otherwise deletes those assignments and
 * marks the partitions not bootable.
 */
package com.ibm.hsc.objmgr;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PILparActivateFunc;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmHEALparAssignment;
import com.ibm.hsc.objmgr.lpar.OmLparHEAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds no state besides the CEC manager and the lazily made shared instance, so instance methods
 * act directly on the repository and command helper each time they are called.
 */
public class OmHEAUtils {
    /**
     * Gives access to the CEC object, the HEA DRC table, the command helper and partition
     * managers; it stays null for instances built with the no-arg constructor, and any method that
     * then reaches it throws NullPointerException.
     */
    private OmCecMgr mCecMgr = null;
    /**
     * Set only by getInstance, which builds it with the no-arg constructor.
     */
    private static OmHEAUtils mInst;
    /**
     * The three result strings returned by checkForPendMCSVal; callers compare against these
     * values.
     */
    private static final String WARNING = "WARNING";
    private static final String NOT_ALLOWED = "NOT_ALLOWED";
    private static final String NO_WARNING = "NO_WARNING";

	//Indexes of the fields of a logical port profile entry
	public static final int HEA_DRC_INDEX = 0;
	/**
	 * Positions in the token list that parseHeaStr makes from one "/"-separated logical port
	 * profile entry; createHashForLHeaProf reads them, and the VLAN field is present only when the
	 * entry has six tokens.
	 */
	public static final int HEA_PORT_GROUP_ID_INDEX = 1;
	public static final int HEA_PHY_PORT_ID_INDEX = 2;
	public static final int HEA_LOGICAL_PORT_ID_INDEX = 3;
	public static final int HEA_LOGICAL_PORT_DRC_INDEX = 4;
	public static final int HEA_VLAN_ID_INDEX = 5;
    
    //HSC Error Codes For HEA Operations
    private static final int PHYP_EXT_ERR_C1 = 0xC1;
    /**
     * Compared with the low 16 bits of the first extended error in
     * extractExtendedErrorExceptionString, where each one picks a message key from
     * HSCCIMExceptionBundle.
     */
    private static final int PHYP_EXT_ERR_C9 = 0xC9;
    private static final int PHYP_EXT_ERR_140 = 0x140;
    private static final int PHYP_EXT_ERR_142 = 0x142;
    private static final int PHYP_EXT_ERR_143 = 0x143;
    private static final int PHYP_EXT_ERR_144 = 0x144;
    private static final int PHYP_EXT_ERR_145 = 0x145;
    private static final int PHYP_EXT_ERR_146 = 0x146;
    private static final int PHYP_EXT_ERR_147 = 0x147;
    private static final int PHYP_EXT_ERR_148 = 0x148;
    private static final int PHYP_EXT_ERR_149 = 0x149;
    private static final int PHYP_EXT_ERR_D4 = 0xD4;
    private static final int PHYP_EXT_ERR_182 = 0x182;
    private static final int PHYP_EXT_ERR_183 = 0x183;
    private static final int PHYP_EXT_ERR_185 = 0x185;
    private static final int PHYP_EXT_ERR_186 = 0x186;
    private static final int PHYP_EXT_ERR_187 = 0x187;
    private static final int PHYP_EXT_ERR_188 = 0x188;
    private static final int PHYP_EXT_ERR_151B = 0x151B;
	private static final int PHYP_EXT_ERR_151C = 0x151C; 
    private static final int PHYP_EXT_ERR_BE = 0xBE;
    private static final int PHYP_EXT_ERR_BF = 0xBF;	
	//End HSC Error Codes For HEA Operations
	
	public static final int DLPAR_ADD=0x02;
	/**
	 * These flags are tested with == in ownSlotLock and islastLportinLhea, not as bit masks, so a
	 * combined value such as DLPAR_ADD|DLPAR_REMOVE (10) matches none of those branches.
	 */
	public static final int DLPAR_MOVE=0x04;
	public static final int DLPAR_REMOVE=0x08;
	
			
	//Indexes For Port Group Info
	private static final int PORT_GROUP_ID_INDEX = 0;    
	/**
	 * Positions of the five per-HEA lists that createHashForLHeaProf builds; each is one below the
	 * matching HEA_*_INDEX profile position because the HEA DRC token becomes the map key. The
	 * literal positions 0 to 4 used in that method's first branch must stay equal to these.
	 */
	private static final int PHY_PORT_ID_INDEX = 1;   
	private static final int LOGICAL_PORT_ID_INDEX = 2;
	private static final int LOGICAL_PORT_DRC_INDEX_NUM = 3; 
	private static final int VLAN_ID_INDEX = 4; 
	//End Indexes For Port Group Info
	
    public static final String PROC_IO_STD_ERR_STRING = "standard error is:";
    
    public static final String RMC_RETURN_CODE_STRING = "The RMC return code is";

    /**
     * arrayVlanIds stores this value both as the count and as the single list entry when the
     * profile says "All".
     */
    public static final String ALLOWED_ALL_VLAN_IDS = "65535";
    /**
     * Display string for ALLOWED_ALL_VLAN_IDS
     */
    public static final String ALLOWED_ALL_VLAN_IDS_STR = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_ALLOWED_ALL_VLAN_IDS");
 	
    public static final String MOF_HEA_RESULTS = "heaResults";   
    public static final String LHEA_EXISTS = "lheaexists";
    
 	//Error Code For HEA To User 
    public static final short HEA_SUCCESS = 0;
    public static final short HEA_VALIDATION_FAILED = 1;
    public static final short PORT_GROUP_VALIDATION_FAILED = 2;
    public static final short LOGICALPORT_VALIDATION_FAILED = 3;
    public static final short PHYSICAL_PORT_VALIDATION_FAILED = 4;
    public static final short LOGICAL_PORT_NOT_ASSIGNED= 5;
    public static final short HEA_FAILURE=7;
    public static final short HEA_RECOVERY_FAILED=8;
    //End Error Code For HEA To User 
     
	public static final int EASY_SETTING_INDEX = 0;
	public static final int IEQ_INDEX = 1;
	public static final int NON_IEQ_INDEX = 2;
	public static final int QP_INDEX = 3;
	public static final int CQ_INDEX = 4;
	public static final int MR_INDEX = 5;
	

    /**
     * Value of any unsigned int 8 intended to represent 0, or off.
     */
    public static final UnsignedInt8 VARY_OFF = new UnsignedInt8((short)0);

    /**
     * Value of any unsigned int 8 intended to represent 1, or on.
     */
    public static final UnsignedInt8 VARY_ON = new UnsignedInt8((short)1);
    
    /**
     * Value of any unsigned int 8 intended to represent 2, or forced off.
     */

    public static final UnsignedInt8 VARY_OFF_FORCE = new UnsignedInt8((short)2);

    public static final String GET_ALL_PHYSICAL_HEA_INFO = "GET_ALL_PHYSICAL_HEA_INFO";
    public static final String GET_HEA_PHYSICAL_PORT_CONFIG_INFO = "GET_HEA_PHYSICAL_PORT_CONFIG_INFO";
    public static final String GET_HEA_PORT_GROUP_INFO = "GET_HEA_PORT_GROUP_INFO";
    public static final String DELETE_HEA_LOGICAL_PORT_ASSIGNMENT = "DELETE_HEA_LOGICAL_PORT_ASSIGNMENT";
    public static final String DELETE_LOGICAL_HEA = "DELETE_LOGICAL_HEA";
    public static final String SET_LOGICAL_PORT_ASSIGNMENT_INFO = "SET_LOGICAL_PORT_ASSIGNMENT_INFO";
    
    
    public static final String GET_LOGICAL_PORT_ASSIGNMENT_INFO = "GET_LOGICAL_PORT_ASSIGNMENT_INFO";	
    public static final String GET_HEA_PHYSICAL_PORT_STATUS = "GET_HEA_PHYSICAL_PORT_STATUS";
    public static final String GET_HEA_PHYSICAL_PORT_COUNTERS = "GET_HEA_PHYSICAL_PORT_COUNTERS";
    public static final String GET_HEA_LOGICAL_PORT_INFO_PER_PORT_GROUP = "GET_HEA_LOGICAL_PORT_INFO_PER_PORT_GROUP";
    public static final String SET_HEA_PHYSICAL_PORT_CONFIG = "SET_HEA_PHYSICAL_PORT_CONFIG";  
    
    public static final String SET_HEA_PORT_GROUP_CONFIG = "SET_HEA_PORT_GROUP_CONFIG";  
    public static final String GET_NONFUNCTIONAL_HEA_CONFIG_INFO = "GET_NONFUNCTIONAL_HEA_CONFIG_INFO";
    
    public static final String GET_HEA_LOGICAL_PORT_SLOT_LOCK_INFO = "GET_HEA_LOGICAL_PORT_SLOT_LOCK_INFO";   
    public static final String GET_HEA_PHYSICAL_PORT_LOC_CODE = "GET_HEA_PHYSICAL_PORT_LOC_CODE";  
  
  	//Command output keys
  	public static final String LOGICAL_PORT_DRC_INDEX = "LOGICAL_PORT_DRC_INDEX";
  	/**
  	 * Of these command output keys, getEffectedLogicalPortList reads MCS_LIST,
  	 * VALID_MCS_QUEUE_PAIR_COUNT and NUM_LOGICAL_PORT.
  	 */
  	public static final String LOGICAL_PORT_LOCK_LIST = "LOGICAL_PORT_LOCK_LIST";
  	public static final String NON_FUNC_HEA_LIST = "NON_FUNC_HEA_LIST";   	
  	public static final String NUM_NON_FUNC_HEA = "NUM_NON_FUNC_HEA";
  	public static final String TOTAL_NUM_ADAPTERS = "TOTAL_NUM_ADAPTERS";  	
  	public static final String NEXT_OFFSET_TOKEN = "NEXT_OFFSET_TOKEN";
  	public static final String HEA_LIST = "HEA_LIST";
  	public static final String LOGICAL_PORT_LIST = "LOGICAL_PORT_LIST";
  	public static final String _NUM_LOGICAL_PORTS = "_NUM_LOGICAL_PORTS";
  	public static final String TOTAL_LOGICAL_PORTS = "TOTAL_LOGICAL_PORTS";
  
  	public static final String LOGICAL_PORT_LIST_ = "LOGICAL_PORT_LIST_";
  	
  	public static final String DRC_NAME = "DRC_NAME";

	public static final String DRC_INDEX = "DRC_INDEX";
	public static final String NUM_INT_EQS = "NUM_INT_EQS";
	public static final String NUM_NONINT_EQS= "NUM_NONINT_EQS";
	public static final String NUM_QPS = "NUM_QPS";
	public static final String NUM_MRS = "NUM_MRS";
	public static final String NUM_CQS = "NUM_CQS";
	public static final String RESOURCE_LEVEL = "RESOURCE_LEVEL";
	public static final String CURR_OWNER_CLASS = "CURR_OWNER_CLASS";
	public static final String CURR_OWNER_ID = "CURR_OWNER_ID";
	public static final String PENDING_OWNER_CLASS = "PENDING_OWNER_CLASS";
	public static final String PENDING_OWNER_ID = "PENDING_OWNER_ID";
	public static final String LOGICAL_PORT_LOCK_STRUCT = "LOGICAL_PORT_LOCK_STRUCT";
	public static final String PORT_STATE = "PORT_STATE";
	public static final String CONNECTION_STATE = "CONNECTION_STATE";
	public static final String ACTUAL_SPEED = "ACTUAL_SPEED";
	public static final String ACTUAL_DUPLEX = "ACTUAL_DUPLEX";
	public static final String TRANSMIT_FLOW_CONTROL = "TRANSMIT_FLOW_CONTROL";
	public static final String RECIEVE_FLOW_CONTROL = "RECIEVE_FLOW_CONTROL";
	public static final String CONFIG_SPEED = "CONFIG_SPEED";
	public static final String CONFIG_DUPLEX = "CONFIG_DUPLEX";
	public static final String CONFIG_FLOW_CONTROL = "CONFIG_FLOW_CONTROL";
	public static final String MAX_RCV_PKT_SIZE = "MAX_RCV_PKT_SIZE";
	public static final String PROMISC_LPAR_ID = "PROMISC_LPAR_ID";
	public static final String CURR_MCS_VAL = "CURR_MCS_VAL";
	public static final String PEND_MCS_VAL = "PEND_MCS_VAL";
	/**
	 * In getHEAPortGroupInfo output this key maps to an Object array of Hashtables, each carrying
	 * VALID_MCS_QUEUE_PAIR_COUNT and NUM_LOGICAL_PORT as UnsignedInt16; getEffectedLogicalPortList
	 * casts them without checks, so another type there raises ClassCastException.
	 */
	public static final String MCS_LIST = "MCS_LIST";
	public static final String VALID_MCS_QUEUE_PAIR_COUNT= "VALID_MCS_QUEUE_PAIR_COUNT";
	public static final String NUM_LOGICAL_PORT = "NUM_LOGICAL_PORT";
	public static final String HEA_PORT_GROUP_ID = "HEA_PORT_GROUP_ID";
	public static final String HEA_PHY_PORT_ID = "HEA_PHY_PORT_ID";
	public static final String LHEA_LIST="LHEA_LIST";
	public static final String PHY_PORT_CONFIG_LIST = "PHY_PORT_CONFIG_LIST";
	public static final String LP_LIST="LP_LIST";
	public static final String PHY_PORT_STATE_LIST="PHY_PORT_STATE_LIST";
	public static final String PORT_GROUP_LIST="PORT_GROUP_LIST";
	public static final String HEA_IO_LOCK_LIST = "HEA_IO_LOCK_LIST";
	public static final String HEA_LPAR_ID="HEA_LPAR_ID";
	
	
	
	
	/**
	 * Needed by every method that touches mCecMgr, such as getHEARObject, getLogicalPorts and
	 * checkForPendMCSVal.
	 */
	public OmHEAUtils(OmCecMgr cecMgr) {
	    mCecMgr = cecMgr;
    }
	
	/**
	 * Leaves mCecMgr null, so such an instance fits only methods that never touch it, such as the
	 * parsers and convertArrayToVector.
	 */
	public OmHEAUtils(){

	}
	
	/**
	 * Creates the shared instance on first call and returns the same one afterwards; since it
	 * comes from the no-arg constructor it never carries a CEC manager.
	 */
	public static OmHEAUtils getInstance(){
	    if(mInst==null)
	        mInst = new OmHEAUtils();
	        return mInst;
	}
	
	/**
	 * Scans every HEA the CEC object reaches through association 94 and returns the first whose
	 * DeviceID, read as hexadecimal, equals drcIndex; returns null when there are no HEAs or none
	 * matches.
	 */
	public RObject getHEARObject(UnsignedInt32 drcIndex)throws RException
	{
	    try
	    {
	        Vector heaObjs= mCecMgr.getObject().associators(94);// get all HEAs
	        int drcIndexInt = 0;
	        if ((heaObjs == null) || (heaObjs.isEmpty()))
	        {
	            return null;
	        }
	        RObject heaObj;
	        for (int i = 0; i < heaObjs.size(); i++)
	        {
	            heaObj = (RObject) heaObjs.elementAt(i);
	            // DeviceID is parsed in base 16, so "1a" and "001A" both give 26; a value above
	            // 7fffffff does not fit an int and throws NumberFormatException, which is not an
	            // RException and passes the catch below unlogged.
	            drcIndexInt = Integer.parseInt((String) heaObj.getProperty(R50HEA.Index_DeviceID), 16);
	            System.out.println("drcIndexInt-->" + drcIndexInt);
	            System.out.println("drcIndex.intValue()--->" + drcIndex.intValue());
	            if (drcIndexInt == drcIndex.intValue())
	            {
	                return heaObj;
	            }
	        }
	        return null;
	    }
	    catch(RException e)
	    {
	        // Repository failures are printed and logged with the DRC index, then rethrown
	        // unchanged to the caller.
	        e.printStackTrace();
	        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject Drc Index :"+
	                drcIndex.toString());
	        
	        throw e;
	    }
	}
	
	/**
	 * The string is read as hexadecimal, so "1a" looks up DRC index 26 through the UnsignedInt32
	 * overload.
	 */
	public RObject getHEARObject(String strdrcIndex)throws RException
	{
	    int drcIndex = Integer.parseInt(strdrcIndex, 16);
	    return getHEARObject(new UnsignedInt32(drcIndex));
	}
	
	/**
	 * Returns association 113 from the HEA unchanged, possibly null; callers such as
	 * checkForPendMCSVal read R50LogicalPort properties from its elements.
	 */
	public Vector getlogicalPortObj(RObject hea) throws RException
	{
	    Vector logPort = null;
	    try
	    {
	        logPort = hea.associators(113);// get all the logical ports for this HEA
	    }
	    catch(RException e)
	    {
	        e.printStackTrace();
	        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject :"+
	                hea.toString());
	        throw e;
	    }
	    return logPort;
	}
	
	/**
	 * Makes the same association 113 call as getlogicalPortObj and handles errors the same way.
	 */
	public Vector getHEAObjAssologicalPort(RObject hea) throws RException
	{
	    Vector logPort = null;
	    try
	    {
	        logPort = hea.associators(113);// get all the logical ports for this HEA
	    }
	    catch(RException e)
	    {
	        e.printStackTrace();
	        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject :"+
	                hea.toString());
	        throw e;
	    }
	    return logPort;
	}
	
	
/**
 * Gets references 121 of a logical port; getLHEAObject and checkLHEAObj read R50LHEA properties
 * from such references.
 */
public Vector getlHEAObjRef(RObject logicalPort) throws RException
{
    Vector lhea = null;
    try
    {
        lhea = logicalPort.references(121);
    }
    catch(RException e)
    {
        e.printStackTrace();
        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject :"+
                logicalPort.toString());
        throw e;
    }
    return lhea;
}

/**
 * Gets references 113 of the object passed in; from a logical port the same number yields objects
 * that getLogicalAndPhysicalPortIdFromRep reads with R50HEALogicalPort.
 */
public Vector getlPortObjRef(RObject lpar) throws RException
{
    Vector lPort = null;
    try
    {
        lPort = lpar.references(113);
    }
    catch(RException e)
    {
        e.printStackTrace();
        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject :"+
                lpar.toString());
        throw e;
    }
    return lPort;
}

/**
 * Returns hashtable containing all the hea 
 */
public Hashtable getHEADrcIndexTable()
{
    // Delegates to the CEC manager; getLogicalportID and getLogicalPortObj cast its keys to
    // UnsignedInt32 HEA DRC indices.
    return mCecMgr.getHEADrcIndexTable();

}

/**
 * Association 121 from a logical port; checkForPendMCSVal and the name and id lookups read
 * R50Partition properties from the results.
 */
public Vector getLparAssoLogicalPort(RObject logicalPort) throws RException
{
    Vector lpars = null;
    try
    {
        lpars = logicalPort.associators(121);
    }
    catch(RException e)
    {
        e.printStackTrace();
        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject :"+
                logicalPort.toString());
        throw e;
    }
    return lpars;
}

/**
 * Makes the same association 121 call as getLparAssoLogicalPort; checkForPendMCSVal passes a
 * partition here and counts the results as that partition's logical ports.
 */
public Vector getLportObjAssoLParObj(RObject logicalPort) throws RException
{
    Vector lpars=null;
    try
    {
        lpars = logicalPort.associators(121);
    }
    catch(RException e)
    {
        e.printStackTrace();
        HMCLogger.log("HEA : Repository Error: cannot get the instance of RObject :"+
                logicalPort.toString());
        throw e;
    }
    return lpars;
}

/*
 *
 *Parse the string to get the "/" separated tokens
 *of the given string
 *and returns the tokens in an ArrayList  
 */
	public ArrayList parseHeaStr(String heaStr) {
		// StringTokenizer drops empty tokens, so "a//b" yields ["a", "b"] and later positions
		// shift left; an empty string yields an empty list.
		StringTokenizer st = new StringTokenizer(heaStr,"/");
		ArrayList heaInfo = new ArrayList();
		while (st.hasMoreTokens()) {
			heaInfo.add(st.nextToken().trim());
		}
		return heaInfo;
	}


/**
 * Parse VlanId String, extract VlanIds into array
 * @param vlanIdStr
 * @return ArrayList
 */
public ArrayList parseVlanIdStr(String vlanIdStr)
{
    // Same splitting rule on commas: " 10, 20 ,,30" yields ["10", "20", "30"] after trimming, with
    // the empty token skipped.
    StringTokenizer st= new StringTokenizer(vlanIdStr, ",");
    ArrayList vlanIds = new ArrayList();
    while(st.hasMoreTokens())
    {
        vlanIds.add(st.nextToken().trim());
    }
    return vlanIds;
}

/**
 * Checks a proposed pending MCS value for a port group. If it is higher than the
 * current pending value, the logical ports it affects are deleted from their
 * shut down partitions.
 * 
 * @return NO_WARNING, WARNING if logical ports were deleted, or NOT_ALLOWED
 *         if an affected partition is not shut down
 */
public String checkForPendMCSVal(RObject heaObj, UnsignedInt8 portGroupId, UnsignedInt16 purposedPendMcsVal, Vector numOfMCSQueuePairs) throws RException, PIHscServerException
{
	// Stays NO_WARNING when the proposed value is higher but no affected port belongs to a
	// partition, so nothing is deleted in that case.
	String isSuccess = NO_WARNING;
	
	int purposedPendMCSValInt = purposedPendMcsVal.intValue();	
	//Need to compare with the PendMCSVal of the portgroup for which the logical port is assigned. 

	//Get the PendMCSVal property 
	UnsignedInt16[] mcsValsPendArr = (UnsignedInt16[])heaObj.getProperty("PendMCSVal");
	
	//Get all the port group ids
	UnsignedInt8[] portGroupIds = (UnsignedInt8[])heaObj.getProperty(R50HEA.Index_PortGroupIDs);
	
	//Find index of this port group id.	
	int index = convertArrayToVector(portGroupIds,8).indexOf(portGroupId);
	
	//Pending mcs value of the given port group id.
	UnsignedInt16 pendMcsVal  = mcsValsPendArr[index];

	// pendMcsVal was taken from PendMCSVal at the position of portGroupId in PortGroupIDs, so the
	// two arrays must be parallel; an id not found gives index -1 and the array read throws
	// ArrayIndexOutOfBoundsException.
	System.out.println("purposedPendMCSValInt-->" + purposedPendMCSValInt + "-->pendMcsVal-->" +pendMcsVal);
	
	//Returns all the logical ports which will be effected by proposed pending MCSVal.
	ArrayList logicalPortList = getEffectedLogicalPortList(pendMcsVal, purposedPendMcsVal, portGroupId, heaObj, numOfMCSQueuePairs);
	
	// The affected list is built before this test, so the port group command runs and
	// numOfMCSQueuePairs is filled even when NO_WARNING is returned. Example: a current pending
	// value of 4 and a proposed value of 2 return here.
	if(pendMcsVal.intValue() >=  purposedPendMCSValInt)
	{
		return NO_WARNING;
	}
	
	//HashMap containing all the logical ports which need to be deleted, keyed by LPAR object.
	HashMap effectedLogicalPortObjs = new HashMap();
	
	// Walks every logical port of the HEA; only those in the requested port group whose ID is in
	// the affected list are considered.
	Vector allEffectedLogicalPortObjsFromRep = getlogicalPortObj(heaObj);
	
	RObject logicalPortObj = null;
	UnsignedInt8 logicalPortGroupId = null;
	
	for(int i =0; i<allEffectedLogicalPortObjsFromRep.size(); i++)
	{
		logicalPortObj = (RObject)allEffectedLogicalPortObjsFromRep.elementAt(i);

		logicalPortGroupId = (UnsignedInt8)logicalPortObj.getProperty(R50LogicalPort.Index_PortGroupID);

		//If this logical port belongs to the given port group, check whether it is effected.		
		if(logicalPortGroupId.intValue() == portGroupId.intValue())
		{	
			// The ID is boxed as an Integer to match the list entries that
			// getEffectedLogicalPortList adds.
			UnsignedInt16 logicalPortObjID = (UnsignedInt16)logicalPortObj.getProperty(R50LogicalPort.Index_ID);	
			
			//Loop through logical ports which will be effected and get the Objects.
			if(logicalPortList.contains(new Integer(logicalPortObjID.intValue())))
			{
				//Interested in only the shut down partitions
				Vector results = getLparAssoLogicalPort(logicalPortObj);
				// A logical port with no partition is skipped; otherwise only the first partition
				// returned is checked.
				if (results != null && results.size() != 0)
				{
					//Access the first element 
					RObject lparObj = (RObject)results.elementAt(0); 	
					
					String lparName = (String) lparObj.getProperty(R50Partition.Index_Name);
					
					// The partition id is the decimal text before the first '*' in the partition
					// name, so a name beginning "12*" gives 12; a name without '*' makes substring
					// throw StringIndexOutOfBoundsException.
					String sLparName =  lparName.substring(0,lparName.indexOf('*')); 
					
					UnsignedInt16 lparID = new UnsignedInt16(Integer.parseInt(sLparName));
					
					UnsignedInt8 lParState = (UnsignedInt8)lparObj.getProperty(R50Partition.Index_PartitionState);
					System.out.println("TRACE9999-->lParState00>" + lParState);
					// Any non-zero PartitionState returns NOT_ALLOWED at once; deletions run only
					// after this loop, so nothing has been changed when that happens.
					if(lParState.intValue() != 0)  //If partition is running.
						return NOT_ALLOWED;
					else
					{	
						ArrayList logicalPorts = null;
						// Ports are grouped per partition object, so grouping depends on RObject
						// equals and hashCode treating the same partition as one key.
						if((logicalPorts = (ArrayList)effectedLogicalPortObjs.get(lparObj)) == null)
							logicalPorts = new ArrayList();
						
						logicalPorts.add(logicalPortObj);
						
						effectedLogicalPortObjs.put(lparObj, logicalPorts);
					}
				}
			}
		}
	}
	
	//IDs of the LPARs whose logical ports get deleted.
	ArrayList finalPartitions = new ArrayList();
	
	// Delete the effected logical ports for each shut down LPAR. Iterate through the hashmap.
	if(effectedLogicalPortObjs.size() != 0)
	{
		// The second phase starts only when at least one shut-down partition was found; each
		// partition is handled fully before the next.
		Set lparijObjs = effectedLogicalPortObjs.keySet();
		
		for(RObject lparObj: (Set<RObject>)lparijObjs)
		{
			String lParObjName = (String) lparObj.getProperty(R50Partition.Index_Name);
			String slParObjName =  lParObjName.substring(0,lParObjName.indexOf('*')); 
			
			UnsignedInt16 lParId = new UnsignedInt16(Integer.parseInt(slParObjName));
			
			// Collects each partition id once for the final not-bootable call; the check relies on
			// UnsignedInt16 equality.
			if(!finalPartitions.contains(lParId))
				finalPartitions.add(lParId);
			
			System.out.println("effectedLogicalPortObjs-->" + effectedLogicalPortObjs.toString());
			
						
			// get the logical ports
			ArrayList logicalPorts =(ArrayList)effectedLogicalPortObjs.get(lparObj);

			//Also get logical ports assoicated with this LPAR in its LHEA.
			Vector lportObjs = getLportObjAssoLParObj(lparObj);
			
			//Create OM level mgr
			OmLparMgr lparMgr = OmLparMgr.createLparMgr(mCecMgr, lParObjName);
			
			// The allocation helper is bound to a partition manager built from this partition's
			// full repository name.
			OmLparHEAAllocationUtils u = new OmLparHEAAllocationUtils(lparMgr);
			String sDRCIndex=null;
			
			for(int i=0; i<logicalPorts.size(); i++)
			{
				sDRCIndex = (String)((RObject)logicalPorts.get(i)).getProperty(R50LogicalPort.Index_Name);			
				int drcIndexInt=0;
				// The logical port Name is read as a hexadecimal DRC index and passed with the
				// partition id to remove that one assignment.
				drcIndexInt = Integer.parseInt(sDRCIndex, 16);				
				u.deleteLogicalPortAssignment(new UnsignedInt32(drcIndexInt), lParId);
			}
			
			//LPAR HEA Mgmt Obj to call the recovery method.
			OmHEALparAssignment lParHEAMgmt = new OmHEALparAssignment(mCecMgr);

			int drcInt = 0;
			// The HEA's own DRC index is taken from DeviceID for the LHEA delete or recovery call
			// that follows.
			drcInt = Integer.parseInt((String)heaObj.getProperty(R50HEA.Index_DeviceID), 16);
			
			UnsignedInt32 heaDrcIndex = new UnsignedInt32(drcInt);
			
			// If all logical ports of this LPAR are removed, delete that LHEA entry
			
			if(logicalPorts.size() == lportObjs.size())
			{
				//Delete lhea for this LPAR with this associated physical HEA.

				u.deleteLogicalHEA(heaDrcIndex, lParId);
				
				// Reached when the number of removed ports equals lportObjs, which was read before
				// this loop's deletions and holds every port association 121 gives for the
				// partition, on any HEA. The LHEA is then removed through u and also through
				// lParHEAMgmt, which takes a map of partition id to a one-entry list holding this
				// HEA's DRC index.
				HashMap deleteLhea = new HashMap();
				ArrayList heaPorts = new ArrayList();
				heaPorts.add(heaDrcIndex);
				deleteLhea.put(lParId, heaPorts);
				lParHEAMgmt.deleteLogicalHEA(deleteLhea);
			}
			else
			{
				//Call for recovery and remove only the relavent entries in the LHEA.
	            Vector partitions = new Vector();

	            partitions.add(lParId);
	            
				// The recovery result is not checked; the partition stays in finalPartitions and
				// WARNING is still returned.
				boolean recoverySuccess = lParHEAMgmt.updateWithoutException(heaDrcIndex, partitions);		
			}
		}
		System.out.println("Calling HEA NON Bootable method");
		// Runs once after all partitions are processed, passing every partition whose ports were
		// removed.
		PILparActivateFunc.setStolenLparsToNotBootable(finalPartitions, mCecMgr);
		return WARNING;
	}

	return isSuccess;
}


/**
 * Runs the port group command and scans its MCS_LIST. The NUM_LOGICAL_PORT of the entry matching
 * the current pending value becomes start, and that of the entry matching the proposed value
 * becomes end; IDs from start down to end+1 are returned. Example: pending 2 maps to 16 ports and
 * proposed 4 maps to 8, giving IDs 16 to 9.
 */
private ArrayList getEffectedLogicalPortList(UnsignedInt16 pendMCSVal, UnsignedInt16 purposedPendMCSVal, UnsignedInt8 portGroupId, RObject heaObj, Vector numOfMCSQueuesPairs) throws PIHscServerException, RException
{
	int drcIndexInt;
	
	ArrayList logicalPortList = new ArrayList();

	//MCS_LIST will be an array of VALID_MCS_QUEUE_PAIR_COUNT and NUM_LOGICAL_PORT.
	drcIndexInt = Integer.parseInt((String) heaObj.getProperty(R50HEA.Index_DeviceID), 16);
	// DeviceID is read as hexadecimal to address the HEA in the helper command.
	UnsignedInt32 drcIndex = new UnsignedInt32(drcIndexInt);
	
	//The logical ports numbered above the count for the proposed value, up to the count
	//for the current pending value, are the effected ones.
	
	Hashtable portGrpInfo = mCecMgr.getCmdHelper().getHEAPortGroupInfo(drcIndex,	portGroupId);
	Object mcsListArr[] = (Object[]) portGrpInfo.get(MCS_LIST);
	
	Hashtable mcsInfo = null;

	int start = 0;
	int end = 0;
	
	for (int i=0; i<mcsListArr.length; i++) 
	{
		mcsInfo = (Hashtable)mcsListArr[i];
	
		//MCS property
		UnsignedInt16 numMcsQueuePairs = (UnsignedInt16) mcsInfo.get(VALID_MCS_QUEUE_PAIR_COUNT);
		
		// Every valid queue pair count is appended to the caller's vector, in MCS_LIST order,
		// whatever the outcome.
		numOfMCSQueuesPairs.add(numMcsQueuePairs);
		
		// Because this is if/else-if, an entry equal to both values sets only start. If the
		// pending value is absent, start stays 0 and the list is empty; if the proposed value is
		// absent, end stays 0 and IDs run down to 1.
		if(pendMCSVal.intValue() == numMcsQueuePairs.intValue())
			start = ((UnsignedInt16) mcsInfo.get(NUM_LOGICAL_PORT)).intValue();
		else if(purposedPendMCSVal.intValue() == numMcsQueuePairs.intValue())
			end =  ((UnsignedInt16) mcsInfo.get(NUM_LOGICAL_PORT)).intValue();
	}
	
		
	System.out.println("startingId-->" + start + "-->.lastId" + end);
	
	// Counts down and excludes end: start 16 and end 8 add 16, 15, ..., 9; start less than or
	// equal to end adds nothing.
	for(int i=start; i>end; i--)
	{
		System.out.println("trace888-->" + i);
		logicalPortList.add(new Integer(i));
	}
	
	return logicalPortList;
}

/**
 * A size of 8 casts each element to UnsignedInt8, and any other size casts to UnsignedInt16; the
 * elements themselves are added unchanged, and a wrong type throws ClassCastException.
 */
public Vector convertArrayToVector(Object objArr[], int size)
{
	Vector vector = new Vector();
		
	if(size==8)
	{
		for(int i=0;i<objArr.length;i++)
		{
			vector.add((UnsignedInt8)objArr[i]);
		}
	}
	else
	{
		for(int i=0;i<objArr.length;i++)
		{
			vector.add((UnsignedInt16)objArr[i]);
		}
	}
	
	return vector;
}


	/**
	 * Builds the logical port's object id from its keys and fetches it directly, without walking
	 * the HEA's associations.
	 */
	public RObject getlogicalPortObj(UnsignedInt16 logicalPortId, String drcIndex)throws RException
	{
		RObjectId oid = new RObjectId("root/ibmhscS1_0", 43);// object id of the logical port

		// The system-level keys use the R50HEA key constants with this CEC's name; the port keys
		// are the DRC index string and the logical port id.
		oid.setKeyValue(R50HEA.Key_SystemName, mCecMgr.getCecName());
		oid.setKeyValue(R50HEA.Key_CreationClassName, "IBMHSC_LogicalPort");
		oid.setKeyValue(R50HEA.Key_SystemCreationClassName,
				"IBMHSC_ComputerSystem");
	    oid.setKeyValue(R50LogicalPort.Key_Name, drcIndex);
		oid.setKeyValue(R50LogicalPort.Key_ID,logicalPortId);
		
		return oid.getObject();
	}

	
	
	/**
	 * Gets the LHEA object of the given LPAR that references a logical port of the HEA.
	 * @param heaObjRep
	 * @param lparName
	 * @return the LHEA object, or null if none is found
	 * @throws RException
	 */
	public RObject getLHEAObject (RObject heaObjRep,String lparName)throws RException // gets associated obj to an LPARr
	{
		 Vector logicalPortObjs=null;        
         Vector lpars=null;
         RObject logicalPort;
         RObject lhea = null;
         Vector lheaobjs = null;
		
		try
		{
			// A null lparName skips the search and returns null.
			if (lparName!=null){
	            logicalPortObjs=heaObjRep.associators(113);
	            for(int j=0;j<logicalPortObjs.size();j++)
	            {
		            logicalPort=(RObject)logicalPortObjs.elementAt(j);
		            lpars=logicalPort.associators(121);
		            // check if logical port is associated with any lpar
		            if (lpars != null && !lpars.isEmpty())
		            { // loop throug all lpars associated with log port
		            	for(int lp=0;lp<lpars.size();lp++)
		                {
		            		 // The partition Name must equal lparName exactly; only then are that
		            		 // logical port's LHEA references examined.
		            		 if (lparName.equals((String)((RObject)lpars.elementAt(lp)).getProperty(R50Partition.Index_Name)))
		                    { // if lparnames are equal
		            			 lheaobjs=logicalPort.references(121);
		                        //  loop through all lhea structs associated with logical port      
		            			 for(int lhealp=0;lhealp<lheaobjs.size();lhealp++)
		                        { // get the lhea object to which this lhea struct is associated               			 
		            				lhea=((RObject)lheaobjs.elementAt(lhealp));
		            				String resource = (String)lhea.getProperty(R50LHEA.Index_ResourceCap);
		            				// The first reference with a non-null ResourceCap is returned,
		            				// ending the search across all ports.
		            				if(resource != null)       	
		            				{    
		            					return lhea;
		            				}
		            			}
		                     }    	    
		               }
	            	}                       
	            }   
			}
		}
		catch (RException e1)
        {
			// Rethrown unchanged; nothing is logged here.
			throw e1;
        }
		return null;

	}

    /**
     * get the lhea objet, if there is one, from the lpar object
     * @param lParMgr
     * @return
     * @throws RException
     */
    public static RObject getLHEAObj(OmLparMgr lParMgr) throws RException {

        try {
            // Get LHEA object
        	RObject lParObj = lParMgr.getObject();
            // References 121 of the partition are scanned; an empty or null result returns null.
            Vector lpars = lParObj.references(121);
    		if (lpars == null || lpars.size() == 0) {
    			return null;
    		}

            for (int i = 0; i < lpars.size(); i++) {
                RObject lpar = (RObject) lpars.elementAt(i);
                String heaDrcIndex = (String) lpar.getProperty(R50LHEA.Index_DRCIndex);
                
                // The first reference that carries a DRCIndex value is taken as the LHEA.
                if(heaDrcIndex!= null)
                {
                   return lpar;
                }
            }
        } catch (RException e) {
            throw e;
        } 
		return null;
    }
	
	/**
	 * Maps each HEA DRC index (UnsignedInt32) to the list of DRC indices of this partition's
	 * logical ports on that HEA; a partition with no ports gives an empty map.
	 */
	public HashMap getLogicalPorts(UnsignedInt16 lparID) throws RException
	{
		HashMap retMap = new HashMap();
		
    	// The repository partition name is built from the CEC name and the decimal id text, then
    	// resolved through the CEC manager.
    	String partName = LparUtils.createPartitionInternalName(mCecMgr.getCecName(), lparID.toString());

        
        RObject lparObj = mCecMgr.getLparMgr(partName).getObject();	
		//Get all the logical port objects.
		Vector logicalPortObjVec = lparObj.associators(121);
		
		System.out.println("logicalPortObjVec-->" + logicalPortObjVec);		
		if (logicalPortObjVec != null)
		{
			System.out.println("logicalPortObjVec.size()-" + logicalPortObjVec.size()); 
			RObject logicalPortObj = null;
			for (int i=0; i<logicalPortObjVec.size(); i++) 
			{
				logicalPortObj = (RObject) logicalPortObjVec.elementAt(i);
				String logicalPortDrcIndex = (String)logicalPortObj.getProperty(R50LogicalPort.Index_Name);
	
				int drcIndexInt = Integer.parseInt(logicalPortDrcIndex,16);
				
				UnsignedInt32 drcIndex = new UnsignedInt32(drcIndexInt);
				
				//Get associated HEA adapter for this logical port.
				Vector heaObjVec = logicalPortObj.associators(113);
				
				UnsignedInt32 heaDrcIndex; 
				RObject heaObj = null;
				String heaDRCStr = null;
				// Only the first associated HEA is used; a port with no HEA throws
				// ArrayIndexOutOfBoundsException.
				heaObj = (RObject) heaObjVec.elementAt(0);
				heaDRCStr = (String)heaObj.getProperty(R50HEA.Index_DeviceID);
				int heaDrcIndexInt = Integer.parseInt(heaDRCStr,16);
				heaDrcIndex = new UnsignedInt32(heaDrcIndexInt);
				ArrayList lportsPerHea;

				// Grouping depends on UnsignedInt32 equals and hashCode so that ports of the same
				// HEA land in one list.
				if((lportsPerHea = (ArrayList)retMap.get(heaDrcIndex)) == null)					
				{
					lportsPerHea = new ArrayList();
					lportsPerHea.add(drcIndex);
					retMap.put(heaDrcIndex, lportsPerHea);
				}
				else
				{
					lportsPerHea.add(drcIndex);
					retMap.put(heaDrcIndex, lportsPerHea);
				}
			}
		}
		System.out.println("retMap-->" + retMap.toString());
		return retMap;
	}
		
	public RObject getLparObj(UnsignedInt16 lparID) throws RException
	{
    	// Resolves the partition object the same way getLogicalPorts does, from the CEC name and
    	// the decimal id.
    	String partName = LparUtils.createPartitionInternalName(mCecMgr.getCecName(), lparID.toString());

        
        return mCecMgr.getLparMgr(partName).getObject();	
	}
	
	
		/**
		 * Finds the HEA logical port whose Name matches logicalPortDRC and returns the Name of its
		 * first partition; returns null when there are no ports, no match, or no matched port has
		 * a partition.
		 */
		public String getLparNameFromRep(RObject heaObjRep, String logicalPortDRC)
			throws RException { //gets the name of the LPAR associated with the logical port
		
			RObject logicalPort;
			Vector logicalPortObjs = null;
			Vector lpars = null;
		
			logicalPortObjs = heaObjRep.associators(113); // get all the logical ports for this HEA
		
			if ((logicalPortObjs == null) || (logicalPortObjs.isEmpty())) {
				return null;
			}
			for (int j = 0; j < logicalPortObjs.size(); j++) {
				logicalPort = (RObject) logicalPortObjs.elementAt(j);
				// The match ignores case but not leading zeros, so "1A" matches "1a" while "001a"
				// does not.
				if(logicalPort != null && logicalPortDRC.equalsIgnoreCase((String)logicalPort.getProperty(R50LogicalPort.Index_Name)))
				{
					lpars = logicalPort.associators(121);
					// check if logical port is associated with any lpar
					if (lpars != null && !lpars.isEmpty()) { // take the first lpar associated with log port
						// This loop runs at most once, so the first partition is always the one
						// returned.
						for (int lp = 0; lp < 1; lp++) {
								return (String)((RObject) lpars.elementAt(lp))
								.getProperty(R50Partition.Index_Name);
							
						}
					}
				}
			}
			
			return null;
		}
		
		/**
		 * Works like getLparNameFromRep but turns the partition name into its numeric id; the Name
		 * match also ignores case.
		 */
		public UnsignedInt16 getLparIdFromRep(RObject heaObjRep, String logicalPortName)
		throws RException { //gets the id of the LPAR associated with the logical port
	
			RObject logicalPort;
			Vector logicalPortObjs = null;
			Vector lpars = null;
			String lparName = null;
			
			logicalPortObjs = heaObjRep.associators(113); // get all the logical ports for this HEA
			if ((logicalPortObjs == null) || (logicalPortObjs.isEmpty())) {
				return null;
			}
			for (int j = 0; j < logicalPortObjs.size(); j++) {
				logicalPort = (RObject) logicalPortObjs.elementAt(j);
				if(((String)logicalPort.getProperty(R50LogicalPort.Index_Name)).equalsIgnoreCase(logicalPortName))
				{
					lpars = logicalPort.associators(121);
					// check if logical port is associated with any lpar
					if (lpars != null && !lpars.isEmpty()) { // take the first lpar associated with log port
						
							lparName = (String)((RObject) lpars.elementAt(0)).getProperty(R50Partition.Index_Name);
							// The decimal text before the first '*' becomes the id, so "7*..."
							// gives 7.
							return new UnsignedInt16(Integer.parseInt(lparName.substring(0, lparName.indexOf('*'))));
						}
				}
			}
			return null;
		}
		
		/**
		 * For each logical port of the HEA, records its Name mapped to the AssignedPhysicalPort
		 * read from its references 113; ports with no such reference are left out.
		 */
		public HashMap getLogicalAndPhysicalPortIdFromRep(RObject heaObjRep)
		throws RException { //maps each logical port name to its assigned physical port
	
			RObject logicalPort;
			Vector physicalPortObj, logicalPortObjs;
			String logPortName = "";
			HashMap hash = null;
			
			logicalPortObjs = heaObjRep.associators(113); // get all the logical ports for this HEA
			hash = new HashMap();
			for (int j = 0; j < logicalPortObjs.size(); j++) {
				logicalPort = (RObject) logicalPortObjs.elementAt(j);
				physicalPortObj = logicalPort.references(113);
				logPortName = (String)logicalPort.getProperty(R50LogicalPort.Index_Name);
				for (int l = 0; l < physicalPortObj.size(); l++) { // loop through all physical ports associated with log port
					// When a port has several references, each put overwrites the last, so the
					// final reference's value is kept.
					hash.put(logPortName, (UnsignedInt8)((RObject) physicalPortObj.elementAt(l)).getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort));
				}
			}
			return hash;
		}
		
		/**
		 * Unlike getLogicalportObject, this compares DRC indices as numbers, so case and leading
		 * zeros in stored names do not matter.
		 */
		public RObject getLogicalPortObject( UnsignedInt32 heaDrcIndex, UnsignedInt32 logicalportDrcIndex) throws RException
		{
			
			Vector logicalPortObjs = null;
			String strlogicalport=null;
			RObject currlogicalPort = null;
			int drcindexInt;
			

			// An unknown HEA DRC index gives null here, and the association call on the next line
			// then throws NullPointerException.
			RObject heaObjRep =   getHEARObject(heaDrcIndex);   // get the instance of hea Obj Rep
			
			logicalPortObjs=heaObjRep.associators(113);
			// loop through logical ports
			for(int j=0;j<logicalPortObjs.size();j++)
			{
				currlogicalPort=(RObject)logicalPortObjs.elementAt(j);
				strlogicalport=(String)currlogicalPort.getProperty(R50LogicalPort.Index_Name);
				drcindexInt	= Integer.parseInt(strlogicalport, 16);   
				if(logicalportDrcIndex.intValue()== drcindexInt)
				{
                   return currlogicalPort;
				}	               
			}
	        return null;
		}

		
        /**
         * Wraps an UnsignedInt8 of 0 as the success value returned to CIM callers.
         */
        public static CIMValue goodResponse() {
            
            // normal status is expected - non zero is problematic.
            UnsignedInt8 expectedResult = new UnsignedInt8((short) 0);
            return new CIMValue(expectedResult);
        }
        
        /**
         * Builds a user message from the first extended error of the exception; it returns the
         * generic message 1552 when there is no error array, and a fixed English text if anything
         * throws.
         */
        public static String extractExtendedErrorExceptionString(PIHscCmdMgrException ex, String userMessage) {

        	String errMsg = "";
        	
        	try {
        		// Only the first element of the error array is used; later ones are ignored.
        		CmdExtendedError[] array = ex.getExtendedError().getErrorArray();
        		if(array!=null && array.length>0) {
        			long errCode = array[0].extractErrorCode();
        			HMCLogger.log(" errCode = "+errCode);
        			// Keeps the low 16 bits: an error code of 0x12340142 gives 0x142 and selects
        			// the PHYP_EXT_ERR_142 case.
        			int extErrCode = (int) (errCode & 0xffff);
        			HMCLogger.log("extErrCode = "+extErrCode);
        			String eeMsg = null;
        			switch (extErrCode) {
        			
        			case PHYP_EXT_ERR_BE:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1555");
        				break;
        			case PHYP_EXT_ERR_BF:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1556");
        				break;
        			case PHYP_EXT_ERR_C1:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1466");
        				eeMsg += " " + userMessage;
        				break;
        			case PHYP_EXT_ERR_C9:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "146D");
        				eeMsg += " " + userMessage;
        				break;
        			case PHYP_EXT_ERR_D4:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1478");
        				break;
        			case PHYP_EXT_ERR_140:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150B");
        				eeMsg += " " + userMessage;
        				break;
        			case PHYP_EXT_ERR_142:
        				// Some cases pass userMessage as a substitution argument to the message,
        				// while others append it after a space; the cases for BE, BF, D4 and 182
        				// to 188 drop it.
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150C", "", new String[]{userMessage});
        				break;
        			case PHYP_EXT_ERR_143:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150D", "", new String[]{userMessage});
        				break;
        			case PHYP_EXT_ERR_144:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150E", "", new String[]{userMessage});
        				break;
        			case PHYP_EXT_ERR_145:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "150F", "", new String[]{userMessage});
        				break;
        			case PHYP_EXT_ERR_146:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1510");
        				eeMsg += " " + userMessage;
        				break;
        			case PHYP_EXT_ERR_147:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1511", "", new String[]{userMessage});
        				break;
        			case PHYP_EXT_ERR_148:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1512", "", new String[]{userMessage});
        				break;
        			case PHYP_EXT_ERR_149:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1513");
        				eeMsg += " " + userMessage;
        				break;
        			case PHYP_EXT_ERR_182:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1515");
        				break;
        			case PHYP_EXT_ERR_183:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1516");
        				break;
        			case PHYP_EXT_ERR_185:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1517");
        				break;
        			case PHYP_EXT_ERR_186:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1518");
        				break;
        			case PHYP_EXT_ERR_187:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1519");
        				break;
        			case PHYP_EXT_ERR_188:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "151A");
        				break;
        			// Unknown codes fall back to message 1552, adding userMessage only when it is
        			// not null.
        			default:
        				eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
        				if (userMessage != null)
        				   eeMsg += " " + userMessage;
        				break;
        			}
        			HMCLogger.log(" eeMsg = "+eeMsg);
        			return eeMsg;
        		}
 
        		// Reached only when the error array is null or empty.
        		errMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
				if (userMessage != null)
				   errMsg += " " + userMessage;
        	} catch(Throwable et) {
        		HMCLogger.log("extractExtendedErrorExceptionString: caught exception "+et);
        		et.printStackTrace();
        		// Any Throwable, including a missing extended error, ends in this fixed text
        		// instead of an exception.
        		return "The firmware operation failed with extended error.";
        	}
        	return errMsg;
           
        }
        
        /**
		 * Finds the logical port of the HEA with the given DRC index string.
		 * @param heaObj
		 * @param strLogicalportDrcIndex
		 * @return the logical port object, or null if none is found
		 * @throws RException 
		 */
        public static RObject getLogicalportObject (RObject heaObj, String strLogicalportDrcIndex) throws RException
        {
                    
            RObject LogicalportObj    = null;
            RObject   currlogicalPort = null;
            String    strlogicalport  = null;                 
            Vector    logicalPortObjs = null;

            try
            {
            	// Compares each logical port's Name to the given string, ignoring case; leading
            	// zeros are not normalized.
            	logicalPortObjs = heaObj.associators(113);
            	
                    if(logicalPortObjs!=null)
            	{ // loop through logical ports
            		for(int j=0;j<logicalPortObjs.size();j++)
                	{
            			currlogicalPort=(RObject)logicalPortObjs.elementAt(j);
    					if(currlogicalPort != null)
                		{
                		
	            	        strlogicalport = (String)currlogicalPort.getProperty(R50LogicalPort.Index_Name);			
							System.out.println("TEST-->" + strlogicalport);
							System.out.println("TEST-->strlogicalPortDRCIndices-->" + strLogicalportDrcIndex);
			                if(strlogicalport.equalsIgnoreCase(strLogicalportDrcIndex))
						    {           
	                            return  currlogicalPort;
				                
				           }
                           
	            	   }
                   } 
            }
           }
		   catch(RException e)
		   {
               e.printStackTrace();
			   // A repository failure is printed and swallowed, so the caller gets null exactly as
			   // if the port were not found.
			   return LogicalportObj;
		   }
		   return LogicalportObj;
        }
		
        /**
         * Gets the id of the logical port with the given DRC index.
         * @param logicalPortDrcIndex
         * @return the logical port id, or null if none is found
         * @throws RException
         */
        public UnsignedInt16 getLogicalportID( UnsignedInt32 logicalPortDrcIndex) throws RException
        {
            //Loop through all HEA DRC Indices.
            Enumeration keyElements = getHEADrcIndexTable().keys(); 
            // Tries each HEA in the DRC table until one has the port; Hashtable key order is not
            // fixed, so if several HEAs matched, which one wins is not defined.
            RObject heaRObj;
            UnsignedInt32 heaDRCIndex=null;
            RObject logicalPort = null;
            while (keyElements.hasMoreElements())
            {
                heaDRCIndex=(UnsignedInt32)keyElements.nextElement();
                heaRObj=getHEARObject(heaDRCIndex);
                
                // Integer.toHexString gives lowercase digits without leading zeros, so DRC index
                // 0x21000010 is searched as "21000010"; a stored name with leading zeros would not
                // match.
                logicalPort = getLogicalportObject(heaRObj,Integer.toHexString(logicalPortDrcIndex.intValue()));
                
                if(logicalPort != null)
                {
                   return (UnsignedInt16)logicalPort.getProperty(R50LogicalPort.Index_ID);
                }
            }
            
            return null;
       
            
        }
    
        
          /**
           * Same search as getLogicalportID, but returns the logical port object itself.
           */
          public RObject getLogicalPortObj( UnsignedInt32 logicalPortDrcIndex) throws RException
        {
            //Loop through all HEA DRC Indices.
            Enumeration keyElements = getHEADrcIndexTable().keys(); 
            RObject heaRObj;
            UnsignedInt32 heaDRCIndex=null;
            RObject logicalPort = null;
            while (keyElements.hasMoreElements())
            {
                heaDRCIndex=(UnsignedInt32)keyElements.nextElement();
                heaRObj=getHEARObject(heaDRCIndex);
                
                logicalPort = getLogicalportObject(heaRObj,Integer.toHexString(logicalPortDrcIndex.intValue()));
                
                if(logicalPort != null)
                {
                   return logicalPort;
                }
            }
            
            return null;
       
            
        }
          
        	/**
    		 * Check if anybody own the lock
    		 * 
    		 * @param o
    		 * @param hmcID
    		 * @param parID
    		 * @param ddpFlag
    		 * @return
    		 */
    		public static boolean ownSlotLock(RObject o, 
    										int hmcID,
    										int parID, 
    										int ddpFlag) {

    			// Both flags must end true. A null object, an unrecognized owner class, or an
    			// exception while reading properties leaves a flag false and returns false.
    			boolean haveCurrent = false;
    			boolean havePend = false;

    			try {
    				if (o != null) {

    					UnsignedInt8 curOwnClass = (UnsignedInt8) o
    							.getProperty("CurLockOwnerClass");
    					UnsignedInt8 pendOwnClass = (UnsignedInt8) o
    							.getProperty("PendLockOwnerClass");
    					HMCLogger.log("curLockOwnerClass = " + curOwnClass);
    					HMCLogger.log("pendLockOwnerClass = " + pendOwnClass);
    					
    					// A null current owner class or class 0 counts as free; class 2 needs a
    					// remove or move request from partition parID; class 1 needs the current
    					// owner id to equal hmcID.
    					if (curOwnClass != null) {
    						if (curOwnClass.intValue() == 0) {
    							haveCurrent = true;
    						} else if (curOwnClass.intValue() == 2) {
								// For an add request, or any other flag, an owner of class 2 never
								// grants the lock.
								if (ddpFlag == DLPAR_REMOVE || ddpFlag == DLPAR_MOVE) {
									UnsignedInt16 curOwnId = (UnsignedInt16) o
											.getProperty("CurLockOwnerId");
									HMCLogger.log("curLockOwnerId = "+ curOwnId);
									HMCLogger.log("lparID = "+parID);
									if (curOwnId!=null && curOwnId.intValue() == parID) {
										haveCurrent = true;
									}
								}
    						} else if (curOwnClass.intValue() == 1) {
    							// A null owner id fails this test, so the lock is treated as not
    							// held.
    							UnsignedInt16 curOwnId = (UnsignedInt16) o
    									.getProperty("CurLockOwnerId");
    							HMCLogger.log("curLockOwnerId = "+ curOwnId);
    							HMCLogger.log("hmcIndex = "+ hmcID);
    							if (curOwnId!=null && curOwnId.intValue() == hmcID) {
    								haveCurrent = true;
    							}
    						}
    					} else {
    						haveCurrent = true;
    					}
    					// The pending owner follows the same rule except that class 2 is not
    					// accepted, so only a null class, class 0, or class 1 with owner hmcID
    					// passes.
    					if (pendOwnClass != null) {
    						if (pendOwnClass.intValue() == 0) {
    							havePend = true;
    						} else if (pendOwnClass.intValue() == 1) {
    							UnsignedInt16 pendOwnId = (UnsignedInt16) o
    									.getProperty("PendLockOwnerId");
    							HMCLogger.log("pendLockOwnerId = "+ pendOwnId);   							
    							if (pendOwnId!=null && pendOwnId.intValue() == hmcID) {
    								havePend = true;
    							}
    						}
    					} else {
    						havePend = true;
    					}
    				}
    			} catch (Throwable t) {
    				// The error is only printed; flags already set are kept, so the result
    				// reflects whatever was checked before the failure.
    				t.printStackTrace();
    			}
				return haveCurrent && havePend;

    		}
    		
    	/**
		 * Get a UInt16 Counter of vlan ids, and a Vector of UInt16 Vlan IDs
		 * from the vector of strings in the MOF
		 * 
		 * @param allowedVlanIds
		 * @return Hashtable containing UInt16 key to Vector value
		 */
		public static Hashtable arrayVlanIds(Vector allowedVlanIds, int index) {
			// Returns a one-entry table whose key is the VLAN count and whose value is the VLAN id
			// list, built from the string at position index; the caller must read that single key
			// to get the list.
			Hashtable retVlans = new Hashtable();
			Vector vlanIDs = new Vector();
			UnsignedInt16 vlanIDCnt = null;
			
			
				String vlanidStr = (String) allowedVlanIds.elementAt(index);
				HMCLogger.log("allowVlanId------->" + allowedVlanIds);
				HMCLogger.log("VLAN ID STR------->" + vlanidStr);
			
				// "All" (case-sensitive) becomes count 65535 with a single entry 65535.
				if (vlanidStr.equals("All")) {
					vlanIDCnt = new UnsignedInt16(ALLOWED_ALL_VLAN_IDS);
					vlanIDs.add(new UnsignedInt16(ALLOWED_ALL_VLAN_IDS));
				}
				else if(vlanidStr.equals("0000")) {
					// The exact string "0000" is treated as having no VLANs; other spellings of
					// zero go through the list branch.
					vlanIDCnt = new UnsignedInt16("0x0000");
					vlanIDs.add(new UnsignedInt16(""));
				}
				else {
					vlanidStr = (String)allowedVlanIds.elementAt(index);
					// The comma list is split by OmUtils, not this class's parseVlanIdStr, and its
					// token count becomes the VLAN count.
					ArrayList vlanIds = OmUtils.getInstance().parseVlanIdStr(vlanidStr);
					HMCLogger.log("vlanIds------->" + vlanIds);

					vlanIDCnt = new UnsignedInt16(vlanIds.size());
					
					for(int i=0;i<vlanIds.size();i++)
					{
						// Each token is read as decimal, so "10, 20" gives count 2 with ids 10 and
						// 20; a non-numeric token throws NumberFormatException.
						int drcIndexInt = Integer.parseInt(
								(String)vlanIds.get(i));
						vlanIDs.add(new UnsignedInt16(drcIndexInt));
					}					
			}
			retVlans.put(vlanIDCnt, vlanIDs);
			return retVlans;
		}

    
    /**
     * Counts the partition's logical ports whose HEA DeviceID equals heaDrcIndexSt. For
     * DLPAR_REMOVE it returns true only when exactly one such port exists; for DLPAR_ADD it
     * returns true when none exists; any other flag returns false.
     */
    public static boolean islastLportinLhea(OmLparMgr lparMgr, String heaDrcIndexSt, int ddpFlag)throws RException
    {
        boolean islast = false;
        boolean creatlhea = true; // boolean to find if lhea obj to be created or updated
        boolean isadRemove=false;
        int count = 0;                
    
          try
          {
             // Get LHEA object
              RObject lpar = lparMgr.getObject();
              Vector lheavect = null;
              lheavect=lpar.references(121);
              // A partition with no LHEA references skips the count, so DLPAR_ADD then returns
              // true and DLPAR_REMOVE returns false.
              if ((lheavect != null) && (lheavect.size() != 0))
              {
                  Vector logPortVector=null;
                  RObject lhea=(RObject)lheavect.elementAt(0);
                  String heaDrcIndexStr;
                  logPortVector=lpar.associators(121);
                  for(int lport=0;lport<logPortVector.size();lport++)
                    {
                       // Each port's first associated HEA supplies the DeviceID; a port with no
                       // HEA throws ArrayIndexOutOfBoundsException.
                       heaDrcIndexStr=(String)((RObject)((RObject)logPortVector.elementAt(lport)).associators(113).elementAt(0)).getProperty(R50HEA.Index_DeviceID);
                       HMCLogger.log("heaDrcIndexSt->"+heaDrcIndexStr);
                       HMCLogger.log("heaid->"+heaDrcIndexSt);
                       // The comparison is exact string equality, so "1A" and "1a" count as
                       // different HEAs.
                       if(heaDrcIndexSt.equals(heaDrcIndexStr))
                       {
                           // if heaid of logport is the same as the hea id of partition
                           // check to see if hea contains more than one logical port
                           count=count+1;
                           creatlhea=false;// Since logical port is found the lhea struct exists
                       }
                    
                    }
                    HMCLogger.log("count->"+count);
                    // if count=1 only logical port is associated to hea to be deleted
                    HMCLogger.log("creatlhea--in side is->"+creatlhea);
                    // A count of 2 or more leaves isadRemove false, since removing one port would
                    // not empty the LHEA for that HEA.
                    if(count==1) 
                    { 
                        isadRemove = true;
                    }
                }
              
          }
          catch (RException e1)
          {
             throw e1;
          } 
          if(ddpFlag==DLPAR_REMOVE)
          {
              islast=isadRemove;
          }
          else if(ddpFlag==DLPAR_ADD)
          {
              islast =creatlhea;
          }
          return islast;
        }
    
        
     	/**
     	 * Create hashmap linking the HEA DrcIndex to the remaining fields of each entry
     	 * 
     	 * @param AssignLHEARes Vector of Strings
     	 * @return hashmap of UnsignedInt32 keys to ArrayList values
     	 */
    	
    	 public static HashMap createHashForLHEACapProf(Vector AssignLHEARes){
            // Maps each entry's first "/" token, read as a hexadecimal HEA DRC index, to the list
            // of its remaining tokens. An entry "1a/2/0" maps key 26 to ["2", "0"].
            HashMap retHash = new HashMap();
            for (int i = 0; i < AssignLHEARes.size(); i++) {
                String instance = (String) AssignLHEARes.elementAt(i);
                ArrayList heaLportInfoFromProf = OmUtils.getInstance().parseHeaStr(instance);
                String heaID = (String)heaLportInfoFromProf.get(0);
                heaLportInfoFromProf.remove(0);
                //Get unsiged 32 drc index of hea .
                int drcIndexInt = Integer.parseInt(heaID, 16);
                // A later entry for the same HEA replaces the earlier one, assuming UnsignedInt32
                // keys compare equal by value.
                retHash.put(new UnsignedInt32(drcIndexInt), heaLportInfoFromProf);
            }
            return retHash;
         }
         
         //Create Hash for logical port profile entries, keyed by the HEA drc index.
         public static HashMap createHashForLHeaProf(Vector logportprofiles) {
             // Groups profile entries by HEA into five parallel lists (port group, physical port,
             // logical port id, logical port DRC, VLAN), appending one value to each list per
             // entry, so the lists always stay the same length.
             HashMap retHash = new HashMap();
     		for (int i = 0; i < logportprofiles.size(); i++) {
	             String instance = (String) logportprofiles.elementAt(i);
	             ArrayList heaLportInfoFromProf = OmUtils.getInstance().parseHeaStr(instance);
	             //get the unsigned 32 drc index of hea .
	             int drcIndexInt = Integer.parseInt((String)heaLportInfoFromProf.get(HEA_DRC_INDEX), 16);
	             // The key is normalized through a round trip: "001A" parses to 26 and becomes
	             // "1a", so entries differing only in case or leading zeros share one key.
	             String drcIndex = Integer.toHexString(drcIndexInt);
	             
	             // The first entry for an HEA creates the five lists; later entries append to the
	             // existing ones.
	             if(retHash.get(drcIndex) == null)
        		 {
        			//Create structures for storing the logical port infomation.
        			ArrayList lheaCapProfile = new ArrayList();
		        	 
        			//Values will be a list of values
        			ArrayList 

				        portGroupIdList = new ArrayList(),
				        heaPhyPortIdList = new ArrayList(),
				        logicalportidList = new ArrayList(),
				        logicalPortDrcIndexList = new ArrayList(),
				        vlanidIdList = new ArrayList();
						
        			
        			portGroupIdList.add(heaLportInfoFromProf.get(HEA_PORT_GROUP_ID_INDEX));
        			heaPhyPortIdList.add(heaLportInfoFromProf.get(HEA_PHY_PORT_ID_INDEX));
        			logicalportidList.add(heaLportInfoFromProf.get(HEA_LOGICAL_PORT_ID_INDEX));
        			// The logical port DRC is normalized the same way as the HEA key, so "000F" is
        			// stored as "f".
        			String mExtndHexDrcIndexStr = Integer.toHexString(
				            Integer.parseInt((String)heaLportInfoFromProf.get(HEA_LOGICAL_PORT_DRC_INDEX), 16));
        			logicalPortDrcIndexList.add(mExtndHexDrcIndexStr);
        			
        			//The VLAN ID field is optional.
        			if(heaLportInfoFromProf.size() == 6)
        				vlanidIdList.add(heaLportInfoFromProf.get(HEA_VLAN_ID_INDEX));
        			else
        				vlanidIdList.add("0000");
        			
        			System.out.println("lHEAInfoFromProf.size() " + lheaCapProfile.size());
        			//Collect all the info. 
	        		 
        			lheaCapProfile.add(0, portGroupIdList);
        			lheaCapProfile.add(1, heaPhyPortIdList);
        			System.out.println("LOGICAL_PORT_ID_INDEX-->" + LOGICAL_PORT_ID_INDEX);
        			lheaCapProfile.add(2, logicalportidList);
        			lheaCapProfile.add(3, logicalPortDrcIndexList);
        			lheaCapProfile.add(4, vlanidIdList);
        			
        			//Add to the hash map. 
        			retHash.put(drcIndex, lheaCapProfile);
	             }
        		 else
        		 {
        			 // The new list is discarded at once; the existing lists from the map are
        			 // updated in place.
        			 ArrayList existingLHEACapProf = new ArrayList();
	    			 existingLHEACapProf = (ArrayList)retHash.get(drcIndex);

	    			 ((ArrayList)existingLHEACapProf.get(PORT_GROUP_ID_INDEX)).add(heaLportInfoFromProf.get(HEA_PORT_GROUP_ID_INDEX));
	    			 ((ArrayList)existingLHEACapProf.get(PHY_PORT_ID_INDEX)).add(heaLportInfoFromProf.get(HEA_PHY_PORT_ID_INDEX));
	    			 ((ArrayList)existingLHEACapProf.get(LOGICAL_PORT_ID_INDEX)).add(heaLportInfoFromProf.get(HEA_LOGICAL_PORT_ID_INDEX));

	    			 
	    			((ArrayList)existingLHEACapProf.get(LOGICAL_PORT_DRC_INDEX_NUM)).add(
	    					Integer.toHexString(
	    							Integer.parseInt((String)heaLportInfoFromProf.get(
	    									HEA_LOGICAL_PORT_DRC_INDEX), 16)));
	    			
	    			 //The VLAN ID field is optional.
	    			 if(heaLportInfoFromProf.size() == 6)
		        		 ((ArrayList)existingLHEACapProf.get(VLAN_ID_INDEX)).add(heaLportInfoFromProf.get(HEA_VLAN_ID_INDEX));
		        	 else
		        		 ((ArrayList)existingLHEACapProf.get(VLAN_ID_INDEX)).add("0000"); 
	    			 
	    			 // The put stores the same list object again; the appends above already
	    			 // changed it in the map.
	    			 retHash.put(drcIndex, existingLHEACapProf);
        		 }
	             
            }
            return retHash;
         }
         

       /**
        * 
        * @param hea
        * @return the adapter state of the HEA
        * @throws RException
        */
           public UnsignedInt8 getAdapterState(RObject hea) throws RException {
          // Reads AdapterState without a null check; the cast fails if the property has another
          // type.
          return (UnsignedInt8)hea.getProperty(R50HEA.Index_AdapterState);
       }
           
    /**
     * Prefixes the message with "| DLPAR." before logging.
     */
    public void debug(String msg) {
        HMCLogger.log("| DLPAR" + "." + msg);
    }
    
    /**
     * Checking if an lpar is associated to a logical port of the given HEA through the given lhea
     * @param lheaObj, lpar, heaDrcIndex
     * @return
     */

	static public boolean checkLHEAObj(RObject lheaObj, RObject lpar,
			UnsignedInt32 heaDrcIndex) throws RException {
		// Returns true when some logical port of the partition has lheaObj as its first LHEA
		// reference and sits on the HEA with DRC index heaDrcIndex.
		System.out.println("Entering OmHEAUtils.checkLHEAObj ");

		RObject logicalPort;
		RObject lhea;

		Vector hea;
		Vector logicalPortObjs;
		int heaDrcIndexInt = -1;

		logicalPortObjs = lpar.associators(121);
		if (logicalPortObjs != null) {
			for (int ii = 0, nports = logicalPortObjs.size(); ii < nports; ii++) {
				logicalPort = (RObject) logicalPortObjs.elementAt(ii);
				// Get lhea associated with this logical port.
				lhea = (RObject) logicalPort.references(121).elementAt(0);
				// Only the first LHEA reference of each port is compared; a port with no reference
				// throws ArrayIndexOutOfBoundsException.
				if (lhea.equals(lheaObj)) {
					System.out.println("Same LHEA");
					hea = logicalPort.associators(113);
					// The HEA's DeviceID is read as hexadecimal before comparing, so case and
					// leading zeros do not affect the match.
					heaDrcIndexInt = Integer.parseInt((String)((RObject) hea.elementAt(0)).getProperty(R50HEA.Index_DeviceID), 16);
					System.out.println("heaDrcIndexInt-->" + heaDrcIndexInt);
					System.out.println("heaDrcIndex.intValue()-->" + heaDrcIndex.intValue());
					if (heaDrcIndexInt == heaDrcIndex.intValue()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public String getHEALocationCode(RObject heaObj) throws RException {
		// Returns PhysLocCode as stored, possibly null.
		return (String)heaObj.getProperty(R50HEA.Index_PhysLocCode);
	}
	
	/**
	 * 
	 * @param logicalPort
	 * @return
	 * @throws RException
	 */
	public UnsignedInt8 getAssignedPhysicalPortId(RObject logicalPort) throws RException {
		// Uses the first reference 113 of the logical port; a port without one throws
		// ArrayIndexOutOfBoundsException.
		RObject physPort = (RObject)logicalPort.references(113).elementAt(0);
		return (UnsignedInt8)physPort.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);
	}
	
	/**
	 * 
	 * @param adapterCapability
	 * @return
	 */
	public String getHEACapability(UnsignedInt8 adapterCapability)
	{
	        String HEACap=null;
    	
        	// Values 0 to 5 select a ProfileBundle message key in PIHSCCommonBundle with English
        	// text passed alongside; any other value returns null.
        	switch(adapterCapability.intValue())
        	{
        	   case 0: HEACap=HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HEA_BASE_MINIMUM_CAPABILITY", new String("Base Minimum")); 
        		   	   break;
        	   case 1: HEACap=HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HEA_LOW_CAPABILITY", new String("Low"));
        		   	   break;	
        	   case 2: HEACap=HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HEA_MEDIUM_CAPABILITY", new String("Medium"));
        		   	   break;
        	   case 3: HEACap=HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HEA_HIGH_CAPABILITY", new String("High"));
        		   	   break;
        	   case 4: HEACap=HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HEA_DEDICATED_CAPABILITY", new String("Dedicated"));
        		   	   break;
        	   case 5: HEACap=HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HEA_CUSTOM_CAPABILITY", new String("Custom"));
        		   	   break;
        		
        	}  
        	 
        System.out.println("HEACap-->" + HEACap);
        return HEACap;
	}

}
