/*
 * Holds one console user's account data as a Serializable object for replication between consoles.
 * The constructor that takes a name reads the description from the ACA user list and the
 * authentication type from PIUserUtils. Then, by that type, it reads either a Kerberos remote ID
 * or a password entry fetched through a root command, and it takes task and resource roles from
 * the ACA client and the remote-access flag as the only setting. getXMLFormat writes these fields
 * as element-tagged text. The no-argument constructor leaves every field null so the package
 * setters can fill it. updateShadowFile writes a local user's saved password entry back through a
 * root command after checking both values with isCommandArgument.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class UserRepData implements Serializable
{

	private final static String TRACE_MASKT = "ACCURDT";
	private final static String TRACE_MASKF = "ACCURDF";
	private final static String TRACE_MASKD = "ACCURDD";

	private String	m_userName;

	private String	m_password;

	private String[]	m_taskRole;

	private String[]	m_resourceRole;

	private String	m_userDesc;

	// Usergroup : always hmc
	private String	m_userGroup;

	/**
	 * Filled only for Kerberos users, with the remote user ID from PIUserUtils; it stays null for
	 * every other authentication type.
	 */
	private String	m_kerberosKey;

	private String	m_authenticationType;

	private String	m_authorizationType;

	// user settings keyed by "name,type"
	private HashMap          m_userSettings;

	private static final String SHADOW_FILE	              ="/etc/shadow";

	private static final String START_USER		 = "<user>";

	private static final String START_NAME		 = "<name>";

	private static final String START_DESCRIPTION    = "<description>";

	private static final String START_GROUP		 = "<group>";

	private static final String START_USERTYPE	 = "<usertype>";

	private static final String START_AUTHENTICATION = "<authentication>";

	private static final String START_AUTHORIZATION  = "<authorization>";

	private static final String START_PASSWORD	 = "<password>";

	private static final String START_KERBEROS_KEY = "<kerberoskey>";

	private static final String START_TASKROLE	    = "<taskrole>";

	private static final String START_RESOURCEROLE	 = "<resourcerole>";
	
	private static final String START_SETTINGS      = "<settings>";
	
	private static final String START_SETTING_NAME      = "<settingName>";
	
	private static final String START_VALUE_TYPE      = "<valuetype>";
	
	private static final String START_VALUE      = "<value>";

	private static final String END_USER		 = "</user>";

	private static final String END_NAME		 = "</name>";

	private static final String END_DESCRIPTION    = "</description>";

	private static final String END_GROUP		 = "</group>";

	private static final String END_USERTYPE	 = "</usertype>";

	private static final String END_AUTHENTICATION = "</authentication>";

	private static final String END_AUTHORIZATION  = "</authorization>";

	private static final String END_PASSWORD	 = "</password>";

	private static final String END_KERBEROS_KEY = "</kerberoskey>";

	private static final String END_TASKROLE	    = "</taskrole>";

	private static final String END_RESOURCEROLE	 = "</resourcerole>";
	
	private static final String END_SETTINGS      = "</settings>";
	
	private static final String END_SETTING_NAME      = "</settingName>";
	
	private static final String END_VALUE_TYPE      = "</valuetype>";
	        
	private static final String END_VALUE      = "</value>";

	
	// Constructors
	public UserRepData(String userName)
	{
		Trace.trace(TRACE_MASKT, "-> UserRepData.UserRepData()");
		//
		//Id of this user for the remote System
		m_userName	   = userName;

		// m_userName must already be set, because the description lookup matches on it.
		m_userDesc	   = getDescriptionFromDisk();
		m_userGroup	   = getGroupFromDisk();
		m_authenticationType = PIUserUtils.getAuthType(m_userName);
		Trace.trace(TRACE_MASKD, "authenticationType:" +
				m_authenticationType);
		// Only "kerberos" and "local" fill a credential field; any other type leaves both the
		// password and the Kerberos key null, and getXMLFormat then writes them as the text
		// "null".
		if (m_authenticationType.equals("kerberos"))
		{
			m_kerberosKey = PIUserUtils.getRemoteUserID(m_userName);
			Trace.trace(TRACE_MASKD, "m_kerberosKey:" + m_kerberosKey);
		}
		else if (m_authenticationType.equals("local"))
		{
			m_password	   = getPasswordFromShadowFile();
		}
		AcaClient acaClientHandle          = HscLoginModule.getAcaClientHandle();
		// Without an ACA client handle both role arrays stay null, and getXMLFormat then writes
		// empty role elements.
		if (acaClientHandle != null)
		{
			m_resourceRole = acaClientHandle.GetGroups(m_userName);
			m_taskRole     = acaClientHandle.GetRoles(m_userName);
		}

		m_authorizationType = "local";
		buildUserSettings();
		
		Trace.trace(TRACE_MASKT, "<- UserRepData.UserRepData()");
	}
	
	public UserRepData()
	{
		
	}
	
	private void buildUserSettings(){
		Trace.trace(TRACE_MASKT, "-> UserRepData.buildUserSettings()");
		// The only setting stored is remote access, kept as the text "true" or "false" under the
		// key "remoteAccess,boolean".
		addUserSettings("remoteAccess,boolean",String.valueOf(User.getUser(m_userName).isRemoteAccessPermitted()));
		Trace.trace(TRACE_MASKT, "<- UserRepData.buildUserSettings()");
		
	}
	
	// setter of usersettings
	private void addUserSettings(String settingsName, String settingValue){
		// The map is created on first use, so a name-built instance always has it after
		// construction, while a default-built one has it only after setUserSettings.
		if(m_userSettings == null)
			m_userSettings = new HashMap();
		
		m_userSettings.put(settingsName, settingValue);
	}

	private String getPasswordFromShadowFile()
	{
		Trace.trace(TRACE_MASKT, "-> UserRepData.getPasswordFromShadowFile()");
		// Null is returned whenever the name cannot be passed as a command argument,
		// the command fails or throws, or it writes nothing to stdout.
		String	passwd      = null;
		CommandResult	result      = null;

		if (! isCommandArgument(m_userName))
		{
			Trace.trace(TRACE_MASKT, "<- UserRepData.getPasswordFromShadowFile() invalid user name");
			return passwd;
		}

		try
		{
			// The name goes into a root command line, which is why the isCommandArgument check
			// must come first; the trimmed standard output becomes the saved password entry.
			result = Command.execAsRoot("pwdEntry -get " + m_userName);

			Trace.trace(TRACE_MASKT, "exitValue:" + result.getExitValue());
			if (result.getExitValue() == 0 && result.getStdOut()
					!= null )
			{
				passwd = result.getStdOut().trim();
				Trace.trace(TRACE_MASKT, "password is available");
			}
		}

		catch (Exception e)
		{
			e.printStackTrace(AcaTrace.getOutWriter());
		}

		Trace.trace(TRACE_MASKT, "<- UserRepData.getPasswordFromShadowFile()");
		return passwd;
	}


	private String getGroupFromDisk()
	{
		return "hmc";
	}

	private String getDescriptionFromDisk()
	{
		Trace.trace(TRACE_MASKT, "-> UserRepData.getUserDescription()" +
				":" + m_userName);
		String desc = null;

		AcaClient acaClientHandle = HscLoginModule.getAcaClientHandle();
		// Each user line is split on ':'; the first token is compared with the name, the next two
		// are skipped, and a fourth token is the description. For example, "user1:a:b:Operator
		// desk" gives "Operator desk". StringTokenizer skips empty fields, so "user1::b:desc" has
		// only three tokens and gives null. A matching line with fewer than three tokens throws
		// NoSuchElementException. The first matching line ends the search.
		Vector    userLines = acaClientHandle == null ? null : acaClientHandle.getUserList();
		if (userLines !=null && userLines.size()>0)
		{
			Iterator userNamesIt = userLines.iterator();
			while (userNamesIt.hasNext())
			{
				String       userInfo = (String)userNamesIt.next();
				StringTokenizer st  = new StringTokenizer(userInfo,":");
				if (st.nextToken().equals(m_userName))
				{
					st.nextToken();
					st.nextToken();
					if (st.hasMoreTokens())
					{
						desc = st.nextToken();
					}
					break;
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- UserRepData.getUserDescription()" +
				" desc:" + desc);
		return desc;
	}

	String getXMLFormat()
	{
		Trace.trace(TRACE_MASKT, "-> UserRepData.getXMLFormat()");
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(START_USER);
		// Only name, description, password and Kerberos key pass through escapeXml; group,
		// authentication and authorization types, role names and setting values are appended as
		// they are.
		strBuffer.append(START_NAME).append(escapeXml(getUsername())).append(END_NAME);
		strBuffer.append(START_DESCRIPTION).append(escapeXml(getUserDescription())).
			append(END_DESCRIPTION);
		strBuffer.append(START_GROUP).append(getUserGroup()).
			append(END_GROUP);

		strBuffer.append(START_USERTYPE);
		strBuffer.append(START_AUTHENTICATION).
			append(getAuthenticationType()).
			append(END_AUTHENTICATION);
		strBuffer.append(START_AUTHORIZATION).
			append(getAuthorizationType()).
			append(END_AUTHORIZATION);
		strBuffer.append(END_USERTYPE);

		// XML markup characters in these values are escaped before they are appended.
		// A null field is written as the text "null".
		strBuffer.append(START_PASSWORD).append(escapeXml(getPassword())).
			append(END_PASSWORD);
		strBuffer.append(START_KERBEROS_KEY).append(escapeXml(getKerberosKey())).
			append(END_KERBEROS_KEY);

		// task roles
		strBuffer.append(START_TASKROLE);
		String[] taskroles	      = getTaskRoles();
		//Format: role,role1,role2,role3,..
		if (taskroles != null && taskroles.length > 0)
		{
			for (int i = 0; i < taskroles.length; i++)
			{
				// Every role is followed by a comma, so the roles "a" and "b" become "a,b,".
				strBuffer.append(taskroles[i] + ",");
			}
		}
		strBuffer.append(END_TASKROLE);

		//resource roles
		strBuffer.append(START_RESOURCEROLE);
		String[] resourceroles   = getResourceRoles();
		//Format: role,role1,role2,role3,..
		if (resourceroles != null && resourceroles.length > 0)
		{
			for (int i = 0; i < resourceroles.length; i++)
			{
				//Donot add default resource role to avoid duplication entry for mres file
				if (resourceroles[i].equals(m_userName + "_MRES"))
					continue;
				strBuffer.append(resourceroles[i] + ",");

			}
		}
		strBuffer.append(END_RESOURCEROLE);

		//user settings
		strBuffer.append(START_SETTINGS);
		// The settings map must be non-null here; an instance built with the default constructor
		// and no setUserSettings call throws NullPointerException at keySet.
		HashMap usersettings	   = getUserSettings();
		Set key	   = usersettings.keySet();
		for(Iterator iter = key.iterator(); iter.hasNext();){
			String settings = (String) iter.next();
			// "remoteAccess,boolean" with value "true" becomes a remoteAccess setting name, a
			// boolean value type and a true value. A key without a comma throws
			// ArrayIndexOutOfBoundsException at index 1.
			String[] settings_name_type = settings.split(",");
			strBuffer.append(START_SETTING_NAME).append(settings_name_type[0]).append(END_SETTING_NAME);
			strBuffer.append(START_VALUE_TYPE).append(settings_name_type[1]).append(END_VALUE_TYPE);
			strBuffer.append(START_VALUE).append(usersettings.get(settings)).append(END_VALUE);
		}
		strBuffer.append(END_SETTINGS);


		strBuffer.append(END_USER);
		Trace.trace(TRACE_MASKT, "<- UserRepData.getXMLFormat()");
		return strBuffer.toString();
	}



	/**
	 *  Add or update password in user's shadow file
	 */
	void updateShadowFile()
	{
		Trace.trace(TRACE_MASKT, "-> UserRepData.updateShadowFile() for user:" +
				m_userName);
		// Remote users (Kerberos and others) have no local password entry to write.
		if (! m_authenticationType.equals("local"))
		{
			Trace.trace(TRACE_MASKT, "skipping updateShadowFile for remote user");
			return;
		}
		// Both values go into a root shell command line, so each one must pass as a single plain
		// argument first. A password that could not be read was saved as the text "null".
		if (! isCommandArgument(m_userName) || ! isCommandArgument(m_password) ||
				"null".equals(m_password))
		{
			Trace.trace(TRACE_MASKT, "skipping updateShadowFile: invalid user name or password entry");
			return;
		}
		CommandResult	result      = null;

		try
		{
			// The password is wrapped in single quotes; isCommandArgument has already rejected any
			// quote, whitespace or shell metacharacter inside it.
			result = Command.execAsRoot("pwdEntry -upd " + m_userName + " '" + m_password + "'" );

            Trace.trace(TRACE_MASKT, "exitValue:" + result.getExitValue());
            if (result.getExitValue() ==0) 
           Trace.trace(TRACE_MASKT, "password successfully updated in shadow file.");
        }
        catch (Exception e)
        {
        	Trace.trace(TRACE_MASKT, "Exception:Password update failure");
            e.printStackTrace(AcaTrace.getOutWriter());
        }
        Trace.trace(TRACE_MASKT, "<- UserRepData.updateShadowFile()");
    }

	/**
	 *  Checks that a value can be passed as a single command argument.
	 */
	private static boolean isCommandArgument(String value)
	{
		// Examples: "user1" passes, "-x" fails on the leading dash, "a b" fails on whitespace, and
		// "a;b" fails on the listed character.
		if (value == null || value.length() == 0 || value.charAt(0) == '-')
			return false;
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || Character.isISOControl(c) ||
					";&|`<>()'\"\\".indexOf(c) >= 0)
				return false;
		}
		return true;
	}

	/**
	 *  Escapes XML markup characters; null stays null.
	 */
	private static String escapeXml(String value)
	{
		// Example: "a<b&c" becomes "a&lt;b&amp;c"; a null input is returned as null, which
		// StringBuffer.append then writes as "null".
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// getters and setters
	String getUsername()
	{
		// The getters return the stored references themselves, and the package-level setters fill
		// a default-constructed instance field by field.
		return (m_userName);
	} void setUsername(String newVal)
	{
		m_userName	= newVal;
	}    String getPassword()
	{
		return (m_password);
	} void setPassword(String newVal)
	{
		m_password	= newVal;
	}   String getUserDescription()
	{
		return (m_userDesc);
	} void setUserDescription(String newVal)
	{
		m_userDesc	 = newVal;
	} String[] getTaskRoles()
	{
		return (m_taskRole);
	} void setTaskRoles(String[] newVal)
	{
		m_taskRole	 = newVal;
	} String[] getResourceRoles()
	{
		return (m_resourceRole);
	} void setResourceRoles(String[] newVal)
	{
		m_resourceRole	  = newVal;
	} String getAuthenticationType()
	{
		return (m_authenticationType);
	} void setAuthenticationType(String newVal)
	{
		m_authenticationType	    = newVal;
	}String getAuthorizationType()
	{
		return (m_authorizationType);
	}void setAuthorizationType(String newVal)
	{
		m_authorizationType	   = newVal;
	}HashMap getUserSettings()
	{
		return (m_userSettings);
	} void setUserSettings(HashMap newVal){
		m_userSettings = newVal;
	}

	String getUserGroup()
	{
		return (m_userGroup);
	} void setUserGroup(String newVal)
	{
		m_userGroup	= newVal;
	}String getKerberosKey()
	{
		return (m_kerberosKey);
	} void setKerberosKey(String newVal)
	{
		m_kerberosKey	   = newVal;
	}

}
