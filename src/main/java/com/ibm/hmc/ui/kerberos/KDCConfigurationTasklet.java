/*
 * Shows and edits the Kerberos settings read from /etc/krb5.conf: realms with their KDC servers,
 * ticket lifetime, clock skew and default realm. It also imports or removes the service key file.
 * setPanelParameters fills a KDCConfigurationBean from a KerberosConfigPropBean and records the
 * starting values in m_origValMap. processElement sends menu items and child-panel OK buttons to
 * helpers that run chhmc, getfile or rmfile, and a successful add or remove calls populatePanel to
 * reread the file. performOkOperation compares the panel values with m_origValMap and sends only
 * the changed ones as one modify command.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.hmc.ui.common.GeneralPanelTasklet;
import com.ibm.hmc.ui.common.KerberosConfigPropBean;
import com.ibm.hsc.command.HMCModify;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.ui.framework.IllegalUserDataException;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tasklet for configuring the KDC servers, the Kerberos defaults and the service key.
 */
public class KDCConfigurationTasklet extends GeneralPanelTasklet {
	
	public KDCConfigurationTasklet() {
		super();
	}

	// UI Specific Message
	private static final String GUI_ERROR_KERBEROS_CMD_FAILED_2 =
		"GUI_ERROR_KERBEROS_CMD_FAILED_2";
	/**
	 * Message keys looked up in the "HSCCommonBundle" resource bundle by AddKDCServer: _1 is used
	 * for return code 1, _2 for any other nonzero code, and REALM_INVALID when no realm was
	 * chosen.
	 */
	private static final String GUI_ERROR_KERBEROS_CMD_FAILED_1 =
		"GUI_ERROR_KERBEROS_CMD_FAILED_1";
	private static final String GUI_ERROR_KERBEROS_REALM_INVALID =
		"GUI_ERROR_KERBEROS_REALM_INVALID";
	private static final String GUI_ERROR_KERBEROS_SERVER_INVALID =
		"GUI_ERROR_KERBEROS_SERVER_INVALID";

	// Trace Variables
	private static final String TRACE_MASKT = "TKERBERD";

	// General Message Variables
	private static final String AUIML_FILE = "com.ibm.hmc.ui.kerberos.res.KerberosConfig";

	/**
	 * These and the other message keys are resolved through getAuimlMessage against the AUIML_FILE
	 * resources before display.
	 */
	private static final String TITLE = "TITLE";

	private static final String ERROR_TITLE = "ERROR_TITLE";

	private static final String ERROR_TEXT = "ERROR_TEXT";

	// Panel Names
	private static final String KDCCONFIG_PANEL = "KDCConfigPanel";

	// Label Names
	private static final String DEFAULTREALM = "DEFAULTREALM";

	private static final String TICKETLIFETIME = "TICKETLIFETIME";

	private static final String CLOCKSKEW = "CLOCKSKEW";

	private static final String KERBEROS_SETTINGS = "/opt/hsc/bin/KerberosSettings";

	/**
	 * checkIfNTPEnabled runs this and expects the trimmed output "enable" in any letter case; any
	 * other output, including the empty string returned on failure, triggers the NTP warning.
	 */
	private static final String ENABLE_NTP_COMMAND    = "/opt/hsc/bin/lshmc -r -Fxntp";

	private static final String ENABLE_KERBEROS_COMMAND    = "/opt/hsc/bin/lshmc -r -Fkerberos";


	private static final String XNTP_CONFIG_WARNING_TITLE =
		"XNTP_CONFIG_WARNING_TITLE";

	private static final String XNTP_CONFIG_WARNING_MESSAGE =
		"XNTP_CONFIG_WARNING_MESSAGE";


	// Static Message Variables
	private static final String ADD_KDC_MENU_ITEM = "AddKDCMenuItem";

	private static final String REMOVE_KDC_MENU_ITEM =
		"RemoveKDCMenuItem";
		
	private static final String CONFIGURE_NTP_MENU_ITEM = "ConfigureNTPMenuItem";

	private static final String ADD_KDC_PANEL = "AddKDCPanel";
	
	private static final String NTP_SERVER_PANEL = "NTPServerPanel";

	private static final String IMPORT_SERVICE_KEY_MENU_ITEM =
		"ImportServiceKeyMenuItem";

	private static final String IMPORT_SERVICE_KEY_PANEL =
		"ImportServiceKeyPanel";

	private static final String REMOVE_SERVICE_KEY_MENU_ITEM =
		"RemoveServiceKeyMenuItem";

	/**
	 * Element names in this group are matched in processElement with endsWith, so any element
	 * whose name ends with one of these values takes that branch.
	 */
	private static final String ADD_KDC_OK = "AddKDCOK";
	
	private static final String ADD_NTP_OK = "AddNTPOK";

	private static final String IMPORT_SERVICE_KEY_OK = "ImportOKButton";

