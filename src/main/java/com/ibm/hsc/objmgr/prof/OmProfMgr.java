/*
 * Keeps one partition profile in the repository in step with its partition links and with the save
 * area. The private constructor finds or creates the profile instance keyed by partition name and
 * setting ID, and links the partition to it. getProfMgr is the public way in. copy writes the
 * profile data to the save area first to get a new setting ID. It then builds a manager for that
 * ID from a clone, can carry over default and activated status, and can send an indication.
 * setActivateProfile and setDefaultProfile replace the partition's single link of their kind,
 * update the save area and send an indication. deleteProf removes the profile and deletes system
 * profiles it leaves empty.
 */
package com.ibm.hsc.objmgr.prof;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigProfUtils;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.sysprof.OmSysProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ActivatedLparProfile;
import com.ibm.hsc.rep.v50.R50DefaultLparProfile;
import com.ibm.hsc.rep.v50.R50LparProfile;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class OmProfMgr {
	private OmLparMgr mLparMgr;
	private String mSettingID;
	private RObject mProfObj;
	/**
	 * Key of the profile made of namespace, partition name and setting ID; the partition's
	 * associations point at this key.
	 */
	private RObjectId mProfOid;
	private RObject mLparObj;

	/**
	 * Created by updateProf on its first call and reused afterwards.
	 */
	private OmProfUpdater mProfUpdater;

	/**
	 * With a source profile, the key starts as a clone of the source's key. Without one, it starts
	 * as a fresh key. Either way, the partition name and setting ID are then set on it.
	 */
	private OmProfMgr(OmLparMgr lparMgr, String settingId, RObject srcProfObj)
			throws RException {
		mLparMgr = lparMgr;
		mSettingID = settingId;

		if (srcProfObj != null) {
			mProfOid = (RObjectId) srcProfObj.getObjectId().clone();
		} else {
			mProfOid = new RObjectId("root/ibmhscS1_0", 45);
			mProfOid.setKeyValue(R50LparProfile.Key_PartitionCreationClassName,
					"IBMHSC_Partition");
		}
		mProfOid.setKeyValue(R50LparProfile.Key_PartitionName,
				mLparMgr.getLparName());
		mProfOid.setKeyValue(R50LparProfile.Key_SettingID, mSettingID);
		// A null result means no instance has this key yet, so one is created below, empty or
		// copied from the source.
		mProfObj = mProfOid.getObject();
		if (mProfObj == null) {
			HMCLogger.log("new profile: " + mProfOid);
			if (srcProfObj == null) {
                mProfObj = new RObject(mProfOid);
			} else {
				HMCLogger.log("create profile from an existing one");
                // create a profile by duplicating an existing one
                mProfObj = new RObject(mProfOid, srcProfObj);
				// A copied EWLMGroupID of 32768 or more is rebased to 32768 plus this partition's
				// index, so index 5 gives 32773. Lower or missing values are left as copied.
				UnsignedInt16 lparID = (UnsignedInt16) mProfObj.getProperty(R50LparProfile.Index_EWLMGroupID);
				if (lparID != null && lparID.intValue() >= 32768) {
					lparID = new UnsignedInt16(32768 + lparMgr.getLparIndex());
					mProfObj.setProperty(R50LparProfile.Index_EWLMGroupID, lparID);
				}
            }
            // instanciate the new profile
            mProfObj.addInstance();
        }
        HMCLogger.log("new profile: " + mProfObj);
        // The association check stops a second link from being added when a manager is built again
        // for an existing profile.
        mLparObj = mLparMgr.getObject();
        if (!mLparObj.hasAssociation(137,
                mProfOid))
        {
          HMCLogger.log("add profile: " + mSettingID + " to partition: "
            + mLparMgr.getLparName());
          mLparObj.addAsso(137, mProfOid);
        }
    }
	
	/**
	 * Returns a manager for the setting ID and creates an empty profile instance if none exists.
	 */
	public static OmProfMgr getProfMgr(OmLparMgr lparMgr, String settingId)
			throws RException {

		return new OmProfMgr(lparMgr, settingId, null);
	}
    
	/**
	 * srcLparMgr is the partition that receives the copy. A null userDefinedName keeps this
	 * profile's own name.
	 */
	public OmProfMgr copy(OmLparMgr srcLparMgr, String userDefinedName,
			boolean activate, boolean setDefault, boolean fireIndication)
			throws RException, PIHscServerException {
        HMCLogger.log("destLparName: " + srcLparMgr.getLparName());
        HMCLogger.log("destLparNdx: " + srcLparMgr.getLparIndex());
        Hashtable prof = mProfObj.getProperties();
		if (userDefinedName == null) {
			userDefinedName = (String) mProfObj
					.getProperty(R50LparProfile.Index_UserDefinedName);
		}

		prof.put("PartitionName", srcLparMgr
				.getLparName());
		// The table carries 65535 as its SettingID. The ID the new profile really uses is the one
		// createLPARProfile returns.
		prof.put("SettingID", String.valueOf(65535));
		prof.put("UserDefinedName", userDefinedName);
		
		OmLparMigProfUtils migProfUtil = new OmLparMigProfUtils(srcLparMgr);
		// May rewrite EWLMGroupID in the table before the table is written to the save area and
		// read again below.
		migProfUtil.updateProfHashWLMGroupId(prof);
        // The save area is written before the repository instance exists, because its returned
        // setting ID becomes part of the new key.
        int settingId = srcLparMgr.getCecMgr().getSaveArea().createLPARProfile(
                srcLparMgr.getLparIndex(), userDefinedName, prof);
		// assign properties from source profile
		RObject newProfObj = (RObject) mProfObj.clone();
		// update user defined name
		newProfObj.setProperty(R50LparProfile.Index_UserDefinedName,
				userDefinedName);
		
		// A table EWLMGroupID below 32768 is kept. A missing or larger one becomes 32768 plus the
		// destination index, so index 3 gives 32771.
		UnsignedInt16 defLparId = (UnsignedInt16)prof.get("EWLMGroupID");
		if (defLparId != null && defLparId.intValue() < 32768) {
			newProfObj.setProperty(R50LparProfile.Index_EWLMGroupID, defLparId);
		} else {
			defLparId = new UnsignedInt16(32768 + srcLparMgr.getLparIndex());
			newProfObj.setProperty(R50LparProfile.Index_EWLMGroupID, defLparId);
		}

        // The constructor creates the instance from the clone when no instance has the new key,
        // and links it to the destination partition.
        OmProfMgr newMgr = new OmProfMgr(srcLparMgr, "" + settingId, newProfObj);
        // Status is carried over only when the caller asks for it and this source profile holds
        // it.
        if (setDefault && this.isDefaultProfile()) {
            newMgr.setDefaultProfile();
        }

        if (activate && this.isActivateProfile()) {
            newMgr.setActivateProfile();
        }

        if (fireIndication) {
			srcLparMgr.getCecMgr().getIndMgr().sendIndication(
					1, newMgr.getObject(), null);
        }
        return newMgr;
    }

    /**
     * Precondition: mSettingID must be numeric, otherwise parseInt throws after the repository
     * link has already been changed.
     */
    public void setActivateProfile() throws RException, PIHscServerException {
        try {
            // A partition keeps only one link of this kind, so old ones are removed first. A
            // failure here is only printed, so the new link is still added.
            mLparObj.deleteAssociations(87);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // add to repository first
        mLparObj.addAsso(87, mProfOid);
        // update the LPAR active profile index in save area
        mLparMgr.getCecMgr().getSaveArea().setActivatedLPARProfile(
                mLparMgr.getLparIndex(), Integer.parseInt(mSettingID));
        // before fire the indication, prepare all the info
        RObjectId activeOid = new RObjectId("root/ibmhscS1_0",
				87);
		// The link instance is keyed by the partition as element and this profile as setting. The
		// indication sends that instance.
		activeOid.setKeyValue(R50ActivatedLparProfile.Key_Element, mLparObj
				.getObjectId());
		activeOid.setKeyValue(R50ActivatedLparProfile.Key_Setting, mProfOid);
		activeOid.getObject();

        getLparMgr().getCecMgr().getIndMgr().sendIndication(
				1,
				activeOid.getObject(),
				null);
	}
	
	/**
	 * True when the partition's activation link points at this profile's key.
	 */
	public boolean isActivateProfile() throws RException {
		return mLparObj.hasAssociation(
				87,
				mProfObj.getObjectId());
	}
    
    /**
     * Same steps as setActivateProfile, using the default link and setDefaultLPARProfile.
     */
    public void setDefaultProfile() throws RException, PIHscServerException {
        try {
            mLparObj.deleteAssociations(108);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // add to repository first
        mLparObj.addAsso(108, mProfOid);
        // update the LPAR default profile index in save area
        mLparMgr.getCecMgr().getSaveArea().setDefaultLPARProfile(
                mLparMgr.getLparIndex(), Integer.parseInt(mSettingID));

        // before fire the indication, prepare all the info
		RObjectId defaultOid = new RObjectId("root/ibmhscS1_0",
				108);
		defaultOid.setKeyValue(R50DefaultLparProfile.Key_Element, mLparObj
				.getObjectId());
		defaultOid.setKeyValue(R50DefaultLparProfile.Key_Setting, mProfOid);
		defaultOid.getObject();

        getLparMgr().getCecMgr().getIndMgr().sendIndication(
				1,
				defaultOid.getObject(),
				null);

    }
    
    public boolean isDefaultProfile() throws RException {
        return mLparObj.hasAssociation(108,
                mProfObj.getObjectId());
    }
	
	public RObjectId getObjectId() {
		return mProfOid;
	}

    public RObject getObject() {
        return mProfObj;
    }

    public String getSettingID() {
        return mSettingID;
    }
 
    public OmLparMgr getLparMgr() {
        return mLparMgr;
    }
    
    /**
     * Returns whether the profile changed, as reported by the shared updater.
     */
    public boolean updateProf(Hashtable prop) throws RException {
        if (mProfUpdater == null) {
            mProfUpdater = new OmProfUpdater(this);
        }
        return mProfUpdater.update(prop);
    }
    
    /**
     * Delete the associations to the system profiles and also delete the system
     * profile if it is empty. And then delete the profile.
     * 
     * @param updateSavearea
     * @throws PIHscServerException
     */
    public void deleteProf(boolean updateSavearea) throws PIHscServerException {
        try {
            if (updateSavearea) {
            	// remove the LPAR profile from save area
				mLparMgr.getCecMgr().getSaveArea().removeLPARProfile(
						Integer.parseInt(mSettingID));
            }

            // get system profiles that have associations to the LPAR profile
			Vector sysProfVec = mProfObj.associators(
					120);

			// remove the LPAR profile from repository first
            mProfObj.deleteInstance();

            // delete the system profile if it is empty
            if (sysProfVec != null) {
                // System profiles are collected before deleteInstance, while this profile's links
                // still exist.
                for (Iterator iter = sysProfVec.iterator(); iter
                        .hasNext();) {
                	RObject sysProfObj = (RObject) iter
                            .next();
                    // A system profile's Name is parsed as its numeric index in the save area.
                    String sysProfName = (String) sysProfObj
                            .getProperty("Name");
					// The links are read again after the delete. No remaining partition profile
					// means the system profile is deleted and announced, and is also removed from
					// the save area when updateSavearea is set.
					Vector lparProfVec = sysProfObj.associators(
							120);
                    if (lparProfVec == null || lparProfVec.size() == 0) {
                        // delete the system profile from repository
                        sysProfObj.deleteInstance();
						mLparMgr.getCecMgr().getIndMgr().sendIndication(
								2, sysProfObj, null);

                        if (updateSavearea) {
                            // delete system profile from save area
							mLparMgr.getCecMgr().getSaveArea().removeSysProfile(
									Integer.parseInt(sysProfName));
                        }
                    } else if (updateSavearea) {
                        // delete the association to LPAR profile
                        PIHMCSaveArea ds = mLparMgr.getCecMgr().getSaveArea();
                        // Otherwise only this profile is removed from the system profile in the
                        // save area. The save area's data for that system profile is then copied
                        // into the repository through OmSysProfMgr.
                        ds.deleteLparProfileFromSysProfile(Integer
								.parseInt(sysProfName), Integer
								.parseInt(mSettingID));
						
						Hashtable sysProfData = 
							ds.getSysProfile(Integer.parseInt(
									sysProfName));
						OmSysProfMgr sysProfMgr =
							OmSysProfMgr.createSysProfMgr(
									mLparMgr.getCecMgr(), sysProfName);
						sysProfMgr.updateSysProf(sysProfData);
					}
				}
			}

			// fire indication
			mLparMgr.getCecMgr().getIndMgr().sendIndication(
					2, mProfObj, null);
		} catch (RException re) {
			// A repository failure becomes a PIHscServerException with message ID 05EC and the
			// partition name. Save-area changes made before the failure stay in place.
			re.printStackTrace();
			String msgid = "05EC";
			String[] args = new String[] { mLparMgr.getLparName() };
			throw new PIHscServerException(msgid, args, re);
        }
    }
    
    
    /**
     * Get the UserDefinedName
     * @throws RException 
     */
    public String getUserDefinedName() throws RException {
    	return (String)mProfObj.getProperty(R50LparProfile.Index_UserDefinedName);
	}
}
