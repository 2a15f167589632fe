package com.ibm.hsc.ldap;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;

/**
 * This class provides LDAP server configuration interface.
 * 
 *
 */
public class PILdapClient
{
	/**
	 * The class keeps its state in statics (mUri, mLdapCtx, mPattern, mDetailMsgs), so
	 * every instance and every thread shares one LDAP context and one message buffer.
	 */
	static String mCtxFact = "com.sun.jndi.ldap.LdapCtxFactory"; 									// LDAP JNDI Connection Factory
	
	static String mServerIP   =                 null;												    // LDAP server IP
	static String mUri        =                 " ";                                                   // LDAP server URI
	
    public final static String HMC_VERSION    = "HMC_VERSION";                                       // LDAP HMC version supported
    
    /* LDAP server configuration */
    public final static String LDAP_ENABLED   = "ldap";                                              // "1" enabled or "0" disabled
    public final static String IS_CONFIG      = "configured";                                        // "true" configured or "false" un-configured

    public final static String PRIMARY        = "primary";                                           // primary LDAP server
    public final static String BACKUP         = "backup";                                            // backup LDAP server

    // Optional values        
    public final static String BASEDN         = "basedn";                                            // base DN
    public final static String TIMELIMIT      = "timelimit";                                         // time limit
    public final static String BINDTIMELIMIT  = "bindtimelimit";                                     // bind time limit
    public final static String REFERRALS      = "referrals";                                         // referrals
    public final static String TLSCHECKPEER   = "tls_checkpeer";                                     // TLS check peer
    public final static String LOGINATTRIBUTE = "loginattribute";                                    // login attribute
    public final static String SSL            = "ssl";                                               // ssl

	private static String    mDetailMsgs = "";
	
	private static DirContext mLdapCtx =  null;
	
	private final static String HMC_RELEASE = "hmcV7.330.0";
	private static String mPattern = null;
	
	/* Role assignment elements */
	public final static String TASK_ROLE      = "taskRole";											// user task roles
	public final static String RSRC_ROLE      = "rsrcRole";											// user resource roles
	
	/* User attribute */
	public final static String GID_NUMBER     = "gidNumber";
	public final static String USER_ID  	  = "uid";	
	public final static String UID_NUMBER 	  = "uidNumber";
	public final static String HOME_DIR   	  = "homeDirectory";
	public final static String DESCRIPTION	  = "description";

	
	/* Resource roles */
	public final static String MSG            = "Messages";											// detailed messages
	public final static String RC             = "Rc";				    								// return code
	public final static String ROLE_NAME      = "_roleName";										// role name
	public final static String ROLE_TYPE      = "1";												// role type
	public final static String CEC_LIST       = "cec";												// cec LD:CC list
	public final static String LPAR_LIST      = "lpar";												// lpar LD:CC:LP list
	public final static String FRAME_LIST     = "frame";											// frame FF:IL list
		
	/**
	 *  Constructor
	 *  
	 */
	public PILdapClient()
	{
		TRC("Constructor: PILdapClient");
		setLdapEnvironment();
	}
	
    /**
     * Is HMC LDAP server configured?
     * 
     * @return true if LDAP is enabled, false otherwise
     * 
     * Example: 
     * 
     *         PILdapClient.isLdapConfigured()
     */
    static public boolean isLdapConfigured ()
    {
        boolean isConfigured = false;
        
        String query = null;
        String command = "LdapSettings query "+LDAP_ENABLED;

        try
        {
            CommandResult result = Command.execAsRoot (command);
            // Only "1" on stdout counts as enabled. A nonzero exit, null output or any other text
            // gives false, and so does output such as "1\n" unless Command strips the trailing
            // newline.
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
                
                if (query != null) 
                {                 
                    if (query.equals("1")) 
                    {
                        isConfigured = true;
                    }
                    else
                    {
                        isConfigured = false;
                    }
                }
            }
            
            // This overload appends only the label and ": " to mDetailMsgs; the command output
            // itself is not recorded.
            addMessages("isLdapConfigure", result);
        }
        catch (Exception ex)
        {
        	// Exceptions are swallowed here, so callers cannot tell a failed command from a
        	// disabled LDAP. Both return false.
        	addMessages (ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
        }
        
        return isConfigured;
    }
    
