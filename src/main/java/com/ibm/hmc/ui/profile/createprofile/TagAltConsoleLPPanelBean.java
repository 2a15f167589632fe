package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class contains the set and get methods for the Tag Alternate Console panel
 */
public class TagAltConsoleLPPanelBean extends WizardPanelBean
{
    private static final String TRACE_MASKT = "AGLPHPPT";

    private static final String TRACE_MASKF = "AGLPHPPF";

    private static final String TRACE_MASKD = "AGLPHPPD";

    private static final String OK_BUTTON = "okbutton";

    private static final String CANCEL_BUTTON = "cancelbutton";

    private static final String CLEAR_BUTTON = "Remove";

    // Logical Ports List
    private ItemDescriptor m_idAltLogicalPorts[][];

    /**
     * Stays empty after init, so the table gets no column structure from this bean.
     */
    private ColumnDescriptor[] m_cdAltLogicalPortsStructure;

    private int[] m_iAltLogicalPortsSelection;

    private static final String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";

    private static final String PORT_GROUP_CLM = "PORT_GROUP_CLM";

    private static final String LOGICAL_PORT_CLM = "LOGICAL_PORT_CLM";

    private static final int PHY_PORT_ID_INDEX = 0;

    private static final int PORT_GROUP_INDEX = 1;

    private static final int LOGICAL_PORT_INDEX = 2;

    // Parent bean
    private TagAltConsolePanelBean m_parentBean;

    /**
     * Defines the content panel bean for the Alternate Console Logical Ports panel
     * 
     * @param id Panel ID
     * @param name Panel name
     * @param sm State machine
     * @param parentBean Parent bean
     */
    public TagAltConsoleLPPanelBean(HashMap pmps, String id, String name, StateMachine sm,
                                    TagAltConsolePanelBean parentBean)
    {
        this(pmps, id, name, sm, false, parentBean);
    } // end of constructor

    /**
     * Defines the content panel bean for the Alternate Console Logical Ports panel
     * 
     * @param id Panel ID
     * @param name Panel name
     * @param sm State machine
     * @param doValidate Validation flag
     * @param parentBean Parent bean
     */
    public TagAltConsoleLPPanelBean(HashMap pmps, String id, String name, StateMachine sm,
                                    boolean doValidate, TagAltConsolePanelBean parentBean)
    {
        super(pmps, id, name, sm, doValidate);
        m_parentBean = parentBean;
    } // end of constructor

    /**
     * Sets the index of the selected port in the Alternate Console Logical Ports table
     */
    public void setAltLogicalPortsSelection(int[] selIdx) throws IllegalUserDataException
    {
        // Stores the selection first, then copies the chosen port into the parent's console
        // fields.
        m_iAltLogicalPortsSelection = selIdx;

        // sets the label values based on the selection
        updateLogicalPortLabels(m_iAltLogicalPortsSelection);

    } // end of setAltLogicalPortsSelection

    /**
     * Gets the index or the selected port in the Alternate Console Logical Ports table
     */
    public int[] getAltLogicalPortsSelection()
    {
        return m_iAltLogicalPortsSelection;
    } // end of getAltLogicalPortsSelection

    /**
     * Sets the Alternate Console Logical Ports table row data
     */
    public void setAltLogicalPortsRowAt(int i, ItemDescriptor[] data) throws IllegalUserDataException
    {
        // The row index must already exist in the table built by updateLogicalPortsTable; there is
        // no bounds check.
        m_idAltLogicalPorts[i] = data;
    } // end of setAltLogicalPortsRowAt

    /**
     * Gets an element from the Alternate Console Logical Ports table
     */
    public ItemDescriptor[] getAltLogicalPortsRowAt(int row)
    {
        return m_idAltLogicalPorts[row];
    } // end of getAltLogicalPortsRowAt

    /**
     * Gets the number of items in the Alternate Console Logical Ports table
     */
    public int getAltLogicalPortsRowCount()
    {
        if (m_idAltLogicalPorts != null)
        {
            return m_idAltLogicalPorts.length;
        }
        return 0;
    } // end of getAltLogicalPortsRowCount

    /**
     * Returns the table row status
     */
    public int getAltLogicalPortsRowStatus()
    {
        // Returns a fixed status for every row.
        return 3;
    } // end of getAltLogicalPortsRowStatus

    /**
     * Returns the table structure
     */
    public ColumnDescriptor[] getAltLogicalPortsRowStructure()
    {
        return m_cdAltLogicalPortsStructure;
    } // end of getAltLogicalPortsRowStructure

