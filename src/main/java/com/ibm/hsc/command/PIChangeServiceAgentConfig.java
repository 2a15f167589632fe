package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Implements the chsacfg command. The "-t" value picks one of four tasks, and each task validates
 * its own options and applies them through ServiceAgentUtils.
 */
public class PIChangeServiceAgentConfig extends CommandImpl {
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";//$NON-NLS-1$

	static final String SNMP_TRAPS_FILE = "snmp.traps.properties";//$NON-NLS-1$
	
	static final String ENABLE_OPERATION = "enable";//$NON-NLS-1$
	static final String DISABLE_OPERATION = "disable";//$NON-NLS-1$
	
	// constants to specify type of settings (-t value)
	static final String CUSTOMER_EMAIL_NOTIFICATION = "email";//$NON-NLS-1$
	static final String FTP_FIREWALL_TYPE = "ftpfirewall";//$NON-NLS-1$
	static final String FTP_OFFLDSERVER_TYPE = "ftpoffload";//$NON-NLS-1$
	static final String SNMP_TRAP_TYPE = "snmp";//$NON-NLS-1$
	        static final String SNMP_TRAP_NAMES = "snmptrapnames";//$NON-NLS-1$ 

	// constants for CEN operation (-o value)
	static final String CEN_SETSMTP_OPERATION = "setsmtp";//$NON-NLS-1$
	static final String CEN_ADDADDRESS_OPERATION = "add";//$NON-NLS-1$
	static final String CEN_REMOVEADDRESS_OPERATION = "remove";//$NON-NLS-1$
	static final String CEN_TESTADDRESS_OPERATION = "test";//$NON-NLS-1$
	
	// constants for SNMP operation (-o value)
	static final String SNMP_ADDADDRESS_OPERATION = "add";//$NON-NLS-1$
	static final String SNMP_REMOVEADDRESS_OPERATION = "remove";//$NON-NLS-1$
	
	// constants for CEN notification type (--events value)
	static final String CEN_NOTIFYTYPE_ALL = "all";//$NON-NLS-1$
	static final String CEN_NOTIFYTYPE_CALLHOME = "callhome";//$NON-NLS-1$
	
	// constants for FTP firewall exclusion list operation (-o value)
	static final String FTPFW_ADDEXCLUDEADDRESS_OPERATION = "add";//$NON-NLS-1$
	static final String FTPFW_REMOVEEXCLUDEADDRESS_OPERATION = "remove";//$NON-NLS-1$
	
	// constants for Passive mode settings
	static final String FTP_PASSIVEON_OPERATION = "on";//$NON-NLS-1$
	static final String FTP_PASSIVEOFF_OPERATION = "off";//$NON-NLS-1$
	static final String FTP_PASSIVEOPTIONAL_OPERATION = "optional";//$NON-NLS-1$

	private static final String DEFAULT_SMTP_PORT = "25";//$NON-NLS-1$

	// range of accepted port numbers
	private static final int PORT_MIN = 1;
	private static final int PORT_MAX = 65536;

	private static final int FW_TYPE_MIN = 0;
	private static final int FW_TYPE_MAX = 7;

	/**
	 * Built lazily by getValidParms() and then reused for the life of the process.
	 */
	private static HashMap c_validParms = null;

	private static final String m_commandName = "chsacfg";//$NON-NLS-1$

	static final String DELIMITER_SPACE = " ";//$NON-NLS-1$
	static final String PASSWD_REPLACE = "*";//$NON-NLS-1$

	/**
	 *  @param portText
	 *  @return boolean  Port number in specified portString is valid
	 */
	private static boolean isPortValid(final String portText) {
		boolean retValue = false;
		int temp = 0;
		try {
			temp = Integer.parseInt(portText);
			if ((temp >= PORT_MIN) && (temp <= PORT_MAX)) {
				retValue = true;
			}
		}
		catch (NumberFormatException ne) {
			// port is invalid
			retValue = false;
		}
		return retValue;
	}
	/**
	 *  @return HashMap The valid parameters for this command.
	 */
	private static HashMap getValidParms() {
		if (c_validParms == null) {
			// only the keys are used (not the values)
			c_validParms = new HashMap(24, (float)0.5);
			c_validParms.put("-t", null);//$NON-NLS-1$
			c_validParms.put("-o", null);//$NON-NLS-1$
			c_validParms.put("-h", null);//$NON-NLS-1$
			c_validParms.put("-p", null);//$NON-NLS-1$
			c_validParms.put("-a", null);//$NON-NLS-1$
			c_validParms.put("--events",null); //$NON-NLS-1$
			c_validParms.put("--fwtype",null); //$NON-NLS-1$
			c_validParms.put("-u",null); //$NON-NLS-1$
			c_validParms.put("--passwd",null); //$NON-NLS-1$
			c_validParms.put("--passive",null); //$NON-NLS-1$
			c_validParms.put("-n",null); //$NON-NLS-1$
			c_validParms.put("-d",null); //$NON-NLS-1$
		}
		return c_validParms;
	}

