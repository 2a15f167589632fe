/*
 * Adapts the shared processor pool info tasklet to utility CoD processors. It sets its message
 * texts after the parent's init and narrows isCapable.
 */
package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.cod.processor.common.CoDProcessorSharedPoolInfoTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDUtilityProcessorSharedPoolInfoTasklet extends CoDProcessorSharedPoolInfoTasklet {

    private final String TRACE_MASKT = "CODSPUTT";

    public void init() {
        super.init();

        m_utilityType = CoDTaskAssistant.getMessage("COD_SHARED_UTILITY_TYPE");
        m_nonUtilityType = CoDTaskAssistant.getMessage("COD_SHARED_NON_UTILITY_TYPE");
        m_errorTitleKey = "COD_SHARED_PROCESSOR_UTILIZATION";
    }

    protected boolean isCapable(PICECDataBean cecDataBean) throws TaskletException {
        boolean isCapable = super.isCapable(cecDataBean);
        // The utility check runs only after the parent test passes, and a failure records its own
        // error key.
        if (isCapable && !cecDataBean.isCodUtilityProcCapable()) {
            m_capErrorKey = "NOT_UTILITY_COD_PROC_CAPABLE";
            isCapable = false;
        }

        return isCapable;
    }

}
