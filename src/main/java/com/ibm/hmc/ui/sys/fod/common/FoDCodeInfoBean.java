package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Panel bean that shows FoD order code information; its fields are cleared on load and copied from
 * the order data on prepare.
 */
public class FoDCodeInfoBean extends CecBasePanelBean implements CecTaskConstants {

	private final String TRACE_MASKT = "FODSHCIT";

	private String m_sSystemType;
	private String m_sSystemSerialNumber;
	private String m_sCapacityCardCCIN;
	private String m_sCapacityCardSerialNumber;
	private String m_sCapacityCardUniqueID;
	private String m_sResourceID;
	private String m_sActivatedCoDResources;
	private String m_sSequenceNumber;
	private String m_sEntryCheck;
	
	private PIFoDCodeInfoDataBean m_orderbean = null;

	/**
	 * The message array parameter is not stored or used by this bean.
	 */
	public FoDCodeInfoBean(PIFoDCodeInfoDataBean odb,
			String[] _theLkdsByCECMachineRiskMsgs, String sMachineName) {
		setOrderbean(odb);
		setBeanName("FoDCodeInfoBean");
		setCecName(sMachineName);
	}

	/**
	 * Get this bean's Systemtype.
	 * 
	 * @return systemtype (String), the Systemtype for this bean.
	 */
	public String getSystemType() {
		return m_sSystemType;
	}

	/**
	 * Sets this bean's Systemtype
	 * 
	 * @param systemType
	 */
	public void setSystemType(String systemType) throws IllegalUserDataException {
		m_sSystemType = systemType;
	}

	/**
	 * Get this bean's SystemSerialNumber.
	 * 
	 * @return
	 */
	public String getSystemSerialNumber() {
		return m_sSystemSerialNumber;
	}

	/**
	 * Sets this bean's SystemSerialNumber
	 * 
	 * @param SystemSerialNumber
	 */
	public void setSystemSerialNumber(String SystemSerialNumber) throws IllegalUserDataException {
		m_sSystemSerialNumber = SystemSerialNumber;
	}

	/**
	 * Get this bean's CapacityCardCCIN.
	 * 
	 * @return
	 */
	public String getCapacityCardCCIN() {
		return m_sCapacityCardCCIN;
	}

	/**
	 * Sets this bean's CapacityCardCCIN
	 * 
	 * @param CapacityCardCCIN
	 */
	public void setCapacityCardCCIN(String CapacityCardCCIN) throws IllegalUserDataException {
		m_sCapacityCardCCIN = CapacityCardCCIN;
	}

	/**
	 * Get this bean's CapacityCardSerialNumber.
	 * 
	 * @return
	 */
	public String getCapacityCardSerialNumber() {
		return m_sCapacityCardSerialNumber;
	}

	/**
	 * Sets this bean's CapacityCardSerialNumber
	 * 
	 * @param CapacityCardSerialNumber
	 */
	public void setCapacityCardSerialNumber(String CapacityCardSerialNumber)
			throws IllegalUserDataException {
		m_sCapacityCardSerialNumber = CapacityCardSerialNumber;
	}

	/**
	 * Get this bean's CapacityCardUniqueID.
	 * 
	 * @return
	 */
	public String getCapacityCardUniqueID() {
		return m_sCapacityCardUniqueID;
	}

	/**
	 * Sets this bean's CapacityCardUniqueID
	 * 
	 * @param CapacityCardUniqueID
	 */
	public void setCapacityCardUniqueID(String CapacityCardUniqueID)
			throws IllegalUserDataException {
		m_sCapacityCardUniqueID = CapacityCardUniqueID;
	}

	/**
	 * Get this bean's ResourceID.
	 * 
	 * @return
	 */
	public String getResourceID() {
		return m_sResourceID;
	}

	/**
	 * Sets this bean's ResourceID
	 * 
	 * @param ResourceID
	 */
	public void setResourceID(String ResourceID) throws IllegalUserDataException {
		m_sResourceID = ResourceID;
	}

	/**
	 * Return the m_orderbean field value.
	 * 
	 * @return com.ibm.hsc.client.PIFoDCodeInfoDataBean
	 */
	public PIFoDCodeInfoDataBean getOrderbean() {
		return m_orderbean;
	}

