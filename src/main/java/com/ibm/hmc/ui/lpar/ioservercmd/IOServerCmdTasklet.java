/*
 * Runs one command on a logical partition's I/O server and shows what it returns. On the first
 * request, processInitialRequest loads system and partition data through the client helpers. It
 * ends the task unless the partition is powered on; otherwise it shows an IOServerCmdPanelBean
 * wired to this tasklet. Later requests posted by that panel go through service to
 * handleInternalPanelEvent. An OK press hands the typed command to cmdActCommitted, which shows a
 * busy dialog, calls runVirtualServerCommand, then replaces the panel with an info panel holding
 * the output, or disposes it. The client and data-bean fields filled during the initial request
 * are read by those later steps.
 */
package com.ibm.hmc.ui.lpar.ioservercmd;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.common.infomessage.InfoMessagePanelBean;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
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

public class IOServerCmdTasklet extends LparBaseTasklet implements IOServerCmdCommitListener 
{
    protected static final String TRACE_MASKT = "AGLPITLT";
    protected static final String TRACE_MASKF = "AGLPITLF";
    protected static final String TRACE_MASKD = "AGLDITLD";

    private static final String OK_BUTTON = "OkButton";

    private String m_PANEL_TITLE = HSCResourceBundleUtil.getMessage("LPARBundle","IOSERVER_CMD_WINDOW");
    protected static final String IOSERVER_CMD_AUIML_SOURCE =
        "com.ibm.hmc.ui.lpar.ioservercmd.res.IOServerCmdAuiml";
    protected static final String INFO_MESSAGE_AUIML_SOURCE = 
        "com.ibm.hmc.ui.common.infomessage.res.InfoAuiml";

    /**
     * The last non-blank command as typed, untrimmed; it heads the output text and goes into the
     * error-box title.
     */
    private String m_cmd = null;
    /**
     * Set whenever the initial request ends the task, so service no longer traces later requests
     * without panel data as unrecognized.
     */
    protected boolean m_taskTerminated = false;

    private  PIHSCCECClient m_cecClient = null;
    private  PIHSCLPARClient m_lparClient = null;
    private  PICECDataBean  m_cecBean = null;
    private  PILPARDataBean m_lparBean = null;    
    private  LocalizableText 	mTitleText = null;
    private  MessageText		mMsgText = null;
    private IOServerCmdPanelBean m_panelBean = null;

    public IOServerCmdTasklet()
    {
        Trace.trace(TRACE_MASKT,"<-> ctor");
    }
  
