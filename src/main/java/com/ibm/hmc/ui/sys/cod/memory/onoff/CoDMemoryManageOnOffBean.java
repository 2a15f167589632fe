/*
 * Holds the display strings and requested amounts for the On/Off memory management panel, and sets
 * up that panel before it is shown. CoDMemoryManageOnOffTasklet fills the bean through its
 * setters, reading the in-use and available counts in whole GB, the raw state code and the
 * change-capable flag. Those setters must run before prepare(), which picks one of three panel
 * layouts from them. Afterwards, panelAction() hands every user event, together with this bean,
 * back to the tasklet. The tasklet then reads the two requested values from the bean.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ResourceBundle;

/**
 * Panel bean whose String fields are shown as read-only text and whose double fields receive the
 * user's requested amount and days.
 */
public class CoDMemoryManageOnOffBean extends CecBasePanelBean implements CecTaskConstants {

	/**
	 * Trace mask shared by every logInfo call in this class, so the panel's trace lines can be
	 * filtered together.
	 */
	private static final String TRACE_MASKT = "CODMMOOT";

	/**
	 * Filled only by prepare(), which converts m_iStatus into display text.
	 */
	private String m_sOnOffMemStatus;
    
    private String m_sOnOffMemInUse;
    private String m_sOnOffMemAvailableForUse;
    private String m_sOnOffMemUnitSize;
    private String m_sOnOffMemUnitDaysRemainingInCurActivation;
    private String m_sOnOffHoursRemaining;
    private String m_sOnOffUnreturnedMemory;
    private String m_sOnOffMemDaysRemainingInCurEnablement;

    /**
     * Requested memory from the edit box; the tasklet truncates it with an int cast, so a value
     * such as 3.7 is treated as 3 GB.
     */
    private double m_dOnOffNewMemRequestedEditBox;
    /**
     * Requested days; also truncated to int by the tasklet before it is validated or sent.
     */
    private double m_dOnOffNewDaysRequested;
    private String m_sOnOffNewMemRequested;

    private String m_sNewHoursRequestedLabel;
    private String m_sNewOnOffRequestedLabel;

    /**
     * When this stays false and memory is already in use, prepare() disables both request inputs.
     */
    private boolean m_isChangeMemEnabled = false;

    /**
     * Raw On/Off state code from the memory info; prepare() narrows it to a byte before converting
     * it.
     */
    private int m_iStatus;

    private int m_iAvailableMemDaysLeft;

    /**
     * In-use count in whole GB. The default 0 makes prepare() take the first-activation layout
     * unless the setter is called.
     */
    private int m_iOriginalMemInUse = 0;
    /**
     * Available count in GB; the tasklet keeps negative values instead of dividing them, so this
     * can be below zero.
     */
    private int m_iOriginalMemAvailable = 0;

    private static final String LEGAL_PANEL = "OnOffLegalTextPanel";
    /**
     * Base name of the resource bundle that getAuimlMessage() reads.
     */
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.cod.memory.onoff.res.CoDMemoryManageOnOff";
    private static final String CONFIRMATION_PANEL = "OnOffDeactivateConfirmPanel";
    private static final String NO_PANEL = "NOPANEL";
    
    public String getOnOffMemStatus() {
        return m_sOnOffMemStatus;
    }

    public void setOnOffMemStatus(String OnOffMemStatus) throws IllegalUserDataException {
        m_sOnOffMemStatus = OnOffMemStatus;
    }
    public String getOnOffMemInUse() {
        return m_sOnOffMemInUse;
    }
    public void setOnOffMemInUse(String OnOffMemInUse) throws IllegalUserDataException {
        m_sOnOffMemInUse = OnOffMemInUse;
    }
    
    public String getOnOffMemAvailableForUse() {
        return m_sOnOffMemAvailableForUse;
    }

    public void setOnOffMemAvailableForUse(String OnOffMemAvailableForUse) throws IllegalUserDataException {
        m_sOnOffMemAvailableForUse = OnOffMemAvailableForUse;
    }
    
    public String getOnOffMemUnitSize() {
        return m_sOnOffMemUnitSize;
    }

    public void setOnOffMemUnitSize(String OnOffMemUnitSize) throws IllegalUserDataException {
        m_sOnOffMemUnitSize = OnOffMemUnitSize;
    }
    
