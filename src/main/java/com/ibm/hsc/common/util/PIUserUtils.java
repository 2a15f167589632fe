/*
 * Static helpers for managing console user accounts. They validate login names, descriptions,
 * passwords and password ages, and look up a user's type, existence, roles and properties. They
 * also build command lines and argument arrays for HSCUserConf and run root scripts that manage
 * .k5login files and LDAP authentication. User records come from the ACA client's user list as
 * colon-separated strings read as login:password:uid[:description], which isHMCUser and the
 * property getters split with StringTokenizer. Apart from the constants, the only shared state is
 * the static mLastTime used by getCurrentTime, and getUserList is synchronized on the class.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * PIUserUtils
 * Common Utility for User and Password operation
 */
public class PIUserUtils
{
    // constants
    public static final String HMC_GROUP                = "hmc";
    /**
     * Default password age. validatePasswordAge accepts exactly this value whatever the configured
     * maximum is, and setPasswdNoExpire passes it to HSCUserConf -x -M.
     */
    public static final String S_HMC_USER_DEF_AGE_STR   = "99999";
    /**
     * Integer twin of S_HMC_USER_DEF_AGE_STR. Keep the two equal: validatePasswordAge compares
     * parsed input against this one, while setPasswdNoExpire sends the string form.
     */
    public static final int    S_HMC_USER_DEF_AGE_INT   = 99999;
    public static final String S_HMC_USER_NO_EXPIRE	    = "none";
    /** Error Exception */
    public static final String ERROR_EXCEPTION          = "_ErrorException";
    /** Error Text */
    public static final String ERROR_TEXT               = "_ErrorText";
    /** Error Title */
    public static final String ERROR_TITLE              = "_ErrorTitle";
    /** Error Dispose */
    public static final String ERROR_DISPOSE            = "_ErrorDispose";
    /** Password Property */
    public static final String PASSWD_PROP              = "_Passwd_PROP";
    /** RePassword Property */
    public static final String RETYPE_PASSWD_PROP       = "_RePasswd_PROP";
    /** Name Property */
    public static final String USER_NAME_PROP           = "_Name_PROP";
    /** UID Property */
    public static final String USER_UID_PROP            = "_UID_PROP";
    /** Description Property */
    public static final String USER_DESC_PROP           = "_Descrp_PROP";
    /** Pw Property */
    public static final String USER_PWX_PROP            = "_PasswdX_PROP";
    /** Password Age Property */
    public static final String USER_PWAGE_PROP          = "_pwAge";
    /** Authentication Type */
    public static final String USER_AUTH_PROP           = "_AuthType";
    /** hmc user */
    public static final String HMC_USER                 = "HMC User";
    /** hmc super user */
    public static final String HMC_SUPER_USER           = "HMC Super User";
    
    /**
     * Lower-case attribute keywords exposed as public constants for callers; no method shown here
     * reads them.
     */
    public static final String TYPE_TASKROLE            = "taskrole"; 
    public static final String TYPE_DESC                = "desc"; 
    public static final String TYPE_DESCRIPTION         = "description"; 
    public static final String TYPE_PASSWORD            = "passwd";
    public static final String TYPE_PWAGE               = "pwage";
    public static final String TYPE_NAME                = "name";
    public static final String TYPE_ASSIGNMENT          = "assign";
    public static final String TYPE_AUTH                = "auth";
    public static final String TYPE_AUTHNAME            = "remoteuser";
    public static final String TYPE_RESOURCE            = "resource";
    public static final String TYPE_RESOURCES           = "resources";
    public static final String TYPE_RSRCROLE            = "resourcerole";
    
    /**
     * Attribute keywords in underscore form, also exposed as public constants only.
     */
    public static final String TYPE_AUTHENTICATION      = "authentication_type"; 
    public static final String TYPE_MANAGED             = "management_type";
    public static final String TYPE_RUSERNAME           = "remote_user_name"; 

	
    /**
     * Directory prefix for the HSCUserConf and getUserList command strings and for the full
     * isRemoteUser path in getAuthTypeForAcm; the other script names are passed bare to
     * Command.execAsRoot.
     */
    private static final String _PATH 			     = "/opt/hsc/bin/";
    
    /**
     * getAuthType and getAuthTypeForAcm map this script's exit code 1 to "kerberos", 2 to "ldap"
     * and any other value to "local".
     */
    private static final String IS_RUSER_SCRIPT      = "isRemoteUser";		//parameter(loginname)  return: 0 = local user;  1 = remoteuser;  2 = ldap auth
    /**
     * getRemoteUserID, setRemoteUserID and removeRemoteUserID all pass these scripts the path
     * /home/<login>/.k5login.
     */
    private static final String GETK5LOGIN_SCRIPT    = "getK5login";		//parameter(k5loginfilename)
    private static final String PUTK5LOGIN_SCRIPT    = "putK5login";		//parameter(k5loginfilename, remote user name)
    private static final String RMK5LOGIN_SCRIPT     = "rmK5login";			//parameter(k5loginfilename)
	/**
	 * getManagedType treats exit code 1 as "ldap" and every other exit code as "local".
	 */
	private static final String USER_MANAGED_SCRIPT  = "isManagedUser";		//parameter(loginname)  return: 1 = ldap user, otherwise local user
    private static final String SET_LDAP_AUTH_SCRIPT = "setldapauth";   //parameter(login_name)
    private static final String RM_LDAP_AUTH_SCRIPT  = "rmldapauth";    //parameter(login_name) return: 0 = succeed
  
    
    /**
     * The trailing space lets string builders append options directly, as in CMD_HSCUSERCONF + "-d
     * ". The array builders call trim() so the executable element carries no space.
     */
    private static final String CMD_HSCUSERCONF		 = _PATH + "HSCUserConf ";
    private static final String CMD_GETUSERLIST 	 = _PATH + "getUserList ";
    private static final String REMOTE_PASSWD        = "!";			//Password setting for remote users
 
