/*
 * Reconciles the repository's record of which partitions hold logical ports on each HEA of the
 * managed system with assignment data read through the FSP command helper. update(Hashtable) walks
 * the system's HEAs, detaches partitions that the input map no longer lists for an HEA, and hands
 * each HEA to the private update(RObject, Vector). That method queries per-partition assignment
 * info, then rewrites logical-port, VLAN, partition and LHEA objects to match it.
 * update(UnsignedInt32, Vector) and updateWithoutException first look an HEA up by DRC index.
 * Partition IDs are read back from partition names of the form "<id>*<cec name>", and HEA DRC
 * indexes are kept as hex DeviceID strings.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHEAAssignInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.lpar.OmLparInstUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VLAN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmHEALparAssignment {
	private OmCecMgr mCecMgr;

	/**
	 * Taken from the CEC manager once in the constructor; every firmware query in this class
	 * except the tagged-IO lookup goes through it.
	 */
	private FspCmdHelper mCmdHelper;

	private OmHEAUtils mHEAUtils;

	/**
	 * All three fields are bound to the same CEC manager here, and every update path reads them;
	 * nothing reassigns them later.
	 */
	public OmHEALparAssignment(OmCecMgr omcecMgr) {
		mCecMgr = omcecMgr;
		mCmdHelper = mCecMgr.getCmdHelper();
		mHEAUtils = new OmHEAUtils(omcecMgr);
	}

	/**
	 * inParam maps an UnsignedInt32 HEA DRC index to a Vector of UnsignedInt16 partition IDs, so
	 * the lookup relies on the equality of those wrapper types. Returns true if any per-HEA update
	 * returned true, false if there are no HEAs or none were processed.
	 */
	public boolean update(Hashtable inParam) throws RException,
			PIHscServerException, PIHscCmdMgrException {
		

		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet UPDATE()");

		boolean result = false; //Default
		HMCLogger.log("\n\nOmHEALparAssignment::update\n\n");
		RObject ceObj = mCecMgr.getObject();
		// HEAs of the managed system
		Vector oldHeaObjVec = ceObj
				.associators(94);
		HMCLogger.log("OmHEALparAssignment" + "::" + "oldHeaObjVec" + " = "
				+ oldHeaObjVec);
		
		System.out.println("jorund11111-->inParam-->"+inParam);
		// Checking for the HEA List and getting the drcIndex for each HEA
		if (oldHeaObjVec != null && !(oldHeaObjVec.isEmpty())) {
			// Iterate over each HEA and compare it with the one in inParam
			for (int i = 0; i < oldHeaObjVec.size(); i++) {
				RObject templHEA = (RObject) oldHeaObjVec.elementAt(i);//HEA present in rep

				// Only HEAs whose AdapterState is 1 are reconciled here; HEAs in any other state
				// are skipped without touching their ports.
				if (((UnsignedInt8) templHEA
						.getProperty(R50HEA.Index_AdapterState)).shortValue() == 1) {
					String deviceId = (String) templHEA
							.getProperty(R50HEA.Index_DeviceID);
					// DeviceID holds the DRC index in hex, so "1f" becomes 31; a non-hex DeviceID
					// makes parseInt throw NumberFormatException out of update.
					UnsignedInt32 drcIndex = new UnsignedInt32(Integer
							.parseInt(deviceId, 16));
					// If inParam has no entry for this DRC index, lParVec is null and no old LPAR
					// assignment below is treated as stale.
					Vector lParVec = (Vector) inParam.get(drcIndex);
					
					
					System.out.println("lParVec--->"+lParVec);
					
					// The old partition IDs are gathered before any deletion, so the loop below
					// works on a snapshot of the assignments as they were.
					ArrayList oldLparIdArr = getOldLPortAssignedLpar(templHEA);
					
					System.out.println("JRN- oldLparIdArr-->"+oldLparIdArr.toString());
					
					/*
					 * for getting  the entries in SE which are not present in real 
					 * if any entry found  delete all association 
					 */
					
					for(int i_oldLparId=0;i_oldLparId<oldLparIdArr.size();i_oldLparId++){
						
						UnsignedInt16 oldLparID=(UnsignedInt16)oldLparIdArr.get(i_oldLparId);
						
						// A partition that still owns ports on this HEA in the repository but is
						// missing from the new list is detached. The single-entry map {oldLparID:
						// [drcIndex]} limits deleteLogicalHEA to that partition's ports on this
						// one HEA.
						if(lParVec != null && !(lParVec.contains(oldLparID))){
							System.out.println("JRN Lpar Id Not found in lParVec oldLparID-->"+oldLparID.intValue());
							
							ArrayList oldDrcList=new ArrayList();
							oldDrcList.add(drcIndex);
							HashMap hash=new HashMap();
							hash.put(oldLparID, oldDrcList);
							deleteLogicalHEA(hash);
							
						}
					}
					
					
					// This runs even when lParVec is null; the per-HEA update then does no
					// partition work but returns true for a non-zero adapter state, so result
					// becomes true.
					boolean updateFlag=update(templHEA, lParVec);
					if (updateFlag)
						result = true;
				}
			}
		}
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","Exit OmHEALparAssigmnet UPDATE()");
		return result;
	}

	// Collects the IDs of the partitions the HEA's logical ports are assigned to
	private ArrayList getOldLPortAssignedLpar(RObject heaObj) throws RException {
		
		ArrayList oldLparIds=new ArrayList();
		
		// logical ports of the HEA
		Vector lHEAVec = heaObj
				.associators(113);
		RObject lHEAObj = null;
		for (int i = 0; i < lHEAVec.size(); i++) {
			lHEAObj = (RObject) lHEAVec.elementAt(i);
			// partition the logical port is assigned to
			Vector dependentVec = lHEAObj
					.associators(121);
			// Logical ports not assigned to any partition contribute nothing.
			if (dependentVec == null || dependentVec.size() == 0)
				continue;
			RObject dependentRObj = (RObject) dependentVec.elementAt(0);
			String name = (String) dependentRObj
					.getProperty(R50Partition.Index_Name);
			String lparId = name.substring(0, name.indexOf('*'));
			
			UnsignedInt16 lparIdUS=new UnsignedInt16(Integer.parseInt(lparId));
			if(!(oldLparIds.contains(lparIdUS))){
				oldLparIds.add(lparIdUS);
			}
			
		}
		
		return oldLparIds;
	}

	/**
	 * Finds the repository HEA for a DRC index by building its key from the CEC name, the fixed
	 * class names and the index in hex, then runs the per-HEA update with the given partition IDs.
	 */
	public boolean update(UnsignedInt32 drcIndex, Vector lParIdVec)
			throws RException, PIHscServerException, PIHscCmdMgrException {
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet UPDATE(UnsignedInt32 drcIndex)");
		// 1) get the HEAobj for the DRC index
		// 2) call the update(RObject heaObj) with this object
		// return
		HMCLogger.log(" \n\nENtering update(UnsignedInt32 drcIndex) drcIndex--->"+drcIndex);
		RObjectId hEAId = new RObjectId("root/ibmhscS1_0",
				34);
		hEAId.setKeyValue(R50HEA.Key_SystemName, mCecMgr.getCecName());
		hEAId.setKeyValue(R50HEA.Key_CreationClassName, "IBMHSC_HEA");
		hEAId.setKeyValue(R50HEA.Key_SystemCreationClassName,
				"IBMHSC_ComputerSystem");

		int valInt = drcIndex.intValue();
		// Integer.toHexString gives lower-case digits with no leading zeros, so 4096 becomes
		// "1000"; this is the DeviceID form the key carries.
		String drcString = Integer.toHexString(valInt);
		hEAId.setKeyValue(R50HEA.Key_DeviceID, drcString);

		RObject heaObj = hEAId.getObject();
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","Exit OmHEALparAssigmnet UPDATE(UnsignedInt32 drcIndex)");
		
		HMCLogger.log("\nGot ir HEAOBJECT Exiting from update(UnsignedInt32 drcIndex)\n");
		return update(heaObj, lParIdVec);
	}

	/**
	 * Finds the first logical port of this HEA that is assigned to lparId and detaches that
	 * partition from this HEA through deleteLogicalHEA, returning its result. Returns false when
	 * no port of the HEA is assigned to lparId. One call is enough because deleteLogicalHEA
	 * handles every port of that partition on the HEA.
	 */
	private boolean checkForLogicalPort(RObject heaObj, UnsignedInt16 lparId)
			throws RException {
		Vector lHEAVec = heaObj
				.associators(113);
		RObject lHEAObj = null;
		
		HashMap hash= new HashMap();
		ArrayList arr= new ArrayList();
		UnsignedInt16 id = null;
		for (int i = 0; i < lHEAVec.size(); i++) {
			lHEAObj = (RObject) lHEAVec.elementAt(i);
			Vector dependentVec = lHEAObj
					.associators(121);

			if (dependentVec == null || dependentVec.size() == 0)
				continue;
			System.out.println("Some Logical Port is still associated");
			RObject dependentRObj = (RObject) dependentVec.elementAt(0);
			String name = (String) dependentRObj
					.getProperty(R50Partition.Index_Name);
			String s = name.substring(0, name.indexOf('*')); // the partition ID is the part of the name before '*'
			id = new UnsignedInt16(Integer.parseInt(s));
			System.out.println("id.intValue()-->"+id.intValue());
			System.out.println("lparid.intvalue()-->"+lparId.intValue());
			//here if condition will succeed when the Association Betweeen Logical Port and Lpar need to be break
			if (id.intValue() == lparId.intValue()) {
				String drcString = (String)heaObj.getProperty(R50HEA.Index_DeviceID);
				int valInt = Integer.parseInt(drcString, 16); // the device ID is stored as a hex string
				UnsignedInt32 drcIndex = new UnsignedInt32(valInt);
				
				
				// The list and map are returned right after this, so they hold exactly one
				// partition with one DRC index.
				arr.add(drcIndex);
				hash.put(id, arr);
				System.out.println("hash---->"+hash.toString());
				return deleteLogicalHEA(hash);
			}

		}
		return false;
	}
	
	/**
	 * hash maps an UnsignedInt16 partition ID to an ArrayList of UnsignedInt32 HEA DRC indexes.
	 * For each partition, every logical port whose HEA's DRC index is in the list loses its VLAN
	 * links and then its partition link. Its physical port is reset when no other partition holds
	 * it. Returns true whenever it finishes; only VLAN unlink failures are caught, and other
	 * RExceptions propagate.
	 */
	public boolean deleteLogicalHEA(HashMap hash) throws RException{
		
		Iterator keyIt = hash.keySet().iterator();
		
		while(keyIt.hasNext()){
			
			UnsignedInt16 id= (UnsignedInt16)keyIt.next();
			
			ArrayList arr =(ArrayList)hash.get(id);
			
			OmLparMgr lparMgr = mCecMgr.getLparMgr(id.intValue());			
			RObject lparObj = lparMgr.getObject();
			
			// logical ports assigned to the partition
			Vector HEAVec = lparObj.associators(121);
			
			if(HEAVec!=null){
				for(int i =0; i<HEAVec.size();i++){
					
					RObject lHEAObj = (RObject) HEAVec.elementAt(i);
					Vector heaAssociatedWithlHEA =lHEAObj.associators(113);
					
					// A logical port is expected to have an HEA; an empty result makes elementAt
					// throw.
					RObject heaObj =(RObject)heaAssociatedWithlHEA.elementAt(0); // for getting the HEA associated with logical port 
					
					String drcString = (String)heaObj
					.getProperty(R50HEA.Index_DeviceID);
					int intVal = Integer.parseInt(drcString, 16);
					UnsignedInt32 drcIndex = new UnsignedInt32(intVal);
					
					if(arr.contains(drcIndex)){
					
						
					Vector lHEAVec1 = lHEAObj.associators(121);
					
					System.out.println("lHEAVec.size()-->"+lHEAVec1.size());
					
					// The count is taken before this partition's link is removed, so a value below
					// two means this partition is the port's last holder. Only then is
					// AssignedPhysicalPort set to 255; a port still held by another partition
					// keeps its physical port.
					if(lHEAVec1.size()<2)
					{
						UnsignedInt8 ffff = new UnsignedInt8("255");
						// The first reference object over the HEA-to-logical-port association
						// carries the R50HEALogicalPort properties that are changed here.
						RObject lhea = (RObject) lHEAObj.references(113).elementAt(0);
						lhea.setProperty(R50HEALogicalPort.Index_AssignedPhysicalPort, ffff);	
					}	
					// VLANs of the logical port
					Vector dependentVec = lHEAObj.associators(122);
					
					if (dependentVec != null && dependentVec.size() != 0) {

						for (int j = 0; j < dependentVec.size(); j++) {				
							RObject vlanRObj = (RObject) dependentVec.elementAt(j);
							// A failed unlink is logged and the loop goes on, so the remaining
							// VLANs of the port are still processed.
							try {
								System.out.println("deleting association");
								lHEAObj.deleteAssociation(122,
										vlanRObj.getObjectId());
							} catch (RException e) {
								HMCLogger
										.log("Exception in deleting the Asscociation"
												+ "between Logical Port and VLan in OMHEALparAssignment");
								e.printStackTrace();
							}
							
							// delete the VLAN once nothing refers to it any more
							Vector assoVec = vlanRObj
									.associators(144);
							Vector assoVec1 = vlanRObj
									.associators(122);
							if ((assoVec == null || assoVec.size() == 0)
									&& (assoVec1 == null || assoVec1.size() == 0)) {
								vlanRObj.deleteInstance();
							}
							 
						}
					}
						System.out.println("Deleting Logical Port and LHEA Association");
						// The partition link is removed last, after VLAN cleanup and the
						// physical-port reset, which both still read the port's current
						// associations.
						lHEAObj.deleteAssociation(121,
							lparObj.getObjectId());
					
				}
					
				}	
			}
			
		}
		
		return true;
		
	}

	/**
	 * Wraps update(UnsignedInt32, Vector) for callers that must not see failures: any Throwable,
	 * runtime errors included, is logged with the DRC index, and false is returned.
	 */
	public boolean updateWithoutException(UnsignedInt32 drcIndex, Vector lParIdVec) {		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet UpdateWithoutException()");
		boolean result = false;
		try {
			result = update(drcIndex, lParIdVec);
		} catch (Throwable e) {
			HMCLogger.log("HEA: updating repository failure for " + drcIndex);
			e.printStackTrace();
		}
		HMCLogger.info("CIM_SERVER", "AHeaJRND","Exit OmHEALparAssigmnet UpdateWithoutException()");
		return result;
	}

	/**
	 * For each partition ID, refreshes IBM i tagged I/O and fetches the firmware's logical-port
	 * assignments for this HEA. With no assignments, the partition's repository links are removed;
	 * otherwise ports are matched by hex name, re-linked, given their physical port and VLANs, and
	 * the LHEA object is updated. Repository ports of that partition that the firmware no longer
	 * reports are then detached. Returns false for adapter state 0, or when a partition object
	 * cannot be found, which also stops the remaining IDs.
	 */
	private boolean update(RObject heaObj, Vector lParIdVec)
			throws RException, PIHscServerException
		 {
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet UPDATE(RObject heaObj)");
		// Get drcIndex and the States
		// If HEA Not available Return		

		boolean result = true;
		String drcIdStr = (String) heaObj.getProperty(R50HEA.Index_DeviceID);
		int valInt = Integer.parseInt(drcIdStr, 16);
		UnsignedInt32 drcIndex = new UnsignedInt32(valInt);

		HMCLogger.log("\n\nDrc Index --->"+drcIndex);
		
		UnsignedInt8 state = (UnsignedInt8) heaObj
				.getProperty(R50HEA.Index_AdapterState);
		
		HMCLogger.log("\n HEA State--"+state);
		// An HEA in state 0 is left untouched and reported as not updated.
		if (state.shortValue() == 0) {
			return false;
		}
		
		System.out.println("lParIdVec-->"+lParIdVec);

		// A null list means no partition work; the method then returns true.
		if (lParIdVec != null) {
			int i = 0;
			for (i = 0; i < lParIdVec.size(); i++) {
				UnsignedInt16 lParId = (UnsignedInt16) lParIdVec.elementAt(i);
				OmLparMgr lparMgr = OmLparMgr.getLparMgr(mCecMgr, lParId
						.intValue());
				
				System.out.println("lparMgr.isThisOs400Lpar()---<"+lparMgr.isThisOs400Lpar());
				
				//checking whether the LPar is IBM I or not
				// and updating the Object based on this
				if (lparMgr.isThisOs400Lpar()) {
					
					System.out.println("Calling getTaggedIosForOs400 ");
					FspTaggedIosForOs400 taggedIos = mCecMgr.getCmdHelper()
							.getTaggedIosForOs400(lParId);
					
					
					
					if(taggedIos!=null){
						
						System.out.println("Calling updateTaggedIO");
					new OmLparInstUpdater(mCecMgr.getLparMgr(lParId.intValue()))
							.updateTaggedIO(taggedIos);
					}
				} 
				
				FspHEAAssignInfo fhai[] = null;
				
				try {
					
					fhai = mCmdHelper
							.getLogicalHEALogicalPortAssignInfo(drcIndex, lParId);
					
				// A null array means the firmware reports no logical port of this partition on
				// this HEA, so any repository links the partition still has on it are removed.
				if(fhai==null){
					checkForLogicalPort(heaObj,lParId);
					continue;  //continue for some other lparID
				}				
					
				} catch (PIHscCmdMgrException e) {
					System.out.println("BBB");

					// Stays -1 when the exception carries no extended error, which leads to the
					// rethrow below. Any error other than the one handled here aborts the whole
					// update, leaving the partitions already processed as they are.
					long errCode = -1;

					if (e.isExtendedError()) {

						CmdExtendedError[] errArray = e.getExtendedError()
								.getErrorArray();

						if (errArray != null && errArray.length > 0) {
							errCode = errArray[0].extractErrorCode();
							System.out.println("errCode-->"+errCode);
							System.out.println("PIHscConstants.PHYP_EXT_ERR_ERROR |NO_LHEA_ERROR 1073742353");

							// PHYP extended error combined with the "no LHEA" error
							if (errCode == 1073742353L) {
								// Lpar is present but no Logical Port is
								// assigned
								// So we will check in our rep
								// and delete any association if present
								HMCLogger.log(" errCode = " + errCode);
								checkForLogicalPort(heaObj, lParId);
								continue;
							}
						}
					}
					throw e;
				}

				
				HMCLogger.log("\nlParId short Value"+lParId.shortValue());
				
				// Repository ports of this HEA now linked to lParId. Matched entries are removed
				// in the loop below, so whatever is left afterwards is stale and gets detached.
				Vector rep_logicalPortVec = getLogicalPortObjsPerLParId(
						drcIndex, lParId);
				// Kept index-aligned with rep_logicalPortVec, so an index found by name also
				// addresses the port object; both vectors are shrunk together.
				Vector rep_logicalPortNameVec = new Vector();// to store
				// LogicalPortNames
				// from rep

				// Getting the HMC Partition
				RObject lparRobj = getLparObj(lParId);				
				
				HMCLogger.log("lparObj-->"+lparRobj);
				// A missing partition object ends the whole update with false, skipping any
				// remaining partition IDs.
				if(lparRobj == null){
					return false;
				}
				
				
				System.out.println("logicalPortObjsPerLparId.size-->"+rep_logicalPortVec.size());
				for (int j = 0; j < rep_logicalPortVec.size(); j++) {
					RObject logicalPortObj = (RObject) rep_logicalPortVec
							.elementAt(j);
					String logicalPortName = (String) logicalPortObj
							.getProperty(R50LogicalPort.Index_Name);

					rep_logicalPortNameVec.add(logicalPortName);
				}
				
				// It will keep the PortGroupId for Each logical PortId
				ArrayList portGrIds = new ArrayList();

				RObject lportObj = null;

				String lPortName;

				System.out
						.println("logicalPortNameVecFromRep-->"+rep_logicalPortNameVec);
				
				
				// Firmware ports are named by their LP DRC index in lower-case hex, e.g. 8193
				// becomes "2001", and matched against the repository ports' Name.
				for (int j = 0; j < fhai.length; j++) {
					lPortName = Integer.toHexString(fhai[j].getLPDrcIndex()
							.intValue());
					System.out.println("logicalPortNameFromPhyp-->"+lPortName);
					int index = rep_logicalPortNameVec.indexOf(lPortName);
					
					System.out.println("index-->"+index);
					
					// A match means the port stays with this partition. Its old VLAN links are
					// cleared and its physical port is set to 255, to be replaced from the
					// firmware data below, so the VLAN set is rebuilt from the firmware list
					// alone. Dropping it from both vectors keeps it out of the stale cleanup.
					if (index != -1) {
											
						RObject templPort = (RObject) rep_logicalPortVec
								.elementAt(index);
						
						Vector vlanVec = templPort
						.associators(122);
				if (vlanVec != null && vlanVec.size() != 0) {

				for (int k = 0; k < vlanVec.size(); k++) {

					RObject vlanRObj = (RObject) vlanVec.elementAt(k);
					try {
						System.out.println("deleting association");
						templPort.deleteAssociation(122,
								vlanRObj.getObjectId());
					} catch (RException e) {
						HMCLogger
								.log("Exception in deleting the Asscociation"
										+ "between Logical Port and VLan in OMHEALparAssignment");
						e.printStackTrace();
					}

					// delete unwanted VLAN entries  
					Vector assoVec = vlanRObj
							.associators(144);
					Vector assoVec1 = vlanRObj
							.associators(122);
					if ((assoVec == null || assoVec.size() == 0)
							&& (assoVec1 == null || assoVec1.size() == 0)) {
						vlanRObj.deleteInstance();
					}
				}
				}
						
					UnsignedInt8 ffff = new UnsignedInt8("255");
					
					RObject lhea = (RObject) templPort.references(113).elementAt(0);		
					lhea.setProperty(R50HEALogicalPort.Index_AssignedPhysicalPort, ffff);
					HMCLogger.log("CCC putting 255 ");
					HMCLogger.log(" templPort-->"+templPort.toString());
					rep_logicalPortVec.remove(index);
					rep_logicalPortNameVec.remove(index);
						
					}

					// The CEC's HEA logical-port table maps the LP DRC index to a logical port ID,
					// which, with the hex name, locates the port object; ports not yet in the
					// repository reach this step too.
					UnsignedInt16 logicalLogicalPortId = (UnsignedInt16) mCecMgr
							.getHEALogicalPortTable().get(
									fhai[j].getLPDrcIndex());
					lportObj = mHEAUtils.getlogicalPortObj(
							logicalLogicalPortId, lPortName);
					HMCLogger.log("logicalPortObj->" + lportObj);

					// Overwrites any 255 set above with the physical port the firmware reports for
					// this logical port.
					RObject lhea = (RObject) lportObj.references(113).elementAt(0);
					// as this will return only one element
					lhea.setProperty(R50HEALogicalPort.Index_AssignedPhysicalPort,
							fhai[j].getPhyPortId());	
					HMCLogger.log("CCC fhai[j].getPhyPortId()-->" + fhai[j].getPhyPortId());
					// assign the logical port to the LPAR
					try{
						
					// R_ERR_ALREADY_EXISTS is tolerated so a port already linked to the partition
					// passes; any other failure is rethrown.
					lportObj.addAssociation(121,
							lparRobj.getObjectId());
					}catch(RException e){
						e.printStackTrace();
						if (!(e.getID()).equals("R_ERR_ALREADY_EXISTS")) {
							HMCLogger
									.log("Error in creating association between Logical Port "
											+ "\t\t\t\t\t\t\t\tand Partiton in OmHEALParAssignment");
							throw e;
						} else {
							// Exception ignored, the association is already there
							HMCLogger
									.log("LogicalPort LHEA association already exist : "
											+ logicalLogicalPortId
											+ " Exp ignored...");
						}
					}
					// Adding PortGroupId
					portGrIds.add((UnsignedInt8) lportObj
							.getProperty(R50LogicalPort.Index_PortGroupID));

					// 65535 yields the single VLAN ID 65535; 0 leaves vlanIdArray null, so no VLAN
					// is linked; any other count takes the IDs from getVLANIDs, e.g. a count of 3
					// gives three IDs.
					UnsignedInt16 numOfVLANIDs = fhai[j].getNumVLANIDs();
					UnsignedInt16[] vlanIdArray = null;
					UnsignedInt16 defaultValue = new UnsignedInt16(
							65535);
					if (numOfVLANIDs.intValue() == 65535) {
						vlanIdArray = new UnsignedInt16[1];
						vlanIdArray[0] = defaultValue;
					} else if (numOfVLANIDs.shortValue() != 0) {
						vlanIdArray = new UnsignedInt16[numOfVLANIDs
								.intValue()];
						vlanIdArray = fhai[j].getVLANIDs();
					}

					if (vlanIdArray != null) {
						for (int k = 0; k < vlanIdArray.length; k++) {
							// /Creating association
							RObject vlanRObj = new RObject(
									"root/ibmhscS1_0",
									56);
							vlanRObj.setProperty("CreationClassName",
									"IBMHSC_VLAN");
							vlanRObj.setProperty("Name",
									(vlanIdArray[k]).toString());
							vlanRObj.setProperty(
									"SystemCreationClassName",
									"IBMHSC_ComputerSystem");
							vlanRObj.setProperty(
									"SystemName", 
									mCecMgr.getCecName());
							try {
								vlanRObj.addInstance();
							} catch (RException e) {
								e.printStackTrace();
								if (!(e.getID()).equals("R_ERR_ALREADY_EXISTS")) {
									throw e;
								} else {
									// Exception ignored, reuse the existing VLAN
									HMCLogger
											.log("VLAN Object already exist vlan Id: "
													+ vlanIdArray[k]
													+ " Exp ignored...");
									// When the VLAN already exists, the stored instance is fetched
									// by the same name so that the associations below target it.
									vlanRObj = getVLANObj((vlanIdArray[k])
											.toString());
								}
							}

							try {
								vlanRObj
										.addAssociation(
												104,
												mCecMgr.getObjectId());
							} catch (RException e) {
								e.printStackTrace();
								if (!(e.getID()).equals("R_ERR_ALREADY_EXISTS")) {
									throw e;
								} else {
									// Exception ignored, the association is already there
									HMCLogger
											.log("Association already exist vlan Id: "
													+ vlanIdArray[k]
													+ " already exists. Exp ignored...");
								}
							}

							try {
								vlanRObj.addAssociation(
										122,
										lportObj.getObjectId());
							} catch (RException e) {
								e.printStackTrace();
								if (!(e.getID()).equals("R_ERR_ALREADY_EXISTS")) {
									throw e;
								} else {
									// Exception ignored, the association is already there
									HMCLogger
											.log("Association already exist vlan Idand Logical Port: "
													+ vlanIdArray[k]
													+ " already exists. Exp ignored...");
								}
							}
						}

					}
				}

				{
					// This block relies on fhai having at least one entry: lportObj is the port
					// from the last firmware entry, and fhai[0] supplies the LHEA values.
					RObject lheaObj;

					lheaObj = checkIfLHEAExists(heaObj, lparRobj);

					System.out.println("lHEAObj-->" + lheaObj);

					if (lheaObj == null) {
						// Without an LHEA holding a capability string, the first reference object
						// over the port-to-partition association of the last firmware port is used
						// instead.
						lheaObj = (RObject) lportObj
								.references(121)
								.elementAt(0);
					}

					// Updation Of LHEA
					System.out.println("Updating the lHEAObj");

					UnsignedInt32 lheaDrcIndex = fhai[0].getLHEADrcIndex();
					int intVal = lheaDrcIndex.intValue();
					String lheaDrcString = lheaDrcIndex.toString();
					lheaDrcString = lheaDrcString.toUpperCase();
					lheaObj.setProperty(R50LHEA.Index_DRCIndex, lheaDrcString);
					lheaObj.setProperty(R50LHEA.Index_DRCName, fhai[0]
							.getLHEADrcName());
					// ResourceCap holds this partition's own counts, while LHEACap adds the
					// per-port-group minimums gathered through portGrIds.
					lheaObj.setProperty(R50LHEA.Index_ResourceCap,
							getResourceCap(fhai[0]));
					lheaObj.setProperty(R50LHEA.Index_LHEACap, getLHEACap(
							fhai[0], drcIndex, portGrIds));

					System.out.println("lHEAObj-->" + lheaObj.toString());
				
					// Logical ports left in the rep list are no longer
					// assigned to this LPAR, so disassociate them
					if (rep_logicalPortVec != null
							&& rep_logicalPortVec.size() != 0) {
						// Each stale port gets the same VLAN cleanup as matched ports, then loses
						// every partition link through deleteAssociations; a failure there is
						// logged and does not stop the loop.
						for (int j1 = 0; j1 < rep_logicalPortVec.size(); j1++) {
							RObject templ = (RObject) rep_logicalPortVec
									.elementAt(j1);

							Vector vlanVec = templ
									.associators(122);
							if (vlanVec != null && vlanVec.size() != 0) {
							for (int k = 0; k < vlanVec.size(); k++) {

								RObject vlanRObj = (RObject) vlanVec
										.elementAt(k);
								try {
									templ.deleteAssociation(
											122,
											vlanRObj.getObjectId());
								} catch (RException e) {
									HMCLogger
											.log("Exception in deleting the Asscociation"
													+ "between Logical Port and VLan in OMHEALparAssignment");
									e.printStackTrace();
								}

								// delete unwanted VLAN entries
								Vector assoVec = vlanRObj
										.associators(144);
								Vector assoVec1 = vlanRObj
										.associators(122);
								if ((assoVec == null || assoVec.size() == 0)
										&& (assoVec1 == null || assoVec1.size() == 0)) {
									vlanRObj.deleteInstance();
								}
							}
							}
							
							
							RObject tPartion=(RObject)(templ.associators(121).elementAt(0));
							// Breaking assodciation Between logical Port and LPAR 
							try{
								templ.deleteAssociations(121);
								
							}catch (RException e) {
								HMCLogger
										.log("Exception in deleting the Asscociation"
												+ "between Logical Port and LPar in OMHEALparAssignment");
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		HMCLogger.info("CIM_SERVER", "AHeaJRND","Exit OmHEALparAssigmnet UPDATE(RObject heaObj)");
		
		return result;
	}

	/**
	 * Returns the first reference object, over the port-to-partition association, of a port on
	 * this HEA whose first partition equals lparRobj and that has a non-null LHEACap. Returns null
	 * if there is none.
	 */
	private RObject checkIfLHEAExists(RObject heaObj, RObject lparRobj)
			throws RException {

		Vector lPortObjvec = heaObj
				.associators(113);

		System.out.println("lPortObjvec-->" + lPortObjvec.size());
		for (int i = 0; i < lPortObjvec.size(); i++) {
			RObject templLPortObj = (RObject) lPortObjvec.elementAt(i);

			Vector associatedLParVec = templLPortObj
					.associators(121);
			if (associatedLParVec == null || associatedLParVec.size() == 0)
				continue;
			System.out.println("inside");
			if (((RObject) associatedLParVec.elementAt(0)).equals(lparRobj)) {
				System.out.println("EQUAL");
				Vector assVec = templLPortObj
						.references(121);

				for (int j = 0; j < assVec.size(); j++) {
					System.out.println("inside22");
					RObject lheaObj = (RObject) assVec.elementAt(j);

					String lheaCAp = (String) lheaObj
							.getProperty(R50LHEA.Index_LHEACap);
					System.out.println("lheaCap-->" + lheaCAp);
					if (lheaCAp != null)
						return lheaObj;
				}

			}
		}
		return null;
	}

	/**
	 * Looks a VLAN up by its CEC name, class names and Name; an RException is logged and turned
	 * into a null result.
	 */
	private RObject getVLANObj(String name) {
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet getVLANObj(String vlanId)");
		RObject vlanRObj = null;
		RObjectId vlanObjId = null;
		try {
			RObjectId cecId = new RObjectId("root/ibmhscS1_0",
					56);
			cecId.setKeyValue(R50VLAN.Key_SystemName, mCecMgr.getCecName());
			cecId.setKeyValue(R50VLAN.Key_CreationClassName,
					"IBMHSC_VLAN");
			cecId.setKeyValue(R50VLAN.Key_SystemCreationClassName,
					"IBMHSC_ComputerSystem");

			cecId.setKeyValue(R50VLAN.Key_Name, name);
			vlanRObj = cecId.getObject();
		} catch (RException e) {
			e.printStackTrace();
			HMCLogger.log(" Exception in getting the VLAN Object in OmHEALparAssignmnet");
		}
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","Exit OmHEALparAssigmnet getVLANObj(String vlanId)");
		
		return vlanRObj;
	}

	/**
	 * Partition names have the form "<id>*<cec name>", so ID 5 on CEC "sys1" is looked up as
	 * "5*sys1", the same form the parsers in this class split at '*'. An RException is logged and
	 * turned into a null result, which update reports as false.
	 */
	private RObject getLparObj(UnsignedInt16 lParId) {
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet getLparObj(UnsignedInt16 lParId)");
		RObject lparRobj = null;
		RObjectId lparId = null;

		// for Lpar Name
		String name = lParId.toString() + "*" + mCecMgr.getCecName();

		try {
			lparId = new RObjectId("root/ibmhscS1_0",
					51);

			lparId.setKeyValue(R50Partition.Key_CreationClassName,
					"IBMHSC_Partition");

			lparId.setKeyValue(R50Partition.Key_Name, name);
			lparRobj = lparId.getObject();
		} catch (RException e) {
			e.printStackTrace();
			HMCLogger.log(" Exception in getting the Partition Object in OmHEALparAssignmnet");
		}
		if (lparRobj == null) {
			System.out.println("returning null");
		}
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet getLparObj(UnsignedInt16 lParId)");
		return lparRobj;

	}

	/**
	 * Re-reads the HEA by DRC index and keeps its logical ports whose first partition has the ID
	 * lParId, parsed from the text before '*'. Returns an empty Vector, not null, when nothing
	 * matches.
	 */
	private Vector getLogicalPortObjsPerLParId(UnsignedInt32 drcIndex,
			UnsignedInt16 lParId) throws RException {
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet getLogicalPortObjsPerLParId()");
		RObject heaRObj = mHEAUtils.getHEARObject(drcIndex);

		Vector LLPortObjPerLparIdVec = new Vector();
		Vector logicalPortObjVec = heaRObj
				.associators(113);
		if (logicalPortObjVec != null) {
			for (int i = 0; i < logicalPortObjVec.size(); i++) {
				RObject templLObj = (RObject) logicalPortObjVec.elementAt(i);

				Vector lparObjVec = templLObj
						.associators(121);
				if (lparObjVec == null || lparObjVec.size() == 0)
					continue;

				RObject lparObj = (RObject) lparObjVec.elementAt(0);
				String name = (String) lparObj
						.getProperty(R50Partition.Index_Name);
				String lparIdStr = name.substring(0, name.indexOf('*'));
				UnsignedInt16 lparUSIntId = new UnsignedInt16(Integer
						.parseInt(lparIdStr));
				if (lparUSIntId.intValue() == lParId.intValue()) {
					LLPortObjPerLparIdVec.add(templLObj);
				}
			}
		}
		
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet getLogicalPortObjsPerLParId()");
		
		return LLPortObjPerLparIdVec;
	}

	/**
	 * Builds "mcs/intEQ/nonIntEQ/QPs/CQs/MRS". Port groups are first counted: [1,1,2] gives {1:2,
	 * 2:1}. For each group, every MCS entry whose VALID_MCS_QUEUE_PAIR_COUNT equals the group's
	 * CURR_MCS_VAL adds its minimums times that count. The partition's own counts from fhai are
	 * added last. For example, group 1 counted twice with MIN_INT_QUEUE 4, plus 3 assigned
	 * interrupt EQs, gives 2*4+3 = 11.
	 */
	private String getLHEACap(FspHEAAssignInfo fhai, UnsignedInt32 drcIndex,
			ArrayList portGrIds) throws PIHscServerException,
			PIHscCmdMgrException {
		int tempCQs = 0;
		int tempMRS = 0;
		int tempQPs = 0;
		int tempminIntEQ = 0;
		int tempminNonIntEQ = 0;
		Hashtable readHeaRes;

		HashMap portGroupIdMap = new HashMap();

		for (int k = 0; k < portGrIds.size(); k++) {
			UnsignedInt8 id = (UnsignedInt8) portGrIds.get(k);
			Integer cnt = (Integer) portGroupIdMap.get(id);
			if (cnt == null) {
				portGroupIdMap.put(id, new Integer(1));
			} else {
				int count = cnt.intValue();
				count++;
				portGroupIdMap.put(id, new Integer(count));
			}
		}

		Iterator keyIt = portGroupIdMap.keySet().iterator();
		while (keyIt.hasNext()) {
			UnsignedInt8 tempId = (UnsignedInt8) keyIt.next();
			// The firmware is queried once per distinct port group, not once per port.
			readHeaRes = mCmdHelper.getHEAPortGroupInfo(drcIndex, tempId);
			int tempCount = ((Integer) portGroupIdMap.get(tempId)).intValue();
			// curr mam_val can be a value upto 16 bit. so using
			// unsignedInt 16
			UnsignedInt16 curr_mcs_val = (UnsignedInt16) readHeaRes
					.get("CURR_MCS_VAL");
			Object[] mcsList = (Object[]) readHeaRes
					.get("MCS_LIST");
			// More than one matching MCS entry in a group would each add to the totals.
			for (int j = 0; j < mcsList.length; j++) {
				Hashtable mcs = (Hashtable) mcsList[j];
				// validMcsVal can be a value upto 16 bit
				UnsignedInt16 validMcsVal = (UnsignedInt16) mcs
						.get("VALID_MCS_QUEUE_PAIR_COUNT");

				System.out.println("Mira5->validMcsVal->" + validMcsVal
						+ "Current Mcs Val-->" + curr_mcs_val);
				if (validMcsVal.intValue() == curr_mcs_val.intValue()) {
					
					UnsignedInt16 tempMinIntEQ = (UnsignedInt16) mcs
							.get("MIN_INT_QUEUE");
					System.out.println("Mira5->tempminEQ-->" + tempMinIntEQ);
					tempminIntEQ += tempMinIntEQ.intValue() * tempCount;
					tempminNonIntEQ += ((UnsignedInt16) mcs
							.get("MIN_NONINT_QUEUE"))
							.intValue()
							* tempCount;
					tempMRS += ((UnsignedInt32) mcs
							.get("MIN_MRS")).intValue()
							* tempCount;
					tempCQs += ((UnsignedInt32) mcs
							.get("MIN_COMPL_QUEUE"))
							.intValue()
							* tempCount;
					tempQPs += ((UnsignedInt32) mcs
							.get("MIN_QUEUE_PAIRS"))
							.intValue()
							* tempCount;
				}
			}
		}
		
		
		HMCLogger.info("CIM_SERVER", "AHeaJRND","ENTERING OmHEALparAssigmnet getResourceCap(FspHEAAssignInfo fhai)");
		
		UnsignedInt16 tempAssignedEQ = fhai.getNumOfIntEQs();

		System.out.println("Mira5->tempAssignedEQ" + tempAssignedEQ);

		tempminIntEQ += tempAssignedEQ.intValue();
		UnsignedInt16 minIntEQ = new UnsignedInt16(tempminIntEQ);
		tempminNonIntEQ += fhai.getNumOfNonIntEQs().intValue();
		UnsignedInt16 minNonIntEQ = new UnsignedInt16(tempminNonIntEQ);
		tempMRS += fhai.getNumOfMRS().intValue();
		UnsignedInt32 minMRS = new UnsignedInt32(tempMRS);
		tempCQs += fhai.getNumOfCQs().intValue();
		UnsignedInt32 minCQs = new UnsignedInt32(tempCQs);
		tempQPs += fhai.getNumOfQPs().intValue();
		UnsignedInt32 minQPs = new UnsignedInt32(tempQPs);

		String mcsString = null;
		// With HEA support, easy setting 0 maps to "5" and settings 1 to 5 map to one less, e.g. 3
		// gives "2". Any other value leaves mcsString null, which concatenation renders as "null".
		// Without HEA support the value is "1".
		if (mCecMgr.isHEASupported()) {
			// map the easy setting to the MCS value stored in the LHEA capability
			switch (fhai.getEasySetting().intValue()) {
			case 0:
				mcsString = new String("5");
				break;
			case 1:
				mcsString = new String("0");
				break;
			case 2:
				mcsString = new String("1");
				break;
			case 3:
				mcsString = new String("2");
				break;
			case 4:
				mcsString = new String("3");
				break;
			case 5:
				mcsString = new String("4");
				break;
			}
		} else {
			mcsString = new String("1");
		}

		// Same field order as getResourceCap, with the MCS value in front.
		String tempResCap = mcsString + "/" + minIntEQ.toString() + "/"
				+ minNonIntEQ.toString() + "/" + minQPs.toString() + "/"
				+ minCQs.toString() + "/" + minMRS.toString();
		System.out.println("\n\nlHEACap--->" + tempResCap);
		return tempResCap;
	}

	/**
	 * Joins this partition's assigned counts with '/', in the order interrupt EQs, non-interrupt
	 * EQs, QPs, CQs and MRS, e.g. "2/1/8/8/4".
	 */
	private String getResourceCap(FspHEAAssignInfo fhai) {
		return fhai.getNumOfIntEQs().toString() + "/"
				+ fhai.getNumOfNonIntEQs().toString() + "/"
				+ fhai.getNumOfQPs().toString() + "/"
				+ fhai.getNumOfCQs().toString() + "/"
				+ fhai.getNumOfMRS().toString();
	}
}
