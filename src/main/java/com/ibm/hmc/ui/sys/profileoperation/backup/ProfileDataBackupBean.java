package com.ibm.hmc.ui.sys.profileoperation.backup;

import com.ibm.hmc.ui.sys.profileoperation.ProfileAbstractBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * This <code>Bean</code> class is used to retrieve the Backup data that has been
 * populated in the UI.
 */
public class ProfileDataBackupBean extends ProfileAbstractBean {

	private static final String CANCEL_BUTTON = "ProfileDataBackupCANCEL";

	/**
	 * The first character may not be a dot, slash, semicolon, comma, quote or whitespace; later
	 * characters may be dots. For example "prof.v2" matches, while ".prof" and "my prof" do not.
	 */
	private static final String VALID_BACKUP_NAME_REGEX = "[^/;\\s\\,'\".]+[^/;\\s\\,'\"]*";

	private final String INVALID_MESSAGE;

	/**
	 * The local Data profile name.
	 */
	private String m_sDataProfileName = "";

	/**
	 * Used to display the title
	 */
	private final String m_title;

	public ProfileDataBackupBean(String instance, String title) {
		super(ProfileDataBackupTasklet.TRACE_MASKD, ProfileDataBackupTasklet.PANEL, ProfileDataBackupTasklet.OK_BUTTON, CANCEL_BUTTON);
		setBeanName("ProfileDataBackupBean");
		// The caption reads as "title: instance", for example "Profile Data Backup: sys1".
		m_title = title + ": " + instance;
		INVALID_MESSAGE = HSCResourceBundleUtil.getMessage("CECBundle", "PROF_DATA_NAME_WITH_ILLEGAL_CHAR_ERR_MSG");
	}

	@Override
	public void prepare() {
		log("Title from bundle is :" + m_title);
		userTaskManager.setCaptionText(ProfileDataBackupTasklet.PANEL, m_title);
	}

	/**
	 * @return dataProfileName
	 */
	public String getDataProfileName() {
		return m_sDataProfileName;
	}

	/**
	 * @param dataProfileName
	 */
	public void setDataProfileName(String dataProfileName) throws IllegalUserDataException {
		// matches() must cover the whole string, so an empty name fails here and is rejected. A
		// null name throws NullPointerException before the check.
		if (!dataProfileName.matches(VALID_BACKUP_NAME_REGEX)) {
			throw new IllegalUserDataException(INVALID_MESSAGE);
		}
		// The stored name changes only when the check passes, so a rejected entry leaves the
		// previous value in place.
		this.m_sDataProfileName = dataProfileName;
	}

}