    /**
     * Get the drc index
     */
    public String getAltConDrc()
    {
        return m_parentBean.getAltConDrc();
    } // gets the drc index

    /**
     * Sets the drc index
     */
    public void setAltConDrc(String index)
    {
        m_parentBean.setAltConDrc(index);
    } // sets the drc index

    /**
     * Gets the Alternate Console slot
     */
    public String getAltConSlot()
    {
        return m_parentBean.getAltConSlot();
    } // end of getAltConSlot

    /**
     * Sets the Alternate Console slot
     */
    public void setAltConSlot(String console) throws IllegalUserDataException
    {
        m_parentBean.setAltConSlot(console);
    } // end of setAltConSlot

    /**
     * Gets the Alternate Console Loc Code
     */
    public String getAltConLocCode()
    {
        return m_parentBean.getAltConLocCode();
    } // end of getAltConLocCode

    /**
     * Sets the Alternate Console Loc Code
     */
    public void setAltConLocCode(String consLocCode) throws IllegalUserDataException
    {
        m_parentBean.setAltConLocCode(consLocCode);
    } // end of setAltConLocCode

    // //////////////////////////////////////////////////////////////////////

    /**
     * Handle button actions for this panel
     * 
     * @param evt TaskActionEvent
     */
    public void panelAction(TaskActionEvent evt)
    {
        // Reads evt before the null checks below, so a null event throws an exception here.
        debug(new String("evt.getElementName(): " + evt.getElementName()));
        if (evt != null && evt.getElementName().endsWith(OK_BUTTON))
        {
            performOKBtnAction(evt);
        }
        else if (evt != null && evt.getElementName().endsWith(CANCEL_BUTTON))
        {
            performCancelBtnAction(evt);
        }
        else if (evt != null && evt.getElementName().endsWith(CLEAR_BUTTON))
        {
            performClearBtnAction(evt);
        }
    } // end of panelAction

    /**
     * Overridden from the super class to perform the panel specific initialization in
     * addition to the base class initialization.
     */
    public void prepare()
    {
        debug("calling prepare() in TagAltConsoleLPPanelBean");
        super.prepare();
        init();
    } // end of prepare

    // //////////////////////////////////////////////////////////////////////////
    // Helper Methods
    // //////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the panel elements
     */
    protected void init()
    {
        String methodName = "init";
        logInfo(TRACE_MASKT, methodName, "->");

        // Resets to empty arrays so the row count and selection are never null before the table is
        // rebuilt.
        m_idAltLogicalPorts = new ItemDescriptor[0][0];
        m_cdAltLogicalPortsStructure = new ColumnDescriptor[0];
        m_iAltLogicalPortsSelection = new int[0];

        // update logical port table
        updateLogicalPortsTable();

    } // end of init()

    /**
     * Updates the logical ports table
     */
    protected void updateLogicalPortsTable()
    {

        debug("in updateLogicalPortsTable");

        HashMap addedLogicalPorts = getAddedLogicalPorts();
        debug("getAddedLogicalPorts=" + addedLogicalPorts);

        ItemDescriptor[] itemDescriptorArray = null;
        ItemDescriptor itemDescriptor = null;
        Iterator it = addedLogicalPorts.values().iterator();
        int row = 0;
        // Sized to the number of added ports, three columns each, in the map's iteration order.
        m_idAltLogicalPorts = new ItemDescriptor[addedLogicalPorts.size()][3];

        while (it.hasNext())
        {
            // Each column key joins its column name with the physical port id, which keeps keys
            // unique only if physical port ids differ.
            LHEAEntry LheaItem = (LHEAEntry) it.next();
            itemDescriptorArray = new ItemDescriptor[3];

            // physical port id
            itemDescriptor = new ItemDescriptor(PHY_PORT_ID_CLM
                    + LheaItem.getPhysicalPortId(), LheaItem.getPhysicalPortId());
            // The entry is kept on the first column so a selected row can be mapped back to its
            // port.
            itemDescriptor.setUserObject(LheaItem);
            itemDescriptorArray[PHY_PORT_ID_INDEX] = itemDescriptor;
            // port group
            itemDescriptor = new ItemDescriptor(PORT_GROUP_CLM + LheaItem.getPhysicalPortId(),
                    LheaItem.getPortGroupId());
            itemDescriptorArray[PORT_GROUP_INDEX] = itemDescriptor;
            // logical port
            itemDescriptor = new ItemDescriptor(LOGICAL_PORT_CLM + LheaItem.getPhysicalPortId(),
                    LheaItem.getLogicalPortId());
            itemDescriptorArray[LOGICAL_PORT_INDEX] = itemDescriptor;

            m_idAltLogicalPorts[row] = itemDescriptorArray;
            row = row + 1;
        }
    } // end of updateLogicalPortsTable

