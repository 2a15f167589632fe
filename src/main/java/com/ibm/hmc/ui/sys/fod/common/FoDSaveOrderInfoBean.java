/*
 * Backs the panel that asks where to save order information: to removable media, to a remote site,
 * or to both. The remote site, file name, user ID and password are held as plain fields. load
 * clears the remote fields, and prepare sets the panel caption from the CEC name. On OK,
 * panelAction checks the remote fields, then posts a tasklet request that carries the event and
 * this bean itself, so the tasklet reads the user's choices and the temp file path straight from
 * it. Resource text comes through getRBMessage, which falls back to the key.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class FoDSaveOrderInfoBean extends CecBasePanelBean implements
		CecTaskConstants {
	private final String TRACE_MASKT = "FODSOIBT";
	/**
	 * True when the user picked the remote save. checkForFields only validates the remote fields
	 * while this is set, and the setter also toggles the matching widgets.
	 */
	private boolean m_bSaveFileSelection = false;;
	private boolean m_bSaveMediaSelection = false;

	private String m_sRemoteSite;
	private String m_sFileName;
	private String m_sUserID;
	private String m_sPassword;

	private static final String TMP_INFO_SAVE_FILE = "/tmp/";

	/**
	 * Path of the local file that the tasklet copies to media or sends to the remote site. It is
	 * set from outside, load does not clear it, and the tasklet's copy step expects it to contain
	 * a '/'.
	 */
	private String m_tmpFileName;
	private String m_device = null;
	private String m_memOrderInfoTmpFile;
	private String m_memOrderInfoOutFile;

	private String m_sSaveMemoryInfoLabel;



	// **************************************************************************
	/**
	 * FoDSaveOrderInfoBean constructor.
	 *
	 * Creates a new instance.
	 */
	// **************************************************************************
	public FoDSaveOrderInfoBean(String attr){
		super();
		setBeanName("FoDSaveOrderInfoBean");

		// attr is taken as the CEC name, which prepare later appends to the panel caption.
		setCecName(attr);
	}

	// **************************************************************************
	/**
	 * getRemoteSite.
	 *
	 * @return the remote site name.
	 */
	// **************************************************************************
	public String getRemoteSite() {
		return m_sRemoteSite;
	}

	/**
	 * Method setRemoteSite.
	 *
	 * @param sRemoteSite
	 *            the m_sRemoteSite to set.
	 * @throws IllegalUserDataException
	 */
	public void setRemoteSite(String sRemoteSite)
			throws IllegalUserDataException {
		m_sRemoteSite = sRemoteSite;
	}

	public String getFileName() {
		return m_sFileName;
	}

	public void setFileName(String sFileName) throws IllegalUserDataException {
		m_sFileName = sFileName;
	}

	public String getUserID() {
		return m_sUserID;
	}

	public void setUserID(String sUserID) throws IllegalUserDataException {
		m_sUserID = sUserID;
	}

	public String getPassword() {
		return m_sPassword;
	}

	public void setPassword(String sPassword) throws IllegalUserDataException {
		m_sPassword = sPassword;
	}

	// **************************************************************************
	/**
	 * Verify that the input fields have valid values.
	 */
	// **************************************************************************
	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	// **************************************************************************
	/**
	 * get mSaveFileSelection.
	 *
	 * @return m_bSaveFileSelection
	 */
	// **************************************************************************
	public boolean getSaveFileSelection() {
		return m_bSaveFileSelection;
	}

	// **************************************************************************
	/**
	 * set m_bSaveFileSelection and enable or disable the remote save labels
	 * accordingly.
	 *
	 * @param bsaveFileSelection
	 *            - true or false
	 */
	// **************************************************************************
	public void setSaveFileSelection(boolean bsaveFileSelection) {
		m_bSaveFileSelection = bsaveFileSelection;
		// Each of the four named widgets is enabled when remote save is chosen and disabled
		// otherwise, so they follow the selection state.
		String[] widgetNames = { "RemoteSiteLabel", "FileNameLabel",
				"UserIDLabel", "PasswordLabel", };
		for (int i = 0; i < widgetNames.length; i++) {
			String widget = widgetNames[i];
			userTaskManager.setEnabled(widget, m_bSaveFileSelection);
		}
	}

	public boolean getSaveMediaSelection() {
		return m_bSaveMediaSelection;
	}

	public void setSaveMediaSelection(boolean saveMediaSelection)
			throws IllegalUserDataException {
		m_bSaveMediaSelection = saveMediaSelection;
	}

	// **************************************************************************
	/**
	 * Sets the remote save fields and the temp file name to empty strings.
	 */
	// **************************************************************************
	@Override
	public void load() {

		String methodName = "load";
		logInfo(TRACE_MASKT, methodName, "->");

		// These are empty strings rather than null, so checkForFields treats a freshly loaded
		// panel as having all four remote fields missing.
		m_sRemoteSite = "";
		m_sFileName = "";
		m_sUserID = "";
		m_sPassword = "";
		m_memOrderInfoTmpFile = "";

		logInfo(TRACE_MASKT, methodName, "<-");
		
	}

	@Override
	public void prepare() {
		super.prepare();
		String methodName = "prepare";
		logInfo(TRACE_MASKT, methodName, "->");

		// The FOD_SAVE_ORDER_LABEL_VALUE text goes to the save-memory label. The panel caption
		// becomes the FOD_SAVE_CODE_INFORMATION text followed by ": " and the CEC name.
		String caption = getMessage("FOD_SAVE_ORDER_LABEL_VALUE");
		String compound = getMessage("FOD_SAVE_CODE_INFORMATION")
				+ ": " + getCecName();
		getUserTaskManager().setCaptionText("FoDSaveOrderPanel", compound);
		setSaveMemoryInfoLabel(caption);
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	public void setMemOrderInfoTmpFile(String memOrderInfoTmpFile) {
		m_memOrderInfoTmpFile = memOrderInfoTmpFile;
	}

	public String getMemOrderInfoTmpFile() {
		return m_memOrderInfoTmpFile;
	}

	public void setMemOrderInfoOutFile(String memOrderInfoOutFile) {
		m_memOrderInfoOutFile = memOrderInfoOutFile;
	}

	public String getMemOrderInfoOutFile() {
		return m_memOrderInfoOutFile;
	}

	public void setTmpFileName(String tmpFileName) {
		m_tmpFileName = tmpFileName;
	}

	public String getTmpFileName() {
		return m_tmpFileName;
	}

	public void setDevice(String device) {
		m_device = device;
	}

	public String getSaveMemoryInfoLabel() {
		return m_sSaveMemoryInfoLabel;
	}

	public void setSaveMemoryInfoLabel(String saveMemoryInfoLabel) {
		m_sSaveMemoryInfoLabel = saveMemoryInfoLabel;
	}

	/**
	 * Returns true only when remote save is selected and at least one remote field is null or
	 * empty, after showing an error box that lists them. Returns false when remote save is off or
	 * every field is filled, which lets panelAction go on to post the request.
	 */
	private boolean checkForFields() {
		String methodName = "checkForFields";
		logInfo(TRACE_MASKT, methodName, "->");

		if (m_bSaveFileSelection == false) {
			return false;
		}
		
		String[] fields = { m_sRemoteSite,
				m_sFileName,
				m_sUserID,
				m_sPassword,

		};
		String[] labels = { getRBMessage("FoDSaveOrderPanel.RemoteSiteLabel.TEXT"), 
				getRBMessage("FoDSaveOrderPanel.FileNameLabel.TEXT"), 
				getRBMessage("FoDSaveOrderPanel.UserIDLabel.TEXT"), 
				getRBMessage("FoDSaveOrderPanel.PasswordLabel.TEXT"), 
		};
		String missingFields = "";
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			// A field that is the same String object as m_sPassword is traced as asterisks,
			// keeping the password value out of the log.
			String shownValue = (field != null && field == m_sPassword) ? "********" : field;
			logInfo(TRACE_MASKT, "checking for " + labels[i], " Value - " + shownValue + "-");
			if (field == null || field.equals("")) {
				// Missing labels are joined one per line. With user ID and password empty, the
				// text is the user ID label, a newline, the password label and a newline, and it
				// fills argument {0} of EMPTY_FIELDS_ERROR.
				missingFields += labels[i] + "\n";
			}
		}
		boolean fieldsAreMissing = true;
		if (missingFields.length() > 0) {
			LocalizableText caption = new LocalizableText(
					getMessage("COD_SAVE_TO_REMOTE_ERROR_TITLE"));
			String text = MessageFormat.format(
					getRBMessage("EMPTY_FIELDS_ERROR"), missingFields);
			MessageText msgText = new MessageText(null, text, null, null," ");

			// A failure to show the box is ignored and true is still returned, so the OK is still
			// dropped.
			try {
				CommonMsgApp.showMessageBox(userTaskManager, caption, msgText,
						MsgType.ERROR_MESSAGE);
			} catch (Exception e) {
			}
		} else {
			fieldsAreMissing = false;
		}

		logInfo(TRACE_MASKT, methodName, "<-");
		return fieldsAreMissing;
	}

	@Override
	public void panelAction(TaskActionEvent tae) {
		String methodName = "panelAction";
		logInfo(TRACE_MASKT, methodName, "->");

		// PanelTasklet request. Tasklet response will be set to
		// either disposed or
		// data request depending on user canceling or clicking the
		// OK button.
		PanelTaskletRequest req = new PanelTaskletRequest();

		// An action other than CANCEL or OK still posts the request with its event and bean, only
		// without the disposed flag.
		if (tae.getActionCommand().equals("CANCEL")) {
			// CANCEL button pressed. Set tasklet response to disposed.
			req.setDisposed();
		} else if (tae.getActionCommand().equals("OK")) {
			// OK button pressed. Check to see whether all fields are
			// filled in. MUST return and ignore this event if fields
			// are missing!!!!
			if (checkForFields())
				return;
		}

		// Set response data in PanelTasklet request.
		req.setData("HMCTaskletData_Event", tae);
		// The tasklet takes the bean back from this key in processSave, so the values it saves are
		// the ones held on this instance.
		req.setData("HMCTaskletData_Bean", this);

		// Post Tasklet request along with response data.
		postTaskletRequest(req);

		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * The bundle is looked up again for the current user's locale on every call. If the bundle or
	 * key is missing, or any other exception occurs, the key itself is returned, so a label can
	 * show as "FoDSaveOrderPanel.UserIDLabel.TEXT".
	 */
	private String getRBMessage(String key) {
	    try {
	        String theBundleNameMPS = "com.ibm.hmc.ui.sys.fod.common.res.FoDSaveOrder";
	        Locale theUserLocale = UserContext.getCurrentUserContext().getLocale();
	        ResourceBundle rb = ResourceBundle.getBundle(theBundleNameMPS, theUserLocale);
	        return rb.getString(key);
	    } catch (Exception e) {
	        // do nothing. will return original key
	    }
	    return key;
	}



}
