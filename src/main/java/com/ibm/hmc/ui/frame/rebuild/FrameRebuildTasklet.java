/*
 * Runs the rebuild task for one managed frame: it loads the frame's data, shows a Yes/No
 * confirmation panel backed by FrameRebuildPanelBean, and rebuilds the frame through the frame
 * client when Yes is chosen. processInitialRequest fetches the data via getFrameDataBean, which
 * also stores the frame client in m_frameClient, and then replaces the response with the panel.
 * service hands any request carrying a panel event or panel bean to handleInternalPanelEvent. A
 * Yes event then drives performYesBtnAction, which uses the client and frame data stored earlier.
 * A failure to load the frame data shows an error box and terminates the task.
 */
package com.ibm.hmc.ui.frame.rebuild;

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

public class FrameRebuildTasklet extends FrameBaseTasklet {


    //--------------------------------------------------------------------
    // Constant definition
    //--------------------------------------------------------------------
    protected static final String TRACE_MASKT = "AGFRBTLT";
    protected static final String TRACE_MASKF = "AGFRBTLF";
    protected static final String TRACE_MASKD = "AGFRBTLD";

    protected static final String FRAME_REBUILD_AUIML_SOURCE = 
        "com.ibm.hmc.ui.frame.rebuild.res.PIFrameRebuild";
    
    
    //--------------------------------------------------------------------
    // member fields
    //--------------------------------------------------------------------
    protected boolean                 m_taskTerminated = false;

    /**
     * Set by getFrameDataBean and reused by performYesBtnAction for the rebuild call.
     */
    private PIHSCFrameClient m_frameClient = null;
    private PIFrameDataBean  m_frameBean = null;
    private FrameRebuildPanelBean m_panelBean = null;

    private LocalizableText          mTitleText = null;
    private MessageText           mMsgText = null;
    
    
    public FrameRebuildTasklet() {
        Trace.trace(TRACE_MASKT, "<-> ctor");
    }
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        String mName = "service";
        Trace.trace(TRACE_MASKT, "-> service()");
        logInfo(TRACE_MASKT, mName, "->");

        super.service(request, response);

        TaskActionEvent event   = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean       panel   = (PanelBean)       request.getData("Panel_Bean");

