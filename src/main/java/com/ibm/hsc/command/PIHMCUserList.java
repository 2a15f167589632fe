/*
 * Lists user accounts, optionally filtered, as delimited rows. main collects the arguments; when
 * there are any, parseParameters and mapParameters set the output keys, the delimiter, the header
 * and script flags, and the filter lists through parseFilter. main then stores a client in
 * m_acaCl, which performCommand needs. performCommand walks every user in one info bean. It
 * applies the name, first-task-role, resource-role and resource filters in turn, rewrites
 * resource-role and resource lists for display, and builds one table per kept user keyed by the
 * format names. It prints the rows and returns 0 if any user was listed, otherwise 1.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.client.PIHmcUserBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccDataBean;
import com.ibm.hsc.common.util.AccUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * PIHMCUserList - lists HMC user accounts
 *
 */
public class PIHMCUserList extends CommandImpl {

	/**
	 * Column keys. Each one matches a key put into the per-user table, and the whole array is the
	 * default column set when -F is absent.
	 */
	private static final String[] m_validFormats = { "name", "taskrole", "description", "resources", "pwage", "resourcerole", "authentication_type", "remote_user_name" };
	/**
	 * Stays null until main assigns it; performCommand calls it directly.
	 */
	public AcaClient m_acaCl =null;
	private String m_delimiter = ",";
	private boolean m_header;
	private boolean m_format;
	private boolean m_script;

	private String filter;
	/**
	 * Each filter flag becomes true only when parseFilter gets a non-null value list for that
	 * filter name.
	 */
	private boolean filterName;
	/**
	 * Created in the constructor. Repeated names= entries therefore add to the same list, while
	 * each taskroles, resourceroles or resources entry replaces its vector.
	 */
	private Vector m_userVt;
	private boolean filterRole;
	private Vector m_roleVt;
	private boolean filterGrp;
	private Vector m_grpVt;
	private boolean filterRsrc;
	private Vector m_rsrcVt;
	private String[] m_actualKeys;

	private static final String m_commandName = "lshmcusr";
	private HashMap m_inputParameters;

	private static HashMap s_validParms = new HashMap();
	static {
		s_validParms.put("-F", null);
		s_validParms.put("--filter", null);
		s_validParms.put("--header", null);
		s_validParms.put("--script", null);
		s_validParms.put("--help", null);
	}

	public PIHMCUserList() {
		m_acaCl = null;
		filterName = false;
		m_format = false;
		m_header = false;
		this.m_actualKeys = PIHMCUserList.m_validFormats;
		filter = null;
		filterName = false;
		m_userVt = new Vector();

		filterRole = false;
		m_roleVt = null;

		filterGrp = false;
		m_grpVt = null;

		filterRsrc = false;
		m_rsrcVt = null;

		m_script = false;
	}

