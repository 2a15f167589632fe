/*
 * Creates the management partition and its profile for a CEC by writing into the CEC's save area.
 * createMgmPartition reads slot 1's definition state and user-defined name through the FSP command
 * helper and maps the state to an OS type. It records the partition in the save area and then
 * calls createMgmProfile to build and store a default profile for it. createMgmProfile builds a
 * full-system profile attribute table and adds tagged I/O data for OS/400-type partitions. It
 * stores the profile, can make it the default, and can push the attributes to the profile's CIM
 * mirror.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Contains methods for the Management system
 */
public class OmCecMgmUtils
{
    /**
     * Supplies the save area, CEC name, VSP attributes, DRC lookups, HEA port table and partition
     * managers used by both methods.
     */
    private OmCecMgr mCecMgr;

    /**
     * Read from the CEC manager once at construction and never refreshed.
     */
    private FspCmdHelper mCmdHelper;

    /**
     * @param cecMgr
     */
    public OmCecMgmUtils(OmCecMgr cecMgr)
    {
        mCecMgr = cecMgr;
        mCmdHelper = mCecMgr.getCmdHelper();
    }

    /**
     * Package-private; returns the slot's user-defined name once the partition and its default
     * profile exist. A failure in either save-area step is rethrown unchanged if it is a
     * PIHscServerException, and otherwise as one with a fixed code for that step.
     */
    String createMgmPartition() throws PIHscServerException
    {
        HMCLogger.log("createMgmPartition");

        //lparid always 1
        int lparId = 1;
        // The same fixed ID 1 serves as the FSP slot ID, the save-area index and the profile's
        // partition ID.
        UnsignedInt16 lparSlotId = new UnsignedInt16(lparId);

        short lparSlotDefState = mCmdHelper.getLparSlotDefinitionState(lparSlotId).shortValue();
        String userDefName = mCmdHelper.getLparUserDefName(lparSlotId);
        int lparPartitionType = 0x00;

        HMCLogger.log("lpar definition state: " + lparSlotDefState);
        // Only three definition states are accepted, mapped to the OS type codes named in the log
        // lines: 2 to 1, 4 to 65 and 130 to 129. Any other state throws before the save area is
        // touched.
        if (lparSlotDefState == 2)
        {
            HMCLogger.log("MGM: PARTITION_TYPE_RPA");
            lparPartitionType = 1;
        }
        else if (lparSlotDefState == 4)
        {
            HMCLogger.log("MGM: PARTITION_TYPE_RPA_IOSERVER");
            lparPartitionType = 65;
        }
        else if (lparSlotDefState == 130)
        {
            HMCLogger.log("MGM: PARTITION_TYPE_OS400");
            lparPartitionType = 129;
        }
        else
        {
            HMCLogger.log("MGM: INVALID_PARTITION_OS_TYPE");
            throw new PIHscServerException("0601", null);
        }

        PIHMCSaveArea saveArea = mCecMgr.getSaveArea();
        try
        {
            HMCLogger.log("lparIndex=" + lparId);
            HMCLogger.log("userDefName=" + userDefName);
            HMCLogger.log("osType=" + lparPartitionType);
            // The double cast keeps only the low byte and sign-extends it: 1 and 65 pass
            // unchanged, while 129 becomes byte -127 and is stored as short -127.
            saveArea.setPartitionInfo(lparId, userDefName, (short)(byte)lparPartitionType);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            if (e instanceof PIHscServerException)
                throw (PIHscServerException)e;
            else
                throw new PIHscServerException("05EB",null);
        }
        try
        {
            // The profile is created as the partition's default, without updating a CIM mirror.
            createMgmProfile(lparId, lparPartitionType, "default_profile",
              true, false);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            if (e instanceof PIHscServerException)
                throw (PIHscServerException)e;
            else
                throw new PIHscServerException("07DB",null);
        }
        
        return userDefName;
    }