    /**
     * True only when the first character is an ASCII letter a–z or A–Z, so a leading digit,
     * underscore or accented letter fails. substring(0, 1) throws on an empty string, so callers
     * must pass at least one character.
     */
    private static boolean isFirstCharAlpha(String login)
    {
        String firstchar;

        firstchar = login.substring(0, 1);
        // Each pattern is matched against a one-character string, so ".*" only matches the empty
        // rest; the two patterns together cover lower and upper case.
        if (firstchar.matches("[a-z].*") || firstchar.matches("[A-Z].*"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Null and zero-length count as empty; a string of spaces is not empty here.
     */
    private static boolean isEmpty(String str)
    {
        if(str == null || str.length() <= 0)
        {
            return true;
        }
        return false;
    }
    
    /**
     * The empty set means containsInvalidPasswdCharacter never finds a match, and the
     * illegal-character argument in USER_EMPTY_PASSWORD messages is blank.
     */
    private static String  getPasswdIllegalCharacters()                  { return "";}
    /**
     * Characters are separated by spaces, so the space itself belongs to both sets. The CLI
     * variant lacks '<' and '%'. validateLogin checks against the full set but shows the reduced
     * one in its error message.
     */
    public static  String  getUserNameIllegalCharacters(boolean forCLI)  {
    	                     String  full   = "\\ < > * & ? $ | [ ] \' ` \" , ~ : ( ) ; ! # % ^ = / + @ { }";
    	                     String  reduct = "\\ > * & ? $ | [ ] \' ` \" , ~ : ( ) ; ! # ^ = / + @ { }";
    	                     return (forCLI == true ? reduct :full );
                             }
    /**
     * Trims first, so outer whitespace is ignored, but an inner space matches the separators in
     * the illegal set. For example, "ab cd" returns true and " abcd " returns false. A null
     * argument throws NullPointerException at trim().
     */
    public static  boolean containsInvalidCharacter(String str) {
        String s   = getUserNameIllegalCharacters(false);
        str = str.trim();
        for (int i = 0; i < str.length(); i++) {
            if (s.indexOf(str.charAt(i)) != -1) return true;
        }
        return false;
    }
    /**
     * With an empty illegal set indexOf never matches, so any non-null input returns false.
     */
    private static boolean containsInvalidPasswdCharacter(String str)
    {
        String s   = getPasswdIllegalCharacters();
        str = str.trim();
        for (int i = 0; i < str.length(); i++) {
            if (s.indexOf(str.charAt(i)) != -1) return true;
        }
        return false;
    }
    
    /**
     * Returns "ldap" only when isManagedUser exits with 1. Any other exit code, or any exception
     * while running the script, gives "local".
     */
    public static String getManagedType(String login)
    {
    	String ret = null;
        try {
        	// root and hscroot are answered as "local" without running the script.
        	if (isHmcSuperUser(login)) {return "local";}
        	String [] parm = new String [2];
        	parm[0] = USER_MANAGED_SCRIPT;
        	parm[1] = login;
            // Runs as root, with the script name and the login as separate elements.
            CommandResult cmdResult = Command.execAsRoot(parm);
        
            if (cmdResult.getExitValue() != 1) {
            	ret = "local";
            } else {
            	ret = "ldap";
            }
		} catch (Exception e) {
			
			ret = "local";
		}
            
        return ret;  
    }
    
    
    /**
     * Same super-user shortcut as getManagedType. If the script cannot run, the result is "local"
     * and a stack trace is printed to standard output.
     */
    public static String getAuthType(String login)
    {
    	String ret = null;
        try {
        	
        	if (isHmcSuperUser(login)) {return "local";}
        	
        	String [] parm = new String [2];
        	parm[0] = IS_RUSER_SCRIPT;
        	parm[1] = login;
            CommandResult cmdResult = Command.execAsRoot(parm);
        
            // Exit 1 gives "kerberos", exit 2 gives "ldap", and any other code, 0 included, gives
            // "local".
            if (cmdResult.getExitValue() == 1) {
            	ret = new String("kerberos");
            } else if (cmdResult.getExitValue() == 2) {
            	ret = new String("ldap");
             
            }
            else {
            	ret = new String("local");
            }            	
		} catch (Exception e) {
			
			ret = new String("local");
			
			System.out.println("[FNORD] Exception while determining user type!");
			e.printStackTrace();
		}
            
        return ret;  
    }

    /**
    *  Uses Command.exec() instead of Command.execAsRoot().
    */
    public static String getAuthTypeForAcm(String login)
    	throws Exception
    {
    	// Same exit-code mapping as getAuthType, but runs the script by full path through
    	// Command.exec instead of as root. Exceptions from the run propagate;
    	// getHMCUserPropertiesForAcm catches them and stores an empty auth type.
    	AccUtils.DBG("->> getAuthTypeForAcm " + login);
        String ret = null;
    	if (isHmcSuperUser(login)) {
    		return "local";
    	}
    	String [] parm = new String [2];
    	parm[0] = _PATH + IS_RUSER_SCRIPT; // isRemoteUser
    	parm[1] = login;
    	CommandResult cmdResult = Command.exec(parm);
    
        AccUtils.DBG("cmdResult=" + cmdResult.toString());
    	if (cmdResult.getExitValue() == 1) {
    		ret = new String("kerberos");
    	} else if (cmdResult.getExitValue() == 2) {
    		ret = new String("ldap");
    	
    	}
    	else {
    		ret = new String("local");
    	}            	
       
        return ret;  
    }
    
    /**
     * Runs getK5login as root on the user's .k5login path and returns the script's standard output
     * as a new String.
     */
    public static String getRemoteUserID(String login) {
    	CommandResult result = null;
    	try {
			String k5loginpara = "";
			
			// The path is always built under /home, whatever the user's real home directory is.
			k5loginpara = new String("/home/" + login + "/" + ".k5login");
			String [] parm = new String[2];
			parm[0] = GETK5LOGIN_SCRIPT;
			parm[1] = k5loginpara;
			result = Command.execAsRoot(parm);
			
		} catch (Exception e) {
		}
    	
    	return new String(result.getStdOut());
    }
    
    /**
     * Passes the path and ruserId to putK5login. Returns 0 as soon as execAsRoot returns, whatever
     * the exit value; returns -1 only when running the script threw.
     */
    public static int setRemoteUserID(String login, String ruserId) {
    	CommandResult result = null;
    	try {
			String k5loginpara = "";
			
			k5loginpara = new String("/home/" + login + "/" + ".k5login");     	
			String [] parm = new String[3];
			parm[0] = PUTK5LOGIN_SCRIPT;
			parm[1] = k5loginpara;
			parm[2] = ruserId;
			result = Command.execAsRoot(parm);
			AccUtils.DBG("setRemoteUserID cmdResult=" + result);
			return 0;
		} catch (Exception e) {
			AccUtils.DBG("ERROR: setRemoteUserID getting Exception!");
		}
    	
    	return -1;
    }

    /**
     * Same 0/-1 convention as setRemoteUserID: 0 means rmK5login was launched, not that it
     * succeeded.
     */
    public static int removeRemoteUserID(String login) {
    	CommandResult result = null;
    	try {
			String k5loginpara = "";
			
			k5loginpara = new String("/home/" + login + "/" + ".k5login");     	
			
			String [] parm = new String[2];
			parm[0] = RMK5LOGIN_SCRIPT;
			parm[1] = k5loginpara;
			result = Command.execAsRoot(parm);
			AccUtils.DBG("removeRemoteUserID cmdResult=" + result);			
			return 0;
		} catch (Exception e) {
		}

		return -1;
    }
    
    /**
     * Returns 0 once setldapauth has run, whatever its exit code; returns -1 only if running it
     * threw.
     */
    public static int setLdapAuth(String login) {
    	try {
    		CommandResult result = null;    		    	
			String [] parm = new String[2];
			parm[0] = SET_LDAP_AUTH_SCRIPT;
			parm[1] = login;
			result = Command.execAsRoot(parm);
			AccUtils.DBG("setLdapAuth cmdResult=" + result);			
			return 0;
		} catch (Exception e) {
            AccUtils.DBG("ERROR: setLdapAuth() getting Exception!");			
			return -1;
		}
    }
    
    /**
     * Every failure reaches the caller as PIHscClientException("Unknown error!"), because the
     * catch of Throwable also wraps the exception raised for a nonzero exit.
     */
    public static void removeLdapAuth(String login) throws PIHscClientException {
    	try {
    		CommandResult result = null;    		    	
			String [] parm = new String[2];
			parm[0] = RM_LDAP_AUTH_SCRIPT;
			parm[1] = login;
			result = Command.execAsRoot(parm);
			AccUtils.DBG("removeLdapAuth. cmdResult=" + result);			
			if (result.getExitValue() != 0) {
				String errorDetail = "ldap_auth_script failed! rc=" + result.getExitValue();
				throw new PIHscClientException(errorDetail);
			}
				
		} catch (Throwable e) {
			throw new PIHscClientException("Unknown error!");
		}		     
    }

    /**
     * Returns the input unchanged when it is acceptable, and null or empty input passes. Otherwise
     * it throws error 2329 with the UI list of illegal characters. Checks run per character:
     * whitespace is skipped, characters in illegalChars are rejected, and a character outside
     * standard_chars must have a numeric value from 0 to 35. For example, "build-1.0" passes and
     * "Lab #2" fails on '#'.
     */
    public static String  isValidUserDescription(String description) throws PIHscClientException
    {
        String illegalChars      = "\\ ~ , ! : $ ` \" # > < \n";
        String illegalCharsForUI = "\\ ~ , ! : $ ` \" # >";
        String standard_chars    = " ~`!@#$%^&*()_-+={[}]|\\:;\"\'<,>.?/";
        
        AccUtils.DBG("Enter isValidUserDescription" + description );
        
        if (isEmpty(description))
        {
           return description; // empty is allowed for description
        }

        for (int j = 0; j < description.length(); j++)
        {
            String[] args = new String[1];
            // The message argument is the shorter UI list, which lacks '<' and the newline, not
            // the list actually checked.
            args[0] = illegalCharsForUI;

            // Whitespace is accepted before any other test, so the separating spaces inside
            // illegalChars never reject input.
            if (Character.isSpace ( description.charAt(j)) == true) {
            	continue;
            }
            
            if (illegalChars.indexOf(description.charAt(j)) != -1)
            {
               throw new PIHscClientException("2329", "PIHscCmdLineBundle", "USER_INVALID_USER_DESC",
                                               args, new Throwable());
            }
            
            // Outside the punctuation set, only characters whose Character.getNumericValue is 0–35
            // pass: digits give 0–9 and Latin letters give 10–35. An accented letter such as 'é'
            // returns -1 and is rejected.
            if (standard_chars.indexOf(description.charAt(j)) == -1) {
            	AccUtils.DBG("value=" + (Character.getNumericValue(description.charAt(j))));
            	if ((Character.getNumericValue(description.charAt(j)) < 0 || Character.getNumericValue(description.charAt(j)) > 35))
            		throw new PIHscClientException("2329", "PIHscCmdLineBundle", "USER_INVALID_USER_DESC", args, new Throwable());            		            	
            }
        }
        return description;
    }

    
    /**
     * Attribute names follow the description rules; the returned string is discarded, so only the
     * exception matters.
     */
    public static void validateLdapAttributeName(String inputStr) throws PIHscClientException
    {
    	isValidUserDescription(inputStr);
    }
    
    /**
     * Uses the same per-character test as isValidUserDescription but without the illegal set.
     * Returns false at the first character that is not whitespace, not in standard_chars and not a
     * letter or digit valued 0–35. An empty name returns true; a null name throws
     * NullPointerException.
     */
    public static boolean isEnglishRolename(String roleName)
    {
        String standard_chars    = " ~`!@#$%^&*()_-+={[}]|\\:;\"\'<,>.?/";
        
        AccUtils.DBG("Enter isEnglishRoleName " + roleName);

        for (int j = 0; j < roleName.length(); j++)
        {
            if (Character.isSpace ( roleName.charAt(j)) == true) {
            	continue;
            }
                        
            if (standard_chars.indexOf(roleName.charAt(j)) == -1) {
            	AccUtils.DBG("value=" + (Character.getNumericValue(roleName.charAt(j))));
            	if ((Character.getNumericValue(roleName.charAt(j)) < 0 || Character.getNumericValue(roleName.charAt(j)) > 35))
            		return false;            		            	
            }           
            
        }        
        
        return true;
    }
    
    
    /**
     *  For command-line
     *  Uses the HSCUserConf command to check the password of an HMC user.
     */
    private static boolean confirmPassword( String userName, String passwd) {
        // Null or blank inputs, users missing from the ACA user list, and any exception from
        // isHMCUser all give false before any command runs.
        boolean   ret = false;
        if (  userName == null   ||
              passwd   == null   ||
              userName.trim().length() == 0 ||
              passwd.trim().length()     == 0 ) {
            return false;
        }

    	try {
			if (!isHMCUser(userName)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

        // Both values are single-quoted with shellQuote because the whole command is one string.
        // HSCUserConf -o verifies the password, and exit code 0 means it matched.
        String authenticate_cmd = CMD_HSCUSERCONF + "-o " + shellQuote(passwd) + " " + shellQuote(userName);

        CommandResult cr = null;
        try {
            CommandSettings cs = new CommandSettings();
        	// Command tracing is switched off for this call; the command string carries the
        	// password in clear text.
        	cs.setTraceCmd(false);
            cr = new Command(authenticate_cmd, cs).exec();

        } catch ( CommandException be ) {
        }

        printExecResult(cr);
        // Only exit code 0 counts as successful authentication; any other code gives false.
        if (cr.getExitValue() == 0) {
            AccUtils.DBG("authentication success");
            ret = true;
        }
        else {
            AccUtils.DBG("authenticate : failed");
            ret = false;
        }
        return ret;
    }


    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen). For example, it's becomes 'it'\''s', which a shell reads as one literal word
     * with no expansion. Null input throws.
     */
    private static String shellQuote(String value) {
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\'') {
                quoted.append("'\\''");
            } else {
                quoted.append(ch);
            }
        }
        quoted.append('\'');
        return quoted.toString();
    }


    /**
     * Escapes shell-sensitive characters for embedding in HSCUserConf command lines. Each of ` $ "
     * ' ; | < > ( ) & gets one backslash in front. Each backslash is written four times: three
     * times in its branch plus the shared append below. For example, a$b\c becomes a\$b\\\\c.
     */
    private static StringBuffer parsePassword( String oldPasswd ) {
    	String str = oldPasswd;
    	StringBuffer parsedStr = new StringBuffer("");
    	
        StringCharacterIterator sci = new StringCharacterIterator( str );
        char ch = sci.first();
        while ( ch != StringCharacterIterator.DONE ) {
            if ( ch == '\\' ) {
                parsedStr.append( ch );
                parsedStr.append( ch );
                parsedStr.append( ch );
            } else if ( ch == '`'  || ch == '$'  || ch == '\"'  || ch == '\'' ||
                        ch == ';'  || ch == '|'  || ch == '<'   || ch == '>'  ||
                        ch == '('  || ch == ')'  || ch == '&'                    ) {
                parsedStr.append( '\\' );
            }
            
            // Runs for every character, including backslashes, which is why the backslash branch
            // writes only three copies.
            parsedStr.append( ch );
            ch    = sci.next();
        }  // while
        return parsedStr;
    } // parsePassword


    /**
     * Always throws code 8000 with the user name as the message argument; it never returns
     * normally.
     */
    private static void throwGetUserPropertyException( String userName)
        throws PIHscClientException
    {
        String  []arg = new String[1];
        arg[0] = userName;
        PIHscClientException ce = new PIHscClientException("8000", "PIHscCmdLineBundle",
                                       "USER_GETTING_PROPERTY_ERROR", arg, new Throwable());
        throw ce;
    } // throwGetUserPropertyException


    /**
     * Resolves the current login. A system context maps to "root", a user context to its userid,
     * and no context falls back to AcaUtils.getUsername().
     */
    public static String getRealUser()
    {
    	String ret;
        UserContext ctx = UserContext.getCurrentUserContext();
        if (null != ctx) {
            if (ctx.isSystem()) {
                ret = "root";
            } else {
        	    ret = ctx.getUserid();
        	}
        } else {
        	ret = AcaUtils.getUsername();
        }
        
        String fakeLogin = System.getProperty("HMCRealUser.name");        
        
        // When the login resolved to root and the system property HMCRealUser.name is set, that
        // name is reported instead.
        if ( ("root".equals(ret)) && (fakeLogin != null)) {
        	 ret = fakeLogin;
        }
        return ret;
    }


    /**
     * Trims before comparing, unlike isHmcSuperUser further down, which compares the raw string.
     * So " root " is a super user here but not there.
     */
    public static boolean isHMCSuperUser( String user )
    {
        if( user == null || user.length() <= 0) {
            return false;
        }

        if ( "hscroot".equals( user.trim() ) || user.trim().equals( "root" ) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the user from getRealUser(). If root is overridden by HMCRealUser.name, for example
     * with "joe", the result is false.
     */
    public static boolean isHMCSuperUser()
    {
        String  currentUser = getRealUser();
        return isHMCSuperUser( currentUser );
    }

    /**
     * Returns a one-element array holding null when the name is empty, when GetRoles returns null,
     * or when the ACA call throws. Callers must expect a null element rather than an empty array.
     */
    public static String[] getUserRoles(String userName)
    {
        if( null == userName || userName.length() == 0) {
            return new String[1];
        }

        String[] roles = new String[1];

        try {
            AcaClient acac = new AcaClient(1);
       	 
            roles = acac.GetRoles(userName);
            if( roles == null) roles = new String[1];
        } catch ( Exception e ) {
        }
        return roles;
    } // end of getUserRoles

    /**
     * Check if the user is in the HMC user list.
     */
    public static boolean isHMCUser(String userName)
    {
        // Compares the trimmed name exactly, case included, with the first colon-separated field
        // of each entry in getUserList. Returns false when the list is null; a null name throws at
        // trim().
        String user = userName.trim();
        String emptyString = "";

        String inputLineStr = emptyString;
        String loginname = emptyString;
        String passwd = emptyString;
        String uid = emptyString;
        String description = emptyString;
        boolean bUserExist = false;       

        Vector uList = getUserList();
        if (uList == null) {
        	AccUtils.SHOW("ERROR: getUserList return null!");
        	return false;
        }        
        
        Enumeration e = uList.elements();

        while(e.hasMoreElements()) {
            inputLineStr = (String)e.nextElement();
            StringTokenizer tt = new StringTokenizer(inputLineStr, ":");
            
            if ( user.equals(tt.nextToken()) ) {
                bUserExist = true;
                break;
            } else
                continue;
        }
        
        if (bUserExist) {
            StringTokenizer sp = new StringTokenizer(inputLineStr, ":");

            loginname = sp.nextToken();
            passwd = sp.nextToken();
            uid = sp.nextToken();
            if (sp.hasMoreTokens())
            	description = sp.nextToken();
        }
        
       return bUserExist;
    }

    /**
     * Runs getUserList -list and splits its output on commas into a Vector of entries; a nonzero
     * exit returns null. For example, output "alice,bobby1,x\n" loses its last character, then
     * yields "alice" and "bobby1". The loop stops once the remainder is five characters or fewer.
     */
    public static Vector getHMCUsers() throws PIHscClientException {
    	String   record = "";
    	Vector   uList    = new Vector();
    	AccUtils.DBG("... getHMCUsers");

        CommandResult cmdResult = null;

        // call command to do this
        try {
            cmdResult = Command.exec( CMD_GETUSERLIST + "-list" );
        } catch ( CommandException ce ) {
    	}
        
        // got an error result
        if ( cmdResult.getExitValue() != 0 ) return null;
        
        record  = cmdResult.getStdOut();
        
        // Drops the final character of non-blank output, such as a trailing newline, before
        // splitting.
        if (record.trim().length() > 0) {record = record.substring(0, record.length() -1);}
        
        if( record == null) throwGetUserPropertyException("all");
        
        boolean next = true;
        while( next)  {
            // Each pass stores the text before the next comma and keeps everything after it for
            // the next pass.
            uList.add(record.substring(0, record.indexOf(",")));
            record = record.substring(record.indexOf(",")+1, record.length());
            if (record == null || record.length() <= 5)
                next = false;
        }
        uList.trimToSize();        
        return uList;
    }
    
    
    /**
     * Does the same lookup as getHMCUserProperties but on a list the caller supplies, so one
     * fetched list can serve many users. A match also adds password age and auth type. A null list
     * throws code 8000. Only the first matching entry fills hashtb.
     */
    public static boolean getHMCUserPropertiesForAcm( String userName, Hashtable hashtb, Vector uList)
        throws PIHscClientException
    {
        userName = userName.trim();
        String emptyString = "";
        boolean bUserExist = false;

        String inputLineStr = emptyString;
        String loginname = emptyString;
        String passwd = emptyString;
        String uid = emptyString;
        String description = emptyString;
        
        if(uList == null)
        {
            throwGetUserPropertyException(userName);
        }       
        
        Enumeration e = uList.elements();
        while(e.hasMoreElements()) {
            inputLineStr = (String)e.nextElement();
            StringTokenizer tt = new StringTokenizer(inputLineStr, ":");
            loginname = tt.nextToken();
            if ( userName.equals(loginname) )
            {
                bUserExist = true;
                hashtb.put(USER_NAME_PROP, loginname);
                passwd = tt.nextToken();
                hashtb.put(USER_PWX_PROP, passwd);
                uid = tt.nextToken();
                hashtb.put(USER_UID_PROP, uid);
                
                if (tt.hasMoreTokens()) {
                	description = tt.nextToken();
            		hashtb.put(USER_DESC_PROP, description);
                }
                
                // user password age
                int pwage = getPwdExpirationDays(userName);
                // Stored as an Integer object; callers reading USER_PWAGE_PROP must cast to
                // Integer.
                hashtb.put(USER_PWAGE_PROP, new Integer(pwage));
                
                // user authentication type
                try {
                	// Any Throwable here, not only exceptions from the script, stores an empty
                	// string as the auth type.
                	String authStr = getAuthTypeForAcm( userName );
                		
                    hashtb.put(USER_AUTH_PROP, authStr);
                    
                } catch (Throwable  ce) {
                	hashtb.put(USER_AUTH_PROP, "");
                }

                break;
            } else
                continue;
        }
               
        return bUserExist;
    }

    
    /**
     * Fetches the list through getUserList. It fills the name, password field, uid and optional
     * description of the first entry whose login equals the trimmed name. hashtb is not cleared,
     * so reusing one table across users can leave an old description when the new entry has none.
     */
    public static boolean getHMCUserProperties( String userName, Hashtable hashtb) throws PIHscClientException
    {
        userName = userName.trim();
        String emptyString = "";
        boolean bUserExist = false;

        String inputLineStr = emptyString;
        String loginname = emptyString;
        String passwd = emptyString;
        String uid = emptyString;
        String description = emptyString;
        
        // A null list becomes error 8000 through throwGetUserPropertyException; an empty list just
        // returns false.
        Vector uList = getUserList();
        if(uList == null)
        {
            throwGetUserPropertyException(userName);
        }       
        
        Enumeration e = uList.elements();
        while(e.hasMoreElements()) {
            inputLineStr = (String)e.nextElement();
            StringTokenizer tt = new StringTokenizer(inputLineStr, ":");
            loginname = tt.nextToken();
            if ( userName.equals(loginname) )
            {
                bUserExist = true;
                hashtb.put(USER_NAME_PROP, loginname);
                passwd = tt.nextToken();
                hashtb.put(USER_PWX_PROP, passwd);
                uid = tt.nextToken();
                hashtb.put(USER_UID_PROP, uid);
                if (tt.hasMoreTokens()) {
                	description = tt.nextToken();
            		hashtb.put(USER_DESC_PROP, description);
                }
                break;
            } else
                continue;
        }
               
        return bUserExist;
    }

    /**
     * Works in two passes over /etc/passwd. First, grep -c -w counts lines with the name as a
     * whole word, and "0" means absent. Then grep lists the first field of each matching line, and
     * true needs one equal to the trimmed name. For example, "joe" appearing only as /home/joe in
     * bob's line gives a count of 1, but pass two yields only "bob", so false.
     */
    public static boolean isUserExist( String user )
    {
        user = user.trim();
        CommandResult cmdResult = null;
        CommandResult cmdResult2 = null;
        try {
            cmdResult = Command.exec( "grep -c -w " + shellQuote(user) + " /etc/passwd | cut -f 1 -d:");
        } catch ( CommandException be ) {
        }


        if( cmdResult.getStdOut() != null) {
            // The first pipeline prints just a count, so the cut step leaves it unchanged.
            if( cmdResult.getStdOut().trim().equals("0") ) {
            	//user does not exists
            	return false; 
            	
            } else {
            	try {
                      cmdResult2 = Command.exec( "grep  " + shellQuote(user) + " /etc/passwd | cut -f 1 -d:");
                  } catch ( CommandException be ) {
                  }
            	
            	if( cmdResult2.getStdOut() != null) {
            	  StringTokenizer tt = new StringTokenizer(cmdResult2.getStdOut(), "\n");
            	    while (tt.hasMoreTokens()) {
            	    	String n = tt.nextToken();
            	    	n = n.trim();
            	    	if (n.equals(user)) return true;
            	    }
            	}
            	
            	return false; // user does not exists
            }
        }
        else
            return false; // user does not exists
    }

    // input validations
    public static void validateLogin(String login) throws PIHscClientException
    {
    	AccUtils.DBG("Enter validateLogin " + login);
    	String parameterValue = null;
    	
        // Checks run in order: emptiness (2338), length after trimming (232B), then illegal
        // characters or a non-letter first character (2329). For example, "9user" gives 2329 and a
        // 33-character name gives 232B.
        if (isEmpty(login))
        {
            throw new PIHscClientException("2338", "PIHscCmdLineBundle", "USER_NAME_REQUIRED");
        }
        parameterValue = login.trim();

        // More than 32 characters after trimming is rejected; exactly 32 passes.
        if (parameterValue.length()>32) {
        	throw new PIHscClientException("232B", "PIHscCmdLineBundle", "USER_SHOULDNOT_30_CHRS");        	    		
        }
        
        if (containsInvalidCharacter(parameterValue) || isFirstCharAlpha(parameterValue) != true)
        {
        	String[] args = new String[1];
        	// The message lists the reduced CLI set, while the check above used the full set.
        	args[0] = getUserNameIllegalCharacters(true);
        	throw new PIHscClientException("2329", "PIHscCmdLineBundle", "USER_INVALID_USER_NAME", args, new Throwable());            
        }
    }

    public static void validateUserPassword(String name, String passwd)throws PIHscClientException
    {
        // Any false from confirmPassword becomes 233B: unknown user, blank input, a failed run or
        // a nonzero HSCUserConf exit.
        if(!confirmPassword( name, passwd ) )
        {
 
            throw new PIHscClientException("233B", "PIHscCmdLineBundle", "USER_BAD_OLD_PASSWORD");
        }
    }

    /**
     * All three values are trimmed before testing. An empty name or password gives 2339 with the
     * minimum length, differing passwords give 2330, and otherwise the two-argument overload
     * checks length. For example, "secret1" and "secret2" give 2330.
     */
    public static void validatePasswordInput(String name,String passwd, String rePasswd)
            throws PIHscClientException
    {
        AccUtils.DBG("In validatePasswordInput "+name);

        passwd = passwd.trim();
        rePasswd = rePasswd.trim();
        name = name.trim();
        //
        if( passwd == null || passwd.length() <= 0 ||
                        rePasswd == null || rePasswd.length() <= 0 ||
                        name == null || name.length() <= 0  ) {
             // getMinPwdLength runs HSCUserConf on each call, so the message shows the currently
             // configured minimum.
             int passwordLength = getMinPwdLength();
             String illegalPasswdChars = getPasswdIllegalCharacters();
 
             String[] args = new String[2];
             args[0] = Integer.toString(passwordLength);
             args[1] = illegalPasswdChars;
             throw new PIHscClientException("2339", "PIHscCmdLineBundle", "USER_EMPTY_PASSWORD", args, new Throwable());
         } else {

             // validate two new passwords are the same
            if( passwd.equals(rePasswd) == false )
            {
                throw new PIHscClientException("2330", "PIHscCmdLineBundle", "USER_BAD_PASSWORD");
            }

            // validate password
            validatePasswordInput(passwd, true);
         }
        return;
    } // validatePasswordInput


    /**
     * Checks only for null and, when checkLength is true, for the minimum length; characters are
     * not checked. Both failures use USER_EMPTY_PASSWORD 2339. For example, with a minimum of 7,
     * "abc12" throws with checkLength true and passes with false.
     */
    public static void validatePasswordInput(String passwd, boolean checkLength)
            throws PIHscClientException
    {
        AccUtils.DBG("In validatePasswordInput ");
        String illegalPasswdChars = getPasswdIllegalCharacters();
        int passwordLength = getMinPwdLength();

        String[] args = new String[2];
        args[0] = Integer.toString(passwordLength);
        args[1] = illegalPasswdChars;

        //
        if( passwd == null) {
            AccUtils.DBG("Null - validatePasswordInput "+passwd);
            throw new PIHscClientException("2339", "PIHscCmdLineBundle", "USER_EMPTY_PASSWORD", args,
                                           new Throwable());
        }

        // Uses the raw length, so surrounding spaces count here, unlike the three-argument
        // overload, which trims first.
        if( passwd.length() < passwordLength  && checkLength) {
            AccUtils.DBG("short passwd - need "+passwordLength);
            
            Runtime run = Runtime.getRuntime();
            try {
                run.exec("env > /tmp/HCM.env");
            } catch (Exception e) {}
            
            throw new PIHscClientException("2339", "PIHscCmdLineBundle", "USER_EMPTY_PASSWORD", args,
                                            new Throwable());
        }

    }

    /**
     * Synchronized on the class, so calls to getUserList run one at a time. Returns an empty
     * Vector when there is no ACA client handle, and otherwise whatever the client returns, which
     * callers check for null.
     */
    public synchronized static Vector getUserList()
    {
    	AccUtils.DBG("In PIUserUtils.getUserList()");
    	Vector uList = new Vector();
    	
    	AcaClient acaClientHandle = HscLoginModule.getAcaClientHandle();
    	if (acaClientHandle != null) {
    		uList = acaClientHandle.getUserList();
    	}

    	AccUtils.DBG("Out PIUserUtils.getUserList:" + uList);
        return uList;
    }
    
    /**
     * Event 2103 reads three values, the user, the property and the new value, so eventVal must
     * hold at least three strings.
     */
    public static void logSysUserModifyEvent (Object[] eventVal) {
    	PIUserUtils.logSysEvent ((short) 2103, eventVal);
    }
    
    /**
     * Builds a message for user events 2101–2108 and logs it with HSCLogUtils.logSystemEvent. A
     * null or empty eventVal is replaced by the placeholders "Undefined", "?" and "?". Unknown IDs
     * use only the first value.
     */
    public static void logSysEvent (short evtID, Object[] eventVal) {
    	String currentUser = getRealUser();
    	String msg =null;
    	String[] defaultVal = null;
    	
    	if (eventVal == null || eventVal.length<1) {	    	
	    	defaultVal = new String[3];
	    	defaultVal[0] = "Undefined";
	    	defaultVal[1] = "?";
	    	defaultVal[2] = "?";
	    	
    	} else {
    		defaultVal = new String[eventVal.length];
    		// Each element is cast to String, so a non-String element throws ClassCastException.
    		for (int i = 0; i < eventVal.length; i++) defaultVal[i] = (String) eventVal[i];
    	}
    	
		switch (evtID) {
		case 2101 :
			msg = "HSCE2101 User name " + currentUser + ": Created user " + defaultVal[0] + " with role " + defaultVal[1];
			break;
		case 2102 :
			msg = "HSCE2102 User name " + currentUser + ": Failed to create user " + defaultVal[0] + " with role " + defaultVal[1];
			break;
		case 2103 :
			msg = "HSCE2105 User name " + currentUser + ": Changed property " + defaultVal[1] + " of user "
					+ defaultVal[0] + " to " + defaultVal[2];
			break;
		case 2104 :
			msg = "HSCE2104 User name " + currentUser + ": Failed to change property " + defaultVal[1] + " of user "
			+ defaultVal[0]	+ " to " + defaultVal[2];
			break;
		case 2105 :
			msg = "HSCE2103 User name " + currentUser + ": Changed password of user " + defaultVal[0];
			break;
		case 2106 :
			msg = "HSCE2106 User name " + currentUser + ": Failed to change password of user " + defaultVal[0];
			break;
		case 2107 :
			msg = "HSCE2107 User name " + currentUser + ": Removed user " + defaultVal[0];
			break;
		case 2108 :
			msg = "HSCE2108 User name " + currentUser + ": Failed to remove user " + defaultVal[0];
			break;
		default:
			msg = "Unknown User op" + defaultVal[0];
		}
    	HSCLogUtils.logSystemEvent(evtID, msg, defaultVal, currentUser);    	
    }

    public static String buildDeleteCmd(String login)
    {
    	// Builds one command string; for example, login joe gives "/opt/hsc/bin/HSCUserConf -d
    	// joe".
    	return CMD_HSCUSERCONF +"-d "+ login;
    }

    public static void setPasswdNoExpire(String login ) {
    	String deftAge = S_HMC_USER_DEF_AGE_STR;
    	// Applies the default age 99999 through HSCUserConf -x -M.
    	setPasswdExpiration(login, deftAge);
    }
    
    /**
     * Runs "HSCUserConf -x -M <age> <login>"; for example, ("joe","90") gives
     * "/opt/hsc/bin/HSCUserConf -x -M 90 joe". A CommandException is swallowed and the result is
     * printed only in debug mode, so callers get no failure signal.
     */
    public static void setPasswdExpiration(String login , String pwdage) {
		CommandResult cmdResult = null;
		String modifyPasswdAge_cmd = CMD_HSCUSERCONF + "-x -M " + pwdage + " " + login;
		try {
			cmdResult = Command.exec( modifyPasswdAge_cmd );
			printExecResult(cmdResult);
		} catch ( CommandException be ) {
		}
	}
    
    public static String buildModifyEncrptPasswd( String login, String oldPasswd)
    {
        String 			cmd="";
        StringBuffer 	ret = null;
        // HscPasswordMgr.encryptPW produces the stored form, and parsePassword then escapes it for
        // embedding in the command line.
        ret = parsePassword( HscPasswordMgr.encryptPW( oldPasswd ) );
        cmd = CMD_HSCUSERCONF + "-e "+ ret.toString() + " " + login;
        
       	return cmd;
    } // end of buildModifyEncrptPasswd
    
    /**
     * Uses the same encryption and escaping as buildModifyEncrptPasswd. Returns four elements: the
     * trimmed executable, -e, the escaped value and the trimmed login.
     */
    public static String[] buildModifyEncrptPasswdArray( String login, String oldPasswd)
    {
        StringBuffer 	ret = null;
        ret = parsePassword( HscPasswordMgr.encryptPW( oldPasswd ) );

        String [] ret2 = new String[4];        

        ret2[0] = CMD_HSCUSERCONF.trim();
        ret2[1] = "-e";
        ret2[2] = ret.toString();
        ret2[3] = login.trim();

       return ret2;
    } // end of buildModifyEncrptPasswdArray


    /*
     *  REMOTE_PASSWD
     *  "!" (passwd) is used to represent all the setting of remote users.
     */
    
    public static String[] buildModifyRemotePasswdArray( String login)
    {
        // Same shape as buildModifyEncrptPasswdArray, with the fixed REMOTE_PASSWD value in place
        // of an encrypted password.
        String [] ret2 = new String[4];
        ret2[0] = CMD_HSCUSERCONF.trim();
        ret2[1] = "-e";
        ret2[2] = new String(REMOTE_PASSWD);
        ret2[3] = login.trim();

       return ret2;
    } // end of buildModifyRemotePasswd

    public static String buildStorePasswdCmd(String login, String passwd)
    {
        String 	  cmd=null;
        StringBuffer ret = null;
        // be done only for HSCroot
        ret = parsePassword( passwd );
        // Matches only the exact string "hscroot", untrimmed and case-sensitive; any other login
        // returns null.
        if( "hscroot".equals( login ) )
        {
            cmd = CMD_HSCUSERCONF + "-s "+ ret + " " + login;
        }
       	return cmd;
    } // end of buildStorePasswdCmd

 
    public static String[] buildStorePasswdCmdArray(String login, String passwd)
    {
        StringBuffer ret = null;
        // be done only for HSCroot
        ret = parsePassword( passwd );
        
        // Stays four nulls for any login other than hscroot; storePasswdIfHscroot only calls this
        // for hscroot.
        String [] ret2 = new String[4];
       
        if( "hscroot".equals( login ) )
        {
            ret2[0] = CMD_HSCUSERCONF.trim();
            // This option element keeps a trailing space, unlike "-e" in the other array builders.
            ret2[1] = "-s ";
            ret2[2] = ret.toString().trim();
            ret2[3] = login;
	    }
       	return ret2;
    } // end of buildStorePasswdCmdArray

    // Does NOTHING if not hscroot
    public static void storePasswdIfHscroot(String login, String passwd)
          throws PIHscClientException
    {
        CommandResult cmdResult=null;
        // be done only for HSCroot
        if( "hscroot".equals( login ) )
        {
            // A nonzero exit is turned into 2331 below; other logins return without running
            // anything.
            String [] ret2 = buildStorePasswdCmdArray(login, passwd);
            try {
            	cmdResult = Command.exec(ret2);
            	printExecResult(cmdResult);
            } catch ( Exception be ) {
            }
           
            
            // got an error result
            if( cmdResult.getExitValue() != 0 )
            {
                throw new PIHscClientException("2331", "PIHscCmdLineBundle", "USER_CHANGE_PASSWORD_ERROR");
            }
        }
    } // end of storePasswdIfHscroot


    public static String[] getRolesArray(String[] strRoles)
    {
        // Same as getRolesArray(strRoles, false).
        return getRolesArray( strRoles, false);
    }

    public static String[] getRolesArray(String[] strRoles, boolean desc)
    {
        // The result has the same length and order as the input, each entry passed through
        // getRoleDescription.
        String[] retRoles = new String[strRoles.length];
        if (strRoles != null && strRoles.length > 0) {
            for (int i = 0; i < strRoles.length; i++) {
                retRoles[i] = getRoleDescription(strRoles[i], desc);
            }
        }

        return retRoles;
    }


    // buildCreateCmdArray  -- buildModfiyCmdArray similar type but different build function

    public static String buildModifyCmd(String login, String namevar, String passwd, String fullN,
                                        String[] roles, String[] groups)
    {
        // "/opt/hsc/bin/HSCUserConf -m -l fred -role H_MC_Gern -p 3456 joe"
        String cmd;

        // CMD_HSCUSERCONF already ends with a space, so spaces double up, for example "HSCUserConf
        // -m  -l fred  -role r1 -p 3456 joe"; the shell collapses them.
        cmd = CMD_HSCUSERCONF + " -m ";
        if( login != null && login.length() > 0 ) cmd = cmd + " -l " + login + " ";
        // Only the full name is wrapped in double quotes so its spaces survive; the other values
        // are inserted unquoted.
        if( fullN != null && fullN.length() > 0 ) cmd = cmd + " -name \""+fullN+"\"";
        if( roles != null) for( int i = 0 ; i < roles.length; i++ )
            cmd = cmd + " -role " + roles[ i ];
        if( groups != null) for( int i = 0 ; i < groups.length; i++ )
            cmd = cmd + " -G " + groups[ i ];
        if( passwd != null && passwd.length() > 0) cmd = cmd + " -p " + passwd;

        // The target login namevar always comes last, after all options.
        cmd = cmd + " " + namevar;
        
        return cmd;
    }

    /**
     * Uses the same option order as buildModifyCmd: -m, -l, -name, each -role, each -G, -p, then
     * namevar last. Each flag and value is a separate element, so fullN needs no quoting. A null
     * or empty optional value leaves out its flag entirely.
     */
    public static String[] buildModifyCmdArray(String login, String namevar, String passwd, String fullN,
                                        String[] roles, String[] groups)
    {
        //  "/opt/hsc/bin/HSCUserConf -m -l fred -role H_MC_Gern -p 3456 joe"
        Vector cmdBuffer = new Vector();
        String[] ret;
        
        cmdBuffer.add( CMD_HSCUSERCONF.trim() );
        cmdBuffer.add( "-m" );
        
        if( login != null && login.length() > 0 ) {
	    	cmdBuffer.add( "-l" );
	    	
	        cmdBuffer.add( login );
	    }
        
        if( fullN != null && fullN.length() > 0 ) {
	    	cmdBuffer.add( "-name" );
	    	
	    	cmdBuffer.add( fullN );
        }
        if( roles != null) for( int i = 0 ; i < roles.length; i++ )
        {
            cmdBuffer.add( "-role" );
            cmdBuffer.add( roles[ i ] );
        }
            
        if( groups != null) for( int i = 0 ; i < groups.length; i++ )
        {
            cmdBuffer.add( "-G" );
            cmdBuffer.add( groups[ i ] );
        }
        
        if( passwd != null && passwd.length() > 0) {
        	cmdBuffer.add( "-p" );
            cmdBuffer.add( passwd );
        }

        cmdBuffer.add( namevar );
        
        // The one-element seed only fixes the array type; the buffer always holds at least three
        // items, so toArray returns a new array of exactly that size.
        ret = new String[ 1 ];
        ret = (String[]) cmdBuffer.toArray(ret);
        
        return ret;
    }

    public static String buildCreateCmd(String login, String fullN, String[] roles, String[] groups)
    {
        // "/opt/hsc/bin/HSCUserConf -c joe -role H_MC_Gern"
        String cmd;

        // fullN is trimmed without a null check, so callers must pass a string, even an empty one.
        cmd = CMD_HSCUSERCONF + "-c "+login;
        if(fullN.trim().length()>0) cmd = cmd + " -name \""+fullN.trim()+"\"";
        if( roles != null) for( int i = 0 ; i < roles.length; i++ )
            cmd = cmd + " -role " + roles[ i ];
        if( groups != null) for( int i = 0 ; i < groups.length; i++ )
            cmd = cmd + " -G " + groups[ i ];

        return cmd;
    }
    
    
    /**
     * The array counterpart of buildCreateCmd: login is trimmed and fullN is tested trimmed but
     * added as given.
     */
    public static String[] buildCreateCmdArray(String login, String fullN, String[] roles, String[] groups)
    {
        String[] cmd= new String[1];
        Vector cmdBuffer = new Vector();
        
        cmdBuffer.add( CMD_HSCUSERCONF.trim() );
        cmdBuffer.add( "-c" );
        cmdBuffer.add( login.trim() );
        if( fullN.trim().length() > 0 ) {
	    	cmdBuffer.add( "-name" );
	    	
	    	cmdBuffer.add( fullN );
        }
        if( roles != null) for( int i = 0 ; i < roles.length; i++ ) {
        	cmdBuffer.add( "-role" );
            cmdBuffer.add( roles[ i ] );
        }
        
        if( groups != null) for( int i = 0 ; i < groups.length; i++ ) {
        	cmdBuffer.add( "-G" );
            cmdBuffer.add( groups[ i ] );
        }
        
        // As in buildModifyCmdArray, the seed array only sets the element type of the result.
        cmd = (String[]) cmdBuffer.toArray(cmd);
        
        return cmd;
    }


    public static String getRoleDescription(String inputLineStr, boolean desc)
    {
        if (!desc) {
        	return inputLineStr;
        } else {
        	return inputLineStr;
        }
    }

    /**
     * Parses "login:uid:fullname", splitting only at the first two colons so the full name may
     * contain colons. For example, "joe:501:Joe Smith" gives _loginName joe, _id 501 and _fullName
     * "Joe Smith". Null input returns null, and fewer than two colons throws
     * StringIndexOutOfBoundsException. The keys differ from the _PROP constants.
     */
    public static Hashtable getUserProperties(String inputStr)
    {
        String emptyString = "";
        String loginName   = emptyString;
        String userID      = emptyString;
        String fullName    = emptyString;
        String description = emptyString;

        if( inputStr != null)
        {
            AccUtils.DBG( "getUserProperties - " + inputStr);

            int i0 = inputStr.indexOf( ":" );
            loginName =  inputStr.substring( 0, i0);
            String tokens = inputStr.substring( i0 + 1, inputStr.length() );

            i0 = tokens.indexOf( ":" );
            userID = tokens.substring( 0, i0 );

            fullName = tokens.substring( i0 + 1, tokens.length() );
        }
        else
        {
            return null;
        }
        Hashtable userProp = new Hashtable();
        userProp.put( "_loginName",   loginName);
        userProp.put( "_fullName",    fullName);
        userProp.put( "_id",          userID);
        return userProp;
    }

    /**
     * Runs getUserList -userroles with the quoted name and splits stdout into
     * roles~descriptions~properties. "roleList" and "roleDesc" are set only when their lists are
     * non-empty, while "userProp" is always set from getUserProperties. A null name returns null.
     */
    public static Hashtable getHscGroups( String userName )
    {
        Hashtable allGroupsHash = null;
        String emptyString ="";
        if( userName == null)
        {
            return null;
        }

        CommandResult cmdResult = null;
        String cmd_userRoles = CMD_GETUSERLIST + "-userroles "+shellQuote(userName);
        
        try {
            cmdResult = Command.exec( cmd_userRoles );
        } catch ( CommandException be ) {
        }
        
        if( cmdResult.getStdOut() != null)
        {
            String authUserRoles = emptyString;
            String authUserRolesDescriptions = emptyString;
            String authUserProperties = emptyString;

            // output format: roles~role descriptions~user properties
            int i0 = cmdResult.getStdOut().indexOf("~");
            // For example, "r1\nr2~d1\nd2~joe:501:Joe" gives roles [r1, r2], descriptions [d1, d2]
            // and properties parsed from "joe:501:Joe".
            authUserRoles =  cmdResult.getStdOut().substring( 0, i0);
            String tokens = cmdResult.getStdOut().substring( i0 + 1, cmdResult.getStdOut().length() );

            i0 = tokens.indexOf("~");
            authUserRolesDescriptions = tokens.substring( 0, i0);
            authUserProperties = tokens.substring( i0 + 1, tokens.length() );

            allGroupsHash = new Hashtable();

            StringTokenizer tt = new StringTokenizer(authUserRoles, "\n");
            if( tt.countTokens() >0 )
            {
                // countTokens sizes the array before any token is consumed, and the do-while is
                // only entered when that count is positive.
                String[] roles = new String[ tt.countTokens() ];
                int counter = 0;
                do {
                    roles[counter++] = tt.nextToken();
                } while( tt.hasMoreTokens() );
                allGroupsHash.put("roleList",roles);
            }


            tt = new StringTokenizer(authUserRolesDescriptions, "\n");
            if( tt.countTokens() >0 )
            {
                String[] roleDes = new String[ tt.countTokens() ];
                int counter = 0;
                do {
                    roleDes[counter++] = tt.nextToken();
                } while( tt.hasMoreTokens() );
                allGroupsHash.put("roleDesc",roleDes);
            }

            allGroupsHash.put("userProp",getUserProperties(authUserProperties));
        }
        else
        {
            return null;
        }

        return allGroupsHash;
    }
    
    
    /**
     * Try to get password from STDIN. If it can not get password, then return false.
     * @param name The user name for getting the password.
     * @param ret Hashtable for returning password.
     */
     public static boolean getUserPassword( String name, Hashtable ret) {
         // Cleared first, and both puts happen last, so a false return always leaves ret empty.
         ret.clear();
         try {
             // When HMCtty.name names a terminal device, echo is turned off around each readLine
             // and the saved settings are restored after it; otherwise input echoes.
             String  ttype  = System.getProperty("HMCtty.name");
             int     ictty=0;
             String  sttyS = null;  // turns echo off
             String  sttyR = null;  // restores the saved terminal settings
             CommandResult cmdResult;

             if( ttype != null &&  ttype != "" ) {
                   ictty  = 1;
                   // stty --save prints the current settings in a form stty accepts back, so sttyR
                   // restores exactly what was saved.
                   cmdResult = Command.exec( "stty --save --file=" + ttype  );
                   sttyR  = "stty --file=" + ttype + " " + cmdResult.getStdOut();
                   sttyS  = "stty --file=" + ttype + " -echo";
             }

             String password = null;
             String newPW    = null;
             String []ne_args = new String[1];
             ne_args[0] = name;
             BufferedReader line1 =  new BufferedReader(new InputStreamReader(System.in));


             // get the password from STDIN
             AccUtils.SHOW( HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","ENTER_NEW_PASSWORD", null, ne_args) );

             if( ictty  != 0)  {
                   cmdResult = Command.exec( sttyS );
             }
             // If standard input ends first, readLine returns null. Hashtable.put then rejects the
             // null value, the catch runs, and the method returns false.
             password = line1.readLine();
             if(password != null)  password = password.trim();

             if( ictty  != 0 ) Command.exec( sttyR );

             // re new password from STDIN
             AccUtils.SHOW( HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","REENTER_NEW_PASSWORD", null, ne_args) );
             if( ictty  != 0 ) Command.exec( sttyS );

             newPW = line1.readLine();
             if(newPW != null)  newPW = newPW.trim();
             if( ictty  != 0 ) Command.exec( sttyR );

             // Closing the reader also closes System.in, so later reads from standard input in the
             // same process find it closed.
             line1.close();
             ret.put(PASSWD_PROP,    password);
             ret.put(RETYPE_PASSWD_PROP, newPW);

        } catch( Throwable tex ) {
           return false;
        }
        return true;
     } // getUserPassword


     /**
      * Joins items with ", " and puts "and " before the last one. For example, {a, b} gives "a,
      * and b", {a, b, c} gives "a, b, and c", and {a} gives "a".
      */
     public static String arrayToString( String[] arrays) {
     	String str = "";
     	if(arrays == null) return str;

     	for(int h = 0; h < arrays.length ; h++ ) {
     		str = str + arrays[h];
     		if(h+1<arrays.length) str = str + ", ";
     		if(h+2==arrays.length) str = str + "and ";
     		
        }
            
     	return str;
     }
   
     /**
      * The separator goes only between elements; null or empty input gives "".
      */
     public static String arrayToString( String[] arrays, String separator) {
     	String str = "";
     	if(arrays == null) return str;
     	
        for(int h = 0; h < arrays.length ; h++ ) {
            str = str + arrays[h];
            if(h+1<arrays.length){
            	str = str + separator;
            }            
        }
            
     	return str;
     }
     
     /**
      * Output appears only while /var/hsc/log/.DEBUG_ACM exists. The file is checked on every
      * call, so creating or removing it takes effect immediately.
      */
     public static void printExecResult( CommandResult cmdResult) {
         File file =  new File("/var/hsc/log/.DEBUG_ACM");
 	    if(file.exists()) {
	   	   AccUtils.DBG("Exec RC =" + cmdResult.getExitValue() );
		   AccUtils.DBG("Exec stdout =" + cmdResult.getStdOut() );
		   AccUtils.DBG("Exec stderr =" + cmdResult.getStdErr() );
	    }
    }
    
    public static String getExecResult( CommandResult cmdResult) {
    	// Produces text such as "(out err rc=0)".
    	return "(" + cmdResult.getStdOut() + " " + cmdResult.getStdErr() + " rc=" + cmdResult.getExitValue()+ ")";
    }
    
    /**
     * Starts from the system maximum from getMaxPwdExpirationDays (180 by default). That is
     * replaced by the per-user value from HSCUserConf -q pwexp only when the command exits 0 and
     * prints an integer; non-numeric output keeps the maximum.
     */
    public static int getPwdExpirationDays(String userName) {
		int maxpwd_days = getMaxPwdExpirationDays();

		CommandResult cmdResult=null;
		try {
		   	cmdResult = Command.exec( CMD_HSCUSERCONF + " -q pwexp " +  userName );
		} catch ( CommandException be ) {
		}
		    	 
		if ((cmdResult != null) && (cmdResult.getExitValue() == 0) && (cmdResult.getStdOut() != null)) {
		   try {
			       maxpwd_days = Integer.parseInt(cmdResult.getStdOut().trim());
		   }catch (Exception e) {
		   }
		}
		
		return maxpwd_days;
    }
    
    public static int getMinPwdLength() 
   {

		// Fallback used when the query fails to parse.
		int  cli_min_pwd_length = 7;
		CommandResult cmdResult = null;
    	try {
		     cmdResult = Command.exec( CMD_HSCUSERCONF + " -q minpwl"  );
          } catch ( CommandException be ) {
        	
          }
        
        if ( cmdResult.getExitValue() == 0 && cmdResult.getStdOut() != null ) {
        	try {
        		 cli_min_pwd_length = Integer.parseInt(cmdResult.getStdOut().trim());
        	}catch(Exception e) {
        		
        	}
        }
        
         return cli_min_pwd_length;

    }
    
    public static int getMaxPwdExpirationDays() {
    	
    	// Fallback used when the query fails or its output is not an integer, since the catch
    	// covers parse errors too.
    	int DEF_MAX_PWD = 180;
		int maxPwdAge = DEF_MAX_PWD;
		CommandResult cmdResult = null;
		try {

			cmdResult = Command.exec( CMD_HSCUSERCONF +  " -q maxpwd");
			if (cmdResult.getExitValue() == 0
					&& cmdResult.getStdOut() != null) {
				maxPwdAge = Integer.parseInt(cmdResult.getStdOut().trim());
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
         
		return maxPwdAge;
    	
    }
    
    /**
     * Accepts exactly 99999, or an integer from 1 to the configured maximum; everything else
     * throws 8000 USER_BAD_PASSWD_AGE with the input and the maximum. For example, with a maximum
     * of 180, "90" and "99999" pass while "0", "181" and " 90" throw. Non-numeric input reports
     * 180, because the maximum is read only after parsing succeeds.
     */
    public static void validatePasswordAge(String age_str) throws PIHscClientException
    {
       Integer ii2 = null;
	   String [] oargs = null;
       
       int DEF_MAX_PWD = 180;
		int maxAgeDays = DEF_MAX_PWD;
		try {
			ii2 = Integer.valueOf(age_str); // may throw number format exception
            maxAgeDays = getMaxPwdExpirationDays();

		    int nonExpiredIntValue = S_HMC_USER_DEF_AGE_INT;			
			// Checked before the range test because 99999 is far above any normal maximum.
			if (ii2.intValue() == nonExpiredIntValue ) { return; } // check for non-expired first(integer value) 
			
			if (ii2.intValue() >= 1 && ii2.intValue() <= maxAgeDays ) { return; }			
		} catch( NumberFormatException nfe ) {
			oargs = new String[2];
			oargs[0] = age_str;
			oargs[1] = String.valueOf(maxAgeDays);
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"USER_BAD_PASSWD_AGE", oargs, new Throwable());
		}
				
		oargs = new String[2];
		oargs[0] = age_str;
		oargs[1] = String.valueOf(maxAgeDays);
		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                "USER_BAD_PASSWD_AGE", oargs, new Throwable());
    }

    
    // timing 
    static long mLastTime = 0;
    /**
     * Prints the milliseconds elapsed since the previous call when msg is non-null, then records
     * the current time in the shared static. The first call measures from 0, so it reports the
     * full epoch time.
     */
    public static long getCurrentTime(String msg) {
 	   Date d = new Date()   ;
 	   if (msg != null) {
 	      AccUtils.SHOW(msg + " time in milli: " + (d.getTime() - mLastTime));
 	   }
 	   
 	   mLastTime = d.getTime();
 	   return mLastTime;
    }
  
    
    /**
     * Compares the raw string without trimming, so " root " is not a super user here, unlike
     * isHMCSuperUser.
     */
    public static boolean isHmcSuperUser(String username) {
    	 if( username == null || username.length() <= 0) { 
    		 return false;
    	 }

    	 if (username.equals("root") || "hscroot".equals(username)) 
    	 {
    		return true;    		 
    	 } else {
    		 return false;
    	 }
    }

    
    /**
     * Puts strictpasswordrulesenforced=true and passwordexpiration=pwdAge into the user's
     * authentication map and stores it back on the user. Nothing changes when the user has no
     * authentication data.
     */
    public static void updatePasswordExpiration(String username, String pwdAge) {
        User user                = User.getUser(username);
        AuthenticationData authData = user.getAuthenticationData();
        
        if (authData != null) {
        	Map AuthenticationMap = authData.getAuthenticationValues();
        	
        	AuthenticationMap.put("strictpasswordrulesenforced", "true");
        	AuthenticationMap.put("passwordexpiration", pwdAge);
        	authData.setAuthenticationValues(AuthenticationMap);        		
        	user.setAuthenticationData(authData);
        }
    }
}  // end of PIUserUtils