	private static final String RMKDC_FAILED_TITLE = "RMKDC_FAILED_TITLE";

	private static final String RMKDC_FAILED_MESSAGE =
		"RMKDC_FAILED_MESSAGE";

	private static final String DELETE_CONFIRM_TITLE =
		"DELETE_CONFIRM_TITLE";

	private static final String DELETE_CONFIRM_MESSAGE =
		"DELETE_CONFIRM_MESSAGE";

	private static final String MODIFY_CONFIRM_TITLE =
		"MODIFY_CONFIRM_TITLE";

	private static final String MODIFY_CONFIRM_MESSAGE =
		"MODIFY_CONFIRM_MESSAGE";

	private static final String MODIFY_KDC_FAILED_TITLE =
		"MODIFY_KDC_FAILED_TITLE";

	private static final String MODIFY_KDC_FAILED_MESSAGE =
		"MODIFY_KDC_FAILED_MESSAGE";

	private static final String ADD_KDC_FAILED_TITLE =
		"ADD_KDC_FAILED_TITLE";

	private static final String ADD_KDC_FAILED_MESSAGE =
		"ADD_KDC_FAILED_MESSAGE";

	/**
	 * First token of the argument array built in processImportServiceKey; the mode, host, file and
	 * credentials are appended as separate elements.
	 */
	private static final String GET_SERVICE_KEY_COMMAND = "getfile";  

	/**
	 * Run as one command string through Command.exec by RemoveServiceKey, with no further
	 * arguments.
	 */
	private static final String REMOVE_SERVICE_KEY_COMMAND =
		"rmfile -t krbkeyfile";

	private static final String RMSERVICE_KEY_TITLE =
		"RMSERVICE_KEY_TITLE";

	private static final String RMSERVICE_KEY_FAILED_MESSAGE =
	    "RMSERVICE_KEY_FAILED_MESSAGE";

	private static final String REMOVE_KEY_CONFIRM_MESSAGE =
		"REMOVE_KEY_CONFIRM_MESSAGE";

    private static final String GET_SERVICE_KEY_FAILED_TITLE =
		"GET_SERVICE_KEY_FAILED_TITLE";


    private static final String GET_SERVICE_KEY_FAILED_MESSAGE =
		"GET_SERVICE_KEY_FAILED_MESSAGE";
		
	private static final String POPULATEPANEL_TITLE = "POPULATEPANEL_TITLE";

	private static final String POPULATEPANEL_TEXT = "POPULATEPANEL_TEXT";
	
	private static final String CONFIGURE_NTP = "CONFIGURE_NTP";
	
	private static final String IMPORT_SERVICE_KEY = "IMPORT_SERVICE_KEY";
		
	/**
	 * Baseline of the scalar settings, keyed by DEFAULTREALM (String), TICKETLIFETIME (String) and
	 * CLOCKSKEW (Integer). getModifyOptions diffs the panel against it, and populatePanel updates
	 * the realm and lifetime entries after a reread.
	 */
	@SuppressWarnings("unchecked")
	private HashMap m_origValMap = new HashMap();

	/**
	 * Stays null until setPanelParameters runs; processElement, populatePanel and getModifyOptions
	 * all dereference it, so the panel must be built first.
	 */
	private KDCConfigurationBean m_kdcBean = null;

	/**
	 * Parsed view of /etc/krb5.conf; populatePanel replaces it with a freshly parsed instance, so
	 * later checks see the reread file.
	 */
	private KerberosConfigPropBean m_kerbPropBean = new KerberosConfigPropBean();
	
	

    /**
     *
     * Override of Tasklet.init
     */
	public void init() {
		// Sets the inherited fields GeneralPanelTasklet uses to show the panel; m_objName, the
		// local host name, is also appended to child panel titles.
		debug("init() ->");
		m_auimlFile = AUIML_FILE;
		m_titleText = getAuimlMessage(TITLE);
		m_errorTitle = getAuimlMessage(ERROR_TITLE);
		m_errorText = getAuimlMessage(ERROR_TEXT);
		m_objName = getHMCHostName();
		m_panelName = KDCCONFIG_PANEL;
		debug("init() <-");
	}