	/**
	 *  This method uses the stty command to read in a password from stdin
	 *  without echoing it to the screen.
	 *
	 *  @param promptText prompt to be issued to stdin before the password is read in
	 *  @param out    output stream to be used for any messages etc.
	 *  @exception PIHscClientException
	 *  @return String    password read in from stdin.
	 */
	private static String readPassword(final String promptText, final PrintStream out) throws PIHscClientException {
		CommandResult cmdResult = null;
		String cmdString = null;
		String disableEchoString = null;
		BufferedReader input = null;
		String password = null;

        try
        {
			// use the HMC tty when one is named
			String ttyName = System.getProperty("HMCtty.name");//$NON-NLS-1$
			boolean useTty = ( (ttyName!=null) && (ttyName.length()>0) );
			if (useTty) {
				// "stty --save" prints the settings in a form that can be passed back to stty, so
				// the restore command below is built from that output.
				cmdResult = Command.exec("stty --save --file=" + ttyName);//$NON-NLS-1$
				cmdString = "stty --file=" + ttyName + " " + cmdResult.getStdOut();//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				disableEchoString = "stty --file=" + ttyName + " -echo";//$NON-NLS-1$//$NON-NLS-2$
			}
			// print prompt
			out.println(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "ENTER_OLD_PASSWORD", null, new String[]{promptText}));//$NON-NLS-1$
			if (useTty) {
				cmdResult = Command.exec( disableEchoString );
			}
            input = new BufferedReader( new InputStreamReader( System.in ) );
            // assumes "clear" text password etc... no checking etc.
            password = input.readLine().trim();
            // Closing the reader also closes System.in, so stdin cannot be read again after this
            // call.
            input.close();
			if (useTty) {
				cmdResult = Command.exec( cmdString );
			}
        }
        catch (Exception ex) {
			throw new PIHscClientException( "8000", CMD_LINE_BUNDLE,"ERROR_READING_PASSWORD");//$NON-NLS-1$
		}
		return password;
	}
	
	private static boolean m_callHelp = false;


	/**
	 *  Prints the command usage help.
	 *
	 *  @param out the stream used for any messages etc.
	 */
	public static void printHelp( final PrintStream out ) {
		// Setting this flag keeps main() from writing the success or failure system event.
		m_callHelp = true;
		
		// print a NUL character before the help text
		out.print((char)0);

		final String helpMsg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CHSACFG_HELP");//$NON-NLS-1$
		out.println( helpMsg );
	}




	/**
	 *  @param args SHALL be the "command line arguments"
	 */
	public static void main(final String[] args) {
		final PrintStream out = System.out;
		int errIndex = 1;
		// With no arguments, help is printed and the method returns before System.exit and before
		// any logging.
		if (args.length == 0) {
			printHelp( out );
			return;
		}
		int rc = 0;
		// Must run before any task is built or invoked.
		PIHscUtil.initHscUtil(3);
		final List inParmList = new ArrayList(args.length);
		for ( int i=0;i<args.length;i++ ) {
			// "--help" anywhere on the line wins over all other options.
			if ( args[i].equals("--help") ) {//$NON-NLS-1$
				printHelp( out );
				return;
			}
			inParmList.add(args[i]);
		}
		try {
			final HashMap inParmMap = PIHMCCommandUtils.parseParameters(inParmList, getValidParms());
			// based on "-t" value select the type of command to be processed
			final String type = (String)inParmMap.get("-t");//$NON-NLS-1$
			if  ( type==null ) {
				throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-t"},null); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if ( type.equals(CUSTOMER_EMAIL_NOTIFICATION) ) {
				CustomerEmailNotification cenEMail = null;
				cenEMail = new CustomerEmailNotification(inParmMap);
				cenEMail.invoke();
			}
			else if ( type.equals(FTP_FIREWALL_TYPE) ) {
				FtpFirewallSettings ftpfw = null;
				ftpfw = new FtpFirewallSettings(out,inParmMap);
				ftpfw.invoke();
			}
			else if ( type.equals(FTP_OFFLDSERVER_TYPE) ) {
				FtpOffloadServer ftpSvr = null;
				ftpSvr = new FtpOffloadServer(out,inParmMap);
				ftpSvr.invoke();
			} 
			else if (type.equals(SNMP_TRAP_TYPE)) {
			        SNMPNotification snmpNotify = null;
				snmpNotify = new SNMPNotification(out, inParmMap);
				snmpNotify.invoke();
			}
			else {
				throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "INVALID_PARM_VALUE", new String[] { "-t" }, null);//$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		catch (PIHscClientException ex) {
			// Both "8000" (parameter and operation errors) and "350B" (permission denied) print
			// the exception text unchanged. Any other id falls back to the generic
			// COMMAND_LINE_ERROR message when its text is empty.
			rc = 1;
			out.print((char)errIndex);
			// format and "user not allowed" errors print the exception message directly
			if ( "8000".equals(ex.getHscExId()) ) {//$NON-NLS-1$
				out.println( ex.getMessage() );
			}
			else if ( "350B".equals(ex.getHscExId()) ) {//$NON-NLS-1$
				out.println( ex.getMessage() );
			}
			else {
				String messageText = ex.getMessage();
				if ( null==messageText || 0==messageText.length() ) {
					final String rbName = "PIHscCmdLineBundle";//$NON-NLS-1$
					final String msgKey = "COMMAND_LINE_ERROR";//$NON-NLS-1$
					messageText = HSCResourceBundleUtil.getMessage( rbName, msgKey );
				}
				out.println(messageText);
			}
		}
		catch (Exception ex) {
			rc = 1;
			out.print((char)errIndex);
			out.println(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR"));//$NON-NLS-1$
		}
		// log the command (with any password masked) and the current user
		try
		{
			// Every argument that follows "--passwd" is written as one '*' per character. For
			// example, "-u bob --passwd abc" is logged as "chsacfg -u bob --passwd *** ".
			boolean skipPassword = false;
			final String[] params = new String[2];
			params[0] = m_commandName+" ";//$NON-NLS-1$
			for (int i=0;i<args.length;i++)
			{
				if ( args[i].equals("--passwd")) {//$NON-NLS-1$
					skipPassword = true;
				}
			}
			for (int i=0;i<args.length;i++)
			{
				if ( skipPassword && args[i].equals("--passwd")) {//$NON-NLS-1$
					params[0] = params[0] + args[i] + DELIMITER_SPACE;
					i++;
					for (int j=0;j<args[i].length();j++) {
						params[0] = params[0] + PASSWD_REPLACE;
					}
					params[0] = params[0] + DELIMITER_SPACE;
				} else {
					params[0] = params[0] + args[i] + DELIMITER_SPACE;	
				}
			}
			// The rc set above decides the event: 2123 is logged on success and 2124 on failure.
			if(!m_callHelp) {
				//the user has entered parameters we know, so log
				if (rc == 0) {
					//then change was successful
					HSCLogUtils.logSystemEvent((short)2123,"HSCE2123",params, AcaUtils.getCurrentUserName());  //$NON-NLS-1$
				} else {
					//then change failed
					HSCLogUtils.logSystemEvent((short)2124,"HSCE2124",params, AcaUtils.getCurrentUserName());  //$NON-NLS-1$
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		System.exit(rc);
	}


	/**
	 * Handles "-t email". The "-o" value selects enable, disable, setsmtp, add, remove or test.
	 * The "-p" value defaults to "25" and "--events" defaults to "all".
	 */
	public static class CustomerEmailNotification extends HMCCommandsTask {
		// return codes of the email operations
		private static final int RC_INTERNAL_ERROR = 1;
		private static final int RC_ADDRESS_EXISTS = 2;
		private static final int RC_ADDRESS_NOT_FOUND = 3;
		private static final int RC_EMAIL_SEND_ERROR = 4;


		private String m_commandOperation = null;
		private String m_hostName = null;
		private String m_portNumber = null;
		private String m_emailAddress = null;
		private String m_notifyType = null;

		// map used to store input parameters for operation that invoked this (for
		// user permission checking _only_)
		private HashMap m_inputParameters = null;

		/**
		 *  @param inParms  HashMap the map of input parameters
		 */
		private CustomerEmailNotification(final HashMap inParms) {
			this.mapParameters( inParms );
		}


		/**
		 *  @param inParms  HashMap the map of input parameters
		 */
		private void mapParameters(final HashMap inParms) {
			m_inputParameters = inParms;
			String valueFound = null;
			m_commandOperation = (String)m_inputParameters.get("-o");//$NON-NLS-1$
			m_hostName = (String)m_inputParameters.get("-h");//$NON-NLS-1$
			m_emailAddress = (String)m_inputParameters.get("-a");//$NON-NLS-1$
			valueFound = (String)m_inputParameters.get("-p");//$NON-NLS-1$
			m_portNumber = (valueFound!=null ? valueFound : DEFAULT_SMTP_PORT);
			valueFound = (String)m_inputParameters.get("--events");//$NON-NLS-1$
			m_notifyType = (valueFound!=null ? valueFound : CEN_NOTIFYTYPE_ALL);
		}

		/**
		 *  @return 0 if no error
		 */
		private int doEmailCommandEnable() {
			int rc = 1;
			rc = ServiceAgentUtils.setEmailSetting(true);

			if (rc == 0)
				return 0;
			else
				return 1;
		}

		/**
		 *  @return 0 if no error
		 */
		private int doEmailCommandDisable() {
			int rc = 1;
			rc = ServiceAgentUtils.setEmailSetting(false);

			if (rc == 0)
				return 0;
			else
				return 1;
		}

		/**
		 *  @return 0 if no error
		 */
		private int doEmailCommandSetSmtp() {
			int rc = 1;
			rc = ServiceAgentUtils.setEmailSMTPServer(m_hostName);
			if (rc == 0) {
				rc = ServiceAgentUtils.setEmailPort(Integer.parseInt(m_portNumber));
			}
			if (rc == 0)
				return 0;
			else
				return 1;
		}

		/**
		 *  @return 0 if no error
		 */
		private int doEmailCommandAddAddress() {
			int rc = 1;
			String notificationTypes;
			if (m_notifyType.equalsIgnoreCase(CEN_NOTIFYTYPE_CALLHOME))
				notificationTypes = "ESA.CallHomeOnly";//$NON-NLS-1$
			else
				notificationTypes = "ESA.All";//$NON-NLS-1$

			rc = ServiceAgentUtils.addEmailEntry(m_emailAddress, notificationTypes);

			switch (rc) {
			case 0:
				return 0;
			case 1:
				return RC_ADDRESS_EXISTS; // this is a "real" error
			case 3:
				return RC_INTERNAL_ERROR;
			default:
				return 0;
			}
		}

		/**
		 *  @return 0 if no error
		 */
		private int doEmailCommandRemoveAddress() {
			int rc = 1;
			if (m_emailAddress.equalsIgnoreCase("all")) //$NON-NLS-1$
				rc = ServiceAgentUtils.removeAllEmailEntries();
			else
				rc = ServiceAgentUtils.removeEmailEntry(m_emailAddress.toUpperCase());

			switch (rc) {
			case 0:
				return 0;
			case 2:
				return RC_ADDRESS_NOT_FOUND; // this is a "real" error
			case 3:
				return RC_INTERNAL_ERROR;
			default:
				return 0;
			}
		}

		/**
		 *  @return 0 if no error
		 */
		private int doEmailCommandTestAddress() {
			int rc = 1;

			LocalizableText emailSubject = new LocalizableText("com.ibm.hwmca.p.sa.res.SaMessages", "ESA.TestEmailSubject" );//$NON-NLS-1$ //$NON-NLS-2$
			LocalizableText emailMessage = new LocalizableText("com.ibm.hwmca.p.sa.res.SaMessages","ESA.TestEmailMessage" );//$NON-NLS-1$ //$NON-NLS-2$
			if (m_emailAddress.equalsIgnoreCase("all")) //$NON-NLS-1$
				rc = ServiceAgentUtils.ESASendEmailMsg("Y",emailSubject,emailMessage); //$NON-NLS-1$
			else {
				String[] address = new String[1];
				address[0] = m_emailAddress;
				rc = ServiceAgentUtils.sendEmailMsgToAddresses(address,emailSubject,emailMessage);
			}
			switch (rc) {
			case 0:
			case 1:
				return 0;
			case 2:
				return RC_ADDRESS_NOT_FOUND; // this is a "real" error
			case 3:
				return RC_EMAIL_SEND_ERROR;
			default:
				return 0;
			}
		}// end CustomerEmailNotification.doEmailCommandTestAddress

		/**
		 *  Validates the parameters and runs the email operation given by "-o".
		 */
		public void performCommand() throws PIHscClientException {
			// validate user permission
			if ( !ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters) ) {
				throw new PIHscClientException( "350B", "AcaMessages", "350B" );//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			if (m_commandOperation == null) {
				throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-o"},null); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// based on "-o" value select the sub-type of command to be processed
			if (m_commandOperation.equals(ENABLE_OPERATION)) {
				// set smtp and port if host name was set
				if (m_hostName != null) { // they can be set...
					if (m_hostName.length() <= 0) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-h"},null); //$NON-NLS-1$ //$NON-NLS-2$
					}
					if (!PIChangeServiceAgentConfig.isPortValid(m_portNumber)) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-p"},null);  //$NON-NLS-1$ //$NON-NLS-2$
					}
					if (doEmailCommandSetSmtp() == 1) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
					}	    
				}	
				if (doEmailCommandEnable() == 1) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else if (m_commandOperation.equals(DISABLE_OPERATION)) {
				if (doEmailCommandDisable() == 1) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else if (m_commandOperation.equals(CEN_SETSMTP_OPERATION)) {
				if (m_hostName == null) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-h"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}	
				else {
					if (m_hostName.length() == 0) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-h"},null); //$NON-NLS-1$ //$NON-NLS-2$
					}	
				}
				if (!PIChangeServiceAgentConfig.isPortValid(m_portNumber)) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-p"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (doEmailCommandSetSmtp() == 1) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null); //$NON-NLS-1$  //$NON-NLS-2$
				}
			} 
			else if (m_commandOperation.equals(CEN_ADDADDRESS_OPERATION)) {
				if (m_emailAddress == null) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
				} 
				else {
					if (m_emailAddress.length() == 0) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				// if everything looks good then do the operation
				if ((m_notifyType.equalsIgnoreCase(CEN_NOTIFYTYPE_ALL)) || (m_notifyType.equalsIgnoreCase(CEN_NOTIFYTYPE_CALLHOME))) {
					int rc = doEmailCommandAddAddress();
					if (rc == RC_INTERNAL_ERROR) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null);  //$NON-NLS-1$ //$NON-NLS-2$
					}	
					else {
						if (rc == RC_ADDRESS_EXISTS) {
							throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"EMAIL_ADDRESS_ALREADY_EXISTS",new String[]{},null);  //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				} else {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"--events"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			else if (m_commandOperation.equals(CEN_REMOVEADDRESS_OPERATION)) {
					if (m_emailAddress == null) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
					} 
					else {
						if (m_emailAddress.length() == 0) {
							throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
						}						
					}
					int rc = doEmailCommandRemoveAddress();
					if (rc == RC_INTERNAL_ERROR) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
					}	
					else {
						// RC_ADDRESS_NOT_FOUND (3) is reported as EMAIL_ADDRESS_NOT_FOUND. The
						// internal error code (1) is checked before it.
						if (rc == RC_ADDRESS_NOT_FOUND) {
							throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"EMAIL_ADDRESS_NOT_FOUND",new String[]{},null);  //$NON-NLS-1$ //$NON-NLS-2$
						}		
					}
				}
				else {
					if (m_commandOperation.equals(CEN_TESTADDRESS_OPERATION)) {
						if (m_emailAddress == null) {
							throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
						} 
						else {
							if (m_emailAddress.length() == 0) {
								throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
							} 
						}
						// if everything looks good then do the operation
						int rc = doEmailCommandTestAddress();
						// These values are the translated codes from doEmailCommandTestAddress: 3
						// means not found and 4 means the send failed.
						if (rc == RC_ADDRESS_NOT_FOUND) {
							throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"EMAIL_ADDRESS_NOT_FOUND",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
						}	
						else {
							if (rc == RC_EMAIL_SEND_ERROR) {
								throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"EMAIL_SEND_ERROR",new String[]{},null);  //$NON-NLS-1$ //$NON-NLS-2$
							}	
						}
					}
					else {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-o"},null);  //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
		}// end CustomerEmailNotification.performCommand
		
		/**
		 * Runs performCommand through the tasklet mechanism of HMCCommandsTask.
		 */
		public void invoke() throws Exception
		{
			this.invokeViaTasklet();
		}

	}


	/**
	 * Handles "-t ftpfirewall". Every option is optional and is applied as soon as it passes
	 * validation, in the order type, host, user, password, port, passive, exclusion list. If a
	 * later option is invalid, the settings written before it stay in effect.
	 */
	public static class FtpFirewallSettings extends HMCCommandsTask {
		/**
		 * Separator used between domains in the stored exclusion list.
		 */
		public final static char EXCLUSION_LIST_DELIM = ',';

		private String m_type = null;
		private String m_host = null;
		private String m_user = null;
		private String m_password = null;
		private String m_port = null;
		private String m_passive = null;
		private String m_operation = null;
		private String m_domain = null;
		private transient PrintStream m_out = null;

		// map used to store input parameters for operation that invoked this (for
		// user permission checking _only_)
		private HashMap m_inputParameters = null;


		/**
		 *  @param out the stream used for any messages etc.
		 *  @param inParms  HashMap the map of input parameters
		 */
		private FtpFirewallSettings(final PrintStream out, final HashMap inParms) {
			m_out = out;
			this.mapParameters( inParms );
		}


		/**
		 *  @param inParms  HashMap the map of input parameters
		 */
		private void mapParameters(final HashMap inParms) {
			m_inputParameters = inParms;			
			m_type = (String)m_inputParameters.get("--fwtype"); //$NON-NLS-1$
			m_host = (String)m_inputParameters.get("-h"); //$NON-NLS-1$
			m_user = (String)m_inputParameters.get("-u"); //$NON-NLS-1$
			m_password = (String)m_inputParameters.get("--passwd"); //$NON-NLS-1$
			m_port = (String)m_inputParameters.get("-p"); //$NON-NLS-1$
			m_passive = (String)m_inputParameters.get("--passive"); //$NON-NLS-1$
			m_operation = (String)m_inputParameters.get("-o"); //$NON-NLS-1$
			m_domain = (String)m_inputParameters.get("-n"); //$NON-NLS-1$
		}// end FtpFirewallSettings.mapParameters

		public void performCommand() throws PIHscClientException {
			// validate user permission
			if ( !ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters) ) {
				throw new PIHscClientException( "350B", "AcaMessages", "350B" );//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			// "--fwtype" must be an integer from FW_TYPE_MIN to FW_TYPE_MAX (0..7). It is stored
			// as the original text.
			if ( m_type != null ) {
				boolean typeValid = true;
				try {
					int valueFound = Integer.parseInt(m_type);
					if (valueFound < FW_TYPE_MIN || valueFound > FW_TYPE_MAX) {
						typeValid = false;
					}
				} catch (NumberFormatException e){
					typeValid = false;
				}   
				if (typeValid) {
					ServiceAgentUtils.setFtpFirewallType(m_type);
				} else {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"--fwtype"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}    
			}
			if ( m_host != null ) {
				if ( m_host.length()==0 ) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-h"},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpFirewallHostName(m_host);		    
			}
			if ( m_user != null ) {
				if ( m_user.length()==0 ) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-u"},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpFirewallUserName(m_user);			   
			}
			if ( m_password != null ) {
				// An empty password is prompted for in invoke().
				ServiceAgentUtils.setFtpFirewallUserPassword(m_password);			    
			}
			if ( m_port != null ) {
				if (!PIChangeServiceAgentConfig.isPortValid(m_port)) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-p"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpFirewallPort(Integer.parseInt(m_port));	
			}
			if ( m_passive != null ) {
				if ( m_passive.equals(FTP_PASSIVEON_OPERATION) ) { //$NON-NLS-1$
					ServiceAgentUtils.setFtpFirewallPassiveMode("on"); //$NON-NLS-1$
				} else if ( m_passive.equals(FTP_PASSIVEOFF_OPERATION) ) { //$NON-NLS-1$
					ServiceAgentUtils.setFtpFirewallPassiveMode("off"); //$NON-NLS-1$
				} else if ( m_passive.equals(FTP_PASSIVEOPTIONAL_OPERATION) ) { //$NON-NLS-1$
					ServiceAgentUtils.setFtpFirewallPassiveMode("optional"); //$NON-NLS-1$
				} else {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"--passive"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// "-o" edits the exclusion list only. It needs "-n" for the domain, and the check on
			// "-n" comes before the check on the "-o" value.
			if ( m_operation != null ) {
				// once this sub-operation is started the "-n" parm is required
				if ( m_domain == null ) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-n"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
				if ( m_operation.equals(FTPFW_ADDEXCLUDEADDRESS_OPERATION) ) {
					ServiceAgentUtils.setFtpFirewallExclusionList(addToList(m_domain));
				}
				else if ( m_operation.equals(FTPFW_REMOVEEXCLUDEADDRESS_OPERATION) ) {
					ServiceAgentUtils.setFtpFirewallExclusionList(removeFromList(m_domain));
				}
				else {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-o"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}// end FtpFirewallSettings.performCommand
		public void invoke() throws Exception {
			// A "--passwd" given with an empty value is replaced here by a prompted password. This
			// happens before the tasklet runs, because performCommand stores whatever m_password
			// holds.
			if (m_password != null) {
				if (m_password.length() == 0) {
					m_password = readPassword("FTP Firewall User", m_out);				    
				}				
			}
			this.invokeViaTasklet();
		}

		/**
		 * Returns the stored list with the domain appended. Blanks are removed from the stored
		 * list first. The list comes back unchanged if the domain is already one of its entries,
		 * and comes back as just the domain if the list was empty. For example, "a.com, b.com"
		 * plus "c.com" becomes "a.com,b.com,c.com".
		 */
		private String addToList(final String domain) {
			final String oldList = ServiceAgentUtils.getFtpFirewallExclusionList().replaceAll(" ", "");
			int indx = (EXCLUSION_LIST_DELIM + oldList + EXCLUSION_LIST_DELIM).indexOf(EXCLUSION_LIST_DELIM + domain + EXCLUSION_LIST_DELIM);
			if ( indx>=0 ) {
				return oldList;
			}
			if ( 0==oldList.length() ) {
				return domain;
			}
			return oldList+EXCLUSION_LIST_DELIM+domain;
		}

		/**
		 * Removes the first entry equal to the domain from the blank-stripped list. If the domain
		 * is not first, its leading comma is removed with it. If it is first, the comma left at
		 * the front is stripped. For example, "a,b,c" minus "b" gives "a,c", and minus "a" gives
		 * ",b,c" and then "b,c".
		 */
		private String removeFromList(final String domain) {
			final String oldList = ServiceAgentUtils.getFtpFirewallExclusionList().replaceAll(" ", "");
			int indx = (EXCLUSION_LIST_DELIM + oldList + EXCLUSION_LIST_DELIM).indexOf(EXCLUSION_LIST_DELIM + domain + EXCLUSION_LIST_DELIM);
			if ( indx<0 ) {
				return oldList;
			}
			String removed = domain;
			if ( indx>0 ) {
				removed = EXCLUSION_LIST_DELIM + domain;
			}
			String newList = oldList.substring(0, indx + domain.length() - removed.length()) + oldList.substring(indx + domain.length());
			if ( newList.length()>0 && newList.charAt(0)==EXCLUSION_LIST_DELIM ) {
				newList = newList.substring(1, newList.length());
			}
			return newList;
		}// end removeFromList

	}


	/**
	 * Handles "-t ftpoffload". The options are independent, and each one is applied when it passes
	 * validation, in the order enable/disable, host, directory, user, password, port, passive.
	 * Only "on" and "off" are accepted for "--passive" here; the firewall task also accepts
	 * "optional".
	 */
	public static class FtpOffloadServer extends HMCCommandsTask {
		private String m_operation = null;
		private String m_destination = null;
		private String m_directory = null;
		private String m_user = null;
		private String m_password = null;
		private String m_port = null;
		private String m_passive = null;
		private transient PrintStream m_out = null;

		// map used to store input parameters for operation that invoked this (for
		// user permission checking _only_)
		private HashMap m_inputParameters = null;


		/**
		 *  @param out the stream used for any messages etc.
		 *  @param inParms  HashMap the map of input parameters
		 */
		private FtpOffloadServer(final PrintStream out, final HashMap inParms) {
			m_out = out;
			this.mapParameters( inParms );
		}


		/**
		 *  @param inParms  HashMap the map of input parameters
		 */
		private void mapParameters(final HashMap inParms) {
			m_inputParameters = inParms;			
			m_operation = (String)m_inputParameters.get("-o"); //$NON-NLS-1$
			m_destination = (String)m_inputParameters.get("-h"); //$NON-NLS-1$
			m_directory = (String)m_inputParameters.get("-d"); //$NON-NLS-1$
			m_user = (String)m_inputParameters.get("-u"); //$NON-NLS-1$
			m_password = (String)m_inputParameters.get("--passwd"); //$NON-NLS-1$
			m_port = (String)m_inputParameters.get("-p"); //$NON-NLS-1$
			m_passive = (String)m_inputParameters.get("--passive"); //$NON-NLS-1$
		}// end FtpOffloadServer.mapParameters


		public void performCommand() throws PIHscClientException {
			// validate user permission
			if ( !ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters) ) {
				throw new PIHscClientException( "350B", "AcaMessages", "350B" );//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			if ( m_operation != null ) {
				if (m_operation.equals(ENABLE_OPERATION)) {
					ServiceAgentUtils.setFtpOffLoadSetting(true);
				}
				else if (m_operation.equals(DISABLE_OPERATION)) {
					ServiceAgentUtils.setFtpOffLoadSetting(false);
				}
				else {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-o"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}	
			}
			if ( m_destination != null ) {
				if ( m_destination.length()==0 ) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-h"},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpServerName(m_destination);		    
			}
			if ( m_directory != null ) {
				if ( m_directory.length()==0 ) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-d"},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpServerDirectory(m_directory);		   
			}
			if ( m_user != null ) {
				if ( m_user.length()==0 ) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-u"},null); //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpServerUserName(m_user);			   
			}
			if ( m_password != null ) {
				// An empty password is prompted for in invoke().
				ServiceAgentUtils.setFtpServerUserPassword(m_password);	    
			}
			if ( m_port != null ) {
				if (!PIChangeServiceAgentConfig.isPortValid(m_port)) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-p"},null);  //$NON-NLS-1$ //$NON-NLS-2$
				}
				ServiceAgentUtils.setFtpPort(Integer.parseInt(m_port));
			}
			if ( m_passive != null ) {
				if (m_passive.equals(FTP_PASSIVEON_OPERATION)) {
					ServiceAgentUtils.setFtpServerPassiveMode("on");				
				}
				else {
					if (m_passive.equals(FTP_PASSIVEOFF_OPERATION)) {
						ServiceAgentUtils.setFtpServerPassiveMode("off");				
					}
					else {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"--passive"},null);  //$NON-NLS-1$ //$NON-NLS-2$	
					}	
				}		    
			}
		}// end FtpOffloadServer.performCommand
		public void invoke() throws Exception {
			// Same rule as the firewall task: an empty "--passwd" value is prompted for before the
			// tasklet runs.
			if (m_password != null) {
				if (m_password.length() == 0) {
					m_password = readPassword("FTP Offload Server User", m_out);				    
				}				
			}
			this.invokeViaTasklet();
		}
	}

	
	/**
	 * Handles "-t snmp". Trap destinations are kept in snmp.traps.properties, one property per
	 * address, with the value holding a comma-separated list of event names. For example:
	 * "host1=ev1,ev2".
	 */
	public static class SNMPNotification extends HMCCommandsTask {
	        // return codes of the SNMP operations
		private static final int RC_INTERNAL_ERROR = 1;
		private static final int RC_ADDRESS_EXISTS = 2;
		private static final int RC_ADDRESS_NOT_FOUND = 3;
		
		private String m_commandOperation = null;
		private String m_snmpAddress = null;
		private String m_eventsList = null;
		private transient PrintStream m_out = null;

		// map used to store input parameters for operation that invoked this (for
		// user permission checking _only_)
		private HashMap m_inputParameters = null;
		
		private SNMPNotification(final PrintStream out, final HashMap inParms) {
			m_out = out;
			this.mapParameters( inParms );
		}
		
		private void mapParameters(final HashMap inParms) {
			m_inputParameters = inParms;
			m_commandOperation = (String)inParms.get("-o"); //$NON-NLS-1$
			m_snmpAddress = (String)inParms.get("-a"); //$NON-NLS-1$
			m_eventsList = (String)inParms.get("--events"); //$NON-NLS-1$
		}

		
		/**
		 * Reads the Snmp specific properties from the properties file and 
		 * returns them in a HashMap
		 */
	        HashMap readSnmpTrapsFile() {
		      Trace.trace("TRACELGT", "-> PIChangeServiceAgentConfig.readSnmpTrapsFile()");//$NON-NLS-1$
		      HashMap map = new HashMap();
		      FileInputStream reader = null;
		      
		      try {
		    	  File file = new File (
		    		        BaseFileControl.getFilePath (SNMP_TRAPS_FILE)
		    		      + SNMP_TRAPS_FILE);
		    	  if (file.exists() && file.canRead()) {
		    		  reader = new FileInputStream(file);
		    		  /* load properties */
		    		  Properties prop = new Properties();
		    		  prop.load(reader);
		    		  Enumeration<Object> keys = prop.keys();
		    		  while (keys.hasMoreElements()) {
		    			  String propKey = (String) keys.nextElement();
		    			  String propValue = (String) prop.get(propKey);
		    			  ArrayList<String> al = new ArrayList<String>();
		    			  StringTokenizer st = new StringTokenizer(propValue, ",");
		    			  while(st.hasMoreTokens()) {
		    				  al.add(st.nextToken());
		    			  }
		    			  if(al.size() > 0) {
		    				  map.put(propKey, al);
		    				  Trace.trace("TRACELGT", "<- CHSACFG.readSnmpTrapsFile() read from properties file: " +  al.toString());//$NON-NLS-1$
		    			  }
      		             		      
		    		  }
		    		  
		    	 }
		      } catch (Exception e) {
		              Trace.trace("TRACELGF",e);//$NON-NLS-1$
		      } finally {
		            try {
			              if (reader != null) {
				                reader.close();
			              }
		            } catch (IOException exc) {
		                    Trace.trace("TRACELGF",exc);//$NON-NLS-1$
		            }
		      }
		      Trace.trace("TRACELGT", "<- CHSACFG.readSnmpTrapsFile()");//$NON-NLS-1$
		      return map;
	        }

		/**
		 * Writes the Snmp specific properties passed in to the properties file
		 * 
		 * @param map - map of trap addresses to their lists of events
		 */
	        void writeSnmpTrapsFile(final Map map) {
	                Trace.trace("TRACELGT", "-> CHSACFG.writeSnmpTrapsFile(" + map +")");//$NON-NLS-1$
	                FileOutputStream writer = null;
	                try {
	                      File file = new File (
	                               BaseFileControl.getFilePath (SNMP_TRAPS_FILE)
	                             + SNMP_TRAPS_FILE);
	                      writer = new FileOutputStream(file);
	                      /* build properties */
	                      Properties prop = new Properties();
	                      Set keys = map.keySet();
	                      Iterator i = keys.iterator();
	
                              String propKey;
	                      while (i.hasNext()) {
	                           propKey = (String)i.next();
	                           ArrayList<String> list = (ArrayList<String>)map.get(propKey);
	                           StringBuffer temp = new StringBuffer();
	                           // Joins the list with commas and no trailing comma. For example,
	                           // [ev1, ev2] becomes "ev1,ev2".
	                           for(int j = 0; j < list.size(); j++) {
	                                String a = list.get(j);  
	                                if(j == list.size() - 1) {
		                                temp.append(a);
	                                } else {
	                                	temp.append(a + ",");
	                                }
	                           }
	                           if(temp.length() > 0) {
	                                prop.setProperty(propKey, temp.toString());
	                           }
	                      }
                              prop.store(writer, null);
                         } catch (Exception e) {
                                 Trace.trace("TRACELGF",e);//$NON-NLS-1$
                         } finally {
                                 try {
                                       if (writer != null) {
                                          writer.close();
                                     }
                                } catch (IOException exc) {
                                        Trace.trace("TRACELGF",exc);//$NON-NLS-1$
                                }
                        }
                        Trace.trace("TRACELGT", "<- CHSACFG.writeSnmpTrapsFile()");//$NON-NLS-1$
                   }
		
		/**
		 * Returns RC_ADDRESS_EXISTS if the address is already a key, and 0 otherwise. Address
		 * matching is exact and case-sensitive. Events may be separated by blanks or commas. If no
		 * event tokens are found, the address is not added, but the file is still rewritten.
		 */
		private int doSNMPCommandAddAddress() {
			int rc = 0;
			HashMap snmpNotificationList = new HashMap();
			snmpNotificationList = readSnmpTrapsFile();
			if(!snmpNotificationList.containsKey(m_snmpAddress)) {
			        ArrayList<String> events =  new ArrayList<String>();
		                StringTokenizer st = new StringTokenizer(m_eventsList, " ,");
                                while(st.hasMoreTokens()) {
                                         events.add(st.nextToken());
                                }				
				if(events.size() > 0) {
				        snmpNotificationList.put(m_snmpAddress, events);
				}
				writeSnmpTrapsFile(snmpNotificationList);
			} else {
				rc = RC_ADDRESS_EXISTS;
			}
			return rc;
		}
		
		/**
		 * The address "all" (case ignored) clears every destination. Otherwise the exact key must
		 * exist, or RC_ADDRESS_NOT_FOUND is returned and the file is left untouched.
		 */
		private int doSNMPCommandRemoveAddress() {
			int rc = 0;
			HashMap snmpNotificationList = new HashMap();
			snmpNotificationList = readSnmpTrapsFile();
			if (m_snmpAddress.equalsIgnoreCase(CEN_NOTIFYTYPE_ALL)) {
				snmpNotificationList.clear();
				writeSnmpTrapsFile(snmpNotificationList);
			} else if(snmpNotificationList.containsKey(m_snmpAddress)) {
				snmpNotificationList.remove(m_snmpAddress);
				writeSnmpTrapsFile(snmpNotificationList);
			}	else {
				rc = RC_ADDRESS_NOT_FOUND;
			}
			return rc;
		}
		
		public void performCommand() throws PIHscClientException {
			// validate user permission
			if ( !ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters) ) {
				throw new PIHscClientException( "350B", "AcaMessages", "350B" );//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			// based on "-o" value select the sub-type of command to be processed
			if (m_commandOperation == null) {
				throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-o"},null); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// For "add", both "-a" and "--events" are required and must be non-empty. For
			// "remove", only "-a" is needed.
			if (m_commandOperation.equals("add")) { //$NON-NLS-1$
				if (m_snmpAddress == null) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
				} 
				else {
					if (m_snmpAddress.length() == 0) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				if (m_eventsList == null) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"--events"},null); //$NON-NLS-1$ //$NON-NLS-2$
				} 
				else {
					if (m_eventsList.length() == 0) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"--events"},null);										  //$NON-NLS-1$ //$NON-NLS-2$
					} 
				}
				// if everything looks good then do the operation
			    int rc = doSNMPCommandAddAddress();
			    if (rc == RC_INTERNAL_ERROR) {
			    	throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null);  //$NON-NLS-1$ //$NON-NLS-2$
			    }	
			    else {
			    	if (rc == RC_ADDRESS_EXISTS) {
				    	throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"SNMP_ADDRESS_ALREADY_EXISTS",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
			    	}
				}
			} else if (m_commandOperation.equals("remove")) { //$NON-NLS-1$
			    if (m_snmpAddress == null) {
				    	throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"REQUIRED_PARMS_ERROR",new String[]{"-a"},null); //$NON-NLS-1$ //$NON-NLS-2$
					} 
					else {
							if (m_snmpAddress.length() == 0) {
								throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-a"},null);  //$NON-NLS-1$ //$NON-NLS-2$
							}						
					}
			    int rc = doSNMPCommandRemoveAddress();
				if (rc == RC_INTERNAL_ERROR) {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR",new String[]{},null);  //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					if (rc == RC_ADDRESS_NOT_FOUND) {
						throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"SNMP_ADDRESS_NOT_FOUND",new String[]{},null); //$NON-NLS-1$ //$NON-NLS-2$
					}		
				}
			} else {
					throw new PIHscClientException("8000",CMD_LINE_BUNDLE,"INVALID_PARM_VALUE",new String[]{"-o"},null); //$NON-NLS-1$ //$NON-NLS-2$
			}
	        }
		
	        public void invoke() throws Exception
	        {
	                this.invokeViaTasklet();
	        }
	}
}
