package com.ibm.inventory;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**********************************************************************************************
 *
 * File: SysUtil.java
 *
 * Classes: SysUtil
 *
 * Description: This file contains hmc sysUtil class
 *
 **********************************************************************************************/

public class SysUtil  {

    //Define a private CEC Client
    private PIHSCCECClient m_CECClient = null;

    //private variables
    private DataStore m_dataStore;
    private PrintStream m_out;
    //This is load balanced factory
    private PIHSCClientObjectFactory m_ObjectFactory = null;
    private PIHSCSysProfClient m_SysProfClient = null;

    private HashMap hshAllPartitions;
    private HashMap hshClientScsis;
    private HashMap hshVLANPorts;

    private com.ibm.p2v.viewer.csdmlbeans.system.System system = null;


    private PartitionProfile setVirtualLANs(PartitionProfile profile , Hashtable hshprofs) throws
    PIHscClientException {

        try {
            SystemUtilities.pushTrace();
            //parse the profile's virtual ethernet adapters into virtual LANs
            SystemUtilities.addTrace("hsh at virtualLans:" + hshprofs);
            // The map is cleared on each call, so it only holds the adapters of the profile
            // currently being parsed; callers must read it before the next profile is processed.
            hshVLANPorts.clear();
            String eths = "";
            if (hshprofs.containsKey("virtual_eth_adapters")) {
                eths = (String) hshprofs.get("virtual_eth_adapters");
                if (null != eths) {
                    SystemUtilities.addTrace(
                            "eths=" + eths + ";NONE=" + "none" + ";");
                    if (eths.trim().compareTo("none") != 0) {
                        String localCurLan = "";
                        // Partition profile has virtual Lans
                        StringTokenizer strtokLan = new StringTokenizer(eths, ",");
                        while (strtokLan.hasMoreTokens()) {
                            localCurLan = strtokLan.nextToken();
                            int iTokens = new StringTokenizer(localCurLan, "/").countTokens();
                            SystemUtilities.addTrace("********curEth =" + localCurLan + "tokens=" + iTokens);
                            // an adapter's additional VLAN ids are comma separated too, so join tokens until all fields are present
                            while (iTokens < 5) {
                                SystemUtilities.addTrace("********curEth =" + localCurLan + "tokens=" + iTokens);
                                localCurLan = localCurLan + "," + strtokLan.nextToken();
                                iTokens = new StringTokenizer(localCurLan, "/").countTokens();
                            }
                            SystemUtilities.addTrace("********curEth =" + localCurLan + "tokens=" + iTokens);
                            SystemUtilities.addTrace("inside while loop");
                            // A malformed adapter is reported and skipped here, so one bad entry
                            // does not stop the other adapters of the profile from being added.
                            try {
                                VirtualLAN vlan =
                                    new VirtualLAN(m_dataStore);
                                StringTokenizer strtok = new StringTokenizer(localCurLan, "/");
                                int iVlanProps = strtok.countTokens();
                                // Fields are read in fixed order: slot, IEEE flag, port id,
                                // optional additional VLAN ids, trunk flag, required flag. For
                                // "2/1/3/5,6/1/1" this gives slot 2, ieee true, id 3, additional
                                // ids 5 and 6, trunk true, required true.
                                String strslot = strtok.nextToken().trim();
                                SystemUtilities.addTrace("Slotnumber=" + strslot);
                                if (null != strslot) {
                                    vlan.setPropValue_slot(new Integer(Integer.parseInt(strslot)));
                                }
                                String slotNo = strslot;
                                String strieee = strtok.nextToken().trim();
                                // Only the exact value "1" counts as true; any other text,
                                // including "true", sets the flag false.
                                boolean ieee = strieee.equalsIgnoreCase("1") ? true : false;
                                SystemUtilities.addTrace("ieee=" + strieee);
                                if (null != strieee) {
                                    vlan.setPropValue_ieee802_1Q(new Boolean(strieee.equalsIgnoreCase("1")));
                                }
                                String strid = strtok.nextToken().trim();
                                SystemUtilities.addTrace("id=" + strid);
                                vlan.setPropValue_id(new Integer(Integer.parseInt(strid)));
                                String strvlanids = strtok.nextToken().trim();
                                SystemUtilities.addTrace("vlanprops=" + iVlanProps);
                                SystemUtilities.addTrace("vlanid=" + strvlanids);
                                // Nested indexOf calls find the third slash by starting each
                                // search one past the previous slash. For "2/1/3//0/1" the third
                                // slash is at 5 and the fourth at 6.
                                int thirdSlashIndex = localCurLan.indexOf("/", localCurLan.indexOf("/", localCurLan.indexOf("/") + 1) + 1);
                                int fourthSlashIndex = localCurLan.indexOf("/", thirdSlashIndex + 1);
                                SystemUtilities.addTrace("709915 thirdSlashIndex=" + thirdSlashIndex + " fourthSlashIndex=" + fourthSlashIndex);
                                // a non-empty field between the third and fourth slash holds additional VLAN ids
                                if (thirdSlashIndex != (fourthSlashIndex - 1)) {
                                    StringTokenizer strtoklan = new StringTokenizer(strvlanids, ",");
                                    String addvlanids;
                                    while (strtoklan.hasMoreTokens()) {
                                        addvlanids = strtoklan.nextToken();
                                        vlan.addPropValue_additionalids(new Integer(Integer.parseInt(addvlanids)));
                                        SystemUtilities.addTrace("additional id=" + addvlanids);
                                    }
                                    // After consuming the additional ids, the next token is the
                                    // trunk field, keeping the remaining reads aligned with the
                                    // field order.
                                    strvlanids = strtok.nextToken().trim();
                                }
                                int n = Integer.parseInt(strvlanids);
                                SystemUtilities.addTrace("trunk=" + strvlanids);
                                // Any positive trunk value marks the adapter as a trunk; zero or a
                                // negative value does not.
                                vlan.setPropValue_trunk(new Boolean(n > 0));
                                String sRequired = strtok.nextToken().trim();
                                SystemUtilities.addTrace("required=" + sRequired);
                                vlan.setPropValue_required(new Boolean(sRequired.equalsIgnoreCase("1")));

                                profile.addChild_VirtualLAN(vlan);
                                SystemUtilities.addTrace("Add vlan to hash with key " + slotNo);
                                // Adapters are keyed by slot number as trimmed text, so a second
                                // adapter on the same slot replaces the first in the map while
                                // both stay in the profile.
                                hshVLANPorts.put(slotNo, vlan);
                            } catch (Exception e3) {

                                displayErrorMessage(e3, m_out, this);
                                SystemUtilities.addTrace(
                                        "****** setVirtualLANs, first catch exception ");
                                SystemUtilities.addTrace(
                                        "RTTE |message:" + e3.getMessage() + "cause:" +
                                        e3.getCause() + " class: " + e3.getClass());
                                SystemUtilities.printExptnStack(
                                        e3, m_dataStore);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** setvirtualLans catch exception ");
            SystemUtilities.addTrace(
                    "SysUtil:setVirtualLANs RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(
                    e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_VIRTUALLAN", "CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
                    m_dataStore);
        }

        // Reached both after success and after the outer catch, so the trace push at the start is
        // always balanced on normal return.
        SystemUtilities.popTrace();
        return profile;
    }

    //Checks if the server is managed system
    private boolean isSystemUnit(String sName) throws
    PIHscClientException {

        try {
            SystemUtilities.pushTrace();
            //Check characters 1 to 8 of the name
            String sStart = sName.substring(1, 9);
            if (containsVal(arrSysUnits, sStart)) {
                SystemUtilities.popTrace("returning true");
                return true;
            }
            //Check the part between the first and the last '.'
            else {
                // The substring starts at the first '.' itself and ends before the last '.', so
                // the leading dot is part of the checked text; a name with no '.' throws and
                // returns false.
                String MTMS = sName.substring(sName.indexOf('.'), sName.lastIndexOf('.'));
                if (containsVal(arrSysUnits, MTMS)) {
                    SystemUtilities.popTrace("returning true");
                    return true;
                }
            }

        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** isSystemUnits catch exception ");
            SystemUtilities.addTrace(
                    "RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(e, m_dataStore);
        }
        SystemUtilities.popTrace("returning false");
        return false;
    }

    //Function gives containment information
    private boolean containsVal(String[] args1, String args2) throws
    PIHscClientException {

        try {
            SystemUtilities.pushTrace();
            // does the value contain any entry of the array?
            for (int i = 0; i < args1.length; i++) {
                if (args2.indexOf(args1[i]) >= 0) {
                    SystemUtilities.popTrace("returning true");
                    return true;
                }
            }
        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** containsVal catch exception ");
            SystemUtilities.addTrace(
                    "RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(e, m_dataStore);
        }

        SystemUtilities.popTrace("returning false");
        return false;
    }

    private void setVirtual_Validity() throws
    PIHscClientException {

        try {
            SystemUtilities.pushTrace();

            SystemUtilities.addTrace("validate datastore ");
            // Validation runs before the client check; a validation failure jumps to the catch, so
            // the client loop below is then skipped.
            m_dataStore.validate();

            SystemUtilities.addTrace(
                    "hshCLients=" + hshClientScsis.toString());
            for (VirtualSCSIClient vsc : (Collection<VirtualSCSIClient>) hshClientScsis.values()) {
                SystemUtilities.addTrace("vsc=" + vsc.toString());
                // A single client without a server connection marks the whole system's virtual
                // configuration invalid; the flag is never set back to true here.
                if (vsc.getReference_VirtualSCSIServer_connection() == null) {
                    system.setPropValue_valid_virtual(new Boolean(false));
                } else {
                    SystemUtilities.addTrace("virtualSCSIServer=" + vsc.getReference_VirtualSCSIServer_connection());
                }
            }
        } catch (ValidationException ve) {
            try {
                displayErrorMessage(ve, m_out, this);
                SystemUtilities.addTrace(
                        "datastore NOT valid by exception " + ve.getMessage());
                SystemUtilities.printExptnStack(ve, m_dataStore);
                String[] args = {"Base Inventory Error"};
                // With the debug option on, the validation failure is only logged and processing
                // continues.
                if (!SystemUtilities.isDebugOptOn()) {
                    throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                            "CSDML_FILE_MKSYSPLAN_SVD_VALIDATION_FAILED", args, null);
                }
            } catch (Exception e1) {
                displayErrorMessage(e1, m_out, this);
                SystemUtilities.addTrace(
                        "datastore NOT valid2 by exception " + ve.getMessage());
                String[] args = {"Base Inventory Error"};
                if (!SystemUtilities.isDebugOptOn()) {
                    throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                            "CSDML_FILE_MKSYSPLAN_SVD_VALIDATION_FAILED", args, null);
                }
            }
        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "second catch exception---");
            SystemUtilities.printExptnStack(
                    e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETVIRTUALVALIDITY", "CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
                    m_dataStore);
        }
        SystemUtilities.popTrace();
    }

    //Add the system profile to system
    private boolean setSystemProfile() throws
    PIHscClientException {

        SystemUtilities.popTrace();
        try {

            // Each system profile name yields one SystemProfile child on the system, built from
            // that profile's partition ids and profile names.
            Vector SysprofsVectors = m_CECClient.getSysProfNames();
            // A Vector size is never negative, so this branch never returns; an empty list simply
            // skips the loop.
            if (SysprofsVectors.size() < 0) {
                SystemUtilities.popTrace("returning false");
                return false;
            }
            //Sys Profile Client
            for (int iCount = 0; iCount < SysprofsVectors.size(); iCount++) {
                SystemUtilities.addTrace(
                        "SystemProfiles =" + (String) SysprofsVectors.get(iCount));

                //Create a System profile for each name.
                SystemProfile systemProfile =
                    new SystemProfile(m_dataStore);

                systemProfile.setPropValue_name(
                        (String) SysprofsVectors.get(iCount));
                // A new client is created per profile name and replaces the field, so it refers to
                // the last profile processed afterwards.
                m_SysProfClient =
                        m_ObjectFactory.createSysProfClient(m_CECClient,
                                                            (String) SysprofsVectors.get(iCount));

                PISysProfDataBean pisysdB = m_SysProfClient.getSysProfDataBean(PISysProfDataBean.getExtendedKeys());

                SystemUtilities.addTrace(
                        "profiles in sysprof =" + pisysdB.toString());
                String[] partProfs = pisysdB.getPartIDs();

                SystemUtilities.addTrace("partiIDs=" + partProfs + "ids length=" + partProfs.length);

                String[] partProfiles = pisysdB.getProfNames();

                SystemUtilities.addTrace("hshAllPartitions:" + hshAllPartitions.keySet().iterator() + "hshAllPartitions size:" + hshAllPartitions.size());

                SystemUtilities.addTrace("partProfs:" + partProfiles + "partProfs length=" + partProfiles.length);

                // partProfs and partProfiles are read as parallel arrays: entry i pairs a
                // partition id with the profile name used in that partition.
                for (int i = 0; i < partProfs.length; i++) {

                    // Partition ids are parsed to Integer to match the map keys; ids not found in
                    // the map are skipped, and a non-numeric id ends the whole method through the
                    // general catch.
                    if (hshAllPartitions.containsKey(new Integer(partProfs[i]))) {

                        Partition partition = (Partition) hshAllPartitions.get(new Integer(partProfs[i]));


                        List plist = null;

                        SystemUtilities.addTrace(
                                "PartnID:" + i + "partitionName=" +
                                partition.getPropValue_name()
                                + ";partionType=" +
                                partition.getType() + ";aixType=" +
                                "Partition:AIXLinuxPartition" +
                                ";i5Type=" +
                                "Partition:OS400Partition" +
                                ";VIOSTYPE=" +
                                "Partition:VIOServerPartition");
                        if (partition.getType().equalsIgnoreCase("Partition:AIXLinuxPartition")) {
                            plist = ((AIXLinuxPartition)
                                     hshAllPartitions.get(new Integer(partProfs[i]))).getChildren_AIXLinuxPartitionProfile();


                        } else if (partition.getType().equalsIgnoreCase("Partition:OS400Partition")) {
                            plist = ((OS400Partition)
                                     hshAllPartitions.get(new Integer(partProfs[i]))).getChildren_OS400PartitionProfile();


                        } else if (partition.getType().equalsIgnoreCase("Partition:VIOServerPartition")) {
                            plist = ((VIOServerPartition)
                                     hshAllPartitions.get(new Integer(partProfs[i]))).getChildren_VIOServerPartitionProfile();

                        } else {
                            // An unknown partition type stops processing at once, so later entries
                            // and the addChild for this system profile are skipped.
                            SystemUtilities.popTrace("Partion not found returning false");
                            return false;
                        }

                        //Reference the partition profile whose name is listed in the system profile.
                        for (ListIterator plistIT = plist.listIterator(); plistIT.hasNext(); ) {
                            PartitionProfile pProf = (PartitionProfile) plistIT.next();
                            SystemUtilities.addTrace(
                                    "prof name=" +
                                    pProf.getPropValue_name());

                            // Name match is exact and case sensitive; every matching profile of
                            // the partition is referenced.
                            if (pProf.getPropValue_name().compareTo(partProfiles[i]) == 0) {
                                systemProfile.addReference_PartitionProfile(pProf, null);
                            }
                        }
                    }
                }

                //Add System Profile To system
                system.addChild_SystemProfile(systemProfile);
            }

        } catch (PIHscClientException e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "catching and throwin PIHscClientException");
            // Client exceptions are passed on to the caller; other exceptions are only logged and
            // the method returns false.
            throw e;
        } catch (Exception e) {
            displayErrorMessage(e, m_out, this);
            SystemUtilities.addTrace(
                    "****** initializeclients catch exception ");
            SystemUtilities.addTrace(
                    "RTTE |message:" + e.getMessage() + "cause:" +
                    e.getCause() + "class:" + e.getClass());
            SystemUtilities.printExptnStack(
                    e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SETSYSTEMPROFILE", "CSDML_FILE_MKSYSPLAN_SYSUTIL"}, "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
                    m_dataStore);
        }

        // The method returns false on every path, including success, so the result cannot signal
        // whether profiles were added.
        SystemUtilities.popTrace("returning false");
        return false;
    }

}
