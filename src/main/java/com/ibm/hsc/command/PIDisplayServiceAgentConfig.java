package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class PIDisplayServiceAgentConfig extends HMCCommandsTask {

    protected static final String TRACE_MASKT = "CHSYSTAT";
    protected static final String TRACE_MASKF = "CHSYSTAF";
    protected static final String TRACE_MASKD = "CHSYSTAD";
    protected static final boolean SHOW_STACK_TRACE = false;
    static final String SNMP_TRAPS_FILE = "snmp.traps.properties";
    static final String SNMP_TRAPS_DEFS_FILE = "snmp.trapsconfig.properties";

    private static final String STATUS_FORMAT = "status";
    private static final String SMTP_SERVER_FORMAT = "smtp_server";
    private static final String SMTP_SERVER_PORT_FORMAT = "smtp_server_port";
    private static final String EMAIL_ADDRESSES_FORMAT = "email_addresses";
    private static final String FTP_TYPE_FORMAT = "type";
    private static final String FTP_HOST_FORMAT = "host";
    private static final String FTP_USER_FORMAT = "user";
    private static final String FTP_PORT_FORMAT = "port";
    private static final String FTP_PASSIVE_FORMAT = "passive";
    private static final String FTP_ADDRSEXCLUDED_FORMAT = "names_excluded";
    private static final String FTP_DIRECTORY_FORMAT = "directory";
    private static final String SNMP_ADDRESS_FORMAT = "address";
    private static final String SNMP_TRAPS_FORMAT = "traps_list";
    private static final String SNMP_TYPE_FORMAT = "type";
    private static final String SNMP_STRING_FORMAT = "description";
   
    private static final String[] m_custemailKeys = {STATUS_FORMAT, SMTP_SERVER_FORMAT, SMTP_SERVER_PORT_FORMAT, EMAIL_ADDRESSES_FORMAT};
    private static final String[] m_ftpFirewallKeys = {FTP_TYPE_FORMAT, FTP_HOST_FORMAT, FTP_USER_FORMAT, FTP_PORT_FORMAT, FTP_PASSIVE_FORMAT, FTP_ADDRSEXCLUDED_FORMAT};
    private static final String[] m_ftpOffloadSrvrKeys = {STATUS_FORMAT, FTP_HOST_FORMAT, FTP_DIRECTORY_FORMAT, FTP_USER_FORMAT, FTP_PORT_FORMAT, FTP_PASSIVE_FORMAT};
    private static final String[] m_snmpTrapKeys = {SNMP_ADDRESS_FORMAT, SNMP_TRAPS_FORMAT};
    private static final String[] m_snmpTypeKeys = {SNMP_TYPE_FORMAT, SNMP_STRING_FORMAT};

    private static final int NUM_VALID_PARMS = 4;
    private static HashMap m_validParms = null;

    private boolean m_header;
    private String  m_delimiter;
    private String  m_format;
    private boolean m_writeStatus;

    // The following are commandType specific
    private String [] m_validKeys;
    private String [] m_actualKeys;
    private String  m_commandType;

    /** The command name. */
    private String m_commandName = null;
	
	/** The input parameters. */
	private HashMap   m_inputParameters;
    
	private PIDisplayServiceAgentConfig(PrintStream out, boolean writeStatus) {
		super();
		m_writeStatus = writeStatus;
		m_header = false;
		m_delimiter = ",";
		m_format = null;
		
	}

	private void doEmailCommandDisplay()
	{
        PIHMCStringDataBean data = new PIHMCStringDataBean(m_validKeys); 

        boolean emailSet = ServiceAgentUtils.getEmailSetting();
        data.setKeyValue(STATUS_FORMAT, emailSet ? "enabled" : "disabled");
        String emailServer = ServiceAgentUtils.getEmailSMTPServer();
        String emailServerPort = String.valueOf(ServiceAgentUtils.getEmailPort());
        data.setKeyValue(SMTP_SERVER_FORMAT, emailServer);
        data.setKeyValue(SMTP_SERVER_PORT_FORMAT, emailServerPort);
        
        Map emailList = ServiceAgentUtils.getEmailList();
        StringBuffer emailListBuf = new StringBuffer();
        // Build output string. Loop through map of Email objects
		Iterator itr = emailList.entrySet().iterator();
		ServiceAgentUtils.EmailValueObject emailObj;
		while(itr.hasNext()) {
	    	Map.Entry ent = (Map.Entry)itr.next();
			emailObj = (ServiceAgentUtils.EmailValueObject)ent.getValue();
	    	if (itr.hasNext())
				emailListBuf.append(emailObj.EmailAddress + "/" + emailObj.EmailSetting + m_delimiter);
			else
				emailListBuf.append(emailObj.EmailAddress + "/" + emailObj.EmailSetting);
		}
    data.setKeyValue(EMAIL_ADDRESSES_FORMAT, emailListBuf.toString());
    taskletOutput.addElement(data);
	}
	
	private void doFTPFirewallCommandDisplay()
	{
        PIHMCStringDataBean data = new PIHMCStringDataBean(m_validKeys); 

        String ftpSrvrType = ServiceAgentUtils.getFtpFirewallType();
        data.setKeyValue(FTP_TYPE_FORMAT, ftpSrvrType);
    
        String ftpFirewallHostName = ServiceAgentUtils.getFtpFirewallHostName();
        data.setKeyValue(FTP_HOST_FORMAT, ftpFirewallHostName);

        String userName = ServiceAgentUtils.getFtpFirewallUserName();
        data.setKeyValue(FTP_USER_FORMAT, userName);

        String port = String.valueOf(ServiceAgentUtils.getFtpFirewallPort());
        data.setKeyValue(FTP_PORT_FORMAT, port);

        String passiveMode = ServiceAgentUtils.getFtpFirewallPassiveMode();
        data.setKeyValue(FTP_PASSIVE_FORMAT, passiveMode);

        // Get list of addresses excluded
        String ftpExclusionList = ServiceAgentUtils.getFtpFirewallExclusionList();
        StringBuffer ftpExclList = new StringBuffer();
        data.setKeyValue(FTP_ADDRSEXCLUDED_FORMAT, ftpExclusionList);
        
        taskletOutput.addElement(data);
	}
	
	private void doFTPOffldSrvrCommandDisplay()
	{
        PIHMCStringDataBean data = new PIHMCStringDataBean(m_validKeys); 

        boolean offloadSet = ServiceAgentUtils.getFtpOffLoadSetting();
        data.setKeyValue(STATUS_FORMAT, offloadSet ? "enabled" : "disabled");

        String offloadServer = ServiceAgentUtils.getFtpServerName();
        data.setKeyValue(FTP_HOST_FORMAT, offloadServer);
        
        String offLoadType = ServiceAgentUtils.getFtpServerDirectory();
        data.setKeyValue(FTP_DIRECTORY_FORMAT, offLoadType);
        
        String userName = ServiceAgentUtils.getFtpServerUserName();
        data.setKeyValue(FTP_USER_FORMAT, userName);

        String ftpPort = String.valueOf(ServiceAgentUtils.getFtpPort());
        data.setKeyValue(FTP_PORT_FORMAT, ftpPort);

        String passiveMode = ServiceAgentUtils.getFtpServerPassiveMode();
        data.setKeyValue(FTP_PASSIVE_FORMAT, passiveMode);

        taskletOutput.addElement(data);
	}
	
	private void doSNMPTrapCommandDisplay()
	{
        // Read the configured trap destinations
        FileInputStream fis = null;
        Trace.trace(TRACE_MASKT, "<> doSNMPTrapCommandDisplay");
        try {
            File trapsFile = new File(new StringBuffer().append(BaseFileControl.getFilePath(SNMP_TRAPS_FILE)).append(SNMP_TRAPS_FILE).toString());
            if (trapsFile.exists() && trapsFile.canRead()) {
                fis = new FileInputStream(trapsFile);
                Properties trapsProperties = new Properties();
                trapsProperties.load(fis);
				
                // User list of key:value pairs, address:traps
                StringTokenizer st;
                Enumeration e = trapsProperties.keys();
                while (e.hasMoreElements()) {
                    PIHMCStringDataBean data = new PIHMCStringDataBean(m_validKeys); 
                    String address = (String)e.nextElement();
                    String traps = (String)trapsProperties.get(address);
				
                    // Put each trap type into an array list element
                    ArrayList trapList = new ArrayList();
                    st = new StringTokenizer(traps, " ,");
                    while (st.hasMoreTokens())
                        trapList.add(st.nextToken());
				
                    // Set key names and values
                    data.setKeyValue(SNMP_ADDRESS_FORMAT, address);
                    data.setKeyValue(SNMP_TRAPS_FORMAT, traps);
                    taskletOutput.addElement(data);
                }
            }
            else
                Trace.trace(TRACE_MASKF, "doSNMPTrapCommandDisplay can't access: ", SNMP_TRAPS_FILE);
            }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "doSNMPTrapCommandDisplay exception: " + e);
        }
        finally {
            try {
                if (fis != null) fis.close();
            }
            catch (IOException e) {
                Trace.trace(TRACE_MASKF, "doSNMPTrapCommandDisplay IOexception: " + e);
            }
        }
	}

	private void doSNMPTrapNamesDisplay()
	{
        String snmpType;
        String desc;

        // First get trapsconfig list, this is the definitions listed
        FileInputStream fis = null;
        Trace.trace(TRACE_MASKT, "<> doSNMPTrapNamesDisplay");
        Map trapNames = new HashMap();
        
        try {
            File trapsDefsFile = new File(new StringBuffer().append(BaseFileControl.getFilePath(SNMP_TRAPS_DEFS_FILE)).append(SNMP_TRAPS_DEFS_FILE).toString());
            if (trapsDefsFile.exists() && trapsDefsFile.canRead()){
                fis = new FileInputStream(trapsDefsFile);
                Properties trapsProperties = new Properties();
                trapsProperties.load(fis);
                
                // User list of key:value pairs, type:description
                Enumeration e = trapsProperties.keys();
                while (e.hasMoreElements()) {
                    PIHMCStringDataBean data = new PIHMCStringDataBean(m_validKeys); 
                    snmpType = (String)e.nextElement();
                    desc = (String)trapsProperties.get(snmpType);
					data.setKeyValue(SNMP_TYPE_FORMAT, snmpType);
					data.setKeyValue(SNMP_STRING_FORMAT, desc);
                    taskletOutput.addElement(data);
                }
            }            	
		}
		catch (Exception e) {
            Trace.trace(TRACE_MASKF, "doSNMPTrapNamesDisplay exception: " + e);
        }
        finally {
            try {
                if (fis != null) fis.close();
            }
            catch (IOException e) {
                Trace.trace(TRACE_MASKF, "doSNMPTrapNamesDisplay IOexception: " + e);
            }
        }
	}

    /**
     * Displays the service agent configuration for the requested type.
     * @see com.ibm.hsc.command.HMCCommandsTask#performCommand()
     */
    public void performCommand() throws Exception {
        // Check permissions
        if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        
		try {
			if (m_commandType.equals("email"))
				doEmailCommandDisplay();
			else if (m_commandType.equals("ftpfirewall"))
				doFTPFirewallCommandDisplay();
			else if (m_commandType.equals("ftpoffload"))
				doFTPOffldSrvrCommandDisplay();
			else if (m_commandType.equals("snmp"))
				doSNMPTrapCommandDisplay();
			else if (m_commandType.equals("snmptrapnames"))
				doSNMPTrapNamesDisplay();
        } catch (Exception e) {
            throw e;
        }		
    }

    /**
             * Maps the command-line parameters.
             * 
             * @param inputParameters The parameters from the command line
             * @throws PIHscClientException
             */
    private void mapParameters(HashMap inputParameters) throws PIHscClientException {
        m_inputParameters = inputParameters;
        m_format = (String)inputParameters.get("-F");

        m_commandType = (String)inputParameters.get("-t");
        String header = (String)inputParameters.get("--header");
        
        // Check for required parms
        if (m_commandType == null) {
    		String [] subs = {"-t"};
    		throw new PIHscClientException ("8000",
    									   "PIHscCmdLineBundle",
    									   "REQUIRED_PARMS_ERROR",
    									   subs, null);
    	}

        m_commandType = m_commandType.trim();
        
        if (m_commandType.equals("email"))
        	m_validKeys = m_custemailKeys;
        else if (m_commandType.equals("ftpfirewall"))
        	m_validKeys = m_ftpFirewallKeys;
        else if (m_commandType.equals("ftpoffload"))
        	m_validKeys = m_ftpOffloadSrvrKeys;
        else if (m_commandType.equals("snmp"))
        	m_validKeys = m_snmpTrapKeys;
        else if (m_commandType.equals("snmptrapnames"))
        	m_validKeys = m_snmpTypeKeys;
        else {
        	// commandType not valid
        	String [] subs = {"-t"};
        	throw new PIHscClientException ("8000",
        			"PIHscCmdLineBundle",
        			"INVALID_PARM_VALUE",
        			subs, null);
        }
        
        // Get keys to print
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, m_validKeys, m_validKeys.length);
            
            if (m_delimiter.length() == 0)
                m_delimiter = ",";
            m_actualKeys = PICmdOutputUtils.checkKeys(m_validKeys, m_format, m_delimiter);                    
        } else { // Print all the keys
            m_actualKeys = m_validKeys;
        }

        if (header != null) {
            if (m_format == null) { // The -F flag wasn't specified
                throw new PIHscClientException (
                        "8000",
                        "PIHscCmdLineBundle",
                        "INVALID_HEADER_PARM", null, null);
            }
                
            if (header.trim().length() == 0) {
                m_header = true;
            } else {
                String[] parms = { "--header" };
                throw new PIHscClientException(
                        "8000",
                        "PIHscCmdLineBundle",
                        "INVALID_PARM_VALUE", parms, null);
            }
        }
    }

    private static HashMap getValidParms() {
        if (m_validParms == null) {
            m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, (float)0.5);

            m_validParms.put("-t", null); // Command type
            m_validParms.put("-F", null); // Output format
            m_validParms.put("--header", null);
            m_validParms.put("-l", null);
        } // end if

        return m_validParms;
    }

    /**
             * Prints the results of the task.
             * 
             * @param rc The return code
             * @param out Output print stream
             */
    public void printResults(int rc, PrintStream out) {
        if (rc != 0) {
            Enumeration elements = taskletOutput.elements();
            while (elements.hasMoreElements()) {
                out.println((String)elements.nextElement());
            }

            return;
        }
            
            PICmdOutputUtils.printResults(out, m_writeStatus, taskletOutput.elements(), m_actualKeys, m_delimiter, m_header, (m_format == null)); 
    }

    
    /**
     * Prints command line help.
     * 
     * @param out        Help output print stream
     * @param useA    Status flag, only traced
     */
    public static void printHelp(PrintStream out, boolean useA)
    {
        String methodName = "printHelp";
        logInfo(TRACE_MASKT, null, methodName, "-> out = " + out +
                         ", status = " + useA);
        out.print('\u0000');
        
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSSACFG_HELP" ));
        
        logInfo(TRACE_MASKT, null, methodName, "<-");
    }

    /**
     * Invoke this command from the command-line.
     */
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] args, 
                                            PrintStream out, boolean useA) 
    {
        String methodName = "callCommandFromRouter";

        int argc = getArgCount(args);
        logInfo(TRACE_MASKT, null, methodName, "-> cecClient = "
                        + cecClient + ", argc = " + argc + ", out = " + out
                        + ", status = " + useA);

        int rc = 0;
        PIHscUtil.initHscUtil(3);

        PIDisplayServiceAgentConfig lssacfg = new PIDisplayServiceAgentConfig(out, useA);

        List argList = new ArrayList(args.length);
        lssacfg.m_commandName = args[0];
        
        // Convert String[] args to List for parseParameters
        for (int i = 1; i < args.length; i++)
            argList.add(args[i]);
        
        try {
            HashMap parms = PIHMCCommandUtils.parseParameters(argList, getValidParms());
            lssacfg.mapParameters(parms);
            
            rc = lssacfg.invokeViaTasklet();
            //Print the results
            lssacfg.printResults(rc, out);
        } catch (PIHscClientException e) {
            if (useA)
                out.print('\u0001');
            
            if ("8000".equals(e.getHscExId())) {            
                /* Commandline parsing exception */
                if (useA) {
                    out.println(e.getMessage());
                }
            } else if ("350B".equals(e.getHscExId())) {            
                // AuthorizationException, 350B 
                out.println(e.getMessage());
            } else {
                e.printStackTrace(System.out);
                String message = e.getMessage();

                if (message == null || message.length() == 0) {
                    message = HSCResourceBundleUtil.getMessage(
                            "PIHscCmdLineBundle", 
                            "COMMAND_LINE_ERROR");
                }

                if (useA) {
                    out.println(message);
                }
            }

            rc = 1;
        } catch (Exception e) {
            if (useA)
                out.print('\u0001');
            e.printStackTrace(System.out);
            
            String message = HSCResourceBundleUtil.getMessage(
                    "PIHscCmdLineBundle", 
                    "COMMAND_LINE_ERROR");

            if (useA) {
                out.println(message);
            }

            rc = 1;
        }

        logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + rc + ")");
        return rc;
    }
}
