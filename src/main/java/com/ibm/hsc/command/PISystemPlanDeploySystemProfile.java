package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * perform a system profile deployment to a computer system<br>
 * 
 */
public class PISystemPlanDeploySystemProfile extends PISystemPlanDeployItem implements Serializable {

	private boolean _commandOnly = false;

  // cmd line message bundle name
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle"; //$NON-NLS-1$

	
	/**
	 * 
	 * <br><br>
	 * Description: Constructor.
	 * 
	 * @param
	 * 			ActionableItemSystemProfile- items actionable system profile info
	 * 			String - the managed system name (passed thru)
	 * 			PIHSCCECClient - init and terminate resources
	 * 			PrintStream - messages output and notification
	 * 			boolean - flag for command only (true) or plan execution
	 * 
	 * <br>		
	 *
	 */
	public PISystemPlanDeploySystemProfile(PIActionableItemSystemProfile profile,
																		   String mngSysName,
																		   PIHSCCECClient cecClient,
																		   PrintStream psStdOut, 
																		   boolean bCmdOnly) {
		
		super(profile.getId(), 
			  profile.getSysProfileName(),
			  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SYSPROF_LABEL", ""),  //$NON-NLS-1$ //$NON-NLS-2$
			  mngSysName,
			  cecClient,
			  psStdOut, 
			  bCmdOnly);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeploySystemProfile: " + profile.getSysProfileName()); //$NON-NLS-1$
		
		// This flag must be set before createCommand runs, because getSysProfListParm reads it to
		// choose how the quotes are escaped.
		_commandOnly = bCmdOnly;
		
		// construct command
		
		super.setDeployAction(createCommand(profile));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeploySystemProfile"); //$NON-NLS-1$
	}

	/**
	 * 
	 * <br><br>
	 * Description: Perform a system profile deployment.
	 *
	 */
	public PIActionDeployResult deploySystemProfile() throws PIHscClientException {

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeploySystemProfile:deploySystemProfile"); //$NON-NLS-1$
		
		PIActionDeployResult result = createItemAction();
		if (result.getRc() == 0
			&& !isBuildCommandOnly())
			result.addResultMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED_SYSPROF", "",  //$NON-NLS-1$ //$NON-NLS-2$
							new String[] {getItemName(),
										  getMngSystemName()}));
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeploySystemProfile:deploySystemProfile: " + result.toString()); //$NON-NLS-1$
		
		return result;
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Construct the mksyscfg command.
	 * 
	 * @param
	 * 			ActionableItemSystemProfile - item actionable system profile info
	 * 
	 * <br>		
	 *
	 */
	private String[] createCommand(PIActionableItemSystemProfile profile) {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeploySystemProfile:createCommand"); //$NON-NLS-1$
		
		String mksyscfg[] = {"mksyscfg",  //$NON-NLS-1$
		 		    		 "-r",  //$NON-NLS-1$
		 		    		 "sysprof",  //$NON-NLS-1$
		 						     "-m",  //$NON-NLS-1$
		 						     getMngSystemName(),
		 						     "-i",  //$NON-NLS-1$
		 		    		 getSysProfInfoParms() + "," + getSysProfListParm(profile)};  //$NON-NLS-1$

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeploySystemProfile:createCommand: " + mksyscfg);  //$NON-NLS-1$
			
		return(mksyscfg);
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Construct the mksyscfg info parameter string.
	 * 
	 * @param
	 * 			none
	 * 
	 * 
	 * <br>		
	 *
	 */
	private String getSysProfInfoParms() {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeploySystemProfile:getSysProfInfoParms"); //$NON-NLS-1$
		
		String mksyscfgParms = "name=" + getItemName();  //$NON-NLS-1$

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeploySystemProfile:getSysProfInfoParms: " + mksyscfgParms);  //$NON-NLS-1$
			
		return(mksyscfgParms);
	}
	
	/**
	 * 
	 * <br><br>
	 * Description: Construct the system profile info parameter string.
	 * 
	 * @param
	 * 			ActionableItemSystemProfile- items actionable system profile info
	 * 
	 * <br>		
	 *
	 */
	private String getSysProfListParm(PIActionableItemSystemProfile profile) {
		
		StringBuffer sysProfParms = new StringBuffer();
		StringBuffer sysProfLparIDs = new StringBuffer();
		StringBuffer sysProfProfNames = new StringBuffer();
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeploySystemProfile:getSysProfListParm "); //$NON-NLS-1$
		
		sysProfLparIDs.append("lpar_ids=");  //$NON-NLS-1$
		sysProfProfNames.append("profile_names=");  //$NON-NLS-1$

		String[] asPartNameProf = new String[2];
		// Each element is expected to be a two-entry String array: the partition ID at index 0 and
		// the profile name at index 1. The two lists stay in step by position.
		Vector vStrings = profile.getPartProfileNames();
				
		for (int x = 0; x < vStrings.size(); x++) {
			if (x != 0) { 
				sysProfLparIDs.append(",");  //$NON-NLS-1$
				sysProfProfNames.append(",");  //$NON-NLS-1$
			}
			asPartNameProf = (String[])vStrings.get(x);
			sysProfLparIDs.append(asPartNameProf[0]);
			sysProfProfNames.append(asPartNameProf[1]);
		}
		
		// In a real run, each list is quoted so its inner commas stay within one attribute. When
		// only the command is being built, the quotes are backslash-escaped so the printed command
		// can be pasted into a shell. For example: "lpar_ids=1,2","profile_names=p1,p2".
		if (!_commandOnly) sysProfParms.append("\"" + sysProfLparIDs.toString().trim() + "\"," + "\"" + sysProfProfNames.toString().trim() + "\"");  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$	
		else               sysProfParms.append("\\\"" + sysProfLparIDs.toString().trim() + "\\\"" + "," + "\\\"" + sysProfProfNames.toString().trim() + "\\\"");  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeploySystemProfile:getSysProfListParm: " + sysProfParms);  //$NON-NLS-1$
		
		return(sysProfParms.toString().trim());
	}

}
