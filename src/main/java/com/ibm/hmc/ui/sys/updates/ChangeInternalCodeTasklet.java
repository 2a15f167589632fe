/*
 * Runs the panel flow of a code-update task: a main panel picks an action, a repository panel and
 * sometimes an FTP panel pick the code source, and the task then redirects to a follow-on tasklet
 * or opens a system information child. service() receives every request. It handles requests that
 * carry a marker key ("inband", "repos", "ftp", "refresh", "main", "terminate") itself and passes
 * all others to the handler held in currentPanel. Each panel handler sets currentPanel before it
 * opens, replaces or disposes its panel, and reports completion by posting a marker request back,
 * so savedActionButton, reposItem and the cancel flags carry state from one call to the next. A
 * ViewSystemInfoTasklet instance skips the main panel and ends by posting itself a terminate
 * request.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Hashtable;
import java.util.Map;

/** This class handles components common to ViewSystemInfoTasklet and ChangeInternalCode.
 * For example, the MainReposPanel and FtpPanel handling code.
 */

public class ChangeInternalCodeTasklet extends UpdatePanelUtilities
{

   /**
    * TRACE_MASKT tags method entry, exit and caught exceptions; TRACE_MASKF tags decisions and
    * values along the panel flow.
    */
   private static final String TRACE_MASKT = "XUPDCITT";
   private static final String TRACE_MASKF = "XUPDCITF";
   private static final String TRACE_MASKD = "XUPDCITD";

   /**
    * Read from getRedirectData() in init and handed on unchanged as the second argument of
    * response.redirect in switchTasklet.
    */
   private Object savedRedirectData;

   /**
    * Resolved once on the initial request from the task's target ids; checkOutOfBand,
    * readyForUpdate and getOptionsToDisable all work on this same array.
    */
   private ManagedObject[] initialTargets;
   /**
    * Result of getOptionsToDisable, recomputed each time the main panel is built, and forwarded to
    * the next tasklet through UpdatesRedirectData.
    */
   private int savedDisabledOptions = 0;
   /**
    * Id of the chosen main-panel radio button, starting empty; its suffix picks the path:
    * "WizardItem" leads to UpdateWizardTasklet, "SysInfoItem" to a SysInfoTasklet child, and any
    * other value to AdvFeaturesTasklet.
    */
   private String savedActionButton = "";
   /**
    * Filled by getFtpBean; ChangeFTPPanelHandler sends it back to its panel when a button other
    * than OK is pressed, so it is empty until the FTP panel has been built.
    */
   private String defaultPath = "";
   /**
    * Address from the change FTP panel's "field" entry, pushed into FtpPanel when service handles
    * the "refresh" marker.
    */
   private String changedFtpSite = "";
   private boolean isUserCanceledFTP = false;
   private boolean isUserCanceledRepos = false;

   /**
    * Log identity used by logException for every FrameworkLog entry this class writes.
    */
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo((byte) 2, "ChangeInternalCodeTasklet");
   /**
    * Title shown on every busy dialog this class opens.
    */
   protected LocalizableText busyTitle;

   /**
    * Set only in the constructor, and chooses between the ChangeInternalCode flow and the
    * ViewSystemInfo flow at several points.
    */
   private boolean isViewSystemInfoTasklet = false;

