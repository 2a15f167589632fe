/*
 * Supplies two read-only tables to a panel showing firmware level details: a main table and an I/O
 * device table. The producer fills each with a List whose rows are String arrays. The framework
 * reads each table through its row-count, row-at, status, structure and selection accessors, and
 * the row-at methods turn a row's first four strings into item descriptors with per-row ids. load
 * clears the column structures and selections, and prepare shows the I/O group only when the
 * producer asked for it and that table has rows. Close or Cancel disposes the panel; every other
 * action only traces.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collections;
import java.util.List;

/* Panel bean for displaying the FW level details
 */
public class LevelDetailsBean extends PanelBean implements
    FirmwareUpdateConstants, PIUpdateErrorIds
{
    private static final String TRACE_MASKT = "XUPDLDBT",
                                TRACE_MASKF = "XUPDLDBF",
                                TRACE_MASKD = "XUPDLDBD";
    // Class log info.
    private static FrameworkClassLogInfo classLogInfo = new
                                           FrameworkClassLogInfo((byte) 2,
                                                                 "LevelDetailsBean");
    /* Target output */
    private String m_sTargetOutput;

    /* FW level details table, each row a String[4] */
    private List m_idLevelTable = Collections.EMPTY_LIST;
	/**
	 * Set to null by load and assigned nowhere else here, so getLevelTableRowStructure returns
	 * null after load.
	 */
	private ColumnDescriptor[] m_cdLevelTableStructure;
	private int[] m_iLevelTableSelection;
	
	/* IO device FW level details table, each row a String[4] */
	private List m_idIODeviceLevelTable = Collections.EMPTY_LIST;
	private ColumnDescriptor[] m_cdIODeviceLevelTableStructure;
	private int[] m_iIODeviceLevelTableSelection;  	
    
	/**
	 * Stays false unless setShowIoSection(true) is called before prepare, so by default the I/O
	 * group is not shown.
	 */
	private boolean isShowIoSection = false;

    /** Constructor for the class */
    public LevelDetailsBean()
    {
        super();
    }

    /** Method to set the output to view */
    public void setTargetOutput(String sTargetOutput) throws
        IllegalUserDataException
    {
        this.m_sTargetOutput = sTargetOutput;
    }

    /** Method to fetch the output data  to view */
    public String getTargetOutput()
    {
        return this.m_sTargetOutput;
    }
    
	public void setLevelTableList(List d)
	{
		this.m_idLevelTable = d;
	}	
	
	public void setLevelTableSelection(int[] iSelection) throws
	    IllegalUserDataException
	{		
		this.m_iLevelTableSelection = iSelection;
	}

	public int[] getLevelTableSelection()
	{
		return this.m_iLevelTableSelection;
	}	

	/**
	 * Has an empty body, so row values coming back from the view never change m_idLevelTable.
	 */
	public void setLevelTableRowAt(int iRow, ItemDescriptor[] tableRowElements)
	{
	}

	public ItemDescriptor[] getLevelTableRowAt(int iRow)
	{
	    // Each row must be a String[] of at least four entries; any other element type or a
	    // shorter array makes this throw.
	    String[] list = (String[]) m_idLevelTable.get(iRow);
	    ItemDescriptor[] tableRowElements = new ItemDescriptor[4];
	    // Each id is a column prefix followed by the row index, so row 2 yields Column82,
	    // Column12, Column62 and Column22 for the four slots in that order.
	    tableRowElements[0] = new ItemDescriptor("Column8" + iRow, list[0]);
	    tableRowElements[1] = new ItemDescriptor("Column1" + iRow, list[1]);
	    tableRowElements[2] = new ItemDescriptor("Column6" + iRow, list[2]);
	    tableRowElements[3] = new ItemDescriptor("Column2" + iRow, list[3]);
		return tableRowElements;
	}
	
	public int getLevelTableRowCount()
	{
		// A null list counts as zero rows instead of throwing, and the initial shared empty list
		// also gives zero.
		return null == m_idLevelTable? 0 : m_idLevelTable.size();
	}	

	public int getLevelTableRowStatus()
	{
		return 3;
	}
	
	public ColumnDescriptor[] getLevelTableRowStructure()
	{
		return m_cdLevelTableStructure;
	}

	public void setIoLevelTableList(List d)
	{
		this.m_idIODeviceLevelTable = d;
	}	
	
	public void setIODeviceLevelTableSelection(int[] iSelection) throws
	    IllegalUserDataException
	{		
		this.m_iIODeviceLevelTableSelection = iSelection;
	}

	public int[] getIODeviceLevelTableSelection()
	{
		return this.m_iIODeviceLevelTableSelection;
	}	

	public void setIODeviceLevelTableRowAt(int iRow, ItemDescriptor[] tableRowElements)
	{
	}

	public ItemDescriptor[] getIODeviceLevelTableRowAt(int iRow)
	{
	    String[] list = (String[]) m_idIODeviceLevelTable.get(iRow);
	    ItemDescriptor[] tableRowElements = new ItemDescriptor[4];	    
    	// Built the same way as the main table but with the prefixes Column3, Column4, Column5 and
    	// Column7, so row 0 yields Column30, Column40, Column50 and Column70.
    	tableRowElements[0] = new ItemDescriptor("Column3" + iRow, list[0]);
    	tableRowElements[1] = new ItemDescriptor("Column4" + iRow, list[1]);
    	tableRowElements[2] = new ItemDescriptor("Column5" + iRow, list[2]);
    	tableRowElements[3] = new ItemDescriptor("Column7" + iRow, list[3]);
		return tableRowElements;
	}
	
	public int getIODeviceLevelTableRowCount()
	{
		return null == m_idIODeviceLevelTable? 0 : m_idIODeviceLevelTable.size();
	}	

	public int getIODeviceLevelTableRowStatus()
	{
		return 3;
	}
	
	public ColumnDescriptor[] getIODeviceLevelTableRowStructure()
	{
		return m_cdIODeviceLevelTableStructure;
	}
	
	/*This is used to display the IO section if data is provided*/
	public void setShowIoSection(boolean bShowIoSection)
	{
		this.isShowIoSection = bShowIoSection;
	}
	
    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#getCapabilities ()
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#verifyChanges ()
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load ()
     */
    public void load()
    {
    	m_cdLevelTableStructure = null;
    	m_cdIODeviceLevelTableStructure = null;
    	// Both selections start as empty arrays rather than null, so no row is selected when the
    	// panel opens.
    	m_iLevelTableSelection = new int[0];
    	m_iIODeviceLevelTableSelection = new int[0];        
    
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare ()
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "<> LevelDetailsBean.prepare()");

        // Both conditions must hold: the flag alone does not show an empty I/O group. The group is
        // only ever switched on here, never hidden.
        if (isShowIoSection && m_idIODeviceLevelTable.size()>0) {
            /* Just display the IO section if data is present*/
            this.getUserTaskManager().setShown(this.getMountPrefix() + "IoGB", true);            
        }

        return;
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#save ()
     */
    public void save()
    {
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction
     * (com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(final TaskActionEvent tae)
    {
        Trace.trace(TRACE_MASKT, "-> LevelDetails Bean.panelAction()");
        try
        {
            // Close panel without any action if user presses close button.
            String sActionCommand = tae.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"
                + sActionCommand + "'.");
            // Only commands ending in CloseButton or CANCEL dispose the panel; it posts no
            // request, so any other command is only traced.
            if (sActionCommand.endsWith("CloseButton")
                || sActionCommand.endsWith("CANCEL"))
            {
                dispose();
            }
            else
            {
                Trace.trace(TRACE_MASKF, "[panelAction()] "
                    + "Ignore the unexpected action command.");
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Failures are logged under id -1549 and the panel is still disposed.
            new FrameworkLog(
                classLogInfo, (short) -1549,
                e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- LevelDetails Bean.panelAction()");
    }
}
