/*
 * Maps the other-settings panel's boot and error-reporting controls onto the profile bean. Each
 * setter records its flag and writes it into the bean at once as UnsignedInt8 1 or 0, so save only
 * logs. prepare must run before setBootModeRPASelection because it builds the prefixed button
 * names that the selection is matched against. prepare also sets visibility: OS400 profiles hide
 * the boot-mode group and show error reporting, other profiles get normal boot mode preselected,
 * and error reporting is hidden whenever it is not supported.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt8;

public final class ProfileOtherPanelBean extends ProfAbstractPanelBean {

    /**
     * Suffix appended to the mount prefix to form the error-reporting task name.
     */
    private static final String ELECTRONIC_ERR_REPORTING = "ElectronicErrReporting";

    /**
     * Button-name suffixes; prepare joins each one to the mount prefix to fill the matching field
     * below.
     */
    public static String BOOT_MODE_NORMAL = "NormalModeButton";
    public static String BOOT_MODE_DIAG = "DiagModeButton";
    public static String BOOT_MODE_SMS = "SMSModeButton";
    public static String BOOT_MODE_OPEN_FW = "OpenFirmWModeButton";
    public static String BOOT_MODE_DIAG_STORE = "DiagStoredModeButton";

    // full task names of the boot mode buttons, built from the mount prefix in prepare()
    private String bootModeNormal = null;
    private String bootModeDiag = null;
    private String bootModeSms = null;
    private String bootModeOpenFw = null;
    private String bootModeDiagStore = null;

    /**
     * Refreshed from the profile bean on each prepare.
     */
    private boolean m_bisOS400 = false;
    private boolean m_bSFPSurveillance;
    private boolean m_bAutoBoot;
    private boolean m_bRedundantLpar;
    private boolean m_bElectronicErrReporting;
    /**
     * Set only from the constructor argument and checked at the end of prepare.
     */
    private boolean m_bElectronicErrReportingSupported;

    private String[] m_sBootModeRPASelection;

    public ProfileOtherPanelBean(PILPARProfileDataBean profBean, boolean electErrReportingSupported) {
        super(profBean);
        setBeanName("ProfileOtherPanelBean");
        setElectErrReportingSupported(electErrReportingSupported);
    }

    public void prepare() {
        super.prepare();

        bootModeNormal = getMountPrefix() + BOOT_MODE_NORMAL;
        bootModeDiag = getMountPrefix() + BOOT_MODE_DIAG;
        bootModeSms = getMountPrefix() + BOOT_MODE_SMS;
        bootModeOpenFw = getMountPrefix() + BOOT_MODE_OPEN_FW;
        bootModeDiagStore = getMountPrefix() + BOOT_MODE_DIAG_STORE;

        // OS400 check
        m_bisOS400 = m_newProfileBean.isOS400Prof();

        // Hidden first so that only the OS400 branch can show it; the support check below can
        // still hide it again.
        userTaskManager.setShown(getMountPrefix() + ELECTRONIC_ERR_REPORTING, false);
        if (m_bisOS400) {
            userTaskManager.setShown(getMountPrefix() + "BootModeRPA", false);
            userTaskManager.setShown(getMountPrefix() + ELECTRONIC_ERR_REPORTING, true);
        } else {
            // non-OS400 profiles start in normal boot mode
            setBootModeRPASelection(new String[] { bootModeNormal });
        }

        // hide Electronic Error Reporting in case reporting is not supported
        if (!m_bElectronicErrReportingSupported) {
            userTaskManager.setShown(getMountPrefix() + ELECTRONIC_ERR_REPORTING, false);
        }
    }

    /**
     * Only logs what the setters already wrote into the bean.
     */
    public void save() {
        log("-> save");

        log("   save autoIpl = " + m_newProfileBean.getAutoIpl());
        log("   save redundantErrPath = " + m_newProfileBean.getRedundantErrPath());
        log("   save sfpSur = " + m_newProfileBean.getSfpSurveillance());
        log("   save bootmode = " + m_newProfileBean.getBootMode());
        log("<- save");
    }

    public boolean isSFPSurveillance() {
        return m_bSFPSurveillance;
    }

    /**
     * Writes 1 into the bean's SFP surveillance for true and 0 for false, but only while a profile
     * bean is present.
     */
    public void setSFPSurveillance(boolean m_bSFPSurveillance) throws IllegalUserDataException {
        this.m_bSFPSurveillance = m_bSFPSurveillance;
        if (null != m_newProfileBean) {
            UnsignedInt8 sur = null;
            if (this.m_bSFPSurveillance) {
                sur = new UnsignedInt8((short) 1);
            } else {
                sur = new UnsignedInt8((short) 0);
            }
            m_newProfileBean.setSfpSurveillance(sur);
        }
    }

    public boolean isAutoBoot() {
        return m_bAutoBoot;
    }

    /**
     * Same 1/0 mapping, stored as the bean's auto IPL value.
     */
    public void setAutoBoot(boolean m_bAutoBoot) throws IllegalUserDataException {
        this.m_bAutoBoot = m_bAutoBoot;
        if (null != m_newProfileBean) {
            UnsignedInt8 autoboot = null;
            if (this.m_bAutoBoot) {
                autoboot = new UnsignedInt8((short) 1);
            } else {
                autoboot = new UnsignedInt8((short) 0);
            }
            m_newProfileBean.setAutoIpl(autoboot);
        }
    }

    public boolean isRedundantLpar() {
        return m_bRedundantLpar;
    }

    /**
     * Same 1/0 mapping, stored as the bean's redundant error path.
     */
    public void setRedundantLpar(boolean m_bRedundantLpar) {
        this.m_bRedundantLpar = m_bRedundantLpar;
        if (null != m_newProfileBean) {
            UnsignedInt8 redundantErrPath = null;
            if (this.m_bRedundantLpar) {
                redundantErrPath = new UnsignedInt8((short) 1);
            } else {
                redundantErrPath = new UnsignedInt8((short) 0);
            }
            m_newProfileBean.setRedundantErrPath(redundantErrPath);
        }
    }

    public void setElectErrReportingSupported(boolean electErrReportingSupported) {
        m_bElectronicErrReportingSupported = electErrReportingSupported;
    }

    public boolean isElectronicErrReporting() {
        return m_bElectronicErrReporting;
    }

    /**
     * Same 1/0 mapping, stored as the bean's electronic error reporting value.
     */
    public void setElectronicErrReporting(boolean elcetronicErrReporting) {
        this.m_bElectronicErrReporting = elcetronicErrReporting;
        if (null != m_newProfileBean) {
            UnsignedInt8 erPath = null;
            if (this.m_bElectronicErrReporting) {
                erPath = new UnsignedInt8((short) 1);
            } else {
                erPath = new UnsignedInt8((short) 0);
            }
            m_newProfileBean.setElectErrReporting(erPath);
        }
    }

    public String[] getBootModeRPASelection() {
        return m_sBootModeRPASelection;
    }

    /**
     * Needs a non-empty array and the names built in prepare, and only element 0 is read. The
     * mapping is normal 1, diagnostic 5, SMS 3, open firmware 4 and diagnostic stored 2. A value
     * matching none of these writes null as the boot mode. endsWith lets a value with extra
     * leading text still match.
     */
    public void setBootModeRPASelection(String[] bootModeRPASelection) throws IllegalUserDataException {
        m_sBootModeRPASelection = bootModeRPASelection;
        if (null != m_newProfileBean) {
            UnsignedInt8 bootAdpt = null;
            if (m_sBootModeRPASelection[0].endsWith(bootModeNormal)) {
                bootAdpt = new UnsignedInt8((short) 1);
            } else if (m_sBootModeRPASelection[0].endsWith(bootModeDiag)) {
                bootAdpt = new UnsignedInt8((short) 5);
            } else if (m_sBootModeRPASelection[0].endsWith(bootModeSms)) {
                bootAdpt = new UnsignedInt8((short) 3);
            } else if (m_sBootModeRPASelection[0].endsWith(bootModeOpenFw)) {
                bootAdpt = new UnsignedInt8((short) 4);
            } else if (m_sBootModeRPASelection[0].endsWith(bootModeDiagStore)) {
                bootAdpt = new UnsignedInt8((short) 2);
            }
            m_newProfileBean.setBootMode(bootAdpt);
        }
    }

    /**
     * Left empty; state comes from prepare and the setters.
     */
    protected void init() {

    }
}
