/*
 * Builds a snapshot of one HEA adapter's resource counts and port data from a parameter table,
 * optionally enriched by follow-up commands. The constructor copies the resource counts, indexes
 * the resource levels, and expands each port group into one entry per physical port across
 * parallel lists. When port details are requested, it also fetches each group's logical ports
 * through FspHEACmds. It then runs four per-port queries that append to further lists, so every
 * list uses the same index for the same physical port. Getters return these lists as typed arrays
 * or hand back the internal collections.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * All state is filled inside the constructor, which is the only caller of the private update
 * methods; after construction no method changes the fields.
 */
public class FspHEACapInfo {
	
	private static final String GET_HEA_PHYSICAL_PORT_STATUS = "GET_HEA_PHYSICAL_PORT_STATUS";
	private static final String GET_HEA_PORT_GROUP_INFO = "GET_HEA_PORT_GROUP_INFO";
	private static final String PHYSICAL_PORT_LOCATION_CODE = "PHYSICAL_PORT_LOCATION_CODE";
	
	private OmCecMgr mCecMgr;
	private FSPCmdMgr mCmdMgr;
	private UnsignedInt16 mMaxNumNonIntEQs;
	private UnsignedInt32 mMaxNumQPs;
	private UnsignedInt32 mMaxNumCQs;
	private UnsignedInt16 mMaxNumIntEQs;
	private UnsignedInt32 mMaxNumMRs;
	private UnsignedInt16 mAvailNumIntEQs;
	private UnsignedInt16 mAvailNumNonIntEQs;
	private UnsignedInt32 mAvailNumMRs;
	private UnsignedInt32 mAvailNumQPs;
	private UnsignedInt32 mAvailNumCQs;
	private UnsignedInt16 mNumPortGroups;
	/**
	 * Index i of mPhysicalPortId, mPortGroupId and mPhyPortType together describes one physical
	 * port. Ids restart at 0 in each group, so a port is unique only as a (group id, port id)
	 * pair.
	 */
	private ArrayList mPhysicalPortId =  new ArrayList();
	/**
	 * Filled by getHEAPortGroupInfo with one entry per physical port rather than per group, so a
	 * group's value repeats once for each of its ports.
	 */
	private ArrayList mCurrMCSValue =  new ArrayList();
	private ArrayList mPendMCSValue =  new ArrayList();
	private ArrayList mPortGroupId =  new ArrayList();
	private ArrayList mPhyPortType =  new ArrayList();
	private Object port_group_parms[];
	/**
	 * Maps each port group id to the logical-port array fetched for that group; every group maps
	 * to null when port details were not requested.
	 */
	private HashMap mLogicalPortPortGroupIdHash = new HashMap(); 
	/**
	 * This and the four config lists below get one entry per physical port from
	 * updateHEAPhysicalPortConfig, in the same order as mPhysicalPortId; they stay empty without
	 * port details.
	 */
	private ArrayList mConfigSpeed = new ArrayList();
	private ArrayList mConfigDuplex = new ArrayList();
	private ArrayList mConfigFlowControl = new ArrayList();
	private ArrayList mConfigMaxRcvPktSize = new ArrayList();
	private ArrayList mConfigPromiscLparId = new ArrayList();
	//Phy current status
	private ArrayList mConnectionState = new ArrayList();
	private ArrayList mActualSpeed = new ArrayList();
	private ArrayList mActualDuplex = new ArrayList();
	//Phy current status end
	private ArrayList mConfigTransmitFlowControl =  new ArrayList();
	private ArrayList mConfigRecieveFlowControl =  new ArrayList();
	/**
	 * Filled with the status lists above by updateHEAPhysicalPortCurrStatus, one entry per
	 * physical port. updatePhyPortLocCode reads it by the same index.
	 */
	private ArrayList mPortState =  new ArrayList();
	private ArrayList mPhyPortLocCode =  new ArrayList();
	/**
	 * Distinct LPAR ids gathered from the logical ports of all groups, in first-seen order; ids
	 * equal to 0xFFFF are not added.
	 */
	private Vector mLparId = new Vector();

