package com.ibm.hmc.ui.lpar.restartlpar;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

/**
 * A listener for the event that carries out the actual restart action for the
 * logical partition.
 */
public interface RestartCommitListener {
    /**
     * Called when the restart actions is committed.
     * 
     * @param lparBeans
     *            The data beans for the eligible LPARs.
     * @param option
     *            The option that user chooses from the UI.
     * @param response
     *            The response which is disposed when the action is done.
     */
    public void restartCommitted(PILPARDataBean[] lparBeans, String option,
            PanelTaskletResponse response);
}
