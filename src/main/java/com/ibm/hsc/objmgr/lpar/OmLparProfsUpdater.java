/*
 * Brings one partition's profile objects in the object manager into line with the profile list
 * cached in the CEC save area. update reads the cached hashtables, indexes them by SettingID and
 * notes the first profile flagged default and the first flagged activated. It then deletes
 * associated profiles missing from the cache, updates the ones still present and passes the rest
 * to getProfMgr and updateProf as new profiles. Last, it moves the default and activated
 * associations to the flagged profiles, sending indications through the CEC's indication manager
 * after each change. The partition object is captured from the manager at construction, so an
 * updater serves one partition.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50LparProfile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OmLparProfsUpdater 
{
    private OmLparMgr   mLparMgr;
    /**
     * Partition object read once from the manager; every association read and change in update
     * goes through it.
     */
    private RObject     mLparObj;
    private FspCmdHelper mCmdHelper;

    public OmLparProfsUpdater(OmLparMgr lparMgr)
    {
        mLparMgr = lparMgr;
        mLparObj = mLparMgr.getObject();
        mCmdHelper = mLparMgr.getCecMgr().getCmdHelper();
    }

    /**
     * Nothing is caught here, so an RException or PIHscServerException part way through leaves the
     * earlier deletions, updates and association changes in place.
     */
    public void update()
        throws RException,
               PIHscServerException
    {

        
        mLparMgr.getCecMgr().getSaveArea();




        String newDefaultId = null;
        String newActivatedId = null;
        boolean defaultSet = false;
        boolean activatedSet = false;
 
        Vector profiles = mLparMgr.getCecMgr().getSaveArea().getLPARProfilesAtPartitionFromCache(mLparMgr.getLparIndex());
        HMCLogger.log("OmLparProfsUpdater: lparId=" + mLparMgr.getLparIndex());

        // An absent or empty cache deletes every existing profile and returns before any
        // association is examined, so the default and activated associations are not touched by
        // the steps below.
        if (profiles == null || (profiles.size() == 0))
        {

            HMCLogger.log("[OM] no profile in save area = " + mLparMgr.getLparName());


            HMCLogger.log("[OM] deleting all existing profiles");

            mLparMgr.deleteAllProfs(false);

            return;
        }

        // Maps SettingID to the cached property hashtable; when two entries share a SettingID, the
        // later one replaces the earlier.
        Hashtable newProfHash = new Hashtable();

        int i;
        for (i = 0; i < profiles.size(); i++)
        {
            Hashtable newProf = (Hashtable)profiles.elementAt(i);
            // Each cached hashtable must carry SettingID, isDefault and isActivated; a missing key
            // throws NullPointerException here or at the Boolean checks below.
            String settingId = newProf.get("SettingID").toString();
            newProfHash.put(settingId, newProf);

            HMCLogger.log("[OM] profile in save area = "+
                              mLparMgr.getLparName() + "." + settingId);
            if (((Boolean)newProf.get("isDefault")).booleanValue() == true)
            {
                // Only the first profile flagged default is kept and later ones are only logged;
                // with flags on entries 1 and 3, entry 1's SettingID wins.
                if (newDefaultId == null)
                {
                    newDefaultId = settingId;
                }
                else
                {
                    HMCLogger.log("[OM] duplicate default profile " + settingId);
                }

                HMCLogger.log("[OM] default profile = " + newDefaultId);
            }

            if (((Boolean)newProf.get("isActivated")).booleanValue() == true)
            {
                // Same first-wins rule for the activated flag.
                if (newActivatedId == null)
                {
                    newActivatedId = settingId;
                }
                else
                {
                    HMCLogger.log("[OM] duplicate activated profile " + settingId);
                }

                HMCLogger.log("[OM] activated profile = " + newActivatedId);
            }
        }

        // profiles of this partition
        Vector profileIds = mLparObj.associatorNames(137);
        Enumeration e;
        // Walks the profiles now associated with the partition and matches each by SettingID
        // against the cached map.
        if (profileIds != null)
        {
            e = profileIds.elements();
            while (e.hasMoreElements())
            {
                RObjectId classId = (RObjectId)e.nextElement();
                
                // The copy is taken before updateProf runs and is passed with the live object in
                // the type 4 indication below.
                RObject profObj   = (RObject)classId.getObject().clone();
                String  settingId = (String)profObj.getProperty(R50LparProfile.Index_SettingID);
                Hashtable newProfProps = (Hashtable)newProfHash.get(settingId);
                OmProfMgr profMgr  = mLparMgr.getProfMgr(settingId);

                // A profile that is no longer in the cache is deleted.
                if (newProfProps == null)
                {

                    mLparMgr.deleteProf(settingId, false);
                }
                else
                {

                    HMCLogger.log("[OM] existing profile = "+
                                      mLparMgr.getLparName() + "." + settingId);

                    // The indication and the defaultSet and activatedSet flags happen only when
                    // updateProf reports a change; the flags later decide whether an unchanged
                    // default or activated association still gets an indication.
                    if (profMgr.updateProf(newProfProps) == true)
                    {
                        mLparMgr.getCecMgr().getIndMgr().sendIndication(
                            4,
                            classId.getObject(),
                            profObj);

                        if (settingId.equals(newActivatedId) == true)
                        {
                            activatedSet = true;
                        }

                        if (settingId.equals(newDefaultId) == true)
                        {
                            defaultSet = true;
                        }
                    }

                    // Removing each matched id leaves only unmatched profiles in the map for the
                    // next loop; without it every existing profile would be handled again as new.
                    newProfHash.remove(settingId);
                }
            }
        }

        // Each remaining id has no associated profile yet; the manager from getProfMgr is filled
        // by updateProf and, when that returns true, announced with a type 1 indication that has
        // no second object.
        e = newProfHash.keys();
        while (e.hasMoreElements())
        {
            String settingId = (String)e.nextElement();
            Hashtable newProfProps = (Hashtable)newProfHash.get(settingId);
            OmProfMgr profMgr = mLparMgr.getProfMgr(settingId);
            HMCLogger.log("[OM] new profile = "+
                              mLparMgr.getLparName() + "." + settingId);

            if (profMgr.updateProf(newProfProps) == true)
            {
                mLparMgr.getCecMgr().getIndMgr().sendIndication(
                    1,
                    profMgr.getObject(),
                    null);
            }
        }






        // default profile association
        Vector associors = mLparObj.associatorNames(108);

        String currDefaultId = null;
        RObjectId oldDefaultId = null;
        RObject oldDefault = null;
        // Only the first default association is examined; its SettingID decides whether the
        // association is kept, replaced or removed.
        if ((associors != null) && (associors.size() > 0))
        {
            e = associors.elements();
            if (e.hasMoreElements())
            {
                oldDefaultId = (RObjectId)e.nextElement();
                oldDefault = oldDefaultId.getObject();
                
                // The cache flags no default, so the existing association is removed.
                if (newDefaultId == null)
                {

                    mLparObj.deleteAssociation(108,
                        oldDefaultId);

                    mLparMgr.getCecMgr().getIndMgr().sendIndication(
                        4,
                        oldDefault,
                        oldDefault);
                }
                else
                {
                    currDefaultId =
                        (String)oldDefault.getProperty(R50LparProfile.
                        Index_SettingID);
                    // The default changed: the old association is removed first, then the new
                    // profile is attached unless it already is, and the first reference entry is
                    // announced with type 1.
                    if (newDefaultId.equals(currDefaultId) == false)
                    {

                        HMCLogger.log("[OM] new default profile = "+
                                          mLparMgr.getLparName() + "." +
                                          newDefaultId);
                        mLparObj.deleteAssociation(108,
                                                   oldDefaultId);
                        mLparMgr.getCecMgr().getIndMgr().sendIndication(
                            4,
                            oldDefault, oldDefault);

                        OmProfMgr defaultProf = mLparMgr.getProfMgr(
                            newDefaultId);
                        if (mLparObj.hasAssociation(108,
                                                    defaultProf.
                                                    getObjectId()) == false)
                        {
                            mLparObj.addAsso(108,
                                             defaultProf.getObjectId());

                            // Read after addAsso, so the first entry comes from the association
                            // set that now includes the new default.
                            Vector oldDef = mLparObj.references(108);

                            mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                4,
                                defaultProf.getObject(),
                                defaultProf.getObject());

                            if ((oldDef != null) && (oldDef.size() > 0))
                            {
                                mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                    1,
                                    oldDef.elementAt(0), null);
                            }
                        }
                    }
                    else if (defaultSet == true)
                    {

                        // Same default as before: its reference is announced only if updateProf
                        // changed that profile earlier in this call.
                        Vector oldDef = mLparObj.references(108);

                        if ((oldDef != null) && (oldDef.size() > 0))
                        {
                            mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                1,
                                oldDef.elementAt(0), null);
                        }
                    }
                }

                // Extra associations are only logged and left in place.
                if (e.hasMoreElements())
                {

                    HMCLogger.log("[OM] BUG - more than one default profile in partition "+
                                      mLparMgr.getLparName());
                }
            }
        }
        else
        {

            // With no existing default association, a profile is attached only if the cache
            // flagged one as default.
            if (newDefaultId != null)
            {
                OmProfMgr defaultProf = mLparMgr.getProfMgr(newDefaultId);

                mLparObj.addAsso(108,
                                 defaultProf.getObjectId());
                mLparMgr.getCecMgr().getIndMgr().sendIndication(
                    4,
                    defaultProf.getObject(),
                    defaultProf.getObject());
            }
        }







        // activated profile association
        associors = mLparObj.associatorNames(87);

        String currActivatedId = null;
        RObjectId oldActivatedId = null;
        RObject oldActivated = null;

        // As in the default block, an empty list reaches the else branch, so a new activated
        // profile is attached when no association exists yet.
        if ((associors != null) && (associors.size() > 0))
        {
            e = associors.elements();
            if (e.hasMoreElements())
            {
                oldActivatedId = (RObjectId)e.nextElement();
                oldActivated = oldActivatedId.getObject();

                // The cache flags no activated profile, so the association is removed.
                if (newActivatedId == null)
                {




                    mLparObj.deleteAssociation(87,
                                               oldActivatedId);
                    mLparMgr.getCecMgr().getIndMgr().sendIndication(
                        4,
                        oldActivated,
                        oldActivated);
                }
                else
                {
                    currActivatedId =
                        (String)oldActivated.getProperty(R50LparProfile.
                        Index_SettingID);
                    if (newActivatedId.equals(currActivatedId) == false)
                    {

                        HMCLogger.log("[OM] new activated profile = "+
                                          mLparMgr.getLparName() + "." +
                                          newActivatedId);
                        // Read before deleteAssociation, so the type 2 indication below goes to
                        // the first reference entry as it stood before the removal.
                        Vector oldRef = mLparObj.references(87);
                        mLparObj.deleteAssociation(87,
                                                   oldActivatedId);
                        mLparMgr.getCecMgr().getIndMgr().sendIndication(
                            4,
                            oldActivated, oldActivated);

                        if ((oldRef != null) && (oldRef.size() > 0))
                        {
                            mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                2,
                                oldRef.elementAt(0), null);
                        }

                        OmProfMgr activatedProf = mLparMgr.getProfMgr(
                            newActivatedId);
                        if (mLparObj.hasAssociation(87,
                                                    activatedProf.
                                                    getObjectId()) == false)
                        {
                            mLparObj.addAsso(87,
                                             activatedProf.getObjectId());
                            // Re-read after addAsso so the type 1 indication targets the first
                            // reference entry that exists now.
                            oldRef = mLparObj.references(87);

                            mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                4,
                                activatedProf.getObject(),
                                activatedProf.getObject());
                            if ((oldRef != null) && (oldRef.size() > 0))
                            {
                                mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                    1,
                                    oldRef.elementAt(0), null);
                            }
                        }
                    }
                    else if (activatedSet == true)
                    {

                        // Unchanged activated profile: announced only when updateProf changed it
                        // earlier in this call.
                        Vector oldRef = mLparObj.references(87);
                        if ((oldRef != null) && (oldRef.size() > 0))
                        {
                            mLparMgr.getCecMgr().getIndMgr().sendIndication(
                                1,
                                oldRef.elementAt(0), null);
                        }
                    }
                }

                // Extra activated associations are only logged and left in place.
                if (e.hasMoreElements())
                {

                    HMCLogger.log("[OM] BUG - more than one activated profile in partition "+
                                      mLparMgr.getLparName());
                }
            }
        }
        else
        {

            // Attached only when the cache flagged an activated profile; otherwise the partition
            // stays without an activated association.
            if (newActivatedId != null)
            {
                OmProfMgr activatedProf = mLparMgr.getProfMgr(newActivatedId);

                mLparObj.addAsso(87,
                                 activatedProf.getObjectId());
                mLparMgr.getCecMgr().getIndMgr().sendIndication(
                    4,
                    activatedProf.getObject(),
                    activatedProf.getObject());
            }
        }
    }
}
