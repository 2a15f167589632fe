package com.ibm.hmc.ui.sys.profileoperation.remove;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.profileoperation.ProfileDataTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The {@code ProfileDataRemoveTasklet} is a HMC GUI task that performs remove of the data files from the CEC's
 * /var/hsc/profiles directory
 *
 */
public class ProfileDataRemoveTasklet extends LoggingEnabledTasklet {

    /** trace mask */
    private static final String TRACE_MASKD = "JPRFREMD";

    /** default key used to obtain the data bean used in the event processing  */
    private static final String BEAN_KEY = "HMCTaskletData_Bean";

    /** default key used to obtain the event which caused this request to be generated */
    private static final String EVENT_KEY = "HMCTaskletData_Event";

    /**
     * Error identifier passed with every exception logged by logException.
     */
    private static final short TASKLET_ERRID = 0x0101;
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.profileoperation.remove.res.ProfileDataDeleteAuiml";
    private static final String PANEL = "ProfileDataDelete";

    /** element identifier for the button used to accept the edit input */
    private static final String OK_BUTTON = "ProfileDataOK";

    private static final String DEFAULT_TITLE = "Profile Data Remove";


    private PIHSCCECClient m_cecClient;
    private String[] m_selections;

    /**
     * <p>
     *
     * Service the edit panel request.
     *
     * </p>
     *
     * @param request  - tasklet request that provides access to the data bean and event object
     * @param response - contains the object which should be used to update the clients view of the panel contents.
     *
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException - exception thrown should anything go wrong.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        log("-> service()");

        String userName = UserContext.getCurrentUserContext().getUserid();

        try {

            // The event is null on the initial request, so every use below checks it first.
            TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
            if (event != null) {
                log("  service() element passed:" + event.getElementName());
            }

            // make sure we are not canceling, or the panel is being disposed (might not hit this one if these can only happen
            // in concert with the other cases, but..
            if (request.isDisposed() || request.isCanceled()) {
                log("  disposing");
                response.dispose();
            } else if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else if (event != null && event.getElementName().endsWith(OK_BUTTON)) {
                processRemoveData(request);
                // m_cecClient is set only by processInitialRequest; a later request in this
                // tasklet relies on it.
                String cecName = m_cecClient.getUserDefinedName();
                //Audit logging for 'Remove verification data' successfull.
                HSCLogUtils.logSystemEvent((short) 2008,
                         "User name " + userName + " : Profile Data Remove Successful " + cecName,
                         new String[] {m_selections[0].toString(),cecName},userName);
                response.dispose();
            }else if (!response.isResponseSet()) {
                response.noAction();
            }

        } catch (PIHscClientException pe) {
            // Server log the exception first before showing messagebox on client.
            HSCLogUtils.serverLog(pe, HSCLogUtils._CECClassLogInfo);
            // Audit event to indicate 'Remove Verification data' failed.
            String cecName = m_cecClient.getUserDefinedName();
            // m_selections may still be null here if the bean lookup failed before assignment,
            // making m_selections[0] throw.
            HSCLogUtils.logSystemEvent((short) 2009,
                    "User name " + userName + " : Profile Data Remove Failed" + cecName,
                    new String[] {m_selections[0].toString(),cecName},userName);
            showErrorBox(pe);
        }
        log("<- service()");
    }

    /**
     * Called to log the most recent exception
     *
     * @param t  - throwable to log
     */
    @Override
    public void logException(Throwable t) {
        log("-> logException()");

        HException he = new HException(t);
        AusMicrocodeLog ml = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, he);
        ml.log();

