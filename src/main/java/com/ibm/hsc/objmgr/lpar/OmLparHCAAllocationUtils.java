/*
 * Reconciles the GUID assignments of host channel adapters (HCAs) with the adapter and GUID list
 * an lpar asks for, before that lpar is activated. Each public method first reads the hardware
 * adapter list, then the per-adapter capability info, which holds the assignment table as parallel
 * lpar-id/GUID entries. It then issues assign and unassign commands through the CEC manager's
 * command helper and records each changed adapter in an OmHCALparAssignment. Requested GUIDs
 * arrive as hex text while assigned GUIDs are read as decimal, so every comparison converts both
 * to BigInteger. Capacity fractions are static, shared by all instances, and loaded from a
 * properties file once per class load.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspHCACapInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspHCAInfo;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmHCALparAssignment;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the lpar manager whose index identifies "this lpar" in every comparison, plus the CEC
 * manager used for all adapter commands.
 */
public class OmLparHCAAllocationUtils {
	private static boolean s_init_prop = false;
	/**
	 * Defaults for the fraction of each adapter maximum granted per allocation level;
	 * getHCACapProperties may overwrite all four together.
	 */
	private static double s_level_low = .0625;
	private static double s_level_medium = .125;
	private static double s_level_high = .25;
	private static double s_level_dedicated = 1.00;

	/**
	 * Property keys read from the properties file; a missing key keeps the matching default.
	 */
	private static final String USER_LEVEL_LOW = "HCA_LEVEL_LOW";
	private static final String USER_LEVEL_MEDIUM = "HCA_LEVEL_MEDIUM";
	private static final String USER_LEVEL_HIGH = "HCA_LEVEL_HIGH";
	private static final String USER_LEVEL_DEDICATED = "HCA_LEVEL_DEDICATED";

	OmLparMgr mLparMgr = null;
	OmCecMgr mCecMgr = null;

	/**
	 * Requires a non-null lpar manager, since its CEC manager is fetched at once; the properties
	 * read happens only for the first instance.
	 */
	public OmLparHCAAllocationUtils(OmLparMgr lparMgr) {
		mLparMgr = lparMgr;
		mCecMgr = mLparMgr.getCecMgr();
		// load user configured capacity levels (once)
		getHCACapProperties();
	}

	/**
	 * Rejects the request or records powered-off lpars that hold a requested GUID; found lpar ids
	 * are added to the caller's set, which is never cleared here.
	 */
	public void checkHCAForNonBootableLpars(Vector allNewHCAAllocation,
			HashSet nonBootableLpars) throws PIHscServerException {
		DBG("->> checkHCAForNonBootableLpars... hcaAdapters=" + allNewHCAAllocation);

		if (!mCecMgr.isHCACommandSupported()) {
			return;
		}

		// Nothing to check for a null or empty request, so hardware is not queried.
		if (allNewHCAAllocation == null || allNewHCAAllocation.size() == 0)
			return;

		FspHCAInfo hcainfo[] = mCecMgr.getCmdHelper().getHCAInfo();
		if (hcainfo == null) {
			WARN("No hcaInfo found!");
			return;
		}

		// Three parallel lists with one slot per hardware adapter, so a position found in hcaList
		// also indexes the state and permission lists.
		Vector hcaList = new Vector();
		Vector hcaStateList = new Vector();
		Vector hcaHmcAllowedList = new Vector();
		for (int i = 0; i < hcainfo.length; i++) {
			hcaList.add(hcainfo[i].getDrcIndex());
			hcaStateList.add(hcainfo[i].getAdapterState());
			hcaHmcAllowedList.add(hcainfo[i].getHMCAllocAllowed());
		}

		for (int i = 0; i < allNewHCAAllocation.size(); i++) {
			String oneHCA = (String) allNewHCAAllocation.elementAt(i);
			String drcIdx = OmUtils.getInstance().getHCAdrcIndex(oneHCA);
			String guid = OmUtils.getInstance().getHCAGUID(oneHCA);
			// The drc index is decimal text and the GUID hex text; for example GUID "1A" gives 26,
			// which matches an assigned GUID that prints as "26".
			BigInteger drcIdx_big = new BigInteger(drcIdx);
			BigInteger guid_big = new BigInteger(guid, 16);

			DBG("HCA: checkHCAForNonBootableLpars, drcIndex = " + drcIdx + ", guid = " + guid);

			// indexOf relies on UnsignedInt32 equality, so the requested drc index must name a
			// hardware adapter exactly; unknown adapters are skipped, not rejected.
			int index = hcaList.indexOf(new UnsignedInt32(drcIdx));
			if (index == -1) {
				DBG("HCA: checkHCAForNonBootableLpars, drcIndex = " + drcIdx
						+ " is not in the Get HCA Info list, hence skipping..");
				continue;
			}

			short state = ((UnsignedInt8) hcaStateList.elementAt(index)).shortValue();
			short hmcAllocAllowed = ((UnsignedInt8) hcaHmcAllowedList.elementAt(index))
			.shortValue();
			//adapter state may be changed
			try {
				validateAdapterState(drcIdx_big, state, hmcAllocAllowed);
			} catch (PIHscServerException pse) {
				// The stale-GUID helper only logs, so the validation failure reaches the caller
				// unchanged.
				this.doUnassignGUIDStale(drcIdx, guid);
				throw pse;
			}

			//read the current GUID assignments of this adapter
			FspHCACapInfo capInfo = mCecMgr.getCmdHelper().getHCACapInfo(
					new UnsignedInt32(drcIdx));
			if (capInfo == null) {
				continue;
			}

			//collect other lpars holding the requested GUID
			UnsignedInt16 numGUIDs = capInfo.getNumAssignedGUIDs();
			for (int j = 0; j < numGUIDs.intValue(); j++) {
				UnsignedInt16 lparID = capInfo.getAssignedLPARID(j);
				UnsignedInt64 asgn_GUID = capInfo.getAssignedGUID(j);
				BigInteger asgnGuid_big = new BigInteger(asgn_GUID.toString());

				DBG("HCA: checkHCAForNonBootableLpars, lparID = " + lparID + ", Assigned GUID = "
						+ asgn_GUID);

				// Entries of this lpar are ignored; only another lpar holding the same GUID
				// matters, and it must be powered off or the request fails.
				if (lparID.intValue() != mLparMgr.getLparIndex()) {
					if (asgnGuid_big.equals(guid_big)) {
						if (!mLparMgr.isThisLparPoweredOff(lparID)) {
							throwFailHCACannotAcquire(guid, drcIdx_big.toString(16), lparID
									.toString());
						}
						nonBootableLpars.add(lparID);
					}
				}
			}
		}

		DBG("<<- checkHCAForNonBootableLpars... hcaAdapters=" + allNewHCAAllocation);
	}

