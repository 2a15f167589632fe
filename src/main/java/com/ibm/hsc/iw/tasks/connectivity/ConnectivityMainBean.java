package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

/** 
 * 
 * Class is the base task bean for Connectivity. This task basically steers the user to the panel for the 
 * connectivity type he wishes to configure..
 */
public class ConnectivityMainBean extends WizardTaskBean implements ConnectivityConstants
{
	private static final String TRACE_MASKD = "JIWZCMBD";
	private static final String TRACE_MASKF = "JIWZCMBF";
	private static final String TRACE_MASKT = "JIWZCMBT";
	
	/** Local array that will be used to mirror the active/selected connectivity types. */
	private String m_sConnectivityTypeSelection[] = new String[0];

	/** State variables for the connectivity panels **/
	private ConnectivityState connectivityState = null;
	
	private boolean servAgreementDisplayed = false;

/**
 * ConnectivityMainBean Constructor.
 * 
 * @param wizardInit - the ConnectivityInit object holding the connectivity state
 */
public ConnectivityMainBean(Object wizardInit)
{
	super();
	
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "-->ConnectivityMainBean()");


	connectivityState = ((ConnectivityInit) wizardInit).getConnectivityState();
		
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "<--ConnectivityMainBean()");
}

/** 
 * Set the array of String objects, where each identifies a selected entry.
 * 
 * @param String[] - Can be one or more elements which indicates the selected state of the check boxes.
 */
public void setConnectivityTypeSelection(String[] sConnectivityTypeSelection)
	throws IllegalUserDataException
{
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "<->setConnectivityTypeSelection()");
		
	this.m_sConnectivityTypeSelection = sConnectivityTypeSelection;

}	

/** 
 * Return an array of String objects, where each identifies a selected entry.
 * @return String[] - Can be one or more elements which indicates the selected state of the check boxes.
 *  						
*/
public String[] getConnectivityTypeSelection()
{
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "<->getConnectivityTypeSelection()");
		
	return this.m_sConnectivityTypeSelection;
}

public Capabilities getCapabilities()
{
	return null;
}

@Override
public void load()
{
	// Not applicable to connectivity wizard tasks
}

/**
 * Primes the selected connectivity types from the connectivity state.
 * The currently selected connectivity type/types is mirrored in the array 'm_sConnectivityTypeSelection'
 * in the order passthru, SSL, VPN, dialup. Dialup is selected by default on the
 * initial selection when nothing else is selected.
 */
@Override
public void prepare()
{
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "-->prepare()");

	int count=0;
	// At most four entries, one per connectivity type, so count never exceeds the array length.
	String[] mappedLabel = new String[4];

	if (connectivityState.getPassThruPanelChecked())
	{
		mappedLabel[count]=getMountPrefix()+"PassThruGroup";
		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "   prepare() - Passthru check being primed: "+mappedLabel[count]);
		count++;
	}

	if (connectivityState.getSSLPanelChecked())
	{
		mappedLabel[count]=getMountPrefix()+"SSLGroup";
		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "   prepare() - SSL check being primed: "+mappedLabel[count]);
		count++;
	}
	
	if (connectivityState.getVPNPanelChecked())
	{
		mappedLabel[count]=getMountPrefix()+"VPNGroup";
		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "   prepare() - VPN check being primed: "+mappedLabel[count]);
		count++;
	}

	// Dialup is primed only on the first pass with nothing else checked; later passes honour an
	// empty selection.
	if (connectivityState.getDialUpPanelChecked() ||
	   (connectivityState.isInitialSelection() && count == 0))
	{
		mappedLabel[count]=getMountPrefix()+"DialupGroup";
		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "   prepare() - dialup check being primed: "+mappedLabel[count]);
		count++;
	}
	
	// Cleared after every prepare so the dialup default applies once per state object.
	connectivityState.clearInitialSelection();

	// Move our mapped labels into another array to return to the task group workunit!
	m_sConnectivityTypeSelection = new String[count];
	// Copies only the filled slots, so the result has no null entries; an empty selection gives a
	// zero-length array.
	for (int i = 0; i < count; i++)
		m_sConnectivityTypeSelection[i] = mappedLabel[i];

	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "<--prepare()");
}

/** 
 * Any event received here is unexpected; it is traced and logged.
 */
