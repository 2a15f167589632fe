package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/*
 * Class:      EFixBean
 * Function:   Define content of data associated with operation status
 */
public class EFixBean extends PanelBean 
{
	/*
	 * Trace constants shared by the classes of the efix package.
	 */
	private static final String TRACE_MASKD = "JEFIXYZD";
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKT = "JEFIXYZT";
	
	/*
	 * Instance Data, table-specific
	 */
	private String[] m_sEfixGroupButtonSelection;	// index/value pair[0] is selected button
	private String m_sRemoteSite;
	private String m_sPatchFile;
	private String m_sUserID;
	private String m_sPassword;
	
	// command names
	public static final String CANCEL = "CANCEL";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON	= "OKButtonMain";
	
	// Bean indentifier for EFix command
	static final String KEY_COMMAND = "cmd";

	// Bean indentifier for EFix bean
	static final String KEY_BEAN = "bean";

	// request data keys for the error number, message key and subtask
	static final String KEY_CMDERRNUM = "intErrNum";
	static final String KEY_CMDERRKEY = "intErrKey";
	static final String KEY_SUBTASK = "subTask";
	
	
	/*
	 * Field setter
	 * @param String[]
	 * return none.
	 */
	public void setEfixGroupButtonSelection( String[] sEfixGroupButtonSelection )
			                                        throws IllegalUserDataException
	{
		// The array is kept as passed, not copied; callers share it with this bean.
		m_sEfixGroupButtonSelection = sEfixGroupButtonSelection;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public String[] getEfixGroupButtonSelection()
	{
		return m_sEfixGroupButtonSelection;
	}

	/*
	 * Field setter
	 * @param String
	 * return none.
	 */
	public void setRemoteSite( String sRemoteSite )
			                                        throws IllegalUserDataException
	{
		m_sRemoteSite = sRemoteSite;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public String getRemoteSite()
	{
		return m_sRemoteSite;
	}

	/*
	 * Field setter
	 * @param String
	 * return none.
	 */
	public void setPatchFile( String sPatchFile )
			                                        throws IllegalUserDataException
	{
		m_sPatchFile = sPatchFile;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public String getPatchFile()
	{
		return m_sPatchFile;
	}

	/*
	 * Field setter
	 * @param String
	 * return none.
	 */
	public void setUserID( String sUserID )
			                                        throws IllegalUserDataException
	{
		m_sUserID = sUserID;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public String getUserID()
	{
		return m_sUserID;
	}

	/*
	 * Field setter
	 * @param String
	 * return none.
	 */
	public void setPassword( String sPassword )
			                                        throws IllegalUserDataException
	{
		m_sPassword = sPassword;
	}

	/*
	 * Field getter
	 * @param None
	 */
	public String getPassword()
	{
		return m_sPassword;
	}

	/* 
     * Return the capabilities of this bean
     */
    public Capabilities getCapabilities() 
    {
        // A null result means this bean declares no capabilities.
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
	 * Optional Method.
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
		Trace.trace(EFixBean.TRACE_MASKT, "-> EFixBean.prepare()");
    	// The selection defaults to the media radio button; index 0 holds the selected button.
    	m_sEfixGroupButtonSelection = new String[] { "mediaRadioButton" };
		Trace.trace(EFixBean.TRACE_MASKT, "<- EFixBean.prepare()");
    }
   
    /*
     * This saves the data from the UI Fields to the Data Bean
     */
	public void save() 
	{		
	}

	/**
	 * Method which will be called when fired an action event. This method
	 * should me implemented by the panel's data bean.
	 */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> EFixBean.panelAction() for " + getBeanName());
		Trace.trace(TRACE_MASKF, " panelAction() elementName is "
				                         + event.getElementName()
				                         + " and cmd is " + event.getActionCommand());

		// return data belonging to this tasklet to interested party
		PanelTaskletRequest ptReqData = new PanelTaskletRequest();

		try
		{
			// Any element ending in "CancelButton" or any "CANCEL" command takes the dispose
			// branch, so the cancel test must stay ahead of the OK test.
			if (!event.getElementName().endsWith(CANCEL_BUTTON)
				   && !event.getActionCommand().equals(CANCEL))
			{
				// Other elements on the panel post nothing; only the exact "OKButtonMain" name
				// reaches the tasklet.
				if (event.getElementName().equals(OK_BUTTON))
				{
					Trace.trace(TRACE_MASKF, "-- about to post 'OK' button selection...");
		            // Field values are pushed into this bean before it is posted, so the tasklet
		            // and the install thread read what the user entered.
		            getUserTaskManager().storeAllElements();
	                // The tasklet dispatches on this value, which must equal its OK_BUTTON_MAIN
	                // constant.
	                ptReqData.setData(KEY_COMMAND, event.getElementName());
	                // The bean itself is posted so the install thread can read site, patch file,
	                // user ID and password from it.
	                ptReqData.setData(KEY_BEAN, this);
					postTaskletRequest(ptReqData);
				}
			}
			else  // if Cancel is issued, exit panel
			{
				Trace.trace(TRACE_MASKT,
						          "-- about to post Cancel command, disposing " + this);
				// A disposed request makes the tasklet end the panel set instead of reading a
				// command.
				ptReqData.setDisposed();
				postTaskletRequest(ptReqData);
			}
		}
		catch (IllegalUserDataException iudExp)
		{
			// Invalid user data leaves the panel open with nothing posted, so the user can correct
			// the entry.
			Trace.trace(TRACE_MASKF, "-- IllegalUserDataException detected, bypassing...");
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,
					          "-- unexpected exception occurred, e is: " + e);
			// Any other failure closes the panel rather than leaving it waiting on a request that
			// was never posted.
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- EFixBean.panelAction()");
	}
} //end EFixBean
