package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * The tasklet for managing Reserve CoD processors
 */
public class CoDProcessorManageReserveTasklet extends CoDSettingsBaseTasklet
{
	/** Constant used to control tracing for the class */ 
    private static final String TRACE_MASKT = "CODMREST" ;
	
	/** Panel and button names */ 
	private static final String CONFIRMATION_PANEL = "ReservedCoDConfirmationPanel" ;
	/**
	 * Events are matched with endsWith, so these names only have to be the tail of the element
	 * name.
	 */
	private static final String MANAGE_OK_BUTTON = "ManageOkbtn" ;
	private static final String CONFIRM_OK_BUTTON = "ConfirmOkbtn" ;
	
	@Override
	public void init()
	{
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.reserve.res.CoDProcessorManageReserve";
		MAIN_PANEL = "ReserveCoDPanel";
		m_titleTextKey = "MANAGE_RESERVE_COD_PROCESSORS";
		m_errorTitleKey = "MANAGE_RESERVE_COD_ERROR";
		m_isCoDProc = true;
		m_keysWeNeed =  new String[] {"proc_reserve_state", "activated_reserve_procs", "avail_procs_for_reserve",
				"reserve_procs_hours_left", "reserve_prepaid_proc_days_left"};
	}

    /**
     * @param request PanelTaskletRequest with event information from the panel
     * @param response PanelTaskletResponse that we will both write to, and ask to close the panel
     */
    @Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {
    	logInfo(TRACE_MASKT, "service", "->");
 
	    // retrieve the value object 
	    TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");

	    if (event != null) 
	    { 
	    	// A client error from the Manage OK step is shown as an error box, and the event still
	    	// reaches super.service afterwards.
	    	if (event.getElementName().endsWith(MANAGE_OK_BUTTON))
	        {
    			try
    			{
    				processManageOkButton(request, response);
    			}	           
    			catch (PIHscClientException piexception)
    			{
    				showErrorBox(piexception, m_errorTitleKey);
    			}
	        } 
	    	else if (event.getElementName().endsWith(CONFIRM_OK_BUTTON))
	        {
	        	processConfirmOkButton(request, response);
	        } 
	    }
	    
	    // Runs for every event, including the two buttons handled above and the case with no
	    // event.
	    super.service(request, response);

        logInfo(TRACE_MASKT, "service", "<-");
	}
	
