/*
 * Handles the panel step where the user picks the alternate console, either as a physical I/O
 * adapter slot or as a logical port. The device type setter switches between the two modes: it
 * clears any earlier choice and swaps which element groups are shown. When a slot or port is
 * picked, its description, location code and DRC index are written through to m_parentBean, and
 * the matching labels are refreshed. Logical port rows come from the sibling bean registered in
 * m_panelBeans when one exists, and from the base class otherwise. Choosing a group option whose
 * name ends in "LogicalPortRB" records that option and posts a tasklet request that carries this
 * bean.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Hashtable;

public class TagAltConsolePanelBean extends ProfileTagChildBasePanelBean implements
        IOSlotPropertyViewer
{

    private final static String TRACE_MASKT = "AGLPTACT";
    private final static String TRACE_MASKF = "AGLPTACF";
    private final static String TRACE_MASKD = "AGLPTACD";
    /**
     * setDeviceType compares its argument to these two exact strings; any other value is stored
     * but changes neither the mode nor the visible elements.
     */
    private final static String IO_ADAPTER = "I/O adapter";
    private final static String LOGICAL_PORT = "Logical port";


    private String[] m_sAltConsoleGroup;
    private String m_sAltConsoleType;
    
    private PIHSCCECClient m_cecClient;

    private ValueDescriptor[] m_vdDeviceType;

    private String m_sDeviceType;

    /**
     * Starts true, so clearing works on the I/O slot list until "Logical port" is chosen.
     */
    private boolean m_usingIOAdapter = true;

    /**
     * The client is kept only for updateLogicalPortsTable; everything else goes to the base class.
     */
    public TagAltConsolePanelBean(HashMap panelBeans, String name, String panelName,
            StateMachine stateMachine, ProfileIOTagPanelBean parentBean,
            Hashtable desiredPropertyTemplatesTable, PIHSCCECClient client){
        super(panelBeans, name, panelName, stateMachine, parentBean, desiredPropertyTemplatesTable);
        m_cecClient = client;
    }

    @Override
    public void panelAction(TaskActionEvent evt) {
        final String METHOD = "panelAction";
        logInfo(TRACE_MASKT, METHOD, "->");
        System.out.println("GUI-CHY :: VVVV : TagAltConsolePanelBean.panelAction() with evt: "
                + evt);

        // Dispatch is by element name suffix; a null event, or a name ending in neither suffix,
        // does nothing apart from the trace lines.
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
        // The base class prepares first, and init then hides the logical port elements and the
        // device type group.
        super.prepare();
        init();
    }

    public void updateIOSlotTable() {
        updateIOSlotTable(true);
    }

    public ValueDescriptor[] getDeviceTypeList() {
        return m_vdDeviceType;
    }

    /**
     * For example, "Logical port" sets m_usingIOAdapter to false, clears the current choice, shows
     * LogicalPortGroup and AltConLogPort, and hides PhysicalIOGroup and AltConSlot.
     */
    public void setDeviceType(String s) throws IllegalUserDataException {
        final String METHOD = "setDeviceType";
        logInfo(TRACE_MASKT, METHOD, "-> with s = " + s);
        m_sDeviceType = s;
        if (IO_ADAPTER.equals(s)) {
            m_usingIOAdapter = true;
            ioAdapterSelected();
        }
        else if (LOGICAL_PORT.equals(s)) {
            m_usingIOAdapter = false;
            logicalPortSelected();
        }
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    public String getDeviceType() {
        return m_sDeviceType;
    }

    public void updateLogicalPortsTable() {
        // Passes false as the flag, where TagConsoleLPPanelBean passes true for the same call.
        updateLogicalPortsTable(false, m_cecClient);
    }

    public void hideAltConsoleTypeSelection() {
        setShown("AltConsoleGroup", false);
    }

    /**
     * This bean keeps no alternate console values of its own: the DRC, slot and location code
     * accessors all read and write m_parentBean.
     */
    public String getAltConDrc() {
        return m_parentBean.getAltConDrc();
    }

    public void setAltConDrc(String altConDrc) {
        m_parentBean.setAltConDrc(altConDrc);
    }

    /**
     * The slot value maps to the parent's alternate console description, not to a separate slot
     * field.
     */
    public String getAltConSlot() {
        return m_parentBean.getAlternateConsoleDescription();
    }

    public void setAltConSlot(String altConSlot) throws IllegalUserDataException {
        m_parentBean.setAlternateConsoleDescription(altConSlot);
    }

    public String getAltConLocCode() {
        return m_parentBean.getAlternateConsoleLocationCode();
    }

    public void setAltConLocCode(String altConLocCode) throws IllegalUserDataException {
        m_parentBean.setAlternateConsoleLocationCode(altConLocCode);
    }

    public void setAltLogicalPortsRowAt(int rowPtr, ItemDescriptor[] rowToSet)
            throws IllegalUserDataException {
    }

    /**
     * The sibling panel's rows take priority; the base class rows are used only when no such panel
     * is registered.
     */
    public ItemDescriptor[] getAltLogicalPortsRowAt(int rowIndex) {
        ItemDescriptor[] retval = null;
        TagConsoleLPPanelBean logioPanel = getConsoleLPPanelBean();

        if (logioPanel != null) {
            retval = logioPanel.getLogicalPortsRowAt(rowIndex);
        }
        else {
            retval = super.getAltLogicalPortsRowAt(rowIndex);
        }

        return retval;
    }

    public int getAltLogicalPortsRowCount() {
        int retval = 0;
        TagConsoleLPPanelBean logioPanel = getConsoleLPPanelBean();

        if (logioPanel != null) {
            retval = logioPanel.getLogicalPortsRowCount();
        }
        else {
            retval = super.getAltLogicalPortsRowCount();
        }

        return retval;
    }

    /**
     * Returns the stored array itself; it stays null until setAltConsoleGroupSelection accepts a
     * value.
     */
    public String[] getAltConsoleGroupSelection() {
        return m_sAltConsoleGroup;
    }

    /**
     * Null data leaves the current values and labels unchanged. Note that the DRC name is stored
     * as the location code and the DRC index as the DRC.
     */
    protected void updateLabels(PIIOSlotDataBean data) {

        if (data == null) {
            return;
        }

        String slot = data.getBestKnownDescription();
        String locCode = data.getDrcName();
        String drc = data.getDrcIndex();
        setAltConSlot(slot);
        setAltConLocCode(locCode);
        setAltConDrc(drc);
        // Flags entry 3 of m_phyIoMap as a physical device; updateLogicalPortsLabels sets the same
        // entry to virtual.
        m_phyIoMap[3] = PHYSICAL_DEVICE;

        refreshElement("AltConSlot");
        refreshElement("AltConLocCode");
    }

    protected void updateLogicalPortsLabels(LHEAEntry logicalPort) {

        if (logicalPort == null) {
            return;
        }

        String slot = logicalPort.getLogicalPortId();
        String locCode = logicalPort.getLogicalPortLocCode();
        String drc = logicalPort.getLogicalPortDrcIndex();
        setAltConSlot(slot);
        setAltConLocCode(locCode);
        setAltConDrc(drc);
        m_phyIoMap[3] = VIRTUAL_DEVICE;

        // In logical port mode AltConLogPort is shown instead of AltConSlot, so that element is
        // the one refreshed.
        refreshElement("AltConLogPort");
        refreshElement("AltConLocCode");

    }

    /**
     * The evt argument is not read, so the mode switches call this with null. Only the list for
     * the current mode is deselected, using an empty index array.
     */
    protected void performClearBtnAction(TaskActionEvent evt) {
        System.out.println("GUI-CHY :: VVVV : performClearBtnAction() ->");

        int[] indexes = new int[0];
        m_selectedSlot = null;
        if (m_usingIOAdapter) {
            setIOSlotListSelection(indexes);
            refreshElement("TagAltConProfIO");
        }
        else {
            setAltLogicalPortsSelection(indexes);
            refreshElement("AltLogicalPorts");
        }

        // The slot and location code are blanked with empty strings, while the DRC is reset to
        // null.
        setAltConSlot("");
        setAltConLocCode("");
        setAltConDrc(null);
        refreshElement("AltConSlot");
        refreshElement("AltConLocCode");
    }

    protected void performBtnAction(String action) {
        final String METHOD = "performBtnAction";
        logInfo(TRACE_MASKT, METHOD, "->");

        PanelTaskletRequest request = new PanelTaskletRequest();
        // The console type is set before posting, so the request handler can read it from the bean
        // passed under "Panel_Bean".
        setAltConsoleType(action);
        request.setData("Panel_Bean", this);
        postTaskletRequest(request);
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    public void setAltConsoleType(String action) {
        m_sAltConsoleType = action;
    }

    public String getAltConsoleType() {
        return m_sAltConsoleType;
    }

    public void setAltConsoleGroupSelection(String[] action) {

        // A null array, an empty array or a null first entry is ignored, leaving the previous
        // selection in place.
        if (action != null && action.length > 0 && action[0] != null) {
            getMountPrefix();
            // Only an option ending in "LogicalPortRB" posts a request, but any accepted array is
            // stored.
            if (action[0].endsWith("LogicalPortRB")) {
                performBtnAction(action[0]);
            }

            m_sAltConsoleGroup = action;
        }
    }

    protected void init() {
        final String METHOD = "init";
        logInfo(TRACE_MASKT, METHOD, "->");

        hideLogicalPortElements(true);
        setShown("AltConDevTypeGrp", false);
        
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    private void ioAdapterSelected() {
        final String METHOD = "ioAdapterSelected";
        logInfo(TRACE_MASKT, METHOD, "->");

        // Clearing before the groups are swapped keeps a choice made in the other mode from
        // remaining in the parent bean.
        performClearBtnAction(null);
        hideLogicalPortElements(true);

        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    private void logicalPortSelected() {
        final String METHOD = "logicalPortSelected";
        logInfo(TRACE_MASKT, METHOD, "->");

        performClearBtnAction(null);
        hideLogicalPortElements(false);

        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    private TagConsoleLPPanelBean getConsoleLPPanelBean() {
        TagConsoleLPPanelBean retval = null;
        // Returns null when nothing is registered under this key. A value of another type would
        // fail the cast with ClassCastException.
        retval = (TagConsoleLPPanelBean) m_panelBeans.get("Tag05ConsoleLogicalPort.");

        return retval;
    }

    private void hideLogicalPortElements(boolean val) {
        final String METHOD = "hideLogicalPortElements";
        logInfo(TRACE_MASKT, METHOD, "-> hide = " + val);

        // Each pair is always opposite: true shows the physical group and AltConSlot, and false
        // shows the logical port group and AltConLogPort.
        setShown("LogicalPortGroup", !val);
        setShown("PhysicalIOGroup", val);
        setShown("AltConLogPort", !val);
        setShown("AltConSlot", val);

        logInfo(TRACE_MASKT, METHOD, "<-");
    }
}
