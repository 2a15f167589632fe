package com.ibm.hsc.command;

import com.ibm.hmc.common.util.SshSessions;
import com.ibm.hmc.common.util.SshTasks;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/*
* Lists logged-on users or running tasks of web UI and ssh sessions
*
*/
public class PILogonList extends CommandImpl
{
    private static final String USERNAME     = "user_name";
    private static final String SESSION_ID     = "session_id";
    private static final String LOGON_TIME     = "logon_time";

    private static final String TTY_ID        = "tty_id";
    private static final String ACCESS_LOCATION = "access_location";

    private static final String TASK_ID       = "task_id";
    private static final String TASK_NAME     = "task_name";
    private static final String STARTUP_TIME = "start_time";
    private static final String TASK_PID     = "pid";

    private static final String USER_GUI = "webui";
    private static final String USER_SSH = "ssh";
    private static final String[] validUser = { USERNAME, SESSION_ID, LOGON_TIME };
    private static final String[] validTask = { TASK_ID, TASK_NAME, SESSION_ID, STARTUP_TIME, USERNAME };
 
    private static final String[] validSSHUser = { USERNAME, TTY_ID, LOGON_TIME, ACCESS_LOCATION };
    private static final String[] validSSHTask = { TASK_NAME, TTY_ID, STARTUP_TIME, USERNAME, TASK_PID};

    private Vector taskletOutput;

    private boolean showResource;
    private boolean showUser;
    private boolean showTask;

    /* keys available for the selected listing */
    private String[] validKeys;
    private String[] actualKeys;
    
    private static final int NUM_VALID_PARMS = 5;
    private final HashMap m_validParms = new HashMap(2 * NUM_VALID_PARMS + 1,
    	                                             (float) 0.5);
    
    private boolean m_writeStatus;
    private boolean m_header;
    private String m_delimiter;
    private String m_format;
    
    /* The name of the command, this is used for permission checking */
    private String m_commandName = null;
    
    /* The input parameters that are passed to the performCommand() method */
    private HashMap m_inputParameters;
    
    /**
     * Constructs a new instance of this command.
     *
     */
    public PILogonList()
    {
    }


    /**
     * Constructs a new instance of this command.
     *
     * @param client
     *   The <code>HSCCECClient</code> used for this command
     * @param writeStatus
     *   Whether or not a status should be printed out
     *
     */

    private PILogonList(PIHSCCECClient client, boolean writeStatus)
    {

        m_writeStatus = writeStatus;

    	/* --header is not specified by default */
		m_header = false;
		
		/* The default delimiter is a comma */
		m_delimiter = ",";

		/* --format is not specified by default */
        m_format = null;
		  
        /*  put valid option into HashMap */
        m_validParms.put(HMCCommandUtils.RESOURCE_TYPE_PARAM, null);
        m_validParms.put(HMCCommandUtils.TYPE_PARAM, null);
        m_validParms.put(HMCCommandUtils.USER_ID_PARAM, null);
        m_validParms.put("-F", null);
    	m_validParms.put("--header", null);
    }
    
    /**
     * Get the task list of webui, LIST all user tasks
     *
     */     
    
    private void doTaskList() throws PIHscClientException
    {
        String sessionID   = "";
        String startTime   = "";
        String taskID      = "";
        String taskName    = "";
        String id          = "";

        for (Iterator iter = HMCSession.getAllSessions().iterator(); iter.hasNext(); )
        {
          HMCSession session = (HMCSession)iter.next();
          for (Iterator iterInner = session.getRunningTasks().iterator(); iterInner.hasNext(); )
          {
              PIHMCStringDataBean sbean = new PIHMCStringDataBean(validTask);
              PanelModelTaskPortal portal = (PanelModelTaskPortal) iterInner.next();
              PresentationTask task = portal.getPresentationTask();
              PresentationTaskParms taskParms = task.getParms();
              ClientUserContext userContext = session.getUserContext();
              sbean.setKeyValue(TASK_ID,       portal.getTaskId());
              sbean.setKeyValue(TASK_NAME,     portal.getDisplayableTaskName( taskParms ));
              sbean.setKeyValue(SESSION_ID,    session.getDisplayableSessionId());
              sbean.setKeyValue(STARTUP_TIME,  task.getStartTime().toString());
              sbean.setKeyValue(USERNAME,      userContext.getUserName());
              taskletOutput.addElement (sbean);
          }
        }
    }

    /**
     * Get the task list of webui for users without the ListHMCTask permission, list only self tasks
     *
     *
     */

