package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Base class for deployment panel beans that can be refreshed on update.
 * see, @link PanelBean
 */
public abstract class UpdateDeployPanelBean extends DeployPanelBean {

	/**
	 * Constructor.
	 */
	public UpdateDeployPanelBean(DeployContextBean context, int step) {
		super(context, step);
	}

	/**
	 * Handles update notifications by refreshing this panel's element.
	 * @see DeployPanelBean#update(Object)
	 */
    @Override
    public void update(Object obj) { 
		Trace.trace("LDWGUI T", "-> UpdateDeployPanelBean.update");
		// The whole element named by getPanelName is refreshed, so subclasses must return the
		// element name defined in the AUIML.
		this.getUserTaskManager().refreshElement(getPanelName());
		Trace.trace("LDWGUI T", "<- UpdateDeployPanelBean.update");
	}

	/**
	 * Send tasklet request to initiate the update for this panel. 
	 */
	protected void sendUpdatePanelRequest() {
		Trace.trace("LDWGUI T", "-> UpdateDeployPanelBean.sendUpdatePanelRequest");
		
		PanelTaskletRequest tr = new PanelTaskletRequest();
		// This bean itself is passed as the event data, so whoever handles the request can call
		// update on it.
		tr.setData("UPDATE_PANEL_EVENT", this);
		postTaskletRequest(tr);
		
		Trace.trace("LDWGUI T", "<- UpdateDeployPanelBean.sendUpdatePanelRequest");
	}
	

}
