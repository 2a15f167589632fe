/*
 * Holds the data behind the recovery panel for a partition whose migration failed: the source and
 * destination CEC labels, the partition label, a force flag, and a remote HMC and user. The
 * constructor gives the first four fields defaults through loadBean. RecoveryTasklet fills in the
 * labels. panelAction reacts to button events by posting a PanelTaskletRequest that carries the
 * event and this bean. RecoveryTasklet's processRecovery then reads the flag, remote HMC and user
 * from this bean and passes them to recover.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ResourceBundle;

public class RecoveryBean extends PanelBean {

	/**
	 * Trace mask under which debug writes its messages.
	 */
	private final String TRACE_MASKT = "JCECSTAT";
	private final String TRACE_MASKD = "JCECSTAD";

	/* Use keys from xml and do not change. */
	private static final String OK_BUTTON = "Button1";
	/**
	 * Base name of the resource bundle that getMessage loads; RecoveryTasklet uses the same name
	 * for its panel and its messages.
	 */
	private static final String AUIML_FILE = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration";
	/**
	 * Element name compared in panelAction, along with the CANCEL action command, to dispose the
	 * request.
	 */
	private static final String CANCEL_BUTTON = "Button2";
	/**
	 * Reset to false by loadBean; processRecovery in RecoveryTasklet passes it to recover as its
	 * first argument.
	 */
	private boolean m_bForceRecovery;
	private String m_sSourceCECLabel;
	private String m_sDestCECLabel;
	private String m_sSourceLPARLabel;

	/**
	 * loadBean does not touch these two fields, so they stay null until their setters are called.
	 */
	private String remoteHMC;
	private String remoteUser;
	
	public boolean isForceRecovery() {
		return m_bForceRecovery;
	}

	public void setForceRecovery(boolean bForceRecovery)
			throws IllegalUserDataException {
		m_bForceRecovery = bForceRecovery;

	}

	public String getSourceCECLabel() {
		return m_sSourceCECLabel;
	}

	public void setSourceCECLabel(String sSourceCECLabel)
			throws IllegalUserDataException {
		m_sSourceCECLabel = sSourceCECLabel;
	}

	public String getDestCECLabel() {
		return m_sDestCECLabel;
	}

	public void setDestCECLabel(String sDestCECLabel)
			throws IllegalUserDataException {
		m_sDestCECLabel = sDestCECLabel;
	}

	public String getSourceLPARLabel() {
		return m_sSourceLPARLabel;
	}

	public void setSourceLPARLabel(String sSourceLPARLabel)
			throws IllegalUserDataException {
		m_sSourceLPARLabel = sSourceLPARLabel;
	}

	/**
	 * The bean name is set before loadBean, so a new bean starts with a false flag and empty
	 * labels.
	 */
	public RecoveryBean() {
		setBeanName("RecoveryBean");
		loadBean();
	}

	/**
	 * Resets only the flag and the three labels, so toString shows empty labels rather than null
	 * ones until they are set.
	 */
	public void loadBean() {
		m_bForceRecovery = false;
		m_sSourceCECLabel = "";
		m_sDestCECLabel = "";
		m_sSourceLPARLabel = "";
	}

	/**
	 * The cancel test runs first, so an event with the CANCEL command disposes the request even if
	 * its element is the OK button.
	 */
	public void panelAction(TaskActionEvent event) {
		PanelTaskletRequest request = new PanelTaskletRequest();
		if ((event.getElementName().equals(CANCEL_BUTTON))
				|| (event.getActionCommand().equals("CANCEL"))) {
			request.setDisposed();
		} else if (event.getElementName().equals(OK_BUTTON)) {
			// This runs before the request is posted, so anything it stores is already in place
			// when the tasklet reads the bean.
			getUserTaskManager().storeAllElements();
		}

		// These keys match EVENT_KEY and BEAN_KEY, which RecoveryTasklet's service uses to read
		// the event and the bean back.
		request.setData("HMCTaskletData_Event", event);
		request.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(request);

	}

	@Override
	public void prepare() {
		debug("-> MyRecoveryBean() prepare .m_bForceRecovery = "
				+ m_bForceRecovery);

	}

	public String toString() {

		return "RecoveryBean: " + "m_sSourceCECLabel: " + m_sSourceCECLabel
				+ " , " + "m_sDestCECLabel: " + m_sDestCECLabel + " , "
				+ "m_sSourceLPARLabel: " + m_sSourceLPARLabel + " , "
				+ "m_bForceRecovery: " + m_bForceRecovery;
	}

	/***********************************************************************************************
	 * Trace Debug Method
	 * 
	 * @param message
	 *            - Trace message
	 **********************************************************************************************/
	private void debug(Object message) {
		Trace.trace(TRACE_MASKT, "MigValidationTasklet: " + message);

	}

	/**
	 * Subclasses may redefine to load messages from a different resource bundle. 
	 */		
	protected String getMessage(String name) {
        // The bundle is looked up on every call in the current user's locale; an unknown key makes
        // getString throw MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle(AUIML_FILE, UserContext.getCurrentUserContext().getLocale());
        return bundle.getString(name);
    }


	public String getRemoteHMC() {
		return this.remoteHMC;
	}

	
	public void setRemoteHMC(String remoteHMC) {
		this.remoteHMC = remoteHMC;
	}
	
	public String getRemoteUser() {
		return remoteUser;
	}

	
	public void setRemoteUser(String remoteUser) {
		this.remoteUser = remoteUser;
	}
	

}
