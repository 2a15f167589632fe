/*
 * Base for the utilization detail panel beans. It forwards every panel action as a tasklet
 * request, marking the request disposed when the action command is CANCEL, and holds the MTMS and
 * date-time labels shared by the subclasses.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

public abstract class UtilizationDetailPanelBean extends PanelBean {

    private static final String TRACE_MASKD = "VEWUTILD";

    private static final String CANCEL = "CANCEL";

    private String m_mtms;
    private String m_dateTime;

    public void panelAction(TaskActionEvent e) {
        log("-> panelAction() eltName is " + e.getElementName() + " and cmd is " + e.getActionCommand());
        // Every action, including cancel, is posted with the event and this bean attached. Only
        // CANCEL also marks the request disposed, and a null action command throws before anything
        // is posted.
        PanelTaskletRequest request = new PanelTaskletRequest();

        // Get which button that was clicked.
        if (e.getActionCommand().equals(CANCEL)) {
            log("   panelAction() CANCEL Action.");
            // Closes the panel.
            request.setDisposed();
        }

        request.setData("HMCTaskletData_Event", e);
        request.setData("HMCTaskletData_Bean", this);

        postTaskletRequest(request);

    }

    public void setMTMSLabel(String label) {
        m_mtms = label;
    }

    public void setDateTimeLabel(String label) {
        m_dateTime = label;
    }

    public String getMTMSLabel() {
        return m_mtms;
    }

    public String getDateTimeLabel() {
        return m_dateTime;
    }

    /**
     * Writes through HMCLogger at info level under the GUI_SERVER component and this class's trace
     * mask.
     */
    protected void log(String msg) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
    }
}