        log("<- logException()");
    }

    /**
     * Handle the initial panel request from the client
     *
     * @param response  - response object which needs to be updated to cause the view data to be refreshed
     *
     * @throws  TaskletException - exception thrown if this operation fails for any reason.
     */
    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
        log("-> processInitialRequest()");

        // Prepare to communicate to the middleware
        ObjectId[] cecIds = getPresentationTaskParms().getTargetIds();

        String cecSerial = null;
        try {
            // create the client
             m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecIds[0]);
            // Get the serial number of the CEC to update path to perform operations in /var/hsc/profiles
            cecSerial = m_cecClient.getCECDataBean(new String[] {"serial_num"}).getSerial();
            log("  created cecClient");
        } catch (PIHscClientException pe) {
            log("<- processInitialRequest() (could not obtain CEC data) " + pe.getMessage());
            showErrorBox(pe);
            response.dispose();
            return;
        }
        ProfileDataTaskAssistant assistant = new ProfileDataTaskAssistant();
        // form the path to read all the existing verification data file that exists in a directory.
        String fullPath = "/var/hsc/profiles/" + cecSerial + "/";

        File istDir      = new File(fullPath);
        File backupFileobj = new File(fullPath, "backupFile");

        boolean backupFileExists = assistant.fileExists(backupFileobj);

        // get all the file names from the directory
        File[] fileNames     = istDir.listFiles();

        File [] fileNameMinusDirectory = null;
        int nonDirCount = 0;
        if (fileNames != null && fileNames.length > 0) {
            fileNameMinusDirectory = new File[fileNames.length];
            for (int inx=0; inx< fileNames.length ; inx++) {
                // Entries named "directory" are dropped by name, not by isDirectory, so other
                // subdirectories still pass through.
                if(!"directory".equals(fileNames[inx].getName()))  {
                 fileNameMinusDirectory[nonDirCount++]= fileNames[inx];
                }
            }
            // Trim to the real count so the bean sees no null entries, which it would otherwise
            // dereference.
            if (nonDirCount != fileNameMinusDirectory.length) {
                File [] shorterFileNames = new File[nonDirCount];
                System.arraycopy(fileNameMinusDirectory, 0, shorterFileNames, 0, nonDirCount);
                fileNameMinusDirectory = shorterFileNames;
            }
        } else {
            // A null or empty listing is passed through unchanged.
            fileNameMinusDirectory = fileNames;
        }
        response.replace(AUIML_FILE,PANEL, new ProfileDataRemoveBean(m_cecClient.getUserDefinedName(), getPanelTitle(),
                                                   backupFileExists, fileNameMinusDirectory));

        log("<- processInitialRequest()");
    }

    /**
     * Display the specified exception in an error message box.
     *
     * @param pe  - exception to be displayed
     * @throws TaskletException - exception thrown if message could not be displayed
     */
    private void showErrorBox(PIHscClientException pe) throws TaskletException {
        log("<- showErrorBox()" + pe.getMessage());

        // First create the errorMessage object from the exception passed in
        MessageText errorMessage = CecTaskAssistant.createErrorMessageText(pe.getBundleName(), pe.getMsgId(), pe.getArgs());

        // Display the error to the user
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "REMOVE_PROFILE_DATA"), errorMessage, null, null);
    }

    /**
     * Process the remove data information.
     *
     * @param request - the request from the panel
     */
    private void processRemoveData(PanelTaskletRequest request) throws PIHscClientException {
        log("-> processRemoveData()");

        ProfileDataRemoveBean bean = (ProfileDataRemoveBean)request.getData(BEAN_KEY);

        m_selections = bean.getFilesSelection();

        //we might not need this coming from the data bean but just in case, make sure we have valid data
        if (m_selections == null || m_selections.length == 0) {
            // The third argument is the fallback text if the bundle lacks the key.
            String text = HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_PROFILE_DATA","No backup file is selected for removal");
            log("   processRemoveData() exception:"+text);
            throw new PIHscClientException("REMOVE_PROFILE_DATA", "CECBundle", "REMOVE_PROFILE_DATA_ERROR", new String[] {text}, null);
        }

        // convert the profile list array into a vector
        Vector selections = stringArrayToVector(m_selections);

        // do it
        log("   processRemoveData() selections:"+selections);
        // Operation code 7 is the value this task passes for removal; the whole selection is sent
        // in one call.
        m_cecClient.profileDataOps((short) 7,selections);
    }

    /**
     * <p>
     *
     * Converts an array of strings to a Vector of strings.
     *
     * </p>
     *
     * @param sa   - string array to be converted
     * @return  Vector
     */
    private Vector stringArrayToVector(String[] sa) {
        // Arrays.asList then the Vector constructor copy the references into a new, resizable
        // vector.
        return new Vector(Arrays.asList(sa));
    }

    /**
     * <p>
     *
     * Provide logging support.
     *
     * </p>
     *
     * @param str - the string to be traced.
     */
    private void log(String str) {

        HMCLogger.info("GUI_SERVER", TRACE_MASKD, str);
        Trace.trace(TRACE_MASKD, str);
    }

    private String getPanelTitle()
    {
        Locale locale = UserContext.getCurrentUserContext().getLocale();

        String title = null;

        ResourceBundle titleBundle = null;

        try {

            titleBundle = ResourceBundle.getBundle(AUIML_FILE, locale);
            // getString throws MissingResourceException rather than returning null, so the catch
            // supplies the default.
            title = titleBundle.getString(PANEL+".TEXT");

            if (title == null) {
                title = DEFAULT_TITLE;
            }
        } catch (Exception e) {
            title=DEFAULT_TITLE;
        }
        return title;
    }
}
