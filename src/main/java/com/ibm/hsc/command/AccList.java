package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaMrGroup;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccDataBean;
import com.ibm.hsc.common.util.AccUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The AccList class extends the CommandImpl, which encapsulates all the 
 * necessary methods to be implemented by a concrete command. The AccList class 
 * provides the functionality to list the task roles, resource roles and
 * resources of the managed system.
 * 
 */
public class AccList extends CommandImpl {
	
	/** all properties in aca */
	private String[] m_AllProps = new String[] { "name", "parent", "resources" };
	/**
	 * Each target has its own column set: resource roles have no parent column, and resources only
	 * list their instances.
	 */
	private String[] m_AllGrpProps = new String[] { "name", "resources" };
	private String[] m_AllRsrcProps = new String[] { "resources" };

	/** target to list for: role list | group list | rsrc property */
	private String	m_target;

	/** get resources only */
	private String m_filter;

    /** true for long listing */
    private boolean m_long = false;
    
    /** true for script listing */
    private boolean m_script = false;
    
    /** parameter -F; true for format listing */
    private boolean m_format;
    
    /** true for header for listing */
    private boolean m_header;
    
    /** delimiter for listing */
    private String  m_delimiter;

	/** actual key for listing */
	private String[] m_actualKeys;
	
	/** hold reference to aca client */
	public AcaClient m_acaCl = null;

	/**
	 * values given in the --filter parameter
	 */
	private Vector m_filterVt;

	/** Command Name */
	private final static String m_commandName = "lsaccfg"; //$NON-NLS-1$

	/**
	 * CLI command options
	 */
  	private HashMap m_inputParameters;
  	/**
  	 * Shared by every instance; main passes it to parseParameters to decide which options the
  	 * command accepts.
  	 */
  	private static HashMap s_validParms;
  	
  	/** class initializer */
  	static {
  		s_validParms = new HashMap();
  		s_validParms.put("-t", null); //$NON-NLS-1$
  		s_validParms.put("--filter", null); //$NON-NLS-1$
  		s_validParms.put("--header", null); //$NON-NLS-1$
  		s_validParms.put("-F", null); //$NON-NLS-1$
  		s_validParms.put("--long", null); //$NON-NLS-1$
  		s_validParms.put("--script", null); //$NON-NLS-1$
  		s_validParms.put("--help", null); //$NON-NLS-1$	

  	}


	/**
	 * ACCLIST constructor
	 */
	public AccList() {
		m_target = null;
		m_filter = null;
		m_format = false;
		m_header = false;
		m_delimiter = ","; //$NON-NLS-1$
		m_acaCl = null;
		m_filterVt = new Vector();		
		// Defaults to the task role columns; mapParameters replaces this once the target is known.
		m_actualKeys = m_AllProps;
	}

	/**
	 * private method.
	 * get a group property for list
	 * @param name name of group to get property for
	 * @return AccDataBean containing AcaMrGroup
	 */
	private AccDataBean doOneGroup(String name) {
		AccUtils.DBG("doOneGroup=" + name); //$NON-NLS-1$
		
		// An empty or null name lists nothing rather than querying the access client.
		if ((name == null) || (name.length() <= 0))
			return null;

		// get group from aca
		AcaMrGroup grp = m_acaCl.GetGroupProperty(name);		
		if (grp == null)
			return null;
		// add group to vector
		AccDataBean accDB = new AccDataBean();
		accDB.setMrGroup(grp);
		Vector v = new Vector();
		v.add(accDB);
		
		// The vector built above is discarded, so only the bean is returned to the caller.
		AccUtils.DBG("m_actualKeys.size==" + m_actualKeys.length);		 //$NON-NLS-1$
		
		return accDB;
	}

	/**
	 * private method
	 * get a role property for list. 
	 * @param name name of role in question
	 * @return AccDataBean containing AcaRole
	 */
	private AccDataBean doOneRole(String name) {
		AccUtils.DBG("doOneRole=" + name); //$NON-NLS-1$
		if ((name == null) || (name.length() <= 0))
			return null;

		AcaRole r = null;
		// A long listing asks for the full role property; otherwise the role is fetched with mode
		// 2, and flag 1 on the bean marks the long form.
		if (m_long)
			r = m_acaCl.GetRoleProperty(name);
		else
			r = m_acaCl.GetRoleProperty(name, 2); 	
		String res = ""; //$NON-NLS-1$
		if (r == null) {
			return null;
		}														

		AccDataBean accDB = new AccDataBean();
		accDB.setAcaRole(r);
		if (m_long)
			accDB.setFlags(1);
		return accDB;
	}

