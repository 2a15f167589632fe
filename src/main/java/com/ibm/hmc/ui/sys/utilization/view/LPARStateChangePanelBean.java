/*
 * Holds the labels for a partition state change panel; setLPARIDLabel must run before
 * setLPARNameLabel.
 */
package com.ibm.hmc.ui.sys.utilization.view;

public class LPARStateChangePanelBean extends UtilizationDetailPanelBean {

    private String m_lparName;
    private String m_lparId;
    private String m_lparState;

    public void setLPARIDLabel(String id) {
        m_lparId = id;
    }

    public void setLPARNameLabel(String id) {
        // For example, ID "3" and then name "web" gives "web(3)"; setting the name first gives
        // "web(null)".
        m_lparName = id + "(" + m_lparId + ")"; //$NON-NLS-1$
    }

    public void setLPARStateLabel(String state) {
        m_lparState = state;
    }

    public String getLPARNameLabel() {
        return m_lparName;
    }

    public String getLPARIDLabel() {
        return m_lparId;
    }

    public String getLPARStateLabel() {
        return m_lparState;
    }

}
