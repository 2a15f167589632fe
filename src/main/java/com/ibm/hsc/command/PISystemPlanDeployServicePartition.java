package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * perform a service partition deployment to a computer system<br>
 * 
 */
public class PISystemPlanDeployServicePartition extends PISystemPlanDeployItem implements Serializable {

	private boolean _commandOnly = false;

  // cmd line message bundle name
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle"; //$NON-NLS-1$

	
	/**
	 * 
	 * <br><br>
	 * Description: Constructor.
	 * 
	 * @param
	 * 			ActionableItemPartitionServicePartition- items actionable service partition info
	 * 			String - the managed system name (passed thru)
	 * 			PIHSCCECClient - init and terminate resources
	 * 			PrintStream - messages output and notification
	 * 			boolean - flag for command only (true) or plan execution
	 * 
	 * <br>		
	 *
	 */
	public PISystemPlanDeployServicePartition(PIActionableItemPartitionServicePartition part, 
											  String mngSysName,
											  PIHSCCECClient cecClient,
											  PrintStream psStdOut, 
											  boolean bCmdOnly) {
		
		super(part.getId(), 
			  part.getLabel(),
			  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SERVICE_PART_LABEL", ""),  //$NON-NLS-1$ //$NON-NLS-2$
			  mngSysName,
			  cecClient,
			  psStdOut, 
			  bCmdOnly);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployServicePartition: " + part.getLabel()); //$NON-NLS-1$
		
		// The base class receives the same flag; this copy is kept locally by the class.
		_commandOnly = bCmdOnly;
		
		// construct command
		
		super.setDeployAction(createCommand(part));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployServicePartition"); //$NON-NLS-1$
	}

	/**
	 * 
	 * <br><br>
	 * Description: Perform a service partition deployment.
	 *
	 */
	public PIActionDeployResult deployServicePartition() throws PIHscClientException {

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployServicePartition:deployServicePartition"); //$NON-NLS-1$
		
		// A service partition is an attribute of the managed system rather than a new object, so
		// this uses addItemAction; the other deploy types use createItemAction.
		PIActionDeployResult result = addItemAction();
		if (result.getRc() == 0
			&& !isBuildCommandOnly())
			result.addResultMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED_SRVPART", "",   //$NON-NLS-1$ //$NON-NLS-2$
							new String[] {getItemName(),
										  getMngSystemName()}));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployServicePartition:deployServicePartition: " + result.toString()); //$NON-NLS-1$
		
		return result;
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Construct the chsyscfg command.
	 * 
	 * @param
	 * 			ActionableItemPartitionServicePartition - item actionable service partition info
	 * 
	 * <br>		
	 *
	 */
	private String[] createCommand(PIActionableItemPartitionServicePartition part) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployServicePartition:createCommand"); //$NON-NLS-1$
		
		// The -r sys resource makes this change the managed system configuration, not a partition.
		String chsyscfg[] = {"chsyscfg",  //$NON-NLS-1$
		 		    	     "-r",  //$NON-NLS-1$
		 		    	     "sys",  //$NON-NLS-1$
						     "-m",  //$NON-NLS-1$
						     getMngSystemName(),
						     "-i",  //$NON-NLS-1$
						     getSrvPartListParm(part)};

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployServicePartition:createCommand: " + chsyscfg);  //$NON-NLS-1$
			
		return(chsyscfg);
	}

	/**
	 * 
	 * <br><br>
	 * Description: Construct the service partition id parameter
	 * 
	 * @param
	 * 			ActionableItemPartitionServicePartition - item actionable service partition info
	 * 
	 * <br>		
	 *
	 */
	private String getSrvPartListParm(PIActionableItemPartitionServicePartition part) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployServicePartition:getSrvPartListParm"); //$NON-NLS-1$
		
		// The only change made is to set the managed system's service partition to this partition
		// ID, for example service_lpar_id=1.
		String sysCfgParm = "service_lpar_id=" + Integer.toString(part.getPartitionID()); //$NON-NLS-1$

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployServicePartition:getSrvPartListParm: " + sysCfgParm);  //$NON-NLS-1$
		
		return(sysCfgParm);
	}

}
