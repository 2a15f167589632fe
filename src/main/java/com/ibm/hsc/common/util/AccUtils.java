package com.ibm.hsc.common.util;

import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.command.HMCCommandUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AccUtils 
 * Utilities for HMC access control
 */

public class AccUtils {
	
	public static int FAILURE = 1;
	public static int SUCCESS = 0;
	public static String RESOURCE_TAG = "resources=";
	public static String RESOURCE_ADD_TAG = "resources+=";
	public static String RESOURCE_REM_TAG = "resources-=";
	public static String NAME_TAG     = "name=";
	public static String PARENT_TAG   = "parent=";
	public static String s_invData = "";

	/* Prints the stack trace of the given exception.
	 * Debug mode only.
	 * @param e Exception or error
	 */
	public static void printStackTrace(Throwable e) {
		try {
			// Debug output is on only while this marker file exists. The check runs on every call,
			// so creating or deleting the file takes effect immediately.
			File f = new File("/var/hsc/log/.DEBUG_ACM");
			if (f.exists()) e.printStackTrace(); // debug mode
		} catch (Throwable ex) {}
	}

	/* Returns the stack trace of the given exception as a string.
	 * @param e Exception or error
	 */
	// At most 11 frames, followed by "..." when truncated
	public static String getStackTrace(Throwable e) {
		String rc = "";
		try {
			rc = e.toString() + "\n";
			StackTraceElement [] elist = e.getStackTrace();
			for (int i = 0; i < elist.length; i++) {
				rc += elist[i].toString() + "\n";
				// Stops after index 10, so at most 11 frames are listed before "...".
				if (i >= 10) {
					rc += "...\n";
					return rc; // too much 
				}
			}
		} catch (Throwable ex1) {}
		return rc;
	}

	/**
	 * Prints debug message.
	 * @param message
	 */
	public static void DBG(String message) {
		try {
			File f = new File("/var/hsc/log/.DEBUG_ACM");
			if (f.exists()) SHOW(message); // debug mode
		} catch (Exception ex) {}
	}

	/**
	 * SHOW debug message.
	 * @param message
	 */
	public static void SHOW(String message) {
		System.out.println(message);
	}
	
	/*
	 * Validates command parameters
	 * @param strings
	 * @param validationTable
	 * 
	 * @return null if valid; otherwise, returns invalid parameter.
	 */
	public static String validateCmdOptions(String [] args, HashMap validationTable) {
		// Returns the first validation-table key that is absent from args. Returns null when all
		// keys are present or the table is null or empty. HashMap order decides which missing key
		// is reported when several are missing.
		if ((validationTable != null) && (!validationTable.isEmpty())) {
			Vector valids = new Vector();
			for (int i = 0; i < args.length; i++) {
				valids.add(args[i]);
			}
			DBG("valids=" + valids);
			String      prefix = null;
			Set         keys   = validationTable.keySet();	
			Iterator temp   = keys.iterator();
			while (temp.hasNext()) {
				prefix = (String)temp.next();
				// Check validation table for match; 
				// if not match, its an invalid parameter.
				if (!valids.contains(prefix)) {
					return prefix;
				}
			}
		}
		return null;
	}

	/*
	 * Parse data from a parameters string
	 * 
	 * @param String TAG
	 * @param String DATA
	 * @return String
	 **/
	public static String parseStrData(String TAG, String DATA) {
		DBG("data=" + DATA);
		String rc = "";
		// Matches the first occurrence of TAG anywhere in DATA. For TAG "name=" and DATA "name= r1
		// ,resources=x", the result is "r1". Returns "" when the tag is absent.
		int index = DATA.indexOf(TAG);
		if (index >= 0) {
			String tagData = DATA.substring(index + TAG.length());
			int comma = tagData.indexOf(',');
			rc = (comma < 0 ? tagData : tagData.substring(0, comma)).trim();
		}
		return rc;
	}

	
	/**
	 * Parse the resources for create and verifies resource types
	 *
	 * @param String TAG
	 * @param String DATA
	 * @param AcaRole
	 *
	 * @return Vector containing resource constraints
	 * @throws PIHscClientException
	 */

