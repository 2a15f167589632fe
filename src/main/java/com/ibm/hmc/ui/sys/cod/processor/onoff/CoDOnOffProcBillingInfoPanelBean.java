/*
 * Holds one CEC's On/Off CoD processor billing details as display strings. The constructor stores
 * the billing data bean and the CEC name. prepare sets the caption and copies seventeen values
 * from the data bean into fields through their setters. setLabelsAndValues pairs those values with
 * label texts that are read once from a US-locale resource bundle when the class loads. load
 * resets the same seventeen fields to empty strings. panelAction sends Cancel and Save button
 * events to handlers that each post a PanelTaskletRequest carrying the event, and only Cancel
 * marks its request as disposed.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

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

public class CoDOnOffProcBillingInfoPanelBean extends PanelBean {
  /**
   * Trace mask passed to every HMCLogger call in this class.
   */
  private final String TRACE_MASKT = "CODPBCIT";

  /* Panel stuff related to billing information */

  private String m_sBillingCaption;
  /**
   * Each m_s...Label field holds a value copied from the billing data bean in
   * setBillingParameters, not label text. setLabelsAndValues puts each one at the same index as
   * its label in LABELS, so m_sSystemTypeLabel goes to index 0 and m_sStatusLabel to index 16.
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
  /**
   * prepare reads this bean through setBillingParameters, so it must be non-null by then or a
   * NullPointerException is thrown there.
   */
  private PIOnoffCodBillingInfoDataBean m_billingDatabean;

  /**
   * The constructor argument replaces this empty default, and prepare appends it to the dialog
   * caption.
   */
  private String m_cecName = "";

  /**
   * Sets the size of both LABELS and the values array, indices 0 to 16. A new billing field needs
   * this raised, a new entry in the static block and a matching slot in setLabelsAndValues.
   */
  private static final int LABEL_SIZE = 17;
  private static final String[] LABELS = new String[LABEL_SIZE];

  // Initialize the labels

  static {
    // load resource bundle of .properties file
    final Locale _locale = Locale.US;
    // The labels always come from the Locale.US bundle, whatever the user's locale. A missing
    // bundle or key throws MissingResourceException, which inside this static initializer makes
    // class initialization fail with ExceptionInInitializerError.
    ResourceBundle _mybundle =
        ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling", _locale);

    LABELS[0] = _mybundle.getString("CoDOnOffProcBillingInfo.SystemTypeLabel.TEXT");
    LABELS[1] = _mybundle.getString("CoDOnOffProcBillingInfo.SystemSNLabel.TEXT");
    LABELS[2] = _mybundle.getString("CoDOnOffProcBillingInfo.CapacityCardCCINLabel.TEXT");
    LABELS[3] = _mybundle.getString("CoDOnOffProcBillingInfo.CapacityCardSNLabel.TEXT");
    LABELS[4] = _mybundle.getString("CoDOnOffProcBillingInfo.CapacityCardUniqIDLabel.TEXT");
    LABELS[5] = _mybundle.getString("CoDOnOffProcBillingInfo.ResourceIDLabel.TEXT");
    LABELS[6] = _mybundle.getString("CoDOnOffProcBillingInfo.SequenceNumberLabel.TEXT");
    LABELS[7] = _mybundle.getString("CoDOnOffProcBillingInfo.ReqUnitsInUseLabel.TEXT");
    LABELS[8] = _mybundle.getString("CoDOnOffProcBillingInfo.StandbyUnitsLabel.TEXT");
    LABELS[9] = _mybundle.getString("CoDOnOffProcBillingInfo.HistoryOfUsedLabel.TEXT");
    LABELS[10] = _mybundle.getString("CoDOnOffProcBillingInfo.HistoryOfUnreturnedLabel.TEXT");
    LABELS[11] = _mybundle.getString("CoDOnOffProcBillingInfo.DateLabel.TEXT");
    LABELS[12] = _mybundle.getString("CoDOnOffProcBillingInfo.TimeFieldLabel.TEXT");
    LABELS[13] = _mybundle.getString("CoDOnOffProcBillingInfo.TotalSystemRuntimeLabel.TEXT");
    LABELS[14] = _mybundle.getString("CoDOnOffProcBillingInfo.SignatureLabel.TEXT");
    LABELS[15] = _mybundle.getString("CoDOnOffProcBillingInfo.EntryCheckLabel.TEXT");
    LABELS[16] = _mybundle.getString("CoDOnOffProcBillingInfo.StatusLabel.TEXT");
  }

  /**
   * Stores the data bean and the CEC name; no billing values are copied until prepare runs.
   */
  public CoDOnOffProcBillingInfoPanelBean(PIOnoffCodBillingInfoDataBean billingDatabean,
      String cecName) {
    super();
    setBillingDatabean(billingDatabean);
    m_cecName = cecName;
  }

  public void setBillingCaption(String sCaption) throws IllegalUserDataException {
    m_sBillingCaption = sCaption;
  }

  public String getBillingCaption() {
    return m_sBillingCaption;
  }

  public void setSystemTypeLabel(String sTypeLabel) throws IllegalUserDataException {
    m_sSystemTypeLabel = sTypeLabel;
  }

  public String getSystemTypeLabel() {
    return m_sSystemTypeLabel;
  }

  public void setSystemSNLabel(String sSNLabel) throws IllegalUserDataException {
    m_sSystemSNLabel = sSNLabel;
  }

  public String getSystemSNLabel() {
    return m_sSystemSNLabel;
  }

  public void setCapacityCardCCINLabel(String sCCINLabel) throws IllegalUserDataException {
    m_sCapacityCardCCINLabel = sCCINLabel;
  }

  public String getCapacityCardCCINLabel() {
    return m_sCapacityCardCCINLabel;
  }

  public void setCapacityCardSNLabel(String sCardSNLabel) throws IllegalUserDataException {
    m_sCapacityCardSNLabel = sCardSNLabel;
  }

  public String getCapacityCardSNLabel() {
    return m_sCapacityCardSNLabel;
  }

  public void setCapacityCardUniqIDLabel(String sCardUniqIDLabel) throws IllegalUserDataException {
    m_sCapacityCardUniqIDLabel = sCardUniqIDLabel;
  }

  public String getCapacityCardUniqIDLabel() {
    return m_sCapacityCardUniqIDLabel;
  }

  public void setResourceIDLabel(String sResourceIDLabel) throws IllegalUserDataException {
    m_sResourceIDLabel = sResourceIDLabel;
  }

  public String getResourceIDLabel() {
    return m_sResourceIDLabel;
  }

  public void setSequenceNumberLabel(String sSequenceNumberLabel) throws IllegalUserDataException {
    m_sSequenceNumberLabel = sSequenceNumberLabel;
  }

  public String getSequenceNumberLabel() {
    return m_sSequenceNumberLabel;
  }

  public void setReqUnitsInUseLabel(String sReqUnitsInUseLabel) throws IllegalUserDataException {
    m_sReqUnitsInUseLabel = sReqUnitsInUseLabel;
  }

  public String getReqUnitsInUseLabel() {
    return m_sReqUnitsInUseLabel;
  }

  public void setStandbyUnitsLabel(String sStandbyUnitsLabel) throws IllegalUserDataException {
    m_sStandbyUnitsLabel = sStandbyUnitsLabel;
  }

  public String getStandbyUnitsLabel() {
    return m_sStandbyUnitsLabel;
  }

  public void setHistoryOfUsedLabel(String sHistoryOfUsedLabel) throws IllegalUserDataException {
    m_sHistoryOfUsedLabel = sHistoryOfUsedLabel;
  }

  public String getHistoryOfUsedLabel() {
    return m_sHistoryOfUsedLabel;
  }

  public void setHistoryOfUnreturnedLabel(String sHistoryOfUnreturnedLabel)
      throws IllegalUserDataException {
    m_sHistoryOfUnreturnedLabel = sHistoryOfUnreturnedLabel;
  }

  public String getHistoryOfUnreturnedLabel() {
    return m_sHistoryOfUnreturnedLabel;
  }

  public void setDateLabel(String sDateLabel) throws IllegalUserDataException {
    m_sDateLabel = sDateLabel;
  }

  public String getDateLabel() {
    return m_sDateLabel;
  }

  public void setTimeFieldLabel(String sTimeFieldLabel) throws IllegalUserDataException {
    m_sTimeFieldLabel = sTimeFieldLabel;
  }

  public String getTimeFieldLabel() {
    return m_sTimeFieldLabel;
  }

  public void setTotalSystemRuntimeLabel(String sTotalSystemRuntimeLabel)
      throws IllegalUserDataException {
    m_sTotalSystemRuntimeLabel = sTotalSystemRuntimeLabel;
  }

  public String getTotalSystemRuntimeLabel() {
    return m_sTotalSystemRuntimeLabel;
  }

  public void setSignatureLabel(String sSignatureLabel) throws IllegalUserDataException {
    m_sSignatureLabel = sSignatureLabel;
  }

  public String getSignatureLabel() {
    return m_sSignatureLabel;
  }

  public void setEntryCheckLabel(String sEntryCheckLabel) throws IllegalUserDataException {
    m_sEntryCheckLabel = sEntryCheckLabel;
  }

  public String getEntryCheckLabel() {
    return m_sEntryCheckLabel;
  }

  public void setStatusLabel(String sStatusLabel) throws IllegalUserDataException {
    m_sStatusLabel = sStatusLabel;
  }

  public String getStatusLabel() {
    return m_sStatusLabel;
  }

  public PIOnoffCodBillingInfoDataBean getBillingDatabean() {
    return m_billingDatabean;
  }

  public void setBillingDatabean(PIOnoffCodBillingInfoDataBean databean) {
    m_billingDatabean = databean;
  }

  /**
   * Only the seventeen value fields are reset to empty strings. The caption and the data bean are
   * left unchanged, so setLabelsAndValues returns empty strings until setBillingParameters fills
   * them again.
   */
  @Override
  public void load() {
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
  }

  @Override
  public void prepare() {
    // The base prepare runs first. The caption is then the title message, a space and the CEC
    // name, so a CEC named SysA gives title + " SysA".
    super.prepare();
    String m = "prepare";
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "->");

    String title = getMessage("COD_PROC_ONOFF_BILLING_TITLE");
    getUserTaskManager().setCaptionText("CoDOnOffProcBillingInfo", title + " " + m_cecName);

    // Billing values are filled here, on each prepare, from whatever bean is stored at that
    // moment.
    setBillingParameters(getBillingDatabean());
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "<-");

  }

  /**
   * Each data bean value is passed unchanged to its setter, in the same order as the LABELS
   * indices.
   */
  private void setBillingParameters(PIOnoffCodBillingInfoDataBean databean) {
    String m = "setOrderParameters";
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "->");

    // The caption text comes from the CECBundle message key, not from the data bean.
    setBillingCaption(getMessage("COD_SHOW_BILLING_PROC_ONOFF"));

    setSystemTypeLabel(databean.getSysType());
    setSystemSNLabel(databean.getSysSerialNum());
    setCapacityCardCCINLabel(databean.getAnchorCardCcin());
    setCapacityCardSNLabel(databean.getAnchorCardSerialNum());
    setCapacityCardUniqIDLabel(databean.getAnchorCardId());
    setResourceIDLabel(databean.getResourceId());
    setSequenceNumberLabel(databean.getSequenceNumber());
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

    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "<-");
  }

  /*
   * Button action processing
   */
  public void panelAction(TaskActionEvent event) {
    String m = "panelAction";
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "->");

    String elementName = event.getElementName();

    // Buttons are matched by name suffix, so any element ending in Cancelbtn or Savebtn triggers
    // its action. Any other element only produces the trace lines.
    if (elementName.endsWith("Cancelbtn")) {
      performCancelBtnAction(event);
    } else if (elementName.endsWith("Savebtn")) {
      performSaveBtnAction(event);
    }

    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "<-");
  }

  /***
   * 
   * User clicked Cancel. Closes the dialog.
   * 
   */
  private void performCancelBtnAction(TaskActionEvent event) {
    String m = "performCancelBtnAction";
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "->");

    // setDisposed marks the request so that the dialog is closed. The event is attached before the
    // request is posted.
    PanelTaskletRequest tasklRequest = new PanelTaskletRequest();

    // Indicate that we want to close this dialog
    tasklRequest.setDisposed();

    // Keep the event
    tasklRequest.setData("HMCTaskletData_Event", event);

    // Post the request to our client
    postTaskletRequest(tasklRequest);
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "<-");
  }


  /***
   * 
   * User clicked Save.
   * 
   */
  private void performSaveBtnAction(TaskActionEvent event) {
    String m = "performSaveBtnAction";
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "->");

    // Build the request
    PanelTaskletRequest tasklRequest = new PanelTaskletRequest();

    // persist all panel elements
    getUserTaskManager().storeAllElements();

    tasklRequest.setData("HMCTaskletData_Event", event);

    // Post the request to our client
    postTaskletRequest(tasklRequest);
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "<-");
  }


  /***
   * 
   * Build the vector that contains the arrays for the labels and values
   * 
   */
  public Vector setLabelsAndValues() {
    String m = "setLabelsAndValues";
    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "->");

    // Cloning gives callers their own array, so changing the returned labels cannot alter the
    // shared static LABELS.
    String[] pLabels = LABELS.clone();
    String[] pValues = new String[LABEL_SIZE];

    pValues[0] = getSystemTypeLabel();
    pValues[1] = getSystemSNLabel();
    pValues[2] = getCapacityCardCCINLabel();
    pValues[3] = getCapacityCardSNLabel();
    pValues[4] = getCapacityCardUniqIDLabel();
    pValues[5] = getResourceIDLabel();
    pValues[6] = getSequenceNumberLabel();
    pValues[7] = getReqUnitsInUseLabel();
    pValues[8] = getStandbyUnitsLabel();
    pValues[9] = getHistoryOfUsedLabel();
    pValues[10] = getHistoryOfUnreturnedLabel();
    pValues[11] = getDateLabel();
    pValues[12] = getTimeFieldLabel();
    pValues[13] = getTotalSystemRuntimeLabel();
    pValues[14] = getSignatureLabel();
    pValues[15] = getEntryCheckLabel();
    pValues[16] = getStatusLabel();

    // Element 0 is the label array and element 1 the value array, and the same index pairs a label
    // with its value.
    Vector retVec = new Vector();
    retVec.add(pLabels);
    retVec.add(pValues);

    HMCLogger.info("GUI_SERVER", TRACE_MASKT, m + "<-");
    return retVec;
  }

  /**
   * Looks up the message for key in the CECBundle resource bundle through HSCResourceBundleUtil.
   */
  private String getMessage(String key) {
    return HSCResourceBundleUtil.getMessage("CECBundle", key);
  }
}