    /**
     *
     * Override of GeneralPanelTasklet.setPanelParameters
     */
    @SuppressWarnings("unchecked")
	public PanelBean setPanelParameters() throws PIHscClientException {
		debug("setPanelParameters() -> ");	
		// A new bean is built on every call, and createBean parses the file again, so the panel
		// always starts from the current file contents.
		m_kdcBean = new KDCConfigurationBean();
		m_kerbPropBean.createBean("/etc/krb5.conf");

		// The NTP check runs before the Kerberos check, so the warning can appear even when
		// Kerberos is not enabled.
		checkIfNTPEnabled();

		// When the enabled check is false, the bean is returned without setInfo, leaving the panel
		// without realm or default data.
		if (checkIfKerberosEnabled()) {
		// Fill up the Vector with all the realms information.
		Hashtable hashMap = m_kerbPropBean.getRealmsTable();
		// An empty realms table returns early and skips the baseline in m_origValMap; a null table
		// passes this test and continues.
		if ((hashMap != null) && (hashMap.size() <= 0)) {
			return m_kdcBean;
		}
		debug("MKS: realm table is - \n" + hashMap);


		// Get default values
		String ticketLifetime = m_kerbPropBean.getTicketLife();
		// Only the first number parsed from the clock-skew text is used; for example "300" yields
		// the vector [300] and clockSkew 300.
		int clockSkew = ((Integer) getNumFromString(m_kerbPropBean.getClockSkew()).elementAt(0)).intValue();
		String defaultRealm = m_kerbPropBean.getDefaultRealm();
		
		// Store to origValuesVector.
		Vector origVector = new Vector();
		// The vector passed to setInfo carries the realms table, ticket lifetime, clock skew and
		// default realm, in that order.
		origVector.add(hashMap);
		origVector.add(ticketLifetime);
		origVector.add(Integer.valueOf(clockSkew));
		origVector.add(defaultRealm);
		// The same three scalar values become the baseline that getModifyOptions later compares
		// against.
		m_origValMap.put(DEFAULTREALM, defaultRealm);
		m_origValMap.put(TICKETLIFETIME, ticketLifetime);
		m_origValMap.put(CLOCKSKEW, Integer.valueOf(clockSkew));
		debug("Data Vector \n" + origVector);
		m_kdcBean.setInfo(origVector);
		debug("setPanelParameters() <- ");
		}
		return m_kdcBean;
	}

	private boolean checkIfKerberosEnabled() {
		debug("checkIfKerberosEnabled", "->");
		// Reads the flag from whichever KerberosConfigPropBean is current, so after populatePanel
		// it reflects the reread file.
		return m_kerbPropBean.isHMCCookieEnabled();
	}

	private void checkIfNTPEnabled() {
		final String METHOD_NAME = "checkIfNTPEnabled";
		debug(METHOD_NAME, "->");
		String cmd_out =
      		getStringOutFromCommand(ENABLE_NTP_COMMAND);
      		// Trimming drops the trailing newline of the command output before the comparison.
      		String cmd_out_s = cmd_out.trim();
      		if (!"enable".equalsIgnoreCase(cmd_out_s)) {
			try {
				// Show warning dialog
 				String title = getAuimlMessage(XNTP_CONFIG_WARNING_TITLE);
 				LocalizableText localizableTitle = new LocalizableText(title);
				String msgStr =
					getAuimlMessage(XNTP_CONFIG_WARNING_MESSAGE);
				MessageText messageText =
					new MessageText(null, msgStr, null, null, " ");
				MessageText[] msgs = { messageText };
				// The dialog offers only OK, so its returned choice is not needed.
				LocalizableText value = showMessageBox(true, localizableTitle, msgs,
					null, MsgType.WARNING_MESSAGE, new LocalizableText[] {
						CommonMsgApp.OK_BUTTON
					});
			} catch (TaskletException e) {
        			e.printStackTrace(System.out);
        			debug("Failed to show confirmation dialog");
			}
		}
		debug(METHOD_NAME, "<-");
	}

    /**
     * Each loop pass deletes the first remaining occurrence of c while i stays below the shrinking
     * length; for example "a-b-c" with "-" gives "abc".
     */
    private String deleteChar(String source, String c) {
        final String methodName = "deleteChar";
        debug(methodName, "->");
        StringBuffer sb = new StringBuffer(source);
        for (int i = 0; i < sb.length(); i++) {
            int index = sb.indexOf(c);
            if (index >= 0) {
                sb.deleteCharAt(index);
            }
        }
        debug("Returning string " + sb);
        debug(methodName, "<-");
        return sb.toString();
    }

	/**
	 * Runs the argument array as root via execAsRoot. It returns "" on a nonzero exit or a
	 * CommandException, so callers cannot tell a failure from empty output.
	 */
	private String getStringOutFromCommand(String[] cmd) {
    		// Create the command here
    		debug("getStringOutFromCommand() -> ");
    		String retStr = "";
    		try {
	 	   		CommandResult cmdResult = Command.execAsRoot(cmd);
	    			// Process return code
	    			int retCode = cmdResult.getExitValue();
    				if (retCode != 0) {
    					return retStr;
    				}
 	  			// Process output. Should just set string.
    				retStr = cmdResult.getStdOut();
    				debug("Return String is " + retStr);
    		} catch (CommandException ce) {
    			ce.printStackTrace(System.out);
    		}
    		return retStr;
    	}