	/**
	 * Collects resource instances either for every type given in --filter or for all types. Script
	 * mode asks for form 1 and returns the raw strings; other modes ask for form 3 and pair each
	 * id with its user defined name.
	 */
	private AccDataBean doGetInstances() throws PIHscClientException {
        AccUtils.DBG("doGetInstances filter= " + m_filter); //$NON-NLS-1$
        String [] resources = null;
        Vector v = null;

        int i, j;
        if (m_filter != null) {
            AccUtils.DBG("rsrc types= " + m_filterVt); //$NON-NLS-1$
            for (i = 0; i < m_filterVt.size(); i++) {
            	String [] insts;
            	if (m_script)
            		insts = m_acaCl.getInstances((String) m_filterVt.get(i), 1);
            	else
            		insts = m_acaCl.getInstances((String) m_filterVt.get(i), 3);

                // A type that returns null is skipped, so v stays null only when no filtered type
                // produced instances.
                if (insts != null) {
                    if (v == null)
                        v = new Vector();
                    for (j = 0; j < insts.length; j++) {
                        v.add(insts[j]);
                    }
                }
            }

            if (v != null) {
                AccUtils.DBG("rsrc vector = " + v.toString()); //$NON-NLS-1$
                resources = new String [v.size()];
                for (i = 0; i < v.size(); i++) {
                    resources[i] = (String)v.get(i);
                    AccUtils.DBG("rsrc list k = " + i + " = " + resources); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            AccUtils.DBG("AccList:resources = " + resources); //$NON-NLS-1$
        } else { 	
			if (m_script)
				resources = m_acaCl.getInstances(1);
			else
				resources = m_acaCl.getInstances(3);
        } 

        // No instances at all, whether filtered or not, is reported as a command error carrying
        // the access client's message.
        if (resources == null) {
            AccUtils.DBG("AccList:resources is null"); //$NON-NLS-1$
            AccUtils.throwCommandError(m_acaCl.GetMessage());
        }
        
        String [] output = null;
        
        if (m_script) {
        	output = resources;
        } else {
			// resources holds pairs of resource id and user defined name
			output = new String[resources.length / 2];
			// Pairs are read two at a time, so the array must have even length. For example, four
			// entries give two lines, "<ResourceID = a><UserDefinedName = b>" and the same for c
			// and d.
			for (i = 0, j = 0; i < resources.length; i = i + 2, j++) {
				output[j] = "<ResourceID = " + resources[i] + ">" +
						"<UserDefinedName = " + resources[i + 1] + ">";
			}
        }
        AccDataBean accDB = new AccDataBean();
        accDB.setInstances(output);
        return accDB;
    }

	/**
	 * implementation of abstract method performCommand()
	 * @exception HSCException, PIHscClientException
	 */
	public void performCommand()
		throws HSCException, PIHscClientException {

		String res = ""; //$NON-NLS-1$
		String sRes = ""; //$NON-NLS-1$
		String name = ""; //$NON-NLS-1$
		String[] groups = null;
		String[] roles = null;


		String cmdStatement = null;
		// The permission check runs before any access client call, so an unauthorised user sees
		// nothing.
		if (!ciCheckPermit(this.getCurrentUser(),CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
		    throw new PIHscClientException("350B",
		                                   "AcaMessages", 
		                                   "350B");
		}

		AccUtils.DBG("m_target=" + m_target); //$NON-NLS-1$
		AccUtils.DBG("m_filter=" + m_filter); //$NON-NLS-1$
		AccUtils.DBG("m_long =" + m_long + " m_script = " + m_script); //$NON-NLS-1$ //$NON-NLS-2$
		
		Vector v = new Vector();
		if (m_target.equals("taskrole")) {
			// get list of roles
			roles = m_acaCl.GetRoles(name);
			for (int i = 0; roles != null && i < roles.length; i++) {
				// With no filter every role is listed; with one, only names that appear exactly in
				// the filter list.
				if ((m_filter == null) || m_filterVt.contains(roles[i])) {					
					AccDataBean hashtbl = doOneRole(roles[i]);
					if (hashtbl != null)
						v.add(hashtbl);
				}
			}
		} else if (m_target.equals("resourcerole")) {
			// get list of groups
			groups = m_acaCl.GetGroups(name);
			if (groups != null) {
				for (int i = 0; i < groups.length; i++) {
					if ((m_filter == null) || m_filterVt.contains(groups[i])) {
						AccDataBean hashtbl = doOneGroup(groups[i]);
						if (hashtbl != null)
							v.add(hashtbl);
					}					
				}
			}
		} else if(m_target.equals("resource")) {
            AccDataBean accDB = doGetInstances();
            if (accDB != null)
            	v.add(accDB);
		}

		// The format flag is inverted, so output is printed in its default layout unless -F was
		// accepted.
		PICmdOutputUtils.printResults(v.elements(),
												 m_actualKeys,
												 m_delimiter,
												 m_header,
												 !m_format);
	}

	/**
	 * private method.
	 * parse command filter parameter
	 * @param f command filter
	 * @throws PIHscClientException invalid filter
	 */
	private void parseFilter(String f) throws PIHscClientException {
		int i;
		AccUtils.DBG("In parseFilter " + f); //$NON-NLS-1$
		
		// A filter must have the form name=value1,value2; text without '=' is rejected before the
		// substring below.
		if (f.indexOf("=") < 0) { //$NON-NLS-1$
			AccUtils.throwCmdLineSyntaxError(f, "INVALID_FILTER");
		}

		String t = f.substring(0, f.indexOf("="));  //$NON-NLS-1$
		AccUtils.DBG("filterName=" + t); //$NON-NLS-1$
		AccUtils.DBG("tartget=" + m_target); //$NON-NLS-1$

		// filter name must match target		
		if (((m_target.equals("taskrole") && 
			  !t.equals("taskroles")) ||
			(m_target.equals("resource") && 
			 !t.equals("resource_type")) ||
			(m_target.equals("resourcerole") && 
			  !t.equals("resourceroles")))) {
			// The filter name is tied to the target: taskroles for taskrole, resourceroles for
			// resourcerole, resource_type for resource.
			AccUtils.throwCmdLineSyntaxError(f, "INVALID_FILTER_NAME");		
		}

		String[] tmp = PIHMCCommandUtils.parseList(f.substring(f.indexOf("=") + 1), ","); //$NON-NLS-1$ //$NON-NLS-2$
		
		for (i = 0; i < tmp.length; i++) {
			m_filterVt.add(tmp[i]);
		}
				
		m_filterVt.trimToSize();
		
		AccUtils.DBG("m_filterVt.size()=" + m_filterVt.size()); //$NON-NLS-1$
		// An empty value list after '=' is treated the same as a missing '='.
		if (m_filterVt.size() == 0)
			AccUtils.throwCmdLineSyntaxError(f, "INVALID_FILTER");
		AccUtils.DBG("Out parseFilter " + f); //$NON-NLS-1$
	}

	/**
	 * get command parameters, -t --filter --header -F --long --script
	 */
	public void mapParameters(HashMap params)
		throws RequiredParameterException, PIHscClientException {
        AccUtils.DBG("In mapParameters"); //$NON-NLS-1$
        m_inputParameters = params;
		// --header is set by any non-null value, while --long and --script only need to be present
		// as keys.
		m_target = (String) params.get("-t"); //$NON-NLS-1$
		m_filter = (String) params.get("--filter"); //$NON-NLS-1$
		m_header = (params.get("--header") != null); //$NON-NLS-1$
		String fmt = (String) params.get("-F"); //$NON-NLS-1$
		m_long = params.containsKey("--long"); //$NON-NLS-1$
		m_script = params.containsKey("--script"); //$NON-NLS-1$
		
		// target is a required parameter for list
		if ((m_target == null) ||
		    (m_target != null && 
			  !m_target.equals("taskrole") && 
			  !m_target.equals("resourcerole") &&
			  !m_target.equals("resource"))) {
			    // The target is checked before trim, so a value with surrounding spaces is
			    // rejected here.
			    AccUtils.throwRequiredParam(new String[] { "-t taskrole|resourcerole|resource" });
		}
		
		m_target = m_target.trim();
		if (m_target.equals("taskrole"))
			m_actualKeys = m_AllProps;
		else if (m_target.equals("resourcerole"))
			m_actualKeys = m_AllGrpProps;
		else if (m_target.equals("resource"))
			m_actualKeys = m_AllRsrcProps;
		
		// parseFilter reads m_target, so it must run after the target has been validated.
		if (m_filter != null) {
            parseFilter(m_filter);
		}

        if ((fmt != null) && fmt.length() > 0) {
			try {
				m_delimiter =
					PICmdOutputUtils.getFormatDelimiter(
						fmt,
						m_AllProps,
						m_AllProps.length);
				// An empty delimiter from the format string falls back to a comma.
				if (m_delimiter.length() == 0)
					m_delimiter = ","; //$NON-NLS-1$
				if (m_target.equals("taskrole")) {
					// "resource" is appended to the allowed keys only for -F validation, so
					// checkKeys accepts it as a column name.
					m_AllProps = addKeyToArray(m_AllProps, "resource");
					m_actualKeys =
						PICmdOutputUtils.checkKeys(
							m_AllProps,
							fmt,
							m_delimiter);
				} else if (m_target.equals("resourcerole")) {
					m_AllGrpProps = addKeyToArray(m_AllGrpProps, "resource");
					m_actualKeys =
						PICmdOutputUtils.checkKeys(
							m_AllGrpProps,
							fmt,
							m_delimiter);
				} else if (m_target.equals("resource")) {
					m_AllRsrcProps = addKeyToArray(m_AllRsrcProps, "resource");
					m_actualKeys =
						PICmdOutputUtils.checkKeys(
							m_AllRsrcProps,
							fmt,
							m_delimiter);
				}
				m_format = true;
			} catch (PIHscClientException e) {
				// Any error while parsing -F is reported as a bad -F value that echoes the given
				// format.
				AccUtils.throwRequiredParam(new String[] {"-F" + " " + fmt});//$NON-NLS-1$
			}
        } 
 
        AccUtils.DBG("cmdParams=" + m_inputParameters); //$NON-NLS-1$
	}

    private String[] addKeyToArray(String[] arr, String newKey) {
    	ArrayList al = new ArrayList(Arrays.asList(arr));
    	al.add(newKey);
    	return (String[])al.toArray(new String[al.size()]);
    }
 	public void printHelp() {
  		AccUtils.SHOW(HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle", "ACCLIST_HELP")); //$NON-NLS-1$
  	}
	/**
	 * main function of ACCLIST
	 *
	 * @param args command options
	 */
	public static void main(String[] args) {
		AccList obj = null;
		List<Object> commandParmList = new ArrayList<Object>();
		HashMap cmdParams = null;
    	boolean helpReq = false;
        try {
        	obj = new AccList();   	

			if (args.length != 0) {
	  	  		for (int i = 0; i < args.length; i++) {
    	  				String s = args[i];
        				commandParmList.add(s);
        				if (s.equals("--help")) {
        					obj.printHelp();
        					helpReq = true;
        					break;
       	 			}
      			}
      			if (!helpReq) {
      				cmdParams = PIHMCCommandUtils.parseParameters(
      		  																commandParmList, 
                              												s_validParms);
					obj.mapParameters(cmdParams);
					// The access client is created only after the parameters are valid, and
					// performCommand relies on it being set.
					obj.m_acaCl = new AcaClient(1);
					obj.performCommand();
				}
      		} else {
      		    // show command usage
      			obj.printHelp();
      		}
        } catch (HSCException e) {
        	AccUtils.DBG("Get HSCException"); //$NON-NLS-1$
            AccUtils.SHOW(e.getMessage());
            System.exit(1);
        } catch (RequiredParameterException e) {
        	AccUtils.DBG("Get RequiredParameterException"); //$NON-NLS-1$
            AccUtils.SHOW(e.getMessage());
            System.exit(1);
        } catch (PIHscClientException e) {	
        	AccUtils.DBG("Get PIHscClientException"); //$NON-NLS-1$
        	AccUtils.SHOW(e.getMessage());
        	System.exit(1);
        } catch (Throwable e) {
        	AccUtils.DBG("Get Throwable"); //$NON-NLS-1$
        	String msg = e.getMessage();
        	if (msg == null) {
        	    msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
        	}
            AccUtils.SHOW(msg);
        	System.exit(1);
        }
        // Every failure path above exits with 1, so reaching here means success.
        System.exit(0);
	}

}
