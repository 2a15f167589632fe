/*
 * Panel bean for a topology display. The constructor reads the current and last valid topology
 * texts, plus a Y/N flag, from the supplied map. prepare puts the two texts into caption elements
 * and enables Save_button only when the flag is "Y". panelAction turns button presses into tasklet
 * requests: a dispose request for close or cancel, and a request naming the pressed button for
 * refresh or save. The box getters and setters keep values separate from the captions.
 */
package com.ibm.hmc.ui.rio;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;

public class RIOTopologyBean extends PanelBean implements DataBean {

    private HashMap _hm;

    private String m_sCurrentTopologyBox;
    private String m_sPreviousTopologyBox;
    private String m_sCurrentStr = null;

    private String m_sPrevStr = null;

    /**
     * True only when the map's flag is exactly "Y"; a missing key or any other value leaves it
     * false and Save_button disabled.
     */
    private boolean _isPseriesIseries = false;

    public static final String TRACE_MASKT = "ECASSFIT";
    public static final String TRACE_MASKF = "ECASSFIF";
    public static final String TRACE_MASKD = "ECASSFID";

    public static final String CANCEL = "CANCEL";

    public RIOTopologyBean(HashMap hm) {
        // Level 1 traces method entry and exit; level 2 also traces values and branch choices.
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyBean(HashMap)");
        }

        _hm = hm;
        // The values are cast to String, so a non-String entry throws ClassCastException; a
        // missing key leaves that caption text null.
        m_sCurrentStr = (String) _hm.get("CurrentTopology");
        m_sPrevStr = (String) _hm.get("LastValidTopology");
        String isIseriesPseries = (String) _hm.get("isIseriesPseries");

        if ((isIseriesPseries != null) && isIseriesPseries.equals("Y")) {
            _isPseriesIseries = true;
        }

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "CurrentTopology=" + m_sCurrentStr);
            Trace.trace(TRACE_MASKF, "LastValidTopology=" + m_sPrevStr);
            Trace.trace(TRACE_MASKF, "isIseriesPseries=" + isIseriesPseries);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyBean()");
        }
    }

    @Override
    public void prepare() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyBean.prepare()");
        }

        UserTaskManager utm = getUserTaskManager();

        // These captions come from the values captured at construction, so later changes to the
        // map do not show here.
        utm.setCaptionText("CurTopologyBox", m_sCurrentStr);
        utm.setCaptionText("PrevTopologyBox", m_sPrevStr);

        utm.setEnabled("Save_button", _isPseriesIseries);

        utm.refreshAllElements();

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyBean.prepare()");
        }

    }

    public void panelAction(TaskActionEvent e) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RIOTopologyBean.panelAction(..)");
        }

        String element_name = e.getElementName();

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "panelAction element Name = " + element_name);
        }

        // A new request is built for every action, but it is posted only by the close/cancel and
        // refresh/save branches.
        PanelTaskletRequest ptReq = new PanelTaskletRequest();

        // Because of short-circuit evaluation, the action command is consulted only when the
        // element is not Close_button.
        if (element_name.equals("Close_button") || e.getActionCommand().equals(CANCEL)) {

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- about to post Cancel command, disposing...");
            }

            ptReq.setDisposed();
            postTaskletRequest(ptReq);

        } else if (element_name.equals("Refresh_button") || element_name.equals("Save_button")) {

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Refresh_button or Save_button called");
            }

            // Refresh and save post the same kind of request, so the tasklet tells them apart only
            // by the element name stored under "button".
            ptReq.setData("button", element_name);

            postTaskletRequest(ptReq);

        } else {
            // unknown button

            if (2 <= Trace.LEVEL) {
                // Unknown elements post nothing; they are only traced at level 2.
                Trace.trace(TRACE_MASKF, "Error: Invalid button attribute name in RIOTopologyBean");
            }

        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RIOTopologyBean.panelAction(..)");
        }
    }

    /**
     * No validation is done, so this never throws.
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
    }

    @Override
    public void load() {
    }

    @Override
    public void save() {
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void setCurrentTopologyBox(String s) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RioTopologyBean.setCurrentTopologyBox(s) : Parameter = " + s);
        }

        // This value is separate from m_sCurrentStr; prepare does not read it.
        m_sCurrentTopologyBox = s;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RioTopologyBean.setCurrentTopologyBox(s)");
        }

    }

    public String getCurrentTopologyBox() {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "RioTopologyBean.getCurrentTopologyBox returning : " + m_sCurrentTopologyBox);
        }

        return m_sCurrentTopologyBox;

    }

    public void setPreviousTopologyBox(String s) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-->RioTopologyBean.setPreviousTopologyBox(s) : Parameter = " + s);
        }

        m_sPreviousTopologyBox = s;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<--RioTopologyBean.setPreviousTopologyBox(s)");
        }

    }

    public String getPreviousTopologyBox() {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "RioTopologyBean.getPreviousTopologyBox returning : " + m_sPreviousTopologyBox);
        }

        return m_sPreviousTopologyBox;

    }

}
