package com.ibm.hmc.ui.lpar.virtualscsi;

import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.common.vio.VIOTopologyPanelBean;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * tasklet exposes a logical partition's virtual SCSI configuration for the
 * benefit of the UI. 
 * 
 */
public class VirtualSCSITasklet 
	extends LparBaseTasklet
	
{
    ///////////////////////////////////////////////////////////////////////////
	// class data
	///////////////////////////////////////////////////////////////////////////
	/** logging mask for tracing control flow */
	protected static final String TRACE_MASKT = "AGLPVSTT";

	/** logging mask for tracing exception paths (e.g. looking for caught exceptions... */
	protected static final String TRACE_MASKF = "AGLPVSTF";

	/** logging mask for tracing used parameters, changes to program state */
	protected static final String TRACE_MASKD = "AGLPVSTD";
	
	/** auiml source for virtual SCSI */
	protected static final String VIRTUAL_SCSI_AUIML_SOURCE = "com.ibm.hmc.ui.common.vio.res.VirtualIODialogs";
	
	/**
	 * Set once the initial request fails, so that service() quietly ignores later requests instead
	 * of answering noAction.
	 */
	protected boolean  m_taskTerminated = false;
	protected PIHSCCECClient m_cecClient = null;
	protected PIHSCLPARClient m_lparClient = null;
	protected PICECDataBean m_cecBean;
	protected PILPARDataBean m_lparBean;
	/**
	 * Replaced by getVirtualSCSIs() on the initial request; the ethernet subclass uses its own map
	 * and leaves this one empty.
	 */
	private HashMap  m_virtualSCSIs = new HashMap();
	protected VIOTopologyPanelBean m_panelBean;
    protected LocalizableText mTitleText  = null;
    protected MessageText     mMsgText    = null;
	
	///////////////////////////////////////////////////////////////////////////
	// construction, initialization
	///////////////////////////////////////////////////////////////////////////
    /**
     * constructs VirtualSCSITasklet
     */
    public VirtualSCSITasklet()
	{
		super();
		Trace.trace( TRACE_MASKT,"<-> ctor");		
	}
    
	///////////////////////////////////////////////////////////////////////////
	// PresentationTasklet
	///////////////////////////////////////////////////////////////////////////
    /**
     * provides processing for a user interface service request
     * 
     * @param request information provided by the client concerning the particular request
     * @param response the response that needs to be returned to the client
     * @throws a TaskletException is thrown if a tasklet hs undergone some sort of failure
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
    	throws TaskletException
    {
    	final String METHODNAME = "service";
    	Trace.trace( TRACE_MASKT, "-> service()");
		logInfo( TRACE_MASKT, METHODNAME, "->");
		super.service( request, response);
		
		// Read but not used further in this method.
		TaskActionEvent msg = (TaskActionEvent) request.getData( "HMCTaskletData_Event");
		TaskActionEvent panelEvent = (TaskActionEvent) request.getData( "Panel_Event");
		PanelBean panelBean = (PanelBean) request.getData( "Panel_Bean");
    	
		// Panel traffic is checked first, so a panel event is handled even after the task has been
		// terminated.
		if ((panelEvent != null) || (panelBean != null))
		{
	    	// handle internal panel events
	    	handleInternalPanelEvent( request, response);
		}
		else if (m_taskTerminated || request.isInitialRequest())
		{	// nothing to do for a terminated task or the initial request
		}
		else
		{
			// unrecognized request
            Trace.trace( TRACE_MASKF, "   unrecognized request: " + request.toString());    
			// Any other request gets an explicit noAction so the client is not left without an
			// answer.
			response.noAction();
		}
    	
		logInfo( TRACE_MASKT, METHODNAME, "<-");
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // overrides
    ///////////////////////////////////////////////////////////////////////////	
    /**
     * handleInternalPanelEvent
     * 
     * handle panel events meant for this tasklet.
     * 
     * This method is a no-op.
     * 
     * @param request Object incoming request
     * @param response Object outgoing response
     * @throws TaskletException, e.g. caused by hscClientError
     */
    protected void handleInternalPanelEvent( PanelTaskletRequest request, PanelTaskletResponse response)
    	throws TaskletException
	{
		// Empty hook that only traces; subclasses override it to react to panel events.
		final String METHODNAME = "handleInternalPanelEvent";
		logInfo( TRACE_MASKT, METHODNAME, "->");
		logInfo( TRACE_MASKT, METHODNAME, "<-");
	}

    
	///////////////////////////////////////////////////////////////////////////
	// implementation helpers
	///////////////////////////////////////////////////////////////////////////
    
    protected void processInitialRequest(PanelTaskletRequest request, 
										 PanelTaskletResponse response)
		throws TaskletException
	{
		final String METHODNAME = "processInitialRequest";
		logInfo( TRACE_MASKT, METHODNAME, "->");
		
		// obtain Lpar data bean, cec data bean
		try
		{
	    	// get beans for lpar, cec
			m_cecBean = getCECDataBean();
			m_lparBean = getLparDataBean();
			// Must run after getLparDataBean(), because that call assigns m_lparClient, which
			// getVirtualSCSIs() reads.
			m_virtualSCSIs = getVirtualSCSIs();
		}
		catch (PIHscClientException ex)
		{
			Trace.trace( TRACE_MASKT, "<- processInitialRequest() (could not obtain Lpar data) " + ex.getMessage());
			logInfo( TRACE_MASKT, METHODNAME, "<- (could not obtain Lpar data) " + ex.getMessage());	
			mMsgText = createErrorMessageText( ex.getMessage());
			mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.NewUsersText","INTERNAL_ERROR_TITLE");
			showMessageBox( true, mTitleText, mMsgText, null, null);
			// Marks the task as ended before terminating the response, so that later service()
			// calls fall into the do-nothing branch.
			m_taskTerminated = true;
			response.terminate();
			logInfo( TRACE_MASKT, METHODNAME, "<-");
			return;
		}
		
		logInfo( TRACE_MASKT, METHODNAME, "<> processInitialRequest(), virtual SCSI count = " + m_virtualSCSIs.size());
		
		// create and show panel (adapter type 0 = SCSI)
		m_panelBean = new VIOTopologyPanelBean( m_cecBean.getUserDefinedName(), m_lparBean.getUserDefinedName(), m_lparBean.getLparID(), LparTypeUtils.getOsType( m_lparBean.getDefinitionState()), m_virtualSCSIs, 0);
		m_panelBean.setBeanName("VIOTopologyPanelBean");
		// Replaces the current panel with the SCSI topology dialog taken from the shared VIO
		// dialog source.
		response.replace( VIRTUAL_SCSI_AUIML_SOURCE, "VIO_SCSI_Topology", m_panelBean);	
	}
	
	/**
	 * get the managed system data bean
	 * 
	 * @return PICECDataBean
	 * @exceptions PIHscClientException
	 */
	protected PICECDataBean getCECDataBean() throws PIHscClientException
	{
		// Side effect: keeps the CEC client in m_cecClient for later calls.
		m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams( getPresentationTaskParms());
		String[] cecAttrs =
		{
			"state",
			"cecName",
			"name",
			"sni_devices",
			"hca_devices"
		};
		return m_cecClient.getCECDataBean( cecAttrs);
	}

	/**
	 * get the logical partition data bean
	 * 
	 * @return PILPARDataBean
	 * @exceptions PIHscClientException
	 */
	protected PILPARDataBean getLparDataBean() throws PIHscClientException
	{
		// Side effect: keeps the LPAR client in m_lparClient, which the virtual device fetches
		// depend on, so this must be called before them.
		m_lparClient = LparTaskAssistant.obtainLparClient( getPresentationTaskParms());
		String[] lparAttrs =
		{
			"state",
			"lpar_name",
			"internal_name",
			"resource_config"
		};
		return m_lparClient.getLPARDataBean( lparAttrs);
	}
	
	/**
	 * get virtual SCSI information, package it in a form suitable for panel display.
	 * 
	 * @return hash map info
	 * @throws PIHscClientException 
	 */
	protected HashMap getVirtualSCSIs() throws PIHscClientException
	{ 
		return m_lparClient.getVirtualSCSIInfo();
	}
}
