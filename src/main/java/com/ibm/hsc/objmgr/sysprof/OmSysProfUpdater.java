package com.ibm.hsc.objmgr.sysprof;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50InSysProfile;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50SystemProfile;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Applies system profile data to the repository: creates the profile when absent, then syncs its
 * partition profile links so their activate order matches the list order.
 */
public class OmSysProfUpdater {

	private OmSysProfMgr mSysProfMgr = null;

	public OmSysProfUpdater(OmSysProfMgr sysProfMgr) {
		mSysProfMgr = sysProfMgr;
	}

	/**
	 * Expects "ProfileList" and "PartitionList" as parallel vectors of equal length, entry i
	 * pairing a profile setting id with a partition id. Any profile that cannot be found throws
	 * R_ERR_NOT_FOUND and stops the update part way through.
	 */
	public void update(Hashtable sysProfData) throws RException {

		// clone the old object
		RObjectId sysProfOid = mSysProfMgr.getObjectId();
		OmCecMgr cecMgr = mSysProfMgr.getOmCecMgr();

		RObject updatedSysProf = sysProfOid.getObject();

		RObject replicatedSysProf = null;
		// determine whether property or inst updated,
		// create or update indication
		boolean isNewInstance = false;

		boolean isInstUpdated = false;

		if (updatedSysProf == null) {
			// if dev is still not found,
			// create new device, add associations
			updatedSysProf = new RObject(sysProfOid);

			// add new instance
			updatedSysProf.addInstance();
			// associate system profile to cec
			updatedSysProf.addAssociation(100, cecMgr
					.getObjectId());

			isNewInstance = true;

			HMCLogger.log("[OM]create new system profile: "
					+ mSysProfMgr.getSysProfName());
		} else {
			// The clone keeps the pre-update state for the modify indication sent at the end.
			replicatedSysProf = (RObject) updatedSysProf
					.clone();

			HMCLogger.log("[OM]update system profile: "
					+ mSysProfMgr.getSysProfName());
		}

		String userDefinedName = (String) sysProfData
				.get("UserDefinedName");

		if (updatedSysProf
				.setProperty(
						R50SystemProfile.Index_UserDefinedName,
						userDefinedName)) {

			isInstUpdated = true;

			updatedSysProf.setInstance();

			HMCLogger.log("[OM]system profile name changed: "
					+ userDefinedName);
		}

		Vector profileList = (Vector) sysProfData.get("ProfileList");
		Vector partitionList = (Vector) sysProfData.get("PartitionList");

		// Every link still in this list after the loop is no longer wanted and is deleted below.
		Vector existingPartitionProfileList = updatedSysProf
				.associatorNames(120);

		for (int i = 0; i < profileList.size(); i++) {
			String profileSettingId = ((Integer) profileList.get(i))
					.toString();
			// the partition id at the same position as the profile id
			UnsignedInt16 partitionId = (UnsignedInt16) partitionList
					.get(i);

			// create partition name
			// and build a profOid
			// and pull to get the PartitionProfile
			// obj (exception thrown if not)
			StringBuffer sb = new StringBuffer(partitionId
					.toString());
			// Partition names are formed as "<partitionId>*<cecName>", e.g. partition 3 on cec "X"
			// gives "3*X".
			sb.append("*").append(cecMgr.getCecName());
			String partitionName = sb.toString();
			RObjectId profOid = new RObjectId(
					"root/ibmhscS1_0",
					45);
			profOid
					.setKeyValue(
							R50LparProfile.Key_PartitionCreationClassName,
							"IBMHSC_Partition");
			profOid.setKeyValue(
					R50LparProfile.Key_PartitionName, partitionName);
			profOid
					.setKeyValue(
							R50LparProfile.Key_SettingID, profileSettingId);

			HMCLogger.log("profOid=" + profOid);

			RObject partProfObj = profOid.getObject();

			if (partProfObj == null) {
				HMCLogger
						.log("ERROR - obj not found: partitionName="
								+ partitionName + ", profileSettingId="
								+ profileSettingId);

				throw new RException("R_ERR_NOT_FOUND");
			}

			int pointer = -1;

			// find the profile in the existing associations,
			// so it can be removed from the list later
			if (existingPartitionProfileList != null) {
				pointer = existingPartitionProfileList
						.indexOf(profOid);
			}

			// get the inst if it exists
			RObjectId partContainsProfOid = new RObjectId(
					"root/ibmhscS1_0",
					120);

			partContainsProfOid
					.setKeyValue(
							R50InSysProfile.Index_GroupComponent,
							sysProfOid);

			// set
			partContainsProfOid
					.setKeyValue(
							R50InSysProfile.Index_PartComponent,
							profOid);

			RObject inSysProfObj = partContainsProfOid.getObject();

			// if exists, update the order number,
			// otherwise, create a new one
			if (inSysProfObj != null) {
				// update the order number here
				if (inSysProfObj
						.setProperty(
								R50InSysProfile.Index_ActivateOrder,
								new UnsignedInt16(i))) {

					inSysProfObj.setInstance();

					HMCLogger.log("[OM]InSys changed: " + "partitionName="
							+ partitionName + ", profileId="
							+ profileSettingId + ", activateOrder=" + i);

					isInstUpdated = true;
				}

				// remove it from the old collection
				existingPartitionProfileList.remove(pointer);
			} else {

				// create a new instance
				RObject newInSysProf = new RObject(
						partContainsProfOid);

				// set all properties between groupComp and partComp
				newInSysProf.setProperty(
						R50InSysProfile.Index_ActivateOrder,
						new UnsignedInt16(i));

				// add instance
				newInSysProf.addInstance();

				isInstUpdated = true;

				HMCLogger.log("[OM]InSys added: " + "partitionName="
						+ partitionName + ", profileId=" + profileSettingId
						+ ", activateOrder=" + i);
			}
		}

		if (existingPartitionProfileList != null) {

			for (int i = 0; i < existingPartitionProfileList.size(); i++) {
				RObjectId partProfileOid = (RObjectId) existingPartitionProfileList
						.get(i);

				// delete association, only needed when
				// the association still exits
				updatedSysProf.deleteAssociation(
						120,
						partProfileOid);

				isInstUpdated = true;

				HMCLogger.log("[OM]InSys deleted: " + partProfileOid);
			}
		}

		// send indication
		if (isNewInstance) {
			cecMgr.getIndMgr().sendIndication(
					1, updatedSysProf, null);
		} else if (isInstUpdated) {
			cecMgr.getIndMgr().sendIndication(
					4, updatedSysProf,
					replicatedSysProf);
		}
	}
}
