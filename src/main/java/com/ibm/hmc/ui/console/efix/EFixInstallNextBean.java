package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/*
 * Class:      EFixInstallNextBean
 * Function:   Define content of data associated with operation status
 */
public class EFixInstallNextBean extends PanelBean
{
	/*
	 * Trace constants shared by the classes of the efix package.
	 */
	private static final String TRACE_MASKT = "JEFIXYZT";
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKD = "JEFIXYZD";
		
	/*
	 * Instance Data, table-specific
	 */
	private boolean m_bInstallNextCheckbox;
	
	// command names
	public static final String CANCEL = "CANCEL";
	public static final String OK_BUTTON = "OKButtonNext";
	
	// Bean indentifier for EFix command
	public static final String KEY_COMMAND = "cmd";

	// Bean indentifier for Bean
	public static final String KEY_BEAN = "bean";

    
	/*
	 * Field setter
	 * @param boolean
	 * return none.
	 */
	public void setInstallNextCheckbox( boolean bPrompt )
			                                        throws IllegalUserDataException
	{
		m_bInstallNextCheckbox = bPrompt;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public boolean isInstallNextCheckbox()
	{
		return m_bInstallNextCheckbox;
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
		Trace.trace(TRACE_MASKT, "<> efixInstallNextBean.prepare()");
		// The checkbox starts checked, so by default the main panel is offered again for another
		// package.
		m_bInstallNextCheckbox = true;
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
		Trace.trace(TRACE_MASKT, "-> efixInstallNextBean.panelAction() for " + getBeanName());
		Trace.trace(TRACE_MASKF, " panelAction() elementName is "
				                         + event.getElementName()
				                         + " and cmd is " + event.getActionCommand());

		// return options selected back to initiator, this is where actual work gets done
		PanelTaskletRequest ptReqData = new PanelTaskletRequest();

		try
		{
			// Cancel is tested first and matched only on the action command, not on the element
			// name.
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
	            // reads isInstallNextCheckbox() from it.
	            getUserTaskManager().storeAllElements();
                // Must equal the tasklet's OK_BUTTON_NEXT constant for the reply to be routed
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
		Trace.trace(TRACE_MASKT, "<- efixInstallNextBean.panelAction()");
	}
} //end EFixInstallNextBean
