package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccDataBean;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.ldap.PILdapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Utility to list the LDAP configurations or users <br>
 * lshmcldap -r config | user [--header] [-F] <br>
 * [-v] <br>
 */

public class LdapList extends CommandImpl {
	// valid options permitted by this command
	private static final String[] m_validOpts = { "-r", "-v", "--loginattribute", "-a", "--help", "--header", "-F", "--filter" };

	/**
	 * Output keys for -r user, in default column order.
	 */
	private static final String[] m_UserValidFormats = { "name", "description" };

	/**
	 * Output keys for -r config, in default column order.
	 */
	private static final String[] m_ConfigValidFormats = { "primary", "backup", "basedn", "timelimit", "bindtimelimit", "referrals", "ssl", "loginattribute" };

	public AcaClient m_acaCl;

	private String m_delimiter = ",";

	// LDAP operations
	private final int LS_CFG = 1;

	private final int LS_USER = 2;

	// set the operation: LS_CFG, LS_USER
	private int m_operation = 0;

	// valid-format list
	private String[] m_validFormat;

	private boolean m_header;

	private boolean m_format;

	private String m_filter;

	private Vector m_userVt;

	private boolean m_filterName = false;

	// command verbose option
	private boolean m_details = false;

	// ldap list search pattern
	private String m_pattern = null;

	private String[] m_actualKeys;

	private HashMap m_inputParam;

	// define command name for this class
	private final String m_commandName = "lshmcldap";

	/**
	 * Option table passed to PIHMCCommandUtils.parseParameters. It holds fewer options than
	 * m_validOpts, which is checked later in mapParameters.
	 */
	private static HashMap<String, Object> s_validParms;

	/*
	 * Initialize any static data
	 */
	static {
		s_validParms = new HashMap<String, Object>();
		s_validParms.put("-v", null);
		s_validParms.put("-r", null);
		s_validParms.put("--filter", null);
		s_validParms.put("--help", null);
		s_validParms.put("-F", null);
		s_validParms.put("--header", null);
	}

	/**
	 * Creates the command with listing the configuration as default operation.
	 */
	public LdapList() {
		m_filter = null;
		m_acaCl = null;
		m_format = false;
		m_header = false;
		m_actualKeys = null;
		m_operation = LS_CFG;
		m_userVt = new Vector();
		m_filterName = false;
	}

	private void parseFilter(String filter) throws PIHscClientException {
		AccUtils.DBG("->> parseFilter " + filter);
		CSVRecord filterRec = new CSVRecord(filter, true, ",");
		for (String fv : (Iterable<String>) filterRec) {

			int index;

			// Each filter entry must be name=values; the values after the first '=' may contain
			// further commas.
			index = fv.indexOf("=");
			if (index == -1) {
				AccUtils.throwCmdLineSyntaxError("", "INVALID_FILTER");
			}

			String name = fv.substring(0, index);
			String values = fv.substring(index + 1);
			AccUtils.DBG("Name=" + name + " Values=" + values);
			if (name.length() == 0 || values.length() == 0) {
				AccUtils.throwCmdLineSyntaxError("", "INVALID_FILTER");
			}

			if ("names".equals(name)) {
				String[] userArr = PIHMCCommandUtils.parseList(values, ",");
				if (userArr != null) {
					for (int i = 0; i < userArr.length; i++) {
						// Names accumulate across repeated "names" entries, and duplicates are
						// kept.
						m_userVt.add(userArr[i]);
					}
				}
				m_filterName = true;
				AccUtils.DBG(" user list=" + m_userVt.toString());
			} else {
				AccUtils.throwCmdLineSyntaxError(name, "INVALID_FILTER_NAME");
			}
		}
		AccUtils.DBG("<<- parseFilter " + filter);
	}

