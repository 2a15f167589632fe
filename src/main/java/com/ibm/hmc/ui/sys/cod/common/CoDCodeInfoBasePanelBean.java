package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.OrderInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * 
 * This class is the base class of panel bean of CoD code information.
 * 
 */
public abstract class CoDCodeInfoBasePanelBean extends PanelBean {
	private final String TRACE_MASKT = "CODSHCIT";

	// Lead-in label
	protected String m_sLeadInLabel;

	// Order information
	protected String m_sSystemType;

	protected String m_sSystemSerialNumber;

	protected String m_sCapacityCardCCIN;

	protected String m_sCapacityCardSerialNumber;

	protected String m_sCapacityCardUniqueID;

	protected String m_sResourceID;

	protected String m_sActivatedCoDResources;

	protected String m_sSequenceNumber;

	protected String m_sEntryCheck;

	protected OrderInfoDataBean m_orderbean = null;

	/**
	 * This size must match both the LABELS entries and the panelData slots, which share one index
	 * order.
	 */
	private static final int LABEL_SIZE = 9;

	private static final String[] LABELS = new String[LABEL_SIZE];

	static {
		// The labels are always loaded with Locale.US, whatever the user's locale, so they are in
		// the same language for every user.
		ResourceBundle rb = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo", Locale.US);

		LABELS[0] = rb.getString("CoDCodeInfoDialog.SystemTypeLabel.TEXT");
		LABELS[1] = rb.getString("CoDCodeInfoDialog.SystemSNLabel.TEXT");
		LABELS[2] = rb.getString("CoDCodeInfoDialog.CapCardCCINLabel.TEXT");
		LABELS[3] = rb.getString("CoDCodeInfoDialog.CapCardSNLabel.TEXT");
		LABELS[4] = rb.getString("CoDCodeInfoDialog.CapCardUniqIdLabel.TEXT");
		LABELS[5] = rb.getString("CoDCodeInfoDialog.ResourceIDLabel.TEXT");
		LABELS[6] = rb.getString("CoDCodeInfoDialog.ActivatedResourceLabel.TEXT");
		LABELS[7] = rb.getString("CoDCodeInfoDialog.SequenceNumLabel.TEXT");
		LABELS[8] = rb.getString("CoDCodeInfoDialog.EntryCheckLabel.TEXT");
	}

	/**
	 * @return Returns the sActivatedCoDResources.
	 */
	public String getActivatedCoDResources() {
		return m_sActivatedCoDResources;
	}

	/**
	 * @param resources
	 *            The sActivatedCoDResources to set.
	 */
	public void setActivatedCoDResources(String resources) {
		m_sActivatedCoDResources = resources;
	}

	/**
	 * @return Returns the sCapacityCardCCIN.
	 */
	public String getCapacityCardCCIN() {
		return m_sCapacityCardCCIN;
	}

	/**
	 * @param cin
	 *            The sCapacityCardCCIN to set.
	 */
	public void setCapacityCardCCIN(String cin) {
		m_sCapacityCardCCIN = cin;
	}

	/**
	 * @return Returns the sCapacityCardSerialNumber.
	 */
	public String getCapacityCardSerialNumber() {
		return m_sCapacityCardSerialNumber;
	}

	/**
	 * @param sn
	 *            The sCapacityCardSerialNumber to set.
	 */
	public void setCapacityCardSerialNumber(String sn) {
		m_sCapacityCardSerialNumber = sn;
	}

	/**
	 * @return Returns the sCapacityCardUniqueID.
	 */
	public String getCapacityCardUniqueID() {
		return m_sCapacityCardUniqueID;
	}

	/**
	 * @param uniqueID
	 *            The sCapacityCardUniqueID to set.
	 */
	public void setCapacityCardUniqueID(String uniqueID) {
		m_sCapacityCardUniqueID = uniqueID;
	}

	/**
	 * @return Returns the sEntryCheck.
	 */
	public String getEntryCheck() {
		return m_sEntryCheck;
	}

	/**
	 * @param check
	 *            The sEntryCheck to set.
	 */
	public void setEntryCheck(String check) {
		m_sEntryCheck = check;
	}

	/**
	 * 
	 * @param leadLabelIn
	 * @throws IllegalUserDataException
	 */

	public void setLeadInLabel(String leadLabelIn) throws IllegalUserDataException {
		this.m_sLeadInLabel = leadLabelIn;
	}

	/**
	 * 
	 * @return sLeadInLabel
	 */
	public String getLeadInLabel() {
		return m_sLeadInLabel;
	}

	/**
	 * @return Returns the sResourceID.
	 */
	public String getResourceID() {
		return m_sResourceID;
	}

	/**
	 * @param id
	 *            The sResourceID to set.
	 */
	public void setResourceID(String id) {
		m_sResourceID = id;
	}

	/**
	 * @return Returns the sSequenceNumber.
	 */
	public String getSequenceNumber() {
		return m_sSequenceNumber;
	}

	/**
	 * @param number
	 *            The sSequenceNumber to set.
	 */
	public void setSequenceNumber(String number) {
		m_sSequenceNumber = number;
	}

