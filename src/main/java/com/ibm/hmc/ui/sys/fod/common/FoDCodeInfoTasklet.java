/*
 * Shows the Feature on Demand code information for one of three task variants and lets the user
 * save it. On the initial request, the task's Name key property is matched by suffix against three
 * task class names. The match picks a query method and a file-name prefix, the system's FoD object
 * is queried, and the result is wrapped in a FoDCodeInfoBean that the order wizard panel displays.
 * A later event whose element name ends in Savebtn writes the bean's labels and values to a
 * per-user file under /tmp and redirects to the save-order tasklet. The CEC client, prefix and
 * bean live in fields between requests, so a save relies on an earlier successful initial request.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Vector;

public class FoDCodeInfoTasklet extends CoDCommonBaseTasklet {
    /**
     * Trace tag passed to every logInfo and logException call in this class.
     */
    private final String TRACE_MASKT = "FODSHCIT"; //$NON-NLS-1$

    /**
     * Title of the busy dialog or error box; service resets it to null at the start of each
     * request.
     */
    private LocalizableText m_titleText = null;

    /**
     * Error message built by showErrorBox; also reset to null at the start of each request.
     */
    private MessageText m_msgText = null;

    private final String AUIML_FILE = "com.ibm.hmc.ui.sys.fod.common.res.FoDOrderWizard"; //$NON-NLS-1$

    private static final String MAIN_PANEL = "OrderWizardPanel"; //$NON-NLS-1$

    private final String SAVE_AUIML_FILE = "com.ibm.hmc.ui.sys.fod.common.res.FoDSaveOrder"; //$NON-NLS-1$

    private static final String SAVE_MAIN_PANEL = "FoDSaveOrderPanel"; //$NON-NLS-1$

    /**
     * Matched with endsWith against the event's element name, so any element whose name ends in
     * this suffix triggers a save.
     */
    private static final String SAVE_BUTTON = "Savebtn"; //$NON-NLS-1$

    /**
     * File-name prefix for the virtualization task; Mic_Part below serves the other two tasks.
     */
    private static final String Vir_IO_Server = "VirIOServer";

    private static final String Mic_Part = "MicPart";

    /**
     * Full task names, each compared by suffix with the task's Name key property in
     * setOrderSelection.
     */
    private String AdvPowerVirtualization = "com.ibm.hmc.ui.sys.codmem.codadvfun.advpowervirtulization.CodeInformationTask";

    private String EnterpriseEnablement = "com.ibm.hmc.ui.sys.codmem.codadvfun.EnterpriseEnablement.CodeInformationTask";

    private String OtherAdvancfunction = "com.ibm.hmc.ui.sys.codmem.codadvfun.OtherAdvancedFunctions.CodeInformationTask";

    /**
     * Set only when the order query throws PIHscClientException; processInitialRequest then
     * terminates the task instead of showing the panel.
     */
    protected boolean m_taskTerminated = false;

    /**
     * Set during the initial query and reused by processSave for the system's user-defined name,
     * so it is null until a query has run.
     */
    private PIHSCCECClient m_cecClient = null;

    private PIFoDCodeInfoDataBean m_bean = null;

    /**
     * Bean shown in the wizard panel; stays null if no task name matched or the query did not
     * complete.
     */
    private FoDCodeInfoBean m_orderbean = null;

    private FodObject m_fodObj = null;

    private String m_confirmMsgID = null;

    /**
     * Prefix of the temporary file name, chosen in setOrderSelection; stays empty if no task name
     * matched.
     */
    private String m_fileExt = "";

    private static final String TMP_INFO_SAVE_FILE = "FoDCodeInfoData"; //$NON-NLS-1$

    /**
     * Single-element array holding the task name, passed to the FoDCodeInfoBean constructor.
     */
    private String[] m_selectedTaskKey;

    private static final String SAVE_ORDER_INFO_TASKLET = "com.ibm.hmc.ui.sys.fod.common.FoDSaveOrderInfoTasklet"; //$NON-NLS-1$

    private HashMap redirectedData = null;

    /**
     * Service the tasklet request.
     */
    @Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        logInfo(TRACE_MASKT, "Service", "->"); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            TaskActionEvent actEvent = (TaskActionEvent) request
                .getData("HMCTaskletData_Event"); //$NON-NLS-1$
            m_msgText = null;
            m_titleText = null;
            // A disposed or cancelled request is answered only with dispose; no event is handled.
            if (request.isDisposed() || request.isCanceled()) {
                response.dispose();
            }
            else if (request.isInitialRequest()) {
                processInitialRequest(request, response);
            }
            // Process events
            else {
                // Only the save button is handled; any other event gets noAction from the finally
                // block.
                if ((actEvent != null) && (actEvent.getElementName().endsWith(SAVE_BUTTON))) {
                    processSave(request, response);
                }
            }
        }
        finally {
            // Every request gets a response: a branch that set none, or threw, is answered with
            // noAction before the method exits.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        logInfo(TRACE_MASKT, "Service", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        logInfo(TRACE_MASKT, "processInitialRequest", "->"); //$NON-NLS-1$ //$NON-NLS-2$

        String[] argsKey = null;
        // The task name selects which code information is shown
        PresentationTaskParms presentationTaskParms = this.getPresentationTaskParms();
        ObjectId oid = presentationTaskParms.getTaskId();
        HashMap keys = oid.getKeyProperties();
        // The Name key holds the full task name; it must be present, since setOrderSelection calls
        // endsWith on it.
        String localOperation = (String) keys.get("Name");
        argsKey = new String[] { localOperation };

        // Must be stored before setOrderSelection, because the bean built during that call reads
        // m_selectedTaskKey.
        m_selectedTaskKey = argsKey;

        setOrderSelection(argsKey);

        // True only after a failed query whose error box has already been shown.
        if (m_taskTerminated) {
            response.terminate();
        }
        else {
            response.replace(AUIML_FILE, MAIN_PANEL, m_orderbean);
        }
        logInfo(TRACE_MASKT, "processInitialRequest", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private void processSave(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {

        String methodName = "processSave";

        logInfo(TRACE_MASKT, methodName, "->"); //$NON-NLS-1$
        // The bean posted back with the save event; it fills the two nine-slot arrays below.
        FoDCodeInfoBean codeInfo = (FoDCodeInfoBean) request.getData("HMCTaskletData_Bean"); //$NON-NLS-1$

        PresentationTaskParms presentationTaskParms = this.getPresentationTaskParms();

        String userID = null;
        UserContext currentContext = UserContext.getCurrentUserContext();
        if (currentContext != null) {
            userID = currentContext.getUserid();
        }
        // Falls back to a fixed user id when there is no user context or it has no id, so the file
        // name always ends with a user id.
        if (userID == null) {
            userID = "hscroot";
        }

        String[] labels = null;
        String[] values = null;
        int numParms = 9;
        labels = new String[numParms];
        values = new String[numParms];

        codeInfo.setLabelsAndValues(labels, values);

        /* store order information into vector */
        Vector<String[]> data = new Vector<String[]>();

        // The file data is two rows: the labels, then the values in matching positions.
        data.add(labels);
        data.add(values);

        FoDSaveOrderInfoBean saveOrderInfoBean = new FoDSaveOrderInfoBean(
            m_cecClient.getUserDefinedName());
        // Example: after the virtualization task, for user hscroot, the path is
        // /tmp/VirIOServerFoDCodeInfoData.hscroot.
        String tmpInfo = "/tmp/" + ((m_fileExt != null) ? m_fileExt : "") + TMP_INFO_SAVE_FILE
            + "." + userID;

        // The file is written before its name is put on the bean handed to the save-order tasklet.
        saveOrderInfoToTmpFile(tmpInfo, data);
        saveOrderInfoBean.setTmpFileName(tmpInfo);

        redirectedData = new HashMap();
        redirectedData.put("PresentationTaskParms", presentationTaskParms);
        redirectedData.put("SAVE_ORDER_INFO_BEAN", saveOrderInfoBean);
        response.redirect(SAVE_ORDER_INFO_TASKLET, redirectedData);
        logInfo(TRACE_MASKT, methodName, "<-"); //$NON-NLS-1$
    }

    /**
     * Show error message box.
     * 
     * @param e
     * @param key
     * @throws TaskletException
     */
    private void showErrorBox(PIHscClientException e, String key) throws TaskletException {
        logInfo(TRACE_MASKT, "showErrorBox", "->"); //$NON-NLS-1$ //$NON-NLS-2$

        e.getHscExId();
        String bundle = e.getBundleName();
        String messageId = e.getMsgId();
        e.getMessage();

        // The message comes from the exception's own bundle and message id, with no substitution
        // arguments.
        m_msgText = CecTaskAssistant.createErrorMessageText(bundle, messageId, new Object[0]);
        m_titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "FOD_FAILED_TO_GET_ORDER_INFO_TITLE");
        // A failure to show the box is only logged, so the caller still goes on to set
        // m_taskTerminated.
        try {
            showMessageBox(true, m_titleText, m_msgText, null, null);
        }
        catch (TaskletException e1) {
            logException(TRACE_MASKT, "showErrorBox", "Failed to show error box.", e1); //$NON-NLS-1$ //$NON-NLS-2$
        }
        logInfo(TRACE_MASKT, "showErrorBox", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public void setOrderSelection(String[] argsKey) throws IllegalUserDataException,
        TaskletException {
        String methodName = "setOrderSelection";

        logInfo(TRACE_MASKT, methodName, "->");
        // Checked in order, by suffix; a name matching none of the three leaves m_orderbean null
        // and m_fileExt empty.
        if (argsKey[0].endsWith(AdvPowerVirtualization)) {
            getFodOrderInfoDataBean(
                HSCResourceBundleUtil.getMessage("CECBundle", "COD_PROC_ACTIVATION_INFORMATION"),
                1, Vir_IO_Server);
        }
        else if (argsKey[0].endsWith(EnterpriseEnablement)) {
            // Enterprise enablement and other advanced functions both use method 1 with the
            // MicPart prefix, so for the same user their saved files share one path.
            getFodOrderInfoDataBean(
                HSCResourceBundleUtil.getMessage("CECBundle", "COD_ONOFF_PROC_ACTION_INFORMATION"),
                1, Mic_Part);
        }
        else if (argsKey[0].endsWith(OtherAdvancfunction)) {
            getFodOrderInfoDataBean(
                HSCResourceBundleUtil.getMessage("CECBundle", "COD_ONOFF_PROC_ACTION_INFORMATION"),
                1, Mic_Part);
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    private void getFodOrderInfoDataBean(String infoID, int method, String fileExt)
        throws TaskletException {
        String methodName = "getFodOrderInfoDataBean";

        logInfo(TRACE_MASKT, methodName, "->");
        try {
            // Recorded first so that processSave later builds the matching temporary file name.
            m_fileExt = fileExt;
            /* obtain CEC client */
            m_cecClient = CecTaskAssistant.obtainCECClient(this.getPresentationTaskParms());
            m_fodObj = m_cecClient.getFodObject();

            m_titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "WORKING");
            // The same WORKING text serves as both title and message; the dialog is destroyed
            // after the query or in the error path.
            showBusyDialog(m_titleText, m_titleText);

            Thread.sleep(500);
            // Blocking query of the system's FoD order information for the given method number.
            m_bean = m_fodObj.GetFoDOrderInfo(method);
            m_orderbean = new FoDCodeInfoBean(m_bean, m_selectedTaskKey, m_cecClient.getUserDefinedName());
            destroyBusyDialog();
        }
        catch (PIHscClientException e) {
            logInfo(TRACE_MASKT, methodName, "<- (could not Show log) " + e.getMessage());
            destroyBusyDialog();
            showErrorBox(e, e.getMessage());
            m_taskTerminated = true;
            logInfo(TRACE_MASKT, methodName, "<-");
            return;
        }
        catch (InterruptedException e) {
            logInfo(TRACE_MASKT, methodName, "Thread Exceptio" + e.getMessage());
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

}
