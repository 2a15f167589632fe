package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hmc.ui.sysplan.NameIgnoreCaseComparator;
import com.ibm.hsc.command.PIActionGetPlanList;
import com.ibm.hsc.command.PIActionPlanListEntry;
import com.ibm.hsc.command.PISystemPlanInfo;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Arrays;
import java.util.Vector;

/**
 *  The Welcome Panel initially displays the name of the system plan and the managed
 *  system on which the plan will be deployed.
 *
 */
public class WelcomeBean extends DeployPanelBean
{
	private String   m_sSysplanCombo;
	private ValueDescriptor[]     m_vdSysplanCombo;
	private String   m_sManagedSystemCombo;
	private ValueDescriptor[]     m_vdManagedSystemCombo;

    private static final String PANEL_NAME = "StepWelcome";
    private static final String MANAGED_SYSTEM_COMBO = "ManagedSystemCombo";

    public WelcomeBean( DeployContextBean context, int stepId ) {
    	super( context, stepId );
        // The four flags are passed to the inherited setButtonEnablement; two are true and two are
        // false.
        setButtonEnablement( false, true, false, true );
    }

	// list of sysplans
	public ValueDescriptor[] getSysplanComboList()
	{
		return m_vdSysplanCombo;
	}

	public void setSysplanCombo( String sysplanCombo )
		throws IllegalUserDataException
	{
		m_sSysplanCombo = sysplanCombo;
	}

	public String getSysplanCombo()
	{
		return m_sSysplanCombo;
	}

	// list of managed systems
	public ValueDescriptor[] getManagedSystemComboList()
	{
		return m_vdManagedSystemCombo;
	}

	public void setManagedSystemCombo( String managedSysCombo )
		throws IllegalUserDataException
	{
		m_sManagedSystemCombo = managedSysCombo;
	}