    @Override
    public void cmdActCommitted(String cmd, PanelTaskletResponse response)  
    {
        final String methodName = "cmdActCommitted";
        logInfo(TRACE_MASKT,methodName,"-> (cmd = " + cmd + ")");

        // A null or all-blank command returns without setting the response, so service answers
        // noAction and the command panel stays open. For example "   " trims to "" and never
        // reaches the server.
        if ( cmd == null || cmd.trim().equals("") ) {
            return;
        }

        m_cmd = cmd;

        String title = HSCResourceBundleUtil.getMessage("LPARBundle","IOSERVER_CMD_WINDOW",null,new Object[0]);
        LocalizableText textTitle = new LocalizableText( title );
        String lparName = m_lparBean.getUserDefinedName();
        
        // The progress text is a bundle message formatted with the command as typed and the
        // partition's user-defined name.
        String progress = HSCResourceBundleUtil.getMessage("LPARBundle","IO_SRVCMD_PROGRESS",null,new Object[] {cmd,lparName});
        LocalizableText textProgress = new LocalizableText( progress );
        String output = null;
        
        try {
            // The busy dialog is shown before the command, and the thread then waits one second
            // before calling the server. The dialog is destroyed here only after the output comes
            // back.
            showBusyDialog(textTitle,textProgress);
            Thread.sleep(1000);
            // Surrounding spaces are trimmed before sending, while m_cmd keeps the text exactly as
            // typed.
            output = m_lparClient.runVirtualServerCommand(cmd.trim());
            logInfo(TRACE_MASKT,methodName,"<> output = " + output );
            destroyBusyDialog();
        } catch (Exception e) {
            logException(TRACE_MASKT,methodName,"Failed to execute the IO server cmd: " + cmd.trim(), e);
            e.printStackTrace();
            try {
                destroyBusyDialog();
            } catch(TaskletException te) {
                logException(TRACE_MASKT,methodName,"Failed to destroy the Busy Dialog.", te);
                te.printStackTrace();
            }
            showErrorBox(e);
            response.dispose();
            logInfo(TRACE_MASKT,methodName,"<-");
            return;
        }

        // A null result without an exception disposes the panel silently. Otherwise the command
        // panel is replaced by an info panel whose text is the command, " -> ", two newlines, then
        // the output: "cmd -> \n\n" followed by the listing.
        if (output != null) {
            String cecName = m_cecBean.getUserDefinedName();
            lparName = m_lparBean.getUserDefinedName();
            // The caption is built the same way as the command panel's, so the output window
            // carries the same "title : partition @ system" heading.
            String captext =  m_PANEL_TITLE + " : " + lparName + " @ " + cecName;
            String content = m_cmd + " -> \n\n" + output;
            InfoMessagePanelBean bean = new InfoMessagePanelBean(content, captext);
            bean.setBeanName("InfoMessagePanelBean");                   
            response.replace(INFO_MESSAGE_AUIML_SOURCE,"HSCInfo",bean);
        } else { 
            response.dispose(); 
        }
        
        logInfo(TRACE_MASKT,methodName,"<-");
    }

    @Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
        throws TaskletException 
    {
        final String methodName = "service";
        Trace.trace(TRACE_MASKT,"-> service()");

        logInfo(TRACE_MASKT,methodName,"->");

        // The base class handles every request first.
        super.service(request,response);

        TaskActionEvent hmcEvent = (TaskActionEvent)request.getData("HMCTaskletData_Event");
        TaskActionEvent panelEvent = (TaskActionEvent)request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean)request.getData("Panel_Bean");

        // A request with neither panel entry is only traced, and only when the task is still live
        // and the request is not the initial one. The initial request and requests after
        // termination therefore stay quiet.
        if ( panelEvent == null && panelBean == null ) {
            if (!m_taskTerminated && !request.isInitialRequest()) {
                Trace.trace(TRACE_MASKF,"   unrecognized request: "+request.toString());
            }  
        } else {
            handleInternalPanelEvent(request,response);
        }

        // Every request leaves with a response: cancel, blank commands and unmatched panel events
        // all end in noAction here.
        if (!response.isResponseSet()) { 
            response.noAction(); 
        }