    public String getOnOffMemUnitDaysRemainingInCurActivation() {
        return m_sOnOffMemUnitDaysRemainingInCurActivation;
    }

    public void setOnOffMemUnitDaysRemainingInCurActivation(String OnOffMemUnitDaysRemainingInCurActivation) throws IllegalUserDataException {
        m_sOnOffMemUnitDaysRemainingInCurActivation = OnOffMemUnitDaysRemainingInCurActivation;
    }
    public String getOnOffHoursRemaining() {
        return m_sOnOffHoursRemaining;
    }

    public void setOnOffHoursRemaining(String OnOffHoursRemaining) throws IllegalUserDataException {
        m_sOnOffHoursRemaining = OnOffHoursRemaining;
    }
    
    public String getOnOffUnreturnedMemory() {
        return m_sOnOffUnreturnedMemory;
    }

    public void setOnOffUnreturnedMemory(String OnOffUnreturnedMemory) throws IllegalUserDataException {
        m_sOnOffUnreturnedMemory = OnOffUnreturnedMemory;
    }
    public String getOnOffMemDaysRemainingInCurEnablement() {
        return m_sOnOffMemDaysRemainingInCurEnablement;
    }

    public void setOnOffMemDaysRemainingInCurEnablement(String OnOffMemDaysRemainingInCurEnablement) throws IllegalUserDataException {
        m_sOnOffMemDaysRemainingInCurEnablement = OnOffMemDaysRemainingInCurEnablement;
    }

    public double getOnOffNewMemRequestedEditBox() {
        return m_dOnOffNewMemRequestedEditBox;
    }

    public void setOnOffNewMemRequestedEditBox(double OnOffNewMemRequestedEditBox) throws IllegalUserDataException {
        m_dOnOffNewMemRequestedEditBox = OnOffNewMemRequestedEditBox;
    }

    public double getOnOffNewDaysRequested() {
        return m_dOnOffNewDaysRequested;
    }

    public void setOnOffNewDaysRequested(double OnOffNewDaysRequested) throws IllegalUserDataException {
        m_dOnOffNewDaysRequested = OnOffNewDaysRequested;
    }

    public String getOnOffNewMemRequested() {
        return m_sOnOffNewMemRequested;
    }

    public void setOnOffNewMemRequested(String OnOffNewMemRequested) throws IllegalUserDataException {
        m_sOnOffNewMemRequested = OnOffNewMemRequested;
    }

    public void setIsChangeMemEnabled(boolean isChangeMemEnabled) {
    	m_isChangeMemEnabled = isChangeMemEnabled;
    }

    public boolean getIsChangeMemEnabled() {
        return (m_isChangeMemEnabled);
    }
    
    public void setStatus(int status) {
        m_iStatus = status;
    }
    
    public void setAvailableMemDaysLeft(int AvailableMemDaysLeft) {
        m_iAvailableMemDaysLeft = AvailableMemDaysLeft;
    }
    
    public String getNewHoursRequestedLabel() {
        return m_sNewHoursRequestedLabel;
    }

    public void setNewHoursRequestedLabel(String NewHoursRequestedLabel) {
        m_sNewHoursRequestedLabel = NewHoursRequestedLabel;
    }

    public String getNewOnOffRequestedLabel() {
        return m_sNewOnOffRequestedLabel;
    }

    public void setNewOnOffRequestedLabel(String NewOnOffRequestedLabel) {
        m_sNewOnOffRequestedLabel = NewOnOffRequestedLabel;
    }

    public void setOriginalMemoryInUse(int iMemInUse) {
        m_iOriginalMemInUse = iMemInUse;
    }

    public void setOriginalMemoryAvailable(int iMemAvailable) {
        m_iOriginalMemAvailable = iMemAvailable;
    }
    
    public CoDMemoryManageOnOffBean() {
        super();
    }
    