	public int performCommand() throws PIHscClientException, Exception {
		Hashtable result = new Hashtable();
		Vector resultList = new Vector();
		int rc = 0;
		String msg = "";
		Hashtable ldapCfg = null;

		DBG("access permission =" + ciCheckPermit(m_commandName, m_inputParam));
		if (!ciCheckPermit(m_commandName, m_inputParam))
			throw new PIHscClientException("350B", "AcaMessages", "350B");

		// Exactly one of the two operations is set by mapParameters from the value of -r.
		if (m_operation == LS_CFG) {
			// List the ldap configuration
			DBG("Get LDAP Config!");
			// getConfig's table is used directly; its "Messages" entry is kept only for the -v
			// details output.
			ldapCfg = PILdapClient.getConfig();
			final AccDataBean dataBean = new AccDataBean();
			dataBean.setLdapConfig(ldapCfg);
			resultList.add(dataBean);
			msg = (String) ldapCfg.get("Messages");

			// List the LDAP Server User
		} else if (m_operation == LS_USER) {
			// list user
			DBG("Listing LDAP server user");
			// Starts as 1 so the command counts as failed unless the server result carries an "Rc"
			// entry.
			rc = 1;
			new PILdapClient();
			result = PILdapClient.getUser(null, m_pattern);
			msg = "";
			if (result.containsKey("Messages")) {
				msg = (String) result.get("Messages");
			}

			try {
				if (result.containsKey("Rc")) {
					// A missing or non-Integer "Rc" leaves rc at 1.
					rc = ((Integer) result.get("Rc")).intValue();
				}
			} catch (Throwable t) {
			}

			Vector uid = (Vector) result.get("uid");
			Vector description = (Vector) result.get("description");
			if (uid != null) {
				for (int i = 0; i < uid.size(); i++) {
					String nextUid = (String) uid.get(i);
					// Blank uids are skipped so no empty row is printed.
					if (nextUid == null || nextUid.trim().length() == 0) {
						continue;
					}

					// With a names filter, only exact, case-sensitive matches are listed.
					if (m_filterName && !m_userVt.contains(nextUid)) {
						continue;
					}

					ldapCfg = new Hashtable();
					ldapCfg.put("name", nextUid);
					// Assumes the description vector is parallel to uid and at least as long.
					ldapCfg.put("description", description.get(i));
					final AccDataBean dataBean = new AccDataBean();
					dataBean.setLdapConfig(ldapCfg);
					resultList.add(dataBean);
				}
			}
		} // if LS_USER

		// Output is printed only when rc is 0. Rc -1 gets the LDAP-specific failure message; any
		// other non-zero value gets the generic one.
		if (rc == 0) {
			PICmdOutputUtils.printResults(resultList.elements(), m_actualKeys, m_delimiter, m_header, !m_format);
		} else
		// command failed
		if (rc == -1) {
			String[] inserts = new String[1];
			inserts[0] = m_commandName;
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LDAP_FAIL", null, inserts));
		} else {
			String[] inserts = new String[1];
			inserts[0] = m_commandName;
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_FAIL", null, inserts));
		}
		if (msg == null)
			msg = "";
		if (m_details)
			System.err.println("\nDetails:\n" + msg);

		// An empty result turns the exit code into 1 even after a successful query.
		if (resultList.size() <= 0) {
			rc = 1;
		}

		return rc;

	}

