/*
 * Implements the mkhmcusr command, which creates an HMC user account and, where possible,
 * registers it with the ACM client. createUser screens for --help, parses the arguments against
 * s_validParms, and lets mapParameters fill and cross-check the fields. It then runs a permission
 * check and picks a path: createHscrootUser for the super user, createNormalUser when an AcaClient
 * can be built, and createPredefinedUser otherwise. Once the OS account exists, the delete command
 * is kept in m_deleteCmd, so the GUI entry points and main can remove a half-created user after a
 * failure. All fields hold the state of a single invocation.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PIHMCUserCreate extends CommandImpl {
	private String m_login;

	private String m_description;

	private String m_role;

	/**
	 * Comes from --passwd or from the terminal prompt. When it is given on the command line it is
	 * also copied to m_retypePasswd, so the retype comparison passes.
	 */
	private String m_newPasswd = null;

	/**
	 * After getPasswordAge this is never null: a missing -M or "none" becomes "99999".
	 * createNormalUser relies on that when it calls length().
	 */
	private String m_expireDays = null;

	private String m_retypePasswd;

	/**
	 * Stays null until the OS account has been created, so a failure before that point makes
	 * deleteUser do nothing and leaves any existing account of that name alone.
	 */
	private String m_deleteCmd = null;

	private String m_authentication;

	private String m_remoteuserid;

	/**
	 * Set to true for ldap and kerberos. Remote users get no password prompt or check, and their
	 * password command comes from buildModifyRemotePasswdArray.
	 */
	private boolean m_isRemote;

	private com.ibm.hsc.access.api.AcaClient m_acaCl;

	/**
	 * Set only by createUserFromGUI. With no terminal to prompt on, a local GUI user must supply
	 * --passwd.
	 */
	private boolean m_GUIUser;

	private final static String m_commandName = "mkhmcusr";

	private HashMap m_inputParameters;

	/**
	 * Only the keys matter here, as the set of options accepted by parseParameters; every value is
	 * null.
	 */
	private static HashMap s_validParms = new HashMap();

	static {
		s_validParms.put("-u", null);
		s_validParms.put("-a", null);
		s_validParms.put("-d", null);
		s_validParms.put("--passwd", null);
		s_validParms.put("-M", null);
		s_validParms.put("--auth", null);
		s_validParms.put("--remoteuser", null);
		s_validParms.put("--help", null);
	}

	public PIHMCUserCreate() {
		m_role = null;
		m_login = null;
		m_retypePasswd = null;
		m_description = "HMC User";
		m_authentication = null;
		m_remoteuserid = null;
		m_acaCl = null;
		m_isRemote = false;
		m_GUIUser = false;
	}

	/**
	 * The comparison is exact and case-sensitive on the trimmed --auth value. Any value other than
	 * local, ldap or kerberos is already rejected in mapParameters.
	 */
	private boolean isAuthKerberos() {
		boolean isKerberos = false;
		if (m_authentication != null && m_authentication.equals("kerberos")) {
			isKerberos = true;
		}

		return isKerberos;
	}

	private boolean isAuthLdap() {
		boolean isLdap = false;

		if (m_authentication != null && m_authentication.equals("ldap")) {
			isLdap = true;
		}

		return isLdap;
	}

	/**
	 * A nonzero exit logs event 2102 with the login and role. Exit 109 maps to USER_ALREADY_EXISTS
	 * (232A). Any other code reuses args[0] as the detail text, for example exit 3 with stderr "x"
	 * gives "(rc=3). x".
	 */
	private void validateExecResult(CommandResult result)
			throws PIHscClientException {
		String args[] = new String[2];

		if (result.getExitValue() != 0) {
			args[0] = m_login;
			args[1] = m_role;
			PIUserUtils.logSysEvent((short) 2102, args);

			if (result.getExitValue() == 109) {
				throw new PIHscClientException("232A", "PIHscCmdLineBundle",
						"USER_ALREADY_EXISTS");
			} else {
				args[0] = "(rc=" + result.getExitValue() + "). "
						+ result.getStdErr();
				throw new PIHscClientException("232E", "PIHscCmdLineBundle",
						"USER_CREATE_FAILED", args, new Throwable());
			}
		}
	}

	/**
	 * Builds the 232E USER_CREATE_FAILED exception with one detail argument and the given cause.
	 */
	private PIHscClientException createFailedException(String detail, Throwable cause) {
		final String[] errArgs = { detail };
		return new PIHscClientException("232E", "PIHscCmdLineBundle",
				"USER_CREATE_FAILED", errArgs, cause);
	}

	private void printACMMessage() {
		if (m_acaCl == null) {
			AccUtils.SHOW("AcaClient is not initialized!");
		} else {
			AccUtils.SHOW(m_acaCl.GetMessage());
		}

		return;
	}

	/**
	 * The client is built only once per instance. If construction throws IOException the field
	 * stays null, and createUser reads null as "ACM unavailable".
	 */
	private void initAcaClient() {
		AccUtils.DBG("initAcaClient");

		try {
			if (m_acaCl == null) {
				m_acaCl = new AcaClient(2);
			}
		} catch (IOException e) {
			AccUtils.SHOW("Exception:" + e.getMessage());
			printACMMessage();
			m_acaCl = null;
		}
	}

	/**
	 * Runs the recorded delete command only after an account was created. Any failure is swallowed
	 * so that the caller's original exception is the one reported.
	 */
	private void deleteUser() {
		if (m_deleteCmd != null && m_deleteCmd.length() > 0) {
			try {
				Command.exec(m_deleteCmd);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the password and its retype from System.in. When the HMCtty.name property names a
	 * terminal, it saves the stty settings, turns echo off before each read and restores them
	 * after. Any exception, including a failing stty command, makes it return false.
	 */
	private boolean getUserPassword() {
		try {
			String stty_save_cmd = null;
			String restore_cmd = null;
			String no_echo_cmd = null;
			int set_stty = 0;
			boolean isAIX = false;

			String getTTY = System.getProperty("HMCtty.name");
			String OS_name = System.getProperty("os.name");

			if ("AIX".equals(OS_name))
				isAIX = true;

			/* check if we need to set/reset stty options */
			if (getTTY != null && !getTTY.isEmpty()) {
				if (isAIX == false) {
					// The non-AIX branch uses stty's --save/--file options, and the saved settings
					// from stdout are appended to the restore command.
					CommandResult getSttyCmd = Command.exec("stty --save --file="
							+ getTTY);
					restore_cmd = "stty --file=" + getTTY + " "
							+ getSttyCmd.getStdOut();
					no_echo_cmd = "stty --file=" + getTTY + " -echo";
					set_stty = 1;
				} else {
					// The AIX branch goes through sh -c so that the "< tty" redirection is done by
					// the shell.
					final String[] cmdarray = { "sh", "-c",
							"stty -g < " + getTTY };
					CommandResult getSttyCmd = Command.exec(cmdarray);
					// The settings are trimmed so that they and the redirection stay on one
					// command line.
					restore_cmd = "stty " + getSttyCmd.getStdOut().trim() + " < "
							+ getTTY;
					no_echo_cmd = "stty -echo < " + getTTY;
					set_stty = 1;
				}
			}

			String args[] = new String[1];
			args[0] = m_login;
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

			AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "ENTER_NEW_PASSWORD",
					null, args));

			if (set_stty == 1) {
				if (isAIX == false)
					Command.exec(no_echo_cmd);
				else {
					final String[] cmdarray = { "sh", "-c", no_echo_cmd };
					Command.exec(cmdarray);
				}
			}
			// readLine returns null at end of input. The null is kept and left for
			// validatePasswordInput to handle.
			m_newPasswd = br.readLine();
			if (m_newPasswd != null)
				m_newPasswd = m_newPasswd.trim();
			if (set_stty == 1) {
				if (isAIX == false)
					Command.exec(restore_cmd);
				else {
					final String[] cmdarray = { "sh", "-c", restore_cmd };
					Command.exec(cmdarray);
				}
			}
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "REENTER_NEW_PASSWORD",
					null, args));

			if (set_stty == 1) {
				if (isAIX == false)
					Command.exec(no_echo_cmd);
				else {
					final String[] cmdarray = { "sh", "-c", no_echo_cmd };
					Command.exec(cmdarray);
				}
			}
			m_retypePasswd = br.readLine();
			if (m_retypePasswd != null)
				m_retypePasswd = m_retypePasswd.trim();
			if (set_stty == 1) {
				if (isAIX == false)
					Command.exec(restore_cmd);
				else {
					final String[] cmdarray = { "sh", "-c", restore_cmd };
					Command.exec(cmdarray);
				}
			}

			// Closing the reader also closes System.in.
			br.close();
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * The prompt appears only for a local user who gave no --passwd. Remote users skip both the
	 * prompt and the validation.
	 */
	private void getLocalUserPassword() throws PIHscClientException {
		if (m_isRemote == false && (m_newPasswd == null || m_newPasswd.length() <= 0)) {
			if (getUserPassword() == false) {
				throw new PIHscClientException("8014", "PIHscCmdLineBundle",
						"ERROR_READING_PASSWORD");
			}
		}
		if (m_isRemote == false)
			PIUserUtils.validatePasswordInput(m_login, m_newPasswd, m_retypePasswd);
	}

	/**
	 * Registers the login with its single role. m_acaCl must be non-null, which holds because
	 * createNormalUser runs only after initAcaClient succeeded.
	 */
	private boolean registerACM() {
		final String[] roles = new String[1];
		roles[0] = m_role;

		if (m_acaCl.RegisterUser(m_login, roles) != 0) {
			printACMMessage();
			return false;
		}

		return true;
	}

	/**
	 * Runs the PIUserUtils password command array through Runtime.exec. A launch failure counts as
	 * rc 1. Only the login "hscroot" also has its password stored through HscPasswordMgr. Any
	 * exception ends in false.
	 */
	private boolean changeHscrootPassword() {
		try {
			String[] cmdarray = PIUserUtils.buildModifyEncrptPasswdArray(
					m_login, m_newPasswd);
			int rc = 0;
			Process proc = null;

			try {
				proc = Runtime.getRuntime().exec(cmdarray);
				rc = proc.waitFor();
			} catch (Exception e) {
				AccUtils.SHOW("Exception:" + e.getMessage());
				rc = 1;
			}

			if (rc != 0) {
				return false;
			}

			AccUtils.DBG("Check for HSC special user ...");
			if (!"hscroot".equals(m_login)) {
				return true;
			}

			/*
			 * It is hscroot, also save the password through the password manager.
			 */
			AccUtils.DBG("Saving password ...");
			int setpasswordrc = HscPasswordMgr.setPassword(m_login, m_newPasswd);
			if (setpasswordrc == 0) {
				return true;
			}

			AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle",
					"USER_SET_PASSWORD_ERROR"));
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Refuses a login that already exists. It creates the account with the fixed role
	 * hmcsuperadmin and group root, whatever -a said, then sets the password and registers with
	 * ACM when a client exists. Failures print a message and return false instead of throwing, so
	 * createUser returns 1.
	 */
	private boolean createHscrootUser() {
		int rc = 1;
		if (PIUserUtils.isUserExist(m_login) == true) {
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle",
					"USER_ALREADY_EXISTS"));
			return false;
		}

		try {
			/* Create the user */
			final String[] roles = new String[1];
			final String[] groups = new String[1];
			groups[0] = "root";
			roles[0] = "hmcsuperadmin";

			String[] cmdarray = PIUserUtils.buildCreateCmdArray(m_login,
					"HMC Super User", roles, groups);
			CommandResult result = Command.exec(cmdarray);
			rc = result.getExitValue();
			if (rc != 0) {
				AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
						"PIHscCmdLineBundle",
						"USER_CREATE_FAILED"));
				return false;
			}

			AccUtils.DBG("Setting/and Saving password");
			if (changeHscrootPassword() == false) {
				AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
						"PIHscCmdLineBundle",
						"USER_SET_PASSWORD_ERROR"));
				return false;
			}

			AccUtils.DBG("Register user to ACM");
			if (m_acaCl != null) {
				rc = m_acaCl.RegisterUser(m_login, roles);
				if (m_login.equals("hscroot")) {
					/*
					 * for hscroot, register a root entry in ACM as well.
					 */
					rc = m_acaCl.RegisterUser("root", roles);
				}
				if (rc != 0) {
					printACMMessage();
					return false;
				}
			}
		} catch (Exception e) {
			AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle",
					"USER_CREATE_FAILED"));
			return false;
		}

		AccUtils.DBG("<<- createHscrootUser()");
		return true;
	}

	/**
	 * Logs event 2101 with the login and role; the third slot stays null.
	 */
	private void logCreateUserSuccess() {
		String[] args = new String[3];
		args[0] = m_login;
		args[1] = m_role;

		PIUserUtils.logSysEvent((short) 2101, args);
	}

	/**
	 * Used when no AcaClient could be built. No prompt happens here, so the password must come
	 * from --passwd. It creates the account, records the delete command, then sets the password.
	 * It does not set an expiration or register with ACM.
	 */
	private void createPredefinedUser() throws PIHscClientException {
		CommandResult result = null;
		String nisCom = "";
		String localCom = "";
		String requiredParms = null;
		final String[] args = new String[2];
		args[0] = m_login;

		PIUserUtils.validateLogin(m_login);
		PIUserUtils.validatePasswordInput(m_newPasswd, true);
		final String[] roles = new String[1];
		roles[0] = m_role;
		args[1] = roles[0];
		String[] cmdarray = PIUserUtils.buildCreateCmdArray(m_login,
				m_description, roles, null);
		int rc = 0;

		try {
			result = Command.exec(cmdarray);
			PIUserUtils.printExecResult(result);
			validateExecResult(result);
		} catch (CommandException e) {
			throw createFailedException(e.getMessage(), e);
		}

		// remember how to delete the user if a later step fails
		m_deleteCmd = (m_login.length() > 0) ? (PIUserUtils.buildDeleteCmd(m_login))
				: m_deleteCmd;

		// The password is set only after the delete command is recorded, so a failure from here on
		// lets callers remove the new account.
		cmdarray = PIUserUtils.buildModifyEncrptPasswdArray(m_login, m_newPasswd);
		try {
			rc = Command.exec(cmdarray).getExitValue();
		} catch (Exception e) {
			AccUtils.SHOW("Exception:" + e.getMessage());
			throw createFailedException(e.getMessage(), e);
		}

		if (rc != 0)
			throw createFailedException("(rc=" + rc + ").", new Throwable());
		logCreateUserSuccess();
	}

	/**
	 * Steps in order: validate the login, check the role with ACM, obtain the password, create the
	 * account, record the delete command, set the expiration, set the password and the auth
	 * method, then register with ACM and log success. Failures throw 232E.
	 */
	private void createNormalUser() throws PIHscClientException {
		CommandResult result = null;
		String nisCom = "";
		String localCom = "";
		String modifyComm = "";
		String requiredParms = null;
		final String[] args = new String[2];
		args[0] = m_login;

		PIUserUtils.validateLogin(m_login);
		// Role validation needs the ACM client, which is why only this path checks it.
		if (m_acaCl.isValidRole(m_role) == false) {
			AccUtils.throwCmdLineSyntaxError(m_role, "USER_INVALID_ROLE");
		}
		final String[] roles = new String[1];
		roles[0] = m_role;
		args[1] = roles[0];
		getLocalUserPassword();

		String[] cmdarray = PIUserUtils.buildCreateCmdArray(m_login,
				m_description, roles, null);
		result = null;
		try {
			result = Command.exec(cmdarray);
			PIUserUtils.printExecResult(result);
			validateExecResult(result);
		} catch (CommandException e) {
			throw createFailedException(e.getMessage(), e);
		}

		// remember how to delete the user if a later step fails
		m_deleteCmd = (m_login.length() > 0) ? (PIUserUtils.buildDeleteCmd(m_login))
				: m_deleteCmd;

		// A missing -M or "none" gives "99999" here, so the expiration is set on every normal
		// creation.
		if (m_expireDays.length() > 0) {
			PIUserUtils.setPasswdExpiration(m_login, m_expireDays);
		}

		int rc = 0;
		result = null;
		if (m_isRemote == false)
			cmdarray = PIUserUtils.buildModifyEncrptPasswdArray(m_login, m_newPasswd);
		else
			cmdarray = PIUserUtils.buildModifyRemotePasswdArray(m_login);

		try {

			result = Command.exec(cmdarray);
			PIUserUtils.printExecResult(result);
			rc = result.getExitValue();

			// The kerberos or ldap setup runs before rc is checked, so it happens even when the
			// password command returned nonzero.
			if (isAuthKerberos() == true) {
				// set the Kerberos remote user ID
				PIUserUtils.setRemoteUserID(m_login, m_remoteuserid);
			} else if (isAuthLdap() == true) {
				PIUserUtils.setLdapAuth(m_login);
			}

		} catch (Exception e) {
			AccUtils.SHOW("Exception:" + e.getMessage());
			throw createFailedException(e.getMessage(), e);
		}

		// The user is registered with ACM and logged as created only when the password command
		// succeeded; a failed registration is reported as an error.
		if (rc != 0)
			throw createFailedException("(rc=" + rc + "). " + result.getStdErr(), new Throwable());
		// A failed registration throws with the client's message as the detail; callers then
		// delete the account.
		if (registerACM() == false)
			throw createFailedException(m_acaCl.GetMessage(), new Throwable());
		logCreateUserSuccess();
	}

	/**
	 * Must run after m_authentication is set, since -M is refused for ldap and kerberos. Examples:
	 * "-M none" or no -M gives "99999", while "-M 30" is validated and kept.
	 */
	private void getPasswordAge(HashMap inputParms)
			throws PIHscClientException {
		m_expireDays = (String) inputParms.get("-M");
		if (m_expireDays != null && m_expireDays.length() > 0) {
			if (isAuthLdap() == true || isAuthKerberos() == true) {
				String args[] = new String[1];
				args[0] = "-M";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						"REQUIRED_PARMS_ERROR", args, new Throwable());
			}

			if (m_expireDays.equals("none")) {
				m_expireDays = "99999";
			} else {
				PIUserUtils.validatePasswordAge(m_expireDays);
			}
		} else {
			m_expireDays = "99999";
		}

		return;
	}

	/**
	 * Trims the login, role, auth and remote user ID. It cleans the description through
	 * isValidUserDescription, falling back to "HMC User", and defaults --auth to "local" before
	 * the auth-dependent checks.
	 */
	private void mapParameters(HashMap inputParms) throws PIHscClientException {
		String requiredParms = null;

		m_inputParameters = inputParms;

		m_login = (String) inputParms.get("-u");
		m_login = (m_login != null) ? m_login.trim() : m_login;
		m_role = (String) inputParms.get("-a");
		m_role = (m_role != null) ? m_role.trim() : m_role;

		m_description = (String) inputParms.get("-d");
		m_description = (m_description != null) ? PIUserUtils
				.isValidUserDescription(m_description) : m_description;
		if (m_description == null || m_description.length() <= 0) {
			m_description = "HMC User";
		}

		m_authentication = (String) inputParms.get("--auth");
		m_authentication = (m_authentication != null) ? m_authentication.trim()
				: "local";
		m_remoteuserid = (String) inputParms.get("--remoteuser");
		m_remoteuserid = (m_remoteuserid != null) ? m_remoteuserid.trim()
				: m_remoteuserid;

		getPasswordAge(inputParms);
		m_newPasswd = (String) inputParms.get("--passwd");

		if (m_authentication != null) {
			if (m_authentication.equals("local")) {
				m_isRemote = false;
			} else if (m_authentication.equals("ldap")) {
				m_isRemote = true;
			} else if (m_authentication.equals("kerberos")) {
				m_isRemote = true;
				if (m_remoteuserid == null || m_remoteuserid.length() == 0) {
					AccUtils.throwRequiredParamError("--remoteuser");
				}
			} else {
				AccUtils.throwRequiredParamError("--auth");
			}
			// Remote authentication accepts no --passwd.
			if (m_isRemote == true && m_newPasswd != null) {
				AccUtils.throwInvalidParm("--passwd");
			}
		}
		// --remoteuser is accepted only together with --auth kerberos.
		if (m_remoteuserid != null && m_remoteuserid.length() > 0
				&& isAuthKerberos() == false) {
			String args[] = new String[2];
			args[0] = "--remoteuser";
			args[1] = "--auth kerberos";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"INVALID_PARM_ONLY_ALLOWED", args,
					new Throwable());
		}
		// The super user, and a local user created from the GUI, must supply --passwd because
		// neither path prompts.
		if ((PIUserUtils.isHMCSuperUser(m_login) || (m_GUIUser && !m_isRemote))
				&& (m_newPasswd == null || m_newPasswd.length() <= 0)) {
			AccUtils.throwRequiredParamError("--passwd");
		}
		if (m_newPasswd != null && m_newPasswd.length() > 0)
			m_retypePasswd = m_newPasswd;

		// The super user gets hmcsuperadmin when -a is omitted.
		if (PIUserUtils.isHMCSuperUser(m_login)
				&& (m_role == null || m_role.length() <= 0)) {
			m_role = "hmcsuperadmin";
		}
		// The login is checked first, so when both are missing the error names -u.
		if (m_login == null || m_role == null) {
			final String[] args = new String[1];
			if (m_login == null)
				args[0] = "-u";
			else
				args[0] = "-a";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", args, new Throwable());
		}
	}

	private void printHelp() {
		AccUtils.SHOW(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
				"HMCUSER_CREATE_HELP"));
		return;
	}

	/**
	 * Marks the call as coming from the GUI. On IOException or PIHscClientException it removes any
	 * partly created account and rethrows; other exceptions pass through without deletion.
	 */
	public int createUserFromGUI(String[] in_cmdline) throws IOException,
			PIHscClientException, Exception {
		m_GUIUser = true;
		try {
			return createUser(in_cmdline);
		} catch (IOException e) {
			deleteUser();
			throw e;
		} catch (PIHscClientException e) {
			deleteUser();
			throw e;
		}
	}

	/**
	 * Like the other overload, but it turns a PIHscClientException into a plain Exception whose
	 * message is localized for loc.
	 */
	public int createUserFromGUI(Locale loc, String[] in_cmdline) throws IOException,
			Exception {
		m_GUIUser = true;
		try {
			return createUser(in_cmdline);
		} catch (IOException e) {
			deleteUser();
			throw e;
		} catch (PIHscClientException e) {
			deleteUser();
			String errMsg = HSCResourceBundleUtil.getMessage(loc, e.getBundleName(),
					e.getMsgId(), null, e.getArgs(), false);
			throw new Exception(errMsg);
		}
	}

	/**
	 * Returns 1 after showing help for an empty command line, 0 for --help, 16 when a predefined
	 * user's role differs, 1 when creation fails without throwing, and 0 on success. The
	 * permission check uses m_inputParameters, so mapParameters must run first.
	 */
	public int createUser(String[] in_cmdline) throws IOException, PIHscClientException,
			Exception {
		boolean helpSpecified = false;
		HashMap inputParms = null;
		List fullCmdArgs = null;

		if (in_cmdline.length == 0) {
			printHelp();
			helpSpecified = true;
			return 1;
		}

		fullCmdArgs = new ArrayList();

		for (int i = 0; i < in_cmdline.length; i++) {
			String cml_parm = in_cmdline[i];
			fullCmdArgs.add(cml_parm);

			// --help anywhere stops the scan, and the help is shown even if the earlier arguments
			// are invalid.
			if (cml_parm.equals("--help")) {
				helpSpecified = true;
				break;
			}
		}

		if (helpSpecified) {
			printHelp();
			return 0;
		}

		try {
			inputParms = PIHMCCommandUtils.parseParameters(fullCmdArgs,
					s_validParms);
		} catch (PIHscClientException e) {
			// Parse errors reach callers as a plain Exception; no account exists yet at this
			// point.
			throw new Exception(e.getMessage());
		}

		mapParameters(inputParms);

		/***********************************************************************
		 * If not permitted, get out of here.
		 **********************************************************************/
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName,
				m_inputParameters)) {
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		int rc = 0;
		// The super user always takes the createHscrootUser path; it is registered with ACM when
		// the client can be initialized.
		if (PIUserUtils.isHMCSuperUser(m_login)) {
			initAcaClient();
			if (createHscrootUser() == false)
				return 1;
			else
				return 0;
		} else if (AcaUtils.isPredefinedUser(m_login)) {
			String pre_role = AcaUtils.getPredefinedUserRole(m_login);
			// A predefined login must ask for its predefined role; otherwise 16 is returned and
			// nothing is created.
			if (!pre_role.equals(m_role)) {
				return 16;
			}
		}
		initAcaClient();
		// Without an ACM client only predefined users can still be created; any other login
		// returns 1.
		if (m_acaCl == null) {
			if (AcaUtils.isPredefinedUser(m_login)) {
				createPredefinedUser();
				rc = 0;
			} else {
				rc = 1;
			}
		} else {
			createNormalUser();
			rc = 0;
		}

		return rc;
	}

	/**
	 * Writes a trace line and returns 1 without using its arguments.
	 */
	public static int createLdapUserFromRouter(String[] in_cmdline,
			PrintStream outstream) {
		LDAP_TRC("->> createLdapUserFromRouter");
		return 1;
	}

	private static void LDAP_TRC(String val) {
		System.out.println("LDAP_: " + val);
	}

	/**
	 * Exits with createUser's return code. On a PIHscClientException or any other Throwable it
	 * deletes a partly created account, while an IOException only prints the ACM message. Every
	 * exception path ends with exit 1.
	 */
	public static void main(String[] args) {
		PIHMCUserCreate theCreator = null;
		try {
			theCreator = new PIHMCUserCreate();
			int rc = 1;
			rc = theCreator.createUser(args);

			System.exit(rc);
		} catch (PIHscClientException clientEx) {
			AccUtils.DBG("Get PIHscClientException!");
			AccUtils.SHOW(clientEx.getMessage());
			if (theCreator != null) {
				theCreator.deleteUser();
			}
		} catch (IOException e) {
			AccUtils.DBG("Get IOException!");
			if (theCreator != null) {
				theCreator.printACMMessage();
			}
		} catch (Throwable throwable) {
			if (theCreator != null) {
				theCreator.deleteUser();
			}
			AccUtils.SHOW(throwable.getMessage());
		}

		System.exit(1);
	}

}
