package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * perform a dedicated partition deployment to a computer system<br>
 * 
 */
public class PISystemPlanDeployPartition extends PISystemPlanDeployItem implements Serializable {

  // cmd line message bundle name
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle"; //$NON-NLS-1$

	private String _partDftProfName = ""; //$NON-NLS-1$   get build/populated (from partition data struct)
	private String _partID = ""; //$NON-NLS-1$               get build/populated (from partition data struct)
	private String _partEnv = ""; //$NON-NLS-1$              get build/populated (from partition data struct)
	private String _partDesc = ""; //$NON-NLS-1$             get build/populated (from partition data struct)
	private String _partDftProfUID = ""; //$NON-NLS-1$        get build/populated (from partition data struct)
	private String _partHEAdrcIndex = ""; //$NON-NLS-1$       get build/populated (from partition data struct)
	
	/**
	 * 
	 * <br><br>
	 * Description: Constructor for regular partitions.
	 * 
	 * @param
	 * 			ActionableItemPartition - items partition
	 * 			String - the managed system name (pass thru)
	 * 			DataStore - the en mase representation of CSDML
	 * 			PIHSCCECClient - init and terminate resources
	 * 			PrintStream - messages output and notification
	 * 			boolean - flag for command only (true) or plan execution
	 * 
	 * <br>		
	 *
	 */
	public PISystemPlanDeployPartition(PIActionableItemPartition part,
																		 String mngSysName,
																		 DataStore csdml, 
																		 PIHSCCECClient cecClient, 
																		 PrintStream psStdOut, 
																		 boolean bCmdOnly) {
		
		// The item label comes from the command line bundle, with an empty string as its default;
		// the item ID and partition name are handed to the base class unchanged.
		super(part.getId(), 
				  part.getPartitionName(), 
				  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PART_LABEL", ""),  //$NON-NLS-1$ //$NON-NLS-2$
				  mngSysName,
				  cecClient,
				  psStdOut, 
				  bCmdOnly);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition: " + Integer.toString(part.getPartitionID()) + "," + part.getPartitionEnv() + "," + part.getPartDftProfUID() + "," + part.getPartitionDesc()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	
		// The numeric partition ID is kept as a string because it is only ever put into command
		// text and result messages.
		_partID = Integer.toString(part.getPartitionID());
		_partEnv = part.getPartitionEnv();
		_partDesc = part.getPartitionDesc();
		_partDftProfUID = part.getPartDftProfUID();
		_partHEAdrcIndex = part.getHEAdrcIndex();
		
		// The command is built here, once, at construction time, so the partition fields must
		// already be set above; createCommand reads _partID and _partEnv and fills in
		// _partDftProfName as it goes.
		super.setDeployAction(createCommand(csdml));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition"); //$NON-NLS-1$
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Constructor for default IO partition with no CSDML source.
	 * 
	 * @param
	 * 			String - item ID extracted from HMC
	 * 			String - the managed system name (pass thru)
	 * 
	 * <br>		
	 *
	 */
	public PISystemPlanDeployPartition(String partID, 
			String partName, 
			String[] iorRefIO,
			String mngSysName,
			DataStore csdml,
			PIHSCCECClient cecClient, 
			PrintStream psStdOut, 
			boolean bCmdOnly) {
		
		
		// This constructor has no partition record from the plan: the caller supplies the ID, the
		// name and the I/O slot list directly.
		super(partID,
			  partName,
			  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PART_LABEL", ""),  //$NON-NLS-1$ //$NON-NLS-2$
			  mngSysName,
			  cecClient,
			  psStdOut, 
			  bCmdOnly);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition: " +
										   "creating a default IOR partition " +
										   "id: " + partID + ", name: " + partName);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
		
		_partID = partID;
		// A default IOR partition is always created with the aixlinux environment and an empty
		// description.
		_partEnv = "aixlinux";  //$NON-NLS-1$
		_partDesc = "";  //$NON-NLS-1$

		// construct command for creating default IOR partition
		
		super.setDeployAction(createCommand(csdml, partName, iorRefIO));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition: " +
										  "Creating a default IOR partition."); //$NON-NLS-1$
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: get the derived default profile name
	 * 
	 * @param
	 * 			none
	 * 
	 * <br>		
	 *
	 */
	public String getPartDftProfName() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartDftProfName");  //$NON-NLS-1$
				
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartDftProfName: " + _partDftProfName);  //$NON-NLS-1$
		
