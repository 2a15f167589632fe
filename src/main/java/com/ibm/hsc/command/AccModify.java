package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The AccModify class extends the CommandImpl, which encapsulates all
 * the necessary methods to be implemented by a concrete command.
 * The AccModify class provides the functionality to modify the task role
 * or resource role defined in the managed system.
 * 
 */
public class AccModify extends CommandImpl {

	/** all properties in aca */
	private String[] m_AllProps =
		new String[] {
			"name",
			"parent",
			"resources" };
	/** target: role | group */
	private String m_target;
	/** input file */
	private String m_file;
	/** input resources */
	private String m_rsrcs;
	/** property resource table */
	private Hashtable m_rsrcTbl;
	/** hold reference to aca */
	public AcaClient m_acaCl;
	/** valid parameter list */
	private HashMap m_validParams = new HashMap();
	/** hold input data */
	private Vector m_input;
    /** hold user input panel name */
    private String m_partName = null;

	/** COMMAND NAME */
	private final String m_commandName = "chaccfg"; //$NON-NLS-1$

	/**
	 * CLI command options
	 */

    private HashMap m_inputParameters;

	/**
	 * ACCMOD constructor
	 */
	public AccModify() {
		m_acaCl = null;
		m_rsrcs = null;
		m_file = null;
		m_target = null;
		// Only -f, -t and -i are accepted; parseParameters rejects everything else.
		m_validParams.put("-f", null); //$NON-NLS-1$
		m_validParams.put("-t", null); //$NON-NLS-1$
		m_validParams.put("-i", null); //$NON-NLS-1$
	}
	/**
	 * get error message when parm is missing & throw exception
	 *
	 * @param s missing parameter
	 *
	 * @exception PIHscClientException
	 */
	protected void getMissingParamMsg(String s)
		throws PIHscClientException, RequiredParameterException {
		AccUtils.throwRequiredParam(new String[] { s });
	}
	
	/**
	 * process role: 
	 *   changing role resources
	 * 
	 * @exception PIHscClientException
     */

