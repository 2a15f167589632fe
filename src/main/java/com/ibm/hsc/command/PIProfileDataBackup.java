package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class PIProfileDataBackup extends CommandImpl
{
//Log ID Masks
protected static final String TRACE_MASKT = "BKUPPRFT";
protected static final String TRACE_MASKF = "BKUPPRFF";
protected static final String TRACE_MASKD = "BKUPPRFD";

/**
 * If true, then print a stack trace whenever a message should
 * be logged.
 */
protected static final boolean SHOW_STACK_TRACE = false;

private static final int NUM_VALID_PARMS = 3;
private static final String DEFAULT_BACKUP_FILE_PATH = "/var/hsc/profiles/";
private final String MOVE_CMD = "moveCmd";
private final String MKDIR_CMD = "mkdirUPD -p";
private final String TMP_FILE = "TMP";
private final String TMP_DIR_FILE = "TMPDIR";

private String m_fileName;
private String m_dirFileName;
private String m_managedSystem;
private String m_force;
private String m_mtms;
private String m_serialNumber;
private String m_newFileName;
private String m_newDirFileName;
private HashMap m_validParms = new HashMap(7,0.50f);
private PIHSCCECClient m_CECClient = null;
private PrintStream m_out;         // Output target for this command instance
private boolean m_writeStatus;  // flag for writting a status to output
private String m_commandName = null;
private HashMap m_inputParameters;

private PIProfileDataBackup(PIHSCCECClient CECClient,PrintStream out,boolean writeStatus) 
{
	m_CECClient = CECClient;
	m_out = out;
	m_writeStatus = writeStatus;
	m_validParms.put("-f", null);
	m_validParms.put("-m", null);
	m_validParms.put("--force", null);
	m_mtms = m_CECClient.getIntName();
	m_serialNumber = m_mtms.substring(m_mtms.indexOf("*")+1,m_mtms.length());
	
}

private void performCommand() throws PIHscClientException
{
	CommandResult result = null;
	File tmpFile;
	File tmpDirFile;
	boolean fail = false;
	Vector args = new Vector();
	
	checkParameters();
			
	if ( !ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters) )
	{
 		throw new PIHscClientException("350B", "AcaMessages", "350B");
 	}

	PICECDataBean cecDataBean = m_CECClient.getCECDataBean(new String[]{"state"});
	int state = cecDataBean.getCecState().intValue();
	
	if ((!CecState.isConnected(state)) ||
		 (CecState.isAuthorizationRequired(state)) )
	{
		String[] msgParmValues = { cecDataBean.getCECStateString()};
		throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", msgParmValues, null);
	}
			
	if (CecState.isRecovery(state))
	{
		String[] msgParmValues = { cecDataBean.getCECStateString()};
		throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0239", msgParmValues, null);
	}

	try
	{
		tmpFile = File.createTempFile("TMP",null);
		tmpDirFile = File.createTempFile("TMPDIR",null);
	}
	catch (IOException e5) {
		e5.printStackTrace();
		throw new PIHscClientException("119A", "HSCCIMExceptionBundle", "119A");
	}
	
	args.add(tmpFile.getName());
	args.add(tmpDirFile.getAbsolutePath());
	System.out.println("The temporary file name created is "+tmpFile.getName());
	System.out.println("The temporary file name for DIRECTORY created is "+tmpDirFile.getName());
	System.out.println(" The temporary file name with path is : "+tmpDirFile.getAbsolutePath());

	
	m_CECClient.profileDataOps((short) 8, args);
	if (m_writeStatus == true) {
  		m_writeStatus = false;
  		m_out.print('\0');
  	}
	try {
		result = Command.execAsRoot(MOVE_CMD+" "+tmpFile.getName()+" "+m_newFileName);
		System.out.println(MOVE_CMD+" "+tmpFile.getName()+" "+m_newFileName);
		System.out.println("The result of executing the move cmd  is "+result.toString());
System.out.println("The result of std err is "+result.getStdErr());
		
		String dirPath = DEFAULT_BACKUP_FILE_PATH+m_serialNumber+"/"+"directory";
		File path = new File(dirPath);
		if (!path.exists()) {
			result = Command.execAsRoot(MKDIR_CMD+" "+dirPath);		}
		
System.out.println(MKDIR_CMD+" "+dirPath);
		
		result = Command.execAsRoot(MOVE_CMD+" "+tmpDirFile.getAbsolutePath()+" "+m_newDirFileName);
		System.out.println(MOVE_CMD+" "+tmpDirFile.getAbsolutePath()+" "+m_newDirFileName);
		System.out.println("The result of executing the move DIRECTORY FILE cmd  is "+result.toString());
System.out.println("The result of std err is "+result.getStdErr());
		
	}
		
	catch (CommandException e) {
		fail = true;
		e.printStackTrace();
	}
	
	tmpFile.delete();
	tmpDirFile.delete();
			
	if (fail || (result.getExitValue() != 0))
	{
		throw new PIHscClientException("119A", "HSCCIMExceptionBundle", "119A");
	}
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
	if (!isPlainPath(m_fileName))
	{
		String[]msgParmValues = {m_fileName};
		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CANNOT_WRITE_TO_DIR", msgParmValues, null);
	}
	File newFile = null;
	File newDirFile = null;
		
	if (m_fileName.indexOf("/") == -1)
	{
		m_newFileName = DEFAULT_BACKUP_FILE_PATH+m_serialNumber+"/"+m_fileName;
		m_newDirFileName = DEFAULT_BACKUP_FILE_PATH+m_serialNumber+"/"+"directory"+"/"+m_fileName+".dir";
		
	}
	else {
		m_newFileName =new String(m_fileName);
		m_newDirFileName = new String(m_fileName+".dir");
		String directory = null;
		int LastSleshPos = m_fileName.lastIndexOf("/");
		if (LastSleshPos == 0)
			{
				directory = m_fileName;
			}
			else
			{
				directory = m_fileName.substring(0,LastSleshPos+1);
			}
		String homedir = "/home/"+HscUtilBase.getOriginalUser()+"/";
		System.out.println("SOS-DEBUG :: PROF_BACKUP : homeDir = "+homedir);
		if ((!directory.startsWith("/mnt/")) && (!directory.startsWith("/media/")) && (!directory.startsWith("/tmp/")) && (!directory.startsWith(homedir))){
			if (LastSleshPos > 0)
			{
				directory = directory.substring(0,LastSleshPos);
			}
			String[]msgParmValues = {directory};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CANNOT_WRITE_TO_DIR", msgParmValues, null);		}
		if (directory.startsWith(homedir)){
			String currentFilename = m_newFileName.substring(homedir.length(),m_newFileName.length());
			System.out.println("The filename to be deleted in home dir is "+currentFilename);
		
			if (currentFilename.startsWith(".bashrc") || currentFilename.startsWith(".bash_profile") || currentFilename.startsWith(".ssh")){
				String[]msgParmValues = {m_fileName};
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FILE_CANNOT_BE_OVERWRITTEN", msgParmValues, null);
			}
		}
	}
	
	System.out.println("backing up ----- newFileName = "+m_newFileName);
	System.out.println("backing up ----- Directory newFileName = "+m_newDirFileName);
	if (m_fileName.equals("backupFile"))
	{
		String[]msgParmValues = {"backupFile"};
		throw new PIHscClientException("8000", "HSCExceptionBundle", "11A4", msgParmValues, null);
	}
	
	newFile  = new File(m_newFileName);			
	newDirFile = new File(m_newDirFileName);
	System.out.println("dirFilePath: " + newDirFile.getAbsolutePath());
	if (newFile.exists()&& m_force == null)
	{
		String[]msgParmValues = {m_fileName};
		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FILE_ALREADY_EXISTS", msgParmValues, null);
	}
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
	m_fileName = (String) inputParameters.get("-f");
	m_dirFileName = m_fileName+"backupFile.dir";
	m_managedSystem = (String) inputParameters.get("-m");
	m_force = (String) inputParameters.get("--force");
}
		
public static void printHelp(PrintStream out, boolean writeStatus)
{
    final String methodName = "printHelp";
    logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + " status = " + writeStatus);
    if (writeStatus == true) {
    	out.print('\0');
    }
    out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "BKPROFDATA_HELP"));
    logInfo(TRACE_MASKT, null, methodName,"<-");
}
    
