/*
 * Brings one IBMHSC_SystemProfile CIM instance and its IBMHSC_InSysProfile associations into line
 * with the system profile stored in the CEC's NVRAM save area. The constructor stores the CIMOM
 * handle, path and instance, and reads the CEC name and profile ID that update() relies on.
 * update() looks the profile up by numeric ID. If the profile is gone, it deletes the CIM profile
 * and sends indication 2. Otherwise it copies UserDefinedName, writes it back and sends indication
 * 4 only when the name changed, then calls updateInSysProfiles. updateInSysProfiles deletes
 * associations for LPAR profiles no longer listed, rewrites ActivateOrder for those still listed,
 * and creates associations for listed profiles that have none.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMOMHandle;

public class PISystemProfUpdater
{
    private CIMOMHandle cimHandle=null;
    private CIMObjectPath sysProfObjPath;
    private CIMInstance sysProfInst;
    /**
     * cecName and sysProfId stay null when the constructor cannot read the properties; update()
     * needs sysProfId to be a decimal string.
     */
    private String cecName=null;
    private String sysProfId=null;

    public PISystemProfUpdater(CIMOMHandle ch, CIMObjectPath cop, CIMInstance ci)
    {
        cimHandle=ch;
        sysProfObjPath=cop;
        sysProfInst=ci;

        try
        {
            // SystemName gives the CEC name; Name holds the profile ID as a string that update()
            // parses with Integer.parseInt.
            cecName=(String)ci.getProperty("SystemName").getValue().getValue();
            sysProfId=(String)ci.getProperty("Name").getValue().getValue();

            if (Trace.LEVEL>=3)
                Trace.trace("apsphscD", "PISystemProfUpdater constructor - cecName = " + cecName +
                     ", sysProfId = " + sysProfId);
        }
        catch(Throwable t)
        {
            // Errors are only logged, so the constructor never throws and leaves the failed fields
            // unset.
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
        }
    }


    public void update() throws PIHscServerException, CIMException
    {
        if (Trace.LEVEL >= 1) Trace.trace("apsphscT", "PISystemProfUpdater: update ->");


HMCLogger.log("In sysProfile update!!");

        OmCecMgr cecMgr;

        if (Trace.LEVEL >= 2)
        {
            Trace.trace("apsphscF", "cecName: " + cecName);
            Trace.trace("apsphscF", "sysProfId: " + sysProfId);
        }

        // The manager is fetched before branching because both paths send indications through its
        // indication manager.
        cecMgr = OmCecMgr.getCecMgr(cecName);

        // The save area is keyed by the integer form of Name, for example "3" becomes 3; a null
        // result means NVRAM no longer holds this profile.
        Hashtable sysProfile = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName).getSysProfile(Integer.parseInt(sysProfId));

        // not in save area - delete it!
        if (sysProfile==null)
        {
            // Build CS object path
            CIMObjectPath csPath =
                 new CIMObjectPath
                 ("IBMHSC_ComputerSystem",
                  "root/ibmhscS1_0");
            // The ComputerSystem path for the CEC is passed to deleteSystemProfile together with
            // the profile instance and path.
            csPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
            csPath.addKey("Name", new CIMValue(cecName));

            PIHscCimObjUtils.deleteSystemProfile(cimHandle, sysProfInst, sysProfObjPath, csPath);

            if (Trace.LEVEL>=2) Trace.trace("apsphscF", "++++++++ sys profile ID " + sysProfId + " has been deleted!");
            HMCLogger.log("++++++++ sys profile ID " + sysProfId + " deleted!");

            try
            {
                // Indication type 2 carries the deleted instance and no previous instance; a
                // failure to send is logged and the deletion stands.
                cecMgr.getIndMgr().sendIndication(2, sysProfInst, null);
            }
            catch(Throwable t)
            {
                t.printStackTrace();
                HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            }
        }
        else
        {
            // modified tracks only the name change; the association reconciliation below runs
            // whether or not anything changed, and its result is not used.
            boolean modified = false;
            CIMInstance instance;

            // Get user defined name from nvram
            String userDefinedName = (String)sysProfile.get("UserDefinedName");

            // Get current instance so that we can compare with new instance
            CIMClass cls = cimHandle.getClass(sysProfObjPath, false);
            // The stored instance is read so the NVRAM name can be compared with it.
            instance = CimomWrapper.getInstance(cimHandle, sysProfObjPath, cls, false);

            // currentInstance keeps the instance as read, to serve as the previous value in the
            // modification indication, while instance is replaced by the result of
            // filterProperties.
            CIMInstance currentInstance = instance;

            // filter properties
            instance = instance.filterProperties(null, true, true);

            // Update user defined name
            if (CimomWrapper.setProperty(instance, "UserDefinedName", userDefinedName))
            {
                if (Trace.LEVEL>=2) Trace.trace("apsphscF", "+++++++++ UserDefinedName has been changed!");
                HMCLogger.log("+++++++++ UserDefinedName has been changed!");

                // A true result from setProperty counts as a change, so the datastore is written
                // only in that case.
                modified = true;
            }

            // On a change the filtered instance is stored, then indication 4 is sent with the new
            // and the previous instance.
            if (modified)
            {
                // Update instance in datastore
                CimomWrapper.setInstance(cimHandle, sysProfObjPath, instance);

                try
                {
                    cecMgr.getIndMgr().sendIndication(4, instance, currentInstance);
                }
                catch(Throwable t)
                {
                    t.printStackTrace();
                    // A failed indication is logged only; the stored update is kept.
                    HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                }
            }

            // update InSysProfile association for this profile instance
            updateInSysProfiles(sysProfile, sysProfObjPath);
        }

        if (Trace.LEVEL >= 1) Trace.trace("apsphscT", "<- PISystemProfUpdater: update");
    }


    /**
     * Returns true if any association was deleted, had its ActivateOrder rewritten, or was
     * created. It also returns true whenever NVRAM lists no partition profiles.
     */
    public boolean updateInSysProfiles(Hashtable sysProfile, CIMObjectPath sysProfPath)
                   throws PIHscServerException, CIMException
    {
        HMCLogger.log("+++++++++ updateInSysProfiles");

        if (Trace.LEVEL>=1) Trace.trace("apsphscT", "PISystemProfUpdater: updateInSysProfiles ->");

        boolean modified = false;

        // profileList is the profile IDs of each profile in the system profile
        Vector profileList = (Vector)sysProfile.get("ProfileList");

        // template path for the InSysProfile associations
        CIMObjectPath inSysProfTemplate = new CIMObjectPath("IBMHSC_InSysProfile", "root/ibmhscS1_0");

        // A missing ProfileList means NVRAM lists no partition profiles, so every InSysProfile
        // that references this system profile is removed.
        if (profileList == null)
        {
            if (Trace.LEVEL>=2)
                Trace.trace("apsphscF", "No LPAR profiles for sys profile in NVRAM - deleting associations!");

            // No partition profiles associated with this system profile!
            // delete all InSysProfile associations

            // Retrieve all inSysProfiles associated with this instance
            Enumeration e = CimomWrapper.referenceNames(cimHandle, inSysProfTemplate, sysProfPath, null).elements();
            while (e.hasMoreElements())
            {
                CIMObjectPath currInSysProf = (CIMObjectPath)e.nextElement();
                CIMClass cls = new CIMClass("IBMHSC_InSysProfile");
                // Each reference found is read and then deleted in turn.
                CimomWrapper.getInstance(cimHandle, currInSysProf, cls, false);

                CimomWrapper.deleteInstance(cimHandle, currInSysProf);
            }

            // true is returned even when there were no references to delete.
            return true;
        }

        // store the sys prof profile IDs and partition IDs, along with the position in the profileList,
        // into the following Hashtables

        Hashtable profileIDs = new Hashtable();
        // After the loop, profileIDs maps profile ID to partition ID and partIDs maps profile ID
        // to its position in ProfileList. For example, ProfileList [5,7] with PartitionList [2,3]
        // gives profileIDs {5=2, 7=3} and partIDs {5=0, 7=1}.
        Hashtable partIDs = new Hashtable();

        // PartitionList runs parallel to ProfileList: element i is the UnsignedInt16 partition ID
        // of profile i, so it must be at least as long.
        Vector partIDVector = (Vector)sysProfile.get("PartitionList");

        for(int i=0;i < profileList.size(); i++)
        {
            Integer profileID = (Integer)profileList.elementAt(i);
            int partID = ((UnsignedInt16)partIDVector.elementAt(i)).intValue();

            // create hashtable
            profileIDs.put(profileID, new Integer(partID));
            // If a profile ID appears twice, the later position overwrites the earlier one in both
            // tables.
            partIDs.put(profileID, new Integer(i));
        }

        // Go through the LPAR profiles associated with this system profile, and find out which profiles were deleted
        Vector lparProfiles = CimomWrapper.associators(cimHandle, inSysProfTemplate, sysProfPath,
                    "IBMHSC_LparProfile",
                    "GroupComponent",
                    "PartComponent",
                    true,
                    true,
                    null
                    );

        // The associators are the LPAR profiles linked to this system profile through
        // InSysProfile, with this profile as GroupComponent.
        if (lparProfiles != null && !lparProfiles.isEmpty())
        {
            Enumeration e = lparProfiles.elements();
            while(e.hasMoreElements())
            {
                CIMInstance currInstance = (CIMInstance)e.nextElement();

                // Build the object path for this LPAR profile instance
                CIMObjectPath profPath = new CIMObjectPath(currInstance.getClassName(), currInstance.getKeyValuePairs());
                // The LPAR profile path is rebuilt from the instance keys and namespace so it can
                // serve as the PartComponent key below.
                profPath.setNameSpace("root/ibmhscS1_0");

                // SettingID holds the profile ID as a string. A null lookup result means NVRAM no
                // longer lists this LPAR profile in the system profile.
                Integer profileID = Integer.valueOf((String)currInstance.getProperty("SettingID").getValue().getValue());
                Integer partID = (Integer)profileIDs.get(profileID);

                // Build the object path for this InSysProfile instance
                CIMObjectPath inSysProfPath = new CIMObjectPath("IBMHSC_InSysProfile");
                inSysProfPath.addKey("GroupComponent", new CIMValue(sysProfPath));
                inSysProfPath.addKey("PartComponent", new CIMValue(profPath));
                inSysProfPath.setNameSpace("root/ibmhscS1_0");

                // For an unlisted profile, the association is deleted only if it can be read; a
                // read failure counts as absent.
                if (partID==null)
                {
                    CIMInstance tmpInstance;

                    try
                    {
                        CIMClass cls = new CIMClass("IBMHSC_InSysProfile");
                        tmpInstance = CimomWrapper.getInstance(cimHandle, inSysProfPath, cls, false);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        tmpInstance = null;
                    }

                    // InSystemProfile does exist, but profile not in current Table
                    if (tmpInstance != null)
                    {
                        if (Trace.LEVEL>=2) Trace.trace("apsphscF", "Not in save area - deleting association: " + inSysProfPath);
                        HMCLogger.log("+++++++++ deleting association: " + inSysProfPath);

                        // delete the InSysProfile association
                        CimomWrapper.deleteInstance(cimHandle, inSysProfPath);

                        modified=true;
                    }

                    // The profile is skipped without touching profileIDs, since it was never a key
                    // there.
                    continue;
                }

                if (Trace.LEVEL>=2) Trace.trace("apsphscF", "++++++++ lpar profile is in system profile: " + profileID);
                HMCLogger.log("++++++++ lpar profile is in system profile: " + profileID);


                // see if the activate order has changed
                CIMInstance ci;
                CIMClass cls;

                try
                {
                    cls = new CIMClass("IBMHSC_InSysProfile");
                    // If the read fails, ci is null and the ActivateOrder check is skipped. The
                    // profile is still removed from profileIDs below, so no duplicate association
                    // is created.
                    ci = CimomWrapper.getInstance(cimHandle, inSysProfPath, cls, false);
                }
                catch(Throwable t)
                {
                    ci = null;
                }

                // if the association exists, then check activate order
                if (ci!=null)
                {

                    // Ok, we have this in, we need to validate the ActivateOrderNumber.
                    Integer oldActNumInt = (Integer)partIDs.get(profileID);
                    // The stored ActivateOrder is set to the profile's position in ProfileList;
                    // for example, the second entry gets order 1.
                    boolean modifiedThisOne = false;

                    // modify check order of profile in sys profile
                    if (CimomWrapper.setProperty(ci, "ActivateOrder", new UnsignedInt16(oldActNumInt.shortValue())))
                    {
                        if (Trace.LEVEL>=2) Trace.trace("apsphscF", "ActivateOrder was changed to: " + oldActNumInt);
                        HMCLogger.log("ActivateOrder was changed to: " + oldActNumInt);

                        modified = true;
                        modifiedThisOne = true;
                    }

                    // The association is written back only when its ActivateOrder differed.
                    if (modifiedThisOne)
                    {
                        // modify the InSysProfile in the datastore
                        CimomWrapper.setInstance(cimHandle, inSysProfPath, ci);
                        modified = true;
                    }
                }

                // profileID already has an association,
                // so discard it from list
                profileIDs.remove(profileID);
            }
        }

        // new profiles created
        Enumeration newProfileIDs = profileIDs.keys();
        // profileIDs now holds only listed profiles that had no matching LPAR profile associated,
        // and each gets a new association.
        while(newProfileIDs.hasMoreElements())
        {
            Integer profID = (Integer)newProfileIDs.nextElement();
            Integer partID = (Integer)profileIDs.get(profID);


            if (Trace.LEVEL>=2)
                Trace.trace("apsphscF", "++++++++ creating new InSysProfile instance for new profile: " + profID);
            HMCLogger.log("++++++++ creating new InSysProfile instance for new profile: " + profID);


            // The PartitionName key is built as "<partition ID>*<CEC name>"; for example,
            // partition 2 with cecName "abc" gives "2*abc".
            String partName = partID + "*" + cecName;

            // fill out profile (PartComponent in InSystemProfile object path)
            CIMObjectPath lparProfPath = new CIMObjectPath("IBMHSC_LparProfile", "root/ibmhscS1_0");
            lparProfPath.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
            lparProfPath.addKey("PartitionName", new CIMValue(partName));
            // SettingID is written as the profile ID string, the same form that is parsed when
            // reading existing profiles.
            lparProfPath.addKey("SettingID", new CIMValue(profID.toString()));
            lparProfPath.setNameSpace("root/ibmhscS1_0");


            // create instance, then add to datastore
            CIMObjectPath currInSysProf = new CIMObjectPath("IBMHSC_InSysProfile", "root/ibmhscS1_0");
            CIMClass cls = cimHandle.getClass(currInSysProf, false);
            // The instance is created from the class fetched from the CIMOM; its two references
            // are then set to the system profile and the new LPAR profile path.
            CIMInstance profInst = cls.newInstance();

            profInst.setProperty("GroupComponent", new CIMValue(sysProfPath));
            profInst.setProperty("PartComponent", new CIMValue(lparProfPath));


            // get check order property
            Integer activateOrderNum = (Integer)partIDs.get(profID);

            // The activate order is the profile's zero-based position in ProfileList, taken from
            // partIDs.
            if (Trace.LEVEL>=2)
                Trace.trace("apsphscF", "activate order: " + activateOrderNum);
            HMCLogger.log("order: " + activateOrderNum);

            // set activation order
            profInst.setProperty("ActivateOrder", new CIMValue(new UnsignedInt16(activateOrderNum.intValue())));

            // Add instance to datastore
            CIMObjectPath op = new CIMObjectPath(profInst.getClassName(), profInst.getKeyValuePairs());
            // The creation path is built from the new instance's key values plus the namespace.
            op.setNameSpace("root/ibmhscS1_0");
            CIMObjectPath newProf = CimomWrapper.createInstance(cimHandle, op, profInst);

            modified = true;

            if (Trace.LEVEL >= 1)
                Trace.trace("apsphscT", "new inSysProfile association created: " + newProf);
        }



        if (Trace.LEVEL >= 1) Trace.trace("apsphscT", "<- PISystemProfUpdater: updateInSysProfiles");

        // modified is true only if this call created, updated or deleted at least one association
        // in the datastore.
        return modified;
    }
 }