    /**
     * Same contract as the array form, but runs the command string through Command.exec without
     * root.
     */
    private String getStringOutFromCommand(String cmd){
    		// Create the command here
    		debug("getStringOutFromCommand() -> ");
    		String retStr = "";
    		try {
	 	   		CommandResult cmdResult = Command.exec(cmd);
	    			// Process return code
	    			int retCode = cmdResult.getExitValue();
    				if (retCode != 0) {
    					return retStr;
    				}
 	  			// Process output. Should just set string.
    				retStr = cmdResult.getStdOut();
    				debug("Command is " + cmd);
    				debug("Return String is " + retStr);
    		} catch (CommandException ce) {
    			ce.printStackTrace(System.out);
    		}
    		return retStr;
    	}

    /**
     * Parses successive numbers with the default-locale NumberFormat, truncating each to an int.
     * It stops at the first position that does not parse and returns what it has so far; null
     * input gives an empty vector. For example, "5 10" parses 5 at index 0, skips the space, then
     * parses 10, giving [5, 10].
     */
    private Vector getNumFromString(String string) {
    		final String METHOD_NAME = "getNumFromString";
    		debug(METHOD_NAME, "->");
    		Vector numsVec = new Vector();
        	if (string != null) {
   	         	NumberFormat numberFormat = NumberFormat.getNumberInstance();
        		ParsePosition parsePosition = new ParsePosition(0);
        		int pos = 0;
        		while ((pos = parsePosition.getIndex()) < string.length()) {
    	    	  	Number num = numberFormat.parse(string, parsePosition);
    		    	if (num == null) {
 	    				return numsVec;
    				}
    				numsVec.add( new Integer(num.intValue()));
    				int nextPos = parsePosition.getIndex();
    				// Skip the separator after a parsed number
    				if (pos != nextPos) {
    					parsePosition.setIndex(nextPos + 1);
    				}
    			}

    		}
      		debug(METHOD_NAME, "<-");
    		return numsVec;
    	}

    /**
     *
     * Override of GeneralPanelTasklet.processElement
     */
    protected boolean processElement(String elementName,
													  PanelTaskletRequest request,
													  PanelTaskletResponse response) {
		// Always returns true. Actions that open a child panel return at once; the child's OK
		// element comes back through this method with its bean in the request.
		final String METHOD_NAME = "processElement";
		debug(METHOD_NAME, "->");
		debug("Element is " + elementName);
		if (elementName.endsWith(ADD_KDC_MENU_ITEM)) {
			// The child panel's choice list is filled with the realm names from the current prop
			// bean.
			AddServerBean bean = new AddServerBean(false);
			bean.setList(m_kerbPropBean.getRealmsList());
			String panelTitle =
				getAuimlMessage(ADD_KDC_FAILED_TITLE) + ": " + m_objName;
			DisplayAreaDescriptorData descriptor = new DisplayAreaDescriptorData(
				AUIML_FILE,
				ADD_KDC_PANEL, bean,
				new LocalizableText(panelTitle),
				null);
			response.openModalChild(descriptor, null);
		} else if (elementName.endsWith(REMOVE_KDC_MENU_ITEM)) {
			// Only the first selected row is acted on; column 0 supplies the host name and column
			// 1 the realm.
			int[] selections = m_kdcBean.getKDCServersTableSelection();
			if (selections != null && selections.length > 0) {
				RemoveKDCServer(m_kdcBean.getKDCServersTableRowAt(
								selections[0])[0].getTitle(),
							m_kdcBean.getKDCServersTableRowAt(
								selections[0])[1].getTitle());
			} else {
				debug("No rows are selected");
			}
		} else if (elementName.endsWith(IMPORT_SERVICE_KEY_MENU_ITEM)) {
			ImportServiceKeyBean b = new ImportServiceKeyBean();
			String panelTitle = getAuimlMessage(IMPORT_SERVICE_KEY) + ": " + m_objName;
			DisplayAreaDescriptorData descriptor = new DisplayAreaDescriptorData(
				AUIML_FILE,
				IMPORT_SERVICE_KEY_PANEL, b,
				new LocalizableText(panelTitle),
				null);
			response.openModalChild(descriptor, null);
		} else if (elementName.endsWith(REMOVE_SERVICE_KEY_MENU_ITEM)) {
			RemoveServiceKey();
		} else if (elementName.endsWith(ADD_KDC_OK)) {
			// The child panel bean is read from the request under "HMCTaskletData_Bean"; the value
			// of its protocol combo box is passed as the realm name.
			AddServerBean bean = (AddServerBean)request.getData("HMCTaskletData_Bean");
			AddKDCServer(bean.getHostName(),bean.getProtocolComboBox());
			// The child panel is closed whether or not the add succeeded, because failures are
			// reported in their own message box.
			response.dispose();
		} else if (elementName.endsWith(IMPORT_SERVICE_KEY_OK)) {
			processImportServiceKey(request);
			response.dispose();
		}
		debug(METHOD_NAME, "<-");
		return true;
	}

