package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.rcs.conndata.ServerInfo;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Class is the state object for Connectivity. Holds information about internal variables
 * for each of the panels.
 */
public class ConnectivityState implements Serializable
{
	private static final String TRACE_MASKD = "JIWZCOSD";
	private static final String TRACE_MASKF = "JIWZCOSF";
	private static final String TRACE_MASKT = "JIWZCOST";

	// Panel names
	private static final String CONNECTIVITY_MAIN_PANEL = "ConnectivityMainPanel";

	private static final long serialVersionUID = 356022614562822699L;
	private String[] activePanelNameStack;
	/**
	 * Starts at -1; the constructor pushes the main panel, so index 0 is always the main panel
	 * name.
	 */
	private int  activePanelIndex = -1;
	
	// Change modem config
	ChangeModemConfig modemConfigData;
	private boolean modemConfigChanged = false;
	
	// License Agreement
	private LocalizableText licenseAgreement;

	private boolean dialUpSelected = false;
	private boolean internetSSLSelected = false;
	private boolean internetSelected = false;
	private boolean passThruSelected = false;
	private boolean licenseAgreementAccepted = false;
	private boolean warningShown = false;
	private boolean initialSelection = true;

	// Dial-up information
	List dialUpInfo = null;
	
    // SSL Proxy information
    private boolean useSSLProxy = false;
    private ServerInfo sslProxy = new ServerInfo("", 0);
    private String sslProxyConfirmPassword = "";
    
	// Pass through information
	List passThruInfo = null;

	/**
	 * ConnectivityState Constructor.
	 */
	public ConnectivityState(OutboundConfigData data, ChangeModemConfig cmc, 
							 LocalizableText licenseAgreement)
	{
		super();
	
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "--> ConnectivityState()");
	
		// Set up active panel
		activePanelNameStack = new String[6];
		activePanelIndex++;
		activePanelNameStack[activePanelIndex] = CONNECTIVITY_MAIN_PANEL;
		
		// Set up service network selection
		if(data.isCallHomeServer()) {
			dialUpSelected = data.isAllowDial();
			internetSSLSelected = data.isAllowInternetSSL();
			internetSelected = data.isAllowInternetVPN();
			passThruSelected = data.isAllowPassthru();
		}			

		// Set up modem config
		modemConfigData = cmc;
		
		// Set up license agreement
		this.licenseAgreement = licenseAgreement;
		
