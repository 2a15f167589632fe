/*
 * Backs the remote access panel with one boolean for the SSH setting and forwards every panel
 * action to the tasklet. Each action builds a PanelTaskletRequest that carries the event and this
 * bean. Cancel marks the request disposed, while OK first calls storeAllElements on the task
 * manager; the tasklet then reads isssh from this same bean.
 */
package com.ibm.hmc.ui.hmcmanagement.remoteaccess;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class RemoteAccessBean extends PanelBean {

    private static final String TRACE_MASKD = "JREMACCD";

    private static final String CANCEL_BUTTON = "Cancel";

    private static final Object CANCEL_ACTION = "CANCEL";

    private static final String OK_BUTTON = "OK";

    /**
     * SSH setting shown on the panel; false until setssh is called, which the tasklet does only
     * when the system reports a non-null state.
     */
    private boolean m_bssh = false;

    public RemoteAccessBean() {
        super();
        // Constructing the bean attaches a new GUI_SERVER logging context to the current thread.
        createLoggingContext();
    }

    public void panelAction(final TaskActionEvent evt) {
        log(" panelAction() eltName is " + evt.getElementName() + " and cmd is " + evt.getActionCommand());
        PanelTaskletRequest tReq = new PanelTaskletRequest();

        // Cancel matches an element name ending in Cancel or a command exactly equal to CANCEL; it
        // is checked before OK, so a Cancel element whose command ends in OK is still a cancel.
        if (evt.getElementName().endsWith(CANCEL_BUTTON) || evt.getActionCommand().equals(CANCEL_ACTION)) {
            log("-> panelAction() CANCEL Button.");
            tReq.setDisposed();
        } else if (evt.getActionCommand().endsWith(OK_BUTTON)) {
            log("-> panelAction() OK Button.");
            this.getUserTaskManager().storeAllElements();
        }

        // Every path, including cancel and unmatched actions, posts the event and this bean, and
        // the tasklet reads them back under these two keys.
        tReq.setData("HMCTaskletData_Event", evt);
        tReq.setData("HMCTaskletData_Bean", this);

        postTaskletRequest(tReq);
    }

    public boolean isssh() {
        return m_bssh;
    }

    public void setssh(boolean m_bssh) {
        this.m_bssh = m_bssh;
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
