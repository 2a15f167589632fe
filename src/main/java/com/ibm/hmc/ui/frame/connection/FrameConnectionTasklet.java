/*
 * Runs a one-panel task that removes the connection to the selected managed frame through the
 * console client. processInitialRequest fetches the frame's data bean and shows the panel from
 * FRAME_CONN_AUIML_SOURCE, backed by a FrameConnectionPanelBean built on that bean. service sends
 * any later request that carries a panel event or panel bean to handleInternalPanelEvent, which
 * acts only on the OK button. The OK action reads the frame name from the stored m_frameBean,
 * calls deleteOrResetCec on the stored m_consoleClient, logs a success or failure system event and
 * disposes the response. Both fields are set during initial processing, so the OK path relies on
 * that step having run first.
 */
package com.ibm.hmc.ui.frame.connection;

import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.frame.FrameBaseTasklet;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class FrameConnectionTasklet extends FrameBaseTasklet {
    // Trace skip parms
    protected static final String TRACE_MASKT = "AGFRCTLT";
    protected static final String TRACE_MASKF = "AGFRCTLF";
    protected static final String TRACE_MASKD = "AGFRCTLD";

    // AUIML source for the panel we are servicing
    protected static final String FRAME_CONN_AUIML_SOURCE = "com.ibm.hmc.ui.frame.connection.res.PIFrameConnection";


    /**
     * Set once frame data cannot be loaded and the task is terminated; after that, service answers
     * nothing except panel requests.
     */
    protected boolean m_taskTerminated = false;
    /**
     * Filled in by getFrameDataBean during initial processing and used later by performOKBtnAction
     * to issue the delete.
     */
    private PIHSCConsoleClient m_consoleClient = null;
    private PIHSCFrameClient m_frameClient = null; 

    // Frame data bean
    private PIFrameDataBean m_frameBean = null;
    // Panel bean for this tasklet.
    private FrameConnectionPanelBean m_panelBean = null;

    // Dialog MessageText objects
    private LocalizableText mTitleText = null;
    /**
     * Title and message for the error dialog shown when frame data cannot be loaded; mTitleText is
     * reused for the busy dialog in the OK path.
     */
    private MessageText mMsgText = null;

    // ========================================================================
    // CONSTRUCTORS
    // ========================================================================
    /**
     * Frame Connection Tasklet constructor.
     * 
     */
    public FrameConnectionTasklet() {
        super();
        Trace.trace(TRACE_MASKT, "<-> ctor");
    }


    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        final String methodName = "service"; // //$NON-NLS-1$

        Trace.trace(TRACE_MASKT, "-> service()"); //$NON-NLS-1$
        logInfo(TRACE_MASKT, methodName, "->"); //$NON-NLS-1$

        // The base tasklet handles the request first; the code below then sorts it as a panel
        // request or as some other request.
        super.service(request, response);

        TaskActionEvent evt = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean bean = (PanelBean) request.getData("Panel_Bean");

        // If this is an internal event or user defined event
        if ((evt != null) || (bean != null)) {
            handleInternalPanelEvent(request, response);
        } else if (m_taskTerminated == false) {
            // Before termination, an initial request gets no response action here, while any other
            // non-panel request is traced and answered with noAction.
            if (!request.isInitialRequest()) {
                Trace.trace(TRACE_MASKF, "   unrecognized request: "
                        + request.toString());

                response.noAction();
            }
        }

        logInfo(TRACE_MASKT, methodName, "<-"); //$NON-NLS-1$
    }

    /**
     * Handles both internal and user defined panel events
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    protected void handleInternalPanelEvent(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        final String methodName = "handleInternalPanelEvent";
        logInfo(TRACE_MASKT, methodName, "->");

        // Both values are read again from the request. Only OK is handled: a Cancel event, or OK
        // paired with a bean of another type, falls through with no response action.
        TaskActionEvent evt = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean bean = (PanelBean) request.getData("Panel_Bean");
        if (evt != null) {
            String source = evt.getElementName();

            // The suffix match also accepts qualified element names, such as "panel.OKButton" for
            // the OK_BUTTON value "OKButton".
            if (source.endsWith(FrameConnectionPanelBean.OK_BUTTON)) {
                if (bean instanceof FrameConnectionPanelBean) {
                    performOKBtnAction((FrameConnectionPanelBean) bean, response);
                }
            } 
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    protected void processInitialRequest(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        final String methodName = "processInitialRequest";
        logInfo(TRACE_MASKT, methodName, "->");

        try {
            // get the frame data bean for that selected frame to populate
            // the Delete Connection panel
            m_frameBean = getFrameDataBean();
        } catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKT, "<- processInitialRequest() (could not obtain Frame data) "
                    + e.getMessage());
            logInfo(TRACE_MASKT, methodName, "<- (could not obtain Frame data) "
                    + e.getMessage());

            e.printStackTrace();
            // The error text comes from the exception's bundle, message id and arguments, and the
            // title from the REMOVE_CONNECTION key in CECBundle.
            mMsgText = createErrorMessageText(e.getBundleName(),
                    e.getMsgId(), e.getArgs());
            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                    "REMOVE_CONNECTION");
            showMessageBox(true, mTitleText, mMsgText, null, null);
            // The flag is set before terminate so that later service calls skip the
            // unrecognized-request handling.
            m_taskTerminated = true;
            response.terminate();
            logInfo(TRACE_MASKT, methodName, "<-");
            return;
        }

        // m_frameBean can be null here when no frame client was available; the panel bean then
        // leaves its name null.
        m_panelBean = new FrameConnectionPanelBean(m_frameBean);

        String subtaskName = "FrameConnectionPanel";
        try {
            // A failure here is only logged, so the task stays open without a panel.
            response.replace(FRAME_CONN_AUIML_SOURCE, subtaskName,
                    m_panelBean);
        } catch (Throwable t) {
            logException(TRACE_MASKT, methodName,
                    "Failed to call response.replace().", t);
            t.printStackTrace();
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Gets the DataBean for the current frame.
     * 
     * @return PIFrameDataBean
     * @throws PIHscClientException
     */
    private PIFrameDataBean getFrameDataBean() throws PIHscClientException {
        final String methodName = "getFrameDataBean";
        logInfo(TRACE_MASKT, methodName, "->");

        PIFrameDataBean frameBean = null;
        // Both clients are kept in fields. With no frame client, null is returned without any
        // query.
        m_consoleClient = getConsoleClient();
        m_frameClient = getFrameClient();
        if (m_frameClient == null) {
            logInfo(TRACE_MASKT, methodName, "<- (frameBean = "
                    + frameBean + ")");
            return frameBean;
        }
        // Only these three attributes are requested from the frame client.
        String[] requestedAttributes = { "state", "name", "frame_name" };
        frameBean = m_frameClient.getFrameDataBean(requestedAttributes);
        logInfo(TRACE_MASKT, methodName, "<-");
        return frameBean;
    }
    
    private void performOKBtnAction(PanelBean bean,
            PanelTaskletResponse response) {
        final String methodName = "performOKBtnAction";
        logInfo(TRACE_MASKT, methodName, "->");

        // The user id is read before any work, so the success and the failure system events both
        // carry it.
        final String userid = UserContext.getCurrentUserContext()
                .getUserid();

        mTitleText = new LocalizableText(
                "com.ibm.hsc.common.bundles.CECBundle", "REMOVE_CONNECTION");

        String name = null;
		try {
            // show the progress dialog box
            showBusyDialog(mTitleText, mTitleText);

            name = m_frameBean.getUserDefinedName();

            // wait for a bit before doing any work
            Thread.sleep(1000);

            // Call the deleteOrResetCec method to delete the connection
            m_consoleClient.deleteOrResetCec(name, null, (short) 1);

            // Log the system events
            HSCLogUtils.logSystemEvent(
                    (short) 2235, "Reset operation on managed frame " + name+ "succeeded.",
                    new String[] { name }, userid);
          
        } catch (Throwable t) {
            logException(TRACE_MASKT, methodName,
                    "Faile to delete the lpar(s)", t);
            t.printStackTrace();
            // Do the trace
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            // Log the system event
            HSCLogUtils.logSystemEvent(
                    (short) 2236, "Reset operation on managed frame " + name + "failed.",
                    new String[] { name }, userid);
            // show the error dialog box
            showErrorBox(t, name);
        } finally {

            // The busy dialog is removed on both paths, and a TaskletException from removing it is
            // ignored so that dispose is still reached.
            try {
                destroyBusyDialog();
            } catch (TaskletException e) {
            }

        }
        // The response is disposed whether the delete succeeded or failed.
        response.dispose();
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    
    /**
     * Displays the error message if there is any.
     * 
     * @param t
     *            Exception
     * @param frameName
     *            The name of the frame
     */
    private void showErrorBox(Throwable t, String frameName) {
        final String methodName = "showErrorBox"; // //$NON-NLS-1$
        PIHscClientException e = null;
        // Any other throwable returns here with no dialog.
        if (t instanceof PIHscClientException)
            e = (PIHscClientException) t;
        if (e == null)
            return;

        MessageText mt = createErrorMessageText(e);

        // The title is the REMOVE_CONNECTION_FAILURE_SYS_EVENT message, formatted with an empty
        // string and the frame name as arguments.
        String title = HSCResourceBundleUtil.getMessage(
                "CECBundle", "REMOVE_CONNECTION_FAILURE_SYS_EVENT",
                null, new Object[] { "", frameName });
        LocalizableText lt = new LocalizableText(title);

        // A failure to show the box is logged and not rethrown, so the caller's finally block and
        // dispose still run.
        try {
            showMessageBox(true, lt, mt, null, null);
        } catch (TaskletException e1) {
            logException(TRACE_MASKT, methodName,
                    "Failed to show error box.", e1);
            e1.printStackTrace();
        }
    }

}
