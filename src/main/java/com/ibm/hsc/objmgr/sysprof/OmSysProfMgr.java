/*
 * Identifies one system profile of a CEC by a repository object id built from the CEC name and the
 * profile name, and fronts its updates, deletion and client view. Updates go to a lazily created
 * OmSysProfUpdater, and deletion removes the stored instance and sends an indication. getDataBean
 * lists the profile's partition profiles in activation order. Both factory methods build a new
 * manager on every call, so managers for the same profile share no state.
 */
package com.ibm.hsc.objmgr.sysprof;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50SystemProfile;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class OmSysProfMgr {

	private OmCecMgr mCecMgr = null;

	private String mSysProfName = null;

	private RObjectId mSysProfOid = null;

	private OmSysProfUpdater mSysProfUpdater = null;

	/**
	 * The object id gets four keys: class name, owning system name, system class name and profile
	 * name; none of them needs the instance to exist yet.
	 */
	private OmSysProfMgr(OmCecMgr cecMgr, String sysProfName)
			throws RException {

		mCecMgr = cecMgr;
		mSysProfName = sysProfName;

		mSysProfOid = new RObjectId("root/ibmhscS1_0",
				55);

		// IBMHSC_SystemProfile
		mSysProfOid.setKeyValue(R50SystemProfile.Key_CreationClassName,
				"IBMHSC_SystemProfile");

		// system name
		mSysProfOid.setKeyValue(R50SystemProfile.Key_SystemName, mCecMgr
				.getCecName());

		// system creation class name IBMHSC_ComputerSystem
		mSysProfOid.setKeyValue(R50SystemProfile.Key_SystemCreationClassName,
				"IBMHSC_ComputerSystem");

		// system profile name
		mSysProfOid
				.setKeyValue(R50SystemProfile.Key_Name, mSysProfName);
	}

	public static OmSysProfMgr createSysProfMgr(OmCecMgr cecMgr,
			String sysProfName) throws RException {

		return new OmSysProfMgr(cecMgr, sysProfName);
	}

	/**
	 * Same as createSysProfMgr: builds a new manager and doesn't check that the profile exists in
	 * the repository.
	 */
	public static OmSysProfMgr getSysProfMgr(OmCecMgr cecMgr,
			String sysProfName) throws RException {

		return new OmSysProfMgr(cecMgr, sysProfName);
	}

	public String getSysProfName() {
		return mSysProfName;
	}

	public RObjectId getObjectId() {
		return mSysProfOid;
	}

	public OmCecMgr getOmCecMgr() {
		return mCecMgr;
	}

	public void updateSysProf(Hashtable sysProfData) throws RException {

		// Created on the first update and reused by later updates through this manager.
		if (mSysProfUpdater == null) {
			mSysProfUpdater = new OmSysProfUpdater(this);
		}

		mSysProfUpdater.update(sysProfData);
	}

	public void deleteSysProf() throws RException {

		RObject sysProf = mSysProfOid.getObject();
		// If the profile isn't stored, deletion does nothing and no indication is sent.
		if (sysProf != null) {
			HMCLogger.log("[OM]system profile deleted: "
					+ mCecMgr.getCecName() + ":" + mSysProfName);
			sysProf.deleteInstance();

			// send the deletion indication
			mCecMgr.getIndMgr().sendIndication(
					2, sysProf, null);
		}
	}

	public PISysProfDataBean getDataBean() throws PIHscServerException,
			RException {

		HMCLogger.log("OmSysMgrProf.getDataBean ->");

		// Looked up through the CEC manager by name rather than through mSysProfOid; a missing
		// profile throws error 8010 carrying the profile name.
		RObject sysProf = mCecMgr.getSystemProfileByName(mSysProfName);
		if (null == sysProf) {
			throw new PIHscServerException("8010", new String[] { mSysProfName },
					null);
		}

		Vector vec = sysProf
				.references(120);

		// Build the System Profile Data Bean
		PISysProfDataBean profData = new PISysProfDataBean(mSysProfName);

		String partName = null, partRmcName = null, profName = null;

		// Use a TreeMap to sort on the key - activateOrder in InSysProf
		TreeMap partProfMap = new TreeMap();

		// Each reference is an InSysProf instance.
		if ((vec != null)) {
			for (Iterator iter = vec.iterator(); iter.hasNext();) {
				RObject inSysProf = (RObject) iter.next();
				HMCLogger.log(inSysProf);
				// ActivateOrder is converted to an Integer through its string form, so a
				// non-numeric value throws NumberFormatException; if two references share an
				// order, only the later one stays in the map.
				Object obj = inSysProf
						.getProperty("ActivateOrder");
				// key on the activate order
				partProfMap.put(new Integer(obj.toString()), inSysProf);
			}

			// Get a sorted list of the activateOrder value

			Integer[] keys = (Integer[]) partProfMap.keySet().toArray(
					new Integer[0]);

			Arrays.sort(keys);

			for (int i = 0; i < keys.length; i++) {
				RObject inSysProf = (RObject) partProfMap.get(keys[i]);
				// resolve the partition profile
				RObjectId partRef = (RObjectId) inSysProf
						.getProperty("PartComponent");
				// Each reference's PartComponent resolves to the partition profile, whose
				// PartitionName also locates the LPAR manager that supplies the user-defined
				// partition name.
				RObject partObj = partRef.getObject();

				partName = (String) partObj.getProperty("PartitionName");
				// get the lpar's user defined name
				partRmcName = mCecMgr.getLparMgr(partName).getUserDefinedName();

				profName = (String) partObj
						.getProperty("SettingID");
				// use user defined name
				profName = (String) partObj
						.getProperty(R50LparProfile.Index_UserDefinedName);
				HMCLogger.log("profile data: lpar name: " + partName
						+ " lpar user name: " + partRmcName
						+ " profile name: " + profName);

				// Build up the partition profile list.
				profData.addPartitionProfile(partName, partRmcName,
						profName);
			}
		}

		HMCLogger.log("OmSysMgrProf.getDataBean <-");
		return profData;
	}
}
