package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionPlanListEntry;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Vector;

/**
 * Wizard step that lets the user pick one of several system plans from the context.
 */
public class MultiplePlansBean extends DeployPanelBean {

	// Fields
	private String m_sSysplanCombo;

	private ValueDescriptor[] m_vdSysplanCombo;

	private Vector m_planDetails;

	// Constants
	private static final String PANEL_NAME = "StepMultiplePlans"; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public MultiplePlansBean(DeployContextBean context, int stepId) {
		super(context, stepId);

		// The arguments are passed in the order the DeployPanelBean base class defines for its
		// button enablement.
		setButtonEnablement(true, true, false, true);
	}

	/**
	 * @return The Sysplan value descriptor array
	 */
	public ValueDescriptor[] getSysplanComboList() {
		return m_vdSysplanCombo;
	}

	/**
	 * @param sSysplanCombo
	 * @throws IllegalUserDataException
	 */
	public void setSysplanCombo(String sSysplanCombo) throws IllegalUserDataException {
		m_sSysplanCombo = sSysplanCombo;
	}

	/**
	 * @return The Sysplan combo selection
	 */
	public String getSysplanCombo() {
		return m_sSysplanCombo;
	}

	/**
	 * @return null;
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Nothing to verify on this bean
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Loads model data
	 */
	public void load() {
		// Check if we've already been loaded
		if (isLoaded()) {
			return;
		}

		// Initialize attributes
		m_sSysplanCombo = ""; //$NON-NLS-1$

		// Initialize combo list
		m_planDetails = getContext().getPlanDetails();
		int nSize = m_planDetails == null ? 0 : m_planDetails.size();
		m_vdSysplanCombo = new ValueDescriptor[nSize]; // if m_planDetails is null, get a 0 length
														// array
		for (int i = 0; i < nSize; i++) {
			PIActionPlanListEntry entry = (PIActionPlanListEntry) m_planDetails.get(i);
			// The plan ID becomes the descriptor id and "<system name> <description>" becomes its
			// title.
			Integer planID = new Integer(entry.getPlanID());
			String name = entry.getPlanSystemName() + " " + entry.getPlanDesc();
			m_vdSysplanCombo[i] = new ValueDescriptor(planID.toString(), name);
		}

		// Set load method executed to true
		setLoaded(true);
	}

	/**
	 * Store bean data
	 */
	public void storeData() {
		// find matching plan
		int nIndex = -1;
		for (int i = 0; i < m_vdSysplanCombo.length; i++) {
			if (m_vdSysplanCombo[i].getTitle().equals(m_sSysplanCombo)) {
				nIndex = i;
			}
		}

		// Store selected plan in context
		if (nIndex >= 0) {
			PIActionPlanListEntry plan = (PIActionPlanListEntry) m_planDetails.get(nIndex);
			getContext().setSelectedPlanObject(plan);
		}
	}

	/**
	 * @see com.ibm.hmc.ui.sysplan.deployPlan.DeployPanelBean#getPanelName()
	 */
	public String getPanelName() {
		return PANEL_NAME;
	}

	/**
	 * @see com.ibm.hmc.ui.sysplan.deployPlan.DeployPanelBean#getNextPanel()
	 */
	public DeployPanelBean getNextPanel() {
		return new ValidateBean(getContext(), getStepId() + 1);
	}

}
