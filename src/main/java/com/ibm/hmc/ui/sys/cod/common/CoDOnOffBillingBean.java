/*
 * Backs the On/Off CoD billing information panel, built from a PIOnoffCodBillingInfoDataBean, a
 * memory flag and the system name. prepare sets the caption and the visibility of the memory row
 * from the flag, then copies the data bean's values into the display fields; load only blanks
 * those fields. panelAction sends the save and cancel buttons to handlers that post a
 * PanelTaskletRequest carrying the event and this bean. setLabelsAndValues fills caller-supplied
 * parallel arrays with captions from the billing bundle and the current field values.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Relies on CecBasePanelBean for logInfo, logException, getMessage, getUserTaskManager,
 * setCecName, getCecName, storeAllElements and postTaskletRequest; this class holds only the
 * panel's values and the flag.
 */
public class CoDOnOffBillingBean extends CecBasePanelBean implements CecTaskConstants
{

    /**
     * Passed as the first argument of every logInfo and logException call in this class, so trace
     * lines from it can be filtered by this mask.
     */
    private final static String TRACE_MASKT = "CODMOOBT";

    /**
     * Despite the Label suffix, each of these eighteen String fields holds a displayed value, not
     * caption text: prepare fills it from the data bean, and setLabelsAndValues pairs it with a
     * caption from the bundle.
     */
    private String m_sSystemTypeLabel;

    private String m_sSystemSNLabel;

    private String m_sCapacityCardCCINLabel;

    private String m_sCapacityCardSNLabel;

    private String m_sCapacityCardUniqIDLabel;

    private String m_sResourceIDLabel;

    private String m_sSequenceNumberLabel;

    private String m_sReqUnitsInUseLabel;

    private String m_sStandbyUnitsLabel;

    private String m_sHistoryOfUsedLabel;

    private String m_sHistoryOfUnreturnedLabel;

    private String m_sDateLabel;

    private String m_sTimeFieldLabel;

    private String m_sTotalSystemRuntimeLabel;

    private String m_sSignatureLabel;

    private String m_sEntryCheckLabel;

    private String m_sStatusLabel;

    private String m_sMemoryUnitsLabel;

    /**
     * Set by the constructor or setBillingDatabean and read by prepare with no null check, so a
     * null bean makes setBillingParameters throw a NullPointerException on its first getter call.
     */
    private PIOnoffCodBillingInfoDataBean m_billingDatabean;

    /**
     * True means memory billing: it selects the memory title message, shows the MemoryUnitsLabel
     * element and lets index 17 of setLabelsAndValues carry the memory units value; false means
     * processor billing.
     */
    private boolean m_memoryflag = false;

    /**
     * @return the capacityCardCCINLabel
     */
    public String getCapacityCardCCINLabel()
    {
        return m_sCapacityCardCCINLabel;
    }

    /**
     * @param capacityCardCCINLabel the capacityCardCCINLabel to set
     */
    public void setCapacityCardCCINLabel(String capacityCardCCINLabel)
    {
        m_sCapacityCardCCINLabel = capacityCardCCINLabel;
    }

    /**
     * @return the capacityCardSNLabel
     */
    public String getCapacityCardSNLabel()
    {
        return m_sCapacityCardSNLabel;
    }

    /**
     * @param capacityCardSNLabel the capacityCardSNLabel to set
     */
    public void setCapacityCardSNLabel(String capacityCardSNLabel)
    {
        m_sCapacityCardSNLabel = capacityCardSNLabel;
    }

    /**
     * @return the capacityCardUniqIDLabel
     */
    public String getCapacityCardUniqIDLabel()
    {
        return m_sCapacityCardUniqIDLabel;
    }

    /**
     * @param capacityCardUniqIDLabel the capacityCardUniqIDLabel to set
     */
    public void setCapacityCardUniqIDLabel(String capacityCardUniqIDLabel)
    {
        m_sCapacityCardUniqIDLabel = capacityCardUniqIDLabel;
    }

    /**
     * @return the dateLabel
     */
    public String getDateLabel()
    {
        return m_sDateLabel;
    }

    /**
     * @param dateLabel the dateLabel to set
     */
    public void setDateLabel(String dateLabel)
    {
        m_sDateLabel = dateLabel;
    }

