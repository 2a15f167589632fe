/*
 * Shows CoD order information for a managed system in a panel and lets the user save it to a file.
 * On the initial request the task id's "Name" key property is matched against task class suffixes
 * to choose an order action code, a target code and a file prefix. The CEC client's CoD object is
 * then asked for the order info bean, which is wrapped in a CoDCodeInfoBean and shown in the main
 * panel. A "YES" combo selection reads the bean again for another request type and updates the
 * panel. Save writes the labels and values to a per-user temporary file and redirects to the save
 * order info tasklet. The client, beans and file prefix stored by each read are shared with later
 * requests, so Save relies on an earlier read having succeeded.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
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

public class CoDCodeInfoTasklet extends CoDCommonBaseTasklet
{
    /**
     * Hides the base class's protected static TRACE_MASKT, so every log line written by this class
     * uses this mask.
     */
    private final String TRACE_MASKT = "CODSHCIT";

    private LocalizableText m_titleText = null;

    /**
     * Error text built when reading the order info fails; it is cleared at the start of each
     * service call.
     */
    private MessageText m_msgText = null;

    // AUIML and panel
    private final String AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo";
    /**
     * Panel in AUIML_FILE that shows m_orderbean after a successful initial read.
     */
    private static final String MAIN_PANEL = "PermProcOrderInfoPanel";
    private final String SAVE_AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDSaveOrder";
    private static final String SAVE_MAIN_PANEL = "CoDSaveOrderPanel";
    /**
     * Matched as a suffix of the action event's element name, so any element whose name ends with
     * it counts as the Save button.
     */
    private static final String SAVE_BUTTON = "Savebtn";

    /**
     * The order type keys below are stored into m_fileExt and become the prefix of the temporary
     * save file name; for example, PermProc gives /tmp/PermProcOrderInfoData.<user>.
     */
    private static final String Utility_Proc = "UtilityProc";

    private static final String Trial_Proc = "TrialProc";

    private static final String Trial_Mem = "TrialMem";

    private static final String Perm_Proc = "PermProc";

    private static final String OnOff_Proc = "OnOffProc";

    private static final String Reserve_Proc = "ReserveProc";

    private static final String Perm_Mem = "PermMem";

    private static final String OnOff_Mem = "OnOffMem";

    /**
     * Set when the order information could not be retrieved and the task must terminate.
     */
    protected boolean m_taskTerminated = false;

    /**
     * CEC client
     */
    private PIHSCCECClient m_cecClient = null;

    /**
     * Raw order info returned by the CoD object; on a combo refresh it is sent to the panel under
     * the name of m_orderbean.
     */
    private PICodOrderInfoDataBean m_bean = null;

    /**
     * Panel bean built from m_bean, the selected task key and the system's user-defined name; it
     * is shown on the initial request and read back on Save.
     */
    private CoDCodeInfoBean m_orderbean = null;

    /**
     * the handle for the CoD object
     */
    private CodObject m_codObj = null;

    private String m_confirmMsgID = null;

    /**
     * prefix of the temporary order info file name
     */
    private String m_fileExt = "";

    private static final String TMP_INFO_SAVE_FILE = "OrderInfoData";

    /**
     * One-element array that holds the task id's "Name" property; it is both matched by
     * setOrderSelection and passed into each new CoDCodeInfoBean.
     */
    private String[] m_selectedTaskKey;

    private static final String SAVE_ORDER_INFO_TASKLET = "com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoTasklet";

    /**
     * Data handed to the save order info tasklet on redirect; it is rebuilt on every Save.
     */
    private HashMap redirectedData = null;

    /**
     * Public constructor
     */
    public CoDCodeInfoTasklet()
    {
    }

    /**
     * Service - main entry into Tasklet
     */
    @Override
    public void service(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException
    {
        logInfo(TRACE_MASKT, "Service", "->");

        try
        {
            TaskActionEvent actionEvent = (TaskActionEvent) req.getData("HMCTaskletData_Event");
            String comboSelection = (String) req.getData("COMBO_SELECTION");
            // Resets the message and title state so text from an earlier request does not carry
            // over.
            m_msgText = null;
            m_titleText = null;

            // Dispose and cancel are checked first, so no other branch runs on a closing task.
            if (req.isDisposed() || req.isCanceled())
            {
                rsp.dispose();
            }
            else if (req.isInitialRequest())
            {
                processInitialRequest(req, rsp);
            }
            else if (actionEvent != null && actionEvent.getElementName().endsWith(SAVE_BUTTON))
            {
                // The Save branch is tested before the combo branch, so an event is never handled
                // as both.
                processSave(req, rsp);
            }
            else if (comboSelection != null && comboSelection.equals("YES"))
            {
                // Refreshes m_bean and m_orderbean for the value chosen in the combo; a value that
                // no branch handles leaves the old beans in place, and the update below resends
                // them.
                getTrialCodeInfoDeatils(req, rsp);
                rsp.update(m_orderbean.getBeanName(), m_bean);
            }
        }
        finally
        {
            // Any path that set no response gets noAction, including events that match no branch
            // and exceptions that escape the try.
            if (!rsp.isResponseSet())
            {
                rsp.noAction();
            }
        }

        logInfo(TRACE_MASKT, "Service", "<-");
    }

    /**
     * Initial Request from Framework
     * 
     * @param req
     * @param rsp
     */
    @Override
    protected void processInitialRequest(PanelTaskletRequest req, PanelTaskletResponse rsp)
            throws TaskletException
    {
        String methodName = "processInitialRequest";
        logInfo(TRACE_MASKT, methodName, "->");

        PresentationTaskParms taskParms = this.getPresentationTaskParms();

        logInfo(TRACE_MASKT, methodName, "info1" + taskParms);

        ObjectId id = taskParms.getTaskId();
        m_selectedTaskKey = new String[1];
        // The name ends with a task class name, which setOrderSelection uses to choose the order
        // type.
        m_selectedTaskKey[0] = (String) id.getKeyProperties().get("Name");
        setOrderSelection(m_selectedTaskKey);
        // The flag is set by getCodOrderInfoDataBean when the CoD call throws; in that case the
        // task ends instead of showing the panel.
        if (m_taskTerminated)
        {
            rsp.terminate();
        }
        else
        {
            rsp.replace(AUIML_FILE, MAIN_PANEL, m_orderbean);
        }

        logInfo(TRACE_MASKT, "processInitialRequest", "<-");
    }

    /**
     * Method to be used for processing Save button
     * 
     * @param req
     * @param rsp
     * @throws TaskletException
     */
    private void processSave(PanelTaskletRequest req, PanelTaskletResponse rsp)
            throws TaskletException
    {
        String methodName = "processSave";
        logInfo(TRACE_MASKT, methodName, "->");

        // get the bean from the request
        CoDCodeInfoBean orderBean = (CoDCodeInfoBean) req
                .getData("HMCTaskletData_Bean");
        // The redirect passes these parms on so the save tasklet runs for the same task.
        PresentationTaskParms taskParms = this.getPresentationTaskParms();

        //
        // get the current user name
        //
        String userName = null;
        UserContext context = UserContext.getCurrentUserContext();
        if (context != null)
        {
            userName = context.getUserid();
        }

        // The fallback keeps the temporary file name well formed when no user context or user id
        // is available.
        if (userName == null)
            userName = "hscroot";

        // The bean fills up to nine label and value slots; saveOrderInfoToTmpFile skips any slot
        // whose label is null.
        String[] labels = new String[9];
        String[] values = new String[9];

        orderBean.setLabelsAndValues(labels, values);

        // Labels must be element 0 and values element 1, because saveOrderInfoToTmpFile reads them
        // at those positions.
        Vector vector = new Vector();
        vector.add(labels);
        vector.add(values);

        // m_cecClient is the client stored by the last successful read in getCodOrderInfoDataBean.
        CoDSaveOrderInfoBean bean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());

        //
        // save the order information to a temporary file, and pass the name to the save order info
        // window
        //
        String saveFile = "/tmp/" + (m_fileExt != null ? m_fileExt : "") + TMP_INFO_SAVE_FILE + "."
                + userName;
        // The path is built from the prefix, the base name and the user; for example, TrialMem and
        // hscroot give /tmp/TrialMemOrderInfoData.hscroot. The base method only logs a
        // FileNotFoundException, so the redirect below still runs if the write fails.
        this.saveOrderInfoToTmpFile(saveFile, vector);
        bean.setTmpFileName(saveFile);

        //
        // update redirect data
        //
        redirectedData = new HashMap();
        // These are the same keys that the base class's openSaveOrderInfoPanel puts into its
        // redirect map.
        redirectedData.put("PresentationTaskParms", taskParms);
        redirectedData.put("SAVE_ORDER_INFO_BEAN", bean);

        rsp.redirect(SAVE_ORDER_INFO_TASKLET, redirectedData);

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * ErrorBox - show error
     * 
     * @param e
     * @param msgInfo
     * @throws TaskletException
     */
    private void showErrorBox(PIHscClientException e, String msgInfo) throws TaskletException
    {
        String methodName = "showErrorBox";
        logInfo(TRACE_MASKT, methodName, "->");

        e.getHscExId();
        String bundleName = e.getBundleName();
        String errMsgID = e.getMsgId();
        e.getMessage();

        // Builds the message from the exception's bundle and message id, with no substitution
        // arguments.
        MessageText messageText = CecTaskAssistant.createErrorMessageText(bundleName, errMsgID,
                new Object[] {});
        LocalizableText localText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "COD_FAILED_TO_GET_ORDER_INFO_TITLE");

        String traceMask = TRACE_MASKT;
        // A failure to show the box is logged and swallowed, so the caller still goes on to set
        // m_taskTerminated.
        try
        {
            showMessageBox(true, localText, messageText, null, null);
        }
        catch (TaskletException e1)
        {
            logException(traceMask, methodName, "Failed to show error box.", e1);
        }
        logInfo(traceMask, methodName, "<-");
    }

    /**
     * Method to set the order selection
     * 
     * @param orderSelection
     * @throws IllegalUserDataException
     * @throws TaskletException
     */
    public void setOrderSelection(String[] orderSelection) throws IllegalUserDataException,
            TaskletException
    {
        String methodName = "setOrderSelection";
        logInfo(TRACE_MASKT, methodName, "->");
        // check for the processor bunch orders
        if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowProcCUoDCoDCodeTask"))
        {
            // Each branch passes an action code and a target code. Target 1 appears on every
            // processor branch and 2 on every memory branch, and the action codes match the same
            // pairs used in getTrialCodeInfoDeatils.
            getCodOrderInfoDataBean(getMessage("COD_PROC_ACTIVATION_INFORMATION"),
                    1, 1, Perm_Proc);
        }
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowProcOnOffCoDCodeTask"))
        {
            getCodOrderInfoDataBean(getMessage("COD_ONOFF_PROC_ACTION_INFORMATION"),
                    2, 1, OnOff_Proc);
        }
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowProcTrialCoDCodeTask"))
        {
            String reqType = getMessage("STANDARD_REQUEST");
            getCodOrderInfoDataBean(getMessage("COD_TRIAL_PROC_ACTION_INFORMATION") + "(" + reqType
                    + ")", 4, 1, Trial_Proc);
        }
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.coDcodeinfoTask"))
        {
            String reqType = getMessage("UTILITY_REPORTING");
            getCodOrderInfoDataBean(getMessage("") + "(" + reqType + ")",
                    8, 1,
                    Utility_Proc);
        }
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowProcReserveCoDCodeTask"))
        {
            getCodOrderInfoDataBean(getMessage("COD_RESERVE_PROC_ACTION_INFORMATION"),
                    3, 1, Reserve_Proc);
        }
        // check for the memory bunch orders
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowMemCUoDCoDCodeTask"))
        {
            getCodOrderInfoDataBean(getMessage("COD_MEM_ACTIVATION_INFORMATION"),
                    1, 2, Perm_Mem);
        }
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowMemOnOffCoDCodeTask"))
        {
            getCodOrderInfoDataBean(getMessage("COD_ONOFF_MEM_ACTION_INFORMATION"),
                    2, 2, OnOff_Mem);

        }
        else if (orderSelection[0].endsWith("com.ibm.hmc.ui.sys.ShowMemTrialCoDCodeTask"))
        {
            String reqType = getMessage("STANDARD_REQUEST");

            getCodOrderInfoDataBean(getMessage("COD_TRIAL_MEM_ACTION_INFORMATION") + "(" + reqType
                    + ")", 4, 2, Trial_Mem);

        }

        // When no suffix matches, nothing is read, and m_orderbean and m_taskTerminated keep their
        // earlier values.
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * <p>
     * Method to retrieve the details of a COD information
     * </p>
     * 
     * @param codOrderStr
     * @param orderAction
     * @param orderTarget
     * @param fileExt
     * @throws TaskletException
     */
    private void getCodOrderInfoDataBean(String codOrderStr, int orderAction, int orderTarget,
            String fileExt) throws TaskletException
    {

        String methodName = "getCodOrderInfoDataBean";
        logInfo(TRACE_MASKT, methodName, "->");

        try
        {
            // The prefix is stored before the remote call, so it is updated even when the read
            // fails.
            m_fileExt = fileExt;
            // A client is obtained again on each call, and m_cecClient is replaced before the CoD
            // object is read.
            m_cecClient = CecTaskAssistant.obtainCECClient(this.getPresentationTaskParms());
            m_codObj = m_cecClient.getCodObject();
            debug("1" + m_codObj);
            m_bean = m_codObj.getCodOrderInfoDataBean(orderAction, orderTarget);
            debug("2" + m_bean);
            // The panel bean is rebuilt only after the CoD call returns; if it throws, the
            // previous m_orderbean stays in place.
            m_orderbean = new CoDCodeInfoBean(m_bean, m_selectedTaskKey, m_cecClient
                    .getUserDefinedName());

        }
        catch (PIHscClientException e)
        {
            logInfo(TRACE_MASKT, methodName, "<- (could not Show log) " + e.getMessage());
            // Unlike showErrorBox, this message keeps the exception's substitution arguments.
            m_msgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e
                    .getArgs());

            showErrorBox(e, e.getMessage());
            // processInitialRequest checks this flag to terminate the task; nothing in this class
            // ever clears it.
            m_taskTerminated = true;

            logInfo(TRACE_MASKT, methodName, "<-");
            return;
        }

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * <p>
     * Method to retrieve the details of a COD information for the selected combo value
     * </p>
     * 
     * @param req
     * @param rsp
     * @throws TaskletException
     */
    private void getTrialCodeInfoDeatils(PanelTaskletRequest req, PanelTaskletResponse rsp)
            throws TaskletException
    {
        String methodName = "getTrialCodeInfoDeatils";
        logInfo(TRACE_MASKT, methodName, "->");

        // Maps the combo's value string to an action and target code pair; a null or unknown value
        // reads nothing.
        String s = (String) req.getData("COMBO_SELECTION_VALUE");
        if (s != null)
        {
            if (s.equals("PROCUTILITYREPORTING"))
            {
                String reqType = getMessage("UTILITY_COD_COMBO_REPORTING");
                // The two utility entries differ only in action code, 8 for reporting and 7 for
                // enablement, and both use the UtilityProc prefix.
                getCodOrderInfoDataBean(getMessage("COD_UTILITY_PROC_ACTION_INFORMATION") + "("
                        + reqType + ")", 8, 1, Utility_Proc);
            }
            else if (s.equals("PROCUTILITYENABLEMENT"))
            {
                String reqType = getMessage("UTILITY_COD_COMBO_ENABLEMENT");
                getCodOrderInfoDataBean(getMessage("COD_UTILITY_PROC_ACTION_INFORMATION") + "("
                        + reqType + ")", 7, 1, Utility_Proc);
            }
            else if (s.equals("PROCSTANDARD"))
            {
                String reqType = getMessage("STANDARD_REQUEST");
                getCodOrderInfoDataBean(getMessage("COD_TRIAL_PROC_ACTION_INFORMATION") + "("
                        + reqType + ")", 4, 1,
                        Trial_Proc);

            }
            else if (s.equals("PROCEXCEPTION"))
            {
                String reqType = getMessage("EXCEPTION_REQUEST");
                getCodOrderInfoDataBean(getMessage("COD_TRIAL_PROC_ACTION_INFORMATION") + "("
                        + reqType + ")", 5, 1, Trial_Proc);
            }
            else if (s.equals("MEMSTANDARD"))
            {
                String reqType = getMessage("STANDARD_REQUEST");
                getCodOrderInfoDataBean(getMessage("COD_TRIAL_MEM_ACTION_INFORMATION") + "("
                        + reqType + ")", 4, 2,
                        Trial_Mem);
            }
            else if (s.equals("MEMEXCEPTION"))
            {
                String reqType = getMessage("EXCEPTION_REQUEST");
                getCodOrderInfoDataBean(getMessage("COD_TRIAL_MEM_ACTION_INFORMATION") + "("
                        + reqType + ")", 5, 2, Trial_Mem);
            }

        }

        logInfo(TRACE_MASKT, methodName, "<-");

    }

    /**
     * DEbug method
     * 
     * @param string
     */
    private void debug(String string)
    {
        // Writes to standard output as well as to the log, with an empty method name in the log
        // entry.
        System.out.println("tracingcodinfo " + string);
        logInfo(TRACE_MASKT, "", string);
    }

    @Override
    protected String getMessage(String msgID)
    {
        // Same bundle lookup as the base class, which is kept as an override here.
        return HSCResourceBundleUtil.getMessage("CECBundle", msgID);
    }

}
