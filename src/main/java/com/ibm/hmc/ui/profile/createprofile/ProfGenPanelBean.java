package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.NameFormat;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.List;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Panel bean for profile generation panel. This is the main panel for create profile task assistant
 */
public final class ProfGenPanelBean extends ProfAbstractPanelBean {

	
	/** UI panel variable values */
	/** profile various name */
	private static final String FULL_SYSTEM_TEXT = "FullSysLeadIn"; 
	private static final String FULL_SYSTEM_CHECKBOX = "Checkbox1"; 
	private final String NAME_EXISTS;
	private final String NAME_EMPTY_ERR;
	private static final String PROFILE_NAME = "ProfileName";
	
	/**
	 * system name
	 */
	private final String m_cecName;

	/**
	 * Flag indicating whether the current cec is I5 and it is D1 code level which should not 
	 * support full system partition 
	 */
	private final boolean m_i5ProcCapLimited;
	
	/**
	 * partition ID.
	 */
	private String m_lparId;
	
	/**
	 * Profile name.
	 */
	private String m_profileName;
	
	/**
	 * Is this a full system profile.
	 */
	private boolean m_isFullSystemProfile;
	
	/**
	 * current profile names list to do duplicate checking
	 */
	private final List<String> m_currentProfiles;
	
	/**
	 * summary panel bean used to display/set the panel UI info
	 */
	private SummaryPanelBean m_summaryPanelBean;

	/**
	 * Constructor.
	 * 
	 * @param cecName
	 *      The system name.
	 * @param lparId
	 *      The partition id.
	 * @param i5ProcCapLimited
	 *      If it has limited capability for i5 code level
	 * @param profileBean
	 *      The profile bean which contains new profile info
	 * @param currProfNames
	 *      List of current profiles
	 */
	public ProfGenPanelBean (String cecName, int lparId, 
			boolean i5ProcCapLimited, PILPARProfileDataBean profileBean, List<String> currProfNames) {
		
		super(profileBean);
		m_cecName = cecName;
		m_lparId = String.valueOf(lparId);
		m_i5ProcCapLimited = i5ProcCapLimited;
		// The full-system flag is read here as well as in init(), so it holds a value before
		// init() has run.
		m_isFullSystemProfile = m_newProfileBean.isFullSystemProfile();
		m_currentProfiles = currProfNames;
		
		// Both messages are looked up once per bean instance, which is why they are instance
		// fields rather than static constants.
		NAME_EXISTS = HSCResourceBundleUtil.getMessage("ProfileBundle", "PROF_DUPE");
		NAME_EMPTY_ERR = HSCResourceBundleUtil.getMessage("ProfileBundle", "NAME_EMPTY_ERR");

		setBeanName("ProfGenPanelBean");
	}