	/**
	 * Set the m_orderbean field value.
	 * 
	 * @param m_orderbean
	 *            -
	 *            com.ibm.hsc.client.PIFoDCodeInfoDataBean
	 */
	public void setOrderbean(PIFoDCodeInfoDataBean m_orderbean) {
		this.m_orderbean = m_orderbean;
	}

	/**
	 * Get this bean's ActivatedCoDResources.
	 * 
	 * @return
	 */
	public String getActivatedCoDResources() {
		return m_sActivatedCoDResources;
	}

	/**
	 * Sets this bean's ActivatedCoDResources
	 * 
	 * @param ActivatedCoDResources
	 */
	public void setActivatedCoDResources(String ActivatedCoDResources) throws IllegalUserDataException {
		m_sActivatedCoDResources = ActivatedCoDResources;
	}

	/**
	 * Get this bean's SequenceNumber.
	 * 
	 * @return
	 */
	public String getSequenceNumber() {
		return m_sSequenceNumber;
	}

	/**
	 * Sets this bean's SequenceNumber
	 * 
	 * @param SequenceNumber
	 */
	public void setSequenceNumber(String SequenceNumber) throws IllegalUserDataException {
		m_sSequenceNumber = SequenceNumber;
	}

	/**
	 * Get this bean's EntryCheck.
	 * 
	 * @return
	 */
	public String getEntryCheck() {
		return m_sEntryCheck;
	}

	/**
	 * Sets this bean's EntryCheck
	 * 
	 * @param EntryCheck
	 */
	public void setEntryCheck(String EntryCheck) throws IllegalUserDataException {
		m_sEntryCheck = EntryCheck;
	}

	/**
	 * This bean provides no capabilities.
	 * 
	 * @return always null.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * This method verifies that all the user enterable data is correct. This
	 * bean has nothing to verify.
	 * 
	 * @exception com.ibm.ui.framework.IllegalUserDataException -
	 *                This is the base exception that all other bean specific
	 *                exceptions are subset of.
	 */
	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * This bean has nothing to persist.
	 */
	@Override
	public void save() {
	}

