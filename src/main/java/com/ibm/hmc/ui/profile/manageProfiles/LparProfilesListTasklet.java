package com.ibm.hmc.ui.profile.manageProfiles;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.profile.copyProfile.CopyProfileBean;
import com.ibm.hmc.ui.profile.createprofile.CreateLparProfileTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This tasklet corresponds to the Manage Profiles task for an LPAR.
 */
public final class LparProfilesListTasklet extends LoggingEnabledTasklet {
  private final String myClassName;
  private String usingClassName = null;
  private Map<String, Object> redirectedData = null;

  private PIHSCLPARClient m_lparClient = null;
  private PIHSCCECClient m_cecClient = null;
  String[] profileNames = null;
  String activeProfile = null;
  String defaultProfile = null;
  PICECDataBean cecBean = null;
  PILPARDataBean lparBean = null;
  String m_lparName = null;

  private ManageProfilesBean m_manageProfilesPanelBean = null;

  private ArrayList<String> m_accessList;
  private boolean m_propertiesReadOnly;
  private boolean fReadOnly = false;

  private boolean m_cecOperating;

  // variable to keep track of the create profile sub tasklet
  private CreateLparProfileTasklet m_subTasklet;

  /*
   * Define the source objects this Tasklet operates upon.
   */
  private static final String MANAGE_PROFILES_AUIML_SOURCE = "com.ibm.hmc.ui.profile.manageProfiles.res.LparProfilesList";
  private static final String COPY_PROFILE_AUIML_SOURCE = "com.ibm.hmc.ui.profile.copyProfile.res.CopyProfile";
  private static final String PROFILE_PROPERTIES_TASKLET = "com.ibm.hmc.ui.profile.profileProperties.ProfilePropertiesTasklet";
  private static final String ACTIVATE_PARTITION_TASKLET = "com.ibm.hmc.ui.lpar.activatelpar.ActivateLparTasklet";

  private static final String COPY_PROFILE_PANEL = "CopyProfilePANEL1";
  private static final String MANAGE_PROFILES_PANEL = "LparProfilesPanel";

  /**
   * Ids of the menu buttons and links on the page
   */
  protected static final String ACTIVATE_BUTTON = "ProfileMenu.ActivateProf";
  protected static final String CREATE_BUTTON = "ProfileMenu.NewProf";
  protected static final String COPY_BUTTON = "ProfileMenu.CopyProf";
  protected static final String EDIT_BUTTON = "ProfileMenu.EditProf";
  protected static final String PROFILE_EDIT_LINK = "ProfileColumnLink";
  protected static final String DELETE_BUTTON = "ProfileMenu.DeleteProf";

  private static final String PROPERTY_KEY_NAME = "Name";

  private static final String PROFILE_TASK_PATH = "com.ibm.hmc.profile.";
  private static final String ACTIVATE_KEY = "com.ibm.hmc.ui.lpar.activatelpar.ActivateLparTask";
  private static final String CREATE_KEY = PROFILE_TASK_PATH + "create";
  private static final String EDIT_KEY = PROFILE_TASK_PATH + "edit";
  private static final String VIEW_KEY = PROFILE_TASK_PATH + "view";
  private static final String DELETE_KEY = PROFILE_TASK_PATH + "delete";
  private static final String COPY_KEY = PROFILE_TASK_PATH + "copy";

  /**
   * Default constructor -- Creates an instance of the tasklet.
   */
  public LparProfilesListTasklet() {
    myClassName = this.getClass().getName();

    // Frame 0 of a fresh Throwable is this constructor, so frame 1 is the caller; the length check
    // keeps usingClassName null when no caller frame is present.
    StackTraceElement[] trace = new Throwable().getStackTrace();
    if (trace.length > 1) {
      usingClassName = trace[1].getClassName();
    }
    log("LparProfilesListTasklet myClassName: " + myClassName + " usingClassName: "
        + usingClassName);
  }

  /**
   * The service method is invoked any time a Presentation Component (e.g., PushButton) defined in an
   * AUIML file is invoked. To determine what action was taken by the User, an event name (or names)
   * are specified in the AUIML file and are evaluated in the service method.
   */
  @Override
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException {
    log("Inside service()...");

    // The context "source" value says which panel sent the request. A null value counts as the
    // main list, so the very first request reaches mainService before any source has been stored.
    String source = (String) request.getContext().get("source");
    log("source = >" + source + "<");
    if (source == null || source.equals("MAIN")) {
      mainService(request, response);
    } else if (source.equals("COPY")) {
      copyService(request, response);
    } else {
      log("Unknown source panel");
    }

    log("leaving service()");
  } /* end method service */