	/**
	 * @see com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean#prepare
	 */
	@Override
	public void prepare() {
		log("-> prepare()");
		super.prepare();
		
		// Disable the full system profile option for I5 which requires code level upgrade to support it
		// Otherwise, it should always be available
		boolean enableFullParOption = true;
		// The full system option is turned off only when both conditions hold: an OS/400 profile
		// on a system with the limited i5 capability.
		if (m_newProfileBean.isOS400Prof() && m_i5ProcCapLimited) {
			enableFullParOption = false;
		}
		
		// If the framework cannot enable or disable the controls, the failure is only logged and
		// prepare() still completes.
		try {
			userTaskManager.setEnabled(getMountPrefix() + FULL_SYSTEM_TEXT, enableFullParOption);
			userTaskManager.setEnabled(getMountPrefix() + FULL_SYSTEM_CHECKBOX, enableFullParOption);
		} catch (TaskDefinitionException tde) {
			log("   prepare() " + tde.getMessage());
		}
		log("<- prepare()");
	}
	
	
	/**
	 * Verifies the name entered by the user  
	 * 
	 * @throws IllegalUserDataException
	 *              Error message to alert the user. 
	 *              Before the task is transitioned to the next panel, the object should be saved.
	 */
	@Override
	public void verifyChanges() throws IllegalUserDataException {
		log("-> verifyChanges() ");
		super.verifyChanges();
		String tempName = null;
		// Trimming is used only for the emptiness test, so a blank name is rejected. The stored
		// name keeps its whitespace. m_profileName must be non-null here; init() copies it from
		// the profile bean.
		if (m_profileName.trim().length() != 0) {
			
			tempName = m_profileName;
			// The format check runs before the duplicate check. Its return value is not used.
			new NameFormat().parse(tempName);
			if (m_currentProfiles != null && !m_currentProfiles.isEmpty()) {
				// If the current profile name exists, display error message
				for (String currProf : m_currentProfiles) {
					// The duplicate test is exact and case-sensitive on the untrimmed name, so a
					// name that differs only in case or surrounding spaces is not reported as
					// existing.
					if (m_profileName.equals(currProf)) {
						IllegalUserDataException e = new IllegalUserDataException(NAME_EXISTS);
						// The failing element is set so the UI can point the user at the profile
						// name field.
						e.setFailingElement(getMountPrefix() + PROFILE_NAME);
						throw e;
					}
				}
			}
		} else {
			// An empty or all-blank name ends verification here, with a different message than a
			// duplicate name.
			IllegalUserDataException e = new IllegalUserDataException(NAME_EMPTY_ERR);
			e.setFailingElement(getMountPrefix() + PROFILE_NAME);
			throw e;
		} // end of if (m_profileName.trim().length() != 0)

	}
	
	/**
	 * Saves the data entered by the user.
	 */
	@Override
	public void save() {
		super.save();
		log("-> save");

		// Update the ProfileDataBean with the new settings set by user
		m_newProfileBean.setName(m_profileName);		
		
		// 1 = full system profile, 0 = partition profile
		m_newProfileBean.setProfileType(new UnsignedInt8(m_isFullSystemProfile 
				? (short) 1
				: (short) 0));
		log("   save full system profile? " + m_newProfileBean.isFullSystemProfile());
		log("<- save");
	}
	
	/**
	 * Initialize any fields of this object
	 */
	@Override
	protected void init() {
		
		m_profileName = m_newProfileBean.getName();
		m_isFullSystemProfile = m_newProfileBean.isFullSystemProfile();
		
		// Get partition display id
		m_lparId = LparUtils.getPartitionId(m_newProfileBean.getLparId());
		// An empty display id falls back to the raw partition id from the profile bean, so the
		// partition number field is never left empty by this step.
		if (m_lparId.equals("")) {
			m_lparId = m_newProfileBean.getLparId();
		}
	
	}
	
	
	/*------------------------------------------------------------------------------------
	 * Following are the accessor methods for user input fields
	 *------------------------------------------------------------------------------------*/
	
	/**
	 * The system name.
	 */
	public String getSystemName() {
		return m_cecName;
	}
	
	/**
	 * The partition name.
	 */
	public String getPartitionName() {
		return m_newProfileBean.getLparName();
	}
	
	/**
	 * The partition number
	 */
	public String getPartitionNumber() {
		return m_lparId;
	}
	
	/**
	 * The profile name
	 */
	public String getProfileName() {
		return m_profileName;
	}

	/**
	 * Sets the profile name
	 */
	public void setProfileName(String name) throws IllegalUserDataException {
		m_profileName = name;
	}

	
	/**
	 * The profile type
	 */
	public boolean isProfileType() {
		return m_isFullSystemProfile;
	}

	/**
	 * Sets the profile type
	 */
	public void setProfileType(boolean type) throws IllegalUserDataException {
		// The summary panel bean is optional and may not be attached yet, so the summary is only
		// updated when it is present.
		m_isFullSystemProfile = type;
		// display full system profile or not in the summary panel
		if (null != m_summaryPanelBean)
			m_summaryPanelBean.setFullProfDisplay(m_isFullSystemProfile);
	}

	public SummaryPanelBean getSummaryPanelBean() {
		return m_summaryPanelBean;
	}

	public void setSummaryPanelBean(SummaryPanelBean m_summaryPanelBean) {
		this.m_summaryPanelBean = m_summaryPanelBean;
	}
}