    /**
     * @return the entryCheckLabel
     */
    public String getEntryCheckLabel()
    {
        return m_sEntryCheckLabel;
    }

    /**
     * @param entryCheckLabel the entryCheckLabel to set
     */
    public void setEntryCheckLabel(String entryCheckLabel)
    {
        m_sEntryCheckLabel = entryCheckLabel;
    }

    /**
     * @return the historyOfUnreturnedLabel
     */
    public String getHistoryOfUnreturnedLabel()
    {
        return m_sHistoryOfUnreturnedLabel;
    }

    /**
     * @param historyOfUnreturnedLabel the historyOfUnreturnedLabel to set
     */
    public void setHistoryOfUnreturnedLabel(String historyOfUnreturnedLabel)
    {
        m_sHistoryOfUnreturnedLabel = historyOfUnreturnedLabel;
    }

    /**
     * @return the historyOfUsedLabel
     */
    public String getHistoryOfUsedLabel()
    {
        return m_sHistoryOfUsedLabel;
    }

    /**
     * @param historyOfUsedLabel the historyOfUsedLabel to set
     */
    public void setHistoryOfUsedLabel(String historyOfUsedLabel)
    {
        m_sHistoryOfUsedLabel = historyOfUsedLabel;
    }

    /**
     * @return the memoryUnitsLabel
     */
    public String getMemoryUnitsLabel()
    {
        return m_sMemoryUnitsLabel;
    }

    /**
     * @param memoryUnitsLabel the memoryUnitsLabel to set
     */
    public void setMemoryUnitsLabel(String memoryUnitsLabel)
    {
        m_sMemoryUnitsLabel = memoryUnitsLabel;
    }

    /**
     * @return the reqUnitsInUseLabel
     */
    public String getReqUnitsInUseLabel()
    {
        return m_sReqUnitsInUseLabel;
    }

    /**
     * @param reqUnitsInUseLabel the reqUnitsInUseLabel to set
     */
    public void setReqUnitsInUseLabel(String reqUnitsInUseLabel)
    {
        m_sReqUnitsInUseLabel = reqUnitsInUseLabel;
    }

    /**
     * @return the resourceIDLabel
     */
    public String getResourceIDLabel()
    {
        return m_sResourceIDLabel;
    }

    /**
     * @param resourceIDLabel the resourceIDLabel to set
     */
    public void setResourceIDLabel(String resourceIDLabel)
    {
        m_sResourceIDLabel = resourceIDLabel;
    }

    /**
     * @return the sequenceNumberLabel
     */
    public String getSequenceNumberLabel()
    {
        return m_sSequenceNumberLabel;
    }

    /**
     * @param sequenceNumberLabel the sequenceNumberLabel to set
     */
    public void setSequenceNumberLabel(String sequenceNumberLabel)
    {
        m_sSequenceNumberLabel = sequenceNumberLabel;
    }

    /**
     * @return the signatureLabel
     */
    public String getSignatureLabel()
    {
        return m_sSignatureLabel;
    }

    /**
     * @param signatureLabel the signatureLabel to set
     */
    public void setSignatureLabel(String signatureLabel)
    {
        m_sSignatureLabel = signatureLabel;
    }

    /**
     * @return the standbyUnitsLabel
     */
    public String getStandbyUnitsLabel()
    {
        return m_sStandbyUnitsLabel;
    }

    /**
     * @param standbyUnitsLabel the standbyUnitsLabel to set
     */
    public void setStandbyUnitsLabel(String standbyUnitsLabel)
    {
        m_sStandbyUnitsLabel = standbyUnitsLabel;
    }

    /**
     * @return the statusLabel
     */
    public String getStatusLabel()
    {
        return m_sStatusLabel;
    }

    /**
     * @param statusLabel the statusLabel to set
     */
    public void setStatusLabel(String statusLabel)
    {
        m_sStatusLabel = statusLabel;
    }

    /**
     * @return the systemSNLabel
     */
    public String getSystemSNLabel()
    {
        return m_sSystemSNLabel;
    }

    /**
     * @param systemSNLabel the systemSNLabel to set
     */
    public void setSystemSNLabel(String systemSNLabel)
    {
        m_sSystemSNLabel = systemSNLabel;
    }

    /**
     * @return the systemTypeLabel
     */
    public String getSystemTypeLabel()
    {
        return m_sSystemTypeLabel;
    }