  /*
   * This service handles the profiles list.
   */
  private void mainService(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException {
    log("Inside mainService()...");

    // The user id is read once per request and goes into the system event inserts for each profile
    // deleted.
    String userid = UserContext.getCurrentUserContext().getUserid();

    log("   mainService subtasklet: " + m_subTasklet);

    try {
      TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
      log("   mainService event: " + event);

      // Disposal and cancel are checked before anything else, so closing the window never reaches
      // the sub-tasklet or the menu handling.
      if (request.isDisposed() || request.isCanceled()) {
        log("request.isDisposed() or request.isCanceled(), calling response.dispose()");
        response.dispose();

        // An element name ending in "PartProfWiz" marks the create wizard. Dropping the
        // sub-tasklet here makes the next request go back to ordinary list handling.
        if ((event != null) && event.getElementName().endsWith("PartProfWiz")) {
          // the wizard was closed, drop it
          m_subTasklet = null;
          log("cleaning up wizard");
        }
      } else if (m_subTasklet != null) {
        // continue processing the subtasklet
        log("entering subTasklet");

        // While a create wizard is open, every request goes to it first. Only a wizard event,
        // which is its finish, creates the profile and closes it.
        m_subTasklet.service(request, response);

        // process the finish clicked on the wizard
        if ((event != null) && event.getElementName().endsWith("PartProfWiz")) {
          // The profile is created before the wizard is disposed and the list refreshed, so the
          // refreshed list already contains the new profile.
          performCreateAction();

          response.dispose();

          // update our list with the new profile.
          refreshProfileList();

          // The old selection is cleared because refreshing can move or add rows, and the stored
          // row indexes would then point at other profiles.
          m_manageProfilesPanelBean.setprofileListSelection(null);
        }
      } else if (request.isInitialRequest()) {
        log("request.isInitialRequest()");
        // The sub-tasklet is reset after the panel is built, so a new invocation never picks up a
        // wizard left over from before.
        processInitialRequest(request, response);
        m_subTasklet = null;
      } else if (event != null) {
        String eventName = event.getElementName();
        log("event name is >" + eventName + "<");

        String eventCommand = event.getActionCommand();
        log("action command is >" + eventCommand + "<");

        // Check if this the row column was selected
        boolean columnSelect = eventCommand.equals(PROFILE_EDIT_LINK);

        int selected = 0;
        int[] selectionRows = null;
        String selectedProfiles[] = null;
        selectionRows = m_manageProfilesPanelBean.getprofileListSelection();

        // A link click selects exactly one profile, taken from the link itself rather than from
        // the table selection. eventName is then rewritten to EDIT_BUTTON so it goes down the edit
        // branch below.
        if (columnSelect) {
          selected = 1;
          selectedProfiles = new String[1];
          selectedProfiles[0] = eventName;
          eventName = EDIT_BUTTON;
          // This is a single selection as it is the row
          // currently selected in the table.
        } else {
          // This can be a multiple selection as it is
          // the menu buttons that have been selected.
          if ((selectionRows != null) && (selectionRows.length > 0)) {
            // Row indexes from the table are turned into profile names through the first cell of
            // each row. For example, selected rows {0, 2} give the names in rows 0 and 2.
            selected = selectionRows.length;
            selectedProfiles = new String[selected];
            StringBuffer msg = new StringBuffer("Selected profile(s): (");
            for (int i = 0; i < selected; i++) {
              selectedProfiles[i] =
                  m_manageProfilesPanelBean.getprofileListRowAt(selectionRows[i])[0].getName();
              if (i > 0) {
                msg.append(",");
              }
              msg.append(selectedProfiles[i]);
            }
            msg.append(")");
            log(msg.toString());
          }
        } // multiple select from the menu/buttons

        // Create needs no selection. Every other action runs only when at least one profile name
        // was gathered; with no selection, nothing is done and the finally block answers with
        // noAction.
        if (eventName.equals(CREATE_BUTTON) || (selectedProfiles != null) && (selected > 0) ||
            eventCommand.equals(PROFILE_EDIT_LINK)) {
          String lparId = "";
          if (eventName.equals(CREATE_BUTTON)) {
            /*
             * We need to determine what type of partition we have and redirect to the appropriate
             * tasklet.
             */

            m_subTasklet = null;

            // The partition type decides which create wizard is used. The checks run in order RPA,
            // then VIOS, then OS/400, and any other type leaves no wizard, so nothing opens.
            if (lparBean.isRPA()) {
              // create an AIX/Linux profile
              m_subTasklet = new CreateAIXProfileTasklet(m_lparClient, m_cecClient);
              log("Create Button launched with RPA partition type.");
            } else if (lparBean.isRPAIOServer()) {
              // create an VIOS profile
              m_subTasklet = new CreateVIOSProfileTasklet(m_lparClient, m_cecClient);
              log("Create Button launched with VIOS partition type.");
            } else if (lparBean.isOS400()) {
              m_subTasklet = new CreateI5OSProfileTasklet(m_lparClient, m_cecClient);
              log("Create Button launched with i5 partition type.");
            } else { // partition type is unknown/Not supported.
              log("Create Button launched with unsupported partition type.");
            }

            // Start the create profile wizard
            if (m_subTasklet != null) {
              m_subTasklet.processInitialRequest(response);
            }
          } else if (eventName.equals(COPY_BUTTON)) {
            /*
             * The Copy profile button has been selected, show the new Copy Profile dialog asking
             * for the new profile name
             */
            m_subTasklet = null;
            // obtain the current selected profile (can only do one at a time on copy)
            String currentProfileName = selectedProfiles[0];

            log("opening a modal child(" + COPY_PROFILE_AUIML_SOURCE + ", " +
                COPY_PROFILE_PANEL + ", new" + " CopyProfileBean(" + currentProfileName +
                ")");

            String lparName = m_manageProfilesPanelBean.getLparName();

            CopyProfileBean copyProfilebean = new CopyProfileBean(currentProfileName);
            copyProfilebean.setLparName(lparName);

            response.openModalChild(COPY_PROFILE_AUIML_SOURCE, COPY_PROFILE_PANEL, copyProfilebean);
            // Setting the source to "COPY" routes the next request from the modal child to
            // copyService.
            response.getContext().put("source", "COPY");
          } else if (eventName.equals(EDIT_BUTTON) || eventName.equals("ViewButton")) {
            m_subTasklet = null;
            // Edit and view open only the first selected profile.
            String selectedProfile = selectedProfiles[0];

            // save the selected profile name
            setRedirectedDataElement("profileName", selectedProfile);
            // save the selected row
            Integer[] selections = m_manageProfilesPanelBean.getprofileListSelectionInteger();
            if (selections != null) {
              setRedirectedDataElement("selections", selections);
            }
            // Save the read only state
            setRedirectedDataElement("readOnly", String.valueOf(m_propertiesReadOnly));

            log("calling response.redirect(" + PROFILE_PROPERTIES_TASKLET + ", " +
                getRedirectedData() + ") to trigger the " + "ProfilePropertiesTasklet");
            response.redirect(PROFILE_PROPERTIES_TASKLET, getRedirectedData());
          } else if (eventName.equals(ACTIVATE_BUTTON)) {
            m_subTasklet = null;
            String selectedProfile = selectedProfiles[0];

            // save the selected profile name
            setRedirectedDataElement("profileName", selectedProfile);

            Integer[] selections = m_manageProfilesPanelBean.getprofileListSelectionInteger();
            if (selections != null) {
              setRedirectedDataElement("selections", selections);
            }

            log("calling response.redirect(" + ACTIVATE_PARTITION_TASKLET + ", " +
                getRedirectedData() + ") to trigger the " + "ActivateLparTasklet");
            // Activation is handed to the activate tasklet with the first selected profile and the
            // current selection.
            response.redirect(ACTIVATE_PARTITION_TASKLET, getRedirectedData());
          } else if (eventName.equals(DELETE_BUTTON)) {
            m_subTasklet = null;
            int responseValue = 1;

            // One confirmation covers all selected profiles. Any answer other than yes, or a
            // failure to show the dialog, deletes nothing.
            boolean continueDelete = canDelete(selectedProfiles);
            if (continueDelete) { // proceed with the delete attempt

              String profileNames;
              String cecName;
              String messageString;

              // Proceed to delete all profiles specified
              for (int index = 0; continueDelete && (index < selected); index++) {
                String profile = selectedProfiles[index];
                log("About to delete profile \"" + profile + "\"");

                cecName = m_cecClient.getUserDefinedName();
                try {
                  m_lparClient.deleteProfile(profile);
                  log("Back from deleteProfile() 8-)");

                  profileNames = profile;
                  String lparName = m_lparClient.getUserDefinedName();

                  messageString = "User name " + userid + " : Delete Profile Successful on " +
                      cecName;

                  String[] inserts = {profileNames, lparName, cecName, userid};
                  // Event 2054 is logged for each profile deleted, and 2055 for a failed delete,
                  // with inserts profile, partition, system and user.
                  HSCLogUtils.logSystemEvent((short) 2054,
                      messageString, inserts, null);
                } catch (PIHscClientException e) {
                  continueDelete = false;
                  HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);

                  messageString = "User name " + userid + " : Delete Profile Failed on " + cecName;

                  String pName = profile;
                  String lName = m_lparClient.getUserDefinedName();
                  String cName = cecName;
                  String pId = userid;

                  String[] inserts = {pName, lName, cName, pId};
                  HSCLogUtils.logSystemEvent((short) 2055, messageString,
                      inserts, null);

                  log("<- mainService() (could not delete profile \"" + profile + "\") " +
                      e.getMessage());
                  MessageText msg =
                      new MessageText(null, e.getMessage(), null, MsgType.ERROR_MESSAGE, " ");

                  String txt = HSCResourceBundleUtil.getMessage("ProfileBundle",
                      "DELETE_PROFILE_ERROR") + " " + profile;
                  LocalizableText title = new LocalizableText(txt);
                  // The error box's title names the profile that failed, so the user can tell
                  // which profiles were deleted before it.
                  showMessageBox(true, title, msg, null, null);
                }
              } // Delete loop

              // refresh the profiles list after delete
              if (continueDelete) {
                refreshProfileList();

                m_manageProfilesPanelBean.setprofileListSelection(null);
              }
            } // Delete loop, canDelete = true, affirmative
          }
        } // end else if menu handling
      }
    } finally {
      // Every path must leave a response set; if no branch set one, noAction is sent so the
      // request is still answered.
      if (!response.isResponseSet()) {
        response.noAction();
        log("mainService setting noAction");
      }
    }

    log("leaving mainService()");

  } // end of mainService