    private void doLimitTaskList(String sessionUserName) throws PIHscClientException
    {
        String sessionID   = "";
        String startTime   = "";
        String taskID      = "";
        String taskName    = "";
        String id          = "";
        String ssUser      = "";

        for (Iterator iter = HMCSession.getAllSessions().iterator(); iter.hasNext(); )
        {
          HMCSession session = (HMCSession)iter.next();
          for (Iterator iterInner = session.getRunningTasks().iterator(); iterInner.hasNext(); )
          {
              PIHMCStringDataBean sbean = new PIHMCStringDataBean(validTask);
              PanelModelTaskPortal portal = (PanelModelTaskPortal) iterInner.next();
              PresentationTask task = portal.getPresentationTask();
              PresentationTaskParms taskParms = task.getParms();
              ClientUserContext userContext = session.getUserContext();
              ssUser = userContext.getUserName();
              if (sessionUserName.equals(ssUser))
              {
                  sbean.setKeyValue(TASK_ID,       portal.getTaskId());
                  sbean.setKeyValue(TASK_NAME,     portal.getDisplayableTaskName( taskParms ));
                  sbean.setKeyValue(SESSION_ID,    session.getDisplayableSessionId());
                  sbean.setKeyValue(STARTUP_TIME,  task.getStartTime().toString());
                  sbean.setKeyValue(USERNAME,      userContext.getUserName());
                  taskletOutput.addElement (sbean);
              }
          }
        }
    }

    /**
     * Get the task list for ssh tasks, list all user tasks
     *
     */

    private void doSSHTaskList() throws PIHscClientException
    {       
        String getTime     = new String("");

        List SSHSessions = null;
        try
        {
            SSHSessions = SshSessions.getAllSessions();
        } catch (Exception e){
            e.printStackTrace(System.out);
        }
        Iterator theIterator = SSHSessions.iterator();
        while (theIterator.hasNext())
        {
            SshSessions sshSessionVec = (SshSessions)theIterator.next();
            List SSHTasks = sshSessionVec.getTasks();
            Iterator iter = SSHTasks.iterator();
            while (iter.hasNext())
            {
                PIHMCStringDataBean sbean = new PIHMCStringDataBean(validSSHTask);
                SshTasks task = (SshTasks)iter.next();
                sbean.setKeyValue(TASK_NAME,      task.getTaskName());
                sbean.setKeyValue(TTY_ID,         task.getTtyID());
                sbean.setKeyValue(STARTUP_TIME,   task.getStartTime());
                sbean.setKeyValue(USERNAME,       task.getUserName());
                sbean.setKeyValue(TASK_PID,       task.getTaskPID());
                taskletOutput.addElement (sbean);
            }
        }
    }

    /**
     * Get the task list for ssh tasks, list only self tasks
     *
     */

    private void doLimitSSHTaskList(String sessionUserName) throws PIHscClientException
    {       
        String getTime     = new String("");
        String ssUser = "";
     
        List SSHSessions = null;
        try
        {
            SSHSessions = SshSessions.getAllSessions();
        } catch (Exception e){
            e.printStackTrace(System.out);
        }
        Iterator theIterator = SSHSessions.iterator();
        while (theIterator.hasNext())
        {
            SshSessions sshSessionVec = (SshSessions)theIterator.next();
            List SSHTasks = sshSessionVec.getTasks();
            Iterator iter = SSHTasks.iterator();
            while (iter.hasNext())
            {
                PIHMCStringDataBean sbean = new PIHMCStringDataBean(validSSHTask);
                SshTasks task = (SshTasks)iter.next();
                ssUser = task.getUserName();
                if (sessionUserName.equals(ssUser))
                {
                    sbean.setKeyValue(TASK_NAME,      task.getTaskName());
                    sbean.setKeyValue(TTY_ID,         task.getTtyID());
                    sbean.setKeyValue(STARTUP_TIME,   task.getStartTime());
                    sbean.setKeyValue(USERNAME,       task.getUserName());
                    sbean.setKeyValue(TASK_PID,       task.getTaskPID());
                    taskletOutput.addElement (sbean);
                }
            }
        }
    }

    /**
     * Get the user session list of webui
     *
     */ 

    private void doUserList() throws PIHscClientException
    {    
        String sessionID   = "";
        String startTime   = "";

        for (Iterator iter = HMCSession.getAllSessions().iterator(); iter.hasNext(); )
        {
            HMCSession session = (HMCSession)iter.next();
            ClientUserContext userContext = session.getUserContext();
            PIHMCStringDataBean sbean = new PIHMCStringDataBean(validUser);
            sbean.setKeyValue(USERNAME,      userContext.getUserName());
            try 
            {
                sessionID = session.getDisplayableSessionId();
            } catch (Exception e)
            {
                e.printStackTrace(System.out);
            }
            sbean.setKeyValue(SESSION_ID,    sessionID);
            sbean.setKeyValue(LOGON_TIME,    userContext.getCreationDate().toString());
            taskletOutput.addElement (sbean);
        }
        
    }

