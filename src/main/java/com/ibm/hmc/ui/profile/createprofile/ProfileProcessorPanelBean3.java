/*
 * Presents a wizard panel that keeps no processor values of its own: every getter and setter
 * passes through to the parent processor panel bean, so edits here land in the parent's state. On
 * prepare, the base class setup runs, a locale number formatter is built, and init reads the
 * parent's CEC data to set attributes 29 and 28 on the processing-unit fields and attribute 29 on
 * the virtual-processor fields. Processing units arrive as whole hundredths and are shown as
 * locale-formatted decimals. Button presses are only logged.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.ui.framework.StateMachine;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Wizard panel whose processor values are kept by the parent processor panel
 * bean. On prepare it sets the limits of its processor input fields from the
 * CEC data.
 */
public class ProfileProcessorPanelBean3 extends WizardPanelBean {
	/**
	 * Trace mask passed with each logInfo entry and exit message in this class.
	 */
	private static final String TRACE_MASKT = "AGLPPP3T";
	private static final String TRACE_MASKF = "AGLPPP3F";
	private static final String TRACE_MASKD = "AGLPPP3D";
	/**
	 * Owner of all values; it must be non-null, or every accessor and init throw
	 * NullPointerException.
	 */
	private ProfileProcessorPanelBean m_parentBean = null;
	/**
	 * Created in prepare; init formats with it, so init must not run before prepare has set it.
	 */
	private java.text.NumberFormat m_nf;

	/**
	 * Builds an editable panel by passing isReadOnly as false to the full constructor.
	 */
	public ProfileProcessorPanelBean3(HashMap dataSource, String userTaskName, String beanName, StateMachine stateMachine, ProfileProcessorPanelBean parent) {
		this(dataSource, userTaskName, beanName, stateMachine, false, parent);
	}

	public ProfileProcessorPanelBean3(HashMap dataSource, String userTaskName, String beanName, StateMachine stateMachine, boolean isReadOnly, ProfileProcessorPanelBean parent) {
		super(dataSource, userTaskName, beanName, stateMachine, isReadOnly);
		m_parentBean = parent; // all values are read from and written to this bean
	}

	// A button has been pressed.
	public void panelAction(com.ibm.ui.framework.TaskActionEvent uam) {
		// Only logs the event; no value or state changes here.
		logInfo(TRACE_MASKT, "panelAction", "-> (evt = " + uam + ")");
		System.out.println("GUI-CHY :: panelAction() for " + getBeanName() + ", with evt = " + uam);
	}

