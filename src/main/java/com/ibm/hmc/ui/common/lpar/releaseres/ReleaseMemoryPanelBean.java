package com.ibm.hmc.ui.common.lpar.releaseres;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Backs the release memory panel: the lpar list, the two memory fields and a two-column partition
 * table built from the ReleasePartitionBean.
 */
public class ReleaseMemoryPanelBean extends LparBasePanelBean {

    private static final String RELEASE_MEMORY_RESOURCE_LEADIN = "RELEASE_MEMORY_RESOURCE_LEADIN";
    private static final String RELEASE_MEMORY_RESOURCE_TITLE = "RELEASE_MEMORY_RESOURCE_TITLE";    
    /**
     * Text to describe the panel
     */
    private String leadInText;
	/** Available memory */
	private String m_sAvailableMem;	
	/** Requested memory */
	private String m_sRequestedMem;	
	/** Partition table */
    private ItemDescriptor[][] m_idPartitionTable;
    /** Column headers */
    private ColumnDescriptor[] m_cdPartitionTableStructure;
    private int[] m_iPartitionTableSelection;
    
    private ReleasePartitionBean releaseBean;
    private ArrayList<PILPARDataBean> lpars;
    
    /**
     * Constructor
     */
    public ReleaseMemoryPanelBean(ReleasePartitionBean bean) {
    	this.releaseBean = bean;
    }
    
	/**
	 * Set available memory
	 */
	public void setAvailableMem(String s) throws IllegalUserDataException {
		m_sAvailableMem = s;	
	}
	
	/**
	 * Get available memory
	 */
	public String getAvailableMem() {
		return m_sAvailableMem;
	}
	
	/**
	 * Set requested memory
	 */
	public void setRequestedMem(String s) throws IllegalUserDataException {
		m_sRequestedMem = s;	
	}
	
	/**
	 * Get requested memory
	 */
	public String getRequestedMem() {
		return m_sRequestedMem;
	}
	
	/**
	 * Get the list of lpars that were selected by the user in the UI
	 */
    public List<PILPARDataBean> getSelectedLpars() {
        ArrayList<PILPARDataBean> selected = new ArrayList<PILPARDataBean>();
        // Each selected index must be a valid position in lpars; an empty selection gives an empty
        // list. Throws if load has not run yet, because both arrays are still null.
        for (int i = 0; i < m_iPartitionTableSelection.length; i++) {
            selected.add(lpars.get(m_iPartitionTableSelection[i]));
        }
        return selected;
    }

    /*
     * Set the selected rows of the table
     */
    public void setPartitionTableSelection(int[] selectionIndices) throws IllegalUserDataException 
    {
    	m_iPartitionTableSelection = selectionIndices;
    }
    
    /*
     * Get the indices of the rows currently selected in the table.
     */
    public int[] getPartitionTableSelection() 
    {
		return m_iPartitionTableSelection;
	}
	
	/*
	 * For a row at the specified index, set the contents of individual cells 
	 */
	public void setPartitionTableRowAt(int index, ItemDescriptor[] list) throws IllegalUserDataException {
		m_idPartitionTable[index] = list;
	}
	
	/*
	 * For a row at the specified index, get the contents of individual cells
	 */
	public ItemDescriptor[] getPartitionTableRowAt(int index) {
		return m_idPartitionTable[index];
	}
		
	/*
	 * Get the total number of rows in the table
	 */
	public int getPartitionTableRowCount() {
		// Counts rows from lpars rather than from the table array, so load must run before the
		// panel asks for rows.
		return lpars.size();
	}

	
	/*
	 * Get selection mode setting
	 */
	public int getPartitionTableRowStatus() {
		return 3;
	}
	
	/*
	 * Get column headers
	 */
	public ColumnDescriptor[] getPartitionTableRowStructure() {
		return m_cdPartitionTableStructure;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
		
	}

