/*
 * Implements the rmaccfg command-line tool, which deletes a task role, resource role or resource
 * from the access-control server through AcaClient. main gathers the arguments and stops after
 * printing help when there are none or one is --help. Otherwise it parses them against
 * s_validParms, then calls mapParameters and then performCommand, since performCommand reads the
 * fields that mapParameters fills. For roles that still have users, the user list is shown and a 0
 * or 1 reply from standard input decides whether the delete goes ahead. Failures print a message
 * and end the process through System.exit.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hsc.common.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Command  : rmaccfg
 * This command removes the target from the ACMServer
 */
public class AccRemoveCfg extends CommandImpl {
	public AccRemoveCfg() {
	}

	/**
	 * After mapParameters this is one of taskrole, resource or resourcerole. It is checked before
	 * trimming, so a value padded with spaces is rejected.
	 */
	private String m_targetType = null;
	private String  m_targetName = null;
	private static final String m_commandName = "rmaccfg";
	private HashMap m_inputParameters;

	/**
	 * Only the keys matter here; the values are null. The map is passed to parseParameters as the
	 * set of accepted options.
	 */
	private static HashMap s_validParms = new HashMap();
	static {
		s_validParms.put("-t",null);
		s_validParms.put("-n",null);
		s_validParms.put("--help",null);
	}

	/**
	 ** @param userResponse:Comma separated list of userIds
	 * Displays the message and asks whether to really delete the users
	 */
	private void askConfirmation(String userResponse)
	{
		String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","ACC_ROLE_DELETE_CONFIRM");
		// The comma-joined user names become argument 0 of the bundle's message pattern.
		msg = MessageFormat.format(msg,new Object[]{userResponse});
		AccUtils.SHOW(msg);
	}

	/*
	 ** Displays the message and when the user enters invalid option asks to enter again
	 */
	private void askForReenter()
	{
		String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","ACC_PLEASE_REENTER_01");
		AccUtils.SHOW(msg);
	}

	/**
	 * Reads the reply to the delete confirmation from standard input, asking again until the
	 * trimmed reply is exactly 0 or 1. At end of input readLine returns null, which is taken as 0,
	 * so the role is not deleted.
	 */
	private String readConfirmReply() throws IOException
	{
		BufferedReader bufR = new BufferedReader(new InputStreamReader(System.in));
		//grab the input from command line
		String userResponse = bufR.readLine();
		if(userResponse != null)
			userResponse = userResponse.trim();
		while((userResponse != null) && (!(userResponse.equalsIgnoreCase("0") || userResponse.equalsIgnoreCase("1"))))
		{
			askForReenter();
			userResponse = bufR.readLine();
			if(userResponse != null)
				userResponse = userResponse.trim();
		}
		if(userResponse == null)
			userResponse = "0";
		AccUtils.DBG( "userResponse = "+userResponse);
		return userResponse;
	}


	private void removeTargetFromACMServer()
	{

		int returnCode = 0;
		AccUtils.DBG( "Entering:AccRemoveCfg::removeTargetFromACMServer ...");
		try
		{
			// PurgeResources takes an array of names, so the single target is wrapped. Only the
			// resource branch uses it.
			String[] acmTargetNames = new String[1];
			acmTargetNames[0] = m_targetName;
			AccUtils.DBG( "Target Name = "+m_targetName);
			// A name that trims to empty, such as -n "  ", is reported as an invalid -n value. If
			// that call throws, the catch below shows the message and exits with status 1.
			if(m_targetName.length() <= 0)
			{
				AccUtils.throwInvalidParmValue("-n");
			}
			AcaClient acaClient = new AcaClient(1);
			if(m_targetType.equals("taskrole"))
			{
				// A null list means no users came back, so the else branch deletes the role
				// without asking.
				String[] userList = acaClient.GetUsers(1,m_targetName);
				if(userList != null)
				{
					String userString="";
					// Joins the names with commas and puts no comma after the last one. For
					// example, a, b, c gives "a,b,c". An empty array gives "", and the prompt is
					// still shown.
					for(int k=0; k< userList.length; k++)
					{
						if(userList.length == 1 || (k==userList.length -1))
							userString += userList[k];
						else
							userString += userList[k]+",";
					}
					askConfirmation(userString);
					String userResponse = readConfirmReply();

					// readConfirmReply returns only "0" or "1". The "0" branch returns early,
					// which skips the return-code check and leaves main to exit with 0.
					if(userResponse.equalsIgnoreCase("1")) // yes
					{
						returnCode = acaClient.DeleteRole(m_targetName);
					}
					else if(userResponse.equalsIgnoreCase("0")) // No
					{
						AccUtils.DBG( "User Entered not to delete the Role. Hence exiting from here");
						AccUtils.DBG( "Exiting:AccRemoveCfg::removeTargetFromACMServer ...");
						return;
					}
				}
				else
				{
					returnCode = acaClient.DeleteRole(m_targetName);
				}
			}
			else if(m_targetType.equals("resourcerole"))
			{
				// Follows the same flow as the task-role branch, but deletes with DeleteGroup.
				String[] userList = acaClient.GetUsers(2,m_targetName);
				if(userList != null)
				{
					String userString="";
					for(int k=0; k< userList.length; k++)
					{
						if(userList.length == 1 || (k==userList.length -1))
							userString += userList[k];
						else
							userString += userList[k]+",";
					}
					askConfirmation(userString);
					String userResponse = readConfirmReply();

					if(userResponse.equalsIgnoreCase("1")) // yes
					{
						returnCode = acaClient.DeleteGroup(m_targetName);
					}
					else if(userResponse.equalsIgnoreCase("0")) // No
					{
						AccUtils.DBG( "User Entered not to delete the Group. Hence exiting from here");
						AccUtils.DBG( "Exiting:AccRemoveCfg::removeTargetFromACMServer ...");
						return;
					}
				}
				else
				{
					returnCode = acaClient.DeleteGroup(m_targetName);
				}
			}
			// acmTargetType is resource
			else if (m_targetType.equals("resource"))
			{
				// Resources are purged without any confirmation prompt.
				returnCode = acaClient.PurgeResources(2, acmTargetNames);
			}
			AccUtils.DBG( "Return code=" + returnCode );
			// A non-zero code is turned into text by AcaClient.GetMessage and ends the process
			// with AccUtils.FAILURE. Zero returns normally, and main then exits 0.
			if(returnCode != 0)
			{
				AccUtils.SHOW(AcaClient.GetMessage(returnCode));
				System.exit(AccUtils.FAILURE);
			}
			else
			{
				AccUtils.DBG( "targetType = "+m_targetType +" targetName = "+m_targetName+" is removed successfully from AcmServer");
			}
		}catch(Exception e){
			if(Trace.LEVEL >= 3)
			{
				e.printStackTrace();
			}
			AccUtils.SHOW(e.getMessage());
			AccUtils.DBG( "Exiting:AccRemoveCfg::removeTargetFromACMServer ...");
			System.exit(1);
		}
		AccUtils.DBG( "Exiting:AccRemoveCfg::removeTargetFromACMServer ...");
	}