    /**
     * Get the user session list of webui for users without the ListHMCTask permission,
     * only list self user and session
     *
     */

    private void doLimitUserList(String sessionUserName) throws PIHscClientException
    {
        String sessionID   = "";
        String startTime   = "";

        for (Iterator iter = HMCSession.getAllSessions().iterator(); iter.hasNext(); )
        {
            HMCSession session = (HMCSession)iter.next();
            ClientUserContext userContext = session.getUserContext();
            if (sessionUserName.equals(userContext.getUserName()))
            {
                PIHMCStringDataBean sbean = new PIHMCStringDataBean(validUser);
                sbean.setKeyValue(USERNAME,      userContext.getUserName());
                try
                {
                    sessionID = session.getDisplayableSessionId();
                } catch (Exception e)
                {
                    e.printStackTrace(System.out);
                }
                sbean.setKeyValue(SESSION_ID,    sessionID);
                sbean.setKeyValue(LOGON_TIME,    userContext.getCreationDate().toString());
                taskletOutput.addElement (sbean);
            }
        }
    }
    
    /**
     * Get the user session list of ssh shell 
     *
     */

    private void doSSHUserList() throws PIHscClientException
    {
        String loginT      = new String("");
        String getTime     = new String("");

        List SSHSessions = null;
        try
        {
            SSHSessions = SshSessions.getAllSessions();
        } catch (Exception e){
            e.printStackTrace(System.out);
        }
        Iterator theIterator = SSHSessions.iterator();
        while (theIterator.hasNext())
        {
            SshSessions sshSessionVec = (SshSessions)theIterator.next();
            PIHMCStringDataBean sbean = new PIHMCStringDataBean(validSSHUser);
            sbean.setKeyValue(USERNAME,        sshSessionVec.getUserName());
            sbean.setKeyValue(TTY_ID,          sshSessionVec.getTtyID());
            sbean.setKeyValue(LOGON_TIME,      sshSessionVec.getLogonTime());
            sbean.setKeyValue(ACCESS_LOCATION, sshSessionVec.getAccessLocation());
            taskletOutput.addElement (sbean);
        }
    }

    /**
     * Get the user session list of ssh shell for users without the ListHMCTask permission,
     * only list self user and session
     *
     */

    private void doLimitSSHUserList(String sessionUserName) throws PIHscClientException
    {
        String loginT      = new String("");
        String getTime     = new String("");

        List SSHSessions = null;
        try
        {
            SSHSessions = SshSessions.getAllSessions();
        } catch (Exception e){
            e.printStackTrace(System.out);
        }
        Iterator theIterator = SSHSessions.iterator();
        while (theIterator.hasNext())
        {    
            SshSessions sshSessionVec = (SshSessions)theIterator.next();
            if (sessionUserName.equals(sshSessionVec.getUserName()))
            {
                PIHMCStringDataBean sbean = new PIHMCStringDataBean(validSSHUser);
                sbean.setKeyValue(USERNAME,        sshSessionVec.getUserName());
                sbean.setKeyValue(TTY_ID,          sshSessionVec.getTtyID());
                sbean.setKeyValue(LOGON_TIME,      sshSessionVec.getLogonTime());
                sbean.setKeyValue(ACCESS_LOCATION, sshSessionVec.getAccessLocation());
                taskletOutput.addElement (sbean);
            }
        }
    }

    private int invokeCommand() throws Exception
    {
        int rc = 0;
        
        PIHscUtil.initHscUtil(3);
        
        taskletOutput = new Vector();

        performCommand();

        return(rc);
    }

    public void performCommand() throws Exception 
    {

		if (ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, 
	             m_inputParameters) == false)
	    {
	        /* 
	         * User does not have permission
	         */
	        throw new PIHscClientException("350B", "AcaMessages", 
	    	                               "350B");
	    } /* End of if */
		
        /* Lets check if the user has permission to 'See HMC Task'*/
        AcaClient theAcaClient = AcaClient.getNormalAcaClient();
        Boolean userHasPermission = false;
        if (theAcaClient.CheckAccess(getCurrentUser(), WUISUBSYS, "HMCConsole", "ListHMCTask") == 0 )
        {
            userHasPermission = true;
        } else
        {
            userHasPermission = false;
        }

