/*
 * Backs the general-information panel of the partition profile wizard. It holds the partition name
 * and number, validates them against the slot count and the names and ids already taken, and
 * writes them into the shared profile bean. prepare decides whether the MSP checkbox and its label
 * are shown. save builds the partition id from the number and the internal system name, and init
 * reads both values back from the profile bean, so a refresh round-trips them through it.
 * verifyChanges raises IllegalUserDataException naming the panel element that failed.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.NameFormat;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.Map;

/**
 * LPAR Profile General Info Bean
 */

public final class LparProfGenBean extends ProfAbstractPanelBean {
    public static final String PARTITION_TYPE_AIX = "AIX";
    public static final String PARTITION_TYPE_OS400 = "OS400";
    public static final String PARTITION_TYPE_IOSERVER = "IOServer";

    /**
     * Element ids relative to the panel; getMountPrefix() is prepended before each is used with
     * the task manager or as a failing element.
     */
    private static final String MSP_CHECKBOX = "MSPCheckBox";
    private static final String LPAR_MIGRATION_LABEL = "LparMigrLabel";
    private static final String PARTITION_NAME = "PartitionName";
    private static final String PARTITION_ID = "PartitionNumber";

    private int m_iPartitionNumber;
    private String m_sPartitionName;

    private boolean m_bMsp = false;

    // Create dependencies
    private final int m_numberOfLparSlots;
    /**
     * Migration flag from the constructor; only an IO server profile copies it into m_bMsp.
     */
    private final boolean m_activeMig;
    private final String m_cecIntName;
    private final String m_cecUserDefinedName;
    /**
     * Partitions already taken, keyed by id as a decimal string with names as values, as the
     * containsKey and containsValue checks in verifyPartitionName read it.
     */
    private final Map m_lparNamesAndIds;

    /**
     * Constructor
     */
    public LparProfGenBean(int partitionId, /* partition id (int = number) */
    String cecId, /* internal cec name, used in the lpar id */
    String cecName, /* system name for display */
    PILPARProfileDataBean profileBean, /* the newly created bean to save changes to */
    Map taken, /* taken ids and names for validation */
    int maxLpar, /* max number of lpar */
    boolean migration /* migration flag - for IO server profile only */
    ) {
        super(profileBean);
        m_cecIntName = cecId;
        m_cecUserDefinedName = cecName;
        m_lparNamesAndIds = taken;
        m_iPartitionNumber = partitionId;
        m_numberOfLparSlots = maxLpar;
        m_activeMig = migration;
        setBeanName("LparProfGenBean"); //$NON-NLS-N$
    }

    public void prepare() {
        log("-> prepare()");
        super.prepare();

        log("   prepare() activeMig: " + m_activeMig + "  isIOServerProf: " + m_newProfileBean.isIOServerProf());
        // MSP is not applicable if the new lpar profile is not an IO server
        if (m_newProfileBean.isIOServerProf()) {
            // m_bMsp takes the migration flag only for IO server profiles; any other profile
            // forces it off, which also hides the checkbox and label below.
            m_bMsp = m_activeMig;
        }
        else {
            m_bMsp = false;
        }
        try {
            userTaskManager.setShown(getMountPrefix() + MSP_CHECKBOX, m_bMsp);
            userTaskManager.setShown(getMountPrefix() + LPAR_MIGRATION_LABEL, m_bMsp);
        }
        catch (TaskDefinitionException tde) {
            // A missing element is only logged, and its visibility is left unchanged.
            log("   prepare() " + tde.getMessage());
        }
        log("<- prepare()");
    }

    //Copies data to new lpar model bean
    public void save() {
        super.save();
        log("-> save");

        //Set the lpar id
        String lparId = String.valueOf(m_iPartitionNumber) + "*" + m_cecIntName;
        // The id joins the number and the internal system name with an asterisk: partition 3 on
        // system cecA becomes "3*cecA".
        m_newProfileBean.setLparId(lparId);

        //Set the name
        m_newProfileBean.setLparName(m_sPartitionName);

        log("   save <> lparId = " + lparId);

        log("   save <> REG_PROF_TYPE: 0, FULL_PROF_TYPE: 1, selected: " + m_newProfileBean.getProfileType().intValue());

        log("<- save");
    }

    //
    //Implementation of abstract parent methods
    //

    protected void init() {
        // Init the lpar name values.
        m_sPartitionName = m_newProfileBean.getLparName();
        // The number comes from LparUtils.getPartitionId on the stored id and must parse as a
        // decimal integer, or NumberFormatException propagates out of init and so out of refresh.
        m_iPartitionNumber = Integer.parseInt(LparUtils.getPartitionId(m_newProfileBean.getLparId()));
    }

