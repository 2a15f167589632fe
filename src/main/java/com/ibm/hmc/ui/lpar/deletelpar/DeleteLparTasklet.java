/*
 * Runs the delete-partition task. The first request loads a data bean for each partition client
 * obtained from the task parameters and shows DeleteLparPanelBean; a later OK press on that panel
 * deletes the partitions through the managed-system client. processInitialRequest must succeed
 * before any deletion, because getLparDataBeans sets m_cecClient, which deleteActCommitted uses
 * for every delete and event log. Panel requests reach service carrying Panel_Event and
 * Panel_Bean, go on to handleInternalPanelEvent, and on OK to deleteActCommitted with the panel's
 * eligible beans. m_taskTerminated records a failed start so that later requests get no noAction
 * reply.
 */
package com.ibm.hmc.ui.lpar.deletelpar;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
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

/**
 * @see LparBaseTasklet
 * @see DeleteCommitListener
 */
public class DeleteLparTasklet extends LparBaseTasklet implements 
                                                          DeleteCommitListener
{
    protected static final String TRACE_MASKT = "AGLPDTLT";
    protected static final String TRACE_MASKF = "AGLPDTLF";
    protected static final String TRACE_MASKD = "AGLDATLD";
    private static final String OK_BUTTON = "Button1";
    
    /**
     * AUIML resource that holds the DeletePartitionPanel definition shown by
     * processInitialRequest.
     */
    protected static final String DELETE_LPAR_AUIML_SOURCE
        = "com.ibm.hmc.ui.lpar.deletelpar.res.DeletePartition";
    
    /**
     * Set only when processInitialRequest cannot load partition data, just before the task is
     * terminated.
     */
    protected boolean m_taskTerminated = false;
    
    /**
     * Assigned inside getLparDataBeans; stays null if loading fails before that assignment.
     */
    private PIHSCCECClient m_cecClient = null;
    private PIHSCLPARClient[] m_lparClients = null;
    private PILPARDataBean[] m_lparBeans = null;
    /**
     * mTitleText is reused: it holds the error title on a failed start and the busy-dialog text
     * during deletion.
     */
    private LocalizableText mTitleText = null;
    private MessageText mMsgText = null;
    private DeleteLparPanelBean m_panelBean = null;

    /**
     * Creates a new instance of <code>DeleteLparTasklet</code>.
     */
    public DeleteLparTasklet()
    {
        super();
        Trace.trace(TRACE_MASKT, "<-> ctor");
    }
    
    /**
     * Deletes the given partitions and logs a system event for each one.
     *
     * @see com.ibm.hmc.ui.lpar.deletelpar.DeleteCommitListener#deleteActCommitted(PILPARDataBean[], PanelTaskletResponse)
     */
    public void deleteActCommitted(PILPARDataBean[] lparBeans, PanelTaskletResponse response)
    {
        String methodName = "deleteActCommitted";
        logInfo(TRACE_MASKT, methodName, "->");
        String userName = null;
        // The current user id is attached to every system event logged below.
        userName = (UserContext.getCurrentUserContext()).getUserid();
	    mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "DELETE_LPAR");
	    String lparName = null;
	    String lparSystemName=null;
	    String activeProfileName=null;
	    String lparId=null;
	    try
	    {
	    	// The busy dialog uses the same text for its title and message and stays up until the
	    	// finally block closes it.
	    	showBusyDialog(mTitleText, mTitleText);
	    	// Fixed delays: 1 s before the first delete and 2 s after each successful one, so
	    	// three partitions take at least 7 s plus the delete calls themselves.
	    	Thread.sleep(1000);
            for ( int idx = 0; idx < lparBeans.length ; idx ++ )
            {
            	lparName = lparBeans[idx].getUserDefinedName();
            	lparSystemName = lparBeans[idx].getInternalName();
            	lparId = lparBeans[idx].getLparID().toString();
                logInfo(TRACE_MASKT, methodName, "Start to delete the partition: "+lparSystemName+" ...");
            	// Deletion uses the internal name, while events and error boxes report the
            	// user-defined name and ID.
            	m_cecClient.deletePartition(lparSystemName);
            	// Event 2010 is logged only after deletePartition returns; its inserts are the
            	// partition name, its ID and the managed system's user-defined name.
            	HSCLogUtils.logSystemEvent((short) 2010, 
                        "Logical Partition "+lparName+"with ID "+lparBeans[idx].getLparID().toString()+" has been deleted in managed system" + m_cecClient.getUserDefinedName(), 
                        new String[] { lparName, lparId, m_cecClient.getUserDefinedName() }, 
                        userName);
            	Thread.sleep(2000);
            }
	    }
	    catch (Exception exe)
		{
		    logException(TRACE_MASKT, methodName, "Faile to delete the lpar(s)", exe);
		    exe.printStackTrace();
		    HSCLogUtils.serverLog(exe, HSCLogUtils._CECClassLogInfo);
		    HSCLogUtils.logSystemEvent((short) 2011, 
                    "Logical Partition "+lparName+"with ID "+lparId+" failed to be deleted in managed system" + m_cecClient.getUserDefinedName(), 
                    new String[] { lparName, lparId, m_cecClient.getUserDefinedName() }, 
                    userName);
		    // show error box to user
		    showErrorBox( exe, lparName );
		}
	    finally
	    {
	    	try
			{
	    		// A failure to close the busy dialog is swallowed, so response.dispose() still
	    		// runs and the task closes whether or not deletion succeeded.
	    		destroyBusyDialog();
			}
			catch (TaskletException e)
			{}
	        response.dispose();
	    }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.AbstractTaskletContent#service(PanelTaskletRequest, PanelTaskletResponse)
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response) throws TaskletException
    {
        String methodName = "service";
        Trace.trace(TRACE_MASKT, "-> service()");
        logInfo(TRACE_MASKT, methodName, "->");

        // The base class sees every request first; the checks below add handling only for panel
        // requests and unrecognized ones.
        super.service(request, response);

        TaskActionEvent panelTaskActionEvent = (TaskActionEvent) request.getData("HMCTaskletData_Event");
        TaskActionEvent panelEvent = (TaskActionEvent) request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");

        // Requests posted by DeleteLparPanelBean carry Panel_Event and Panel_Bean; either one
        // being present sends the request to the panel handler.
        if ((panelEvent != null) || (panelBean != null))
        {
            handleInternalPanelEvent(request, response);
        }
        else if (!m_taskTerminated && !request.isInitialRequest())
        {
            Trace.trace(TRACE_MASKF, "   unrecognized request: "
                + request.toString());
            response.noAction();
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /**
     * Handles events posted by the delete panel bean; the OK button starts the deletion.
     */
    protected void handleInternalPanelEvent(PanelTaskletRequest request, 
                                            PanelTaskletResponse response)
    throws TaskletException
    {
        String methodName = "handleInternalPanelEvent";
        logInfo(TRACE_MASKT, methodName, "->");
        TaskActionEvent panelEvent = (TaskActionEvent)request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean)request.getData("Panel_Bean");
        
        // The suffix test matches the panel's OK element name; a Cancel event, or any bean that is
        // not a DeleteLparPanelBean, passes through with no action. getElementName() must be
        // non-null here.
        if (    ( panelEvent != null && panelEvent.getElementName().endsWith("Button1") )
             && (panelBean instanceof DeleteLparPanelBean)
           )
        {
            performOKBtnAction(panelBean, response);
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.AbstractTaskletContent#processInitialRequest(PanelTaskletRequest, PanelTaskletResponse)
     */
    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
    {
        String methodName = "processInitialRequest";
        logInfo(TRACE_MASKT, methodName, "->");
        
        try
        {
            // Loading also sets m_cecClient and m_lparClients; a PIHscClientException from any
            // partition aborts the whole task.
            m_lparBeans = getLparDataBeans();
        }
        catch (PIHscClientException hsEX)
        {
            Trace.trace( TRACE_MASKT, "<- processInitialRequest() (could not obtain Lpar data) " + hsEX.getMessage());
            logInfo(TRACE_MASKT, methodName, "<- (could not obtain Lpar data) " + hsEX.getMessage());

            mMsgText = createErrorMessageText(hsEX.getMessage());
            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "DELETE_LPAR_ERROR");
            showMessageBox(true, mTitleText, mMsgText, null, null);
            // The flag is set before terminate() so that later calls to service skip the noAction
            // reply.
            m_taskTerminated = true;
            response.terminate();
            logInfo(TRACE_MASKT, methodName, "<-");           
            return;
        }
        
        String panelName = "DeletePartitionPanel";
        // Passing this as the DeleteCommitListener ties the panel to this tasklet; the panel gets
        // every loaded bean and does its own filtering and sorting.
        m_panelBean = new DeleteLparPanelBean(m_lparBeans, this);
        response.replace(DELETE_LPAR_AUIML_SOURCE, panelName, m_panelBean);
        
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    private PILPARDataBean[] getLparDataBeans() throws PIHscClientException
    {
        m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(getPresentationTaskParms());
        m_lparClients = LparTaskAssistant.obtainLparClients(getPresentationTaskParms());
        // The result is index-aligned with m_lparClients, with one bean per client.
        PILPARDataBean lparBeans[] = new PILPARDataBean[m_lparClients.length];
        PILPARDataBean lparBean = null;
        
        // Only these attributes are requested for each partition.
        String[] attribs = new String[]{ "state", "lpar_name", "internal_name", "resource_config", "SysCmdCapabilities",
                                         "VirtualPanelFunctions"};
        
        for (int i = 0; i < m_lparClients.length ; i++)
        {
            lparBean = m_lparClients[i].getLPARDataBean(attribs);
            lparBeans[i] = lparBean;
        }
        
        return lparBeans;
    }
    
    private void performOKBtnAction(PanelBean panelBean, PanelTaskletResponse response)
    {
        // Recomputes the eligible, name-sorted list from the panel's beans instead of reading the
        // panel's table rows.
        deleteActCommitted(((DeleteLparPanelBean)panelBean).getEligibleLparBeans(), response);
    }
    
    /**
     * perform error handling
     * @param exe the exception raised while deleting
     * @param lparName the name of the partition that failed to be deleted
     */
    private void showErrorBox (Exception exe, String lparName)
    {
        String methodName = "showErrorBox";
	    PIHscClientException hsEx = null;
	    // Only a PIHscClientException produces a message box; any other exception returns here
	    // after the caller's logging.
	    if ( exe instanceof PIHscClientException )
	        hsEx = (PIHscClientException) exe;
	    
	    if ( hsEx == null)
	        return;

	    MessageText message = createErrorMessageText( hsEx.getMessage() );
	    // The title text is looked up under this id in HSCExceptionBundle, with an empty heading
	    // and the partition name as inserts.
	    String msgID = "0589";
        
	    // title naming the partition that failed to be deleted
	    String heading = "";
	    String title = "";
	    
	    String[] heads = new String[] { heading, lparName };
	    title = HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", msgID, null, heads);
	    LocalizableText titleText = new LocalizableText( title );
	    LocalizableText[] sapcename = null;
	    // A failure to show the box is logged and swallowed, so the caller's finally block still
	    // disposes the response.
	    try
	    {
		    showMessageBox (true, titleText, message, null, sapcename );
	    }
	    catch (TaskletException tlEX)
	    {
            logException(TRACE_MASKT, methodName, "Failed to show error box.", tlEX);
	        tlEX.printStackTrace();
	    }
    }
}
