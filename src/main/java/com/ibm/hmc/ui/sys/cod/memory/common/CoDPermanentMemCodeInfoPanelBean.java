/*
 * Panel bean for the dialog that shows permanent memory order code information. The constructor
 * sets the lead-in label and appends the system's user-defined name to the dialog title. It then
 * hands the order info to the base class.
 */
package com.ibm.hmc.ui.sys.cod.memory.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;

public class CoDPermanentMemCodeInfoPanelBean extends
        CoDCodeInfoBasePanelBean {

    private final String TRACE_MASKT = "CODMPCIT";
    private String m_DialogTitle;

    public CoDPermanentMemCodeInfoPanelBean(PICodOrderInfoDataBean orderInfo, String userDefinedName){
        super();
        m_sLeadInLabel = getMessage("COD_SHOW_CODE_MEM_CUoD");
        // For example, a system named "sysA" gets the localized title text, a space, and "sysA".
        m_DialogTitle = getMessage("COD_SHOW_CODE_CUoD_TITLE") + " " + userDefinedName;
        setOrderbean(orderInfo);
    }
    
    @Override
    public void prepare() {
        // Base preparation runs first; the caption and the code info bean are set after it.
        super.prepare();
        final String method = "prepare";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, method + "->");
        getUserTaskManager().setCaptionText("CoDCodeInfoDialog", m_DialogTitle);
        setCodeInfoBean();
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, method + "<-");
    }

}
