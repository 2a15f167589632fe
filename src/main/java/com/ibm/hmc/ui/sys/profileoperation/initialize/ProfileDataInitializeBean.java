package com.ibm.hmc.ui.sys.profileoperation.initialize;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.profileoperation.ProfileAbstractBean;

/**
 * This <code>Bean</code> class is used to retrieve the data that has been populated in the UI.
 */
public class ProfileDataInitializeBean extends ProfileAbstractBean

{

	private static final String TRACE_MASKD = "JPRFINTD";
	private static final String PANEL = "HSCConfirmationPANEL";
	private static final String OK_BUTTON = "ConfirmationYES";
	private static final String CANCEL_BUTTON = "ConfirmationNO";

	/**
	 * Used to display the title
	 */
	private final String m_title;

	public ProfileDataInitializeBean(String instance, String title) {
		// These constants must match the panel and button IDs in the confirmation AUIML. The
		// tasklet checks OK_BUTTON against the same "ConfirmationYES".
		super(TRACE_MASKD, PANEL, OK_BUTTON, CANCEL_BUTTON);
		setBeanName("ProfileDataInitializeBean");
		// The caption reads as "title: instance", with the system name as the instance.
		m_title = title + ": " + instance;
	}

	@Override
	public void prepare() {
		HMCLogger.log("Title from bundle is :" + m_title);
		userTaskManager.setCaptionText(PANEL, m_title);
	}

}