	public String getManagedSystemCombo()
	{
		return m_sManagedSystemCombo;
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 */
	public void verifyChanges()
		throws IllegalUserDataException
	{
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 */
	public void load()
	{
		if( isLoaded() )
			return;

		loadPlanNames();
		loadSystemNames();
		// Values already in the context take priority over the combo defaults, so a selection
		// survives when the panel is rebuilt after Back.
		if( getContext().getSelectedPlan() != null )
		{
			m_sSysplanCombo = getContext().getSelectedPlan();
		}
		if( getContext().getSelectedSystem() != null )
		{
			m_sManagedSystemCombo = getContext().getSelectedSystem();
		}
		setLoaded( true );
	}

	private void loadPlanNames() {
		String [] plans = getContext().getPlanList();
		// Arrays.sort runs before the null check, so a null plan list throws here instead of
		// giving an empty combo.
		Arrays.sort(plans, new NameIgnoreCaseComparator());
		int planCount = (plans == null ? 0 : plans.length);
		m_vdSysplanCombo = new ValueDescriptor[planCount];
		for (int i1 = 0; i1 < planCount; i1++) {
			m_vdSysplanCombo[i1] = new ValueDescriptor(plans[i1], plans[i1]);
		}
	}

	// Remove the erroneous plan from the list. Choose the first plan in the list.
	// If there is only a single entry in the list, disable the NextButton.
	private void removeErrorPlanName(String badPlanName) {
		int listCnt = m_vdSysplanCombo.length;
		// With two or more entries the list shrinks by one and the first remaining plan becomes
		// selected. If badPlanName is not in the list, the copy runs past the shorter array and
		// throws.
		if (listCnt > 1) {
			ValueDescriptor[] tempValueDescriptor = new ValueDescriptor[listCnt - 1];
	    	int destIdx = 0;
		    for (int j1 = 0; j1 < listCnt; j1++) {
		    	if (!m_vdSysplanCombo[j1].getName().equals(badPlanName)) {
		    		tempValueDescriptor[destIdx] = m_vdSysplanCombo[j1];
		    		++destIdx;
		    	}
		    }
		    m_vdSysplanCombo = tempValueDescriptor;
			m_sSysplanCombo = m_vdSysplanCombo[0].getName();
		} else {
			// If there is no other plan it does not make sense to allow them to keep trying & failing.
			getUserTaskManager().setEnabled("NextButton", false);
		}
	}

	private void loadSystemNames() {
		String[] names = getContext().getSystemList();
		// Like the plan list, a null system list throws in the sort before the null check is
		// reached.
		Arrays.sort(names, new NameIgnoreCaseComparator());
		int totalNum = (names == null ? 0 : names.length);
		m_vdManagedSystemCombo = new ValueDescriptor[totalNum];
		for (int i1 = 0; i1 < totalNum; i1++) {
			m_vdManagedSystemCombo[i1] = new ValueDescriptor(names[i1], names[i1]);
		}
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 *  Saves the selected system plan and managed system to the context.
	 *
	 */
	public void storeData()
	{
		// Save off the plan name and system name.
		getContext().setSelectedPlan( m_sSysplanCombo );
		getContext().setSelectedSystem( m_sManagedSystemCombo );
	}

	/**
	 *  The getNextPanel method should return the appropriate deployment panel
	 *  to display.  In the DeploySysplan scenario the next panel will either be
	 *  the MultiplePlans panel, if there are multiple job instances to choose from,
	 *  or the ValidatePlan panel.  If an error occurs we stay on this panel, show
	 *  an error message to the user and remove the failing plan from the list.
	 *
	 *  @return com.ibm.hmc.ui.sysplan.deployPlan.DeployPanelBean
	 *
	 */
	public DeployPanelBean getNextPanel()
	{
		try{
			PISystemPlanInfo psp = getContext().getPlanInfo(getContext().getSelectedPlan());
			String planfile = m_context.getSelectedPlan();

			String  planType = "";
			String  serialNumber = "";

			// The version string must hold at least two whitespace-separated words; fewer throws,
			// which is handled below as a failed plan.
			String[] FileVersion = psp.getVersion().split("\\s");
			String version = FileVersion[0];
			String drop    = FileVersion[1];

			// Verify that the file, version and drop are current.
			PISystemPlanUtils.checkFileAppAndVers(planfile, version, drop, serialNumber, planType);

			// Get plans with appropriate version, drop and pre-reqs. Display multi page if there are more than 1.
			Vector plans = PIActionGetPlanList.getList(getContext().getSelectedPlan());
			// More than one matching plan leads to a choice page and exactly one goes straight to
			// validation; an empty list falls through and returns null, so the panel does not
			// change and no message is shown.
			if (plans.size() > 1) {
				getContext().setPlanDetails( plans );
				return new MultiplePlansBean( getContext(), getStepId()+1 );

			} else if (plans.size() == 1) {
				PIActionPlanListEntry pple = (PIActionPlanListEntry)plans.get(0);
				getContext().setSelectedPlanObject(pple);

			    return new ValidateBean( getContext(), getStepId()+1 );
			}
		} catch( Throwable e ) {
			Trace.trace(  "LDWGUI F", "WelcomeBean.getNextPanel: ", e );
			String[] tokens = { e.getLocalizedMessage() };
			sendShowMessageRequest( "MSGTXT_CMD_FAILURE", tokens, MsgType.ERROR_MESSAGE );

			// If an error occurred remove the plan and possibly disable the the NextButton.
			removeErrorPlanName(getContext().getSelectedPlan());
		}
		return null;
	}

	/**
	 *  This method is overridden because we create a new deploy panel bean
	 *  object whenever the user presses Back or Next, and so we have to
	 *  properly set the name of this panel.
	 */
	public String getPanelName()
	{
		return PANEL_NAME;
	}

	public void prepare()
	{
		super.prepare();
		try {
			// When the wizard is launched from a system, the managed system combo is locked;
			// failures here are ignored and the combo keeps its state.
			boolean managedSysEnabled = !getContext().getSystemLaunch();
			getUserTaskManager().setEnabled( MANAGED_SYSTEM_COMBO, managedSysEnabled );
		} catch( Exception e ) {
		}
	}

}
