/*
 * Backs the add-I/O panel: it turns a collection of free slot beans into a five-column table, one
 * row per slot, and keeps each slot bean on its slot cell so the tasklet can later read the slot's
 * DRC index. load() resets the selection, detail level, timeout and pool fields, then fills the
 * table and the pool choice list. Pools given to setLparPoolIdList only reach that list when load
 * runs afterwards. prepare() shows or hides the RMC status, detail-level and timeout elements from
 * the show flags. panelAction rejects OK with no selected row and otherwise forwards the event to
 * the tasklet in a request.
 */
package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class AddIOPanelBean extends PanelBean
{
    /**
     * Rows of COLUMN_COUNT cells; before load runs this is null, and getIOTableRowCount then
     * reports 0.
     */
    private ItemDescriptor[][]  m_idIOTable;
    private ColumnDescriptor[]  m_cdIOTableStructure;
    
    /**
     * Indices of selected table rows, written through setIOTableSelection; both panelAction and
     * the tasklet treat null or empty as no selection.
     */
    private int[]               m_iIOTableSelection;
    private String[]            m_sIOPoolGrpSelection;
    
    /**
     * Detail level; load starts it at 1, and the tasklet truncates it to a short when calling
     * addIo.
     */
    private double              m_dDetail;
    private ValueDescriptor[]   m_vdDetail;
    
    /**
     * Timeout passed to addIo; load starts it at 5.
     */
    private int                 m_dTimeout;
    
    /**
     * Pool choices built by setIoPools; the first entry is always the unassigned label.
     */
    private ValueDescriptor[]   m_vdPoolID;
    /**
     * Chosen pool; a value equal to m_unassigned means no pool, and any other value must parse as
     * an integer in the tasklet.
     */
    private String              m_sPoolID;
    
    /**
     * Pool names from setLparPoolIdList; setIoPools sorts this array in place.
     */
    private String[]            m_ioPools = null;
    /**
     * Every element must be a PIIOSlotDataBean, because populateSlotTable casts each one.
     */
    Collection                  m_freeSlots = null;
    
    private boolean             m_showRMCMsg = false; 
    private boolean             m_showDetails= true; 
    private boolean             m_showTimeOut= true;
    
    private static final String DLPAR_BUNDLE = "PIDLPARBundle";
    
    private static final int COLUMN_COUNT = 5;

    private static final int UNIT_INDEX = 0;
    private static final int BUS_INDEX = 1;
    /**
     * Public because the tasklet reads the slot cell, and the slot bean on it, at this index.
     */
    public static final int SLOT_INDEX = 2;
    private static final int DESC_INDEX = 3;
    private static final int POOL_ID_INDEX = 4;

    private static final String UNIT_CLM    = "UNIT_CLM";
    private static final String BUS_CLM     = "BUS_CLM";
    private static final String SLOT_CLM    = "SLOT_CLM";
    private static final String ADDED_CLM  = "ADDED_CLM";
    private static final String DESC_CLM    = "DESC_CLM";
    private static final String POOL_ID_CLM	= "POOL_ID_CLM";
    
    /**
     * Localized label used both as the display text and as the value of the first pool choice, so
     * isPoolIdAssigned can compare against it.
     */
    private String m_unassigned = "";
    private String m_slotSelectionError = "";
    
    private static String TABLE_NAME = "OkBtn";

	public AddIOPanelBean(Collection freeSlots){
	
		super();
        m_freeSlots = freeSlots;
		m_unassigned = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE, "UNASSIGNED");
		m_slotSelectionError = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE, "ERR_ADAPTER_SEL");
        
	}
	
    public void showRMCMessage(boolean show)
    {
        m_showRMCMsg = show; 
    }
    public void showDetails(boolean show)
    {
        m_showDetails = show; 
    }
    public void showTimeOut(boolean show)
    {
        m_showTimeOut = show; 
    }
    public void setIOTableSelection(int[] iIOTableSelection)
			throws IllegalUserDataException
	{
        m_iIOTableSelection = iIOTableSelection;		
	}

    public ValueDescriptor[]  getPoolIDList()
    {
        return m_vdPoolID;        
    }

    public String getPoolID()
    {
        return m_sPoolID;
    }

    public void setPoolID(String poolId)
			throws IllegalUserDataException
	{
        m_sPoolID = poolId;      
	}
    
    /**
     * pools must not be null, since its length is read for the trace line before anything else.
     */
    public void setLparPoolIdList(String[] pools)
	{
       System.out.println("CMCNELI :: LparIO Pools >> length " + pools.length);
       for(int i = 0; i < pools.length; i++){
	       System.out.println("pools[" + i +"] = " + pools[i] );
       }

       m_ioPools = pools;
       
	}
    public int[] getIOTableSelection()
	{
        return m_iIOTableSelection;		
	}

 
    /**
     * iRow must lie within the table built by populateSlotTable, or the array access throws.
     */
    public void setIOTableRowAt(int iRow, ItemDescriptor[] idRow)
			throws IllegalUserDataException
	{
        m_idIOTable[iRow] = idRow;
	}
    
    public ItemDescriptor[] getIOTableRowAt(int iRow)
	{
        return m_idIOTable[iRow];
	}
    
    public int getIOTableRowCount()
	{
        return (m_idIOTable!=null)?m_idIOTable.length:0;
	}
    
    public int getIOTableRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getIOTableRowStructure()
	{
		return m_cdIOTableStructure;
	}
    
	public ValueDescriptor[] getDetailList()
	{
		return m_vdDetail;
	}
    
	public void setDetail(double iDetail)
			throws IllegalUserDataException
	{
        m_dDetail = iDetail;		
	}

    /**
     * Throws NumberFormatException when the text is not a number.
     */
    public void setDetail(String detail)
    {
        m_dDetail = Double.parseDouble(detail);
    }
    
    public double getDetail()
	{
        return m_dDetail;		
	}
    
	public Capabilities getCapabilities()
	{
		//Nothing to do
		return null; 
	}
	
    public void verifyChanges()
			throws IllegalUserDataException
	{	  
        // Nothing to do
	}
    
	public void setTimeout(int iTimeout)
			throws IllegalUserDataException
	{
        m_dTimeout = iTimeout;		   
	}
    
	public int getTimeout()
	{
		return m_dTimeout;		   
	}

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    public void load()
	{
		//Table data
		m_idIOTable = new ItemDescriptor[0][0];
		m_cdIOTableStructure = new ColumnDescriptor[0];

        //IO
        m_iIOTableSelection = new int[0];

        m_sIOPoolGrpSelection = new String[0];
		
		//Init detail list
		m_dDetail = 1;
		m_vdDetail = new ValueDescriptor[0];

        //Init timeout
        m_dTimeout = 5;
		
        m_vdPoolID = new ValueDescriptor[0];

        // With pools present, setIoPools replaces this with the unassigned label; with none, the
        // empty string stays.
        m_sPoolID = "";
        
        // The table is filled before the pools so both exist when the panel is shown; both read
        // state set by the constructor and setLparPoolIdList.
        populateSlotTable();
        setIoPools();      
	}

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
     */
    public void save()
	{
		//Nothing to do
	}


	/**
	 * The event name is matched by suffix, so any element name ending in CancelBtn or OkBtn takes
	 * that branch.
	 */
	public void panelAction(TaskActionEvent event)
	{
		PanelTaskletRequest request = new PanelTaskletRequest();
		
		if (event.getElementName().endsWith("CancelBtn"))
		{
			request.setDisposed();
			request.setData("EVENT", event);		
		}
		else if (event.getElementName().endsWith("OkBtn"))
		{
			// Copies the panel's current values into this bean's setters, so the selection checked
			// next is the one on screen.
			userTaskManager.storeAllElements();
            
            if ((m_iIOTableSelection==null) || (m_iIOTableSelection.length==0))
			{
				IllegalUserDataException uex = new IllegalUserDataException(m_slotSelectionError);
				uex.setFailingElement(TABLE_NAME);
				// Throwing here means no request is posted for this click.
				throw uex;
			}
			else
			{
				request.setData("EVENT", event);
			}
		}

		// For events other than Cancel and OK the request carries no EVENT data, and the tasklet
		// answers it with noAction.
		postTaskletRequest(request);		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
	 */
	public void prepare()
	{  
        if (m_showRMCMsg)
        {
            getUserTaskManager().setShown("RMCStatus", true);
        }
        else
        {
            getUserTaskManager().setShown("RMCStatus", false);
        }
        if (m_showDetails)
        {
            getUserTaskManager().setShown("DetailLvl", true);
        }
        else
        {
            getUserTaskManager().setShown("DetailLvl", false);
        }
        if (m_showTimeOut)
        {
            getUserTaskManager().setShown("Timeout", true);
        }
        else
        {
            getUserTaskManager().setShown("Timeout", false);
        }
        
        // The details button is hidden whatever the flags are.
        getUserTaskManager().setShown("DetailsBtn", false);
        
	}
    		
	/**
	 * Example: pools {"3","1"} are sorted to {"1","3"}, giving choices [unassigned, "1", "3"] with
	 * unassigned selected. Strings sort by character, so "10" comes before "2".
	 */
	protected void setIoPools()
    {
        if (m_ioPools != null && m_ioPools.length > 0)
        {
        	m_vdPoolID = new ValueDescriptor[m_ioPools.length + 1];
        	m_vdPoolID[0] = new ValueDescriptor(m_unassigned,m_unassigned);
        	Arrays.sort(m_ioPools);
        	for(int i = 1; i < m_vdPoolID.length; i++)
        	{
        		m_vdPoolID[i] = new ValueDescriptor(m_ioPools[i-1],m_ioPools[i-1]);
        	}
        	m_sPoolID = m_unassigned;
        }
        else // only valid option was UNASSIGNED
        {
        	m_vdPoolID = new ValueDescriptor[]{new ValueDescriptor(m_unassigned,m_unassigned)};
        }
    }
	
	/**
	 * Depends on load having set m_sPoolID, since a null would fail in equals.
	 */
	public boolean isPoolIdAssigned()
	{
		return !(m_sPoolID.equals(m_unassigned));
	}
	
	/**
	 * Row count comes from the collection size, and each cell ID gets the row number as a suffix,
	 * e.g. UNIT_CLM0 and SLOT_CLM0 for the first slot.
	 */
	protected void populateSlotTable() 
    {
    	int numSlots = 0;
    	
        if(m_freeSlots != null)
        {
            numSlots = m_freeSlots.size();
        }
        
        m_idIOTable = new ItemDescriptor[numSlots][COLUMN_COUNT];
        
        ItemDescriptor unitDesc = null;
        ItemDescriptor busDesc = null;
        ItemDescriptor slotDesc = null;
        ItemDescriptor addedDesc = null;
        ItemDescriptor adapterDesc = null;
        ItemDescriptor poolDesc = null;
        
        String unitStr = null;
        String busStr = null;
        String slotStr = null;
        String adapterDescStr = null;
        String poolDescStr = null;

        // A null collection yields an empty iterator, so the table has zero rows.
        Iterator slotsIt = (m_freeSlots != null) ? m_freeSlots.iterator() : Collections.EMPTY_LIST.iterator();
        PIIOSlotDataBean aSlot = null; 
        
        ItemDescriptor[] unitId = null;
        int row = 0;
        String drcName = null;
        
        while(slotsIt.hasNext())
        {   
            aSlot = (PIIOSlotDataBean) slotsIt.next();
    		unitStr = aSlot.getDrawerLocCode();
    		busStr = aSlot.getBusID();
    		slotStr = aSlot.getLocation();
            adapterDescStr = aSlot.getBestKnownDescription();
            drcName = aSlot.getDrcName();
            poolDescStr = aSlot.getIoPoolString();
            
            unitId = new ItemDescriptor[COLUMN_COUNT];

            unitDesc = new ItemDescriptor(UNIT_CLM + row, unitStr);
           	unitId[UNIT_INDEX] = unitDesc;
 
           	busDesc = new ItemDescriptor(BUS_CLM + row, busStr);
            unitId[BUS_INDEX] = busDesc;
            
            // need the DRC Index
            slotDesc = new ItemDescriptor(SLOT_CLM + row, slotStr);
            // The tasklet reads the DRC index from this bean when OK is pressed.
            slotDesc.setUserObject(aSlot);
            unitId[SLOT_INDEX] = slotDesc;
            
            adapterDesc = new ItemDescriptor(DESC_CLM + row, adapterDescStr);
            unitId[DESC_INDEX] = adapterDesc;

            poolDesc = new ItemDescriptor(POOL_ID_CLM + row, poolDescStr);
            unitId[POOL_ID_INDEX] = poolDesc;

            // Rows are filled in the collection's iteration order, which is what the selected row
            // indices refer to.
            m_idIOTable[row++] = unitId;        
        }
        
    }
}
