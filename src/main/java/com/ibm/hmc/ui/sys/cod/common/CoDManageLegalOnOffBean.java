/*
 * Carries four display strings for an On/Off legal panel on top of CecBasePanelBean: new hours
 * requested, new On/Off requested and two legal text labels. Each has a plain getter and setter
 * with no checks, so every field stays null until its setter runs.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;

public class CoDManageLegalOnOffBean extends CecBasePanelBean
                                     implements CecTaskConstants
{
    private final static String TRACE_MASKT = "CODMLOFT";

    private String m_sNewHoursRequestedLabel;

    private String m_sNewOnOffRequestedLabel;

    private String m_sLegalTextLabel;

    private String m_sLegalTextLabelTwo;

    public String getNewHoursRequestedLabel()
    {
        return m_sNewHoursRequestedLabel;
    }

    public void setNewHoursRequestedLabel(String sNewHoursRequestedLabel)
    {
        this.m_sNewHoursRequestedLabel = sNewHoursRequestedLabel;
    }

    public String getNewOnOffRequestedLabel()
    {
        return m_sNewOnOffRequestedLabel;
    }

    public void setNewOnOffRequestedLabel(String sNewOnOffRequestedLabel)
    {
        this.m_sNewOnOffRequestedLabel = sNewOnOffRequestedLabel;
    }

    /**
     * Declares IllegalUserDataException but the body only assigns the field and throws nothing
     * itself; callers must still catch or declare the checked exception.
     */
    public void setLegalTextLabel(String legalTextLabel)
                                                        throws IllegalUserDataException
    {
        this.m_sLegalTextLabel = legalTextLabel;
    }

    public String getLegalTextLabel()
    {
        return m_sLegalTextLabel;
    }

    /**
     * The second legal text field is independent of the first; neither setter touches the other.
     */
    public String getLegalTextLabelTwo()
    {
        return m_sLegalTextLabelTwo;
    }

    public void setLegalTextLabelTwo(String legalTextLabelTwo)
    {
        this.m_sLegalTextLabelTwo = legalTextLabelTwo;
    }

}