        logInfo(TRACE_MASKT,methodName,"<-");
    }

    protected void handleInternalPanelEvent(PanelTaskletRequest request, PanelTaskletResponse response) 
        throws TaskletException
    {
        final String methodName = "handleInternalPanelEvent";
        logInfo(TRACE_MASKT,methodName,"->");

        TaskActionEvent panelEvent = (TaskActionEvent)request.getData("Panel_Event");
        PanelBean panelBean = (PanelBean)request.getData("Panel_Bean");

        // Only an OK event coming with an IOServerCmdPanelBean runs the command. The instanceof
        // check keeps the cast from failing when another kind of panel bean arrives under the same
        // key.
        if ( panelEvent != null && panelEvent.getElementName().endsWith(OK_BUTTON)
             && panelBean instanceof IOServerCmdPanelBean ) {
            IOServerCmdPanelBean iosPanelBean = (IOServerCmdPanelBean)panelBean;
            String cmd = iosPanelBean.getCommand();
            cmdActCommitted(cmd, response);
        }  

        logInfo(TRACE_MASKT,methodName,"<-");
    }
  
    @Override
    protected void processInitialRequest(PanelTaskletRequest request,
                         PanelTaskletResponse response)
    throws TaskletException
    {  
        final String methodName = "processInitialRequest";
        logInfo(TRACE_MASKT, methodName,"->");

        try
        {
            // Fetching the partition bean also fills the system client, the system bean and the
            // partition client. On a client exception, an error box is shown and the task ends.
            m_lparBean = getLparDataBean();
        } catch (PIHscClientException exe)
        {
            Trace.trace(TRACE_MASKT,"<- processInitialRequest() (could not obtain Lpar data) " + exe.getMessage());
            logInfo(TRACE_MASKT,methodName,"<- (could not obtain Lpar data) " + exe.getMessage());       
            mMsgText = createErrorMessageText(exe.getMessage());
            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle","IOSERVER_CMD_WINDOW");
            showMessageBox(true,mTitleText,mMsgText,null,null);               
            m_taskTerminated = true;
            response.terminate();
            logInfo(TRACE_MASKT,methodName,"<-");
            return;
        }

        String lparName = m_lparBean.getUserDefinedName();
        // Only a powered-on partition is eligible. Any other state ends the task without a message
        // box.
        if (!isEligible(m_lparBean))
        {
            logInfo(TRACE_MASKT,methodName,"<> Not allowed to send IO server cmd to the logical partition with the name: " + lparName);
            m_taskTerminated = true;
            response.terminate();
            return;
        }
        
        logInfo(TRACE_MASKT,methodName,"<> It is allowed to send IO server cmd to the logical partition with the name: " + lparName);

        // m_cecBean is set as a side effect of getLparDataBean above, so this line must stay after
        // that call. The tasklet passes itself as the commit listener.
        m_panelBean = new IOServerCmdPanelBean(m_cecBean, m_lparBean, this);
        m_panelBean.setBeanName("IOServerCmdPanelBean");
        response.replace(IOSERVER_CMD_AUIML_SOURCE,"PIIOSeverCommand",m_panelBean);

        logInfo(TRACE_MASKT,methodName,"<-");
    }

    private PILPARDataBean getLparDataBean() throws PIHscClientException
    {
        // The system client and bean are kept in fields because the panel caption and the output
        // caption read the system's user-defined name later.
        m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams( getPresentationTaskParms() );
        m_cecBean = m_cecClient.getCECDataBean();
        
        m_lparClient = LparTaskAssistant.obtainLparClient( getPresentationTaskParms() );
        
        // The partition bean is fetched with only these attributes.
        String[] lparDataBeanAttributes = new String[] {
                "state",
                "lpar_name",
                "internal_name",
                "resource_config",
                "SysCmdCapabilities",
                "VirtualPanelFunctions"
        };
        
        return m_lparClient.getLPARDataBean(lparDataBeanAttributes);
    }

    private boolean isEligible( PILPARDataBean lparBean ) {
        if ( lparBean.isStatePowerOn() ) {
            return true;
        } else {
            return false;
        }
    }

    private void showErrorBox(Exception exception) 
    {
        final String methodName = "showErrorBox";
        PIHscClientException pihscException = null;

        // Only a PIHscClientException produces an error box. Any other exception was already
        // logged by the caller and ends silently here.
        if (exception instanceof PIHscClientException) {
            pihscException = (PIHscClientException) exception;
        }

        if (pihscException == null) {
            return;
        }

        MessageText message = createErrorMessageText(pihscException.getMessage());
        String lparName = m_lparBean.getUserDefinedName();
        // The title is a message from the exception bundle, formatted with the last command and
        // the partition name.
        String titleName = HSCResourceBundleUtil.getMessage("HSCExceptionBundle","0643",null,new Object[] {m_cmd,lparName});
        LocalizableText textTitle = new LocalizableText(titleName);
        
        try 
        {
            // A failure to show the box is only logged, so cmdActCommitted still disposes the
            // response afterwards.
            showMessageBox(true,textTitle,message,null,null);
        } catch (TaskletException te) {
            logException(TRACE_MASKT,methodName,"Failed to show error box.", te);
            te.printStackTrace();
        }
    }
}