	/**
	 * performCommand - displays the list of HMC userids
	 */
	public int performCommand() throws PIHscClientException {
		Vector userBeanVt = new Vector();
		PIHmcUserBean hUBean = null;
		String userName;
		String userDesc;
		Integer pwage;
		String authentType;
		String[] taskRolesArr = null;  // HMC task roles
		String[] grpArr = null;  // HMC Resource groups
		String userDefName = null;
		String remoteUserName = "";
		final String TRUE = "yes";
		final String FALSE = "no";


		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
				throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		// The list is used only to detect a failure to read users.
		List users = PIUserUtils.getUserList();
		if (users == null) {
			AccUtils.throwCmdLineSyntaxError("", "USER_GETTING_PROPERTY_ERROR");
		}

	    hUBean = null;
	    try {
           // The single bean covers every user, indexed from 0 to getNumUsers()-1.
           hUBean = m_acaCl.GetUserInfo();
        } catch(Throwable t) {
			AccUtils.throwCmdLineSyntaxError("", "USER_GETTING_PROPERTY_ERROR");
        }
        AccUtils.DBG("UserBean=" + hUBean);
		// Filter the output
		for (int i=0; i<hUBean.getNumUsers(); i++) {
			remoteUserName = "";
			userName = hUBean.getName(i);
			userDesc = hUBean.getDescription(i);
			pwage = hUBean.getPasswordAge(i);
			authentType = hUBean.getAuthentType(i);
			// Filter by user name
			if (filterName) {
				if (!m_userVt.contains(userName))
					continue;
			}
			// A null name is checked only after the name filter; with that filter on, the contains
			// test has already dropped such entries.
			if(hUBean.getName(i) == null ){
				continue; // continue in next loop
			}
			taskRolesArr = hUBean.getTaskRoleArr(i);
			// Filter by task role name
			if (filterRole) {
				// Only the first task role is compared with the filter.
				if (!(m_roleVt.contains(taskRolesArr[0]))) {
					continue; // continue in next loop	
				}
			}
			
			grpArr = hUBean.getRsrcRolesArr(i);
			// The user's own group named name+"_MRES" becomes "ALL:" when the user is assigned all
			// resources, and is dropped otherwise. For example, user "bob" with ["bob_MRES","g1"]
			// gives ["ALL:","g1"] if assigned all, else ["g1"]; resid counts the kept entries and
			// sizes the copy.
			if (grpArr != null && grpArr.length > 0) {
				// convert user grp name to ALL:, if needed; drop it otherwise
				String[] tmp = new String[grpArr.length];
				int resid=0;
				for(int grp=0; grp<grpArr.length; grp++){
					if(grpArr[grp].equals(userName +"_MRES")){
						if (hUBean.isAssignedAll(i)) {
							tmp[resid++] ="ALL:";
						}
					}else{
						tmp[resid++] = grpArr[grp];
					}
				}
				grpArr = new String[resid];
				System.arraycopy(tmp, 0, grpArr, 0, resid);
			}
			// Filter by resource group name
			if (filterGrp) {
				boolean found = false;
				// A user passes if any of its rewritten groups is in the filter list; a null group
				// array never passes.
				for(int ra=0; grpArr != null && ra<grpArr.length; ra++) {
					if (m_grpVt.contains(grpArr[ra])) {
						found = true;
						break;
					}
				}
				if (!found)
					continue; // continue in next loop
			}
			// Filter by resource name
			boolean goodRsrcfilter = false;
			userDefName = null;
			String[] rsrcArr = null; 
			String[] rlist = null;
			rlist = m_acaCl.GetUserAssignment(userName, 4);
			if (rlist != null ){
				goodRsrcfilter = false;
				rsrcArr = new String[rlist.length];
				for(int r = 0; r < rlist.length; r++) {
					String rsrcId = rlist[r];
					userDefName = null;
					// An all-partitions id is turned into its system's instance id so that the
					// system's name can build the display name.
					if (rsrcId.indexOf("ALL_PARTITIONS") >= 0) {
						// a system whose name is not found leaves userDefName null (unavailable)
						String cecName = PIHmcAccessUtils.getUserDefinedName(PIHmcAccessUtils.createCECInstIDFromAllPartID(rsrcId));
						if (cecName != null)
							userDefName = PIHmcAccessUtils.createAllPartitionUserDefName(cecName);
					} else if(rsrcId.equals("ALL:")){
						userDefName = "AllSystemResources";
					} else {
						userDefName = PIHmcAccessUtils.getUserDefinedName(rsrcId);
					}
					if (userDefName == null) {
						userDefName = HSCResourceBundleUtil.getMessage("UserBundle", "UNAVAIL_RESOURCE", "");
						AccUtils.DBG("No userDefName for =" + rsrcId);
					}
					// Matching is by prefix on the display name; for example, filter "sys" matches
					// a resource named "sys1". One match is enough.
					if (filterRsrc) {
						for (int j=0; j < m_rsrcVt.size(); j++) {
							String rsrc = (String)m_rsrcVt.get(j);
							if (userDefName.startsWith(rsrc)) {
								goodRsrcfilter = true;
								break;
							}
						}
					}
					// Script mode outputs the raw resource id; otherwise each entry shows both the
					// id and the display name.
					if (m_script) {
						rsrcArr[r] = rlist[r];
					}else{
						rsrcArr[r] = "<ResourceID = " + rlist[r] + ">" +
								"<UserDefinedName = " + userDefName + ">";
					}
				}
			}
			if(hUBean.isKerberos(i) == true){
				remoteUserName = PIUserUtils.getRemoteUserID(userName);
			}
			// Without a resource filter, every user still here is kept. With one, the user needs
			// at least one assigned resource that matched.
			if (!filterRsrc || (goodRsrcfilter && (rlist != null && rlist.length > 0))) {
				AccUtils.DBG("user Name=" + userName);
				AccUtils.DBG("user Descrip=" + userDesc);
				AccUtils.DBG("user Role =" + taskRolesArr[0]);
				if (grpArr != null && grpArr.length > 0) {
					AccUtils.DBG("user grpArr " + grpArr[0]);
				} else {
					AccUtils.DBG("user Group=" + grpArr);
				}
				AccUtils.DBG("user Pwage=" + pwage);
				AccUtils.DBG("user authType=" + authentType);
				AccUtils.DBG("user RemoteUserName="+remoteUserName);
				// Null arrays become placeholders because a Hashtable rejects null values.
				if (grpArr == null)
					grpArr = new String[] {};
				if (rsrcArr == null)
					rsrcArr = new String[] {" "};

				Hashtable myUserDataTable = new Hashtable();
				myUserDataTable.put("name", userName);
				myUserDataTable.put("taskrole", taskRolesArr);
				myUserDataTable.put("resourcerole", grpArr);
				myUserDataTable.put("description", userDesc);
				myUserDataTable.put("resources", rsrcArr);
				myUserDataTable.put("pwage", pwage.toString());
				myUserDataTable.put("authentication_type", authentType);
				myUserDataTable.put("remote_user_name", remoteUserName);
				
				AccDataBean adb = new AccDataBean();
				adb.setUserDataTable(myUserDataTable);
				userBeanVt.add(adb);
			}
		}
	
		// Only the keys in m_actualKeys are printed, joined by m_delimiter, with a header when
		// --header was given.
		PICmdOutputUtils.printResults(userBeanVt.elements(), this.m_actualKeys, this.m_delimiter, m_header, !m_format);
		
		int count = userBeanVt.size();
		// The exit code is 1 when no user survived the filters, even if the command otherwise
		// worked.
		return (count > 0)? 0:1;
	}

