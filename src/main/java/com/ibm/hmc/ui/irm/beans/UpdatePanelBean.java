/*
 * Base panel bean whose update refreshes the "ManagePanel" element. sendUpdatePanelRequest posts a
 * tasklet request that carries this bean under "UPDATE_PANEL_EVENT".
 */
package com.ibm.hmc.ui.irm.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;

/**
 * PanelBean that refreshes the manage panel on update.
 */
public abstract class UpdatePanelBean extends PanelBean {
	
	public UpdatePanelBean() {
		super();
	}

	@Override
	public void update(final Object event) {
		Trace.trace("LDWGUI T", "-> UpdatePanelBean.update");
		// Subclasses that override update call this after their own rebuild, so the panel is
		// redrawn with new data.
		getUserTaskManager().refreshElement("ManagePanel");
		Trace.trace("LDWGUI T", "<- UpdatePanelBean.update");
	}
	
    /**
     * Posts a tasklet request asking for a panel update.
     */
	public void sendUpdatePanelRequest() {
		Trace.trace("LDWGUI T", "-> UpdatePanelBean.sendUpdatePanelRequest");
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("UPDATE_PANEL_EVENT", this);
		postTaskletRequest(request);
		Trace.trace("LDWGUI T", "<- UpdatePanelBean.sendUpdatePanelRequest");			
	}	

}
