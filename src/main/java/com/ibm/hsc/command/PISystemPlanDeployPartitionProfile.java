/*
 * Builds and runs the HMC mksyscfg command that creates one partition profile described in a
 * system plan. The constructor records the owning partition's id and environment type. Unless the
 * profile was defaulted, it then has createCommand read the profile from the DataStore and passes
 * the resulting argument array to the superclass through setDeployAction. Later,
 * deployPartitionProfile either reports rc 0 for a defaulted profile or calls createItemAction and
 * adds a success message. createCommand joins comma-led fragments from the static helpers (info,
 * memory, processors, shared pool, misc, power control) into the single -i attribute string, and
 * build-only mode writes quoted lists with backslash-escaped quotes.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.VSPPComponent;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerial;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class PISystemPlanDeployPartitionProfile
        extends PISystemPlanDeployItem
        implements Serializable {

    /**
     * Name of the resource bundle used both for the item label passed to the superclass and for
     * the deployed and already-deployed messages.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    /**
     * String form of the owning partition's id, set in the constructor. It becomes the lpar_id
     * attribute of the command and is inserted into the result messages.
     */
    private String _partOwnPartID = "";
    /**
     * Owning partition environment type such as "os400" or "aixlinux". getProfMiscParms uses it to
     * pick which OS-specific attributes to emit and which profile subclass to cast to.
     */
    private String _partOwnEnvType = "";
    /**
     * True when the profile was defaulted. In that case no deploy action is set and
     * deployPartitionProfile reports success without running a command.
     */
    private boolean _alreadyDeployed = false;

    /**
     * Literal values written for the sharing_mode attribute in dedicated processor mode.
     * getProfProcParms maps the Processors sharing-mode constants onto them.
     */
    public static final String keep_idle = "keep_idle_procs";
    public static final String share_idle = "share_idle_procs";
    public static final String norm = "norm";
    public static final String share_active = "share_idle_procs_active";
    public static final String share_always = "share_idle_procs_always";

    /**
     * Constructor for deploy partition profile.
     *
     * @param partitionProfile
     * @param mngSystemName
     * @param systemObjectsDS DataStore for SystemObjects
     * @param ceccli
     * @param writestream
     * @param isBuildCmdOnly
     */
    public PISystemPlanDeployPartitionProfile(
            PIActionableItemPartitionProfile partitionProfile,
            String mngSystemName,
            DataStore systemObjectsDS,
            PIHSCCECClient ceccli,
            PrintStream writestream,
            boolean isBuildCmdOnly) {
        // The profile id becomes the item UID, which createCommand later uses to fetch the
        // PartitionProfile from the DataStore. The profile name becomes the item name written as
        // name= in the command.
        super(partitionProfile.getId(),
                partitionProfile.getProfileName(),
                HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                        "CSDML_FILE_PROF_LABEL", ""),
                mngSystemName, ceccli, writestream, isBuildCmdOnly);
        
        if (PISystemPlanUtils.isTracing()) {
        	// Traces the owning id, the environment type and the default flag on entry. The
        	// matching pop follows the branch below.
        	PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile: "+
            		Integer.toString(partitionProfile.getOwningPartitionID())+","+
            		partitionProfile.getOwningPartitionEnvType()+","+
            		partitionProfile.isDefault());
        }
        // Both owner fields must be set before createCommand runs, because getProfInfoParms reads
        // _partOwnPartID and createCommand passes _partOwnEnvType to getProfMiscParms.
        _partOwnPartID = Integer.toString(partitionProfile.getOwningPartitionID());
        _partOwnEnvType = partitionProfile.getOwningPartitionEnvType();

        /**
         * If this profile was defaulted it will be already deployed.
         */
        if (partitionProfile.isDefault()) {
            // A defaulted profile gets no command, so the superclass never receives a deploy
            // action for it.
            _alreadyDeployed = true;

        } else {

            // The full mksyscfg argument array is built now, at construction, and stored in the
            // superclass for createItemAction to use when deployPartitionProfile runs.
            super.setDeployAction(createCommand(systemObjectsDS));
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile");
        }

    }

    /**
     * Gets the owning partition's partition id.
     *
     * @return the id of the partition that owns this object
     */
    public String getPartOwnPartID() {
        // The push and pop wrap only the return of the stored id, so a trace shows the value
        // handed back.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile:getPartOwnPartID");
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile:getPartOwnPartID: "+
                    _partOwnPartID);
        }
        return _partOwnPartID;
    }

    /**
     * Returns the environment type captured from the actionable item in the constructor, with
     * trace entries around the return like the other getters.
     */
    public String getPartOwnEnvType() {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile:getPartOwnEnvType");
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile:getPartOwnEnvType: "+
                    _partOwnEnvType);
        }
        return _partOwnEnvType;
    }

    /**
     * Returns whether or not this object is already deployed.
     */
    public boolean isAlreadyDeployed() {
        // Reports the flag set in the constructor, with the value recorded in the trace.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile:isAlreadyDeployed");
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile:isAlreadyDeployed: "+
                    _alreadyDeployed);
        }
        return _alreadyDeployed;
    }

    /**
     * Deploys the partitionprofile if not already done.
     * if _alreadyDeployed returns rc=0
     */
    public PIActionDeployResult deployPartitionProfile()
            throws PIHscClientException {

        String[] results = {""};
        String message = "";
        
        Object objectsReturned = null;

        PIActionDeployResult oneDeploy;
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile:deployPartitionProfile");
        }
        // Defaulted profile: nothing is executed, but a result with rc 0 is still built so callers
        // handle every profile the same way.
        if (_alreadyDeployed) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployPartitionProfile:deployPartitionProfile: already deployed");
            }
            // Outside build-only mode, the message names the profile, the owning partition id and
            // the managed system. In build-only mode the result carries an empty message instead.
            if (!isBuildCommandOnly()) {
                message = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                        "CSDML_FILE_ALREADYDEPLOYED_PROF", "",
                        new String[]{getItemName(), _partOwnPartID, getMngSystemName()});

	            /*
	             * No create action but still return a PIActionDeployResult for consistency.
	             */
	            oneDeploy = new PIActionDeployResult(getItemUID(), 0, message);
              } else {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployPartitionProfile:deployPartitionProfile: build only");
                }
                // Build-only with a defaulted profile still returns rc 0, but with no text.
                oneDeploy = new PIActionDeployResult(getItemUID(), 0, "");
                } 
            } else {
            // Runs the action prepared in the constructor. The deployed message is added only when
            // rc is 0 and real execution was requested, so failures keep just the action's own
            // messages.
            oneDeploy = this.createItemAction();
            if ((oneDeploy.getRc() == 0) &&
                    (!isBuildCommandOnly())) {
                oneDeploy.addResultMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                        "CSDML_FILE_DEPLOYED_PROF", "",
                        new String[]{getItemName(), _partOwnPartID, getMngSystemName()}));
            }
            }
        // Pops the trace with the result's string form, which covers both the defaulted and the
        // executed paths.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile:deployPartitionProfile: "+
                    oneDeploy.toString());
        }
        return oneDeploy;
    }

    /**
     * Builds the mksyscfg command line.
     *
     * @param systemObjectsDS DataStore for SystemObjects
     * @return the command and its arguments
     */
    private String[] createCommand(DataStore systemObjectsDS) {
        String[] command;
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile:createCommand");
        }
        // The system object stored under this item's UID is cast to PartitionProfile, so the
        // DataStore entry for that UID has to be a profile.
        PartitionProfile partitionProfile =
                (PartitionProfile) systemObjectsDS.getSystemObject(getItemUID());

        // The whole attribute list is one argument after -i. getProfInfoParms supplies the leading
        // "name=...,lpar_id=..." and every other helper returns either "" or text starting with a
        // comma, so empty fragments vanish. Example:
        // "name=prof1,lpar_id=3,min_mem=512,desired_mem=1024,max_mem=2048,proc_mode=ded,...".
        command = new String[]{"mksyscfg", "-r", "prof", "-m", getMngSystemName(), "-i",
                getProfInfoParms(partitionProfile)
                + getProfMemParms(partitionProfile)
                + getProfProcParms(partitionProfile)
                + getProfSPPParms(partitionProfile, getCecClient())
                + getProfMiscParms(this, partitionProfile, _partOwnEnvType)
                + getPwrCtlParms(this, partitionProfile)};
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile:createCommand: "+
                    Arrays.toString(command));
        }
        return command;
    }

    /**
     * Gets Shared Processor Pool (SPP) Parms
     *
     * @param partProf profile
     * @param hscCli client used to know whether the HMC supports shared processor pools
     * @return profile String parms
     */
    protected static String getProfSPPParms(PartitionProfile partProf, PIHSCCECClient hscCli) {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("0SK PISystemPlanDeployPartitionProfile:getProfSPPParms");
        }
        // Stays empty, so nothing is added, when the HMC level lacks shared processor pool support
        // or the profile has no pool reference.
        StringBuffer profPropertiesSPP = new StringBuffer();

        /*
         * Handle VSPP Parms next  shared_proc_pool_id
         * if HMC is at level to support proc pools then  ---,shared_proc_pool_id=2 ,
         * else  ---
         */

        if (VSPPComponent.isSharedProcPoolSupported(hscCli)) {
                // A null reference list means the profile names no pool, and no attribute is
                // written. Only the first reference in the list is read.
                List refSPPList = partProf.getReferences_SharedProcessorPool_shared_proc_pool();
                if (refSPPList != null) {
                   SharedProcessorPool sharedProcessorPool = (SharedProcessorPool) ((Reference)
                        refSPPList.get(0)).get_systemObject();
                    // The pool id is written as an integer, for example ",shared_proc_pool_id=2".
                    profPropertiesSPP.append(",shared_proc_pool_id=" + sharedProcessorPool.getPropValue_pool_id().intValue());
                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils.cliAddTrace("0SK PISystemPlanDeployPartitionProfile:getProfSPPParms prof="+
                                partProf.getPropValue_name()+" refs spp="+sharedProcessorPool.getPropValue_name());
                    }
                } else {
                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils.cliAddTrace("0SK PISystemPlanDeployPartitionProfile:getProfSPPParms prof="+
                                partProf.getPropValue_name()+" has no spp ref.");
                    }
                }
        }
        
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("0SK PISystemPlanDeployPartitionProfile:getProfSPPParms");
        }
        return profPropertiesSPP.toString();
    }

    /**
     * Gets name of Partition and its partition_id
     *
     * @param profile, PartitionProfile object
     * @return parmsString
     */
    private String getProfInfoParms(PartitionProfile profile) {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartitionProfile:getProfInfoParms");
        }
        // The profile name comes from the item name given to the superclass, and the owner id from
        // the constructor. Example: "name=prof1,lpar_id=3". This fragment has no leading comma
        // because it opens the attribute list.
        String parmsString= "name=" + getItemName()
                + ",lpar_id=" + _partOwnPartID;
        
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartitionProfile:createCommand: "+
                    parmsString);
        }
        return parmsString;
    }

    /**
     * Get profile's memory parms
     *
     * @param partProf, profile
     * @return propertiesMem, String parms
     */
    protected static String getProfMemParms(PartitionProfile partProf) {
        // Stays 1 for sizes already in megabytes. It is set to 1024 only for the gigabyte metric.
        int mem_muliplier =1;
        StringBuffer propertiesMem = new StringBuffer();
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getProfMemParms");
        }
        // Without a Memory child the fragment is empty and no memory attributes are sent.
        if (partProf.getChild_Memory() != null) {
            propertiesMem.append(",");
            // sizes given in gigabytes are converted to megabytes
            Memory memChild = partProf.getChild_Memory();
            
            // Example: a gigabyte profile with min 2, desired 4 and max 8 yields min_mem=2048,
            // desired_mem=4096, max_mem=8192.
            if (memChild.getPropValue_size_metric().equals(Memory.SIZE_METRIC_GB)){
            	mem_muliplier = 1024;
            }
            // Each value is truncated to an int before scaling, and the same multiplier applies to
            // all three.
            propertiesMem.append("min_mem=" + Integer.toString(memChild.getPropValue_min().intValue()*mem_muliplier)+
                    ",desired_mem="+Integer.toString(memChild.getPropValue_desired().intValue()*mem_muliplier)+
                    ",max_mem="+Integer.toString(memChild.getPropValue_max().intValue()*mem_muliplier));            
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getProfMemParms: "+
                    propertiesMem);
        }
        return propertiesMem.toString().trim();
    }

    /**
     * get profile's processor Parms
     *
     * @param partProf
     * @return propertiesProc
     */
    protected static String getProfProcParms(PartitionProfile partProf) {
        StringBuffer propertiesProc = new StringBuffer();
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getProfProcParms");
        }
        // Without a Processors child no processor attributes are emitted at all.
        if (partProf.getChild_Processors() != null) {
            Processors procChild = partProf.getChild_Processors();
            propertiesProc.append(",");
            // Dedicated mode is chosen only when the flag is present and true. A missing flag
            // falls through to shared mode.
            if ((procChild.getPropValue_dedicated() != null) &&
                    (procChild.getPropValue_dedicated())) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem: get dedicated mode's parms");
                }
                propertiesProc.append("proc_mode=ded");
                String dedicateModeValue = "";
                // Mapping: a null sharing mode gives keep_idle_procs, the three recognised
                // constants give their matching values, and any other non-null value gives
                // share_idle_procs.
                if (procChild.getPropValue_sharing_mode() != null) {
                    if (procChild.getPropValue_sharing_mode().equals(
                            Processors.SHARING_MODE_KEEP_IDLE_PROCS)) {
                        propertiesProc.append(",sharing_mode="+keep_idle);
                    } else {
                        if (procChild.getPropValue_sharing_mode().equals(
                                Processors.SHARING_MODE_SHARE_IDLE_PROCS_ACTIVE)) {
                            propertiesProc.append(",sharing_mode="+share_active);
                        } else {
                            if (procChild.getPropValue_sharing_mode().equals(
                                    Processors.SHARING_MODE_SHARE_IDLE_PROCS_ALWAYS)) {
                                propertiesProc.append(",sharing_mode="+share_always);
                            } else {
                                //share_idle_procs
                                propertiesProc.append(",sharing_mode="+share_idle);
                            }
                        }
                    }
                } else {
                    //keep_idle_procs
                    propertiesProc.append(",sharing_mode="+keep_idle);
                }
                // Dedicated counts are whole processors taken from the Processors child through
                // intValue, for example ",min_procs=1,desired_procs=2,max_procs=4".
                propertiesProc.append(",min_procs=" + Integer.toString(procChild.getPropValue_min().intValue()) +
                        ",desired_procs="+Integer.toString(procChild.getPropValue_desired().intValue())+
                        ",max_procs="+Integer.toString(procChild.getPropValue_max().intValue()));

            } else {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem: get shared mode's parms");
                }
                // getModeWeight appends either the capped setting or the uncapped setting with its
                // weight, directly after proc_mode=shared.
                propertiesProc.append("proc_mode=shared" + getModeWeight(procChild));
                // In shared mode the VirtualProcessors child supplies the virtual processor counts
                // and must be present, while the Processors child supplies the processing-unit
                // range.
                VirtualProcessors vProcChild = partProf.getChild_VirtualProcessors();

                // Shared values are written with toString rather than intValue, so the unit values
                // appear exactly as the profile stores them.
                propertiesProc.append(",min_procs="+vProcChild.getPropValue_min().toString()
                        +",desired_procs="+vProcChild.getPropValue_desired().toString()
                        +",max_procs="+vProcChild.getPropValue_max().toString()
                        +",min_proc_units="+procChild.getPropValue_min().toString()
                        +",desired_proc_units="+procChild.getPropValue_desired().toString()
                        +",max_proc_units="+procChild.getPropValue_max().toString());
            }
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getProfProcParms: "+
                    propertiesProc);
        }
        return propertiesProc.toString().trim();
    }

    /**
     * get profile's processor's sharing mode and weight parms
     *
     * @param procChild
     * @return profPropertiesModeWeight
     */
    protected static String getModeWeight(Processors procChild) {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getModeWeight");
        }
        // Capped only when the sharing mode equals the cap constant. A null or any other value is
        // treated as uncapped.
        if ((procChild.getPropValue_sharing_mode() != null) &&
                (procChild.getPropValue_sharing_mode().equals(Processors.SHARING_MODE_CAP))) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getModeWeight: "+
                        ",sharing_mode=cap");
            }
            
            return ",sharing_mode=cap";
        } else {

            /**
             * Default weight is 128 if uncapped and is not explicitly specified.
             */
            String weight_parm = "";
            // Example: a stored weight of 64 gives ",sharing_mode=uncap,uncap_weight=64". A
            // missing weight gives uncap_weight=128.
            if (procChild.getPropValue_weight() != null) {
                weight_parm = procChild.getPropValue_weight().toString();
            } else {
                weight_parm = "128";
            }
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getModeWeight: "+
                        ",sharing_mode=uncap,uncap_weight="+weight_parm);
            }
            return ",sharing_mode=uncap,uncap_weight="+weight_parm;
        }
    }

    /**
     * get profile's Power_Control parms
     *
     * @param itemAction, PISystemPlanDeployItem parms
     * @param profile, PartitionProfile parms
     * @return propCtrlParmsPrintStr
     */
    protected static String getPwrCtlParms(PISystemPlanDeployItem itemAction, PartitionProfile profile) {
        StringBuffer propCtrlParms = new StringBuffer();
        StringBuffer prtIDStr = new StringBuffer();
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getPwrCtlParms");
        }
        // A null reference list means no partitions control this one's power, and the fragment
        // stays empty.
        if (profile.getReferences_Partition_power_control() != null) {

            propCtrlParms.append(",power_ctrl_lpar_ids=");
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getPwrCtlParms: "+
                        profile.getReferences_Partition_power_control().size()+" controlling partititions");
            }
            Partition jpart = null;

            // The ids of the referenced partitions are joined with commas, for example partitions
            // 2 and 5 give "2,5".
            for (int i = 0; i < profile.getReferences_Partition_power_control().size(); i++) {
                jpart = (Partition)
                        ((Reference) profile.getReferences_Partition_power_control().get(i)).get_systemObject();
                if (i != 0) {
                    prtIDStr.append(",");
                }
                prtIDStr.append(jpart.getPropValue_id());
            }
            // The list is wrapped in quotes because its commas would otherwise be read as
            // separators between attributes of the -i string. Example: ,power_ctrl_lpar_ids="2,5",
            // or ,power_ctrl_lpar_ids=\"2,5\" in build-only mode.
            if (prtIDStr.length() > 0) {
            	/*
            	 * double backslash for buildcmdonly
            	 */
                if (!itemAction.isBuildCommandOnly()) {
                    propCtrlParms.append("\""+ prtIDStr + "\"");
                } else {
                    propCtrlParms.append("\\\""+ prtIDStr + "\\\"");
                }
            }
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getPwrCtlParms: "+
                    propCtrlParms);
        }
        return propCtrlParms.toString().trim();
    }

    /**
     * Get profile's Misc Parms:
     * virtual slots, io slots, console slot, alternate console, load source adapter...
     *
     * @param itemAction, PISystemPlanDeployItem parms
     * @param partProf, PartitionProfile parms
     * @param partEnv partition env type (aixlinux, os400, vios)
     * @return partition's Misc parms
     */
    protected static String getProfMiscParms(PISystemPlanDeployItem itemAction,
                                             PartitionProfile partProf,
                                             String partEnv) {
        StringBuffer profMisc = new StringBuffer();
        String properties = null;
        String propertiesIDStr = "";
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getProfMiscParms");
        }
        /**
         * First use the profile total_virtual_slots or if not specified
         * compute it using the last virtual adapter slot plus 1.
         */
        if (partProf.getPropValue_total_virtual_slots() != null) {
            // An explicit total on the profile is used as is, and the adapter slots are not
            // examined.
            profMisc.append(
                    ",max_virtual_slots=" + partProf.getPropValue_total_virtual_slots().toString());
          
        } else {

            // Stays 0 when there are no adapter lists, which suppresses the attribute below.
            int maxSlotNumber = 0;

            // Only the last element of each adapter list is read, so the lists are expected to be
            // ordered by slot. Example: last VLAN slot 4 and last SCSI slot 7 give 8.
            if ((partProf.getChildren_VirtualLAN() != null)) {
                List children = partProf.
                        getChildren_VirtualLAN();
                maxSlotNumber =
                        ((VirtualLAN) children.
                                get(children.size() - 1)).
                                getPropValue_slot().intValue() + 1;
            }

            if (partProf.getChildren_VirtualSCSI() != null) {
                List children = partProf.
                        getChildren_VirtualSCSI();
                int slotNumber =
                        ((VirtualSCSI) children.
                                get(children.size() - 1)).
                                getPropValue_slot().intValue() + 1;

                // Keeps the highest next-free slot across the VLAN, SCSI and serial lists.
                if (slotNumber > maxSlotNumber) {
                    maxSlotNumber = slotNumber;
                }
            }

            if (partProf.getChildren_VirtualSerial() != null) {
                List children = partProf.
                        getChildren_VirtualSerial();
                int slotNumber =
                        ((VirtualSerial) children.
                                get(children.size() - 1)).
                                getPropValue_slot().intValue() + 1;

                // Serial adapters are compared the same way, so the result is one more than the
                // highest last slot among the three lists.
                if (slotNumber > maxSlotNumber) {
                    maxSlotNumber = slotNumber;
                }
            }
            /**
             * Only generate max_virtual_slots
             * if there are adapters to set
             */
            if (maxSlotNumber != 0) {
                // Emitted only when at least one adapter list supplied a slot.
                profMisc.append(
                        ",max_virtual_slots=" + maxSlotNumber);
            }
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: "+
                    profMisc);
        }
        /**
         * Find Slot to assign all IO slots to the lpar.
         */

        if ((partProf.getReferences_Slot_desired() != null) ||
                (partProf.getReferences_Slot_required() != null)) {
            /**
             * Initialize the io_slots buffer
             */
            StringBuffer iodesc = new StringBuffer("");
            Hashtable indexSortBuffer = new Hashtable();
            // Set once a required slot has been written, so the first desired slot still gets a
            // separating comma.
            int requiredWrittenFlag = 0;
            /**
             * Loop thru the required slots to set them (if any) first
             */
            if (partProf.getReferences_Slot_required() != null) {
                // Required slots are written first, each as its DRC index followed by "//1".
                for (int i = 0; i < partProf.getReferences_Slot_required().size(); i++) {
                    requiredWrittenFlag = 1;
                    Slot slotObj = (Slot) ((Reference)
                            partProf.getReferences_Slot_required().get(i)).get_systemObject();
                    if (i != 0) {
                        iodesc.append(",");
                    }
                    String loc = slotObj.getPropValue_drc_index();
                    // Example: required slot "A" and desired slot "B" produce "A//1,B//0" in the
                    // io_slots list.
                    iodesc.append(loc +"//1");
                }
            }

            /**
             * Loop thru the desired slots and add them into the buffers
             */
            if (partProf.getReferences_Slot_desired() != null) {
                for (int i = 0; i < partProf.getReferences_Slot_desired().size(); i++) {
                    Slot slotObj = (Slot) ((Reference)
                            partProf.getReferences_Slot_desired().get(i)).get_systemObject();
                    // A comma precedes every desired slot except the first, and it precedes that
                    // one too when required slots were already written.
                    if ((i != 0) ||
                            (requiredWrittenFlag != 0)) {
                        iodesc.append(",");
                    }
                    String loc = slotObj.getPropValue_drc_index();
                    // Desired slots use the "//0" suffix, which distinguishes them from required
                    // ones in the same list.
                    iodesc.append(loc +"//0");
                }
            }
            // Slot entries contain commas, so the list is quoted: plain quotes for execution,
            // backslash-escaped quotes in build-only mode.
            if (iodesc.length() > 0) {
            	/**
            	 * double slashes for buildcmdonly
            	 */
                if (!itemAction.isBuildCommandOnly()) {
                	profMisc.append(",io_slots=\"" + iodesc + "\"");
                } else {
                	profMisc.append(",io_slots=\\\"" + iodesc + "\\\"");
            	}
           }
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: "+
                    profMisc);
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: partition env: "+
                    partEnv);
        }
        // auto_start is always emitted, with a null or false value sent as 0.
        if ((partProf.getPropValue_auto_start() != null) &&
                (partProf.getPropValue_auto_start())) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: partition env: auto_start=1");
            }
            profMisc.append(",auto_start=1");
        } else {
            profMisc.append(",auto_start=0");
        }

        // Remembered because the OS400 5250 CPW attributes below are sent only when all_resources
        // is off.
        boolean all_resources = false;
        if ((partProf.getPropValue_all_resources() != null) &&
            (partProf.getPropValue_all_resources())) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: partition env: all_resources=1");
            }
            // A true all_resources flag writes 1 and sets the local flag. A null or false value
            // writes 0.
            profMisc.append(",all_resources=1");
            all_resources = true;
        } else {
            profMisc.append(",all_resources=0");
        }

        // The I/O pool ids are joined with commas and quoted like the other lists. The attribute
        // is omitted when the list is null.
        if (partProf.getPropValues_lpar_io_pool_ids() != null) {
        	List poolIds = partProf.getPropValues_lpar_io_pool_ids();
        	StringBuffer poolIdStr = new StringBuffer();
        	Object oneId = null;
        	for (int i = 0; i < poolIds.size(); i++) {
        		if (i != 0) {
        			poolIdStr.append(",");
        		}
        		// Each element is written with its own toString, so the list may hold any id type.
        		oneId = poolIds.get(i);
        		poolIdStr.append(oneId.toString());
        	}
            if (!itemAction.isBuildCommandOnly()) {
                profMisc.append(",lpar_io_pool_ids=\"" + poolIdStr + "\"");
            } else {
                profMisc.append(",lpar_io_pool_ids=\\\"" + poolIdStr + "\\\"");
        	}
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: partition env: lpar_io_pool_ids: "+
                        poolIdStr);
            }
        }
        
        // conn_monitoring is always emitted, with null or false sent as 0.
        if ((partProf.getPropValue_conn_monitoring() != null) &&
            (partProf.getPropValue_conn_monitoring())) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: partition env: all_resources=1");
            }
            profMisc.append(",conn_monitoring=1");
        } else {
            profMisc.append(",conn_monitoring=0");
        }

        /**
         * Ok, if its an i we need to get the typical parms
         * load source, alt restart, console, alt console, op console...
         */
        if (partEnv.equals("os400")) {
            // For "os400" the profile is cast to OS400PartitionProfile, so the stored environment
            // type must match the profile's actual class.
            String altConsole = null;
            String altRestartDevice = null;
            String opConsole = null;
            OS400PartitionProfile os4ProfObj = (OS400PartitionProfile) partProf;
            /**
             * Code to determine load source which may be either a
             * virtual scsi adapter or a drc_index slot.
             */
            if (os4ProfObj.getReference_Slot_load_source_slot() != null) {
                /**
                 * Code to get either Ref to virtualscsiadapter
                 * or a drc_index slot...
                 */
                String loadsource =
                        os4ProfObj.getReference_Slot_load_source_slot().getPropValue_drc_index();
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: load source is dcrindex slot "+
                            loadsource);
                }
                // The load source is written only when it is a physical slot, using its DRC index.
                // A vSCSI load source adapter is traced but adds no attribute.
                profMisc.append(",load_source_slot=" + loadsource);
            } else {
                 if (os4ProfObj.getReference_VirtualSCSIClient_load_source_adapter() != null) {
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: vSCSI adapter is load source");
                        }
                    } else {
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: NO load source ");
                        }
                     }
            }
            /**
             * Code to determine console slot
             */
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: getting console slot");
            }
            // Console precedence: a console slot gives its DRC index. Otherwise an LHEA port, a
            // virtual LAN or no reference at all each give the value "hmc".
            if (os4ProfObj.getReference_Slot_console_slot() != null) {
                /**
                 * drc index
                 */
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: drcindex is console_slot");
                }
                propertiesIDStr = os4ProfObj.
                        getReference_Slot_console_slot().
                        getPropValue_drc_index();
            } else {
                if (os4ProfObj.getReference_HostEthernetAdapterLogicalPort_console_slot_logical_port() != null) {
                    /**
                     * LHEA
                     * For a LHEA the speicial console_slot value is "hmc"
                     */
                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: LHEA is console_slot");
                    }
                    propertiesIDStr = "hmc";
                } else {
                    if (os4ProfObj.getReference_VirtualLAN_console_slot_VirtualLAN() != null) {
                        /**
                         * Virtual LAN
                         * For a VirtualLan the speicial console_slot value is "hmc"
                         */
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: VLAN is console_slot");
                        }
                        propertiesIDStr = "hmc";
                    } else {
                        /**
                         * Default is to use the string "hmc" as the consoel slot.
                         */
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: DEFAULT hmc is console_slot");
                        }
                        propertiesIDStr = "hmc";
                    }
                }
            }
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: console_slot="+
                        propertiesIDStr);
            }
            // console_slot is always written for os400 profiles, since the chain above always
            // assigns a value.
            profMisc.append(",console_slot=" + propertiesIDStr);

            // The alternate console, alternate restart device and operations console attributes
            // are each written only when their slot reference exists, using the slot's DRC index.
            if (os4ProfObj.getReference_Slot_alt_console_slot() != null) {
                /**
                 * Alternate console
                 */
                altConsole =
                        os4ProfObj.getReference_Slot_alt_console_slot().
                                getPropValue_drc_index();
                profMisc.append(",alt_console_slot=" + altConsole);
            }
            if (os4ProfObj.getReference_Slot_alt_restart_device_slot() != null) {
                /**
                 * alt restart device
                 */
                altRestartDevice =
                        os4ProfObj.getReference_Slot_alt_restart_device_slot().
                                getPropValue_drc_index();
                // A vSCSI alternate restart adapter, like the vSCSI load source, only produces a
                // trace entry.
                profMisc.append(",alt_restart_device_slot=" + altRestartDevice);
            } else {
                if (os4ProfObj.getReference_VirtualSCSIClient_alt_restart_device_adapter() != null) {
                    /**
                     * vSCSI adapter
                     */
                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: vSCSI adapter is alt restart device");
                    }
                }
            }
            if (os4ProfObj.getReference_Slot_op_console_slot() != null) {
                /**
                 * op console
                 */
                opConsole =
                        os4ProfObj.getReference_Slot_op_console_slot().
                                getPropValue_drc_index();
                profMisc.append(",op_console_slot=" + opConsole);
            }
            // Both pool flags become 1 or 0 and are left out entirely when the value is null.
            if (os4ProfObj.getPropValue_hsl_pool_id() != null) {
                if ((os4ProfObj.getPropValue_hsl_pool_id()) != false) {
                    profMisc.append(",hsl_pool_id=1");
                } else {
                    profMisc.append(",hsl_pool_id=0");
                }
            }
            if (os4ProfObj.getPropValue_virtual_opti_pool_id() != null) {
                if ((os4ProfObj.getPropValue_virtual_opti_pool_id()) != false) {
                    profMisc.append(",virtual_opti_pool_id=1");
                } else {
                    profMisc.append(",virtual_opti_pool_id=0");
                }
            }
            /**
             * 5250 cpw values are only set
             * if all_resources is set to zero and values are specified.
             */
            if (all_resources == false) {
                // The CPW block is entered only if at least one of the three percentages is set.
                // Once entered, all three attributes are written.
                if ((os4ProfObj.getPropValue_desired_5250_cpw_percent() != null) ||
                        (os4ProfObj.getPropValue_min_5250_cpw_percent() != null) ||
                        (os4ProfObj.getPropValue_max_5250_cpw_percent() != null)) {
                    String one5250cpwValue = "";
                    if (os4ProfObj.getPropValue_desired_5250_cpw_percent() != null) {
                        one5250cpwValue = os4ProfObj.getPropValue_desired_5250_cpw_percent().toString();
                        profMisc.append(",desired_5250_cpw_percent=" + one5250cpwValue);
                    } else {
                        // A missing desired value becomes "0.0", and a missing min or max then
                        // copies the desired value. Example: desired 20.0 with no min or max gives
                        // min and max 20.0, while min 10 alone gives desired 0.0, min 10 and max
                        // 0.0.
                        one5250cpwValue = "0.0";
                        profMisc.append(",desired_5250_cpw_percent=" + one5250cpwValue);
                    }
                    if (os4ProfObj.getPropValue_min_5250_cpw_percent() != null) {
                        profMisc.append(",min_5250_cpw_percent=" + os4ProfObj.getPropValue_min_5250_cpw_percent().toString());
                    } else {
                        profMisc.append(",min_5250_cpw_percent=" + one5250cpwValue);
                    }
                    if (os4ProfObj.getPropValue_max_5250_cpw_percent() != null) {
                        profMisc.append(",max_5250_cpw_percent=" + os4ProfObj.getPropValue_max_5250_cpw_percent().toString());
                    } else {
                        profMisc.append(",max_5250_cpw_percent=" + one5250cpwValue);
                    }
                }
            }
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: OS400 parms:"+
                        profMisc);
            }
        } else {
            /**
             * The profile for an aixlinux or vios partition
             */
            if (partEnv.equals("aixlinux")) {
                // For "aixlinux" the profile is cast to AIXLinuxPartitionProfile. Its boot mode
                // maps to norm, dd, ds or of, any other value gives sms, and a null value gives
                // norm.
                AIXLinuxPartitionProfile aixProfObj = (AIXLinuxPartitionProfile) partProf;

                if (aixProfObj.getPropValue_boot_mode() != null) {

                    if (aixProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_NORM)) {
                        profMisc.append(",boot_mode=norm");

                    } else if (aixProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_DD)) {
                        profMisc.append(",boot_mode=dd");

                    } else if (aixProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_DS)) {
                        profMisc.append(",boot_mode=ds");

                    } else if (aixProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_OF)) {
                        profMisc.append(",boot_mode=of");

                    } else {
                        profMisc.append(",boot_mode=sms");
                    }

                } else {
                    /**
                     * Default will be normal
                     */
                    profMisc.append(",boot_mode=norm");
                }
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: AIXLinux parms:"+
                            profMisc);
                }
            } else {
                // Every environment other than os400 and aixlinux is treated as VIOS and cast to
                // VIOServerPartitionProfile. Its boot mode is compared against the
                // AIXLinuxPartitionProfile constants with the same mapping and defaults.
                VIOServerPartitionProfile vioProfObj = (VIOServerPartitionProfile) partProf;

                if (vioProfObj.getPropValue_boot_mode() != null) {

                    if (vioProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_NORM)) {
                        profMisc.append(",boot_mode=norm");

                    } else if (vioProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_DD)) {
                        profMisc.append(",boot_mode=dd");

                    } else if (vioProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_DS)) {
                        profMisc.append(",boot_mode=ds");

                    } else if (vioProfObj.getPropValue_boot_mode().
                            equals(AIXLinuxPartitionProfile.BOOT_MODE_OF)) {
                        profMisc.append(",boot_mode=of");

                    } else {
                        profMisc.append(",boot_mode=sms");
                    }

                } else {
                    /**
                     * Default will be normal
                     */
                    profMisc.append(",boot_mode=norm");
                }
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:getProfMiscParms: VIOS parms:"+
                            profMisc);
                }
            }
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getProfMiscParms");
        }
        // Returns the accumulated misc attributes. Each one starts with a comma so createCommand
        // can append them directly.
        return profMisc.toString().trim();
    }

}