	private void parseFilter(String filter) throws PIHscClientException {
		String name;
		String[] values;
		String allValues;

		AccUtils.DBG("In parseFilter " + filter);
		CSVRecord csvr = null;
		int sep;
		// Each comma-separated element must be name=values; the value part is split again by
		// parseList.
		csvr = new CSVRecord(filter, true, ",");

		Iterator it = csvr.iterator();
		while (it.hasNext()) {
			String nv = (String)it.next();
			sep = nv.indexOf("=");
			// A missing '=', an empty name or an empty value list is a syntax error; an unknown
			// name raises INVALID_FILTER_NAME.
			if (sep == -1) {
				AccUtils.throwCmdLineSyntaxError("", "INVALID_FILTER");
			}
			name = nv.substring(0, sep);
			allValues = nv.substring(sep+1);
			AccUtils.DBG("Name=" + name + " Values=" + allValues);
			if (name.length() == 0 || allValues.length() == 0) {
				AccUtils.throwCmdLineSyntaxError("", "INVALID_FILTER");
			}
			if ("names".equals(name)) {
				values = PIHMCCommandUtils.parseList(allValues, ",") ;
				if (values != null) {
					for(int i=0; i<values.length; i++) {
						this.m_userVt.add(values[i]);
					}
					this.filterName = true;
				}
				AccUtils.DBG(" user list=" + this.m_userVt.toString());
			} else if ("taskroles".equals(name)) { 
				values = PIHMCCommandUtils.parseList(allValues, ",") ;
				this.m_roleVt = new Vector();
				if (values != null) {
					for(int i=0; i<values.length; i++) {
						this.m_roleVt.add(values[i]);
					}
					this.filterRole = true;
				}
			} else if ("resourceroles".equals(name)) { 
				values = PIHMCCommandUtils.parseList(allValues, ",") ;
				this.m_grpVt = new Vector();
				if (values != null) {
					for(int i=0; i<values.length; i++) {
						this.m_grpVt.add(values[i]);
					}
					this.filterGrp = true;
				}
			} else if ("resources".equals(name)) { 
				values = PIHMCCommandUtils.parseList(allValues, ",") ;
				this.m_rsrcVt = new Vector();
				if (values != null) {
					for(int i=0; i<values.length; i++) {
						this.m_rsrcVt.add(values[i]);
					}
					this.filterRsrc = true;
				}
			} else {
				AccUtils.throwCmdLineSyntaxError(name, "INVALID_FILTER_NAME");
			}
		}
		AccUtils.DBG("Out parseFilter " + filter);
	}