	/**
	 * Map the command input parameters from HashMap into class members
	 * 
	 * @param m_inputParam
	 *            command parameters
	 */
	public void mapParameters(HashMap m_inputParam) throws PIHscClientException, RequiredParameterException {

		DBG("->> mapParameters cmdParams=" + m_inputParam);

		// -r is checked first so op below is never null.
		if (!m_inputParam.containsKey("-r")) {
			AccUtils.throwCmdLineSyntaxError("-r", "REQUIRED_PARMS_ERROR");
		}

		m_filter = (String) m_inputParam.get("--filter");
		if(m_filter != null)
		{
			// The filter is parsed before -r is known; for config it is rejected only afterwards.
			parseFilter(m_filter);
		}

		Object primaryid = null;
		Object listflag = null;

		String re = (String) m_inputParam.get("-F");
		m_header = (String) m_inputParam.get("--header") != null ? true : false;

		// Get the operation
		String op = (String) m_inputParam.get("-r");
		if (op.equals("config")) {
			m_operation = LS_CFG;
			m_actualKeys = m_ConfigValidFormats;
			
			if(m_filter!=null){
				AccUtils.throwCmdLineSyntaxError("--filter", "INVALID_PARM");
			}
		} else if (op.equals("user")) {
			m_operation = LS_USER;
			m_actualKeys = m_UserValidFormats;
		} else {
			// Only allow 'config' and 'user'
			AccUtils.throwCmdLineSyntaxError("-r " + op, "INVALID_PARM");
		}

		this.m_inputParam = m_inputParam;
		// perform the syntax validation at one place instead of
		// having it at several places in the code
		DBG("m_validOpts=" + m_validOpts);

		// Runs only after m_inputParam is stored and the operation is chosen, so an invalid -r
		// value is reported before any unknown-option error.
		String invalid = AccUtils.validateCmdOptions(m_validOpts, m_inputParam);

		if ((invalid != null) && (invalid.length() > 0)) {
			// The invalid parameter was
			AccUtils.throwCmdLineSyntaxError(invalid, "INVALID_PARM");
		}

		// Check if verbose messages are required
		if (m_inputParam.containsKey("-v"))
			m_details = true;
		else
			m_details = false;

		AcaTrace.TRC_LDAP("Search pattern=" + m_pattern);

		// determine the format option
		String formatStr = (String) m_inputParam.get("-F");
		// A bare -F with no value still switches to delimited output, keeping the default comma
		// and all keys.
		if (formatStr != null) {
			m_format = true;
		}

		if ((formatStr != null) && (formatStr.length() > 0)) {
			m_format = true;
			// determine the delimiter
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(formatStr, m_actualKeys, m_actualKeys.length);
			if (m_delimiter.length() == 0)
				m_delimiter = ",";
			// display keys selected
			if (m_operation == LS_USER) {
				m_actualKeys = PICmdOutputUtils.checkKeys(m_UserValidFormats, formatStr, m_delimiter);
			} else {
				m_actualKeys = PICmdOutputUtils.checkKeys(m_ConfigValidFormats, formatStr, m_delimiter);
			}

		}

	}

	public void printHelp() {
		AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LDAP_LIST_HELP"));
	}

	/********************* DBG Routines ******************************************/
	/**
	 * Local debug routine
	 * 
	 * @param s
	 *            string
	 */
	static void DBG(String s) {
		AccUtils.DBG(s);
	}

	public static void main(String args[]) {
		int rc = 0;
		String msg = null;
		String cmd = null;
		// The command object is created before the arguments are examined, so the help path can
		// use it.
		LdapList m_listCmd = new LdapList();
		try {
			// Get the command to be executed here
			boolean showHelp = false;
			List l = new ArrayList();
			// Start with some simple processing before we actually
			// run the command
			for (int i = 0; i < args.length; i++) {
				cmd = args[i];
				l.add(cmd);
				if (cmd.equals("--help")) {
					showHelp = true;
					// --help wins over all other arguments; arguments after it are not collected.
					break; // process immediately
				}
			}

			// No arguments shows the help but exits with code 1.
			if (args.length == 0) {
				showHelp = true;
				rc = 1;
			}

			if (showHelp) { // suppress all other messages
				m_listCmd.printHelp();
			} else {
				// could error out if parsing an invalid option
				if (l.size() > 0) {
					HashMap cmdParams = PIHMCCommandUtils.parseParameters(l, s_validParms);
					m_listCmd.mapParameters(cmdParams);
				} else { // No arguments entered for the command
					System.exit(1);
				}

				// initialize AcaClient
				m_listCmd.m_acaCl = new AcaClient(1);
				// Invoke the performCommand method which will perform
				// the necessary command processing
				rc = m_listCmd.performCommand();
			}
			// The process exit code is the command's rc: 0 for success, non-zero when the command
			// failed or returned no rows.
			System.exit(rc);
		} catch (RequiredParameterException rpe) {
			// mark message in trace
			AccUtils.printStackTrace(rpe);
			// show the error message
			AccUtils.SHOW(rpe.getMessage());
			System.exit(1);
		} catch (PIHscClientException pe) {
			// mark message in trace
			AccUtils.printStackTrace(pe);
			// show the error message
			AccUtils.SHOW(pe.getMessage());
			System.exit(1);
		} catch (Throwable t) {
			AccUtils.printStackTrace(t);
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR"));
			System.exit(1);
		}
	}
}
