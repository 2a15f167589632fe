/*
 * Lets the user pick the alternate load source I/O slot while holding no values itself: each
 * getter and setter reads or writes the parent bean. panelAction sends element names ending in
 * "Remove" to performClearBtnAction, which blanks the fields, and names ending in "Property" to
 * the base class's property action. When updateLabels gets a slot, it copies the slot's
 * description, DRC name and DRC index into the parent, marks entry 1 of the shared device map
 * physical and refreshes the two label elements.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Panel for picking the alternate load source I/O slot; values are kept on the parent bean.
 */
public class TagAltLoSourcePanelBean extends ProfileTagChildBasePanelBean implements
        IOSlotPropertyViewer
{

    /**
     * Only this mask is passed to logInfo in this class.
     */
    private final static String TRACE_MASKT = "AGLPALST";
    private final static String TRACE_MASKF = "AGLPALSF";
    private final static String TRACE_MASKD = "AGLPALSD";

    public TagAltLoSourcePanelBean(HashMap panelBeans, String name, String panelName,
            StateMachine stateMachine, ProfileIOTagPanelBean parentBean,
            Hashtable desiredPropertyTemplatesTable) {
        super(panelBeans, name, panelName, stateMachine, parentBean, desiredPropertyTemplatesTable);
        setBeanName("TagAltLoSourcePanelBean");
    }

    @Override
    public void panelAction(TaskActionEvent evt) {
        final String METHOD = "panelAction";
        logInfo(TRACE_MASKT, METHOD, "-> evt = " + evt);

        // Matching is by suffix, so any element whose name ends in Remove clears the selection,
        // whatever its prefix; a null event skips both branches and only the exit trace runs.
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
        // init runs after the base preparation, so anything added to init can rely on the prepared
        // base state.
        super.prepare();
        init();
    }

    public void updateIOSlotTable() {
        // Calls the base overload with true, the same argument the console and ECS panels pass.
        updateIOSlotTable(true);
    }

    /**
     * Empty because this panel offers only physical slots, not logical ports.
     */
    public void updateLogicalPortsLabels(LHEAEntry logicalPort) {
        // not relevant here
    }

    public String getAltLoDrc() {
        // Read from the parent on each call; this panel caches nothing.
        return m_parentBean.getAltLoDrc();
    }

    public void setAltLoDrc(String altLoDrc) {
        m_parentBean.setAltLoDrc(altLoDrc);
    }

    public String getAltLoSlot() {
        return m_parentBean.getAlternateLoadsourceDescription();
    }

    public void setAltLoSlot(String altLoSlot) throws IllegalUserDataException {
        m_parentBean.setAlternateLoadsourceDescription(altLoSlot);
    }

    public String getAltLoLocCode() {
        return m_parentBean.getAlternateLoadsourceLocationCode();
    }

    public void setAltLoLocCode(String altLoLocCode) throws IllegalUserDataException {
        m_parentBean.setAlternateLoadsourceLocationCode(altLoLocCode);
    }

    /**
     * Null data leaves the current values untouched.
     */
    protected void updateLabels(PIIOSlotDataBean data) {

        if (data == null) {
            return;
        }

        String slot = data.getBestKnownDescription();
        // The location code field is filled from the DRC name, not from a field of its own.
        String locCode = data.getDrcName();
        String drc = data.getDrcIndex();

        // The setters run in this order, so if one throws, the fields after it and the map entry
        // stay at their old values.
        setAltLoSlot(slot);
        setAltLoLocCode(locCode);
        setAltLoDrc(drc);
        // Entry 1 of the shared device map belongs to the alternate load source.
        m_phyIoMap[1] = PHYSICAL_DEVICE;

        refreshElement("AltLoSlot");
        refreshElement("AltLoLocCode");
    }

    /**
     * The DRC is reset to null while slot and location code get empty strings; evt is never read,
     * so null is allowed.
     */
    protected void performClearBtnAction(TaskActionEvent evt) {
        final String METHOD = "performClearBtnAction";
        logInfo(TRACE_MASKT, METHOD, "->");

        // An empty index array leaves no row selected in the slot list.
        int[] indexes = new int[0];

        // Dropping the held slot first keeps it from outliving the cleared list selection.
        m_selectedSlot = null;
        setIOSlotListSelection(indexes);
        setAltLoSlot("");
        setAltLoLocCode("");
        setAltLoDrc(null);
        // The list refreshes before the labels, so the emptied selection and the blank fields show
        // together.
        refreshElement("TagAltLoProfIO");
        refreshElement("AltLoSlot");
        refreshElement("AltLoLocCode");
        logInfo(TRACE_MASKT, METHOD, "<-");

    }

    /**
     * Only trace output runs here; there is no panel set-up to do.
     */
    protected void init() {
        final String METHOD = "init";
        logInfo(TRACE_MASKT, METHOD, "->");

        logInfo(TRACE_MASKT, METHOD, "<-");
    }
}