	private void doChangeRole() throws PIHscClientException, RequiredParameterException {
		AccUtils.DBG("doChangeRole=" + (String) m_input.get(0)); //$NON-NLS-1$

		// get role resource property
		String name = ""; //$NON-NLS-1$

        // get name
		name =
			AccUtils.parseStrData(
				AccUtils.NAME_TAG,
				(String) m_input.get(0));
        // parseStrData is expected to return an empty string when the tag is missing; a null
        // return would throw here.
        if (name.length() <= 0) { //name tag does not exist
            AccUtils.DBG(AccUtils.NAME_TAG + " Tag does not exist in the input.");
            AccUtils.throwRequiredParam(new String[] {AccUtils.NAME_TAG});
        } 
        // A role change needs the resource tag in the input; the add and remove tags are accepted
        // only for groups.
        if ( (((String)m_input.get(0)).indexOf(AccUtils.RESOURCE_TAG) < 0)) {
            AccUtils.DBG("Tag: " + AccUtils.RESOURCE_TAG + " does NOT exist in the input data");
            AccUtils.throwRequiredParam(new String[] {AccUtils.RESOURCE_TAG});
        }

		// verify resource property is in aca
		AcaRole aca = m_acaCl.GetRoleProperty(name);
		if (aca == null) {
			AccUtils.DBG("Unknown role " + name); //$NON-NLS-1$
			AccUtils.throwInvalidParm(name);
		}

		// The new role is parsed against its parent's properties, so the parent is loaded before
		// the input is parsed.
		AcaRole pca = m_acaCl.GetRoleProperty(aca.getParent());

		// role exists in aca, check inputs
		AcaRole nAca = AccUtils.parseRoleData(pca, (String) m_input.get(0), AccUtils.RESOURCE_TAG);
		
		if (nAca == null) {
			AccUtils.DBG("Unknown role " + name);	//$NON-NLS-1$
			AccUtils.throwInvalidParm(AccUtils.getInvalidData());
		}

		String basedOnParent;
		basedOnParent =
			AccUtils.parseStrData(
				AccUtils.PARENT_TAG,
				(String) m_input.get(0));
		AccUtils.DBG(
			"basedonParent:" + basedOnParent + " orig:" + pca.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		// the parent of an existing role cannot be changed
		if (	(basedOnParent != null) && 
				!basedOnParent.equals("") && //$NON-NLS-1$
				!pca.getName().equals(basedOnParent)) {
			throw new PIHscClientException(
				"3502",
				"AcaMessages",
				"3502");
		} 

		int rc = m_acaCl.RedefineRole(nAca);
		
		if (rc != 0) {
			AccUtils.throwCommandError(m_acaCl.GetMessage());
		}
        // Runs only after a successful redefine, because a failed one has already thrown.
        nAca.dump();    
	}

	/**
	 * process group: changing group resources
	 * 
	 * @exception PIHscClientException
     */

	private void doChangeGroup()
		throws PIHscClientException, RequiredParameterException {
		AccUtils.DBG("doChangeGroup=" + (String) m_input.get(0)); //$NON-NLS-1$
		int i = 0;
		int rc = 0;
        Vector addedResources, removedResources, redefinedResources;
		
		// get group resource property
		String name = ""; //$NON-NLS-1$
        String in = (String) m_input.get(0);
		name =
			AccUtils.parseStrData(AccUtils.NAME_TAG,(String) m_input.get(0));
        if (name.length() <= 0) { //name tag does not exist
            AccUtils.DBG(AccUtils.NAME_TAG + " Tag does not exist in the input.");
            AccUtils.throwRequiredParam(new String[] {AccUtils.NAME_TAG});
        } 
        // A group change needs at least one of the full, add or remove resource tags.
        if  ( 
                (in.indexOf(AccUtils.RESOURCE_TAG) < 0) && 
                (in.indexOf(AccUtils.RESOURCE_ADD_TAG) < 0) &&
                (in.indexOf(AccUtils.RESOURCE_REM_TAG) < 0) 
            ) {
            AccUtils.DBG("None of the Tags: " + AccUtils.RESOURCE_TAG + 
                            ", " + AccUtils.RESOURCE_ADD_TAG + ", " + AccUtils.RESOURCE_REM_TAG +
                            " exists in the input. Atleast one of them should be there.");
            AccUtils.throwRequiredParam(new String[] {AccUtils.RESOURCE_TAG + "," + AccUtils.RESOURCE_ADD_TAG + ", " + AccUtils.RESOURCE_REM_TAG});
        }

		// verify resource property is in aca
		if (m_acaCl.GetGroupProperty(name) == null ) {
			AccUtils.DBG("Unknown group: " + name); //$NON-NLS-1$
			AccUtils.throwInvalidParm(name);
		}

        // Group resources are validated against the hmcsuperadmin role, presumably the role that
        // can see every resource.
        String role = "hmcsuperadmin"; //$NON-NLS-1$
		AccUtils.DBG("name=" + name + " role=" + role); //$NON-NLS-1$ //$NON-NLS-2$

		AcaRole aca = m_acaCl.GetRoleProperty(role);
		addedResources = AccUtils.parseGroupDataForCreate(AccUtils.RESOURCE_ADD_TAG, in, aca);
		removedResources = AccUtils.parseGroupDataForCreate(AccUtils.RESOURCE_REM_TAG, in, aca);
		redefinedResources = AccUtils.parseGroupDataForCreate(AccUtils.RESOURCE_TAG, in, aca);
        addedResources.trimToSize();
        removedResources.trimToSize();
        redefinedResources.trimToSize();
        // A full resource list takes precedence, and any add or remove tags in the same input are
        // ignored.
        if (redefinedResources.size() > 0) {
	        AccUtils.DBG("RedefineGroup");	//	$NON-NLS-1$
		    rc = m_acaCl.RedefineGroup(name, (String[])redefinedResources.toArray(new String[0]));
        } else {
            // An empty add or remove list is passed as null, not as an empty array.
            String[] added = (addedResources.size() <= 0 ? null : (String[])addedResources.toArray(new String[0]));
            String[] removed = (removedResources.size() <= 0 ? null : (String[])removedResources.toArray(new String[0]));
            rc = m_acaCl.ModifyGroup(name, added, removed);
        }

		// A group failure exits the process directly instead of throwing, so main's handlers and
		// the success exit are never reached.
		if (rc != 0) {
			AccUtils.DBG("Return code=" + rc); //$NON-NLS-1$
			AccUtils.SHOW(AcaClient.GetMessage(rc));
			System.exit(AccUtils.FAILURE);
		}
	}

	/**
	 * Implementation of abstract method performCommand()
	 * 
	 * @exception PIHscClientException
	 */
	public void performCommand() throws PIHscClientException, RequiredParameterException {

		String res = ""; //$NON-NLS-1$
		String sRes = ""; //$NON-NLS-1$
		String name = ""; //$NON-NLS-1$
		Hashtable tbl = new Hashtable();

		String cmdStatement = null;
        if (!ciCheckPermit(this.getCurrentUser(),CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B",
                                           "AcaMessages", 
                                           "350B");
        }

        AccUtils.DBG("m_target=" + m_target); //$NON-NLS-1$
		if (m_target.equals("taskrole")) {
			AccUtils.DBG("processRole ..."); //$NON-NLS-1$
			doChangeRole();
		} else if (m_target.equals("resourcerole")) {
			AccUtils.DBG("processGroup ..."); //$NON-NLS-1$
			doChangeGroup();
		}
	}

	/**
	 * get command parameters, -t -f -i
	 * 
	 * @exception PIHscClientException
	 */
	public void mapParameters(HashMap params)
		throws PIHscClientException, RequiredParameterException {
        String name = ""; //$NON-NLS-1$
        AccUtils.DBG("In mapParameters, cmdParams = " + params); //$NON-NLS-1$
        m_inputParameters = params;
		m_target = (String) params.get("-t"); //$NON-NLS-1$
		// target is a required parameter
		if (	(m_target == null) || 
				(m_target != null && 
					!m_target.equals("taskrole") &&
					!m_target.equals("resourcerole"))) {
			AccUtils.throwRequiredParam(new String[] { "-t" }); //$NON-NLS-1$
		}

		m_target = m_target.trim();

		// get all resource properties
		m_input = new Vector();

		m_file = (String) params.get("-f"); //$NON-NLS-1$
        // -f only acts as a switch here; the file name itself is read from the FILE_PARAM entry.
        if (m_file != null) {
		    // get filename
		    m_file = (String) params.get(HMCCommandUtils.FILE_PARAM);
            // check filename
		    if (m_file == null) {
				AccUtils.throwCmdLineSyntaxError(m_file, "FILE_NOT_FOUND");
		    }
		    
			try {
				m_input = PIHMCCommandUtils.readInputFile(m_file);
			} catch (FileNotFoundException e) {
		   	    AccUtils.throwCmdLineSyntaxError(m_file, "FILE_NOT_FOUND");
			} catch (IOException e) {
			    AccUtils.throwCmdLineSyntaxError(m_file, "FILE_NOT_FOUND");
			}
			AccUtils.DBG(m_input.toString());
        } else {
            m_rsrcs = (String) params.get("-i"); //$NON-NLS-1$
            // Without -f, inline input through -i is required, and it becomes the single entry of
            // m_input.
            if ((m_rsrcs == null) || m_rsrcs.length() <= 0)
                getMissingParamMsg("-i | -f");	//	$NON-NLS-1$
            // Only the first entry of m_input is ever read by doChangeRole and doChangeGroup.
            m_input.add(m_rsrcs);
            
        }

		AccUtils.DBG("cmdParameter=" + params); //$NON-NLS-1$

	}

	public void printHelp() {
  	    AccUtils.SHOW(HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle", "ACCMOD_HELP")); //$NON-NLS-1$
  	}
	/**
	 * main function of AccModify
	 * 
	 * @param args
	 *            command options
	 */
	public static void main(String[] args) {
		AccModify obj = null;
		HashMap cmdParams = null;
		List<Object> commandParmList = new ArrayList<Object>();
		String err = ""; //$NON-NLS-1$
    	boolean helpReq = false;
        try {
        	obj = new AccModify();  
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
      				cmdParams = PIHMCCommandUtils.parseParameters(commandParmList, obj.m_validParams);
					obj.mapParameters(cmdParams);
					obj.m_acaCl = new AcaClient(1);
					obj.performCommand();
				}
      		} else {
      		    // show command usage
      			obj.printHelp();
      		}
        } catch (PIHscClientException e) {	
            String msg = e.getMessage();
        	if (msg == null) {
        	    msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
        	}
            AccUtils.SHOW(msg);
        	System.exit(AccUtils.FAILURE);
        } catch (Throwable e) {
        	String msg = e.getMessage();
        	if (msg == null) msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
        	AccUtils.SHOW(msg);
        	System.exit(AccUtils.FAILURE);
        }		
 		System.exit(AccUtils.SUCCESS);
	}
}
