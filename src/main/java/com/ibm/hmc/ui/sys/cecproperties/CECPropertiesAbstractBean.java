package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This is the CEC Properties abstract task bean
 * 
 */
public abstract class CECPropertiesAbstractBean extends PanelBean {

    /**
     * This is the debug mask
     */
    private static final String TRACE_MASKD = "JCECPRTD";

    /**
     * The main panel.
     */
    protected static final String MAIN_PANEL = "CECPropertiesMainPanel";

    /**
     * String constant for Cancel Button ID
     */
    private static final String CANCEL_BUTTON = "Button2";

    /**
     * action command for Cancel operation.
     */
    private static final String CANCEL_ACTION = "CANCEL";
    
    /**
     * Localized text read from resource bundles once per bean, so every formatter and table in the
     * subclasses shows the same wording.
     */
    protected final String UNASSIGNED;
    
    protected final String TRUE; 
    
    protected final String FALSE; 
    
    protected final String MB_LABEL;
    
    private PICECDataBean m_newCecBean;
    
    /**
     * Fixed at construction; subclasses use it to decide which fields are shown, which are
     * editable and whether anything is saved.
     */
    protected final boolean m_poweredOff;

	/**
	 * Constructor 
	 * 
	 * @param CECBean
	 *            the CEC bean
	 * @param poweredOff
	 *            true if the CEC is powered off
	 */
	public CECPropertiesAbstractBean(PICECDataBean CECBean, boolean poweredOff) {
		// May be null (the capabilities bean passes null), in which case getNewCecBean() returns
		// null.
		m_newCecBean = CECBean;
        TRUE = HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE");
        FALSE = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE");
        UNASSIGNED = HSCResourceBundleUtil.getMessage("LPARBundle", "UNASSIGNED");
        // The leading space lets callers append the unit directly after a number, e.g. "512" +
        // MB_LABEL.
        MB_LABEL = " " + HSCResourceBundleUtil.getMessage("DLPARBundle", "MB_LABEL");
		m_poweredOff = poweredOff;
	}

    
    /**
     * Handles action events from the panels. A cancel request disposes the
     * task; an action command ending with the main panel name is treated as
     * the OK button and stores all elements. The event and this bean are then
     * posted to the tasklet.
     * 
     * @param event
     *            the task action event
     */
    public void panelAction(TaskActionEvent event) {
        // Cancel is recognised either by the element name suffix or by the action command, so
        // either source of the event disposes the task.
        log(" panelAction() eltName is " + event.getElementName()
                + " and cmd is " + event.getActionCommand());
        // set up the tasklet request
        PanelTaskletRequest req = new PanelTaskletRequest();

        // if the cancel command is being performed
        if (event.getElementName().endsWith(CANCEL_BUTTON)
                || event.getActionCommand().equals(CANCEL_ACTION)) {
            log("-> panelAction() CANCEL Button.");
            // destroy the task popup when the tasklet response is received
            req.setDisposed();
        }
        // catch the OK button's action command. 
        else if (event.getActionCommand().endsWith(MAIN_PANEL)) {
            // Elements are stored before the request is posted, so the tasklet sees the panel's
            // current values on this bean.
            log("-> panelAction() OK Button.");
            // fetch whatever is in the panel elements
            getUserTaskManager().storeAllElements();
        }

        // set the action event and the task bean as part of the request
        req.setData("HMCTaskletData_Event", event);
        // The request always carries the event and this bean, including on cancel; the tasklet
        // tells the cases apart by the event.
        req.setData("HMCTaskletData_Bean", this);
        // post the request to the tasklet
        postTaskletRequest(req);

    }

    public PICECDataBean getNewCecBean() {
        return m_newCecBean;
    }

    /**
     * Debug tracing utility. Logs a message with the debug mask.
     * 
     * @param message
     *            the debug message
     */
    protected void log(String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
    }

    /**
     * Formats an unsigned int for display in a text field.
     * @param value the unsigned int
     * @return empty string if null, otherwise a string representation of the unsigned int
     */
    protected String formatUnsignedInt(Object value){
        // A null value gives an empty field rather than the text "null".
        String text = "";
        if (value != null){
            text = value.toString();
        }
        return text;
    }
    
    /**
     * Formats a {@link Boolean} as a string based on the {@link CECPropertiesAbstractBean#TRUE} or {@link CECPropertiesAbstractBean#FALSE}.
     * @param value the boolean
     * @return the formatted string
     */
    protected String formatBoolean(Boolean value){
        // Maps the value to the localized TRUE or FALSE text instead of Boolean.toString().
        if (value){
            return TRUE;
        } else {
            return FALSE;
        }
    }
    
}
