/*
 * Deletes one user account from the command line. main calls removeUser, which prints help for no
 * arguments or --help, and otherwise parses the options, runs mapParameters and then
 * performCommand. mapParameters must run first because it stores the trimmed -u value that
 * performCommand and unregisterAccess read. performCommand checks permission and rejects permanent
 * users. For a user that is not an HMC user, it only unregisters access when LDAP manages that
 * user. Otherwise it runs the system delete command, and on success it unregisters access and logs
 * an event.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.client.PIHmcUserBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PIHMCUserDelete extends CommandImpl {

	/**
	 * Trimmed value of -u; stays null until mapParameters runs.
	 */
	private String m_userName  = null;

	private static final String m_commandName = "rmhmcusr";
	private HashMap m_inputParameters;

	/**
	 * Keys are the only options parseParameters accepts for this command; the values are unused
	 * nulls.
	 */
	private static HashMap s_validParms = new HashMap();
	static {
		s_validParms.put("-u", null);
		s_validParms.put("--help", null);
	}

	private void unregisterAccess(){
		try{
		   // A nonzero return code only shows the client's message. An IOException is ignored, so
		   // the deletion that already happened still counts as a success.
		   AcaClient acl = new AcaClient(2);
		   int rc = acl.UnregisterUser(m_userName);
		   if (rc != 0) {
			    AccUtils.SHOW(acl.GetMessage());
		   }
		}catch (IOException e) {
		}
	}

	// If the user is not unixuser and logged in ldap, remove the access only.
	private boolean removeIfLdapUser(String usrid) throws PIHscClientException {
		try{
			// Returns true as soon as the user is found to be LDAP-managed, even when
			// unregistering returns a nonzero code. It returns false for no user info, a non-LDAP
			// user or an IOException.
			AcaClient cl = new AcaClient(2);
			int rc = 0;
			PIHmcUserBean bean = cl.GetUserInfo(usrid);
			if(bean != null && bean.isManagedByLdap()){
			    rc = cl.UnregisterUser(usrid);
			    if (rc != 0) {
				    AccUtils.SHOW(cl.GetMessage());
			    }
				return true;
			}
		}catch (IOException e) {
		}
		return false;
	}

	public void performCommand() throws PIHscClientException, RequiredParameterException {
		int rc = 0;
		String errorMsg = "";
		String s = "";
		// The single-element argument array carries the user name into the logged events and the
		// not-found message.
		String[] msgArgs = new String[1];
		msgArgs[0] = m_userName;
		// Permission is checked before any validation or change, so an unpermitted caller gets
		// 350B even for a nonexistent user.
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
				throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
		
		if (AcaUtils.isPermanentUser(m_userName)) {
    	    errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_CANNOT_DELETE");
    	    throw new RequiredParameterException(errorMsg);
        }

		String hmc_role = "";

		if(PIUserUtils.isHMCUser(m_userName) == false){
			// A non-HMC user that is not LDAP-managed is reported as not found, with error 233E.
			if(removeIfLdapUser(m_userName) ==true){
				return;
			}
			throw new PIHscClientException("233E", "PIHscCmdLineBundle", "USER_NOT_FOUND", msgArgs, new Throwable());
		}
		// Execute the delete command
		String s_cmd = PIUserUtils.buildDeleteCmd(m_userName);
		CommandResult result = null;
		try {
			// The exec result is printed before its exit value is inspected.
			result = Command.exec(s_cmd);		
			PIUserUtils.printExecResult(result);
		} catch (Exception e) {
		}
		rc = result.getExitValue();
		// 3072 is also accepted as a successful exit value
		if (rc != 0 && rc != 3072 ) {
			// On failure, event 2108 is logged and the command's output text becomes the error
			// argument.
			PIUserUtils.logSysEvent((short) 2108, msgArgs);
			String emsg = PIUserUtils.getExecResult(result);
			throw new  PIHscClientException("232F", "PIHscCmdLineBundle", "USER_CANNOT_DELETE", new String[]{emsg}, new Throwable());
		}
		//Now that command has succeeded, unregister user
		unregisterAccess();
		// Event 2107 is logged only after both the delete and the unregister step have run.
		PIUserUtils.logSysEvent((short) 2107, msgArgs);
	}

	/**
	 * mapParameters - validates the required parameters for this command
	 */
	public void mapParameters(HashMap inputParams) throws RequiredParameterException {	
		String errorMsg = null;

		m_inputParameters = inputParams;
		m_userName  = (String)inputParams.get("-u");
		// Missing, empty and whitespace-only values are rejected; for example, "  bob " is stored
		// as "bob".
		if (m_userName == null || m_userName.trim().length() == 0 ) {
			errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", null, new String[] {"-u"});
			throw new RequiredParameterException(errorMsg);
		} else {
			m_userName = m_userName.trim();
		}

		// The comparison follows trimming, so " root " is rejected as well.
		if (m_userName.equals("root") || m_userName.equals("hscroot")) {
			errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ERROR_ROOT_USER");
			throw new RequiredParameterException(errorMsg);
		} 
	}

	public void printHelp(){
		String help = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "HMCUSER_DELETE_HELP");
		AccUtils.SHOW(help);
	}

	/**
	 * Returns 1 after help when there are no arguments. When --help appears, scanning stops and it
	 * returns 0 without parsing. Otherwise it returns 0 after a successful delete, and failures
	 * arrive as exceptions.
	 */
	public int removeUser(String args[]) throws PIHscClientException, RequiredParameterException {
		boolean help = false;
		List argList = new ArrayList();
		HashMap parms = null;
		if (args.length == 0) {
			printHelp();
			return 1;
		}
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			argList.add(arg);
			if (arg.equals("--help")) {
				help = true;
				break;
			}
		}

		if (help) {
			printHelp();
		} else {
			parms = PIHMCCommandUtils.parseParameters(argList, s_validParms);
			mapParameters(parms);
			performCommand();
		}
		return 0;
	}
	
	/**
	 * this is the main entry point for this command
	 * @param args
	 */
	public static void main(String[] args){

		PIHMCUserDelete cmd = null;
		int rc = 0;
		String errorMsg = null;

		// Exit code 0 means success; every caught failure shows a message and exits with 1, with a
		// null exception message replaced by generic bundle text.
		try {
			cmd = new PIHMCUserDelete();
			rc =  cmd.removeUser(args);
			System.exit(rc);
		} catch (PIHscClientException e) {
			errorMsg = e.getMessage();
			if (errorMsg == null) {
				errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");			
			} 
			AccUtils.SHOW( errorMsg ); 
        	System.exit(1);
		} catch (RequiredParameterException e) {
			errorMsg = e.getMessage();
			if (errorMsg == null) {
				errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", null, new String[] {"-u"});
			} 
			AccUtils.SHOW( errorMsg ); 
        	System.exit(1);
		} catch (Throwable t) {
			errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
			AccUtils.SHOW( errorMsg );
        	System.exit(1);
		}
	}

}
