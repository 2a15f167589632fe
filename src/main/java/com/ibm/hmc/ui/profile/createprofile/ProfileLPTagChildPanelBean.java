/*
 * Backs a child wizard panel where the user picks one logical port as the load source, console or
 * alternate console device for a parent I/O tag panel. load() rebuilds the three-column port table
 * from the parent's map of added logical ports, and prepare() sets captions by device kind.
 * Selecting exactly one row writes that port's location code and a fixed description into the
 * parent, then refreshes two elements. OK stores the elements when a state machine exists,
 * confirms on the parent and posts a closing request, while Cancel only posts the request. The
 * description and location getters and setters delegate to the parent, so those values live there,
 * not here.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;

public class ProfileLPTagChildPanelBean extends WizardPanelBean
{
    /**
     * Must be non-null before load(), the description and location accessors, or OK handling,
     * since each dereferences it without a check.
     */
    private ProfileIOTagChildPanelBean m_parentBean = null;
    /**
     * Compared against CONSOLE and ALT_CONSOLE in prepare(); any other value, including this -1
     * default, keeps the load-source captions.
     */
    private int m_iDevice = -1;
    private static final String OK_BUTTON = "OKButton";
    private static final String CANCEL_BUTTON = "CancelButton";
    public static final int CONSOLE = 2;
    public static final int ALT_CONSOLE = 3;
    /**
     * One row per logical port, each row holding three cells placed by the *_INDEX constants
     * below.
     */
    private ItemDescriptor m_idLogicalPorts[][];                // logical port data structure
    private ColumnDescriptor[] m_cdLogicalPortsStructure;       // logical port data structure
    /**
     * Set by the framework; updateLogicalPortLabels acts only when it holds exactly one row index.
     */
    private int[] m_iLogicalPortsSelection;                     //  logical port is selected
    /**
     * Each of these prefixes is joined with the physical port id to name a cell, for example
     * PORT_GROUP_CLM plus id "3" gives "PORT_GROUP_CLM3".
     */
    private static final String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";
    private static final String PORT_GROUP_CLM = "PORT_GROUP_CLM";
    private static final String LOGICAL_PORT_CLM = "LOGICAL_PORT_CLM";
    private static final int PHY_PORT_ID_INDEX = 0;
    private static final int PORT_GROUP_INDEX = 1;
    private static final int LOGICAL_PORT_INDEX = 2;


    public ProfileLPTagChildPanelBean(final HashMap hmanager, final String taskletClassName,
            final String beanName, final StateMachine stateMachine, boolean postFinish,
            final ProfileIOTagChildPanelBean parent,final int iDevice)
    {
        super(hmanager, taskletClassName, beanName, stateMachine, postFinish);
        m_parentBean = parent;
        m_iDevice = iDevice;
        this.setBeanName("ProfileLPTagChildPanelBean");
    }

    /**
     * The panel is set up in prepare().
     */
    protected void init()
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void load()
    {
        debugPrintln("starts");

        // Resetting clears any earlier selection on each load, and the column structure stays an
        // empty array that getLogicalPortsRowStructure returns.
        m_idLogicalPorts = new ItemDescriptor[0][0];
        m_cdLogicalPortsStructure = new ColumnDescriptor[0];
        m_iLogicalPortsSelection = new int[0];
        buildLogicalPorts(m_parentBean.getAddedLogicalPorts());

        debugPrintln("ends");
    }

    public void verifyChanges() throws IllegalUserDataException
    {
        debugPrintln("starts");
        debugPrintln("ends");
    }

    public void prepare()
    {
        debugPrintln("starts");
        String dummyErr = "Load Source Device";
        String dummyErr2 = "Load source:";
        // Captions default to the load-source texts, so only the two console kinds replace them.
        switch (m_iDevice)
        {
            case CONSOLE:
                dummyErr = "Console Device";
                dummyErr2 = "Console device:";
                break;
            case ALT_CONSOLE:
                dummyErr = "Alternate Console Device";
                dummyErr2 = "Alternate console device:";
                break;
            default:
                break;
        }
        try
        {
            // Any exception from setting captions is caught and logged, so prepare() still
            // finishes.
            if (getUserTaskManager() != null)
            {
                getUserTaskManager().setCaptionText("Tag01LoSourceLogicalPort", dummyErr);
                getUserTaskManager().setCaptionText("LoSlot", dummyErr2);
            }
        }
        catch (Exception e)
        {
            debugPrintln("exception in setCaptionText");
            e.printStackTrace();
        }
        debugPrintln("ends");
    }

    public void save()
    {
        debugPrintln("starts");
        debugPrintln("ends");
    }

    public void setLoadsourceDescription(final String loadsourceDescription)
            throws IllegalUserDataException
    {
        debugPrintln("starts");
        m_parentBean.setLoadsourceDescription(loadsourceDescription);
        debugPrintln("ends");
    }

    public String getLoadsourceDescription()
    {
        return m_parentBean.getLoadsourceDescription();
    }

    public void setLoadsourceLocationCode(final String loadsourceLocationCode)
            throws IllegalUserDataException
    {
        debugPrintln("starts");
        m_parentBean.setLoadsourceLocationCode(loadsourceLocationCode);
        debugPrintln("ends");
    }

    public String getLoadsourceLocationCode()
    {
        return m_parentBean.getLoadsourceLocationCode();
    }

    private void buildLogicalPorts(HashMap lportsHash)
    {
        debugPrintln("buildLogicalPorts="+lportsHash);
        Iterator iterator = null;
        LHEAEntry i_lhea =     null;
        // Only the map's values are used; rows follow the HashMap's iteration order, not the order
        // ports were added.
        iterator = lportsHash.values().iterator();
        int i = 0;
        // Sized to the map, and the loop fills every row because i advances once per value.
        m_idLogicalPorts = new ItemDescriptor[lportsHash.size()][3];
        while(iterator.hasNext())
        {
           i_lhea = (LHEAEntry)iterator.next();
          
           ItemDescriptor rowArray[] = new ItemDescriptor[3];
           // The first cell carries the LHEAEntry as its user object, which
           // updateLogicalPortLabels reads back to find the selected port.
           ItemDescriptor item  =  new ItemDescriptor(PHY_PORT_ID_CLM + i_lhea.getPhysicalPortId(),i_lhea.getPhysicalPortId());
           item.setUserObject(i_lhea);
           rowArray[PHY_PORT_ID_INDEX] = item;
           rowArray[PORT_GROUP_INDEX] = new ItemDescriptor(PORT_GROUP_CLM + i_lhea.getPhysicalPortId(),i_lhea.getPortGroupId());
           rowArray[LOGICAL_PORT_INDEX] = new ItemDescriptor(LOGICAL_PORT_CLM + i_lhea.getPhysicalPortId(),i_lhea.getLogicalPortId());
           
           m_idLogicalPorts[i] = rowArray;
           i++;
        }
    }

    public void setLogicalPortsSelection(int[] logicalPotsSelArray) throws IllegalUserDataException
    {
        m_iLogicalPortsSelection = logicalPotsSelArray;
        updateLogicalPortLabels(m_iLogicalPortsSelection);
    }
    
    protected void updateLogicalPortLabels(int[] iRows)
    {
        // A null, empty or multi-row selection returns early, leaving the parent's description and
        // location code as they were.
        if (iRows == null || iRows.length !=1) { return; }
        int row = iRows[0];
        ItemDescriptor rowArray[] = new ItemDescriptor[1];
        // The row index from the selection is used without a bounds check, and the array allocated
        // just above is replaced by the stored row.
        rowArray = getLogicalPortsRowAt(row);

        LHEAEntry i_lhea =  (LHEAEntry)(rowArray[0].getUserObject());
        
        String description = "Logical Port";
        String locationCode = i_lhea.getLogicalPortLocCode();
        // The DRC index is read as base 16, so "1F" gives 31; a null or non-hex string throws
        // NumberFormatException out of the selection setter.
        int slot = Integer.parseInt(i_lhea.getLogicalPortDrcIndex(), 16);
        // The description is the same text whatever device kind this panel serves.
        setLoadsourceDescription(description);
        setLoadsourceLocationCode(locationCode);
        // Refreshing redraws these elements so the panel shows the values just written to the
        // parent.
        refreshElement("LoSlot");
        refreshElement("LoLocCode");
    }

    public int[] getLogicalPortsSelection()
    {
        return m_iLogicalPortsSelection;
    }

    public void setLogicalPortsRowAt(int i, ItemDescriptor[] b) throws IllegalUserDataException
    {
        m_idLogicalPorts[i] = b;
    }

    public ItemDescriptor[] getLogicalPortsRowAt(int i)
    {
        return m_idLogicalPorts[i];
    }
    
    public int getLogicalPortsRowCount()
    {
        // After load() the array is never null, so the zero branch only matters before the first
        // load.
        if (m_idLogicalPorts != null) 
        { 
            return m_idLogicalPorts.length; 
        } 
        else
        { 
            return 0; 
        }
    }

    public int getLogicalPortsRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getLogicalPortsRowStructure()
    {
        return m_cdLogicalPortsStructure;
    }
    
    public void panelAction(TaskActionEvent event)
    {
        debugPrintln("event = "+event);
        if((event != null))
        {
            String eventName = event.getElementName();
            debugPrintln("eventName = >"+eventName+"<");
            // Suffix matching lets element names that carry a prefix before the button name still
            // be handled.
            if (eventName.endsWith(OK_BUTTON))
            {
                performOkButtonAction(event);
            }
            else if (eventName.endsWith(CANCEL_BUTTON))
            {
                performCancelButtonAction(event);
            }
        }
        debugPrintln("ends");
    }

    private void performCancelButtonAction(TaskActionEvent event)
    {
        
        debugPrintln("("+event+")");
        postCloseEvent(event);
        debugPrintln("ends");
    }

    private void performOkButtonAction(TaskActionEvent event)
    {
        debugPrintln("("+event+")");
        // Panel values are stored only when a state machine is present, but the parent is
        // confirmed and the panel closed in either case.
        if (m_stateMachine != null)
            storeAllElements();
        m_parentBean.configConfirmed();
        postCloseEvent(event);
        debugPrintln("ends");
    }

    protected void postCloseEvent(TaskActionEvent event)
    {
        debugPrintln("starts");
        PanelTaskletRequest request = new PanelTaskletRequest();

        // The request is flagged as disposed and carries the triggering event and this bean under
        // fixed keys for whoever handles it.
        request.setDisposed();
        request.setData("Panel_Event", event);
        request.setData("Panel_Bean", this);
        
        postTaskletRequest(request);        
        debugPrintln("ends");
    }
}
