package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hmc.cv.mom.CvSystemPlansGroup;
import com.ibm.hmc.ui.sysplan.SystemPlanMessageEvent;
import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

/**
 * Handles user interaction with the SaveInstallSettings panel.
 */
public class SaveOsInstallSettingsBean extends PanelBean {
    protected static final String TRACE_MASKT = "LDWGUI T";
    protected static final String TRACE_MASKD = "LDWGUI D";
    protected static final String TRACE_MASKF = "LDWGUI F";

	// These are used to map to element names defined in auiml
	public  static final String PANEL_NAME = "SaveInstallSettings";
	public static final String AUIML_SOURCE = "com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml";
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String OK_BUTTON = "OkButton";

    private String m_sSysplanFileEdit;

    CustomizeOsInstallBean m_fromBean=null;
    DeployContextBean m_context=null;
	private SystemPlanMessageEvent m_errorMessage=null;
	private SystemPlanMessageEvent m_successMessage=null;

	/**
	 * Constructor...
	 * @param fromBean the bean this panel was launched from
	 */
	public SaveOsInstallSettingsBean(CustomizeOsInstallBean fromBean) {
		m_fromBean = fromBean;
		m_context = m_fromBean.getContext();
		m_errorMessage=null;
		m_successMessage=null;
	}

	/**
	 * Constructor...
	 * @param context
	 */
    public SaveOsInstallSettingsBean (DeployContextBean context) {
        m_fromBean=null;
        m_context=context;
		m_errorMessage=null;
		m_successMessage=null;
    }

    /**
	 * @return the error message of the last save, or null
	 */
	public SystemPlanMessageEvent getErrorMessage() {
		return m_errorMessage;
	}

    /**
	 * @return the success message of the last save, or null
	 */
	public SystemPlanMessageEvent getSuccessMessage() {
		return m_successMessage;
	}

