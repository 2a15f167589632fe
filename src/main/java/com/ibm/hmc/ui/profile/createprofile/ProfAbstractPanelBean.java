package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;

/**
 * Profile Abstract PanelBean class.
 */
public abstract class ProfAbstractPanelBean extends PanelBean {
    /**
     * Tag used for every log line from profile panels.
     */
    protected static final String TRACE_MASKD = "PROFILE ";
    /**
     * HTML line break used to join validation messages.
     */
    protected static final String NEW_LINE = "<br>";
    protected final PILPARProfileDataBean m_newProfileBean;
    private boolean m_valid;
    /** The wizard's panel beans by name (wizard panels only). */
    protected HashMap m_panelBeans;
    /** The name the wizard panel is mounted under and its data group (wizard panels only). */
    protected String m_mountedName;
    protected String m_dataGroup;
    protected UserTaskManager m_utm = null;

    protected ProfAbstractPanelBean(PILPARProfileDataBean profileBean) {
        m_newProfileBean = profileBean;
        // The panel counts as valid until a check or an error dialog sets it false.
        m_valid = true; // Assume success, for now.
    }

    /**
     * Constructs a wizard panel bean: it has no profile bean of its own and finds the other
     * panels of the wizard in panelBeans. Nothing here validates from XML, whatever
     * useXmlValidation says.
     */
    protected ProfAbstractPanelBean(HashMap panelBeans, String beanName, String dataGroup, boolean useXmlValidation) {
        this(null);
        m_panelBeans = panelBeans;
        m_mountedName = beanName;
        m_dataGroup = dataGroup;
    }

    /**
     * Keeps the first non-null user task manager seen.
     */
    public void prepare() {
        if ((getUserTaskManager() != null) && (m_utm == null)) {
            m_utm = getUserTaskManager();
        }
    }

    public final boolean isValid() {
        return m_valid;
    }

    public final void setValid(boolean success) {
        m_valid = success;
    }

    /**
     * Default action handler for the panel.
     */
    public void panelAction(TaskActionEvent e) {
        log("-> panelAction() eltName is " + e.getElementName() + " and cmd is " + e.getActionCommand());
        //Post tasklet request
        PanelTaskletRequest tr = new PanelTaskletRequest();
        tr.setData("HMCTaskletData_Event", e);
        postTaskletRequest(tr);
    }

    /**
     * Default save action for all panels.
     * Stores all elements
     */
    public void save() {
        if (userTaskManager != null) {
            userTaskManager.storeAllElements();
        }
    }

    /**
     * Default refresh action for all panels. Save, Init, and then refresh all element
     * Init usually involves reading the new profile bean and getting needed values
     */
    public void refresh() {
        // Order matters: save stores the current input into the elements, init reads values back
        // from the profile bean, and the refresh then redraws from that state.
        log("-> refresh");
        save();
        init();
        if (userTaskManager != null) {
            userTaskManager.refreshAllElements();
        }
        log("<- refresh");
    }

    /**
     * Initialize.
     * This should be implemented by subclass.  It is called on refresh()
     * via the parent class.
     */
    protected abstract void init();

    /**
     * Uses CommonMsgApp to display an error message and sets the failure flag.
     */
    protected final void displayErrorMessage(String exeptionText) {
        log("-> displayErrorMessage " + exeptionText);

        try {
            LocalizableText answer = CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(
                    HSCResourceBundleUtil.getMessage("LPARBundle", "CREATE_LPAR")), new MessageText("          " + exeptionText,
                    "          " + exeptionText), MsgType.ERROR_MESSAGE, new LocalizableText[] { CommonMsgInterface.CLOSE_BUTTON });
            log("   displayErrorMessage return: " + answer);
        }
        catch (HException he) {
            he.printStackTrace();
            log("   displayErrorMessage " + he.getMessage());
        }
        m_valid = false;
        log("<- displayErrorMessage");
    }

    public final PILPARProfileDataBean getNewProfileBean() {
        return m_newProfileBean;
    }

    protected void logInfo(String mask, String method, String msg) {
        HMCLogger.info("GUI_SERVER", mask, getClass().getName() + "." + method + "() " + msg);
    }

    //Log with some consistency
    protected final void log(String logMsg) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, getBeanName() + ":  " + logMsg);
    }
}