	private static final String MAX_NUM_INT_EQS = "MAX_NUM_INT_EQS";
	private static final String MAX_NUM_NONINT_EQS = "MAX_NUM_NONINT_EQS";
	private static final String MAX_NUM_QPS = "MAX_NUM_QPS";
	private static final String MAX_NUM_CQS = "MAX_NUM_CQS";
	private static final String MAX_NUM_MRS = "MAX_NUM_MRS";
	private static final String AVAIL_NUM_INT_EQS = "AVAIL_NUM_INT_EQS";
	private static final String AVAIL_NUM_NONINT_EQS = "AVAIL_NUM_NONINT_EQS";
	private static final String AVAIL_NUM_MRS = "AVAIL_NUM_MRS";
	private static final String AVAIL_NUM_QPS = "AVAIL_NUM_QPS";
	private static final String AVAIL_NUM_CQS = "AVAIL_NUM_CQS";
	private static final String NUM_PORT_GROUPS = "NUM_PORT_GROUPS";
	private static final String PORT_GROUP_LIST = "PORT_GROUP_LIST";
	private static final String LOGICAL_PORT_LIST_ = "LOGICAL_PORT_LIST_";
	// port group list
	private static final String PORT_GROUP_ID = "PORT_GROUP_ID";
	private static final String PHYSICAL_PORT_TYPE = "PHYSICAL_PORT_TYPE";
	private static final String NUM_PHYSICAL_PORT = "NUM_PHYSICAL_PORT";
	private static final String NUM_LOGICAL_PORT = "NUM_LOGICAL_PORT";
	//Phy Details
	private static final String CONNECTION_STATE = "CONNECTION_STATE";
	private static final String ACTUAL_SPEED = "ACTUAL_SPEED";
	private static final String ACTUAL_DUPLEX = "ACTUAL_DUPLEX";
	private static final String RECIEVE_FLOW_CONTROL = "RECIEVE_FLOW_CONTROL";
	private static final String TRANSMIT_FLOW_CONTROL = "TRANSMIT_FLOW_CONTROL";
	private static final String PORT_STATE = "PORT_STATE";
	//Port Group Info
	private final String CURR_MCS_VAL = "CURR_MCS_VAL";
	private final String PEND_MCS_VAL = "PEND_MCS_VAL";
	
	private static final String GRANULAR_MR_VALUE = "GRANULAR_MR_VALUE";
	private static final String NUM_LEVELS = "NUM_LEVELS";
	private static final String LEVELS_LIST = "LEVELS_LIST";
	private static final String RESOURCE_LEVEL = "RESOURCE_LEVEL";
	
	/**
	 * Keyed by each level's RESOURCE_LEVEL value, holding that level's whole table; a repeated
	 * level replaces the earlier table.
	 */
	HashMap resourceMap = new HashMap();
	private UnsignedInt16 mGranularMRVal;
	private static final int GOOD_PHY_PORT_STATE =1;  
	
	UnsignedInt32 mHEADrcIndex;

	/**
	 * Reassigned for every port group, so after construction it holds the array of the last group
	 * processed, or null when port details were not requested.
	 */
	FspHEALogicalPort[] fhlp = null;
	
