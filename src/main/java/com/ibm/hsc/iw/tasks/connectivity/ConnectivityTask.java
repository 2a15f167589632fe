package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigData;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class contains the business logic for the connectivity task.
 *
 */

public class ConnectivityTask implements WizardTaskInterface, 
		ConnectivityConstants
{
	private static final String TRACE_MASKF = "JIWZCOTF";
	private static final String TRACE_MASKD = "JIWZCOTD";
	private static final String TRACE_MASKT = "JIWZCOTT";
	
	private OutboundConfigData outConfigData;
	private ModemConfigData modemConfigData;
	private ConnectivityInit connectivityInit;
	
	List availCountries = null;
	Map availSubdivisions = null;
	
	private String lastCountryCode = "";
	private String lastSubdivCode = "";
	
	/**
	*** Constructor.
	**/	
	public ConnectivityTask()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-> ConnectivityTask()");
		}
	}
	
	/**
    *** main method.
    ***
    *** @param args A String[] contains the task parameters
    **/
	public static void main(java.lang.String[] args) 
	{
		if (Trace.LEVEL >= 3)
		{
			StringBuffer buffer = new StringBuffer();
			for (int i=0; i<args.length; i++)
			{
				buffer.append(' ');
				buffer.append(args[i]);
			}
			Trace.trace(TRACE_MASKD, "main() called with parameters :"  +buffer.toString());
		}
	}
		
	/**
	 * @return LocalizableText
	 */
	public LocalizableText getDescription()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-> getDescription()");
		}
		
		return new LocalizableText
			("com.ibm.hsc.common.bundles.ConnectivityText",
					"TASK_DESCRIPTION");
	}
	
	/**
	 * This method is called when the wizard first launches this task.
	 * @param frame the wizard frame
	 * @return WizardTaskState
	 */
	public WizardTaskState init(WizardFrame frame)
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> init("+frame+")");
		}

		// This is the single OutboundConfigData instance that the panels' set*Info methods change
		// in place and that commit() later saves.
		outConfigData = 
			OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
		
		// Use the locale good for this UI
		Locale uiLocale = UserContext.getCurrentUserContext().getLocale();
		if (uiLocale == null)
		{
			uiLocale = Locale.getDefault();
        	if (Trace.LEVEL >= 2)
	        {
				Trace.trace(TRACE_MASKF, "locale from UserContext is null, " +
						"using JVM default");
	       	}
		}
		
		ConnectionInfoManager connInfoManager = ConnectionInfoManager.getConnectionInfoManager();
		// Both lists are built for the UI locale and are loaded before getInitCountryCode and
		// getInitSubdivisionCode run. Those methods read availCountries and availSubdivisions and
		// would fail on null.
		this.availCountries = connInfoManager.getDisplayableCountries(uiLocale);
		this.availSubdivisions = connInfoManager.getDisplayableSubdivisions(uiLocale);
		
		// Fill in the initial values for the UI.
		// Fill in the init values for all of the fields.
		String dialCountry = getInitCountryCode();
		String dialSubdiv = getInitSubdivisionCode(dialCountry);
		List preDefinedDials = connInfoManager.getPhoneInfo(
				"ATT", dialCountry, dialSubdiv);

		this.modemConfigData = 
			ModemConfigManager.getModemConfigManager().getModemConfig();

		LocalizableText licAgrm = new LocalizableText
			("com.ibm.hsc.remotesupport.service.res.LicenseAgreement",
					"TEXT");
		if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "The license agreement: \n"+licAgrm);
		}
		// The modem data is wrapped in a ChangeModemConfig for the panels to edit, while
		// this.modemConfigData keeps the object that is later saved. setModemConfigInfo copies the
		// edits across.
		ConnectivityState connectivityState = new ConnectivityState
			(outConfigData, new ChangeModemConfig(this.modemConfigData), licAgrm);
		
		// Save the initial data in the object that will be sent to each panel
		connectivityInit = new ConnectivityInit(connectivityState, outConfigData,
				this.availCountries, dialCountry, this.availSubdivisions, dialSubdiv,
				preDefinedDials);
		
		if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, outConfigData.toString());
		}
		
		// Tell the wizard to use the first panel		
		WizardTaskPanel startPanel = new WizardTaskPanel
			("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity",
					"ConnectivityMainPanel",
					"com.ibm.hsc.iw.tasks.connectivity.ConnectivityMainBean",
					new LocalizableText
						("com.ibm.hsc.common.bundles.ConnectivityText",
								"TITLE_BAR_EXT_MAIN"));
		
		WizardTaskState wiztasks = new WizardTaskState(startPanel, connectivityInit);			
		
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<--init()");
		}
		
		return( wiztasks );
	}
	
  	/**
  	 * This method is called when the task exits. Nothing to clean up.
  	 */
	public void exit(){}
	
	/**
	 * This method is called to look up the predefined phone numbers for the
	 * country and subdivision given in the request.
	 * 
	 * @param request a PhoneNumberRequest
	 * @return the list of predefined phone numbers
	 */
	public Serializable handleData( Serializable request )
	{
		Object taskData = null;
		
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> handleData("+request+")");
		}
		
		// Cast the request data that we know the subclass needs
		PhoneNumberRequest realRequest = (PhoneNumberRequest)request;
		
		// Get the list of preDefined Phone numbers for the chosen country.
		List preDefinedDials = 
			ConnectionInfoManager.getConnectionInfoManager().getPhoneInfo(
				"ATT", realRequest.getCountryCode(),
				realRequest.getSubdivCode());

		// The cast assumes getPhoneInfo returns a Serializable list implementation.
		taskData = (Serializable)preDefinedDials;

		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- handleData(...) returning "+
					"list of predefined numbers.");
		}

		return (Serializable)taskData;
	}
	
	/**
	 * This method is called when a panel posts data to this task.
	 * The data is only traced.
	 */
	public void handlePostedData(Serializable postedData)
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<->handlePostedData("+postedData+")");
		}
	}
	
	/**
    * The task is always visible.
    */
    public final boolean isVisible() { return true; }
    
    /**
     * This method is called when to move to the next function on the panel
     * if a branch is taking place you must return the state of the next panel
     * @param panelData serializable object to use for getting panel data
     * @return WizardTaskState of the next panel
     */
    public WizardTaskState nextButtonHit(Serializable panelData )
    	throws WizardTaskException
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-> nextButtonHit()");
        }

        // Storing the panel state first is required, because the set*Info methods read it back
        // through connectivityInit rather than from this parameter.
        ConnectivityState ttState = (ConnectivityState)panelData;
        connectivityInit.setConnectivityState( ttState );
 
        // Each branch pushes the name of the panel it moves to; backedIntoPanel pops that name to
        // learn which panel's data to save. A branch that returns without pushing would leave the
        // stack one entry short and make the next back step save the wrong panel's data.
        if (ttState.getActivePanelName().equals("ConnectivityMainPanel"))
        {
        	// handle the main panel 
        	if (Trace.LEVEL >= 3)
        	{
        		Trace.trace(TRACE_MASKD, "nextButtonHit() - Connectivity Main Panel");
        	}
        
        	// We now need to update the OutboundConfigData with the 
        	// connectivity type selected.
			setMainInfo();
			
			// The order of these checks fixes the panel order: dial-up, SSL, VPN, pass-through.
			// Each later panel's branch tests only the options that come after it, so reordering
			// here means changing every branch below as well.
			if (ttState.getDialUpPanelChecked())
			{
				ttState.pushActivePanelName("ConfigureDialUpPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigureDialUpPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigureDialUpBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_DIAL") ), connectivityInit );
			}
			else if (ttState.getSSLPanelChecked())
			{
				ttState.pushActivePanelName("ConfigureSSLPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigureSSLPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigureSSLBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_SSL") ), connectivityInit );			
			}
			else if (ttState.getVPNPanelChecked())
			{
				ttState.pushActivePanelName("UseVPNPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "UseVPNPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigureVPNBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_VPN") ), connectivityInit );			
			}
			else if (ttState.getPassThruPanelChecked())
			{
				ttState.pushActivePanelName("ConfigurePassThruPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigurePassThruPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigurePassThruBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_PT") ), connectivityInit );			
			}
			else
			{
				// No connectivity type is checked, so there is no further panel. An empty name is
				// pushed to keep the push/pop pairing intact, and a null panel in the returned
				// state ends the panel sequence.
				ttState.pushActivePanelName("");
				return( new WizardTaskState( null, this.connectivityInit ));
			}
        }
        else if (ttState.getActivePanelName().equals("ConfigureDialUpPanel"))
        {
        	// handle the dial up panel 
        	if (Trace.LEVEL >= 3)
        	{
        		Trace.trace(TRACE_MASKD, "nextButtonHit() - Configure Dialup Panel");
        	}

	        this.setDialUpInfo();
	        this.setModemConfigInfo();
	        
        	if (ttState.getSSLPanelChecked())
			{
				ttState.pushActivePanelName("ConfigureSSLPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigureSSLPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigureSSLBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_SSL") ), connectivityInit );			
			}
			else if (ttState.getVPNPanelChecked())
			{
				ttState.pushActivePanelName("UseVPNPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "UseVPNPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigureVPNBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_VPN") ), connectivityInit );			
			}
			else if (ttState.getPassThruPanelChecked())
			{
				ttState.pushActivePanelName("ConfigurePassThruPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigurePassThruPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigurePassThruBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_PT") ), connectivityInit );			
			}
			else
			{
				ttState.pushActivePanelName("");
				return( new WizardTaskState( null, this.connectivityInit ));
			}
        }
        else if (ttState.getActivePanelName().equals("ConfigureSSLPanel"))
        {
        	// handle the SSL panel 
        	if (Trace.LEVEL >= 3)
        	{
        		Trace.trace(TRACE_MASKD, "nextButtonHit() - Use SSL Panel");
        	}

	        this.setSSLProxyInfo();

        	if (ttState.getVPNPanelChecked())
			{
				ttState.pushActivePanelName("UseVPNPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "UseVPNPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigureVPNBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_VPN") ), connectivityInit );			
			}
			else if (ttState.getPassThruPanelChecked())
			{
				ttState.pushActivePanelName("ConfigurePassThruPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigurePassThruPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigurePassThruBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_PT") ), connectivityInit );			
			}
			else
			{
				ttState.pushActivePanelName("");
				return( new WizardTaskState( null, this.connectivityInit ));
			}
        }
        else if (ttState.getActivePanelName().equals("UseVPNPanel"))
        {
        	// handle the VPN panel 
        	if (Trace.LEVEL >= 3)
        	{
        		Trace.trace(TRACE_MASKD, "nextButtonHit() - Use VPN Panel");
        	}

	    	// There is no data in this panel, so we just move on.

        	if (ttState.getPassThruPanelChecked())
			{
				ttState.pushActivePanelName("ConfigurePassThruPanel");
		        return new WizardTaskState( new WizardTaskPanel("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", 
	            		  "ConfigurePassThruPanel",
                  "com.ibm.hsc.iw.tasks.connectivity.ConfigurePassThruBean", 
                  new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText",
                  "TITLE_BAR_EXT_PT") ), connectivityInit );			
			}
			else
			{
				ttState.pushActivePanelName("");
				return( new WizardTaskState( null, this.connectivityInit ));
			}
       }
       else
       {
	        // Handle Pass thru panel.
	        if (Trace.LEVEL >= 3)
	        {
	        	Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 3");
	        }

	        this.setPassThruInfo();
	        
	        // We want to effectively clear the stack, so continue with 
	        // an empty string name on the stack.
	        ttState.pushActivePanelName("");
	        return( new WizardTaskState( null, this.connectivityInit ));
        }
    }
    
    /**
    * This method is called to store the data of the current panel
    * @param panelData serializable object to use for getting panel data
    * @return Object panelData
    */
    public Object backButtonHit(Serializable panelData)
    {
      	// The panel data must be a ConnectivityState. It replaces the shared state so the previous
      	// panel sees the current entries; no config data is saved on this path.
      	ConnectivityState ttState = (ConnectivityState)panelData;
		connectivityInit.setConnectivityState( ttState );
	    
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-> backButtonHit()");
        }
		return connectivityInit;
	}
	
	/**
    * This method is called to update the data model at the current panel
    * @param panelData object that represents the panel data
    * @return the connectivity init data
    */
    public Object backedIntoPanel(WizardTaskState panelData)
    {
       	ConnectivityState ttState = connectivityInit.getConnectivityState();
	    
	    if (Trace.LEVEL >= 1)
	    {
	    	Trace.trace(TRACE_MASKT, "--> backedIntoPanel()");
	    }

	    // Get the panel name from the state manager
	    String panelName = ttState.popActivePanelName();

	    // Note that we ALWAYS push something onto the stack before we transition to 
	    // a new panel.
	    if (panelName.equals("ConfigureDialUpPanel"))
	    {
	        // There is some data in this panel.  Save it now.
	        this.setDialUpInfo();
	        this.setModemConfigInfo();
	    }	
	    else if ( panelName.equals("ConfigureSSLPanel") )
	    {
	        // There is some data in this panel.  Save it now.
	        this.setSSLProxyInfo();
	    }
	    else if ( panelName.equals("UseVPNPanel") )
	    {
	    	// There is no data in this panel.
	    }
	    else if ( panelName.equals("ConfigurePassThruPanel") )
	    {
	        // There is some data in this panel.  Save it now.
	        this.setPassThruInfo();
	    }
	    else if ( panelName.equals("ConnectivityMainPanel") )
	    {
	        // There is some data in this panel.  Save it now.
	        this.setMainInfo();
	    }
	    else if (panelName.equals(""))
	    {
	    	// Nothing to save.
	    }
	    else
	    {
	    	// This is an error.
		    AusMicrocodeLog usm = new AusMicrocodeLog (LOG_INFO_TASK, (short) 2);
	    	usm.writeEntry (null);

	    	if (Trace.LEVEL >= 2)
	    	{
			    Trace.trace(TRACE_MASKF, "   backedIntoPanel() - no panel match");
	    	}
	    }
    
	    if (Trace.LEVEL >= 1)
	    {
	        Trace.trace(TRACE_MASKT, "<-- backedIntoPanel()");
	    }
    
	    return( connectivityInit );
    }
    
	/**
	 * This method is called before the wizard commits to the data model
	 * to describe what will be committed.
	 * @param panelData object that represents the panel data
	 * @return LocalizableText[] commitDescription
	 */
	public LocalizableText[] prepareToCommit(Object panelData)
	{
		LocalizableText[] commitDescription = null;
		
		if (Trace.LEVEL >= 1)
		{
		    Trace.trace(TRACE_MASKT, "--> prepareToCommit()");
		}
        
		ConnectivityInit ttInit = (ConnectivityInit)panelData;
		ConnectivityState ttState = ttInit.getConnectivityState();

		// we will always need the first one.
        if (ttState.hasModemConfigChanged())
        {
        	commitDescription = new LocalizableText[2];
        }
        else
        {
        	commitDescription = new LocalizableText[1];
        }
		commitDescription[0] = new LocalizableText
			("com.ibm.hsc.common.bundles.ConnectivityText",
					"COMMIT_DESCRIPTION");
		
		if (ttState.hasModemConfigChanged())
		{
	        commitDescription[1] = new LocalizableText
		        ("com.ibm.hsc.common.bundles.ConnectivityText",
		             	"COMMIT_MODEM_DESCRIPTION");
		}
		
		if (Trace.LEVEL >= 1)
		{
		    Trace.trace(TRACE_MASKT, "<--prepareToCommit()");
		}

		return commitDescription;
	}
		
	/**
	 * This method is called when the user tell the wizard to commit to the data model
	 * @param panelData object that represents the panel data
	 * @return WizardCommitStatus commitStatus
	 */
	public WizardCommitStatus commit(Object panelData)
	{
		boolean rc = true;
	
		HSCLocalizableMsg[] commitMessages = null;
		ConnectivityInit ttInit = (ConnectivityInit)panelData;
        ConnectivityState ttState = ttInit.getConnectivityState();

        if (Trace.LEVEL >= 1)
        {
			Trace.trace(TRACE_MASKT, "--> commit()");
        }
        
        if (ttState.hasModemConfigChanged())
        {
        	commitMessages = new HSCLocalizableMsg[2];
        }
        else
        {
        	commitMessages = new HSCLocalizableMsg[1];
        }
        // The outbound config is saved even when the modem save fails afterwards. A failure in
        // either save sets rc to false but still leaves both messages in place, so the user sees
        // which one failed.
        if (this.setConnectivityInfo())
        {
    		commitMessages[0] = new HSCLocalizableMsg
    			( MsgType.INFORMATION_MESSAGE, "W",
                  "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                   "0600", (Object[])null);
        }
        else
        {
        	rc = false;
    		commitMessages[0] = new HSCLocalizableMsg
    			( MsgType.ERROR_MESSAGE, "W",
                  "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                   "0601", (Object[])null);
        }
        
        // The modem config is written only when the state reports a change, so an unchanged modem
        // config is never re-saved.
        if (ttState.hasModemConfigChanged())
        {
		    if(this.setModemConfigData())
		    {
	    		commitMessages[1] = new HSCLocalizableMsg
    				( MsgType.INFORMATION_MESSAGE, "W",
                	  "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                	   "0603", (Object[])null);
            }
            else
            {
				rc = false;
        		commitMessages[1] = new HSCLocalizableMsg
    				( MsgType.ERROR_MESSAGE, "W",
                	  "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                   	   "0604", (Object[])null);
            }
        }        

        if (Trace.LEVEL >= 1)
        {
			Trace.trace(TRACE_MASKT, "<-- commit()");
        }
       
        return new WizardCommitStatus( rc, commitMessages );

	}
	
	/**
	 * Determines if any of the connectivity options have been selected.  They
	 * are connectivity options that call home.  SSL proxy is NOT a connectivity
	 * option.
	 */
	public boolean isCallHomeServer()
	{
		if (Trace.LEVEL >= 1)
		{
		    Trace.trace(TRACE_MASKT, "<-> isCallHomeServer()");
		}

		// The SSL proxy setting is left out on purpose. Only the four allow flags make this system
		// call home, so the result is true exactly when at least one of them is set.
		if (outConfigData.isAllowDial() || outConfigData.isAllowInternetSSL() ||
			outConfigData.isAllowInternetVPN() || outConfigData.isAllowPassthru())
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Update the connectivity parameters specified in this wizard.  These
	 * comes from fields in the MainPanel panel.
	 */
	private void setMainInfo()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setMainInfo()");
		}

		ConnectivityState ttState = connectivityInit.getConnectivityState();

		// Update the OutboundConfigData with the Dial Connectivity info.
		if (ttState.getDialUpPanelChecked())
		{
 			outConfigData.setAllowDial(true);
 		}
 		else
 		{
 			outConfigData.setAllowDial(false);
 		}
	        	
		// Update the OutboundConfigData as appropriate.
		if (ttState.getSSLPanelChecked())
		{
 			outConfigData.setAllowInternetSSL(true);
 		}
 		else
 		{
 			outConfigData.setAllowInternetSSL(false);
 		}

    	// Update the OutboundConfigData as appropriate.
    	if (ttState.getVPNPanelChecked())
	    {
	        outConfigData.setAllowInternetVPN(true);
        }
	    else
        {
	        outConfigData.setAllowInternetVPN(false);
        }

	    // Update the OutboundConfigData as appropriate.
	    if (ttState.getPassThruPanelChecked())
	    {
	        outConfigData.setAllowPassthru(true);
        }
	    else
	    {
	        outConfigData.setAllowPassthru(false);
	    }

	    if (Trace.LEVEL >= 1)
	    {
	        Trace.trace(TRACE_MASKT, "<-- setMainInfo()");
	    }

	}
	
	/**
	 * Update the dialup information into the OutboundConfigData object.
	 */
	private void setDialUpInfo()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setDialUpInfo()");
		}

		ConnectivityState ttState = connectivityInit.getConnectivityState();
		
		outConfigData.setPhoneInfo(ttState.getDialUpInfo());
		
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- setDialUpInfo()");
		}
	}
	
	/**
	 * Update the modem configuration info into the ModemConfigData object
	 */
	private void setModemConfigInfo()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setModemConfigInfo()");
		}

		ChangeModemConfig changeModemConfig =
			connectivityInit.getConnectivityState().getModemConfigData();
			
		// Only these four fields are copied from the panel copy into the held ModemConfigData; all
		// other modem fields keep the values loaded in init.
		this.modemConfigData.setDialType(changeModemConfig.getDialType());
        this.modemConfigData.setWaitForDialTone(
        		changeModemConfig.isWaitForDialTone());
        this.modemConfigData.setEnableSpeaker(
        		changeModemConfig.isEnableSpeaker());
        this.modemConfigData.setDialPrefix(
        		changeModemConfig.getDialPrefix());
		
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- setModemConfigInfo()");
		}

	}
	
	/**
	 * Update the SSL Proxy info into the OutboundConfigData object.
	 */
	private void setSSLProxyInfo()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setSSLProxyInfo()");
		}

		ConnectivityState ttState = connectivityInit.getConnectivityState();

	    outConfigData.setUseSSLProxy(ttState.isUseSSLProxy());
        outConfigData.setSSLProxy(ttState.getSSLProxy());

		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- setSSLProxyInfo()");
		}
	}
	
	/**
	 * Update the passthru info into the OutboundConfigData object.
	 */
	private void setPassThruInfo()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setPassThruInfo()");
		}

		ConnectivityState ttState = connectivityInit.getConnectivityState();

		outConfigData.setPassthruInfo(ttState.getPassThruInfo());
				
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- setPassThruInfo()");
		}
	}
	
	/**
	 * Saves the outbound connectivity configuration through the
	 * OutboundConfigManager.  Returns false if saving failed.
	 */
	private boolean setConnectivityInfo()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setConnectivityInfo()");
		}
	
		connectivityInit.getConnectivityState();
		
		// Register the state of the CallHomeServer parameter.
        outConfigData.setCallHomeServer(this.isCallHomeServer());

        OutboundConfigManager outMgr = 
        	OutboundConfigManager.getOutboundConfigManager();
        // Any exception from the save is reported as a false return. commit() then turns that into
        // the error message instead of letting the exception reach the wizard.
        try
        {
        	outMgr.setOutboundConfig(outConfigData);
        }
        catch (Exception exc)
        {
			if (Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<-- setConnectivityInfo() " +
						"returning FALSE. Exception caught:"+exc);
			}
			exc.printStackTrace();
        	return false;
        }
	
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- setConnectivityInfo() " +
					"returning TRUE.");
		}
	
		return true;
	}
	

	/**
	 * Update the modem configuration info into the ModemConfigManager
	 */
	private boolean setModemConfigData()
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "--> setModemConfigData()");
		}

		connectivityInit.getConnectivityState();
		ModemConfigManager modemCfgMgr = 
			ModemConfigManager.getModemConfigManager();
		
		try
		{
			modemCfgMgr.setModemConfig(this.modemConfigData);
        }
        catch (Exception exc)
        {
			if (Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<-- setModemConfigData() " +
						"returning FALSE. Exception caught:"+exc);
			}
			exc.printStackTrace();
        	return false;
        }

		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-- setModemConfigData() " +
					"returning TRUE.");
		}
	
		return true;

	}

	/**
	 * Helper method to get the initial country code to use.  The order
	 * of precedence is
	 * 1. Last country selected by the user.
	 * 2. Country code associated with the system
	 * 3. country code for the locale of the UI, or of the JVM if the UI has none.
	 */ 
	private String getInitCountryCode()
	{
		if (Trace.LEVEL >= 1)
		{
		    Trace.trace(TRACE_MASKT, "--> getInitCountryCode()");
		}
	
		String countryCode = "";
		boolean isGoodCountryCode = false;
		
		// Get the last country selected
		if (!(this.lastCountryCode.equals("")))
		{
			countryCode = this.lastCountryCode;
		}
		else
		{
			// Get the system country code
			countryCode = CustomerInfoManager.getCustomerInfoManager().
			getCustomerInfo().getSystemCountryCode();
			
			// If that is empty then use the UI Locale
			if (countryCode.equals(""))
			{
				// Use the locale good for this UI
				Locale uiLocale = UserContext.getCurrentUserContext().getLocale();
				if (uiLocale == null)
				{
					uiLocale = Locale.getDefault();
		        	if (Trace.LEVEL >= 2)
		        	{
						Trace.trace(TRACE_MASKF, "locale from UserContext is null, " +
								"using JVM default");
		        	}
				}
				countryCode = uiLocale.getCountry();
			}
		}
		
		// Verify our findings to make sure this is a country code we can actually use.
		Iterator countriesIter = availCountries.iterator();
		
		while (countriesIter.hasNext() && !isGoodCountryCode)
		{
			DisplayableCountry country = (DisplayableCountry)countriesIter.next();
			
			if (country.getIsoCode().equals(countryCode))
			{
				isGoodCountryCode = true;
			}
		}

		if (isGoodCountryCode == false)
		{
			countryCode = "";
		}
		
		// Even an empty result is remembered. An empty string counts as "no last choice", so the
		// next call looks up the system and locale codes again.
		this.lastCountryCode = countryCode;
		
		if (Trace.LEVEL >= 1)
		{
		    Trace.trace(TRACE_MASKT, "<-- getInitCountryCode() = "+countryCode);
		}
	    return countryCode;
	}
 	
	/**
	 * Helper method to get the initial subdiv code to use.  The order
	 * of precedence is
	 * 1. Last subdiv selected by the user.
	 * 2. subdiv code associated with the system
	 * 3. The default value is the first subdivision in the list of available 
	 *    subdivisions.
	 */ 
	 private String getInitSubdivisionCode(String countryCode)
	 {
	 	if (Trace.LEVEL >= 1)
	    {
	 	    Trace.trace(TRACE_MASKT, "--> getInitSubdivisionCode()");
	 	}
	 
	 	String subdivCode = "";
		boolean isGoodSubdivCode = false;
		// A country missing from the map, including "", has no subdivisions. In that case the
		// verification below never runs and the result is always "".
		boolean hasSubdivisions = availSubdivisions.containsKey(countryCode);
		
		// Get the last subdivision selected
		if (!(this.lastSubdivCode.equals("")))
		{
			subdivCode = this.lastSubdivCode;
		}
		else
		{
			// Get the system subdivision code
			subdivCode = CustomerInfoManager.getCustomerInfoManager().
				getCustomerInfo().getSystemSubdivisionCode();
			
			// This falls back to the first listed subdivision only when the system has none. It
			// assumes that a country present in the map has a non-empty list, since get(0) would
			// throw on an empty one.
			if (subdivCode.equals("") && hasSubdivisions)
			{
				subdivCode = ((DisplayableSubdivision)
					((List)availSubdivisions.get(countryCode)).get(0)).getIsoCode();
			}
		}
			
		// Verify our findings to make sure this is a subdivision code we can actually use.
		if (hasSubdivisions)
		{
			Iterator subdivIter = 
				((List)availSubdivisions.get(countryCode)).iterator();
			
			while (subdivIter.hasNext() && !isGoodSubdivCode)
			{
				DisplayableSubdivision subdiv = (DisplayableSubdivision)subdivIter.next();
				
				if (subdiv.getIsoCode().equals(subdivCode))
				{
					isGoodSubdivCode = true;
				}
			}		
		}

		if (isGoodSubdivCode == false)
		{
			subdivCode = "";
		}
		
		this.lastSubdivCode = subdivCode;
		
		if (Trace.LEVEL >= 1)
		{
	 	    Trace.trace(TRACE_MASKT, "<-- getInitSubdivisionCode() = "+subdivCode);
		}
	 	
		return subdivCode;
	 }
	 
	 /**
		 * This method is called when the task is asked to re-launch itself.
		 * Re-entering is not supported, so null is returned.
		 * @param taskData task data
		 * @return null
		 */
		public WizardTaskState reEnter(Object taskData)
		{
			 // Returning null means re-entering the task is not supported.
			 return null;
		}
		
		
}
