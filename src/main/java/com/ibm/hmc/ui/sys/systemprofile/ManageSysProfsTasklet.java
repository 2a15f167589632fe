package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.profile.copyProfile.CopyProfileBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ManageSysProfsTasklet
        extends LoggingEnabledTasklet {
    private static final String TRACE_MASKD             = "MANSYSPF" ; // Tracing constant
    private static final String SYSTEM_PROFILE_PACKAGE = "com.ibm.hmc.ui.sys.systemprofile.res.";
    private static final String MAIN_PANEL_AUIML_FILE =  SYSTEM_PROFILE_PACKAGE + "ManageSystemProfile";
    private static final String CREATEMODIFY_PROFILE_AUIML_FILE =  SYSTEM_PROFILE_PACKAGE + "PISystemProfileDialog";
    private static final String COPY_PROFILE_AUIML_FILE =  "com.ibm.hmc.ui.profile.copyProfile.res.CopyProfile";
    private static final String ACTIVATE_PROFILE_AUIML_FILE =  SYSTEM_PROFILE_PACKAGE + "PIActivateSysProfDialog";
    private static final String ACTIVATE_PROFILE_PANEL_NAME = "PIActivateDialog";

    protected static final String EVENT_KEY               = "HMCTaskletData_Event";
    protected static final String EVENT_BEAN               = "HMCTaskletData_Bean";

    private static final short TASKLET_ERRID = 0x0101;

    // Panel names
    private static final String MAIN_PANEL = "SystemProfileMainPanel";

    // Menu elements, taskHref
    private static final String MENU = "ActionMenu.";
    protected static final String ACTIVATE_BUTTON = MENU + "ActivateProf";
    protected static final String CREATE_BUTTON = MENU + "NewProf";
    protected static final String COPY_BUTTON = MENU + "CopyProf";
    protected static final String EDIT_BUTTON = MENU + "EditProf";
    protected static final String DELETE_BUTTON = MENU + "DeleteProf";
    protected static final String VALIDATE_BUTTON = MENU + "ValidateProf";
    private static final String CREATEMODIFY_PROFILE_PANEL_NAME =  "SystemProfile";
    protected static final String SPECIAL_COMMAND               = "SpecialCommand";
    private static final String PADDING                    = "          ";
    private static final String NEW_LINE                    = "<p>";

   // copy profile...
    private static final String COPY_PROFILE_PANEL_NAME =  "CopyProfilePANEL1";
    private static final String COPY_PROFILE_OK_BUTTON =  "CopyProfileOK";
    private static final String BLANK_PATCH          ="          ";

    protected static final String SHOW_NOLPAR_MESSAGE ="NO_LPAR_MESSAGE";

    private static final String PROPERTY_KEY_NAME = "Name";
    // keys...for task access...
    private static final String SYSTEM_PROFILE_TASK_PATH = "com.ibm.hmc.sysprofile.";
    private static final String ACTIVATE_KEY =  SYSTEM_PROFILE_TASK_PATH + "activate";
    private static final String CREATE_KEY =  SYSTEM_PROFILE_TASK_PATH + "create";
    private static final String EDIT_KEY =  SYSTEM_PROFILE_TASK_PATH + "properties";
    private static final String DELETE_KEY =  SYSTEM_PROFILE_TASK_PATH + "delete";
    private static final String COPY_KEY =  SYSTEM_PROFILE_TASK_PATH + "copy";
    private static final String VALIDATE_KEY =  SYSTEM_PROFILE_TASK_PATH + "validate";
    private static final String TASK_TYPE = "Task";
    private static final String FRAMEWORK_PACKAGE = "com.ibm.hwmca.fw.managed";

    protected static final String FLAG               = "FLAG";

    // Used for delete message confirmation
    private final String DELETE_CONFIRM_MESSAGE =  HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_SYS_PROFILE_CONFIRM_MSG");
    private final String DELETE_TITLE = HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_SYS_PROFILE");

    // Encapsulates calls to CEC and LPAR managed objects
    private PIHSCCECClient m_cecClient;

    // Bean gets seeded with System Profile names and passed to panel
    private ManageSysProfsBean m_manageSysProfsBean;
    private List m_accessList;
    private boolean m_propertiesReadOnly;
    private List m_cecLpars = new ArrayList();

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        log("-> service()");

        try {
            TaskActionEvent event =
            (TaskActionEvent)request.getData(EVENT_KEY);

            String command_event = (String)request.getData(SPECIAL_COMMAND);
            log("service here, I got an event: " + event + "  , and a command of: " + command_event);
            String flag = (String) request.getData(FLAG);
            log("service() FLAG is " + flag);

            // A non-null command means a dialog's OK button posted back to this tasklet, so it is
            // handled even when the request is already disposed. A non-null FLAG means an earlier
            // pass through the activate path set it on this request, so the request is marked
            // disposed and the command is not run again.
            if (command_event != null) {
                //
                // A command has been issued via a dialog ok button
                //
                if (flag != null) {
                    log("service() already handled this request");
                    request.setDisposed();
                } else {
                    handleCommands(command_event, request, response);
                }
            } else if (!request.isDisposed() && !request.isCanceled()) {
                //
                // The following is processed when request is not disposed...
                //
                if (request.isInitialRequest()) {
                    processInitialRequest(response);
                } else if (event != null && event.getElementName() != null) {
                    //
                    //  A panel button has been hit
                    //
                    String element_name = event.getElementName();
                    log("   service() element : " + element_name);
                    handleMainPanelButtons(element_name, request, response);
                }
            } else {
                //
                //   Being disposed due to ok or cancel on a dialog...
                //
                log("  disposing");
                response.dispose();
            } // end else not disposed
        } catch (PIHscClientException ex) {
            HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);
            showErrorBox(ex);
            request.setDisposed();
        } finally {
            destroyBusyDialog();
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        log("<- service()");
    }

    /**
     * Log any exceptions which happen in service() with AUS
     */
    @Override
    public void logException(Throwable a_throwable) {
        log("-> logException()"+a_throwable.getMessage());
        a_throwable.printStackTrace();
        HException t_hexcp = new HException(a_throwable);
        AusMicrocodeLog t_Log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, t_hexcp);
        t_Log.log();
        log("<- logException()");
    }

    private void processInitialRequest(PanelTaskletResponse response) throws PIHscClientException {
        log("-> processInitialRequest()");

        // Create a client interface to CEC so we can indirectly
        // work with LPARs, and the CEC itself

        ObjectId[] targets = getPresentationTaskParms().getTargetIds();

        m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targets[0]);
        // Get all LPAR names for this CEC
        m_cecLpars = m_cecClient.getPartitionNames();

        // A CEC with no partitions gets an error box instead of the main panel. A failure to show
        // that box is only logged.
        if ( !m_cecLpars.isEmpty())
        {
          // Get all of the system profile names that exist for the CEC
          Vector profNames_vec = m_cecClient.getSysProfNames();

          // Check access
          checkAccess();
          m_manageSysProfsBean = new ManageSysProfsBean(profNames_vec, m_accessList);

          // What object name does the CEC have so we can display it
          m_manageSysProfsBean.setCecUserDefinedName(m_cecClient.getUserDefinedName());

          // Show the main panel with the system profile names
          response.replace(MAIN_PANEL_AUIML_FILE, MAIN_PANEL, m_manageSysProfsBean);
        }
        else
        {
          // No lpars in the cec, show an error message
          String theMsg = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CEC_NEED_LPAR", null, null);

          try
          {
            showMessageBox(true,
                           new LocalizableText(
                               HSCResourceBundleUtil.getMessage("ProfileBundle", "SYS_PROFILE_VIEW")),
                           new MessageText(null, theMsg, null, MsgType.ERROR_MESSAGE, " "),
                           MsgType.ERROR_MESSAGE,
                           null);
          } catch (TaskletException test_excep)
          {
            log("TESTING Failed to show error message box for CEC with no lpar, t: "+ test_excep);
            test_excep.printStackTrace();
          }
        }

        log("<- processInitialRequest()");
    }


    /**
     * Check to see if permission is granted for any of the actions
     */
    private void checkAccess()
    {
        // Get access to tasks...
        ManagedObjectManager objectManager = ManagedObjectManager.getManagedObjectManager();
        // One ObjectId is reused for every lookup. Each setKeyProperty replaces the Name value
        // before the next get.
        ObjectId objId = new ObjectId(FRAMEWORK_PACKAGE, TASK_TYPE);
        // Need list size of at most 6
        m_accessList = new ArrayList(6);

        objId.setKeyProperty(PROPERTY_KEY_NAME, ACTIVATE_KEY);
        if (objectManager.get(objId) != null)
            // does the user have permission to access the task?
            m_accessList.add(ACTIVATE_BUTTON);

        objId.setKeyProperty(PROPERTY_KEY_NAME, CREATE_KEY);
        if (objectManager.get(objId) != null)
            m_accessList.add(CREATE_BUTTON);

        objId.setKeyProperty(PROPERTY_KEY_NAME, EDIT_KEY);
        if (objectManager.get(objId) != null)
        {
            // handle properties access...

            // If: the access check is readonly, that means no changes can be made
            int accessRc = HscLoginModule.getAcaClientHandle().CheckAccess(UserContext.getCurrentUserContext().getUserid(),
              "WUIPermission",
              "cec:",
              "ChangeSystemProfileProperty");
            // Any nonzero access code makes the edit dialog view-only. The menu entry is still
            // added, so the user can open the properties but cannot change them.
            m_propertiesReadOnly = (accessRc != 0); // readonly if non-zero

            m_accessList.add(EDIT_BUTTON);
        }

        objId.setKeyProperty(PROPERTY_KEY_NAME, DELETE_KEY);
        if (objectManager.get(objId) != null)
            m_accessList.add(DELETE_BUTTON);

        objId.setKeyProperty(PROPERTY_KEY_NAME, COPY_KEY);
        if (objectManager.get(objId) != null)
            m_accessList.add(COPY_BUTTON);

        objId.setKeyProperty(PROPERTY_KEY_NAME, VALIDATE_KEY);
        if (objectManager.get(objId) != null)
            m_accessList.add(VALIDATE_BUTTON);

        log("checkAccess() access list: "+m_accessList);
        log("checkAccess() and readonly for edit? "+m_propertiesReadOnly);
    }


    /**
     * Handle the commands issued from the dialogs
     */
    private void handleCommands(String command_event, PanelTaskletRequest request, PanelTaskletResponse response) throws PIHscClientException
    {
        log("handleCommands() service command handler");

        if (command_event.equals("CreateSystemProfile")) {
            //
            //   Create
            //
            log("service() going to create a system profile.");

            // Disposal and refresh run only after a successful create. An exception thrown by the
            // create skips both and goes to service's catch, which shows an error box.
            createSystemProfile(request); // may throw an exception
            log("  disposing");
            response.dispose();

            // We are now disposed so we can refresh the profile list
            refreshSystemProfileList();
            //
        } else if (command_event.equals("ModifySystemProfile")) {
            //
            //   Modify
            //
            log("service() going to modify a system profile.");
            // delete is in here
            modifySystemProfile(request); // may throw an exception
            log("  disposing");
            response.dispose();
        } else if (command_event.equals("Continue")) {
            //
            //   Activate with Continue
            //
            log("service() going to activate a system profile.");

            // Activation ends the task with terminate. The other commands dispose and refresh the
            // list instead.
            activateSystemProfile(request); // may throw an exception
            log("  terminating");
            // Activation is terminal to this aspect of the wui, all other commands refresh via
            // a dispose method
            response.terminate();
        } else if (command_event.equals(SHOW_NOLPAR_MESSAGE))
        {

          String titlemsg = HSCResourceBundleUtil.getMessage("ProfileBundle", "NEW_SYS_PROFILE");
          String message = HSCResourceBundleUtil.getMessage("ProfileBundle", "EMPTY_SYS_PROFILE_MSG" );
          try{
           showMessageBox(true,new LocalizableText(titlemsg),
        		   new MessageText(null, PADDING + message),
        		   MsgType.ERROR_MESSAGE,new LocalizableText[] { CommonMsgInterface.OK_BUTTON});
          }
          catch(TaskletException e)
          {
            e.printStackTrace ();
             log("handleCommands() Could not show message box: "+e.getMessage ());
          } // end catch

        }
    }

    /**
     * Determine which action was selected and call the appropriate function.
     */
    private void handleMainPanelButtons(String element_name, PanelTaskletRequest request, PanelTaskletResponse response) throws PIHscClientException {

        // Create profile
        if (element_name.endsWith(CREATE_BUTTON)) {
            openCreateProfileDialog(response);
        }

        // Modify profile
        else if (element_name.endsWith(EDIT_BUTTON)) {
            openModifyProfileDialog(response);
        }

        // Copy profile
        else if (element_name.endsWith(COPY_BUTTON)) {
            openCopyProfileDialog(response);
        }

        // Delete profile
        else if (element_name.endsWith(DELETE_BUTTON)) {
            openDeleteProfileDialog();
        }

        // Validate profile
        else if (element_name.endsWith(VALIDATE_BUTTON)) {
            openValidateProfileDialog();
        }

        // Activate profile
        else if (element_name.endsWith(ACTIVATE_BUTTON))
        {

            openActivateProfileDialog(response);
        }

        // Copy profile continued...
        else if (element_name.endsWith(COPY_PROFILE_OK_BUTTON)) {
            copyProfile(request,response);
        }
    }

    /**
     * Activates the selected system profile
     *
     */
    private void activateSystemProfile(PanelTaskletRequest request) throws PIHscClientException {
        boolean         activate_succeeded;
        boolean         do_continue;
        boolean         do_validate;
        String          message;
        LocalizableText busy_text,
                                     busy_title;
        PIHSCSysProfClient profile_client;
        ActivateSysProfBean data;

        // Get the continue and validate options from the activation panel and close the panel
        Object selected_data = request.getData(EVENT_BEAN);
        // Verify that the bean returned is of the correct type

        log("createSystemProfile() get the following 'bean' :" + selected_data);
        // Any other bean type, or null, makes activation do nothing at all.
        if (selected_data instanceof ActivateSysProfBean) {
            data = (ActivateSysProfBean) selected_data;

            log("activateSystemProfile() activating profile now.");

            do_validate      = data.getValidate();
            do_continue  = data.getContinueActivation();

            // Retrieve the selected system profile from the bean
            // Get the system profile client interface used for most of the calls
            profile_client = getSystemProfileClient(data.getProfileName());

            // Display a busy dialog
            busy_title = new LocalizableText(HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATING_PARTITION"));
            busy_text = busy_title;

            try {
                showBusyDialog(busy_title, busy_text);
            } catch (TaskletException e) {
                log("activateSystemProfile() Could not bring up busy dialog: "+e);
            }

            log("activateSystemProfile() activating... Continue flag: "+do_continue+" Validate flag: "+do_validate);


            // Set FLAG to true value so we know we already handled this request
            request.setData(FLAG, FLAG);
            log("activateSystemProfile() FLAG set");

            try {

                // The first argument is the inverse of the continue option, so checking "continue"
                // passes false. An activation failure shows an error box and returns early. The
                // busy dialog is still closed by service's finally block.
                activate_succeeded = profile_client.activateSysProf(!do_continue,do_validate);
            }
            catch (PIHscClientException e) {
                showError(e);
                return;
            }


            // Bring down busy dialog
            try {
                destroyBusyDialog();
            } catch (TaskletException e) {
                log("activateSystemProfile() Could not close busy dialog: "+e);
            }



            // Store the results of validation operation
            message = profile_client.getValidationMsg();

            log("activateSystemProfile() activation success: "+activate_succeeded);
            log("activateSystemProfile() message: "+message);

            // Show the message window
            if(do_validate)
            {
               showValidationMessageBox(message, activate_succeeded);
            }
            else if (!activate_succeeded)
            {
               showActivationErrorMessageBox(message);
            }

        }
    }

    /**
     * Create the system profile described by the bean passed back from the panel.
     * Logs activity
     * <li>2031 - create is successful (logged in createSystemProfile()
     * <li>2032 - create is not successful (logged in createSystemProfile()
     * <li>2227 - the busy dialog could not be handled, code shared with other failures
     * @param request
     * @throws PIHscClientException
     */
    private void createSystemProfile(PanelTaskletRequest request)throws PIHscClientException {
        LocalizableText busyDialogMessage, busyDialogTitle;

        // logging
        String userid = UserContext.getCurrentUserContext().getUserid ();


        // Get the data from the panel and load it into the bean
        Object selected_data = request.getData(EVENT_BEAN);

        log("createSystemProfile() get the following 'bean' :" + selected_data);
        if (selected_data instanceof CreateSysProfsBean) {
            CreateSysProfsBean data = (CreateSysProfsBean) selected_data;

            log("createSystemProfile() creating profile now.");

            // Build busy dialog message
            busyDialogMessage = new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle", "CREATE_PROFILE", "CREATE_PROFILE", null));
            busyDialogTitle = new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle", "CRE_PROF_TITLE"));

            try {
                // Display a busy dialog
                showBusyDialog(busyDialogTitle, busyDialogMessage);

                // Send the system profile bean to the agent
                m_cecClient.createSysProf(data.getNewSystemProfileBean());

                HSCLogUtils.logSystemEvent((short)2031, "New System Profile "
                        +data.getSysProfName()+"created in managed system ."+m_cecClient.getUserDefinedName()
                        , new String[] {data.getSysProfName(), m_cecClient.getUserDefinedName()}
                        ,userid);

                // Bring down the busy dialog
                destroyBusyDialog();
            }
            catch (PIHscClientException e) {
                // Log system
                HSCLogUtils.logSystemEvent((short)2032, "New System Profile "
                        +data.getSysProfName()+"creation failed in managed system ."+m_cecClient.getUserDefinedName()
                        , new String[] {data.getSysProfName(), m_cecClient.getUserDefinedName()}
                        ,userid);


                // Take it to the next level...
                throw new PIHscClientException(e);
            }
            catch (TaskletException e) {
                log("createProfileDialog() Exception: "+e);

                // Code is used for multiple reasons...
                HSCLogUtils.logSystemEvent((short)2227, "Creation of system profile failed on managed system ."
                        +m_cecClient.getUserDefinedName()
                        , new String[] {data.getSysProfName(),
                                        m_cecClient.getUserDefinedName()}
                        ,userid);

                e.printStackTrace();
            }
        }
    }

    private void modifySystemProfile(PanelTaskletRequest request)
        throws PIHscClientException {
        PISysProfDataBean system_profile;


        // Get the data from the panel and load it into the bean
        Object selected_data = request.getData(EVENT_BEAN);
        // logging
        String userid = UserContext.getCurrentUserContext().getUserid ();

        log("modifySystemProfile() get the following 'bean' :" + selected_data);
        if (selected_data instanceof ModifySysProfsBean) {
            ModifySysProfsBean data = (ModifySysProfsBean) selected_data;

            String profName = data.getOriginalSystemProfileName();
            // The modify dialog sends back zero table rows to ask for deletion. Deletion happens
            // only after the user confirms with OK.
            if ( data.getSystemProfileTableRowCount() == 0){
               if(verifyDeleteProfile()){
                  deleteProfile(profName);
               }
            }else{

              // Get the system profile client interface
              PIHSCSysProfClient system_profile_client = getSystemProfileClient(profName);


              if(data.isModified()){
                log("modifySystemProfile() modifing profile now.");

              // Update the system profile because changes were made
              try {
                 // The refresh selects the profile's new name, which may differ from the original
                 // after a rename.
                 system_profile = data.getNewSystemProfileBean();
                 system_profile_client.changeSysProf(system_profile);

                 // log success to system log
                 HSCLogUtils.logSystemEvent((short)2033, "System Profile "
                         +data.getSysProfName()+"modified in managed system ."+m_cecClient.getUserDefinedName()
                         , new String[] {data.getSysProfName(), m_cecClient.getUserDefinedName()}
                         ,userid);

                 // Force the new profile name to be selected in the table...
                 refreshSystemProfileListWithOldSelection(system_profile.getName());
              } catch (PIHscClientException e) {
                 HSCLogUtils.logSystemEvent((short)2034, "System Profile "
                         +data.getSysProfName()+ "modification failed in managed system ."+m_cecClient.getUserDefinedName()
                         , new String[] {data.getSysProfName(), m_cecClient.getUserDefinedName()}
                         ,userid);
                 throw new PIHscClientException(e);
              }

              }else{
                log("modifySystemProfile() not modifing profile, no changes.");
              } // end else is modified
            }  // end else table has rows
        }
    }

    /**
     * show the delete message box
     * @return true only if the user selected "OK"
     */
    private boolean verifyDeleteProfile(){

         // Show Confirmation Dialog
       boolean proceed = false;
       String titlemsg = HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_SYS_PROFILE");
       String message = HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_SYS_PROFILE_CONFIRM_MSG" );
       try{
       LocalizableText selected_button = showMessageBox(true,new LocalizableText(titlemsg),
               new MessageText(null, PADDING + message),
               MsgType.QUESTION_MESSAGE,
               new LocalizableText[] { CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON
       }); // end showMessageBox
               // A TaskletException, or any button other than OK, leaves proceed false, so the
               // delete does not happen.
               if(selected_button.equals(CommonMsgInterface.OK_BUTTON)){
                 proceed = true;
               }
       }catch(TaskletException e)
       {
         e.printStackTrace ();
       } // end catch

       return proceed;

    }


    private void copyProfile(PanelTaskletRequest request,
        PanelTaskletResponse response) throws PIHscClientException {
        LocalizableText busyDialogMessage, busyDialogTitle;
        PISysProfDataBean system_profile;
        PIHSCSysProfClient profile_client;
        CopyProfileBean data;
        String msg_title;

        // logging
        String userid = UserContext.getCurrentUserContext().getUserid ();
        // logArgs stays null until the copy bean is read. A failure before that point logs event
        // 2021 with null arguments.
        String logArgs[] = null;
        String cecName = m_cecClient.getUserDefinedName();

        String oldSysProf = m_manageSysProfsBean.getSelectedProfile();

        // Bring up busy dialog
        msg_title = HSCResourceBundleUtil.getMessage("ProfileBundle", "COPY_SYS_PROFILE", "COPY_SYS_PROFILE", null);
        busyDialogMessage = new LocalizableText(msg_title);
        busyDialogTitle = new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle", "COPY"));

        try {
            showBusyDialog(busyDialogTitle, busyDialogMessage);

            // Get the data from the data bean passed from the panel
            Object selected_data = request.getData(EVENT_BEAN);

            log("copyProfile() get the following 'bean' :" + selected_data);
            // When the bean is not a CopyProfileBean, the response is still disposed and the list
            // refreshed, but nothing is copied or logged.
            if (selected_data instanceof CopyProfileBean) {
                log("copyProfile() copying...");
                data = (CopyProfileBean) selected_data;

                // Get the client interface for the profile to be copied and
                // use that interface to get the system profile data
                profile_client = getSystemProfileClient(data.getCurrentProfile());
                system_profile = profile_client.getSysProfDataBean(PISysProfDataBean.getDefaultKeys());

                // Set the name on the new profile to that build in the data bean object
                system_profile = system_profile.getCopy(data.getNewProfileName());

                logArgs = new String[] {data.getNewProfileName(), data.getCurrentProfile(), cecName};

                // Use the cec interface to add the copied profile to the mof
                m_cecClient.createSysProf(system_profile);

                // Kill busy dialog
                destroyBusyDialog();

                HSCLogUtils.logSystemEvent((short)2020, "User name "+userid+" : Copy System Profile Successful on "+cecName, logArgs, userid);
            }

            // Dispose here
            response.dispose();

            // Redisplay with new sys prof...
            refreshSystemProfileList();
        }catch (PIHscClientException e) {

            // log system
            HSCLogUtils.logSystemEvent((short)2021, "User name "+userid+" : Copy System Profile Failed on "+cecName, logArgs, userid);
            // Rethrow to the next level
            throw new PIHscClientException(e);
        }
        catch (TaskletException e) {
            log("copyProfileDialog() Exception: "+e);

            // Code is used for multiple reasons...
            HSCLogUtils.logSystemEvent((short)2227, "Copy of system profile "+oldSysProf
                    +"failed on managed system ."+m_cecClient.getUserDefinedName()
                    , new String[] {oldSysProf,
                                    m_cecClient.getUserDefinedName()}
                    ,userid);

            e.printStackTrace();
        }
    }

    private void deleteProfile(String profileName) throws PIHscClientException {

        // logging
        String userid = UserContext.getCurrentUserContext().getUserid ();
        String cecName = m_cecClient.getUserDefinedName();

        try {
          // Get and profile client interface for selected profile
          PIHSCSysProfClient profile_client = getSystemProfileClient(profileName);
          log("deleteProfile() got system profile client");

          // tell the profile client to do a delete
          profile_client.deleteSysProf();
          log("deleteProfile() submitted delete.");

          HSCLogUtils.logSystemEvent((short)2018, "User name "+userid+" : Delete System Profile Successful on "+cecName,new String[] {profileName, cecName},userid);

        } catch (PIHscClientException e) {
          HSCLogUtils.logSystemEvent((short)2019, "User name "+userid+" : Delete System Profile Failed on "+cecName,new String[] {profileName, cecName},userid);
          throw new PIHscClientException(e);
        }
    }

    private void openActivateProfileDialog(PanelTaskletResponse response) {

        if (m_manageSysProfsBean.isProfileSelected ()) {

            popupChildPanel(response, ACTIVATE_PROFILE_AUIML_FILE, ACTIVATE_PROFILE_PANEL_NAME, new ActivateSysProfBean(m_manageSysProfsBean.getSelectedProfile()));
        }
    }

    private void openValidateProfileDialog() throws PIHscClientException {

        PIHSCSysProfClient theProfileClient;
        LocalizableText busyDialogMessage;
        LocalizableText busyDialogTitle;
        String selectedProf;
        String messageText;
        boolean validated;

        if (m_manageSysProfsBean.isProfileSelected ()) {
          // logging
          String userid = UserContext.getCurrentUserContext().getUserid ();

          selectedProf = m_manageSysProfsBean.getSelectedProfile();
            // Get a client interface for the selected profile
            theProfileClient = getSystemProfileClient(selectedProf);

            // Bring up busy dialog
            busyDialogMessage = new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "VALIDATING_SYS_PROF_MSG",
                                                                                     "VALIDATING_SYS_PROF_MSG",
                                                                                     new Object[]{ selectedProf}));
            busyDialogTitle = new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle", "VALIDATE"));

            try {
                showBusyDialog(busyDialogTitle, busyDialogMessage);

                // Get the results of validation operation
                validated = theProfileClient.validateSysProf();

                // Obtain the validation message so we can show it together with the result of the validation
                messageText = theProfileClient.getValidationMsg();

                // Kill busy dialog
                destroyBusyDialog();

                // Display validation message dialog
                log("openValidateProfileDialog() validation message: "+messageText);
                showValidationMessageBox(messageText, validated);

                HSCLogUtils.logSystemEvent((short)2226, "Validation of system profile "+selectedProf
                        +"succeeded on managed system ."+m_cecClient.getUserDefinedName()
                        , new String[] {selectedProf, m_cecClient.getUserDefinedName()}
                        ,userid);
            }
            catch (TaskletException tash_excep) {
                log("openValidateProfileDialog() Exception: "+tash_excep);

                // Code is used for multiple reasons...
                HSCLogUtils.logSystemEvent((short)2227, "Validation of system profile "+selectedProf
                        +"failed on managed system ."+m_cecClient.getUserDefinedName()
                        , new String[] {selectedProf,
                                        m_cecClient.getUserDefinedName()}
                        ,userid);

                tash_excep.printStackTrace();
                // Showing a busy or message box failed. The failure is logged as event 2227 and
                // rethrown as a client exception with its own code.
                throw new PIHscClientException("09CF");
            }
        }
    }

    private void openDeleteProfileDialog()throws PIHscClientException {

      if (m_manageSysProfsBean.isProfileSelected ()) {

        // Was at least one profile selected from the list?
        List selectedProfileNames_list = m_manageSysProfsBean.getProfileSelections();

        // Every selected name is deleted in turn. A failure partway through stops the loop and
        // rethrows, so profiles before the failure stay deleted.
        if( ! selectedProfileNames_list.isEmpty())
          {
          log("openDeleteProfileDialog() profiles: "+selectedProfileNames_list);
            // Show Confirmation Dialog
            MessageText msg = new MessageText(null, PADDING + DELETE_CONFIRM_MESSAGE + NEW_LINE + selectedProfileNames_list);
            LocalizableText titlemsg = new LocalizableText(DELETE_TITLE);

            LocalizableText[] buttons = new LocalizableText[] {
                CommonMsgInterface.YES_BUTTON, CommonMsgInterface.NO_BUTTON};

            try {
                LocalizableText pushed_button =
                    showMessageBox(true,
                        titlemsg,
                        msg,
                        MsgType.QUESTION_MESSAGE,
                        buttons);
                //
                if (pushed_button.equals(CommonMsgInterface.YES_BUTTON)) {
                    // Bring up busy dialog
                    showBusyDialog(titlemsg, new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                                 "DELETE_SYS_PROFILE_MSG",
                                                                                                 "DELETE_SYS_PROFILE_MSG",
                                                                                                                              new Object[]{ selectedProfileNames_list.toString()})));

                    // Iterate through array of selected profile names and delete them
                    Iterator selectedProfiles_iter = selectedProfileNames_list.iterator();
                    while (selectedProfiles_iter.hasNext()) {
                        deleteProfile((String)selectedProfiles_iter.next() ); // may throw exception
                    }

                    // Destroy dialog
                    destroyBusyDialog();

                    // Remove the deleted profiles from the list
                    refreshSystemProfileList();
                }
            } // end try
            catch(TaskletException tash_excep)
            {
              log("openDeleteProfileDialog() Exception: "+tash_excep);
              tash_excep.printStackTrace();
              throw new PIHscClientException("09D6");
            }
        } // end if
      }
    }

    private void openCopyProfileDialog(PanelTaskletResponse response) {

        if (m_manageSysProfsBean.isProfileSelected ()) {
            String currentProfileName = m_manageSysProfsBean.getSelectedProfile();

            popupChildPanel(response,COPY_PROFILE_AUIML_FILE,COPY_PROFILE_PANEL_NAME,
                            new CopyProfileBean(currentProfileName));
        }
    }

    private void openModifyProfileDialog(PanelTaskletResponse response)
        throws PIHscClientException {

        PIHSCSysProfClient profile_client;
        if (m_manageSysProfsBean.isProfileSelected ())
        {
          // Retrieve full collection of defined lpars and their
          // associated profiles for this CEC and build a map of the data
          // so we can display it
          Map profileMap = getProfileMap();
          // Retrieve the user selection
          String selectedProfile = m_manageSysProfsBean.getSelectedProfile();

          // Get the system profile client interface used for most of the calls
          profile_client = getSystemProfileClient(selectedProfile);
          log("openModifyProfileDialog() got system profile client");

          // Retrieve the select profile
          PISysProfDataBean sp = profile_client.getSysProfDataBean(PISysProfDataBean.getExtendedKeys());
          CreateModifySystemProfileAbstractBean bean;

          // modify or view dialog bean?
          if (m_propertiesReadOnly )
          {
            bean = new ViewSysProfsBean(m_cecClient.getUserDefinedName(), profileMap, sp, selectedProfile);
            log("openModifyProfileDialog() view only dialog");
          }
          else
          {
            bean = new ModifySysProfsBean(m_cecClient.getUserDefinedName(), profileMap, sp, selectedProfile);
            log("openModifyProfileDialog() edit dialog");
          }
          popupChildPanel(response, CREATEMODIFY_PROFILE_AUIML_FILE, CREATEMODIFY_PROFILE_PANEL_NAME, bean);
        }
    }

    private void openCreateProfileDialog(PanelTaskletResponse response) throws PIHscClientException {


        // Retrieve full collection of defined lpars and their
        // associated profiles for this CEC and build a map of the data
        // so we can display it
        Map profileMap = getProfileMap();

        popupChildPanel(response, CREATEMODIFY_PROFILE_AUIML_FILE, CREATEMODIFY_PROFILE_PANEL_NAME, new CreateSysProfsBean(m_cecClient.getUserDefinedName(), profileMap));
    }

    /**
     * Show an error message for the activation failure
     * @param theMsg
     */
    private void showActivationErrorMessageBox(String theMsg)
    {
      String theTitle = HSCResourceBundleUtil.getMessage("ProfileBundle", "ACT_SYSTEM_PROF");

      try
      {
          showMessageBox(true,
                         new LocalizableText(theTitle),
                         new MessageText(null, PADDING+theMsg),
                         MsgType.ERROR_MESSAGE,
                         null);

      } catch(TaskletException e)
      {
          log("showActivationErrorMessageBox() Exception: "+e);
          e.printStackTrace();
      } // end catch

    }

    /**
     * Put a message box to show the result of the validation
     * @param theMsg
     * @param success
     */
    private void showValidationMessageBox(String theMsg,
                                          boolean success) throws PIHscClientException
    {

         String theTitle = HSCResourceBundleUtil.getMessage("ProfileBundle", "VALIDATE");
         MsgType msgType ;
        if(success)
        {
           msgType  = MsgType.INFORMATION_MESSAGE;
        }
        else
        {
           msgType = MsgType.ERROR_MESSAGE;
        }

         try
         {
              showMessageBox(true,
                             new LocalizableText(theTitle),
                             new MessageText(null, PADDING+theMsg),
                             msgType,
                             null);

         } catch(TaskletException e)
         {
            log("openValidateProfileDialog() Exception: "+e);
            e.printStackTrace();
            throw new PIHscClientException("09CF");
         } // end catch

    }

    /**
     * Build a map from each partition name to the list of its partition profiles
     * @return
     * @throws PIHscClientException
     */
    private Map getProfileMap() throws PIHscClientException
    {
      List names_list = m_cecClient.getPartitionNames();
      log("getProfileMap() partitions: "+names_list);
      Map data = new HashMap(names_list.size() );

      // Each partition entry is a String array. Index 1 holds the name, which is used in
      // preference to the machine id.
      String[] requiredFields = new String[names_list.size() ];

      int j = 0;
      for(Iterator it = names_list.iterator() ; it.hasNext() ; ++j)
      {
        String [] names = (String[]) it.next();
        requiredFields[j] = names[1]; // name not machine id

      }

      Vector profile_vect = m_cecClient.getLparProfileDataBeans(PILPARProfileDataBean.getExtendedKeys(),
                                   requiredFields, false);

      // Iterate through all the cec profiles we found and put them in map so
      // that we can display info
      for (Iterator iprof = profile_vect.iterator(); iprof.hasNext(); ) {
          PILPARProfileDataBean  bean = (PILPARProfileDataBean) iprof.next();
          log("getProfileMap() default "+bean.isDefaultProfile());
          String lparName =  bean.getLparName();
          // Get the current profiles so we can add more and put them into
          // the map again
          List theProfList_list = (List)data.get(lparName);

          if (theProfList_list == null)
          {
            theProfList_list = new ArrayList();
          }
          theProfList_list.add(bean);
          // put the list back in the map
          data.put(lparName, theProfList_list);
      }
      return data;
    }

    private void popupChildPanel(PanelTaskletResponse response, String pnlAuimlFile, String panelName, PanelBean bundledata)
    {
        response.openModalChild(pnlAuimlFile, panelName, bundledata);
    }

    private void refreshSystemProfileList() throws PIHscClientException {
        Vector profNames_vec;

        // Get all the system profile names from the managed system
        profNames_vec = m_cecClient.getSysProfNames();

        // Replace the table data with the new values
        m_manageSysProfsBean.refreshSystemProfileList(profNames_vec);
    }

   private void refreshSystemProfileListWithOldSelection(String oldSelect) throws PIHscClientException {
        Vector profNames_vec;

        // Get all the system profile names from the managed system
        profNames_vec = m_cecClient.getSysProfNames();

        // Replace the table data with the new values

        m_manageSysProfsBean.refreshSystemProfileListWithOldSelection(profNames_vec, oldSelect);
    }

    private PIHSCSysProfClient getSystemProfileClient(String theSysProfName)
        throws PIHscClientException {
        PIHSCSysProfClient profile_client = null;
        PIHSCClientObjectFactory theFactory;

        theFactory = PIHSCClientObjectFactory.getInstance();

        profile_client = theFactory.createSysProfClient(m_cecClient, theSysProfName);
        // A null client means the named profile is not on the CEC. It becomes a client exception
        // with the PROFILE_DOES_NOT_EXIST message.
        if (profile_client == null) {
            // No system profile with that name was found
            throw new PIHscClientException("07DA", "ProfileBundle", "PROFILE_DOES_NOT_EXIST",
                                           null, null);
        } else {
            return profile_client;
        }
    }

    private void showErrorBox(PIHscClientException phe)
            throws TaskletException {
        log("<- showErrorBox()"+phe.getMessage());
        // Display a message box
        MessageText  message = CecTaskAssistant.createErrorMessageText(phe.getBundleName(),
                                       phe.getMsgId(),
                                       phe.getArgs());

        showMessageBox(true,
                       new LocalizableText(HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                            "SYS_PROFILE_VIEW")),
                       message,
                       null,
                       null);

    }

    /**
     * This shows the error box from a path that cannot throw TaskletException. A failure to show
     * the box is only logged.
     */
    private void showError(PIHscClientException phe) {
        try {
            showErrorBox(phe);
        } catch (TaskletException te) {
          log("showError: "+te.getMessage());
        }
    }

    private void log(String msg)
    {
      HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
    }

}