	public void performCommand() throws PIHscClientException,RequiredParameterException
	{
		// The permission check reads m_inputParameters, so mapParameters must run first. A refusal
		// raises the 350B exception, which main reports before exiting with 1.
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS,m_commandName,m_inputParameters))
		{
			throw new PIHscClientException("350B","AcaMessages","350B");
		}
		removeTargetFromACMServer();
	}

	public void mapParameters(HashMap parms) throws PIHscClientException, RequiredParameterException
	{
		Object value;
		AccUtils.DBG( "In mapParameters" );

		m_inputParameters = parms;
		m_targetType = (String) parms.get("-t");
		m_targetName =  (String) parms.get("-n");

		if((m_targetType == null) || !(m_targetType.equals("taskrole") || m_targetType.equals("resource") || m_targetType.equals("resourcerole")))
		{
			String params[] = new String[1];
			params[0] = new String("-t");
			String errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","REQUIRED_PARMS_ERROR", null,params);
			throw new RequiredParameterException(errorMsg);
		}
		m_targetType = m_targetType.trim();
		// -n is only checked for presence here. An empty value after trimming is caught later in
		// removeTargetFromACMServer.
		if(m_targetName == null)
		{
			String params[] = new String[1];
			params[0] = new String("-n");
			String errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","REQUIRED_PARMS_ERROR", null,params);
			throw new RequiredParameterException(errorMsg);
		}
		m_targetName =  m_targetName.trim();
	}



	public void printHelp() {
		AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","ACCRMCFG_HELP"));
	}


	public static void main(String[] args) {
		boolean showHelp=false;
		List arguments = new ArrayList();
		String exceptionStr = null;
		AccRemoveCfg rmcfg;

		rmcfg = new AccRemoveCfg();
		try{
			HashMap inputParametersMap;
			// With no arguments, help is printed and the process exits 0.
			if (args.length==0){
				rmcfg.printHelp();
				showHelp=true;
			}
			for (int argnum = 0; argnum < args.length; argnum++) {
				String arg = args[argnum];
				arguments.add(arg);
				// --help anywhere in the arguments wins, and the remaining arguments are never
				// parsed.
				if (arg.equals("--help")){
						rmcfg.printHelp();
						showHelp=true;
						break;
				}
			}
		if(!showHelp)
		  {
			  inputParametersMap = PIHMCCommandUtils.parseParameters (arguments,s_validParms);
			  rmcfg.mapParameters(inputParametersMap);
			  rmcfg.performCommand();
		  }
		}catch (com.ibm.hsc.common.exceptions.PIHscClientException e )
		{
			if(Trace.LEVEL >= 3)
			{
				e.printStackTrace();
			}
			String errtext = e.getMessage();
			// Falls back to the generic command-line error text when the exception carries no
			// message.
			if(errtext == null)
				errtext = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
			AccUtils.SHOW(errtext);
			System.exit(1);

		}
		catch( com.ibm.hsc.common.exceptions.RequiredParameterException e)
		{
			if(Trace.LEVEL >= 3)
			{
				e.printStackTrace();
			}
			String errtext = e.getMessage();
			AccUtils.SHOW(errtext);
			System.exit(1);
		}
		catch(Throwable th )
		{
			if(Trace.LEVEL >= 3)
			{
				th.printStackTrace();
			}
			// Any other error, including runtime ones, shows only the generic message. The stack
			// trace is printed only at trace level 3 or above.
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR"));
			System.exit(1);
		}
		// Reached after a successful removal, after the user declines, or after help was shown.
		System.exit(0);
	}

}