	/**
	 * Builds a getfile command from the import panel. With "LocalGroup" selected, it reads a local
	 * file ("-l l"); otherwise it fetches from a server ("-l s") with host, file, user ID and
	 * password. Only the exit code decides which dialog is shown.
	 */
	private void processImportServiceKey(PanelTaskletRequest request) {
		ImportServiceKeyBean bean = (ImportServiceKeyBean)request.getData("HMCTaskletData_Bean");
		// get the data
		String[] selections = bean.getRadioGroupSelection();
		// Take action on the various selections.
		try {
			String[] importKeyCommand;
			if (selections[0].equals("LocalGroup")) {
				String filename = bean.getFileLocation();
				importKeyCommand = new String[] {GET_SERVICE_KEY_COMMAND, "-t", "krbkeyfile", "-l", "l", "-f", filename};
				debug(" MKS: The import command is " + String.join(" ", importKeyCommand));
			} else {
				// Server import.
				String hostName = bean.getHostName();
				String importFile = bean.getFileLocation(); 
				String items = bean.getUserID();
				String password = bean.getPassword();
				importKeyCommand = new String[] {GET_SERVICE_KEY_COMMAND, "-t", "krbkeyfile", "-l", "s", "-h", hostName, "-f", importFile, "-u", items, "--passwd", password};
				debug(" import command: hostName=" + hostName + "\n" + "file=" + importFile  + "\n" + "userId=" + items + "\n");
			}
                // The command contains the password, so it is not traced
                CommandSettings commandSettings = new CommandSettings();
                commandSettings.setTraceCmd(false);
                Command command = new Command(importKeyCommand, commandSettings);
                // Runs with the non-tracing settings. On a nonzero exit a fixed detailed message
                // is shown instead of command output, and a CommandException only reaches the
                // debug trace, with no dialog.
                CommandResult cmdResult = command.exec();
    			int retCode = cmdResult.getExitValue();
    			if (retCode != 0) {
    				showGetServiceKeyError(getAuimlMessage("GET_SERVICE_KEY_DETAILED_ERROR"));
    			} else {
    					showSuccessMessage(getAuimlMessage("IMPORTED_SERVICE_KEY"));
    			}
		} catch (CommandException e) {
			debug("Exception occurred while importing service");
		}
	}

	/**
	 * The host name is formatted into the confirmation message. After Yes, the command uses -h or
	 * -a from getOption, a nonzero exit shows the command's stdout as the error, and success
	 * rereads the file into the panel.
	 */
	private void RemoveKDCServer(String hostName, String realmName) {
		debug("RemoveKDCServer", "->");
		if (confirmDialog(DELETE_CONFIRM_TITLE, DELETE_CONFIRM_MESSAGE, hostName)) {
			try {
				String option = getOption(hostName);
				String command =
					"chhmc -c kerberos -s remove --realm " + realmName + " " + option + " " +
					hostName;
				CommandResult cmdResult = Command.exec(command);
				// Process return code
				int retCode = cmdResult.getExitValue();
				if (retCode != 0) {
					showKDCRemoveError(cmdResult.getStdOut());
				} else {
					debug(" Successful removing server " + hostName);
          // populate the panel
          populatePanel();
				}
				debug("Command is " + command);
				debug("Return String is " + cmdResult.getStdOut());
			} catch (CommandException ce) {
				showKDCRemoveError(ce.getMessage());
			}
		}
	}
    
