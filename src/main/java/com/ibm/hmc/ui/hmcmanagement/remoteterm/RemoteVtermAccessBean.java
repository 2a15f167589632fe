/*
 * Backs the remote virtual terminal panel with one checkbox flag and forwards every panel action
 * to the tasklet. Each action posts a PanelTaskletRequest that holds the event and this bean.
 * Cancel marks it disposed, while OK first calls storeAllElements on the task manager; the tasklet
 * then reads isvtermBox from this bean.
 */
package com.ibm.hmc.ui.hmcmanagement.remoteterm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class RemoteVtermAccessBean extends PanelBean {

    private static final String TRACE_MASKD = "JREMVTMD";

    private static final String CANCEL_BUTTON = "Cancel";

    private static final Object CANCEL_ACTION = "CANCEL";

    private static final String OK_BUTTON = "OK";

    /**
     * Checkbox state; starts false and is set by the tasklet from whether the marker file exists.
     */
    private boolean m_bvtermBox;

    public RemoteVtermAccessBean() {
        super();
        // Constructing the bean attaches a new GUI_SERVER logging context to the current thread.
        createLoggingContext();
        this.m_bvtermBox = false;
    }

    public void panelAction(final TaskActionEvent evt) {
        log(" panelAction() eltName is " + evt.getElementName() + " and cmd is " + evt.getActionCommand());
        PanelTaskletRequest tReq = new PanelTaskletRequest();

        // Cancel matches an element name ending in Cancel or a command equal to CANCEL, and it is
        // checked before OK, so a Cancel element with a command ending in OK is still disposed.
        if (evt.getElementName().endsWith(CANCEL_BUTTON) || evt.getActionCommand().equals(CANCEL_ACTION)) {
            log("-> panelAction() CANCEL Button.");
            tReq.setDisposed();
        } else if (evt.getActionCommand().endsWith(OK_BUTTON)) {
            log("-> panelAction() OK Button.");
            this.getUserTaskManager().storeAllElements();
        }

        // Cancel, OK and any other action all post the event and this bean under the keys the
        // tasklet reads.
        tReq.setData("HMCTaskletData_Event", evt);
        tReq.setData("HMCTaskletData_Bean", this);

        postTaskletRequest(tReq);
    }

    public boolean isvtermBox() {
        return this.m_bvtermBox;
    }

    public void setvtermBox(boolean m_bvtermBox) {
        this.m_bvtermBox = m_bvtermBox;
    }

    private void log(String msg) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
        Trace.trace(TRACE_MASKD, msg);
    }


    private void createLoggingContext() {
        LoggingContext loggingContext = new LoggingContext("GUI_SERVER");
        loggingContext.attachToThread();
    }

}