    /**
     * @param systemTypeLabel the systemTypeLabel to set
     */
    public void setSystemTypeLabel(String systemTypeLabel)
    {
        m_sSystemTypeLabel = systemTypeLabel;
    }

    /**
     * @return the timeFieldLabel
     */
    public String getTimeFieldLabel()
    {
        return m_sTimeFieldLabel;
    }

    /**
     * @param timeFieldLabel the timeFieldLabel to set
     */
    public void setTimeFieldLabel(String timeFieldLabel)
    {
        m_sTimeFieldLabel = timeFieldLabel;
    }

    /**
     * @return the totalSystemRuntimeLabel
     */
    public String getTotalSystemRuntimeLabel()
    {
        return m_sTotalSystemRuntimeLabel;
    }

    /**
     * @param totalSystemRuntimeLabel the totalSystemRuntimeLabel to set
     */
    public void setTotalSystemRuntimeLabel(String totalSystemRuntimeLabel)
    {
        m_sTotalSystemRuntimeLabel = totalSystemRuntimeLabel;
    }

    /**
     * @return the billingDatabean
     */
    public PIOnoffCodBillingInfoDataBean getBillingDatabean()
    {
        // Returns the reference held in the field, as given to the constructor or the setter;
        // prepare reads the data through this getter.
        return m_billingDatabean;
    }

    /**
     * @param billingDatabean the billingDatabean to set
     */
    public void setBillingDatabean(PIOnoffCodBillingInfoDataBean m_billingDatabean)
    {
        // The parameter shadows the field name, hence the this qualifier. Replacing the data bean
        // leaves the display fields unchanged until prepare runs again.
        this.m_billingDatabean = m_billingDatabean;
    }

    /**
     * Stores the data bean, the system name through the base class setCecName, and the flag; it
     * reads nothing from the data bean, so all display fields stay null until load or prepare
     * runs.
     */
    public CoDOnOffBillingBean(PIOnoffCodBillingInfoDataBean bean, boolean memoryflag,
                               String cecname)
    {
        setBillingDatabean(bean);
        setCecName(cecname);
        m_memoryflag = memoryflag;
    }

    /**
     * Resets all eighteen display fields to empty strings and reads neither the data bean nor the
     * flag. If prepare runs afterwards, it overwrites every one of them from the data bean.
     */
    public void load()
    {
        String sMethod = "load";
        logInfo(TRACE_MASKT, sMethod, "->");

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
        m_sMemoryUnitsLabel = "";

        logInfo(TRACE_MASKT, sMethod, "<-");

    }

    /**
     * Runs the base prepare first, then sets the CoDOnOffBillingInfo caption and the visibility of
     * the memory row, and last copies the data values into the fields.
     */
    public void prepare()
    {
        super.prepare();
        String sMethod = "prepare";
        logInfo(TRACE_MASKT, sMethod, "->");
        // The two branches differ only in the title message key and whether MemoryUnitsLabel is
        // shown. The copy that follows is the same for both, so on processor billing the memory
        // units value is still loaded into its field, just not displayed.
        if (m_memoryflag)
        {
            String temp = getMessage("COD_MEM_ONOFF_BILLING_TITLE");

            // The localized title and the system name are joined with no separator, so any spacing
            // must be part of the message text; for a system named S1 the caption is the title
            // text immediately followed by S1.
            getUserTaskManager().setCaptionText("CoDOnOffBillingInfo",
                                                temp + getCecName());
            getUserTaskManager().setShown("MemoryUnitsLabel", true);

        }
        else
        {
            String message = getMessage("COD_PROC_ONOFF_BILLING_TITLE");
            getUserTaskManager().setCaptionText("CoDOnOffBillingInfo",
                                                message + getCecName());
            getUserTaskManager().setShown("MemoryUnitsLabel", false);
        }
        // Runs after the caption work, so with a null data bean the caption and the row visibility
        // are already set when the NullPointerException is thrown.
        setBillingParameters(getBillingDatabean());

        logInfo(TRACE_MASKT, sMethod, "<-");
    }