	public static Vector parseGroupDataForCreate(String TAG, String DATA, AcaRole role)
		throws PIHscClientException {

		DBG("In parseGroupDataForCreate TAG=" + TAG + " DATA=" + DATA);
		Vector returnVect = new Vector();
		//Parse out data for tag
		int index = -1;
				
		if (DATA != null)
			index = DATA.indexOf(TAG); 
		if (index >= 0)	{
			StringTokenizer data_tok;
			// Tokens after the tag are treated as resources until one contains "=". For
			// "resources=lpar:a,cec:b,name=x", the loop yields lpar:a and cec:b.
			String tagData = DATA.substring(index + TAG.length());
			data_tok = new StringTokenizer(tagData, ",");
			while (data_tok.hasMoreTokens()) {
				String curr_data = data_tok.nextToken();
				DBG("value=" + curr_data);
				//check if next tag is encountered
				if ((curr_data.indexOf("=") >= 0) || (curr_data.indexOf(",") >= 0)) { 
					break;
				}
				//Parse out name,type/""
				String instance_name, type;
                                StringTokenizer rsrc_tok = new StringTokenizer(curr_data, "|");
				instance_name = type = null;
				if (rsrc_tok.hasMoreTokens())
					instance_name = rsrc_tok.nextToken();
				// The type is the text before the first ":". A ":" at position 0 or no ":" at all
				// leaves the type null.
				if (instance_name != null && 
						instance_name.indexOf(":") > 0)
					type = instance_name.substring(0, instance_name.indexOf(":"));
				String subsys = role.getSubsystem(type);
				DBG("resType = " + type + " subsys = " + subsys);
				if (subsys == null || subsys.length() <= 0) {
					DBG("Invalid type subsys = " + subsys);
					// This throws, so a token with an unknown type never reaches returnVect.
					AccUtils.throwInvalidParmResource(type, "group");
				}
                //if resource ends with simply ":" ignore the handling below
                if (!curr_data.equals("ALL:"))   {
					String payload = curr_data;
                	// An ALL_PARTITIONS entry is converted only for the lookup. The unconverted
                	// token is what gets stored.
                	if (curr_data.indexOf("ALL_PARTITIONS") >= 0) {
                    	payload = PIHmcAccessUtils.createCECInstIDFromAllPartID(curr_data);
					}
	                if (PIHmcAccessUtils.getUserDefinedName(payload) == null) {
    	                AccUtils.throwCmdLineSyntaxError(TAG + " " + payload, "INVALID_PARM");
					}
				}
				
				returnVect.add(curr_data);
			}
		}
	
		DBG("GROUP definition=" + returnVect.toString());
		
		return returnVect;
	}
	
	/**
	 * Returns null when value has no ":". "lpar:a+b" gives [a, b], and "lpar:" gives an empty
	 * vector.
	 */
	private static Vector getTaskVector(String value) {
		DBG("In getTaskVector " +value);

		@SuppressWarnings("unchecked")
		Vector<String> tasklist = new Vector<String>();
		//Parse out the tasks following the first ":"
		
		int index = -1;
		index = value.indexOf(":");
		
		if (index < 0) {
			return null;
		}
		
		StringTokenizer data_tok;
		
		String tagData = value.substring(index+1);

		data_tok = new StringTokenizer(tagData, "+");

		while (data_tok.hasMoreTokens()) {
			String curr_data = data_tok.nextToken();
			tasklist.add(curr_data);
		}
		DBG("Task list ="+tasklist.toString());
		return tasklist;
	}

	/**
	 * s_invData is static and shared by all callers. parseRoleData sets it to the tag that failed
	 * and never resets it on success.
	 */
	public static String getInvalidData() {
		return s_invData;
	}
	
