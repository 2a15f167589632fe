/*
 * Powers off the unowned I/O drawers of one managed frame after a confirmation, all in one pass
 * through processInitialRequest. That method loads the frame data through getFrameDataBean, which
 * also stores the frame client. It then asks the user via getConfirmation with the frame's
 * user-defined name, runs poweroffIOUnits when confirmed, and terminates the response either way.
 * poweroffIOUnits shows a busy dialog around the client call and reports a PIHscClientException
 * through showErrorBox. service and handleInternalPanelEvent only route and trace panel events; no
 * drawer work happens there.
 */
package com.ibm.hmc.ui.frame.shutoffio;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.frame.FrameBaseTasklet;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class FramePoweroffIOTasklet extends FrameBaseTasklet {


    //--------------------------------------------------------------------
    // Constant definition
    //--------------------------------------------------------------------
    protected static final String TRACE_MASKT = "AGFRSTLT";
    protected static final String TRACE_MASKF = "AGFRSTLF";
    protected static final String TRACE_MASKD = "AGFRSTLD";

    
    //--------------------------------------------------------------------
    // member fields
    //--------------------------------------------------------------------
    protected boolean                 m_taskTerminated = false;

    /**
     * Assigned in getFrameDataBean and used by poweroffIOUnits for the power-off call.
     */
    private PIHSCFrameClient m_frameClient = null;
    private PIFrameDataBean  m_frameBean = null;

    private LocalizableText          mTitleText = null;
    private MessageText           mMsgText = null;
    
    
    public FramePoweroffIOTasklet() {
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

        // Requests carrying a panel event or bean go to handleInternalPanelEvent, which in this
        // class only traces entry and exit.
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
            // Only non-initial requests with neither datum reach this while the task is live. An
            // initial request with neither passes through with nothing done here beyond
            // super.service.
            response.noAction();
        }
        logInfo(TRACE_MASKT, mName, "<-");
    }

	/**
	 * Events are accepted and only traced. The task gets its answer from getConfirmation in
	 * processInitialRequest instead.
	 */
	protected void handleInternalPanelEvent(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException 
    {
        String mName = "handleInternalPanelEvent";
        logInfo(TRACE_MASKT, mName, "->");

        logInfo(TRACE_MASKT, mName, "<-");
    }

    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        String mName = "processInitialRequest";
        logInfo(TRACE_MASKT, mName, "->");
        
        // retrieve the Frame bean
        try{
            // Only a PIHscClientException is treated as a failure. A null result from a missing
            // frame client continues on to the confirmation.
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
            // The error box shows the exception's own bundle message. The task is then marked
            // terminated and the response is terminated, so no confirmation is asked.
            showMessageBox(true, mTitleText, mMsgText, null, null);
            m_taskTerminated = true;
            response.terminate();

            logInfo(TRACE_MASKT, mName, "<-");
            return;
        }
        
        // When there is no frame client the frame data is null, and so is the name.
        String frameName   = (m_frameBean != null) ? m_frameBean.getUserDefinedName() : null;

        System.out.println("GUI-CHY :: POWEROFF : frameName = " + frameName);

        // getConfirmation returns the user's answer as a boolean. The title and text keys both
        // come from CECBundle, and the text is filled with the frame name, which may be null.
        boolean confirmed = getConfirmation("CECBundle", 
        		                            "FRAME_IO_PWR_OFF_MENU",
        		                            "CECBundle",
        		                            "FRAME_IO_PWR_OFF_CONFIRMATION", 
        		                            new Object[] {frameName});

        System.out.println("GUI-CHY :: POWEROFF : confirmed = " + confirmed);
        
        if (confirmed) {
        	poweroffIOUnits(frameName);
		}
        
        System.out.println("GUI-CHY :: POWEROFF : calling response.terminate() ...");
        // Terminated whether or not the user confirmed, and only after any power-off attempt and
        // its error box have finished.
        response.terminate();
        System.out.println("GUI-CHY :: POWEROFF : after calling response.terminate() :-)");
        
        logInfo(TRACE_MASKT, mName, "<-");
    }
    
    private PIFrameDataBean getFrameDataBean() throws PIHscClientException
    {
        String mName = "getFrameDataBean";
        logInfo(TRACE_MASKT, mName, "->");

        PIFrameDataBean  frameBean = null;

        m_frameClient = getFrameClient();
        // Without a frame client there is nothing to query, so null is returned rather than an
        // exception.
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
    
    private void poweroffIOUnits(String frameName){
        
    	String mName = "poweroffIOUnits";
    	
        logInfo(TRACE_MASKT, mName, "->");
        
        // The busy dialog's title uses the same key as the confirmation title.
        mTitleText = new LocalizableText( "CECBundle", "FRAME_IO_PWR_OFF_MENU");
        String msgStr = HSCResourceBundleUtil.getMessage( "CECBundle", 
        		                                          "FRAME_IO_UNIT_PWROFF_MSG", 
                                                          null, 
                                                          new Object[] {frameName});
        LocalizableText msgText = new LocalizableText(msgStr);
        
        System.out.println("GUI-CHY :: POWEROFF : msgText = " + msgText);

        try{
            // power off the unowned I/O drawers via the frame client.
            showBusyDialog(mTitleText, msgText);
            // Keeps the busy dialog up for three seconds before the drawers are powered off. An
            // interruption here lands in the catch below.
            Thread.sleep(3000);
            
            m_frameClient.powerOffUnownedDrawers();
            System.out.println("GUI-CHY :: POWEROFF : after calling frameClient.powerOffUnownedDrawers()");

        }catch(Throwable excp){
            // something bad, log the error
            logException(TRACE_MASKT, mName, "Faile to power off the frame I/O unites", excp);
            // Every failure is traced, but only a PIHscClientException reaches the user, through
            // showErrorBox.
            excp.printStackTrace();
            
            // show error box
            showErrorBox(excp, frameName);
        } finally{
            // destroy the busy dialog
            try{
                // Runs on success and failure alike. A failure to close the dialog is ignored so
                // the task can still go on to terminate.
                destroyBusyDialog();
            } catch(TaskletException tle) {
                // ignored
            }
        }
        String errorTitle = HSCResourceBundleUtil.getMessage( "CECBundle", 
                                                              "FRAME_IO_UNIT_PWROFF_FAILED_MSG",
                                                              null,
                                                              new Object[]{frameName});
        System.out.println("GUI-CHY :: POWEROFF : errorTitle = " + errorTitle);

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
        
        // Other exception types return without a dialog, since poweroffIOUnits has already traced
        // them.
        if (clientException == null) {
            return;
        }

        MessageText errMsgText = createErrorMessageText(clientException);
        
        // The box title is the power-off failure message filled with the frame name, and the body
        // is built from the client exception.
        String errorTitle = HSCResourceBundleUtil.getMessage( "CECBundle", 
                                                              "FRAME_IO_UNIT_PWROFF_FAILED_MSG",
                                                              null,
                                                              new Object[]{frameName});
        LocalizableText errorBoxTitle = new LocalizableText(errorTitle);
        try {
            showMessageBox(true, errorBoxTitle, errMsgText, null, null);
        } catch (TaskletException e1) {
            // The failure is traced and not rethrown, so poweroffIOUnits still goes on to close
            // the busy dialog.
            logException(TRACE_MASKT, mName, "Failed to show error box.", e1);
            e1.printStackTrace();
        }
    }
}