    /**
     * Copies eighteen values one to one from the data bean into the display fields through their
     * setters, each stored exactly as returned, so a null from the data bean stays null.
     */
    private void setBillingParameters(PIOnoffCodBillingInfoDataBean databean)
    {
        // The trace name setOrderParameters differs from this method's name, so look for that text
        // in traces of this step.
        String sMethod = "setOrderParameters";

        logInfo(TRACE_MASKT, sMethod, "->");

        setSystemTypeLabel(databean.getSysType());
        setSystemSNLabel(databean.getSysSerialNum());
        setCapacityCardCCINLabel(databean.getAnchorCardCcin());
        setCapacityCardSNLabel(databean.getAnchorCardSerialNum());
        setCapacityCardUniqIDLabel(databean.getAnchorCardId());
        setResourceIDLabel(databean.getResourceId());
        setSequenceNumberLabel(databean.getSequenceNumber());
        // Requested units in use come from the activated On/Off resources and standby units from
        // the available ones; the two history fields below take the expired and unreturned
        // resource-day values.
        setReqUnitsInUseLabel(databean.getActivatedOnoffResources());
        setStandbyUnitsLabel(databean.getAvailOnoffResources());
        setHistoryOfUsedLabel(databean.getHistExpiredResourceDays());
        setHistoryOfUnreturnedLabel(databean.getHistUnreturnedResourceDays());
        setDateLabel(databean.getDate());
        setTimeFieldLabel(databean.getTime());
        setTotalSystemRuntimeLabel(databean.getTotalSysRunTimeHours());
        setSignatureLabel(databean.getSignature());
        setEntryCheckLabel(databean.getEntryCheck());
        setStatusLabel(databean.getStatus());
        setMemoryUnitsLabel(databean.getMemUnitAdj());
        logInfo(TRACE_MASKT, sMethod, "<-");

    }

    // Task Implementation of the Panel handled here
    public void panelAction(TaskActionEvent evt)
    {
        String sMethod = "panelAction";
        logInfo(TRACE_MASKT, sMethod, "->");
        // Buttons are matched by suffix, so element names carrying a panel prefix still match. A
        // name ending in neither suffix produces only the two trace lines.
        String elementName = evt.getElementName();

        // Cancel is tested first; the two suffixes differ, so at most one handler runs per event.
        if (elementName.endsWith(CoDGuiConstants.CODE_INFO_CANCEL_BUTTON))
        {
            performCancelBtnAction(evt);
        }
        else if (elementName.endsWith(CoDGuiConstants.CODE_INFO_SAVE_BUTTON))
        {
            performSaveBtnAction(evt);
        }
        logInfo(TRACE_MASKT, sMethod, "<-");
    }

    /**
     * Posts a request marked disposed, with the event and this bean under EVENT_KEY and BEAN_KEY.
     * Unlike the save path it does not call storeAllElements first.
     */
    private void performCancelBtnAction(TaskActionEvent evt)
    {
        String methodName = "performCancelBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

        PanelTaskletRequest request = new PanelTaskletRequest();
        // Setting disposed is the one difference in the request itself between cancel and save;
        // the save request leaves it unset.
        request.setDisposed();
        request.setData(CoDGuiConstants.EVENT_KEY, evt);
        request.setData(CoDGuiConstants.BEAN_KEY, this);
        postTaskletRequest(request);

        logInfo(TRACE_MASKT, methodName, "<-");

    }

    /**
     * Stores the panel elements and posts the save event to the tasklet.
     * 
     * @param evt the triggering action event
     */
    private void performSaveBtnAction(TaskActionEvent evt)
    {
        String methodName = "performSaveBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

        // storeAllElements runs before the request is built, so the bean posted under BEAN_KEY
        // already holds the stored element values when the tasklet reads it.
        storeAllElements();
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData(CoDGuiConstants.EVENT_KEY, evt);
        request.setData(CoDGuiConstants.BEAN_KEY, this);
        postTaskletRequest(request);
        logInfo(TRACE_MASKT, methodName, "<-");

    }

