package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.config.WizardConfig;
import com.ibm.hsc.iw.config.WizardConfigParser;
import com.ibm.hsc.iw.config.WizardConfigTask;
import com.ibm.hwmca.base.monitor.ObjectWrapper;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.certs.StreamTracerThread;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
*Description
*
*This Class is the Tasklet that controls the frame that is seen with the
*wizard buttons: Next, Back, Cancel, Finish shown on the bottom of each
*panel.
*/
public class WizardFrameTasklet extends HSCPanelTasklet
implements WizardConstants {
    /**
    *Specifies the desired trace mask for debug trace.
    */
    private static final String TRACE_MASKD = "JIWZWFTD";
    /**
    *Specifies the desired trace mask for flow trace.
    */
    private static final String TRACE_MASKF = "JIWZWFTF";
    /**
    *Specifies the desired trace mask for method entry/exit trace and for setting
    *the trace level.
    */
    private static final String TRACE_MASKT = "JIWZWFTT";

    /**
    * Specifies the temporary file location.
    */
    private static final String TEMP_DIR = "/tmp/";

    /**
    * The command to use when moving a file.
    */
    private static final String OS_MOVE_COMMAND = "/bin/mv";

    /**
    * The options to use on the move command.
    */
    private static final String OS_MOVE_COMMAND_OPTIONS = "-f";

    /**
    *Specifies the location of the hsc do command executable.
    */
    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

    /**
    *Lock object used to ensure exclusive access to the running wizard status
    *during a hook call.
    */
    private final static Object STATUS_IN_MEMORY_LOCK = new Object();

    /**
    *The status of the wizard after the most recent hook.
    */
    private static String statusInMemory = null;

    /**
    *The current task where the wizard frame is from the list of tasks available.
    */
    private int currentTaskIndex;

    /**
    *The history of the tasks being displayed. This determines both the tasks
    *being processed by the wizard and the panels being displayed at any point.
    */
    WizardTasksHistory tasksHistory = null;

    /**
    *The last version of the commit status information.
    */
    ArrayList commitStatusList = null;

    /**
    *Whether or not to start the wizard with the splash page.
    *From initialization object.
    */
    Boolean startWithSplashPanel = null;

    /**
    *Whether or not to wizard task is running locally on the HMC.
    *From initialization object.
    */
    Boolean runningLocally = null;

    /**
    *The wizard frame reference.
    */
    WizardFrame frameRef = null;

    /**************************************************************************
    *The following is a flag valid only during a service call time set to be
    *true only when a hook specification is being processed.
    **************************************************************************/
    boolean serviceFromHook = false;

    /*************************************************************************
    *Constructs the tasklet.
    *************************************************************************/
    public WizardFrameTasklet() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<->WizardFrameTasklet()");
        }
        return;
    }

    public static void main(String[] args) {
        return;
    }

    /*************************************************************************
    *Initializes the task tasklet from the presentation task parameters, which
    *specify whether to show the splash panel, whether the wizard runs locally
    *and the XML file with the configuration of the wizard tasks.
    *<BR>
    *@throws TaskletException Thrown if there is a problem accessing the task
    * information.
    *************************************************************************/
    public void init() throws TaskletException {
        String xmlFileName         = null;
        WizardConfigParser myParser   = null;
        WizardConfig       myConfig   = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->init()");
        }

        //*********************************************************************
        //Create  the  task  frame panel containing the
        //task title label and the next/back/finish/cancel icon buttons.
        //This frame panel will contain the main content panels of the task.
        //*********************************************************************
        frameRef = new WizardFrame(this);

        //*********************************************************************
        //Read the initialization values from the presentation task
        //parameters.
        //*********************************************************************
        PresentationTaskParms presBean = getPresentationTaskParms();
        HashMap                          myHashMap     = null;

        if (presBean != null) {
            myHashMap = (HashMap)presBean.getData(WizardFrameTask.TASK_NAME);

            if (myHashMap != null) {
                if (Trace.LEVEL >= 2) {
                    Set myKeys = myHashMap.keySet();
                    Iterator iter = myKeys.iterator();

                    while (iter.hasNext()) {
                        String key = (String)iter.next();

                        Trace.trace(
                            TRACE_MASKF,
                            "key of " + key + " and value of " + myHashMap.get(key));
                    }
                }

                startWithSplashPanel = (Boolean)myHashMap.get("InitObjectStartWithSplash");

                xmlFileName  = (String)myHashMap.get("InitObjectXMLFile");
                runningLocally  = (Boolean)myHashMap.get("InitObjectRunningLocally");
            }

            if (startWithSplashPanel == null) {
                throw new TaskletException(
                    "No specificiation of whether or not the wizard should show the splash panel.");
            }

            if (runningLocally == null) {
                throw new TaskletException(
                    "No specificiation of whether or not the wizard was started locally on the HMC or remotely.");
            }

            if (xmlFileName == null) {
                throw new TaskletException("No XML file specified.");
            }
        } else {
            throw new TaskletException("No presentation task parameters.");
        }

        //*********************************************************************
        //Create the parser.
        //*********************************************************************
        try {
            myParser = new WizardConfigParser(xmlFileName);
            myConfig = myParser.parseXML();
        } catch (Exception myException) {
            throw new TaskletException(
                "Exception while parsing the XML file " + xmlFileName + ": " +
                "(From " + myException.getClass() + ") " +
                myException.getMessage());
        }

        if (myConfig.size() == 0) {
            throw new TaskletException("No tasks configured.");
        }

        //***********************************************************************
        //Construct all the tasks in order specified in the XML file.
        //***********************************************************************
        constructTasks(myConfig);

        if ((tasksHistory == null) || (tasksHistory.size() == 0)) {
            throw new TaskletException("No tasks successfully constructed.");
        }

        // -1 is the state for the welcome or splash panel, before any task. doService relies on
        // it: Next at -1 starts the first task, and Back that moves before task 0 sets the index
        // back to -1.
        currentTaskIndex = -1;

        if (Trace.LEVEL >= 3) {
            Trace.trace(TRACE_MASKD, "currentTaskIndex set to " + currentTaskIndex);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-init()");
        }

        return;
    }

    /*************************************************************************
    *Initializes the tasklet for running from a hook.
    *<BR>
    *@throws TaskletException Thrown if there is a problem initializing the
    *wizard tasklet.
    *************************************************************************/
    public void initFromHook() throws TaskletException {
        String xmlFileName = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->initFromHook()");

            Locale myLoc = null;
            myLoc = Locale.getDefault();
            Trace.trace(
                TRACE_MASKF, "-- getDisplayLanguage (default): " +
                myLoc.getDisplayLanguage());
            Trace.trace(
                TRACE_MASKF, "-- userContext locale is: " +
                UserContext.getCurrentUserContext().getLocale().
                toString());
        }

        // Set the locale from the system's profile file.
        try
        {
            // The locale comes from the first line that contains LANG=, read up to the end of the
            // line. Quotes are removed, so a value such as "en_US.UTF-8" gives the language en and
            // the country US.
            BufferedReader profileReader = null;

            profileReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(
                            "/etc/SuSEconfig/profile")));

            String profileLine = profileReader.readLine();
            String profileLocale = null;

            while (profileLine != null) 
            {
                if (Trace.LEVEL >= 1)
                {
                    Trace.trace(TRACE_MASKT,"line read from system profile is: " + profileLine);
                }

                if (profileLine.indexOf("LANG=") == -1) 
                {
                    profileLine = profileReader.readLine();
                }
                else
                {
                    int startChar = profileLine.indexOf("=");

                    profileLocale = profileLine.substring(startChar + 1).trim();

                    if (Trace.LEVEL >= 2)
                    {
                        Trace.trace(TRACE_MASKF,"initial profileLocale is: "+profileLocale);
                    }

                    profileLocale = profileLocale.replaceAll("\"", "");

                    if (Trace.LEVEL >= 2)
                    {
                        Trace.trace(TRACE_MASKF,"final profileLocale is: "+profileLocale);
                    }

                    break;
                }
            }

            // Values of 4 characters or fewer are left alone, and the existing locale is kept.
            // Characters 0-1 are taken as the language and 3-4 as the country.
            if (profileLocale != null &&
            profileLocale.length() > 4)
            {
                String newLang = profileLocale.substring(0,2);
                String newCountry = profileLocale.substring(3,5);

                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,"new language/country for UserContext locale are: "+newLang+"/"+newCountry);
                }

                UserContext.getCurrentUserContext().setLocales(new Locale[] { new Locale(newLang,newCountry) });

                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF, "-- updated userContext locale is: " +
                    UserContext.getCurrentUserContext().getLocale().toString());
                }
            }
        } 
        catch (Exception e) 
        {
            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT, "exception processing SuSEconfig/profile information, e is: "+e);
            }

            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT,e);
            }
        }

        frameRef = new WizardFrame(this);

        startWithSplashPanel = Boolean.TRUE;

        xmlFileName  = "/opt/hsc/data/GuidedSetupTasks.xml";
        runningLocally  = Boolean.TRUE;

        // The in-memory status is cleared so that serviceFromHook reports only a status saved in
        // this session.
        statusInMemory = null;

        //*********************************************************************
        //Create the parser.
        //*********************************************************************
        WizardConfig       myConfig   = null;

        try {
            WizardConfigParser myParser = new WizardConfigParser(xmlFileName);

            myConfig = myParser.parseXML();
        } catch (Exception myException) {
            throw new TaskletException(
                "Exception while parsing the XML file " + xmlFileName + ": " +
                "(From " + myException.getClass() + ") " +
                myException.getMessage());
        }

        if (myConfig.size() == 0) {
            throw new TaskletException("No tasks configured.");
        }

        //***********************************************************************
        //Construct all the tasks in order specified in the XML file.
        //***********************************************************************
        constructTasks(myConfig);

        if ((tasksHistory == null) || (tasksHistory.size() == 0)) {
            throw new TaskletException("No tasks successfully constructed.");
        }

        currentTaskIndex = -1;

        if (Trace.LEVEL >= 3) {
            Trace.trace(TRACE_MASKD, "currentTaskIndex set to " + currentTaskIndex);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-initFromHook()");
        }

        return;
    }

    /**************************************************************************
    *Processes one service call of the wizard on behalf of a hook. If no wizard
    *status was saved during the call, the wrapper is set to whether the hook
    *has ended.
    *
    *@return the wizard status saved during the call, or null.
    *@throws TaskletException
    **************************************************************************/
    public String serviceFromHook(PanelTaskletRequest request,
        PanelTaskletResponse response, WizardFrameTasklet mySelf,
        PanelTasklet aPanelTasklet, ObjectWrapper objWrapper)
    throws TaskletException {
        boolean isEndOfHook = false;
        String  status      = null;

        // The lock is static, so service calls from hooks on every instance run one at a time.
        // statusInMemory is static as well, and the lock keeps a status saved during this call
        // from being swapped for one saved during another hook call before it is read back.
        synchronized (STATUS_IN_MEMORY_LOCK) {
            try {
                // doService is static and reads this flag through mySelf, so it has to be set
                // before the call. The finally block clears it even when doService throws, so a
                // later plain service() call is never mistaken for a hook call.
                serviceFromHook = true;
                isEndOfHook     = doService(request, response, mySelf, aPanelTasklet);
                // statusInMemory is set only by saveWizardStatus(), for example when the splash or
                // OK action passes a false flag. Because initFromHook() clears it, a non-null
                // value here means a status was saved during this hook session.
                status          = statusInMemory;
            } finally {
                serviceFromHook = false;
            }
        }

        // The wrapper is filled only when no status was saved. A caller that gets a non-null
        // return must not expect the wrapper to have been updated.
        if (status == null) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "isEndOfHook being set to " + isEndOfHook);
            }

            if (isEndOfHook) {
                objWrapper.setObject(Boolean.TRUE);
            } else {
                objWrapper.setObject(Boolean.FALSE);
            }
        }

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "serviceFromHook returning " + status);
        }

        return (status);
    }

    /**************************************************************************
    *The service method of the frame tasklet is used to process the input from
    *the panels of this wizard.
    *<BR>
    *@param request the request PanelTaskletRequest received from this class's
    * requestor.
    *@param response the response PanelTaskletResponse that handles result of
    * this class's service method.
    *@throws TaskletException if a problem occurs in processing the request.
    **************************************************************************/
    public void service(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException {
        doService(request, response, this, this);
    }

    /**************************************************************************
    *The doService method is used to process the input from either the service()
    *method or the serviceFromHook() method.
    *<BR>
    *@param request the request PanelTaskletRequest received from this class's
    * requestor.
    *@param response the response PanelTaskletResponse that handles result of
    * this class's service method.
    *@return true if the wizard was terminated or disposed of, otherwise false.
    *@throws TaskletException if a problem occurs in processing the request.
    **************************************************************************/
    private static boolean doService(PanelTaskletRequest request,
        PanelTaskletResponse response, WizardFrameTasklet mySelf,
        PanelTasklet aPanelTasklet)
    throws TaskletException {
        String        actionCommand    = null;
        Serializable  data             = null;
        Serializable  data2            = null;
        WizardTaskPanel   bookMarkedPanel  = null;
        boolean       returnToWelcomePanel = false;
        WizardTaskState currentTaskState = null;
        WizardTaskState nextTaskState = null;
        Object        taskToken        = null;
        String        source = null;
        boolean exitApproved = false;

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT,
                "->doService(" + request + "," + response + ", " + mySelf + ", " + aPanelTasklet + ")");
        }

        try {
            //*********************************************************************
            //Retrieve the action command from the request.
            //*********************************************************************
            source = (String)request.getData("Source");

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "source for the doService() method is: " + source);
            }

            actionCommand = (String)request.getData("Action");

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "actionCommand for the doService() method is: " +
                    actionCommand);
            }

            //*********************************************************************
            //Retrieve the data from the request.
            //*********************************************************************
            data = (Serializable)request.getData("Data");

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "data for the doService() method is: " + data);
            }

            data2 = (Serializable)request.getData("Data2");

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "data2 for the doService() method is: " + data2);
            }

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "request.isInitialRequest() returns " +
                    request.isInitialRequest());
            }

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "request.isDisposed() returns " +
                    request.isDisposed());
            }

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "request.isCanceled() returns " +
                    request.isCanceled());
            }

            //*********************************************************************
            //If this is the initial request then show the splash panel or the
            //welcome panel.
            //*********************************************************************
            if (request.isInitialRequest()) {
                if (mySelf.startWithSplashPanel.booleanValue()) {
                    showSplashPanel(response, mySelf);
                } else {
                    showWelcomePanel(response, mySelf);
                }

                return (false);
            }

            //*********************************************************************
            //If the task is canceled or disposed then just dispose
            //the task.
            //*********************************************************************
            if (request.isCanceled() || request.isDisposed()) {
                // Done with this task.
                response.dispose();

                return (false);
            }

            //*********************************************************************
            //NextButton
            //*********************************************************************
            if (actionCommand.equals("NextButton")) {
                //******************************************************************
                //If this is the first next button after the welcome panel then
                //go to the initial panel of the first task that can be
                //initialized.
                //******************************************************************
                if (mySelf.currentTaskIndex == -1) {
                    // From the welcome panel, setNextTask() starts the first task that can be
                    // initialized. A null result here means no task could start; the index, then
                    // past the last task, is set back to -1, as the wizard stays on the welcome panel.
                    nextTaskState = setNextTask(response, mySelf, aPanelTasklet);

                    if (nextTaskState == null) {
                        //**********************************************************
                        //If there is no next task to set then none of the tasks
                        //could be initialized.
                        //**********************************************************

                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, "No tasks could be initialized.");
                        }

                        new AusMicrocodeLog(LOG_INFO, (short) 16).writeEntry(null);

                        mySelf.currentTaskIndex = -1;
                        showErrorMessageBox("0001", aPanelTasklet);
                        response.noAction();
                        return (false);
                    } else {
                        showNextPanel(response, nextTaskState, mySelf, aPanelTasklet);

                        return (false);
                    }
                } else {
                    //******************************************************************
                    //Call the nextButtonHit(...) method of the current task.
                    //******************************************************************
                    try {
                        if (Trace.LEVEL >= 3) {
                            LocalizableText myDescription =
                                mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().
                                getDescription();

                            Trace.trace(
                                TRACE_MASKD, "Calling nextButtonHit(" + data +
                                ") in task " +
                                ((myDescription != null) ? myDescription.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + " with token of " +
                                data + ".");
                        }

                        currentTaskState =
                            mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().nextButtonHit(data);

                        if (Trace.LEVEL >= 3) {
                            Trace.trace(
                                TRACE_MASKD, "The nextButtonHit(...) call returned a state of " +
                                currentTaskState + ".");
                        }
                    } catch (WizardTaskException myException) {
                        if (Trace.LEVEL >= 3) {
                            Trace.trace(
                                TRACE_MASKD, "Error on the nextButtonHit() call: " + myException);
                        }

                        new AusMicrocodeLog(LOG_INFO, (short) 15,
                            myException).writeEntry(null);

                        if (myException.isShouldBeDisplayed()) {
                            showErrorMessageBox(
                                myException.getTitle(), myException.getMsgs(),
                                aPanelTasklet);
                        }
                        
                        response.noAction();
                        return false;
                    }

                    //******************************************************************
                    //Set the next reentry token for the current task to the most
                    //recent value.
                    //******************************************************************
                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).setLastToken(currentTaskState.getToken());

                    //******************************************************************
                    //If the result of nextButtonHit() asks for the use of the last
                    //bookmarked panel then take it from the task's history.
                    //******************************************************************
                    if (currentTaskState.isUseLastBookmark()) {
                        bookMarkedPanel = mySelf.tasksHistory.get(mySelf.currentTaskIndex).popBookMarkedPanel();

                        if (Trace.LEVEL >= 3) {
                            Trace.trace(TRACE_MASKD, "bookmarkedPanel is " + bookMarkedPanel);
                        }

                        if (currentTaskState.getNextPanel() != null) {
                            //******************************************************
                            //A replacement next panel was also specified when
                            //UseLastBookmark was turned on so don't use
                            //the last bookmark.
                            //******************************************************
                            currentTaskState =
                                new WizardTaskState(
                                    currentTaskState.getNextPanel(), currentTaskState.getToken(),
                                    (bookMarkedPanel != null));
                        } else {
                            //******************************************************
                            //Create the state with the bookmarked panel as the
                            //next panel.
                            //******************************************************
                            currentTaskState =
                                new WizardTaskState(
                                    bookMarkedPanel, currentTaskState.getToken(),
                                    (bookMarkedPanel != null));
                        }
                    } else {
                        //******************************************************
                        //Bookmark the current panel if the task asked for it.
                        //******************************************************
                        if (currentTaskState.isBookmarkCurrent()) {
                            mySelf.tasksHistory.get(mySelf.currentTaskIndex).bookmarkCurrentPanel();
                        }
                    }

                    //******************************************************************
                    //If the getNextPanel() returns null then this task has completed,
                    //so move on to the next task or to the summary panel.
                    //******************************************************************
                    if (currentTaskState.getNextPanel() == null) {
                        nextTaskState = setNextTask(response, mySelf, aPanelTasklet);

                        if (nextTaskState == null) {
                            //******************************************************
                            //If there is no next task to set then we have just
                            //finished the last task so show the summary panel.
                            //******************************************************
                            showSummaryPanel(response, mySelf);

                            return (false);
                        } else {
                            showNextPanel(response, nextTaskState, mySelf, aPanelTasklet);
                        }

                        return (false);
                    } else {
                        //******************************************************
                        //Store away this new panel for this task.
                        //******************************************************
                        mySelf.tasksHistory.get(mySelf.currentTaskIndex).pushPanel(currentTaskState.getNextPanel());

                        // After returning to a bookmarked panel, that panel is bookmarked again. A
                        // later UseLastBookmark request can then come back to it.
                        if (bookMarkedPanel != null) {
                            //******************************************************
                            //A bookmarked panel was used, so bookmark the panel
                            //now being shown.
                            //******************************************************
                            mySelf.tasksHistory.get(mySelf.currentTaskIndex).
                            bookmarkCurrentPanel();
                        }

                        //******************************************************
                        //Show the next panel
                        //******************************************************
                        showNextPanel(response, currentTaskState, mySelf, aPanelTasklet);

                        return (false);
                    }
                }
            }
            //BackButton
            //*********************************************************************
            //If the user clicks back then go to the previous panel.
            //*********************************************************************
            else if (actionCommand.equals("BackButton")) {
                //******************************************************************
                //If the current task index is larger than the number of tasks then
                //decrement the current task index without doing anything else as
                //the summary panel is being shown.
                //*****************************************************************
                if (mySelf.currentTaskIndex >= mySelf.tasksHistory.size()) {
                    mySelf.currentTaskIndex--;

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "currentTaskIndex decremented to " +
                            mySelf.currentTaskIndex);
                    }
                } else {
                    //******************************************************************
                    //Tell the current task that the back button was hit.
                    //******************************************************************
                    if (Trace.LEVEL >= 3) {
                        LocalizableText myDescription =
                            mySelf.tasksHistory.get(
                                mySelf.currentTaskIndex).getTask().getDescription();

                        Trace.trace(
                            TRACE_MASKD, "Calling backButtonHit(" + data +
                            ") in task " +
                            ((myDescription != null) ? myDescription.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + " with state of " +
                            data + ".");
                    }

                    taskToken =
                        mySelf.tasksHistory.get(
                            mySelf.currentTaskIndex).getTask().backButtonHit(data);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "The backButtonHit(...) called returned a token of " +
                            taskToken + ".");
                    }

                    //******************************************************************
                    //Set the next reentry token for the current task to the most
                    //recent value.
                    //******************************************************************
                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).setLastToken(taskToken);

                    //******************************************************************
                    //Remove the last panel from the task so that the previous panel
                    //becomes the most recent one.
                    //******************************************************************
                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).popPanel();
                }

                returnToWelcomePanel = false;

                bookMarkedPanel =
                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).getLastPanel();

                while ((bookMarkedPanel == null) && !returnToWelcomePanel) {
                    // Backing into the previous task uses the panel still on top of its stack.
                    // Nothing is popped there; backedIntoPanel() is given that panel with the
                    // task's last token. A task with no panel, one that could not be initialized,
                    // is passed over.
                    if (mySelf.currentTaskIndex > 0) {
                        //******************************************************************
                        //Back into the last panel of the previous task.
                        //******************************************************************
                        mySelf.currentTaskIndex--;

                        if (Trace.LEVEL >= 3) {
                            Trace.trace(
                                TRACE_MASKD, "currentTaskIndex decremented to " +
                                mySelf.currentTaskIndex);
                        }

                        bookMarkedPanel =
                            mySelf.tasksHistory.get(mySelf.currentTaskIndex).getLastPanel();
                    } else {
                        returnToWelcomePanel = true;
                        // Resetting to -1 makes the next Next press run setNextTask() again from
                        // the first task. Tasks already started are resumed with reEnter(),
                        // because their initial panel is still set.
                        mySelf.currentTaskIndex = -1;

                        if (Trace.LEVEL >= 3) {
                            Trace.trace(
                                TRACE_MASKD, "currentTaskIndex set to " +
                                mySelf.currentTaskIndex);
                        }
                    }
                }

                if (!returnToWelcomePanel) {
                    Object myLastToken =
                        mySelf.tasksHistory.get(mySelf.currentTaskIndex).getLastToken();

                    currentTaskState = new WizardTaskState(bookMarkedPanel,
                            myLastToken);

                    if (Trace.LEVEL >= 3) {
                        LocalizableText myDescription =
                            mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().
                            getDescription();

                        Trace.trace(TRACE_MASKD, "Calling backedIntoPanel(" + currentTaskState + ") in task " + ((myDescription != null) ? myDescription.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + " with state of " + currentTaskState + ".");
                    }

                    taskToken = mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().backedIntoPanel(currentTaskState);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(TRACE_MASKD, "The backedIntoPanel(...) called returned a token of " + taskToken + ".");
                    }

                    //******************************************************************
                    //Set the next reentry token for the current task to the most
                    //recent value.
                    //******************************************************************
                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).setLastToken(taskToken);

                    //**********************************************************
                    //Show the most recent panel for this task. If there weren't
                    //any panels left then simply show the welcome page.
                    //**********************************************************
                    showNextPanel(
                        response, new WizardTaskState(bookMarkedPanel,
                            taskToken), mySelf, aPanelTasklet);

                    return (false);
                } else {
                    showWelcomePanel(response, mySelf);

                    return (false);
                }
            }
            //OKButton
            //*********************************************************************
            //If the user clicks OK then show the welcome panel.
            //*********************************************************************
            else if (actionCommand.equals("OKButton")) {
                //******************************************************************
                //If the flag is sent in and that flag is false then save the
                //disabled status of the wizard.
                //******************************************************************
                if (data != null) {
                    // The flag is expected to be a Boolean. A false value saves the disabled
                    // status, and a save failure is only logged so that the welcome panel is still
                    // shown.
                    if (!((Boolean)data).booleanValue()) {
                        try {
                            WizardFrameTasklet.saveWizardStatus("disabled");
                        } catch (HException e) {
                            if (Trace.LEVEL >= 2) {
                                Trace.trace(
                                    TRACE_MASKF, "HException thrown by saveWizardStatus call : " + e);
                            }

                            new AusMicrocodeLog(LOG_INFO, (short) 12, e).writeEntry(null);
                        }
                    }
                }

                showWelcomePanel(response, mySelf);

                return (false);
            }
            // CANCEL_SPLASH
            //*********************************************************************
            //If the user clicks CANCEL on the splash page then exit
            //the wizard entirely.
            //*********************************************************************
            else if (actionCommand.equals("CANCEL_SPLASH")) {
                //******************************************************************
                //If the flag is sent in and that flag is false then save the
                //disabled status of the wizard.
                //******************************************************************
                if (data != null) {
                    // The same disable handling as the OK button. The method returns true so that
                    // serviceFromHook reports the end of the hook.
                    if (!((Boolean)data).booleanValue()) {
                        try {
                            WizardFrameTasklet.saveWizardStatus("disabled");
                        } catch (HException e) {
                            if (Trace.LEVEL >= 2) {
                                Trace.trace(
                                    TRACE_MASKF, "HException thrown by saveWizardStatus call : " + e);
                            }

                            new AusMicrocodeLog(LOG_INFO, (short) 12, e).writeEntry(null);
                        }
                    }
                }

                //******************************************************************
                //If we are processing a service call via a hook then just terminate
                //the tasklet. Otherwise, dispose of it.
                //******************************************************************
                if (mySelf.serviceFromHook) {
                    response.terminate();
                } else {
                    response.dispose();
                }

                return (true);
            }
            //FinishButton
            //*********************************************************************
            //If the user clicks Finish then commit the tasks.
            //*********************************************************************
            else if (actionCommand.equals("FinishButton")) {
                handleFinish(response, mySelf, aPanelTasklet);

                return (false);
            }
            //FrameUpdateAction
            //*********************************************************************
            //If a task sends a commit status update then update the status panel.
            //*********************************************************************
            else if (actionCommand.equals("FrameUpdateAction")) {
                updateCommitStatusList(
                    (WizardCommitStatus)data, (LocalizableText)data2, mySelf);

                showStatusPanel(response, true, mySelf);

                return (false);
            }
            //CancelButton, CANCEL
            //*********************************************************************
            //If the user clicks Cancel then exit the wizard entirely.
            //*********************************************************************
            else if (actionCommand.equals("CancelButton") || actionCommand.equals("CANCEL")) {
                // The data flag is read only when the tasks are not yet committed. In that case it
                // must be a non-null Boolean, or the cast or unboxing throws and the action fails
                // as a TaskletException.
                if (mySelf.tasksHistory.isCommitted()) {
                    //******************************************************************
                    //If the tasks have already been committed then there isn't a need
                    //for a warning.
                    //******************************************************************
                    exitApproved = true;
                } else {
                    //******************************************************************
                    //If asked to, let the user confirm the exit and if there is no
                    //confirmation then simply continue with the wizard.
                    //******************************************************************
                    if (((Boolean)data).booleanValue()) {
                        exitApproved = showQuestionMessageBox(
                            "0004", aPanelTasklet);
                    } else {
                        exitApproved = true;
                    }
                }

                //******************************************************************
                //If the exit is confirmed then call the exit methods of currently
                //used tasks.
                //******************************************************************
                if (exitApproved) {
                    // exit() is called at most once per task, since doExitCalls() skips tasks
                    // already marked as exited. The reboot and relogon checks below run only after
                    // it, so they reflect the state after each task's exit.
                    doExitCalls(mySelf);
                }

                //******************************************************************
                //Always check to see if the system needs to restart and if so how,
                //but only after each task has had a chance to exit.
                //******************************************************************
                //REBOOT
                if (mySelf.tasksHistory.isRebootRequired()) {
                    if (mySelf.startWithSplashPanel) {
                        showInfoMessageBox("0012", aPanelTasklet);
                    } else {
                        showInfoMessageBox("0017", aPanelTasklet);
                    }
                }
                //RELOGON
                else if (mySelf.tasksHistory.isReLogonRequired()) {
                    if (mySelf.startWithSplashPanel) {
                        showInfoMessageBox("0011", aPanelTasklet);
                    } else {
                        showInfoMessageBox("0016", aPanelTasklet);
                    }
                }

                //******************************************************************
                //If the exit was approved then do the exit of the wizard.
                //******************************************************************
                if (exitApproved) {
                    //******************************************************************
                    //If the wizard was not started with the splash panel then
                    //redirect to the call home tasklet, passing the reboot
                    //requirement. Otherwise, terminate the tasklet.
                    //******************************************************************
                    if (!mySelf.startWithSplashPanel) {
                        HashMap myMap = new HashMap();

                        myMap.put("shutdown.type.restart.cons", mySelf.tasksHistory.isRebootRequired());

                        response.redirect(
                            "com.ibm.hsc.iw.WizardToCallHomeTasklet", myMap);
                        return false;
                    } else {
                        response.terminate();
                        return (true);
                    }
                } else {
                    response.noAction();

                    return (false);
                }
            }
            // OPEN PANEL
            //*********************************************************************
            //This allows any tasklet in the task to open up a panel without
            //returning up to a parent to do so. The caller must:
            // (1) send an WizardPopUpPanel object in the Data field.
            // (2) send the name of its bean as the source, so that the opened
            //     panel can report back to it.
            //*********************************************************************
            else if (actionCommand.equals("FrameDisplayPanel")) {
                WizardPopUpPanel   myPopUp   = (WizardPopUpPanel)data;
                WizardPopUpBean myPopUpBean = null;

                myPopUpBean = (WizardPopUpBean)constructBean(myPopUp.getBeanClassName(), myPopUp.getBeanArg());

                if (myPopUpBean != null) {
                    //******************************************************************
                    //The source is the name of the bean the pop up panel reports
                    //back to.
                    //******************************************************************
                    myPopUpBean.setParentBeanName(source);

                    response.openModalChild(
                        myPopUp.getAUIMLResourceName(), myPopUp.getDataGroup(),
                        myPopUpBean);
                    return (false);
                } else {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(
                            TRACE_MASKF, "Problem constructing bean with name " +
                            myPopUp.getBeanClassName() + " and arg " +
                            myPopUp.getBeanArg() + ".");
                    }

                    new AusMicrocodeLog(LOG_INFO, (short) 16).writeEntry(null);

                    showErrorMessageBox("0003", aPanelTasklet);
                    response.noAction();
                    return (false);
                }
            }
            // CLOSE PANEL
            //*********************************************************************
            //This is the companion of opening a panel and closes the panel and
            //updates its parent with the data sent.
            //*********************************************************************
            else if (actionCommand.equals("FrameClosePanel")) {
                // Multiple response mode is needed to combine the dispose of the pop-up with the
                // update of the parent bean named in Data2, in one response.
                response.setMultipleResponseMode();
                response.dispose();

                //*******************************************************************
                //Send the update message to the panel named in Data2.
                //*******************************************************************
                response.update((String)data2, data);

                return (false);
            }
            // CALL TASK Message
            //*********************************************************************
            //Calls the handleData method of the current task and returns the
            //result to the caller.
            //*********************************************************************
            else if (actionCommand.equals("FrameCallTask")) {
                // These actions go to the current task. They assume the index is within the task
                // list, so they cannot be used from the welcome panel (index -1) or the summary
                // panel (index size).
                response.setData(
                    "Data", mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().handleData(data));
                response.noAction();
                return false;
            }
            // Post Task Message
            //*********************************************************************
            //Calls the handlePostedData method of the current task.
            //*********************************************************************
            else if (actionCommand.equals("FramePostTask")) {
                mySelf.tasksHistory.get(
                    mySelf.currentTaskIndex).getTask().handlePostedData(data);
                response.noAction();
                return false;
            } else {
                if (Trace.LEVEL >= 3) {
                    Trace.trace(TRACE_MASKF, "Unknown event received in doService(...).");
                }

                new AusMicrocodeLog(LOG_INFO, (short) 2).writeEntry(null);

                return (false);
            }
        } catch (Throwable e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "Throwable caught in doService(): " + e);
                Trace.trace(TRACE_MASKF, e);
            }

            new AusMicrocodeLog(LOG_INFO, (short) 3, e).writeEntry(null);

            throw new TaskletException(e);
        } finally {
            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKT, "<-doService(...)");
            }
        }
    }

    //*********************************************************************
    //Logs an exception with microcode log.
    //*********************************************************************
    @Override
    public void logException(Throwable e) {
        new AusMicrocodeLog(LOG_INFO, (short) 5, e).writeEntry(null);
    }

    //**************************************************************************
    //Shows the next panel.
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //@param nextTasksPanelToShow the panel to show.
    //**************************************************************************
    private static void showNextPanel(PanelTaskletResponse response,
        WizardTaskState nextTasksPanelToShow, WizardFrameTasklet mySelf,
        PanelTasklet aPanelTasklet)
    throws NullPointerException {
        LocalizableText myTitleBarExt = null;
        Properties         mpSpecProps     = null;

        // The panel's own title extension wins. Otherwise the current task's description is used,
        // which requires the current index to point to a real task.
        myTitleBarExt = nextTasksPanelToShow.getNextPanel().getTitleBarExt();

        if (myTitleBarExt == null) {
            //******************************************************************
            //If the title bar extension wasn't set then get the full name
            //description of the task to use it.
            //******************************************************************
            myTitleBarExt =
                mySelf.tasksHistory.get(
                    mySelf.currentTaskIndex).getTask().getDescription();
        }

        WizardFrameBean generalBean =
            new WizardFrameBean(myTitleBarExt, true,
                nextTasksPanelToShow.getNextPanel().getNextButtonEnabled(),
                false, false, true);

        mpSpecProps = new Properties();

        mpSpecProps.put(
            "@" + "WizardFrame", "HELPID:" +
            nextTasksPanelToShow.getNextPanel().getAUIMLResourceName() + "/" +
            nextTasksPanelToShow.getNextPanel().getDataGroup() + ";" +
            "HELPSET:iphmchelp.hs");

        DisplayAreaDescriptorData myGeneralDADD =
            new DisplayAreaDescriptorData(
                "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardFrame", generalBean,
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null), "WizardFrame",
                null, mpSpecProps);

        //**********************************************************************
        //Construct the bean for the next panel and insert it into the
        //specified subcontainer (mount point) for panels.
        //**********************************************************************
        String beanClassName = nextTasksPanelToShow.getNextPanel().getBeanClassName();

        // Panels with no bean class use WizardBasicTaskBean. The task state's token is passed to
        // the bean constructor.
        if (beanClassName == null) {
            beanClassName = WizardBasicTaskBean.class.getName();
        }

        Object arg = null;

        arg = nextTasksPanelToShow.getToken();

        WizardTaskBean myTaskBean =
            (WizardTaskBean)constructBean(beanClassName, arg);

        // If the bean cannot be built, the display is not replaced; an error box is shown and
        // noAction is returned. The panel has already been pushed onto the task's history at this
        // point.
        if (myTaskBean != null) {
            DisplayAreaDescriptorData myTaskDADD =
                new DisplayAreaDescriptorData(
                    nextTasksPanelToShow.getNextPanel().getAUIMLResourceName(),
                    nextTasksPanelToShow.getNextPanel().getDataGroup(),
                    myTaskBean,
                    new LocalizableText(
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null),
                    "PanelMountPoint", "PanelMountPoint");

            DisplayAreaDescriptorData[] destinationDADDs =
                new DisplayAreaDescriptorData[1];
            destinationDADDs[0] = myTaskDADD;

            response.replace(myGeneralDADD, destinationDADDs);
        } else {
            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "Problem constructing bean with name " +
                    beanClassName + " and arg " + arg + ".");
            }

            new AusMicrocodeLog(LOG_INFO, (short) 16).writeEntry(null);

            showErrorMessageBox("0003", aPanelTasklet);
            response.noAction();
        }

        return;
    }

    //**************************************************************************
    //Moves on to the next task that can be initialized or reentered and
    //returns its state, or null if the last task in the list was just passed.
    //@param response Interface to update the AUIML/Beans on the panel.
    //**************************************************************************
    private static WizardTaskState setNextTask(PanelTaskletResponse response,
        WizardFrameTasklet mySelf, PanelTasklet aPanelTasklet) {
        LocalizableText description  = null;
        WizardTaskState         nextTaskState = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->setNextTask(" + response + ")");
        }

        for (;;) {
            //**********************************************************************
            //If we have cycled thru all the tasks then return null so that the
            //summary panel is shown.
            //**********************************************************************
            if (mySelf.currentTaskIndex >= mySelf.tasksHistory.size() - 1) {
                //******************************************************************
                //Increment the current task index past the last task.
                //******************************************************************
                mySelf.currentTaskIndex++;

                if (Trace.LEVEL >= 3) {
                    Trace.trace(
                        TRACE_MASKD, "currentTaskIndex incremented to " +
                        mySelf.currentTaskIndex);
                }

                if (Trace.LEVEL >= 1) {
                    Trace.trace(TRACE_MASKT, "<-setNextTask() returning null.");
                }

                return (null);
            }

            //**********************************************************************
            //Shift to and process the next task in the list.
            //**********************************************************************
            mySelf.currentTaskIndex++;

            if (Trace.LEVEL >= 3) {
                Trace.trace(
                    TRACE_MASKD, "currentTaskIndex incremented to " +
                    mySelf.currentTaskIndex);
            }

            // A null initial panel means init() has never succeeded for this task, so init() is
            // called. Otherwise the task was entered before and is resumed with reEnter() and its
            // last token.
            if (mySelf.tasksHistory.get(mySelf.currentTaskIndex).getInitialPanel() == null) {
                try {
                    description =
                        mySelf.tasksHistory.get(
                            mySelf.currentTaskIndex).getTask().getDescription();

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "Calling init(" + mySelf.frameRef + ") in task " +
                            ((description != null) ? description.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + ".");
                    }

                    nextTaskState =
                        mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().init(mySelf.frameRef);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "The init(...) call returned a state of " +
                            nextTaskState + ".");
                    }

                    // A task whose init() returns null is reported and skipped. The loop moves on
                    // to the next task, and its initial panel stays null, so init() will be tried
                    // again on a later pass.
                    if (nextTaskState == null) {
                        String[] msgInserts = new String[1];

                        msgInserts[0] =
                                (description != null) ? description.toString(UserContext.
                                getCurrentUserContext().getLocale())
                                                       : String.valueOf(mySelf.currentTaskIndex);

                        showErrorMessageBox(
                            "0002", msgInserts, aPanelTasklet);

                        // continue leaves the index on the skipped task. The next pass increments
                        // past it, and if it was the last task the index goes past the end and
                        // null is returned.
                        continue;
                    }

                    //******************************************************************
                    //Set the last reentry token for the just started task to the
                    //initial value in the state.
                    //******************************************************************
                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).setLastToken(nextTaskState.
                        getToken());

                    mySelf.tasksHistory.get(mySelf.currentTaskIndex).setInitialPanel(nextTaskState.
                        getNextPanel());
                } catch (WizardTaskException myException) {
                    if (Trace.LEVEL >= 3) {
                        Trace.trace(TRACE_MASKD, "Error on the init(...) call: " + myException);
                    }

                    new AusMicrocodeLog(LOG_INFO, (short) 15,
                        myException).writeEntry(null);

                    if (myException.isShouldBeDisplayed()) {
                        showErrorMessageBox(
                            myException.getTitle(), myException.getMsgs(),
                            aPanelTasklet);
                    }

                    continue;
                }
            } else {
                //******************************************************************
                //If the initialPanel is already set the task is being reentered so
                //call reEnter(..).
                //******************************************************************
                try {
                    description = mySelf.tasksHistory.get(mySelf.currentTaskIndex).
                        getTask().getDescription();

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "Calling reEnter(" +
                            mySelf.tasksHistory.get(mySelf.currentTaskIndex).getLastToken() + ") in task " +
                            ((description != null) ? description.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + ".");
                    }

                    nextTaskState =
                        mySelf.tasksHistory.get(mySelf.currentTaskIndex).getTask().
                        reEnter(mySelf.tasksHistory.get(
                                mySelf.currentTaskIndex).getLastToken());

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "The reEnter(...) call returned a state of " +
                            nextTaskState + ".");
                    }

                    // A null result from reEnter() keeps the stored token and resumes at the
                    // task's initial panel, not at the panel last shown.
                    if (nextTaskState != null) {
                        //******************************************************************
                        //Set the last reentry token for the just started task to the
                        //state's new token.
                        //******************************************************************
                        mySelf.tasksHistory.get(mySelf.currentTaskIndex).setLastToken(nextTaskState.
                            getToken());
                    } else {
                        //******************************************************************
                        //Create the next task state set to the initial panel and to the
                        //last set re-enry token of the task.
                        //******************************************************************
                        nextTaskState =
                                new WizardTaskState(mySelf.tasksHistory.get(mySelf.currentTaskIndex).getInitialPanel(),
                            mySelf.tasksHistory.get(
                                        mySelf.currentTaskIndex).getLastToken());
                    }
                } catch (WizardTaskException myException) {
                    if (Trace.LEVEL >= 3) {
                        Trace.trace(TRACE_MASKD, "Error on the reEnter() call: " + myException);
                    }

                    new AusMicrocodeLog(LOG_INFO, (short) 15,
                        myException).writeEntry(null);

                    if (myException.isShouldBeDisplayed()) {
                        showErrorMessageBox(
                            myException.getTitle(), myException.getMsgs(),
                            aPanelTasklet);
                    }

                    continue;
                }
            }

            //******************************************************************
            //The task was successfully initialised (initial call) or reentered.
            //******************************************************************
            break;
        }

        //******************************************************************
        //Push the panel to be shown for the task.
        //******************************************************************
        mySelf.tasksHistory.get(mySelf.currentTaskIndex).pushPanel(nextTaskState.getNextPanel());

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-setNextTask() returning " + nextTaskState + ".");
        }

        return (nextTaskState);
    }

    //**************************************************************************
    //Constructs the tasks listed in the wizard configuration in order and adds
    //each task that is successfully constructed to the tasks history. Local
    //only tasks are skipped when the wizard is not running locally.
    //
    //@param configurationXML wizard task configuration.
    //**************************************************************************
    private void constructTasks(WizardConfig configurationXML) {
        WizardConfigTask  task;
        Class             tempClass     = null;
        Constructor       ctor          = null;
        WizardTaskInterface wizardTask    = null;
        WizardTaskHistory taskHistory   = null;

        if (this.tasksHistory == null) {
            this.tasksHistory = new WizardTasksHistory();
        }

        //**********************************************************************
        //Loop thru each task element specified in the configuration file.
        //**********************************************************************
        for (int taskIndex = 0; taskIndex < configurationXML.size();
                taskIndex++) {
            //**********************************************************************
            //If a task is specifed as local only then discard it when not running
            //locally.
            //**********************************************************************
            task = configurationXML.get(taskIndex);

            // Local-only tasks are dropped before they are constructed. They never enter the
            // history, so every index used elsewhere counts only the tasks that were kept.
            if (task.isLocalOnly() && !this.runningLocally.booleanValue()) {
                continue;
            }

            // Any failure in building one task is logged and that task is skipped, so one bad
            // class name does not stop the wizard. init() fails only when no task at all could be
            // built.
            try {
                //**********************************************************************
                //Construct the task via reflection, with the class init string if
                //one is specified. Don't fail if there is a problem creating
                //the task.
                //**********************************************************************
                wizardTask       = null;
                tempClass        = Class.forName(task.getClassName());

                if (task.getClassInitString() != null) {
                    Class[] type = new Class[1];

                    type[0] = String.class;

                    ctor = tempClass.getConstructor(type);

                    Object[] args = new Object[1];

                    args[0] = task.getClassInitString();

                    wizardTask =
                            (WizardTaskInterface)ctor.newInstance(args);
                } else {
                    ctor = tempClass.getConstructor(null);
                    wizardTask = (WizardTaskInterface)ctor.newInstance(null);
                }
            } catch (ClassNotFoundException e) {
                new AusMicrocodeLog(LOG_INFO, (short) 4,
                    e).writeEntry(null);
            } catch (NoSuchMethodException e) {
                new AusMicrocodeLog(LOG_INFO, (short) 4,
                    e).writeEntry(null);
            } catch (IllegalAccessException e) {
                new AusMicrocodeLog(LOG_INFO, (short) 4,
                    e).writeEntry(null);
            } catch (InstantiationException e) {
                new AusMicrocodeLog(LOG_INFO, (short) 4,
                    e).writeEntry(null);
            } catch (InvocationTargetException e) {
                // The cause is logged when there is one, because it holds the exception thrown by
                // the constructor itself.
                if (e.getCause() != null) {
                    new AusMicrocodeLog(LOG_INFO, (short) 4,
                        e.getCause()).writeEntry(null);
                } else {
                    new AusMicrocodeLog(LOG_INFO, (short) 4,
                        e).writeEntry(null);
                }
            }

            //**********************************************************************
            //Add each successfully constructed task to the tasks history.
            //**********************************************************************
            if (wizardTask != null) {
                taskHistory = new WizardTaskHistory();
                taskHistory.setTask(wizardTask);

                this.tasksHistory.add(taskHistory);
            }
        }

        return;
    }

    //**************************************************************************
    //Shows an error message box.
    //
    //@param String messageID The ID of the Error text.
    //@param aPanelTasklet the tasklet showing the message box.
    //**************************************************************************
    private static void showErrorMessageBox(String messageID,
        PanelTasklet aPanelTasklet) {
        showErrorMessageBox(messageID, null, aPanelTasklet);

        return;
    }

    //**************************************************************************
    //Shows an error message box with insert strings for the desired message.
    //
    //@param String messageID The ID of the Error text.
    //@param messageInserts Array of message inserts.
    //@param aPanelTasklet the tasklet showing the message box.
    //**************************************************************************
    private static void showErrorMessageBox(String messageID,
        Object[] messageInserts, PanelTasklet aPanelTasklet) {
        showErrorMessageBox(
            new LocalizableText(
                "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "ERROR_BOX_LABEL"),
            new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
                "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", messageID, messageInserts),
            aPanelTasklet);

        return;
    }

    //**************************************************************************
    //Shows an error message box.
    //
    //@param myHeading The heading text.
    //@param aPanelTasklet the tasklet showing the message box.
    //**************************************************************************
    private static void showErrorMessageBox(LocalizableText myHeading,
        HSCLocalizableMsg myMsg, PanelTasklet aPanelTasklet) {
        try {
            HSCPanelTasklet.showMessageBox(
                aPanelTasklet, true, myHeading, myMsg);
        } catch (TaskletException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "TaskletException while showing error message box: " + e);
            }

            new AusMicrocodeLog(LOG_INFO, (short) 8,
                e).writeEntry(null);
        }

        return;
    }

    //**************************************************************************
    //Shows an error message box.
    //
    //@param myHeading The heading text.
    //@param aPanelTasklet the tasklet showing the message box.
    //**************************************************************************
    private static void showErrorMessageBox(LocalizableText myHeading,
        HSCLocalizableMsg[] myMsgs, PanelTasklet aPanelTasklet) {
        try {
            HSCPanelTasklet.showMessageBox(
                aPanelTasklet, true, myHeading, myMsgs);
        } catch (TaskletException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "TaskletException while showing error message box: " + e);
            }

            new AusMicrocodeLog(LOG_INFO, (short) 8,
                e).writeEntry(null);
        }

        return;
    }

    //**************************************************************************
    //Shows a question with messageBox.
    //
    //@param messageID the question msg to display.
    //@param aPanelTasklet the tasklet showing the message box.
    //@return Boolean true of the user clicks "Yes", otherwise false.
    //**************************************************************************
    private static boolean showQuestionMessageBox(String messageID,
        PanelTasklet aPanelTasklet) {
        boolean          response    = false;
        LocalizableText myResponse = null;

        try {
            myResponse =
                HSCPanelTasklet.showMessageBox(
                    aPanelTasklet, true,
                    new LocalizableText(
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "QUESTION_BOX_LABEL"),
                    new HSCLocalizableMsg(MsgType.QUESTION_MESSAGE, "W",
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", messageID, null));

            if (myResponse != null) {
                if (myResponse.equals(CommonMsgApp.YES_BUTTON)) {
                    response = true;
                }
            }
        } catch (TaskletException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "TaskletException while showing question message box: " + e);
            }

            new AusMicrocodeLog(LOG_INFO, (short) 8,
                e).writeEntry(null);
        }

        return (response);
    }

    //**************************************************************************
    //Shows an information message box.
    //
    //@param messageID The ID of the Information text.
    //@param aPanelTasklet the tasklet showing the message box.
    //**************************************************************************
    private static void showInfoMessageBox(String messageID,
        PanelTasklet aPanelTasklet) {
        try {
            HSCPanelTasklet.showMessageBox(
                aPanelTasklet, true,
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "INFO_BOX_LABEL"),
                new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W",
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", messageID, null));
        } catch (TaskletException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "TaskletException while showing informational message box: " +
                    e);
            }

            new AusMicrocodeLog(LOG_INFO, (short) 8,
                e).writeEntry(null);
        }

        return;
    }

    //**************************************************************************
    //Shows the wizard welcome panel.
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //**************************************************************************
    private static void showWelcomePanel(PanelTaskletResponse response,
        WizardFrameTasklet mySelf) {
        ArrayList         textDescArray = null;
        LocalizableText textDesc = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->showWelcomePanel(" + response + ")");
        }

        //**********************************************************************
        //Build an ArrayList of localizable text object describing each
        //visible task.
        //**********************************************************************
        textDescArray = new ArrayList();

        for (int index = 0; index < mySelf.tasksHistory.size(); index++) {
            if (mySelf.tasksHistory.get(index).getTask().isVisible()) {
                textDesc = mySelf.tasksHistory.get(index).getTask().getDescription();
                textDescArray.add(textDesc);

                if (Trace.LEVEL >= 2) {
                    Trace.trace(
                        TRACE_MASKF, "The description for task " + index + " is " +
                        textDesc.toString(Locale.ENGLISH) + ".");
                    Trace.trace(
                        TRACE_MASKF, "The description for task " + index + " is " +
                        textDesc.toString() + ".");
                }
            }
        }

        //**********************************************************************
        //Call the general method to show the welcome panel.
        //**********************************************************************
        showWelcomePanel(response, textDescArray);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-showWelcomePanel(" + response + ")");
        }

        return;
    }

    //**************************************************************************
    //Shows the wizard summary panel listing all tasks that have valid summary
    //information returned from prepareToCommit().
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //**************************************************************************
    private static void showSummaryPanel(PanelTaskletResponse response,
        WizardFrameTasklet mySelf) {
        ArrayList                    summaryList   = null;
        int                          slIndex;
        LocalizableText[] taskTexts            = null;
        WizardTextGroup                    taskTextGroup = null;
        DisplayAreaDescriptorData               taskDADDs[]   = null;
        DisplayAreaDescriptorData               panelDADD     = null;
        DisplayAreaDescriptorData               frameDADD     = null;
        boolean                             summaryEnabled = false;
        boolean                             finishEnabled = false;
        boolean                             noticeEnabled  = false;
        LocalizableText message     = null;
        WizardGroupsPanelBean   groupsBean   = null;
        WizardGroupBoxBean                 groupBoxBean  = null;
        String                             dadName    = null;
        WizardFrameBean                    frameBean     = null;
        Properties                         mpSpecProps     = null;
        String key = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->showSummaryPanel(" + response + ")");
        }

        //**********************************************************************
        //Build an ArrayList of the summary texts of each task.
        //**********************************************************************
        summaryList = new ArrayList();

        for (int index = 0; index < mySelf.tasksHistory.size(); index++) {
            if (mySelf.tasksHistory.get(index).getTask().isVisible()) {
                if (Trace.LEVEL >= 3) {
                    LocalizableText myDescription =
                        mySelf.tasksHistory.get(
                            index).getTask().getDescription();

                    Trace.trace(
                        TRACE_MASKD, "Calling prepareToCommit(" +
                        mySelf.tasksHistory.get(index).getLastToken() + ") in task " +
                        ((myDescription != null) ? myDescription.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + " with token of " +
                        mySelf.tasksHistory.get(index).getLastToken() + ".");
                }

                //******************************************************************
                //Collect the localizable text describing the completed task. A
                //null result means the task is not ready to commit.
                //******************************************************************
                taskTexts =
                    mySelf.tasksHistory.get(
                        index).getTask().prepareToCommit(mySelf.tasksHistory.get(
                            index).getLastToken());

                // A null result from prepareToCommit() marks the task as not ready, and
                // handleFinish() gives it no commit status entry. A task that has not been entered
                // gets its null token.
                if (taskTexts != null) {
                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "The prepareToCommit(...) text for the " +
                            mySelf.tasksHistory.get(index).
                            getTask().getDescription() + " task is :");

                        for (int i = 0; i < taskTexts.length; i++) {
                            Trace.trace(TRACE_MASKD, taskTexts[i]);
                        }
                    }

                    mySelf.tasksHistory.get(
                        index).setReadyToCommit(true);

                    summaryList.add(
                        new WizardTextGroup(
                            mySelf.tasksHistory.get(
                                index).getTask().getDescription(), taskTexts));
                } else {
                    if (Trace.LEVEL >= 3) {
                        Trace.trace(TRACE_MASKD, "The prepareToCommit() call returned null.");
                    }

                    mySelf.tasksHistory.get(
                        index).setReadyToCommit(false);
                }
            }
        }

        //**********************************************************************
        // If there is anything in the summary list then set things up
        // to display it. If not then setup for the not ready panel.
        //**********************************************************************
        if (summaryList.size() > 0) {
            // =====================================================================
            // **************************** SUMMARY PAGE *****************************
            // =====================================================================
            summaryEnabled =
                    true;
            finishEnabled = true;
            noticeEnabled = false;
            message    = new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "SUMMARY_TEXT", null);
        } else {
            // =====================================================================
            // ********************** TASKS NOT READY PANEL **************************
            // =====================================================================
            summaryEnabled =
                    false;
            finishEnabled = false;
            noticeEnabled = true;
            //*******************************************************************
            //There's nothing in the list of summary information so show the
            //message that the tasks are not ready to be finished.
            //*******************************************************************
            message = new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0008", null);
        }

        //**********************************************************************
        //Construct the frame.
        //**********************************************************************
        frameBean = new WizardFrameBean(
            new LocalizableText(
                "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "SUMMARY_PANEL_TITLE_EXT", null), true,
            false, finishEnabled, noticeEnabled, summaryEnabled);

        // Frame Mount Point Help
        mpSpecProps = new Properties();
        key    = "@" + "WizardFrame" ;
        mpSpecProps.put(key, "HELPID:" + "com.ibm.hsc.iw.res.GuidedSetupWizard/WizardGroupsPanel" + ";" +
            "HELPSET:iphmchelp.hs");


        frameDADD = new DisplayAreaDescriptorData(
            "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardFrame", frameBean,
            new LocalizableText(
                "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null), "WizardFrame",
            null, mpSpecProps);

        //**********************************************************************
        //Construct the panel.
        //**********************************************************************
        groupsBean = new WizardGroupsPanelBean(message);
        panelDADD = new DisplayAreaDescriptorData(
            "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardGroupsPanel", groupsBean,
            new LocalizableText(
                "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null),
            "PanelMountPoint", "PanelMountPoint");

        //**********************************************************************
        //Construct the group boxes containing the summary information from
        //each task and assign it an seos resource mounting point name.
        //**********************************************************************
        taskDADDs = new DisplayAreaDescriptorData[summaryList.size() + 1];
        taskDADDs[0] = panelDADD;

        slIndex = 0;

        while (slIndex < summaryList.size()) {
            taskTextGroup = (WizardTextGroup)summaryList.get(slIndex);

            taskTexts = taskTextGroup.getTexts();
            groupBoxBean = new WizardGroupBoxBean(taskTexts);

            //******************************************************************
            //The number of texts decides which group box to use.
            //*****************************************************************
            if ((taskTexts != null) && (taskTexts.length > 2)) {
                if (taskTexts.length == 3) {
                    dadName = "GroupBox3";
                } else {
                    dadName = "GroupBox4";
                }
            } else {
                dadName = "GroupBox2";
            }

            //******************************************************************
            //Assign an AUIML group box resource name based on its position in
            //of all the group boxes on the screen.
            //******************************************************************
            taskDADDs[slIndex + 1] = new DisplayAreaDescriptorData(
                    "com.ibm.hsc.iw.res.GuidedSetupWizard", dadName, groupBoxBean,
                    taskTextGroup.getGroupBoxLabel(), dadName + "." + slIndex,
                    "PanelMountPoint.PanelMountPoint.TheGroup" + slIndex);

            slIndex++;
        }

        //**********************************************************************
        //Send it to the response.
        //**********************************************************************
        response.replace(frameDADD, taskDADDs);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-showSummaryPanel(" + response + ")");
        }

        return;
    }

    //**************************************************************************
    //Shows the welcome panel with the given list of task descriptions.
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //@param textList the list of task descriptions.
    //**************************************************************************
    private static void showWelcomePanel(PanelTaskletResponse response,
        ArrayList textList) {
        Properties         mpSpecProps     = null;
        Properties         panelSpecProps  = null;
        HashMap            cData           = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->showWelcomePanel(" + response + ")");
        }

        // Frame Mount Point Help
        mpSpecProps = new Properties();
        mpSpecProps.put("@" + "WizardFrame",
            "HELPID:com.ibm.hsc.iw.res.GuidedSetupWizard/WizardWelcomePanel;HELPSET:iphmchelp.hs");

        //**********************************************************************
        //Construct the frame.
        //**********************************************************************
        WizardFrameBean frameBean =
            new WizardFrameBean(
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WELCOME_PANEL_TITLE_EXT", null),
                false, true, false, false, true);

        DisplayAreaDescriptorData frameDADD =
            new DisplayAreaDescriptorData(
                "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardFrame", frameBean,
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null), "WizardFrame",
                null, mpSpecProps);

        //**********************************************************************
        //Construct a data object to send to the welcome panel bean.
        //**********************************************************************
        cData = new HashMap();

        cData.put("IntroText",
            new LocalizableText(
                "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WELCOME_TEXT", null));
        cData.put("TextList", textList);

        WizardGeneralPanelBean welcomeBean = new WizardGeneralPanelBean(cData);

        // Prerequisite Button Help
        panelSpecProps = new Properties();
        panelSpecProps.put("@WizardWelcomePanel",
            "HELPID:com.ibm.hsc.iw.res.GuidedSetupWizard.WizardWelcomePanel_PrerequisiteButton;HELPSET:iphmchelp.hs");

        //**********************************************************************
        //Construct the welcome panel.
        //**********************************************************************
        DisplayAreaDescriptorData[] destinationDADDs =
            new DisplayAreaDescriptorData[1];
        destinationDADDs[0] =
            new DisplayAreaDescriptorData(
                "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardWelcomePanel", welcomeBean,
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null),
                "PanelMountPoint", "PanelMountPoint", panelSpecProps);

        response.replace(frameDADD, destinationDADDs);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-showWelcomePanel(...)");
        }

        return;
    }

    //**************************************************************************
    // Shows a general panel.
    //
    // @param response the response PanelTaskletResponse that handles result of
    // this class's service method.
    // @param introductoryText the introductory text.
    // @param list the list of texts.
    // @param backButtonEnabled passed on to the frame bean.
    // @param nextButtonEnabled passed on to the frame bean.
    // @param finishButtonEnabled passed on to the frame bean.
    // @param cancelButtonEnabled passed on to the frame bean.
    // @param showCheckbox passed on to the frame bean.
    // @param title the title bar extension.
    //**************************************************************************
    private static void showGeneralPanel(PanelTaskletResponse response,
        LocalizableText introductoryText, ArrayList list, boolean backButtonEnabled,
        boolean nextButtonEnabled, boolean finishButtonEnabled,
        boolean cancelButtonEnabled, boolean showCheckbox,
        LocalizableText title) {
        HashMap cData = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT, "->showGeneralPanel(" + response + ", " + introductoryText +
                ", " + list + "...)");
        }

        //**********************************************************************
        //Construct the frame.
        //**********************************************************************
        WizardFrameBean generalBean =
            new WizardFrameBean(title, backButtonEnabled, nextButtonEnabled,
                finishButtonEnabled, cancelButtonEnabled, showCheckbox);

        DisplayAreaDescriptorData myGeneralDADD =
            new DisplayAreaDescriptorData(
                "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardFrame", generalBean,
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null), "WizardFrame",
                null);

        //**********************************************************************
        //Construct a data object to send to the general panel bean.
        //**********************************************************************
        cData = new HashMap();

        cData.put("IntroText", introductoryText);
        cData.put("TextList", list);

        WizardGeneralPanelBean panelBean = new WizardGeneralPanelBean(cData);

        //**********************************************************************
        //Construct the general panel
        //**********************************************************************
        DisplayAreaDescriptorData myGenDADD =
            new DisplayAreaDescriptorData(
                "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardGeneralPanel", panelBean,
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null), "PanelMountPoint",
                "PanelMountPoint");

        DisplayAreaDescriptorData[] destinationDADDs =
            new DisplayAreaDescriptorData[1];
        destinationDADDs[0] = myGenDADD;

        response.replace(myGeneralDADD, destinationDADDs);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-showGeneralPanel(...)");
        }

        return;
    }

    //**************************************************************************
    //When Finish is hit then show the status panel and commit the tasks in a
    //separate thread.
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //**************************************************************************
    private static void handleFinish(PanelTaskletResponse response,
        WizardFrameTasklet mySelf, PanelTasklet aPanelTasklet) {
        LocalizableText description = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->handleFinish(" + response + ")");
        }

        //******************************************************************
        //Set up an initial status entry for each task ready to commit.
        //******************************************************************
        mySelf.commitStatusList = new ArrayList();

        for (int index = 0; index < mySelf.tasksHistory.size(); index++) {
            if (mySelf.tasksHistory.get(index).getTask().isVisible()) {
                description =
                    mySelf.tasksHistory.get(index).getTask().getDescription();

                if (mySelf.tasksHistory.get(index).getReadyToCommit()) {
                    mySelf.commitStatusList.add(
                        new WizardCommitStatus(
                            null, null, description, false));
                }
            }
        }

        //********************************************************************
        //Update the display with the status panel.
        //********************************************************************
        showStatusPanel(response, false, mySelf);

        //******************************************************************
        //Create and start a thread to commit the tasks.
        //******************************************************************
        new Thread(
            new WizardCommitThread(mySelf.tasksHistory, 
                aPanelTasklet)).start();

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT, "<-handleFinish(" + response + ")");
        }

        return;
    }

    //**************************************************************************
    //Shows the commit status on the status panel.  Updates the existing panel
    //and does not replace it, if the updateOnly flag is true.
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //@parm updateOnly boolean specifying if the status panel should be replaced
    // or updated.
    //**************************************************************************
    static void showStatusPanel(PanelTaskletResponse response,
        boolean updateOnly, WizardFrameTasklet mySelf) {
        WizardFrameBean frameBean   = null;
        Properties            mpSpecProps     = null;
        WizardStatusPanelBean statusBean  = null;
        DisplayAreaDescriptorData  statusDADD   = null;
        DisplayAreaDescriptorData            taskDADDs[] = null;
        String                   key = null;


        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT, "->showStatusPanel(" + response + ", " + updateOnly + ")");
        }

         // In update mode only the existing status panel bean is refreshed. This expects the full
         // status panel to have been put in place already by handleFinish().
         if (updateOnly) {
            //********************************************************************
            //Update the display with the status panel.
            //********************************************************************
            response.update(
                "WizardStatusPanel", mySelf.commitStatusList);
        } else {
            //********************************************************************
            //Construct the frame.
            //********************************************************************
            frameBean =
                    new WizardFrameBean(
                    new LocalizableText(
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "STATUS_PANEL_TITLE_EXT", null),
                    false, false, false, true, false);

            // Frame Mount Point Help
            mpSpecProps = new Properties();
            key     = "@" + "WizardFrame" ;
            mpSpecProps.put(key, "HELPID:" +  "com.ibm.hsc.iw.res.GuidedSetupWizard/WizardStatusPanel" + ";" +
                    "HELPSET:iphmchelp.hs");

            statusDADD = new DisplayAreaDescriptorData(
                    "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardFrame", frameBean,
                    new LocalizableText(
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null), "WizardFrame",
                    null, mpSpecProps);

            //********************************************************************
            //Construct the panel.
            //********************************************************************
            statusBean = new WizardStatusPanelBean(mySelf.commitStatusList);
            taskDADDs = new DisplayAreaDescriptorData[1];
            //********************************************************************
            //Construct the DADD to update with it.
            //********************************************************************
            taskDADDs[0] = new DisplayAreaDescriptorData(
                    "com.ibm.hsc.iw.res.GuidedSetupWizard", "WizardStatusPanel", statusBean,
                    new LocalizableText(
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardText", "WIZARD_NAME", null),
                    "PanelMountPoint", "PanelMountPoint");

            //********************************************************************
            //Send it to the response.
            //********************************************************************
            response.replace(statusDADD, taskDADDs);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-showStatusPanel(...)");
        }

        return;
    }

    //**************************************************************************
    //Takes a WizardCommitStatus object sent in by a task
    //and stores it in the status list entry of the task sending the
    //status.
    //
    //@param wizardCommitStatus the commit status being sent.
    //@param description the description of the task sending the commit status.
    //@param mySelf The frame tasklet itself.
    //**************************************************************************
    private static void updateCommitStatusList(
        WizardCommitStatus wizardCommitStatus, LocalizableText description,
        WizardFrameTasklet mySelf) {
        LocalizableText                 currentTextDescription = null;
        Iterator                      statIterator        = null;
        WizardCommitStatus commitEntry         = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                TRACE_MASKT, "->updateCommitStatusList(" + wizardCommitStatus + ", " +
                description + ")");
        }

        //**********************************************************************
        //Locate the status object from the sending task and update it.
        //**********************************************************************
        if ((description != null) && (mySelf.commitStatusList != null) &&
                (wizardCommitStatus != null)) {
            statIterator = mySelf.commitStatusList.iterator();

            while (statIterator.hasNext()) {
                commitEntry = (WizardCommitStatus)(statIterator.next());
                currentTextDescription = commitEntry.getDescription();

                // Entries are matched by description, so every entry whose description is equal is
                // updated. A status with no matching entry is ignored.
                if (description.equals(currentTextDescription)) {
                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "updating entry in commit status list of " +
                            commitEntry);
                    }

                    commitEntry.set(wizardCommitStatus);

                    if (Trace.LEVEL >= 3) {
                        Trace.trace(TRACE_MASKD, " to be now " + commitEntry + ".");
                    }
                } else {
                    if (Trace.LEVEL >= 3) {
                        Trace.trace(
                            TRACE_MASKD, "skipping entry in commit status list of " +
                            commitEntry + ".");
                    }
                }
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-updateCommitStatusList(..)");
        }

        return;
    }

    //**************************************************************************
    //Shows the splash panel, as a modal child when serving a hook.
    //
    //@param response Interface to update the AUIML/Beans on the panel.
    //**************************************************************************
    private static void showSplashPanel(PanelTaskletResponse response,
        WizardFrameTasklet mySelf) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->showSplashPanel(" + response + ")");
        }

        WizardSplashPanelBean splashPanelBean = new WizardSplashPanelBean();
        
        // When serving a hook the splash opens as a modal child over the caller; otherwise it
        // replaces the current display. serviceFromHook is true only inside serviceFromHook(), so
        // a plain service() call always takes the replace branch.
        if (mySelf.serviceFromHook)
            response.openModalChild("com.ibm.hsc.iw.res.GuidedSetupWizard",
                    "WizardSplashPanel", splashPanelBean);
       
        else
            response.replace("com.ibm.hsc.iw.res.GuidedSetupWizard",
                    "WizardSplashPanel", splashPanelBean);


        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-showSplashPanel(...)");
        }

        return;
    }

    /**
    *Saves the status to the wizard status file and keeps it in memory.
    *<P>
    *@param status String to be written to the wizard status file.
    *@throws HException
    */
    public static void saveWizardStatus(String status) throws HException {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->saveWizardStatus(" + status + ")");
        }

        // The in-memory copy changes only after the file is written, so a failed write leaves the
        // previous status in memory.
        try {
            writeFile(status, WizardFrameTasklet.getWizardStatusFileName());
            WizardFrameTasklet.statusInMemory = status;
        } catch (IOException e) {
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "IOException caught saving status: " + e);
            }

            throw new HException(e);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-saveWizardStatus(...)");
        }

        return;
    }

    /**
    *Executes the command with no environment variables parms.
    *<P>
    *@param command The command (with parms) to execute.
    *@throws HException if an error occurs executing the command or the command
    *        returns an error.
    */
    public static void executeCommand(String command) throws HException {
        WizardFrameTasklet.executeCommand(command, null);
    }

    /**
    *Executes the command with a special set of environment variables.
    *<P>
    *@param command  The command (with parms) to execute.
    *@param env      The environment variables to use. If null or empty, the
    *      command runs with the environment of the current process.
    *@throws HException if an error occurs executing the command or the command
    *        returns an error.
    */
    public static void executeCommand(String command, String[] env)
    throws HException {
        Process jobProcess = null;

        try {
            // An empty environment array is treated the same as null, so the command inherits the
            // current process environment.
            if ((env != null) && (env.length >= 1)) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(
                        TRACE_MASKF, "Issuing command: " + command + " with " +
                        "environment variables:");

                    for (int i = 0; i < env.length; i++) {
                        Trace.trace(TRACE_MASKF, env[i]);
                    }
                }

                jobProcess = Runtime.getRuntime().exec(command,
                        env);
            } else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, "Issuing command: " + command);
                }

                jobProcess = Runtime.getRuntime().exec(command);
            }
        } catch (IOException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "IOException: " + e.getMessage());
            }

            throw new HException(e);
        }

        finishProcess(jobProcess, command);
    }

    /**
    *Finishes a process already running.
    *
    *<P>
    *@param jobProcess The job process.
    *@param command the command.
    *@throws HException if an error occurs waiting for the process.
    */
    private static void finishProcess(Process jobProcess, String command)
    throws HException {
        int exitValue = 0;

        //******************************************************************
        //If we're debugging then pop off output from stderr and
        //stdout.
        //******************************************************************
        if (Trace.LEVEL >= 3) {
            (new Thread(
                new StreamTracerThread(
                    jobProcess.getInputStream(), false, null, true,
                    "STDOUT"))).start();

            (new Thread(
                new StreamTracerThread(
                    jobProcess.getErrorStream(), false, null, true,
                    "STDERR"))).start();
        }

        try {
            exitValue = jobProcess.waitFor();

            if (Trace.LEVEL >= 2) {
                Trace.trace(
                    TRACE_MASKF, "The command, " + command + ", returned with an rc of " +
                    exitValue + ".");
            }

            // A non-zero exit code is reported as an HException carrying the command and the code.
            if (exitValue != 0) {
                throw new HException(
                    "The command, " + command + ", returned with an rc of " +
                    exitValue);
            }
        } catch (InterruptedException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "InterruptedException: " + e.getMessage());
            }

            throw new HException(
                "The command, " + command + ", was interrupted.");
        }

        return;
    }

    //**************************************************************************
    //Construct the bean of the specified class. Problems constructing the
    //bean are logged and null is returned.
    //@param className Class name to construct.
    //@param param parm to pass to the bean constructor.
    //@return PanelBean the new constructed bean.
    //**************************************************************************
    private static PanelBean constructBean(String className, Object param) {
        PanelBean bean  = null;
        Class             clazz = null;
        Constructor       c     = null;

        //**********************************************************************
        //Create the class and construct it by calling the constructor with an
        //Object parameter, or the no arg constructor if there is no parameter,
        //via reflection.
        //**********************************************************************
        try {
            clazz = Class.forName(className);

            // A non-null parameter requires a public constructor taking Object; with no parameter
            // the public no-arg constructor is used. Any failure is logged, and null is returned
            // to the caller.
            if (param != null) {
                Class[] type = new Class[1];

                type[0] = Object.class;

                c = clazz.getConstructor(type);

                Object[] args = new Object[1];

                args[0] = param;

                bean = (PanelBean)c.newInstance(args);
            } else {
                c    = clazz.getConstructor(null);
                bean = (PanelBean)c.newInstance(null);
            }
        } catch (ClassNotFoundException e) {
            new AusMicrocodeLog(LOG_INFO, (short) 6,
                e).writeEntry(null);
        } catch (NoSuchMethodException e) {
            new AusMicrocodeLog(LOG_INFO, (short) 6,
                e).writeEntry(null);
        } catch (IllegalAccessException e) {
            new AusMicrocodeLog(LOG_INFO, (short) 6,
                e).writeEntry(null);
        } catch (InstantiationException e) {
            new AusMicrocodeLog(LOG_INFO, (short) 6,
                e).writeEntry(null);
        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                new AusMicrocodeLog(LOG_INFO, (short) 6,
                    e.getCause()).writeEntry(null);
            } else {
                new AusMicrocodeLog(LOG_INFO, (short) 6,
                    e).writeEntry(null);
            }
        }

        return (bean);
    }

    //**************************************************************************
    //Calls the exit methods of currently used tasks.
    //
    //@param mySelf The frame task itself.
    //**************************************************************************
    private static void doExitCalls(WizardFrameTasklet mySelf) {
        WizardTaskHistory taskHistory          = null;
        WizardTaskInterface  task                 = null;
        LocalizableText description          = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->doExitCalls()");
        }

        for (int index = 0; index < mySelf.tasksHistory.size(); index++) {
            taskHistory = mySelf.tasksHistory.get(index);

            task = taskHistory.getTask();

            if (!taskHistory.isExitCalled() && (task != null)) {
                description = task.getDescription();

                if (Trace.LEVEL >= 3) {
                    Trace.trace(
                        TRACE_MASKD, "Calling exit() in task " +
                        ((description != null) ? description.toString(Locale.ENGLISH) : String.valueOf(mySelf.currentTaskIndex)) + ".");
                }

                task.exit();

                if (Trace.LEVEL >= 3) {
                    Trace.trace(TRACE_MASKD, "The exit() call returned.");
                }

                taskHistory.setExitCalled(true);
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-doExitCalls()");
        }

        return;
    }

    /*************************************************************************
    *The getter for the tasksHistory field.
    *
    *@return tasksHistory The tasksHistory.
    *************************************************************************/
    WizardTasksHistory getWizardTasksHistory() {
        return (tasksHistory);
    }

    /**
    *Gets the GuidedSetupWizard.status file name for saving the status of the
    *wizard to.
    *<P>
    *@return wizard status file name.
    */
    public static String getWizardStatusFileName() {
        String filePath = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "->getWizardStatusFileName()");
        }

        try {
            filePath =
                    BaseFileControl.getFilePath("GuidedSetupWizard.status");
        } catch (HException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "HException while getting wizard status file name: " + e);
            }
        }

        String fileName = null;

        // When the path lookup fails, the bare file name is used, which resolves against the
        // process working directory.
        if (filePath != null) {
            fileName = filePath + "GuidedSetupWizard.status";
        } else {
            fileName = "GuidedSetupWizard.status";
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<-getWizardStatusFileName() returning " + fileName);
        }

        return (fileName);
    }

    /**
    *Writes the String data to the specified file name.
    *
    *<P>
    *@param data The String data to write.
    *@param fileName The filename to write the data to.
    *@throws IOException if an error prevents the write from completing.
    */
    private static void writeFile(String data, String fileName)
    throws IOException {
        BufferedWriter out = null;

        try {
            // FileWriter replaces the file, so the file holds only the most recent status.
            out = new BufferedWriter(new FileWriter(fileName));

            out.write(data);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(
                            TRACE_MASKF, "Ignoring IOException closing file writer: " + e);
                    }
                }
            }
        }

        return;
    }
}