        // Either datum is enough to route here, but handleInternalPanelEvent acts only when the
        // event itself is present.
        if ( event != null || panel != null )
        {
            // we have a task action event: either an internal panel event (i.e. user clicked some button)
            // or an external event/request (e.g. doubleClick of a table row).
            handleInternalPanelEvent(request, response);
        }
        else if( !m_taskTerminated && !request.isInitialRequest() )
        {
            // BAD: we received an unrecognized request!
            Trace.trace(TRACE_MASKF, "   unrecognized request: "+request.toString());
            // Only non-initial requests with neither event nor bean reach this while the task is
            // live. An initial request with neither passes through both branches, with nothing
            // done here beyond super.service.
            response.noAction();
        }
        logInfo(TRACE_MASKT, mName, "<-");
    }

	protected void handleInternalPanelEvent(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException 
    {
        String mName = "handleInternalPanelEvent";
        logInfo(TRACE_MASKT, mName, "->");
        
        System.out.println("GUI-CHY :: REBUILD : handleInternalPanelEvent() ...");
        
        TaskActionEvent evt   = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean       panelBean = (PanelBean)   request.getData("Panel_Bean");

        if (evt != null) {
            if (evt.getElementName().endsWith(FrameRebuildPanelBean.YES_BUTTON)) 
            {
                // Only a Yes click that carries this tasklet's own panel bean triggers the
                // rebuild. A No click, or any other element, is only traced by this method.
                if (panelBean instanceof FrameRebuildPanelBean) 
                {
                    performYesBtnAction(panelBean, response);
                }
            }
        }
        logInfo(TRACE_MASKT, mName, "<-");
    }

    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        String mName = "processInitialRequest";
        logInfo(TRACE_MASKT, mName, "->");
        
        // retrieve the Frame bean
        try{
            // getFrameDataBean returns null when there is no frame client, which is not treated as
            // an error here. Only a PIHscClientException takes the failure path.
            m_frameBean = getFrameDataBean();
        } catch(PIHscClientException pihe) {
            // something bad. Display Error dialog with the exception data
            Trace.trace(TRACE_MASKT, "<- processInitialRequest() (could not obtain Frame data) "+pihe.getMessage());
            logInfo(TRACE_MASKT, mName, "<- (could not obtain Frame data) "+pihe.getMessage());
            pihe.printStackTrace();
            mMsgText = createErrorMessageText( pihe.getBundleName(), 
                                               pihe.getMsgId(),
                                               pihe.getArgs());

            mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle",
                                              "REMOVE_CONNECTION");
            showMessageBox(true, mTitleText, mMsgText, null, null);
            // Marked before terminating, so later requests are not answered with noAction.
            m_taskTerminated = true;
            response.terminate();

            logInfo(TRACE_MASKT, mName, "<-");
            return;
        }
        
        // The panel bean keeps the frame bean, possibly null, and reads the frame's name from it
        // in init.
        m_panelBean = new FrameRebuildPanelBean(m_frameBean);
        // Put up the panel with Yes/No buttons to get user confirmation
        String auimlOID = "FrameRebuild";
        try {
            // Any Throwable from replace is traced and swallowed, so the method returns normally
            // without a panel.
            response.replace(FRAME_REBUILD_AUIML_SOURCE, auimlOID, m_panelBean);
        } catch (Throwable t) {
            // Unable to call response.replace()
            logException(TRACE_MASKT, mName, "Failed to call response.replace().", t);
            t.printStackTrace();
        }
        
        logInfo(TRACE_MASKT, mName, "<-");
    }
    
    private PIFrameDataBean getFrameDataBean() throws PIHscClientException
    {
        String mName = "getFrameDataBean";
        logInfo(TRACE_MASKT, mName, "->");

        PIFrameDataBean  frameBean = null;

        // The client is stored in the field as a side effect, so the Yes action can reach the same
        // client later.
        m_frameClient = getFrameClient();
        if (m_frameClient == null) {
            logInfo(TRACE_MASKT, mName, "<- (frameBean = " + frameBean + ")");
            return frameBean;
        }

        // retrieve the bean which contains the attributes
        String[] attrs = {"state", "name", "frame_name" };
        frameBean = m_frameClient.getFrameDataBean(attrs);

        logInfo(TRACE_MASKT, mName, "<-");
        return frameBean;
    }

    private void performYesBtnAction(PanelBean panelBean, PanelTaskletResponse response)
    {
        String mName = "performYesBtnAction";
        logInfo(TRACE_MASKT, mName, "->");

        // The current user is recorded with the success or failure system event below.
        String user = UserContext.getCurrentUserContext().getUserid();

        mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "REBUILD_FRAME");
        // With no frame data the name is null, and the busy message, the log entries and the error
        // box all receive null as the frame name.
        String frameName   = (m_frameBean != null) ? m_frameBean.getUserDefinedName() : null;
        String strMsg = HSCResourceBundleUtil.getMessage( "CECBundle", 
                                                          "FRAME_REBUILD_MESSAGE", 
                                                          null, 
                                                          new Object[]{frameName});
        LocalizableText msgText = new LocalizableText(strMsg);

        try{
            // rebuild the Frame via the frame client.
            showBusyDialog(mTitleText, msgText);
            // Keeps the busy dialog up for two seconds before the rebuild call starts. An
            // interruption here is caught below like a rebuild failure.
            Thread.sleep(2000);
            
            m_frameClient.rebuild();
            
            // log successful rebuild operation
            String[] data = new String[] {frameName};
            // Success and failure are logged under different system event ids, each with the frame
            // name as its single data item.
            HSCLogUtils.logSystemEvent( (short) 2117,
                                        "Rebuilt managed system" + frameName,
                                        data, user);
        }catch(Throwable excp){
            // something bad, log the error
            logException(TRACE_MASKT, mName, "Faile to rebuild the frame.", excp);
            excp.printStackTrace();
            // general logging with the exception details
            HSCLogUtils.serverLog(excp, HSCLogUtils._CECClassLogInfo);

            // system logging
            String[] data = new String[] {frameName};
            // Every Throwable is traced and written to the server log and the system event log,
            // but only a PIHscClientException also gets an error box.
            HSCLogUtils.logSystemEvent( (short) 2118,
                                        "Failed to rebuild managed system" + frameName,
                                        data, user);

            // show error box
            showErrorBox(excp, frameName);
        } finally{
            // destroy the busy dialog
            try{
                // Runs whether or not the rebuild succeeded. A failure to close the dialog is
                // ignored so it cannot replace the rebuild outcome.
                destroyBusyDialog();
            } catch(TaskletException tle) {
                // ignored
            }
        }

        // Reached after success and after a reported failure alike, so the response is disposed on
        // every path through the try.
        response.dispose();

        logInfo(TRACE_MASKT, mName, "<-");
    }
    
    /**
     * Show a message box for the given exception if it is a
     * PIHscClientException.
     * 
     * @param throwable the exception to report
     * @param frameName the user-defined name of the frame
     */
    private void showErrorBox(Throwable throwable, String frameName)
    {
        String mName = "showErrorBox";
        
        PIHscClientException clientException = null;
        if (throwable instanceof PIHscClientException) 
        {
            clientException = (PIHscClientException) throwable;
        }
        
        // Any other exception type returns without a dialog, since performYesBtnAction has already
        // logged it.
        if (clientException == null) {
            return;
        }

        MessageText errMsgText = createErrorMessageText(clientException);
        
        // The title is a fixed message from the exception bundle, formatted with an empty argument
        // array.
        String errorTitle = HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", 
                                                              "0232",
                                                              null,
                                                              new Object[]{});
        LocalizableText errorBoxTitle = new LocalizableText(errorTitle);
        try {
            showMessageBox(true, errorBoxTitle, errMsgText, null, null);
        } catch (TaskletException e1) {
            // The failure is traced and not rethrown, so the caller's finally block still closes
            // the busy dialog.
            logException(TRACE_MASKT, mName, "Failed to show error box.", e1);
            e1.printStackTrace();
        }
    }
}
