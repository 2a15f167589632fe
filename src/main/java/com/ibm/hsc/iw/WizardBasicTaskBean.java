package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

public class WizardBasicTaskBean extends WizardTaskBean
    implements WizardConstants {
	/**
	 * Fragment of the Java naming convention for trace and debug patterns for
	 * calling the Trace.trace() for the HSC component.<BR>
	 * For PD = Public Final static String TRACE_MASK=JPDPCVLC<BR>
	 * For PR = Package static String TRACE_MASK=JPRPCVLC<BR>
	 * For JC = Java Class protected static String TRACE_MASK=JJCPCVLC<BR>
	 */
	private static final String TRACE_MASKT = "JIWZBTBT";
	private static final String TRACE_MASKD = "JIWZBTBD";
	private static final String TRACE_MASKF = "JIWZBTBF";

	//save anything passed to the constructor
	private Serializable token = null;

	public WizardBasicTaskBean() {
		// With no argument, nothing is stored and both navigation buttons return null.
		this(null);
	}

	public WizardBasicTaskBean(Object in) {
		// The cast makes a non-Serializable argument throw ClassCastException at construction
		// time.
		token = (Serializable)in;
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->WizardBasicTaskBean(" + in +")");
	}

	/**
	 * Test program for development purposes.
	 *
	 */
	public static void main(String[] args) {
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void load() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->load()");
	}

	/**
	 * This method is part of the application logic which uses the MVC paradigm.
	 * It is invoked by the the UI-Framework layer when the user activates a choice
	 * in the view (panel).
	 *
	 * @param actionEvent	the TaskActionEvent passed through the UI-Framework layer.
	 */
	public void panelAction(TaskActionEvent actionEvent) {
		//
		//		Traces the event to facilitate debugging.
		//
		String description = null;
		String actionCommand = null;

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					    "->panelAction() : " +
					"\n\tBean Name     : " + getBeanName() +
					"\n\tCurrentElement: " +
					actionEvent.getCurrentElement() +
					"\n\tElementName   : " +
					actionEvent.getElementName() +
					"\n\tActionCommand : " +
					actionEvent.getActionCommand());
		}

		//
		// No actions defined, so just return.
		//
		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
		//log this event to AUS log
		AusMicrocodeLog aml = new AusMicrocodeLog(LOG_INFO,
				(short) 7);
		aml.writeEntryFromTaskletClient();


		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<-panelAction(...)");
		}
	}

	/**
	 * Returns the constructor argument unchanged on both next and back.
	 */
	public Serializable nextButtonHit() {
		return token;
	}

	public Serializable backButtonHit() {
		return token;
	}
}
