/*
 * Holds shared processor pool labels for a configuration change panel: name, ID, and maximum and
 * reserved processing units. The ID must be set before the name.
 */
package com.ibm.hmc.ui.sys.utilization.view;

public class SPPConfigChangePanelBean extends UtilizationDetailPanelBean {

    private String m_sppName;
    private String m_sppId;
    private String m_maxPoolProcUnits;
    private String m_resPoolProcUnits;

    public void setMaxPoolProcUnits(String maxPoolProcUnits) {
        m_maxPoolProcUnits = maxPoolProcUnits;
    }

    public void setResPoolProcUnits(String resPoolProcUnits) {
        m_resPoolProcUnits = resPoolProcUnits;
    }

    public void setSppName(String s) {
        // Appends the ID stored at this moment. For example, ID "2" and then name "pool1" gives
        // "pool1(2)"; with no ID set yet it gives "pool1(null)".
        m_sppName = s + "(" + m_sppId + ")"; //$NON-NLS-1$
    }
    
    public void setSppId( String id ) {
        m_sppId = id;
    }

    public String getMaxPoolProcUnits() {
        return m_maxPoolProcUnits;
    }

    public String getResPoolProcUnits() {
        return m_resPoolProcUnits;
    }

    public String getSppName() {
        return m_sppName;
    }

    public String getSppId() {
        return m_sppId;
    }
    
}
