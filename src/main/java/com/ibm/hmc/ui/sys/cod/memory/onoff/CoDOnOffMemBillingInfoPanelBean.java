/*
 * Holds the text shown on the memory On/Off CoD billing panel and packages it for saving. The
 * constructor keeps a billing databean and a system name. prepare sets the dialog caption and
 * copies eighteen databean values into string properties, which the panel reads through the
 * getters. panelAction turns Cancel and Save clicks into tasklet requests. setLabelsAndValues
 * pairs those values, index for index, with fixed labels that the static block loads once per
 * class.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class CoDOnOffMemBillingInfoPanelBean extends PanelBean {
    /**
     * Trace mask passed to every HMCLogger call in this class, tagging the entry and exit line of
     * each method.
     */
    private static final String TRACE_MASKT = "CODMBCIT";

    /**
     * Source of the billing values. The label fields change from it only when prepare runs
     * setBillingParameters.
     */
    private PIOnoffCodBillingInfoDataBean m_billingDatabean;

    /**
     * System name appended after a space to the dialog caption in prepare. The constructor always
     * overwrites this empty default with its argument.
     */
    private String m_cecName                      =   "";

    /**
     * Lead-in text for the panel, taken from a CECBundle message in setBillingParameters. Unlike
     * the eighteen value fields below, load does not blank it and setLabelsAndValues does not
     * include it.
     */
    private String m_sBillingCaption;

    /**
     * Each of the eighteen String fields from here on holds one billing value as display text.
     * setLabelsAndValues reads them, in declaration order, into indices 0 to 17, matching the
     * LABELS entries.
     */
    private String     m_sSystemTypeLabel;

    private String     m_sSystemSNLabel;

    private String     m_sCapacityCardCCINLabel;

    private String     m_sCapacityCardSNLabel;

    private String     m_sCapacityCardUniqIDLabel;

    private String     m_sResourceIDLabel;

    private String     m_sSequenceNumberLabel;

    private String     m_sReqUnitsInUseLabel;

    private String     m_sStandbyUnitsLabel;

    private String     m_sHistoryOfUsedLabel;

    private String     m_sHistoryOfUnreturnedLabel;

    private String     m_sDateLabel;

    private String     m_sTimeFieldLabel;

    private String     m_sTotalSystemRuntimeLabel;

    private String     m_sSignatureLabel;

    private String     m_sEntryCheckLabel;

    private String     m_sStatusLabel;

    private String     m_sMemoryUnitsLabel;

    /**
     * Stores the databean through its setter and keeps the system name. No values are copied here,
     * so the label fields stay null until prepare fills them or load blanks them.
     */
    public CoDOnOffMemBillingInfoPanelBean(
            PIOnoffCodBillingInfoDataBean databean, String cecName) {
        super();
        setBillingDatabean(databean);
        m_cecName = cecName;
    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load
     */
    public void load() {

        // fill the fields; the default is blank
        m_sSystemTypeLabel = "";
        m_sSystemSNLabel = "";
        m_sCapacityCardCCINLabel = "";
        m_sCapacityCardSNLabel = "";
        m_sCapacityCardUniqIDLabel = "";
        m_sResourceIDLabel = "";
        m_sSequenceNumberLabel = "";
        m_sReqUnitsInUseLabel = "";
        m_sStandbyUnitsLabel = "";
        m_sHistoryOfUsedLabel = "";
        m_sHistoryOfUnreturnedLabel = "";
        m_sDateLabel = "";
        m_sTimeFieldLabel = "";
        m_sTotalSystemRuntimeLabel = "";
        m_sSignatureLabel = "";
        m_sEntryCheckLabel = "";
        m_sStatusLabel = "";
        // Only the eighteen value fields are reset. The caption, system name and databean keep
        // their current values, and nothing is read from the databean here.
        m_sMemoryUnitsLabel = "";
    }

    /**
     * @return String
     */
    public String getBillingCaption() {
        return m_sBillingCaption;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setBillingCaption(String string)
            throws IllegalUserDataException {
        // Set from setBillingParameters during prepare.
        m_sBillingCaption = string;
    }

    /**
     * @return String
     */
    public String getCapacityCardCCINLabel() {
        return m_sCapacityCardCCINLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setCapacityCardCCINLabel(String string)
            throws IllegalUserDataException {
        // Like every setter in this class, it assigns without validation, so a null from the
        // databean is stored as null and later passed as-is into the values array.
        m_sCapacityCardCCINLabel = string;
    }

    /**
     * @return String
     */
    public String getCapacityCardSNLabel() {
        return m_sCapacityCardSNLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setCapacityCardSNLabel(String string)
            throws IllegalUserDataException {
        m_sCapacityCardSNLabel = string;
    }

    /**
     * @return String
     */
    public String getCapacityCardUniqIDLabel() {
        return m_sCapacityCardUniqIDLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setCapacityCardUniqIDLabel(String string)
            throws IllegalUserDataException {
        m_sCapacityCardUniqIDLabel = string;
    }

    /**
     * @return String
     */
    public String getDateLabel() {
        return m_sDateLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setDateLabel(String string) throws IllegalUserDataException {
        m_sDateLabel = string;
    }

    /**
     * @return String
     */
    public String getEntryCheckLabel() {
        return m_sEntryCheckLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setEntryCheckLabel(String string)
            throws IllegalUserDataException {
        m_sEntryCheckLabel = string;
    }

    /**
     * @return String
     */
    public String getHistoryOfUnreturnedLabel() {
        return m_sHistoryOfUnreturnedLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setHistoryOfUnreturnedLabel(String string)
            throws IllegalUserDataException {
        m_sHistoryOfUnreturnedLabel = string;
    }

    /**
     * @return String
     */
    public String getHistoryOfUsedLabel() {
        return m_sHistoryOfUsedLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setHistoryOfUsedLabel(String string)
            throws IllegalUserDataException {
        m_sHistoryOfUsedLabel = string;
    }

    /**
     * @return String
     */
    public String getReqUnitsInUseLabel() {
        return m_sReqUnitsInUseLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setReqUnitsInUseLabel(String string)
            throws IllegalUserDataException {
        m_sReqUnitsInUseLabel = string;
    }

    /**
     * @return String
     */
    public String getResourceIDLabel() {
        return m_sResourceIDLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setResourceIDLabel(String string)
            throws IllegalUserDataException {
        m_sResourceIDLabel = string;
    }

    /**
     * @return String
     */
    public String getSequenceNumberLabel() {
        return m_sSequenceNumberLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setSequenceNumberLabel(String string)
            throws IllegalUserDataException {
        m_sSequenceNumberLabel = string;
    }

    /**
     * @return String
     */
    public String getSignatureLabel() {
        return m_sSignatureLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setSignatureLabel(String string)
            throws IllegalUserDataException {
        m_sSignatureLabel = string;
    }

    /**
     * @return String
     */
    public String getStandbyUnitsLabel() {
        return m_sStandbyUnitsLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setStandbyUnitsLabel(String string)
            throws IllegalUserDataException {
        m_sStandbyUnitsLabel = string;
    }

    /**
     * @return String
     */
    public String getStatusLabel() {
        return m_sStatusLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setStatusLabel(String string) throws IllegalUserDataException {
        m_sStatusLabel = string;
    }

    /**
     * @return String
     */
    public String getSystemSNLabel() {
        return m_sSystemSNLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setSystemSNLabel(String string)
            throws IllegalUserDataException {
        m_sSystemSNLabel = string;
    }

    /**
     * @return String
     */
    public String getSystemTypeLabel() {
        return m_sSystemTypeLabel;
    }

    /**
     * @param string
     */
    public void setSystemTypeLabel(String string)
            throws IllegalUserDataException {
        m_sSystemTypeLabel = string;
    }

    /**
     * @return String
     */
    public String getTimeFieldLabel() {
        return m_sTimeFieldLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setTimeFieldLabel(String string)
            throws IllegalUserDataException {
        m_sTimeFieldLabel = string;
    }

    /**
     * @return String
     */
    public String getTotalSystemRuntimeLabel() {
        return m_sTotalSystemRuntimeLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setTotalSystemRuntimeLabel(String string)
            throws IllegalUserDataException {
        m_sTotalSystemRuntimeLabel = string;
    }

    /**
     * @return String
     */
    public String getMemoryUnitsLabel() {
        return m_sMemoryUnitsLabel;
    }

    /**
     * @param string
     * @throws IllegalUserDataException
     */
    public void setMemoryUnitsLabel(String string)
            throws IllegalUserDataException {
        m_sMemoryUnitsLabel = string;
    }

    /**
     * @return PIOnoffCodBillingInfoDataBean
     */
    public PIOnoffCodBillingInfoDataBean getBillingDatabean() {
        // Returns the databean given to the constructor or to the last setBillingDatabean call;
        // prepare hands this result to setBillingParameters.
        return m_billingDatabean;
    }

    /**
     * @param databean
     */
    public void setBillingDatabean(PIOnoffCodBillingInfoDataBean databean) {
        // A replaced databean has no visible effect until prepare runs again, because the label
        // fields hold copies taken there.
        m_billingDatabean = databean;
    }


    /*
     * ========================================================================
     * =============== Initialize panel beans..
     * ========================================================================
     * =============== NOTE: static label strings are defined @end of code.
     */
    /**
     * Setup static databeans for use by panel.
     */
    public void prepare() {

    	// The base class prepare runs first, before this bean sets its caption and values.
    	super.prepare();
    	
        final String METHOD_NAME = "prepare";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");
        // The caption is this message, then a space, then the system name; for example "Billing"
        // and "SysA" give "Billing SysA".
        String dialogCaption = getMessage("COD_MEM_ONOFF_BILLING_TITLE");
        // "CoDOnOffMemBillingInfo" is the same panel name the tasklet passes to response.replace,
        // so the caption is set on this panel.
        getUserTaskManager().setCaptionText("CoDOnOffMemBillingInfo", dialogCaption+" "+m_cecName);
        // Reads the databean through the getter, so a databean set by setBillingDatabean before
        // prepare is the one shown. A null databean throws NullPointerException at the first
        // getter call in setBillingParameters.
        setBillingParameters(getBillingDatabean());
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }

    /**
     * Retrieve the CoD databean and set into the beans used by the Billing
     * information panel
     */
    private void setBillingParameters(PIOnoffCodBillingInfoDataBean databean) {
        // Copies each databean getter result into its matching label field, one to one, with no
        // formatting or conversion.
        final String METHOD_NAME = "setBillingParameters";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");

        setBillingCaption(getMessage("COD_SHOW_BILLING_MEM_ONOFF"));
 
        setSystemTypeLabel(databean.getSysType());
        setSystemSNLabel(databean.getSysSerialNum());
        setCapacityCardCCINLabel(databean.getAnchorCardCcin());
        setCapacityCardSNLabel(databean.getAnchorCardSerialNum());
        setCapacityCardUniqIDLabel(databean.getAnchorCardId());
        setResourceIDLabel(databean.getResourceId());
        setSequenceNumberLabel(databean.getSequenceNumber());
        // The activated and available On/Off resource values go into the in-use and standby unit
        // fields, exactly as the databean returns them.
        setReqUnitsInUseLabel(databean.getActivatedOnoffResources());
        setStandbyUnitsLabel(databean.getAvailOnoffResources());
        // The two history fields take the expired and the unreturned resource-day totals.
        setHistoryOfUsedLabel(databean.getHistExpiredResourceDays());
        setHistoryOfUnreturnedLabel(databean
                .getHistUnreturnedResourceDays());
        setDateLabel(databean.getDate());
        setTimeFieldLabel(databean.getTime());        
        setTotalSystemRuntimeLabel(databean.getTotalSysRunTimeHours());
        setSignatureLabel(databean.getSignature());
        setEntryCheckLabel(databean.getEntryCheck());
        setStatusLabel(databean.getStatus());
        // The memory unit value from getMemUnitAdj fills index 17, the last slot in
        // setLabelsAndValues.
        setMemoryUnitsLabel(databean.getMemUnitAdj());
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }

    /**
     * Handle an action from panel.
     */
    public void panelAction(TaskActionEvent event) {
        final String METHOD_NAME = "panelAction";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");

        // Matching uses only the element name's suffix, so a name with any prefix before
        // "Cancelbtn" or "Savebtn" still matches.
        String sElementName = event.getElementName();

        // Cancel is tested first. A name ending in neither suffix posts no request and is only
        // logged.
        if (sElementName.endsWith("Cancelbtn")) {
            performCancelBtnAction(event);
        } else if (sElementName.endsWith("Savebtn")) {
            // The tasklet's service method checks the same "Savebtn" suffix to decide whether to
            // run its save.
            performSaveBtnAction(event);
        }
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }
    
    /**
     * Process a Cancel request from panel.
     * 
     * @param event
     */
    private void performCancelBtnAction(TaskActionEvent event) {
        final String METHOD_NAME = "performCancelBtnAction";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");
        // close, with no further action to be done.
        PanelTaskletRequest request = new PanelTaskletRequest();
        // Marking the request disposed closes the panel. The event is still attached so the
        // tasklet can see which element fired.
        request.setDisposed();
        request.setData("HMCTaskletData_Event", event);
        postTaskletRequest(request);
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }

    /**
     * Process a Save request from panel.
     * 
     * @param event
     */
    private void performSaveBtnAction(TaskActionEvent event) {
        final String METHOD_NAME = "performSaveBtnAction";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");

        // store the panel values, then pass the save action to the tasklet.
        PanelTaskletRequest request = new PanelTaskletRequest();
        // Element values are stored before the request is posted, so the tasklet acts on the
        // panel's current state. Unlike Cancel, this request is not marked disposed.
        getUserTaskManager().storeAllElements();
        // The tasklet's service method reads the event under "HMCTaskletData_Event" to find the
        // Save element name.
        request.setData("HMCTaskletData_Event", event);
        postTaskletRequest(request);
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }
    
    /**
     * @return Vector
     */
    public Vector setLabelsAndValues() {
        final String METHOD_NAME = "setLabelsAndValues";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");

        // Clones the static array, so a caller that changes the returned labels cannot alter
        // LABELS for later calls or other instances.
        String[] labels = LABELS.clone();
        // Each index must line up with the same index in LABELS. For example, index 7 pairs the
        // ReqUnitsInUse label with the value copied from getActivatedOnoffResources.
        String[] values = new String[LABEL_SIZE];
        values[0] = getSystemTypeLabel();
        values[1] = getSystemSNLabel();
        values[2] = getCapacityCardCCINLabel();
        values[3] = getCapacityCardSNLabel();
        values[4] = getCapacityCardUniqIDLabel();
        values[5] = getResourceIDLabel();
        values[6] = getSequenceNumberLabel();
        values[7] = getReqUnitsInUseLabel();
        values[8] = getStandbyUnitsLabel();
        values[9] = getHistoryOfUsedLabel();
        values[10] = getHistoryOfUnreturnedLabel();
        values[11] = getDateLabel();
        values[12] = getTimeFieldLabel();
        values[13] = getTotalSystemRuntimeLabel();
        values[14] = getSignatureLabel();
        values[15] = getEntryCheckLabel();
        values[16] = getStatusLabel();
        values[17] = getMemoryUnitsLabel();

        // The returned Vector holds two elements: the labels array at index 0 and the values array
        // at index 1, each of length LABEL_SIZE.
        Vector labelAndValues = new Vector();
        labelAndValues.add(labels);
        labelAndValues.add(values);
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
        return labelAndValues;
    }

    // /////////////// CONSTANTS ///////////////////
    private static final int LABEL_SIZE = 18;

    /**
     * Filled once during class initialization. It must be declared above the static block, because
     * that block reads the field and a textual forward reference there would not compile.
     */
    private static final String[] LABELS = new String[LABEL_SIZE];


    /**
     * Setup static labels.
     */
    static {
        // The bundle is resolved for Locale.US, not for the user's locale. A missing key makes
        // getString throw MissingResourceException, which fails class initialization.
        ResourceBundle resources = ResourceBundle.getBundle(
								             "com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling",
                                             Locale.US);
        
        // Each key follows the pattern CoDOnOffMemBillingInfo.<name>Label.TEXT, and each index
        // here must match the value index assigned in setLabelsAndValues.
        LABELS[0] = resources.getString("CoDOnOffMemBillingInfo.SystemTypeLabel.TEXT");
        LABELS[1] = resources.getString("CoDOnOffMemBillingInfo.SystemSNLabel.TEXT");
        LABELS[2] = resources.getString("CoDOnOffMemBillingInfo.CapacityCardCCINLabel.TEXT");
        LABELS[3] = resources.getString("CoDOnOffMemBillingInfo.CapacityCardSNLabel.TEXT");
        LABELS[4] = resources.getString("CoDOnOffMemBillingInfo.CapacityCardUniqIDLabel.TEXT");
        LABELS[5] = resources.getString("CoDOnOffMemBillingInfo.ResourceIDLabel.TEXT"); 
        LABELS[6] = resources.getString("CoDOnOffMemBillingInfo.SequenceNumberLabel.TEXT"); 
        LABELS[7] = resources.getString("CoDOnOffMemBillingInfo.ReqUnitsInUseLabel.TEXT");
        LABELS[8] = resources.getString("CoDOnOffMemBillingInfo.StandbyUnitsLabel.TEXT");
        LABELS[9] = resources.getString("CoDOnOffMemBillingInfo.HistoryOfUsedLabel.TEXT");
        LABELS[10] = resources.getString("CoDOnOffMemBillingInfo.HistoryOfUnreturnedLabel.TEXT");
        LABELS[11] = resources.getString("CoDOnOffMemBillingInfo.DateLabel.TEXT"); 
        LABELS[12] = resources.getString("CoDOnOffMemBillingInfo.TimeFieldLabel.TEXT");
        LABELS[13] = resources.getString("CoDOnOffMemBillingInfo.TotalSystemRuntimeLabel.TEXT");        
        LABELS[14] = resources.getString("CoDOnOffMemBillingInfo.SignatureLabel.TEXT");
        LABELS[15] = resources.getString("CoDOnOffMemBillingInfo.EntryCheckLabel.TEXT");
        LABELS[16] = resources.getString("CoDOnOffMemBillingInfo.StatusLabel.TEXT");
        LABELS[17] = resources.getString("CoDOnOffMemBillingInfo.MemoryUnitsLabel.TEXT");
    }

	/**
 	* Get the specified message from the resource bundle
 	* @param key Key to be found in the bundle
 	* @return String from the bundle
 	*/
	private String getMessage(String key){
    	// Messages come from the bundle named "CECBundle" through HSCResourceBundleUtil. They
    	// supply the dialog caption and the billing lead-in.
    	return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}
}
