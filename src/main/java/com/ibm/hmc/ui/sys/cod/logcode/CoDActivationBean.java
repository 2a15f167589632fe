package com.ibm.hmc.ui.sys.cod.logcode;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * The panel bean associated with the CoD Code Activation Panel.
 */
public class CoDActivationBean extends CecBasePanelBean implements CecTaskConstants
{
    // code
    private String m_sActivationCode;

    
    private static final String TRACE_MASKT = "CODENCDT";
    //
    //   methods
    //
    
    /**
     * Returns the CoD activation code.
     * @return CoD activation code
     */
    public String getActivationCode()
    {
        return m_sActivationCode;
    }

    /**
     * Sets activation code.
     * @param name - CoD activation code
     */
    public void setActivationCode(String name)
        throws IllegalUserDataException
    {
        // No validation is done here; the code is passed unchanged to setCodKey by the tasklet.
        m_sActivationCode = name;
    }    
}