    public void verifyChanges() throws IllegalUserDataException {
        log("-> verifyChanges() ");
        verifyPartitionName();
    }

    //
    // Utility methods
    //

    public String getSystemName() {
        return m_cecUserDefinedName;
    }

    public int getPartitionNumber() {
        return m_iPartitionNumber;
    }

    /**
     * Stores the value unchecked; the range and duplicate checks run only in verifyChanges.
     */
    public void setPartitionNumber(int partitionNumber) throws IllegalUserDataException {
        m_iPartitionNumber = partitionNumber;
    }

    public String getPartitionName() {
        return m_sPartitionName;
    }

    /**
     * Stores the name unchecked, spaces included; only verifyChanges enforces length and
     * uniqueness.
     */
    public void setPartitionName(String name) throws IllegalUserDataException {
        m_sPartitionName = name;
    }

    public boolean isMsp() {
        return m_bMsp;
    }

    public void setMsp(boolean msp) {
        m_bMsp = msp;
    }

    //
    // Verifier methods
    //

    /*
     * verifyPartitionName
     *
     * Check that name and number are not already taken
     *  Throw e in failingElement(partitionName)
     *
     * Partition name validation:
     *  Has valid characters
     *  Between 1 and 31 characters
     */
    private void verifyPartitionName() {
        String tmps = "verifyPartitionName with: --" + m_sPartitionName + "--";
        log(tmps);
        boolean failCheck = false;

        // Length is measured after trimming, so a name of only spaces counts as 0 and fails the
        // 1-31 rule.
        int tmpi = m_sPartitionName == null ? 0 : m_sPartitionName.trim().length();
        if (m_sPartitionName != null && m_sPartitionName.trim().length() != 0) {
            NameFormat splitName = new NameFormat();
            splitName.parse(m_sPartitionName);
        }
        StringBuffer sb = new StringBuffer();
        // The range check throws at once against the PartitionNumber element without gathering the
        // other messages. With 16 slots, both 0 and 17 stop here.
        if (m_iPartitionNumber < 1 || m_numberOfLparSlots < m_iPartitionNumber) {
            tmps = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_PART_RANGE", "NLS_MESSAGE_NOT_FOUND",
                    new Object[] { String.valueOf(1), String.valueOf(m_numberOfLparSlots) });
            IllegalUserDataException iude = new IllegalUserDataException(tmps);
            iude.setFailingElement(getMountPrefix() + PARTITION_ID);
            throw iude;
        }
        // Partition names are limited to 1-31 characters
        if (tmpi < 1 || tmpi > 31) {
            sb.append(HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_PARTITION_NAME", "NLS_MESSAGE_NOT_FOUND",
                    new Object[] { String.valueOf(1), String.valueOf(31) }));
            sb.append(NEW_LINE);
            failCheck = true;
        }
        // The name must equal a taken value exactly, untrimmed and case-sensitive, for the
        // duplicate message to appear.
        if (m_lparNamesAndIds.containsValue(m_sPartitionName)) {
            sb.append(HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_LPAR_NAME", "NLS_MESSAGE_NOT_FOUND",
                    new Object[] { m_sPartitionName }));
            sb.append(NEW_LINE);
            failCheck = true;
        }
        // Ids are looked up as decimal strings, so partition 5 matches only a key of "5".
        if (m_lparNamesAndIds.containsKey(String.valueOf(m_iPartitionNumber))) {
            sb.append(HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_LPAR_NUMBER", "NLS_MESSAGE_NOT_FOUND",
                    new Object[] { String.valueOf(m_iPartitionNumber) }));
            sb.append(NEW_LINE);
            failCheck = true;
        }
        // Check partition number against ranges 1-numberOfLparSlots (inclusive).
        if (m_numberOfLparSlots < m_iPartitionNumber) {
            sb.append(HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_PART_RANGE", "NLS_MESSAGE_NOT_FOUND",
                    new Object[] { String.valueOf(1), String.valueOf(m_numberOfLparSlots) }));
            sb.append(NEW_LINE);
            failCheck = true;
        }

        // Validity is recorded before throwing, so isValid reflects this check even when the
        // exception escapes.
        setValid(!failCheck);
        if (failCheck == true) {
            // All collected messages go out together, each followed by NEW_LINE: a taken name plus
            // a taken number gives two messages in one exception, reported on the PartitionName
            // element.
            IllegalUserDataException iude = new IllegalUserDataException(sb.toString());
            iude.setFailingElement(getMountPrefix() + PARTITION_NAME);
            throw iude;
        }
    }
}