	/**
	 * This method resets the data that is kept within the bean to empty
	 * values.
	 */
	@Override
	public void load() {
		String sMethodName = "load";
		logInfo(TRACE_MASKT, sMethodName, "->");
		
		// Fields are reset to empty strings, not null, so the panel shows blanks until prepare
		// copies the order values.
		m_sSystemType = "";  
		m_sSystemSerialNumber = "";
		m_sCapacityCardCCIN = "";
		m_sCapacityCardSerialNumber = "";
		m_sCapacityCardUniqueID = "";
		m_sResourceID = "";
		m_sActivatedCoDResources = "";
		m_sSequenceNumber = "";
		m_sEntryCheck = "";
		
		
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	/**
	 * This method is used to do any preparation which is necessary before
	 * viewing
	 */
	@Override
	public void prepare() {
		super.prepare();
		String sMethodName = "prepare";
		logInfo(TRACE_MASKT, sMethodName, "->");
		// The title and machine name are joined with no separator, unlike the advanced power
		// panel, which puts a space between them.
		getUserTaskManager().setCaptionText("OrderWizardPanel", getMessage("FOD_CODE_INFO_TITLE")
				+ getCecName());
		// Prepare runs after load, so these values replace the blanks load set; a null order bean
		// throws here.
		setOrderParameters(getOrderbean());
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	
	/****************************************************************************
	 * Copies the order data into this bean's fields and refreshes the panel.
	 * 
	 * @param bean
	 ****************************************************************************/
	private void setOrderParameters(PIFoDCodeInfoDataBean bean) {
		String sMethodName = "setOrderParameters";
		logInfo(TRACE_MASKT, sMethodName, "->");
		// The capacity card fields are taken from the anchor card values of the order bean.
		setSystemType(bean.getSysType());
		setSystemSerialNumber(bean.getSysSerialNum());
		setCapacityCardCCIN(bean.getAnchorCardCcin());
		setCapacityCardSerialNumber(bean.getAnchorCardSerialNum());
		setCapacityCardUniqueID(bean.getAnchorCardId());
		setResourceID(bean.getResourceId());
		setActivatedCoDResources(bean.getActivatedResources());
		setSequenceNumber(bean.getSequenceNumber());
		setEntryCheck(bean.getEntryCheck());

		// The panel is refreshed only after all nine fields are set, so it never shows a partial
		// update.
		getUserTaskManager().refreshElement("OrderWizardPanel");
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	/**
	 * This method sets the labels and values of fields on page
	 * 
	 * @param labels Array to hold labels
	 * @param values Array of values which populate corresponding fields
	 */
	public void setLabelsAndValues(String[] labels, String[] values) {
		// Both arrays must hold at least 9 entries; indexes 0 to 8 are filled in a fixed order
		// that the saved output follows.
		String sMethodName = "setLabelsAndValues";
		logInfo(TRACE_MASKT, sMethodName, "->");
		String sBundleName = "com.ibm.hmc.ui.sys.fod.common.res.FoDOrderWizard";
		try {
			// Labels always come from the US English bundle, whatever the user's locale, so saved
			// output is in one language.
			ResourceBundle messages = ResourceBundle.getBundle(sBundleName,
					Locale.US);

			labels[0] = messages
					.getString("OrderWizardPanel.SystemTypeLabel.TEXT");
			values[0] = this.getSystemType();

			labels[1] = messages
					.getString("OrderWizardPanel.SystemSNLabel.TEXT");
			values[1] = this.getSystemSerialNumber();

			labels[2] = messages
					.getString("OrderWizardPanel.CapCardCCINLabel.TEXT");
			values[2] = this.getCapacityCardCCIN();

			labels[3] = messages
					.getString("OrderWizardPanel.CapCardSNLabel.TEXT");
			values[3] = this.getCapacityCardSerialNumber();

			labels[4] = messages
					.getString("OrderWizardPanel.CapCardUniqIdLabel.TEXT");
			values[4] = this.getCapacityCardUniqueID();

			labels[5] = messages
					.getString("OrderWizardPanel.ResourceIDLabel.TEXT");
			values[5] = this.getResourceID();

			labels[6] = messages
					.getString("OrderWizardPanel.ActivatedResourceLabel.TEXT");
			values[6] = this.getActivatedCoDResources();

			labels[7] = messages
					.getString("OrderWizardPanel.SequenceNumLabel.TEXT");
			values[7] = this.getSequenceNumber();

			labels[8] = messages
					.getString("OrderWizardPanel.EntryCheckLabel.TEXT");
			values[8] = this.getEntryCheck();

		} catch (MissingResourceException mre) {
			mre.printStackTrace();
			logException(TRACE_MASKT, sMethodName, "Failed to setLabelsAndValues.",
					mre);
		}
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	/**
	 * This method handles the events from the panel.
	 * 
	 * @param evt -
	 *            com.ibm.ui.framework.TaskActionEvent
	 */
	@Override
	public void panelAction(TaskActionEvent evt) {
		String sMethodName = "panelAction";
		logInfo(TRACE_MASKT, sMethodName, "->");
		String elementName = evt.getElementName();
		// Elements are matched by name suffix; a name that ends in neither suffix is ignored.
		if (elementName.endsWith("Closebtn")) {
			performCancelBtnAction(evt);
		} // END IF Cancel button
		else if (elementName.endsWith("Savebtn")) {
			performSaveBtnAction(evt);
		} // END IF save button

		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	private void performCancelBtnAction(TaskActionEvent evt) {
		String sMethodName = "performCancelBtnAction";
		logInfo(TRACE_MASKT, sMethodName, "-> with (evt = " + evt + ")");
		PanelTaskletRequest request = new PanelTaskletRequest();
		// The request is marked disposed so the tasklet treats Close as ending the panel rather
		// than as a data post.
		request.setDisposed();
		request.setData("HMCTaskletData_Event", evt);
		request.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(request);
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	private void performSaveBtnAction(TaskActionEvent evt) {
		String sMethodName = "performSaveBtnAction";
		logInfo(TRACE_MASKT, sMethodName, "-> with (evt = " + evt + ")");
		// The element values are stored into the bean before the request is posted, so the tasklet
		// reads the current values on Save.
		storeAllElements();
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("HMCTaskletData_Event", evt);
		request.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(request);
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

}
