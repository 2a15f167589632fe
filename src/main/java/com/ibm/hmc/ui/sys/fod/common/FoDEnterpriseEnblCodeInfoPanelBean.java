package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;

/**
 * Panel bean for the Enterprise Enablement code information dialog; the dialog title is the
 * localized title followed by the system name.
 */
public class FoDEnterpriseEnblCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {
    private final String TRACE_MASKT = "CODECCIT"; //$NON-NLS-1$

    /* The title goes in the title text */
    private String m_DialogTitle;

    /* Create the panel bean */
    public FoDEnterpriseEnblCodeInfoPanelBean(PIFoDCodeInfoDataBean orderbean, String m_selectedSystem) {
        m_DialogTitle = getMessage("ENTERPRISE_ENABLEMENT_CODE_INFO_TITLE") //$NON-NLS-1$
            + " " + m_selectedSystem;
        setLeadInLabel(getMessage("ENTERPRISE_SHOW_CODE_ENABLEMENT")); //$NON-NLS-1$
        setOrderbean(orderbean);
    }

    /**
     * This method is called right before the panel is first displayed to the user.
     */
    @Override
    public void prepare() {
        super.prepare();
        String methodName = "prepare";

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->"); //$NON-NLS-1$
        // The caption must name the same dialog that the tasklet loads from the CoDShowCodeInfo
        // resource, or the title is not applied.
        this.getUserTaskManager().setCaptionText("CoDCodeInfoDialog", m_DialogTitle); //$NON-NLS-1$
        setCodeInfoBean();

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-"); //$NON-NLS-1$

    }
}
