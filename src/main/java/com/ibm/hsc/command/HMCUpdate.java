/*
 * Runs the HMC corrective-service update command from a parsed command line, either as a
 * standalone process that exits with the result code or on a controller thread that writes to that
 * thread's stream. process() drives the work: it collects the arguments, maps them into fields
 * with mapParameters(), and calls performCommand(). performCommand() checks the caller's access,
 * checks the parameters, installs the service from media, a remote server or a local file, and
 * turns the installer's result into a message or a reboot. Failures come back as exceptions, and
 * process() maps each one to a return code, a single leading status character and a printed
 * message. The command line is then logged with the password masked.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.ui.console.efix.InstallHmcServiceThread;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.util.cmd.Command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class HMCUpdate {

	/**
	 * Status characters are printed with output.print(char), so each is written as the raw
	 * character with that code, not as a digit; the ERROR, WARNING and NEXT values match the
	 * return codes 1, 2 and 4 that process() returns.
	 */
	private static final char GOOD_STATUS = 0;
	private static final char ERROR_STATUS = 1;
	private static final char WARNING_STATUS = 2;
	private static final char NEXT_STATUS = 4;
	
	/**
	 * Return codes that process() hands back to main, which passes them to System.exit.
	 */
	private static final int WARNING_STATUS_RC = 2;
	private static final int NEXT_STATUS_RC = 4;
	

	// --------------------------------------------------------------------
	// Declare constant values
	// --------------------------------------------------------------------
	private static final String MEDIA_TYPE = "m";
	/**
	 * Accepted values of the type parameter: m installs from media, s fetches the file from a
	 * remote server first, and l installs a file already on the local file system.
	 */
	private static final String SERVER_TYPE = "s";
	private static final String LOCAL_FS = "l";
	/**
	 * Only an argument exactly equal to this key has its following argument masked in the logged
	 * command line.
	 */
	private static final String PASSWD_KEY = "-p";
	private static final String PASSWD_REPLACE = "*";
	
	
	
	// --------------------------------------------------------------------
	// Private Fields
	// --------------------------------------------------------------------
	private String updateType;
	private String file;
	private String hostNameIP;
	private String userId;
	private String password;
	private String interFlag;
	private String rebootFlag;
	/**
	 * Set only by whether the cleanup parameter is present; its value is ignored.
	 */
	private boolean removeFile = false;
	/**
	 * True when help was shown, which suppresses the success or failure system event at the end of
	 * process().
	 */
	private boolean m_callHelp = false;
	/**
	 * Guards the one status character that may lead the output; whichever path writes it first
	 * clears this flag, so at most one status is ever written per run, and none in standalone
	 * mode.
	 */
	private boolean writeStatus;
	
	

	private final static String DOWNLOAD_DIR = "/dump/hsc_install.images/";
	private PrintStream output;	
	/**
	 * Together with the command name, builds the command line passed to the system event log.
	 */
	private String DELIMITER_SPACE = " ";	
	
	private String COMMAND_NAME = "updhmc";
	// --------------------------------------------------------------------
	// Constructors
	// --------------------------------------------------------------------

	
	public HMCUpdate(boolean standalone) {

		if (standalone) {
			writeStatus = false;
			output = System.out;
		} else {
			writeStatus = true;
			// The cast requires a non-standalone instance to be created on a ControllerThread; on
			// any other thread it throws ClassCastException.
			ControllerThread thread = (ControllerThread)Thread.currentThread();
			output = thread.getOutputStream();
		}
		
	}
	

	// --------------------------------------------------------------------
	// Private methods
	// --------------------------------------------------------------------

	/**
	 * Check to see if required parameters are present.
	 */
	private void checkRequiredParameters() 
		    throws HSCException, RequiredParameterException {
		

		String message                   = null;
		String[] keys                    = null;
		
		// Media installs need only the type; this branch runs first, so the later equals() calls
		// never see a null type.
		if (null == updateType) {
			keys = new String [1] ;			
			keys[0] = HMCCommandUtils.TYPE_PARAM + ", " + 
					  HSCResourceBundleUtil.getMessage(
					    "HSCCommonBundle", 
					    "AND", "and", null) +  
					  " (" + HMCCommandUtils.ATTRIBUTE_PARAM + " or " + 
					  HMCCommandUtils.FILE_PARAM + ")";
			
			message = HSCResourceBundleUtil.getMessage(
				    "HSCCommonBundle", 
				    "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is " + HMCCommandUtils.TYPE_PARAM + ". Please check your entry and retry the command.", keys);
			

			throw new RequiredParameterException(message);

		} else if (updateType.equals(LOCAL_FS) && (null == file)) {
			
			keys = new String [1] ;
			keys[0] = HMCCommandUtils.TYPE_PARAM + ", " + 
					      HMCCommandUtils.FILE_PARAM + ", " ;
			
			message = HSCResourceBundleUtil.getMessage(
				    "HSCCommonBundle", 
				    "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is " + HMCCommandUtils.TYPE_PARAM +"," +HMCCommandUtils.FILE_PARAM  + ", "+ ". Please check your entry and retry the command." , keys);
			
			throw new RequiredParameterException(message);
			
		} else if (updateType.equals(SERVER_TYPE) &&
				   (null == hostNameIP || 
					null == userId     || 
					null == file       ||
					(null == interFlag && null == password))) {
			
			keys = new String [1] ;
			keys[0] = HMCCommandUtils.TYPE_PARAM + ", " + 
					      HMCCommandUtils.HOSTNAME_PARAM + ", " +
					      HMCCommandUtils.FILE_PARAM + ", " +
					      HMCCommandUtils.USER_ID_PARAM + ", " +
					      HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "AND", "and", null) +  
						    " (" + 
					      HMCCommandUtils.PASSWORD_PARAM + " or " +
					      HMCCommandUtils.INTERACTIVE_PARAM + ")" ;
			message = HSCResourceBundleUtil.getMessage(
				    "HSCCommonBundle", 
				    "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is " + HMCCommandUtils.TYPE_PARAM +", " + HMCCommandUtils.HOSTNAME_PARAM +", "+ HMCCommandUtils.FILE_PARAM  + ", "+HMCCommandUtils.USER_ID_PARAM + ", and " +  " (" + HMCCommandUtils.PASSWORD_PARAM+ " or " + HMCCommandUtils.INTERACTIVE_PARAM + ")" + ". Please check your entry and retry the command." , keys);
			
			throw new RequiredParameterException(message);
		}

	}
	
	/**
	 * Validate parameter values.
	 */
	private void validateParameterValues() throws RequiredParameterException, HSCException {

		String message = null;
		String[] keys = null;


		// Null is accepted here because checkRequiredParameters() already rejects a missing type
		// before this runs; anything other than m, l or s is refused.
		if ( !( updateType == null || updateType.equals(MEDIA_TYPE) ||
			  updateType.equals(LOCAL_FS) || updateType.equals(SERVER_TYPE))) {
			
			keys = new String [1] ;
			keys[0] = MEDIA_TYPE + "," + LOCAL_FS + " " +
					      HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "AND", "and", null) + " " +
					      SERVER_TYPE;

			
			message = HSCResourceBundleUtil.getMessage(
				    "HSCCommonBundle", 
				    "COMMAND_LINE_ERROR_INVALID_RESOURCE_TYPE", "There is an invalid resource type entered. The valid values are m,l and s. Please retry command." , keys);
			
			
			throw new RequiredParameterException(message);
		}
	}
	
	/**
	 * Run the command.
	 *
	 * @throws HSCException
	 */
	public void performCommand()
			throws HSCException, RequiredParameterException, PIHscClientException, IOException {

		Vector retInfo = new Vector();
		String errorMsg = null;
		
		/*
		 * Do a pre-check on the HMC Console User permission to execute HMC Console command.
		 * If not authorize for HMC Console, a exception will be thrown out and this command 
		 * will be no longer to execute.
		 */
		AcaClient acaClient = new AcaClient();
		// The access check happens before any parameter checks, so an unauthorized user gets the
		// 350B error even when the parameters are also wrong.
		String realUser = PIUserUtils.getRealUser();
		
		int rtnCode = acaClient.
			CheckAccess(realUser, 
						"WUIPermission",
						"HMCConsole:", 
						"UpdateHMC");
		// Any nonzero result from CheckAccess counts as a refusal.
		if(rtnCode != 0){
			//Not authorized to HMC Console
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		//  1. check required parameters
		checkRequiredParameters();
		
		//  2. validate parameter values.
		validateParameterValues();

		//  3. perform command
		try{
			// Each installer call returns a Vector whose element 0 is the Integer result code and
			// element 1 is a String error code; both are read after every call.
			Integer secError = new Integer(1);
			String error = null;
			
			if (updateType.equals(MEDIA_TYPE)) {	

 				retInfo = InstallHmcServiceThread.doHmcCorrectiveService("cddvd",null, null );
 				secError = (Integer) retInfo.elementAt(0);
 				error = (String) retInfo.elementAt(1);
				
			} else if (updateType.equals(SERVER_TYPE)) {

				// Splits the remote path at its last slash; for "/tmp/a/b.zip" this gives dir
				// "/tmp/a" and filename "b.zip". A path with no slash makes substring(0, -1)
				// throw, which the catch below wraps in an HSCException.
				int idx = file.lastIndexOf("/");
				String dir		    = file.substring(0,idx);
				String filename = file.substring(idx + 1);

	 			retInfo = InstallHmcServiceThread.
						retrieveHmcCorrectiveService("ftp", hostNameIP, userId, password, dir, filename );
	 			secError = (Integer) retInfo.elementAt(0);
	 			error = (String) retInfo.elementAt(1);
	 			
	 			// The fetched file is installed only when the FTP retrieval returns 0; otherwise
	 			// the retrieval's own code and error string go to the result mapping below.
	 			if(secError == 0){
	 				retInfo = InstallHmcServiceThread.doHmcCorrectiveService("remote",filename, null );
 	 				secError = (Integer) retInfo.elementAt(0);
 	 				error = (String) retInfo.elementAt(1);
	 			}
				
			} else if (updateType.equals(LOCAL_FS)) {

				// The cleanup flag only selects which mode string the installer receives; the path
				// is passed the same way in both cases.
				if (removeFile) {
					retInfo = InstallHmcServiceThread.doHmcCorrectiveService("localfile_CLEANUP",file, null );
		 			secError = (Integer) retInfo.elementAt(0);
		 			error = (String) retInfo.elementAt(1);
					
				} else {
		 			retInfo = InstallHmcServiceThread.doHmcCorrectiveService("localfile",file, null );
		 			secError = (Integer) retInfo.elementAt(0);
		 			error = (String) retInfo.elementAt(1);
					
				}
				} 
			
			// Codes 0 and 32 both count as success; with the reboot parameter present, the
			// shutdown command runs and waitFor() blocks until it exits.
			if(secError == 0 || secError == 32){//This option doesnt really imply error
				//Success
				if(null != rebootFlag){ //On reboot
					Runtime.getRuntime().exec("/opt/hsc/bin/hmcshutdown -t now -r").waitFor();
				}
			} else if(secError == 16) { //Reboot required
				if(null != rebootFlag){ //On reboot
					Runtime.getRuntime().exec("/opt/hsc/bin/hmcshutdown -t now -r").waitFor();
				} else { //default
					errorMsg = "rc10:" +
					HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_WARNING_UPDATE_HMC_REBOOT", "The corrective service file was successfully applied. A mandatory reboot is required but was not specified on the command syntax." , null);
				}
				
			} else {
				// Code 48 produces a plain message with no prefix, so it ends up as a hard error
				// with return code 1.
				if(secError == 48){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_PREREQ", "The corrective service file was NOT successfully applied due to missing pre-requisites." , null);
				}else if (secError == 64){//SP_UPDATE_STATUS_NEXT
					errorMsg = "rc40:" + 
					HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_WARNING_UPDATE_HMC_NEXT", "The corrective service file was successfully applied. Additional service packages are required." , null);
				} else if(error.equals("0125")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_WRONG_PASSWORD", "An incorrect user ID and password combination was entered. Specify a valid user ID and password and retry the command." , null);
				}else if(error.equals("0126")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_FILE_MISSING", "The corrective service file was not found on the server. Ensure the correct fully qualified path and file name has been specified for the file parameter and retry the command." , null);					
				}else if(error.equals("0046")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_SERVER_NOT_FOUND", "An error occurred while attempting to connect to the remote server. Verify the parameters are correct and try the command again." , null);
				}else if(error.equals("0127")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_FILE_CORRUPT", "An error occurred while unpacking the corrective service file. The file may be corrupt, or the HMC may have run out of disk space. Please retry the command." , null);
				}else if(error.equals("0185")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_CORRUPT_DATA", "The signature of the corrective service file did not match the expected value.  A file contained within the service bundle may be corrupt. Obtain a new copy of the corrective service package and try the operation again." , null);
				}else if(error.equals("0186")){		
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_AUTH", "The corrective service package did not properly authenticate. The package may be invalid. Obtain a new copy of the corrective service package and try the operation again." , null);
				}else if(error.equals("0187")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_IMAGE_ERR", "An internal problem was encountered while installing the HMC corrective service package. View the HMC log file to determine the cause and try the operation again." , null);
				}else if(error.equals("0128")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_MISSING_SIG", "A required file is missing from the service package. Contact your next level of support to resolve this problem." , null);
				}else if(error.equals("0129")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_LEVEL", "The version of HMC service is incompatible with the currently installed HMC software.  Ensure the correct service filename has been specified and try the operation again." , null);
				}else if(error.equals("0059")){
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_FS_FULL", "The filesystem on the HMC is full. Contact your next level of support to resolve this problem." , null);
				}else{
					errorMsg = HSCResourceBundleUtil.getMessage(
						    "HSCCommonBundle", 
						    "COMMAND_LINE_ERROR_UPDATE_HMC_GENERAL", "An unspecified error occurred while installing corrective service to this HMC. Verify all parameters and try the command again. If the problem persists, contact your next level of support." , null);
				}			
			}

		}catch(Exception e){
			// Any failure inside the install steps, including a failed reboot command or a bad
			// path split, is wrapped so that process() handles it on its HSCException path.
			throw (new HSCException(e));
		}
		
		// The message is thrown outside the try block, so its rc10: or rc40: prefix reaches
		// process() unchanged rather than being wrapped by the catch above.
		if(errorMsg != null){
			throw (new HSCException(errorMsg));
		}
		
	}
	
	/**
	 * Map parameter values.
	 *
	 * @param parmMap HashMap of parameter values.
	 */
	public void mapParameters(HashMap parmMap)
			throws RequiredParameterException {
		
		// The tty name decides whether echo is turned off during the password prompt; it is read
		// before anything else is mapped.
		String ttyName = System.getProperty("HMCtty.name");
			
		file = (String) parmMap.get(HMCCommandUtils.FILE_PARAM);
		hostNameIP = (String) parmMap.get(HMCCommandUtils.HOSTNAME_PARAM);
		interFlag = (String) parmMap.get(HMCCommandUtils.INTERACTIVE_PARAM);
		password = (String) parmMap.get(HMCCommandUtils.PASSWORD_PARAM);
		rebootFlag = (String) parmMap.get(HMCCommandUtils.REBOOT_PARAM);	
		updateType = (String) parmMap.get(HMCCommandUtils.TYPE_PARAM);
		userId = (String) parmMap.get(HMCCommandUtils.USER_ID_PARAM);	
		// Only the presence of the cleanup key matters; any value, even an empty string, turns
		// removal on.
		if (null != ((String) parmMap.get(HMCCommandUtils.CLEANUP_FILE))) {
			removeFile = true;
		} else {
			removeFile = false;
		}

		// With the interactive parameter present, the typed password replaces any password from
		// the command line, unless the input ends at once and readLine() returns null, in which
		// case the mapped value stays.
		if (null != interFlag) {
			try{
				String[] restoreTtyCmd = null;
				String[] noechoTtyCmd = null;
								
				if (ttyName != null && !ttyName.equals("")) {
					restoreTtyCmd = new String[] { "/opt/hsc/bin/restorestty", ttyName };
					noechoTtyCmd  = new String[] {"/bin/stty", "--file=" + ttyName, "-echo"};					
				}
				BufferedReader passReader = new BufferedReader(new InputStreamReader(System.in));
			
				System.out.println(HSCResourceBundleUtil.getMessage(
					    "HSCCommonBundle", 
					    "HMC_PASSWORD", "Password:", null));
				
				// Turn off terminal echo while the password is typed
				Command.exec(noechoTtyCmd);
				
				// The typed line is trimmed, so leading and trailing spaces never become part of
				// the password.
				String theString = passReader.readLine();
				if(theString != null){
					password = theString.trim();	
				}	
				
				// Echo is restored only after a line is read; if the read throws, this step is
				// skipped and the catch reports a generic password-entry error.
				Command.exec(restoreTtyCmd);
				
				passReader.close();
				}catch(Exception e){
					throw(new RequiredParameterException(
					"An error occurred while entering the password. Please retry the command."));
				}
			}
		
		
	}

	/**
	 * Print results.
	 */
	public void printResults() {
	}
	
	/**
	 * Print out command usage.
	 */
	public void printHelp() {
		
		// Help counts as a successful run, so the good status is written before the help text and
		// the flag is cleared to stop a second status at the end of process().
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS);
		}
		output.println(HSCResourceBundleUtil.getMessage(
			    "HSCCommonBundle", 
			    "HMC_UPDATE_HELP"));


	}

	/**
	 * Main.
	 *
	 * @param args String array with command parameters.
	 */
	public static void main(String[] args) {
		
		// Static utility setup runs once before the standalone command is built.
		PIHscUtil.initHscUtil(3);
		
		int retVal = new HMCUpdate(true).process(args);
		
		System.exit(retVal);

	}
	
	/**
	 * The embedded entry point ignores the return code; callers learn the outcome only from the
	 * status character and message written to the thread's stream.
	 */
	public static void entryMethod(String[] args) {
		new HMCUpdate(false).process(args);		
	}
	
	private int process(String[] args) {

		int rc = 0;
		boolean outputHelp = false;
		
		List loParams = new ArrayList();
		String message = null;
		
		try {
			HashMap parmMap = null;
			// With no arguments, help is printed and event logging is suppressed, but outputHelp
			// stays false, so the code below still parses an empty list and runs the command.
			if (args.length == 0) {
				//this is a run for help section.
				printHelp();
				m_callHelp = true;
			}
			
			// Arguments are copied up to and including the help flag; anything after it is never
			// parsed.
			for (int i = 0; i < args.length; i++) {
				String tempString = args[i];
				loParams.add(tempString);
				if (tempString.equals(HMCCommandUtils.HELP_PARAM)) {
					outputHelp = true;
					m_callHelp = true;
					break;
				}
			}			
			
			if (outputHelp) {
				printHelp();
			} else {
				parmMap = HMCCommandUtils.parseParameters(loParams);
				mapParameters(parmMap);
				performCommand();
			}	
		} catch (HSCException e) {
			// An HSCException is an error with return code 1 unless its message starts with rc10:
			// or rc40:; the five-character prefix is cut off before printing, so "rc10:The
			// corrective..." prints as "The corrective..." with return code 2.
			message = null;
			rc = 1;
			message = e.getMessage();
			if (message != null) {
				if (message.startsWith("rc10:")) {
					message = message.substring(5);
					rc = WARNING_STATUS_RC;
					if (writeStatus) {
						writeStatus = false;
						output.print(WARNING_STATUS);
					}
				} else if (message.startsWith("rc40:")) {
					message = message.substring(5);
					rc = NEXT_STATUS_RC;
					if (writeStatus) {
						writeStatus = false;
						output.print(NEXT_STATUS);
					}
				}
			}
			// For a plain error the message is fetched again, which undoes nothing because the
			// prefix check above did not match; a null message falls back to the generic
			// command-line error text.
			if (rc == 1) {
				if (writeStatus) {
					writeStatus = false;
					output.print(ERROR_STATUS);
				}
				message = e.getMessage();
				if (message == null) {
					message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
							"COMMAND_LINE_ERROR");
				}
			}
			output.println(message);
		} catch (RequiredParameterException e) {
			rc = 1;
			if (writeStatus) {
				writeStatus = false;
				output.print(ERROR_STATUS);
			}
			message = e.getMessage();
			if (message == null) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
			}
			output.println(message);
		} catch (PIHscClientException e) {
			rc = 1;
			if (writeStatus) {
				writeStatus = false;
				output.print(ERROR_STATUS);
			}
			output.println(e.getMessage());
		} catch (Exception e) {
			rc = 1;
			if (writeStatus) {
				writeStatus = false;
				output.print(ERROR_STATUS);
			}
			message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
					"COMMAND_LINE_ERROR");
			output.println(message);
		}
		try{
		int temp = 0;
		int tempIndx = 0;
		// Build the logged command line with the password masked
		String s_signature[] = new String[2];
		s_signature[0]= COMMAND_NAME + DELIMITER_SPACE;
		for (int k=0; k<args.length; k++){
			// The argument after the password key is replaced by one asterisk per character, so
			// "-p secret" is logged as "updhmc -p ****** ".
			if (args[k].equals(PASSWD_KEY)){
				s_signature[0] += args[k] + DELIMITER_SPACE;
				k++;
				tempIndx = 0;
				for(tempIndx = 0; tempIndx < args[k].length(); tempIndx++)
				{
					s_signature[0] += PASSWD_REPLACE;
				}
				
				s_signature[0] += DELIMITER_SPACE;
			}
			else{
				s_signature[0] += args[k] + DELIMITER_SPACE;
				}
		
		}	
		
			// A failed run logs event 2124 and a successful one logs 2123; neither is logged when
			// help was shown.
			if(!m_callHelp && rc != 0){
				HSCLogUtils.logSystemEvent((short)2124, "HSCE2124", s_signature, AcaUtils.getCurrentUserName());
		}else if(!m_callHelp && rc == 0){
			HSCLogUtils.logSystemEvent((short)2123, "HSCE2123", s_signature, AcaUtils.getCurrentUserName());
		}
		}catch(RuntimeException ex){
			ex.printStackTrace();
			}
		// The good status is written only when no status has been written yet, which happens only
		// after a successful non-help run on a controller thread.
		if (rc == GOOD_STATUS && writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS);
		}
		
		return rc;

	}
	

}