        if (showUser == true ) {
            if ( ((String)m_inputParameters.get(HMCCommandUtils.RESOURCE_TYPE_PARAM)).equals(USER_GUI) ) 
            {
                if (userHasPermission)
                {
                    doUserList();
                } else
                {
                    doLimitUserList(getCurrentUser());
                }
            } else
            {
                if (userHasPermission)
                {
                    doSSHUserList();
                } else
                {
                    doLimitSSHUserList(getCurrentUser());
                }
            }
        }

        if (showTask == true) {
            if ( ((String)m_inputParameters.get(HMCCommandUtils.RESOURCE_TYPE_PARAM)).equals(USER_GUI) )
            {
                if (userHasPermission)
                {
                    doTaskList();
                } else
                {
                    doLimitTaskList(getCurrentUser());
                }
            } else
            {
                if (userHasPermission)
                {
                    doSSHTaskList();
                } else
                {
                    doLimitSSHTaskList(getCurrentUser());
                }
            }
        }        
    } 

    public void mapParameters(HashMap params) throws PIHscClientException
    {
        String resourceType = null;
        String userID = null;
        String type = null;
        int count = 0;
        String mutuallyExclParms = "";
        
        showResource = false;
        showUser = false;
        showTask = false;

        
        // Remember the input parameters
        m_inputParameters = params;
       
        resourceType = (String)params.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
        userID = (String)params.get(HMCCommandUtils.USER_ID_PARAM);
        type   = (String)params.get(HMCCommandUtils.TYPE_PARAM);
        m_format = (String)params.get(HMCCommandUtils.FORMAT_PARAM);
        String header = (String)params.get("--header");

        if (resourceType != null) {
              if (resourceType.length() == 0) {
                 String[] messageArgs = {HMCCommandUtils.RESOURCE_TYPE_PARAM};
                 throw new PIHscClientException("8000","PIHscCmdLineBundle",
                    "INVALID_PARM_VALUE",
                    messageArgs,
                    null);
              }
              else {
              if (resourceType.equals(USER_GUI) || resourceType.equals(USER_SSH)) {
                     showResource = true;
                 }
                 else {
                     String[] messageArgs = {HMCCommandUtils.RESOURCE_TYPE_PARAM};
                     throw new PIHscClientException("8000","PIHscCmdLineBundle",
                         "INVALID_PARM_VALUE",
                         messageArgs,
                         null);
                     }
              }
        }
        else {
            String[] messageArgs = {HMCCommandUtils.RESOURCE_TYPE_PARAM};
            throw new PIHscClientException("8000","PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR",
                    messageArgs,
                    null);
                 }

        if (userID != null) {
            if (userID.length() > 0) {
                String[] messageArgs = {HMCCommandUtils.USER_ID_PARAM};
                throw new PIHscClientException("8000","PIHscCmdLineBundle",
                    "INVALID_PARM_VALUE",
                    messageArgs,
                    null);
              }
            else { 
                showUser = true;

                /* set up valid keys for filtering */
                if (resourceType.equals(USER_GUI)) {
                    validKeys = validUser;
                } else {
                    validKeys = validSSHUser;
                }
                
                /* Set up the exclusive parms in case an error needs to be thrown */
                if (count !=0) {
                    mutuallyExclParms += ", ";
                }
                mutuallyExclParms+= HMCCommandUtils.USER_ID_PARAM;

                count++;
                 }
        }
        if (type != null) {
            if (type.length() > 0) {
                String[] messageArgs = {HMCCommandUtils.TYPE_PARAM};
                throw new PIHscClientException("8000","PIHscCmdLineBundle",
                    "INVALID_PARM_VALUE",
                    messageArgs,
                    null);
              }
            else { 
                showTask = true;

                /* set up valid keys for filtering */
                if (resourceType.equals(USER_GUI)) {
                    validKeys = validTask;
                } else {
                    validKeys = validSSHTask;
                }
                
                 /* Set up the exclusive parms in case an error needs to be thrown */
                if (count !=0) {
                    mutuallyExclParms += ", ";
                }
                mutuallyExclParms+= HMCCommandUtils.TARGET_PARAM;
    
                count++;
                 }
        }
        if (userID == null && type == null) {
              String[] messageArgs = {HMCCommandUtils.TYPE_PARAM + " | " + HMCCommandUtils.USER_ID_PARAM};
              throw new PIHscClientException("8000","PIHscCmdLineBundle",
                                             "REQUIRED_PARMS_ERROR",
                                             messageArgs,
                                             null);
        }
        else if (count == 2) {
			String[] messageArgs = {mutuallyExclParms};
            throw new PIHscClientException("8000","PIHscCmdLineBundle",
                                    "MUTUALLY_EXCLUSIVE_PARMS", 
                                    messageArgs,
                                    null);
        }
		if ((m_format != null) && (m_format.length() > 0))
        {
	        /* Set up the delimiter based on --format */
	        boolean validFormat = true;
	        m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, 
	    	                                                  validKeys,
	    	                                                	  validKeys.length);
	        
	        /* If the delimiter has length 0, then we assume that
	         * the flag was not a delimiter flag and we use the
	         * default delimiter
	         */
	        if (m_delimiter.length() == 0) {
	    	    validFormat = false;
	    	    m_delimiter = ",";
	        }	 
	         
	        /* Check to make sure that no unknown parameters are included */
	        actualKeys = PICmdOutputUtils.checkKeys(validKeys, m_format,
	    	                                        m_delimiter);
        } else {
            actualKeys = validKeys;
        }
        
        /* Check header */
	    if (header != null)
	    {
	        if (m_format == null)
	        {
	            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	    	                                   "INVALID_HEADER_PARM", null, null);
	        }
	        if (header.trim().length() != 0)
	        {
	            String[] messageArgs = {"--header"};
	            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	    	                                   "INVALID_PARM_VALUE", messageArgs,
	    	                                   null);
	        }
	        
	        m_header = true;
	    }	
    }
    
    /**
     * This method will be called to print out the results of this command.  It
     * should be called after executing the command.<br>
     *
     * @param rc
     *   The return code from the command
     * @param out
     *   The <code>PrintStream</code> that the results of this command should
     *   be printed to
     *
     */
    public void printResults(int rc, PrintStream out)
    {	
    	PICmdOutputUtils.printResults(out, m_writeStatus, 
                                  taskletOutput.elements(), 
                                  actualKeys, m_delimiter, 
                                  m_header, m_format == null);
    }
    
  /**
     * This method prints out the help text for this command.
     *
     * @param out
     *   The PrintStream that the help text should be printed to
     * @param writeStatus
     *   Whether or not a status should be printed out
     *
     */
    public static void printHelp(PrintStream out, boolean writeStatus)
    {
        if (writeStatus)
        {
            out.print('\0');
        }
  
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSLOGON_HELP"));
    }
  
    /**
     * Executes this command and returns the results.  This method is called by
     * the <code>Router</code>.
     *
     * @param sshd
     *   The <code>HSCCECClient</code> used by this command
     * @param args
     *   The arguments passed to this command
     * @param out
     *   The <code>PrintStream</code> that the output of this command should
     *   be printed to
     * @param writeStatus
     *   Whether or not a status should be printed out
     *
     */
     public static int 
     callCommandFromRouter(PIHSCCECClient sshd, String[] args, PrintStream out,
                           boolean writeStatus)
     {
         int rc = 0;
         List argList = new ArrayList(args.length);
         PILogonList cmd = new PILogonList(sshd, writeStatus);
  
         try
         {
             cmd.m_commandName = args[0];
             for (int i = 1; i < args.length; i++)
            {
                argList.add(args[i]);
            }
  
            HashMap params = PIHMCCommandUtils.parseParameters(argList,
                                                               cmd.m_validParms);
            cmd.mapParameters(params);
            rc = cmd.invokeCommand();
  
            cmd.printResults(rc, out);
        }
        catch (PIHscClientException cmde)
        {
            if (writeStatus)
            {
        	    out.print('\u0001');
            }
			if ("8000".equals(cmde.getHscExId()))
            {	
	            out.println(cmde.getMessage());
            }
    	    else if ("350B".equals(cmde.getHscExId()))
    	    {
    		    out.println(cmde.getMessage());
    	    }
            else
            {
                cmde.printStackTrace();
                String errorMsg = cmde.getMessage();
        
                if (errorMsg == null)
                {
                    errorMsg = 
                	HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", 
        	        		                         "COMMAND_LINE_ERROR");
                }
                
                out.println(errorMsg);
            }
	                
            rc = 1;
        }
        
        catch (Exception e)
        {
    	    if (writeStatus)
            {
                out.print('\u0001');
            }
            e.printStackTrace(out);
            
            String errorMsg = e.getMessage();
            
            if (errorMsg == null)
            {
                errorMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", 
                                                            "COMMAND_LINE_ERROR");
            }
            
            out.println(errorMsg);
            
            rc = 1;
        }
		
        return rc;
    }
}
