/*
 * Reconciles a partition's virtual SMCA slot objects, linked to it by association 133, with a
 * table of slot states keyed by slot number. Objects whose slot is gone are deleted, and matching
 * ones are refreshed from an FspVioSmcaConfig, either bundled in the table or read through
 * getSharedMemoryClusterIO. Slots left in the table become new objects unless another virtual slot
 * object already holds that number. Unlike the serial updater, no client or server tables or
 * cross-partition associations are maintained, only properties.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVioSmcaConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50VirtualSMCA;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparVsmcaUpdater {

	private OmLparMgr mLparMgr;
	private OmCecMgr mCecMgr;
	private RObject mLparObj;
	private RObjectId mLparOid;
	private int updateFlag = 0;

	private FspCmdHelper mCmdHelper;
	private FSPCmdMgr mCmdMgr;

	public OmLparVsmcaUpdater(OmLparMgr lparMgr) {
		mLparMgr = lparMgr;
		mLparObj = mLparMgr.getObject();
		mLparOid = mLparMgr.getObjectId();
		mCecMgr = mLparMgr.getCecMgr();
		mCmdHelper = mCecMgr.getCmdHelper();

		mCmdMgr = mCecMgr.getCmdMgr();
	}

	/**
	 * slotTable values are a VioSlotState, or an ArrayList holding it at index 0 and its
	 * FspVioSmcaConfig at index 1. Matched slots are removed from the caller's table, so the
	 * second loop sees only new ones.
	 */
	public void update(Hashtable slotTable) throws RException,
			PIHscServerException, PIHscCmdMgrException {
		// 133: partition to virtual SMCA association
		Vector vcVsmcaList = mLparObj
				.associators(133);

		if (vcVsmcaList != null) {
			Enumeration enVcVsmcaList = vcVsmcaList.elements();
			while (enVcVsmcaList.hasMoreElements()) {
				RObject vcVsmcaObj = (RObject) enVcVsmcaList.nextElement();

				String slotNum = (String) vcVsmcaObj.getProperty("Name");
				UnsignedInt16 slotNumU16 = new UnsignedInt16(slotNum);

				Object obj = slotTable.get(slotNumU16);
				VioSlotState verSlotState = null;
				ArrayList verSlotInfo = null;
				if (obj != null) {
					if (obj instanceof VioSlotState) {
						verSlotState = (VioSlotState) obj;
					} else {
						verSlotInfo = (ArrayList) obj;
						verSlotState = (VioSlotState) verSlotInfo.get(0);
					}
				}
				// Without a table entry the slot is gone, and deleteVsmca removes just the
				// instance.
				if (verSlotState == null) {
					deleteVsmca(vcVsmcaObj);
					continue;
				}

				FspVioSmcaConfig versConfig = null;
				if (verSlotInfo == null) {
					versConfig = mCmdHelper
							.getSharedMemoryClusterIO(new UnsignedInt16(
									mLparMgr.getLparIndex()), slotNumU16);
				} else {
					versConfig = (FspVioSmcaConfig) verSlotInfo.get(1);
				}

				updateVsmcaInstance(vcVsmcaObj, versConfig,
						verSlotState);

				// slot handled; what remains in the table are new slots
				slotTable.remove(slotNumU16);
			}
		}

		Enumeration enu = slotTable.elements();
		while (enu.hasMoreElements()) {
			Object slotInfoObj = null;
			slotInfoObj = enu.nextElement();

			VioSlotState verSlotState = null;
			ArrayList verSlotInfo = null;

			if (slotInfoObj instanceof VioSlotState) {
				verSlotState = (VioSlotState) slotInfoObj;
			} else {
				verSlotInfo = (ArrayList) slotInfoObj;
				verSlotState = (VioSlotState) verSlotInfo.get(0);
			}

			// check if slot num is used by a vscsi/vserial/vsmca
            RObject objWithSameSlotNum = OmLparVscsiUpdater.getSameSlotNum(verSlotState.slotNumber,mLparMgr.getLparName());
			// A clash with another virtual slot object removes that object and skips creation for
			// this slot in this pass.
			if (objWithSameSlotNum != null) {
				OmLparVscsiUpdater.deleteVslotWithDiffType(
						objWithSameSlotNum, mLparMgr);
				continue;
			}

			FspVioSmcaConfig versConfig = null;
			if (verSlotInfo == null) {
				versConfig = mCmdHelper
						.getSharedMemoryClusterIO(new UnsignedInt16(mLparMgr
								.getLparIndex()), verSlotState.slotNumber);
			} else {
				versConfig = (FspVioSmcaConfig) verSlotInfo.get(1);
			}

			createNewVsmcaInstance(versConfig, verSlotState);
		}

		HMCLogger.log("client table = " + mCecMgr.getClientAdaptersTable());
		HMCLogger.log("server table = " + mCecMgr.getServerAdaptersTable());
		HMCLogger.log("incompatible client table = "
				+ mCecMgr.getIncompatibleClients());

	}

	/**
	 * Builds the repository key with Name as the slot number text and SystemName as the partition
	 * name. It adds the instance and its partition link 133 before setting its properties.
	 */
	private void createNewVsmcaInstance(FspVioSmcaConfig versConfig,
			VioSlotState verSlotState) throws RException {

		RObjectId objId = new RObjectId("root/ibmhscS1_0",
				62);
		objId.setKeyValue(R50VirtualSMCA.Key_CreationClassName,
				"IBMHSC_VirtualSMCA");
		objId.setKeyValue(R50VirtualSMCA.Key_Name, verSlotState.slotNumber
				.toString());

		objId.setKeyValue(R50VirtualSMCA.Key_SystemCreationClassName,
				"IBMHSC_Partition");
		objId.setKeyValue(R50VirtualSMCA.Key_SystemName, mLparMgr.getLparName());

		RObject vcVsmcaObj = new RObject(objId);
		vcVsmcaObj.addInstance();
		vcVsmcaObj.addAssociation(133, mLparOid);

		HMCLogger.log("lpar id = " + mLparMgr.getLparName()
				+ "virtual slot = " + verSlotState.slotNumber
				+ " versmcaConfig = " + versConfig);

		updateVsmcaInstance(vcVsmcaObj, versConfig,
				verSlotState);

	}

	/**
	 * Only properties are refreshed; SMCA objects have no role changes and no links to other
	 * partitions' objects.
	 */
	private boolean updateVsmcaInstance(RObject vcvsmcaObj,
			FspVioSmcaConfig verConfig, VioSlotState verSlotState)
			throws RException {

		return updateVsmcaProperties(vcvsmcaObj, verConfig, verSlotState);
	}

	/**
	 * Returns true if any setProperty call returned true. RemoteLparID and RemoteSlotID are stored
	 * straight from the config and create no association.
	 */
	private boolean updateVsmcaProperties(RObject vcVsmcaObj,
			FspVioSmcaConfig verConfig, VioSlotState verSlotState)
			throws RException {

		boolean updated = false;

		if (vcVsmcaObj.setProperty("Required", new Boolean(verConfig
				.isRequired())))
			updated = true;

		if (vcVsmcaObj.setProperty("DrcIndex", verConfig.getDrcIndex()))
			updated = true;

		if (vcVsmcaObj.setProperty("DrcName", verConfig.getDrcName()))
			updated = true;

		if (vcVsmcaObj.setProperty("RemoteLparID", verConfig.getRemoteLparID()))
			updated = true;

		if (vcVsmcaObj.setProperty("RemoteSlotID", verConfig.getRemoteSlotID()))
			updated = true;
		
		if (vcVsmcaObj.setProperty("HubDrcIndex", verConfig.getHubDrcIndex()))
			updated = true;

		if (vcVsmcaObj.setProperty("RioBusNum", verConfig.getIOBusID()))
			updated = true;

		// lock info

		if (vcVsmcaObj.setProperty("CurLockOwnerClass",
				verSlotState.curLockOwnerClass))
			updated = true;

		if (vcVsmcaObj.setProperty("CurLockOwnerId",
				verSlotState.currentSlotLockOwner))
			updated = true;

		// RuntimeState is set only when a current lock owner class exists: 0 maps to 0, and any
		// other class, e.g. 3, maps to 1.
		UnsignedInt8 runtimeState = null;
		if (verSlotState.curLockOwnerClass != null) {
			if (verSlotState.curLockOwnerClass.intValue() == 0)
				runtimeState = new UnsignedInt8("0");
			else
				runtimeState = new UnsignedInt8("1");

			if (vcVsmcaObj.setProperty("RuntimeState", runtimeState))
				updated = true;
		}

		if (vcVsmcaObj.setProperty("PendLockOwnerClass",
				verSlotState.pendLockOwnerClass))
			updated = true;

		if (vcVsmcaObj.setProperty("PendLockOwnerId",
				verSlotState.pendingSlotLockOwner))
			updated = true;

		return updated;
	}

	/**
	 * Null is ignored; otherwise only the instance is removed, with no table cleanup.
	 */
	public void deleteVsmca(RObject vVsmcaObj) throws RException {
		if (vVsmcaObj != null) {
			vVsmcaObj.deleteInstance();
		}
	}

}
