package com.ibm.hsc.command;

import com.ibm.hmc.client.platform.HmcLocale;
import com.ibm.hmc.client.platform.SshRemoteAccess;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.console.datetime.HMCDateTimeTasklet;
import com.ibm.hmc.ui.hmcmanagement.locale.LocaleLogoffHook;
import com.ibm.hsc.client.datarep.KerbCfgRepMgr;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.LocaleSettingUtilities;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.settings.network.NetAppFirewallRule;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.base.settings.network.config.PortConfig;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class HMCModify extends CommandImpl {
    // Tracing literals
    private static final String TRACE_MASKD = "JCCHHMCD";
    private static final String TRACE_MASKF = "JCCHHMCF";
    private static final String TRACE_MASKT = "JCCHHMCT";
    
    // Parameter names
    private static final String NETWORK_PARAM = "network";
    private static final String NETW_TIME_PROTOCOL_PARAM = "xntp";
    private static final String SSH_PARAM  = "ssh";
    private static final String TSO_PARAM  = "tso";
    private static final String SYSLOG_PARAM  = "syslog";
    private static final String KBDCFG_PARAM  = "kbdcfg";
    private static final String NETBOOT_PARAM  = "netboot";
    private static final String ALTDSKBOOT_PARAM = "altdiskboot";
    private static final String KERBEROS_PARAM = "kerberos";
    private static final String GRAPHIC_PARAM = "graphic";
    private static final String ENABLE_PARAM = "enable";
    private static final String DISABLE_PARAM = "disable";
    private static final String ADD_PARAM = "add";
    private static final String REMOVE_PARAM = "remove";
    private static final String MODIFY_PARAM = "modify";
    private static final String DHCP_PARAM = "dhcp";
    private static final String SLIP_PARAM = "sl0";
    private static final String SPACE = " ";
    private static final String SYSTEM_SETTINGS_COMMAND = "SystemSettings";
    private static final String KERBEROS_SETTINGS_COMMAND = "KerberosSettings";
    private static final String DATE_PARAM  = "date";
    private static final String REMOTEWEB_PARAM = "remotewebui";
    private static final String SLIP_ADDR_FILE = "/opt/hsc/data/HmcSlipConfig";
    private static final String SETTSO_CMD = "updateInterfaceTSO";
    private static final String NONE_PARAM  = "none";

    // Valid speed and duplex settings
	public static final String[] SPEED_PARAMS = { "auto", "10", "10", "100",  "100",  "1000" };
	public static final String[] DUPLEX_PARAMS= { "auto", "half", "full", "half", "full", "full" };
    //------------------------------------------------------------------------
    // This map holds the valid parameters for the different scenarios
    private Map m_validParms;
    private static final int NUM_VALID_PARMS = 30;

	private static final String COMMAND_NAME = "chhmc";
    
    private Boolean sshSetting;             // True or False
    private Boolean remotewebSetting;     	// True or False
    private Boolean tsoSetting;     		// True or False
    private Boolean syslogSetting;          // True or False
    private Boolean kbdcfgSetting;          // True or False
    private Boolean xntpSetting;            // True or False
    private Boolean netbootSetting;			// True or False
    private Boolean kerberosSetting;        // True
    private Boolean kerberosAdd;
    private Boolean kerberosRemove;
    private Boolean kerberosModify;
    private boolean modifyXNTP;
    private Boolean altdskbootSetting;		/* True or False */
    private boolean addConfig;
    private boolean removeConfig;
    private boolean fwConfig;
    private String nameserver;              // Nameserver IP address
    private String domainsuffix;            // Domain suffix
    private String ifname;
    private String ntpversion;
    private InetAddress newIPaddr;
    private InetAddress newNetmask;
    private Integer newPrefixLen;
    private Boolean lparComm;
    private Boolean ipv6Auto;
    private Boolean ipv6Priv;
    private Boolean ipv6DHCP;
    private Boolean ipv4DHCP;
    private ArrayList ipv6Addrs;
    private ArrayList ipv6Prefixes;
    private boolean ipv4None;
    private String hostname;                // Hostname
    private String domainname;              // Domain name
    private String gateway;                 // Default Gateway IP address
    private String fwPorts;
    private String fwProtocol;
    private String fwAppName;
    private String realUser;
    private String localeSetting;           // Save locale pref
    private String modeSetting;             // Save mode pref
    private String sshProtocol;   
    private String clockSetting;
    private String datetimeSetting;
    private String timezoneSetting;
    private String graphicDriver;          
    private boolean m_notifyReplication = true;
    private String kerberos_realm;
    private String kerberos_defaultrealm;
    private String kerberos_kdc;
    private String kerberos_clockskew;
    private String kerberos_ticketlifetime;
    private String speedStr, duplexStr;
    
    private PrintStream m_outStream;        // The output stream to write the msgs to
    private Map m_inputParameters;          // Map of valid command line params
    private boolean m_writeStatus;

	//------------------------------------------------------------------------
	public HMCModify(PrintStream outStream) {
	    this(outStream, false);
	}
	
    //------------------------------------------------------------------------
    private HMCModify(PrintStream outStream, boolean writeStatus) {
        m_validParms = new HashMap(62, 0.5f);
        m_outStream = outStream;
        m_writeStatus = writeStatus;

		//------------------------------------------------------------------------
		// Setup the general parameters (These are valid for all variations)
		//------------------------------------------------------------------------
		m_validParms.put(HMCCommandUtils.CONFIG_PARAM, null);
		m_validParms.put(HMCCommandUtils.STATE_PARAM, null);
		m_validParms.put(HMCCommandUtils.HOSTNAME_PARAM, null);
		m_validParms.put(HMCCommandUtils.DOMAINNAME_PARAM, null);
		m_validParms.put(HMCCommandUtils.GATEWAY_PARAM, null);
		m_validParms.put(HMCCommandUtils.TSO_PARAM, null);
		m_validParms.put(HMCCommandUtils.INTERFACE_PARAM, null);
		m_validParms.put(HMCCommandUtils.IPADDR_PARAM, null);
		m_validParms.put(HMCCommandUtils.NETMASK_PARAM, null);
		m_validParms.put(HMCCommandUtils.NAMESERVER_PARAM, null);
		m_validParms.put(HMCCommandUtils.DOMAINSUFFIX_PARAM, null);
		m_validParms.put(HMCCommandUtils.NTPVERSION_PARAM, null);
		m_validParms.put("--lparcomm", null);
		m_validParms.put("-l", null);
		m_validParms.put("--mode", null);
		m_validParms.put("--clock", null);
		m_validParms.put("--datetime", null);
		m_validParms.put("--timezone", null);
		m_validParms.put(HMCCommandUtils.REALM_PARAM, null);
		m_validParms.put(HMCCommandUtils.DEFAULTREALM_PARAM, null);
		m_validParms.put(HMCCommandUtils.CLOCKSKEW_PARAM, null);
		m_validParms.put(HMCCommandUtils.TICKETLIFETIME_PARAM, null);
		m_validParms.put("--sshprotocol", null);
		m_validParms.put("-G", null);
		m_validParms.put("--ipv4dhcp", null);
		m_validParms.put("--ipv6auto", null);
		m_validParms.put("--ipv6dhcp", null);
		m_validParms.put("--ipv6privacy", null);
		m_validParms.put("--speed", null);
		m_validParms.put("--duplex", null);
    }

    //------------------------------------------------------------------------
    // Check for valid parameter scenarios
    //------------------------------------------------------------------------
    public void checkValidCombination(Map givenParms) throws PIHscClientException {
        if (givenParms != null && !givenParms.isEmpty()) {
	        Set givenKeySet = givenParms.keySet();
	        for(Iterator keys = givenKeySet.iterator(); keys.hasNext();) {
			    String key = (String)keys.next();
			    if (!m_validParms.containsKey(key)) {
			        String[] substitutes = new String[] { key };
			        throw new PIHscClientException("8000",
			                                       "PIHscCmdLineBundle",
			                                       "INVALID_PARM_COMBINATION",
			                                       substitutes,
			                                       null);
			    }
	        }
        }
    }
    
    //------------------------------------------------------------------------
    // Utility method to remove a value from a list, and return the new list
    // Throws an exception if the value is not found.
    //------------------------------------------------------------------------
	private String[] listRemove(String[] list, String target) throws PIHscClientException {
		boolean found = false;
		// Insufficient to check for error condition later; avoid out-of-bounds exception on null or empty list
		if (list == null || list.length == 0) {
			String[] strings = { target };
	        throw new PIHscClientException("8000",
	                                       "HSCCommonBundle",
	                                       "NOT_FOUND_IN_LIST",
	                                       strings,
	                                       null);
		}
		
		String[] newlist = new String[list.length - 1];
		for (int i = list.length - 1, j = newlist.length - 1; i >= 0; i--) {
			if (!found && target.equals(list[i])) {
				found = true;
			} else if (j >= 0) {
				newlist[j--] = list[i];
			}
		}
		
		if (!found) {
			String[] strings = { target };
	        throw new PIHscClientException("8000",
	                                       "HSCCommonBundle",
	                                       "NOT_FOUND_IN_LIST",
	                                       strings,
	                                       null);
		}
		
		return newlist;
	}

    //------------------------------------------------------------------------
    // Utility method to add a value at the end of a list, and return the new
    // list.
    //------------------------------------------------------------------------
	private String[] listAdd(String[] list, String target) {
		if(list == null) {
			list = new String[0];
		}
		List newlist = new ArrayList(Arrays.asList(list));
		if(!newlist.contains(target)) {
			newlist.add(target);
		}
		return (String[]) newlist.toArray(new String[newlist.size()]);
	}
	
	// Utility method to add or remove HSC firewall rules
	private boolean fwRule(NetworkInterfaceInformation ni) {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> fwRule()");
		
		boolean ruleExists = false;
        String addr = newIPaddr.getHostAddress();
        
        // Create new fw rule instance
        String prefix = null;
        if (newIPaddr instanceof Inet4Address) {
        	prefix = newNetmask.getHostAddress();
        } else {
        	prefix = newPrefixLen.toString();
        }
        NetAppFirewallRule rule = new NetAppFirewallRule(fwAppName, ni.getIfname(), addr, prefix, fwProtocol, fwPorts);
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Rule details:" + rule.toString());

        List fwlist = ni.getFirewallRules();
        if (fwlist != null) {
	        ruleExists = fwlist.contains(rule);
        }
        if(addConfig) {
        	if(ruleExists) {
        		// Already exists
        		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- fwRule() Add - rule already exists");
        		return false;
        	} else {
        		if(fwlist == null) {
        			fwlist = new ArrayList();
        		}
    			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Adding rule");
        		fwlist.add(rule);
        	}
        } else {
        	// Remove config
        	if(!ruleExists) {
        		// Doesn't exist
        		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- fwRule() Remove - rule does not exist");
        		return false;
        	} else {
        		if(fwlist != null) {
        			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Removing rule");
        			fwlist.remove(rule);
        		}
        	}
        }
        ni.setFirewallRules(fwlist);

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- fwRule() successful");
        return true;
	}
	
	// Utility method to validate ticketlifetime
	private boolean validateTicketlifetime(String ticketlifetime) {
		int strLength = 0;
		int dIndex = 0, hIndex = 0, mIndex = 0, sIndex = 0;
		
		strLength = ticketlifetime.length();
		dIndex = ticketlifetime.lastIndexOf("d");
		hIndex = ticketlifetime.lastIndexOf("h");
		mIndex = ticketlifetime.lastIndexOf("m");
		sIndex = ticketlifetime.lastIndexOf("s");
		
		// Need a number before the letter
		if (dIndex != -1) {
			try {
				Integer.parseInt(ticketlifetime.substring(0,dIndex));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		if (hIndex != -1) { 
			int start = 0;
			if(dIndex != -1) {
				start = dIndex + 1;
			}
			try {
				Integer.parseInt(ticketlifetime.substring(start,hIndex));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		if (mIndex != -1) {
			int start = 0;
			if(hIndex != -1) {
				start = hIndex + 1;
			} else if(dIndex != -1) {
				start = dIndex + 1;
			}
			try {
				Integer.parseInt(ticketlifetime.substring(start,mIndex));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		if (sIndex != -1) { 
			int start = 0;
			if(mIndex != -1) {
				start = mIndex + 1;
			} else if(hIndex != -1) {
				start = hIndex + 1;
			} else if(dIndex != -1) {
				start = dIndex + 1;
			}
			try {
				Integer.parseInt(ticketlifetime.substring(start,sIndex));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		
		// The string must end with a unit letter
		int lastLetter = dIndex > hIndex ? dIndex : hIndex;
		lastLetter = lastLetter > mIndex ? lastLetter : mIndex;
		lastLetter = lastLetter > sIndex ? lastLetter : sIndex;
		if (strLength - 1 > lastLetter) {
			return false;
		}
		return true;
	}

	private void doAutoReplication() {
		if (!m_notifyReplication) {
			logInfo("JCCHHMCT",null, "<-> REP_KERB doAutoReplication", "Skip");
		} else {	
			logInfo("JCCHHMCT",null, "<-> REP_KERB doAutoReplication", "");
			KerbCfgRepMgr mgr = new KerbCfgRepMgr();
			mgr.triggerAutoReplication();
		}
	}
	
    //------------------------------------------------------------------------
    //  Process the parsed input and apply the requested setting
    //------------------------------------------------------------------------
    public void performCommand() throws PIHscClientException {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> performCommand()");
        String[] cmdarray;
		cmdarray = new String[3];
        String msg = "";

    	// First do authority check - throw an exception on return if not permitted
        HashMap inputparms = (HashMap)m_inputParameters;
    	if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, COMMAND_NAME, inputparms)) {
            throw new PIHscClientException("350B",
               "AcaMessages", "350B");
        }

        if(sshSetting != null){
		    //--------------------------------------------------
		    // ssh enable/disable
		    //--------------------------------------------------
		    
			if (sshProtocol != null) {
				SshRemoteAccess.updateProtocol(sshProtocol);
			}
			
			if(sshSetting.booleanValue())
			{
				SshRemoteAccess.enableRemoteAccess();
                cmdarray[0] = ENABLE_PARAM;
			}
			else
			{
				SshRemoteAccess.disableRemoteAccess();
				cmdarray[0] = DISABLE_PARAM;
			}
                        HSCLogUtils.logSystemEvent((short) 2109, "HSCE2109", cmdarray, realUser);
		}
		else if (syslogSetting != null) {
		    //--------------------------------------------------
		    // syslog add/remove 
		    //--------------------------------------------------
			int cmdRetCode = 0;
            CommandResult cmdResult = null;
            String id = "";
		    if(newIPaddr != null)
				id = newIPaddr.getHostAddress();
		    if (hostname != null)
			    id = hostname;
			
			try {
				// Invoke SystemSettings syslog command
				if(addConfig) {
					cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " syslog add " + id);
				} else {
					cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " syslog remove " + id);
				}
				cmdRetCode = cmdResult.getExitValue();
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "syslog command ret: " + cmdRetCode);
					Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
					Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
				}
			}
		    catch (CommandException cmdEx) {
		        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
		    }
			if(cmdRetCode != 0) {
				throw new PIHscClientException("8016",
	                                       "HSCCommonBundle",
	                                       "COMMAND_LINE_ERROR_SYSLOGD_SETTINGS",
	                                       null,
	                                       null);
			}
		} 
		else if (xntpSetting != null) {
		    //--------------------------------------------------
		    // xntp add/remove 
		    //--------------------------------------------------
			int cmdRetCode = 0;
            CommandResult cmdResult = null;
            String id = "";
			try {
				if (addConfig || removeConfig) {
					String ntpvers = "";
					cmdRetCode = 0;
		            if(ntpversion != null) {
		                ntpvers = ntpversion;
		            }
				    if(newIPaddr != null) {
						id = newIPaddr.getHostAddress();
				    } else if (hostname != null) {
					    id = hostname;
				    }
					// Invoke SystemSettings xntp command
					if (addConfig) {
						cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " xntp add " + id + SPACE + ntpvers);
					} else {
						cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " xntp remove " + id + SPACE + ntpvers);
					}
					cmdRetCode = cmdResult.getExitValue();
				} else {
					if (xntpSetting.booleanValue()) {
						cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " xntp enable");
						cmdarray[0] = ENABLE_PARAM;
					} else {
						cmdarray[0] = DISABLE_PARAM;
						cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " xntp disable");
					}
					cmdRetCode = cmdResult.getExitValue();
				}	
			}
		    catch (CommandException cmdEx) 
		    {
		        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
		    }
			if (cmdRetCode != 0) {
				if (removeConfig) {
					throw new PIHscClientException("8016",
           	                                       "HSCCommonBundle",
           	                                       "COMMAND_LINE_ERROR_XNTP_SERVER_NOTFOUND",
           	                                       null,
           	                                       null);
				} else {
					throw new PIHscClientException("8016",
           	                                       "HSCCommonBundle",
           	                                       "COMMAND_LINE_ERROR_XNTP_SETTINGS",
           	                                       null,
           	                                       null);
				}
			}

			// trigger replication
			doAutoReplication();
			if (modifyXNTP) {
				if (newIPaddr != null) {
					doNetworkSettings();
				}
			}
		}
		else if (kbdcfgSetting != null) {
		    //--------------------------------------------------
		    // kbdcfg enable/disable
		    //--------------------------------------------------
		    
			int retVal = 0;
	        CommandResult cmdResult = null;
		    try
		    {
		        // Invoke SystemSettings command
			    if (kbdcfgSetting.booleanValue()) {
				    cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " kbdcfg enable");
				} else {
				    cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " kbdcfg disable");
				}
				retVal = cmdResult.getExitValue();
		    }
		    catch(CommandException cmdEx) {
		        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
		    }
			if (retVal != 0) {
				throw new PIHscClientException("8000",
	                                        "PIHscCmdLineBundle",
	                                        "COMMAND_LINE_ERROR",
	                                        null,
	                                        null);
			}
			msg = "";
		    if (kbdcfgSetting.booleanValue()) {
			    cmdarray[0] = ENABLE_PARAM;
                            HSCLogUtils.logSystemEvent((short) 2288, "HSCE2288", cmdarray, realUser);
			} else {
			    cmdarray[0] = DISABLE_PARAM;
                            HSCLogUtils.logSystemEvent((short) 2288, "HSCE2288", cmdarray, realUser);
			}
		}
		else if (netbootSetting != null) {
		    //--------------------------------------------------
		    // netboot enable/disable
		    //--------------------------------------------------
		    int retVal = 0;
	        CommandResult cmdResult = null;
		    try {
		        // Invoke SystemSettings command
		        if(netbootSetting.booleanValue())
				{
					cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " netboot enable");
				}
				else
				{
					cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " netboot disable");
				}
				retVal = cmdResult.getExitValue();
		    }
        	catch (CommandException cmdEx) {
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
		    }
			
			if(retVal != 0) {
				msg = "";
				if(netbootSetting.booleanValue())
				{
					cmdarray[0] = ENABLE_PARAM;
                                    HSCLogUtils.logSystemEvent((short) 2287, "HSCE2287", cmdarray, realUser);
				}
				else
				{
					cmdarray[0] = DISABLE_PARAM;
	                HSCLogUtils.logSystemEvent((short) 2287, "HSCE2287", cmdarray, realUser);
				}
				
				if (retVal == 2) {
	                throw new PIHscClientException("8000",
	                                        "PIHscCmdLineBundle",
	                                        "NETBOOT_SETTING_FAILED",
	                                        null,
	                                        null);
				} else {
				    throw new PIHscClientException("8000",
	                                        "PIHscCmdLineBundle",
	                                        "NETBOOT_SETTING_FAILED_BIOS",
	                                        null,
	                                        null);
				}
			}
			
			msg = "";
			if(netbootSetting.booleanValue())
			{
				cmdarray[0] = ENABLE_PARAM;
                            HSCLogUtils.logSystemEvent((short) 2285, "HSCE2285", cmdarray, realUser);
			}
			else
			{
				cmdarray[0] = DISABLE_PARAM;
                            HSCLogUtils.logSystemEvent((short) 2285, "HSCE2285", cmdarray, realUser);
			}
		}
		else if (altdskbootSetting != null) {
			//--------------------------------------------------
			// altdiskboot enable/disable
			//--------------------------------------------------
			int retVal = 0;
			CommandResult cmdResult = null;
			try {
				// Invoke SystemSettings command
				if(altdskbootSetting.booleanValue()) {
					// enable configuration settings
					cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " altdiskboot enable " + modeSetting);
				} else {
					cmdResult =Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + " altdiskboot disable");
				}
				retVal = cmdResult.getExitValue();
			}
			catch (CommandException cmdEx) {
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
			}
			if(retVal != 0) {
				msg = "";
				if(altdskbootSetting.booleanValue())
				{
					cmdarray[0] = ENABLE_PARAM;
                        			HSCLogUtils.logSystemEvent((short) 2286, "HSCE2286", cmdarray, realUser);
				}
				else
				{
					cmdarray[0] = DISABLE_PARAM;
					HSCLogUtils.logSystemEvent((short) 2286, "HSCE2286", cmdarray, realUser);
				}
				throw new PIHscClientException("8000",
                                        "PIHscCmdLineBundle",
                                        "ALTDSKBOOT_SETTING_FAILED",
                                        null,
                                        null);
			}

			msg = "";
			if(altdskbootSetting.booleanValue())
			{
				cmdarray[0] = ENABLE_PARAM;
		HSCLogUtils.logSystemEvent((short) 2284, "HSCE2284", cmdarray, realUser);
			}
			else
			{
				cmdarray[0] = DISABLE_PARAM;
                HSCLogUtils.logSystemEvent((short) 2284, "HSCE2284", cmdarray, realUser);
			}
		}
    	else if (localeSetting != null) {
    	    doLocaleSetting();
    	}
    	else if (kerberosSetting != null) {
    	    int retVal = 0;
	        CommandResult cmdResult = null;
	        
		    //--------------------------------------------------
		    // kerberos
		    //--------------------------------------------------
		    try {
		    	// invoke kerberos command
		    	if (kerberosAdd && kerberosModify) {
		    		String kerberos_cmd =  KERBEROS_SETTINGS_COMMAND + SPACE + "add realm" + SPACE + kerberos_realm + SPACE + "kdc" + SPACE + kerberos_kdc;
		    		// re-configuration of realm/kdc, clockskew and ticketlifetime (both optional)
			        cmdResult = Command.execAsRoot(kerberos_cmd);
		    		retVal = cmdResult.getExitValue();
		    		if(retVal == 0) {
				        if (kerberos_clockskew != null) {
				        	cmdResult = Command.execAsRoot(KERBEROS_SETTINGS_COMMAND + " modify clockskew " + kerberos_clockskew);
				        	retVal = cmdResult.getExitValue();
				        }
		    		}
		    		if(retVal == 0) {
		    			if (kerberos_ticketlifetime != null) {
				        cmdResult = Command.execAsRoot(KERBEROS_SETTINGS_COMMAND + " modify ticketlifetime " + kerberos_ticketlifetime);
				        }
		    		}
		    		retVal = cmdResult.getExitValue();
		    		if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "KerberosSettings command (add/modify realm/kdc) ret: " + retVal);
						Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
						Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
		    		}
		    		if (retVal == 200) {
			            throw new PIHscClientException("8000",
               	                                       "PIHscCmdLineBundle",
               	                                       "KERBEROS_REALMKDC_NOT_FOUND",
               	                                       null,
               	                                       null);
		    		} else if (retVal != 0) {
			            throw new PIHscClientException("8000",
               	                                       "PIHscCmdLineBundle",
               	                                       "KERBEROS_UNKNOWN_ERROR",
               	                                       null,
               	                                       null);
		    		}

		    	} else if (kerberosAdd) {
		    		String kerberos_cmd =  KERBEROS_SETTINGS_COMMAND + SPACE + "add realm" + SPACE + kerberos_realm + SPACE + "kdc" + SPACE + kerberos_kdc;
		            //--------------------------------------------------
		            // kerberos add realm <realm> kdc <kdc>
		    		//--------------------------------------------------
			        cmdResult = Command.execAsRoot(kerberos_cmd);
		    		retVal = cmdResult.getExitValue();
		    		if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "KerberosSettings command (add realm/kdc) ret: " + retVal);
						Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
						Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
		    		}
		    		if (retVal == 200) {
			            throw new PIHscClientException("8000",
               	                                       "PIHscCmdLineBundle",
               	                                       "KERBEROS_REALMKDC_NOT_FOUND",
               	                                       null,
               	                                       null);
		    		} else if (retVal != 0) {
			            throw new PIHscClientException("8000",
               	                                       "PIHscCmdLineBundle",
               	                                       "KERBEROS_UNKNOWN_ERROR",
               	                                       null,
               	                                       null);
		    		}
		    	} else if (kerberosRemove) {
		    		String kerberos_cmd =  KERBEROS_SETTINGS_COMMAND + SPACE + "remove realm" + SPACE + kerberos_realm + SPACE + "kdc" + SPACE + kerberos_kdc;
		            //--------------------------------------------------
		            // kerberos remove realm <realm> kdc <kdc>
		    		//--------------------------------------------------
			        cmdResult = Command.execAsRoot(kerberos_cmd);
		    		retVal = cmdResult.getExitValue();
		    		if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "KerberosSettings command (remove realm/kdc) ret: " + retVal);
						Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
						Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
		    		}
		    		if (retVal == 200) {
			            throw new PIHscClientException("8000",
               	                                       "PIHscCmdLineBundle",
               	                                       "KERBEROS_REALMKDC_NOT_FOUND",
               	                                       null,
               	                                       null);
		    		} else if (retVal != 0) {
			            throw new PIHscClientException("8000",
               	                                       "PIHscCmdLineBundle",
               	                                       "KERBEROS_UNKNOWN_ERROR",
               	                                       null,
               	                                       null);
		    		}
		    	} else if (kerberosModify) {
			    	if(kerberos_defaultrealm != null) {
			            //--------------------------------------------------
			            // kerberos modify defaultrealm <string>
			    		//--------------------------------------------------
				        cmdResult = Command.execAsRoot(KERBEROS_SETTINGS_COMMAND + " modify defaultrealm " + kerberos_defaultrealm);
			    		retVal = cmdResult.getExitValue();
			    		if (Trace.LEVEL >= 2) {
							Trace.trace(TRACE_MASKF, "KerberosSettings command (modify defaultrealm) ret: " + retVal);
							Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
							Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
			    		}
			    		if (retVal != 0) {
				            throw new PIHscClientException("8000",
	           	                                       "PIHscCmdLineBundle",
	           	                                       "KERBEROS_UNKNOWN_ERROR",
	           	                                       null,
	           	                                       null);
			    		}
			    	}
			    	if(kerberos_clockskew != null) {
			            //--------------------------------------------------
			            // kerberos modify clockskew <secs>
			    		//--------------------------------------------------
				        cmdResult = Command.execAsRoot(KERBEROS_SETTINGS_COMMAND + " modify clockskew " + kerberos_clockskew);
			    		retVal = cmdResult.getExitValue();
			    		if (Trace.LEVEL >= 2) {
							Trace.trace(TRACE_MASKF, "KerberosSettings command (modify clockskew) ret: " + retVal);
							Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
							Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
			    		}
			    		if (retVal != 0) {
				            throw new PIHscClientException("8000",
	           	                                       "PIHscCmdLineBundle",
	           	                                       "KERBEROS_UNKNOWN_ERROR",
	           	                                       null,
	           	                                       null);
			    		}
			    	}
			    	if(kerberos_ticketlifetime != null) {
			            //--------------------------------------------------
			            // kerberos modify ticketlifetime <ticklife>
			    		//--------------------------------------------------
				        cmdResult = Command.execAsRoot(KERBEROS_SETTINGS_COMMAND + " modify ticketlifetime " + kerberos_ticketlifetime);
			    		retVal = cmdResult.getExitValue();
			    		if (Trace.LEVEL >= 2) {
							Trace.trace(TRACE_MASKF, "KerberosSettings command (modify ticketfiletime) ret: " + retVal);
							Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
							Trace.trace(TRACE_MASKF, "errorout: " + cmdResult.getStdErr());
			    		}
			    		if (retVal != 0) {
				            throw new PIHscClientException("8000",
	           	                                       "PIHscCmdLineBundle",
	           	                                       "KERBEROS_UNKNOWN_ERROR",
	           	                                       null,
	           	                                       null);
			    		}
			    	}
		    	}
			// trigger replication
			doAutoReplication();

			    } catch(CommandException cmdEx) {
			        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
			    }
		    
        } else if(datetimeSetting != null){
		    //--------------------------------------------------
		    // dateTime setting with datetime/clock/timezone
		    //--------------------------------------------------
			HMCDateTimeTasklet dtTasklet = null;
			try {
				dtTasklet = new HMCDateTimeTasklet(datetimeSetting, clockSetting, timezoneSetting);
			} catch(Exception e) {
	            String[] substitutes = new String[] {e.getMessage()};
	            throw new PIHscClientException("8000",
				                               "PIHscCmdLineBundle",
				                               "DATETIME_CONSTRUCTOR_FAILED",
				                               substitutes,
				                               e);
	        }
	        try {
	            dtTasklet.cmdlineSetDateTime();
	        } catch(Exception e) {
	            String[] substitutes = new String[] {e.getMessage()};
	            throw new PIHscClientException("8000",
				                               "PIHscCmdLineBundle",
				                               "DATETIME_SETTING_FAILED",
				                               substitutes,
				                               e);
	        }
    	} else if (sshProtocol != null) {
    		//--------------------------------------------------
		    // update ssh protocol level
		    //--------------------------------------------------
    		SshRemoteAccess.updateProtocol(sshProtocol);
    	} else if (remotewebSetting != null) {
    		//--------------------------------------------------
		    // update remoteweb status -- on/off
		    //--------------------------------------------------
    		String sCmd = "updateRemoteweb";
    		String status = "";
	        if(remotewebSetting.booleanValue())
				status = "on";
			else
				status = "off";
	       String prefix = null;
    	   if(newIPaddr == null){
	        	sCmd += " " + ifname + " " + status;
			}
			else {
				if (newIPaddr instanceof Inet4Address) {
	        		prefix = newNetmask.getHostAddress();
	        	} else {
	        		prefix = newPrefixLen.toString();
		       	}
	       		sCmd += " " + ifname + " " + newIPaddr.getHostAddress() + " " +
							  prefix + " " + status;
			}
    		int cmdRetCode = 1;
    		try {
				// Invoke updateRemoteweb command
				cmdRetCode = Command.execAsRoot(sCmd).getExitValue();
    		} catch (CommandException cmdEx) {
        		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
    		}
    	
    		if(cmdRetCode != 0) {
			throw new PIHscClientException("8016",
        	                            "HSCCommonBundle",
        	                            "COMMAND_LINE_ERROR_REMOTE_WEB_UI_FAILED",
        	                            null,
        	                            null);
			}
    		
    	} else if (graphicDriver != null) {
    		//--------------------------------------------------
		    // update graphic driver 
		    //--------------------------------------------------
			int cmdRetCode = 0;
            CommandResult cmdResult = null;
            String id = "";
		    if(newIPaddr != null)
				id = newIPaddr.getHostAddress();
		    if(hostname != null)
				id = hostname;
			
			try {
				// Invoke SystemSettings graphic modify command
				cmdResult = Command.execAsRoot(SYSTEM_SETTINGS_COMMAND + SPACE + GRAPHIC_PARAM + SPACE + MODIFY_PARAM + SPACE + graphicDriver);				
				cmdRetCode = cmdResult.getExitValue();
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "command GRAPHIC_MODIFY_COMMAND  ret: " + cmdRetCode);
					Trace.trace(TRACE_MASKF, "output: " + cmdResult.getStdOut());
					Trace.trace(TRACE_MASKF,"errorout: " + cmdResult.getStdErr());
				}
			}
		    catch (CommandException cmdEx) 
		    {
		        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
		    }
		    
		    if(cmdRetCode != 0) {
			    String[] substitutes = new String[] { "-G" };
	            throw new PIHscClientException("8000",
                                                           "PIHscCmdLineBundle",
                                                           "REQUIRED_PARMS_ERROR",
                                                           substitutes,
                                                           null);
			}

		} else {	// Must be generic network changes
			doNetworkSettings();
		}
	    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- performCommand()");
    }

	// Counts the set bits of a dotted IPv4 netmask
	private int convertMaskToPrefix(String netmask) {
		// 255.255.255.0
		String[] octets = netmask.split("\\.");
		int j = 0;
		for (int i = 0; i < octets.length; i++) {
			int mask = Integer.parseInt(octets[i]);
			int conv = 1;
			for (int k = 0; k < 8; k++) {
				if ((conv & mask) == 1) {
					j++;
				}
				mask >>= 1;
			}
		}
		return j;
	}

    private void doNetworkSettings() throws PIHscClientException {
    	if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> doNetworkSettings()");
    	NetworkSettings netSettings = NetworkSettings.getNetworkSettings();
	    NetworkInfo ni = netSettings.getNetworkInfo();
	    List nii = netSettings.getNetworkInterfaceInfo();
	    
	    int nicount = 0;
	    String ifs[] = new String[nii.size()];
	    int matching_interface = -1;
	    String ifnames[] = new String[nii.size()];

	    for (int i = 0; i < nii.size(); i++)
	    {
		    NetworkInterfaceInformation ii = (NetworkInterfaceInformation) nii.get(i);
		    ifnames[i] = ii.getIfname();
		    // Assign matching_interface to look up index, if found.
		    if(ifname != null &&
		    	ifname.equals(ii.getIfname())){
		      	matching_interface = i;
		    }
	    }

	    // A named interface must exist, unless it is the SLIP interface
		if(ifname != null && (matching_interface == -1) && !ifname.equals(SLIP_PARAM)) {
			String[] substitutes = new String[] { HMCCommandUtils.INTERFACE_PARAM };
            throw new PIHscClientException("8000",
                "PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
		} 
		if(fwConfig) {
            // Firewall rules
            NetworkApplicationConfig[] apps = NetworkSettingsConfig.getNetworkSettingsConfig()
                .getNetAppsArray();
            boolean application_found = false;
            
            if (apps != null) {
	            for (int z = 0; z < apps.length; z++) {
	                if (fwAppName.equalsIgnoreCase(apps[z].getApplicationID())
			            || fwAppName.equalsIgnoreCase(apps[z].getName())) {
	                    StringBuffer ports = new StringBuffer();
	                    PortConfig[] portsArr = apps[z].getPortsArray();
	                    int pnum = 0;
	                    for (int j = 0; j < portsArr.length; j++) {
	                        pnum = portsArr[j].getNumber();
	                        ports.append(pnum);
	                        if (j + 1 != portsArr.length) {
	                            ports.append(",");
	                        }
	                    }
	                    fwPorts = ports.toString();
	                    fwAppName = apps[z].getApplicationID();
		            	fwProtocol = (portsArr[0].getType() == 1) ? "tcp" : "udp";
		            	application_found = true;
		            	break;
	                }
	            }
            }

        	if(!application_found) {
				String[] substitutes = new String[] { HMCCommandUtils.CONFIG_PARAM };
            	throw new PIHscClientException("8000",
               		"PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
        	}
		    
			if(ifname == null){
				for (int i = 0; i < nii.size(); i++){
				    NetworkInterfaceInformation ii = (NetworkInterfaceInformation) nii.get(i);
					if(fwRule(ii))
						ifs[nicount++] = ifnames[i];
				}
			} else {
				NetworkInterfaceInformation ii = (NetworkInterfaceInformation) nii.get(matching_interface);
				if (fwRule(ii))
					ifs[nicount++] = ifnames[matching_interface];
			}

			if(nicount == 0){
			    // nothing was updated
			    if(addConfig)
			        throw new PIHscClientException("8000",
               	                                    "PIHscCmdLineBundle",
               	                                    "FIREWALL_ADD_FAILED",
               	                                    null,
               	                                    null);
                else
			        throw new PIHscClientException("8000",
               	                                    "PIHscCmdLineBundle",
               	                                    "FIREWALL_REMOVE_FAILED",
               	                                    null,
               	                                    null);
			}
		} 
		else if(addConfig){
			if(nameserver != null) {
				ni.setDNSServers(listAdd(ni.getDNSServers(), nameserver));
			}
			if(domainsuffix != null) {
				ni.setDomainSuffixes(listAdd(ni.getDomainSuffixes(), domainsuffix));
			}
		} else if(removeConfig) {
			if(nameserver != null) {
				ni.setDNSServers(listRemove(ni.getDNSServers(), nameserver));
			}
			if(domainsuffix != null) {
				ni.setDomainSuffixes(listRemove(ni.getDomainSuffixes(), domainsuffix));
			}
		} else {
			// Check for hostname changes
		    if(hostname != null) {
			    ni.setComputerName(hostname);
		    }
		    if(domainname != null){
			    ni.setDomainName(domainname);
		    }
		    if(gateway != null){
			    ni.setDefaultGateway(gateway);
		    }
		    
		    if(ifname != null){
		    	if(ifname.equals(SLIP_PARAM)) {	
		    		// SLIP interface: write the address to the SLIP config file
		    		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,"<> Entering block for SLIP net settings...");
		    		try {
		    			if(newIPaddr == null) {
		    				if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKF,"No valid SLIP address supplied!");
		    				throw new PIHscClientException("8000",
		    				             "PIHscCmdLineBundle",
		    				             "SLIP_IPADDRESS_INVALID",
		    				             null,
		    				             null);
		    			}
		    			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKF,"SLIP address ok, attempting to update conf file.");
		    			File slipFile = new File(SLIP_ADDR_FILE);
		    			FileWriter fw = new FileWriter(slipFile);
		    			BufferedWriter bw = new BufferedWriter(fw);

		    			// Default to a /16 prefix
		    			int prefixLen = 16;

		    			if (newNetmask != null) {
		    				prefixLen = convertMaskToPrefix(newNetmask.getHostAddress());
		    			}

		    			bw.write("-vslipnet=" + newIPaddr.getHostAddress() +
		    				"/" + prefixLen + '\n');
		    			bw.close();

		    		} catch (IOException e) {
		    			e.printStackTrace();
		    			throw new PIHscClientException("800E",
		    			             "HSCExceptionBundle",
		    			             "800E");
		    		}
		    	} else {
	
			    	NetworkInterfaceInformation ii = (NetworkInterfaceInformation) nii.get(matching_interface);
			    	   	
			    	if(ipv6Auto != null) {
			    		boolean flag = ipv6Auto.booleanValue();
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting ipv6 auto to: " + flag);
			    		ii.setIPv6AutoconfigEnabled(flag);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying ipv6 auto");
			    	}
			    	if(ipv6Priv != null) {
			    		boolean flag = ipv6Priv.booleanValue();
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting ipv6 priv to: " + flag);
			    		ii.setIPv6PrivacyExtEnabled(flag);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying ipv6 priv");
			    	}
			    	if(ipv6DHCP != null) {
			    		boolean flag = ipv6DHCP.booleanValue();
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting ipv6 DHCP to: " + flag);
			    		ii.setDhcpv6Client(flag);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying ipv6 dhcp");
			    	}
                    if(ipv6Addrs != null) {
                        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,"Setting ipv6 static addresses");
                        ii.setStaticIPv6Addresses(ipv6Addrs);
                        ii.setStaticPrefixLengths(ipv6Prefixes);
                    } else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying ipv6 static addresses");
                    }
                    // Get default values for not specified addr/mask
                    InetAddress defAddr = (InetAddress) validateIPAddr("0.0.0.0", HMCCommandUtils.IPADDR_PARAM)[0];
                    InetAddress defMask = (InetAddress) validateIPAddr("255.255.255.0", HMCCommandUtils.NETMASK_PARAM)[0];
			    	if(ipv4DHCP != null) {
			    		boolean flag = ipv4DHCP.booleanValue();
	                    
	                    //  if switching from DHCP to static, then validate the static address
	                    if(ii.isDhcpClient() && !flag) {
                            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Switching from dhcp to static");
                            if(newIPaddr == null && newNetmask == null) {
                                // Use default static addr and mask
                                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "addr/mask not specified. Use default addr/mask");
                                newIPaddr = defAddr;
                                newNetmask = defMask;
                            } else {
                                // Address and mask are both required
                                if(newIPaddr == null) {
                                    String[] substitutes = new String[] { HMCCommandUtils.IPADDR_PARAM };
                                    throw new PIHscClientException("8000",
                                            "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                                                substitutes, null);
                                }
                                if(newNetmask == null) {
                                    String[] substitutes = new String[] { HMCCommandUtils.NETMASK_PARAM };
                                throw new PIHscClientException("8000",
                                        "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                                                substitutes, null);
	                            }
	                        }
                        } else {
						    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not switching from dhcp to static");
			    		}
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting ipv4 DHCP to: " + flag);
			    		ii.setDhcpClient(flag);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying ipv4 dhcp");
	                    if(ipv4None && !ii.isDhcpClient()) {
                            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Static and no IPv4 on -a.  Use default addr/mask");
                            newIPaddr = defAddr;
                            newNetmask = defMask;
	                    }
			    	}
			    	if(newIPaddr != null) {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting IPv4 Static address");
			    		ii.setIpAddress(newIPaddr);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying IPv4 Addr");
			    	}
			    	if(newNetmask != null) {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting IPv4 Network mask");
			    		ii.setNetworkMask(newNetmask);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying IPv4 mask");
			    	}
			    	if(lparComm != null) {
			    		boolean flag = lparComm.booleanValue();
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting LPAR Communication to: " + flag);
			    		ii.setPartitionCommunication(flag);
			    	} else {
			    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying LPAR Communication");
			    	}
	
	                if (speedStr != null || duplexStr != null) {
			    		// If only one of the params provided, get the current setting
			    		String speedDuplex = null;
	                    if(duplexStr == null || speedStr == null) {
	                        int current = Integer.parseInt(ii.getMediaSpeed());
	                        if (duplexStr == null) {
	                            duplexStr = DUPLEX_PARAMS[current];
	                        }
	                        if (speedStr == null) {
	                            speedStr = SPEED_PARAMS[current];
	                        }
	                    }
			    		// Map speed/duplex input to NetDevice setting
			    		StringBuffer buf = new StringBuffer(200);
	                    for (int i = 0; i < SPEED_PARAMS.length; i++) {
	                        if (speedStr.equals(SPEED_PARAMS[i]) && duplexStr.equals(DUPLEX_PARAMS[i])) {
		                        speedDuplex = Integer.toString(i);
		                    } else {
			                    if (i != 0)
			                    	buf.append(", ");
			                    buf.append("--speed");
			                    buf.append(" " + SPEED_PARAMS[i] + " ");
			                    buf.append("--duplex");
			                    buf.append(" " + DUPLEX_PARAMS[i]);
		                    }
	                    }
	                    if (speedDuplex == null) {
			    			String cmdArgs[] = new String[] { buf.toString() };
	                        throw new PIHscClientException("8000",
	                                                   "PIHscCmdLineBundle",
	                                                   "INVALID_SPEED_DUPLEX",
	                                                   cmdArgs, null);
	                    }
	
	                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting media speed to " + speedDuplex);
	                    ii.setMediaSpeed(speedDuplex);
	                } else {
	                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Not modifying media speed");
	                }
			    	            	
			    	if(tsoSetting != null)
					{
						int cmdRetCode = 1;
						String status = null;
						if(tsoSetting.booleanValue())
							status = "on";
						else
							status = "off";
	
	    				String sCmd = SETTSO_CMD;
	    				sCmd += SPACE + ifname + " " + status;
		    			// Invoke updateInterfaceTSO on or off
	    				try {
		    	    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Setting interface tso " + status);
	    					cmdRetCode = Command.execAsRoot(sCmd).getExitValue();
	    				} catch (CommandException cmdEx) {
	    		    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Caught exception: ", cmdEx);
				        }
				        if(cmdRetCode != 0)
					        throw new PIHscClientException("8016",
               	                                       "HSCCommonBundle",
			               	                               "COMMAND_LINE_ERROR_SET_TSO_FAILED",
			               	                               null,
			               	                               null);
					}
		    	}
    		}
    	}
		netSettings.setNetworkInterfaceInfo(nii);
		netSettings.applyNetworkSettings(ni);
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- doNetworkSettings()");
    }

    private Object[] validateIPAddr(String ipaddr, String name)
    throws PIHscClientException {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> validateIPAddr() " + ipaddr);
        InetAddress addr = null;
        Integer prefixlen = null;
        boolean error = false;
        String prefix = null;
        String address = null;
        int index = ipaddr.indexOf("/");

        // Split off the prefix if there is one
        if(index < 0) {
            address = ipaddr;
        } else {
            address = ipaddr.substring(0,index);
            prefix = ipaddr.substring(index + 1);
        }
        // Make sure it's a valid address
        try {
            addr = InetAddress.getByName(address);
			// If IPv4, there's no valid prefix.
			if (addr instanceof Inet4Address && prefix != null) {
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "prefix length: " + prefix + " specified with IPv4 address: " + address);
				error = true;
			}
        } catch (UnknownHostException uhEx) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Invalid IP address: " + address);
            error = true;
        }
        // If a prefix, make sure it's valid
        if(!error && prefix != null) {
            try {
                prefixlen = new Integer(prefix);
                if(prefixlen.intValue() < 0 || prefixlen.intValue() > 128) {
                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Invalid prefix length: " + prefix);
                    error = true;
                }
            } catch (NumberFormatException nfEx) {
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Invalid prefix length: " + prefix);
                error = true;
            }
        }
        
        // Throw an exception if there is any problem validating the address
        if(error) {
			String[] substitutes = new String[] { name };
            throw new PIHscClientException("8000",
                "PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
        }
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- validateIPAddr()");
        return new Object[] {addr,prefixlen};
    }
    private void doLocaleSetting() throws PIHscClientException {
        // Save locale preference for future login
        validateLocaleSetting();
        HmcLocale.setLocale(localeSetting);

        // Create the pending file to indicate that the locale has been changed
        File filePendLoc = new LocaleLogoffHook().contructPendingFile();

        try {
            if (!filePendLoc.exists()) {
                filePendLoc.createNewFile();
            }
            
            if(m_writeStatus) {
                m_outStream.print('\0');
                m_writeStatus = false;
            }
            m_outStream.println(HSCResourceBundleUtil.getMessage("PlatformBundle",
                                                                    "CHANGE_LOCALE_INFO_NO_LOGOFF"));
            
        } catch (IOException ioe) {
            HMCLogger.log("doLocaleSetting() Exception: " + ioe.getMessage());
            ioe.printStackTrace();
            if(m_writeStatus) {
                m_outStream.print('\u0001');
                m_writeStatus = false;
            }
        }
    }

    private void validateLocaleSetting() throws PIHscClientException {
    	if( (localeSetting != null) && !LocaleSettingUtilities.getInstance().isLocaleSupported(localeSetting) ){
 			String[] substitutes = new String[] { "-l" };
            throw new PIHscClientException("8000",
                "PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
    	}
    }
	
	private Boolean checkOffOnParam(String parm, String argName)
		throws PIHscClientException {
		boolean val = false;
		parm = parm.trim();
		if (parm.equalsIgnoreCase("on")) {
			val = true;
		} else if (parm.equalsIgnoreCase("off")) {
			val = false;
		} else {
			String[] substitutes = new String[] { argName };
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
		}
		return new Boolean(val);
	}

	// A value passed as one argument of a system command must stay a single word
	private void checkCommandArg(String value, String argName)
		throws PIHscClientException {
		boolean invalid = value.startsWith("-");
		for (int i = 0; !invalid && i < value.length(); i++) {
			char c = value.charAt(i);
			invalid = Character.isWhitespace(c) || Character.isISOControl(c)
				|| ";&|`$<>()\\'\"*?!{}#~".indexOf(c) >= 0;
		}
		if (invalid) {
			String[] substitutes = new String[] { argName };
			throw new PIHscClientException("8000",
				"PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
		}
	}
	
	private void parseParmsForFWRule(String ipaddr, String netmask)
		throws PIHscClientException {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> parseParmsForFWRule() " + ipaddr + " " + netmask);
        // Check the IP Address used for the interface firewall rules.
        if (ipaddr != null) {
	        m_validParms.put(HMCCommandUtils.IPADDR_PARAM, null);
            ipaddr = ipaddr.trim();
            Object[] objs = validateIPAddr(ipaddr, HMCCommandUtils.IPADDR_PARAM);
            // Checked for valid ipaddr and prefixlen in above method
            newIPaddr = (InetAddress) objs[0];
            if (newIPaddr instanceof Inet4Address) {
            	if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "IPv4 address specified.");
            	m_validParms.put(HMCCommandUtils.NETMASK_PARAM, null);
                if (netmask != null) {
                    netmask = netmask.trim();
                } else {
                	// Use default netmask
                	if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "netmask not specified, using default.");
                	netmask = "255.255.255.255";
                }
                newNetmask = (InetAddress) validateIPAddr(netmask, HMCCommandUtils.NETMASK_PARAM)[0];
        	} else {
        		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "IPv6 address specified.");
        		newPrefixLen = (Integer) objs[1];
        		if(newPrefixLen == null) {
        			// Use default prefix length
                	if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "prefix length not specified, using default.");
                	newPrefixLen = new Integer(128);
        		}
        	}
        } else {
        	if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "IP address not specified.");
        }
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- parseParmsForFWRule()");
        return;
	}
	
    //--------------------------------------------------------------------------
    // Assumption is that they will pass in a Map of parameters that we can use
    // to get the configuration info to chhmc
    //--------------------------------------------------------------------------
    public void mapParameters(Map parms)
    throws RequiredParameterException, PIHscClientException {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> mapParameters()");

        // Initialize the member variables
        String config = null;
        String state = null;
        String ipaddr = null;
        String netmask = null;
        String lparcomm = null;
        String ipv6auto = null;
        String ipv6priv = null;
        String ipv6dhcp = null;
        String ipv4dhcp = null;
        String tso = null;
        sshSetting = null;
        xntpSetting = null;
        netbootSetting = null;
		syslogSetting = null;
		kbdcfgSetting = null;
		fwPorts = null;
		fwProtocol = null;
        localeSetting = null;
        altdskbootSetting = null;
        remotewebSetting = null;
        tsoSetting = null;
        ifname = null;
        newIPaddr = null;
        newNetmask = null;
        newPrefixLen = null;
        ipv4None = false;
        addConfig = false;
        removeConfig = false;
        fwConfig = false;
        lparComm = null;
        ipv6Auto = null;
        ipv6Priv = null;
        ipv6DHCP = null;
        ipv4DHCP = null;
        ipv6Addrs = null;
        ipv6Prefixes = null;
    	speedStr = null;
    	duplexStr = null;

        m_inputParameters = parms;
        realUser = PIUserUtils.getRealUser();;

        // Pull out the all parameters and check if they are legal commands
        config = (String) m_inputParameters.get(HMCCommandUtils.CONFIG_PARAM);
        state = (String) m_inputParameters.get(HMCCommandUtils.STATE_PARAM);
        ipaddr = (String) m_inputParameters.get(HMCCommandUtils.IPADDR_PARAM);
        netmask = (String) m_inputParameters.get(HMCCommandUtils.NETMASK_PARAM);
        ifname = (String) m_inputParameters.get(HMCCommandUtils.INTERFACE_PARAM);
        nameserver = (String) m_inputParameters.get(HMCCommandUtils.NAMESERVER_PARAM);
        domainsuffix = (String) m_inputParameters.get(HMCCommandUtils.DOMAINSUFFIX_PARAM);
        hostname = (String) m_inputParameters.get(HMCCommandUtils.HOSTNAME_PARAM);
        domainname = (String) m_inputParameters.get(HMCCommandUtils.DOMAINNAME_PARAM);
        gateway = (String) m_inputParameters.get(HMCCommandUtils.GATEWAY_PARAM);
        ntpversion =  (String)m_inputParameters.get(HMCCommandUtils.NTPVERSION_PARAM);
        lparcomm = (String) m_inputParameters.get("--lparcomm");
        localeSetting = (String)m_inputParameters.get("-l");
        modeSetting = (String)m_inputParameters.get("--mode");
        clockSetting = (String)m_inputParameters.get("--clock");
        datetimeSetting = (String)m_inputParameters.get("--datetime");
        timezoneSetting = (String)m_inputParameters.get("--timezone");
        kerberos_realm = (String) m_inputParameters.get(HMCCommandUtils.REALM_PARAM);
        kerberos_defaultrealm = (String) m_inputParameters.get(HMCCommandUtils.DEFAULTREALM_PARAM);
        kerberos_clockskew = (String) m_inputParameters.get(HMCCommandUtils.CLOCKSKEW_PARAM);
        kerberos_ticketlifetime = (String) m_inputParameters.get(HMCCommandUtils.TICKETLIFETIME_PARAM);
        sshProtocol = (String) m_inputParameters.get("--sshprotocol");
        graphicDriver = (String) m_inputParameters.get("-G");
        ipv4dhcp = (String) m_inputParameters.get("--ipv4dhcp");
        ipv6auto = (String) m_inputParameters.get("--ipv6auto");
        ipv6dhcp = (String) m_inputParameters.get("--ipv6dhcp");
        ipv6priv = (String) m_inputParameters.get("--ipv6privacy");
        speedStr = (String) m_inputParameters.get("--speed");
        duplexStr = (String) m_inputParameters.get("--duplex");
        tso = (String) m_inputParameters.get(HMCCommandUtils.TSO_PARAM);

		// Initial handling of the parameters, so that the validation of parameters
		// can be done

			if(config != null)
				config = config.trim().toLowerCase();
			if(state != null) 
			state = state.trim().toLowerCase();

			// First, see if config and state params were specified.  If not, throw an
			// exception.
			if(config == null || state == null) {
				// Set string to include both parameters for error message
				String[] reqParmArry = new String[1];
				reqParmArry[0] = HMCCommandUtils.CONFIG_PARAM + ", " + HMCCommandUtils.STATE_PARAM;
				String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
														null, reqParmArry);
				reqParmMsg += "\n";
				throw new RequiredParameterException(reqParmMsg);
			}
			
			// Reset valid parameter list
			m_validParms.clear();		
			m_validParms.put(HMCCommandUtils.CONFIG_PARAM, null);
			m_validParms.put(HMCCommandUtils.STATE_PARAM, null);

			if(!state.equals(ENABLE_PARAM) && !state.equals(DISABLE_PARAM)) {
				if(state.equals(ADD_PARAM) || state.equals(REMOVE_PARAM)) {
					// Handle add/remove here
					// Set the add and remove variables and config and state are required,
					// everything else is dependent on what the config/state combo is
					if(state.equals(ADD_PARAM))
						addConfig = true;
					else
						removeConfig = true;
						
			        if(config.equals(KERBEROS_PARAM)) {
			        	// kerberos add/remove <realm> kdc <kdc>
			        	kerberosSetting = new Boolean(true);

			        	m_validParms.put(HMCCommandUtils.REALM_PARAM, null);
			        	m_validParms.put(HMCCommandUtils.HOSTNAME_PARAM, null);
			        	m_validParms.put(HMCCommandUtils.IPADDR_PARAM, null);
			        	m_validParms.put(HMCCommandUtils.CLOCKSKEW_PARAM, null);
			        	m_validParms.put(HMCCommandUtils.TICKETLIFETIME_PARAM, null);
			        	
			        	// Take care of realm and host/ip errors and return error if needed
			        	if(removeConfig && (kerberos_defaultrealm != null || kerberos_clockskew != null || kerberos_ticketlifetime != null)) {
							String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
							            								"COMMAND_LINE_ERROR_KERBEROS_MODIFY", "Cannot specify modify options with remove.\n");
							throw new RequiredParameterException(reqParmMsg);
			        	}
			        	
			        	// Need to specify a realm
			        	if(kerberos_realm == null) {
							String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
        												"COMMAND_LINE_ERROR_KERBEROS_REALM", "Must specifiy a realm.\n");
        					throw new RequiredParameterException(reqParmMsg);
        				} else {
	        				kerberos_realm = kerberos_realm.trim();
	        				checkCommandArg(kerberos_realm, HMCCommandUtils.REALM_PARAM);
        				}
			        	
			        	// Can't specify a default realm with add/remove
			        	if(kerberos_defaultrealm != null) {
							String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            	"COMMAND_LINE_ERROR_KERBEROS_DREALM", "Cannot specifiy a default realm with add or remove.\n");
                            throw new RequiredParameterException(reqParmMsg);
                        }
                        
                        if(ipaddr != null) {
                            // Validate ipaddr	
		                    ipaddr = ipaddr.trim();
		                    // A bracketed IPv6 address may be followed by ]:port
		                    int colIndex = ipaddr.indexOf(':');
		                    int brkIndex = ipaddr.indexOf("]:");
		                    Object[] objs = null;
		                    if(ipaddr.startsWith("[") && brkIndex > 0) {
			                    objs = validateIPAddr(ipaddr.substring(1,brkIndex), HMCCommandUtils.IPADDR_PARAM);
		                    } else if (colIndex != -1) {
			                    // Address followed by :port
			                    objs = validateIPAddr(ipaddr.substring(0,colIndex), HMCCommandUtils.IPADDR_PARAM);
		                    } else {
			                    objs = validateIPAddr(ipaddr, HMCCommandUtils.IPADDR_PARAM);
		                    }
		                    newIPaddr = (InetAddress) objs[0];
                            checkCommandArg(ipaddr, HMCCommandUtils.IPADDR_PARAM);
                            kerberos_kdc = ipaddr;
	                    } else if (hostname != null) {
	                    	hostname = hostname.trim();
	                    	checkCommandArg(hostname, HMCCommandUtils.HOSTNAME_PARAM);
                            kerberos_kdc = hostname;
	                    }
                        // Can't have both ip address and hostName
                        if(ipaddr != null && hostname != null) {
							String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            	"COMMAND_LINE_ERROR_KERBEROS_BOTH", "Cannot specify both IP address and hostName.\n");
                            throw new RequiredParameterException(reqParmMsg);
                        }
                        // Must specify one of them though
                        if(ipaddr == null && hostname == null) {
							String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            	"COMMAND_LINE_ERROR_KERBEROS_NOTBOTH", "Must specify an IP address or a hostName.\n");
                            throw new RequiredParameterException(reqParmMsg);
                        }
                        
                        if (addConfig) {
                            kerberosAdd = new Boolean(true);
                            kerberosRemove = new Boolean(false);
                            
                            if (kerberos_clockskew != null) {
                            	try {
                            		Integer.parseInt(kerberos_clockskew);
                            	} catch (NumberFormatException e) {
                            		String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            	"COMMAND_LINE_ERROR_KERBEROS_CLOCKSKEW", "Kerberos clockskew must be an integer.\n");
                            		throw new RequiredParameterException(reqParmMsg);
                            	}
                            	kerberosModify = new Boolean(true);
                            }
                            if (kerberos_ticketlifetime != null) {
                            	kerberos_ticketlifetime = kerberos_ticketlifetime.trim();
                            	kerberos_ticketlifetime=kerberos_ticketlifetime.toLowerCase();
                            	if(!validateTicketlifetime(kerberos_ticketlifetime)) {
                            		String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            	"COMMAND_LINE_ERROR_KERBEROS_TICKET", "Kerberos ticketlifetime malformed.\n");
                            		throw new RequiredParameterException(reqParmMsg);
                            	} 
                            	kerberosModify = new Boolean(true);
                            } 
                            
                            if (kerberos_clockskew == null && kerberos_ticketlifetime == null) {
                            	kerberosModify = new Boolean(false);                            	
                            }                            	
                        } else {
                            // kerberosRemove
                            kerberosRemove  = new Boolean(true);
                            kerberosAdd     = new Boolean(false);
                            kerberosModify  = new Boolean(false);
                        }

			        } else if (config.equals(SYSLOG_PARAM)) {
						// syslog add/remove <hostname> or <ipaddr>
						m_validParms.put(HMCCommandUtils.HOSTNAME_PARAM, null);
						m_validParms.put(HMCCommandUtils.IPADDR_PARAM, null);
						syslogSetting = new Boolean(true);
						if(hostname != null) {
							hostname = hostname.trim();
							checkCommandArg(hostname, HMCCommandUtils.HOSTNAME_PARAM);
						}
						
						if(ipaddr != null) {
							ipaddr = ipaddr.trim();
			                Object[] objs = validateIPAddr(ipaddr, HMCCommandUtils.IPADDR_PARAM);
				            // Checked for valid ipaddr and prefixlen in above method
                            newIPaddr = (InetAddress) objs[0];
						}

                        if(ipaddr != null && hostname != null) {
							String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                            	"COMMAND_LINE_ERROR_SYSLOG_PARAMETER", "Cannot specify both IP address and hostName.\n");
                            throw new RequiredParameterException(reqParmMsg);
                        }

	                } else if (config.equals(NETWORK_PARAM)) {
						if (Trace.LEVEL >= 2) {
							Trace.trace(TRACE_MASKF, "nameserver: " + nameserver);
							Trace.trace(TRACE_MASKF, "domainsuffix: " + domainsuffix);
						}
						// Network nameserver/domainsuffix add/remove <ipaddr> <domainname>
						m_validParms.put(HMCCommandUtils.NAMESERVER_PARAM, null);
						m_validParms.put(HMCCommandUtils.DOMAINSUFFIX_PARAM, null);

						if(nameserver != null) {
							nameserver = nameserver.trim();
							Object[] objs = validateIPAddr(nameserver, HMCCommandUtils.NAMESERVER_PARAM);
						}

						if (domainsuffix != null) {
							domainsuffix = domainsuffix.trim();
						}

                        // Handle the case where no parms were given
                        if(nameserver == null && domainsuffix == null) {
    	                    // Set string to include both parameters for error message
                            String[] reqParmArry = new String[1];
                            reqParmArry[0] = HMCCommandUtils.NAMESERVER_PARAM + ", " + HMCCommandUtils.DOMAINSUFFIX_PARAM;
                            String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                                                                "COMMAND_LINE_ERROR_SPECIFY_ONE_OR_MORE",
                                                                                null, reqParmArry);

                            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Throw an exception :" + reqParmMsg );

                            throw new RequiredParameterException(reqParmMsg);
                        }
                    
					} else if (config.equals(REMOTEWEB_PARAM)) {
						// No add/remove scenario for remotewebui
						String[] substitutes = new String[] { HMCCommandUtils.STATE_PARAM };
                        throw new PIHscClientException("8000",
                                "PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
		        	} else {
						// Rest of configs are firewall only: enable/disable/xntp/ssh
						// ipaddr, interface and either config or enable.
						m_validParms.put(HMCCommandUtils.IPADDR_PARAM, null);
						m_validParms.put(HMCCommandUtils.INTERFACE_PARAM, null);
						if (config.equals(NETW_TIME_PROTOCOL_PARAM)) {
							m_validParms.put(HMCCommandUtils.NTPVERSION_PARAM, null);
							m_validParms.put(HMCCommandUtils.HOSTNAME_PARAM, null);
							modifyXNTP = true;
							xntpSetting = new Boolean(true);
							if(hostname != null) {
								hostname = hostname.trim();
								checkCommandArg(hostname, HMCCommandUtils.HOSTNAME_PARAM);
							}
							// Can't have both ip address and hostName
							if(ipaddr != null && hostname != null) {
								String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
            	                                	"COMMAND_LINE_ERROR_SYSLOG_PARAMETER", "Cannot specify both IP address and hostName.\n");
                	            throw new RequiredParameterException(reqParmMsg);
                    	    }

							// Must specify one of them though for xntp add/remove
                	        if(ipaddr == null && hostname == null) {
								String reqParmMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
            	    	                            "CHHMC_MISSING_IP_HOST_ARGUMENTS", "Must specify IP address or host name with -a or -h argument.\n");
                	            throw new RequiredParameterException(reqParmMsg);
                    	    }

                    	}

						fwConfig = true;

						if (config.equals(SSH_PARAM)) {
							fwAppName = "ssh" + ".name";
						} else if (config.equals(NETW_TIME_PROTOCOL_PARAM)) {
							fwAppName = "ntp" + ".name";
						} else {
							fwAppName = config;
						}

						if (ipaddr == null && !modifyXNTP) {
							String[] substitutes = new String[] { HMCCommandUtils.IPADDR_PARAM };
            				throw new PIHscClientException("8000",
                								"PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", substitutes, null);
			            }
						parseParmsForFWRule(ipaddr, netmask);
						if(ifname != null)
							ifname = ifname.trim();
					}
				} else if (state.equals(MODIFY_PARAM)) {
					// Modify scenarios
			        if(config.equals(KERBEROS_PARAM)) {
			            // kerberos modify defaultrealm <string> | clockskew <secs> | ticketlife <ticklife>
			            kerberosSetting = new Boolean(true);

			        	m_validParms.put(HMCCommandUtils.DEFAULTREALM_PARAM, null);
			        	m_validParms.put(HMCCommandUtils.CLOCKSKEW_PARAM, null);
			        	m_validParms.put(HMCCommandUtils.TICKETLIFETIME_PARAM, null);
			        	
	        			String[] cmdArray = {"[" + HMCCommandUtils.DEFAULTREALM_PARAM + " | " + HMCCommandUtils.CLOCKSKEW_PARAM + " | " + HMCCommandUtils.TICKETLIFETIME_PARAM + "]"};	
			        	
			        	// Need to specify something to modify
			        	if(kerberos_defaultrealm == null && kerberos_clockskew == null && kerberos_ticketlifetime == null){
        					throw new PIHscClientException("8000",
                                               	"PIHscCmdLineBundle",
                                               	"INVALID_PARM_VALUE",
                                               	cmdArray, null);
			        	} else {
			        		// Trim the parameters to eliminate spaces
			        		if(kerberos_defaultrealm != null) {
			        			kerberos_defaultrealm = kerberos_defaultrealm.trim();
			        			checkCommandArg(kerberos_defaultrealm, HMCCommandUtils.DEFAULTREALM_PARAM);
			        		}
			        		if(kerberos_clockskew != null) {
			        			try {
			        				Integer.parseInt(kerberos_clockskew);
			        			} catch (NumberFormatException e) {
			        				String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
			                                           "COMMAND_LINE_ERROR_KERBEROS_CLOCKSKEW", "Kerberos clockskew must be an integer.\n");
                                	throw new RequiredParameterException(reqParmMsg);
			        			}
			        		}
			        		if(kerberos_ticketlifetime != null) {
			        			kerberos_ticketlifetime = kerberos_ticketlifetime.trim();
                            	kerberos_ticketlifetime=kerberos_ticketlifetime.toLowerCase();
			        			if(!validateTicketlifetime(kerberos_ticketlifetime)) {
			        				String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
			                                           "COMMAND_LINE_ERROR_KERBEROS_TICKET", "Kerberos ticketlifetime malformed.\n");
                                	throw new RequiredParameterException(reqParmMsg);
			        			}
			        		}
			        	}
			        	
						
	        			kerberosModify = new Boolean(true);
						kerberosRemove = new Boolean(false);
						kerberosAdd = new Boolean(false);
					} else if (config.equals("locale")) {
						m_validParms.put("-l", null);
						if(localeSetting == null) {
 			    			String[] substitutes = new String[] { "-l" };
            	    		throw new PIHscClientException("8000",
                							"PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
			        	} else {
			        		// Trim the description to eliminate leading and trailing spaces
			        		localeSetting = localeSetting.trim();
			        	}
					} else if (config.equals(NETWORK_PARAM)) {
                        // Network configuration items
                        // One of them is required
                        if(ifname == null && hostname == null && domainname == null && gateway == null) {
                            String[] reqParmArry = new String[1];
                            reqParmArry[0] = HMCCommandUtils.INTERFACE_PARAM + ", " + HMCCommandUtils.HOSTNAME_PARAM
                                                + ", " + HMCCommandUtils.DOMAINNAME_PARAM + ", " + HMCCommandUtils.GATEWAY_PARAM;
                            String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                                                                "COMMAND_LINE_ERROR_SPECIFY_ONE_OR_MORE",
                                                                                null, reqParmArry);
                            throw new RequiredParameterException(reqParmMsg);
                        }
						m_validParms.put(HMCCommandUtils.HOSTNAME_PARAM, null);
                    	m_validParms.put(HMCCommandUtils.DOMAINNAME_PARAM, null);
                    	m_validParms.put(HMCCommandUtils.GATEWAY_PARAM, null);
	                    
	                    if(ifname != null) {
	                        // If interface is specified, validate all ifconfig params
                            if(ipaddr == null && netmask == null && lparcomm == null
                            	&& ipv6auto == null && ipv6priv == null && ipv6dhcp == null && ipv4dhcp == null
                            	&& speedStr == null && duplexStr == null && tso == null) {
								String[] reqParmArry = new String[1];
								reqParmArry[0] = HMCCommandUtils.IPADDR_PARAM + ", " + HMCCommandUtils.NETMASK_PARAM
													+ ", " + "--lparcomm" 
													+ ", " + "--ipv6auto"
													+ ", " + "--ipv6privacy"
													+ ", " + "--ipv6dhcp"
													+ ", " + "--ipv4dhcp"
													+ ", " + "--speed"
													+ ", " + "--duplex"
													+ ", " + HMCCommandUtils.TSO_PARAM;
								String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
													"COMMAND_LINE_ERROR_SPECIFY_ONE_OR_MORE",
													null, reqParmArry);
						        throw new RequiredParameterException(reqParmMsg);
                            }

							m_validParms.put(HMCCommandUtils.INTERFACE_PARAM, null);
		                    m_validParms.put(HMCCommandUtils.IPADDR_PARAM, null);
		                    m_validParms.put("--lparcomm", null);
		                    m_validParms.put("--ipv6auto", null);
		                    m_validParms.put("--ipv6privacy", null);
		                    m_validParms.put("--ipv6dhcp", null);
		                    m_validParms.put("--speed", null);
		                    m_validParms.put("--duplex", null);
		                    
		                    ifname = ifname.trim();
		                    checkCommandArg(ifname, HMCCommandUtils.INTERFACE_PARAM);
		                    int static_ipv4_count = 0;
		                    if (ipaddr != null) {
		                    	ipaddr = ipaddr.trim();
		                    	
		                    	if(ipaddr.equalsIgnoreCase(NONE_PARAM)) {
		                    		// -a none
		                    		ipv6Addrs = new ArrayList();
		                    		ipv6Prefixes = new ArrayList();
					    			m_validParms.put("--ipv4dhcp", null);
					    		} else if(ipaddr.equalsIgnoreCase(DHCP_PARAM)) {
		                    		// IPv4 DHCP on
							    	ipv4DHCP = new Boolean(true);
		                    	} else {
							    	// Have at least one static address
							    	ipv6Addrs = new ArrayList();
							    	ipv6Prefixes = new ArrayList();
					    			m_validParms.put("--ipv4dhcp", null);
					    			// Handle case of ipaddr having IPv4 address and corresponding netmask
		                            // with IPv6 addresses
		                            StringTokenizer tokenizer = new StringTokenizer(ipaddr, ",");
                            		while(tokenizer.hasMoreTokens()) {
                            			String next = tokenizer.nextToken().trim();
					                    Object[] objs = validateIPAddr(next, HMCCommandUtils.IPADDR_PARAM);
	                            		InetAddress addr = (InetAddress)objs[0];
	                            		if(addr instanceof Inet6Address) {
	                        				Integer prefixLen = (Integer)objs[1];
	                        				if(prefixLen == null) {
				                            	String[] substitutes = new String[] { HMCCommandUtils.IPADDR_PARAM };
				                            	throw new PIHscClientException("8000",
    					                          "PIHscCmdLineBundle",
                					                "INVALID_PARM_VALUE", substitutes, null);
					                        }
	                        				ipv6Addrs.add(addr);
                    		    			ipv6Prefixes.add(prefixLen);
	                           			} else {
	                           				static_ipv4_count++;
	                        				if(static_ipv4_count > 1) {
	                				    		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "More than one static IPv4 address specified");
                        		                String[] substitutes = new String[] { HMCCommandUtils.IPADDR_PARAM };
                                        		throw new PIHscClientException("8000",
    					                            "PIHscCmdLineBundle",
                            						"INVALID_PARM_VALUE", substitutes, null);		                    			
                            				}
					                		newIPaddr = addr;
					                		ipv4DHCP = new Boolean(false);
	                        			}
	                        		}
		                        }
		                		if(static_ipv4_count == 0) {
									ipv4None = true;
									if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "No static IPv4 address specified on -a");
								}
		                    } else {
		                    	// --ipv4dhcp is allowed when no address is specified
			    				m_validParms.put("--ipv4dhcp", null);
		                    }
		                	if(lparcomm != null) {
		                	    lparComm = checkOffOnParam(lparcomm, "--lparcomm");
		                	}
		                	if(ipv6auto != null) {
				        		ipv6Auto = checkOffOnParam(ipv6auto, "--ipv6auto");
				        	}
		                	if(ipv6priv != null) {
				        		ipv6Priv = checkOffOnParam(ipv6priv, "--ipv6privacy");
				        	}
		                	if(ipv6dhcp != null) {
			    		    	ipv6DHCP = checkOffOnParam(ipv6dhcp, "--ipv6dhcp");
				        	}
		                	if(ipv4dhcp != null) {
			    		    	ipv4DHCP = checkOffOnParam(ipv4dhcp, "--ipv4dhcp");
								// Can't have static address and ipv4dhcp on
								if (ipv4DHCP && static_ipv4_count > 0) {
									if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Static IPv4 address specified with --ipv4dhcp on");
			                        String[] substitutes = new String[] { "--ipv4dhcp" };
                                	throw new PIHscClientException("8000",
                    	                	"PIHscCmdLineBundle",
                                			"INVALID_PARM_COMBINATION", substitutes, null);
		                        			
		                        }
				        	}
				        	if((static_ipv4_count > 0 || ipaddr == null)
				        		&& (ipv4DHCP == null || !ipv4DHCP.booleanValue())) {
				        		m_validParms.put(HMCCommandUtils.NETMASK_PARAM, null);
				        		if(netmask != null) {
	                        		Object[] objs = validateIPAddr(netmask.trim(), HMCCommandUtils.NETMASK_PARAM);
		                            newNetmask = (InetAddress) objs[0];
		                            ipv4DHCP = new Boolean(false);
				           		}
				        	} else {
			                	if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-nm not valid with other parameters");
			                }
	                    	if(speedStr != null) {
	                    		speedStr = speedStr.trim();
		                    	boolean found = false;
	                            for (int i = 0; i < SPEED_PARAMS.length; i++) {
	                                if (speedStr.equals(SPEED_PARAMS[i])) {
	                                    found = true;
	                                    break;
	                                }
	                            }
		                    	if (!found) {
					    			String[] substitutes = new String[] { "--speed" };
                            		throw new PIHscClientException("8000",
                    		                	"PIHscCmdLineBundle",
                                			"INVALID_PARM_VALUE", substitutes, null);
		                    	}
	                    	}
	                    	if(duplexStr != null) {
	                    		duplexStr = duplexStr.trim();
		                    	boolean found = false;
	                            for (int i = 0; i < DUPLEX_PARAMS.length; i++) {
	                                if (duplexStr.equals(DUPLEX_PARAMS[i])) {
	                                    found = true;
	                                    break;
	                                }
	                            }
		                    	if (!found) {
					    			String[] substitutes = new String[] { "--duplex" };
                            		throw new PIHscClientException("8000",
                    		                	"PIHscCmdLineBundle",
                                			"INVALID_PARM_VALUE", substitutes, null);
		                    	}
	                    	}
	                    	if(tso != null) {
			    		        tsoSetting = checkOffOnParam(tso, HMCCommandUtils.TSO_PARAM);
			    		        m_validParms.put(HMCCommandUtils.TSO_PARAM, null);
	                    	}
	                    }

	                    if(hostname != null) {
                        	hostname = hostname.trim();
	                    }
	
	                    if(domainname != null) {
    	                    domainname = domainname.trim();
	                    }
	
	                    if(gateway != null) {
    	                    gateway = gateway.trim();
						    Object[] objs = validateIPAddr(gateway, HMCCommandUtils.GATEWAY_PARAM);
        	            }
		        	} else if (config.equals(DATE_PARAM)) {
					    // dateTime setting with datetime/clock/timezone
		        		HMCDateTimeTasklet dtTasklet = null;

		        		// requires datetime/clock/timezone
		        		if (datetimeSetting == null
		        			&& clockSetting == null
		        			&& timezoneSetting == null) {
		        			String[] substitutes = new String[3];
			                substitutes[0] = "--datetime";
			                substitutes[1] = "--clock";
			                substitutes[2] = "--timezone";
                       		throw new PIHscClientException("8000",
                                                       "PIHscCmdLineBundle",
                                                       "REQUIRED_PARMS_ERROR",
                                                       substitutes,
                                                       null);
		        		} else if (clockSetting != null  && datetimeSetting == null) {
							String[] substitutes = new String[1];
    			            substitutes[0] = "--datetime";
               				throw new PIHscClientException("8000",
                                                       "PIHscCmdLineBundle",
                                                       "REQUIRED_PARMS_ERROR",
                                                       substitutes,
                                                       null);
		        		} else { 
		        			if (datetimeSetting != null) {
		        				m_validParms.put("--datetime", null);
		        				
		        				datetimeSetting = datetimeSetting.trim();
		        				if ( datetimeSetting.length() < 8 ) {
			        				String[] substitutes = new String[] { "--datetime" };
	        			            throw new PIHscClientException("8000",
                               									"PIHscCmdLineBundle",
                               									"INVALID_PARM_VALUE",
                               									substitutes,
                               									null);        
		        				}
		        			} else {
		        				datetimeSetting = new String("");
		        			}
		        			
		        			if (clockSetting != null) {
		        				m_validParms.put("--clock", null);
		        				
		        				clockSetting = clockSetting.trim();
		        				if ( clockSetting.length() < 2) {
			        				String[] substitutes = new String[] { "--clock" };
	        			            throw new PIHscClientException("8000",
                               									"PIHscCmdLineBundle",
                               									"INVALID_PARM_VALUE",
                               									substitutes,
                               									null);        
		        				}
		        			} else {
		        				clockSetting = new String("");
		        			}
		        			
		        			if (timezoneSetting != null) {
		        				m_validParms.put("--timezone", null);
		        				
		        				timezoneSetting = timezoneSetting.trim();
		        				if ( timezoneSetting.length() <= 3) {
			        				String[] substitutes = new String[] { "--timezone" };
	        			            throw new PIHscClientException("8000",
                               									"PIHscCmdLineBundle",
                               									"INVALID_PARM_VALUE",
                               									substitutes,
                               									null);        
		        				}
		        			} else {
		        				timezoneSetting = new String("");
		        			}
				        	
		        		}
	
                    }else if(config.equals(SSH_PARAM)) {
    		            //--------------------------------------------------
			        	// ssh protocol modify
    		            //--------------------------------------------------
		        		if(sshProtocol == null) {
		        			String[] substitutes = new String[1];	
			                substitutes[0] = "--sshprotocol";
                       		throw new PIHscClientException("8000",
                                                       "PIHscCmdLineBundle",
                                                       "REQUIRED_PARMS_ERROR",
                                                       substitutes,
                                                       null);        
		        		}
		        		sshProtocol = sshProtocol.toLowerCase();
		        		if ( !sshProtocol.equals("1") && !sshProtocol.equals("2") && !sshProtocol.equals("all")) {
			        		String[] substitutes = new String[1];
			                substitutes[0] = "--sshprotocol";
                       		throw new PIHscClientException("8000",
                                                       "PIHscCmdLineBundle",
                                                       "INVALID_PARM_VALUE",
                                                       substitutes,
                                                       null);       
		        		}
		        		m_validParms.put("--sshprotocol", null);
					} else {
						if (!config.equals(GRAPHIC_PARAM)) {
							String[] substitutes = new String[] { HMCCommandUtils.STATE_PARAM };
							throw new PIHscClientException("8000",
								"PIHscCmdLineBundle", "INVALID_PARM_VALUE", substitutes, null);
						}
						if (graphicDriver == null) {
							String[] substitutes = new String[] { "-G" };
            				throw new PIHscClientException("8000",
                								"PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", substitutes, null);
						}
						graphicDriver = graphicDriver.trim();
						checkCommandArg(graphicDriver, "-G");
						m_validParms.put("-G", null);
					}	        		
	        		
				} else {
					// Invalid param
					String[] substitutes = new String[] { HMCCommandUtils.STATE_PARAM };
       				throw new PIHscClientException("8000",
                                                	"PIHscCmdLineBundle",
                                                	"INVALID_PARM_VALUE",
                                                	substitutes,
                                                	null);
				}
			} else {
				// Enable/disable configuration settings
				// First check for valid config param
		        if (!config.equals(SSH_PARAM) && 
		        	!config.equals(KBDCFG_PARAM) &&
		            !config.equals(NETBOOT_PARAM) &&
		            !config.equals(ALTDSKBOOT_PARAM) &&
		            !config.equals(NETW_TIME_PROTOCOL_PARAM) &&
		            !config.equals(REMOTEWEB_PARAM)) {
                // Specified config is invalid
			        String[] substitutes = new String[] { HMCCommandUtils.CONFIG_PARAM };
        		    throw new PIHscClientException("8000",
                                                "PIHscCmdLineBundle",
                                                "INVALID_PARM_VALUE",
                                                substitutes,
                                                null);
		        }

                if(config.equals(SSH_PARAM)) {
		            sshSetting = new Boolean(state.equals(ENABLE_PARAM));
					if (sshProtocol != null) {
						sshProtocol = sshProtocol.toLowerCase();
	            		if ( !sshProtocol.equals("1") && !sshProtocol.equals("2") && !sshProtocol.equals("all")) {
		            		String[] substitutes = new String[] { "--sshprotocol" };
                        	throw new PIHscClientException("8000",
                                	                   "PIHscCmdLineBundle",
                                    	               "INVALID_PARM_VALUE",
                                        	           substitutes,
                                            	       null);       
				    	}
						m_validParms.put("--sshprotocol", null);
					} 
				} else if(config.equals(KBDCFG_PARAM)) {
				    kbdcfgSetting = new Boolean(state.equals(ENABLE_PARAM));
				} else if(config.equals(NETW_TIME_PROTOCOL_PARAM)) {
                    xntpSetting = new Boolean(state.equals(ENABLE_PARAM));
				} else if(config.equals(NETBOOT_PARAM)) {
                    netbootSetting = new Boolean(state.equals(ENABLE_PARAM));
				} else if(config.equals(ALTDSKBOOT_PARAM)) {
                    altdskbootSetting = new Boolean(state.equals(ENABLE_PARAM));
					m_validParms.put("--mode", null);
					if (modeSetting == null) {
						// This defaults to upgrade if not specified
                        modeSetting = "upgrade";
					} else if (!modeSetting.equals("upgrade") && !modeSetting.equals("install")) {
                        String[] substitutes = new String[1];
                        substitutes[0] = "--mode";
                        throw new PIHscClientException("8000",
                										"PIHscCmdLineBundle",
                										"INVALID_PARM_VALUE",
                										substitutes,
                										null);
					}
				} else if(config.equals(REMOTEWEB_PARAM)) {
					remotewebSetting = new Boolean(state.equals(ENABLE_PARAM));
        			if (ifname == null || ifname.equals("")) {
                        String[] substitutes = new String[1];
                        substitutes[0] = HMCCommandUtils.INTERFACE_PARAM;
                        throw new PIHscClientException("8000",
														"PIHscCmdLineBundle",
                                                        "REQUIRED_PARMS_ERROR",
                                                        substitutes,
                                                        null);
        			}
					
                    parseParmsForFWRule(ipaddr, netmask);
                    ifname = ifname.trim();   
							
					checkCommandArg(ifname, HMCCommandUtils.INTERFACE_PARAM);
					m_validParms.put(HMCCommandUtils.INTERFACE_PARAM, null);
				}
            }
			
			if (ntpversion != null)
			{
				if (xntpSetting == null)
				{
					String reqParmMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                        "COMMAND_LINE_ERROR_XNTP_PARAMETER_INVALID", "Cannot specify --ntpversion.\n");
					throw new RequiredParameterException(reqParmMsg);
				}
				ntpversion = ntpversion.trim();
				checkCommandArg(ntpversion, HMCCommandUtils.NTPVERSION_PARAM);
			}
			// Check that valid combination of parameters were given
			checkValidCombination(m_inputParameters);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- mapParameters()");
        return;
    }
    
    /**
     * This method allows us to prevent the replication event from triggerring
     * if HMCModify is called from within the replication code.
     * @param notify
     */
    private void setNotifyReplication(boolean notify) {
    	m_notifyReplication = notify; 
    }
    
    public static void printHelp(PrintStream out, boolean writeStatus) {
        if(writeStatus) out.print('\0');
	    out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHHMC_HELP_34"));
    }
    
    public static int callCommandFromRouter(String[] args, PrintStream out,
                                            boolean writeStatus) {
        int argCount = getArgCount(args);
        List parmList = new ArrayList();  //string
        Map parms = null;
        int rc = 0;  //Assume success
                                                
        HMCModify cl = new HMCModify(out, writeStatus);
        try {
    	    // Add all of the parameters passed within the arg array
            for(int i = 1; i < args.length; i++) {
                parmList.add(args[i]);
            }
		    parms = PIHMCCommandUtils.parseParameters(parmList, (HashMap)cl.m_validParms);
            cl.mapParameters(parms);
            
            cl.performCommand();
            if(cl.m_writeStatus) out.print('\0');
        } catch(PIHscClientException e) {
            String msg = e.getMessage();
            if(msg == null) msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                          "COMMAND_LINE_ERROR");
            if(cl.m_writeStatus) out.print('\u0001');
            out.println(msg);
            rc = 1;
        } catch(RequiredParameterException e) {
            String msg = e.getMessage();
            if(msg == null) msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                                          "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
            if(cl.m_writeStatus) out.print('\u0001');
            out.println(msg);
            rc = 1;
        } catch(Exception e) {
            String msg = e.getMessage();
            if(msg == null) msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                          "COMMAND_LINE_ERROR");
            if(cl.m_writeStatus) out.print('\u0001');
            out.println(msg);
            rc = 1;
        }
        return rc;
    }
    
    private static int callCommand(String[] args, boolean doRep) {
    	System.out.println("REP_KERB <-> "+ "HMCModify.callCommand" + " doRep="+doRep );
        boolean writeStatus = false;
        PrintStream out = System.out;
        try {
        		int argCount = getArgCount(args);
        		List parmList = new ArrayList();  //string
        		Map parms = null;
        		int rc = 0;  //Assume success
        
                HMCModify cl = new HMCModify(out, writeStatus);
        		cl.setNotifyReplication(doRep);
                
            	// Add all of the parameters passed within the arg array
	            for(int i = 1; i < args.length; i++) {
        	        parmList.add(args[i]);
            	}
		      	parms = PIHMCCommandUtils.parseParameters(parmList, (HashMap)cl.m_validParms);
	            cl.mapParameters(parms);
        	    cl.performCommand();
        	    return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 1;
        }
    
    }
   
    public static int callCommandFromGUI(String[] args) {
    	System.out.println("<-> "+"callCommandFromGUI");
    	return callCommand(args, true);
    }
    
    public static int callCommandFromReplication(String[] args) {
    	System.out.println("REP_KERB -> "+"callCommandFromReplication");
    	if (args!=null) {
    		String s = "";
    		for (int i=0;i<args.length;++i) {
    			s = s + args[i] + " ";
    		}
    		System.out.println("cmd="+s);
    	}
    	int rc = callCommand(args, false);
        System.out.println("REP_KERB <- callCommandFromReplication rc=" + rc);
    	return rc;
    }

}
