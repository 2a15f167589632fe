/*
 * Lets the user pick the ECS I/O slot and stores the result only on the parent bean through
 * forwarding accessors. updateLabels copies a chosen slot's description, DRC name and DRC index
 * into the parent's ECS fields, marks entry 4 of the shared device map physical and refreshes the
 * labels. Element names ending in "Remove" clear the selection and all three values, and names
 * ending in "Property" go to the base class's property action.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Panel for picking the ECS I/O slot; values are kept on the parent bean.
 */
public class TagEcsPanelBean extends ProfileTagChildBasePanelBean implements IOSlotPropertyViewer
{

    /**
     * This mask is used for every trace call here.
     */
    private final static String TRACE_MASKT = "AGLPTECT";
    private final static String TRACE_MASKF = "AGLPTECF";
    private final static String TRACE_MASKD = "AGLPTECD";

    public TagEcsPanelBean(HashMap panelBeans, String name, String panelName,
            StateMachine stateMachine, ProfileIOTagPanelBean parentBean,
            Hashtable desiredPropertyTemplatesTable)
    {
        super(panelBeans, name, panelName, stateMachine, parentBean, desiredPropertyTemplatesTable);
        // Set after the base constructor runs, so this fixed name is the one the bean keeps.
        setBeanName("TagEcsPanelBean");
    }

    @Override
    public void panelAction(TaskActionEvent evt)
    {
        final String METHOD = "panelAction";
        logInfo(TRACE_MASKT, METHOD, "-> evt = " + evt);

        // A null event or an element name with neither suffix does nothing but trace.
        if (evt != null && evt.getElementName().endsWith("Remove"))
        {
            performClearBtnAction(evt);
        }
        else if (evt != null && evt.getElementName().endsWith("Property"))
        {
            performPropertyBtnAction(evt);
        }
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    @Override
    public void prepare()
    {
        super.prepare();
        init();
    }

    @Override
    public void updateIOSlotTable()
    {
        // Calls the base overload with true, as the console and alternate load source panels do.
        updateIOSlotTable(true);
    }

    /**
     * Empty because this panel offers only physical slots.
     */
    @Override
    public void updateLogicalPortsLabels(LHEAEntry logicalPort)
    {
        // not relevant for this function.

    }

    public String getEcsDrc()
    {
        // Read from the parent on each call, so this panel holds no copy that could go stale.
        return m_parentBean.getEcsDrc();
    }

    public void setEcsDrc(String ecsDrc)
    {
        m_parentBean.setEcsDrc(ecsDrc);
    }

    public String getEcsSlot()
    {
        return m_parentBean.getECSDescription();
    }

    public void setEcsSlot(String ecsSlot) throws IllegalUserDataException
    {
        m_parentBean.setECSDescription(ecsSlot);
    }

    public String getEcsLocCode()
    {
        return m_parentBean.getECSLocationCode();
    }

    public void setEcsLocCode(String ecsLocCode) throws IllegalUserDataException
    {
        m_parentBean.setECSLocationCode(ecsLocCode);
    }

    @Override
    protected void updateLabels(PIIOSlotDataBean data)
    {

        // Null data leaves the current values untouched.
        if (data == null)
        {
            return;
        }

        String slot = data.getBestKnownDescription();
        // The location code shown is the DRC name from the slot data.
        String locCode = data.getDrcName();
        String drc = data.getDrcIndex();
        // If a setter throws, the fields after it and map entry 4 keep their earlier values.
        setEcsSlot(slot);
        setEcsLocCode(locCode);
        setEcsDrc(drc);
        // Entry 4 of the shared device map belongs to ECS and only ever gets a physical marker
        // here.
        m_phyIoMap[4] = PHYSICAL_DEVICE;

        refreshElement("EcsSlot");
        refreshElement("EcsLocCode");
    }

    /**
     * Unlike TagConsolePanelBean, the DRC is always reset, even when evt is null.
     */
    protected void performClearBtnAction(TaskActionEvent evt)
    {
        final String METHOD = "performClearBtnAction";
        logInfo(TRACE_MASKT, METHOD, "-> evt = " + evt);

        int[] indexes = new int[0];

        // The held slot is cleared together with the list selection, which an empty index array
        // leaves with no rows.
        m_selectedSlot = null;
        setIOSlotListSelection(indexes);
        setEcsSlot("");
        setEcsLocCode("");
        setEcsDrc(null);
        // The slot list refreshes before the two labels that were just blanked.
        refreshElement("TagEcsProfIO");
        refreshElement("EcsSlot");
        refreshElement("EcsLocCode");
        logInfo(TRACE_MASKT, METHOD, "<-");
    }

    /**
     * Only trace output runs; no set-up is needed.
     */
    protected void init()
    {
        final String METHOD = "init";
        logInfo(TRACE_MASKT, METHOD, "->");

        logInfo(TRACE_MASKT, METHOD, "<-");
    }
}