public void panelAction(TaskActionEvent tae)
{
	if (Trace.LEVEL >= 1)
	{
		Trace.trace(TRACE_MASKT, "-->panelAction() : " +
						"\n\tBean Name     : " + this.getBeanName() +
						"\n\tCurrentElement: " + tae.getCurrentElement()   + 
						"\n\tElementName   : " + tae.getElementName() + 
						"\n\tActionCommand : " + tae.getActionCommand());
	}

    if( 2 <= Trace.LEVEL)
    {
    	Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
    }
    // Log message for this event.
    AusMicrocodeLog msg = new AusMicrocodeLog( LOG_INFO_MAIN, (short)1);
    msg.writeEntryFromTaskletClient();
    
	if (Trace.LEVEL >= 1)
	{
		Trace.trace(TRACE_MASKT, "<--panelAction(...)");
	}
}

@Override
public Serializable nextButtonHit() throws WizardTaskException
{
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "-->nextButtonHit()");

	// Save connectivity type selection in connectivity state
	connectivityState.saveMainState(getConnectivityTypeSelection());
	
	// throw info dialog if no connectivity type selected
	if (!connectivityState.getDialUpPanelChecked() &&
	    !connectivityState.getSSLPanelChecked() &&
	    !connectivityState.getVPNPanelChecked() &&
	    !connectivityState.getPassThruPanelChecked())
	{	
		// The empty-selection warning is thrown once per state; a second Next with nothing
		// selected proceeds.
		if (!connectivityState.getWarningShown())
		{
			connectivityState.setWarningShown();
			throw new WizardTaskException(
				new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
									"INFO_TITLE"),
				new HSCLocalizableMsg(	MsgType.INFORMATION_MESSAGE, "W",
										"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
										"0429", null));
		}
	}
	else
	{
		
		// A selection with at least one type must pass the service agreement once; after
		// acceptance this block is skipped on later Next presses.
		if (!connectivityState.getLicenseAgreementAccepted())
		{
			// Set before display so that displayComplete, which clears it under the same lock,
			// cannot be missed by the wait loop below.
			synchronized(this)
			{
				servAgreementDisplayed = true;
			}
			display("com.ibm.hsc.iw.tasks.connectivity.res.ServiceAgreement",
								"ServiceAgreementPanel",
								"com.ibm.hsc.iw.tasks.connectivity.ServiceAgreementBean",			        	
								connectivityState.getLicenseAgreement());
								
			// Wait for display complete to be received.
			synchronized(this)
			{
				// Loop guards against spurious wakeups; only displayComplete clearing the flag
				// ends the wait.
				while(servAgreementDisplayed)
				{
					try
					{
						// An interrupt is ignored and the wait resumes, so this thread blocks
						// until displayComplete runs.
						wait();
					}
					catch(InterruptedException ex)
					{
					}
				}
			}
			
			// Agreement accepted?
			if (!connectivityState.getLicenseAgreementAccepted())
			{
				// Declining keeps the wizard on this panel without showing a message.
				throw new WizardTaskException(null, null, false);
			}
		}
	}

	if (Trace.LEVEL >= 1)
	{
		Trace.trace(TRACE_MASKT, "<--nextButtonHit()");
	}
	return connectivityState;
}	

@Override
public void displayComplete(Serializable resultObject)
{
	if (1 <= Trace.LEVEL)
		Trace.trace(TRACE_MASKT, "-->displayComplete()");

    // Assumes the only display started from this bean is the service agreement panel.
    ServiceAgreementResult sas = (ServiceAgreementResult) resultObject;
    if( 3 <= Trace.LEVEL)
    	Trace.trace(TRACE_MASKD, "   displayComplete() - Service agreement display complete");
    
	if(sas.getServiceAgreementAccept())
	{
		// Accept license agreement
		if (2 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKF, "Service Agreement Accepted");
		}
		connectivityState.setLicenseAgreementAccepted();
	}
	else
	{
		// Agreement declined, so we do not proceed.
		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "Service Agreement Declined");
		// On decline the check boxes are emptied and the panel refreshed before the waiting thread
		// is released.
		m_sConnectivityTypeSelection = new String[0];
		userTaskManager.refreshAllElements();
	}

	// Must run after the accept flag is set so the woken nextButtonHit sees the final answer.
	synchronized(this)
	{
		servAgreementDisplayed = false;
		this.notify();
	}

	if (1 <= Trace.LEVEL)
		Trace.trace(TRACE_MASKT, "<--displayComplete()");
}

@Override
public Serializable backButtonHit()
{
	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "-->backButtonHit()");

		// Save connectivity type selection in connectivity state
		connectivityState.saveMainState(getConnectivityTypeSelection());

	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "<--backButtonHit()");

	return connectivityState;
}
}