	/**
	 * Parse the resources data and verify the resource and task data pairs
	 *
	 * @param AcaRole
	 * @param String DATA
	 * @param String TAG
	 * @return AcaRole containing list of resource subsystem definitions,
	 *         or null if the data is invalid
	 * @throws PIHscClientException
	 */
	public static AcaRole parseRoleData(AcaRole roleMaster, String DATA, String TAG)
		throws PIHscClientException {

		DBG("In parseRoleData tag="+TAG);

		AcaRole authRole = null;
		
		//verify tag
		String role_name = AccUtils.parseStrData(AccUtils.NAME_TAG, DATA);
		// A missing name returns null without throwing and sets s_invData to NAME_TAG.
		if (role_name == null || role_name.length() <= 0) {
			s_invData = AccUtils.NAME_TAG;
			return authRole;
		}
		
		//Parse out resource definitions
		int index = DATA.indexOf(TAG);
		authRole = new AcaRole(role_name, roleMaster.getName());

		if (index >= 0)	{
			// Parse the data
			StringTokenizer data_tok;
			String tagData = DATA.substring(index + TAG.length());
			data_tok = new StringTokenizer(tagData, ",");
			
			while (data_tok.hasMoreTokens()) {
				String one_rsrc = data_tok.nextToken();	
				
				DBG("one_rsrc=" + one_rsrc);
				//
				// If we encounter "=", it means we have found another tag 
				// and hence break from loop cause we are done with this tag processing
				// Also, if we have a comma, it means we are dealing with a new tag (so old one
				// is over) ... break out of the loop
				//			
				if (one_rsrc.indexOf("=") >= 0 || (one_rsrc.indexOf(",") >= 0))
					return authRole;
				//
				//Verify Resources
				//
				String type = null;
				if (one_rsrc.indexOf(":") > 0) {
					type = one_rsrc.substring(0, one_rsrc.indexOf(":"));
				}
				
				// Any failed check returns null instead of a partial role, with s_invData set to
				// RESOURCE_TAG.
				if (type == null) {
					s_invData = RESOURCE_TAG;
					return null;
				}
				
				String rsrc = type;
				String subsys = roleMaster.getSubsystem(rsrc);
				
				
				DBG("rsrc=" + rsrc + " subsys=" + subsys);
				
				if (subsys == null || subsys.length() <= 0) {
					s_invData = RESOURCE_TAG;
					return null;
				}
				
				Vector thisTaskVector = null;
				
				// Every task must be valid for this subsystem and resource. One invalid task
				// rejects the whole input.
				if ((thisTaskVector=getTaskVector(one_rsrc))!=null) {
					for (int i=0; i < thisTaskVector.size(); i++) {
						if (!roleMaster.isValidTask(subsys, rsrc, 
								(String)thisTaskVector.get(i))) {
							s_invData = RESOURCE_TAG;
							return null;
						}
					}
				} else {
					s_invData = RESOURCE_TAG;
					return null;
				}
				
				authRole.setSubsystem(subsys,rsrc,thisTaskVector);
			} 
		} else {
			DBG("ParseRoleData Tag: " + TAG +" does not exist in the input: "+DATA);
			s_invData = RESOURCE_TAG;
			// An absent resources tag throws, unlike the other failures, which return null.
			throwInvalidParm(TAG);
		}
		
		return authRole;

	}
	
	public static void throwRequiredParam(String [] useParms) throws RequiredParameterException
	{
		String [] tempParms;
		
		// A null argument defaults to reporting the user name parameter as required.
		if (useParms == null) {
			tempParms = new String[1];
			tempParms[0] = HMCCommandUtils.USER_NAME_PARAM;
		} else {
			tempParms = useParms;
		}
		
		String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", (String)null, tempParms);
		
		throw new RequiredParameterException(msg);
	}
		
	public static void throwCommandError(String details)
		throws PIHscClientException {
		String [] args = new String[1];
		args[0] = details;
		if ((details != null) && (details.length() > 0)) {
			SHOW(details);
		}
		throw new PIHscClientException("8000", 
				"PIHscCmdLineBundle", 
				"COMMAND_LINE_ERROR");
	}

	public static void throwCmdLineSyntaxError (String details, String key)
		throws PIHscClientException {
		DBG("throwCmdLineSyntaxError param="+details+" type="+key);
		String [] args = new String[1];
		args[0] = details;
		// A null key throws without a message key or arguments.
		if (key == null) {
			throw new PIHscClientException("8000", 
					"PIHscCmdLineBundle", (String)null);
		} else {
			throw new PIHscClientException("8000", 
					"PIHscCmdLineBundle", key, args, new Throwable());
		}
	}
	
	public static void throwInvalidParmResource (String rsrc, String key)
	 	throws PIHscClientException {
		String [] args = new String[2];
		args[0] = rsrc;
		args[1] = key;
		throw new PIHscClientException("8000",
				"PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", args, new Throwable());
	}
	
	public static void throwRequiredParamError (String param)
	 	throws PIHscClientException {
		String [] args = new String[1];
		args[0] = param;
		throw new PIHscClientException("8000",
				"PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
	}
	
	public static void throwInvalidParm (String param)
	 	throws PIHscClientException {
		String [] args = new String[2];
		args[0] = param;
		throw new PIHscClientException("8000",
				"PIHscCmdLineBundle", "INVALID_PARM", args, null);
	}
	

	public static void throwInvalidParmValue (String param)
		throws PIHscClientException {
		String [] args = new String[2];
		args[0] = param;
		throw new PIHscClientException("8000",
				"PIHscCmdLineBundle", "INVALID_PARM_VALUE", args, null);
		}

		
}
