/*
 * Lets the user pick the console I/O slot, keeping every value on the parent bean through
 * forwarding getters and setters. A slot passed to updateLabels writes the slot's description, DRC
 * name and DRC index to the parent's console fields and marks entry 2 of the shared device map
 * physical. A Remove action blanks those fields through performClearBtnAction, and a Property
 * action goes to the base class.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Panel for picking the console I/O slot; values are kept on the parent bean.
 */
public class TagConsolePanelBean extends ProfileTagChildBasePanelBean implements
        IOSlotPropertyViewer
{

    /**
     * These mask strings match those of TagConsoleLPPanelBean, so trace lines from both console
     * panels share masks.
     */
    private final static String TRACE_MASKT = "AGLPTCST";
    private final static String TRACE_MASKF = "AGLPTCSF";
    private final static String TRACE_MASKD = "AGLPTCSD";

    public TagConsolePanelBean(HashMap panelBeans, String name, String panelName,
            StateMachine stateMachine, ProfileIOTagPanelBean parentBean,
            Hashtable desiredPropertyTemplatesTable) {
        super(panelBeans, name, panelName, stateMachine, parentBean, desiredPropertyTemplatesTable);
        // The name is set after the base constructor has run, so it replaces any name the base
        // class set.
        setBeanName("TagConsolePanelBean");
    }

    @Override
    public void panelAction(TaskActionEvent evt) {
        final String METHOD = "panelAction";
        logInfo(TRACE_MASKT, METHOD, "-> evt = " + evt);

        // Each branch needs a non-null event, so performClearBtnAction is reached from here only
        // with a real event.
        if (evt != null && evt.getElementName().endsWith("Remove")) {
            performClearBtnAction(evt);
        }
        else if (evt != null && evt.getElementName().endsWith("Property")) {
            performPropertyBtnAction(evt);
        }
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    @Override
    public void prepare() {
        super.prepare();
        init();
    }

    public void updateIOSlotTable() {
        // Uses the base overload with true, as the other slot panels do.
        updateIOSlotTable(true);
    }

    /**
     * Empty because this panel offers only physical slots.
     */
    public void updateLogicalPortsLabels(LHEAEntry logicalPort) {
        // not relevant for this function.

    }

    public String getConDrc() {
        // The same parent console DRC is read and written by the logical port console panel.
        return m_parentBean.getConDrc();
    }

    public void setConDrc(String conDrc) {
        m_parentBean.setConDrc(conDrc);
    }

    public String getConSlot() {
        return m_parentBean.getConsoleDescription();
    }

    public void setConSlot(String conSlot) throws IllegalUserDataException {
        m_parentBean.setConsoleDescription(conSlot);
    }

    public String getConLocCode() {
        return m_parentBean.getConsoleLocationCode();
    }

    public void setConLocCode(String conLocCode) throws IllegalUserDataException {
        m_parentBean.setConsoleLocationCode(conLocCode);
    }

    protected void updateLabels(PIIOSlotDataBean data) {

        if (data == null) {
            return;
        }

        String slot = data.getBestKnownDescription();
        // The DRC name becomes the location code; the DRC index is kept separately.
        String locCode = data.getDrcName();
        String drc = data.getDrcIndex();
        // A throw from one setter leaves the later fields and the device map entry unchanged.
        setConSlot(slot);
        setConLocCode(locCode);
        setConDrc(drc);
        // Entry 2 is shared with the console logical port panel, which sets it to virtual.
        m_phyIoMap[2] = PHYSICAL_DEVICE;

        refreshElement("ConSlot");
        refreshElement("ConLocCode");
    }

    /**
     * The DRC is reset only when a real event arrives; a call with null keeps the stored DRC while
     * slot and location code are blanked.
     */
    protected void performClearBtnAction(TaskActionEvent evt) {
        final String METHOD = "performClearBtnAction";
        logInfo(TRACE_MASKT, METHOD, "-> evt = " + evt);

        int[] indexes = new int[0];

        // The held slot is dropped before the list is emptied so neither keeps the old choice.
        m_selectedSlot = null;
        setIOSlotListSelection(indexes);
        setConSlot("");
        setConLocCode("");

        // Because panelAction always supplies an event, a Remove click does reset the DRC; only a
        // direct call with null keeps it.
        if (evt != null) {
            setConDrc(null);
        }
        // The slot list refreshes first, then both labels.
        refreshElement("TagConProfIO");
        refreshElement("ConSlot");
        refreshElement("ConLocCode");
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    /**
     * Only trace output runs; no panel set-up is needed.
     */
    protected void init() {
        final String METHOD = "init";
        logInfo(TRACE_MASKT, METHOD, "->");

        logInfo(TRACE_MASKT, METHOD, "<-");
    }
}
