package com.ibm.hmc.ui.frame.properties;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.frame.FrameBaseTasklet;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Class representation of the Frame Properties task tasklet.
 */
public class FramePropertiesTasklet extends FrameBaseTasklet 
{
    protected static final String TRACE_MASKT = "AGFRPTLT";
    protected static final String TRACE_MASKF = "AGFRPTLF";
    protected static final String TRACE_MASKD = "AGFRPTLD";

    /** The AUIML source for the Properties Tasklet */
    protected static final String FRAME_PROPERTIES_AUIML_SOURCE =
            "com.ibm.hmc.ui.frame.properties.res.PIFrameProperties";
    
    /**Flag to specify if the 'View' has been selected w/o appropriate access */
    private boolean m_readOnly = false;

    /** A flag used for indicating if the task should be terminated. */
    protected boolean m_taskTerminated = false;

    /** The FrameClient instance reference. */
    private PIHSCFrameClient m_frameClient = null;

    /** The FrameDataBean of a frame from the default frame list. */
    private PIFrameDataBean m_frameBean = null;

    /**
     * Title and message are kept in fields only so the error box in processInitialRequest can use
     * them.
     */
    private LocalizableText       mTitleText   = null;
    private MessageText           mMsgText     = null;
    
    /**  The name of the selected frame. */
    private String m_frameName;

    /**  The identifier of the selected frame. */
    private int m_frameNumber;

    /**
     * Class constructor
     */
    public FramePropertiesTasklet() 
    {
           super();
        Trace.trace( TRACE_MASKT, "<-> ctor" );
    }

    /**
     * Processes all requests, both internal and external, for this Tasklet and its peer Beans.
     *
     * @param request - Information about the event that generated this request
     * @param response - A wrapper for the information needed respond to the request
     *
     * @throws TaskletException
     */
    public void service(PanelTaskletRequest request, 
                        PanelTaskletResponse response)
            throws TaskletException 
    {
        final String method = "service";

        Trace.trace( TRACE_MASKT, "-> service()" );
        logInfo( TRACE_MASKT, method, "->" );

        // Call super to set basic tasklet information
        super.service( request, response );

        // Determine the request type and dispatch to it's handler.
        TaskActionEvent panelEvent = (TaskActionEvent)
            request.getData( "Panel_Event" );
        PanelBean panelBean = (PanelBean)
            request.getData( "Panel_Bean" );

        // Identify the request type
        if ( ( panelEvent != null ) || ( panelBean != null ) )
        {
            // Any request carrying a panel event or a panel bean goes to the internal handler; all
            // other non-initial requests are ignored unless the task has already ended.
            handleInternalPanelEvent( request, response );
        }
        else if ( !m_taskTerminated && !request.isInitialRequest() )
        {
            // Should not get here!!!
            Trace.trace( TRACE_MASKF, "   unrecognized request: " +
                request.toString() );
            // A request that is neither a panel request nor the initial one gets no reply content.
            response.noAction();
        }

        logInfo( TRACE_MASKT, method, "<-" );
    }        

    /**
    * Process the action specified in requests either from the page beans or
    * the button panel.
    *
    * @param request  The request coming into the service method
    * @param response The response to the request
    * @throws TaskletException
    */
    protected void handleInternalPanelEvent( PanelTaskletRequest request,
                                             PanelTaskletResponse response )
            throws TaskletException 
    {
        final String method = "handleInternalPanelEvent";

        logInfo( TRACE_MASKT, method, "->" );

        // Which panel prompted this request???
        TaskActionEvent panelEvent = (TaskActionEvent)
            request.getData( "Panel_Event" );
        PanelBean panelBean = (PanelBean)
            request.getData( "Panel_Bean" );

        // Only a non-cancel event from the frame page triggers the update; cancel or events from
        // other pages fall through with no action taken.
        if( panelEvent != null &&
            !panelEvent.getActionCommand().equals( "CANCEL" ) &&
            (panelBean instanceof FramePropFramePanelBean))
        {
            performOKBtnAction( panelBean, response );
        }

        logInfo( TRACE_MASKT, method, "<-" );
    }