		return _partDftProfName;
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: get the ID
	 * 
	 * @param
	 * 			none
	 * 
	 * <br>		
	 *
	 */
	public String getPartID() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartID");  //$NON-NLS-1$
				
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartID: " + _partID);  //$NON-NLS-1$
		
		return _partID;
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: get the environment
	 * 
	 * @param
	 * 			none
	 * 
	 * <br>		
	 *
	 */
	public String getPartEnv() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartEnv");  //$NON-NLS-1$
				
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartEnv: " + _partEnv);  //$NON-NLS-1$
		
		return _partEnv;
	}
	
	
	/**
	 * 
	 * <br><br>
	 * Description: get the description
	 * 
	 * @param
	 * 			none
	 * 
	 * <br>		
	 *
	 */
	public String getPartDesc() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartDesc");  //$NON-NLS-1$
				
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartDesc: " + _partDesc);  //$NON-NLS-1$
		
		return _partDesc;
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: get the default profile UID
	 * 
	 * @param
	 * 			none
	 * 
	 * <br>		
	 *
	 */
	public String getPartDftProfUID() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartDftProfUID");  //$NON-NLS-1$
				
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartDftProfUID: " + _partDftProfUID);  //$NON-NLS-1$
		
		return _partDftProfUID;
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: Perform a dedicated partition deployment.
	 *
	 */
	public PIActionDeployResult deployPartition() throws PIHscClientException {

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:deployPartition"); //$NON-NLS-1$
		
		PIActionDeployResult result = createItemAction();
		// The success message is added only when the action returned 0 and the command was
		// actually run, not just built. The argument order must match the placeholders of
		// CSDML_FILE_DEPLOYED_PART.
		if (result.getRc() == 0
		    && !isBuildCommandOnly())
			result.addResultMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED_PART", "",  //$NON-NLS-1$ //$NON-NLS-2$
							new String[] {_partID,
										  getItemName(),
										  _partDftProfName,
								  		  _partEnv,
								  		  _partDesc,
								  		  getMngSystemName()}));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:deployPartition: " + result.toString()); //$NON-NLS-1$
		
		return result;
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Construct the mksyscfg command, regular partition
	 * 
	 * @param
	 * 			DataStore - the en mase representation of CSDML
	 * 
	 * <br>		
	 *
	 */
	private String[] createCommand (DataStore csdml) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:createCommand"); //$NON-NLS-1$
		
		// get the target data objects of interest
		
		Partition sysPart = (Partition)csdml.getSystemObject(getItemUID());
		// Both lookups go through the data store; if either ID is not found there, the casts pass
		// null through and the parameter builders below fail when they read from it.
		PartitionProfile sysProf = (PartitionProfile)csdml.getSystemObject(_partDftProfUID);
				
		// build the command and its parameters
		
		String cmd[] = {"mksyscfg",  //$NON-NLS-1$
				 		"-r",  //$NON-NLS-1$
				 		"lpar",  //$NON-NLS-1$
				 		"-m",  //$NON-NLS-1$
				 		getMngSystemName(),
					    "-i",  //$NON-NLS-1$
					    getPartInfoParms(sysProf) +                                                  // partition
					    getPartMiscParms(sysPart) +                                           // partition misc
					    PISystemPlanDeployPartitionProfile.getProfMemParms(sysProf) +        // profile memory
					    PISystemPlanDeployPartitionProfile.getProfProcParms(sysProf) +       // profile general processor
					    PISystemPlanDeployPartitionProfile.getProfSPPParms(sysProf, getCecClient()) +          // profile shared processor pool
					    PISystemPlanDeployPartitionProfile.getProfMiscParms(this, sysProf, _partEnv) +// profile misc
					    PISystemPlanDeployPartitionProfile.getPwrCtlParms(this, sysProf) }; // profile power control

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:createCommand: " + cmd);  //$NON-NLS-1$
        
		return cmd;
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Construct the mksyscfg command, default ior partition
	 * 
	 * @param
	 * 			DataStore - the en mase representation of CSDML
	 * 			String - the partition name
	 * 			String[] - array of slot ids for the refio
	 * 
	 * <br>		
	 *
	 */
	private String[] createCommand (DataStore csdml, String partName, String [] iorRefIO) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:createCommand: " +
										   "creating IOR partition: " +
										   "name: " + partName);   //$NON-NLS-1$  //$NON-NLS-2$
		
		// build the command and its parameters
		
		String cmd[] = {"mksyscfg",  //$NON-NLS-1$
				 		"-r",  //$NON-NLS-1$
				 		"lpar",  //$NON-NLS-1$
				 		"-m",  //$NON-NLS-1$
				 		getMngSystemName(),
					    "-i",  //$NON-NLS-1$
					    getPartIORInfoParms() + 
					    getPartIORrefIO(iorRefIO) +
					    ",min_mem=128,desired_mem=128,max_mem=128," +  //$NON-NLS-1$
					    "proc_mode=shared,sharing_mode=uncap,uncap_weight=128," +  //$NON-NLS-1$
					    "min_procs=1,desired_procs=1,max_procs=1," +  //$NON-NLS-1$
					    "min_proc_units=0.1,desired_proc_units=0.1,max_proc_units=0.1"}; //$NON-NLS-1$


		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:createCommand: " +
					                      "default IOR partition command: " + cmd);  //$NON-NLS-1$
        
		return cmd;
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Derive the physical i/o refio slot ids to build the ioslots list
	 * 
	 * @param
	 * 			String[] - array of refio slot ids
	 * 
	 * <br>		
	 *
	 */
	private String getPartIORrefIO(String [] iorRefIO) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartIORrefIO");  //$NON-NLS-1$
				
		StringBuffer refIOparms = new StringBuffer();
		StringBuffer parms = new StringBuffer();
		
		// Each slot is written as slotId//0, for example "21010003//0". An empty array gives
		// io_slots="".
		String SLOT_TOKEN = "//"; //$NON-NLS-1$
		String SLOT_PATH = "0"; //$NON-NLS-1$
		
		String slotId = ""; //$NON-NLS-1$
		Hashtable slotIds = new Hashtable();

		int i = 0;
		
		// construct the string
		for (i = 0; i < iorRefIO.length; i++) {
			
			// list of slot ids
			if (i != 0)  parms.append(","); //$NON-NLS-1$
			slotId = iorRefIO[i];
			parms.append(slotId
						+ SLOT_TOKEN
						+ SLOT_PATH);
		}
		
		// list of slot ids in slot id and path format
		refIOparms.append(",io_slots=" + "\"" + parms + "\""); //$NON-NLS-1$
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartIORrefIO: " + refIOparms.toString().trim());  //$NON-NLS-1$
		
		return refIOparms.toString().trim();
	}
	
		
	/**
	 * 
	 * <br><br>
	 * Description: Derive the info command line parameters, regular partition
	 * 
	 * @param
	 * 			PartitionProfile - the source data object
	 * 
	 * <br>		
	 *
	 */
	private String getPartInfoParms(PartitionProfile profile) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartInfoParms");  //$NON-NLS-1$
				
		// populate local values
		
		// If a name has a comma, wrap the comma in quotes to protect it from the
		// cmd line parser.
		_partDftProfName = profile.getPropValue_name().replaceAll(",", "\",\\\"");  //$NON-NLS-1$  //$NON-NLS-2$
		// Commas in the partition name and the profile name are wrapped in quotes so the -i
		// attribute list still splits only on the separators added here. For example, a name of
		// a,b becomes a",\"b.
		String parms = "lpar_id=" + _partID + "," + //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
					   "name=" + getItemName().replaceAll(",", "\",\\\"") + "," + //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
			           "profile_name=" + _partDftProfName + "," + //$NON-NLS-1$  //$NON-NLS-2$
			           "lpar_env=" + _partEnv; //$NON-NLS-1$
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartInfoParms: " + parms);  //$NON-NLS-1$
		
		return parms;
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: Derive the info command line parameters, default ior partition
	 * 
	 * @param
	 * 			none
	 * 
	 * <br>		
	 *
	 */
	private String getPartIORInfoParms() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartIORInfoParms");  //$NON-NLS-1$
				
		// populate local values
		
		_partDftProfName = getItemName();
		// Here the profile is given the same name as the partition. Unlike the regular path,
		// commas in the name are not quoted.
		String parms = "lpar_id=" + _partID + "," + //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
					   "name=" + getItemName() + "," + //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			           "profile_name=" + _partDftProfName + "," + //$NON-NLS-1$  //$NON-NLS-2$
			           "lpar_env=" + _partEnv; //$NON-NLS-1$
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartIORInfoParms: " + parms);  //$NON-NLS-1$
		
		return parms;
	}

	
	/**
	 * 
	 * <br><br>
	 * Description: Derive the partition miscellaneous command line parameters
	 * 
	 * @param
	 * 			Partition - the source data object
	 * 
	 * <br>		
	 *
	 */
	protected String getPartMiscParms(Partition sysPart) {

		StringBuffer partMiscParms = new StringBuffer();
		StringBuffer temp = new StringBuffer();
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployPartition:getPartMiscParms"); //$NON-NLS-1$
		
		// conditional property, shared_proc_pool_util_auth=value

		if (sysPart.getPropValue_shared_proc_pool_util_auth() != null) {
			// The Boolean is unboxed here, which is safe only because of the null check above; it
			// is sent as 1 or 0.
			if (sysPart.getPropValue_shared_proc_pool_util_auth())
				partMiscParms.append(",shared_proc_pool_util_auth=1"); //$NON-NLS-1$
			else
				partMiscParms.append(",shared_proc_pool_util_auth=0"); //$NON-NLS-1$
		}
		
		// conditional property, work_group_id=value
		
		if (sysPart.getPropValue_work_group_id() != null)
			partMiscParms.append(",work_group_id=" + sysPart.getPropValue_work_group_id().toString());  //$NON-NLS-1$

		// conditional property, lpar_proc_compat_mode=value
		// the compatibility mode is used first, then the current compatibility mode
		
		if (sysPart.getPropValue_processor_compatibility_mode() != null) {
			// Only the three listed modes are passed through; any other value, including older
			// modes, is sent as default.
			if (sysPart.getPropValue_processor_compatibility_mode().equals("POWER6_enhanced")) {//$NON-NLS-1$
				partMiscParms.append(",lpar_proc_compat_mode=POWER6_enhanced");  //$NON-NLS-1$
			}
			else if (sysPart.getPropValue_processor_compatibility_mode().equals("POWER6+")) { //$NON-NLS-1$
				partMiscParms.append(",lpar_proc_compat_mode=POWER6+"); //$NON-NLS-1$
			}
			else if (sysPart.getPropValue_processor_compatibility_mode().equals("POWER6+_enhanced")) { //$NON-NLS-1$
				partMiscParms.append(",lpar_proc_compat_mode=POWER6+_enhanced"); //$NON-NLS-1$
			}
			else {
				partMiscParms.append(",lpar_proc_compat_mode=default"); //$NON-NLS-1$
			}
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartMiscParms: 657168 FOUND COMPAT MODE " + sysPart.getPropValue_processor_compatibility_mode() + " and built " + partMiscParms); //$NON-NLS-1$ //$NON-NLS-2$
			}
		else if (sysPart.getPropValue_current_processor_compatibility_mode() != null) {
			if (sysPart.getPropValue_current_processor_compatibility_mode().equals("POWER6_enhanced")) { //$NON-NLS-1$
				partMiscParms.append(",lpar_proc_compat_mode=POWER6_enhanced");  //$NON-NLS-1$
			}
			else if (sysPart.getPropValue_current_processor_compatibility_mode().equals("POWER6+")) { //$NON-NLS-1$
				partMiscParms.append(",lpar_proc_compat_mode=POWER6+"); //$NON-NLS-1$
			}
			else if (sysPart.getPropValue_current_processor_compatibility_mode().equals("POWER6+_enhanced")) { //$NON-NLS-1$
				partMiscParms.append(",lpar_proc_compat_mode=POWER6+_enhanced"); //$NON-NLS-1$
			}
			else {
				partMiscParms.append(",lpar_proc_compat_mode=default"); //$NON-NLS-1$
			}
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartMiscParms: 657168 FOUND CURRENT COMPAT MODE " + sysPart.getPropValue_current_processor_compatibility_mode() + " and built " + partMiscParms); //$NON-NLS-1$ //$NON-NLS-2$
			}
		
		// conditional property, lpar_avail_priority=value
		
		if (sysPart.getPropValue_availability_priority() != null)
			partMiscParms.append(",lpar_avail_priority=" + sysPart.getPropValue_availability_priority().toString());  //$NON-NLS-1$

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployPartition:getPartMiscParms: " + partMiscParms);  //$NON-NLS-1$
		
		// Every fragment starts with a comma, so the result can be appended directly after the
		// info parameters. It is empty when no optional property is set.
		return partMiscParms.toString().trim();
	}
}
