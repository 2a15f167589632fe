/*
 * Keeps the CIM repository objects for a CEC's HEA adapters and their logical ports in step with
 * what the command helper reports. The update and updateHEAList methods compare the helper's
 * adapter list with existing HEA instances, then create, refresh or delete them. The narrower
 * update* methods refresh one property group of one adapter, chosen by DRC index. Capability data
 * passes through the shared allHEACapInfo field: updateHEACapInfo stores it and
 * createLogicalPortObj reads it, so capabilities must be fetched for an adapter before its logical
 * ports are built. Likewise the slot lock table must be loaded before createLogicalPortObj, which
 * caches each port group's response for updateLogicalPortInfo to read.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHEACapInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspHEAIOLockList;
import com.ibm.hsc.fsp.cmdhelpers.FspHEAInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspHEALogicalPort;
import com.ibm.hsc.fsp.cmdhelpers.FspHEAPhyPortStateList;
import com.ibm.hsc.fsp.cmdhelpers.FspHEAPhysicalPortConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspHEAPortGroupInfo;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LogicalPort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecHEAUpdater {

	private OmCecMgr mCecMgr;
	private FspCmdHelper mCmdHelper;
	private OmHEAUtils mHEAUtils = null;
	private Hashtable mOldLPHash = new Hashtable();
	/**
	 * Capability data from the most recent updateHEACapInfo call. It stays set across adapters and
	 * calls and is null when the last fetch returned null. createLogicalPortObj and
	 * update(Hashtable) read it, so it always describes whichever adapter was refreshed last.
	 */
	FspHEACapInfo allHEACapInfo=null;
	
	/**
	 * Per-port-group command responses keyed by port group ID. createLogicalPortObj fills an entry
	 * just before reconciling that group, and updateLogicalPortInfo reads it for the MCS lookup.
	 * Entries from earlier adapters stay until the same group ID overwrites them.
	 */
	private Hashtable getPortGroupComamndRespHash=new Hashtable();
	/**
	 * Lock owner info keyed by logical port DRC index. It is reloaded from the command helper for
	 * one adapter before each createLogicalPortObj call and read by updateLogicalPortInfo; a port
	 * missing from it keeps its lock properties.
	 */
	private Hashtable getHEALogicalPortSlotLockInfoHash= new Hashtable();
	/**
	 * Values that updateLogicalPortInfo writes to a logical port's State property.
	 */
	public static final short HEA_LOGICAL_PORT_AVAILABLE = 0;
	public static final short HEA_LOGICAL_PORT_UNAVAILABLE = 1;
	private final String HEA_DRC_INDEX = "HEA_DRC_INDEX";
	
	public OmCecHEAUpdater(OmCecMgr cecMgr) {
		mCecMgr = cecMgr;
		// The helper is taken from the manager once, so every command here goes through the helper
		// the manager held at construction time.
		mCmdHelper = mCecMgr.getCmdHelper();
		mHEAUtils = new OmHEAUtils(cecMgr);
	}

	/**
	 * Full reconciliation. HEA instances linked to the CEC are deleted when the helper no longer
	 * reports their DRC index and refreshed when it does; helper adapters left unmatched are
	 * created. For adapters in state 1 the logical ports are rebuilt, and heaLPARIds gets the
	 * adapter's LPAR IDs keyed by DRC index. Returns true if an adapter was deleted or created, or
	 * if updateHEAandCapInfo reported a property change; logical port changes do not affect the
	 * result.
	 */
	public boolean update(Hashtable heaLPARIds)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		boolean heaChanged = false;
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "ENTERING OmCecHEAUpdate UPDATE()");
		FspHEAInfo[] heas = mCmdHelper.getAllPhysicalHEAInfo();
		// Keyed by DRC index so repository instances can be matched to helper adapters; matched
		// entries are removed below, leaving only adapters that have no instance yet.
		HashMap heaMap = new HashMap();
		for (int i = 0; i < heas.length; i++) {
			heaMap.put(heas[i].getDrcIndex(), heas[i]);
			HMCLogger.log("\n HEA Drc Index "+heas[i].getDrcIndex() );
		}
		
		UnsignedInt32 drcIndex;
		RObject heaDevice;
		FspHEAInfo heaInfo;
		int index;
		
		
				
		
		// createHEADevice uses this same association number to link a new HEA to the CEC object,
		// so this lists the HEA instances already recorded for this CEC.
		int x=94;
		Vector heaInstanceVec = mCecMgr.getObject().associators(x);
		HMCLogger.log("HEA: Before update :: HEA Instance = "+heaInstanceVec);
		if (heaInstanceVec != null && !heaInstanceVec.isEmpty()) {
			for (int i = 0; i < heaInstanceVec.size(); i++) {
				heaDevice = (RObject) heaInstanceVec.elementAt(i);
				// DeviceID holds the DRC index in hex, as createHEADevice writes it; for example
				// "2000" parses back to 8192. The lookup below then relies on UnsignedInt32 keys
				// comparing by value.
				index = Integer.parseInt((String) heaDevice
						.getProperty(R50HEA.Index_DeviceID), 16);
				drcIndex = new UnsignedInt32(index);
				if (!heaMap.containsKey(drcIndex)) {
					HMCLogger.log("HEA: no longer existing, delete it");
					// Logical ports and the objects linked to them are removed first, while they
					// can still be reached from the HEA through association 113.
					clearLogicalPort(heaDevice);
					heaDevice.deleteInstance();
					Hashtable heaDrcIndexTable = mCecMgr.getHEADrcIndexTable();
					System.out.println("heaDrcIndexTable-->"+heaDrcIndexTable);
					// Drops the deleted adapter from the CEC's DRC index table, which
					// createHEADevice fills.
					heaDrcIndexTable.remove(drcIndex);
					System.out.println("heaDrcIndexTable-->"+heaDrcIndexTable);
					heaChanged = true;
				} else {
					
					heaInfo = (FspHEAInfo) heaMap.get(drcIndex);
					// When the adapter state is nonzero this also replaces allHEACapInfo, which
					// the logical port step below depends on.
					if(updateHEAandCapInfo(heaInfo, drcIndex, heaDevice))
						heaChanged = true;
					HMCLogger.log("HEA: After update :: HEA Instance = "+heaDevice);
					// Only state 1 adapters get logical ports. State 0 adapters had no
					// capabilities fetched, and adapters in other nonzero states keep only their
					// capability properties.
					if(heaInfo.getAdapterState().shortValue() == 1) {
						HMCLogger.log("\nCreating Logical Port Object\n");
						// Must be loaded before createLogicalPortObj so that updateLogicalPortInfo
						// finds this adapter's lock owners.
						getHEALogicalPortSlotLockInfoHash= mCmdHelper.getHEALPortSlotLockInfo(drcIndex);
						createLogicalPortObj(heaDevice);
						HMCLogger.log("\nCreating Logical Port Object\n");
						// allHEACapInfo is null when the capability fetch returned nothing; in
						// that case no LPAR IDs are recorded for this adapter.
						if (allHEACapInfo != null)
							heaLPARIds.put(drcIndex, allHEACapInfo.getAllLparIds());
					}
					// Removing the matched entry leaves only adapters without an instance for the
					// creation pass below.
					heaMap.remove(drcIndex);
				}
			}
		}


		// Each entry left is an adapter the helper reports but the repository lacks.
		// createHEADevice builds, links and indexes it, and its capability fetch sets
		// allHEACapInfo for the port step.
		if (heaMap.size() > 0) {
			Iterator iter = heaMap.values().iterator();
			while (iter.hasNext()) {
				FspHEAInfo heaInfo1 = (FspHEAInfo) iter.next();
				RObject heaInstanceRObj = createHEADevice(heaInfo1);
				drcIndex=heaInfo1.getDrcIndex();
				heaChanged = true;
				if(heaInfo1.getAdapterState().shortValue() == 1){
					getHEALogicalPortSlotLockInfoHash= mCmdHelper.getHEALPortSlotLockInfo(drcIndex);
					System.out.println("getHEALogicalPortSlotLockInfoHash-->"+getHEALogicalPortSlotLockInfoHash);
					HMCLogger.log("\nCreating Logical Port Object\n");
					createLogicalPortObj(heaInstanceRObj);
					if (allHEACapInfo != null)
						heaLPARIds.put(drcIndex, allHEACapInfo.getAllLparIds());
				}
			}
		}
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "EXIT UPDATE()");
		return heaChanged;
	}
	
	/**
	 * Refreshes only adapters whose DRC index is both in heaDrcIndexList and reported by the
	 * helper. List entries the helper does not report are ignored, and no instances are created or
	 * deleted. Returns true if any adapter was processed, whether or not a property actually
	 * changed.
	 */
	public boolean update(ArrayList heaDrcIndexList)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		FspHEAInfo[] heas = mCmdHelper.getAllPhysicalHEAInfo();

		UnsignedInt32 drcIndex;
		RObject heaDevice ;
		FspHEAInfo heaInfo;
		boolean heaChanged = false;
		
		for (int i = 0; i < heas.length; i++) {
			drcIndex = heas[i].getDrcIndex();
			if (heaDrcIndexList.contains(drcIndex)) {
				// The listed adapters are expected to have repository instances already; new ones
				// are created only by update(Hashtable) and updateHEAList.
				heaDevice = mHEAUtils.getHEARObject(drcIndex);
				
				// Its change flag is ignored; heaChanged is set for every processed adapter
				// instead.
				updateHEAandCapInfo(heas[i], drcIndex, heaDevice);
				System.out.println("robin6666-->calling Logical Port");
				if (heas[i].getAdapterState().shortValue() == 1) {
					getHEALogicalPortSlotLockInfoHash=mCmdHelper.getHEALPortSlotLockInfo(drcIndex);
					createLogicalPortObj(heaDevice);
				}
				heaChanged = true;
			}
		}
		return heaChanged;
	}
	
 	
		/**
		 * Reconciles the adapters named in heaDrcIndexList. A listed index the helper reports is
		 * refreshed, or created if it has no instance, and is then removed from the caller's list.
		 * Whatever remains afterwards is treated as gone, and its instance, logical ports and DRC
		 * table entry are deleted, so the caller's list is consumed. Returns true if any listed
		 * adapter was found among the helper's adapters.
		 */
		public boolean updateHEAList(ArrayList heaDrcIndexList) throws RException, PIHscServerException {
		System.out.println("**** entered updateHEAList");
		System.out.println("heaDrcIndexList -->"+heaDrcIndexList);

		boolean heaChanged = false;
		FspHEAInfo [] heas = mCmdHelper.getAllPhysicalHEAInfo();
		for (int i = 0; i < heas.length; i++) {
			FspHEAInfo heaInfo = null;		
			UnsignedInt32 drcIndex = heas[i].getDrcIndex();
			System.out.println("heaDrcIndex -->"+drcIndex);
			if (heaDrcIndexList.contains(drcIndex)) {
				// Removing by position takes the matched index out of the caller's list. Only the
				// first occurrence goes, so a duplicated index stays in the list and reaches the
				// deletion loop below.
				heaDrcIndexList.remove(heaDrcIndexList.indexOf(drcIndex));
				heaInfo = heas[i];
				RObject heaDevice = mHEAUtils.getHEARObject(drcIndex);
				HMCLogger.info("CIM_SERVER", "AHeaROBN", "EXIT updateHEAandCapInfo()");
				// An existing instance gets its location code and state refreshed; heaChanged is
				// set simply because the instance was found.
				if(heaDevice!=null){
					heaChanged = true;
					if(heaDevice.setProperty("PhysLocCode", heaInfo.getLocCode()))
						heaChanged=true;
					if(heaDevice.setProperty("AdapterState", heaInfo.getAdapterState()))
						heaChanged=true;
					if(heaInfo.getAdapterState().shortValue() == 0)
						HMCLogger.info("CIM_SERVER", "AHeaROBN", "WARNING::HEA index = "+ drcIndex.toString()+ "either garded out or not allowed to manage by HMC." +
								"Hence, not populating capabilities and assignment info...");
					else {
						if(heaDevice.setProperty("DaughterCardType", heaInfo.getDaughterType()))
							heaChanged=true;
						
						// Capabilities and logical ports are filled only when the adapter has no
						// logical ports yet, found through association 113 as
						// createHEALogicalPortObject links them. An adapter that already has ports
						// keeps its existing capability properties here.
						Vector logicalPortVec = heaDevice.associators(113);
						System.out.println("Robin logicalPortVec -->"+logicalPortVec);
						if((logicalPortVec==null)||(logicalPortVec.size()==0)){
							// Sets allHEACapInfo, which createLogicalPortObj below needs. Unlike
							// update(Hashtable), this branch runs for any nonzero state, not only
							// state 1.
							updateHEACapInfo(drcIndex, heaDevice);
							getHEALogicalPortSlotLockInfoHash= mCmdHelper.getHEALPortSlotLockInfo(drcIndex);
							System.out.println("getHEALogicalPortSlotLockInfoHash-->"+getHEALogicalPortSlotLockInfoHash);
							HMCLogger.log("\nCreating Logical Port Object in updateHEAList\n");
							createLogicalPortObj(heaDevice);
						}
								
					}
				}
				else {
					System.out.println("NEw Instance of HEA");
					// heaInfo is always set here, because this branch is entered only for a listed
					// index.
					RObject heaInstanceRObj = createHEADevice(heaInfo);
					heaChanged = true;
					if(heaInfo.getAdapterState().shortValue() == 1){
						getHEALogicalPortSlotLockInfoHash= mCmdHelper.getHEALPortSlotLockInfo(drcIndex);
						System.out.println("getHEALogicalPortSlotLockInfoHash-->"+getHEALogicalPortSlotLockInfoHash);
						HMCLogger.log("\nCreating Logical Port Object\n");
						createLogicalPortObj(heaInstanceRObj);
					}

				}
			}
		
		}
		System.out.println("heaDrcIndexList -->"+heaDrcIndexList);

		// Each remaining index has no helper adapter. Its logical ports are cleared before the HEA
		// instance is deleted, and its DRC table entry is then dropped.
		if (heaDrcIndexList.size() != 0) {
			HMCLogger.log("HEA: no longer existing, delete it");
			for(int i=0;i<heaDrcIndexList.size();i++){
				UnsignedInt32 heaDrcIndex = (UnsignedInt32)heaDrcIndexList.get(i);
				RObject heaDevice = mHEAUtils.getHEARObject(heaDrcIndex);
				clearLogicalPort(heaDevice);
				heaDevice.deleteInstance();
				Hashtable heaDrcIndexTable = mCecMgr.getHEADrcIndexTable();
				System.out.println("heaDrcIndexTable-->"+heaDrcIndexTable);
				System.out.println("HEA doesn't exist so remove it from hashtable");
				heaDrcIndexTable.remove(heaDrcIndex);
				System.out.println("heaDrcIndexTable-->"+heaDrcIndexTable);

			}			
		}
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "EXIT updateHEAandCapInfo()");
		return heaChanged;
	}
	
		/**
		 * Refreshes the ten Max and Avail count properties of one existing HEA from a new
		 * capability fetch, passing false as the helper's flag. The result goes only to the
		 * instance: allHEACapInfo is left as it was, per-port properties are not touched, and true
		 * is returned whether or not any value changed.
		 */
		public boolean updatePhysicalHEACapInfo(UnsignedInt32 heaDrcIndex) throws RException, PIHscServerException {
			System.out.println("**** entered updatePhysicalHEACapInfo");
			int index=0;
			boolean heaChanged = false;
			RObject heaDevice = mHEAUtils.getHEARObject(heaDrcIndex);
			FspHEACapInfo heaGenerlCapInfo = mCmdHelper.getPhysicalHEACapInfo(heaDrcIndex,heaChanged);
			heaDevice.setProperty(R50HEA.Index_MaxNumIntEQs, heaGenerlCapInfo.getMaxNumOfIntEQs());
			heaDevice.setProperty(R50HEA.Index_MaxNumNonIntEQs, heaGenerlCapInfo.getMaxNumOfNonIntEQs());
			heaDevice.setProperty(R50HEA.Index_MaxNumQPs, heaGenerlCapInfo.getMaxNumOfQPs());
			heaDevice.setProperty(R50HEA.Index_MaxNumCQs, heaGenerlCapInfo.getMaxNumOfCQs());
			heaDevice.setProperty(R50HEA.Index_MaxNumMRs, heaGenerlCapInfo.getMaxNumOfMRS());
			heaDevice.setProperty(R50HEA.Index_AvailNumIntEQs, heaGenerlCapInfo.getAvailNumOfIntEQs());
			heaDevice.setProperty(R50HEA.Index_AvailNumNonIntEQs, heaGenerlCapInfo.getAvailNumOfNonIntEQs());
			heaDevice.setProperty(R50HEA.Index_AvailNumMRs, heaGenerlCapInfo.getAvailNumOfMRS());
			heaDevice.setProperty(R50HEA.Index_AvailNumQPs, heaGenerlCapInfo.getAvailNumOfQPs());
			heaDevice.setProperty(R50HEA.Index_AvailNumCQs, heaGenerlCapInfo.getAvailNumOfCQs());
			return true;
		}
	
		/**
		 * Updates the configured settings of one physical port, identified by its port group ID
		 * and physical port ID together. PortGroupIDs and PhysicalPortIDs run parallel to the
		 * config arrays, so position i in every array describes the same port. For example, if
		 * group 1 port 0 sits at position 2, only position 2 of each config array is replaced.
		 * Returns false when no position matches.
		 */
		public boolean upadatePhyPortConfigList(UnsignedInt32 heaDrcIndex, UnsignedInt8 heaPortGroupId, UnsignedInt8 heaPhysicalPortId) throws RException, PIHscServerException {
			System.out.println("**** entered upadatePhyPortConfigList");
			boolean heaChanged = false;
			RObject heaDevice = mHEAUtils.getHEARObject(heaDrcIndex);
			FspHEAPhysicalPortConfig portConfigInfo = mCmdHelper.getHEAPhysicalPortConfigInfo(heaDrcIndex,heaPortGroupId,heaPhysicalPortId);
 			UnsignedInt8[] heaPortGroupIdsArray = (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_PortGroupIDs);
 			UnsignedInt8[] heaPhysicalPortIdsArray = (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_PhysicalPortIDs);
 			UnsignedInt16[] maxRcvPktSizeArray= (UnsignedInt16[])heaDevice.getProperty(R50HEA.Index_MaxRcvPktSize);
 			UnsignedInt16[] promiscLparIdArray= (UnsignedInt16[])heaDevice.getProperty(R50HEA.Index_PromiscLPARIDs);
 			UnsignedInt8[] configSpeedArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_ConfigSpeed);
 			UnsignedInt8[] configDuplexArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_ConfigDuplex);
 			UnsignedInt8[] configFlowControlArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_ConfigFlowControl);

			// Only the first position matching both IDs is updated; the break ends the scan there.
			for(int index1=0;index1<heaPortGroupIdsArray.length;index1++){

				if(heaPortGroupId.equals(heaPortGroupIdsArray[index1])&& heaPhysicalPortId.equals(heaPhysicalPortIdsArray[index1]))	{
					maxRcvPktSizeArray[index1]= portConfigInfo.getConfigMaxRcvPktSize();
					promiscLparIdArray[index1]= portConfigInfo.getConfigPromiscLparId();
					configSpeedArray[index1]= portConfigInfo.getConfigSpeed();
					configDuplexArray[index1]= portConfigInfo.getConfigDuplex();
					configFlowControlArray[index1]= portConfigInfo.getConfigFlowControl();
					heaChanged = true;
					break;
				}
	 			
			}
			System.out.println("**** setting all the property in upadatePhyPortConfigList");
			// Each array is written back whole with setProperty, even when no position matched.
			heaDevice.setProperty(R50HEA.Index_MaxRcvPktSize, maxRcvPktSizeArray);
			heaDevice.setProperty(R50HEA.Index_PromiscLPARIDs, promiscLparIdArray);
			heaDevice.setProperty(R50HEA.Index_ConfigSpeed, configSpeedArray);
			heaDevice.setProperty(R50HEA.Index_ConfigDuplex, configDuplexArray);
			heaDevice.setProperty(R50HEA.Index_ConfigFlowControl, configFlowControlArray);
			
			return heaChanged;
		}
	
	/**
	 * Sets the current and pending MCS values for one port group. Unlike the physical port
	 * methods, only the group ID is compared and there is no break, so every position whose
	 * PortGroupIDs entry equals the group is updated. Both arrays are then written back, and true
	 * is returned in all cases.
	 */
	public boolean updatePortGroupList(UnsignedInt32 heaDrcIndex, UnsignedInt8 heaPortGroupId) throws RException, PIHscServerException {
		System.out.println("**** entered updatePortGroupList");
		int index=0;
		RObject heaDevice = mHEAUtils.getHEARObject(heaDrcIndex);
		
		FspHEAPortGroupInfo portGrpInfo=mCmdHelper.getFspHEAPortGroupInfo(heaDrcIndex,heaPortGroupId);
 		UnsignedInt8[] heaPortGroupIdsArray = (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_PortGroupIDs);
		UnsignedInt16[] heaCurMCSValArray = (UnsignedInt16[])heaDevice.getProperty(R50HEA.Index_CurMCSVal);
		UnsignedInt16[] heaPendMCSValArray = (UnsignedInt16[])heaDevice.getProperty(R50HEA.Index_PendMCSVal);
		System.out.println("**** before forloop in updatePortGroupList");
		for(int index1=0;index1<heaPortGroupIdsArray.length;index1++){


			if(heaPortGroupId.equals(heaPortGroupIdsArray[index1])){
				heaCurMCSValArray[index1]=portGrpInfo.getCurrMCSValue();
				heaPendMCSValArray[index1]=portGrpInfo.getPendMCSValue();
			}
		}
		heaDevice.setProperty(R50HEA.Index_CurMCSVal,heaCurMCSValArray);
		heaDevice.setProperty(R50HEA.Index_PendMCSVal,heaPendMCSValArray);
			
			
		System.out.println("**** got set all the property in updatePortGroupList");
		return true;
	}
	

		
		/**
		 * Refreshes one physical port's state, connection state, current speed and duplex, and
		 * transmit and receive flow control from the helper's state list. It matches on port group
		 * and physical port ID the same way as upadatePhyPortConfigList. Returns true only if a
		 * matching position was found; the six arrays are written back either way.
		 */
		public boolean updatePhyPortStateList(UnsignedInt32 heaDrcIndex, UnsignedInt8 heaPortGroupId, UnsignedInt8 heaPhysicalPortId) throws RException, PIHscServerException {
			System.out.println("**** entered updatePhyPortStateList");
			boolean heaChanged = false;
			RObject heaDevice = mHEAUtils.getHEARObject(heaDrcIndex);
			FspHEAPhyPortStateList physicalHEAInfo = mCmdHelper.getHEAPhysicalPortStateList(heaDrcIndex,heaPortGroupId,heaPhysicalPortId);
 			UnsignedInt8[] heaPortGroupIdsArray = (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_PortGroupIDs);
 			UnsignedInt8[] heaPhysicalPortIdsArray = (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_PhysicalPortIDs);
 			UnsignedInt8[] phyPortStateArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_PhysicalPortState);
 			UnsignedInt8[] heaConnStateArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_ConnState);
 			UnsignedInt8[] currSpeedArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_CurrSpeed);
 			UnsignedInt8[] currDuplexArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_CurrDuplex);
 			UnsignedInt8[] transmitFlowControlArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_TransmitFlowControl);
 			UnsignedInt8[]recieveFlowControlArray= (UnsignedInt8[])heaDevice.getProperty(R50HEA.Index_RecieveFlowControl);

			for(int index1=0;index1<heaPortGroupIdsArray.length;index1++){

				if(heaPortGroupId.equals(heaPortGroupIdsArray[index1])&& heaPhysicalPortId.equals(heaPhysicalPortIdsArray[index1]))	{
					phyPortStateArray[index1]= physicalHEAInfo.getPortState();
					heaConnStateArray[index1]= physicalHEAInfo.getConnectionState();
					currSpeedArray[index1]= physicalHEAInfo.getActualSpeed();
					currDuplexArray[index1]= physicalHEAInfo.getActualDuplex();
					transmitFlowControlArray[index1]= physicalHEAInfo.getTransmitFlowControl();
					recieveFlowControlArray[index1]= physicalHEAInfo.getRecieveFlowControl();
					heaChanged = true;
					break;
				}
	 			
			}
			System.out.println("**** setting all the property in updatePhyPortStateList");
			heaDevice.setProperty(R50HEA.Index_PhysicalPortState, phyPortStateArray);
			heaDevice.setProperty(R50HEA.Index_ConnState, heaConnStateArray);
			heaDevice.setProperty(R50HEA.Index_CurrSpeed, currSpeedArray);
			heaDevice.setProperty(R50HEA.Index_CurrDuplex, currDuplexArray);
			heaDevice.setProperty(R50HEA.Index_TransmitFlowControl, transmitFlowControlArray);
			heaDevice.setProperty(R50HEA.Index_RecieveFlowControl, recieveFlowControlArray);
			
			return heaChanged;
		}

	

		/**
		 * Applies the helper's lock list to this HEA's logical ports. Each port's Name is parsed
		 * as hex to get its logical port DRC index, and only ports the lock list reports as
		 * changed get their current and pending owner class and ID rewritten. Returns true if any
		 * port was rewritten.
		 */
		public boolean updateHeaIOLockList(UnsignedInt32 heaDrcIndex) throws RException, PIHscServerException {
			System.out.println("**** entered updateHeaIOLockList");
			boolean heaChanged = false;
			RObject heaDevice = mHEAUtils.getHEARObject(heaDrcIndex);
			FspHEAIOLockList heaIOJockListInfo=mCmdHelper.getHEALogPortSlotLockInfo(heaDrcIndex);	

			// Association 113 links logical ports to their HEA, as set up in
			// createHEALogicalPortObject.
			Vector logicalPortVec = heaDevice.associators(113);
			for(int i=0;i<logicalPortVec.size();i++){
				RObject rObjLPInst=(RObject)logicalPortVec.elementAt(i);
				// createHEALogicalPortObject writes Name as the port's DRC index in hex, so "8001"
				// parses back to 32769.
				int index1 = Integer.parseInt(
						(String) rObjLPInst.getProperty(
								R50LogicalPort.Index_Name), 16);
				
				UnsignedInt32 lPortID = new UnsignedInt32(index1);
				
				if(heaIOJockListInfo.isLogPortChanged(lPortID)){
					System.out.println("**** setting all the property in updateHeaIOLockList ");
					
						rObjLPInst.setProperty("CurLockOwnerClass", heaIOJockListInfo.getCurrOwnerClass(lPortID));
						rObjLPInst.setProperty("CurLockOwnerId", heaIOJockListInfo.getCurrOwnerID(lPortID));
						rObjLPInst.setProperty("PendLockOwnerClass", heaIOJockListInfo.getPendingOwnerClass(lPortID));
						rObjLPInst.setProperty("PendLockOwnerId", heaIOJockListInfo.getPendingOwnerID(lPortID));
						heaChanged = true;

				}
			}
			
			
			return heaChanged;
		}

	
	
	/**
	 * Writes the location code and adapter state to the instance. For any nonzero state it also
	 * writes the daughter card type and the full capability set through updateHEACapInfo, which
	 * replaces allHEACapInfo. For state 0 the capability properties keep their earlier values.
	 * Returns true if any setProperty or updateHEACapInfo reported a change.
	 */
	public boolean updateHEAandCapInfo(FspHEAInfo heaInfo,UnsignedInt32 drcIndex,RObject heaDevice) throws RException, PIHscServerException {
		boolean isChanged=false;
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "EXIT updateHEAandCapInfo()");
		if(heaDevice.setProperty("PhysLocCode", heaInfo.getLocCode()))
			isChanged=true;
		if(heaDevice.setProperty("AdapterState", heaInfo.getAdapterState()))
			isChanged=true;
		if(heaInfo.getAdapterState().shortValue() == 0){
			HMCLogger.info("CIM_SERVER", "AHeaROBN", "WARNING::HEA index = "+ drcIndex.toString()+ "either garded out or not allowed to manage by HMC." +
			"Hence, not populating capabilities and assignment info...");
		} else {

			if(heaDevice.setProperty("DaughterCardType", heaInfo.getDaughterType()))
				isChanged = true;
			 
			if(updateHEACapInfo(drcIndex, heaDevice))
				isChanged = true;

		}
		
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "EXIT updateHEAandCapInfo()");
		return isChanged;
	}
	
	
	/**
	 * Fetches the adapter's full capability data, stores it in allHEACapInfo for the logical port
	 * steps, and copies the counts and per-port arrays onto the instance. When the fetch returns
	 * null, nothing is written, false is returned and allHEACapInfo becomes null, so a following
	 * createLogicalPortObj does nothing.
	 */
	public boolean updateHEACapInfo(UnsignedInt32 index, RObject heaDevice)
			throws RException, PIHscServerException {
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Entering updateHEACapInfo()");
		System.out.println("New PHYP -- >"+mCecMgr.isHEASupported()); 		 
	
		// The shared field is overwritten before the null check, so a null result also clears the
		// data left by the previous adapter.
		allHEACapInfo = mCmdHelper.getPhysicalHEACapInfo(index,true);
			
		boolean isChanged = false;	
		if(allHEACapInfo!=null){
			
			if(heaDevice.setProperty("MaxNumIntEQs", allHEACapInfo.getMaxNumOfIntEQs()))
				isChanged = true;
			if(heaDevice.setProperty("MaxNumNonIntEQs", allHEACapInfo.getMaxNumOfNonIntEQs()))
				isChanged = true;
			if(heaDevice.setProperty("MaxNumQPs", allHEACapInfo.getMaxNumOfQPs()))
				isChanged = true;
			if(heaDevice.setProperty("MaxNumCQs", allHEACapInfo.getMaxNumOfCQs()))
				isChanged = true;
			if(heaDevice.setProperty("MaxNumMRs", allHEACapInfo.getMaxNumOfMRS()))
				isChanged = true;
			if(heaDevice.setProperty("AvailNumIntEQs", allHEACapInfo.getAvailNumOfIntEQs()))
				isChanged = true;
			if(heaDevice.setProperty("AvailNumNonIntEQs", allHEACapInfo.getAvailNumOfNonIntEQs()))
				isChanged = true;
			if(heaDevice.setProperty("AvailNumQPs", allHEACapInfo.getAvailNumOfQPs()))
				isChanged = true;
			if(heaDevice.setProperty("AvailNumCQs", allHEACapInfo.getAvailNumOfCQs()))
				isChanged = true;
			if(heaDevice.setProperty("AvailNumMRs", allHEACapInfo.getAvailNumOfMRS()))
				isChanged = true;
			// The per-port properties from here on are arrays indexed in parallel with
			// PortGroupIDs and PhysicalPortIDs. The single-port update methods rely on this when
			// they patch one position.
			if(heaDevice.setProperty("PhysicalPortIDs", allHEACapInfo.getPhysicalPortIds()))
				isChanged = true;
			if(heaDevice.setProperty("PortGroupIDs",allHEACapInfo.getPortGroupIds()))
				isChanged = true;			
			if(heaDevice.setProperty("ConfigSpeed",allHEACapInfo.getConfigSpeed()))
				isChanged = true;		
			if(heaDevice.setProperty("CurrSpeed",allHEACapInfo.getCurrSpeed()))
				isChanged = true;		
			if(heaDevice.setProperty("ConfigDuplex",allHEACapInfo.getConfigDuplex()))
				isChanged = true;
			if(heaDevice.setProperty("CurrDuplex",allHEACapInfo.getCurrDuplex()))
				isChanged = true;
			if(heaDevice.setProperty("PortType",allHEACapInfo.getPortType()))
				isChanged = true;
			if(heaDevice.setProperty("ConfigFlowControl",allHEACapInfo.getConfigFlowControl()))
				isChanged = true;
			if(heaDevice.setProperty("TransmitFlowControl",allHEACapInfo.getTransmitFlowControl()))
				isChanged = true;
			if(heaDevice.setProperty("RecieveFlowControl",allHEACapInfo.getRecieveFlowControl()))
				isChanged = true;
			if(heaDevice.setProperty("MaxRcvPktSize",allHEACapInfo.getMaxRcvPktSize()))
				isChanged = true;
			if(heaDevice.setProperty("PromiscLPARIDs",allHEACapInfo.getPromiscLparId()))
				isChanged = true;
			if(heaDevice.setProperty("ConnState",allHEACapInfo.getConnState()))
				isChanged = true;
			if(heaDevice.setProperty("CurMCSVal",allHEACapInfo.getCurrMCSValue()))
				isChanged = true;
			System.out.println("allHEACapInfo.getPendMCSValue()->"+allHEACapInfo.getPendMCSValue());
			if(heaDevice.setProperty("PendMCSVal",allHEACapInfo.getPendMCSValue()))
				isChanged = true;
			if(heaDevice.setProperty("PhysicalPortState",allHEACapInfo.getPhysicalPortState()))			
				isChanged = true;
			if(heaDevice.setProperty("PhysicalPortLocationCodes",allHEACapInfo.getPhyPortLocCode()))			
				isChanged = true;
				

		}
		
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Exit updateHEACapInfo()");
		return isChanged;
	}

	/**
	 * Builds, stores and links a repository instance for an adapter the helper reports but the
	 * repository lacks. Properties, capabilities included, are set before addInstance so the
	 * stored instance is complete. An already-existing instance is tolerated and still linked; any
	 * other add failure propagates before the linking and indexing steps.
	 */
	private RObject createHEADevice(FspHEAInfo heaInfo)
			throws RException, PIHscServerException {
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Entering createHEADevice()");

	
		UnsignedInt32 drcIndex = heaInfo.getDrcIndex();
		int index = drcIndex.intValue();

		RObject heaDevice = null;
		heaDevice = new RObject("root/ibmhscS1_0", 34);


		HMCLogger.log("HEA: new adapter=" + heaInfo.getDrcIndex() +
		" locCode=" + heaInfo.getLocCode());
		heaDevice.setProperty("SystemName", mCecMgr.getCecName());
		heaDevice.setProperty("CreationClassName", "IBMHSC_HEA");
		heaDevice.setProperty("SystemCreationClassName", "IBMHSC_ComputerSystem");
		// The DRC index is stored in hex, so 8192 becomes "2000", which update(Hashtable) parses
		// back with radix 16.
		heaDevice.setProperty("DeviceID", Integer.toHexString(index));
		updateHEAandCapInfo(heaInfo,drcIndex,heaDevice);
		
		try {
			heaDevice.addInstance();
		} catch (RException rExp) {
			rExp.printStackTrace();
			if (rExp.getID().equals("R_ERR_ALREADY_EXISTS")) {
				HMCLogger.log("HEA Device drcindex: " + drcIndex
						+ " already exists. Exp ignored...");
			} else {
				throw rExp;
			}
		}
		// Links the HEA to the CEC through the association that update(Hashtable) queries. It then
		// records the location code in the CEC's DRC index table, which the deletion paths remove
		// from.
		heaDevice.addAssociation(94, mCecMgr.getObjectId());
		mCecMgr.getHEADrcIndexTable().put(drcIndex,heaInfo.getLocCode());
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Exit updateHEACapInfo()");
		return heaDevice;
	}
	
	/**
	 * Reconciles one HEA's logical ports group by group from allHEACapInfo, so it must follow a
	 * capability fetch for this same adapter. When allHEACapInfo is null it returns without
	 * touching anything. Each group's command response is cached under the group ID before that
	 * group is reconciled, because updateLogicalPortInfo reads it.
	 */
	private void createLogicalPortObj(RObject heaDevice) throws RException,
			PIHscServerException {
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Entering createLogicalPortObj()");
		if (allHEACapInfo == null)
			return;

		HashMap heaLPortVec = allHEACapInfo.getLogicalPortPortGroupIDHash();
		Set lportGrpIDs = heaLPortVec.keySet();
		for (Iterator iterator = lportGrpIDs.iterator(); iterator.hasNext();) {
			UnsignedInt8 portGrpID = (UnsignedInt8)iterator.next();
			FspHEALogicalPort[] fspHEALogicalPorts = (FspHEALogicalPort[])heaLPortVec.get(portGrpID);
			// Recomputed on every pass; it yields the same DRC index from the hex DeviceID each
			// time.
			int index = Integer.parseInt(
					(String) heaDevice.getProperty(
							R50HEA.Index_DeviceID), 16);
	
			UnsignedInt32 drcIndex = new UnsignedInt32(index);
			Hashtable portGroupCmdRespHash=mCecMgr.getCmdHelper().getHEAPortGroupInfo(drcIndex, portGrpID);
			 getPortGroupComamndRespHash.put(portGrpID, portGroupCmdRespHash);
			createHEALogicalPortObject(fspHEALogicalPorts,portGrpID, heaDevice);
		}

		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Exit createLogicalPortObj()");

	}

	/**
	 * Reconciles one port group's logical ports with the helper's list, matching by Name, which is
	 * the port's DRC index in hex. Existing ports are updated and struck from the list, missing
	 * ones are created, and names left over are deleted. For example, with "8001" and "8002"
	 * stored and the helper reporting 0x8002 and 0x8003, "8002" is updated, "8003" is created with
	 * ID 2, and "8001" is deleted.
	 */
	private void createHEALogicalPortObject(FspHEALogicalPort[] heaLogicalPort,UnsignedInt8 portGrpID,
			RObject rObjHEAInst) throws PIHscServerException, RException {
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Entering createHEALogicalPortObject()");
		
		ArrayList lPortNameArr = new ArrayList();

		Vector rObjLogPortList = rObjHEAInst.associators(
				113);

		// Only ports already in this group are gathered, so ports of other groups on the same HEA
		// are neither matched nor deleted here.
		if (rObjLogPortList != null) {
			for (int index = 0; index < rObjLogPortList.size(); index++) {
				RObject rObjLPInst = (RObject) rObjLogPortList
						.elementAt(index);
				
                int portGroupId=  ((UnsignedInt8)rObjLPInst.getProperty("PortGroupID")).intValue();
                if(portGroupId==portGrpID.intValue())
                	lPortNameArr.add((String)rObjLPInst.getProperty(R50LogicalPort.Index_Name));
			}
		}
		
		int x = 1;
		System.out.println("lPortNameArr--->"+lPortNameArr);
		for (int index1 = 0; index1 < heaLogicalPort.length;  ++index1) {

			String lPortName = Integer.toHexString(
					(heaLogicalPort[index1].getDrcIndex()).intValue());
			System.out.println("lPortName--->"+lPortName);


			if (lPortNameArr.contains(lPortName)) {
				int i = lPortNameArr.indexOf(lPortName);
				RObject rObjLogicalPortObj = mHEAUtils.getLogicalportObject(rObjHEAInst,lPortName);

				updateLogicalPortInfo(rObjHEAInst, heaLogicalPort[index1],
						rObjLogicalPortObj,portGrpID,heaLogicalPort[index1].getDrcIndex());
				System.out.println("Removing LportName from array -->"+lPortName);
					
				// Striking the matched name leaves only unmatched names for deletion after the
				// loop.
				lPortNameArr.remove(i);
			} else {

				// The logical port ID follows the port's position in the list
				UnsignedInt16 logicalPortIdProp=new UnsignedInt16(x);

				Object objPortsHash = null;

				try {

					// Created in the same namespace as the HEA instances and keyed by CEC name,
					// class names and the hex Name.
					RObject logicalPortObject = new RObject("root/ibmhscS1_0",43);
					logicalPortObject.setProperty("SystemName", mCecMgr.getCecName());
					logicalPortObject.setProperty("SystemCreationClassName", "IBMHSC_ComputerSystem");
					logicalPortObject.setProperty("CreationClassName", "IBMHSC_LogicalPort");
					logicalPortObject.setProperty("Name", lPortName);
					
					logicalPortObject.setProperty("ID", logicalPortIdProp);	
					logicalPortObject.addInstance();	

					// This link through association 113 is what later lets associators(113) find
					// the port from its HEA.
					logicalPortObject.addAssociation(113,rObjHEAInst.getObjectId());

					// references(113) returns the link objects, and for a new port the first one
					// is the link just made. That link, not the port itself, carries the assigned
					// physical port ID.
					Vector  rObjlPort = logicalPortObject.references(113);
					RObject r=((RObject)rObjlPort.get(0));
					r.setProperty(R50HEALogicalPort.Index_AssignedPhysicalPort, heaLogicalPort[index1].getPhysicalPortId());
			
					updateLogicalPortInfo(rObjHEAInst, heaLogicalPort[index1],
							logicalPortObject,portGrpID,heaLogicalPort[index1].getDrcIndex());

					// Only newly created ports are recorded here; updated ports keep their
					// existing table entry.
					mCecMgr.getHEALogicalPortTable().put(
							heaLogicalPort[index1].getDrcIndex(), logicalPortIdProp);
					HMCLogger.info("CIM_SERVER", "AHeaROBN", "Exit createHEALogicalPortObject()");
				
				} catch (RException r) {
					r.printStackTrace();
				}
		
			}
			x++;
		}
		if(lPortNameArr.size()!=0)
			deletelogicalPort(rObjHEAInst, lPortNameArr);
	}
	
	/**
	 * Deletes each named logical port of the HEA and unlinks the objects it reaches through
	 * association 122. Each such object is deleted if it then has no association 144 or 122 left,
	 * so an object still linked elsewhere survives. A failed unlink is logged, and the cleanup
	 * check still runs.
	 */
	void deletelogicalPort(RObject rObjHEA, ArrayList lPortNameArr) throws RException{

		
		for(int i=0;i<lPortNameArr.size();i++){
			String localPortObjName = (String)lPortNameArr.get(i);
			RObject rObjLogicalPortObj = mHEAUtils.getLogicalportObject(rObjHEA,localPortObjName);
   			Vector rObjVLAN = rObjLogicalPortObj.associators(122);
			if(rObjVLAN!=null && rObjVLAN.size()!=0){
				for(int m=0;m<rObjVLAN.size();m++){
					RObject rObjlpVLANInst = (RObject) rObjVLAN.elementAt(m);        
					try {
						System.out.println("deleting association");
						rObjLogicalPortObj.deleteAssociation(122, rObjlpVLANInst.getObjectId());
					} catch (RException e) {
						HMCLogger.log("Exception in deleting the Asscociationbetween Logical Port and VLan in OmCecHEAUpdater");
						 e.printStackTrace();
					 }
					 
					 Vector v1=rObjlpVLANInst.associators(144);
					 Vector v2=rObjlpVLANInst.associators(122);
					 if((v1==null || v1.size()==0)&&(v2==null || v2.size()==0))
						 rObjlpVLANInst.deleteInstance();
				 }			
			 }
			rObjLogicalPortObj.deleteInstance();

		}
	}

	/**
	 * Sets a logical port's State, MAC addresses, DRC name, port group and lock owners. It reads
	 * the group's cached command response from getPortGroupComamndRespHash, so
	 * createLogicalPortObj must have stored that group first. Lock owners come from
	 * getHEALogicalPortSlotLockInfoHash under the port's DRC index. Any RException inside is
	 * printed and ends the update early, leaving the later properties as they were.
	 */
	private void updateLogicalPortInfo(RObject rObjHEAInst,
			FspHEALogicalPort heaLogicalPort, RObject rObjLPInst,
			UnsignedInt8 portGroupID,UnsignedInt32 drcIndex) throws PIHscCmdMgrException,
			PIHscServerException, RException {


		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Entering updateLogicalPortInfo()");


		HMCLogger.log("\nUpdating  Logical Port Properties\n");
		try {
			// The port's ID, its 1-based position in the helper's list, is the value compared with
			// the number of ports allowed.
			UnsignedInt16 allowedLparCount = (UnsignedInt16) rObjLPInst.getProperty(R50LogicalPort.Index_ID);
		    int allowedLparCountVal=allowedLparCount.intValue();
			Hashtable heaPortGroupInfo = (Hashtable)getPortGroupComamndRespHash.get(portGroupID);
			UnsignedInt16 currAllowedCount = (UnsignedInt16)heaPortGroupInfo.get("CURR_MCS_VAL");
			System.out.println("currMcsVal-->robin100   "+currAllowedCount);
			
			Object[] predefinedValue=(Object[]) heaPortGroupInfo.get("MCS_LIST");
							
			// A logical port is available only if its ID is within the port count allowed by the current MCS value
			for(int i=0;i<predefinedValue.length;i++){
				Hashtable mcsInfo = (Hashtable)predefinedValue[i];		   
				
				UnsignedInt16 allowedCount = (UnsignedInt16) mcsInfo.get("VALID_MCS_QUEUE_PAIR_COUNT");		
				// For example, with CURR_MCS_VAL 4 and an MCS_LIST entry whose
				// VALID_MCS_QUEUE_PAIR_COUNT is 4 and NUM_LOGICAL_PORT is 8, ports with ID 1
				// through 8 become available and ID 9 becomes unavailable. If no entry matches,
				// State is left unchanged.
				if(currAllowedCount.intValue()==allowedCount.intValue()){
					UnsignedInt16 allowableLparCount = (UnsignedInt16) mcsInfo.get("NUM_LOGICAL_PORT");	
					System.out.println("numLogicalPort-->"+allowableLparCount);
					if(allowedLparCountVal<=allowableLparCount.intValue())
						rObjLPInst.setProperty("State", new UnsignedInt8(HEA_LOGICAL_PORT_AVAILABLE));						
					else
						rObjLPInst.setProperty("State", new UnsignedInt8(HEA_LOGICAL_PORT_UNAVAILABLE));						
				}
			}
			
				rObjLPInst.setProperty(
						"BurnedInMAC",
						heaLogicalPort.getBurnedMACAddr());
				rObjLPInst.setProperty(
						"UserDefinedMAC",
						heaLogicalPort.getUserDefinedMACAddr());
				rObjLPInst.setProperty("DRCName",
						heaLogicalPort.getDrcName());
				rObjLPInst.setProperty(
						"PortGroupID",
						portGroupID);
					

				// Keyed by the logical port's DRC index; a port with no entry keeps its current
				// lock owner properties.
				Hashtable lockInfo= (Hashtable)getHEALogicalPortSlotLockInfoHash.get(drcIndex);
				if(lockInfo!=null){
					System.out.println("updating Logical Port Lock Info");
					rObjLPInst.setProperty("CurLockOwnerClass", lockInfo.get("CURR_OWNER_CLASS"));
					rObjLPInst.setProperty("CurLockOwnerId", lockInfo.get("CURR_OWNER_ID"));
					rObjLPInst.setProperty("PendLockOwnerClass", lockInfo.get("PENDING_OWNER_CLASS"));
					rObjLPInst.setProperty("PendLockOwnerId", lockInfo.get("PENDING_OWNER_ID"));

				}
					System.out.println("rObjLPInst-->"+rObjLPInst);
		} catch (RException rExp)
		{
			rExp.printStackTrace();
		}
		
		
		
		HMCLogger.info("CIM_SERVER", "AHeaROBN", "Exit updateLogicalPortInfo()");

	}


	/**
	 * Removes every logical port linked to the HEA through association 113, after the same unlink
	 * and cleanup of association 122 objects that deletelogicalPort performs. Callers run it
	 * before deleting the HEA instance, while the ports can still be reached from it.
	 */
	private void clearLogicalPort(RObject rObjHEA) throws RException {
		Vector myvec = rObjHEA.associators(113);
		if (myvec != null) {
			for (int i = 0; i < myvec.size(); i++) {
				RObject rObjLogicalPortObj = (RObject) myvec.elementAt(i);

				
	  			Vector rObjVLAN = rObjLogicalPortObj.associators(122);
				if(rObjVLAN!=null && rObjVLAN.size()!=0){
					for(int m=0;m<rObjVLAN.size();m++){
						RObject rObjlpVLANInst = (RObject) rObjVLAN.elementAt(m);        
						try {
							System.out.println("deleting association");
							rObjLogicalPortObj.deleteAssociation(122, rObjlpVLANInst.getObjectId());
						} catch (RException e) {
							HMCLogger.log("Exception in deleting the Asscociationbetween Logical Port and VLan in OmCecHEAUpdater");
							 e.printStackTrace();
						 }
						 
						 Vector v1=rObjlpVLANInst.associators(144);
						 Vector v2=rObjlpVLANInst.associators(122);
						 if((v1==null || v1.size()==0)&&(v2==null || v2.size()==0))
							 rObjlpVLANInst.deleteInstance();
					 }			
				 }
				
				rObjLogicalPortObj.deleteInstance();
			}
		}	
	}

	
	

}
