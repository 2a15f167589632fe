/*
 * Backs the general page of a partition profile: init copies the system name, the profile and
 * partition names, the partition number and an OS type label out of the managed-system and profile
 * data beans into fields that the UI reads through getters. prepare runs init, locks the profile
 * name when the panel is read-only, and shows the full-system label only for full-system profiles.
 * save stores the UI values, checks the profile name's trimmed length and its uniqueness among the
 * partition's profile names fetched through the CEC client, and only then writes the name back to
 * the profile bean.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Vector;

public class PILparProfGenBean extends PIProfAbstractPanelBean
{
    // TRACE MASK
    private static final String TRACE_MASKT = "AGPRPROT";
    private static final String TRACE_MASKF = "AGPRPROF";
    private static final String TRACE_MASKD = "AGPRPROD";

	private String m_sSystemName;

	// partition info
	private int m_iPartitionNumber;
	private String m_sPartitionName;
	protected String m_sProfileName;
	protected String m_sOSType = "";

	protected PIHSCCECClient m_cecClient = null;
	protected PICECDataBean m_cecBean = null;
	protected boolean m_readOnly = false;

	/**
	 * Bounds for the trimmed profile name length, inclusive; both are also passed as arguments to
	 * the length error message.
	 */
	protected final int MIN_NAME_LENGTH = 1;
	protected final int MAX_NAME_LENGTH = 31;

	/**
	 * Constructs the general profile panel bean
	 * @param readonly true if the panel must not be editable
	 * @param cecClient client connected to CEC to fetch profile names for uniqueness
	 * @param cecBean the managed system data bean
	 * @param newProfileBean the profile data bean
	 */
	public PILparProfGenBean (
	    boolean readonly,
	    PIHSCCECClient cecClient,
	    PICECDataBean cecBean,
		PILPARProfileDataBean newProfileBean)
	{
		super(newProfileBean);
		setBeanName("PILparProfGenBean");
		m_cecBean = cecBean;
		m_cecClient = cecClient;
		m_readOnly = readonly;
	}

	/**
	 * @see com.ibm.hmc.ui.profile.profileProperties.PIProfAbstractPanelBean#prepare()
	 */
	public void prepare()
	{
        log("starts");
		super.prepare();

		init();

        // configure UI based on action
        if (m_readOnly)
        	userTaskManager.setReadOnly(getMountPrefix() + "ProfileName", true);

        boolean showLparLabel = m_newProfileBean.isFullSystemProfile();
        log("isFullSystemProfile() = >" + showLparLabel + "<");

        userTaskManager.setShown(getMountPrefix() + "FullSysLabel", showLparLabel);

        log("ends");
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
	 */
	public void save()
	{
		log("called");
		super.save();
	
		// Checking before setName means a rejected name never reaches the profile bean, because
		// the exception ends save here.
		verifyProfileName(m_sProfileName);

		m_newProfileBean.setName(m_sProfileName);
	}

	public void verifyProfileName(String name) throws IllegalUserDataException
	{
    	String me = "verifyProfileName";

    	IllegalUserDataException iude = null;
		String message = null;

		int nameLength = 0;
		// A null name counts as length 0 and so fails the length check.
		if (name != null)
			nameLength = name.trim().length();

		if ( (nameLength < MIN_NAME_LENGTH) || (nameLength > MAX_NAME_LENGTH) )
		{
	    	message = HSCResourceBundleUtil.getMessage(
	    			"PIHSCCommonBundle",
	    			"INVALID_PROF_NAME",
	    			"NLS_MESSAGE_NOT_FOUND",
	    			new Object[]{String.valueOf(MIN_NAME_LENGTH) , String.valueOf(MAX_NAME_LENGTH) });

	    	iude = new IllegalUserDataException(message);
		}

	    // The uniqueness check runs even after a length failure, and its exception replaces the
	    // earlier one, so a 32-character name that is already in use reports only the name-in-use
	    // message.
	    Vector profileNames = LparTaskAssistant.getProfileNames(m_cecClient, m_sPartitionName);
	    if (profileNameIsUsed(profileNames, name))
	    {
	    	message = HSCResourceBundleUtil.getMessage(
	    			"PIHSCCommonBundle",
	    			"PROFNAME_USED",
	    			"NLS_MESSAGE_NOT_FOUND",
	    			new Object[]{name});

	    	iude = new IllegalUserDataException(message);
	    }

		if (iude != null)
		{
			// Marks the profile name field as the one at fault so the exception points at that
			// element.
			iude.setFailingElement(getMountPrefix() + "ProfileName");
	        throw iude;
		}
	}

	/**
	 * @return System name
	 */
	public String getSystemName()
	{
		return m_sSystemName;
	}

	/**
	 * @return Partition ID, an int
	 */
	public int getPartitionNumber()
	{
		return m_iPartitionNumber;
	}

	/**
	 * @return Partition Name
	 */
	public String getPartitionName()
	{
		return m_sPartitionName;
	}

	/**
	 * @return Profile Name, the user wants to define
	 */
	public String getProfileName()
	{
		return m_sProfileName;
	}

	/**
	 * @param value
	 */
	public void setProfileName(String value) throws IllegalUserDataException
	{
		m_sProfileName = value.trim();
	}

	public String getPartitionID()
	{
		// Concatenation turns the int into its decimal text, so partition number 5 gives "5".
		String lparID = "" + getPartitionNumber();
		log("getPartitionID() returns >" + lparID + "<");

		return lparID;
	}

	public String getOSTypeLabel()
	{
		return m_sOSType;
	}

    protected boolean profileNameIsUsed(Vector names, String profName)
    {
    	// Keeping a profile's current name passes even though that name is in the list: editing
    	// "default" and leaving it "default" gives isTheSameProfile true, so the method returns
    	// false.
    	boolean isTheSameProfile =  m_newProfileBean.getName().equals(profName);
    	boolean contains = names.contains(profName);

    	return (!isTheSameProfile && contains);
    }

	protected void init()
	{
		logInfo(TRACE_MASKT, "init", "->");

		// get system name
        if (m_cecBean != null)
        {
        	m_sSystemName = m_cecBean.getUserDefinedName();
        }
        else
        {
        	// A single space is used when no managed-system bean was given.
        	m_sSystemName = " ";
        }

    	if (m_newProfileBean != null )
    	{
        	m_sProfileName = m_newProfileBean.getName();
        	m_sPartitionName = m_newProfileBean.getLparName();
    		// The converted id must be numeric text, or Integer.parseInt throws
    		// NumberFormatException.
    		String sLparID = LparUtils.getPartitionId(m_newProfileBean.getLparId());

        	m_iPartitionNumber = Integer.parseInt(sLparID);
    	}

    	// Initialize operating system type label
        int osTypeId = m_newProfileBean.getOsType().intValue();

		// Only the codes 1, 129 and 65 set a label; any other code keeps the current value, which
		// starts as an empty string.
		if(osTypeId== 1)
        {
			m_sOSType = HSCResourceBundleUtil.getMessage(
        		"ProfileBundle",
        		"OSTYPE_AIX_LINUX");
        }
		else if (osTypeId== 129)
        {
			m_sOSType = HSCResourceBundleUtil.getMessage(
        		"ProfileBundle",
        		"OSTYPE_OS400");
        }
		else if (osTypeId == 65)
        {
			m_sOSType = HSCResourceBundleUtil.getMessage(
        		"ProfileBundle",
        		"OSTYPE_RPA_IO_SERVER");
        }
	}

    /**
     * The mask and method name are not used; only msg is passed to log.
     */
    protected void logInfo(String mask, String methodName, String msg)
    {
        log(msg);
    }
}
