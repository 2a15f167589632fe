package com.ibm.hmc.ui.profile.constants;

/**
 * Shared keys and codes for the profile task and its tasklet. The client and server sides must use
 * the same string values.
 */
public interface ProfileTaskConstants {

	/** The tasklet data bean key. */
	String BEAN_KEY = "HMCTaskletData_Bean";
	/** The tasklet client/server message event key. */
	String EVENT_KEY = "HMCTaskletData_Event";
	/** The client/server message event key. */
	String PANEL_EVENT_KEY = "Panel_Event";
	/** The client/server panel key. */
	String PANEL_BEAN_KEY = "Panel_Bean";

	/** The client/server message child panel event key. */
	String CHILD_PANEL_EVENT_KEY = "Child_Panel_Event";
	/** The client/server child panel key. */
	String CHILD_PANEL_BEAN_KEY = "Child_Panel_Bean";

	/** Error code used for logging errors from the tasklet. */
	short TASKLET_PW_ERRID = (short) 0x0301;

	/** Error code used for logging errors from the task. */
	short TASK_PW_ERRID = (short) 0x0302;

	/**
	 * Error code used for logging errors from the create partition assistant.
	 */
	short ASSISTANT_PW_ERRID = (short) 0x0303;

	/** name of property file containing the profile properties */
    String PROFILE_PROPERTIES_AUIML_FILENAME = "com.ibm.hmc.ui.profile.profileProperties.res.PIPartitionProfileAuiml";

}
