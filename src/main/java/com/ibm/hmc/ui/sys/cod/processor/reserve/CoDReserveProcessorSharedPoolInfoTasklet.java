package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.cod.processor.common.CoDProcessorSharedPoolInfoTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Shared processor pool information tasklet for Reserve Capacity On Demand processors. It sets
 * the reserve specific type labels and error keys.
 */
public class CoDReserveProcessorSharedPoolInfoTasklet extends
        CoDProcessorSharedPoolInfoTasklet {
   
    private final String TRACE_MASKT = "CODSPUTT";

    public void init() {
        super.init();
        // The utility labels are overridden after the superclass init so that the reserve-specific
        // text replaces the defaults.
        m_utilityType = CoDTaskAssistant.getMessage("COD_SHARED_RESERVE_TYPE");
        m_nonUtilityType = CoDTaskAssistant.getMessage("COD_SHARED_NON_RESERVE_TYPE");
        m_errorTitleKey = "COD_SHARED_PROCESSOR_UTILIZATION";
    }
    
    /**
     * Allows subclasses to do any specialized capability checking. In this class, we are just
     * checking to see if the CEC is capable of metered COD processors.
     * 
     * @param cecBean The bean that represents the CEC we are processing. Used to obtain the
     *            capabilities of the CEC for all CoD related capabilities.
     * @return true if we should continue processing, false otherwise.
     * @throws TaskletException
     */
    protected boolean isCapable(PICECDataBean cecBean) throws TaskletException {
            
        // The reserve check only runs if the base capability checks already passed, so an earlier
        // error key is not overwritten.
        boolean ok = super.isCapable(cecBean);
        
        // If this CEC is not metered CoD processor capable, report the error
        if (ok && !cecBean.isCodMeteredProcCapable()) {
            // This key reports a CEC that lacks metered CoD processor capability.
            m_capErrorKey = "NOT_METERED_COD_PROC_CAPABLE";
            ok = false;
        }
        
        return ok;
    }
}
