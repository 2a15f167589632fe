package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.rep.client.R50ClientQueryHelper;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PIProfileDataRemove extends CommandImpl
{
private static final int NUM_VALID_PARMS = 2;
private final String FIND_CMD = "findCmd";
private String m_fileName;
private String m_managedSystem;
private String m_fullFileName;
private static HashMap m_validParms = new HashMap();
private PIHSCCECClient m_CECClient = null;
private PrintStream m_out;         // Output target for this command instance
private boolean m_writeStatus;  // flag for writting a status to output
private String m_commandName = null;					
private HashMap m_inputParameters;
private static String s_hostName;

static
{
	try{
		s_hostName = InetAddress.getLocalHost().getHostName();
	}
	catch (Exception e)
	{
		s_hostName = "localhost";
	}
	m_validParms.put("-f", null);
	m_validParms.put("-m", null);
}

private PIProfileDataRemove(PrintStream out,boolean writeStatus) 
{
	m_out = out;
	m_writeStatus = writeStatus;
}

private void performCommand() throws PIHscClientException
{
	CommandResult result = null;
	
	checkParameters();
	// check permissions
	if ( !ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters) )
	{
 		throw new PIHscClientException("350B", "AcaMessages", "350B");
 	}
	checkCecClientAccess();
					
	File newFile = new File(m_fullFileName);
	if(! newFile.exists())
	{
		String[]msgParmValues = {m_fullFileName};
		throw new PIHscClientException("8000","PIHscCmdLineBundle", "CANNOT_FIND_FILE_ERROR", msgParmValues,null);		}
	else{
		System.out.println("The filename "+m_fullFileName+" exists");
	}
	int exitValue = 0;
	if(!( m_fullFileName.startsWith("/mnt") || m_fullFileName.startsWith("/media"))) {
		try {
	    	result = Command.execAsRoot(FIND_CMD+" "+m_fullFileName);
	    	System.out.println("The result of executing findCmd is "+result.toString());
	    	System.out.println("The result of std out is "+result.getStdOut());
	    	System.out.println("The result of std err is "+result.getStdErr());
				
		} catch (CommandException e) {
			System.out.println(" find command execution terminated due to an exception.");
			e.printStackTrace();
			String[] msgParmValues = {m_fullFileName};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "IO_EXCEPTION", msgParmValues, null);
			
		}
		if (result.getExitValue() != 0)
		{
			
			String[]msgParmValues = {m_fullFileName};
			throw new PIHscClientException("8000","PIHscCmdLineBundle","FILE_NOT_PROFILE_DATA",msgParmValues,null);
		}
	}
	try {
		String newCmd = "rmUPD -f " + m_fullFileName;
		result =Command.execAsRoot(newCmd);
		System.out.println("The result of executing " + newCmd + " is "
				+ result.toString());
		System.out.println("The result of std err is "+result.getStdErr());
	}
		
	catch (Exception e) {
		exitValue = 1;
	}
			
	if ( (exitValue != 0) || (result.getExitValue() != 0))	
	{
		String[]msgParmValues = {m_fullFileName};
		throw new PIHscClientException("8000","PIHscCmdLineBundle","IO_EXCEPTION",msgParmValues,null);
	}
	else{
		System.out.println("The filename "+m_fullFileName+"was deleted ");
		if (m_writeStatus == true) {
			m_writeStatus = false;
			m_out.print('\0');
		}
	}
	
}

private boolean hasAccessPermission() throws PIHscClientException
{
    boolean result = true;
	AcaClient acaClient = null;
	
    R50ClientQueryHelper queryHelper = new R50ClientQueryHelper();
    RClientObjectId cecObjId = queryHelper.getCECObjectId(m_managedSystem);
    if (cecObjId != null)
    {
	   // use the resource ID to check the permission
	   String resId = PIHmcAccessUtils.getResIdFromROid(cecObjId);
 	   try
 	   {
 		 acaClient = new AcaClient();
 	   }
 	   catch (IOException e)
 	   {
 		   String[] msgParmValues = {m_fullFileName};
 		   throw new PIHscClientException("8000", "PIHscCmdLineBundle", "IO_EXCEPTION", msgParmValues, null);
 	   }
 	   int aclStatusObj = acaClient.CheckAccess(HscUtilBase.getOriginalUser(), "CMDPermission", resId, "rmprofdata");
 	   if (aclStatusObj != 0) 
 	   {		
 		   result = false;
 	   }
 	 }
 	 return result;
}