	@Override
	public void load() {
        /*
    	 * Get the info from the model bean
    	 */
        if (releaseBean != null) {
            Object lparsGroupDataBean = null;
            
            // Copy the lpar data beans into our "lpars" list
            lpars = new ArrayList<PILPARDataBean>(releaseBean.size());            
            for (int i = 0; i < releaseBean.size(); i++) {
                PILPARDataBean lparBean = releaseBean.getLparDataBean(i);
                lpars.add(lparBean);
            }
            // TODO: need to convert bytes to correct displayed amount
            Object[] values = { releaseBean.getMemoryRequired() };

			this.leadInText = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", 
							RELEASE_MEMORY_RESOURCE_LEADIN, "", values);
            
        } else {
            // An empty list keeps getPartitionTableRowCount and getSelectedLpars from failing when
            // no model bean is given.
            lpars = new ArrayList<PILPARDataBean>();
        }	
        
       	
		// Starts with nothing selected, so OK with no selection sets every lpar to release 0.
		m_iPartitionTableSelection = new int[0];
		// Declares two columns, matching the two cells refreshDisplay fills per row.
		m_cdPartitionTableStructure = new ColumnDescriptor[2];
		// Placeholder column descriptors
		m_cdPartitionTableStructure[0] = new ColumnDescriptor("one", "one");
		m_cdPartitionTableStructure[1] = new ColumnDescriptor("two", "two");
		
		// Must come after lpars is built, because the table is sized from lpars.
		refreshDisplay();
	}
	
	
	/**
	 * Fill the memory fields and the partition table from the model bean
	 */
	public void refreshDisplay() {
	   	
		// Without a model bean the memory fields and table stay null.
		if (releaseBean != null) {
            // TODO: need to convert bytes to correct displayed amount
            m_sAvailableMem = convertMemoryAmountToDisplay(releaseBean.getTotalMemoryCanBeReleased());    	
            // TODO: need to convert bytes to correct displayed amount
            m_sRequestedMem = convertMemoryAmountToDisplay(releaseBean.getMemoryRequired());
            
            // Assemble the list of partitions
            m_idPartitionTable = new ItemDescriptor[lpars.size()][2];
            for (int i = 0; i < lpars.size(); i++) {
                PILPARDataBean lparBean = lpars.get(i);
                String lparName = lparBean.getUserDefinedName();
                String memoryAmountDisplay = convertMemoryAmountToDisplay(lparBean.getMemoryCanBeReleased());
                
                m_idPartitionTable[i][0] = new ItemDescriptor(lparName, lparName);
                m_idPartitionTable[i][1] = new ItemDescriptor(memoryAmountDisplay, memoryAmountDisplay);
            }            
        }
	}
	
	/**
	 * Convert an amount of memory to a displayable format, e.g. "10240 MB"
	 * 
	 * @param memoryAmount amount of memory, may be null
	 * @return the display text, or "Unknown" if no amount is given
	 */
	private String convertMemoryAmountToDisplay(UnsignedInt32 memoryAmount) {
	    String memoryDisplay = "Unknown";
	    if (memoryAmount != null) {
	        // TODO what units amount is in? GB, MB, pages?
	        String units = " MB";
	        // intValue gives a signed int, so amounts above Integer.MAX_VALUE would show as
	        // negative; e.g. 10240 becomes "10240 MB".
	        int amount = memoryAmount.intValue();
	        memoryDisplay = Integer.toString(amount) + units;
	    }
	    return memoryDisplay;
	}

	@Override
	public void save() {
		
	}
	
	@Override
	public void panelAction(TaskActionEvent event) {
		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
		String actionCommand = event.getActionCommand();
		// OK stores all element values into the bean first, so the tasklet reads the current
		// selection; cancel marks the request disposed. The request is posted for every action.
		if (ReleaseResourceTasklet.OK_BUTTON.equals(actionCommand)) {
			getUserTaskManager().storeAllElements();
		} else if (ReleaseResourceTasklet.CANCEL_BUTTON.equals(actionCommand)) {
			taskletRequest.setDisposed();
		}
		taskletRequest.setData(ReleaseResourceTasklet.EVENT_KEY, event);
		taskletRequest.setData(ReleaseResourceTasklet.BEAN_KEY, this);
		postTaskletRequest(taskletRequest);
	}

	public String getLeadInText() {
		return leadInText;
	}

	public void setLeadInText(String leadInText) {
		this.leadInText = leadInText;
	}
}
