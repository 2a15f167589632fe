/*
 * Holds the power-off panel's state: the option chosen in the power-off choice group and the
 * managed system's name. The tasklet creates this bean and sets the name before showing the panel.
 * The framework then calls load, which makes sure the selection array is not null, and prepare,
 * which sets the "PowerOffPanel" caption to the POWER_OFF_MANAGED_SYSTEM message followed by the
 * name. On each user action, panelAction posts a request to the tasklet that carries both the
 * event and this bean. The tasklet therefore reads the stored selection from this same object.
 */
package com.ibm.hmc.ui.sys.poweroff;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;

/**
 * PanelBean for the Power Off CEC task.
 */
public class CecPowerOffBean extends PanelBean {

    /**
     * Same trace mask as CecPowerOffTasklet, so log lines from the panel and the tasklet appear
     * under one mask.
     */
    private static final String TRACE_MASKD = "JCECPOFD";
    private static final String CANCEL_BUTTON = "Button2";
    private static final String CANCEL_COMMAND = "CANCEL";
    private static final String OK_BUTTON = "OKButton";
    /**
     * An action command equal to this panel name is handled like a press of the OK button.
     */
    private static final String PANEL_NAME = "CECPowerOffMainPanel";

    /**
     * CecPowerOffTasklet checks whether element 0 ends with "NormalPowerOffRB" to choose normal or
     * fast power off.
     */
    private String[] m_sPowerOffGroupSelection;
    /**
     * Set by the tasklet before the panel is shown, and appended to the caption in prepare.
     */
    private String m_sCECName;

    /**
     * Set the selection of the Group Box related to power off choice button
     * selection.
     */
    public void setPowerOffGroupSelection(String[] sSelection) {
        m_sPowerOffGroupSelection = sSelection;
    }

    /**
     * Get the selection of the Group Box related to power off choice button
     * selection.
     */
    public String[] getPowerOffGroupSelection() {
        return m_sPowerOffGroupSelection;
    }

    public void setCECName(String sName) {
        m_sCECName = sName;
    }
    
    public String getCECName() {
        return m_sCECName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    public void load() {
        log("<- load()");

        // In case the selection array was not initialized, initialize it here.
        if (m_sPowerOffGroupSelection == null) {
            // Replaces a null selection with an empty array, so the getter never returns null
            // after load.
            m_sPowerOffGroupSelection = new String[0];
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(TaskActionEvent event) {
        log(" panelAction() eltName is " + event.getElementName()
                + " and cmd is " + event.getActionCommand());

        PanelTaskletRequest request = new PanelTaskletRequest();

        // Cancel is matched by either the element name or the action command; the posted request
        // is then marked disposed, and the tasklet closes the panel.
        if (event.getElementName().equals(CANCEL_BUTTON)
                || event.getActionCommand().equals(CANCEL_COMMAND)) {
            log("-> panelAction() CANCEL Button.");
            request.setDisposed();
        }

        else if (event.getElementName().equals(OK_BUTTON)
                || event.getActionCommand().equals(PANEL_NAME)) {
            log("-> panelAction() OK Button.");
            // Copies the panel's current values into this bean's setters before the request is
            // posted, so the tasklet reads the user's latest choice.
            getUserTaskManager().storeAllElements();
        }

        // tag the event, so that the tasklet know where to get data from
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
        log("<- panelAction() for " + getBeanName());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare() {
        log(" prepare()");
        UserTaskManager umgr = getUserTaskManager();
        if (umgr != null) {
            try {
                String titleText = 
                	HSCResourceBundleUtil.getMessage("CECBundle", "POWER_OFF_MANAGED_SYSTEM");
                titleText = titleText + " - " + getCECName();
                umgr.setCaptionText("PowerOffPanel", titleText);
            } catch (TaskDefinitionException e) {
                log(" prepare(): " + e.getMessage());
            }
        } else {
            log(" prepare(): UserTaskManager is null!)");
        }
    }

    /**
     * Writes each message to both the HMC logger and the trace.
     */
    private void log(String s) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
        Trace.trace(TRACE_MASKD, s);
    }
}