private void checkParameters() throws PIHscClientException
{
	String missingParms = "";
	
	if ((null == m_managedSystem) || (m_managedSystem.length() == 0))
	{
		if (missingParms.length() > 0 ){
			missingParms += ", ";
		}
		missingParms +=  "-m";
	}
	
	if ((null == m_fileName) || (m_fileName.length() == 0))
	{
		if (missingParms.length() > 0) {
			missingParms += ", ";
		}
		missingParms += "-f";
	}
			
	if (missingParms.length() > 0)
	{
		String [] msgParmValues = {missingParms};
		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgParmValues, null);
	}
}

// Returns the resources assigned to the current user, or null if they cannot be read.
private String[] getAssignedResourceList()
{
	String userName = PIHscUtil.getOriginalUser();
	AcaClient acaClient;
	String[] resList = null;

	if (userName != null)
	{
		try
		{
			 acaClient = new AcaClient();
			 resList = acaClient.GetUserAssignment(userName, 11);
			 acaClient.Finish();
			 acaClient = null;
		}
		catch (IOException e)
		{
			System.out.println("getAssignedResourceList: IOException in AcaClient operation.");
			e.printStackTrace();
		}
	}
	else
	{
		System.out.println("getAssignedResourceList: user information is bad.");
	}
	return resList;
}

private boolean isCECAccessible(String mtms, String[] resList)
{
    boolean accessible = false;
    String resId = null;

    for (int i = 0; i < resList.length; ++i)
	{
        resId = resList[i];
		if (resId.startsWith("cec"))
		{
			System.out.println("The resId is "+resId);
	        if (mtms.equals(AcaUtils.parseCecMTMS(resId)))
			{
				accessible = true;
				break;
			}
		}
	}

	return accessible;
}

private boolean isAllAccessible(String[] resList) {
	boolean result = false;
	String resId = resList[0];

	if ("ALL:".equals(resId))
	{
		result = true;
	}

	return result;
}

private void checkCecClientAccess() throws PIHscClientException
{
	PIHSCClientObjectFactory clientObjectFactory = null;
	String mts = "";
	String serialNum = "";
	int rc = 0;
    
    clientObjectFactory = PIHSCClientObjectFactory.getInstance(s_hostName, null);
    try
    {
    	  m_CECClient = clientObjectFactory.createCECClient(m_managedSystem,false);
    }
    catch (PIHscClientException ex)
    {
    	if (!"8018".equals(ex.getMsgId()))
    	{
    		throw ex;
    	}
    	System.out.println("In rmprofdata the managed system was not found, will continue to check serial number");
    	m_CECClient = null;
    }

    if (null == m_CECClient)
    {
    	mts = m_managedSystem;
		int asterisk = mts.indexOf("*");
		if (asterisk == -1)
		{
			String[] msgParmValues = {mts};
			throw new PIHscClientException("8018", "HSCExceptionBundle", "8018", msgParmValues);
		}
		serialNum = mts.substring(asterisk+1, mts.length());
    }	
    else
    {
    	mts = m_CECClient.getIntName();
    	serialNum = mts.substring(mts.indexOf("*")+1,mts.length());
    }
	String[] resList = getAssignedResourceList();

	if (resList == null)
	{
		rc = 1;
		System.out.println("Assigned resources are null");
	}
	else if (resList.length == 0)
	{
		rc = 1;
		System.out.println("Assigned resources are empty");
	}else
	{
		if (!isAllAccessible(resList))
		{
			if (!isCECAccessible(mts, resList))
			{
				System.out.println("User has no access to CEC");
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "1584", null, null);
			}
		}
		else
		{
			String cecProfDir = "/var/hsc/profiles/"+serialNum;
			System.out.println("The cec directory is "+cecProfDir);
			if (!new File(cecProfDir).exists())
			{
				rc = 1;
			}
		}
	}
	
	if (rc != 0)
	{
		String[] msgParmValues = {mts};
		throw new PIHscClientException("8018", "HSCExceptionBundle", "8018", msgParmValues);
	}
	if (!isPlainPath(m_fileName))
	{
		String[]msgParmValues = {m_fileName};
		throw new PIHscClientException("8000","PIHscCmdLineBundle","FILE_NOT_PROFILE_DATA",msgParmValues,null);
	}
	if (m_fileName.indexOf("/") == -1)
	{
		if (m_fileName.equals("backupFile"))
		{
			// Cant delete the default backup file name.
			String[]msgParmValues = {"backupFile"};
			throw new PIHscClientException("8000","PIHscCmdLineBundle","CANNOT_REMOVE_DEFAULT_BACKUP_FILE",msgParmValues,null);
		}
		m_fullFileName = "/var/hsc/profiles/" + serialNum + "/" + m_fileName;
	}
	else
	{
		m_fullFileName = m_fileName;
		String directory;
		String homedir = "/home/"+HscUtilBase.getOriginalUser();
		System.out.println("The users homedir is "+homedir);
		int LastSlash = m_fileName.lastIndexOf("/");
		if (LastSlash == 0)
		{
			directory = "/";
		}
		else
		{
			directory = m_fileName.substring(0,LastSlash);
		}
			if((directory.startsWith("/mnt") || directory.startsWith("/media") || directory.startsWith("/tmp") || directory.equals(homedir) || directory.startsWith(homedir + "/")) && !(directory.equals("/") || directory.startsWith("/var/hsc/profiles/"))){
				if(directory.equals(homedir) || directory.startsWith(homedir + "/")){
					String currentFilename = m_fullFileName.substring(homedir.length()+1,m_fullFileName.length());
					if(currentFilename.startsWith(".bashrc") || currentFilename.startsWith(".bash_profile") || currentFilename.startsWith(".ssh")){
						String[]msgParmValues = {m_fileName};
						throw new PIHscClientException("8000","PIHscCmdLineBundle","FILE_NOT_PROFILE_DATA",msgParmValues,null);
					}
				}
		}
		else {
			if (LastSlash > 0)
			{
				directory = directory.substring(0,LastSlash);
			}
			String[]msgParmValues = {directory};
			throw new PIHscClientException("8000","PIHscCmdLineBundle","CANNOT_REMOVE_FROM_DIR",msgParmValues,null);
		}		
		
	}
	
	System.out.println("The FileName is = "+m_fullFileName);
		
}