    /**
     * Writes indices 0 to 17 of two caller-owned parallel arrays, each caption taken from the
     * billing bundle and each value from the current fields. Both arrays need at least 18 slots;
     * only MissingResourceException is caught, so a shorter array makes an
     * ArrayIndexOutOfBoundsException reach the caller.
     */
    public void setLabelsAndValues(String[] billingLabels, String[] billingValues)
    {
        String methodName = "setLabelsAndValues";
        logInfo(TRACE_MASKT, methodName, "->");

        String displayData = CoDGuiConstants.BILLING_INFO_BUNDLE_NAME;

        try
        {
            // The locale is fixed to Locale.US, not taken from the panel, so the captions do not
            // follow the user's locale. Every key read below starts with the
            // PermProcOrderInfoPanel prefix.
            ResourceBundle temp = ResourceBundle.getBundle(displayData, Locale.US);
            billingLabels[0] = temp.getString("PermProcOrderInfoPanel.SystemTypeLabel.TEXT");
            billingValues[0] = getSystemTypeLabel();
            billingLabels[1] = temp.getString("PermProcOrderInfoPanel.SystemSNLabel.TEXT");
            billingValues[1] = getSystemSNLabel();
            billingLabels[2] = temp.getString("PermProcOrderInfoPanel.CapacityCardCCINLabel.TEXT");
            billingValues[2] = getCapacityCardCCINLabel();
            billingLabels[3] = temp.getString("PermProcOrderInfoPanel.CapacityCardSNLabel.TEXT");
            billingValues[3] = getCapacityCardSNLabel();
            billingLabels[4] = temp.getString("PermProcOrderInfoPanel.CapacityCardUniqIDLabel.TEXT");
            billingValues[4] = getCapacityCardUniqIDLabel();
            billingLabels[5] = temp.getString("PermProcOrderInfoPanel.ResourceIDLabel.TEXT");
            billingValues[5] = getResourceIDLabel();
            billingLabels[6] = temp.getString("PermProcOrderInfoPanel.SequenceNumberLabel.TEXT");
            billingValues[6] = getSequenceNumberLabel();
            billingLabels[7] = temp.getString("PermProcOrderInfoPanel.ReqUnitsInUseLabel.TEXT");
            billingValues[7] = getReqUnitsInUseLabel();
            billingLabels[8] = temp.getString("PermProcOrderInfoPanel.StandbyUnitsLabel.TEXT");
            billingValues[8] = getStandbyUnitsLabel();
            billingLabels[9] = temp.getString("PermProcOrderInfoPanel.HistoryOfUsedLabel.TEXT");
            billingValues[9] = getHistoryOfUsedLabel();
            billingLabels[10] = temp.getString("PermProcOrderInfoPanel.HistoryOfUnreturnedLabel.TEXT");
            billingValues[10] = getHistoryOfUnreturnedLabel();
            billingLabels[11] = temp.getString("PermProcOrderInfoPanel.DateLabel.TEXT");
            billingValues[11] = getDateLabel();
            billingLabels[12] = temp.getString("PermProcOrderInfoPanel.TimeFieldLabel.TEXT");
            billingValues[12] = getTimeFieldLabel();
            billingLabels[13] = temp.getString("PermProcOrderInfoPanel.StandbyUnitsLabel.TEXT");
            billingValues[13] = getStandbyUnitsLabel();
            billingLabels[14] = temp.getString("PermProcOrderInfoPanel.TotalSystemRuntimeLabel.TEXT");
            billingValues[14] = getTotalSystemRuntimeLabel();
            billingLabels[15] = temp.getString("PermProcOrderInfoPanel.EntryCheckLabel.TEXT");
            billingValues[15] = getEntryCheckLabel();
            billingLabels[16] = temp.getString("PermProcOrderInfoPanel.StatusLabel.TEXT");
            billingValues[16] = getStatusLabel();
            // The caption at index 17 is always filled, but its value is null on processor
            // billing, so callers must accept a null value there.
            billingLabels[17] = temp.getString("PermProcOrderInfoPanel.MemoryUnitsLabel.TEXT");
            if (m_memoryflag)

                billingValues[17] = getMemoryUnitsLabel();
            else
                billingValues[17] = null;
        }

        catch (MissingResourceException e)
        {
            // The arrays keep what was written before the failing key. For example, a missing key
            // at index 5 leaves captions and values 0 to 4 filled and 5 to 17 as the caller passed
            // them. The trace goes to standard error and is also logged.
            e.printStackTrace();
            logException(TRACE_MASKT, "setLabelsAndValues", "Failed to setLabelsAndValues.", e);
        }

        logInfo(TRACE_MASKT, methodName, "<-");
    }
}