    /**
     * Updates the Labels (Console Slot, LocCode, DRC Index)
     */
    protected void updateLogicalPortLabels(int[] selIdx)
    {
        // Only a single selection updates the labels; an empty or multiple selection leaves them
        // unchanged.
        if (selIdx == null || selIdx.length != 1)
        {
            return;
        }
        int rowId = selIdx[0];
        ItemDescriptor[] idRowItems = getAltLogicalPortsRowAt(rowId);
        LHEAEntry lheaEntry = (LHEAEntry) idRowItems[PHY_PORT_ID_INDEX].getUserObject();
        updateLogicalPortsLabels(lheaEntry);
    }

    /**
     * Updates the Labels (Console Slot, LocCode, DRC Index) based on the drc Index selected
     */
    protected void updateLogicalPortsLabels(LHEAEntry logLpObj)
    {
        debug("in updateLogicalPortsLabels() ...");
        if (logLpObj == null)
        {
            return;
        }

        // The slot is always shown as a logical port, and the logical port id is stored as the DRC
        // index.
        String consSlot = "Logical Port";
        String consLocCode = logLpObj.getLogicalPortLocCode();
        String consDrcIndex = logLpObj.getLogicalPortId();

        setAltConSlot(consSlot);
        setAltConLocCode(consLocCode);
        setAltConDrc(consDrcIndex);

        // Only the slot and location code elements are redrawn; the DRC index is not displayed
        // here.
        refreshElement("AltConSlotLogicalPort");
        refreshElement("AltConLocCodeLogicalPort");
    } // end of updateLogicalPortsLabels

    /**
     * Retrieves list of added logical host ethernet adapters
     */
    private HashMap getAddedLogicalPorts()
    {
        HashMap addedLogicalPorts = m_parentBean.getAddedLogicalPorts();
        debug("getAddedLogicalPorts=" + addedLogicalPorts);
        return addedLogicalPorts;
    }

    private void debug(String s)
    {
        System.out.println("Jordan:HEA:TagAltConsoleLPPanelBean." + s);

    }

    /**
     * performOKBtnAction
     */
    private void performOKBtnAction(TaskActionEvent evt)
    {
        String myName = "performOKBtnAction";
        logInfo(TRACE_MASKT, myName, "-> with (evt = " + evt + ")");

        PanelTaskletRequest taskletReq = new PanelTaskletRequest();
        // Unlike the summary Details button, OK and Cancel mark the request disposed so the panel
        // closes.
        taskletReq.setDisposed();

        taskletReq.setData("Panel_Event", evt);
        taskletReq.setData("Panel_Bean", this);

        postTaskletRequest(taskletReq);

        logInfo(TRACE_MASKT, myName, "<-");
    }

    /**
     * performCancelBtnAction
     */
    private void performCancelBtnAction(TaskActionEvent evt)
    {
        String myName = "performCancelBtnAction";
        logInfo(TRACE_MASKT, myName, "-> with (evt = " + evt + ")");

        PanelTaskletRequest taskletReq = new PanelTaskletRequest();
        taskletReq.setDisposed();
        taskletReq.setData("Panel_Event", evt);
        taskletReq.setData("Panel_Bean", this);

        postTaskletRequest(taskletReq);

        logInfo(TRACE_MASKT, myName, "<-");
    }

    /**
     * performClearBtnAction
     */
    private void performClearBtnAction(TaskActionEvent evt)
    {
        debug("performClearBtnAction()");
        // The empty selection is ignored by updateLogicalPortLabels, so the parent's fields are
        // cleared directly below.
        setAltLogicalPortsSelection(new int[0]);
        setAltConSlot("");
        setAltConLocCode("");
        // The DRC index is cleared to null, while the slot and location code are cleared to empty
        // strings.
        setAltConDrc(null);
        refreshElement("AltLogicalPorts");
        refreshElement("AltConSlotLogicalPort");
        refreshElement("AltConLocCodeLogicalPort");
    }

} // end of TagAltConsoleLPPanelBean class
