/*
 * Backs the profile panel that holds the partition's SFP surveillance, auto boot, redundant error
 * path, electronic error reporting, boot mode and WLM group settings. prepare() reads each value
 * from the profile bean into a field, builds the boot mode radio button names and the WLM group
 * choice list, and hides or disables controls by profile type, managed system support and
 * read-only mode. The framework then reads and writes the fields through the getters and setters.
 * save() writes the fields back as UnsignedInt8 and UnsignedInt16 values. prepare() must run
 * first, because setBootModeRPASelection matches against the mount-prefixed button names that
 * prepare() builds.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIProfileOtherPanelBean extends PIProfAbstractPanelBean {
    private static final String      TRACE_MASKT = "AGPRPOBT";
    private static final String      TRACE_MASKF = "AGPRPOBF";
    private static final String      TRACE_MASKD = "AGPRPOBD";

    private static final String      BOOT_MODE_NORMAL    = "NormalModeButton";
    private static final String      BOOT_MODE_DIAG      = "DiagModeButton";
    private static final String      BOOT_MODE_SMS       = "SMSModeButton";
    private static final String      BOOT_MODE_OPEN_FW   = "OpenFirmWModeButton";
    public static final String        BOOT_MODE_DIAG_STORE = "DiagStoredModeButton";
    private static final String ELECTRONIC_ERR_REPORTING = "ElectronicErrReporting";

    private String                   bootModeNormal = null;
    private String                   bootModeDiag = null;
    private String                   bootModeSms = null;
    private String                   bootModeOpenFw = null;
    private String                   bootModeDiagStore = null;
    private String                   BUNDLE_FILE = "HSCExceptionBundle";
    /**
     * Message used by parseGroupId when the group text is not all digits.
     */
    private String                   illegalGrpNumber = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "059B");

    /**
     * Localized label that is both the first entry of the group list and the marker for "no
     * group"; save() turns it into cluster ID 65535.
     */
    private static final String      NONE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NONE");
    /**
     * The bounds in this message match the 0..4095 check in parseGroupId.
     */
    private String                   rangeError = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "059C", null, new Object[] { "0", "4095" });

    private boolean                  m_bSFPSurveillance;
    private boolean                  m_bAutoBoot;
    private boolean                  m_bRedundantLpar;
    private boolean                  m_bElectronicErrReporting;
    private boolean                  m_bElectronicErrReportingSupported;
    /**
     * Holds one element, the full name of the selected boot mode radio button.
     */
    private String                   m_sBootModeRPASelection[];
    protected boolean                m_readOnly = false;

    /**
     * Boot mode value 1..5 in the order of bootModeNames, or 0 when the last selection matched no
     * known button.
     */
    protected short                  s_bootMode = 0;
    protected String                 m_sSummary;
    protected boolean                m_bCallHome = false;
    protected PICECDataBean          m_cecBean = null;

    private String                   m_sOriginalNewWlmGroup;
    private String                   m_sNewWlmGroup;
    private ValueDescriptor[]        m_vdNewWlmGroup;
    /**
     * Set by setNewWlmGroup; save() writes the cluster ID only while this is true.
     */
    private boolean                  m_newGroupModified;
    protected PIWlmClusterPropertyBean m_clusterPropBean = null;

    protected ArrayList              bootModeNames = null;

    public PIProfileOtherPanelBean(boolean readOnly, PICECDataBean cecBean, PILPARProfileDataBean newProfileBean, PIWlmClusterPropertyBean wlmClusterPropBean) {
        super(newProfileBean);
        setBeanName("PIProfileOtherPanelBean");
        m_readOnly = readOnly;
        m_cecBean = cecBean;
        m_clusterPropBean = wlmClusterPropBean;
    }

    public void prepare() {
        log("prepare() ->");
        super.prepare();

        bootModeNormal = getMountPrefix() + BOOT_MODE_NORMAL;
        bootModeDiag = getMountPrefix() + BOOT_MODE_DIAG;
        bootModeSms = getMountPrefix() + BOOT_MODE_SMS;
        bootModeOpenFw = getMountPrefix() + BOOT_MODE_OPEN_FW;
        bootModeDiagStore = getMountPrefix() + BOOT_MODE_DIAG_STORE;

        userTaskManager.setShown(getMountPrefix() + ELECTRONIC_ERR_REPORTING, false);

        bootModeNames = new ArrayList(5);
        // the Boot Mode radio buttons, indexed by boot mode value - 1
        bootModeNames.add(bootModeNormal);
        // The list order is not the declaration order: value 2 is the diag stored button and value
        // 5 the diag button, matching the ids set in setBootModeRPASelection.
        bootModeNames.add(bootModeDiagStore);
        bootModeNames.add(bootModeSms);
        bootModeNames.add(bootModeOpenFw);
        bootModeNames.add(bootModeDiag);

        int order = 1;
        UnsignedInt8 sfpSurv = m_newProfileBean.getSfpSurveillance();
        // Each of the following flags is true only when the profile value is exactly 1; null or
        // any other value gives false.
        if (sfpSurv != null && sfpSurv.shortValue() == 1) {
            order = 1;
        } else {
            order = 0;
        }
        setSFPSurveillance((1 == order) ? true:false);

        UnsignedInt8 autoIpl = m_newProfileBean.getAutoIpl();
        if (autoIpl != null && autoIpl.shortValue() == 1) {
            order = 1;
        } else {
            order = 0;
        }
        setAutoBoot((1 == order) ? true:false);

        UnsignedInt8 redundantErrPath = m_newProfileBean.getRedundantErrPath();
        if (redundantErrPath != null && redundantErrPath.shortValue() == 1) {
            order = 1;
        } else {
            order = 0;
        }
        setRedundantLpar((1 == order) ? true:false);

        UnsignedInt8 electErrReporting = m_newProfileBean.getElectErrReporting();
        if (electErrReporting != null && electErrReporting.shortValue() == 1) {
            order = 1;
        } else {
            order = 0;
        }
        setElectronicErrReporting((1 == order) ? true:false);

        // A profile with no boot mode starts on value 1.
        UnsignedInt8 mode = m_newProfileBean.getBootMode();
        if(mode != null)
            order = mode.shortValue();
        else 
            order = 1;

        // Any value outside 1..5 falls back to the first button, e.g. a stored mode of 0 or 7
        // selects the normal button.
        if (order <= 1 || order > bootModeNames.size()) {
            //use the default radio button
            order = 1;
        }

        // Going through the setter rather than the field also sets s_bootMode and the summary,
        // e.g. order 3 selects the SMS button, giving id 3 and summary "SMS".
        setBootModeRPASelection(new String[] { (String)bootModeNames.get(order-1) });

        int osType = m_newProfileBean.getOsType().intValue();
        // Electronic error reporting was hidden above for every profile and is shown again only
        // here; the support check further down can still hide it, so this order of calls matters.
        if (m_newProfileBean.isOS400Prof()) {
            userTaskManager.setShown(getMountPrefix() + "BootModeGroup", false);
            userTaskManager.setShown(getMountPrefix() + ELECTRONIC_ERR_REPORTING, true);
        }

        m_newGroupModified = false;
        UnsignedInt16 cid = m_newProfileBean.getClusterID();
        // Values above 32767, such as the 65535 that save() writes for NONE, are shown as NONE.
        if (cid != null && cid.intValue() <= 32767) {
            m_sNewWlmGroup = cid.toString();
        } else {
            m_sNewWlmGroup = NONE;
        }
        
        if (null != m_clusterPropBean) {
            // The set drops duplicate IDs and the 65535 no-group marker, and the current group is
            // added so it can be chosen even if the cluster list lacks it. Example: IDs {3, 65535,
            // 1} with current group 7 give the list NONE, 1, 3, 7 after sorting.
            HashSet set = new HashSet(m_clusterPropBean.getClusterIdList());
            set.remove(65535);
            if (!NONE.equals(m_sNewWlmGroup)) {
                set.add(new Integer(m_sNewWlmGroup));
            } 
            Integer[] list = (Integer[])set.toArray(new Integer[0]);
            Arrays.sort(list);
            // Slot 0 is left free for the NONE entry filled in after the branch.
            m_vdNewWlmGroup = new ValueDescriptor[list.length+1];
            ValueDescriptor[] newValues = null;
            for (int i = 0; i < list.length; i++) {
                String entry = list[i].toString();
                m_vdNewWlmGroup[i+1] = new ValueDescriptor(entry, entry);
            }
        } else {
            // only the NONE entry
            m_vdNewWlmGroup = new ValueDescriptor[1];
        }
        // Both branches end with NONE as the first choice.
        m_vdNewWlmGroup[0] = new ValueDescriptor(NONE, NONE);

        UnsignedInt8 pType = m_newProfileBean.getProfileType();
        // A profile with no type, or type 1, gets no WLM group controls.
        if(pType == null || pType.intValue() == 1) {
            userTaskManager.setShown(getMountPrefix() + "WLMMgtGroup", false);
        }

        // hide the controls the managed system does not support
        if(!m_cecBean.isRedundantErrPathSupported()) {
            userTaskManager.setShown(getMountPrefix() + "RedundantLpar", false);
        }

        if (!m_cecBean.isPAPAndEERSupported()) {
            userTaskManager.setShown(getMountPrefix() + ELECTRONIC_ERR_REPORTING, false);
        }

        // Read-only mode leaves the values visible but not editable, and hides the new group
        // field.
        if(m_readOnly) {
            userTaskManager.setEnabled(getMountPrefix() + "EnableSFPSurveillance", false);
            userTaskManager.setEnabled(getMountPrefix() + "AutoBoot", false);
            userTaskManager.setEnabled(getMountPrefix() + "RedundantLpar", false);
            userTaskManager.setEnabled(getMountPrefix() + "BootModeGroup", false);
            userTaskManager.setShown(getMountPrefix() + "NewWlmGrp", false);
            userTaskManager.setEnabled(getMountPrefix() + "ElectronicErrReporting", false);
        }
    }

    public void save()
    {
        log("save() ->");
        if (null != m_newProfileBean) {
            // Each boolean goes back to the profile as 1 or 0, the same encoding prepare() reads.
            UnsignedInt8 sfpSurv = new UnsignedInt8(isSFPSurveillance() ? (short)1 : (short)0);
            log("calling m_newProfileBean.setSfpSurveillance(" + sfpSurv + ")");
            m_newProfileBean.setSfpSurveillance(sfpSurv);

            UnsignedInt8 autoIpl = new UnsignedInt8(isAutoBoot() ? (short)1 : (short)0);
            log("calling m_newProfileBean.setAutoIpl(" + autoIpl + ")");
            m_newProfileBean.setAutoIpl(autoIpl);

            UnsignedInt8 redundantErrPath = new UnsignedInt8(isRedundantLpar() ? (short)1 : (short)0);
            log("calling m_newProfileBean.setRedundantErrPath(" + redundantErrPath + ")");
            m_newProfileBean.setRedundantErrPath(redundantErrPath);

            UnsignedInt8 electErrReporting = new UnsignedInt8(isElectronicErrReporting() ? (short)1 : (short)0);
            m_newProfileBean.setElectErrReporting(electErrReporting);

            // Carries 0 when the radio button selection matched no known name.
            UnsignedInt8 bootMode = new UnsignedInt8(getBootMode());
            log("calling m_newProfileBean.setBootMode(" + bootMode + ")");
            m_newProfileBean.setBootMode(bootMode);

            // The cluster ID is left untouched unless setNewWlmGroup saw a changed, non-blank
            // value.
            if (m_newGroupModified) {
                if (NONE.equals(m_sNewWlmGroup)) {
                    // 65535 is read back by prepare() as NONE, since it is above 32767.
                    m_newProfileBean.setClusterID(new UnsignedInt16(65535));
                } else {
                    // parseGroupId has already limited any non-NONE value here to a digit string
                    // in 0..4095.
                    m_newProfileBean.setClusterID(new UnsignedInt16(Integer.parseInt(m_sNewWlmGroup)));
                }
            }
        }
    }

    /**
     * Returns the SFP surveillance state.
     */
    public boolean isSFPSurveillance() {
        return m_bSFPSurveillance;
    }

    public void setSFPSurveillance(boolean bSfpSurv)
        throws IllegalUserDataException {
        log("(" + bSfpSurv + ")");
        m_bSFPSurveillance = bSfpSurv;
    }

    /**
     * Returns the AutoBoot state.
     */
    public boolean isAutoBoot() {
        return m_bAutoBoot;
    }
    public void setAutoBoot(boolean autoBoot)  throws IllegalUserDataException {
        log("(" + autoBoot + ")");
        m_bAutoBoot = autoBoot;
    }

    /**
     * Returns the redundant LPAR state.
     */   
    public boolean isRedundantLpar() {
        return m_bRedundantLpar;
    }

    public void setRedundantLpar(boolean redundantLPAR) {
        log("(" + redundantLPAR + ")");
        m_bRedundantLpar = redundantLPAR;
    }

    public boolean isElectronicErrReporting() {
        return m_bElectronicErrReporting;
    }

    public void setElectronicErrReporting(boolean bElectronicErrReporting) {
        m_bElectronicErrReporting = bElectronicErrReporting;
    }

    public String[] getBootModeRPASelection() {
        return m_sBootModeRPASelection;
    }

    /**
     * Stores the selected boot mode radio button and derives the boot mode
     * value and the summary from it.
     * 
     * @param modes
     * @throws IllegalUserDataException
     */
    public void setBootModeRPASelection(String[] modes)
        throws IllegalUserDataException {

        // Only the first element is used; endsWith lets a fully qualified control ID match its
        // mount-prefixed button name.
        String mode = modes[0];
        log("(" + mode + ")");
        m_sBootModeRPASelection = modes;
        int id = 0;
        String summary = null;

        // Names are tried in order; when none match, id stays 0 and the summary stays null.
        if (mode.endsWith(bootModeNormal)) // Order=1
        {
            id = 1;
            summary = "NORMAL";
        } else if (mode.endsWith(bootModeDiagStore)) {
            id = 2;
            summary = "DIAG_STORE";
        } else if (mode.endsWith(bootModeSms)) {
            id = 3;
            summary = "SMS";
        } else if (mode.endsWith(bootModeOpenFw)) {
            id = 4;
            summary = "OPEN_FW";
        } else if (mode.endsWith(bootModeDiag)) {
            id = 5;
            summary = "DIAG";
        }
        setBootMode((short)id);
        setSummary(summary);
    }

    /**
     * Returns the summary
     * @return summary
     */
    public String getSummary() {
        log("returns " + m_sSummary);
        return m_sSummary;
    }

    public void setSummary(String summary)
    {
        log("(" + summary + ")");
        m_sSummary  = summary;
    }

    public ValueDescriptor[] getNewWlmGroupList() {
        return m_vdNewWlmGroup;
    }

    public void setNewWlmGroupList(ValueDescriptor[] newWlmGroupList) throws IllegalUserDataException {
        m_vdNewWlmGroup = newWlmGroupList;
    }

    public void setNewWlmGroup(String newWlmGroup) throws IllegalUserDataException {
        System.out.println("setNewWlmGroup = " + newWlmGroup);
        // The value is trimmed before validation, so parseGroupId throws before any field is
        // changed.
        newWlmGroup =  newWlmGroup.trim();
        parseGroupId(newWlmGroup);
        // A blank value, or one equal to the original group, clears the modified flag, so a later
        // save() leaves the cluster ID as it is.
        if (!newWlmGroup.equals("") && !newWlmGroup.equals(m_sOriginalNewWlmGroup)) {
            m_newGroupModified = true;
        } else {
            m_newGroupModified = false;
        }
        if(!newWlmGroup.equals("")) {
            // a blank value keeps the previous group
            m_sNewWlmGroup = newWlmGroup;
        }
    }

    public String getNewWlmGroup() {
        return m_sNewWlmGroup;
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void hideBootModeRPAElement() {
    }

    protected void init()
    {
    }

    protected short getBootMode() {
        log("returns " + s_bootMode);
        return s_bootMode;
    }
    protected void setBootMode(short mode) {
        log("(" + mode + ")");
        s_bootMode = mode;
    }

    /*************************************************/
    /*************** Private methods *****************/
    /*************************************************/

    private void parseGroupId(String groupId) throws IllegalUserDataException
    {
        IllegalUserDataException err = null;

        // NONE and the empty string pass without checks.
        if (!(groupId.equals(NONE))
           && !(groupId.equals(""))) {
            // Only digits are accepted, so text such as "-1" or "5a" is reported as not a number,
            // not as out of range.
            if (!groupId.matches("^\\d+$")) {
                log("The new value is not a number, instantiating an IllegalUserDataException...");
                err = new IllegalUserDataException(illegalGrpNumber);
            } else {
                int groupIdInt = new Integer(groupId);
                // Example: "4096" passes the digit check but fails here with the range message.
                if (groupIdInt < 0 || groupIdInt > 4095) {
                    log("The new value is out of range, instantiating an IllegalUserDataException...");
                    err = new IllegalUserDataException(rangeError);
                }
            }
        }
        if (null != err) {
            // Tags the new group field as the failing control before throwing.
            err.setFailingElement("NewWlmGrp");
            log("Throwing an IllegalUserDataException: " + err);
            throw err;
        }
    }
}
