package com.ibm.hsc.iw.tasks.custinfo;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;

/**
 * Serializable carrier passed between the panels of the customer contact wizard. It holds
 * references to the panel beans rather than copies, so later edits to a bean show through here.
 */
public class CustomerContactState implements Serializable {

	// Merges together all of the states collected by this wizard controller
	// into
	// one place to make them easier to collect.

	// This class keeps track of all that is helpful in tracking the path taken
	// by the user through this series of panels.
	private static final String TRACE_MASKT = "JIWZCCST";
	private static final String TRACE_MASKD = "JIWZCCSD";
	private static final String TRACE_MASKF = "JIWZCCSF";

	// Name of the panel currently being displayed.
	private String activePanelName = null;

	// The two beans that get data put in them by the panels shown in the wizard.
	private AdministratorBean1 adminBean1 = null;
	/**
	 * Stored by reference. The bean's transient dropdown arrays do not survive serialization,
	 * while its field values do.
	 */
	private AdministratorBean2 adminBean2 = null;

	private SystemBean systemBean = null;

	// -----------------------------------------------------------------
	// -- C'tors
	// -----------------------------------------------------------------
	public CustomerContactState() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "--> CustomerContactState()");

		// The wizard starts on this panel name. Callers compare against it, so it must match the
		// panel definition.
		activePanelName = "customer_contact1";
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-- CustomerContactState()");
	}

	public static void main(String args[]) {
	}

	/*----------------------------
	* Methods
	*---------------------------*/

	/**
	 * Saves the AdministratorBean1 state.
	 */
	public void saveAdminState1(AdministratorBean1 adminBeanIn) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-->saveState1()");

		// Replaces any earlier reference. A null argument clears the saved bean.
		adminBean1 = adminBeanIn;

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--saveState1()");
	}

	/**
	 * Saves the AdministratorBean2 state.
	 */
	public void saveAdminState2(AdministratorBean2 adminBeanIn) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-->saveState2()");

		// Called on both Next and Back, so this may hold values that have not passed the mandatory
		// checks.
		adminBean2 = adminBeanIn;

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--saveState2()");
	}

	/**
	 * Saves the SystemBean state.
	 */
	public void saveSystemState(SystemBean systemBeanIn) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-->saveState3()");

		systemBean = systemBeanIn;

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<--saveState3()");
	}

	public void setActivePanelName(String panelName) {
		activePanelName = panelName;
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->setActivePanelName(" + activePanelName + ")");
	}

	public String getActivePanelName() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getActivePanelName() = " + activePanelName);
		return activePanelName;
	}

	public AdministratorBean1 getAdminBean1() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getAdminBean1()");
		return adminBean1;
	}

	public AdministratorBean2 getAdminBean2() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getAdminBean2()");
		return adminBean2;
	}

	public SystemBean getSystemBean() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->getSystemBean()");
		return systemBean;
	}
}