    /**
     * Shows a busy dialog, reparses /etc/krb5.conf and pushes the new servers and defaults into
     * m_kdcBean. Labels are refreshed only when a value differs from the baseline and the bean has
     * a user task manager. A TaskletException from the dialogs is caught with no action.
     */
    private void populatePanel() {
        try {
            final String title =
                getAuimlMessage(POPULATEPANEL_TITLE);
            final String msg = getAuimlMessage(POPULATEPANEL_TEXT);
            showBusyDialog(new LocalizableText(title),
                           new LocalizableText(msg));
			m_kerbPropBean = new KerberosConfigPropBean();
			m_kerbPropBean.createBean("/etc/krb5.conf");
			if (checkIfKerberosEnabled()) {
              Hashtable table = m_kerbPropBean.getRealmsTable();
			  m_kdcBean.setServers(table);
			  
		 	  // Now setting other values.
			  // Get default values
			  String ticketLifetime = m_kerbPropBean.getTicketLife();
			  int clockSkew = ((Integer) getNumFromString(m_kerbPropBean.getClockSkew()).elementAt(0)).intValue();
			  String defaultRealm = m_kerbPropBean.getDefaultRealm();
			
			  // Get from hash map. Now set in motion.
			  String defRealm = (String)m_origValMap.get(DEFAULTREALM);
			  String ticketLife = (String) m_origValMap.get(TICKETLIFETIME);
			  Integer origSkew = (Integer)m_origValMap.get(CLOCKSKEW);
			  // oSkew starts as the new value, so with no stored baseline the comparison below
			  // finds no change.
			  int oSkew = clockSkew;
			  debug("Orig ClockSkew - " +oSkew+ ", ClockSkew - " +clockSkew);
			  if (origSkew != null) {
			  	oSkew = origSkew.intValue();
			  }
			  // The clock skew is pushed to the bean when it differs from the baseline, but the
			  // CLOCKSKEW baseline itself is not rewritten here.
			  if (clockSkew != oSkew) {
			  	m_kdcBean.setClockSkew(clockSkew);
			  }
			  // Set ticketlifetime value
			  debug("Orig TicketLife - " +ticketLife+ ", TicketLife - " +ticketLifetime);
			  // A changed ticket lifetime updates both the baseline and the label, so
			  // getModifyOptions will not send it again as a change.
			  if ((ticketLifetime != null)  && (!ticketLifetime.equals(ticketLife))) {
			  	m_origValMap.put(TICKETLIFETIME, ticketLifetime);
			  	m_kdcBean.setTicketLifetimeLabel(ticketLifetime);
			  	if (m_kdcBean.getUserTaskManager() != null) {
					m_kdcBean.getUserTaskManager().refreshElement("TicketLifetimeLabel");
			  	}
			  }
              // Set defaultrealm value only if it has to be changed.
              debug("Orig defaulRealm - " +defRealm+ ", Default Realm - " +defaultRealm);
              // A null realm removes the baseline entry; a different non-null realm replaces it.
              // Either way the label is set to the new value.
              if ((defaultRealm == null) || (!defaultRealm.equals(defRealm))){
                if (defaultRealm == null) {
                  m_origValMap.remove(DEFAULTREALM);
                }
              	else {
                  m_origValMap.put(DEFAULTREALM, defaultRealm); 
                }
                m_kdcBean.setDefaultRealm(defaultRealm);
                if (m_kdcBean.getUserTaskManager() != null) {
                    m_kdcBean.getUserTaskManager().refreshElement("DefaultRealmLabel");
                }
              }
			}
             else {
			  // Kerberos is no longer enabled after the reread, so the server table and default
			  // realm are cleared.
			  m_kdcBean.setServers(null);
			  m_kdcBean.setDefaultRealm(null);
              if (m_kdcBean.getUserTaskManager() != null) {
                m_kdcBean.getUserTaskManager().refreshElement("DefaultRealmLabel");
              }
            }
			destroyBusyDialog(); 
        } catch (TaskletException e) {
        }
    }


    private String getOption(String hostName) {
        final String METHOD_NAME = "getOption";
        debug(METHOD_NAME, "->");
        // Four or more dot-separated parts are treated as an IP address
        String[] list = hostName.split("\\.");
        if (list.length < 4) {
        	return "-h";
        }
    	return "-a";
    }

    private void showKDCRemoveError(String errMsg) {
        showError(RMKDC_FAILED_TITLE, RMKDC_FAILED_MESSAGE, errMsg);
    }

    protected boolean confirmDialog(String title, // Dialog box title
    								String message, // Message
                                    String text // To be used to format message
                                    ) {
        // title and message are resource keys. text is put into the message's {0} placeholder only
        // when it is non-empty. Returns true only when Yes is chosen; No or a failure to show the
        // dialog gives false.
        debug("confirmDialog", "->");
        
        try {
            // Show confirmation dialog
            title = getAuimlMessage(title);
            LocalizableText localizableTitle = new LocalizableText(title);
            message = getAuimlMessage(message);
            if (text != null && text.length() > 0) {
                message = MessageFormat.format(message, text);
            }
            MessageText messageText =
                new MessageText(null, message, null, null, " ");
            MessageText[] msgs = { messageText };
            LocalizableText value =
            	showMessageBox(true, localizableTitle, msgs,
                           null, MsgType.QUESTION_MESSAGE,
                           new LocalizableText[] { CommonMsgApp.YES_BUTTON,
                                                   CommonMsgApp.NO_BUTTON });
            if (value.equals(CommonMsgApp.YES_BUTTON)) {
                debug("User confirmed delete operation");
                return true;
            }
        } catch (TaskletException e) {
            e.printStackTrace(System.out);
            debug("Failed to show confirmation dialog");
        }
        debug("confirmDelete <-");
        return false;
    }
    
    protected boolean confirmModify() {
        // Same Yes/No flow as confirmDialog, with fixed modify keys and no text substitution.
        debug("confirmModify ->");
        
        try {
            // Show confirmation dialog
            String title = getAuimlMessage(MODIFY_CONFIRM_TITLE);
            LocalizableText localizableTitle = new LocalizableText(title);
            String msgStr = getAuimlMessage(MODIFY_CONFIRM_MESSAGE);
            MessageText messageText =
                new MessageText(null, msgStr, null, null, " ");
            MessageText[] msgs = { messageText };
            LocalizableText value =
            	showMessageBox(true, localizableTitle, msgs,
                           null, MsgType.QUESTION_MESSAGE,
                           new LocalizableText[] { CommonMsgApp.YES_BUTTON,
                                                   CommonMsgApp.NO_BUTTON });
            if (value.equals(CommonMsgApp.YES_BUTTON)) {
                debug("User confirmed modify operation");
                return true;
            }
        } catch (TaskletException e) {
            e.printStackTrace(System.out);
            debug("Failed to show confirmation dialog");
        }
        debug("confirmModify <-");
        return false;
    }
    