    public void createMgmProfile(int partitionID, int osType, String profID,
      boolean setAsDefaultProfile, boolean updateMirror)
      throws PIHscServerException
    {

        // Partition 1 gives "1*" followed by the CEC name; the same string finds the partition
        // manager when updateMirror is set.
        String partitionName = partitionID + "*" + mCecMgr.getCecName();
        // One empty Vector instance is shared by every list-valued attribute below, so none of
        // those values may be changed in place.
        Vector vZero = new Vector();
        UnsignedInt8 uint8zero = new UnsignedInt8((short)0);
        UnsignedInt16 uint16zero = new UnsignedInt16(0);
        String settingID = "65535";
        Hashtable procAttrs = new Hashtable();

        procAttrs.put("PartitionCreationClassName", "IBMHSC_Partition");
        procAttrs.put("PartitionName", partitionName);
        procAttrs.put("SettingID", settingID);
        procAttrs.put("UserDefinedName", profID);
        procAttrs.put("FullSysPartProf", new UnsignedInt8((short)1));
        procAttrs.put("DesiredCPUCount", uint16zero);
        procAttrs.put("MinimumCPUCount", uint16zero);
        procAttrs.put("MaximumCPUCount", uint16zero);
        procAttrs.put("DesiredMemory", new UnsignedInt32(128L));
        procAttrs.put("MinimumMemory", new UnsignedInt32(128L));
        procAttrs.put("MaximumMemory", new UnsignedInt32(128L));
        procAttrs.put("ProcMode", new UnsignedInt8((short)255));
        procAttrs.put("SharingMode", uint8zero);
        procAttrs.put("DonorMode", uint8zero);
        procAttrs.put("IOSlots", vZero);
        procAttrs.put("IORequirement", vZero);
        procAttrs.put("IOPoolIDs", vZero);
        // BootMode and AutoIPLEnabled are defaults here and are overwritten below when the CEC has
        // VSP attributes for this partition.
        procAttrs.put("BootMode", new UnsignedInt8((short)1));
        procAttrs.put("SFPSurveillance", uint8zero);
        procAttrs.put("AutoIPLEnabled", uint8zero);
        procAttrs.put("RedundantPath", uint8zero);
        procAttrs.put("HostingPartitions", vZero);
        procAttrs.put("VirtualOptiConnectPool", uint8zero);
        procAttrs.put("HSLOptiConnectPool", uint8zero);
        procAttrs.put("MaxVirtualSlots", new UnsignedInt16(2));
        // clear virtual serial devices
        procAttrs.put("VirSerialServerLPARs", vZero);
        procAttrs.put("VirSerialServerSlotNum", vZero);
        procAttrs.put("VirSerialAdapters", vZero);
        procAttrs.put("VirSerialDeviceAttributes", vZero);
        procAttrs.put("VirSerialSupportHMCClients", vZero);
        procAttrs.put("VirSerialSlotReqDesAttribute", vZero);
        // clear virtual SCSI devices
        procAttrs.put("VirSCSIServerLPARs", vZero);
        procAttrs.put("VirSCSIServerSlotNum", vZero);
        procAttrs.put("VirSCSIAdapters", vZero);
        procAttrs.put("VirSCSIDeviceAttributes", vZero);
        procAttrs.put("VirSCSISupportHMCClients", vZero);
        procAttrs.put("VirSCSISlotReqDesAttribute", vZero);
        // clear SMC attributes
        procAttrs.put("SMCAVirSlotNum", vZero);
        procAttrs.put("SMCADRCIndex", vZero);
        procAttrs.put("SMCARIOBus", vZero);
        procAttrs.put("SMCARemoteLparID", vZero);
        procAttrs.put("SMCARemoteVirSlotNum", vZero);
        // clear virtual Lan devices
        procAttrs.put("VirtualLanSlotIDs", vZero);
        procAttrs.put("IEEE", vZero);
        procAttrs.put("VLANTrunkAdapter", vZero);
        procAttrs.put("VLANSlotReqDesAttribute", vZero);
        procAttrs.put("vSwitchID", vZero);
        procAttrs.put("PVLANID", vZero);
        procAttrs.put("AddVlanNum", vZero);
        // set the processor compatibility mode to default
        procAttrs.put("ProcessorMode",
          FspLparCompatibilityModes.DEFAULT_PROC_COMPAT_MODE_UINT8);
        // boot mode and auto ipl from the VSP attributes, if any
        FspVspAttr vspVirsilLpar = mCecMgr.getVspAttributes(new UnsignedInt16(
          partitionID));
        if (vspVirsilLpar != null)
        {
            procAttrs.put("BootMode", vspVirsilLpar.getBootMode());
            procAttrs.put("AutoIPLEnabled", vspVirsilLpar.getAutoIpl());
        }

        // Host Ethernet Adaptor
        procAttrs.put("LHEALogicalPorts", vZero);
        procAttrs.put("LHEACaps", vZero);
        procAttrs.put("LHEADaughterCardTypes", vZero);

        // 129: OS/400 partition type
        if (osType == 129)
        {
            // Only OS/400-type profiles get load-source, console and ECS DRC indexes plus the
            // TaggedIOInfo flags.
            FspTaggedIosForOs400 taggedIOsForOS400 = mCecMgr.getCmdHelper()
              .getTaggedIosForOs400(new UnsignedInt16(partitionID));
            Hashtable drcListWithPorts = mCecMgr.getHEALogicalPortTable();
            if (drcListWithPorts == null)
            {
                // A missing HEA logical port table is replaced with an empty one, so the console
                // check can call containsKey.
                drcListWithPorts = new Hashtable();
            }

            // setSize(6) fills the vector with nulls; setElementAt needs an index below the size,
            // so without this every setElementAt below would throw.
            Vector taggedIOs = new Vector(); // 6 entries, booleans,
            // true if there are
            // issues
            taggedIOs.setSize(6);
            UnsignedInt32 tioLoadSourceDRCIndex = taggedIOsForOS400
              .getLoadSrcDrcIndex();
            procAttrs.put("LoadSourceDRCIndex", tioLoadSourceDRCIndex);
            // A flag is true when the DRC index is nonzero but has no location code; index 0 means
            // nothing is tagged and always gives false. The flag positions are 0 load source, 1
            // alternate load source, 2 console, 3 alternate console, 4 ECS and 5 old alternate
            // load source.
            if (tioLoadSourceDRCIndex.longValue() != 0
              && mCecMgr.drcIndexToLocationCode(tioLoadSourceDRCIndex) == null)
            {
                taggedIOs.setElementAt(true, 0);
            }
            else
            {
                taggedIOs.setElementAt(false, 0);
            }

            UnsignedInt32 tioAltLoadSourceDRCIndex = taggedIOsForOS400
              .getAltLoadSrcDrcIndex();
            procAttrs.put("AltLoadSourceDRCIndex", tioAltLoadSourceDRCIndex);
            if (tioAltLoadSourceDRCIndex.longValue() != 0
              && mCecMgr.drcIndexToLocationCode(tioAltLoadSourceDRCIndex) == null)
            {
                taggedIOs.setElementAt(true, 1);
            }
            else
            {
                taggedIOs.setElementAt(false, 1);
            }

            UnsignedInt32 tioConsoleDRCIndex = taggedIOsForOS400
              .getConsoleDrcIndex();
            procAttrs.put("ConsoleDRCIndex", tioConsoleDRCIndex);
            // The console alone is also left unflagged when its DRC index is a key of the HEA
            // logical port table.
            if (tioConsoleDRCIndex.longValue() != 0
              && mCecMgr.drcIndexToLocationCode(tioConsoleDRCIndex) == null
              && !drcListWithPorts.containsKey(tioConsoleDRCIndex))
            {
                taggedIOs.setElementAt(true, 2);
            }
            else
            {
                taggedIOs.setElementAt(false, 2);
            }

            UnsignedInt32 tioAltConsoleDRCIndex = taggedIOsForOS400
              .getAltConsoleDrcIndex();
            procAttrs.put("AltConsoleDRCIndex", tioAltConsoleDRCIndex);
            if (tioAltConsoleDRCIndex.longValue() != 0
              && mCecMgr.drcIndexToLocationCode(tioAltConsoleDRCIndex) == null)
            {
                taggedIOs.setElementAt(true, 3);
            }
            else
            {
                taggedIOs.setElementAt(false, 3);
            }

            UnsignedInt32 tioECSDRCIndex = taggedIOsForOS400.getEcsDrcIndex();
            procAttrs.put("ECSDRCIndex", tioECSDRCIndex);
            if (tioECSDRCIndex.longValue() != 0
              && mCecMgr.drcIndexToLocationCode(tioECSDRCIndex) == null)
            {
                taggedIOs.setElementAt(true, 4);
            }
            else
            {
                taggedIOs.setElementAt(false, 4);
            }

            UnsignedInt32 tioOldAltLoadSourceDRCIndex = taggedIOsForOS400
              .getOldAltLoadSrcDrcIndex();
            // The old alternate load source only sets flag 5; its index is not stored as an
            // attribute.
            if (tioOldAltLoadSourceDRCIndex.longValue() != 0
              && mCecMgr.drcIndexToLocationCode(tioOldAltLoadSourceDRCIndex) == null)
            {
                taggedIOs.setElementAt(true, 5);
            }
            else
            {
                taggedIOs.setElementAt(false, 5);
            }

            procAttrs.put("TaggedIOInfo", taggedIOs);
        }

        // create profile and optionally set it as default
        int profileIndex = mCecMgr.getSaveArea().createLPARProfile(partitionID,
          profID, procAttrs);
        if (setAsDefaultProfile)
            mCecMgr.getSaveArea().setDefaultLPARProfile(partitionID,
              profileIndex);

        if (updateMirror)
        {
            try
            {
                OmProfMgr profMgr = OmProfMgr.getProfMgr(mCecMgr
                  .getLparMgr(partitionName), "" + profileIndex);
                // An indication is sent only when updateProf reports a change; an RException from
                // the lookup or update becomes a PIHscServerException with a fixed code.
                if (profMgr.updateProf(procAttrs))
                {
                    // 1: modification indication
                    mCecMgr.getIndMgr().sendIndication(
                      1, profMgr.getObject(),
                      null);
                }
            }
            catch (RException remoteExc)
            {
                remoteExc.printStackTrace();
                throw new PIHscServerException("2521", null);
            }
        }
    }
}
