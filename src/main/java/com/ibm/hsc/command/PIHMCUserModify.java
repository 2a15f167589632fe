package com.ibm.hsc.command;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.client.datarep.AccessRepDataManager;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class PIHMCUserModify extends CommandImpl
{
	private String m_login;
	private String m_reqType;
	private String m_newValue;
	private String m_assignedType;
	private String m_operation;
	private String m_curPassWd;
	private String m_remoteUserID;
	private String m_localPasswd;
	private String m_cauthType;
	private boolean m_GUIUser;
	private int m_rc;
	private static final String m_commandName = "chhmcusr";
	private static final String DELIMITER_SPACE = " ";
	private static final String PASSWD_REPLACE = "*";
	private AcaClient m_acaCl;
	private HashMap m_inputParameters;
	private static boolean m_callHelp = false;

	private static HashMap<String, String> s_validParms = new HashMap<>();

	// Validate that the user really knows the current password
	// @param login HMC user ID
	// @return true if password verfied; otherwise, false
	private boolean verifyCurrentPassword(String login)
			throws PIHscClientException
	{
		String oldPasswd = null;
		Object[] args = null;
		String inStr = "";
		String ttyName = System.getProperty("HMCtty.name");
		String stty = null;
		String stty_echo_off = null;
		boolean echo_disabled = false;

		try
		{
			// Echo is turned off only when a terminal file is named. The current settings are
			// saved first so they can be restored after the read. Without a terminal the password
			// is read with echo on.
			if (ttyName != null && !ttyName.equals(""))
			{
				CommandResult res = Command.exec("stty --save --file="
						+ ttyName);
				stty = "stty --file=" + ttyName + " " + res.getStdOut();

				stty_echo_off = "stty --file=" + ttyName + " -echo";

				echo_disabled = true;
			}

			args = new String[1];
			args[0] = m_login;

			BufferedReader in = new BufferedReader(new InputStreamReader(
					System.in));

			AccUtils.SHOW(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle", "ENTER_OLD_PASSWORD", null, args));

			if (echo_disabled)
			{
				Command.exec(stty_echo_off);
			}

			String temp = in.readLine();
			if (temp != null)
			{
				inStr = temp.trim();
			}
			// The restore runs only when readLine returns normally. Any exception in this block is
			// swallowed, which leaves inStr empty, so validateUserPassword still decides the
			// result.
			if (echo_disabled)
			{
				Command.exec(stty);
			}

		} catch (Exception ioe)
		{
		}

		// Success is signalled only by validateUserPassword not throwing. The method either
		// returns true or throws, never returns false.
		oldPasswd = inStr;
		// Verify the old password entered is the same as the current password.
		// Exception will be thrown if not
		PIUserUtils.validateUserPassword(login, oldPasswd);
		// The verified password is stored so modifyPassword can reject a new password equal to it
		// without checking the password store again.
		m_curPassWd = oldPasswd;
		return true;
	}

	private void disableLocalPassword(String user) throws PIHscClientException
	{
		Process piProcess;
		int os_rc;

		String cmdArray[] = PIUserUtils.buildModifyRemotePasswdArray(user);
		os_rc = 0;
		try
		{
			piProcess = Runtime.getRuntime().exec(cmdArray);
			os_rc = new ProcessHandler(piProcess).getExitValue();
		} catch (Throwable t)
		{
			os_rc = -1;
		}

		if (os_rc != 0)
		{
			throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_MODIFY_FAILED");
		}

		return;
	} // end disableLocalPassword

	private void modifyPassword() throws PIHscClientException
	{
		String newPasswd = "";
		String newPasswdConfirm = "";
		String requestingUser;

		Object[] args = null;
		Hashtable userPasswds = new Hashtable();

		requestingUser = PIUserUtils.getRealUser();

		args = new Object[1];
		args[0] = m_login;

		// verify current password only if not logged on as superuser, not
		// allowed to change all passwords, not flagged as a GUI operation,
		// and not part of an authentication type switch.
		// i.e. for an inline auth switch, don't verify current password.
		if (!((PIUserUtils.isHMCSuperUser(requestingUser))
				|| this.hasChangeAllPwdsPermit(requestingUser)
				|| (m_acaCl.hasSuperRole(requestingUser)) || (m_GUIUser)
				|| m_reqType.equals("auth")))
		{
			verifyCurrentPassword(this.m_login);
		}

		// The new password comes from the first source that applies: --localpasswd, then a -v
		// value other than "local", then an interactive prompt. With "-t auth -v local" the value
		// "local" is therefore never taken as the password.
		if (null != m_localPasswd)
		{
			newPasswd = m_localPasswd;
			newPasswdConfirm = m_localPasswd;
		}
		else
		{
			// securely get new passwords
			if (null != m_newValue && !m_newValue.equals("local"))
			{
				newPasswd = m_newValue;
				newPasswdConfirm = m_newValue;
			}
			else
			{
				if (!PIUserUtils.getUserPassword(this.m_login, userPasswds))
				{
					throw new PIHscClientException("8014", "PIHscCmdLineBundle", "ERROR_READING_PASSWORD");
				}
				newPasswd = (String) userPasswds.get("_Passwd_PROP");
				newPasswdConfirm = (String) userPasswds.get("_RePasswd_PROP");
			}
		}

		PIUserUtils.validatePasswordInput(this.m_login, newPasswd, newPasswdConfirm);

		boolean dupPasswd = false;
		// When the current password was not verified, a duplicate is detected by checking the new
		// password against the stored one. If that check passes, the passwords are the same.
		if (m_curPassWd != null)
		{
			if (m_curPassWd.equals(newPasswd))
				throw new PIHscClientException("233D", "PIHscCmdLineBundle","USER_DUPLICATE_PASSWORD");
		}
		else
		{
			try
			{
				PIUserUtils.validateUserPassword(m_login, newPasswd);
				dupPasswd = true;
			} catch (PIHscClientException pe)
			{
			}

			if (dupPasswd)
			{
				AccUtils.DBG("newPasswd is a dup for " + m_login);
				throw new PIHscClientException("233D", "PIHscCmdLineBundle","USER_DUPLICATE_PASSWORD");
			}
		}

		Process piProcess;
		int os_rc = 0;

		String cmdArray[] = PIUserUtils.buildModifyEncrptPasswdArray(this.m_login, newPasswd);

		try
		{
			piProcess = Runtime.getRuntime().exec(cmdArray);
			os_rc = new ProcessHandler(piProcess).getExitValue();

		} catch (Exception t)
		{
			AccUtils.SHOW("Exception:" + t.getMessage());
			os_rc = 1;
		}

		// args is re-created with three slots, and only the login is filled in for the event log.
		args = new String[3];
		args[0] = m_login;

		// A launch exception sets os_rc to 1, so it fails like a nonzero exit of the command.
		if (os_rc == 0)
		{
			AcaTrace.DBG("storePasswdIfHscroot is commented");
			PIUserUtils.logSysEvent((short) 2105, args);
			// Automatic replication of the changed user is triggered only after the password
			// command succeeds.
			AccessRepDataManager mgr = new AccessRepDataManager();

			String targetName = m_login;
			String class_name = "user";
			String operation = "change";
			mgr.triggerAutoReplication(targetName, class_name, operation);
		}

		else
		{
			PIUserUtils.logSysEvent((short) 2106, args);
			if (os_rc >= 1)
			{
				throw new PIHscClientException("233D", "PIHscCmdLineBundle","USER_SET_PASSWORD_ERROR");
			}
		}
	}


	/*
	 * redefineAssignment - used for user assignment messages coming from GUI
	 */
	private void redefineAssignment() throws PIHscClientException
	{

		AccUtils.DBG("in redefineAssignment");
		AccUtils.DBG("m_login=" + m_login);
		AccUtils.DBG("m_assignedType=" + m_assignedType);
		AccUtils.DBG("m_operation=" + m_operation);
		AccUtils.DBG("m_newValue=" + m_newValue);

		int res = 1;
		String[] rsrc, role;
		// RedefineUserAssignment return codes 22 and 19 map to their own AcaMessages entries.
		// Every other nonzero code becomes a generic modify failure. The result of the "resource"
		// branch is not checked.
		if (m_assignedType.equals("resourcerole"))
		{
			role = new String[2];
			role[0] = m_newValue;
			res = m_acaCl.RedefineUserAssignment(m_login, null, role);
			if (res != 0)
			{
				if (res == 22)
				{
					throw new PIHscClientException("3534", "AcaMessages", "3534");
				}
				else if (res == 19)
				{
					throw new PIHscClientException("3513", "AcaMessages", "3513");
				}
				else
				{
					throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_MODIFY_FAILED");
				}
			}
		}
		if (m_assignedType.equals("resource"))
		{
			AccUtils.DBG("redefineAssignment - resource");
			rsrc = new String[2];
			rsrc[0] = m_newValue;
			AccUtils.DBG("rsrc=" + m_newValue);
			m_acaCl.RedefineUserAssignment(m_login, rsrc, null);
		}
	}

	/*
	 * modifyAssignment - used for user assignment changes coming from the command line
	 */
	private void modifyAssignment() throws PIHscClientException
	{

		AccUtils.DBG("In modifyAssignment");
		AccUtils.DBG("m_login=" + m_login);
		AccUtils.DBG("m_assignedType=" + m_assignedType);
		AccUtils.DBG("m_operation=" + m_operation);
		AccUtils.DBG("m_newValue=" + m_newValue);

		m_rc = 1;
		if (m_assignedType.equals("resource"))
		{
			String parm = "";
			String[] rsrc = new String[1];
			rsrc[0] = m_newValue;
			if (m_operation.equals("a"))
			{
				// "ALL:" is passed through without checking the name. An ALL_PARTITIONS identifier
				// is converted to its CEC instance id only for this validation, while rsrc still
				// holds the original value.
				if (!m_newValue.equals("ALL:"))
				{
					parm = m_newValue;
					if (m_newValue.indexOf("ALL_PARTITIONS") >= 0)
					{
						parm = PIHmcAccessUtils
								.createCECInstIDFromAllPartID(m_newValue);
					}
					// Validate the resource name before adding the user to this
					// resource
					String resName = PIHmcAccessUtils
							.getUserDefinedName(parm);
					if (resName == null)
					{

						// Incorrect resource name was passed, throw an
						// exception
						AccUtils.throwCmdLineSyntaxError("-v " + parm,
								"INVALID_PARM");
					}
				}
				m_rc = m_acaCl.AddUserAssignment(m_login, rsrc, null);
			}

			else
			{
				m_rc = m_acaCl.RemoveUserAssignment(m_login, rsrc, null);
			}
		}

		else
		{ // assigned type = resourcerole
			String[] role = new String[1];
			role[0] = m_newValue;
			AccUtils.DBG("m_newValue" + m_newValue);
			if (m_operation.equals("a"))
			{
				// A role is added only when it matches an existing group exactly. A null list is
				// treated as no match.
				String[] roleList = m_acaCl.GetGroups(null);
				boolean inRoleList = false;
				if (roleList != null)
				{
					for (int i = 0; i < roleList.length; i++)
					{
						if (roleList[i] != null
								&& roleList[i].equals(m_newValue))
						{
							inRoleList = true;
							break;
						}
					}
				}

				if (inRoleList == true)
				{
					m_rc = m_acaCl.AddUserAssignment(m_login, null, role);
				}
				else
				{
					AccUtils.throwCmdLineSyntaxError("-v " + m_newValue,
							"INVALID_PARM");
				}
			}

			else
			{
				m_rc = m_acaCl.RemoveUserAssignment(m_login, null, role);
			}
		}
		// A nonzero ACM result is shown to the user but not thrown, and it becomes the command's
		// return code through m_rc.
		if (m_rc != 0)
			AccUtils.SHOW(AcaClient.GetMessage(m_rc));
	}

	private void handleKerbAuthSwitching() throws PIHscClientException
	{
		Object[] args;
		args = new Object[3];
		args[0] = m_login;
		args[1] = m_reqType;
		args[2] = m_newValue;

		// A kerberos-to-kerberos request only updates the remote user id. Any other pair not
		// matched below returns without doing anything.
		if (m_cauthType.equals("kerberos") 
				&& m_newValue.equals("kerberos") && m_remoteUserID != null)
		{
			PIUserUtils.setRemoteUserID(m_login, m_remoteUserID);
			PIUserUtils.logSysUserModifyEvent(args);
			return;
		}

		if (m_cauthType.equals("local") 
				&& m_newValue.equals("kerberos"))
		{
			PIUserUtils.setRemoteUserID(m_login, m_remoteUserID);
			PIUserUtils.setPasswdNoExpire(m_login);

			// Disable local password
			disableLocalPassword(m_login);

			PIUserUtils.logSysUserModifyEvent(args);

			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}

		if (m_cauthType.equals("kerberos") 
				&& m_newValue.equals("local"))
		{
			// Switching back to local first sets a new password through modifyPassword, where
			// current-password verification is skipped for "auth". The remote id is removed only
			// if that succeeds.
			modifyPassword();
			PIUserUtils.removeRemoteUserID(m_login);
			PIUserUtils.logSysUserModifyEvent(args);

			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}
	} // end handleKerbAuthSwitching



	private void handleLdapAuthSwitching() throws PIHscClientException
	{
		Object[] args = new Object[3];
		args[0] = m_login;
		args[1] = m_reqType;
		args[2] = m_newValue;

		if (m_cauthType.equals("ldap")
				&& m_newValue.equals("kerberos"))
		{
			PIUserUtils.setRemoteUserID(m_login, m_remoteUserID);
			PIUserUtils.setPasswdNoExpire(m_login);

			// remove ldap entry
			PIUserUtils.removeLdapAuth(m_login);
			PIUserUtils.logSysUserModifyEvent(args);

			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}

		if (m_cauthType.equals("kerberos")
				&& m_newValue.equals("ldap"))
		{
			PIUserUtils.setLdapAuth(m_login);
			PIUserUtils.removeRemoteUserID(m_login);

			PIUserUtils.logSysUserModifyEvent(args);

			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}

		if (m_cauthType.equals("local")
				&& m_newValue.equals("ldap"))
		{

			// Disable local password
			disableLocalPassword(m_login);
			PIUserUtils.setPasswdNoExpire(m_login);
			PIUserUtils.setLdapAuth(m_login);
			PIUserUtils.logSysUserModifyEvent(args);

			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}

		if (m_cauthType.equals("ldap")
				&& m_newValue.equals("local"))
		{
			// The LDAP entry is removed only after the new local password has been set. If
			// modifyPassword throws, the user stays on LDAP.
			modifyPassword();

			PIUserUtils.removeLdapAuth(m_login);
			PIUserUtils.logSysUserModifyEvent(args);

			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}
	} // end handleLdapAuthSwitching

	// Update user info in ACM
	private void _updateAcm() throws PIHscClientException
	{
		// A failed reload is reported as an invalid -v value. The SHOW after it is never reached
		// because the throw comes first.
		int res = m_acaCl.ReloadUserInfo(m_login);

		if (res != 0)
		{
			AccUtils.throwCmdLineSyntaxError("-v " + m_newValue, "INVALID_PARM");
			AccUtils.SHOW("Fail to update ACM");
		}
	}

	public void performCommand() throws PIHscClientException
	{
		AccUtils.DBG("->> performCommand");

		Process piProcess;
		int os_rc;
		String cmdArray[] = null;
		Object[] args;

		args = new Object[3];
		args[0] = m_login;

		// GUI callers skip the command permission check.
		if ( !m_GUIUser && !ciCheckPermit(m_commandName, m_inputParameters))
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		// hscroot and root may change only their password.
		if (m_login.equals("hscroot") && !m_reqType.equals("passwd"))
		{
			throw new PIHscClientException("233F", "PIHscCmdLineBundle","ERROR_ROOT_USER");
		}

		if (m_login.equals("root") && !m_reqType.equals("passwd"))
		{
			throw new PIHscClientException("233F", "PIHscCmdLineBundle","ERROR_ROOT_USER");
		}

		if (!PIUserUtils.isHMCUser(m_login))
		{
			args = new Object[3];
			args[0] = m_login;

			throw new PIHscClientException("233E", "PIHscCmdLineBundle","USER_NOT_FOUND",args, new Throwable());
		}

		args = new Object[3];
		args[0] = m_login;
		args[1] = m_reqType;
		args[2] = m_newValue;

		if (m_reqType.equals("passwd"))
		{
			modifyPassword();
			return;
		}

		if (m_reqType.equals("pwage"))
		{
			String pwage = m_newValue;

			if (!m_cauthType.equals("local"))
			{
				args = new Object[1];
				args[0] = "pwage";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", args, new Throwable());
			}
			if (pwage.equals("none"))
			{
				pwage = "99999";
			}

			PIUserUtils.validatePasswordAge(pwage);
			PIUserUtils.setPasswdExpiration(m_login, pwage);
			PIUserUtils.logSysUserModifyEvent(args);
			// Update local copy of HMC managed user
			_updateAcm();
			return;
		}
	
		if (m_reqType.equals("assign"))
		{
			if (m_GUIUser)
			{
				redefineAssignment();
			}
			else
			{
				modifyAssignment();
			}
			PIUserUtils.logSysUserModifyEvent(args);

			// No need to update ACM since user assignment is updated already

			return;
		}

		// Define/Modify Roles list for user
		String[] roles = m_acaCl.GetRoles("");
		String strrole = PIUserUtils.arrayToString(roles);
		String[] userRoles = null;

		if (m_reqType.equals("taskrole"))
		{
			if ( !m_acaCl.isValidRole(m_newValue))
			{
				args = new String[2];
				args[0] = "-v " + m_newValue;
				args[1] = strrole;

				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", args, new Throwable());
			}

			userRoles = new String[1];
			userRoles[0] = m_newValue;

			// ACM is redefined before the OS command runs, so if the OS command fails afterwards,
			// ACM already holds the new role.
			int res = m_acaCl.RedefineUser(m_login, userRoles, 1);
			if (res != 0)
			{
				PIUserUtils.logSysEvent((short) 2104, args);
				String acmMsg = AcaClient.GetMessage(res);

				AccUtils.DBG("rc=" + res + " acmMsg=" + acmMsg);
				throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_MODIFY_FAILED");
			}

			cmdArray = PIUserUtils.buildModifyCmdArray("", m_login, "", "",userRoles, null);
		}
		// Change the Description of User
		else if (m_reqType.equals("desc"))
		{

			m_newValue = PIUserUtils.isValidUserDescription(m_newValue);

			// An empty description after validation is replaced with "HMC User".
			if (m_newValue == null || m_newValue.length() <= 0)
				m_newValue = "HMC User";

			cmdArray = PIUserUtils.buildModifyCmdArray("", m_login, "",m_newValue, null, null);

			// Update local copy of HMC managed user

			_updateAcm();
		}

		else if (m_reqType.equals("name"))
		{
			// Renaming a user to the same name is a no-op and returns before anything is changed
			// or logged.
			if (m_login.equals(m_newValue))
			{
				return;
			}
			else if (AcaUtils.isPredefinedUser(m_login))
			{
				PIUserUtils.logSysEvent((short) 2104, args);
				throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_MODIFY_FAILED");
			}

			PIUserUtils.validateLogin(m_newValue);
			cmdArray = PIUserUtils.buildModifyCmdArray(m_newValue, m_login, "","", null, null);

			// Update local copy of HMC managed user

			_updateAcm();
		}

		else if (m_reqType.equals("auth"))
		{
			// An auth request that involves neither LDAP nor kerberos (local to local) falls
			// through to exec with cmdArray still null. That exec call throws, which is reported
			// as a modify failure.
			if (m_cauthType.equals("ldap") 
					|| m_newValue.equals("ldap"))
			{
				handleLdapAuthSwitching();
				return;
			}

			if (m_cauthType.equals("kerberos") 
					|| m_newValue.equals("kerberos"))
			{
				handleKerbAuthSwitching();
				return;
			}
		}
		
		else if (m_reqType.equals("remoteuser") && m_cauthType.equals("kerberos"))
		{
			PIUserUtils.setRemoteUserID(m_login, m_newValue);
			// Update local copy of HMC managed user

			_updateAcm();
			return;
		}
		
		else
		{
			throwInvalidParam("-t " +  m_reqType);
		}
 
		os_rc = 0;

		try
		{
			piProcess = Runtime.getRuntime().exec(cmdArray);
			os_rc = new ProcessHandler(piProcess).getExitValue();
		} catch (Throwable t)
		{
			os_rc = -1;
		}
		if (os_rc != 0)
		{
			PIUserUtils.logSysEvent((short) 2104, args);
			throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_MODIFY_FAILED");
		}

		// The user list cache is cleared after the OS change so the following ACM calls see the
		// new data.
		m_acaCl.clearUserListCache();

		if (m_reqType.equals("name"))
		{
			String[] rename =
			{ m_newValue };

			// The ACM rename (type 5) happens only after the OS rename succeeds. m_login is then
			// switched so the reload and the log use the new name.
			if (m_acaCl.RedefineUser(m_login, rename, 5) != 0)
			{
				PIUserUtils.logSysEvent((short) 2104, args);
				throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_MODIFY_FAILED");
			}

			m_login = m_newValue;

		}

		// Update local copy of HMC managed user
		_updateAcm();

		PIUserUtils.logSysUserModifyEvent(args);
		return;
	}

	private void throwInvalidParam(String param) throws PIHscClientException
	{
		String[] args =
		{ param };

		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", args, new Throwable());
	}

	private void throwRequiredParameter(String param) throws PIHscClientException
	{
		String[] args = new String[1];

		args[0] = param;

		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, new Throwable());
	}

	private void validateAuthParams() throws PIHscClientException
	{

		// Check to see if ratype is auth
		if ( !m_reqType.equals("auth"))
			return;

		// Check to see the new auth type is passed

		if (m_newValue == null)
		{
			throwRequiredParameter("auth, -v");
		}

		else if ( !m_newValue.equals("local") 
				&& !m_newValue.equals("kerberos") 
				&& !m_newValue.equals("ldap"))
		{
			throwRequiredParameter("auth, -v");

		}

		// Check to see the requested auth type is the same as current auth
		// type.
		if (m_newValue.equals("local") 
				|| m_newValue.equals("ldap"))
		{
			if (m_newValue.equals(m_cauthType))
			{
				throw new PIHscClientException("232D", "PIHscCmdLineBundle","USER_ALREADY_AUTH_LOCAL");
			}
		}

		// Superusers and hscpe (a special SE user) are not allowed to switch
		// AUTH
		if (m_reqType.equals("auth") && (AcaUtils.isHmcSuperUser(m_login) || m_login.equals("hscpe")))
		{
			throw new PIHscClientException("232D", "PIHscCmdLineBundle","SPECIAL_USERS_MUST_BE_AUTH_LOCAL", new String[]
			{ m_login }, null);
		}

		// Check to see if the requested auth is kerberos but no remote user is
		// provided.
		if (m_newValue.equals("kerberos") && (m_remoteUserID == null || m_remoteUserID.length() == 0))
		{
			throw new PIHscClientException("232D", "PIHscCmdLineBundle","REQUIRED_PARMS_ERROR", new String[]
			{ "--remoteuser" }, null);

		}
	} // end validateAuthParams

	private void checkRequiredPasswdParams() throws PIHscClientException
	{
		// if password is given but ratype is not auth local
		if ((m_localPasswd != null) && !(m_reqType.equals("auth") && ((m_newValue == null) || m_newValue.equals("local"))))
		{
			throw new PIHscClientException("232D", "PIHscCmdLineBundle","INVALID_PARM_ONLY_ALLOWED", new String[]{ "--localpasswd", "-t auth -v local" }, null);
		}
	}

	private boolean hasChangeAllPwdsPermit(String rUser)
	{
		// A null or empty user never gets the permission. Only a CheckAccess result of 0 grants
		// it.
		if( rUser != null && rUser.length() > 0)
		{
			if(m_acaCl.CheckAccess(rUser, CommandImpl.WUISUBSYS, "HMCConsole",
					"ManageAllUserPasswords") == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
		}
		return false;

	}
	
	public void mapParameters(HashMap parmMap) throws PIHscClientException, Exception 
	{

		m_inputParameters = parmMap;

		m_login = (String) parmMap.get("-u");
		if (m_login != null)
			m_login = m_login.trim();

		m_reqType = (String) parmMap.get("-t");
		if (m_reqType != null)
			m_reqType = m_reqType.trim().toLowerCase();

		m_newValue = (String) parmMap.get("-v");
		if (m_newValue != null)
			m_newValue = m_newValue.trim();

		m_operation = (String) parmMap.get("-o");
		if (m_operation != null)
			m_operation = m_operation.trim();

		m_assignedType = (String) parmMap.get("-r");
		if (m_assignedType != null)
			m_assignedType = m_assignedType.trim();

		m_remoteUserID = (String) parmMap.get("--remoteuser");
		if (m_remoteUserID != null)
			m_remoteUserID = m_remoteUserID.trim();

		m_localPasswd = (String) parmMap.get("--localpasswd");
		if (m_localPasswd != null)
			m_localPasswd = m_localPasswd.trim();

		// Check if parameter passed in is allowed
		if (m_reqType == null || m_reqType.length() == 0)
			throwRequiredParameter("-t");

		String realUserName = PIUserUtils.getRealUser();
		AccUtils.DBG("realUserName = " + realUserName);

		/*
		 * If the user making the change is not the superuser, then make sure
		 * the user has authority to change the user IDs password, skip this
		 * test if the request is comming from remote GUI.
		 */

		if ( !m_GUIUser && !m_acaCl.hasSuperRole(realUserName) && (m_reqType.equals("passwd") || m_reqType.equals("pwage")) && !m_login.equals(realUserName))
    	{
    		/* Has the user authority to change all user's password */
			if( !this.hasChangeAllPwdsPermit(realUserName) )
			{
				/* If does not then authorization error is thrown */
				throw new PIHscClientException("350B", "AcaMessages", "350B");
			}
		}

		if (m_reqType.equals("assign"))
		{
			if (m_operation == null || ( !m_operation.equals("a") && !m_operation.equals("r")))
			{
				throwRequiredParameter("-o");
			}

			if ( (m_assignedType == null) ||
                 ( (!m_assignedType.equals("resource")) && 
                   (!m_assignedType.equals("resourcerole")) ) )
			{
				throwRequiredParameter("-r");
			}
		}

		// -v is required for every request type except passwd. -u is always required.
		if ((m_login == null) || (m_login.length() == 0) || (((m_newValue == null) || (m_newValue.length() == 0)) && !m_reqType.equals("passwd")))
		{
			if ((m_login == null) || (m_login.length() == 0))
			{
				throw new PIHscClientException("232D", "PIHscCmdLineBundle","REQUIRED_PARMS_ERROR", new String[]{ "-u" }, null);
			}
			else if ((m_newValue == null) || (m_newValue.length() == 0))
			{
				throw new PIHscClientException("232D", "PIHscCmdLineBundle","REQUIRED_PARMS_ERROR", new String[]{ "-v" }, null);
			}
		}

		// Check if --remoteuser parameter is allowed
		if ((m_remoteUserID != null) && !(m_reqType.equals("auth") && m_newValue.equals("kerberos")))
		{
			throw new PIHscClientException("232D", "PIHscCmdLineBundle","INVALID_PARM_ONLY_ALLOWED", new String[]{ "--remoteuser", "-t auth -v kerberos" }, null);
		}

		if ( !(m_reqType.equals("taskrole") || m_reqType.equals("desc") || m_reqType.equals("passwd") || m_reqType.equals("name") || m_reqType.equals("pwage") 
				|| m_reqType.equals("assign") || m_reqType.equals("auth") || m_reqType.equals("remoteuser")))
		{

			String[] arglist =
			{ "-t " + m_reqType, "taskrole, desc, passwd, pwage, auth, remoteuser, name" };

			throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_PARM_VALUE", arglist, new Throwable());
		}

		// grab current auth mode
		m_cauthType = PIUserUtils.getAuthType(m_login);

		if ((m_reqType.equals("passwd") || m_reqType.equals("pwage")) && !m_cauthType.equals("local"))
		{
			throwRequiredParameter("-t " + m_reqType);
		}

		if (m_reqType.equals("auth"))
		{
			validateAuthParams();
		}

		// Check if parameter passed in is allowed
		checkRequiredPasswdParams();

		if (m_reqType.equals("remoteuser"))
		{
			if ((m_newValue == null) || (m_newValue.length() <= 0) || m_cauthType.equals("local"))
			{
				throwRequiredParameter("-u, remoteuser, -v");
			}
		}
	}

	public void printHelp() 
	{
		String helpString = null;

		// This flag is static and is read by main to skip audit logging after help is shown.
		m_callHelp = true;

		helpString = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "HMCUSER_MODIFY_HELP");

		AccUtils.SHOW(helpString);
	}

	
	/**
	 * Modifies a user on behalf of a GUI session.
	 * @param parmArray command line parameters
	 * @return the command return code
	 * @throws PIHscClientException
	 * @throws Exception
	 */
	public int modifyUserFromGUI(String [] parmArray) throws PIHscClientException, Exception
	{
		m_GUIUser = true;
		return modifyUser(parmArray);
	}

	/**
	 * Modifies a user on behalf of a GUI session, reporting errors as
	 * messages in the given locale.
	 * @param locale locale of the error message
	 * @param parmArray command line parameters
	 * @return the command return code
	 * @throws Exception
	 */
	public int modifyUserFromGUI(Locale locale, String [] parmArray) throws Exception
	{
		// This overload turns client exceptions into plain Exceptions whose message is localized
		// for the given locale.
		m_GUIUser = true;
		try
		{
			return modifyUser(parmArray);
		}
		catch (PIHscClientException e)
		{
			String exceptionMsg = HSCResourceBundleUtil.getMessage(locale,
					  							e.getBundleName(),
					  							e.getMsgId(),
					  							"",// "default value",
					  							e.getArgs(),
					  							false);
		    throw new Exception(exceptionMsg); 
		}
	}
	
	// Parse the command line parameters
	public int modifyUser(String[] parmArray) throws PIHscClientException, Exception
	{
		List cmdlineparms = new ArrayList();
		HashMap parms = null;
		boolean hasHelpParm = false;

		// An empty argument list prints help and returns 1 without parsing anything.
		if (0 == parmArray.length)
		{
			printHelp();
			return 1;
		}

		// Check to see if any command line parameter is not defined
		for (int i = 0; i < parmArray.length; i++)
		{
			String parm = parmArray[i];
			cmdlineparms.add(parm);
			// Check for the help parm
			if (parm.equals("--help"))
			{
				hasHelpParm = true;
				printHelp();
				break;
			}
		}
		// continue processing if help parm was not found
		if ( !hasHelpParm)
		{
			parms = PIHMCCommandUtils.parseParameters(cmdlineparms,s_validParms);
			// Process the command line parameters and perform the command.

			mapParameters(parms);
			performCommand();
		}
		return m_rc;
	}

	static
	{
		// valid parameters for chhmcusr
		s_validParms.put("-u", null);
		s_validParms.put("-t", null);
		s_validParms.put("-v", null);
		s_validParms.put("-o", null);
		s_validParms.put("-r", null);
		s_validParms.put("--remoteuser", null);
		s_validParms.put("--localpasswd", null);
		s_validParms.put("--help", null);
	}

	public PIHMCUserModify() throws IOException
	{
		super();
		m_curPassWd = null;
		m_remoteUserID = null;
		m_localPasswd = null;
		m_newValue = null;
		m_reqType = null;
		m_login = null;
		// m_GUIUser defaults to false, so only the modifyUserFromGUI entry points set it to true.
		m_acaCl = new AcaClient(1);
		m_GUIUser = false; // default to local
		m_rc = 0;
	}

	// Program starts from main method.
	public static void main(String[] parms)
	{
		int rc = 1;
		PIHMCUserModify ume = null;
		try
		{
			ume = new PIHMCUserModify();
			rc = ume.modifyUser(parms);
		} catch (PIHscClientException ce)
		{
			AccUtils.SHOW(ce.getMessage());
			rc = 1;
		} catch (Exception e)
		{
			AccUtils.SHOW(e.getMessage());
			rc = 1;
		} catch (Throwable t)
		{
			String errString = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
			AccUtils.DBG(t.getMessage());
			AccUtils.SHOW(errString);
			rc = 1;
		}
		
		// The audit entry is built from the raw argument array, not the parsed map, so any value
		// that follows "--localpasswd", or "-v" when any argument is "passwd" in any letter case
		// and around blanks, is replaced by one "*" per character. For example "-v abc" is logged as "-v ***". The skipped index is
		// consumed even when no value follows the flag.
		try
		{
			boolean passwdRequest = false;
			
			//Build string parameter, masking password values
			String [] parmstr = new String[2];
			parmstr[0] = "chhmcusr ";
			// This is a separate first pass because "passwd" may appear after "-v" on the command
			// line, and masking of "-v" must already be known when the second loop reaches it.
			for (int i = 0; i < parms.length; i++) {
				if (parms[i].trim().equalsIgnoreCase("passwd"))
					passwdRequest = true;
			}
			for (int i = 0; i < parms.length; i++) {
				String parmvalue = parms[i];
				if (parms[i].equals("--localpasswd")) {
					parmstr[0] = parmstr[0]+parmvalue+DELIMITER_SPACE;
					i++;
					if(i < parms.length) {						
						for(int j=0;j<parms[i].length();j++){
							parmstr[0] = parmstr[0]+PASSWD_REPLACE;
						}						
					}
					parmstr[0] = parmstr[0]+DELIMITER_SPACE;
				}
				else if(passwdRequest && parms[i].equals("-v")) {
					parmstr[0] = parmstr[0]+parmvalue+DELIMITER_SPACE;
					i++;
					if(i < parms.length) {						
						for(int j=0;j<parms[i].length();j++){
							parmstr[0] = parmstr[0]+PASSWD_REPLACE;
						}						
					}
					parmstr[0] = parmstr[0]+DELIMITER_SPACE;					
				}
				else {	
					parmstr[0] = parmstr[0]+parmvalue+DELIMITER_SPACE;
				}
			}
			
			// Help requests are not logged, success and failure use different event ids, and a
			// failure to log is printed without changing the exit code.
			if ((m_callHelp == false) && (rc != 0))
			{				
				HSCLogUtils.logSystemEvent((short)2124, "HSCE2124", parmstr, AcaUtils.getCurrentUserName());
				
			} else
			if ((m_callHelp == false) && (rc == 0))
			{
				HSCLogUtils.logSystemEvent((short)2123, "HSCE2123", parmstr, AcaUtils.getCurrentUserName());
			}			
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		// Any nonzero return code, including ACM results stored in m_rc, exits with status 1.
		if (rc == 0)
			System.exit(0);
		else
			System.exit(1);
	}

}
