/*
 * Keeps the repository's HCA adapter instances for one CEC in line with the HCA records reported
 * through the FSP command helper. update() indexes those records by DRC index and walks the
 * instances linked to the CEC through association 93. It deletes instances whose index is no
 * longer reported, refreshes the rest through updateHCAandCapInfo, and removes them from the
 * table, so whatever remains afterwards is created by createHCADevice. updateHCAandCapInfo writes
 * the basic adapter properties and then either clears the capability properties or refreshes them
 * through updateHCACapInfo, depending on adapter state and HMC allocation. updateMaxLparsPerHCA
 * separately copies the current and pending max LPARs per HCA onto the CEC.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHCACapInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspHCAInfo;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HCAAdapter;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecHCAUpdater {
	/** The CEC Manager object. */
	private OmCecMgr mCecMgr;

	/** The FSP Command helper. */
	private FspCmdHelper mCmdHelper;

	/**
	 * Constructor.
	 * 
	 * @param aMgr
	 *            The OmCecMgr object for this CEC.
	 */
	public OmCecHCAUpdater(OmCecMgr aMgr) {
		mCecMgr = aMgr;
		// The command helper is fetched once here and reused for every FSP query this object
		// makes.
		mCmdHelper = mCecMgr.getCmdHelper();
	}

	/**
	 * Synchronize the HCA adapter instances of this CEC with the HCA data
	 * reported by the FSP.
	 * 
	 * @return Return true if an HCA instance was deleted, changed or created.
	 *         Else return false.
	 */
	public boolean update() throws RException, PIHscServerException, PIHscCmdMgrException {
		boolean result = false;
		
		FspHCAInfo[] hcaInfoArr = mCmdHelper.getHCAInfo();
		Hashtable<UnsignedInt32, FspHCAInfo> hcaInfoTable = new Hashtable<UnsignedInt32, FspHCAInfo>();
		if (hcaInfoArr != null) {
			for (int i = 0; i < hcaInfoArr.length; i++) {
				// If two records share a DRC index, the later one replaces the earlier in the
				// table.
				hcaInfoTable.put(hcaInfoArr[i].getDrcIndex(), hcaInfoArr[i]);
			}
		}

		// These are the instances already linked to the CEC through association 93, the same
		// association that createHCADevice adds.
		Vector hcaInstances = mCecMgr.getObject().associators(93);

		HMCLogger.log("HCA: Before update :: HCA Instance = " + hcaInstances);
		if (hcaInstances != null && !hcaInstances.isEmpty()) {
			for (int i = 0; i < hcaInstances.size(); i++) {
				RObject hcaInst = (RObject) hcaInstances.elementAt(i);
				String devIdProp = (String) hcaInst
						.getProperty(R50HCAAdapter.Index_DeviceID);
				// DeviceID holds the string form of the DRC index written by createHCADevice.
				// Parsing it back gives a key that can be compared with the table entries.
				UnsignedInt32 drcIndex = new UnsignedInt32(
						devIdProp);
				int index = 0;

				// An instance whose index the FSP no longer reports is deleted, and the deletion
				// counts as a change.
				if (hcaInfoTable.containsKey(drcIndex) == false) {
					// This HCA doesn't exist, delete this object
					HMCLogger.log("HCA: no longer existing, delete it");
					hcaInst.deleteInstance();
					result = true;
				} else {
					if (updateHCAandCapInfo(hcaInfoTable.get(
							drcIndex), drcIndex, hcaInst) == true)
						result = true;
					HMCLogger.log("HCA: After update :: HCA Instance = "
							+ hcaInst);
					// Removing matched entries means that after the loop the table holds only
					// records with no existing instance.
					hcaInfoTable.remove(drcIndex);
				}
			}

		}

		// The entries left in the table are the new HCA devices
		if (hcaInfoTable.size() > 0) {
			// The table is not modified inside this loop, so walking its keys while calling get
			// stays consistent. Each creation counts as a change.
			Enumeration<UnsignedInt32> remainingIndices = hcaInfoTable.keys();
			while (remainingIndices.hasMoreElements()) {
				FspHCAInfo localHcaInfo = hcaInfoTable
						.get(remainingIndices.nextElement());
				createHCADevice(localHcaInfo);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns false without touching the CEC when the helper returns no table. A missing "PENDING"
	 * or "CURRENT" entry is passed to setProperty as null.
	 */
	public boolean updateMaxLparsPerHCA() throws RException, PIHscServerException, PIHscCmdMgrException {
		Hashtable maxLparsPerHCA = mCmdHelper.getMaxLparsPerHCA();
		if (maxLparsPerHCA == null) {
			return false;
		}
		UnsignedInt16 pendMaxLparsPerHCA = (UnsignedInt16) maxLparsPerHCA
				.get("PENDING");
		UnsignedInt16 currMaxLparsPerHCA = (UnsignedInt16) maxLparsPerHCA
				.get("CURRENT");
		// Both results are stored before being combined, so the pending value is written even when
		// the current one has already changed.
		boolean changed1 = mCecMgr.setProperty(
				"CurrMaxLparsPerHCA",
				currMaxLparsPerHCA);
		boolean changed2 = mCecMgr.setProperty(
				"PendMaxLparsPerHCA",
				pendMaxLparsPerHCA);
		return changed1 || changed2;
	}

	/**
	 * Each setProperty runs unconditionally, and its boolean result is ORed into updateStatus, so
	 * one changed property makes the method return true.
	 */
	public boolean updateHCAandCapInfo(FspHCAInfo ofspHCAInfo,
			UnsignedInt32 drcIndex, RObject newHCAInst)
			throws RException, PIHscServerException {
		boolean updateStatus = false;

		if (newHCAInst.setProperty("PhyLocCode",
				ofspHCAInfo.getLocCode()) == true)
			updateStatus = true;
		if (newHCAInst.setProperty(
				"InterfaceType",
				ofspHCAInfo.getInterfaceType()) == true)
			updateStatus = true;
		if (newHCAInst.setProperty(
				"Port1ConnState",
				ofspHCAInfo.getPort1ConnState()) == true)
			updateStatus = true;
		if (newHCAInst.setProperty(
				"Port2ConnState",
				ofspHCAInfo.getPort2ConnState()) == true)
			updateStatus = true;
		if (newHCAInst.setProperty(
				"HMCAllocAllowed",
				ofspHCAInfo.getHMCAllocAllowed()) == true)
			updateStatus = true;
		if (newHCAInst.setProperty(
				"AdapterState",
				ofspHCAInfo.getAdapterState()) == true)
			updateStatus = true;
		if (newHCAInst.setProperty(
				"LocCodeLength",
				ofspHCAInfo.getLocCodeLength()) == true)
			updateStatus = true;
		short adapterState = ofspHCAInfo.getAdapterState().shortValue();
		short hmcAllocAllowed = ofspHCAInfo.getHMCAllocAllowed().shortValue();
		// State 0 clears the capabilities, and so does state 1 with HMC allocation 0. State 1 with
		// allocation 1, or state 2 with any allocation, fetches capabilities from the FSP.
		if (adapterState == 0
				|| (adapterState == 1 && hmcAllocAllowed == 0)) {
			// Adapter is garded out or not managed by the HMC
			HMCLogger.log("WARNING::HCA index = " + drcIndex.toString()
					+ "either garded out or not allowed to manage by HMC."
					+ "Hence, clear the properties");
			clearHCARObject(newHCAInst);
			// Clearing always reports a change, even when the capability properties were already
			// null.
			updateStatus = true;
		} else {
			if (updateHCACapInfo(drcIndex, newHCAInst) == true)
				updateStatus = true;
		}
		return updateStatus;
	}

	/**
	 * Makes one FSP query for this adapter. If no capability data comes back, it only logs an
	 * error and returns false, leaving the stored capability values as they were.
	 */
	public boolean updateHCACapInfo(UnsignedInt32 drcIndex,
			RObject newHCAInst) throws RException, PIHscServerException {

        FspHCACapInfo ofspHCACapInfo = mCmdHelper.getHCACapInfo(drcIndex);
        boolean updateStatus = false;

        if (ofspHCACapInfo != null) {
            if(newHCAInst.setProperty("MaxNumIntEQs", 
            		ofspHCACapInfo.getMaxNumOfIntEQs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("MaxNumNonIntEQs", 
            		ofspHCACapInfo.getMaxNumOfNonIntEQs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("MaxNumQPs", 
            		ofspHCACapInfo.getMaxNumOfQPs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("MaxNumCQs", 
            		ofspHCACapInfo.getMaxNumOfCQs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("MaxNumHPMRs",
            		ofspHCACapInfo.getMaxNumOfHPMRS() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("MaxNumMRMWs",
            		ofspHCACapInfo.getMaxNumOfMRMWS() ) == true) updateStatus = true;
            
            if(newHCAInst.setProperty("AvailNumIntEQs",
            		ofspHCACapInfo.getAvailNumOfIntEQs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("AvailNumNonIntEQs",
            		ofspHCACapInfo.getAvailNumOfNonIntEQs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("AvailNumQPs",
            		ofspHCACapInfo.getAvailNumOfQPs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("AvailNumCQs",
            		ofspHCACapInfo.getAvailNumOfCQs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("AvailNumHPMRs",
            		ofspHCACapInfo.getAvailNumOfHPMRS() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("AvailNumMRMWs",
            		ofspHCACapInfo.getAvailNumOfMRMWS() ) == true) updateStatus = true;
            
            if(newHCAInst.setProperty("NumOfUnAssignedGUIDs",
            		ofspHCACapInfo.getNumUnAssignedGUIDs() ) == true) updateStatus = true;
            if(newHCAInst.setProperty("GUIDOrderingScheme",
            		ofspHCACapInfo.getGUIDOrderScheme() ) == true) updateStatus = true;
            
            Vector unAssignedGUIDList = new Vector();
            // Each GUID is stored as a lowercase hexadecimal string without leading zeros, so 255
            // becomes "ff". A null or zero count stores null rather than an empty list. The loop
            // follows the array length, not the count.
            if((ofspHCACapInfo.getNumUnAssignedGUIDs() != null) && (ofspHCACapInfo.getNumUnAssignedGUIDs().intValue() > 0)) {
                UnsignedInt64[] unAssignedGuids = ofspHCACapInfo.getUnAssignedGUIDList();
                for (int i = 0; i < unAssignedGuids.length; i++) {
                    BigInteger bignum = new BigInteger(unAssignedGuids[i].toString());
                	unAssignedGUIDList.add(bignum.toString(16));
                }
                
            } else {
            	unAssignedGUIDList = null;
            }
            if(newHCAInst.setProperty("ListOfUnAssignedGUIDs", 
            		unAssignedGUIDList ) == true) updateStatus = true;
            if(newHCAInst.setProperty("NumOfAssignedGUIDs", 
            		ofspHCACapInfo.getNumAssignedGUIDs() ) == true) updateStatus = true;
            
            Vector assignedGUIDList = new Vector();
            Vector assignedLPARIDList = new Vector();
            // As with the unassigned count, a null or zero assigned count stores null lists
            // instead of empty ones.
            if((ofspHCACapInfo.getNumAssignedGUIDs() != null) && (ofspHCACapInfo.getNumAssignedGUIDs().intValue() > 0)) {
                UnsignedInt64[] assignedGUIDs = ofspHCACapInfo.getAssignedGUIDList();
                for (int i = 0; i < assignedGUIDs.length; i++) {
                    BigInteger bignum = new BigInteger(assignedGUIDs[i].toString());
                	assignedGUIDList.add(bignum.toString(16));
                }
                // LPAR IDs are read only when the assigned GUID count is positive, and they are
                // stored as the UnsignedInt16 objects the helper returns.
                UnsignedInt16[] assignedLPARIDs = ofspHCACapInfo.getAssignedLPARIDList();
                for (int i = 0; i < assignedLPARIDs.length; i++) {
                	assignedLPARIDList.add(assignedLPARIDs[i]);
                }
            } else {
            	assignedGUIDList = null;
            	assignedLPARIDList = null;
            }
            if(newHCAInst.setProperty("ListOfAssignedGUIDs", 
            		assignedGUIDList ) == true) updateStatus = true;
            if(newHCAInst.setProperty("ListOfAssignedLPARIDs", 
            		assignedLPARIDList ) == true) updateStatus = true;
            
            Vector resourceCapList = new Vector();
            // Unlike the GUID lists, a null capability array stores null, while an empty array
            // stores an empty vector.
            UnsignedInt8[] resourcecapability =  ofspHCACapInfo.getResourceCapList();
            if (resourcecapability != null) {
	            for(int i=0; i<resourcecapability.length;i++) {
	            	resourceCapList.add(resourcecapability[i]);
	            }
            } else {
            	resourceCapList = null;
            }
            if(newHCAInst.setProperty("ListOfResourceCaps", 
            		resourceCapList) == true) updateStatus = true;      
        } else {
			HMCLogger.log("ERROR::HCA index = "
					+ drcIndex.toString()
					+ "does not have Capabilities defined...");		       	
        }
        return updateStatus;
	}

	/**
	 * Sets to null each of the capability properties that updateHCACapInfo writes. The setProperty
	 * results are ignored, so the caller treats clearing as a change on its own terms.
	 */
	private void clearHCARObject(RObject newHCAInst) 
			throws RException, PIHscServerException {
		newHCAInst.setProperty(
				"MaxNumIntEQs", null);
		newHCAInst.setProperty(
				"MaxNumNonIntEQs", null);
		newHCAInst.setProperty(
				"MaxNumQPs", null);
		newHCAInst.setProperty(
				"MaxNumCQs", null);
		newHCAInst.setProperty(
				"MaxNumHPMRs", null);
		newHCAInst.setProperty(
				"MaxNumMRMWs", null);
		newHCAInst.setProperty(
				"AvailNumIntEQs", null);
		newHCAInst.setProperty(
				"AvailNumNonIntEQs", null);
		newHCAInst.setProperty(
				"AvailNumQPs", null);
		newHCAInst.setProperty(
				"AvailNumCQs", null);
		newHCAInst.setProperty(
				"AvailNumHPMRs", null);
		newHCAInst.setProperty(
				"AvailNumMRMWs", null);
		newHCAInst.setProperty(
				"NumOfUnAssignedGUIDs", null);
		newHCAInst.setProperty(
				"GUIDOrderingScheme", null);
		newHCAInst.setProperty(
				"ListOfUnAssignedGUIDs", null);
		newHCAInst.setProperty(
				"NumOfAssignedGUIDs", null);
		newHCAInst.setProperty(
				"ListOfAssignedGUIDs", null);
		newHCAInst.setProperty(
				"ListOfAssignedLPARIDs", null);
		newHCAInst.setProperty(
				"ListOfResourceCaps", null);
	}

	/**
	 * Rejects a null record with a PIHscServerException coded "01FF". Otherwise it builds a class
	 * 33 object in the root/ibmhscS1_0 namespace and fills in its key and data properties before
	 * adding it, so the instance is stored complete.
	 */
	private RObject createHCADevice(FspHCAInfo localHCAInfo)
			throws RException, PIHscServerException {

		if (localHCAInfo == null) {
			HMCLogger.log("ERROR::HCA Info is null in createHCADevice");
			throw new PIHscServerException("01FF",null);
		}
		
		UnsignedInt32 drcIndex = localHCAInfo.getDrcIndex();
		RObject hcaAdapterROBJ = new RObject("root/ibmhscS1_0",
	              33);
		HMCLogger.log("HCA: new adapter=" + localHCAInfo.getDrcIndex()
				+ " locCode=" + localHCAInfo.getLocCode());

		hcaAdapterROBJ.setProperty(
	              "SystemName", mCecMgr.getCecName());

		hcaAdapterROBJ.setProperty(
	              "CreationClassName",
	              "IBMHSC_HCAAdapter");
		hcaAdapterROBJ.setProperty(
	              "SystemCreationClassName",
	              "IBMHSC_ComputerSystem");
		// The DRC index's string form is what update() later parses back to match instances to FSP
		// records.
		hcaAdapterROBJ.setProperty(
	              "DeviceID", drcIndex.toString());

		// The change flag is ignored here, because update() counts every creation as a change.
		updateHCAandCapInfo(localHCAInfo, drcIndex, hcaAdapterROBJ);

		try {
		hcaAdapterROBJ.addInstance();
		} catch (RException re) {
		    re.printStackTrace();
		    // Only the already-exists error is tolerated. Any other repository error propagates
		    // and skips adding the association.
		    if (!(re.getID().equals("R_ERR_ALREADY_EXISTS"))) {
		        //rethrow anything but the exception that states the IB adapter already exists
		        throw re;
		    }
		    //otherwise we have already added the device... and thus the exception
           //is okay to ignore... just log that it was ignored...
           HMCLogger.log("IB Device drcindex: " + drcIndex + " already exists. Exp ignored...");		    
		}
		// The association is added whether the instance was newly stored or already existed.
		hcaAdapterROBJ.addAssociation(
				93,
				mCecMgr.getObjectId());

		return hcaAdapterROBJ;
	}
}