	/**
	 * Sets user input to SysPlan Name field and checks for invalid characters.
	 * 
	 * @throws IllegalUserDataException
	 */
	public void setSysplanFileEdit(String sysplanFileEdit) throws IllegalUserDataException {
		m_sSysplanFileEdit = sysplanFileEdit;
		// The raw value is stored before validation, so a rejected name still stays in
		// m_sSysplanFileEdit and is what getSysplanFileEdit later returns.
		String sysplanName=m_sSysplanFileEdit;
		try {
			PISystemPlanUtils.checkFileName(sysplanName);
		} catch (PIHscClientException e) {
			Trace.trace(TRACE_MASKF, "SaveOsInstallSettingsBean.setSysplanFileEdit: PIHscClientException - ", e);
			throw new IllegalUserDataException(e.getMessage());
		}
		// A leading "-" or "+" is rejected even if checkFileName accepted the name.
		if (sysplanName.startsWith("-") || sysplanName.startsWith("+")) {
			MessageText msg = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle",
					"MSGTXT_SYSPLAN_BAD_START_CHAR", null);
			throw new IllegalUserDataException(msg.toString());
		}
		// Checked last, so character errors are reported before a name clash.
		if (isNameConflict(sysplanName)) {
			MessageText msg = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle",
					"MSGTXT_SYSPLAN_NAME_EXISTS", null);
			throw new IllegalUserDataException(msg.toString());
		}
	}

    /**
	 * @return the system plan file name entered
	 */
	public String getSysplanFileEdit() {
		return m_sSysplanFileEdit;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Loads the selected plan name as the default file name.
	 * 
	 * @see PanelBean#load()
	 */
	@Override
	public void load() {
		m_sSysplanFileEdit = m_context.getSelectedPlan();
	}

	/**
	 * @see PanelBean#save()
	 */
	@Override
	public void save() {
	}

	/**
	 * PanelAction method that handles the Cancel and OK actions.
	 * 
	 * @param tae --
	 *            the panelAction event
	 */
	public void panelAction(TaskActionEvent tae) {
		PanelTaskletRequest tr = new PanelTaskletRequest();

		if (	tae.getElementName().equals(CANCEL_BUTTON)	|| 
				tae.getActionCommand().equals("CANCEL")) {
            tr.setDisposed();
		} else if ((tae.getElementName().equals(OK_BUTTON))
				|| (tae.getActionCommand().equals("COMPLETE"))) {
            // Stores the panel fields first so processSave reads the file name the user just
            // typed, not the value from load().
            getUserTaskManager().storeAllElements(); // trigger storeAllElements on current panel
            m_context.setSaveModified(false);
            // The boolean result is ignored; callers read getErrorMessage or getSuccessMessage to
            // learn the outcome.
            processSave();
			// With no launching bean there is no panel to go back to, so the request closes this
			// one after the save.
			if (m_fromBean==null)
	            tr.setDisposed();
		}
		else	
            return;
        
        // Cancel and OK both fall through here; any other action has already returned without
        // posting a request.
        tr.setData("BEAN", this);
        tr.setData("LAUNCH_PANEL_EVENT", PANEL_NAME);            
		tr.setSource("SaveOsInstallSettingsBean." + getBeanName() + "." + System.currentTimeMillis());
	
		postTaskletRequest(tr);
	}

	/**
	 * Saves the OS install settings of the selected actionable items under the entered file name.
	 */
	private boolean processSave() {
		Trace.trace(TRACE_MASKT, "-> SaveOsInstallSettingsBean.processSave");

		// Only items of type PIActionableItemProfileOS are saved; other entries in the list are
		// skipped.
		ArrayList osinstallActions = m_context.getSelectedOsinstallActionableItems(true);
		String sysplanFileName = getSysplanFileEdit();

		for ( int i=0; i < osinstallActions.size(); i++) {
			PIActionableItem aItem= ((DeploymentStepInfo)osinstallActions.get(i)).getAItem();
			if ( aItem instanceof PIActionableItemProfileOS) {
				PIActionableItemProfileOS aItemOS = (PIActionableItemProfileOS) aItem;
				// The loop stops at the first incomplete item, so items earlier in the list may
				// already have been written to the file.
				if (!aItemOS.isDefinitionComplete()) {
					LocalizableText msg = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "OSINSTALL_SETTINGS_MISSING");
					String  mArgs[] = { msg.toString() };
					m_errorMessage = new SystemPlanMessageEvent("TITLE_CMD_FAILED", "MSGTXT_CMD_FAILURE", mArgs, MsgType.INFORMATION_MESSAGE);
					return false;
				} else {
					try {
						// The file name is appended to a fixed directory path as is; it relies on
						// setSysplanFileEdit having validated it.
						aItemOS.save("/opt/hsc/data/sysplan/" + sysplanFileName);
	
						// Log event so UI has chance to update CV cache
						ObjectId objectID = new ObjectId("com.ibm.hmc.cv.mom", "CvSystemPlan");
						objectID.setKeyProperty("Name", sysplanFileName);

						// update CvSystemPlanProvider cache of stored system plans
						CvSystemPlanProvider.getCvSystemPlanProvider().updateSysPlanCache();
						ManagedObjectManager.getManagedObjectManager().fireInventoryAdd(objectID);

						CvSystemPlansGroup.getCvSystemPlansGroup().addChild(objectID);

					} catch (PIHscClientException e) {
						Trace.trace(TRACE_MASKF, "SaveOsInstallSettingsBean.processSave: PIHscClientException - ", e);
						String  mArgs[] = { e.getMessage() };
						m_errorMessage = new SystemPlanMessageEvent("TITLE_CMD_FAILED", "MSGTXT_CMD_FAILURE", mArgs, MsgType.INFORMATION_MESSAGE);
						return false;
					}
				}
			}
		}

		// Reached even when no item was an OS profile, so an empty selection still reports success
		// without writing anything.
		String	mArgs[] = { sysplanFileName };
		m_successMessage = new SystemPlanMessageEvent("SAVE_OS_INSTALL_TITLE", "MSGTXT_SAVE_OS_COMPLETE", mArgs, MsgType.INFORMATION_MESSAGE);
		Trace.trace(TRACE_MASKT, "<- SaveOsInstallSettingsBean.processSave");
        return true;
	}

	/**
	 * Compare a name to the planList and see if it already exists
	 */
	private boolean isNameConflict(String name) {

		String[] planList = m_context.getPlanList();
		String selectedPlan = m_context.getSelectedPlan();
		boolean isNameExists = false;
		boolean stillChecking = true;

		// Stops at the first match; a null planList throws here.
		for (int i = 0; (i < planList.length) && stillChecking; i++) {
			// Allow the name to exist if it has not been modified from the selected sys plan
			if (!planList[i].equals(selectedPlan)) {
				if (planList[i].equals(name)) {
					isNameExists = true;
					stillChecking = false;
				}
			}
		}

		return isNameExists;
	}

	/**
	 * Return DeployPanelBean
	 * 
	 * @return DeployPanelBean
	 */
	public DeployPanelBean getFromBean() {
		return m_fromBean;
	}

}