	/**
	 * mapParameters - validates the required parameters for this command
	 */
	public void mapParameters(HashMap inputParams) throws PIHscClientException, RequiredParameterException {	
		String formats = null;

		m_inputParameters = inputParams;
		formats = (String)inputParams.get("-F");
		filter = (String)inputParams.get("--filter");
		// --header requires a non-null mapped value, while --script needs only the key to be
		// present.
		m_header = (String)inputParams.get("--header") != null;
		m_script = inputParams.containsKey("--script");

		if (filter != null)
			parseFilter(filter);
		// Any -F, even an empty one, sets m_format. Only a non-empty -F changes the delimiter and
		// the keys.
		if (formats != null) {
			m_format = true;
		}

		if (formats != null && formats.length() > 0) {
			m_format = true;

			// The delimiter is derived from the -F text and falls back to a comma when empty;
			// checkKeys then selects the listed columns.
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(formats, PIHMCUserList.m_validFormats, PIHMCUserList.m_validFormats.length);
			if (m_delimiter.length() == 0){
				m_delimiter = ",";
			}
			m_actualKeys = PICmdOutputUtils.checkKeys(PIHMCUserList.m_validFormats, formats, m_delimiter);
		}
	}


	public void printHelp(){
		String help = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "HMCUSER_LIST_HELP");
		AccUtils.SHOW(help);
	}

	
	static void DBG(String s) {
	}

	/**
	 * this is the main entry point for this command
	 * @param args
	 */
	public static void main(String[] args) {
		List argList = null;
		PIHMCUserList cmd = null;
		boolean help;
		int rc = 0;
		HashMap parms = null;
		String errorMsg = null;

		help = false;
		cmd = new PIHMCUserList();
		try {
			argList = new ArrayList();
			// --help anywhere stops the scan, so options after it are never parsed.
			for (int i = 0; i < args.length; i++) {
				String arg = args[i];
				argList.add(arg);
				if (arg.equals("--help")) {
					help = true;
					break;
				}
			}

			if (help) {
				cmd.printHelp();
			} else {
				// With no arguments, mapping is skipped and the defaults list every user with all
				// columns.
				if (argList.size() > 0) {
					parms = PIHMCCommandUtils.parseParameters(argList, s_validParms);
					cmd.mapParameters(parms);
				}
				// Acquire an HSC client connection
				cmd.m_acaCl = new AcaClient(1);
				rc =  cmd.performCommand();
			}
			// The exit code is performCommand's result, or 0 after help; caught exceptions exit
			// with 1.
			System.exit(rc);
		}  catch (RequiredParameterException e) {
			AccUtils.SHOW( e.getMessage() ); 
        	System.exit(1);
		} catch (PIHscClientException e) {
			AccUtils.SHOW( e.getMessage() ); 
        	System.exit(1);
		} catch (Throwable t) {
			errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
			AccUtils.SHOW( errorMsg );
        	System.exit(1);
		}
	}
}