	/**
	 * options comes from getModifyOptions and may start with a space. A nonzero exit shows the
	 * command's stderr, and the panel is not reread afterwards.
	 */
	private void ModifyKDC(String options) {
		final String METHOD_NAME = "ModifyKDC";
		debug(METHOD_NAME, "->");
		try {
			String command =
				"chhmc -c kerberos -s modify "	+ options;
			CommandResult cmdResult = Command.exec(command);
			// Process return code
			int retCode = cmdResult.getExitValue();
			if (retCode != 0) {
				showKDCModifyError(cmdResult.getStdErr());
			}
			debug("Command is " + command);
			debug("Return String is " + cmdResult.getStdOut());
		} catch (CommandException ce) {
			showKDCModifyError(ce.getMessage());
		}
		debug(METHOD_NAME, "<-");
	}

	private void showKDCModifyError(String errMsg) {
		final String METHOD_NAME = "showKDCModifyError";
		debug(METHOD_NAME, "->");
		showError(MODIFY_KDC_FAILED_TITLE, MODIFY_KDC_FAILED_MESSAGE,
				  errMsg);
		debug(METHOD_NAME, "<-");
	}

	/**
	 * Builds the chhmc add arguments as separate array elements and runs them through
	 * HMCModify.callCommandFromGUI. Because the catch takes any Throwable, the
	 * IllegalUserDataException for a missing realm ends up as the message of the add-failed
	 * dialog.
	 */
	private void AddKDCServer(String hostName, String realmName) {
		final String METHOD_NAME = "AddKDCServer";
		debug(METHOD_NAME, "->");

		try {
			if ((realmName == null) ||
				(realmName.length() == 0)) {
				String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_REALM_INVALID);
				LocalizableText messageText = new LocalizableText("HSCCommonBundle", msg, null);
				throw new IllegalUserDataException(messageText.toString());
			}
			String option = getOption(hostName);

			String command[] = new String[9];

			command[0] = "chhmc ";
			command[1] = "-c";
			command[2] = "kerberos";
			command[3] = "-s";
			command[4] = "add";
			command[5] = option;
			command[6] = hostName;
			command[7] = "--realm";
			command[8] = realmName;

			// Return code 0 means success and triggers a reread of the panel; 1 and any other
			// nonzero value map to different bundle messages.
			int hscCmdRC = HMCModify.callCommandFromGUI(command);

			if (hscCmdRC != 0) {

				if (hscCmdRC == 1) {
					showKDCAddError(HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_CMD_FAILED_1));
				} else {
					showKDCAddError(HSCResourceBundleUtil.getMessage("HSCCommonBundle", GUI_ERROR_KERBEROS_CMD_FAILED_2));
				}
			} else {
				debug(" Successful adding server " + hostName);
                populatePanel();
			}
					
