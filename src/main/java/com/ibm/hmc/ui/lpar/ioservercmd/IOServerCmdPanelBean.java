/*
 * Backs the dialog where a user types a command for a logical partition's I/O server. The owning
 * tasklet builds it with the system and partition data beans. prepare sets the caption and clears
 * the command. The OK and Cancel buttons each post a PanelTaskletRequest back to the tasklet,
 * carrying the triggering event under "Panel_Event" and this bean under "Panel_Bean". The tasklet
 * reads the entered command through getCommand after OK; this bean never runs the command itself.
 */
package com.ibm.hmc.ui.lpar.ioservercmd;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class IOServerCmdPanelBean
     extends LparBasePanelBean 
     implements LparTaskConstants
{
    private static final String TRACE_MASKT = "AGLPISCT";
    private static final String TRACE_MASKF = "AGLPISCF";
    private static final String TRACE_MASKD = "AGLPISCD";

    private static final String OK_BUTTON = "OkButton";
    private static final String CANCEL_BUTTON = "CancelButton";

    private String m_PANEL_TITLE = HSCResourceBundleUtil.getMessage("LPARBundle","IOSERVER_CMD_WINDOW");

    private PICECDataBean m_cecBean = null;
    private PILPARDataBean m_lparBean = null;
    private IOServerCmdCommitListener m_commitListener = null;
    private String m_sLparName = null;
    private String m_sCommand = null;

    /**
     * Both data beans must be non-null by the time prepare runs, because init reads their
     * user-defined names.
     */
    public IOServerCmdPanelBean( PICECDataBean cecBean, 
                     PILPARDataBean lparBean, 
                     IOServerCmdCommitListener listener)
    {
        m_cecBean = cecBean;
        m_lparBean = lparBean;
        m_commitListener = listener;
    }

    @Override
    public void panelAction(TaskActionEvent event)
    {
        final String methodName = "panelAction";
        logInfo(TRACE_MASKT,methodName,"-> evt = " + event);

        // Buttons are matched by name suffix, so any element name ending in OkButton or
        // CancelButton counts. Any other event is only traced.
        if (event.getElementName().endsWith(OK_BUTTON))
            performOKBtnAction(event);
        else if (event.getElementName().endsWith(CANCEL_BUTTON))
            performCancelBtnAction(event);

        logInfo(TRACE_MASKT,methodName,"<-");
    }

    @Override
    public void prepare()
    {   
        final String methodName = "prepare";
        logInfo(TRACE_MASKT,methodName,"->");

        // init runs after the base preparation and resets the command to empty on every prepare,
        // so the panel starts with a blank command field.
        super.prepare();

        init();
        
        logInfo(TRACE_MASKT,methodName,"<-");
    }

    public String getLparName() 
    {
        return m_sLparName;
    }
  
    /**
     * No validation happens here, so any string, including null, is stored as is.
     */
    public void setLparName(String lparName) 
        throws IllegalUserDataException 
    {
        m_sLparName = lparName;
    }

    public String getCommand() 
    {
        return m_sCommand;
    }
  
    /**
     * The value stored here is what the tasklet later passes to cmdActCommitted; trimming and the
     * blank check happen there, not here.
     */
    public void setCommand(String cmd) 
        throws IllegalUserDataException 
    {
        m_sCommand = cmd;
    }
  
    protected void init()
    {
        final String methodName="init";
        logInfo(TRACE_MASKT,methodName,"->");

        String cecName = m_cecBean.getUserDefinedName();
        String lparName = m_lparBean.getUserDefinedName();

        // The caption is the window title, a colon, the partition name, "@" and the system name:
        // partition lp1 on system sys1 gives "<title> : lp1 @ sys1".
        setCaptionText( "PIIOSeverCommand" , m_PANEL_TITLE + " : " + lparName + " @ " + cecName );

        m_sLparName = lparName;
        m_sCommand = "";

        logInfo(TRACE_MASKT,methodName,"<-");
    }


    private void performCancelBtnAction(TaskActionEvent evt)
    {
        final String methodName = "performCancelBtnAction";
        logInfo(TRACE_MASKT,methodName,"-> with (evt = " + evt + ")");

        // The request is marked disposed. The tasklet's OK check fails for a cancel event, so its
        // service answers with noAction.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();
        request.setData("Panel_Event",evt);
        request.setData("Panel_Bean",this);
        postTaskletRequest(request);
        logInfo(TRACE_MASKT,methodName,"<-");
    }

    private void performOKBtnAction(TaskActionEvent evt)
    {
        final String methodName = "performOKBtnAction";
        logInfo(TRACE_MASKT,methodName,"-> with (evt = " + evt + ")");

        // Element values are stored before the request is posted, because the tasklet reads the
        // command from this same bean object when it handles the request.
        storeAllElements();

        this.getCommand();

        // Unlike Cancel, this request is not marked disposed; the tasklet's response decides
        // whether the panel is replaced or disposed.
        PanelTaskletRequest panelRequest = new PanelTaskletRequest();
        panelRequest.setData("Panel_Event",evt);
        panelRequest.setData("Panel_Bean",this);
        postTaskletRequest(panelRequest);

        logInfo(TRACE_MASKT,methodName,"<-");
    }
}