		// Set up SSL Proxy configuration
		useSSLProxy = data.isUseSSLProxy();
		// The proxy password also seeds the confirm field so both match on first display.
		sslProxy = data.getSSLProxy();
		sslProxyConfirmPassword = sslProxy.getPassword();
		
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-- ConnectivityState()");
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Saves the connectivity state when the main panel is exited
	 */
	public void saveMainState(String[] selectedTypes)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "--> saveMainState()");

		// All four flags are reset first, so types missing from the array become unselected.
		dialUpSelected = false;
		internetSSLSelected = false;
		internetSelected = false;
		passThruSelected = false;
		for (int i = 0; i < selectedTypes.length; i++)
		{
			// Null entries are skipped; an empty array clears every selection.
			if (selectedTypes[i] != null)
			{
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKT, "i = " + i + " item: " + selectedTypes[i]);
					
				// Matched by suffix after trimming, so any mount prefix added by the main bean is
				// accepted.
				if (selectedTypes[i].trim().endsWith("DialupGroup"))
				{
					if (Trace.LEVEL >= 3)
						Trace.trace(TRACE_MASKD, "   saveMainState() - dialup");
					dialUpSelected = true;
				}
				// Checks are independent; one entry could set more than one flag if its suffix
				// matched several.
				if (selectedTypes[i].trim().endsWith("SSLGroup"))
				{
					if (Trace.LEVEL >= 3)
						Trace.trace(TRACE_MASKD, "   saveMainState() - SSL");
					internetSSLSelected = true;
				}
				if (selectedTypes[i].trim().endsWith("VPNGroup"))
				{
					if (Trace.LEVEL >= 3)
						Trace.trace(TRACE_MASKD, "   saveMainState() - VPN");
					internetSelected = true;
				}
				if (selectedTypes[i].trim().endsWith("PassThruGroup"))
				{
					if (Trace.LEVEL >= 3)
						Trace.trace(TRACE_MASKD, "   saveMainState() - passthru");
					passThruSelected = true;
				}
			}
		}
		
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-- saveMainState()");
	}

	/**
	 * Saves the connectivity state when the dialup panel is exited
	 */
	public void saveDialUpState(ChangeModemConfig cmc, List dialUpInfo)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "--> saveDialUpState()");
			
		// Set up modem config
		modemConfigData = cmc;
		
		// Set up dialup information
		this.dialUpInfo = dialUpInfo;

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-- saveDialUpState()");
	}

	/**
	 * Returns the dial up info that was saved when panel was exited
	 */
	public List getDialUpInfo()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getDialUpInfo()");
			
		return dialUpInfo;
	}


	/**
	 * Returns the modem config change data 
	 */
	public ChangeModemConfig getModemConfigData()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getModemConfigData()");
			
		return modemConfigData;
	}

	/**
	 * Saves the SSL proxy state
	 */
	public void saveSSLProxyState(boolean useProxy, 
								  ServerInfo sslProxy, 
								  String sslProxyConfirmPassword)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "--> saveSSLProxyState()");
			
		useSSLProxy = useProxy;
		
		// If SSL proxy is null then set it to an empty server info
		if (sslProxy != null)
			this.sslProxy = sslProxy;
		else
			this.sslProxy = new ServerInfo("", 0);
		this.sslProxyConfirmPassword = sslProxyConfirmPassword;
		

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-- saveSSLProxyState()");
	}

	/**
	 * Determines if the 'use SSL proxy' option was selected
	 */
	public boolean isUseSSLProxy()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> isUseSSLProxy(" + useSSLProxy + ")");
	
		return useSSLProxy;
	}

	/**
	 * Returns the SSL Acces Proxy that was saved when panel was exited
	 */
	public ServerInfo getSSLProxy()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getSSLProxy(" + sslProxy + ")");
	
		return sslProxy;
	}

	public String getSSLProxyConfirmPassword() 
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getSSLProxyConfirmPassword()");
	
		return sslProxyConfirmPassword;
	}

	/**
	 * Saves the connectivity state when the pass through panel is exited
	 */
	public void savePassThruState(List passThruInfo)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> savePassThruState()");
			
		this.passThruInfo = passThruInfo;
	}

	/**
	 * Returns the pass thru info that was saved when panel was exited
	 */
	public List getPassThruInfo()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getPassThruInfo()");
			
		return passThruInfo;
	}

	/**
	 * Pushes next active panel onto the active panel name stack
	 */
	public void pushActivePanelName(String panelName)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> pushActivePanelName(" + panelName + ")");
			
		// No bounds check; callers must keep the depth within the six-slot stack.
		activePanelIndex++;
		activePanelNameStack[activePanelIndex] = panelName;
	}

	/** 
	 * Retrieves and takes off the name of currently active panel   
	 */
	public String popActivePanelName()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> popActivePanelName() = " + 
						activePanelNameStack[activePanelIndex]);
			
		// Popping the main panel leaves the index at -1, after which reads of the active panel
		// fail.
		activePanelIndex--;
		return activePanelNameStack[activePanelIndex+1];
	}

	/**
	 * Returns the name of the currently active panel
	 */
	public String getActivePanelName()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getActivePanelName() = " + 
						activePanelNameStack[activePanelIndex]);
			
		return activePanelNameStack[activePanelIndex];
	}

	/**
	 * Returns whether Dial Up panel was checked on main panel
	 */
	public boolean getDialUpPanelChecked()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getDialUpPanelChecked(" + dialUpSelected + ")");
			
		return dialUpSelected;
	}

	/**
	 * Returns whether SSL panel was checked on main panel
	 */
	public boolean getSSLPanelChecked()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getSSLPanelChecked(" + internetSSLSelected + ")");
			
		return internetSSLSelected;
	}

	/**
	 * Returns whether VPN panel was checked on main panel
	 */
	public boolean getVPNPanelChecked()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getVPNPanelChecked(" + internetSelected + ")");
			
		return internetSelected;
	}

	/**
	 * Returns whether pass thru panel was checked on main panel
	 */
	public boolean getPassThruPanelChecked()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getPassThruPanelChecked(" + passThruSelected + ")");
			
		return passThruSelected;
	}

	/**
	 * Returns the value of the license agreement accepted flag
	 */
	public boolean getLicenseAgreementAccepted()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getLicenseAgreementAccepted(" + 
									licenseAgreementAccepted + ")");
			
		return licenseAgreementAccepted;
	}

	/**
	 * Set license agreements accepted flag
	 */
	public void setLicenseAgreementAccepted()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> setLicenseAgreementAccepted()");
			
		licenseAgreementAccepted = true;
	}

	/**
	 * Returns the license agreement
	 */
	public LocalizableText getLicenseAgreement()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getLicenseAgreement()");
	
		return licenseAgreement;
	}

	/**
	 * Returns the warning shown flag
	 */
	public boolean getWarningShown()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> getWarningShown(" + warningShown + ")");
			
		return warningShown;
	}

	/**
	 * Set the warning shown flag
	 */
	public void setWarningShown()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> setWarningShown()");
			
		warningShown = true;
	}

	/**
	 * Return the initial selection flag
	 */
	public boolean isInitialSelection()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> isInitialSelection(" + initialSelection + ")");
			
		return initialSelection;
	}

	/**
	 * Clear the initial selection flag
	 */
	public void clearInitialSelection()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> clearInitialSelection()");
			
		initialSelection = false;
	}

	/**
	 *	Has the modem config changed
	 */
	public boolean hasModemConfigChanged()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> hasModemConfigChanged(" + modemConfigChanged + ")");
			
		return modemConfigChanged;
	}

	/**
	 *	set flag if the modem config has changed
	 */
	public void modemConfigHasChanged()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-> modemConfigHasChanged()");
			
		modemConfigChanged = true;
	}

}
