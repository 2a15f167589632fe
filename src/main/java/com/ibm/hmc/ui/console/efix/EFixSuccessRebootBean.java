package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/*
 * Class:      EFixSuccessRebootBean
 * Function:   Define content of data associated with operation status
 */
public class EFixSuccessRebootBean  extends PanelBean
{
	/*
	 * Trace constants shared by the classes of the efix package.
	 */
	private static final String TRACE_MASKT = "JEFIXYZT";
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKD = "JEFIXYZD";
		
	private boolean m_bSuccessRebootCheckbox;
	
	// command names
	public static final String CANCEL = "CANCEL";
	public static final String OK_BUTTON = "OKButtonSuccess";
	
	// Bean indentifier for EFix command
	public static final String KEY_COMMAND = "cmd";

	// Bean indentifier for EFix bean
	public static final String KEY_BEAN = "bean";

	/*
	 * Field setter
	 * @param boolean
	 * return none.
	 */
	public void setSuccessRebootCheckbox ( boolean bSuccess )
			                                        throws IllegalUserDataException
	{
		m_bSuccessRebootCheckbox = bSuccess;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public boolean isSuccessRebootCheckbox()
	{
		return m_bSuccessRebootCheckbox;
	}
    
	/* 
     * Return the capabilities of this bean
     */
    public Capabilities getCapabilities() 
    {
        return null;
    }
	
    /*
     * Perform data validation
     */
	public void verifyChanges() 
			                      throws IllegalUserDataException 
	{		
	}

	/*
	 * This reads the initialized data from the Staic Model and
	 * presents it to the external presentation layer.
	 * prepare() will be invoked before load() method gets invoked.
	 */
	public void load() 
	{
	}
	
	/*
	 * This initializes the data in the framework.
	 * It is invoked before passing Control to the UI Initially
	 */
    public void prepare() 
    {
		Trace.trace(TRACE_MASKT, "<> efixSuccessRebootBean.prepare()");
		// The checkbox starts cleared, so no reboot happens unless the user selects it.
		m_bSuccessRebootCheckbox = false;
	}
   
    /*
     * This saves the data from the UI Fields to the Data Bean
     */
	public void save() 
	{		
	}

	/**
	 * Method which will be called when fired an action event in the panel. This
	 * method should me implemented by the panel's data bean.
	 */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> efixSuccessRebootBean.panelAction() for " + getBeanName());
		Trace.trace(TRACE_MASKF, " panelAction() elementName is "
				                         + event.getElementName()
				                         + " and cmd is " + event.getActionCommand());

		// return options selected back to initiator, this is where actual work gets done
		PanelTaskletRequest ptReqData = new PanelTaskletRequest();

		try
		{
			// Cancel is tested first and matched only on the action command.
			if (event.getActionCommand().equals(CANCEL))
			{
				Trace.trace(TRACE_MASKT,
						                "-- about to post Cancel command, disposing " + this);
				// Posting a disposed request makes the tasklet close the panel set.
				ptReqData.setDisposed();
				postTaskletRequest(ptReqData);
			}
			else if (event.getElementName().equals(OK_BUTTON))
			{
				Trace.trace(TRACE_MASKF, "-- about to post 'OK' button selection...");
	            // The checkbox value is stored into the bean before posting, since the tasklet
	            // reads isSuccessRebootCheckbox() from it.
	            getUserTaskManager().storeAllElements();
                // Must equal the tasklet's OK_BUTTON_SUCCESS constant for the reply to be routed
                // here.
                ptReqData.setData(KEY_COMMAND, event.getElementName());
                ptReqData.setData(KEY_BEAN, this);
				postTaskletRequest(ptReqData);
			}
		}
		catch (IllegalUserDataException iudExp)
		{
			// Invalid user data leaves the panel open with nothing posted.
			Trace.trace(TRACE_MASKF, "-- IllegalUserDataException detected, bypassing...");
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "-- unexpected exception occurred, e is: " + e);
			// Any other failure closes the panel instead of leaving it without a posted request.
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- efixSuccessRebootBean.panelAction()");
	}
} //end EFixSuccessRebootBean