// A path without parent references and without characters that the command line would interpret.
private static boolean isPlainPath(String path)
{
	if (path.equals("..") || path.startsWith("../") || path.endsWith("/..") || path.indexOf("/../") != -1)
	{
		return false;
	}
	for (int i = 0; i < path.length(); i++)
	{
		char c = path.charAt(i);
		if (!(Character.isLetterOrDigit(c) || c == '/' || c == '.' || c == '_' || c == '-'
				|| c == '+' || c == '@' || c == ',' || c == ':' || c == '=' || c == '%'))
		{
			return false;
		}
	}
	return true;
}

private void mapParameters(HashMap inputParameters)
{
	m_inputParameters = inputParameters;
	m_fileName = (String)inputParameters.get("-f");
	m_managedSystem = (String)inputParameters.get("-m");
}

public static void printHelp(PrintStream out, boolean writeStatus)
{
    if (writeStatus == true) {
        out.print('\0');
    }
    out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RMPROFDATA_HELP"));
}

public static int callCommandFromRouter(String[] args, PrintStream out, boolean writeStatus)
{
    int rc = 0;
    List inputArg = new ArrayList(args.length);
    PIProfileDataRemove profileDataRemoveCmd = new PIProfileDataRemove(out,writeStatus);

    profileDataRemoveCmd.m_commandName = args[0];
    try {
        
    	//populate the inputArg List with the function parameters
    	for (int counter = 1; counter < args.length; counter++)
    	{
    		inputArg.add(args[counter]);
    	}	
    	profileDataRemoveCmd.mapParameters(PIHMCCommandUtils.parseParameters(inputArg, m_validParms));
    	profileDataRemoveCmd.performCommand();
    }
    catch (PIHscClientException ex0)
    {
    	if (writeStatus == true) {
        	writeStatus = false;
        	out.print('\u0001');
        } 
    	ex0.printStackTrace(System.out);
    	if ("8000".equals(ex0.getHscExId())){
    		out.println(ex0.getMessage());
    	}
    	else if ("350B".equals(ex0.getHscExId())) {
    		out.println(ex0.getMessage());
    	}	
    	else {
    		String errMessage = ex0.getMessage();
    		if ((errMessage == null) || (errMessage.length() == 0)){
    			errMessage = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
    		}
    		out.println(errMessage);
    	}
    	rc = 1;
    	
    }
    catch (Exception ex2)
    {
    	if (writeStatus == true) {
        	writeStatus = false;
        	out.print('\u0001');
        }
    	ex2.printStackTrace(System.out);
    	out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
    	rc = 1;
    }
    return (rc);
}

}
