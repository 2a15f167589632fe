/*
 * Applies the HEA part of a partition profile to the managed system for the partition held by the
 * given OmLparMgr, matching profile strings against repository objects and command-helper state.
 * checkHEAForNonBootableLpars validates profile adapters ahead of time. allocateHEAAdapters and
 * allocateAllHEAAdapters parse profile strings into per-adapter maps, decide which logical ports
 * and logical HEAs must leave this partition or powered-off ones, check resources through
 * chkResourceAvail, and delete before they assign. Deletions go through
 * deleteLogicalPortAssignment and deleteLogicalHEA, assignments through
 * setLogicalPortAssignmentInfo and SetLHEAAssignmentInfo, and each adapter ends with an
 * OmHEALparAssignment refresh and a re-read of its physical capability data. Most failures surface
 * as PIHscServerException message codes, and most actions also emit system events.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PILparActivateFunc;
import com.ibm.hsc.cim.provider.pi.PIResourcesAllocationUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspHEACapInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspHEANonFunctionalInfo;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.cec.OmCecHEAUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmHEALparAssignment;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VLAN;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds no per-call state apart from its three collaborators, so each public method builds its own
 * deletion maps and lists from scratch on every call.
 */
public class OmLparHEAAllocationUtils
{

    /**
     * Partition whose profile is applied; getLparIndex supplies the id that this class treats as
     * "this partition" when it queues deletions, assigns ports and checks ownership.
     */
    private OmLparMgr mLparMgr;
    /**
     * Taken from mLparMgr in the constructor; supplies the HEA support flag, the command helper
     * that talks to the managed system, the system repository object and the system name used in
     * event text.
     */
    private OmCecMgr mCecMgr;
    /**
     * Repository lookup helper built over mCecMgr; finds HEA, logical port, logical HEA and
     * partition objects and reports each partition's current logical ports grouped by adapter.
     */
    private OmHEAUtils mHEAUtils;
    /**
     * Positions of the five parallel lists that createHashForLHeaProf stores for each adapter.
     * They are not field positions of a profile string: there the logical port ID is field 3 and
     * the logical port DRC field 4, while in the map they sit at positions 2 and 3.
     */
    private final int PORT_GROUP_ID_INDEX = 0;
    private final int PHY_PORT_ID_INDEX = 1;
    private final int LOGICAL_PORT_ID_INDEX = 2;
    private final int LOGICAL_PORT_DRC_INDEX = 3;
    private final int VLAN_ID_INDEX = 4;
    private final String CONFIG_TYPE = "CONFIG_TYPE";
    private final String NON_FUNCTIONAL_DRC_INDEX = "NON_FUNCTIONAL_DRC_INDEX";
    private static final int INSUFFICIENT_MEMORY_ERROR = 57346;
    private static final int SET_LOGICAL_PORT_INVALID_HEA_SEA_CONFIG = 0x218;
    private UnsignedInt32 mHeadrcIndex;
    /**
     * Keys read from Hashtables returned by the command helper. The two EQ keys serve both the
     * resource-level map and getLogicalHEAInfo; the QP, CQ and MR keys serve only
     * getLogicalHEAInfo, while resource levels are read with NUM_INT_ prefixed literals in
     * chkResourceAvail.
     */
    private final String NUM_INT_EQS = "NUM_INT_EQS";
    private final String NUM_NONINT_EQS = "NUM_NONINT_EQS";
    private final String NUM_QPS = "NUM_QPS";
    private final String NUM_CQS = "NUM_CQS";
    private final String NUM_MRS = "NUM_MRS";

    /**
     * mCecMgr must be taken from lparMgr before mHEAUtils is built, because OmHEAUtils is
     * constructed over it; lparMgr therefore has to be non-null with its system manager already
     * set.
     */
    public OmLparHEAAllocationUtils(OmLparMgr lparMgr)
    {
        mLparMgr = lparMgr;
        mCecMgr = lparMgr.getCecMgr();
        mHEAUtils = new OmHEAUtils(mCecMgr);
    }

    /**
     * Checks that every HEA string in a profile names a functional adapter and that each logical
     * port it names is either unowned, owned by this partition, or owned by a powered-off
     * partition. Powered-off owners are added to nonBootableLparIds; a running owner raises 0657,
     * a missing adapter 068B and an adapter in state 0 raises 0656. It returns at once when HEA is
     * unsupported or heaProf is null, so an absent list passes.
     */
    public void checkHEAForNonBootableLpars(Vector heaProf, HashSet nonBootableLparIds) throws PIHscServerException, RException
    {
        if (!mCecMgr.isHEASupported())
        {
            return;
        }

        HMCLogger.log("HEA: checkHEAForNonBootableLpars...");
        if (heaProf == null)
        {
            HMCLogger.log("Hea Adapter Null ");
            return;
        }
        // Strings are validated in order and the first failing one stops the check, leaving in
        // nonBootableLparIds the ids collected before it.
        for (int i = 0; i < heaProf.size(); i++)
        {
            String heaStrProf = (String) heaProf.elementAt(i);
            // Fields used here: 0 is the adapter DRC index in hex, 1 the port group, 3 the logical
            // port ID and 4 the logical port DRC string. The hex parse turns "1f" into 31; a value
            // above 7fffffff makes parseInt throw NumberFormatException.
            ArrayList arr = OmUtils.getInstance().parseHeaStr(heaStrProf);
            String heaDrcIndexStr = (String) arr.get(0);
            int h = Integer.parseInt(heaDrcIndexStr, 16);
            UnsignedInt32 heaDrcIndex = new UnsignedInt32(h);

            // The adapter must exist in the repository; a null lookup ends the check with 068B
            // carrying the index.
            RObject hea = mHEAUtils.getHEARObject(heaDrcIndex);
            if (hea == null)
            {
                System.out.println("didn't find HEA in repository");
                String[] p = new String[]
                { heaDrcIndex.toString() };
                throw new PIHscServerException("068B", p, null);
            }

            try
            {
                UnsignedInt8 adapterState = (UnsignedInt8) hea.getProperty(R50HEA.Index_AdapterState);
                // Adapter state 0 stops the check with 0656 and the adapter's physical location
                // code, before any port of that adapter is looked at.
                if (adapterState.shortValue() == 0)
                {
                    String heaPhysLocStr = (String) hea.getProperty(R50HEA.Index_PhysLocCode);
                    String[] parms =
                    { heaPhysLocStr };
                    throw new PIHscServerException("0656", parms, null);
                }
            } catch (RException e)
            {
                // The repository error is printed and rethrown unchanged, so callers still receive
                // the RException.
                e.printStackTrace();
                throw e;
            }

            String logicalPortDrcIndexStr = (String) arr.get(4);
            String logicalPortIdStr = (String) arr.get(3);
            String portGroupIDHeaStr = (String) arr.get(1);
            // The owner is looked up by the logical port DRC string; null means no partition holds
            // the port and the string passes.
            UnsignedInt16 lParId = mHEAUtils.getLparIdFromRep(hea, logicalPortDrcIndexStr);
            if (lParId != null)
            {
                // A port already held by this partition needs no action.
                if (lParId.intValue() != mLparMgr.getLparIndex())
                {
                    // A powered-off owner is recorded so the caller can mark it non-bootable and
                    // the loop moves on; a running owner cannot give the port up, hence 0657 with
                    // logical port ID, port group, adapter string and owner id.
                    if (mLparMgr.isThisLparPoweredOff(lParId))
                    {
                        nonBootableLparIds.add(lParId);
                        continue;
                    }
                    else
                    {
                        String[] parms =
                        { logicalPortIdStr.toString(), portGroupIDHeaStr.toString(), heaDrcIndexStr, lParId.toString() };
                        throw new PIHscServerException("0657", parms, null);
                    }
                }
            }
        }
        HMCLogger.log(" Exiting checkHEAForNonBootableLpars ---->");
    }