    @Override
    public void prepare() {
        logInfo(TRACE_MASKT, "Num in Use " + m_iOriginalMemInUse + " \n", "available for use " + m_iOriginalMemAvailable);
    	// Nothing is in use yet, so the panel offers a first activation. The largest value the
    	// input may take is the available count alone.
    	if (m_iOriginalMemInUse == 0) {
    		String message = CoDTaskAssistant.getMessage("MANAGE_ONOFF_MEM_ACTIVATE_LABEL");
    		userTaskManager.setValue("DeactivateLabel", message);
    		// 29: maximum allowed value attribute of the input field
    		userTaskManager.setAttribute("OnOffNewMemRequested", 29, m_iOriginalMemAvailable +"");
    	} else {
    		// Memory is in use and changing it is supported: relabel the inputs for a new total
    		// count and a new number of days.
    		if (m_isChangeMemEnabled) {
    	        String message = CoDTaskAssistant.getMessage("CHANGE_ONOFF_MEM_ACTIVATE_LABEL");
    	        String legalMessage = getAuimlMessage("OnOffWizardPanel.DeactivateLabel.VALUE");
    	        // The CoD message and the panel's own AUIML text are joined with two HTML line
    	        // breaks into one label value.
    	        String finalMessage = message + "<br><br>" + legalMessage;
    	        userTaskManager.setValue("DeactivateLabel", finalMessage);
    	        String addlabel = CoDTaskAssistant.getMessage("NEW_ONOFF_MEM_COUNT_LABEL");
    	        userTaskManager.setCaptionText("OnOffNewMemRequested", addlabel);
    	        addlabel = CoDTaskAssistant.getMessage("NEW_ONOFF_MEM_DAYS_LABEL");
    	        userTaskManager.setCaptionText("NumHoursRequestedString", addlabel);
    	        // The new total can reach what is in use plus what is available; for example, 4 in
    	        // use and 6 available gives a maximum of 10.
    	        userTaskManager.setAttribute("OnOffNewMemRequested", 29, (m_iOriginalMemInUse + m_iOriginalMemAvailable) +"");
    	    } else {
    	        // Memory is in use but cannot be changed. With both inputs disabled the requests
    	        // stay at 0.0, and the tasklet then shows only the deactivation confirmation.
    	        userTaskManager.setEnabled("NumHoursRequestedString", false);
    	        userTaskManager.setEnabled("OnOffNewMemRequested", false);
    	    }
    	}
    	CoDTaskAssistant.getIntValue(getOnOffMemDaysRemainingInCurEnablement());
    	// Casting to byte keeps only the low 8 bits, so a state code outside -128..127 would wrap
    	// before conversion.
    	setOnOffMemStatus(CoDTaskAssistant.convertOnOffState((byte)m_iStatus));
    }
    
    @Override
    public void panelAction(TaskActionEvent event ) {
        String methodName = "panelAction";
        // A new request is built for each event, so no data carries over from one action to the
        // next.
        PanelTaskletRequest taskReq = new PanelTaskletRequest();
        logInfo(TRACE_MASKT, methodName, "->");
        logInfo(TRACE_MASKT, "Event is ", event.toString());
        event.getElementName();
        // On CANCEL the request is marked disposed, but it is still posted with the event and bean
        // so the tasklet sees the cancel.
        if (event.getActionCommand().equals("CANCEL")) {
            taskReq.setDisposed();
        }
        // The tasklet's service() reads exactly these two keys to get the event and the bean
        // holding the user's input.
        taskReq.setData("HMCTaskletData_Event", event);
        taskReq.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(taskReq);
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    private void debugThis(String s) {
        logInfo("CoDMemoryManageOnOffBean >>> ", "debugThis", s);
    }
    
    private void showErrorMessage(String key, String msg) {
        try {
            LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", key);
            MessageText text = new MessageText(null, msg, null, MsgType.ERROR_MESSAGE, "      ");
            CommonMsgApp.showMessageBox(this.userTaskManager, title, text);
        } catch (HException e) {
            logInfo(TRACE_MASKT, "showErrorMessage", e.getMessage());
        }
    }

    private String getAuimlMessage(String key) {
        // The bundle is looked up on every call using the current user's locale.
        // ResourceBundle.getString throws MissingResourceException when the key is absent, and
        // this method does not catch it.
        ResourceBundle rb = ResourceBundle.getBundle(AUIML_FILE, UserContext.getCurrentUserContext().getLocale());
        return rb.getString(key);
    }
}
