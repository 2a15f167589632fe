/*
 * Adds one confirmation label string to CecBasePanelBean, set and read through a plain setter and
 * getter.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;

public class CoDManageConfirmOnOffBean extends CecBasePanelBean
                                       implements CecTaskConstants
{

    private final static String TRACE_MASKT = "CODMCOFT";

    /**
     * Null until setConfirmationLabel is called; the getter returns it as stored.
     */
    private String m_sConfirmationLabel;

    public String getConfirmationLabel()
    {
        return m_sConfirmationLabel;
    }

    public void setConfirmationLabel(String sConfirmationLabel)
    {
        this.m_sConfirmationLabel = sConfirmationLabel;
    }

}