    /**
     * Obtains the frame data and builds the tabbed pane with its pages.
     *
     * @param request - Information about the event initiating this request
     * @param response - A wrapper for the information needed respond to the request
     * @throws TaskletException
     */
    protected void processInitialRequest( PanelTaskletRequest request, 
                                          PanelTaskletResponse response )
            throws TaskletException 
    {
        final String method = "processInitialRequest";

        logInfo( TRACE_MASKT, method, "->" );

        try 
        {
            m_frameBean = getFrameDataBean();
        } 
        catch (PIHscClientException e) 
        {
            Trace.trace( TRACE_MASKT,
                         "<- processInitialRequest() (could not obtain Frame data) " +
                         e.getMessage() );
            logInfo( TRACE_MASKT, method,"<- (could not obtain Frame data) " +
                         e.getMessage() );
            e.printStackTrace();

                      
            // On a failed read the error is shown, the task is marked ended so later requests are
            // not flagged as unrecognized, and it terminates before any page is built.
            mMsgText =createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
            mTitleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_PROPERTIES");
            
            showMessageBox(true, mTitleText, mMsgText, null, null);

            m_taskTerminated = true;
            response.terminate();

            logInfo( TRACE_MASKT, method, "<-" );
            return;
        }

        // With no frame client the bean is null, so name and number are not saved; the page beans
        // still receive the null bean.
        if(m_frameBean != null)
        {
            //Save the name and frame#, this will be used to verify if the values
            //have changed when 'OK' is selected.
            m_frameName    = m_frameBean.getUserDefinedName();
            // Saved as a plain int, so getFrameNumber must be non-null here.
            m_frameNumber  = m_frameBean.getFrameNumber().intValue();
        }

        FramePropFramePanelBean bean = new FramePropFramePanelBean(m_frameBean);
        DisplayAreaDescriptorData descriptor =
            new DisplayAreaDescriptorData( FRAME_PROPERTIES_AUIML_SOURCE,
                                           "FramePropertyTabbedPane",
                                             bean, null, "frame");

        ArrayList pages = new ArrayList(4);

        // Add the tabbed pages list
        addPages(pages);

        // Replace the display with the tabbed pane and its pages
        response.replace( descriptor, (DisplayAreaDescriptorData [])
           pages.toArray( new DisplayAreaDescriptorData [ pages.size() ]) );

        logInfo( TRACE_MASKT, method, "<-" );
    }

    /**
     * Adds the pages of the tabbed pane to the supplied list. Without
     * change access the pages are shown read-only.
     *
     * @param pages the List to which the DisplayAreaDescriptors will be
     *  added.
     */
    protected void addPages(ArrayList pages)
    {
        final String method = "addPages";

        logInfo( TRACE_MASKT, method, "->" );

        AcaClient authClient = HscLoginModule.getAcaClientHandle();
        String userid = UserContext.getCurrentUserContext().getUserid();  
        String subSys = "WUIPermission";
        // The resource instance is the bare "frame:" prefix with no frame identifier.
        String rsrcInst = "frame:" ;
        String task = "ChangeFrameProperty";
        
    
        logInfo( TRACE_MASKT, method, "<> userName = " + userid + 
                  ", subSys = " + subSys + ", rsrcInst = " + rsrcInst +
                  ", task = " + task); 
        
        int returnCode = -1;
        
        // Any non-zero result from the access check, not just a denial, makes every page
        // read-only.
        returnCode = authClient.CheckAccess(userid, subSys, rsrcInst, task); 
        
        if( returnCode != 0 ){
            m_readOnly = true;
        }
        
        logInfo( TRACE_MASKT, method, "<> m_readOnly = " + m_readOnly); 
    
             
        HashMap panels = new HashMap();

        String selection = "";
        String table = "FramePropertyTabbedPane";

        // Set the Panel Name (Does not have to match the page name)
        selection = "GeneralPanel";
        FramePropGeneralPanelBean panelBean = 
                   new FramePropGeneralPanelBean(m_readOnly, m_frameBean);
        // Pages are added in tab order: general, systems, then I/O drawers.
        pages.add( new DisplayAreaDescriptorData( 
                                            FRAME_PROPERTIES_AUIML_SOURCE,
                                            selection, panelBean, null , selection, table ) );


        // Set the Panel Name (Does not have to match the page name)
        selection = "SystemsPanel";
        FramePropSystemPanelBean table1Bean = 
                                    new FramePropSystemPanelBean(m_frameBean);
        pages.add( new DisplayAreaDescriptorData( 
                                           FRAME_PROPERTIES_AUIML_SOURCE,
                                            selection, table1Bean, null , selection, table ) );

        // Set the Panel Name (Does not have to match the page name)
        selection = "IODrawerPanel";
        FramePropIODrawerPanelBean table2Bean = 
                                  new FramePropIODrawerPanelBean(m_frameBean);
        pages.add( new DisplayAreaDescriptorData( 
                                   FRAME_PROPERTIES_AUIML_SOURCE,
                                   selection, table2Bean, null , selection, table ) );
        
        
        logInfo( TRACE_MASKT, method, "<-" );
    }   

   
    /**
     * Returns the FrameDataBean from the Frame Server for the Frame attributes.
     *
     * @return A FrameDataBean object for the requested Frame, or null if no
     *  frame client is available
     * @throws PIHscClientException
     */
    private PIFrameDataBean getFrameDataBean()
    		throws PIHscClientException
    {
        final String method = "getFrameDataBean";

        logInfo( TRACE_MASKT, method, "->" );
        
        PIFrameDataBean frameBean=null;
        
        m_frameClient = getFrameClient();
        if (m_frameClient == null) {
            logInfo(TRACE_MASKT, method, "<- (frameBean = " + frameBean + ")");
            return frameBean;
        }

        // Only these properties are requested; cage_info is what the systems page reads.
        String[] propIDs = new String[]{ 
        		"name", 
        		"frame_type",
        		"frame_num",
        		"state",
        		"cage_info"
        };

        frameBean = m_frameClient.getFrameDataBean( propIDs );

        logInfo( TRACE_MASKT, method, "<-" );
        
        return frameBean;
    }

