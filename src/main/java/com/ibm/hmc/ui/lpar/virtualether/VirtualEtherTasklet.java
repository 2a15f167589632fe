/*
 * Shows a logical partition's virtual ethernet topology by reusing the virtual SCSI tasklet's flow
 * with ethernet data. On the initial request it fetches the managed-system bean, the partition
 * bean and the virtual ethernet map through inherited helpers, then replaces the panel with a
 * topology bean of adapter type 1. The order matters: getLparDataBean assigns the partition client
 * that getVirtualEthers reads. Any client failure shows an error box, marks the task terminated
 * and ends the response.
 */
package com.ibm.hmc.ui.lpar.virtualether;

import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.ui.common.vio.VIOTopologyPanelBean;
import com.ibm.hmc.ui.lpar.virtualscsi.VirtualSCSITasklet;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * tasklet exposes a logical partition's virtual ethernet configuration
 * 
 */
public class VirtualEtherTasklet 
	extends VirtualSCSITasklet
	
{
    ///////////////////////////////////////////////////////////////////////////
	// class data
	///////////////////////////////////////////////////////////////////////////
	/** logging mask for tracing control flow */
	protected static final String TRACE_MASKT = "AGLPVETT";

	/** logging mask for tracing exception paths (e.g. looking for caught exceptions... */
	protected static final String TRACE_MASKF = "AGLPVETF";

	/** logging mask for tracing used parameters, changes to program state */
	protected static final String TRACE_MASKD = "AGLPVETD";

	/**
	 * Kept apart from the superclass's private SCSI map; holds an empty map until
	 * processInitialRequest replaces it with the fetched ethernet data handed to the panel bean.
	 */
	private HashMap  m_virtualEthers = new HashMap();

    ///////////////////////////////////////////////////////////////////////////
	// construction, initialization
	///////////////////////////////////////////////////////////////////////////
    /**
     * constructs VirtualEtherTasklet
     */
    public VirtualEtherTasklet()
	{
		super();
		Trace.trace( TRACE_MASKT,"<-> ctor");		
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
			// Must come after getLparDataBean, since the partition client it uses starts out null
			// and is only set there.
			m_virtualEthers = getVirtualEthers();
		}
		catch (PIHscClientException ex)
		{
			Trace.trace( TRACE_MASKT, "<- processInitialRequest() (could not obtain Lpar data) " + ex.getMessage());
			logInfo( TRACE_MASKT, METHODNAME, "<- (could not obtain Lpar data) " + ex.getMessage());	
			mMsgText = createErrorMessageText( ex.getMessage());
			mTitleText = new LocalizableText( "com.ibm.hsc.common.bundles.NewUsersText","INTERNAL_ERROR_TITLE");
			showMessageBox( true, mTitleText, mMsgText, null, null);
			// With this flag set, the inherited service method treats later non-panel requests as
			// needing nothing, instead of answering them with noAction.
			m_taskTerminated = true;
			response.terminate();
			logInfo( TRACE_MASKT, METHODNAME, "<-");
			return;
		}
		
		logInfo( TRACE_MASKT, METHODNAME, "<> virtual ethernet count = " + m_virtualEthers.size());
		
		// create and show panel (adapter type 1 = ethernet)
		m_panelBean = new VIOTopologyPanelBean( m_cecBean.getUserDefinedName(), m_lparBean.getUserDefinedName(), m_lparBean.getLparID(), LparTypeUtils.getOsType( m_lparBean.getDefinitionState()), m_virtualEthers, 1);
		m_panelBean.setBeanName("VIOTopologyPanelBean");
		response.replace( "com.ibm.hmc.ui.common.vio.res.VirtualIODialogs", "VIO_Ether_Topology", m_panelBean);	
	}
	
	/**
	 * Overridable hook that relies on processInitialRequest having called getLparDataBean first.
	 */
	protected HashMap getVirtualEthers() throws PIHscClientException
	{ 
		return m_lparClient.getVirtualEthernetInfo();
	}

}
