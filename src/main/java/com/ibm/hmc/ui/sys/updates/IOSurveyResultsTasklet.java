/*
 * Shows the results of an I/O firmware survey in a panel and routes the user's button presses from
 * it. On the first request, service reads the repository, the targets, an optional prebuilt
 * resource list and a read-only flag from the request's data map. It builds one
 * IOSurveyResultsData and hands that same object to its download, extension and utility helpers.
 * It then either runs doSurvey or reuses the passed-in resources, wraps the outcome in
 * IOSurveyResultsClientData and replaces the panel with an IOSurveyResultsBean. Later requests go
 * to the PanelHandler held in currentPanel: resultsPanelHandler handles OK, Cancel and ViewInfo,
 * switches to devicePanelHandler after a ViewInfo that reports no error, and devicePanelHandler
 * records the device panel choice and switches back.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All per-task state sits in instance fields, so service, doSurvey and both anonymous handlers
 * read and write the same resultsData and currentPanel.
 */
public class IOSurveyResultsTasklet extends HSCPanelTasklet implements FirmwareUpdateConstants,
        PIUpdateErrorIds {

    /**
     * Only traces; the real setup happens in init and on the first service call.
     */
    public IOSurveyResultsTasklet() {
        // Every trace call is guarded by Trace.LEVEL, so the message strings are only concatenated
        // when tracing at that level or higher is on.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-> IOSurveyResultsTasklet()");
    }

    // Indices for Columns

    /** Constant for part ID information. */
    public final static int PARTID_COLUMN = 0;

    /** Constant for action code information. */
    public final static int ACT_COLUMN = 1;

    /** Constant for part value pairs. */
    public final static int RES_COLUMN = 2;

    /** Constant for machine type/model/serial. */
    public final static int MACHINE_COLUMN = 3;

    /** Constant for machine type model serial number. */
    public final static int MTMS_COLUMN = 4;

    /** Constant for installed level */
    public final static int ILVL_COLUMN = 5;

    /** Constant for running level */
    public final static int RLVL_COLUMN = 6;

    /** Constant for impact level */
    public final static int IMPACT_COLUMN = 7;

    /** Constant for suggested level */
    public final static int SUGGEST_COLUMN = 8;

    // total number of columns in table
    public final static int NUM_COLUMNS = 9;

    /**
     * These display labels are looked up from the UcodeBundle bundle once, when the class is
     * initialized, and are then shared by every instance.
     */
    public static final String RESOURCE_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle",
                                                                          "RESOURCE_VALUE",
                                                                          "Logical Device");
    public static final String MTMS_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle", "MTMS_VALUE",
                                                                      "MTMS");
    public static final String MACHINE_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle",
                                                                         "MACHINE_VALUE", "Device");
    public static final String SUGGESTED_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle",
                                                                           "SUGGESTED_VALUE",
                                                                           "Suggested");
    public static final String CONFIRM_ALL = HSCResourceBundleUtil.getMessage("UcodeBundle",
                                                                       "UPDATE_CONFIRM_ALL",
                                                                       "ALL Selected");
    /**
     * Fixed, non-localized identifiers, unlike the display labels above, so they stay the same
     * whatever text the bundle returns.
     */
    public static final String COLUMN_RESOURCE = "LogicalDevice";
    public static final String COLUMN_MTMS = "MTMSNumber";
    public static final String COLUMN_MACHINE = "DeviceName";
    public static final String COLUMN_SUGGESTED = "SuggestedAction";
    public static final String SERVICE_LEVEL = "ServiceLevel";
    public static final String SORT_BOX = "SortBy";
    public static final String RESOURCE_TABLE = "SurveyResponseTable";
    public static final String AUTO = "Auto";
    /**
     * Takes its value from SurveyFileResult.notFound, so both classes compare against the same
     * string.
     */
    public static final String NOT_FOUND = SurveyFileResult.notFound;

    /**
     * Prefix and suffix that wrap text in an HTML bold element.
     */
    private static final String HTMLUlineBegin = "<html> <B>";
    private static final String HTMLUlineEnd = "</B> </html>";
    /**
     * By usage here, MASKD tags data and detail traces, MASKF tags failures traced at level 2, and
     * MASKT tags method entry and exit.
     */
    private static final String TRACE_MASKD = "JUCODECD";
    private static final String TRACE_MASKF = "JUCODECF";
    private static final String TRACE_MASKT = "JUCODECT";

    /**
     * Static, so one value is shared by all instances of this tasklet; resultsPanelHandler reads
     * it right after buttonHandler.viewInfo returns, to decide whether to route the next request
     * to devicePanelHandler.
     */
    public static boolean viewInfoError = false;

    // Variable containing the path to the repository
    private String m_sReposLocation;

    /**
     * Replaced on each initial request; the handlers, doSurvey and every helper built in service
     * work on this one object.
     */
    IOSurveyResultsData resultsData;
    /**
     * Snapshot of repository, resources, survey results, service level and read-only flag that is
     * passed to the results bean.
     */
    IOSurveyResultsClientData clientData;
    /**
     * A new handler is built for each non-Cancel press on the results panel, always around the
     * current resultsData.
     */
    IOSurveyResultsButtonHandlerTask buttonHandler;

    /**
     * Holds the array from the last runSurvey call; doSurvey needs both the array and its first
     * element to be non-null before it builds resources.
     */
    protected SurveyFileResult[] inSurveyFile = null;
    boolean currentSystemLevel = true;

    /**
     * Name given to the results panel bean before it replaces the panel content.
     */
    final String RESULTS_BEAN = "IO Results Bean";

    public void logException(Throwable theException) {
    }

    /**
     * Lets the tasklet swap which handler processes follow-up requests by reassigning
     * currentPanel; the tasklet argument gives the handler access to the parent tasklet.
     */
    interface PanelHandler {

        /**
         * Called for every non-initial request while this handler is current.
         */
        void service(PanelTaskletRequest request, PanelTaskletResponse response, PanelTasklet tasklet) throws TaskletException;

    }

    /**
     * Only traces the redirect data and defers to the superclass; the survey data arrives later
     * through the first request's data map.
     */
    public void init() throws TaskletException {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->IOSurveyResultsTasklet.init() redirect data = '"
                    + getRedirectData() + "'");

        super.init();

        // No Query Data is needed.

    }

    /** handles the firmware surveys for UI. */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {

        // The initial request sets everything up and opens the results panel; every later request
        // comes from inside that panel and is passed on to currentPanel.
        if (request.isInitialRequest()) {

            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKD, "IOSurveyResultsTasklet.service() (initial request) ptp= '"
                        + presentationTaskParms + "'");
                Trace.trace(TRACE_MASKD, "IOSurveyResultsTasklet.service() (initial request) req-data= '"
                        + request.getDataMap() + "'");

            }

            Map query_options = new HashMap();
            Map dataMap = request.getDataMap();

            // The casts rely on the caller storing these exact types under the keys "repos",
            // "targets", "survey" and "readonly".
            RepositoryItem repository = (RepositoryItem)dataMap.get("repos");
            ArrayList targetList = (ArrayList)dataMap.get("targets");
            ResourceList resourceList = (ResourceList)dataMap.get("survey");
            // The "readonly" value is held as a String and is used only to set sizeFlag below.
            String size = (String)dataMap.get("readonly");

            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKD, "Repository = " + repository);
                // Only the first target is traced, and only when the list is present.
                if (targetList == null) {
                    Trace.trace(TRACE_MASKD, "Target #1 = null");
                } else {
                    Trace.trace(TRACE_MASKD, "Target #1 = "
                            + ((ResourceItem)targetList.get(0)).getMTMS());
                }
                Trace.trace(TRACE_MASKD, "ReadOnly = " + size);
            }

            // A fresh results object per initial request, so nothing from an earlier run carries
            // over.
            resultsData = new IOSurveyResultsData();
            resultsData.setIOSurveyTasklet(this);
            resultsData.setReposLevel(repository);
            resultsData.setTargets(targetList);
            // Each helper is built around the same resultsData, so they all share one state; the
            // repository level and targets are set before this point and before doSurvey runs.
            resultsData.setIODownload(new UcodeSurveyDownload(resultsData));
            resultsData.setIOResultsExt(new IOSurveyResultsExt(resultsData));
            resultsData.setIOUtils(new IOSurveyResultsUtils());
            resultsData.setTaskletInterface(true);

            // A properties failure shows an error box built from the exception's key and
            // arguments, but processing goes on to the survey.
            try {
                resultsData.getIOResultsExt().initProperties();
            } catch (UcodeSurveyException e) {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "Exception caught loading properties file: " + e);
                // The key and arguments go to the two-argument showErrorMessageBox, which looks
                // the key up in UcodeBundleMessages.
                Object[] exceptionArgs = e.getArgs();
                showErrorMessageBox(e.getKey(), exceptionArgs);
            }

            // Run the survey unless the results were passed in
            if (resourceList == null) {
                try {
                    // doSurvey already catches exceptions from runSurvey itself, so this catch
                    // only sees those thrown later in doSurvey.
                    doSurvey(resultsData.getReposLevel(), resultsData.getTargets());
                } catch (UcodeSurveyException e) {
                    if (Trace.LEVEL >= 1)
                        Trace.trace(TRACE_MASKD,
                                    "IOSurveyResultsTasklet.service() UcodeSurveyException " + e);
                    // Returning here leaves the panel unchanged and opens no results bean.
                    return;
                }
                if (Trace.LEVEL >= 1)
                    Trace.trace(TRACE_MASKD, "doSurvey Completed");
            } else {
                // A passed-in list is used as it is and no survey runs; the list and its entries
                // are stored as a pair, as doSurvey also does.
                resultsData.setResources(resourceList);
                resultsData.setSurveyResults(resourceList.getResourceList());
            }

            // Reset to the results handler so the first follow-up request from the new panel is
            // handled there, whatever handler an earlier run left in place.
            currentPanel = resultsPanelHandler;

            // we are launching the AutoSurveyResults OverView Panel and
            // pass the 5 needed values in a client data object.

            boolean sizeFlag = false;

            // Only the exact string "true" makes the view read-only; "TRUE" or "yes" leave
            // sizeFlag false.
            if (size.equals("true"))
                sizeFlag = true;

            // Built after the survey step, so it carries whatever doSurvey or the passed-in list
            // stored; when doSurvey found no resources, both the resources and the survey results
            // are null.
            clientData = new IOSurveyResultsClientData(resultsData.getReposLevel(),
                                                       resultsData.getResources(),
                                                       resultsData.getSurveyResults(),
                                                       resultsData.getServiceLevel(),
                                                       sizeFlag);

            // The backlevel flag is set only when the property's value is exactly "true"; any
            // other value clears it.
            if (resultsData.getProperty("backlevel").equals("true"))
                clientData.setBackLevel(true);
            else
                clientData.setBackLevel(false);

            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKD, "Launching IOSurveyResultsBean Bean");
            // The bean gets the client data snapshot and the RESULTS_BEAN name before it is
            // placed.
            PanelBean panelBean = new IOSurveyResultsBean(clientData);
            panelBean.setBeanName(RESULTS_BEAN);
            // Replaces the current panel content with the AutoSurveyResultsOverview panel from the
            // AutoSurveyPanel resource, using the bean as its data.
            response.replace("com.ibm.hmc.ui.sys.updates.res.AutoSurveyPanel",
                             "AutoSurveyResultsOverview", panelBean);

        } else {
            // Execution moves here on a service call from within the panel;
            // the current panel handler processes the event.
            currentPanel.service(request, response, this);

        }
    }

    /**
     * Handles presses on the results overview panel: OK saves the checked resources and ends the
     * task, Cancel ends it, and ViewInfo opens device details and may switch currentPanel.
     */
    private PanelHandler resultsPanelHandler = new PanelHandler() {

                                                 public void service(PanelTaskletRequest request,
                                                         PanelTaskletResponse response,
                                                         PanelTasklet tasklet) throws TaskletException {
                                                     if (Trace.LEVEL >= 1)
                                                         Trace.trace(TRACE_MASKT,
                                                                     "-> IOSurveyResultsTasklet.resultsPanelHandler.service()");
                                                     // Catches Throwable, so any failure while handling a
                                                     // press ends with an UPD8004 message box and
                                                     // termination instead of escaping to the framework.
                                                     try {
                                                         // A disposed or canceled request ends the whole task
                                                         // without reading the event.
                                                         if (request.isDisposed()
                                                                 || request.isCanceled()) {
                                                             if (Trace.LEVEL >= 1)
                                                                 Trace.trace(TRACE_MASKT,
                                                                             "dispose or cancel specified");
                                                             response.terminate();
                                                         } else {

                                                             // I see if a press
                                                             // was for OK or
                                                             // Cancel
                                                             TaskActionEvent event = (TaskActionEvent)request.getData("event");

                                                             // The event's element name picks the action; Cancel
                                                             // terminates without touching resultsData.
                                                             if (event.getElementName().equals("Cancel")) {
                                                                 if (Trace.LEVEL >= 1)
                                                                     Trace.trace(TRACE_MASKT,
                                                                                 "event from panel was Cancel");

                                                                 response.terminate();
                                                             } else {

                                                                 /* show busy dialog */
                                                                 showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                                                                    "CHANGE_INT_CODE_TITLE"),
                                                                                new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                                                                    "PLEASE_WAIT"));

                                                                 // The busy dialog is shown before this point, and
                                                                 // the OK and ViewInfo branches each close it
                                                                 // themselves once their work is done.
                                                                 buttonHandler = new IOSurveyResultsButtonHandlerTask(resultsData);

                                                                 // After OK the task terminates, and since the
                                                                 // element name is then "OK", the ViewInfo check
                                                                 // below does not match.
                                                                 if (event.getElementName().equals("OK")) {
                                                                     if (Trace.LEVEL >= 1)
                                                                         Trace.trace(TRACE_MASKT,
                                                                                     "event from panel was Ok");

                                                                     // setResourcesChecked returns the response that is
                                                                     // used from here on.
                                                                     response = buttonHandler.setResourcesChecked(request,
                                                                                                                  response);

                                                                     // we have
                                                                     // changed
                                                                     // something
                                                                     // in
                                                                     // resourceList
                                                                     if (resultsData.getResources() != null)
                                                                         resultsData.getResources().userModified = true;

                                                                     // Only an UpdateWizardTasklet parent receives the
                                                                     // edited resource list, so the wizard continues with
                                                                     // the user's choices; any other parent gets nothing.
                                                                     PanelTasklet parent = tasklet.getParent();
                                                                     if (parent instanceof UpdateWizardTasklet) {
                                                                         // The full resource list is traced only at level 3,
                                                                         // which keeps large dumps out of lower trace levels.
                                                                         if (Trace.LEVEL >= 3) {
                                                                             Trace.trace(TRACE_MASKD,
                                                                                         "resultsPanelHandler() parent is UpdateWizardTasklet");
                                                                             Trace.trace(TRACE_MASKD,
                                                                                         "resultsPanelHandler() update resource list to: "
                                                                                                 + resultsData.getResources());
                                                                         }
                                                                         ((UpdateWizardTasklet)parent).setUpdatedResourceList(resultsData.getResources());
                                                                     }

                                                                     // The busy dialog is closed before the task
                                                                     // terminates.
                                                                     destroyBusyDialog();
                                                                     response.terminate();
                                                                 }
                                                                 // A separate if rather than an else, so it is
                                                                 // checked on its own after the OK branch.
                                                                 if (event.getElementName().equals("ViewInfo")) {
                                                                     // viewInfo returns the response used after this
                                                                     // point and is expected to leave its outcome in
                                                                     // viewInfoError.
                                                                     response = buttonHandler.viewInfo(request,
                                                                                                       response);
                                                                     destroyBusyDialog();
                                                                     // The switch to devicePanelHandler happens only when
                                                                     // viewInfoError is false; otherwise the next request
                                                                     // stays with this handler.
                                                                     if (!viewInfoError)
                                                                         // view
                                                                         // Info
                                                                         // opened
                                                                         // properly
                                                                         currentPanel = devicePanelHandler;
                                                                 }
                                                             }

                                                         }
                                                     } // end of the try
                                                     catch (Throwable exc) {
                                                         // From here on the task always terminates, whatever
                                                         // the cause.
                                                         if (Trace.LEVEL >= 1)
                                                             Trace.trace(TRACE_MASKT,
                                                                         "Caught throwable: ", exc);

                                                         // Get the PIUpdate
                                                         // Exception to handle
                                                         PIUpdateException piue;
                                                         // Any other throwable is wrapped with a fixed code
                                                         // so that one message path shows them all.
                                                         if (exc instanceof PIUpdateException)
                                                             piue = (PIUpdateException)exc;
                                                         else
                                                             piue = new PIUpdateException((short) -1632,
                                                                                          exc);
                                                         // A failure while showing the message box is only
                                                         // traced; termination still follows.
                                                         try {
                                                             // Show the user the exception.
                                                             showMessageBox(true,
                                                                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                                                "UPD8004"),
                                                                            piue.getMessageText(),
                                                                            null,
                                                                            null);
                                                         } catch (TaskletException te) {
                                                             if (Trace.LEVEL >= 2)
                                                                 Trace.trace(TRACE_MASKF,
                                                                             "Exception working with message box!");
                                                         }

                                                         if (Trace.LEVEL >= 1)
                                                             Trace.trace(TRACE_MASKT,
                                                                         "Terminate task due to nonrecoverable error.");
                                                         // Ends the task after the error has been reported.
                                                         response.terminate();
                                                     }
                                                     // Reached on every path, including after
                                                     // termination.
                                                     if (Trace.LEVEL >= 1)
                                                         Trace.trace(TRACE_MASKT,
                                                                     "<- IOSurveyResultsTasklet.resultsPanelHandler.service()");
                                                 }
                                             };

    /******** DevicePanelHandler **********************************************/

    private PanelHandler devicePanelHandler = new PanelHandler() {

                                                // Handles the single follow-up request from the
                                                // device information panel opened by ViewInfo.
                                                public void service(PanelTaskletRequest request,
                                                        PanelTaskletResponse response,
                                                        PanelTasklet tasklet) throws TaskletException {
                                                    if (Trace.LEVEL >= 1)
                                                        Trace.trace(TRACE_MASKT,
                                                                    "-> IOSurveyResultsTasklet.devicePanelHandler.service()");
                                                    // Same error handling as resultsPanelHandler: any
                                                    // throwable becomes an UPD8004 box and termination.
                                                    try {
                                                        // Switched back first, so the next request goes to
                                                        // the results handler even if this call fails.
                                                        currentPanel = resultsPanelHandler;

                                                        // On dispose or cancel nothing is recorded in
                                                        // resultsData.
                                                        if (request.isDisposed()
                                                                || request.isCanceled()) {
                                                            if (Trace.LEVEL >= 1)
                                                                Trace.trace(TRACE_MASKT,
                                                                            "dispose of cancel specified");
                                                        } else {

                                                            // I see if a press
                                                            // was for OK or
                                                            // Cancel
                                                            TaskActionEvent event = (TaskActionEvent)request.getData("event");

                                                            // A Cancel event also records nothing, so an earlier
                                                            // device panel choice stays in resultsData.
                                                            if (event.getElementName().equals("Cancel")) {
                                                                if (Trace.LEVEL >= 1)
                                                                    Trace.trace(TRACE_MASKT,
                                                                                "event from panel was Cancel");
                                                            } else {
                                                                // Only the value "OK" is recorded as "OK"; any other
                                                                // value, for example "Close", is recorded as
                                                                // "CancelUpdate".
                                                                Object buttonPressed = request.getData("ButtonPressed");
                                                                if (buttonPressed.equals("OK"))
                                                                    resultsData.setDevicePanelButtonPressed("OK");
                                                                else
                                                                    resultsData.setDevicePanelButtonPressed("CancelUpdate");

                                                            }
                                                        }

                                                        // Ends this panel with dispose, while the catch
                                                        // block below calls terminate instead.
                                                        response.dispose();
                                                    } // end of the try
                                                    catch (Throwable exc) {
                                                        if (Trace.LEVEL >= 1)
                                                            Trace.trace(TRACE_MASKT,
                                                                        "Caught throwable: ", exc);

                                                        // Get the PIUpdate
                                                        // Exception to handle
                                                        PIUpdateException piue;
                                                        if (exc instanceof PIUpdateException)
                                                            piue = (PIUpdateException)exc;
                                                        else
                                                            piue = new PIUpdateException((short) -1632,
                                                                                         exc);
                                                        try {
                                                            // Show the user the exception.
                                                            showMessageBox(true,
                                                                           new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                                               "UPD8004"),
                                                                           piue.getMessageText(),
                                                                           null,
                                                                           null);
                                                        } catch (TaskletException te) {
                                                            if (Trace.LEVEL >= 2)
                                                                Trace.trace(TRACE_MASKF,
                                                                            "Exception working with message box!");
                                                        }

                                                        if (Trace.LEVEL >= 1)
                                                            Trace.trace(TRACE_MASKT,
                                                                        "Terminate task due to nonrecoverable error.");
                                                        response.terminate();
                                                    }
                                                    if (Trace.LEVEL >= 1)
                                                        Trace.trace(TRACE_MASKT,
                                                                    "<- IOSurveyResultsTasklet.devicePanelHandler.service()");
                                                }

                                            };

    /** current Handler for panel in progress. */
    private PanelHandler currentPanel = resultsPanelHandler;

    /**
     * Runs the survey and stores the resulting resources in the results data.
     * 
     * @param mesReposLevel
     *            the repository used to create the resources.
     * @param targets
     *            the survey targets.
     */
    public void doSurvey(RepositoryItem mesReposLevel, ArrayList targets)
            throws UcodeSurveyException {
        // Entry trace; the matching exit trace is skipped when the survey file check returns
        // early.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> IOSurveyResultsTasklet().doSurvey");

        // Cleared first, so if the survey fails the results list stays null.
        resultsData.setSurveyResults(null);

        // A survey exception is swallowed here and handled by the null check after the try.
        try {
            IOSurveyRunSurveyTask runSurveyTask = new IOSurveyRunSurveyTask(resultsData);
            // runSurvey reads what it needs from resultsData and returns the survey file results.
            inSurveyFile = runSurveyTask.runSurvey();
        } catch (UcodeSurveyException e) {
            // a failed survey is handled by the null check below
        }

        // without a survey file there is nothing to show
        if (inSurveyFile == null || inSurveyFile[0] == null) {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKF,
                            "Survey File is null, exception/message should have been already done.");
            // Shows message 0059 and returns, leaving the resources in resultsData as they were.
            showErrorMessageBox("0059");
            return;
        }

        // A fresh utility instance rather than the one stored in resultsData.
        IOSurveyResultsUtils resourceTool = new IOSurveyResultsUtils();

        // Turns the survey file entries into a resource list, using the repository level and
        // resultsData.
        ResourceList resources = resourceTool.createResources(inSurveyFile, mesReposLevel,
                                                              resultsData);

        // A null result clears both the results list and the resources, so the panel gets nothing
        // to show.
        if (resources == null) {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKD, "No resources have been found. ");
            resultsData.setSurveyResults(null);
            resultsData.setResources(null);

        } else {
            // The list and its entries are stored as a pair, so getResources and getSurveyResults
            // always describe the same data.
            resultsData.setResources(resources);
            resultsData.setSurveyResults(resources.getResourceList());
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKD, "Assigned resources to ResourcesList");
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- IOSurveyResultsTasklet().doSurvey");
    }

    /**
     * Outgoing data information.
     */
    public void load() {
    }

    /**
     * Incoming data information.
     */
    public void save() {
    }

    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * First of three overloads that chain id, then id with arguments, then title with message,
     * down to showMessageBox.
     */
    public void showErrorMessageBox(String errorId) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-> showErrorMessageBox(" + errorId + ")");
        // Passes null arguments, for messages that need no substitution.
        showErrorMessageBox(errorId, null);
    }

    /**
     * The message is built from the given id and arguments; the title is always INFO_PANEL_TITLE.
     */
    public void showErrorMessageBox(String errorId, Object[] args) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-> showErrorMessageBox(" + errorId + "," + args + ")");
        // The message is an ERROR_MESSAGE with prefix "U", looked up by errorId in
        // UcodeBundleMessages, with args filling its placeholders.
        showErrorMessageBox(new LocalizableText("com.ibm.hsc.common.bundles.UcodeBundle",
                                                "INFO_PANEL_TITLE"),
                            new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                  "U",
                                                  "com.ibm.hsc.common.bundles.UcodeBundleMessages",
                                                  errorId,
                                                  args));
    }

    /**
     * Convenience method for displaying error messages in a modal box.
     */
    public void showErrorMessageBox(LocalizableText title, HSCLocalizableMsg message) {
        // All the overloads end here and open a modal box through showMessageBox.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-> showErrorMessageBox(" + title + "," + message + ")");
        // A TaskletException is traced at level 2 and not rethrown, so callers such as doSurvey
        // and service carry on after reporting an error.
        try {
            showMessageBox(true, title, message);

        } catch (TaskletException tasklete) {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "TaskletException while showing error message box: "
                        + tasklete);
        }
    }

}