	/**
	 * Each count is cast straight from aParms, so a missing key leaves that field null, and a
	 * value of another type throws ClassCastException. PORT_GROUP_LIST must be present because it
	 * is read without a null check. With getPortDetails set, the constructor issues several
	 * commands per group and per port, and any command exception aborts construction.
	 */
	protected FspHEACapInfo(FSPCmdMgr aCmdMgr, Hashtable aParms,  UnsignedInt32 aHEADrcIndex, boolean getPortDetails) throws 
														PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACapInfo -contructor");		
		mCmdMgr = aCmdMgr;
		mHEADrcIndex = aHEADrcIndex;
		mMaxNumIntEQs = (UnsignedInt16) aParms.get(MAX_NUM_INT_EQS);
		mMaxNumNonIntEQs = (UnsignedInt16) aParms.get(MAX_NUM_NONINT_EQS);
		mMaxNumQPs = (UnsignedInt32) aParms.get(MAX_NUM_QPS);
		mMaxNumCQs = (UnsignedInt32) aParms.get(MAX_NUM_CQS);
		mMaxNumMRs = (UnsignedInt32) aParms.get(MAX_NUM_MRS);
		mAvailNumIntEQs = (UnsignedInt16) aParms.get(AVAIL_NUM_INT_EQS);
		mAvailNumNonIntEQs = (UnsignedInt16) aParms.get(AVAIL_NUM_NONINT_EQS);
		mAvailNumMRs = (UnsignedInt32) aParms.get(AVAIL_NUM_MRS);
		mAvailNumQPs = (UnsignedInt32) aParms.get(AVAIL_NUM_QPS);
		mAvailNumCQs = (UnsignedInt32) aParms.get(AVAIL_NUM_CQS);
		mGranularMRVal = (UnsignedInt16) aParms.get(GRANULAR_MR_VALUE);
		//parse resource levels.
		UnsignedInt16 numLevels = (UnsignedInt16) aParms.get(NUM_LEVELS);
		System.out.println("3333-->"+numLevels);
		Object level_parms[] = (Object[])aParms.get(LEVELS_LIST);
		System.out.println("3333-->"+level_parms);
		// LEVELS_LIST may be absent; resourceMap then stays empty.
		if(level_parms != null){
			for (int idx1 = 0; idx1 < level_parms.length; idx1++) {
				Hashtable group_ht = (Hashtable) level_parms[idx1];
				UnsignedInt8 resourceLevel = (UnsignedInt8) group_ht
						.get(RESOURCE_LEVEL);
				resourceMap.put(resourceLevel, group_ht);
			}
		}
		mNumPortGroups = (UnsignedInt16) aParms.get(NUM_PORT_GROUPS);
		port_group_parms = (Object[]) aParms.get(PORT_GROUP_LIST);
		for (int idx = 0; idx < port_group_parms.length; idx++) {
			Hashtable group_ht = (Hashtable) port_group_parms[idx];
			UnsignedInt8 portGroupId = (UnsignedInt8) group_ht
					.get(PORT_GROUP_ID);
			UnsignedInt8 phyPortType = (UnsignedInt8) group_ht
					.get(PHYSICAL_PORT_TYPE);
			UnsignedInt8 numPhysicalPort = (UnsignedInt8) group_ht.get(NUM_PHYSICAL_PORT);
			HMCLogger.log("\nNum of Physical Ports-->"+numPhysicalPort);
			// Port ids are positions 0..n-1 within the group. For example, group A with 2 ports
			// and group B with 1 port give ids [0,1,0], groups [A,A,B] and types [tA,tA,tB].
			for(int i=0; i<numPhysicalPort.intValue(); i++){
				mPhysicalPortId.add(new UnsignedInt8((short) i));	
				mPortGroupId.add(portGroupId);
				mPhyPortType.add(phyPortType);
			}
			if(getPortDetails){
				FspHEACmds hc = FspHEACmds.getInstance();
				Hashtable logicalPortListPerPortGroup = hc.getLogicalPortInfoPerPortGroup(aCmdMgr, mHEADrcIndex, portGroupId);
				Object logical_parms[] = (Object[]) logicalPortListPerPortGroup.get(LOGICAL_PORT_LIST_);
				// A fresh array per group, sized to that group's logical port list.
				fhlp = new FspHEALogicalPort[logical_parms.length];
				for (int idx1 = 0; idx1 < logical_parms.length; idx1++) {
					Hashtable logi_ht = (Hashtable) logical_parms[idx1];
					System.out.println("****"+logical_parms.length);
					 fhlp[idx1] = new FspHEALogicalPort(logi_ht);	
					 //Populate lparId list
					 UnsignedInt8 phyPortId = fhlp[idx1].getPhysicalPortId();
					 UnsignedInt16 lparId = fhlp[idx1].getLparId();
						 // Vector.contains compares with equals, so an id already seen in this or
						 // an earlier group is added only once.
						 if(lparId.intValue() != 0xFFFF){
							 if(!mLparId.contains(lparId)){
								 mLparId.add(lparId);
							 }
						 }
				}
			}
			// Stored even when getPortDetails is false, in which case fhlp is still null and the
			// group maps to null.
			mLogicalPortPortGroupIdHash.put(portGroupId, fhlp);
		}
		// Order matters. updatePhyPortLocCode reads mPortState, which only
		// updateHEAPhysicalPortCurrStatus fills, so the status update must run first or
		// mPortState.get(i) throws IndexOutOfBoundsException.
		if(getPortDetails){
			updateHEAPhysicalPortConfig();
			updateHEAPhysicalPortCurrStatus();
			getHEAPortGroupInfo(mHEADrcIndex);
			updatePhyPortLocCode();
		}
	}
	
	/**
	 * Sends one location-code command per physical port, addressed by group id and port id. The
	 * result is appended so mPhyPortLocCode lines up with mPhysicalPortId; a reply without the key
	 * adds null.
	 */
	private void updatePhyPortLocCode() throws PIHscServerException, PIHscCmdMgrException{
		System.out.println("NEW DESIGN CHANGE");
		for(int i=0;i<mPhysicalPortId.size(); i++){
			UnsignedInt8 pportId = (UnsignedInt8)mPhysicalPortId.get(i);
			UnsignedInt8 pportGId = (UnsignedInt8)mPortGroupId.get(i);
			UnsignedInt8 portState = (UnsignedInt8) mPortState.get(i);
					HMCLogger.log(" \nEntering Physical Port Location Code command \n\n");
					FspHEACmds hc = FspHEACmds.getInstance();
					Hashtable phyPortLocCodeht = hc.getPhyPortLocCode(mCmdMgr,mHEADrcIndex, pportGId, pportId);
					String locCode = (String) phyPortLocCodeht.get(PHYSICAL_PORT_LOCATION_CODE);
					mPhyPortLocCode.add(locCode);
		}
	}
	

	/**
	 * Queries the live status of each physical port and appends to mPortState and five status
	 * lists. Every port adds exactly one entry to each list, which keeps all six aligned by index.
	 */
	private void updateHEAPhysicalPortCurrStatus() throws PIHscServerException, PIHscCmdMgrException{
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACapInfoupdateHEAPhysicalPortCurrStatus()");
		HMCLogger.log("\n\nEntering updateHEAPhysicalPortCurrStatus()");
		for(int i=0;i<mPhysicalPortId.size(); i++){
			UnsignedInt8 phyPortId = (UnsignedInt8)mPhysicalPortId.get(i);
			UnsignedInt8 pportGId = (UnsignedInt8) mPortGroupId.get(i);
				HMCLogger.log(" \nEntering Physical Port Curr Status\n\n");
				FspHEACmds hc = FspHEACmds.getInstance();
				Hashtable actualPortStatusHT = hc.getActualPortStatus(mCmdMgr, mHEADrcIndex, pportGId, phyPortId);
				UnsignedInt8 portState = (UnsignedInt8)actualPortStatusHT.get(PORT_STATE);
				// For a port state of 0 the reply's other fields are not read, and a zero
				// placeholder is stored in their place so later indexes stay aligned.
				if(portState.intValue() == 0){
					// The same UnsignedInt8 instance is shared by all five placeholder slots of
					// this port.
					UnsignedInt8 na = new UnsignedInt8("0");
					mPortState.add(portState);
					mConnectionState.add(na);
					mActualSpeed.add(na);
					mActualDuplex.add(na);
					mConfigTransmitFlowControl.add(na);
					mConfigRecieveFlowControl.add(na);
				}else{
					mPortState.add(portState);
					mConnectionState.add(actualPortStatusHT.get(CONNECTION_STATE));
					mActualSpeed.add(actualPortStatusHT.get(ACTUAL_SPEED));
					mActualDuplex.add(actualPortStatusHT.get(ACTUAL_DUPLEX));
					mConfigTransmitFlowControl.add(actualPortStatusHT.get(TRANSMIT_FLOW_CONTROL));
					mConfigRecieveFlowControl.add(actualPortStatusHT.get(RECIEVE_FLOW_CONTROL));
				}	
		}
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACapInfoupdateHEAPhysicalPortCurrStatus()");
		HMCLogger.log("Exit updateHEAPhysicalPortCurrStatus()");
	}
	
	/**
	 * Fetches the configured settings of each physical port in order and appends one value to each
	 * of the five config lists. An exception from any command propagates out of the constructor.
	 */
	private void updateHEAPhysicalPortConfig() throws PIHscServerException, PIHscCmdMgrException{
		HMCLogger.log("\n\n\nEntering  updateHEAPhysicalPortConfig()");
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACapInfo updateHEAPhysicalPortConfig()");
		for(int i=0; i<mPhysicalPortId.size(); i++){
			FspHEAPhysicalPortConfig phyHc;
			FspHEACmds hc = FspHEACmds.getInstance();
			phyHc = hc.getHEAPhysicalPortConfig(mCmdMgr, mHEADrcIndex, 
						(UnsignedInt8)mPortGroupId.get(i), (UnsignedInt8)mPhysicalPortId.get(i));
			mConfigSpeed.add(phyHc.getConfigSpeed());
			mConfigDuplex.add(phyHc.getConfigDuplex());
			mConfigFlowControl.add(phyHc.getConfigFlowControl());
			mConfigMaxRcvPktSize.add(phyHc.getConfigMaxRcvPktSize());
			mConfigPromiscLparId.add(phyHc.getConfigPromiscLparId());
		}
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACapInfo updateHEAPhysicalPortConfig()");
		HMCLogger.log("\n\n\nExit  updateHEAPhysicalPortConfig()");	
	}
	
	/**
	 * Loops over mPortGroupId, which has one entry per physical port. A group with 3 ports is
	 * therefore queried 3 times, and its current and pending values are each stored 3 times.
	 */
	private void getHEAPortGroupInfo(UnsignedInt32 drcIndex) throws PIHscServerException, PIHscCmdMgrException{
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACapInfo getHEAPortGroupInfo(UnsignedInt32 drcIndex)");
		Hashtable getPortGroupInfoHT = null;
		UnsignedInt16 currMCSVal = null;
		UnsignedInt16 pendMCSVal = null;
		for(int i=0;i<mPortGroupId.size(); i++){
			UnsignedInt8 portGId = (UnsignedInt8)mPortGroupId.get(i);
			FspHEACmds hc = FspHEACmds.getInstance();
			getPortGroupInfoHT = hc.getPortGroupInfo(mCmdMgr, drcIndex, portGId);
			currMCSVal = (UnsignedInt16)getPortGroupInfoHT.get(CURR_MCS_VAL);
			mCurrMCSValue.add(currMCSVal);
			pendMCSVal = (UnsignedInt16)getPortGroupInfoHT.get(PEND_MCS_VAL);
			mPendMCSValue.add(pendMCSVal);
		}
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACapInfo getHEAPortGroupInfo(UnsignedInt32 drcIndex)");
	}
	/**
	 * Returns the internal map itself; changes made by the caller affect this object.
	 */
	public HashMap getLogicalPortPortGroupIDHash(){
		return mLogicalPortPortGroupIdHash;
	}
	/**
	 * Only the array stored for the last port group; use getLogicalPortPortGroupIDHash for every
	 * group.
	 */
	public FspHEALogicalPort[] getFspHEALogicalPortObjs(){
		return fhlp;
	}
	/**
	 * Each array getter builds a new array per call. Index i in any of them refers to the same
	 * physical port as getPhysicalPortIds()[i]. Without port details the lists, and thus the
	 * arrays, are empty.
	 */
	public String[] getPhyPortLocCode(){
		return (String[])mPhyPortLocCode.toArray(new String[mPhyPortLocCode.size()]);
	}
	public HashMap getResourceLevelsMap(){
		return resourceMap;
	}
	public UnsignedInt8[] getPortType(){
		return (UnsignedInt8[])mPhyPortType.toArray(new UnsignedInt8[mPhyPortType.size()]);
	}
	/**
	 * The raw group tables from PORT_GROUP_LIST, as passed in.
	 */
	public Object[] getPortGroupList(){
		return port_group_parms;
	}
	/**
	 * Returns the internal Vector rather than a copy.
	 */
	public Vector getAllLparIds(){
		return mLparId;
	}
	public UnsignedInt16 getMaxNumOfIntEQs(){
		return mMaxNumIntEQs;
	}
	public UnsignedInt16 getMaxNumOfNonIntEQs(){
		return mMaxNumNonIntEQs;
	}
	public UnsignedInt32 getMaxNumOfQPs(){
		return mMaxNumQPs;
	}
	public UnsignedInt32 getMaxNumOfCQs(){
		return mMaxNumCQs;
	}
	public UnsignedInt32 getMaxNumOfMRS(){
		return mMaxNumMRs;
	}
	public UnsignedInt16 getAvailNumOfIntEQs(){
		return mAvailNumIntEQs;
	}
	public UnsignedInt16 getAvailNumOfNonIntEQs(){
		return mAvailNumNonIntEQs;
	}

	public UnsignedInt32 getAvailNumOfQPs(){
		return mAvailNumQPs;
	}
	public UnsignedInt32 getAvailNumOfCQs(){
		return mAvailNumCQs;
	}
	public UnsignedInt32 getAvailNumOfMRS(){
		return mAvailNumMRs;
	}
	public UnsignedInt8[] getPhysicalPortIds(){
		return (UnsignedInt8[])mPhysicalPortId.toArray(new UnsignedInt8[mPhysicalPortId.size()]);
	}	
	public UnsignedInt8[] getPortGroupIds(){
		return (UnsignedInt8[])mPortGroupId.toArray(new UnsignedInt8[mPortGroupId.size()]);
	}
	public UnsignedInt8[] getConfigSpeed(){
		return (UnsignedInt8[])mConfigSpeed.toArray(new UnsignedInt8[mConfigSpeed.size()]);
	}
	public UnsignedInt8[] getCurrSpeed(){
		return (UnsignedInt8[])mActualSpeed.toArray(new UnsignedInt8[mActualSpeed.size()]);
	}
	public UnsignedInt8[] getConfigDuplex(){
		return (UnsignedInt8[])mConfigDuplex.toArray(new UnsignedInt8[mConfigDuplex.size()]);
	}
	public UnsignedInt8[] getCurrDuplex(){
		return (UnsignedInt8[])mActualDuplex.toArray(new UnsignedInt8[mActualDuplex.size()]);
	}
	public UnsignedInt8[] getTransmitFlowControl(){
		return (UnsignedInt8[])mConfigTransmitFlowControl.toArray(new UnsignedInt8[mConfigTransmitFlowControl.size()]);
	}
	public UnsignedInt8[] getRecieveFlowControl(){
		return (UnsignedInt8[])mConfigRecieveFlowControl.toArray(new UnsignedInt8[mConfigRecieveFlowControl.size()]);
	}
	public UnsignedInt8[] getConfigFlowControl(){
		return (UnsignedInt8[])mConfigFlowControl.toArray(new UnsignedInt8[mConfigFlowControl.size()]);
	}
	public UnsignedInt16[] getMaxRcvPktSize(){
		return (UnsignedInt16[])mConfigMaxRcvPktSize.toArray(new UnsignedInt16[mConfigMaxRcvPktSize.size()]);
	}
	public UnsignedInt16[] getPromiscLparId(){
		return (UnsignedInt16[])mConfigPromiscLparId.toArray(new UnsignedInt16[mConfigPromiscLparId.size()]);
	}
	public UnsignedInt8[] getConnState(){
		return (UnsignedInt8[])mConnectionState.toArray(new UnsignedInt8[mConnectionState.size()]);
	}
	/**
	 * One value per physical port, repeated for ports sharing a group.
	 */
	public UnsignedInt16[] getCurrMCSValue(){
		return (UnsignedInt16[])mCurrMCSValue.toArray(new UnsignedInt16[mCurrMCSValue.size()]);
	}
	public UnsignedInt16[] getPendMCSValue(){
		return (UnsignedInt16[])mPendMCSValue.toArray(new UnsignedInt16[mPendMCSValue.size()]);
	}
	public UnsignedInt8[] getPhysicalPortState(){
		return (UnsignedInt8[])mPortState.toArray(new UnsignedInt8[mPortState.size()]);
	}
	
	/**
	 * Unboxes the stored value, so it throws NullPointerException if GRANULAR_MR_VALUE was missing
	 * from the constructor's table.
	 */
	public int getGranularMRVal() {
		return mGranularMRVal.intValue();
	}

}
