/*
 * Manages one logical partition on a managed system. It keeps the partition's repository object,
 * keyed by a name of the form index*suffix, and keeps that object, the hypervisor command helper
 * and the system save area in step. Instances are built only by createLparMgr and copy, since the
 * constructor is private; it parses the index out of the name and links the object to its system
 * manager. Refresh entry points (updateLparAll and the rebuildChanged methods) pull slot and state
 * data from the hypervisor and pass it to per-device updaters that are created on first use, then
 * send creation or modification indications. Four migration fields are set and cleared by
 * migration, read by updateMigChanges, inMigration and the recovery methods, and MAC address bases
 * are generated, checked against the rest of the system and persisted to the save area.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIIOPoolPropertyBean;
import com.ibm.hmc.propertybean.cec.PIOptiConnectPropertyBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.rmc.RmcNotify;
import com.ibm.hsc.common.exceptions.FspLockException;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVioInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVioSlotStates;
import com.ibm.hsc.fsp.cmdhelpers.FspMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmHEALparAssignment;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigControllerContainer;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigControllerIntf;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigDestController;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigSrcController;
import com.ibm.hsc.objmgr.lpar.migration.ffj.OmLparMigController;
import com.ibm.hsc.objmgr.lpar.migration.ffj.OmLparMigRollback;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50IOFailOverPool;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparMgr {
	/**
	 * Owning system manager; it supplies the command helper, save area, indication manager and
	 * lock manager that nearly every method here goes through.
	 */
	private OmCecMgr mCecMgr;
	/**
	 * Repository id of the partition; its Name key is always mLparName, set in the constructor.
	 */
	private RObjectId mLparOid;
	private RObject mLparObj;
	private OmLparInstUpdater mLparInstUpdater;
	private OmLparVethUpdater mLparVethUpdater;
	private OmLparVscsiUpdater mLparVscsiUpdater;
	private OmLparVFCUpdater mLparVFCUpdater;
	private OmLparVsmcaUpdater mLparVscmcaUpdater;
	private OmLparVvasiUpdater mLparVvasiUpdater;
	private OmLparVserialUpdater mLparVserialUpdater;
	private OmLparProfsUpdater mLparProfsUpdater;
	/**
	 * Partition name in index*suffix form; the constructor parses the integer before the first '*'
	 * into mLparIndex, and getLparMgr(int) builds names the same way.
	 */
	private String mLparName;
	/**
	 * mMigContainer and mMigController are set while this partition is the source of a migration
	 * in progress and are cleared in migration's finally blocks.
	 */
	private OmLparMigControllerContainer mMigContainer = null;
	private OmLparMigController mMigController = null;
	/**
	 * mSrcMigController and mSrcMigContainer are set by setSrcController and setSrcContainer;
	 * migration clears the controller on the destination manager through clearSrcController, so
	 * these track the destination side of a migration.
	 */
	private OmLparMigController mSrcMigController = null;
	private OmLparMigControllerContainer mSrcMigContainer = null;
	private int mLparIndex;
	private UnsignedInt16 mLparIndexUInt16;
	private FspCmdHelper mCmdHelper;
	/**
	 * Cleared until the first creation indication goes out; updateLparAll sends type 1 while it is
	 * false and type 4 modification indications afterwards, and copy sets it after sending its own
	 * creation indication so none is repeated.
	 */
	private boolean mSentCreationEvent = false;

	/**
	 * Selects how getNewMacAddrBase builds a base: MAX uses 6 random bytes with no system prefix,
	 * DEF uses 4 masked bytes plus the prefix, MIN uses 2 bytes shifted left 12 plus the prefix.
	 */
	private static final int MAC_ADDR_RANDOM_MAX = 0x00;
	private static final int MAC_ADDR_RANDOM_DEF = 0x01;
	private static final int MAC_ADDR_RANDOM_MIN = 0x02;
	private static int mMacAddrGenType = MAC_ADDR_RANDOM_DEF;
	/**
	 * Bits tested in the VIOSCapabilities property by isVIOSPSPCapable and isVIOSNPIVCapable.
	 */
	private static final int VIOS_VRM_CAPABLE = 0x200;
	private static final int VIOS_NPIV_CAPABLE = 0x400;
	/**
	 * Shared zero values passed to the hypervisor by releaseAllResource when it empties memory and
	 * processor settings.
	 */
	private static final UnsignedInt8 ZERO_8 = new UnsignedInt8((short) 0);
	private static final UnsignedInt16 ZERO_16 = new UnsignedInt16(0);
	private static final UnsignedInt32 ZERO_32 = new UnsignedInt32(0L);
	/**
	 * Key in the save area's partition info profile under which the MAC address base is written
	 * and read back.
	 */
	private static final String LPAR_VLAN_MAC_INFO_PROP = "LparVlanMACInfo";

	public static final String ALL_VSP_DATA = "ALL_VSP_DATA";
	/**
	 * Progress markers for copy; creationRecover compares them with == and >=, so their numeric
	 * order must match the order in which the steps run. A fresh int[1] starts at 0, which is
	 * START_COPY.
	 */
	private static final int START_COPY = 0;
	private static final int CREATED_LPAR_MGR = 1;
	private static final int CREATED_LPAR_IN_PHYP = 2;
	private static final int SET_PHYP_DATA = 3;
	private static final int SET_SAVE_AREA = 4;
	private static final int ADD_LPAR_MGR_TO_CEC = 5;

	/**
	 * Defaults returned by getDefaultMaxVioSlotNum for non-VIOS partitions, VIOS on other systems,
	 * and VIOS on eClipz systems.
	 */
	public static final int NON_VIOS_DEF_MAX_VIO_SLOTS = 6;
	public static final int SQ_VIOS_DEF_MAX_VIO_SLOTS = 10;
	public static final int ECLIPZ_VIOS_DEF_MAX_VIO_SLOTS = 20;

	/**
	 * Slot type codes that validVirtualSlot checks; MAX_RESVERED_VSERIALSLOT_ID bounds the ids
	 * other types may not use, and MAX_RESVERED_VASI_SLOT_ID bounds the range kept back on eClipz
	 * VIOS partitions.
	 */
	public static final int VSERIAL = 0;
	public static final int VSCSI = 1;
	public static final int VETHERNET = 2;
	public static final int VASI = 3;
	public static final int VSMCA = 4;
	public static final int VFC = 7;
	public static final int MAX_RESVERED_VASI_SLOT_ID = 10;
	public static final int MAX_RESVERED_VSERIALSLOT_ID = 1;

	/**
	 * Bit in the change masks given to updateMigChanges and rebuildChangedLpar; when set, the
	 * instance or IO pool data is refreshed.
	 */
	private static final int LPAR_CHANGE = 1;

	/**
	 * Bit in the rebuildChangedLpar mask that triggers a full virtual IO refresh.
	 */
	private static final int LPAR_VIO_CHANGE = 8;

	/**
	 * Builds or finds the repository instance for lparName and binds it to the system through
	 * association 99; throws if the name has no '*' or a non-numeric prefix.
	 */
	private OmLparMgr(OmCecMgr cecMgr, String lparName, RObject lparObj) throws RException, PIHscCmdMgrException {
		HMCLogger.log("create new lpar mgr: " + lparName);
		mCecMgr = cecMgr;

		mLparName = lparName;

		// With a template object, its id is cloned before the Name key is overwritten; without
		// one, a fresh id of class 51 gets the partition creation class name.
		if (lparObj != null) {
			mLparOid = (RObjectId) lparObj.getObjectId().clone();
		} else {
			mLparOid = new RObjectId("root/ibmhscS1_0", 51);
			mLparOid.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
		}

		HMCLogger.log("set lpar name to new oid");
		mLparOid.setKeyValue(R50Partition.Key_Name, mLparName);

		// An existing instance is reused and only given the system association if it lacks one;
		// otherwise a new instance is added, copying the template's properties when one was
		// passed.
		mLparObj = mLparOid.getObject();
		if (mLparObj == null) {
			HMCLogger.log("create new obj with oid: " + mLparOid);
			if (lparObj != null) {
				HMCLogger.log("the existing object is: " + lparObj);
				mLparObj = new RObject(mLparOid, lparObj);
			} else {
				mLparObj = new RObject(mLparOid);
			}
			HMCLogger.log("new created lpar obj: " + mLparObj);

			mLparObj.addInstance();
			mLparObj.addAssociation(99, mCecMgr.getObjectId());
		} else if (!mLparObj.hasAssociation(99, mCecMgr.getObjectId())) {
			HMCLogger.log("found a partition obj without cec association");
			mLparObj.addAssociation(99, mCecMgr.getObjectId());
		}

		// For "12*sysA" the prefix "12" gives index 12; without '*', indexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		mLparIndex = Integer.parseInt(mLparName.substring(0, mLparName.indexOf("*")));
		mLparIndexUInt16 = new UnsignedInt16(mLparIndex);

		mCmdHelper = mCecMgr.getCmdHelper();

	}

	public String toString() {
		return mLparName;
	}

	/**
	 * Clones this partition into a new one at the index in newLparName, in the repository, the
	 * hypervisor and the save area, then copies its profiles. A PIHscServerException rolls back
	 * whatever stages finished before it is rethrown.
	 */
	public OmLparMgr copy(OmCecMgr cecMgr, String newLparName, String newLparUserDefName, String excludeProfileName,
			int ewlmGroupId, boolean sendEvent, int poolId) throws RException, PIHscServerException {
		OmLparMgr newLparMgr = null;

		// The clone becomes the template for the new manager, so every property not overwritten
		// below is carried over from the source.
		RObject newLparObj = (RObject) mLparObj.clone();
		int newLparIndex = Integer.parseInt(newLparName.substring(0, newLparName.indexOf("*")));
		// Single-element array so setSaveAreaAndPhypForLparCopy can move the stage forward and the
		// catch block still sees how far the work got.
		int[] stage = new int[1];

		// by user specified user defined name for the new copied lpar
		if (newLparUserDefName != null) {
			newLparObj.setProperty(R50Partition.Index_UserDefinedName, newLparUserDefName);
		}

		// Profile data for the source index, taken from the save area cache, is written under the
		// new index after its EWLMGroupID is replaced.
		Hashtable prof = mCecMgr.getSaveArea().getPartitionInfoProfileFromCache(getLparIndex());

		// 32768 asks for a per-partition group: for new index 5 it becomes 32773. Because the
		// adjusted value is passed on, setPhypDataForLparCreation sees 32773 and does not add the
		// index again.
		if (ewlmGroupId == 32768) {
			ewlmGroupId += newLparIndex;
		}

		prof.put("EWLMGroupID", new UnsignedInt16(ewlmGroupId));
		// The copy gets the not-bootable form of the source definition state (see getCopyLparType)
		// and partition state 0, which isThisLparPoweredOff treats as powered off.
		newLparObj.setProperty("DefinitionState", getCopyLparType(((UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState)).intValue()));
		newLparObj.setProperty("PartitionState", new UnsignedInt8((short) 0));
		// Ensures a BSR value exists, because setSaveAreaAndPhypForLparCopy passes this property
		// on to the hypervisor.
		if (newLparObj.getProperty(R50Partition.Index_CurAllocBSRArrays) == null) {
			newLparObj.setProperty(R50Partition.Index_CurAllocBSRArrays, new UnsignedInt32(0L));
		}
		try {
			newLparMgr = new OmLparMgr(cecMgr, newLparName, newLparObj);

			stage[0] = CREATED_LPAR_MGR;
			// set save area and phyp data for lpar creation
			newLparMgr.setSaveAreaAndPhypForLparCopy(prof, ewlmGroupId, stage);

			// add the new created lpar mgr into cec
			stage[0] = SET_SAVE_AREA;

			// From here the manager is registered with the system, so recovery at
			// ADD_LPAR_MGR_TO_CEC must delete profiles and unregister it too.
			cecMgr.addLparMgr(newLparMgr);
			stage[0] = ADD_LPAR_MGR_TO_CEC;

			// Marking the creation event as sent stops the next updateLparAll on the new manager
			// from sending a second type 1 indication.
			if (sendEvent) {
				HMCLogger.log("send out the indication event for copy lpar");
				// send out the indication event for copy lpar
				cecMgr.getIndMgr().sendIndication(1, newLparMgr.getObject(), null);
				HMCLogger.log("Setting SentCreationEvent to true on target.");
				newLparMgr.setSentCreationEvent();
			} else {
				HMCLogger.log("doesn't need to send out the indication event for copy lpar");
			}

			// set the associated processor pool in the repos
			setAssociatedProcPool(cecMgr, newLparMgr, poolId);

			// Each source profile from association 137 is copied onto the new partition, except
			// one whose user-defined name equals excludeProfileName; a null exclusion copies all
			// of them.
			Vector v = mLparObj.associators(137);
			if (v != null) {
				for (int i = 0; i < v.size(); i++) {
					// copy each profile from the old partition to the new
					// partition
					RObject profObj = (RObject) v.elementAt(i);
					OmProfMgr profMgr = getProfMgr((String) profObj.getProperty(R50LparProfile.Index_SettingID));
					if (excludeProfileName == null || !excludeProfileName.equals(profMgr.getUserDefinedName())) {
						profMgr.copy(newLparMgr, null, false, true, sendEvent);
					}
				}
			}
		} catch (PIHscServerException e) {
			e.printStackTrace();
			HMCLogger.log("copy partition  failed:" + stage[0]);
			if (newLparMgr != null) {
				newLparMgr.creationRecover(stage[0], sendEvent);
			} else
				HMCLogger.log("lparmgr is null, no need to recover");
			throw e;
		}

		return newLparMgr;
	}

	/**
	 * Links the new partition to shared processor pool poolId through association 127; it does
	 * nothing when pools are unsupported, when poolId is -1, or when no pool object has that id.
	 */
	private void setAssociatedProcPool(OmCecMgr cecMgr, OmLparMgr newLparMgr, int poolId) throws RException {

		if (cecMgr.isSharedProcPoolSupported() && poolId != -1) {
			OmSharedProcPoolUtils procPoolUtil = new OmSharedProcPoolUtils(cecMgr);
			RObject pool = procPoolUtil.getPoolObject(new UnsignedInt8((short) poolId));
			if (pool != null) {
				// associate the shared proc pool
				newLparMgr.getObject().addAssociation(127, pool.getObjectId());
			}
		}
	}

	/**
	 * Undoes a partial copy in reverse order, driven by how far it got. For example, a failure in
	 * setLparName leaves stage CREATED_LPAR_IN_PHYP, so the slot is reset to definition state 0
	 * and the repository instance is deleted, while save area and profile cleanup are skipped.
	 * Throwables are printed and swallowed so the caller can rethrow the original error.
	 */
	public void creationRecover(int stage, boolean sendEvent) {
		HMCLogger.log("start lpar creation recover");
		try {
			if (stage == ADD_LPAR_MGR_TO_CEC) {
				HMCLogger.log("deleting all profiles");
				deleteAllProfs(true);
			}

			if (stage >= SET_SAVE_AREA) {
				HMCLogger.log("deleting lpar from save area");
				deleteLparFromSaveArea();
			}

			if (stage >= CREATED_LPAR_IN_PHYP) {
				HMCLogger.log("deleting lpar from phyp");
				UnsignedInt16 lparIndex = getLparIndexUint16();
				getCecMgr().getCmdHelper().setLparSlotDefinitionState(lparIndex, new UnsignedInt8((short) 0));
			}

			if (stage >= CREATED_LPAR_MGR) {
				HMCLogger.log("deleting lpar from repo");
				mLparObj.deleteInstance();
				// The deletion indication is sent only when the caller also sent the creation one,
				// so listeners never see a delete without a create.
				if (sendEvent) {
					mCecMgr.getIndMgr().sendIndication(2, mLparObj, null);
				}
			}

			if (stage == ADD_LPAR_MGR_TO_CEC) {
				HMCLogger.log("deleting lpar mgr from cec mgr");
				mCecMgr.deleteLparMgr(mLparName);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Maps each bootable definition state to the not-bootable state of the same kind (2 to 1, 130
	 * to 129, 66 to 65, 4 to 3, 18 to 17), the same pairs isNotBootable tests; any other value is
	 * returned unchanged.
	 */
	public UnsignedInt8 getCopyLparType(int type) {
		int newType = type;
		if (type == 2) {
			newType = 1;
		} else if (type == 130) {
			newType = 129;
		} else if (type == 66) {
			newType = 65;
		} else if (type == 4) {
			newType = 3;
		} else if (type == 18) {
			newType = 17;
		}

		return new UnsignedInt8((short) newType);
	}

	/**
	 * Reads the settings from this manager's own object, which for a copy is the source clone,
	 * defines the partition in the hypervisor, and then writes the name, OS type and profile table
	 * to the save area.
	 */
	public void setSaveAreaAndPhypForLparCopy(Hashtable prof, int ewlmGroupId, int[] stage) throws RException,
			PIHscServerException {
		String lparName = (String) getProperty(R50Partition.Index_UserDefinedName);
		UnsignedInt8 partitionState = (UnsignedInt8) getProperty(R50Partition.Index_DefinitionState);
		UnsignedInt8 sharedPoolUtilAuthority = (UnsignedInt8) getProperty(R50Partition.Index_SharedPoolUtilizationAuthority);
		UnsignedInt16 curMaxVirtualIOSlots = (UnsignedInt16) getProperty(R50Partition.Index_CurMaxVirtualIOSlots);

		UnsignedInt8 curProcMode = (UnsignedInt8) getProperty(R50Partition.Index_CurProcMode);
		UnsignedInt8 curSharingMode = (UnsignedInt8) getProperty(R50Partition.Index_CurSharingMode);
		UnsignedInt8 curDonorMode = null;
		UnsignedInt8 curTimeRefAttr = (UnsignedInt8) getProperty(R50Partition.Index_TimeRefAttribute);
		// Get dedicated donor mode
		if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
			curDonorMode = (UnsignedInt8) getProperty(R50Partition.Index_CurDonorMode);
		}
		setPhypDataForLparCreation(partitionState, lparName, sharedPoolUtilAuthority, curMaxVirtualIOSlots,
				curProcMode, curSharingMode, ewlmGroupId, curDonorMode, curTimeRefAttr,
				(UnsignedInt32) getProperty(R50Partition.Index_CurAllocBSRArrays), stage);
		// The hypervisor has fully accepted the partition here, so a later failure is recovered
		// from this stage.
		stage[0] = SET_PHYP_DATA;
		// set save area for lpar creation

		mCecMgr.getSaveArea().setPartitionInfo(getLparIndex(), lparName, (short) getOsType(false));

		mCecMgr.getSaveArea().setPartitionInfoProfile(getLparIndex(), prof);

	}

	/**
	 * Sends the creation settings to the hypervisor for this index; the first call defines the
	 * slot, and the stage is recorded right after it so any later failure makes recovery reset the
	 * slot to state 0.
	 */
	public void setPhypDataForLparCreation(UnsignedInt8 partitionState, String lparName,
			UnsignedInt8 sharedPoolUtilAuthority, UnsignedInt16 curMaxVirtualIOSlots, UnsignedInt8 curProcMode,
			UnsignedInt8 curSharingMode, int ewlmGroupId, UnsignedInt8 curDonorMode, UnsignedInt8 curTimeRefAttr, 
			UnsignedInt32 curAllocBSRArrays, int[] stage)
			throws PIHscServerException {
		UnsignedInt16 lparIndex = getLparIndexUint16();
		getCecMgr().getCmdHelper().setLparSlotDefinitionState(lparIndex, partitionState);
		stage[0] = CREATED_LPAR_IN_PHYP;

		// set lpar name in phyp
		getCecMgr().getCmdHelper().setLparName(lparIndex, lparName);

		// set shared pool utilization authority

		getCecMgr().getCmdHelper().setLparSharedPoolUtilizationAuthority(lparIndex, sharedPoolUtilAuthority);

		// set current max virtual io slots

		getCecMgr().getCmdHelper().setLparPendingNumberOfVirtualSlots(lparIndex, curMaxVirtualIOSlots);

		// if shared dedicated processors are supported then specify the donor mode.
		if (mCecMgr.isLPARSharedDedicatedProcSupported()) {
			// Shared processor partitions always get donor mode 255; a dedicated partition keeps
			// the given mode or defaults to 0. The shared test reads this partition's CurProcMode
			// property, not the curProcMode argument.
			if (this.isSharedProcMode())
				curDonorMode = new UnsignedInt8((short) 255);
			else if (curDonorMode == null)
				curDonorMode = new UnsignedInt8((short) 0);
			getCecMgr().getCmdHelper().setLparPendingProcessoringMode(lparIndex, curProcMode, curSharingMode, curDonorMode);
		} else
			getCecMgr().getCmdHelper().setLparPendingProcessoringMode(lparIndex, curProcMode, curSharingMode);

		// set the time reference attribute.
		getCecMgr().getCmdHelper().setTimeReferenceAttribute(lparIndex, curTimeRefAttr);

		// set the ewlm group id

		if (ewlmGroupId == 32768) {
			// Same 32768 rule as in copy: lpar index 7 gives cluster id 32775.
			ewlmGroupId += lparIndex.intValue();

		}
		getCecMgr().getCmdHelper().setLparClusterId(lparIndex, new UnsignedInt16(ewlmGroupId));

		if (getCecMgr().isBsrSupported()) {
			getCecMgr().getCmdHelper().setLparBsrAssignment(lparIndex,curAllocBSRArrays);
		}
	}

	/**
	 * Reads the definition state from the hypervisor when fromResource is true, otherwise from the
	 * repository, and maps it with the static getOsType.
	 */
	public int getOsType(boolean fromResource) throws RException, PIHscServerException {
		int defState = 0;
		int osType = 0;
		if (fromResource) {
			defState = mCmdHelper.getLparSlotDefinitionState(new UnsignedInt16(mLparIndex)).intValue();
		} else {
            defState = ((UnsignedInt8)mLparObj.getProperty(R50Partition.Index_DefinitionState)).intValue();
		}
		osType = getOsType(defState);

		return osType;
	}

	public int getOsTypeForReqMinMemForMaxCall(boolean fromResource) throws RException, PIHscServerException {
	    int defState = 0;
	    int osType = 0;
	    if (fromResource) {
	        defState = mCmdHelper.getLparSlotDefinitionState(new UnsignedInt16(mLparIndex)).intValue();
	    } else {
	        defState = ((UnsignedInt8)mLparObj.getProperty(R50Partition.Index_DefinitionState)).intValue();        
	    }
	    
	    osType = getOsTypeForReqMinMemForMaxCall(defState);
	    
	    HMCLogger.log("getOsTypeForReqMinMemForMaxCall() <- osType = " + osType);
	    
	    return osType;
	}

    /**
     * Maps each bootable and not-bootable pair of definition states to the reduced OS type set
     * used for the minimum-memory call: the RPA, IO server and IOR pairs give 1, the 66/65 pair
     * gives 2 and the OS400 pair gives 3. Any other state throws 0601.
     */
    public static int getOsTypeForReqMinMemForMaxCall(int defState) throws RException, PIHscServerException {
        int osType = -1;

        HMCLogger.log("LPG: defState = " + defState);

        if (defState == 2 || defState == 1) {
            osType = 1;
            HMCLogger.log("LPG: PARTITION_TYPE_RPA");

       } else if (defState == 4 || defState == 3) {
            osType = 1;
            HMCLogger.log("LPG: PARTITION_TYPE_RPA_IOSERVER");

        } else if (defState == 66 || defState == 65) {
            osType = 2;
            HMCLogger.log("LPG: PARTITION_TYPE_RPA_MEGAMOUTH");

        } else if (defState == 130 || defState == 129) {
            osType = 3;
            HMCLogger.log("LPG: PARTITION_TYPE_OS400");

        } else if (defState == 18 || defState == 17) {
            osType = 1;
            HMCLogger.log("LPG: PARTITION_TYPE_IOR");

        } else {
            HMCLogger.log("LPG: INVALID_PARTITION_OS_TYPE, defState = " + defState);
            throw new PIHscServerException("0601", null);
        }
   
        HMCLogger.log("getOsTypeForReqMinMemForMaxCall() <- osType = " + osType);
        
        return osType;
    }

	/**
	 * Maps definition state pairs to OS type codes: 2/1 to 1, 4/3 to 65, 66/65 to 4, 130/129 to
	 * 129, 18/17 to 2, and anything else throws 0601. setInitState inverts this, so state 66 maps
	 * to type 4 and back to 65.
	 */
	public static int getOsType(int defState) throws PIHscServerException {
		int osType = 0;
		if (defState == 2 || defState == 1) {

			osType = 1;
			HMCLogger.log("LPG: PARTITION_TYPE_RPA");

		} else if (defState == 4 || defState == 3) {
			osType = 65;
			HMCLogger.log("LPG: PARTITION_TYPE_RPA_IOSERVER");

		} else if (defState == 66 || defState == 65) {
			osType = 4;
			HMCLogger.log("LPG: PARTITION_TYPE_RPA_MEGAMOUTH");

		} else if (defState == 130 || defState == 129) {
			osType = 129;
			HMCLogger.log("LPG: PARTITION_TYPE_OS400");

		} else if (defState == 18 || defState == 17) {
			osType = 2;
			HMCLogger.log("LPG: PARTITION_TYPE_IOR");

		} else {
			HMCLogger.log("LPG: INVALID_PARTITION_OS_TYPE");
			throw new PIHscServerException("0601", null);
		}
		return osType;
	}

	/**
	 * Each updater getter below creates its updater bound to this manager on first use and returns
	 * the same instance afterwards.
	 */
	public OmLparInstUpdater getLparInstUpdater() {
		if (mLparInstUpdater == null) {
			mLparInstUpdater = new OmLparInstUpdater(this);
		}
		return mLparInstUpdater;
	}

	public OmLparVethUpdater getLparVethUpdater() {
		if (mLparVethUpdater == null) {
			mLparVethUpdater = new OmLparVethUpdater(this);
		}
		return mLparVethUpdater;
	}

	public OmLparVscsiUpdater getLparVscsiUpdater() {
		if (mLparVscsiUpdater == null) {
			mLparVscsiUpdater = new OmLparVscsiUpdater(this);
		}
		return mLparVscsiUpdater;
	}

	public OmLparVFCUpdater getLparVFCUpdater() {
		if (mLparVFCUpdater == null) {
			mLparVFCUpdater = new OmLparVFCUpdater(this);
		}
		return mLparVFCUpdater;
	}

	public OmLparVsmcaUpdater getLparVsmcaUpdater() {
		if (mLparVscmcaUpdater == null) {
			mLparVscmcaUpdater = new OmLparVsmcaUpdater(this);
		}
		return mLparVscmcaUpdater;
	}

	public OmLparVvasiUpdater getLparVvasiUpdater() {
		if (mLparVvasiUpdater == null) {
			mLparVvasiUpdater = new OmLparVvasiUpdater(this);
		}
		return mLparVvasiUpdater;
	}

	public OmLparVserialUpdater getLparVserialUpdater() {
		if (mLparVserialUpdater == null) {
			mLparVserialUpdater = new OmLparVserialUpdater(this);
		}
		return mLparVserialUpdater;
	}

	public OmLparProfsUpdater getLparProfsUpdater() {
		if (mLparProfsUpdater == null) {
			mLparProfsUpdater = new OmLparProfsUpdater(this);
		}
		return mLparProfsUpdater;
	}

	public static OmLparMgr getLparMgr(OmCecMgr cecMgr, String lparName) throws RException {
		return cecMgr.getLparMgr(lparName);
	}

	/**
	 * Builds the lookup key from the index and the system name, so index 4 on system "sysA" is
	 * looked up as "4*sysA".
	 */
	public static OmLparMgr getLparMgr(OmCecMgr cecMgr, int lparIndex) throws RException {
		return cecMgr.getLparMgr(lparIndex + "*" + cecMgr.getCecName());
	}

	public static OmLparMgr createLparMgr(OmCecMgr cecMgr, String lparName) throws RException, PIHscCmdMgrException {
		return createLparMgr(cecMgr, lparName, null);
	}

	/**
	 * Synchronized on the class so two callers cannot both build a manager for the same name. An
	 * existing manager is returned unchanged, and a new one is not registered with the system
	 * here.
	 */
	public synchronized static OmLparMgr createLparMgr(OmCecMgr cecMgr, String lparName, String lparUserDefName)
			throws RException, PIHscCmdMgrException {
		HMCLogger.log("[OM] createLparMgr");

		OmLparMgr newLparMgr = cecMgr.getLparMgr(lparName);
		if (newLparMgr == null) {
			newLparMgr = new OmLparMgr(cecMgr, lparName, null);
			if (lparUserDefName != null) {
				newLparMgr.setProperty(R50Partition.Index_UserDefinedName, lparUserDefName);
			}
		} else {
			HMCLogger.log("PARTITION ALREADY EXISTS");
		}

		return newLparMgr;
	}

	/**
	 * Rebuilds the definition state from the OS type in the save area, always choosing the
	 * not-bootable state of each pair (type 4 gives 65). An unknown type is only logged and writes
	 * definition state 0. Partition state 252 is set, which isThisLparNotActive counts as not
	 * active.
	 */
	public void setInitState() throws RException {

		int osType = mCecMgr.getSaveArea().getPartitionOsType(getLparIndex());

		HMCLogger.log("osType=" + osType);
		int defState = 0;
		if (osType == 1) {
			defState = 1;
		} else if (osType == 129) {
			defState = 129;
		} else if (osType == 4) {
			defState = 65;
		} else if (osType == 65) {
			defState = 3;
		} else if (osType == 2) {
			defState = 17;
		} else {
			HMCLogger.log("Error: invalid partition type");
		}

		HMCLogger.log("defState=" + defState);
		mLparObj.setProperty(R50Partition.Index_DefinitionState, new UnsignedInt8((short) defState));

		mLparObj.setProperty(R50Partition.Index_PartitionState, new UnsignedInt8((short) 252));
	}

	public OmProfMgr getProfMgr(String settingId) throws RException {
		return OmProfMgr.getProfMgr(this, settingId);
	}

	/**
	 * The target-name check runs first, so an existing newProfileName fails with 07D4 even when
	 * the source is missing; a missing source fails with 800F.
	 */
	public void copyProfile(String srcProfilename, String newProfileName) throws PIHscServerException, RException {
		if (null != findProfileByProfileName(newProfileName)) {
			throw new PIHscServerException("07D4", new String[] { newProfileName }, null);
		}

		RObject srcProfileObj = findProfileByProfileName(srcProfilename);
		if (null == srcProfileObj) {
			throw new PIHscServerException("800F", null);
		}

		String settingId = (String) srcProfileObj.getProperty("SettingID");
		OmProfMgr srcProfMgr = getProfMgr(settingId);
		srcProfMgr.copy(this, newProfileName, false, false, true);
	}

	/**
	 * An empty filter adds every profile; otherwise a profile is kept only if its SettingID, not
	 * its name, is in profilenames.
	 */
	public void getProfiles(Collection profilenames, Collection target) throws RException {
		Vector profiles = mLparObj.associators(137);

		if (null != profiles) {

			if (profilenames.isEmpty()) {
				target.addAll(profiles);
			} else {
				for (RObject profile : (Vector<RObject>) profiles) {
					if (profilenames.contains((String) profile.getProperty("SettingID"))) {
						target.add(profile);
					}
				}
			}

		}
	}

	/**
	 * Returns the first profile under association 137 whose UserDefinedName equals profileName, or
	 * null.
	 */
	public RObject findProfileByProfileName(String profileName) throws RException {
		Vector profiles = mLparObj.associators(137);

		if (null != profiles) {
			for (RObject profile : (Vector<RObject>) profiles) {
				if (((String) profile.getProperty("UserDefinedName")).equals(profileName)) {
					return profile;
				}
			}
		}

		return null;
	}

	public String getProfileId(String profileName) throws RException {
		RObject profileObj = findProfileByProfileName(profileName);
		if (null == profileObj) {
			return null;
		}
		return (String) profileObj.getProperty("SettingID");
	}

	public void deleteProf(String settingId, boolean deleteSavedProfile) throws RException, PIHscServerException {
		HMCLogger.log("ROBIN: deleteProf");
		OmProfMgr profMgr = getProfMgr(settingId);
		profMgr.deleteProf(deleteSavedProfile);
		HMCLogger.log("ROBIN: profile deleted: " + settingId);
	}

	/**
	 * Each profile under association 137 is deleted through its profile manager;
	 * deleteSavedProfile is passed through to decide whether the saved copy goes too.
	 */
	public void deleteAllProfs(boolean deleteSavedProfile) throws RException, PIHscServerException {
		HMCLogger.log("ROBIN: deleteAllProfs");
		Vector profiles = mLparObj.associators(137);
		if (profiles != null) {
			for (RObject profObj : (Vector<RObject>) profiles) {
				String settingId = (String) profObj.getProperty("SettingID");
				HMCLogger.log("ROBIN: try to delete profile: " + settingId);
				deleteProf(settingId, deleteSavedProfile);
			}
		}
	}

	/**
	 * Uses only the first object under association 87 when there are several;
	 * getActiveProfileObject and setDlparCapability use the same association for the active
	 * profile.
	 */
	public String getActiveProfileName() throws RException {
		String profileName = null;
		Vector profiles = mLparObj.associatorNames(87);
		if (null != profiles && profiles.size() >= 1) {
			RObjectId pId = (RObjectId) profiles.get(0);
			RObject po = pId.getObject();
			profileName = (String) po.getProperty("UserDefinedName");
			HMCLogger.log("activated profile name: " + profileName);
		}
		return profileName;
	}

	public RObject getActiveProfileObject() throws RException {
		RObject profile = null;
		Vector profiles = mLparObj.associatorNames(87);
		if (null != profiles && profiles.size() >= 1) {
			RObjectId pId = (RObjectId) profiles.get(0);
			profile = pId.getObject();
		}
		return profile;
	}

	/**
	 * Same as getActiveProfileName but through association 108.
	 */
	public String getDefaultProfileName() throws RException {
		String profileName = null;
		Vector profiles = mLparObj.associatorNames(108);
		if (null != profiles && profiles.size() >= 1) {
			RObjectId pId = (RObjectId) profiles.get(0);
			RObject po = pId.getObject();
			profileName = (String) po.getProperty("UserDefinedName");
			HMCLogger.log("default profile name: " + profileName);
		}
		return profileName;
	}

	public RObjectId getObjectId() {
		return mLparOid;
	}

	public RObject getObject() {
		return mLparObj;
	}

	public String getLparName() {
		return mLparName;
	}

	public int getLparIndex() {
		return mLparIndex;
	}

	/**
	 * getLparIndexUInt16 and getLparIndexUint16 return the same cached value built in the
	 * constructor.
	 */
	public UnsignedInt16 getLparIndexUInt16() {
		return mLparIndexUInt16;
	}

	public UnsignedInt16 getLparIndexUint16() {
		return mLparIndexUInt16;
	}

	public OmCecMgr getCecMgr() {
		return mCecMgr;
	}

	public void updateLparAll() throws RException, PIHscServerException, PIHscCmdMgrException {
		updateLparAll(false);
	}

	public void updateLparAll(boolean isInstUpdActed) throws RException, PIHscServerException, PIHscCmdMgrException {
		updateLparAll(false, null);
	}
	
	/**
	 * Full refresh: profiles and the MAC base first, then, unless isInstUpdActed, slot limits from
	 * the hypervisor merged into the instance data, followed by service authority, virtual IO and
	 * IO pools while the hypervisor runs. The finally block sends the creation indication on the
	 * first call even after an exception; later calls send a modification indication only if
	 * something changed.
	 */
	public void updateLparAll(boolean isInstUpdActed, HashMap instMap) throws RException, PIHscServerException,
			PIHscCmdMgrException {

		boolean changed = false;
		// Snapshot taken before any update so the modification indication carries the old and new
		// states.
		RObject oldLparObj = (RObject) mLparObj.clone();

		try {
			updateLparProfs();
			if (updateMacAddrBaseFromSaveArea()) {
				changed = true;
			}

			if (!isInstUpdActed) {
				HashMap testHash = new HashMap();

				// Caller-supplied instance values are copied into a fresh map, so adding the slot
				// limits below leaves the caller's map unchanged.
				if (instMap != null && !instMap.isEmpty()) {
					testHash.putAll(instMap);
				}

				FspLparVioSlotStates fspVioSlotStates = null;
				FspLparVioInfo fspVioInfo = null;
				VioSlotState[] slotStates = null;
				
				if (mCecMgr.isHypervisorRunning()) {

				// Systems without perf-uber support return per-slot states for slots 0 to 65535;
				// the others return grouped VIO info, which may be null, and then no slot limits
				// are added.
				if (!mCecMgr.isPerfUberSupported()) {
					UnsignedInt16 maxVioSlots = new UnsignedInt16(65535);
					UnsignedInt16 startImg = new UnsignedInt16(0);
					fspVioSlotStates = mCmdHelper.getFspLparVioSlotStates(mLparIndexUInt16, startImg,
																		   maxVioSlots);
					slotStates = fspVioSlotStates.getVioSlotStates();
					testHash.put("CurMaxVirtualIOSlots", fspVioSlotStates.getCurMaxVirtualIOSlots());
					testHash.put("PendMaxVirtualIOSlots", fspVioSlotStates.getPendMaxVirtualIOSlots());

				} else {
						fspVioInfo = mCmdHelper.getLparVioInfo(mLparIndexUInt16,
															   new UnsignedInt8((short) 1), FspLparVioInfo.ALL_SLOT_TYPE);
						if (fspVioInfo != null) {
							testHash.put("CurMaxVirtualIOSlots", fspVioInfo.getCurMaxVirtualIOSlots());
							testHash.put("PendMaxVirtualIOSlots", fspVioInfo.getPendMaxVirtualIOSlots());
						}
					}
					
					HMCLogger.log("fspVioStates = " + fspVioSlotStates);
				}
				
				changed |= getLparInstUpdater().update(testHash);

				if (mCecMgr.isHypervisorRunning()) {
					if (updateServiceAuthority(false)) {
						changed = true;
					}
					
					// slotStates is set only on the per-slot path; otherwise the VIO info,
					// possibly null, is used and the updaters get empty tables.
					if (slotStates != null) {
						updateLparVirtualIo(slotStates);
					} else {
						updateLparVirtualIoInfo(fspVioInfo);
					}
	
					updateLparIoPool();
				}

			}
		} finally {
			if (!mSentCreationEvent) {
				mCecMgr.getIndMgr().sendIndication(1, mLparObj, null);
				mSentCreationEvent = true;
			} else {
				if (changed) {
					mCecMgr.getIndMgr().sendIndication(4, mLparObj, oldLparObj);
				}
			}
		}
	}

	public void setSentCreationEvent() {
		mSentCreationEvent = true;
	}

	public void updateLparProfs() throws RException, PIHscServerException {
		getLparProfsUpdater().update();
	}

	/**
	 * Frees hypervisor resources before deleting the partition: if slots are linked through
	 * association 90, the partition is first made not bootable and each slot's owner and pool are
	 * set to 65535; VRM paging streams are stopped; the slot definition state is set to 0; then
	 * deleteLpar clears the repository.
	 */
	public void deleteLparWithPhypDeletion(boolean deleteSavedProfile) throws RException, PIHscServerException {
		UnsignedInt16 lparIndex = getLparIndexUint16();
		Vector veths = mLparObj.associators(90);
		if (veths != null && veths.size() > 0) {
			UnsignedInt8 lparType = getCopyLparType(((UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState)).intValue());
			getCecMgr().getCmdHelper().setLparSlotDefinitionState(lparIndex, lparType);
			for (int i = 0; i < veths.size(); i++) {
				RObject veth = (RObject) veths.elementAt(i);
				UnsignedInt32 devIndex = new UnsignedInt32((String) veth.getProperty(R50PCISlot.Index_DeviceID));
				getCecMgr().getCmdHelper().setIoSlotOwnerAndPoolId(devIndex, new UnsignedInt16(65535),
						new UnsignedInt16(65535), new UnsignedInt8((short) 1));
			}
		}
		if (isVrmPartition()) {
			deactivePagingDevices();
		}

		getCecMgr().getCmdHelper().setLparSlotDefinitionState(lparIndex, new UnsignedInt8((short) 0));

		deleteLpar(deleteSavedProfile);
	}

	/**
	 * Clears everything the repository links to this partition (save area when asked, profiles,
	 * virtual adapters, IO pool, HEA, cluster), then deletes the instance, unregisters the manager
	 * and sends a deletion indication. Any RException is wrapped as 05EC with the partition name.
	 */
	public void deleteLpar(boolean deleteSavedProfile) throws PIHscServerException {
		if (deleteSavedProfile) {
			deleteLparFromSaveArea();
		}

		try {
			deleteAllProfs(deleteSavedProfile);

			// Associations 130, 132, 135, 134 and 131 hold the virtual ethernet, SCSI, VASI,
			// serial and fibre channel adapters, each removed through its own updater.
			Vector objs = mLparObj.associators(130);
			if (objs != null) {
				for (Enumeration blocks = objs.elements(); blocks.hasMoreElements();) {
					RObject veth = (RObject) blocks.nextElement();
					getLparVethUpdater().deleteVeth(veth);
				}
			}

			objs = mLparObj.associators(132);
			if (objs != null) {
				for (Enumeration blocks = objs.elements(); blocks.hasMoreElements();) {
					RObject vscsi = (RObject) blocks.nextElement();
					getLparVscsiUpdater().deleteVscsi(vscsi);
				}
			}

			objs = mLparObj.associators(135);
			if (objs != null) {
				for (Enumeration blocks = objs.elements(); blocks.hasMoreElements();) {
					RObject vvasi = (RObject) blocks.nextElement();
					getLparVvasiUpdater().deleteVvasi(vvasi);
				}
			}

			objs = mLparObj.associators(134);
			if (objs != null) {
				for (Enumeration blocks = objs.elements(); blocks.hasMoreElements();) {
					RObject vconsole = (RObject) blocks.nextElement();
					getLparVserialUpdater().deleteVserial(vconsole);
				}
			}

			objs = mLparObj.associators(131);
			if (objs != null) {
				for (Enumeration blocks = objs.elements(); blocks.hasMoreElements();) {
					RObject vfc = (RObject) blocks.nextElement();
					getLparVFCUpdater().deleteVfc(vfc);
				}
			}

			// The ids are read before the associations are removed; afterwards only the first pool
			// is checked, and it is deleted once no partition association remains.
			objs = mLparObj.associatorNames(125);
			mLparObj.deleteAssociations(125);
			if (objs != null) {
				Enumeration blocks = objs.elements();
				if (blocks.hasMoreElements()) {
					RObject pool = ((RObjectId) blocks.nextElement()).getObject();
					if (!pool.hasAssociation(125)) {
						pool.deleteInstance();
					}
				}
			}

			objs = mLparObj.associators(121);
			HMCLogger.log("JODI- going inside HEA code");
			if (objs != null) {
				ArrayList logicalDeviceIDs = new ArrayList();
				for (int i = 0; i < objs.size(); i++) {
					RObject lanAdapter = (RObject) objs.elementAt(i);
					// The port reached through association 113 carries the HEA device id as hex
					// text, so "1A" becomes 26; duplicates are dropped so each logical HEA is
					// released once.
					Vector vpoPorts = lanAdapter.associators(113);
					RObject vpoPort = (RObject) vpoPorts.elementAt(0);
					UnsignedInt32 logicalDeviceId = new UnsignedInt32(
							Integer.parseInt((String) vpoPort.getProperty(R50HEA.Index_DeviceID), 16));
					if (!logicalDeviceIDs.contains(logicalDeviceId)) {
						logicalDeviceIDs.add(logicalDeviceId);
					}
				}
				OmHEALparAssignment mgr = new OmHEALparAssignment(mCecMgr);
				HashMap logicalDeviceIdPairs = new HashMap();
				logicalDeviceIdPairs.put(mLparIndexUInt16, logicalDeviceIDs);
				mgr.deleteLogicalHEA(logicalDeviceIdPairs);
			}

			// Same rule for the cluster as for the IO pool above: unlink first, then delete the
			// first cluster if no member remains.
			objs = mLparObj.associatorNames(129);
			mLparObj.deleteAssociations(129);
			if (objs != null) {
				Enumeration blocks = objs.elements();
				if (blocks.hasMoreElements()) {
					RObject cluster = ((RObjectId) blocks.nextElement()).getObject();
					if (!cluster.hasAssociation(129)) {
						cluster.deleteInstance();
					}
				}
			}

			UtilizationDataCollection x = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
			if (x.isEnabled()) {
				// Utilization data collection is told the partition is gone with state 0xFF before
				// the instance is deleted.
				x.LparStateChange(mLparIndexUInt16, getUserDefinedName(), new UnsignedInt8((short) 0xFF));
			}
			mLparObj.deleteInstance();
			mCecMgr.deleteLparMgr(mLparName);

			mCecMgr.getIndMgr().sendIndication(2, mLparObj, null);
			RmcNotify.LparDelete(mLparName);
		} catch (RException e) {
			e.printStackTrace();
			String args[] = { mLparName };
			throw new PIHscServerException("05EC", args, e);
		}
	}

	/**
	 * True when the current memory mode is set and not 255. When it is unset, a bootable partition
	 * that still has resources is not VRM. A not-bootable or resource-empty one is judged by the
	 * active profile's MemMode, but only if bIncludeInActLparProfile is true.
	 */
	public boolean isVrmPartition(boolean bIncludeInActLparProfile)
			throws RException {

		// check partition memory mode
		UnsignedInt8 memMode = (UnsignedInt8) getObject().getProperty(R50Partition.Index_CurrMemMode);

		if (memMode != null && memMode.intValue() != 255) {
			return true;
		} else if (!isNotBootable() && !hasEmptyResource()) {
			HMCLogger.log("memMode is null or 0xFF, and partition is still bootable and does not have empty resource, just return false");
			return false;
		}

		// partition is in un-activated status
		if (!bIncludeInActLparProfile) {
			HMCLogger.log("memMode is null or 0xFF, just return false");
			return false;
		}

		// the caller also wants to check the actlparProfile if the partition's
		// profile is 0xFF
		RObject actLparProfile = getActiveProfileObject();
		if (actLparProfile == null) {
			HMCLogger.log("no actLparProfile was found, just return false");
			return false;
		}

		memMode = (UnsignedInt8) actLparProfile.getProperty(R50LparProfile.Index_MemMode);
		HMCLogger.log("MemMode from active lpar profile: " + memMode);

		if (memMode == null || memMode.intValue() == 255) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the current memory mode when set and not 255. Otherwise a bootable partition gets
	 * 255, and a not-bootable one gets the active profile's MemMode, or 255 if that is unset or
	 * there is no active profile.
	 */
	public UnsignedInt8 getMemModeForMig()
			throws RException {
		UnsignedInt8 retMemMode = new UnsignedInt8((short) 255);

		// check partition memory mode
		UnsignedInt8 memMode = (UnsignedInt8) getObject().getProperty(R50Partition.Index_CurrMemMode);

		if (memMode != null && memMode.intValue() != 255) {
			retMemMode = memMode;
		} else if (!isNotBootable()) {
			HMCLogger.log("memMode is null or 0xFF, and partition is still bootable, just return 0xFF");
			return retMemMode;
		}
		else {
			// partition is in un-activated status, check the active lpar profile
			RObject actLparProfObj = getActiveProfileObject();
			if (actLparProfObj == null) {
				HMCLogger.log("no actLparProfile was found, just return 0xFF");
			} else {
				memMode = (UnsignedInt8) actLparProfObj.getProperty(R50LparProfile.Index_MemMode);
				HMCLogger.log("MemMode from active lpar profile: " + memMode);

				if (memMode != null && memMode.intValue() != 255) {
					retMemMode = memMode;
				}
			}
		}
		
		HMCLogger.log("getMemModeForMig() <- retMemMode = " + retMemMode);

		return retMemMode;
	}

	/**
	 * Returns the partition's PSPUsage unless the memory mode is unset and the partition is not
	 * bootable, in which case the active profile's PSPUsage is used when there is an active
	 * profile.
	 */
	public UnsignedInt8 getPspUsageForMig()
			throws RException {
		RObject partitionObj = getObject();
		UnsignedInt8 retPspUsage = (UnsignedInt8) partitionObj.getProperty(R50Partition.Index_PSPUsage);

		// check partition memory mode
		UnsignedInt8 memMode = (UnsignedInt8) partitionObj.getProperty(R50Partition.Index_CurrMemMode);

		// see if it needs to get the action lpar profile value for this check
		if (memMode == null || memMode.intValue() == 255) {
			if (!isNotBootable()) {
				HMCLogger.log("memMode is null or 0xFF, and partition is still bootable, just return 0xFF");
				return retPspUsage;
			}

			RObject actLparProfObj = getActiveProfileObject();
			if (actLparProfObj == null) {
				HMCLogger.log("no actLparProfile was found, just return whatever from the partition");
			}
			else {
				retPspUsage = (UnsignedInt8) actLparProfObj.getProperty(R50LparProfile.Index_PSPUsage);
				
				HMCLogger.log("PspUsage from active lpar profile: " + retPspUsage);
			}
		}
		
		HMCLogger.log("getMemModeForMig() <- retPspUsage = " + retPspUsage);

		return retPspUsage;
	}
	
	public boolean isVrmPartition()
			throws RException {
		return isVrmPartition(false);
	}

	/**
	 * Stops this partition's paging streams on its primary and, when configured, secondary paging
	 * service partition. Worked cases: PSPUsage 0 uses Psp1ID only; 1 uses Psp2ID only; 2 uses
	 * Psp1ID then Psp2ID; 3 uses Psp2ID then Psp1ID. Returns false if any manager or id is missing
	 * or any stop fails.
	 */
	public boolean deactivePagingDevices() throws RException, PIHscServerException {
		HMCLogger.log("deactive paging devices for vrm partition for " + getLparName());

		// the deactivation needs to be done at the primary and secondary psp

		RObject lparObj = getObject();

		// query the shared mem pool the pri or secondary lpars belongs to
		Vector sharedMemPools = lparObj.associators(126);
		if (sharedMemPools == null || sharedMemPools.size() < 1) {
			HMCLogger.log("cannot find the shared mem pool");
			return false;
		}

		// use the first shared pool
		RObject sharedMemPool = (RObject) sharedMemPools.elementAt(0);

		UnsignedInt8 pspUsage = (UnsignedInt8) lparObj.getProperty("PSPUsage");
		HMCLogger.log("psp usage " + pspUsage);

		UnsignedInt16 priPspId = null;
		UnsignedInt16 secPspId = null;

		if (pspUsage.intValue() == 0 || pspUsage.intValue() == 2) {
			priPspId = (UnsignedInt16) sharedMemPool.getProperty("Psp1ID");

		} else {
			priPspId = (UnsignedInt16) sharedMemPool.getProperty("Psp2ID");
		}

		UnsignedInt64 streamID_Primary = (UnsignedInt64) lparObj.getProperty("StreamIDForPrimary");

		if (pspUsage != null && priPspId != null && streamID_Primary != null) {
			HMCLogger.log("pri psp id: " + priPspId + " pri stream id: " + streamID_Primary);

			// The paging partition's manager is looked up as "id*sysName", so a pool id of 6 on
			// system "sysA" is found as "6*sysA".
			String priPspName = "" + priPspId + "*" + mCecMgr.getSysName();
			OmLparMgr priPspMgr = mCecMgr.getLparMgr(priPspName);
			if (priPspMgr == null) {
				HMCLogger.log("cannot find the lpar mgr for pri psp " + priPspName);
				return false;
			}
			// deactivate the pri stream id
			boolean success = priPspMgr.deactiveStreamId(streamID_Primary);

			// no need to deactivate the secondary stream if only a primary psp
			// is used
			if (pspUsage.intValue() < 2) {
				return success;
			}

			// deactivate the secondary stream id

			// prisec configuration
			if (pspUsage.intValue() == 3) {
				secPspId = (UnsignedInt16) sharedMemPool.getProperty("Psp1ID");
			} else {
				secPspId = (UnsignedInt16) sharedMemPool.getProperty("Psp2ID");
			}

			UnsignedInt64 streamID_Secondary = (UnsignedInt64) lparObj.getProperty("StreamIDForSecondary");
			if (secPspId == null || streamID_Secondary == null) {
				HMCLogger.log("secPspId: " + secPspId + " secStreamId: " + streamID_Secondary);
				return false;
			}

			HMCLogger.log("sec psp id: " + secPspId + " sec stream id: " + streamID_Secondary);

			String secPspName = "" + secPspId + "*" + mCecMgr.getSysName();
			OmLparMgr secPspMgr = mCecMgr.getLparMgr(secPspName);
			if (secPspMgr == null) {
				HMCLogger.log("cannot find the lpar mgr for sec psp " + secPspName);
				return false;
			}

			if (!secPspMgr.deactiveStreamId(streamID_Secondary)) {
				success = false;
			}
			return success;
		}
		HMCLogger.log("pspUsage: " + pspUsage + " priPspId: " + priPspId + " priStreamId: " + streamID_Primary);
		return false;
	}

	/**
	 * A stream is stopped only while this partition is in state 2 (isLparRunning's running state)
	 * and DLPARCapabilities is non-zero; any error from the pool manager is printed and reported
	 * as false.
	 */
	public boolean deactiveStreamId(UnsignedInt64 streamId) throws RException, PIHscServerException {
		boolean success = true;

		if (getLparState().intValue() != 2) {

			HMCLogger.log("psp " + getLparName() + " is not running");
			return false;
		}

		UnsignedInt32 DlparCapabilities = (UnsignedInt32) getProperty(R50Partition.Index_DLPARCapabilities);
		if (DlparCapabilities.intValue() == 0) {
			HMCLogger.log("rmc connection for psp " + getLparName() + " is not ready");
			return false;
		}

		OmSharedMemPoolMgr sharedMemMgr = new OmSharedMemPoolMgr(mCecMgr);
		try {
			// deactivate the stream id
			sharedMemMgr.deactivatePagingDevice(getLparName(), streamId);
		} catch (Throwable t) {
			t.printStackTrace();
			success = false;
		}

		return success;
	}

	/**
	 * Collects stream ids in use across every shared memory pool linked through association 136;
	 * returns null when there is none, which getAvailableVrmVasiStreamNumbers counts as all 32
	 * free.
	 */
	public Vector getCurUsedVrmStreamIds() throws RException {
		RObject lparObj = getObject();
		// get shared mem pool associated to this lpar
		Vector sharedMemPools = lparObj.associators(136);
		if (sharedMemPools == null || sharedMemPools.size() < 1) {
			HMCLogger.log("no shared mem pool associated with psp " + getLparName());
			return null;
		}

		Vector curUsedStreamIds = new Vector();
		for (int i = 0; i < sharedMemPools.size(); i++) {
			RObject sharedMemPool = (RObject) sharedMemPools.elementAt(i);
			// get the cur used stream ids
			getCurUsedVrmStreamIds(sharedMemPool, curUsedStreamIds);
		}
		return curUsedStreamIds;
	}

	/**
	 * For each partition paged through the pool, CurrPSPServingPartition 1 selects Psp1ID and 2
	 * selects Psp2ID; other values are skipped. With this index 5, Psp1ID 5 and Psp2ID 6, serving
	 * value 1 takes StreamIDForPrimary and 2 takes StreamIDForSecondary.
	 */
	public Vector getCurUsedVrmStreamIds(RObject sharedMemPool, Vector curUsedStreamIds) throws RException {
		if (curUsedStreamIds == null) {
			curUsedStreamIds = new Vector();
		}

		// query the partitions paged through this shared mem pool
		Vector sharedMemPoolPagingServers = sharedMemPool.associators(126);

		if (sharedMemPoolPagingServers == null || sharedMemPoolPagingServers.size() <= 0) {
			return curUsedStreamIds;
		}

		// process the paging server
		for (int i = 0; i < sharedMemPoolPagingServers.size(); i++) {
			RObject sharedMemPoolPagingServer = (RObject) sharedMemPoolPagingServers.elementAt(i);

			UnsignedInt8 psp = (UnsignedInt8) sharedMemPoolPagingServer
					.getProperty("CurrPSPServingPartition");

			HMCLogger.log("cur used pri psp is " + psp);

			if (psp == null) {
				HMCLogger.log("cur used pri psp is null");
				continue;
			}

			UnsignedInt16 pspID = null;
			if (psp.intValue() == 1) {
				pspID = (UnsignedInt16) sharedMemPool.getProperty("Psp1ID");

			} else if (psp.intValue() == 2) {
				pspID = (UnsignedInt16) sharedMemPool.getProperty("Psp2ID");
			}

			if (pspID == null) {
				// doesn't exist a primary psp
				HMCLogger.log("primary psp info is null");
				continue;
			}

			// add the current stream id to the list
			UnsignedInt64 curStreamId = (UnsignedInt64) sharedMemPoolPagingServer
					.getProperty("StreamIDForPrimary");
			if (pspID.intValue() != getLparIndexUint16().intValue()) {
				curStreamId = (UnsignedInt64) sharedMemPoolPagingServer
						.getProperty("StreamIDForSecondary");
			}

			if (curStreamId != null) {
				curUsedStreamIds.addElement(curStreamId);
			}
		}

		return curUsedStreamIds;
	}

	/**
	 * Runs the per-pool cleanup for every shared memory pool linked to this partition through
	 * association 136.
	 */
	public void cleanupStaleStreams() throws RException, PIHscServerException {

		RObject lparObj = getObject();
		// get shared mem pool associated to this lpar
		Vector sharedMemPools = lparObj.associators(136);
		if (sharedMemPools == null || sharedMemPools.size() < 1) {
			HMCLogger.log("no shared mem pool associated with psp " + getLparName());
			return;
		}

		Vector curUsedStreamIds = new Vector();
		for (int i = 0; i < sharedMemPools.size(); i++) {
			RObject sharedMemPool = (RObject) sharedMemPools.elementAt(i);
			// cleanup the stale stream ids
			cleanupStaleStreams(sharedMemPool);
		}
	}

	/**
	 * Stops any stream that the pool manager reports active on this partition but that no paged
	 * partition of the pool currently uses, and returns those ids. Nothing happens unless the
	 * partition is running and has DLPAR capabilities.
	 */
	public Vector cleanupStaleStreams(RObject sharedMemPool) throws RException, PIHscServerException {
		Vector deactivatedStreams = new Vector();

		if (getLparState().intValue() != 2) {

			HMCLogger.log("psp " + getLparName() + " is not running");
			return deactivatedStreams;
		}

		UnsignedInt32 DlparCapabilities = (UnsignedInt32) getProperty(R50Partition.Index_DLPARCapabilities);
		if (DlparCapabilities.intValue() == 0) {
			HMCLogger.log("rmc connection for psp " + getLparName() + " is not ready");
			return deactivatedStreams;
		}

		HMCLogger.log("cleanup the stale streams for psp " + getLparName());

		// the stream ids currently used by the partitions of this pool
		Vector curUsedStreamIds = getCurUsedVrmStreamIds(sharedMemPool, null);

		// get the active devices
		OmSharedMemPoolMgr sharedMemMgr = new OmSharedMemPoolMgr(mCecMgr);
		UnsignedInt8 memPoolId = (UnsignedInt8) sharedMemPool
				.getProperty("MemPoolID");
		List activeDevices = sharedMemMgr.getActiveDevices(getLparName(), memPoolId);

		// check the stream id
		for (int i = 0; i < activeDevices.size(); i++) {
			UnsignedInt64 activeStreamId = (UnsignedInt64) activeDevices.get(i);
			int index = curUsedStreamIds.indexOf(activeStreamId);
			if (index != -1) {
				// this stream id is active
				continue;
			}

			// this stream is not used when creating or modifying mem pool.
			// need to deactivate it
			deactivatedStreams.addElement(activeStreamId);
			sharedMemMgr.deactivatePagingDevice(getLparName(), activeStreamId);
		}

		return deactivatedStreams;
	}

	/**
	 * 32 minus the streams in use: with 5 in use, 27 remain.
	 */
	public int getAvailableVrmVasiStreamNumbers() throws RException, PIHscServerException {
		Vector curUsedStreamIds = getCurUsedVrmStreamIds();
		if (curUsedStreamIds == null) {
			return 32;
		}
		return 32 - curUsedStreamIds.size();
	}

	/**
	 * Stale streams are cleaned up first so they do not count against capacity. Then, for each of
	 * VASI slots 3 to 6, the DRC name is read and 8 minus its stream count is stored, so a count
	 * of 3 gives 5. Slots whose count is null are left out of the table.
	 */
	public Hashtable getAvailableStreamNumbersPerVasi() throws RException, PIHscServerException {
		Hashtable vasiStreamNumbers = new Hashtable();
		// cleanup the stale streams if any
		cleanupStaleStreams();

		// get the mem pool mgr
		OmSharedMemPoolMgr sharedMemMgr = new OmSharedMemPoolMgr(mCecMgr);
		// go through each VASI slot to get the number available stream numbers
		UnsignedInt16[] vasiSlots = new UnsignedInt16[] { new UnsignedInt16(3), new UnsignedInt16(4),
				new UnsignedInt16(5), new UnsignedInt16(6) };
		for (int i = 0; i < vasiSlots.length; i++) {
			// get drc name
			byte[] drcName = (byte[]) getCecMgr().getCmdHelper()
					.getVirtualIoDrcIndexAndName(getLparIndexUint16(), vasiSlots[i]).get("DRC_NAME");
			// The last byte of the DRC name is dropped before it is turned into a string.
			String drcNameStr = new String(drcName, 0, drcName.length - 1);
			Integer drcStreamCount = sharedMemMgr.getStreamCount(getLparName(), drcNameStr, true);
			if (drcStreamCount != null) {
				// returns the available stream numbers
				Integer streamCount = new Integer(8 - drcStreamCount.intValue());
				vasiStreamNumbers.put(vasiSlots[i], streamCount);
			}
		}

		return vasiStreamNumbers;
	}

	/**
	 * Removes this partition's index from the save area.
	 */
	public void deleteLparFromSaveArea() throws PIHscServerException {
		mCecMgr.getSaveArea().removeLPARFromSaveArea(mLparIndex, 0,
				new String(new byte[32]));
	}

	/**
	 * Only an active partition (state 1, 2 or 8) reports slots; each slot under association 90
	 * whose lock owner class is none or HMC is added with this partition as owner and its DeviceID
	 * as DRC index.
	 */
	public void getRecoverableIO(Vector iodataList) throws RException {
		int lparId = getLparIndex();
		if (isThisLparActive()) {
			Vector slots = getObject().associatorNames(90);
			if (slots != null) {
				for (Enumeration v = slots.elements(); v.hasMoreElements();) {
					RObjectId oid = (RObjectId) v.nextElement();
					RObject slot = oid.getObject();
					// check the owner of each io slot, and report to the HMC if
					// the owner is NONE or HMC
					UnsignedInt8 owner = (UnsignedInt8) slot.getProperty("CurLockOwnerClass");
					if (owner != null) {
						int oval = owner.intValue();
						if (PIIOSlotDataBean.isSlotOwnerNone(oval) || PIIOSlotDataBean.isSlotOwnerHMC(oval)) {
							// set bean and put it into the list
							PIIOSlotDataBean slotBean = new PIIOSlotDataBean();
							slotBean.setOwner(new UnsignedInt16(lparId));
							slotBean.setDrcIndex((String) slot.getProperty("DeviceID"));
							iodataList.add(slotBean);
						}
					}
				}
			}
		}
	}

	/**
	 * Picks the virtual or HSL property by request type; the partition is added under the owner
	 * value's string form when the filter list is empty or contains that string.
	 */
	public void getOptiConnectData(int requestType, Vector attrNameList, PIOptiConnectPropertyBean opticonnectObj)
			throws RException {
		UnsignedInt8 owner = null;
		if (PIOptiConnectPropertyBean.isVirtualRequest(requestType)) {
			owner = (UnsignedInt8) mLparObj.getProperty("VirtualOptiConnect");
		} else if (PIOptiConnectPropertyBean.isHSLRequest(requestType)) {
			owner = (UnsignedInt8) mLparObj.getProperty("HSLOptiConnect");
		} else {
			HMCLogger.log("invalid opti connect request: " + requestType);
			return;
		}
		if (owner != null) {
			String ownerName = owner.toString();
			if (attrNameList.size() == 0 || attrNameList.contains(ownerName)) {
				opticonnectObj.addPartition(ownerName, mLparIndexUInt16.intValue(), getUserDefinedName());
			}
		}

	}

	/**
	 * These association getters return an empty vector instead of null, so callers can iterate
	 * without a null check.
	 */
	public Vector getVirtualSerialRObjects() throws RException {
		Vector vsv = mLparObj.associators(134);
		if (null == vsv) {
			vsv = new Vector();
		}
		return vsv;
	}

	public Vector getVirtualEthernetRObjects() throws RException {
		Vector vev = mLparObj.associators(130);
		if (null == vev) {
			vev = new Vector();
		}
		return vev;
	}

	public Vector getVirtualSCSIRObjects() throws RException {
		Vector vsv = mLparObj.associators(132);
		if (null == vsv) {
			vsv = new Vector();
		}
		return vsv;
	}

	public Vector getVirtualFCRObjects() throws RException {
		Vector vsv = mLparObj.associators(131);
		if (null == vsv) {
			vsv = new Vector();
		}
		return vsv;
	}

	/**
	 * Groups slot states by type code (1 ethernet, 2 SCSI, 3 serial, 6 VASI, 7 fibre channel, 4
	 * SMCA), keyed by slot number so a repeated number keeps the last entry; other codes are
	 * dropped. All six updaters are always called, even with empty tables.
	 */
	private void updateLparVirtualIo(VioSlotState[] slotStates) throws RException, PIHscServerException, PIHscCmdMgrException {
		Hashtable enabledVeth = new Hashtable();
		Hashtable enabledVscsi = new Hashtable();
		Hashtable enabledVvasi = new Hashtable();
		Hashtable enabledVserial = new Hashtable();
		Hashtable enabledVFC = new Hashtable();
		Hashtable enabledVsmca = new Hashtable();

		if (slotStates != null) {
			for (int i = 0; i < slotStates.length; i++) {
				VioSlotState slotState = slotStates[i];
				if (slotState.slotState.intValue() == 1) {
					enabledVeth.put(slotState.slotNumber, slotState);
				} else if (slotState.slotState.intValue() == 2) {
					enabledVscsi.put(slotState.slotNumber, slotState);
				} else if (slotState.slotState.intValue() == 3) {
					enabledVserial.put(slotState.slotNumber, slotState);
				} else if (slotState.slotState.intValue() == 6) {
					enabledVvasi.put(slotState.slotNumber, slotState);
				} else if (slotState.slotState.intValue() == 7) {
					enabledVFC.put(slotState.slotNumber, slotState);
				} else if (slotState.slotState.intValue() == 4) {
					enabledVsmca.put(slotState.slotNumber, slotState);
				}
			}
		}

		getLparVethUpdater().update(enabledVeth);
		getLparVscsiUpdater().update(enabledVscsi);
		getLparVvasiUpdater().update(enabledVvasi);
		getLparVserialUpdater().update(enabledVserial);
		getLparVFCUpdater().update(enabledVFC);
		getLparVsmcaUpdater().update(enabledVsmca);
	}
	
	/**
	 * Same hand-off as above but from the per-type tables in the VIO info; a null info gives every
	 * updater an empty table.
	 */
	private void updateLparVirtualIoInfo(FspLparVioInfo vioInfo) throws RException, PIHscServerException, PIHscCmdMgrException {
		Hashtable enabledVeth = new Hashtable();
		Hashtable enabledVscsi = new Hashtable();
		Hashtable enabledVvasi = new Hashtable();
		Hashtable enabledVserial = new Hashtable();
		Hashtable enabledVFC = new Hashtable();
		Hashtable enabledVsmca = new Hashtable();

		if (vioInfo != null) {
			enabledVeth = vioInfo.getVethTable();
			enabledVscsi = vioInfo.getVscsiTable();
			enabledVvasi = vioInfo.getVasiTable();
			enabledVserial = vioInfo.getVserialTable();
			enabledVFC = vioInfo.getVFCTable();
			enabledVsmca = vioInfo.getVsmcaTable();
		}
		getLparVethUpdater().update(enabledVeth);
		getLparVscsiUpdater().update(enabledVscsi);
		getLparVvasiUpdater().update(enabledVvasi);
		getLparVserialUpdater().update(enabledVserial);
		getLparVFCUpdater().update(enabledVFC);
		getLparVsmcaUpdater().update(enabledVsmca);		
	}


	/**
	 * Standalone virtual IO refresh; on the per-slot path it asks only for PendMaxVirtualIOSlots
	 * slots, whereas updateLparAll asks for 65535.
	 */
	public void updateLparVirtualIo() throws RException, PIHscServerException, PIHscCmdMgrException {

		if (!mCecMgr.isPerfUberSupported()) {
			UnsignedInt16 maxVioSlots = (UnsignedInt16) mLparObj.getProperty(R50Partition.Index_PendMaxVirtualIOSlots);
			UnsignedInt16 startImg = new UnsignedInt16(0);
			FspLparVioSlotStates fspVioStates = mCmdHelper.getFspLparVioSlotStates(mLparIndexUInt16, startImg,
					maxVioSlots);
			HMCLogger.log("fspVioStates = " + fspVioStates);
			updateLparVirtualIo(fspVioStates.getVioSlotStates());

		} else {
			FspLparVioInfo vioInfoObj = mCmdHelper.getLparVioInfo(mLparIndexUInt16,
																  new UnsignedInt8((short) 1), FspLparVioInfo.ALL_SLOT_TYPE);
			updateLparVirtualIoInfo(vioInfoObj);
		}
	}

	/**
	 * Returns the DeviceID of each device under association 89, or an empty vector when there is
	 * none.
	 */
	public Vector getAllocatedSNIDeviceIDS() throws RException {
		Vector allocatedSNIDevices = getAllocatedSNIDevices();
		Vector allocatedDeviceIds = new Vector();
		if (null != allocatedSNIDevices) {
			for (int i = 0; i < allocatedSNIDevices.size(); ++i) {
				RObject snidev = (RObject) allocatedSNIDevices.get(i);
				allocatedDeviceIds.add(snidev.getProperty("DeviceID"));
			}
		}
		return allocatedDeviceIds;
	}

	public Vector getAllocatedSNIDevices() throws RException {
		return getObject().associators(89);
	}

	/**
	 * Uses the first cluster under association 129 and parses its CollectionID; with no cluster it
	 * returns 65535.
	 */
	public UnsignedInt16 getClusterGroup() throws RException {
		UnsignedInt16 id = null;
		Vector clusterNames = mLparObj.associatorNames(129);
		RObjectId clusterOid = null;
		RObject clusterObj = null;
		if (null != clusterNames) {
			for (Enumeration obs = clusterNames.elements(); obs.hasMoreElements();) {
				clusterOid = (RObjectId) obs.nextElement();
				clusterObj = clusterOid.getObject();
				id = new UnsignedInt16((String)
						clusterObj.getProperty(R50WLMCluster.Index_CollectionID));
				break;
			}
		}

		if (id == null) {
			id = new UnsignedInt16(65535);
		}

		return id;
	}

	/**
	 * A null clusterId removes the membership. The same id as the current cluster returns early. A
	 * different id unlinks the old cluster and finds or creates the cluster keyed by id and system
	 * name, making sure it has associations 106 to the system and 129 to this partition.
	 */
	protected void updateLparClusterGroup(UnsignedInt16 clusterId) throws RException {
		HMCLogger.log("[OM] updateLparClusterGroup: " + mLparName + "  cluster: " + clusterId);

		Vector clusterNames = mLparObj.associatorNames(129);
		RObjectId clusterOid = null;
		RObject clusterObj = null;
		if (clusterNames != null) {
			for (Enumeration obs = clusterNames.elements(); obs.hasMoreElements();) {
				clusterOid = (RObjectId) obs.nextElement();
				clusterObj = clusterOid.getObject();
				break;
			}
		}

		if (clusterId == null) { // not in a cluster now if clusterId is null
			if (clusterOid != null) {
				mLparObj.deleteAssociation(129, clusterOid);
			}
		} else {
			if (clusterOid != null) {
				String oldClusterId = (String) clusterObj.getProperty(R50WLMCluster.Index_CollectionID);
				if (clusterId.intValue() == Integer.parseInt(oldClusterId)) {
					return; // no change
				}
				mLparObj.deleteAssociation(129, clusterOid);
			}

			clusterOid = new RObjectId("root/ibmhscS1_0", 65);
			clusterOid.setKeyValue(R50WLMCluster.Key_CollectionID, clusterId.toString());
			clusterOid.setKeyValue(R50WLMCluster.Key_SystemName, mCecMgr.getCecName());
			clusterOid.setKeyValue(R50WLMCluster.Key_SystemCreationClassName, "IBMHSC_ComputerSystem");

			RObject cluster = clusterOid.getObject();
			if (cluster == null) {
				HMCLogger.log("[OM] creating new cluster for cec " + mCecMgr.getCecName());
				cluster = new RObject(clusterOid);
				cluster.addInstance();
				cluster.addAsso(106, mCecMgr.getObjectId());
				cluster.addAsso(129, mLparOid);
			} else {
				if (!cluster.hasAssociation(106, mCecMgr.getObjectId())) {
					cluster.addAsso(106, mCecMgr.getObjectId());
					HMCLogger.log("[OM] WMLCluster added: " + clusterId.toString());
				}
				if (!cluster.hasAssociation(129, mLparOid)) {
					cluster.addAsso(129, mLparOid);
					HMCLogger.log("[OM] partition " + mLparName + " added into the cluster");
				}
			}
		}
	}

	/**
	 * Makes the repository's IO pool membership match the hypervisor's list. For hypervisor pools
	 * [1,3] and repository pools {1,2}: pool 2 is unlinked, and deleted when it has neither
	 * association 125 nor 140; pool 1 is kept; pool 3 is created or linked.
	 */
	public void updateLparIoPool() throws RException, PIHscServerException, PIHscCmdMgrException {
		HMCLogger.log("[OM] updateLparIoPool: " + mLparName);
		UnsignedInt16[] ioPools = mCmdHelper.getLparIoPoolConfiguration(mLparIndexUInt16);

		// Add all array elements into set
		HashSet<String> ioPoolSet = new HashSet<String>();
		for (int i = 0; i < ioPools.length; ++i) {
			HMCLogger.log("ioPools[" + i + "]=" + ioPools[i]);
			ioPoolSet.add(String.valueOf(ioPools[i]));
		}

		Vector ioPoolNames = mLparObj.associatorNames(125);
		HMCLogger.log("ioPools in Repository: " + ioPoolNames);
		RObjectId ioPoolOid = null;
		RObject ioPoolObj = null;

		// compare the ioPools in Repository with the set
		if (ioPoolNames != null) {
			for (Enumeration obs = ioPoolNames.elements(); obs.hasMoreElements();) {
				ioPoolOid = (RObjectId) obs.nextElement();
				ioPoolObj = ioPoolOid.getObject();
				String ioPool = (String) ioPoolObj.getProperty(R50IOFailOverPool.Index_CollectionID);
				HMCLogger.log("ioPool: " + ioPool);

				if (!ioPoolSet.contains(ioPool)) {
					// delete association if ioPool is not in set
					HMCLogger.log("delete association: ioPool " + ioPool + " on " + mLparName);
					ioPoolObj.deleteAssociation(125, mLparOid);
					if (!ioPoolObj.hasAssociation(125)
							&& !ioPoolObj.hasAssociation(140)) {
						HMCLogger.log("delete ioPool: " + ioPool);
						ioPoolObj.deleteInstance();
					}
				}
				// Every pool already in the repository is removed from the set, kept or not, so
				// only pools the repository lacks are left to add below.
				ioPoolSet.remove(ioPool);
			}
		}

		// add new ioPool
		Object[] tmpSet = ioPoolSet.toArray();
		for (int i = 0; i < tmpSet.length; ++i) {
			String ioPoolName = (String) tmpSet[i];
			ioPoolOid = new RObjectId("root/ibmhscS1_0", 38);
			ioPoolOid.setKeyValue(R50IOFailOverPool.Key_CollectionID, ioPoolName);
			ioPoolOid.setKeyValue(R50IOFailOverPool.Key_ComputerSystemName, mCecMgr.getCecName());
			ioPoolOid.setKeyValue(R50IOFailOverPool.Key_ComputerSystemCreationClassName, "IBMHSC_ComputerSystem");

			ioPoolObj = ioPoolOid.getObject();
			if (ioPoolObj == null) {
				HMCLogger.log("[OM] creating new io failover pool: " + ioPoolName + " for cec " + mCecMgr.getCecName());
				ioPoolObj = new RObject(ioPoolOid);
				ioPoolObj.addInstance();
				ioPoolObj.addAsso(97, mCecMgr.getObjectId());
				ioPoolObj.addAsso(125, mLparOid);
			} else {
				if (!ioPoolObj.hasAssociation(97, mCecMgr.getObjectId())) {
					ioPoolObj.addAsso(97, mCecMgr.getObjectId());
					HMCLogger.log("[OM] IOFailOverPool added: " + ioPoolName);
				}
				if (!ioPoolObj.hasAssociation(125, mLparOid)) {
					ioPoolObj.addAsso(125, mLparOid);
					HMCLogger.log("[OM] partition " + mLparName + " added into IOFailOverPool: " + ioPoolName);
				}
			}
		}
	}

	public Object getProperty(String name) throws RException {
		return mLparObj.getProperty(name);
	}

	public Object getProperty(int index) throws RException {
		return mLparObj.getProperty(index);
	}

	/**
	 * Callers treat the boolean result as whether the stored value changed, as the change flags in
	 * setDlparCapability and setLparState do.
	 */
	public boolean setProperty(int index, Object newValue) throws RException {
		return mLparObj.setProperty(index, newValue);
	}

	public boolean setProperty(String name, Object newValue) throws RException {
		return mLparObj.setProperty(name, newValue);
	}

	public boolean setPropertyWithLock(String name, Object newValue) throws RException {
		return setProperty(name, newValue);
	}

	public void sendModifiedIndication(RObject oldLparObj) {
		mCecMgr.getIndMgr().sendIndication(4, mLparObj, oldLparObj);
	}

	/**
	 * Returns null if the property read fails.
	 */
	public UnsignedInt8 getLparState() {
		UnsignedInt8 st = null;
		try {
			st = (UnsignedInt8) getProperty(R50Partition.Index_PartitionState);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return st;
	}

	/**
	 * Sets the partition state. States 0, 6 and 252 also clear OpPanelValue; utilization
	 * collection hears of a state change, and RMC is notified whenever either property changed.
	 */
	public boolean setLparState(UnsignedInt8 st) throws RException {
		boolean changed = false;

		String oldLparName = mLparName;

		if (setProperty(R50Partition.Index_PartitionState, st)) {
			HMCLogger.log("[OM]Partition=" + mLparName + ", PartitionState = " + st);
			changed = true;
			UtilizationDataCollection x = UtilizationDataCollection.getInstance(mCecMgr.getCecName());
			if (x.isEnabled()) {
				x.LparStateChange(mLparIndexUInt16, getUserDefinedName(), st);
			}
		}

		int state = st.intValue();
		if (state == 0 || state == 6 || state == 252) {
			if (setProperty(R50Partition.Index_OpPanelValue, "")) {
				HMCLogger.log("OpPanelValue be set to empty string");
				changed = true;
			}
		}

		if (changed) {
			RmcNotify.LparStateChange(state, oldLparName);
		}

		return changed;
	}

	/**
	 * The partition has service authority exactly when the system's ServPartID equals this index;
	 * the old object is cloned only when an event may be sent, and the event goes out only on
	 * change.
	 */
	public boolean updateServiceAuthority(boolean sendEvent) throws RException {
		UnsignedInt16 servId = (UnsignedInt16) mCecMgr.getObject().getProperty(R50ComputerSystem.Index_ServPartID);
		boolean isService = false;
		if (servId != null && servId.equals(mLparIndexUInt16)) {
			isService = true;
		}

		RObject oldLparObj = null;
		boolean changed = false;
		if (sendEvent) {
			oldLparObj = (RObject) mLparObj.clone();
		}

		if (mLparObj.setProperty(R50Partition.Index_ServiceAuthority, Boolean.valueOf(isService))) {
			changed = true;
			HMCLogger.log("lpar " + mLparIndexUInt16 + " ServiceAuthority=" + isService);
			if (sendEvent) {
				sendModifiedIndication(oldLparObj);
			}
		}

		return changed;
	}

	/**
	 * Stores OS identity and capability values reported for a non-OS400 partition, sends a single
	 * modification indication if any changed, and writes a new OS info string to the active
	 * profile in both the save area and the repository when it differs. Errors in the profile step
	 * release the NVRAM lock and are rethrown as RException 2521.
	 */
	public void setDlparCapability(UnsignedInt32 capability, UnsignedInt32 syscmdCapability, String osInfo, String ipAddr, UnsignedInt8 mnodeStatus)
			throws RException {
		DBG("->> OmLparMgr.setDlparCapability osInfo=" + osInfo);
		DBG("ipAddr=" + ipAddr + " NodeStat=" + mnodeStatus);

		if (isThisOs400Lpar()) {
			DBG("<<- setDlparCapability not RPA");
			return;
		}

		if (ipAddr != null && ipAddr.length() > 0) {
			ipAddr = ipAddr.trim();
		}

		int flag = 0;
		RObject oldLparObj = (RObject) mLparObj.clone();

		RObject lparObj = this.getObject();

		// Update OS Product, version, release

		String product = null;
		String version = null;
		String release = null;

		// A string of 10 characters or fewer counts as empty. Newlines become spaces and "#,,#"
		// separates the fields, so "Prod#,,#1.0#,,#r3" gives product "Prod", version "1.0",
		// release "r3".
		if (osInfo != null && osInfo.length() > 10) {
			String[] os = osInfo.replace('\n', ' ').trim().split("#,,#");
			if (os.length >= 1) {
				product = os[0];
				if (setProperty("RPAOsProduct", product)) {
					flag = 1;
				}
			}
			if (os.length >= 2) {
				version = os[1];
				if (setProperty("RPAOsVersion", version)) {
					flag = 1;
				}
			}
			if (os.length >= 3) {
				release = os[2];
				if (setProperty("RPAOsRelease", release)) {
					flag = 1;
				}
			}
		} else {
			DBG("Empty OSInfo!");
		}

		// Update DLPAR capability
		if (setProperty("DLPARCapabilities", capability)) {
			flag = 1;
		}

		// Update systemCmdCapability
		if (setProperty("SysCmdCapabilities", syscmdCapability)) {
			flag = 1;
		}

		if (setProperty("MNodeIpInfo", ipAddr)) {
			flag = 1;
		}
		if (setProperty("MNodeStatus", mnodeStatus)) {
			flag = 1;
		}

		if (isEClipzVios()) {
			// eClipz VIOS partitions start a capability updater on every call, whether or not
			// anything changed.
			new OmLparViosCapUpdater(this).start();
		}

		if (flag != 0) {
			DBG("sendModifiedIndication for lpar update.");
			sendModifiedIndication(oldLparObj);
		}

		// Only update profile when OSInfo changes
		String profOSinfo = "";
		if (product != null) {
			profOSinfo += product;
		}
		if (version != null) {
			profOSinfo += " " + version;
		}
		if (release != null) {
			profOSinfo += " " + release;
		}
		profOSinfo = profOSinfo.trim();

		DBG("new profOSinfo=" + profOSinfo);

		// do nothing for invalid OSinfo
		if (profOSinfo.length() <= 3) {
			DBG("<<- setDlparCapability. invalid osInfo " + profOSinfo);
			return;
		}

		Vector profs = lparObj.associators(87);
		if (profs == null || profs.size() == 0) {
			DBG("<<- setDlparCapability. No prof update");
			return;
		}

		FspLockHelper h = null;
		try {
			RObject activeProf = (RObject) profs.elementAt(0);
			String profId = activeProf.getProperty("SettingID").toString();
			String oldOSinfo = (String) activeProf.getProperty("OSInfo");
			if (oldOSinfo == null) {
				oldOSinfo = "";
			}

			DBG("cur OsInfo=" + oldOSinfo);

			if (!oldOSinfo.equals(profOSinfo)) {
				// Save the updated profile into the save area
				h = new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
				h.addNvramLock(mCecMgr.getObject().getObjectId());
				h.lock();
				PIHMCSaveArea savearea = getCecMgr().getSaveArea();
				Hashtable profData = savearea.getActivatedLPARProfile((short) getLparIndex());

				String profname = (String) profData.get("UserDefinedName");
				profData.put("OSInfo", profOSinfo);
				savearea.saveLparProfileIfSameVersion(profname, Integer.parseInt(profId), profData, null);
				h.unlock();

				OmProfMgr profmgr = OmProfMgr.getProfMgr(this, profId);
				if (profmgr.updateProf(profData)) {
					DBG("sendIndication for profile update!");
					getCecMgr().getIndMgr().sendIndication(4, profmgr.getObject(), null);
				}
			}
		} catch (Throwable e) {
			try {
				h.unlock();
			} catch (Throwable t) {
				DBG("ERROR: Unlock Nvaram get exception!");
				t.printStackTrace();
			}

			DBG("Getting exception!");
			e.printStackTrace();
			throw new RException("2521", null);
		}

		DBG("<<- setDlparCapability");
	}

	/**
	 * Finds the partition by "id*cecName"; a missing partition or a repository error gives false.
	 */
	public boolean isThisLparPoweredOff(UnsignedInt16 lparId) {
		OmLparMgr destLparMgr = null;
		try {
			destLparMgr = mCecMgr.getLparMgr(lparId + "*" + mCecMgr.getCecName());
			if (null == destLparMgr) {
				return false;
			}
			return destLparMgr.isThisLparPoweredOff();
		} catch (RException e) {
			HMCLogger.log("Exception in OmLparMgr::isThisLparPoweredOff");
			e.printStackTrace();
			return false;
		}
	}

	public boolean isThisLparPoweredOff() {
		UnsignedInt8 pState = null;
		try {
			pState = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_PartitionState);
		} catch (RException e) {
			HMCLogger.log("Exception in OmLparMgr::isThisLparPoweredOff");
			e.printStackTrace();
			return false;
		}

		if ((pState != null) && (pState.shortValue() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Active means state 1, 2 or 8. This is not the complement of isThisLparNotActive, since a
	 * state such as 3 satisfies neither.
	 */
	public boolean isThisLparActive() {
		OmLparMgr lparMgr = this;
		RObject obj = null;
		UnsignedInt8 state = null;
		try {
			obj = lparMgr.getObject();
			state = (UnsignedInt8) obj.getProperty(R50Partition.Index_PartitionState);
		} catch (Throwable t) {
			HMCLogger.log("Exception in OmLparMgr::isThisLparActive");
			t.printStackTrace();
			return false;
		}

		if (state == null) {
			return false;
		}

		short sVal = state.shortValue();

		if ((sVal == 2) || (sVal == 8) || (sVal == 1)) {
			return true;
		}

		return false;
	}

	/**
	 * States 0, 4, 6, 7 and 252 count as not active; an unreadable or null state also gives true.
	 */
	public boolean isThisLparNotActive() {
		OmLparMgr lparMgr = this;
		RObject obj = null;
		UnsignedInt8 state = null;
		try {
			obj = lparMgr.getObject();
			state = (UnsignedInt8) obj.getProperty(R50Partition.Index_PartitionState);
		} catch (Throwable t) {
			HMCLogger.log("Exception in OmLparMgr::isThisLparActive");
			t.printStackTrace();
			return true;
		}

		if (state == null) {
			return true;
		}

		short sVal = state.shortValue();

		HMCLogger.log("isThisLparNotActive: lpar state=" + sVal);

		if ((sVal == 0) || (sVal == 4) || (sVal == 6) || (sVal == 7) || (sVal == 252)) {
			return true;
		}

		return false;
	}

	public boolean isLparRunning() {
		OmLparMgr lparMgr = this;
		RObject obj = null;
		UnsignedInt8 state = null;
		try {
			obj = lparMgr.getObject();
			state = (UnsignedInt8) obj.getProperty(R50Partition.Index_PartitionState);
		} catch (Throwable t) {
			HMCLogger.log("Exception in OmLparMgr::isLparRunning");
			t.printStackTrace();
			return false;
		}

		if (state == null) {
			return false;
		}

		short sVal = state.shortValue();

		if (sVal == 2) {
			return true;
		}

		return false;
	}

	/**
	 * Any CurProcMode other than 255 counts as shared; a null mode is logged and treated as
	 * dedicated.
	 */
	public boolean isSharedProcMode() {
		UnsignedInt8 curProcMode = null;
		try {
			curProcMode = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_CurProcMode);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		if (curProcMode != null) {
			if (curProcMode.intValue() != 255) {
				return true;
			}
		} else {
			HMCLogger.log("Error: procMode=null " + mLparName);
		}

		return false;
	}

	/**
	 * A dedicated partition on a system that supports shared dedicated processors.
	 */
	public boolean isSharedDedicatedProcMode() {
		if (!isSharedProcMode() && mCecMgr.isLPARSharedDedicatedProcSupported()) {
			return true;
		}
		return false;
	}
	
	public boolean isElectErrReportingSupported() {
	    boolean errReportingSupported = false;

	    try {
			errReportingSupported = isThisOs400Lpar() && mCecMgr.isLPARElectErrReportingSupported();
	    } catch (RException e) {
	        e.printStackTrace();
	    }
	    
	    return errReportingSupported;
	}

	public String getUserDefinedName() {
		String lparUserDefName = null;
		try {
			lparUserDefName = (String) mLparObj.getProperty(R50Partition.Index_UserDefinedName);
		} catch (RException e) {
			e.printStackTrace();
		}
		return lparUserDefName;
	}

	public boolean isRpaIoServer() throws RException {
	    UnsignedInt8 defState = (UnsignedInt8) mLparObj.getProperty("DefinitionState");

	    return LparTypeUtils.isRPAIoServerPartition(defState.intValue());
	}
	
	/**
	 * True for both states of the RPA, IO server, 66/65 and IOR pairs; OS400 states and unknown
	 * ones give false.
	 */
	public boolean isThisRpaLpar() throws RException {
		UnsignedInt8 defState = (UnsignedInt8) mLparObj.getProperty("DefinitionState");
		if (defState.intValue() == 2
				|| defState.intValue() == 1
				|| defState.intValue() == 4
				|| defState.intValue() == 3
				|| defState.intValue() == 66
				|| defState.intValue() == 65 
				|| defState.intValue() == 18
				|| defState.intValue() == 17)             {
		
			return true;
		} else {
			return false;
		}
	}
	public static boolean isOs400Partition(int pType) {
	    return (pType == 129)
	            || (pType == 130);
	}
	
	public boolean isThisOs400Lpar() throws RException {	    
	    int pType = ((UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState)).intValue();
		
	    return isOs400Partition(pType);
	}

	public int getOsType() throws PIHscServerException {
		int defState = 0;
		try {

			defState = ((UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState)).intValue();
		} catch (RException e) {
			e.printStackTrace();
			throw new PIHscServerException("2521", null);
		}
		return getOsType(defState);
	}

	/**
	 * The not-bootable member of each definition state pair, the values getCopyLparType and
	 * setLparNotBootable produce.
	 */
	public boolean isNotBootable() throws RException {
		UnsignedInt8 defState = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState);
		if (defState.intValue() == 1
				|| defState.intValue() == 129
				|| defState.intValue() == 3
				|| defState.intValue() == 65
				|| defState.intValue() == 17) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requires state 2 and only checks that DLPARCapabilities is present, so a stored 0 still
	 * gives true here, unlike isDlparCapable.
	 */
	public boolean hasDLPARCapabilitiesSet() {
		try {
			RObject obj = null;
			UnsignedInt8 state = null;
			obj = this.getObject();
			state = (UnsignedInt8) obj.getProperty(R50Partition.Index_PartitionState);
			if (state.shortValue() != 2) {
				return false;
			}
			if (mLparObj.getProperty(R50Partition.Index_DLPARCapabilities) != null) {
				return true;
			}
		} catch (RException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * RMC counts as connected only when MNodeStatus is exactly 1.
	 */
	public boolean hasRmcConnection() {
		boolean ret = false;
		
		try {
			UnsignedInt8 theStatus = (UnsignedInt8) mLparObj.getProperty("MNodeStatus");
			if (theStatus != null && theStatus.intValue() == 0x01) {
				ret = true;
			}
		} catch (Throwable t) {
			DBG("WARN: hasRmcConnection get Exception!");
			t.printStackTrace();
		}

		DBG("RMC: <<- hasRmcConnection " + ret);

		return ret;
	}

	public boolean isDlparCapable() {
		HMCLogger.log("VELNDLPAR: Enter OmLparMgr.isDlparCapable");

		boolean ret = false;

		try {
			UnsignedInt32 dlparCapabilities = (UnsignedInt32) getObject().getProperty(R50Partition.Index_DLPARCapabilities);
			HMCLogger.log("VELNDLPAR: rmc value = " + dlparCapabilities);
			if (dlparCapabilities == null || (dlparCapabilities.intValue() == 0)) {
				ret = false;
			} else {
				ret = true;
			}
			
		
		} catch (Exception e) {
			HMCLogger.log("VELNDLPAR: Caught exception trying to get dlpar capabilities: " + e);
			e.printStackTrace();			
		}
		
		HMCLogger.log("VELNDLPAR: Exit OmLparMgr.isDlparCapable");
		return ret;
	}

	public boolean hasIoCapability() throws RException {
		UnsignedInt32 dlparCapabilities = (UnsignedInt32) mLparObj.getProperty(R50Partition.Index_DLPARCapabilities);
		// bit 0x4 marks the io resource capability
		if ((dlparCapabilities.intValue() & 4) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Bit 0x1 of SysCmdCapabilities; isVios2CmdCapable tests bit 0x10 and isViosLargeCapable bit
	 * 0x2 of the same property.
	 */
	public boolean isOSShutdownCapable() {
		try {
			UnsignedInt32 cap = (UnsignedInt32) mLparObj.getProperty(R50Partition.Index_SysCmdCapabilities);
			if (null == cap) {
				HMCLogger.log("lpar SysCmdCapabilities: null");
				return false;
			}
			long capValue = cap.longValue();
			HMCLogger.log("lpar capabilites: " + Long.toHexString(capValue));
			return (capValue & 1) == 1;

		} catch (RException e) {
			HMCLogger.log("repository exception: SysCmdCapabilities msg: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	public boolean isVios2CmdCapable() {
		boolean isVios2 = false;

		UnsignedInt32 theCaps = null;
		int cap = 0;
		try {
			theCaps = (UnsignedInt32) mLparObj.getProperty(R50Partition.Index_SysCmdCapabilities);

			if (theCaps != null) {
				cap = theCaps.intValue();
				if ((cap & 0x10) > 0) {
					isVios2 = true;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		DBG("<-> isVios2CmdCapable? val=" + cap + " cap=" + isVios2);

		return isVios2;
	}

	/**
	 * Checks each slot number in turn and throws on the first invalid one; null entries are logged
	 * and skipped.
	 */
	public void validVirtualSlots(int slotType, int maxVirtualIoSlots, Vector virtualIoSlots) throws PIHscServerException, RException {
		if (null == virtualIoSlots || virtualIoSlots.size() < 1) {
			return;
		}

		for (int i = 0; i < virtualIoSlots.size(); i++) {
			UnsignedInt16 slotNum = (UnsignedInt16) virtualIoSlots.elementAt(i);
			if (slotNum != null) {
				validVirtualSlot(slotType, maxVirtualIoSlots, slotNum.intValue(), false);
			} else {
				HMCLogger.log("run into a null vio slot for slotType " + slotType);
			}
		}
	}

	/**
	 * With quiet set it returns false instead of throwing. With max 20, slot 20 fails with 1515
	 * because valid ids are 0 to 19. Non-serial types may not use slots 0 or 1 (07DF). On an
	 * eClipz VIOS, ethernet, SCSI, SMCA and FC may not use 2 to 10, serial may not use 2 to 10,
	 * and VASI must be exactly slot 2; these fail with A2EB or A2EC.
	 */
	public boolean validVirtualSlot(int slotType, int maxVirtualIoSlots, int virtualIoSlot, boolean quiet)
			throws PIHscServerException, RException {
		if (virtualIoSlot >= maxVirtualIoSlots) {
			HMCLogger.log("vslot id " + virtualIoSlot + " is bigger than max vio slot num " + maxVirtualIoSlots
					+ " the slot type is " + slotType);
			if (quiet) {
				return false;
			}
			throw new PIHscServerException("1515", null);
		}
        // Slot ids up to 1 are reserved for virtual serial adapters.
		if ((slotType == VSCSI || slotType == VETHERNET || slotType == VSMCA || slotType == VASI || slotType == VFC) && virtualIoSlot <= MAX_RESVERED_VSERIALSLOT_ID)
		{
			HMCLogger.log("vslot id " + virtualIoSlot + " is smaller than 2 the slot type is " + slotType);
			if (quiet) {
				return false;
			}
			throw new PIHscServerException("07DF", null);
		} else if (isEClipzVios()) {
			HMCLogger.log("checking for eClipz vios");

			if ((slotType == VSCSI || slotType == VETHERNET || slotType == VSMCA || slotType == VFC) && virtualIoSlot <= MAX_RESVERED_VASI_SLOT_ID) {
				// sq vios,
				HMCLogger.log("vslot id " + virtualIoSlot + " is fall in the reserved VASI range. the slot type is "
						+ slotType);
				if (quiet) {
					return false;
				}
				throw new PIHscServerException("A2EB", new String[] { ""
						+ virtualIoSlot }, null);
			} else if (slotType == VSERIAL && virtualIoSlot <= MAX_RESVERED_VASI_SLOT_ID && virtualIoSlot > MAX_RESVERED_VSERIALSLOT_ID) {
				HMCLogger.log("vserial slot id " + virtualIoSlot + " is fall in the reserved VASI range");
				if (quiet) {
					return false;
				}
				throw new PIHscServerException("A2EB", new String[] { ""
						+ virtualIoSlot }, null);
			} else if (slotType == VASI && virtualIoSlot != 2) {
				HMCLogger.log("vasi slot id " + virtualIoSlot + " is not 2");
				if (quiet) {
					return false;
				}
				throw new PIHscServerException("A2EC", new String[] { ""
						+ virtualIoSlot }, null);
			}
		}

		return true;
	}

	/**
	 * Non-VIOS partitions get 6.
	 */
	public int getDefaultMaxVioSlotNum() 
			throws PIHscServerException, RException 
	{
		int defaultMaxSlot = NON_VIOS_DEF_MAX_VIO_SLOTS;
		
		// If this is a VIOs partition then allow it upto 20 adapters for ECLIPSZ vs 10 for non-ECLIPSZ. 
		if (isVios()) 
		{
			if (mCecMgr.isEclipzCec()) 
			{
				defaultMaxSlot = ECLIPZ_VIOS_DEF_MAX_VIO_SLOTS;
			}
			else
			{
				defaultMaxSlot = SQ_VIOS_DEF_MAX_VIO_SLOTS;
			}
		}
		
		return defaultMaxSlot;
	}

	/**
	 * An eClipz VIOS needs at least 12 slots, two more than the top reserved VASI id, so 11 fails
	 * with A2ED. Any other partition needs at least 2, otherwise A2EE.
	 */
	public void checkMaxVioSlotNum(int maxVirtualIoSlots) throws PIHscServerException, RException {
		if ((isEClipzVios()) && maxVirtualIoSlots < (MAX_RESVERED_VASI_SLOT_ID + 2)) {
			HMCLogger.log("for eClipz vios, the max vio slot num " + maxVirtualIoSlots
					+ " is smaller than the reservered vasi max");
			throw new PIHscServerException("A2ED", new String[] { ""
					+ maxVirtualIoSlots }, null);
		} else {
			if (maxVirtualIoSlots < 2) {

				HMCLogger.log("for eClipz vios, the max vio slot num " + maxVirtualIoSlots + " is smaller than 2");
				throw new PIHscServerException("A2EE", new String[] { ""
						+ maxVirtualIoSlots }, null);
			}
		}
	}

	public boolean isEClipzVios() throws RException {
		if (!isVios()) {
			return false;
		}

		return mCecMgr.isEclipzCec();
	}

	/**
	 * VIOS means definition state 3 or 4, not bootable or bootable.
	 */
	public boolean isVios() throws RException {
		UnsignedInt8 defState = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState);
		int dval = defState.intValue();
		if (dval != 3 && dval != 4) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * MspAttribute 1 marks the partition; a missing value gives false.
	 */
	public boolean isMsp() throws RException {
		UnsignedInt8 theValue = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_MspAttribute);
		if (theValue == null) {
			return false;
		}
		int dval = theValue.intValue();
		if (dval == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Only OS type 1 can be migrating. Held migration objects answer at once; otherwise a
	 * migration lock is taken and released as a probe. Lock failure types 0 and 1 mean a migration
	 * holds it, 4 means not migrating, and any other type is rethrown.
	 */
	public boolean inMigration() throws PIHscServerException, RException {
		int osType = getOsType();
		if (osType != 1) {
			return false;
		}

		if (mMigContainer != null || mSrcMigContainer != null) {
			return true;
		}

		if (mMigController != null || mSrcMigController != null) {
			return true;
		}

		FspLockHelper lh = new FspLockHelper(mCecMgr.getFspLockMgr(), 0);
		lh.addMigrationLock(getObject().getObjectId());
		try {
			lh.lock();
			lh.unlock();
		} catch (FspLockException fe) {
			int lockFailReason = fe.getExceptionType();
			if (lockFailReason == 0
					|| lockFailReason == 1) {
				return true;
			} else if (lockFailReason == 4) {
				return false;
			}
			throw fe;
		}

		return false;
	}

	/**
	 * The source-side container takes precedence; with neither container it returns null.
	 */
	public Hashtable getSrcMspMigProgData() {
		if (mMigContainer != null) {
			// current lpar is the mig src.
			return mMigContainer.getSrcMspMigProgData();
		} else if (mSrcMigContainer != null) {
			// current lpar is the dest lpar.
			return mSrcMigContainer.getSrcMspMigProgData();
		}

		return null;
	}

	/**
	 * The shorter migCheck overloads fill in -1 for the partition id, -1 for numProc and null for
	 * names, then build a property bean for the full check.
	 */
	public PIMigPropBean migCheck(String destCecMtm, int migrationType, int excludeLevel, int optFlag)
			throws RException, PIHscServerException, HSCException{
		return migCheck(destCecMtm, null, -1, migrationType, excludeLevel, optFlag);
	}

	public PIMigPropBean migCheck(String destCecMtm, String destLparUserDefinedName, int destLparId, int migrationType,
			int excludeLevel, int optFlag) throws RException, PIHscServerException, HSCException {
		return migCheck(destCecMtm, destLparUserDefinedName, null, destLparId, migrationType, excludeLevel, -1, optFlag);
	}

	public PIMigPropBean migCheck(String destCecMtms, String destLparUserDefinedName, String destProfileUserDefinedName,
			int destLparId, int migrationType, int excludeLevel, int numProc, int optFlag) throws RException,
			PIHscServerException, HSCException {

		
		PIMigPropBean propBean = new PIMigPropBean(getLparName(), destLparUserDefinedName, getCecMgr().getSysName(),
				destCecMtms, destLparId, migrationType);
		propBean.setNewProfName(destProfileUserDefinedName);
		return migCheck(propBean, excludeLevel, numProc, optFlag);
	}

	/**
	 * Validation-only migration. Type 8 is resolved from the partition state: powered off (0)
	 * gives 3, otherwise 1. Names are resolved before the check and again on the returned bean,
	 * through the local controller when isFFJ is true and through a container with a freshly
	 * generated stream id otherwise.
	 */
	public PIMigPropBean migCheck(PIMigPropBean propBean, int excludeLevel, int numProc, int optFlag) throws RException,
			PIHscServerException, HSCException {
	
		
		if (propBean.getMigrationType() == 8) {
			if (((UnsignedInt8)getProperty(R50Partition.Index_PartitionState)).intValue() == 0) {
				propBean.setMigrationType(3);
			} else {
				propBean.setMigrationType(1);
			}
		}
		getCecMgr().resolveLparNamesFromSrc(propBean);
		
		if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
			OmLparMigController migCntlr = new OmLparMigController(this, propBean.getDestCecMtms(), propBean
					.getDestLparUserDefName(), propBean.getDestLparId(), propBean.getMigrationType(), excludeLevel,
					false, optFlag);
			migCntlr.migrationPrecheck(propBean, true, numProc);
			PIMigPropBean retPropBean =  migCntlr.getMigPropBean();
		
			HMCLogger.log("PropBean before name resolver: " + retPropBean);			
			if (retPropBean.getVscsiBean() != null) {		
				HMCLogger.log("VscsiBean before name resolver - vscsiBean.toString =  " + retPropBean.getVscsiBean().toString());
			}			
			if (retPropBean.getVlanBean() != null) {
		
				HMCLogger.log("VlanBean before name resolver - vlanBean.toString =  " + retPropBean.getVlanBean().toString());
			}			
	        
			getCecMgr().resolveLparNamesFromSrc(retPropBean);
					        
			HMCLogger.log("PropBean: " + retPropBean);
			return retPropBean;
		} else {
			OmLparMigControllerContainer migCntnr = new OmLparMigControllerContainer(this, propBean.getDestCecMtms(),
					propBean.getRemoteHmcHostName(), propBean.getRemoteHmcUserName(), propBean
							.getRemoteHmcUserPassword(), OmLparMigControllerContainer
							.generateStreamId(getLparName()),null);
			
			PIMigPropBean retPropBean = (PIMigPropBean) migCntnr.validateMigration(propBean, numProc);
			
			HMCLogger.log("PropBean before name resolver: " + retPropBean);
			
			if (retPropBean.getVscsiBean() != null) {
		
				HMCLogger.log("VscsiBean before name resolver - vscsiBean.toString =  " + retPropBean.getVscsiBean().toString());
			}
			
			if (retPropBean.getVlanBean() != null) {
				HMCLogger.log("VlanBean before name resolver - vlanBean.toString =  " + retPropBean.getVlanBean().toString());
			}	
			
			getCecMgr().resolveLparNamesFromSrc(retPropBean);
			
			HMCLogger.log("PropBean: " + retPropBean);
			return retPropBean;
		}
	}

	/**
	 * Runs a migration with this partition as source. Types 8 and 9 become 2 when powered off and
	 * 0 otherwise, and check types 1 and 3 become 0 and 2, matching migCheck, where a powered-off
	 * check uses 3 and a running one uses 1.
	 */
	public PIMigPropBean migration(int excludeLevel, PIMigPropBean propBean, int optFlag) throws RException,
			PIHscServerException, HSCException {

		String destCecMtms = propBean.getDestCecMtms();
		int migrationType = propBean.getMigrationType();

		if (migrationType == 8
				|| migrationType == 9) {
			
			if (((UnsignedInt8)getProperty(R50Partition.Index_PartitionState)).intValue() == 0) {
				migrationType = 2;
			} 
			else {
				migrationType = 0;
			}
		}
		
		if (migrationType == 1) {
			HMCLogger.log("change mig type from act chk to act mig");
			migrationType = 0;
		}
		
		if (migrationType == 3) {
			HMCLogger.log("change mig type from inact chk to act mig");
			migrationType = 2;
		}
		
		if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
			getCecMgr().resolveLparNamesFromSrc(propBean);
			
			// Check and set happen under this object's lock, so a second concurrent migration of
			// the same partition fails with A2BE instead of replacing the controller.
			synchronized (this) {
				if (mMigController != null || mSrcMigController != null) {
					throw new PIHscServerException("A2BE", new String[] { getLparName() }, null);
				} else {
					mMigController = new OmLparMigController(this, destCecMtms, null, -1, migrationType,
							excludeLevel, false, optFlag);
				}
			}
			
			try {
				boolean success = mMigController.migration(propBean);
				if (!success && mMigController.needRollback()) {
					mMigController.rollback(null);
				}
				PIMigPropBean retPropBean = mMigController.getMigPropBean();
				
				getCecMgr().resolveLparNamesFromSrc(retPropBean);
				
				return retPropBean;
			} finally {
				if (mMigController != null) {
					OmLparMgr destMgr = mMigController.getDestLparMgr();
					if (destMgr != null) {
						destMgr.clearSrcController();
					}
				}
				mMigController = null;
			}
		} else {
			if (mMigContainer != null || mSrcMigContainer != null) {
				throw new PIHscServerException("A2BE", new String[] { getLparName() }, null);
			}
			getCecMgr().resolveLparNamesFromSrc(propBean);
			mMigContainer = new OmLparMigControllerContainer(this, propBean.getDestCecMtms(), propBean.getRemoteHmcHostName(), propBean
					.getRemoteHmcUserName(), propBean.getRemoteHmcUserPassword(), OmLparMigControllerContainer
					.generateStreamId(getLparName()),null);
			try {
				PIMigPropBean retObj = (PIMigPropBean) mMigContainer.srcSideMigrate(propBean);
				// A result with errors is handed to the container's recovery, and the recovered
				// bean is returned in place of the original.
				if (retObj.getErrorListSize() > 0) {
					retObj = (PIMigPropBean) mMigContainer.recoverMigration(retObj);
				}
				return retObj;
			} finally {
				mMigContainer = null;
			}
		}
	}

	/**
	 * Bit LPAR_CHANGE refreshes the instance from migration data and, only if something changed,
	 * updates migration state through whichever controller involves this partition. Bit 2 passes a
	 * lost MSP connection to the controller. An unchanged refresh returns from the whole method,
	 * so bit 2 is not processed in that call.
	 */
	public void updateMigChanges(int changeType) throws RException, PIHscServerException {
		if ((changeType & LPAR_CHANGE) != 0) {
			boolean res = getLparInstUpdater().updateMigChanges(changeType);
			if (!res) {
				// nothing changed, no event sent
				return;
			}
			if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
				if (mMigController != null) {
					mMigController.updateSrcMigState();
				} else {
					if (mSrcMigController != null) {
						mSrcMigController.updateDestMigState();
					}
				}
			} else {
				if (mMigContainer != null) {
					// In a container, this partition may be either side, so the source controller
					// is matched by name first and the destination controller is tried only if the
					// source does not match.
					OmLparMigControllerIntf migSrcCntlr = mMigContainer.getSrcMigController();
					boolean findOne = false;
					if (migSrcCntlr instanceof OmLparMigSrcController) {
						OmLparMigSrcController srcCntlr = (OmLparMigSrcController) migSrcCntlr;
						if (srcCntlr.getLparMgr().getLparName().equals(getLparName())) {
							findOne = true;
							srcCntlr.updateMigState(true);
						}
					}
					if (!findOne) {
						OmLparMigControllerIntf migDestCntlr = mMigContainer.getDestMigController();
						if (migDestCntlr instanceof OmLparMigDestController) {
							OmLparMigDestController destCntlr = (OmLparMigDestController) migDestCntlr;
							OmLparMgr destLparMgr = destCntlr.getLparMgr();
							if (destLparMgr != null && destLparMgr.getLparName().equals(getLparName())) {
								destCntlr.updateMigState(false);
							}
						}
					}
				} else if (mSrcMigContainer != null) {
					OmLparMigControllerIntf migDestCntlr = mSrcMigContainer.getDestMigController();
					((OmLparMigDestController) migDestCntlr).updateMigState(false);
				}

			}
		}
		HMCLogger.log("bef handling msp lost conn event");
		if ((changeType & 2) != 0) {
			if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
				if (mMigController != null) {
					mMigController.lostConnToDestMsp();
				} else if (mSrcMigController != null) {
					mSrcMigController.lostConnToSrcMsp();
				} else {
					HMCLogger.log("cannot find the mig controller, no way to handle the mig event");
				}
			} else {
				if (mMigContainer != null) {
					OmLparMigControllerIntf migSrcCntlr = mMigContainer.getSrcMigController();
					if (migSrcCntlr instanceof OmLparMigSrcController) {
						OmLparMigSrcController srcCntlr = (OmLparMigSrcController) migSrcCntlr;
						srcCntlr.handlesMspLostConnEvent();
					}
				}
			}
		}
	}

	/**
	 * Called on the destination manager when a migration in this class finishes, so its reference
	 * to the source's controller does not outlive it.
	 */
	private void clearSrcController() {
		mSrcMigController = null;
	}

	/**
	 * @param migController
	 *            The source migration controller to set.
	 */
	public void setSrcController(OmLparMigController migController) {
		mSrcMigController = migController;
	}	

	private void clearSrcContainer() {
		mSrcMigContainer = null;
	}

	/**
	 * @param migContainer
	 *            The source migration container to set.
	 */
	public void setSrcContainer(OmLparMigControllerContainer migContainer) {
		mSrcMigContainer = migContainer;
	}	
	
	/**
	 * @param migContainer
	 *            The migration container to set.
	 */
	public void setContainer(OmLparMigControllerContainer migContainer) {
		mMigContainer = migContainer;
	}

	/**
	 * @return Returns the migration container.
	 */
	public OmLparMigControllerContainer getContainer() {
		return mMigContainer;
	}

	/**
	 * @return Returns the source migration container.
	 */	
	public OmLparMigControllerContainer getSrcContainer() {
		return mSrcMigContainer;
	}
	
	/**
	 * Fails with A29C when this partition holds no source migration. In container mode the abort
	 * counts as successful only when the returned error list is empty.
	 */
	public boolean abortMigration() throws PIHscServerException, RException {
		if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
			if (mMigController == null) {
				HMCLogger.log("mig controller is null, cannot abort");
				throw new PIHscServerException("A29C");
			} else {
				return mMigController.abortMigration();
			}
		} else {
			if (mMigContainer == null) {
				HMCLogger.log("mig controller is null, cannot abort");
				throw new PIHscServerException("A29C");
			} else {
				PIMigPropBean retObj = (PIMigPropBean) mMigContainer.abortMigration(null);
				// errorlist = 0 means abort successfully
				return (retObj.getErrorListSize() < 1);
			}
		}
	}
	
	/**
	 * Allowed only when no migration object of either side is held, otherwise A239; the rollback
	 * helper then recovers.
	 */
	public Vector recoverMigration(boolean removeSavedProf) throws PIHscServerException, RException {
		if (mMigContainer == null && mSrcMigContainer == null && mMigController == null && mSrcMigController == null) {
			OmLparMigRollback roll = new OmLparMigRollback(this, removeSavedProf, 1, 2);
			return roll.recover();
		} else {
			throw new PIHscServerException("A239");
		}
	}
	
	/**
	 * Checks only the source-side fields, so it can run while this partition is the destination of
	 * a migration.
	 */
	public PIMigPropBean recoverMigration2(boolean removeSavedProf) throws PIHscServerException, RException {
		if (mMigContainer == null && mMigController == null) {
			OmLparMigRollback roll = new OmLparMigRollback(this, removeSavedProf, 1, 2);
			return roll.recoverMigration();
		} else {
			throw new PIHscServerException("A239");
		}
	}

	/**
	 * Assumes the container's source controller is an OmLparMigSrcController, as the cast
	 * requires.
	 */
	public void stopMigrationForLostConn() {
		if (mMigContainer != null) {
			OmLparMigSrcController mgr = (OmLparMigSrcController) mMigContainer.getSrcMigController();
			mgr.stopMigrationForLostConn();
		}

		if (mMigController != null) {
			mMigController.stopMigrationForLostConn();
		}
	}

	/**
	 * Clears the stored base so getMacAddrBase generates, stores and persists a new one.
	 */
	public void forceResetMacAddressBase() throws RException, PIHscServerException {
		mLparObj.setProperty(R50Partition.Index_MacAddressBase, null);

		getMacAddrBase();
	}

	/**
	 * Returns the stored base when it is non-zero. Otherwise it draws candidates until the system
	 * reports no duplicate, stores the value as an unsigned 64-bit property from its decimal
	 * string, and writes it to the save area.
	 */
	public long getMacAddrBase() throws RException, PIHscServerException {
		long retMacAddrBase = 0;

		UnsignedInt64 macAddrBase = (UnsignedInt64) getProperty(R50Partition.Index_MacAddressBase);

		if (macAddrBase != null && macAddrBase.longValue() != 0L) {
			return macAddrBase.longValue();
		}

		do {
			retMacAddrBase = getNewMacAddrBase();
		} while (mCecMgr.findDupMacAddrBase(retMacAddrBase));

		macAddrBase = new UnsignedInt64("" + retMacAddrBase);
		mLparObj.setProperty(R50Partition.Index_MacAddressBase, macAddrBase);

		setMacAddrBaseToSaveArea();

		return retMacAddrBase;
	}

	/**
	 * A base of 0 or an unset base never counts as a duplicate.
	 */
	public boolean isDuplicateMacAddrBase(long macAddrBase) throws RException {
		boolean duplicate = false;

		UnsignedInt64 ourMacAddrBase = (UnsignedInt64) getProperty(R50Partition.Index_MacAddressBase);
		if (ourMacAddrBase != null && ourMacAddrBase.longValue() != 0L) {
			if (ourMacAddrBase.longValue() == macAddrBase) {
				duplicate = true;
			}
		}

		return duplicate;
	}

	/**
	 * Random bytes are combined big-endian. In default mode, bytes 12 34 56 78 give 0x12345678,
	 * and masking with 0xFFFFF00 keeps 0x2345600, which is added to the system prefix. In MIN mode
	 * two bytes such as 0xABCD become 0xABCD000 plus the prefix; in MAX mode six bytes are used
	 * alone.
	 */
	public long getNewMacAddrBase() throws RException {
		long macAddrBase = 0;

		int randomNumBytes = 4;
		if (mMacAddrGenType == MAC_ADDR_RANDOM_MAX) {
			randomNumBytes = 6;
		} else if (mMacAddrGenType == MAC_ADDR_RANDOM_MIN) {
			randomNumBytes = 2;
		}

		// The seed combines the partition name and the current time.
		byte[] seed = (getLparName() + System.currentTimeMillis()).getBytes();
		SecureRandom rand = new SecureRandom(seed);
		byte[] buffer = new byte[randomNumBytes];

		rand.nextBytes(buffer);
		for (int i = 0; i < buffer.length; i++) {
			macAddrBase <<= 8;
			HMCLogger.log("random num byte[" + i + "]:" + buffer[i]);
			macAddrBase += (buffer[i] & 0xFF);
		}

		if (mMacAddrGenType != MAC_ADDR_RANDOM_MAX) {
			long cecMacAddrBase = mCecMgr.getMacAddressPrefix();
			HMCLogger.log("cec mac address base for " + getLparName() + " is:" + cecMacAddrBase);
			if (mMacAddrGenType == MAC_ADDR_RANDOM_MIN) {
				macAddrBase = cecMacAddrBase + (macAddrBase << 12);
			} else {

				macAddrBase = cecMacAddrBase + (macAddrBase & 0xFFFFF00);
			}
		}

		HMCLogger.log("the generated mac address base is:" + macAddrBase);

		return macAddrBase;
	}

	/**
	 * Writes only a non-zero base, as a one-entry partition info profile table under
	 * LPAR_VLAN_MAC_INFO_PROP.
	 */
	public void setMacAddrBaseToSaveArea() throws RException, PIHscServerException {
		UnsignedInt64 macAddrBase = (UnsignedInt64) getProperty(R50Partition.Index_MacAddressBase);

		if (macAddrBase != null && macAddrBase.longValue() != 0L) {
			Hashtable td = new Hashtable();
			td.put(LPAR_VLAN_MAC_INFO_PROP, macAddrBase);
			mCecMgr.getSaveArea().setPartitionInfoProfile(getLparIndex(), td);
		}
	}

	/**
	 * Adds offset to the base and emits the low 48 bits as 6 big-endian bytes, so base
	 * 0x0A0000001000 with offset 2 gives bytes 0A 00 00 00 10 02 before hex formatting. Throws
	 * NullPointerException when no base is stored.
	 */
	public String getMacAddress(int offset) throws RException {
		long macAddrBase = ((UnsignedInt64) getProperty(R50Partition.Index_MacAddressBase)).longValue();

		macAddrBase += offset;

		byte[] macAddrBytes = new byte[6];
		long macAddr = macAddrBase;
		for (int i = 0; i < 6; i++) {
			macAddrBytes[5 - i] = (byte) (macAddr & 0xFF);
			macAddr >>= 8;
		}

		return ByteUtilities.toHexString(macAddrBytes);
	}

	/**
	 * Only an empty or zero repository base is filled from the save area, and only with a non-zero
	 * saved value; the return value says whether the property changed.
	 */
	private boolean updateMacAddrBaseFromSaveArea() throws RException, PIHscServerException {
		UnsignedInt64 macAddrBase = (UnsignedInt64) getProperty(R50Partition.Index_MacAddressBase);

		if (macAddrBase != null && macAddrBase.longValue() != 0L) {
			return false;
		}

		boolean changed = false;
		Hashtable macAddrBaseTable = mCecMgr.getSaveArea().getPartitionInfoProfileFromCache(getLparIndex());
		if (macAddrBaseTable != null && macAddrBaseTable.size() > 0) {
			macAddrBase = (UnsignedInt64) macAddrBaseTable.get(LPAR_VLAN_MAC_INFO_PROP);
			if (macAddrBase != null) {
				long macAddrBaseValue = macAddrBase.longValue();
				if (macAddrBaseValue != 0L) {
					changed = mLparObj.setProperty(R50Partition.Index_MacAddressBase, new UnsignedInt64(""
							+ macAddrBaseValue));
				}
			}
		}

		return changed;
	}

	/**
	 * Dedicated mode (255) gives (allocated minus minimum processors) times 100, e.g. (4 - 1) *
	 * 100 = 300. Shared mode gives the unit difference, e.g. 250 - 50 = 200.
	 */
	public long getSoftStealableProcAmount() throws RException {
		long softMin = 0;
		long softMax = 0;

		if (((UnsignedInt8) getProperty(R50Partition.Index_PendProcMode)).intValue() == 255) {
			softMin = ((UnsignedInt16) getProperty(R50Partition.Index_PendMinProcs)).intValue();
			softMax = ((UnsignedInt16) getProperty(R50Partition.Index_PendAllocProcs)).intValue();
			softMax = (softMax - softMin) * 100;
		} else {
			softMin = ((UnsignedInt32) getProperty(R50Partition.Index_PendMinProcUnits)).longValue();
			softMax = ((UnsignedInt32) getProperty(R50Partition.Index_PendAllocProcUnits)).longValue();
			softMax = softMax - softMin;
		}

		return softMax;
	}

	/**
	 * Dedicated mode gives allocated processors times 100, the same scale as the soft amount;
	 * shared mode gives the allocated processing units.
	 */
	public long getHardStealableProcAmount() throws RException {

		long hardStealAmount = 0;
		if (((UnsignedInt8) getProperty(R50Partition.Index_PendProcMode)).intValue() == 255) {
			long val = ((UnsignedInt16) getProperty(R50Partition.Index_PendAllocProcs)).intValue();
			val = val * 100;
			hardStealAmount = val;
		} else {
			hardStealAmount = ((UnsignedInt32) getProperty(R50Partition.Index_PendAllocProcUnits)).longValue();
		}
		return hardStealAmount;
	}

	/**
	 * Pending allocated memory minus pending minimum memory; getHardStealableMemAmount returns the
	 * whole allocation.
	 */
	public long getSoftStealableMemAmount() throws RException {

		UnsignedInt32 val = (UnsignedInt32) getProperty(R50Partition.Index_PendMinMem);
		long softMin = val.longValue();
		val = (UnsignedInt32) getProperty(R50Partition.Index_PendAllocMem);

		return (val.longValue() - softMin);
	}

	public long getHardStealableMemAmount() throws RException {

		UnsignedInt32 val = (UnsignedInt32) getProperty(R50Partition.Index_PendAllocMem);

		return val.longValue();
	}

	/**
	 * Runs the vterm command for this partition and blocks until it exits; any failure is printed
	 * and otherwise ignored.
	 */
	public void closeVterm() {

		HMCLogger.log("closing vterm for " + getLparName());

		try {
			InetAddress addr = InetAddress.getLocalHost();
			String hostname = addr.getHostName();
			// pass each argument directly so the partition name is never parsed by a shell
			String[] cmd = { "/opt/hsc/bin/vxterm", hostname, "9735", getLparName(), "0", getUserDefinedName(), "2" };
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Groups the given partitions by IO pool id, e.g. A (id 1) in pools 2 and 3 and B (id 4) in
	 * pool 2 give {2: [1 A, 4 B], 3: [1 A]}. It reads only the listed managers, not this one.
	 */
	public HashMap getLparIOPoolData(LinkedList lparList) throws RException {
		HashMap ioPoolList = new HashMap();
		
		String ioPoolName = null;
		OmLparMgr tempLpar = null;
		String tempLparName = null;
		int tempLparId = 0;

		for (int x = 0; x < lparList.size(); x++) {
			// get ioPool information from each lpar
			tempLpar = (OmLparMgr) lparList.get(x);
			tempLparName = tempLpar.getUserDefinedName();
			tempLparId = tempLpar.getLparIndex();
			Vector ioPoolObjNams = tempLpar.getLparIOPoolAssociatorNames();
			
			if (ioPoolObjNams != null) {

				for (Enumeration ioV = ioPoolObjNams.elements(); ioV.hasMoreElements();) {
					ioPoolName = (String) ((RObjectId) ioV.nextElement()).getObject().getProperty(
							R50IOFailOverPool.Key_CollectionID);

					// The pool's collection id text must be numeric, or Integer parsing throws.
					Integer key = new Integer(ioPoolName);					

					if (ioPoolList.containsKey(key)) {
						PIIOPoolPropertyBean ioPoolInfo = (PIIOPoolPropertyBean) ioPoolList.get(key);
						ioPoolInfo.addPartition(tempLparId, tempLparName);
						ioPoolList.put(key, ioPoolInfo);
					} else {
						PIIOPoolPropertyBean ioPoolInfo = new PIIOPoolPropertyBean(key);
						ioPoolInfo.addPartition(tempLparId, tempLparName);
						ioPoolList.put(key, ioPoolInfo);
					}
				}
			}
		}

		return ioPoolList;
	}

	private Vector getLparIOPoolAssociatorNames() throws RException {

		return mLparObj.associatorNames(125);
	}

	// Returns a list of RObjects
	public LinkedList getProfileRObjects(AbstractList sppIdsAbstract) throws RException {
		LinkedList ppProfRObjsLst = new LinkedList();
		HMCLogger.log("enter OmLparMgr::getProfileRObjects");
		Vector profiles = mLparObj.associators(137);
		RObject profObj;

		if (null != profiles) {

			for (int i = 0; i < profiles.size(); i++) {
				profObj = (RObject) profiles.get(i);
				UnsignedInt8 profSppId = (UnsignedInt8) profObj.getProperty("SharedProcPoolId");
				HMCLogger.log("sppid " + profSppId);
				if (0 < sppIdsAbstract.size()) {
					if (!sppIdsAbstract.contains((String) profObj.getProperty("UserDefinedName"))) {
						continue;
					}
				}
				ppProfRObjsLst.add(profObj.clone());
			}
		} else {
			HMCLogger.log("exit OmLparMgr::getProfileRObjects - no profiles");
		}
		return ppProfRObjsLst;
	}

	public Vector getVirtualVasiRObjects() throws RException {
		Vector vvasi = mLparObj.associators(135);

		if (null == vvasi) {
			vvasi = new Vector();
		}

		return vvasi;
	}

	// Reloads the partition info profile from the hypervisor
	public void reloadPartitionInfoProfFromPhyp() throws RException, PIHscServerException {
		getLparInstUpdater().updatePartitionInfoProfile(false, true, null);
	}

	public boolean updatePartitionInfoProfile(boolean initLpar, boolean fromPhyp, Hashtable partitionInfoProfileFromNv)
			throws RException, PIHscServerException {
		return getLparInstUpdater().updatePartitionInfoProfile(initLpar, fromPhyp, partitionInfoProfileFromNv);
	}

	public boolean useNonDefaultVirSwitches() throws RException {
		Hashtable VSwitchMap = mCecMgr.getVSwitchIdToNameMap();
		return useNonDefaultVirSwitches(VSwitchMap);
	}

	/**
	 * Looks only when the system supports virtual ethernet switches; it returns true at the first
	 * adapter whose switch id maps to a name other than ETHERNET0, and ids missing from the map
	 * are not counted.
	 */
	public boolean useNonDefaultVirSwitches(Hashtable VSwitchMap)
			throws RException {

		boolean nonDefltVSwitchesExist = false;

		if (VSwitchMap == null) {
			VSwitchMap = mCecMgr.getVSwitchIdToNameMap();
		}

		if (mCecMgr.isVirtualEthernetSwitchSupported()) {
			Vector nets = getObject().associators(130);
			int nc = nets == null ? 0 : nets.size();
			HMCLogger.log("useNonDefaultVirSwitches() <> vethCount = " + nc);
			RObject netDev = null;
			UnsignedInt8 id = null;
			String vSwitchDeviceName = null;
			for (int x = 0; x < nc; x++) {
				netDev = (RObject) nets.elementAt(x);
				id = (UnsignedInt8) netDev.getProperty(R50VirtualEthernet.Index_vSwitchID);

				if (id != null) {
					vSwitchDeviceName = (String) VSwitchMap.get(id);
				}

				HMCLogger.log("useNonDefaultVirSwitches() <> vSwitchID = " + id + ", vSwitchName = "
						+ vSwitchDeviceName);
				if (vSwitchDeviceName != null) {
					if (!"ETHERNET0".equals(vSwitchDeviceName)) {
						nonDefltVSwitchesExist = true;
						break;
					}
				}
			}
		}
		HMCLogger.log("useNonDefaultVirSwitches() <- retValue = " + nonDefltVSwitchesExist);
		return nonDefltVSwitchesExist;
	}

	/**
	 * Writes to standard output rather than through HMCLogger.
	 */
	private void DBG(String msg) {
		System.out.println(msg);
	}

	public PIIODataBean IORActivate() throws RException, PIHscServerException {
		return (new OmLparIorAct(this)).IORActivate();

	}
	
	public PIIODataBean IORActivateLparProfile(String lparUserDefProfile) throws RException, PIHscServerException  {
	    return  (new OmLparIorAct(this)).IORActivateLparProfile(lparUserDefProfile);
	}

	/**
	 * True for both IOR definition states, 18 bootable and 17 not bootable.
	 */
	public boolean isIORPartition() throws RException {
		UnsignedInt8 defState = (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_DefinitionState);

		if (defState.intValue() == 18) {
			HMCLogger.log("IOR_LPAR_VALID");
			return true;
		} else if (defState.intValue() == 17) {
			HMCLogger.log("IOR_LPAR_NOT_BOOTABLE");
			return true;
		}
		HMCLogger.log("Not an IOR Partition");
		return false;

	}

	/**
	 * Skips all updates when the hypervisor reports definition state 0 for this slot. Otherwise it
	 * refreshes the instance, adds virtual IO for bit LPAR_VIO_CHANGE and IO pools for bit
	 * LPAR_CHANGE. Any error goes to lparRebuildError, which may move the system to incomplete
	 * state.
	 */
	public void rebuildChangedLpar(int entityChange) {
		try {
			UnsignedInt16 lparIndex = new UnsignedInt16(mLparIndex);
			UnsignedInt8 defnState = mCmdHelper.getLparSlotDefinitionState(lparIndex);
			if (defnState.intValue() == 0) {
				// If partn has been deleted, then do not call updates
				return;
			}

			getLparInstUpdater().updatePartitionChanges(entityChange);
			if ((entityChange & LPAR_VIO_CHANGE) != 0) {
				updateLparVirtualIo();
			}

			if ((entityChange & LPAR_CHANGE) != 0) {
				updateLparIoPool();
			}
			
		} catch (Throwable t) {
			lparRebuildError(t, null);
			t.printStackTrace();

		}
	}

	/**
	 * When the first extended error carries code 0x40000004 and the slot's definition state is now
	 * 0, the failure is dropped; every other failure goes to lparRebuildError.
	 */
	public void rebuildChangedLparVsps() {
		try {
			getLparInstUpdater().updateVspChanges();
		} catch (Throwable t) {
			t.printStackTrace();
			if (t instanceof PIHscCmdMgrException) {
				PIHscCmdMgrException hx50 = (PIHscCmdMgrException) t;
				if (hx50.isExtendedError()) {
					CmdExtendedErrorList ex = hx50.getExtendedError();
					CmdExtendedError[] list = ex.getErrorArray();
					if (list != null && list.length > 0) {
						long ecode = list[0].extractErrorCode();
						if (ecode == 0x40000004) {
							UnsignedInt16 lparSlotId = new UnsignedInt16(mLparIndex);
							UnsignedInt8 defnState;
							try {
								defnState = mCmdHelper.getLparSlotDefinitionState(lparSlotId);
								if (defnState.intValue() == 0) {
									// If partn has been deleted, 
									// then ignore exception
									return;
								}
							} catch (PIHscServerException pse) {
								pse.printStackTrace();
							}
						}
					}
				}
			}
			lparRebuildError(t, null);
		}
	}

	/**
	 * After the migration change is applied, the container, if any, is told that this partition's
	 * migration state changed.
	 */
	public void rebuildChangedLparMig(int entityChange) {
		try {
			updateMigChanges(entityChange);
			if (mMigContainer != null) {
				mMigContainer.migStateChanged(this);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			lparRebuildError(t, null);
		}
	}

	public void rebuildChangedLparVspSrcs() {
		try {
			getLparInstUpdater().updateVspSrcChange(true);

		} catch (Throwable t) {
			t.printStackTrace();
			lparRebuildError(t, null);
		}
	}

	/**
	 * Records a failed refresh. Unless the system state is 251, the system is set to state 253
	 * (logged as incomplete) and a modification indication is sent with the state cloned before
	 * the change. Returns 2521 for an RException cause or when the system object cannot be read,
	 * otherwise null.
	 */
	public String lparRebuildError(Throwable t, RObject oldCecObj) {
		String retCode = null;
		String cecName = "";
		String ipAddr = "";
		int vport = -1;
		
		// System name, address and port are gathered only for the log line below, so failures here
		// are ignored.
		try
		{
			cecName = mCecMgr.getCecName();
			ipAddr = mCecMgr.getIPAddress();
			vport = mCecMgr.getVPort() ;
		}
		
		catch (Throwable th)
		{
			// the values are only used for logging
		}
		
		mCecMgr.initiateDumpsWhenIncomplete(t);
		HMCLogger.log(">>>>>>>>>>>>> REBUILD ERROR: INCOMPLETE STATE: mCecMgr = " + mCecMgr +
				      " cecName = " + cecName + " ipAddr = " + ipAddr + " vport = " + vport );
		try {
			if (oldCecObj == null) {
				oldCecObj = (RObject) mCecMgr.getObject().clone();
			}
			UnsignedInt8 cecSt = (UnsignedInt8) mCecMgr.getObject().getProperty(R50ComputerSystem.Index_State);
			if (cecSt != null && cecSt.shortValue() == 251) {
				; // do nothing
			} else {
				/* put cec into inc state */
				if (mCecMgr.getCecStateChangeAct().setCecState(-1, 253)) {
					HMCLogger.log("OmLparMgr: put cec into incomplete state");
					HSCEventIndicationMgr.getInstance().sendIndication(4,
							mCecMgr.getObject(), oldCecObj);
				}
			}
		} catch (RException re) {
			retCode = "2521";
			return retCode;
		}

		if (t instanceof RException) {
			retCode = "2521";
		} else if (t instanceof PIHscCmdMgrException) {
			PIHscCmdMgrException ee = (PIHscCmdMgrException) t;
		}
		return retCode;
	}

	/**
	 * Uses the V2 hypervisor query when virtual ethernet switches are supported, otherwise the
	 * original query.
	 */
	public FspVioEtherConfig getVirtualEthernetSlotConfiguration(UnsignedInt16 lparSlotId, UnsignedInt16 vethSlot)
			throws PIHscServerException, PIHscCmdMgrException {
		
		FspVioEtherConfig vioEtherConfig = null;
		
		if (mCecMgr.isVirtualEthernetSwitchSupported()) {
			vioEtherConfig = mCmdHelper.getVirtualEthernetSlotConfigurationV2(lparSlotId, vethSlot);
		} else {
			vioEtherConfig = mCmdHelper.getVirtualEthernetSlotConfiguration(lparSlotId, vethSlot);
		}
		return vioEtherConfig;
	}

	/**
	 * With VLAN override support the V3 command is always used, with its two flags meaning switch
	 * support and skipping trunk adapter validation; the flag is true only when both switch
	 * support and the config's skip setting are set. Without override, V2 or the original command
	 * is picked by switch support.
	 */
	public void setVirtualEthernetSlotConfiguration(UnsignedInt16 lparSlotId, UnsignedInt16 vethSlot,
			FspVioEtherConfig vethConfig) throws PIHscServerException, PIHscCmdMgrException {
		if (mCecMgr.isVLANOverrideSupported()) {
			if (mCecMgr.isVirtualEthernetSwitchSupported()) {
				if (vethConfig.getSkipTrunkAdapterValidation()) {
					mCmdHelper.setVirtualEthernetSlotConfigurationV3(lparSlotId, vethSlot, vethConfig, true, true);
				} else {
					mCmdHelper.setVirtualEthernetSlotConfigurationV3(lparSlotId, vethSlot, vethConfig, true, false);
				}
			} else {
				mCmdHelper.setVirtualEthernetSlotConfigurationV3(lparSlotId, vethSlot, vethConfig, false, false);
			}
		} else {
			if (mCecMgr.isVirtualEthernetSwitchSupported()) {
				mCmdHelper.setVirtualEthernetSlotConfigurationV2(lparSlotId, vethSlot, vethConfig);
			} else {
				mCmdHelper.setVirtualEthernetSlotConfiguration(lparSlotId, vethSlot, vethConfig);
			}			
		}
	}

	/**
	 * Only an eClipz VIOS can qualify, and only if VIOSCapabilities is set with bit
	 * VIOS_VRM_CAPABLE.
	 */
	public boolean isVIOSPSPCapable() throws RException {
		HMCLogger.log("Entering:OmLparMgr::isVIOSPSPCapable()");
		boolean ret = false;

		if (!isEClipzVios()) {
			return false;
		}

		UnsignedInt16 viosCaps = (UnsignedInt16) getProperty(R50Partition.Index_VIOSCapabilities);
		if (viosCaps == null) {
			return false;
		}
		HMCLogger.log("viosCaps:" + viosCaps);

		ret = (viosCaps.intValue() & VIOS_VRM_CAPABLE) != 0;

		HMCLogger.log("capable:" + ret);

		return ret;
	}
	
	/**
	 * PspAttribute 1 marks a paging service partition; missing or other values give false.
	 */
	public boolean isPSP() throws RException {
		HMCLogger.log("Entering:OmLparMgr::isPSP()");

		boolean isPSP = false;
		UnsignedInt8 val =(UnsignedInt8) getProperty(R50Partition.Index_PspAttribute);

		if (val != null && val.intValue() == 1) {
			HMCLogger.log("is a PSP");
			isPSP = true;
		} else {
			HMCLogger.log("not a PSP");
		}
		return isPSP;
	}

	public boolean isVIOSNPIVCapable() throws RException {
		HMCLogger.log("Entering:OmLparMgr:isVIOSNPIVCapable()");
		boolean bret = false;
		
		// Do capability check.
		if (!isEClipzVios())
			return bret;

		UnsignedInt16 viosCaps = (UnsignedInt16) getProperty(R50Partition.Index_VIOSCapabilities);
		if (viosCaps == null) {
			return bret;
		}
		HMCLogger.log("viosCaps:"+viosCaps);

		// Return true, if valid.
		bret = (viosCaps.intValue() & VIOS_NPIV_CAPABLE) != 0; 
		HMCLogger.log("capable:"+bret);

		return bret;
	}
	
	public boolean isViosLargeCapable() throws RException {
		HMCLogger.log("->> OmLparMgr::isViosLargeCapable()");
		
		UnsignedInt32 syscmdCap1 = null;
		boolean largeCap = false;
		
		syscmdCap1 = (UnsignedInt32)this.getObject().getProperty(R50Partition.Index_SysCmdCapabilities);
		
		if (syscmdCap1 != null) {
			HMCLogger.log("cmdCap1:" + syscmdCap1.intValue());
			largeCap = ((syscmdCap1.intValue() & 2) != 0 );
		}
		
		HMCLogger.log("<<- OmLparMgr::isViosLargeCapable():" + largeCap);
		
		return largeCap;
	}
	
	/**
	 * Bit 0x200 of a non-zero DLPARCapabilities value.
	 */
	public boolean isVMGRCapable() throws RException {
		HMCLogger.log("->> OmLparMgr::isVMGRCapable()");
		
		boolean vmgrCap = false;
		UnsignedInt32 dlparCap = (UnsignedInt32) getObject().getProperty(R50Partition.Index_DLPARCapabilities);
		
		if (dlparCap == null || dlparCap.intValue() == 0) {
			return vmgrCap;
		}
		
		HMCLogger.log("dlparCaps:" + dlparCap.intValue());
		
		vmgrCap = (dlparCap.intValue() & 0x200) != 0;
		HMCLogger.log("<<- OmLparMgr::isVMGRCapable():" + vmgrCap);
		
		return vmgrCap;
	}
	
	/**
	 * Lists virtual slot ids above the reserved range (11 up to CurMaxVirtualIOSlots minus 1) that
	 * the hypervisor does not report in use. With a maximum of 15 and slots 11 and 13 used, the
	 * result is [12, 14].
	 */
	public Vector getAvailableNoneVasiVioSlots() throws RException, PIHscServerException {
		Vector emptyVioSlotObjs =  new Vector();
		
		RObject lparObj = getObject();
		UnsignedInt16 pendMaxVioSlots = (UnsignedInt16)lparObj.getProperty("CurMaxVirtualIOSlots");
		UnsignedInt16 startImg = new UnsignedInt16(MAX_RESVERED_VASI_SLOT_ID + 1);
		
		VioSlotState[] vioSlotStates = getCecMgr().getCmdHelper().getFspLparVioSlotStates(getLparIndexUInt16(), new UnsignedInt16(0), pendMaxVioSlots).getVioSlotStates();
		if (vioSlotStates == null || vioSlotStates.length < 1) {
			HMCLogger.log("slotStateObjs is null or empty");
			return emptyVioSlotObjs;
		}
		
		for (int i=startImg.intValue(); i<pendMaxVioSlots.intValue(); i++) {
			boolean inuse = false;
			
			for (int j=0; j<vioSlotStates.length; j++) {
				if (i == vioSlotStates[j].slotNumber.intValue()) {
					inuse = true;
					break;
				}
			}
			
			if (!inuse) {
				emptyVioSlotObjs.addElement(new UnsignedInt16(i));
			}
		}
		
		HMCLogger.log("empty vio slots: " + emptyVioSlotObjs);
		return emptyVioSlotObjs;
	}
	
	/**
	 * Acts only on a powered-off partition. It makes the partition not bootable, then frees memory
	 * (VRM streams or zero pending memory) and processors (zero dedicated counts, or zero shared
	 * units keeping mode and weight), refreshes the instance with change mask 2, and sends a
	 * system indication if available resources changed.
	 */
	public void releaseAllResource() throws RException, PIHscServerException {
		if (!isThisLparPoweredOff()) {
			return;
		}

		setLparNotBootable();

		if (isVrmPartition()) {
			UnsignedInt8 curMemMode = (UnsignedInt8) getProperty(R50Partition.Index_CurrMemMode);
			OmSharedMemPoolUtils.invalidateStream(getCecMgr(), mLparIndexUInt16, curMemMode);
		} else {
			UnsignedInt8 recommendedHptRatio = getCecMgr().getRecommandedHptRatio();
			getCecMgr().getCmdHelper().setLparPendingMemory(mLparIndexUInt16, recommendedHptRatio, ZERO_32, ZERO_32,
					ZERO_32);
		}
		UnsignedInt8 pendProcMode = (UnsignedInt8) getProperty(R50Partition.Index_PendProcMode);
		if (pendProcMode.intValue() == 255) {
                    // Liberate all dedicated processors
			if(getCecMgr().isLPARSharedDedicatedProcSupported())
				getCecMgr().getCmdHelper().setLparPendingSharedDedicatedProcessors(mLparIndexUInt16, ZERO_16, ZERO_16, ZERO_16);
			else
				getCecMgr().getCmdHelper().setLparPendingDedicatedProcessors(mLparIndexUInt16, ZERO_16, ZERO_16, ZERO_16);
		} else {
			// change both shared processors and weight to 0
			UnsignedInt8 pendWeight = (UnsignedInt8) getProperty(R50Partition.Index_PendUncappedWeight);
			getCecMgr().getCmdHelper().setLparPendingSharedProcessors(mLparIndexUInt16, pendProcMode, ZERO_16, ZERO_16,
					ZERO_16, ZERO_32, ZERO_32, ZERO_32, pendWeight);
		}

		getLparInstUpdater().updatePartitionChanges(2);

		RObject oldCecObj = (RObject) getCecMgr().getObject().clone();
		if (getCecMgr().phypAvailResDataChanged()) {
			getCecMgr().getIndMgr().sendIndication(4, getCecMgr().getObject(), oldCecObj);
		}

		HMCLogger.log("releaseAllResource() <-");
		return;
	}

	/**
	 * Moves a bootable partition to its not-bootable state in the hypervisor (2 to 1, 4 to 3, 66
	 * to 65, 130 to 129); any other bootable state, including 18, fails with 3658 naming the
	 * partition.
	 */
	private void setLparNotBootable() throws PIHscServerException, RException {
		HMCLogger.log("setLparNotBootable() -> lparId =  " + mLparIndexUInt16);

		if (isNotBootable()) {
			return;
		} else {
			UnsignedInt8 defState = (UnsignedInt8) getProperty(R50Partition.Index_DefinitionState);
			int curDefState = 0;
			if (defState.intValue() == 2) {
				curDefState = 1;
			} else if (defState.intValue() == 4) {
				curDefState = 3;
			} else if (defState.intValue() == 66) {
				curDefState = 65;
			} else if (defState.intValue() == 130) {
				curDefState = 129;
			}

			if (curDefState != 0) {
				getCecMgr().getCmdHelper().setLparSlotDefinitionState(mLparIndexUInt16,
						new UnsignedInt8((short) curDefState));
			} else {
				HMCLogger.log("setLparNotBootable() <> unknown lpar definition state: " + defState.intValue());
				String lparName = getUserDefinedName();
				throw new PIHscServerException("3658", new String[] { lparName }, null);
			}
		}
	}

	/**
	 * Empty means no pending memory, or memory but no processors: a null processor mode, zero or
	 * missing processing units in shared mode, or zero or missing processors in dedicated mode
	 * (255).
	 */
	private boolean hasEmptyResource() throws RException {

		boolean hasEmptyResource = false;

		HMCLogger.log("LPM/hasEmptyResource() -> partition: " + getLparIndex());

		// get the allocated memory
		UnsignedInt32 allocMem = (UnsignedInt32) getProperty(R50Partition.Index_PendAllocMem);

		HMCLogger.log("LPM/hasEmptyResource() <> allocMem = " + allocMem);
		if (allocMem != null && allocMem.longValue() != 0L) {
			UnsignedInt8 procMode = (UnsignedInt8) getProperty(R50Partition.Index_PendProcMode);
			if (procMode == null) { // make it resource empty
				hasEmptyResource = true;
			}

			HMCLogger.log("LPM/hasEmptyResource() <> procMode = " + procMode);
			if (procMode != null && procMode.intValue() != 255) {
				UnsignedInt32 allocProcUnits = (UnsignedInt32) getProperty(R50Partition.Index_PendAllocProcUnits);

				HMCLogger.log("LPM/hasEmptyResource() <> allocProcUnits = " + allocProcUnits);

				if (allocProcUnits == null || allocProcUnits.longValue() == 0L) {
					hasEmptyResource = true;
				}
			} else if (procMode != null && procMode.intValue() == 255) {
				UnsignedInt16 allocProcs = (UnsignedInt16) getProperty(R50Partition.Index_PendAllocProcs);
				HMCLogger.log("LPM/hasEmptyResource() <> allocProcs = " + allocProcs);
				if ((allocProcs == null) || (allocProcs.intValue() == 0L)) {
					hasEmptyResource = true;
				}

			}

			HMCLogger.log("LPM/hasEmptyResource() <- hasEmptyResource = " + hasEmptyResource);
			return hasEmptyResource;
		}

		hasEmptyResource = true;
		HMCLogger.log("LPM/hasEmptyResource() <- hasEmptyResource = " + hasEmptyResource);
		return hasEmptyResource;
	}

	/**
	 * Both checks always run: stealing is refused unless the VSP power state reads 0 and, when
	 * migration is supported and a state is reported, the migration state is 9.
	 */
	public boolean canStealResource() throws PIHscServerException, PIHscCmdMgrException, RException {
		boolean canSteal = true;
		UnsignedInt16 lparId = getLparIndexUint16();

		FspVspAttr vspAttr = getCecMgr().getVspAttributes(lparId);
		if (vspAttr == null || vspAttr.getPowerState() == null
				|| vspAttr.getPowerState().intValue() != 0) {
			if (vspAttr == null) {
				HMCLogger.log("canStealResource() <- set to false with vspAttr is null.");
			} else {
				HMCLogger.log("canStealResource() <- set to false with power state: " + vspAttr.getPowerState());
			}
			canSteal = false;
		}

		if (getCecMgr().isMigrationSupported()) {
			FspMigState migInfo = getCecMgr().getCmdHelper().getLparMigState(lparId);

			if (migInfo != null && migInfo.getMigState() != null) {
				if (migInfo.getMigState().intValue() != 9) {
					HMCLogger.log("canStealResource() <- set to false with migration state: " + migInfo.getMigState());
					canSteal = false;
				}
			}
		}

		HMCLogger.log("canStealResource() <- return " + canSteal + " for lpar: " + lparId);
		return canSteal;
	}
}
