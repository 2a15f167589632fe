/*
 * Builds a copy of a source partition on a destination system: it creates a new partition manager,
 * copies the source's current settings into it, writes its save-area and hypervisor data,
 * registers it with the destination system and then copies the source's profiles. migratePartition
 * drives the whole sequence, and the private helpers each fill one part of the new partition from
 * mSrcLparData. Progress is tracked as a step number, so that on failure creationRecover can undo
 * exactly what had been done. The caller gets back the new manager and a flag telling whether an
 * IPL is still required.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigDestPartitionData;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmMemPoolLparAssignment;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMigLparGen {
	/**
	 * Progress markers kept in currentStep; the last one reached is handed to creationRecover when
	 * the copy fails.
	 */
	private static final int START_COPY = 0, CREATED_LPAR_MGR = 1, CREATED_LPAR_IN_PHYP = 2, SET_PHYP_DATA = 3, SET_SAVE_AREA = 4, ADD_LPAR_MGR_TO_CEC = 5;
	/**
	 * Shared constant values, reused for every property that is set to zero or one.
	 */
	private static final UnsignedInt8 UINT8_ZERO = new UnsignedInt8((short)0), UINT8_ONE = new UnsignedInt8((short)1);
	private OmCecMgr mDestCecMgr;
	private PIMigSrcPartitionData mSrcLparData;
	private PIMigDestPartitionData mDestLparData;
	
	/**
	 * Stores the three references as given; every later step reads from them, so they must not be
	 * null.
	 */
	public OmLparMigLparGen(OmCecMgr destCecMgr, PIMigSrcPartitionData srcLpar, PIMigDestPartitionData destLpar) {
		mDestCecMgr = destCecMgr;
		mSrcLparData = srcLpar;
		mDestLparData = destLpar;
	}
	
	/**
	 * Returns a two-element array: index 0 holds the new OmLparMgr and index 1 holds a Boolean
	 * that is true when an IPL is still required; that flag comes only from the profile copy.
	 */
	public Object[] migratePartition(boolean sendIPLRequired, UnsignedInt8 procMode) throws RException, PIHscServerException {
		int lparId = mDestLparData.getPartitionId();
		// The key joins the partition id and the system name with an asterisk, so id 7 on system
		// "S1" gives "7*S1".
		String lparKey = lparId + "*" + mDestCecMgr.getSysName();
		String lparName = mDestLparData.getPartitionName();
		// A one-element array, so that setSaveAreaAndPhypForLparCopy can advance the step, and the
		// catch block then sees how far the work got.
		int[] currentStep = new int[1];
		boolean iplRequired = false;
		OmLparMgr lparMgr = null;
		Object[] result = new Object[2];
		try {
			lparMgr = OmLparMgr.createLparMgr(mDestCecMgr, lparKey, lparName);
			// If this throws, the step is still START_COPY (0), so recovery is asked to undo only
			// the manager's creation.
			setLparProperties(lparMgr, procMode);
			currentStep[0] = CREATED_LPAR_MGR;
			HMCLogger.log("migratePartition() <> new defState = " + lparMgr.getProperty(R50Partition.Index_DefinitionState));
			Hashtable lparProps = getSaveAreaLparProps(lparId);
			// Group ids are offset by 32768, so partition 5 gets 32773; the same number goes into
			// the property table and into the save-area call.
			int ewlmGroupId = 32768 + lparId;
			lparProps.put("EWLMGroupID", new UnsignedInt16(ewlmGroupId));
			HMCLogger.log("migratePartition() <> before calling lparMgr.setSaveAreaAndPhypForLparCopy(), new defState = " + lparMgr.getProperty(R50Partition.Index_DefinitionState));
			lparMgr.setSaveAreaAndPhypForLparCopy(lparProps, ewlmGroupId, currentStep);
			HMCLogger.log("migratePartition() <> after calling lparMgr.setSaveAreaAndPhypForLparCopy().");
			currentStep[0] = SET_SAVE_AREA;
			// The manager is registered with the destination system only after its save area and
			// hypervisor data are written, so any earlier failure leaves nothing registered.
			mDestCecMgr.addLparMgr(lparMgr);
			currentStep[0] = ADD_LPAR_MGR_TO_CEC;
			if (sendIPLRequired) {
				HMCLogger.log("send out the indication event for copy lpar");
				mDestCecMgr.getIndMgr().sendIndication(1, lparMgr.getObject(), null);
				HMCLogger.log("Setting SentCreationEvent to true on target.");
				lparMgr.setSentCreationEvent();
			}
			else {
				HMCLogger.log("doesn't need to send out the indication event for copy lpar");
			}
			
			/**
			 *  "ProcCompatMode" is a UINT8
			 *  in the "Partition" class of the OM,
			 *  but a UINT64 in the setParCompatibilityModes() call,
			 *  so it has to be converted.
			 */
			 UnsignedInt8 procCompatMode8 = 
				 (UnsignedInt8) lparMgr.getProperty(R50Partition.Index_ProcCompatMode);
			 // When the copied partition has no processor compatibility mode, the hypervisor call
			 // is skipped altogether.
			 if ( procCompatMode8 != null ) {
				 UnsignedInt64 procCompatMode64 = 
					 FspLparCompatibilityModes.uint8ToUint64(procCompatMode8);
				 // 2^63 (9223372036854775808) is one past the largest long, which is why it is
				 // built with BigInteger; it is passed as both limit arguments.
				 UnsignedInt64 maxLimit = new UnsignedInt64(
					 new BigInteger("9223372036854775807").add(new BigInteger("1")));
				 lparMgr.getCecMgr().getCmdHelper().setParCompatibilityModes(
					 lparMgr.getLparIndexUint16(), 
					 procCompatMode64, maxLimit, maxLimit);
			 }
			 else {
				 HMCLogger.log("processor comp mode is null, done set proc comp mode on target");
			 }
			 // Profiles are copied last, after the partition itself is registered, because
			 // copyProfile creates the profiles under lparMgr's index.
			 iplRequired = copyProfiles(lparMgr, sendIPLRequired);
		} catch (PIHscServerException | RException e) {
			e.printStackTrace();
			HMCLogger.log("copy partition  failed:" + currentStep[0]);
			// The manager is null only when createLparMgr itself failed, and then there is nothing
			// to undo.
			if (lparMgr != null) {
				lparMgr.creationRecover(currentStep[0], sendIPLRequired);
			}
			else {
				HMCLogger.log("lparmgr is null, no need to recover");
			}
			// The original exception is rethrown after recovery, so the caller still sees the
			// failure.
			throw e;
		}
		
		result[0] = lparMgr;
		result[1] = new Boolean(iplRequired);
		return result;    		
	}
	
	/**
	 * Builds the property table for the save area: fixed zero flags, plus source values that are
	 * added only when the destination system supports the feature.
	 */
	private Hashtable getSaveAreaLparProps(int lparId) throws RException {
		Hashtable hash = new Hashtable();
		hash.put("RedundantPath", UINT8_ZERO);
		hash.put("ElectErrReporting", UINT8_ZERO);
		if (mDestCecMgr.isMigrationSupported()) {
			hash.put("MspAttribute", UINT8_ZERO);
		}
		if (mDestCecMgr.isLPARSharedDedicatedProcSupported()) {					
			// setPropHash drops null values; Hashtable rejects null values, so a missing source
			// property would otherwise throw.
			setPropHash(hash, "SharingMode", mSrcLparData.getProperty("CurSharingMode"));
			setPropHash(hash, "DonorMode", mSrcLparData.getProperty("CurDonorMode"));
		}
		if (mDestCecMgr.isProcessorModeSupported()) {
			setPropHash(hash, "ProcessorMode", mSrcLparData.getProperty("ProcCompatMode"));
		}
		setPropHash(hash, "LparVlanMACInfo", mSrcLparData.getProperty("MacAddressBase"));
		return hash;
	}
	
	/**
	 * Returns false only when this profile was made the default. When updateDefault is true, the
	 * profile table must hold "AssociProfDefault" as a Boolean. The table is changed in place.
	 */
	private boolean copyProfile(OmLparMgr lparMgr, boolean statusSet, boolean updateDefault, boolean sendIndication, Hashtable srcProf) throws RException, PIHscServerException {
		boolean iplRequired = true;
		// The copied profile is renamed to belong to the new partition before the save area
		// creates it.
		srcProf.put("PartitionName", lparMgr.getLparName());
		srcProf.put("SettingID", "65535");
		new OmLparMigProfUtils(lparMgr).updateProfHashWLMGroupId(srcProf);
		String profName = (String) srcProf.get("UserDefinedName");
		int profId = lparMgr.getCecMgr().getSaveArea().createLPARProfile(lparMgr.getLparIndex(), profName, srcProf);
		// The profile manager is looked up by the id the save area just assigned, turned into a
		// string.
		OmProfMgr profMgr = OmProfMgr.getProfMgr(lparMgr, profId+"");
		profMgr.updateProf(srcProf);
		if (updateDefault && ((Boolean)srcProf.get("AssociProfDefault")).booleanValue()) {
			profMgr.setDefaultProfile();
			iplRequired = false;
		}
		if (sendIndication) {
			lparMgr.getCecMgr().getIndMgr().sendIndication(1, profMgr.getObject(), null);
		}
		return iplRequired;
	}	
	
	/**
	 * Returns false for no profiles, or when any copied profile became the default. It returns
	 * true when profiles exist but none became the default, including when every profile was
	 * skipped.
	 */
	private boolean copyProfiles(OmLparMgr lparMgr, boolean sendIndication) throws RException, PIHscServerException {
		boolean iplRequired = true;
		
		Vector profs = mSrcLparData.getPartitionProfiles();
		if (profs == null || profs.size() == 0) {
			return false;
		}
	
		Hashtable srcProf = null;
		String originalProfName = mDestLparData.getProfileName();
		// For example, with profiles A (the default) and B, and a destination profile name of B,
		// only A is copied; it becomes the default, and the result is false.
		for (int i=0; i<profs.size(); i++) {
			srcProf = (Hashtable)profs.get(i);
			String profName = (String) srcProf.get("UserDefinedName");
			if (originalProfName != null && originalProfName.equals(profName)) {
				continue; // the destination's own profile is skipped
			}
			if (!copyProfile(lparMgr, true, true, sendIndication, srcProf)) {
				iplRequired = false;
			}
		}
		return iplRequired;
	}
	
	/**
	 * Copies every mapped source property, then the pending values and the fixed state fields, and
	 * ORs together each setProperty result. Because |= does not short-circuit, every setter runs.
	 */
	private boolean setLparProperties(OmLparMgr lparMgr, UnsignedInt8 procMode) throws RException {
		boolean iplRequired = false;
		HMCLogger.log("setLparProperties() ->");
		// sLparProperties maps a partition property index to the name of the source property;
		// Hashtable gives its keys in no set order.
		Enumeration llmKeys = PIMigSrcPartitionData.sLparProperties.keys();
		Integer llmKey = null;
		String llmPropName = null;
		while (llmKeys.hasMoreElements()) {
			llmKey = (Integer)llmKeys.nextElement();
			llmPropName = (String)PIMigSrcPartitionData.sLparProperties.get(llmKey);
			HMCLogger.log("propName = " + llmPropName + ", propValue = " + mSrcLparData.getProperty(llmPropName)); 
			iplRequired |= lparMgr.setProperty(llmKey.intValue(), mSrcLparData.getProperty(llmPropName));
		}
		iplRequired |= setPendingValues(lparMgr, procMode);
		
		// The source must supply DefinitionState, because intValue() is called on it without a
		// null check.
		UnsignedInt8 defState = (UnsignedInt8) mSrcLparData.getProperty("DefinitionState"); // this is a CIM UINT8
		UnsignedInt8 newLparType = lparMgr.getCopyLparType(defState.intValue());
		HMCLogger.log("setLparProperties() <> defState = " + defState.intValue() + ", newLparType = " + newLparType);		
		iplRequired |= lparMgr.setProperty(R50Partition.Index_DefinitionState, newLparType);
		// The copy starts with a partition state of zero, whatever the source's state was.
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PartitionState, new UnsignedInt8((short) 0));
		// A copied BSR array count is kept; zero is filled in only when the property is absent.
		if (lparMgr.getProperty(R50Partition.Index_CurAllocBSRArrays) == null)
			iplRequired |= lparMgr.setProperty(R50Partition.Index_CurAllocBSRArrays, new UnsignedInt32(0L));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_RedundantPath, UINT8_ZERO);
		return iplRequired;		
	}
	
	/**
	 * Moves the source's current processor, memory and weight values into the destination's
	 * pending fields, so that the copy starts with the source's running configuration.
	 */
	private boolean setPendingValues(OmLparMgr lparMgr, UnsignedInt8 procMode) throws RException {
		boolean iplRequired = false;
		HMCLogger.log("setPendingValues() ->");
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMinProcs, mSrcLparData.getProperty("CurMinProcs"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendAllocProcs, mSrcLparData.getProperty("CurAllocProcs"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMaxProcs, mSrcLparData.getProperty("CurMaxProcs"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMinProcUnits, mSrcLparData.getProperty("CurMinProcUnits"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendAllocProcUnits, mSrcLparData.getProperty("CurAllocProcUnits"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMaxProcUnits, mSrcLparData.getProperty("CurMaxProcUnits"));
		// When the source has a processor mode other than 0xff, the caller's procMode is used, and
		// then the shared processor pool association is refreshed, so that it sees the new mode. A
		// null or 0xff mode is copied unchanged.
		if (mSrcLparData.getProperty("CurProcMode") != null && ((UnsignedInt8)mSrcLparData.getProperty("CurProcMode")).intValue()!=0xff) {
			iplRequired |= lparMgr.setProperty(R50Partition.Index_PendProcMode, procMode);
			if(lparMgr.getCecMgr().isSharedProcPoolSupported()){
				// update proper proc pool assignment mapping on destination CEC
				HMCLogger.log("setPendingValues() <> trigger to updateProcPoolLparAssociation ...");
				RObject keyLparObject = lparMgr.getObject();
				(lparMgr.getCecMgr().getSharedProcPoolUtils())
					.updateAssociation(keyLparObject);
			}
		}
		else { // just set it to the original value
			iplRequired |= lparMgr.setProperty(R50Partition.Index_PendProcMode, mSrcLparData.getProperty("CurProcMode"));
		}
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendSharingMode, mSrcLparData.getProperty("CurSharingMode"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendDonorMode, mSrcLparData.getProperty("CurDonorMode"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendUncappedWeight, mSrcLparData.getProperty("CurUncappedWeight"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMinMem, mSrcLparData.getProperty("CurMinMem"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendAllocMem, mSrcLparData.getProperty("CurAllocMem"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMaxMem, mSrcLparData.getProperty("CurMaxMem"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendMaxVirtualIOSlots, mSrcLparData.getProperty("CurMaxVirtualIOSlots"));

		UnsignedInt8 currVirtMemMode = (UnsignedInt8)mSrcLparData.getProperty("CurrMemMode");
		// Same pattern for the memory mode, but it writes the current field, not a pending one.
		// When the mode is valid but the destination has no shared memory pools, CurrMemMode is
		// left unset.
		if (mSrcLparData.getProperty("CurrMemMode") != null && ((UnsignedInt8)mSrcLparData.getProperty("CurrMemMode")).intValue()!=0xff) {
			if(lparMgr.getCecMgr().isSharedMemPoolsSupported()){
				iplRequired |= lparMgr.setProperty(R50Partition.Index_CurrMemMode, currVirtMemMode);
				// update proper mem pool assignment mapping on destination CEC
				HMCLogger.log("setPendingValues() <> trigger to updateMemPoolLparAssociation ...");
				RObject keyLparObject = lparMgr.getObject();
				OmMemPoolLparAssignment memLparAssignment = new OmMemPoolLparAssignment(lparMgr.getCecMgr());
				memLparAssignment.updatePoolLparAssociation(keyLparObject);
			}
		}
		else {
			iplRequired |= lparMgr.setProperty(R50Partition.Index_CurrMemMode, mSrcLparData.getProperty("CurrMemMode"));
		}
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendEntMem, mSrcLparData.getProperty("CurrEntMem"));
		iplRequired |= lparMgr.setProperty(R50Partition.Index_PendVRMWeight, mSrcLparData.getProperty("CurrVRMWeight"));		
		iplRequired |= lparMgr.setProperty(R50Partition.Index_EntUsage, mSrcLparData.getProperty("EntUsage"));

		HMCLogger.log("setPendingValues() <- modified = " + iplRequired);						
		return iplRequired;
	}
	
	/**
	 * Puts the value under the key only when it is non-null; null values are silently skipped.
	 */
	private void setPropHash(Hashtable hash, String key, Object value) {
		if (value != null) {
			hash.put(key, value);
		}
	}
}