public static int callCommandFromRouter(PIHSCCECClient CECClient,String[] args, PrintStream out, boolean writeStatus)
{
    final String methodName = "callCommandFromRouter";
    final  int argc = getArgCount(args);
    logInfo(TRACE_MASKT, null, methodName, "-> cecClient = " + CECClient + ", argc = " + argc + ", out = " + out + ", status = " + writeStatus);
    int rc = 0;
    List inputArg = new ArrayList(args.length);
    PIProfileDataBackup profileDataBackupCmd = new PIProfileDataBackup(CECClient,out,writeStatus);

    profileDataBackupCmd.m_commandName = args[0];
    try {
        
    	//populate the inputArg List with the function parameters
    	for (int counter = 1; counter < args.length; counter++)
    	{
    		inputArg.add(args[counter]);
    	}	
    	profileDataBackupCmd.mapParameters(PIHMCCommandUtils.parseParameters(inputArg, profileDataBackupCmd.m_validParms));
    	profileDataBackupCmd.performCommand();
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
    catch (RuntimeException ex2)
    {
    	if (writeStatus == true) {
        	writeStatus = false;
        	out.print('\u0001');
        }
    	ex2.printStackTrace(System.out);
    	out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
    	rc = 1;
    }
    logInfo(TRACE_MASKT, null, methodName,"<- (rc="+rc+")");
    return (rc);
}

}