	/**
	 * Makes this lpar hold exactly the requested GUID on each requested adapter, unassigning
	 * conflicting GUIDs first. stoppedLpar_List names lpars being activated, which are never
	 * robbed of their GUIDs.
	 */
	public void allocateHCAAdapters(Vector newAssgn_List, Vector stoppedLpar_List)
			throws PIHscServerException {
		DBG("->> HCAAllocationUtils.allocateHCAAdapters newAssignLst=" + newAssgn_List);
		DBG("Activating Lpars list=" + stoppedLpar_List);

		if (!mCecMgr.isHCACommandSupported()) {
			WARN("<<- allocateHCAAdapters: PHYP not support HCA!");
			return;
		}

		// newAssgn_List is one that the lpar wants to assign stealAllowedLpars may
		// need to be unassigned
		Vector newAssgn_drcIdx = new Vector();
		Vector newAssgn_guid = new Vector();
		Vector newAssgn_resAllocLevel = new Vector();

		buildAssignList(newAssgn_List, newAssgn_drcIdx, newAssgn_guid, newAssgn_resAllocLevel);

		OmHCALparAssignment partAssgn = new OmHCALparAssignment(mCecMgr);
		FspHCAInfo[] hwHCAList = mCecMgr.getCmdHelper().getHCAInfo();
		if (hwHCAList == null) {
			// No HW HCA
			WARN("There is GUID assignment but no HW HCAInfo found!");
			return;
		}

		// With fewer requests than adapters, this lpar may hold GUIDs on adapters it no longer
		// asks for, so all its GUIDs are cleared first; for example 2 adapters and 1 request
		// clears both, then reassigns one. Clearing errors are only printed.
		if (newAssgn_List == null || newAssgn_List.size() == 0
				|| newAssgn_List.size() < hwHCAList.length) {
			try {
				clearLparOldGUID();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			if (newAssgn_List == null || newAssgn_List.size() == 0) {
				DBG("<<- allocateHCAAdapters: No GUID assignment!");
				return;
			}
		}

		for (int i = 0; i < hwHCAList.length; i++) {
			UnsignedInt32 curHwHCAIdx = hwHCAList[i].getDrcIndex();
			// Only adapters named in the request are processed; the match is on decimal text, and
			// the first request entry for a drc index wins.
			if (newAssgn_drcIdx.indexOf(curHwHCAIdx.toString()) == -1) {
				DBG("Skip non-assigned HCA adapter " + curHwHCAIdx);
				continue;
			}
			short state = hwHCAList[i].getAdapterState().shortValue();
			short hmcAllocAllowed = hwHCAList[i].getHMCAllocAllowed().shortValue();
			//adapter state may be changed
			BigInteger drcIdx_big = new BigInteger(curHwHCAIdx.toString());
			// Throws for an unusable adapter, stopping the whole allocation.
			validateAdapterState(drcIdx_big, state, hmcAllocAllowed);

			FspHCACapInfo capInfo = mCecMgr.getCmdHelper().getHCACapInfo(curHwHCAIdx);
			if (capInfo == null) {
				WARN("Can't get hcaCapInfo for adapter=" + curHwHCAIdx);
				continue;
			}

			DBG("Validate the current GUID assign list");
			int cnt = capInfo.getNumAssignedGUIDs().intValue();
			for (int j = 0; j < cnt; j++) {
				UnsignedInt16 lparID = capInfo.getAssignedLPARID(j);
				UnsignedInt64 asgn_GUID = capInfo.getAssignedGUID(j);
				BigInteger asgnGuid_big = new BigInteger(asgn_GUID.toString());
				int newAssgn_index = newAssgn_drcIdx.indexOf(curHwHCAIdx.toString());
				if (newAssgn_index == -1) {
					WARN("PHYP returned a different HCA! " + curHwHCAIdx);
					continue;
				}

				String newGuid = (String) newAssgn_guid.elementAt(newAssgn_index);
				BigInteger newGuid_big = new BigInteger(newGuid, 16);
				boolean needCmd = false;

				DBG("asgn lparID=" + lparID.intValue() + " stealable="
						+ stealableLpar(lparID, stoppedLpar_List));
				DBG("asgn_GUID_big=" + asgnGuid_big);
				DBG("new guid1_big=" + newGuid_big);
				DBG("new lparID=" + mLparMgr.getLparIndex());

				// Own entry with a different GUID is unassigned so the requested one can be
				// assigned below; an own entry that already matches is left as is.
				if (lparID.intValue() == mLparMgr.getLparIndex()) {
					if (!asgnGuid_big.equals(newGuid_big)) {
						DBG("Unassign cur. GUID for lpar " + lparID);
						doUnassignGUID(capInfo, curHwHCAIdx, asgn_GUID);
						needCmd = true;
					}
				} else {
					// Another lpar holding the requested GUID is a hard failure unless it is
					// stealable.
					if (asgnGuid_big.equals(newGuid_big)) {
						if (!stealableLpar(lparID, stoppedLpar_List)) {
							throwFailHCACannotAcquire(asgnGuid_big.toString(16), drcIdx_big
									.toString(16), lparID.toString());
						}
					}

					// steal from inactive lpar
					if (stealableLpar(lparID, stoppedLpar_List)) {
						DBG("HCA Stealing.1 from lpar " + lparID);
						doUnassignGUID(capInfo, curHwHCAIdx, asgn_GUID);
						needCmd = true;
					}
				}
				// Each change is recorded right away, per adapter, without letting recording
				// errors stop the loop.
				if (needCmd) {
					partAssgn.updateWithoutException(curHwHCAIdx);
				}
			}

			//assign the requested GUID of the cur hca to this lpar
			int newAssgnIndex = newAssgn_drcIdx.indexOf(curHwHCAIdx.toString());
			String asgnGUID = (String) newAssgn_guid.elementAt(newAssgnIndex);
			//Get the level of capacity needs to be assigned
			double capLevel = caculateCapLevel((String) newAssgn_resAllocLevel
					.elementAt(newAssgnIndex));
			DBG("Assign to lpar " + mLparMgr.getLparIndex());

			// Assigns even when the matching GUID was already held by this lpar and left in place
			// above; any failure propagates from doAssignGUID.
			doAssignGUID(capInfo, curHwHCAIdx, asgnGUID, capLevel);
			partAssgn.updateWithoutException(curHwHCAIdx);
		}
		DBG("<<- allocateHCAAdapters");
	}

	// supports proper clean up in case any stal HCA exists
	public void allocateAllHCAAdapters(final Vector allHCAs) throws PIHscServerException {
		DBG("->> allocateAllHCAAdapters HCA " + allHCAs);

		if (!mCecMgr.isHCACommandSupported()) {
			return;
		}

		// requested drc indexes and GUIDs, kept as parallel lists
		Vector drcIdx_List = new Vector();
		Vector guid_List = new Vector();
		if (allHCAs != null) {
			for (int i = 0; i < allHCAs.size(); i++) {
				String oneHCA = (String) allHCAs.elementAt(i);
				String drcIdx = OmUtils.getInstance().getHCAdrcIndex(oneHCA);
				String guid = OmUtils.getInstance().getHCAGUID(oneHCA);
				String resAlloc = OmUtils.getInstance().getHCAResAllocLevel(oneHCA);
				DBG("HCA " + drcIdx + ", guid = " + guid + ", resAlloc = " + resAlloc);

				drcIdx_List.add(drcIdx);
				guid_List.add(guid);
			}
		}

		FspHCAInfo hcainfo[] = mCecMgr.getCmdHelper().getHCAInfo();
		if (hcainfo == null) {
			DBG("WARN!! hcaInfo is NULL");
			return;
		}

		for (int i = 0; i < hcainfo.length; i++) {
			UnsignedInt32 drcIdx = hcainfo[i].getDrcIndex();
			BigInteger drcIdx_big = new BigInteger(drcIdx.toString());
			short state = hcainfo[i].getAdapterState().shortValue();
			short hmcAllocAllowed = hcainfo[i].getHMCAllocAllowed().shortValue();
			DBG("HCA drcIdx=" + drcIdx);
			DBG("state=" + state + " allowed=" + hmcAllocAllowed);

			//do sanity check first
			if (state == 1
					|| hmcAllocAllowed == 0) {
				int drcIdxIndex = 0;
				if (state != 1) {
					//only unauthenticated state,we can unassign them
					drcIdxIndex = drcIdx_List.indexOf(drcIdx.toString());
					DBG("drc=" + drcIdx + " assigned index=" + drcIdxIndex);
					if (drcIdxIndex < 0) {
						DBG("Skipping garded HCA " + drcIdx);
						continue;
					}
					// Removing the entry from both lists at the same position keeps the drc and
					// GUID lists aligned.
					drcIdx_List.remove(drcIdxIndex);
					doUnassignGUIDStale(drcIdx.toString(), (String) guid_List
							.remove(drcIdxIndex));
					continue;
				} else if (state == 0
						|| hmcAllocAllowed == 0) {
					WARN("HCA " + drcIdx + " is not usable -- SKIP it!");
					continue;
				}
			}

			//this HCA is ok to be re-assigned
			FspHCACapInfo capInfo = mCecMgr.getCmdHelper().getHCACapInfo(drcIdx);
			if (capInfo == null) {
				continue;
			}

			// still be nice and put system in "stable" state for all all HCAs
			// (all PHYs finally)
			UnsignedInt16 numGUIDs = capInfo.getNumAssignedGUIDs();

			boolean findThis = false;
			for (int j = 0; j < numGUIDs.intValue(); j++) {
				UnsignedInt16 lparID = capInfo.getAssignedLPARID(j);
				UnsignedInt64 asgn_GUID = capInfo.getAssignedGUID(j);

				BigInteger asgnGuid_big = new BigInteger(asgn_GUID.toString());

				// findThis is set per own entry, so after the loop it reflects the last entry of
				// this lpar; entries of other lpars leave it unchanged, and an adapter with no
				// entries keeps false.
				if (lparID.intValue() == mLparMgr.getLparIndex()) {
					int drcIdxIndex = drcIdx_List.indexOf(drcIdx.toString());
					if (drcIdxIndex != -1) {
						String guid = (String) guid_List.elementAt(drcIdxIndex);
						BigInteger guid_big = new BigInteger(guid, 16);
						if (!asgnGuid_big.equals(guid_big)) {
							DBG("unassign1 HCA: " + drcIdx + " lpar: " + lparID + "GUID = "
									+ asgn_GUID);
							try {
								// Unassign sends 65535 as the lpar id with the adapter maxima
								// unchanged, the same form doUnassignGUID uses.
								mCecMgr.getCmdHelper().setHCAAssignInfo(
										drcIdx,
										new UnsignedInt16(65535),
										capInfo.getMaxNumOfIntEQs(),
										capInfo.getMaxNumOfNonIntEQs(),
										capInfo.getMaxNumOfQPs(),
										capInfo.getMaxNumOfCQs(),
										capInfo.getMaxNumOfHPMRS(),
										capInfo.getMaxNumOfMRMWS(),
										asgn_GUID);
							} catch (PIHscCmdMgrException e) {
								throwFailHCACheckUnassignOp(asgnGuid_big.toString(16),
										drcIdx_big.toString(16));
							}

							DBG("assign1 HCA: " + drcIdx + " lpar: " + mLparMgr.getLparIndex()
									+ " GUID: " + guid);
							// The UnsignedInt64 is built from decimal text, the same form in which
							// assigned GUIDs are read back through toString.
							guid_big = new BigInteger(guid, 16);
							String guidInDec1 = guid_big.toString();
							DBG("assign1 ALL HCA: guidInDec1 = " + guidInDec1);
							try {
								mCecMgr.getCmdHelper().setHCAAssignInfo(
										drcIdx,
										new UnsignedInt16(mLparMgr.getLparIndex()),
										new UnsignedInt16(capInfo.getMaxNumOfIntEQs()
												.intValue()),
										new UnsignedInt16(capInfo.getMaxNumOfNonIntEQs()
												.intValue()),
										new UnsignedInt32(capInfo.getMaxNumOfQPs()
												.intValue()),
										new UnsignedInt32(capInfo.getMaxNumOfCQs()
												.intValue()),
										new UnsignedInt32(capInfo.getMaxNumOfHPMRS()
												.intValue()),
										new UnsignedInt32(capInfo.getMaxNumOfMRMWS()
												.intValue()),
										new UnsignedInt64(guidInDec1));
							} catch (PIHscCmdMgrException e) {
								throwFailHCACheckAssignOp(guid, drcIdx_big.toString(16),
										String.valueOf(mLparMgr.getLparIndex()));
							}
							findThis = true;
						} else {
							findThis = true;
						}
					} else {
						// A GUID this lpar holds on an adapter it did not request is released; the
						// adapter still gets a free GUID after the loop.
						DBG("unassign2 HCA: " + drcIdx + " lpar: " + lparID + "GUID = "
								+ asgn_GUID);
						try {
							mCecMgr.getCmdHelper().setHCAAssignInfo(
									drcIdx,
									new UnsignedInt16(65535),
									capInfo.getMaxNumOfIntEQs(),
									capInfo.getMaxNumOfNonIntEQs(),
									capInfo.getMaxNumOfQPs(),
									capInfo.getMaxNumOfCQs(),
									capInfo.getMaxNumOfHPMRS(),
									capInfo.getMaxNumOfMRMWS(),
									asgn_GUID);
						} catch (PIHscCmdMgrException e) {
							throwFailHCACheckUnassignOp(asgnGuid_big.toString(16),
									drcIdx_big.toString(16));
						}
						findThis = false;
					}
				} else {
					// Taking a GUID from another lpar is only allowed while that lpar is powered
					// off; otherwise the activation fails.
					if (!mLparMgr.isThisLparPoweredOff(lparID)) {
						throwFailHCACannotAcquire(asgnGuid_big.toString(16), drcIdx_big
								.toString(16), lparID.toString());
					}
					DBG("stealing HCA: " + drcIdx + " lpar: " + lparID + "GUID = " + asgn_GUID);
					try {
						mCecMgr.getCmdHelper().setHCAAssignInfo(
								drcIdx,
								new UnsignedInt16(65535),
								capInfo.getMaxNumOfIntEQs(),
								capInfo.getMaxNumOfNonIntEQs(),
								capInfo.getMaxNumOfQPs(),
								capInfo.getMaxNumOfCQs(),
								capInfo.getMaxNumOfHPMRS(),
								capInfo.getMaxNumOfMRMWS(),
								asgn_GUID);
					} catch (PIHscCmdMgrException e) {
						throwFailHCACheckUnassignOp(asgnGuid_big.toString(16),
								drcIdx_big.toString(16));
					}
				}
			}
			if (!findThis) {
				// Capability info is read again because the commands above changed the assignment
				// table and the free list.
				FspHCACapInfo capInfo1 = mCecMgr.getCmdHelper().getHCACapInfo(drcIdx);
				if (capInfo1 == null) {
					ERROR("HCA Capability Info is null in FullSysPart Act");
					throwFailHCACheckGetOp(drcIdx_big.toString(16));
				}
				UnsignedInt16 numUnAssignedGUIDs = capInfo1
				.getNumUnAssignedGUIDs();
				if (numUnAssignedGUIDs.intValue() == 0) {
					ERROR("Num of unassigned GUIDs is ZERO in FullSysPart Act");
					throwFailHCACheckGetOp(drcIdx_big.toString(16));
				}
				// Takes the first free GUID; an empty free list has already raised an error above.
				UnsignedInt64 unAssignedGUID = capInfo1.getUnAssignedGUID(0);
				BigInteger unAssignedGUID_big = new BigInteger(unAssignedGUID
						.toString());
				DBG("assign2 HCA: " + drcIdx + " lpar: " + mLparMgr.getLparIndex()
						+ " GUID: " + unAssignedGUID);
				try {
					mCecMgr.getCmdHelper().setHCAAssignInfo(
							drcIdx,
							new UnsignedInt16(mLparMgr.getLparIndex()),
							new UnsignedInt16(capInfo1.getMaxNumOfIntEQs().intValue()),
							new UnsignedInt16(capInfo1.getMaxNumOfNonIntEQs()
									.intValue()),
							new UnsignedInt32(capInfo1.getMaxNumOfQPs().intValue()),
							new UnsignedInt32(capInfo1.getMaxNumOfCQs().intValue()),
							new UnsignedInt32(capInfo1.getMaxNumOfHPMRS().intValue()),
							new UnsignedInt32(capInfo1.getMaxNumOfMRMWS().intValue()),
							unAssignedGUID);
				} catch (PIHscCmdMgrException e) {
					throwFailHCACheckAssignOp(unAssignedGUID_big.toString(16),
							drcIdx_big.toString(16),
							String.valueOf(mLparMgr.getLparIndex()));
				}
			}
		}
		// One full repository update after all adapters, unlike the per-adapter updates in
		// allocateHCAAdapters; a failure here is logged and does not fail the activation.
		OmHCALparAssignment partAssgn = new OmHCALparAssignment(mCecMgr);
		try {
			partAssgn.update();
		} catch (Throwable e) {
			ERROR("HCA: partition activation failed updating repository");
			e.printStackTrace();
		}
		DBG("<<- allocateAllHCAAdapters");
	}

	// clear the GUIDs currently assigned to this lpar
	private void clearLparOldGUID() throws PIHscServerException, PIHscCmdMgrException {
		DBG("->> clearLparOldGUID");

		FspHCAInfo hcainfo[] = mCecMgr.getCmdHelper().getHCAInfo();
		if (hcainfo == null) {
			DBG("<<- clearLparOldGUID hcaInfo is NULL");
			return;
		}

		Vector drcIdx_List = new Vector();
		Vector guid_List = new Vector();
		for (int i = 0; i < hcainfo.length; i++) {
			UnsignedInt32 drcIdx = hcainfo[i].getDrcIndex();
			BigInteger drcIdx_big = new BigInteger(drcIdx.toString());
			short state = hcainfo[i].getAdapterState().shortValue();
			short hmcAllocAllowed = hcainfo[i].getHMCAllocAllowed().shortValue();

			int drcIdxIndex = 0;
			drcIdxIndex = drcIdx_List.indexOf(drcIdx.toString());

			if (state == 0) {
				DBG("Skip non-funtional HCA: drcIndex = " + drcIdx);
			} else if (state == 1
					&& hmcAllocAllowed == 0) {
				DBG("Skip not allowed HCA: drcIndex = " + drcIdx);
			} else {
				FspHCACapInfo capInfo = mCecMgr.getCmdHelper().getHCACapInfo(drcIdx);
				if (capInfo != null) {
					// unassign the GUIDs held by this lpar
					UnsignedInt16 numGUIDs = capInfo.getNumAssignedGUIDs();
					for (int j = 0; j < numGUIDs.intValue(); j++) {
						boolean needCmd = false;
						UnsignedInt16 lparID = capInfo.getAssignedLPARID(j);
						UnsignedInt64 asgn_GUID = capInfo.getAssignedGUID(j);

						if (lparID.intValue() == mLparMgr.getLparIndex()) {
							DBG("clear old GUID: " + drcIdx + " lpar: " + lparID + "GUID = "
									+ asgn_GUID);
							// Uses the overload that sends zero for every resource count, not the
							// adapter maxima.
							setHCAUnassignInfo(drcIdx, asgn_GUID);
							needCmd = true;
						}

						// Each released GUID records its adapter at once, so an adapter holding
						// two GUIDs of this lpar is recorded twice.
						if (needCmd) {
							OmHCALparAssignment partAssgn = new OmHCALparAssignment(
									mCecMgr);
							partAssgn.updateWithoutException(drcIdx);
						}

					}
				}
			}
		}

	}

	/**
	 * Assigns with the capability maxima passed through unchanged, without scaling or a GUID
	 * check.
	 */
	private void setHCAAssignInfo(UnsignedInt32 drcIdx, UnsignedInt16 lparID,
			UnsignedInt64 asgn_GUID, FspHCACapInfo capInfo) throws PIHscServerException,
			PIHscCmdMgrException {
		mCecMgr
		.getCmdHelper()
		.setHCAAssignInfo(
				drcIdx,
				lparID,
				capInfo.getMaxNumOfIntEQs(),
				capInfo.getMaxNumOfNonIntEQs(),
				capInfo.getMaxNumOfQPs(),
				capInfo.getMaxNumOfCQs(),
				capInfo.getMaxNumOfHPMRS(),
				capInfo.getMaxNumOfMRMWS(),
				asgn_GUID);
	}

	/**
	 * Unassign variant that zeroes only the interrupt EQ count and keeps the other maxima.
	 */
	private void setHCAUnassignInfo(UnsignedInt32 drcIdx,
			UnsignedInt64 asgn_GUID, FspHCACapInfo capInfo)
	throws PIHscServerException, PIHscCmdMgrException {
		UnsignedInt16 lparID = new UnsignedInt16(65535);
		UnsignedInt16 intEQs = new UnsignedInt16(0);
		UnsignedInt16 nonIntEQs = capInfo.getMaxNumOfNonIntEQs();
		UnsignedInt32 qps = capInfo.getMaxNumOfQPs();
		UnsignedInt32 cqs = capInfo.getMaxNumOfCQs();
		UnsignedInt32 hpmrs = capInfo.getMaxNumOfHPMRS();
		UnsignedInt32 mrmws = capInfo.getMaxNumOfMRMWS();
		UnsignedInt64 guid = asgn_GUID;

		mCecMgr.getCmdHelper().setHCAAssignInfo(
				drcIdx,
				lparID,
				intEQs,
				nonIntEQs,
				qps,
				cqs,
				hpmrs,
				mrmws,
				guid);
	}

	/**
	 * Unassign variant that sends 65535 as the lpar id and zero for every resource count.
	 */
	private void setHCAUnassignInfo(UnsignedInt32 drcIdx,
			UnsignedInt64 asgn_GUID) throws PIHscServerException,
			PIHscCmdMgrException {
		UnsignedInt16 lparID = new UnsignedInt16(65535);
		UnsignedInt16 intEQs = new UnsignedInt16(0);
		UnsignedInt16 nonIntEQs = new UnsignedInt16(0);
		UnsignedInt32 qps = new UnsignedInt32(0L);
		UnsignedInt32 cqs = new UnsignedInt32(0L);
		UnsignedInt32 hpmrs = new UnsignedInt32(0L);
		UnsignedInt32 mrmws = new UnsignedInt32(0L);
		UnsignedInt64 guid = asgn_GUID;

		mCecMgr.getCmdHelper().setHCAAssignInfo(
				drcIdx,
				lparID,
				intEQs,
				nonIntEQs,
				qps,
				cqs,
				hpmrs,
				mrmws,
				guid);
	}

	/**
	 * The flag is set before the file is read, so a missing or unreadable file is not retried and
	 * the defaults stay.
	 */
	private void getHCACapProperties() {
		if (s_init_prop)
			return;
		DBG("-> getHCACapProperties");

		try {
			s_init_prop = true;
			Properties props = new Properties();

			// hard code path name
			props.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
			String medium = props.getProperty(USER_LEVEL_MEDIUM);
			String low = props.getProperty(USER_LEVEL_LOW);
			String high = props.getProperty(USER_LEVEL_HIGH);
			String dedicated = props.getProperty(USER_LEVEL_DEDICATED);

			double level_low;
			double level_medium;
			double level_high;
			double level_dedicated;

			level_medium = .125;
			level_low = .0625;
			level_high = .25;
			level_dedicated = 1.00;

			if (medium != null)
				level_medium = Double.parseDouble(medium);
			if (low != null)
				level_low = Double.parseDouble(low);
			if (high != null)
				level_high = Double.parseDouble(high);
			if (dedicated != null)
				level_dedicated = Double.parseDouble(dedicated);

			// All four values must lie in (0, 1]; one bad value, for example HCA_LEVEL_HIGH=1.5,
			// keeps every default because nothing is copied until all checks pass.
			if (level_dedicated <= 0.0 || level_high <= 0.0
					|| level_medium <= 0.0 || level_low <= 0.0) {
				WARN("All or some HCA Cap properties invalid!");
				return;
			}

			if (level_dedicated > 1.00 || level_high > 1.00 || level_medium > 1.00
					|| level_low > 1.00) {
				WARN("Invalid HCAConfig data!");
				return;
			}

			s_level_low = level_low;
			s_level_medium = level_medium;
			s_level_high = level_high;
			s_level_dedicated = level_dedicated;

		} catch (Throwable th) {
			// A value that is not a number lands here, also leaving all four defaults in place.
			ERROR("Got Exception: " + th.getMessage());
		}
		DBG("s_level_low=" + s_level_low);
		DBG("s_level_medium=" + s_level_medium);
		DBG("s_level_high=" + s_level_high);
		DBG("s_level_dedicated=" + s_level_dedicated);

		DBG("<- getHCACapProperties");
	}

	/**
	 * Assigns a given GUID with full adapter maxima after checking it against the capability info;
	 * any command failure becomes the generic assign error.
	 */
	private void doAssignAllHCA(FspHCACapInfo capInfo, UnsignedInt32 drcIdx,
			UnsignedInt64 asgn_GUID) throws PIHscServerException {
		BigInteger drcIdx_big = new BigInteger(drcIdx.toString());
		DBG("->> doAssignAllHCA " + drcIdx_big.toString(16) + " GUID " + asgn_GUID);
		DBG("to lpar " + this.mLparMgr.getLparIndex());

		String errParm1 = null, errParm2 = null, errParm3 = null;
		try {
			if (!capInfo.isValidGUID(asgn_GUID)) {
				errParm1 = asgn_GUID.toString();
				errParm2 = drcIdx_big.toString(16);
				errParm3 = String.valueOf(this.mLparMgr.getLparIndex());
				throwFailHCACheckAssignOp(errParm1, errParm2, errParm3);
			}
			mCecMgr.getCmdHelper().setHCAAssignInfo(
					drcIdx,
					new UnsignedInt16(mLparMgr.getLparIndex()),
					new UnsignedInt16(capInfo.getMaxNumOfIntEQs().intValue()),
					new UnsignedInt16(capInfo.getMaxNumOfNonIntEQs().intValue()),
					new UnsignedInt32(capInfo.getMaxNumOfQPs().intValue()),
					new UnsignedInt32(capInfo.getMaxNumOfCQs().intValue()),
					new UnsignedInt32(capInfo.getMaxNumOfHPMRS().intValue()),
					new UnsignedInt32(capInfo.getMaxNumOfMRMWS().intValue()),
					asgn_GUID);
		} catch (PIHscCmdMgrException e) {
			errParm1 = asgn_GUID.toString();
			errParm2 = drcIdx_big.toString(16);
			errParm3 = String.valueOf(this.mLparMgr.getLparIndex());
			throwFailHCACheckAssignOp(errParm1, errParm2, errParm3);
		}
		DBG("<<- doAssignAllHCA");
	}

	/**
	 * Assigns a hex GUID to this lpar with every adapter maximum scaled by capLevel and truncated;
	 * for example 0.0625 times 100 QPs gives 6.25, sent as 6.
	 */
	private void doAssignGUID(FspHCACapInfo capInfo, UnsignedInt32 drcIdx,
			String asgnGUID, double capLevel) throws PIHscCmdMgrException,
			PIHscServerException {
		DBG("->> doAssignGUID " + drcIdx + "/" + asgnGUID + " cap=" + capLevel);
		DBG("to lpar " + this.mLparMgr.getLparIndex());

		String errParm1 = null, errParm2 = null, errParm3 = null;
		BigInteger drcIdx_big = new BigInteger(drcIdx.toString());
		// Hex text to decimal text, for example "1A" to "26", because UnsignedInt64 is built from
		// decimal text.
		String guidInDec = new BigInteger(asgnGUID, 16).toString();
		try {

			if (!capInfo.isValidGUID(new UnsignedInt64(guidInDec))) {
				errParm1 = asgnGUID;
				errParm2 = drcIdx_big.toString(16);
				errParm3 = String.valueOf(this.mLparMgr.getLparIndex());
				throwFailHCACheckAssignOp(errParm1, errParm2, errParm3);
			}

			mCecMgr.getCmdHelper().setHCAAssignInfo(
					drcIdx,
					new UnsignedInt16(mLparMgr.getLparIndex()),
					new UnsignedInt16((int) (capLevel * capInfo.getMaxNumOfIntEQs()
							.intValue())),
					new UnsignedInt16((int) (capLevel * capInfo.getMaxNumOfNonIntEQs()
							.intValue())),
					new UnsignedInt32((int) (capLevel * capInfo.getMaxNumOfQPs()
							.intValue())),
					new UnsignedInt32((int) (capLevel * capInfo.getMaxNumOfCQs()
							.intValue())),
					new UnsignedInt32((int) (capLevel * capInfo.getMaxNumOfHPMRS()
							.intValue())),
					new UnsignedInt32((int) (capLevel * capInfo.getMaxNumOfMRMWS()
							.intValue())),
					new UnsignedInt64(guidInDec));
		} catch (PIHscCmdMgrException e) {

			// Only the first extended error is inspected; its two known codes map to the
			// out-of-capacity and out-of-memory messages, and every other failure falls through to
			// the generic assign error.
			if (e.isExtendedError()) {
				long longErrCode = e.getExtendedError().getErrorAt(0).extractErrorCode();
				ERROR("Ext Error code: " + longErrCode);

				if (longErrCode == 0x40000195L) {
					throwFailHCAOutOfCap(drcIdx_big);
				} else if (longErrCode == 0x4000E002L) {
					errParm1 = asgnGUID;
					errParm2 = drcIdx_big.toString(16);
					errParm3 = String.valueOf(this.mLparMgr.getLparIndex());
					throwFailHCAOutOfMem(errParm1, errParm2, errParm3);
				}
			}

			errParm1 = asgnGUID;
			errParm2 = drcIdx_big.toString(16);
			errParm3 = String.valueOf(this.mLparMgr.getLparIndex());
			throwFailHCACheckAssignOp(errParm1, errParm2, errParm3);
		}
		DBG("<<- doAssignGUID");
	}

	// no-op: only logs the stale assignment, never throws
	private void doUnassignGUIDStale(String drcIdx, String guid) {
		DBG("->> doUnassginGUIDStale " + drcIdx + " guid=" + guid);
		DBG("<<- doUnassginGUIDStale. NO-OP!");
	}

	// any failure of the unassign command is reported as an unassign error
	private void doUnassignGUID(FspHCACapInfo capInfo, UnsignedInt32 drcIdx,
			UnsignedInt64 uGUID) throws PIHscServerException {
		DBG("->> doUnassignGUID " + drcIdx + "/" + uGUID);

		BigInteger drcIdx_big = new BigInteger(drcIdx.toString());
		BigInteger asg_guid_big = new BigInteger(uGUID.toString());
		DBG(drcIdx_big.toString(16) + "/" + asg_guid_big.toString(16));

		try {
			mCecMgr.getCmdHelper().setHCAAssignInfo(
					drcIdx,
					new UnsignedInt16(65535),
					capInfo.getMaxNumOfIntEQs(),
					capInfo.getMaxNumOfNonIntEQs(),
					capInfo.getMaxNumOfQPs(),
					capInfo.getMaxNumOfCQs(),
					capInfo.getMaxNumOfHPMRS(),
					capInfo.getMaxNumOfMRMWS(),
					uGUID);
		} catch (PIHscCmdMgrException e) {
			WARN("doUnassignGUID: Get PIHscCmdMgrException!");
			throwFailHCACheckUnassignOp(asg_guid_big.toString(16), drcIdx_big
					.toString(16));
		} catch (Throwable t) {
			WARN("doUnassignGUID: Get Throwable!");
			throwFailHCACheckUnassignOp(asg_guid_big.toString(16), drcIdx_big
					.toString(16));
		}
	}

	// an lpar is stealable when it is not being activated and is powered off
	private boolean stealableLpar(final UnsignedInt16 lparID, Vector allocatingLpars) {

		boolean ret = false;
		// Vector.contains uses equals, so the caller's list must hold UnsignedInt16 values for a
		// match; a null list means no lpar is being activated.
		if (allocatingLpars != null && allocatingLpars.contains(lparID))
			ret = false;
		else {
			ret = mLparMgr.isThisLparPoweredOff(lparID);
		}
		DBG("<<- stealableLpar lparID=" + lparID + " --" + ret);
		return ret;
	}


	/**
	 * Maps level text to a fraction: 4 dedicated, 3 high, 2 medium, 1 low; any other number logs
	 * an error and returns 0.0625, while non-numeric text throws NumberFormatException.
	 */
	private static double caculateCapLevel(String resValu) {
		double capLevel = .0625; // default value
		int i_resAllocLevel = Integer.valueOf(resValu).intValue(); 
		
		if (i_resAllocLevel == 4)
			capLevel = s_level_dedicated;
		else if (i_resAllocLevel == 3)
			capLevel = s_level_high;
		else if (i_resAllocLevel == 2)
			capLevel = s_level_medium;
		else if (i_resAllocLevel == 1)
			capLevel = s_level_low;
		else
			ERROR("Wrong HCA cap level resValu=" + resValu);

		return capLevel;
	}

	// Utility functional helpers
	private static void buildAssignList(Vector newAssgn_List, Vector newAssgn_drcIdx,
			Vector newAssgn_guid, Vector newAssgn_resAllocLevel) {
		if (newAssgn_List == null)
			return;

		for (int i = 0; i < newAssgn_List.size(); i++) {
			String oneHCA = (String) newAssgn_List.elementAt(i);
			String guid = OmUtils.getInstance().getHCAGUID(oneHCA);
			String drcIdx = OmUtils.getInstance().getHCAdrcIndex(oneHCA);
			String resAlloc = OmUtils.getInstance().getHCAResAllocLevel(oneHCA);

			DBG("One HCA newAssgn=" + oneHCA);
			DBG(drcIdx + "/" + guid + "/" + resAlloc);

			newAssgn_drcIdx.add(drcIdx);
			newAssgn_guid.add(guid);
			if (newAssgn_resAllocLevel != null)
				newAssgn_resAllocLevel.add(resAlloc);
		}
	}

	/**
	 * State 0 fails as a device error; state 1 without allocation permission fails as not managed;
	 * any other combination, for example state 2 with permission 0, passes.
	 */
	private void validateAdapterState(BigInteger drcIdx_big, short state, short hmcAllocAllowed)
	throws PIHscServerException {
		DBG("state=" + state + " allowed=" + hmcAllocAllowed);

		if (state == 0) {
			DBG("HCA adapter=" + drcIdx_big + " is in invalid state");
			throwFailHCADeviceError(drcIdx_big.toString(16));
		} else if (state == 1
				&& hmcAllocAllowed == 0) {
			DBG("HCA adapter= " + drcIdx_big + " is not allowed");
			throwFailHCANotManaged(drcIdx_big.toString(16));
		}
	}

	// throw OS message utilities

	private static void throwFailHCAOutOfMem(String guidStr, String drcIdx,
			String lparStr) throws PIHscServerException {
		String errParms[] = new String[3];
		errParms[0] = lparStr;
		errParms[1] = guidStr;
		errParms[2] = drcIdx;

		throw new PIHscServerException("0750", errParms, null);
	}


	/**
	 * The drc index is formatted in hex here, so callers pass the raw BigInteger.
	 */
	private static void throwFailHCAOutOfCap(BigInteger drcIdx)
	throws PIHscServerException {
		String errParms[] = new String[1];
		errParms[0] = drcIdx.toString(16);

		throw new PIHscServerException("064F", errParms, null);
	}

	/**
	 * The single parameter is the adapter drc index in hex at every call site, despite the
	 * parameter name.
	 */
	private static void throwFailHCACheckGetOp(String asgnGUID)
	throws PIHscServerException {
		String errParms[] = new String[1];
		errParms[0] = asgnGUID;

		throw new PIHscServerException("064B", errParms, null);
	}

	/**
	 * Message parameters in order: GUID, drc index, lpar id; each call site passes the drc index
	 * in hex, while the GUID is hex except in doAssignAllHCA, which passes the decimal form of
	 * asgn_GUID.
	 */
	private static void throwFailHCACheckAssignOp(String asgnGUID, String drcIdx,
			String lparID) throws PIHscServerException {
		String errParms[] = new String[3];
		errParms[0] = asgnGUID;
		errParms[1] = drcIdx;
		errParms[2] = lparID;

		throw new PIHscServerException("064C", errParms, null);
	}

	/**
	 * Same parameter order as the assign error: GUID, drc index in hex, then the lpar id of the
	 * holder.
	 */
	private static void throwFailHCACannotAcquire(String asgnGUID, String drcIdx,
			String lparID) throws PIHscServerException {
		String errParms[] = new String[3];
		errParms[0] = asgnGUID;
		errParms[1] = drcIdx;
		errParms[2] = lparID;

		throw new PIHscServerException("064E", errParms, null);
	}

	/**
	 * Parameters: GUID then drc index, both in hex at every call site.
	 */
	private static void throwFailHCACheckUnassignOp(String asgnGUID, String drcIdx)
	throws PIHscServerException {
		String errParms[] = new String[2];
		errParms[0] = asgnGUID;
		errParms[1] = drcIdx;

		throw new PIHscServerException("064D", errParms, null);
	}

	/**
	 * Raised by validateAdapterState for state 1 without allocation permission.
	 */
	private static void throwFailHCANotManaged(String drcIdx)
	throws PIHscServerException {
		String errParms[] = new String[1];
		errParms[0] = drcIdx;

		throw new PIHscServerException("0655", errParms, null);
	}

	/**
	 * Raised by validateAdapterState for adapter state 0.
	 */
	private static void throwFailHCADeviceError(String drcIdx)
	throws PIHscServerException {
		String errParms[] = new String[1];
		errParms[0] = drcIdx;

		throw new PIHscServerException("0654", errParms, null);
	}

	/**
	 * All three log helpers write to the same logger; only the prefix tells errors and warnings
	 * from debug lines.
	 */
	private static void DBG(String psMsg) {
		HMCLogger.log(psMsg);
	}

	private static void ERROR(String psMsg) {
		HMCLogger.log("HCA_ERROR: " + psMsg);
	}

	private static void WARN(String psMsg) {
		HMCLogger.log("HCA_WARN: " + psMsg);
	}
}
