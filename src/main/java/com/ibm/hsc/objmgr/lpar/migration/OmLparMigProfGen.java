/*
 * Builds the property hashtable for a partition profile used in migration and turns such a
 * hashtable into a saved profile. genMigrateProfile gets the hashtable from OmLparProfGen.
 * createProfByHashtable takes a hashtable, such as the one genMigrateProfile returns, and fills in
 * the partition name and the EWLM group id. It then rewrites the virtual SCSI server entries from
 * the selected destinations and writes the profile into the CEC save area. Next it pushes the same
 * hashtable into the repository through OmProfMgr, which may also send an indication. Any
 * RException is printed and rethrown as PIHscServerException with code "2521".
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparProfGen;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LparProfile;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmLparMigProfGen {

    /**
     * Returns the hashtable OmLparProfGen builds for the named profile of this partition, passing
     * false through unchanged as the second argument.
     */
    public Hashtable genMigrateProfile(String profName, OmLparMgr mOmLparMgr) throws PIHscServerException {
        try {
            OmLparProfGen profGen = new OmLparProfGen(mOmLparMgr);
            return profGen.getProfileHash(profName, false);
        } catch (RException re) {
            re.printStackTrace();
            throw new PIHscServerException("2521", null);
        }
    }

    public OmProfMgr createProfByHashtable(Hashtable propHash, OmLparMgr mOmLparMgr, PIMigVscsiBean selectedDest, String profName) throws PIHscServerException {
        try {

            OmCecMgr theCecMgr;

            // The name is always overwritten with this manager's partition name, whatever value
            // the incoming hashtable held, so the new profile belongs to this partition.
            propHash.put("PartitionName", mOmLparMgr.getLparName());

            // Changes the EWLM group id in place. A missing id, or one of 32768 or more, becomes
            // 32768 plus this partition's index.
            new OmLparMigProfUtils(mOmLparMgr).updateProfHashWLMGroupId(propHash);

            //update propHash's VIRSCSI* with selected destinations:
            updatePropHashVscsi(propHash, selectedDest);

            // save the profile
            theCecMgr = mOmLparMgr.getCecMgr();
            int lparIndex = mOmLparMgr.getLparIndex();
            // The save area is written first because it returns the setting id. The repository
            // step below looks up its OmProfMgr by that id turned into a string, so this order
            // cannot be swapped.
            int settingId = theCecMgr.getSaveArea().createLPARProfile(lparIndex, profName, propHash);
            HMCLogger.log("migrateProfile: updateRepository settingId=" + settingId);

            OmProfMgr omProfMgr = OmProfMgr.getProfMgr(mOmLparMgr, settingId + "");
            // updateProf returns whether a change indication is due. Only then is indication type
            // 1 sent with the profile object.
            boolean sendWcc = omProfMgr.updateProf(propHash);
            if (sendWcc) {
                theCecMgr.getIndMgr().sendIndication(1,
                        omProfMgr.getObject(), null);
            }

            // The returned manager is the one already updated with propHash.
            return omProfMgr;
        } catch (RException re) {
            re.printStackTrace();
            throw new PIHscServerException("2521", null);
        }

    }

    /**
     * updatePropHashVscsi
     *
     * propHash containes existing VSCSI* and this method updates those with the selected destination.
     *
     **/
    private void updatePropHashVscsi(Hashtable propHash, PIMigVscsiBean selectedDest) {
        String clientId, slotId, lparStr;
        int clientIdIndex;

        // The three vectors are parallel: one index across all three describes a single client
        // adapter.
        Vector virScsiServerLpars = (Vector) propHash.get("VirSCSIServerLPARs");
        Vector virScsiServerSlotNum = (Vector) propHash.get("VirSCSIServerSlotNum");
        Vector virScsiAdapters = (Vector) propHash.get("VirSCSIAdapters");

        // Each row i of the bean is one chosen destination. It is matched to a profile entry by
        // its source client adapter id.
        for (int i = 0; i < selectedDest.size(); i++) {
            clientId = (String) selectedDest.getProperty("MIG_VSCSI_SRC_CLIENT_ID", i);
            
            // VirSCSIAdapters is integer.  Need to compare integers here.
            clientIdIndex = virScsiAdapters.indexOf(new UnsignedInt16(clientId));
            // The destination server adapter id becomes the new server slot number at the matched
            // index.
            slotId = (String) selectedDest.getProperty("MIG_VSCSI_DEST_SVR_ADAPTER_ID", i);
            lparStr = (String) selectedDest.getProperty("MIG_VIO_SEL_DEST_VIOS_NAME", i);
            // Keeps the text before the first '*' as the server partition value. For example,
            // "12*x" becomes "12", which is then built into an UnsignedInt16.
            lparStr = lparStr.substring(0, lparStr.indexOf("*"));
            //update with new destination
            virScsiServerSlotNum.setElementAt(new UnsignedInt16(slotId), clientIdIndex);
            virScsiServerLpars.setElementAt(new UnsignedInt16(lparStr), clientIdIndex);
        }
    }

    /** **********************************************************************
     * Takes the processor, memory and processing unit settings from the active profile
     * of the source lpar if destPropHash (of dest profile) doesnt look valid:
     *******************************************************************/
    private void updatePropHashProcMemShared(Hashtable destPropHash, PIMigVscsiBean selectedDest, OmLparMgr sourceLparMgr) throws RException {
        int minCpu, desiredCpu;
        long minMem, desiredMem;
        long minProcUnit, desiredProcUnit;

        // Each of these six keys must hold a value of the cast type. A missing key yields null,
        // and calling intValue or longValue on it throws a NullPointerException.
        minCpu = ((UnsignedInt16)destPropHash.get("MinimumCPUCount")).intValue();
        desiredCpu = ((UnsignedInt16)destPropHash.get("DesiredCPUCount")).intValue();
        minMem = ((UnsignedInt32)destPropHash.get("MinimumMemory")).longValue();
        desiredMem = ((UnsignedInt32)destPropHash.get("DesiredMemory")).longValue();
        minProcUnit = ((UnsignedInt32)destPropHash.get("MinProcUnit")).longValue();
        desiredProcUnit = ((UnsignedInt32)destPropHash.get("DesiredProcUnit")).longValue();
        HMCLogger.log("OmLparMigProfGen: shared minCpu=" + minCpu);
        HMCLogger.log("OmLparMigProfGen: shared desiredCpu=" + desiredCpu);
        HMCLogger.log("OmLparMigProfGen: shared minMem=" + minMem);
        HMCLogger.log("OmLparMigProfGen: shared desiredMem=" + desiredMem);
        HMCLogger.log("OmLparMigProfGen: shared minProcUnits=" + minProcUnit);
        HMCLogger.log("OmLparMigProfGen: shared desiredProcUnits=" + desiredProcUnit);
        // The settings count as invalid if any desired value is zero or below its minimum. For
        // example, desiredCpu 0 with minCpu 0 triggers the copy, and so does desiredMem 512 with
        // minMem 1024.
        if (desiredCpu < minCpu || desiredCpu == 0
            || desiredMem < minMem || desiredMem == 0
            || desiredProcUnit < minProcUnit || desiredProcUnit == 0) {
            // All nine processor, memory and processing unit values come from the source
            // partition's active profile. setPropHash skips any value that is null there, so the
            // existing entry in destPropHash stays.
            RObject destProfObj = sourceLparMgr.getActiveProfileObject();
            if (destProfObj != null) {
                setPropHash(destPropHash, "DesiredCPUCount",
                            destProfObj.getProperty(R50LparProfile.Index_DesiredCPUCount));
                setPropHash(destPropHash,
                            "MinimumCPUCount",
                            destProfObj.getProperty(R50LparProfile.Index_MinimumCPUCount));
                setPropHash(destPropHash,
                            "MaximumCPUCount",
                            destProfObj.getProperty(R50LparProfile.Index_MaximumCPUCount));
                setPropHash(destPropHash,
                            "DesiredMemory",
                            destProfObj.getProperty(R50LparProfile.Index_DesiredMemory));
                setPropHash(destPropHash,
                            "MinimumMemory",
                            destProfObj.getProperty(R50LparProfile.Index_MinimumMemory));
                setPropHash(destPropHash,
                            "MaximumMemory",
                            destProfObj.getProperty(R50LparProfile.Index_MaximumMemory));
                setPropHash(destPropHash,
                            "MinProcUnit",
                            destProfObj.getProperty(R50LparProfile.Index_MinProcUnit));
                setPropHash(destPropHash,
                            "DesiredProcUnit",
                            destProfObj.getProperty(R50LparProfile.Index_DesiredProcUnit));
                setPropHash(destPropHash,
                            "MaxProcUnit",
                            destProfObj.getProperty(R50LparProfile.Index_MaxProcUnit));
            } else {
                // With no active profile, destPropHash is left as it was and only a log line is
                // written.
                HMCLogger.log("OmLparMigProfGen: missing active profile on source lpar " +
                              sourceLparMgr.getLparIndex());
            }
        }
    }

    /**
     * Works the same way as the shared-processor variant, but checks and copies only CPU counts
     * and memory. Processing units are neither read nor replaced.
     */
    private void updatePropHashProcMemDed(Hashtable destPropHash, PIMigVscsiBean selectedDest, OmLparMgr sourceLparMgr) throws RException {
        int minCpu, desiredCpu;
        long minMem, desiredMem;

        minCpu = ((UnsignedInt16)destPropHash.get("MinimumCPUCount")).intValue();
        desiredCpu = ((UnsignedInt16)destPropHash.get("DesiredCPUCount")).intValue();
        minMem = ((UnsignedInt32)destPropHash.get("MinimumMemory")).longValue();
        desiredMem = ((UnsignedInt32)destPropHash.get("DesiredMemory")).longValue();
        HMCLogger.log("OmLparMigProfGen: ded minCpu=" + minCpu);
        HMCLogger.log("OmLparMigProfGen: ded desiredCpu=" + desiredCpu);
        HMCLogger.log("OmLparMigProfGen: ded minMem=" + minMem);
        HMCLogger.log("OmLparMigProfGen: ded desiredMem=" + desiredMem);
        if (desiredCpu < minCpu || desiredCpu == 0
            || desiredMem < minMem || desiredMem == 0) {
            RObject destProfObj = sourceLparMgr.getActiveProfileObject();
            if (destProfObj != null) {
                setPropHash(destPropHash, "DesiredCPUCount",
                            destProfObj.getProperty(R50LparProfile.Index_DesiredCPUCount));
                setPropHash(destPropHash,
                            "MinimumCPUCount",
                            destProfObj.getProperty(R50LparProfile.Index_MinimumCPUCount));
                setPropHash(destPropHash,
                            "MaximumCPUCount",
                            destProfObj.getProperty(R50LparProfile.Index_MaximumCPUCount));
                setPropHash(destPropHash,
                            "DesiredMemory",
                            destProfObj.getProperty(R50LparProfile.Index_DesiredMemory));
                setPropHash(destPropHash,
                            "MinimumMemory",
                            destProfObj.getProperty(R50LparProfile.Index_MinimumMemory));
                setPropHash(destPropHash,
                            "MaximumMemory",
                            destProfObj.getProperty(R50LparProfile.Index_MaximumMemory));
            } else {
                HMCLogger.log("OmLparMigProfGen: missing active profile on source lpar " +
                              sourceLparMgr.getLparIndex());
            }
        }
    }


    /**
     * A null value leaves any existing entry for the name in place rather than removing it. The
     * log line is written on every call, including when the value is null.
     */
    private void setPropHash(Hashtable p, String name, Object value) {
        if (value != null)
            p.put(name, value);
        HMCLogger.log("LPM: " + name + "=" + value);
    }
}