	// Perform any startup needed for this bean.
	public void prepare() {
		final String methodName = "prepare";
		logInfo(TRACE_MASKT, methodName, "->");

		// Base setup runs first, then the formatter is built, then init, which needs the
		// formatter.
		super.prepare();
		// The formatter follows the user's locale, so 2.5 may be shown as "2.5" or "2,5".
		m_nf = java.text.NumberFormat.getInstance(this.userTaskManager.getLocale());
		init();
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	public String getTotalProcs() {
		return m_parentBean.getTotalProcs();
	}

	public void setTotalProcs(String val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setTotalProcs(val);
	}

	public double getMinProcs() {
		return m_parentBean.getMinProcs();
	}

	/**
	 * The int cast truncates toward zero, so 3.9 typed in the field is stored as 3; each
	 * whole-processor setter below does the same.
	 */
	public void setMinProcs(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setMinProcs((int) val);
	}

	public double getDesiredProcs() {
		return m_parentBean.getDesiredProcs();
	}

	public void setDesiredProcs(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setDesiredProcs((int) val);
	}

	public double getMaxProcs() {
		return m_parentBean.getMaxProcs();
	}

	public void setMaxProcs(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setMaxProcs((int) val);
	}

	public String getTotalProcUnits() {
		return m_parentBean.getTotalProcUnits();
	}

	public void setTotalProcUnits(String val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setTotalProcUnits(val);
	}

	public double getMinProcUnits() {
		return m_parentBean.getMinProcUnits();
	}

	/**
	 * Processing-unit setters pass the double unchanged, so fractions such as 0.5 are kept.
	 */
	public void setMinProcUnits(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setMinProcUnits(val);
	}

	public double getDesiredProcUnits() {
		return m_parentBean.getDesiredProcUnits();
	}

	public void setDesiredProcUnits(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setDesiredProcUnits(val);
	}

	public double getMaxProcUnits() {
		return m_parentBean.getMaxProcUnits();
	}

	public void setMaxProcUnits(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setMaxProcUnits(val);
	}

	public String getVProcRatio() {
		return m_parentBean.getVProcRatio();
	}

	public void setVProcRatio(String val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setVProcRatio(val);
	}

	public double getMinVirtualProcs() {
		return m_parentBean.getMinVirtualProcs();
	}

	public void setMinVirtualProcs(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setMinVirtualProcs((int) val);
	}

	public double getVirtualProcs() {
		return m_parentBean.getVirtualProcs();
	}

	public void setVirtualProcs(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setVirtualProcs((int) val);
	}

	public double getMaxVirtualProcs() {
		return m_parentBean.getMaxVirtualProcs();
	}

	public void setMaxVirtualProcs(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setMaxVirtualProcs((int) val);
	}

	public boolean isUncapped() {
		// Asks the parent twice, once for the log line and once for the returned value.
		System.out.println("GUI-CHY :: ProfileProcessorPanelBean2.isUncapped() returns: " + m_parentBean.isUncapped());
		return m_parentBean.isUncapped();
	}

	public void setUncapped(boolean val) throws com.ibm.ui.framework.IllegalUserDataException {
		System.out.println("GUI-CHY :: ProfileProcessorPanelBeans2.setUncapped() with: " + val);
		m_parentBean.setUncapped(val);
	}

	public double getUncappedWeight() {
		return m_parentBean.getUncappedWeight();
	}

	public void setUncappedWeight(double val) throws com.ibm.ui.framework.IllegalUserDataException {
		m_parentBean.setUncappedWeight(val);
	}

	// Sets the limits of the processor input fields from the CEC data.
	protected void init() {
		final String methodName = "init";
		logInfo(TRACE_MASKT, methodName, "->");

		// Each CEC value below may be null, and a null value skips the block that uses it.
		PICECDataBean cecDataBean = m_parentBean.getCECDataBean();
		UnsignedInt32 totalprocunits = cecDataBean.getConfigurableProcUnits();
		UnsignedInt32 totalinstprocunits = cecDataBean.getInstalledProcUnits();
		UnsignedInt32 totalcapprocunits = cecDataBean.getCapacityProcUnits();
		UnsignedInt16 minprocunitsperfulproc = cecDataBean.getMinProcUnitsPerVirtualProc();

		if (totalprocunits != null) {
			// Units are counted in hundredths: 250 becomes 2.5 and is formatted for the locale.
			double minval = (double) totalprocunits.longValue() / (double) 100;
			setAttribute("MinProcUnits", 29, m_nf.format(minval));
			setAttribute("DesiredProcUnits", 29, m_nf.format(minval));
			// With no installed-units value, attribute 29 of MaxProcUnits gets the configurable
			// total, the same as min and desired; otherwise it gets the capacity total.
			if (totalinstprocunits == null) {// there is no instproc, so set max
												// to totalprocunits
				setAttribute("MaxProcUnits", 29, m_nf.format(minval));
			} else {
				// Example: a capacity of 400 gives 4.0 here, while a configurable total of 250
				// gave 2.5 to min and desired.
				double maxval = (double) totalcapprocunits.longValue() / (double) 100; // use
																						// totalcapprocunits
				setAttribute("MaxProcUnits", 29, m_nf.format(maxval));
			}

		}
		// Attribute 28 of all three unit fields gets the per-virtual-processor minimum, so 10
		// gives 0.1, while attribute 29 above got the totals.
		if (minprocunitsperfulproc != null) {
			double minval = (double) minprocunitsperfulproc.longValue() / (double) 100;
			setAttribute("MinProcUnits", 28, m_nf.format(minval));
			setAttribute("DesiredProcUnits", 28, m_nf.format(minval));
			setAttribute("MaxProcUnits", 28, m_nf.format(minval));
		}

		// All three virtual-processor fields get this same per-partition maximum on attribute 29.
		int maxnumvprocsperlpar = m_parentBean.getMaxVprocPerLpar(); // used to
																		// determine
																		// min,desired,max
																		// values
		setAttribute("MinVirtualProcs", 29, Integer.toString(maxnumvprocsperlpar));
		// Written with Integer.toString rather than the locale formatter, so the digits are never
		// grouped.
		setAttribute("VirtualProcs", 29, Integer.toString(maxnumvprocsperlpar));
		setAttribute("MaxVirtualProcs", 29, Integer.toString(maxnumvprocsperlpar));

		logInfo(TRACE_MASKT, methodName, "<-");
	}
}