	/**
	 * @return Returns the sSystemSerialNumber.
	 */
	public String getSystemSerialNumber() {
		return m_sSystemSerialNumber;
	}

	/**
	 * @param number
	 *            The sSystemSerialNumber to set.
	 */
	public void setSystemSerialNumber(String number) {
		m_sSystemSerialNumber = number;
	}

	/**
	 * @return Returns the sSystemType.
	 */
	public String getSystemType() {
		return m_sSystemType;
	}

	/**
	 * @param type
	 *            The sSystemType to set.
	 */
	public void setSystemType(String type) {
		m_sSystemType = type;
	}

	/**
	 * @return OrderInfoDataBean
	 */
	public OrderInfoDataBean getOrderbean() {
		return m_orderbean;
	}

	/**
	 * 
	 * @param bean
	 */
	public void setOrderbean(OrderInfoDataBean bean) {
		m_orderbean = bean;
	}

	/**
	 * 
	 * This method prepares the panel.
	 * 
	 */
	public void prepare() {
		final String METHOD = "prepare";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "->");

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "<-");
	}

	/**
	 * set bean data to framework
	 * 
	 */
	protected void setCodeInfoBean() {
		// Order information
		this.setSystemType(getOrderbean().getSysType());
		// Each getter is called again on the bean, and a null order bean fails on the first call,
		// so setOrderbean must be called before this.
		this.setSystemSerialNumber(getOrderbean().getSysSerialNum());
		this.setCapacityCardCCIN(getOrderbean().getAnchorCardCcin());
		this.setCapacityCardSerialNumber(getOrderbean().getAnchorCardSerialNum());
		this.setCapacityCardUniqueID(getOrderbean().getAnchorCardId());
		this.setResourceID(getOrderbean().getResourceId());
		this.setActivatedCoDResources(getOrderbean().getActivatedResources());
		this.setSequenceNumber(getOrderbean().getSequenceNumber());
		this.setEntryCheck(getOrderbean().getEntryCheck());

	}

	/**
	 * 
	 * This method handles events fired from the UI.
	 * 
	 */
	public void panelAction(TaskActionEvent evt) {
		final String METHOD = "panelAction";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "->");

		String actionName = evt.getElementName();
		// Only the suffix of the element name is checked, so buttons with any prefix are matched.
		// Other elements are ignored apart from logging.
		if (actionName.endsWith("Cancelbtn"))
			performCancelBtnAction(evt);
		else if (actionName.endsWith("Savebtn"))
			performSaveBtnAction(evt);

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "<-");
	}

	/**
	 * 
	 * @param evt
	 */
	private void performCancelBtnAction(TaskActionEvent evt) {
		final String METHOD = "performCancelBtnAction";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "-> with (evt = " + evt + ")");
		
		PanelTaskletRequest request = new PanelTaskletRequest();
		// Marking the request disposed tells the tasklet that the panel is closing, not submitting
		// data.
		request.setDisposed();
		request.setData("HMCTaskletData_Event", evt);
		postTaskletRequest(request);

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "<-");
	}

	/**
	 * 
	 * @param evt
	 */
	protected void performSaveBtnAction(TaskActionEvent evt) {
		final String METHOD = "performSaveBtnAction";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "-> with (evt = " + evt + ")");
		
		// Store the values in the fields to the bean
		getUserTaskManager().storeAllElements();

		PanelTaskletRequest request = new PanelTaskletRequest();
		// Unlike cancel, this request is not disposed, so the panel stays open while the tasklet
		// handles the save.
		request.setData("HMCTaskletData_Event", evt);
		postTaskletRequest(request);

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "<-");
	}

	/**
	 * Sets labels and values of Order panel .
	 * 
	 * @return Vector
	 */
	public Vector setLabelsAndValues() {
		final String METHOD = "setLabelsAndValues";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "->");

		String rbFileName = "com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo";

		// This uses a copy, so a caller that changes the returned array cannot alter the shared
		// static labels.
		String[] labels = LABELS.clone();

		// Each slot must hold the value for the label at the same index in LABELS, so reordering
		// one array means reordering the other.
		String[] panelData = new String[LABEL_SIZE];
		panelData[0] = getSystemType();
		panelData[1] = getSystemSerialNumber();
		panelData[2] = getCapacityCardCCIN();
		panelData[3] = getCapacityCardSerialNumber();
		panelData[4] = getCapacityCardUniqueID();
		panelData[5] = getResourceID();
		panelData[6] = getActivatedCoDResources();
		panelData[7] = getSequenceNumber();
		panelData[8] = getEntryCheck();

		// Index 0 holds the label array and index 1 holds the value array, and callers rely on
		// this order.
		Vector labelsAndValues = new Vector();

		labelsAndValues.add(0, labels);
		labelsAndValues.add(1, panelData);

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD + "<-");
		return labelsAndValues;
	}

	/**
	 * access to CEC default message bundle
	 * 
	 * @param key
	 * 
	 * @return String
	 */
	protected String getMessage(String key) {
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}

}
