package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

/**
 * Wizard page with no input fields; it just passes the ConnectivityState through unchanged.
 */
public class ConfigureVPNBean extends WizardTaskBean implements
		ConnectivityConstants {
	// ///////////////////////////////// C O M M E N T S /////////////////////////////////////////
	//	
	// We do not provide setters and getters here!
	// ///////////////////////////////////////////////////////////////////////////////////////////

	/** Trace discriminators */
	private static final String TRACE_MASKT = "JIWZCVBT";
	private static final String TRACE_MASKD = "JIWZCVBD";
	private static final String TRACE_MASKF = "JIWZCVBF";

	/** Current connectivity state */
	private ConnectivityState connectivityState;

	/**
	 * For initialization. We retrieve the connectivityState object sent from
	 * the setup wizard's caller.
	 */
	public ConfigureVPNBean(Object init) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-->ConfigureVPNBean()");

		// The init object must be a ConnectivityInit; any other type throws ClassCastException.
		connectivityState = ((ConnectivityInit) init).getConnectivityState();

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--ConfigureVPNBean()");
	}

	public static void main(String[] args) {
	}

	/**
	 * @see UserTaskBean#getCapabilities
	 */
	public Capabilities getCapabilities() {
		/// Bean has no capabilities
		return null;
	}

	/**
	 * @see WizardTaskBean#load
	 */
	public void load() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->load()");

		// No elements to set
	}

	/**
	 * @see UserTaskBean#panelAction
	 */
	public void panelAction(final TaskActionEvent panelActionEvent) {

		String clickedButton = null;
		String opt_1 = null;
		String opt_2 = null;

		if (Trace.LEVEL >= 1)
			Trace.trace(
					TRACE_MASKT,
					"-->panelAction() : " + "\n\tBean Name     : "
							+ getBeanName() + "\n\tCurrentElement: "
							+ panelActionEvent.getCurrentElement()
							+ "\n\tElementName   : "
							+ panelActionEvent.getElementName()
							+ "\n\tActionCommand : "
							+ panelActionEvent.getActionCommand());
		// Every event is traced as unknown, since this page reacts to no panel action.
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
		// Write log entry
		AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO_VPN,
				(short) 1);
		// An info log entry is written for each panel action, whatever the element.
		log.writeEntryFromTaskletClient();

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--panelAction(...)");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.hsc.iw.WizardTaskBean#nextButtonHit()
	 */
	public Serializable nextButtonHit() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->nextButtonHit()");

		// Next and back return the same state object, so this page never changes the settings.
		return connectivityState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.hsc.iw.WizardTaskBean#backButtonHit()
	 */
	public Serializable backButtonHit() {

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->backButtonHit()");

		return connectivityState;
	}
}