  /*
   * This service builds the Copy panel to allow a new profile to be copied from an existing
   * profile.
   */
  private void copyService(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException {
    log("Inside copyService()...");
    
    // whether the copy panel is closed and control returns to the main panel
    boolean dispose = false;
    
    String userid = UserContext.getCurrentUserContext().getUserid();

    boolean doneOK = true;

    try {

      TaskActionEvent event;
      if (request.isDisposed() || request.isCanceled()) {
        log("request.isDisposed() or request.isCanceled(), calling response.dispose()");
        dispose = true;
        response.dispose();
      } else {
        event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
        log("event = >" + event + "<");

        if (event != null) {

          String eventName = event.getElementName();
          log("event name is >" + eventName + "<");

          // Only the OK button is handled. Any other event leaves the panel open, because the
          // finally block answers with noAction and keeps the source "COPY".
          if (eventName.equals("CopyProfileOK")) { // copy clicked
            // obtain the new profile name
            CopyProfileBean copyProfileBean =
                (CopyProfileBean) request.getData("HMCTaskletData_Bean");
            log("copybean is >" + copyProfileBean + "<");

            if (copyProfileBean != null) { // get the source and new profile names

              String currentProfileName = copyProfileBean.getCurrentProfile();
              String newProfileName = copyProfileBean.getNewProfileName();
              log("currentProfileName = >" + currentProfileName + "<" + ", newProfileName = >" +
                  newProfileName + "<");

              String messageString = "";

              LocalizableText title =
                  new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "COPY_PROFILE");
              LocalizableText msg =
                  new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle",
                      "COPY_PROFILE_MSG");

              System.out.println("PROFILE :: COPY : title = " + title + ", msg = " + msg);

              showBusyDialog(title, msg);

              try {
                log("About to invoke m_lparClient.copyProfile...");
                // The copy is logged as event 2052, or as 2053 on failure. The busy dialog is
                // removed on both paths before anything else is shown.
                m_lparClient.copyProfile(currentProfileName, newProfileName);
                messageString =
                    "Copied profile " + currentProfileName + "of partition" +
                        m_lparClient.getUserDefinedName() + "on the system " +
                        m_cecClient.getUserDefinedName() + "to new profile " + newProfileName;
                String[] inserts = {currentProfileName, m_lparClient.getUserDefinedName(),
                                    m_cecClient.getUserDefinedName(), newProfileName};
                HSCLogUtils.logSystemEvent((short) 2052, messageString, inserts, userid);

                log("The profile was copied!");
                destroyBusyDialog();

                // now that we have performed a copy, let's get current profile info
                refreshProfileList();

                m_manageProfilesPanelBean.setprofileListSelection(null);
              } catch (PIHscClientException e) {
                doneOK = false; // set copy success to false when an exception occurred
                destroyBusyDialog();
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);

                messageString =
                    "Failed to Copy profile " + currentProfileName + "of partition" +
                        m_lparClient.getUserDefinedName() + "on the system " +
                        m_cecClient.getUserDefinedName() + "to new profile " + newProfileName;
                String[] inserts = {currentProfileName, m_lparClient.getUserDefinedName(),
                                    m_cecClient.getUserDefinedName(), newProfileName};
                HSCLogUtils.logSystemEvent((short) 2053, messageString, inserts, userid);

                log("<- could not copy a profile: " + e.getMessage());
                MessageText warning =
                    new MessageText(null, e.getMessage(), null, MsgType.ERROR_MESSAGE, " ");

                String errorTitle = HSCResourceBundleUtil.getMessage("ProfileBundle",
                    "COPY_PROFILE_ERROR");
                LocalizableText msgTitle = new LocalizableText(errorTitle);
                showMessageBox(true, msgTitle, warning, null, null);
              }
            }

            // A bean that comes back null still counts as done, so the panel closes without
            // copying.
            if (doneOK) { // dispose of Copy Profile child panel
              dispose = true;
              response.dispose();
            } else { // keep the Copy Profile panel open
              // After a failed copy the dialog stays open so the user can try a different name.
              dispose = false;
              response.noAction();
            }

          }
        }
      }

    } finally {
      // When the copy panel closes, the source goes back to "MAIN" so later requests reach
      // mainService. Otherwise it stays "COPY".
      String theSource = dispose ? "MAIN" : "COPY";
      response.getContext().put("source", theSource);
      if (!response.isResponseSet()) {
        response.noAction();
        log("copyService setting noAction");
      }
    }

    log("leaving copyService()");
  }

  /**
   * This method is called to perform the create processing. This is the last step of the wizard
   * interaction and no cancel action can be performed from here.
   */
  private void performCreateAction() {
    // This runs only when the wizard finishes. The profile bean it returns is completed with
    // defaults and then sent to the server.
    if (m_subTasklet != null) {
      /*
       * Retrieve the bean from the wizard.
       */
      PILPARProfileDataBean newProfileBean = m_subTasklet.getNewProfileBean();

      /*
       * Provide default values for any of these attributes that are not set.
       */
      if (newProfileBean.getBootMode() == null) {
        newProfileBean.setBootMode(new UnsignedInt8((short) 1));
      }

      if (newProfileBean.getSfpSurveillance() == null) {
        newProfileBean.setSfpSurveillance(new UnsignedInt8((short) 0));
      }

      if (newProfileBean.getAutoIpl() == null) {
        newProfileBean.setAutoIpl(new UnsignedInt8((short) 0));
      }

      if (newProfileBean.getRedundantErrPath() == null) {
        newProfileBean.setRedundantErrPath(new UnsignedInt8((short) 0));
      }

      if (newProfileBean.getElectErrReporting() == null) {
        newProfileBean.setElectErrReporting(new UnsignedInt8((short) 0));
      }

      // sets the vio advanced tab values
      m_subTasklet.updateVIO();

      String partitionId = LparUtils.getPartitionId(newProfileBean.getLparId());

      // When LparUtils gives an empty partition id, the raw LPAR id from the bean is logged
      // instead.
      if (partitionId.equals("")) {
        partitionId = newProfileBean.getLparId();
      }

      log("PartitionId :" + partitionId);

      LocalizableText msg =
          new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "CREATE_PROFILE");

      String cecName = m_cecClient.getUserDefinedName();
      String metricaUserName = UserContext.getCurrentUserContext().getUserid();
      try {
        // A busy dialog that cannot be shown is only logged, so creation still goes ahead.
        try {
          showBusyDialog(msg, msg);
        } catch (TaskletException ex) {
          log("Failed to create the busy dialog." + ex.getMessage());
        } catch (Exception ex) {
          log("Failed to create the busy dialog." + ex.getMessage());
          ex.printStackTrace();
        }

        m_lparClient.createProfile(newProfileBean);
        // Success message
        String[] keys = {newProfileBean.getName(), cecName};
        String txt =

            "User name " + metricaUserName + " : Create Lpar Profile Successful on " + cecName;

        // Event 2027 logs a successful creation and 2028 a failed one, with inserts profile name
        // and system name.
        HSCLogUtils.logSystemEvent((short) 2027, txt, keys, metricaUserName);
      } catch (PIHscClientException e) {
        // error message
        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
        String[] keys = {newProfileBean.getName(), cecName};
        String txt =
            "User name " + metricaUserName + " : Create Lpar Profile Failed on " + cecName;

        HSCLogUtils.logSystemEvent((short) 2028, txt, keys, metricaUserName);

        log("Failed to create an lpar profile." + e.getMessage());
        e.printStackTrace();
        showErrorBox(e);
      } finally {
        try {
          // The busy dialog is always destroyed, and the sub-tasklet always cleared, whether
          // creation succeeded or failed. Clearing it returns the following requests to list
          // handling.
          destroyBusyDialog();
        } catch (TaskletException ex) {
          log("Failed to destroy the busy dialog." + ex.getMessage());
        } catch (Exception ex) {
          log("Failed to destroy the busy dialog." + ex.getMessage());
          ex.printStackTrace();
        }

        m_subTasklet = null;
      }
    }
    log("<-");
  }

  /**
   * This is used to create an error message text based on the bundle name and message id.
   * 
   * @param bundleName
   *          the name of the bundle to use.
   * @param msgId
   *          the message id to use.
   * @param args
   *          the arguments for the message
   * @return a MessageText
   */
  public static MessageText createErrorMessageText(String bundleName, String msgId, Object[] args) {
    // The message id also builds the help id. For example, id "0001" gives the help id "HSC0001".
    return new MessageText(normalizeBundleName(bundleName), msgId, args, MsgType.ERROR_MESSAGE,
        "HSC" + msgId);
  }

  /**
   * This is used to normalize the bundle name to ensure that it resides in com.ibm.hsc.common.bundles
   * package. A bundle name without a package (no period or slash) gets that package prefixed.
   * 
   * @param bundleName
   *          the name of the bundle to normalize
   * @return a bundle name that includes a package name.
   */
  private static String normalizeBundleName(String bundleName) {
    // Only bare names get the package prefix. For example, "ProfileBundle" becomes
    // "com.ibm.hsc.common.bundles.ProfileBundle", "a.b" is left unchanged, and null comes back as
    // null.
    if ((bundleName != null) && (bundleName.indexOf('.') == -1) &&
        (bundleName.indexOf('/') == -1)) {
      // it doesn't have a period or slash in the bundle name, let's prefix it
      bundleName = "com.ibm.hsc.common.bundles." + bundleName;
    }
    return bundleName;
  }

  /**
   * Reloads profile data from the server into the panel bean. If the server call fails, this is
   * only logged and the panel keeps showing the old list.
   */
  private void refreshProfileList() {
    try {
      getProfileInformation();

      m_manageProfilesPanelBean.refreshList(profileNames, activeProfile, defaultProfile, lparBean);
    } catch (PIHscClientException e) {
      log("<- could not refresh the profile information, exc = " + e);
    }
  }

  /**
   * Write information about an exception to the log.
   * 
   * @param e
   */
  @Override
  public void logException(Throwable e) {
    HException he = new HException(e);

    // Every exception passed here is written as microcode log entry 769 under the CEC log class.
    AusMicrocodeLog missedProblemLog = new AusMicrocodeLog(
        HSCLogUtils._CECClassLogInfo, (short) 769, he);
    missedProblemLog.log();
  }

  /**
   * Retrieves the collection of profile names, active profile and default profile for this LPAR.
   * 
   * @throws PIHscClientException
   */
  private void getProfileInformation() throws PIHscClientException {
    // The names are sorted so the table is in a stable alphabetical order. A null array is allowed
    // and is only logged.
    profileNames = m_lparClient.getProfileNames();
    // Sort the list before displaying.
    if (profileNames != null) {
      Arrays.sort(profileNames);
    }

    StringBuffer msg = new StringBuffer("getProfileNames returned: (");
    for (int i = 0; profileNames != null && i < profileNames.length; i++) {
      if (i != 0) {
        msg.append(", ");
      }
      msg.append(profileNames[i]);
    }
    msg.append(")");
    log(msg.toString());

    String[] attributesToQuery = {"name"};
    m_lparClient.getProfileDataBeans(attributesToQuery, new Vector<>());
    String[] lparAttrsToRetrieve = {"name", "curr_profile", "default_profile"};
    // Only the name, current profile and default profile attributes are requested. The panel bean
    // uses these to mark the active and default profiles.
    lparBean = m_lparClient.getLPARDataBean(lparAttrsToRetrieve);
    log("  obtained PILPARDataBean:" + lparBean);

    activeProfile = lparBean.getActiveProfile();
    defaultProfile = lparBean.getDefaultProfile();

    log("  partition's active profile is >" + activeProfile + "<" + ", defaultProfile = >" +
        defaultProfile + "<");
  }

  /*
   * Builds the initial Manage Profiles panel for this tasklet.
   */
  private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException {
    log("-> processInitialRequest()");
    // Redirect data has to be saved first: the task parameters, and any selection passed in by a
    // redirecting tasklet, are read from that map.
    saveRedirectedData(response);

    // Obtain the partition selected,
    PresentationTaskParms taskParms = retrievePresentationTaskParms(response);

    // Save the source for future requests
    setRedirectedDataElement("source", myClassName);

    log("PresentationTaskParms = >" + taskParms + "<");
    // Only the first target object is used; this panel always works on one partition.
    ObjectId lparObjectId = taskParms.getTargetIds()[0];

    boolean doneOK = false;
    doneOK = true;

    try {
      log("lparObjectId=" + lparObjectId);
      m_lparName = (String) lparObjectId.getKeyProperty(PROPERTY_KEY_NAME);
      log("lparName = >" + m_lparName + "<");

      // The CEC client is created before the LPAR client because the LPAR client is built from it.
      String cecName = LparUtils.getPartitionCecName(m_lparName);
      log("cecName = >" + cecName + "<");

      m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);
      log("cecClient=" + m_cecClient);
      m_lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(
          lparObjectId, m_cecClient);
      log("lparClient=" + m_lparClient);

      // now that we have an LPAR client, let's get current profile info
      getProfileInformation();
    } catch (PIHscClientException e) {
      log("<- processInitialRequest() (could not obtain LPAR data) " + e.getMessage());
      MessageText msg = createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
      showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
          "LPARProfileClassLogInfo"), msg, null, null);
      doneOK = false;
    }

    if (doneOK) {
      response.getContext().put("source", "MAIN");
      // checkAccess must run before the bean is built: it fills the access list and sets
      // m_cecOperating, which makes the panel read-only.
      checkAccess();

      // If the CEC is not Operating then the panel should be read only
      if (!m_cecOperating) {
        fReadOnly = true;
      }

      // Set the Manage Profiles panel data
      m_manageProfilesPanelBean = new ManageProfilesBean(fReadOnly, profileNames,
          activeProfile, defaultProfile, lparBean, m_accessList);
      m_manageProfilesPanelBean.setBeanName("LparProfilesList");

      // Present the Manage Profiles panel
      log("about to call response.replace(" + MANAGE_PROFILES_AUIML_SOURCE +
          ", " + MANAGE_PROFILES_PANEL + ", manageProfilesPanelBean)");
      response.replace(MANAGE_PROFILES_AUIML_SOURCE, MANAGE_PROFILES_PANEL,
          m_manageProfilesPanelBean);

      // The selection restored after the panel is placed comes from an earlier redirect, and may
      // be null.
      Integer[] integerSelections = (Integer[]) getRedirectedDataElement("selections");
      m_manageProfilesPanelBean.setprofileListSelectionInteger(integerSelections);

      String MGDPROFILE = HSCResourceBundleUtil.getMessage("ProfileBundle",
          "MANAGED_PROFILE", "Manage Profiles");
      String theTitle = MGDPROFILE + " -- "
          + (String) lparBean.getProperty("lpar_name");
      m_manageProfilesPanelBean.setTitle(theTitle);

      log("<- processInitialRequest()");
    } // end if (doneOK())
  }

  /*
   * This creates the access list for the controls to be enabled/disabled on the panel.
   */
  private void checkAccess() {
    ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    ObjectId taskId = new ObjectId("com.ibm.hwmca.fw.managed", "Task");
    HwmcaObject hwmcaObject = null;
    ObjectId cvTaskId = new ObjectId("com.ibm.hmc.cv.mom", "CvTask");
    HwmcaObject cvObject = null;

    m_accessList = new ArrayList<String>();

    // Activate Profile
    cvTaskId.setKeyProperty(PROPERTY_KEY_NAME, ACTIVATE_KEY);
    cvObject = mom.get(cvTaskId);

    if (cvObject != null) {
      m_accessList.add(new String(ACTIVATE_BUTTON));
    }

    // Create Profile
    taskId.setKeyProperty(PROPERTY_KEY_NAME, CREATE_KEY);
    hwmcaObject = mom.get(taskId);

    if (hwmcaObject != null) {
      m_accessList.add(new String(CREATE_BUTTON));
    }

    // Edit/View Profile
    taskId.setKeyProperty(PROPERTY_KEY_NAME, EDIT_KEY);
    HwmcaObject temp = mom.get(taskId);
    taskId.setKeyProperty(PROPERTY_KEY_NAME, VIEW_KEY);
    HwmcaObject temp2 = mom.get(taskId);

    // Edit permission wins over view. Both enable the same button; view-only access just makes the
    // properties open read-only. With neither, m_propertiesReadOnly keeps its previous value.
    if (temp != null) {
      m_accessList.add(new String(EDIT_BUTTON));
      m_propertiesReadOnly = false;
    } else if (temp2 != null) {
      m_accessList.add(new String(EDIT_BUTTON));
      m_propertiesReadOnly = true;
    }

    // Delete Profile
    taskId.setKeyProperty(PROPERTY_KEY_NAME, DELETE_KEY);
    hwmcaObject = mom.get(taskId);

    if (hwmcaObject != null) {
      m_accessList.add(new String(DELETE_BUTTON));
    }

    // Copy Profile
    taskId.setKeyProperty(PROPERTY_KEY_NAME, COPY_KEY);
    hwmcaObject = mom.get(taskId);

    if (hwmcaObject != null) {
      m_accessList.add(new String(COPY_BUTTON));
    }

    // Find out if the CEC is operating
    try {
      cecBean = m_cecClient.getCECDataBean();
      m_cecOperating = CecState.isOperating(cecBean.getCecState().intValue());
    } catch (PIHscClientException e) {
      e.printStackTrace();
    }

    log("checkAccess() access list: " + m_accessList);

  } // end checkAccess()

  private void log(String message) {
    HMCLogger.info("GUI_SERVER", "MNGPRFLE", "LparProfilesListTasklet " + message);
  }

  /*
   * This asks the user if the selected profiles should be deleted
   */
  private boolean canDelete(String[] selectedProfiles) {

    String txtTitle = HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_LPAR_PROF");
    LocalizableText title = new LocalizableText(txtTitle);

    String txt = HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_LPAR_PROF_MSG");

    // Each selected profile name goes on its own line under the confirmation text.
    for (int i = 0; i < selectedProfiles.length; i++) {
      txt += selectedProfiles[i];
      txt += '\n';
    }
    MessageText msg = new MessageText(null, txt, null, null, " ");

    LocalizableText yes = CommonMsgApp.YES_BUTTON;
    LocalizableText no = CommonMsgApp.NO_BUTTON;

    LocalizableText clickedButton;
    try {
      clickedButton = showMessageBox(true, title, new MessageText[] {msg}, null,
          MsgType.QUESTION_MESSAGE, new LocalizableText[] {yes, no});

      // Only an explicit yes allows the delete.
      return clickedButton.equals(yes);
    } catch (HException e) {
      log("Exception occurred " + e.getMessage());
      return false;
    }
  }

  private final void showErrorBox(PIHscClientException e) {
    log("-> showErrorBox()" + e.getMessage());
    MessageText msg = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e
        .getArgs());

    // The title text comes from HSCExceptionBundle, looked up with id "07DB".
    LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.DLPARBundle",
        HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "07DB", null, new Object[] {}));

    try {
      // showMessageBox (modal, message)
      showMessageBox(true, title, msg, null, null);
    } catch (TaskletException ex) {
      ex.printStackTrace();
      log("Can not show message box");
    }
  }

  /**
   * This function allows us to deal with being redirected to from other resource sets. If the
   * redirect data is a Map it is used as our saved data; otherwise a new map is created holding the
   * PresentationTaskParms.
   * 
   * @param response - not used here, but passed in to be consistent with the dispose and redirect
   *          method.
   * @throws TaskletException
   */
  private void saveRedirectedData(PanelTaskletResponse response) throws TaskletException {
    // A Map from a redirecting tasklet is used as this tasklet's own map, so changes made here are
    // seen by whoever passes it on. Any other redirect data is ignored and a fresh map is created.
    Object redirectData = getRedirectData();

    if (redirectData instanceof Map) { // we've been redirected to and can handle the data
      redirectedData = (Map) redirectData;
    } else { // no usable redirect data, create a new map
      redirectedData = new HashMap<String, Object>();

      // Save the "standard" redirection parms
      PresentationTaskParms taskParms = getPresentationTaskParms();
      redirectedData.put("PresentationTaskParms", taskParms);
    }
  }

  /**
   * This function will return the PresentationTaskParms. If the Tasklet has been redirected to,
   * the PresentationTaskParms are stored in the redirectedData. If the data has not yet been
   * saved... it will be saved.
   * 
   * @param response
   * @return PresentationTaskParms containing the PresentationTaskParms
   * @throws TaskletException
   */
  private PresentationTaskParms retrievePresentationTaskParms(PanelTaskletResponse response)
      throws TaskletException {
    PresentationTaskParms taskParms = null;

    // The map is created on demand, so this works even when saveRedirectedData has not run yet.
    if (redirectedData == null) {
      saveRedirectedData(response);
    }

    if (redirectedData != null) {
      taskParms = (PresentationTaskParms) redirectedData.get("PresentationTaskParms");
    }

    return taskParms;
  }

  /**
   * This function will redirect using redirectedData, or will dispose of the Tasklet. Item "source"
   * in the Map is checked: if it names a class other than the one that created this tasklet, the
   * response is redirected to that source with the saved data; otherwise the tasklet is disposed.
   * 
   * @param response
   * @throws TaskletException
   */
  private void disposeOrRedirect(PanelTaskletResponse response) throws TaskletException {
    // The tasklet is disposed unless the stored source names a class other than the one that
    // constructed this tasklet. In that case it redirects back to that source with the saved map.
    boolean allDone = true;

    // Look for a source in the redirection data; if there is one and it isn't the
    // class that created us, we redirect back to it, otherwise we're all done.
    if (redirectedData != null) {
      String redirectedSource = (String) redirectedData.get("source");
      if ((redirectedSource != null) && !redirectedSource.equals(usingClassName)) {
        allDone = false;
      }
    }

    if (allDone) { // Let's just dispose and return
      response.dispose();
    } else { // Perform a "standard" Tasklet redirection
      response.redirect((String) redirectedData.get("source"), redirectedData);
    }
  }

  /**
   * This method is used to save data into the "redirectData" map, if one has been initialized.
   * 
   * @param key - This is used as the "elementName" that will be used to uniquely identify this data
   * @param value - This is the data to be stored in the map
   */
  private void setRedirectedDataElement(Object key, Object value) {
    // Nothing is stored until the redirect map exists. Keys are stored as strings.
    if (redirectedData != null) {
      redirectedData.put(key.toString(), value);
    }
  }

  private Object getRedirectedDataElement(Object key) {
    Object obj = null;

    if (redirectedData != null) {
      obj = redirectedData.get(key);
    }
    return obj;
  }

  /**
   * This method is used to retrieve the map used to perform the redirection of this service.
   * 
   * @return Map containing redirected Data
   */
  private Object getRedirectedData() {
    return redirectedData;
  }

}
