/*
 * Implements a command-line operation that sets or removes the directory (LDAP) login
 * configuration, reached through callCommandFromRouter or callCommandFromReplication. Both create
 * an instance and call callCommand, which checks permission, parses the arguments against
 * s_validParms, and then runs mapParameters, checkParameters (through performCommand) and
 * performCommand in that order, since each step reads the fields the previous one filled in.
 * performCommand applies the changes through static PILdapClient calls and then may trigger
 * replication of the change, depending on the m_notifyReplication flag. Results go to the given
 * PrintStream, optionally preceded by a single status byte: 0 for success, 1 for failure.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.datarep.LdapCfgRepMgr;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.ldap.PILdapClient;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PILdapModify extends CommandImpl {


	/**
	 * Trace mask passed to Trace.trace and logInfo throughout this class; the other two masks are
	 * not referenced in this file.
	 */
	protected static final String TRACE_MASKT = "CHHMCLDAPT";
	protected static final String TRACE_MASKF = "CHHMCLDAPF";
	protected static final String TRACE_MASKD = "CHHMCLDAPD";

	private static final int NUM_VALID_PARMS = 2;

	/**
	 * Lower-cased "s" (set) or "r" (remove) once mapParameters has accepted it; read by both
	 * checkParameters and performCommand.
	 */
	private String operation;
	/**
	 * Lower-cased "backup" or "ldap" for the remove operation; stays null for the set operation
	 * because mapParameters rejects -r together with -o s.
	 */
	private String resource;

    private Boolean ldapSet;     
    private Boolean ldapRemove;

  
    /**
     * Option values keep the names they had on the command line, except ldap_ssl, which holds
     * --starttls. A field is null when its option was absent, and otherwise holds the trimmed
     * value.
     */
    private String ldap_puri;
    private String ldap_buri;
    private String ldap_basedn;
    private String ldap_timelimit;
    private String ldap_bindtimelimit;
    private String ldap_loginattribute;
    private String ldap_referrals;
    private String ldap_ssl;
    private String ldap_tlscheckpeer;
    

	// input parameters
	private HashMap m_inputParameters;

	private String  m_commandName = null;

	/**
	 * Result of PIHMCCommandUtils.parseParameters, keyed by option name such as "-o" or
	 * "--primary".
	 */
	private HashMap m_parms;	// hashmap of parameters and data passed by user

	private String errMsg = null;

	/**
	 * True by default; the replication entry point clears it through setNotifyReplication so that
	 * applying a replicated change does not trigger replication again.
	 */
	private boolean m_notifyReplication = true;

	private PrintStream m_out;
	private boolean m_writeStatus;

	/**
	 * Option names accepted by parseParameters; only the keys matter here, since every value is
	 * null.
	 */
	private static HashMap s_validParms    = new HashMap();
	
    static {   
       	// Each option must be registered here before mapParameters can read it from the parsed
       	// map.
       	s_validParms.put("-o", null);
       	s_validParms.put("-r", null);
       	
       	// ldap config
       	s_validParms.put("--primary", null);
       	s_validParms.put("--backup", null);
       	s_validParms.put("--basedn", null);
       	s_validParms.put("--timelimit", null);
       	s_validParms.put("--bindtimelimit", null);
       	s_validParms.put("--loginattribute", null);
       	s_validParms.put("--referrals", null);
       	s_validParms.put("--tlscheckpeer", null);
       	s_validParms.put("--starttls", null);
    }
    
    /**
     * Keeps nothing from its arguments; callCommand receives the stream and status flag again and
     * stores them in m_out and m_writeStatus itself.
     */
    public PILdapModify(PrintStream out, boolean status)
    {

    }

    /**
     *
     *  Verify the ldap config parameters
     *
     */
    private void checkParameters() throws PIHscClientException
    {
    	// Holds the name of the single offending option for the exception message; each check
    	// replaces it rather than adding to it.
    	String[] errorParms = new String[0];
        boolean error       = false;

        // Assumes mapParameters has run, so operation is non-null, trimmed and lower case.
        if ( operation.equals("s"))
        {   // ===========================
            // Verify parameter values
            // ===========================
            if ( ldap_puri != null && ldap_puri.length() < 1) {
                error      = true;
                errorParms = new String[] {"--primary"};
            }
            else if ( ldap_buri != null && ldap_buri.length() < 1) {
                error      = true;
                errorParms = new String[] {"--backup"};
            }
            else if ( ldap_basedn != null && ldap_basedn.length() < 1) {
                error      = true;
                errorParms = new String[] {"--basedn"};
            }
            else if ( ldap_timelimit != null && ldap_timelimit.length() < 1) {
                error      = true;
                errorParms = new String[] {"--timelimit"};
            }
            else if ( ldap_bindtimelimit != null && ldap_bindtimelimit.length() < 1) {
                error      = true;
                errorParms = new String[] {"--bindtimelimit"};
            }
            else if ( ldap_loginattribute != null && ldap_loginattribute.length() < 1) {
                error      = true;
                errorParms = new String[] {"--loginattribute"};
            }
            else if ( ldap_referrals != null && ldap_referrals.length() < 1) {
                error      = true;
                errorParms = new String[] {"--referrals"};
            }
            else if ( ldap_ssl != null && ldap_ssl.length() < 1) {
                error      = true;
                errorParms = new String[] {"--starttls"};
            }

            if ( error == true)
            {   // ERROR_INVALID_PARM_VALUE
                throw new PIHscClientException("8000",
                                               "PIHscCmdLineBundle",
                                               "INVALID_PARM_VALUE",
                                               errorParms, null);
            }


            // ===========================
            // Verify at least one parameter present for operation
            // ===========================
            if ((ldap_puri    == null)  &&
                (ldap_buri    == null)  &&
                (ldap_basedn  == null)  &&
                (ldap_timelimit == null)  &&
            	(ldap_bindtimelimit == null)  &&
                (ldap_referrals == null)  &&
                (ldap_loginattribute == null)  &&
                (ldap_ssl == null)  &&
                (ldap_tlscheckpeer == null) ) {
                // Only a bare "-o s" with no configuration option reaches this; error is still
                // false here because a true value would already have thrown above.
                error = true;
            }

            if ( error == true)
            {   // ERROR_REQUIRED_PARMS
            	String[] messageArgs = new String[]{"-o s"};
  
                throw new PIHscClientException("8000",
                                               "PIHscCmdLineBundle",
                                               "REQUIRED_PARMS_ERROR",
                                               messageArgs, null);
            }
            
            // ===========================
            // Verify uri parameter values
            // ===========================
            if ( ldap_puri != null && ldap_puri.length() > 0
            		&& ((ldap_puri.indexOf("ldap://") != 0 )
            				&& (ldap_puri.indexOf("ldaps://") != 0 ))) {
                error      = true;
                errorParms = new String[] {"--primary"};
            }
            else if ( ldap_buri != null && ldap_buri.length() > 0
            		&& ((ldap_buri.indexOf("ldap://") != 0 )
            				&& (ldap_buri.indexOf("ldaps://") != 0 ))) {
                error      = true;
                errorParms = new String[] {"--backup"};
            }
            
            if ( error == true)
            {   // LDAP_BAD_URI
                throw new PIHscClientException("8000",
                		"PIHscCmdLineBundle",
                		"LDAP_BAD_URI",
                		errorParms, null);
            }
            
            // ============================
            // Verify timelimit parameter
            // ============================
            if ( ldap_timelimit != null ) {
            	if ( ldap_timelimit.length() > 0 ) {
            		// Zero is accepted, so "0" passes and "-1" fails. A non-numeric value makes
            		// parseInt throw NumberFormatException, which is not a PIHscClientException
            		// and so ends in callCommand's generic handler with message 8016.
            		if (Integer.parseInt(ldap_timelimit) < 0 ) {
            			String[] messageArgs = new String[]{"--timelimit"};
  
            			// ERROR_INVALID_PARM_VALUE
            			throw new PIHscClientException("8000",
            					"PIHscCmdLineBundle",
                				"INVALID_PARM_VALUE",
            					messageArgs, null);
            		}
            	}
            }
            
            // ============================
            // Verify bindtimelimit parameter
            // ============================
            if ( ldap_bindtimelimit != null ) {
            	if ( ldap_bindtimelimit.length() > 0 ) {
            		// The lower bound is 1 here, not 0 as for --timelimit: "0" fails and "1"
            		// passes.
            		if (Integer.parseInt(ldap_bindtimelimit) < 1 ) {
            			String[] messageArgs = new String[]{"--bindtimelimit"};
  
            			// ERROR_INVALID_PARM_VALUE
            			throw new PIHscClientException("8000",
            					"PIHscCmdLineBundle",
                				"INVALID_PARM_VALUE",
            					messageArgs, null);
            		}
            	}
            }
            
            // ============================    
            // Verify loginattribute parameter 
            // ============================
            if ( ldap_loginattribute != null ) {
            	if ( ldap_loginattribute.length() > 0 ) {
            		// The value was already trimmed in mapParameters; the field is reassigned so
            		// the checked form is the one later passed to SetLoginAttribute.
            		ldap_loginattribute = ldap_loginattribute.trim();
            		if (PIUserUtils.containsInvalidCharacter(ldap_loginattribute) ) {
            			// The message argument is the list of characters PIUserUtils treats as
            			// illegal, not the option name.
            			String[] messageArgs = new String[]{PIUserUtils.getUserNameIllegalCharacters(true)};
  
            			// LDAP_BAD_LOGINATTRIBUTE
            			throw new PIHscClientException("8000",
            					"PIHscCmdLineBundle",
                				"LDAP_BAD_LOGINATTRIBUTE",
            					messageArgs, null);
            		}
            	}
            }

        }

        if ( operation.equals("r"))
        {   // ===========================
            // Verify parameter values
            // ===========================
            if ((ldap_puri    != null)  ||
                    (ldap_buri    != null)  ||
                    (ldap_basedn  != null)  ||
                    (ldap_timelimit != null)  ||
                    (ldap_bindtimelimit != null)  ||
                    (ldap_loginattribute != null)  ||
                    (ldap_referrals != null)  ||
                    (ldap_ssl != null)  ||
                    (ldap_tlscheckpeer != null) ) {
                // Remove takes only -r; any configuration option alongside it is rejected.
                error = true;
            }  

            if ( error == true)
            {   // ERROR_MUTUALLY_EXCLUSIVE_PARMS
            	String[] messageArgs;

                // Only the first option present, in this fixed order, is named. For example, "-o r
                // -r ldap --basedn x --timelimit 5" reports "-r, --basedn".
                if (ldap_puri != null) {
                    messageArgs = new String[]{"-r, --primary"};
                }
                else if (ldap_buri != null) {
                    messageArgs = new String[]{"-r, --backup"};
                }
                else if (ldap_basedn != null) {
                    messageArgs = new String[]{"-r, --basedn"};
                }
                else if (ldap_timelimit != null) {
                    messageArgs = new String[]{"-r, --timelimit"};
                }
                else if (ldap_bindtimelimit != null) {
                    messageArgs = new String[]{"-r, --bindtimelimit"};
                }
                else if (ldap_loginattribute != null) {
                    messageArgs = new String[]{"-r, --loginattribute"};
                }
                else if (ldap_referrals != null) {
                    messageArgs = new String[]{"-r, --referrals"};
                }
                else if (ldap_ssl != null) {
                    messageArgs = new String[]{"-r, --starttls"}; 
                }
                else if (ldap_tlscheckpeer != null) {
                    messageArgs = new String[]{"-r, --tlscheckpeer"};
                }
                else {
                    messageArgs = new String[]{"-r, <unknown>"};
                }

                throw new PIHscClientException("8000",
                                               "PIHscCmdLineBundle",
                                               "MUTUALLY_EXCLUSIVE_PARMS",
                                               messageArgs, null);
            }
        }
    }

	/**
	 * Validates first, then reads the current configured state once and chooses between removal
	 * and setting; replication runs after either path, unless an exception stops the method first.
	 */
	public void performCommand() throws PIHscClientException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> performCommand()");
		}
		
		// verify parameters
		checkParameters();

		// Read before any change so the set path can tell an initial enable from an update of an
		// existing configuration.
		boolean ldapConfigured = PILdapClient.isLdapConfigured();
		boolean ldapJustEnabled = false;
		
	
	
		// Removal requires an existing configuration; removing when nothing is configured is
		// reported as LDAP_NOT_CONFIGURED instead of being ignored.
		if (operation.equals("r")) {
			if (!ldapConfigured) {
        		//LDAP_NOT_CONFIGURED
        		throw new PIHscClientException("8000",
        				"PIHscCmdLineBundle",
        				"LDAP_NOT_CONFIGURED",
        				null, null);
			}
			
			// mapParameters has already limited resource to "backup" or "ldap", so one of these
			// two branches always runs.
			if (resource.equals("backup")) {
				// A backup removal is refused unless QueryBackup returns a non-null value for an
				// existing backup.
				if (PILdapClient.QueryBackup() == null ) {
					//LDAP_NO_BACKUP_EXIST
	        		throw new PIHscClientException("8000",
	        				"PIHscCmdLineBundle",
	        				"LDAP_NO_BACKUP_EXIST",
	        				null, null);
				}
				PILdapClient.RemoveBackup();
			} else if (resource.equals("ldap")) {
				PILdapClient.RemoveLdap();
			}		
			
		} else if (operation.equals("s")) {
			if (!ldapConfigured ) {
				if (ldap_puri != null && ldap_basedn != null) {
					PILdapClient.EnableLdap(ldap_puri, ldap_basedn);
					ldapJustEnabled = true;
					ldapConfigured = true;
				} else {
					//LDAP_NOT_CONFIGURED
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"LDAP_NOT_CONFIGURED",
							null, null);
				}
			} 
			
			if (ldapConfigured) {
				// Primary and base DN were just passed to EnableLdap, so they are set again only
				// when updating an existing configuration.
				if (!ldapJustEnabled) {
					if (ldap_puri != null) {
						PILdapClient.SetPrimary(ldap_puri);
					}
					if (ldap_basedn != null) {
						PILdapClient.SetBaseDn(ldap_basedn);
					}
				}
				// The remaining options are applied one by one, in this order, only when given;
				// absent options leave the stored setting untouched.
				if (ldap_buri != null) {
					PILdapClient.SetBackup(ldap_buri);
				}
				if (ldap_timelimit != null) {
					PILdapClient.SetTimeLimit(ldap_timelimit);
				}
				if (ldap_bindtimelimit != null) {
					PILdapClient.SetBindTimeLimit(ldap_bindtimelimit);
				}
				if (ldap_loginattribute != null) {
					PILdapClient.SetLoginAttribute(ldap_loginattribute);
				}
				if (ldap_referrals != null) {
					PILdapClient.SetReferrals(ldap_referrals);
				}
				if (ldap_ssl != null) {
					PILdapClient.SetSsl(ldap_ssl);
				}
				if (ldap_tlscheckpeer != null) {
					PILdapClient.SetTlsCheckPeer(ldap_tlscheckpeer);
				}
			}
		}
		 
		// Automatic replication trigger..
		doAutoReplication();
		
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- performCommand()");
        }
	}
	

	/**
	 * Will trigger automatic replication using accumulated ldap cfg changes.
	 * 
	 */
	private void doAutoReplication() {
		// The logInfo call runs before the flag test, so the entry is logged even when replication
		// is skipped.
		String tag = "REP_LDAP PILdapModify.doAutoReplication";
		logInfo(TRACE_MASKT, null, "REP_LDAP -> " + tag, "notify=" + m_notifyReplication);
		// Skip it?
		if ( m_notifyReplication == false ) {
			return;
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-> doAutoReplication");
		}
		// A fresh manager is created on each call; no replication state is kept in this class.
		LdapCfgRepMgr rep = new LdapCfgRepMgr();
		rep.triggerAutoReplication();
		logInfo(TRACE_MASKT, null, "REP_LDAP <- " + tag, "");

	}

	/**
	 *
	 *  Verify parameter names and values
	 *
	 */
	private void mapParameters(HashMap inputParameters) throws PIHscClientException
	{
		// Holds the offending option name for whichever exception is thrown.
		String[]  paramName = new String[0];

		String wrkString = null;

		boolean errorFound = false;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> mapParameters()");
		}
		
        ldapSet       = false;
        ldapRemove    = false;

		m_inputParameters = inputParameters;
		
		// Reads every option from the parsed map. A missing key leaves the field null, which later
		// steps treat as "not given".
		operation  = (String)inputParameters.get("-o");
		resource     = (String)inputParameters.get("-r");
		
		ldap_puri             = (String)inputParameters.get("--primary");
		ldap_buri             = (String)inputParameters.get("--backup");
		ldap_basedn             = (String)inputParameters.get("--basedn");
		ldap_timelimit             = (String)inputParameters.get("--timelimit");
		ldap_bindtimelimit             = (String)inputParameters.get("--bindtimelimit");
		ldap_loginattribute             = (String)inputParameters.get("--loginattribute");
		ldap_referrals             = (String)inputParameters.get("--referrals");
		ldap_ssl          = (String)inputParameters.get("--starttls");
		ldap_tlscheckpeer = (String)inputParameters.get("--tlscheckpeer");
		
		// ===================================
		// First verify and map data operation
		// Required parameter...
		// ===================================
		if ((operation == null) ||
		   ((operation != null ) && (operation.length() < 1))) {
			// REQUIRED_PARMS_ERROR
			paramName = new String[] {"-o"};
   
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					paramName, null);
		}

		// Trim and lower-case first, so " S " is accepted as "s".
		operation = operation.trim();
		operation = operation.toLowerCase();

		if ((!operation.equals("s")) &&
			(!operation.equals("r"))) {
			// INVALID_PARM_VALUE
			paramName = new String[] {"-o"};

			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM_VALUE",
					paramName, null);
		}   
		
		// =======================================================
        // -r <resource> is required when operation is -o r
        // =======================================================
        if (((resource == null) ||
            ((resource != null ) && (resource.length() < 1)))) {
            // A missing or empty -r is an error only for removal; for set, a null -r is what is
            // required.
            if ( operation.equals("r") ) {
            	// INVALID_PARM_ONLY_ALLOWED
            	paramName = new String[] {"-o r", "-r <resource>"};
            	throw new PIHscClientException("8000",
            			"PIHscCmdLineBundle",
            			"INVALID_PARM_ONLY_ALLOWED",
            			paramName, null);
            }
        }
        // Reached for set with an empty -r; an empty -r with -o r was already rejected just above.
        if ( resource != null && resource.length() < 1) {
        	// INVALID_PARM_VALUE
        	paramName = new String[] {"-r"};
            throw new PIHscClientException("8000",
            		"PIHscCmdLineBundle",
            		"INVALID_PARM_VALUE",
            		paramName, null);
        }
        // Set does not take -r at all, so any -r value given with -o s is rejected here.
        if ( operation.equals("s") && resource != null ) {
        	// MUTUALLY_EXCLUSIVE_PARMS
        	paramName = new String[] {"-o s, -r"};
            throw new PIHscClientException("8000",
            		"PIHscCmdLineBundle",
            		"MUTUALLY_EXCLUSIVE_PARMS",
            		paramName, null);
        }
        
        if ( operation.equals("r")) {
        	   // resource is non-null here, because the checks above threw for a null or empty -r
        	   // when the operation is removal.
        	   resource = resource.trim();
               resource = resource.toLowerCase();
               if ( !resource.equals("backup")
                        && !resource.equals("ldap")) {
               	// INVALID_PARM_VALUE
            	   paramName = new String[] {"-r"};
            	   throw new PIHscClientException("8000",
            			   "PIHscCmdLineBundle",
            			   "INVALID_PARM_VALUE",
            			   paramName, null);
               }
        }


		// ===================================
		// trim and verify ldap config values
		// ===================================
		if ((errorFound == false) && (ldap_puri != null))  {

			// A value of only blanks becomes empty and is rejected. errorFound stops the later
			// checks in this group, so only the first bad option is named.
			ldap_puri = ldap_puri.trim();
			if (ldap_puri.length() < 1) {
				paramName  = new String[]{"--primary"};
				errorFound = true;
			}
			ldap_puri = ldap_puri.toLowerCase();
		}
		
		if ((errorFound == false) && (ldap_buri != null))  {

			ldap_buri = ldap_buri.trim();
			if (ldap_buri.length() < 1) {
				paramName  = new String[]{"--backup"};
				errorFound = true;
			}
			ldap_buri = ldap_buri.toLowerCase();
		}
		
		if ((errorFound == false) && (ldap_basedn != null))  {

			// The base DN and the remaining values keep their case; only the two URIs are
			// lower-cased.
			ldap_basedn = ldap_basedn.trim();
			if (ldap_basedn.length() < 1) {
				paramName  = new String[]{"--basedn"};
				errorFound = true;
			}
		}
		
		if ((errorFound == false) && (ldap_timelimit != null))  {

			ldap_timelimit = ldap_timelimit.trim();
			if (ldap_timelimit.length() < 1) {
				paramName  = new String[]{"--timelimit"};
				errorFound = true;
			}
		}
		
		if ((errorFound == false) && (ldap_bindtimelimit != null))  {

			ldap_bindtimelimit = ldap_bindtimelimit.trim();
			if (ldap_bindtimelimit.length() < 1) {
				paramName  = new String[]{"--bindtimelimit"};
				errorFound = true;
			}
		}
		
		if ((errorFound == false) && (ldap_loginattribute != null))  {

			ldap_loginattribute = ldap_loginattribute.trim();
			if (ldap_loginattribute.length() < 1) {
				paramName  = new String[]{"--loginattribute"};
				errorFound = true;
			}
		}

		// Errors in the first group are thrown here, before --referrals, --starttls and
		// --tlscheckpeer are read, so at most one parameter name is reported per call.
		if (errorFound == true) {
			// INVALID_PARM_VALUE
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM_VALUE",
					paramName, null);
		}

		// Only "1" or "0" is accepted. An empty value fails both tests and sets the same option
		// name twice, which gives the same result.
		if ((errorFound == false) && (ldap_referrals != null))  {

			ldap_referrals = ldap_referrals.trim();
			if (ldap_referrals.length() < 1) {
				paramName  = new String[]{"--referrals"};
				errorFound = true;
			}
			if (!ldap_referrals.equals("1") && !ldap_referrals.equals("0")) {
				paramName  = new String[]{"--referrals"};
				errorFound = true;
			}
		}
		
		// ldap_ssl holds the --starttls value and follows the same "1"/"0" rule as --referrals.
		if ((errorFound == false) && (ldap_ssl!= null))  {

			ldap_ssl = ldap_ssl.trim();
			if (ldap_ssl.length() < 1) {
				paramName  = new String[]{"--starttls"};
				errorFound = true;
			}
			if (!ldap_ssl.equals("1") && !ldap_ssl.equals("0")) {
				paramName  = new String[]{"--starttls"};
				errorFound = true;
			}
		}
		
		if ((errorFound == false) && (ldap_tlscheckpeer != null))  {

			ldap_tlscheckpeer = ldap_tlscheckpeer.trim();
			// Only "1" or "0" passes for --tlscheckpeer, after trimming.
			if (!ldap_tlscheckpeer.equals("1") && !ldap_tlscheckpeer.equals("0")) {
				paramName  = new String[]{"--tlscheckpeer"};
				errorFound = true;
			}
		}
		
		
		// Reports at most one of --referrals, --starttls or --tlscheckpeer, whichever failed first
		// in that order.
		if (errorFound == true) {
			// INVALID_PARM_VALUE
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM_VALUE",
					paramName, null);
		}
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- mapParameters()");
		}

		return;
	}

	/**
	 * Set the notify replication flag. If set, CFG changes made by this command
	 * trigger automatic replication after they have been applied.
	 * @param b
	 */
	private void setNotifyReplication(boolean b) {
		// Must be called before callCommand, because doAutoReplication reads the flag at the end
		// of performCommand.
		m_notifyReplication = b;
	}

	/**
     *
     *  Console help
     *
     */
    public static void printHelp(PrintStream out, boolean status) {

    	// With status on, the 0 byte is written before the help text, in the same way a successful
    	// command run is marked.
    	if (status) {
    		// success
    		out.print((char)0);
    	}

		String nettLine = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LDAP_MODIFY_HELP");
		out.println(nettLine);

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- printHelp()");
        }
    }

    private int callCommand(String args[], PrintStream out, boolean status) {
    	// Traced without the Trace.LEVEL check used elsewhere in this file.
    	Trace.trace(TRACE_MASKT, "-> PILdapModify.callCommand");
    	int rc = 0;
    	ArrayList parms = new ArrayList(args.length);
    	String message = null;
		// args[0] is the command name and is used for the permission check. An empty array makes
		// this line throw before the try block, so that exception reaches the caller uncaught.
		m_commandName = args[0];
		m_out = out;
		m_writeStatus = status;
		try {
			// Is user authorized
			if ( ciCheckPermit(m_commandName,null) != true) {
	            throw new PIHscClientException("350B", "AcaMessages", "350B");
	        }

			// collect the arguments after the command name
			for (int ii = 1; ii < args.length; ++ii) {
				String a = args[ii];
				parms.add(a);
			}

			// parse the parameters
			m_parms = PIHMCCommandUtils.parseParameters(parms, s_validParms);

			// verify and map parameters
			mapParameters(m_parms);

			// call the perform command
			performCommand();

			// Clearing the flag keeps the success byte from being written more than once by this
			// instance.
			if (m_writeStatus) {
				m_writeStatus = false;
				m_out.print((char)0);
			}
		} catch (PIHscClientException exception) {
			// The failure byte 1 is written before the message, so a reader of the stream sees the
			// status first.
			if (m_writeStatus) {
				out.print((char)1);
			}
		    exception.printStackTrace(System.out);
			// Messages with id 8000 or 350B are printed as is; for any other id, an empty or null
			// message is replaced by the generic 8016 text.
			if ("8000".equals(exception.getHscExId())) {
				out.println(exception.getMessage());
			} else if ("350B".equals(exception.getHscExId())) {
				out.println(exception.getMessage());
			} else {
				message = exception.getMessage();
				if (message == null || message.length() == 0){

					message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");

				}
				out.println(message);
			}
			rc = 1;
		} catch(Exception e) {
			if (m_writeStatus) {
				out.print((char)1);
			}
			e.printStackTrace(System.out);
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
			rc = 1;
		}
		Trace.trace(TRACE_MASKT, "<- PILdapModify.callCommand");
		// 0 means the command completed; 1 means any exception was caught.
		return rc;
    }

    /**
	 * This method allows the command to be called from outside the command line.
	 * 
	 * @param args: argument list
	 * @param out: print stream for output
	 * 
	 * @return success/failure return code based on exit code.
	 *         (exit code gt 0 means failure)
	 */
	public static int callCommandFromRouter(String[] args, PrintStream out, boolean status) {
    	String tag = "PILdapModify.callCommandFromRouter";
    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "-> callCommandFromRouter()");
    	}
		// getArgCount is used only for logging; callCommand gets the array unchanged.
		int argc = getArgCount(args);

		logInfo(TRACE_MASKT, null, tag, "->  argc = " + argc + ", out = " + out + ", status = " + status);
		// Unlike the replication entry point, this loop logs every slot, including null ones.
		for (int i = 0; i < args.length; ++i)
			logInfo(TRACE_MASKT, null, tag, "Arg" + i + ": " + args[i]);

		// A new instance is created for each call, so the option fields never carry over between
		// invocations.
		PILdapModify cmd = new PILdapModify(out, status);

		// This command is used from the commandline..
		// Enable CFG replication
		cmd.setNotifyReplication(true);

		return cmd.callCommand(args, out, status);
	}

	/**
	 * Same as for callCommandFromRouter() except that output goes to System.out
	 * without status bytes and no replication is triggered.
	 * Used by the replication manager to apply ldap cfg changes.
	 * @param args
	 * @return
	 */
	public static int callCommandFromReplication(String[] args) {
		String tag = "PILdapModify.callCommandFromReplication";
		// Arguments are cut at the first null and each remaining one is trimmed before the command
		// runs.
		logInfo(TRACE_MASKT, null, "REP_LDAP -> " + tag, "");
		PrintStream out = System.out;
		boolean status = false;
		int argc = getArgCount(args);
		
		
		logInfo(TRACE_MASKT, null, "REP_LDAP " + tag, "argc=" + argc + ", out = " + out + ", status = " + status);
		for (int i = 0; i < args.length; ++i) {
			if (args[i] == null) 
				break;

			logInfo(TRACE_MASKT, null, tag, "Arg" + i + ": " + args[i]);
		}
		
		// Counts leading non-null entries; for {"cmd","-o","r","-r","backup",null,null} actualLen
		// is 5, and any entries after the first null are dropped even if they are non-null.
		int actualLen = 0;
		for (int i = 0; i < args.length; ++i) {
			if (args[i] == null) {
				break;
			}
			actualLen++;
		}
		logInfo(TRACE_MASKT, null, tag, "ACTUAL_LEN=" + actualLen);
		String[] tmp = new String[actualLen];
		for (int i = 0; i < actualLen; ++i) {
			// Trimming removes padding around each value before parsing; the values themselves are
			// not otherwise changed.
			tmp[i] = args[i].trim();;
		}

		PILdapModify cmd = new PILdapModify(out, status);
		
		// From replication.. never notify..
		cmd.setNotifyReplication(false);
		// With status false, no status bytes are written, and replication is not triggered again
		// for the change being applied.
		int rc = cmd.callCommand(tmp, out, status);
		
		// A failure is only traced here; the caller still receives rc to act on.
		if ( rc != 0 ) {
			Trace.trace(TRACE_MASKT, "REP_LDAP Failure! rc=" + rc);
		}
		logInfo(TRACE_MASKT, null, "REP_LDAP <- " + tag,"");
		return rc;
	}



    
}