    /**
     * Reconciles this partition's HEA assignments with its profile: heaAdapters holds one string
     * per logical port, lheaCapList one capability string per adapter and lHEADaughterCardTypeList
     * the expected card type per adapter. With no adapter strings everything the partition holds
     * on HEAs is removed; otherwise each profiled adapter is validated, stale or moved ports are
     * queued, resources are checked, deletions run, the logical HEA and ports are set, and
     * adapters the profile no longer names are cleared last.
     */
    public void allocateHEAAdapters(Vector heaAdapters, Vector lheaCapList, Vector lHEADaughterCardTypeList) throws PIHscServerException, PIHscCmdMgrException, RException
    {
        HMCLogger.log("-> HEA: allocateHEAAdapters...");
        if (!mCecMgr.isHEASupported())
        {
            return;
        }

        System.out.println("heaAdapters -- before lower case" + heaAdapters);
        System.out.println("heaCapList -- before lower case" + lheaCapList);
        System.out.println("daughterCardTypeList -- before lower case" + lHEADaughterCardTypeList);

        // All three lists are lower-cased first so that the daughter-card map, keyed by the raw
        // adapter field of its strings, matches the raw adapter field read from heaAdapters; a
        // case difference would make the card-type lookup return null. Null lists stay null.
        Vector lheaAdapters = convertToLowerCase(heaAdapters);
        Vector lheaCapListTmp = convertToLowerCase(lheaCapList);
        Vector lHEADaughterCardTypeTmp = convertToLowerCase(lHEADaughterCardTypeList);

        System.out.println("heaAdapters -- After lower case" + lheaAdapters);
        System.out.println("heaCapList -- After lower case" + lheaCapListTmp);
        System.out.println("daughterCardTypeList -- After lower case" + lHEADaughterCardTypeTmp);

        // Both maps are keyed by partition id and hold lists of UnsignedInt32 DRC indexes: logical
        // ports to unassign, and adapters whose logical HEA is to be deleted. They start with the
        // leftovers the managed system reports as non-functional for this partition.
        HashMap oldLPortToBeDeleted = new HashMap();
        HashMap lHEAtobeDeleted = new HashMap();
        // This partition's id as UnsignedInt16; it is the key under which the non-functional
        // leftovers are queued and the id passed to most delete and set calls below.
        UnsignedInt16 lParId = new UnsignedInt16(mLparMgr.getLparIndex());
        // Non-functional leftovers for this partition, or null when the managed system reports
        // none.
        FspHEANonFunctionalInfo[] nonFunConfig = mCecMgr.getCmdHelper().getNonFunctionalHEAConfig(lParId);
        if (nonFunConfig != null)
        {
            ArrayList lPortArr = new ArrayList();
            ArrayList lHEAArr = new ArrayList();
            for (int x = 0; x < nonFunConfig.length; x++)
            {

                // Config type 0 marks a non-functional logical port; any other type is treated as
                // a non-functional logical HEA and contributes its adapter index.
                if (nonFunConfig[x].getConfigType().intValue() == 0)
                {
                    UnsignedInt32 logicalPortDrcIndex = nonFunConfig[x].getNonConfigLogicalPortDrcIndex();
                    lPortArr.add(logicalPortDrcIndex);
                    System.out.println("Non functional logical port logicalPortDrcIndex-->" + logicalPortDrcIndex);
                }
                else
                {
                    System.out.println("Going Inside lHEA");
                    lHEAArr.add(nonFunConfig[x].getNonConfigLHEADrcIndex());
                }
            }
            // A key is added only for a non-empty list, so a non-zero map size later means there
            // is at least one entry to delete for this partition.
            if (lPortArr.size() != 0)
            {
                oldLPortToBeDeleted.put(lParId, lPortArr);
            }
            if (lHEAArr.size() != 0)
            {
                lHEAtobeDeleted.put(lParId, lHEAArr);
            }
            System.out.println("oldLPortToBeDeleted-->" + oldLPortToBeDeleted);
            System.out.println("lHEAtobeDeleted-->" + lHEAtobeDeleted);
        }

        // No adapters in the profile: the partition must end up with no HEA resources at all.
        if (lheaAdapters == null || lheaAdapters.size() == 0)
        {
            HMCLogger.log("11 Hea Adapter Null ");

            // Map from adapter index to the logical port DRC indexes this partition holds there,
            // as recorded in the repository.
            HashMap allOldLPortsAssigned = mHEAUtils.getLogicalPorts(lParId);
            // Nothing recorded in the repository, so only the non-functional leftovers are
            // removed, ports first and logical HEAs after.
            if (allOldLPortsAssigned.size() == 0)
            {
                if (oldLPortToBeDeleted.size() != 0)
                {
                    ArrayList logicalPortList = (ArrayList) oldLPortToBeDeleted.get(lParId);
                    for (int k = 0; k < logicalPortList.size(); k++)
                    {
                        deleteLogicalPortAssignment((UnsignedInt32) logicalPortList.get(k), lParId);
                    }
                }

                if (lHEAtobeDeleted.size() != 0)
                {
                    ArrayList lHEAList = (ArrayList) lHEAtobeDeleted.get(lParId);
                    for (int k = 0; k < lHEAList.size(); k++)
                    {
                        UnsignedInt32 lHEADrcIndex = (UnsignedInt32) lHEAList.get(k);
                        try
                        {
                            deleteLogicalHEA(lHEADrcIndex, lParId);
                        } catch (PIHscCmdMgrException e)
                        {
                            String[] p = new String[]
                            { lHEADrcIndex.toString(), lParId.toString() };
                            // A failed logical HEA deletion becomes 067C with the adapter index
                            // and partition id.
                            throw new PIHscServerException("067C", p, null);
                        }
                    }
                }
            }
            else
            {
                // The non-functional port list may be null here; it is only consulted to drop
                // ports that the repository loop below deletes itself.
                ArrayList logicalPortList = (ArrayList) oldLPortToBeDeleted.get(lParId);
                HashMap lHEAtobeDeletedTmp = new HashMap();
                Iterator i = allOldLPortsAssigned.keySet().iterator();
                ArrayList noLogicalPortLHEAList = new ArrayList();
                while (i.hasNext())
                {
                    UnsignedInt32 ui32Tmp = (UnsignedInt32) i.next();
                    ArrayList port = (ArrayList) allOldLPortsAssigned.get(ui32Tmp);
                    for (int j = 0; j < port.size(); j++)
                    {
                        UnsignedInt32 uint32 = (UnsignedInt32) port.get(j);
                        if (logicalPortList != null)
                        {
                            // A port deleted here is removed by position from the non-functional
                            // list, using the int overload of remove, so the later pass does not
                            // unassign it a second time.
                            int k = logicalPortList.indexOf(uint32);
                            if (k != -1)
                            {
                                logicalPortList.remove(k);
                            }
                        }
                        // Every port this partition holds on the adapter is unassigned before that
                        // adapter's logical HEA is deleted.
                        deleteLogicalPortAssignment(uint32, lParId);
                    }
                    try
                    {
                        // Likewise the adapter is dropped from the non-functional logical HEA
                        // list, removing the partition's key once that list is empty, before this
                        // adapter's logical HEA is deleted.
                        ArrayList lHEAList = (ArrayList) lHEAtobeDeleted.get(lParId);
                        if (lHEAList != null)
                        {
                            int k = lHEAList.indexOf(ui32Tmp);
                            if (k != -1)
                            {
                                lHEAList.remove(k);
                                if (lHEAList.size() != 0)
                                {
                                    lHEAtobeDeleted.put(lParId, lHEAList);
                                }
                                else
                                {
                                    lHEAtobeDeleted.remove(lParId);
                                }
                            }
                        }
                        deleteLogicalHEA(ui32Tmp, lParId);
                    } catch (PIHscCmdMgrException e)
                    {
                        String[] p = new String[]
                        { ui32Tmp.toString(), lParId.toString() };
                        throw new PIHscServerException("067C", p, null);
                    }
                    // Each adapter cleared from the repository is collected once into a single
                    // list under this partition; that map alone is handed to
                    // OmHEALparAssignment.deleteLogicalHEA below, so adapters known only from
                    // non-functional leftovers are not passed to it.
                    if (!noLogicalPortLHEAList.contains(ui32Tmp))
                    {
                        noLogicalPortLHEAList.add(ui32Tmp);
                        lHEAtobeDeletedTmp.put(lParId, noLogicalPortLHEAList);
                    }

                }

                // Non-functional ports and logical HEAs not already handled by the repository loop
                // are deleted after it.
                if (oldLPortToBeDeleted.size() != 0)
                {
                    ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lParId);
                    for (int k = 0; k < lPortList.size(); k++)
                    {
                        deleteLogicalPortAssignment((UnsignedInt32) lPortList.get(k), lParId);
                    }
                }

                // The size is checked rather than fetching the key straight away, since the
                // repository loop may have removed this partition's entry once its list emptied.
                if (lHEAtobeDeleted.size() != 0)
                {
                    ArrayList lHEAList = (ArrayList) lHEAtobeDeleted.get(lParId);

                    for (int k = 0; k < lHEAList.size(); k++)
                    {
                        UnsignedInt32 lHEADrcIndex = (UnsignedInt32) lHEAList.get(k);
                        try
                        {
                            deleteLogicalHEA(lHEADrcIndex, lParId);
                        } catch (PIHscCmdMgrException e)
                        {
                            String[] p = new String[]
                            { lHEADrcIndex.toString(), lParId.toString() };
                            throw new PIHscServerException("067C", p, null);
                        }
                    }
                }
                OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);

                // pass the deleted lHEAs to the HEA Lpar Assignment helper
                // class.
                helper.deleteLogicalHEA(lHEAtobeDeletedTmp);
            }
        }
        else
        {
            // The profile names adapters, so each one is validated before anything is deleted.
            HMCLogger.log("heaAdapters--->" + lheaAdapters.toString());
            // Adapter string to expected card type; when no card-type list was given every adapter
            // of the capability list maps to 0.
            HashMap lHEADaughterCardTypehash = createHashForDuaghterCardType(lHEADaughterCardTypeTmp, lheaCapListTmp);
            System.out.println("lHEADaughterCardTypehash-->" + lHEADaughterCardTypehash);

            // Starts as everything the partition holds; each profiled adapter is removed below, so
            // what remains at the end are adapters the profile dropped.
            HashMap allOldLPortsAssigned = mHEAUtils.getLogicalPorts(lParId);
            System.out.println("allOldLPortsAssigned -->" + allOldLPortsAssigned);
            // State and card type are checked for every profiled adapter before any deletion, so
            // one bad adapter leaves the managed system unchanged.
            for (int i = 0; i < lheaAdapters.size(); i++)
            {

                String heaStrProf = (String) lheaAdapters.elementAt(i);
                String heaDrcIndexStrProf = (String) OmUtils.getInstance().parseHeaStr(heaStrProf).get(0);
                int h = Integer.parseInt(heaDrcIndexStrProf, 16);
                UnsignedInt32 heaDrcIndexProf = new UnsignedInt32(h);
                System.out.println("removing Drc index " + heaDrcIndexProf + " from the allOldLPortsAssigned");
                // Removal relies on equality of the UnsignedInt32 built from the same hex field,
                // for example "1f" giving 31.
                allOldLPortsAssigned.remove(heaDrcIndexProf);
                RObject lhea = mHEAUtils.getHEARObject(heaDrcIndexProf);
                HMCLogger.log(lhea);
                UnsignedInt8 adapterState = (UnsignedInt8) lhea.getProperty(R50HEA.Index_AdapterState);
                // A profiled adapter in state 0 fails with 0656 naming its location code.
                if (adapterState.shortValue() == 0)
                {
                    String heaPhysLocStr = (String) lhea.getProperty(R50HEA.Index_PhysLocCode);
                    String[] parms =
                    { heaPhysLocStr };
                    throw new PIHscServerException("0656", parms, null);
                }
                UnsignedInt8 cardType = (UnsignedInt8) lhea.getProperty(R50HEA.Index_DaughterCardType);
                // The stored card type must equal the repository's DaughterCardType, else 0687
                // with the adapter string. Each profiled adapter needs an entry under exactly the
                // raw string of its profile field, which the lower-casing above keeps consistent.
                int oldCardType = ((Integer) lHEADaughterCardTypehash.get(heaDrcIndexStrProf)).intValue();
                System.out.println("oldDaughterCardType-->" + cardType);
                System.out.println("profileDaughterCardType-->" + oldCardType);
                if (cardType.intValue() != oldCardType)
                {
                    String[] parms =
                    { heaDrcIndexStrProf };
                    throw new PIHscServerException("0687", parms, null);
                }

            }
            HashMap lHEAProfMap = new HashMap();
            HashMap lHEAProfInfo = new HashMap();
            // create hash for HEA Prof
            lHEAProfMap = createHashForLHeaProf(lheaAdapters);
            HMCLogger.log(" LHEA PROF HASH CREATED-->" + lHEAProfMap);

            // create hash for LHEA Capabilities Prof
            HashMap lheaCapProfMap = createHashForLHEACapProf(lheaCapListTmp);
            HMCLogger.log(" LHEA CAP HASH CREATED-->" + lheaCapProfMap);
            int i = 0;
            // Each profiled adapter is handled to completion, including its deletions and
            // assignments, before the next starts, so an exception leaves earlier adapters already
            // applied.
            for (Iterator j = lHEAProfMap.keySet().iterator(); j.hasNext();)
            {
                String heaDrcIndexStr = (String) j.next();
                int h = Integer.parseInt(heaDrcIndexStr, 16);
                UnsignedInt32 heaDrcIndex = new UnsignedInt32(h);
                RObject lhea = mHEAUtils.getHEARObject(heaDrcIndex);

                // Positions 2 and 0 of the adapter's entry: the profile's logical port IDs and
                // their port groups, aligned by position.
                ArrayList logicalPortIdProf = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, LOGICAL_PORT_ID_INDEX);
                ArrayList portGroupIdProf = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, PORT_GROUP_ID_INDEX);
                // Rejects logical port IDs above the limit of the port group's MCS value before
                // any change is made.
                checkForMCSValue(logicalPortIdProf, portGroupIdProf, heaDrcIndexStr);

                // Logical port objects reached through association 113; their Name holds the
                // logical port DRC string and their ID the logical port ID, kept in two lists
                // whose positions match.
                Vector rObjs = lhea.associators(113);
                ArrayList lportNameList = new ArrayList();
                ArrayList lporIDList = new ArrayList();

                for (int x = 0; x < rObjs.size(); x++)
                {
                    RObject lParRObject = (RObject) rObjs.elementAt(x);
                    lportNameList.add(lParRObject.getProperty(R50LogicalPort.Index_Name));
                    lporIDList.add(lParRObject.getProperty(R50LogicalPort.Index_ID));
                }

                // only the logical ports added in the profile have to be
                // considered.
                ArrayList logicalPortDrcIndexProf = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, LOGICAL_PORT_DRC_INDEX);

                UnsignedInt16 vlanId;
                // Walks every repository logical port on the adapter, whichever partition owns it.
                for (int k = 0; k < lportNameList.size(); k++)
                {
                    String logicalPortDrcIndexFromRep = (String) lportNameList.get(k);
                    // A null result means the port has no owner, and such a port is left
                    // untouched.
                    String rmcLpardynamicInfo = mHEAUtils.getLparNameFromRep(lhea, logicalPortDrcIndexFromRep);
                    if (rmcLpardynamicInfo != null)
                    {
                        // the lpar id precedes the '*' in the name
                        UnsignedInt16 lPortLparId = new UnsignedInt16(Integer.parseInt(rmcLpardynamicInfo.substring(0, rmcLpardynamicInfo.indexOf('*'))));

                        System.out.println("logicalPortDrcIndexStrFromProfArr-->" + logicalPortDrcIndexProf);
                        System.out.println("logicalPortDrcIndexFromRep-->" + logicalPortDrcIndexFromRep);
                        if (!logicalPortDrcIndexProf.contains(logicalPortDrcIndexFromRep))
                        {
                            // logical port is not present in the profile but
                            // is assigned to this lpar on this adapter, hence
                            // it has to be deleted from this lpar.
                            int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexFromRep, 16);
                            UnsignedInt32 logicalPortDrc = new UnsignedInt32(logicalPortDrcIndex);
                            // Only this partition's own stale ports are queued; a port held by
                            // another partition but absent from the profile stays with its owner.
                            if (lPortLparId.intValue() == mLparMgr.getLparIndex())
                            {
                                // Queued ports accumulate per owning partition id, the list being
                                // created on first use and put back under the same key.
                                ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lPortLparId);
                                if (lPortList != null)
                                {
                                    lPortList.add(logicalPortDrc);
                                }
                                else
                                {
                                    lPortList = new ArrayList();
                                    lPortList.add(logicalPortDrc);
                                }
                                oldLPortToBeDeleted.put(lPortLparId, lPortList);
                            }

                        }
                        else
                        {
                            System.out.println("mLparMgr.getLparIndex()-->" + mLparMgr.getLparIndex());
                            System.out.println("lParId.intValue()-->" + lPortLparId.intValue());
                            // A port the profile keeps and this partition already owns is queued
                            // for deletion when its physical port moved, so it is unassigned
                            // before the assignment loop further down sets it again on the new
                            // physical port.
                            if (lPortLparId.intValue() == mLparMgr.getLparIndex())
                            {
                                UnsignedInt16 logicalPortId = (UnsignedInt16) lporIDList.get(k);
                                System.out.println("MIRKO-logicalPortDrcIndexStrFromProfArr-->" + logicalPortDrcIndexProf);
                                System.out.println("MIRKO-logicalPortDrcIndexFromRep-->" + logicalPortDrcIndexFromRep);
                                // Position of the port in the profile's DRC list; since all five
                                // lists are appended together, the same position gives its
                                // physical port, for example position 1 gives the second profile
                                // entry for this adapter.
                                int tmpIndex = logicalPortDrcIndexProf.indexOf(logicalPortDrcIndexFromRep);
                                System.out.println("MIRKO-index -->" + tmpIndex);
                                ArrayList pPortIdProf = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, PHY_PORT_ID_INDEX);
                                UnsignedInt8 pPort = new UnsignedInt8((String) pPortIdProf.get(tmpIndex));
                                // checkforPPortChange also logs event 2352 when it reports a move.
                                boolean phyPortChangeFlag = checkforPPortChange(logicalPortDrcIndexFromRep, logicalPortId, pPort, lPortLparId);
                                System.out.println("MIRKO-phyPortChange-->" + phyPortChangeFlag);
                                if (phyPortChangeFlag)
                                {
                                    System.out.println("MIRKO- there is a change in physical port hence logical port should be deleted first");
                                    int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexFromRep, 16);
                                    UnsignedInt32 logicalPortDrc = new UnsignedInt32(logicalPortDrcIndex);
                                    ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lPortLparId);
                                    if (lPortList != null)
                                    {
                                        lPortList.add(logicalPortDrc);
                                    }
                                    else
                                    {
                                        lPortList = new ArrayList();
                                        lPortList.add(logicalPortDrc);
                                    }
                                    oldLPortToBeDeleted.put(lPortLparId, lPortList);
                                }
                            }
                            else
                            {
                                // The profile claims a port owned by another partition: a running
                                // owner causes 0657, while a powered-off owner loses the port,
                                // which is queued under that owner's id.
                                if (!mLparMgr.isThisLparPoweredOff(lPortLparId))
                                {
                                    String[] parms =
                                    { lporIDList.get(k).toString(), lPortLparId.toString() };
                                    throw new PIHscServerException("0657", parms, null);
                                }
                                else
                                {
                                    // delete the logical port from old
                                    // lPar as user given new logical
                                    // port
                                    int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexFromRep, 16);
                                    UnsignedInt32 logicalPortDrc = new UnsignedInt32(logicalPortDrcIndex);
                                    ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lPortLparId);
                                    if (lPortList != null)
                                    {
                                        lPortList.add(logicalPortDrc);
                                    }
                                    else
                                    {
                                        lPortList = new ArrayList();
                                        lPortList.add(logicalPortDrc);
                                    }
                                    oldLPortToBeDeleted.put(lPortLparId, lPortList);
                                    System.out.println("TEST-->" + oldLPortToBeDeleted);
                                }
                            }
                        }

                    }
                }

                ArrayList pPortIdProf = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, PHY_PORT_ID_INDEX);
                // now we need to check if there are delete
                // operations
                // left out or not
                System.out.println("TEST-->oldLPortToBeDeleted" + oldLPortToBeDeleted);
                // A partition whose queued count equals the number of ports it holds on this
                // adapter will have none left there, so this adapter is added to its logical HEA
                // deletion list. Only counts are compared, not the DRC values.
                if (!oldLPortToBeDeleted.isEmpty())
                {
                    // delete logicaHEA if no logical Ports are assigned
                    for (Iterator js = oldLPortToBeDeleted.keySet().iterator(); js.hasNext();)
                    {
                        UnsignedInt16 lpar1Id = (UnsignedInt16) js.next();
                        HashMap lPortAssigned = mHEAUtils.getLogicalPorts(lpar1Id);
                        ArrayList lPortAssignedArray = (ArrayList) lPortAssigned.get(heaDrcIndex);
                        ArrayList lPortTobeDeletedArray = (ArrayList) oldLPortToBeDeleted.get(lpar1Id);
                        if ((lPortAssignedArray != null) && (lPortAssignedArray.size() == lPortTobeDeletedArray.size()))
                        {
                            System.out.println("ALL LOGICAL PORTS DELETED, HENCE LOGICAL HEA SHOULD BE DELETED");
                            // get the lHEAToBeDeleted
                            ArrayList lHEAtobeDeletedArray = (ArrayList) lHEAtobeDeleted.get(lpar1Id);
                            if ((lHEAtobeDeletedArray != null) && (!lHEAtobeDeletedArray.contains(heaDrcIndex)))
                            {
                                lHEAtobeDeletedArray.add(heaDrcIndex);
                            }
                            else
                            {
                                lHEAtobeDeletedArray = new ArrayList();
                                lHEAtobeDeletedArray.add(heaDrcIndex);
                            }
                            lHEAtobeDeleted.put(lpar1Id, lHEAtobeDeletedArray);
                        }
                    }

                }

                // Checks that the adapter can supply the requested capability once queued
                // deletions release theirs; it may throw 0658 or 0684 and may take resources from
                // stopped partitions, marking them non-bootable.
                chkResourceAvail(heaDrcIndex, lHEAProfMap, lheaCapProfMap, oldLPortToBeDeleted, lHEAtobeDeleted, mLparMgr.getLparName());

                // Rejects two profile ports on the same physical port of the same port group with
                // 0680.
                boolean flag = chkOneLogicalPortPerPhysicalPort(pPortIdProf, portGroupIdProf);
                HMCLogger.log("flag-->" + flag);
                if (flag == false)
                {
                    throw new PIHscServerException("0680", new String[0], null);
                }

                // delete the logical ports which are no longer in the profile
                Vector lParToBeUpdatedExcpFunc = new Vector();
                // All queued ports, for every partition, are unassigned before any logical HEA is
                // deleted or set.
                if (!oldLPortToBeDeleted.isEmpty())
                {
                    boolean flag1 = true;
                    Iterator its = oldLPortToBeDeleted.keySet().iterator();
                    UnsignedInt16 lpar1Id = null;
                    while (its.hasNext())
                    {
                        lpar1Id = (UnsignedInt16) its.next();
                        HashMap lPortAssigned = mHEAUtils.getLogicalPorts(lpar1Id);
                        ArrayList lPortArray = (ArrayList) oldLPortToBeDeleted.get(lpar1Id);
                        for (int k = 0; k < lPortArray.size(); k++)
                        {
                            deleteLogicalPortAssignment((UnsignedInt32) lPortArray.get(k), lpar1Id);
                        }
                    }

                    if (!lParToBeUpdatedExcpFunc.contains(lpar1Id))
                    {
                        lParToBeUpdatedExcpFunc.add(lpar1Id);
                    }

                    System.out.println(" oldLPortToBeDeleted-->" + oldLPortToBeDeleted);
                    System.out.println(" oldLPortToBeDeleted going to clear as all logical ports are deleted");
                    // Clearing here means non-functional ports queued before the adapter loop are
                    // deleted while the first adapter is processed; later adapters start with an
                    // empty queue.
                    oldLPortToBeDeleted.clear();
                }

                // Logical HEAs are deleted after their ports; a partition whose logical HEA goes
                // away is dropped from the update list, and the map is passed to
                // OmHEALparAssignment.deleteLogicalHEA and then cleared so the next adapter starts
                // empty.
                if (lHEAtobeDeleted.size() != 0)
                {
                    System.out.println("going to delete LHEA");
                    for (Iterator lPar = lHEAtobeDeleted.keySet().iterator(); lPar.hasNext();)
                    {
                        UnsignedInt16 lPar1Id = (UnsignedInt16) lPar.next();
                        ArrayList lHEAList = (ArrayList) lHEAtobeDeleted.get(lPar1Id);

                        for (int k = 0; k < lHEAList.size(); k++)
                        {
                            UnsignedInt32 lHEADrcIndex = (UnsignedInt32) lHEAList.get(k);
                            try
                            {
                                deleteLogicalHEA(lHEADrcIndex, lPar1Id);
                            } catch (PIHscCmdMgrException e)
                            {
                                String[] p = new String[]
                                { lHEADrcIndex.toString(), lPar1Id.toString() };
                                throw new PIHscServerException("067C", p, null);
                            }
                        }
                        if (lParToBeUpdatedExcpFunc.indexOf(lPar1Id) != -1)
                        {
                            lParToBeUpdatedExcpFunc.remove(lParToBeUpdatedExcpFunc.indexOf(lPar1Id));
                        }
                    }

                    System.out.println("Calling the deleteLogicalHEA method");
                    OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);
                    helper.deleteLogicalHEA(lHEAtobeDeleted);
                    System.out.println("Going to clear lHEAtobeDeleted->" + lHEAtobeDeleted);
                    lHEAtobeDeleted.clear();
                }

                UnsignedInt16 lParId1 = new UnsignedInt16(mLparMgr.getLparIndex());
                // True when the stored capability differs from the profile, or when this partition
                // has no logical HEA with a capability string on the adapter; either way a new
                // assignment follows.
                boolean lheaChangeFlag = checkforLHEAChange(heaDrcIndexStr, lParId1, lheaCapProfMap);

                if (lheaChangeFlag)
                {
                    System.out.println("lheaChangeFlag-->" + lheaChangeFlag);
                    // Sets the capability from the profile and marks this partition for the
                    // refresh done after the ports.
                    SetLHEAAssignmentInfo(heaDrcIndexStr, lParId1, lHEAProfMap, lheaCapProfMap);
                    if (!lParToBeUpdatedExcpFunc.contains(lParId1))
                    {
                        lParToBeUpdatedExcpFunc.add(lParId1);
                    }
                }

                // Ports are assigned only after all deletions for this adapter have run.
                ArrayList lHEAInfoFromProf = (ArrayList) lHEAProfMap.get(heaDrcIndexStr);
                ArrayList logicalPortDrcIndexStrProf = (ArrayList) lHEAInfoFromProf.get(LOGICAL_PORT_DRC_INDEX);

                ArrayList lPortIDArray = (ArrayList) lHEAInfoFromProf.get(LOGICAL_PORT_ID_INDEX);
                ArrayList pPortIdArray = (ArrayList) lHEAInfoFromProf.get(PHY_PORT_ID_INDEX);
                ArrayList vlanArray = (ArrayList) lHEAInfoFromProf.get(VLAN_ID_INDEX);
                // Positions in the five lists match, so entry x gives the DRC, logical port ID,
                // physical port and VLAN field of one profile port.
                for (int x = 0; x < logicalPortDrcIndexStrProf.size(); x++)
                {
                    String logicalPortDrcIndexStr = (String) logicalPortDrcIndexStrProf.get(x);
                    int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexStr, 16);
                    UnsignedInt32 logicalPortDrc = new UnsignedInt32(logicalPortDrcIndex);

                    int pPortIdint = x;
                    UnsignedInt8 pPort = new UnsignedInt8((String) pPortIdArray.get(pPortIdint));

                    UnsignedInt16[] vlanArr;
                    String vlanStrIndex = null;

                    vlanStrIndex = (String) vlanArray.get(pPortIdint);
                    UnsignedInt16 tempVlanCount = null;

                    // VLAN field cases: "65535" gives count 65535 with a single ID 0; "0000", the
                    // default for a profile string without a VLAN field, gives count 0 with ID 0;
                    // anything else is parsed into IDs and the count is their number, so a field
                    // holding IDs 10 and 20 gives count 2.
                    if (vlanStrIndex.equals("65535"))
                    {
                        tempVlanCount = new UnsignedInt16("65535");
                        vlanArr = new UnsignedInt16[1];
                        vlanArr[0] = new UnsignedInt16(0);
                    }
                    else if (vlanStrIndex.equals("0000"))
                    {
                        tempVlanCount = new UnsignedInt16("0");
                        vlanArr = new UnsignedInt16[1];
                        vlanArr[0] = new UnsignedInt16("0");
                    }
                    else
                    {

                        String vlanArray1 = (String) vlanArray.get(x);
                        ArrayList arrayList = OmUtils.getInstance().parseVlanIdStr(vlanArray1);
                        vlanArr = new UnsignedInt16[arrayList.size()];
                        tempVlanCount = new UnsignedInt16(vlanArr.length);
                        for (int y = 0; y < arrayList.size(); y++)
                        {
                            int vlan = Integer.parseInt((String) arrayList.get(y));
                            vlanId = new UnsignedInt16(vlan);
                            vlanArr[y] = vlanId;
                        }
                    }

                    // This is the logical port ID, used together with the DRC string to find the
                    // repository port for the change checks.
                    String pPortGrIdStr = (String) lPortIDArray.get(x);
                    UnsignedInt16 lPortId = new UnsignedInt16(pPortGrIdStr);
                    // Read afresh for every profile port rather than once, after the deletions
                    // above; null means the partition holds nothing on this adapter.
                    ArrayList lportDrcIndex = (ArrayList) mHEAUtils.getLogicalPorts(lParId1).get(heaDrcIndex);
                    if (lportDrcIndex != null && lportDrcIndex.contains(logicalPortDrc))
                    {
                        // For a port that stays, a VLAN change is logged as event 2353, with the
                        // port group taken from the repository port object.
                        boolean vlanChangeFlag = checkVlanChanges(vlanArr, logicalPortDrcIndexStr, lPortId, tempVlanCount);
                        if (vlanChangeFlag)
                        {
                            String[] parms =
                            {};
                            String pGrpId = null;
                            UnsignedInt8 portGrpId = null;
                            RObject logicalPort = mHEAUtils.getlogicalPortObj(lPortId, logicalPortDrcIndexStr);
                            portGrpId = (UnsignedInt8) logicalPort.getProperty(R50LogicalPort.Index_PortGroupID);
                            pGrpId = portGrpId.toString();

                            parms = new String[]
                            { lPortId.toString(), pGrpId, mHEAUtils.getHEALocationCode(lhea), lParId1.toString(), mCecMgr.getCecName() };

                            HMCLogger.log("VLAN ID has got chagnged ");
                            HSCLogUtils.logSystemEventExtractUserName((short) 2353, "The VLAN ID has changed for logical port " + parms[0] + " from port group " + parms[1] + " belonging to HEA location code " + parms[2] + " assigned to partition ID " + parms[3] + " on managed system " + parms[4], parms);
                        }

                        boolean phyPortChangeFlag = checkforPPortChange(logicalPortDrcIndexStr, lPortId, pPort, lParId1);
                        System.out.println("physicalPortchnageFlag-->" + phyPortChangeFlag);
                        // An unchanged port is not touched; a changed one is set again with the
                        // profile's physical port and VLANs. A set failure becomes 065A naming the
                        // adapter and partition.
                        if (vlanChangeFlag || phyPortChangeFlag)
                        {
                            try
                            {
                                setLogicalPortAssignmentInfo(logicalPortDrc, lParId1, pPort, tempVlanCount, vlanArr);
                            } catch (PIHscCmdMgrException e)
                            {
                                String[] p = new String[]
                                { heaDrcIndexStr, lParId1.toString() };
                                throw new PIHscServerException("065A", p, null);
                            }
                            if (!lParToBeUpdatedExcpFunc.contains(lParId1))
                            {
                                lParToBeUpdatedExcpFunc.add(lParId1);
                            }
                        }

                    }
                    else
                    {
                        try
                        {
                            // A port this partition does not yet hold on the adapter is assigned,
                            // and the partition is marked for the refresh.
                            setLogicalPortAssignmentInfo(logicalPortDrc, lParId1, pPort, tempVlanCount, vlanArr);
                        } catch (PIHscCmdMgrException e)
                        {
                            String[] p = new String[]
                            { heaDrcIndexStr, lParId1.toString() };
                            throw new PIHscServerException("065A", p, null);
                        }
                        if (!lParToBeUpdatedExcpFunc.contains(lParId1))
                        {
                            lParToBeUpdatedExcpFunc.add(lParId1);
                        }
                    }

                }
                // After the adapter's ports are done, the partitions whose assignment changed are
                // refreshed and the adapter's physical capability data is re-read.
                OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);
                helper.updateWithoutException(heaDrcIndex, lParToBeUpdatedExcpFunc);
                OmCecHEAUpdater omCecHeaUpdater = new OmCecHEAUpdater(mCecMgr);
                omCecHeaUpdater.updatePhysicalHEACapInfo(heaDrcIndex);
            }
            System.out.println("allOldLPortsAssigned-->" + allOldLPortsAssigned.toString());
            // Adapters the profile no longer names lose all of this partition's ports and then its
            // logical HEA, and each such adapter is handed to OmHEALparAssignment in a map of its
            // own.
            if (allOldLPortsAssigned.size() != 0)
            {
                for (Iterator i1 = allOldLPortsAssigned.keySet().iterator(); i1.hasNext();)
                {
                    UnsignedInt32 ui32Tmp = (UnsignedInt32) i1.next();
                    ArrayList port = (ArrayList) allOldLPortsAssigned.get(ui32Tmp);
                    for (int j = 0; j < port.size(); j++)
                    {
                        deleteLogicalPortAssignment((UnsignedInt32) port.get(j), lParId);
                    }

                    // This call's failure is not caught here; deleteLogicalHEA itself already
                    // turns command failures into 067C.
                    deleteLogicalHEA(ui32Tmp, lParId);

                    // now we need to update excepFunc
                    OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);
                    HashMap tmpMap = new HashMap();
                    ArrayList ui32Arr = new ArrayList();
                    ui32Arr.add(ui32Tmp);
                    tmpMap.put(lParId, ui32Arr);
                    helper.deleteLogicalHEA(tmpMap);
                }

            }
        }

    }

    /**
     * Builds a profile from the repository for each functional HEA of the managed system and
     * applies it to this partition: in each port group, logical ports with IDs 1, 2 and so on are
     * paired in order with the group's physical ports. Ports held by running partitions raise
     * 0657; stopped owners and this partition's extra ports are unassigned, and the partition is
     * given easy setting 4 on each adapter.
     */
    public void allocateAllHEAAdapters(HashSet nonBootableLparIds) throws PIHscServerException, PIHscCmdMgrException, RException
    {
        HMCLogger.log("-> HEA: allocateALLHEAAdapters...");

        Vector lparsToUpdate = new Vector();
        if (!mCecMgr.isHEASupported())
        {
            System.out.println("HEA Not Supported, Hence Returning");
            return;
        }
        // HEA objects of the managed system through association 94; only adapters in state 1 are
        // processed.
        Vector heaObjs = mCecMgr.getObject().associators(94);
        if (heaObjs != null)
        {
            // Shared across adapters, so logical HEA entries for other adapters survive until
            // their own adapter is processed; the deletion pass below only removes entries equal
            // to the current adapter.
            HashMap lHEAtobeDeleted = new HashMap();
            for (int i = 0; i < heaObjs.size(); i++)
            {
                RObject heaObj = (RObject) heaObjs.elementAt(i);
                UnsignedInt8 adapterState = (UnsignedInt8) heaObj.getProperty(R50HEA.Index_AdapterState);
                // Adapters in any other state are skipped without error.
                if (adapterState.intValue() == 1)
                {
                    // Port deletions, unlike logical HEA deletions, are collected afresh for each
                    // adapter.
                    HashMap oldLPortToBeDeleted = new HashMap();
                    UnsignedInt16 lParId = new UnsignedInt16(mLparMgr.getLparIndex());
                    // Non-functional leftovers are read once per functional adapter. All entries
                    // are gathered into one port list and one lHEA list for this partition.
                    FspHEANonFunctionalInfo[] nonFunConfig = mCecMgr.getCmdHelper().getNonFunctionalHEAConfig(lParId);
                    if (nonFunConfig != null)
                    {
                        if (nonFunConfig.length != 0)
                        {
                            ArrayList lPortArr = new ArrayList();
                            ArrayList lHEAArr = new ArrayList();
                            for (int x = 0; x < nonFunConfig.length; x++)
                            {
                                UnsignedInt8 configType = nonFunConfig[x].getConfigType();
                                if (configType.intValue() == 0)
                                {
                                    UnsignedInt32 logicalPortDrcIndexUi32 = nonFunConfig[x].getNonConfigLogicalPortDrcIndex();
                                    lPortArr.add(logicalPortDrcIndexUi32);
                                    // The same list object is put under this partition's id on
                                    // each entry, so the map ends with the full list.
                                    oldLPortToBeDeleted.put(lParId, lPortArr);
                                }
                                else
                                {
                                    System.out.println("Going Inside lHEA");
                                    lHEAArr.add(nonFunConfig[x].getNonConfigLHEADrcIndex());
                                    lHEAtobeDeleted.put(lParId, lHEAArr);
                                }
                            }
                        }
                    }
                    // get the HEA DRC Index
                    String heaDrcIndexStr = (String) heaObj.getProperty(R50HEA.Index_DeviceID);
                    // The adapter's DeviceID string is used directly as the key into the synthetic
                    // profile map, so lookups succeed only when it already has the form
                    // Integer.toHexString produces, since createHashForLHeaProf normalizes its
                    // keys that way.
                    Vector lparObjsTmp = heaObj.associators(113);

                    // PhysicalPortIDs and PortGroupIDs are parallel arrays on the adapter object.
                    UnsignedInt8[] pPortIDs = (UnsignedInt8[]) heaObj.getProperty(R50HEA.Index_PhysicalPortIDs);
                    UnsignedInt8[] pGrpIDs = (UnsignedInt8[]) heaObj.getProperty(R50HEA.Index_PortGroupIDs);
                    HashMap pPortAndGrpIDHash = null;
                    // Groups the adapter's physical ports by port group; groups [0,0,1] with ports
                    // [0,1,2] give 0 mapped to [0,1] and 1 mapped to [2].
                    pPortAndGrpIDHash = createHashForPortGroupPhysicalPort(pGrpIDs, pPortIDs);

                    Vector heaProf = new Vector();
                    ArrayList lPortDrcIndexProf = new ArrayList();
                    ArrayList logicalPortIdProf = new ArrayList();
                    Set s = pPortAndGrpIDHash.keySet();
                    System.out.println("portGroupSet-->" + s.toString());
                    System.out.println("portGroupSet-->" + s.size());
                    Iterator it = (s.iterator());
                    String heaProfStr;
                    System.out.println("portGroupPhyPortHash-->" + pPortAndGrpIDHash.toString());
                    // HashMap key order decides the order in which groups are processed and so the
                    // order of strings in heaProf.
                    while (it.hasNext())
                    {
                        UnsignedInt8 pGrpId = (UnsignedInt8) it.next();
                        ArrayList pPortList = (ArrayList) pPortAndGrpIDHash.get(pGrpId);
                        int noOfLPortToBeAssigned = pPortList.size();
                        System.out.println("noOfLPortToBeAssigned -->" + noOfLPortToBeAssigned);
                        // j is the next logical port ID wanted in this group; the port with ID j
                        // gets the group's j-th physical port, and picking stops once j passes the
                        // number of physical ports. Ports with IDs 1, 2, 3 met in that order in a
                        // group with two physical ports give IDs 1 and 2 on the first and second
                        // physical port.
                        int j = 1;
                        for (int k = 0; k < lparObjsTmp.size(); k++)
                        {

                            if (j <= noOfLPortToBeAssigned)
                            {
                                RObject lparObjTmp = (RObject) lparObjsTmp.elementAt(k);
                                UnsignedInt8 lPortGrpId = (UnsignedInt8) lparObjTmp.getProperty(R50LogicalPort.Index_PortGroupID);
                                System.out.println("lPortPortGroupId-->" + lPortGrpId.intValue());
                                System.out.println("portGroupID -->" + pGrpId.intValue());

                                if (lPortGrpId.intValue() == pGrpId.intValue())
                                {

                                    UnsignedInt16 lPortID = (UnsignedInt16) lparObjTmp.getProperty(R50LogicalPort.Index_ID);
                                    System.out.println("j-->" + j + "logicalPortId -->" + lPortID.intValue());

                                    if (lPortID.intValue() == j)
                                    {
                                        System.out.println("INSIDE");
                                        String logicalPortDrcIndexStr = (String) lparObjTmp.getProperty(R50LogicalPort.Index_Name);
                                        // Profile string with fields adapter, port group, physical
                                        // port, logical port ID, logical port DRC and VLAN; the
                                        // VLAN field is Integer.toHexString(0xFFFF), that is
                                        // "ffff".
                                        heaProfStr = heaDrcIndexStr + "/" + pGrpId.toString() + "/" + pPortList.get(j - 1).toString() + "/" + lPortID.toString() + "/" + logicalPortDrcIndexStr + "/" + Integer.toHexString(0xFFFF);
                                        System.out.println("heaProfstr-->" + heaProfStr);
                                        // The DRC strings collected here are the ports of the
                                        // synthetic profile; every other owned port on the adapter
                                        // is judged below against this list.
                                        lPortDrcIndexProf.add(logicalPortDrcIndexStr);
                                        logicalPortIdProf.add(lPortID);
                                        heaProf.add(heaProfStr);
                                        j++;

                                    }
                                }

                            }
                        }
                    }
                    System.out.println("HANGED EXIT");
                    // create hash for HEA Prof
                    HashMap lHEAProfMap = createHashForLHeaProf(heaProf);

                    String logicalPortDrcIndexStr;
                    RObject lparObjTmp;
                    // Every owned logical port on the adapter is compared with the synthetic
                    // profile much as in allocateHEAAdapters, except that ports this partition
                    // keeps are not checked for a moved physical port here; the assignment loop
                    // does that.
                    lparObjsTmp = heaObj.associators(113);
                    for (int k = 0; k < lparObjsTmp.size(); k++)
                    {
                        lparObjTmp = (RObject) lparObjsTmp.elementAt(k);
                        logicalPortDrcIndexStr = (String) lparObjTmp.getProperty(R50LogicalPort.Index_Name);
                        // The owner is found from the adapter and the logical port name; unowned
                        // ports are skipped.
                        String rmcLpardynamicInfo = mHEAUtils.getLparNameFromRep(heaObj, logicalPortDrcIndexStr);
                        if (rmcLpardynamicInfo != null)
                        {
                            // the lpar id precedes the '*' in the name
                            UnsignedInt16 lParId1 = new UnsignedInt16(Integer.parseInt(rmcLpardynamicInfo.substring(0, rmcLpardynamicInfo.indexOf('*'))));

                            // Ports not picked above count as extra only when this partition owns
                            // them; such ports of other partitions are left alone.
                            if (!lPortDrcIndexProf.contains(logicalPortDrcIndexStr))
                            {

                                int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexStr, 16);
                                UnsignedInt32 logicalPortDrc = new UnsignedInt32(logicalPortDrcIndex);
                                if (lParId1.intValue() == mLparMgr.getLparIndex())
                                {
                                    ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lParId1);
                                    if (lPortList != null)
                                    {
                                        lPortList.add(logicalPortDrc);
                                    }
                                    else
                                    {
                                        lPortList = new ArrayList();
                                        lPortList.add(logicalPortDrc);
                                    }
                                    oldLPortToBeDeleted.put(lParId1, lPortList);
                                }
                            }
                            else
                            {

                                System.out.println("mLparMgr.getLparIndex()-->" + mLparMgr.getLparIndex());
                                System.out.println("lParId1.intValue()-->" + lParId1.intValue());

                                // A picked port owned by another partition must belong to a
                                // stopped one, which loses it; a running owner gives 0657 with the
                                // logical port ID and owner id.
                                if (lParId1.intValue() != mLparMgr.getLparIndex())
                                {
                                    boolean isLparDown = mLparMgr.isThisLparPoweredOff(lParId1);
                                    UnsignedInt16 lPortID = (UnsignedInt16) lparObjTmp.getProperty(R50LogicalPort.Index_ID);

                                    if (!isLparDown)
                                    {
                                        String[] parms =
                                        { lPortID.toString(), lParId1.toString() };
                                        throw new PIHscServerException("0657", parms, null);
                                    }
                                    else
                                    {
                                        // delete the logical port from old lPar
                                        // as user given new logical port
                                        int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexStr, 16);
                                        UnsignedInt32 logicalPortDrc = new UnsignedInt32(logicalPortDrcIndex);
                                        ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lParId1);
                                        if (lPortList != null)
                                        {
                                            lPortList.add(logicalPortDrc);
                                        }
                                        else
                                        {
                                            lPortList = new ArrayList();
                                            lPortList.add(logicalPortDrc);
                                        }
                                        oldLPortToBeDeleted.put(lParId1, lPortList);
                                    }
                                }
                            }
                        }

                    }
                    // The DeviceID string is parsed as hex into the adapter index used by the
                    // command helper and the deletion maps.
                    int h = Integer.parseInt(heaDrcIndexStr, 16);
                    UnsignedInt32 heaDrcIndex = new UnsignedInt32(h);
                    // Literal positions 2 and 0 are LOGICAL_PORT_ID_INDEX and PORT_GROUP_ID_INDEX.
                    ArrayList lPortIdList = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, 2);
                    ArrayList pGrpList = getArrayListBasedOnIndex(lHEAProfMap, heaDrcIndexStr, 0);
                    checkForMCSValue(lPortIdList, pGrpList, heaDrcIndexStr);

                    // Capability string with easy setting 4 for this adapter; chkResourceAvail
                    // then reads resource level 5 and SetLHEAAssignmentInfo sends capability 5.
                    String heaStrProf = heaDrcIndexStr + "/" + "4";
                    Vector lheaCapProf = new Vector();
                    lheaCapProf.add(heaStrProf);

                    // Yields the adapter index mapped to ["4"] for the checks below.
                    HashMap lheaCapProfMap = createHashForLHEACapProf(lheaCapProf);

                    // now we need to check free resources
                    // first get the lHEAToBeDeleted
                    if (!oldLPortToBeDeleted.isEmpty())
                    {
                        // When a partition's queued port count equals the number of ports it holds
                        // on this adapter, this adapter's logical HEA is queued for deletion for
                        // that partition too.
                        for (Iterator lPartId1 = oldLPortToBeDeleted.keySet().iterator(); lPartId1.hasNext();)
                        {
                            UnsignedInt16 lpar1Id = (UnsignedInt16) lPartId1.next();
                            HashMap lPortAssigned = mHEAUtils.getLogicalPorts(lpar1Id);
                            ArrayList lPortAssignedArray = (ArrayList) lPortAssigned.get(heaDrcIndex);
                            ArrayList lPortTobeDeletedArray = (ArrayList) oldLPortToBeDeleted.get(lpar1Id);
                            // As in allocateHEAAdapters, a partition holding no ports on this
                            // adapter is skipped.
                            if ((lPortAssignedArray != null) && (lPortAssignedArray.size() == lPortTobeDeletedArray.size()))
                            {
                                System.out.println("ALL LOGICAL PORTS DELETED, HENCE LOGICAL HEA SHOULD BE DELETED");
                                // get the lHEAToBeDeleted
                                ArrayList lHEAtobeDeletedArray = (ArrayList) lHEAtobeDeleted.get(lpar1Id);
                                if ((lHEAtobeDeletedArray != null) && (!lHEAtobeDeletedArray.contains(heaDrcIndex)))
                                {
                                    lHEAtobeDeletedArray.add(heaDrcIndex);
                                }
                                else
                                {
                                    lHEAtobeDeletedArray = new ArrayList();
                                    lHEAtobeDeletedArray.add(heaDrcIndex);
                                }
                                lHEAtobeDeleted.put(lpar1Id, lHEAtobeDeletedArray);
                            }
                        }
                    }

                    // Runs before any deletion, so a shortage aborts with nothing changed on this
                    // adapter.
                    chkResourceAvail(heaDrcIndex, lHEAProfMap, lheaCapProfMap, oldLPortToBeDeleted, lHEAtobeDeleted, mLparMgr.getLparName());
                    // now we need to call delete operation first
                    System.out.println("oldLPortToBeDeleted-->" + oldLPortToBeDeleted);
                    // Each partition that lost a port is listed for the OmHEALparAssignment update
                    // at the end of the adapter.
                    if (!oldLPortToBeDeleted.isEmpty())
                    {
                        for (Iterator its = oldLPortToBeDeleted.keySet().iterator(); its.hasNext();)
                        {
                            UnsignedInt16 lParId1 = (UnsignedInt16) its.next();
                            ArrayList lPortList = (ArrayList) oldLPortToBeDeleted.get(lParId1);
                            for (int k = 0; k < lPortList.size(); k++)
                            {

                                UnsignedInt32 tmpLport = (UnsignedInt32) lPortList.get(k);
                                System.out.println("lPortDrcIndex-->" + tmpLport);
                                deleteLogicalPortAssignment(tmpLport, lParId1);
                            }
                            if (!lparsToUpdate.contains(lParId1))
                            {
                                lparsToUpdate.add(lParId1);
                            }
                        }
                    }
                    // now we need to call delete operation for lHEA
                    HashMap lHEAtobeDeletedTmp = new HashMap();
                    // now we need to delete the lHEA and initialize the HashMap
                    if (lHEAtobeDeleted.size() != 0)
                    {
                        System.out.println("going to delete LHEA");
                        for (Iterator lPar = lHEAtobeDeleted.keySet().iterator(); lPar.hasNext();)
                        {
                            UnsignedInt16 lPar1Id = (UnsignedInt16) lPar.next();
                            ArrayList lHEAList = (ArrayList) lHEAtobeDeleted.get(lPar1Id);
                            // A copy keeps the entries for other adapters; entries equal to this
                            // adapter are deleted now and moved to the list passed to
                            // OmHEALparAssignment, and the copy, or no key when it is empty,
                            // becomes the partition's remaining list.
                            ArrayList lHEAListTmp = (ArrayList) lHEAList.clone();
                            ArrayList lHEAListTmp1 = new ArrayList();
                            for (int k = 0; k < lHEAList.size(); k++)
                            {
                                UnsignedInt32 lheadHEADrcIndex = (UnsignedInt32) lHEAList.get(k);
                                System.out.println("heaDrcIndex.intValue()-->" + heaDrcIndex.intValue());
                                System.out.println("HEADrcIndex.intValue()-->" + lheadHEADrcIndex.intValue());
                                // Compared by int value, so the current adapter's entries match
                                // whichever UnsignedInt32 objects hold them.
                                if (heaDrcIndex.intValue() == lheadHEADrcIndex.intValue())
                                {
                                    try
                                    {
                                        deleteLogicalHEA(lheadHEADrcIndex, lPar1Id);
                                        lHEAListTmp.remove(lheadHEADrcIndex);
                                        lHEAListTmp1.add(lheadHEADrcIndex);
                                    } catch (PIHscCmdMgrException e)
                                    {
                                        String[] p = new String[]
                                        { lheadHEADrcIndex.toString(), lPar1Id.toString() };
                                        throw new PIHscServerException("067C", p, null);
                                    }
                                }
                            }
                            System.out.println("tempHEADrcIndexArr.size()-->" + lHEAListTmp.size());
                            if (lHEAListTmp.size() == 0)
                            {
                                lHEAtobeDeleted.remove(lPar1Id);
                            }
                            else
                            {
                                lHEAtobeDeleted.put(lPar1Id, lHEAListTmp);
                            }

                            lHEAtobeDeletedTmp.put(lPar1Id, lHEAListTmp1);
                            // A partition whose logical HEA was deleted is not refreshed through
                            // updateWithoutException.
                            if (lparsToUpdate.indexOf(lPar1Id) != -1)
                            {
                                lparsToUpdate.remove(lparsToUpdate.indexOf(lPar1Id));
                            }
                        }
                        System.out.println("Calling the deleteLogicalHEA method");
                        System.out.println("updatelHEAtobeDeleted-->" + lHEAtobeDeletedTmp);
                        OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);
                        helper.deleteLogicalHEA(lHEAtobeDeletedTmp);
                    }

                    System.out.println("lHEAtobeDeleted-->" + lHEAtobeDeleted);
                    int tmp2 = mLparMgr.getLparIndex();
                    UnsignedInt16 lPar11 = new UnsignedInt16(tmp2);
                    // The capability is set when checkforLHEAChange reports a change or finds no
                    // logical HEA for this partition on the adapter.
                    boolean flag1 = checkforLHEAChange(heaDrcIndexStr, lPar11, lheaCapProfMap);
                    if (flag1 == true)
                    {
                        SetLHEAAssignmentInfo(heaDrcIndexStr, lPar11, lHEAProfMap, lheaCapProfMap);
                    }
                    ArrayList logicalPortDrcIndexStrProf = null;
                    ArrayList lHEAInfoFromProf = null;
                    // Ports this partition holds on the adapter, read once after the deletions, or
                    // null when it holds none there.
                    ArrayList lPortDrcIndexList1 = (ArrayList) mHEAUtils.getLogicalPorts(lPar11).get(heaDrcIndex);
                    lHEAInfoFromProf = (ArrayList) lHEAProfMap.get(heaDrcIndexStr);
                    logicalPortDrcIndexStrProf = (ArrayList) lHEAInfoFromProf.get(LOGICAL_PORT_DRC_INDEX);

                    ArrayList lPortIDArray = (ArrayList) lHEAInfoFromProf.get(LOGICAL_PORT_ID_INDEX);

                    for (int x = 0; x < logicalPortDrcIndexStrProf.size(); x++)
                    {
                        String logicalPortDrcIndexStr1 = (String) logicalPortDrcIndexStrProf.get(x);
                        int logicalPortDrcIndex = Integer.parseInt(logicalPortDrcIndexStr1, 16);
                        UnsignedInt32 logicalPortDrc1 = new UnsignedInt32(logicalPortDrcIndex);

                        int pPortIdint = x;
                        ArrayList pPortIdArray = (ArrayList) lHEAInfoFromProf.get(PHY_PORT_ID_INDEX);
                        // Physical port at the same position as the DRC entry, so each synthetic
                        // port keeps the physical port chosen when the profile was built.
                        UnsignedInt8 pPortID = new UnsignedInt8((String) pPortIdArray.get(pPortIdint));

                        // Every synthetic port gets VLAN count 65535 with one ID 0, whatever the
                        // VLAN field of its profile string says.
                        UnsignedInt16 vlanCount = new UnsignedInt16("65535");
                        UnsignedInt16[] vlanIds = new UnsignedInt16[1];
                        vlanIds[0] = new UnsignedInt16(0);

                        // New ports are set; existing ones only when the physical port or VLAN
                        // setting differs. A set failure becomes 065A naming the adapter and
                        // partition.
                        if (lPortDrcIndexList1 != null)
                        {

                            if (!lPortDrcIndexList1.contains(logicalPortDrc1))
                            {
                                try
                                {
                                    setLogicalPortAssignmentInfo(logicalPortDrc1, lPar11, pPortID, vlanCount, vlanIds);
                                } catch (PIHscCmdMgrException e)
                                {
                                    String[] p = new String[]
                                    { heaDrcIndexStr, lPar11.toString() };
                                    throw new PIHscServerException("065A", p, null);
                                }
                            }
                            else
                            {

                                // The logical port ID needed to find the port object comes from
                                // the same position of the ID list.
                                String tmpLPortId = (String) lPortIDArray.get(x);
                                UnsignedInt16 tmpLportId = new UnsignedInt16(tmpLPortId);

                                // The physical port check also logs event 2352 when it reports a
                                // change.
                                boolean physicalPortchnageFlag = checkforPPortChange(logicalPortDrcIndexStr1, tmpLportId, pPortID, lPar11);

                                boolean vlanChangeFlag1 = checkVlanChanges(vlanIds, logicalPortDrcIndexStr1, tmpLportId, vlanCount);
                                if ((physicalPortchnageFlag == true) || (vlanChangeFlag1 == true))
                                {
                                    try
                                    {
                                        setLogicalPortAssignmentInfo(logicalPortDrc1, lPar11, pPortID, vlanCount, vlanIds);
                                    } catch (PIHscCmdMgrException e)
                                    {
                                        String[] p = new String[]
                                        { heaDrcIndexStr, lPar11.toString() };
                                        throw new PIHscServerException("065A", p, null);
                                    }
                                }

                            }

                        }
                        else
                        {
                            try
                            {
                                setLogicalPortAssignmentInfo(logicalPortDrc1, lPar11, pPortID, vlanCount, vlanIds);
                            } catch (PIHscCmdMgrException e)
                            {
                                String[] p = new String[]
                                { heaDrcIndexStr, lPar11.toString() };
                                throw new PIHscServerException("065A", p, null);
                            }
                        }

                        // lparsToUpdate is declared before the adapter loop, so each adapter's
                        // update call also names partitions added while earlier adapters were
                        // processed.
                        if (!lparsToUpdate.contains(lPar11))
                        {
                            lparsToUpdate.add(lPar11);
                        }
                    }
                    // now we need to update excepFunc
                    if (lparsToUpdate.size() != 0)
                    {
                        OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);
                        helper.updateWithoutException(heaDrcIndex, lparsToUpdate);
                    }
                    // The adapter's capability data is re-read even when no partition needed an
                    // update.
                    OmCecHEAUpdater omCecHeaUpdater = new OmCecHEAUpdater(mCecMgr);
                    omCecHeaUpdater.updatePhysicalHEACapInfo(heaDrcIndex);
                }
            }
        }
    }

    /**
     * Ensures each profile logical port ID fits the MCS value of its port group. The two lists are
     * aligned by position, and the first list holds logical port IDs, as both callers pass
     * LOGICAL_PORT_ID_INDEX. A port ID above the NUM_LOGICAL_PORT limit raises 067B when the
     * enforced value is the pending one and 0683 when it is the current one.
     */
    public void checkForMCSValue(ArrayList logicalPortDrcIndexStrProf, ArrayList pGroupIdProf, String heaDrcIndexStr) throws PIHscServerException, RException
    {

        int h2 = Integer.parseInt(heaDrcIndexStr, 16);
        UnsignedInt32 heaDrcIndex2 = new UnsignedInt32(h2);

        // One port group query per profile entry; entries sharing a group query it again.
        for (int x = 0; x < logicalPortDrcIndexStrProf.size(); x++)
        {
            UnsignedInt8 pGroupId = new UnsignedInt8((String) pGroupIdProf.get(x));

            Hashtable rmcINfo = mCecMgr.getCmdHelper().getHEAPortGroupInfo(heaDrcIndex2, pGroupId);

            UnsignedInt16 curr_mcs = (UnsignedInt16) rmcINfo.get("CURR_MCS_VAL");

            UnsignedInt16 pend_mcs = (UnsignedInt16) rmcINfo.get("PEND_MCS_VAL");
            UnsignedInt16 tmp_mcs;
            // The larger of current and pending MCS value is enforced; on a tie the pending value
            // is used, which decides the message code below.
            if (curr_mcs.intValue() > pend_mcs.intValue())
            {
                tmp_mcs = curr_mcs;
            }
            else
            {
                tmp_mcs = pend_mcs;
            }

            int no_of_valid_logical_port = 0;
            // MCS_LIST entries are Hashtables; only those whose VALID_MCS_QUEUE_PAIR_COUNT equals
            // the enforced value are checked, and when none matches the entry passes.
            Object[] mcs_list = (Object[]) rmcINfo.get("MCS_LIST");
            for (int z = 0; z < mcs_list.length; z++)
            {
                Hashtable mcs_info = (Hashtable) mcs_list[z];
                UnsignedInt16 valid_mcs_queue_pair_count = (UnsignedInt16) mcs_info.get("VALID_MCS_QUEUE_PAIR_COUNT");
                if (valid_mcs_queue_pair_count.intValue() == tmp_mcs.intValue())
                {
                    UnsignedInt16 tmpNumOfLpars = (UnsignedInt16) mcs_info.get("NUM_LOGICAL_PORT");
                    String tmpLogicalPort = (String) logicalPortDrcIndexStrProf.get(x);
                    UnsignedInt16 exceptFuncTmp = new UnsignedInt16(tmpLogicalPort);
                    // Example: current 4 and pending 8 enforce 8; if the list entry for 8 allows 4
                    // logical ports, profile logical port ID 5 fails with 067B carrying 8 and 4,
                    // whereas current 8 with pending 4 would fail the same ID with 0683 carrying
                    // the current value.
                    if (exceptFuncTmp.intValue() > tmpNumOfLpars.intValue())
                    {
                        Integer i = new Integer(tmpNumOfLpars.intValue());
                        if (tmp_mcs.intValue() == pend_mcs.intValue())
                        {
                            String[] parms =
                            { tmpLogicalPort, heaDrcIndexStr, pGroupId.toString(), pend_mcs.toString(), i.toString() };
                            throw new PIHscServerException("067B", parms, null);
                        }
                        else
                        {
                            String[] parms =
                            { tmpLogicalPort, heaDrcIndexStr, pGroupId.toString(), curr_mcs.toString(), i.toString() };

                            throw new PIHscServerException("0683", parms, null);
                        }
                    }
                }
            }

        }
    }

    /**
     * Compares the capability this partition holds on the adapter with the profile's capability
     * fields and logs any difference. It returns false only when a stored capability string exists
     * and matches; equal custom settings are compared field by field. A differing easy setting or
     * custom value returns true after logging, and so does the absence of a logical HEA with a
     * capability string on the adapter.
     */
    private boolean checkforLHEAChange(String heaDrcIndexStrProf, UnsignedInt16 lParId, HashMap lheaCapProfMap) throws RException
    {
        boolean lheaChangeFlag = false;
        // getLparObj must find the partition; its logical HEAs come through association 121, and a
        // null list skips to the final true.
        Vector lHEAObjs = mHEAUtils.getLparObj(lParId).associators(121);
        if (lHEAObjs != null)
        {
            for (int i = 0; i < lHEAObjs.size(); i++)
            {
                String[] parms =
                { "", "", "", "", "" };

                RObject lHEAObj = (RObject) lHEAObjs.elementAt(i);
                // The adapter is the first object of association 113 from the logical HEA; its
                // DeviceID is compared as a string with the profile key, so both must use the same
                // hex form.
                RObject hea = (RObject) lHEAObj.associators(113).elementAt(0);

                String heaDrcIndexStrRep = (String) hea.getProperty(R50HEA.Index_DeviceID);
                System.out.println("heaDrcStrFromProf-->" + heaDrcIndexStrProf + "--heaDrcName-->" + heaDrcIndexStrRep);
                if ((heaDrcIndexStrProf.equals(heaDrcIndexStrRep)))
                {
                    // Capability objects come from reference 121 of the logical HEA, and the first
                    // one with a non-null LHEACap decides the result.
                    Vector lheaCap = lHEAObj.references(121);
                    for (int j = 0; j < lheaCap.size(); j++)
                    {
                        RObject lheaCapObj = (RObject) lheaCap.elementAt(j);
                        if ((String) lheaCapObj.getProperty(R50LHEA.Index_LHEACap) != null)
                        {
                            String strHeaCapProp = (String) lheaCapObj.getProperty(R50LHEA.Index_LHEACap);
                            ArrayList arrlist = OmUtils.getInstance().parseHeaStr(strHeaCapProp);
                            String easySetting = (String) arrlist.get(0);
                            int h = Integer.parseInt(heaDrcIndexStrRep, 16);
                            // Profile fields for the adapter, looked up by an UnsignedInt32 built
                            // from the repository DeviceID; the capability map must contain this
                            // adapter. Field 0 is the easy setting, compared as a string with the
                            // stored one.
                            ArrayList capEasySettObj = (ArrayList) lheaCapProfMap.get(new UnsignedInt32(h));
                            String capeasySetting = (String) capEasySettObj.get(0);

                            System.out.println("capeasySetting-->" + capeasySetting + "easySetting-->" + easySetting);
                            parms[0] = mHEAUtils.getHEALocationCode(hea);
                            parms[1] = lParId.toString();
                            parms[2] = mCecMgr.getCecName();

                            if (capeasySetting.equals(easySetting))
                            {
                                System.out.println("inside");
                                // Custom setting 5 on both sides: each profile field is compared
                                // with the stored field at the same position, and the first
                                // difference is logged as event 2351 and returns true.
                                if (capeasySetting.equals("5"))
                                {
                                    for (int k = 0; k < capEasySettObj.size(); k++)
                                    {
                                        if (!((String) capEasySettObj.get(k)).equals((String) arrlist.get(k)))
                                        {
                                            StringBuffer newLHEASt = new StringBuffer();
                                            // Joins profile fields 1 onward, each followed by '/',
                                            // so fields 5,1,2,3,4,8 give "1/2/3/4/8/".
                                            for (int l2 = 1; l2 < capEasySettObj.size(); l2++)
                                            {
                                                newLHEASt = newLHEASt.append((String) capEasySettObj.get(l2));
                                                newLHEASt.append("/");
                                            }
                                            System.out.println("tereza " + strHeaCapProp + " " + newLHEASt.toString());

                                            // Old values are the stored capability string from
                                            // just after its first '/'.
                                            parms[3] = strHeaCapProp.substring((strHeaCapProp.indexOf("/") + 1));
                                            parms[4] = newLHEASt.toString();
                                            LHEAChangeLog(parms, true);
                                            return true;
                                        }
                                    }
                                }
                                // Equal settings without a custom difference mean no change.
                                return lheaChangeFlag;
                            }
                            else
                            {
                                // lHEA Capabilties has got changed.
                                parms[3] = mHEAUtils.getHEACapability(new UnsignedInt8(easySetting));
                                parms[4] = mHEAUtils.getHEACapability(new UnsignedInt8(capeasySetting));

                                // log the message and then return
                                LHEAChangeLog(parms, false);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when the partition has no logical HEA with a capability string on this adapter,
        // and reported as a change so that a fresh assignment is made.
        return true;

    }

    /**
     * Writes the capability-change event: true selects event 2351 for custom values, false event
     * 2350 for an easy-setting change. parms holds location code, partition id, system name, old
     * value and new value in that order.
     */
    private void LHEAChangeLog(String[] parms, boolean check)
    {
        if (check)
        {
            // log this message as custom lhea capabilties has got changed
            HMCLogger.log("LHEA Custom Capabelities has got chagnged ");

            HSCLogUtils.logSystemEventExtractUserName((short) 2351, "The LHEA Custom capability for HEA " + parms[0] + " on LPAR " + parms[1] + " on managed system " + parms[2] + " has changed.Old custom settings (InterruptibleEQs/NonInterruptibleEQs/QPs/CQs/MRs) = " + parms[3] + " , New custiom setting = " + parms[4], parms);
        }
        else
        {
            // log this message as lhea capabilties has got changed
            HMCLogger.log("LHEA Capabelities has got chagnged ");

            HSCLogUtils.logSystemEventExtractUserName((short) 2350, "The LHEA capability for HEA " + parms[0] + " on LPAR " + parms[1] + " on managed system " + parms[2] + " has changed from " + parms[3] + " to " + parms[4], parms);
        }

    }

    /**
     * Compares the profile physical port with the one the repository records for the logical port,
     * found by its ID and DRC string. The logical port must be in the repository with at least one
     * object under reference 113. A difference is logged through phyPortChangeLog and returns
     * true.
     */
    private boolean checkforPPortChange(String lPortDrcStrProf, UnsignedInt16 lPortID, UnsignedInt8 pPortIdProf, UnsignedInt16 lParId) throws RException
    {
        System.out.println("drcIndexLPortStr-->" + lPortDrcStrProf);
        System.out.println("lPortID-->" + lPortID);
        RObject logicalPort = mHEAUtils.getlogicalPortObj(lPortID, lPortDrcStrProf);
        Vector pPortObjs = logicalPort.references(113);
        RObject pPortObj = (RObject) pPortObjs.elementAt(0);
        // The physical port of record is AssignedPhysicalPort on the first object of reference 113
        // from the logical port.
        UnsignedInt8 pPortIdRep = (UnsignedInt8) pPortObj.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);
        System.out.println("oldPPortId-->" + pPortIdRep);
        System.out.println("pportId-->" + pPortIdProf);
        if (pPortIdProf.intValue() != pPortIdRep.intValue())
        {
            phyPortChangeLog(lPortDrcStrProf, lPortID, pPortIdRep, pPortIdProf, lParId);
            return true;
        }
        return false;
    }

    /**
     * Logs event 2352 with old and new physical port, logical port ID, its port group, the adapter
     * location code, partition id and system name; the adapter is the first object of association
     * 113 from the logical port.
     */
    private void phyPortChangeLog(String lPortDrcStrProf, UnsignedInt16 lPortID, UnsignedInt8 pPortIDOld, UnsignedInt8 pPortIDNew, UnsignedInt16 lparId) throws RException
    {
        String[] parms = new String[7];
        UnsignedInt8 pGrpId = null;

        RObject lPortObj = mHEAUtils.getlogicalPortObj(lPortID, lPortDrcStrProf);
        pGrpId = (UnsignedInt8) lPortObj.getProperty(R50LogicalPort.Index_PortGroupID);
        RObject obj = (RObject) lPortObj.associators(113).elementAt(0);
        parms[0] = pPortIDOld.toString();
        parms[1] = pPortIDNew.toString();
        parms[2] = lPortID.toString();
        parms[3] = pGrpId.toString();
        parms[4] = mHEAUtils.getHEALocationCode(obj);
        parms[5] = lparId.toString();
        parms[6] = mCecMgr.getCecName();

        HMCLogger.log("Physical port has got chagnged ");

        HSCLogUtils.logSystemEventExtractUserName((short) 2352, "The Physical port has changed from" + parms[0] + " to " + parms[1] + " for logical port " + parms[2] + " from port group " + parms[3] + " belonging to HEA location code " + parms[4] + " assigned to partition ID " + parms[5] + " on managed system " + parms[6], parms);

    }

    /**
     * Decides whether the repository VLANs of a logical port differ from the profile's. With a
     * non-zero profile count the number of stored objects must equal the count and every profile
     * ID must be among the stored names; count 0 is a change when objects exist; a null object
     * list is a change unless the count is 0. Example: profile IDs 10 and 20 with count 2 against
     * stored "10" and "30" return true because 20 is missing.
     */
    private boolean checkVlanChanges(UnsignedInt16[] vlanIdProf, String lPortDrcStrProf, UnsignedInt16 lPortID, UnsignedInt16 vlanCountProf) throws RException
    {
        boolean vlanChangeFlag = false;
        System.out.println("drcIndexLPortStr-->" + lPortDrcStrProf);
        System.out.println("lPortID-->" + lPortID);
        RObject logicalPort = mHEAUtils.getlogicalPortObj(lPortID, lPortDrcStrProf);
        // VLAN objects come through association 122 from the logical port found by ID and DRC
        // string.
        Vector vlanObjs = logicalPort.associators(122);
        if ((vlanObjs != null) && (vlanCountProf.intValue() != 0))
        {
            if (vlanObjs.size() != vlanCountProf.intValue())
            {
                return true;
            }
            else
            {
                ArrayList arr = new ArrayList();
                for (int j = 0; j < vlanObjs.size(); j++)
                {
                    RObject vlanObj = (RObject) vlanObjs.elementAt(j);
                    String st = (String) vlanObj.getProperty(R50VLAN.Index_Name);
                    // Stored names are parsed as decimal Integers so membership compares numbers,
                    // for example "010" matches profile ID 10; a non-numeric name throws
                    // NumberFormatException.
                    arr.add(new Integer(st));
                }

                for (int j = 0; j < vlanIdProf.length; j++)
                {
                    UnsignedInt16 vlanID1 = vlanIdProf[j];
                    if (!arr.contains(new Integer(vlanID1.intValue())))
                    {
                        return true;
                    }
                }
                System.out.println("Vlan checkchangeflag-->" + vlanChangeFlag);
                return vlanChangeFlag;
            }
        }
        else if ((vlanObjs == null) && (vlanCountProf.intValue() != 0))
        {
            return true;
        }
        else if ((vlanObjs != null) && (vlanCountProf.intValue() == 0))
        {
            return true;
        }
        else if ((vlanObjs != null) && (vlanCountProf.intValue() == 65535))
        {
            // unchanged only if the vlan name is 65535
            RObject vlanObj = (RObject) vlanObjs.elementAt(0);
            String vlanName = (String) vlanObj.getProperty(R50VLAN.Index_Name);
            int vlanId = Integer.parseInt(vlanName);
            if (vlanId == 0xFFFF)
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        return false;

    }

    /**
     * Assigns a logical port to a partition on a physical port with the given VLAN count and IDs,
     * logging event 2340 on success and 2341 on failure. The logical port must already be in the
     * repository; its ID, port group and adapter location feed only the event text and error
     * parameters, while the physical port comes from the caller.
     */
    public void setLogicalPortAssignmentInfo(UnsignedInt32 logicalPortDrcIndex, UnsignedInt16 lParId1, UnsignedInt8 pPortIdProf, UnsignedInt16 vlanCount, UnsignedInt16[] vlanIds) throws PIHscServerException, PIHscCmdMgrException,
            RException
    {
        String pGrpId = "";
        String[] parms = new String[6];
        RObject lPortObj = mHEAUtils.getLogicalPortObj(logicalPortDrcIndex);

        UnsignedInt16 lPortId = (UnsignedInt16) lPortObj.getProperty(R50LogicalPort.Index_ID);

        UnsignedInt8 portGrpId = null;

        portGrpId = (UnsignedInt8) lPortObj.getProperty(R50LogicalPort.Index_PortGroupID);
        Vector heaObjs = lPortObj.associators(113);
        RObject heaObj = (RObject) heaObjs.elementAt(0);

        parms[0] = lPortId.toString();
        parms[1] = pPortIdProf.toString();
        parms[2] = portGrpId.toString();
        parms[3] = mHEAUtils.getHEALocationCode(heaObj);
        parms[4] = lParId1.toString();
        parms[5] = mCecMgr.getCecName();

        try
        {
            // Only this call produces PIHscCmdMgrException; repository reads above throw
            // RException instead and skip both events.
            mCecMgr.getCmdHelper().setLogicalPortAssignmentInfo(logicalPortDrcIndex, lParId1, pPortIdProf, vlanCount, vlanIds);
            HMCLogger.log("Logical port is assigned to partition on the managed system successfully");
            HSCLogUtils.logSystemEventExtractUserName((short) 2340, "Logical port " + parms[0] + "for physical port" + parms[1] + "from port group " + parms[2] + "belonging to HEA location code" + parms[3] + "assigned to partition ID" + parms[4] + "on managed system" + parms[5], parms);
        } catch (PIHscCmdMgrException e)
        {
            HMCLogger.log("Logical partition failed to assign logical port to the managed system ");
            HSCLogUtils.logSystemEventExtractUserName((short) 2341, "Logical port " + parms[0] + "for physical port" + parms[1] + "from port group " + parms[2] + "belonging to HEA location code" + parms[3] + "failed to assign to partition ID" + parms[4] + "on managed system" + parms[5], parms);
            System.out.println("BBB");
            // Only the first extended error is inspected: code 0x40000218 becomes 068A with the
            // logical port ID, port group and partition id; any other failure is rethrown
            // unchanged after event 2341.
            if (e.isExtendedError())
            {
                CmdExtendedError[] errArr = e.getExtendedError().getErrorArray();
                if ((errArr != null) && (errArr.length > 0))
                {
                    long errCode = errArr[0].extractErrorCode();
                    System.out.println("errCode-->" + errCode);
                    if (errCode == 0x40000218L)
                    {
                        HMCLogger.log(" errCode = " + errCode);
                        throw new PIHscServerException("068A", new String[]
                        { lPortId.toString(), portGrpId.toString(), lParId1.toString() }, null);
                    }
                    else
                    {
                        throw e;
                    }
                }
            }
            throw e;
        }

    }

    /**
     * Sends a partition's logical HEA capability on an adapter to the managed system, logging
     * event 2344 or 2345. Only the capability map is read, so chkResourceAvail can pass null as
     * lHEAProfMap; the map must contain the adapter. Failures with an extended error become 0686
     * or 067E.
     */
    public void SetLHEAAssignmentInfo(String heaDrcIndexStr, UnsignedInt16 lParId, HashMap lHEAProfMap, HashMap lheaCapProfMap) throws RException, PIHscServerException, PIHscCmdMgrException
    {
        int h2 = Integer.parseInt(heaDrcIndexStr, 16);
        UnsignedInt32 heaDrcIndex2 = new UnsignedInt32(h2);

        ArrayList capabilites = (ArrayList) lheaCapProfMap.get(heaDrcIndex2);

        int intNonIEQ = 0;
        int intIEQ = 0;
        int intMR = 0;
        int intQP = 0;
        int intCQ = 0;
        UnsignedInt8 easySetting = null;
        easySetting = new UnsignedInt8((String) capabilites.get(0));

        // Easy setting 5 takes five custom values from capability positions 1 to 5, into intIEQ,
        // intNonIEQ, intQP, intCQ and intMR in that order; any other setting sends zero counts.
        // Example: fields 5,1,2,3,4,8 send 1, 2, 3, 4 and 8.
        if (easySetting.intValue() == 0x5)
        {
            intIEQ = intIEQ + Integer.parseInt((String) capabilites.get(1));
            intNonIEQ = intNonIEQ + Integer.parseInt((String) capabilites.get(2));
            intQP = intQP + Integer.parseInt((String) capabilites.get(3));
            intCQ = intCQ + Integer.parseInt((String) capabilites.get(4));
            intMR = intMR + Integer.parseInt((String) capabilites.get(5));
        }

        UnsignedInt8 newCapability = null;

        System.out.println("77777");
        // Profile setting n is sent as n+1 for 0 to 4 and setting 5 as 0, so profile 2 goes out as
        // 3; any other value leaves the capability null.
        switch (easySetting.intValue())
        {
            case 0:
                newCapability = new UnsignedInt8("1");
                break;

            case 1:
                newCapability = new UnsignedInt8("2");
                break;

            case 2:
                newCapability = new UnsignedInt8("3");
                break;

            case 3:
                newCapability = new UnsignedInt8("4");
                break;

            case 4:
                newCapability = new UnsignedInt8("5");
                break;

            case 5:
                newCapability = new UnsignedInt8("0");
                break;

            default:
                break;
        }

        UnsignedInt16 numNonInterruptibleEQs = new UnsignedInt16(intNonIEQ);
        UnsignedInt16 numInterruptibleEQs = new UnsignedInt16(intIEQ);
        UnsignedInt32 numMRs = new UnsignedInt32(intMR), numQPs = new UnsignedInt32(intQP), numCQs = new UnsignedInt32(intCQ);

        System.out.println("Ivo6->tempIEQ-->" + numInterruptibleEQs);
        System.out.println("Ivo6->bonusNonIEQ-->" + intNonIEQ);
        System.out.println("Ivo6->bonusIEQ-->" + intIEQ);
        System.out.println("Ivo6->tempNonIEQ-->" + numNonInterruptibleEQs);
        System.out.println("Ivo6->tempMR-->" + numMRs);
        System.out.println("Ivo6->tempQP-->" + numQPs);
        System.out.println("Ivo6->tempCQ-->" + numCQs);

        String logicalPortName = "";
        String[] parms = new String[4];

        // The event parameters name the profile setting through getHEACapability, not the
        // translated value that is sent.
        String tmp = mHEAUtils.getHEACapability(easySetting);
        RObject lhea = mHEAUtils.getHEARObject(heaDrcIndex2);
        parms[0] = tmp.toString();
        parms[1] = mHEAUtils.getHEALocationCode(lhea);
        parms[2] = lParId.toString();
        parms[3] = mCecMgr.getCecName();
        try
        {
            mCecMgr.getCmdHelper().setLogicalHEAAssignmentInfo(heaDrcIndex2, lParId, numNonInterruptibleEQs, numInterruptibleEQs, numMRs, numQPs, numCQs, newCapability);
            HMCLogger.log("Logical HEA is assigned to partition on the managed system successfully");
            HSCLogUtils.logSystemEventExtractUserName((short) 2344, logicalPortName, parms);
        } catch (PIHscCmdMgrException e)
        {
            HMCLogger.log("Logical HEA is failed to assign to partition on the managed system ");
            HSCLogUtils.logSystemEventExtractUserName((short) 2345, logicalPortName, parms);
            if (e.isExtendedError())
            {
                CmdExtendedError[] errArr = e.getExtendedError().getErrorArray();
                if ((errArr != null) && (errArr.length > 0))
                {
                    CmdExtendedError errObj = errArr[0];
                    long errCode = errObj.extractErrorCode();
                    // For code 0x4000E002 the error parameters, read by BigInteger as a signed
                    // big-endian number, are multiplied by the system's LMBSize and passed to
                    // getAdditionPhypMemNeeded, whose result goes into 0686; a count of 3 with
                    // LMBSize 256 gives 768. Other extended errors give 067E.
                    if (errCode == 0x4000E002L)
                    {
                        HMCLogger.log(" errCode = " + errCode);
                        byte[] errParms = errObj.getErrorParms();
                        BigInteger bi = new BigInteger(errParms);
                        long lmbInKBytes = ((UnsignedInt16) mCecMgr.getObject().getProperty(R50ComputerSystem.Index_LMBSize)).longValue();
                        long totalMemInMB = bi.longValue() * lmbInKBytes;
                        long phypMemInMB = PIResourcesAllocationUtils.getAdditionPhypMemNeeded(totalMemInMB, lmbInKBytes, mCecMgr.getCmdHelper());

                        throw new PIHscServerException("0686", new String[]
                        { heaDrcIndexStr, lParId.toString(), Long.toString(phypMemInMB) }, null);
                    }
                    else
                    {
                        throw new PIHscServerException("067E", new String[]
                        { heaDrcIndexStr, lParId.toString() }, null);
                    }
                }
            }
        }

    }

    /**
     * Throws unless the adapter can cover the requested capability. Available counts from the
     * adapter, resources this partition already holds there and resources of logical HEAs queued
     * for deletion are added per resource and compared with the request. When short, stopped
     * partitions holding a logical HEA on the adapter are counted too; if that suffices they are
     * marked non-bootable and reset to setting 0, otherwise 0658 names the first short resource.
     */
    public void chkResourceAvail(UnsignedInt32 heaDrcIndex, HashMap lheaProf, HashMap lheaCapProfMap, HashMap lPortTobeDeleted, HashMap lheaToBeDeleted, String lParNameTmp) throws PIHscServerException, RException, PIHscCmdMgrException
    {

        int assignedQP = 0;
        int assiggnedMR = 0;
        int assignedIEQ = 0;
        int assignedNonIEQ = 0;
        int assiggnedCQ = 0;
        int freeMR = 0;
        int freeQP = 0;
        int freeIEQ = 0;
        int freeNonIEQ = 0;
        int freeCQ = 0;
        int totalReqQP = 0;
        int totalReqIEQ = 0;
        int totalReqNonIEQ = 0;
        int totalReqCQ = 0;
        int totalReqMR = 0;

        // Resource levels for the adapter, keyed by capability level as UnsignedInt8, together
        // with the MR granularity.
        FspHEACapInfo resourceInfo = mCecMgr.getCmdHelper().getPhysicalHEACapInfo(heaDrcIndex, false);
        HashMap resourceMap = resourceInfo.getResourceLevelsMap();

        // The capability map must contain the adapter; field 0 is the easy setting, parsed as
        // decimal.
        ArrayList easySettArr = (ArrayList) lheaCapProfMap.get(heaDrcIndex);

        String easySett = (String) easySettArr.get(0);
        int easySett1 = Integer.parseInt(easySett);

        // Requested totals by setting: 5 takes the custom fields, 0 requests nothing, and any
        // other value reads a preset level.
        if (easySett1 == 5)
        {
            totalReqIEQ = totalReqIEQ + Integer.parseInt((String) easySettArr.get(1));
            totalReqNonIEQ = totalReqNonIEQ + Integer.parseInt((String) easySettArr.get(2));
            totalReqQP = totalReqQP + Integer.parseInt((String) easySettArr.get(3));
            totalReqCQ = totalReqCQ + Integer.parseInt((String) easySettArr.get(4));
            totalReqMR = totalReqMR + Integer.parseInt((String) easySettArr.get(5));
            // Custom MR counts must be a multiple of the granularity: with granularity 8, a
            // request of 12 leaves 4 and fails with 0684 naming the adapter in hex.
            if (totalReqMR % resourceInfo.getGranularMRVal() != 0)
            {
                String ui32Index = Integer.toHexString(heaDrcIndex.intValue());
                throw new PIHscServerException("0684", new String[]
                { ui32Index, new Integer(resourceInfo.getGranularMRVal()).toString() }, null);
            }
        }
        else if (easySett1 == 0)
        {
            // do nothing
        }
        else
        {
            System.out.println("resourceMap-->" + resourceMap);
            // Preset settings read the resource level one above the setting, so setting 3 reads
            // level 4, taking EQ counts through the shared keys and QP, CQ and MR counts through
            // the NUM_INT_ prefixed literals.
            UnsignedInt8 val = new UnsignedInt8(easySett);
            UnsignedInt8 tmpEsySett = new UnsignedInt8((short) (val.shortValue() + 1));
            System.out.println("tempEsySett--." + tmpEsySett);
            Hashtable resourceVal = (Hashtable) resourceMap.get(tmpEsySett);
            totalReqIEQ = totalReqIEQ + ((UnsignedInt16) resourceVal.get(NUM_INT_EQS)).intValue();
            totalReqNonIEQ = totalReqNonIEQ + ((UnsignedInt16) resourceVal.get(NUM_NONINT_EQS)).intValue();
            totalReqQP = totalReqQP + ((UnsignedInt32) resourceVal.get("NUM_INT_QPS")).intValue();
            totalReqCQ = totalReqCQ + ((UnsignedInt32) resourceVal.get("NUM_INT_CQS")).intValue();
            totalReqMR = totalReqMR + ((UnsignedInt32) resourceVal.get("NUM_INT_MRS")).intValue();
        }

        RObject heaObj = mHEAUtils.getHEARObject(heaDrcIndex);
        // What this partition already holds on the adapter, found by partition name, counts toward
        // the request; ResourceCap fields are IEQ, non-IEQ, QP, CQ and MR in that order.
        RObject lheaObj = mHEAUtils.getLHEAObject(heaObj, lParNameTmp);
        System.out.println("MIR- lHEAObj " + lheaObj);
        // A null logical HEA, meaning this partition holds none on the adapter, leaves the held
        // amounts at 0.
        if (lheaObj != null)
        {
            String freeResource = (String) lheaObj.getProperty(R50LHEA.Index_ResourceCap);

            ArrayList arr = OmUtils.getInstance().parseHeaStr(freeResource);
            String tmpfreeIEQ = (String) arr.get(0);
            assignedIEQ = Integer.parseInt(tmpfreeIEQ);
            String tmpfreeNonIEQ = (String) arr.get(1);
            assignedNonIEQ = Integer.parseInt(tmpfreeNonIEQ);
            String tmpfreeQP = (String) arr.get(2);
            assignedQP = Integer.parseInt(tmpfreeQP);
            String tmpfreeCQ = (String) arr.get(3);
            assiggnedCQ = Integer.parseInt(tmpfreeCQ);
            String tmpfreeMR = (String) arr.get(4);
            assiggnedMR = Integer.parseInt(tmpfreeMR);
        }

        String heaDrcIndexStr = Integer.toHexString(heaDrcIndex.intValue());
        System.out.println("lHEAtobeDeleted.size() -->" + lheaToBeDeleted.size());
        // Resources of logical HEAs queued for deletion will be released, so they are added as
        // free.
        if (lheaToBeDeleted.size() != 0)
        {
            for (Iterator i = lheaToBeDeleted.keySet().iterator(); i.hasNext();)
            {
                UnsignedInt16 lParId1 = (UnsignedInt16) i.next();
                RObject lParObj = mHEAUtils.getLparObj(lParId1);
                ArrayList HEADrcIndexarr = (ArrayList) lheaToBeDeleted.get(lParId1);
                // Only partitions whose deletion list names this adapter release resources here.
                if (HEADrcIndexarr.contains(heaDrcIndex))
                {
                    Vector lHEAObjarr = lParObj.references(121);
                    boolean checkFlag = false;
                    if (lHEAObjarr == null)
                    {
                    }
                    else
                    {
                        // need to check here if any lHEA with same
                        // HEADrcIndex is present or not
                        // if it is present then get its free resources.
                        for (int j = 0; j < lHEAObjarr.size(); j++)
                        {
                            RObject lHEAObj = (RObject) lHEAObjarr.elementAt(j);
                            // checkLHEAObj selects the logical HEA belonging to this adapter among
                            // the partition's logical HEAs; the first such one with a ResourceCap
                            // string is used.
                            boolean lHEAFromSameHeaDrcIndex = OmHEAUtils.checkLHEAObj(lHEAObj, lParObj, heaDrcIndex);
                            System.out.println("lHEAFromSameHeaDrcIndex-->" + lHEAFromSameHeaDrcIndex);
                            if (lHEAFromSameHeaDrcIndex)
                            {
                                System.out.println("lHEAObj1-->" + lHEAObj);
                                String freeResource2 = (String) lHEAObj.getProperty(R50LHEA.Index_ResourceCap);
                                if (freeResource2 != null)
                                {
                                    ArrayList arr2 = OmUtils.getInstance().parseHeaStr(freeResource2);
                                    String tmpfreeIEQ = (String) arr2.get(0);
                                    freeIEQ = freeIEQ + Integer.parseInt(tmpfreeIEQ);
                                    String tmpfreeNonIEQ = (String) arr2.get(1);
                                    freeNonIEQ = freeNonIEQ + Integer.parseInt(tmpfreeNonIEQ);
                                    String tmpfreeQP = (String) arr2.get(2);
                                    freeQP = freeQP + Integer.parseInt(tmpfreeQP);
                                    String tmpfreeCQ = (String) arr2.get(3);
                                    freeCQ = freeCQ + Integer.parseInt(tmpfreeCQ);
                                    String tmpfreeMR = (String) arr2.get(4);
                                    freeMR = freeMR + Integer.parseInt(tmpfreeMR);
                                    System.out.println("freeMR-->" + freeMR);
                                    checkFlag = true;
                                    break;
                                }
                            }
                        }
                    }

                    // When the repository gives no ResourceCap, the amounts are asked from the
                    // managed system through getLogicalHEAInfo.
                    if (!checkFlag)
                    {
                        Hashtable logicalHEAInfo = mCecMgr.getCmdHelper().getLogicalHEAInfo(heaDrcIndex, lParId1);
                        freeIEQ = freeIEQ + ((UnsignedInt16) logicalHEAInfo.get(NUM_INT_EQS)).intValue();
                        freeNonIEQ = freeNonIEQ + ((UnsignedInt16) logicalHEAInfo.get(NUM_NONINT_EQS)).intValue();
                        freeQP = freeQP + ((UnsignedInt32) logicalHEAInfo.get(NUM_QPS)).intValue();
                        freeCQ = freeCQ + ((UnsignedInt32) logicalHEAInfo.get(NUM_CQS)).intValue();
                        freeMR = freeMR + ((UnsignedInt32) logicalHEAInfo.get(NUM_MRS)).intValue();
                        System.out.println("freeQP-->" + freeQP);
                    }
                }
            }
        }

        ArrayList lParToBeDeletedExcpFuncTmp = new ArrayList();
        Vector heaLparObjs;
        Vector lheaObjs;
        // Unassigned amounts the repository reports for the adapter.
        int availIEQ = ((UnsignedInt16) heaObj.getProperty(R50HEA.Index_AvailNumIntEQs)).intValue();
        int availNonIEQ = ((UnsignedInt16) heaObj.getProperty(R50HEA.Index_AvailNumNonIntEQs)).intValue();
        int availMR = ((UnsignedInt32) heaObj.getProperty(R50HEA.Index_AvailNumMRs)).intValue();
        int availCQ = ((UnsignedInt32) heaObj.getProperty(R50HEA.Index_AvailNumCQs)).intValue();
        int availQP = ((UnsignedInt32) heaObj.getProperty(R50HEA.Index_AvailNumQPs)).intValue();

        System.out.println("availIEQ-->" + availIEQ);
        System.out.println("availNonIEQ-->" + availNonIEQ);
        System.out.println("availMR-->" + availMR);
        System.out.println("availCQ-->" + availCQ);
        System.out.println("availQP-->" + availQP);
        System.out.println("freeQP-->" + freeQP);
        System.out.println("freeIEQ-->" + freeIEQ);
        System.out.println("freeNonIEQ-->" + freeNonIEQ);
        System.out.println("freeCQ-->" + freeCQ);
        System.out.println("freeMR-->" + freeMR);

        System.out.println("assignedQP-->" + assignedQP);
        System.out.println("assignedIEQ-->" + assignedIEQ);
        System.out.println("assignedNonIEQ-->" + assignedNonIEQ);
        System.out.println("assignedCQ-->" + assiggnedCQ);
        System.out.println("assignedMR-->" + assiggnedMR);

        System.out.println("availQP + freeQP + assignedQP-->" + (availQP + freeQP + assignedQP) + "  totalReqQP-->" + totalReqQP);
        System.out.println("availIEQ + freeIEQ + assignedIEQ-->" + (availIEQ + freeIEQ + assignedIEQ) + "totalReqIEQ-->" + totalReqIEQ);
        System.out.println("availNonIEQ + freeNonIEQ +assignedNonIEQ-->" + (availNonIEQ + freeNonIEQ + assignedNonIEQ) + "  totalReqNonIEQ-->" + totalReqNonIEQ);
        System.out.println("availCQ + freeCQ + assignedCQ-->" + (availCQ + freeCQ + assiggnedCQ) + "  totalReqCQ-->" + totalReqCQ);
        System.out.println("availMR +freeMR + assignedMR-->" + (availMR + freeMR + assiggnedMR) + " totalReqMR-->" + totalReqMR);

        // Passes when available plus released plus already held covers each of the five requests.
        if (((availQP + freeQP + assignedQP) >= totalReqQP) && (availIEQ + freeIEQ + assignedIEQ) >= totalReqIEQ && ((availNonIEQ + freeNonIEQ + assignedNonIEQ) >= totalReqNonIEQ) && ((availCQ + freeCQ + assiggnedCQ) >= totalReqCQ) && ((availMR + freeMR + assiggnedMR) >= totalReqMR))
        {
            // everything is fine
            // do nothing
        }
        else
        {
            // Shortfall per resource; it is negative where that resource is already sufficient.
            int moreReqQP = totalReqQP - (availQP + freeQP + assignedQP);
            System.out.println("moreReqQP-->" + moreReqQP);
            int moreReqIEQ = totalReqIEQ - (availIEQ + freeIEQ + assignedIEQ);
            System.out.println("moreReqIEQ-->" + moreReqIEQ);
            int moreReqNonIEQ = totalReqNonIEQ - (availNonIEQ + freeNonIEQ + assignedNonIEQ);
            System.out.println("moreReqNonIEQ-->" + moreReqNonIEQ);
            int moreReqCQ = totalReqCQ - (availCQ + freeCQ + assiggnedCQ);
            System.out.println("moreReqCQ-->" + moreReqCQ);
            int moreReqMR = totalReqMR - (availMR + freeMR + assiggnedMR);
            System.out.println("moreReqMR-->" + moreReqMR);

            boolean suffHEAResources = false;
            heaLparObjs = heaObj.associators(113);
            // Looks through objects of association 113 of the adapter for stopped partitions
            // holding a logical HEA there. Each one found adds its first ResourceCap to the free
            // totals and is recorded; the search ends once a single partition exceeds every
            // shortfall. Example: 20 QPs short and a stopped partition holding 30 QPs, with its
            // other counts above their shortfalls, ends the search after it.
            for (int j = 0; (j < heaLparObjs.size()) && (suffHEAResources == false); j++)
            {
                RObject lparobj = (RObject) heaLparObjs.elementAt(j);
                lheaObjs = lparobj.associators(121);
                if ((lheaObjs == null) || lheaObjs.isEmpty())
                {
                    // does nothing
                    continue;
                }
                else
                {
                    RObject lHEA = (RObject) lheaObjs.elementAt(0);
                    // need to see whether the partition is down or up
                    UnsignedInt8 partitionState = (UnsignedInt8) lHEA.getProperty(R50Partition.Index_PartitionState);
                    // PartitionState 0 is required; the state and Name are read from the first
                    // object of association 121.
                    if (partitionState.intValue() == 0)
                    {
                        // get the partition ID
                        String lparnameLheaObj = (String) lHEA.getProperty(R50Partition.Index_Name);
                        // The partition id is the number before '*' in the Name property.
                        UnsignedInt16 lparId1 = new UnsignedInt16(Integer.parseInt(lparnameLheaObj.substring(0, lparnameLheaObj.indexOf('*'))));
                        // This partition and partitions already releasing resources are skipped so
                        // nothing is counted twice, and the list check takes each partition at
                        // most once.
                        if ((lparId1.intValue() != mLparMgr.getLparIndex()) && (!lheaToBeDeleted.containsKey(lparId1)))
                        {
                            if (!lParToBeDeletedExcpFuncTmp.contains(lparId1))
                            {
                                // Reference 121 of the same object gives the capability objects;
                                // the first with a ResourceCap string is taken and ends this inner
                                // loop.
                                Vector lheaCap = lHEA.references(121);
                                for (int k = 0; k < lheaCap.size(); k++)
                                {
                                    RObject lheaCapObj = (RObject) lheaCap.elementAt(k);
                                    String freeResource2 = (String) lheaCapObj.getProperty(R50LHEA.Index_ResourceCap);
                                    if (freeResource2 != null)
                                    {
                                        ArrayList arr2 = OmUtils.getInstance().parseHeaStr(freeResource2);
                                        String tmpfreeIEQ = (String) arr2.get(0);
                                        int tmpfreeIEQ1 = Integer.parseInt(tmpfreeIEQ);
                                        System.out.println("tempfreeIEQ-->" + tmpfreeIEQ1);
                                        freeIEQ = freeIEQ + tmpfreeIEQ1;
                                        String tmpfreeNonIEQ = (String) arr2.get(1);
                                        int tmpfreeNonIEQ1 = Integer.parseInt(tmpfreeNonIEQ);
                                        System.out.println("tempfreeNonIEQ-->" + tmpfreeNonIEQ1);
                                        freeNonIEQ = freeNonIEQ + tmpfreeNonIEQ1;
                                        String tmpfreeQP = (String) arr2.get(2);
                                        int tmpfreeQP1 = Integer.parseInt(tmpfreeQP);
                                        System.out.println("tempfreeQP-->" + tmpfreeQP1);
                                        freeQP = freeQP + tmpfreeQP1;
                                        String tmpfreeCQ = (String) arr2.get(3);
                                        int tmpfreeCQ1 = Integer.parseInt(tmpfreeCQ);
                                        System.out.println("tempfreeCQ-->" + tmpfreeCQ1);
                                        freeCQ = freeCQ + tmpfreeCQ1;
                                        String tmpfreeMR = (String) arr2.get(4);
                                        int tmpfreeMR1 = Integer.parseInt(tmpfreeMR);
                                        System.out.println("tempfreeMR-->" + tmpfreeMR1);
                                        freeMR = freeMR + tmpfreeMR1;

                                        // suffHEAResources becomes true only when this one
                                        // partition holds strictly more than every shortfall;
                                        // otherwise its resources still count toward the totals
                                        // and the search goes on.
                                        if ((moreReqQP < tmpfreeQP1) && (moreReqIEQ < tmpfreeIEQ1) && (moreReqNonIEQ < tmpfreeNonIEQ1) && (moreReqCQ < tmpfreeCQ1) && (moreReqMR < tmpfreeMR1))
                                        {
                                            suffHEAResources = true;
                                        }
                                        System.out.println("suffHEAResources-->" + suffHEAResources);
                                        lParToBeDeletedExcpFuncTmp.add(lparId1);
                                        break;
                                    }

                                }
                            }

                        }
                    }

                }
            }

            System.out.println("availQP + freeQP + assignedQP-->" + (availQP + freeQP + assignedQP) + "totalReqQP-->" + totalReqQP);
            System.out.println("availIEQ + freeIEQ + assignedIEQ-->" + (availIEQ + freeIEQ + assignedIEQ) + "totalReqIEQ-->" + totalReqIEQ);
            System.out.println("availNonIEQ + freeNonIEQ +assignedNonIEQ-->" + (availNonIEQ + freeNonIEQ + assignedNonIEQ) + "totalReqNonIEQ-->" + totalReqNonIEQ);
            System.out.println("availCQ + freeCQ + assignedCQ-->" + (availCQ + freeCQ + assiggnedCQ) + "totalReqCQ--" + totalReqCQ);
            System.out.println("availMR +freeMR + assignedMR-->" + (availMR + freeMR + assiggnedMR) + "totalReqMR-->" + totalReqMR);

            System.out.println("totalQP--." + (availQP + freeQP + assignedQP));
            String exceptionFieldRep = "";
            // Still short after taking: the first insufficient resource in the order QP, IEQ,
            // non-IEQ, CQ, MR raises 0658 with its label, and since this comes before the marking
            // below, no partition is marked.
            if ((availQP + freeQP + assignedQP) < totalReqQP)
            {
                // hea resources are not sufficient in the repository
                exceptionFieldRep = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "HEA_QPS", new String("Queue Pairs"));
                throwException(exceptionFieldRep, heaDrcIndex, (availQP + freeQP + assignedQP));
            }
            else if ((availIEQ + freeIEQ + assignedIEQ) < totalReqIEQ)
            {
                exceptionFieldRep = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "HEA_INT_EQS", new String("InterruptibleEQs"));

                throwException(exceptionFieldRep, heaDrcIndex, (availIEQ + freeIEQ + assignedIEQ));
            }
            else if ((availNonIEQ + freeNonIEQ + assignedNonIEQ) < totalReqNonIEQ)
            {
                exceptionFieldRep = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "HEA_NON_INT_EQS", new String("NonInterruptibleEQs"));
                throwException(exceptionFieldRep, heaDrcIndex, (availNonIEQ + freeNonIEQ + assignedNonIEQ));
            }
            else if ((availCQ + freeCQ + assiggnedCQ) < totalReqCQ)
            {
                exceptionFieldRep = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "HEA_CQS", new String("Completion Queues"));
                throwException(exceptionFieldRep, heaDrcIndex, (availCQ + freeCQ + assiggnedCQ));
            }
            else if ((availMR + freeMR + assiggnedMR) < totalReqMR)
            {
                exceptionFieldRep = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "HEA_MRS", new String("Memory Regions"));
                throwException(exceptionFieldRep, heaDrcIndex, (availMR + freeMR + assiggnedMR));
            }
        }

        // now we have list of the lpars which are excepFunc and then we
        // need to set the value of lHEA on that particular lpar to 0.
        if (lParToBeDeletedExcpFuncTmp.size() != 0)
        {
            // Reached only when the totals suffice; recorded partitions are marked non-bootable
            // before their logical HEA is reduced.
            System.out.println("Marking " + lParToBeDeletedExcpFuncTmp + " as Non Bootable");
            PILparActivateFunc.setStolenLparsToNotBootable(lParToBeDeletedExcpFuncTmp, mCecMgr);
        }

        // Each recorded partition gets easy setting 0 on this adapter, and those with no queued
        // port deletion are refreshed here.
        for (int x = 0; x < lParToBeDeletedExcpFuncTmp.size(); x++)
        {
            UnsignedInt16 lparId1 = (UnsignedInt16) lParToBeDeletedExcpFuncTmp.get(x);
            HashMap lheaProfMap = new HashMap();
            ArrayList arr = new ArrayList();
            arr.add("0");
            lheaProfMap.put(heaDrcIndex, arr);
            // SetLHEAAssignmentInfo reads only the capability map, here ["0"], so capability 1
            // with zero counts is sent for that partition.
            SetLHEAAssignmentInfo(heaDrcIndexStr, lparId1, null, lheaProfMap);
            if (!lPortTobeDeleted.containsKey(lparId1))
            {
                Vector lparsToUpdate = new Vector();
                lparsToUpdate.add(lparId1);
                OmHEALparAssignment helper = new OmHEALparAssignment(mCecMgr);
                helper.updateWithoutException(heaDrcIndex, lparsToUpdate);
            }
        }
    }

    /**
     * Raises 0658 with the resource label, the adapter index in hex and the amount available,
     * whatever resource the third argument carries despite its name.
     */
    private void throwException(String exceptionFieldRep, UnsignedInt32 heaDrcIndex, int availQPTmp) throws PIHscServerException
    {
        String heaDrcIndexStr = Integer.toHexString(heaDrcIndex.intValue());
        String[] parms = new String[]
        { exceptionFieldRep, heaDrcIndexStr, Integer.toString(availQPTmp) };
        throw new PIHscServerException("0658", parms, null);
    }

    /**
     * Works on copies, so the caller's lists are unchanged. Pairs of physical port and port group
     * are taken from the front, and the next later entry with the same physical port is compared
     * by group; a match returns false. Example: ports "0","1","0" with groups "1","1","1": the
     * head finds "0" at position 1 of the rest with group "1", so false. Lists of zero or one
     * entry return true.
     */
    public boolean chkOneLogicalPortPerPhysicalPort(ArrayList pPortIdProf, ArrayList pPortGroupProf)
    {
        ArrayList pPortIdProfTmp = (ArrayList) pPortIdProf.clone();
        ArrayList pPortGroupProfTmp = (ArrayList) pPortGroupProf.clone();

        boolean flag = true;
        // remove the first value from the copies and look for the same
        // physical port in the rest
        int count = 0;

        // Each pass removes one pair from both copies, so positions in the two copies stay
        // aligned.
        while (pPortIdProfTmp.size() > 1)
        {
            String pPortIdTmp = (String) pPortIdProfTmp.remove(0);
            String pGroupIdTmp = (String) pPortGroupProfTmp.remove(0);
            int in = pPortIdProfTmp.indexOf(pPortIdTmp);
            if (in != -1)
            {
                // need to check for port group id also
                System.out.println("MIRKO5555-->pgid-->" + pGroupIdTmp);
                String pGroupIdTmp1 = (String) pPortGroupProfTmp.get(in);

                System.out.println("MIRKO5555-->pgidtemp-->" + pGroupIdTmp1);
                if (pGroupIdTmp.equals(pGroupIdTmp1))
                {
                    return false;
                }
            }
        }

        return flag;

    }

    /**
     * Returns the list at one of the five positions of an adapter's entry, or null for any other
     * index. The key must be present, since arr is dereferenced after only logging a missing key.
     * The list returned is the map's own, so changes to it show in the map.
     */
    private ArrayList getArrayListBasedOnIndex(HashMap lHEAProfMap, String keyStr, int index)
    {
        ArrayList tempArr = new ArrayList();
        ArrayList arr = (ArrayList) lHEAProfMap.get(keyStr);
        if (arr == null)
        {
            HMCLogger.log("GOT IT");
        }
        HMCLogger.log(lHEAProfMap.toString());
        HMCLogger.log("keyStr-->" + keyStr);
        switch (index)
        {
            case PORT_GROUP_ID_INDEX:
                tempArr = (ArrayList) arr.get(PORT_GROUP_ID_INDEX);
                break;

            case PHY_PORT_ID_INDEX:
                tempArr = (ArrayList) arr.get(PHY_PORT_ID_INDEX);
                break;

            case LOGICAL_PORT_DRC_INDEX:
                tempArr = (ArrayList) arr.get(LOGICAL_PORT_DRC_INDEX);
                break;

            case LOGICAL_PORT_ID_INDEX:
                tempArr = (ArrayList) arr.get(LOGICAL_PORT_ID_INDEX);
                break;

            case VLAN_ID_INDEX:
                tempArr = (ArrayList) arr.get(VLAN_ID_INDEX);
                break;

            default:
                HMCLogger.log("Wrong Index Value");
                tempArr = null;
                break;
        }
        return tempArr;

    }

    /**
     * Entry i of each array pairs a port group with a physical port. Each group keeps its ports in
     * array order, so groups [1,0,1] with ports [3,0,4] give 1 mapped to [3,4] and 0 mapped to
     * [0].
     */
    private HashMap createHashForPortGroupPhysicalPort(UnsignedInt8[] portGroupIDs, UnsignedInt8[] physPortIDs)
    {
        HashMap resultMap = new HashMap();
        for (int i = 0; i < portGroupIDs.length; i++)
        {
            // A repeated group appends to its existing list; putting it back stores the same list
            // object.
            if (resultMap.containsKey(portGroupIDs[i]))
            {
                ArrayList tempArr = (ArrayList) resultMap.get(portGroupIDs[i]);
                tempArr.add(physPortIDs[i]);
                resultMap.put(portGroupIDs[i], tempArr);
            }
            else
            {
                ArrayList tempArr = new ArrayList();
                tempArr.add(physPortIDs[i]);
                resultMap.put(portGroupIDs[i], tempArr);
            }
        }
        return resultMap;
    }

    /**
     * Groups logical port values by port group: the two lists are aligned by position, group
     * strings are parsed as decimal and the second list's strings as hex, so group "0" with "1a"
     * and "1b" gives 0 mapped to [26, 27].
     */
    private HashMap createHashForPortGroupLogicalPort(ArrayList portGroupProf, ArrayList logicalPortIdProf)
    {
        HashMap resultMap = new HashMap();
        UnsignedInt8 pGroupId = null;
        UnsignedInt32 logicalPortDrcIndex;
        for (int i = 0; i < portGroupProf.size(); i++)
        {
            String portGroupStr = (String) portGroupProf.get(i);
            // A non-numeric group string makes the Short constructor throw NumberFormatException.
            Short s1 = new Short(portGroupStr);
            pGroupId = new UnsignedInt8(s1.shortValue());
            int logicalPortDrc = Integer.parseInt((String) logicalPortIdProf.get(i), 16);
            logicalPortDrcIndex = new UnsignedInt32(logicalPortDrc);
            if (resultMap.containsKey(pGroupId))
            {
                ArrayList temp = (ArrayList) resultMap.get(pGroupId);
                temp.add(logicalPortDrcIndex);
                resultMap.put(pGroupId, temp);
            }
            else
            {
                ArrayList temp = new ArrayList();
                temp.add(logicalPortDrcIndex);
                resultMap.put(pGroupId, temp);
            }
        }
        return resultMap;
    }

    /**
     * Turns capability strings into a map from adapter index to the remaining fields. The first
     * parsed field is read as hex and removed, becoming the key, and the rest is the value. A
     * later string for the same adapter replaces the earlier one.
     */
    private HashMap createHashForLHEACapProf(Vector lHEACapVector)
    {
        HashMap rmcLHEAEasySetInfo = new HashMap();
        System.out.println("MIRKO8888--<" + lHEACapVector.size());
        System.out.println("MIRKO8888--<" + lHEACapVector.toString());
        for (int i = 0; i < lHEACapVector.size(); i++)
        {
            // need to parse this
            String lHEACapInfoStr = (String) lHEACapVector.elementAt(i);
            ArrayList easySettCap = OmUtils.getInstance().parseHeaStr(lHEACapInfoStr);
            String lHEADrcStr = (String) easySettCap.get(0);
            // Removing field 0 leaves the easy setting at position 0 of the value, where
            // SetLHEAAssignmentInfo, chkResourceAvail and checkforLHEAChange all read it.
            easySettCap.remove(0);
            int h2 = Integer.parseInt(lHEADrcStr, 16);
            // The key equals the UnsignedInt32 callers build from the same hex index, so "1f"
            // gives 31.
            rmcLHEAEasySetInfo.put(new UnsignedInt32(h2), easySettCap);
        }
        return rmcLHEAEasySetInfo;
    }

    /**
     * Groups per-port profile strings by adapter. Field 1 is the port group, 2 the physical port,
     * 3 the logical port ID, 4 the logical port DRC and 5 the optional VLAN. Each adapter's five
     * lists grow together, so position i in each belongs to the same string.
     */
    private HashMap createHashForLHeaProf(Vector heaAdapters)
    {
        HashMap resultMap = new HashMap();
        for (int i = 0; i < heaAdapters.size(); i++)
        {
            String heaStrProf = (String) heaAdapters.elementAt(i);
            ArrayList arr = OmUtils.getInstance().parseHeaStr(heaStrProf);
            String tempHeaDrcIndexStrProf = (String) arr.get(0);
            int temp = Integer.parseInt(tempHeaDrcIndexStrProf, 16);

            // Hex round trip: "001F" and "1f" both become "1f", so strings for one adapter share
            // an entry.
            tempHeaDrcIndexStrProf = Integer.toHexString(temp);
            if (resultMap.get(tempHeaDrcIndexStrProf) == null)
            {
                // there is no entry present so going to make one
                ArrayList tempArr = new ArrayList();
                ArrayList portGroupId = new ArrayList();
                ArrayList pPortID = new ArrayList();
                ArrayList logicalPortDrcIndex = new ArrayList();
                ArrayList logicalPortId = new ArrayList();

                ArrayList vlanIdArray = new ArrayList();
                portGroupId.add(arr.get(1));
                pPortID.add(arr.get(2));
                logicalPortId.add(arr.get(3));
                // The logical port DRC field is normalized the same way so that it compares equal
                // with the repository strings callers look up in this list.
                String tempLogicalPortDrcStr = Integer.toHexString(Integer.parseInt((String) arr.get(4), 16));
                logicalPortDrcIndex.add(tempLogicalPortDrcStr);
                // Six fields mean a VLAN field was given; five fields store "0000", which
                // allocateHEAAdapters treats as count 0.
                if (arr.size() == 6)
                {
                    vlanIdArray.add(arr.get(5));
                }
                else
                {
                    vlanIdArray.add("0000");
                }
                System.out.println("lHEAInfoFromProf.size() " + tempArr.size());
                // Adding at positions 0 to 4 in ascending order keeps ArrayList.add(index,
                // element) within bounds; the literal 2 equals LOGICAL_PORT_ID_INDEX.
                tempArr.add(PORT_GROUP_ID_INDEX, portGroupId);
                tempArr.add(PHY_PORT_ID_INDEX, pPortID);
                System.out.println("LOGICAL_PORT_ID_INDEX-->" + LOGICAL_PORT_ID_INDEX);
                tempArr.add(2, logicalPortId);
                tempArr.add(LOGICAL_PORT_DRC_INDEX, logicalPortDrcIndex);
                tempArr.add(VLAN_ID_INDEX, vlanIdArray);
                resultMap.put(tempHeaDrcIndexStrProf, tempArr);

            }
            else
            {
                // For an adapter already present the new values are appended to the existing
                // lists; the fresh wrapper list holds the same list objects.
                ArrayList tempArr = new ArrayList();
                ArrayList arrTemp = (ArrayList) resultMap.get(tempHeaDrcIndexStrProf);
                ArrayList portGroupId = (ArrayList) arrTemp.get(PORT_GROUP_ID_INDEX);
                portGroupId.add(arr.get(1));
                ArrayList pPortID = (ArrayList) arrTemp.get(PHY_PORT_ID_INDEX);
                pPortID.add(arr.get(2));
                ArrayList logicalPortId = (ArrayList) arrTemp.get(LOGICAL_PORT_ID_INDEX);
                logicalPortId.add(arr.get(3));

                ArrayList logicalPortDrcIndex = (ArrayList) arrTemp.get(LOGICAL_PORT_DRC_INDEX);
                String tempLogicalPortDrcStr = Integer.toHexString(Integer.parseInt((String) arr.get(4), 16));
                logicalPortDrcIndex.add(tempLogicalPortDrcStr);
                ArrayList vlanIdArray = (ArrayList) arrTemp.get(VLAN_ID_INDEX);
                if (arr.size() == 6)
                {
                    vlanIdArray.add(arr.get(5));
                }
                else
                {
                    vlanIdArray.add("0000");
                }
                tempArr.add(PORT_GROUP_ID_INDEX, portGroupId);
                tempArr.add(PHY_PORT_ID_INDEX, pPortID);
                tempArr.add(LOGICAL_PORT_ID_INDEX, logicalPortId);
                tempArr.add(LOGICAL_PORT_DRC_INDEX, logicalPortDrcIndex);
                tempArr.add(VLAN_ID_INDEX, vlanIdArray);
                resultMap.put(tempHeaDrcIndexStrProf, tempArr);
            }
        }

        return resultMap;
    }

    /**
     * Unassigns a logical port from a partition. A port missing from the repository, as
     * non-functional leftovers may be, is deleted directly, and a failure gives 0659 with DRC
     * index and partition. Otherwise event 2342 or 2343 is logged and a failure gives 0659 with
     * the logical port ID.
     */
    public void deleteLogicalPortAssignment(UnsignedInt32 logicalPortDrcIndex, UnsignedInt16 lParId) throws PIHscCmdMgrException, PIHscServerException, RException
    {
        UnsignedInt16 logicalportID;
        String pGrpId = "";
        String[] parms = new String[6];

        UnsignedInt8 portGrpId = null;
        UnsignedInt8 pPortId = null;
        RObject lPort = mHEAUtils.getLogicalPortObj(logicalPortDrcIndex);
        if (lPort == null)
        {
            System.out.println("Going to delete a logical port which has come as part of non functional command ");
            System.out.println("And no longer exists in repository  " + logicalPortDrcIndex);
            try
            {
                mCecMgr.getCmdHelper().deleteLogicalPortAssignment(logicalPortDrcIndex, lParId);
            } catch (PIHscCmdMgrException e)
            {
                throw new PIHscServerException("0659", new String[]
                { logicalPortDrcIndex.toString(), lParId.toString() }, null);
            }
        }
        else
        {
            portGrpId = (UnsignedInt8) lPort.getProperty(R50LogicalPort.Index_PortGroupID);
            // ID and physical port are taken from the repository only for the event text.
            logicalportID = mHEAUtils.getLogicalportID(logicalPortDrcIndex);
            pPortId = mHEAUtils.getAssignedPhysicalPortId(lPort);
            Vector heaLParObjs = lPort.associators(113);
            RObject heaLParObj = (RObject) heaLParObjs.elementAt(0);
            parms[0] = logicalportID.toString();
            parms[1] = pPortId.toString();
            parms[2] = portGrpId.toString();
            parms[3] = mHEAUtils.getHEALocationCode(heaLParObj);
            parms[4] = lParId.toString();
            parms[5] = mCecMgr.getCecName();

            try
            {
                // The ID is read again inside the try; an RException there or from logging is
                // printed and not rethrown, so the method then returns normally.
                logicalportID = mHEAUtils.getLogicalportID(logicalPortDrcIndex);
                mCecMgr.getCmdHelper().deleteLogicalPortAssignment(logicalPortDrcIndex, lParId);
                HMCLogger.log("Logical port is unassigned from the  partition on the managed system ");
                HSCLogUtils.logSystemEventExtractUserName((short) 2342, "Logical port " + parms[0] + "for physical port" + parms[1] + "from port group " + parms[2] + "belonging to HEA location code" + parms[3] + "unassigned from partition ID" + parms[4] + "on managed system" + parms[5], parms);
            } catch (PIHscCmdMgrException e)
            {
                HMCLogger.log("Logical partition failed to unassign logical port from the managed system ");
                HSCLogUtils.logSystemEventExtractUserName((short) 2343, "Logical port " + parms[0] + "for physical port" + parms[1] + "from port group " + parms[2] + "belonging to HEA location code" + parms[3] + "failed to unassigned from partition ID" + parms[4] + "on managed system" + parms[5], parms);
                throw new PIHscServerException("0659", new String[]
                { logicalportID.toString(), lParId.toString() }, null);
            } catch (RException ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Deletes a partition's logical HEA on an adapter; each command failure becomes 067C with
     * adapter index and partition id. Events 2346 and 2347 are logged only when the adapter is in
     * the repository, since the location code comes from it.
     */
    public void deleteLogicalHEA(UnsignedInt32 heaDrcIndex, UnsignedInt16 lParId) throws PIHscCmdMgrException, PIHscServerException, RException
    {
        String pGrpId = "";
        String[] parms = new String[3];

        RObject heaObj = mHEAUtils.getHEARObject(heaDrcIndex);
        if (heaObj == null)
        {
            try
            {
                HMCLogger.log("Going to delete the logical HEA which isn't there in HMC repository");
                mCecMgr.getCmdHelper().deleteLogicalHEA(heaDrcIndex, lParId);
            } catch (PIHscCmdMgrException e)
            {
                throw new PIHscServerException("067C", new String[]
                { heaDrcIndex.toString(), lParId.toString() }, null);
            }
        }
        else
        {
            parms[0] = mHEAUtils.getHEALocationCode(heaObj);
            parms[1] = lParId.toString();
            parms[2] = mCecMgr.getCecName();

            try
            {
                mCecMgr.getCmdHelper().deleteLogicalHEA(heaDrcIndex, lParId);
                HMCLogger.log("Logical HEA is deleted from partition on the managed system successfully");
                HSCLogUtils.logSystemEventExtractUserName((short) 2346, "Logical HEA from hea location code" + parms[0] + "is deleted from partition ID" + parms[1] + "on managed system" + parms[2], parms);
            } catch (PIHscCmdMgrException e)
            {
                HMCLogger.log("Logical HEA is failed to delete from partition on the managed system ");
                HSCLogUtils.logSystemEventExtractUserName((short) 2347, "Logical HEA from hea location code" + parms[0] + "failed to delete from partition ID" + parms[1] + "on managed system" + parms[2], parms);
                throw new PIHscServerException("067C", new String[]
                { heaDrcIndex.toString(), lParId.toString() }, null);

            }
        }
    }

    /**
     * Builds, for each port group the iterator yields, a table from its current MCS value to seven
     * lists taken from the MCS entries: valid queue pair counts, logical port limits, then minimum
     * QP, IEQ, non-IEQ, MR and CQ values.
     */
    private Hashtable getMCSInfo(UnsignedInt32 heaObj, Iterator pGrpId) throws PIHscCmdMgrException, PIHscServerException
    {
        String currentMCSStr = "CURR_MCS_VAL";
        String MCSListStr = "MCS_LIST";
        String MINMR = "MIN_MRS";
        String VALID_MCS_QUEUE_PAIR = "VALID_MCS_QUEUE_PAIR_COUNT";
        String NUM_LOGICAL_PORT = "NUM_LOGICAL_PORT";
        String MIN_QUEUE_PAIR_STR = "MIN_QUEUE_PAIRS";
        String MIN_COMP_QUEUE = "MIN_COMPL_QUEUE";
        String MIN_INT_QUEUE = "MIN_INT_QUEUE";
        String MIN_NONINT_QUEUE = "MIN_NONINT_QUEUE";
        UnsignedInt8 pGroupID;
        Hashtable pPortMCSMap = new Hashtable();
        // Each port group is queried in iterator order, and the result table is keyed by port
        // group.
        while (pGrpId.hasNext())
        {
            pGroupID = (UnsignedInt8) pGrpId.next();
            Hashtable rmcINfo = mCecMgr.getCmdHelper().getHEAPortGroupInfo(heaObj, pGroupID);
            Hashtable MCSTemp = new Hashtable();
            UnsignedInt16 currentMCS = (UnsignedInt16) rmcINfo.get(currentMCSStr);
            Object[] mcsList = (Object[]) rmcINfo.get(MCSListStr);
            ArrayList validQueue = new ArrayList();
            ArrayList numLPortList = new ArrayList();
            ArrayList minQueueStr = new ArrayList();
            ArrayList minNonIEqStr = new ArrayList();
            ArrayList minIEqStr = new ArrayList();
            ArrayList minCqStr = new ArrayList();
            ArrayList minMRStr = new ArrayList();
            // Each MCS entry adds one value to every list, so position i across the lists
            // describes entry i.
            for (int i = 0; i < mcsList.length; i++)
            {
                Hashtable mcs = (Hashtable) mcsList[i];
                validQueue.add(mcs.get(VALID_MCS_QUEUE_PAIR));
                numLPortList.add(mcs.get(NUM_LOGICAL_PORT));
                minQueueStr.add(mcs.get(MIN_QUEUE_PAIR_STR));
                minCqStr.add(mcs.get(MIN_COMP_QUEUE));
                minIEqStr.add(mcs.get(MIN_INT_QUEUE));
                minNonIEqStr.add(mcs.get(MIN_NONINT_QUEUE));
                minMRStr.add(mcs.get(MINMR));
            }
            // The stored order differs from the read order: the MR list comes before the CQ list.
            ArrayList tempList = new ArrayList();
            tempList.add(validQueue);
            tempList.add(numLPortList);
            tempList.add(minQueueStr);
            tempList.add(minIEqStr);
            tempList.add(minNonIEqStr);
            tempList.add(minMRStr);
            tempList.add(minCqStr);
            MCSTemp.put(currentMCS, tempList);
            pPortMCSMap.put(pGroupID, MCSTemp);

        }
        return pPortMCSMap;
    }

    /**
     * Maps the adapter field of each card-type string, unnormalized, to its card type. A repeated
     * adapter keeps the last value.
     */
    private HashMap createHashForDuaghterCardType(Vector daughterCardType, Vector heaCapList)
    {
        HashMap resultHash = new HashMap();
        // Without a card-type list, heaCapList must be present, and each of its adapters gets type
        // 0.
        if (daughterCardType == null)
        {
            for (int i = 0; i < heaCapList.size(); i++)
            {
                String heaStr = (String) heaCapList.elementAt(i);
                ArrayList arr = mHEAUtils.parseHeaStr(heaStr);
                String lHEADrcStr = (String) arr.get(0);
                resultHash.put(lHEADrcStr, new Integer(0));
            }
        }
        else
        {
            for (int i = 0; i < daughterCardType.size(); i++)
            {
                String heaStr = (String) daughterCardType.elementAt(i);
                ArrayList arr = mHEAUtils.parseHeaStr(heaStr);
                String lHEADrcStr = (String) arr.get(0);
                String cardTypeStr = (String) arr.get(1);
                // The card type is parsed as a decimal Integer, so "2" gives 2, and
                // allocateHEAAdapters compares it with the repository DaughterCardType.
                resultHash.put(lHEADrcStr, new Integer(cardTypeStr));
            }
        }
        return resultHash;
    }

    // converts the input vector to lower case and returns null if the input
    // vector is null.
    private Vector convertToLowerCase(Vector inputVector)
    {
        // Elements must be Strings; the result is a new Vector in the same order, so the caller's
        // vector is left as it was.
        Vector result = null;
        if (inputVector != null)
        {
            result = new Vector();
            for (int i = 0; i < inputVector.size(); i++)
            {
                result.add(((String) inputVector.elementAt(i)).toLowerCase());
            }
        }
        return result;
    }
}
