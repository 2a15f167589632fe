package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.dir.impl.VNetworkFacade;
import com.ibm.hsc.fsp.FspSvrAsyncSubscription;
import com.ibm.hsc.fsp.cmdhelpers.FspInactMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.cmdhelpers.FspVioConnStatus;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.objmgr.sys.OmSysAsyncEvtHandler;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *  Partition level actions used during LPAR migration.
 *
 */
public class OmLparMigParActs extends OmLparMigActs {

    private OmProfMgr mNewProfMgr = null;

    private FspSvrAsyncSubscription mServerEveSub = null;

    private boolean mForceStopWaiting = false;

    private boolean mInWaiting = false;

    //Private virtual switch map of vSwitchId and vSwitchName for this source machine
    private Hashtable mVSwitchIdNameMap = null;
    /**
     * Lazy initializable of the VNetworkFacade for accessing HSC persistent network objects.
     */
    private VNetworkFacade mPersistenceLayer = null;

    OmLparMigParActs(OmLparMgr mgr, OmLparMigController controller) {
        super(mgr, controller);
    }

    public void partitionCheck(int lparState, int commonFlags, int migrationMode) throws RException, PIHscServerException {
        //1) active flag check
        if ((lparState == 1) || (lparState == 0)) {
            activeChecking(commonFlags, migrationMode);
        }
        //2) inactive cond check
        else {
            inActiveChecking(commonFlags);
        }
        lparChecking(commonFlags);
    }

    //base class no capability check.
    @Override
    public boolean exchangeRmcMigCapabilities() throws PIHscServerException {
        return true;
    }