    /**
     * Checks whether the frame name differs from the one saved initially.
     *
     * @return true if the name has changed
     */
    private boolean isFrameNameChanged()
    {
        // Compares against the name saved in processInitialRequest; with no frame bean nothing
        // has changed.
        if (m_frameBean == null)
        {
            return false;
        }
        return !Objects.equals(m_frameName, m_frameBean.getUserDefinedName());
    }
    
    
    /**
     * Checks whether the frame number differs from the one saved initially.
     *
     * @return true if the number has changed
     */
    private boolean isFrameNumberChanged()
    {
        // Compares against the saved number; a null current number throws here.
        if (m_frameBean == null)
        {
            return false;
        }
        return(m_frameNumber != m_frameBean.getFrameNumber().intValue());
    }

   
    /** 
     * Update the real frame and dispose the task. 
     * Based on user data, only modified information is being changed.
     *
     * @param panelBean
     * @param response
     */
    private void performOKBtnAction( PanelBean panelBean,
                                     PanelTaskletResponse response )
    {
        final String method = "performOKBtnAction";
        logInfo( TRACE_MASKT, method, "->" );
        
        
        boolean nameChanged = isFrameNameChanged();
        boolean numberChanged = isFrameNumberChanged();
        logInfo( TRACE_MASKT, method, "<> nameChanged = " + nameChanged +
                ", numberChanged = " + numberChanged); 

        
        // Read-only users still see the dialog close normally; nothing is sent to the frame.
        if( m_readOnly == true ){
            logInfo( TRACE_MASKT, method, "We were called for View access, no action taken.");
        }
        else
        { 
            if(nameChanged || numberChanged)
            {
                // do the changes to the frame.
                updateFrameProperties(nameChanged, numberChanged);
            }
        }
        
        // Dispose the task
        response.dispose();
        
        logInfo( TRACE_MASKT, method, "<-" );
    }

    /**
     * Update the changes to the real frame.
     * 
     */
    private void updateFrameProperties(boolean nameChanged, boolean numberChanged)
    {
        
        final String method = "updateFrameProperties";
        logInfo( TRACE_MASKT, method, "->" );

        // Platform next IPL sides are not updated here
        m_frameBean.setPlatformNextIplSideA(null);
        m_frameBean.setPlatformNextIplSideB(null);

        // Only send the frame name if it has changed
        if(!nameChanged)
            m_frameBean.setUserDefinedName(null);
        
        // Only send the frame number if it has changed
        if(!numberChanged)
            m_frameBean.setFrameNumber(null);
        
        try 
        {
            // Every failure is caught, so the OK action always goes on to dispose the task.
            m_frameClient.setFrameDataBean(m_frameBean);
        } catch (Throwable e) 
        {
            showErrorBox(e);
        }
        
        
    }
    
    private void showErrorBox(Throwable e)
    {
        final String method = "showErrorBox";
        
        PIHscClientException ce = null;
        // Only client exceptions produce a message box; any other failure is dropped without a
        // message or log entry.
        if( e instanceof PIHscClientException )
        {
            ce = (PIHscClientException) e;
        }
        
        if ( ce == null )
        {
            return;
        }
        
        MessageText msgText = createErrorMessageText( ce );
        
        String titleText = HSCResourceBundleUtil.getMessage("CECBundle", "FRAME_PROPERTIES", null, new Object[0]);
        LocalizableText titleTextLoc = new LocalizableText(titleText);
        try
        {
            // A failure to show the box is logged and printed rather than passed on, since the
            // update path cannot throw.
            showMessageBox(true, titleTextLoc, msgText, null, null);
        } 
        catch (TaskletException te) 
        {
            logException(TRACE_MASKT,  method, "Failed to show error box.", te);
            te.printStackTrace();
        } 
        
    }
}