	/**
	 * Extension of setPanelParameters, to fill in values for the CoDProcManageReserveCoDBean
	 * 
	 * @param cecBean the CecDataBean containing the cec information
	 * @param infoData this is the object that holds the information retrieved from the server for the specific panel we 
	 * are working on.  It needs to be cast to the correct one in the implementation
	 * @return PanelBean the initialized bean
	 * @throws PIHscClientException if Reserve CoD is not enabled
	 */
	@Override
	protected PanelBean setPanelParameters(PICECDataBean cecBean, Object infoData) throws PIHscClientException 
	{
		final String methodName = "setPanelParameters";
		logInfo(TRACE_MASKT, methodName, "->");
	
		PICodProcInfoDataBean codProcInfo = (PICodProcInfoDataBean) infoData;
		CoDProcManageReserveCoDBean panelBean = new CoDProcManageReserveCoDBean();
	    // State 3 stops the panel before any field is filled, so the panel never opens with
	    // Reserve CoD disabled.
	    int reserveState = codProcInfo.getMeteredProcState().intValue();
		String sReserveStateValue = CoDTaskAssistant.convertReserveState((byte) reserveState);

	    // Throws exception if CoD Reserve is disabled.
        if ( reserveState == 3 )
        {
            throw new PIHscClientException( "CECBundle", "RESERVE_COD_NOT_ENABLED", new Vector<Object>() );
        }
		
		panelBean.setReserveCoDProcStatus(sReserveStateValue);
		
		int procsActivated = codProcInfo.getMeteredProcsActivated().intValue();
		panelBean.setReserveCoDProcsInUse((procsActivated)+"");
		
		int procsAvail = codProcInfo.getMeteredProcsAvail().intValue();
		panelBean.setReserveCoDProcsCurAvaialbleForUse((procsAvail)+"");
	   
	   // Set the Days Remaining in Current Enablement Data
		String sDaysRemainingInCurrEnablement = codProcInfo.getMeteredPrepaidProcDaysLeft().toString();
		panelBean.setReserveCoDDaysRemainingInCurEnablement(sDaysRemainingInCurrEnablement);

		// Each entry is turned into a string; the bean builds its table rows from these in
		// prepare().
		UnsignedInt16[] meteredProcsHoursLeft = codProcInfo.getMeteredProcsHoursLeft();
		
        logInfo(TRACE_MASKT, "Metered Procs Hours Left Length - ", meteredProcsHoursLeft.length +"");
		String[] hoursLeftList = new String[meteredProcsHoursLeft.length];
		for(int i=0; i< meteredProcsHoursLeft.length; i++)
		{
			hoursLeftList[i] = meteredProcsHoursLeft[i].toString();
		}
		
		panelBean.setMeteredProcsHoursLeftList(hoursLeftList);
	
		logInfo(TRACE_MASKT, methodName, "<-");
		
		return panelBean;
	} 
	
	
	/**
	 * Picks the confirmation text by comparing the requested count with the count in use; a
	 * negative in-use count keeps the "INCORRECT CAPTION" text.
	 */
	private String getCaption(int intNumToUse, int intNumInUse) 
	{
		final String methodName = "getCaption";
		logInfo(TRACE_MASKT, methodName, "->");
		logInfo(TRACE_MASKT, "num in use " + intNumInUse + " - ", "new num " + intNumToUse);
        
		String caption = "INCORRECT CAPTION" ;
		
        if (intNumInUse >= 0 )
        {
        	// Nothing in use yet, so the plain confirmation label is used whatever the new count
        	// is.
        	if (intNumInUse == 0)
            {
        		caption = getRBMessage("ReservedCoDConfirmationPanel.ConfirmationLabel.VALUE");
            }
        	else if (intNumInUse > intNumToUse && intNumToUse != 0)  // If not equal to 0, means that you will be removing CoD
            {
        	    
        	    String[] removeCoDSet = new String[1];
        	    // The difference is wrapped in single quotes, e.g. 5 in use and 2 requested gives
        	    // '3'.
        	    removeCoDSet[0] = "'" + (intNumInUse - intNumToUse) + "'";          
		        caption = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_RESERVE_COD_LABEL1"), removeCoDSet);
            }
        	else if (intNumInUse < intNumToUse)
        	{
        		String[] addCoDSet = new String[1];          
        		addCoDSet[0] = "'" + (intNumToUse - intNumInUse) + "'";
        		caption = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "ADD_RESERVE_COD_LABEL1"), addCoDSet);
        	}
        	else   // the new count is 0, so we are deactivating
        	{
        		// Reached when the new count is 0, or when it equals a non-zero in-use count,
        		// which the Manage OK step screens out earlier.
        		caption = getRBMessage("ReservedCoDConfirmationPanel.DeactivationLabel.VALUE");
        	}		
            
        }

		logInfo(TRACE_MASKT, methodName, "<-");
		
		return caption;
	}

    /**
     * Handles the ManageOkbtn event.
     * <p>
     * If the user hasn't changed the count, the panel is disposed. Otherwise
     * the user will be shown a Confirmation panel.
     * 
     * @param request the PanelTaskletRequest associated with the current request
     * @param response the current PanelTaskletResponse
     * @throws TaskletException if an error occurs opening the confirm panel
	 * @throws PIHscClientException
     */
    private void processManageOkButton(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException, PIHscClientException
    {
        String methodName = "processManageOkButton";
    	logInfo(TRACE_MASKT, methodName, "->");
    	
        CoDProcManageReserveCoDBean bean = (CoDProcManageReserveCoDBean) request.getData("HMCTaskletData_Bean");
        
        // The spin box holds a double; the cast drops any fraction before it is compared with the
        // in-use count.
        int spinBoxValue  = (int)bean.getReservedCoDNewProcsRequestedSpinBox();
        int inUseValue = CoDTaskAssistant.getIntValue(bean.getReserveCoDProcsInUse());
       
    	// An unchanged count closes the panel without a confirmation and sends no request.
    	if (spinBoxValue == inUseValue)
        {
    	   // Count wasn't changed, don't need to confirm
    		response.dispose() ;	
    		return;
        }
    	else
    	{	
    		CoDProcManageReserveConfirmCoDBean confirmBean = new CoDProcManageReserveConfirmCoDBean();
    	
    		populateConfirmPanel(bean, confirmBean);		
    	
    		// The system's user-defined name is added straight onto the title text with no
    		// separator.
    		String confirmTitle = CoDTaskAssistant.getMessage("COD_PROCESSOR_RESERVE_MANAGE_CONFIRMATION_TITLE") + m_cecClient.getUserDefinedName();
    		
    		DisplayAreaDescriptorData data = new DisplayAreaDescriptorData(AUIML_FILE, CONFIRMATION_PANEL, confirmBean, new LocalizableText(confirmTitle), null);
    		response.openModalChild(data, null);
    	}
    	
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Populates bean for Confirmation Panel getting data from the manage panel bean
     * 
     * @param bean the panel bean for the manage panel
     * @param confirmBean the bean for the confirmation panel
     */
    public void populateConfirmPanel(CoDProcManageReserveCoDBean bean, CoDProcManageReserveConfirmCoDBean confirmBean) 
    {
    	String methodName = "populateConfirmPanel";
		logInfo(TRACE_MASKT, methodName, "->");
    	int nNumToActivate = (int)bean.getReservedCoDNewProcsRequestedSpinBox();
        int nNumInUse = CoDTaskAssistant.getIntValue(bean.getReserveCoDProcsInUse());
               
        confirmBean.setManageReserveLabel(getCaption(nNumToActivate, nNumInUse));

        // The confirm step reads this label back as the new count, so it has to stay a plain
        // integer string.
        confirmBean.setNewNumReservedCoDLabel(nNumToActivate+ "");

		logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Sets the new number of reserve CoD processors when the user presses OK in the Confirm panel.
     * 
     * @param request the PanelTaskletRequest associated with the current request
     * @param response the current PanelTaskletResponse
     * @throws TaskletException
     */
    private void processConfirmOkButton(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
    {
    	String methodName = "processConfirmOkButton";
		logInfo(TRACE_MASKT, methodName, "->");
    
	    CoDProcManageReserveConfirmCoDBean confirmBean = (CoDProcManageReserveConfirmCoDBean) request.getData("HMCTaskletData_Bean");

		try
		{
			// The count sent to the server is parsed from the confirmation label text.
			int nNewNumReservedCoDLabel = CoDTaskAssistant.getIntValue(confirmBean.getNewNumReservedCoDLabel());
			
				// The system event is logged before the request, so it is written even if the
				// request fails.
				logSystemEvent(nNewNumReservedCoDLabel);
				CodObject codObject = m_cecClient.getCodObject();
				// The busy dialog must be closed on both paths; the catch block closes it as well.
				showPerformingBusyDialog() ;
				codObject.manageMeteredProcessors( nNewNumReservedCoDLabel);
				destroyBusyDialog() ;
				
		} 
		catch (PIHscClientException piHscClientException)
		{
		    logInfo(TRACE_MASKT, methodName, "<- (could not Manage reserve ) "
		            + piHscClientException.getMessage() );
		    destroyBusyDialog();
            showErrorBox(piHscClientException, piHscClientException.getMessage(), "MANAGE_RESERVE_COD_PROCESSORS");
        }
		
		// The task ends whether the change worked or not, after any error box has been shown.
		response.terminate();
		
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Logs a system event for the new number of reserve CoD processors
     * 
     * @param nNew the new number of reserve CoD processors
     */
    private void logSystemEvent(int nNew)
    {
		// Message id passed to HSCLogUtils.logSystemEvent together with the new count and the
		// system name.
		final short MSGID_HE_CODMANAGE_PROC = 2265; // this is the message id
		
    	String targetDescription = "" ;
    	
		HSCLogUtils.logSystemEvent( MSGID_HE_CODMANAGE_PROC, targetDescription, new String[]{nNew+"", m_cecClient.getUserDefinedName()}, UserContext.getCurrentUserContext().getUserid() );
    }
}