    //active condition check
    public void activeChecking(int commonFlags, int migrationMode) throws RException, PIHscServerException {
        if ((commonFlags & 0x10) != 0) {
            if (getLparState() != 2) {
                String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
                String srcParName = mLparMgr.getUserDefinedName();
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
                        "A256",
                        null, new String[] { srcParName });
                HMCLogger.log("The migrating partition is not in Running state");
                mMigPropBean.addError(description);
            } else {
                if (rmcCheck(0, true)) {
                    if (!isMigrationReady(migrationMode)) {
                        String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
                                "A257");
                        HMCLogger.log("The migrating partition is is not ready for migration.");
                        mMigPropBean.addError(description);
                    }
                }
            }
        }
    }

    //inactive condition check
    public void inActiveChecking(int commonFlags) throws RException {
        if ((commonFlags & 0x10) != 0) {
            if (getLparState() != 0) {
                String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
                String srcParName = mLparMgr.getUserDefinedName();
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
                        "A258",
                        null, new String[] { srcParName });
                HMCLogger.log("The migrating partition is not in No Power state");
                mMigPropBean.addError(description);
            }
        }
    }

    /**
     *  Check for both active/inactive partitions
     */
    private void lparChecking(int commonFlags) throws RException, PIHscServerException {

        //check for user defined profile name
        if ((commonFlags & 0x80) != 0) {
            userDefProfileNameCheck();
        }

        //1) check partition type
        int lparType = getLparType();

        String lparTypeStr = "";
        switch (lparType) {
            case 3:
            case 4:
                lparTypeStr = "virtual IO server";
                break;

            case 129:
            case 130:
                lparTypeStr = "i5/OS";
                break;
            case 65:
            case 66:
                lparTypeStr = "RPA MegaMouth";
                break;
            default:
                break;
        }

        // Only types 1 and 2 may migrate; the label from the switch is only for the message and
        // stays empty for other types.
        if ((lparType == 1) || (lparType == 2)) {
            // here allowed
        } else {
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A259",
                    null, new String[] { lparTypeStr });
            HMCLogger.log("The partition type " + lparType + " is not valid for migration.");
            HMCLogger.log("The partition type " + lparTypeStr + " is not valid for migration.");
            mMigPropBean.addError(description);
        }

        //2) check if the partition has already phyp mig state
        if ((commonFlags & 8) != 0) {
            if (isPhypInMigration()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A206");
                HMCLogger.log("The partition already in the middle of an migration or we cannot get its migration state");
                mMigPropBean.addError(description);
            }
        }

        if ((commonFlags & 0x40) != 0) {
            //3) check profile associated partition before the migration
            //inform user that, after the migration, the partition will no longer belong
            //to any profiles. (Warning)
            if (isInSystemProfile()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2E9");
                HMCLogger.log(
                        "The migrating partition belongs to a system profile. After the migration, it will be deleted from that system profile.");
                mMigPropBean.addWarning(description);
            }

            //4) is err reporting corresponding partition
            if (isErrReportPar()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A217");
                HMCLogger.log("The selected partition is a redundant error reporting path.");
                mMigPropBean.addError(description);
            }

            //5) checks for non-bootable inactive partition
            if (getActivateProfile() == null && lparType == 1) 
            {
            	String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A25A");
                HMCLogger.log("The selected partition is not bootable and activated profile does not exist.");
                mMigPropBean.addError(description);
            }

            //6) physical IO check : using IO slot
            // Give warning message when physical IO is used in inactive migration.
            if (hasPhysicalIo()) {
                HMCLogger.log("The selected partition was using an IO slot");
                // Physical IO, huge pages and BSR block active migration but only warn for
                // inactive.
                if (mController.isActiveMigration()) {
                    mMigPropBean.addErrorUsingId("A25B", null);
                }
                else {
                    mMigPropBean.addWarningUsingId("A210", null);
                }

            }
            //7) hea slot check
            if (mLparMgr.getCecMgr().isHEASupported() && isUsingHeaAdapter()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A2E7");
                HMCLogger.log("The selected partition was using an HEA adapter");
                mMigPropBean.addError(description);
            }
            //8) SMA adapter check
            if (isUsingSmaAdapter()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A25C");
                HMCLogger.log("The selected partition was using a SNI adapter");
                mMigPropBean.addError(description);
            }
            //9) HCA Adapter unsupported
            if (isUsingHcaAdapter()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A25D");
                HMCLogger.log("The selected partition was using a HCA adapter");
                mMigPropBean.addError(description);
            }
            //10) InHsl OptiConnect adapters
            if (hasInHslOpti()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A25E");
                HMCLogger.log("The selected partition was using an Opti-Connect adapter.");
                mMigPropBean.addError(description);
            }
            //11) virtual Opti adapters
            if (hasVirOpti()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A25F");
                HMCLogger.log("The selected partition was using a virtual Opti-Connect adapter.");
                mMigPropBean.addError(description);
            }
            //12) virtual SMCA adapters
            if (hasVirSmcaAdapter()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A260");
                HMCLogger.log("The selected partition was using a SMCA adapter.");
                mMigPropBean.addError(description);
            }
            //13) service par check
            if (hasServiceAuthority()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A20F");
                HMCLogger.log("The selected partition is a service partition.");
                mMigPropBean.addError(description);
            }
            //14) wlm member check
            if (isInWlmCluster()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A214");
                HMCLogger.log("The selected partition is a member of a WLM cluster.");
                mMigPropBean.addError(description);
                HMCLogger.log("add warning for WLM member");
            }
            //15) failover pool member check
            if (isInFailoverPool()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A261");
                HMCLogger.log("The selected partition is a member of a failover pool.");
                mMigPropBean.addError(description);
            }
            //16) IO group member check
            if (isInIoGroup()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A262");
                HMCLogger.log("The selected partition is a member of an IO group.");
                mMigPropBean.addError(description);
            }

            //17) additional virtual serial adapter check
            // check for other virtual serial adapters and give vterm open warning
            if (hasVirtualSerial()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A263");
                HMCLogger.log("The selected partition was using a non-default viotual serial adapter.");
                mMigPropBean.addError(description);
            }
            else if (hasVtermOpen()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A291");
                HMCLogger.log("The selected partition may has a vterm open. Open vterm will be force closed after the migration completes.");
                mMigPropBean.addWarning(description);
            }

            //19) power control partition list is not empty
            if (hasHostPartitions()) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A292");
                HMCLogger.log("The selected partition's power control partition list is not empty.");
                mMigPropBean.addWarning(description);
            }
            //20) Huge page: error for active, warning for inactive migration.
            if (hasHugePageAllocation()) {
                HMCLogger.log("The selected partition is using huge page memory.");
                if (mController.isActiveMigration()) {
                    mMigPropBean.addErrorUsingId("A213", null);
                }
                else {
                    mMigPropBean.addWarningUsingId("A293", null);
                }
            }
            //21) BSR check
            if (hasBsrAllocation()) {
                HMCLogger.log("The selected partition has bsr allocation.");
                if (mController.isActiveMigration()) {
                    mMigPropBean.addErrorUsingId("A211", null);
                }
                else {
                    mMigPropBean.addWarningUsingId("A294", null);
                }
            }
            // Migration not allowed for trunk adapter.
            if (hasTrunkAdapter()) {
                HMCLogger.log("The selected partition has trunk adapter.");
                mMigPropBean.addErrorUsingId("A2F0", null);
            }

        } //end of extra checks
    }

    /*
     * Lookup simple state check used to support quick state check
     */
    public void activeChecking() throws RException {

        if (getLparState() != 2) {
            String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String srcParName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A256",
                    null, new String[] { srcParName });
            HMCLogger.log("The migrating partition is not running");
            mMigPropBean.addError(description);
        }
    }

    /*
     * Collect the current partition's cpu configuration information
     */

    public Vector getCpuUsage() throws RException {

        Vector procUsage = new Vector();
        int partitionType = getLparType();
        if (partitionType == 2) {

            //ActCurProcMode
            UnsignedInt8 procMode = (UnsignedInt8) mLparMgr.getProperty("CurProcMode");
            // The list is mode first, then minimum, allocated and maximum.
            procUsage.addElement(procMode);

            //For dedicated partition
            if (procMode.intValue() == 255) {
                //minimum proc count
                procUsage.addElement(new Integer(((UnsignedInt16) mLparMgr.getProperty("CurMinProcs")).intValue()));
                //assigning proc count
                procUsage.addElement(new Integer(((UnsignedInt16) mLparMgr.getProperty("CurAllocProcs")).intValue()));
                //maximum proc count
                procUsage.addElement(new Integer(((UnsignedInt16) mLparMgr.getProperty("CurMaxProcs")).intValue()));
            } else //For Shared partition
            {
                //entitled Capacity
                procUsage.addElement(new Integer(((UnsignedInt32) mLparMgr.getProperty("CurMinProcUnits")).intValue()));
                procUsage.addElement(new Integer(((UnsignedInt32) mLparMgr.getProperty("CurAllocProcUnits")).intValue()));
                procUsage.addElement(new Integer(((UnsignedInt32) mLparMgr.getProperty("CurMaxProcUnits")).intValue()));
            }

        } else if (partitionType == 1) {
            //first get the activated profile of partition
            RObject actProfile = getActivateProfile();
            // No active profile means an empty list; the A25A check in lparChecking reports the
            // missing profile.
            if (actProfile == null) {
                return procUsage;
            }

            // Error message for full system profile
            UnsignedInt8 fullSysPro = (UnsignedInt8) actProfile.getProperty("FullSysPartProf");
            if (fullSysPro.intValue() == 1) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A264");
                HMCLogger.log(
                        "The migrating partition is not bootable and the activate profile is a full system profile");
                mMigPropBean.addError(description);
                return procUsage;
            }

            //ActCurProcMode
            UnsignedInt8 procMode = (UnsignedInt8) actProfile.getProperty("ProcMode");

            procUsage.addElement(procMode);

            //For dedicated partition
            if (procMode.intValue() == 255) {
                //minimum proc count
                procUsage.addElement(new Integer(((UnsignedInt16) actProfile.getProperty("MinimumCPUCount")).intValue()));
                //assigning proc count
                procUsage.addElement(new Integer(((UnsignedInt16) actProfile.getProperty("DesiredCPUCount")).intValue()));
                //maximum proc count
                procUsage.addElement(new Integer(((UnsignedInt16) actProfile.getProperty("MaximumCPUCount")).intValue()));

            } else //For Shared partition
            {
                //entitled Capacity
                procUsage.addElement(new Integer(((UnsignedInt32) actProfile.getProperty("MinProcUnit")).intValue()));
                procUsage.addElement(new Integer(((UnsignedInt32) actProfile.getProperty("DesiredProcUnit")).intValue()));
                procUsage.addElement(new Integer(((UnsignedInt32) actProfile.getProperty("MaxProcUnit")).intValue()));
            }

        }
        return procUsage;
    }

    public FspLparCompatibilityModes getLparCompatibilityModes() throws PIHscServerException {
        return mLparMgr.getCecMgr().getCmdHelper().getLparCompatibilityModes(mLparMgr.getLparIndexUint16());
    }

    /*
     * Collect the current partition's memory configuration information
     */
    public Vector getMemoryUsage() throws RException {
        Vector memUsage = new Vector();

        int partitionType = getLparType();
        if (partitionType == 2) {
            memUsage.addElement(mLparMgr.getProperty("CurMinMem"));
            memUsage.addElement(mLparMgr.getProperty("CurAllocMem"));
            memUsage.addElement(mLparMgr.getProperty("CurMaxMem"));

        } else if (partitionType == 1) {
            //first get the activated profile of partition
            RObject actProfile = getActivateProfile();
            if (actProfile == null) {
                return memUsage;
            }
            memUsage.addElement(actProfile.getProperty("MinimumMemory"));
            memUsage.addElement(actProfile.getProperty("DesiredMemory"));
            memUsage.addElement(actProfile.getProperty("MaximumMemory"));

        }

        return memUsage;
    }

    /*
     * Check whether any client ethernet adapter of the partition is a trunk adapter
     */
    public boolean hasTrunkAdapter() throws RException {
        Vector ethAdapters = mLparMgr.getObject().
                associators(130);
        if ((ethAdapters == null) || (ethAdapters.size() < 1)) {
            return false;
        }

        // for trunk adapters check
        for (int i = 0; i < ethAdapters.size(); i++) {
            RObject ethAdapter = (RObject) ethAdapters.elementAt(i);
            Vector ethOs = ethAdapter.
                    associators(145);
            if (ethOs != null && ethOs.size() > 0) {
                HMCLogger.log("cleint ethernet adapter " + ethAdapter.getProperty("Name") + " is a trunk");
                return true;
            }
        }
        return false;

    }

    /*
     * a partition has service authority property set to true
     */
    public boolean hasServiceAuthority() throws RException {
        Boolean property = (Boolean) mLparMgr.getObject().getProperty("ServiceAuthority");
        if ((property != null) && (property.booleanValue())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasVirOpti() throws RException {
        Vector optis = mLparMgr.getObject().
                associators(128);
        if ((optis == null) || (optis.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasInHslOpti() throws RException //InHslOpti
    {
        Vector optis = mLparMgr.getObject().associators(124);
        if ((optis == null) || (optis.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isInFailoverPool() throws RException {
        Vector failOverPools = mLparMgr.getObject()
				.associators(
						125);
        if ((failOverPools == null) || (failOverPools.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isInIoGroup() throws RException {
        Vector ioGroups = mLparMgr.getObject()
				.associators(
						123);
        if ((ioGroups == null) || (ioGroups.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isInWlmCluster() throws RException
    {
        Vector clusters = mLparMgr.getObject()
				.associators(
						129);
        if ((clusters == null) || (clusters.size() < 1)) {
            return false;
        }

        // only clusters with an id below 32768 count as membership
        RObject rWlm = (RObject) clusters.elementAt(0);
        int clusterID = Integer.parseInt((String) rWlm.getProperty(R50WLMCluster.Index_CollectionID));
        // Only the first cluster is checked; its collection id is parsed from a string and ids of
        // 32768 and up are not counted as membership.
        return (clusterID < 32768);
    }

    /*
     *	check for SMA adapter
     */
    public boolean isUsingSmaAdapter() throws RException {
        Vector smas = mLparMgr.getObject()
				.associators(
						89);
        if ((smas == null) || (smas.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    /*
     *	check for HCA adapter
     */
    public boolean isUsingHcaAdapter() throws RException {
        Vector hcas = mLparMgr.getObject()
				.associators(
						88);
        if ((hcas == null) || (hcas.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * check for HEA adapter
     */
    public boolean isUsingHeaAdapter() throws RException {
        Vector heas = mLparMgr.getObject().
                associators(121);
        if ((heas == null) || (heas.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Get Activate Profile
     */
    public RObject getActivateProfile() throws RException {
    	Vector profiles = mLparMgr.getObject().
				associators(
						87);
        if ((profiles == null) || (profiles.size() <= 0)) {
            return null;
        } else {
            HMCLogger.log("act profile: " + profiles.elementAt(0));
            return (RObject) profiles.elementAt(0);
        }
    }

    /*
     * Check whether the partition uses any physical IO slots
     */
    public boolean hasPhysicalIo() throws RException {

        Vector phyIoSlots = mLparMgr.getObject().
                associators(90);
        if ((phyIoSlots == null) || (phyIoSlots.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Get associated mgr
     */
    @Override
    public OmLparMgr getLparMgr() {
        return mLparMgr;
    }

    /*
     * Collect the current partition's additional virtual serial device info
     */
    public boolean hasVirtualSerial() throws RException {
    	Vector virtualSerials = mLparMgr.getObject().
                associators(134);

        //for default HMC and terminal connection, when partition only has VSerial0 and VSerial1,
        //VSerial0 is the HMC connection and VSerial1 is for terminal
        //if the number is larger than 2, it means more than just defaults.
        if ((virtualSerials == null) || (virtualSerials.size() <= 2)) {
            return false;
        } else {
            // there are other Virtual Serial adapters defined
            return true;
        }

    }

    /*
     *	check for virtual SMCA adapter
     */
    public boolean hasVirSmcaAdapter() throws RException {
        Vector smcas = mLparMgr.getObject()
				.associators(
						133);
        if ((smcas == null) || (smcas.size() < 1)) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Check whether the partition is a redundant error reporting path
     */
    public boolean isErrReportPar() throws RException {
        UnsignedInt8 redPath = (UnsignedInt8) mLparMgr.getObject().getProperty("RedundantPath");
        if (redPath.intValue() != 0) {
            return true;
        }
        return false;
    }

    /*
     * Check if the partition's power control partition list is not empty.
     */
    public boolean hasHostPartitions() throws RException {
        Vector hostPars = (Vector) mLparMgr.getObject().getProperty("HostingPartitions");
        if ((hostPars != null) && (hostPars.size() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Check the huge page allocation.
     */
    public boolean hasHugePageAllocation() throws RException {
        UnsignedInt16 allocatedHugePages = (UnsignedInt16) mLparMgr.getObject().getProperty("CurAllocHugePageRegions");
        // also query the pending value.
        UnsignedInt16 pendingAllocatedHugePages = (UnsignedInt16) mLparMgr.getObject().getProperty(
                "PendAllocHugePageRegions");

        if (((allocatedHugePages != null) && allocatedHugePages.intValue() > 0)
                || ((pendingAllocatedHugePages != null) && pendingAllocatedHugePages.intValue() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Check the BSR allocation.
     */
    public boolean hasBsrAllocation() throws RException {
        UnsignedInt32 allocatedBsr = (UnsignedInt32) mLparMgr.getObject().getProperty("CurAllocBSRArrays");

        if ((allocatedBsr != null) && allocatedBsr.intValue() != 0) {
            return true;
        } else {
            return false;

        }

    }

    /*
     * create new profile for dest partition from the vscsi and vlan beans
     */
    public boolean createNewProfile(OmLparMgr lparMgr) {
        OmLparMigProfGen newProfileGen = new OmLparMigProfGen(lparMgr, mLparMgr);

        try {
            String newProfileName = mMigPropBean.getNewProfName();
            // A name is generated when the user gave none.
            if (newProfileName == null) {
                newProfileName = mMigPropBean.generateNewProfName();
            }
            HMCLogger.log("createNewProfile() <> VscsiBean size = " + mMigPropBean.getVscsiBean() + ", VlanBean size = "
                    + mMigPropBean.getVlanBean());
            mNewProfMgr = newProfileGen.migrateProfile(newProfileName, mMigPropBean.getVscsiBean(), mMigPropBean
                    .getVlanBean());

            //if the partition has no associated activated profile, set the new generated one
            Vector actPros = mLparMgr.getObject()
				.associators(
						87);
            // The new profile becomes active or default only when the partition lacks one, so
            // existing settings are kept.
            if ((actPros == null) || (actPros.size() < 1)) {
                mNewProfMgr.setActivateProfile();
            }

			Vector defPros = mLparMgr.getObject()
					.associators(
							108);
            if ((defPros == null) || (defPros.size() < 1)) {
                mNewProfMgr.setDefaultProfile();
            }

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A265");
            HMCLogger.log("Create new migration profile failed.");
            mMigPropBean.addError(description);
            return false;
        }
    }

    /*
     * create a duplicated partition for dest side
     */
    public OmLparMigParActs dupPartition() throws PIHscServerException, RException {
        OmLparMgr newPartition = null;
        String dupLparId = null;
        try {
            Integer shellParId = (Integer) mMigPropBean.getProperty("MIG_PROP_DEST_LPAR_ID");

            int id = shellParId.intValue();
            //pick up an id
            if (id == -1) {
                // -1 asks for the next free id; that call may itself return -1, checked below.
                id = mController.getDestCecMgr().getNextAvailParId();
            } else {
                //use the user-specified id
                if (!(mController.getDestCecMgr().validateLparId(id))) {
                    String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
                            "A266");
                    HMCLogger.log("The given shell partition id is invalid");
                    mMigPropBean.addError(description);
                    return null;
                }
            }

            //no available id or invalid id are not allowed for construct a new partition
            if (id == -1) {
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
                        "A267");
                HMCLogger.log("No id avaliable to create the shell partition");
                mMigPropBean.addError(description);
                return null;
            }

            int targetProcPoolId = mController.getClientMigPropBean().getSelectedProcPoolId();

            //create updated bean object
            mMigPropBean.setDestLparId(id);
            mController.getMigLogger().migrationLog(4);

            //lpar id of the shell partition is "<id>*<system name>"
            dupLparId = id + "*" + mController.getDestCecMgr().getSysName();
            String newParName = (String) mController.getMigPropBean().getProperty("MIG_PROP_DEST_PAR_NAME");

            newPartition = mLparMgr.copy(mController.getDestCecMgr(), dupLparId, newParName, mMigPropBean
                    .getNewProfName(), 32768,
                    true,
                    targetProcPoolId);

            mController.getMigLogger().setDestLparMgr(newPartition);

            //create dest partition acts obj
            OmLparMigParActs destPartitionActs = new OmLparMigParActs(newPartition, mController);

            //copy the compatibility modes to the dest partition
            destPartitionActs.setDestPartitionData(this);

            return destPartitionActs;
        } catch (Exception ex) {

            ex.printStackTrace();

            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A268");
            HMCLogger.log("Unable to create the shell partition");

            mMigPropBean.addError(description);

            //remove the partially created shell partition
            if (dupLparId != null) {
                OmLparMgr newPar = mController.getDestCecMgr().getLparMgr(dupLparId);
                if (newPar != null) {
                    newPar.deleteLparWithPhypDeletion(true);
                }
            }
            return null;
        }
    }

    public FspLparCompatibilityModes getCompatibilityNodes() throws PIHscServerException {
        return mLparMgr.getCecMgr().getCmdHelper().getLparCompatibilityModes(mLparMgr.getLparIndexUint16());
    }

    public void setDestPartitionData(OmLparMigParActs destPartitionActs) throws PIHscServerException {
        FspLparCompatibilityModes m = destPartitionActs.getCompatibilityNodes();
        mLparMgr.getCecMgr().getCmdHelper().setParCompatibilityModes(mLparMgr.getLparIndexUint16(), m.getProcessorMode(), m.getFirmwareMode(),
                m.getViosMode());
    }

    /*
     * Remove given partition from the source or dest
     */
    public void removePartition() {
        try {
            mLparMgr.closeVterm();
            mLparMgr.deleteLparWithPhypDeletion(true);

        } catch (Exception ex) {
            String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String parName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A269",
                    null, new String[] { parName });
            HMCLogger.log("Unable to remove partition " + lparId);
            mMigPropBean.addError(description);
            ex.printStackTrace();
        }
    }

    /*******************PMAPI*****************************/
    /*
     *	phyp migration related functions
     */
    public FspInactMigState readPartitionData() throws PIHscServerException {
        return mLparMgr.getCecMgr().getCmdHelper().extractInactMigState(mLparMgr.getLparIndexUint16());
    }

    /*
     *	Write the complete flag and state blob to dest side.
     *	parData is an FspInactMigState, use its properties
     */
    public void writeParData(FspInactMigState parData) throws PIHscServerException {
        mLparMgr.getCecMgr().getCmdHelper().insertInactMigState(mLparMgr.getLparIndexUint16(), parData.getComplete(), parData.getStateData());
    }

    /*
     *	Phyp startmigration api, start suspension
     */
    public boolean startSuspension(int enableMode, int lparId, UnsignedInt64 sessionId, UnsignedInt16 policy)
            throws PIHscServerException {
        //default 0xffff
        boolean result = false;
        // A null policy defaults to 0xffff.
        if (policy == null) {
            policy = new UnsignedInt16(0xffff);
        }
        mLparMgr.getCecMgr().getCmdHelper().setSuspensionEnableMode(mLparMgr.getLparIndexUint16(),
                new UnsignedInt8((short) enableMode), new UnsignedInt8((short) lparId), sessionId, policy);

        try {
            // The phyp call above is outside this try, so its exception propagates; only a failed
            // local state update is reported as A26F and returns false.
            mLparMgr.updateMigChanges(1);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();

            String lparId2 = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String parName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A26F",
                    null, new String[] { parName });
            HMCLogger.log("Update migration state for partition " + lparId2 + " failed ");
            mMigPropBean.addError(description);
        }
        return result;
    }

    /*
     *	Phyp clear suspension api
     *	calls phyp 5 seconds later.
     */

    public boolean clearSuspension() {
        boolean result = false;
        // Nothing to clear unless the state shows a migration (or cannot be read).
        if (!isPhypInMigration()) {
            return false;
        }

        try {
            HMCLogger.log("sleep 5 sec before clear suspension");
            try {
                // Fixed 5 second delay before clearing suspension; an interrupt is logged and the
                // clear still runs.
                Thread.currentThread().sleep(5000);
            } catch (Throwable exa) {
                exa.printStackTrace();
            }
            //5 seconds later
            mLparMgr.getCecMgr().getCmdHelper().clearSuspensionEnableMode(mLparMgr.getLparIndexUint16());
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();

            String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String parName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A270",
                    null, new String[] { parName });
            HMCLogger.log("clear suspension for partition " + lparId + " failed ");
            mMigPropBean.addError(description);
        }

        return result;
    }

    /*
     *	Finalize Suspension
     */
    public boolean finalizeSuspension(boolean isSuspended) {
        boolean result = false;
        try {
            UnsignedInt8 suspendVal;
            if (isSuspended) {
                suspendVal = new UnsignedInt8((short) 1);
            } else {
                // 1 marks a suspended final mode and 255 the other case.
                suspendVal = new UnsignedInt8((short) 255);
            }
            mLparMgr.getCecMgr().getCmdHelper().setFinalParMigMode(mLparMgr.getLparIndexUint16(), suspendVal);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();

            String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String parName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A271",
                    null, new String[] { parName });
            HMCLogger.log("finalize suspension for partition " + lparId + " failed ");
            mMigPropBean.addError(description);
        }
        return result;
    }

    public boolean isPhypInMigration() {

        int migState = getMigState();
        if (migState == -1) {
            return true;
        }

        // Any state other than 9, including one carrying the lost-connection bit, counts as in
        // migration; a read failure (-1) also counts, so an unreadable state blocks a new
        // migration.
        if (migState != 9) {
            return true;
        }

        return false;
    }

    public boolean hasCorrelationData() {
        boolean result = false;
        try {
            result = !(mLparMgr.getCecMgr().getCmdHelper().getMigCorrelationData(
                    mLparMgr.getLparIndexUint16()).isEmpty());
        } catch (Exception ex) {
            ex.printStackTrace();

            String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String parName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A272",
                    null, new String[] { parName });
            HMCLogger.log("get migration correlation data for partition " + lparId + " failed ");
            mMigPropBean.addError(description);
        }
        return result;
    }

    /*
     * Returns the phyp migration state of the partition, or -1 if it cannot be read.
     * For a state other than 9, the high bit is set when the HMC connection was lost.
     */
    public int getMigState() {
        int statusCode = -1;
        try {
            FspMigState state = mLparMgr.getCecMgr().getCmdHelper().getLparMigState(mLparMgr.getLparIndexUint16());

            statusCode = state.getMigState().intValue();

            // state 9 is returned as is
            if (statusCode == 9) {
                return statusCode;
            }

            // flag a lost HMC connection in the high bit
            if (state.getHmcLostConn().intValue() == 255) {
                // OR-ing 0x80000000 makes the result negative, so callers must mask with
                // 0x7fffffff before comparing states; isPhypInMigration compares unmasked and
                // treats this flagged value as still migrating.
                statusCode |= 0x80000000;
            }

            return statusCode;
            
        } catch (Exception ex) 
	  {
            ex.printStackTrace();

            String lparId = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": " + mLparMgr.getLparIndex() + ")";
            String parName = mLparMgr.getUserDefinedName();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A273",
                    null, new String[] { parName });
            HMCLogger.log("get migration state for partition " + lparId + " failed ");
            mMigPropBean.addError(description);

            statusCode = -1;
        }
        return statusCode;
    }

    /*
     *********************PMAPI END***************************
     */

    /***************** data collection/allocation/dup functions*************************
     */
    /*
     *  this function will construct the MigPropBean for vscsi information
     */
    public void getSrcVscsiData() {

        // get client scsi adapters
        Vector clientScsiAdapters = null;
        try {
            clientScsiAdapters = mLparMgr.getObject()
                .associators(
                        132);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A274");

            HMCLogger.log("Error happens when try to get the client scsi adapter info ");
            mMigPropBean.addError(description);
            return;
        }

        if ((clientScsiAdapters == null) || (clientScsiAdapters.size() < 1)) {
            HMCLogger.log("Cannot found any src client vscai adapter");
            return;

        }

        PIMigVscsiBean vscsiBean = mMigPropBean.getVscsiBean();
        HMCLogger.log("src client vscsi adapters: " + clientScsiAdapters.size());
        for (int i = 0; i < clientScsiAdapters.size(); i++) {
            RObject ccsia = (RObject) clientScsiAdapters.elementAt(i);
            try {
                String clientScsiAdapterID = (String) ccsia.getProperty(R50VirtualSCSI.Index_Name);
                UnsignedInt16 migorSlotId = (UnsignedInt16) ccsia.getProperty(R50VirtualSCSI.Index_RemoteLparID);
                UnsignedInt16 serviceSlotId = (UnsignedInt16) ccsia.getProperty(R50VirtualSCSI.Index_RemoteSlotID);

                HMCLogger.log("checking mig client adapter: " + clientScsiAdapterID + " svr adapter: " + serviceSlotId);

                // recompute the vios source par label for vscsiBean
                String srcVioParName = migorSlotId.intValue() + "*" + mLparMgr.getCecMgr().getSysName();

                // setup the source vscsi info.
                vscsiBean.setSrcVscsiInfo(clientScsiAdapterID, srcVioParName, serviceSlotId.toString(), i);

                OmLparMgr srcViosPart = mLparMgr.getCecMgr().getLparMgr(srcVioParName);
                String serverSlotId = serviceSlotId.toString();

                if (srcViosPart != null) {
                    // setup vios part info
                    vscsiBean.setSrcViosParUsrDefName(srcViosPart.getUserDefinedName(), i);

                    // get vios server scsi adapter
                    Vector srcVioScsiAdapters = srcViosPart.getObject()
                     .associators(
                             132);
                    boolean foundServerAdapter = false;
                    if ((srcVioScsiAdapters != null) && (srcVioScsiAdapters.size() > 0)) {
                        //find a server adapter matching client adapter's info
                        for (int svrIndex = 0; svrIndex < srcVioScsiAdapters.size(); svrIndex++) {
                            RObject svrVscsiObj = (RObject) srcVioScsiAdapters.elementAt(svrIndex);
                            String svrSlotId = (String) svrVscsiObj.getProperty(R50VirtualSCSI.Index_Name);
                            HMCLogger.log("check vios adapter id " + svrSlotId);
                            if (svrSlotId.equals(serverSlotId)) {
                                //check if that server adapater is already used by another client adapter
                                UnsignedInt16 clientPartId = (UnsignedInt16) svrVscsiObj
                                        .getProperty(R50VirtualSCSI.Index_RemoteLparID);
                                UnsignedInt16 clientScsiSlotId = (UnsignedInt16) svrVscsiObj
                                        .getProperty(R50VirtualSCSI.Index_RemoteSlotID);

                                // 65535 in the remote slot marks a server adapter not bound to any
                                // client; a bound adapter is accepted only when both the remote
                                // partition id and slot match this client, otherwise it is
                                // reported as used by another client.
                                if ((clientScsiSlotId.intValue() != 65535)
                                        && ((clientPartId.intValue() != mLparMgr.getLparIndex()) || (!clientScsiSlotId
                                                .toString().equals(clientScsiAdapterID)))) {
                                    //not same client par or same client par but with a different slot id
                                    String clientPar = mLparMgr.getUserDefinedName() + " (" + "Partition ID" + ": "
                                            + mLparMgr.getLparIndex() + ")";
                                    String clientPar_name = mLparMgr.getUserDefinedName();
                                    String vios_name = srcViosPart.getUserDefinedName();
                                    String vios_id = svrSlotId;
                                    String clientPar1 = clientPartId.toString() + "*"
                                            + mLparMgr.getCecMgr().getSysName();
                                    String clientId1 = clientScsiSlotId.toString();

                                    String description = HSCResourceBundleUtil.encodeNLSMsg(
                                            "HSCCIMExceptionBundle", "A2BF", null, new String[] {
                                                    clientScsiAdapterID, clientPar_name, vios_name, vios_id, clientPar1, clientId1 });
                                    mMigPropBean.addError(description);
                                    // Leaving here keeps foundServerAdapter false, so the A275
                                    // error below is added as well as A2BF.
                                    break;
                                }
                                foundServerAdapter = true;
                                break;
                            }

                        } //end of loop to search vios adapter slot id.

                    } //more than 1 adapter on vios partition
                    else {
                        HMCLogger.log("no any vscsi adapters for " + srcViosPart.getLparName());
                    }
                    if (!foundServerAdapter) {
                        String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A275", null, new String[] { clientScsiAdapterID });
                        HMCLogger.log("Cannot find the source vio server adapter for client vscsi apapter "
                                + clientScsiAdapterID);
                        mMigPropBean.addError(description);

                    }

                } //end of get_source_vios. end of if par
                else {
                    String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A276",
                            null, new String[] { clientScsiAdapterID });
                    HMCLogger.log("Cannot find the source vio server for client vscsi apapter " + clientScsiAdapterID);
                    mMigPropBean.addError(description);

                }
            } //end of get client adapter slot id end  of catch a client adapter
            catch (Exception ex) {
                ex.printStackTrace();
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A277");

                HMCLogger.log("Error happens when trying to get the server scsi adapter info.");
                mMigPropBean.addError(description);
            } //end of catch

        } //end of loop (for all client adapter)

    }

    /*
     * this function will construct the MigPropBean for vlan information.
     * several adapters may belong to the same vlan.
     */
    public void getSrcVlanData() {

        // get client vethernet adapters
        Vector clientVetherAdapters = null;
        try {
            clientVetherAdapters = mLparMgr.getObject()
                .associators(
                        130);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A278");

            HMCLogger.log("Error happens when trying to get the client vether adapter info.");
            mMigPropBean.addError(description);
            return;
        }

        if ((clientVetherAdapters == null) || (clientVetherAdapters.size() < 1)) {
            HMCLogger.log("Cannot fount any src client vlan adapter");
            return;
        }

        //get vlan bean
        PIMigVlanBean vlanBean = mMigPropBean.getVlanBean();
        
        HMCLogger.log("src client vethernets: " + clientVetherAdapters.size());

        //For each vlanBean entry that we use, we need to know the vSwitchID from which
        //we procured the adapter Vnic in the source machine.
        Hashtable adapterNumberVlanVnicMap = new Hashtable();

        for (int i = 0; i < clientVetherAdapters.size(); i++) {
            RObject cve = (RObject) clientVetherAdapters.elementAt(i);
            try {
            	String clientAdapterId = (String) cve.getProperty("Name");
                boolean isIeee= false;
                short IeeeValue= ((UnsignedInt8) cve
                        .getProperty("IsIEEE")).shortValue();
                if (IeeeValue== 1) isIeee= true;

                String macAddress = (String) cve.getProperty("MACAddress");
                //get clientAdapter switch ID for source machine.
                UnsignedInt8 vSwitchSrcId = (UnsignedInt8) cve.getProperty("vSwitchID");
                HMCLogger.log("clientAdapterId = " + clientAdapterId + ", vSwitchSrcId = " + vSwitchSrcId);

                Vector vlans = cve.associators(144);

                if (vlans == null) {
                	HMCLogger.log(" vlans is null");	
                } else {
                	HMCLogger.log("vlans size = " + vlans.size());
                }
                if ((vlans== null) || (vlans.size()==0)) {
                     continue;	
                }
                for (int j = 0; j < vlans.size(); j++)
                {
                    RObject vlan = (RObject) vlans.elementAt(j);
                	
                    //Get index in vlanbean if we can find matching vlanId and vSwitchId entry, otherwise add new entry to vlanBean
                    int vlanBeanNdx = getVlanBeanNdx(vlanBean, vlan, vSwitchSrcId);
                    // Several client adapters on the same vlan and vswitch share one bean entry,
                    // so the index returned may repeat across adapters.
                    vlanBean.addVethClient(clientAdapterId,isIeee,macAddress,vlanBeanNdx);
                    // Keyed by bean index, so each unique vlan/vswitch pair is resolved to a trunk
                    // adapter only once below; a later vlan object for the same index replaces the
                    // earlier one.
                    adapterNumberVlanVnicMap.put(new Integer(vlanBeanNdx), vlan); 
                }
            } //end of catch a client adapter

            catch (Exception ex) {
                ex.printStackTrace();
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A279");

                HMCLogger.log("Error happens when trying to get the vlan info ");
                mMigPropBean.addError(description);
            } //end of catch

        } //end of loop (for all client adapter)


        
        //find corresponding trunk adapter of VIOS partition from src side for each unique vlan. 
        Enumeration adapterNumbers = adapterNumberVlanVnicMap.keys();
             
        while (adapterNumbers.hasMoreElements()) {
        	try {
	        	Integer adapterNum = (Integer)adapterNumbers.nextElement();
	        	int adapterNumInt = adapterNum.intValue();
	            
	        	//get source vSwitchId from the list
                int cltVSwitchSrcId = vlanBean.getVSwitchSrcId(adapterNumInt);
	            
                // get virtual ethernet adapters from using a vlan
                RObject vlan = (RObject) adapterNumberVlanVnicMap.get(adapterNum);
                
                //Vios LPARs using this vlan trunk adapters
				Vector ethAdapters = vlan
						.associators(
								145);
	            
	            //looking for the trunk adapter from source Vios partition which has same vswitch id as the client
				if (ethAdapters != null && ethAdapters.size() > 0) {
					boolean foundEth = false;
					HMCLogger.log("ethAdapters.size(): " + ethAdapters.size());
					for (int k = 0; k < ethAdapters.size(); k++) {
						RObject ethAdapter = (RObject) ethAdapters.elementAt(k);
	
						// Get the vlan vSwitchID
						UnsignedInt8 vSwitchId = (UnsignedInt8) ethAdapter
						   .getProperty(R50VirtualEthernet.Index_vSwitchID);
						HMCLogger.log("vSwitchId: " + vSwitchId + ",  cltVSwitchSrcId = " + cltVSwitchSrcId);
						  
					   // A null trunk vswitch is the default switch 0, the same value getVlanBeanNdx
					   // stores for a null client id.
					   if ((vSwitchId == null && cltVSwitchSrcId == 0)
							   || (vSwitchId != null && vSwitchId.intValue() == cltVSwitchSrcId)) {					
							//get VIOS partition
						    Vector svrVios = ethAdapter
						   		 .associators(
						   			130);
							HMCLogger.log("svrVios.size(): " + svrVios.size());
							for (int n = 0; n < svrVios.size(); n++) {
								RObject vios = (RObject) svrVios.elementAt(n);

								String parName = (String) vios
										.getProperty("Name");

								// get the partition manager from cecmgr
								OmLparMgr viosPar = mLparMgr.getCecMgr()
										.getLparMgr(parName);
								// getLparMgr is assumed to find the partition; a null here is
								// caught by the outer catch and reported as A279.
								if (!viosPar.isVios()) {
									HMCLogger.log("Skip none vios trunk par: "
											+ parName);
									continue;
								}
								// save the source Vios par name
								vlanBean.setSrcViosParName(
										(String) vios
												.getProperty("Name"),
										adapterNumInt);
								vlanBean.setSrcServerAdapterId((String)ethAdapter.getProperty("Name"),adapterNumInt);
								
                                // source vios partition should be running and migration capable
								UnsignedInt8 viosState= (UnsignedInt8) viosPar.getProperty("PartitionState");
							    UnsignedInt32 viosCap = (UnsignedInt32) viosPar
							       .getProperty("DLPARCapabilities");	
							   
							    // The VIOS must be running (2) with DLPAR capability bit 0x80 set;
							    // otherwise the next trunk VIOS is tried.
							    if ((viosState.intValue() == 2) && (viosCap!=null) && ((viosCap.intValue() & 0x80)!=0)) {

							    	OmLparMigViosActs viosActs = mController.getSrcViosActObj(viosPar.getLparName());
							    	if (viosActs == null) {
							    	   HMCLogger.log("cannot find vios mig obj for: " + viosPar.getLparName());
							    	   continue;
							        } else {
							    	      String description = viosActs.getVlanDecs(vlanBean.getVlanId(adapterNumInt),vlanBean.getVSwitchSrcId(adapterNumInt),vlanBean.getVSwitchName(adapterNumInt));
							    	   if (description == null) {
							    		  HMCLogger.log("cannot get the desc for " + viosPar.getLparName());
							    		  continue;
							    	   }
							          // setup the mig adapter desc
								      vlanBean.setSrcViosDesc(description, adapterNumInt);
								      // setup vios par user defined name
								    	vlanBean.setSrcViosParUsrDefName(viosPar
									        .getUserDefinedName(), adapterNumInt);
								   }
								   // foundEth is set even if the description could not be set only
								   // when viosActs and description exist; a continue above skips
								   // this.
								   foundEth = true;
								   break;
							    } else {
									HMCLogger.log("for VIOS " + viosPar.getLparName() + " state: " + viosState + " cap " + viosCap);
							    }

							} // end of svrVios loop
							if (foundEth) {
								break;
							}
						} else {
							HMCLogger.log("Trunck adapter has different vswitch, just skip.");
						}						
					} // end of ethAdapters loop
					if (!foundEth) {
						HMCLogger.log("No trunk vios for vlan " + (String) vlan.getProperty("Name"));
					}
				} else {
					 String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A27A", null, new String[] { (String)vlan.getProperty("Name") } );
					 HMCLogger.log("Cannot find server adapter for vlan " + vlan.getProperty("Name"));
					 mMigPropBean.addError(description);
				}
        	} catch (Exception ex) {
                ex.printStackTrace();
                String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A279");
                HMCLogger.log("Error happens when try to get the vlan info ");
                mMigPropBean.addError(description);
            }
        }

    }

    /**
     * Get vSwitchName for the given vSwitchSrcId 
     * @param vSwitchSrcId
     * @return a String for vSwitchName
     * @throws RException
     */
    private String getVSwitchName(UnsignedInt8 vSwitchSrcId) throws RException {

    	//get source hashtable with map of key - vSwitchSrcId, 
    	//and value - vSwitchSrcName
        Hashtable srcVSwitchIdToNameMap = getVSwitchIdToNameMap();
        
        //for vSwitchSrcId created by default, add it to srcVSwitchIdToNameMap.
        if (srcVSwitchIdToNameMap.size() == 0) {
        	// An empty switch map is taken to mean only the default switch exists, so id 0 maps to
        	// "ETHERNET0"; this mutates the cached map.
        	srcVSwitchIdToNameMap.put(new UnsignedInt8((short)0), "ETHERNET0");
        }
        
        //if var vswitchsrcId is null, assign vswitchsrcId with 0
        if (vSwitchSrcId == null) vSwitchSrcId = new UnsignedInt8((short)0); 
        
        //get vSwitchName from the map
        String vSwitchName = (String)srcVSwitchIdToNameMap.get(vSwitchSrcId);
        HMCLogger.log("getVSwitchName() <- vSwitchName = " + vSwitchName + " for vSwitchSrcId: " + vSwitchSrcId);
        return vSwitchName;
        
    } //End-of-getVSwitchName
    
    /**
     * Get the virtual switch map for source partition.
     * @return Virtual switch map of vSwitchId and vSwitchName for this source machine
     * @throws RException
     */
    protected Hashtable getVSwitchIdToNameMap() throws RException
    {    
    	// Cached on first use for the life of this object.
    	if (mVSwitchIdNameMap == null) {
    		mVSwitchIdNameMap = mLparMgr.getCecMgr().getVSwitchIdToNameMap();
    	}
        return mVSwitchIdNameMap;
         
    } //End-of-getVSwitchIdToNameMap
    
    /**
     * Returns the index into the vlanBean.  If no entry found then add entry with vlanId and vSwitchId of passed in vlan.
     * @param vlanBean
     * @param vlan
     * @param vSwitchSrcId
     * @return the index of the matching or newly added entry
     * @throws RException
     */
    private int getVlanBeanNdx(PIMigVlanBean vlanBean, RObject vlan, UnsignedInt8 vSwitchSrcId) throws RException {
    	String vlanId = (String)vlan.getProperty("Name");
    	// A null switch id is stored as 0, the default switch.
    	int vSwitchId = (vSwitchSrcId == null) ? 0 : vSwitchSrcId.intValue();
    	int size = vlanBean.size();
    	
    	HMCLogger.log("getVlanBeanNdx() <> vlanId = " + vlanId + ", switchIdInt = " + vSwitchId + ", size = " + size);
    	
    	for (int i=0; i<size; i++)
    	{
    		String tVlanId = vlanBean.getVlanId(i);
    		int tVSwitchId = vlanBean.getVSwitchSrcId(i);
    		
    		if (vlanId.equals(tVlanId) && vSwitchId == tVSwitchId)
    		{
    			HMCLogger.log("Found matching index for vlanId = " + vlanId + " and switchId = " + tVSwitchId);
    			return i; // Found it  break out of loop
    		}
    	}
    
    	// Vlan/vSwitchId pair not found so add it 
    	String vSwitchName = getVSwitchName(vSwitchSrcId);
    	vlanBean.setVlanId(vlanId,size);
    	vlanBean.setVSwitchSrcId(vSwitchId,size);
    	vlanBean.setVSwitchName(vSwitchName,size);
    	HMCLogger.log("Add new VlanBean with size = " + size + ", vlanId = " + vlanId + ", switchId = " + vSwitchId);
    	
    	// The new entry is written at index size, one past the last, e.g. 3 entries give index 3.
    	return size; // return new index (index is one larger than the last/highest index)
    }
    
	public boolean forceStopWaiting() {
		// Only acts while waitingForComplete is looping; returns false if no subscription exists
		// yet, since the flag alone would not wake a blocked getNextEvent.
		if (mInWaiting) {
			if (mServerEveSub == null) {
				HMCLogger.log("mServerEveSub is null");
				return false;
			}
			mForceStopWaiting = true;
			mServerEveSub.forceStop();
			return true;
		} 
		else 
		{
			HMCLogger.log("mInWaiting is false for " + mLparMgr.getLparName());
			return false;
		}
	}

    /*
     * a loop of status polling from server to see if the migration has completed.
     */
    public int waitingForComplete() {
        // no wait or event subscription is needed for error and completed case
    	// mask off the lost connection bit
        int state = getMigState() & 0x7fffffff;
        // The state is masked to 31 bits, so a failed read (-1) becomes 0x7fffffff and ends the
        // wait at once instead of blocking; 9, 12 and 16 are the states on which no waiting is
        // done.
        if ((state == 9) || (state == 12)
                    || (state == 16) || (state == 0x7fffffff)) 
          {
            return state;
          }

        OmSysAsyncEvtHandler eveHandler = mLparMgr.getCecMgr().getAsyncEvtHandler();
        mInWaiting = true;
        HMCLogger.log("set mInWaiting to true for " + mLparMgr.getLparName());
        
        while (true) 
        {
            if (mServerEveSub == null) 
            {
                //create an event subscription
                mServerEveSub = new FspSvrAsyncSubscription(eveHandler, Integer.MIN_VALUE + mLparMgr.getLparIndex(), 1, -1);
                eveHandler.subscribe(mServerEveSub);
            }
                
            // force stop
            if (mForceStopWaiting) 
            {
            	try 
            	{ 
            		Thread.currentThread().sleep(15000); 
                } 
                catch (Throwable exa) 
                { 
                	exa.printStackTrace(); 
                }
            }

            state = getMigState() & 0x7fffffff;
            
            if ((state == 9) || (state == 12)
                        || (state == 16) || (state == 0x7fffffff) || mForceStopWaiting) 
            {
            	break; 
            }

            // Blocks until the next server event or a forceStop; each event triggers a fresh state
            // read on the next pass.
            mServerEveSub.getNextEvent();
            
            HMCLogger.log("mForceStopWaiting: " + mForceStopWaiting);
        }
        
        HMCLogger.log("in waitingForComplete, mig state:" + state);

        // unset the event subscription
        if (mServerEveSub != null) {
            mServerEveSub.close();
        }
        
		mInWaiting = false;
		HMCLogger.log("set mInWaiting to false for " + mLparMgr.getLparName());
        return state;
    }

    public int waitingForSrcComplete() {
        // Polls every 15 seconds with no timeout; it returns only on state 9, 12, 16 or a failed
        // read (masked -1).
        while (true) 
        {
	    	// mask off the lost connection bit
	        int state = getMigState() & 0x7fffffff;
            if ((state == 9) || (state == 12)
                        || (state == 16) || (state == 0x7fffffff)) {
                return state;
            }

            try 
            { 
            	Thread.currentThread().sleep(15000); 
            } 
            catch (Throwable exa) 
            { 
            	exa.printStackTrace(); 
            }
        } // end of while true
    } //end of waitingForSrcComplete

    /*
     *	find resources
     *	try: find free resources from target sys to build the tempparmgr object
     */
    public boolean assignActMigResources() {
        boolean result = false;
        try {
        	int destProcPoolId = mController.getClientMigPropBean().getSelectedProcPoolId(); 
        	
        	// No pool selection (-1) falls back to pool 0.
        	if (destProcPoolId == -1) destProcPoolId= 0;
        	
            // init resource allocator
            OmLparMigResourceAlloc dupResAlloc = null;
            OmCecMgr cecMgr = mController.getDestCecMgr();
            // Uses the shared processor pool allocator only when the destination reports support.
            if (cecMgr.getPhypExchangeCapabilities().isSharedProcPoolSupported()) {
                dupResAlloc = new OmLparMigSPPResourceAlloc(mLparMgr, mNewProfMgr, cecMgr);
            }
            else {
                dupResAlloc = new OmLparMigResourceAlloc(mLparMgr, mNewProfMgr, cecMgr);
            }

            HMCLogger.log("assignActMigResources() <> resAlloc = " + dupResAlloc);
        	Hashtable resources = dupResAlloc.allocProcMem(new UnsignedInt8((short)destProcPoolId)); 
            result = mController.updateMigPropBean(resources);
        }
        catch (Exception ex) {
            ex.printStackTrace();

            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A27B");

            HMCLogger.log("Assignment of resources to target shell partition failed.");
            mMigPropBean.addError(description);
        }
        return result;
    }

    /**
     * Migration profile check
     * 1) The given profile name should not use invalid chars.
     * 2) If a profile with the given name already exists, warn that
     * it will be replaced by the new migration profile.
     */
    private boolean userDefProfileNameCheck() throws RException {
        String originProfile = mMigPropBean.getNewProfName();
        if(originProfile == null) return true; 

        String profileName = originProfile;
        // check if profileName is validated

        profileName = mLparMgr.getCecMgr().validateUserDefName(originProfile);
        if (profileName == null) {
            String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "0236",
                    null, new String[] { originProfile, PIHscConstants.INVALID_CHARS });
            mMigPropBean.addError(description);
            return false;
        }

        // Stores the validated name so later profile creation uses it.
        mMigPropBean.setNewProfName(profileName); // update profile name
 
        // profile is not existed in the source partition
        if(mLparMgr.findProfileByProfileName(profileName) == null) return true;

        // existing profile names are allowed, but give a warning
        String description = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A295");
        HMCLogger.log("The given new migration profile name already exists." +
        		" After migration the old profile will be replaced by the newly created migration profile.");
        mMigPropBean.addWarning(description);
        
        return true;
    }

    public boolean isMigrationReady(int migrationMode) throws PIHscServerException {
        return getRmcCmdHelper().checkMigration(mLparMgr, migrationMode);
    }

    /*
     * Prepare migration at the start
     */
    public void prepareMigration(UnsignedInt64 sessionId, OmLparMgr destParMgr, int migrationMode) throws PIHscServerException {
        boolean prepareForMig = getRmcCmdHelper().prepareForMigration(mLparMgr, migrationMode, sessionId, destParMgr);
        if (!prepareForMig) {
        	HMCLogger.log("Prepare migration failed");
        	throw new PIHscServerException("A22E");
        }
    }
    
   private boolean hasVtermOpen() throws PIHscServerException
   {
	   // get vterm status for each virtual Terminal
      Vector vioConnStatus=mLparMgr.getCecMgr().getCmdHelper().getVioConnStatus(mLparMgr.getLparIndexUint16());
   
      if ( vioConnStatus != null && vioConnStatus.size() >= 1 )
	  {
	    for ( int i = 0 ; i < vioConnStatus.size() ; i ++ ) 
	    {
		  FspVioConnStatus connStatus =(FspVioConnStatus)vioConnStatus.elementAt(i);
		  // vterm adapter type
		  if ( connStatus.getVioAdapterType().intValue() == 3)
		  {
             // Adapter type 3 is the vterm; a non-zero connection status means open.
             if ( connStatus.getConnStatus().intValue() != 0 ) // vterm is open
			     return true;
		  }
		}
   	  }
  	  return false;
   }
   
  private boolean isInSystemProfile() throws RException {

      // first get all system profiles
      Vector allSysPros = mLparMgr.getCecMgr().getObject()
			.associators(
					100);
      if ((allSysPros == null) || (allSysPros.size() == 0)) {
            return false;
            // no system profiles
      }

      // check the partition profiles of each system profile
      for (int i = 0; i < allSysPros.size(); i++) {

         Vector parProfs = ((RObject) allSysPros.elementAt(i)).associators(120);
         if ((parProfs == null) || (parProfs.size() == 0)) {
            continue;
         }
         for (int j = 0; j < parProfs.size(); j++) {
            RObject parProf = (RObject) parProfs.elementAt(j);
            String parName = (String) parProf
				.getProperty(R50LparProfile.Index_PartitionName);
            // Membership is matched by partition name within each system profile.
            if (parName.equals(mLparMgr.getLparName())) {
                return true;
            }
         }
      }
      return false;
   }

	/**
	 * Used to return the HMC migration capability.
	 * 
	 * @return - The HMC migration capability string
	 * */
    @Override
    protected String getHmcRmcCapability() {
        return "8";
    }
    
    // create a new virtual switch if it does not already exist.
    // return the virtual switch id for the passed in virtual switch name,
    // 0 if virtual ethernet switches are not supported, or null if no id was selected for the name.
    private UnsignedInt8 addNewVSwitch(String vSwitchName,Hashtable vSwitchNameMap) throws PIHscServerException, RException {
    	if (!mLparMgr.getCecMgr().isVirtualEthernetSwitchSupported()) 
    	{
    		// just return with vSwitchId value of 0
    		return new UnsignedInt8((short)0);
    	}
    
    	// The newVSwitchMap maps the virtual switch names to be created to their selected ids.
    	Hashtable newVSwitchMap = mMigPropBean.getNewVSwitchMap();
    	HMCLogger.log("addNewVSwitch() <> newVSwitchMap = " + newVSwitchMap);
    	UnsignedInt8 matchVSwitchId = (UnsignedInt8) newVSwitchMap.get(vSwitchName);
    	HMCLogger.log("addNewVSwitch() <> matchVSwitchId = " + matchVSwitchId);
    	if (matchVSwitchId == null)
    	{
    		return null;
    	}
    	HMCLogger.log("addNewVSwitch() <> with vSwitchName = " + vSwitchName + ", matchVSwitchId = " + matchVSwitchId);
    	// create the virtual switch on the destination machine
    	FspVSwitchCmds.setVSwitchInfo(mLparMgr.getCecMgr().getCmdMgr(), matchVSwitchId, vSwitchName);
    
    	//add it System level PropBean
    	mMigPropBean.addNewVirtualSwitch(matchVSwitchId,vSwitchName);
    	
        // Also now have HSC server persist the new virtual switch on the HSC server
    	try
    	{
    		getPersistenceLayer().setVSwitch(matchVSwitchId, vSwitchName);
    	}
    	catch(DirectoryException e)
    	{
        	throw new PIHscServerException("3670", e);
    	}
    
        // Update vSwitchNameMap so this client knows about it
        vSwitchNameMap.put(vSwitchName,matchVSwitchId);
        
    	return matchVSwitchId;
    }
    
    private void mapVSwitchId(FspVioEtherConfig vethConfig,Hashtable vSwitchMap)throws PIHscServerException, RException {
    
       //get source vSwitchId
       UnsignedInt8 vSwitchSrcId = vethConfig.getVSwitch();
       
       // for default value, it should be ETHERNET0
       if (vSwitchMap.size()  == 0)
       {
    	   // Same default as getVSwitchName: an empty source map gets id 0 named "ETHERNET0".
    	   vSwitchMap.put(new UnsignedInt8((short)0), "ETHERNET0");
       }
       
       // If there no actual virtual switch id was set, we need to set it to ID 0.
       if (vSwitchSrcId == null) vSwitchSrcId = new UnsignedInt8((short)0);
       // get vSwitchSrcName for a given id from the source cec
       String vSwitchSrcName = (String)vSwitchMap.get(vSwitchSrcId);
       HMCLogger.log("mapSwitchId() <> vSwitchSrcId = " + vSwitchSrcId + " source vSwitchName = " + vSwitchSrcName);
       //get destination Hashtable with vSwitchName as key, and vSwitchId as value
       Hashtable vSwitchNameMap = getVSwitchNameToIdMap();
       
       if (vSwitchNameMap.size()  == 0)
       {
    	   vSwitchNameMap.put("ETHERNET0",new UnsignedInt8((short)0));
       }
       
       //find match vSwitch id for destination cec.
       
       UnsignedInt8 vSwitchDestId;
       
       if (vSwitchSrcName != null)
       {
    	    // The source switch is matched on the destination by name, not id, since ids may
    	    // differ between systems.
    	    vSwitchDestId = (UnsignedInt8)vSwitchNameMap.get(vSwitchSrcName);
    	    
    	    if (vSwitchDestId == null)
    	    {    	        
    	    	// Returns null when no id was chosen for this name, which leads to the 3643 error
    	    	// below; it returns 0 when the destination lacks vswitch support.
    	    	vSwitchDestId = addNewVSwitch(vSwitchSrcName,vSwitchNameMap);
    	    }
       }
       else 
       {
    	    // A source id with no name maps to the default switch 0.
    	    vSwitchDestId = new UnsignedInt8((short)0);
       }
       
       //find any matching id
       HMCLogger.log("mapSwitchId() <- vSwitchSrcId = " + vSwitchSrcId + ", matching vSwitchDestId = " + vSwitchDestId);
            
       if (vSwitchDestId != null) 
       {
          // Setup the matching vswitch id to the adapter.
       	  vethConfig.setVSwitch(vSwitchDestId);
       }
       else
       {
    	  HMCLogger.log("mapSwitchId() <> ERROE vSwitchDestId is null for vSwitchName = " + vSwitchSrcName);
          // error case, pass the maximum number of virtual switches in the error message.
          UnsignedInt8 maxVSwitches = (UnsignedInt8) mLparMgr.getCecMgr().getObject().getProperty("MaxVSwitches");
          mMigPropBean.addErrorUsingId("3643",new String[] {maxVSwitches.toString()});
       } 
       
    } //end-of-mapSwitchId

    public Hashtable getSrcVlanConfigs() throws RException, PIHscServerException {

        // get the information hashtable, the key is slot id and value is the config object.
        Hashtable vlanConfigs = new Hashtable();
        
        // get client vethernet adapters
        Vector clientVetherAdapters = mLparMgr.getObject()
				.associators(
						130);
      
        // no client ethernet adapters
        if ((clientVetherAdapters == null) || (clientVetherAdapters.size()<1)) return vlanConfigs;
        
        mLparMgr.getCecMgr().getCmdHelper();
    	UnsignedInt16 lparId = mLparMgr.getLparIndexUint16();

        for (int i=0; i<clientVetherAdapters.size(); i++)
        {
            RObject clientVethAObj = (RObject)clientVetherAdapters.elementAt(i);
            String slotId = (String)clientVethAObj.getProperty("Name");
            UnsignedInt16 vSlotId = new UnsignedInt16(slotId);
            FspVioEtherConfig config = mLparMgr.getVirtualEthernetSlotConfiguration(lparId, vSlotId);
            vlanConfigs.put(vSlotId, config);
        }
        return vlanConfigs;
    } //end-of-getSrcVlanConfigs

    // setup the dest vlan config, note vSwitchMap is Hashtable <id: name>
    public void migrateVlanAdapters(Hashtable vlanConfigs, Hashtable vSwitchMap) throws RException, PIHscServerException {
    	if ( (vlanConfigs == null) || (vlanConfigs.size()<1)) return;
    	
        mLparMgr.getCecMgr().getCmdHelper();
    	UnsignedInt16 lparId = mLparMgr.getLparIndexUint16();
    	Enumeration keys = vlanConfigs.keys();
    	
    	while (keys.hasMoreElements())
    	{
    		UnsignedInt16 vSlotId = (UnsignedInt16)keys.nextElement();
    		
    		FspVioEtherConfig config = (FspVioEtherConfig)vlanConfigs.get(vSlotId);
    		
    		// this function sets up the destination vSwitchId for virtual adapter
    		mapVSwitchId(config, vSwitchMap);
    		
    		mLparMgr.setVirtualEthernetSlotConfiguration(lparId, vSlotId, config);
    	}
    } //end-of-migrateVlanAdapters
    
    public void	changeLparBootState(boolean isActive) throws PIHscServerException {
    	UnsignedInt8 newBootState = 
    		new UnsignedInt8((short)(isActive ? 2 : 1));
    	// 2 for active and 1 otherwise.
    	mLparMgr.getCecMgr().getCmdHelper().setLparSlotDefinitionState(mLparMgr.getLparIndexUint16(), newBootState);
    } 
    
    public Hashtable getPartitionMigData() {
    	return null;
    } // end-of-getPartitionMigData
    
    public FspVioScsiConfig getVscsiConfig(UnsignedInt16 slotId) throws PIHscServerException {
		UnsignedInt16 lparId = mLparMgr.getLparIndexUint16();

		return mLparMgr.getCecMgr().getCmdHelper().getVirtualScsiSerialConfig(lparId, slotId);
    }
    
    public void migrateVscsiAdapter(UnsignedInt16 slotId, String vioName, String slotIdStr, FspVioScsiConfig scsiConfig) throws PIHscServerException {
		// Expects the "<id>*<system>" form; with no '*' indexOf returns -1 and substring throws.
		int index_colon = vioName.indexOf("*");
		String lparIdStr = vioName.substring(0, index_colon);

		UnsignedInt16 newVioId = new UnsignedInt16(lparIdStr);
		UnsignedInt16 newSlotId = new UnsignedInt16(slotIdStr);
		scsiConfig.setVioServerInfo(newVioId, newSlotId);

		mLparMgr.getCecMgr().getCmdHelper().setVirtualScsiSerialConfig(mLparMgr.getLparIndexUint16(), slotId, scsiConfig);
    }

    private VNetworkFacade getPersistenceLayer() throws DirectoryException {
        if (mPersistenceLayer == null) {
            mPersistenceLayer = new VNetworkFacade(mLparMgr.getCecMgr());
        }
        return mPersistenceLayer;
    }
}