   /** Construct the task. */
   public ChangeInternalCodeTasklet()
   {
      Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet constructor");
      setExplicitTerminate(true);

      busyTitle = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE");

      isViewSystemInfoTasklet = false;
      // The instanceof test sees the runtime class even while this superclass constructor runs, so
      // a ViewSystemInfoTasklet is detected here.
      if (this instanceof ViewSystemInfoTasklet)
      {
         Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.ctor()] This is ViewSystemInfoTasklet.");
         isViewSystemInfoTasklet = true;
      }
      Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet constructor");
   }

   /** Initialize tasklet. */
   public void init(Object sessionData) throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.init("
            + (sessionData == null ? "null" : sessionData.getClass().getName()) + ")");
      // Saved for later use by switchTasklet, which passes it to response.redirect.
      savedRedirectData = getRedirectData();
      Trace.trace(TRACE_MASKF, "ChangeInternalCodeTasklet.init() redirectData=" + 
            ((savedRedirectData == null) ? "null" : savedRedirectData.getClass().getName()));
      super.init(sessionData);

      SurveyAndImportHandler.getSurveyAndImportHandler().resetSurvey();

      Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.init()");
   }

   /**
    * The Main<br>
    * Panel handler.
    **/
   private PanelHandler MainPanelHandler = new PanelHandler()
   {
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.MainPanelHandler");
         try
         {
            if (!request.isDisposed() && !request.isCanceled())
            {

               // A null "action" value makes the endsWith calls below throw, and the catch at the
               // end of this method then shows an error and ends the task.
               savedActionButton = (String) request.getData("action");
               Trace.trace(TRACE_MASKF,
                     " [MainPanelHandler.service()] The selected action radio button is '"
                           + savedActionButton + "'");

               boolean readyForUpdate = true;
               // Only the wizard and advanced actions need the out-of-band check; the system info
               // action goes on with readyForUpdate still true.
               if (savedActionButton.endsWith("WizardItem")
                     || savedActionButton.endsWith("AdvancedItem"))
               {
                  showBusyDialog(busyTitle, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));
                  // Called with false here; InbandMsgPanelHandler calls it with true, and its
                  // trace pairs that call with reconfiguring the targets for out-of-band.
                  readyForUpdate = checkOutOfBand(initialTargets, false);
                  destroyBusyDialog();
               }
               if (!readyForUpdate)
               {
                  // The in-band message handler always posts an "inband" marker, and service then
                  // carries on from savedActionButton or ends the task.
                  currentPanel = InbandMsgPanelHandler;
                  response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "InbandMsgPanel", new InbandMsgBean());
               }
               else
               {
                  if (savedActionButton.endsWith("WizardItem")
                        || savedActionButton.endsWith("SysInfoItem"))
                  {
                     // Wizard and system info paths continue with the repository selection panel
                     boolean readyToUpdateMore = true;
                     if (savedActionButton.endsWith("WizardItem"))
                     {
                        // Overrides are reset before each wizard readiness check, so earlier
                        // results do not carry into the new check.
                        initReadinessCheckOverrides();
                        // When this returns false, currentPanel stays MainPanelHandler and this
                        // method gives no panel response of its own, so the next main-panel
                        // request is handled here again.
                        readyToUpdateMore = readyForUpdate(false, response, initialTargets);
                     }
                     if (readyToUpdateMore)
                     {
                        currentPanel = MainReposPanelHandler;
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "MainReposPanel", getMainReposBean());
                     }
                     else
                     {
                        currentPanel = MainPanelHandler;
                     }
                  }
                  else
                  {
                     // Reached only for the advanced action, which needs no repository choice and
                     // redirects at once.
                     switchTasklet(response);
                  }
               }
            }
            else
            {
               Trace
                     .trace(TRACE_MASKF,
                           " [MainPanelHandler.service()] Terminate task because the main panel is being disposed.");
               // Closing or cancelling the main panel ends the whole task, not only the panel.
               response.terminate();
            }
         }
         catch (Throwable t)
         {
            // Any failure, including unchecked ones, is shown with this handler's own code and
            // ends the task.
            displayErrorAndTerminate(t, (short) -1581, response);
         }
         Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.MainPanelHandler");
      }
   };

   /**
    * The "Specify Repository" (interchanged to say 'MainReposPanel') Initial Screen <br>
    * Panel Handler
    **/
   private PanelHandler MainReposPanelHandler = new PanelHandler()
   {
      // Turns the chosen repository location into a new reposItem, closes the repository panel and
      // posts a "repos" marker so service decides whether the FTP panel is needed.
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.MainReposPanelHandler");
         try
         {
            if (!request.isDisposed() && !request.isCanceled())
            {
               String selectedRadioButton = (String) request.getData("location");
               Trace.trace(TRACE_MASKF,
                     " [MainReposPanelHandler.service()] The selected repository location radio button is '"
                           + selectedRadioButton + "'");

               // Map the selected radio button to a repository type
               int buttonClicked = -1;
               // The suffix is mapped to a repository type, for example "...FtpItem" gives 4,
               // which service later matches to open the FTP panel; an unmatched id leaves -1, the
               // same value the initial request passes to initRepositoryItem.
               if (selectedRadioButton.endsWith("IbmServiceItem"))
                  buttonClicked = 0;
               else if (selectedRadioButton.endsWith("IbmSupportItem"))
                  buttonClicked = 5;
               else if (selectedRadioButton.endsWith("MediaItem"))
                  buttonClicked = 1;
               else if (selectedRadioButton.endsWith("FtpItem"))
                  buttonClicked = 4;
               else if (selectedRadioButton.endsWith("HardDriveItem"))
                  buttonClicked = 3;

               // The old reposItem is replaced, so a second pass through this panel drops FTP
               // details entered earlier.
               reposItem = initRepositoryItem(buttonClicked);
               isUserCanceledRepos = false;

               PanelTaskletRequest ptrq = new PanelTaskletRequest();
               ptrq.setData("repos", "repos");
               try
               {
                  String handleId = "MainPanel";
                  if (isViewSystemInfoTasklet)
                  {
                     // ViewSystemInfoTasklet has no main panel, so the marker is posted with a
                     // null id, which the code's own comment says sends it to this tasklet's
                     // handler.
                     handleId = null; // send to its own handler
                  }
                  postRequest(handleId, ptrq);
               }
               catch (TaskletException te)
               {
                  logException(te);
               }
               // currentPanel goes back to MainPanelHandler before the dispose, so later unmarked
               // requests reach the main panel handler.
               currentPanel = MainPanelHandler;
               response.dispose();
            }
            else
            {
               Trace
                     .trace(TRACE_MASKF,
                           " [MainReposPanelHandler.service()] Dispose repos panel because user has canceled.");

               // For ViewSystemInfoTasklet this queues a terminate request; for ChangeInternalCode
               // it does nothing and the user returns to the main panel.
               terminateIfViewSystemInfoTasklet();

               isUserCanceledRepos = true;
               currentPanel = MainPanelHandler;
               response.dispose();
            }
         }
         catch (Throwable t)
         {
            displayErrorAndTerminate(t, (short) -1580, response);
         }
         Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.MainReposPanelHandler");
      }
   };

   /** The In-Band Update Message Panel<br>
    * Panel Handler
    **/
   private PanelHandler InbandMsgPanelHandler = new PanelHandler()
   {
      // Whatever happens here, success, failed reconfiguration or cancel, an "inband" marker is
      // posted, and service reads isUserCanceledInband to continue or end the task.
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.InbandMsgPanelHandler.service()");

         try
         {
            if (!request.isDisposed() && !request.isCanceled())
            {
               // The command is only traced; any submit that is not a cancel is handled as a
               // request to reconfigure the targets.
               String buttonClicked = (String) request.getData("command");
               Trace.trace(TRACE_MASKF,
                     " [InbandMsgPanelHandler.service()] The Button Command is '" + buttonClicked
                           + "'");

               Trace.trace(TRACE_MASKF,
                     "User wants to reconfigure targets with in-band updating to be out-of-band.");
               showBusyDialog(busyTitle, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));

               boolean forceOutOfBand = true;
               // With force set, a true result means every target is now configured for
               // out-of-band, and a false result is treated like a cancel.
               if (checkOutOfBand(initialTargets, forceOutOfBand))
               {
                  Trace.trace(TRACE_MASKF,
                        " [InbandMsgPanelHandler.service()] Reconfigured all targets for out-of-band.");

                  isUserCanceledInband = false;
               }
               else
               {
                  Trace
                        .trace(TRACE_MASKF,
                              " [InbandMsgPanelHandler.service()] Problem reconfiguring for out-of-band. Dispose panel and return to the main Change Internal Code panel.");
                  // A failed reconfiguration sets the same flag as a cancel, so service ends the
                  // task in both cases.
                  isUserCanceledInband = true;
               }

               destroyBusyDialog();
            }
            else
            {
               Trace
                     .trace(TRACE_MASKF,
                           " [InbandMsgPanelHandler.service()] Dispose the panel and return to the main Change Internal Code panel.");
               isUserCanceledInband = true;
            }

            PanelTaskletRequest ptrq = new PanelTaskletRequest();
            ptrq.setData("inband", "inband");
            try
            {
               // Always sent to "MainPanel", since this panel can only be reached from the main
               // panel flow.
               postRequest("MainPanel", ptrq);
            }
            catch (TaskletException te)
            {
               Trace.trace(TRACE_MASKT,
                     " [InbandMsgPanelHandler.service()] caught exception trying to post request: "
                           + te);
               logException(te);
            }
            currentPanel = MainPanelHandler;
            // The panel closes in every case; the next step comes from service handling the
            // marker.
            response.dispose();
         }
         catch (Throwable t)
         {
            displayErrorAndTerminate(t, (short) -1579, response);
         }
         Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.InbandMsgPanelHandler.service()");
      }
   };

   /** The FTP Panel<br>
    * Panel Handler
    **/
   private PanelHandler FtpPanelHandler = new PanelHandler()
   {
      // Collects FTP site, user, password and directory into reposItem, saves them for next time,
      // and posts an "ftp" marker so service redirects; "ChangeButton" instead opens the change
      // FTP panel.
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.FtpPanelHandler.service()");

         try
         {
            if (!request.isDisposed() && !request.isCanceled())
            {
               String buttonClicked = (String) request.getData("command");
               Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The selected command button is '"
                     + buttonClicked + "'");

               // Every command that does not end in "ChangeButton" is handled as OK.
               if (buttonClicked.endsWith("ChangeButton"))
               {
                  Trace.trace(TRACE_MASKF,
                        " [FtpPanelHandler.service()] The User Selected the Change Directory Button");
                  currentPanel = ChangeFTPPanelHandler;
                  ChangeFTPBean bean = new ChangeFTPBean();
                  // The change panel starts with the directory currently shown in the FTP panel.
                  bean.setDirectoryEdit((String) request.getData("directory"));
                  response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "ChangeFtpPanel", bean);
               }
               else
               {
                  Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] OK Button selected");
                  boolean siteInfoOK = true; // at this point assume it is okay
                  String siteEdit = (String) request.getData("site");
                  // The same site, user and directory values go both to reposItem for this run and
                  // to FtpSiteData for later runs; the password goes only to reposItem.
                  reposItem.setLocation(siteEdit);
                  Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP site is '"
                        + siteEdit + "'");

                  String idEdit = (String) request.getData("id");
                  reposItem.setFTPUSER(idEdit);
                  Trace.trace(TRACE_MASKF,
                        " [FtpPanelHandler.service()] The FTP user ID is '" + idEdit + "'");
                  String passwordEdit = (String) request.getData("password");
                  reposItem.setFTPPW(passwordEdit);
                  String directoryEdit = (String) request.getData("directory");
                  reposItem.setDirPath(directoryEdit);
                  Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP directory is '"
                        + directoryEdit + "'");

                  // Persist the entered site, user ID and directory
                  FtpSiteData currentPers = new FtpSiteData().getSiteData();
                  // getSiteData returns null when it has nothing to give, so an empty FtpSiteData
                  // is created to hold the new values.
                  if (currentPers == null)
                  {
                     currentPers = new FtpSiteData();
                  }

                  currentPers.setSiteData(siteEdit, idEdit, directoryEdit);

                  // Read as a Boolean, so a value of another type for "toggle" throws and is
                  // handled by the catch below.
                  Boolean discoveryCD = (Boolean) request.getData("toggle");
                  reposItem.setDiscoveryCD(discoveryCD);
                  Trace.trace(TRACE_MASKF,
                        " [FtpPanelHandler.service()] The Discovery CD toggle status is: "
                              + discoveryCD);

                  if (siteInfoOK)
                  {
                     isUserCanceledFTP = false;
                     PanelTaskletRequest ptrq = new PanelTaskletRequest();
                     // service handles the "ftp" marker by calling switchTasklet, which uses the
                     // reposItem filled in above.
                     ptrq.setData("ftp", "ftp");
                     try
                     {
                        String handleId = "MainPanel";
                        if (isViewSystemInfoTasklet)
                        {
                           handleId = null; // send to its own handler
                        }
                        postRequest(handleId, ptrq);
                     }
                     catch (TaskletException te)
                     {
                        logException(te);
                     }
                     currentPanel = MainPanelHandler;
                     response.dispose();
                  }
                  else
                  {
                     Trace.trace(TRACE_MASKF, "Information provided not correct, have them try again (no action)");
                     response.noAction();
                  }
               }
            }
            else
            {
               Trace.trace(TRACE_MASKF,
                     " [FtpPanelHandler.service()] Dispose FTP panel because user has canceled.");
               // Cancelling the FTP panel returns to the repository panel, not the main panel, so
               // the user can pick another location.
               isUserCanceledFTP = true;
               currentPanel = MainReposPanelHandler;
               // The FTP panel is replaced by a new repository panel; savedActionButton still
               // decides its system info tracking status.
               response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "MainReposPanel", getMainReposBean());
            }
         }
         catch (Throwable t)
         {
            displayErrorAndTerminate(t, (short) -1578, response);
         }
         Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.FtpPanelHandler.service()");
      }
   };

   /** The Change FTP Panel Panel Handler<br>
    * linked from the FtpPanel
    **/
   private PanelHandler ChangeFTPPanelHandler = new PanelHandler()
   {
      // Handles the change FTP panel opened from the FTP panel: OK stores the entered address and
      // asks service to refresh the FTP panel; other buttons put the default path back into the
      // panel.
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.ChangeFTPPanelHandler.service()");

         try
         {
            if (!request.isDisposed() && !request.isCanceled())
            {
               String buttonClicked = (String) request.getData("command");
               Trace.trace(TRACE_MASKF,
                     " [ChangeFTPPanelHandler.service()] The selected command button is '"
                           + buttonClicked + "'");

               if (buttonClicked.endsWith("OKButton"))
               {
                  Trace.trace(TRACE_MASKF,
                        " [ChangeFTPPanelHandler.service()] The User Selected the OK Button");

                  boolean addressOK = true; // at this point assume it is okay
                  // Kept in a field because the refresh happens in a later service call, which
                  // reads changedFtpSite.
                  changedFtpSite = (String) request.getData("field");
                  Trace.trace(TRACE_MASKF,
                        " [ChangeFTPPanelHandler.service()] The FTP address entered is: '"
                              + changedFtpSite + "'");

                  if (addressOK)
                  {
                     Trace
                           .trace(TRACE_MASKF,
                                 " [ChangeFTPPanelHandler.service()] A valid address provided, proceed.  Dispose this panel.");

                     PanelTaskletRequest ptrq = new PanelTaskletRequest();
                     ptrq.setData("refresh", "refresh");
                     try
                     {
                        // A failed post is ignored here, so the FTP panel then keeps its old value
                        // while this panel still closes.
                        postRequest("FtpPanel", ptrq);
                     }
                     catch (TaskletException te)
                     {
                     }
                     currentPanel = FtpPanelHandler;
                     response.dispose();
                  }
                  else
                  {
                     Trace.trace(TRACE_MASKF,
                           " [ChangeFTPPanelHandler.service()] Address provided not valid; have user try again (no action)");
                     response.noAction(); // have user try again
                  }
               }
               else
               {
                  // Any button other than OK resets the panel to defaultPath, which getFtpBean
                  // sets when the FTP panel is built.
                  response.update(defaultPath);
               }
            }
            else
            {
               Trace
                     .trace(TRACE_MASKF,
                           " [ChangeFTPPanelHandler.service()] Dispose the panel and return to the main FTP Panel");
               // Closing or cancelling returns control to FtpPanelHandler, leaving the FTP panel
               // open.
               currentPanel = FtpPanelHandler;
               response.dispose();
            }
         }
         catch (Throwable t)
         {
            displayErrorAndTerminate(t, (short) -1577, response);
         }
         Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.ChangeFTPPanelHandler.service()");
      }
   };

   /**
    * Handles the initial request and the requests posted back by this task's panels.
    * 
    * @param request The object containing the request parameters that were posted.
    * @exception TaskletException An unexpected error occurred while processing the request.
    */

   public void service(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException
   {
	   // Marker requests are checked before currentPanel dispatch, so a posted marker is never
	   // handled by the open panel's handler.
	   Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.service()");
	
		try
		{
		   // The first request gathers the targets and builds the starting panel; every busy
		   // dialog it opens is closed again before the panel is sent.
		   if(request.isInitialRequest())
		   {
			   showBusyDialog(busyTitle,  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT_GATHERING_INFO"));
			   // The target ids are resolved into CvProvidedObject instances by class name; a
			   // lookup failure falls through to the catch at the end.
			   initialTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms()
			         .getTargetIds(), Class.forName("com.ibm.hmc.cv.mom.CvProvidedObject"));
               // Starts with the type -1 repository item, the same value an unmatched repository
               // radio button gives.
               reposItem = initRepositoryItem(-1);
			   forceComponentListCreation(initialTargets);
			
			   if(isViewSystemInfoTasklet)
			   {
			      Trace.trace(TRACE_MASKF,
			            " [ChangeInternalCodeTasklet.service()] Special handling for ViewSystemInfoTasklet.");
			
			      // The system info action is set here, so the repository panel, getMainReposBean
			      // and switchTasklet all follow the system info branch.
			      savedActionButton = "SysInfoItem"; 	
				  // Since ViewSystemInfoTasklet doesn't reach the main panel, pretend the system info
				  // action was selected so MainReposPanelHandler.service() works the same way.
			      currentPanel = MainReposPanelHandler;
	              destroyBusyDialog();
			      response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "MainReposPanel", getMainReposBean());
			   }else
			   {
				   Trace.trace(TRACE_MASKF,
				            " [ChangeInternalCodeTasklet.service()] ChangeInternalCode path - show main task selection panel.");
				   // ChangeInternalCode task
				   MainBean bean = new MainBean();
				   // The disabled options are computed before the bean is built and kept for
				   // getUpdatesRedirectData.
				   savedDisabledOptions = getOptionsToDisable(initialTargets);
				   bean.setDisabledOptions(savedDisabledOptions);	   
				   currentPanel = MainPanelHandler;
	               destroyBusyDialog();
	           		// Here the starting panel replaces the task's display, while the
	           		// ViewSystemInfo branch opens its repository panel as a modal child.
	           		response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "MainPanel", bean);
			   }
		   }
		   else if(null != request.getData("inband"))
		   {
		      // Note: don't return to MainPanelHandler here because the InbandMsgPanelHandler takes care
		      // of doing that.  Here can start new tasklets or continue Change Internal Code processing.
		      if(!isUserCanceledInband)
		      {
		         Trace.trace(TRACE_MASKF,
		               " [ChangeInternalCodeTasklet.service()] Back from in-band message panel.  Continue processing.");
		
		         // This is the same branch MainPanelHandler takes once targets pass the
		         // out-of-band check, now reached after the in-band panel succeeded.
		         if(savedActionButton.endsWith("WizardItem") || savedActionButton.endsWith("SysInfoItem"))
		         {
		            currentPanel = MainReposPanelHandler;
		            response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "MainReposPanel", getMainReposBean());
		         }
		         else
		         {
		            // here when AdvancedItem
		            switchTasklet(response);
		         }         
		      }
		      else
		      {
		         Trace.trace(TRACE_MASKF,
		               " [ChangeInternalCodeTasklet.service()] Back from in-band message panel.  User canceled.  Terminate Task." +
				               "Unable to Perform Code Update or Advance Features.");
		         // A cancelled or failed in-band reconfiguration ends the task with no further
		         // panel.
		         response.terminate();
		      }
		   }
		   else if(null != request.getData("repos"))
		   {
		      Trace.trace(TRACE_MASKF,
		            " [ChangeInternalCodeTasklet.service()] Back from specify repository panel.  Continue processing.");
		
		      // Type 4 is the value MainReposPanelHandler gives the FTP radio button; the FTP
		      // panel gathers the site details before the redirect.
		      if(reposItem.getReposType() == 4)
		      {
		         // FTP repository: open the FTP panel to collect the site information
		         currentPanel = FtpPanelHandler;
		         response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "FtpPanel", getFtpBean());
		      }
		      else
		      {
		         // Repository types that need no more input redirect straight away.
		         switchTasklet(response);
		      }
		   }
		   else if(null != request.getData("ftp"))
		   {
		      Trace.trace(TRACE_MASKF,
		            " [ChangeInternalCodeTasklet.service()] Back from FTP panel.  Redirect to appropriate tasklet.");
		      // back from the FTP panel, need to redirect the tasklet.
		      switchTasklet(response);
		   }
		   else if(null != request.getData("refresh"))
		   {
		      Trace.trace(TRACE_MASKF,
		            " [ChangeInternalCodeTasklet.service()] Send update response to refresh main FTP panel with current directory value.");
		
		      // Pushes the address saved by ChangeFTPPanelHandler into the still-open FTP panel.
		      response.update("FtpPanel", changedFtpSite);
		   }
		   else if(null != request.getData("main"))
		   {
		      // Rebuilds the main panel as the initial request does, with disabled options
		      // recomputed for the current targets.
		      Trace.trace(TRACE_MASKF,
		            " [ChangeInternalCodeTasklet.service()]  Redisplay main panel.");
		      // redisplay main panel
		      showBusyDialog(busyTitle,  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT_GATHERING_INFO"));
		      MainBean bean = new MainBean();
		      savedDisabledOptions = getOptionsToDisable(initialTargets);
		      bean.setDisabledOptions(savedDisabledOptions);
		      currentPanel = MainPanelHandler;
		      destroyBusyDialog();
		      response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "MainPanel", bean);
		   }
		   else if(null != request.getData("terminate"))
		   {
		      Trace.trace(TRACE_MASKF,
		            " [ChangeInternalCodeTasklet.service()] Terminate task because ViewSystemInfo has completed.");
		      // Reached through the request queued by terminateIfViewSystemInfoTasklet.
		      response.terminate();
		   }
		   else
		   {
		      // Unmarked requests come from the panel currently shown, so the handler saved in
		      // currentPanel serves them.
		      currentPanel.service(request, response);
		   }
		}
		catch (Throwable t)
		{
		   // Failures in the dispatch itself use this method's own error code; the panel handlers
		   // catch their own failures with theirs.
		   displayErrorAndTerminate(t, (short) -1582, response);
		}
	   
		Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.service()");
   }
   
	/**
	 * Called when this tasklet is being destroyed; there is nothing to release.
	 */
	public void destroy()
	{
	}

   /**
    * System info tracking is switched on only when the saved action ends in "SysInfoItem", which
    * the ViewSystemInfo path always sets.
    */
   private MainReposBean getMainReposBean()
   {
      Trace.trace(TRACE_MASKF, "-> ChangeInternalCodeTasklet.getMainReposBean()");
      MainReposBean bean = new MainReposBean();
      bean.setSysInfoTrackStatus(savedActionButton.endsWith("SysInfoItem"));
      Trace.trace(TRACE_MASKF, "<- ChangeInternalCodeTasklet.getMainReposBean()");
      return bean;
   }

   /**
    * The directory starts as the file path of "iqzmsupd.dat", or "" when that lookup throws; saved
    * FtpSiteData, when present, then replaces site, user ID and directory, and a failure while
    * loading it keeps those defaults.
    */
   private FtpBean getFtpBean()
   {
      Trace.trace(TRACE_MASKF, "-> ChangeInternalCodeTasklet.getFtpBean()");
      FtpBean bean = new FtpBean();

      try
      {
         // The value is also kept in defaultPath for ChangeFTPPanelHandler's reset.
         defaultPath = BaseFileControl.getFilePath("iqzmsupd.dat");
      }
      catch (HException e)
      {
         Trace.trace(TRACE_MASKT,
               " [getFtpBean()] Failed to get default directory; caught exception: " + e);
         logException(e);
         defaultPath = "";
      }
      Trace.trace(TRACE_MASKF,
            " [getFtpBean()] Default FTP directory identified as: '" + defaultPath + "'");

      bean.setDirectoryOutput(defaultPath);

      bean.setSiteEdit("");
      bean.setIdEdit("");
      try
      {
         FtpSiteData currentPers = new FtpSiteData().getSiteData();
         if (currentPers != null)
         {
            bean.setSiteEdit(currentPers.getHostName());
            bean.setIdEdit(currentPers.getUserid());
            bean.setDirectoryOutput(currentPers.getDirectory());
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF, 
               "getFtpBean failed to load persistent data, caught exception:", e);
      }
 

      Trace.trace(TRACE_MASKF, "<- ChangeInternalCodeTasklet.getFtpBean()");
      return bean;
   }

   /**
    * With the system info action this opens SysInfoTasklet as a modal child; otherwise it
    * redirects to the wizard or advanced features tasklet, passing the repository choice along.
    */
   private void switchTasklet(PanelTaskletResponse response)
   {
      // redirect to target appropriate tasklet
      Trace.trace(TRACE_MASKF, "-> ChangeInternalCodeTasklet.switchTasklet()");

      if(savedActionButton.endsWith("SysInfoItem"))
      {
         // Queues the terminate request first, so a ViewSystemInfoTasklet ends instead of going
         // back to a main panel it never showed.
         terminateIfViewSystemInfoTasklet();
         Trace.trace(TRACE_MASKF, " [switchTasklet()] Launch subtasklet.");
         response.openModalChild(new DisplayAreaDescriptorDelegate(
               "com.ibm.hmc.ui.sys.updates.SysInfoTasklet", null));
      }
      else
      {
         String nextTaskletName;
         if(savedActionButton.endsWith("WizardItem"))
         {
            nextTaskletName = "com.ibm.hmc.ui.sys.updates.UpdateWizardTasklet";
         }
         else
         {
            nextTaskletName = "com.ibm.hmc.ui.sys.updates.AdvFeaturesTasklet";
         }
         // The next tasklet gets the repository item and disabled options under the "redir" key.
         Map aux = new Hashtable();
         // Pass the repository selection and disabled options on to the next tasklet
         aux.put("redir", getUpdatesRedirectData());
         // The redirect hands the next tasklet the data saved in init and this task's presentation
         // parameters.
         response.redirect(nextTaskletName, savedRedirectData, getPresentationTaskParms(), aux);
      }

      Trace.trace(TRACE_MASKF, "<- ChangeInternalCodeTasklet.switchTasklet()");
   }

	/**
	 * Returns a new UpdatesRedirectData constructed on the fly.
	 */
	private UpdatesRedirectData getUpdatesRedirectData()
	{
		Trace.trace(TRACE_MASKF, "<> ChangeInternalCodeTasklet.getUpdatesRedirectData()");
		// A new object is built on each call, so it holds the current reposItem and
		// savedDisabledOptions at redirect time.
		UpdatesRedirectData urdi = new UpdatesRedirectData();
		urdi.setRepositoryItem(reposItem);
		urdi.setDisabledOptions(savedDisabledOptions);
		return urdi;
	}

   public void logException(Throwable e)
   {
      Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.logException()");
      Trace.trace(TRACE_MASKT, "   processing exception: " + e);
      // Every exception is logged with the same code under this class's log info, whatever its
      // type.
      FrameworkLog fl = new FrameworkLog(classLogInfo, (short) -1567, e);
      fl.log();
      Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.logException()");
   }
	
	public void terminateIfViewSystemInfoTasklet()
	{
		// This allows the ViewSystemInfoTasklet to reuse the MainReposPanelHandler from
		// ChangeInternalCodeTasklet.  When the current tasklet is the ViewSystemInfoTasklet it
		// terminates at certain points in the flow without passing control back to ChangeInternalCode.
	  Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.terminateIfViewSystemInfoTasklet()");
	  // For ChangeInternalCode this does nothing; if the post fails, the exception is only logged
	  // and the task is not ended by this call.
	  if(isViewSystemInfoTasklet)
	  {
		  Trace.trace(TRACE_MASKF, "ChangeInternalCodeTasklet.terminateIfViewSystemInfoTasklet() Queueing terminate request");
		  PanelTaskletRequest ptrq = new PanelTaskletRequest();
		  ptrq.setData("terminate", "terminate");
		  try
		  {
			  // have this tasklet receive the message
			  postRequest(null, ptrq);
		  }
		  catch (TaskletException te)
		  {
			  logException(te);
		  }						
	  }  
	  Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.terminateIfViewSystemInfoTasklet()");
	}	
}