    /**
     * Query LDAP primary server
     * 
     * @return LDAP primary server
     * 
     * Example: 
     * 
     *         PILdapClient.QueryPrimary()
     */
    static public String QueryPrimary ()
    {
        String query = null;
        String command = "LdapSettings query "+PRIMARY;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                // A nonzero exit leaves query null, so the caller gets the same null as when an
                // exception is thrown.
                query = result.getStdOut();
            }
            
            addMessages("queryPrimary", result);
        }
        catch (Exception ex)
        {
        	addMessages (ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
            return null;
        }
        
        return query;
    }
    
    /**
     * Query LDAP backup server
     * 
     * @return LDAP backup server
     * 
     * Example: 
     * 
     *         PILdapClient.QueryBackup()
     */
    static public String QueryBackup ()
    {
        String query = null;
        String command = "LdapSettings query "+BACKUP;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            addMessages("queryBackup", result);
        }
        catch (Exception ex)
        {
        	addMessages (ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
            return null;
        }
        
        return query;
    }

    /**
     * Query LDAP base Distinguished Name
     * 
     * @return LDAP Base DN
     * 
     * Example: 
     * 
     *         PILdapClient.QueryBaseDn()
     */
    static public String QueryBaseDn ()
    {
        String query = null;
        String command = "LdapSettings query "+BASEDN;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            addMessages("queryBaseDn", result);
        }
        catch (Exception ex)
        {
        	addMessages (ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
            return null;
        }
        
        return query;
    }

    /**
     * Query LDAP time limit
     * 
     * @return LDAP the wait time, in seconds, for a server to respond to a search request
     * 
     * Example: 
     * 
     *         PILdapClient.QueryTimeLimit()
     */
    static public String QueryTimeLimit ()
    {
        String query = null;
        String command = "LdapSettings query "+TIMELIMIT;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            addMessages("queryTimeLimit", result);
        }
        catch (Exception ex)
        {
        	addMessages (ex);
        	ex.printStackTrace(System.out);
        	   // LdapSettings command failed
        	return null;
        }
        
        return query;
    }


    /**
     * Query LDAP bind time limit
     * 
     * @return LDAP the wait time, in seconds, for a server to respond to a bind request
     * 
     * Example: 
     * 
     *         PILdapClient.QueryBindTimeLimit()
     */
    static public String QueryBindTimeLimit ()
    {
        String query = null;
        String command = "LdapSettings query "+BINDTIMELIMIT;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            // This concatenates the CommandResult's toString() into the message, unlike the
            // two-argument overload used by the other Query* methods.
            addMessages("QueryBindTimeLimit:"+result);
        }
        catch (Exception ex)
        {
        	addMessages (ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
            return null;
        }
        
        return query;
    }
    
    /**
     * Query LDAP login attribute
     * 
     * @return LDAP login attribute
     * 
     * Example: 
     * 
     *         PILdapClient.QueryLoginAttribute()
     */
    static public String QueryLoginAttribute ()
    {
        String query = null;
        String command = "LdapSettings query "+LOGINATTRIBUTE;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            addMessages("QueryLoginAttribute"+result);
        }
        catch (Exception ex)
        {
            addMessages(ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
            return null;
        }
        
        return query;
    }
    
    
    /**
     * Query referrals setting
     * 
     * @return LDAP referrals setting
     * 
     * Example: 
     * 
     *         PILdapClient.QueryReferrals()
     */
    static public String QueryReferrals ()
    {
        String query = null;
        String command = "LdapSettings query "+REFERRALS;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            addMessages("QueryReferrals", result);
        }
        catch (Exception ex)
        {
        	addMessages (ex);
        	ex.printStackTrace(System.out);
            // LdapSettings command failed
            return null;
        }
        
        return query;
    }
    
    
    /**
     * Query TLS check peer
     * 
     * @return TLS check peer
     * 
     * Example: 
     * 
     *         PILdapClient.QueryTlsCheckPeer ()
     */
    static public String QueryTlsCheckPeer ()
    {
        String query = null;
        // The option is spelled "tlscheckpeer" here, not the TLSCHECKPEER key "tls_checkpeer",
        // which is used only as the key in getConfig's map.
        String command = "LdapSettings query tlscheckpeer";
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }
            
            addMessages("QueryTlsCheckPeer"+result);
        }
        catch (Exception ex)
        {
			addMessages (ex);
			ex.printStackTrace(System.out);
		    // LdapSettings command failed
			return null;
        }
        
        return query;
    }

    /**
     * Query ssl setting
     * 
     * @return ssl setting
     * 
     * Example: 
     * 
     *         PILdapClient.QuerySsl ()
     */
    static public String QuerySsl()
    {
        String query = null;
        String command = "LdapSettings query "+SSL;        
        try
        {
            CommandResult result = Command.execAsRoot(command);
            if(result.getExitValue() == 0)
            {
                query = result.getStdOut();
            }            
            addMessages("QuerySsl", result);
        }
        catch (Exception ex)
        {
			// The exception message is added directly, which gives the same text
			// addMessages(Exception) would produce.
			addMessages ("Exception: "+ex.getMessage());
			ex.printStackTrace(System.out);
			// LdapSettings command failed
			return null;
        }        
        return query;
    }

    
    /**
     * Set LDAP ssl
     * 
     * @param value ssl (1 or 0)
     * 
     * @return 0 - set this property successfully
     *         1 - failed  
     * 
     * Example: PILdapClient.SetSsl("1")
     */   
	static public int SetSsl (String value)
	{
		if (value == null)
		{
			return 1;
		}
		
		// Only the exact strings "0" and "1" are passed on, because this value is concatenated
		// into a single command string. Anything else, including " 1", is rejected with 1.
		if ((!value.equals("0")) && (!value.equals("1")))
		{
			return 1;
		}
		
		String command = "LdapSettings set "+SSL+" "+value;
		
		try
		{
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.out);
		    // LdapSettings command failed
			return 1;
		}

		return 0;
	}
	
	/**
	 * Set referrals
	 * 
     * Example: 
     * 
     *          PILdapClient.SetReferrals("1")
	 * @param value referrals (1 or 0)
	 * @return 0 - set this property successfully
     *         1 - failed  
	 */
	static public int SetReferrals (String value)
	{
        if (value == null)
        {
            return 1;
        }
        
        // Same whitelist as SetSsl: only "0" or "1" may be concatenated into the command string.
        if ((!value.equals("0")) && (!value.equals("1")))
        {
            return 1;
        }
	    
	    String command = "LdapSettings set "+REFERRALS+" "+value;
	    
	    try
	    {
	        CommandResult result = Command.execAsRoot (command);
	        if (result.getExitValue() != 0)
	        {
	            return 1;
	        }
	    }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
	    
	    return 0;
	}
	
	/**
	 * Set tlscheckpeer
	 * 
     * Example: 
     * 
     *          PILdapClient.SetTlsCheckPeer ("0")
	 * @param value tlscheckpeer (1 or 0)
	 * @return 0 - set this property successfully
     *         1 - failed  
	 */
    static public int SetTlsCheckPeer (String value)
    {
        if (value == null)
        {
            return 1;
        }
    
        // Same whitelist as SetSsl: only "0" or "1" may be concatenated into the command string.
        if ((!value.equals("0")) && (!value.equals("1")))
        {
            return 1;
        }
        
        String command = "LdapSettings set tlscheckpeer "+value;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
    
        return 0;
    }
	
	/**  
	 * Set LDAP login attribute 
	 * 
     * Example: 
     * 
     *         PILdapClient.SetLoginAttribute ("myLoginAttribute")
	 *
	 * @return 0 - set this property successfully
     *         1 - failed  
	 */
	static public int SetLoginAttribute (String loginAttribute)
	{
		if (loginAttribute == null)
		{
			return 1;
		}
		
		// Free-form values go in as separate array elements, so spaces in them stay part of one
		// argument. Unlike the 0/1 setters, the value is not checked beyond null.
		String[] command = {"LdapSettings", "set", LOGINATTRIBUTE, loginAttribute};
		
		try
		{
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.out);
		    // LdapSettings command failed
			return 1;
		}
	    
	    return 0;
	}

	
    /**  
     * Set LDAP time limit 
     * 
     * Example: 
     * 
     *         PILdapClient.SetTimeLimit("1")
     *
     * @return 0 - set this property successfully
     *         1 - failed  
     */
    static public int SetTimeLimit (String time)
    {
        if (time == null)
        {
            return 1;
        }
        
        // The time value is not checked to be numeric here; LdapSettings has to reject bad values
        // and report a nonzero exit.
        String[] command = {"LdapSettings", "set", TIMELIMIT, time};
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }
    
	
	   /**  
     * Set LDAP bind time limit 
     * 
     * Example: 
     * 
     *         PILdapClient.SetBindTimeLimit("1")
     *
     * @return 0 - set this property successfully
     *         1 - failed  
     */
    static public int SetBindTimeLimit (String time)
    {
        if (time == null)
        {
            return 1;
        }
        
        String[] command = {"LdapSettings", "set", BINDTIMELIMIT, time};
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }
    
	/**  
     * Set LDAP Base DN
     * 
     * @return 0 - set this property successfully
     *         1 - failed  
     */
    static public int SetBaseDn (String baseDn)
    {
        if (baseDn == null)
        {
            return 1;
        }
        
        try
        {
            // pass the base DN as a single argument
            String[] command = {"LdapSettings",
                                "set", 
                                 BASEDN, 
                                 baseDn };

            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }
    
	/**  
	 * Set LDAP backup LDAP server
	 * 
	 * Example: 
	 * 
	 *         PILdapClient.SetBackup ("xx.xx.xx.xx")
	 *
	 * @return 0 - set this property successfully
     *         1 - failed  
	 */
 	static public int SetBackup (String backup)
    {
        if (backup == null)
        {
            return 1;
        }
        
        String[] command = {"LdapSettings", "set", BACKUP, backup};
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }
 	
	/**  
	 * Set LDAP primary LDAP server
	 * 
	 * Example: 
	 * 
	 *         PILdapClient.SetPrimary("xx.xx.xx.xx")
	 *
	 * @return 0 - set this property successfully
     *         1 - failed  
	 */
	static public int SetPrimary (String primary)
    {
        if (primary == null)
        {
            return 1;
        }
        
        String[] command = {"LdapSettings", "set", PRIMARY, primary};
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }

   /**
    * Enable LDAP
    * 
    * @param primary     address of the primary LDAP
    * @param baseDn      string of the Base DN
    * 
    * @return 0 - set this property successfully
    *         1 - failed
    */
    static public int EnableLdap (String primary, String baseDn)
    {
        if ((primary == null) || (baseDn == null))
        {
            return 1;
        }
        
        try
        {
            // Primary and base DN are set in one command invocation. A nonzero exit returns 1 with
            // no indication of which setting, if either, was applied.
            String[] command = {"LdapSettings", 
                                "set", 
                                PRIMARY, 
                                primary, 
                                BASEDN, 
                                baseDn };
 
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }

    /**
     * Disable LDAP Server
     * 
 	 * Example: 
 	 * 
	 *         PILdapClient.RemoveLdap ()
	 * 
     * @return 0 - set this property successfully
     *         1 - failed 
     */
    static public int RemoveLdap ()
    {
        // This removes the "ldap" setting that isLdapConfigured reads, so afterwards
        // isLdapConfigured returns false, provided the query then prints anything other than "1".
        String command = "LdapSettings remove "+LDAP_ENABLED;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }

	/**
	 *  Remove the backup LDAP server configuration
	 *  
 	 * Example: 
 	 * 
	 *         PILdapClient.RemoveBackup ()
	 * 
     * @return 0 - set this property successfully
     *         1 - failed 
	 */
    static public int RemoveBackup ()
    {
        String command = "LdapSettings remove "+BACKUP;
        
        try
        {
            CommandResult result = Command.execAsRoot (command);
            if (result.getExitValue() != 0)
            {
                return 1;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            // LdapSettings command failed
            return 1;
        }
        
        return 0;
    }
	
    /**
     * Reset LDAP environment
     */
    private static void setLdapEnvironment ()
    {
		TRC("->> setLdapEnvironment");
		// This resets the shared static fields for every instance, including any state another
		// instance is using. It does not touch mLdapCtx.
		mServerIP = null;		
		mUri = " ";
		TRC("<<- setLdapEnvironment");
    }
    
    /**
     * Print attributes
     * 
     * @param attrs  attributes
     */
    static void printAttrs(Attributes attrs) 
    {
        if (attrs == null) 
        {
            TRC("No attributes");
        } 
        else 
        {
           // Print each attribute
            try 
            {
                for (NamingEnumeration ae = attrs.getAll(); ae.hasMore();) 
                {
                    Attribute attr = (Attribute)ae.next();
                    TRC("attribute: " + attr.getID());
                    // Print each value
                    for (NamingEnumeration e = attr.getAll(); e.hasMore();)
                    {
                        TRC("value: " + e.next());
                    }
                }
            } 
            catch (NamingException e)
            {
                e.printStackTrace();
            }
        }
    }

 	/**
 	 * Get all necessary data for a replication to other HMC
 	 * 
 	 * @return         hash for an HMC LDAP
 	 */
 	public static Hashtable getConfigReplication()
 	{
 		TRC("<-> getConfigForRepliation()");
 		// getConfig always returns a non-null table, so the null check only guards against future
 		// changes. MSG is dropped so that log text is not copied to another HMC.
 		Hashtable hash=getConfig();
 		if (hash!=null && hash.containsKey(MSG)){
 			hash.remove(MSG);
 		}
 		return hash;
 	}
 	
 	/**
 	 * Query LDAP configurations within the HMC
 	 * 
 	 * @return         hash for an HMC LDAP
 	 */
 	public static Hashtable getConfig ()
 	{
        TRC("->> getConfig()");	
        // The message buffer is cleared here so that MSG at the end reflects only this call's
        // queries.
        mDetailMsgs = "";
        String s = "";
        String value;
		Hashtable hash = null;

		hash = new Hashtable ();
		
		hash.put (HMC_VERSION, HMC_RELEASE);
		
		String primary = QueryPrimary();
		if ((primary != null) && (primary.length() != 0 ))
		{
			s = primary;
		}
		else
		{
			s = "";
		}
		// PRIMARY and BACKUP are normalised to "" when they are missing or empty, so the table
		// never holds null. Hashtable rejects null values.
		hash.put (PRIMARY, s); 

		String backup = QueryBackup();
		if ((backup != null) && (backup.length() != 0 ))
		{
			s = backup;
		}
		else
		{
			s = "";
		}
		hash.put (BACKUP, s); 
		
		value = QueryLoginAttribute();
		if (value == null)
		{
		    value = "";
		}
        hash.put (LOGINATTRIBUTE, value);
        
        value = QueryBaseDn();
        if (value == null)
        {
            value = "";
        }
        hash.put (BASEDN, value);
        
        // TIMELIMIT is queried and stored twice; the later put at 1050 overwrites this one with a
        // second query's result.
        value = QueryTimeLimit();
        if (value == null)
        {
            value = "";
        }
        hash.put (TIMELIMIT, value);

        boolean isConfig = isLdapConfigured();
		
		if (isConfig)
		{
			s = "true";
		}
		else
		{
			s = "false";
		}
		hash.put (IS_CONFIG, s);

        value = QueryTimeLimit();
        if (value == null)
        {
            value = "";
        }
        hash.put (TIMELIMIT, value);
        
		value = QueryReferrals();
		if (value == null)
		{
		    value = "";
		}
		hash.put (REFERRALS, value);

        value = QueryBindTimeLimit();
        if (value == null)
        {
            value = "";
        }
        hash.put (BINDTIMELIMIT, value);
		
		value = QueryTlsCheckPeer();
		if (value == null)
		{
		    // TLS check peer and ssl default to "0" on failure, while the other optional settings
		    // default to "".
		    value = "0";
		}
		hash.put (TLSCHECKPEER, value);
		
		value = QuerySsl();
		if (value == null)
		{
		    value = "0";
		}
		hash.put (SSL, value);
		
		// Holds the per-query labels gathered since 981; getConfigReplication removes it again.
		hash.put (MSG, mDetailMsgs);		

		TRC("data="+hash);
        TRC("<<- getConfig");
		return hash;
 	}

    /**
     *  Set LDAP configuration to an HMC; currently only the data is checked.
     *	    
     * @param data          hash for an HMC LDAP configuration
     * 
     * @throws PIHscClientException       error data
     */	
	public static void setConfig (Hashtable<String, Object> data) throws PIHscClientException
	{
        TRC("->> setConfig data="+data);

		if (data == null)
		{
			throw new PIHscClientException ("Invalid setConfig LDAP data!");
		}
		
        TRC("<<- setConfig");
	}
	
	/**
	 * Returns "" for a missing attribute and "Undefined" when the first value cannot be read as a
	 * String. Only the first value of a multi-valued attribute is returned.
	 */
	private static String getAttrValue (Attribute attr)
	throws NamingException
	{
        TRC("->> getAttrValue attr="+attr);
	    String val = "";

	    if (attr == null)
	    {
	        return val;
	    }

        TRC("gidNumber size="+attr.size());    
        TRC("gidNumber getID="+attr.getID());
        // This trace casts outside the try block, so a non-String value throws ClassCastException
        // here before the fallback at 1127 can apply. Every label says gidNumber whatever
        // attribute is passed.
        TRC("gidNumber value="+(String)attr.get());
        
        try
        {
            val = (String)attr.get();
        }
        catch (Throwable t)
        {
        	val = "Undefined";
        }
        
	    return val;
	}

    /**
     * Get LDAP user attributes, matching the user name against the given attribute
     * 
     * @param  uid             user name
     * @param  aliasMapping    attribute to match, "uid" if null or empty
     * @return                 user attributes mapping
     * 
     * @throws NamingException 
     */
    public static Hashtable getUser (String uid, String aliasMapping) throws NamingException
    {
        TRC("-> getUser uName="+uid+" pattern="+aliasMapping);
        if ((aliasMapping != null) && (aliasMapping.length() > 0))
        {
            // mPattern is static and is set before the shared getUser(uid) reads it. A concurrent
            // call with a different alias can change the attribute matched.
            mPattern = aliasMapping;
        }
        else
        {
            mPattern = null;
        }
                
        return getUser (uid);
    }
    
    /**
     * Get LDAP user attributes (gid, uid, desc, ...)
     * 
     * @param  uid          user name
     * @return              user attributes mapping
     * 
     * @throws NamingException 
     */
    public static Hashtable getUser (String uid) throws NamingException
    {
        TRC("->> getUser uName="+uid+" from LDAP server");
        mDetailMsgs = "";
        Hashtable attrs = new Hashtable();

        // RC is included among the returned attribute names even though it is this class's result
        // key, not an LDAP attribute.
        String[] queryAttributes = {RC,
				    				HOME_DIR,
				    				GID_NUMBER,
        							UID_NUMBER,
        							USER_ID,
        							DESCRIPTION};	

        // The context is created once and cached in a static. Later calls reuse it even if the
        // configured primary server changes; only a failed init leaves it null for a retry.
        if (mLdapCtx == null)
        {
        	// The constructor resets mUri and mServerIP before initLdapContext fills mUri
        	// again.
        	PILdapClient pilLdap = new PILdapClient ();
        	try 
        	{
				if (!isLdapConfigured())
				{
					addMessages("LDAP server is not configured!");
					attrs.put(MSG, mDetailMsgs);
		        	// RC -1 means LDAP is not configured, and RC 1 means context init failed or
		        	// the search found nothing. 0 is set only after a search that throws nothing.
		        	attrs.put(RC, new Integer(-1));
			        return attrs;
				}
				
        		pilLdap.initLdapContext ();		
        	}
        	catch (Throwable t) 
        	{
        		AccUtils.printStackTrace(t);
        		TRC("ERROR: Can't initialize LdapContext!");
				addMessages("ERROR: Can't initialize LdapContext.!");
				addMessages(AccUtils.getStackTrace(t));
				// This runs the query command again just to report the configured state in the
				// message.
				addMessages("Is LDAP server configured? "+isLdapConfigured());
	        	attrs.put(MSG, mDetailMsgs);
	        	attrs.put(RC, new Integer(1));
	        	return attrs;
			}
        }
        
        try 
        {
            /* 
             * Specify the attributes to match
             * Ask the user to give a UID name and see if there is
             * a user that has the same UID
             */
            Attributes matchAttrs = new BasicAttributes(true); // ignore attribute name case
            // With a null or empty uid, matchAttrs stays empty and the search matches every entry
            // under the base DN.
            if ((uid != null) && (uid.length() > 0))
            {
            	if ((mPattern != null) && (mPattern.length()>0))
            	{
            		matchAttrs.put(new BasicAttribute( mPattern, uid));
            	}
            	else
            	{
            		matchAttrs.put(new BasicAttribute( USER_ID, uid));
            	}
            }

            // The base DN is read from the settings on every call, so a changed base DN takes
            // effect without rebuilding the context. A null result is passed to search as is.
            String baseDn = QueryBaseDn();
            addMessages("baseDn="+baseDn);
            
            addMessages("Match Attributes: "+ matchAttrs);
            NamingEnumeration answer = mLdapCtx.search(baseDn, matchAttrs, queryAttributes);
            
            TRC("queryAttributes="+queryAttributes);
            TRC("answer="+answer);
            TRC("answer.hasMore()="+answer.hasMore());
            // An empty result sets RC to 1 here, and RC 0 is put later only when RC is unset.
            if (!answer.hasMore())
            {
            	attrs.put(RC, new Integer(1));
            	addMessages("LDAP search returned nothing.");
            }               

            Vector vGid = new Vector ();
            Vector vUid = new Vector ();
            Vector vUn  = new Vector ();
            Vector vDesc= new Vector ();
            
            if (answer.hasMore())
            {
            	while (answer.hasMore())
            	{
                    SearchResult sr = (SearchResult)answer.next();
                    TRC("search result: "+sr);                    
                    addMessages("search result: "+sr);
    	  		  	
    	            Attributes attrSet = sr.getAttributes();
    	            TRC("attrs size="+attrSet.size());  

    	            Attribute gidNumber = attrSet.get("gidNumber");
    	            Attribute uidNumber = attrSet.get("uidNumber");
    	            Attribute userId = attrSet.get("uid");
    	            Attribute desc= attrSet.get("description");

    	            TRC("gidNumber="+gidNumber);
    	            TRC("uid="+userId);
    	            TRC("uidNumber="+uidNumber);
    	            TRC("desc="+desc);

    	            if (gidNumber != null)
    	            {
    	                TRC("gidNumber getID="+gidNumber.getID());
    	                TRC("gidNumber size="+gidNumber.size());
    	                // This trace cast also runs outside getAttrValue's protection, so a
    	                // non-String gidNumber aborts the whole search into the catch at 1288.
    	                TRC("gidNumber value="+(String)gidNumber.get());
    	            }
    	            
    	            // The four vectors are filled in step, so index i in each one refers to the
    	            // same search result. A missing attribute adds "" to keep them aligned.
    	            vGid.add(getAttrValue (attrSet.get("gidNumber")));
    	            vUid.add(getAttrValue (attrSet.get("uidNumber")));
    	            vUn.add (getAttrValue (attrSet.get("uid")));
    	            vDesc.add(getAttrValue(attrSet.get(DESCRIPTION)));
            	}
            } 
            
            attrs.put(GID_NUMBER,vGid);
        	attrs.put(UID_NUMBER,vUid);
        	attrs.put(USER_ID,vUn);
        	attrs.put(DESCRIPTION,vDesc);
        	if (!attrs.containsKey(RC)) attrs.put(RC, new Integer(0));
        } 
        catch (Throwable t) 
        {
        	// On a failure during search, RC may stay unset (or 1 from 1238) and the vectors are
        	// not added. Only the stack trace in MSG explains why.
        	addMessages(AccUtils.getStackTrace(t));
        }
        
        attrs.put(MSG, mDetailMsgs);
        
        TRC("<<- getUser hash="+attrs);       
        return attrs;
    }
    
    /**
     * Get role by its name
     * 
     * @param  roleName          role name
     * @return                   an empty map
     */
    public Hashtable queryRsrcRole (String roleName) throws NamingException
    {
        TRC("->> queryRsrcRole "+roleName);
        Hashtable role = new Hashtable();

        TRC("<<- getRole hash="+role);
        return role;
    }
    
    public void initLdapContext () throws Throwable
    {
        TRC("->> initLdapContext");	
        addMessages("->> initLdapContext");	
    	try
    	{
        	// The primary setting is used as the PROVIDER_URL as is. If the query fails, null is
        	// put into the Hashtable, which throws NullPointerException and fails init.
        	mUri = QueryPrimary();
    		
        	/* Set the JNDI environment */
        	Hashtable env = new Hashtable();
        	env.put(Context.INITIAL_CONTEXT_FACTORY, mCtxFact);
        	env.put(Context.PROVIDER_URL, mUri);
        	addMessages("LDAP Context Enviroment="+env);
        	// Creating the context may connect to the server; any failure is logged and rethrown,
        	// so mLdapCtx stays null.
        	mLdapCtx = new InitialDirContext (env);
        	addMessages("LDAP Context created successfully ="+mLdapCtx);
    	}
    	catch (Throwable t)
    	{
    		addMessages("initLdapContext getting exception!");
    		throw t;
    	}
    	
        addMessages("<<- initLdapContext");	
        TRC("<<- initLdapContext");	
    }
    
	/**
	 * Validate the resource list format; every format is accepted.
	 */
	private static boolean validateResourceFormat (String resources)
	{
        TRC("->> validateResourceFormat list="+resources);
		return true;
	}
	
	private static void validateAssignment (Hashtable hash)
	{
        TRC("->> validateAssignment hash="+hash);
	    String msg="Not support yet!";
	    // The assignment is always marked unsupported, with RC 1, whatever the table holds.
	    if (true) 
	    {
	        hash.put(RC, new Integer(1));
	        hash.put (MSG, msg);
	    }
	}
	
	private static void addMessages (String msgs)
	{
		// The buffer only grows until getConfig or getUser clears it.
		mDetailMsgs+=(msgs+"\n");
	}
	
	private static void addMessages (Exception ex)
	{
		addMessages ("Exception: "+ex.getMessage());
	}

	private static void addMessages (String s, CommandResult r)
	{
		// The CommandResult argument is ignored; only the label is recorded.
		addMessages(s+": ");
	}
	
	private static void addMessages (CommandResult r)
	{
		if (r == null)
		{
			addMessages("CommandResult is null!");
		}
		else
		{
			try 
			{
				String s;
				if (r.getExitValue() != 0)
				{
					addMessages(r.toString());
				}
				else
				{
					s = r.getStdOut();
					if ((s!=null) && (s.length() > 0))
					{
						addMessages(s);
					}
					s = r.getStdErr();
					if ((s!=null) && (s.length() > 0))
					{
						addMessages(s);
					}
				}
			} 
			catch (Throwable t) {}
		}
	}

    private static void TRC (String msg)
    {
        AcaTrace.TRC_LDAP(msg);
    }
    
    
    /*--------------------From here: some debugging functions ----------------------*/
    
    private static Hashtable testUser(String uName)
    {
        Hashtable user = new Hashtable();
        user.put(GID_NUMBER,new Integer (100));
        user.put(UID_NUMBER,new Integer (500));
        user.put(TASK_ROLE,"hmcviewer");
        user.put(RSRC_ROLE,"ldapRole1");
        user.put(USER_ID,uName);
        user.put(HOME_DIR,"home/"+uName);
        user.put("sn","?");
        user.put(DESCRIPTION, "ldap user "+uName);
        user.put(RC, new Integer(0));
        user.put(MSG, "This is a simulated user for testing purpose!");
        return user;
    }
	
    private static Hashtable testRole(String roleName) 
    {
        Hashtable map = new Hashtable();
        
        map.put(ROLE_NAME, roleName);
        map.put(ROLE_TYPE,"1");
        map.put(CEC_LIST, "cec:NAME_SPACE|abc123*123456|PILparClient");
        map.put(LPAR_LIST, "lpar:NAME_SPACE|1*abc123*123456|PILparClient");
        map.put(FRAME_LIST, "frame:NAME_SPACE|abc123*123456|PILparClient");
        map.put(RC, new Integer(0));
        map.put(MSG, "This is a simulated role for testing purpose!");
        TRC("hash="+map);
        validateAssignment(map);
        return map;
    }
}