			debug("Command is " + command);
			
		} catch (Throwable ce) {
			showKDCAddError(ce.getMessage());
		}
		debug(METHOD_NAME, "<-");
	}
    
    private void showKDCAddError(String errMsg) {
        debug("showKDCAddError", "->");
        showError(ADD_KDC_FAILED_TITLE, ADD_KDC_FAILED_MESSAGE, errMsg);
    }
    
    private void RemoveServiceKey() {
    		final String METHOD_NAME = "RemoveServiceKey";
        debug(METHOD_NAME, "->");
        // The confirmation passes null text, so the message is shown without substitution.
        if (confirmDialog(RMSERVICE_KEY_TITLE, REMOVE_KEY_CONFIRM_MESSAGE, null)) {
    		try {
    			String command = REMOVE_SERVICE_KEY_COMMAND;
    			CommandResult cmdResult = Command.exec(command);
    			// Process return code
    			int retCode = cmdResult.getExitValue();
    			// On a nonzero exit the command's stderr goes into the dialog; on success a
    			// resource message confirms the removal.
    			if (retCode != 0) {
    				showServiceKeyError(cmdResult.getStdErr());
    			} else {
    					String msgStr = getAuimlMessage("REMOVED_SERVICE_KEY");
    					showSuccessMessage(msgStr);
    			}
    			debug("Command is " + command);
    			debug("Return String is " + cmdResult.getStdOut());
    		} catch (CommandException ce) {
    			showServiceKeyError(ce.getMessage());
    		}
    	}
        debug(METHOD_NAME, "<-");
    }
    
    private void showGetServiceKeyError(String errMsg) {
    		final String METHOD_NAME = "showGetServiceKeyError";
    	    debug(METHOD_NAME, "->");
    	    showError(GET_SERVICE_KEY_FAILED_TITLE, GET_SERVICE_KEY_FAILED_MESSAGE, errMsg);
    	    debug(METHOD_NAME, "<-");
    }

	private void showServiceKeyError(String errMsg) {
		final String METHOD_NAME = "showServiceKeyError";
	    debug(METHOD_NAME, "->");
	    showError(RMSERVICE_KEY_TITLE, RMSERVICE_KEY_FAILED_MESSAGE, errMsg);
	    debug(METHOD_NAME, "<-");
	}
    
    /**
     * Resolves both keys, then MessageFormat places text into the message's {0} placeholder; for
     * example, the pattern "Failed: {0}" with text "timeout" gives "Failed: timeout".
     */
    private void showError(String title, String message, String text) {
		final String METHOD_NAME = "showError";
        	debug(METHOD_NAME, "->");
        	title = getAuimlMessage(title);
        	message = getAuimlMessage(message);
        	String msg = MessageFormat.format(message, text);
        	debug("Message - " +message);
        	debug("subst - " +text);
        	debug("msg - " +msg);
        	showErrorMessage(msg, title);
        	debug(METHOD_NAME, "<-");
    	}

	/**
	 *
	 * Override of GeneralPanelTasklet.performOKOperation
	 */
	public void performOkOperation(PanelTaskletRequest request,
									PanelTaskletResponse response)
		throws PIHscClientException {
			final String METHOD_NAME = "performOkOperation";
		debug(METHOD_NAME, "->");
		// Returns early when Kerberos is disabled, and also when getModifyOptions finds no
		// differences. When the user declines the confirmation, it throws a PIHscClientException
		// with an empty message vector instead of returning normally.
		int retCode = 1;
		if (!m_kerbPropBean.isHMCCookieEnabled()) {
			debug(METHOD_NAME, "Nothing to modify.");
			debug(METHOD_NAME, "<-");
			return;
		}
		String options = getModifyOptions();
		if (options.length() > 0) {
			if(confirmModify()) {
				ModifyKDC(options);
			} else {
				throw new PIHscClientException(null, null, new Vector());
			}
		}
		debug(METHOD_NAME, "<-");
	}


    private String getModifyOptions() {
        final String METHOD_NAME = "getModifyOptions";
        debug(METHOD_NAME, "->");
		// Get new values first.
		String defaultRealm = m_kdcBean.getDefaultRealm();
		int clockSkew = m_kdcBean.getClockSkew();
		String ticketLifetime = m_kdcBean.getTicketLifetimeLabel();
		String options = "";
		// Get from hash map
		String defRealm = (String)m_origValMap.get(DEFAULTREALM);
		String polLife = (String) m_origValMap.get(TICKETLIFETIME);
		Integer origSkew = (Integer)m_origValMap.get(CLOCKSKEW);
		// Without a stored baseline the skew is compared against 0, so any nonzero panel value is
		// sent.
		int oSkew = 0;
		if (origSkew != null) {
			oSkew = origSkew.intValue();
		}
		// Set defaultrealm value only if it has to be changed.
		if (defaultRealm != null && defaultRealm.length() > 0) {
			if (!defaultRealm.equals(defRealm)) {
				options += "--defaultrealm " + defaultRealm;
			}
		}
		// Ticket value
		if (ticketLifetime != null && ticketLifetime.length() > 0 && !ticketLifetime.equals(polLife)) {
			options += " --ticketlifetime " + ticketLifetime;
		}
		if (clockSkew != oSkew) {
			options += " --clockskew " + clockSkew;
		}
        debug(METHOD_NAME, "<-");
		return options;
	}

    protected void showSuccessMessage(String text) {
        	final String METHOD_NAME = "showSuccessMessage";
        	debug(METHOD_NAME, "->");
		try {
			// Show success dialog
			String title = getAuimlMessage("SUCCESSFUL");
			LocalizableText localizableTitle = new LocalizableText(title);
			MessageText messageText =
				new MessageText(null, text, null, null, " ");
			MessageText[] msgs = {
				messageText
			};
			LocalizableText value = showMessageBox(true, localizableTitle, msgs,
										  null, MsgType.QUESTION_MESSAGE,
										  new LocalizableText[] {
											  CommonMsgApp.OK_BUTTON
										  });
		} catch (TaskletException e) {
			e.printStackTrace(System.out);
			debug("Failed to show confirmation dialog");
		}
		debug(METHOD_NAME, " <-");
    	}


    /**
     *
     * Name of the OK button element.
     */
    protected String getOkButton() {
        // Element name of the main panel's OK button, used by GeneralPanelTasklet.
        return "OKButton";
    }
    


    private String getHMCHostName() {
        String host = "";
        try {
        	// If the local host name lookup throws any exception, the host name from the current
        	// user context address is used instead.
        	host = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception ex) {
        	host = UserContext.getCurrentUserContext().getAddress().getHostName();
        }
        return host;
    }
}
